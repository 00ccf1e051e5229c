/*
 * Shows revenue-sharing amounts per place over a chosen date range, with a grand total and paging.
 * init prepares the date pickers, then the list view, which immediately requests page 1 for today,
 * and then requests the place list. Both responses arrive in ObjectMessage, told apart by request
 * code: 501 fills the list and total, 502 fills list_place and only then builds the place picker.
 * Picking a start date opens the end picker; the range is committed to startDateText and
 * endDateText only when the end date passes both checks. Every successful date or place choice
 * reloads from page 1.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.bean.AmountSharingSelectPlaceBean;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AmountSharingDataWithAddressBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.AmountSharingAddressAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.fragment_sharing_address)
public class SharingAddressFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    @ViewInject(R.id.tv_startDate)
    private TextView tv_startDate;  //开始日期
    @ViewInject(R.id.tv_endDate)
    private TextView tv_endDate;    //结束日期
    @ViewInject(R.id.tv_total)
    private TextView tv_total;  //总收益
    @ViewInject(R.id.tv_placeName)
    private TextView tv_placeName;  //点位名称
    @ViewInject(R.id.alv_listView)
    private AutoListView alv_listView;  //多条列表

    /**
     * The start picker opens the end picker itself once a date is chosen, so the two are always
     * used as a pair.
     */
    private TimePickerView startTimePopupWindow;	//日期选择控件
    private TimePickerView finishTimePopupWindow;	//日期选择控件
    private OptionsPickerView pickerView;  //通用选择框
    private final int PostQueryRevenueSharingDayPlace = 501;    //数据列表
    private final int GetPlace = 502;   //点位
    private List<AmountSharingSelectPlaceBean> list_place = new ArrayList<>();
    private AmountSharingAddressAdapter adapter;
    private ArrayList<AmountSharingDataWithAddressBean> list = new ArrayList<>();
    /**
     * PlaceID sent with every list request; it changes only through the place picker.
     */
    private String placeId = "00000000-0000-0000-0000-000000000000";   //00000000-0000-0000-0000-000000000000为全选所有点位
    /**
     * SDate is set by the start picker and is the reference the end picker checks against; EDate
     * is set after a valid end date.
     */
    private Date EDate, SDate;	//日期
    /**
     * The committed range used by each request; both start as today and change only when an end
     * date is accepted.
     */
    private String startDateText;
    private String endDateText;
    /**
     * 1-based page number: onRefresh resets it, onLoad adds one.
     */
    private int pageIndex = 1;

    @Override
    protected void init() {
        // The time picker must run before the list view, because initListView's onRefresh reads
        // startDateText and endDateText, which would still be null.
        initTimePicker();
        initListView();
        // The place picker is built only after this request answers, in the GetPlace branch.
        getPlace();
    }

    private void initListView() {
        alv_listView.setDividerHeight(0);
        alv_listView.setOnRefreshListener(this);
        alv_listView.setOnLoadListener(this);
        adapter = new AmountSharingAddressAdapter(getContext());
        alv_listView.setAdapter(adapter);
        //进入页面默认加载数据
        onRefresh();
    }

    private void initTimePicker() {
        startDateText = Util.getCurrentTime("yyyy-MM-dd");
        endDateText = Util.getCurrentTime("yyyy-MM-dd");
        tv_startDate.setText(startDateText);
        tv_endDate.setText(endDateText);

        // 时间选择器默认为系统当前时间
        Calendar selectedDate = Calendar.getInstance();
        // 最小可选日期
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based, so this is 1 January 2014, the earliest selectable date;
        // the latest is today.
        startDate.set(2014, 0, 1);
        // 最大可选日期：今天
        Calendar endDate = Calendar.getInstance();
        //开始时间
        startTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The start label shows the picked date at once, but startDateText keeps the last
                // accepted start until the end date is confirmed.
                tv_startDate.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                SDate = date;
                // Colours move the highlight from the start field to the end field while the end
                // picker is open.
                tv_startDate.setTextColor(getResources().getColor(R.color.color_585858));
                tv_endDate.setTextColor(getResources().getColor(R.color.color_f05c28));
                finishTimePopupWindow.show();
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)//年月日
                .setLabel("年", "月", "日", "", "", "")//默认设置为年月日时分秒
                .setDividerColor(Color.DKGRAY)
                .setTitleText("开始日期")
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();

        //结束时间
        finishTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // The difference is divided into whole days with long division, so only an end
                // date at least one full day before SDate gives a negative result; that restores
                // the start label and shows a hint.
                if ((date.getTime() - SDate.getTime()) / (24 * 60 * 60 * 1000) < 0) {
                    tv_startDate.setText(startDateText);
                    SToast(getResources().getString(R.string.date_hint2));
                } else {
                    // The value from CalendarUtil.getTwoDay for the two date strings is parsed as
                    // an integer; 92 or more shows the three-month dialog and nothing is reloaded.
                    if (Integer.valueOf(CalendarUtil.getTwoDay(Util.convertDateToString(date, "yyyy-MM-dd"), Util.convertDateToString(SDate, "yyyy-MM-dd")))
                            >= 92) {
                        new AlertDialogUtils(getActivity()).builder().setTitle(getString(R.string.dialog_title))
                                .setMsg("抱歉查询日期不能超过3个月")
                                .setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Pressing OK puts both labels back to the last accepted
                                        // range, undoing the start label set by the start picker.
                                        tv_startDate.setText(startDateText);
                                        tv_endDate.setText(endDateText);
                                        tv_endDate.setTextColor(getResources().getColor(R.color.color_585858));
                                    }
                                }).show();
                    } else {
                        // The start label, set by the start picker, becomes the committed start
                        // only here, together with the new end date.
                        startDateText = tv_startDate.getText().toString();
                        endDateText = Util.convertDateToString(date, "yyyy-MM-dd");
                        tv_endDate.setText(endDateText);
                        EDate = date;
                        tv_endDate.setTextColor(getResources().getColor(R.color.color_585858));
                        //更新数据
                        onRefresh();
                    }
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)//年月日
                .setLabel("年", "月", "日", "", "", "")//默认设置为年月日时分秒
                .setDividerColor(Color.DKGRAY)
                .setTitleText("结束日期")
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
    }

    private void initSelectPlacePickerView() {
        // Local label list, separate from the list field: index 0 is the all-places entry and
        // index n is list_place entry n-1.
        final List<String> list = new ArrayList<>();
        list.add("全部");
        for (AmountSharingSelectPlaceBean bean : list_place) {
            list.add(bean.getPlaceName());
        }
        //条件选择
        pickerView = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Example: options1 0 sets the label to 全部(3) when three places are loaded and
                // restores the default placeId; options1 2 selects list_place.get(1).
                if (options1 == 0){//选择“全部”
                    if(list_place!=null&&list_place.size()>0){
                        tv_placeName.setText("全部(" + list_place.size() + ")");
                    }else {
                        tv_placeName.setText("全部");
                    }
                    placeId = "00000000-0000-0000-0000-000000000000";
                }else {
                    tv_placeName.setText(list_place.get(options1-1).getPlaceName());
                    placeId = list_place.get(options1-1).getPlaceId();
                }
                //更新数据
                onRefresh();
            }
        }).setSubmitText(getResources().getString(R.string.ok3))//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .build();

        // Only one level of options is given, so options2 and options3 in the callback are not
        // used.
        pickerView.setPicker(list);//一级选择器
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what){
            case PostQueryRevenueSharingDayPlace://点位数据列表
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        String json = jsonObject.getJSONObject("Data").getJSONArray("rows").toString();
                        // The list field is replaced by this page's rows only; earlier pages live
                        // in the adapter alone.
                        list = gson.fromJson(json, new TypeToken<ArrayList<AmountSharingDataWithAddressBean>>() {}.getType());
                        //暂无数据
                        if (list == null || list.size() <= 0){
                            // The refresh or load indicator is ended according to the current
                            // page.
                            // With no rows on the first page the list is emptied and the total shows 0.00.
                            if (pageIndex == 1) {   //当前位置是第一页，则调用本句代码
                                alv_listView.onRefreshComplete();
                                adapter.setList(new ArrayList<>());
                                tv_total.setText("0.00");
                            } else {    //不是第一页，则调用本句代码
                                alv_listView.onLoadComplete();
                            }
                            alv_listView.setResultSize(0);
                        }else {//有数据
                            //判断若记录rownum<=0，则代表合计信息
                            Iterator<AmountSharingDataWithAddressBean> iterator = list.iterator();
                            while (iterator.hasNext()){
                                AmountSharingDataWithAddressBean bean = iterator.next();
                                if (bean.getRownum() > 0){
                                    continue;
                                }
                                tv_total.setText(Util.getDecimalPoint2(Double.valueOf(bean.getDivAmountSum())));
                                iterator.remove();
                            }

                            // Page 1 replaces the adapter contents, later pages append to them.
                            if (pageIndex == 1) {   //当前位置是第一页，则调用本句代码
                                alv_listView.onRefreshComplete();
                                adapter.setList(list);
                            } else {    //不是第一页，则调用本句代码
                                alv_listView.onLoadComplete();
                                adapter.addList(list);
                            }
                            // The count is taken after summary rows are removed, so it reflects
                            // real rows only.
                            alv_listView.setResultSize(list.size());
                        }
                    } else {
                        // On a server-side failure the indicator matching the current page is
                        // ended and the server's message is shown; tv_total and the rows keep
                        // their previous values.
                        if (pageIndex == 1) {   //当前位置是第一页，则调用本句代码
                            alv_listView.onRefreshComplete();
                        } else {    //不是第一页，则调用本句代码
                            alv_listView.onLoadComplete();
                        }
                        alv_listView.setResultSize(0);
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    if (pageIndex == 1) {   //当前位置是第一页，则调用本句代码
                        alv_listView.onRefreshComplete();
                    } else {    //不是第一页，则调用本句代码
                        alv_listView.onLoadComplete();
                    }
                    alv_listView.setResultSize(0);
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case GetPlace://点位选择器
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Data");
                        // Clearing first keeps a repeated response from duplicating places in the
                        // picker.
                        list_place.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            AmountSharingSelectPlaceBean bean = new AmountSharingSelectPlaceBean();
                            // Each array element wraps its place in a Place object with ID and
                            // Name fields.
                            JSONObject json = jsonArray.getJSONObject(i).getJSONObject("Place");
                            bean.setPlaceId(json.getString("ID"));
                            bean.setPlaceName(json.getString("Name"));
                            list_place.add(bean);
                        }

                        if(list_place!=null&&list_place.size()>0){
                            // The label shows how many places the all-places choice covers, e.g.
                            // 全部(5).
                            tv_placeName.setText("全部(" + list_place.size() + ")");
                        }else {
                            tv_placeName.setText("全部");
                        }
                        //初始化点位选择器
                        initSelectPlacePickerView();
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 点击事件
     */
    @Event({R.id.ll_selectPlace,R.id.ll_selectDate})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_selectPlace://选择点位
                // pickerView stays null until the place list has loaded, so taps before that do
                // nothing.
                if (pickerView != null && !pickerView.isShowing()) {
                    pickerView.show();
                }
                break;
            case R.id.ll_selectDate:    //选择日期
                // The start field is highlighted while its picker is open; the start picker
                // callback moves the highlight to the end field.
                tv_startDate.setTextColor(getResources().getColor(R.color.color_f05c28));
                startTimePopupWindow.show();
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        //加载数据
        postQueryRevenueSharingDayPlace();
    }

    @Override
    public void onLoad() {
        pageIndex+=1;
        //加载数据
        postQueryRevenueSharingDayPlace();
    }

    /**
     * 点位数据列表
     */
    private void postQueryRevenueSharingDayPlace() {
        // The revenue-sharing service address is derived from the app URL by swapping BTCServer
        // for BTCRevenueSharingServer.
        String url = ActionURL.getAppUrl(getContext()).replace("BTCServer", "BTCRevenueSharingServer");

        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(getContext()));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(getContext()));
        params.put("PlaceID", placeId);
        // Times are appended so the start and end days are both covered in full.
        params.put("StartDate", startDateText + " 00:00:00");
        params.put("EndDate", endDateText + " 23:59:59");
        params.put("Type", "1");
        params.put("Page", String.valueOf(pageIndex));
        params.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        HttpPost5(url + "PostQueryRevenueSharingDayPlace", params, PostQueryRevenueSharingDayPlace, 5, false);
    }

    /**
     * 获取点位选择器
     */
    private void getPlace(){
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        // An empty search string is sent for the place name or address.
        params.put("PlaceNameOrAddress", "");
        // Unlike the list request, only the method name is passed here, not a full URL.
        HttpPost4("GetPlaceListNew", params, GetPlace);
    }

}
