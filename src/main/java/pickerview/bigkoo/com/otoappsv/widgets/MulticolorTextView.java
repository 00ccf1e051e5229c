/*
 * TextView helper that swaps part of the current text for a new string and colours that new part.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字里的一段换成新值并着色，例如把"0"条换成"3"条并标红。
 */
public class MulticolorTextView extends TextView {

    public MulticolorTextView(Context context) {
        super(context);
    }

    public MulticolorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void replaceStr(String oldStr, String newStr, int color) {
        SpannableStringBuilder text = new SpannableStringBuilder(getText());
        // Only the first occurrence is replaced. If the old string is not found, the text is left
        // untouched.
        int start = text.toString().indexOf(oldStr);
        if (start < 0) return;
        text.replace(start, start + oldStr.length(), newStr);
        // The span covers the new string's length. For example replacing "0" with "12" in "共0条"
        // colours both new digits.
        text.setSpan(new ForegroundColorSpan(color), start, start + newStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}
