/*
 * Shows the web page named by the ADV extra in a WebView under a fixed title, and closes with
 * RESULT_OK when the back control is tapped. init reads the extra, enables DOM storage and
 * installs a client that keeps navigation inside the view. It then loads the page with a
 * User-Agent header, skipping the load when the extra is empty.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.AdTask;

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
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;

@ContentView(R.layout.activity_new_adv)
public class NewAdvActivity extends BaseActivity {


    public static final String CSS_STYLE = "<style>*{font-size:16px;color:#ffffff;line-height:20px;} p{color:#ffffff;}</style>";
    @ViewInject(R.id.wv_xieyishu)
    private WebView xieyishu;

    private String str_adv = "";

    /**
     * Left empty, so any message passed to this screen is ignored.
     */
    @Override
    protected void ObjectMessage(Message msg) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("广告协议书");
        str_adv = getIntent().getExtras().getString("ADV");
        LogUtils.i("Web_url---"+str_adv);
        // Enables DOM storage so pages that rely on web storage keep working in this view.
        xieyishu.getSettings().setDomStorageEnabled(true);
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("User-Agent", "Android");
        xieyishu.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loads the requested url in this view, so redirects and link taps stay inside
                // the WebView. Returning true marks the navigation as handled.
                view.loadUrl(url);
                return true;
            }
        });
        if (!str_adv.isEmpty()) {
            // The header map applies only to this first load; later loads made by the client above
            // call loadUrl without it.
            xieyishu.loadUrl(str_adv, extraHeaders);

        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.back == id) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
