/*
 * Image view that drags its own window by rewriting the shared layout params from
 * MyApplication.getWindowParams() and pushing them to the WindowManager. A tap that never passed
 * the touch slop is turned into performClick.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import pickerview.bigkoo.com.otoappsv.config.MyApplication;

/**
 * 悬浮按钮：由宿主加到WindowManager上（位置参数取自MyApplication.getWindowParams()）；
 * 手指拖动时跟着移动，轻点时当作点击。
 */
public class FloatView extends ImageView {

    /**
     * downX/downY are the raw screen coordinates at ACTION_DOWN, and startX/startY are the window
     * position at that moment. Each move is computed from these, not from the previous event.
     */
    private float downX, downY, startX, startY;
    private boolean moved;

    public FloatView(Context context, int drawableRes) {
        super(context);
        setImageResource(drawableRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This is the same params object the host passed when adding the view, so changing x and y
        // here moves the real window once updateViewLayout is called.
        WindowManager.LayoutParams params = ((MyApplication) getContext().getApplicationContext()).getWindowParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = params.x;
                startY = params.y;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Once the slop is crossed, moved stays true for the rest of the gesture, so small
                // jitter later still moves the window.
                if (moved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    moved = true;
                    params.x = (int) (startX + dx);
                    params.y = (int) (startY + dy);
                    // Before the view is attached to a window there is no token and
                    // updateViewLayout would fail, so only the params are updated.
                    if (getWindowToken() != null) {
                        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this, params);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) performClick();
                break;
        }
        // Every event is consumed, so the drag keeps receiving the MOVE and UP events.
        return true;
    }
}
