/*
 * Lists a machine's coin-in and coin-out records over a chosen range of whole days, with one tab
 * and one paged AutoListView for each direction. The field type holds the visible tab, and
 * bindData sends it with the date range, machine ID and a page number to GetAddOrOutCoinDetail.
 * ObjectMessage routes the reply by the current type and loadType, replacing the adapter's list on
 * a refresh or appending to it on a load. Tab clicks, pull-to-refresh, date picks and init request
 * page 1, while only the lists' load callback asks for the next page.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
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
import pickerview.bigkoo.com.otoappsv.bean.AddOrOutCoinDetailBean;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.AddOrOutCoinAdapter;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_new_out_add_coin_detail)
public class NewOutAddCoinDetailActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    @ViewInject(R.id.alv_addCoin)
    private AutoListView alv_addCoin;
    @ViewInject(R.id.alv_outCoin)
    private AutoListView alv_outCoin;
    @ViewInject(R.id.start_data)
    private TextView start_date;
    @ViewInject(R.id.end_data)
    private TextView end_date;
    @ViewInject(R.id.tv_addCoin)
    private TextView tv_addCoin;
    @ViewInject(R.id.tv_outCoin)
    private TextView tv_outCoin;
    private TimePickerView startTimePopupWindow;
    private TimePickerView finishTimePopupWindow;
    private NewDevicesManagerTwoBean devicesManagerBean;
    private AddOrOutCoinAdapter adapter_add;
    private AddOrOutCoinAdapter adapter_out;
    /**
     * Message code that ties the request in bindData to its branch in ObjectMessage.
     */
    private final int ADDOROUTCOINDETAIL = 501;
    /**
     * Selected tab, sent to the server as Type; "1" is coin-in and "2" coin-out, matching the
     * adapter modes 1 and 2 set in init.
     */
    private String type = "1";
    private String startDateText;
    private String endDateText;
    /**
     * Milliseconds of the chosen start and end, used only to refuse a start after the end or an
     * end before the start.
     */
    private long sDate;
    private long eDate;
    /**
     * Holds the 1-based page number sent as Page; the page size sent as Rows is
     * ActionURL.PAGE_COUNT.
     */
    private int rows = 0;
    private int loadType = 0;//0刷新  1加载
    private ArrayList<AddOrOutCoinDetailBean> list = new ArrayList<>();

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.addCoin_outCoin_detail));
        // The intent must carry this bean under "data_myconstants"; its ID is the MachineID of
        // every request, so without the extra this line or bindData throws.
        devicesManagerBean = (NewDevicesManagerTwoBean) getIntent().getExtras().getSerializable("data_myconstants");
        // Must run before bindData(0) below, because it fills startDateText and endDateText with
        // today's range.
        initialTimePicker();

        adapter_add = new AddOrOutCoinAdapter(this, 1);
        alv_addCoin.setDividerHeight(0);
        // Both lists share this activity's listeners, so onRefresh and onLoad cannot tell which
        // list fired; the reply is placed by type, which follows the visible tab.
        alv_addCoin.setOnRefreshListener(this);
        alv_addCoin.setOnLoadListener(this);
        alv_addCoin.setAdapter(adapter_add);

        adapter_out = new AddOrOutCoinAdapter(this, 2);
        alv_outCoin.setDividerHeight(0);
        alv_outCoin.setAdapter(adapter_out);
        alv_outCoin.setOnLoadListener(this);
        alv_outCoin.setOnRefreshListener(this);
        bindData(0);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case ADDOROUTCOINDETAIL:
                Gson gson = new Gson();
                try {
                    // The cast needs the reply as a String; on MsgID 1 the records sit under
                    // Data.AddOrOutCoinData.rows, read as text and parsed by Gson into beans.
                    JSONObject object = new JSONObject((String) msg.obj);
                    if (object.getInt("MsgID") == 1) {
                        object=object.getJSONObject("Data");
                        ArrayList<AddOrOutCoinDetailBean> mlist = gson.fromJson(object.getJSONObject("AddOrOutCoinData").getString("rows"), new TypeToken<List<AddOrOutCoinDetailBean>>() {}.getType());
                        // The target list is chosen by type and loadType as they stand when the
                        // reply arrives, so they must still match the request that produced it.
                        switch (loadType) {
                            case 0:
                                if (type.equals("1")){
                                    adapter_add.setList(mlist);
                                    alv_addCoin.onRefreshComplete();
                                }else if (type.equals("2")){
                                    adapter_out.setList(mlist);
                                    alv_outCoin.onRefreshComplete();
                                }
                                break;

                            case 1:
                                if (type.equals("1")){
                                    adapter_add.addList(mlist);
                                    alv_addCoin.onLoadComplete();
                                }else if (type.equals("2")){
                                    adapter_out.addList(mlist);
                                    alv_outCoin.onLoadComplete();
                                }
                                break;
                        }
                        // setResultSize gets the record count of this page only, not a running
                        // total across pages.
                        if (type.equals("1")){
                            alv_addCoin.setResultSize(mlist.size());
                        }else if (type.equals("2")){
                            alv_outCoin.setResultSize(mlist.size());
                        }

                    } else {
                        // Any MsgID other than 1 shows the server's MsgText as a toast and leaves
                        // the adapter untouched.
                        SToast(object.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_data:
                startTimePopupWindow.show();
                break;
            case R.id.end_data:
                finishTimePopupWindow.show();
                break;
            case R.id.tv_addCoin:
                tv_addCoin.setTextColor(getResources().getColor(R.color.color_f05c28));
                tv_addCoin.setBackground(getResources().getDrawable(R.drawable.select_bottom_line_bg));
                tv_outCoin.setTextColor(getResources().getColor(R.color.color_585858));
                tv_outCoin.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                // type changes before bindData so both the request and the routing of its reply
                // use the new tab.
                type = "1";
                alv_addCoin.setVisibility(View.VISIBLE);
                alv_outCoin.setVisibility(View.GONE);
                list.clear();
                bindData(0);
                break;
            case R.id.tv_outCoin:
                tv_addCoin.setTextColor(getResources().getColor(R.color.color_585858));
                tv_addCoin.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                tv_outCoin.setTextColor(getResources().getColor(R.color.color_f05c28));
                tv_outCoin.setBackground(getResources().getDrawable(R.drawable.select_bottom_line_bg));
                type = "2";
                alv_addCoin.setVisibility(View.GONE);
                alv_outCoin.setVisibility(View.VISIBLE);
                list.clear();
                bindData(0);
                break;
        }
    }

    private void initialTimePicker() {
        // The pattern matches the text built below, so the parse yields today's midnight and
        // 23:59:59 in milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // startDateText and endDateText cover whole days and are what the server receives. sDate
        // and eDate hold matching milliseconds and are used only to validate picker choices.
        startDateText = Util.getCurrentTime("yyyy-MM-dd") + " 00:00:00";
        endDateText = Util.getCurrentTime("yyyy-MM-dd") + " 23:59:59";
        start_date.setText(Util.getCurrentTime("yyyy-MM-dd"));
        end_date.setText(Util.getCurrentTime("yyyy-MM-dd"));
        try {
            // If parsing fails, sDate and eDate stay 0, so every later start pick fails the check
            // against eDate.
            sDate = format.parse(startDateText).getTime();
            eDate = format.parse(endDateText).getTime();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        Calendar selectRangeInfo = Calendar.getInstance();
        Calendar startRangeInfo = Calendar.getInstance();
        // Calendar months count from 0, so 0 is January and 11 is December in these range bounds.
        startRangeInfo.set(2014, 0, 1);
        Calendar endRangeInfo = Calendar.getInstance();
        endRangeInfo.set(2030, 11, 28);
        //时间选择器
        startTimePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A start after the current end is refused; with the end at 23:59:59 today,
                // picking tomorrow gives a negative difference and only shows the hint.
                if (eDate - date.getTime() < 0) {
                    SToast(getResources().getString(R.string.date_hint2));
                } else {
                    startDateText = Util.convertDateToString(date, "yyyy-MM-dd") + " 00:00:00";
                    start_date.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                    start_date.setTextColor(getResources().getColor(R.color.color_585858));
                    // After a pick, sDate holds the picker's time rather than midnight, while
                    // startDateText still starts at 00:00:00.
                    sDate = date.getTime();
                    bindData(0);
                }
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)//设置分割线的颜色
                .setContentSize(20)
                .setDate(selectRangeInfo)
                .setRangDate(startRangeInfo, endRangeInfo)
                .build();
        // Built like the start picker, with the same range and today as the first shown day.
        finishTimePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // An end before the chosen start is refused with the same hint and no request is
                // sent.
                if (date.getTime() - sDate < 0) {
                    SToast(getResources().getString(R.string.date_hint2));
                } else {
                    // The end runs to 23:59:59 so the request covers the whole last picked day.
                    endDateText = Util.convertDateToString(date, "yyyy-MM-dd") + " 23:59:59";
                    end_date.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                    end_date.setTextColor(getResources().getColor(R.color.color_585858));
                    eDate = date.getTime();
                    bindData(0);
                }
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)//设置分割线的颜色
                .setContentSize(20)
                .setDate(selectRangeInfo)
                .setRangDate(startRangeInfo, endRangeInfo)
                .build();
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 and replaces the visible tab's list.
        bindData(0);
    }

    @Override
    public void onLoad() {
        // A load asks for the page after the last one requested and appends it.
        bindData(1);
    }

    /**
     * The parameter is the load mode and shadows the field type, so the tab is read as this.type
     * below; a refresh sets page 1 and two loads after it request pages 2 then 3.
     */
    private void bindData(int type) {
        this.loadType = type;
        switch (loadType) {
            case 0:
                rows = 1;
                break;
            case 1:
                rows += 1;
                break;
        }
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("StartDate", startDateText);
        maps.put("EndDate", endDateText);
        maps.put("MachineID", devicesManagerBean.getID());
        maps.put("Type", this.type);
        maps.put("Page", String.valueOf(rows));
        maps.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        // HttpPost delivers the reply to ObjectMessage under ADDOROUTCOINDETAIL.
        HttpPost("GetAddOrOutCoinDetail", maps, ADDOROUTCOINDETAIL);
    }
}
