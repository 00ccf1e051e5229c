/*
 * Renders profit-sharing records as list rows showing person, bill date, amount and a localized
 * state. The list and inflater come from MyBaseAdapter, and each row's four text views are cached
 * in a ViewHolder stored as the row's tag.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AmountSharingDataWithBalanceBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class AmountSharingBalanceAdapter extends MyBaseAdapter<AmountSharingDataWithBalanceBean> {
    private ViewHolder holder;

    public AmountSharingBalanceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sharing_balance_item, null);
            holder = new ViewHolder();
            holder.person = (TextView) convertView.findViewById(R.id.tv_person);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.amount = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.state = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Keeps only the first ten characters, so a yyyy-MM-dd HH:mm:ss value shows its yyyy-MM-dd
        // part; shorter strings show unchanged.
        if (list.get(position).getBillDate().length() >= 10) {
            holder.date.setText(list.get(position).getBillDate().substring(0, 10));
        } else {
            holder.date.setText(list.get(position).getBillDate());
        }
        holder.person.setText(list.get(position).getPersonName());
        // The amount string is parsed with Double.valueOf, which throws NumberFormatException on
        // non-numeric text, then formatted by Util.getDecimalPoint2.
        holder.amount.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getAccountAmount())));
        // Upper-casing makes the match case-insensitive, so "success" and "Success" both map to
        // the success text; any other value shows the unknown-state string.
        String sharingState = list.get(position).getState().toUpperCase();
        switch (sharingState) {
            case "PROCESSING":
                holder.state.setText(R.string.amount_sharing_state_procession);
                break;
            case "SUCCESS":
                holder.state.setText(R.string.amount_sharing_state_success);
                break;
            case "FAIL":
                holder.state.setText(R.string.amount_sharing_state_fail);
                break;
            default:
                holder.state.setText(R.string.amount_sharing_state_unknow);
                break;
        }
        return convertView;
    }

    class ViewHolder {
        TextView person, date, amount, state;
    }

}
