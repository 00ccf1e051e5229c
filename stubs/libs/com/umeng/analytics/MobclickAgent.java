package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's analytics agent (no registry serves it), written from the app's calls. Analytics reports to
 * Umeng's servers, which are out of reach here, so every call only lets the app run on.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onKillProcess(Context context) {
    }
}
