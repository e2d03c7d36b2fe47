/*
 * Shows a date-and-time picker over an otherwise empty screen and reports the chosen moment to
 * MineExchangeDetailFragment through the default EventBus. The picker is built and shown inside
 * initVariables. bindData runs afterwards and does nothing. The result is tagged ChooseStartDate
 * or ChooseEndDate depending on whether getData() returns something non-empty. Dismissing the
 * picker finishes the activity, so the host screen closes with it.
 */
package com.MelneRel.pad.main.mine.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;

import butterknife.ButterKnife;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseActivity;
import com.MelneRel.pad.main.mine.fragment.MineExchangeDetailFragment;
import com.MelneRel.pad.widget.DateTimePicker;
import com.blankj.utilcode.util.EmptyUtils;

import org.greenrobot.eventbus.EventBus;

public class MineExchangeDateDialog extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mine_exchange_date);
        // Removing the window background keeps the host screen from painting behind the picker.
        getWindow().setBackgroundDrawable(null);
        ButterKnife.bind(this);

        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        DateTimePicker picker = new DateTimePicker(this, 3);
        // Touches outside the picker do not dismiss it, so a stray tap cannot end the activity.
        picker.setCanceledOnTouchOutside(false);
        picker.setDateRangeStart(2017, 1, 1);
        picker.setDateRangeEnd(2050, 12, 31);
        picker.setSelectedItem(2019, 12, 7,0,0);
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        picker.setSubmitTextSize(15);
        picker.setCancelTextSize(15);
        picker.setGravity(Gravity.CENTER);
        picker.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3), ContextCompat.getColor(mContext, R.color.gray_9));
        // Half the screen in each dimension. On a 1920×1200 screen this gives 960×600, and the int
        // cast truncates any fraction.
        picker.setSize((int) (picker.getScreenWidthPixels() * 0.5), (int) (picker.getScreenHeightPixels() * 0.5));
        picker.setTopLineColor(ContextCompat.getColor(mContext, R.color.gray_d));
        picker.setLabelTextColor(ContextCompat.getColor(mContext, R.color.gray_6));
        picker.setDividerColor(ContextCompat.getColor(mContext, R.color.gray_d));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day,String hour, String minute) {
                // Non-empty extras mark a start-date pick; otherwise the result is posted as the
                // end date. Example: picking 2019, 12, 7, 09, 30 posts "2019-12-07 09:30" as
                // written by the picker's strings.
                if (EmptyUtils.isNotEmpty(getData())) {
                    //将所选时间传递给主页面
                    EventBus.getDefault().post(new MineExchangeDetailFragment.MessageEvent("ChooseStartDate", year + "-" + month + "-" + day + " " + hour + ":" + minute));
                } else {
                    EventBus.getDefault().post(new MineExchangeDetailFragment.MessageEvent("ChooseEndDate", year + "-" + month + "-" + day + " " + hour + ":" + minute));
                }
            }
        });
        picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Finishing here ties the activity's lifetime to the picker; without it, the empty
                // host screen would remain after the picker closes.
                finish();
            }
        });
        picker.show();
    }

    @Override
    protected void bindData() {

    }
}
