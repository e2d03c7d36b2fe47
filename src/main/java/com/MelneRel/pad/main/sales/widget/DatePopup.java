/*
 * Shows a popup with one DatePicker and two buttons, and reports the picked date as a
 * year-month-day string to a callback. showAndListener opens the popup and stores the callback;
 * popTv1 only dismisses, while popTv2 formats the picker's date, passes it to the callback if one
 * is set, then dismisses.
 */
package com.MelneRel.pad.main.sales.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.DatePicker;

import com.MelneRel.pad.R;

import razerdp.basepopup.BasePopupWindow;

public class DatePopup extends BasePopupWindow implements View.OnClickListener {
    private View popupView;

    private DatePicker datePickerEnd;

    public DatePopup(Context context) {
        // The cast means the context passed in must be an Activity, otherwise the constructor
        // throws ClassCastException.
        super((Activity) context);

        // bindEvent attaches the button handlers only if onCreatePopupView has already set
        // popupView by this point; otherwise the buttons get no click handling.
        bindEvent();
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
    }

    private OnSureChickListener listener;

    /**
     * The listener is stored right after showing; it is read only when popTv2 is clicked, so it is
     * in place before any click can reach it.
     */
    public void showAndListener(OnSureChickListener listener){
        showPopupWindow();
        this.listener = listener;
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultAlphaAnimation();
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_date, null);

        datePickerEnd = (DatePicker) popupView.findViewById(R.id.datePickerEnd);

        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popAnima);
    }

    private void bindEvent() {
        if (popupView != null) {
            popupView.findViewById(R.id.popTv1).setOnClickListener(this);
            popupView.findViewById(R.id.popTv2).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popTv1:
                dismiss();
                break;
            case R.id.popTv2:
                String end = formatDateString(datePickerEnd);

                if (listener != null){
                    listener.onSureClick(end);
                }
                dismiss();
                break;
        }
    }

    private String formatDateString(DatePicker datePicker){
        StringBuilder sb = new StringBuilder();
        sb.append(datePicker.getYear() + "-");

        // getMonth is zero-based, so one is added; values below 10 get a leading zero, e.g. month
        // index 2 gives 03 and day 7 gives -07.
        if (datePicker.getMonth() + 1 >= 10) {
            sb.append(datePicker.getMonth() + 1);
        } else {
            sb.append("0" + (datePicker.getMonth() + 1));
        }
        if (datePicker.getDayOfMonth() >= 10) {
            sb.append("-" + datePicker.getDayOfMonth());
        } else {
            sb.append("-0" + datePicker.getDayOfMonth());
        }
        return sb.toString();
    }

    public interface OnSureChickListener{
        void onSureClick(String date);
    }
}
