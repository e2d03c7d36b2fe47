/*
 * Finds every widget of the member edit screen inside the given root view, stores the typed views
 * in the fragment's fields, and sends clicks on the icon, sex, birth, address, introducer, save
 * and cancel views to the fragment's single onViewClicked handler. The constructor must run on the
 * UI thread after the layout exists, and a missing id or a wrong widget type makes ButterKnife
 * throw right there rather than later. Each clickable view is also kept in this object so that
 * unbind can detach its listener. unbind clears the fragment's fields and may be called only once.
 */
package com.MelneRel.pad.main.member.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.MelneRel.pad.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MemberUpdateFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled here; unbind sets this to null, and that is how a second
     * unbind is detected.
     */
    private MemberUpdateFragment target;

    /**
     * Clickable views held only so unbind can remove their listeners; save and cancel have no
     * fragment field, so these are the only references to them in this binding.
     */
    private View view2131755600;
    private View view2131755607;
    private View view2131755608;
    private View view2131755610;
    private View view2131755606;
    private View view2131755598;
    private View view2131755597;

    @UiThread
    public MemberUpdateFragment_ViewBinding(final MemberUpdateFragment target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the handler, so the exception thrown for a
        // missing view says what needed it.
        view = Utils.findRequiredView(source, R.id.etUserModifyIcon, "field 'etUserModifyIcon' and method 'onViewClicked'");
        target.etUserModifyIcon = Utils.castView(view, R.id.etUserModifyIcon, "field 'etUserModifyIcon'", RoundedImageView.class);
        view2131755600 = view;
        // Debounced so that a second quick tap is dropped until the first click has been handled,
        // which keeps a double tap from running onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every bound view shares this handler, so the fragment must tell them apart by
                // the view passed in as p0.
                target.onViewClicked(p0);
            }
        });
        // Plain input fields get no click handling, so they are only found and cast, and no
        // reference is cached for unbind.
        target.etUserModifyNum = Utils.findRequiredViewAsType(source, R.id.etUserModifyNum, "field 'etUserModifyNum'", EditText.class);
        target.etUserModifyName = Utils.findRequiredViewAsType(source, R.id.etUserModifyName, "field 'etUserModifyName'", EditText.class);
        target.etUserModifyPhone = Utils.findRequiredViewAsType(source, R.id.etUserModifyPhone, "field 'etUserModifyPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvUserModifySex, "field 'tvUserModifySex' and method 'onViewClicked'");
        target.tvUserModifySex = Utils.castView(view, R.id.tvUserModifySex, "field 'tvUserModifySex'", TextView.class);
        view2131755607 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvUserModifyBirth, "field 'tvUserModifyBirth' and method 'onViewClicked'");
        target.tvUserModifyBirth = Utils.castView(view, R.id.tvUserModifyBirth, "field 'tvUserModifyBirth'", TextView.class);
        view2131755608 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvUserModifyAddress, "field 'tvUserModifyAddress' and method 'onViewClicked'");
        target.tvUserModifyAddress = Utils.castView(view, R.id.tvUserModifyAddress, "field 'tvUserModifyAddress'", TextView.class);
        view2131755610 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etUserModifyDetailAddress = Utils.findRequiredViewAsType(source, R.id.etUserModifyDetailAddress, "field 'etUserModifyDetailAddress'", EditText.class);
        target.etUserModifyRemark = Utils.findRequiredViewAsType(source, R.id.etUserModifyRemark, "field 'etUserModifyRemark'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_introducer, "field 'tvIntroducer' and method 'onViewClicked'");
        target.tvIntroducer = Utils.castView(view, R.id.tv_introducer, "field 'tvIntroducer'", TextView.class);
        view2131755606 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llUserModifyInfo = Utils.findRequiredViewAsType(source, R.id.llUserModifyInfo, "field 'llUserModifyInfo'", LinearLayout.class);
        target.grdFace = Utils.findRequiredViewAsType(source, R.id.grdFace, "field 'grdFace'", GridView.class);
        target.rlFaceVisit = Utils.findRequiredViewAsType(source, R.id.rlFaceVisit, "field 'rlFaceVisit'", RelativeLayout.class);
        // Save and cancel are bound only for clicks; the fragment gets no field for either of
        // them.
        view = Utils.findRequiredView(source, R.id.tvUserModifySave, "method 'onViewClicked'");
        view2131755598 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvUserModifyCancel, "method 'onViewClicked'");
        view2131755597 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Read into a local before clearing the field so the nulling below still reaches the
        // fragment.
        MemberUpdateFragment target = this.target;
        // Guards against a second unbind, since target is null only after an earlier call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields lets the view hierarchy be freed while the fragment object lives
        // on; any read of these fields afterwards gives null.
        target.etUserModifyIcon = null;
        target.etUserModifyNum = null;
        target.etUserModifyName = null;
        target.etUserModifyPhone = null;
        target.tvUserModifySex = null;
        target.tvUserModifyBirth = null;
        target.tvUserModifyAddress = null;
        target.etUserModifyDetailAddress = null;
        target.etUserModifyRemark = null;
        target.tvIntroducer = null;
        target.llUserModifyInfo = null;
        target.grdFace = null;
        target.rlFaceVisit = null;

        // Listeners are removed because each anonymous listener holds the fragment, and only then
        // are the cached views dropped from this object.
        view2131755600.setOnClickListener(null);
        view2131755600 = null;
        view2131755607.setOnClickListener(null);
        view2131755607 = null;
        view2131755608.setOnClickListener(null);
        view2131755608 = null;
        view2131755610.setOnClickListener(null);
        view2131755610 = null;
        view2131755606.setOnClickListener(null);
        view2131755606 = null;
        view2131755598.setOnClickListener(null);
        view2131755598 = null;
        view2131755597.setOnClickListener(null);
        view2131755597 = null;
    }
}
