/*
 * Fragment showing the shop's profile and the app version. onCreateView inflates the layout and
 * binds the view fields, and only then runs bindData, which writes to them. bindData sends an
 * asynchronous shop-info request. When the request succeeds, the callback fills the text fields
 * and the avatar and copies the avatar and full version name into the shared AppRunCache user
 * data. The shop ID and login account come from that cache, not from the response. The installed
 * version name is read and shown at once, without waiting for the request.
 */
package com.MelneRel.pad.main.mine.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseFragment;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.mine.model.ShopInfoBean;
import com.MelneRel.pad.network.OkGoUtils;
import com.MelneRel.pad.network.RespBeanCallBack;
import com.MelneRel.pad.utils.GlideUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;

public class MineDetailFragment extends BaseFragment {


    @BindView(R.id.avUserInfoIcon)
    AvatarImageView avUserInfoIcon;//头像
    @BindView(R.id.tvMineInfoShopName)
    TextView tvMineInfoShopName;//店铺名
    @BindView(R.id.tvMineInfoServiceType)
    TextView tvMineInfoServiceType;//店铺服务类型
    @BindView(R.id.tvMineInfoShopID)
    TextView tvMineInfoShopID;//店铺id
    @BindView(R.id.tvMineInfoAccount)
    TextView tvMineInfoAccount;//绑定的账号
    @BindView(R.id.tvMineInfoOwnerName)
    TextView tvMineInfoOwnerName;//老板
    @BindView(R.id.tvMineInfoEmail)
    TextView tvMineInfoEmail;//邮箱
    @BindView(R.id.tvMineInfoShopNameSmall)
    TextView tvMineInfoShopNameSmall;//简称
    @BindView(R.id.tvMineInfoShopType)
    TextView tvMineInfoShopType;//店类型
    @BindView(R.id.tversion)
    TextView tversion;//版本号

    /**
     * Binding must come before bindData, because bindData sets text on the bound fields straight
     * away.
     */
    @Override
    public View onCreateView() {
        setRootView(R.layout.fm_mine_detail);
        ButterKnife.bind(this, mRootView);
        initVariables();
        bindData();
        return mRootView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        view.setOnTouchListener(this);
        return false;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void bindData() {
        // The callback only handles the success case. On any other result these fields keep their
        // layout defaults.
        OkGoUtils.shopInfo(this, new RespBeanCallBack<ShopInfoBean>(ShopInfoBean.class) {
            @Override
            protected void onStatesSuccess(ShopInfoBean result) {
                ShopInfoBean.DataBean data = result.getData();
                if (data != null) {
                    // This writes whatever avatar value the response holds, even null or empty, so
                    // a later reader of the cache may get no avatar.
                    AppRunCache.getUserCacheData().setAccountAvatar(data.getAvator());
                }
                // EmptyUtils treats null as empty, so this repeats the null check before the
                // fields are filled.
                if (EmptyUtils.isNotEmpty(data)) {
                    if (EmptyUtils.isNotEmpty(data.getAvator())) {
                        // The small-image URL is loaded with the shop icon as both placeholder and
                        // error image.
                        GlideUtils.loadImage(getContext(), StringFormatUtils.formatImageUrlSmall(data.getAvator()), avUserInfoIcon,
                                null, R.mipmap.ic_mine_shop, R.mipmap.ic_mine_shop);
                    } else if (EmptyUtils.isNotEmpty(data.getAccName())) {
                        // When there is no avatar, the first character of the shop name is drawn
                        // instead, for example "Blue Cafe" gives "B". The colour is a fixed entry
                        // of the library palette. The isNotEmpty check keeps substring(0, 1) from
                        // failing on an empty name.
                        avUserInfoIcon.setTextAndColor(data.getAccName().substring(0, 1), AvatarImageView.COLORS[4]);
                    }
                    tvMineInfoShopName.setText(data.getAccName());
                    tvMineInfoServiceType.setText(data.getAccVerName());
                    tvMineInfoShopID.setText("店铺ID：" + AppRunCache.getUserCacheData().getShowAccId());
                    tvMineInfoAccount.setText(AppRunCache.getUserCacheData().getLgAccount());
                    tvMineInfoOwnerName.setText(data.getUserName());
                    tvMineInfoEmail.setText(data.getUserEmail());
                    tvMineInfoShopNameSmall.setText(data.getAccShortName());
                    tvMineInfoShopType.setText(data.getShopType());
                    // The cached full version name is only replaced when the response has one, so
                    // an empty value does not erase an earlier entry.
                    if (EmptyUtils.isNotEmpty(data.getAccFullVersionName())) {
                        AppRunCache.getUserCacheData().setAccFullVersionName(data.getAccFullVersionName());
                    }
                }
            }
        });
        PackageManager pm = mContext.getPackageManager();
        try {
            // Flag 0 asks for basic package data only, which includes versionName.
            PackageInfo pinfo = pm.getPackageInfo(mContext.getPackageName(), 0);
            String version = pinfo.versionName;
            tversion.setText("当前版本：v" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
