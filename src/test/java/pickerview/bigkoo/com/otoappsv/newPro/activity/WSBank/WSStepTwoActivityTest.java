/*
 * Tests of the WS merchant application form. setUp logs in, opens the notice page, taps next, and
 * starts WSStepTwoActivity with the extras of the intent the notice page started for a result.
 * `appliesAsAPerson` fills every field, uploads each photo and requests an SMS code. It then
 * submits and checks the posted merchant request and the wallet that opens, and returns the form's
 * result to the notice page. Other tests check the order of validation messages, a refused SMS
 * code, and a camera upload.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing.Bank.*;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.Camera;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet.NewWalletActivity;

/** A person applies for a WS-bank merchant account, from the notice page through the filled form to the wallet (both pages close). */
@RunWith(RobolectricTestRunner.class)
public class WSStepTwoActivityTest {
    private WSStepOneActivity notice;
    /**
     * Kept so the form's result can be delivered to `notice` through receiveResult.
     */
    private Intent form;
    private WSStepTwoActivity a;

    @Before
    public void setUp() throws Exception {
        login(true);
        notice = start(WSStepOneActivity.class, null);
        assertEquals("商户入网申请", text(notice, R.id.title));
        click(notice, R.id.btn_next);
        form = shadowOf(notice).getNextStartedActivityForResult().intent;
        a = start(WSStepTwoActivity.class, form.getExtras());
    }

    @Test
    public void appliesAsAPerson() throws Exception {
        click(a, R.id.tv_region);
        // Region wheel positions. The AreaID and District asserted after submit follow from this
        // choice.
        pick(1, 0, 1);
        type(a, R.id.et_address, "漕溪北路1号");
        photo(a, R.id.iv_identificationPositive1);
        photo(a, R.id.iv_identificationOpppsite1);
        photo(a, R.id.iv_identificationPositive2);
        assertEquals("手持身份证正面照片上传成功", toast());
        photo(a, R.id.iv_identificationOpposite2);
        type(a, R.id.et_name, "张三");
        type(a, R.id.et_idNumber, "310104199001011234");
        click(a, R.id.stv_startDate);
        pick(2020, 1, 1);
        click(a, R.id.stv_endDate);
        pick(2040, 1, 1);
        photo(a, R.id.iv_bankCard);
        assertEquals("银行卡照片上传成功", toast());
        type(a, R.id.et_bankAccount, "6222020012345678");
        bank(a, R.id.stv_accountBank, 0);
        click(a, R.id.tv_provinceAndCity);
        pick(1, 0);
        branch(a, R.id.stv_bankContactLine, "工商银行");
        photo(a, R.id.iv_menTou);
        photo(a, R.id.iv_machine);
        assertEquals("设备照片上传成功", toast());
        type(a, R.id.et_branchAbbreviations, "张三游乐");
        type(a, R.id.et_phone, "13800000001");
        click(a, R.id.tv_verificationCode);
        Map<String, String> sms = sent("PostWSSendSMSCode");
        // The code goes to Mobile, which differs from the number typed into et_phone. The typed
        // one is posted as ServicePhoneNo and the other as ContactMobile.
        assertEquals("04|13800000000", sms.get("BizType") + "|" + sms.get("Mobile"));
        type(a, R.id.et_verificationCode, "123456");
        ((CheckBox) a.findViewById(R.id.cb_xieyi)).setChecked(true);
        drain(a);

        click(a, R.id.btn_submit);
        Map<String, String> sent = sent("PostWSMerchantRegisterOrUpdate");
        assertEquals("01", server.plain(sent.get("MerchantType")));
        assertEquals("DE565743-02EB-5E3C-80CA-F34813A42946", sent.get("AreaID"));
        assertEquals("310104", sent.get("District"));
        assertEquals("张三", server.plain(sent.get("BankCertName")));
        assertEquals("张三游乐", server.plain(sent.get("MerchantName")));
        assertEquals("310104199001011234", server.plain(sent.get("PrincipalCertNo")));
        // Start date, validity type and end date are posted as plain fields, joined here for a
        // single comparison.
        assertEquals("2020-01-01|1|2040-01-01", sent.get("PrincipalIdSDate") + "|" + sent.get("PrincipalIdValidType") + "|" + sent.get("PrincipalIdEDate"));
        assertEquals("6222020012345678", server.plain(sent.get("BankCardNo")));
        assertEquals("工商银行", server.plain(sent.get("BranchName")));
        assertEquals("310100", server.plain(sent.get("BranchCity")));
        assertEquals("102290002201", server.plain(sent.get("ContactLine")));
        assertEquals(server.base() + "/upload/photo_15.jpg", server.plain(sent.get("SCKZMZ")));
        assertEquals(server.base() + "/upload/photo_17.jpg", server.plain(sent.get("MachinePhoto")));
        assertEquals("service@merchant.example", server.plain(sent.get("Email")));
        assertEquals("13800000001", server.plain(sent.get("ServicePhoneNo")));
        assertEquals("13800000000", server.plain(sent.get("ContactMobile")));
        assertEquals("123456", server.plain(sent.get("AuthCode")));
        assertEquals("资料提交成功，请等待审核", toast());
        assertEquals(NewWalletActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Returning the finished form's result to the notice page makes it finish too, so both
        // pages close.
        shadowOf(notice).receiveResult(form, shadowOf(a).getResultCode(), null);
        assertTrue(notice.isFinishing());
    }

    @Test
    public void checksFollowTheMerchantTypeAndARefusedCodeFreesTheButton() {
        // With the default merchant type, the first missing item is the region. After the second
        // type is picked, a business-license photo becomes required.
        click(a, R.id.btn_submit);
        assertEquals("请选择所在地区", toast());
        click(a, R.id.tv_branchType);
        pick(1);
        assertEquals("个体工商户", text(a, R.id.tv_branchType));
        click(a, R.id.btn_submit);
        assertEquals("请选择营业执照的照片", toast());

        // After a refused SMS request, the button text goes back to get_validation and the button
        // is enabled again, so no countdown is left running.
        server.reply("PostWSSendSMSCode", "{\"MsgID\":0,\"MsgText\":\"发送过于频繁\",\"Data\":\"\"}");
        click(a, R.id.tv_verificationCode);
        sent("PostWSSendSMSCode");
        assertEquals("发送过于频繁", toast());
        assertEquals(a.getString(R.string.get_validation), text(a, R.id.tv_verificationCode));
        assertTrue(a.findViewById(R.id.tv_verificationCode).isEnabled());
        assertNull(server.last("PostWSMerchantRegisterOrUpdate"));
    }

    @Test
    public void aBankCardPhotoTakenWithTheCameraIsUploaded() throws Exception {
        Camera.forgetFolders();
        drain(a);
        click(a, R.id.iv_bankCard);
        Camera.takePhoto(a);
        assertEquals("05", sent("PostWSUploadphoto").get("PhotoType"));
        assertEquals("银行卡照片上传成功", toast());
    }
}
