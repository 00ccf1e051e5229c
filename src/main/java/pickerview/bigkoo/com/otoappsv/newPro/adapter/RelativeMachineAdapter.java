/*
 * Shows machines with a checkbox each, along with the machine name, control number and, if
 * present, the package class name. The checked state is stored in each bean's chk field (1 for
 * checked, 0 otherwise), so it survives row recycling and callers can read the selection by
 * scanning the list. The list and inflater come from MyBaseAdapter.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.RelativeMachineBean;

public class RelativeMachineAdapter extends MyBaseAdapter<RelativeMachineBean> {
    private ViewHolder holder;

    public RelativeMachineAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.relative_machine_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_machineName);
            holder.num = (TextView) convertView.findViewById(R.id.tv_machineNum);
            holder.select = (CheckBox) convertView.findViewById(R.id.cb_select);
            holder.package_name = (TextView) convertView.findViewById(R.id.tv_packageName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getMachineName().trim());
        holder.num.setText(list.get(position).getControlNumber());
        // INVISIBLE hides the package name but keeps its space, so the row layout stays the same
        // whether or not a name is present.
        if (TextUtils.isEmpty(list.get(position).getPackageClassName())) {
            holder.package_name.setVisibility(View.INVISIBLE);
        } else {
            holder.package_name.setVisibility(View.VISIBLE);
            holder.package_name.setText(list.get(position).getPackageClassName());
        }
        // Any chk value other than 1 shows as unchecked.
        if (list.get(position).getChk() == 1) {
            holder.select.setChecked(true);
        } else {
            holder.select.setChecked(false);
        }
        // A CheckBox toggles itself before calling onClick, so isChecked already gives the new
        // state, which is then written back to the bean.
        holder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                if (checkBox.isChecked()) {
                    list.get(position).setChk(1);
                } else {
                    list.get(position).setChk(0);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView name, num;
        CheckBox select;
        TextView package_name;
    }
}
