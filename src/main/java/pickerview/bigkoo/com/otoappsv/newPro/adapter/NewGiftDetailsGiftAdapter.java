/*
 * Lists gift sales records; each row shows the machine, place, product, date, a total price and a
 * line giving the unit price and the count sold. The total comes from getOperaDoubleInt, which
 * multiplies in thousandths so that binary rounding does not show up in the amount.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GiftConsumeBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class NewGiftDetailsGiftAdapter extends MyBaseAdapter<GiftConsumeBean>{

    public NewGiftDetailsGiftAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_newgift_details_two, null);

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.place = (TextView) convertView.findViewById(R.id.place);
            holder.date = (TextView) convertView.findViewById(R.id.gift_time);
            holder.details = (TextView) convertView.findViewById(R.id.tvDetails);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(list.get(position).getMachineName());
        holder.place.setText(list.get(position).getPlaceName());
        holder.type.setText(list.get(position).getProductName());
        holder.date.setText(list.get(position).getDate());
        // Total is the unit sale price times the count, e.g. a price of 2.5 and a count of 3 give
        // "¥" followed by getDecimalPoint2(7.5).
        holder.price.setText("¥"+getOperaDoubleInt(list.get(position).getProductSalePrice(),list.get(position).getLp_s()));
        // The detail line joins string resources with the unit price, formatted by
        // getDecimalPoint2, and the raw count.
        holder.details.setText(mContext.getString(R.string.prize_unit_price)+ Util.getDecimalPoint2(list.get(position).getProductSalePrice())+mContext.getString(R.string.prize_sell)+list.get(position).getLp_s()+mContext.getString(R.string.prize_pcs));

        return convertView;
    }

    class ViewHolder {
        private TextView name;
        private TextView type;
        private TextView price;
        private TextView place;
        private TextView date;
        private TextView details;
    }
    //相乘
    private String getOperaDoubleInt(double doubleNum, int intNum) {
        long intDouble = Math.round(doubleNum*1000);
        double multiplication = (double) intNum*intDouble;
        return Util.getDecimalPoint2(multiplication/1000);
    }
}
