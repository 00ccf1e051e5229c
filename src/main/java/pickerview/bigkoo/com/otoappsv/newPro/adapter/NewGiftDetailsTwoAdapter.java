/*
 * Lists gift stock movements; each row shows the machine, place, product source and time, and
 * either an inbound cost or an outbound sale value with a matching detail line. The overridden
 * notifyDataSetChanged first drops records whose inQty is null from the inherited list, so getView
 * normally sees only records that have one.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GiftDetailsBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class NewGiftDetailsTwoAdapter extends MyBaseAdapter<GiftDetailsBean>{

    public NewGiftDetailsTwoAdapter(Context context) {
        super(context);
    }

    /** Records without an inQty are dropped here, before the list lays out its rows. */
    @Override
    public void notifyDataSetChanged() {
        // Walks backwards so that removing index i does not shift any entry still waiting to be
        // checked.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getInQty() == null) list.remove(i);
        }
        super.notifyDataSetChanged();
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
        holder.type.setText(list.get(position).getProductSourceName());
        // Here the whole date goes to Util.getDataClarT and its result is cut to 19 characters, so
        // that result must be at least 19 characters long.
        holder.date.setText(Util.getDataClarT(list.get(position).getDate()).substring(0,19));

        // If a record with a null inQty still reaches binding, it is removed and
        // notifyDataSetChanged runs the filter again and refreshes the list.
        if (list.get(position).getInQty()==null) {
            list.remove(position);
            notifyDataSetChanged();
        } else if (list.get(position).getInQty()!=null && Integer.valueOf(list.get(position).getInQty())!=0) {
            holder.price.setTextColor(mContext.getResources().getColor(R.color.color_585858));
            holder.price.setText("¥"+Util.getDecimalPoint2(Double.valueOf(list.get(position).getInQty())*list.get(position).getProductPurcharPrice()));
            holder.details.setText("单价¥"+Util.getDecimalPoint2(list.get(position).getProductPurcharPrice())+" 入库"+list.get(position).getInQty()+"个");
        } else if (list.get(position).getOutQty()!=0) {
            holder.price.setTextColor(mContext.getResources().getColor(R.color.color_f05c28));
            holder.price.setText("¥"+(double) list.get(position).getOutQty()*list.get(position).getProductPurcharPrice());
            holder.details.setText("单价¥"+list.get(position).getProductPurcharPrice()+" 售出"+list.get(position).getOutQty()+"个");
        } else {
            holder.price.setText("");
            holder.details.setText("");
        }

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
}
