/*
 * Shows a chart marker popup whose single TextView describes the highlighted point. Call
 * setList_coordinatesX before any highlight, because refreshContent turns the entry's x into a
 * label by indexing that list. Types 1 to 3 pick the text by comparing the entry's y with the
 * value each checked series map holds for that label. The checkboxes and series are tested in
 * order, and the first match supplies a prefixed label and a value with the matching decimal
 * formatting.
 */
package pickerview.bigkoo.com.otoappsv.utils;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import pickerview.bigkoo.com.otoappsv.R;

public class LineChartMarkerView extends MarkerView {
    private TextView tvContent;
    /**
     * Type 0, or any value other than 1, 2 and 3, falls to the default case and shows the entry's
     * attached data object through toString.
     */
    private int lineChartMarkerViewType = 0;
    private ArrayList<String> list_coordinatesX;
    /**
     * Series i pairs with checkbox i in list; types 1 and 2 read two pairs, and type 3 reads
     * three.
     */
    private ArrayList<LinkedHashMap<String, Float>> data;
    private ArrayList<CheckBox> list;

    public LineChartMarkerView(Context context) {
        super(context, R.layout.layout_markerview);
        this.tvContent = findViewById(R.id.tv_content);
    }

    public LineChartMarkerView(Context context, int lineChartMarkerViewType, ArrayList<CheckBox> list, ArrayList<LinkedHashMap<String, Float>> data) {
        super(context, R.layout.layout_markerview);
        this.lineChartMarkerViewType = lineChartMarkerViewType;
        this.tvContent = findViewById(R.id.tv_content);
        this.list = list;
        this.data = data;
    }

    public void setList_coordinatesX(ArrayList<String> list_coordinatesX) {
        this.list_coordinatesX = list_coordinatesX;
    }

    @Override
    public void refreshContent(Entry index, Highlight highlight) {
        // The float x is truncated to an index, so x = 2.0 picks the third label, and that label
        // then keys each series map.
        String coordinatesXName = list_coordinatesX.get((int) index.getX());
        float value = index.getY();
        switch (lineChartMarkerViewType) {
            default:
                tvContent.setText(index.getData().toString());
                break;
            case 1:
                // The match uses exact float equality. When two checked series hold the same
                // value, the earlier one wins, and when none matches the TextView keeps its
                // previous text.
                if (list.get(0).isChecked() && data.get(0).get(coordinatesXName).floatValue() == value) {
                    tvContent.setText("营收金额\n" + coordinatesXName + "：" + Util.getDecimalPoint2(Double.valueOf(value)));
                } else if (list.get(1).isChecked() && data.get(1).get(coordinatesXName).floatValue() == value) {
                    tvContent.setText("营收笔数\n" + coordinatesXName + "：" + Util.getDecimalPoint(Double.valueOf(value)));
                }
                break;
            case 2:
                if (list.get(0).isChecked() && data.get(0).get(coordinatesXName).floatValue() == value) {
                    tvContent.setText("笔单价\n" + coordinatesXName + "：" + Util.getDecimalPoint2(Double.valueOf(value)));
                } else if (list.get(1).isChecked() && data.get(1).get(coordinatesXName).floatValue() == value) {
                    tvContent.setText("客单价\n" + coordinatesXName + "：" + Util.getDecimalPoint2(Double.valueOf(value)));
                }
                break;
            case 3:
                if (list.get(0).isChecked() && data.get(0).get(coordinatesXName).floatValue() == value) {
                    tvContent.setText("全部\n" + coordinatesXName + "：" + Util.getDecimalPoint(Double.valueOf(value)));
                } else if (list.get(1).isChecked() && data.get(1).get(coordinatesXName).floatValue() == value) {
                    tvContent.setText("新会员\n" + coordinatesXName + "：" + Util.getDecimalPoint(Double.valueOf(value)));
                } else if (list.get(2).isChecked() && data.get(2).get(coordinatesXName).floatValue() == value) {
                    tvContent.setText("旧会员\n" + coordinatesXName + "：" + Util.getDecimalPoint(Double.valueOf(value)));
                }
                break;
        }

        // Called after the text is set so the base class works with the new content.
        super.refreshContent(index, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally over the point and lifts it by its full height plus 10
        // pixels; a width of 101 gives an x offset of -50.
        return new MPPointF(-(getWidth() / 2), -getHeight() - 10);
    }

}
