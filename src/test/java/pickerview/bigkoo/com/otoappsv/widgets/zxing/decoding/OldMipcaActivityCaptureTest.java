/*
 * Runs OldMipcaActivityCapture on a still picture and checks that a readable QR code finishes it
 * with RESULT_OK and the text in extra "result". A blank picture leaves it scanning, and its back
 * button cancels. picture() writes the image, scan() hands its path to CameraStandIn through a
 * static field and polls the main looper until the activity finishes or time runs out. tearDown
 * clears the static field so one test's picture never reaches the next.
 */
package pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.camera.CameraStandIn;

/** The scanner as the screens start it (TITLE_NAME, Status 1): it returns the decoded text as extra "result". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldMipcaActivityCaptureTest {

    /** A file holding the QR code of text (blank when null), for the camera stand-in. */
    public static String picture(String text) throws Exception {
        // A 300x300 canvas erased to white, so with text null the file is a blank frame holding no
        // code.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            // Each set bit of the 300x300 matrix becomes one black pixel; the matrix is encoded at
            // the bitmap's size, so no scaling is needed.
            for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) if (m.get(x, y)) bitmap.setPixel(x, y, Color.BLACK);
        }
        File f = File.createTempFile("camera", ".png");
        // Only removed when the JVM exits, so the file stays readable for the whole scan.
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    private Activity scan(String picture) throws Exception {
        // The extras the screens pass: TITLE_NAME becomes the title shown, checked in the second
        // test.
        return scan(picture, new Intent().putExtra("TITLE_NAME", "扫一扫").putExtra("Status", 1));
    }

    /** Starts the scanner with this intent, the camera on this picture, and waits (up to 3 s) until it reads a code. */
    public static Activity scan(String picture, Intent intent) throws Exception {
        CameraStandIn.picture = picture;
        Activity a = Robolectric.buildActivity(OldMipcaActivityCapture.class, intent).setup().get();
        // At most 60 rounds of 50 ms, about 3 s; each round idles the main looper so a decode
        // result posted there gets handled and can finish the activity.
        for (int i = 0; i < 60 && !a.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a;
    }

    @After
    public void tearDown() {
        CameraStandIn.picture = null;
    }

    @Test
    public void returnsTheScannedText() throws Exception {
        Activity a = scan(picture("https://example.com/s?n=5012345678901234567"));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("https://example.com/s?n=5012345678901234567", shadowOf(a).getResultIntent().getExtras().getString("result"));
    }

    @Test
    public void keepsScanningWhileNoCodeIsInSight() throws Exception {
        Activity a = scan(picture(null));
        // After the full 3 s wait the activity is still open, since the blank frame gives nothing
        // to decode.
        assertFalse(a.isFinishing());
        assertEquals("扫一扫", ((TextView) a.findViewById(R.id.tv_captureTitle)).getText().toString());
        a.findViewById(R.id.btn_captureBack).performClick();
        // The back button sets RESULT_CANCELED rather than returning a result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
