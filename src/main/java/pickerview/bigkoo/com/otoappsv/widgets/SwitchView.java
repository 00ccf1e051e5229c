/*
 * Draws an on/off switch as a rounded track with a round knob and handles taps on it. The state
 * field is written only by setState, which also requests a redraw, and is read by onDraw, getState
 * and the click handler. With a listener set, a tap only reports the wanted direction, and the
 * knob stays where it is until the listener calls setState.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：getState()为4表示开、1表示关。点击时只通知监听（toggleToOn/toggleToOff），由调用者setState；
 * 没有监听时自己切换。
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn();

        void toggleToOff();
    }

    private int state = 1;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            // With no listener the tap flips the state itself: from 1, the test state != 4 passes
            // true, so setState stores 4.
            if (listener == null) setState(state != 4);
            else if (state == 4) listener.toggleToOff();
            else listener.toggleToOn();
        });
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void setState(boolean on) {
        state = on ? 4 : 1;
        invalidate();
    }

    public int getState() {
        return state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(state == 4 ? 0xFF4EBB7F : 0xFFD9D9D9);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob radius leaves a margin of h/12: for h = 60, r = 30 and the knob radius is 25,
        // centred at x = 30 when off or at w - 30 when on.
        canvas.drawCircle(state == 4 ? w - r : r, r, r - h / 12, paint);
    }
}
