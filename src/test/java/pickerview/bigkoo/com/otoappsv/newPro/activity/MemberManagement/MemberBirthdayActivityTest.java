/*
 * Uses the Warn helpers to test MemberBirthdayActivity. open logs in with code 15 and ZYB on,
 * seeds the birthday gift in UserInfo as off with 3 coins, starts the screen and waits for the
 * week's birthday list. Turning the switch on opens a coin dialog; its confirm sends two
 * PostUpdateBranchParm requests, the flag first and then the coin count. Cancelling the dialog
 * turns the switch back off with nothing sent. The batch send needs selected rows and code 1501,
 * and it reports successes and failures per member.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.MemberManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AppAuthorityVO;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ExceptionHandle.Warn;

/** M4: members with a birthday this week, the birthday gift setting and the batch coin send. */
@RunWith(RobolectricTestRunner.class)
public class MemberBirthdayActivityTest {
    private MemberBirthdayActivity a;

    private void open() throws Exception {
        Warn.login(true, "15");
        // Gift off with 3 coins: the switch starts unchecked, ll_content starts hidden, and the
        // dialog opens with 3 already filled in.
        UserInfo.getInstance().setPerFectBirthday(0);
        UserInfo.getInstance().setPerFectBirthdayGiveCoin(3);
        a = Warn.start(MemberBirthdayActivity.class, null);
        Warn.await("PostNearSevenBirthdayMember");
    }

    private View row(int i) {
        return Warn.row((ListView) a.findViewById(R.id.alv_listView), i);
    }

    @Test
    public void listsBirthdaysAndTurnsTheGiftOnWithItsCoins() throws Exception {
        open();
        // The birthday list is requested ten rows at a time.
        assertEquals("10", Warn.server.last("PostNearSevenBirthdayMember").get("Rows"));
        assertEquals("共2个会员|", Warn.texts(a.findViewById(R.id.tv_totalMember)));
        assertEquals("小明|13800000001 男 12-17|30.00|20|", Warn.texts(row(0)));
        assertTrue(Warn.texts(row(1)).startsWith("微信会员|13800000003 女 12-20|"));
        assertEquals(View.GONE, a.findViewById(R.id.ll_content).getVisibility());
        ((SwitchButton) a.findViewById(R.id.sb_personalInfo)).toggle();
        Warn.idle();
        View d = Warn.dialog();
        EditText count = d.findViewById(R.id.et_coinCount);
        assertEquals("3", count.getText().toString());
        count.setText("0");
        d.findViewById(R.id.btn_sure).performClick();
        // A zero count is refused with a toast and no update is sent.
        assertEquals("赠币数不能为0", Warn.toast());
        count.setText("3");
        d.findViewById(R.id.tv_reduce).performClick();
        d.findViewById(R.id.btn_sure).performClick();
        // Both updates are awaited; requests() keeps them in the order sent, so index 0 is the
        // flag and index 1 the coin count.
        Warn.await("PostUpdateBranchParm", 2);
        List<Map<String, String>> sent = Warn.server.requests("PostUpdateBranchParm");
        assertEquals("PerFectBirthday", sent.get(0).get("Sympol"));
        assertEquals("1", sent.get(0).get("Value"));
        assertEquals("PerFectBirthdayGiveCoin", sent.get(1).get("Sympol"));
        assertEquals("4", sent.get(1).get("Value"));
        assertEquals("修改成功", Warn.toast());
        // After success the content row is shown and tv_coinCount holds the saved count.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_content).getVisibility());
        assertEquals("4|", Warn.texts(a.findViewById(R.id.tv_coinCount)));
    }

    @Test
    public void closingTheCoinDialogWithBackTurnsTheSwitchOffAgain() throws Exception {
        open();
        SwitchButton sb = a.findViewById(R.id.sb_personalInfo);
        sb.toggle();
        Warn.idle();
        Warn.dialog();
        // Cancelling the dialog, as back does, must uncheck the switch and send no update.
        ShadowDialog.getLatestDialog().cancel();
        Warn.idle();
        assertFalse(sb.isChecked());
        assertEquals(0, Warn.server.requests("PostUpdateBranchParm").size());
    }

    @Test
    public void batchSendCountsMembersWithoutAnAccountAsFailed() throws Exception {
        open();
        a.findViewById(R.id.tv_batchPaiBi).performClick();
        // Batch mode is on but no row is selected, so btn_paibi only toasts.
        a.findViewById(R.id.btn_paibi).performClick();
        assertEquals("请选择要批量派币的会员", Warn.toast());
        row(0).findViewById(R.id.ll_bg).performClick();
        row(1).findViewById(R.id.ll_bg).performClick();
        a.findViewById(R.id.btn_paibi).performClick();
        // Two rows are selected but code 1501 is missing, so the send is refused.
        assertEquals("没有该权限", Warn.toast());
        AppAuthorityVO vo = new AppAuthorityVO();
        vo.setMenuCode("1501");
        // Code 1501 is added to the shared authority list in place, without logging in again, so
        // the selection made above is kept.
        ActionURL.authority.add(vo);
        a.findViewById(R.id.btn_paibi).performClick();
        View d = Warn.dialog();
        // The remark is filled in with the birthday-coin note, which is then sent as Note.
        assertEquals("生日派币", ((EditText) d.findViewById(R.id.et_remark)).getText().toString());
        ((EditText) d.findViewById(R.id.et_paibi)).setText("5");
        d.findViewById(R.id.btn_pos).performClick();
        Warn.await("PostMachineRemoteHandle");
        // Two members are selected but only one request goes out: the second has no member account
        // and is counted as failed without a call.
        assertEquals(1, Warn.server.requests("PostMachineRemoteHandle").size());
        Map<String, String> sent = Warn.server.last("PostMachineRemoteHandle");
        assertEquals("oWx0001", sent.get("MemberAccount"));
        assertEquals("5", sent.get("CoinPlus"));
        assertEquals("生日派币", sent.get("Note"));
        // The result dialog reports one success and one failure, naming the failed member's phone.
        assertTrue(Warn.texts(Warn.dialog()).contains("派币成功：1个，失败：1个,失败的手机号：13800000003。"));
    }
}
