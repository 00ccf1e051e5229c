/*
 * Shows recovery records; each row holds the product name, a time, a quantity and exchange points,
 * each number followed by a string resource. Rows are reused through a ViewHolder kept in the
 * view's tag.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.RecordBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class NewGiftExchangeFourRecoveryRecordAdapter extends MyBaseAdapter<RecordBean>{

    public NewGiftExchangeFourRecoveryRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_newgift_recoveryrecord_four, null);

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.point = (TextView) convertView.findViewById(R.id.point);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getProductName());
        // The result of Util.getDataClarT is cut to its first 19 characters, so a shorter result
        // throws StringIndexOutOfBoundsException.
        holder.date.setText(Util.getDataClarT(list.get(position).getDate()).substring(0,19));
        // Quantity and points are concatenated as they are and followed by R.string.currency_ge
        // and R.string.exchange_point_pcs respectively.
        holder.num.setText(list.get(position).getQty() + mContext.getString(R.string.currency_ge));
        holder.point.setText(list.get(position).getExchangePoint() + mContext.getString(R.string.exchange_point_pcs));

        return convertView;
    }

    /**
     * Caches the row's four text views between binds.
     */
    class ViewHolder {
        private TextView name;
        private TextView date;
        private TextView num;
        private TextView point;
    }
}
