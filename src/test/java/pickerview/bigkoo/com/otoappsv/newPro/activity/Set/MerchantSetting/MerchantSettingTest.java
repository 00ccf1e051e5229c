package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.MerchantSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Set.SetTests.*;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.bean.DiscountSettingSelectBean;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.VoucherGenerationRuleBean2;

@RunWith(RobolectricTestRunner.class)
public class MerchantSettingTest {
    private static final String COMMON = "00000000-0000-0000-0000-000000000000";

    @Before
    public void setUp() throws Exception {
        login();
    }

    @Test
    public void gameCoinNameIsSavedAndKept() {
        GameCoinNameActivity activity = start(GameCoinNameActivity.class, null);
        assertEquals("游戏币", text(activity.getWindow().getDecorView(), R.id.et_playCoinName));
        type(activity, R.id.et_playCoinName, "欢乐币");
        click(activity, R.id.tv_save);
        // The new name must reach both the request and the UserInfo singleton, so a save that
        // updates only one of them fails here.
        assertEquals("欢乐币", server.last("PostPlayCoinNameUpdate").get("PlayCoinName"));
        assertEquals("欢乐币", UserInfo.getInstance().getPlayCoinName());
        // A successful save returns RESULT_OK to the caller and finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gameCoinNameMustNotBeBlank() {
        GameCoinNameActivity activity = start(GameCoinNameActivity.class, null);
        // Two spaces check that a blank name is refused, not only an empty one.
        type(activity, R.id.et_playCoinName, "  ");
        click(activity, R.id.tv_save);
        assertEquals("请输入游戏币名称", toast());
        // Validation must stop the request entirely; server.last stays null for an endpoint that
        // has not been hit since the reset.
        assertNull(server.last("PostPlayCoinNameUpdate"));
    }

    @Test
    public void turningSharedCoinsOffGivesThePlacesTheirGroups() {
        GameCoinCurrencyActivity activity = start(GameCoinCurrencyActivity.class, null);
        SwitchButton shared = activity.findViewById(R.id.switch_currency);
        assertTrue(shared.isChecked());
        shared.toggle(false);
        // settle is needed after the toggle so that the confirmation dialog exists when
        // dialogButton looks for the latest dialog.
        settle();
        dialogButton(R.id.btn_pos);
        // Confirming the dialog posts the group change right away, before save is tapped.
        assertEquals("false", server.last("PostUpPlaceGroup").get("IsCoinAllPlaceUse"));
        // Each place is sent with its own group, in list order: p-1001 in g-1 and p-1002 in g-2,
        // both under branch b-1.
        assertEquals("[{\"GroupID\":\"g-1\",\"BranchID\":\"b-1\",\"PlaceID\":\"p-1001\"},{\"GroupID\":\"g-2\",\"BranchID\":\"b-1\",\"PlaceID\":\"p-1002\"}]",
                server.last("PostUpPlaceGroup").get("GroupInfo"));
        // The screen stays open after the post; only the save tap finishes it.
        assertFalse(activity.isFinishing());
        click(activity, R.id.tv_save);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void autoRefundRowsAndTheAllSwitchAgree() {
        AutoRefundActivity activity = start(AutoRefundActivity.class, null);
        ListView list = activity.findViewById(R.id.lv_listView);
        SwitchButton all = activity.findViewById(R.id.sb_openAll);
        // p-1001 comes with IsSceneRefund true (its switch off), p-1002 with false (on)
        assertFalse(((SwitchButton) row(list, 0).findViewById(R.id.sb_open)).isChecked());
        // With one row off, the all switch starts off as well.
        assertFalse(all.isChecked());
        // touch is used here rather than performClick, because these switches react to a finger
        // going down.
        touch(row(list, 0).findViewById(R.id.sb_open));
        assertTrue(((SwitchButton) row(list, 0).findViewById(R.id.sb_open)).isChecked());
        // Once both rows are on, the all switch follows and turns on.
        assertTrue(all.isChecked());
        touch(row(list, 1).findViewById(R.id.sb_open));
        // Turning p-1002 off turns the all switch off again.
        assertFalse(all.isChecked());
        click(activity, R.id.btn_save);
        // The sent flag is the inverse of the switch and is sent as an integer: p-1001, now on,
        // goes as 0, and p-1002, now off, goes as 1.
        assertEquals("[{\"PlaceID\":\"p-1001\",\"IsSceneRefund\":0},{\"PlaceID\":\"p-1002\",\"IsSceneRefund\":1}]",
                server.last("PostUpPlaceSceneRefund").get("PlaceInfo"));
        assertEquals("修改成功", toast());
    }

    @Test
    public void signInRulesAreSavedAsLoaded() {
        SingInActivity activity = start(SingInActivity.class, null);
        ListView list = activity.findViewById(R.id.alv_listView);
        assertEquals(3, rows(list));
        assertEquals("第3天", text(row(list, 2), R.id.tv_day));
        click(activity, R.id.btn_save);
        String sent = server.last("PostUpdateSignRule").get("SignRulesInfo");
        // An unchanged rule is still sent, marked update with its existing ID and Kind 2. The
        // whole payload serves as the assertion message so a failure shows it.
        assertTrue(sent, sent.contains("{\"Days\":3,\"PresentPoints\":5,\"ID\":\"s-3\",\"Kind\":2,\"Operation\":\"update\"}"));
    }

    @Test
    public void withoutSignInRulesSevenDaysOfOnePointAreOffered() {
        // An empty rule list forces the screen to build its own default rules.
        server.reply("PostGetSignRule", "{\"MsgID\":1,\"Data\":{\"total\":0,\"rows\":[]}}");
        SingInActivity activity = start(SingInActivity.class, null);
        click(activity, R.id.btn_save);
        String sent = server.last("PostUpdateSignRule").get("SignRulesInfo");
        // Default rules have an empty ID and are marked insert, starting at day 1 with one point.
        assertTrue(sent, sent.startsWith("[{\"Days\":1,\"PresentPoints\":1,\"ID\":\"\",\"Kind\":2,\"Operation\":\"insert\"}"));
        // The defaults run up to a seventh day.
        assertTrue(sent, sent.contains("\"Days\":7"));
    }

    @Test
    public void voucherRulesAreSavedWithTheTopDiscount() {
        Bundle extras = new Bundle();
        extras.putString("MaxDiscount", "5");
        // RuleList holds the merchant's rule, and SystemList holds a second rule that the save
        // request leaves out.
        extras.putParcelableArrayList("RuleList", rules("{\"OrderCount\":\"1\",\"Discount\":\"9\",\"PricePoint\":\"10\"}"));
        extras.putParcelableArrayList("SystemList", rules("{\"OrderCount\":\"3\",\"Discount\":\"8\",\"PricePoint\":\"20\"}"));
        VoucherGenerationRulesSettingActivity activity = start(VoucherGenerationRulesSettingActivity.class, extras);
        // The discount label shows the MaxDiscount extra followed by the discount suffix.
        assertEquals("5折", text(activity.getWindow().getDecorView(), R.id.tv_discount));
        click(activity, R.id.btn_save);
        // Only the RuleList entry is sent, and with lowercase keys, although the bean was read
        // from capitalised JSON.
        assertEquals("[{\"ordercount\":\"1\",\"discount\":\"9\",\"pricepoint\":\"10\"}]", server.last("AddBranchRules").get("rulelist"));
        // The discount field carries the MaxDiscount extra unchanged.
        assertEquals("5", server.last("AddBranchRules").get("discount"));
        assertEquals("保存成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * Builds a parcelable rule list with Gson, one bean per JSON string in argument order; no
     * arguments give an empty list.
     */
    private static ArrayList<VoucherGenerationRuleBean2> rules(String... json) {
        ArrayList<VoucherGenerationRuleBean2> list = new ArrayList<>();
        for (String j : json) list.add(new Gson().fromJson(j, VoucherGenerationRuleBean2.class));
        return list;
    }

    @Test
    public void aPlaceWithOneYuanPerCoinPackagesIsOpened() {
        Bundle extras = new Bundle();
        // One place with all three boolean arguments false, and an empty PlaceIDList.
        extras.putParcelableArrayList("PlaceList", new ArrayList<>(Arrays.asList(
                new DiscountSettingSelectBean("p-1001", "一楼游戏区", "人民路1号", false, false, false))));
        extras.putStringArrayList("PlaceIDList", new ArrayList<>());
        MarketingToolSelectPlaceActivity activity = start(MarketingToolSelectPlaceActivity.class, extras);
        ListView list = activity.findViewById(R.id.alv_listView);
        // Selecting the place makes the screen ask for that place's packages of class pc-3500
        // before it accepts the place.
        touch(row(list, 0).findViewById(R.id.sb_select));
        assertEquals("pc-3500", server.last("PostGetPlacePackageList").get("PackageClassID"));
        // With its only place selected, the all switch turns on.
        assertTrue(((SwitchButton) activity.findViewById(R.id.sb_openAll)).isChecked());
        click(activity, R.id.btn_save);
        // Save posts the place IDs to two endpoints. The AddBranchPlaces request arrives later, so
        // sent polls for it instead of reading server.last at once.
        assertEquals("[\"p-1001\"]", server.last("PostPromotPlacePackageOpen").get("PlaceIDs"));
        assertEquals("[\"p-1001\"]", sent("AddBranchPlaces").get("placelist"));
        assertEquals("修改成功", toast());
    }

    @Test
    public void aPlaceWithDearerCoinsCannotBeOpened() {
        // A package priced 20 for 10 coins is not one yuan per coin, so selecting the place must
        // be refused.
        server.reply("PostGetPlacePackageList", "{\"MsgID\":1,\"Data\":[{\"PackagePrice\":20,\"MountCoins\":10}]}");
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("PlaceList", new ArrayList<>(Arrays.asList(
                new DiscountSettingSelectBean("p-1001", "一楼游戏区", "人民路1号", false, false, false))));
        extras.putStringArrayList("PlaceIDList", new ArrayList<>());
        MarketingToolSelectPlaceActivity activity = start(MarketingToolSelectPlaceActivity.class, extras);
        touch(row(activity.findViewById(R.id.alv_listView), 0).findViewById(R.id.sb_select));
        assertEquals("检测到您的套餐比非1元1币，无法开启此工具", toast());
        // The refused place leaves the all switch off.
        assertFalse(((SwitchButton) activity.findViewById(R.id.sb_openAll)).isChecked());
    }
}
