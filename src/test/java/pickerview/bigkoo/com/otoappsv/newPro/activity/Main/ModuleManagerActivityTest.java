/*
 * Tests the home-module arranging screen after Screens.login. The screen asks for two module lists
 * with altermodulelist.do and shows them in two grids, the shown modules and all modules. In edit
 * mode, badge taps move modules between the grids, and a second tap on the edit label saves the
 * arrangement with savemodulelist.do. PosModuleManager runs the same screen under a different
 * package name so it asks for other groups, and the last test checks that edit mode is refused
 * when the lists fail to load.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Main;

import static org.junit.Assert.assertEquals;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.await;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.click;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.idle;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.server;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.start;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.text;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.toast;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pickerview.bigkoo.com.otoappsv.R;

/** Arranging the home modules: shown, added in edit mode, saved in order. */
@RunWith(RobolectricTestRunner.class)
public class ModuleManagerActivityTest {

    /** Taps the add/remove badge of the cell titled title. */
    private static void badge(GridView grid, String title) {
        // getView with a null convertView builds a new cell each time, so the click goes to that
        // cell's rl_add, which works only if the listener is bound in getView.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            // contentEquals compares the title with the CharSequence the TextView holds; no cell
            // matching the title ends in the AssertionError below.
            if (title.contentEquals(((TextView) cell.findViewById(R.id.tv_name)).getText())) {
                cell.findViewById(R.id.rl_add).performClick();
                // Lets the grid changes the click posts take effect before the next cell is looked
                // up.
                idle();
                return;
            }
        }
        throw new AssertionError("no module " + title);
    }

    @Test
    public void addsModulesInEditModeAndSavesTheirOrder() throws Exception {
        Screens.login();
        ModuleManagerActivity screen = start(ModuleManagerActivity.class, null);
        // The screen makes two list requests, so the await waits for the second before the grids
        // are read.
        await("altermodulelist.do", 2);
        // The admin (1) and the third-party (56) lists, asked at once.
        assertEquals(java.util.Set.of("1", "56"), server.requests("altermodulelist.do").stream().map(r -> r.get("id"))
                .collect(java.util.stream.Collectors.toSet()));
        GridView admin = screen.findViewById(R.id.dgv_adminIcon);
        GridView all = screen.findViewById(R.id.mgv_allIcon);
        // Three shown modules and the dotted frame that marks free room.
        assertEquals(4, admin.getAdapter().getCount());

        click(screen, R.id.tv_edit);
        assertEquals("完成", text(screen, R.id.tv_edit));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_edit_module).getVisibility());
        badge(all, "礼品兑换");
        badge(all, "广告任务");
        // The shown grid grows from 4 to 6 cells, one for each module added.
        assertEquals(6, admin.getAdapter().getCount());
        // Tapping a badge in the shown grid removes that module before saving.
        badge(admin, "收益统计");
        click(screen, R.id.tv_edit);
        await("savemodulelist.do");
        // The whole Data string is compared exactly, so any change in the serialized list's order,
        // field order or spacing fails the test.
        assertEquals("[{\"moduleid\":2,\"userrank\":0},{\"moduleid\":4,\"userrank\":1},{\"moduleid\":5,\"userrank\":2},"
                        + "{\"moduleid\":6,\"userrank\":3},{\"moduleid\":1,\"userrank\":0},{\"moduleid\":57,\"userrank\":4},"
                        + "{\"moduleid\":56,\"userrank\":1}]",
                server.last("savemodulelist.do").get("Data"));
        assertEquals("保存成功", toast());
        // The label returns to 编辑 only after the save has succeeded.
        assertEquals("编辑", text(screen, R.id.tv_edit));
    }

    /** The screen as the pos build runs it. */
    public static class PosModuleManager extends ModuleManagerActivity {
        @Override
        public String getPackageName() {
            // Returning the pos package name takes the screen down its pos branch, which asks for
            // groups 37 and 58 in place of 1 and 56.
            return "pickerview.bigkoo.com.pos";
        }
    }

    @Test
    public void posBuildAddsAndSavesAThirdPartyModule() throws Exception {
        Screens.login();
        // Each list holds one module not yet shown, of the group asked for: 370 under 37, 580 under 58.
        server.reply("altermodulelist.do", "{\"MsgID\":1,\"Data\":[{\"id\":${id}0,\"appurl\":\"M${id}\",\"title\":\"模块${id}\","
                + "\"imglabel\":\"\",\"parentid\":${id},\"rank\":0,\"defaultstatus\":\"1\"}]}");
        PosModuleManager screen = start(PosModuleManager.class, null);
        await("altermodulelist.do", 2);
        click(screen, R.id.tv_edit);
        badge(screen.findViewById(R.id.mgv_allIcon), "模块58");
        click(screen, R.id.tv_edit);
        await("savemodulelist.do");
        assertEquals("[{\"moduleid\":37,\"userrank\":0},{\"moduleid\":580,\"userrank\":0},{\"moduleid\":58,\"userrank\":1}]",
                server.last("savemodulelist.do").get("Data"));
    }

    @Test
    public void editWithoutTheModuleListsKeepsTheScreen() throws Exception {
        Screens.login();
        // MsgID 0 makes both list requests fail, so the edit tap below finds no lists and leaves
        // the label as 编辑.
        server.reply("altermodulelist.do", "{\"MsgID\":0,\"MsgText\":\"登录已过期\"}");
        ModuleManagerActivity screen = start(ModuleManagerActivity.class, null);
        await("altermodulelist.do", 2);
        click(screen, R.id.tv_edit);
        assertEquals("编辑", text(screen, R.id.tv_edit));
    }
}
