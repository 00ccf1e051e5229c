/*
 * Exercises the wallet screens: the bank card list with default and unbind, adding a card with
 * wheel pickers and photo uploads, withdrawal records, WeChat binding, the real-name check and the
 * balance withdrawal. Each test logs in, swaps endpoint answers where a case needs them, starts
 * the screen and drives it through the SetTests helpers plus the local pick, photo and apply
 * helpers. Where the app calls an endpoint again soon after a first call, Background.forgetAnswers
 * makes it use the newly set answer instead of a kept one.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet;

import pickerview.bigkoo.com.otoappsv.base.Background;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Set.SetTests.*;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.Camera;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetMoneyApplyBankInfoBean;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @Before
    public void setUp() throws Exception {
        login();
    }

    @Test
    public void aBankCardIsMadeTheDefault() {
        NewBankCardActivity activity = start(NewBankCardActivity.class, null);
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(2, rows(list));
        // The second card's number ends in 0002.
        assertEquals("0002", text(row(list, 1), R.id.tv_num));
        // Item 2 is the card that the default request then names as c-2.
        list.performItemClick(null, 2, 2);
        // In this dialog the negative button sets the default; the unbind test confirms with
        // btn_pos instead.
        dialogButton(R.id.btn_neg);
        assertEquals("c-2", server.last("PostDefaultBank").get("ID"));
        assertEquals("设置默认卡成功", toast());
    }

    @Test
    public void unbindingTheLastCardEmptiesTheList() throws Exception {
        server.reply("PostUserBankInfoNew", new String(Files.readAllBytes(new File("stubs/server/data/PostUserBankInfoNew.IsDefault=1.json").toPath()), UTF_8));
        NewBankCardActivity activity = start(NewBankCardActivity.class, null);
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(1, rows(list));
        // This is the answer the list reload gets after the unbind: no cards.
        server.reply("PostUserBankInfoNew", "{\"MsgID\":1,\"Data\":{\"UserBankInfo\":[]}}");
        Background.forgetAnswers(); // the reload comes later than the 5 s the app trusts an answer
        list.performItemClick(null, 1, 1);
        dialogButton(R.id.btn_pos);
        // Unbinding is sent with IsDelete false.
        assertEquals("false", server.last("PostDelBankInfo").get("IsDelete"));
        assertEquals(0, rows(list));
        // Once the list is empty, the screen prompts the user to add a card.
        assertEquals("请添加提现银行卡", toast());
    }

    private static void pick(int position) {
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((NumberPicker) wheels.getWindow().getDecorView().findViewWithTag("wheel0")).setValue(position);
        wheels.getWindow().getDecorView().findViewWithTag("submit").performClick();
        settle();
    }

    /**
     * Opens the photo popup for the given image view, taps the gallery choice and returns a
     * three-byte temp file as the picked image. It then waits for the upload, so only the upload
     * path is exercised, not the image contents.
     */
    private static void photo(NewBankCardInputActivity activity, int id) throws Exception {
        click(activity, id);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        File picture = File.createTempFile("card", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The gallery intent is taken from the started-for-result queue so that receiveResult
        // delivers the result to the matching request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload is polled for with sent instead of read from server.last directly.
        sent("PostUploadBankNumberImage");
    }

    @Test
    public void aBankCardIsAddedWithItsPhotos() throws Exception {
        NewBankCardInputActivity activity = start(NewBankCardInputActivity.class, null);
        type(activity, R.id.et_name, "张三");
        type(activity, R.id.et_identification, "440106199001011234");
        type(activity, R.id.et_verification, "123456");
        type(activity, R.id.et_bankNum, "6222020000000009");
        click(activity, R.id.tv_bankCard);
        // Bank wheel position 1 gives the bank that later appears as BankName.
        pick(1);
        click(activity, R.id.tv_bankProvince);
        pick(0);
        // Choosing province position 0 sends a region request naming that province, which supplies
        // the city wheel.
        assertEquals("广东省", sent("PostGetRegion").get("PRVName"));
        click(activity, R.id.tv_bankCity);
        // City position 1 gives the city later sent as CMBCRTCTY.
        pick(1);
        click(activity, R.id.btn_submit);
        // Submitting before any photo is uploaded is refused.
        assertEquals("请按照要求上传照片", toast());
        // Uploads the three photos in turn; the toast checked next is the one left by the last
        // upload.
        for (int id : new int[]{R.id.iv_tu1, R.id.iv_tu2, R.id.iv_tu3}) photo(activity, id);
        assertEquals("银行卡正面照上传成功", toast());
        click(activity, R.id.btn_submit);
        Map<String, String> sent = server.last("PostAddBankInfoNew");
        // server.plain turns the encoded form of these fields back into text, while ValidateCode
        // is compared exactly as sent.
        assertEquals("建设银行", server.plain(sent.get("BankName")));
        assertEquals("深圳市", server.plain(sent.get("CMBCRTCTY")));
        assertEquals("6222020000000009", server.plain(sent.get("BankNumber")));
        assertEquals("upload/6222020000000009_03.jpg", server.plain(sent.get("SCKZMZ")));
        assertEquals("123456", sent.get("ValidateCode"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aCardPhotoTakenWithTheCameraIsUploaded() throws Exception {
        // Camera and storage permissions are granted up front so the camera path runs without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.forgetFolders();
        NewBankCardInputActivity activity = start(NewBankCardInputActivity.class, null);
        type(activity, R.id.et_bankNum, "6222020000000009");
        click(activity, R.id.iv_tu1);
        Camera.takePhoto(activity);
        // A photo taken for iv_tu1 is uploaded with ImageKind 1.
        assertEquals("1", sent("PostUploadBankNumberImage").get("ImageKind"));
    }

    @Test
    public void withoutRegionsABankCardNeedsItsProvince() {
        // With the region request failing, no province can be chosen.
        server.reply("PostGetRegion", "{\"MsgID\":0,\"MsgText\":\"地区获取失败\",\"Data\":[]}");
        NewBankCardInputActivity activity = start(NewBankCardInputActivity.class, null);
        type(activity, R.id.et_name, "张三");
        type(activity, R.id.et_identification, "440106199001011234");
        type(activity, R.id.et_verification, "123456");
        click(activity, R.id.tv_bankCard);
        // A bank is chosen so that the province is the only missing field when submit runs.
        pick(0);
        click(activity, R.id.btn_submit);
        // Name, ID and code pass, and submit then stops at the province check without sending the
        // card.
        assertEquals("请选择开户行省份", toast());
        assertNull(server.last("PostAddBankInfoNew"));
    }

    @Test
    public void withdrawalsAndBalanceDetailsAreListed() {
        NewRecordActivity activity = start(NewRecordActivity.class, null);
        ListView records = activity.findViewById(R.id.record_list);
        assertEquals(2, rows(records));
        // The withdrawn total shown comes from the sum answer, not from adding up the listed
        // records.
        assertEquals("¥150.00", text(activity.getWindow().getDecorView(), R.id.already));
        // SubsidyType 0 is sent for the withdrawal list.
        assertEquals("0", server.last("PostUnionPayOrder").get("SubsidyType"));
        ListView details = activity.findViewById(R.id.alv_listView);
        assertEquals(2, rows(details));
        // Each balance detail row shows its amount followed by the yuan suffix.
        assertEquals("120.50元", text(row(details, 0), R.id.tv_balance));
        // The detail query's end date runs to the last second of its day.
        assertTrue(server.last("PostGetCashStatement").get("EndDate").endsWith(" 23:59:59"));
        // Tapping the second record starts the state screen; building that screen from the
        // captured intent shows the state and bank the record carried.
        records.performItemClick(null, 1, 1);
        BankWithdrawalsStateActivity state = org.robolectric.Robolectric.buildActivity(BankWithdrawalsStateActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("到账成功|工商银行(0001)", text(state.getWindow().getDecorView(), R.id.tv_state) + "|" + text(state.getWindow().getDecorView(), R.id.stv_bank));
    }

    @Test
    public void withoutWithdrawalsTheRecordListIsEmpty() {
        // A null order list leaves the record list empty and shows the no-data toast.
        server.reply("PostUnionPayOrder", "{\"MsgID\":1,\"Data\":{\"UnionPayOrder\":null}}");
        NewRecordActivity activity = start(NewRecordActivity.class, null);
        assertEquals(0, rows(activity.findViewById(R.id.record_list)));
        assertEquals(activity.getString(R.string.no_data), toast());
    }

    @Test
    public void aFailedSumShowsTheServersText() {
        // A failed sum answer shows the server's MsgText as a toast.
        server.reply("PostUnionPayOrderSum", "{\"MsgID\":0,\"MsgText\":\"查询失败\"}");
        start(NewRecordActivity.class, null);
        assertEquals("查询失败", toast());
    }

    @Test
    public void weChatIsBoundThroughTheBranchLink() throws Exception {
        NewBindingWeChatActivity activity = start(NewBindingWeChatActivity.class, null);
        assertEquals("绑定微信", text(activity.getWindow().getDecorView(), R.id.title));
        click(activity, R.id.finish);
        // With the branch info loaded, finish shows no toast.
        assertNull(toast());
        Background.forgetAnswers(); // as above
        // A failed branch answer is shown on start, and finish then asks the user to retry.
        server.reply("PostGetBranchInfo", "{\"MsgID\":0,\"MsgText\":\"未配置\"}");
        NewBindingWeChatActivity failed = start(NewBindingWeChatActivity.class, null);
        assertEquals("未配置", toast());
        click(failed, R.id.finish);
        assertEquals("请重试", toast());
    }

    @Test
    public void theRealNameIsSent() {
        ActualNameActivity activity = start(ActualNameActivity.class, null);
        click(activity, R.id.actualname_yes);
        // An empty name is refused before any request.
        assertEquals("请输入真实姓名", toast());
        type(activity, R.id.actualname, "张三");
        click(activity, R.id.actualname_yes);
        assertEquals("张三", server.last("PostUserBingdingActualName").get("ActualName"));
        assertEquals("认证成功", toast());
        assertTrue(activity.isFinishing());
    }

    /**
     * Starts the withdrawal screen with 88.8 as the amount and a fixed bank bean whose card number
     * is the argument.
     */
    private WithdrawalApplyActivity apply(String bankCardNo) {
        PostGetMoneyApplyBankInfoBean bean = new Gson().fromJson("{\"BankName\":\"工商银行\",\"BranchProvince\":\"44\",\"BranchProvinceName\":\"广东省\",\"ContactLine\":\"102\","
                + "\"BranchBankName\":\"天河支行\",\"BankCertName\":\"\",\"BankCardNo\":\"" + bankCardNo + "\"}", PostGetMoneyApplyBankInfoBean.class);
        Bundle extras = new Bundle();
        extras.putDouble("Money", 88.8);
        extras.putSerializable("PostGetMoneyApplyBankInfoBean", bean);
        return start(WithdrawalApplyActivity.class, extras);
    }

    @Test
    public void theBalanceIsAppliedForToTheMerchantsCard() {
        WithdrawalApplyActivity activity = apply("CARD");
        click(activity, R.id.btn_submit);
        // Submitting without ticking the read box is refused.
        assertEquals("请勾选已阅读知悉", toast());
        click(activity, R.id.cb_have_read);
        type(activity, R.id.et_verificationCode, "654321");
        click(activity, R.id.btn_submit);
        Map<String, String> sent = server.last("PostMachineMoneyApply");
        // The 88.8 double extra reaches Amount as the string 88.8.
        assertEquals("88.8", sent.get("Amount"));
        // VerifyCode is sent in encoded form; BankCardNo and Amount are sent as they are.
        assertEquals("654321", server.plain(sent.get("VerifyCode")));
        assertEquals("CARD", sent.get("BankCardNo"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("平台会在5到7个工作日内打款到您的银行卡", text(done.getWindow().getDecorView(), R.id.tv_content));
        // The confirmation dialog's button finishes the screen.
        done.findViewById(R.id.tv_sure).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anApplicationLostOnTheNetworkCanBeSentAgain() {
        WithdrawalApplyActivity activity = apply("CARD");
        click(activity, R.id.cb_have_read);
        type(activity, R.id.et_verificationCode, "654321");
        // With no active network the submit fails, and the button must end up enabled so the
        // application can be sent again.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(activity, R.id.btn_submit);
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void withoutABoundCardTheApplicationSaysSo() {
        // An empty card number with no code typed leads straight to the no-card dialog, and no
        // withdrawal request is sent.
        WithdrawalApplyActivity activity = apply("");
        click(activity, R.id.cb_have_read);
        click(activity, R.id.btn_submit);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您还未绑定银行卡，无法进行提现", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content));
        assertNull(server.last("PostMachineMoneyApply"));
    }
}
