/*
 * Shows one member's details in a dialog-styled screen and lets a user with the right permission
 * delete that member. onCreate inflates the layout and binds the views, then reads a member id and
 * a serialized member record from the launching data, and fills the views from that record. Delete
 * checks the "members.list.remove" permission and asks for confirmation. It then sends the delete
 * request with the stored id and, on success, sets result code 10001 and closes. Close simply
 * finishes the screen.
 */
package com.MelneRel.pad.main.member.widget;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseActivity;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.member.model.MemberDetailBean;
import com.MelneRel.pad.network.BaseResp;
import com.MelneRel.pad.network.OkGoUtils;
import com.MelneRel.pad.network.RespBeanCallBack;
import com.MelneRel.pad.utils.DialogUtils;
import com.MelneRel.pad.utils.GlideUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;

public class MemberDetailDialog extends BaseActivity {

    @BindView(R.id.avMemberInfoIcon)
    AvatarImageView avMemberInfoIcon;
    @BindView(R.id.tvMemberInfoName)
    TextView tvMemberInfoName;
    @BindView(R.id.tvMemberInfoRankAndNum)
    TextView tvMemberInfoRankAndNum;
    @BindView(R.id.tvMemberInfoPhone)
    TextView tvMemberInfoPhone;
    @BindView(R.id.tvMemberInfoBirth)
    TextView tvMemberInfoBirth;
    @BindView(R.id.tvMemberInfoAddress)
    TextView tvMemberInfoAddress;
    @BindView(R.id.tvMemberInfoRemark)
    TextView tvMemberInfoRemark;
    /**
     * Read from the "memberId" key of getData(). Only the delete request uses it; the displayed
     * record comes separately from the "data" key.
     */
    private String memberId;
    /**
     * Read by bindData. If the "data" key is absent this is null, so bindData's first access
     * throws, the catch prints it, and the views keep their layout defaults.
     */
    private MemberDetailBean model;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_member_detail);
        ButterKnife.bind(this);
        // initVariables must run before bindData, because bindData reads model.
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        try {
            // Any failure while reading the launch data is caught and printed, which leaves
            // memberId and model null.
            memberId = getData().getString("memberId");
            model = (MemberDetailBean) getData().getSerializable("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindData() {
        try {
            // Avatar choice: a non-empty portrait loads its small-size image, with ic_member_icon
            // as both placeholder and error image. Otherwise a non-empty name draws its first
            // character as text. If both are empty the avatar keeps its layout default.
            if (EmptyUtils.isNotEmpty(model.getMemberPortrait())) {
                GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrlSmall(model.getMemberPortrait()),
                        avMemberInfoIcon, null, R.mipmap.ic_member_icon, R.mipmap.ic_member_icon);
            } else if (EmptyUtils.isNotEmpty(model.getMemberName())) {
                // For example, the name "Zhang" draws "Z" on the fifth entry of COLORS.
                avMemberInfoIcon.setTextAndColor(model.getMemberName().substring(0, 1), AvatarImageView.COLORS[4]);
            }
            Drawable drawableMale = mContext.getResources().getDrawable(R.mipmap.ic_member_male);
            Drawable drawableFemale = mContext.getResources().getDrawable(R.mipmap.ic_member_female);
            // Only the value 2 picks the female icon; every other value, including 0 and 1, shows
            // the male icon.
            if (model.getMemberSex() == 2) {
                tvMemberInfoName.setCompoundDrawablesWithIntrinsicBounds(drawableFemale, null, null, null);
            } else {
                tvMemberInfoName.setCompoundDrawablesWithIntrinsicBounds(drawableMale, null, null, null);
            }
            tvMemberInfoName.setCompoundDrawablePadding(10);
            tvMemberInfoName.setText(model.getMemberName());
            // With rank "Gold" and number "1001" this shows "Gold  |  卡号：1001". A null part prints
            // as "null", because Java string concatenation turns null into that text.
            tvMemberInfoRankAndNum.setText(model.getMemberRankName() + "  |  卡号：" + model.getMemberNo());
            tvMemberInfoPhone.setText(model.getMemberPhone());
            tvMemberInfoBirth.setText(model.getMemberBrith());
            tvMemberInfoAddress.setText(model.getMemberAddress());
            tvMemberInfoRemark.setText(model.getMemberRemark());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tvMemberInfoDelete, R.id.ivMemberInfoClose})
    public void onViewClicked(View view) {
        // The keyboard is hidden before either action, so it does not stay open over the confirm
        // dialog or after the screen closes.
        KeyboardUtils.hideSoftInput(this);
        switch (view.getId()) {
            case R.id.tvMemberInfoDelete:
                // Without this permission in AppRunCache only a message dialog appears and no
                // request is sent.
                if (AppRunCache.containsPermissions("members.list.remove")) {
                    doDeleteUser();
                } else {
                    DialogUtils.dialogMsgShow(mContext, "您暂无此项操作的权限！");
                }

                break;
            case R.id.ivMemberInfoClose:
                finish();
                break;
        }
    }


    private void doDeleteUser() {
        // The request is sent only from the positive button; the negative button just dismisses
        // the dialog.
        DialogUtils.dialogBuilder(mContext)
                .title("删除会员")
                .content("确定要删除会员吗？")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        OkGoUtils.userDelete(this, memberId, new RespBeanCallBack<BaseResp>(BaseResp.class, true) {
                            @Override
                            protected void onStatesSuccess(BaseResp result) {
                                ToastUtils.showShort("删除成功");
                                // The caller receives result code 10001 once the finish below
                                // closes this screen.
                                setResult(10001);
                                finish();
                            }
                        });
                    }
                })
                .show();
    }
}
