/*
 * Shows a member's gift recovery records at one place as a paged, pull-to-refresh list. It follows
 * the same flow as the point record screen but has its own title and posts to
 * PostGetMemberGiftRecoverRecord. init takes PlaceID and MemberID from the intent, attaches the
 * adapter and listeners, and requests page 1 through bindData. ObjectMessage parses the reply sent
 * under the request code and either replaces the rows (page 1) or appends them (later pages). A
 * server error or parse failure closes the matching list indicator and undoes a load-more page
 * step.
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

@ContentView(R.layout.activity_exchange_newgift_recoveryrecord_four)
public class NewGiftExchangeFourRecoveryRecordActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    @ViewInject(R.id.listView)
    private AutoListView listView;

    private NewGiftExchangeFourRecoveryRecordAdapter adapter;
    /**
     * Only the latest page parsed from a reply; the full set of shown rows lives in the adapter.
     */
    private ArrayList<RecordBean> list;
    /**
     * One-based page number for the Page parameter; advanced or reset in bindData and decremented
     * when a load-more fails.
     */
    private int pageIndex = 1;
    private String PlaceID, MemberID;
    /**
     * Request code that HttpPost5 receives and ObjectMessage switches on.
     */
    private final int PostGetMemberGiftRecoverRecord = 0x209;
    /**
     * Set once at construction, so the date range stays fixed for the life of the activity,
     * whatever the number of refreshes or loads.
     */
    private String eData=Util.getCurrentTime();
    private String sData=Util.getOldDate(30);
    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.exchange_reclaim_record));
        Bundle bundle = getIntent().getExtras();
        // The extras are read without a null check, so the launching intent must carry PlaceID and
        // MemberID.
        PlaceID = bundle.getString("PlaceID");
        MemberID = bundle.getString("MemberID");
        adapter=new NewGiftExchangeFourRecoveryRecordAdapter(this);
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
     * A status of 0 resets to page 1 and a status of 1 moves to the next page; other values leave
     * pageIndex as it is.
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
        // The request goes to the member server, whose address is formed by swapping BTCServer for
        // BTCMemberServer in the app URL.
        String HttpUrl=ActionURL.getAppUrl(mContext).replace("BTCServer","BTCMemberServer");
        HashMap<String, String> hashMap=new HashMap<>();
        hashMap.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        hashMap.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        hashMap.put("PlaceID",PlaceID);
        hashMap.put("MemberID",MemberID);
        hashMap.put("BeginDate", sData);
        hashMap.put("EndDate", eData);
        hashMap.put("Page",String.valueOf(pageIndex));
        hashMap.put("Rows",String.valueOf(ActionURL.PAGE_COUNT));
        HttpPost5(HttpUrl+"PostGetMemberGiftRecoverRecord", hashMap, PostGetMemberGiftRecoverRecord);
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
                        // After a load-more, pageIndex is above 1 and the rows are added to the
                        // end; on page 1 they replace the list.
                        if (pageIndex > 1) {
                            adapter.addList(list);
                            listView.onLoadComplete();
                        } else {
                            adapter.setList(list);
                            listView.onRefreshComplete();
                        }
                        listView.setResultSize(list.size());
                    } else {
                        // The E/C preference chooses between passing the full message to
                        // MsgTextUtil and toasting only the server's MsgText.
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                        // Undoing the increment keeps paging consistent. For example, a failed
                        // request for page 2 sets pageIndex back to 1, so the next onLoad asks for
                        // page 2 again.
                        if (pageIndex > 1) {
                            pageIndex--;
                            listView.onLoadComplete();
                        } else {
                            listView.onRefreshComplete();
                        }
                    }
                } catch (Exception e) {
                    // Bad JSON or missing fields end here. The page counts as empty and the
                    // matching load or refresh indicator is closed.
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
