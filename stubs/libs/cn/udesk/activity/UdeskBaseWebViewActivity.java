package cn.udesk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.udesk.widget.UdeskTitleBar;

/**
 * Stand-in for the Udesk SDK's base web page screen (no registry serves Udesk), written from the app's calls: a title
 * bar over a WebView that shows the pages a subclass loads in it, keeps links inside, runs their JavaScript and
 * reports each page's title to the listener set with setH5TitleListener.
 */
public class UdeskBaseWebViewActivity extends Activity {

    public interface GetH5Title {
        void h5Title(String title);
    }

    protected UdeskTitleBar mTitlebar;
    protected WebView mwebView;
    private GetH5Title h5TitleListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitlebar = new UdeskTitleBar(this);
        root.addView(mTitlebar.getRootView());
        mwebView = new WebView(this);
        mwebView.getSettings().setJavaScriptEnabled(true);
        mwebView.getSettings().setDomStorageEnabled(true);
        mwebView.setWebViewClient(new WebViewClient());
        mwebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (h5TitleListener != null) {
                    h5TitleListener.h5Title(title);
                }
            }
        });
        root.addView(mwebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    public void setH5TitleListener(GetH5Title listener) {
        h5TitleListener = listener;
    }

    @Override
    protected void onDestroy() {
        if (mwebView != null) {
            mwebView.destroy();
        }
        super.onDestroy();
    }
}
