/*
 * Binds a list of per-machine NewLocationDetailsBean records to rows that show the machine name,
 * an online pay total, cash, cb value, advertising coin quantity and service count. A stored
 * boolean preference, read on every bind, decides whether each column's container is shown. Rows
 * are recycled through a ViewHolder, and all rows share one click listener per column. getView
 * writes the row index into each container's tag so the listener can find the clicked record. A
 * click opens a detail screen for that machine with the adapter's fixed date range and a
 * column-specific type code; for the online column, the ZYB preference switches to a web page
 * whose query string is built by hand.
 */
package pickerview.bigkoo.com.otoappsv.newPro.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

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
 * 收益分析-交易明细
 */
public class PayDetailAdapter2 extends MyBaseAdapter<NewLocationDetailsBean> {
    /**
     * Start and end of the date range, set only in the constructor and passed unchanged by every
     * click handler, so showing another range takes a new adapter.
     */
    private String sDate;
    private String eDate;

    public PayDetailAdapter2(Context context, String sDate,String eDate) {
        super(context);
        this.sDate=sDate;
        this.eDate=eDate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its views are looked up once. A recycled row gets its holder back from the tag instead.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pay_detail_item2, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_machineName);
            holder.payOnline_2=(TextView) convertView.findViewById(R.id.tv_pay_online_2);
            holder.cash_2=(TextView) convertView.findViewById(R.id.tv_cash_2);
            holder.cb_2=(TextView) convertView.findViewById(R.id.tv_cb_2);
            holder.adv_2=(TextView) convertView.findViewById(R.id.tv_adv_2);
            holder.tv_server_count = (TextView) convertView.findViewById(R.id.tv_server_count);

            holder.ll_server_count = (LinearLayout) convertView.findViewById(R.id.ll_server_count);


            holder.ll_payOnline_2=(LinearLayout) convertView.findViewById(R.id.ll_payOnline_2);
            // One listener instance serves every row, so the listener cannot know its row from the
            // container alone; the position tag set below is what links a click to a record.
            holder.ll_payOnline_2.setOnClickListener(onlineStartListener);
            holder.ll_cash_2=(LinearLayout) convertView.findViewById(R.id.ll_cash_2);
            holder.ll_cash_2.setOnClickListener(xjListener);
            holder.ll_cb_2=(LinearLayout) convertView.findViewById(R.id.ll_cb_2);
            holder.ll_cb_2.setOnClickListener(cbListener);
            holder.ll_adv_2=(LinearLayout) convertView.findViewById(R.id.ll_adv_2);
            holder.ll_adv_2.setOnClickListener(onadvListener);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Tags are rewritten on every bind because recycled rows keep their old tag. For example,
        // a row first built for position 0 and reused for position 7 gets tag 7 here, so a click
        // opens record 7 rather than record 0.
        holder.ll_payOnline_2.setTag(position);
        holder.ll_cash_2.setTag(position);
        holder.ll_cb_2.setTag(position);
        holder.ll_adv_2.setTag(position);

        holder.name.setText(list.get(position).getMachineName());
        // Visibility is decided again on each bind, so a changed preference takes effect on rows
        // as they are rebound; hidden columns skip setting their text.
        if(SharedPreferencesUtil.getBoolean(mContext,"case2_1",true)){
            holder.ll_payOnline_2.setVisibility(View.VISIBLE);
            // The online column shows getWzf_s() and getZfb_s() joined with + before formatting,
            // rather than either value alone.
            holder.payOnline_2.setText(Util.getDecimalPoint2(list.get(position).getWzf_s()+list.get(position).getZfb_s()));
        }else{
            holder.ll_payOnline_2.setVisibility(View.GONE);
        }
        if(SharedPreferencesUtil.getBoolean(mContext,"case2_2",true)){
            holder.ll_cash_2.setVisibility(View.VISIBLE);
            holder.cash_2.setText(Util.getDecimalPoint2(list.get(position).getXj_s()));
        }else{
            holder.ll_cash_2.setVisibility(View.GONE);
        }
        if(SharedPreferencesUtil.getBoolean(mContext,"case2_3",true)){
            holder.ll_cb_2.setVisibility(View.VISIBLE);
            holder.cb_2.setText(Util.getDecimalPoint(list.get(position).getCb_s()));
        }else{
            holder.ll_cb_2.setVisibility(View.GONE);
        }
        if(SharedPreferencesUtil.getBoolean(mContext,"case2_4",true)){
            holder.ll_adv_2.setVisibility(View.VISIBLE);
            holder.adv_2.setText(Util.getDecimalPoint2(list.get(position).getAdvertCoinQty()));
        }else{
            holder.ll_adv_2.setVisibility(View.GONE);
        }
        // Like the columns above (and the box in the popup), the service count is shown unless its
        // preference has been stored as false.
        if(SharedPreferencesUtil.getBoolean(mContext,"case2_8",true)){
            holder.ll_server_count.setVisibility(View.VISIBLE);
            // Joining with an empty string hands setText text; if the count is an int, passing it
            // directly would select setText(int), which looks up a string resource by that id.
            holder.tv_server_count.setText(""+list.get(position).getServiceCount());
        }else{
            holder.ll_server_count.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Holds each row's views, found once at inflation and kept in the row's tag, so rebinding a
     * recycled row does no findViewById calls.
     */
    class ViewHolder {
        TextView name;
        TextView payOnline_2,cash_2,cb_2,adv_2,tv_server_count;
        LinearLayout ll_payOnline_2,ll_cash_2,ll_cb_2,ll_adv_2,ll_server_count;
    }

    /**
     * Handles clicks on the online pay column; it has two destinations, chosen by the ZYB
     * preference at click time.
     */
    private View.OnClickListener onlineStartListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unboxes the Integer that getView stored in the tag, then uses it to index the
            // adapter's list.
            int position = (int) v.getTag();
            // With ZYB false or unset, control goes to the native detail screen in the else
            // branch.
            if(SharedPreferencesUtil.getBoolean(mContext,"ZYB",false)){
                Map<String, String> obj = new HashMap<>();
                obj.put("StartDate", sDate);
                obj.put("EndDate", eDate);
                obj.put("MachineID", list.get(position).getMachineID());
                obj.put("PlaceID", list.get(position).getPlaceID());
                // Uri.encode is applied twice, so each percent sign from the first pass is encoded
                // again; for example, a space becomes %20 and then %2520.
                obj.put("deviceName",
                        Uri.encode(Uri.encode(list
                                .get(position).getMachineName())));
                obj.put("KindType", "1003,1004");
                obj.put("token", UserInfo.getInstance().getToken());
                StringBuilder sb = new StringBuilder();
                sb.append(CommonUrl
                        .getAppUrl(mContext)
                        + "/merchant_html/#/pages/statistics/earnings/detail?");
                // Each Map.Entry prints as key=value, so appending entries builds the query pairs.
                // HashMap iteration order is not insertion order, so parameter order in the URL is
                // not fixed. Only deviceName is encoded; the other values go in as they are.
                for (Map.Entry<String, String > entry : obj.entrySet()) {
                    sb.append(entry);
                    sb.append("&");
                }
                // The map always holds seven entries, so the loop always leaves exactly one
                // trailing ampersand to remove; for example, "...detail?A=1&B=2&" becomes
                // "...detail?A=1&B=2".
                sb.deleteCharAt(sb.length() - 1);
                // The web view activity gets the complete URL under welcome_url, with url_type set
                // to type_common.
                Intent intent = new Intent(mContext, CommonWebViewUrlActivity.class);
                intent.putExtra("url_type", "type_common");
                intent.putExtra("welcome_url", sb.toString());
                mContext.startActivity(intent);
            }else{
                // The native branch sends the same date range and type codes as the web branch,
                // but as Bundle strings that also carry the title, machine number and name.
                Bundle bundle=new Bundle();
                bundle.putString("Title",mContext.getResources().getString(R.string.profit_pay_online));
                bundle.putString("sDate",sDate);
                bundle.putString("eDate",eDate);
                bundle.putString("PlaceID",list.get(position).getPlaceID());
                bundle.putString("MachineNumber",list.get(position).getMachineNumber());
                bundle.putString("MachineName",list.get(position).getMachineName());
                bundle.putString("MachineID",list.get(position).getMachineID());
                bundle.putString("type","1003,1004");
                Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class,bundle,false);
            }
        }
    };

    /**
     * Builds the same bundle as the native online branch, with the token title and type 1001.
     */
    private View.OnClickListener offlineListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            Bundle bundle=new Bundle();
            bundle.putString("Title",mContext.getResources().getString(R.string.profit_token));
            bundle.putString("sDate",sDate);
            bundle.putString("eDate",eDate);
            bundle.putString("PlaceID",list.get(position).getPlaceID());
            bundle.putString("MachineNumber",list.get(position).getMachineNumber());
            bundle.putString("MachineName",list.get(position).getMachineName());
            bundle.putString("MachineID",list.get(position).getMachineID());
            bundle.putString("type","1001");
            Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class,bundle,false);
        }
    };

    /**
     * Same bundle pattern, with the e-token title and type 1005.
     */
    private View.OnClickListener onListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            Bundle bundle=new Bundle();
            bundle.putString("Title",mContext.getResources().getString(R.string.profit_e_token));
            bundle.putString("sDate",sDate);
            bundle.putString("eDate",eDate);
            bundle.putString("PlaceID",list.get(position).getPlaceID());
            bundle.putString("MachineNumber",list.get(position).getMachineNumber());
            bundle.putString("MachineName",list.get(position).getMachineName());
            bundle.putString("MachineID",list.get(position).getMachineID());
            bundle.putString("type","1005");
            Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class,bundle,false);
        }
    };

    /**
     * Same bundle pattern, with the prize title and type 2002.
     */
    private View.OnClickListener giftListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            Bundle bundle=new Bundle();
            bundle.putString("Title",mContext.getResources().getString(R.string.profit_prize));
            bundle.putString("sDate",sDate);
            bundle.putString("eDate",eDate);
            bundle.putString("PlaceID",list.get(position).getPlaceID());
            bundle.putString("MachineNumber",list.get(position).getMachineNumber());
            bundle.putString("MachineName",list.get(position).getMachineName());
            bundle.putString("MachineID",list.get(position).getMachineID());
            bundle.putString("type","2002");
            Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class,bundle,false);
        }
    };

    /**
     * Attached to the cash column in getView; opens the detail screen with the cash title and type
     * 1002.
     */
    private View.OnClickListener xjListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();

            Bundle bundle = new Bundle();
            bundle.putString("Title", mContext.getResources().getString(R.string.profit_cash_pay));
            bundle.putString("sDate", sDate);
            bundle.putString("eDate", eDate);
            bundle.putString("PlaceID", list.get(position).getPlaceID());
            bundle.putString("MachineNumber", list.get(position).getMachineNumber());
            bundle.putString("MachineName", list.get(position).getMachineName());
            bundle.putString("MachineID", list.get(position).getMachineID());
            bundle.putString("type", "1002");
            Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class, bundle, false);
        }
    };

    /**
     * Attached to the cb column in getView; opens the detail screen with the out-coin title and
     * type 2003.
     */
    private View.OnClickListener cbListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            Bundle bundle=new Bundle();
            bundle.putString("Title",mContext.getResources().getString(R.string.profit_out_coin));
            bundle.putString("sDate",sDate);
            bundle.putString("eDate",eDate);
            bundle.putString("PlaceID",list.get(position).getPlaceID());
            bundle.putString("MachineNumber",list.get(position).getMachineNumber());
            bundle.putString("MachineName",list.get(position).getMachineName());
            bundle.putString("MachineID",list.get(position).getMachineID());
            bundle.putString("type","2003");
            Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class,bundle,false);
        }
    };

    /**
     * Attached to the advertising column in getView; opens the detail screen with the advertising
     * title.
     */
    private View.OnClickListener onadvListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            Bundle bundle=new Bundle();
            bundle.putString("Title",mContext.getResources().getString(R.string.profit_advertising));
            bundle.putString("sDate",sDate);
            bundle.putString("eDate",eDate);
            bundle.putString("PlaceID",list.get(position).getPlaceID());
            bundle.putString("MachineNumber",list.get(position).getMachineNumber());
            bundle.putString("MachineName",list.get(position).getMachineName());
            bundle.putString("MachineID",list.get(position).getMachineID());
            // Four type codes travel as one comma-separated string, in the same form as
            // "1003,1004" for the online column.
            bundle.putString("type","4175,4178,4184,1009");
            Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class,bundle,false);
        }
    };

}
