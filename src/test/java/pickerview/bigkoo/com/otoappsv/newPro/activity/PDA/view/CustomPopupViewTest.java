package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The popup, laid out in a layout without a background of its own, paints its body and arrow in its colour. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomPopupViewTest {
    @Test
    public void bodyAndArrowArePainted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout layout = new FrameLayout(activity);
        layout.addView(new CustomPopupView(activity), new FrameLayout.LayoutParams(100, 60));
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 60);
        Bitmap bitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        // Body from 10 px down; the arrow's apex at (90, 0) over a base from 85 to 95 at 10 px.
        assertEquals(Color.BLACK, bitmap.getPixel(50, 30));
        assertEquals(Color.BLACK, bitmap.getPixel(90, 6));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(50, 5));
    }
}
