package pickerview.bigkoo.com.otoappsv.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The drawn title bar sets its titles apart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TitleBarTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The width the bar takes for these titles when it wraps them. */
    private int width(String... titles) {
        TitleBar bar = new TitleBar(activity);
        bar.setTitles(titles);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        return bar.getMeasuredWidth();
    }

    @Test
    public void titlesStandOneTextSizeApart() {
        // No text size set: the 14 px default.
        assertEquals(width("今日") + width("本周") + 14, width("今日", "本周"));
    }
}
