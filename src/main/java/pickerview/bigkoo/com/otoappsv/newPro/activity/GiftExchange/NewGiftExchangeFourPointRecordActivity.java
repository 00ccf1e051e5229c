/*
 * Shows a member's gift exchange records at one place as a paged, pull-to-refresh list. init reads
 * PlaceID and MemberID from the launching intent, wires the adapter and both list listeners, and
 * asks for page 1. onRefresh and onLoad both go through bindData, which sets pageIndex and posts
 * the query over a fixed date range. The reply is handled in ObjectMessage under the same request
 * code. A success replaces or extends the adapter's rows depending on pageIndex, while a server
 * error or parse failure closes the matching list indicator and steps pageIndex back.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftExchange;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.RecordBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewGiftExchangeFourRecoveryRecordAdapter;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/*
* 可换积分记录*/
@ContentView(R.layout.activity_exchange_newgift_recoveryrecord_four)
public class NewGiftExchangeFourPointRecordActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    @ViewInject(R.id.listView)
    private AutoListView listView;

    private NewGiftExchangeFourRecoveryRecordAdapter adapter;
    /**
     * Holds only the most recently parsed page; the adapter keeps the accumulated rows.
     */
    private ArrayList<RecordBean> list;
    /**
     * One-based page number sent as Page; it changes only in bindData and in the failure paths of
     * ObjectMessage.
     */
    private int pageIndex = 1;
    private String PlaceID, MemberID;
    /**
     * Request code passed to HttpPost5 and matched in the switch in ObjectMessage.
     */
    private final int PostGetMemberGiftRecoverRecord = 0x209;
    /**
     * Both dates are computed once when the activity is constructed, so every refresh and page
     * load queries the same range, from Util.getOldDate(30) to Util.getCurrentTime().
     */
    private String eData = Util.getCurrentTime();
    private String sData = Util.getOldDate(30);

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.exchange_member_change_gift_record));
        // The extras bundle is dereferenced directly, so the activity must be started with a
        // bundle holding PlaceID and MemberID.
        Bundle bundle = getIntent().getExtras();
        PlaceID = bundle.getString("PlaceID");
        MemberID = bundle.getString("MemberID");
        adapter = new NewGiftExchangeFourRecoveryRecordAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setDividerHeight(0);

        bindData(0);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Status 0 restarts from page 1 for a refresh and status 1 advances one page for load-more;
     * any other value resends the current pageIndex unchanged.
     */
    private void bindData(int status) {
        switch (status) {
            case 0:
                pageIndex = 1;
                break;
            case 1:
                pageIndex++;
                break;
        }
        // Derives the member-server address by replacing the substring BTCServer with
        // BTCMemberServer in the app URL.
        String HttpUrl = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMemberServer");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        hashMap.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        hashMap.put("PlaceID", PlaceID);
        hashMap.put("MemberID", MemberID);
        hashMap.put("BeginDate", sData);
        hashMap.put("EndDate", eData);
        hashMap.put("Page", String.valueOf(pageIndex));
        hashMap.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        HttpPost5(HttpUrl + "PostGetMemberGiftExchangeRecord", hashMap, PostGetMemberGiftRecoverRecord);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        LogUtils.i(msg.obj.toString());
        switch (msg.what) {
            case PostGetMemberGiftRecoverRecord:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    LogUtils.i(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        String recordlist = jsonObject.getJSONObject("Data").getJSONArray("rows").toString();
                        list = new Gson().fromJson(recordlist, new TypeToken<ArrayList<RecordBean>>() {
                        }.getType());
                        // A pageIndex above 1 means this reply answers a load-more, so the rows
                        // are appended; page 1 replaces the whole list and ends the refresh.
                        if (pageIndex > 1) {
                            adapter.addList(list);
                            listView.onLoadComplete();
                        } else {
                            adapter.setList(list);
                            listView.onRefreshComplete();
                        }
                        listView.setResultSize(list.size());
                    } else {
                        // When the E/C preference is set, the whole message goes to MsgTextUtil;
                        // otherwise only the server's MsgText is toasted.
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                        // Stepping back after a failed load-more makes the next onLoad ask for the
                        // same page again. For example, if page 3 fails, pageIndex returns to 2
                        // and the retry requests page 3 once more.
                        if (pageIndex > 1) {
                            pageIndex--;
                            listView.onLoadComplete();
                        } else {
                            listView.onRefreshComplete();
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing field lands here. The list view is told this
                    // page had no results, and its load-more or refresh state is closed.
                    listView.setResultSize(0);
                    if (pageIndex > 1) {
                        pageIndex--;
                        listView.onLoadComplete();
                    } else {
                        listView.onRefreshComplete();
                    }
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        bindData(0);
    }

    @Override
    public void onLoad() {
        bindData(1);
    }
}
