package pickerview.bigkoo.com.otoappsv.constants;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import pickerview.bigkoo.com.otoappsv.config.MyApplication;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AppAuthorityVO;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

/**
 * Servers, keys of the server settings, and the request constants.
 */
public class ActionURL {

    /** Key of the chosen server (one of the hosts below). */
    public static final String API_URL = "API_URL";
    /** Key of the full app URL; BaseActivity rewrites its host from API_URL. */
    public static final String APP_URL = "saveAPPURL";
    /** Key of the one base (scheme://host[:port]) that replaces the fixed hosts the code names. */
    public static final String BACKEND_BASE = "BackendBase";

    // 正式专用币 / 正式阿里云 / 测试专用币 / 测试阿里云 / IBM
    public static final String ZSZYB = "zyb.vendor.example";
    public static final String ZSALY = "aly.vendor.example";
    public static final String CSZYB = "test-zyb.vendor.example";
    public static final String CSALY = "test-aly.vendor.example";
    public static final String NEWIBM = "ibm.vendor.example";
    // Earlier addresses, moved to the ones above by LoginServerUtil.changePortWithData.
    public static final String ZYB = "zyb-old.vendor.example";
    public static final String ALY = "aly-old.vendor.example";
    public static final String IBM = "ibm-old.vendor.example";

    public static final String APPURL = "http://" + ZSALY + "/BTCServer/";
    public static final String APPURL2 = "http://" + ZSZYB + "/BTCServer/";
    /** Base of the .do services (update check, tab bar, modules, cache). */
    public static final String URL = "http://api.vendor.example/";
    /** Activity posters. */
    public static final String URL2 = URL + "getadvlist.do";

    public static final int PAGE_COUNT = 10;
    /** Seconds before a new SMS code may be asked for. */
    public static final int VAIL_CODE_TIME = 60;
    /** Seconds an agreement is shown before it can be signed. */
    public static final int WAIT_READ_TIME = 10;

    /** Menu codes the user may use (PostGetUserAppAuthority). */
    public static List<AppAuthorityVO> authority = new ArrayList<>();

    /** The app URL: the saved one, else the 专用币 server. */
    public static String getAppUrl(Context context) {
        String url = SharedPreferencesUtil.getString(context, APP_URL, "");
        return TextUtils.isEmpty(url) ? APPURL2 : url;
    }

    public static String getAppNumber(Context context) {
        return "YOUR_APP_NUMBER";
    }

    public static String getAppPassword(Context context) {
        return "YOUR_APP_PASSWORD";
    }

    /** url with its scheme, host and port replaced by the BackendBase setting when one is set. */
    public static String host(String url) {
        String base = SharedPreferencesUtil.getString(MyApplication.getInstance(), BACKEND_BASE, "");
        int start = url.indexOf("://");
        if (TextUtils.isEmpty(base) || start < 0) {
            return url;
        }
        int end = url.indexOf('/', start + 3);
        return end < 0 ? base : base + url.substring(end);
    }
}
