/*
 * Shows a member's coin-dispensing records for a chosen date range in a paged, pull-to-refresh
 * list, and lets permitted users dispense coins to that member. init reads the member from the
 * arguments, wires up the list, date pickers and buttons, and sends the first query. It may also
 * request PDA machine info. Each request carries a code, and ObjectMessage switches on that code
 * to apply the reply. The fields loadType and pageIndex link each list request to how its rows are
 * merged. For PDA members, placeID must be filled from the machine-info reply before the dispense
 * dialog will open.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MemberPaiBiBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetBranchMemberInfoBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.MemberManagement.NewAllPaiBiActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.MemberManagement.NewMemberManagementDetailActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.Constants;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.PDASimpleRegisterInfo;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.MemberPaiBiAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.fragment_new_pai_bi)
public class NewPaiBiFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener{
    public NewPaiBiFragment() {
    }

    @ViewInject(R.id.tv_coin)
    private TextView coin;

    @ViewInject(R.id.tv_count)
    private TextView count;

    @ViewInject(R.id.listview)
    private AutoListView listView;

    /**
     * Member whose records are listed, read from the "Member" argument; its ID, WXOpenID and head
     * image URL drive every request and the adapter.
     */
    private PostGetBranchMemberInfoBean bean;
    private MemberPaiBiAdapter adapter;
    /**
     * One-based page number sent to the server: set to 1 on refresh, raised by one on load-more,
     * and lowered again when a load-more fails.
     */
    private int pageIndex = -1;
    /**
     * Request codes passed with each post and matched in ObjectMessage's switch.
     */
    private final int PostGetMemberConsume = 501;
    private final int PaiBi = 502;
    private final int PostAll = 1001;

    /**
     * 0 means refresh, 1 means load more, and -1 means no request yet; the reply handler uses it
     * to choose between replacing and appending rows.
     */
    private int loadType = -1;

    private AlertDialog dialog;
    private String remark = "";
    /**
     * SDate is set by the start picker and is what the end picker measures against; EDate holds
     * the last accepted end date.
     */
    private Date SDate, EDate;
    /**
     * Text of the last accepted range, used to restore the labels when a new end date is refused.
     */
    private String sTime, eTime;
    /**
     * Chooses how the member is identified when dispensing, and whether a placeID is needed first.
     */
    private boolean pdaMember;
    /**
     * Filled from the PDA machine-info reply; while it stays empty, the dispense button
     * re-requests that info instead of opening the dialog.
     */
    private String placeID = "";

    private TimePickerView finishTimePopupWindow, startTimePopupWindow;

    @ViewInject(R.id.select_time)
    private LinearLayout select_time;

    @ViewInject(R.id.start_data)
    private TextView startDate;

    @ViewInject(R.id.end_data)
    private TextView endData;

    @ViewInject(R.id.btn_paibi)
    private Button paibi;

    @ViewInject(R.id.tv_all)
    private TextView all;

    private NewMemberManagementDetailActivity activity;

    @Override
    public void onAttach(Context context) {
        // The cast runs before super, so the host must be a NewMemberManagementDetailActivity or
        // attaching throws ClassCastException; the activity is kept to show or hide the member
        // header.
        activity = (NewMemberManagementDetailActivity) context;
        super.onAttach(context);
    }

    @Override
    protected void init() {
        // bean must be read before initView, which hands its image URL and WXOpenID to the
        // adapter; missing arguments would throw NullPointerException.
        Bundle bundle = getArguments();
        bean = (PostGetBranchMemberInfoBean) bundle.getSerializable("Member");
        pdaMember = bundle.getBoolean("PDAMember");
        initView();
        // Machine info is requested up front so placeID is usually known before the user taps the
        // dispense button.
        if (pdaMember) {
            getPDARecharge();
        }
        // The first query covers today only, because initView set both labels to the current date.
        bindData(0);
        creatDialog();
    }

    private void initView() {
        adapter = new MemberPaiBiAdapter(mContext);
        adapter.setImageURL(bean.getHeadImgUrl());
        adapter.setWXOpenID(bean.getWXOpenID());
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        // As the list is dragged, a non-positive offset hides the member header if it is showing.
        // A positive offset shows it again, but only when the first row is visible.
        listView.setOnMoveOffectListener(new AutoListView.OnMoveOffectListener() {
            @Override
            public void onMoveOffect(float offect) {
                LogUtils.i("NewPaiBiFragment   moveOffect: " + offect);
                if (offect <= 0 && !activity.isHideDate()) {
                    activity.setMemberInfoShow(false);
                } else if (offect > 0 && activity.isHideDate() && listView.getFirstVisiblePosition() == 0) {
                    activity.setMemberInfoShow(true);
                }
            }
        });

        // The "ZYB" preference gates both the dispense button and the link to all records.
        boolean zyb = SharedPreferencesUtil.getBoolean(getContext(), "ZYB", false);
        if (zyb) {
            paibi.setVisibility(View.VISIBLE);
            all.setVisibility(View.VISIBLE);
        } else {
            paibi.setVisibility(View.GONE);
            all.setVisibility(View.GONE);
        }

        startDate.setText(Util.getCurrentTime("yyyy-MM-dd"));
        endData.setText(Util.getCurrentTime("yyyy-MM-dd"));
        sTime = startDate.getText().toString();
        eTime = endData.getText().toString();
        initTimePickerView();
        //时间控件
        select_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDate.setTextColor(getResources().getColor(R.color.color_f05c28));
                startTimePopupWindow.show();
            }
        });

        paibi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission "1501" is required. A PDA member with no placeID triggers a fresh
                // info request, so the user must tap again once the reply arrives. A non-PDA
                // member with no WXOpenID gets no response at all.
                if (GetAppAuthority("1501", true)) {
                    if (pdaMember) {
                        if (pdaMember && TextUtils.isEmpty(placeID)) {
                            getPDARecharge();
                        } else {
                            dialog.show();
                        }
                    } else {
                        if (!TextUtils.isEmpty(bean.getWXOpenID())) {
                            dialog.show();
                        }
                    }
                } else {
                    ToastUtils.showToast(getContext(), "没有该权限");
                }
            }
        });

        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("Member", bean);
                Util.goActivity(getActivity(), NewAllPaiBiActivity.class, bundle, false);
            }
        });
    }

    /**
     * 初始化时间选择
     */
    private void initTimePickerView() {
        // Both pickers open on today and are limited to 1 Jan 2014 through 31 Dec 2030. Calendar
        // months are zero-based, so 0 is January and 11 is December.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(2014, 0, 1);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(2030, 11, 31);
        //开始时间
        startTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Choosing a start date only updates the label and SDate, with no query. The end
                // picker opens at once, so a range is always picked start-then-end.
                startDate.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                SDate = date;
                startDate.setTextColor(getResources().getColor(R.color.color_585858));
                endData.setTextColor(getResources().getColor(R.color.color_f05c28));
                finishTimePopupWindow.show();
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.ok3))
                .setTitleText(getString(R.string.member_start_date))
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startCalendar, endCalendar)
                .build();
        //结束时间
        finishTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Whole days are computed by integer division of milliseconds, which truncates
                // toward zero. For example, an end one hour before the start gives -3600000 /
                // 86400000 = 0, so it is not refused; only a gap of a full day or more goes
                // negative.
                long time = (date.getTime() - SDate.getTime()) / (1000 * 3600 * 24);
                if (time < 0) {
                    SToast(getResources().getString(R.string.date_hint2));
                    // Only the start label is restored here; the end label keeps its previous
                    // text.
                    startDate.setText(sTime);
                    endData.setTextColor(getResources().getColor(R.color.color_585858));
                } else {
                    // Ranges longer than 92 days, per CalendarUtil.getTwoDay, are refused with a
                    // dialog. For example, 92 days is accepted and 93 is not.
                    int days = Integer.valueOf(CalendarUtil.getTwoDay(Util.convertDateToString(date, "yyyy-MM-dd"),
                            Util.convertDateToString(SDate, "yyyy-MM-dd")));
                    if (days > 92) {
                        new AlertDialogUtils(getActivity()).builder().setTitle("抱歉查询日期不能超过3个月")
                                .setMsg(getString(R.string.dialog_hint12) + "\n" + Util.getWebUrl(mContext) + "\n如有不便之处，敬请原谅！")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Dismissing the refusal restores both labels to the last
                                        // accepted range, so the next query uses that range.
                                        startDate.setText(sTime);
                                        endData.setText(eTime);
                                        endData.setTextColor(getResources().getColor(R.color.color_585858));
                                    }
                                }).show();
                    } else {
                        // An accepted end date becomes the new restore point in sTime and eTime,
                        // then the list reloads from page 1.
                        endData.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                        EDate = date;
                        sTime = startDate.getText().toString();
                        eTime = endData.getText().toString();
                        endData.setTextColor(getResources().getColor(R.color.color_585858));
                        bindData(0);
                    }
                }

            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.ok3))
                .setTitleText(getString(R.string.member_end_date))
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startCalendar, endCalendar)
                .build();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        String s = null;
        JSONObject object = null;
        Gson gson = new Gson();
        switch (msg.what) {
            case PostGetMemberConsume:
                try {
                    // The reply is JSON in which MsgID 1 means success; Data.rows is a JSON array
                    // that Gson turns into the page's records.
                    object = new JSONObject((String) msg.obj);
                    if (object.getInt("MsgID") == 1) {
                        JSONObject data = object.getJSONObject("Data");
                        ArrayList<MemberPaiBiBean> list = gson.fromJson(data.getString("rows"), new TypeToken<ArrayList<MemberPaiBiBean>>() {
                        }.getType());
                        if (loadType == 0) {//刷新
                            //最后一条为合计
                            if (list.size() > 0) {
                                count.setText(String.valueOf(list.get(list.size() - 1).getSumQty()));
                                coin.setText(String.valueOf(list.get(list.size() - 1).getCoins()));
                                list.remove(list.size() - 1);
                            }
                            listView.onRefreshComplete();
                            adapter.setList(list);
                        } else if (loadType == 1) {//加载
                            listView.onLoadComplete();
                            adapter.addList(list);
                        }
                        // For a refresh, this passes the record count after the totals row was
                        // taken out.
                        listView.setResultSize(list.size());
                    } else {
                        s = object.getString("MsgText");
                        ToastUtils.showToast(mContext, s);
                        // On a server-side failure, the server's message is shown and the paging
                        // state is rolled back.
                        finishFailedLoad();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply is rolled back the same way as a server error.
                    finishFailedLoad();
                }
                break;
            case PaiBi:
                try {
                    object = new JSONObject((String) msg.obj);
                    // Both outcomes show the server's MsgText. The finally block reloads page 1
                    // even when the reply cannot be parsed, so the list always reflects the latest
                    // dispense attempt.
                    if (object.getInt("MsgID") == 1) {
                        ToastUtils.showToast(mContext, object.getString("MsgText"));
                    } else {
                        ToastUtils.showToast(mContext, object.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    bindData(0);
                }
                break;
            // PDA machine-info reply. When Data.Status is nonzero, Data.Machine is a JSON string
            // parsed into PDASimpleRegisterInfo for its PlaceID. A Status of 0 leaves placeID as
            // it was.
            case 3001:
                try {
                    object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        if (object.getJSONObject("Data").getInt("Status") != 0) {
                            String machine = object.getJSONObject("Data").getString("Machine");
                            placeID = gson.fromJson(machine, PDASimpleRegisterInfo.class).getPlaceID();
                        }
                    } else {
                        SToast(object.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Lowering pageIndex undoes the increment from bindData(1), so the next load-more asks for the
     * same page again; a failed refresh only ends the refresh state.
     */
    private void finishFailedLoad() {
        if (loadType == 1) {
            pageIndex--;
            listView.onLoadComplete();
        } else {
            listView.onRefreshComplete();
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
     * 绑定数据
     *
     * @param loadType
     */
    private void bindData(int loadType) {
        // The mode is stored so the reply handler knows whether to replace or append; a value
        // other than 0 or 1 leaves pageIndex unchanged.
        this.loadType = loadType;
        if (loadType == 0) {
            pageIndex = 1;
        } else if (loadType == 1) {
            pageIndex++;
        }
        // The member-server address comes from the app URL by replacing "BTCServer" with
        // "BTCMemberServer".
        String path = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMemberServer");
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber", ""));
        params.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password", ""));
        // The date labels are widened to whole-day bounds, from 00:00:00 on the start day to
        // 23:59:59 on the end day.
        params.put("StartTime", startDate.getText().toString() + " 00:00:00");
        params.put("EndTime", endData.getText().toString() + " 23:59:59");
        params.put("MemberID", bean.getID());
        params.put("Type", "2");
        params.put("Page", String.valueOf(pageIndex));
        // Page size is 15 rows; Type "2" selects the record kind this query asks for.
        params.put("Rows", "15");
        HttpPost2(path + "PostGetMemberConsume", params, PostGetMemberConsume);
    }


    /**
     * 会员派币
     *
     * @param count
     */
    private void paiBi(String count) {
        // Dispense request sent with HandleType "5"; CoinPlus is the count text exactly as
        // entered.
        HashMap<String, String> parames = new HashMap<String, String>();
        parames.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber", ""));
        parames.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password", ""));
        parames.put("CoinPlus", count);
        parames.put("Note", remark);
        parames.put("HandleType", "5");
        // PDA members are identified by MemberID plus the fetched placeID; other members are
        // identified by their WXOpenID, sent as MemberAccount.
        if(pdaMember) {
            parames.put("MemberID", bean.getID());
            parames.put("PlaceID", placeID);
        } else {
            parames.put("MemberAccount", bean.getWXOpenID());
        }

        // The reply comes back with the PaiBi code, which shows the message and reloads the list.
        HttpPost("PostMachineRemoteHandle", parames, PaiBi, 5, false);

    }

    /**
     * alertView dialog
     */
    private void creatDialog() {
        // The dialog is built once and reused, so the text boxes keep their previous contents
        // between openings.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_paibi, null);
        // 在此处添加view的属性设置
        final EditText et_paibi = (EditText) view.findViewById(R.id.et_paibi);
        final EditText et_remark = (EditText) view.findViewById(R.id.et_remark);
        Button btn_neg = (Button) view.findViewById(R.id.btn_neg);
        Button btn_pos = (Button) view.findViewById(R.id.btn_pos);
        btn_neg.setText(getResources().getString(R.string.cancel));
        btn_pos.setText(getResources().getString(R.string.ok3));
        // 设置自己定义的 layout
        dialog=new AlertDialog.Builder(mContext,AlertDialog.THEME_HOLO_LIGHT).setView(view).create();

        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty count is refused, and a count whose parsed value exceeds 9999 keeps the
                // dialog open with a warning.
                if (et_paibi.getText().length() > 0){//输入的币数
                    String paibi = et_paibi.getText().toString();
                    if (Util.parseIntOrMax(paibi) > 9999) {
                        ToastUtils.showToast(mContext, "派币数不能超过9999个");
                        return;
                    }
                    // remark is reset to empty when the box is blank, so an earlier note is not
                    // sent again.
                    if (et_remark.getText().length() > 0) {
                        remark = et_remark.getText().toString();
                    } else {
                        remark = "";
                    }
                    paiBi(paibi);
                    dialog.dismiss();
                } else {
                    SToast("币数不能为空");
                }
            }
        });
    }


    /**
     * 获取充值信息
     */
    private void getPDARecharge(){
        // The signed PDA request has to be built in order: Sign is computed over the map after
        // every other key is in place. Adding a key after Sign would leave that key out of the
        // signature.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        params.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber", ""));
        params.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password", ""));
        // ControlNumber is the device MAC from getMac, encrypted with RSAUtils.
        params.put("ControlNumber", RSAUtils.encrypt(getMac(), mContext));
        params.put("Sign", RSAUtils.getSign2(params));
        // The PDA server address is made the same way as the member-server one, by replacing
        // "BTCServer" with "BTCPDAServer".
        String path = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPDAServer");
        NewHttpPost(path+ Constants.URL_PDA_INFO, params, 3001);
    }




}
