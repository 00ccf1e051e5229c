package cn.udesk;

import android.content.Context;
import android.widget.ImageView;

import org.xutils.x;

/**
 * Stand-in for the Udesk SDK's utility class (no registry serves Udesk), written from the app's calls: shows the
 * image at a URL in an ImageView (through xUtils, which the app already uses for images).
 */
public class UdeskUtil {

    public static void loadImage(Context context, ImageView imageView, String url) {
        x.image().bind(imageView, url);
    }
}
