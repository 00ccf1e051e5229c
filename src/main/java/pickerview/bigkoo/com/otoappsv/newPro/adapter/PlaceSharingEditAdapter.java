/*
 * Binds SharingPeopleBean items to rows showing the name with the phone number in brackets, the
 * rate as a percentage and the bank name with the card number. The ll_state badge is shown only
 * for entries that are not system-reserved. Taps on edit and delete are both forwarded to the
 * ListItemClickHelp with the tapped view, so the receiver tells the two actions apart by that
 * view.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.SharingPeopleBean;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class PlaceSharingEditAdapter extends MyBaseAdapter<SharingPeopleBean> {

    private ListItemClickHelp clickHelp;

    public PlaceSharingEditAdapter(Context context,ListItemClickHelp clickHelp) {
        super(context);
        this.clickHelp=clickHelp;
    }

    private ViewHolder holder;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row gets a holder stored as its tag; a recycled row reuses that holder.
        if (convertView==null){holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.place_sharing_edit_item,null);
            holder.name=convertView.findViewById(R.id.tv_name);
            holder.persent=convertView.findViewById(R.id.tv_persent);
            holder.state=convertView.findViewById(R.id.ll_state);
            holder.bank=convertView.findViewById(R.id.tv_bank);
            holder.edit=convertView.findViewById(R.id.ll_edit);
            holder.delete=convertView.findViewById(R.id.ll_delete);
            convertView.setTag(holder);
        }
        else {
            holder=(ViewHolder)convertView.getTag();
        }
        // Reserved entries hide the state area with GONE, so it also gives up its space.
        if (list.get(position).isSysReserve()){
            holder.state.setVisibility(View.GONE);
        }else {
            holder.state.setVisibility(View.VISIBLE);
        }
        holder.name.setText(list.get(position).getUserName()+"("+list.get(position).getTelePhone()+")");
        // The rate goes through Double.valueOf and then Util.getDecimalPoint2, and a "%" is
        // appended.
        holder.persent.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getRate())) +"%");
        // Any exception while building the bank text is printed and the rest of the row is still
        // bound.
        try {
            holder.bank.setText(list.get(position).getBankName()+"("+list.get(position).getBankCardNumber()+")");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both buttons send the same position and 0, and the tapped view is the second argument; a
        // null clickHelp makes the tap do nothing.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickHelp!=null){
                    clickHelp.onClick(null,view,position,0);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickHelp!=null){
                    clickHelp.onClick(null,view,position,0);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView persent;
        LinearLayout state;//是否是系统预留
        TextView bank;
        LinearLayout edit;
        LinearLayout delete;
    }
}
