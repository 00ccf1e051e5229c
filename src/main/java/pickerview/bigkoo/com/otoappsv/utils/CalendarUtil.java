package pickerview.bigkoo.com.otoappsv.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates for the query ranges, as "yyyy-MM-dd" (today, yesterday, this month's first day, the
 * previous month's first and last day), the day span between two such dates, and the time stamp
 * (seconds) sent with cached requests.
 */
public class CalendarUtil {

    private static String day(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    public String getNowTime(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    /** Seconds since 1970. */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getDay() {
        return day(Calendar.getInstance());
    }

    public static String getYestaday() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        return day(c);
    }

    public static String getFirstDayOfMonth() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, 1);
        return day(c);
    }

    public static String getPreviousMonthFirst() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, 1);
        c.add(Calendar.MONTH, -1);
        return day(c);
    }

    public static String getPreviousMonthEnd() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, 1);
        c.add(Calendar.DATE, -1);
        return day(c);
    }

    /** Days from sj2 to sj1 (sj1 - sj2), both "yyyy-MM-dd"; "" when one does not parse. */
    public static String getTwoDay(String sj1, String sj2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            long ms = format.parse(sj1).getTime() - format.parse(sj2).getTime();
            return String.valueOf(Math.round(ms / (24 * 60 * 60 * 1000.0)));
        } catch (ParseException e) {
            return "";
        }
    }
}
