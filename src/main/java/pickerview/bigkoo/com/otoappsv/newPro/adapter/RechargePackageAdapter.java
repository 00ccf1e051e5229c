/*
 * Backs a list of recharge packages, with one row per package showing its name, a recommend mark
 * and recommend, edit and delete buttons. getView fills each row from the list passed in and sends
 * every button click, and every short tap on the recommend area, to the single OnViewClickListener
 * along with the row position, so the listener must tell the controls apart by the view it
 * receives. getCommandPosition rescans the list for the first recommended entry. getView also
 * writes index_command when it binds a recommended row, so the field holds whichever value was set
 * last.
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

import java.util.ArrayList;
import java.util.List;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewRechargePackageBean;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollTextView;

/**
 * 体验套餐适配器
 *
 */
public class RechargePackageAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list reference, so changes the
     * caller makes appear once notifyDataSetChanged is called.
     */
    private List<NewRechargePackageBean> list = new ArrayList<>();
    private OnViewClickListener listener;
    /**
     * 选中了哪个推荐
     */
    private int index_command = -1;
    /**
     * 按下的时间，用来判断是否为短按
     */
    private long touchDownTime = 0;

    public RechargePackageAdapter(Context context, List<NewRechargePackageBean> list, OnViewClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    /**
     * Returns the position of the first recommended package in the list, or -1 if none is
     * recommended.
     */
    public int getCommandPosition() {
        // Resetting first means -1 comes back when no entry is recommended, including when the
        // list is empty.
        index_command = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isRecommend()) {
                index_command = i;
                break;
            }
        }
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_newrecreational_lv, null);
            holder = new ViewHolder();
            holder.parent = (LinearLayout) convertView.findViewById(R.id.ll_parent);
            holder.tuijian = (ImageView) convertView.findViewById(R.id.iv_tuijian);
            holder.name = (ScrollTextView) convertView.findViewById(R.id.dis_yuan);
            holder.recommend = (Button) convertView.findViewById(R.id.dis_recommend);
            holder.edit = (Button) convertView.findViewById(R.id.dis_edit);
            holder.delete = (Button) convertView.findViewById(R.id.dis_del);
            holder.ll_tuijian = (LinearLayout) convertView.findViewById(R.id.ll_tuijian);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set visibility, text and colour because a recycled row still carries the
        // state of the position it showed before.
        if (list.get(position).isRecommend()) {
            holder.tuijian.setVisibility(View.VISIBLE);
            holder.recommend.setText(R.string.cancel_recommend);
            holder.recommend.setTextColor(context.getResources().getColor(R.color.base_text));
            index_command = position;
        } else {
            holder.tuijian.setVisibility(View.INVISIBLE);
            holder.recommend.setText(R.string.set_recommend);
            holder.recommend.setTextColor(context.getResources().getColor(R.color.color_1a8dff));
        }
        holder.name.setText(list.get(position).getPackageName());

        // Listeners are set again on every bind so that a recycled row reports its current
        // position, not the one it was created for.
        holder.recommend.setOnClickListener(v -> {
            listener.onClick(v, position);
        });
        holder.edit.setOnClickListener(v -> {
            listener.onClick(v, position);
        });
        holder.delete.setOnClickListener(v -> {
            listener.onClick(v, position);
        });
        // A tap counts only if the finger lifts within 500 ms of touching down. For example, down
        // at 1000 and up at 1400 gives 400, so the listener fires; up at 1600 gives 600, so
        // nothing happens. touchDownTime is one field shared by all rows.
        holder.ll_tuijian.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    touchDownTime = System.currentTimeMillis();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    if (System.currentTimeMillis() - touchDownTime <= 500) {
                        listener.onClick(v, position);
                    }
                    break;
                }

            }
            // Returning true claims the gesture, so this view keeps receiving the later events,
            // including the ACTION_UP that the check above needs.
            return true;// 消费掉事件
        });
        return convertView;
    }

    class ViewHolder {
        LinearLayout parent, ll_tuijian;
        ImageView tuijian;
        ScrollTextView name;
        Button recommend, edit, delete;
    }

    /**
     * Receives clicks from all three buttons and from the recommend area; position is the row's
     * index in the list.
     */
    public interface OnViewClickListener {
        void onClick(View v, int position);
    }
}
