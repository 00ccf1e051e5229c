/*
 * Shows a revenue breakdown for one machine at a place over a date range, using only values handed
 * in through intent extras; no request is sent, so ObjectMessage, onLoad and onRefresh are empty.
 * init copies the extras into fields and text views, choosing which offline figure and label to
 * show from tb and off. Tapping a section maps it to a kind code in onClick. goNext then opens the
 * matching detail either as a native screen fed by a Bundle or, when the ZYB preference is true,
 * as a web page whose query string is built from the same fields.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Overdue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.CommonUrl;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.NewDevicesProfitDetailOfPayActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Webview.CommonWebViewUrlActivity;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 收入统计详情
 */
@ContentView(R.layout.activity_newpay_profit_detail)
public class NewPayProfitDetailActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    @ViewInject(R.id.location)
    TextView location;
    @ViewInject(R.id.time)
    TextView time;
    @ViewInject(R.id.tvTo)
    TextView tvTo;
    @ViewInject(R.id.tvEndTime)
    TextView tvEndTime;
    @ViewInject(R.id.tvMachineName)
    private TextView tvMachineName;
    @ViewInject(R.id.tvMachineNumber)
    private TextView tvMachineNumber;
    @ViewInject(R.id.tvwzf_s)
    private TextView tvwzf_s;
    @ViewInject(R.id.tvzfb_s)
    private TextView tvzfb_s;
    @ViewInject(R.id.tvAdvertCoinQty)
    private TextView tvAdvertCoinQty;
    @ViewInject(R.id.offline_count)
    private TextView offline_count;
    @ViewInject(R.id.tvMacType)
    private TextView tvMacType;

    @ViewInject(R.id.ll_online_start)//收益实时争先
    private LinearLayout ll_online_start;
    @ViewInject(R.id.ll_offline)//线下提成
    private LinearLayout ll_offline;
    @ViewInject(R.id.llAdv)//广告提成
    private LinearLayout llAdv;
    @ViewInject(R.id.ll_profit)//分成统计
    private LinearLayout ll_profit;
    @ViewInject(R.id.listView)
    private AutoListView listView;
    /**
     * Date strings taken verbatim from extras; they are forwarded unchanged to detail screens, and
     * equality between them switches the header to a single date.
     */
    private String sDate, eDate;

    private String machineId;               //売机id
    private String machineName;
    private String machineNumber;
    private String placeID;
    private String placeName; //来源地点
    /**
     * tb and off hold numeric strings parsed with Double.valueOf; which of the two is positive
     * decides the offline label and whether the offline section can be opened.
     */
    private String name, num, classname, wx, zfb, ad, off, tb;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_offline:
                //只有 tb 与 off 其中一个有值时才跳转
                if ((Double.valueOf(tb) > 0) && (Double.valueOf(off) == 0)) {
                    goNext("1001");
                } else if ((Double.valueOf(tb) == 0) && (Double.valueOf(off) > 0)) {
                    goNext("1002");
                }
                break;
            case R.id.ll_online_start:
                goNext("1003");
                break;
            case R.id.llAdv:
                goNext("4175");
                break;
            case R.id.ll_profit:
                goNext("1004");
                break;
        }
    }

    private void goNext(String type) {
        // The ZYB preference, defaulting to false, selects the web page path; otherwise the native
        // detail activity gets the same values in a Bundle.
        if (!SharedPreferencesUtil.getBoolean(mContext, "ZYB", false)) {
            Bundle bundle = new Bundle();
            bundle.putString("sDate", sDate);
            bundle.putString("eDate", eDate);
            bundle.putString("PlaceID", placeID);
            bundle.putString("PlaceName", placeName);
            bundle.putString("type", type);
            bundle.putString("MachineID", machineId);
            bundle.putString("MachineName", machineName);
            bundle.putString("MachineNumber", machineNumber);
            Util.goActivity(mContext, NewDevicesProfitDetailOfPayActivity.class, bundle, false);

        } else {
            HashMap<String, String> param = new HashMap<>();
            param.put("StartDate", sDate);
            param.put("EndDate", eDate);
            param.put("MachineID", machineId);
            param.put("PlaceID", placeID);
            // The name is URL-encoded twice, so a space becomes %20 and then %2520.
            param.put("deviceName", Uri.encode(Uri.encode(machineName)));
            param.put("KindType", type);
            param.put("token", UserInfo.getInstance().getToken());

            StringBuilder beforeUrl = new StringBuilder();
            // Base address from CommonUrl followed by a fixed route and '?'; the parameters follow
            // it.
            beforeUrl.append(CommonUrl.getAppUrl(mContext) + "/merchant_html/#/pages/statistics/earnings/detail?");
            for (Map.Entry<String, String> maps : param.entrySet()) {
                // A Map.Entry prints as key=value, so each pass appends key=value&; the HashMap
                // fixes no parameter order.
                beforeUrl.append(maps + "&");
            }
            // Drops the trailing '&'; the map always holds seven entries, so the '?' is never
            // removed.
            beforeUrl.deleteCharAt(beforeUrl.length() - 1);
            Intent intent = new Intent(mContext, CommonWebViewUrlActivity.class);
            intent.putExtra("url_type", "type_common");
            intent.putExtra("welcome_url", beforeUrl.toString());
            mContext.startActivity(intent);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.pay_datails);
        // Extra keys differ in case between fields, e.g. placeID here but MachineID below; callers
        // must use these exact spellings.
        sDate = getIntent().getStringExtra("sDate");
        eDate = getIntent().getStringExtra("eDate");
        placeID = getIntent().getStringExtra("placeID");
        placeName = getIntent().getStringExtra("placeName");
        wx = getIntent().getStringExtra("wx");
        zfb = getIntent().getStringExtra("zfb");
        ad = getIntent().getStringExtra("ad");
        off = getIntent().getStringExtra("off");
        classname = getIntent().getStringExtra("classname");
        tb = getIntent().getStringExtra("tb");
        machineId = getIntent().getStringExtra("MachineID");
        machineName = getIntent().getStringExtra("MachineName");
        machineNumber = getIntent().getStringExtra("MachineNumber");

        LogUtils.d(classname + "_____" + tb + "or" + off);
        tvMachineName.setText(machineName);
        tvMachineNumber.setText(machineNumber);
        tvwzf_s.setText(wx);
        tvzfb_s.setText(zfb);
        tvAdvertCoinQty.setText(ad);

        // Same tb/off rule as onClick: tb alone shows the formatted tb with the xianxia label, off
        // alone shows off as given with the xianjinduibi label, and any other mix leaves both
        // views at their layout defaults.
        if ((Double.valueOf(tb) > 0) && (Double.valueOf(off) == 0)) {
            offline_count.setText(Util.getDecimalPoint(Double.valueOf(tb)));
            tvMacType.setText(getResources().getString(R.string.xianxia));
        } else if ((Double.valueOf(tb) == 0) && (Double.valueOf(off) > 0)) {
            tvMacType.setText(getResources().getString(R.string.xianjinduibi));
            offline_count.setText(off);

        }
        // Reads the placeName extra again rather than the placeName field; both hold the same
        // value.
        location.setText(getIntent().getStringExtra("placeName"));

        // Equal dates show one date and hide the 'to' label; different dates show start and end
        // with the label left visible.
        if (sDate.equals(eDate)) {
            time.setText(sDate);
            tvTo.setVisibility(View.GONE);
        } else {
            time.setText(sDate);
            tvEndTime.setText(eDate);
        }

    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onRefresh() {

    }
}
