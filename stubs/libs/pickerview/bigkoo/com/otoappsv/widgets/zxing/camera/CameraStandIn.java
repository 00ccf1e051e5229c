/*
 * Stand-in for the phone's camera (a device, not code): it hands the QR scanner screen the picture
 * the camera would see, read from an image file that a test or a run names (the field below, or the
 * system property "camera.picture"). No file named: the camera sees nothing.
 */
package pickerview.bigkoo.com.otoappsv.widgets.zxing.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class CameraStandIn {

    /** Path of the image in front of the camera. */
    public static volatile String picture = System.getProperty("camera.picture");

    private CameraStandIn() {
    }

    /** The current frame, or null when the camera sees nothing. */
    public static Bitmap frame() {
        String path = picture;
        if (path == null) return null;
        try {
            byte[] bytes = Files.readAllBytes(new File(path).toPath());
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            return null;
        }
    }
}
