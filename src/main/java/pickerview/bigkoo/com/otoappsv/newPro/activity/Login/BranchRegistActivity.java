/*
 * Shows a registration QR code that the user can share, plus a link to the privacy policy screen.
 * The code is drawn in onWindowFocusChanged, after the ImageView has been laid out and has a size.
 * The preview link is used when the app URL contains test or leyaoyao, and the service link
 * otherwise. Nothing is drawn when the ZYB flag is false. Sharing sends the view's drawing cache,
 * so it carries whatever the view currently shows.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.utils.WeiXinShareUtils;

@ContentView(R.layout.activity_branch_regist)
public class BranchRegistActivity extends BaseActivity {
    @ViewInject(R.id.iv_qrCode)
    private ImageView iv_qrCode;

    @ViewInject(R.id.tv_xieyi)
    private TextView tv_xieyi;
    /**
     * Read from iv_qrCode when the window gains focus; before layout both would be zero.
     */
    private int width;
    private int height;
    private final String registUrl_zyb = "http://service.example/web/wx_bind_reg.do?state=YOUR_STATE_ID&code=refresh";
    private final String registUrl_cszyb = "http://preview.example/web/wx_bind_reg.do?state=YOUR_TEST_STATE_ID&code=refresh";

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("商户注册");
        tv_xieyi.setOnClickListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on each focus gain, so the code is redrawn whenever the window regains focus.
        if (hasFocus) {
            this.width = iv_qrCode.getWidth();
            this.height = iv_qrCode.getHeight();
            if (SharedPreferencesUtil.getBoolean(BranchRegistActivity.this, "ZYB", true)) {
                if (ActionURL.getAppUrl(this).contains("test") || ActionURL.getAppUrl(this).contains("leyaoyao")) {
                    Util.createQRImage(registUrl_cszyb, iv_qrCode, width, height);
                } else {
                    Util.createQRImage(registUrl_zyb, iv_qrCode, width, height);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_regist:
                sendToWechat();
                break;
            case R.id.tv_xieyi:
                startActivity(new Intent(mContext, PrivacyPolicyAuthorityActivity.class));
                break;
        }

    }

    private void sendToWechat() {
        // The drawing cache is enabled and built first, so getDrawingCache returns a bitmap of the
        // view's current content.
        iv_qrCode.setDrawingCacheEnabled(true);
        iv_qrCode.buildDrawingCache();
        WeiXinShareUtils.shareBitmapToWeiXin(BranchRegistActivity.this, iv_qrCode.getDrawingCache());
    }


    @Override
    protected void ObjectMessage(Message msg) {

    }
}
