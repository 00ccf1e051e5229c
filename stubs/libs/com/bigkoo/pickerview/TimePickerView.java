package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Stand-in for Android-PickerView 3.x's date picker (that API line is served by no registry), written from the app's
 * calls: wheels for year, month and day (plus hour and minute, or hour, minute and second, by type) limited to the
 * range, starting at the date given; submitting calls back with the date picked. Wheel values are the numbers
 * themselves (year 2024, month 1 to 12, day 1 to 31).
 */
public class TimePickerView extends WheelDialog {

    public enum Type {
        ALL, YEAR_MONTH_DAY_HOUR_MIN, YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener listener;
    private final int columns;
    private final String[] labels;
    private final Calendar start;
    private final Calendar end;

    private TimePickerView(Builder b) {
        super(b.context, 6, b.titleText, b.titleColor, b.submitText, b.cancelText, b.dividerColor, Color.BLACK,
                b.contentSize, b.outSideCancelable);
        listener = b.listener;
        columns = b.type == Type.YEAR_MONTH_DAY ? 3 : b.type == Type.YEAR_MONTH_DAY_HOUR_MIN ? 5 : 6;
        labels = b.labels;
        start = b.start != null ? b.start : new GregorianCalendar(1900, 0, 1, 0, 0, 0);
        end = b.end != null ? b.end : new GregorianCalendar(2100, 11, 31, 23, 59, 59);
        setDate(b.date != null ? b.date : Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
        for (int i = 0; i < 6; i++) {
            values[i] = date.get(fields[i]) + (i == 1 ? 1 : 0);
        }
        refresh();
    }

    @Override
    void refresh() {
        int y0 = start.get(Calendar.YEAR);
        int y1 = end.get(Calendar.YEAR);
        column(0, y0, y1);
        boolean first = values[0] == y0;
        boolean last = values[0] == y1;
        column(1, first ? start.get(Calendar.MONTH) + 1 : 1, last ? end.get(Calendar.MONTH) + 1 : 12);
        first &= values[1] == start.get(Calendar.MONTH) + 1;
        last &= values[1] == end.get(Calendar.MONTH) + 1;
        int days = new GregorianCalendar(values[0], values[1] - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        column(2, first ? start.get(Calendar.DAY_OF_MONTH) : 1, last ? Math.min(days, end.get(Calendar.DAY_OF_MONTH)) : days);
        column(3, 0, 23);
        column(4, 0, 59);
        column(5, 0, 59);
    }

    private void column(int i, int min, int max) {
        if (i >= columns) {
            setWheel(i, 0, -1, null);
            return;
        }
        String[] texts = new String[max - min + 1];
        for (int v = min; v <= max; v++) {
            texts[v - min] = v + (labels != null && labels[i] != null ? labels[i] : "");
        }
        setWheel(i, min, max, texts);
    }

    @Override
    void onSubmit() {
        Calendar picked = new GregorianCalendar(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        if (picked.before(start)) {
            picked = start;
        } else if (picked.after(end)) {
            picked = end;
        }
        // The view handed back is always null in this stub, while the library passes the view that
        // was clicked to submit.
        listener.onTimeSelect(picked.getTime(), null);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Type type = Type.ALL;
        private String[] labels;
        private int dividerColor = Color.LTGRAY;
        private int contentSize = 18;
        private Calendar date;
        private Calendar start;
        private Calendar end;
        private String titleText;
        private int titleColor = Color.BLACK;
        private String submitText;
        private String cancelText;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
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

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
