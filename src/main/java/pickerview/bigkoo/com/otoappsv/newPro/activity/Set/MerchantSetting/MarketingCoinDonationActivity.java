/*
 * Shows the settings of the coin-donation marketing tool and opens its web page. init sends two
 * signed requests, one for the page address and one for the tool's parameters with activity_group
 * 3. Each reply comes back into ObjectMessage under its request code, which either fills the count
 * and expiry fields or stores url. The header's right button opens TestWebViewActivity only once
 * url holds an http or https address from that reply, and the back button finishes with result
 * code 1.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.MerchantSetting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.TestWebViewActivity;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * 营销工具-微币赠送
 */
@ContentView(R.layout.activity_marketing_coin_donation)
public class MarketingCoinDonationActivity extends BaseActivity {
    /**
     * Request codes handed to HttpPost6 and matched against msg.what in ObjectMessage, so each must
     * differ from every other code this screen handles.
     */
    private final int GetBranchGameInfo = 501;
    private final int GetWebUrl = 504;

    @ViewInject(R.id.tv_startStatus)
    private TextView tv_startStatus;//开启状态
    @ViewInject(R.id.tv_startTime)
    private TextView tv_startTime;//开启/关闭时间

    @ViewInject(R.id.tv_count)
    private TextView tv_count;//数量
    @ViewInject(R.id.tv_expiryDate)
    private TextView tv_expiryDate;//有效期

    private String url;//页面访问地址

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.general_set_reduce_with_target));
        //获取资源地址
        getWebUrl();
        // The two requests are independent and their replies are told apart by msg.what, so they
        // may return in either order.
        getBranchGameInfo();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case GetBranchGameInfo://获取营销工具信息
                try {
                    JSONObject body = new JSONObject(msg.obj.toString());
                    // A MsgID other than 1 shows the server's MsgText; a body that is not JSON or
                    // lacks a key read here, e.g. no data.BranchParam, lands in the catch and
                    // shows the generic HTTP error instead.
                    int MsgID = body.getInt("MsgID");
                    if (MsgID != 1) {
                        SToast(body.getString("MsgText"));
                    } else {
                        JSONObject param = body.getJSONObject("data").getJSONObject("BranchParam");
                        tv_count.setText(param.getString("ShowCount"));
                        // ExpireDays is shown with the day suffix, e.g. "7" becomes "7天".
                        tv_expiryDate.setText(param.getString("ExpireDays") + "天");
                    }

                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case GetWebUrl://获取资源地址
                try {
                    JSONObject body = new JSONObject(msg.obj.toString());
                    // Only a code of exactly "00001" updates url; any other code or a parse
                    // failure leaves url as it was and shows no message, so the right button keeps
                    // refusing to open the page.
                    if (body.getString("code").equals("00001")) {
                        url = body.getString("data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                setResult(1);
                finish();
                break;
            case R.id.right:
                if (Util.isEmptyOrNull(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
                    SToast("获取地址异常");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("Title", getString(R.string.general_set_voucher_recharge_tool));
                    bundle.putString("Url", url);
                    Util.goActivity(this, TestWebViewActivity.class, bundle, false);
                }
                break;
        }
    }

    /**
     * 获取营销工具信息
     */
    public void getBranchGameInfo() {
        showLoadingDialog(getResources().getString(R.string.loading));
        // Removing the dashes turns the random UUID into a 32-character hex nonce, new for every
        // call.
        String nonceStr = UUID.randomUUID().toString().replace("-", "");
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("nonce_str", nonceStr);
        maps.put("branchid", SharedPreferencesUtil.getString(mContext, "BranchID", ""));
        maps.put("activity_group", "3");
        // The sign is computed from the map as it stands, so it covers nonce_str, branchid and
        // activity_group; a parameter added after this line would not be part of the signed map.
        maps.put("sign", RSAUtils.getSign3(maps));
        // The server is chosen by whether the stored API address, defaulting to ActionURL.ZSZYB,
        // contains "test"; the chosen address then goes through ActionURL.host.
        String url = SharedPreferencesUtil.getString(this, ActionURL.API_URL, ActionURL.ZSZYB).contains("test") ? "https://test-server.example/kdmain/Api/Common/GetBranchGameInfo" : "https://main-server.example/kdmain/Api/Common/GetBranchGameInfo";
        HttpPost6(ActionURL.host(url), maps, GetBranchGameInfo);
    }

    /**
     * 获取资源地址
     */
    public void getWebUrl() {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("nonce_str", nonce);
        // Here only nonce_str is signed, since no branch or group is sent.
        map.put("sign", RSAUtils.getSign3(map));
        String url = SharedPreferencesUtil.getString(this, ActionURL.API_URL, ActionURL.ZSZYB).contains("test") ? "https://test-server.example/kdmain/Api/Common/GetWebUrl" : "https://main-server.example/kdmain/Api/Common/GetWebUrl";
        HttpPost6(ActionURL.host(url), map, GetWebUrl);
    }
}
