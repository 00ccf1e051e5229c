/*
 * Shows revenue statistics for one machine passed in through the intent extras, in three views: a
 * summary of totals, a paged detail list of individual records, and a list of exception records.
 * Each view is loaded by building a parameter map, signing it with MD5.MD5Encode and posting it
 * through NewHttpPost with a request code; ObjectMessage then parses the JSON reply by that same
 * code and fills the text views or adapters. The date range in sTime and eTime is shared by all
 * three requests and is changed through two date pickers, and each accepted change reloads the
 * summary. The fields pageIndex, type and loadType carry paging state between the tab buttons, the
 * pull-to-refresh and load-more callbacks, and the reply handler.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Currency;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.ProfitRecord2Bean;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MachineDetailsBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostMachinedetailsBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.WarningComplaintsVO;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewProfitRecord3Adapter;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewStatisticAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MD5;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * Implements both AutoListView listeners, so a single onRefresh and a single onLoad serve the
 * detail and exception lists, choosing between them by the type field.
 */
@ContentView(R.layout.activity_newstatistic)
public class NewStatisticDialogActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    @ViewInject(R.id.dia_name)
    private TextView name;
    @ViewInject(R.id.dia_add)
    private TextView add;
    @ViewInject(R.id.dia_num)
    private TextView num;
    @ViewInject(R.id.dia_sta)
    private TextView sta;
    @ViewInject(R.id.tv_sDate)
    private TextView start_date;
    @ViewInject(R.id.tv_eDate)
    private TextView end_date;
    /**
     * Summary value fields: zfb, wx and gg show money totals with two decimals and hj shows their
     * sum, while xx and lp show counts whose captions xx_ and lp_ are switched by machine kind.
     */
    @ViewInject(R.id.tv_zfb)
    private TextView zfb;
    @ViewInject(R.id.tv_wx)
    private TextView wx;
    @ViewInject(R.id.tv_gg)
    private TextView gg;
    @ViewInject(R.id.tv_hj)
    private TextView hj;
    @ViewInject(R.id.tv_xx)
    private TextView xx;
    @ViewInject(R.id.tv_lp)
    private TextView lp;
    @ViewInject(R.id.tv_lp_)
    private TextView lp_;
    @ViewInject(R.id.tv_xx_)
    private TextView xx_;
    @ViewInject(R.id.bt_hz)
    private Button hz;
    @ViewInject(R.id.bt_mx)
    private Button mx;
    @ViewInject(R.id.bt_yc)
    private Button yc;
    @ViewInject(R.id.dia_list)
    private AutoListView listView;
    @ViewInject(R.id.dia_list2)
    private AutoListView listView2;
    @ViewInject(R.id.bg)
    private LinearLayout bg;
    @ViewInject(R.id.ly_hz)
    private LinearLayout ly_hz;
    /**
     * Summary rows from the last PostMachinedetailsSum reply; only the first element is shown.
     */
    private ArrayList<MachineDetailsBean> list;
    private ArrayList<WarningComplaintsVO> list2;
    private NewProfitRecord3Adapter profitRecordAdapter;
    private NewStatisticAdapter adapter;
    private TimePickerView sPopupWindow, ePopupWindow;
    /**
     * Dates last accepted by the pickers, used to check that start is not after end and to enforce
     * the span limit; both start as the same current Date.
     */
    private Date SDate, EDate;
    /**
     * Machine passed as the serializable extra "list"; its control number keys the summary and
     * detail requests, its number keys the exception request, and its coin-sale flag picks which
     * captions and rows are shown.
     */
    private NewDevicesManagerTwoBean devicesManagerTwoBean;
    /**
     * Request codes passed to NewHttpPost and matched against message.what in ObjectMessage.
     */
    private final int PostMachinedetailsSum = 1;
    private final int PostMachinedetails = 2;
    private final int GetComplaintData = 3;
    /**
     * Page number shared by the detail and exception lists; each list button resets it to 1, so
     * switching tabs restarts paging.
     */
    private int pageIndex = 1;
    /**
     * Active list for refresh and load-more: 1 is the detail list and 2 the exception list; the
     * summary button leaves it unchanged.
     */
    private int type = 1;
    /**
     * Set only by getYC: 0 makes the next exception reply replace the adapter contents, and 1
     * makes it append to them. The detail reply decides this from pageIndex instead.
     */
    private int loadType = 0;
    /**
     * Both range ends start as today's date in yyyy-MM-dd; requests add times of day where the
     * call needs them.
     */
    private String sTime = Util.getCurrentTime("yyyy-MM-dd");
    private String eTime = Util.getCurrentTime("yyyy-MM-dd");
    /**
     * Row holding the tv_xianshang2 count.
     */
    @ViewInject(R.id.ll_xianshang)
    private LinearLayout ll_xianshang;
    @ViewInject(R.id.tv_xianshang2)
    private TextView tv_xianshang2;

    /**
     * Fills the machine header from the intent, shows today's range, loads the summary at once and
     * wires both lists to this activity; the detail and exception lists stay empty until their
     * buttons are pressed.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            devicesManagerTwoBean = (NewDevicesManagerTwoBean) bundle.getSerializable("list");
            add.setText(getString(R.string.dia_add) + " " + devicesManagerTwoBean.getPlaceName());
            name.setText(getString(R.string.dia_name) + " " + devicesManagerTwoBean.getName());
            num.setText(getString(R.string.dia_num) + " " + devicesManagerTwoBean.getControlNumber());
            // Status text is chosen from the live-state flag as online or offline.
            sta.setText(getString(R.string.dia_sta) + " " + (devicesManagerTwoBean.isLiveState() ? "在线" : "离线"));
        }
        start_date.setText(sTime);
        end_date.setText(eTime);

        // For coin-sale machines the row is hidden, matching the summary handler, which sets
        // tv_xianshang2 only for the other kind.
        if (devicesManagerTwoBean.isBSaleCoinMachine()) {
            ll_xianshang.setVisibility(View.GONE);
        } else {
            ll_xianshang.setVisibility(View.VISIBLE);
        }
        // The "false" refresh_type is used for the first automatic load; pull-to-refresh and date
        // changes send "true", and load-more sends "down".
        getHZ("false");
        profitRecordAdapter = new NewProfitRecord3Adapter(this);
        listView.setDividerHeight(0);
        // Both lists register the same listeners; onRefresh and onLoad use type, not the calling
        // list, to decide which request to send.
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setAdapter(profitRecordAdapter);

        adapter = new NewStatisticAdapter(this);
        listView2.setDividerHeight(0);
        listView2.setOnRefreshListener(this);
        listView2.setOnLoadListener(this);
        listView2.setAdapter(adapter);

        // The pickers are only shown from onClick, so building them here at the end of init is
        // early enough.
        initialTimePicker();
    }

    /**
     * Parses the reply body in message.obj as JSON and dispatches by message.what to the summary,
     * detail or exception branch.
     */
    @Override
    protected void ObjectMessage(Message message) {
        LogUtils.d(message.obj.toString());
        Gson gson = new Gson();
        switch (message.what) {
            case PostMachinedetailsSum:
                try {
                    JSONObject jsonObject = new JSONObject(message.obj.toString());
                    // Data is a JSON array string decoded into the field list; every summary value
                    // comes from its first element.
                    list = gson.fromJson(jsonObject.getString("Data"), new TypeToken<ArrayList<MachineDetailsBean>>() {
                    }.getType());
                    // A zero amount is shown as the literal "0.00" rather than formatted; other
                    // amounts use Util.getDecimalPoint2. Counts below use Util.getDecimalPoint,
                    // and "0" for zero.
                    zfb.setText(list.get(0).getZfb_s() == 0 ? "0.00" : Util.getDecimalPoint2(list.get(0).getZfb_s()));
                    wx.setText(list.get(0).getWzf_s() == 0 ? "0.00" : Util.getDecimalPoint2(list.get(0).getWzf_s()));
                    gg.setText(list.get(0).getAdvertCoinQty() == 0 ? "0.00" : Util.getDecimalPoint2(list.get(0).getAdvertCoinQty()));


                    // Coin-sale machines show Xj_s and Cb_s under the dia_xjdb and dia_cbs
                    // captions; other machines show Tb_s, Lp_s and CloudCoins instead.
                    if (devicesManagerTwoBean.isBSaleCoinMachine()) {
                        xx_.setText(getResources().getString(R.string.dia_xjdb));
                        xx.setText(list.get(0).getXj_s() == 0 ? "0" : Util.getDecimalPoint(list.get(0).getXj_s()));
                        lp_.setText(getResources().getString(R.string.dia_cbs));
                        lp.setText(list.get(0).getCb_s() == 0 ? "0" : Util.getDecimalPoint(list.get(0).getCb_s()));
                    } else {
                        xx_.setText(getResources().getString(R.string.dia_xxtb));
                        xx.setText(list.get(0).getTb_s() == 0 ? "0" : Util.getDecimalPoint(list.get(0).getTb_s()));
                        lp_.setText(getResources().getString(R.string.dia_lp_));
                        lp.setText(list.get(0).getLp_s() == 0 ? "0" : Util.getDecimalPoint(list.get(0).getLp_s()));
                        tv_xianshang2.setText(list.get(0).getCloudCoins() == 0 ? "0" : Util.getDecimalPoint(list.get(0).getCloudCoins()));
                    }


                    // Addition binds tighter than ==, so the whole sum is tested for zero: 12.5 +
                    // 7.5 + 0 gives 20, formatted by getDecimalPoint2, while three zeros give
                    // "0.00". The counts are not part of this total.
                    hj.setText(list.get(0).getZfb_s() + list.get(0).getWzf_s() + list.get(0).getAdvertCoinQty() == 0 ? "0.00" : Util.getDecimalPoint2(
                            list.get(0).getZfb_s() + list.get(0).getWzf_s() + list.get(0).getAdvertCoinQty()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case PostMachinedetails:
                try {
                    JSONObject object = new JSONObject(message.obj.toString());
                    LogUtils.i(message.obj.toString());
                    // When MsgID is not 1, the adapter is left as it is and only the refresh or
                    // load-more state is ended.
                    if (object.getInt("MsgID") == 1) {
                        // Records are at Data.machineData.rows; the local list declared next
                        // shadows the summary field of the same name.
                        ArrayList<PostMachinedetailsBean> bean = gson.fromJson(object.getJSONObject("Data").getJSONObject("machineData").getJSONArray("rows").toString(), new TypeToken<ArrayList<PostMachinedetailsBean>>() {
                        }.getType());
                        ArrayList<ProfitRecord2Bean> list = new ArrayList<ProfitRecord2Bean>();
                        if (bean.size() != 0) {
                            for (PostMachinedetailsBean postMachinedetailsBean : bean) {
                                if (postMachinedetailsBean.getPlaceName().equals("合计")) {
                                    // the total row is skipped
                                } else {
                                    // T3 always gets the row date; if every amount is zero, the
                                    // record is still added with only the date set.
                                    ProfitRecord2Bean bean2 = new ProfitRecord2Bean();
                                    bean2.setT3(postMachinedetailsBean.getDate());
                                    // Only the first non-zero amount in the order below is shown
                                    // for a row, and T5 records which one as a tag for the
                                    // adapter: 1, 2, 5, 3, 4, 7, 8 and 6, in that order.
                                    if (postMachinedetailsBean.getWzf_s() != 0) {
                                        bean2.setT1(postMachinedetailsBean.getPayOrderNo());
                                        bean2.setT2(Util.getDecimalPoint2(postMachinedetailsBean.getWzf_s()) + getResources().getString(R.string.yuan));
                                        bean2.setT5(1);
                                    } else if (postMachinedetailsBean.getZfb_s() != 0) {
                                        bean2.setT1(postMachinedetailsBean.getPayOrderNo());
                                        bean2.setT2(Util.getDecimalPoint2(postMachinedetailsBean.getZfb_s()) + getResources().getString(R.string.yuan));
                                        bean2.setT5(2);
                                    } else if (postMachinedetailsBean.getAdvertCoinQty() != 0) {
                                        bean2.setT1(getResources().getString(R.string.gaunggaoshouyi));
                                        bean2.setT2(Util.getDecimalPoint2(postMachinedetailsBean.getAdvertCoinQty()) + getResources().getString(R.string.yuan));
                                        bean2.setT5(5);
                                    } else if (postMachinedetailsBean.getXj_s() != 0) {
                                        bean2.setT1(getResources().getString(R.string.cash));
                                        bean2.setT2(Util.getDecimalPoint2(postMachinedetailsBean.getXj_s()) + getResources().getString(R.string.yuan));
                                        bean2.setT5(3);
                                    } else if (postMachinedetailsBean.getTb_s() != 0) {
                                        bean2.setT1(getResources().getString(R.string.xianxiatoubi));
                                        // Tb_s, Cb_s and CloudCoins are counts, formatted with
                                        // getDecimalPoint and the main_ge unit; the other amounts
                                        // are money with two decimals and the yuan unit.
                                        bean2.setT2(Util.getDecimalPoint(postMachinedetailsBean.getTb_s()) + getResources().getString(R.string.main_ge));
                                        bean2.setT5(4);
                                    } else if (postMachinedetailsBean.getLp_s() != 0) {
                                        bean2.setT1(postMachinedetailsBean.getProductName());
                                        // Lp_s rows show the product name, then its sale price and
                                        // the quantity, joined by a comma.
                                        bean2.setT2(Util.getDecimalPoint2(postMachinedetailsBean.getProductSalePrice()) + getResources().getString(R.string.yuan)
                                                + "," + Util.getDecimalPoint(postMachinedetailsBean.getLp_s()) + getResources().getString(R.string.main_ge));
                                        bean2.setT5(7);
                                    } else if (postMachinedetailsBean.getCb_s() != 0) {
                                        bean2.setT1(getResources().getString(R.string.cb));
                                        bean2.setT2(Util.getDecimalPoint(postMachinedetailsBean.getCb_s()) + getResources().getString(R.string.main_ge));
                                        bean2.setT5(8);
                                    } else if (postMachinedetailsBean.getCloudCoins() != 0) {
                                        bean2.setT1(getResources().getString(R.string.xianshangstoubi));
                                        bean2.setT2(Util.getDecimalPoint(postMachinedetailsBean.getCloudCoins()) + getResources().getString(R.string.main_ge));
                                        bean2.setT5(6);
                                    }
                                    list.add(bean2);
                                }

                            }


                            // Page 1 replaces the adapter contents and ends the pull-to-refresh;
                            // later pages append and end the load-more.
                            if (pageIndex == 1) {
                                listView.onRefreshComplete();
                                profitRecordAdapter.setList(list);
                            } else {
                                listView.onLoadComplete();
                                profitRecordAdapter.addList(list);
                            }
                            // The size passed is the count after skipping the total row, so it can
                            // be one less than the rows the server returned.
                            listView.setResultSize(list.size());
                        } else {
                            // An empty page still clears the adapter on page 1, so a range with no
                            // records shows an empty list instead of stale rows.
                            if (pageIndex == 1) {
                                profitRecordAdapter.setList(list);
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
                    }
                } catch (JSONException e) {
                    // A parse failure ends the refresh state and reports zero results.
                    listView.onRefreshComplete();
                    listView.setResultSize(0);
                    e.printStackTrace();
                }
                break;
            case GetComplaintData:
                try {
                    JSONObject jsonObject = new JSONObject(message.obj.toString());
                    // Exception rows are at Data.rows and replace the field list2 on every reply.
                    list2 = gson.fromJson(jsonObject.getJSONObject("Data").getJSONArray("rows").toString(), new TypeToken<ArrayList<WarningComplaintsVO>>() {
                    }.getType());
                    // Whether to replace or append is chosen by loadType, which getYC set when the
                    // request was sent.
                    switch (loadType) {
                        case 0:
                            listView2.onRefreshComplete();
                            adapter.setList(list2);
                            break;
                        case 1:
                            listView2.onLoadComplete();
                            adapter.addList(list2);
                            break;
                    }
                    listView2.setResultSize(list2.size());
                } catch (JSONException e) {
                    listView2.setResultSize(0);
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Switches between the three views by toggling visibility and the background drawable.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_hz:
                // The summary view sends no request; its figures come from the load in init or
                // from the last date change.
                ly_hz.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                listView2.setVisibility(View.GONE);
                bg.setBackgroundResource(R.drawable.huizong);
                break;
            case R.id.bt_mx:
                // pageIndex and type are set before getMX, which resets pageIndex again for i = 0;
                // type makes later refresh and load-more callbacks target the detail list.
                pageIndex = 1;
                type = 1;
                ly_hz.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                listView2.setVisibility(View.GONE);
                bg.setBackgroundResource(R.drawable.mingxi);
                getMX(0, "false");
                break;
            case R.id.bt_yc:
                pageIndex = 1;
                type = 2;
                ly_hz.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                listView2.setVisibility(View.VISIBLE);
                bg.setBackgroundResource(R.drawable.yichang);
                getYC(0, "false");
                break;
            // The date fields open the pickers built in initialTimePicker; choosing a date there
            // triggers the range checks.
            case R.id.tv_sDate:
                sPopupWindow.show();
                break;
            case R.id.tv_eDate://结束时间
                ePopupWindow.show();
                break;
        }
    }

    /**
     * 时间选择器
     */
    private void initialTimePicker() {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SDate = EDate = new Date();
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the picker range runs from the first day of January
        // of the first year to the last day of December of the second.
        startDate.set(2014, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 31);
        // Start picker: accepts a date only when it is not a whole day or more after EDate, then
        // updates sTime and SDate and reloads the summary.
        sPopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // There are 86,400,000 ms per day, and the int product fits without overflow. The
                // division truncates, so a start less than one full day after EDate gives 0 and is
                // accepted, while one three days later gives 259,200,000 / 86,400,000 = 3 and is
                // rejected.
                long time = 1000 * 60 * 60 * 24;
                long l = (date.getTime() - EDate.getTime()) / time;
                if (l > 0) {
                    SToast("开始日期不能大于结束日期");
                } else {
                    sTime = Util.convertDateToString(date, "yyyy-MM-dd");
                    SDate = date;
                    start_date.setText(sTime);
                    // Only the summary is reloaded; the detail and exception lists use the new
                    // range on their next refresh or button press.
                    getHZ("true");
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("开始时间")
                .setTitleColor(getResources().getColor(R.color.color_a3a3a3))
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
        // End picker: rejects a date a whole day or more before SDate, then rejects spans of 92 or
        // more as counted by CalendarUtil.getTwoDay, and otherwise stores the range and reloads
        // the summary.
        ePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                long time = 1000 * 60 * 60 * 24;
                long l = (date.getTime() - SDate.getTime()) / time;
                // l is negative only when the end is at least one full day before SDate, since the
                // division truncates toward zero.
                if (l < 0) {
                    SToast(getResources().getString(R.string.date_hint2));
                } else {
                    // The string from getTwoDay is parsed with Integer.valueOf; a value of 91
                    // passes and 92 is refused, keeping the query within about three months.
                    if (Integer.valueOf(CalendarUtil.getTwoDay(Util.convertDateToString(date,
                            "yyyy-MM-dd"), Util.convertDateToString(SDate,
                            "yyyy-MM-dd"))) >= 92) {
                        new AlertDialogUtils(NewStatisticDialogActivity.this)
                                .builder()
                                .setTitle(getString(R.string.dialog_title))
                                .setMsg("抱歉查询日期不能超过3个月，\n如有不便之处，敬请原谅！")
                                .setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Pressing OK only restores the shown texts to the last
                                        // accepted sTime and eTime; EDate and the request range
                                        // stay unchanged.
                                        start_date.setText(sTime);
                                        end_date.setText(eTime);
                                        end_date.setTextColor(getResources().getColor(R.color.color_585858));
                                    }
                                })
                                .show();
                    } else {
                        EDate = date;
                        // sTime is rewritten from SDate as well, keeping both strings in step with
                        // the accepted Dates.
                        sTime = Util.convertDateToString(SDate, "yyyy-MM-dd");
                        eTime = Util.convertDateToString(date, "yyyy-MM-dd");
                        end_date.setText(eTime);
                        getHZ("true");
                    }
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("结束时间")
                .setTitleColor(getResources().getColor(R.color.color_a3a3a3))
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
    }

    /**
     * 获取汇总
     */
    private void getHZ(String refresh_type) {
        // Builds the summary request and posts it with the PostMachinedetailsSum code, so its
        // reply lands in the first branch of ObjectMessage.
        HashMap<String, String> map = new HashMap<>();
        map.put("AppNumber", ActionURL.getAppNumber(mContext));
        map.put("AppPassword", ActionURL.getAppPassword(mContext));
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("ControlNumber", devicesManagerTwoBean.getControlNumber());
        // StartDate and EndDate cover whole days by adding 00:00:00 and 23:59:59 to the yyyy-MM-dd
        // strings.
        map.put("StartDate", sTime + " 00:00:00");
        map.put("EndDate", eTime + " 23:59:59");
        // Only the keys put before this call are signed; the signature is appended to the url
        // value, and version_type, TimeStamp and refresh_type are added afterwards, outside it.
        // Moving a put above this line changes the signature.
        String sign = MD5.MD5Encode(map);
        map.put("url", ActionURL.getAppUrl(mContext) + "PostMachinedetailsSum?d=android5" + sign);
        map.put("version_type", "simple");
        map.put("TimeStamp", CalendarUtil.getTime());
        map.put("refresh_type", refresh_type);
        NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), map, PostMachinedetailsSum);
    }

    /**
     * 获取明细
     */
    private void getMX(int i, String refresh_type) {
        // i = 0 restarts at page 1 and i = 1 asks for the next page; any other value keeps
        // pageIndex as is. For example, after two load-mores pageIndex is 3, and a refresh sets it
        // back to 1.
        switch (i) {
            case 0:
                pageIndex = 1;
                break;
            case 1:
                pageIndex++;
                break;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("AppNumber", ActionURL.getAppNumber(mContext));
        map.put("AppPassword", ActionURL.getAppPassword(mContext));
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("ControlNumber", devicesManagerTwoBean.getControlNumber());
        map.put("StartDate", sTime + " 00:00:00");
        map.put("EndDate", eTime + " 23:59:59");
        // Record kinds requested for the detail list, sent as one comma-separated string.
        map.put("KindType", "1001,1002,1003,1004,1005,4175,4178,2002,2003");
        map.put("Page", String.valueOf(pageIndex));
        // Page size comes from ActionURL.PAGE_COUNT, unlike the exception request, which asks for
        // 99999 rows per page.
        map.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        String sign = MD5.MD5Encode(map);
        map.put("url", ActionURL.getAppUrl(mContext) + "PostMachinedetails?d=android7" + sign);
        map.put("version_type", "simple");
        map.put("TimeStamp", CalendarUtil.getTime());
        map.put("refresh_type", refresh_type);
        NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), map, PostMachinedetails);
    }

    /**
     * 获取异常
     */
    private void getYC(int i, String refresh_type) {
        // Same paging as getMX, but it also sets loadType, which ObjectMessage reads to choose
        // between replace and append for the exception list.
        switch (i) {
            case 0:
                pageIndex = 1;
                loadType = 0;
                break;
            case 1:
                pageIndex++;
                loadType = 1;
                break;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("AppNumber", ActionURL.getAppNumber(mContext));
        map.put("AppPassword", ActionURL.getAppPassword(mContext));
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        // Unlike the other two requests, the dates are sent without times of day, and the machine
        // is identified by getNumber rather than getControlNumber.
        map.put("StartDate", sTime);
        map.put("EndDate", eTime);
        map.put("Page", String.valueOf(pageIndex));
        map.put("Rows", "99999");
        map.put("NumberOrName", devicesManagerTwoBean.getNumber());
        String sign = MD5.MD5Encode(map);
        map.put("url", ActionURL.getAppUrl(mContext) + "GetComplaintData?d=android7" + sign);
        map.put("version_type", "simple");
        map.put("TimeStamp", CalendarUtil.getTime());
        map.put("refresh_type", refresh_type);
        NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), map, GetComplaintData);
    }

    @Override
    public void onRefresh() {
        switch (type) {
            case 1:
                getMX(0, "true");
                break;
            case 2:
                getYC(0, "true");
                break;
        }
    }

    @Override
    public void onLoad() {
        switch (type) {
            case 1:
                getMX(1, "down");
                break;
            case 2:
                getYC(1, "down");
                break;
        }
    }

}
