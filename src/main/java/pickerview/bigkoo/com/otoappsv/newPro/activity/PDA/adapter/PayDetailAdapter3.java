/*
 * Lists one row per PDAPlaceInfo with the machine name and five amounts: card openings, recharges,
 * card replacements, online payments and cash. Each amount area opens CashierOnlineActivity with a
 * Bundle. The Bundle holds the query dates given to the constructor, the row's place and machine
 * fields, and a KindType/BillType pair of comma-separated codes that selects what that area stands
 * for. Five listener objects are shared by all rows. Each finds its record through the row
 * position stored as the clicked view's tag during getView, so that tag is rewritten on every
 * bind.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.PDAPlaceInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.cashier.CashierOnlineActivity;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class PayDetailAdapter3 extends MyBaseAdapter<PDAPlaceInfo> {
    /**
     * The date range is fixed at construction and passed unchanged as "sDate" and "eDate" to every
     * launched screen, so a different range needs a new adapter.
     */
    private String sDate;
    private String eDate;

    public PayDetailAdapter3(Context context, String sDate, String eDate) {
        super(context);
        this.sDate = sDate;
        this.eDate = eDate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Listeners are attached only when a row is first inflated. They are shared instances that
        // read the row from the view's tag rather than capturing a position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cashier, null);
            viewHolder = new ViewHolder();

            viewHolder.tv_memberName = (TextView) convertView.findViewById(R.id.tv_memberName);
            viewHolder.tv_opneCard = (TextView) convertView.findViewById(R.id.tv_opneCard);
            viewHolder.tv_recharge = (TextView) convertView.findViewById(R.id.tv_recharge);
            viewHolder.tv_patchCard = (TextView) convertView.findViewById(R.id.tv_patchCard);
            viewHolder.tv_online = (TextView) convertView.findViewById(R.id.tv_online);
            viewHolder.tv_cash = (TextView) convertView.findViewById(R.id.tv_cash);

            viewHolder.ll_openCard = (LinearLayout) convertView.findViewById(R.id.ll_openCard);
            viewHolder.ll_openCard.setOnClickListener(onlineStartListener);
            viewHolder.ll_recharge = (LinearLayout) convertView.findViewById(R.id.ll_recharge);
            viewHolder.ll_recharge.setOnClickListener(offlineListener);
            viewHolder.ll_patchCard = (LinearLayout) convertView.findViewById(R.id.ll_patchCard);
            viewHolder.ll_patchCard.setOnClickListener(onListener);
            viewHolder.ll_online = (LinearLayout) convertView.findViewById(R.id.ll_online);
            viewHolder.ll_online.setOnClickListener(onlineListener);
            viewHolder.ll_cash = (LinearLayout) convertView.findViewById(R.id.ll_cash);
            viewHolder.ll_cash.setOnClickListener(cashListener);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Tags are reset on every bind, including recycled rows; without this, a recycled row
        // would open the record it showed before.
        viewHolder.ll_openCard.setTag(position);
        viewHolder.ll_recharge.setTag(position);
        viewHolder.ll_patchCard.setTag(position);
        viewHolder.ll_cash.setTag(position);
        viewHolder.ll_online.setTag(position);

        // Each amount goes through Double.valueOf and is formatted by Util.getDecimalPoint2. The
        // online column is built from getZfb_s() + getWzf_s(), so it draws on both of those
        // fields.
        viewHolder.tv_memberName.setText(list.get(position).getMachineName());
        viewHolder.tv_opneCard.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getNewCard_s())));
        viewHolder.tv_recharge.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getBuyPackage_s())));
        viewHolder.tv_patchCard.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getFillCard_s())));
        viewHolder.tv_cash.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getXj_s())));
        viewHolder.tv_online.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getZfb_s()+list.get(position).getWzf_s())));
        return convertView;
    }

    /**
     * Holds the views of one inflated row; the LinearLayouts serve both as click targets and as
     * carriers of the position tag.
     */
    class ViewHolder {
        TextView tv_cash;
        TextView tv_opneCard;
        TextView tv_patchCard;
        TextView tv_online;

        TextView tv_memberName;
        TextView tv_recharge;

        LinearLayout ll_cash;
        LinearLayout ll_openCard;
        LinearLayout ll_recharge;
        LinearLayout ll_patchCard;
        LinearLayout ll_online;
    }

    /**
     * Card-opening details: BillType 4101 alone, with KindType covering all three codes 5001, 5002
     * and 5003.
     */
    private View.OnClickListener onlineStartListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Integer position stored in getView, unboxed here to index the list.
            int pos = (int) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("Title", "开卡");
            bundle.putString("sDate", sDate);
            bundle.putString("eDate", eDate);
            bundle.putString("PlaceID", list.get(pos).getPlaceID());
            bundle.putString("PlaceName", list.get(pos).getPlaceName());
            bundle.putString("MachineNumber", list.get(pos).getMachineNumber());
            bundle.putString("MachineName", list.get(pos).getMachineName());
            bundle.putString("MachineID", list.get(pos).getMachineID());
            bundle.putString("KindType", "5001,5002,5003");
            bundle.putString("BillType", "4101");

            // All five listeners end in this same launch; only Title, KindType and BillType differ
            // between them.
            Util.goActivity(mContext, CashierOnlineActivity.class, bundle, false);
        }
    };
    /**
     * Recharge details: the same bundle as card opening except for Title and BillType 4001.
     */
    private View.OnClickListener offlineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("Title", "充值");
            bundle.putString("sDate", sDate);
            bundle.putString("eDate", eDate);
            bundle.putString("PlaceID", list.get(pos).getPlaceID());
            bundle.putString("PlaceName", list.get(pos).getPlaceName());
            bundle.putString("MachineNumber", list.get(pos).getMachineNumber());
            bundle.putString("MachineName", list.get(pos).getMachineName());
            bundle.putString("MachineID", list.get(pos).getMachineID());
            bundle.putString("KindType", "5001,5002,5003");
            bundle.putString("BillType", "4001");

            Util.goActivity(mContext, CashierOnlineActivity.class, bundle, false);
        }
    };
    /**
     * Card-replacement details with BillType 4103; every other key matches the other per-bill
     * listeners.
     */
    private View.OnClickListener onListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("Title", "补卡");
            bundle.putString("sDate", sDate);
            bundle.putString("eDate", eDate);
            bundle.putString("PlaceID", list.get(pos).getPlaceID());
            bundle.putString("PlaceName", list.get(pos).getPlaceName());
            bundle.putString("MachineNumber", list.get(pos).getMachineNumber());
            bundle.putString("MachineName", list.get(pos).getMachineName());
            bundle.putString("MachineID", list.get(pos).getMachineID());
            bundle.putString("KindType", "5001,5002,5003");
            bundle.putString("BillType", "4103");

            Util.goActivity(mContext, CashierOnlineActivity.class, bundle, false);
        }
    };
    /**
     * Online details invert the filter: BillType lists all three bill kinds 4101, 4001 and 4103,
     * while KindType drops 5001 and keeps 5002 and 5003. The title comes from the string resource
     * pay_online rather than a literal.
     */
    private View.OnClickListener onlineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("Title", mContext.getResources().getString(R.string.pay_online));
            bundle.putString("sDate", sDate);
            bundle.putString("eDate", eDate);
            bundle.putString("PlaceID", list.get(pos).getPlaceID());
            bundle.putString("PlaceName", list.get(pos).getPlaceName());
            bundle.putString("MachineNumber", list.get(pos).getMachineNumber());
            bundle.putString("MachineName", list.get(pos).getMachineName());
            bundle.putString("MachineID", list.get(pos).getMachineID());
            bundle.putString("KindType", "5002,5003");
            bundle.putString("BillType", "4101,4001,4103");

            Util.goActivity(mContext, CashierOnlineActivity.class, bundle, false);
        }
    };
    /**
     * Cash details use the same three bill kinds with KindType 5001 alone. Between them, cash and
     * online split the three KindType codes that the per-bill listeners pass together.
     */
    private View.OnClickListener cashListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("Title", "现金");
            bundle.putString("sDate", sDate);
            bundle.putString("eDate", eDate);
            bundle.putString("PlaceID", list.get(pos).getPlaceID());
            bundle.putString("PlaceName", list.get(pos).getPlaceName());
            bundle.putString("MachineNumber", list.get(pos).getMachineNumber());
            bundle.putString("MachineName", list.get(pos).getMachineName());
            bundle.putString("MachineID", list.get(pos).getMachineID());
            bundle.putString("KindType", "5001");
            bundle.putString("BillType", "4101,4001,4103");

            Util.goActivity(mContext, CashierOnlineActivity.class, bundle, false);
        }
    };
}
