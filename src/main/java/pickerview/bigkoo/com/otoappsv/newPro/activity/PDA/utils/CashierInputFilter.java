/*
 * Restricts an amount field so each edit keeps only digits and at most one decimal point, with no
 * more than two decimals and no leading point or zero. Android calls filter for every change:
 * returning sourceText accepts it, an empty string drops the inserted text, and
 * dest.subSequence(dstart, dend) keeps the replaced span unchanged.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 金额输入过滤
 * 最大只有两位小数
 * 首位不能为0或小数点
 */
public class CashierInputFilter implements InputFilter {

    Pattern mPattern;

    private static final int MAX_VALUE = Integer.MAX_VALUE;
    private static final int POINTER_LENGTH = 2;
    private static final String POINTER = ".";
    private static final String ZERO = "0";

    public CashierInputFilter() {
        super();
        // Matches any run of digits and points, including the empty string, so it checks
        // characters only and not the shape of the number.
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        // Deletions arrive with an empty source, and returning "" for them simply lets the
        // deletion happen.
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        Matcher matcher = mPattern.matcher(source);
        //已经输入小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString())) {
                    return "";
                }
                //小数点后已经输入两位小数的情况下，不能再输入
                if (dstart - destText.indexOf(POINTER) + sourceText.length() - 1 > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {
                    return "";
                }
                if (ZERO.equals(source.toString()) && TextUtils.isEmpty(destText)) {
                    return "";
                }
            }
        }
        //验证输入金额的大小
        double sumText;
        try {
            // The new text is appended to the end of dest whatever the cursor position, so a
            // pasted "1.2.3" into an empty field fails to parse and is dropped.
            sumText = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            return "";
        }
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        return sourceText;
    }
}
