/*
 * Drives NewProfitActivity through Screens against Screens.server. open logs in with the given
 * menu codes and sets the ZYB preference. It then starts the screen with the extras the home page
 * would pass and waits until both of its requests are answered. The first test checks the query
 * sent, the totals and the rows, then walks the grant dialog through its input checks until a
 * request goes out. The other two check that refused counts send nothing and that the grant is
 * refused without menu code 1501.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

/** Today's earnings, as the home page opens them, and a coin grant to a paying member (authority 1501). */
@RunWith(RobolectricTestRunner.class)
public class NewProfitActivityTest {

    private NewProfitActivity open(String... authorities) throws Exception {
        Screens.login(authorities);
        // The ZYB flag is stored before the screen is started, so it is already in place when the
        // activity is created.
        SharedPreferencesUtil.putBoolean(RuntimeEnvironment.getApplication(), "ZYB", true);
        Bundle b = new Bundle();
        b.putString("name", "收益明细");
        b.putString("title", "今日收益");
        b.putDouble("weixin", 1);
        b.putString("sDate", "2026-05-03");
        b.putString("eDate", "2026-05-03");
        // The extras give a one-day sDate/eDate range; the first test expects it sent widened to
        // the whole day, from 00:00:00 to 23:59:59.
        NewProfitActivity a = Screens.start(NewProfitActivity.class, b);
        // Both requests must be answered before anything on the screen is read; await also lets
        // Background work settle.
        Screens.await("PostMachinedetails");
        Screens.await("PostTodayMachineStatistical");
        return a;
    }

    private void grantDialog(NewProfitActivity a) {
        ListView list = a.findViewById(R.id.listView);
        // Row 0 is looked up afresh for each click, after the looper has run, so the second click
        // lands on the row as it is laid out after the first.
        Screens.row(list, 0).findViewById(R.id.ll_parent).performClick();
        Screens.idle();
        Screens.row(list, 0).findViewById(R.id.tv_paibi).performClick();
        Screens.idle();
    }

    @Test
    public void showsTodaysEarningsAndGrantsCoins() throws Exception {
        NewProfitActivity a = open("1501");
        Map<String, String> sent = Screens.server.last("PostMachinedetails");
        // Start, end and kind list are joined into one string, so a single failure shows the whole
        // query sent.
        assertEquals("2026-05-03 00:00:00|2026-05-03 23:59:59|1002,1003,1004,4175,4184",
                sent.get("StartDate") + "|" + sent.get("EndDate") + "|" + sent.get("KindType"));
        assertEquals("240.50元", Screens.text(a, R.id.tvTotal));
        assertEquals("128.50元", Screens.text(a, R.id.tvWeiXin));
        String rows = Screens.texts(a.findViewById(R.id.listView));
        // The rows text is the assertion message, so a failure shows what the list held; no totals
        // row (合计) may appear among the rows.
        assertTrue(rows, rows.contains("微信支付-娃娃机01") && rows.contains("10.00元") && !rows.contains("合计"));

        grantDialog(a);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_pos).performClick();
        // With no count entered, the dialog stops at the empty-count toast.
        assertEquals("币数不能为空", Screens.toast());
        ((EditText) d.findViewById(R.id.et_paibi)).setText("101");
        d.findViewById(R.id.btn_pos).performClick();
        // 101 is one above the limit of 100 that this dialog enforces.
        assertEquals("派币数不能超过100个", Screens.toast());
        ((EditText) d.findViewById(R.id.et_paibi)).setText("5");
        ((EditText) d.findViewById(R.id.et_remark)).setText("补偿");
        d.findViewById(R.id.btn_pos).performClick();
        // Only the count and remark come from the dialog; the request is also expected to carry
        // HandleType 5 and the place ID.
        Screens.await("PostMachineRemoteHandle");
        sent = Screens.server.last("PostMachineRemoteHandle");
        assertEquals("5|补偿|5|11111111-0000-0000-0000-000000000001",
                sent.get("CoinPlus") + "|" + sent.get("Note") + "|" + sent.get("HandleType") + "|" + sent.get("PlaceID"));
        assertEquals("操作成功", Screens.toast());
    }

    @Test
    public void grantRefusesZeroAndOverlongCounts() throws Exception {
        NewProfitActivity a = open("1501");
        grantDialog(a);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_paibi)).setText("0");
        d.findViewById(R.id.btn_pos).performClick();
        assertEquals("派币数必须大于0", Screens.toast());
        ((EditText) d.findViewById(R.id.et_paibi)).setText("99999999999");
        d.findViewById(R.id.btn_pos).performClick();
        assertEquals("派币数不能超过100个", Screens.toast());
        Screens.idle();
        // After idling, the server must have seen no grant request for either refused count.
        assertTrue(Screens.server.requests("PostMachineRemoteHandle").isEmpty());
    }

    @Test
    public void grantNeedsItsAuthority() throws Exception {
        // No menu codes are given, so opening the grant dialog must end at the no-permission
        // toast.
        NewProfitActivity a = open();
        grantDialog(a);
        assertEquals("您没有权限操作此功能！", Screens.toast());
    }
}
