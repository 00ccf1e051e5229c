/*
 * Tests the member detail screen and NewAllPaiBiActivity, both started with the first member of
 * the server's JSON fixture as a serialized bean. Each tab is a fragment of a
 * NewFragmentPagerAdapter and loads its records with PostGetMemberConsume; the requests are told
 * apart by Type. The tests cover the header and tab titles, where ZYB adds a points tab, and the
 * rule that a range must run forward and span no more than 92 days. They also cover a refresh
 * after a refused range keeping the last accepted one, and sending coins to the member under code
 * 1501 with a 9999 limit.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.MemberManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.Background;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetBranchMemberInfoBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ExceptionHandle.Warn;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewFragmentPagerAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.NewTouBiFragment;

/** M2, M3: a member's header and record tabs, the date range rules, and sending coins to the member. */
@RunWith(RobolectricTestRunner.class)
public class NewMemberManagementDetailActivityTest {
    private NewMemberManagementDetailActivity a;

    static Bundle member() throws Exception {
        // Reads the first member row of the server's fixture, so the detail shows the same member
        // the list would pass; the path is relative to the directory the tests run in.
        String row = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/data/PostGetBranchMemberInfo.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("Data").getAsJsonObject("MemberList").getAsJsonArray("rows").get(0).toString();
        Bundle b = new Bundle();
        b.putSerializable("Member", new Gson().fromJson(row, PostGetBranchMemberInfoBean.class));
        // PDAMember false marks a member taken from the list rather than from a card read.
        b.putBoolean("PDAMember", false);
        return b;
    }

    private void open(boolean zyb, String... codes) throws Exception {
        Warn.login(zyb, codes);
        a = Warn.start(NewMemberManagementDetailActivity.class, member());
        // Opening loads the first tab's records, so one PostGetMemberConsume is awaited.
        Warn.await("PostGetMemberConsume");
    }

    private View page(int i) {
        // Fragments are fetched from the adapter by index, so page i belongs to tab i.
        return ((NewFragmentPagerAdapter) ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.viewpager)).getAdapter())
                .getFragment(i).getView();
    }

    private View select(int tab) {
        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(tab).select();
        // Selecting a tab can start that fragment's first load; callers await the next request
        // count themselves.
        Warn.idle();
        return page(tab);
    }

    private Map<String, String> consume(String type) {
        Map<String, String> found = null;
        // Keeps the last match, so the newest request of that Type wins; returns null if none of
        // that Type was sent.
        for (Map<String, String> r : Warn.server.requests("PostGetMemberConsume")) if (type.equals(r.get("Type"))) found = r;
        return found;
    }

    private static String day(int back) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -back);
        // Today minus back days in local time, in the yyyy-MM-dd form the screen's dates are
        // compared against.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static void pick(int back) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -back);
        // Calendar months are 0-based, so one is added for the month wheel; a March date, for
        // example, sets it to 3.
        Warn.pick(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void headerAndRecordTabsOfAMember() throws Exception {
        open(false);
        String header = Warn.texts(a.findViewById(R.id.ll_memberInfo));
        assertTrue(header, header.startsWith("小明|ID:5001|手机：13800000001|性别：男|生日：3月7日|88.50|"));
        assertEquals("充值消费|投币|派币|", Warn.texts(a.findViewById(R.id.tablayout)));
        Map<String, String> sent = consume("0");
        assertEquals("mb-5001", sent.get("MemberID"));
        // The first tab asks for today only, from midnight to 23:59:59.
        assertEquals(day(0) + " 00:00:00", sent.get("StartTime"));
        assertEquals(day(0) + " 23:59:59", sent.get("EndTime"));
        assertTrue(Warn.texts(Warn.row((ListView) page(0).findViewById(R.id.listview), 0)).startsWith("微信支付|2026-12-15 10:00:00|20.00元|"));
        View paiBi = select(2);
        // Selecting the third tab makes the third request; without ZYB this is the coin-sending
        // tab, Type 2, asking for 15 rows.
        Warn.await("PostGetMemberConsume", 3);
        assertEquals("15", consume("2").get("Rows"));
        assertEquals("1|", Warn.texts(paiBi.findViewById(R.id.tv_count)));
        assertEquals("6|", Warn.texts(paiBi.findViewById(R.id.tv_coin)));
        ListView list = paiBi.findViewById(R.id.listview);
        // Exactly one record row once the header and footer views are taken out of the adapter
        // count.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Without ZYB the send button on this tab is hidden.
        assertEquals(View.GONE, paiBi.findViewById(R.id.btn_paibi).getVisibility());
    }

    @Test
    public void rangeMustRunForwardAndSpanAtMost92Days() throws Exception {
        open(false);
        View p = page(0);
        p.findViewById(R.id.select_time).performClick();
        pick(100);
        pick(0);
        // A start 100 days back with an end of today spans more than 92 days, so the three-month
        // dialog appears.
        assertTrue(Warn.texts(Warn.dialog()).contains("抱歉查询日期不能超过3个月"));
        Warn.click(Warn.dialog(), a.getString(R.string.ok3));
        // After the dialog is dismissed, the range text still reads today to today, the last
        // accepted range.
        assertEquals(day(0) + "|至|" + day(0) + "|", Warn.texts(p.findViewById(R.id.select_time)));
        p.findViewById(R.id.select_time).performClick();
        pick(10);
        pick(20);
        // A start 10 days back with an end 20 days back runs backward and is refused with
        // date_hint2.
        assertEquals(a.getString(R.string.date_hint2), Warn.toast());
        // The count is kept so the next accepted range can be awaited as exactly one more request.
        int before = Warn.server.requests("PostGetMemberConsume").size();
        p.findViewById(R.id.select_time).performClick();
        pick(10);
        pick(0);
        Warn.await("PostGetMemberConsume", before + 1);
        // From 10 days back to today is accepted and sent with its start at midnight.
        assertEquals(day(10) + " 00:00:00", Warn.server.last("PostGetMemberConsume").get("StartTime"));
    }

    @Test
    public void coinRecordsKeepTheLastAcceptedRangeAfterARefusedOne() throws Exception {
        open(false);
        View p = select(1);
        Warn.await("PostGetMemberConsume", 2);
        p.findViewById(R.id.select_time).performClick();
        pick(10);
        pick(20);
        assertEquals(a.getString(R.string.date_hint2), Warn.toast());
        Background.forgetAnswers(); // the refresh asks the stand-in, not the answer the app keeps
        ((NewTouBiFragment) ((NewFragmentPagerAdapter) ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.viewpager))
                .getAdapter()).getFragment(1)).onRefresh();
        // The refresh after the refused range must still ask from today, so the coin tab keeps its
        // last accepted start.
        Warn.await("PostGetMemberConsume", 3);
        assertEquals(day(0) + " 00:00:00", consume("1").get("StartTime"));
    }

    @Test
    public void pointsTabWithZybDropsTheTotalsRow() throws Exception {
        open(true);
        // With ZYB a points tab sits at index 2, which moves the send tab to 3.
        assertEquals("充值消费|投币|积分|派币|", Warn.texts(a.findViewById(R.id.tablayout)));
        View points = select(2);
        Warn.await("PostGetMemberConsume", 3);
        ListView list = points.findViewById(R.id.listview);
        // The points list holds a single record; the totals row of the reply is not listed.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("消费积分|2026-12-15 11:00:00|15分|", Warn.texts(Warn.row(list, 0)));
    }

    @Test
    public void coinsAreSentToTheMemberWithinTheLimit() throws Exception {
        open(true);
        View paiBi = select(3);
        Warn.await("PostGetMemberConsume", 3);
        paiBi.findViewById(R.id.btn_paibi).performClick();
        // ZYB is on but no codes were given, so the send button only shows the no-permission
        // toast.
        assertEquals("没有该权限", Warn.toast());
        pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AppAuthorityVO vo = new pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AppAuthorityVO();
        vo.setMenuCode("1501");
        // Adding 1501 to the shared list takes effect on the next tap without reopening the
        // screen.
        pickerview.bigkoo.com.otoappsv.constants.ActionURL.authority.add(vo);
        paiBi.findViewById(R.id.btn_paibi).performClick();
        View d = Warn.dialog();
        d.findViewById(R.id.btn_pos).performClick();
        assertEquals("币数不能为空", Warn.toast());
        ((EditText) d.findViewById(R.id.et_paibi)).setText("10000");
        d.findViewById(R.id.btn_pos).performClick();
        assertEquals("派币数不能超过9999个", Warn.toast());
        // 10000 is one above this dialog's 9999 limit, so the request is never made.
        assertNull(Warn.server.last("PostMachineRemoteHandle"));
        ((EditText) d.findViewById(R.id.et_paibi)).setText("8");
        ((EditText) d.findViewById(R.id.et_remark)).setText("活动");
        d.findViewById(R.id.btn_pos).performClick();
        Warn.await("PostMachineRemoteHandle");
        Map<String, String> sent = Warn.server.last("PostMachineRemoteHandle");
        assertEquals("8", sent.get("CoinPlus"));
        // HandleType 5 and the member's account are sent with the count and remark.
        assertEquals("5", sent.get("HandleType"));
        assertEquals("oWx0001", sent.get("MemberAccount"));
        assertEquals("活动", sent.get("Note"));
        assertEquals("操作成功", Warn.toast());
        paiBi.findViewById(R.id.tv_all).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // tv_all opens NewAllPaiBiActivity for the same member bean.
        assertEquals(NewAllPaiBiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mb-5001", ((PostGetBranchMemberInfoBean) next.getSerializableExtra("Member")).getID());
    }

    @Test
    public void allSentCoinsShowTheirTotalsAndKeepTheRangeWithin92DaysOfToday() throws Exception {
        Warn.login(true);
        NewAllPaiBiActivity all = Warn.start(NewAllPaiBiActivity.class, member());
        Warn.await("PostGetMemberConsume");
        // This screen loads its records as Type 3.
        assertEquals("3", Warn.server.last("PostGetMemberConsume").get("Type"));
        assertEquals("1|", Warn.texts(all.findViewById(R.id.tv_count)));
        assertEquals("6|", Warn.texts(all.findViewById(R.id.tv_coin)));
        all.findViewById(R.id.select_time).performClick();
        pick(100);
        pick(95);
        assertTrue(Warn.texts(Warn.dialog()).contains("抱歉查询日期不能超过3个月"));
        // From 100 to 95 days back is only five days long, but it starts more than 92 days before
        // today, so it is refused and no second request is sent.
        assertEquals(1, Warn.server.requests("PostGetMemberConsume").size());
    }
}
