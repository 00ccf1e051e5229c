/*
 * Tests of the warning screen shown when a wallet with MoneyKind 3 and ThirdEnerType 1 has no WS
 * card bound (Status -1). `warning()` opens such a wallet, taps withdraw, waits for the for-result
 * start of WSWarnBindCardActivity, and starts it with those extras. Its withdraw button forwards
 * to NewBalanceActivity with the wallet's data. Its bind button opens the first onboarding page.
 * Both leave the warning finished, unless the identity-check limit from PostGetSettingValue is
 * used up.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing.Bank.*;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet.NewBalanceActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet.NewWalletActivity;

/** Withdrawing from a wallet with no WS card bound goes through the warning, which binds a card or withdraws. */
@RunWith(RobolectricTestRunner.class)
public class WSWarnBindCardActivityTest {
    @Before
    public void setUp() throws Exception {
        login(true);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** The warning the wallet opens on 提现 when no WS card is bound. */
    private WSWarnBindCardActivity warning() {
        Bundle extras = new Bundle();
        extras.putInt("MoneyKind", 3);
        extras.putInt("ThirdEnerType", 1);
        // Status -1 here, against 1 in the bound-card tests, is what leads the wallet to the
        // warning instead of the card screen.
        extras.putInt("Status", -1);
        NewWalletActivity wallet = start(NewWalletActivity.class, extras);
        drain(wallet);
        click(wallet, R.id.btn_withdrawal);
        // Waits up to 100 settle rounds for the for-result start. It uses peek so the intent stays
        // queued, and drain below then clears the wallet before the warning starts.
        for (int i = 0; i < 100 && shadowOf(wallet).peekNextStartedActivityForResult() == null; i++) settle();
        Intent open = shadowOf(wallet).peekNextStartedActivityForResult().intent;
        assertEquals(WSWarnBindCardActivity.class.getName(), open.getComponent().getClassName());
        drain(wallet);
        return start(WSWarnBindCardActivity.class, open.getExtras());
    }

    @Test
    public void withdrawsWithTheWalletsBundleOrGoesToBindACard() {
        WSWarnBindCardActivity a = warning();
        click(a, R.id.btn_reflect);
        Intent balance = next(a);
        assertEquals(NewBalanceActivity.class.getName(), balance.getComponent().getClassName());
        // FLAG_ACTIVITY_FORWARD_RESULT passes the balance screen's result on to the wallet, which
        // started the warning for a result.
        assertTrue((balance.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertEquals(100.5, balance.getDoubleExtra("Money", 0), 0.001);
        assertEquals("Bank", balance.getStringExtra("WithDrawType"));
        // The limit of 3 comes from the default PostGetSettingValue reply. The next test overrides
        // it to "0" and expects a refusal toast instead.
        assertEquals(3, balance.getIntExtra("ValidateIdentifyTimesLimit", 0));
        assertTrue(a.isFinishing());

        // A fresh wallet and warning are built, because the first warning finished after the
        // withdraw tap.
        a = warning();
        click(a, R.id.btn_bindCard);
        assertEquals(WSStepOneActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void noWithdrawalOnceTheIdentityChecksAreUsedUp() {
        server.reply("PostGetSettingValue", "{\"MsgID\":1,\"MsgText\":\"操作成功\",\"Data\":\"0\"}");
        WSWarnBindCardActivity a = warning();
        click(a, R.id.btn_reflect);
        assertEquals("身份验证失败次数大于可验证次数，暂无法提现，请联系客服", toast());
        assertNull(next(a));
        assertFalse(a.isFinishing());
    }
}
