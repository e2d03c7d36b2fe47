/*
 * Collects ranges, the starting selection and styling through setters, then show builds the whole
 * dialog in code: a cancel and confirm bar, five labelled NumberPicker wheels and dividers. The
 * wheels are kept in fields because updateRanges reads the year, month and hour wheels and narrows
 * the month, day and minute bounds whenever the year, month or hour wheel changes. Confirm formats
 * the five wheel values for the listener, then dismisses the dialog.
 */
package com.MelneRel.pad.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * A dialog that picks a date and a time on a 24-hour clock, within a date range and a time range,
 * with wheels for year, month, day, hour and minute. Confirming hands the picked values to the
 * listener as text: the year as a number ("2019"), month, day, hour and minute with two digits
 * ("12", "07", "09", "30").
 */
public class DateTimePicker {
    private final Activity activity;
    /**
     * Date bounds are {year, month counted from 1, day} and time bounds are {hour, minute}. The
     * time bounds apply on every date, not only on the first and last day of the range.
     */
    private int[] dateStart = {2000, 1, 1};
    private int[] dateEnd = {2050, 12, 31};
    private int[] timeStart = {0, 0};
    private int[] timeEnd = {23, 59};
    /**
     * Starting wheel values as {year, month from 1, day, hour, minute}; the year is clamped to the
     * range when shown.
     */
    private int[] selected;
    private boolean canceledOnTouchOutside = true;
    /**
     * Button text sizes in sp.
     */
    private int submitTextSize = 15;
    private int cancelTextSize = 15;
    private int gravity = Gravity.BOTTOM;
    private int focusedTextColor = Color.BLACK;
    private int normalTextColor = Color.GRAY;
    private int topLineColor = Color.LTGRAY;
    private int labelTextColor = Color.BLACK;
    private int dividerColor = Color.LTGRAY;
    /**
     * Window size in pixels or a LayoutParams constant, applied to the dialog window in show.
     */
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private OnYearMonthDayTimePickListener onDateTimePickListener;
    private DialogInterface.OnDismissListener onDismissListener;
    /**
     * Created afresh by each show; until then they are null, and updateRanges and the confirm
     * handler read them.
     */
    private NumberPicker year, month, day, hour, minute;

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    /** {@code timeMode} 3 is the 24-hour clock, the one that the screens use. */
    public DateTimePicker(Activity activity, int timeMode) {
        this.activity = activity;
        Calendar now = Calendar.getInstance();
        // Calendar months start at 0, hence the +1, which makes the selection match the 1-based
        // ranges.
        selected = new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)};
    }

    public int getScreenWidthPixels() {
        return metrics().widthPixels;
    }

    public int getScreenHeightPixels() {
        return metrics().heightPixels;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setDateRangeStart(int year, int month, int day) {
        dateStart = new int[]{year, month, day};
    }

    public void setDateRangeEnd(int year, int month, int day) {
        dateEnd = new int[]{year, month, day};
    }

    public void setTimeRangeStart(int hour, int minute) {
        timeStart = new int[]{hour, minute};
    }

    public void setTimeRangeEnd(int hour, int minute) {
        timeEnd = new int[]{hour, minute};
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        selected = new int[]{year, month, day, hour, minute};
    }

    public void setSubmitTextSize(int size) {
        submitTextSize = size;
    }

    public void setCancelTextSize(int size) {
        cancelTextSize = size;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * The focused color paints the wheel numbers (only from Android 10, see wheel); the normal
     * color paints the cancel and confirm text.
     */
    public void setTextColor(int focusedColor, int normalColor) {
        focusedTextColor = focusedColor;
        normalTextColor = normalColor;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setTopLineColor(int color) {
        topLineColor = color;
    }

    public void setLabelTextColor(int color) {
        labelTextColor = color;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        onDateTimePickListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        // Has to come before setContentView, since a window feature can't be requested once
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnDismissListener(onDismissListener);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(activity);
        TextView cancel = button("取消", cancelTextSize);
        TextView submit = button("确定", submitTextSize);
        View space = new View(activity);
        top.addView(cancel);
        // A zero-width view with weight 1 takes the spare width, pushing cancel to the left edge
        // and confirm to the right.
        top.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        top.addView(submit);
        root.addView(top);
        root.addView(line(topLineColor));

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        // The order of these calls fixes the left-to-right order of the wheels.
        year = wheel(wheels, "年");
        month = wheel(wheels, "月");
        day = wheel(wheels, "日");
        hour = wheel(wheels, "时");
        minute = wheel(wheels, "分");
        root.addView(wheels);
        root.addView(line(dividerColor));

        // Only the year has fixed bounds; the other wheels get theirs from updateRanges, which
        // needs the year set first.
        year.setMinValue(dateStart[0]);
        year.setMaxValue(dateEnd[0]);
        year.setValue(clamp(selected[0], dateStart[0], dateEnd[0]));
        // Day and minute get no listener because no other wheel's bounds depend on them.
        NumberPicker.OnValueChangeListener update = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        year.setOnValueChangedListener(update);
        month.setOnValueChangedListener(update);
        hour.setOnValueChangedListener(update);
        // Before updateRanges the month wheel still has NumberPicker's default bounds, so the
        // wanted month may not fit and gets clamped; once updateRanges has given the month its
        // bounds for the year, the month is set again.
        month.setValue(selected[1]);
        updateRanges();
        month.setValue(selected[1]);
        day.setValue(selected[2]);
        hour.setValue(selected[3]);
        // Runs again now that month and hour hold their wanted values: the day bounds from the
        // first pass were for the provisional month, and the minute bounds depend on the hour.
        // setValue from code does not call the change listener, so these calls have to be made
        // here.
        updateRanges();
        // Minute is set last, once its bounds for the chosen hour exist.
        minute.setValue(selected[4]);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDateTimePickListener != null) {
                    // Year unpadded and the rest padded to two digits, with Locale.US keeping
                    // ASCII digits whatever the device locale: 2019, 7, 9, 9, 30 give "2019",
                    // "07", "09", "09", "30".
                    onDateTimePickListener.onDateTimePicked(String.valueOf(year.getValue()), String.format(Locale.US, "%02d", month.getValue()),
                            String.format(Locale.US, "%02d", day.getValue()), String.format(Locale.US, "%02d", hour.getValue()),
                            String.format(Locale.US, "%02d", minute.getValue()));
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // Gravity and size apply to the dialog window itself; the defaults BOTTOM and
            // MATCH_PARENT give a full-width panel along the bottom edge.
            window.setGravity(gravity);
            window.setLayout(width, height);
        }
        dialog.show();
    }

    /** Narrows months, days and minutes to what the ranges allow for the year, month and hour on the wheels. */
    private void updateRanges() {
        int y = year.getValue();
        // Only the first and last year of the range narrow the months: for a range from 2019-03-15
        // to 2050-12-31 with 2019 on the wheel, months 3-12 are shown.
        setRange(month, y == dateStart[0] ? dateStart[1] : 1, y == dateEnd[0] ? dateEnd[1] : 12);
        int m = month.getValue();
        Calendar calendar = Calendar.getInstance();
        // Day 1 keeps the date inside month m; keeping today's day could roll into the next month
        // (day 31 in a 30-day month) before getActualMaximum is read.
        calendar.set(y, m - 1, 1);
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // E.g. February 2020 gives lastDay 29; in the end month the end day is capped at the
        // month's length, so an end day of 31 in a 30-day month gives 30.
        setRange(day, y == dateStart[0] && m == dateStart[1] ? dateStart[2] : 1,
                y == dateEnd[0] && m == dateEnd[1] ? Math.min(dateEnd[2], lastDay) : lastDay);
        setRange(hour, timeStart[0], timeEnd[0]);
        int h = hour.getValue();
        // Minutes narrow only at the first and last hour: with 08:30-17:45, hour 8 gives 30-59 and
        // hour 17 gives 0-45.
        setRange(minute, h == timeStart[0] ? timeStart[1] : 0, h == timeEnd[0] ? timeEnd[1] : 59);
    }

    /**
     * Keeps the old value inside the new bounds; when max is below min, max is raised to min, so
     * the wheel holds a single value.
     */
    private static void setRange(NumberPicker picker, int min, int max) {
        int value = picker.getValue();
        picker.setMinValue(min);
        picker.setMaxValue(Math.max(min, max));
        picker.setValue(clamp(value, min, Math.max(min, max)));
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private NumberPicker wheel(LinearLayout parent, String label) {
        NumberPicker picker = new NumberPicker(activity);
        // Blocks focus to the wheel's inner text field, so tapping a number opens no soft keyboard
        // and values change only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker.setTextColor exists only from API 29; earlier releases keep the theme's
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(focusedTextColor);
        }
        parent.addView(picker);
        TextView text = new TextView(activity);
        text.setText(label);
        text.setTextColor(labelTextColor);
        parent.addView(text);
        return picker;
    }

    private TextView button(String text, int size) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        button.setTextColor(normalTextColor);
        // 12 dp converted to pixels with the screen density.
        int padding = (int) (12 * metrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private View line(int color) {
        View line = new View(activity);
        line.setBackgroundColor(color);
        // One pixel high across the full width.
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    private DisplayMetrics metrics() {
        return activity.getResources().getDisplayMetrics();
    }
}
