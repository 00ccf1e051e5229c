/*
 * Checks the merchant settings hub, the scan skin flow and the marketing tool screens against the
 * server. Success cases use the server's default answers. Failure cases first set replies with
 * MsgID 0 and then check that the UI rolls back the radio choice and the switch. The skin flow
 * spans two activities. The first picks a theme on a banner and passes it on; the second chooses
 * places and posts one JSON entry per place to bindingtheme.do. The marketing tests check which
 * activity_group each tool asks GetBranchGameInfo for, and the count, expiry and help page each
 * shows.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.MerchantSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Set.SetTests.*;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.suke.widget.SwitchButton;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.TestWebViewActivity;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

@RunWith(RobolectricTestRunner.class)
public class MarketingAndSkinTest {
    @Before
    public void setUp() throws Exception {
        login();
    }

    @Test
    public void theHubSwitchesTheModeAfterPaymentAndTheBranchSettings() {
        NewSettingSHActivity activity = start(NewSettingSHActivity.class, null);
        // The hub opens with sm checked.
        assertTrue(((RadioButton) activity.findViewById(R.id.sm)).isChecked());
        ((RadioButton) activity.findViewById(R.id.bh)).performClick();
        settle();
        dialogButton(R.id.btn_pos);
        assertEquals("1", server.last("PostBranchChangeUnpointType").get("IsUppointType"));
        // After the accepted change, the app-wide UserInfo holds mode 1.
        assertEquals(1, UserInfo.getInstance().getIsUppointType());
        ((SwitchButton) activity.findViewById(R.id.switch_button)).toggle(false);
        sent("PostUpdateBranchParm");
        // The branch setting is sent with its name in Sympol and its value in Value.
        assertEquals("IsGetMemberInfo=1", server.last("PostUpdateBranchParm").get("Sympol") + "=" + server.last("PostUpdateBranchParm").get("Value"));
        click(activity, R.id.ll_refund);
        assertEquals(AutoRefundActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedModeChangeOrGroupBuyingIsUndone() {
        // Both replies carry MsgID 0, which the app treats as a refusal and shows MsgText as the
        // toast.
        server.reply("PostBranchChangeUnpointType", "{\"MsgID\":0,\"MsgText\":\"切换失败\"}");
        server.reply("PostIsGroupPurchase", "{\"MsgID\":0,\"MsgText\":\"未开通\"}");
        // ZYB is stored before the screen starts, so the screen sees it when it is created.
        SharedPreferencesUtil.putBoolean(org.robolectric.RuntimeEnvironment.getApplication(), "ZYB", true);
        NewSettingSHActivity activity = start(NewSettingSHActivity.class, null);
        ((RadioButton) activity.findViewById(R.id.bh)).performClick();
        settle();
        dialogButton(R.id.btn_pos);
        // After the refused change, the radio group is back on sm.
        assertTrue(((RadioButton) activity.findViewById(R.id.sm)).isChecked());
        SwitchButton groupBuying = activity.findViewById(R.id.sb_groupBuying);
        groupBuying.toggle(false);
        sent("PostIsGroupPurchase");
        assertEquals("未开通", toast());
        // The refused group-buying switch is turned back.
        assertFalse(groupBuying.isChecked());
    }

    @Test
    public void aSkinIsAppliedToTheChosenPlaces() {
        ScanSkinSelectOneActivity one = start(ScanSkinSelectOneActivity.class, null);
        assertEquals("默认皮肤", text(one.getWindow().getDecorView(), R.id.tv_themeName));
        // The theme list is requested for the logged-in branch's ID.
        assertEquals(UserInfo.getInstance().getID(), server.last("getthememlist.do").get("BranchId"));
        ((ViewPager) ((Banner) one.findViewById(R.id.banner)).getChildAt(0)).setCurrentItem(1);
        assertEquals("春节皮肤", text(one.getWindow().getDecorView(), R.id.tv_themeName));
        click(one, R.id.btn_apply);
        Intent next = shadowOf(one).getNextStartedActivity();
        ScanSkinSelectTwoActivity two = Robolectric.buildActivity(ScanSkinSelectTwoActivity.class, next).setup().get();
        settle();
        ListView list = two.findViewById(R.id.alv_listView);
        // p-1001 already uses 春节皮肤, and the second place still has 默认皮肤.
        assertEquals("当前皮肤:春节皮肤", text(row(list, 0), R.id.tv_placeSkin));
        assertEquals("当前皮肤:默认皮肤", text(row(list, 1), R.id.tv_placeSkin));
        // After select-all, confirm is still refused, so at that point no place counts as chosen.
        click(two, R.id.ll_selectAll);
        click(two, R.id.btn_confirm);
        assertEquals("请选择要设置皮肤的场地", toast());
        row(list, 0).findViewById(R.id.ll_bg).performClick();
        click(two, R.id.btn_confirm);
        // Only p-1001 is posted, with theme type 2. BranchID is matched by pattern because it
        // comes from the login data.
        assertTrue(server.last("bindingtheme.do").get("Data"), server.last("bindingtheme.do").get("Data").matches("\\[\\{\"PlaceID\":\"p-1001\",\"theme_type\":\"2\",\"BranchID\":\"[^\"]+\"}]"));
        assertEquals("设置成功", toast());
    }

    @Test
    public void aThemeWithoutACoverKeepsItsPage() {
        // The first theme has an empty cover; page 1 must still select the second theme, type 2.
        server.reply("getthememlist.do", "{\"MsgID\":1,\"Data\":[{\"coverimg\":\"\",\"theme_name\":\"默认皮肤\",\"theme_type\":\"1\"},"
                + "{\"coverimg\":\"" + server.base() + "/theme/2.png\",\"theme_name\":\"春节皮肤\",\"theme_type\":\"2\"}]}");
        ScanSkinSelectOneActivity one = start(ScanSkinSelectOneActivity.class, null);
        ((ViewPager) ((Banner) one.findViewById(R.id.banner)).getChildAt(0)).setCurrentItem(1);
        assertEquals("春节皮肤", text(one.getWindow().getDecorView(), R.id.tv_themeName));
        click(one, R.id.btn_apply);
        Intent next = shadowOf(one).getNextStartedActivity();
        // The chosen theme travels to the next screen as the Serializable extra Theme.
        assertEquals("2", ((pickerview.bigkoo.com.otoappsv.newPro.JsonBean.ThemeBean) next.getSerializableExtra("Theme")).getTheme_type());
    }

    @Test
    public void theVoucherToolChangesItsScanCountAndStyle() {
        VoucherRechargeToolActivity activity = start(VoucherRechargeToolActivity.class, null);
        // The group 1 settings give a starting count of 3 and the partly-enabled status.
        assertEquals("3", text(activity.getWindow().getDecorView(), R.id.tv_count));
        assertEquals("已部分开启", text(activity.getWindow().getDecorView(), R.id.tv_startStatus));
        assertEquals("1", server.last("GetBranchGameInfo").get("activity_group"));
        click(activity, R.id.tv_count);
        Dialog count = ShadowDialog.getLatestDialog();
        // One tap on tv_reduce moves the count from 3 to 4, which the update then sends.
        count.findViewById(R.id.tv_reduce).performClick();
        count.findViewById(R.id.btn_sure).performClick();
        sent("UpdateBrachGameInfo");
        assertEquals("4", server.last("UpdateBrachGameInfo").get("showcount"));
        assertEquals("爆屏次数修改成功", toast());
        assertEquals("4", text(activity.getWindow().getDecorView(), R.id.tv_count));
        // The help button opens a web page at the server's /help/voucher.html.
        click(activity, R.id.right);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestWebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(server.base() + "/help/voucher.html", help.getStringExtra("Url"));
        // btn_use sends version 1 with the current count 4, then closes the screen.
        click(activity, R.id.btn_use);
        Map<String, String> sent = server.last("UpdateBrachGameInfo");
        assertEquals("1|4", sent.get("version") + "|" + sent.get("showcount"));
        assertEquals("样式修改成功", toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theMarketingMenuOpensTheReduceToolWithItsExpiry() {
        MarketingToolActivity menu = start(MarketingToolActivity.class, null);
        click(menu, R.id.ll_reduce_with_target);
        Intent next = shadowOf(menu).getNextStartedActivity();
        MarketingReduceReachTargetActivity reduce = Robolectric.buildActivity(MarketingReduceReachTargetActivity.class, next).setup().get();
        settle();
        // The reduce tool asks for activity_group 2 and shows its expiry as 30天.
        assertEquals("2", server.last("GetBranchGameInfo").get("activity_group"));
        assertEquals("30天", text(reduce.getWindow().getDecorView(), R.id.tv_count));
    }

    @Test
    public void theReduceAndCoinToolsShowTheirSettingsAndOpenTheHelpPage() {
        MarketingToolActivity menu = start(MarketingToolActivity.class, null);
        click(menu, R.id.ll_coin_donation);
        // Each tool is built by hand from the intent the menu started; coin donation asks for
        // group 3.
        MarketingCoinDonationActivity coin = Robolectric.buildActivity(MarketingCoinDonationActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        settle();
        assertEquals("3", server.last("GetBranchGameInfo").get("activity_group"));
        assertEquals("3|30天", text(coin.getWindow().getDecorView(), R.id.tv_count) + "|" + text(coin.getWindow().getDecorView(), R.id.tv_expiryDate));
        click(coin, R.id.right);
        assertEquals(server.base() + "/help/voucher.html", shadowOf(coin).getNextStartedActivity().getStringExtra("Url"));
        // The menu is tapped again after the coin screen; the reduce tool's help also leads to the
        // voucher page.
        click(menu, R.id.ll_reduce_with_target);
        MarketingReduceReachTargetActivity reduce = Robolectric.buildActivity(MarketingReduceReachTargetActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        settle();
        click(reduce, R.id.right);
        Intent help = shadowOf(reduce).getNextStartedActivity();
        assertEquals(TestWebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(server.base() + "/help/voucher.html", help.getStringExtra("Url"));
    }
}
