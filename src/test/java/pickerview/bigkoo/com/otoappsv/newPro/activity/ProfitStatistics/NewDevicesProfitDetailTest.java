/*
 * Checks the detail screens behind one cell of a machine's revenue:
 * NewDevicesProfitDetailOfPayActivity, whose type extra chooses the endpoint, title and column
 * order, and NewDevicesProfitDetailOfPDAActivity for card terminals. open() starts the pay screen
 * with a fixed set of machine extras and waits for the endpoint given. grant() performs the
 * coin-grant flow on one row through its AlertDialog. The tests then read the request sent to
 * PostMachineRemoteHandle and the toasts that follow.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;

/** P4: the records behind one cell of the device revenue, and the coin grant to a record's member. */
@RunWith(RobolectricTestRunner.class)
public class NewDevicesProfitDetailTest {

    /**
     * Only type and the endpoint to wait for change between tests; the title, dates, place and
     * machine extras are the same in every call.
     */
    private Activity open(String type, String endpoint) throws Exception {
        Activity a = Profit.start(NewDevicesProfitDetailOfPayActivity.class, Profit.extras("Title", "线上支付",
                "sDate", "2026-05-01", "eDate", "2026-05-03", "PlaceID", Profit.PLACE, "PlaceName", "欢乐城一店",
                "MachineNumber", "0001", "MachineName", "娃娃机01", "MachineID", "m-2001", "type", type,
                "ControlNumber", "1000000101"));
        // Waits for the first request the screen sends to the endpoint its type selects.
        Profit.await(endpoint);
        return a;
    }

    private static View row(Activity a, int i) {
        return Profit.row(a.findViewById(R.id.listView), i);
    }

    /** Opens the grant dialog of row i (member panel open), types the coins and confirms. */
    private static void grant(Activity a, int i, String coins) throws Exception {
        // The grant button lives in the row's expandable member panel, so the row is expanded by
        // clicking ll_parent only when the panel is hidden.
        if (row(a, i).findViewById(R.id.ll_detail).getVisibility() != View.VISIBLE) Profit.click(row(a, i), R.id.ll_parent);
        Profit.click(row(a, i), R.id.tv_paibi);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // A row without a member shows a toast instead of the dialog, so the helper stops here and
        // leaves the caller to check that toast.
        if (d == null || !d.isShowing()) return;
        ((EditText) d.findViewById(R.id.et_paibi)).setText(coins);
        ((EditText) d.findViewById(R.id.et_remark)).setText("补偿");
        // Confirm with the fixed remark, then let the main looper run so the dialog's request and
        // any toast are processed.
        d.findViewById(R.id.btn_pos).performClick();
        Profit.idle();
    }

    @Test
    public void onlinePayRecordsListedAndCoinsGrantedToTheirMember() throws Exception {
        Profit.login(true);
        Activity a = open("1003,1004", "PostMachinedetails");
        Map<String, String> sent = Profit.server.last("PostMachinedetails");
        // The type extra goes out unchanged as KindType, alongside Type 3.
        assertEquals("1003,1004", sent.get("KindType"));
        assertEquals("3", sent.get("Type"));
        // The start date gains a midnight time, and NumberOrName carries the machine number.
        assertEquals("2026-05-01 00:00:00", sent.get("StartDate"));
        assertEquals("0001", sent.get("NumberOrName"));
        // The title comes from the type, not from the Title extra that was passed in.
        assertEquals("移动支付明细", Profit.text(a.getWindow().getDecorView(), R.id.title));
        // Two record rows once the list's header and footer are subtracted.
        assertEquals(2, ((ListView) a.findViewById(R.id.listView)).getAdapter().getCount() - 2);
        assertTrue(Profit.texts(row(a, 0)).startsWith("WX20260503101500|10.00元|2026-05-03 10:15:00|"));
        // 150 coins is over the limit of 100 named in the toast, so the grant is refused.
        grant(a, 0, "150");
        assertEquals("派币数不能超过100个", Profit.toast());
        // The refused dialog is still the latest one, so it is cancelled before the second
        // attempt.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_neg).performClick();
        grant(a, 0, "20");
        Profit.await("PostMachineRemoteHandle");
        // A valid grant sends the record's member account, the coins, the remark, HandleType 5 and
        // the place from the extras.
        Map<String, String> grant = Profit.server.last("PostMachineRemoteHandle");
        assertEquals("oWx001", grant.get("MemberAccount"));
        assertEquals("20", grant.get("CoinPlus"));
        assertEquals("补偿", grant.get("Note"));
        assertEquals("5", grant.get("HandleType"));
        assertEquals(Profit.PLACE, grant.get("PlaceID"));
        assertEquals("操作成功", Profit.toast());
    }

    @Test
    public void recordWithoutMemberGrantsNothing() throws Exception {
        Profit.login(true);
        Activity a = open("1003,1004", "PostMachinedetails");
        // Row 1 of the stub list has no member, so grant() returns at its dialog check.
        grant(a, 1, "20");
        assertEquals("获取会员信息失败", Profit.toast());
        // Besides the toast, no grant request may reach the server.
        assertEquals(0, Profit.server.requests("PostMachineRemoteHandle").size());
    }

    @Test
    public void singleKindCodesOfTheOverdueScreensGetTheirTitleAndFigures() throws Exception {
        Profit.login(false);
        // A single kind code gets the same title and column order as the pair used above.
        Activity a = open("1003", "PostMachinedetails");
        assertEquals("1003", Profit.server.last("PostMachinedetails").get("KindType"));
        assertEquals("移动支付明细", Profit.text(a.getWindow().getDecorView(), R.id.title));
        assertTrue(Profit.texts(row(a, 0)).startsWith("WX20260503101500|10.00元|"));
        // Kind code 4175 changes the title and puts the time column first.
        a = open("4175", "PostMachinedetails");
        assertEquals("广告收益明细", Profit.text(a.getWindow().getDecorView(), R.id.title));
        assertTrue(Profit.texts(row(a, 0)).startsWith("2026-05-03 10:15:00|5.00元|WX20260503101500|"));
    }

    @Test
    public void ticketsComeFromTheirOwnEndpoint() throws Exception {
        Profit.login(false);
        // Kind code 2001 reads ticket counts from a separate endpoint.
        Activity a = open("2001", "PostGetMachineOutTicketQty");
        Map<String, String> sent = Profit.server.last("PostGetMachineOutTicketQty");
        assertEquals("1000000101", sent.get("ControlNumber"));
        // The ticket request carries the control number from the extras and a non-empty Sign.
        assertTrue(sent.get("Sign").length() > 0);
        assertTrue(Profit.texts(row(a, 0)).startsWith("2026-05-03 10:15:00|120张|"));
    }

    @Test
    public void pdaRecordsShowTheCardMember() throws Exception {
        Profit.login(true);
        // The PDA screen takes KindType and BillType extras rather than type, and lists rows in
        // alv_listView.
        Activity a = Profit.start(NewDevicesProfitDetailOfPDAActivity.class, Profit.extras("Title", "开卡",
                "sDate", "2026-05-03", "eDate", "2026-05-03", "PlaceID", Profit.PLACE, "MachineName", "收银PDA",
                "MachineNumber", "P01", "MachineID", "m-3001", "KindType", "5001,5002,5003", "BillType", "4101"));
        Profit.await("PostGetPDAMachineDetails");
        Map<String, String> sent = Profit.server.last("PostGetPDAMachineDetails");
        assertEquals("4101", sent.get("BillType"));
        // The end date gains the last second of the day.
        assertEquals("2026-05-03 23:59:59", sent.get("EndDate"));
        assertEquals("设备开卡详情", Profit.text(a.getWindow().getDecorView(), R.id.title));
        ListView list = a.findViewById(R.id.alv_listView);
        // Expand the first row, then look it up again, since expanding can redraw it.
        Profit.click(Profit.row(list, 0), R.id.ll_parent);
        View first = Profit.row(list, 0);
        assertTrue(Profit.texts(first), Profit.texts(first).contains("PDA001|50.00元|2026-05-03 10:00:00|"));
        assertTrue(Profit.texts(first), Profit.texts(first).contains("开卡|NoABCDEF|"));
        Profit.click(first, R.id.tv_paibi);
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_paibi)).setText("5");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_pos).performClick();
        Profit.await("PostMachineRemoteHandle");
        // A PDA record grants to its card member's MemberID.
        assertEquals("mem-1", Profit.server.last("PostMachineRemoteHandle").get("MemberID"));
    }
}
