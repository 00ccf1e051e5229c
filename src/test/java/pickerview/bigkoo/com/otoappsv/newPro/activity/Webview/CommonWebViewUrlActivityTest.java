/*
 * Starts the web view activity in certification mode and checks two things: the nested WebView
 * loaded the given address, and exactly one extra window view, the floating service button, is
 * attached while the activity lives and detached once it is destroyed. The WebView is found by a
 * depth-first search of the decor view. The extra window is found by taking everything the
 * shadowed window manager holds and removing the activity's own decor view.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The certification page loads its address with the floating 客服 button, which goes with the page. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewUrlActivityTest {

    /**
     * Depth-first search: returns the view itself if it is a WebView, otherwise the first match
     * among its children in order, or null when the tree has none; for a view that is not a group,
     * the loop condition fails at once.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    @Test
    public void certificationPageShowsAndRemovesTheServiceButton() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, CommonWebViewUrlActivity.class)
                .putExtra("welcome_url", "http://127.0.0.1/merchant_html/#/pages/member/prove?token=t")
                .putExtra("url_type", "type_certification");
        ActivityController<CommonWebViewUrlActivity> c = Robolectric.buildActivity(CommonWebViewUrlActivity.class, intent).setup();
        CommonWebViewUrlActivity a = c.get();
        // The welcome_url and url_type extras select the address and the certification mode; the
        // loaded URL must match exactly, query string included.
        assertEquals("http://127.0.0.1/merchant_html/#/pages/member/prove?token=t", shadowOf(webView(a.getWindow().getDecorView())).getLastLoadedUrl());
        ShadowWindowManagerImpl wm = (ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(a.getSystemService(Context.WINDOW_SERVICE));
        // Copied so that removing the decor view leaves the window manager's own list untouched.
        List<View> shown = new ArrayList<>(wm.getViews());
        shown.remove(a.getWindow().getDecorView());
        // Exactly one window beyond the activity's own: the floating button.
        assertEquals(1, shown.size());
        a.finish();
        // Driving pause, stop and destroy after finish lets the activity detach the button; the
        // assertion then checks that the button is no longer held by the window manager.
        c.pause().stop().destroy();
        assertFalse(wm.getViews().contains(shown.get(0)));
    }
}
