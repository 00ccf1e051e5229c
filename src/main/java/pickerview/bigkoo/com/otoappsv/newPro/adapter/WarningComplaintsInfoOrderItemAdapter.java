/*
 * Lists the payment and coin-operation records of a complaint, each row showing its date, order
 * number, amount, optional subsidy and a status label. The label is chosen from the status code
 * and, for several codes, from the refund sub-status as well. Codes 0–4 and 100–102 are payment
 * orders: they show a checkbox mirroring the record's isSelected flag. Codes 103–106 are machine
 * coin operations: they put the machine name in the order-number slot, show a coin count as the
 * amount and hide the checkbox. The row whose order number equals the one given to the constructor
 * is painted yellow and all others white. The constructing Context must also implement
 * ListItemClickHelp, because it is cast to that type and receives each row tap.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PayOrderVO;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/*投诉订单明细list*/
public class WarningComplaintsInfoOrderItemAdapter extends BaseAdapter {
    ListItemClickHelp clickHelp;

    private static class ViewHolder {
        CheckBox cbSelected;
        TextView tvWCData;
        TextView tvWCOrderNo;
        TextView tvWCAmount;
        TextView tvWCStatus;
        LinearLayout llItem;
        TextView tv_adSubsidy;
        LinearLayout ll_adSubsidy;
    }

    Context myContext;
    List<PayOrderVO> list;
    ViewHolder holder;
    /**
     * Order number to highlight; null or empty means no row is highlighted.
     */
    String OrderNo;
    /**
     * Record currently being bound, replaced on every getView call.
     */
    PayOrderVO rows;
    int ItemBgColor;

    public WarningComplaintsInfoOrderItemAdapter(Context context,
                                                 List<PayOrderVO> listWarningComplaintsInfoOrderItemVOs,
                                                 String orderno) {
        myContext = context;
        this.list = listWarningComplaintsInfoOrderItemVOs;
        this.OrderNo = orderno;
        // Throws ClassCastException if the context does not implement ListItemClickHelp.
        this.clickHelp = (ListItemClickHelp) context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



    @Override
    public View getView(final int position, View convertView, final ViewGroup ViewParent) {
        // Final so that the click listener created below can capture the row it was bound with.
        final View rowView;
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = LayoutInflater.from(myContext).inflate(R.layout.complaint_info_order_item, null);
            holder.tvWCData = (TextView) rowView.findViewById(R.id.tvWCData);
            holder.tvWCOrderNo = (TextView) rowView.findViewById(R.id.tvWCOrderNo);
            holder.tvWCAmount = (TextView) rowView.findViewById(R.id.tvWCAmount);
            holder.tvWCStatus = (TextView) rowView.findViewById(R.id.tvWCStatus);
            holder.llItem = (LinearLayout) rowView.findViewById(R.id.llItem);
            holder.cbSelected = (CheckBox) rowView.findViewById(R.id.cbSelected);
            holder.tv_adSubsidy = (TextView) rowView.findViewById(R.id.tv_adSubsidy);
            holder.ll_adSubsidy = (LinearLayout) rowView.findViewById(R.id.ll_adSubsidy);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }

         rows = list.get(position);

        //显示补贴
        if (rows.getPreferntialAmount() > 0) {
            holder.ll_adSubsidy.setVisibility(View.VISIBLE);
            holder.tv_adSubsidy.setText("¥"+Util.getDecimalPoint2(rows.getPreferntialAmount()));
        } else {
            holder.ll_adSubsidy.setVisibility(View.GONE);
        }

        // Assumes the converted date string has at least 19 characters, or substring throws; it
        // keeps date and time to the second.
        holder.tvWCData.setText(Util.getDataClarT(rows.getDate()).substring(0, 19));
        holder.tvWCOrderNo.setText(rows.getOrderNo());

        // Formats to two decimals with a currency sign; for example, an amount of 5 shows as
        // ¥5.00.
        holder.tvWCAmount.setText("\u00A5" + String.format("%.2f", rows.getAmount()));
        // Each order case sets both the checkbox and the label, so a recycled row is fully reset.
        // The default case only sets the label, leaving the checkbox as the previous binding left
        // it.
        switch (rows.getStatus()) {
            case 0: //未支付
                holder.cbSelected.setVisibility(View.VISIBLE);
                holder.cbSelected.setChecked(rows.isIsSelected());
                holder.tvWCStatus.setText("未支付");
                break;
            case 1: { //支付成功
                holder.cbSelected.setVisibility(View.VISIBLE);
                holder.cbSelected.setChecked(rows.isIsSelected());
                // A refund sub-status outside 0–4 matches no case, leaving the label from the
                // previous binding of this view.
                switch (rows.isRefundStatus()) { //退款状态(0:支付成功;1:已退款;2:远程上分;3:已补实币;4:已派币)
                    case 0:
                        holder.tvWCStatus.setText("支付成功");
                        break;
                    case 1:
                        holder.tvWCStatus.setText("已退款");
                        break;
                    case 2:
                        holder.tvWCStatus.setText("远程上分");
                        break;
                    case 3:
                        holder.tvWCStatus.setText("已补实币");
                        break;
                    case 4:
                        holder.tvWCStatus.setText("已派币");
                        break;
                }
                break;
            }
            case 2:  //正在上分
                holder.cbSelected.setVisibility(View.VISIBLE);
                holder.cbSelected.setChecked(rows.isIsSelected());
                holder.tvWCStatus.setText("正在上分");
                break;
            case 3:  //上分成功
                holder.cbSelected.setVisibility(View.VISIBLE);
                holder.cbSelected.setChecked(rows.isIsSelected());
                holder.tvWCStatus.setText("上分成功");
                break;
            case 4:
                holder.cbSelected.setVisibility(View.VISIBLE);
                holder.cbSelected.setChecked(rows.isIsSelected());
                // Same sub-status labels as status 1, except that 0 means a failed transaction
                // instead of a successful payment.
                switch (rows.isRefundStatus()) { //退款状态(0:交易异常;1:已退款;2:远程上分;3:已补实币;4:已派币)
                    case 0:
                        holder.tvWCStatus.setText("交易异常");
                        break;
                    case 1:
                        holder.tvWCStatus.setText("已退款");
                        break;
                    case 2:
                        holder.tvWCStatus.setText("远程上分");
                        break;
                    case 3:
                        holder.tvWCStatus.setText("已补实币");
                        break;
                    case 4:
                        holder.tvWCStatus.setText("已派币");
                        break;
                }
                break;

            case 100:  //转圈币充值完成
            {
                holder.cbSelected.setVisibility(View.VISIBLE);
                holder.cbSelected.setChecked(rows.isIsSelected());
                switch (rows.isRefundStatus()) {
                    case 0: //充值成功
                        holder.tvWCStatus.setText("充值成功");
                        break;
                    case 1: //已退款
                        holder.tvWCStatus.setText("已退款");
                        break;
                    case 2:
                        holder.tvWCStatus.setText("远程上分");
                        break;
                    case 3:
                        holder.tvWCStatus.setText("已补实币");
                        break;
                    case 4:
                        holder.tvWCStatus.setText("已派币");
                        break;
                }
            }
            // The break sits outside the braced block but still ends case 100.
            break;
            case 101:  //转圈币充值失败
                holder.cbSelected.setVisibility(View.VISIBLE);
                holder.cbSelected.setChecked(rows.isIsSelected());
                holder.tvWCStatus.setText("充值失败");

                break;
            case 102:
                holder.cbSelected.setVisibility(View.VISIBLE);
                holder.cbSelected.setChecked(rows.isIsSelected());
                holder.tvWCStatus.setText("未知");

                break;
            // Coin-insert operation: the machine name and received coin count replace the order
            // number and amount set above. INVISIBLE hides the checkbox but keeps its space, so
            // columns stay aligned with order rows.
            case 103:
            {
                holder.tvWCOrderNo.setText(rows.getMachineName());
                holder.tvWCAmount.setText(rows.getRevCloudCoins() + "币");

                holder.cbSelected.setVisibility(View.INVISIBLE);
                switch (rows.isRefundStatus()) {
                    case 0:
                        holder.tvWCStatus.setText("生成指令");
                        break;
                    case 1:
                        holder.tvWCStatus.setText("");
                        break;
                    case 2:
                        holder.tvWCStatus.setText("正在投币");
                        break;
                    case 3:
                        holder.tvWCStatus.setText("投币成功");
                        break;
                    case 4:
                        holder.tvWCStatus.setText("投币失败");
                        break;
                    case 5:
                        holder.tvWCStatus.setText("待确认");
                        break;
                }
            }
            break;
            case 104:
            {
                holder.tvWCOrderNo.setText(rows.getMachineName());
                holder.tvWCAmount.setText(rows.getSaleCoinQty() + "币");
                holder.cbSelected.setVisibility(View.INVISIBLE);
                // There is no case 1 here, so a sub-status of 1 keeps whatever label the view
                // already had.
                switch (rows.isRefundStatus()) {
                    case 0:
                        holder.tvWCStatus.setText("生成指令");
                        break;
                    case 2:
                        holder.tvWCStatus.setText("正在提币");
                        break;
                    case 3:
                        holder.tvWCStatus.setText("提币成功");
                        break;
                    case 4:
                        holder.tvWCStatus.setText("提币失败");
                        break;
                    case 5:
                        holder.tvWCStatus.setText("待确认");
                        break;
                }
            }
            break;
            case 105:
                holder.tvWCOrderNo.setText(rows.getMachineName());
                holder.tvWCAmount.setText(rows.getRefundCoin() + "币");
                holder.cbSelected.setVisibility(View.INVISIBLE);
                holder.tvWCStatus.setText("退还游戏币");
                break;
            case 106:
                holder.tvWCOrderNo.setText(rows.getMachineName());
                // Shows the amount through Util.getDecimalPoint with a coin suffix, instead of the
                // two-decimal currency format used for orders.
                holder.tvWCAmount.setText(Util.getDecimalPoint(rows.getAmount()) + "币");
                holder.cbSelected.setVisibility(View.INVISIBLE);
                holder.tvWCStatus.setText("已派币");
                break;


            default: //未知
                holder.tvWCStatus.setText("未知");
                break;
        }

        // The highlight is recomputed on every bind; the white branches reset recycled rows that
        // were previously highlighted.
        if (!TextUtils.isEmpty(OrderNo)) { //当前选中的订单号
             if (OrderNo.equals(rows.getOrderNo())) {
                rowView.setBackgroundColor(Color.YELLOW);
            } else {
                rowView.setBackgroundColor(Color.WHITE);
            }
        } else {
            rowView.setBackgroundColor(Color.WHITE);
        }

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the llItem id together with the row view, list, and position to the
                // activity implementing ListItemClickHelp.
                clickHelp.onClick(rowView, ViewParent, position, holder.llItem.getId());
            }
        });

        return rowView;
    }

    /**
     * Replaces 'T' with a space, parses the result as year-month-day hour:minute and formats it
     * back in the same pattern, which drops any seconds. If parsing fails it returns the input
     * string unchanged.
     */
    private String FormateDate(String data) {
        String returnStr = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date dateTemp = null;
        String str = data.replace("T", " ");
        try {
            dateTemp = format.parse(str);
            returnStr = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(dateTemp);
        } catch (ParseException e) {
            returnStr = data;
            e.printStackTrace();
        }
        return returnStr;
    }
}
