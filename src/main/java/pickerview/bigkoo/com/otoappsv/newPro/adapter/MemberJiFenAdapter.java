/*
 * Shows points records as simple rows of points, time and operation type, recycling each row
 * through a ViewHolder kept in the view tag.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MemberJiFenBean;

public class MemberJiFenAdapter extends MyBaseAdapter<MemberJiFenBean>{
    public MemberJiFenAdapter(Context context) {
        super(context);
    }

    private ViewHolder holder ;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null){
            view = inflater.inflate(R.layout.member_jifen_item,null);

            holder = new ViewHolder();
            holder.coin = (TextView) view.findViewById(R.id.tv_coin);
            holder.time = (TextView) view.findViewById(R.id.tv_time);
            holder.state = (TextView) view.findViewById(R.id.tv_state);

            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        // The point value is followed by the localized points unit string.
        holder.coin.setText(list.get(i).getPoint() + mContext.getString(R.string.member_fen));

        String subOperateDate = "";
        // A date shorter than 19 characters shows as blank instead of being cut. A longer one
        // becomes yyyy-MM-dd HH:mm:ss, with a space in place of the T and anything after the
        // seconds dropped.
        if (list.get(i).getOperateDate().length() >= 19) {
            subOperateDate = list.get(i).getOperateDate().replace("T", " ").substring(0, 19);
        }else {
            subOperateDate = "";
        }
        holder.time.setText(subOperateDate);
        holder.state.setText(list.get(i).getOperatorType());

        return view;
    }

    class ViewHolder{
        TextView coin;
        TextView time;
        TextView state;
    }
}
