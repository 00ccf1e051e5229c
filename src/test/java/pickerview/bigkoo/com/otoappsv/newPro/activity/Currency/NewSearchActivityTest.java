/*
 * Runs the search screen in SearchType 1 under Robolectric, the mode where places are chosen and a
 * machine can be looked up. setUp waits for the first place-list request. Tests then move places
 * between the full and chosen lists, confirm, search by name, and open a machine's statistics from
 * the machine list. The Screens helpers perform the clicks, waits and row-text reads.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens;

/** Places picked for the profit statistics (SearchType 1), a machine looked up for its statistics. */
@RunWith(RobolectricTestRunner.class)
public class NewSearchActivityTest {
    private NewSearchActivity a;

    @Before
    public void setUp() throws Exception {
        Screens.login();
        Bundle b = new Bundle();
        b.putInt("SearchType", 1);
        a = Screens.start(NewSearchActivity.class, b);
        Screens.await("GetPlaceListNew");
    }

    /**
     * Builds the row through the adapter and clicks a button inside it. The index is shifted by
     * the header count because the adapter's positions include headers. idle then lets posted work
     * run.
     */
    private static void tap(ListView list, int row, int button) {
        list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list).findViewById(button).performClick();
        Screens.idle();
    }

    @Test
    public void picksPlaces() throws Exception {
        ListView all = a.findViewById(R.id.alv_all), chosen = a.findViewById(R.id.lv_select);
        // Picks the second place, then the first. Each chosen row's text joins the place name and
        // its delete label.
        tap(all, 1, R.id.tv_select);
        tap(all, 0, R.id.tv_select);
        assertEquals("一楼游戏区|删除|二楼娃娃机区|删除|", Screens.rows(chosen));
        // Deleting chosen row 1 leaves one place, and confirm returns only that place's id under
        // List_place.
        tap(chosen, 1, R.id.tv_select);
        assertEquals("一楼游戏区|删除|", Screens.rows(chosen));
        Screens.click(a, R.id.btn_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(Arrays.asList("p-1001"), shadowOf(a).getResultIntent().getStringArrayListExtra("List_place"));

        EditText search = a.findViewById(R.id.et_search);
        search.setText("二楼");
        // The IME search action posts a second place query with the typed text as
        // PlaceNameOrAddress.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.await("GetPlaceListNew", 2);
        assertEquals("二楼", Screens.server.last("GetPlaceListNew").get("PlaceNameOrAddress"));
    }

    @Test
    public void opensTheStatisticsOfATappedMachine() throws Exception {
        // The machine list is also requested when the screen starts.
        Screens.await("GetMachineOrSaleCoinList");
        Screens.click(a, R.id.tv_search_machine);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_search_machine).getVisibility());
        ListView machines = a.findViewById(R.id.lv_search_machine);
        assertTrue(Screens.texts(machines).contains("娃娃机01"));
        // Tapping a machine sends a second machine query with its ControlNumber, then starts the
        // statistics dialog with that machine's bean under list.
        machines.performItemClick(null, 1, 1);
        Screens.await("GetMachineOrSaleCoinList", 2);
        assertEquals("1000000101", Screens.server.last("GetMachineOrSaleCoinList").get("ControlNumber"));
        NewStatisticDialogActivity s = Screens.next(a, NewStatisticDialogActivity.class);
        assertEquals("1000000101", ((NewDevicesManagerTwoBean) s.getIntent().getSerializableExtra("list")).getControlNumber());
    }
}
