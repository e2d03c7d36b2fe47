/*
 * Popup for picking a start and an end date with two date pickers, reporting them through
 * OnSureChickListener. The confirm button turns each picker into a zero-padded year-month-day
 * string. It rejects, with a toast, a start or end later than DateUtils.getCurrentDate() or a
 * start after the end, and the popup stays open when it does. Only when all checks pass does it
 * call the listener and dismiss. The cancel button just dismisses.
 */
package com.MelneRel.pad.main.query.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.DatePicker;

import com.MelneRel.pad.R;
import com.MelneRel.pad.utils.DateUtils;
import com.blankj.utilcode.util.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

public class DateBetweenPopup extends BasePopupWindow implements View.OnClickListener {

    private View popupView;
    private DatePicker datePickerStart, datePickerEnd;
    private OnSureChickListener listener;

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    public DateBetweenPopup(Context context) {
        super((Activity) context);
        bindEvent();
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
    }

    /**
     * The listener is stored after showing, and a later call replaces it. It may be null, in which
     * case confirm only validates and dismisses.
     */
    public void showAndListener(OnSureChickListener listener) {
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
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_date_between, null);
        datePickerStart = popupView.findViewById(R.id.datePickerStart);
        datePickerEnd = popupView.findViewById(R.id.datePickerEnd);

        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popAnima);
    }

    /**
     * Click handlers are attached only if popupView is already inflated at this point; when it is
     * null, neither button responds to clicks.
     */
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
                String start = formatDateString(datePickerStart);
                String end = formatDateString(datePickerEnd);
                // Checks run in this order, and the first failure returns without dismissing, so
                // the user can correct the pickers and press confirm again.
                if (start.compareTo(DateUtils.getCurrentDate()) > 0) {
                    ToastUtils.showShort("开始日期不能晚于当前日期");
                    return;
                }
                if (end.compareTo(DateUtils.getCurrentDate()) > 0) {
                    ToastUtils.showShort("结束日期不能晚于当前日期");
                    return;
                }
                // Lexical comparison follows date order here because both strings share the
                // zero-padded layout, e.g. month index 8 becomes 09, so it sorts before 10.
                if (start.compareTo(end) > 0) {
                    ToastUtils.showShort("开始日期不能晚于结束日期");
                    return;
                }
                if (listener != null) {
                    listener.onSureClick(start, end);
                }
                dismiss();
                break;
        }
    }

    /**
     * 拼接日期
     */
    private String formatDateString(DatePicker datePicker) {
        StringBuilder sb = new StringBuilder();
        sb.append(datePicker.getYear() + "-");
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

    public interface OnSureChickListener {
        void onSureClick(String startDate, String endDate);
    }
}
