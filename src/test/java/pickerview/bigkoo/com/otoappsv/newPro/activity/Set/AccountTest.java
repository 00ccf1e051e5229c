/*
 * Exercises password change and sub-account management against the server. The password tests
 * check the AES-encoded old and new passwords sent to UpdatePass, the cleared remembered password
 * and the jump to the login screen. They also check the client-side rules that stop a request. The
 * sub-account tests tap position 1 of the user list, build EditUserActivity by hand from the
 * intent that tap starts, and check what PostAddUserNew and PostAppDeleteUser receive. Deletion
 * goes through only after the saved login is replaced by one with SysReserve set.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Set.SetTests.*;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Login.LoginActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.UserManagement.EditUserActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.UserManagement.NewUserManagerActivity;
import pickerview.bigkoo.com.otoappsv.utils.AESUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void setUp() throws Exception {
        login();
    }

    @Test
    public void thePasswordIsChangedAndTheUserLogsInAgain() {
        // A remembered password is planted so it can be seen emptied after a successful change.
        SharedPreferencesUtil.putString(RuntimeEnvironment.getApplication(), "password2", "remembered");
        NewNewPasswordActivity activity = start(NewNewPasswordActivity.class, null);
        type(activity, R.id.old_pass, "zk123456");
        type(activity, R.id.new_pass_first, "new12345");
        type(activity, R.id.new_pass_second, "new12345");
        click(activity, R.id.new_save);
        Map<String, String> sent = server.last("UpdatePass");
        // Both values are compared with AESUtils.encode of the typed text, so the assertion does
        // not hard-code any cipher output.
        assertEquals(AESUtils.encode("zk123456") + "|" + AESUtils.encode("new12345"), sent.get("oldPassword") + "|" + sent.get("newPassword"));
        assertEquals("修改成功", toast());
        // Getting "" rather than the default "x" shows the entry was overwritten with an empty
        // string, not removed.
        assertEquals("", SharedPreferencesUtil.getString(RuntimeEnvironment.getApplication(), "password2", "x"));
        // A successful change starts the login screen and finishes this one.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewPasswordNeedsSixCharactersTypedTwice() {
        NewNewPasswordActivity activity = start(NewNewPasswordActivity.class, null);
        // The rules fire in order: missing old password, then a new one under six characters, then
        // a mismatch between the two entries.
        click(activity, R.id.new_save);
        assertEquals("请输入原密码", toast());
        type(activity, R.id.old_pass, "zk123456");
        type(activity, R.id.new_pass_first, "12345");
        click(activity, R.id.new_save);
        assertEquals("新密码不能少于6位", toast());
        type(activity, R.id.new_pass_first, "123456");
        type(activity, R.id.new_pass_second, "654321");
        click(activity, R.id.new_save);
        assertEquals("两次输入的新密码不一致", toast());
        // None of the three refused saves sent a request.
        assertNull(server.last("UpdatePass"));
    }

    @Test
    public void aSubAccountIsListedAndRenamed() {
        NewUserManagerActivity list = start(NewUserManagerActivity.class, null);
        assertEquals("张老板", text(list.getWindow().getDecorView(), R.id.tv_sysName));
        ListView users = list.findViewById(R.id.alv_package_bind);
        assertEquals(2, rows(users));
        // performItemClick only records the next intent; the edit screen is built from that intent
        // so it gets the same extras the list passes.
        users.performItemClick(null, 1, 1);
        Intent edit = shadowOf(list).getNextStartedActivity();
        EditUserActivity activity = Robolectric.buildActivity(EditUserActivity.class, edit).setup().get();
        // Lets the edit screen's startup answers arrive before its fields are read.
        settle();
        assertEquals("店长", text(activity.getWindow().getDecorView(), R.id.tv_groupName));
        type(activity, R.id.et_userName, "李经理");
        click(activity, R.id.btn_save);
        Map<String, String> sent = server.last("PostAddUserNew");
        // Only the name was typed, so ID, group, places and number must come unchanged from the
        // chosen list entry.
        assertEquals("u-2|李经理|03|p-1002|13800000002", sent.get("ID") + "|" + sent.get("UserName") + "|" + sent.get("UserGroup") + "|" + sent.get("PlaceIDs") + "|" + sent.get("UserCode"));
        // Editing without a new password sends no Password field.
        assertNull(sent.get("Password"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEditedNumberMustHaveElevenDigits() {
        NewUserManagerActivity list = start(NewUserManagerActivity.class, null);
        ((ListView) list.findViewById(R.id.alv_package_bind)).performItemClick(null, 1, 1);
        EditUserActivity activity = Robolectric.buildActivity(EditUserActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        settle();
        // Seven digits fail the length check.
        type(activity, R.id.et_userNumber, "1380000");
        click(activity, R.id.btn_save);
        assertEquals("请输入11位的手机号码", toast());
        // Eleven characters that include a letter are refused too, so the rule also demands digits
        // only.
        type(activity, R.id.et_userNumber, "1380000000a");
        click(activity, R.id.btn_save);
        assertEquals("请输入11位的手机号码", toast());
        // Neither refused number sent a request.
        assertNull(server.last("PostAddUserNew"));
    }

    @Test
    public void onlyASystemUserDeletesASubAccount() {
        NewUserManagerActivity list = start(NewUserManagerActivity.class, null);
        ((ListView) list.findViewById(R.id.alv_package_bind)).performItemClick(null, 1, 1);
        Intent edit = shadowOf(list).getNextStartedActivity();
        // With the login from setUp, the delete is refused, as the toast below shows.
        EditUserActivity refused = Robolectric.buildActivity(EditUserActivity.class, edit).setup().get();
        settle();
        click(refused, R.id.btn_delete);
        assertEquals("非系统用户无法删除用户", toast());
        // The saved login is replaced by one with SysReserve true. A second edit screen is then
        // built from the same intent, so the delete check runs under the new login.
        pickerview.bigkoo.com.otoappsv.utils.Util.saveLoginInfo(RuntimeEnvironment.getApplication(),
                new com.google.gson.Gson().fromJson("{\"SysReserve\":true}", pickerview.bigkoo.com.otoappsv.newPro.JsonBean.LoginBean.class),
                "zk0001", AESUtils.encode("zk123456"));
        EditUserActivity activity = Robolectric.buildActivity(EditUserActivity.class, edit).setup().get();
        settle();
        click(activity, R.id.btn_delete);
        // Delete asks for confirmation; the request goes out only after the positive button.
        dialogButton(R.id.btn_pos);
        assertEquals("u-2", server.last("PostAppDeleteUser").get("DeleteUserID"));
        assertEquals("删除成功", toast());
        assertTrue(activity.isFinishing());
    }
}
