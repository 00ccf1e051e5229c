/*
 * Lists places by name, each with a select control. Tapping select passes the row's bean, its
 * position and true to OnChangeItemListener.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.SearchPlaceBean;

public class SearchPlaceAdapter extends MyBaseAdapter<SearchPlaceBean> {
    private ViewHolder holder;
    private OnChangeItemListener listener;

    public SearchPlaceAdapter(Context context, OnChangeItemListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_all_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.select = (TextView) convertView.findViewById(R.id.tv_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getPlace().getName());
        holder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, so this check skips the callback if the
                // list has since shrunk below it.
                if (position < list.size()) {
                    listener.setOnChangeItemListener(list.get(position), position, true);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView select;
    }

    /**
     * Called when a place row's select control is tapped; the boolean is always true from this
     * adapter.
     */
    public interface OnChangeItemListener {
        void setOnChangeItemListener(SearchPlaceBean bean, int position, boolean b);
    }
}
