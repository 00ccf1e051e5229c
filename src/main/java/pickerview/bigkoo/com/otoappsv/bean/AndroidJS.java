/*
 * Exposes backMain to JavaScript running in a WebView; calling it only shows a short toast built
 * from the stored Context.
 */
package pickerview.bigkoo.com.otoappsv.bean;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class AndroidJS {
    private Context context;

    public AndroidJS(Context context) {
        this.context = context;
    }

    /**
     * Only methods with this annotation can be called from page script once the object is added
     * with addJavascriptInterface.
     */
    @JavascriptInterface
    public void backMain() {
        Toast.makeText(context, "返回首页", Toast.LENGTH_SHORT).show();
    }
}
