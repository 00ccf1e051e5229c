package pickerview.bigkoo.com.otoappsv.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import pickerview.bigkoo.com.otoappsv.config.MyApplication;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.LoginBean;

/**
 * Helpers used across the app: screens, session, formatting, dates, checks, images and bytes.
 */
public class Util {

    private static final String DAY = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final Charset GBK = Charset.forName("GBK");

    // ---- screens

    /** Opens cls with the extras; finishes the caller when finish is true. */
    public static void goActivity(Context context, Class<?> cls, Bundle bundle, boolean finish) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (finish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** Opens cls for a result with the extras; context must be an activity. */
    public static void goActivityForResult(Context context, Class<?> cls, Bundle bundle, int requestCode, boolean finish) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
        if (finish) {
            ((Activity) context).finish();
        }
    }

    /** Returns resultCode with the extras to the opener and closes the screen. */
    public static void goResult(Context context, Bundle bundle, int resultCode) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ((Activity) context).setResult(resultCode, intent);
        ((Activity) context).finish();
    }

    // ---- session

    /**
     * Keeps a successful login reply: the settings the screens read (UserNumber, password = the
     * AES-encoded password, BranchID, BranchNumber, UserTelphone, SYS_USER_TELEPHONE, IsCardManage)
     * and the UserInfo session.
     */
    public static void saveLoginInfo(Context context, LoginBean bean, String userNumber, String password) {
        SharedPreferencesUtil.putString(context, "UserNumber", userNumber);
        SharedPreferencesUtil.putString(context, "password", password);
        SharedPreferencesUtil.putString(context, "BranchID", setEmpty(bean.getID()));
        SharedPreferencesUtil.putString(context, "BranchNumber", setEmpty(bean.getNumber()));
        SharedPreferencesUtil.putString(context, "UserTelphone", setEmpty(bean.getUserTelephone()));
        SharedPreferencesUtil.putString(context, "SYS_USER_TELEPHONE", setEmpty(bean.getSysUserTelePhone()));
        SharedPreferencesUtil.putBoolean(context, "IsCardManage", bean.isCardManage());
        UserInfo.getInstance().fill(bean);
    }

    /**
     * The outcome of a login at url. A completed login is remembered for the next start (name,
     * password2 = the saved user number and password); a refused one is forgotten.
     */
    public static void postLoginInfo(Context context, String url, boolean success) {
        SharedPreferencesUtil.putString(context, "name", success ? SharedPreferencesUtil.getString(context, "UserNumber", "") : "");
        SharedPreferencesUtil.putString(context, "password2", success ? SharedPreferencesUtil.getString(context, "password", "") : "");
        LogUtils.i("login " + (success ? "ok" : "refused") + ": " + url);
    }

    /** A failed request: logged. */
    public static void postException(Context context, Throwable ex) {
        LogUtils.e("request failed: " + ex);
    }

    /** This device's id, sent with the security and update checks. */
    public static String getMachineTag() {
        Context app = MyApplication.getInstance();
        String tag = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(tag)) {
            tag = SharedPreferencesUtil.getString(app, "machine_tag", "");
            if (tag.isEmpty()) {
                tag = UUID.randomUUID().toString().replace("-", "");
                SharedPreferencesUtil.putString(app, "machine_tag", tag);
            }
        }
        return tag;
    }

    /** The web backend (for queries the app does not show), on the host of the app URL. */
    public static String getWebUrl(Context context) {
        String[] parts = ActionURL.getAppUrl(context).split("/");
        return parts[0] + "//" + parts[2];
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static Locale getLanguage(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    // ---- network

    public static boolean GetNetState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnect(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** A JSON flag sent as true/false, 1/0 or their text; false when absent. */
    public static boolean getJsonBooleanObject(JSONObject json, String key) {
        Object value = json.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return value != null && ("true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
    }

    public static HashMap<String, String> changeListToMap(List<? extends NameValuePair> list) {
        HashMap<String, String> map = new HashMap<>();
        for (NameValuePair pair : list) {
            map.put(pair.getName(), pair.getValue());
        }
        return map;
    }

    public static String toURLEncoded(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** The control number at the end of a scanned machine code (a URL or "...=number"). */
    public static String getControlNumberFromScanResult(String result) {
        String text = result.trim();
        while (text.endsWith("/")) {
            text = text.substring(0, text.length() - 1);
        }
        int cut = Math.max(text.lastIndexOf('/'), text.lastIndexOf('='));
        return text.substring(cut + 1);
    }

    /** Kinds of controller that may be registered as a vending machine. */
    public static boolean canRegistVendingMachine(String controlKind) {
        switch (String.valueOf(controlKind)) {
            case "40":
            case "41":
            case "48":
            case "49":
                return true;
            default:
                return false;
        }
    }

    // ---- text and numbers

    public static boolean isEmptyOrNull(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static String setEmpty(String text) {
        return text == null ? "" : text;
    }

    /** The whole number in the text, or Integer.MAX_VALUE when the text is no int, e.g. too long for one. */
    public static int parseIntOrMax(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    /** Whole number. */
    public static String getDecimalPoint(double value) {
        return new DecimalFormat("0").format(value);
    }

    /** One decimal. */
    public static String getDecimalPoint1(double value) {
        return new DecimalFormat("0.0").format(value);
    }

    /** Two decimals. */
    public static String getDecimalPoint2(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /** Rounded to two decimals, for a chart point. */
    public static float getDecimalPoint3(double value) {
        return (float) saveDoubleWithPoint(2, value);
    }

    public static double saveDoubleWithPoint(int digits, double value) {
        return new BigDecimal(String.valueOf(value)).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    /** Keeps at most two decimals in a price field. */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int dot = s.toString().indexOf('.');
                if (dot >= 0 && s.length() - dot - 1 > 2) {
                    s.delete(dot + 3, s.length());
                }
            }
        });
    }

    /** Hides the middle of a card number, name or phone: the first and last quarter stay. */
    public static String replaceAction(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        int keep = text.length() / 4;
        int head = Math.max(keep, 1);
        StringBuilder masked = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - keep; i++) {
            masked.append('*');
        }
        return masked.append(text.substring(text.length() - keep)).toString();
    }

    /** text with the characters from start to end replaced by replacement. */
    public static String replaceAt(int start, int end, String text, String replacement) {
        return text.substring(0, start) + replacement + text.substring(end);
    }

    public static boolean isMobileNum(String text) {
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    public static boolean isNumber(String text) {
        return text != null && text.matches("\\d+");
    }

    public static boolean isDigit(String text) {
        return text != null && text.matches("\\d+");
    }

    /** A mainland identity card number: 15 digits, or 17 digits and a digit or X. */
    public static boolean isIdentity(String text) {
        return text != null && text.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    public static boolean isUrl(String text) {
        return text != null && text.matches("(?i)https?://\\S+");
    }

    /** A character sent as one byte to the Wi-Fi module. */
    public static boolean isLetter(char c) {
        return c < 0x80;
    }

    /** The GBK bytes of a character the module takes in two bytes. */
    public static byte[] toChineseByte(char c) {
        return String.valueOf(c).getBytes(GBK);
    }

    /** Byte length as the Wi-Fi module counts it (GBK). */
    public static int length(String text) {
        return text == null ? 0 : text.getBytes(GBK).length;
    }

    /** XOR of all bytes: the frame's check byte. */
    public static int ArrXor(byte[] bytes) {
        int check = 0;
        for (byte b : bytes) {
            check ^= b;
        }
        return check;
    }

    /** Card data in hex to text (UTF-8), without the zero padding. */
    public static String hexStr2Str(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(bytes, Charset.forName("UTF-8")).replace("\u0000", "").trim();
    }

    // ---- dates

    public static String getCurrentTime() {
        return getCurrentTime(TIME);
    }

    public static String getCurrentTime(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    public static String convertDateToString(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String convertDateToString(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    public static Date convertStringToDate(String text, SimpleDateFormat format) {
        try {
            return format.parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** null when text does not match format. */
    public static Date convertStringToDate(String text, String format) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** text reparsed and written in format; unchanged when it does not parse. */
    public static String convertDate(String text, String format) {
        Date date = convertStringToDate(text, format);
        return date == null ? text : convertDateToString(date, format);
    }

    /** A server time "yyyy-MM-ddTHH:mm:ss" with a space for the T. */
    public static String getDataClarT(String text) {
        return text == null ? "" : text.replace("T", " ");
    }

    public static Calendar dataToCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private static String shift(String day, SimpleDateFormat format, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(day));
        } catch (Exception e) {
            return day;
        }
        calendar.add(field, amount);
        return format.format(calendar.getTime());
    }

    /** The day days before day (yyyy-MM-dd). */
    public static String getDateStr(String day, int days) {
        return shift(day, new SimpleDateFormat(DAY, Locale.getDefault()), Calendar.DAY_OF_MONTH, -days);
    }

    /** The day days after day (yyyy-MM-dd). */
    public static String getDateStrAdd(String day, int days) {
        return shift(day, new SimpleDateFormat(DAY, Locale.getDefault()), Calendar.DAY_OF_MONTH, days);
    }

    /** The day months later (earlier when negative). */
    public static String getDateStrMonth(String day, int months) {
        return shift(day, new SimpleDateFormat(DAY, Locale.getDefault()), Calendar.MONTH, months);
    }

    /** The day days after day, in format. */
    public static String getDateAddNumber(String day, SimpleDateFormat format, int days) {
        return shift(day, format, Calendar.DAY_OF_MONTH, days);
    }

    /** Now minus days, yyyy-MM-dd HH:mm:ss. */
    public static String getOldDate(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return convertDateToString(calendar.getTime(), TIME);
    }

    /** Monday of this week. */
    public static Date getWeekStratDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return calendar.getTime();
    }

    /** Sunday of this week. */
    public static Date getWeekEndDate() {
        Calendar calendar = dataToCalendar(getWeekStratDate());
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return calendar.getTime();
    }

    public static Date getMonthStratDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    public static Date getMonthEndDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    public static String getMonthFistDay() {
        return convertDateToString(getMonthStratDay(), DAY);
    }

    public static String getMonthLastDay() {
        return convertDateToString(getMonthEndDate(), DAY);
    }

    /** The first day of next month a year ago: the start of the last twelve months. */
    public static String getLastYearNextMonthFirstDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -11);
        return convertDateToString(calendar.getTime(), DAY);
    }

    /** The last day of month (1-12) in year. */
    public static Date getSupportEndDayofMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    // ---- sizes

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** Height of the status bar, which the translucent screens draw under. */
    public static int getTopHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Size in KB (sizeType 2), or B/MB/GB for 1/3/4. */
    public static double FormetFileSize(long size, int sizeType) {
        double value = size;
        for (int i = 1; i < sizeType; i++) {
            value /= 1024;
        }
        return saveDoubleWithPoint(2, value);
    }

    // ---- images and views

    /** Draws text as a QR code into view. */
    public static void createQRImage(String text, ImageView view, int width, int height) {
        try {
            view.setImageBitmap(createQRImage(text, width, height, (Bitmap) null));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    public static void createQRImage(String text, int width, int height, ImageView view) {
        createQRImage(text, view, width, height);
    }

    /** text as a QR code, with logo (if any) in the middle. */
    public static Bitmap createQRImage(String text, int width, int height, Bitmap logo) throws WriterException {
        HashMap<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            int side = width / 5;
            Bitmap small = Bitmap.createScaledBitmap(logo, side, side, true);
            new Canvas(bitmap).drawBitmap(small, (width - side) / 2f, (height - side) / 2f, null);
        }
        return bitmap;
    }

    /** The picture at path, scaled down to at most about 1000 px; null when it does not decode. */
    public static Bitmap copressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > 1000) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** A base64 picture (with or without a "data:...," prefix). */
    public static Bitmap changeBase64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Downloads a picture (blocking); null when it fails. */
    public static Bitmap getImageInputStream(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10 * 1000);
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /** Makes an empty field blink to draw the eye. */
    public static void startFlick(View view) {
        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(300);
        animation.setRepeatCount(5);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
