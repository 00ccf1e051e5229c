/*
 * Starts the cashier's open-card detail screen with only a Title extra. It checks that the header
 * reads 收银员开卡详情 rather than the passed 开卡, and that three rows are listed without any server
 * request being awaited.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.cashier;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.Pda;

/** The cashier's detail screen lists its (fixed) rows under the title it is given. */
@RunWith(RobolectricTestRunner.class)
public class CashierOpenCardActivityTest {
    @Test
    public void rowsAreListedUnderTheTitle() throws Exception {
        Pda.login();
        CashierOpenCardActivity a = Pda.start(CashierOpenCardActivity.class, new Intent().putExtra("Title", "开卡"));
        assertEquals("收银员开卡详情", Pda.text(a, R.id.title));
        // Rows are counted on the adapter that HeaderViewListAdapter wraps, so header and footer
        // views are left out.
        assertEquals(3, ((HeaderViewListAdapter) ((ListView) a.findViewById(R.id.listView)).getAdapter()).getWrappedAdapter().getCount());
    }
}
