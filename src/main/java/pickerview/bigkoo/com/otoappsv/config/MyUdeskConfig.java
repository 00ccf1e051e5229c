package pickerview.bigkoo.com.otoappsv.config;

import android.content.Context;

import cn.udesk.UdeskSDKManager;

/**
 * The customer-service chat (Udesk): the customer's details (a JSON array of SendUserInfoBean) go with
 * each chat; exit() ends the session when the user logs out or another account logs in.
 */
public class MyUdeskConfig {

    private static final MyUdeskConfig instance = new MyUdeskConfig();

    public static MyUdeskConfig getInstance() {
        return instance;
    }

    /** Opens the chat for this customer. */
    public void ChatWithUI(Context context, String customerInfo) {
        UdeskSDKManager.getInstance().entryChat(context, customerInfo);
    }

    public void exit() {
        UdeskSDKManager.getInstance().disConnectXmpp();
        UdeskSDKManager.getInstance().releaseDB();
    }
}
