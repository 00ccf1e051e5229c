/*
 * Binds a list of NewLocationDetailsBean machine rows to item_pay_time_profit_detail views,
 * showing each machine's name and number and four money totals. Taps on four sections of a row
 * lead to NewDevicesProfitDetailOfPayActivity. The four click listeners are fields created once
 * and shared by every row. getView writes the row index into each clickable view's tag, and each
 * listener reads that tag back to pick the bean from the inherited list. The start and end date
 * strings given to the constructor go unchanged into every bundle, and the type flag chooses which
 * total fills the fourth money slot.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewLocationDetailsBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.NewDevicesProfitDetailOfPayActivity;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class NewPayProfitDetailAdapter extends MyBaseAdapter<NewLocationDetailsBean> {
    /**
     * Start date string, put as-is into the sDate extra of every bundle the listeners build.
     * Nothing here reassigns it or eDate, so both stay fixed for the adapter's life.
     */
    private String sDate;
    private String eDate;
    /**
     * Only the value 1 changes behaviour. With 1, the fourth slot depends on two bean flags; with
     * any other value it always shows the xj_s total.
     */
    private int type;

    public NewPayProfitDetailAdapter(Context context, String strSDate, String sEDate,int type) {
        super(context);
        sDate = strSDate;
        eDate = sEDate;
        this.type = type;
    }

    /**
     * Shared by all rows, so it cannot capture a position; it reads the index from the tapped
     * view's tag, which getView rewrites on every bind. The cast unboxes the Integer stored there,
     * so a view whose tag was never set would throw here.
     */
    private View.OnClickListener onlineProfitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int postion = (int) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("sDate", sDate);
            bundle.putString("eDate", eDate);
            bundle.putString("PlaceID", list.get(postion).getPlaceID());
            bundle.putString("PlaceName", list.get(postion).getPlaceName());
            bundle.putString("MachineNumber", list.get(postion).getMachineNumber());
            bundle.putString("MachineName", list.get(postion).getMachineName());
            bundle.putString("MachineID", list.get(postion).getMachineID());
            // The type extra is the only value that differs between the profit, online-start and
            // advert listeners: 1004 here, 1003 for online start and 4175 for the advert section.
            bundle.putString("type", "1004");
            // mContext and list are inherited from MyBaseAdapter; the built bundle and the
            // activity class are handed to Util.goActivity.
            Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class, bundle, false);
        }
    };
    private View.OnClickListener onlineStartListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int postion = (int) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("sDate", sDate);
            bundle.putString("eDate", eDate);
            bundle.putString("PlaceID", list.get(postion).getPlaceID());
            bundle.putString("PlaceName", list.get(postion).getPlaceName());
            bundle.putString("MachineNumber", list.get(postion).getMachineNumber());
            bundle.putString("MachineName", list.get(postion).getMachineName());
            bundle.putString("MachineID", list.get(postion).getMachineID());
            bundle.putString("type", "1003");
            Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class, bundle, false);
        }
    };
    /**
     * Builds the same bundle as the other listeners except that no PlaceName is put, and its type
     * extra is 1002.
     */
    private View.OnClickListener offlineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int postion = (int) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("sDate", sDate);
            bundle.putString("eDate", eDate);
            bundle.putString("PlaceID", list.get(postion).getPlaceID());
            bundle.putString("MachineNumber", list.get(postion).getMachineNumber());
            bundle.putString("MachineName", list.get(postion).getMachineName());
            bundle.putString("MachineID", list.get(postion).getMachineID());
            bundle.putString("type", "1002");
            Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class, bundle, false);
        }
    };
    private View.OnClickListener onadvListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int postion = (int) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("sDate", sDate);
            bundle.putString("eDate", eDate);
            bundle.putString("PlaceID", list.get(postion).getPlaceID());
            bundle.putString("PlaceName", list.get(postion).getPlaceName());
            bundle.putString("MachineNumber", list.get(postion).getMachineNumber());
            bundle.putString("MachineName", list.get(postion).getMachineName());
            bundle.putString("MachineID", list.get(postion).getMachineID());
            bundle.putString("type", "4175");
            Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class, bundle, false);
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // The bean is fetched once and used for every field below, so position must lie within the
        // inherited list.
        NewLocationDetailsBean alndsb = list.get(position);

        // Inflation, lookups and listener wiring run only for a new row. A recycled convertView
        // already carries its holder in its tag and keeps the shared listeners, so none of that
        // needs repeating.
        if (null == convertView) {
            holder = new ViewHolder();
            // Passing a null parent means the root element's layout_ attributes from the XML are
            // not applied to the inflated view.
            convertView = inflater.inflate(R.layout.item_pay_time_profit_detail, null);
            holder.ll_profit = (LinearLayout) convertView.findViewById(R.id.ll_profit);
            holder.ll_online_start = (LinearLayout) convertView.findViewById(R.id.ll_online_start);
            holder.ll_offline = (LinearLayout) convertView.findViewById(R.id.ll_offline);
            holder.tvAdvertCoinQty = (TextView) convertView.findViewById(R.id.tvAdvertCoinQty);
            holder.tvwzf_s = (TextView) convertView.findViewById(R.id.tvwzf_s);
            holder.tvzfb_s = (TextView) convertView.findViewById(R.id.tvzfb_s);
            holder.tvMachineNumber = (TextView) convertView.findViewById(R.id.tvMachineNumber);
            holder.tvMachineName = (TextView) convertView.findViewById(R.id.tvMachineName);
            holder.viewAdv = convertView.findViewById(R.id.viewAdv);
            holder.llAdv = (LinearLayout) convertView.findViewById(R.id.llAdv);
            holder.tvMacType = (TextView) convertView.findViewById(R.id.tvMacType);
            holder.offline_count = (TextView) convertView.findViewById(R.id.offline_count);

            holder.ll_profit.setOnClickListener(onlineProfitListener);
            holder.ll_online_start.setOnClickListener(onlineStartListener);
            holder.ll_offline.setOnClickListener(offlineListener);
            holder.llAdv.setOnClickListener(onadvListener);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These tags must be rewritten on every call, including for recycled views, because a
        // reused view now shows a different position. Without this, a tap would open the detail of
        // the row the view showed earlier.
        holder.ll_profit.setTag(position);
        holder.ll_online_start.setTag(position);
        holder.ll_offline.setTag(position);
        holder.llAdv.setTag(position);

        holder.tvMachineName.setText(alndsb.getMachineName());
        holder.tvMachineNumber.setText(mContext.getResources().getString(R.string.equ_num) + ":" + alndsb.getMachineNumber());

        // Each money value is formatted with Util.getDecimalPoint2 and followed by the main_yuan
        // string resource.
        holder.tvzfb_s.setText(Util.getDecimalPoint2(Double.valueOf(alndsb.getZfb_s())) + mContext.getResources().getString(R.string.main_yuan));
        holder.tvwzf_s.setText(Util.getDecimalPoint2(Double.valueOf(alndsb.getWzf_s())) + mContext.getResources().getString(R.string.main_yuan));
        holder.tvAdvertCoinQty.setText(Util.getDecimalPoint2(Double.valueOf(alndsb.getAdvertMoney())) + mContext.getResources().getString(R.string.main_yuan));

        // Worked case: with type 1, a bean whose isBFluex and isBSaleCoinMachine are both true
        // shows the xianjinduibi label with xj_s. If either flag is false, it shows xianxiatoubi
        // with tb_s. With type 0 or any other value, the xianjinduibi and xj_s pair is always
        // used.
        if(type == 1){
            if(alndsb.isBFluex() && alndsb.isBSaleCoinMachine()) {
                holder.tvMacType.setText(mContext.getResources().getString(R.string.xianjinduibi));
                holder.offline_count.setText(Util.getDecimalPoint2(Double.valueOf(alndsb.getXj_s())) + mContext.getResources().getString(R.string.main_yuan));
            }else{
                holder.tvMacType.setText(mContext.getResources().getString(R.string.xianxiatoubi));
                holder.offline_count.setText(Util.getDecimalPoint2(Double.valueOf(alndsb.getTb_s())) + mContext.getResources().getString(R.string.main_yuan));
            }
        }else{
            holder.tvMacType.setText(mContext.getResources().getString(R.string.xianjinduibi));
            holder.offline_count.setText(Util.getDecimalPoint2(Double.valueOf(alndsb.getXj_s())) + mContext.getResources().getString(R.string.main_yuan));
        }
        return convertView;
    }

    /**
     * Caches the child views found at inflation, so recycled rows skip findViewById.
     */
    class ViewHolder {
        LinearLayout ll_profit;
        LinearLayout ll_online_start;
        LinearLayout ll_offline;
        LinearLayout llAdv;

        TextView tvMachineNumber;
        TextView tvwzf_s;
        TextView tvzfb_s;
        TextView tvAdvertCoinQty;

        TextView tvMachineName;
        View viewAdv;
        TextView tvMacType;//机台类型
        TextView offline_count;

    }
}
