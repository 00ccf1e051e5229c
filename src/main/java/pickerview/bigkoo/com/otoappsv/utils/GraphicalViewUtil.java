/*
 * Builds an AChartEngine pie chart view. getPieChartView first stores the category count in the
 * static size field, then pairs categories with values into a CategorySeries and builds a
 * DefaultRenderer with one colored series renderer per category. The renderer's color loop reads
 * that static size rather than a parameter, so size must be assigned before buildCategoryRenderer
 * runs, and getPieChartView does this first. colorList therefore needs at least as many entries as
 * categoryList.
 */
package pickerview.bigkoo.com.otoappsv.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * 绘图图形帮助类
 */
public class GraphicalViewUtil  {
    public static final String TITLE_PIECHARTVIEW = "测试饼图";
    public static final int TITLE_SIZE_PIECHARTVIEW = 10;
    public static final int LABEL_COLOR_PIECHARTVIEW = Color.BLACK;
    public static final int LABEL_SIZE_PIECHARTVIEW = 25; // 标签字号
    public static final int MARGIN_LEFT = 5;
    public static final int MARGIN_TOP = 5;
    public static final int MARGIN_RIGHT = 5;
    public static final int MARGIN_BOTTOM = 5;

    public static GraphicalView getPieChartView(Context context, String title, ArrayList<String> categoryList , ArrayList<Double> valueList, ArrayList<Integer> colorList, boolean showLegend) {
        // Must run before the renderer is built, because the color loop there iterates over this
        // category count.
        size = categoryList.size();
        // 最后的renderer用于将全部的信息修饰到CategoryPieChart对象中。 对应的是XxxRenderer一系列.
        return ChartFactory.getPieChartView(context, buildCategoryDataset(categoryList, valueList), buildCategoryRenderer(title, colorList, showLegend));
    }

    /**
     * Shared between getPieChartView and buildCategoryRenderer. It holds the category count of the
     * latest call, which can exceed the number of slices actually charted.
     */
    public static int size;

    /**
     * 获取表的数据
     */
    private static CategorySeries buildCategoryDataset(ArrayList<String> categoryList , ArrayList<Double> valueList) {

        CategorySeries series = new CategorySeries(TITLE_PIECHARTVIEW);
        // Only the overlapping prefix of the two lists is charted: 4 categories with 3 values give
        // 3 slices, and the fourth category is dropped.
        int size = categoryList.size() > valueList.size() ? valueList.size() : categoryList.size();
        for (int i = 0; i < size; i++) {
            series.add(categoryList.get(i), valueList.get(i));
        }
        return series;
    }

    /**
     * 获取表的具体内容
     * @param colorList 颜色值
     * @param showLegend 底部标签文字是否显示
     */
    private static DefaultRenderer buildCategoryRenderer(String title, ArrayList<Integer> colorList, boolean showLegend) {

        DefaultRenderer renderer = new DefaultRenderer();
        // 设置是否显示标签
        renderer.setShowLegend(showLegend);

        // 如果显示标签 才设置相关属性
        if (showLegend) {
            // Legend text size is only set when the legend is shown.
            renderer.setLegendTextSize(TITLE_SIZE_PIECHARTVIEW);// 标签字体大小
        }

        // 设置不允许放大缩小
        renderer.setZoomEnabled(false);

        // 标题不为空才设置
        if (!TextUtils.isEmpty(title)) {
            renderer.setChartTitleTextSize(TITLE_SIZE_PIECHARTVIEW);// 主标题
            renderer.setChartTitle(title);
        }

        renderer.setLabelsTextSize(LABEL_SIZE_PIECHARTVIEW); // 设置饼状图上字的大小
        renderer.setLabelsColor(LABEL_COLOR_PIECHARTVIEW);
        renderer.setPanEnabled(false);
        renderer.setDisplayValues(false);
        renderer.setClickEnabled(false);

        // 设置边距
        renderer.setMargins(new int[] { MARGIN_LEFT, MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM });

        // 每个类别使用传入的颜色
        SimpleSeriesRenderer r = null;

        // Runs over the category count, not the slice count. With 4 categories and 3 values,
        // colorList.get(3) is still read, so a colorList shorter than categoryList throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < size; i++) {
            r = new SimpleSeriesRenderer();
            r.setColor(colorList.get(i));
            renderer.addSeriesRenderer(r);
        }

        return renderer;
    }

}
