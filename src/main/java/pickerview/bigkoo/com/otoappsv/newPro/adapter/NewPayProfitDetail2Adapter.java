/*
 * Binds per-machine earnings records into list rows and turns a tap on any section of a row into a
 * detail screen for that machine. Each row shows the machine's name and number, money by payment
 * channel, advertising income, gifts and coin counts. The start and end dates given to the
 * constructor are carried into every detail request. getView attaches the shared click listeners
 * once per inflated row, but it rewrites each section's tag with the current position on every
 * bind, and each listener reads that tag back to pick its record from the inherited list. Most
 * sections open NewDevicesProfitDetailOfPayActivity with a fixed kind code, while one section can
 * open a web page instead.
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

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.config.CommonUrl;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewLocationDetailsBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.NewDevicesProfitDetailOfPayActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Webview.CommonWebViewUrlActivity;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

public class NewPayProfitDetail2Adapter extends MyBaseAdapter<NewLocationDetailsBean> {

    /**
     * Date range of the rows, passed unchanged to every detail screen as sDate/eDate, or as
     * StartDate/EndDate in the web address.
     */
    private String sDate;
    private String eDate;
    private int type;

    public NewPayProfitDetail2Adapter(Context context, String sDate, String eDate, int type) {
        super(context);
        this.sDate = sDate;
        this.eDate = eDate;
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The record is fetched before the recycle check, and its fields fill the row once the
        // holder is ready.
        NewLocationDetailsBean newLocMachInfo = list.get(position);
        ViewHolder holder = null;
        // The listeners are adapter fields shared by all rows, so they are attached only when a
        // row is first inflated, and recycled rows keep them.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_pay_profit_detail, null);
            holder.ll_profit = (LinearLayout) convertView.findViewById(R.id.ll_profit);
            holder.ll_online_start = (LinearLayout) convertView.findViewById(R.id.ll_online_start);
            holder.ll_offline = (LinearLayout) convertView.findViewById(R.id.ll_offline);

            holder.tvAdvertCoinQty = (TextView) convertView.findViewById(R.id.tvAdvertCoinQty);
            holder.tvwzf_s = (TextView) convertView.findViewById(R.id.tvwzf_s);
            holder.tvzfb_s = (TextView) convertView.findViewById(R.id.tvzfb_s);
            holder.tvMachineNumber = (TextView) convertView.findViewById(R.id.tvMachineNumber);
            holder.tvMachineName = (TextView) convertView.findViewById(R.id.tvMachineName);
            holder.llAdv = (LinearLayout) convertView.findViewById(R.id.llAdv);
            holder.offline_count = (TextView) convertView.findViewById(R.id.offline_count);
            holder.llxx = (LinearLayout) convertView.findViewById(R.id.llxx);
            holder.llxj = (LinearLayout) convertView.findViewById(R.id.llxj);

            holder.ll_lp = (LinearLayout) convertView.findViewById(R.id.ll_lp);

            holder.tv_xx = (TextView) convertView.findViewById(R.id.tv_xx);
            holder.tv_xx_ = (TextView) convertView.findViewById(R.id.tv_xx_);
            holder.xj = (TextView) convertView.findViewById(R.id.xj);
            holder.tvlp = (TextView) convertView.findViewById(R.id.tvlp);
            holder.ll_profit.setOnClickListener(onlineProfitListener);
            holder.ll_online_start.setOnClickListener(onlineStartListener);


            holder.ll_offline.setOnClickListener(offlineListener);

            //广告收益
            holder.llAdv.setOnClickListener(onadvListener);
            holder.llxj.setOnClickListener(xjListener);

            holder.ll_lp.setOnClickListener(giftListener);

            holder.llxx.setOnClickListener(onListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // Tags must be rewritten on every bind, or a recycled row would hand the listeners the
        // position of the record it showed before.
        holder.ll_profit.setTag(position);
        holder.ll_online_start.setTag(position);
        holder.ll_offline.setTag(position);
        holder.llAdv.setTag(position);
        holder.llxj.setTag(position);
        holder.ll_lp.setTag(position);
        holder.llxx.setTag(position);

        holder.tvMachineName.setText(newLocMachInfo.getMachineName());
        holder.tvMachineNumber.setText(mContext.getResources().getString(R.string.equ_num) + ":" + newLocMachInfo.getMachineNumber());
        // Each money value goes through Double.valueOf and then Util.getDecimalPoint2, and then
        // gets the yuan suffix from resources.
        holder.tvzfb_s.setText(Util.getDecimalPoint2(Double.valueOf(newLocMachInfo.getZfb_s())) + mContext.getResources().getString(R.string.main_yuan));
        holder.tvwzf_s.setText(Util.getDecimalPoint2(Double.valueOf(newLocMachInfo.getWzf_s())) + mContext.getResources().getString(R.string.main_yuan));
        holder.tvAdvertCoinQty.setText(Util.getDecimalPoint2(Double.valueOf(newLocMachInfo.getAdvertMoney())) + mContext.getResources().getString(R.string.main_yuan));
        holder.xj.setText(Util.getDecimalPoint2(Double.valueOf(newLocMachInfo.getXj_s())) + mContext.getResources().getString(R.string.main_yuan));

        // The gift count is shown with the 个 counter suffix.
        holder.tvlp.setText(newLocMachInfo.getLp_s() + "个");

        // Only a record with both isBSaleCoinMachine and isBFluex true is labeled 线上兑币; every
        // other combination gets 线上投币.
        if (newLocMachInfo.isBSaleCoinMachine() && newLocMachInfo.isBFluex()) {
            holder.tv_xx_.setText("线上兑币");
        } else {
            holder.tv_xx_.setText("线上投币");
        }

        // Coin counts use Util.getDecimalPoint instead of getDecimalPoint2, followed by the 个
        // suffix.
        holder.tv_xx.setText(Util.getDecimalPoint(Double.valueOf(newLocMachInfo.getCloudCoins())) + "个");
        holder.offline_count.setText(Util.getDecimalPoint(Double.valueOf(newLocMachInfo.getTb_s())) + "个");
        return convertView;
    }

    /**
     * Holds the row's views: the LinearLayouts are the tappable sections, and the TextViews hold
     * their values.
     */
    class ViewHolder {
        LinearLayout ll_profit;
        LinearLayout ll_online_start;
        LinearLayout ll_offline;
        TextView tvAdvertCoinQty;
        TextView tvwzf_s;
        TextView tvzfb_s;
        TextView tvMachineName;
        TextView tvMachineNumber;
        LinearLayout llAdv;
        TextView offline_count;
        LinearLayout llxx;
        LinearLayout llxj;
        LinearLayout ll_lp;
        TextView tv_xx;
        TextView tv_xx_;
        TextView xj;
        TextView tvlp;
    }

    /**
     * Section ll_profit opens the payment detail screen with kind code 1004, sending the dates
     * plus the place and machine fields of the tapped record.
     */
    private View.OnClickListener onlineProfitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the boxed Integer position set in getView, and the cast unboxes it; every
            // listener below reads its record the same way.
            int index = (int) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("sDate", sDate);
            bundle.putString("eDate", eDate);
            bundle.putString("PlaceID", list.get(index).getPlaceID());
            bundle.putString("PlaceName", list.get(index).getPlaceName());
            bundle.putString("MachineNumber", list.get(index).getMachineNumber());
            bundle.putString("MachineName", list.get(index).getMachineName());
            bundle.putString("MachineID", list.get(index).getMachineID());
            bundle.putString("type", "1004");
            // Util.goActivity starts the target screen from mContext with the bundle, and every
            // native section ends this way.
            Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class, bundle, false);
        }
    };

    /**
     * Section ll_lp, the gift count, sends the same bundle with kind code 2002.
     */
    private View.OnClickListener giftListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("sDate", sDate);
            bundle.putString("eDate", eDate);
            bundle.putString("PlaceID", list.get(index).getPlaceID());
            bundle.putString("PlaceName", list.get(index).getPlaceName());
            bundle.putString("MachineNumber", list.get(index).getMachineNumber());
            bundle.putString("MachineName", list.get(index).getMachineName());
            bundle.putString("MachineID", list.get(index).getMachineID());
            bundle.putString("type", "2002");
            Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class, bundle, false);
        }
    };


    /**
     * Section ll_online_start sends kind code 1003.
     */
    private View.OnClickListener onlineStartListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("sDate", sDate);
            bundle.putString("eDate", eDate);
            bundle.putString("PlaceID", list.get(index).getPlaceID());
            bundle.putString("PlaceName", list.get(index).getPlaceName());
            bundle.putString("MachineNumber", list.get(index).getMachineNumber());
            bundle.putString("MachineName", list.get(index).getMachineName());
            bundle.putString("MachineID", list.get(index).getMachineID());
            bundle.putString("type", "1003");
            Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class, bundle, false);
        }
    };


    /**
     * Section llxj sends kind code 1002 and puts no PlaceName in the bundle.
     */
    private View.OnClickListener xjListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("sDate", sDate);
            bundle.putString("eDate", eDate);
            bundle.putString("PlaceID", list.get(index).getPlaceID());
            bundle.putString("MachineNumber", list.get(index).getMachineNumber());
            bundle.putString("MachineName", list.get(index).getMachineName());
            bundle.putString("MachineID", list.get(index).getMachineID());
            bundle.putString("type", "1002");
            Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class, bundle, false);
        }
    };

    /**
     * Section ll_offline sends kind code 1001, also without PlaceName.
     */
    private View.OnClickListener offlineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("sDate", sDate);
            bundle.putString("eDate", eDate);
            bundle.putString("PlaceID", list.get(index).getPlaceID());
            bundle.putString("MachineNumber", list.get(index).getMachineNumber());
            bundle.putString("MachineName", list.get(index).getMachineName());
            bundle.putString("MachineID", list.get(index).getMachineID());
            bundle.putString("type", "1001");
            Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class, bundle, false);
        }
    };


    /**
     * Section llAdv, the advertising income, sends kind code 4175.
     */
    private View.OnClickListener onadvListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("sDate", sDate);
            bundle.putString("eDate", eDate);
            bundle.putString("PlaceID", list.get(index).getPlaceID());
            bundle.putString("PlaceName", list.get(index).getPlaceName());
            bundle.putString("MachineNumber", list.get(index).getMachineNumber());
            bundle.putString("MachineName", list.get(index).getMachineName());
            bundle.putString("MachineID", list.get(index).getMachineID());
            bundle.putString("type", "4175");
            Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class, bundle, false);
        }
    };

    /**
     * Section llxx opens a web page in CommonWebViewUrlActivity when the ZYB preference is set,
     * and otherwise the native detail screen with the full bundle and kind code 1005.
     */
    private View.OnClickListener onListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            if (SharedPreferencesUtil.getBoolean(mContext, "ZYB", false)) {
                Map<String, String> map2 = new HashMap<>();
                map2.put("StartDate", sDate);
                map2.put("EndDate", eDate);
                map2.put("MachineID", list.get(index).getMachineID());
                map2.put("PlaceID", list.get(index).getPlaceID());
                // The machine name is encoded twice, so a space becomes %20 and then %2520; the
                // other values are appended without encoding.
                map2.put("deviceName", Uri.encode(Uri.encode(list.get(index).getMachineName())));
                map2.put("KindType", "1005");
                map2.put("token", UserInfo.getInstance().getToken());
                StringBuilder url2 = new StringBuilder(CommonUrl.getAppUrl(mContext) + "/merchant_html/#/pages/statistics/earnings/detail?");
                // Each HashMap entry prints as key=value through its toString and is followed by
                // &, in HashMap iteration order rather than insertion order; an entry
                // KindType=1005 adds "KindType=1005&".
                for (Map.Entry entry : map2.entrySet()) {
                    url2.append(entry);
                    url2.append("&");
                }
                // Drops the trailing & left by the loop; the map always holds seven entries, so
                // there is always one to remove.
                url2.deleteCharAt(url2.length() - 1);
                Intent intent = new Intent(mContext, CommonWebViewUrlActivity.class);
                intent.putExtra("url_type", "type_common");
                // The built address goes in the welcome_url extra, tagged with url_type
                // type_common.
                intent.putExtra("welcome_url", url2.toString());
                mContext.startActivity(intent);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("sDate", sDate);
                bundle.putString("eDate", eDate);
                bundle.putString("PlaceID", list.get(index).getPlaceID());
                bundle.putString("PlaceName", list.get(index).getPlaceName());
                bundle.putString("MachineNumber", list.get(index).getMachineNumber());
                bundle.putString("MachineName", list.get(index).getMachineName());
                bundle.putString("MachineID", list.get(index).getMachineID());
                bundle.putString("type", "1005");
                Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class, bundle, false);
            }
        }
    };




}
