/*
 * Renders DevicesSettingGiftBean items from the list held by MyBaseAdapter as rows. Each row shows
 * a gift name and its purchase price, formatted by Util.getDecimalPoint2 and followed by the 元
 * suffix.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.DevicesSettingGiftBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class DevicesSettingGiftAdapter extends MyBaseAdapter<DevicesSettingGiftBean> {
    public DevicesSettingGiftAdapter(Context mContext) {
        super(mContext);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_devices_setting_gift, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.prices = (TextView) convertView.findViewById(R.id.prices);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getName());
        // The purchase price goes through Double.valueOf before formatting, so the text on screen
        // comes from getDecimalPoint2, not from the raw bean value.
        String purcharPrices = Util.getDecimalPoint2(Double.valueOf(list.get(position).getPurcharPrice()));
        holder.prices.setText(purcharPrices + "元");
        return convertView;
    }

    /**
     * Holds the two text views so they are looked up once per inflated row and reused when the
     * view is recycled.
     */
    class ViewHolder {
        TextView name;
        TextView prices;

    }
}
