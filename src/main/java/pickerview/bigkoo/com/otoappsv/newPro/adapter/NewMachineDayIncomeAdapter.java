/*
 * Lists average daily income per place, showing either a money figure or a coin figure according
 * to loadKind. setLoadKind switches the mode and redraws all rows. getView picks the value and its
 * unit string from the mode. Rows whose PlaceID is a fixed all-zero ID are styled differently from
 * the rest.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MachineDayIncomeBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class NewMachineDayIncomeAdapter extends MyBaseAdapter<MachineDayIncomeBean> {

    /**
     * Holds only the holder of the row being bound; each row's holder lives in its own tag.
     */
    private ViewHolder holder;
    /**
     * 1 shows the money average with its unit string; any other value shows the coin average.
     * Starts at 1.
     */
    private int loadKind = 1;

    public NewMachineDayIncomeAdapter(Context context) {
        super(context);
    }

    public void setLoadKind(int loadKind) {
        this.loadKind = loadKind;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.machine_day_income_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.amout = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.go = (ImageView) convertView.findViewById(R.id.iv_go);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getPlaceName());
        if (loadKind == 1) {
            // The amount goes through Double.valueOf before Util.getDecimalPoint2 formats it, so
            // it must be a value Double.valueOf accepts.
            holder.amout.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getMachDayAverageAmount())));
            holder.company.setText(R.string.profit_yuan_dev_day);
        } else {
            holder.amout.setText(String.valueOf(list.get(position).getMachDayAverageCoin()));
            holder.company.setText(R.string.profit_token_dev_day);
        }
        // A row with the all-zero PlaceID gets grey amount text and an invisible arrow; any other
        // row gets accent text and a visible arrow. INVISIBLE keeps the arrow's space, so amounts
        // stay aligned.
        if ("00000000-0000-0000-0000-000000000000".equals(list.get(position).getPlaceID())) {
            holder.amout.setTextColor(mContext.getResources().getColor(R.color.color_585858));
            holder.go.setVisibility(View.INVISIBLE);
        } else {
            holder.amout.setTextColor(mContext.getResources().getColor(R.color.color_f05c28));
            holder.go.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    class ViewHolder {
        TextView name;
        TextView amout;
        TextView company;
        ImageView go;
    }


}
