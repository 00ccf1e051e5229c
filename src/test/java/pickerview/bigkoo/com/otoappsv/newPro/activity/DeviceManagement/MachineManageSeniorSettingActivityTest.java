/*
 * Tests the quick-parameter screen for machine m-2001. On start it reads the parameters with
 * PostGetMachineParm and fills the form. On OK it checks each field before writing them with
 * PostSetMachineParm, and reset calls PostResetMachineParam and refills the form. setUp builds the
 * activity with ID and NAME extras and waits for the read.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pickerview.bigkoo.com.otoappsv.R;

/** Quick parameters of a device read into the form, checked and written (PostSetMachineParm). */
@RunWith(RobolectricTestRunner.class)
public class MachineManageSeniorSettingActivityTest {
    private MachineManageSeniorSettingActivity a;

    @Before
    public void setUp() throws Exception {
        Devices.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MachineManageSeniorSettingActivity.class)
                .putExtra("ID", "m-2001").putExtra("NAME", "娃娃机01");
        // setup() drives create, start and resume; the await below idles the looper until the read
        // answer is delivered.
        a = Robolectric.buildActivity(MachineManageSeniorSettingActivity.class, intent).setup().get();
        Devices.await("PostGetMachineParm");
    }

    /**
     * Sets the field text directly, without a click, so nothing is sent until OK is pressed.
     */
    private void type(int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void readValuesAreEditedAndSaved() throws Exception {
        // The read is requested with ReadMachine 0.
        assertEquals("0", Devices.server.last("PostGetMachineParm").get("ReadMachine"));
        // 50 comes from the server's read answer, which shows the form was filled from it.
        assertEquals("50", Devices.text(a, R.id.et_tbPulseWidth));
        assertTrue(((RadioButton) a.findViewById(R.id.rb_tbPulseStateOpen)).isChecked());
        type(R.id.et_tbPulseWidth, "80");
        ((RadioButton) a.findViewById(R.id.rb_tbPulseStateClose)).performClick();
        Devices.click(a, R.id.btn_mac_senior_set_ok);
        Devices.await("PostSetMachineParm");
        String parm = Devices.server.last("PostSetMachineParm").get("MachineParm");
        // The form maps to JSON keys: the width field 80 becomes KeyAPlusWide, the close radio
        // becomes Grp_1_C5 0, and the untouched ThrowSpeed keeps its read value of 60.
        assertTrue(parm, parm.contains("\"KeyAPlusWide\":80") && parm.contains("\"Grp_1_C5\":0") && parm.contains("\"ThrowSpeed\":60"));
        assertEquals("操作成功", Devices.toast());
    }

    @Test
    public void emptyOrOutOfRangeValuesAreRefused() throws Exception {
        // An empty field is refused before any range check.
        type(R.id.et_tbPulseIntervalTime, "");
        Devices.click(a, R.id.btn_mac_senior_set_ok);
        assertEquals("请输入投币脉冲间隔时间", Devices.toast());
        // 300 is outside the range that the refusal toast names.
        type(R.id.et_tbPulseIntervalTime, "300");
        Devices.click(a, R.id.btn_mac_senior_set_ok);
        assertEquals("投币脉冲间隔时间不能小于20,大于255", Devices.toast());
        // Neither refused OK sends a write.
        assertTrue(Devices.server.requests("PostSetMachineParm").isEmpty());
        Devices.click(a, R.id.btn_mac_senior_reset);
        Devices.await("PostResetMachineParam");
        assertEquals("设备参数重置成功", Devices.toast());
        // After the reset the interval field shows 60 again, so the form is refilled once the
        // reset succeeds.
        assertEquals("60", Devices.text(a, R.id.et_tbPulseIntervalTime));
    }
}
