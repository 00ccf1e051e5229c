/*
 * Shows one row per machine from PDAPayDetailBean, with the machine name and five money figures:
 * online pay, cash, card activation, recharge and card replacement. Each figure sits in a
 * LinearLayout wired to one of five listener instances shared by all rows, and every bind stores
 * the row position as that layout's tag. On a tap, the listener reads the tag back and builds a
 * Bundle. The Bundle holds a title, the sDate/eDate range given to the constructor, the row's
 * place and machine identifiers, and a KindType/BillType pair. The listener then opens
 * NewDevicesProfitDetailOfPDAActivity with it. The list, inflater and mContext come from
 * MyBaseAdapter.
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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PDAPayDetailBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.NewDevicesProfitDetailOfPDAActivity;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * 移动收付款详情adapter
 */
public class PDAPayDetailAdapter extends MyBaseAdapter<PDAPayDetailBean> {
    /**
     * The date range is forwarded unchanged to every detail screen; it stays fixed for the
     * adapter's life because nothing here reassigns it.
     */
    private String sDate = "";
    private String eDate = "";
    public PDAPayDetailAdapter(Context mContext,String sDate,String eDate) {
        super(mContext);
        this.sDate = sDate;
        this.eDate = eDate;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pda_pay_detail_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ll_payOnline = (LinearLayout) convertView.findViewById(R.id.ll_payOnline);
            // Listeners are attached once per inflated row and shared across rows; they learn
            // which row was tapped only from the view tag set below.
            viewHolder.ll_payOnline.setOnClickListener(payOnLineListener);
            viewHolder.ll_cash = (LinearLayout) convertView.findViewById(R.id.ll_cash);
            viewHolder.ll_cash.setOnClickListener(cashListener);
            viewHolder.ll_activateCard = (LinearLayout) convertView.findViewById(R.id.ll_activateCard);
            viewHolder.ll_activateCard.setOnClickListener(activateCardListener);
            viewHolder.ll_recharge = (LinearLayout) convertView.findViewById(R.id.ll_recharge);
            viewHolder.ll_recharge.setOnClickListener(rechargeListener);
            viewHolder.ll_supplementCard = (LinearLayout) convertView.findViewById(R.id.ll_supplementCard);
            viewHolder.ll_supplementCard.setOnClickListener(supplementCardListener);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_machineName);

            viewHolder.tv_payOnline = (TextView) convertView.findViewById(R.id.tv_payOnline);
            viewHolder.tv_cash = (TextView) convertView.findViewById(R.id.tv_cash);
            viewHolder.tv_activateCard = (TextView) convertView.findViewById(R.id.tv_activateCard);
            viewHolder.tv_recharge = (TextView) convertView.findViewById(R.id.tv_recharge);
            viewHolder.tv_supplementCard = (TextView) convertView.findViewById(R.id.tv_supplementCard);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Tags are refreshed on every bind, recycled rows included; without this a tap would open
        // the detail for whichever row last used this view.
        viewHolder.ll_payOnline.setTag(position);
        viewHolder.ll_cash.setTag(position);
        viewHolder.ll_activateCard.setTag(position);
        viewHolder.ll_recharge.setTag(position);
        viewHolder.ll_supplementCard.setTag(position);
        // Each figure is read from the bean at this position, turned into a Double and formatted
        // by Util.getDecimalPoint2; the online cell is built from both getWzf_s and getZfb_s.
        viewHolder.name.setText(list.get(position).getMachineName());
        viewHolder.tv_payOnline.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getWzf_s()+list.get(position).getZfb_s())));
        viewHolder.tv_cash.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getXj_s())));
        viewHolder.tv_activateCard.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getNewCard_s())));
        viewHolder.tv_recharge.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getBuyPackage_s())));
        viewHolder.tv_supplementCard.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getFillCard_s())));
        return convertView;

    }

    /**
     * Online payments: title from the pay_online string resource, KindType 5002 and 5003, and all
     * three bill types that the card listeners below split one per screen.
     */
    private View.OnClickListener payOnLineListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Unboxes the Integer position that getView stored on this layout.
            int position = (int) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("Title", mContext.getResources().getString(R.string.pay_online));
            bundle.putString("sDate", sDate);
            bundle.putString("eDate", eDate);
            bundle.putString("PlaceID", list.get(position).getPlaceID());
            bundle.putString("MachineNumber", list.get(position).getMachineNumber());
            bundle.putString("MachineName", list.get(position).getMachineName());
            bundle.putString("MachineID", list.get(position).getMachineID());
            // KindType and BillType are passed as comma-separated lists of codes.
            bundle.putString("KindType","5002,5003");
            bundle.putString("BillType","4101,4001,4103");
            Util.goActivity(mContext, NewDevicesProfitDetailOfPDAActivity.class, bundle, false);
        }
    };

    /**
     * Cash: the same bundle as the online listener, but with KindType 5001 alone and the same
     * three bill types.
     */
    private View.OnClickListener cashListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("Title", "现金");
            bundle.putString("sDate", sDate);
            bundle.putString("eDate", eDate);
            bundle.putString("PlaceID", list.get(position).getPlaceID());
            bundle.putString("MachineNumber", list.get(position).getMachineNumber());
            bundle.putString("MachineName", list.get(position).getMachineName());
            bundle.putString("MachineID", list.get(position).getMachineID());
            bundle.putString("KindType","5001");
            bundle.putString("BillType","4101,4001,4103");
            Util.goActivity(mContext, NewDevicesProfitDetailOfPDAActivity.class, bundle, false);

        }

    };

    /**
     * Card activation: all three KindType codes with BillType 4101 alone; PDAPayDetailInfoAdapter
     * labels 4101 with the same 开卡 text used as the title here.
     */
    private View.OnClickListener activateCardListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("Title", "开卡");
            bundle.putString("sDate", sDate);
            bundle.putString("eDate", eDate);
            bundle.putString("PlaceID", list.get(position).getPlaceID());
            bundle.putString("MachineNumber", list.get(position).getMachineNumber());
            bundle.putString("MachineName", list.get(position).getMachineName());
            bundle.putString("MachineID", list.get(position).getMachineID());
            bundle.putString("KindType","5001,5002,5003");
            bundle.putString("BillType","4101");
            Util.goActivity(mContext, NewDevicesProfitDetailOfPDAActivity.class, bundle, false);

        }

    };

    /**
     * Recharge: all three KindType codes with BillType 4001 alone, the code
     * PDAPayDetailInfoAdapter labels 充值.
     */
    private View.OnClickListener rechargeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("Title", "充值");
            bundle.putString("sDate", sDate);
            bundle.putString("eDate", eDate);
            bundle.putString("PlaceID", list.get(position).getPlaceID());
            bundle.putString("MachineNumber", list.get(position).getMachineNumber());
            bundle.putString("MachineName", list.get(position).getMachineName());
            bundle.putString("MachineID", list.get(position).getMachineID());
            bundle.putString("KindType","5001,5002,5003");
            bundle.putString("BillType","4001");
            Util.goActivity(mContext, NewDevicesProfitDetailOfPDAActivity.class, bundle, false);

        }

    };
    /**
     * Card replacement: all three KindType codes with BillType 4103 alone, the code
     * PDAPayDetailInfoAdapter labels 补卡.
     */
    private View.OnClickListener supplementCardListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("Title", "补卡");
            bundle.putString("sDate", sDate);
            bundle.putString("eDate", eDate);
            bundle.putString("PlaceID", list.get(position).getPlaceID());
            bundle.putString("MachineNumber", list.get(position).getMachineNumber());
            bundle.putString("MachineName", list.get(position).getMachineName());
            bundle.putString("MachineID", list.get(position).getMachineID());
            bundle.putString("KindType","5001,5002,5003");
            bundle.putString("BillType","4103");
            Util.goActivity(mContext, NewDevicesProfitDetailOfPDAActivity.class, bundle, false);

        }

    };

    /**
     * The five layouts are the tap targets carrying the position tags; the text views hold the
     * machine name and formatted figures.
     */
    class ViewHolder {
        TextView name, tv_payOnline, tv_cash, tv_activateCard, tv_recharge, tv_supplementCard;
        LinearLayout ll_payOnline, ll_cash, ll_activateCard, ll_recharge, ll_supplementCard;

    }
}
