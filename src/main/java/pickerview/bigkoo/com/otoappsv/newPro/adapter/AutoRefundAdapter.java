/*
 * Lists places with one switch each, shown on when the place's isIsSceneRefund flag is false. The
 * switch never toggles itself. Every touch is consumed, and a press is forwarded with the row
 * position to the ListItemClickHelp given to the constructor. The visible state therefore changes
 * only when the data changes and the row is bound again.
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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GetPlaceListNewBean;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;

public class AutoRefundAdapter extends MyBaseAdapter<GetPlaceListNewBean> {
    private ViewHolder holder;
    private ListItemClickHelp clickHelp;

    public AutoRefundAdapter(Context context,ListItemClickHelp clickHelp) {
        super(context);
        this.clickHelp = clickHelp;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.auto_refund_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.open = (SwitchButton) convertView.findViewById(R.id.sb_open);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getPlace().getName());
        // Inverted: isIsSceneRefund true shows the switch off.
        holder.open.setChecked(!list.get(position).getPlace().isIsSceneRefund());
        holder.open.setEnableEffect(false);
        // Returning true for every event keeps the SwitchButton from handling the touch. Only
        // ACTION_DOWN reaches clickHelp, called with a null first argument and 0 as the last.
        holder.open.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    clickHelp.onClick(null,v,position,0);
                }
                return true;
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView name;
        SwitchButton open;
    }
}
