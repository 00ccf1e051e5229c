/*
 * Drives the device status-log screen through its two queries. The first is sent at start with the
 * handed-in control number and today's whole-day bounds. The second follows a date range returned
 * from the time-picker screen. Both are read back as the test server's last
 * PostGetControlStatusLog request, so each check must follow its own await.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.NewSelectTimeActivity;

/** A device's online/offline log over whole days, today first, then the range picked. */
@RunWith(RobolectricTestRunner.class)
public class NewMachineStatusLogActivityTest {

    @Test
    public void logOfTodayThenOfThePickedRange() throws Exception {
        Devices.login();
        // The board's number travels as the ControlNumber extra, and the request must echo it
        // unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMachineStatusLogActivity.class).putExtra("ControlNumber", "1000000101");
        NewMachineStatusLogActivity a = Robolectric.buildActivity(NewMachineStatusLogActivity.class, intent).setup().get();
        Devices.await("PostGetControlStatusLog");
        Map<String, String> sent = Devices.server.last("PostGetControlStatusLog");
        assertEquals("1000000101", sent.get("ControlNumber"));
        // Only the time-of-day suffixes are checked, since the date part is whatever day the test
        // runs on.
        assertTrue(sent.get("BeginTime").endsWith(" 00:00:00") && sent.get("EndTime").endsWith(" 23:59:59"));
        assertTrue(Devices.texts(a.findViewById(R.id.listView)).contains("上线"));
        Devices.click(a, R.id.select_time);
        // The tap starts the picker for a result, so the intent is taken from the activity's
        // shadow rather than from a launched screen.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(NewSelectTimeActivity.class.getName(), pick.getComponent().getClassName());
        // The activity extra tells the picker which caller it serves; this screen must pass 1.
        assertEquals(1, pick.getIntExtra("activity", 0));
        Bundle time = new Bundle();
        time.putString("sDate", "2024-05-01");
        time.putString("eDate", "2024-05-03");
        // Handing the result back starts the second query; the dates ride in a Bundle under the
        // time key, as sDate and eDate.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("time", time));
        // Count 2 waits for the second request rather than returning at once on the start-up one.
        Devices.await("PostGetControlStatusLog", 2);
        // The picked days widen to whole days: 2024-05-01 becomes 2024-05-01 00:00:00 and
        // 2024-05-03 becomes 2024-05-03 23:59:59, the same bounds as the start-up query.
        assertEquals("2024-05-01 00:00:00", Devices.server.last("PostGetControlStatusLog").get("BeginTime"));
        assertEquals("2024-05-03 23:59:59", Devices.server.last("PostGetControlStatusLog").get("EndTime"));
        assertEquals("2024-05-03", Devices.text(a, R.id.tvEndDate));
    }
}
