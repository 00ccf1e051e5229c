/*
 * Tests the main screen after Screens.login, with ActionURL.authority emptied before each test.
 * startMain builds the screen and waits for the authority and tab-bar requests that every test
 * depends on. Each test changes server replies with server.reply before starting, then checks the
 * recorded requests, stored preferences, tab views, the wallet dialog, or the screen started next.
 * The update tests show that checkupdate.do is asked for only when fromActivity names
 * AutoLoginActivity.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Login.LoginActivityTest.next;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.await;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.click;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.server;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.start;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.text;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.texts;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.udesk.activity.UdeskChatActivity;
import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.constants.MyConstants;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.LoginBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Login.LoginActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.About.AboutActivity;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

/** The main screen: its start requests, tabs, withdraw reminder, Me tab and update check. */
@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Screens.login();
        // ActionURL.authority is reached through the class, so its entries outlive a test and are
        // cleared here to keep tests apart.
        ActionURL.authority.clear();
    }

    private NewMainActivity startMain(Bundle extras) throws Exception {
        NewMainActivity main = start(NewMainActivity.class, extras);
        await("PostGetUserAppAuthority");
        await("tabbar.do");
        return main;
    }

    @Test
    public void startsWithItsRequestsAndTheTabsTheServerNames() throws Exception {
        NewMainActivity main = startMain(null);
        await("PostGetProtocolNotice");
        assertEquals("1", server.last("PostGetUserAppAuthority").get("VersionType"));
        assertEquals("4318", server.last("PostGetNotice").get("Kind"));
        assertEquals("4319", server.last("PostGetProtocolNotice").get("Kind"));
        assertTrue(server.last("PostIsShowSignDialog").containsKey("BranchId"));
        // The default true makes this assertion prove that isFirstRun was written as false.
        assertFalse(SharedPreferencesUtil.getBoolean(app, "isFirstRun", true));
        // Both stored addresses are built on server.base(), the address the server object serves
        // from.
        assertEquals(server.base() + "/web/protocol.html", SharedPreferencesUtil.getString(app, "PROTOCOL_URL", ""));
        assertEquals(server.base() + "/web/discover", SharedPreferencesUtil.getString(app, "TAB_DISCOVER_URL", ""));
        assertEquals("常见问题", text(main, R.id.tv_main_question));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_main_find_new).getVisibility());
        click(main, R.id.ll_main_find);
        // Tapping the find tab hides its new badge and changes the title to 发现.
        assertEquals(View.GONE, main.findViewById(R.id.iv_main_find_new).getVisibility());
        assertEquals("发现", text(main, R.id.tv_title));
    }

    @Test
    public void remindsOfMoneyLeftInTheWallet() throws Exception {
        startMain(null);
        await("PostGetMachineMoneyOld");
        // The balance reminder comes as the latest dialog once PostGetMachineMoneyOld has
        // answered.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(texts(tip.getWindow().getDecorView()).contains("您钱包还有余额未提取"));
        TextView link = tip.findViewById(R.id.tv_content);
        ((Spanned) link.getText()).getSpans(31, 35, ClickableSpan.class)[0].onClick(link);
        assertEquals(UdeskChatActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void noReminderWithoutTheWalletAuthority() throws Exception {
        // An authority list holding only menu 01 leaves out the wallet, so no
        // PostBranchGetMoneyKind request is made.
        server.reply("PostGetUserAppAuthority", "{\"MsgID\":1,\"Data\":[{\"MenuCode\":\"01\"}]}");
        startMain(null);
        await("PostGetProtocolNotice");
        assertTrue(server.requests("PostBranchGetMoneyKind").isEmpty());
    }

    @Test
    public void theMeTabShowsTheBalanceAndItsEntriesAnswerTheirIds() throws Exception {
        server.reply("PostGetUserAppAuthority", "{\"MsgID\":1,\"Data\":[{\"MenuCode\":\"01\"}]}");
        // Fills UserInfo so the chat screen can show the branch name and number checked below.
        UserInfo.getInstance().fill(new Gson().fromJson("{\"Number\":\"B0001\",\"Name\":\"示例游乐场\"}", LoginBean.class));
        NewMainActivity main = startMain(null);
        click(main, R.id.ll_main_mine);
        await("PostGetMachineMoneyOld");
        assertEquals("余额：100.50元", text(main, R.id.tv_yueE));
        assertEquals("用户账号:zk0001", text(main, R.id.setting_phone));

        // xUtils drops a bound click that comes within 300 ms of the one before (a double tap).
        Thread.sleep(310);
        click(main, R.id.ll_about);
        assertEquals(AboutActivity.class.getName(), next().getComponent().getClassName());
        Thread.sleep(310);
        click(main, R.id.ll_kefu);
        // Screens.next with UdeskChatActivity.class builds the chat screen, and its texts must
        // begin with the 在线客服 title.
        String chat = texts(Screens.next(main, UdeskChatActivity.class).getWindow().getDecorView());
        assertTrue(chat, chat.startsWith("在线客服|") && chat.contains("示例游乐场") && chat.contains("B0001"));
        Thread.sleep(310);
        click(main, R.id.setting_exit);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // Exiting clears the stored name, sets the ExitApp flag and empties ActionURL.authority.
        assertEquals("", SharedPreferencesUtil.getString(app, "name", "?"));
        assertTrue(SharedPreferencesUtil.getBoolean(app, MyConstants.ExitApp, false));
        assertTrue(ActionURL.authority.isEmpty());
    }

    @Test
    public void afterTheLauncherANewerVersionOpensTheUpdate() throws Exception {
        // Version 99 in a gray release that is not forced should lead to a NewDownloadActivity
        // offer without IsForceUpdate.
        server.reply("checkupdate.do", "{\"MsgID\":1,\"Url\":\"http://127.0.0.1/app.apk\",\"VersionCode\":\"99\"}");
        server.reply("IsGrayRelease", "{\"msg\":\"success\",\"data\":{\"isGrayRelease\":true,\"isAllRelease\":false,\"isForceUpdate\":false}}");
        Bundle from = new Bundle();
        from.putString("fromActivity", "AutoLoginActivity");
        startMain(from);
        await("IsGrayRelease");
        assertEquals("修复已知问题", SharedPreferencesUtil.getString(app, "UpdateMsg", ""));
        Intent update;
        // Pops started intents until the update screen appears; next() returning null also ends
        // the loop, which then fails the assertion.
        do {
            update = next();
        } while (update != null && !update.getComponent().getClassName().equals(NewDownloadActivity.class.getName()));
        // The default true makes a missing IsForceUpdate extra fail the check, so only an explicit
        // false passes.
        assertTrue(update != null && !update.getBooleanExtra("IsForceUpdate", true));
    }

    @Test
    public void withoutTheLauncherNoUpdateIsChecked() throws Exception {
        startMain(null);
        // With no fromActivity extra, the main screen never calls checkupdate.do.
        assertTrue(server.requests("checkupdate.do").isEmpty());
    }
}
