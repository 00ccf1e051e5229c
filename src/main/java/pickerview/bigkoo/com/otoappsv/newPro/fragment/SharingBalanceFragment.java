/*
 * Shows a paged list of revenue-sharing transfer records for a chosen date range and person, with
 * three totals above the list. On init it sets both dates to today, wires the list's refresh and
 * load-more callbacks, and fires the first transfer query plus a person-list query. Responses come
 * back through ObjectMessage, keyed by the request code each request passed. Picking a start date
 * leads straight into the end-date picker, and only an accepted end date commits startDateText and
 * endDateText and refreshes. pageIndex is 1 for a refresh and grows by one per load-more, which
 * decides whether results replace or extend the adapter's rows.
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
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AmountSharingDataWithBalanceBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AmountSharingSelectPeopleBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.AmountSharingBalanceAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.fragment_sharing_balance)
public class SharingBalanceFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener{

    @ViewInject(R.id.alv_listView)
    private AutoListView alv_listView;

    @ViewInject(R.id.tv_startDate)
    private TextView tv_startDate;
    @ViewInject(R.id.tv_endDate)
    private TextView tv_endDate;
    @ViewInject(R.id.tv_reach)
    private TextView tv_reach;
    @ViewInject(R.id.tv_poundage)
    private TextView tv_poundage;
    @ViewInject(R.id.tv_other)
    private TextView tv_other;

    @ViewInject(R.id.tv_people)
    private TextView tv_people;

    //开始日期
    private TimePickerView startTimePopupWindow;
    //结束日期
    private TimePickerView finishTimePopupWindow;

    /**
     * The committed query range in yyyy-MM-dd form; it changes only when an end date passes both
     * checks, so a rejected pick leaves the previous range in force.
     */
    private String startDateText;
    private String endDateText;
    /**
     * SDate holds the last picked start date, which the end-date check compares against; EDate is
     * stored but not read anywhere in this class.
     */
    private Date SDate;
    private Date EDate;

    /**
     * These request codes are passed to HttpPost5 and come back as msg.what, which is how
     * ObjectMessage tells the two responses apart.
     */
    private final int PostQueryRevenueSharingTransfer = 501;
    private final int PostQueryRevenueSharingPersonList = 502;
    /**
     * Sent as PersonUserID with every transfer query; it starts at this fixed value and is set
     * back to it when the first picker entry is chosen.
     */
    private String personUserID = "00000000-0000-0000-0000-000000000000";
    /**
     * Replaced wholesale by each successful person-list response; the picker's entries after the
     * first map to this list by index.
     */
    private List<AmountSharingSelectPeopleBean> list_people = new ArrayList<>();
    private OptionsPickerView pickerView;

    private AmountSharingBalanceAdapter adapter;

    /**
     * Holds only the most recent page as parsed, with totals rows removed; for later pages it is
     * passed to addList rather than setList.
     */
    private ArrayList<AmountSharingDataWithBalanceBean> list = new ArrayList<>();

    private int pageIndex = 1;

    @Override
    protected void init() {
        // initTimePicker must run first because the onRefresh inside initListView reads
        // startDateText and endDateText; reversed, the first request would send null in place of
        // both dates.
        initTimePicker();
        initListView();
        postQueryRevenueSharingPersonList();
    }

    private void initListView() {
        alv_listView.setDividerHeight(0);
        alv_listView.setOnRefreshListener(this);
        alv_listView.setOnLoadListener(this);
        adapter = new AmountSharingBalanceAdapter(getContext());
        alv_listView.setAdapter(adapter);

        // Loads page 1 straight away with today's range and the initial person id, before the
        // person list has arrived.
        onRefresh();

    }


    private void initTimePicker() {
        startDateText = Util.getCurrentTime("yyyy-MM-dd");
        endDateText = Util.getCurrentTime("yyyy-MM-dd");

        tv_startDate.setText(startDateText);
        tv_endDate.setText(endDateText);

        //时间选择器
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is the first month; both pickers accept dates from
        // this day up to the current time held in endDate.
        startDate.set(2014, 0, 1);
        Calendar endDate = Calendar.getInstance();
        startTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv_startDate.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                SDate = date;
                // The start label goes back to normal and the end label is highlighted, because
                // the end-date picker opens next; it is only ever opened from here, so SDate is
                // always set before the end check reads it.
                tv_startDate.setTextColor(getResources().getColor(R.color.color_585858));
                tv_endDate.setTextColor(getResources().getColor(R.color.color_f05c28));
                finishTimePopupWindow.show();
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("开始日期")
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();


        //时间选择器
        finishTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(final Date date, View v) {

                // The millisecond difference is divided by one day with integer division, which
                // truncates toward zero, so only an end date at least a full day before the start
                // is rejected. For example, one day earlier gives -86400000 / 86400000 = -1, which
                // is below 0.
                if ((((date.getTime() - SDate.getTime()) / (24 * 60 * 60 * 1000))) < 0) {
                    tv_startDate.setText(startDateText);
                    SToast(getResources().getString(R.string.date_hint2));
                    return;
                }
                String Sdate = Util.convertDateToString(SDate, "yyyy-MM-dd");
                String Edate = Util.convertDateToString(date, "yyyy-MM-dd");
                // CalendarUtil.getTwoDay returns a string for the two formatted dates, and it is
                // parsed here; a non-numeric value would throw NumberFormatException.
                Integer halfYear = Integer.valueOf(CalendarUtil.getTwoDay(Edate, Sdate));

                // A value of 92 or more is refused with a three-month message, and nothing is
                // committed or refreshed.
                if (halfYear >= 92) {
                    new AlertDialogUtils(getActivity()).builder()
                            .setTitle(getString(R.string.dialog_title))
                            .setMsg("抱歉查询日期不能超过3个月")
                            .setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The labels are only restored when OK is pressed, so until
                                    // then the start label may still show the refused pick.
                                    tv_startDate.setText(startDateText);
                                    tv_endDate.setText(endDateText);
                                    tv_endDate.setTextColor(getResources().getColor(R.color.color_585858));
                                }
                            })
                            .show();
                    return;
                } else {
                    // The start text is read back from the label that the start callback filled
                    // from SDate, so the committed pair always matches what the user confirmed.
                    startDateText = tv_startDate.getText().toString();
                    endDateText = Util.convertDateToString(date, "yyyy-MM-dd");
                    tv_endDate.setText(endDateText);
                    EDate = date;
                    tv_endDate.setTextColor(getResources().getColor(R.color.color_585858));
                    onRefresh();
                }
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("结束日期")
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
    }


    private void initSelectPeoplePickerView(){
        // Entry 0 is a fixed label put ahead of the names, so picker position n maps to
        // list_people index n - 1.
        final List<String> peoplePV = new ArrayList<>();
        peoplePV.add("全部");
        if (list_people != null) {
            for (AmountSharingSelectPeopleBean bean: list_people) {
                peoplePV.add(bean.getPersonName());
            }
        }

        pickerView = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3,View v) {
                if (options1 == 0) {
                    if (list_people != null && list_people.size() > 0) {
                        // The count shown is the number of people loaded, not the number of
                        // transfer rows.
                        tv_people.setText("全部("+list_people.size()+")");
                    } else {
                        tv_people.setText("全部");
                    }
                    personUserID = "00000000-0000-0000-0000-000000000000";
                } else  {
                    // options1 - 1 skips the prepended label; both the name and the id come from
                    // the same list entry.
                    tv_people.setText(list_people.get(options1 - 1).getPersonName());
                    personUserID = list_people.get(options1 - 1).getPersonUserID();
                }
                // Every confirmed pick, including the same person again, restarts from page 1.
                onRefresh();
            }
        })
                .setSubmitText(getResources().getString(R.string.ok3))//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)//设置滚轮文字大小
                .build();

        pickerView.setPicker(peoplePV);//添加数据

    }



    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        JSONObject json;
        switch (msg.what){

            case PostQueryRevenueSharingPersonList:
                try {
                    json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        List<AmountSharingSelectPeopleBean> people = gson.fromJson(json.getJSONArray("Data").toString(), new TypeToken<ArrayList<AmountSharingSelectPeopleBean>>() {
                        }.getType());
                        // The picker is rebuilt from the new list below; until a first success,
                        // pickerView stays null and the select-people click does nothing.
                        list_people = people;
                        if (list_people != null && list_people.size() > 0) {
                            tv_people.setText("全部("+list_people.size()+")");
                        } else {
                            tv_people.setText("全部");
                        }
                        initSelectPeoplePickerView();
                    } else {
                        SToast(json.getString("MsgText"));
                    }
                } catch (Exception e) {
                    // A failed person-list parse is only logged: no toast is shown, and the label
                    // and picker keep their earlier state.
                    e.printStackTrace();
                }
                break;
            case PostQueryRevenueSharingTransfer:
                try {
                    json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        ArrayList<AmountSharingDataWithBalanceBean> rows = gson.fromJson(json.getJSONObject("Data").getJSONArray("rows").toString(), new TypeToken<ArrayList<AmountSharingDataWithBalanceBean>>() {
                        }.getType());
                        list = rows;
                        if (list != null && list.size() > 0) {
                            // rows with rownum <= 0 carry the totals and are removed from the list
                            Iterator<AmountSharingDataWithBalanceBean> iterator = list.iterator();
                            while (iterator.hasNext()) {
                                AmountSharingDataWithBalanceBean bean = iterator.next();
                                if (bean.getRownum() <= 0) {
                                    // Each totals row overwrites the three labels, so if more than
                                    // one arrives the last one wins; iterator.remove is used
                                    // because removing from the list while for-each looping would
                                    // throw ConcurrentModificationException.
                                    tv_reach.setText(Util.getDecimalPoint2(Double.valueOf(bean.getSucAccountAmount())));
                                    tv_poundage.setText(Util.getDecimalPoint2(Double.valueOf(bean.getSucPoundage())));
                                    tv_other.setText(Util.getDecimalPoint2(Double.valueOf(bean.getOtherAccountAmount())));
                                    iterator.remove();
                                }
                            }
                            // A refresh replaces the adapter's rows, while a load-more appends to
                            // them; each path ends its own list animation.
                            if (pageIndex == 1) {
                                alv_listView.onRefreshComplete();
                                adapter.setList(list);
                            } else {
                                alv_listView.onLoadComplete();
                                adapter.addList(list);
                            }
                            // The size passed here is counted after the totals rows are removed,
                            // so a page of only totals rows reports 0.
                            alv_listView.setResultSize(list.size());
                        } else {
                            // An empty later page keeps the rows and totals already shown; only an
                            // empty first page clears them.
                            if (pageIndex == 1) {
                                alv_listView.onRefreshComplete();
                                adapter.setList(new ArrayList<AmountSharingDataWithBalanceBean>());
                                tv_reach.setText("0.00");
                                tv_poundage.setText("0.00");
                                tv_other.setText("0.00");
                            } else {
                                alv_listView.onLoadComplete();
                            }

                            alv_listView.setResultSize(0);
                        }
                    } else {
                        // Unlike the empty case, a server refusal resets the totals to 0.00 on any
                        // page, then shows the server's MsgText.
                        if (pageIndex == 1) {
                            alv_listView.onRefreshComplete();
                        } else {
                            alv_listView.onLoadComplete();
                        }
                        alv_listView.setResultSize(0);
                        tv_reach.setText("0.00");
                        tv_poundage.setText("0.00");
                        tv_other.setText("0.00");
                        SToast(json.getString("MsgText"));
                    }
                } catch (Exception e) {
                    if (pageIndex == 1) {
                        alv_listView.onRefreshComplete();
                    } else {
                        alv_listView.onLoadComplete();
                    }
                    alv_listView.setResultSize(0);
                    tv_reach.setText("0.00");
                    tv_poundage.setText("0.00");
                    tv_other.setText("0.00");
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * xUtils routes clicks on both containers here; picking a date always starts with the start
     * picker.
     */
    @Event({R.id.ll_selectDate, R.id.ll_selectPeople})
    private void onClick(View v){
        switch (v.getId()){

            case R.id.ll_selectDate:
                tv_startDate.setTextColor(getResources().getColor(R.color.color_f05c28));
                startTimePopupWindow.show();
                break;

            case R.id.ll_selectPeople:
                // This guard stops a second show while the picker is open, and also covers the
                // time before the person list has loaded.
                if (pickerView != null && !pickerView.isShowing()) {
                    pickerView.show();
                }

                break;


        }
    }


    @Override
    public void onRefresh() {
        pageIndex = 1;
        postQueryRevenueSharingTransfer();
    }

    @Override
    public void onLoad() {
        // The page is raised before the request, and ObjectMessage treats any page other than 1 as
        // an append.
        pageIndex++;
        postQueryRevenueSharingTransfer();
    }

    private void postQueryRevenueSharingTransfer() {
        String A_URL = ActionURL.getAppUrl(getContext());
        // Revenue-sharing requests reuse the app base URL with its server segment swapped, so a
        // base URL without "BTCServer" is sent unchanged.
        A_URL = A_URL.replace("BTCServer", "BTCRevenueSharingServer");
        Map<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(getContext()));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(getContext()));
        // The whole of both days is covered: a range of one day yields 00:00:00 to 23:59:59 on
        // that date.
        params.put("StartDate", startDateText+" 00:00:00");
        params.put("EndDate", endDateText+" 23:59:59");
        params.put("PersonUserID", personUserID);
        params.put("Page", String.valueOf(pageIndex));
        // ActionURL.PAGE_COUNT sets the page size, so page n asks for rows (n - 1) * PAGE_COUNT
        // onward.
        params.put("Rows", ActionURL.PAGE_COUNT+"");

        HttpPost5(A_URL + "PostQueryRevenueSharingTransfer", params, PostQueryRevenueSharingTransfer, 5, false);
    }

    private void postQueryRevenueSharingPersonList() {
        String A_URL = ActionURL.getAppUrl(getContext());
        A_URL = A_URL.replace("BTCServer", "BTCRevenueSharingServer");
        Map<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(getContext()));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(getContext()));

        // Only credentials are sent; the reply fills the person picker and its label.
        HttpPost5(A_URL + "PostQueryRevenueSharingPersonList", params, PostQueryRevenueSharingPersonList, 5, false);
    }
}
