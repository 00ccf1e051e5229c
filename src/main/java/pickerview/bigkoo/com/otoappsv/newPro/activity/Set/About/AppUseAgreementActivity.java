/*
 * Shows the user agreement in a WebView, loading a fixed address through ActionURL.host with DOM
 * storage enabled and a User-Agent header of Android. The back button returns RESULT_OK to the
 * caller before finishing.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.About;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;

@ContentView(R.layout.activity_app_use_agreement)
public class AppUseAgreementActivity extends BaseActivity {
    @ViewInject(R.id.wv_agreement)
    private WebView wv_agreement;

    private String url = "http://203.0.113.10:8888/Protocol/App_Agreement.html";

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("用户使用协议");

        wv_agreement.getSettings().setDomStorageEnabled(true);

        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("User-Agent", "Android");

        wv_agreement.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                wv_agreement.loadUrl(url);// 点击打开新的链接
                return true;
            }
        });
        if (!url.isEmpty())
            wv_agreement.loadUrl(ActionURL.host(url), extraHeaders);
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // RESULT_OK tells a caller that started this page for a result that it was closed
                // normally.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
