/*
 * Shows one member's top-up records for a date range inside NewMemberManagementDetailActivity, as
 * a list that supports pull-to-refresh and load-more. The member comes from the "Member" argument.
 * The range defaults to today and is changed through a start picker that opens an end picker. An
 * accepted end date reloads the list. bindData records loadType and pageIndex and posts the query
 * to the member server. ObjectMessage then uses loadType to replace or append rows, and
 * finishFailedLoad undoes a failed load-more. Scrolling the list also tells the host activity when
 * to hide or show its member info.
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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MemberChonZhiBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetBranchMemberInfoBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.MemberManagement.NewMemberManagementDetailActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.MemberChonZhiAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**会员管理  二级界面  -----   充值
 * pageName: NewChonZhiFragment
 **/
@ContentView(R.layout.fragment_new_chon_zhi)
public class NewChonZhiFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    @ViewInject(R.id.listview)
    private AutoListView listview;
    //充值账单的数据
    private MemberChonZhiAdapter adapter;
    /**
     * Read from the "Member" argument in init; its getID value is sent as MemberID with every
     * request.
     */
    private PostGetBranchMemberInfoBean bean;
    //开始时间
    @ViewInject(R.id.start_data)
    private TextView startDate;
    //结束时间
    @ViewInject(R.id.end_data)
    private TextView endData;
    //获取日期的弹框
    private TimePickerView startTimePopupWindow;
    private TimePickerView finishTimePopupWindow;
    //选择日期的区域
    @ViewInject(R.id.select_time)
    private LinearLayout select_time;
    //选中的开始日期
    private String sTime;
    //选中的结束日期
    private String eTime;
    /**
     * Set by the start picker and read by the end picker. The end picker only opens from the start
     * picker, so this is set before it is used.
     */
    private Date SDate;
    private Date EDate;

    /**
     * The host activity; the list's scroll offset drives its member-info area.
     */
    private NewMemberManagementDetailActivity activity;

    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException if this fragment is attached to any other activity.
        activity = (NewMemberManagementDetailActivity) context;
        super.onAttach(context);
    }

    @Override
    protected void init() {
        bean = (PostGetBranchMemberInfoBean) getArguments().getSerializable("Member");
        initView();
        // Loads the first page as a refresh, using today's date in both labels.
        bindData(0);
    }

    //初始化下拉刷新的布局
    private void initView() {
        adapter = new MemberChonZhiAdapter(mContext);
        listview.setDividerHeight(0);
        listview.setOnRefreshListener(this);
        listview.setOnLoadListener(this);
        listview.setAdapter(adapter);

        // Dragging up (offset zero or less) hides the member info if isHideDate reports false.
        // Dragging down shows it again, but only when isHideDate is true and the list is scrolled
        // to its first row.
        listview.setOnMoveOffectListener(new AutoListView.OnMoveOffectListener() {
            @Override
            public void onMoveOffect(float moveOffect) {
                LogUtils.i("NewChonZhiFragment   moveOffect: "+moveOffect);
                if (moveOffect <= 0 && !activity.isHideDate()){
                    activity.setMemberInfoShow(false);
                }else if(moveOffect > 0 && activity.isHideDate() && listview.getFirstVisiblePosition() == 0){
                    activity.setMemberInfoShow(true);
                }
            }
        });

        // The labels themselves hold the range, and bindData reads them. sTime/eTime keep the last
        // accepted copy for restoring after a rejected pick.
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


    /**日期选择的弹框
     *
     */
    private void initTimePickerView() {
        //当前时间
        Calendar selectedDate = Calendar.getInstance();
        //起始时间
        Calendar startDate = Calendar.getInstance();
        // Selectable range is 2014-01-01 to 2030-12-28; Calendar months are zero-based.
        startDate.set(2014, 0, 1);
        //结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 28);

        startTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                NewChonZhiFragment.this.startDate.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                // Only the label and SDate change here; sTime is not updated until the end pick is
                // accepted.
                SDate = date;
                NewChonZhiFragment.this.startDate.setTextColor(getResources().getColor(R.color.color_585858));
                endData.setTextColor(getResources().getColor(R.color.color_f05c28));
                finishTimePopupWindow.show();
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)//设置分割线的颜色
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getString(R.string.ok3))//确认按钮文字
                .setTitleText(getString(R.string.member_start_date))//标题文字
                .setContentSize(20)//滚轮文字大小
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间*/
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .build();

        // The local Calendar variables named startDate/endDate shadow the TextView field
        // startDate, so the field is reached through NewChonZhiFragment.this.
        finishTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //判断结束时间是否小于开始时间
                long days = (date.getTime() - SDate.getTime()) / (1000 * 60 * 60 * 24);
                // The difference is in whole days using integer division, so an end date up to one
                // day before the start truncates to 0 and passes. A negative value restores the
                // start label to sTime.
                if (days < 0) {
                    SToast(getResources().getString(R.string.date_hint2));
                    NewChonZhiFragment.this.startDate.setText(sTime);
                    endData.setTextColor(getResources().getColor(R.color.color_585858));
                } else {
                    //查询范围不能超过3个月
                    String date2 = Util.convertDateToString(date, "yyyy-MM-dd");
                    String startTime = Util.convertDateToString(SDate, "yyyy-MM-dd");
                    // CalendarUtil.getTwoDay compares the end and start strings. Its result is
                    // parsed with Integer.valueOf, which throws NumberFormatException on
                    // non-numeric text, and this callback does not catch that.
                    String date3 = CalendarUtil.getTwoDay(date2, startTime);
                    // Unlike the balance screen, exactly 92 is accepted here; only values above 92
                    // show the dialog.
                    if (Integer.valueOf(date3) > 92) {
                        new AlertDialogUtils(getActivity()).builder().setTitle("抱歉查询日期不能超过3个月")
                                .setMsg(getString(R.string.dialog_hint12) + "\n" + Util.getWebUrl(mContext) + "\n如有不便之处，敬请原谅！")
                                .setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NewChonZhiFragment.this.startDate.setText(sTime);
                                        endData.setText(eTime);
                                        endData.setTextColor(getResources().getColor(R.color.color_585858));
                                    }
                                }).show();
                    } else {
                        // On success the labels become the new accepted range, sTime/eTime are
                        // updated to match, and the list reloads from page 1.
                        endData.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                        EDate = date;
                        sTime = NewChonZhiFragment.this.startDate.getText().toString();
                        eTime = endData.getText().toString();
                        endData.setTextColor(getResources().getColor(R.color.color_585858));
                        bindData(0);
                    }
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)//设置分割线的颜色
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getString(R.string.ok3))//确认按钮文字
                .setTitleText(getString(R.string.member_end_date))//标题文字
                .setContentSize(20)//滚轮文字大小
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间*/
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .build();
    }


    /**处理会员充值流水的返回数据
     *
     * @param msg
     */
    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        // Only MsgID 1 is treated as success; any other MsgID shows MsgText and goes to
        // finishFailedLoad.
        if (msg.what == PostGetMemberConsume) {
            try {
                // msg.obj is cast to String. Only JSONException is caught, so any other exception
                // thrown while parsing is not handled here.
                JSONObject jsonObject = new JSONObject((String) msg.obj);
                if (jsonObject.getInt("MsgID") == 1) {
                    JSONObject data = jsonObject.getJSONObject("Data");
                    String rows = data.getString("rows");
                    ArrayList<MemberChonZhiBean> memberConsumeInfolist = gson.fromJson(rows, new TypeToken<ArrayList<MemberChonZhiBean>>() {
                    }.getType());
                    // loadType 0 replaces the list after a refresh; loadType 1 appends after a
                    // load-more.
                    if (loadType == 0) {
                        listview.onRefreshComplete();
                        adapter.setList(memberConsumeInfolist);
                    } else if (loadType == 1) {
                        listview.onLoadComplete();
                        adapter.addList(memberConsumeInfolist);
                    }
                    // Reports the size of the page just received; a null list from Gson would
                    // throw here.
                    listview.setResultSize(memberConsumeInfolist.size());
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
     * Ends whichever animation is pending. After a failed load-more it also lowers pageIndex, so
     * the next load-more asks for the same page again.
     */
    private void finishFailedLoad() {
        if (loadType == 1) {
            pageIndex--;
            listview.onLoadComplete();
        } else {
            listview.onRefreshComplete();
        }
    }

    /**
     * The starting value is never sent, because the first call is always bindData(0), which sets
     * pageIndex to 1.
     */
    private int pageIndex = -1;

    @Override
    public void onRefresh() {
        bindData(0);
    }

    @Override
    public void onLoad() {
        bindData(1);
    }

    /**
     * 0代表下拉刷新    1代表加载更多
     */
    private int loadType = -1;

    /**
     * Request code passed to HttpPost2; ObjectMessage only handles replies tagged with it.
     */
    private final int PostGetMemberConsume = 501;

    /**获取会员的充值流水
     *
     */
    private void bindData(int loadType) {
        // Stored in the field so that ObjectMessage and finishFailedLoad know whether this reply
        // was for a refresh or a load-more.
        this.loadType = loadType;
        if (loadType == 0) {
            pageIndex = 1;
        } else if (loadType == 1) {
            pageIndex++;
        }
        String url = ActionURL.getAppUrl(mContext);
        // Member queries go to a different server path, made by replacing "BTCServer" in the app
        // URL with "BTCMemberServer".
        String memberUrl = url.replace("BTCServer", "BTCMemberServer");
        HashMap<String, String> hashMap = new HashMap<>();
        // The range is read from the labels, and times are appended so that both the start day and
        // the end day are included in full.
        hashMap.put("StartTime", startDate.getText().toString() + " 00:00:00");
        hashMap.put("EndTime", endData.getText().toString() + " 23:59:59");
        hashMap.put("MemberID", bean.getID());
        //0代表充值流水
        hashMap.put("Type","0");
        hashMap.put("Page", String.valueOf(pageIndex));
        hashMap.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        HttpPost2(memberUrl + "PostGetMemberConsume", hashMap, PostGetMemberConsume);  //获取会员充值流水记录
    }

}
