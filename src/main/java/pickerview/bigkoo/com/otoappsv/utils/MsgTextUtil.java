/*
 * Lazily created singleton that turns server message symbols into toast text. getInstance must be
 * called first with the Application: it stores it and loads the fallback error string and the
 * message array into static fields, which every later lookup reads. textToInt maps a symbol to an
 * array index. getMsgText shows the fallback error whenever that index is outside the array.
 */
package pickerview.bigkoo.com.otoappsv.utils;

import android.app.Application;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

import pickerview.bigkoo.com.otoappsv.R;

/**
 * 消息提示工具类（现只要用到后台返回的错误消息提示）
 */

public class MsgTextUtil {
    /**
     * The field is volatile so that, with the double-checked lock below, other threads see a fully
     * built instance.
     */
    private static volatile MsgTextUtil instance;
    private static String error;
    private static String[] msgtext;
    private static Application application;

    private MsgTextUtil() {
    }


    /**
     * 一般不调用，如果有需改变语言就重新设置一次
     */
    public void resetMsg() {
          error = application.getResources().getString(R.string.server_error);
          msgtext = application.getResources().getStringArray(R.array.msgtest);
    }

    public static MsgTextUtil getInstance(Application app) {
        if (instance == null) {
            synchronized (MsgTextUtil.class) {
                if (instance == null) {
                    application = app;
                    instance = new MsgTextUtil();
                    error = application.getResources().getString(R.string.server_error);
                    msgtext = application.getResources().getStringArray(R.array.msgtest);
                }
            }
        }
        return instance;
    }

    private String getMsgText(String symbol) {
        int index = textToInt(symbol);
        if (index >= 0 && index < msgtext.length) {
            return msgtext[index];
        } else {
            return error;
        }
    }


    public void showText(String symbol) {
        Toast.makeText(application, getMsgText(symbol), Toast.LENGTH_SHORT).show();
    }

    public void showText(Message msg) {
        try {
            String info = (String) msg.obj;
            JSONObject jsonObj = new JSONObject(info);
            // A MsgID of 1 shows nothing. Bad JSON, a missing key or a non-String obj is swallowed
            // without any toast.
            if (jsonObj.getInt("MsgID") != 1) {
                Toast.makeText(application, getMsgText(jsonObj.getString("MsgSympol")), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
    }

    private int textToInt(String symbol) {
        // A symbol that matches no rule keeps index 0, the array's first message.
        int result = 0;
        if (symbol.contains("J00")) {
            // For example, "J00012" becomes "12" and then index 12.
            symbol = symbol.replace("J00", "");
            // 无法解析时返回 -1，显示通用错误提示
            result = -1;
            try {
                result = Integer.parseInt(symbol);
            } catch (Exception e) {

            }
        } else if ("A00002".equals(symbol)) {
            result = 179;
        } else if ("A00003".equals(symbol)) {
            result = 180;
        } else if ("A00114".equals(symbol)) {
            result = 181;
        } else if ("A00121".equals(symbol)) {
            result = 182;
        } else if ("A00202".equals(symbol)) {
            result = 183;
        } else if ("A00203".equals(symbol)) {
            result = 184;
        }
        return result;
    }
}
