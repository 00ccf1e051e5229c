/*
 * Lists PDAProfitRecordBean records, one row each, showing order number, amount, date and member
 * number. Each row also gets an icon and label for bill types 4101, 4103 and 4001, and an icon for
 * money kinds 1 to 3. Rows can expand a detail section. The expanded state lives on each bean
 * through isShowDetail/setShowDetail, so it survives view recycling. Expansion works only once
 * canShowDetail(true) has been called and only for money kinds 1, 2 and 3. A tap on the paibi text
 * goes to the ListItemClickHelp callback with the row position.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.bean.PDAProfitRecordBean;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;

/**
 * 收付款记录
 */
public class PDAPayDetailInfoAdapter extends MyBaseAdapter<PDAProfitRecordBean> {
    private ListItemClickHelp clickHelp;
    /**
     * Starts false, so rows neither show the expand control nor toggle until canShowDetail(true)
     * is called.
     */
    private boolean canShowDetail = false;  //是否可看详细信息(珍玉币)

    public PDAPayDetailInfoAdapter(Context mContext, ListItemClickHelp clickHelp) {
        super(mContext);
        this.clickHelp = clickHelp;
    }

    /**
     * Only stores the flag: visibility changes at the next bind, while tap handling reads the
     * field at the moment of the tap.
     */
    public void canShowDetail(boolean canShowDetail){
        this.canShowDetail = canShowDetail;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_profit_record2, null);
            viewHolder = new ViewHolder();
            viewHolder.orderNo = (TextView) convertView.findViewById(R.id.tv_1);
            viewHolder.money = (TextView) convertView.findViewById(R.id.tv_2);
            viewHolder.date = (TextView) convertView.findViewById(R.id.tv_3);
            viewHolder.billType = (TextView) convertView.findViewById(R.id.tv_memberName);
            viewHolder.memberNumber = (TextView) convertView.findViewById(R.id.tv_memberID);
            viewHolder.operaKind2 = (TextView) convertView.findViewById(R.id.tv_operaKind);
            viewHolder.moneyKind = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.show = (ImageView) convertView.findViewById(R.id.iv_show);
            viewHolder.operaKind = (ImageView) convertView.findViewById(R.id.iv_memberIcon);
            viewHolder.ll_show = (LinearLayout) convertView.findViewById(R.id.ll_show);
            viewHolder.ll_parent = (LinearLayout) convertView.findViewById(R.id.ll_parent);
            viewHolder.ll_detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            viewHolder.paibi = (TextView) convertView.findViewById(R.id.tv_paibi);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Captured as final so the click listener below can test it without reading the bean
        // again.
        final int moneyKind = list.get(position).getMoneyKind();
        viewHolder.date.setText(list.get(position).getDate());
        viewHolder.money.setText(list.get(position).getMoney());
        if (canShowDetail) {
            viewHolder.ll_show.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the expand control's space, so the row layout does
            // not shift between modes.
            viewHolder.ll_show.setVisibility(View.INVISIBLE);
        }
        viewHolder.orderNo.setText(list.get(position).getOrderNo());
        viewHolder.memberNumber.setText(list.get(position).getMemberNumber());

        if (list.get(position).getBillType() == 4101) {
            viewHolder.operaKind.setImageResource(R.drawable.vip_opencard);
            viewHolder.billType.setText("开卡");
        } else if (list.get(position).getBillType() == 4103) {
            viewHolder.operaKind.setImageResource(R.drawable.vip_pathcard);
            viewHolder.billType.setText("补卡");
        } else if (list.get(position).getBillType() == 4001) {
            viewHolder.operaKind.setImageResource(R.drawable.vip_rechargecard);
            viewHolder.billType.setText("充值");
        }
        if (moneyKind == 1) {
            viewHolder.moneyKind.setImageResource(R.drawable.wxpay);
        } else if (moneyKind == 2) {
            viewHolder.moneyKind.setImageResource(R.drawable.apay);
        } else if (moneyKind == 3) {
            viewHolder.moneyKind.setImageResource(R.drawable.new_xianjin);
        } else {
            // Clears the icon for other money kinds so a recycled row does not keep the previous
            // row's icon.
            viewHolder.moneyKind.setImageDrawable(null);
        }
        // The arrow and detail section follow the bean's flag, which is why a toggle followed by
        // notifyDataSetChanged redraws them.
        if (list.get(position).isShowDetail()) {
            viewHolder.show.setImageResource(R.drawable.shang);
            viewHolder.ll_detail.setVisibility(View.VISIBLE);
        } else {
            viewHolder.show.setImageResource(R.drawable.xia);
            viewHolder.ll_detail.setVisibility(View.GONE);

        }
        viewHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, moneyKind 2 with canShowDetail true flips the bean's flag from
                // false to true, and the full refresh rebinds the row expanded; moneyKind 0
                // ignores the tap.
                if (moneyKind == 1 || moneyKind == 2 || moneyKind == 3) {
                    if (canShowDetail) {
                        if (list.get(position).isShowDetail()) {
                            list.get(position).setShowDetail(false);
                        } else {
                            list.get(position).setShowDetail(true);
                        }
                        notifyDataSetChanged();
                    }
                }
            }
        });
        viewHolder.paibi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the tapped text view, a null parent and 0 as the id, so the callback
                // identifies the row by position alone.
                clickHelp.onClick(v,null,position,0);
            }
        });
        return convertView;
    }

    /**
     * The image views carry the bill-type, money-kind and arrow icons; the three layouts are the
     * expand control, the tap target and the detail section.
     */
    class ViewHolder {
        TextView orderNo, money, date, billType, memberNumber, operaKind2,paibi;
        ImageView moneyKind, operaKind, show;
        LinearLayout ll_show, ll_parent, ll_detail;
    }
}
