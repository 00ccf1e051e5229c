/*
 * Renders profit-sharing entries as rows of date, person and shared amount, using MyBaseAdapter's
 * list and inflater and caching the three text views in a ViewHolder stored as each row's tag.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AmountSharingDataWithTimeBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class AmountSharingTimeAdapter extends MyBaseAdapter<AmountSharingDataWithTimeBean> {
    private ViewHolder holder;

    public AmountSharingTimeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sharing_time_item, null);
            holder = new ViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.user = (TextView) convertView.findViewById(R.id.tv_user);
            holder.amount = (TextView) convertView.findViewById(R.id.tv_amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Dates of ten or more characters are cut to the first ten, so yyyy-MM-dd HH:mm:ss shows
        // as yyyy-MM-dd; shorter ones show as they are.
        if (list.get(position).getDate().length() >= 10) {
            holder.date.setText(list.get(position).getDate().substring(0, 10));
        } else {
            holder.date.setText(list.get(position).getDate());
        }

        holder.user.setText(list.get(position).getPersonName());
        // getDivAmount is parsed as a double before Util.getDecimalPoint2 formats it, so
        // non-numeric text throws NumberFormatException.
        holder.amount.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getDivAmount())));
        return convertView;
    }

    class ViewHolder {
        TextView date, user, amount;
    }

}
