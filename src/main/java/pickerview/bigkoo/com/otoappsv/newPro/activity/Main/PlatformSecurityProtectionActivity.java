/*
 * Drives a QR-code login confirmation: the scanned text arrives in the launching intent or from a
 * rescan, and the part after "&code=refresh&to=" is kept as a token that every request uses. The
 * screen first queries the token's state and, if it is valid, sends a "scan succeeded" message
 * (State 1) to that token. When the user confirms, it checks the token, then sends an
 * authorization message (State 2) with encrypted user data. Network replies come back through
 * ObjectMessage, keyed by the request code passed to HttpPost6, and sendMsgKind tells that handler
 * which send is finishing.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCapture;

@ContentView(R.layout.activity_platform_security_protection)
public class PlatformSecurityProtectionActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView tv_title;
    @ViewInject(R.id.tv_userNumber)
    private TextView tv_userNumber;
    @ViewInject(R.id.iv_scan)
    private ImageView iv_scan;

    /**
     * Codes 501 to 503 tag HttpPost6 replies so ObjectMessage can tell them apart; GoScan is the
     * request code for the scanner activity and is checked in onActivityResult.
     */
    private final int GetLoginTokenState = 501;
    private final int CheckScanToken = 502;
    private final int SendMsg = 503;
    private final int GoScan = 601;

    /**
     * Token cut from the scanned QR text. It is sent as login_token and as the "to" recipient of
     * sendMsg; an empty value means there is no usable scan, which blocks the confirm button.
     */
    private String Authorizationode="";
    /**
     * 1 while the automatic scan acknowledgement is in flight, 2 after the user presses confirm;
     * only 2 lets a send reply show a toast or navigate.
     */
    private int sendMsgKind=1;

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("平台安全保护");
        tv_userNumber.setText(SharedPreferencesUtil.getString(this,"UserNumber",""));

        // The scan icon is shown only in the simple version; otherwise a rescan goes through the
        // back button.
        if(UserInfo.getInstance().getSimpleVersion())
            iv_scan.setVisibility(View.VISIBLE);
        else
            iv_scan.setVisibility(View.GONE);

        //扫码回传
        if(getIntent().getExtras()!=null){
            String result = getIntent().getExtras().getString("result");
            //具体业务逻辑
            if(result.contains("&code=refresh&to="))
            {
                int t=result.indexOf("&code=refresh&to=");
                Authorizationode=result.substring(t+"&code=refresh&to=".length());
                sendMsgKind = 1;
                getLoginTokenState(Authorizationode);
            }else {
                SToast("二维码异常，请刷新后重新扫描");
            }
        }
        // Also fires when there were no extras or no marker, so opening the screen without a scan
        // result shows this toast. A missing marker shows both toasts.
        if (Util.isEmptyOrNull(Authorizationode)) {
            SToast("扫描登录二维码失败，请重新扫描");
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {

        switch (msg.what) {
            case GetLoginTokenState:
                try {
                    JSONObject js = new JSONObject(msg.obj.toString());
                    // Both the code and data are compared as strings; only data "1" counts as a
                    // scannable token.
                    if (js.getString("code").equals("00001") && js.getString("data").equals("1")) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("State", 1);
                        map.put("Msg", "扫码成功");
                        sendMsg(new Gson().toJson(map), Authorizationode);
                    } else {
                        SToast("登录二维码状态异常，请刷新二维码");
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case CheckScanToken:
                try {
                    JSONObject js = new JSONObject(msg.obj.toString());
                    if (js.getString("code").equals("00001")) {
                        if (Util.getJsonBooleanObject(js, "data")) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("State", 2);
                            map.put("Msg", "授权成功");
                            // The user number and machine tag are encrypted before going into the
                            // JSON. AppNumber is sent as returned.
                            map.put("UserNumber", RSAUtils.encrypt(SharedPreferencesUtil.getString(this,"UserNumber",""),this));
                            map.put("Mac", RSAUtils.encrypt(Util.getMachineTag(),this));
                            map.put("AppNumber", ActionURL.getAppNumber(mContext));
                            sendMsg(new Gson().toJson(map), Authorizationode);
                        } else {
                            SToast("登录二维码无效，请刷新二维码");
                        }
                    } else {
                        SToast("查询二维码状态失败");
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case SendMsg:
                try {
                    JSONObject js = new JSONObject(msg.obj.toString());
                    // The message endpoint reports success as the integer 0, unlike the string
                    // "00001" that the other two endpoints use.
                    if (js.getInt("code") == 0) {
                        // Replies to the State 1 acknowledgement are ignored; only the send made
                        // after confirmation leads to the second screen with Login=true.
                        if(sendMsgKind==2) {
                            SToast("授权登录成功");

                            Bundle bundle = new Bundle();
                            bundle.putBoolean("Login",true);
                            Util.goActivity(PlatformSecurityProtectionActivity.this, PlatformSecurityProtection2Activity.class, bundle, true);
                        }
                    } else {
                        if(sendMsgKind==2) {
                            SToast("授权登录失败，请刷新二维码");
                        }
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.back:
                // The simple version returns RESULT_OK to its caller. Otherwise it drops the
                // current token and reopens the scanner, whose result comes back through
                // onActivityResult.
                if(UserInfo.getInstance().getSimpleVersion()) {
                    setResult(RESULT_OK);
                    finish();
                }else {
                    Authorizationode="";
                    goScanActivity();
                }
                break;
            case R.id.btn_ok:
                // Confirming needs a token from an earlier scan; sendMsgKind is set before the
                // check so the later send reply is treated as the final step.
                if(!Util.isEmptyOrNull(Authorizationode)){
                    sendMsgKind=2;
                    checkScanToken(Authorizationode);
                }else {
                    SToast("请刷新二维码后，重新扫码");
                }
                break;
            case R.id.btn_cancel:
                // Cancelling sends no request and opens the second screen with Login=false.
                Bundle bundle = new Bundle();
                bundle.putBoolean("Login",false);
                Util.goActivity(PlatformSecurityProtectionActivity.this, PlatformSecurityProtection2Activity.class, bundle, true);
                break;
            case R.id.iv_scan:
                Authorizationode="";
                goScanActivity();
                break;
        }
    }

    /**
     * 查询二维码状态
     * @param loginToken
     */
    private void getLoginTokenState(String loginToken){

        // The nonce is a UUID with its hyphens removed (32 hex characters). The sign is computed
        // from the map before it holds a sign entry, so it must be added last.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("nonce_str",UUID.randomUUID().toString().replace("-", ""));
        map.put("login_token",loginToken);
        map.put("sign", RSAUtils.getSign3(map));

        // The host depends on whether the stored API URL contains "test", so test builds reach the
        // test endpoint.
        String host= SharedPreferencesUtil.getString(this, ActionURL.API_URL,ActionURL.ZSZYB).contains("test") ? "https://api-test.example/main/Api/Common/" : "https://api.example/main/Api/Common/";
        HttpPost6(ActionURL.host(host + "getLoginTokenState"), map, GetLoginTokenState, 5, false);
    }

    /**
     * 校验二维码
     */
    private void checkScanToken(String loginToken) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("nonce_str",UUID.randomUUID().toString().replace("-", ""));
        map.put("login_token",loginToken);
        // Unlike the state query, this check also sends the stored user number, which links the
        // token to this user.
        map.put("user_code",SharedPreferencesUtil.getString(this,"UserNumber",""));

        map.put("sign", RSAUtils.getSign3(map));
        String host= SharedPreferencesUtil.getString(this, ActionURL.API_URL,ActionURL.ZSZYB).contains("test") ? "https://api-test.example/main/Api/Common/" : "https://api.example/main/Api/Common/";
        HttpPost6(ActionURL.host(host + "checkLoginToken"), map, CheckScanToken, 5, false);
    }

    private void sendMsg(String sendMsg,String to) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("nonce_str",UUID.randomUUID().toString().replace("-", ""));
        map.put("type","pclogin");
        map.put("content",sendMsg);
        map.put("to",to);
        // This map holds only strings and is signed with getSign4 instead of getSign3; as above,
        // the sign covers only the entries added before it.
        map.put("sign", RSAUtils.getSign4(map));

        String host= SharedPreferencesUtil.getString(this, ActionURL.API_URL,ActionURL.ZSZYB).contains("test") ? "https://ws-test.example:2121" : "https://ws.example:2121";
        HttpPost6(ActionURL.host(host), map, SendMsg, 5, false);
    }

    /**
     * 跳转到扫描界面
     */
    private void goScanActivity() {
        Intent it = new Intent();
        it.setClass(mContext, OldMipcaActivityCapture.class);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.putExtra("TITLE_NAME", getResources().getString(R.string.main_saomiao));
        // The extra flag is passed only outside the simple version, which is the same case where
        // the back button starts a rescan.
        if(!UserInfo.getInstance().getSimpleVersion()){
            it.putExtra("Authorizationode",true);
        }
        startActivityForResult(it, GoScan);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan with this request code is handled; a cancelled scan leaves the
        // current token unchanged.
        if (requestCode == GoScan && resultCode == RESULT_OK) {
            if(data.getExtras()!=null){
                String result = data.getExtras().getString("result");
                // Unlike init, a result without the marker is ignored without a toast, and the
                // earlier cleared token stays empty until a valid scan.
                if(Util.isEmptyOrNull(result)){
                    SToast("扫描登录二维码失败，请重新扫描");
                }else {
                    //具体业务逻辑
                    if(result.contains("&code=refresh&to="))
                    {
                        int t=result.indexOf("&code=refresh&to=");
                        Authorizationode=result.substring(t+"&code=refresh&to=".length());
                        sendMsgKind = 1;
                        getLoginTokenState(Authorizationode);
                    }
                }
            }

        }
    }
}
