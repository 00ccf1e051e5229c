/*
 * Robolectric tests for the wallet withdrawal flow. The wallet screen shows two balances, and each
 * of its withdrawal buttons opens NewBalanceActivity with its own type and amount. The balance
 * screen checks the agreement box, the amount, the code and the ID in turn before it posts a
 * request. The historical-balance screen resends the last card's details. Every test starts after
 * setUp, and its replies come from the shared `server`, which `server.reply` can override for one
 * endpoint. Results are read back through `sent`/`server.last` for posted parameters and through
 * the activity shadow for the next started screen.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Set.SetTests.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetMachineMoneyOldBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostUserCanGetMoneySubsidyBean;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    /**
     * Runs before each test: logs in, then reports overlay drawing as allowed through
     * Robolectric's Settings shadow, so any canDrawOverlays check in the started screens passes.
     */
    @Before
    public void setUp() throws Exception {
        login();
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * Extras for starting NewWalletActivity in this file: MoneyKind 2 with ThirdEnerType 0. The WS
     * bank tests start it with 3 and 1 instead.
     */
    private static Bundle wallet() {
        Bundle extras = new Bundle();
        extras.putInt("MoneyKind", 2);
        extras.putInt("ThirdEnerType", 0);
        return extras;
    }

    @Test
    public void theWalletShowsItsBalancesAndOpensTheWithdrawal() {
        NewWalletActivity activity = start(NewWalletActivity.class, wallet());
        // Both amounts come from the server's default replies, and are asserted with the currency
        // sign each view renders: a fullwidth sign for the withdrawable amount and a plain one for
        // the balance.
        assertEquals("￥12.50", text(activity.getWindow().getDecorView(), R.id.tv_can_draw));
        assertEquals("¥100.50", text(activity.getWindow().getDecorView(), R.id.yue));
        // The bank button carries the full balance (100.5) with type "Bank", while the platform
        // button below carries the withdrawable 12.5 with type "WX".
        click(activity, R.id.btn_withdrawal);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewBalanceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(100.5, next.getDoubleExtra("Money", 0), 0.001);
        assertEquals("Bank", next.getStringExtra("WithDrawType"));
        click(activity, R.id.btn_withdrawal_platform);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals("WX", next.getStringExtra("WithDrawType"));
        assertEquals(12.5, next.getDoubleExtra("Money", 0), 0.001);
    }

    @Test
    public void aRefusedWeChatCheckShowsTheServersText() {
        // A MsgID of 0 on the WeChat binding check must surface MsgText as a toast and stop the
        // wallet from starting any next screen.
        server.reply("PostCheckUserBindingWX", "{\"MsgID\":0,\"MsgText\":\"微信信息获取失败\",\"Data\":null}");
        NewWalletActivity activity = start(NewWalletActivity.class, wallet());
        click(activity, R.id.btn_withdrawal);
        assertEquals("微信信息获取失败", toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Builds NewBalanceActivity extras for a given withdrawal type and amount. "WX" gets a subsidy
     * bean with CanUseMoney 12.5, and any other type gets an old-machine-money bean with
     * CanUseMoney 0, each under its own key.
     */
    private static Bundle balance(String type, double money) {
        Bundle extras = new Bundle();
        extras.putDouble("Money", money);
        extras.putDouble("Rate", 0.006);
        extras.putString("Name", "微信钱包(**三)");
        extras.putInt("MoneyKind", 2);
        extras.putString("WithDrawType", type);
        if (type.equals("WX")) {
            extras.putSerializable("postUserCanGetMoneySubsidyBean", new Gson().fromJson("{\"CanUseMoney\":12.5}", PostUserCanGetMoneySubsidyBean.class));
        } else {
            extras.putSerializable("PostGetMachineMoneyOldBean", new Gson().fromJson("{\"CanUseMoney\":0}", PostGetMachineMoneyOldBean.class));
        }
        return extras;
    }

    @Test
    public void theBalanceIsWithdrawnThroughTheMerchantsCard() {
        NewBalanceActivity activity = start(NewBalanceActivity.class, balance("Bank", 100.5));
        // The first save, with the agreement unticked, must stop at the agreement toast. Ticking
        // ll_contract then lets the same save post the bank-info request and open
        // WithdrawalApplyActivity with the unchanged 100.5.
        click(activity, R.id.save_bt);
        assertEquals("请勾选按钮下方的协议", toast());
        click(activity, R.id.ll_contract);
        click(activity, R.id.save_bt);
        sent("PostGetMoneyApplyBankInfo");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithdrawalApplyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(100.5, next.getDoubleExtra("Money", 0), 0.001);
    }

    @Test
    public void theSubsidyIsWithdrawnToWeChatAndTheSuccessStaysUntilConfirmed() {
        NewBalanceActivity activity = start(NewBalanceActivity.class, balance("WX", 12.5));
        // 0.5 is below the 1-yuan minimum, so the amount check fires first. With 10 the amount
        // passes and the next missing field, the code, is reported.
        type(activity, R.id.amount, "0.5");
        click(activity, R.id.save_bt);
        assertEquals("提现金额必须大于或等于1元", toast());
        type(activity, R.id.amount, "10");
        click(activity, R.id.save_bt);
        assertEquals("请输入验证码", toast());
        type(activity, R.id.ET_code, "123456");
        type(activity, R.id.et_identifyNumber, "11010519491231002X");
        click(activity, R.id.ll_contract);
        click(activity, R.id.save_bt);
        // Amount is compared as posted, while VerifyCode and IdentifyNumber are compared after
        // passing through `server.plain`.
        Map<String, String> sent = sent("PostWXTransferSubsidy");
        assertEquals("10", sent.get("Amount"));
        assertEquals("123456", server.plain(sent.get("VerifyCode")));
        assertEquals("11010519491231002X", server.plain(sent.get("IdentifyNumber")));
        // The success dialog leaves the activity open. Only its btn_neg sets result code 102 and
        // finishes the screen.
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("提现申请已提交，请等待到账", text(done.getWindow().getDecorView(), R.id.txt_msg));
        assertFalse(activity.isFinishing());
        done.findViewById(R.id.btn_neg).performClick();
        assertEquals(102, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLonePointIsNoAmount() {
        NewBalanceActivity activity = start(NewBalanceActivity.class, balance("WX", 12.5));
        // A lone decimal point counts as no amount: the empty-amount toast shows and no transfer
        // request reaches the server.
        type(activity, R.id.amount, ".");
        click(activity, R.id.save_bt);
        assertEquals("请输入提现金额", toast());
        assertNull(server.last("PostWXTransferSubsidy"));
    }

    @Test
    public void theHistoricalBalanceIsAppliedForAgainWithTheLastCard() throws Exception {
        Bundle extras = new Bundle();
        extras.putSerializable("PostGetMachineMoneyOldBean", new Gson().fromJson("{\"CanUseMoney\":50,\"CounterFeePro\":0}", PostGetMachineMoneyOldBean.class));
        // The bank-info bean is built from the Data object of the same JSON file the server serves
        // for PostGetMoneyApplyBankInfo, so the payee and card shown match that fixture. The path
        // is resolved against the test's working directory.
        String data = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/PostGetMoneyApplyBankInfo.json")), "UTF-8");
        extras.putSerializable("PostGetMoneyApplyBankInfoBean", new Gson().fromJson(com.google.gson.JsonParser.parseString(data).getAsJsonObject().get("Data"),
                pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetMoneyApplyBankInfoBean.class));
        WithdrawalApplicationActivity activity = start(WithdrawalApplicationActivity.class, extras);
        assertEquals("张三", text(activity.getWindow().getDecorView(), R.id.et_payee));
        click(activity, R.id.btn_submit);
        assertEquals("请输入验证码", toast());
        type(activity, R.id.et_verificationCode, "112233");
        click(activity, R.id.btn_submit);
        // The bean's CanUseMoney of 50 is expected as "50.0" in Amount, joined with bank name,
        // contact line and province so that one assertion checks all four.
        Map<String, String> sent = server.last("PostMachineMoneyOldApply");
        assertEquals("50.0|工商银行|102581000013|44", sent.get("Amount") + "|" + sent.get("BankName") + "|" + sent.get("ContactLine") + "|" + sent.get("Province"));
        assertEquals("6222020000000001", server.plain(sent.get("BankCardNo")));
        // Confirming the result dialog through tv_sure must lead back to NewWalletActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(NewWalletActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
