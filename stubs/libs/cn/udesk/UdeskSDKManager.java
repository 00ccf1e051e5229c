package cn.udesk;

import android.content.Context;
import android.content.Intent;

import cn.udesk.activity.UdeskChatActivity;
import cn.udesk.config.UdeskConfig;

/**
 * Stand-in for the Udesk customer-service SDK's manager (no registry serves Udesk), written from the app's calls.
 * The chat service itself is out of reach here: entering the chat opens the stand-in's plain chat screen with the
 * customer's details, the configuration keeps its defaults and disconnecting or releasing does nothing.
 */
public class UdeskSDKManager {
    private static final UdeskSDKManager instance = new UdeskSDKManager();
    private final UdeskConfig udeskConfig = new UdeskConfig();

    public static UdeskSDKManager getInstance() {
        return instance;
    }

    public UdeskConfig getUdeskConfig() {
        return udeskConfig;
    }

    public void entryChat(Context context, String customerInfo) {
        context.startActivity(new Intent(context, UdeskChatActivity.class).putExtra("customerInfo", customerInfo));
    }

    public void disConnectXmpp() {
    }

    public void releaseDB() {
    }
}
