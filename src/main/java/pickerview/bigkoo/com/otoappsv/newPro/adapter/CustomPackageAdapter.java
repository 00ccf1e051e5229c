/*
 * Binds a list of NewCustomPackageBean rows into a list view, showing each package's name and a
 * marker for the recommended one. Every button or quick tap in a row goes to a single
 * OnViewClickListener along with the row position. The recommend, edit and delete buttons and the
 * ll_tuijian area all use that same callback, so the caller tells them apart by the View it
 * receives. While binding, the adapter also records the position of a recommended row, which
 * callers read back through getCommandPosition.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewCustomPackageBean;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollTextView;

public class CustomPackageAdapter extends BaseAdapter {
    private Context context;
    private OnViewClickListener listener;
    private List<NewCustomPackageBean> list;
    /**
     * Stays -1 until a row whose bean reports isIsRecommend() is bound. It is written only inside
     * getView, so it reflects rows that have been drawn, not a scan of the whole list.
     */
    private int index_command = -1;// 常用卡片
    /**
     * Shared by every row's touch listener: an ACTION_DOWN on any row stamps it, and the next
     * ACTION_UP is measured against it.
     */
    private long touchDownTime = 0;

    public CustomPackageAdapter(Context context, List<NewCustomPackageBean> list, OnViewClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    /**
     * Returns the position last recorded in getView, or -1 if no recommended row has been bound
     * yet.
     */
    public int getCommandPosition() {
        return index_command;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_newrecreational_lv, null);
            holder = new ViewHolder();
            holder.parent = (LinearLayout) convertView.findViewById(R.id.ll_parent);// 父布局
            holder.tuijian = (ImageView) convertView.findViewById(R.id.iv_tuijian);// 推荐
            holder.name = (ScrollTextView) convertView.findViewById(R.id.dis_yuan);// 名字
            holder.recommend = (Button) convertView.findViewById(R.id.dis_recommend);// 设为常用
            holder.edit = (Button) convertView.findViewById(R.id.dis_edit);// 编辑
            holder.delete = (Button) convertView.findViewById(R.id.dis_del);// 删除
            holder.ll_tuijian = (LinearLayout) convertView.findViewById(R.id.ll_tuijian);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list.get(position).isIsRecommend()) {
            holder.tuijian.setVisibility(View.VISIBLE);// 如果是常用，推荐显示
            holder.recommend.setText(R.string.cancel_recommend);
            holder.recommend.setTextColor(context.getResources().getColor(R.color.base_text));
            // When several flagged rows are bound, the last one drawn wins; e.g. binding rows 1
            // then 3, both flagged, leaves index_command at 3.
            index_command = position;
        } else {
            holder.tuijian.setVisibility(View.INVISIBLE);// 如果不是常用，推荐隐藏
            holder.recommend.setText(R.string.set_recommend);
            holder.recommend.setTextColor(context.getResources().getColor(R.color.color_1a8dff));
        }
        holder.name.setText(list.get(position).getPackageName());
        // 常用
        holder.recommend.setOnClickListener(v -> listener.onClick(v, position));
        // 编辑
        holder.edit.setOnClickListener(v -> listener.onClick(v, position));
        // 删除
        holder.delete.setOnClickListener(v -> listener.onClick(v, position));
        // 推荐
        holder.ll_tuijian.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //手指按下的时间
                    touchDownTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    //手指抬起的时间
                    long touchUpTime = System.currentTimeMillis();
                    //对按下到抬起的时间进行判断，如果是点击事件
                    if (touchUpTime - touchDownTime <= 500) {
                        listener.onClick(v, position);
                    }
                    break;
            }
            // Returning true claims the whole gesture, which lets ACTION_UP reach this listener
            // after ACTION_DOWN. E.g. down at 1000 ms and up at 1400 ms gives 400 ≤ 500 and fires
            // onClick, while up at 1600 ms fires nothing.
            return true;
        });
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    class ViewHolder {
        LinearLayout parent;
        ImageView tuijian;
        ScrollTextView name;
        Button recommend, edit, delete;
        LinearLayout ll_tuijian;
    }

    /**
     * Single callback for every clickable part of a row. v is the view that was hit, and position
     * is the row index captured when the listener was set.
     */
    public interface OnViewClickListener {
        void onClick(View v, int position);
    }
}
