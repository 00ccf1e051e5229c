/*
 * Lists cooperation invitations with the other user's telephone, the creation date and the status
 * text, and picks the status colour and an icon from that status. The first switch maps the status
 * string to a small code, and the second applies the colour and image for that code. Statuses that
 * match none of the known strings fall through to a default look.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.CooBean;

public class NewCooAdapter extends MyBaseAdapter<CooBean> {
    public NewCooAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_newcoo, null);
            holder.coo_name = (TextView) view.findViewById(R.id.coo_name);
            holder.coo_date = (TextView) view.findViewById(R.id.coo_date);
            holder.coo_type = (TextView) view.findViewById(R.id.coo_type);
            holder.coo_iv = (ImageView) view.findViewById(R.id.coo_iv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.coo_name.setText(list.get(position).getRe_usertelephone());
        holder.coo_date.setText(list.get(position).getCreatedate());
        holder.coo_type.setText(list.get(position).getStatus());

        // Stays -1 when the status matches none of the five strings, which sends the row to the
        // default branch.
        int state = -1;
        // A switch on a String matches by equals, so only exact text matches; a null status throws
        // here before any default is reached.
        switch (list.get(position).getStatus()) {
            case "已拒绝":
                state = 0;
                break;
            case "已邀请":
                state = 1;
                break;
            case "已结束":
                state = 2;
                break;
            case "待确认":
                state = 3;
                break;
            case "已撤回":
                state = 4;
                break;
        }

        // Only code 0, for "已拒绝", uses the f05c28 colour; the rest use 999999. Codes 1 and 3 show
        // user3, and codes 0, 2 and 4 show user2.
        switch (state) {
            case 0:
                holder.coo_type.setTextColor(mContext.getResources().getColor(R.color.color_f05c28));
                holder.coo_iv.setImageResource(R.drawable.user2);
                break;
            case 1:
                holder.coo_type.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.coo_iv.setImageResource(R.drawable.user3);
                break;
            case 2:
                holder.coo_type.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.coo_iv.setImageResource(R.drawable.user2);
                break;
            case 3:
                holder.coo_type.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.coo_iv.setImageResource(R.drawable.user3);
                break;
            case 4:
                holder.coo_type.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.coo_iv.setImageResource(R.drawable.user2);
                break;
            // Unrecognised statuses land here with user1. Colour and image are set on every path
            // because recycled rows keep the previous item's look.
            default:
                holder.coo_type.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                holder.coo_iv.setImageResource(R.drawable.user1);
        }


        return view;
    }

    class ViewHolder {
        private TextView coo_name;
        private TextView coo_date;
        private TextView coo_type;
        private ImageView coo_iv;
    }
}
