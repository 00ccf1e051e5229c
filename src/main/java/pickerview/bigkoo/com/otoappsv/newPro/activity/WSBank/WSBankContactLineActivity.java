/*
 * Lets the user pick a bank branch for the bank named in the incoming extras. It posts paged
 * searches of 100 rows to the docking server and returns the tapped item to the caller. Search,
 * pull-to-refresh and push-to-load-more all share keyWord and pageIndex: each one resets or
 * advances pageIndex and then calls getBankContactLine. ObjectMessage reads that same pageIndex to
 * decide whether to replace or append the rows that come back.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.BankContactLineBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.WSSelectBankContactLineAdapter;
import pickerview.bigkoo.com.otoappsv.widgets.SuperSwipeRefreshLayout;

/**
 * 开户支行
 *
 */
@ContentView(R.layout.activity_wsbank_contact_line)
public class WSBankContactLineActivity extends BaseActivity {

    @ViewInject(R.id.et_search)
    private EditText et_search;

    @ViewInject(R.id.bt_search)
    private Button bt_search;

    @ViewInject(R.id.alv_listView)
    private ListView listView;

    @ViewInject(R.id.refresh)
    private SuperSwipeRefreshLayout refreshLayout;

    private WSSelectBankContactLineAdapter adapter;

    /**
     * The endpoint comes from the app URL with "BTCServer" replaced by "BTCDockingServer".
     */
    private String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCDockingServer");
    private final int GetBankContactLine = 501;

    private String bankName = "";
    private String keyWord = "";
    /**
     * The page is 1-based, and page 1 replaces the list instead of appending to it.
     */
    private int pageIndex = 1;


    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("开户支行");

        initView();
        initSearch();

        getBankContactLine();
    }



    private void initView() {
        if (getIntent().getExtras() != null) {
            // Without extras, bankName stays empty and is sent as such.
            bankName = getIntent().getExtras().getString("BankName");
        }

        adapter = new WSSelectBankContactLineAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on positions outside the adapter's current list are ignored.
                if (adapter.getList() != null && position < adapter.getList().size()) {
                    Intent intent = new Intent();
                    // The chosen bean is returned under the key "BankContactLine" with RESULT_OK.
                    intent.putExtra("BankContactLine", (Serializable) adapter.getList().get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, so its result replaces the list.
                pageIndex = 1;
                getBankContactLine();
            }

        });
        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and ObjectMessage steps it back if the
                // reply cannot be parsed.
                pageIndex++;
                getBankContactLine();
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {
            }
        });


    }

    // 搜索
    private void initSearch() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyword is kept in a field, so later load-more pages reuse the same search.
                keyWord = et_search.getText().toString();
                pageIndex = 1;
                getBankContactLine();
                return true;
            }
        });
        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the button path hides the keyboard; the editor action path does not.
                unkeyboard();
                keyWord = et_search.getText().toString();
                pageIndex = 1;
                getBankContactLine();
            }
        });
    }


    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        if (msg.what == GetBankContactLine) {
            try {
                JSONObject json = new JSONObject(msg.obj.toString());
                // A MsgID of 1 marks success, and any other value shows the server's MsgText.
                if (json.getInt("MsgID") == 1) {
                    // Rows are read from Data.rows and converted with a Gson TypeToken for the
                    // generic list type.
                    ArrayList<BankContactLineBean> list = gson.fromJson(json.getJSONObject("Data").getJSONArray("rows").toString(), new TypeToken<ArrayList<BankContactLineBean>>() {
                    }.getType());
                    // An empty or null page leaves the adapter unchanged.
                    if (list != null && list.size() > 0) {
                        if (pageIndex == 1) adapter.setList(list);
                        else adapter.addList(list);
                    }
                } else {
                    SToast(json.getString("MsgText"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The page counter is rolled back only above 1, so it never goes below 1. A retry
                // then asks for the same page again.
                if (pageIndex > 1) pageIndex--;
                SToast("数据解析失败");
            }
            // Both the refresh and load-more indicators stop for every reply under this code,
            // whether it succeeded or failed.
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadMore(false);
        }
    }

    // 支行
    private void getBankContactLine() {
        // User credentials come from UserInfo, and the page size is fixed at 100 rows.
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("BankName", bankName);
        map.put("Keyword", keyWord);
        map.put("Page", String.valueOf(pageIndex));
        map.put("Rows", "100");
        // The reply is handled in ObjectMessage under the GetBankContactLine code.
        HttpPost5(url + "PostGetBankContactLineList", map, GetBankContactLine);
    }


    @Override
    public void onClick(View v) {

    }


}
