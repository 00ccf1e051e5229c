package pickerview.bigkoo.com.otoappsv.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DataUtil {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static Date parse(String time) throws ParseException {
        return new SimpleDateFormat(FORMAT).parse(time.replace("T", " "));
    }

    /** Whether now lies between the two times ("yyyy-MM-dd HH:mm:ss"); false when one does not parse. */
    public static boolean isBetweenTime(String startTime, String endTime) {
        try {
            long now = System.currentTimeMillis();
            return parse(startTime).getTime() <= now && now <= parse(endTime).getTime();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True the first time it is asked today for this key (a dialog shown once a day); the day of
     * the last time is kept in the preferences under the key.
     */
    public static boolean isTodayFirst(Context context, String key) {
        String today = CalendarUtil.getDay();
        if (today.equals(SharedPreferencesUtil.getString(context, key, ""))) {
            return false;
        }
        SharedPreferencesUtil.putString(context, key, today);
        return true;
    }

    /** The expected arrival of a withdrawal: one day after the record's time, "yyyy-MM-dd HH:mm". */
    public static String getRecordDate(String date) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(parse(date));
            c.add(Calendar.DATE, 1);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.getTime());
        } catch (ParseException e) {
            return date;
        }
    }
}
