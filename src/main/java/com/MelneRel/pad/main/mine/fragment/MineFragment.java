/*
 * Builds the "mine" screen as a left-hand menu and a right-hand container, flMineRightLayout,
 * whose content loadRootFragment swaps as the menu is used. onCreateView sets the root layout,
 * binds the annotated views with ButterKnife, and calls bindData, which adjusts the menu and loads
 * the detail page first. One click handler, onViewClicked, serves every entry. A page entry
 * highlights its row, shows its arrow and loads the matching child fragment; the other entries
 * open a web page, confirm a logout, start a settlement payment, or open the cash drawer on a
 * worker thread. opcashBox picks the drawer call by device model and config flags.
 */
package com.MelneRel.pad.main.mine.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.application.MyApplication;
import com.MelneRel.pad.base.BaseFragment;
import com.MelneRel.pad.common.AppConfig;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.mine.model.SalesConfigModel;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.networkapi.ApiRespCallBack;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.sunmiUtils.utils.SunMiUtils;
import com.MelneRel.pad.utils.DialogUtils;
import com.MelneRel.pad.utils.MyToastUtils;
import com.MelneRel.pad.utils.SharedPrefsUtils;
import com.MelneRel.pad.utils.SyhaoUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EmptyUtils;
import com.vellerel.cashierpaysdk.exception.SDKException;
import com.vellerel.cashierpaysdk.sdk.CashierPayManager;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的界面
 */

public class MineFragment extends BaseFragment {

    /**
     * ButterKnife.bind in onCreateView fills these fields, so they are null before that call and
     * after the binding is unbound.
     */
    @BindView(R.id.llMineInfo)
    LinearLayout llMineInfo;
    @BindView(R.id.ivMineInfoArrow)
    ImageView ivMineInfoArrow;
    @BindView(R.id.llMineSetting)
    LinearLayout llMineSetting;
    @BindView(R.id.ivMineSettingArrow)
    ImageView ivMineSettingArrow;
    @BindView(R.id.llMineHelp)
    LinearLayout llMineHelp;
    @BindView(R.id.ivMineHelpArrow)
    ImageView ivMineHelpArrow;
    @BindView(R.id.llMineExchange)
    LinearLayout llMineExchange;
    @BindView(R.id.ivMineExangeArrow)
    ImageView ivMineExchangeArrow;
    @BindView(R.id.llMineWeb)
    LinearLayout llMineWeb;//使用web固定地址加载
    @BindView(R.id.flMineRightLayout)
    FrameLayout flMineRightLayout;
    @BindView(R.id.btnSettlement)
    Button btnSettlement;
    @BindView(R.id.btnCb)
    Button btnCb;
    /**
     * Every menu action except btnCb resets this to false.
     */
    private boolean isTakeOut;

    @Override
    public View onCreateView() {
        // The root layout must be set before ButterKnife.bind, because the binding looks up views
        // inside mRootView. bindData then relies on the bound rows and buttons.
        setRootView(R.layout.fm_mine);
        ButterKnife.bind(this, mRootView);
        initVariables();
        bindData();
        return mRootView;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.setOnTouchListener(this);
        // Returning false leaves the touch unconsumed, so normal handling of the event goes on.
        return false;
    }
    /**
     * 重新显示时，若已加载转换配置页则通知其清空数据
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // findChildFragment gives nothing when the exchange page has never been loaded, so the
            // event is posted only when a MineExchangeFragment is present.
            if (EmptyUtils.isNotEmpty(findChildFragment(MineExchangeFragment.class)))
                EventBus.getDefault().post(new MineExchangeFragment.MessageEvent("ClearData"));
        }
    }
    @Override
    protected void bindData() {
        // When AppRunCache.Saturday is true the help row is hidden, so its case in onViewClicked
        // cannot be reached by a tap.
        if (AppRunCache.Saturday) {
            llMineHelp.setVisibility(View.GONE);
        }
        //加载交易服务
        if (SyhaoUtils.isAppInstallen(mContext, AppConfig.VellerelPackage)) {
            // The settlement button is made visible and coloured orange only when
            // AppConfig.VellerelPackage is installed. Otherwise it keeps the visibility set in the
            // layout.
            btnSettlement.setVisibility(View.VISIBLE);
            btnSettlement.setBackgroundColor(
                    ContextCompat.getColor(mContext, R.color.orange));
        }
        //进来默认进入系统详情
        loadRootFragment(R.id.flMineRightLayout, new MineDetailFragment(), false, false);
    }

    /**
     * Every listed id comes here, and view.getId() chooses the branch. The four page rows follow
     * one pattern: the chosen row gets gray_e and its arrow, the other three turn white with their
     * arrows hidden, and the new fragment replaces whatever is in the right container.
     */
    @OnClick({R.id.llMineInfo, R.id.llMineSetting, R.id.llMineHelp, R.id.llMineWeb, R.id.llMineExchange, R.id.llMineExit, R.id.btnCb,R.id.btnSettlement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llMineInfo://系统详情
                isTakeOut = false;
                llMineInfo.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_e));
                llMineSetting.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                llMineHelp.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                llMineExchange.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                ivMineInfoArrow.setVisibility(View.VISIBLE);
                ivMineSettingArrow.setVisibility(View.GONE);
                ivMineHelpArrow.setVisibility(View.GONE);
                ivMineExchangeArrow.setVisibility(View.GONE);
                loadRootFragment(R.id.flMineRightLayout, new MineDetailFragment(), false, false);
                break;
            case R.id.llMineSetting://系统设置
                isTakeOut = false;
                llMineInfo.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                llMineSetting.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_e));
                llMineHelp.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                llMineExchange.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                ivMineInfoArrow.setVisibility(View.GONE);
                ivMineSettingArrow.setVisibility(View.VISIBLE);
                ivMineHelpArrow.setVisibility(View.GONE);
                ivMineExchangeArrow.setVisibility(View.GONE);
                loadRootFragment(R.id.flMineRightLayout, new MineSettingFragment(), false, false);
                break;
            case R.id.llMineHelp://使用帮助
                isTakeOut = false;
                llMineInfo.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                llMineSetting.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                llMineHelp.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_e));
                llMineExchange.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                ivMineInfoArrow.setVisibility(View.GONE);
                ivMineSettingArrow.setVisibility(View.GONE);
                ivMineHelpArrow.setVisibility(View.VISIBLE);
                ivMineExchangeArrow.setVisibility(View.GONE);
                loadRootFragment(R.id.flMineRightLayout, new MineHelpFragment(), false, false);
                break;
            case R.id.llMineWeb://在浏览器中打开网页
                isTakeOut = false;
                // startActivity throws when no app can handle the VIEW intent. The catch turns
                // that into a toast instead of a crash, and the row highlight is left unchanged.
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("http://app.shop.example/v/Default.aspx");
                    intent.setData(content_url);
                    startActivity(intent);
                } catch (Exception ex) {
                    MyToastUtils.showShort("请先下载谷歌浏览器");
                }

                break;
            case R.id.llMineExchange://转换配置
                // The row is highlighted before the version check. So when getConfigVersion() is
                // 1, the exchange row shows as selected while the previous page stays in the right
                // container, and only a toast appears.
                isTakeOut = false;
                llMineInfo.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                llMineSetting.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                llMineHelp.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                llMineExchange.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_e));
                ivMineInfoArrow.setVisibility(View.GONE);
                ivMineSettingArrow.setVisibility(View.GONE);
                ivMineHelpArrow.setVisibility(View.GONE);
                ivMineExchangeArrow.setVisibility(View.VISIBLE);
                if (AppRunCache.getUserCacheData().getConfigVersion() == 1) {
                    MyToastUtils.showShort("请先升级版本");
                } else {
                    loadRootFragment(R.id.flMineRightLayout, new MineExchangeFragment(), false, false);
                }
                break;
            case R.id.llMineExit://退出登录
                isTakeOut = false;
                // Nothing changes until the positive button is pressed. Then the stored password
                // is cleared and the app restarts; cancel only closes the dialog.
                DialogUtils.dialogBuilder(mContext).title("退出登录")
                        .content("是否确认退出登录？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                SharedPrefsUtils.setUserPwd("");
                                MyApplication.getInstance().restartApp();
                            }
                        })
                        .show();
                break;
            case R.id.btnCb://打开钱箱
                // The drawer call runs on a new thread so device service calls do not block the UI
                // thread. Any exception from opcashBox is printed and dropped, so a failure gives
                // the user no feedback.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                    try {
                        opcashBox();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    }
                }).start();
                break;
            case R.id.btnSettlement:
                isTakeOut = false;
                try {
                    // The only extra passed is i_transName. The result comes back through the
                    // listener: success shows a toast, and failure shows the i_reason string read
                    // from the returned bundle.
                    Bundle payBundle = new Bundle();
                    payBundle.putString("i_transName", "结算");
                    CashierPayManager.callPay(mContext, payBundle, new CashierPayManager.OnPayListener() {
                        @Override
                        public void onSuccess(Bundle success) {
                            MyToastUtils.showShort("结算成功");
                        }
                        @Override
                        public void onFailure(Bundle failed) {
                            String reason = failed.getString("i_reason");
                            MyToastUtils.showShort("结算失败 " + reason);
                        }
                    });
                } catch (SDKException e) {
                    // An SDKException thrown while starting the payment is only printed, and no
                    // listener callback follows from the code here.
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Opens the drawer only when the auto-box setting is present and true. Device checks run in
     * order: model prefix AECR first, then the AppConfig.isYBX flag, then prefix JALTEVEX, else the
     * Sunmi utility.
     */
    public void opcashBox() throws Exception {
        if (EmptyUtils.isNotEmpty(SharedPrefsUtils.getAutoBox())) {
            if (SharedPrefsUtils.getAutoBox()) {
                // Example: a model string that starts with AECR uses mCashBoxService even when
                // AppConfig.isYBX is also true, because the model check comes first.
                if (AppRunCache.deviceModel.startsWith("AECR")) {
                    try {
                        // The value returned by getInstance is discarded, and the service is read
                        // through a static field on MyApplication.
                        MyApplication.getInstance();
                        MyApplication.mCashBoxService.openBox();
                    } catch (RemoteException e) {
                        // A RemoteException from the box service is printed, and the method
                        // returns normally.
                        e.printStackTrace();
                    }
                } else if (AppConfig.isYBX) {
                    MyApplication.getInstance().openCash();
                } else if (AppRunCache.deviceModel.startsWith("JALTEVEX")) {//  初始化
                    try {
                        MyApplication.getInstance();
                        // The JALTEVEX drawer is initialised with 0 before each open, so every open
                        // runs init then open.
                        MyApplication.cashboxService.DRW_Init(0);
                        MyApplication.getInstance();
                        MyApplication.cashboxService.DRW_Open();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // This is the fallback for every model and flag combination not matched above.
                    SunMiUtils.openCashBox();
                }
            }
        }
    }

    /**
     * Requests the function config for key through OkGoNewUtils. The cash drawer button is hidden
     * only when the response body and its data are both non-empty and getConfig() returns 1; any
     * other result leaves the button as it is.
     */
    private void salesConfig(String key) {
        OkGoNewUtils.functionConfig(this, key, new ApiRespCallBack<ApiResp<SalesConfigModel>>() {
            @Override
            public void onSuccess(Response<ApiResp<SalesConfigModel>> response) {
                if (EmptyUtils.isNotEmpty(response.body()))//是否有响应
                    if (EmptyUtils.isNotEmpty(response.body().getData()))//是否有响应实体
                        if (response.body().getData().getConfig() == 1) {
                            btnCb.setVisibility(View.GONE);
                    }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
