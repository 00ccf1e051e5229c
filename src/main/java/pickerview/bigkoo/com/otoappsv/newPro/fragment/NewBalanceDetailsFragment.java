/*
 * Shows the logged-in user's balance records for a chosen date range as a paged list that supports
 * pull-to-refresh and load-more. init sets up the list and the date pickers, then loads page 1.
 * Tapping the date area opens the start picker, and picking a start date opens the end picker. An
 * accepted end date stores both dates and reloads. onRefresh and onLoad set pageIndex and call
 * loadData, which posts request code 501. ObjectMessage reads the reply and uses pageIndex to
 * choose between replacing and appending rows. The startDate/endDate strings hold the last
 * accepted range; requests use them, and rejected picks restore the labels from them.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.BalanceDetailsBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewBalanceDetailsAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 余额记录页面.   NewBalanceDetailsFragment
 **/
@ContentView(R.layout.fragment_new_balance_details)
public class NewBalanceDetailsFragment extends BaseFragment implements AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener {
    /**
     * Set in onAttach; the adapter, the pickers and the alert dialog are built from it, so it must
     * be set before init runs.
     */
    private Context context;
    @ViewInject(R.id.alv_listView)
    private AutoListView listView;
    @ViewInject(R.id.ll_selectDate)
    private LinearLayout ll_selectDate;
    @ViewInject(R.id.tv_startDate)
    private TextView tv_startDate;
    @ViewInject(R.id.tv_endDate)
    private TextView tv_endDate;
    private TimePickerView startTimePopupWindow;
    private TimePickerView finishTimePopupWindow;
    private NewBalanceDetailsAdapter adapter;
    /**
     * Request code passed to HttpPost4 and matched against msg.what in ObjectMessage to pick out
     * this screen's reply.
     */
    private final int PostGetCashStatement = 501;//获取账户余额记录
    /**
     * 1 means a refresh (replace the list); higher values mean load-more pages (append).
     */
    private int pageIndex = 1;
    /**
     * Start date picked in the start picker; the end picker measures its range from this value, so
     * the end picker must only open after a start pick.
     */
    private Date sDate;
    private Date eDate;
    /**
     * Last accepted range as yyyy-MM-dd text; only a valid end pick updates it, so a rejected pick
     * can restore the labels from it.
     */
    private String startDate = "", endDate = "";
    /**
     * Parses and formats the yyyy-MM-dd strings held in startDate/endDate.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    protected void init() {
        initView();
        // Loads page 1 at once, using the default range that initView just set.
        onRefresh();
    }

    private void initView() {
        adapter = new NewBalanceDetailsAdapter(context);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);

        // The default range ends today; Util.getDateStr derives the start from it with an offset
        // of 29.
        endDate = Util.getCurrentTime("yyyy-MM-dd");
        startDate = Util.getDateStr(endDate, 29);
        tv_startDate.setText(startDate);
        tv_endDate.setText(endDate);
        initTimePicker();
        // Only the start picker is opened here; the end picker opens from the start picker's
        // selection, and that order is what makes sDate non-null when the end picker uses it.
        ll_selectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_startDate.setTextColor(getResources().getColor(R.color.color_f05c28));
                startTimePopupWindow.show();
            }
        });
    }


    /**
     * 时间选择器自定义
     */
    private void initTimePicker() {
        //初始选中时间
        Calendar selectedDate = Calendar.getInstance();
        Calendar selectedDate2 = Calendar.getInstance();
        try {
            // The field startDate is meant here, because the local Calendar of the same name is
            // only declared further down. A parse failure is caught and leaves the picker at the
            // current time.
            selectedDate.setTime(format.parse(startDate));
            selectedDate2.setTime(format.parse(endDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //起始时间
        Calendar startDate = Calendar.getInstance();
        // The picker's selectable range is fixed from 2014-01-01 to 2030-12-31; Calendar months
        // are zero-based, so 0 is January and 11 is December.
        startDate.set(2014, 0, 1);
        // 结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 31);
        // The start pick only updates the label and sDate; the stored range is left as it is until
        // the end pick is accepted.
        startTimePopupWindow = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv_startDate.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                sDate = date;
                tv_endDate.setTextColor(getResources().getColor(R.color.color_f05c28));
                finishTimePopupWindow.show();
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)//设置分割线的颜色
                .setTitleText("开始日期")//标题文字
                .setContentSize(20)//滚轮文字大小
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间*/
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .build();
        // Resets the start label to its normal colour however the picker closes.
        startTimePopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                tv_startDate.setTextColor(getResources().getColor(R.color.color_585858));
            }
        });


        finishTimePopupWindow = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //判断结束时间是否小于开始时间
                long days = (date.getTime() - sDate.getTime()) / (1000 * 60 * 60 * 24);
                // The difference is in whole days using integer division by 86,400,000 ms. A
                // negative value means the end is before the start. A gap under one full day
                // truncates to 0 and is accepted.
                if (days < 0) {
                    SToast(getResources().getString(R.string.date_hint2));
                    // Qualified with the class name because the local Calendar variables shadow
                    // the String fields. Both labels go back to the last accepted range.
                    tv_startDate.setText(NewBalanceDetailsFragment.this.startDate);
                    tv_endDate.setText(NewBalanceDetailsFragment.this.endDate);
                    tv_endDate.setTextColor(getResources().getColor(R.color.color_585858));
                } else {
                    // Compares the new end date with the start label, which already shows the new
                    // start date. The result is parsed as an integer below.
                    String date2 = CalendarUtil.getTwoDay(format.format(date), tv_startDate.getText().toString());
                    // A value of 92 or more is rejected. The labels go back to the stored range
                    // only when the dialog's button is pressed.
                    if (Integer.valueOf(date2) >= 92) {
                        new AlertDialogUtils(context).builder().setTitle(getString(R.string.dialog_title))
                                .setMsg("抱歉查询日期不能超过3个月")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        tv_startDate.setText(NewBalanceDetailsFragment.this.startDate);
                                        tv_endDate.setText(NewBalanceDetailsFragment.this.endDate);
                                        tv_endDate.setTextColor(getResources().getColor(R.color.color_585858));
                                    }
                                }).show();
                    } else {
                        // Both stored dates are updated only after both checks pass. onRefresh
                        // then queries the new range from page 1.
                        NewBalanceDetailsFragment.this.startDate = format.format(sDate);
                        NewBalanceDetailsFragment.this.endDate = Util.convertDateToString(date, "yyyy-MM-dd");
                        tv_endDate.setText(NewBalanceDetailsFragment.this.endDate);
                        eDate = date;
                        onRefresh();
                    }
                }

            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)//设置分割线的颜色
                .setTitleText("结束日期")//标题文字
                .setContentSize(20)//滚轮文字大小
                .setDate(selectedDate2)// 如果不设置的话，默认是系统时间*/
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .build();
        finishTimePopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                tv_endDate.setTextColor(getResources().getColor(R.color.color_585858));
            }
        });
    }

    @Override
    protected void ObjectMessage(Message msg) {
        // Only MsgID 1 counts as success. Every failure path, including any exception while
        // parsing, still ends the matching refresh or load animation and reports zero results.
        if (msg.what == PostGetCashStatement) {
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                int msgId = jsonObject.getInt("MsgID");
                if (msgId == 1) {
                    JSONObject data = jsonObject.getJSONObject("Data");
                    JSONArray rows = data.getJSONArray("rows");
                    Gson gson = new Gson();
                    // Gson maps the rows array straight into beans; an empty array goes to the
                    // no-results branch.
                    ArrayList<BalanceDetailsBean> beans = gson.fromJson(rows.toString(), new TypeToken<ArrayList<BalanceDetailsBean>>() {
                    }.getType());
                    if (beans != null && beans.size() > 0) {
                        if (pageIndex == 1) {
                            listView.onRefreshComplete();
                            // On a refresh, the first record is marked to show its details before
                            // the list is replaced.
                            beans.get(0).setShowDetail(true);
                            adapter.setList(beans);
                        } else {
                            listView.onLoadComplete();
                            adapter.addList(beans);
                        }
                        // Reports how many rows this page returned.
                        listView.setResultSize(beans.size());
                    } else {
                        // A page with no rows still has to end the pending refresh or load.
                        if (pageIndex == 1) {
                            listView.onRefreshComplete();
                        } else {
                            listView.onLoadComplete();
                        }
                        listView.setResultSize(0);
                    }
                } else {
                    if (pageIndex == 1) {
                        listView.onRefreshComplete();
                    } else {
                        listView.onLoadComplete();
                    }
                    listView.setResultSize(0);
                    SToast(jsonObject.getString("MsgText"));
                }
            } catch (Exception e) {
                // Catches JSON errors, missing keys and a null msg.obj alike, then shows the
                // generic HTTP error text.
                if (pageIndex == 1) {
                    listView.onRefreshComplete();
                } else {
                    listView.onLoadComplete();
                }
                listView.setResultSize(0);
                SToast(getString(R.string.http_error));
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onLoad() {
        // The page number is raised before the request is sent.
        pageIndex++;
        loadData();
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        // Credentials are read from SharedPreferences on every call; missing keys are sent as
        // empty strings.
        params.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber", ""));
        params.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password", ""));
        // Times are appended so that both the start day and the end day are included in full.
        params.put("StartDate", startDate + " 00:00:00");
        params.put("EndDate", endDate + " 23:59:59");
        params.put("Page", String.valueOf(pageIndex));
        params.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        // The reply is delivered to ObjectMessage under request code 501.
        HttpPost4("PostGetCashStatement", params, PostGetCashStatement);
    }


}
