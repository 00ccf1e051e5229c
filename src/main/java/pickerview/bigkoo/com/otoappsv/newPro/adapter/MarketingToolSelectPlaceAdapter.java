/*
 * Lists places, each row a name plus a SwitchButton whose checked state mirrors the bean's
 * isSelect. The switch cannot toggle itself because its touch listener consumes every event. Each
 * press-down is instead reported to clickHelp with the row position. The listener is expected to
 * update the bean and refresh the list so that the new state shows.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.suke.widget.SwitchButton;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.bean.DiscountSettingSelectBean;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;

public class MarketingToolSelectPlaceAdapter extends MyBaseAdapter<DiscountSettingSelectBean> {

    /**
     * Holds whichever row was bound last; getView reassigns it on every call.
     */
    private ViewHolder holder;
    private ListItemClickHelp clickHelp;


    public MarketingToolSelectPlaceAdapter(Context context, ListItemClickHelp clickHelp) {
        super(context);
        this.clickHelp = clickHelp;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.marketing_tool_select_place_item, null);
            holder = new ViewHolder();
            holder.place = (TextView) convertView.findViewById(R.id.tv_place);
            holder.select = (SwitchButton) convertView.findViewById(R.id.sb_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.place.setText(list.get(position).getName());
        holder.select.setChecked(list.get(position).isSelect());
        // Turns off the switch's animation so that a change coming from the data appears at once.
        holder.select.setEnableEffect(false);
        // Returning true consumes every touch, so the switch never flips on its own; only
        // ACTION_DOWN reports the row, with a null first argument and id 0.
        holder.select.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    clickHelp.onClick(null, v, position, 0);
                }
                return true;
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView place;
        /**
         * switch button ：是否默认勾选
         */
        SwitchButton select;
    }
}
