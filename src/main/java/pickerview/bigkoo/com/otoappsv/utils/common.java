package pickerview.bigkoo.com.otoappsv.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** "yyyy-MM-dd" of a date and of the day a number of days before it. */
public class common {

    public static String getDateToString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String getBeforeDate(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, -days);
        return getDateToString(c.getTime());
    }
}
