/*
 * Shows a mobile-payment analysis for one place or for all places over a chosen day range, as
 * three line charts plus two recharge-package lists. init reads the place from the host activity
 * and sets the range to today. It then requests the place list (PLACE) and the analysis
 * (PostGetDayAnalysisForPay), and ObjectMessage routes each response by its message code. Seven
 * LinkedHashMaps and list_coordinatesX are the shared state. Each query first fills them with one
 * zero entry per day label, then the response overwrites the days it contains, and the set*Data
 * methods turn the maps into chart entries. The date pickers, the quick-range buttons and the
 * place picker all update the range or placeID and call bindData again.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetDayAnalysisForPayBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.NewProfitStatisticsActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.MobilePaymentBusinessAnalysisPackageAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.LineChartLineValueFormatter;
import pickerview.bigkoo.com.otoappsv.utils.LineChartMarkerView;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollListView;

/**
 * 手机支付业务分析界面
 */
@ContentView(R.layout.fragment_mobile_payment_business_analysis)
public class MobilePaymentBusinessAnalysisFragment extends BaseFragment {
    /**
     * Income chart toggles: each checkbox shows or hides one data set in lc_income. Index 0 is the
     * amount line and index 1 is the count line.
     */
    @ViewInject(R.id.cb_businessIncomeAmount)
    private CheckBox cb_businessIncomeAmount;
    @ViewInject(R.id.cb_businessIncomeCount)
    private CheckBox cb_businessIncomeCount;
    /**
     * Unit-price chart toggles for lc_unitPrice. Index 0 is the per-order line and index 1 is the
     * per-customer line.
     */
    @ViewInject(R.id.cb_customerUnitPriceCount)
    private CheckBox cb_customerUnitPriceCount;
    @ViewInject(R.id.cb_customerUnitPriceCustomer)
    private CheckBox cb_customerUnitPriceCustomer;
    /**
     * Customer chart toggles for lc_customer. Data set indexes are 0 for all, 1 for new and 2 for
     * old, matching the add order in setCustomerData.
     */
    @ViewInject(R.id.cb_customerAll)
    private CheckBox cb_customerAll;
    @ViewInject(R.id.cb_customerNew)
    private CheckBox cb_customerNew;
    @ViewInject(R.id.cb_customerOld)
    private CheckBox cb_customerOld;
    @ViewInject(R.id.lc_income)
    private LineChart lc_income;
    @ViewInject(R.id.lc_unitPrice)
    private LineChart lc_unitPrice;
    @ViewInject(R.id.lc_customer)
    private LineChart lc_customer;
    /**
     * Container that setPackageAdapter fills with the package list in mode 1. The list is emptied
     * when the response has no packages.
     */
    @ViewInject(R.id.ll_countRate)
    private LinearLayout ll_countRate;
    /**
     * Container that setPackageAdapter fills with the package list in mode 2.
     */
    @ViewInject(R.id.ll_amountRate)
    private LinearLayout ll_amountRate;
    /**
     * Set in onAttach by casting the host context, so the fragment only works inside
     * NewProfitStatisticsActivity. Any other host throws ClassCastException.
     */
    private NewProfitStatisticsActivity activity;
    /**
     * Message code passed to HttpPost for the place list and matched in ObjectMessage.
     */
    private final int PLACE = 501;
    /**
     * Message code for the analysis request sent by bindData and handled in ObjectMessage.
     */
    private final int PostGetDayAnalysisForPay = 502;
    /**
     * Place filter sent with every analysis request. This initial value is restored when the
     * picker's first entry is chosen.
     */
    private String placeID = "00000000-0000-0000-0000-000000000000";
    /**
     * Place name from the host. When it is empty, the place label shows the place count instead.
     */
    private String placeName = "";
    /**
     * Places from the last successful PLACE response. Picker position n maps to entry n - 1,
     * because position 0 is the added "all" entry.
     */
    private List<NewDevicesManagerTwoBean> list_place = new ArrayList<>();
    private OptionsPickerView optionsPickerView;
    private TimePickerView startTimePopupWindow;//开始时间选择对话框
    private TimePickerView finishTimePopupWindow;//结束时间选择对话框
    /**
     * Committed range as Date objects. getInitLineChartData walks from SDate to EDate to build the
     * day labels.
     */
    private Date SDate;//日历选择的开始日期
    private Date EDate;//日历选择的结束日期
    /**
     * Start date picked in the start picker but not yet committed. The end picker's callback
     * compares against it and copies it into SDate only when the range is accepted.
     */
    private Date selectSDate;//开始日期选择框选中、尚未确定的开始日期
    @ViewInject(R.id.tv_placeName)
    private TextView tv_placeName;
    @ViewInject(R.id.start_date)
    private TextView start_date;
    @ViewInject(R.id.end_date)
    private TextView end_date;
    /**
     * Shared yyyy-MM-dd format used to convert between the Date and String forms of the range.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());//设置时间格式
    //后台需要的开始日期和结束日期
    private String sDate;
    private String eDate;
    @ViewInject(R.id.tv_nearlyWeek)
    private TextView tv_nearlyWeek;//近一周
    @ViewInject(R.id.tv_nearly15)
    private TextView tv_nearly15;//近15天
    @ViewInject(R.id.tv_nearly30)
    private TextView tv_nearly30;//近一个月

    /**
     * Day labels for the X axis in display order. The index of a label equals the X value of the
     * matching entry in every data set.
     */
    private ArrayList<String> list_coordinatesX = new ArrayList<>();
    /**
     * Per-day series keyed by the same labels as list_coordinatesX. Insertion order (zero-filled
     * by getInitLineChartData) fixes the X position of each value. The maps are only cleared and
     * refilled, never reassigned, so the references given to the marker views stay the ones filled
     * here.
     */
    private LinkedHashMap<String, Float> businessIncome_amount = new LinkedHashMap<>();
    private LinkedHashMap<String, Float> businessIncome_count = new LinkedHashMap<>();
    private LinkedHashMap<String, Float> customerUnitPrice_count = new LinkedHashMap<>();
    private LinkedHashMap<String, Float> customerUnitPrice_customer = new LinkedHashMap<>();
    private LinkedHashMap<String, Float> customer_all = new LinkedHashMap<>();
    private LinkedHashMap<String, Float> customer_new = new LinkedHashMap<>();
    private LinkedHashMap<String, Float> customer_old = new LinkedHashMap<>();
    /**
     * Adapters for the two package lists, replaced on every analysis response that has packages.
     */
    private MobilePaymentBusinessAnalysisPackageAdapter adapter_count;
    private MobilePaymentBusinessAnalysisPackageAdapter adapter_amount;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to NewProfitStatisticsActivity. Reading the place from it
        // happens later, in init.
        activity = (NewProfitStatisticsActivity) context;
    }

    @Override
    protected void init() {
        // A place preselected by the host replaces the default filter. Otherwise every place is
        // queried.
        if (activity != null && !TextUtils.isEmpty(activity.getPlaceID())) {
            placeID = activity.getPlaceID();
            placeName = activity.getPlaceName();
        }
        // Start and end are the same Date object here, so the first getInitLineChartData produces
        // exactly one label, today.
        SDate = EDate = new Date();
        sDate = eDate = Util.getCurrentTime("yyyy-MM-dd");
        start_date.setText(sDate);
        end_date.setText(eDate);
        // The pickers and charts must be set up before bindData. bindData's response calls
        // set*Data, which reads the marker each chart received in initLineChartAttribute.
        initTimePicker();
        initLineChart();
        getPlace();
        bindData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each chart gets the same teardown: pending viewport jobs are cleared and child views
        // removed, so nothing queued on a chart runs after the fragment is destroyed.
        lc_income.clearAllViewportJobs();//去除Jobs
        lc_income.removeAllViewsInLayout();
        lc_income.removeAllViews();
        lc_unitPrice.clearAllViewportJobs();//去除Jobs
        lc_unitPrice.removeAllViewsInLayout();
        lc_unitPrice.removeAllViews();
        lc_customer.clearAllViewportJobs();//去除Jobs
        lc_customer.removeAllViewsInLayout();
        lc_customer.removeAllViews();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            case PLACE:
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        // The place list is nested at Data.machineList.rows. A missing key throws
                        // JSONException, which is only printed here.
                        list_place = gson.fromJson(object.getJSONObject("Data").getJSONObject("machineList").getString("rows"), new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
                        }.getType());
                        // The picker is built only when at least one place came back, so with an
                        // empty list ll_selectPlace does nothing.
                        if (list_place != null && list_place.size() > 0) {
                            if (TextUtils.isEmpty(placeName)) {
                                tv_placeName.setText(getString(R.string.profit_time_all_place) + String.valueOf(list_place.size()) + getString(R.string.profit_time_ge));
                            } else {
                                tv_placeName.setText(placeName);
                            }
                            creatOptionsPickerView();
                        }
                    } else {
                        // The stored "E/C" flag chooses between MsgTextUtil's message for the
                        // whole Message and a plain toast of MsgText.
                        if (SharedPreferencesUtil.getBoolean(mContext, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(object.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case PostGetDayAnalysisForPay:
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        PostGetDayAnalysisForPayBean bean = gson.fromJson(object.getJSONObject("Data").toString(), new TypeToken<PostGetDayAnalysisForPayBean>() {
                        }.getType());
                        // Only days present in PlaceData overwrite the zero values set in
                        // bindData, so missing days stay plotted as 0.
                        if (bean.getPlaceData() != null && bean.getPlaceData().size() > 0) {
                            for (PostGetDayAnalysisForPayBean.PlaceDataBean placeDataBean : bean.getPlaceData()) {
                                // The date must hold at least yyyy-MM-dd. Characters 5 to 10 are
                                // the MM-dd part, turned into the same label form
                                // getInitLineChartData builds. For example, "03-05" becomes
                                // "03.05" and then "3.05" after the leading zero is dropped, which
                                // matches the existing key, so put replaces the value and keeps
                                // its position.
                                if (!Util.isEmptyOrNull(placeDataBean.getDate()) && placeDataBean.getDate().length() >= 10) {
                                    String date = placeDataBean.getDate().substring(5, 10).replace("-", ".");
                                    if (date.startsWith("0")) {
                                        date = date.substring(1);
                                    }
                                    businessIncome_amount.put(date, (float) placeDataBean.getPayAmount());
                                    businessIncome_count.put(date, (float) placeDataBean.getPayCount());
                                    customerUnitPrice_count.put(date, (float) placeDataBean.getPayAmountCountAvg());
                                    customerUnitPrice_customer.put(date, (float) placeDataBean.getPayAmountMemberAvg());
                                    // The "all" customer series is the sum of new and old payers.
                                    // If new is 4 and old is 6, the all line plots 10.
                                    customer_all.put(date, (float) (placeDataBean.getNewPayMemberCount() + placeDataBean.getOldPayMemberCount()));
                                    customer_new.put(date, (float) placeDataBean.getNewPayMemberCount());
                                    customer_old.put(date, (float) placeDataBean.getOldPayMemberCount());
                                }
                            }
                        }
                        // The charts are redrawn even when PlaceData is empty, so a range with no
                        // data shows flat zero lines instead of the previous result.
                        setBussinessIncomeData();
                        setCustomerUnitPriceData();
                        setCustomerData();
                        setPackageAdapter(bean.getPackageData());
                    } else {
                        SToast(object.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
        }
    }

    private void initLineChart() {
        // Each chart gets its own checkbox list and map list in matching order. The marker view
        // receives them with a type number of 1, 2 or 3.
        ArrayList<CheckBox> checkBoxList_customer = new ArrayList<>();
        checkBoxList_customer.add(cb_businessIncomeAmount);
        checkBoxList_customer.add(cb_businessIncomeCount);
        ArrayList<LinkedHashMap<String, Float>> linkedHashList_customer = new ArrayList<>();
        linkedHashList_customer.add(businessIncome_amount);
        linkedHashList_customer.add(businessIncome_count);
        initLineChartAttribute(lc_income, 1, checkBoxList_customer, linkedHashList_customer);

        ArrayList<CheckBox> checkBoxList_price = new ArrayList<>();
        checkBoxList_price.add(cb_customerUnitPriceCount);
        checkBoxList_price.add(cb_customerUnitPriceCustomer);
        ArrayList<LinkedHashMap<String, Float>> linkedHashList_price = new ArrayList<>();
        linkedHashList_price.add(customerUnitPrice_count);
        linkedHashList_price.add(customerUnitPrice_customer);
        initLineChartAttribute(lc_unitPrice, 2, checkBoxList_price, linkedHashList_price);

        ArrayList<CheckBox> checkBoxList_business = new ArrayList<>();
        checkBoxList_business.add(cb_customerAll);
        checkBoxList_business.add(cb_customerNew);
        checkBoxList_business.add(cb_customerOld);
        ArrayList<LinkedHashMap<String, Float>> linkedHashList_business = new ArrayList<>();
        linkedHashList_business.add(customer_all);
        linkedHashList_business.add(customer_new);
        linkedHashList_business.add(customer_old);
        initLineChartAttribute(lc_customer, 3, checkBoxList_business, linkedHashList_business);

        // One listener serves all seven checkboxes and uses the view id to pick the chart and data
        // set index. Those indexes rely on the add order in the set*Data methods.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Before the first analysis response no chart has data, so a toggle only changes
                // the checkbox. The set*Data methods later read isChecked to apply it.
                if (lc_income.getData() == null || lc_unitPrice.getData() == null || lc_customer.getData() == null) {
                    return;
                }
                switch (buttonView.getId()) {
                    case R.id.cb_businessIncomeAmount:
                        lc_income.getData().getDataSets().get(0).setVisible(isChecked);
                        lc_income.invalidate();
                        break;
                    case R.id.cb_businessIncomeCount:
                        lc_income.getData().getDataSets().get(1).setVisible(isChecked);
                        lc_income.invalidate();
                        break;
                    case R.id.cb_customerUnitPriceCount:
                        lc_unitPrice.getData().getDataSets().get(0).setVisible(isChecked);
                        lc_unitPrice.invalidate();
                        break;
                    case R.id.cb_customerUnitPriceCustomer:
                        lc_unitPrice.getData().getDataSets().get(1).setVisible(isChecked);
                        lc_unitPrice.invalidate();
                        break;
                    case R.id.cb_customerAll:
                        lc_customer.getData().getDataSets().get(0).setVisible(isChecked);
                        lc_customer.invalidate();
                        break;
                    case R.id.cb_customerNew:
                        lc_customer.getData().getDataSets().get(1).setVisible(isChecked);
                        lc_customer.invalidate();
                        break;
                    case R.id.cb_customerOld:
                        lc_customer.getData().getDataSets().get(2).setVisible(isChecked);
                        lc_customer.invalidate();
                        break;
                }
            }
        };
        cb_businessIncomeAmount.setOnCheckedChangeListener(checkedChangeListener);
        cb_businessIncomeCount.setOnCheckedChangeListener(checkedChangeListener);
        cb_customerUnitPriceCount.setOnCheckedChangeListener(checkedChangeListener);
        cb_customerUnitPriceCustomer.setOnCheckedChangeListener(checkedChangeListener);
        cb_customerAll.setOnCheckedChangeListener(checkedChangeListener);
        cb_customerNew.setOnCheckedChangeListener(checkedChangeListener);
        cb_customerOld.setOnCheckedChangeListener(checkedChangeListener);
    }

    private void initLineChartAttribute(LineChart lineChart, int selectType, ArrayList<CheckBox> checkBoxList, ArrayList<LinkedHashMap<String, Float>> linkedHashList) {
        // The marker gets the chart type, checkboxes and live maps. The day labels are handed to
        // it later through setList_coordinatesX.
        LineChartMarkerView markerView = new LineChartMarkerView(mContext, selectType, checkBoxList, linkedHashList);
        lineChart.setMarker(markerView);
        lineChart.setDescription(null);
        lineChart.animateX(500);

        // Maps an X value to its day label by truncating it to an index. Negative or too-large
        // values give an empty label, so ticks outside the data stay blank.
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value >= 0 && (int) value < list_coordinatesX.size()) {
                    return list_coordinatesX.get((int) value);
                } else {
                    return "";
                }
            }
        };
        XAxis xAxis = lineChart.getXAxis();
        // Granularity 1 keeps ticks on whole numbers, so two ticks never truncate to the same
        // index and repeat a label.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(formatter);
        xAxis.setAxisMinimum(0);
        xAxis.setDrawGridLines(false);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴坐标位置

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setMinWidth(0);
        // Both the X and left Y axes start at 0; the right axis is turned off, so all series share
        // the left scale.
        leftAxis.setAxisMinimum(0);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = lineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(12f);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(true);

        // Keeps the horizontal zoom at no less than 1.5, so the chart shows part of the day range
        // and is scrolled to see the rest.
        lineChart.getViewPortHandler().setMinimumScaleX(1.5f);
    }

    /**
     * Builds a styled line with circles and value labels but no fill or highlight lines. Color and
     * value formatter vary per series; the rest of the style is the same for each line.
     */
    private LineDataSet createLineDataSetAttribute(List<Entry> lineEntries, String label, int color, IValueFormatter valueFormatter) {
        LineDataSet dataSet = new LineDataSet(lineEntries, label);
        dataSet.setDrawCircles(true);
        dataSet.setDrawFilled(false);
        dataSet.setDrawValues(true);
        dataSet.setColor(color);//设置线的颜色
        dataSet.setCircleColor(color);//设置点的颜色
        dataSet.setLineWidth(2f);//线宽
        dataSet.setValueTextSize(10f);//值的文本大小
        dataSet.setDrawHighlightIndicators(false);
        dataSet.setMode(LineDataSet.Mode.LINEAR);//线的圆滑度
        dataSet.setValueFormatter(valueFormatter);
        return dataSet;
    }

    /**
     * Rebuilds lc_income from businessIncome_amount and businessIncome_count. The marker needs the
     * current labels first, because the entries are indexed into them.
     */
    private void setBussinessIncomeData() {
        LineChartMarkerView markerView = (LineChartMarkerView) lc_income.getMarker();
        markerView.setList_coordinatesX(list_coordinatesX);
        //营收金额折线
        List<Entry> lineEntries_amount = new ArrayList<>();
        int order_amount = 0;
        // The counter gives each map entry its X position, and the same index picks its label. The
        // Entry data string is the tooltip text: series name, newline, day label, then the value.
        for (Map.Entry<String, Float> item_amount : businessIncome_amount.entrySet()) {
            lineEntries_amount.add(new Entry(order_amount, item_amount.getValue(), "营收金额\n" + list_coordinatesX.get(order_amount) + "：" + Util.getDecimalPoint2((double) item_amount.getValue())));
            order_amount++;
        }
        // Amount values go through getDecimalPoint2 and the no-argument formatter; the count line
        // below uses getDecimalPoint and the formatter built with 0.
        LineDataSet dataSet_amount = createLineDataSetAttribute(lineEntries_amount, "营收金额", mContext.getResources().getColor(R.color.color_587aff), new LineChartLineValueFormatter());

        //营收笔数折线
        List<Entry> lineEntries_count = new ArrayList<>();
        int order_count = 0;
        for (Map.Entry<String, Float> item_count : businessIncome_count.entrySet()) {
            lineEntries_count.add(new Entry(order_count, item_count.getValue(), "营收笔数\n" + list_coordinatesX.get(order_count) + "：" + Util.getDecimalPoint((double) item_count.getValue())));
            order_count++;
        }
        LineDataSet dataSet_count = createLineDataSetAttribute(lineEntries_count, "营收笔数", mContext.getResources().getColor(R.color.color_f05c28), new LineChartLineValueFormatter(0));

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet_amount);
        // Visibility comes from the checkbox state, so a refresh keeps any series the user has
        // hidden.
        dataSet_amount.setVisible(cb_businessIncomeAmount.isChecked());
        dataSets.add(dataSet_count);
        dataSet_count.setVisible(cb_businessIncomeCount.isChecked());

        LineData data = new LineData(dataSets);
        lc_income.setData(data);
        lc_income.invalidate();
    }

    /**
     * Same build as setBussinessIncomeData for the per-order and per-customer unit prices. Both
     * lines use the two-decimal text and the no-argument value formatter.
     */
    private void setCustomerUnitPriceData() {
        LineChartMarkerView markerView = (LineChartMarkerView) lc_unitPrice.getMarker();
        markerView.setList_coordinatesX(list_coordinatesX);
        //笔单价折线
        List<Entry> lineEntries_count = new ArrayList<>();
        int order_count = 0;
        for (Map.Entry<String, Float> item_count : customerUnitPrice_count.entrySet()) {
            lineEntries_count.add(new Entry(order_count, item_count.getValue(), "笔单价\n" + list_coordinatesX.get(order_count) + "：" + Util.getDecimalPoint2((double) item_count.getValue())));
            order_count++;
        }
        LineDataSet dataSet_count = createLineDataSetAttribute(lineEntries_count, "笔单价", mContext.getResources().getColor(R.color.color_587aff), new LineChartLineValueFormatter());

        //客单价折线
        List<Entry> lineEntries_customer = new ArrayList<>();
        int order_customer = 0;
        for (Map.Entry<String, Float> item_customer : customerUnitPrice_customer.entrySet()) {
            lineEntries_customer.add(new Entry(order_customer, item_customer.getValue(), "客单价\n" + list_coordinatesX.get(order_customer) + "：" + Util.getDecimalPoint2((double) item_customer.getValue())));
            order_customer++;
        }
        LineDataSet dataSet_customer = createLineDataSetAttribute(lineEntries_customer, "客单价", mContext.getResources().getColor(R.color.color_f05c28), new LineChartLineValueFormatter());

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet_count);
        dataSet_count.setVisible(cb_customerUnitPriceCount.isChecked());
        dataSets.add(dataSet_customer);
        dataSet_customer.setVisible(cb_customerUnitPriceCustomer.isChecked());

        LineData data = new LineData(dataSets);
        lc_unitPrice.setData(data);
        lc_unitPrice.invalidate();
    }

    /**
     * Builds the three customer lines from customer_all, customer_new and customer_old. All three
     * use the 0-argument formatter and getDecimalPoint, as counts.
     */
    private void setCustomerData() {
        LineChartMarkerView markerView = (LineChartMarkerView) lc_customer.getMarker();
        markerView.setList_coordinatesX(list_coordinatesX);
        //全部折线
        List<Entry> lineEntries_all = new ArrayList<>();
        int order_all = 0;
        for (Map.Entry<String, Float> item_all : customer_all.entrySet()) {
            lineEntries_all.add(new Entry(order_all, item_all.getValue(), "全部\n" + list_coordinatesX.get(order_all) + "：" + Util.getDecimalPoint((double) item_all.getValue())));
            order_all++;
        }
        LineDataSet dataSet_all = createLineDataSetAttribute(lineEntries_all, "全部", mContext.getResources().getColor(R.color.color_587aff), new LineChartLineValueFormatter(0));

        //新会员折线
        List<Entry> lineEntries_new = new ArrayList<>();
        int order_new = 0;
        for (Map.Entry<String, Float> item_new : customer_new.entrySet()) {
            lineEntries_new.add(new Entry(order_new, item_new.getValue(), "新会员\n" + list_coordinatesX.get(order_new) + "：" + Util.getDecimalPoint((double) item_new.getValue())));
            order_new++;
        }
        LineDataSet dataSet_new = createLineDataSetAttribute(lineEntries_new, "新会员", mContext.getResources().getColor(R.color.color_f05c28), new LineChartLineValueFormatter(0));

        //旧会员折线
        List<Entry> lineEntries_old = new ArrayList<>();
        int order_old = 0;
        for (Map.Entry<String, Float> item_old : customer_old.entrySet()) {
            lineEntries_old.add(new Entry(order_old, item_old.getValue(), "旧会员\n" + list_coordinatesX.get(order_old) + "：" + Util.getDecimalPoint((double) item_old.getValue())));
            order_old++;
        }
        LineDataSet dataSet_old = createLineDataSetAttribute(lineEntries_old, "旧会员", mContext.getResources().getColor(R.color.color_22B14C), new LineChartLineValueFormatter(0));

        // The add order fixes data set indexes 0, 1 and 2, which the checkbox listener uses for
        // all, new and old.
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet_all);
        dataSet_all.setVisible(cb_customerAll.isChecked());
        dataSets.add(dataSet_new);
        dataSet_new.setVisible(cb_customerNew.isChecked());
        dataSets.add(dataSet_old);
        dataSet_old.setVisible(cb_customerOld.isChecked());

        LineData data = new LineData(dataSets);
        lc_customer.setData(data);
        lc_customer.invalidate();
    }

    /**
     * 设置充值包统计的Adapter
     */
    private void setPackageAdapter(ArrayList<PostGetDayAnalysisForPayBean.PackageDataBean> packageList) {
        // The same package list feeds both adapters; mode 1 is the count-share list and mode 2 the
        // amount-share list.
        if (packageList != null && packageList.size() > 0) {
            //充值包使用次数比例
            View view_count = LayoutInflater.from(mContext).inflate(R.layout.view_mobile_payment_business_analysis_package, null);
            ScrollListView lv_netWorkCount = view_count.findViewById(R.id.lv_package);
            adapter_count = new MobilePaymentBusinessAnalysisPackageAdapter(mContext, 1, packageList);
            lv_netWorkCount.setAdapter(adapter_count);
            // Old content is removed before adding, so repeated queries replace the list instead
            // of stacking copies.
            ll_countRate.removeAllViews();
            ll_countRate.addView(view_count);
            //充值包收入金额比例
            View view_amount = LayoutInflater.from(mContext).inflate(R.layout.view_mobile_payment_business_analysis_package, null);
            ScrollListView lv_netWorkAmount = view_amount.findViewById(R.id.lv_package);
            adapter_amount = new MobilePaymentBusinessAnalysisPackageAdapter(mContext, 2, packageList);
            lv_netWorkAmount.setAdapter(adapter_amount);
            ll_amountRate.removeAllViews();
            ll_amountRate.addView(view_amount);
        } else {
            // Without package data both containers are emptied, so no stale lists remain from an
            // earlier range.
            ll_countRate.removeAllViews();
            ll_amountRate.removeAllViews();
        }
    }

    //初始化自定义时间选择控件,开始日期,结束日期时间选择控件
    private void initTimePicker() {
        //系统Calendar的月份是从0-11的,所以调用Calendar的set方法设置时间时,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months run 0 to 11, so month 0 is January and 11 is December. Both pickers are
        // limited to a range from the first day of a January to the last day of a December.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 31);

        //时间选择器
        startTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                selectSDate = date;
                end_date.setTextColor(getResources().getColor(R.color.color_f05c28));
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(EDate);
                finishTimePopupWindow.setDate(calendar);
                finishTimePopupWindow.show();
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("开始日期")
                .setSubmitText(getString(R.string.ok3))
                .setCancelText(getString(R.string.cancel))
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
        // Each picker restores the neutral color of its own label when it closes. The label was
        // highlighted when the picker opened.
        startTimePopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                start_date.setTextColor(getResources().getColor(R.color.color_585858));
            }
        });

        finishTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The millisecond difference is divided by the length of a day with integer
                // division, which truncates toward zero. An end one day before the start gives -1
                // and is rejected with the date_hint2 toast; the same day gives 0 and is accepted.
                if ((date.getTime() - selectSDate.getTime()) / (24 * 60 * 60 * 1000) < 0) {
                    SToast(getResources().getString(R.string.date_hint2));
                } else {
                    // A span of 92 or more as computed by CalendarUtil.getTwoDay shows a dialog.
                    // Pressing OK puts the labels back to the committed sDate and eDate;
                    // selectSDate stays uncommitted.
                    if (Integer.valueOf(CalendarUtil.getTwoDay(Util.convertDateToString(date, dateFormat), Util.convertDateToString(selectSDate, dateFormat))) >= 92) {
                        new AlertDialogUtils(getActivity()).builder().setTitle(getString(R.string.dialog_title)).setMsg("抱歉查询日期不能超过3个月，\n如有不便之处，敬请原谅！").setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                start_date.setText(sDate);
                                end_date.setText(eDate);
                                end_date.setTextColor(getResources().getColor(R.color.color_585858));
                            }
                        }).show();
                    } else {
                        // Only here are the start and end committed together, so SDate and EDate
                        // always change as a pair before bindData walks the new range.
                        SDate = selectSDate;
                        sDate = Util.convertDateToString(SDate, "yyyy-MM-dd");
                        start_date.setText(sDate);
                        eDate = Util.convertDateToString(date, "yyyy-MM-dd");
                        end_date.setText(eDate);
                        EDate = date;
                        //确定搜索日期
                        bindData();
                    }
                }
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("结束日期")
                .setSubmitText(getString(R.string.ok3))
                .setCancelText(getString(R.string.cancel))
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
        finishTimePopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                end_date.setTextColor(getResources().getColor(R.color.color_585858));
            }
        });
    }

    /**
     * xUtils binds these five click targets to this method by view id.
     */
    @Event(value = {R.id.ll_selectPlace, R.id.select_time, R.id.tv_nearlyWeek, R.id.tv_nearly15, R.id.tv_nearly30}, type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_selectPlace:
                // The place picker exists only after a non-empty place list has arrived, so taps
                // before that are ignored.
                if (optionsPickerView != null) {
                    optionsPickerView.show();
                }
                break;
            case R.id.select_time://选择开始时间
                start_date.setTextColor(getResources().getColor(R.color.color_f05c28));
                Calendar calendar = Calendar.getInstance();
                // The start picker opens on the committed start date; its color is reset by the
                // dismiss listener.
                calendar.setTime(SDate);
                startTimePopupWindow.setDate(calendar);
                startTimePopupWindow.show();
                break;
            // The quick-range buttons share one pattern: highlight the tapped button, end the
            // range today and start it 6, 14 or 29 days earlier via Util.getDateStr. Both dates
            // are parsed from yyyy-MM-dd strings, so they fall on midnight and the day walk gives
            // one label per day with both ends counted.
            case R.id.tv_nearlyWeek://近一周
                tv_nearlyWeek.setTextColor(getResources().getColor(R.color.white));
                tv_nearly15.setTextColor(getResources().getColor(R.color.color_ed6262));
                tv_nearly30.setTextColor(getResources().getColor(R.color.color_ed6262));
                tv_nearlyWeek.setBackgroundResource(R.drawable.shape_select_date);
                tv_nearly15.setBackgroundResource(R.drawable.shape_no_select_date);
                tv_nearly30.setBackgroundResource(R.drawable.shape_no_select_date);
                eDate = Util.getCurrentTime("yyyy-MM-dd");
                sDate = Util.getDateStr(eDate, 6);
                SDate = Util.convertStringToDate(sDate, dateFormat);
                EDate = Util.convertStringToDate(eDate, dateFormat);
                start_date.setText(sDate);
                end_date.setText(eDate);
                //确定搜索日期
                bindData();
                break;
            case R.id.tv_nearly15://近15天
                tv_nearlyWeek.setTextColor(getResources().getColor(R.color.color_ed6262));
                tv_nearly15.setTextColor(getResources().getColor(R.color.white));
                tv_nearly30.setTextColor(getResources().getColor(R.color.color_ed6262));
                tv_nearlyWeek.setBackgroundResource(R.drawable.shape_no_select_date);
                tv_nearly15.setBackgroundResource(R.drawable.shape_select_date);
                tv_nearly30.setBackgroundResource(R.drawable.shape_no_select_date);
                eDate = Util.getCurrentTime("yyyy-MM-dd");
                sDate = Util.getDateStr(eDate, 14);
                SDate = Util.convertStringToDate(sDate, dateFormat);
                EDate = Util.convertStringToDate(eDate, dateFormat);
                start_date.setText(sDate);
                end_date.setText(eDate);
                //确定搜索日期
                bindData();
                break;
            case R.id.tv_nearly30://近一个月
                tv_nearlyWeek.setTextColor(getResources().getColor(R.color.color_ed6262));
                tv_nearly15.setTextColor(getResources().getColor(R.color.color_ed6262));
                tv_nearly30.setTextColor(getResources().getColor(R.color.white));
                tv_nearlyWeek.setBackgroundResource(R.drawable.shape_no_select_date);
                tv_nearly15.setBackgroundResource(R.drawable.shape_no_select_date);
                tv_nearly30.setBackgroundResource(R.drawable.shape_select_date);
                eDate = Util.getCurrentTime("yyyy-MM-dd");
                sDate = Util.getDateStr(eDate, 29);
                SDate = Util.convertStringToDate(sDate, dateFormat);
                EDate = Util.convertStringToDate(eDate, dateFormat);
                start_date.setText(sDate);
                end_date.setText(eDate);
                //确定搜索日期
                bindData();
                break;
        }
    }

    /**
     * 点位选择器
     */
    private void creatOptionsPickerView() {
        final List<String> list_picker = new ArrayList<>();
        list_picker.add(getString(R.string.profit_default_all));//默认全部
        for (NewDevicesManagerTwoBean bean : list_place) {
            list_picker.add(bean.getPlaceName());
        }
        //条件选择器
        optionsPickerView = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1 == 0) {
                    tv_placeName.setText(getString(R.string.profit_time_all_place) + String.valueOf(list_place.size()) + getString(R.string.profit_time_ge));
                    placeID = "00000000-0000-0000-0000-000000000000";
                } else {
                    tv_placeName.setText(list_picker.get(options1));
                    placeID = list_place.get(options1 - 1).getPlaceID();
                }
                bindData();
            }
        })
                .setSubmitText(getString(R.string.ok3))
                .setCancelText(getString(R.string.cancel))
                .setTitleText(getString(R.string.profit_select_site))
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .build();
        optionsPickerView.setPicker(list_picker);
    }

    /**
     * 获取点位列表
     */
    private void getPlace() {
        // Requests the place list with the stored credentials, page 1 with up to 300 rows, and
        // Lever set to 1. The reply comes back to ObjectMessage as PLACE.
        HashMap<String, String> Params = new HashMap<>();
        Params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        Params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        Params.put("Lever", "1");
        Params.put("Page", "1");
        Params.put("Rows", "300");
        HttpPost("GetMachineSuper", Params, PLACE);
    }

    /**
     * 查询各项分析数据
     */
    private void bindData() {
        // Zero-filling must run before the request so the maps and labels exist when the response
        // overwrites values by day label.
        getInitLineChartData();

        // The report endpoint is derived from the app URL by swapping the BTCServer segment for
        // BTCReportServer and appending the action name.
        String URL = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCReportServer") + "PostGetDayAnalysisForPay";
        HashMap<String, String> Params = new HashMap<>();
        Params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        Params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        // Times are added to the day strings so the query covers the whole start and end days.
        Params.put("StartDate", sDate + " 00:00:00");
        Params.put("EndDate", eDate + " 23:59:59");
        Params.put("PlaceID", placeID);
        HttpPost5(URL, Params, PostGetDayAnalysisForPay);
    }

    /**
     * Rebuilds list_coordinatesX and resets every series to 0 for each day from SDate through
     * EDate. Labels use MM.dd with a leading zero dropped, matching the keys ObjectMessage derives
     * from the response.
     */
    public void getInitLineChartData() {
        Calendar dd = Calendar.getInstance();//定义日期实例
        dd.setTime(SDate);//设置日期起始时间
        //清空所有数据
        businessIncome_amount.clear();
        businessIncome_count.clear();
        customerUnitPrice_count.clear();
        customerUnitPrice_customer.clear();
        customer_all.clear();
        customer_new.clear();
        customer_old.clear();
        // Day labels drop the year, so within one query each label must be unique; a repeated
        // label would reuse one map slot and put fewer keys in the maps than in list_coordinatesX.
        SimpleDateFormat df = new SimpleDateFormat("MM.dd");//设置日期格式
        String startTime = df.format(SDate);
        if (startTime.startsWith("0")) {
            startTime = startTime.substring(1);
        }
        list_coordinatesX.clear();
        list_coordinatesX.add(startTime);
        businessIncome_amount.put(startTime, 0f);
        businessIncome_count.put(startTime, 0f);
        customerUnitPrice_count.put(startTime, 0f);
        customerUnitPrice_customer.put(startTime, 0f);
        customer_all.put(startTime, 0f);
        customer_new.put(startTime, 0f);
        customer_old.put(startTime, 0f);
        // The loop steps one day while EDate is still later than the cursor. With midnight start
        // and end six days apart, the cursor reaches EDate after six steps, giving seven labels.
        // With SDate equal to EDate it gives one.
        while (EDate.after(dd.getTime())) {
            dd.add(Calendar.DAY_OF_MONTH, 1);//加一天
            String nextTime = df.format(dd.getTime());
            if (nextTime.startsWith("0")) {
                nextTime = nextTime.substring(1);
            }
            list_coordinatesX.add(nextTime);
            businessIncome_amount.put(nextTime, 0f);
            businessIncome_count.put(nextTime, 0f);
            customerUnitPrice_count.put(nextTime, 0f);
            customerUnitPrice_customer.put(nextTime, 0f);
            customer_all.put(nextTime, 0f);
            customer_new.put(nextTime, 0f);
            customer_old.put(nextTime, 0f);
        }
    }

}
