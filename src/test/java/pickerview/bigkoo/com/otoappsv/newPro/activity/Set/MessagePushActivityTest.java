package pickerview.bigkoo.com.otoappsv.newPro.activity.Set;

import static org.junit.Assert.assertEquals;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Set.SetTests.*;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pickerview.bigkoo.com.otoappsv.R;

@RunWith(RobolectricTestRunner.class)
public class MessagePushActivityTest {
    @Before
    public void setUp() throws Exception {
        login();
    }

    @Test
    public void listsTheMessagesOfTheFirstPage() {
        MessagePushActivity activity = start(MessagePushActivity.class, null);
        // Paging starts at 1, not 0.
        assertEquals("1", server.last("PostGetMessagePushList").get("Page"));
        ListView list = activity.findViewById(R.id.alvMsgList);
        // rows counts only data rows, so list headers do not change the expected 2.
        assertEquals(2, rows(list));
        assertEquals("系统维护通知", text(row(list, 0), R.id.tvMsgTitle));
        assertEquals("2024-05-20 10:00:00", text(row(list, 0), R.id.tvMsgDate));
    }
}
