/*
 * Builds PrivacyPolicyAuthorityActivity with a LinkPath and showUndoBol set to false, then checks
 * three things: the WebView loaded exactly that address, the undo button is hidden, and the cancel
 * button finishes the screen.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pickerview.bigkoo.com.otoappsv.R;

/** An agreement: the page the caller names (else the standing agreement), closed by its button. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyAuthorityActivityTest {

    @Test
    public void showsTheNamedAgreementAndCloses() {
        PrivacyPolicyAuthorityActivity screen = Robolectric.buildActivity(PrivacyPolicyAuthorityActivity.class,
                new Intent().putExtra("LinkPath", "http://127.0.0.1/agreement.html").putExtra("showUndoBol", false)).setup().get();
        // The WebView shadow's getLastLoadedUrl reports the address passed to loadUrl, so this
        // proves the LinkPath extra was loaded unchanged.
        assertEquals("http://127.0.0.1/agreement.html", shadowOf((WebView) screen.findViewById(R.id.web_webView)).getLastLoadedUrl());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_undo).getVisibility());
        // Clicks the view directly, with no Screens helper, because this screen needs no login or
        // server.
        screen.findViewById(R.id.btn_cancel).performClick();
        assertTrue(screen.isFinishing());
    }
}
