package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.List;

/**
 * Stand-in for Android-PickerView 3.x's options picker (that API line is served by no registry), written from the
 * app's calls: up to three wheels of choices, either linked (setPicker: the second and third lists follow the choice
 * on the wheels before) or independent (setNPicker); submitting calls back with the chosen positions. Wheel values
 * are those positions.
 */
public class OptionsPickerView extends WheelDialog {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private final String[] labels;
    private boolean linked;
    private List<?> options1;
    private List<?> options2;
    private List<?> options3;

    private OptionsPickerView(Builder b) {
        super(b.context, 3, b.titleText, Color.BLACK, b.submitText, b.cancelText, b.dividerColor, b.textColorCenter,
                b.contentTextSize, b.outSideCancelable);
        listener = b.listener;
        labels = b.labels;
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        set(true, options1, options2, options3);
    }

    public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
        set(false, options1, options2, options3);
    }

    private void set(boolean linked, List<?> options1, List<?> options2, List<?> options3) {
        this.linked = linked;
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        refresh();
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        values[0] = option1;
        values[1] = option2;
        values[2] = option3;
        refresh();
    }

    @Override
    void refresh() {
        column(0, options1);
        if (!linked) {
            column(1, options2);
            column(2, options3);
            return;
        }
        List<?> second = item(options2, values[0]);
        column(1, second);
        column(2, item(item(options3, values[0]), values[1]));
    }

    private static List<?> item(List<?> lists, int position) {
        return lists != null && position < lists.size() ? (List<?>) lists.get(position) : null;
    }

    private void column(int i, List<?> options) {
        int size = options == null ? 0 : options.size();
        String[] texts = new String[size];
        for (int j = 0; j < size; j++) {
            // Each choice shows its toString() with the wheel's label appended, whereas the
            // library shows getPickerViewText() for items that implement its IPickerViewData.
            texts[j] = options.get(j) + (labels != null && labels[i] != null ? labels[i] : "");
        }
        setWheel(i, 0, size - 1, texts);
    }

    @Override
    void onSubmit() {
        if (options1 != null && !options1.isEmpty()) {
            // The view handed back is always null in this stub, while the library passes the view
            // that was clicked to submit.
            listener.onOptionsSelect(values[0], values[1], values[2], null);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText;
        private int dividerColor = Color.LTGRAY;
        private int textColorCenter = Color.BLACK;
        private int contentTextSize = 18;
        private boolean outSideCancelable = true;
        private String submitText;
        private String cancelText;
        private String[] labels;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            labels = new String[]{label1, label2, label3};
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
