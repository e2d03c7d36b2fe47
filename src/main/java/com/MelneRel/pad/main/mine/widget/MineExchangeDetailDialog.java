/*
 * Shows one shift-handover record passed in under the key "Handover": employee avatar, name,
 * phone, online and offline times, the duration between them, and the sale, refund and store
 * amounts. initVariables must run before bindData, because bindData reads the handover field that
 * initVariables fills. The online and offline times are kept in startDate and endDate. The
 * sales-look button posts them to MainActivity on the default EventBus after closing the dialog.
 */
package com.MelneRel.pad.main.mine.widget;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseActivity;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.login.activity.MainActivity;
import com.MelneRel.pad.main.mine.model.HandoverBean;
import com.MelneRel.pad.utils.GlideUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;

import org.greenrobot.eventbus.EventBus;

public class MineExchangeDetailDialog extends BaseActivity {

    @BindView(R.id.avUserInfoIcon)
    AvatarImageView avUserInfoIcon;
    @BindView(R.id.tvExchangeName)
    TextView tvExchangeName;
    @BindView(R.id.tvExchangePhone)
    TextView tvExchangePhone;
    @BindView(R.id.tvExchangeTimeOnline)
    TextView tvExchangeTimeOnline;
    @BindView(R.id.tvExchangeTimeOffline)
    TextView tvExchangeTimeOffline;
    @BindView(R.id.tvExchangeTime)
    TextView tvExchangeTime;
    @BindView(R.id.tvExchangeSale)
    TextView tvExchangeSale;
    @BindView(R.id.tvExchangeRefund)
    TextView tvExchangeRefund;
    @BindView(R.id.tvExchangeStore)
    TextView tvExchangeStore;

    /**
     * Null until initVariables runs. bindData skips every view update when it is empty.
     */
    private HandoverBean.DataBean handover;

    private String startDate;
    private String endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mine_exchange_detail);
        getWindow().setBackgroundDrawable(null);
        ButterKnife.bind(this);

        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        // A missing "Handover" entry yields null, which bindData tolerates by leaving the views
        // untouched.
        handover = (HandoverBean.DataBean) getData().getSerializable("Handover");
    }

    @Override
    protected void bindData() {
        if (EmptyUtils.isNotEmpty(handover)) {
            // The avatar comes from the cached logged-in user's account, not from the handover
            // record. Only when that avatar is empty does the first character of the employee name
            // become a text avatar; a name "Lin" shows "L". If both are empty, the icon is left as
            // the layout set it.
            if (EmptyUtils.isNotEmpty(AppRunCache.getUserCacheData().getAccountAvatar())) {
                GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrlSmall(AppRunCache.getUserCacheData().getAccountAvatar()), avUserInfoIcon, null, R.mipmap.ic_mine_shop, R.mipmap.ic_mine_shop);
            } else if (EmptyUtils.isNotEmpty(handover.getEmployeeName())) {
                avUserInfoIcon.setTextAndColor(handover.getEmployeeName().substring(0, 1), AvatarImageView.COLORS[4]);
            }
            tvExchangeName.setText(handover.getEmployeeName());
            tvExchangePhone.setText(handover.getEmployeePhone());
            startDate = handover.getOnlineTime();
            tvExchangeTimeOnline.setText(startDate);
            endDate = handover.getOfflineTime();
            tvExchangeTimeOffline.setText(endDate);
            // The duration text is derived by StringFormatUtils.getDistanceTime from the same two
            // time strings shown above.
            tvExchangeTime.setText(StringFormatUtils.getDistanceTime(handover.getOnlineTime(), handover.getOfflineTime()));
            // A zero amount is drawn in gray_9 and any other value in gray_3. The refund and store
            // amounts below follow the same rule.
            if (handover.getSaleAmount() == 0) {
                tvExchangeSale.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9));
            } else {
                tvExchangeSale.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3));
            }
            // Each amount is prefixed with "¥ " and formatted by formatPrice2.
            tvExchangeSale.setText(StringFormatUtils.formatPrice2("¥ ", handover.getSaleAmount()));
            if (handover.getRefundAmount() == 0) {
                tvExchangeRefund.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9));
            } else {
                tvExchangeRefund.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3));
            }
            tvExchangeRefund.setText(StringFormatUtils.formatPrice2("¥ ", handover.getRefundAmount()));
            if (handover.getStoreAmount() == 0) {
                tvExchangeStore.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9));
            } else {
                tvExchangeStore.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3));
            }
            tvExchangeStore.setText(StringFormatUtils.formatPrice2("¥ ", handover.getStoreAmount()));
        }

    }

    @OnClick({R.id.ivExchangeClose, R.id.tvExchangeSaleLook})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivExchangeClose:
                finish();
                break;
            case R.id.tvExchangeSaleLook:
                // The dialog finishes before posting. startDate and endDate hold the online and
                // offline times set in bindData, or null if no handover was bound, so MainActivity
                // receives this shift's time range.
                finish();
                EventBus.getDefault().post(new MainActivity.MessageEvent("LookSalesInfo", startDate, endDate));
                break;

        }
    }
}
