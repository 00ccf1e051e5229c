/*
 * Shows one member's consumption records for a chosen day range as a paged, pull-to-refresh list
 * inside NewMemberManagementDetailActivity. init reads the member from the "Member" argument and
 * loads page 1 for today. A tap on select_time opens the start picker, and its selection opens the
 * end picker. The end picker checks the range and, if it accepts it, stores it in sTime/eTime and
 * reloads. bindData records in loadType whether the call is a refresh or a load, and ObjectMessage
 * uses that to replace or append rows and stop the matching indicator. List scrolling also tells
 * the host activity to hide or show its member info.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MemberTouBiBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetBranchMemberInfoBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.MemberManagement.NewMemberManagementDetailActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.MemberTouBiAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 会员管理---投币
 */
@ContentView(R.layout.fragment_new_tou_bi)
public class NewTouBiFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    @ViewInject(R.id.listview)
    private AutoListView listview;

    @ViewInject(R.id.start_data)
    private TextView startDate;
    @ViewInject(R.id.end_data)
    private TextView endData;
    @ViewInject(R.id.select_time)
    private LinearLayout select_time;
    private TimePickerView startTimePopupWindow, finishTimePopupWindow;
    /**
     * Dates chosen in the pickers; SDate is set by the start picker and read by the end picker's
     * checks.
     */
    private Date EDate;
    private Date SDate;
    /**
     * Last accepted range as yyyy-MM-dd strings; bindData queries these, and a rejected range
     * restores the labels from them.
     */
    private String sTime;
    private String eTime;

    private MemberTouBiAdapter adapter;
    /**
     * Both stay -1 until init's first bindData(0) sets the page to 1 and the type to refresh.
     */
    private int pageIndex = -1;
    private int loadType = -1;
    private PostGetBranchMemberInfoBean bean;
    private NewMemberManagementDetailActivity activity;

    @Override
    public void onAttach(Context context) {
        // The cast requires the host to be NewMemberManagementDetailActivity; any other host
        // throws ClassCastException here.
        activity = (NewMemberManagementDetailActivity) context;
        super.onAttach(context);
    }

    @Override
    protected void init() {
        // The host must supply a PostGetBranchMemberInfoBean under "Member"; bindData reads its ID
        // for every request.
        bean = (PostGetBranchMemberInfoBean) getArguments().getSerializable("Member");
        initView();
        bindData(0);
    }

    private void initView() {
        adapter = new MemberTouBiAdapter(mContext);
        listview.setDividerHeight(0);
        listview.setOnRefreshListener(this);
        listview.setOnLoadListener(this);
        listview.setAdapter(adapter);
        listview.setOnMoveOffectListener(new AutoListView.OnMoveOffectListener() {
            @Override
            public void onMoveOffect(float offect) {
                LogUtils.i("NewTouBiFragment   moveOffect: " + offect);
                // A non-positive offset hides the member info if it is showing. A positive offset
                // shows it again only when it is hidden and the list's first visible position is
                // 0, so pulling down mid-list leaves it hidden.
                if (offect <= 0 && !activity.isHideDate()) {
                    activity.setMemberInfoShow(false);
                } else if (offect > 0 && activity.isHideDate() && listview.getFirstVisiblePosition() == 0) {
                    activity.setMemberInfoShow(true);
                }
            }
        });

        // Both labels start at today, so the first query covers the current day only.
        startDate.setText(Util.getCurrentTime("yyyy-MM-dd"));
        endData.setText(Util.getCurrentTime("yyyy-MM-dd"));
        sTime = startDate.getText().toString();
        eTime = endData.getText().toString();


        initTimePickerView();
        select_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDate.setTextColor(getResources().getColor(R.color.color_f05c28));
                startTimePopupWindow.show();
            }
        });

    }

    private void initTimePickerView() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar rangeStart = Calendar.getInstance();
        // Calendar months are zero-based, so 0 and 11 here are the first and last months of the
        // range both pickers allow.
        rangeStart.set(2014, 0, 1);
        Calendar rangeEnd = Calendar.getInstance();
        rangeEnd.set(2030, 11, 28);
        startTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The start label changes at once, but sTime stays unchanged until the end picker
                // accepts the range, so a rejected range can still be undone.
                startDate.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                SDate = date;
                startDate.setTextColor(getResources().getColor(R.color.color_585858));
                endData.setTextColor(getResources().getColor(R.color.color_f05c28));
                // Choosing a start always leads into the end picker, so SDate is already set when
                // the end picker reads it.
                finishTimePopupWindow.show();
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY).setCancelText(getString(R.string.cancel)).setSubmitText(getString(R.string.ok3)).setTitleText(getString(R.string.member_start_date))
                .setContentSize(20).setDate(selectedDate).setRangDate(rangeStart, rangeEnd).build();

        //时间选择器
        finishTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Whole days between end and start, with integer division truncating toward zero.
                // An end one day earlier gives -1 and is rejected, while any gap of less than a
                // day rounds to 0 and passes.
                if (((date.getTime() - SDate.getTime()) / (24 * 3600 * 1000)) < 0) {
                    SToast(getResources().getString(R.string.date_hint2));
                } else {
                    // CalendarUtil.getTwoDay returns the day count as a string; a span of more
                    // than 92 days is refused with a dialog.
                    String day = CalendarUtil.getTwoDay(Util.convertDateToString(date, "yyyy-MM-dd"), Util.convertDateToString(SDate, "yyyy-MM-dd"));
                    if (Integer.valueOf(day) > (92)) {
                        new AlertDialogUtils(getActivity()).builder()
                                .setTitle("抱歉查询日期不能超过3个月")
                                .setMsg(getString(R.string.dialog_hint12) + "\n" + Util.getWebUrl(mContext) + "\n如有不便之处，敬请原谅！")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Confirming the dialog puts both labels back to the last
                                        // accepted range, undoing the start label set earlier; no
                                        // request is sent.
                                        startDate.setText(sTime);
                                        endData.setText(eTime);
                                        endData.setTextColor(getResources().getColor(R.color.color_585858));
                                    }
                                }).show();
                    } else {
                        endData.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                        EDate = date;
                        // The accepted range becomes the one bindData queries, and page 1 is
                        // reloaded.
                        sTime = startDate.getText().toString();
                        eTime = endData.getText().toString();
                        endData.setTextColor(getResources().getColor(R.color.color_585858));
                        bindData(0);
                    }
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY).setCancelText(getString(R.string.cancel)).setSubmitText(getString(R.string.ok3)).setTitleText(getString(R.string.member_end_date))
                .setContentSize(20).setDate(selectedDate).setRangDate(rangeStart, rangeEnd).build();
    }

    @Override
    protected void ObjectMessage(Message message) {
        Gson gson = new Gson();
        ArrayList<MemberTouBiBean> list;
        switch (message.what) {
            case PostGetMemberConsume:
                JSONObject obj = null;
                try {
                    obj = new JSONObject((String) message.obj);
                    if (obj.getInt("MsgID") == 1) {
                        JSONObject jsonObj = obj.getJSONObject("Data");
                        list = gson.fromJson(jsonObj.getString("rows"), new TypeToken<ArrayList<MemberTouBiBean>>() {
                        }.getType());
                        // loadType 0 replaces the rows after a refresh and 1 appends them after a
                        // load, and the matching indicator is stopped either way.
                        if (loadType == 0) {
                            listview.onRefreshComplete();
                            adapter.setList(list);
                        } else if (loadType == 1) {
                            listview.onLoadComplete();
                            adapter.addList(list);
                        }
                        listview.setResultSize(list.size());
                    } else {
                        // A failure MsgID still stops the active indicator and shows the server's
                        // MsgText, and an unparseable reply also stops it.
                        completeLoading();
                        ToastUtils.showToast(mContext, obj.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    completeLoading();
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Stops only the indicator that matches loadType; while loadType is -1 neither is stopped.
     */
    private void completeLoading() {
        if (loadType == 0) {
            listview.onRefreshComplete();
        } else if (loadType == 1) {
            listview.onLoadComplete();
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
     * Used as a case label, so it must stay a compile-time constant: final with a literal
     * initialiser.
     */
    private final int PostGetMemberConsume = 501;

    /**
     * 查询投币记录
     *
     * @param type 0->刷新   1->加载
     */
    private void bindData(int type) {
        // Type 0 restarts from page 1 and type 1 advances one page; after a refresh followed by
        // two loads, pageIndex is 3.
        loadType = type;
        if (type == 0) {
            pageIndex = 1;
        } else if (type == 1) {
            pageIndex++;
        }
        String URL = ActionURL.getAppUrl(mContext);
        // Member requests use a base made by replacing BTCServer with BTCMemberServer in the app
        // URL; a URL without BTCServer is used unchanged.
        String url = URL.replace("BTCServer", "BTCMemberServer");
        HashMap<String, String> hashMap = new HashMap<>();
        // Bounds come from the last accepted range (sTime/eTime), not SDate/EDate. 00:00:00 to 23:59:59 makes the end
        // day inclusive, so choosing the same day for both queries that whole day.
        hashMap.put("StartTime", sTime + " 00:00:00");
        hashMap.put("EndTime", eTime + " 23:59:59");
        hashMap.put("MemberID", bean.getID());
        hashMap.put("Type", "1");
        hashMap.put("Page", String.valueOf(pageIndex));
        hashMap.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        // HttpPost2 posts to that base plus PostGetMemberConsume, and the reply returns to
        // ObjectMessage with what 501.
        HttpPost2(url + "PostGetMemberConsume", hashMap, PostGetMemberConsume);
    }
}
