/*
 * Exercises the cashier's online-payment detail screen for one PDA. setUp stubs a details reply
 * holding one payment row and one summary row. It starts the screen with the period, machine and
 * bill type as extras and waits for the query. The first test checks how the extras become query
 * fields and how a row is formatted, then grants coins through the row's dialog. The second test
 * checks the dialog's bounds, which must stop the grant request from being sent at all.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.cashier;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.Pda;

/** One PDA's card payments of a period, and coins granted to the member of a row. */
@RunWith(RobolectricTestRunner.class)
public class CashierOnlineActivityTest {
    private CashierOnlineActivity a;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Pda.login();
        // The second row carries only the place name 合计 and a sum; the list shows one row, so this
        // row is not counted among the payments.
        Pda.server.reply("PostGetPDAMachineDetails", "{\"MsgID\":1,\"Data\":{\"rows\":["
                + "{\"PlaceName\":\"一楼游戏区\",\"PayOrderNo\":\"PO-1\",\"wzf_s\":12.5,\"MemberNumber\":\"1000000000654321\","
                + "\"MemberID\":\"mem-1\",\"BillType\":4001},{\"PlaceName\":\"合计\",\"wzf_s\":12.5}]}}");
        a = Pda.start(CashierOnlineActivity.class, new Intent().putExtra("Title", "充值").putExtra("sDate", "2024-05-01")
                .putExtra("eDate", "2024-05-31").putExtra("PlaceID", "p-1001").putExtra("MachineName", "收银PDA")
                .putExtra("MachineID", "m-pda-1").putExtra("MachineNumber", "90001").putExtra("KindType", "5001,5002,5003")
                .putExtra("BillType", "4001"));
        Pda.await("PostGetPDAMachineDetails");
        list = a.findViewById(R.id.listView);
    }

    private ListAdapter rows() {
        // The list's adapter is a HeaderViewListAdapter, whose count would include any header and
        // footer views, so rows are read from the adapter it wraps.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Opens the coin dialog from row 0, types the count and confirms; Pda.idle then lets the
     * resulting work run before the caller checks the toast or the server.
     */
    private void grant(String coins) {
        View row = rows().getView(0, null, list);
        row.findViewById(R.id.tv_paibi).performClick();
        // The dialog's root view is reached through its count field, so the confirm button is
        // found in the same view tree.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.et_paibi).getRootView();
        ((EditText) dialog.findViewById(R.id.et_paibi)).setText(coins);
        dialog.findViewById(R.id.btn_pos).performClick();
        Pda.idle();
    }

    @Test
    public void paymentsAreListedAndCoinsGranted() throws Exception {
        Map<String, String> query = Pda.server.last("PostGetPDAMachineDetails");
        // The day-only extras are widened to whole days: sDate gets 00:00:00 and eDate gets
        // 23:59:59.
        assertEquals("2024-05-01 00:00:00", query.get("StartDate"));
        assertEquals("2024-05-31 23:59:59", query.get("EndDate"));
        // The query names the machine by its MachineID extra, m-pda-1, not by its MachineNumber,
        // 90001.
        assertEquals("m-pda-1", query.get("NumberOrName"));
        assertEquals("4001", query.get("BillType"));
        assertEquals(1, rows().getCount());
        View row = rows().getView(0, null, list);
        // wzf_s 12.5 is shown with two decimals as 12.50元. Member number 1000000000654321 is shown
        // by its last six digits as No654321.
        assertEquals("12.50元", ((TextView) row.findViewById(R.id.tv_2)).getText().toString());
        assertEquals("No654321", ((TextView) row.findViewById(R.id.tv_memberID)).getText().toString());
        grant("5");
        Map<String, String> coins = Pda.await("PostMachineRemoteHandle");
        assertEquals("mem-1", coins.get("MemberID"));
        assertEquals("5", coins.get("CoinPlus"));
        // CoinPlus is the typed count, while HandleType is 5 for this grant.
        assertEquals("5", coins.get("HandleType"));
        assertEquals("操作成功", Pda.toast());
    }

    @Test
    public void grantNeedsOneToAHundredCoins() throws Exception {
        // An empty count and a count of 101 are both refused on the device, since 100 coins is the
        // most one grant allows.
        grant("");
        assertEquals("币数不能为空", Pda.toast());
        grant("101");
        assertEquals("派币数不能超过100个", Pda.toast());
        assertEquals(0, Pda.server.requests("PostMachineRemoteHandle").size());
    }
}
