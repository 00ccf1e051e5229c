/*
 * Shows an agreement page in an X5WebView inside a narrowed, centered window. init sets the window
 * to the screen width less 60 dp at full height, reads the LinkPath and showUndoBol extras, and
 * loads LinkPath or a fixed agreement address when LinkPath is empty. The cancel button closes the
 * screen, while the undo button, shown unless showUndoBol is false, only shows a notice. onDestroy
 * releases the web view after the activity's own cleanup.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Login;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.widgets.X5WebView;

@ContentView(R.layout.activity_privacy_policy)
public class PrivacyPolicyAuthorityActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.web_webView)
    private X5WebView webView;

    @ViewInject(R.id.btn_undo)
    private Button btn_undo;

    @ViewInject(R.id.btn_cancel)
    private Button btn_cancel;

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     */
    public int dip2px(int dipValue) {
        // Without a context there is no display density to read, so the value comes back unscaled.
        if (mContext == null) {
            return dipValue;
        }
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 60 dp gives
        // 165.5, truncated to 165; at density 1.5, 45 dp gives 67.5 + 0.5 = 68.
        return (int) (dipValue * scale + 0.5f);
    }

    protected int getWindowWidth(Context context) {
        WindowManager windowManager = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getWidth();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Window window = this.getWindow();
        // With no window, the method returns before sizing, and the buttons are left without
        // listeners and the page is not loaded.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // On a 1080 px wide screen at density 3, the window becomes 1080 - 180 = 900 px wide,
        // leaving 30 dp on each side once centered.
        lp.width = getWindowWidth(mContext) - dip2px(60);
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        String title = getIntent().getStringExtra("Title");
        String link = getIntent().getStringExtra("LinkPath");
        // A missing extra defaults to true, so a caller must pass false to hide the undo button.
        boolean showUndo = getIntent().getBooleanExtra("showUndoBol", true);
        if (showUndo) {
            btn_undo.setVisibility(View.VISIBLE);
        } else {
            btn_undo.setVisibility(View.GONE);
        }
        btn_undo.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        initView(link);
    }

    private void initView(String url) {
        if (webView != null) {
            if (webView.getSettings() != null) {
                webView.getSettings().setLoadWithOverviewMode(true);
            }
            // A null or empty LinkPath falls back to the built-in agreement page.
            String ruleUrl = TextUtils.isEmpty(url) ?
                    "https://docs.example/html/agreement.html"
                    : url;
            webView.loadUrl(ruleUrl);
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_undo:
                // Undo revokes nothing here; it only shows the warning and leaves the screen open.
                SToast("撤销本协议，将导致平台部分功能无法使用，如过您确定取消，请您联系客服告知已关闭哪项协议，避免造成不必要的误会");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; the web view's child views are removed before destroy()
        // releases it.
        webView.reload();
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }
}
