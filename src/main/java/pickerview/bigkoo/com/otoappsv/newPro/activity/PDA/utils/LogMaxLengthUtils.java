/*
 * Writes long messages to the error log in consecutive pieces so that each Log.e call stays under
 * a fixed length.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.utils;

import android.util.Log;

import java.text.DecimalFormat;

public class LogMaxLengthUtils {
    //分段打印超长的log
    public static void newe(String tag, String msg) {
        int msgLength = msg.length();
        int maxLength = 2001;
        // Each piece is 2001 minus the tag length: tag "PDA" gives 1998, so a 5000-char message
        // logs as 1998, 1998 and 1004 chars.
        int charLength = maxLength - tag.length();
        String sb = msg;
        while (msgLength > charLength) {
            String char1 = "";
            char1 = sb.substring(0, charLength);
            Log.e(tag, char1);
            sb = sb.substring(charLength);
            msgLength = sb.length();
        }
        Log.e(tag, sb);

    }
    //数字格式化
    private void getpoint(double s) {
        DecimalFormat df = new DecimalFormat("######0.00");
        df.format(s);
    }
}
