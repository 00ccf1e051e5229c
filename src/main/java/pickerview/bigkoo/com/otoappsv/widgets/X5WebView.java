/*
 * Sets up the com.tencent.smtt.sdk WebView in its constructor, so every instance, whether built in
 * code or from layout XML, starts with these three settings on.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 页面用的X5 WebView：自己打开JavaScript与本地存储（使用它的界面不再设置）。
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setUseWideViewPort(true);
    }
}
