/*
 * Collects the settings for a new promotional red packet of coins and submits them to the server.
 * init fills the weekday checkbox list, then wires the input listeners and builds four date
 * pickers that seed the default validity windows. The text watchers keep hb_count and the total
 * label in step with the amount and count fields, and the kind toggle changes how those two fields
 * are read. Pressing the confirm button runs a fixed chain of checks and then posts the form. A
 * successful response opens a follow-up activity; if that activity returns result 1, this screen
 * closes too.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.suke.widget.SwitchButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewRegPacketNewTwoBean;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.StringCheck;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.activity_newredpacket_two)
public class NewRegPacketNewTwoActivity extends BaseActivity {

    /**
     * Shows the computed total coin count, kept in step with hb_count by changeHBCountWithListener
     * and by the kind toggle.
     */
    @ViewInject(R.id.hb_totle)
    private TextView hb_totle;

    /**
     * 0 means et_dghb is the amount per packet and the total is et_dghb × et_hb. 1 means et_dghb
     * is itself the total.
     */
    private int HB_KIND;


    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_ms)
    private EditText et_ms;
    @ViewInject(R.id.et_hb)
    private EditText et_hb;
    @ViewInject(R.id.et_dghb)
    private EditText et_dghb;

    @ViewInject(R.id.tv_change_hb1)
    private TextView tv_change_hb1;
    @ViewInject(R.id.tv_change_hb2)
    private TextView tv_change_hb2;

    @ViewInject(R.id.end_data)
    private TextView end_data;
    @ViewInject(R.id.start_data)
    private TextView start_data;

    @ViewInject(R.id.tv_hb_kind)
    private TextView tv_hb_kind;

    /**
     * These two pickers set the coin validity window, which is sTime/eTime and
     * startDateText/endDateText; choosing a start time opens the end picker.
     */
    private TimePickerView startTimePopupWindow;
    private TimePickerView finishTimePopupWindow;

    /**
     * startDateText and endDateText are the coin validity bounds in the text form sent to the
     * server. sTime and eTime hold the same moments in milliseconds.
     */
    private String startDateText;
    private String endDateText;

    private long sTime;
    private long eTime;
    /**
     * Midnight at the start of the day the pickers were built, in milliseconds; onClick rejects
     * either start time earlier than this.
     */
    private long todayTime;

    /**
     * Total coins to issue, derived from et_dghb and et_hb according to HB_KIND; onClick checks it
     * against 1 and ALL_HB_COUNT.
     */
    private int hb_count;

    @ViewInject(R.id.tv_start_data)
    private TextView start_date2;
    @ViewInject(R.id.tv_end_data)
    private TextView end_date2;


    /**
     * Red packet validity window as day-only text, which PostAddProSaleRedPackets pads with
     * 00:00:00 and 23:59:59; startTime and endTime hold the matching milliseconds.
     */
    private String startDate;
    private String endDate;
    private long startTime;
    private long endTime;

    private TimePickerView startTimePopupWindow2;
    private TimePickerView finishTimePopupWindow2;

    @ViewInject(R.id.sb_shareAward)
    private SwitchButton sb_shareAward;
    @ViewInject(R.id.ll_shareAward)
    private LinearLayout ll_shareAward;
    @ViewInject(R.id.et_shareAward)
    private EditText et_shareAward;
    @ViewInject(R.id.tv_totalAward)
    private TextView tv_totalAward;


    @ViewInject(R.id.cb_sunday)
    private CheckBox cb_sunday;
    @ViewInject(R.id.cb_monday)
    private CheckBox cb_monday;
    @ViewInject(R.id.cb_tuesday)
    private CheckBox cb_tuesday;
    @ViewInject(R.id.cb_wednesday)
    private CheckBox cb_wednesday;
    @ViewInject(R.id.cb_thursday)
    private CheckBox cb_thursday;
    @ViewInject(R.id.cb_friday)
    private CheckBox cb_friday;
    @ViewInject(R.id.cb_saturday)
    private CheckBox cb_saturday;

    /**
     * Message code passed to HttpPost5 and matched again in ObjectMessage to recognise the reply
     * to the create request.
     */
    private final int PostAddProSaleRedPackets = 0x209;
    private final int ALL_HB_COUNT = 99999;//最大发放红包币数


    private String name, ms;

    /**
     * Order matters: getPrescribeSendDate sends each checked box's index in this list, so Sunday
     * must be index 0 and Saturday index 6.
     */
    private ArrayList<CheckBox> list_checkbox = new ArrayList<CheckBox>();

    private NewRegPacketNewTwoBean bean;

    /**
     * JSON array of checked weekday indexes, filled just before submission; an empty string means
     * no day is checked.
     */
    private String PrescribeSendDate = "";

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.hb_xjhb));
        // Added Sunday first to match the index meaning that getPrescribeSendDate relies on.
        list_checkbox.add(cb_sunday);
        list_checkbox.add(cb_monday);
        list_checkbox.add(cb_tuesday);
        list_checkbox.add(cb_wednesday);
        list_checkbox.add(cb_thursday);
        list_checkbox.add(cb_friday);
        list_checkbox.add(cb_saturday);
        initListener();
        initTimePickerView();

    }

    /**
     * Wires the amount, count and share-award inputs so the totals recompute on every edit, and
     * wires the toggle that switches HB_KIND.
     */
    private void initListener() {
        //红包数量or红包个数
        et_dghb.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isInteger6)});
        et_dghb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeHBCountWithListener();
            }
        });
        et_hb.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isInteger6)});
        et_hb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The packet count feeds both the coin total and the share-award maximum, so both
                // are refreshed here.
                changeHBCountWithListener();
                changeAwardCountWithListener();
            }
        });
        //切换红包种类
        tv_change_hb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching kinds also swaps the field labels, because the meaning of et_dghb
                // changes between amount per packet and total amount.
                if (HB_KIND == 0) {
                    HB_KIND = 1;
                    tv_hb_kind.setText(getResources().getString(R.string.hb_zhbbs));
                    tv_change_hb1.setText(getResources().getString(R.string.hb_random_1));//红包总数或红包总个数
                    tv_change_hb2.setText(getResources().getString(R.string.hb_random_2));

                    if (et_dghb.getText().length() > 0 && et_hb.getText().length() > 0) {
                        // In the total-amount kind, a total smaller than the packet count is not
                        // kept. With 5 and 10, both fields are cleared and the total is reset to
                        // 0. With 20 and 10, the total becomes 20. Clearing the fields also fires
                        // their watchers.
                        if (Integer.parseInt(et_dghb.getText().toString()) < Integer.parseInt(et_hb.getText().toString())) {
                            et_dghb.setText("");
                            et_hb.setText("");
                            hb_totle.setText("0");
                            hb_count = 0;
                        } else {
                            hb_count = Integer.valueOf(et_dghb.getText().toString());
                            hb_totle.setText(String.valueOf(hb_count));
                        }
                    }
                } else if (HB_KIND == 1) {
                    HB_KIND = 0;
                    tv_hb_kind.setText(getResources().getString(R.string.hb_dghbbs));
                    tv_change_hb1.setText(getResources().getString(R.string.hb_fixed_1));//红包单个 or 红包个数
                    tv_change_hb2.setText(getResources().getString(R.string.hb_fixed_2));

                    if (!TextUtils.isEmpty(et_dghb.getText().toString()) && !TextUtils.isEmpty(et_hb.getText().toString())) {
                        // Back in the per-packet kind the total is the product, so 20 per packet
                        // across 10 packets gives 200.
                        hb_count = Integer.valueOf(et_dghb.getText().toString()) * Integer.valueOf(et_hb.getText().toString());
                        hb_totle.setText(String.valueOf(hb_count));
                    }
                }
                // Recomputes once more under the new kind so the label matches whatever the fields
                // now hold.
                changeHBCountWithListener();
            }
        });


        //红包分享奖励
        et_shareAward.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isInteger6)});
        sb_shareAward.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    // ll_shareAward's visibility doubles as the share-award flag read by onClick
                    // and PostAddProSaleRedPackets, so it must follow the switch.
                    ll_shareAward.setVisibility(View.VISIBLE);
                    tv_totalAward.setVisibility(View.VISIBLE);
                } else {
                    ll_shareAward.setVisibility(View.GONE);
                    tv_totalAward.setVisibility(View.GONE);
                }
                changeAwardCountWithListener();
            }
        });
        et_shareAward.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeAwardCountWithListener();
            }
        });
    }

    /**
     * Leaves hb_count untouched and shows 0 when either field is empty; otherwise computes it per
     * HB_KIND and mirrors it into hb_totle.
     */
    private void changeHBCountWithListener() {
        if (et_dghb.getText().toString().length() == 0 || et_hb.getText().toString().length() == 0) {
            hb_totle.setText("0");
        } else {
            if (HB_KIND == 0) {
                hb_count = Integer.valueOf(et_dghb.getText().toString()) * Integer.valueOf(et_hb.getText().toString());
            } else if (HB_KIND == 1) {
                hb_count = Integer.valueOf(et_dghb.getText().toString());
            }
            hb_totle.setText(String.valueOf(hb_count));
        }
    }

    /**
     * The displayed maximum counts one award fewer than the packet count. For example, an award of
     * 3 with 10 packets shows 27. It shows 0 when the switch is off or either field is empty.
     */
    private void changeAwardCountWithListener() {
        if (sb_shareAward.isChecked() && et_hb.length() > 0 && et_shareAward.length() > 0) {
            int awardCount = Integer.valueOf(et_shareAward.getText().toString()) * (Integer.valueOf(et_hb.getText().toString()) - 1);
            tv_totalAward.setText("最大总奖励币数：" + awardCount + "币");
        } else {
            tv_totalAward.setText("最大总奖励币数：0币");
        }
    }

    /**
     * Builds the coin-window pickers and the red-packet-window pickers and writes their default
     * values into the fields and labels.
     */
    private void initTimePickerView() {
        Date date = new Date();
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        // Default coin window ends one calendar month from now, at the last second of that day.
        cal.add(Calendar.MONTH, 1);
        //这个是后一个月的时间
        Date dateend = cal.getTime();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfAll = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        endDateText = sdf.format(dateend);
        endDateText = endDateText + " 23:59:59";
        startDateText = Util.getCurrentTime("yyyy-MM-dd");
        // Start defaults to today at 00:00:00. Both texts are parsed back with sdfAll so the
        // millisecond fields match the shown text.
        startDateText = startDateText + " 00:00:00";
        try {
            sTime = sdfAll.parse(startDateText).getTime();
            // Parsed from the same text as sTime, so both start equal; todayTime is not changed
            // afterwards, while sTime follows the picker.
            todayTime = sdfAll.parse(startDateText).getTime();
            eTime = sdfAll.parse(endDateText).getTime();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        start_data.setText(startDateText);
        end_data.setText(endDateText);
        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(sTime);
        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(eTime);
        //时间选择器 ，设置选择的时间范围
        Calendar rangeStart = Calendar.getInstance();
        rangeStart.set(2014, 0, 1);
        Calendar rangeEnd = Calendar.getInstance();
        rangeEnd.set(2030, 11, 31);

        //开始时间的选择器
        startTimePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Seconds are fixed to 00 in the text because the picker has no seconds column.
                // The end picker is then shown so the user sets both bounds in one pass.
                startDateText = Util.convertDateToString(date, "yyyy-MM-dd HH:mm:00");
                start_data.setText(startDateText);
                sTime = date.getTime();
                start_data.setTextColor(getResources().getColor(R.color.color_585858));
                end_data.setTextColor(getResources().getColor(R.color.color_f05c28));
                if (finishTimePopupWindow != null && !finishTimePopupWindow.isShowing()) {
                    finishTimePopupWindow.show();
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("开始日期")
                .setContentSize(20)
                .setDate(startCal)
                .setRangDate(rangeStart, rangeEnd)
                .build();

        //结束时间的选择器
        finishTimePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Appending :59 makes the end text cover the whole chosen minute; eTime keeps the
                // picker's own value.
                endDateText = Util.convertDateToString(date, "yyyy-MM-dd HH:mm");
                endDateText = endDateText + ":59";
                end_data.setText(endDateText);
                eTime = date.getTime();
                end_data.setTextColor(getResources().getColor(R.color.color_585858));
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("结束日期")
                .setContentSize(20)
                .setDate(endCal)
                .setRangDate(rangeStart, rangeEnd)
                .build();

        //红包有效期
        Date date2 = new Date();
        Calendar cal2 = new GregorianCalendar();
        cal2.setTime(date2);
        // Adding one WEEK_OF_MONTH moves the date seven days ahead, giving a one-week default red
        // packet window.
        cal2.add(Calendar.WEEK_OF_MONTH, 1);
        //这个是一周后的时间
        Date dateend2 = cal2.getTime();
        endDate = sdf.format(dateend2);
        startDate = Util.getCurrentTime("yyyy-MM-dd");
        try {
            // Parsed with the day-only format, so both values are at midnight of their day.
            startTime = sdf.parse(startDate).getTime();
            endTime = sdf.parse(endDate).getTime();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        start_date2.setText(startDate);
        end_date2.setText(endDate);

        //开始时间的选择器
        startTimePopupWindow2 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                start_date2.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                startTime = date.getTime();
                startDate = Util.convertDateToString(date, "yyyy-MM-dd");
                start_date2.setTextColor(getResources().getColor(R.color.color_585858));
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("开始日期")
                .setContentSize(20)
                .setDate(startCal)
                .setRangDate(rangeStart, rangeEnd)
                .build();

        //结束时间的选择器
        finishTimePopupWindow2 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                end_date2.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                endDate = Util.convertDateToString(date, "yyyy-MM-dd");
                endTime = date.getTime();
                end_date2.setTextColor(getResources().getColor(R.color.color_585858));
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("结束日期")
                .setContentSize(20)
                .setDate(startCal)
                .setRangDate(rangeStart, rangeEnd)
                .build();
    }

    /**
     * Reads the validated fields and the values cached by onClick (name, ms, PrescribeSendDate)
     * into a form map, so it is only called after those checks pass.
     */
    private void PostAddProSaleRedPackets() {
        // The endpoint is derived from the app's base URL by swapping the service segment and
        // appending the action name.
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCActivitiesRedPacketsServer") + "PostAddProSaleRedPackets";
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("Name", name);
        params.put("Description", ms);
        // TotalQty is the number of packets, not the coin total.
        params.put("TotalQty", et_hb.getText().toString());
        params.put("UsingStartDate", startDateText);
        params.put("UsingEndDate", endDateText);
        params.put("IsAssignDate", "true");//是否指定时间可领取
        params.put("SentDate", startDate + " 00:00:00");//有效期开始时间
        params.put("SendEndDate", endDate + " 23:59:59");//有效期结束时间
        params.put("PrescribeSendDate", PrescribeSendDate);//指定时间可领取红包
        params.put("RedPacketsType", String.valueOf(HB_KIND));

        // The per-packet kind sends the single-packet amount, while the total-amount kind sends
        // the total from the label; the server gets only the one that matches RedPacketsType.
        if (HB_KIND == 0) {
            params.put("AssetsAmount", et_dghb.getText().toString());
        } else if (HB_KIND == 1) {
            params.put("TotalAmount", String.valueOf(hb_totle.getText().toString()));
        }

        // Visibility stands for the switch state here, matching the share-award checks in onClick.
        if (ll_shareAward.getVisibility() == View.VISIBLE) {
            params.put("IsShareReward", "true");
            params.put("ShareRewardAmount", et_shareAward.getText().toString());
        } else {
            params.put("IsShareReward", "false");
        }

        HttpPost5(url, params, PostAddProSaleRedPackets);
    }


    /**
     * Handles replies delivered to this activity; only the create-request code is acted on.
     */
    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case PostAddProSaleRedPackets:
                LogUtils.i(msg.obj.toString());
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    // MsgID 1 means success. The Data field is parsed into the bean and passed on
                    // with HB_KIND under request code 0, which onActivityResult watches. Any other
                    // MsgID shows MsgText. A malformed body is only logged.
                    if (object.getInt("MsgID") == 1) {
                        bean = new Gson().fromJson(object.getString("Data"), NewRegPacketNewTwoBean.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("HB", bean);
                        bundle.putInt("HB_Kind", HB_KIND);
                        Util.goActivityForResult(this, NewRedPacketThreeDialogActivity.class, bundle, 0, false);
                    } else {
                        SToast(object.getString("MsgText"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The start picker opens only when both coin pickers exist, since picking a start then
            // shows the end picker. Its label is highlighted to show which bound is being edited.
            case R.id.ll_gameCoinDate:
                if (startTimePopupWindow != null && finishTimePopupWindow != null) {
                    unkeyboard();
                    start_data.setTextColor(getResources().getColor(R.color.color_f05c28));
                    startTimePopupWindow.show();
                }
                break;
            // Checks run in order and stop at the first failure with a toast: required fields, the
            // kind-specific total versus count rule, the coin total limits, window ordering,
            // weekday selection, window nesting, then share award.
            case R.id.yes:
                if (et_dghb.getText().toString().length() == 0) {
                    if (HB_KIND == 0) {
                        SToast("请填写单个红包币数！");
                    } else if (HB_KIND == 1) {
                        SToast("请填写总红包币数");
                    }
                    return;
                } else if (et_hb.getText().toString().length() == 0) {
                    SToast("请填写红包个数！");
                    return;
                }

                //拼手气红包的总个数赋值要小于总数
                if (HB_KIND == 1) {
                    if (Integer.parseInt(et_dghb.getText().toString()) < Integer.parseInt(et_hb.getText().toString())) {
                        SToast("拼手气红包的红包个数不能大于总红包币数！");
                        return;
                    }
                }

                // Empty name and description fall back to string resources instead of blocking
                // submission.
                if (et_name.getText().toString().length() == 0) {
                    name = getResources().getString(R.string.hb_hint6);
                } else {
                    name = et_name.getText().toString();
                }

                if (et_ms.getText().toString().length() == 0) {
                    ms = getResources().getString(R.string.hb_hint5);
                } else {
                    ms = et_ms.getText().toString();
                }
                //判断发放总额不能大于ALL_HB_COUNT
                if (hb_count > ALL_HB_COUNT) {
                    SToast("发放的红包币数不能超" + ALL_HB_COUNT + "个！");
                    return;
                } else if (hb_count < 1) {
                    SToast("发放的红包币数至少大于1个！");
                    return;
                }

                if (sTime > eTime) {
                    SToast("游戏币有效期的开始时间不能大于结束时间");
                    return;
                }
                if (startTime > endTime) {
                    SToast("红包有效期的开始时间不能大于结束时间");
                    return;
                }
                // Start times are compared with midnight of the day the screen was built, so any
                // time earlier that day still passes.
                if (sTime < todayTime) {
                    SToast("游戏币有效期的开始时间不能小于今天凌晨");
                    return;
                }
                if (startTime < todayTime) {
                    SToast("红包有效期的开始时间不能小于今天凌晨");
                    return;
                }

                // Stored in the field because PostAddProSaleRedPackets reads it from there.
                PrescribeSendDate = getPrescribeSendDate();
                if (TextUtils.isEmpty(PrescribeSendDate)) {
                    SToast("请勾选一周内可领取红包的时间");
                    return;
                }

                // The coin window must start no earlier than the red packet window and end no
                // earlier than the red packet window's 23:59:59.
                if (sTime < startTime) {
                    SToast("游戏币有效期的开始时间不能小于红包有效期的开始时间");
                    return;
                }

                try {
                    SimpleDateFormat sdfEnd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The red packet end is padded to the last second of its day so the comparison
                    // uses the same moment that is sent as SendEndDate.
                    if (sdfEnd.parse(endDateText).getTime() < sdfEnd.parse(endDate + " 23:59:59").getTime()) {
                        SToast("游戏币有效期的结束时间不能小于红包有效期的结束时间");
                        return;
                    }
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                if (ll_shareAward.getVisibility() == View.VISIBLE) {
                    // The award must be a positive number; the emptiness test comes first so
                    // parseInt never sees empty text.
                    if (et_shareAward.length() <= 0 || Integer.parseInt(et_shareAward.getText().toString()) <= 0) {
                        SToast("请输入正确分享奖励币数");
                        return;
                    }

                    if (HB_KIND == 0) {
                        if (Integer.parseInt(et_shareAward.getText().toString()) > Integer.parseInt(et_dghb.getText().toString())) {
                            SToast("普通红包的单次分享奖励币数不能大于单个红包币数");
                            return;
                        }
                    } else if (HB_KIND == 1) {
                        // In the total-amount kind every packet may pay one award, so award ×
                        // count must fit in the total; 2 × 10 = 20 passes against a total of 20,
                        // while 3 × 10 does not.
                        if (Integer.parseInt(et_shareAward.getText().toString()) * Integer.parseInt(et_hb.getText().toString()) > Integer.parseInt(et_dghb.getText().toString())) {
                            SToast("拼手气红包的总分享奖励币数(单次分享奖励币数*红包个数)不能大于总红包币数");
                            return;
                        }
                    }
                }
                PostAddProSaleRedPackets();
                break;
            // These day-only pickers are built in init, so they are shown without a null check.
            case R.id.tv_start_data:
                unkeyboard();
                startTimePopupWindow2.show();
                break;
            case R.id.tv_end_data:
                unkeyboard();
                finishTimePopupWindow2.show();
                break;
        }
    }


    /**
     * Request code 0 is the follow-up screen opened after a successful submit; when it returns
     * result 1, this form closes as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == 1) {
                finish();
            }
        }
    }


    /**
     * Collects the list positions of the checked weekdays. Ticking Monday and Wednesday gives
     * [1,3]. It returns an empty string when none are ticked, which onClick treats as missing.
     */
    private String getPrescribeSendDate() {
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < list_checkbox.size(); i++) {
            if (list_checkbox.get(i).isChecked()) {
                list.add(i);
            }
        }
        Gson gson = new Gson();
        if (list.size() > 0) {
            return gson.toJson(list);
        }
        return "";
    }
}
