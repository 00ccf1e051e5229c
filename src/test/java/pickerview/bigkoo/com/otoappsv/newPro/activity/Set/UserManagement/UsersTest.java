package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.UserManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Set.SetTests.*;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.utils.AESUtils;

@RunWith(RobolectricTestRunner.class)
public class UsersTest {
    @Before
    public void setUp() throws Exception {
        login();
    }

    /**
     * Fills in number, password and name but leaves the role and places unset, so each test
     * decides whether to complete them.
     */
    private AddUserActivity fillNewUser() {
        AddUserActivity activity = start(AddUserActivity.class, null);
        type(activity, R.id.et_userNumber, "13900000009");
        type(activity, R.id.et_password, "abc123");
        type(activity, R.id.et_userName, "赵店员");
        return activity;
    }

    @Test
    public void aSubAccountIsAddedWithItsRoleAndPlaces() {
        AddUserActivity activity = fillNewUser();
        click(activity, R.id.ll_group);
        Dialog roles = ShadowDialog.getLatestDialog();
        ListView list = roles.findViewById(R.id.lv_choose);
        // Position and id 3 pick the fourth role. The later assertions tie that role to the name
        // shown and to group code 04.
        list.performItemClick(null, 3, 3);
        roles.findViewById(R.id.tvSub).performClick();
        assertEquals("店员", text(activity.getWindow().getDecorView(), R.id.tv_groupName));
        click(activity, R.id.ll_place);
        Dialog places = ShadowDialog.getLatestDialog();
        ListView placeList = places.findViewById(R.id.lv_choose);
        // Ticking the first place row selects p-1002, which is the ID sent.
        row(placeList, 0).findViewById(R.id.cbAuto).performClick();
        places.findViewById(R.id.tvSub).performClick();
        click(activity, R.id.btn_add);
        java.util.Map<String, String> sent = server.last("PostAddUserNew");
        assertEquals("13900000009", sent.get("UserCode"));
        // The phone number is sent both as the user code and as the telephone.
        assertEquals("13900000009", sent.get("TelePhone"));
        // The password is sent encoded with the same AESUtils that login uses.
        assertEquals(AESUtils.encode("abc123"), sent.get("Password"));
        assertEquals("04", sent.get("UserGroup"));
        assertEquals("p-1002", sent.get("PlaceIDs"));
        assertEquals("添加子账号成功", toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSubAccountNeedsARole() {
        AddUserActivity activity = fillNewUser();
        click(activity, R.id.btn_add);
        assertEquals("请选择用户组", toast());
        // A 21-character password is one over the limit. Its error is shown while no role is
        // chosen yet, so the length check runs before the role check.
        type(activity, R.id.et_password, "123456789012345678901");
        click(activity, R.id.btn_add);
        assertEquals("密码长度不能大于20位", toast());
        assertNull(server.last("PostAddUserNew"));
    }

    private NewUserAuthorityActivity authorities() {
        Bundle extras = new Bundle();
        // Group 03 and its name are passed in; the title is that name plus the rights suffix.
        extras.putString("UserGroup", "03");
        extras.putString("UserName", "店长");
        return start(NewUserAuthorityActivity.class, extras);
    }

    @Test
    public void theCheckedMenusOfARoleAreSaved() {
        NewUserAuthorityActivity activity = authorities();
        assertEquals("店长权限", text(activity.getWindow().getDecorView(), R.id.title));
        ExpandableListView list = activity.findViewById(R.id.explistview);
        // Ticking group 1 appends menu 10 after the menus that were already checked on load.
        list.getExpandableListAdapter().getGroupView(1, false, null, list).findViewById(R.id.cb_select).performClick();
        click(activity, R.id.save);
        assertEquals("03", server.last("PostUserAppRoleMenuEdit").get("UserGroup"));
        // Menus 11 and 1101 come checked from the load, and 10 comes from the tick, in that order.
        assertEquals("[{\"MenuCode\":\"11\"},{\"MenuCode\":\"1101\"},{\"MenuCode\":\"10\"}]", server.last("PostUserAppRoleMenuEdit").get("RoleMenus"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savingBeforeTheMenusAreLoadedSendsNothing() {
        // A failed load leaves no menus, and save must then send nothing.
        server.reply("PostGetUserAppRoleMenu", "{\"MsgID\":0,\"MsgText\":\"查询失败\"}");
        NewUserAuthorityActivity activity = authorities();
        click(activity, R.id.save);
        assertNull(server.last("PostUserAppRoleMenuEdit"));
    }

    @Test
    public void aSaveAfterAFailedOneSendsEachMenuOnce() {
        server.reply("PostUserAppRoleMenuEdit", "{\"MsgID\":0,\"MsgText\":\"保存失败\"}");
        NewUserAuthorityActivity activity = authorities();
        click(activity, R.id.save);
        assertEquals("保存失败", toast());
        click(activity, R.id.save);
        // After a failed save, the second save sends 11 and 1101 once each, so the menu list is
        // not appended to again across attempts.
        assertEquals("[{\"MenuCode\":\"11\"},{\"MenuCode\":\"1101\"}]", server.last("PostUserAppRoleMenuEdit").get("RoleMenus"));
    }
}
