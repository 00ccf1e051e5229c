/*
 * Lists machines with a rank label, name, coin total, ticket count and ticket-per-coin rate. Rows
 * are reused through convertView, with a ViewHolder kept in each view's tag. The data list and the
 * inflater come from MyBaseAdapter.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.bean.MachineOutTicketBean;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollTextView;

public class MachineOutTicketAdapter extends MyBaseAdapter<MachineOutTicketBean> {

    /**
     * One holder field shared by all calls; each getView sets it before use, so it points only at
     * the current row.
     */
    private ViewHolder holder;

    public MachineOutTicketAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(R.layout.machine_out_ticket_rate_item,null);
            holder = new ViewHolder();
            holder.name = (ScrollTextView) convertView.findViewById(R.id.stv_machineName);
            holder.paiMing = (TextView) convertView.findViewById(R.id.tv_paiming);
            holder.totalCoin = (TextView) convertView.findViewById(R.id.tv_totalCoin);
            holder.ticket = (TextView) convertView.findViewById(R.id.tv_ticket);
            holder.rate = (TextView) convertView.findViewById(R.id.tv_ticket_rate);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The rank is the position plus one, so position 0 shows as 1. The order comes from the
        // list as supplied.
        String paiMing = "排名:"+(position + 1);
        holder.paiMing.setText(paiMing);
        holder.name.setText(list.get(position).getMachineName());
        // Each figure is converted to Double and then formatted by Util.getDecimalPoint. The rate
        // also gets a tickets-per-coin suffix.
        holder.totalCoin.setText(Util.getDecimalPoint(Double.valueOf(list.get(position).getCoinQty())));
        holder.ticket.setText(Util.getDecimalPoint(Double.valueOf(list.get(position).getOutTicketQty())));
        holder.rate.setText(Util.getDecimalPoint(Double.valueOf(list.get(position).getOutTicketRate()))+"票/币");
        return convertView;
    }

    class ViewHolder{
        TextView paiMing,totalCoin,ticket,rate;
        ScrollTextView name;
    }
}
