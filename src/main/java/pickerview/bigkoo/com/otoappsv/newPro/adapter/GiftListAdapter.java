/*
 * Lists gift beans by name and purchase price in yuan, each with edit and delete buttons. Both
 * buttons report to one callback and pass the button's own view id so the receiver can tell them
 * apart; the adapter changes no data itself.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetGiftListBean;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class GiftListAdapter extends MyBaseAdapter<PostGetGiftListBean> {

    /**
     * Called without a null check in both click handlers, so a list whose buttons can be tapped
     * must be built with the two-argument constructor.
     */
    private ListItemClickHelp callback;
    public GiftListAdapter(Context context) {
        super(context);
    }

    public GiftListAdapter(Context context, ListItemClickHelp callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public View getView(final int index, View convertView, final ViewGroup group) {

        PostGetGiftListBean gfb = list.get(index);
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_gift_list, null);
            holder.tvGiftName = (TextView)convertView.findViewById(R.id.tvGiftName);
            holder.tvGiftPrice = (TextView)convertView.findViewById(R.id.tvGiftPrice);
            holder.butEdit = (Button)convertView.findViewById(R.id.butEdit);
            holder.butDel = (Button) convertView.findViewById(R.id.butDel);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        holder.tvGiftName.setText(gfb.getName());
        // Price is parsed as a double, formatted by Util.getDecimalPoint2, and followed by the
        // localized yuan unit.
        holder.tvGiftPrice.setText(Util.getDecimalPoint2(Double.valueOf(gfb.getPurcharPrice()))+mContext.getResources().getString(R.string.yuan));
        //删除礼物
        final View view = convertView;
        // The delete button's view id is sent as the id argument, so the receiver can compare it
        // with R.id.butDel; the row view and parent come first.
        int id = holder.butDel.getId();
        holder.butDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(view, group, index, id);
            }
        });
        //编辑礼物
        int id2 = holder.butEdit.getId();
        holder.butEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(view, group, index, id2);
            }
        });
        return convertView;
    }

    class ViewHolder{
        TextView tvGiftName,tvGiftPrice;
        Button butEdit,butDel;
    }
}
