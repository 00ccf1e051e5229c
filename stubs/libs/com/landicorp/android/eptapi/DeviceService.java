package com.landicorp.android.eptapi;

import android.content.Context;

/**
 * Stand-in for the Landi POS SDK's device service (no registry serves the SDK), written from the app's calls. The
 * terminal here is in memory and needs no binding, so logging in and out do nothing.
 */
public class DeviceService {

    public static void login(Context context) throws Exception {
    }

    public static void logout() {
    }
}
