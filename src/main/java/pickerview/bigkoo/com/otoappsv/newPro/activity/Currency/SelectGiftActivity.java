/*
 * Shows a searchable, paged list of gifts from the server and returns the gift the user taps to
 * the calling activity, as the "Gift" extra with RESULT_OK. onRefresh and onLoad set pageIndex and
 * call getGiftList, which posts the keyword and page. ObjectMessage handles the reply under the
 * same request code: page 1 replaces the adapter's list and later pages are appended to it. Adding
 * or editing a gift opens AddGiftActivity for a result, and a successful return reloads from page
 * 1.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Currency;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GiftBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.SelectGiftAdapter;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_select_gift)
public class SelectGiftActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    /**
     * Request code passed to HttpPost and matched against message.what in ObjectMessage.
     */
    private final int PostGetGiftList = 501;                //获取礼品列表

    /**
     * Request code for AddGiftActivity; onActivityResult reloads the list only for this code
     * together with RESULT_OK.
     */
    private final int GoAddGift = 601;              //添加奖品

    @ViewInject(R.id.alv_listView)
    private AutoListView listView;

    private SelectGiftAdapter adapter;

    @ViewInject(R.id.search)
    private EditText search;

    /**
     * 1-based page sent to the server; it also tells ObjectMessage whether a reply belongs to a
     * refresh (1) or a load-more (above 1).
     */
    private int pageIndex = 1;
    private String NumberOrName = "";           //查询的编号或名称关键词

    /**
     * Read from the "LayoutKind" extra and handed to the adapter; it stays 0 when the activity
     * starts without extras.
     */
    private int layoutKind = 0;             //界面布局类型

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.select_prize_list));

        // initData has to run before initView, because initView passes layoutKind to the adapter.
        initData();
        initView();
        initSearch();

        onRefresh();

    }

    private void initData() {
        if (getIntent().getExtras() != null) {
            layoutKind = getIntent().getExtras().getInt("LayoutKind");
        }
    }

    private void initView() {
        adapter = new SelectGiftAdapter(SelectGiftActivity.this,
                new ListItemClickHelp() {
                    @Override
                    public void onClick(View item, View widget, int position, int which) {
                        switch (widget.getId()) {
                            case R.id.ll_bg:
                            // Tapping the row or its select area hands the gift at this position
                            // back to the caller and closes this screen.
                            case R.id.ll_select: {
                                Intent intent = new Intent();
                                intent.putExtra("Gift", (Serializable) adapter.getList().get(position));
                                setResult(RESULT_OK, intent);
                                finish();
                                break;
                            }
                            case R.id.ll_edit: {            //编辑
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("Gift", (Serializable) adapter.getList().get(position));
                                // AddGiftActivity receives the gift under the same "Gift" key; a
                                // RESULT_OK return triggers a reload through onActivityResult.
                                Util.goActivityForResult(SelectGiftActivity.this, AddGiftActivity.class, bundle, GoAddGift, false);
                                break;
                            }
                        }
                    }
                });
        adapter.setLayoutKind(layoutKind);
        listView.setDividerHeight(0);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setAdapter(adapter);
    }

    private void initSearch() {
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, such as the keyboard's search key, stores the box text as the
                // keyword, or clears it when the box is empty, then reloads from page 1; returning
                // true consumes the action.
                if (search.length() > 0) {
                    NumberOrName = search.getText().toString();
                } else {
                    NumberOrName = "";
                }
                onRefresh();
                return true;
            }
        });
    }

    @Override
    protected void ObjectMessage(Message message) {
        Gson gson = new Gson();
        if (message.what == PostGetGiftList) {
            try {
                JSONObject resultObj = new JSONObject((String) message.obj);

                // MsgID 1 marks success; any other value counts as a failure and its MsgText is
                // shown as a toast.
                if (resultObj.getInt("MsgID") == 1) {
                    JSONObject JsonData = resultObj.getJSONObject("Data");
                    ArrayList<GiftBean> data = gson.fromJson(JsonData.getJSONArray("rows").toString(), new TypeToken<ArrayList<GiftBean>>() {
                    }.getType());

                    if (pageIndex == 1) {
                        listView.onRefreshComplete();
                        adapter.setList(data);
                    } else {
                        listView.onLoadComplete();
                        adapter.addList(data);
                    }
                    // The row count of this page goes to the list view after the pending refresh
                    // or load has been marked complete.
                    listView.setResultSize(data.size());
                } else {
                    // On a server error the same completion call as on success is made, so the
                    // pending refresh or load still ends, and a result size of 0 is reported.
                    if (pageIndex == 1) {
                        listView.onRefreshComplete();
                    } else {
                        listView.onLoadComplete();
                    }
                    listView.setResultSize(0);

                    String Msg = resultObj.getString("MsgText");
                    SToast(Msg);
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON is handled like a server error, but without a
                // toast.
                if (pageIndex == 1) {
                    listView.onRefreshComplete();
                } else {
                    listView.onLoadComplete();
                }
                listView.setResultSize(0);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right: {              //添加奖品
                // Passing no bundle opens AddGiftActivity for a new gift instead of an existing
                // one.
                Util.goActivityForResult(SelectGiftActivity.this, AddGiftActivity.class, null, GoAddGift, false);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GoAddGift && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes ObjectMessage replace the adapter's list instead of appending
        // to it.
        pageIndex = 1;
        getGiftList();
    }

    @Override
    public void onLoad() {
        // Advances before requesting; e.g. after a refresh (page 1) the first load asks for Page=2
        // with ActionURL.PAGE_COUNT rows.
        pageIndex++;
        getGiftList();
    }

    /**
     * 方法名：getGiftList()<br>
     * 功      能：获取礼品列表
     */
    private void getGiftList() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        paramsMap.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        paramsMap.put("NumberOrName", NumberOrName);
        paramsMap.put("Page", String.valueOf(pageIndex));
        paramsMap.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        HttpPost("PostGetGiftList", paramsMap, PostGetGiftList);
    }


}
