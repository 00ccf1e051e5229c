/*
 * Builds the bottom dialog in code, with platform NumberPickers as wheels rather than the
 * library's own wheel views; each value change stores the choice and calls refresh so later wheels
 * can be re-ranged, and submit reads every wheel, refreshes and dismisses before it calls
 * onSubmit.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;

/**
 * Part of the stand-in for Android-PickerView 3.x (that API line is served by no registry), written from the app's
 * calls: the bottom dialog both pickers show, a bar with cancel, title and submit over a row of wheels. A wheel is a
 * NumberPicker tagged "wheel0", "wheel1", ... (only the visible ones count); the buttons are tagged "cancel" and
 * "submit". Submitting reads the wheels, calls the subclass back and closes the dialog.
 */
abstract class WheelDialog {
    private final Dialog dialog;
    private final NumberPicker[] wheels;
    /** The choice on each wheel: a value between its min and max. */
    final int[] values;

    WheelDialog(Context context, int count, String titleText, int titleColor, String submitText, String cancelText,
                int dividerColor, int textColorCenter, float contentSize, boolean outSideCancelable) {
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(context, cancelText == null ? "取消" : cancelText, "cancel", dp);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setText(titleText);
        title.setTextColor(titleColor);
        TextView submit = button(context, submitText == null ? "确定" : submitText, "submit", dp);
        submit.setOnClickListener(v -> submit());
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * dp)));
        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) dp)));
        LinearLayout row = new LinearLayout(context);
        wheels = new NumberPicker[count];
        values = new int[count];
        for (int i = 0; i < count; i++) {
            final int index = i;
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setWrapSelectorWheel(false);
            // NumberPicker's text colour and size setters exist only from Android 10, so on older
            // runtimes this stub does not apply the centre colour or content size, unlike the
            // library, which applies them on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheels[i].setTextColor(textColorCenter);
                wheels[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentSize,
                        context.getResources().getDisplayMetrics()));
            }
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                values[index] = newVal;
                refresh();
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void submit() {
        for (int i = 0; i < wheels.length; i++) {
            values[i] = wheels[i].getValue();
        }
        refresh();
        dismiss();
        onSubmit();
    }

    private TextView button(Context context, String text, String tag, float dp) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTag(tag);
        button.setTextColor(0xFF057DFF);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }

    /** Sets each wheel's range and texts from the choices on the ones before it. */
    abstract void refresh();

    abstract void onSubmit();

    /** Gives wheel i the choices min..max shown as texts[0..], keeping its choice in range; none hide it. */
    void setWheel(int i, int min, int max, String[] texts) {
        NumberPicker wheel = wheels[i];
        boolean shown = max >= min;
        values[i] = shown ? Math.max(min, Math.min(max, values[i])) : 0;
        wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
        wheel.setTag(null);
        if (!shown) {
            return;
        }
        wheel.setDisplayedValues(null);
        if (min > wheel.getMaxValue()) {
            wheel.setMaxValue(max);
            wheel.setMinValue(min);
        } else {
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
        }
        wheel.setDisplayedValues(texts);
        wheel.setValue(values[i]);
        int visible = 0;
        for (int j = 0; j < i; j++) {
            visible += wheels[j].getVisibility() == View.VISIBLE ? 1 : 0;
        }
        wheel.setTag("wheel" + visible);
    }

    public void show() {
        refresh();
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setOnDismissListener(final OnDismissListener listener) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onDismiss(WheelDialog.this);
            }
        });
    }
}
