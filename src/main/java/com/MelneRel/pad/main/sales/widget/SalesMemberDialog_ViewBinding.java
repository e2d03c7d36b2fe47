/*
 * Puts a SalesMemberDialog's search box, clear icon, member list, empty placeholder, spring
 * container and sum text into its fields by looking each up under a root view. Only the close icon
 * gets a click listener, which calls onViewClicked through a debounced wrapper. unbind nulls these
 * fields, detaches that listener and may run just once.
 */
package com.MelneRel.pad.main.sales.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.liaoinstan.springview.widget.SpringView;

/**
 * Binds SalesMemberDialog's views to its fields and its close button to onViewClicked.
 */
public class SalesMemberDialog_ViewBinding implements Unbinder {
    private SalesMemberDialog target;

    /**
     * Kept only so unbind can remove its listener.
     */
    private View ivCloseView;

    @UiThread
    public SalesMemberDialog_ViewBinding(SalesMemberDialog target) {
        // Uses the window's decor view as root, so the dialog's layout must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SalesMemberDialog_ViewBinding(final SalesMemberDialog target, View source) {
        this.target = target;

        // Any id missing from the layout, or a view of another type, makes these lookups throw at
        // bind time.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        // The clear icon is bound only as a field; any click handling for it is left to the
        // dialog.
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
        target.lvMember = Utils.findRequiredViewAsType(source, R.id.lvMember, "field 'lvMember'", ListView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
        target.svMember = Utils.findRequiredViewAsType(source, R.id.svMember, "field 'svMember'", SpringView.class);
        target.tvSum = Utils.findRequiredViewAsType(source, R.id.tvSum, "field 'tvSum'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
        ivCloseView = view;
        // Debounced so a repeated tap on close reaches the handler once.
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
        SalesMemberDialog target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.ivClear = null;
        target.lvMember = null;
        target.llEmpty = null;
        target.svMember = null;
        target.tvSum = null;

        // Detaching the listener stops a late click from calling into a dialog whose fields are
        // now null.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
