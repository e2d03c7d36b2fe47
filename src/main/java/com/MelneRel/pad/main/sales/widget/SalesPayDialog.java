/*
 * Confirmation dialog that shows a payment's type, its amount formatted as a price and the
 * operator name. The sure view runs the listener from setListener, which must be set before the
 * dialog is first shown; cancel dismisses.
 */
package com.MelneRel.pad.main.sales.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.main.sales.model.PaymentType;
import com.MelneRel.pad.utils.StringFormatUtils;

/**
 * Asks the cashier to confirm a payment: shows the payment type, the amount due and the operator.
 * Sure runs the listener given by setListener; cancel only closes the dialog.
 */
public class SalesPayDialog extends Dialog {

    private PaymentType paymentType;

    private String operatorName;

    private View.OnClickListener sureListener;

    /**
     * paymentType must not be null; onCreate reads its description and money.
     */
    public SalesPayDialog(Context context, int theme, PaymentType paymentType, String operatorName) {
        super(context, theme);
        this.paymentType = paymentType;
        this.operatorName = operatorName;
    }

    public void setListener(View.OnClickListener sureListener) {
        this.sureListener = sureListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sales_pay);
        ((TextView) findViewById(R.id.tvPayType)).setText(paymentType.getTypeDescription());
        ((TextView) findViewById(R.id.tvPayMoney)).setText(StringFormatUtils.formatPrice(paymentType.getMoney()));
        ((TextView) findViewById(R.id.tvOperator)).setText(operatorName);
        // The sure listener does not dismiss the dialog; without setListener the sure view does
        // nothing on click.
        findViewById(R.id.tvSure).setOnClickListener(sureListener);
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
