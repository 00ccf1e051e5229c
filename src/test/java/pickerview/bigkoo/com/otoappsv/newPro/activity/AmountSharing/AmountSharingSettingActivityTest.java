/*
 * Opens the sharing menu after a login with SysReserve true or false and checks which rows are
 * shown and which screen each row starts. The head account reaches the place-sharing, partner and
 * records screens; any other account sees only the records row.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing;

import static org.junit.Assert.assertEquals;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing.Bank.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pickerview.bigkoo.com.otoappsv.R;

/** The sharing menu; plan and partner rows only for the head account. */
@RunWith(RobolectricTestRunner.class)
public class AmountSharingSettingActivityTest {

    @Test
    public void headAccountReachesEveryRow() throws Exception {
        // login(true) saves the login with SysReserve true, which makes this the head account.
        login(true);
        AmountSharingSettingActivity a = start(AmountSharingSettingActivity.class, null);
        assertEquals("分账管理", text(a, R.id.title));
        click(a, R.id.ll_placeSharingSet);
        // next(a) takes the most recently started screen off the queue, so each click is checked
        // against its own intent.
        assertEquals(PlaceSharingSetActivity.class.getName(), next(a).getComponent().getClassName());
        click(a, R.id.ll_sharingPeopleManager);
        assertEquals(SharingPeopleManagerActivity.class.getName(), next(a).getComponent().getClassName());
        click(a, R.id.ll_amountSharingCheck);
        assertEquals(AmountSharingCheckActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void otherAccountsOnlySeeTheRecords() throws Exception {
        login(false);
        AmountSharingSettingActivity a = start(AmountSharingSettingActivity.class, null);
        // The head-only rows are hidden with GONE, while the records row stays VISIBLE.
        assertEquals(View.GONE, a.findViewById(R.id.ll_placeSharingSet).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_sharingPeopleManager).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_amountSharingCheck).getVisibility());
    }
}
