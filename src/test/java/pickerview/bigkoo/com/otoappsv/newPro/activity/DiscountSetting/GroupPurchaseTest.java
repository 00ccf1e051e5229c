/*
 * Exercises the group purchase screens against the test server. The tests cover the record list
 * (status switch, paging and the place filter), the add form's checks and the fields it posts, and
 * a banner photo upload. They also cover the record detail page, whose expandable groups load
 * their members and dispense coins to one member. Each test logs in fresh, then waits for named
 * requests by count: awaiting n means the nth request to that endpoint was seen and its answer
 * delivered. server.reply sets the answer that a later request to an endpoint gets, which is how
 * extra pages and refreshed groups are fed in.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import pickerview.bigkoo.com.otoappsv.base.Background;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.Camera;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/** Group purchases: the list and its switch, a new group purchase, and the groups of one with coin dispensing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class GroupPurchaseTest {
    /**
     * ROWS wraps row objects in the list answer's envelope; the %s takes the JSON of one or more
     * rows, as in the two format calls below.
     */
    private static final String ROWS = "{\"MsgID\":1,\"MsgText\":\"\",\"MsgSympol\":\"\",\"Data\":{\"rows\":[%s]}}";

    @Before
    public void setUp() throws Exception {
        Discounts.login(true);
    }

    @Test
    public void listSwitchesAndARowOpensItsOwnRecordAfterLoadingMore() throws Exception {
        NewGroupPurchaseRecordActivity a = Discounts.start(NewGroupPurchaseRecordActivity.class, null);
        Discounts.await("PostAppGetGroupPurchaseList");
        // The first request asks for page 1, from the first day of the current month, with the
        // place ID the screen sends before any place is picked.
        Map<String, String> asked = Discounts.server.last("PostAppGetGroupPurchaseList");
        assertEquals("00000000-0000-0000-0000-000000000000|" + Util.getMonthFistDay() + "|1", asked.get("PlaceID") + "|"
                + asked.get("BeginDate") + "|" + asked.get("Page"));
        ListView list = a.findViewById(R.id.listView);
        // One row's texts in view order, joined by the separator: name, switch label, creation
        // time, place, deal, and progress.
        assertTrue(Discounts.texts(list).contains("3人拼团|点击禁用|2024-06-01 08:00:00|一楼游戏区|3人拼30.0元100币|已拼单成功2/10个|"));
        // Pressing the row's switch label sends a status change for that activity. A successful
        // change then asks for the list again, so the second await below expects a second list
        // request.
        Discounts.click(Discounts.row(list, "3人拼团").findViewById(R.id.tv_open));
        Discounts.await("PostAppUpGroupPurchaseStatus");
        assertEquals("2|gp-1", Discounts.server.last("PostAppUpGroupPurchaseStatus").get("Status") + "|"
                + Discounts.server.last("PostAppUpGroupPurchaseStatus").get("ActivitiesID"));
        assertEquals("修改成功", Discounts.toast());
        // Waiting for the reload that follows the status change keeps it from being taken for the
        // load-more request made next.
        Discounts.await("PostAppGetGroupPurchaseList", 2);
        // The next list answer carries one extra row, so the load below appends it to the rows
        // already shown.
        Discounts.server.reply("PostAppGetGroupPurchaseList", String.format(ROWS, "{\"ID\":\"gp-3\",\"Name\":\"第二页拼团\","
                + "\"CreateDate\":\"2024-06-05T08:00:00\",\"PlaceName\":\"一楼游戏区\",\"Status\":\"0\"}"));
        // onLoad is called directly to fetch the following page.
        a.onLoad();
        Discounts.await("PostAppGetGroupPurchaseList", 3);
        assertTrue(Discounts.texts(list).contains("第二页拼团"));
        // After the append, tapping the first row must still open gp-1. The position the tap
        // reports has to map to that row's own record.
        Discounts.tap(list, "3人拼团");
        assertEquals("gp-1", shadowOf(a).getNextStartedActivity().getStringExtra("ID"));
    }

    @Test
    public void newGroupPurchaseIsCheckedAndSentForAllPlaces() throws Exception {
        NewAddGroupPurchaseActivity a = Discounts.start(NewAddGroupPurchaseActivity.class, null);
        Discounts.await("GetPlaceListNew");
        Discounts.await("PostGetSettingValue", 2);
        assertEquals("全部 (2个)", Discounts.text(a, R.id.tv_address));
        // Saving the empty form is refused on the coin count first, before any price is checked.
        Discounts.click(a, R.id.btn_save);
        assertEquals("请填写游戏币个数", Discounts.toast());
        Discounts.type(a, R.id.et_coinAmout, "100");
        // A price of 0 is not empty, but it falls below the allowed range, so the second save is
        // refused on the amount.
        Discounts.type(a, R.id.et_oldPrice, "0");
        Discounts.click(a, R.id.btn_save);
        assertEquals("金额范围0.01-9999.99", Discounts.toast());
        Discounts.type(a, R.id.et_oldPrice, "50");
        Discounts.type(a, R.id.et_newPrice, "30");
        Discounts.type(a, R.id.et_peopleAmout, "3");
        Discounts.type(a, R.id.et_groupAmout, "10");
        Discounts.type(a, R.id.et_activityName, "3人拼团");
        Discounts.type(a, R.id.et_activityDetail, "三人成团送100币");
        Discounts.click(a, R.id.btn_save);
        Discounts.await("PostAppAddGroupPurchase");
        Map<String, String> sent = Discounts.server.last("PostAppAddGroupPurchase");
        // SaleHoldTime is never typed, so its 1 is the form's default. PlaceIDs lists both places
        // because the place field shows all of them, and BeginDate is today at midnight. Both
        // image URLs sit under the test server's base address.
        assertEquals("100|50|30|3|10|1|p-1001,p-1002|" + Util.getCurrentTime("yyyy-MM-dd") + " 00:00:00|" + Discounts.server.base()
                        + "/img/gp_banner.png|" + Discounts.server.base() + "/img/gp_share.png", sent.get("AwardAmount") + "|" + sent.get("OldPrice")
                        + "|" + sent.get("Price") + "|" + sent.get("PeopleNumber") + "|" + sent.get("Qty") + "|" + sent.get("SaleHoldTime") + "|"
                        + sent.get("PlaceIDs") + "|" + sent.get("BeginDate") + "|" + sent.get("ImageUrl") + "|" + sent.get("ShareImageUrl"));
        assertEquals("添加拼单成功", Discounts.toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aBannerPhotoTakenWithTheCameraIsUploaded() throws Exception {
        // Storage and camera permissions are granted up front, so the banner tap is not held up by
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Camera.forgetFolders();
        NewAddGroupPurchaseActivity a = Discounts.start(NewAddGroupPurchaseActivity.class, null);
        Discounts.click(a, R.id.iv_banner);
        Camera.takePhoto(a);
        Discounts.await("PostWSUploadphoto");
        // Only the photo type field of the upload is checked.
        assertEquals("13", Discounts.server.last("PostWSUploadphoto").get("PhotoType"));
    }

    /** The record screen of group buy gp-1, loaded: its page. */
    private View openRecordDetail() throws Exception {
        Bundle b = new Bundle();
        b.putString("ID", "gp-1");
        NewGroupPurchaseRecordDetailActivity a = Discounts.start(NewGroupPurchaseRecordDetailActivity.class, b);
        // The detail screen asks for records twice, once per Status value. The await waits for
        // both before the page is read.
        Discounts.await("PostAppGetGroupPurchaseRecord", 2);
        // The page is the view of the screen's first fragment, which holds the summary and the
        // group list.
        return a.getSupportFragmentManager().getFragments().get(0).getView();
    }

    @Test
    public void groupMembersGetCoinsAndARefreshedListAsksForItsOwnMembers() throws Exception {
        View page = openRecordDetail();
        // Discounts.asked sorts the values, so the two Status requests match in whatever order
        // they arrived.
        assertEquals("[1, 2]|gp-1", Discounts.asked("PostAppGetGroupPurchaseRecord", "Status") + "|"
                + Discounts.server.last("PostAppGetGroupPurchaseRecord").get("ActivitiesID"));
        assertEquals("成功拼单3人,共30.0元", Discounts.text(page, R.id.tv_state));
        ExpandableListView groups = page.findViewById(R.id.listView);
        // Tapping a group row loads that group's members, using the group's ID.
        Discounts.tap(groups, "小明");
        Discounts.await("PostAppGetGroupPurchaseMember");
        assertEquals("g-1", Discounts.server.last("PostAppGetGroupPurchaseMember").get("GroupID"));
        // A member row's dispense button opens an amount dialog. Confirming it with an empty
        // amount is refused with a toast and sends nothing.
        Discounts.click(Discounts.row(groups, "小红").findViewById(R.id.tv_paibi));
        Discounts.clickInDialog(R.id.btn_pos);
        assertEquals("币数不能为空", Discounts.toast());
        Discounts.type(Discounts.dialog().getWindow().getDecorView(), R.id.et_paibi, "5");
        Discounts.clickInDialog(R.id.btn_pos);
        Discounts.await("PostMachineRemoteHandle");
        Map<String, String> sent = Discounts.server.last("PostMachineRemoteHandle");
        // The typed amount goes out as CoinPlus for that member's ID.
        assertEquals("5|mb-2|5", sent.get("CoinPlus") + "|" + sent.get("MemberID") + "|" + sent.get("HandleType"));

        // The next record answer holds one new group, so after the refresh that group is the one
        // at position 0.
        Discounts.server.reply("PostAppGetGroupPurchaseRecord", "{\"MsgID\":1,\"MsgText\":\"\",\"MsgSympol\":\"\",\"Data\":{\"GroupPurchaseList\":"
                + "{\"rows\":[{\"GroupPurchaseID\":\"g-2\",\"CreateDate\":\"2024-06-04T12:00:00\",\"NickName\":\"小刚\",\"Number\":\"100003\"}]},"
                + "\"GroupPurchaseSum\":{\"PayPeopleNumSum\":3,\"PayPriceSum\":30.0}}}");
        Background.forgetAnswers();
        Discounts.click(page.findViewById(R.id.select_time));
        Calendar today = Calendar.getInstance();
        int[] day = {today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)};
        // The range takes two picks, both today. The third record request is the refresh after
        // them.
        Discounts.pick(day);
        Discounts.pick(day);
        Discounts.await("PostAppGetGroupPurchaseRecord", 3);
        // Group 0 is collapsed first, so the tap below expands it rather than collapsing it.
        groups.collapseGroup(0);
        Discounts.tap(groups, "小刚");
        Discounts.await("PostAppGetGroupPurchaseMember", 2);
        // The member request must carry the refreshed group's ID, not the ID of the group loaded
        // before the refresh.
        assertEquals("g-2", Discounts.server.last("PostAppGetGroupPurchaseMember").get("GroupID"));
    }

    @Test
    public void coinsBeyondTheLimitAreRefusedForALongNumber() throws Exception {
        ExpandableListView groups = openRecordDetail().findViewById(R.id.listView);
        Discounts.tap(groups, "小明");
        Discounts.await("PostAppGetGroupPurchaseMember");
        Discounts.click(Discounts.row(groups, "小红").findViewById(R.id.tv_paibi));
        // Eleven digits exceed the int range. The amount must still get the over-limit toast, and
        // no dispense request may be made.
        Discounts.type(Discounts.dialog().getWindow().getDecorView(), R.id.et_paibi, "10000000000");
        Discounts.clickInDialog(R.id.btn_pos);
        assertEquals("派币数不能超过100个", Discounts.toast());
        assertTrue(Discounts.server.requests("PostMachineRemoteHandle").isEmpty());
    }

    @Test
    public void pickingAPlaceAfterLoadingMoreStartsItsListAtPageOne() throws Exception {
        NewGroupPurchaseRecordActivity a = Discounts.start(NewGroupPurchaseRecordActivity.class, null);
        Discounts.await("PostAppGetGroupPurchaseList");
        // GetMachineSuper is awaited as well, so the place picker opened below is used only after
        // that request has been answered.
        Discounts.await("GetMachineSuper");
        // A second page is loaded first, so paging has moved past page 1 before a place is picked.
        Discounts.server.reply("PostAppGetGroupPurchaseList", String.format(ROWS, "{\"ID\":\"gp-3\",\"Name\":\"二楼拼团\","
                + "\"CreateDate\":\"2024-06-05T08:00:00\",\"PlaceName\":\"二楼娃娃机区\",\"Status\":\"0\"}"));
        a.onLoad();
        Discounts.await("PostAppGetGroupPurchaseList", 2);
        Background.forgetAnswers();
        Discounts.click(a, R.id.ll_selectPlace);
        Discounts.pick(2);
        Discounts.await("PostAppGetGroupPurchaseList", 3);
        Map<String, String> asked = Discounts.server.last("PostAppGetGroupPurchaseList");
        // Picking a place must restart paging at page 1, even after more pages were loaded.
        assertEquals("1", asked.get("Page"));
        ListView list = a.findViewById(R.id.listView);
        // The list is replaced rather than appended to: the new answer's row is shown, and the row
        // from the earlier load is gone.
        assertTrue(Discounts.texts(list).contains("二楼拼团"));
        assertTrue(!Discounts.texts(list).contains("3人拼团"));
    }
}
