/*
 * Lists places, each with a switch that mirrors its bean's haveSelect flag. The adapter handles
 * touches itself. On release it flips the flag in the bean, updates the switch and reports the new
 * value to the OnCheckChangeListener. The list passed in is therefore the shared record of which
 * places are selected.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.bean.BatchSetPackageSelectPlaceBean;

public class BatchSetPackageSelectPlaceAdapter extends BaseAdapter {

    private List<BatchSetPackageSelectPlaceBean> list=new ArrayList<>();
    private Context context;
    private OnCheckChangeListener listener;

    public BatchSetPackageSelectPlaceAdapter(Context context,List<BatchSetPackageSelectPlaceBean> list,OnCheckChangeListener listener){
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.batch_set_package_select_place_item,null);
            holder = new ViewHolder();
            holder.placeName = convertView.findViewById(R.id.tv_placeName);
            holder.select = convertView.findViewById(R.id.sb_select);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.placeName.setText(list.get(position).getName());
        // The switch is set from the bean each time, so a recycled row never keeps another place's
        // state.
        if (list.get(position).isHaveSelect()){
            holder.select.setChecked(true);
        }else {
            holder.select.setChecked(false);
        }
        // The two toggles flip the state and flip it back, so the switch ends in the state set
        // from the bean just above.
        holder.select.toggle();     //switch state
        holder.select.toggle(false);//switch without animation
        holder.select.setShadowEffect(true);//enable shadow effect
        holder.select.setEnabled(true);//enable button
        // Animation is turned off, so binding a recycled row does not animate its switch.
        holder.select.setEnableEffect(false);//disable the switch animation

        // The anonymous listener needs an effectively final reference to this row's holder.
        final ViewHolder finalHolder = holder;
        holder.select.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every touch stops the SwitchButton from toggling on its own;
                // only ACTION_UP changes the state. A place with haveSelect false becomes true,
                // its switch is checked, and the listener receives true.
                if (event.getAction() == MotionEvent.ACTION_UP){
                    boolean b = !list.get(position).isHaveSelect();
                    finalHolder.select.setChecked(b);
                    list.get(position).setHaveSelect(b);
                    if (listener != null){
                        listener.setOnCheckChangeListener(b);
                    }
                }
                return true;
            }
        });
        return convertView;
    }

    class ViewHolder{
        TextView placeName;
        SwitchButton select;
    }

    /**
     * Receives only the new checked value, not the position; callers that need to know which
     * places are selected read the beans in the list.
     */
    public interface OnCheckChangeListener{
        void setOnCheckChangeListener(boolean b);
    }

}
