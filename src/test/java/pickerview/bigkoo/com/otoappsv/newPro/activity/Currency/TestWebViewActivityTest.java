/*
 * Checks that the web screen, started with a title and URL in its extras, shows the title, hands
 * the URL to its WebView and finishes itself when its back button is pressed on a page with
 * nothing to go back to.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens;

/** A web page opened with its title and address; back without history closes the page. */
@RunWith(RobolectricTestRunner.class)
public class TestWebViewActivityTest {

    @Test
    public void opensThePageAndClosesOnBack() throws Exception {
        Screens.login();
        Bundle b = new Bundle();
        b.putString("Title", "娃娃娱商城");
        // The URL is built from the server's base so the WebView assertion can compare against
        // exactly the same string.
        b.putString("Url", Screens.server.base() + "/mall");
        TestWebViewActivity a = Screens.start(TestWebViewActivity.class, b);
        assertEquals("娃娃娱商城", Screens.text(a, R.id.tv_title));
        // Robolectric's WebView shadow records the URL passed to loadUrl without fetching it, so
        // this checks only what the screen asked to load.
        assertEquals(Screens.server.base() + "/mall", shadowOf((WebView) a.findViewById(R.id.wv_webView)).getLastLoadedUrl());
        Screens.click(a, R.id.btn_back);
        // isFinishing turns true as soon as finish() is called, before any destroy step runs.
        assertTrue(a.isFinishing());
    }
}
