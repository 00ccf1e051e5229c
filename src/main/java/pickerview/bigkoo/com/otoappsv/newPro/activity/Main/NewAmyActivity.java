/*
 * Loads the massage chair data for the current branch and shows it in a pull-to-refresh list. init
 * sends the first request and wires the adapter and listeners. ObjectMessage parses the reply's
 * "Data" array into AmyBean rows and passes them to NewAmyAdapter. A pull-to-refresh sends the
 * same request again.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Main;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AmyBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewAmyAdapter;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_amy)
public class NewAmyActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    @ViewInject(R.id.listView)
    private AutoListView listView;
    private ArrayList<AmyBean> list;
    private NewAmyAdapter adapter;
    private final int GetamydataDetail = 521;
    /**
     * Only read in ObjectMessage. This class assigns it nowhere else, so at its value of 1 each
     * reply replaces the adapter's rows instead of appending to them.
     */
    private int pageIndex = 1;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("按摩椅");
        Getamydata();
        adapter = new NewAmyAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setDividerHeight(0);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Posts the stored user number and password together with the branch ID from UserInfo. The
     * reply comes back through ObjectMessage tagged GetamydataDetail, which is how it is told
     * apart from other replies.
     */
    private void Getamydata() {
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber", ""));
        params.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password", ""));
        params.put("BranchID", UserInfo.getInstance().getID());
        NewHttpPost(ActionURL.host(ActionURL.URL + "wm/GetamydataDetail.do"), params, GetamydataDetail);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        if (msg.what == GetamydataDetail) {
            LogUtils.i(msg.obj.toString());
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(msg.obj.toString());
                Gson gson = new Gson();
                // A reply without a "Data" key makes getString throw JSONException, which goes to
                // the catch below and stops the refresh indicator.
                list = gson.fromJson(jsonObject.getString("Data"), new TypeToken<ArrayList<AmyBean>>() {
                }.getType());
                if (pageIndex > 1) {
                    adapter.addList(list);
                    listView.onLoadComplete();
                } else {
                    adapter.setList(list);
                    listView.onRefreshComplete();
                }
                listView.setResultSize(list.size());
            } catch (JSONException e) {
                e.printStackTrace();
                listView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Sends the same request as init, so the reply's rows replace those already shown.
        Getamydata();
    }

    @Override
    public void onLoad() {
    }
}
