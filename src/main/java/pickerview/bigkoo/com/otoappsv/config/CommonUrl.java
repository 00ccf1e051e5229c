package pickerview.bigkoo.com.otoappsv.config;

import android.content.Context;

import pickerview.bigkoo.com.otoappsv.constants.ActionURL;

/**
 * Base of the H5 pages (callers append "/merchant_html/#/pages/..."), without a trailing slash.
 */
public class CommonUrl {

    public static String getAppUrl(Context context) {
        return ActionURL.host("https://h5.vendor.example");
    }
}
