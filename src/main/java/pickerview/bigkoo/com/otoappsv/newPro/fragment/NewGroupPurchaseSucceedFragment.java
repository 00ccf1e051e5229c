/*
 * Shows the group-purchase records of one activity in an expandable list, filtered by a date
 * range, and lets the user send coins to a member. bindData requests record pages using the
 * activity ID from the fragment arguments and the dates in the two labels. Replies come back
 * through ObjectMessage, told apart by the request code passed to HttpPost3 or HttpPost. Expanding
 * a group fetches its members once and caches them in map by group position, and that cache is
 * cleared whenever page 1 is reloaded. Tapping a member stores its account and opens a dialog
 * whose confirm button sends the coin request through paiBi.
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

/**
 * 拼单记录
 */
@ContentView(R.layout.fragment_group_purchase_succeed)
public class NewGroupPurchaseSucceedFragment extends BaseFragment implements View.OnClickListener{

    @ViewInject(R.id.refresh)
    private SuperSwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.listView)
    private ExpandableListView listView;
    /**
     * 1-based page of the record list; a refresh or date change sets it to 1, load-more advances
     * it, and a page that fails to parse rolls it back.
     */
    private int pageIndex = 1;
    NewGroupPurchaseSucceedDetailsAdapter2 adapter;
    /**
     * Request codes are passed to the HTTP helpers and read back as msg.what in ObjectMessage to
     * tell the three replies apart.
     */
    private final int POSTAPPGETGROUPPURCHASERECORD = 127; // 获取拼单记录
    private final int POSTAPPGETGROUPPURCHASEMEMBER = 128;
    private final int PAIBI = 129;//派币

    Gson gson = new Gson();
    /**
     * Group rows currently in the adapter; page 1 replaces this list and later pages are appended
     * to it.
     */
    private ArrayList<GroupPurchaseRecordDetailBean> list;

    private ArrayList<GroupPurchaseRecordDetailBean2> list_item;

    private String id;
    /**
     * Raw map from group position (an Integer) to that group's member list, handed whole to the
     * adapter as child data; a present key means that group's members were already fetched.
     */
    HashMap map = new HashMap();
    @ViewInject(R.id.tv_state)
    private TextView tv_state;

    @ViewInject(R.id.select_time)
    private LinearLayout ll_selectTime;

    @ViewInject(R.id.start_data)
    private TextView start_data;
    @ViewInject(R.id.end_data)
    private TextView end_data;

    private TimePickerView startTimePopupWindow;
    private TimePickerView finishTimePopupWindow;

    /**
     * The finish picker compares against this start date. It is set before that picker can appear,
     * because the finish picker is shown only from the start picker's callback.
     */
    private Date SDate;
    private Date EDate;

    private String endDateText;
    private String startDateText;

    /**
     * Position of the group clicked last; the member reply is filed under this position whichever
     * group it was requested for.
     */
    private int groupPosition;

    @Override
    protected void init() {
        // The activity ID comes from the arguments under key ID and is sent as ActivitiesID with
        // every record request.
        id = getArguments().getString("ID");
        // Both labels start at today's date, so the first load covers only today; bindData reads
        // these labels, so they must be filled before it runs.
        start_data.setText(Util.getCurrentTime("yyyy-MM-dd"));
        end_data.setText(Util.getCurrentTime("yyyy-MM-dd"));
        initView();
        bindData(0);
        creatDialog();
    }

    private void initView() {
        adapter = new NewGroupPurchaseSucceedDetailsAdapter2(mContext);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // i indexes list directly, which lines up with the adapter's groups because the
                // adapter is given this same list.
                String groupPurchaseID = list.get(i).getGroupPurchaseID();
                groupPosition = i;
                // Members are fetched only on the first click of a group after a page-1 load;
                // later clicks reuse the cached entry and send no request.
                if(!map.containsKey(groupPosition)){
                    if(!Util.isEmpty(groupPurchaseID)){
                        // This local map is the request body and shadows the cache field of the
                        // same name inside this block.
                        HashMap map = new HashMap();
                        map.put("AppNumber", ActionURL.getAppNumber(mContext));
                        map.put("AppPassword", ActionURL.getAppPassword(mContext));
                        map.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber",""));
                        map.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password",""));
                        // A single page of up to 1000 members is requested, so members beyond that
                        // count are not fetched.
                        map.put("Rows", "1000");
                        map.put("Page", "1");
                        map.put("GroupID",groupPurchaseID);
                        // Sign is built by passing the map with every other field already in it,
                        // so new request fields belong above this line.
                        map.put("Sign",RSAUtils.getSign2(map));
                        // The base URL's BTCServer segment is swapped for BTCMarketingServer, so
                        // this request goes to a different server path than the app URL gives.
                        String AppUrl = ActionURL.getAppUrl(mContext).replace("BTCServer","BTCMarketingServer");
                        HttpPost3(AppUrl + "PostAppGetGroupPurchaseMember", map,POSTAPPGETGROUPPURCHASEMEMBER);
                    }
                }
                // Returning false lets the list expand or collapse the group as usual; members
                // arriving later appear once the adapter receives the updated map.
                return false;
            }
        });
        adapter.setItemClickListener(new NewGroupPurchaseSucceedDetailsAdapter2.OnMyItemClickListener(){

            @Override
            public void onItemClick(String MemberAccount) {

                // The account is kept in a field because the dialog is built once in creatDialog,
                // and paiBi reads the field when confirm is pressed.
                NewGroupPurchaseSucceedFragment.this.MemberAccount=MemberAccount;
                dialog.show();

            }
        });
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down refresh restarts from page 1 with the current date labels.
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
                // Pushing past the end asks for the next page, which ObjectMessage appends to
                // list.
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

        // Both pickers open on today's date.
        Calendar selectedDate = Calendar.getInstance();//当前时间

        //起始时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is the first month and 11 below is the last.
        startDate.set(2014,0,1);
        //结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030,11, 28);

        //时间选择器
        startTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                start_data.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                SDate = date;
                start_data.setTextColor(getResources().getColor(R.color.color_585858));
                end_data.setTextColor(getResources().getColor(R.color.color_f05c28));
                // Picking a start date opens the end picker right away, so a range is always
                // chosen start first; the colors mark which label is being edited.
                finishTimePopupWindow.show();
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年","月","日","","","")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("开始日期")
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .build();

        finishTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The gap is divided into whole days with long division, which truncates toward
                // zero. An end 10 hours before the start gives -36000000 / 86400000 = 0 and
                // passes; only a gap of a full day or more backwards shows the hint.
                long time = date.getTime() - SDate.getTime();
                if (time / (1000 * 60 * 60 * 24) < 0) {
                    SToast(getResources().getString(R.string.date_hint2));

                } else {
                    end_data.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                    EDate = date;
                    end_data.setTextColor(getResources().getColor(R.color.color_585858));
                    // Only a valid end date triggers a reload, and bindData then reads both label
                    // texts rather than SDate or EDate.
                    bindData(0);
                }
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年","月","日","","","")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("结束日期")
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .build();

        // Placeholder summary before any reply. In this string, index 4 is the first 0 and index 8
        // the second, so each one-character span colors one zero.
        String str="成功拼单0人,共0元";
        SpannableStringBuilder builder=new SpannableStringBuilder(str);
        ForegroundColorSpan foregroundColorSpan2=new ForegroundColorSpan(getResources().getColor(R.color.Orange));
        builder.setSpan(foregroundColorSpan2,4,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan3=new ForegroundColorSpan(getResources().getColor(R.color.Orange));
        builder.setSpan(foregroundColorSpan3,8,9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_state.setText(builder);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        JSONObject obj;
        // Each case parses msg.obj as JSON, and MsgID 1 marks success.
        switch (msg.what) {
            case POSTAPPGETGROUPPURCHASERECORD: //获取拼单记录
                try {
                    obj = new JSONObject(msg.obj.toString());
                    if (obj.getInt("MsgID") == 1) {
                        ArrayList<GroupPurchaseRecordDetailBean> allCommodityList = gson.fromJson(obj.getJSONObject("Data").getJSONObject("GroupPurchaseList").getString("rows"), new TypeToken<ArrayList<GroupPurchaseRecordDetailBean>>() {
                        }.getType());
                        // Later pages are appended so scrolling keeps earlier rows, while page 1
                        // replaces the list wholesale.
                        if (pageIndex > 1) {
                            list.addAll(allCommodityList);
                            adapter.setGroupList(list);
                        } else {
                            list = allCommodityList;
                            // Group positions change when page 1 is reloaded, so cached member
                            // lists keyed by the old positions are dropped.
                            map.clear();
                            adapter.setGroupList(list);
                        }
                        int num = obj.getJSONObject("Data").getJSONObject("GroupPurchaseSum").getInt("PayPeopleNumSum");
                        String str = "成功拼单"+ num +"人,共" + obj.getJSONObject("Data").getJSONObject("GroupPurchaseSum").getDouble("PayPriceSum") + "元";
                        SpannableStringBuilder builder=new SpannableStringBuilder(str);
                        ForegroundColorSpan foregroundColorSpan2=new ForegroundColorSpan(getResources().getColor(R.color.Orange));
                        // The spans track the number's length. For num 12 and a sum of 35.5, the
                        // string is "成功拼单12人,共35.5元": the count spans 4 to 6, the amount starts at
                        // 7+2=9, and it ends at length-1 so the last character stays uncolored.
                        builder.setSpan(foregroundColorSpan2,4,4+String.valueOf(num).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ForegroundColorSpan foregroundColorSpan3=new ForegroundColorSpan(getResources().getColor(R.color.Orange));
                        builder.setSpan(foregroundColorSpan3,7+String.valueOf(num).length(),str.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_state.setText(builder);
                    } else {
                        // On failure the stored E/C flag picks which helper shows the message:
                        // MsgTextUtil receives the whole message, otherwise the server's MsgText
                        // is toasted.
                        if (SharedPreferencesUtil.getBoolean(mContext, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(obj.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Undoes the increment made by load-more, so the next load-more asks for the
                    // same page again; page 1 is never decremented.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    SToast("数据解析失败");
                }finally {
                    // Both indicators are stopped on every path, including parse failure, so the
                    // list never stays stuck in a loading state.
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoadMore(false);
                }
                break;
            case POSTAPPGETGROUPPURCHASEMEMBER: //获取拼单详情
                try {
                    obj = new JSONObject(msg.obj.toString());
                    if (obj.getInt("MsgID") == 1) {
                        ArrayList<GroupPurchaseRecordDetailBean2> allGroupList = gson.fromJson(obj.getJSONObject("Data").getString("rows"), new TypeToken<ArrayList<GroupPurchaseRecordDetailBean2>>() {
                        }.getType());
                            list_item=allGroupList;
                            // The reply is stored under groupPosition and the whole map is handed
                            // back to the adapter, marking this group as fetched.
                            map.put(groupPosition,list_item);
                            adapter.setChildList(map);
                    } else {
                        if (SharedPreferencesUtil.getBoolean(mContext, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(obj.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case PAIBI:

                try {
                    // The coin reply's MsgText is toasted whether MsgID is 1 or not.
                    obj = new JSONObject((String) msg.obj);
                    if (obj.getInt("MsgID") == 1) {
                        ToastUtils.showToast(mContext,obj.getString("MsgText"));
                    } else {
                        ToastUtils.showToast(mContext,obj.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * loadType 0 restarts at page 1 and 1 moves to the next page; any other value keeps pageIndex
     * unchanged. The request goes out asynchronously, and its reply is handled in ObjectMessage
     * under POSTAPPGETGROUPPURCHASERECORD.
     */
    private void bindData(final int loadType) {
        switch (loadType){
            case 0:
                pageIndex = 1;
                break;
            case 1:
                pageIndex++;
                break;
        }
        HashMap map = new HashMap();
        map.put("AppNumber", ActionURL.getAppNumber(mContext));
        map.put("AppPassword", ActionURL.getAppPassword(mContext));
        map.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber",""));
        map.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password",""));
        map.put("Status", "1");
        // Day-start and day-end times make the range inclusive, so equal start and end labels
        // cover that whole day.
        map.put("BeginDate", start_data.getText().toString() + " 00:00:00");
        map.put("EndDate", end_data.getText().toString() + " 23:59:59");
        map.put("ActivitiesID", id);
        map.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        map.put("Page", String.valueOf(pageIndex));
        map.put("Sign",RSAUtils.getSign2(map));
        String AppUrl = ActionURL.getAppUrl(mContext).replace("BTCServer","BTCMarketingServer");
        HttpPost3(AppUrl + "PostAppGetGroupPurchaseRecord", map, POSTAPPGETGROUPPURCHASERECORD);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The date row opens only the start picker; the end picker follows from its callback.
            case R.id.select_time:
                startTimePopupWindow.show();
                break;
        }
    }

    private AlertDialog dialog;

    /**
     * Builds the coin dialog once, from init. The same instance is reused on each member tap, so
     * text typed earlier stays in the fields until the user edits it.
     */
    private void creatDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_paibi, null);
        final EditText et_paibi,et_remark;
        Button neg, pos;
        et_paibi = (EditText) view.findViewById(R.id.et_paibi);
        et_remark = (EditText) view.findViewById(R.id.et_remark);
        neg = (Button) view.findViewById(R.id.btn_neg);
        pos = (Button) view.findViewById(R.id.btn_pos);
        neg.setText(getResources().getString(R.string.cancel));
        pos.setText(getResources().getString(R.string.confirm));
        dialog = new AlertDialog.Builder(mContext, 3).setView(view).create();
        neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty amount only toasts and leaves the dialog open.
                if(et_paibi.getText().length()>0){
                    String Num;
                    Num = et_paibi.getText().toString();

                    // Any value that parses above 9999 is rejected with a toast and the dialog
                    // stays open.
                    if (Util.parseIntOrMax(Num) > 9999) {
                        ToastUtils.showToast(mContext,"派币数不能超过100个");
                        return;
                    }
                    //说明
                    if(et_remark.getText().length()>0){
                        remark = et_remark.getText().toString();
                    }else{
                        remark="";
                    }
                    paiBi(Num);
                    // The dialog is dismissed right after the request is started, without waiting
                    // for the reply.
                    dialog.dismiss();
                }else{
                    SToast("币数不能为空");
                }
            }
        });
    }
    private String MemberAccount;
    private String remark;
    /**
     * Sends the coin amount and remark for the member stored by the last item click; it stops with
     * a toast if no member account is set. The reply returns to ObjectMessage as PAIBI.
     */
    private void paiBi(String Number) {
        if(TextUtils.isEmpty(MemberAccount)){
            SToast("会员码为空");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", SharedPreferencesUtil.getString(mContext,"UserNumber",""));
        map.put("UserPassword", SharedPreferencesUtil.getString(mContext,"password",""));
        map.put("CoinPlus", Number);
        map.put("Note", remark);
        map.put("HandleType", "5");
        map.put("MemberID", MemberAccount);
        HttpPost("PostMachineRemoteHandle", map, PAIBI, 5, false);
    }
}
