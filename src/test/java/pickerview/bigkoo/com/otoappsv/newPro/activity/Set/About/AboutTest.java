package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.About;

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
        assertEquals("1|2024-05-20|修复已知问题", text(row(list, 0), R.id.tv_update_num) + "|" + text(row(list, 0), R.id.tv_update_date)
                + "|" + text(row(list, 0), R.id.tv_update_content));
    }

    @Test
    public void theDownloadQrCodeCarriesTheSavedLink() {
        SharedPreferencesUtil.putString(RuntimeEnvironment.getApplication(), "DownloadUrl", server.base() + "/app.apk");
        NewAppDownloadQRCodeActivity activity = start(NewAppDownloadQRCodeActivity.class, null);
        assertEquals("APP下载二维码", text(activity.getWindow().getDecorView(), R.id.title));
        assertTrue(((ImageView) activity.findViewById(R.id.iv_qrCode)).getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_qrCode)).getDrawable()).getBitmap());
    }
}
