/*
 * Binds a caller-owned package list to rows using a tagged holder. Clicks on three areas of each
 * row go to one OnViewClickListener, along with the row position. Each bean's recommend flag
 * drives both the badge's visibility and the toggle label, so the caller changes the bean and
 * refreshes to flip the state.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.bean.BatchSetPackageBean;

/**
 * Packages of one class in the batch setting: name and recommend badge. The recommend area, edit
 * and delete report to one listener with the row position; the listener tells them apart by the
 * view's id (ll_tuijian, btn_edit, btn_delete).
 */
public class BatchSetPackageAdapter extends BaseAdapter {
    private Context context;
    private List<BatchSetPackageBean> list;
    private OnViewClickListener listener;

    public BatchSetPackageAdapter(Context context, List<BatchSetPackageBean> list, OnViewClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // There is no null check, so the list passed in must not be null.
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
        // The first inflation builds and tags a holder. Recycled views get that holder back from
        // the tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_batch_set_package, null);
            holder = new ViewHolder();
            holder.tuijian = (ImageView) convertView.findViewById(R.id.iv_tuijian);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.recommend = (TextView) convertView.findViewById(R.id.tv_tuijian);
            holder.ll_tuijian = convertView.findViewById(R.id.ll_tuijian);
            holder.edit = convertView.findViewById(R.id.btn_edit);
            holder.delete = convertView.findViewById(R.id.btn_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BatchSetPackageBean bean = list.get(position);
        holder.name.setText(bean.getName());
        // INVISIBLE rather than GONE keeps the badge's space, so the names line up whether a row
        // is recommended or not.
        holder.tuijian.setVisibility(bean.isRecommend() ? View.VISIBLE : View.INVISIBLE);
        // setText with an int resolves a string resource. Recommended rows offer the cancel text;
        // the others offer the set text.
        holder.recommend.setText(bean.isRecommend() ? R.string.cancel_recommend : R.string.set_recommend);
        // The listeners are reattached on every bind, so each captures the row's current position.
        // The listener receives the clicked view itself, and its id tells the three actions apart.
        holder.ll_tuijian.setOnClickListener(v -> listener.onClick(v, position));
        holder.edit.setOnClickListener(v -> listener.onClick(v, position));
        holder.delete.setOnClickListener(v -> listener.onClick(v, position));
        return convertView;
    }

    /**
     * A non-static inner class. Each instance is stored as the row view's tag and caches the six
     * child views.
     */
    class ViewHolder {
        ImageView tuijian;
        TextView name, recommend;
        View ll_tuijian, edit, delete;
    }

    /**
     * The callback for all three row actions. position is the index into the list passed to the
     * constructor.
     */
    public interface OnViewClickListener {
        void onClick(View view, int position);
    }
}
