/*
 * Activity shown as a change calculator: it reads the amount due, shows it, and as the received
 * amount is typed it displays the change, received minus due, floored at zero. Either the close
 * icon or the submit button finishes the activity without setting a result.
 */
package com.MelneRel.pad.main.sales.widget;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseActivity;
import com.MelneRel.pad.utils.MyTextWatcher;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalEditText;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

public class SalesChangeMoneyDialog extends BaseActivity {

    @BindView(R.id.tvChangeAmount)
    ParfoisDecimalTextView tvChangeAmount;

    @BindView(R.id.etChangeIncome)
    ParfoisDecimalEditText etChangeIncome;

    @BindView(R.id.tvChangeResult)
    ParfoisDecimalTextView tvChangeResult;

    private double amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_sales_change_money);

        ButterKnife.bind(this);

        // initVariables must run before bindData, because bindData shows amount and uses it in the
        // change calculation.
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        // A missing Amount key defaults to 0, so the change then equals the whole received amount.
        amount = getData().getDouble("Amount", 0);
    }

    @Override
    protected void bindData() {
        tvChangeAmount.setDecimalValue(amount);

        etChangeIncome.addTextChangedListener(new MyTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // E.g. due 86.5 and received 100 gives 13.5; received 50 gives -36.5, which is
                // shown as 0.
                double result = etChangeIncome.getDecimalValue() - amount;
                tvChangeResult.setDecimalValue(result > 0 ? result : 0);
            }
        });
    }

    /**
     * Both the close icon and btnSubmit close the calculator.
     */
    @OnClick({R.id.ivChangeClose, R.id.btnSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivChangeClose:
            case R.id.btnSubmit:
                finish();
                break;

        }
    }
}
