/*
 * Binds machine revenue ranking entries to rows, each holding a date label, a value label and a
 * LinChartView bar scaled against MaxValue. searchKind chooses the value: 1 is the amount in yuan,
 * 2 is tb_s plus cloud coins. getView reads MaxValue and searchKind on every bind, so both should
 * be set before the list is drawn or refreshed.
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
import pickerview.bigkoo.com.otoappsv.widgets.LinChartView;

public class NewProfitStatisticsTime2Adapter extends MyBaseAdapter<PostMachineRevenueRankingBean> {
    private double MaxValue;
    /**
     * Kept as an adapter field but reassigned at the start of every getView call, and used only
     * within that call.
     */
    private ViewHolder holder;
    /**
     * Any value other than 1 or 2 leaves both the value label and the chart bar unset for that
     * bind.
     */
    private int searchKind = 1; // 1 金额  2 币数
    /**
     * Width given at construction and passed unchanged to every row's chart.
     */
    private int chartW;

    public void setMaxValue(double maxValue) {
        MaxValue = maxValue;
    }

    public void setSearchKind(int searchKind) {
        this.searchKind = searchKind;
    }

    public NewProfitStatisticsTime2Adapter(Context context, int w) {
        super(context);
        chartW = w;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.profit_time2_item, null);
            holder = new ViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.amout = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.linChartView = (LinChartView) convertView.findViewById(R.id.linChartView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Values of ten or more characters keep only their first ten. Shorter values are treated
        // as year-month and formatted by getDate.
        if (list.get(position).getDate().length() >= 10) {
            holder.date.setText(list.get(position).getDate().substring(0, 10));
        } else {
            holder.date.setText(getDate(list.get(position).getDate()));
        }
        if (searchKind == 1) {
            holder.amout.setText(Util.getDecimalPoint2(list.get(position).getAmount())+ mContext.getResources().getString(R.string.profit_yuan));
        } else if (searchKind == 2) {
            holder.amout.setText(Util.getDecimalPoint(list.get(position).getTb_s() + list.get(position).getCloudCoins())+ mContext.getString(R.string.profit_ge4));
        }

        if (searchKind == 1) {
            holder.linChartView.setData(chartW, list.get(position).getAmount(), MaxValue);
        } else if (searchKind == 2) {
            holder.linChartView.setData(chartW, list.get(position).getTb_s() + list.get(position).getCloudCoins(), MaxValue);
        }

        return convertView;
    }

    // 年月格式化，去掉月份前导 0
    private String getDate(String date) {
        if ("0".equals(date.substring(4, date.length() - 1))) {
            return date.substring(0, 4) + mContext.getString(R.string.profit_year) + date.substring(5, date.length()) + mContext.getString(R.string.profit_month);
        } else {
            return date.substring(0, 4) + mContext.getString(R.string.profit_year) + date.substring(4, date.length()) + mContext.getString(R.string.profit_month);
        }

    }

    class ViewHolder {
        TextView date;
        TextView amout;
        LinChartView linChartView;
    }
}
