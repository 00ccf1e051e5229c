/*
 * Drives the place sharing-plan screens under Robolectric against the Bank test server: the plan
 * list, the place editor, the partner picker chain and the payment switch. openFirstPlace is the
 * shared entry point. It starts the list, checks the first-page request and the row labels, taps
 * the first place and starts the editor with the extras the list passed on. Each test then moves
 * to the next screen by reading the intent the current activity started for a result and starting
 * that activity itself. Results are fed back with receiveResult, and requests are checked by their
 * form fields.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing.Bank.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;

/** The sharing plan of a place (list, edit, payment switch, adding a partner with a share and code). */
@RunWith(RobolectricTestRunner.class)
public class PlaceSharingTest {
    /**
     * Runs login(true) before every test, ahead of any screen start, so no test relies on another
     * test's session.
     */
    @Before
    public void setUp() throws Exception {
        login(true);
    }

    /**
     * Returns the editor for the first listed place. Both rows are checked on the way: the first
     * carries one partner with a share and the second carries the no-plan label.
     */
    private PlaceSharingEditActivity openFirstPlace() {
        PlaceSharingSetActivity set = start(PlaceSharingSetActivity.class, null);
        assertEquals("1", server.last("PostQueryRevenueSharingSetting").get("Page"));
        ListView places = set.findViewById(R.id.alv_listView);
        assertEquals("共1人分账:李四30.00%", text(row(places, 0), R.id.tv_setSharing));
        assertEquals("未设置", text(row(places, 1), R.id.tv_setSharing));
        tapRow(places, 0);
        // The list only records the editor start for a result, so the test takes that intent's
        // extras and starts the editor itself.
        Intent edit = shadowOf(set).getNextStartedActivityForResult().intent;
        return start(PlaceSharingEditActivity.class, edit.getExtras());
    }

    @Test
    public void addsAPartnerWithShareAndCode() {
        PlaceSharingEditActivity edit = openFirstPlace();
        assertEquals("p-1001", server.last("PostQueryPlaceRevenueSharingSetting").get("PlaceID"));
        assertEquals("一楼游戏区", text(edit, R.id.tv_place));
        ListView partners = edit.findViewById(R.id.alv_listView);
        assertEquals("李四(13900000002)", text(row(partners, 1), R.id.tv_name));
        assertEquals("30.00%", text(row(partners, 1), R.id.tv_persent));
        // Row 0's state area is expected hidden, while the partner's name and share are read from
        // row 1.
        assertEquals(View.GONE, row(partners, 0).findViewById(R.id.ll_state).getVisibility());

        click(edit, R.id.tv_addSharingPeople);
        Intent add = shadowOf(edit).getNextStartedActivityForResult().intent;
        SharingSelectPeopleActivity people = start(SharingSelectPeopleActivity.class, add.getExtras());
        click(people, R.id.tv_name);
        Intent pick = shadowOf(people).getNextStartedActivityForResult().intent;
        // The people screen passes EditKind 2 to the user list; SharingPeopleTest starts the same
        // list with 1.
        assertEquals(2, pick.getIntExtra("EditKind", 0));
        SharingSelectUserActivity users = start(SharingSelectUserActivity.class, pick.getExtras());
        assertEquals("p-1001", server.last("PostQuerySharingPerson").get("PlaceID"));
        tapRow(users.findViewById(R.id.alv_listView), 0);
        // The user list's result intent is delivered as the answer to the pick request, and it
        // fills the phone field checked next.
        shadowOf(people).receiveResult(pick, Activity.RESULT_OK, shadowOf(users).getResultIntent());
        assertEquals("13900000002", text(people, R.id.tv_telephone));

        type(people, R.id.et_percent, "25");
        click(people, R.id.tv_verificationCode);
        // The code SMS goes to the logged-in account's number, not to the picked partner's.
        assertEquals("13800000000", sent("PostWSSendSMSCode").get("Mobile"));
        assertEquals("验证码发送成功", toast());
        type(people, R.id.et_verificationCode, "123456");
        click(people, R.id.btn_save);
        // Save posts EditType 1 with the picked user's id, the rate exactly as typed and the code,
        // then sets RESULT_OK and finishes.
        Map<String, String> sent = sent("PostEditRevenueSharingSetting");
        assertEquals("1", sent.get("EditType"));
        assertEquals("u-2", sent.get("PersonUserId"));
        assertEquals("25", sent.get("Rate"));
        assertEquals("123456", sent.get("AuthCode"));
        assertEquals(Activity.RESULT_OK, shadowOf(people).getResultCode());
        assertTrue(people.isFinishing());
    }

    @Test
    public void savingNeedsAPartnerShareAndCode() {
        // With no extras and no partner picked, both save and the code button stop at the same
        // first check.
        SharingSelectPeopleActivity people = start(SharingSelectPeopleActivity.class, null);
        click(people, R.id.btn_save);
        assertEquals("请选择要添加的合伙人", toast());
        click(people, R.id.tv_verificationCode);
        assertEquals("请选择要添加的合伙人", toast());
        // server.last is expected to give null for a request that was never made.
        assertEquals(null, server.last("PostWSSendSMSCode"));
    }

    @Test
    public void paymentSwitchSendsTheTypeAndTurnsBackWhenRefused() {
        PlaceSharingEditActivity edit = openFirstPlace();
        SwitchButton sb = edit.findViewById(R.id.sb_automaticArrival);
        // The switch starts checked from the place's loaded setting.
        assertTrue(sb.isChecked());
        // Turning it off posts PayType 0, and the switch stays off because the server accepts the
        // change.
        sb.toggle();
        assertEquals("0", sent("PostEditRevenueSharingSetting").get("PayType"));
        assertFalse(sb.isChecked());
        // The next edit reply is a failure (MsgID 0). Toggling back on sends a second request.
        // After settle delivers the reply, the switch is expected off again and the server's
        // MsgText is shown as a toast.
        server.reply("PostEditRevenueSharingSetting", "{\"MsgID\":0,\"MsgText\":\"修改失败\",\"Data\":\"\"}");
        sb.toggle();
        settle();
        assertEquals("修改失败", toast());
        assertFalse(sb.isChecked());
        // Two requests in total, one for each toggle.
        assertEquals(2, server.requests("PostEditRevenueSharingSetting").size());
    }

    @Test
    public void deletesAPartnerAfterConfirming() {
        PlaceSharingEditActivity edit = openFirstPlace();
        ListView partners = edit.findViewById(R.id.alv_listView);
        // Delete asks first. The dialog message is read from its decor view, and only btn_pos
        // posts the row's RecordID.
        click(row(partners, 1).findViewById(R.id.ll_delete));
        assertEquals("是否要删除该合伙人", text(dialog().getWindow().getDecorView(), R.id.txt_msg));
        click(dialog().findViewById(R.id.btn_pos));
        Map<String, String> sent = sent("PostDeleteRevenueSharingSetting");
        assertEquals("d-2", sent.get("RecordID"));
        assertEquals("删除合伙人成功", toast());
    }
}
