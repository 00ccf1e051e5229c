/*
 * Binds ProfitRecord2Bean records to item_profit_record3 rows as a display-only list, with three
 * texts from t1 to t3 and an icon chosen from the t5 code. Unlike NewProfitRecord2Adapter, it has
 * no click handling, no settings and no member panel. A recycled view brings its holder in its
 * tag, so child lookups happen once per inflated row.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.bean.ProfitRecord2Bean;

public class NewProfitRecord3Adapter extends MyBaseAdapter<ProfitRecord2Bean> {

    public NewProfitRecord3Adapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Only a freshly inflated row needs findViewById; a recycled view already holds its
        // ViewHolder in the tag set below.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_profit_record3, null);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv_1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv_2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv_3);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All three texts are set on every bind, so a recycled row never keeps another record's
        // values.
        holder.tv1.setText(list.get(position).getT1());
        holder.tv2.setText(list.get(position).getT2());
        holder.tv3.setText(list.get(position).getT3());
        // Codes 1 to 8 map to the same icons as NewProfitRecord2Adapter, but 9 has no case here.
        // Any unmatched code clears the icon, so a reused view does not keep the one it had.
        int imageNum = list.get(position).getT5();
        if(imageNum == 1){
            holder.icon.setImageResource(R.drawable.wxpay);
        }else if (imageNum == 2){
            holder.icon.setImageResource(R.drawable.apay);
        }else if (imageNum == 3) {
            holder.icon.setImageResource(R.drawable.new_xianjin);
        }else if (imageNum == 4) {
            holder.icon.setImageResource(R.drawable.new_xianxia);
        }else if (imageNum == 5) {
            holder.icon.setImageResource(R.drawable.new_guanggao);
        }else if (imageNum == 6) {
            holder.icon.setImageResource(R.drawable.new_xianshang);
        }else if (imageNum == 7) {
            holder.icon.setImageResource(R.drawable.new_liwu);
        }else if (imageNum == 8) {
            holder.icon.setImageResource(R.drawable.new_chubi);
        }else {
            holder.icon.setImageDrawable(null);
        }
        return convertView;
    }

    /**
     * Holds the four child views found when the row was inflated.
     */
    class ViewHolder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        ImageView icon;
    }
}
