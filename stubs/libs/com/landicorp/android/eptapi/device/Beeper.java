package com.landicorp.android.eptapi.device;

import android.util.Log;

/**
 * Stand-in for the Landi POS SDK's beeper (no registry serves the SDK), written from the app's calls: the terminal's
 * beep becomes a log line.
 */
public class Beeper {

    public static void startBeep(int millis) {
        Log.i("Beeper", "beep " + millis + " ms");
    }
}
