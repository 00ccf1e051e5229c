/*
 * Shows how the takings of one place, or of all places, split across three payment kinds, as a
 * ring pie chart with an amount label and a percent label for each kind. init sets up the chart
 * and takes any place chosen in the host activity. It then sends two requests: getPlace for the
 * place list and bindData for the payment rows. Both replies come back through ObjectMessage, told
 * apart by their what-code. The place reply fills list_place, the label and the picker, and the
 * payment reply goes through setPieChartData into setPieData. Picking a place updates placeID and
 * calls bindData again, so placeID and list_place are the state these steps share.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PieChartDataBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.NewProfitStatisticsActivity;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * 支付方式占比
 */
@ContentView(R.layout.fragment_new_payment_ratio)
public class NewPaymentRatioFragment extends BaseFragment {

    /**
     * PLACE and PAYMENTPATIO are the what-codes passed to HttpPost and matched in ObjectMessage,
     * so the place-list reply and the payment reply can be told apart.
     */
    private final int PLACE = 501;
    private final int PAYMENTPATIO = 502;
    @ViewInject(R.id.tv_placeName)
    private TextView tv_placeName;
    @ViewInject(R.id.ll_selectPlace)
    private LinearLayout ll_selectPlace;
    @ViewInject(R.id.pc_pieChart)
    private PieChart pieChart;
    /**
     * Each payment kind has an amount view and a percent view, and setPieChartData rewrites all
     * six on every payment reply.
     */
    @ViewInject(R.id.tv_wzf)
    private TextView wzf;
    @ViewInject(R.id.tv_wzf_percent)
    private TextView wzf_percent;
    @ViewInject(R.id.tv_xj)
    private TextView xj;
    @ViewInject(R.id.tv_xj_percent)
    private TextView xj_percent;
    @ViewInject(R.id.tv_zfb)
    private TextView zfb;
    @ViewInject(R.id.tv_zfb_percent)
    private TextView zfb_percent;

    private NewProfitStatisticsActivity activity;
    /**
     * Filled from the PLACE reply. The picker lists these in order after a leading all-places
     * entry, so picker index n maps to list_place index n-1.
     */
    private List<NewDevicesManagerTwoBean> list_place = new ArrayList<>();
    /**
     * Sent as PlaceID with every payment request. init replaces it with the host activity's value,
     * the picker replaces it with the chosen place, and choosing the first picker entry resets it
     * to this same initial value.
     */
    private String placeID = "00000000-0000-0000-0000-000000000000";
    private String placeName = "";
    /**
     * Set once, as yyyy-MM-dd, when the fragment is created. bindData builds both ends of the
     * request range from it, so a fragment that stays open across midnight keeps the earlier day.
     */
    private String date = Util.getCurrentTime("yyyy-MM-dd");
    private OptionsPickerView optionsPickerView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be NewProfitStatisticsActivity; any other host throws
        // ClassCastException here.
        activity = (NewProfitStatisticsActivity) context;

    }

    @Override
    protected void init() {
        initView();
        // The activity's place is used only when its ID is non-empty. Otherwise placeName stays
        // empty, and the PLACE reply later shows the all-places count label instead.
        if (activity != null && !TextUtils.isEmpty(activity.getPlaceID())) {
            placeID = activity.getPlaceID();
            placeName = activity.getPlaceName();
        }
        // Both requests go out together and their replies arrive on their own through
        // ObjectMessage, so the chart may be drawn before the picker exists.
        getPlace();
        bindData();
    }

    private void initView() {
        ll_selectPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker exists only after a successful, non-empty place reply, so taps before
                // that do nothing.
                if (optionsPickerView != null){
                    optionsPickerView.show();
                }
            }
        });

        setPieChart();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            case PLACE:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        // Rows are read from Data.machineList.rows and replace the whole list. A
                        // null or empty result leaves the label and the picker unchanged.
                        list_place = gson.fromJson(jsonObject.getJSONObject("Data").getJSONObject("machineList").getString("rows"), new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
                        }.getType());
                        if (list_place != null && list_place.size() > 0) {
                            if (TextUtils.isEmpty(placeName)) {
                                // With no place name, the label joins the all-places text, the
                                // count and a suffix text; for example, 12 places puts "12"
                                // between the two strings.
                                tv_placeName.setText(getString(R.string.profit_time_all_place) + String.valueOf(list_place.size()) + getString(R.string.profit_time_ge));
                            } else {
                                tv_placeName.setText(placeName);
                            }
                            creatOptionsPickerView();
                        }

                    } else {
                        // The "E/C" preference, false by default, chooses between MsgTextUtil
                        // showing the whole message and a plain toast of MsgText.
                        if (SharedPreferencesUtil.getBoolean(mContext, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and the screen keeps its previous state.
                    e.printStackTrace();
                }
                break;
            case PAYMENTPATIO:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        // Rows come from Data.balanceData.rows, each holding a kind string and an
                        // amount.
                        ArrayList<PieChartDataBean> list = gson.fromJson(jsonObject.getJSONObject("Data").getJSONObject("balanceData").getJSONArray("rows").toString(), new TypeToken<List<PieChartDataBean>>() {
                        }.getType());
                        setPieChartData(list);
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * 设置饼状图属性
     */

    private void setPieChart() {
        // Both radii are percentages of the chart radius. The translucent circle at 64 is larger
        // than the 60 hole, so it shows as a thin band around the hole.
        pieChart.setHoleRadius(60f);  //半径
        pieChart.setTransparentCircleRadius(64f); // 半透明圈

        pieChart.setDrawCenterText(true);  //饼状图中间可以添加文字

        pieChart.setDrawHoleEnabled(true);


        pieChart.setRotationAngle(90); // 初始旋转角度

        pieChart.setRotationEnabled(true); // 可以手动旋转


        pieChart.setDrawSliceText(false);

        // The entries already hold percentages computed in setPieChartData, so the library's own
        // percentage conversion stays off.
        pieChart.setUsePercentValues(false);

        //设置饼状图中间的文字
        pieChart.setCenterText(getString(R.string.profit_past_60_payment_proportion));

        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);


        Legend mLegend = pieChart.getLegend(); // 设置比例图
        mLegend.setEnabled(false);
        //设置动画效果
        pieChart.animateXY(1000, 1000);
    }

    /**
     * 设置饼状图中的数据
     */
    private void setPieChartData(ArrayList<PieChartDataBean> list) {
        double totalNum = 0;
        double wzfNum = 0;
        double xjNum = 0;
        double zfbNum = 0;
        // Amounts start at zero, so a kind missing from the reply shows 0 rather than the previous
        // reply's value.
        wzf.setText(Util.getDecimalPoint2(0));
        xj.setText(Util.getDecimalPoint2(0));
        zfb.setText(Util.getDecimalPoint2(0));
        // Only the three listed kind strings count, and other rows are skipped. Each match adds to
        // totalNum but overwrites its own amount, so if one kind appears twice, as 10 then 5, the
        // total gains 15 while that kind shows 5.
        for (PieChartDataBean bean : list) {
            if (bean.getKind_s().equals("微支付")) {
                totalNum = totalNum + bean.getJe_s();
                wzfNum = bean.getJe_s();
                wzf.setText(Util.getDecimalPoint2(bean.getJe_s()));

            } else if (bean.getKind_s().equals("现金")) {
                totalNum = totalNum + bean.getJe_s();
                xjNum = bean.getJe_s();
                xj.setText(Util.getDecimalPoint2(bean.getJe_s()));

            } else if (bean.getKind_s().equals("支付宝")) {
                totalNum = totalNum + bean.getJe_s();
                zfbNum = bean.getJe_s();
                zfb.setText(Util.getDecimalPoint2(bean.getJe_s()));

            }
        }
        // Example: amounts 30, 10 and 60 give totalNum 100 and ratios 30, 10 and 60. When totalNum
        // is 0, these divisions give NaN, which the zero branch below never shows.
        double wzfRatio = wzfNum / totalNum * 100;
        double xjRatio = xjNum / totalNum * 100;
        double zfRatio = zfbNum / totalNum * 100;
        if (totalNum == 0) {
            wzf_percent.setText("0.0%");
            xj_percent.setText("0.0%");
            zfb_percent.setText("0.0%");
            // With no takings, a single grey slice of value 100 is drawn in place of three empty
            // slices; that branch of setPieData ignores the xj and zfb arguments.
            setPieData(1, 100, xjRatio, zfRatio, true);//设置饼状图中的数据

        } else {
            wzf_percent.setText(Util.getDecimalPoint1(wzfRatio) + "%");
            xj_percent.setText(Util.getDecimalPoint1(xjRatio) + "%");
            zfb_percent.setText(Util.getDecimalPoint1(zfRatio) + "%");
            setPieData(3, wzfRatio, xjRatio, zfRatio, false);//设置饼状图中的数据

        }

    }


    /**
     * 设置饼状图中的数据
     * 数据分成几部分
     */
    @SuppressWarnings("unused")
    private void setPieData(int count, double wzf, double xj, double zfb, boolean type) {
        ArrayList<String> xValues = new ArrayList<String>();  //每个饼块的名称

        for (int i = 0; i < count; i++) {
            xValues.add("图例" + (i + 1));
        }

        ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();  //yVals用来表示封装每个饼块的实际数据

        Integer a = 0;


        // type chooses between the single placeholder slice and the three real slices. The real
        // slices come in the fixed order wzf, xj, zfb and pair one-to-one with the three colors
        // added below.
        if (type) {
            yValues.add(new PieEntry((float) wzf, a));
            PieDataSet pieDataSet = new PieDataSet(yValues,"");
            pieDataSet.setSliceSpace(0f); //设置个饼状图之间的距离
            ArrayList<Integer> colors = new ArrayList<Integer>();
            colors.add(getResources().getColor(R.color.color_eaeaea));
            pieDataSet.setColors(colors);
            // Converts 5 dp to pixels, since densityDpi/160 is the density scale; at 480 dpi, a
            // selected slice shifts out by 15 px.
            pieDataSet.setSelectionShift(getResources().getDisplayMetrics().densityDpi / 160.0f * 5f);

            PieData pieData = new PieData(pieDataSet);
            pieChart.setData(pieData);
        } else {
            yValues.add(new PieEntry((float) wzf, a));
            yValues.add(new PieEntry((float) xj, 1));
            yValues.add(new PieEntry((float) zfb, 2));

            PieDataSet pieDataSet = new PieDataSet(yValues,"");
            pieDataSet.setSliceSpace(0f); //设置个饼状图之间的距离
            ArrayList<Integer> colors = new ArrayList<Integer>();
            colors.add(getResources().getColor(R.color.color_48c01e));
            colors.add(getResources().getColor(R.color.color_fdd470));
            colors.add(getResources().getColor(R.color.color_00a9ee));
            pieDataSet.setColors(colors);
            pieDataSet.setSelectionShift(getResources().getDisplayMetrics().densityDpi / 160.0f * 5f);

            PieData pieData = new PieData(pieDataSet);
            pieChart.setData(pieData);
        }

        //隐藏饼状图上文字
        for (IDataSet<?> set : pieChart.getData().getDataSets())
            set.setDrawValues(!set.isDrawValuesEnabled());


        // Both branches build a new data set, so the loop just above flips each set's value flag
        // starting from its default; the redraw here then shows the new slices.
        pieChart.invalidate();
    }



    /**
     * 创建下拉列表
     */
    private void creatOptionsPickerView() {
        // Index 0 is the all-places entry, and place names follow in list_place order.
        final List<String> list_picker = new ArrayList<>();
        list_picker.add(getString(R.string.profit_default_all));
        for (NewDevicesManagerTwoBean bean : list_place) {
            list_picker.add(bean.getPlaceName());
        }
        optionsPickerView = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                //返回的分别是三个级别的选中位置
                if (option1 == 0) {
                    tv_placeName.setText(getString(R.string.profit_time_all_place) + list_place.size() + getString(R.string.profit_time_ge));
                    placeID = "00000000-0000-0000-0000-000000000000";
                } else {
                    tv_placeName.setText(list_picker.get(option1));
                    // Picker index minus one maps back into list_place; for example, option1 = 3
                    // selects list_place.get(2).
                    placeID = list_place.get(option1 - 1).getPlaceID();
                }
                // Each selection sends a new payment request, and the chart changes only when that
                // reply reaches ObjectMessage.
                bindData();
            }
        }).setSubmitText(getString(R.string.ok3)).setCancelText(getString(R.string.cancel)).setTitleText(getString(R.string.profit_select_site)).setDividerColor(0xFF444444).setContentTextSize(20).build();
        optionsPickerView.setPicker(list_picker);
    }

    /**
     * 获取点位
     */
    private void getPlace() {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("Lever", "1");
        map.put("Page", "1");
        // Only page 1, holding up to 300 rows, is requested, so the picker lists at most that many
        // places.
        map.put("Rows", "300");
        HttpPost("GetMachineSuper", map, PLACE);
    }

    /**
     * 获取支付方式
     */
    private void bindData() {
        HashMap<String, String> map = new HashMap<>();
        // The range ends at 23:59:59 on date and starts at 00:00:00 on the day Util.getDateStr
        // derives from date and 59.
        map.put("StartDate", Util.getDateStr(date, 59) + " 00:00:00");
        map.put("EndDate", date + " 23:59:59");
        map.put("PlaceID", placeID);
        HttpPost("PostBusinessdata", map, PAYMENTPATIO);
    }

}
