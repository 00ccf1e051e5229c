/*
 * Checks where the main screen's card module leads, based on the PostGetPDAInfo answer. setUp logs
 * in and makes getmodule.do return one module with appurl CardModule. It then sets IsCardManage,
 * starts NewMainActivity and waits for the authority and module requests, so each test begins with
 * the tile on screen. openCardModule taps the tile and returns the recorded lookup request. Each
 * test changes only that reply: the default leads to AddCardActivity, Status 0 to
 * PDARegisterActivity, and MsgID 0 to the server's text as a toast with no screen started.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.landicorp.android.eptapi.utils.SystemInfomation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.NewMainActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys.PDARegisterActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.PDASimpleRegisterInfo;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.home.MainFragmentTest;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

/** The main screen's card module sends this PDA to its registration, or, registered to a place, to the card hub. */
@RunWith(RobolectricTestRunner.class)
public class CardModuleRoutingTest {
    private Activity main;

    @Before
    public void setUp() throws Exception {
        Pda.login();
        Pda.server.reply("getmodule.do", "{\"MsgID\":1,\"Data\":[{\"moduledetail\":[{\"appurl\":\"CardModule\",\"title\":\"会员卡管理\","
                + "\"description\":\"\",\"imglabel\":\"\"}]},{\"moduledetail\":[]}]}");
        // as the login of a branch that manages member cards saves it
        SharedPreferencesUtil.putBoolean(RuntimeEnvironment.getApplication(), "IsCardManage", true);
        main = Pda.start(NewMainActivity.class, new Intent());
        Pda.await("PostGetUserAppAuthority");
        Pda.await("getmodule.do");
    }

    private Map<String, String> openCardModule() throws Exception {
        MainFragmentTest.tapModule(main, "会员卡管理");
        return Pda.await("PostGetPDAInfo");
    }

    @Test
    public void registeredPdaOpensTheCardHub() throws Exception {
        // ControlNumber must be the device serial once Pda.plain turns the sent value back into
        // text. The default reply places the PDA at p-1001 with machine m-pda-1, and the screen
        // must also save that machine as MachineID.
        assertEquals(SystemInfomation.SERIAL_NO, Pda.plain(openCardModule(), "ControlNumber"));
        Intent hub = Pda.next(main);
        assertEquals(AddCardActivity.class.getName(), hub.getComponent().getClassName());
        assertEquals("p-1001", ((PDASimpleRegisterInfo) hub.getSerializableExtra("PDAMember")).getPlaceID());
        assertEquals("m-pda-1", SharedPreferencesUtil.getString(main, "MachineID", ""));
    }

    @Test
    public void unregisteredPdaIsSentToRegisterIt() throws Exception {
        // Set before the tap, so the lookup gets this reply instead of the default one.
        Pda.server.reply("PostGetPDAInfo", "{\"MsgID\":1,\"Data\":{\"Status\":0}}");
        openCardModule();
        assertEquals(PDARegisterActivity.class.getName(), Pda.next(main).getComponent().getClassName());
    }

    @Test
    public void refusedLookupShowsTheServerTextAndOpensNothing() throws Exception {
        Pda.server.reply("PostGetPDAInfo", "{\"MsgID\":0,\"MsgText\":\"设备未授权\",\"Data\":null}");
        openCardModule();
        assertEquals("设备未授权", Pda.toast());
        // Null means no Intent was started at all.
        assertNull(Pda.next(main));
    }
}
