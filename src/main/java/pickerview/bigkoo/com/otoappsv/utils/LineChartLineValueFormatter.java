/*
 * Formats chart point values for MPAndroidChart, picking one of Util's decimal-point helpers
 * according to the configured count.
 */
package pickerview.bigkoo.com.otoappsv.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartLineValueFormatter implements IValueFormatter {

    private int showKind = 0;
    private int saveDecimalPointCount = 2;   // 小数点位数

    public LineChartLineValueFormatter() {
    }

    public LineChartLineValueFormatter(int saveDecimalPointCount) {
        this.saveDecimalPointCount = saveDecimalPointCount;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        if ( showKind == 0) {
            // With showKind at 0, a count of 0 uses getDecimalPoint and 1 uses getDecimalPoint1.
            // Any other count, including the default 2 or for example 3, uses getDecimalPoint2.
            // The float is widened to a Double first.
            return saveDecimalPointCount ==0 ?Util.getDecimalPoint(Double.valueOf(value)): saveDecimalPointCount ==1 ? Util.getDecimalPoint1(Double.valueOf(value)): Util.getDecimalPoint2(Double.valueOf(value));
        } else {
            // Any other showKind prints the raw float, so 1.5 becomes "1.5".
            return String.valueOf(value);
        }
    }
}
