/*
 * Lets the user pick one gift stock entry for a place from a paged, searchable list and hands its
 * fields back to the screen that opened it. init reads the place id, wires the search box and the
 * list callbacks, and sends the first request. Search, pull-to-refresh and load-more all go
 * through bindData, which sets the shared pageIndex before PostGetPlaceGiftStock sends it along
 * with the stored search text. ObjectMessage parses the reply rows into beans and either replaces
 * or appends the adapter list, depending on pageIndex. Tapping a data row returns that row in a
 * result intent and closes the screen.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftExchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.base.MyBaseAdapter;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetPlaceGiftStockBean;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_newgift_stock_dialog2)
public class NewGiftStockGiftDialogActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    @ViewInject(R.id.listView)
    private AutoListView listView;
    @ViewInject(R.id.search)
    private EditText search;


    private Adapter adapter;

    private String placeid;

    /**
     * Request code passed to HttpPost and matched against msg.what in ObjectMessage to route the
     * reply.
     */
    private final int PostGetPlaceGiftStock = 521;


    /**
     * Sent as NumberOrName; it changes only when the editor action fires, so typing without
     * submitting leaves later page requests unchanged.
     */
    private String search_tv = "";
    /**
     * 1-based page number shared by bindData, the request and the reply handler, which uses it to
     * choose between replacing and appending rows.
     */
    private int pageIndex = 1;


    @Override
    protected void init(Bundle savedInstanceState) {
        // Expects the launching intent to carry a placeid extra.
        placeid = getIntent().getExtras().getString("placeid");
        setTitle("选择礼品");
        initSearch();
        adapter = new Adapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setDividerHeight(0);

        // The first load sends pageIndex 1 directly, without going through bindData.
        PostGetPlaceGiftStock("false");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // List positions are offset by one from the adapter list, so position p maps to
                // item p-1, and positions 0 and size+1 are ignored; with 3 items, positions 1 to 3
                // pick items 0 to 2 and position 4 does nothing.
                if (position != 0) {
                    if ((adapter.getList() != null && adapter.getList().size() + 1 != position)) {

                        Intent intent = new Intent();

                        intent.putExtra("name", adapter.getList().get(position - 1).getProduct_Name());
                        intent.putExtra("num", adapter.getList().get(position - 1).getQty());
                        intent.putExtra("id", adapter.getList().get(position - 1).getProductID());
                        intent.putExtra("point", adapter.getList().get(position - 1).getExchangePoint());
                        intent.putExtra("StockID", adapter.getList().get(position - 1).getStockID());
                        // The result code is 2, not RESULT_OK, so the caller has to test for 2.
                        setResult(2, intent);
                        finish();
                    }

                }

            }
        });
    }

    private void initSearch() {
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Captures the text at submit time, then restarts from page 1.
                search_tv = search.getText().toString();
                bindData(0, "true");
                return true;
            }
        });
    }

    // actionType: 0 = refresh, 1 = load next page
    private void bindData(int actionType, String look) {
        // Any other actionType leaves pageIndex as it is.
        switch (actionType) {
            case 0:
                pageIndex = 1;
                break;
            case 1:
                pageIndex++;
                break;
        }
        PostGetPlaceGiftStock(look);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Builds the request from shared state: stored credentials, placeid, search_tv, pageIndex and
     * the page size constant.
     */
    public void PostGetPlaceGiftStock(String look) {
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this.mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this.mContext));
        params.put("PlaceID", placeid);
        params.put("NumberOrName", search_tv);
        params.put("Page", String.valueOf(pageIndex));
        params.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        HttpPost("PostGetPlaceGiftStock", params, PostGetPlaceGiftStock);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson json = new Gson();
        switch (msg.what) {
            case PostGetPlaceGiftStock:
                try {
                    LogUtils.d(msg.obj.toString());
                    ArrayList<PostGetPlaceGiftStockBean> list = new ArrayList<>();
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    // Every row must contain all the keys read below, or a JSONException abandons
                    // the whole page.
                    JSONArray jsonArray = obj.getJSONObject("Data").getJSONArray("rows");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        PostGetPlaceGiftStockBean map = new PostGetPlaceGiftStockBean();
                        map.setRownum(jsonObject.getInt("rownum"));
                        map.setID(jsonObject.getString("ID"));
                        map.setProductID(jsonObject.getString("ProductID"));
                        map.setStockID(jsonObject.getString("StockID"));
                        map.setQty(jsonObject.getInt("Qty"));
                        map.setBal(jsonObject.getInt("Bal"));
                        map.setBranchID(jsonObject.getString("BranchID"));
                        map.setProduct_Name(jsonObject.getString("Product_Name"));
                        map.setExchangePoint(jsonObject.getInt("ExchangePoint"));
                        list.add(map);
                    }
                    if (list != null && list.size() > 0) {
                        // Pages after the first are appended, and page 1 replaces the list.
                        if (pageIndex > 1) {
                            adapter.addList(list);
                            listView.onLoadComplete();
                        } else {
                            adapter.setList(list);
                            listView.onRefreshComplete();
                        }

                        listView.setResultSize(list.size());
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty first page clears the list, while an empty later page keeps the
                        // rows already shown.
                        if (pageIndex == 1) {
                            adapter.setList(list);
                        }
                        listView.onRefreshComplete();
                        listView.setResultSize(0);
                    }

                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // A parse failure only ends the refresh state and reports zero results,
                    // leaving the current rows in place.
                    listView.onRefreshComplete();
                    listView.setResultSize(0);
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public void onRefresh() {
        bindData(0, "true");
    }

    @Override
    public void onLoad() {
        // Advances to the next page.
        bindData(1, "down");
    }

    /**
     * Shows each stock entry's product name and its quantity with the unit suffix 个, reusing row
     * views through a ViewHolder stored in the view tag.
     */
    private class Adapter extends MyBaseAdapter<PostGetPlaceGiftStockBean> {

        Adapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // Inflates and looks up child views only when no recycled view is passed in.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.item_newgift_stock_gift, null);
                viewHolder.name = (TextView) view.findViewById(R.id.name);
                viewHolder.num = (TextView) view.findViewById(R.id.num);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.name.setText(list.get(i).getProduct_Name());
            viewHolder.num.setText(list.get(i).getQty() + "个");
            return view;
        }

        class ViewHolder {
            private TextView name, num;
        }
    }
}
