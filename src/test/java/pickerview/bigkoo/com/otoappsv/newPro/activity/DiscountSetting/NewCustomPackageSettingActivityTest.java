/*
 * Exercises the per-class package screen with the flag on, where each package class becomes a tab
 * backed by a fragment. setUp waits for the class list, the package lists and the recharge list
 * before any test runs, so every test begins with filled lists. The tests cover tabs built from
 * classes, adding a package through the dialog, the recommendation toggle, editing with an empty
 * price, the recharge switch of the coin-changer class, and the help button when no class comes
 * back. page(i) reaches the view of a fragment by the order in which fragments were added, so page
 * 0 is the game class and page 1 the coin-changer class.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.Map;

import cn.udesk.activity.UdeskChatActivity;
import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.Background;
import pickerview.bigkoo.com.otoappsv.constants.MyConstants;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.widgets.FloatView;

/** ZYB: packages per package class of a place, and the recharge packages of the coin-changer classes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class NewCustomPackageSettingActivityTest {
    /**
     * Every test except the help test uses this screen, which setUp starts; the help test starts
     * its own.
     */
    private NewCustomPackageSettingActivity a;

    @Before
    public void setUp() throws Exception {
        Discounts.login(true);
        // setUp waits for the second class request, the second package list request and one
        // recharge list request.
        a = Discounts.start(NewCustomPackageSettingActivity.class, Discounts.place());
        Discounts.await("PostGetPackageClass", 2);
        Discounts.await("PostGetPlacePackageList", 2);
        Discounts.await("PostGetSaveCoinPackageList");
    }

    /**
     * Returns the root view of the fragment at index i in the activity's fragment manager; an
     * index past the added fragments makes List.get throw.
     */
    private View page(int i) {
        return a.getSupportFragmentManager().getFragments().get(i).getView();
    }

    @Test
    public void classesBecomeTabsAndANewPackageGoesToTheClassAndPlace() throws Exception {
        TabLayout tabs = a.findViewById(R.id.tl_machine);
        // Four tabs come from the canned class list, and the custom-class entry is shown.
        assertEquals(4, tabs.getTabCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_customPackage).getVisibility());
        // Discounts.asked gathers PackageClassID from every recorded list request: c-3507 was
        // asked first, then pc-3500.
        assertEquals("[c-3507, pc-3500]", Discounts.asked("PostGetPlacePackageList", "PackageClassID"));
        View games = page(0);
        // Row texts are joined with '|': the recommended 10元10币 row offers 取消推荐, and the 20元20币
        // row offers 设为推荐.
        assertTrue(Discounts.texts(games.findViewById(R.id.listView)).contains("10元10币|取消推荐|编辑|删除|20元20币|设为推荐|"));
        Discounts.click(games.findViewById(R.id.tv_addPackage));
        // The add dialog is filled with price 15, one tap on plus and 2 points.
        View d = Discounts.dialog().getWindow().getDecorView();
        Discounts.type(d, R.id.price, "15");
        Discounts.click(d.findViewById(R.id.plus));
        Discounts.type(d, R.id.et_integral, "2");
        Discounts.click(d.findViewById(R.id.btn_pos));
        Discounts.await("PostEditPlacePackage");
        Map<String, String> sent = Discounts.server.last("PostEditPlacePackage");
        // The name is built from price and coin count, so 15 and 2 give 15元2币; page 0's class
        // sends PackageClassID pc-3500, PackageType 3500 and IsSaleCoinPackage 0.
        assertEquals("p-1001|pc-3500|3500|0|2|15|2|15元2币", sent.get("PlaceID") + "|" + sent.get("PackageClassID") + "|"
                + sent.get("PackageType") + "|" + sent.get("IsSaleCoinPackage") + "|" + sent.get("BuyAssetsQty") + "|"
                + sent.get("PackagePrice") + "|" + sent.get("Points") + "|" + sent.get("PackageName"));
        assertEquals("添加成功", Discounts.toast());
        // A successful add is followed by a third package list request.
        Discounts.await("PostGetPlacePackageList", 3);
    }

    @Test
    public void recommendTogglesAndAnEmptyPriceIsRefused() throws Exception {
        ListView list = page(0).findViewById(R.id.listView);
        // dis_recommend on child 1 sends PackageID k-1 with IsRecommend 0 and SaleCoinMachine 0.
        Discounts.click(list.getChildAt(1).findViewById(R.id.dis_recommend));
        Discounts.await("PostUpPackageRecommendNew");
        assertEquals("k-1|0|0", Discounts.server.last("PostUpPackageRecommendNew").get("PackageID") + "|"
                + Discounts.server.last("PostUpPackageRecommendNew").get("IsRecommend") + "|"
                + Discounts.server.last("PostUpPackageRecommendNew").get("SaleCoinMachine"));
        Discounts.click(list.getChildAt(2).findViewById(R.id.dis_edit));
        View d = Discounts.dialog().getWindow().getDecorView();
        // The edit dialog shows the price with two decimals, so 20 becomes 20.00; after it is
        // cleared, save stops with 请输入套餐价格.
        assertEquals("20.00", Discounts.text(d, R.id.price));
        Discounts.type(d, R.id.price, "");
        Discounts.click(d.findViewById(R.id.btn_pos));
        assertEquals("请输入套餐价格", Discounts.toast());
    }

    @Test
    public void rechargePackagesOfTheCoinChangerClassAndTheirSwitch() throws Exception {
        View changer = page(1);
        // The coin-changer page lists its recharge rows, and the recharge list was asked for class
        // c-3507.
        assertTrue(Discounts.texts(changer.findViewById(R.id.listView_recharge)).contains("充100元送20币"));
        assertEquals("c-3507", Discounts.server.last("PostGetSaveCoinPackageList").get("PackageClassID"));
        // Starting from on, one tap sends IsOpenSaveCoin 0 with ValidityType 0 for the class and
        // place, and it hides the recharge settings block.
        Discounts.click(changer.findViewById(R.id.sw_open_recharge));
        Discounts.await("PostPClassPlaceOpenSaveCoin");
        Map<String, String> sent = Discounts.server.last("PostPClassPlaceOpenSaveCoin");
        assertEquals("c-3507|p-1001|0|0", sent.get("PackageClassID") + "|" + sent.get("PlaceID") + "|"
                + sent.get("IsOpenSaveCoin") + "|" + sent.get("ValidityType"));
        assertEquals(View.GONE, changer.findViewById(R.id.rl_recharge_function).getVisibility());
    }

    @Test
    public void rechargeSwitchedBackOnIsOnlyAskedOpen() throws Exception {
        View changer = page(1);
        // One open request is already expected before any tap; the tap that follows switches
        // recharge off and makes request 2.
        Discounts.await("PostPClassPlaceOpenSaveCoin");
        Discounts.click(changer.findViewById(R.id.sw_open_recharge));
        Discounts.await("PostPClassPlaceOpenSaveCoin", 2);
        Background.forgetAnswers();
        // After held answers are cleared, the tap that switches recharge back on makes request 3.
        Discounts.click(changer.findViewById(R.id.sw_open_recharge));
        Discounts.await("PostPClassPlaceOpenSaveCoin", 3);
        List<Map<String, String>> sent = Discounts.server.requests("PostPClassPlaceOpenSaveCoin");
        // subList(2, size) skips the first two requests, so every request after the switch-back
        // must carry IsOpenSaveCoin 1, not just the last one.
        for (Map<String, String> open : sent.subList(2, sent.size())) assertEquals("1", open.get("IsOpenSaveCoin"));
    }

    @Test
    public void helpButtonWithNoPackageClassesOpensTheChat() throws Exception {
        // The preference is turned on before this screen starts, because the floating view is
        // looked for right after the start.
        SharedPreferencesUtil.putBoolean(RuntimeEnvironment.getApplication(), MyConstants.OpenSuspensionBtn, true);
        // An empty Data array leaves no classes, which the zero tab count confirms.
        Discounts.server.reply("PostGetPackageClass", "{\"MsgID\":1,\"MsgText\":\"\",\"MsgSympol\":\"\",\"Data\":[]}");
        Background.forgetAnswers();
        NewCustomPackageSettingActivity b = Discounts.start(NewCustomPackageSettingActivity.class, Discounts.place());
        // The count of 4 adds this screen's two class requests to the two from setUp.
        Discounts.await("PostGetPackageClass", 4);
        assertEquals(0, ((TabLayout) b.findViewById(R.id.tl_machine)).getTabCount());
        WindowManager wm = (WindowManager) b.getSystemService(Context.WINDOW_SERVICE);
        // The floating view is found among the views held by the shadow window manager rather than
        // in the activity layout, and it is clicked directly.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) if (v instanceof FloatView) v.performClick();
        Intent chat = shadowOf(b).getNextStartedActivity();
        // With no class tabs, the click opens the chat activity.
        assertEquals(UdeskChatActivity.class.getName(), chat.getComponent().getClassName());
    }
}
