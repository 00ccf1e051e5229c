/*
 * Opens the real-name activity through the shared Bank helpers, which log in and start it with a
 * contact name and a Base64 QR payload, then checks the contact line, the code image and the
 * hand-off to the registration-steps screen. The first test feeds a PNG from the app's drawables
 * as the code, and the second passes an empty code to check that the save button refuses it with a
 * toast.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing.Bank.*;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import pickerview.bigkoo.com.otoappsv.R;

/** The WeChat real-name QR code for the named contact, and the registration steps behind the tip. */
@RunWith(RobolectricTestRunner.class)
public class WSWeChatActualNameActivityTest {

    /**
     * Logs in before building the extras, so the activity starts with a session in place;
     * ActualName and QrCodeUrl are the extras the activity reads.
     */
    private WSWeChatActualNameActivity open(String qr) throws Exception {
        login(true);
        Bundle b = new Bundle();
        b.putString("ActualName", "张三");
        b.putString("QrCodeUrl", qr);
        return start(WSWeChatActualNameActivity.class, b);
    }

    @Test
    public void showsTheCodeAndOpensTheSteps() throws Exception {
        // Any real PNG serves here: once Base64 encoded, it gives the activity decodable image
        // bytes to set as the iv_code background.
        String qr = Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get("src/main/res/drawable/bank_card_img.png")));
        WSWeChatActualNameActivity a = open(qr);
        assertEquals("请使用张三的微信", text(a, R.id.tv_contactName));
        assertNotNull(a.findViewById(R.id.iv_code).getBackground());
        click(a, R.id.tv_tip);
        // next(a) gives the intent that the tip click fired, and its extras are replayed into the
        // steps activity so it starts as the app would start it.
        WSWeChatRegistProcessActivity steps = start(WSWeChatRegistProcessActivity.class, next(a).getExtras());
        assertEquals("微信支付商户注册流程", text(steps, R.id.title));
        assertNotNull(steps.findViewById(R.id.iv_bg).getBackground());
    }

    @Test
    public void savingWithoutACodeIsRefused() throws Exception {
        // An empty code leaves nothing to save, so the collection button must answer with the
        // error toast instead of saving.
        WSWeChatActualNameActivity a = open("");
        click(a, R.id.btn_collection);
        assertEquals("实名认证二维码异常", toast());
    }
}
