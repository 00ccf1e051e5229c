/*
 * Binds DevicesStartBean devices into rows showing name, controller number, place, an
 * online/offline badge and two coin counters. A device with no control number shows the un_binding
 * text and hides the badge. When getBSaleCoinMachine() is 1, the counters read online pay and cash
 * pay, with cash derived as total sold minus online. Otherwise they read online and offline coin
 * insertion, both taken straight from the bean.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.DevicesStartBean;

public class DevicesStartAdapter extends MyBaseAdapter<DevicesStartBean> {
    public DevicesStartAdapter(Context mContext) {
        super(mContext);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_devices_start, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.location = (TextView) convertView.findViewById(R.id.location);
            holder.online = (TextView) convertView.findViewById(R.id.online);

            holder.tv_onLineOpera = (TextView) convertView.findViewById(R.id.tv_onLineOpera);
            holder.tv_onLineValue = (TextView) convertView.findViewById(R.id.tv_onLineValue);
            holder.tv_onLineCompany = (TextView) convertView.findViewById(R.id.tv_onLineCompany);

            holder.tv_offLineOpera = (TextView) convertView.findViewById(R.id.tv_offLineOpera);
            holder.tv_offLineValue = (TextView) convertView.findViewById(R.id.tv_offLineValue);
            holder.tv_offLineCompany = (TextView) convertView.findViewById(R.id.tv_offLineCompany);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getName());
        String controlNumber = list.get(position).getControlNumber();
        // Null is the only unbound case checked here; any other value, including an empty string,
        // is shown as the number and keeps the badge visible.
        if (controlNumber == null) {
            holder.number.setText(mContext.getResources().getString(R.string.un_binding));
            holder.online.setVisibility(View.INVISIBLE);
        } else {
            holder.number.setText(controlNumber);
            holder.online.setVisibility(View.VISIBLE);
        }
        holder.location.setText(list.get(position).getPlaceName());

        //在线运营
        if (list.get(position).getBSaleCoinMachine() == 1) {
            //上下分机
            holder.tv_onLineOpera.setText(R.string.equ_online_pay);
            // Both branches put getOnLineCoinQty in the first counter; only its label differs by
            // machine type.
            holder.tv_onLineValue.setText(String.valueOf(list.get(position).getOnLineCoinQty()));
            holder.tv_onLineCompany.setText(mContext.getResources().getString(R.string.equ_ge));

            //总-在线
            int i = list.get(position).getSaleCoinQty() - list.get(position).getOnLineCoinQty();
            // The cash figure is derived rather than read, e.g. getSaleCoinQty 120 with
            // getOnLineCoinQty 45 shows 75 here.
            holder.tv_offLineOpera.setText(R.string.equ_cash_pay);
            holder.tv_offLineValue.setText(String.valueOf(i));
            holder.tv_offLineCompany.setText(mContext.getResources().getString(R.string.equ_ge));
        } else {
            //非上下分机
            holder.tv_onLineOpera.setText(R.string.equ_online_toubi);
            holder.tv_onLineValue.setText(String.valueOf(list.get(position).getOnLineCoinQty()));
            holder.tv_onLineCompany.setText(mContext.getResources().getString(R.string.equ_ge));

            // For any flag value other than 1, the second counter reads getOffLineCoinQty directly
            // instead of subtracting.
            holder.tv_offLineOpera.setText(R.string.equ_offline_toubi);
            holder.tv_offLineValue.setText(String.valueOf(list.get(position).getOffLineCoinQty()));
            holder.tv_offLineCompany.setText(mContext.getResources().getString(R.string.equ_ge));
        }
        // The badge's text, background and colour are set in both branches, because a recycled row
        // keeps the styling of the last device it showed.
        if (!list.get(position).isLiveState()) {
            holder.online.setText(mContext.getResources().getString(R.string.equ_lixian));
            holder.online.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_round_bg));
            holder.online.setTextColor(mContext.getResources().getColor(R.color.color_f05c28));
        } else {
            holder.online.setText(mContext.getResources().getString(R.string.equ_zaixian));
            holder.online.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_green_ring));
            holder.online.setTextColor(mContext.getResources().getColor(R.color.green));
        }
        return convertView;
    }


    /**
     * Caches all ten child views per inflated row. The tv_ fields form label/value/unit triplets,
     * one triplet per coin counter.
     */
    class ViewHolder {
        TextView name;
        TextView number;
        TextView location;
        TextView online;

        //在线
        TextView tv_onLineOpera;
        TextView tv_onLineValue;
        TextView tv_onLineCompany;
        //离线
        TextView tv_offLineOpera;
        TextView tv_offLineValue;
        TextView tv_offLineCompany;

    }
}
