/*
 * Shows the bank account service agreement in a WebView. init reads name, ID, number, phone and
 * page URL from the extras and loads the URL with a User-Agent header of "Android". After each
 * page finishes loading, it calls the page's setUserInfo function with the four values written as
 * JavaScript literals. toJsValue escapes ID, number and phone; the name gets a lighter inline
 * escape.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank;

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

/**
 * 网商银行账号服务协议
 */
@ContentView(R.layout.activity_wsxie_yi)
public class WSXieYiActivity extends BaseActivity {

    private String url = "";
    private String name = "";
    private String id = "";
    private String number = "";
    private String phone = "";

    @ViewInject(R.id.wv_xieyishu)
    private WebView wv_xieyishu;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("网商银行账号服务协议");
        Bundle bundle = getIntent().getExtras();
        // Without a bundle every field stays an empty string. With a bundle, getString returns
        // null for any missing key, so later code must expect null.
        if (null != bundle) {
            name = bundle.getString("Name");
            id = bundle.getString("ID");
            number = bundle.getString("Number");
            phone = bundle.getString("Phone");
            url = bundle.getString("Url");
        }

        wv_xieyishu.getSettings().setJavaScriptEnabled(true);
        wv_xieyishu.getSettings().setDomStorageEnabled(true);
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("User-Agent", "Android");
        // onPageFinished fires for every finished page load, so setUserInfo is called again after
        // each navigation inside the view.
        wv_xieyishu.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 转义姓名中的反斜杠和单引号，避免破坏 JS 字符串
                String safeName = name == null ? null : name.replace("\\", "\\\\").replace("'", "\\'");
                // The name is only escaped for backslash and single quote. For example, O'Neil
                // becomes 'O\'Neil' inside the call.
                String func = "javascript:setUserInfo('" + safeName + "'," + toJsValue(id) + "," + toJsValue(number) + "," + toJsValue(phone) + ")";
                wv_xieyishu.loadUrl(func);
            }
        });
        wv_xieyishu.loadUrl(url, extraHeaders);
    }

    /**
     * 将参数转换为 JS 字面量：数字按字符串原样输出，其余转义后按字符串输出
     */
    private static String toJsValue(String value) {
        // A null value becomes the bare JavaScript null rather than a quoted string.
        if (value == null) {
            return "null";
        }
        // Plain integers and decimals with an optional minus sign, such as "-12.5", contain
        // nothing to escape and are returned as '-12.5'.
        if (value.matches("-?\\d+(\\.\\d+)?")) {
            return "'" + value + "'";
        }
        StringBuilder sb = new StringBuilder("'");
        for (char c : value.toCharArray()) {
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '\'') {
                sb.append("\\'");
            } else if (c < 0x20 || c == '\u2028' || c == '\u2029' || c == '<' || c == '>' || c == '%') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append("'").toString();
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {

    }
}
