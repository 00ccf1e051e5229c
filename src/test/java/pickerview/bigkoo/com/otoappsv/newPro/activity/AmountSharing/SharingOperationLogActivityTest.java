/*
 * Starts the sharing change log after login. It checks the first-page request and the single row
 * returned: the place, the plan before and after the change, and the time of the change.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing;

import static org.junit.Assert.assertEquals;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing.Bank.*;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pickerview.bigkoo.com.otoappsv.R;

/** The log of sharing-plan changes. */
@RunWith(RobolectricTestRunner.class)
public class SharingOperationLogActivityTest {

    @Test
    public void listsTheChanges() throws Exception {
        login(true);
        SharingOperationLogActivity a = start(SharingOperationLogActivity.class, null);
        assertEquals("1", server.last("PostQuerySharingSettingLog").get("Page"));
        ListView list = a.findViewById(R.id.alv_listView);
        assertEquals(1, rows(list));
        assertEquals("一楼游戏区", text(row(list, 0), R.id.tv_placeName));
        // The before column shows the no-plan label and the after column shows the partner with
        // their share, both from the same row.
        assertEquals("未设置", text(row(list, 0), R.id.stv_sharingPeopleBefore));
        assertEquals("李四30.00%", text(row(list, 0), R.id.stv_sharingPeopleAfter));
        assertEquals("2025-03-01 09:30:00", text(row(list, 0), R.id.tv_operationTime));
    }
}
