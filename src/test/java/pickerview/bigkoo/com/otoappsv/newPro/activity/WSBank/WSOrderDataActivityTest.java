/*
 * Tests of WSOrderDataActivity's bank bill list. On start the screen posts PostBankBill for a
 * range ending today at 23:59:59 and beginning at the date Util.getDateStr gives for today and 30,
 * at 00:00:00. It then fills the total and the rows from the reply. Picking a start and an end
 * date through `pick` posts a new range. A range longer than three months is refused with a
 * dialog, and no request is sent for it.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank;

import static org.junit.Assert.assertEquals;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing.Bank.*;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/** The bank bills of the last 30 days, the total, the first bill opened, and another range picked. */
@RunWith(RobolectricTestRunner.class)
public class WSOrderDataActivityTest {

    @Test
    public void listsTheBillsOfTheRange() throws Exception {
        login(true);
        WSOrderDataActivity a = start(WSOrderDataActivity.class, null);
        String today = Util.getCurrentTime("yyyy-MM-dd");
        Map<String, String> sent = server.last("PostBankBill");
        // Recomputes the expected start with the same Util helpers, so the assertion holds on any
        // run day.
        assertEquals(Util.getDateStr(today, 30) + " 00:00:00", sent.get("StartDate"));
        assertEquals(today + " 23:59:59", sent.get("EndDate"));
        assertEquals("1234.50元", text(a, R.id.tv_accumulativeAmount));
        ListView list = a.findViewById(R.id.alv_listView);
        assertEquals(2, rows(list));
        View first = row(list, 0);
        assertEquals("2025-03-02 10:20:30", text(first, R.id.tv_date));
        assertEquals("6222***********5678", text(first, R.id.tv_cardNumber));
        assertEquals("打款成功", text(first, R.id.tv_state));
        // Only the first row's detail section is visible; the second row's is hidden.
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_detail).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ll_detail).getVisibility());

        click(a, R.id.ll_selectDate);
        // Two picks: the first sets the start, the second the end.
        pick(2025, 3, 1);
        pick(2025, 3, 31);
        assertEquals("2025-03-01 00:00:00", sent("PostBankBill").get("StartDate"));
        click(a, R.id.ll_selectDate);
        pick(2025, 1, 1);
        pick(2025, 6, 1);
        assertEquals("抱歉查询日期不能超过3个月", text(dialog().getWindow().getDecorView(), R.id.txt_msg));
        // The last request still carries the earlier accepted start, so the rejected range was
        // never posted.
        assertEquals("2025-03-01 00:00:00", server.last("PostBankBill").get("StartDate"));
    }

    @Test
    public void aRangeWithoutBillsClearsTheList() throws Exception {
        login(true);
        WSOrderDataActivity a = start(WSOrderDataActivity.class, null);
        ListView list = a.findViewById(R.id.alv_listView);
        assertEquals(2, rows(list));

        // An empty reply must reset the total to "0.00元" and empty the list, rather than keep the
        // two earlier rows.
        server.reply("PostBankBill", "{\"MsgID\":1,\"MsgText\":\"操作成功\",\"Data\":{\"AccountAmount\":0,"
                + "\"MybankBillData\":{\"total\":0,\"rows\":[]}}}");
        click(a, R.id.ll_selectDate);
        pick(2025, 1, 1);
        pick(2025, 1, 31);
        assertEquals("2025-01-01 00:00:00", sent("PostBankBill").get("StartDate"));
        assertEquals("0.00元", text(a, R.id.tv_accumulativeAmount));
        assertEquals(0, rows(list));
    }
}
