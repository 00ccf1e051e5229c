/*
 * Checks three screens under About: the update log list, the download QR code built from a saved
 * link, and the version check. The version test runs the check twice. The first time, the server's
 * default answer yields the up-to-date toast. The second time, replies for checkupdate.do and
 * IsGrayRelease make the app offer an update. The answer cache is forgotten between the two so the
 * second tap reaches the new replies.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.About;

import pickerview.bigkoo.com.otoappsv.base.Background;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Set.SetTests.*;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Before
    public void setUp() throws Exception {
        login();
    }

    @Test
    public void theUpdateLogListsEachVersion() {
        NewUpdateLogActivity activity = start(NewUpdateLogActivity.class, null);
        ListView list = activity.findViewById(R.id.lv_updateLog);
        assertEquals(1, list.getAdapter().getCount());
        // Version number, date and content are joined so one assertion covers the whole entry.
        assertEquals("1|2024-05-20|修复已知问题", text(row(list, 0), R.id.tv_update_num) + "|" + text(row(list, 0), R.id.tv_update_date)
                + "|" + text(row(list, 0), R.id.tv_update_content));
    }

    @Test
    public void theDownloadQrCodeCarriesTheSavedLink() {
        // The link is saved before the activity starts; afterwards only the presence of a bitmap
        // is checked, not what it encodes.
        SharedPreferencesUtil.putString(RuntimeEnvironment.getApplication(), "DownloadUrl", server.base() + "/app.apk");
        NewAppDownloadQRCodeActivity activity = start(NewAppDownloadQRCodeActivity.class, null);
        assertEquals("APP下载二维码", text(activity.getWindow().getDecorView(), R.id.title));
        assertTrue(((ImageView) activity.findViewById(R.id.iv_qrCode)).getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_qrCode)).getDrawable()).getBitmap());
    }

    @Test
    public void theVersionCheckSaysWhenTheAppIsCurrentAndOffersANewOne() throws Exception {
        AboutActivity activity = start(AboutActivity.class, null);
        // The version label is expected to hold two parts separated by " - ".
        assertTrue(text(activity.getWindow().getDecorView(), R.id.tv_versionName).contains(" - "));
        click(activity, R.id.ll_versionInfo);
        assertEquals("当前APP已是最新版，感谢您的使用", toast());
        assertTrue(server.last("checkupdate.do").containsKey("version"));
        // Without this, the second tap could be served the cached up-to-date answer instead of the
        // replies set next.
        Background.forgetAnswers();
        server.reply("checkupdate.do", "{\"MsgID\":1,\"Url\":\"" + server.base() + "/app.apk\"}");
        server.reply("IsGrayRelease", "{\"msg\":\"success\",\"data\":{\"isGrayRelease\":true,\"isAllRelease\":false,\"isForceUpdate\":false}}");
        click(activity, R.id.ll_versionInfo);
        // The gray-release request must have been sent before the update dialog's message is read.
        sent("IsGrayRelease");
        assertEquals("是否更新到最新版本？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_msg));
    }
}
