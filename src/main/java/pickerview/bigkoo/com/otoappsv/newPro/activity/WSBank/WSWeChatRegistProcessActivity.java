/*
 * Shows the WeChat Pay merchant registration steps as one static picture. init sets the title and
 * applies a drawable resource as the image view's background. The message and click callbacks do
 * nothing.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;

/**
 * 微信支付商户注册流程
 */
@ContentView(R.layout.activity_wswe_chat_regist_process)
public class WSWeChatRegistProcessActivity extends BaseActivity {

    @ViewInject(R.id.iv_bg)
    private ImageView iv_bg;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("微信支付商户注册流程");

        initProgressImage();
    }

    private void initProgressImage() {
        // The picture is applied as a background, so it stretches to the view's size instead of
        // keeping its own aspect ratio.
        Drawable drawable = getResources().getDrawable(R.drawable.ws_wechat_regist_process);
        iv_bg.setBackground(drawable);
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    @Override
    public void onClick(View view) {

    }

}
