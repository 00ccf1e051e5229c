/*
 * Binds one list row per device (NewLocationDetailsBean) for the pay statistics list, showing the
 * machine name plus amount columns whose visibility follows stored preference flags, and opens a
 * detail screen when a column is tapped. The start and end dates given to the constructor are kept
 * for the adapter's lifetime and copied into every detail request. getView stores the row position
 * in the tag of each clickable column, and the shared click listeners read that tag back to pick
 * the device from the inherited list. Most listeners open NewDevicesProfitDetailOfPayActivity with
 * a Bundle carrying a type code; the online-pay listener may instead build a query URL and open it
 * in CommonWebViewUrlActivity.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.config.CommonUrl;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewLocationDetailsBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.NewDevicesProfitDetailOfPayActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Webview.CommonWebViewUrlActivity;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * 描述: 设备->付费统计adapter
 */
public class PayDetailAdapter3 extends MyBaseAdapter<NewLocationDetailsBean > {

    /**
     * Date range fixed at construction and sent unchanged with every tap, as "sDate"/"eDate"
     * extras or as StartDate/EndDate URL parameters; showing another range needs a new adapter.
     */
    private String sDate,eDate;
    public PayDetailAdapter3(Context context, String sDate, String eDate) {
        super(context);
        this.sDate=sDate;
        this.eDate=eDate;
    }

    /**
     * Each optional column follows its own preference flag and is hidden again on every bind, so a
     * recycled row never keeps a column from another row. The blocks for "case4_1", "case4_2",
     * "case4_4" and "case4_8" default to visible when no flag is stored, as the popup's boxes and
     * the header columns do.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Standard view recycling: views are looked up and listeners attached only when a row is
        // first inflated, and later binds reuse the holder kept in the row's tag.
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null root gives a detached view, so ListView attaches it itself
            // when getView returns it.
            convertView = inflater.inflate(R.layout.pay_detail_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name = convertView.findViewById(R.id.tv_machineName);
            viewHolder.payOnline_1 = convertView.findViewById(R.id.tv_pay_online_1);
            viewHolder.totalOffline_1 = convertView.findViewById(R.id.tv_totalOffline_1);
            viewHolder.totalOnline_1 = convertView.findViewById(R.id.tv_totalOnline_1);
            viewHolder.lp_1 = convertView.findViewById(R.id.tv_lp_1);
            viewHolder.adv_1 = convertView.findViewById(R.id.tv_adv_1);
            viewHolder.cash_1 = convertView.findViewById(R.id.tv_cash_1);
            viewHolder.ticket_1 = convertView.findViewById(R.id.tv_ticket_1);
            viewHolder.tv_server_count = convertView.findViewById(R.id.tv_server_count);
            viewHolder.ll_server_count = convertView.findViewById(R.id.ll_server_count);
            viewHolder.ll_payOnline_1 = convertView.findViewById(R.id.ll_payOnline_1);
            // One listener instance serves every row; it never captures a position and relies on
            // the tag set below on each bind.
            viewHolder.ll_payOnline_1.setOnClickListener(onlineStartListener);
            viewHolder.ll_totalOffline_1 = convertView.findViewById(R.id.ll_totalOffline_1);
            viewHolder.ll_totalOffline_1.setOnClickListener(offlineListener);
            viewHolder.ll_totalOnline_1 = convertView.findViewById(R.id.ll_totalOnline_1);
            viewHolder.ll_totalOnline_1.setOnClickListener(onListener);
            viewHolder.ll_lp_1 = convertView.findViewById(R.id.ll_lp_1);
            viewHolder.ll_lp_1.setOnClickListener(giftListener);
            viewHolder.ll_adv_1 = convertView.findViewById(R.id.ll_adv_1);
            viewHolder.ll_adv_1.setOnClickListener(onadvListener);
            viewHolder.ll_cash_1 = convertView.findViewById(R.id.ll_cash_1);
            viewHolder.ll_cash_1.setOnClickListener(xjListener);
            viewHolder.ll_ticket_1 = convertView.findViewById(R.id.ll_ticket_1);
            viewHolder.ll_ticket_1.setOnClickListener(ticketListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Tags are set on every bind, outside the inflate branch, because a recycled row still
        // carries the position of the row it showed before. For example, when the view that showed
        // row 0 is reused for row 12, its tags become 12, so a tap opens row 12's device and not
        // row 0's.
        viewHolder.ll_payOnline_1.setTag(position);
        viewHolder.ll_totalOffline_1.setTag(position);
        viewHolder.ll_totalOnline_1.setTag(position);
        viewHolder.ll_lp_1.setTag(position);
        viewHolder.ll_adv_1.setTag(position);
        viewHolder.ll_cash_1.setTag(position);
        viewHolder.ll_ticket_1.setTag(position);

        viewHolder.name.setText(list.get(position).getMachineName());
        if(SharedPreferencesUtil.getBoolean(mContext, "case4_1", true)){
            viewHolder.ll_payOnline_1.setVisibility(View.VISIBLE);
                // The online amount comes from getWzf_s and getZfb_s, run through Double.valueOf
                // and Util.getDecimalPoint2; unlike the cash column, this has no fallback for an
                // empty result.
                viewHolder.payOnline_1.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getWzf_s()+list.get(position).getZfb_s())));
        }else {
            viewHolder.ll_payOnline_1.setVisibility(View.GONE);
        }
        if(SharedPreferencesUtil.getBoolean(mContext, "case4_2", true)){
            viewHolder.ll_cash_1.setVisibility(View.VISIBLE);
            // The raw cash value is formatted once only to test for an empty result, so
            // Double.valueOf on the next line is reached only when that test passes; otherwise
            // "0.00" is shown.
            if(!TextUtils.isEmpty(Util.getDecimalPoint2(list.get(position).getXj_s()))){
                viewHolder.cash_1.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getXj_s())));
            }else {
                viewHolder.cash_1.setText("0.00");
            }
        }else {
            viewHolder.ll_cash_1.setVisibility(View.GONE);
        }
        if(SharedPreferencesUtil.getBoolean(mContext, "case4_4", true)){
            viewHolder.ll_adv_1.setVisibility(View.VISIBLE);
        // The advert coin quantity gets the same Double.valueOf and format steps as the online
        // amount, with no empty check.
        viewHolder.adv_1.setText(Util.getDecimalPoint2(Double.valueOf(list.get(position).getAdvertCoinQty())));
        }else {
            viewHolder.ll_adv_1.setVisibility(View.GONE);
        }
        if(SharedPreferencesUtil.getBoolean(mContext, "case4_8", true)){
            viewHolder.ll_server_count.setVisibility(View.VISIBLE);
            // Appending "" hands setText a CharSequence, so the count is shown as text; a bare int
            // would be read as a string resource id.
            viewHolder.tv_server_count.setText(list.get(position).getServiceCount()+"");
        }else {
            viewHolder.ll_server_count.setVisibility(View.GONE);
        }
        //这些栏目始终隐藏
        viewHolder.ll_totalOffline_1.setVisibility(View.GONE);
        viewHolder.ll_totalOnline_1.setVisibility(View.GONE);
        viewHolder.ll_lp_1.setVisibility(View.GONE);
        viewHolder.ll_ticket_1.setVisibility(View.GONE);

        return convertView;
    }

    private View.OnClickListener onlineStartListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unboxes the Integer that getView stored. The list is read at click time, so this
            // expects the list to be unchanged since the row was last bound.
            int position = (int) v.getTag();
            // The "ZYB" flag, false when nothing is stored, chooses between the native detail
            // screen and the web detail page.
            boolean i= SharedPreferencesUtil.getBoolean(mContext, "ZYB",false);
            if(!i) {
                Bundle extras = new Bundle();
                extras.putString("Title", mContext.getResources().getString(R.string.profit_pay_online));
                extras.putString("sDate", sDate);
                extras.putString("eDate", eDate);
                extras.putString("PlaceID", list.get(position).getPlaceID());
                extras.putString("PlaceName", list.get(position).getPlaceName());
                extras.putString("MachineNumber", list.get(position).getMachineNumber());
                extras.putString("MachineName", list.get(position).getMachineName());
                extras.putString("MachineID", list.get(position).getMachineID());
                // The same comma-separated type string is sent as KindType in the web branch
                // below, so both paths ask for the same records.
                extras.putString("type", "1003,1004");
                Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class, extras, false);
            }else {
                // The web branch puts its parameters in a HashMap, so their order in the URL
                // follows HashMap iteration and is not fixed.
                Map<String,String> param = new HashMap<>();
                param.put("StartDate",sDate);
                param.put("EndDate",eDate);
                param.put("MachineID", list.get(position).getMachineID());
                param.put("PlaceID",list.get(position).getPlaceID());
                // The machine name is encoded twice, so a space becomes "%20" after the first pass
                // and "%2520" after the second. Every other value is appended without encoding.
                param.put("deviceName", Uri.encode(Uri.encode(list.get(position).getMachineName())));
                param.put("KindType", "1003,1004");
                param.put("token",UserInfo.getInstance().getToken());

                // The query string follows "?" inside the hash route of the page path built on
                // CommonUrl.getAppUrl.
                StringBuilder url_all = new StringBuilder(CommonUrl.getAppUrl(mContext) + "/merchant_html/#/pages/statistics/earnings/detail?");
                for (Map.Entry<String, String> entry:param.entrySet()){
                    // A HashMap entry's toString gives "key=value", so each entry becomes
                    // "key=value&", for example "KindType=1003,1004&".
                    url_all.append(entry).append("&");
                }
                // Removes the trailing "&" left by the loop; the map always holds seven entries,
                // so there is always one to remove.
                url_all.deleteCharAt(url_all.length()-1);
                Intent intent1 = new Intent(mContext, CommonWebViewUrlActivity.class);
                // The web activity reads the full URL from the "welcome_url" extra, with
                // "url_type" set to "type_common".
                intent1.putExtra("url_type", "type_common");
                intent1.putExtra("welcome_url", url_all.toString());
                mContext.startActivity(intent1);
            }

        }
    };
    /**
     * Opens the token detail with type "1001". Unlike the online-pay listener, it sends no
     * PlaceName.
     */
    private View.OnClickListener offlineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            Bundle extras = new Bundle();
            extras.putString("Title", mContext.getResources().getString(R.string.profit_token));
            extras.putString("sDate", sDate);
            extras.putString("eDate", eDate);
            extras.putString("PlaceID", list.get(position).getPlaceID());
            extras.putString("MachineNumber", list.get(position).getMachineNumber());
            extras.putString("MachineName", list.get(position).getMachineName());
            extras.putString("MachineID", list.get(position).getMachineID());
            extras.putString("type", "1001");
            Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class, extras, false);
        }
    };
    /**
     * Opens the e-token detail with type "1005" and includes PlaceName.
     */
    private View.OnClickListener onListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            Bundle extras = new Bundle();
            extras.putString("Title", mContext.getResources().getString(R.string.profit_e_token));
            extras.putString("sDate", sDate);
            extras.putString("eDate", eDate);
            extras.putString("PlaceID", list.get(position).getPlaceID());
            extras.putString("PlaceName", list.get(position).getPlaceName());
            extras.putString("MachineNumber", list.get(position).getMachineNumber());
            extras.putString("MachineName", list.get(position).getMachineName());
            extras.putString("MachineID", list.get(position).getMachineID());
            extras.putString("type", "1005");
            Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class, extras, false);
        }
    };
    /**
     * Opens the prize detail with type "2002" and includes PlaceName.
     */
    private View.OnClickListener giftListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            Bundle extras = new Bundle();
            extras.putString("Title", mContext.getResources().getString(R.string.profit_prize));
            extras.putString("sDate", sDate);
            extras.putString("eDate", eDate);
            extras.putString("PlaceID", list.get(position).getPlaceID());
            extras.putString("PlaceName", list.get(position).getPlaceName());
            extras.putString("MachineNumber", list.get(position).getMachineNumber());
            extras.putString("MachineName", list.get(position).getMachineName());
            extras.putString("MachineID", list.get(position).getMachineID());
            extras.putString("type", "2002");
            Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class, extras, false);
        }
    };
    /**
     * Opens the cash detail with type "1002". Like the token listener, it sends no PlaceName.
     */
    private View.OnClickListener xjListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            Bundle extras = new Bundle();
            extras.putString("Title", mContext.getResources().getString(R.string.profit_cash_pay));
            extras.putString("sDate", sDate);
            extras.putString("eDate", eDate);
            extras.putString("PlaceID", list.get(position).getPlaceID());
            extras.putString("MachineNumber", list.get(position).getMachineNumber());
            extras.putString("MachineName", list.get(position).getMachineName());
            extras.putString("MachineID", list.get(position).getMachineID());
            extras.putString("type", "1002");
            Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class, extras, false);
        }
    };
    /**
     * Builds a detail request with type "2003" and the profit_out_coin title, without PlaceName.
     */
    private View.OnClickListener cbListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            Bundle extras = new Bundle();
            extras.putString("Title", mContext.getResources().getString(R.string.profit_out_coin));
            extras.putString("sDate", sDate);
            extras.putString("eDate", eDate);
            extras.putString("PlaceID", list.get(position).getPlaceID());
            extras.putString("MachineNumber", list.get(position).getMachineNumber());
            extras.putString("MachineName", list.get(position).getMachineName());
            extras.putString("MachineID", list.get(position).getMachineID());
            extras.putString("type", "2003");
            Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class, extras, false);
        }
    };
    /**
     * Opens the advertising detail with four comma-separated type codes in one string.
     */
    private View.OnClickListener onadvListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            Bundle extras = new Bundle();
            extras.putString("Title", mContext.getResources().getString(R.string.profit_advertising));
            extras.putString("sDate", sDate);
            extras.putString("eDate", eDate);
            extras.putString("PlaceID", list.get(position).getPlaceID());
            extras.putString("PlaceName", list.get(position).getPlaceName());
            extras.putString("MachineNumber", list.get(position).getMachineNumber());
            extras.putString("MachineName", list.get(position).getMachineName());
            extras.putString("MachineID", list.get(position).getMachineID());
            extras.putString("type", "4175,4178,4184,1009");
            Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class, extras, false);
        }
    };
    /**
     * Opens a detail with type "2001". It is the only listener that also sends ControlNumber.
     */
    private View.OnClickListener ticketListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            Bundle extras = new Bundle();
            extras.putString("Title", mContext.getResources().getString(R.string.profit_advertising));
            extras.putString("sDate", sDate);
            extras.putString("eDate", eDate);
            extras.putString("PlaceID", list.get(position).getPlaceID());
            extras.putString("PlaceName", list.get(position).getPlaceName());
            extras.putString("MachineNumber", list.get(position).getMachineNumber());
            extras.putString("MachineName", list.get(position).getMachineName());
            extras.putString("MachineID", list.get(position).getMachineID());
            extras.putString("type", "2001");
            extras.putString("ControlNumber", list.get(position).getControlNumber());
            Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class, extras, false);
        }
    };



    /**
     * Caches a row's view lookups. It is stored in the row view's tag so that findViewById runs
     * only when a row is inflated. The ll_* containers carry the click listeners and the position
     * tags, and their visibility is what the preference flags switch.
     */
    class ViewHolder {
        public TextView name;
        public TextView payOnline_1;//在线支付
        public TextView totalOffline_1;//投币计费
        public TextView totalOnline_1;//兑分计费
        public TextView lp_1;//礼品
        public TextView adv_1;//广告
        public TextView cash_1;//现金
        public TextView ticket_1;//彩票
        public TextView tv_server_count;//扫码支付次数
        public LinearLayout ll_payOnline_1;
        public LinearLayout ll_totalOffline_1;
        public LinearLayout ll_totalOnline_1;
        public LinearLayout ll_lp_1;
        public LinearLayout ll_adv_1;
        public LinearLayout ll_cash_1;
        public LinearLayout ll_ticket_1;
        public LinearLayout ll_server_count;

    }


}
