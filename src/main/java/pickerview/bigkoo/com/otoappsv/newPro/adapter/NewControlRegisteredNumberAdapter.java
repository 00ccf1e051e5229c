/*
 * Shows machine numbers as cells, greys out registered ones, and lets one unregistered cell be
 * highlighted green. changeState stores the chosen position and redraws, and getView compares each
 * position with that stored value. Registration is checked first, so a registered cell never shows
 * as selected even when its position is the stored one.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetMachineNumberBean;

public class NewControlRegisteredNumberAdapter extends MyBaseAdapter<PostGetMachineNumberBean>{

    /**
     * -1 means nothing is selected, because no row position ever equals it.
     */
    private int selectorPosition = -1;
    public NewControlRegisteredNumberAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_newcontrolregistered_number, null);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            // Saves the layout's original text colours once, so a registered cell can be reset
            // after a recycled view was tinted white or dark grey.
            holder.defaultColor = holder.number.getTextColors();
            holder.mRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(!TextUtils.isEmpty(list.get(i).getNumber())){
            // Cuts off the last two characters, trims, and parses what is left, which also drops
            // leading zeros: "012xy" shows as 12. The remaining text must be a valid integer, or
            // parsing throws.
            int intNum = Integer.valueOf(list.get(i).getNumber().substring(0, list.get(i).getNumber().length()-2).trim());
            holder.number.setText("" + intNum);
        }else {
            holder.number.setText("");
        }


        // Any non-zero isRegister value counts as registered.
        if(list.get(i).getIsRegister() != 0){
            holder.mRelativeLayout.setBackgroundResource(R.drawable.num_gray);
            holder.number.setTextColor(holder.defaultColor);
        }else {
            // Text colour is set in every branch because recycled views keep the colour of the
            // item they showed before.
            if(selectorPosition == i){
                holder.mRelativeLayout.setBackgroundResource(R.drawable.num_green);
                holder.number.setTextColor(mContext.getResources().getColor(R.color.white));
            }else {
                holder.mRelativeLayout.setBackgroundResource(R.drawable.num_white);
                holder.number.setTextColor(mContext.getResources().getColor(R.color.color_585858));
            }
        }

        return convertView;
    }

    public void changeState(int position){
        this.selectorPosition = position;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView number;
        private RelativeLayout mRelativeLayout;
        private ColorStateList defaultColor;
    }
}
