/*
 * Lists average daily income per machine, with the same loadKind switch between a money figure and
 * a coin figure used by NewMachineDayIncomeAdapter. setLoadKind changes the mode and redraws.
 * getView fills the name, the figure and the matching unit string.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewMachineDayIncomeBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollTextView;

public class NewMachineDayIncomeDetailAdapter extends MyBaseAdapter<NewMachineDayIncomeBean> {


    private ViewHolder holder;
    /**
     * 1 selects the money figure; any other value selects the coin figure.
     */
    private int loadKind = 1;

    public NewMachineDayIncomeDetailAdapter(Context context) {
        super(context);
    }

    public void setLoadKind(int loadKind) {
        this.loadKind = loadKind;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.machine_day_income_detail_item, null);
            holder = new ViewHolder();
            // The name view is the project's ScrollTextView, cast from stv_name in the row layout.
            holder.name = (ScrollTextView) convertView.findViewById(R.id.stv_name);
            holder.amout = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.company = (TextView) convertView.findViewById(R.id.tv_company);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getMachineName());
        if (loadKind == 1) {
            holder.amout.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getMachDayAverageAmount())));
            holder.company.setText(R.string.profit_yuan_day);
        } else {
            // The coin figure is formatted with Util.getDecimalPoint, while the money figure above
            // uses getDecimalPoint2, so the two modes may format differently.
            holder.amout.setText(Util.getDecimalPoint(Double.valueOf(list.get(position).getMachDayAverageCoin())));
            holder.company.setText(R.string.profit_token_day);
        }

        return convertView;
    }


    class ViewHolder {
        ScrollTextView name;
        TextView amout;
        TextView company;
    }

}
