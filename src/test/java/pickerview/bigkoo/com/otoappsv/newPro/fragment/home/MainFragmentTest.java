/*
 * Opens NewMainActivity after a Screens login, waits for the three requests that fill the home
 * page, and checks the figures, the module grid and the turnover page against the canned server
 * replies. Authority is driven through the PostGetUserAppAuthority reply: with NO_WALLET, the
 * device-registration module is refused, and with a reply holding only menu code 01, no turnover
 * request is sent. Two tests feed 1603 messages straight into the page's ObjectMessage handler.
 * One checks that the loading dialog goes away when the module service is unreachable, and the
 * other that a count going from 0 to 1 shows only the first row. tapModule is public so other
 * tests can tap the grid by title.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Login.LoginActivityTest.next;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.await;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.click;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.idle;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.server;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.start;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.text;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.texts;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.toast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceRegistration.NewControlRegisteredActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.ModuleManagerActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.NewMainActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.NewProfitStatisticsActivity;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.widgets.CustomDialog;

/** The home page and its turnover page, on the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MainFragmentTest {
    /**
     * This authority reply grants two menu codes, neither of which device registration needs, so
     * tapping that module is refused.
     */
    private static final String NO_WALLET = "{\"MsgID\":1,\"Data\":[{\"MenuCode\":\"02\"},{\"MenuCode\":\"17\"}]}";

    @Before
    public void setUp() throws Exception {
        Screens.login();
        // ActionURL.authority is static and would otherwise carry menu codes over from an earlier
        // test; clearing it makes each test depend only on its own authority reply.
        ActionURL.authority.clear();
    }

    /**
     * The three awaits cover authority, the module list and today's statistics, so the page is
     * filled before any assertion runs.
     */
    private Activity home() throws Exception {
        Activity main = start(NewMainActivity.class, null);
        await("PostGetUserAppAuthority");
        await("getmodule.do");
        await("PostTodayMachineStatistical");
        return main;
    }

    /** Taps the module titled title in the grid. */
    public static void tapModule(Activity main, String title) {
        GridView grid = main.findViewById(R.id.gv_admin);
        // Builds each cell from the adapter rather than reading the visible children, so modules
        // scrolled off screen are found too; titles are compared with contentEquals because
        // getText returns a CharSequence.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            android.view.View cell = grid.getAdapter().getView(i, null, grid);
            if (title.contentEquals(((TextView) cell.findViewById(R.id.module_name)).getText())) {
                // Passes the position as the id too, then idle runs the posted work so the
                // resulting intent, toast or dialog exists before returning.
                grid.performItemClick(cell, i, i);
                idle();
                return;
            }
        }
        // When no title matches, the test fails and names the missing module.
        throw new AssertionError("no module " + title);
    }

    @Test
    public void showsTodaysFiguresAndTheModules() throws Exception {
        Activity main = home();
        assertEquals("250.50", text(main, R.id.tv_profit_amount));
        assertEquals("9", text(main, R.id.tv_giftCount));
        assertEquals("135.00", text(main, R.id.tv_amount));
        assertEquals("12", text(main, R.id.tv_machineCount));
        assertEquals("140", text(main, R.id.tv_coinCount));
        // The catch-record request must start from today's date.
        assertEquals(CalendarUtil.getDay(), server.last("PostGetCatchRecord").get("StartDate"));
        // The zh-rCN config makes the page ask for its modules in language ch.
        assertEquals("ch", server.last("getmodule.do").get("language"));
        assertTrue(text(main, R.id.mtv_all_error).contains("有1条异常"));
        // The exception module leaves the grid for the helper block; 更多 and the personal module join it.
        GridView grid = main.findViewById(R.id.gv_admin);
        assertEquals(10, grid.getAdapter().getCount());
        // texts joins every text in the grid with "|", so this checks neighbouring cells in order:
        // the points mall cell with its subtitle, then the 更多 cell, then 模块管理.
        assertTrue(texts(grid).contains("积分商城|积分兑换好礼|更多|模块管理|"));
        assertTrue(text(main, R.id.tvVserion).startsWith("版本：T - "));
    }

    @Test
    public void opensModulesTheUserMayUse() throws Exception {
        Activity main = home();
        tapModule(main, "设备注册");
        // Each allowed tap is judged by the activity it starts; 更多 opens module management instead
        // of a module.
        assertEquals(NewControlRegisteredActivity.class.getName(), next().getComponent().getClassName());
        tapModule(main, "更多");
        assertEquals(ModuleManagerActivity.class.getName(), next().getComponent().getClassName());
        tapModule(main, "积分商城");
        // The points mall asks the server first and answers with a dialog, whose text says the
        // data is under review.
        await("PostGetPointMallInfo");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("正在审核您的资料"));
    }

    @Test
    public void aModuleWithoutItsAuthorityIsRefused() throws Exception {
        server.reply("PostGetUserAppAuthority", NO_WALLET);
        Activity main = home();
        tapModule(main, "设备注册");
        // A refused module shows a toast and starts nothing, so next() gives null.
        assertEquals("您没有权限操作此功能！", toast());
        assertEquals(null, next());
    }

    @Test
    public void anUnreachableModuleServiceTakesTheLoadingDialogDown() throws Exception {
        FragmentActivity main = (FragmentActivity) home();
        // The home fragment is the first child fragment of the main activity's first fragment; the
        // cast fails if that nesting changes.
        MainFragment page = (MainFragment) main.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
        // Port 9 on localhost makes the module request fail.
        SharedPreferencesUtil.putString(main, ActionURL.BACKEND_BASE, "http://127.0.0.1:9");
        page.clearData();
        Message warnings = new Message();
        warnings.what = 1603; // the exception count's reply, after which the page asks for its modules
        // An empty JSON object is enough to move the page on to its module request.
        warnings.obj = "{}";
        page.ObjectMessage(warnings);
        // The loading dialog is up as soon as the module request starts.
        assertTrue(loading());
        // The same two-second poll as elsewhere: up to 40 rounds of 50 ms, idling the looper so
        // the failure callback can dismiss the dialog.
        for (int i = 0; i < 40 && loading(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertFalse(loading());
    }

    @Test
    public void oneExceptionAfterNoneShowsItsRow() throws Exception {
        FragmentActivity main = (FragmentActivity) home();
        MainFragment page = (MainFragment) main.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
        // Sends a count of 0 and then 1, so the page must move from the empty state to a single
        // row; only the first error row becomes visible.
        for (int count : new int[]{0, 1}) {
            Message warnings = new Message();
            warnings.what = 1603;
            warnings.obj = "{\"MsgID\":1,\"Data\":{\"CatchDataRecord\":" + count + "}}";
            page.ObjectMessage(warnings);
        }
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.cl_item_error1).getVisibility());
        assertEquals(android.view.View.GONE, main.findViewById(R.id.cl_item_error2).getVisibility());
    }

    /**
     * True while any CustomDialog among the shown dialogs is still showing; other dialog types do
     * not count.
     */
    private static boolean loading() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CustomDialog && d.isShowing()) return true;
        return false;
    }

    @Test
    public void theGridSwitchesBetweenListAndBlocks() throws Exception {
        Activity main = home();
        GridView grid = main.findViewById(R.id.gv_admin);
        // Starts with 2 columns; each tap on iv_list_cut flips between 2 and 4, and the 4-column
        // cells carry a module_point view.
        assertEquals(2, grid.getNumColumns());
        click(main, R.id.iv_list_cut);
        assertEquals(4, grid.getNumColumns());
        assertTrue(grid.getAdapter().getView(0, null, grid).findViewById(R.id.module_point) != null);
        click(main, R.id.iv_list_cut);
        assertEquals(2, grid.getNumColumns());
    }

    @Test
    public void theTurnoverPageSumsThePlacesAndOpensOne() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Activity main = home();
        await("PostTurnoverList");
        assertEquals("0", server.last("PostTurnoverList").get("ShowSubBranch"));
        // Today's money, today's coins and this month's money are summed across the places in the
        // canned reply and shown with the 元 and 币 units.
        assertEquals("183.00元", text(main, R.id.tv_todayMoney));
        assertEquals("120币", text(main, R.id.tv_todayCoin));
        assertEquals("4740.00元", text(main, R.id.tv_monthMoney));
        ListView places = main.findViewById(R.id.alv_listView);
        // Taps the second place; its intent must carry that place's PlaceID and PlaceName to the
        // profit statistics screen.
        places.performItemClick(places.getAdapter().getView(1, null, places), 1, 1);
        idle();
        Intent place = next();
        assertEquals(NewProfitStatisticsActivity.class.getName(), place.getComponent().getClassName());
        assertEquals("p-1001", place.getStringExtra("PlaceID"));
        assertEquals("一楼游戏区", place.getStringExtra("PlaceName"));
    }

    @Test
    public void noTurnoverWithoutItsAuthority() throws Exception {
        // With only menu code 01 granted, the turnover authority is missing.
        server.reply("PostGetUserAppAuthority", "{\"MsgID\":1,\"Data\":[{\"MenuCode\":\"01\"}]}");
        home();
        // Waiting for the catch-record request gives the page time to send a turnover request
        // before the check that none was recorded.
        await("PostGetCatchRecord");
        assertTrue(server.requests("PostTurnoverList").isEmpty());
    }
}
