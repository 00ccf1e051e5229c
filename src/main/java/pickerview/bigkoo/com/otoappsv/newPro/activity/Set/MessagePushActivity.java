/*
 * Shows the user's pushed messages as a paged list and, when opened with a MsgID extra, first
 * reports that message as read. init posts the read update through HttpPost3 under GetPushMsg. It
 * then sets up the list and calls onRefresh, which loads page 1 through HttpPost under GetMsg.
 * ObjectMessage handles both replies: the list reply replaces the items on page 1 and appends on
 * later pages, while the read reply is only logged. The verification row opens a web page in
 * CommonWebViewUrlActivity.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.CommonUrl;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MessagePushVO;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Webview.CommonWebViewUrlActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.MessagePushItmeAdapter;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * Describe：推送Activity
 */
@ContentView(R.layout.activity_message_push)
public class MessagePushActivity extends BaseActivity implements AutoListView.OnRefreshListener,AutoListView.OnLoadListener{

    @ViewInject(R.id.alvMsgList)
    private AutoListView listView;

    /**
     * Request codes passed to the post helpers and matched against msg.what in ObjectMessage.
     */
    private final int GetMsg = 501;
    private final int GetPushMsg = 502;

    MessagePushItmeAdapter adapter = null;
    /**
     * Shared with the adapter, so ObjectMessage changes this list in place and then calls
     * notifyDataSetChanged.
     */
    List<MessagePushVO> list = new ArrayList<>();
    private int pageIndex = 1;
    /**
     * Stays null when the activity starts without extras, and is sent as is in both requests.
     */
    private String MsgID = null;

    @ViewInject(R.id.identity_verification)
    private LinearLayout identity_verification;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("我的信息");
        Bundle bundle = getIntent().getExtras();
        // The read update runs only when extras were passed, independent of the list request
        // below.
        if (bundle != null){
            MsgID = bundle.getString("MsgID");
            IsMsgPushRead();
        }

        initListView();
        onRefresh();

    }

    private void initListView() {
        adapter = new MessagePushItmeAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);

        identity_verification.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                Intent intent = new Intent(mContext, CommonWebViewUrlActivity.class);
                //type_certification 会员认证
                intent.putExtra("url_type", "type_certification");
                // The page address is built from CommonUrl.getAppUrl plus the current token from
                // UserInfo; url_type tells the web view which kind of page it is.
                intent.putExtra("welcome_url", CommonUrl.getAppUrl(mContext) + "/merchant_html/#/pages/member/prove?token="+ UserInfo.getInstance().getToken());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void ObjectMessage(Message msg) {

        switch (msg.what){
            case GetMsg:

                try {

                    JSONObject json = new JSONObject(msg.obj.toString());

                    Gson gson = new Gson();
                    // Gson maps each Data element to MessagePushVO; only JSONException is caught
                    // below.
                    List<MessagePushVO> dataList = gson.fromJson(json.getJSONArray("Data").toString(),new TypeToken<List<MessagePushVO>>(){}.getType());

                    if (dataList != null && dataList.size() > 0) {
                        // Page 1 replaces the list, so a refresh drops old items before the new
                        // ones are added; later pages only end the load-more state.
                        if (pageIndex == 1) {
                            listView.onRefreshComplete();
                            list.clear();
                        } else {
                            listView.onLoadComplete();
                        }

                        list.addAll(dataList);
                        // The result size is this page's count, which AutoListView receives after
                        // every reply.
                        listView.setResultSize(dataList.size());
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page 1 clears the list so stale items do not stay after a
                        // refresh; an empty later page leaves the loaded items untouched.
                        if (pageIndex == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        listView.onRefreshComplete();
                        listView.onLoadComplete();
                        listView.setResultSize(0);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Both states are ended so the list does not stay stuck in refreshing or
                    // loading after a bad reply.
                    listView.onRefreshComplete();
                    listView.onLoadComplete();
                }

                break;
            case GetPushMsg:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // Only success is logged; other MsgID values pass silently.
                    if (jsonObject.getInt("MsgID") == 1){
                        LogUtils.d("置已阅成功");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }

                break;
        }

    }

    //获取信息列表
    private void GetMsgList(){

        HashMap<String,String> map = new HashMap<>();
        map.put("Page",String.valueOf(pageIndex));
        // Page is the one-based pageIndex, and Rows is the page size from ActionURL.PAGE_COUNT.
        map.put("Rows",String.valueOf(ActionURL.PAGE_COUNT));
        map.put("MsgID",MsgID);
        HttpPost("PostGetMessagePushList",map,GetMsg);

    }

    //判断是否已阅推送记录
    private void IsMsgPushRead() {
        HashMap<String, String> params = new HashMap<>();
        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        params.put("UserCode", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("MsgID", MsgID);
        HttpPost3("PostEditMessagePushEntry", params, GetPushMsg);

    }

    @Override
    public void onLoad()
    {
        // GetMsgList reads pageIndex when building the request, and ObjectMessage reads it again
        // to choose between replace and append.
        pageIndex++;
        GetMsgList();
    }

    @Override
    public void onRefresh()
    {
        pageIndex = 1;
        GetMsgList();
    }
}
