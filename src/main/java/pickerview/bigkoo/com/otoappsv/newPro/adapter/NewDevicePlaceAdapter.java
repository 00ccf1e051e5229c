/*
 * Lists device placements, showing the place name as scrolling text, a live-to-total machine count
 * and a start count. Views are cached in a ViewHolder, and every field is rewritten on each bind.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollTextView;

public class NewDevicePlaceAdapter extends MyBaseAdapter<NewDevicesManagerTwoBean> {
    public NewDevicePlaceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_newdevice_place, null);
            holder.name = (ScrollTextView) view.findViewById(R.id.name);
            holder.count = (TextView) view.findViewById(R.id.count);
            holder.startCount = (TextView) view.findViewById(R.id.tv_hadStartCount);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String placeName = list.get(i).getPlaceName();
        holder.name.setText(placeName);
        // Marquee scrolling only works on a single-line view, so both settings are applied
        // together.
        holder.name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.name.setSingleLine(true);
        // Example: 3 live devices out of 5 machines shows "3/5".
        holder.count.setText(list.get(i).getLiveStateCount() + "/" + list.get(i).getMachineCount());
        // String.valueOf turns the count into text, because setText given a bare int treats it as
        // a string resource id.
        holder.startCount.setText(String.valueOf(list.get(i).getTotalOpen()));
        return view;
    }

    class ViewHolder {
        ScrollTextView name;
        TextView count;
        TextView startCount;
    }
}
