package pickerview.bigkoo.com.otoappsv.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;

/** A camera screen's capture intent as the camera app gets it. */
public final class Camera {

    private Camera() {
    }

    /**
     * FileProvider keeps the folders it read in a static map, and each test has folders of its own: a test that takes a
     * photo starts with none.
     */
    public static void forgetFolders() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Does to the intent what the platform does when it leaves an app that targets Android 7 or later (a file:// address
     * throws), then gives the name of the file the camera is to write, as the address it was handed tells it.
     */
    public static String handOff(Intent capture, Context from) {
        StrictMode.enableDeathOnFileUriExposure();
        try {
            capture.migrateExtraStreamToClipData(from);
            capture.prepareToLeaveProcess(from);
        } finally {
            StrictMode.disableDeathOnFileUriExposure();
        }
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (Cursor c = from.getContentResolver().query(out, null, null, null, null)) {
            c.moveToFirst();
            return c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME));
        }
    }

    /**
     * Taps take photo in the screen's photo pop-up, then acts as the camera: writes a picture to the file it was handed
     * (in the Temp folder the screens give) and returns RESULT_OK.
     */
    public static void takePhoto(Activity screen) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo).performClick();
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        String name = handOff(capture, screen);
        Files.copy(new File("src/main/res/drawable/bank_card_img.png").toPath(), new File(new File(Environment.getExternalStorageDirectory(), "Temp"), name).toPath());
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
    }
}
