/*
 * Opens the exception centre with a WarnErrorBean of pending counts for refunds, low stock,
 * complaints and faults, then checks which pager tab is selected and what each tab's list does.
 * open grants authority codes 06, 0601, 0602, 0604 and 0605 and starts the screen. list reaches
 * through the pager adapter to a tab fragment's ListView, and tab reads the current page. In these
 * tests the counts (0,0,0,2) open tab 3, (0,3,1,0) tab 1, (0,0,1,1) tab 2 and all zeros tab 0, so
 * the first nonzero count picks the tab.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.ExceptionHandle;

import pickerview.bigkoo.com.otoappsv.base.Background;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.WarnErrorBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.WarningComplaintsVO;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewFragmentPagerAdapter;
import pickerview.bigkoo.com.otoappsv.widgets.MsgViewPager;

/** E1–E4, E6: the exception centre opens the first tab with pending items; refunds, low stock, complaints, faults. */
@RunWith(RobolectricTestRunner.class)
public class WarningMainActivity2Test {
    private WarningMainActivity2 a;

    private void open(int refund, int stock, int complaint, int fault) throws Exception {
        Warn.login(false, "06", "0601", "0602", "0604", "0605");
        WarnErrorBean warn = new WarnErrorBean();
        warn.setRefundCnt(refund);
        warn.setWarningMachineCnt(stock);
        warn.setComplaintCnt(complaint);
        warn.setFaultLogCnt(fault);
        start(warn);
    }

    private void start(WarnErrorBean warn) throws Exception {
        Bundle b = new Bundle();
        b.putSerializable("warn", warn);
        a = Warn.start(WarningMainActivity2.class, b);
    }

    /**
     * The fragment's view exists only after Warn.start has run setup and idled the looper, so call
     * this only after the screen is open.
     */
    private ListView list(int page, int id) {
        MsgViewPager vp = a.findViewById(R.id.vp_exception);
        return ((NewFragmentPagerAdapter) vp.getAdapter()).getFragment(page).getView().findViewById(id);
    }

    private int tab() {
        return ((MsgViewPager) a.findViewById(R.id.vp_exception)).getCurrentItem();
    }

    @Test
    public void opensFaultTabAndFiltersItByDate() throws Exception {
        open(0, 0, 0, 2);
        Warn.await("PostListMachineFault");
        assertEquals(3, tab());
        assertTrue(Warn.texts(a.findViewById(R.id.vp_exception)).contains("E05 电机故障|2026-12-15 08:00:00|"));
        View right = a.findViewById(R.id.right);
        assertEquals(View.VISIBLE, right.getVisibility());
        right.performClick();
        PopupWindow pop = shadowOf(a.getApplication()).getLatestPopupWindow();
        View p = pop.getContentView();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        p.findViewById(R.id.stime).performClick();
        // Calendar months count from 0, but the picker wheels take months from 1, hence the +1.
        Warn.pick(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(a.getString(R.string.date_hint), Warn.toast());
        c.add(Calendar.DAY_OF_MONTH, -11);
        String start = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        p.findViewById(R.id.stime).performClick();
        Warn.pick(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        c.add(Calendar.DAY_OF_MONTH, -1);
        p.findViewById(R.id.etime).performClick();
        Warn.pick(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(a.getString(R.string.date_hint2), Warn.toast());
        p.findViewById(R.id.button1).performClick();
        // The count is 2 because the fault list was already fetched once when the tab opened.
        Warn.await("PostListMachineFault", 2);
        Map<String, String> sent = Warn.server.last("PostListMachineFault");
        assertEquals(start, sent.get("StartDate"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), sent.get("EndDate"));
    }

    @Test
    public void refundTabTopsUpAnOrderAndRefundsIt() throws Exception {
        open(0, 0, 0, 0);
        Warn.await("PostCatch");
        assertEquals(0, tab());
        View row = Warn.row(list(0, R.id.cc_listview), 0);
        assertTrue(Warn.texts(row).contains("娃娃机01|异常退款单|2026-12-15 10:20:30|(微信)WX202612150001|¥10.00|"));
        row.findViewById(R.id.tvCoinsRemote).performClick();
        View d = Warn.dialog();
        // The coin dialog opens at 5; one press of ivRight raises it to 6, which is the CoinPlus
        // sent below.
        assertEquals("5", Warn.texts(d.findViewById(R.id.txt_msg)).replace("|", ""));
        d.findViewById(R.id.ivRight).performClick();
        d.findViewById(R.id.btn_pos).performClick();
        Warn.await("PostMachineRemoteHandle");
        Map<String, String> sent = Warn.server.last("PostMachineRemoteHandle");
        assertEquals("2", sent.get("HandleType"));
        assertEquals("6", sent.get("CoinPlus"));
        assertEquals("m-2001", sent.get("MachineID"));
        assertEquals("WX202612150001", sent.get("OrderNo"));
        assertEquals("操作成功!", Warn.toast());
        Thread.sleep(1100);
        row.findViewById(R.id.tvRefund).performClick();
        // The refund confirmation is pressed by its ok3 label, which Warn.click resolves to the
        // nearest clickable ancestor.
        Warn.click(Warn.dialog(), a.getString(R.string.ok3));
        Warn.await("PostOrderRefund");
        assertEquals("m-2001", Warn.server.last("PostOrderRefund").get("OperateID"));
        assertEquals("退款成功！", Warn.toast());
    }

    @Test
    public void zeroCoinsAreRefused() throws Exception {
        open(1, 0, 0, 0);
        Warn.await("PostCatch");
        Warn.row(list(0, R.id.cc_listview), 0).findViewById(R.id.tvCoinsReal).performClick();
        View d = Warn.dialog();
        d.findViewById(R.id.ivLeft).performClick();
        // After six presses of the minus button confirming is refused with the toast that the
        // value cannot be below 1, and no remote-handle request is made.
        for (int i = 0; i < 5; i++) d.findViewById(R.id.ivLeft).performClick();
        d.findViewById(R.id.btn_pos).performClick();
        assertEquals("值不能小于1", Warn.toast());
        assertEquals(null, Warn.server.last("PostMachineRemoteHandle"));
    }

    @Test
    public void lowStockRowOpensCoinClearing() throws Exception {
        open(0, 3, 1, 0);
        Warn.await("GetWarningMachine");
        assertEquals(1, tab());
        View row = Warn.row(list(1, R.id.cc_listview), 0);
        assertTrue(Warn.texts(row).contains("兑币机01|示例游乐场 - 一楼游戏区|1000000201|库存：30  预警：50|"));
        // The low-stock row opens the coin screen in clear mode, carrying the stock of 30 as
        // AMOUNT, the same extras that CollectionCoinsUpdateActivityTest starts with.
        Warn.click(row, "清币");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CollectionCoinsUpdateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1000000201", next.getStringExtra("ID"));
        assertEquals(30.0, next.getDoubleExtra("AMOUNT", -1), 0);
        assertEquals(0, next.getIntExtra("STATUS", -1));
    }

    @Test
    public void complaintIsHandledAutomaticallyOrByHand() throws Exception {
        open(0, 0, 1, 1);
        Warn.await("GetComplaintData");
        assertEquals(2, tab());
        // The complaint tab asks only for complaints with Status "0".
        assertEquals("0", Warn.server.last("GetComplaintData").get("Status"));
        View row = Warn.row(list(2, R.id.wc_listview), 0);
        assertTrue(Warn.texts(row).startsWith("张三(13700000003)|2026-12-15 09:30:00|事由:支付成功设备未启动|"));
        Warn.click(row, "自动处理");
        Warn.await("PostGetRecentPayOrder");
        assertEquals("cp-3001", Warn.server.last("PostGetRecentPayOrder").get("ComplaintID"));
        // With the default recent-order reply, auto-handling asks whether to handle the complaint
        // by hand. Confirming opens the detail screen with the complaint object as its wcvo extra.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("此申诉单有异常需手动处理？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Warn.idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WarningComplaintsInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cp-3001", ((WarningComplaintsVO) next.getSerializableExtra("wcvo")).getID());

        // An accepted reply with no orders lets auto-handling close the complaint itself with
        // Status 1. forgetAnswers is needed, otherwise the answer cached within 10 s would be
        // reused.
        Warn.server.reply("PostGetRecentPayOrder", "{\"MsgID\":1,\"MsgText\":\"\",\"IsAccept\":true,\"Data\":[]}");
        Background.forgetAnswers();
        Warn.click(row, "自动处理");
        Warn.await("PostEditComplaint");
        Map<String, String> sent = Warn.server.last("PostEditComplaint");
        assertEquals("cp-3001", sent.get("ID"));
        assertEquals("1", sent.get("Status"));
        assertEquals("系统已自动退款", sent.get("AcceptCauseResult"));
        assertEquals("处理成功", Warn.toast());
    }

    @Test
    public void fullPagesOfComplaintsAndFaultsOfferMore() throws Exception {
        StringBuilder c = new StringBuilder(), f = new StringBuilder();
        // Each list gets ten rows, which the test treats as a full page, so both footers must
        // offer to load more.
        for (int i = 0; i < 10; i++) {
            c.append(i == 0 ? "" : ",").append("{\"ID\":\"c").append(i).append("\",\"Date\":\"2026-12-15T09:30:00\",\"ComplaintName\":\"n\"}");
            f.append(i == 0 ? "" : ",").append("{\"Name\":\"m\",\"ID\":\"f").append(i)
                    .append("\",\"PlaceName\":\"p\",\"FaultName\":\"x\",\"FaultCode\":\"E\",\"Date\":\"2026-12-15T08:00:00\"}");
        }
        // Only the complaint and fault authorities are granted; a complaint count of 1 selects tab
        // 2, yet the fault list is still fetched and awaited.
        Warn.login(false, "0604", "0605");
        Warn.server.reply("GetComplaintData", "{\"MsgID\":1,\"Data\":{\"rows\":[" + c + "]}}");
        Warn.server.reply("PostListMachineFault", "{\"MsgID\":1,\"Data\":{\"rows\":[" + f + "]}}");
        WarnErrorBean warn = new WarnErrorBean();
        warn.setComplaintCnt(1);
        start(warn);
        Warn.await("GetComplaintData");
        Warn.await("PostListMachineFault");
        String more = a.getString(R.string.alv_more);
        assertTrue(Warn.footer(list(2, R.id.wc_listview)).contains(more));
        assertTrue(Warn.footer(list(3, R.id.cc_listview)).contains(more));
    }

    @Test
    public void aRefusedAutoHandlingKeepsLoadMore() throws Exception {
        StringBuilder c = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            c.append(i == 0 ? "" : ",").append("{\"ID\":\"c").append(i).append("\",\"Date\":\"2026-12-15T09:30:00\",\"ComplaintName\":\"n\"}");
        }
        Warn.login(false, "0604");
        Warn.server.reply("GetComplaintData", "{\"MsgID\":1,\"Data\":{\"rows\":[" + c + "]}}");
        // A refused auto-handling toasts the server's MsgText and must leave the complaint list's
        // load-more footer in place.
        Warn.server.reply("PostGetRecentPayOrder", "{\"MsgID\":0,\"MsgText\":\"未找到支付订单\"}");
        WarnErrorBean warn = new WarnErrorBean();
        warn.setComplaintCnt(1);
        start(warn);
        Warn.await("GetComplaintData");
        Warn.click(Warn.row(list(2, R.id.wc_listview), 0), "自动处理");
        Warn.await("PostGetRecentPayOrder");
        assertEquals("未找到支付订单", Warn.toast());
        assertTrue(Warn.footer(list(2, R.id.wc_listview)).contains(a.getString(R.string.alv_more)));
    }

    @Test
    public void refundListNeedsItsAuthority() throws Exception {
        // Only authority 06 is granted. The refund list is still requested, but the no-permission
        // toast is shown.
        Warn.login(false, "06");
        start(new WarnErrorBean());
        Warn.await("PostCatch");
        assertEquals("您没有权限操作此功能！", Warn.toast());
    }
}
