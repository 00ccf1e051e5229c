/*
 * Binds bill records to list rows, showing each record's pay time, paid-in amount, bill date,
 * applied amount, fee, masked bank card number, failure reason, service count, per-service fee and
 * a payment-state label. The row list and the inflater come from MyBaseAdapter, and each inflated
 * row keeps its ViewHolder in its tag so later binds skip the view lookups. Whether a row's detail
 * section is open is stored on the record itself through isShowDetail/setShowDetail, not on the
 * view. Because of this the open or closed state follows the record when views are recycled. A tap
 * on the row background flips that flag and calls notifyDataSetChanged, so the list rebinds and
 * the next getView applies the new visibility.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.WSBillDataBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class WSBillDataAdapter extends MyBaseAdapter<WSBillDataBean> {
    /**
     * Reassigned on every getView call, so it only refers to the current row's holder while that
     * call runs.
     */
    private ViewHolder holder;

    public WSBillDataAdapter(Context context) {
        super(context);
    }

    class ViewHolder {
        TextView date;
        TextView allAmount;
        TextView amountDate;
        TextView amount;
        TextView poundage;
        TextView state;
        TextView tv_remark;
        LinearLayout detail;
        LinearLayout bg;
        //银行卡号
        TextView tv_cardNumber;
        //服务条数
        TextView tv_count;
        //单次费用
        TextView tv_money;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view to reuse; its lookups are
        // cached in the tag and read back in the else branch.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ws_order_data_item, null);
            holder = new ViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.allAmount = (TextView) convertView.findViewById(R.id.tv_allAmount);
            holder.amountDate = (TextView) convertView.findViewById(R.id.tv_amountDate);
            holder.amount = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.poundage = (TextView) convertView.findViewById(R.id.tv_poundage);
            holder.state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            holder.detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            holder.tv_cardNumber = (TextView) convertView.findViewById(R.id.tv_cardNumber);
            holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches because a recycled view still carries the detail
        // visibility of the row it last showed.
        if (list.get(position).isShowDetail()) {
            holder.detail.setVisibility(View.VISIBLE);
        } else {
            holder.detail.setVisibility(View.GONE);
        }

        //显示时间
        if (!TextUtils.isEmpty(list.get(position).getPayTime()) && list.get(position).getPayTime().length() >= 19) {
            // Replaces the 'T' date-time separator with a space and keeps the first 19 characters,
            // which is the date plus time to the second; anything after that is dropped. Empty or
            // shorter values fall to the blank branch, so substring never runs past the end.
            holder.date.setText(list.get(position).getPayTime().replace("T", " ").substring(0, 19));

        } else {
            holder.date.setText("");
        }

        //到账金额
        holder.allAmount.setText(Util.getDecimalPoint2(list.get(position).getAccountAmount()) + "元");
        //订单日期
        if (!TextUtils.isEmpty(list.get(position).getBillDate()) && list.get(position).getBillDate().length() >= 10) {
            // Keeps only the first 10 characters, the date part; values shorter than 10 characters
            // show blank.
            holder.amountDate.setText(list.get(position).getBillDate().substring(0, 10));
        } else {
            holder.amountDate.setText("");
        }
        //申请金额
        holder.amount.setText(Util.getDecimalPoint2(list.get(position).getBusinessAmount()) + "元");
        //手续费
        holder.poundage.setText(Util.getDecimalPoint2(list.get(position).getPoundage()) + "元");
        // An empty or null card number clears the field so a recycled row does not keep the
        // previous number.
        if (!Util.isEmptyOrNull(list.get(position).getBankNumber())) {
            // Numbers that already contain '*' or are shorter than 8 characters are shown as they
            // are. The 8-character minimum keeps the first-4 and last-4 substrings valid.
            if (!list.get(position).getBankNumber().contains("*") && list.get(position).getBankNumber().length() >= 8) {
                // Masks the middle with a fixed 11 asterisks whatever the real length. For
                // example, a 16-digit number shows its first 4 digits, 11 stars and its last 4
                // digits.
                holder.tv_cardNumber.setText(list.get(position).getBankNumber().substring(0, 4) + "***********"
                        + list.get(position).getBankNumber().substring(list.get(position).getBankNumber().length() - 4));
            } else {
                holder.tv_cardNumber.setText(list.get(position).getBankNumber() + "");
            }
        } else {
            holder.tv_cardNumber.setText("");
        }
        holder.tv_remark.setText(list.get(position).getFailedReason());

        //服务条数
        holder.tv_count.setText(list.get(position).getServiceCount() + "");
        //单次费用
        holder.tv_money.setText(list.get(position).getServiceMoney() + "元");


        // Maps the server state codes to labels. Any other value clears the label.
        if ("INIT".equals(list.get(position).getState())) {
            holder.state.setText("初始化");
        } else if ("PROCESSING".equals(list.get(position).getState())) {
            holder.state.setText("发起打款");
        } else if ("SUCCESS".equals(list.get(position).getState())) {
            holder.state.setText("打款成功");
        } else if ("FAIL".equals(list.get(position).getState())) {
            holder.state.setText("打款失败");
        } else if ("CANCEL".equals(list.get(position).getState())) {
            holder.state.setText("取消打款");
        } else {
            holder.state.setText("");
        }
        // A new listener is set on every bind so that it captures this call's position rather than
        // the position the recycled view was first bound to.
        holder.bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).isShowDetail()) {
                    list.get(position).setShowDetail(false);
                } else {
                    list.get(position).setShowDetail(true);
                }
                // Rebinding the visible rows is what applies the flipped flag through the
                // visibility check above.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

}
