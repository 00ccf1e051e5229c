/*
 * Lists gateway beans by control number, each row with a delete area. A tap on that area passes
 * the view and position to the callback; removing the item and refreshing are left to the caller.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GateWaySetBean;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;

public class GateWaySetAdapter extends MyBaseAdapter<GateWaySetBean> {

    private ListItemClickHelp clickHelp;
    private ViewHolder holder;

    public GateWaySetAdapter(Context context, ListItemClickHelp clickHelp) {
        super(context);
        this.clickHelp = clickHelp;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gate_way_set_item, null);
            holder = new ViewHolder();
            holder.tv_auxiliaryngine = (TextView) convertView.findViewById(R.id.tv_auxiliaryngine);
            holder.ll_delete = (LinearLayout) convertView.findViewById(R.id.ll_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind because rows are recycled.
        holder.tv_auxiliaryngine.setText(list.get(position).getControlNumber());

        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the delete area does nothing; the view goes in the second
                // argument and the id is always 0.
                if (clickHelp != null) {
                    clickHelp.onClick(null, v, position, 0);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_auxiliaryngine;
        LinearLayout ll_delete;
    }
}
