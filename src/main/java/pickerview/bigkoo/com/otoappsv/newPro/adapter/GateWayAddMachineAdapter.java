/*
 * Shows each gateway bean as a row with its control number and a checkbox that is checked when
 * IsBind is 1. A checkbox tap is passed to the callback with the position, and the callback
 * decides whether the machine is bound.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GateWaySetBean;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;

public class GateWayAddMachineAdapter extends MyBaseAdapter<GateWaySetBean> {

    private ListItemClickHelp clickHelp;
    private ViewHolder holder;

    public GateWayAddMachineAdapter(Context context, ListItemClickHelp clickHelp) {
        super(context);
        this.clickHelp = clickHelp;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gate_way_add_machine_item, null);
            holder = new ViewHolder();
            holder.tv_auxiliaryngine = (TextView) convertView.findViewById(R.id.tv_auxiliaryngine);
            holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_auxiliaryngine.setText(list.get(position).getControlNumber());
        // Any IsBind value other than 1 shows as unchecked; setting it on every bind clears
        // whatever state a recycled row carried.
        holder.cb_select.setChecked(list.get(position).getIsBind() == 1 ? true : false);
        holder.cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback, a tap only toggles the checkbox on screen and changes no bean.
                if (clickHelp != null) {
                    clickHelp.onClick(null, v, position, 0);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_auxiliaryngine;
        CheckBox cb_select;
    }
}
