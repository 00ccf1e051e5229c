/*
 * Shows and edits the settings of the full-reduction marketing tool and links to its web page and
 * rules screen. init sends two signed requests, for the page address and for the tool's parameters
 * with activity_group 2; their replies reach ObjectMessage by request code, one filling the
 * expiry-days field, the other storing url. updateBranchExpire posts a new expiry in days under
 * its own code, and showExpiryDatePickerView offers 1 to 30 days and writes the choice into
 * tv_count. Clicks open the web page once url is valid, open the rules screen for a result, or
 * finish with result code 1.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.MerchantSetting;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
 * 营销工具-满立减
 */
@ContentView(R.layout.activity_marketing_reduce_reach_target)
public class MarketingReduceReachTargetActivity extends BaseActivity {
    /**
     * 501, 502 and 504 are HTTP reply codes matched in ObjectMessage; 601 is the activity request
     * code for the rules screen. All four must stay distinct.
     */
    private final int GetBranchGameInfo = 501;
    private final int UpdateBranchExpire = 502;
    private final int GetWebUrl = 504;
    private final int ReduceReachTargetRulesSetting = 601;

    @ViewInject(R.id.tv_count)
    private TextView tv_count;//有效期天数
    @ViewInject(R.id.tv_startStatus)
    private TextView tv_startStatus;//开启/关闭状态
    /**
     * Built on the first showExpiryDatePickerView call and reused on later calls.
     */
    private OptionsPickerView pickerView;//天数选择器

    private String url = "";//页面访问地址

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("满立减");
        //获取资源地址
        getWebUrl();
        getBranchGameInfo();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        JSONObject body;
        switch (msg.what) {
            case GetBranchGameInfo://获取营销工具信息
                try {
                    body = new JSONObject(msg.obj.toString());
                    int MsgID = body.getInt("MsgID");
                    // Only MsgID 1 counts as success; e.g.
                    // {"MsgID":1,"data":{"BranchParam":{"ExpireDays":"15"}}} shows "15天", any
                    // other MsgID shows MsgText, and a missing key falls to the generic HTTP
                    // error.
                    if (MsgID == 1) {
                        JSONObject data = body.getJSONObject("data");
                        tv_count.setText(data.getJSONObject("BranchParam").getString("ExpireDays") + "天");
                    } else {
                        SToast(body.getString("MsgText"));
                    }

                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case UpdateBranchExpire://修改有效期
                try {
                    body = new JSONObject(msg.obj.toString());
                    int MsgID = body.getInt("MsgID");
                    // Success shows nothing and changes no view; only a MsgID other than 1 is
                    // reported, with the server's MsgText.
                    if (MsgID != 1) {
                        SToast(body.getString("MsgText"));
                    }

                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case GetWebUrl://获取资源地址
                try {
                    body = new JSONObject(msg.obj.toString());
                    // A failed reply, or one whose code is not "00001", leaves url at its previous
                    // value, "" at first, with no message.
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
                // url starts as "", so this check shows the toast until GetWebUrl has returned an
                // http(s) address.
                if (Util.isEmptyOrNull(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
                    SToast("获取地址异常");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("Title", getString(R.string.general_set_voucher_recharge_tool));
                    bundle.putString("Url", url);
                    Util.goActivity(this, TestWebViewActivity.class, bundle, false);
                }
                break;
            case R.id.ll_rule://规则设置
                // Opens the rules screen with an empty Bundle under request code 601, so its
                // result comes back with that code rather than an HTTP one.
                Util.goActivityForResult(this, ReduceReachTargetRulesSettingActivity.class, new Bundle(), ReduceReachTargetRulesSetting, false);
                break;
        }
    }

    /**
     * 条件选择器
     */
    private void showExpiryDatePickerView() {
        if (pickerView == null) {
            final List<String> list_data = new ArrayList<>();
            // Options are the strings "1" to "30", so picker index i maps to i + 1 days.
            for (int i = 1; i <= 30; i++) {
                list_data.add(String.valueOf(i));
            }
            pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // options1 indexes list_data; e.g. index 6 gives "7" and the field shows "7天".
                    // Only the first column exists, as setPicker receives a single list.
                    String tx = list_data.get(options1);
                    tv_count.setText(tx + "天");
                }
            }).setSubmitText(getString(R.string.ok3))//确定按钮文字
                    .setCancelText(getString(R.string.cancel))//取消按钮文字
                    .setDividerColor(Color.DKGRAY)//设置分割线的颜色
                    .setContentTextSize(20).build();
            pickerView.setPicker(list_data);
        }
        // Shown on every call, whether the picker was just built or reused.
        pickerView.show();
    }

    /**
     * 获取营销工具信息
     */
    public void getBranchGameInfo() {
        showLoadingDialog(getResources().getString(R.string.loading));
        String nonceStr = UUID.randomUUID().toString().replace("-", "");
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("nonce_str", nonceStr);
        maps.put("branchid", SharedPreferencesUtil.getString(mContext, "BranchID", ""));
        maps.put("activity_group", "2");
        // Signed over nonce_str, branchid and activity_group as they stand, so sign has to be
        // added after them.
        maps.put("sign", RSAUtils.getSign3(maps));
        // The stored API address decides the server: if it contains "test" the test server is
        // used, otherwise the main one.
        String url = SharedPreferencesUtil.getString(this, ActionURL.API_URL, ActionURL.ZSZYB).contains("test") ? "https://test-server.example/kdmain/Api/Common/GetBranchGameInfo" : "https://main-server.example/kdmain/Api/Common/GetBranchGameInfo";
        HttpPost6(ActionURL.host(url), maps, GetBranchGameInfo);
    }

    /**
     * 修改有效期
     *
     * @param expireDays 有效期天数
     */
    public void updateBranchExpire(String expireDays) {
        showLoadingDialog(getResources().getString(R.string.loading));
        String nonceStr = UUID.randomUUID().toString().replace("-", "");
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("nonce_str", nonceStr);
        maps.put("branchid", SharedPreferencesUtil.getString(mContext, "BranchID", ""));
        maps.put("activity_group", "2");
        // expire_days goes in before sign so the signature covers it; the value is sent as given,
        // e.g. "7", with no range check in this method.
        maps.put("expire_days", expireDays);
        maps.put("sign", RSAUtils.getSign3(maps));
        String url = SharedPreferencesUtil.getString(this, ActionURL.API_URL, ActionURL.ZSZYB).contains("test") ? "https://test-server.example/kdmain/Api/Common/UpdateBranchExpire" : "https://main-server.example/kdmain/Api/Common/UpdateBranchExpire";
        HttpPost6(ActionURL.host(url), maps, UpdateBranchExpire);
    }

    /**
     * 获取资源地址
     */
    public void getWebUrl() {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("nonce_str", nonce);
        // Only the nonce is signed for this request.
        map.put("sign", RSAUtils.getSign3(map));
        String url = SharedPreferencesUtil.getString(this, ActionURL.API_URL, ActionURL.ZSZYB).contains("test") ? "https://test-server.example/kdmain/Api/Common/GetWebUrl" : "https://main-server.example/kdmain/Api/Common/GetWebUrl";
        HttpPost6(ActionURL.host(url), map, GetWebUrl);
    }
}
