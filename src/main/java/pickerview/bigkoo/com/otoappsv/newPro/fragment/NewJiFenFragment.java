/*
 * Lists one member's point records for a chosen date range in a pull-to-refresh, load-more list.
 * init reads the member from the fragment arguments and requests page 1 for today. The date
 * pickers run start then end, check the span and request page 1 again. bindData stores loadType
 * and pageIndex, and ObjectMessage reads them when the response arrives to choose between
 * replacing rows, appending rows or rolling the page back on failure. sTime and eTime keep the
 * last accepted range so a rejected pick can be undone.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MemberJiFenBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetBranchMemberInfoBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.MemberManagement.NewMemberManagementDetailActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.MemberJiFenAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 会员积分
 */
@ContentView(R.layout.fragment_new_ji_fen)
public class NewJiFenFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    @ViewInject(R.id.listview)
    private AutoListView listview;
    @ViewInject(R.id.start_data)
    private TextView startDate;
    @ViewInject(R.id.end_data)
    private TextView endData;

    /**
     * SDate is set by the start picker's callback before that callback opens the end picker, which
     * needs it to compute the span.
     */
    private Date EDate,SDate;
    /**
     * Last accepted start and end label texts, used to restore the labels when a new range is
     * rejected.
     */
    private String sTime,eTime;
    private NewMemberManagementDetailActivity activity;
    private PostGetBranchMemberInfoBean bean;
    private MemberJiFenAdapter adapter;
    @ViewInject(R.id.select_time)
    private LinearLayout select_time;

    /**
     * Written by bindData before each request and read back by ObjectMessage and finishFailedLoad;
     * loadType 0 means refresh from page 1, and 1 means load-more of the next page.
     */
    private int pageIndex = -1;
    private int loadType = -1;
    private TimePickerView startTimePopupWindow,finishTimePopupWindow;

    @Override
    public void onAttach(Context context) {
        // The cast requires the host to be a NewMemberManagementDetailActivity; the header show
        // and hide calls below go through it.
        activity = (NewMemberManagementDetailActivity) context;
        super.onAttach(context);
    }

    @Override
    protected void init() {
        // Arguments must carry the member under the key "Member"; its ID is sent with every
        // request.
        bean = (PostGetBranchMemberInfoBean) getArguments().getSerializable("Member");
        initView();
        bindData(0);

    }

    private void initView() {
        adapter = new MemberJiFenAdapter(mContext);
        listview.setDividerHeight(0);
        listview.setOnRefreshListener(this);
        listview.setOnLoadListener(this);
        listview.setAdapter(adapter);
        listview.setOnMoveOffectListener(new AutoListView.OnMoveOffectListener() {
            @Override
            public void onMoveOffect(float moveOffect) {
                LogUtils.i("NewJiFenFragment   moveOffect: " + moveOffect);
                // A non-positive move offset collapses the member info if it is showing. A
                // positive offset expands it again only when the first visible row is position 0,
                // so dragging down mid-list does not reopen it.
                if (moveOffect <= 0 && !activity.isHideDate()) {
                    activity.setMemberInfoShow(false);
                } else if (moveOffect > 0 && activity.isHideDate() && listview.getFirstVisiblePosition() == 0) {
                    activity.setMemberInfoShow(true);
                }
            }
        });
        // Both ends default to today, so the first request covers only the current day.
        startDate.setText(Util.getCurrentTime("yyyy-MM-dd"));
        endData.setText(Util.getCurrentTime("yyyy-MM-dd"));
        sTime = startDate.getText().toString();
        eTime = endData.getText().toString();
        initTimePickerView();
        //开始时间
        select_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One tap walks through both pickers: the start label is highlighted and the start
                // picker opens, and picking a start then opens the end picker.
                startDate.setTextColor(getResources().getColor(R.color.color_f05c28));
                startTimePopupWindow.show();
            }
        });
    }

    private void initTimePickerView() {
        //实例化自定义等宽的时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar minDate = Calendar.getInstance();
        //最小时间初始化
        minDate.set(2014, 0, 1);
        //最大时间初始化
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(2030, 11, 31);
        // Choosing a start updates only the start label and SDate; nothing is requested until an
        // end date is accepted.
        startTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                startDate.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                SDate = date;
                startDate.setTextColor(getResources().getColor(R.color
                        .color_585858));
                endData.setTextColor(getResources().getColor(R.color.color_f05c28));
                finishTimePopupWindow.show();
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("开始日期")
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(minDate, maxDate)
                .build();
        finishTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(final Date date, View v) {//选中事件回调
                // Whole days from start to end, by long division over 86,400,000 ms per day; a
                // negative value means the end is at least a day before the start, e.g. an end
                // three days earlier gives -3.
                long l = (date.getTime() -SDate.getTime()) / (1000 * 60 * 60 * 24);
                if (l < 0) {
                    SToast(getResources().getString(R.string.date_hint2));
                    // Only the start label needs rolling back here, since the end label has not
                    // been changed yet.
                    startDate.setText(sTime);
                    endData.setTextColor(getResources().getColor(R.color.color_585858));
                } else {
                    // The span is computed again by CalendarUtil.getTwoDay on the formatted dates
                    // and parsed as an integer; more than 92 days is rejected, so 92 passes and 93
                    // shows the dialog.
                    int day = Integer.valueOf(CalendarUtil.getTwoDay(Util.convertDateToString(date, "yyyy-MM-dd"),Util.convertDateToString
                            (SDate,"yyyy-MM-dd")));

                    if (day > 92) {
                        new AlertDialogUtils(getActivity()).builder().setTitle("抱歉查询日期不能超过3个月")
                                .setMsg(getString(R.string.dialog_hint12)+"\n"
                                        +Util.getWebUrl(mContext)+"\n"
                                        +"如有不便之处，敬请原谅！")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Rejection restores both labels to the last accepted
                                        // range, and the list keeps its current data.
                                        startDate.setText(sTime);
                                        endData.setText(eTime);
                                        endData.setTextColor(getResources().getColor(R.color.color_585858));
                                    }
                                }).show();
                    } else {
                        endData.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                        EDate = date;
                        // Only an accepted range becomes the new rollback point, and page 1 is
                        // then fetched for it.
                        sTime = startDate.getText().toString();
                        eTime = endData.getText().toString();
                        endData.setTextColor(getResources().getColor(R.color
                                .color_585858));
                        bindData(0);
                    }
                }
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("结束日期")
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(minDate, maxDate)
                .build();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gs = new Gson();
        // Only responses tagged with the id passed in bindData are handled; MsgID 1 means success,
        // and the rows are read from Data.rows.
        if (msg.what == PostGetMemberConsume) {
            try {
                JSONObject jsonObject = new JSONObject((String) msg.obj);
                if (jsonObject.getInt("MsgID") == 1) {
                    Type type = new TypeToken<ArrayList<MemberJiFenBean>>() {
                    }.getType();
                    JSONObject data = jsonObject.getJSONObject("Data");
                    ArrayList<MemberJiFenBean> list = gs.fromJson(data.getString("rows"), type);
                    if (list != null && list.size() > 0) {
                        // 去掉行号为0的记录
                        Iterator<MemberJiFenBean> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            // Rows whose rownum is 0 are dropped before display, and the count
                            // reported to the list is the count left after this filtering.
                            if (iterator.next().getRownum() == 0) {
                                iterator.remove();
                            }
                        }
                        // loadType decides the merge: a refresh replaces the adapter's rows and a
                        // load-more appends them, and each ends its matching list indicator.
                        if (loadType == 0) {
                            listview.onRefreshComplete();
                            adapter.setList(list);
                        } else if (loadType == 1) {
                            listview.onLoadComplete();
                            adapter.addList(list);
                        }

                        listview.setResultSize(list.size());
                    } else {
                        listview.onRefreshComplete();
                        listview.setResultSize(0);
                    }
                } else {
                    ToastUtils.showToast(mContext, jsonObject.getString("MsgText"));
                    finishFailedLoad();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                finishFailedLoad();
            }
        }
    }

    /**
     * Undoes the page step of a failed load-more so a retry asks for the same page: page 2 fails,
     * pageIndex returns to 1, and the next load asks for 2 again. A failed refresh only stops the
     * indicator.
     */
    private void finishFailedLoad() {
        if (loadType == 1) {
            pageIndex--;
            listview.onLoadComplete();
        } else {
            listview.onRefreshComplete();
        }
    }

    @Override
    public void onRefresh() {
        bindData(0);
    }

    @Override
    public void onLoad() {
        bindData(1);
    }

    /**
     * Request id passed to HttpPost2 and matched against msg.what in ObjectMessage.
     */
    private final int PostGetMemberConsume = 501;

    private void bindData(int aLoadType) {
        loadType = aLoadType;
        if (aLoadType == 0) {
            // A refresh restarts at page 1, and a load-more advances one page, e.g. from 1 to 2.
            pageIndex = 1;
        } else if (aLoadType == 1) {
            pageIndex++;
        }
        // The member service endpoint is the app URL with BTCServer replaced by BTCMemberServer.
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMemberServer");
        Map<String, String> params = new HashMap<>();
        params.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber", ""));
        params.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password", ""));
        // The range comes from the labels, widened to cover the whole first and last day.
        params.put("StartTime", startDate.getText().toString() + " 00:00:00");
        params.put("EndTime", endData.getText().toString() + " 23:59:59");
        params.put("MemberID", bean.getID());
        params.put("Type", "4");
        params.put("Page", String.valueOf(pageIndex));
        // Page size comes from ActionURL.PAGE_COUNT.
        params.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        HttpPost2(url + "PostGetMemberConsume", params, PostGetMemberConsume);
    }

}
