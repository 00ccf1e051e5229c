/*
 * Runs the gift picker under Robolectric and, through it, the add and edit gift screen. setUp
 * waits for the gift list. Tests then choose a gift back to the caller, add one past the save
 * checks, edit a listed gift with a gallery photo, and upload a camera photo. addGift opens the
 * editor from either the title bar or a row button, checks that the started intent targets
 * AddGiftActivity, and starts it with those extras. Results go back through receiveResult.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Currency;

import pickerview.bigkoo.com.otoappsv.base.Background;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.Camera;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GiftBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens;

/** A gift chosen from the list, a new gift added, a listed gift edited, a gift photo uploaded. */
@RunWith(RobolectricTestRunner.class)
public class SelectGiftActivityTest {
    private SelectGiftActivity a;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Screens.login();
        a = Screens.start(SelectGiftActivity.class, null);
        Screens.await("PostGetGiftList");
        list = a.findViewById(R.id.alv_listView);
    }

    private android.view.View row(int i) {
        return Screens.row(list, i);
    }

    /**
     * A negative row means a click on a view of the activity; otherwise the click goes to a view
     * inside that list row. For example, addGift(R.id.right, -1) adds a gift and
     * addGift(R.id.ll_edit, 0) edits the first one.
     */
    private AddGiftActivity addGift(int click, int row) {
        if (row < 0) Screens.click(a, click); else row(row).findViewById(click).performClick();
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(AddGiftActivity.class.getName(), started.getComponent().getClassName());
        return Screens.start(AddGiftActivity.class, started.getExtras());
    }

    @Test
    public void choosesAGift() {
        String shown = Screens.texts(list);
        assertTrue(shown, shown.contains("毛绒熊|12.50元") && shown.contains("钥匙扣|3.00元"));
        // Selecting row 1 finishes with that row's GiftBean under Gift.
        row(1).findViewById(R.id.ll_select).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("g-3002", ((GiftBean) shadowOf(a).getResultIntent().getSerializableExtra("Gift")).getID());
    }

    @Test
    public void addsAGiftAndRefreshes() throws Exception {
        AddGiftActivity add = addGift(R.id.right, -1);
        assertEquals(a.getString(R.string.select_prize_add_prize), Screens.text(add, R.id.title));
        Screens.click(add, R.id.btn_save);
        // An empty name blocks save first. A price of 0 is then refused with the same toast as a
        // missing price.
        assertEquals("请输入礼品名称", Screens.toast());
        ((EditText) add.findViewById(R.id.et_giftName)).setText("小黄鸭");
        ((EditText) add.findViewById(R.id.et_giftPrice)).setText("0");
        Screens.click(add, R.id.btn_save);
        assertEquals("请输入礼品价格", Screens.toast());
        ((EditText) add.findViewById(R.id.et_giftPrice)).setText("8.5");
        Screens.click(add, R.id.btn_save);
        Screens.await("PostEditGift");
        Map<String, String> sent = Screens.server.last("PostEditGift");
        assertEquals("小黄鸭|8.5|zk0001", sent.get("Name") + "|" + sent.get("Price") + "|" + sent.get("UserNumber"));
        // A new gift is posted with no ID; an edit carries the row's ID.
        assertNull(sent.get("ID"));
        assertEquals("添加礼品成功", Screens.toast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Background.forgetAnswers runs before the add result is delivered. After the result, the
        // list must post its gift query a second time.
        Background.forgetAnswers();
        shadowOf(a).receiveResult(new Intent(a, AddGiftActivity.class), Activity.RESULT_OK, null);
        Screens.await("PostGetGiftList", 2);
    }

    @Test
    public void editsAGiftWithANewPhoto() throws Exception {
        AddGiftActivity edit = addGift(R.id.ll_edit, 0);
        assertEquals(a.getString(R.string.select_prize_edit), Screens.text(edit, R.id.title));
        assertEquals("毛绒熊|12.50", Screens.text(edit, R.id.et_giftName) + "|" + Screens.text(edit, R.id.et_giftPrice));
        // The icon opens a popup menu. Its pick-photo button starts a gallery request, which is
        // answered with a file URI to a drawable copied into the cache dir.
        Screens.click(edit, R.id.iv_giftIcon);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gift.png");
        Files.copy(new File("src/main/res/drawable/on_pic.png").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Screens.await("PostWSUploadphoto");
        // The gift photo uploads with PhotoType 18. On save, its URL goes into PhotosPath together
        // with the row's ID.
        assertEquals("18", Screens.server.last("PostWSUploadphoto").get("PhotoType"));
        assertEquals("礼品照片上传成功", Screens.toast());
        Screens.click(edit, R.id.btn_save);
        Screens.await("PostEditGift");
        Map<String, String> sent = Screens.server.last("PostEditGift");
        assertEquals("g-3001", sent.get("ID"));
        assertTrue(sent.get("PhotosPath"), sent.get("PhotosPath").endsWith("/upload/photo_18.jpg"));
        assertEquals("编辑礼品成功", Screens.toast());
    }

    @Test
    public void aGiftPhotoTakenWithTheCameraIsUploaded() throws Exception {
        // CAMERA is granted before the capture. Camera.forgetFolders runs first, as in the
        // card-binding test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.forgetFolders();
        AddGiftActivity add = addGift(R.id.right, -1);
        Screens.click(add, R.id.iv_giftIcon);
        Camera.takePhoto(add);
        Screens.await("PostWSUploadphoto");
        assertEquals("礼品照片上传成功", Screens.toast());
    }
}
