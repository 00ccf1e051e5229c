/*
 * Shows two switchable grids loaded from SponsorsList.do, using the same type "0" and "1" requests
 * as the list screen but with listtype "1". Both grids sit inside a SuperSwipeRefreshLayout whose
 * custom header shows pull and refresh states. createHeaderView fills the progress bar, text and
 * arrow fields that the pull listener and ObjectMessage later use. A pull, or a call to the public
 * refresh(), refetches both grids. Each reply replaces its adapter's rows and stops the refresh
 * indicator.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Overdue;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.CooBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewCooPeopleAdapter;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollGridView;
import pickerview.bigkoo.com.otoappsv.widgets.SuperSwipeRefreshLayout;

@ContentView(R.layout.activity_newcooperation_people)
public class NewCooperationPeopleActivity extends BaseActivity {

    @ViewInject(R.id.refresh)
    private SuperSwipeRefreshLayout refreshLayout;
    /**
     * These header views are not injected. They are assigned in createHeaderView and stay null
     * until init has called it.
     */
    private ProgressBar progressBar;
    private TextView textView;
    private ImageView imageView;

    @ViewInject(R.id.coo_go)
    private LinearLayout go;
    @ViewInject(R.id.coo_to)
    private LinearLayout to;
    @ViewInject(R.id.tv_go)
    private TextView tv_go;
    @ViewInject(R.id.tv_to)
    private TextView tv_to;
    @ViewInject(R.id.iv_go)
    private ImageView iv_go;
    @ViewInject(R.id.iv_to)
    private ImageView iv_to;

    @ViewInject(R.id.gridView_go)
    private ScrollGridView gridView_go;
    private NewCooPeopleAdapter adapter1;

    @ViewInject(R.id.gridView_to)
    private ScrollGridView gridView_to;
    private NewCooPeopleAdapter adapter2;

    private ArrayList<CooBean> list;

    private ArrayList<CooBean> list1;

    private final int GO = 10001;
    private final int TO = 10002;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.coo_hzhb));
        getToData();
        getGoData();
        // Each adapter gets a 1 or 2 to tell which grid it serves, and gets this activity as well.
        adapter1 = new NewCooPeopleAdapter(this, 1, this);
        gridView_go.setAdapter(adapter1);
        adapter2 = new NewCooPeopleAdapter(this, 2, this);
        gridView_to.setAdapter(adapter2);
        // The header must be built here, before any pull callback or reply handler uses the header
        // fields it assigns.
        refreshLayout.setHeaderView(createHeaderView());
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // When a refresh starts, the arrow is swapped for the spinning progress bar until
                // a reply hides it.
                textView.setText("正在刷新");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                getToData();
                getGoData();
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                // enable is true once the pull has gone far enough to trigger a refresh on
                // release. The arrow then turns 180 degrees and turns back if the user pulls back.
                textView.setText(enable ? "松开刷新" : "下拉刷新");
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);
            }
        });
    }

    public void refresh() {
        getGoData();
        getToData();
    }

    private View createHeaderView() {
        // The header is inflated with no parent. The refresh layout attaches it through
        // setHeaderView.
        View headerView = LayoutInflater.from(refreshLayout.getContext()).inflate(R.layout.layout_head, null);
        progressBar = (ProgressBar) headerView.findViewById(R.id.pb_view);
        textView = (TextView) headerView.findViewById(R.id.text_view);
        textView.setText("下拉刷新");
        imageView = (ImageView) headerView.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.pull_to_refresh_arrow);
        progressBar.setVisibility(View.GONE);
        return headerView;
    }

    private void getGoData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "0");
        map.put("usertelephone", UserInfo.getInstance().getUserTelphone());
        // listtype "1" is what sets these requests apart from the list screen's otherwise
        // identical ones.
        map.put("listtype", "1");
        NewHttpPost(ActionURL.host(ActionURL.URL + "SponsorsList.do"), map, GO);
    }

    private void getToData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("usertelephone", UserInfo.getInstance().getUserTelphone());
        map.put("listtype", "1");
        NewHttpPost(ActionURL.host(ActionURL.URL + "SponsorsList.do"), map, TO);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        JSONObject json;
        String data;
        switch (msg.what) {
            case GO:
                try {
                    json = new JSONObject(msg.obj.toString());
                    data = json.getString("Data");
                    list = gson.fromJson(data, new TypeToken<ArrayList<CooBean>>() {
                    }.getType());
                    adapter1.setList(list);
                    // Each reply stops the refresh on its own, so the indicator ends when the
                    // first of the two replies arrives.
                    refreshLayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case TO:
                try {
                    json = new JSONObject(msg.obj.toString());
                    data = json.getString("Data");
                    list1 = gson.fromJson(data, new TypeToken<ArrayList<CooBean>>() {
                    }.getType());
                    adapter2.setList(list1);
                    refreshLayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.coo_go:
                go();
                break;
            case R.id.coo_to:
                to();
                break;
        }
    }

    /**
     * Only one grid is visible at a time. The other tab's marker becomes INVISIBLE rather than
     * GONE so the tab row keeps its layout.
     */
    private void go() {
        gridView_go.setVisibility(View.VISIBLE);
        gridView_to.setVisibility(View.GONE);
        tv_go.setTextColor(getResources().getColor(R.color.color_f05c28));
        tv_to.setTextColor(getResources().getColor(R.color.color_8d8d8d));
        iv_go.setVisibility(View.VISIBLE);
        iv_to.setVisibility(View.INVISIBLE);
    }

    private void to() {
        gridView_go.setVisibility(View.GONE);
        gridView_to.setVisibility(View.VISIBLE);
        tv_go.setTextColor(getResources().getColor(R.color.color_8d8d8d));
        tv_to.setTextColor(getResources().getColor(R.color.color_f05c28));
        iv_go.setVisibility(View.INVISIBLE);
        iv_to.setVisibility(View.VISIBLE);
    }

}
