/*
 * Binds per-location revenue summaries (NewSYbean) to list rows. Money values are formatted to two
 * decimals and followed by unit suffixes that are loaded once in the constructor. The kind set
 * through setLoadKind decides whether the IC-card and other-payment rows appear. Each row has an
 * open/close control that shows or hides its "more" section by changing the views directly. That
 * expanded state belongs to the row view rather than to the record.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewSYbean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class NewProfitStatisticsLocationAdapter extends MyBaseAdapter<NewSYbean> {
    /**
     * Unit suffixes are read from resources once in the constructor so that getView does not look
     * them up for every row.
     */
    private String Stai, Syuan, Sge, Sbi;
    /**
     * Defaults to 0, so the IC-card and other-payment rows stay hidden until setLoadKind(1) is
     * called.
     */
    private int kind = 0;

    public NewProfitStatisticsLocationAdapter(Context context) {
        super(context);
        Stai = mContext.getString(R.string.profit_tai);
        Syuan = mContext.getString(R.string.profit_yuan);
        Sge = mContext.getString(R.string.profit_pcs);
        Sbi = mContext.getString(R.string.profit_bi);
    }

    /**
     * Does not refresh the list; the new kind applies only to rows bound afterwards.
     */
    public void setLoadKind(int loadKind) {
        kind = loadKind;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_newprofit_statistics_location, null);
            holder.tvMachineCount = (TextView) convertView.findViewById(R.id.tvMachineCount);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            holder.tvZx_s = (TextView) convertView.findViewById(R.id.tvZx_s);
            holder.tvAdvertCoinQty = (TextView) convertView.findViewById(R.id.tvAdvertCoinQty);
            holder.tvXj_s = (TextView) convertView.findViewById(R.id.tvXj_s);
            holder.tvTb_s_d = (TextView) convertView.findViewById(R.id.tvTb_s_d);
            holder.allmoney = (TextView) convertView.findViewById(R.id.allmoney);
            holder.open = (LinearLayout) convertView.findViewById(R.id.open_details);
            holder.more = (LinearLayout) convertView.findViewById(R.id.more);
            holder.tvAllTB_d = (TextView) convertView.findViewById(R.id.tvAllTB_d);
            holder.tvAllTB = (TextView) convertView.findViewById(R.id.tvAllTB);
            holder.tv_lp = (TextView) convertView.findViewById(R.id.tv_lp);
            holder.click = convertView.findViewById(R.id.click);
            holder.rl_icPay = convertView.findViewById(R.id.rl_icPay);
            holder.rl_other = convertView.findViewById(R.id.rl_other);
            holder.ic_pay = convertView.findViewById(R.id.tv_icPay);
            holder.other = convertView.findViewById(R.id.tv_other);
            holder.tvServiceCount = convertView.findViewById(R.id.tv_service_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewSYbean ybean = list.get(position);
        // Only the value 1 shows these two rows. Any other value hides them with GONE, so they
        // take no space in the row.
        if (kind == 1) {
            holder.rl_icPay.setVisibility(View.VISIBLE);
            holder.rl_other.setVisibility(View.VISIBLE);
            holder.ic_pay.setText(Util.getDecimalPoint2(ybean.getICCardPay()) + Syuan);
            holder.other.setText(Util.getDecimalPoint2(ybean.getOtherPay()) + Syuan);
        } else {
            holder.rl_icPay.setVisibility(View.GONE);
            holder.rl_other.setVisibility(View.GONE);
        }
        holder.tvAddress.setText(ybean.getPlaceName());
        holder.tvMachineCount.setText(mContext.getString(R.string.profit_device_qty) + String.valueOf(ybean.getMachineCount()) + Stai);
        holder.allmoney.setText(Util.getDecimalPoint2(ybean.getAmount()));
        // The online total is the WeChat amount plus the Alipay amount. For example, 10.5 + 4.25
        // gives "14.75" plus the yuan suffix; the next line shows the two parts separately.
        holder.tvZx_s.setText(Util.getDecimalPoint2(ybean.getWzf_s() + ybean.getZfb_s()) + Syuan);
        holder.tvTb_s_d.setText(mContext.getString(R.string.profit_wechat2) + Util.getDecimalPoint2(ybean.getWzf_s()) + mContext.getString(R.string.profit_alipay2)
                + Util.getDecimalPoint2(ybean.getZfb_s()) + mContext.getString(R.string.profit_yuan2));
        holder.tvServiceCount.setText(ybean.getServiceCount() + Sbi);
        holder.tvAdvertCoinQty.setText(Util.getDecimalPoint2(ybean.getAdvertMoney()) + Syuan);
        holder.tvXj_s.setText(Util.getDecimalPoint2(ybean.getXj_s()) + Syuan);
        holder.tvAllTB_d.setText(mContext.getString(R.string.profit_token2) + ybean.getTb_s() + mContext.getString(R.string.profit_e_token2) + ybean.getOnlineQty() + mContext.getString(R.string.profit_ge2));
        holder.tvAllTB.setText(ybean.getTb_s() + ybean.getOnlineQty() + Sge);
        holder.tv_lp.setText(ybean.getLp_s() + mContext.getString(R.string.profit_ge3) + Util.getDecimalPoint2(ybean.getProductSalePrice()) + Syuan);

        // The toggle reads the current visibility of "more": GONE opens it, and any other
        // visibility closes it. The label text and end icon are swapped to match.
        holder.open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.more.getVisibility() == View.GONE) {
                    holder.more.setVisibility(View.VISIBLE);
                    holder.click.setText(mContext.getResources().getString(R.string.close_details));
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.close);
                    // setCompoundDrawables draws a drawable only within bounds already set on it,
                    // so the bounds are set to its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.click.setCompoundDrawables(null, null, drawable, null);
                } else {
                    holder.more.setVisibility(View.GONE);
                    holder.click.setText(mContext.getResources().getString(R.string.open_details));
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.open);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.click.setCompoundDrawables(null, null, drawable, null);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tvMachineCount;
        TextView tvAddress;
        TextView tvZx_s;
        TextView tvAdvertCoinQty;
        TextView tvXj_s;
        TextView tvTb_s_d;
        TextView allmoney;
        TextView tvAllTB_d;
        TextView tvAllTB;
        TextView tv_lp;
        LinearLayout open;
        LinearLayout more;
        TextView click;
        RelativeLayout rl_icPay;
        RelativeLayout rl_other;
        TextView ic_pay;
        TextView other;
        TextView tvServiceCount;
    }
}
