/*
 * Drives the coin screen for one machine, opened with ID, AMOUNT, NAME and STATUS extras, against
 * the test server that Warn.login resets. Warn.login also stores user zk0001 with password 123456.
 * setUp opens the clear mode (STATUS 0) and waits for the machine lookup. submit types a password,
 * presses the button and drains the main looper so that toasts and requests are visible to the
 * asserts. The tests cover the password checks made before any EditCoins request, a refused clear
 * that leaves the screen open, and add mode (STATUS 1) when the stock lookup returns no rows.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.ExceptionHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;

/** E3: clearing the coins of a low-stock machine, behind the login password. */
@RunWith(RobolectricTestRunner.class)
public class CollectionCoinsUpdateActivityTest {
    private CollectionCoinsUpdateActivity a;

    @Before
    public void setUp() throws Exception {
        // ZYB is stored as false and only authority codes 06 and 0602 are granted.
        Warn.login(false, "06", "0602");
        Bundle b = new Bundle();
        b.putString("ID", "1000000201");
        b.putDouble("AMOUNT", 30.0);
        b.putString("NAME", "兑币机01");
        b.putInt("STATUS", 0);
        a = Warn.start(CollectionCoinsUpdateActivity.class, b);
        // The screen requests GetMachineList as soon as it opens, so every test starts after that
        // reply has been delivered.
        Warn.await("GetMachineList");
    }

    private void submit(String password) {
        ((EditText) a.findViewById(R.id.etLoginPassword)).setText(password);
        a.findViewById(R.id.btnRegsit).performClick();
        Warn.idle();
    }

    @Test
    public void clearingNeedsTheLoginPasswordAndSendsTheClear() throws Exception {
        assertEquals("1000000201", Warn.server.last("GetMachineList").get("ControlNumber"));
        assertEquals("清币|", Warn.texts(a.findViewById(R.id.title)));
        assertEquals("500", ((EditText) a.findViewById(R.id.etPlaceNumber)).getText().toString());
        assertTrue(Warn.texts(a.getWindow().getDecorView()).contains("确认清币|"));
        submit("");
        assertEquals("请输入登录密码", Warn.toast());
        // A password other than the stored 123456 is rejected on the device, which the null
        // EditCoins check below confirms.
        submit("654321");
        assertEquals("登录密码错误", Warn.toast());
        assertNull(Warn.server.last("EditCoins"));
        submit("123456");
        Warn.await("EditCoins");
        Map<String, String> sent = Warn.server.last("EditCoins");
        assertEquals("1000000201", sent.get("ControlNumber"));
        // Status "0" matches the STATUS extra that setUp passed for the clear mode.
        assertEquals("0", sent.get("Status"));
        assertEquals("操作成功", Warn.toast());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void refusedClearStaysOpen() throws Exception {
        // The reply is set before submitting, so this EditCoins request gets MsgID 0 and its
        // MsgText is toasted instead of the success path.
        Warn.server.reply("EditCoins", "{\"MsgID\":0,\"MsgText\":\"设备离线\"}");
        submit("123456");
        Warn.await("EditCoins");
        assertEquals("设备离线", Warn.toast());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void addingWhenTheStockDidNotLoadIsRefusedWithoutACrash() throws Exception {
        // An empty row list means the second screen gets no stock for the machine.
        Warn.server.reply("GetMachineList", "{\"MsgID\":1,\"Data\":{\"machineList\":{\"total\":0,\"rows\":[]}}}");
        Bundle b = new Bundle();
        b.putString("ID", "1000000201");
        b.putString("NAME", "兑币机01");
        b.putInt("STATUS", 1);
        CollectionCoinsUpdateActivity add = Warn.start(CollectionCoinsUpdateActivity.class, b);
        // The count is 2 because the setUp screen already made one GetMachineList request.
        Warn.await("GetMachineList", 2);
        ((EditText) add.findViewById(R.id.txt_add_coins)).setText("10");
        add.findViewById(R.id.btnRegsit).performClick();
        Warn.idle();
        // With no stock loaded, adding 10 coins ends in the network-failure toast and no EditCoins
        // request is sent.
        assertEquals("你的网络不给力，请稍候再试！", Warn.toast());
        assertNull(Warn.server.last("EditCoins"));
    }
}
