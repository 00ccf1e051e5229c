/*
 * Lists the place name of each NewGiftPlaceBean in the inherited list, one text view per row in
 * the item_gift_consume layout, with views reused through a ViewHolder kept in the tag.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewGiftPlaceBean;

public class NewGiftOnePlaceAdapter extends MyBaseAdapter<NewGiftPlaceBean> {

    public NewGiftOnePlaceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // Inflating with a null parent means the root element's layout_ attributes from the XML
        // are not applied to the row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_gift_consume, null);

            holder.name = (TextView) convertView.findViewById(R.id.name);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(list.get(position).getPlaceName());

        return convertView;
    }

    /**
     * Holds the single cached text view of a row.
     */
    class ViewHolder {
        TextView name;//地点
    }
}
