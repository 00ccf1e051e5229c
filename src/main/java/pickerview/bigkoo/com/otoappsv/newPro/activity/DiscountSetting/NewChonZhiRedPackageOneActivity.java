/*
 * Shows a paged list of recharge red-packet records, filtered by a date range and an optional
 * place, and lets the user open a record's detail or go to a creation screen. init sets the
 * current month as the default range, requests the place list, builds the two date pickers and
 * loads page 1. Both network replies come back through ObjectMessage, keyed by msg.what. The
 * shared pageIndex decides whether a reply replaces the adapter's list or appends to it. Choosing
 * an end date or a place, pulling to refresh, or returning from creation with RESULT_OK each
 * reload from page 1.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.RechargeRedPacketBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.ChonZhiOneAdapter;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_new_chon_zhi_red_package_one)
public class NewChonZhiRedPackageOneActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener{
    /**
     * Page number of the last request. bindData(0) sets it to 1 before the first request, and each
     * load-more adds one.
     */
    private int pageIndex = -1;
    private final int PostGetProSaleRedPacketsList = 521;//获取红包记录
    private final int GetPlace = 522;//查询场所

    @ViewInject(R.id.listView)
    private AutoListView  listView;
    @ViewInject(R.id.coin)
    private TextView coin;
    @ViewInject(R.id.num)
    private TextView num;
    @ViewInject(R.id.tv_placeName)
    private TextView tv_placeName;
    @ViewInject(R.id.start_data)
    private TextView start_data;
    @ViewInject(R.id.end_data)
    private TextView end_data;
    private ChonZhiOneAdapter adapter;
    private final int AddRedPacket = 1001;
    /**
     * Holds only the rows of the most recent response, not every page loaded so far.
     */
    private ArrayList<RechargeRedPacketBean> list = new ArrayList<>();
    private TimePickerView startTimePopupWindow;
    private TimePickerView finishTimePopupWindow;
    /**
     * Picker selections. SDate is what the end-date check compares against.
     */
    private Date SDate,EDate;
    /**
     * An empty string means all places, and the PlaceId parameter is then left out of the request.
     */
    private String placeID = "";//现在查询的场所ID
    private OptionsPickerView optionsPickerView;
    private String placeName = "";
    private List<NewDevicesManagerTwoBean> list_place = new ArrayList<>();//场所列表
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("红包发放记录");
        initView();
        getPlace();
        initTimePickerView();
        bindData(0);
    }

    private void initView(){
        SDate = Util.getMonthStratDay();
        EDate = Util.getMonthEndDate();
        start_data.setText(sdf.format(SDate));
        end_data.setText(sdf.format(EDate));
        adapter = new ChonZhiOneAdapter(this);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row is read at position - 1, so list view positions are treated as
                // one ahead of the adapter's list.
                if (position <= adapter.getList().size()){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("HB",(Serializable) adapter.getList().get(position - 1));
                    Util.goActivity(NewChonZhiRedPackageOneActivity.this,NewChonZhiRedPackageDetailActivity.class,bundle,false);
                }
            }
        });
    }

    /**
     * Both pickers open on the current range and limit choices to the same fixed span of years.
     */
    private void initTimePickerView() {
        Calendar startCalendar = Util.dataToCalendar(SDate);
        Calendar finishCalendar = Util.dataToCalendar(EDate);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is January and 11 below is December.
        startDate.set(2014,0,1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030,11,31);
        startTimePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                start_data.setText(Util.convertDateToString(date,"yyyy-MM-dd"));
                SDate = date;
                start_data.setTextColor(getResources().getColor(R.color.color_585858));
                end_data.setTextColor(getResources().getColor(R.color.color_f05c28));
                // Picking a start date does not reload by itself. It opens the end picker, and the
                // query runs once an end date is accepted.
                finishTimePopupWindow.show();

            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).setLabel("年","月","日","","","").setDividerColor(Color.DKGRAY)
                .setTitleText("开始日期").setContentSize(20).setDate(startCalendar).setRangDate(startDate,endDate).build();
        finishTimePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Integer division truncates toward zero, so only an end a full day or more before
                // the start is rejected. An end one hour earlier gives -3,600,000 / 86,400,000 = 0
                // and is accepted.
                if ((date.getTime() - SDate.getTime()) / ((1000 * 60 * 60 * 24)) < 0){
                    SToast(getResources().getString(R.string.date_hint2));
                }else {
                    end_data.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                    end_data.setTextColor(getResources().getColor(R.color.color_585858));
                    // The query reads the date labels rather than SDate and EDate, so updating
                    // end_data before this call is what applies the new end date.
                    bindData(0);
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).setLabel("年","月","日","","","").setDividerColor(Color.DKGRAY)
                .setTitleText("结束日期").setContentSize(20).setDate(finishCalendar).setRangDate(startDate,endDate).build();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        Type type;
        switch (msg.what){
            case PostGetProSaleRedPacketsList://获取红包记录
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1){
                        type = new TypeToken<ArrayList<RechargeRedPacketBean>>(){}.getType();
                        // Rows are read from Data.rows. The totals used below come from the same
                        // Data object.
                        list = gson.fromJson(jsonObject.getJSONObject("Data").getString("rows"),type);
                        // On page 1, a first row with an empty name is taken to mean there are no
                        // records. The list is cleared, and the totals are left as they were.
                        if (pageIndex == 1 && list.size() > 0 && TextUtils.isEmpty(list.get(0).getName())){//空数组
                            list.clear();
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                            listView.setResultSize(0);
                            listView.onRefreshComplete();
                        }else {
                            coin.setText(jsonObject.getJSONObject("Data").getString("TotalCoinQty"));
                            num.setText("发出红包总数"+jsonObject.getJSONObject("Data").getString("TotalRedEnvelopesQty")+"个");
                            // A page above 1 is a load-more and appends. Page 1 replaces the list
                            // and ends the refresh indicator.
                            if (pageIndex > 1) {
                                adapter.addList(list);
                                listView.onLoadComplete();
                            } else {
                                adapter.setList(list);
                                listView.onRefreshComplete();
                            }

                            // Passes the count of rows in this page, and on the empty branch 0, to
                            // the list view.
                            listView.setResultSize(list.size());
                        }
                    }else {
                        // On a MsgID other than 1, the server's text is shown, and the same
                        // pageIndex test picks which loading indicator to end.
                        SToast(jsonObject.getString("MsgText"));
                        if (pageIndex > 1) {
                            listView.onLoadComplete();
                        } else {
                            listView.onRefreshComplete();
                        }
                    }
                } catch (JSONException e) {
                    // A reply that fails to parse always ends the refresh indicator, whatever page
                    // was requested.
                    listView.setResultSize(0);
                    listView.onRefreshComplete();
                    e.printStackTrace();
                }
                break;
            case GetPlace://查询场所信息
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        type = new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
                        }.getType();
                        // Places are read from Data.machineList.rows. When the list is empty the
                        // picker is never built, so the place click does nothing.
                        list_place = gson.fromJson(jsonObject.getJSONObject("Data").getJSONObject("machineList").getString("rows"), type);
                        if (list_place != null && list_place.size() > 0) {
                            // With no place name set, the label shows the all-places count. For 5
                            // places it reads "全部 (5" plus the unit string and ")".
                            if (TextUtils.isEmpty(placeName)) {
                                tv_placeName.setText("全部 (" + String.valueOf(list_place.size()) + getResources().getString(R.string.main_ge) + ") ");
                            } else {
                                tv_placeName.setText(placeName);
                            }
                            creatOptionsPickerView();
                        }
                    }else {
                        // A stored "E/C" preference chooses between the message utility and a
                        // plain toast of MsgText.
                        if (SharedPreferencesUtil.getBoolean(mContext, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 场所选择
     */
    private void creatOptionsPickerView() {
        final List<String> list_picker = new ArrayList<>();
        // Index 0 of the picker is the all-places entry, so each place sits one index after its
        // spot in list_place.
        list_picker.add("全部");
        for (NewDevicesManagerTwoBean bean : list_place) {
            list_picker.add(bean.getPlaceName());
        }
        optionsPickerView = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (options1 == 0) {
                    tv_placeName.setText(list_picker.get(options1) + " (" + String.valueOf(list_place.size()) + getResources().getString(R.string.main_ge) + ")");
                    placeID = "";
                }else {
                    tv_placeName.setText(list_picker.get(options1));
                    // options1 - 1 maps the picker index back to list_place. Choosing 2 selects
                    // list_place.get(1).
                    placeID = list_place.get(options1 - 1).getPlaceID();

                }
                bindData(0);
            }
        }).setSubmitText(getResources().getString(R.string.ok3))//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("场所选择")//标题
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .build();
        optionsPickerView.setPicker(list_picker);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.select_time://开始时间
                if (startTimePopupWindow != null) {
                    start_data.setTextColor(getResources().getColor(R.color.color_f05c28));
                    startTimePopupWindow.show();
                }
                break;
            case R.id.new_gb://跳转2
                // The request code lets onActivityResult tell this screen's return apart from
                // others.
                Util.goActivityForResult(this,NewChonZhiRedPackageTwoActivity.class,null,AddRedPacket,false);
                break;
            case R.id.ll_selectPlace://选择场所
                if(optionsPickerView != null) {
                    optionsPickerView.show();
                }
                break;
        }
    }

    /**
     * 查询所有数据
     * @param loadType 0 刷新，1 加载更多
     */
    private void bindData(int loadType) {
        // Any loadType other than 0 or 1 leaves pageIndex unchanged and re-requests the same page.
        switch (loadType){
            case 0://刷新
                // Refreshing scrolls back to the top before page 1 is fetched.
                listView.setSelectionAfterHeaderView();
                pageIndex = 1;
                break;
            case 1 :
                pageIndex = pageIndex + 1;
                break;
        }
        // The request goes to a different service by swapping the BTCServer segment of the app URL
        // for BTCActivitiesRedPacketsServer, then appending the method name.
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer","BTCActivitiesRedPacketsServer");
        HashMap<String,String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword",UserInfo.getInstance().getLoCalUserPassword(mContext));
        // The label dates are widened to whole days, 00:00:00 for the start and 23:59:59 for the
        // end, so records on both end days are included.
        params.put("BeginDate",start_data.getText().toString() + " 00:00:00");
        params.put("EndDate",end_data.getText().toString() + " 23:59:59");
        if (!TextUtils.isEmpty(placeID)){
            params.put("PlaceId",placeID);
        }
        // The page size comes from ActionURL.PAGE_COUNT and must match what the list view expects
        // when deciding whether more pages exist.
        params.put("Page",String.valueOf(pageIndex));
        params.put("Rows",String.valueOf(ActionURL.PAGE_COUNT));
        HttpPost5(url + "PostGetRechargeRedList",params,PostGetProSaleRedPacketsList);
    }

    /**
     * 获取场所列表
     */
    private void getPlace(){
        HashMap<String,String> params = new HashMap<>();
        params.put("Lever","1");
        params.put("Page","1");
        // All places are asked for in a single page of up to 300, and no further place pages are
        // requested.
        params.put("Rows","300");
        HttpPost("GetMachineSuper",params,GetPlace);
    }

    @Override
    public void onRefresh() {
        bindData(0);
    }

    @Override
    public void onLoad() {
        bindData(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the creation screen reloads the list from page 1.
        if (requestCode == AddRedPacket && resultCode == RESULT_OK){
            bindData(0);
        }
    }
}
