/*
 * Binds order records to rows showing device name, order id, total fee, pay time and a status
 * line. Views are looked up once per inflated row and cached in a ViewHolder stored in the view's
 * tag, so recycled rows only have their texts replaced.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AmyBean;

public class NewAmyAdapter extends MyBaseAdapter<AmyBean> {

    public NewAmyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder ;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_amy, null);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.order = (TextView) view.findViewById(R.id.order);
            holder.price = (TextView) view.findViewById(R.id.price);
            holder.status = (TextView) view.findViewById(R.id.status);
            holder.date = (TextView) view.findViewById(R.id.date);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.name.setText(list.get(position).getDevice_name());
        // The labels and the unit are fixed strings joined in code, not read from resources.
        holder.order.setText("单号：" + list.get(position).getOrder_id());
        holder.price.setText(list.get(position).getTotal_fee()+"元");
        holder.date.setText("日期："+list.get(position).getPaytime());
        // Only a status of exactly 0 shows the first status text; every other value, unexpected
        // codes included, shows the second one.
        if (list.get(position).getStatus() == 0) {
            holder.status.setText("状态：正常");
        } else {
            holder.status.setText("状态：退款");
        }

        return view;
    }

    class ViewHolder {
        private TextView name;
        private TextView order;
        private TextView price;
        private TextView status;
        private TextView date;
    }
}
