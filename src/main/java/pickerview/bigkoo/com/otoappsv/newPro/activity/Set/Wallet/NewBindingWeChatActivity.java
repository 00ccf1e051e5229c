/*
 * Fetches a WeChat binding link for the logged-in account and lets the user share it to WeChat
 * with the finish button. init requests the link by posting the locally stored user number and
 * password to PostGetBranchInfo, and ObjectMessage stores the returned WxBindAuthoryURL in weburl.
 * Until that reply succeeds, weburl stays empty and the button only shows a retry toast.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.WxBindAuthoryURLBean;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.WeiXinShareUtils;

@ContentView(R.layout.activity_newbindingwechat)
public class NewBindingWeChatActivity extends BaseActivity {

    @ViewInject(R.id.finish)
    private Button finish;

    @ViewInject(R.id.zxing)
    private ImageView zxing;
    private static final int ZXING = 1;
    protected int mScreenWidth;
    /**
     * An empty string means the link has not arrived yet; onClick checks for this before sharing.
     */
    private String weburl = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish:
                if (weburl.equals(""))
                    SToast("请重试");
                else
                    WeiXinShareUtils.shareToWeiXin(this, weburl);
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.bind_wechat));
        zxing();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            case ZXING: //获取微信绑定地址
                String json = (String) msg.obj;
                LogUtils.d(json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt("MsgID") == 1) {
                        // The "Data" value is read as a JSON string and parsed by Gson into the
                        // bean.
                        WxBindAuthoryURLBean bean = gson.fromJson(jsonObject.getString("Data"), WxBindAuthoryURLBean.class);
                        weburl = bean.getWxBindAuthoryURL();
                    } else {
                        // On failure, if the boolean "E/C" is set in shared preferences, the whole
                        // Message goes to MsgTextUtil; otherwise the server's MsgText is toasted.
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false))
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        else {
                            String error = jsonObject.getString("MsgText");
                            SToast(error);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void zxing() {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        parms.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        HttpPost("PostGetBranchInfo", parms, ZXING);
    }
}
