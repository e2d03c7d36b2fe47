/*
 * Full-screen popup listing operators in single or multiple choice mode. getSalesOperators fills
 * it: it reuses the list it already holds when given the same object, otherwise it reloads from
 * the server into the caller's list and shows the popup. The sure view closes the popup, gathers
 * the checked rows in list order and passes them to the listener. The cancel view dismisses
 * without a callback.
 */
package com.MelneRel.pad.main.sales.widget;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.main.sales.model.OperatorBean;
import com.MelneRel.pad.network.OkGoUtils;
import com.MelneRel.pad.newnetwork.RespCallBack;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Lists the shop's operators (salespeople) to pick for a cart line; several may be ticked when
 * the popup is made as multiple. "确定" hands the ticked ones, in list order, to the listener.
 */
public class SalesOperatorPopup extends BasePopupWindow {
    /**
     * Its choice mode is fixed in the constructor; its adapter is replaced on each reload.
     */
    private ListView lvOperator;
    /**
     * The same object as the list passed to getSalesOperators, not a copy; identity with that
     * argument decides whether to reload.
     */
    private List<OperatorBean> operatorList;
    private OnSettingListener onSettingListener;

    public interface OnSettingListener {
        void onOperatorSelect(List<OperatorBean> list);
    }

    public SalesOperatorPopup(Context context, boolean isMultiple) {
        // The context must be an Activity, or this cast throws.
        super((Activity) context);
        setPopupWindowFullScreen(true);
        lvOperator = (ListView) findViewById(R.id.lvPopSalesOperator);
        // The mode is set once here, so whether several rows can be ticked is chosen per instance.
        lvOperator.setChoiceMode(isMultiple ? AbsListView.CHOICE_MODE_MULTIPLE : AbsListView.CHOICE_MODE_SINGLE);
        findViewById(R.id.tvPopSalesOperatorSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first does not lose the ticks, which stay on the list view and are
                // read next.
                dismiss();
                List<OperatorBean> selectList = new ArrayList<>();
                SparseBooleanArray checked = lvOperator.getCheckedItemPositions();
                // Collects in list order, so ticking rows 3 then 1 gives operators 1 and 3 in that
                // order.
                for (int i = 0; i < operatorList.size(); i++) {
                    // Positions with no entry read as false, so only ticked rows count.
                    if (checked.get(i)) {
                        selectList.add(operatorList.get(i));
                    }
                }
                // With no listener set, the selection is collected and then dropped.
                if (onSettingListener != null) {
                    onSettingListener.onOperatorSelect(selectList);
                }
            }
        });
    }

    public void setOnSettingListener(OnSettingListener onSettingListener) {
        this.onSettingListener = onSettingListener;
    }

    /**
     * Shows the given operators; an empty list is first filled from the server, so later calls
     * with the same list show it again with the earlier ticks kept.
     */
    public void getSalesOperators(final List<OperatorBean> list) {
        // Only the same list object, and only when non-empty, skips the reload; an equal but
        // separate list is fetched again.
        if (list == operatorList && EmptyUtils.isNotEmpty(list)) {
            showPopupWindow();
            return;
        }
        OkGoUtils.getSalesOperators(this, new RespCallBack<List<OperatorBean>>(true) {
            @Override
            public void onSuccess(Response<List<OperatorBean>> response) {
                // The caller's list is cleared and refilled in place, so the caller sees the
                // server's operators afterwards.
                list.clear();
                // A null or empty answer leaves the list empty and the popup shows no rows.
                if (EmptyUtils.isNotEmpty(response.body())) {
                    list.addAll(response.body());
                }
                operatorList = list;
                List<String> names = new ArrayList<>();
                for (OperatorBean bean : list) {
                    names.add(bean.getName());
                }
                // Setting a new adapter clears earlier ticks; the checkbox row layout is used in
                // single mode too.
                lvOperator.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, names));
                showPopupWindow();
            }
        });
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultAlphaAnimation();
    }

    /**
     * Tapping the cancel view closes the popup without calling the listener.
     */
    @Override
    public View getClickToDismissView() {
        return findViewById(R.id.tvPopSalesOperatorCancel);
    }

    /**
     * This inner view is the part that animates; the rest of the full-screen popup does not.
     */
    @Override
    public View initAnimaView() {
        return findViewById(R.id.llPopAnim);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_sales_operator);
    }
}
