/*
 * Tests the ad task screen and the ad switch. Each test first logs in through Screens and sets the
 * ads-open and personal-number flags in UserInfo. It then starts the screen and waits for its list
 * and agreement requests. Tests act through clicks, toggles and pickers, then check the fields
 * recorded by Screens.server, the latest toast and the UserInfo values the screen writes back.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.AdTask;

import pickerview.bigkoo.com.otoappsv.base.Background;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens;

/** The ad task list (open/close an ad, personal-number ads, the minimum amount, the agreement) and turning ads off. */
@RunWith(RobolectricTestRunner.class)
public class NewAdvertisingtaskActivityTest {
    /**
     * A new screen is started in setUp for every test.
     */
    private NewAdvertisingtaskActivity a;

    @Before
    public void setUp() throws Exception {
        Screens.login("09");
        // These flags are set before the screen starts: ads open and personal-number ads off,
        // which the toggle test relies on.
        UserInfo.getInstance().setOpenAdvert(true);
        UserInfo.getInstance().setIsAllowIndividualNumAdvert(0);
        a = Screens.start(NewAdvertisingtaskActivity.class, null);
        // Waiting for both first requests means every test starts from a loaded list and a loaded
        // agreement.
        Screens.await("PostGetBranchAdvertList");
        Screens.await("PostGetProtocolInfo");
    }

    @Test
    public void listsAdsAndOpensOne() throws Exception {
        // The header counts come from the first page: 2 ads, 1 of them open.
        assertEquals("共2个广告，已开通1个", Screens.text(a, R.id.totle));
        ListView list = a.findViewById(R.id.listView);
        String rows = Screens.texts(list);
        // The summary row "合计" must not appear as an ad row; rows is passed as the message so a
        // failure shows the list.
        assertTrue(rows, rows.contains("饮料新品推广|0.5元/次") && !rows.contains("合计"));
        // Cached answers are dropped so that the list reload after opening reaches the server
        // again.
        Background.forgetAnswers();
        // Position 1 plus the header count is the second data row; its open button is tapped.
        list.getAdapter().getView(1 + list.getHeaderViewsCount(), null, list).findViewById(R.id.open).performClick();
        Screens.await("PostBranchAdvertReference");
        assertEquals("ad-2|true", Screens.server.last("PostBranchAdvertReference").get("AdvertisingID") + "|"
                + Screens.server.last("PostBranchAdvertReference").get("IsOpenAdvert"));
        // A successful open reloads the list, which is the second list request.
        Screens.await("PostGetBranchAdvertList", 2);

        Screens.click(a, R.id.tv_xieyishu);
        NewAdvActivity adv = Screens.next(a, NewAdvActivity.class);
        // The agreement link opens NewAdvActivity, whose WebView loads the protocol page from the
        // server's base address.
        assertEquals(Screens.server.base() + "/protocol/advert.html", org.robolectric.Shadows.shadowOf((android.webkit.WebView) adv.findViewById(R.id.wv_xieyishu)).getLastLoadedUrl());
    }

    @Test
    public void aLaterPageWithOnlyTheTotalKeepsTheCount() throws Exception {
        // The next page holds only the summary row, which carries total 2 and open count 1.
        Screens.server.reply("PostGetBranchAdvertList", "{\"MsgID\":1,\"MsgText\":\"操作成功\",\"Data\":{\"total\":2,"
                + "\"rows\":[{\"Number\":\"合计\",\"IsOpenAdvertCount\":1}]}}");
        // onLoad asks for the following page, sent as Page "2".
        a.onLoad();
        Screens.await("PostGetBranchAdvertList", 2);
        assertEquals("2", Screens.server.last("PostGetBranchAdvertList").get("Page"));
        assertEquals("共2个广告，已开通1个", Screens.text(a, R.id.totle));
        // The first page's rows stay and the header count is unchanged.
        assertTrue(Screens.texts(a.findViewById(R.id.listView)).contains("饮料新品推广"));
    }

    @Test
    public void personalAdsRollBackWhenRefused() throws Exception {
        SwitchButton person = a.findViewById(R.id.switch_person);
        // Switching personal-number ads on sends Sympol IsAllowIndividualNumAdvert with Value 1,
        // and on success UserInfo stores 1.
        person.toggle();
        Screens.await("PostUpdateBranchParm");
        assertEquals("IsAllowIndividualNumAdvert|1", Screens.server.last("PostUpdateBranchParm").get("Sympol") + "|"
                + Screens.server.last("PostUpdateBranchParm").get("Value"));
        assertEquals("开启个人号成功", Screens.toast());
        assertEquals(1, UserInfo.getInstance().getIsAllowIndividualNumAdvert());

        // MsgID 0 is a refusal; the toast shows the server's MsgText.
        Screens.server.reply("PostUpdateBranchParm", "{\"MsgID\":0,\"MsgText\":\"设置失败\"}");
        person.toggle();
        Screens.await("PostUpdateBranchParm", 2);
        assertEquals("设置失败", Screens.toast());
        // After the refusal the switch is back on, and exactly two requests were sent.
        assertTrue(person.isChecked());
        assertEquals(2, Screens.server.requests("PostUpdateBranchParm").size());
    }

    @Test
    public void savesTheMinimumAmountAndTurnsAdsOff() throws Exception {
        Screens.click(a, R.id.ll_adMInMoney);
        // Value 4 on the first wheel is sent as LimitAmount "0.5".
        Screens.pick(4);
        Screens.click(a, R.id.tv_save);
        Screens.await("PostBranchAdvertMoneyLimit");
        assertEquals("0.5", Screens.server.last("PostBranchAdvertMoneyLimit").get("LimitAmount"));
        assertEquals("修改开启广告最小金额成功", Screens.toast());
        assertEquals(0.5, UserInfo.getInstance().getOpenAdvertMinMoney(), 0.001);
        // Saving the minimum amount finishes the screen, yet its views still respond for the
        // switch below.
        assertTrue(a.isFinishing());

        ((SwitchButton) a.findViewById(R.id.switch_button)).toggle();
        // Turning ads off sends IsOpenAdvert false, clears the flag in UserInfo, hides the list
        // and shows the not-open text.
        Screens.await("PostBranchIsOpenAdvertEdit");
        assertEquals("false", Screens.server.last("PostBranchIsOpenAdvertEdit").get("IsOpenAdvert"));
        assertFalse(UserInfo.getInstance().isOpenAdvert());
        assertEquals(View.GONE, a.findViewById(R.id.listView).getVisibility());
        assertEquals(a.getString(R.string.ad_default_not_open_ad), Screens.text(a, R.id.totle));
    }
}
