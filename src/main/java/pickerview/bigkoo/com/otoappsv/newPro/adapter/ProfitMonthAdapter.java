/*
 * Binds PostMachineRevenueRankingBean items to rows showing a date and an amount. The date is cut
 * to its first ten characters, and the amount is formatted through Util.getDecimalPoint2 with the
 * yuan string appended.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostMachineRevenueRankingBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class ProfitMonthAdapter extends MyBaseAdapter<PostMachineRevenueRankingBean> {
    /**
     * Field initializers run after the superclass constructor, so mContext must already be set by
     * MyBaseAdapter when this string resource is read.
     */
    private String  Syuan = mContext.getString(R.string.yuan);
    public ProfitMonthAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        PostMachineRevenueRankingBean bean = list.get(position);
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_profit_nonth, null);
            holder.data = (TextView) view.findViewById(R.id.data);
            holder.money = (TextView) view.findViewById(R.id.money);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Keeps the first ten characters of the date, so a date string shorter than ten characters
        // throws.
        holder.data.setText(bean.getDate().substring(0, 10));
        // The amount must parse with Double.valueOf before it is formatted.
        holder.money.setText(Util.getDecimalPoint2(Double.valueOf(bean.getAmount()))+Syuan);
        return view;
    }

    class ViewHolder {
        TextView data;
        TextView money;
    }
}
