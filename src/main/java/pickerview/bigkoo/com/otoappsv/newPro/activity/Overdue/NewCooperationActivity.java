/*
 * Shows two switchable lists of records fetched from the same SponsorsList.do endpoint: one
 * request sends type "0" and one sends type "1", and both send listtype "0". init gives each
 * AutoListView its own NewCooAdapter and then issues both requests. Each reply reaches
 * ObjectMessage under the GO or TO code. There Gson parses its "Data" field into the matching list
 * and adapter. Tapping a row opens NewCooperationDetailsActivity for a result with request code 0,
 * and a returned result code of 1 reloads both lists, as does pulling either list.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Overdue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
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
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewCooAdapter;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_newcooperation)
public class NewCooperationActivity extends BaseActivity implements AutoListView.OnRefreshListener {


    @ViewInject(R.id.right)
    private TextView right;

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

    @ViewInject(R.id.listView_go)
    private AutoListView listView_go;
    private NewCooAdapter adapter;

    @ViewInject(R.id.listView_to)
    private AutoListView listView_to;
    private NewCooAdapter adapter1;

    /**
     * Both lists stay null until the first reply for their code arrives, which is why onRefresh
     * checks them before clearing.
     */
    private ArrayList<CooBean> list;

    private ArrayList<CooBean> list1;

    /**
     * These request codes go to NewHttpPost and come back as msg.what in ObjectMessage. They only
     * need to differ from each other within this activity.
     */
    private final int GO = 10001;
    private final int TO = 10002;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.coo_swhz));
        right.setVisibility(View.VISIBLE);
        right.setBackgroundResource(R.drawable.hehuo);
        adapter = new NewCooAdapter(this);
        listView_go.setAdapter(adapter);
        listView_go.setOnRefreshListener(this);
        listView_go.setDividerHeight(0);
        listView_go.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header, size + 1 the footer
                if (position != 0 && adapter.getList().size() + 1 != position) {
                    Bundle bundle = new Bundle();
                    // Subtracting 1 skips the header row: tapping position 1 opens item 0. The
                    // record is put in the bundle as a Serializable, so the cast requires CooBean
                    // to implement it.
                    bundle.putSerializable("data_myconstants", (Serializable) adapter.getList().get(position - 1));
                    // Type 1 tells the details screen that the record came from the GO list, and
                    // it picks its button labels and actions from that.
                    bundle.putInt("type", 1);
                    // Request code 0 is the one onActivityResult checks before reloading.
                    Util.goActivityForResult(NewCooperationActivity.this, NewCooperationDetailsActivity.class, bundle, 0, false);
                }
            }
        });
        adapter1 = new NewCooAdapter(this);
        listView_to.setAdapter(adapter1);
        listView_to.setOnRefreshListener(this);
        listView_to.setDividerHeight(0);
        listView_to.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0 && adapter1.getList().size() + 1 != position) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data_myconstants", (Serializable) adapter1.getList().get(position - 1));
                    // Type 2 marks a record from the TO list, which gets the details screen's
                    // other set of buttons.
                    bundle.putInt("type", 2);
                    Util.goActivityForResult(NewCooperationActivity.this, NewCooperationDetailsActivity.class, bundle, 0, false);
                }
            }
        });
        // The two requests are independent: each reply is handled by its own case in
        // ObjectMessage, so they can complete in either order.
        getGoData();
        getToData();
    }

    private void getGoData() {
        HashMap<String, String> map = new HashMap<>();
        // The type value is the only thing that tells this request apart from getToData's.
        // listtype "0" sets it apart from the "1" the partner screen sends to the same endpoint.
        map.put("type", "0");
        map.put("usertelephone", UserInfo.getInstance().getUserTelphone());
        map.put("listtype", "0");
        NewHttpPost(ActionURL.host(ActionURL.URL + "SponsorsList.do"), map, GO);
    }

    private void getToData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("usertelephone", UserInfo.getInstance().getUserTelphone());
        map.put("listtype", "0");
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
                    // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson
                    // builds an ArrayList of CooBean instead of a list of untyped maps.
                    list = gson.fromJson(data, new TypeToken<ArrayList<CooBean>>() {
                    }.getType());
                    adapter.setList(list);
                    // This ends the list's pull-refresh state and then hands it the number of rows
                    // received.
                    listView_go.onRefreshComplete();
                    listView_go.setResultSize(list.size());
                } catch (JSONException e) {
                    // If the reply can't be parsed, the adapter keeps whatever rows it showed
                    // before.
                    e.printStackTrace();
                }
                break;
            case TO:
                try {
                    json = new JSONObject(msg.obj.toString());
                    data = json.getString("Data");
                    list1 = gson.fromJson(data, new TypeToken<ArrayList<CooBean>>() {
                    }.getType());
                    adapter1.setList(list1);
                    listView_to.onRefreshComplete();
                    listView_to.setResultSize(list1.size());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The add dialog is also opened with request code 0, so a successful add reloads both
            // lists through onActivityResult.
            case R.id.coo_btn:
                Util.goActivityForResult(this, NewCooperationDialogActivity.class, null, 0, false);
                break;
            case R.id.right:
                Util.goActivity(this, NewCooperationPeopleActivity.class, null, false);
                break;
            case R.id.coo_go:
                go();
                break;
            case R.id.coo_to:
                to();
                break;
        }
    }

    /**
     * Only one list is ever visible. Its tab label is highlighted, and the other tab's marker is
     * made INVISIBLE rather than GONE so it keeps its space and the tabs don't shift.
     */
    private void go() {
        listView_go.setVisibility(View.VISIBLE);
        listView_to.setVisibility(View.GONE);
        tv_go.setTextColor(getResources().getColor(R.color.color_f05c28));
        tv_to.setTextColor(getResources().getColor(R.color.color_8d8d8d));
        iv_go.setVisibility(View.VISIBLE);
        iv_to.setVisibility(View.INVISIBLE);
    }

    private void to() {
        listView_go.setVisibility(View.GONE);
        listView_to.setVisibility(View.VISIBLE);
        tv_go.setTextColor(getResources().getColor(R.color.color_8d8d8d));
        tv_to.setTextColor(getResources().getColor(R.color.color_f05c28));
        iv_go.setVisibility(View.INVISIBLE);
        iv_to.setVisibility(View.VISIBLE);
    }

    /**
     * Either list's pull gesture lands here, and it refetches both lists, not only the one pulled.
     */
    @Override
    public void onRefresh() {
        if (list != null) {
            list.clear();
        }
        if (list1 != null) {
            list1.clear();
        }
        getGoData();
        getToData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1 is what the details and dialog screens set after a MsgID of 1, and what the
        // details screen's back button sets.
        if (requestCode == 0 && resultCode == 1) {
            getGoData();
            getToData();
        }
        // The parent's handler is still called after the reload check, whatever the request and
        // result codes are.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
