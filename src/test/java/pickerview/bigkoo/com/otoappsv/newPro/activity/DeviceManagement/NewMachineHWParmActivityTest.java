/*
 * These tests check NewMachineHWParmActivity, which loads a device's parameter groups and the
 * parameters of one group into a list of editable rows. A value changes by typing and leaving the
 * field, or through plus and minus buttons that wrap inside the parameter's range. Save sends only
 * changed, non-empty, in-range values in PostSetMachineHWParm. If the group needs it, a password
 * is asked for first. Choosing another group reloads the list, and a pending edit must not be
 * written into the new rows.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;

/** Hardware parameters of a device, read by group and written back (PostSetMachineHWParm). */
@RunWith(RobolectricTestRunner.class)
public class NewMachineHWParmActivityTest {
    /**
     * The parameter screen for machine m-2001, started fresh for each test.
     */
    private NewMachineHWParmActivity a;

    @Before
    public void setUp() throws Exception {
        Devices.login();
        Bundle b = new Bundle();
        b.putString("CONTROL_NUMBER", "1000000101");
        b.putString("MAC_ID", "m-2001");
        a = Devices.start(NewMachineHWParmActivity.class, b);
        // Tests start once the first parameter list has loaded; the group list is requested too
        // and is checked in the first test.
        Devices.await("PostGetMachineHWParm");
    }

    /**
     * Row views are looked up again on each call because reloading the list can replace them.
     */
    private View row() {
        ListView lv = a.findViewById(R.id.lvMacHwParm);
        return lv.getChildAt(0);
    }

    /** Types into the first row's field and moves focus away, as a user finishing an edit does. */
    private void typeAndLeave(String text) {
        EditText value = row().findViewById(R.id.edParamValue);
        value.requestFocus();
        value.setText(text);
        value.clearFocus();
    }

    @Test
    public void plusThenSaveSendsTheNewValue() throws Exception {
        assertEquals("m-2001", Devices.server.last("PostGetMachineHWParmGroup").get("MachineID"));
        assertTrue(Devices.texts(row()).contains("每局币数"));
        // The first row, coins per game, starts at 2, so one plus gives the "3" expected in
        // MachineParm, with Type "0".
        row().findViewById(R.id.iv_plus).performClick();
        Devices.click(a, R.id.btnSave);
        Devices.await("PostSetMachineHWParm");
        Map<String, String> sent = Devices.server.last("PostSetMachineHWParm");
        assertEquals("0", sent.get("Type"));
        assertTrue(sent.get("MachineParm"), sent.get("MachineParm").contains("\"ParamValue\":\"3\""));
        assertEquals("m-2001", sent.get("MachineID"));
    }

    @Test
    public void unchangedOrOutOfRangeValuesAreNotSent() throws Exception {
        // Refusals come in order: nothing changed, then an emptied value.
        Devices.click(a, R.id.btnSave);
        assertEquals("数据没有修改", Devices.toast());
        typeAndLeave("");
        Devices.click(a, R.id.btnSave);
        assertEquals("数值设置不能为空", Devices.toast());
        assertEquals(0, Devices.server.requests("PostSetMachineHWParm").size());
    }

    @Test
    public void numberTooLongForAnIntIsRefused() throws Exception {
        // Eleven digits exceed the int range (max 2147483647). The refusal names the parameter
        // before the range message.
        typeAndLeave("99999999999");
        Devices.click(a, R.id.btnSave);
        assertEquals("每局币数,数值设置超出取值范围", Devices.toast());
        assertEquals(0, Devices.server.requests("PostSetMachineHWParm").size());
    }

    @Test
    public void aValueTypedRightAfterTheLoadIsSaved() throws Exception {
        typeAndLeave("7");
        Devices.click(a, R.id.btnSave);
        Devices.await("PostSetMachineHWParm");
        assertTrue(Devices.server.last("PostSetMachineHWParm").get("MachineParm").contains("\"ParamValue\":\"7\""));
    }

    @Test
    public void plusAtTheMaximumOrMinusOnATooLongNumberResetsToTheMinimumAndSavesIt() throws Exception {
        EditText value = row().findViewById(R.id.edParamValue);
        // Eight presses reach the maximum 10; the ninth wraps to the minimum 1.
        for (int i = 0; i < 9; i++) row().findViewById(R.id.iv_plus).performClick(); // 2 .. 10, then back to 1
        assertEquals("1", value.getText().toString());
        Devices.click(a, R.id.btnSave);
        Devices.await("PostSetMachineHWParm");
        assertTrue(Devices.server.last("PostSetMachineHWParm").get("MachineParm").contains("\"ParamValue\":\"1\""));
        value = row().findViewById(R.id.edParamValue);
        value.setText("99999999999");
        // Minus on a number too long for an int resets the field to the minimum 1 instead of
        // stepping.
        row().findViewById(R.id.iv_reduce).performClick();
        assertEquals("1", value.getText().toString());
    }

    @Test
    public void anEmptiedFieldLosingFocusToAShorterListIsNotWritten() throws Exception {
        EditText value = row().findViewById(R.id.edParamValue);
        // The field is emptied while focused. A group change then loads an empty list, so the
        // focus loss has no row to write into, and save still finds nothing changed.
        value.requestFocus();
        value.setText("");
        Devices.server.reply("PostGetMachineHWParm", "{\"MsgID\": 1, \"MsgText\": \"\", \"Data\": []}");
        Devices.click(a, R.id.btn_choose);
        ListView groups = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_choose);
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        Devices.await("PostGetMachineHWParm", 2);
        assertEquals(0, ((ListView) a.findViewById(R.id.lvMacHwParm)).getChildCount());
        Devices.click(a, R.id.btnSave);
        assertEquals("数据没有修改", Devices.toast());
    }

    @Test
    public void passwordSaveGoesToTheChosenGroup() throws Exception {
        // With IsCheckPassword true in the group's reply, save asks for a password before sending.
        Devices.server.reply("PostGetMachineHWParm", Devices.read("PostGetMachineHWParm.json")
                .replace("\"IsCheckPassword\": false", "\"IsCheckPassword\": true"));
        Devices.click(a, R.id.btn_choose);
        ListView groups = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_choose);
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        Devices.await("PostGetMachineHWParm", 2);
        row().findViewById(R.id.iv_plus).performClick();
        Devices.click(a, R.id.btnSave);
        AlertDialog password = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) password.findViewById(R.id.etPassword)).setText("8888");
        password.findViewById(R.id.tvOk).performClick();
        Devices.await("PostSetMachineHWParm");
        // The request carries the chosen group's number (1 for the first entry) and the typed
        // password.
        assertEquals("1", Devices.server.last("PostSetMachineHWParm").get("GroupNumber"));
        assertEquals("8888", Devices.server.last("PostSetMachineHWParm").get("Password"));
    }
}
