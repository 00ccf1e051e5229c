/*
 * Covers the per-machine-type package screen reached with the flag off. setUp waits for two
 * package list requests, one with IsSaleCoinPackage 0 and one with 1, and keeps the game-machine
 * list. The tests drag rows to reorder them, delete with confirmation, report a failed delete,
 * open the add dialog with the first tab's codes, and refuse an add once the box tab already holds
 * six packages.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.Background;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

/** A place's packages per machine type (non-ZYB): list, drag to reorder, delete, add. */
@RunWith(RobolectricTestRunner.class)
public class NewDiscountSettingTwoActivityTest {
    private NewDiscountSettingTwoActivity a;
    private ListView games;

    @Before
    public void setUp() throws Exception {
        Discounts.login(false);
        a = Discounts.start(NewDiscountSettingTwoActivity.class, Discounts.place());
        Discounts.await("PostGetPlacePackageList", 2);
        games = a.findViewById(R.id.lv_gameMachine);
    }

    @Test
    public void gamePackagesAreListedAndDraggingSendsTheNewOrder() throws Exception {
        // Both list requests were for place p-1001, one with IsSaleCoinPackage 0 and one with 1.
        assertEquals("[0, 1]|p-1001", Discounts.asked("PostGetPlacePackageList", "IsSaleCoinPackage") + "|"
                + Discounts.server.last("PostGetPlacePackageList").get("PlaceID"));
        assertTrue(Discounts.texts(games).startsWith("10元10币|"));
        // Dragging row 0 to position 2 moves k-1 to the end, and the posted order renumbers every
        // row from 0: k-2 gets 0, pk-3 gets 1 and k-1 gets 2, each with the place ID.
        Discounts.drag(games, 0, 2);
        Discounts.await("PostUpPackageSort");
        assertEquals("[{\"PackageID\":\"k-2\",\"SortNum\":0,\"PlaceID\":\"p-1001\"},{\"PackageID\":\"pk-3\",\"SortNum\":1,\"PlaceID\":\"p-1001\"},"
                + "{\"PackageID\":\"k-1\",\"SortNum\":2,\"PlaceID\":\"p-1001\"}]", Discounts.server.last("PostUpPackageSort").get("PackageInfo"));
        // The list is redrawn in the new order, so 20元20币 now comes first.
        assertTrue(Discounts.texts(games).startsWith("20元20币|"));
    }

    @Test
    public void deleteAsksThenPostsAndReloads() throws Exception {
        // Child 1 is package k-2, as the PackageID sent below shows.
        Discounts.click(games.getChildAt(1).findViewById(R.id.dis_del));
        Discounts.clickInDialog(R.id.btn_pos);
        Discounts.await("PostDeletePackage");
        assertEquals("k-2", Discounts.server.last("PostDeletePackage").get("PackageID"));
        assertEquals("p-1001", Discounts.server.last("PostDeletePackage").get("PlaceID"));
        // A successful delete is followed by a third list request before the success toast is
        // checked.
        Discounts.await("PostGetPlacePackageList", 3);
        assertEquals("删除成功", Discounts.toast());
    }

    @Test
    public void aFailedDeleteIsReported() throws Exception {
        // The stored app URL is replaced with one that cannot be reached, so the delete request
        // fails.
        SharedPreferencesUtil.putString(RuntimeEnvironment.getApplication(), ActionURL.APP_URL, "http://127.0.0.1:9/BTCServer/");
        Discounts.click(games.getChildAt(1).findViewById(R.id.dis_del));
        Discounts.clickInDialog(R.id.btn_pos);
        Background.settle();
        // ShadowToast.showedToast matches any toast shown so far, not only the latest one.
        assertTrue(ShadowToast.showedToast("网络请求失败，请检查网络"));
    }

    @Test
    public void addOpensThePackageDialogForTheCurrentType() {
        Discounts.click(a, R.id.add);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewRecreationalDialogActivity.class.getName(), next.getComponent().getClassName());
        // On the first tab, both Code and mechine are 0; PackageDialogsTest shows that Code 0
        // makes the dialog add a new package.
        assertEquals(0, next.getIntExtra("Code", -1));
        assertEquals(0, next.getIntExtra("mechine", -1));
    }

    @Test
    public void boxTabTakesAtMostSixPackages() throws Exception {
        // Six rows, b-1 to b-6, are built, each with a price and coin count equal to its index,
        // and set as the next list reply.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            rows.append(i > 1 ? "," : "").append("{\"PackageID\":\"b-").append(i).append("\",\"PackageName\":\"").append(i)
                    .append("元\",\"PackagePrice\":").append(i).append(",\"MountCoins\":").append(i).append("}");
        }
        Discounts.server.reply("PostGetPlacePackageList", "{\"MsgID\":1,\"MsgText\":\"\",\"MsgSympol\":\"\",\"Data\":[" + rows + "]}");
        ((TabLayout) a.findViewById(R.id.tl_machine)).getTabAt(3).select();
        Discounts.await("PostGetPlacePackageList", 3);
        assertEquals("3506", Discounts.server.last("PostGetPlacePackageList").get("PackageType"));
        Discounts.click(a, R.id.add);
        // With six rows loaded, add shows the limit toast.
        assertEquals("兑币机盒子暂时最多能添加6个套餐", Discounts.toast());
    }
}
