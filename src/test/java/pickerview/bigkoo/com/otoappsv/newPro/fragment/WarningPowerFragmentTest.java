/*
 * Hosts WarningPowerFragment in a bare MyBaseActivity and drives it against the recording server
 * in Warn. It checks the list request and its first row, the confirm dialog behind switching the
 * warning off, and the refusal path that puts the switch back. Another test starts with an
 * unreachable app URL and checks that a refresh still sends the list request once the server is
 * reachable again; the last test checks the text line of the battery detail activity. The switch
 * tests reset the user's setting to 0 so the switch starts checked.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.Background;
import pickerview.bigkoo.com.otoappsv.base.MyBaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ExceptionHandle.Activity_BatteryWarningDetails;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ExceptionHandle.Warn;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

/** E7 (nothing starts these): low-battery machines and the low-battery warning switch; one machine's detail. */
@RunWith(RobolectricTestRunner.class)
public class WarningPowerFragmentTest {

    @Test
    public void listsLowBatteryMachinesAndTurnsTheWarningOff() throws Exception {
        Warn.login(false, "06", "0603");
        // A setting of 0 leaves the warning on, so the switch starts checked; the toggle then asks
        // to set it to 1.
        UserInfo.getInstance().setNotAcceptControlElectric(0);
        MyBaseActivity host = Robolectric.buildActivity(MyBaseActivity.class).setup().get();
        WarningPowerFragment f = new WarningPowerFragment();
        // commitNow attaches the fragment synchronously, so its list request is already under way
        // when await runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        Warn.await("GetWarningMachineNoElectric");
        // The first load asks for page 1.
        assertEquals("1", Warn.server.last("GetWarningMachineNoElectric").get("Page"));
        // Warn.texts joins a row's texts with "|", so the row must begin with the machine name
        // followed by the separator.
        assertTrue(Warn.texts(Warn.row((ListView) f.getView().findViewById(R.id.cc_listview), 0)).startsWith("娃娃机01|"));
        SwitchButton sw = f.getView().findViewById(R.id.switch_button);
        assertTrue(sw.isChecked());
        sw.toggle();
        Warn.idle();
        // Toggling posts nothing yet; the fragment first asks for confirmation in a dialog.
        assertTrue(Warn.texts(Warn.dialog()).contains("您确定要关闭低电量警告吗?"));
        Warn.click(Warn.dialog(), host.getString(R.string.ok3));
        Warn.await("PostUpdateBranchParm");
        Map<String, String> sent = Warn.server.last("PostUpdateBranchParm");
        assertEquals("NotAcceptControlElectric", sent.get("Sympol"));
        // Value 1 is the new NotAcceptControlElectric setting once the warning is off, and the
        // request must carry a non-empty Sign.
        assertEquals("1", sent.get("Value"));
        assertTrue(sent.get("Sign").length() > 0);
        assertEquals("修改成功", Warn.toast());
        // On success, the user's cached setting follows what was sent.
        assertEquals(1, UserInfo.getInstance().getNotAcceptControlElectric());
    }

    /**
     * Same hosting as in the first test, shared by the tests after it.
     */
    private static WarningPowerFragment show() {
        MyBaseActivity host = Robolectric.buildActivity(MyBaseActivity.class).setup().get();
        WarningPowerFragment f = new WarningPowerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    @Test
    public void aRefusedChangePutsTheSwitchBack() throws Exception {
        Warn.login(false, "06", "0603");
        UserInfo.getInstance().setNotAcceptControlElectric(0);
        // A reply with MsgID 0 is a refusal: the switch must return to checked and the cached
        // setting must stay 0.
        Warn.server.reply("PostUpdateBranchParm", "{\"MsgID\":0,\"MsgText\":\"操作失败\"}");
        WarningPowerFragment f = show();
        Warn.await("GetWarningMachineNoElectric");
        SwitchButton sw = f.getView().findViewById(R.id.switch_button);
        sw.toggle();
        Warn.idle();
        Warn.click(Warn.dialog(), f.getString(R.string.ok3));
        Warn.await("PostUpdateBranchParm");
        assertTrue(sw.isChecked());
        assertEquals(0, UserInfo.getInstance().getNotAcceptControlElectric());
    }

    @Test
    public void aFailedListRequestLeavesRefreshWorking() throws Exception {
        Context app = Warn.login(false, "06", "0603");
        // Port 9 on localhost gives the first load nothing to reach, so it fails.
        SharedPreferencesUtil.putString(app, ActionURL.APP_URL, "http://127.0.0.1:9/BTCServer/");
        WarningPowerFragment f = show();
        // Lets the failed first load finish before the app URL is pointed back at the recording
        // server.
        Background.settle();
        Warn.server.pointAppAt(app);
        // A refresh after the failure must still send the list request; await fails the test if
        // the request never arrives.
        f.onRefresh();
        Warn.await("GetWarningMachineNoElectric");
    }

    @Test
    public void batteryDetailShowsTheMachineAndTheDeviceTime() {
        Warn.login(false);
        Bundle b = new Bundle();
        b.putString("playName", "娃娃机01");
        b.putString("controlNum", "1000000101");
        b.putString("date", "2020-01-01");
        Activity_BatteryWarningDetails a = Warn.start(Activity_BatteryWarningDetails.class, b);
        String shown = Warn.texts(a.getWindow().getDecorView());
        // The time part is matched only by pattern, because it comes from the device clock rather
        // than a fixed value.
        assertTrue(shown, shown.matches(".*电量不足\\|娃娃机01\\|1000000101\\|\\d+/\\d+/\\d+ +\\d+:\\d\\d:\\d\\d\\|"));
    }
}
