/*
 * Runs the partner bank-card binding form under Robolectric. The form starts with a partner bean
 * parsed from JSON, with audit status 0 and place count 0. fillAll completes every field through
 * pickers, photo uploads and the bank and branch helpers, then ticks the agreement box. The tests
 * submit and check either what was posted or which toast stopped it. Other tests cover a camera
 * photo upload and how many SMS receivers the screen registers across a stop and restart.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing.Bank.*;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.Camera;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.SharingPeopleManagerBean;
import pickerview.bigkoo.com.otoappsv.widgets.SMSBroadcastReceiver;

/** A partner's own bank card bound with region, photos, ID, bank, province, branch and the agreement. */
@RunWith(RobolectricTestRunner.class)
public class SharingBindCardActivityTest {
    /**
     * The activity under test, started fresh for each test by setUp.
     */
    private SharingBindCardActivity a;

    @Before
    public void setUp() throws Exception {
        login(true);
        Bundle b = new Bundle();
        // The bean goes in as a Serializable extra. Its name later appears in the posted
        // ContactName, and its phone number receives the code SMS.
        b.putSerializable("SharingPeopleManagerBean", new Gson().fromJson("{\"PersonId\":\"ps-3\",\"Name\":\"王五\","
                + "\"Telephone\":\"13900000003\",\"BankAuditStatus\":0,\"PlaceCount\":0}", SharingPeopleManagerBean.class));
        a = start(SharingBindCardActivity.class, b);
    }

    /**
     * Fills the form top to bottom. The branch is chosen after the bank and province, since
     * anotherBankNeedsItsOwnBranch shows that a new bank choice leaves the branch unset.
     */
    private void fillAll() throws Exception {
        click(a, R.id.tv_region);
        // pick takes one index per wheel of the three-level region picker; the asserted text shows
        // the city and district that indices 1, 0, 1 select.
        pick(1, 0, 1);
        assertEquals("上海市 上海市 徐汇区", text(a, R.id.tv_region));
        type(a, R.id.et_address, "漕溪北路1号");
        photo(a, R.id.iv_identificationPositive);
        assertEquals("身份证正面照片上传成功", toast());
        photo(a, R.id.iv_identificationOpppsite);
        photo(a, R.id.iv_identificationPositive2);
        assertEquals("手持身份证正面照片上传成功", toast());
        photo(a, R.id.iv_identificationOpposite2);
        type(a, R.id.et_number, "310104199001011234");
        click(a, R.id.stv_startDate);
        pick(2020, 1, 1);
        click(a, R.id.stv_endDate);
        pick(2040, 1, 1);
        photo(a, R.id.iv_bankCard);
        assertEquals("银行卡照片上传成功", toast());
        type(a, R.id.et_bankAccount, "6222020012345678");
        bank(a, R.id.tv_bank, 0);
        click(a, R.id.tv_provinceAndCity);
        // The province-and-city picker has two wheels, so it takes two indices.
        pick(1, 0);
        branch(a, R.id.tv_subbranch, "工商银行");
        ((CheckBox) a.findViewById(R.id.cb_xieyi)).setChecked(true);
    }

    @Test
    public void bindsTheCard() throws Exception {
        fillAll();
        click(a, R.id.btn_submit);
        Map<String, String> sent = sent("PostSharingPersonBindingBank");
        assertEquals("ps-3", sent.get("PersonId"));
        // AreaID and District come from the region picker's choice rather than from typed text.
        assertEquals("DE565743-02EB-5E3C-80CA-F34813A42946", sent.get("AreaID"));
        assertEquals("310104", sent.get("District"));
        // Personal and bank fields are compared through server.plain, while ids, the district and
        // dates are compared exactly as sent.
        assertEquals("王五", server.plain(sent.get("ContactName")));
        assertEquals("310104199001011234", server.plain(sent.get("PrincipalCertNo")));
        assertEquals("6222020012345678", server.plain(sent.get("BankCardNo")));
        assertEquals("工商银行", server.plain(sent.get("BankName")));
        assertEquals("工商银行上海市徐汇支行", server.plain(sent.get("BranchName")));
        assertEquals("310100", server.plain(sent.get("BranchCity")));
        // The handheld-ID photo field carries the uploaded file's URL on the test server's base.
        assertEquals(server.base() + "/upload/photo_15.jpg", server.plain(sent.get("SCKZMZ")));
        // The picked end date is sent in yyyy-MM-dd form.
        assertEquals("2040-01-01", sent.get("PrincipalIdEDate"));
        assertEquals("上传资料成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void anotherBankNeedsItsOwnBranch() throws Exception {
        fillAll();
        // Switching to bank index 1 after fillAll leaves the branch unchosen. Submit then stops at
        // the branch check and no bind request is posted.
        bank(a, R.id.tv_bank, 1);
        click(a, R.id.btn_submit);
        assertEquals("请选择开发支行", toast());
        assertNull(server.last("PostSharingPersonBindingBank"));
    }

    @Test
    public void aCardPhotoTakenWithTheCameraIsUploaded() throws Exception {
        // Camera.forgetFolders runs before the capture, and takePhoto answers the capture started
        // from the card view. The upload is expected to carry PhotoType 05 for this slot.
        Camera.forgetFolders();
        click(a, R.id.iv_bankCard);
        Camera.takePhoto(a);
        assertEquals("05", sent("PostWSUploadphoto").get("PhotoType"));
    }

    @Test
    public void listensForTheCodeSmsOnceWhenShownAgain() {
        // A second instance of the activity runs pause, stop, restart, start and resume. Exactly
        // one more SMSBroadcastReceiver is expected afterwards, so coming back must not register a
        // second one.
        long before = smsReceivers();
        ActivityController<SharingBindCardActivity> c = Robolectric.buildActivity(SharingBindCardActivity.class, a.getIntent()).setup();
        c.pause().stop().restart().start().resume();
        assertEquals(before + 1, smsReceivers());
    }

    /**
     * Counts the application's registered receivers that are SMSBroadcastReceiver instances.
     */
    private static long smsReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.broadcastReceiver instanceof SMSBroadcastReceiver).count();
    }

    @Test
    public void checksStopAtTheFirstMissingField() {
        // With nothing filled in, submit stops at the region check. The code request still goes
        // out to the bean's phone number, and the bind request is never made.
        click(a, R.id.btn_submit);
        assertEquals("请选择所在地区", toast());
        click(a, R.id.tv_verificationCode);
        assertEquals("13900000003", sent("PostWSSendSMSCode").get("Mobile"));
        assertNull(server.last("PostSharingPersonBindingBank"));
    }
}
