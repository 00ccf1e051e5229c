/*
 * Checks two date-bounded screens of one coin-selling machine. The coin detail screen sends the
 * same query from both tabs, with Type 1 or 2. The cash monitor totals banknotes. Each test starts
 * its screen with the bundle from machine(), waits for the start-up request, and then either reads
 * the rows of the reply or picks a date the screen must refuse.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;

/** Coin add/out details and the banknote counts of a coin-selling machine over whole days. */
@RunWith(RobolectricTestRunner.class)
public class NewOutAddCoinDetailActivityTest {

    /**
     * Logs in before building the bundle, so every test calling this has a session; both screens
     * read the machine from the data_myconstants key.
     */
    private Bundle machine() throws Exception {
        Devices.login();
        Bundle b = new Bundle();
        b.putSerializable("data_myconstants", Devices.machine(1));
        return b;
    }

    @Test
    public void addAndOutTabsListTheirRows() throws Exception {
        // The add tab is the first one shown, so the start-up query carries its Type.
        NewOutAddCoinDetailActivity a = Devices.start(NewOutAddCoinDetailActivity.class, machine());
        Devices.await("GetAddOrOutCoinDetail");
        Map<String, String> sent = Devices.server.last("GetAddOrOutCoinDetail");
        assertEquals("1", sent.get("Type"));
        assertEquals("m-2002", sent.get("MachineID"));
        // Only the time suffixes are fixed; the dates depend on the day the test runs.
        assertTrue(sent.get("StartDate").endsWith(" 00:00:00") && sent.get("EndDate").endsWith(" 23:59:59"));
        assertTrue(Devices.texts(a.findViewById(R.id.alv_addCoin)).contains("加币：200"));
        Devices.click(a, R.id.tv_outCoin);
        // Count 2: the out tab sends a fresh query instead of reusing the first reply.
        Devices.await("GetAddOrOutCoinDetail", 2);
        assertEquals("2", Devices.server.last("GetAddOrOutCoinDetail").get("Type"));
        assertTrue(Devices.texts(a.findViewById(R.id.alv_outCoin)).contains("出币：0"));
    }

    @Test
    public void startAfterEndIsRefused() throws Exception {
        NewOutAddCoinDetailActivity a = Devices.start(NewOutAddCoinDetailActivity.class, machine());
        Devices.await("GetAddOrOutCoinDetail");
        Devices.click(a, R.id.start_data);
        // A start in 2030 lies after the end date the screen holds, which it refuses with
        // date_hint2.
        Devices.pick(2030, 1, 1);
        assertEquals(a.getString(R.string.date_hint2), Devices.toast());
        // The count staying at 1 proves the refusal comes before any request is sent.
        assertEquals(1, Devices.server.requests("GetAddOrOutCoinDetail").size());
    }

    @Test
    public void cashMonitorShowsTheTotalsRow() throws Exception {
        NewCashMonitorActivity a = Devices.start(NewCashMonitorActivity.class, machine());
        Devices.await("PostGetMachineTypeRevnueData");
        assertEquals("1002", Devices.server.last("PostGetMachineTypeRevnueData").get("OperateType"));
        // Both totals come from the canned reply: 7 notes worth 73 in all, one row of them being a
        // single 50 note.
        assertEquals("7", Devices.text(a, R.id.tv_cashCount));
        assertEquals("73", Devices.text(a, R.id.tv_money));
        assertTrue(Devices.texts(a.findViewById(R.id.lv_show)).contains("50元|1张"));
    }

    @Test
    public void cashMonitorRefusesAStartOverAWeekBackAndResetsTotalsWithoutATotalsRow() throws Exception {
        NewCashMonitorActivity a = Devices.start(NewCashMonitorActivity.class, machine());
        Devices.await("PostGetMachineTypeRevnueData");
        Devices.click(a, R.id.start_data);
        // A start in 2020 is more than seven days back, so the screen toasts and sends no query.
        Devices.pick(2020, 1, 1);
        assertEquals("开始时间与当前时间不能大于7天", Devices.toast());
        // The next reply has total 0 and no rows, the case where no totals row exists.
        Devices.server.reply("PostGetMachineTypeRevnueData", "{\"MsgID\":1,\"MsgText\":\"\",\"Data\":{\"total\":0,\"rows\":[]}}");
        Devices.click(a, R.id.end_data);
        // An end in 2030 is accepted and sends a second query; the totals must drop to 0 instead
        // of keeping 7 and 73.
        Devices.pick(2030, 1, 1);
        Devices.await("PostGetMachineTypeRevnueData", 2);
        assertEquals("0", Devices.text(a, R.id.tv_cashCount));
        assertEquals("0", Devices.text(a, R.id.tv_money));
    }
}
