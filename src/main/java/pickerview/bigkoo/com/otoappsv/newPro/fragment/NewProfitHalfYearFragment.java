/*
 * Draws a line chart of revenue by date over a recent range of months, three by default or six.
 * init, three() and half() each build a request for their range and post it to the same endpoint
 * under one what-code. The reply reaches ObjectMessage, which checks an app permission, parses the
 * rows, rebuilds the shared point and label lists, and calls initLineChart. three() and half() are
 * the public entry points; each blanks the chart before asking for new data.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostMachineRevenueRanking2Bean;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * 收益统计，近期半年
 */

@ContentView(R.layout.fragment_newprofit_half_year)
public class NewProfitHalfYearFragment extends BaseFragment {

    @ViewInject(R.id.hint)
    private TextView hint;
    @ViewInject(R.id.line_chart)
    private LineChartView lineChart;
    @ViewInject(R.id.no_data)
    private TextView no_data;
    /**
     * The single what-code serves both ranges, so ObjectMessage cannot tell a three-month reply
     * from a half-year one; whichever reply is handled last is what the chart shows.
     */
    private final int PostGetBusiness = 100;
    private ArrayList<PostMachineRevenueRanking2Bean> beans = new ArrayList<>();
    /**
     * mPointValues and mAxisXValues are shared by ObjectMessage, initLineChart, three and half.
     * initLineChart reads them directly, so they must be filled or cleared before it is called.
     */
    private List<PointValue> mPointValues = new ArrayList<>();
    private List<AxisValue> mAxisXValues = new ArrayList<>();

    /**
     * Sent as refresh_type in both requests. Every assignment in this class, the initial one
     * included, is "false".
     */
    private String types = "false";

    @Override
    protected void init() {

        // The first load asks for the three-month range.
        PostGetBusiness3();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        String Data = null;
        switch (msg.what) {
            case PostGetBusiness:
                // The "0203" authority check gates the whole reply. Without that authority, the
                // chart is hidden and the no-data text shown, whatever the reply holds.
                boolean authority = GetAppAuthority("0203", true);
                if (authority) {
                    Data = msg.obj.toString();
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(Data);
                        int MsgID = 0;
                        MsgID = jsonObject.getInt("MsgID");
                        // A MsgID other than 1 leaves the screen unchanged.
                        if (MsgID == 1) {
                            Data = jsonObject.getJSONObject("Data").getJSONArray("rows").toString();
                            Gson gson = new Gson();
                            beans = gson.fromJson(Data, new TypeToken<ArrayList<PostMachineRevenueRanking2Bean>>() {
                            }.getType());
                            LogUtils.i(beans.size()+"");
                            if (beans.size()>0){
                                // The lists are cleared here so that each reply draws only its own
                                // points and labels, even if an earlier range's reply also arrives.
                                mPointValues.clear();
                                mAxisXValues.clear();
                                for (int i = 0; i < beans.size(); i++) {
                                    // Row index becomes the x coordinate and the row's date
                                    // becomes its label; the y value is the amount passed through
                                    // Util.getDecimalPoint3. For example, three rows give x = 0, 1
                                    // and 2, each labeled with its date.
                                    mAxisXValues.add(new AxisValue(i).setLabel(String.valueOf(beans.get(i).getDate())));
                                    mPointValues.add(new PointValue(i, Util.getDecimalPoint3(beans.get(i).getAmount())));
                                }
                                initLineChart();
                            }else {
                                // An empty result hides the chart but, unlike the no-permission
                                // case, does not show the no-data text.
                                lineChart.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    no_data.setVisibility(View.VISIBLE);
                    lineChart.setVisibility(View.GONE);
                }

            default:
                break;
        }
    }
    /**
     * 三个月
     */
    private void PostGetBusiness3() {
        // The range runs from the date Util.getDateStrMonth gives for today and -3 up to today,
        // both as yyyy-MM-dd.
        String StartDate = Util.getDateStrMonth(Util.getCurrentTime("yyyy-MM-dd"), -3);
        String EndDate = Util.getCurrentTime("yyyy-MM-dd");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("GroupType", "3");
        map.put("Collect", "3");
        map.put("StartDate", StartDate);
        map.put("EndDate", EndDate);
        // The url value joins the method name, platform text, a range digit and both dates, so it
        // differs for each range and each date pair.
        map.put("url", ActionURL.getAppUrl(mContext) + "PostMachineRevenueRanking?d=" + "android" + "3" + StartDate + EndDate);
        map.put("AppNumber", ActionURL.getAppNumber(mContext));
        map.put("AppPassword", ActionURL.getAppPassword(mContext));
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("version_type", "simple");
        map.put("TimeStamp", CalendarUtil.getTime());
        map.put("refresh_type",types);
        // The reply comes back to ObjectMessage under PostGetBusiness.
        NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"),map, PostGetBusiness);
    }
    /**
     * 半年
     */
    private void PostGetBusiness6() {
        // Builds the same request as PostGetBusiness3, except for the -6 month offset and the
        // range digit in url.
        String StartDate = Util.getDateStrMonth(Util.getCurrentTime("yyyy-MM-dd"), -6);
        String EndDate = Util.getCurrentTime("yyyy-MM-dd");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("GroupType", "3");
        map.put("Collect", "3");
        map.put("StartDate", StartDate);
        map.put("EndDate", EndDate);
        map.put("url", ActionURL.getAppUrl(mContext) + "PostMachineRevenueRanking?d=" + "android" + "7" + StartDate + EndDate);
        map.put("AppNumber", ActionURL.getAppNumber(mContext));
        map.put("AppPassword", ActionURL.getAppPassword(mContext));
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("version_type", "simple");
        map.put("TimeStamp", CalendarUtil.getTime());
        map.put("refresh_type",types);
        NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), map, PostGetBusiness);
    }

    private void initLineChart() {
        // The line is built from the current mPointValues. An empty list draws an empty chart,
        // which three() and half() use to clear the view.
        Line line = new Line(mPointValues).setColor(Color.parseColor("#f05c28"));  //折线的颜色
        List<Line> lines = new ArrayList<Line>();
        line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状，这里是圆形
        line.setCubic(false);//曲线是否平滑，即是曲线还是折线
        line.setFilled(true);//是否填充曲线的面积
        line.setHasLabels(true);//曲线的数据坐标是否加上备注
        line.setHasLines(true);//是否用直线显示。如果为false 则没有曲线只有点显示
        line.setHasPoints(true);//是否显示圆点
        lines.add(line);
        LineChartData data = new LineChartData();
        data.setLines(lines);
        //坐标轴
        Axis axisX = new Axis(); //X轴
        axisX.setHasTiltedLabels(false);  //X轴下面坐标轴字体是斜的显示还是直的，true是斜的显示
        axisX.setTextColor(getResources().getColor(R.color.color_585858));  //设置字体颜色
        axisX.setTextSize(10);//设置字体大小
        axisX.setAutoGenerated(true);
        axisX.setMaxLabelChars(6); //标签最多字符数
        // The labels come from mAxisXValues, which is index-aligned with mPointValues, so each
        // point sits above its own date.
        axisX.setValues(mAxisXValues);  //填充X轴的坐标名称
        data.setAxisXBottom(axisX); //x 轴在底部

        axisX.setHasLines(true); //x 轴分割线

        // Y轴是根据数据的大小自动设置Y轴上限
        Axis axisY = new Axis();  //Y轴
        axisY.setName("");//y轴标注
        axisY.setTextSize(10);//设置字体大小
        axisY.setTextColor(getResources().getColor(R.color.color_585858));
        axisY.setMaxLabelChars(10); //标签最多字符数
        axisY.setHasLines(true);
        data.setAxisYLeft(axisY);  //Y轴设置在左边

        //设置行为属性
        lineChart.setInteractive(false);
        lineChart.setZoomType(ZoomType.HORIZONTAL);//设置滑动窗口
        lineChart.setMaxZoom((float) 2);//最大放大比例
        lineChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);//设置横向滑动
        lineChart.setLineChartData(data);
        lineChart.setVisibility(View.VISIBLE);
        /**注：下面的7就是要显示的X轴上的数据个数*/
        Viewport v = new Viewport(lineChart.getMaximumViewport());
        // The viewport starts as the full data extent and is narrowed on x to 0..7, so the first
        // eight x positions are in view and the y extent is kept.
        v.left = 0;
        v.right= 7;
        lineChart.setCurrentViewport(v);

    }
    /**
     * 切换至三个月
     */
    public void three(){
        // Clearing the lists and redrawing blanks the chart until the new reply arrives.
        beans.clear();
        mPointValues.clear();
        mAxisXValues.clear();
        initLineChart();
        // types is set before the request, so the request goes out with "false".
        types="false";
        PostGetBusiness3();
        hint.setText(getResources().getString(R.string.pro_month));
    }
    /**
     * 切换至半年
     */
    public void half(){
        beans.clear();
        mPointValues.clear();
        mAxisXValues.clear();
        initLineChart();
        // Here the request is sent before types is assigned. Since types only ever holds "false",
        // the request carries the same value either way.
        PostGetBusiness6();
        types="false";
        // hint shows the label for the range now selected.
        hint.setText(getResources().getString(R.string.pro_half));
    }
}
