/*
 * Displays remote shipment log entries read-only. Each row shows the machine, product, place, unit
 * price in yuan, operation time and number of items shipped. The list and inflater come from
 * MyBaseAdapter, and no listeners are attached.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewLongDetailsBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class RemoteShipmentLogAdapter extends MyBaseAdapter<NewLongDetailsBean> {
    private ViewHolder holder;

    public RemoteShipmentLogAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.remote_shipment_log_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.giftName = (TextView) convertView.findViewById(R.id.tv_giftName);
            holder.placeName = (TextView) convertView.findViewById(R.id.tv_placeName);
            holder.giftPrice = (TextView) convertView.findViewById(R.id.tv_giftPrice);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.giftCount = (TextView) convertView.findViewById(R.id.tv_giftCount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(i).getMachineName());
        holder.giftName.setText(list.get(i).getProductName());
        holder.placeName.setText(list.get(i).getPlaceName());
        holder.giftPrice.setText(Util.getDecimalPoint2(Double.valueOf(list.get(i).getUnitPrice())) + "元");
        // Keeps the first 19 characters of a timestamp such as "yyyy-MM-ddTHH:mm:ss.fff" and swaps
        // the T for a space, giving "yyyy-MM-dd HH:mm:ss". A string shorter than 19 characters
        // makes substring throw.
        holder.date.setText(list.get(i).getOperateTime().substring(0, 19).replace("T", " "));
        holder.giftCount.setText(list.get(i).getOutCount() + "个");
        return convertView;
    }

    class ViewHolder {
        TextView name, giftName, placeName, giftPrice, date, giftCount;
    }
}
