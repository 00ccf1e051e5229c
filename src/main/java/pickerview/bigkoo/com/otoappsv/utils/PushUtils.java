package pickerview.bigkoo.com.otoappsv.utils;

import android.content.Context;

/**
 * Binds the logged-in user to the message push: the user id (without dashes) is the alias the
 * backend pushes to. No push SDK is in this build, so the binding is only kept here.
 */
public class PushUtils {

    private static final PushUtils instance = new PushUtils();
    private String alias;

    public static PushUtils getInstead() {
        return instance;
    }

    public void bind(Context context, String userID) {
        alias = userID;
        LogUtils.i("push alias: " + alias);
    }
}
