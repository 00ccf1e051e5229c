/*
 * Runs a scan loop on the main handler while the screen is resumed. Each step takes a frame from
 * CameraStandIn on one background thread, decodes it with ZXing's MultiFormatReader, and posts the
 * frame and text back to onFrame on the main thread. A step that finds nothing schedules the next
 * one after FRAME_INTERVAL, so each loop has at most one frame in flight; a step that finds a code
 * stops the loop and closes the screen. The scanning flag gates both ends of the loop.
 */
package pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.PlatformSecurityProtectionActivity;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.camera.CameraStandIn;

/**
 * 扫码界面：标题取自TITLE_NAME；不断取相机画面解码，认出码后以RESULT_OK返回，文字放在"result"里；
 * 登录时带Authorizationode启动（无人等结果）则把"result"交给平台安全保护页。
 */
public class OldMipcaActivityCapture extends Activity {

    private static final long FRAME_INTERVAL = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final MultiFormatReader reader = new MultiFormatReader();
    private ImageView iv_preview;
    private boolean scanning;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!scanning) return;
            decoder.execute(() -> {
                Bitmap frame = CameraStandIn.frame();
                // A null frame skips decoding; onFrame then clears the preview and tries again
                // later.
                String text = frame == null ? null : decode(frame);
                handler.post(() -> onFrame(frame, text));
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_capture);
        String title = getIntent().getStringExtra("TITLE_NAME");
        if (title != null) ((TextView) findViewById(R.id.tv_captureTitle)).setText(title);
        findViewById(R.id.btn_captureBack).setOnClickListener(v -> finish());
        iv_preview = (ImageView) findViewById(R.id.iv_capturePreview);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // The hints are set once here, and decodeWithState keeps using them for every frame,
        // whereas ZXing's plain decode would replace them.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanning = true;
        handler.post(nextFrame);
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanning = false;
        // This drops a step that has not started yet; a decode already running still posts to
        // onFrame, which returns at once because scanning is false.
        handler.removeCallbacks(nextFrame);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        decoder.shutdownNow();
    }

    private String decode(Bitmap frame) {
        int w = frame.getWidth(), h = frame.getHeight();
        // Copies the ARGB pixels row by row, with stride w, into the array that RGBLuminanceSource
        // reads.
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        } catch (ReaderException e) {
            // ReaderException covers frames with no code and frames with an unreadable code; both
            // mean trying the next frame.
            return null;
        } finally {
            // Clears the reader's state between frames, whether or not decoding succeeded.
            reader.reset();
        }
    }

    private void onFrame(Bitmap frame, String text) {
        if (!scanning) return;
        iv_preview.setImageBitmap(frame);
        if (text == null) {
            handler.postDelayed(nextFrame, FRAME_INTERVAL);
            return;
        }
        scanning = false;
        Bundle bundle = new Bundle();
        bundle.putString("result", text);
        // Only a screen started without startActivityForResult and with Authorizationode true
        // passes the text on to the next screen; otherwise the text goes back to the caller as the
        // result.
        if (getCallingActivity() == null && getIntent().getBooleanExtra("Authorizationode", false))
            startActivity(new Intent(this, PlatformSecurityProtectionActivity.class).putExtras(bundle));
        else setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
