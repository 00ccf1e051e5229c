/*
 * Ranks machines in list order. Each row shows the name, the coin count, the value from getLp_s,
 * the ratio of the two and a rank label built from the position. The name uses a ScrollTextView
 * set to a single-line marquee so long names scroll.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AwardRateBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollTextView;

public class AwardRateAdapter extends MyBaseAdapter<AwardRateBean> {

    public AwardRateAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.award_rate_item, null);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.stv_machineName);
            holder.coin = convertView.findViewById(R.id.tv_all_total_coin);
            holder.lp = convertView.findViewById(R.id.tv_clps);
            holder.award_rate = convertView.findViewById(R.id.tv_award_rate);
            holder.paiming = convertView.findViewById(R.id.tv_paiming);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getMachineName().trim());
        holder.coin.setText(String.valueOf(list.get(position).getCoinOperated()));
        holder.lp.setText(String.valueOf(list.get(position).getLp_s()));
        // The ratio stays 0 unless both counts are positive, which also avoids dividing by zero.
        // The * 1.0 forces floating-point division: 300 coins and 60 from getLp_s give 300 * 1.0 /
        // 60 = 5.0.
        double awardRate = 0;
        if (list.get(position).getCoinOperated() > 0 && list.get(position).getLp_s() > 0) {
            awardRate = list.get(position).getCoinOperated() * 1.0 / list.get(position).getLp_s();
        }
        holder.award_rate.setText(Util.getDecimalPoint(Double.valueOf(awardRate)) + mContext.getString(R.string.profit_token_prize));
        // Positions start at zero, so the first row shows rank 1.
        holder.paiming.setText(mContext.getString(R.string.profit_no) + (position + 1));
        // Marquee ellipsizing only scrolls on a single-line view, hence the next call.
        holder.name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.name.setSingleLine(true);
        return convertView;
    }

    public class ViewHolder {
        ScrollTextView name;
        TextView paiming, coin, lp, award_rate;
    }

}
