/*
 * Shows a paged list of package purchase ratios for one place, fetched from the
 * PostGetPlaceBuyPackagePro endpoint. The date window ends today, and a machine-type filter comes
 * from three tab views. init reads the place, then initView creates the adapter before bindData
 * sends the first request. A tab tap or pull-to-refresh resets to page 1; loading more increments
 * the page. Each request carries a fresh tag, and ObjectMessage acts only on the reply with the
 * latest tag, replacing the rows for page 1 and appending them for later pages.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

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
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PackagePurchaseRatioBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewPackagePurchaseRatioAdapter;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 *套餐購買率
 */
@ContentView(R.layout.activity_new_package_purchase_ratio)
public class NewPackagePurchaseRatioActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    @ViewInject(R.id.lv_listView)
    private AutoListView listView;
    /**
     * Tab views for the machine-type filter; onClick switches on these ids.
     */
    @ViewInject(R.id.tv_gameMachine)
    private TextView tv_gameMachine;
    @ViewInject(R.id.tv_saleMachine)
    private TextView tv_saleMachine;
    @ViewInject(R.id.tv_saleMachineBox)
    private TextView tv_saleMachineBox;

    private NewPackagePurchaseRatioAdapter adapter;
    /**
     * Base of the request tag passed to HttpPost; ObjectMessage ignores every message whose what
     * differs from the tag of the latest request.
     */
    private final int PACKAGE_RATIO = 0X1F5;
    /** Counts requests sent, so only the reply to the latest one is used. */
    private int requestSeq = 0;
    /**
     * 機器類型 0:娃娃機 1:售幣機
     */
    private int machineType = 0;
    /**
     * Overwritten in init by the PlaceID extra before the first request is built.
     */
    private String placeID = "00000000-0000-0000-0000-000000000000";
    /** 当前第几页*/
    private int pageIndex = 1;
    /**
     * End of the query window, taken once when the activity is created; bindData derives StartDate
     * from it through Util.getDateStr and sends both with day-bound times.
     */
    String date = Util.getCurrentTime("yyyy-MM-dd"); //結束日期
    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.profit_reports));
        // Needs the launching Intent to carry extras with a PlaceID string; bindData sends it as
        // is.
        placeID = getIntent().getExtras().getString("PlaceID");
        // The adapter must exist before bindData, because the reply handler writes into it.
        initView();
        bindData();
    }

    private void initView(){
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setDividerHeight(0);
        adapter = new NewPackagePurchaseRatioAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        // Worked example: init sends tag 0x1F5 + 1 = 502, and a later onLoad sends 503. A late
        // reply tagged 502 then fails this test and is dropped.
        if (msg.what == PACKAGE_RATIO + requestSeq){
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                // A MsgID of 1 means success and the rows are under Data.rows; any other value
                // shows the server's MsgText as a toast and leaves the list unchanged.
                if (jsonObject.getInt("MsgID") == 1){
                    // The TypeToken carries the generic List<PackagePurchaseRatioBean> type to
                    // Gson, which a plain class literal cannot do.
                    ArrayList<PackagePurchaseRatioBean> packagePurchaseRatioBeanArrayList = (ArrayList<PackagePurchaseRatioBean>) gson.fromJson(jsonObject.getJSONObject("Data").getJSONArray("rows").toString(), new TypeToken<List<PackagePurchaseRatioBean>>() {}.getType());
                    // Only the latest request's reply gets here, so pageIndex is the page it asked for.
                    // Page 1 replaces the rows; any later page is appended.
                    if (pageIndex == 1){
                        listView.onRefreshComplete();
                        adapter.setList(packagePurchaseRatioBeanArrayList);
                    }else {
                        listView.onLoadComplete();
                        adapter.addList(packagePurchaseRatioBeanArrayList);
                    }
                    // Passes the size of this page's rows to the list view, on both refresh and
                    // load.
                    listView.setResultSize(packagePurchaseRatioBeanArrayList.size());
                }else {
                    SToast(jsonObject.getString("MsgText"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each case highlights the tapped tab and greys the other two, stores its machineType (0,
        // 1 or 2), then goes back through onRefresh so the new filter starts at page 1.
        switch (v.getId()) {
            case R.id.tv_gameMachine:
                tv_gameMachine.setTextColor(getResources().getColor(R.color.white));
                tv_saleMachine.setTextColor(getResources().getColor(R.color.color_999999));
                tv_saleMachineBox.setTextColor(getResources().getColor(R.color.color_999999));
                tv_gameMachine.setBackground(getResources().getDrawable(R.drawable.red_stroke_radius_5));
                tv_saleMachine.setBackground(getResources().getDrawable(R.drawable.grey_stroke_radius_5_999999));
                tv_saleMachineBox.setBackground(getResources().getDrawable(R.drawable.grey_stroke_radius_5_999999));
                machineType = 0;
                onRefresh();
                break;
            case R.id.tv_saleMachine:
                tv_gameMachine.setTextColor(getResources().getColor(R.color.color_999999));
                tv_saleMachine.setTextColor(getResources().getColor(R.color.white));
                tv_saleMachineBox.setTextColor(getResources().getColor(R.color.color_999999));
                tv_gameMachine.setBackground(getResources().getDrawable(R.drawable.grey_stroke_radius_5_999999));
                tv_saleMachine.setBackground(getResources().getDrawable(R.drawable.red_stroke_radius_5));
                tv_saleMachineBox.setBackground(getResources().getDrawable(R.drawable.grey_stroke_radius_5_999999));
                machineType = 1;
                onRefresh();
                break;
            case R.id.tv_saleMachineBox:
                tv_gameMachine.setTextColor(getResources().getColor(R.color.color_999999));
                tv_saleMachine.setTextColor(getResources().getColor(R.color.color_999999));
                tv_saleMachineBox.setTextColor(getResources().getColor(R.color.white));
                tv_gameMachine.setBackground(getResources().getDrawable(R.drawable.grey_stroke_radius_5_999999));
                tv_saleMachine.setBackground(getResources().getDrawable(R.drawable.grey_stroke_radius_5_999999));
                tv_saleMachineBox.setBackground(getResources().getDrawable(R.drawable.red_stroke_radius_5));
                machineType = 2;
                onRefresh();
                break;
        }
    }

    private void bindData() {
        HashMap<String, String> params = new HashMap<String, String>();
        // StartDate is derived from the same end date, so both ends of the window move together.
        params.put("StartDate", Util.getDateStr(date, 59) + " 00:00:00");
        params.put("EndDate", date + " 23:59:59");
        params.put("PlaceID", placeID);
        params.put("Page", String.valueOf(pageIndex));
        params.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        params.put("MachineType", String.valueOf(machineType));
        // The tag is incremented before the post, so the value ObjectMessage compares against is
        // always that of the newest request.
        requestSeq++;
        HttpPost("PostGetPlaceBuyPackagePro", params, PACKAGE_RATIO + requestSeq);
    }

    @Override
    public void onRefresh() {
        // Page 1 makes ObjectMessage replace the adapter's rows instead of appending.
        pageIndex = 1;
        bindData();
    }

    @Override
    public void onLoad() {
        // Example: after a refresh pageIndex is 1, so this asks for page 2, whose rows are
        // appended.
        pageIndex++;
        bindData();
    }

}
