/*
 * Shows each DiscountSettingBean in the inherited list as a row with its name and machine count,
 * inflating item_newdiscount_setting only for new views and reusing recycled ones through a
 * ViewHolder stored in the view's tag.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.bean.DiscountSettingBean;

public class NewDiscountSettingAdapter extends MyBaseAdapter<DiscountSettingBean> {

    public NewDiscountSettingAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // Inflation and the two findViewById lookups happen only when no recycled view is passed
        // in; otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_newdiscount_setting, null);

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.count = (TextView) convertView.findViewById(R.id.count);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(list.get(position).getName());
        holder.count.setText(list.get(position).getMachineCount());

        return convertView;
    }

    /**
     * Holds the row's two cached text views so rebinding needs no lookups.
     */
    class ViewHolder {
        TextView name;
        TextView count;
    }
}
