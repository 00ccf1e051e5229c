package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Part of the stand-in for youth banner 1.4 (that API line is served by no registry), written from the app's calls:
 * what shows each page's image (given as the path set with setImages) in the page's ImageView.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
