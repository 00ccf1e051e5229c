/*
 * Lists average coin value per place in pages, and opens the package purchase ratio screen for a
 * tapped place. At init the host activity may supply a place ID, then bindData posts a paged
 * request. ObjectMessage replaces the rows for page 1 and appends them for later pages. onRefresh
 * and onLoad change pageIndex before calling bindData, and finishFailedRequest undoes the
 * increment when a load fails.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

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
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AverageCurrencyValueBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.NewPackagePurchaseRatioActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.NewProfitStatisticsActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewAverageCurrencyValueAdapter;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 平均币值
 */
@ContentView(R.layout.fragment_new_average_currency_value)
public class NewAverageCurrencyValueFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    private NewAverageCurrencyValueAdapter adapter;//适配器
    @ViewInject(R.id.lv_listView)
    private AutoListView listView;

    private int pageIndex = 1;//分页索引
    private final int AVERAGE_CURRENCYVALUE = 501;
    private final int PACKAGE_PURCHASERATIO = 601;
    private NewProfitStatisticsActivity activity;
    /**
     * Set once when the fragment is created, so the queried range stays anchored to that day for
     * the fragment's whole life.
     */
    private String date = Util.getCurrentTime("yyyy-MM-dd");
    private String placeID = "";

    public NewAverageCurrencyValueFragment() {
    }

    /**
     * The host must be a NewProfitStatisticsActivity; any other host throws ClassCastException
     * here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (NewProfitStatisticsActivity) context;
    }

    @Override
    protected void init() {
        initView();
        // placeID stays empty when the host gives none, and bindData then leaves PlaceID out of
        // the request.
        if (activity != null) {
            if (!TextUtils.isEmpty(activity.getPlaceID())) {
                placeID = activity.getPlaceID();
            }
        }
        bindData();
    }

    private void initView() {
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not a data row, so position n maps to adapter row n - 1. Rows
                // whose PlaceID equals the fixed constant below do not open the ratio screen.
                if (position != 0) {
                    if (position <= adapter.getCount()) {
                        ArrayList<AverageCurrencyValueBean> list = adapter.getList();
                        if (!"00000000-0000-0000-0000-000000000000".equals(list.get(position - 1).getPlaceID())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("PlaceID", adapter.getList().get(position - 1).getPlaceID());
                            Util.goActivityForResult(mContext, NewPackagePurchaseRatioActivity.class, bundle, PACKAGE_PURCHASERATIO, false);
                        }

                    }
                }
            }
        });
        adapter = new NewAverageCurrencyValueAdapter(mContext);
        listView.setAdapter(adapter);
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        String url = "PostGetAverageCoinAmount";
        HashMap<String, String> params = new HashMap<>();

        // The range ends at 23:59:59 on date. It starts at 00:00:00 on the day that
        // Util.getDateStr returns for date and 59.
        params.put("StartDate", Util.getDateStr(date, 59) + " 00:00:00");
        params.put("EndDate", date + " 23:59:59");
        // Page is 1-based, and each page asks for ActionURL.PAGE_COUNT rows.
        params.put("Page", String.valueOf(pageIndex));
        params.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        if (!TextUtils.isEmpty(placeID)) {
            params.put("PlaceID", placeID);
        }

        HttpPost(url, params, AVERAGE_CURRENCYVALUE);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        JSONObject jsonObject;
        Gson json = new Gson();
        switch (msg.what) {
            case AVERAGE_CURRENCYVALUE:
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        ArrayList<AverageCurrencyValueBean> temp = json.fromJson(jsonObject.getJSONObject("Data").getJSONArray("rows").toString(), new TypeToken<List<AverageCurrencyValueBean>>() {

                        }.getType());
                        // pageIndex still holds the page that was requested, so a reply for page 1
                        // replaces the adapter rows and a reply for any later page appends to
                        // them.
                        if (pageIndex == 1) {
                            listView.onRefreshComplete();
                            adapter.setList(temp);
                        } else {
                            listView.onLoadComplete();
                            adapter.addList(temp);
                        }
                        // After every good reply, the number of rows in that page is passed to the
                        // list view.
                        listView.setResultSize(temp.size());
                    } else {
                        finishFailedRequest();
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    finishFailedRequest();
                    SToast(getString(R.string.http_error));
                }
                break;
        }
    }

    /**
     * Ends whichever spinner the request started. A failed load also steps pageIndex back: after a
     * failed request for page 3, pageIndex is 2 again, so the next onLoad asks for page 3 once
     * more.
     */
    private void finishFailedRequest() {
        if (pageIndex == 1) {
            listView.onRefreshComplete();
        } else {
            listView.onLoadComplete();
            pageIndex--;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1, so the next reply replaces the whole list.
        pageIndex = 1;
        bindData();
    }

    @Override
    public void onLoad() {
        pageIndex++;
        bindData();
    }
}
