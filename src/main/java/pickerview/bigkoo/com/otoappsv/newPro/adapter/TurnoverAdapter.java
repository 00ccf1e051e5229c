/*
 * Binds per-place revenue summaries to rows on the home screen. Each row shows the place name in a
 * scrolling text view, then the machine count and the day's money, coins and prizes, each followed
 * by a unit string resource. Views are cached in a ViewHolder stored in the row's tag.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.TurnoverBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollTextView;

/**
 * 首页营收汇总适配器
 */

public class TurnoverAdapter extends MyBaseAdapter<TurnoverBean> {
    public TurnoverAdapter(Context context) {
        super(context);
    }

    /**
     * Holder of the row being bound, reassigned on every getView call.
     */
    private ViewHolder holder;

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.main_turnover_item, null);
            holder = new ViewHolder();
            holder.placeName = (ScrollTextView) view.findViewById(R.id.stv_placeName);
            holder.count = (TextView) view.findViewById(R.id.tv_count);
            holder.money = (TextView) view.findViewById(R.id.tv_money);
            holder.coin = (TextView) view.findViewById(R.id.tv_coin);
            holder.gift = (TextView) view.findViewById(R.id.tv_gift);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.placeName.setText(list.get(position).getName());
        holder.count.setText(String.valueOf(list.get(position).getMachineCount()) + mContext.getString(R.string.turnover_device));
        // Money is the sum of getSr_day and getAd_day, formatted by Util.getDecimalPoint2 before
        // the unit is appended; for example 12.5 and 3 are added to 15.5 before formatting.
        holder.money.setText(Util.getDecimalPoint2(list.get(position).getSr_day() + list.get(position).getAd_day()) + mContext.getString(R.string.turnover_yuan));
        // Coins and prizes are formatted with Util.getDecimalPoint rather than getDecimalPoint2.
        holder.coin.setText(Util.getDecimalPoint(list.get(position).getTb_day()) + mContext.getString(R.string.turnover_bi));
        holder.gift.setText(Util.getDecimalPoint(list.get(position).getClp_day()) + mContext.getString(R.string.turnover_Prize));
        // Single-line marquee ellipsizing lets a long place name scroll instead of wrapping; it is
        // applied again on every bind, recycled rows included.
        holder.placeName.setSingleLine(true);
        holder.placeName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        return view;
    }


    private class ViewHolder {
        ScrollTextView placeName;
        TextView count;
        TextView money;
        TextView coin;
        TextView gift;
    }
}
