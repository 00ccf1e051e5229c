/*
 * Tests of the WS bank card screen, reached from a wallet whose card is already bound. setUp logs
 * in and opens the wallet with MoneyKind 3, ThirdEnerType 1, Status 1, IsEnable and NewStatus 8.
 * It then taps the bind-card row, checks that a merchant query was posted, and starts
 * WSBankCardActivity with the extras of the intent the wallet produced. `change()` continues from
 * that screen to WSChangeInfoActivity and keeps the intent in `changeIntent`, so a test can
 * deliver the change screen's result back to the card screen. Posted parameters are read back from
 * `server`, and `settle` is looped where a test must wait for a further request.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing.Bank.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.Camera;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet.NewWalletActivity;

/** The bound WS card seen from the wallet; the merchant info changed to another card, the card screen told. */
@RunWith(RobolectricTestRunner.class)
public class WSBankCardActivityTest {
    /**
     * The card screen under test, started in setUp from the wallet's intent.
     */
    private WSBankCardActivity card;
    /**
     * Set by `change()`. receiveResult needs this exact intent to hand the change screen's result
     * to `card`.
     */
    private Intent changeIntent;

    @Before
    public void setUp() throws Exception {
        login(true);
        Bundle extras = new Bundle();
        extras.putInt("MoneyKind", 3);
        extras.putInt("ThirdEnerType", 1);
        extras.putInt("Status", 1);
        extras.putBoolean("IsEnable", true);
        extras.putInt("NewStatus", 8);
        NewWalletActivity wallet = start(NewWalletActivity.class, extras);
        drain(wallet);
        click(wallet, R.id.ll_bindBankCard);
        sent("PostWSMerchantRegisterQuery");
        Intent open = next(wallet);
        assertEquals(WSBankCardActivity.class.getName(), open.getComponent().getClassName());
        card = start(WSBankCardActivity.class, open.getExtras());
    }

    /** Asks to change the card and opens the info screen it starts. */
    private WSChangeInfoActivity change() {
        click(card, R.id.btn_changeBankCard);
        // The card screen starts the change screen for a result, so the intent is taken from the
        // for-result queue rather than the plain one.
        changeIntent = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(WSChangeInfoActivity.class.getName(), changeIntent.getComponent().getClassName());
        return start(WSChangeInfoActivity.class, changeIntent.getExtras());
    }

    @Test
    public void showsTheBoundCard() {
        assertEquals("工商银行", text(card, R.id.tv_bankName));
        // Only the last four digits of the bound card are shown; the rest are masked in four
        // groups.
        assertEquals("* * * *    * * * *    * * * *    5678", text(card, R.id.tv_bankNumber));
        assertEquals("2025-03-01 08:00:00", text(card, R.id.tv_startTime));
        assertEquals(View.VISIBLE, card.findViewById(R.id.btn_changeBankCard).getVisibility());
    }

    @Test
    public void changesTheCardAndTellsTheCardScreen() throws Exception {
        WSChangeInfoActivity info = change();
        assertEquals("漕溪北路1号", text(info, R.id.et_address));
        assertEquals("310104199001011234", text(info, R.id.et_idNumber));
        assertEquals("6222020012345678", text(info, R.id.et_bankAccount));
        assertEquals("工商银行上海市徐汇支行", text(info, R.id.stv_bankContactLine));
        // Picking another bank clears the branch field, so a branch has to be chosen again before
        // the update can carry a contact line.
        bank(info, R.id.stv_accountBank, 1);
        assertEquals("", text(info, R.id.stv_bankContactLine));
        branch(info, R.id.stv_bankContactLine, "建设银行");
        type(info, R.id.et_bankAccount, "6217000012349999");
        click(info, R.id.tv_verificationCode);
        Map<String, String> sms = sent("PostWSSendSMSCode");
        // The SMS request carries BizType "02" and the merchant id returned by the setUp query.
        assertEquals("02|226801000000001", sms.get("BizType") + "|" + sms.get("MerchantId"));
        type(info, R.id.et_verificationCode, "654321");
        drain(info);

        click(info, R.id.btn_next);
        Map<String, String> sent = sent("PostWSMerchantRegisterOrUpdate");
        // The update posts UpInfo "3" along with the new card, branch and contact line, plus the
        // unchanged merchant, name and photo data. Each of these is compared after `server.plain`.
        assertEquals("3", sent.get("UpInfo"));
        assertEquals("226801000000001", server.plain(sent.get("MerchantId")));
        assertEquals("6217000012349999", server.plain(sent.get("BankCardNo")));
        assertEquals("建设银行", server.plain(sent.get("BranchName")));
        assertEquals("105290036005", server.plain(sent.get("ContactLine")));
        assertEquals("张三", server.plain(sent.get("BankCertName")));
        assertEquals("商户_张三", server.plain(sent.get("MerchantName")));
        assertEquals(server.base() + "/upload/photo_09.jpg", server.plain(sent.get("SCKFMZ")));
        assertEquals("654321", server.plain(sent.get("AuthCode")));
        // Waits up to 100 settle rounds for a second merchant query. The refusal test below shows
        // that a refused update leaves the count at one, so a second query marks the success path.
        for (int i = 0; i < 100 && server.requests("PostWSMerchantRegisterQuery").size() < 2; i++) settle();
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        Intent wallet = next(info);
        assertEquals(NewWalletActivity.class.getName(), wallet.getComponent().getClassName());
        // The wallet is opened with a BankCardNo label made of the bank name and last four digits
        // in parentheses.
        assertEquals("工商银行(5678)", wallet.getStringExtra("BankCardNo"));
        assertTrue(info.isFinishing());

        // Feeding the change screen's RESULT_OK back makes the card screen return RESULT_OK as
        // well and finish.
        shadowOf(card).receiveResult(changeIntent, shadowOf(info).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        assertTrue(card.isFinishing());
    }

    @Test
    public void theChangeNeedsTheCodeAndARefusalKeepsTheForm() {
        WSChangeInfoActivity info = change();
        // With no code, nothing is posted. With a refused code, the server's text is toasted, no
        // second merchant query follows, and the form stays open with RESULT_CANCELED.
        click(info, R.id.btn_next);
        assertEquals("请输入验证码", toast());
        assertNull(server.last("PostWSMerchantRegisterOrUpdate"));

        server.reply("PostWSMerchantRegisterOrUpdate", "{\"MsgID\":0,\"MsgText\":\"验证码错误\",\"Data\":\"\"}");
        type(info, R.id.et_verificationCode, "000000");
        click(info, R.id.btn_next);
        sent("PostWSMerchantRegisterOrUpdate");
        assertEquals("验证码错误", toast());
        assertEquals(1, server.requests("PostWSMerchantRegisterQuery").size());
        assertFalse(info.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(info).getResultCode());
    }

    /** Taps the photo slot, takes a photo with the camera and hands it back to the screen. */
    private void camera(Activity a, int slot) throws Exception {
        Camera.forgetFolders();
        drain(a);
        click(a, slot);
        Camera.takePhoto(a);
    }

    @Test
    public void theChangedCardsPhotoIsTakenWithTheCamera() throws Exception {
        WSChangeInfoActivity info = change();
        camera(info, R.id.iv_bankCard);
        assertEquals("05", sent("PostWSUploadphoto").get("PhotoType"));
        assertEquals("银行卡照片上传成功", toast());
    }

    @Test
    public void theCardOnlyChangeTakesItsPhotoWithTheCamera() throws Exception {
        // The card-only change screen is started directly with the card screen's own extras, not
        // through a tap.
        WSChangeBankCardActivity change = start(WSChangeBankCardActivity.class, card.getIntent().getExtras());
        camera(change, R.id.iv_businessLicense);
        // This slot uploads the same PhotoType "05" as the info screen's bank card slot, but the
        // success toast text differs.
        assertEquals("05", sent("PostWSUploadphoto").get("PhotoType"));
        assertEquals("照片上传成功", toast());
    }
}
