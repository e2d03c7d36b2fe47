/*
 * Wires SalesDetailDialog: fifteen views, including text fields, switches, layouts, a spinner and
 * the clear icon, are found and cast into the dialog's fields. Nine views then get debounced
 * listeners that all call onViewClicked with the clicked view. Four of them, ivClear, rlOperator,
 * etDiscountPrice and tvEditGoodsConnect, are both fields and click targets and are looked up
 * twice by the same id. unbind nulls the fifteen fields, detaches the nine listeners and throws on
 * a second call.
 */
package com.MelneRel.pad.main.sales.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.MelneRel.pad.widget.MyClearEditText;
import com.github.ybq.android.spinkit.SpinKitView;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalEditText;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

/**
 * Binds SalesDetailDialog's views to its fields and its buttons to onViewClicked.
 */
public class SalesDetailDialog_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value means the bindings are already
     * cleared.
     */
    private SalesDetailDialog target;

    /**
     * Kept so that unbind can detach the listeners; rlDiscount, ivEditGoodsCancel, ivSubtract,
     * ivAdd and tvConfirm have no field on the dialog.
     */
    private View ivEditGoodsCancelView;
    private View ivClearView;
    private View ivSubtractView;
    private View ivAddView;
    private View rlDiscountView;
    private View etDiscountPriceView;
    private View rlOperatorView;
    private View tvEditGoodsConnectView;
    private View tvConfirmView;

    @UiThread
    public SalesDetailDialog_ViewBinding(SalesDetailDialog target) {
        // Uses the dialog window's decor view as the root, so call it after the content view is
        // set; before that, the required lookups throw IllegalStateException.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SalesDetailDialog_ViewBinding(final SalesDetailDialog target, View source) {
        this.target = target;

        // etDiscountPrice is bound as a plain TextView, while etNumber and etPrice are
        // ParfoisDecimalEditText; each field's declared type in SalesDetailDialog must accept the
        // cast.
        target.etDiscountPrice = Utils.findRequiredViewAsType(source, R.id.etDiscountPrice, "field 'etDiscountPrice'", TextView.class);
        // Field-only views such as etNumber, etPrice, etRemark, rlWeight, both switches and the
        // spinner get no click listener here.
        target.etNumber = Utils.findRequiredViewAsType(source, R.id.etNumber, "field 'etNumber'", ParfoisDecimalEditText.class);
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'etPrice'", ParfoisDecimalEditText.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", MyClearEditText.class);
        // Every id looked up here must exist in the dialog's layout with a matching type, or the
        // constructor throws.
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
        target.loadingWebClient = Utils.findRequiredViewAsType(source, R.id.loadingWebClient, "field 'loadingWebClient'", SpinKitView.class);
        target.rlOperator = Utils.findRequiredViewAsType(source, R.id.rlOperator, "field 'rlOperator'", RelativeLayout.class);
        target.rlWeight = Utils.findRequiredViewAsType(source, R.id.rlWeight, "field 'rlWeight'", RelativeLayout.class);
        target.swAddWeight = Utils.findRequiredViewAsType(source, R.id.swAddWeight, "field 'swAddWeight'", SwitchCompat.class);
        target.swPoint = Utils.findRequiredViewAsType(source, R.id.swPoint, "field 'swPoint'", SwitchCompat.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", ParfoisDecimalTextView.class);
        target.tvEditGoodsConnect = Utils.findRequiredViewAsType(source, R.id.tvEditGoodsConnect, "field 'tvEditGoodsConnect'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvNumberTitle = Utils.findRequiredViewAsType(source, R.id.tvNumberTitle, "field 'tvNumberTitle'", TextView.class);
        target.tvOperator = Utils.findRequiredViewAsType(source, R.id.tvOperator, "field 'tvOperator'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ivEditGoodsCancel, "method 'onViewClicked'");
        ivEditGoodsCancelView = view;
        // Each debounced listener ignores a click that arrives while another debounced click is
        // being handled, so a double tap on ivAdd, for example, calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ivClear was already found as a field above; this second lookup by the same id under the
        // same root returns the same view and adds the click binding.
        view = Utils.findRequiredView(source, R.id.ivClear, "method 'onViewClicked'");
        ivClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSubtract, "method 'onViewClicked'");
        ivSubtractView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivAdd, "method 'onViewClicked'");
        ivAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlDiscount, "method 'onViewClicked'");
        rlDiscountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // etDiscountPrice takes clicks as well as being a field, so tapping the discount text goes
        // through onViewClicked just as rlDiscount does.
        view = Utils.findRequiredView(source, R.id.etDiscountPrice, "method 'onViewClicked'");
        etDiscountPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rlOperator, like ivClear and etDiscountPrice, is both a field and a click target.
        view = Utils.findRequiredView(source, R.id.rlOperator, "method 'onViewClicked'");
        rlOperatorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvEditGoodsConnect, "method 'onViewClicked'");
        tvEditGoodsConnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvConfirm is click-only; the View argument is what distinguishes it from the other eight
        // click targets.
        view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onViewClicked'");
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SalesDetailDialog target = this.target;
        // A second unbind throws here; target is nulled before any cleanup, so a retry after a
        // failure throws too.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All fifteen fields are nulled, including the four that also have listeners; those
        // listeners are removed below through the stored views.
        target.etDiscountPrice = null;
        target.etNumber = null;
        target.etPrice = null;
        target.etRemark = null;
        target.ivClear = null;
        target.loadingWebClient = null;
        target.rlOperator = null;
        target.rlWeight = null;
        target.swAddWeight = null;
        target.swPoint = null;
        target.tvAmount = null;
        target.tvEditGoodsConnect = null;
        target.tvName = null;
        target.tvNumberTitle = null;
        target.tvOperator = null;

        // Detaching each listener drops the view's reference to the dialog held by the anonymous
        // listener.
        ivEditGoodsCancelView.setOnClickListener(null);
        ivEditGoodsCancelView = null;
        ivClearView.setOnClickListener(null);
        ivClearView = null;
        ivSubtractView.setOnClickListener(null);
        ivSubtractView = null;
        ivAddView.setOnClickListener(null);
        ivAddView = null;
        rlDiscountView.setOnClickListener(null);
        rlDiscountView = null;
        etDiscountPriceView.setOnClickListener(null);
        etDiscountPriceView = null;
        rlOperatorView.setOnClickListener(null);
        rlOperatorView = null;
        tvEditGoodsConnectView.setOnClickListener(null);
        tvEditGoodsConnectView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
