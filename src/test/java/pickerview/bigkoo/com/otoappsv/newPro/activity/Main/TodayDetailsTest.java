/*
 * Opens NewTodatGiftActivity and NewDeviceStartActivity after a login with no menu codes, and
 * checks what each shows once its request is answered. The gift screen asks with KindType 2002 and
 * puts the sum and count in its header, with no totals line among the rows. The device screen
 * shows machine count with start rate, the coin total and the online/cash split. A refused reply
 * must show the server's MsgText as a toast and leave the coin total at zero.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pickerview.bigkoo.com.otoappsv.R;

/** Today's gifts and today's machines, opened from the home figures: totals row read into the header. */
@RunWith(RobolectricTestRunner.class)
public class TodayDetailsTest {

    @Before
    public void setUp() throws Exception {
        Screens.login();
    }

    @Test
    public void giftsOfTodayWithTheirTotals() throws Exception {
        Bundle b = new Bundle();
        b.putInt("activity", 1);
        // The count and total passed in are zeros, so the header figures asserted below can only
        // come from the reply.
        b.putString("count", "0");
        b.putString("total", "0.00");
        NewTodatGiftActivity a = Screens.start(NewTodatGiftActivity.class, b);
        Screens.await("PostMachinedetails");
        assertEquals("2002", Screens.server.last("PostMachinedetails").get("KindType"));
        assertEquals("合计：28.00元", Screens.text(a, R.id.tvGiftsAmount));
        // Only the leading digit of the count text is fixed here.
        assertTrue(Screens.text(a, R.id.tvGiftsCount).startsWith("3"));
        ListView list = a.findViewById(R.id.listView);
        String rows = Screens.texts(list);
        assertTrue(rows, rows.contains("毛绒熊") && rows.contains("钥匙扣") && !rows.contains("合计"));
    }

    @Test
    public void machinesOfTodayWithTheStartRate() throws Exception {
        NewDeviceStartActivity a = Screens.start(NewDeviceStartActivity.class, null);
        Screens.await("PostGetTodayMachineInfo");
        assertEquals("2台，启动率67%", Screens.text(a, R.id.count_of_devices));
        assertEquals("投币总数：52个", Screens.text(a, R.id.count_total));
        assertEquals("线上：20个", Screens.text(a, R.id.on));
        assertEquals("现金：10个", Screens.text(a, R.id.off));
        String rows = Screens.texts(a.findViewById(R.id.listView));
        // Rows are matched by their '|'-joined texts: name, state, then number for a bound
        // machine.
        assertTrue(rows, rows.contains("娃娃机01|在线|1000000101") && rows.contains("兑币机01|未绑定") && !rows.contains("合计"));
    }

    @Test
    public void aRefusedRequestShowsTheServersText() throws Exception {
        // Queued before start so the first reply is this one; MsgID 0 must be treated as a
        // refusal.
        Screens.server.reply("PostGetTodayMachineInfo", "{\"MsgID\":0,\"MsgText\":\"登录已过期\"}");
        NewDeviceStartActivity a = Screens.start(NewDeviceStartActivity.class, null);
        Screens.await("PostGetTodayMachineInfo");
        assertEquals("登录已过期", Screens.toast());
        assertEquals("投币总数：0个", Screens.text(a, R.id.count_total));
    }
}
