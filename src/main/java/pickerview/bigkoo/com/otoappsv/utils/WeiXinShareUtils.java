/*
 * Wraps the WeChat OpenSDK so that each public call builds a request and sends it through a newly
 * created IWXAPI. Webpage and image shares go through send(), which fills in a SendMessageToWX
 * request with either the chat or the favourites scene. goMiniProgram builds its own launch
 * request. No API object is kept between calls.
 */
package pickerview.bigkoo.com.otoappsv.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Hands links, pictures and mini-program launches on to the WeChat app (WeChat OpenSDK). */
public class WeiXinShareUtils {

    /** The app's WeChat Open Platform id (set for a real build). */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * A new API object is created and registered with APP_ID on every call, so callers need no
     * setup step.
     */
    private static IWXAPI api(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        return api;
    }

    private static void send(Context context, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        api(context).sendReq(req);
    }

    public static boolean isWxAppInstalled(Context context) {
        return api(context).isWXAppInstalled();
    }

    /** A link to a chat. */
    public static void shareToWeiXin(Context context, String url) {
        // The URL doubles as the title, the description is empty and no thumbnail is attached.
        shareToWeiXin(context, url, url, "", null);
    }

    public static void shareToWeiXin(Context context, String url, String title, String description, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The thumbnail is scaled to 120 by 120 pixels with filtering; a null thumb sends the link
        // without one.
        if (thumb != null) msg.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));
        send(context, msg, SendMessageToWX.Req.WXSceneSession);
    }

    /** A picture to a chat. */
    public static void shareBitmapToWeiXin(Context context, Bitmap bitmap) {
        send(context, new WXMediaMessage(new WXImageObject(bitmap)), SendMessageToWX.Req.WXSceneSession);
    }

    /** A picture to the WeChat favourites. */
    public static void shareBitmapToWeiXinCollection(Context context, Bitmap bitmap) {
        send(context, new WXMediaMessage(new WXImageObject(bitmap)), SendMessageToWX.Req.WXSceneFavorite);
    }

    public static void goMiniProgram(Context context, String userName, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        // Always opens the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api(context).sendReq(req);
    }
}
