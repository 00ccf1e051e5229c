/*
 * Shows a paged, date-filtered list of group-purchase records for one activity. It fetches each
 * group's member list the first time that group is expanded, and offers a dialog for sending coins
 * to a chosen member. init reads the activity ID, sets both date labels to today, wires the list,
 * refresh and date-picker callbacks, loads page one and then builds the dialog. Each request goes
 * out through the base-class HTTP helpers with a request code, and its reply comes back to
 * ObjectMessage, which switches on that code. Shared state includes pageIndex, the current record
 * list, the position-to-members cache, the last clicked groupPosition and the selected
 * MemberAccount.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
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
import pickerview.bigkoo.com.otoappsv.bean.GroupPurchaseRecordDetailBean;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GroupPurchaseRecordDetailBean2;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewGroupPurchaseSucceedDetailsAdapter2;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.SuperSwipeRefreshLayout;

/**
 * 新拼币状态 进行中
 */
@ContentView(R.layout.fragment_group_purchase_succeed)
public class NewGroupPurchaseIngFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Activity ID taken from the "ID" argument and sent as ActivitiesID with every record query.
     */
    private String id;
    /**
     * Group rows now in the adapter, indexed by group position in onGroupClick; replaced when page
     * one loads and appended to for later pages.
     */
    private ArrayList<GroupPurchaseRecordDetailBean> list;
    private ArrayList<GroupPurchaseRecordDetailBean2> list_item;
    NewGroupPurchaseSucceedDetailsAdapter2 adapter;
    /**
     * One-based page of the latest record request; bindData sets it, and a JSON failure on a later
     * page steps it back so the same page is asked for again.
     */
    private int pageIndex = 1;
    private final int POSTAPPGETGROUPPURCHASERECORD = 130;             //获取活动拼币列表    获取拼币的单数

    @ViewInject(R.id.end_data)
    private TextView end_data;
    @ViewInject(R.id.start_data)
    private TextView start_data;
    /**
     * Only the start picker sets this, and the finish picker reads it; the finish picker is opened
     * only from the start picker's callback, so it is set before it is read.
     */
    private Date SDate = null;                //开始时间
    private Date EDate = null;            //结束时间
    private String startDateText;    //开始时间字符串
    private String endDateText;    //结束时间字符串
    private TimePickerView startTimePopupWindow;
    private TimePickerView finishTimePopupWindow;

    @ViewInject(R.id.tv_state)    private TextView tv_state;
    @ViewInject(R.id.refresh)    private SuperSwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.listView)    private ExpandableListView listView;
    private final int POSTAPPGETGROUPPURCHASEMEMBER = 131;             //获取活动成员记录
    /**
     * Position of the group clicked most recently; the member reply is cached under this key when
     * it arrives.
     */
    private int groupPosition;
    Gson gson = new Gson();
    /**
     * Cache from group position (boxed Integer) to that group's member list; a present key stops a
     * second fetch, and the cache is emptied whenever page one reloads.
     */
    HashMap map = new HashMap();

    private final int PAIBI = 132;


    @ViewInject(R.id.select_time)
    private LinearLayout ll_selectTime;

    /**
     * Member code of the child row last tapped; the dialog's confirm path sends coins to this
     * member.
     */
    private String MemberAccount;//会员号
    private String remark;
    private AlertDialog dialog;

    @Override
    protected void init() {
        Bundle bundle = getArguments();
        // The fragment must be created with an arguments Bundle; without one, getArguments returns
        // null and this line throws a NullPointerException.
        id = bundle.getString("ID");

        // Both labels start at today, so the first load covers a single day, from 00:00:00 to
        // 23:59:59 of today.
        start_data.setText(Util.getCurrentTime("yyyy-MM-dd"));
        end_data.setText(Util.getCurrentTime("yyyy-MM-dd"));

        // initView has to run before bindData because the reply handler uses the adapter and the
        // refresh layout that it sets up.
        initView();
        bindData(0);
        creatDialog();
    }

    private void initView() {
        adapter = new NewGroupPurchaseSucceedDetailsAdapter2(mContext);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Reads the row behind the clicked group, so every visible group must have a
                // matching entry in list.
                String groupPurchaseID = list.get(groupPosition).getGroupPurchaseID();
                NewGroupPurchaseIngFragment.this.groupPosition =  groupPosition;
                // A cached position or an empty ID skips the fetch; both branches return false, so
                // ExpandableListView still expands or collapses the group itself.
                if (map.containsKey(NewGroupPurchaseIngFragment.this.groupPosition)||Util.isEmpty(groupPurchaseID)){
                    return false;
                }else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("AppNumber", ActionURL.getAppNumber(mContext));
                    params.put("AppPassword", ActionURL.getAppPassword(mContext));

                    params.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber", ""));
                    params.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password", ""));
                    // Asks for page 1 with 1000 rows, so up to 1000 members of the group arrive in
                    // one reply.
                    params.put("Rows","1000");
                    params.put("Page","1");
                    params.put("GroupID",groupPurchaseID);
                    // Sign is added after all other entries so that it is computed over the full
                    // parameter set.
                    params.put("Sign", RSAUtils.getSign2(params));
                    // Group-purchase calls go to the marketing server, whose URL is the app URL
                    // with "BTCServer" replaced by "BTCMarketingServer".
                    String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMarketingServer");
                    HttpPost3(url+"PostAppGetGroupPurchaseMember", params, POSTAPPGETGROUPPURCHASEMEMBER);
                }
                return false;
            }
        });
        adapter.setItemClickListener(new NewGroupPurchaseSucceedDetailsAdapter2.OnMyItemClickListener() {
            @Override
            public void onItemClick(String memberCode) {
                // Stores the member code before the dialog opens, because paiBi reads it when the
                // user confirms.
                MemberAccount = memberCode;
                dialog.show();
            }
        });

               refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page one, which also clears the member cache when
                // the reply arrives.
                bindData(0);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Push-to-load-more asks for the next page; its rows are appended to the list.
                bindData(1);
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });
        ll_selectTime.setOnClickListener(this);

        startDateText = start_data.getText().toString();
        endDateText = end_data.getText().toString();
        /**
         * 时间选择器
         */
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Both pickers allow dates from 2014-01-01 through 2030-12-28, and they open on today's
        // date.
        startDate.set(2014, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 28);
        //时间选择器
        startTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
               // Choosing a start date recolors the labels so the end label is highlighted, then
               // opens the finish picker at once; the list is not reloaded until an end date is
               // accepted.
               start_data.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
               SDate = date;
                start_data.setTextColor(getResources().getColor(R.color.color_585858));
                end_data.setTextColor(getResources().getColor(R.color.color_f05c28));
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

        finishTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Gap in whole days, using integer division that truncates toward zero. Example:
                // start on the 10th and end on the 8th at the same time of day gives -2, which
                // shows the hint and keeps the old end date.
                long time = (date.getTime() - SDate.getTime()) / 86400000L;
                if (time<0){
                    SToast(getResources().getString(R.string.date_hint2));
                }else {
                   end_data.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                   EDate = date;
                    end_data.setTextColor(getResources().getColor(R.color.color_585858));
                    // A valid end date reloads page one, and the query reads both labels as they
                    // now stand.
                    bindData(0);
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

        // Placeholder shown before the first reply. The spans cover index 4 to 5 (the people
        // count) and index 8 to 9 (the amount) of this exact text.
        SpannableStringBuilder style = new SpannableStringBuilder("正在拼单0人,共0元");
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Orange)), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Orange)), 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_state.setText(style);

    }

    @Override
    protected void ObjectMessage(Message msg) {
        JSONObject object = null;

        String MsgText = "";
        switch (msg.what) {
            case POSTAPPGETGROUPPURCHASERECORD:
                try {
                    // Record list reply; the rows sit at Data.GroupPurchaseList.rows, and the
                    // totals sit at Data.GroupPurchaseSum.
                    object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        String rows = object.getJSONObject("Data").getJSONObject("GroupPurchaseList").getString("rows");
                        ArrayList<GroupPurchaseRecordDetailBean> list_temp = gson.fromJson(rows, new TypeToken<ArrayList<GroupPurchaseRecordDetailBean>>() {
                        }.getType());
                        // Later pages are appended, which keeps earlier group positions and their
                        // cached members valid; page one replaces the list and clears the cache,
                        // because the positions now refer to new rows.
                        if (pageIndex>1){
                            list.addAll(list_temp);
                            adapter.setGroupList(list);
                        }else{
                            list = list_temp;
                            map.clear();
                            adapter.setGroupList(list_temp);
                        }

                        int sum = object.getJSONObject("Data").getJSONObject("GroupPurchaseSum").getInt("PayPeopleNumSum");
                        String s = "正在拼单"+sum+"人,共"+object.getJSONObject("Data").getJSONObject("GroupPurchaseSum").getDouble("PayPriceSum")+"元";
                        SpannableStringBuilder style = new SpannableStringBuilder(s);
                        // Span bounds follow the length of the count. Example: sum 12 and price
                        // 3.5 give "正在拼单12人,共3.5元"; the first span covers indices 4 to 6 ("12"),
                        // and the second runs from 9 to length-1 ("3.5"), leaving out 元.
                        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Orange)), 4, 4+String.valueOf(sum).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Orange)), 7+String.valueOf(sum).length(), s.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_state.setText(style);


                    } else {
                        // With the "E/C" preference on, the whole message goes to MsgTextUtil;
                        // otherwise the server's MsgText is shown as a toast.
                        if (SharedPreferencesUtil.getBoolean(mContext, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            MsgText = object.getString("MsgText");
                            SToast(MsgText);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Rolls back the page increment from a load-more, so the next load-more asks
                    // for the same page again.
                    if (pageIndex>1){
                        pageIndex--;
                    }
                    SToast("数据解析失败");
                } finally {
                    // Stops both the refresh and the load-more indicators whatever the outcome,
                    // including a failed parse.
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadMore(false);
                }
                break;
            case POSTAPPGETGROUPPURCHASEMEMBER:
                try {
                    object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        String rows = object.getJSONObject("Data").getString("rows");
                        list_item = gson.fromJson(rows, new TypeToken<ArrayList<GroupPurchaseRecordDetailBean2>>() {
                        }.getType());
                        // The reply is filed under the stored groupPosition, which is the group
                        // clicked last, and the adapter is given the whole cache.
                        map.put(groupPosition,list_item);
                        adapter.setChildList(map);
                    } else {
                        if (SharedPreferencesUtil.getBoolean(mContext, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            MsgText = object.getString("MsgText");
                            SToast(MsgText);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Coin-sending reply: the server's MsgText is shown in both the success and the
            // failure branch.
            case PAIBI:
                try {
                    object = new JSONObject((String) msg.obj);
                    if (object.getInt("MsgID") == 1) {
                        ToastUtils.showToast(mContext,object.getString("MsgText"));
                    }else{
                        ToastUtils.showToast(mContext,object.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;


        }
    }


    /**
     * Builds the record query for the chosen date range and sends it; the reply is handled in the
     * POSTAPPGETGROUPPURCHASERECORD case of ObjectMessage. Any other load value leaves pageIndex
     * as it is.
     */
    private void bindData(int load) {

        // 0: reload from the first page, 1: load the next page
        switch (load) {
            case 0:
                pageIndex = 1;
                break;
            case 1:
                pageIndex = pageIndex + 1;
                break;
        }


        HashMap<String, String> params = new HashMap<>();
        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));

        params.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber", ""));
        params.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password", ""));
        params.put("Status","2");
        // Adds times to the day labels so the range covers both days in full.
        params.put("BeginDate",start_data.getText().toString()+" 00:00:00");
        params.put("EndDate",end_data.getText().toString()+" 23:59:59");
        params.put("ActivitiesID",id);
        // Page size comes from ActionURL.PAGE_COUNT; together with Page it picks the slice of
        // records.
        params.put("Rows",ActionURL.PAGE_COUNT+"");
        params.put("Page",pageIndex+"");

        // Signed last, over every parameter added above.
        params.put("Sign", RSAUtils.getSign2(params));
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMarketingServer");
        HttpPost3(url+"PostAppGetGroupPurchaseRecord", params, POSTAPPGETGROUPPURCHASERECORD);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The start and end choice begins here; the start picker opens the finish picker in
            // turn.
            case R.id.select_time:
                startTimePopupWindow.show();
                break;
        }
    }

    /**
     * Built once from init and reused for every member tapped; the two EditTexts are not cleared,
     * so earlier input stays when the dialog opens again.
     */
    private void creatDialog(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_paibi, null);
        final EditText et_paibi = (EditText) view.findViewById(R.id.et_paibi);
        final EditText et_remark = (EditText) view.findViewById(R.id.et_remark);
        Button btn_neg = (Button) view.findViewById(R.id.btn_neg);
        Button btn_pos = (Button) view.findViewById(R.id.btn_pos);
        btn_neg.setText(getResources().getString(R.string.cancel));
        btn_pos.setText(getResources().getString(R.string.confirm));
        dialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT)
                .setView(view)
                .create();
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty coin field only shows a toast, and the dialog stays open.
                if (et_paibi.getText().length() > 0) {
                    String paibi = et_paibi.getText().toString();
                    // Values above 9999, as parsed by parseIntOrMax, show a toast and return
                    // early, leaving the dialog open for editing.
                    if (Util.parseIntOrMax(paibi)>9999){
                        ToastUtils.showToast(mContext,"派币数不能超过100个");
                        return ;
                     }
                    if (et_remark.getText().length() > 0) {
                        remark = et_remark.getText().toString();
                    } else {
                        remark = "";
                    }
                    // Sends before dismissing; if paiBi stops because MemberAccount is empty, the
                    // dialog still closes.
                    paiBi(paibi);
                    dialog.dismiss();
                } else {
                    SToast("币数不能为空");
                }
            }
        });

    }

    private void paiBi(String paibi) {

        // A member code is required; without one, the request is not sent.
        if (TextUtils.isEmpty(MemberAccount)){
            SToast("会员码为空");
            return;
        }
        // This local map hides the field map, so the member cache is left untouched.
        HashMap<String, String> map = new HashMap<>();

        map.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber", ""));
        map.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password", ""));
        map.put("CoinPlus", paibi);
        map.put("Note", remark);
        map.put("HandleType", "5");
        map.put("MemberID", MemberAccount);
        // Goes through HttpPost rather than HttpPost3, and the reply is handled in the PAIBI case
        // of ObjectMessage.
        HttpPost("PostMachineRemoteHandle", map, PAIBI, 5, false);
    }
}
