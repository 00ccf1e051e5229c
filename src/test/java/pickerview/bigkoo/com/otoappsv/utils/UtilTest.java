/*
 * Builds a LoginBean with Gson, hands it to Util.saveLoginInfo and reads the session back from
 * UserInfo and SharedPreferencesUtil, including branch settings carried as Sympol and Value pairs.
 * Util.postLoginInfo comes after saving: only a true result copies the account and password into
 * the auto-login keys, and a false result clears the password. A further test checks that a second
 * login resets settings the new branch omits, and the last test pins the scan, date, number and
 * text helpers to worked values.
 */
package pickerview.bigkoo.com.otoappsv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.LoginBean;

/** The session a login leaves behind, and the rules of the helpers the screens lean on. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void loginInfoIsSavedAndReadBack() {
        LoginBean bean = new Gson().fromJson("{\"ID\":\"b-1\",\"Number\":\"8001\",\"Name\":\"店\",\"UserID\":\"u-1\","
                + "\"UserTelephone\":\"13800000000\",\"SysUserTelePhone\":\"13900000000\",\"IsCardManage\":1,\"Token\":\"t\","
                + "\"BranchParm\":[{\"Sympol\":\"FineStock\",\"Value\":\"1\"},{\"Sympol\":\"PerFectBirthdayGiveCoin\",\"Value\":\"5\"}]}",
                LoginBean.class);
        // The password is passed in already encoded and is stored exactly as given.
        Util.saveLoginInfo(app, bean, "admin", "AES==");
        UserInfo user = UserInfo.getInstance();
        assertEquals("admin", user.getLoCalUserNumber(app));
        assertEquals("AES==", user.getLoCalUserPassword(app));
        assertEquals("b-1", SharedPreferencesUtil.getString(app, "BranchID", ""));
        assertEquals("8001", SharedPreferencesUtil.getString(app, "BranchNumber", ""));
        assertEquals("13800000000", SharedPreferencesUtil.getString(app, "UserTelphone", ""));
        assertEquals("13900000000", SharedPreferencesUtil.getString(app, "SYS_USER_TELEPHONE", ""));
        // An IsCardManage of 1 is stored as the boolean true.
        assertTrue(SharedPreferencesUtil.getBoolean(app, "IsCardManage", false));
        assertEquals("b-1", user.getID());
        assertEquals("t", user.getToken());
        // BranchParm values arrive as strings and are read back as ints: FineStock gives 1 and
        // PerFectBirthdayGiveCoin gives 5.
        assertEquals(1, user.getFineStock());
        assertEquals(5, user.getPerFectBirthdayGiveCoin());

        // Auto-login remembers the account only once the login went through.
        assertEquals("", SharedPreferencesUtil.getString(app, "name", ""));
        Util.postLoginInfo(app, "http://127.0.0.1/BTCServer/", true);
        assertEquals("admin", SharedPreferencesUtil.getString(app, "name", ""));
        assertEquals("AES==", SharedPreferencesUtil.getString(app, "password2", ""));
        Util.postLoginInfo(app, "http://127.0.0.1/BTCServer/", false);
        // A false result clears the saved password again.
        assertEquals("", SharedPreferencesUtil.getString(app, "password2", ""));
    }

    @Test
    public void aLaterLoginWithoutSomeBranchSettingsDropsThoseOfTheAccountBefore() {
        Util.saveLoginInfo(app, new Gson().fromJson("{\"ID\":\"b-1\",\"BranchParm\":[{\"Sympol\":\"IsGetMemberInfo\",\"Value\":\"1\"},"
                + "{\"Sympol\":\"FineStock\",\"Value\":\"1\"}]}", LoginBean.class), "admin", "AES==");
        Util.saveLoginInfo(app, new Gson().fromJson("{\"ID\":\"b-2\",\"BranchParm\":[{\"Sympol\":\"FineStock\",\"Value\":\"0\"}]}",
                LoginBean.class), "other", "AES==");
        // The second login's BranchParm lacks IsGetMemberInfo, so the setting drops back to 0
        // instead of keeping the first account's 1.
        assertEquals(0, UserInfo.getInstance().getIsGetMemberInfo());
    }

    @Test
    public void scanResultsAndDatesAreReducedAsTheScreensExpect() {
        // The control number is the last path segment of the scanned pay URL.
        assertEquals("12345678901234567", Util.getControlNumberFromScanResult("https://pay.example/kdmain/PayQr/index/id/12345678901234567"));
        // Going back 2 days from 1 March 2024 crosses into a leap February: first the 29th, then
        // the 28th.
        assertEquals("2024-02-28", Util.getDateStr("2024-03-01", 2));
        // A shift of -3 months from 1 April lands on 1 January.
        assertEquals("2024-01-01", Util.getDateStrMonth("2024-04-01", -3));
        // Month 2 of 2024 ends on the 29th, so months are numbered from 1 here.
        assertEquals("2024-02-29", new java.text.SimpleDateFormat("yyyy-MM-dd").format(Util.getSupportEndDayofMonth(2024, 2)));
        // Rounded to two places, with 12.345 going up to 12.35.
        assertEquals("12.35", Util.getDecimalPoint2(12.345));
        // For unit 2, 2560 / 1024 = 2.5.
        assertEquals("2.5", String.valueOf(Util.FormetFileSize(2560, 2)));
        assertTrue(Util.isMobileNum("13800000000"));
        // Ten digits are refused; a mobile number needs 11.
        assertFalse(Util.isMobileNum("1380000000"));
        // A Chinese character counts as 2 and an ASCII letter as 1, so "a中" has length 3.
        assertEquals(3, Util.length("a中"));
    }
}
