/*
 * Banner image loader that loads path, which must be a String, with Picasso, scales it to fit the
 * ImageView, and shows the same drawable while loading and on failure.
 */
package pickerview.bigkoo.com.otoappsv.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

import pickerview.bigkoo.com.otoappsv.R;

public class MyImageLoader extends ImageLoader{

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Picasso.with(context).load((String)path).fit().placeholder(context.getResources().getDrawable(R.drawable.on_pic)).error(context.getResources().getDrawable(R.drawable.on_pic)).into(imageView);

    }
}
