/*
 * Covers both sources of an ad picture on the all-in-one machine screen. On the gallery path the
 * test plays the picker by returning a file Uri. The camera path goes through the shared Camera
 * helper. Each test logs in, grants storage and camera permissions before the screen starts, and
 * taps the first ad slot. It then waits for the PostWSUploadphoto request before checking the
 * success toast.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.Camera;

/** An ad picture of an all-in-one machine picked from the gallery or taken with the camera and uploaded (PostWSUploadphoto, PhotoType 11). */
@RunWith(RobolectricTestRunner.class)
public class SetAIOAdActivityTest {

    @Test
    public void pickedPictureIsUploadedAndShown() throws Exception {
        Devices.login();
        // The permissions are granted before the screen starts, so none is missing when the
        // popup's actions run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Bundle b = new Bundle();
        b.putSerializable("data", Devices.machine(0));
        SetAIOAdActivity a = Devices.start(SetAIOAdActivity.class, b);
        Devices.click(a, R.id.iv_ad1);
        // The menu is the latest popup the app opened; its pick-photo button must start a
        // GET_CONTENT request for a result.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A real PNG from the app's resources is copied into the cache directory so that an actual
        // image is uploaded; REPLACE_EXISTING lets later runs overwrite the earlier copy.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ad.png");
        Files.copy(new File("src/main/res/drawable/weixin_qr.png").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Returning the file Uri as the result data plays the gallery's answer, and the upload
        // follows from it.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Devices.await("PostWSUploadphoto");
        // The upload must be tagged as an ad picture, type 11.
        assertEquals("11", Devices.server.last("PostWSUploadphoto").get("PhotoType"));
        assertEquals("广告图上传成功！", Devices.toast());
        // The picked picture also shows in the tapped slot as a bitmap drawable.
        assertNotNull(((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_ad1)).getDrawable()).getBitmap());
    }

    @Test
    public void aPictureTakenWithTheCameraIsUploaded() throws Exception {
        Devices.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Camera.forgetFolders();
        Bundle b = new Bundle();
        b.putSerializable("data", Devices.machine(0));
        SetAIOAdActivity a = Devices.start(SetAIOAdActivity.class, b);
        Devices.click(a, R.id.iv_ad1);
        // The camera path skips the gallery intent, yet must end in the same upload request and
        // toast.
        Camera.takePhoto(a);
        Devices.await("PostWSUploadphoto");
        assertEquals("广告图上传成功！", Devices.toast());
    }
}
