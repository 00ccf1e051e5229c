/*
 * Opens the complaint detail screen with the first complaint row of the server's GetComplaintData
 * data file, with its ControlNumber replaced, then drives top-up, refund and close. With ZYB unset
 * or false the screen is awaited on PostGetRecentPayOrder. With ZYB true it is awaited on
 * PostGetComplainBillNo and then GetControlKindByNumber, whose kind decides which top-up buttons
 * show. Each successful action ends in PostEditComplaint, whose AcceptCauseResult records how the
 * complaint closed, and the tests read back what the server recorded.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.ExceptionHandle;

import pickerview.bigkoo.com.otoappsv.base.Background;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.WarningComplaintsVO;

/** E5: a complaint's orders, top-up, refund, continued output and closing. */
@RunWith(RobolectricTestRunner.class)
public class WarningComplaintsInfoActivityTest {
    private WarningComplaintsInfoActivity a;

    private void open(String controlNumber) throws Exception {
        // The data file is read relative to the working directory, and Data.rows[0] is turned back
        // into a JSON string so that Gson can map it onto the value object.
        String rows = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/data/GetComplaintData.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("Data").getAsJsonArray("rows").get(0).toString();
        WarningComplaintsVO vo = new Gson().fromJson(rows, WarningComplaintsVO.class);
        // Overriding ControlNumber lets the same complaint point at either machine 1000000101 or
        // output board 3100000001.
        vo.setControlNumber(controlNumber);
        Bundle b = new Bundle();
        b.putSerializable("wcvo", vo);
        a = Warn.start(WarningComplaintsInfoActivity.class, b);
    }

    private View row(int i) {
        return Warn.row((ListView) a.findViewById(R.id.WCautoListView1), i);
    }

    /**
     * Warn.texts ends every text with "|", hence the title + "|" comparison; the dialog is
     * confirmed without changing its amount.
     */
    private void coinDialog(int button, String title) {
        a.findViewById(button).performClick();
        View d = Warn.dialog();
        assertEquals(title + "|", Warn.texts(d.findViewById(R.id.txt_title)));
        d.findViewById(R.id.btn_pos).performClick();
        Warn.idle();
    }

    @Test
    public void withoutZybTheMatchingOrderIsToppedUpRemotelyAndTheComplaintClosed() throws Exception {
        Warn.login(null);
        open("1000000101");
        Warn.await("PostGetRecentPayOrder");
        // With ZYB unset the bill-number lookup is never made, and orders are fetched by complaint
        // ID.
        assertNull(Warn.server.last("PostGetComplainBillNo"));
        assertEquals("cp-3001", Warn.server.last("PostGetRecentPayOrder").get("ComplaintID"));
        assertTrue(Warn.texts(a.getWindow().getDecorView()).contains("小张|13700000003|示例游乐场 - 020-88880000 - 否|娃娃机01 - 1000000101|"));
        // Row 0 is highlighted yellow and row 1 stays white; the top-up below sends order
        // WX202612150001 without any row being tapped.
        assertEquals(Color.YELLOW, ((ColorDrawable) row(0).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) row(1).getBackground()).getColor());
        coinDialog(R.id.tvCoinsRemote, "远程上分");
        Warn.await("PostEditComplaint");
        Map<String, String> sent = Warn.server.last("PostMachineRemoteHandle");
        assertEquals("2", sent.get("HandleType"));
        // CoinPlus 5 is the amount the dialog opened with, because coinDialog confirms it
        // unchanged.
        assertEquals("5", sent.get("CoinPlus"));
        assertEquals("WX202612150001", sent.get("OrderNo"));
        assertEquals("m-2001", sent.get("MachineID"));
        // The remote top-up carries no MemberAccount, whereas the ZYB real-coin top-up below sends
        // oWx0001.
        assertNull(sent.get("MemberAccount"));
        assertEquals("cp-3001", Warn.server.last("PostEditComplaint").get("ID"));
        assertEquals("远程上分", Warn.server.last("PostEditComplaint").get("AcceptCauseResult"));
        assertEquals("处理成功", Warn.toast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void refundOfTheChosenOrderClosesAsRefunded() throws Exception {
        Warn.login(false);
        open("1000000101");
        Warn.await("PostGetRecentPayOrder");
        // Tapping the second row selects it, so the refund sends WX202612150000 instead of the
        // highlighted order.
        row(1).findViewById(R.id.llItem).performClick();
        a.findViewById(R.id.tvRefund).performClick();
        Warn.click(Warn.dialog(), "确定");
        Warn.await("PostEditComplaint");
        Map<String, String> sent = Warn.server.last("PostOrderRefund");
        assertEquals("WX202612150000", sent.get("OrderNo"));
        assertEquals("m-2001", sent.get("OperateID"));
        assertEquals("0", sent.get("OrderType"));
        assertEquals("已退款", Warn.server.last("PostEditComplaint").get("AcceptCauseResult"));
    }

    @Test
    public void coinRecordsCannotBeChosenAndAComplaintWithoutOrderIsClosedAsRecovered() throws Exception {
        Warn.login(false);
        open("1000000101");
        // The replacement reply holds one coin record (Status 103); forgetAnswers drops the 10 s
        // cached answer so that onRefresh actually reaches the server, making this the second
        // request.
        Warn.server.reply("PostGetRecentPayOrder", "{\"MsgID\":1,\"Data\":[{\"OrderNo\":\"C1\",\"Status\":103,\"Date\":\"2026-12-15T09:00:00\",\"MachineName\":\"娃娃机01\",\"RevCloudCoins\":3}]}");
        Background.forgetAnswers();
        a.onRefresh();
        Warn.await("PostGetRecentPayOrder", 2);
        // A coin record shows its RevCloudCoins as "3币" next to the machine name.
        assertTrue(Warn.texts(row(0)).contains("娃娃机01|3币|"));
        row(0).findViewById(R.id.llItem).performClick();
        a.findViewById(R.id.tvRefund).performClick();
        // Refunding a coin record is refused with a dialog asking for a refundable order, and no
        // PostOrderRefund request goes out.
        assertTrue(Warn.texts(Warn.dialog()).contains("请选择要退款订单号!"));
        assertNull(Warn.server.last("PostOrderRefund"));
        Thread.sleep(1100);
        a.findViewById(R.id.tvCompDel).performClick();
        Warn.click(Warn.dialog(), "确定");
        Warn.await("PostEditComplaint");
        // Closing with no refundable order records the complaint as recovered.
        assertEquals("故障已恢复", Warn.server.last("PostEditComplaint").get("AcceptCauseResult"));
    }

    @Test
    public void zybTopUpOnAnOutputBoardAsksTheBoardToGoOn() throws Exception {
        Warn.login(true);
        // Kind value "51" makes the screen show the continue-output row and hide the remote
        // top-up, as the next asserts check.
        Warn.server.reply("GetControlKindByNumber", "{\"MsgID\":1,\"Data\":{\"Kind\":{\"Value\":\"51\"}}}");
        open("3100000001");
        Warn.await("PostGetComplainBillNo");
        // The bill-number request carries the BranchId.
        assertEquals("8f2e6c1a-3b4d-4e5f-a6b7-c8d9e0f1a2b3", Warn.server.last("PostGetComplainBillNo").get("BranchId"));
        Warn.await("GetControlKindByNumber");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_goOnOutCion).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tvCoinsRemote).getVisibility());
        coinDialog(R.id.tvCoinsReal, "现场补实币");
        Warn.await("PostEditComplaint");
        Map<String, String> sent = Warn.server.last("PostMachineRemoteHandle");
        assertEquals("3", sent.get("HandleType"));
        assertEquals("oWx0001", sent.get("MemberAccount"));
        Map<String, String> push = Warn.server.last("PostHardWareMessagePush");
        assertEquals("GoOnOutCoin", push.get("Title"));
        assertEquals("3100000001", push.get("ControlNumber"));
        // The push message is a JSON object holding the order number; only the Sign's presence is
        // checked, not its value.
        assertEquals("{\"OrderNo\":\"WX202612150001\"}", push.get("Message"));
        assertTrue(push.get("Sign").length() > 0);
        assertEquals("已继续出币", Warn.server.last("PostEditComplaint").get("AcceptCauseResult"));
    }

    @Test
    public void aRefusedPushToTheBoardLeavesNoProgressDialog() throws Exception {
        Warn.login(true);
        Warn.server.reply("GetControlKindByNumber", "{\"MsgID\":1,\"Data\":{\"Kind\":{\"Value\":\"51\"}}}");
        // The board push is refused with MsgID 0, so its MsgText is toasted and the complaint
        // stays open.
        Warn.server.reply("PostHardWareMessagePush", "{\"MsgID\":0,\"MsgText\":\"设备离线\"}");
        open("3100000001");
        Warn.await("PostGetComplainBillNo");
        Warn.await("GetControlKindByNumber");
        coinDialog(R.id.tvCoinsReal, "现场补实币");
        Warn.await("PostHardWareMessagePush");
        assertEquals("设备离线", Warn.toast());
        assertNull(Warn.server.last("PostEditComplaint"));
        // After the refusal the latest dialog, the progress indicator, is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
