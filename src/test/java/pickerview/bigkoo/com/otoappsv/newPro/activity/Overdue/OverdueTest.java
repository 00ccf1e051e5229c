/*
 * Drives each screen of the Overdue package under Robolectric. Each test starts a screen through
 * Profit.start with the extras a caller would pass, clicks its views, and checks the latest toast,
 * the requests recorded by Profit.server, the next started Intent and the result code or result
 * Intent. setUp runs Profit.login(false) before every test, so no test depends on another's
 * session. The root and next helpers give every test one way to reach the window tree and one way
 * to read what the screen started.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Overdue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.Camera;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AppAuthorityVO;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.CooBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement.SetControlWifiActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Login.LoginActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.NewDevicesProfitDetailOfPayActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.Profit;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.NewNewPasswordActivity;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCapture;

/** O: the screens of the "Overdue" package, each started with the extras a caller would send. */
@RunWith(RobolectricTestRunner.class)
public class OverdueTest {
    @Before
    public void setUp() throws Exception {
        Profit.login(false);
    }

    /**
     * Profit.click and Profit.text take a View, so tests pass the whole window tree of the screen
     * and find ids anywhere in it.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Robolectric's getNextStartedActivity removes the Intent it returns. Consecutive calls walk
     * through started screens in order, and the call returns null once none are left, which the
     * settings test relies on after a refused click.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The first SponsorsList.do must carry listtype 0, and the go list must show a row of phone,
     * time and status joined by '|'. coo_to switches to the other list, coo_go switches back, and
     * tapping the first go row must open NewCooperationDetailsActivity with type 1.
     */
    @Test
    public void cooperationListsBothSidesAndOpensARow() throws Exception {
        NewCooperationActivity a = Profit.start(NewCooperationActivity.class, null);
        Profit.await("SponsorsList.do", 2);
        assertEquals("0", Profit.server.requests("SponsorsList.do").get(0).get("listtype"));
        ListView go = a.findViewById(R.id.listView_go);
        assertTrue(Profit.texts(go), Profit.texts(go).contains("13900000002|2026-05-01 10:00:00|已邀请|"));
        Profit.click(root(a), R.id.coo_to);
        assertTrue(Profit.texts(a.findViewById(R.id.listView_to)).contains("待确认"));
        // The go list is looked up again after the switch, so the row taken below comes from the
        // list as it is shown now.
        go = a.findViewById(R.id.listView_go);
        Profit.click(root(a), R.id.coo_go);
        go.performItemClick(Profit.row(go, 0), 1, 1);
        Intent detail = next(a);
        assertEquals(NewCooperationDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("type", 0));
    }

    /**
     * With the field empty, a click on coo_dia_done must only toast. Once a number is typed,
     * AddSponsors.do carries it as re_usertelephone with in_usernumber zk0001, and the dialog
     * closes with result code 1.
     */
    @Test
    public void inviteNeedsAPhoneNumber() throws Exception {
        NewCooperationDialogActivity a = Profit.start(NewCooperationDialogActivity.class, null);
        Profit.click(root(a), R.id.coo_dia_done);
        assertEquals("请输入对方手机号", Profit.toast());
        ((EditText) a.findViewById(R.id.coo_dia_et)).setText("13900000009");
        Profit.click(root(a), R.id.coo_dia_done);
        Profit.await("AddSponsors.do");
        assertEquals("13900000009", Profit.server.last("AddSponsors.do").get("re_usertelephone"));
        assertEquals("zk0001", Profit.server.last("AddSponsors.do").get("in_usernumber"));
        assertEquals(1, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    /**
     * Gson builds the CooBean from JSON the way a server answer would fill it. Passed as
     * data_myconstants with type 1, a bean in the invited status gives the right button the
     * withdraw label. Clicking that button sends ActSponsors.do with type 3 and the bean's id 1,
     * and sets result code 1.
     */
    @Test
    public void pendingInvitationIsWithdrawn() throws Exception {
        CooBean bean = new com.google.gson.Gson().fromJson("{\"id\":1,\"status\":\"已邀请\",\"re_usertelephone\":\"13900000002\"}", CooBean.class);
        Bundle b = new Bundle();
        b.putSerializable("data_myconstants", bean);
        b.putInt("type", 1);
        NewCooperationDetailsActivity a = Profit.start(NewCooperationDetailsActivity.class, b);
        assertEquals("撤回邀请", Profit.text(root(a), R.id.coo_del_right));
        Profit.click(root(a), R.id.coo_del_right);
        Profit.await("ActSponsors.do");
        assertEquals("3", Profit.server.last("ActSponsors.do").get("type"));
        assertEquals("1", Profit.server.last("ActSponsors.do").get("id"));
        assertEquals(1, shadowOf(a).getResultCode());
    }

    /**
     * This screen asks with listtype 1, unlike the cooperation screen's first request. Two
     * requests are awaited but only the last is checked, and the grid must show the phone followed
     * by '|'.
     */
    @Test
    public void partnersListedFromTheirOwnList() throws Exception {
        NewCooperationPeopleActivity a = Profit.start(NewCooperationPeopleActivity.class, null);
        Profit.await("SponsorsList.do", 2);
        assertEquals("1", Profit.server.last("SponsorsList.do").get("listtype"));
        assertTrue(Profit.texts(a.findViewById(R.id.gridView_go)).contains("13900000002|"));
    }

    /**
     * Each click on btnRegsit stops at the first failing check, in this order: missing phone, a
     * validation code that is not six digits, then passwords that differ. Only when all three pass
     * is PostResetPasswordNew sent. NewPassword and ValidateCode are compared after
     * Profit.server.plain, so the app must send them in a form that plain turns back into the
     * typed text.
     */
    @Test
    public void passwordResetChecksItsFieldsAndSendsThemEncrypted() throws Exception {
        NewConfirmPasswordActivity a = Profit.start(NewConfirmPasswordActivity.class, null);
        Profit.click(root(a), R.id.btnRegsit);
        assertEquals("请输入手机号", Profit.toast());
        ((EditText) a.findViewById(R.id.etPlaceVideiUrl)).setText("13800000000");
        // A validation code can be requested as soon as the phone is filled, before any other
        // field has a value.
        Profit.click(root(a), R.id.btnValidateCode);
        Profit.await("GetValidateCodeByRegTeleNew");
        assertEquals("13800000000", Profit.server.last("GetValidateCodeByRegTeleNew").get("TelePhone"));
        ((EditText) a.findViewById(R.id.etNewPassword)).setText("abc123");
        ((EditText) a.findViewById(R.id.etComfrPassword)).setText("abc124");
        ((EditText) a.findViewById(R.id.etValidateCode)).setText("12345");
        Profit.click(root(a), R.id.btnRegsit);
        assertEquals("请输入6位数的验证码", Profit.toast());
        ((EditText) a.findViewById(R.id.etValidateCode)).setText("123456");
        Profit.click(root(a), R.id.btnRegsit);
        assertEquals("密码不一致", Profit.toast());
        ((EditText) a.findViewById(R.id.etComfrPassword)).setText("abc123");
        Profit.click(root(a), R.id.btnRegsit);
        Profit.await("PostResetPasswordNew");
        Map<String, String> sent = Profit.server.last("PostResetPasswordNew");
        assertEquals("abc123", Profit.server.plain(sent.get("NewPassword")));
        assertEquals("123456", Profit.server.plain(sent.get("ValidateCode")));
        assertEquals("修改密码成功！", Profit.toast());
    }

    /**
     * The scanner is OldMipcaActivityCapture. The test feeds 1000000101 back as its result, and
     * that value must reach GetMachineOrSaleCoinList as ControlNumber. Two dialogs then follow,
     * each confirmed with btn_pos, before NewStartCheckActivity starts. That screen, started with
     * the same extras, opens SetControlWifiActivity from its check button, carrying nov 5 from the
     * first bundle and the same controlNumber.
     */
    @Test
    public void startCheckScansTheDeviceAndGoesToItsWifiSetting() throws Exception {
        Bundle b = new Bundle();
        b.putInt("nov", 5);
        NewStartCheckTwoActivity a = Profit.start(NewStartCheckTwoActivity.class, b);
        Profit.click(root(a), R.id.right);
        Intent scan = next(a);
        assertEquals(OldMipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "1000000101"));
        Profit.await("GetMachineOrSaleCoinList");
        assertEquals("1000000101", Profit.server.last("GetMachineOrSaleCoinList").get("ControlNumber"));
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.btn_pos).performClick();
        Profit.idle();
        // The latest dialog is fetched again after idle because confirming the first one shows the
        // second; reusing the first view would click the old dialog.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.btn_pos).performClick();
        Profit.idle();
        Intent check = next(a);
        assertEquals(NewStartCheckActivity.class.getName(), check.getComponent().getClassName());
        NewStartCheckActivity c = Profit.start(NewStartCheckActivity.class, check.getExtras());
        Profit.click(root(c), R.id.check);
        Intent wifi = next(c);
        assertEquals(SetControlWifiActivity.class.getName(), wifi.getComponent().getClassName());
        assertEquals(5, wifi.getIntExtra("nov", 0));
        assertEquals(check.getStringExtra("controlNumber"), wifi.getStringExtra("controlNumber"));
    }

    /**
     * The reply lists g-1 with Bal 20 and g-2 with Bal 0. Tapping row 1 (g-2) must only toast,
     * while row 0 closes the screen with result code 3, id g-1 and num 20.
     */
    @Test
    public void giftChoiceReturnsAGiftInStockOnly() throws Exception {
        Profit.server.reply("PostGetPlaceGiftStock", "{\"MsgID\":1,\"Data\":{\"rows\":[{\"ProductID\":\"g-1\",\"Product_Name\":\"小熊公仔\",\"Qty\":20,\"Bal\":20},"
                + "{\"ProductID\":\"g-2\",\"Product_Name\":\"钥匙扣\",\"Qty\":0,\"Bal\":0}]}}");
        NewGiftChangeDialogActivity a = Profit.start(NewGiftChangeDialogActivity.class, Profit.extras("placeid", Profit.PLACE));
        Profit.await("PostGetPlaceGiftStock");
        assertEquals(Profit.PLACE, Profit.server.last("PostGetPlaceGiftStock").get("PlaceID"));
        ListView list = a.findViewById(R.id.listView);
        // The child index and the position passed agree here, and the list's children exist
        // because the reply was awaited before the taps.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("该礼品库存不足", Profit.toast());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(3, shadowOf(a).getResultCode());
        assertEquals("g-1", shadowOf(a).getResultIntent().getStringExtra("id"));
        assertEquals(20, shadowOf(a).getResultIntent().getIntExtra("num", 0));
    }

    /**
     * On the gallery path, tv_xiangce must start ACTION_GET_CONTENT, and the picked Uri must come
     * back unchanged as the data of a result with code 1001.
     */
    @Test
    public void photoComesBackFromTheGallery() throws Exception {
        ChoosePhotoActivity a = Profit.start(ChoosePhotoActivity.class, null);
        Profit.click(root(a), R.id.tv_xiangce);
        Intent pick = next(a);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Intent picked = new Intent().setData(android.net.Uri.parse("content://media/1"));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals(1001, shadowOf(a).getResultCode());
        assertEquals("content://media/1", shadowOf(a).getResultIntent().getDataString());
    }

    /**
     * CAMERA is granted before the screen starts and Camera.forgetFolders runs first. The result
     * arrives with a null data Intent, so the returned path can only come from what the screen
     * kept when it started the capture. The result code must be 1002.
     */
    @Test
    public void photoComesBackFromTheCamera() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.forgetFolders();
        ChoosePhotoActivity a = Profit.start(ChoosePhotoActivity.class, null);
        Profit.click(root(a), R.id.tv_paizhao);
        Intent capture = next(a);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        String name = Camera.handOff(capture, a);
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(1002, shadowOf(a).getResultCode());
        // the file the camera was given is the one whose path comes back
        assertEquals(name, new File(shadowOf(a).getResultIntent().getStringExtra("mCurrentPhotoPath")).getName());
    }

    /**
     * Every value arrives as a string extra. Machine name, number and tb appear as given, with tb
     * shown in offline_count, and tvTo is hidden. The online block opens
     * NewDevicesProfitDetailOfPayActivity with type "1003" as a string.
     */
    @Test
    public void payDetailShowsTheMachineAndOpensTheOnlineRecords() throws Exception {
        Bundle b = Profit.extras("sDate", "2026-05-03", "eDate", "2026-05-03", "placeID", Profit.PLACE, "placeName", "欢乐城一店",
                "wx", "60.00", "zfb", "30.00", "ad", "5.00", "off", "0", "tb", "80", "classname", "娃娃机",
                "MachineID", "m-2001", "MachineName", "娃娃机01", "MachineNumber", "0001");
        NewPayProfitDetailActivity a = Profit.start(NewPayProfitDetailActivity.class, b);
        assertEquals("娃娃机01", Profit.text(root(a), R.id.tvMachineName));
        assertEquals("0001", Profit.text(root(a), R.id.tvMachineNumber));
        assertEquals("80", Profit.text(root(a), R.id.offline_count));
        assertEquals(View.GONE, a.findViewById(R.id.tvTo).getVisibility());
        Profit.click(root(a), R.id.ll_online_start);
        Intent records = next(a);
        assertEquals(NewDevicesProfitDetailOfPayActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("1003", records.getStringExtra("type"));
    }

    /**
     * tvTotal must read 115.00, which is weixin 60 + alipay 30 + adv 5 + money 20 shown with two
     * decimals. StartDate is sDate without its time part. The adapter holds two entries more than
     * the two machines, and row 0 must begin with the machine name and number joined by '|'.
     */
    @Test
    public void dayProfitListsItsMachinesWithTheTotals() throws Exception {
        Intent i = new Intent().putExtra("type", 2).putExtra("title", "2026-05-03总收益").putExtra("name", "收益详情")
                .putExtra("weixin", 60.0).putExtra("alipay", 30.0).putExtra("adv", 5.0).putExtra("money", 20.0)
                .putExtra("sDate", "2026-05-03T00:00:00").putExtra("eDate", "2026-05-03T00:00:00");
        NewPayProfitLoactionDetailActivity a = Profit.start(NewPayProfitLoactionDetailActivity.class, i.getExtras());
        Profit.await("PostMachineRevenueRanking");
        assertEquals("2026-05-03", Profit.server.last("PostMachineRevenueRanking").get("StartDate"));
        assertEquals("115.00", Profit.text(root(a), R.id.tvTotal));
        assertEquals(2, ((ListView) a.findViewById(R.id.listView)).getAdapter().getCount() - 2);
        assertTrue(Profit.texts(Profit.row(a.findViewById(R.id.listView), 0)).startsWith("娃娃机01|设备编号:0001|"));
    }

    /**
     * setting_name shows the merchant number with its prefix. The password entry needs a grant
     * with menu code 1103 in ActionURL.authority: without it the click only toasts and starts
     * nothing, and after adding the grant the same click opens NewNewPasswordActivity. Exit opens
     * LoginActivity, stores ExitApp as true and finishes the screen.
     */
    @Test
    public void settingsLinksNeedTheirAuthorityAndExitReturnsToLogin() throws Exception {
        NewSettingActivity a = Profit.start(NewSettingActivity.class, null);
        assertEquals("商户编号:B0001", Profit.text(root(a), R.id.setting_name));
        Profit.click(root(a), R.id.setting_password);
        assertEquals("您没有权限操作此功能！", Profit.toast());
        assertNull(next(a));
        AppAuthorityVO vo = new AppAuthorityVO();
        vo.setMenuCode("1103");
        // authority is a static list reached through the class, so this grant stays in place after
        // the test unless something clears it.
        ActionURL.authority.add(vo);
        Profit.click(root(a), R.id.setting_password);
        assertEquals(NewNewPasswordActivity.class.getName(), next(a).getComponent().getClassName());
        Profit.click(root(a), R.id.setting_exit);
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(SharedPreferencesUtil.getBoolean(a, "ExitApp", false));
        assertTrue(a.isFinishing());
    }
}
