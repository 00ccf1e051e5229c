/*
 * Shows each advertising entry as a row with its name, price and an open button, and picks the
 * button background by one of two rules. Until setAdMinMoney is called, the background follows
 * each bean's open-status name; after that it compares each price with the stored minimum. One
 * MyClickListener, passed in at construction, is attached to every button, and getView stores the
 * row position in the button's tag so the listener can report which row was tapped.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewAdvBean;

public class NewAdvAdapter extends MyBaseAdapter<NewAdvBean> {

    private MyClickListener mListener;
    /**
     * Switches getView from the status-name rule to the price threshold; once setAdMinMoney sets
     * it, nothing clears it.
     */
    private boolean setAdMinMoney = false;
    private double adMinMoney = 0;

    public NewAdvAdapter(Context context, MyClickListener clickListener) {
        super(context);
        this.mListener = clickListener;
    }

    public void setAdMinMoney(double adMinMoney) {
        this.setAdMinMoney = true;
        this.adMinMoney = adMinMoney;
        // Redraws the visible rows so the new threshold takes effect at once.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_newadv, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.open = (Button) convertView.findViewById(R.id.open);
            // The listener is attached only when a row is first inflated; recycled rows keep it,
            // and only the position tag set below changes.
            holder.open.setOnClickListener(mListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(i).getName());
        holder.price.setText(list.get(i).getAdvertisingPrice() + mContext.getResources().getString(R.string.ad_yuan_times));

        if (setAdMinMoney) {
            // Example: with a minimum of 10, a price of 10 gets yikaitong and a price of 9.5 gets
            // weikaitong.
            if ( list.get(i).getAdvertisingPrice() >= adMinMoney) {
                holder.open.setBackgroundResource(R.drawable.yikaitong);
            } else {
                holder.open.setBackgroundResource(R.drawable.weikaitong);
            }
        } else {
            // Any value other than "未开通", null included, gets the yikaitong background.
            if ("未开通".equals(list.get(i).getIsOpenAdvertName())) {
                holder.open.setBackgroundResource(R.drawable.weikaitong);
            } else {
                holder.open.setBackgroundResource(R.drawable.yikaitong);
            }
        }
        // Rewritten on every bind, because a recycled button would otherwise report the position
        // of the row it showed before.
        holder.open.setTag(i);

        return convertView;
    }

    class ViewHolder {
        private TextView name;
        private TextView price;
        private Button open;
    }

    public static abstract class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag must be the Integer set in getView; a button without one would fail when its
            // tag is unboxed.
            myOnClick((Integer) v.getTag(), v);
        }

        public abstract void myOnClick(int position, View v);
    }
}
