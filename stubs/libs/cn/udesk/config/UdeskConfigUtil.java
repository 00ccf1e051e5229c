package cn.udesk.config;

import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the Udesk SDK's UI helper (no registry serves Udesk), written from the app's calls: applies a colour
 * or drawable resource, when one is set (not -1), to the given views.
 */
public class UdeskConfigUtil {

    public static void setUITextColor(int colorResId, TextView... views) {
        if (colorResId == -1) {
            return;
        }
        for (TextView view : views) {
            if (view != null) {
                view.setTextColor(view.getResources().getColor(colorResId));
            }
        }
    }

    public static void setUIbgDrawable(int drawableResId, View view) {
        if (drawableResId != -1 && view != null) {
            view.setBackgroundResource(drawableResId);
        }
    }
}
