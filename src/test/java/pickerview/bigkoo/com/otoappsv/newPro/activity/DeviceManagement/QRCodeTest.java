/*
 * Opens the QR fragment for machine fixture 0 and waits for both of its requests, the pay-code
 * template and the ReverseQRString setting. It then decodes the pictures the fragment draws, to
 * prove that each code embeds the control number. The static decode helper is shared with the
 * Wi-Fi test, which reads its share code the same way.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.NewMachineManageShowQRCodeFragmentM;

/** A device's pay QR (GetMoreQRString template) and reverse-scan QR (ReverseQRString) for its control number. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeTest {

    /**
     * The drawn bitmap's ARGB pixels go to ZXing as a luminance source, the hybrid binarizer turns
     * them black and white, and the reader returns the text. A view whose drawable is not a
     * BitmapDrawable fails the cast.
     */
    static String decode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void payAndReverseScanCodesCarryTheControlNumber() throws Exception {
        Devices.login();
        Bundle b = new Bundle();
        b.putSerializable("DevicesManagerBean", Devices.machine(0));
        NewMachineManageShowQRCodeFragmentM a = Devices.start(NewMachineManageShowQRCodeFragmentM.class, b);
        // The two requests are answered separately, so both are awaited before any picture is
        // decoded.
        Devices.await("GetMoreQRString");
        Devices.await("PostGetSettingValue");
        assertEquals("1", Devices.server.last("GetMoreQRString").get("Kind"));
        assertEquals("ReverseQRString", Devices.server.last("PostGetSettingValue").get("Sympol"));
        // The pay code is the server's template filled with the control number, giving base plus
        // /pay?id=1000000101.
        assertEquals(Devices.server.base() + "/pay?id=1000000101", decode(a.findViewById(R.id.iv_pay)));
        // The reverse-scan code sits in a block that this tab makes visible; it is checked visible
        // before decoding.
        Devices.click(a, R.id.tv_miniProgramQRCode);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_fansao).getVisibility());
        assertEquals(Devices.server.base() + "/scan?id=1000000101", decode(a.findViewById(R.id.iv_fansao)));
    }
}
