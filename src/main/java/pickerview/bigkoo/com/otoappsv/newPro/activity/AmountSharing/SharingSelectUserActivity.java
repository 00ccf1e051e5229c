/*
 * Shows a pull-to-refresh list from which the caller picks either a user (EditKind 1) or a sharing
 * person for one place (EditKind 2), and returns the picked row. init reads EditKind and PlaceID
 * from the intent extras, then initListView binds the adapter for that mode and onRefresh sends
 * the first query. Each query is posted with its own request code, and ObjectMessage uses that
 * code to fill the matching adapter. Tapping a data row puts its bean in the result intent under
 * "SharingUser" with RESULT_OK and finishes. editKind must be set before initListView and
 * onRefresh, because both branch on it.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.SharingPeopleManagerBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.SharingSelectUserBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.SelectSharingPersonAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.SharingSelectUserAdapter;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 类描述：多人消费分凭用户选择界面
 */
@ContentView(R.layout.activity_sharing_select_user)
public class SharingSelectUserActivity extends BaseActivity implements AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener {


    /**
     * Serves both modes; only the adapter for the current editKind is created, and the other stays
     * null.
     */
    @ViewInject(R.id.alv_listView)
    private AutoListView alv_listView;
    @ViewInject(R.id.tv_tab)
    private TextView tv_tab;

    private SharingSelectUserAdapter adapter1;//可选分用户列表
    private SelectSharingPersonAdapter adapter2;//可选分润人列表

    /**
     * Both codes come back as msg.what in ObjectMessage and choose which adapter is filled.
     */
    private final int PostQueryNoSharingUser = 501;//未进行务工分用户查询
    private final int PostQuerySharingPerson = 502;//分润人查询接口

    /**
     * Stays 1 when the activity is started with no extras.
     */
    private int editKind = 1;//编辑类型，1用户，2分润人
    /**
     * Read only in mode 2; it stays null in mode 1.
     */
    private String PlaceID;//场地编号的ID

    @Override
    protected void init(Bundle savedInstanceState) {
        // Any exception during setup is only printed, so the screen can open with no list bound.
        try {
            if (getIntent().getExtras() != null) {
                // Bundle.getInt returns 0 when "EditKind" is absent, and 0 matches neither mode,
                // so no title, adapter or query is set up.
                editKind = getIntent().getExtras().getInt("EditKind");
            }
            if (editKind == 1) {
                setTitle("用户选择");
                tv_tab.setText("请选择用户");
            } else if (editKind == 2) {
                setTitle("分成人选择");
                tv_tab.setText("请选择分成人");
                PlaceID = getIntent().getExtras().getString("PlaceID");
            }
            // The adapter must exist before onRefresh, because the reply writes straight into it.
            initListView();
            onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化适配
     */
    private void initListView() {
        alv_listView.setOnRefreshListener(this);
        alv_listView.setOnLoadListener(this);
        alv_listView.setDividerHeight(0);
        if (editKind == 1) {
            adapter1 = new SharingSelectUserAdapter(this);
            alv_listView.setAdapter(adapter1);
        } else if (editKind == 2) {
            adapter2 = new SelectSharingPersonAdapter(this);
            alv_listView.setAdapter(adapter2);
        }

        alv_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not a data row, so data row i sits at position i+1; for example,
                // tapping position 3 returns list item 2.
                if (position != 0) {
                    // The upper bound rejects taps on rows past the last item.
                    if (editKind == 1 && adapter1 != null && position <= adapter1.getList().size()) {//选择用户
                        Intent intent = new Intent();
                        // The bean is cast to Serializable for the intent extra, so the bean class
                        // has to implement it.
                        intent.putExtra("SharingUser", (Serializable) adapter1.getList().get(position - 1));
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (editKind == 2 && adapter2.getList() != null && position <= adapter2.getList().size()) {//选择分润人
                        Intent intent = new Intent();
                        intent.putExtra("SharingUser", (Serializable) adapter2.getList().get(position - 1));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }


    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            case PostQueryNoSharingUser://未进行务工分用户查询

                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // Refresh and load are both ended before MsgID is checked, so the list's
                    // indicators stop on success and on a server error alike.
                    alv_listView.onRefreshComplete();
                    alv_listView.onLoadComplete();
                    // MsgID 1 means success; any other value shows the server's MsgText and leaves
                    // the current rows in place.
                    if (jsonObject.getInt("MsgID") == 1) {
                        ArrayList<SharingSelectUserBean> list = gson.fromJson(jsonObject.getJSONArray("Data").toString(), new TypeToken<ArrayList<SharingSelectUserBean>>() {
                        }.getType());
                        // An empty or missing list clears the rows already in the adapter.
                        if (list != null && list.size() > 0) {
                            adapter1.setList(list);
                            alv_listView.setResultSize(list.size());
                        } else {
                            adapter1.setList(new ArrayList<SharingSelectUserBean>());
                            alv_listView.setResultSize(0);
                        }
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                        // The row count reported for a failed query is 0, even though the old rows
                        // stay visible.
                        alv_listView.setResultSize(0);
                    }
                } catch (Exception e) {
                    // This repeats the completion calls because the exception may be thrown before
                    // they ran, for example when msg.obj is not valid JSON.
                    alv_listView.onRefreshComplete();
                    alv_listView.onLoadComplete();
                    SToast(getString(R.string.http_error));
                    alv_listView.setResultSize(0);
                    e.printStackTrace();
                }
                break;
            // Same handling as above, for the sharing-person query and adapter2.
            case PostQuerySharingPerson:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    alv_listView.onRefreshComplete();
                    alv_listView.onLoadComplete();
                    if (jsonObject.getInt("MsgID") == 1) {
                        ArrayList<SharingPeopleManagerBean> list = gson.fromJson(jsonObject.getJSONArray("Data").toString(), new TypeToken<ArrayList<SharingPeopleManagerBean>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            adapter2.setList(list);
                            alv_listView.setResultSize(list.size());
                        } else {
                            adapter2.setList(new ArrayList<SharingPeopleManagerBean>());
                            alv_listView.setResultSize(0);
                        }
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                        alv_listView.setResultSize(0);
                    }
                } catch (Exception e) {
                    alv_listView.onRefreshComplete();
                    alv_listView.onLoadComplete();
                    SToast(getString(R.string.http_error));
                    alv_listView.setResultSize(0);
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 未进行务工分用户查询
     */
    private void postQueryNoSharingUser() {
        // The revenue-sharing server address comes from replacing "BTCServer" in the app URL, and
        // the method name is appended to it.
        String url = ActionURL.getAppUrl(this).replace("BTCServer", "BTCRevenueSharingServer");
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        // A fresh UUID makes each request body different.
        map.put("Random", UUID.randomUUID().toString());
        HttpPost5(url + "PostQueryNoSharingUser", map, PostQueryNoSharingUser);
    }


    /**
     * 分润人查询接口
     */
    private void postQuerySharingPerson(String PlaceID) {
        String url = ActionURL.getAppUrl(this).replace("BTCServer", "BTCRevenueSharingServer");
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        map.put("PlaceID", PlaceID);//具体的场地编号的ID
        // This query uses the current time in milliseconds as its Random value instead of a UUID.
        map.put("Random", String.valueOf(System.currentTimeMillis()));
        HttpPost5(url + "PostQuerySharingPerson", map, PostQuerySharingPerson, 5, false);
    }


    @Override
    public void onRefresh() {
        // A pull-to-refresh sends the query for the current mode again and replaces the rows when
        // the reply arrives.
        if (editKind == 1) {
            postQueryNoSharingUser();
        } else if (editKind == 2) {
            // Without a PlaceID no request is sent; only a toast is shown.
            if (!Util.isEmptyOrNull(PlaceID)) {
                postQuerySharingPerson(PlaceID);
            } else {
                SToast("获取场地信息失败");
            }
        }
    }

    @Override
    public void onLoad() {
        // Load-more fetches nothing; it ends loading at once and reports a fixed result size of 5.
        alv_listView.onLoadComplete();
        alv_listView.setResultSize(5);
    }
}
