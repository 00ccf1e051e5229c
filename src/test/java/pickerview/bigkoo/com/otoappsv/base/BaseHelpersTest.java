/*
 * Robolectric tests for the request helpers of BaseFragmentActivity and MyBaseActivity, sent
 * through BackendStandIn, plus GetAppAuthority. setUp builds a fresh Screen, points the app at the
 * reset backend and saves a login whose user name and password the first test expects in the
 * request. Answers reach the tests through Screen.got, which await fills by running the main
 * looper; the closed-screen test instead relies on Background.settle to finish all background work
 * before it asserts.
 */
package pickerview.bigkoo.com.otoappsv.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AppAuthorityVO;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.LoginBean;
import pickerview.bigkoo.com.otoappsv.utils.HttpConnectionUtil;
import pickerview.bigkoo.com.otoappsv.utils.ResponseHandler;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import stubs.server.BackendStandIn;

/** What the base screens' request helpers add to each request and deliver, and the authority check. */
@RunWith(RobolectricTestRunner.class)
public class BaseHelpersTest {

    /** The smallest screen on the base class: it keeps what reaches ObjectMessage. */
    public static class Screen extends BaseFragmentActivity {
        /**
         * Each delivered message is stored as a Message.obtain copy, so the test reads what and
         * obj from its own object rather than from one the sender or the looper may reuse.
         */
        final ArrayList<Message> got = new ArrayList<>();

        @Override
        protected void init(Bundle savedInstanceState) {
        }

        @Override
        protected void ObjectMessage(Message msg) {
            got.add(Message.obtain(msg));
        }

        @Override
        public void onClick(android.view.View v) {
        }
    }

    /** A screen on the older base, which requests through HttpConnectionUtil. */
    public static class OldScreen extends MyBaseActivity {
    }

    private final BackendStandIn backend = BackendStandIn.get();
    private Screen screen;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(Screen.class).setup().get();
        backend.reset();
        backend.pointAppAt(screen);
        // This user name and password are what HttpPost adds as UserNumber and UserPassword.
        Util.saveLoginInfo(screen, new Gson().fromJson("{\"ID\":\"b-1\"}", LoginBean.class), "admin", "AES==");
    }

    private Message await() throws InterruptedException {
        // Polls up to 100 × 50 ms, idling the main looper so posted deliveries run; if nothing has
        // arrived, get(0) throws and the test fails.
        for (int i = 0; i < 100 && screen.got.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen.got.get(0);
    }

    @Test
    public void httpPostAddsTheAppAndUserFieldsAndDeliversTheAnswer() throws Exception {
        backend.reply("PostGetPlace", "{\"MsgID\":1,\"Data\":[]}");
        Map<String, Object> params = new HashMap<>();
        // The value is an Integer, and the request must carry it as the text "10".
        params.put("Rows", 10);
        screen.HttpPost("PostGetPlace", params, 7);
        Message msg = await();
        assertEquals(7, msg.what);
        // obj carries the raw response text, unparsed.
        assertEquals("{\"MsgID\":1,\"Data\":[]}", msg.obj);
        Map<String, String> sent = backend.last("PostGetPlace");
        assertEquals("10", sent.get("Rows"));
        assertEquals(ActionURL.getAppNumber(screen), sent.get("AppNumber"));
        assertEquals(ActionURL.getAppPassword(screen), sent.get("AppPassword"));
        assertEquals("admin", sent.get("UserNumber"));
        assertEquals("AES==", sent.get("UserPassword"));
    }

    @Test
    public void aFailedRequestArrivesAsHttpErrorWithTheRequestCode() throws Exception {
        // No reply is registered for this endpoint, so the request fails, and the message arrives
        // with what set to 999 and the request code in obj.
        screen.HttpPost("NoSuchEndpoint", new HashMap<String, String>(), 8);
        Message msg = await();
        assertEquals(999, msg.what);
        assertEquals(8, msg.obj);
    }

    @Test
    public void aReplyArrivingAfterTheScreenIsClosedIsDropped() {
        // Clears cached answers, so the request really goes out and the backend's count below is
        // reliable.
        Background.forgetAnswers();
        backend.reply("PostGetPlace", "{\"MsgID\":1,\"Data\":[]}");
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen left = controller.get();
        left.HttpPost("PostGetPlace", new HashMap<String, String>(), 7);
        // The screen is destroyed straight after sending; settle then waits until the request and
        // any delivery are done, and got must stay empty even though the backend saw the request
        // once.
        controller.pause().stop().destroy();
        Background.settle();
        assertEquals(1, backend.requests("PostGetPlace").size());
        assertTrue(left.got.isEmpty());
    }

    @Test
    public void connectionUtilHandsTheAnswerToTheHandlerAndToastsAFailure() throws Exception {
        OldScreen old = Robolectric.buildActivity(OldScreen.class).setup().get();
        final ArrayList<String> answers = new ArrayList<>();
        ResponseHandler handler = new ResponseHandler() {
            @Override
            protected void handleResponse(Message msg) {
                answers.add(msg.getData().getString("responseText"));
            }
        };
        backend.reply("PostUpdateBranchParm", "{\"MsgID\":1}");
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("Sympol", "NotAcceptControlElectric"));
        HttpConnectionUtil.getResponseByPost(ActionURL.getAppUrl(old), "PostUpdateBranchParm", params, handler, old, "");
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("{\"MsgID\":1}", answers.get(0));
        assertEquals("NotAcceptControlElectric", backend.last("PostUpdateBranchParm").get("Sympol"));

        // Only one looper pass follows this failing call, so the test expects the failure toast,
        // and no second handler call, by then.
        HttpConnectionUtil.getResponseByPost2(ActionURL.getAppUrl(old), "NoSuchEndpoint", params, handler, old);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertEquals("请求服务器失败。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyListedMenuCodesAreAllowed() {
        // ActionURL.authority is a shared static list, so it is cleared first to start from no
        // rights.
        ActionURL.authority.clear();
        // An empty list refuses 0301, and the call with true shows the refusal toast checked
        // below.
        assertFalse(screen.GetAppAuthority("0301", true));
        assertEquals("您没有权限操作此功能！", ShadowToast.getTextOfLatestToast());
        ActionURL.authority.addAll(new Gson().fromJson("[{\"MenuCode\":\"0301\"}]",
                new com.google.gson.reflect.TypeToken<ArrayList<AppAuthorityVO>>() {}.getType()));
        assertTrue(screen.GetAppAuthority("0301", true));
        // Only listed codes pass: 0302 is refused even with 0301 in the list.
        assertFalse(screen.GetAppAuthority("0302", false));
    }
}
