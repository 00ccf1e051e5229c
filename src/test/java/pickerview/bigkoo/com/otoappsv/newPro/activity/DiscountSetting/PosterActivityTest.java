/*
 * Runs the poster screen with storage permissions granted and extras for a link on the test
 * server, the validity dates, the weekdays, the usage period and the share reward. It checks that
 * a QR code is drawn once the window gains focus and that the rules text is assembled from those
 * extras. It then checks that saving reports success and that tapping the background ends the
 * screen with RESULT_OK.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pickerview.bigkoo.com.otoappsv.R;

/** The red packet poster: its rules and QR code, saving it as a picture. */
@RunWith(RobolectricTestRunner.class)
public class PosterActivityTest {

    @Test
    public void posterShowsTheRulesAndIsSaved() throws Exception {
        Discounts.login(true);
        // Read and write storage are granted up front, so the save at the end runs without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bundle b = new Bundle();
        b.putString("LinkPath", Discounts.server.base() + "/hb/1");
        b.putString("ValidityDate", "2024-06-01至2024-06-08");
        b.putString("Week", "一、三");
        b.putString("Day", "2024-06-01至2024-07-01");
        b.putString("ShareAward", "2");
        PosterActivity a = Discounts.start(PosterActivity.class, b);
        // The focus callback is invoked by hand, and the QR image is checked only after it.
        a.onWindowFocusChanged(true);
        assertTrue(((android.widget.ImageView) a.findViewById(R.id.iv_qrCode)).getDrawable() != null);
        // ValidityDate fills rule 2, Week fills the bracketed weekday line, and Day fills rule 3,
        // each copied verbatim.
        assertTrue(Discounts.text(a, R.id.tv_guize).contains("2.红包领取时间:2024-06-01至2024-06-08;\n  (逢星期一、三 可领取)\n3.红包游戏币使用时间:2024-06-01至2024-07-01;"));
        assertTrue(Discounts.text(a, R.id.tv_guize).endsWith("分享人就可以得到2币。"));
        Discounts.click(a, R.id.tv_savePhoto);
        assertEquals("保存图片成功", Discounts.toast());
        Discounts.click(a, R.id.ll_bg);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
