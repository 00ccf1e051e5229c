/*
 * Shows one row per place with its name and its product quantity, formatted by
 * Util.getDecimalPoint and followed by the localized pieces unit.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewGiftPlaceBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class GiftCunsumeAdapter extends MyBaseAdapter<NewGiftPlaceBean> {

    public GiftCunsumeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Always a holder by the end of the if/else: newly built and tagged for a fresh row, or
        // read from the tag of a recycled one.
        ViewHolder holder=null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_gift_consume, null);

            holder.name = (TextView)convertView.findViewById(R.id.name);
            holder.number = (TextView)convertView.findViewById(R.id.number);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        holder.name.setText(list.get(position).getPlaceName());
        // The quantity goes through Double.valueOf before formatting, so it must be numeric for
        // the row to bind.
        holder.number.setText(Util.getDecimalPoint(Double.valueOf(list.get(position).getProductQty()))+mContext.getResources().getString(R.string.prize_pcs));
        return convertView;
    }


    class ViewHolder {
        TextView name,number;
    }
}
