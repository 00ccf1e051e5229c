/*
 * Shows the group-purchase records with status 3 for one activity ID within a chosen date range,
 * as an expandable list whose children are member rows fetched only when a group is opened. init
 * sets both dates to today, wires the views and date pickers, loads page 1 and builds the coin
 * dialog. bindData posts paged record requests, group clicks post member requests, and tapping a
 * member opens the dialog whose confirm button calls paiBi. Every reply comes back through
 * ObjectMessage and is routed by its request code in msg.what. That handler shares pageIndex,
 * groupPosition and the child cache map with the code that sent the request.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.app.AlertDialog;
import android.graphics.Color;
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

@ContentView(R.layout.fragment_group_purchase_succeed)
public class NewGroupPurchaseDefeatedFragment extends BaseFragment implements View.OnClickListener{
    @ViewInject(R.id.refresh)
    private SuperSwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.listView)
    private ExpandableListView listView;
    /**
     * The current group rows. A page-1 reply replaces the list, later pages append to it, and
     * onGroupClick indexes into it by group position. It stays null until the first successful
     * reply.
     */
    private ArrayList<GroupPurchaseRecordDetailBean> list;
    private ArrayList<GroupPurchaseRecordDetailBean2> list_item;
    NewGroupPurchaseSucceedDetailsAdapter2 adapter;
    /**
     * A 1-based page number. bindData(1) increments it, bindData(0) resets it, and a parse failure
     * on a later page decrements it again.
     */
    private int pageIndex = 1;
    private String id;
    @ViewInject(R.id.start_data)
    private TextView start_data;
    @ViewInject(R.id.end_data)
    private TextView end_data;
    private TimePickerView startTimePopupWindow;
    private TimePickerView finishTimePopupWindow;
    @ViewInject(R.id.select_time)
    private LinearLayout ll_selectTime;
    private String startDateText;
    private String endDateText;
    /**
     * Set by the start picker; the end picker measures its choice against it.
     */
    private Date SDate;
    private Date EDate;
    @ViewInject(R.id.tv_state)
    private TextView tv_state;
    private AlertDialog dialog;
    /**
     * The member picked in the adapter; paiBi sends nothing while it is empty.
     */
    private String MemberAccount;
    private String remark;
    /**
     * These three request codes are passed to HttpPost/HttpPost3 and matched again in
     * ObjectMessage's switch.
     */
    private final int POSTAPPGETGROUPPURCHASERECORD = 133;
    private final int POSTAPPGETGROUPPURCHASEMEMBER = 134;
    private final int PAIBI = 135;
    /**
     * The group clicked last. A member reply is cached under whatever value this holds when the
     * reply arrives.
     */
    private int groupPosition;
    Gson gson = new Gson();
    /**
     * A cache from group position to member list. A group is fetched only while its position is
     * absent, and the cache is cleared on a page-1 reload because positions then point to new
     * rows.
     */
    HashMap map = new HashMap();

    @Override
    protected void init() {
        id = getArguments().getString("ID");
        // Both fields start at today, so the first load covers today from 00:00:00 to 23:59:59.
        start_data.setText(Util.getCurrentTime("yyyy-MM-dd"));
        end_data.setText(Util.getCurrentTime("yyyy-MM-dd"));
        initView();
        // initView runs first because the reply handler needs the adapter to exist.
        bindData(0);
        creatDialog();
    }

    private void initView(){
        adapter = new NewGroupPurchaseSucceedDetailsAdapter2(mContext);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                String groupPurchaseID = list.get(groupPosition).getGroupPurchaseID();
                NewGroupPurchaseDefeatedFragment.this.groupPosition = groupPosition;
                // The member request is sent only when this position has no cached children and
                // the group ID is non-empty. Returning false keeps the list's normal expand and
                // collapse.
                if (!map.containsKey(NewGroupPurchaseDefeatedFragment.this.groupPosition) && !Util.isEmpty(groupPurchaseID)) {
                    // This local map holds the request parameters and hides the cache field of the
                    // same name.
                    HashMap map = new HashMap();
                    map.put("AppNumber", ActionURL.getAppNumber(mContext));
                    map.put("AppPassword", ActionURL.getAppPassword(mContext));
                    map.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber", ""));
                    map.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password", ""));
                    // Asking for 1000 rows on page 1 fetches up to 1000 members of the group in
                    // one request.
                    map.put("Rows", "1000");
                    map.put("Page", "1");
                    map.put("GroupID", groupPurchaseID);
                    // The signature is computed over the entries already in the map, so it must be
                    // the last one added.
                    map.put("Sign", RSAUtils.getSign2(map));
                    // Marketing calls go to the base app URL with its "BTCServer" part replaced by
                    // "BTCMarketingServer".
                    String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMarketingServer");
                    HttpPost3(url + "PostAppGetGroupPurchaseMember", map, POSTAPPGETGROUPPURCHASEMEMBER);
                }
                return false;
            }
        });
        adapter.setItemClickListener(new NewGroupPurchaseSucceedDetailsAdapter2.OnMyItemClickListener() {
            @Override
            public void onItemClick(String Account) {
                MemberAccount = Account;
                dialog.show();
            }
        });
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                bindData(0);
            }

            @Override
            public void onPullEnable(boolean enable) {
            }

            @Override
            public void onPullDistance(int distance) {

            }
        });
        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                bindData(1);
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {
            }
        });
        ll_selectTime.setOnClickListener(NewGroupPurchaseDefeatedFragment.this);
        //开始时间选择器
        startDateText = start_data.getText().toString();
        endDateText = end_data.getText().toString();
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so both pickers allow 1 January 2014 through 28 December
        // 2030.
        startDate.set(2014, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 28);
        startTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                start_data.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                SDate = date;
                start_data.setTextColor(getResources().getColor(R.color.color_585858));
                end_data.setTextColor(getResources().getColor(R.color.color_f05c28));
                // Picking a start date opens the end picker at once, and the colours mark the end
                // field as the next step.
                finishTimePopupWindow.show();
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")//设置空字符串以隐藏单位提示   hide label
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
                // This is the whole-day difference, and integer division truncates toward zero. An
                // end 12 hours before the start gives -43,200,000 / 86,400,000 = 0 and is
                // accepted; only an end a full day or more earlier gives a negative value.
                Long time = (date.getTime() - SDate.getTime()) / (24 * 60 * 60 * 1000);
                if (time < 0) {
                    SToast(getResources().getString(R.string.date_hint2));
                } else {
                    end_data.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                    EDate = date;
                    end_data.setTextColor(getResources().getColor(R.color.color_585858));
                    // A valid end date reloads from page 1 with the new range.
                    bindData(0);
                }
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")//设置空字符串以隐藏单位提示   hide label
                .setDividerColor(Color.DKGRAY)
                .setTitleText("结束日期")
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();

        // A placeholder summary before any reply. The spans 4–5, 8–9 and 15–16 each cover one of
        // the three "0" characters.
        SpannableStringBuilder builder = new SpannableStringBuilder("参团人数0人,共0元,累计退款0元");
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Orange)), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Orange)), 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Orange)), 15, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_state.setText(builder);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case POSTAPPGETGROUPPURCHASERECORD:
                try {
                    JSONObject jsonObject = null;
                    // msg.obj holds the raw reply text.
                    jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        ArrayList<GroupPurchaseRecordDetailBean> list2 = gson.fromJson(jsonObject.getJSONObject("Data").getJSONObject("GroupPurchaseList").getString("rows"), new TypeToken<ArrayList<GroupPurchaseRecordDetailBean>>() {
                        }.getType());
                        // Later pages append to the rows. Page 1 replaces them and clears the
                        // child cache, because the old positions no longer match the rows.
                        if (pageIndex > 1) {
                            list.addAll(list2);
                            adapter.setGroupList(list);
                        } else {
                            list = list2;
                            map.clear();
                            adapter.setGroupList(list2);
                        }
                        int PayPeopleNumSum = jsonObject.getJSONObject("Data").getJSONObject("GroupPurchaseSum").getInt("PayPeopleNumSum");
                        double RefundTotalAmountSum = jsonObject.getJSONObject("Data").getJSONObject("GroupPurchaseSum").getDouble("RefundTotalAmountSum");
                        double PayPriceSum = jsonObject.getJSONObject("Data").getJSONObject("GroupPurchaseSum").getDouble("PayPriceSum");
                        String s = "参团人数" + PayPeopleNumSum + "人,共" + PayPriceSum + "元,累计退款" + RefundTotalAmountSum + "元";
                        SpannableStringBuilder builder = new SpannableStringBuilder(s);
                        // The span offsets follow the fixed text pieces. With count 12, price 30.0
                        // and refund 5.0, the string is "参团人数12人,共30.0元,累计退款5.0元". The count
                        // starts at 4 (after four characters) and ends at 6. The price starts at
                        // 7+2=9 (after "人,共") and ends at 13. The refund starts at 13+2+4=19
                        // (after "元,累计退款") and ends at length−1=22, which leaves the final 元
                        // uncoloured.
                        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Orange)), 4, 4 + String.valueOf(PayPeopleNumSum).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Orange)), 7 + String.valueOf(PayPeopleNumSum).length(), 7 + String.valueOf(PayPeopleNumSum).length() + String.valueOf(PayPriceSum).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Orange)), 13 + String.valueOf(PayPeopleNumSum).length() + String.valueOf(PayPriceSum).length(), s.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_state.setText(builder);
                    } else if (SharedPreferencesUtil.getBoolean(mContext, "E/C", false)) {
                        MsgTextUtil.getInstance(myApplication).showText(msg);
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The page increment is undone so the next load-more asks for the same page
                    // again; only a JSONException takes this path.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    SToast("数据解析失败");
                } finally {
                    // Both pull indicators stop whatever the outcome, so the list never stays
                    // stuck in a loading state.
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadMore(false);
                }
                break;
            case POSTAPPGETGROUPPURCHASEMEMBER:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        list_item = gson.fromJson(jsonObject.getJSONObject("Data").getString("rows"), new TypeToken<ArrayList<GroupPurchaseRecordDetailBean2>>() {
                        }.getType());
                        map.put(groupPosition, list_item);
                        // The adapter receives the whole cache, so groups already loaded keep
                        // their children.
                        adapter.setChildList(map);
                    } else if (SharedPreferencesUtil.getBoolean(mContext, "E/C", false)) {
                        MsgTextUtil.getInstance(myApplication).showText(msg);
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case PAIBI:
                try {
                    // A non-String msg.obj would throw ClassCastException here, which this catch
                    // does not handle.
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    if (jsonObject.getInt("MsgID") == 1) {//1为请求成功
                        ToastUtils.showToast(mContext, jsonObject.getString("MsgText"));
                    } else {
                        ToastUtils.showToast(mContext, jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void bindData(int index) {
        // 1 moves to the next page and 0 restarts at page 1; any other value leaves pageIndex
        // unchanged.
        switch (index) {
            case 1:
                pageIndex++;
                break;
            case 0:
                pageIndex = 1;
                break;
        }
        HashMap map = new HashMap();
        map.put("AppNumber", ActionURL.getAppNumber(mContext));
        map.put("AppPassword", ActionURL.getAppPassword(mContext));
        map.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber", ""));
        map.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password", ""));
        map.put("Status", "3");
        // The date texts are widened to full-day bounds, so a single-day range still covers that
        // whole day.
        map.put("BeginDate", start_data.getText().toString() + " 00:00:00");
        map.put("EndDate", end_data.getText().toString() + " 23:59:59");
        map.put("ActivitiesID", id);
        map.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        map.put("Page", String.valueOf(pageIndex));
        map.put("Sign", RSAUtils.getSign2(map));
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMarketingServer");
        HttpPost3(url + "PostAppGetGroupPurchaseRecord", map, POSTAPPGETGROUPPURCHASERECORD);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_time:
                startTimePopupWindow.show();
                break;
        }
    }

    /**
     * The dialog is built once and reused, so its text fields keep the last input between shows.
     */
    private void creatDialog() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_paibi, null);
        final EditText et_paibi = (EditText) view.findViewById(R.id.et_paibi);
        final EditText et_remark = (EditText) view.findViewById(R.id.et_remark);
        Button btn_neg = (Button) view.findViewById(R.id.btn_neg);
        Button btn_pos = (Button) view.findViewById(R.id.btn_pos);
        btn_neg.setText(getResources().getString(R.string.cancel));
        btn_pos.setText(getResources().getString(R.string.confirm));
        dialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT).setView(view).create();
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_paibi.getText().length() > 0) {
                    String paibi = et_paibi.getText().toString();
                    // Amounts whose parsed value is above 9999 are rejected, and the dialog stays
                    // open for a correction.
                    if (Util.parseIntOrMax(paibi) > 9999) {
                        ToastUtils.showToast(mContext,"派币数不能超过100个");
                    } else {
                        // A blank remark is sent as an empty string, so the Note parameter is
                        // always present.
                        if (et_remark.getText().length() > 0) {
                            remark = et_remark.getText().toString();
                        } else {
                            remark = "";
                        }
                        // paiBi is called before dismiss; it can still refuse if no member account
                        // is set.
                        paiBi(paibi);
                        dialog.dismiss();
                    }
                } else {
                    SToast("币数不能为空");
                }
            }
        });
    }

    private void paiBi(String paibi) {
        // Without a member account, a toast is shown and no request is sent.
        if (TextUtils.isEmpty(MemberAccount)){
            SToast("会员码为空");
            return;
        }
        HashMap<String, String> para = new HashMap<>();
        para.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber", ""));
        para.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password", ""));
        para.put("CoinPlus", paibi);
        para.put("Note", remark);
        para.put("HandleType", "5");
        para.put("MemberID", MemberAccount);
        // HandleType "5" adds CoinPlus coins to the member's account, and the reply is shown by
        // the PAIBI case.
        HttpPost("PostMachineRemoteHandle", para, PAIBI, 5,false);
    }

}
