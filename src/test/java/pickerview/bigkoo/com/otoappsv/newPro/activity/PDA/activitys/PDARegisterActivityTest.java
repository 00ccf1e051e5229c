/*
 * Drives the PDA registration screen under Robolectric against a stubbed server. setUp logs in,
 * starts the activity and waits for the place-list request. Each test then builds list rows itself
 * and clicks a row's edit control, which sends the registration for that row's place. The accepted
 * path checks the request, the machine ID saved to preferences and the start of AddCardActivity,
 * which carries the machine. The refused path checks that the server's own message text is shown
 * and that nothing else starts.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landicorp.android.eptapi.utils.SystemInfomation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.AddCardActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.Pda;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.PDASimpleRegisterInfo;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

/** This PDA registered to a place picked from the user's places, then on to the card hub. */
@RunWith(RobolectricTestRunner.class)
public class PDARegisterActivityTest {
    private PDARegisterActivity a;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Pda.login();
        a = Pda.start(PDARegisterActivity.class, new Intent());
        // The list is looked up only after the place-list request has been answered, so the
        // adapter already holds the two places.
        Pda.await("GetPlaceListNew");
        list = a.findViewById(R.id.address_list);
    }

    /**
     * Builds a fresh view for row i from the adapter, with nothing to recycle. Clicks therefore
     * reach the listeners that getView attaches, not a row on screen.
     */
    private View row(int i) {
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void placeIsPickedAndThePdaRegisteredThere() throws Exception {
        assertEquals("PDA设备注册", Pda.text(a, R.id.title));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("一楼游戏区", ((TextView) row(0).findViewById(R.id.address_shop)).getText().toString());
        assertEquals("3台", ((TextView) row(0).findViewById(R.id.address_count)).getText().toString());
        row(0).findViewById(R.id.address_edit).performClick();
        Map<String, String> register = Pda.await("PostPDARegister");
        assertEquals("p-1001", register.get("PlaceID"));
        // ControlNumber is read through Pda.plain and must equal the reader's serial number.
        assertEquals(SystemInfomation.SERIAL_NO, Pda.plain(register, "ControlNumber"));
        assertEquals("注册成功", Pda.toast());
        assertEquals("m-pda-1", SharedPreferencesUtil.getString(a, "MachineID", ""));
        Intent hub = Pda.next(a);
        assertEquals(AddCardActivity.class.getName(), hub.getComponent().getClassName());
        PDASimpleRegisterInfo machine = (PDASimpleRegisterInfo) hub.getSerializableExtra("PDAMember");
        assertEquals("m-pda-1", machine.getMachineID());
        assertEquals("p-1001", machine.getPlaceID());
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusedRegistrationShowsWhy() throws Exception {
        // MsgID 0 marks the registration as refused, and the MsgText given here is the text the
        // toast must show.
        Pda.server.reply("PostPDARegister", "{\"MsgID\":0,\"MsgText\":\"该设备已注册\",\"MsgSympol\":\"\",\"Data\":null}");
        row(1).findViewById(R.id.address_edit).performClick();
        Pda.await("PostPDARegister");
        assertEquals("该设备已注册", Pda.toast());
        // After a refusal the screen stays where it is: no activity is started.
        assertEquals(null, Pda.next(a));
    }
}
