/*
 * Renders average-coin-value rows on the machine_day_income_item layout, using the list, inflater
 * and context that MyBaseAdapter supplies. Each row shows the place name, the average as formatted
 * by Util.getDecimalPoint2 and a fixed unit label. The colour of the amount and the arrow's
 * visibility depend on the row's PlaceID.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AverageCurrencyValueBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * 平均币值: one row per place with its average coin value; the all-places row (zero PlaceID)
 * opens nothing, so it shows no arrow.
 */
public class NewAverageCurrencyValueAdapter extends MyBaseAdapter<AverageCurrencyValueBean> {

    public NewAverageCurrencyValueAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null root, so the root layout params from the XML are not applied.
            // The tag holds the ViewHolder so that recycled rows skip the lookups.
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
        holder.amout.setText(Util.getDecimalPoint2(list.get(position).getAverageCoinAmount()));
        // The unit text is the same for every row, yet it is set on each bind along with the other
        // fields.
        holder.company.setText("元/币");
        // Both branches set the colour and the visibility. A recycled row carries the look of the
        // row it showed before, so dropping either branch would leak that look onto the next row.
        if ("00000000-0000-0000-0000-000000000000".equals(list.get(position).getPlaceID())) {
            holder.amout.setTextColor(mContext.getResources().getColor(R.color.color_585858));
            // INVISIBLE rather than GONE keeps the arrow's space, so the amount lines up with the
            // rows that show an arrow.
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
