/*
 * Starts the member card hub with the PDAMember from Pda.machine and taps its three rows in turn.
 * The rows and screens arrays pair up by index: open card, recharge, patch. Every started Intent
 * must carry a PDASimpleRegisterInfo, checked through its place id p-1001.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys.AddNewCardActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys.CardRechargeActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys.PatchCardActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.PDASimpleRegisterInfo;

/** The card hub opens open / recharge / patch, each with the registered machine and place. */
@RunWith(RobolectricTestRunner.class)
public class AddCardActivityTest {
    @Test
    public void eachRowOpensItsScreenWithTheMachine() throws Exception {
        Pda.login();
        // Pda.login resets the server, the cached answers and the card reader first. Pda.start
        // needs a non-null Intent because it sets the class on it.
        AddCardActivity a = Pda.start(AddCardActivity.class, new Intent().putExtra("PDAMember", Pda.machine()));
        assertEquals("会员卡管理", Pda.text(a, R.id.title));
        int[] rows = {R.id.rl_AddCard, R.id.rl_CardRecharge, R.id.rl_PatchCard};
        Class<?>[] screens = {AddNewCardActivity.class, CardRechargeActivity.class, PatchCardActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Pda.click(a, rows[i]);
            // Pda.next pops one Intent per click, so each loop pass sees only the screen that its
            // own row opened.
            Intent next = Pda.next(a);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("p-1001", ((PDASimpleRegisterInfo) next.getSerializableExtra("PDAMember")).getPlaceID());
        }
    }
}
