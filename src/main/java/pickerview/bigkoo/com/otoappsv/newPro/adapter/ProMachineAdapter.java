/*
 * Binds ProMachineBean items to rows showing the machine name, its place name and its total. The
 * total passes through Double.valueOf and Util.getDecimalPoint2, so it must parse as a number.
 * Rows are recycled through a ViewHolder kept in each view's tag.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.bean.ProMachineBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class ProMachineAdapter extends MyBaseAdapter<ProMachineBean> {
    public ProMachineAdapter(
            Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A local holder, taken from the tag or newly created, is used for each call.
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_newpromachine, null);
            holder.machine_name = view.findViewById(R.id.machine_name);
            holder.machine_add = view.findViewById(R.id.machine_add);
            holder.machine_price = view.findViewById(R.id.machine_price);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.machine_name.setText(list.get(position).getMachineName());
        holder.machine_add.setText(list.get(position).getPlaceName());
        // A total that does not parse makes Double.valueOf throw NumberFormatException.
        holder.machine_price.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getTotal())));
        return view;
    }

    class ViewHolder {
        private TextView machine_name;
        private TextView machine_add;
        private TextView machine_price;

    }
}
