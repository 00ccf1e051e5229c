/*
 * Runs the partner management screens under Robolectric: the partner list, the add screen with its
 * user picker, deletion, and the edit path that opens card binding. Screens hand off the same way
 * throughout. The test takes the intent an activity started for a result, starts that activity
 * with the intent's extras, and feeds its result back through receiveResult. Rows are read with
 * the Bank helpers, and requests are checked by their form fields.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing.Bank.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;

/** Managing partners (list, add from the users, delete, open the card binding). */
@RunWith(RobolectricTestRunner.class)
public class SharingPeopleTest {
    @Before
    public void setUp() throws Exception {
        // Each test starts logged in, before any screen is started.
        login(true);
    }

    @Test
    public void addsAUserAsPartner() {
        SharingPeopleManagerActivity manager = start(SharingPeopleManagerActivity.class, null);
        ListView list = manager.findViewById(R.id.alv_listView);
        assertEquals("李四(13900000002)", text(row(list, 0), R.id.tv_name));
        assertEquals("工商银行(5678)-第三方审核成功", text(row(list, 0), R.id.tv_bank));
        // The add button first shows a confirm dialog; only btn_pos starts the add screen.
        click(manager, R.id.right);
        click(dialog().findViewById(R.id.btn_pos));
        Intent add = shadowOf(manager).getNextStartedActivityForResult().intent;
        AddSharingPeopleActivity people = start(AddSharingPeopleActivity.class, add.getExtras());
        assertEquals("新增合伙人", text(people, R.id.title));
        click(people, R.id.ll_name);
        Intent pick = shadowOf(people).getNextStartedActivityForResult().intent;
        SharingSelectUserActivity users = start(SharingSelectUserActivity.class, pick.getExtras());
        assertEquals("钱七(13900000005)", text(row(users.findViewById(R.id.alv_listView), 1), R.id.tv_name));
        // Row 1 of the user list is picked, and that user's id, name and phone go into the add
        // request.
        tapRow(users.findViewById(R.id.alv_listView), 1);
        shadowOf(people).receiveResult(pick, Activity.RESULT_OK, shadowOf(users).getResultIntent());
        click(people, R.id.btn_save);
        Map<String, String> sent = sent("PostAddRevenueSharingPerson");
        assertEquals("u-5", sent.get("PersonUserId"));
        assertEquals("钱七", sent.get("Name"));
        assertEquals("13900000005", sent.get("Telephone"));
        // After a successful add, the add screen hands RESULT_OK back to the manager.
        assertEquals(Activity.RESULT_OK, shadowOf(people).getResultCode());
    }

    @Test
    public void aRefreshWithoutUsersLeavesNoneToPick() {
        Bundle kind = new Bundle();
        // Started directly with EditKind 1, whereas the place editor's picker passes 2.
        kind.putInt("EditKind", 1);
        SharingSelectUserActivity users = start(SharingSelectUserActivity.class, kind);
        ListView list = users.findViewById(R.id.alv_listView);
        assertEquals("钱七(13900000005)", text(row(list, 1), R.id.tv_name));
        // The next reply carries an empty Data array. After onRefresh posts the query again, the
        // list is expected to drop its old rows rather than keep them.
        server.reply("PostQueryNoSharingUser", "{\"MsgID\":1,\"MsgText\":\"操作成功\",\"Data\":[]}");
        users.onRefresh();
        sent("PostQueryNoSharingUser");
        assertEquals(0, rows(list));
    }

    @Test
    public void savingNeedsAPickedUser() {
        // With no user picked, save stops at the user-id check and no add request goes out.
        AddSharingPeopleActivity people = start(AddSharingPeopleActivity.class, null);
        click(people, R.id.btn_save);
        assertEquals("获取合伙人UserID失败", toast());
        assertNull(server.last("PostAddRevenueSharingPerson"));
    }

    @Test
    public void deletesOnlyPartnersWithoutPlaces() {
        SharingPeopleManagerActivity manager = start(SharingPeopleManagerActivity.class, null);
        ListView list = manager.findViewById(R.id.alv_listView);
        // Row 0 has places attached, so delete is refused with a toast and no dialog. Row 1 has
        // none, so it goes through the confirm dialog and posts its PersonId.
        click(row(list, 0).findViewById(R.id.ll_delete));
        assertEquals("该分成人的分成场所数量不为0，不能删除", toast());
        click(row(list, 1).findViewById(R.id.ll_delete));
        click(dialog().findViewById(R.id.btn_pos));
        assertEquals("ps-3", sent("PostDeleteRevenueSharingPerson").get("PersonId"));
        assertEquals("删除合伙人成功", toast());
    }

    @Test
    public void editOpensTheCardBindingByStatus() {
        SharingPeopleManagerActivity manager = start(SharingPeopleManagerActivity.class, null);
        // Edit on row 1 opens the add screen in edit mode. That screen queries the partner's bank
        // record, shows the not-uploaded label, hides save, and its bind row starts
        // SharingBindCardActivity.
        click(row(manager.findViewById(R.id.alv_listView), 1).findViewById(R.id.ll_edit));
        Intent edit = shadowOf(manager).getNextStartedActivityForResult().intent;
        AddSharingPeopleActivity people = start(AddSharingPeopleActivity.class, edit.getExtras());
        assertEquals("ps-3", server.last("PostQueryRevenueSharingPersonBank").get("PersonId"));
        assertEquals("未上传资料", text(people, R.id.tv_bankCard));
        assertEquals(View.GONE, people.findViewById(R.id.btn_save).getVisibility());
        click(people, R.id.ll_bindBankCard);
        Intent bind = shadowOf(people).getNextStartedActivityForResult().intent;
        assertEquals(SharingBindCardActivity.class.getName(), bind.getComponent().getClassName());
        // A RESULT_OK from the binding screen is passed on: the add screen then reports RESULT_OK
        // itself.
        shadowOf(people).receiveResult(bind, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(people).getResultCode());
    }
}
