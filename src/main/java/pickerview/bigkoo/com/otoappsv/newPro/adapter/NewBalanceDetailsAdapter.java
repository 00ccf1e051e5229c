/*
 * Lists balance records with a date and remaining balance, plus an expandable panel holding the
 * period amount, income, withdrawal and fee. Each bean carries its own showDetail flag, and
 * tapping a row flips that flag and notifies the adapter. Because getView reads the flag back from
 * the bean rather than from the view, a row's expanded state survives scrolling and view
 * recycling. Every amount is formatted by Util.getDecimalPoint2 before the unit is appended.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.BalanceDetailsBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class NewBalanceDetailsAdapter extends MyBaseAdapter<BalanceDetailsBean> {

    /**
     * A field rather than a local, so each getView call overwrites it; it only holds the holder of
     * the row currently being bound.
     */
    private ViewHolder holder;

    public NewBalanceDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.new_balance_details_item, null);
            holder = new ViewHolder();
            holder.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            holder.ll_detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.balance = (TextView) convertView.findViewById(R.id.tv_balance);
            holder.amount = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.income = (TextView) convertView.findViewById(R.id.tv_income);
            holder.withdraw = (TextView) convertView.findViewById(R.id.tv_withdraw);
            holder.counterFee = (TextView) convertView.findViewById(R.id.tv_counterFee);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set in both branches because a recycled row may still show the previous
        // item's expanded panel.
        if (list.get(position).isShowDetail()) {
            holder.ll_detail.setVisibility(View.VISIBLE);
        } else {
            holder.ll_detail.setVisibility(View.GONE);
        }

        // getDate_s must not be null. A 19-character date string shows only its first 10
        // characters, and anything shorter than 10 shows blank.
        if (list.get(position).getDate_s().length() >= 10) {
            holder.date.setText(list.get(position).getDate_s().substring(0, 10));
        }else {
            holder.date.setText("");
        }

        holder.balance.setText(Util.getDecimalPoint2(list.get(position).getCanGetAmount())+"元");

        // Positive amounts get an explicit "+"; zero prints unsigned, and a negative value keeps
        // its own minus sign from formatting.
        if (list.get(position).getPeriodAmount() > 0) {
            holder.amount.setText("+" + Util.getDecimalPoint2(list.get(position).getPeriodAmount())+"元");
        } else {
            holder.amount.setText(Util.getDecimalPoint2(list.get(position).getPeriodAmount())+"元");
        }
        if (list.get(position).getInAmount() > 0) {
            holder.income.setText("+" + Util.getDecimalPoint2(list.get(position).getInAmount())+"元");
        } else {
            holder.income.setText(Util.getDecimalPoint2(list.get(position).getInAmount())+"元");
        }
        // Withdrawals arrive as positive numbers and are shown with a "-" prefix, so an outAmount
        // of 5 displays as "-" followed by the formatted 5; zero prints unsigned.
        if (list.get(position).getOutAmount() > 0) {
            holder.withdraw.setText("-" + Util.getDecimalPoint2(list.get(position).getOutAmount())+"元");
        } else {
            holder.withdraw.setText(Util.getDecimalPoint2(list.get(position).getOutAmount())+"元");
        }
        holder.counterFee.setText(Util.getDecimalPoint2(list.get(position).getCounterFee())+"元");
        // A new listener is set on every bind so that the captured final position matches the row
        // currently shown.
        holder.ll_bg.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                list.get(position).setShowDetail(!list.get(position).isShowDetail());
                // Rebinds all visible rows, which then read the toggled flag and show or hide the
                // panel.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }


    class ViewHolder {
        LinearLayout ll_bg;
        LinearLayout ll_detail;
        TextView date;
        TextView balance;
        TextView amount;
        TextView income;
        TextView withdraw;
        TextView counterFee;
    }
}
