/*
 * ZXing encodes the text into a bit matrix, which is copied pixel by pixel into an ARGB bitmap. An
 * optional logo is then scaled and drawn centred on top.
 */
package pickerview.bigkoo.com.otoappsv.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class BitmapUtils {

    /**
     * A QR code of the text at the given size with the logo drawn in its middle (a fifth of its
     * width; the high error correction keeps it readable). null when it cannot be made.
     */
    public static Bitmap Create2DCodeWithLogo(String text, int width, int height, Bitmap logo) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A one-module quiet zone leaves more of the requested size for the code itself.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major buffer: pixel (x, y) sits at y * width + x. For example, x 3 and y 2 in a
            // 200-wide image is index 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                int size = width / 5;
                // The logo keeps its aspect ratio. For width 500 it becomes 100 wide, so a 300x150
                // logo is scaled to 100x50.
                Bitmap small = Bitmap.createScaledBitmap(logo, size, size * logo.getHeight() / logo.getWidth(), true);
                // The offsets centre the logo. With a 500x500 code and a 100x50 logo they are 200
                // and 225.
                new Canvas(bitmap).drawBitmap(small, (width - small.getWidth()) / 2f, (height - small.getHeight()) / 2f, null);
            }
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
