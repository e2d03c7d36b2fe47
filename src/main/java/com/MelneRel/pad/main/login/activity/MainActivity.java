/*
 * Hosts the main tabbed screen: on creation it builds the navigation tabs and their fragments from
 * the cached permissions, then starts a set of one-off network requests that fill shared flags in
 * AppRunCache. Tab taps and the settings button swap which root fragment is shown in flMain. Other
 * screens post MessageEvent objects on the EventBus. onMessageEvent switches tabs and queues a
 * delayed handler message, and handleMessage keeps re-queuing that message until the target
 * fragment can be found before forwarding the event. Events arrive only between onStart and
 * onStop, while the activity is registered.
 */
package com.MelneRel.pad.main.login.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.application.MyApplication;
import com.MelneRel.pad.base.BaseActivity;
import com.MelneRel.pad.base.BaseModel;
import com.MelneRel.pad.common.AppConfig;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.goods.fragment.GoodsFragment;
import com.MelneRel.pad.main.login.model.AdImgBean;
import com.MelneRel.pad.main.login.model.EquipmentBean;
import com.MelneRel.pad.main.login.model.IntrodModelRespon;
import com.MelneRel.pad.main.login.model.ResponSuccess;
import com.MelneRel.pad.main.login.model.ScanPayStatesBean;
import com.MelneRel.pad.main.login.model.SunmIDBean;
import com.MelneRel.pad.main.login.model.SunmiBean;
import com.MelneRel.pad.main.member.fragment.MemberFragment;
import com.MelneRel.pad.main.mine.fragment.MineFragment;
import com.MelneRel.pad.main.query.fragment.QueryFragment;
import com.MelneRel.pad.main.sales.fragment.SalesFragment;
import com.MelneRel.pad.main.sales.fragment.SalesSelectFragment;
import com.MelneRel.pad.network.OkGoUtils;
import com.MelneRel.pad.network.Session;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.networkapi.ApiRespCallBack;
import com.MelneRel.pad.networkapi.OkGoApiUtils;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.newnetwork.RespCallBack;
import com.MelneRel.pad.sunmiUtils.utils.SunMiUtils;
import com.MelneRel.pad.utils.DialogUtils;
import com.MelneRel.pad.utils.MyToastUtils;
import com.MelneRel.pad.utils.SharedPrefsUtils;
import com.MelneRel.pad.utils.SoundUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.MelneRel.pad.utils.SyhaoUtils;
import com.MelneRel.pad.widget.NavigationTabBar;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.lpc.bluetoothsdk.BluetoothSdkManager;
import com.vellerel.cashierpaysdk.exception.SDKException;
import com.vellerel.cashierpaysdk.sdk.CashierPayManager;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also relies on BaseActivity for mContext, mHandler and the handleMessage callback, which the
 * posted runnables and delayed messages use.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.flMainAll)
    FrameLayout flMainAll;
    @BindView(R.id.tvMine)
    TextView tvMine;
    @BindView(R.id.flMain)
    FrameLayout flMain;
    @BindView(R.id.naviMainTab)
    NavigationTabBar naviMainTab;
    @BindView(R.id.llMainSetting)
    LinearLayout llMainSetting;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.ivMainLogo)
    ImageView ivMainLogo;
    /**
     * These four fields hold event data between onMessageEvent and the delayed handler message
     * that forwards it, because the target fragment may not exist yet when the event arrives.
     */
    private String startDate;
    private String endDate;
    private String memberId;
    private String memberName;
    /**
     * Time of the last back press that only showed the exit hint; 0 makes the first press always
     * take the hint branch.
     */
    private long exitTime = 0;

    private BluetoothSdkManager manager;
    /**
     * Indexed by FIRST..FIVE, so only five of the six slots are used; the single-tab branch of
     * initVariables replaces it with a two-slot array.
     */
    private ISupportFragment[] mFragments = new ISupportFragment[6];
    private List<NavigationTabBar.Model> models;
    /**
     * Handler message code for forwarding a sales-query date range; the other codes in
     * handleMessage are literal numbers.
     */
    private final int LOOK_SALES_INFO = 1005;
    /**
     * Slot indices into mFragments. The first four also match the tab order built in
     * initVariables, because the tab index is used directly as the slot.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;
    public static final int FIVE = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        ButterKnife.bind(this);

        // initVariables must run before bindData, because bindData hands the models list it fills
        // to the tab bar.
        initVariables();
        bindData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so onMessageEvent receives events only while the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        flMainAll.setVisibility(View.GONE);
        flMain.setVisibility(View.VISIBLE);
        rlMain.setVisibility(View.VISIBLE);
        // Permissions are refreshed on every resume. Role 2 asks the server; role 1 is reduced to
        // the single "admin" entry; any other role keeps whatever is cached. The tab set itself is
        // built only in onCreate, so a refresh here changes later permission checks but not which
        // tabs exist.
        if (2 == (AppRunCache.getUserCacheData().getLgUserRole())) {
            OkGoApiUtils.permissions(MainActivity.this, new ApiRespCallBack<ApiResp<List<String>>>() {
                @Override
                protected void onStatesSuccess(ApiResp<List<String>> result) {
                    // The cached list is replaced only when the server returns a non-empty list;
                    // an empty or missing result leaves the previous permissions in place.
                    if (EmptyUtils.isNotEmpty(result.getData())) {
                        AppRunCache.permissions.clear();
                        AppRunCache.permissions.addAll(result.getData());
                    }
                }

            });
        } else if (1 == (AppRunCache.getUserCacheData().getLgUserRole())) {
            AppRunCache.permissions.clear();
            AppRunCache.permissions.add("admin");
        }
        // Runs for every role, including those that skip the permission refresh.
        getstaffComStoreList();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Without this the EventBus would keep delivering events to a stopped activity and hold a
        // reference to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Two presses within 2000 ms end the process. For example, a press at t=0 shows the hint and
     * stores 0; a press at t=1500 gives a difference of 1500, which is not above 2000, so the exit
     * branch runs. A press at t=2500 would instead show the hint again and restart the window.
     */
    @Override
    public void onBackPressedSupport() {
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtils.showShort("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            Handler handler = new Handler();
            Runnable r = new Runnable(){
                @Override
                public void run() {
                    try {
                        if (EmptyUtils.isNotEmpty(MyApplication.getInstance().myPresentation)){
                            MyApplication.getInstance().myPresentation.dismiss();
                        }
                    }catch (Exception e){
                    }
                }
            };
            handler.postDelayed(r,300);
            // The process is ended directly here, so the later calls in this branch are not relied
            // on to close the app.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            super.onBackPressedSupport();
        }
    }

    /**
     * Chooses between two layouts from the permissions cached at creation. When the condition
     * holds, four tabs are built (sales, members, goods, query) and five fragments are prepared,
     * the fifth reached only through the settings button. Otherwise a single sales tab and two
     * fragments are prepared.
     */
    @Override
    protected void initVariables() {
        models = new ArrayList<>();
        // Each permission is checked by name, and any one matching clause is enough to take the
        // four-tab branch.
        if (AppRunCache.containsPermissions("sale-queries.sales")||!AppRunCache.containsPermissions("orders")||AppRunCache.containsPermissions("members.list")||AppRunCache.containsPermissions("goods.goods-management")||AppRunCache.containsPermissions("analysis")) {
            models.add(
                    new NavigationTabBar.Model.Builder(
                            ContextCompat.getDrawable(mContext, R.mipmap.ic_sales),
                            ContextCompat.getDrawable(mContext, R.mipmap.ic_bg_navi_selected)
                    )
                            .selectedIcon(ContextCompat.getDrawable(mContext, R.mipmap.ic_sales))
                            .title("收银记账")
                            .build()
            );

            models.add(
                    new NavigationTabBar.Model.Builder(
                            ContextCompat.getDrawable(mContext, R.mipmap.ic_member),
                            ContextCompat.getDrawable(mContext, R.mipmap.ic_bg_navi_selected)
                    )
                            .selectedIcon(ContextCompat.getDrawable(mContext, R.mipmap.ic_member))
                            .title("会员管理")
                            .build()
            );

            models.add(
                    new NavigationTabBar.Model.Builder(
                            ContextCompat.getDrawable(mContext, R.mipmap.ic_goods),
                            ContextCompat.getDrawable(mContext, R.mipmap.ic_bg_navi_selected)
                    )
                            .selectedIcon(ContextCompat.getDrawable(mContext, R.mipmap.ic_goods))
                            .title("商品管理")
                            .build()
            );

            models.add(
                    new NavigationTabBar.Model.Builder(
                            ContextCompat.getDrawable(mContext, R.mipmap.ic_query),
                            ContextCompat.getDrawable(mContext, R.mipmap.ic_bg_navi_selected)
                    )
                            .selectedIcon(ContextCompat.getDrawable(mContext, R.mipmap.ic_query))
                            .title("销售查询")
                            .build()
            );
            // The fragments are looked up or created on the UI thread once the activity has
            // started, so mFragments may still hold nulls when a tab is first selected.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A found fragment means they were restored from saved state after recreation;
                    // loading new ones again would stack duplicate fragments in flMain.
                    ISupportFragment firstFragment = findFragment(ISupportFragment.class);
                    if (firstFragment == null) {
                        mFragments[FIRST] = new SalesFragment();
                        mFragments[SECOND] = new MemberFragment();
                        mFragments[THIRD] = new GoodsFragment();
                        mFragments[FOURTH] = new QueryFragment();
                        mFragments[FIVE] = new MineFragment();

                        // The second argument 0 makes the fragment in slot FIRST visible and loads
                        // the others hidden, so tab switches only toggle visibility.
                        loadMultipleRootFragment(R.id.flMain, 0, mFragments[FIRST], mFragments[SECOND], mFragments[THIRD], mFragments[FOURTH], mFragments[FIVE]);
                    } else {
                        mFragments[FIRST] = firstFragment;
                        // Restored fragments are looked up by class so each slot gets the same
                        // type it held when first created.
                        mFragments[SECOND] = findFragment(MemberFragment.class);
                        mFragments[THIRD] = findFragment(GoodsFragment.class);
                        mFragments[FOURTH] = findFragment(QueryFragment.class);
                        mFragments[FIVE] = findFragment(MineFragment.class);
                    }
                }
            });
        } else {
            models.add(
                    new NavigationTabBar.Model.Builder(
                            ContextCompat.getDrawable(mContext, R.mipmap.ic_sales),
                            ContextCompat.getDrawable(mContext, R.mipmap.ic_bg_navi_selected)
                    )
                            .selectedIcon(ContextCompat.getDrawable(mContext, R.mipmap.ic_sales))
                            .title("收银记账")
                            .build()
            );

            // Only two slots are needed here: sales at FIRST and the settings fragment at SECOND.
            // The settings button in this layout opens the logout dialog instead of using
            // mFragments[FIVE].
            mFragments = new ISupportFragment[2];
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Same restore-or-create rule as the four-tab branch, with two fragments.
                    ISupportFragment firstFragment = findFragment(ISupportFragment.class);
                    if (firstFragment == null) {
                        mFragments[FIRST] = new SalesFragment();
                        mFragments[SECOND] = new MineFragment();

                        loadMultipleRootFragment(R.id.flMain, 0, mFragments[FIRST], mFragments[SECOND]);
                    } else {
                        mFragments[FIRST] = firstFragment;
                        mFragments[SECOND] = findFragment(MineFragment.class);
                    }
                }
            });
        }
    }

    @Override
    protected void bindData() {
        // The device serial is reported only when one has already been stored.
        if (EmptyUtils.isNotEmpty(SharedPrefsUtils.getSN())) {
            postSN();
        }

        try {
            // Failures during this initialisation are swallowed so the rest of the setup still
            // runs.
            if ("SUNMI".equals(AppRunCache.deviceManufacturer)) {
                SunMiUtils.init(mContext);
            }
        } catch (Exception e) {
        }

        // With the flag set the logo stays hidden for the whole life of the activity; nothing here
        // shows it again.
        if (AppRunCache.Saturday)
            ivMainLogo.setVisibility(View.GONE);

        // On this model the secondary display image is deleted and then shown again by file name,
        // so the file is rebuilt before it is displayed.
        if ("T2".equals(AppRunCache.deviceModel)) {
            SunMiUtils.deleteFile("sale_info.jpg");
            SunMiUtils.showImg("sale_info.jpg");
        }
        if (EmptyUtils.isNotEmpty(models)) {
            // With a single tab the bar is collapsed to zero height and stripped of its
            // background. The settings label is changed to the exit text, which matches
            // onViewClicked opening the logout dialog in this layout.
            if (models.size() == 1) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) naviMainTab.getLayoutParams();
                // The layout params must be set back and a layout requested, otherwise the height
                // change is not applied.
                lp.height = 0;
                naviMainTab.setBackgroundDrawable(null);
                naviMainTab.setLayoutParams(lp);
                naviMainTab.requestLayout();
                naviMainTab.setModelIndex(0);
                tvMine.setText("退出");
            }
        }
        // Models are set only after the single-tab adjustments above, so the bar is never laid out
        // with the full height when only one tab exists.
        naviMainTab.setModels(models);
        naviMainTab.setOnTabBarSelectedIndexListener(new NavigationTabBar.OnTabBarSelectedIndexListener() {
            // Runs when a tab is tapped or chosen in code, before the bar finishes its selection.
            // It clears the settings highlight, checks the permission for the tab by its title,
            // and shows the matching fragment only if the check passes.
            @Override
            public void onStartTabSelected(NavigationTabBar.Model model, int index) {
                llMainSetting.setBackgroundResource(R.color.transparent);
                if ("收银记账".equals(model.getTitle())) {
                    // Returning early keeps the current fragment on screen; the bar may still show
                    // the new tab as selected.
                    if (!AppRunCache.containsPermissions("orders")) {
                        DialogUtils.dialogMsgShow(mContext, "您暂无此项操作的权限！");
                        return;
                    }
                } else if ("会员管理".equals(model.getTitle())) {
                    if (!AppRunCache.containsPermissions("members.list")) {
                        DialogUtils.dialogMsgShow(mContext, "您暂无此项操作的权限！");
                        return;
                    }
                } else if ("商品管理".equals(model.getTitle())) {
                    if (!AppRunCache.containsPermissions("goods.goods-management")) {
                        DialogUtils.dialogMsgShow(mContext, "您暂无此项操作的权限！");
                        return;
                    }
                } else if ("销售查询".equals(model.getTitle())) {
                    if (!AppRunCache.containsPermissions("sale-queries.sales")) {
                        DialogUtils.dialogMsgShow(mContext, "您暂无此项操作的权限！");
                        return;
                    }
                }
                try {
                    // The secondary display is re-initialised for every tab except sales; a
                    // failure there is printed and does not stop the tab switch.
                    if (!"收银记账".equals(model.getTitle()))
                        MyApplication.getInstance().myPresentation.init();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The tab index is used directly as the mFragments slot. It is null until the
                // posted lookup has run, and showing null changes nothing.
                showHideFragment(mFragments[index]);
                // Hides any open soft keyboard so a field focused in the previous fragment does
                // not keep it on screen.
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rlMain.getWindowToken(), 0);
            }

            @Override
            public void onEndTabSelected(NavigationTabBar.Model model, int index) {


            }
        });
        try {
            // If the first selection throws, it is tried once more; a second failure is not
            // caught.
            naviMainTab.setModelIndex(0);
        } catch (Exception e) {
            naviMainTab.setModelIndex(0);
        }

        // Both calls start asynchronous requests, so their results can arrive after the payment
        // sign-in below has started.
        doWhenAppStart();
        isSUNMI();

        // Sign-in to the Vellerel payment app runs on every activity start while that package is
        // installed. The result is only shown as a toast.
        if (SyhaoUtils.isAppInstallen(mContext, AppConfig.VellerelPackage)) {
            try {
                Bundle payBundle = new Bundle();
                payBundle.putString("i_storeAccount", AppRunCache.getUserCacheData().getLgAccount());
                payBundle.putString("i_storeName", AppRunCache.getUserCacheData().getAccName());
                payBundle.putString("i_transName", "签到");
                // Store account and name come from the cached user data; the transaction name
                // field carries the sign-in label. On failure the reason is read from the returned
                // bundle under "i_reason".
                CashierPayManager.callPay(mContext, payBundle, new CashierPayManager.OnPayListener() {

                    @Override
                    public void onSuccess(Bundle bundle) {
                        MyToastUtils.showShort("签到成功");
                    }

                    @Override
                    public void onFailure(Bundle bundle) {
                        MyToastUtils.showShort("交易失败 " + bundle.getString("i_reason"));
                    }
                });
            } catch (SDKException e) {
                e.printStackTrace();
            }
        }
        // The manager is always created, but Bluetooth is switched on and the service set up only
        // when the print flag is on.
        manager = new BluetoothSdkManager(mContext);
        if (AppConfig.isPrintMe()) {
            try {
                // Bluetooth is turned on only when it is supported and off; any exception from
                // this is ignored so setupService still runs.
                if (manager.isBluetoothSupported()) {
                    if (!manager.isBluetoothEnabled()) {
                        manager.getBluetoothAdapter().enable();
                    }
                }
            } catch (Exception e) {
            }
            if (manager != null) {
                manager.setupService();
            }
        }
    }

    /**
     * In the multi-tab layout the settings button deselects every tab, highlights itself and shows
     * the fragment in slot FIVE. In the single-tab layout, or when models is empty, it asks to
     * confirm logout instead.
     */
    @OnClick({R.id.llMainSetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llMainSetting:
                if (EmptyUtils.isNotEmpty(models)) {
                    if (models.size() > 1) {
                        naviMainTab.deselect();
                        llMainSetting.setBackgroundResource(R.mipmap.ic_bg_navi_selected);
                        showHideFragment(mFragments[FIVE]);
                        // This break leaves the switch, so the logout dialog below is reached only
                        // in the single-tab case.
                        break;
                    }
                }
                DialogUtils.dialogBuilder(mContext)
                        .title("退出登录")
                        .content("是否确认退出登录？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Only the stored password is cleared before the app restarts; the
                                // account name stays saved.
                                SharedPrefsUtils.setUserPwd("");
                                MyApplication.getInstance().restartApp();
                                finish();
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Starts several independent requests and one permission prompt. Each result only updates
     * AppRunCache flags, saved preferences or the secondary display, so they can finish in any
     * order.
     */
    private void doWhenAppStart() {
        SoundUtils.init(mContext);
        OkGoApiUtils.getAdImg(this, new ApiRespCallBack<ApiResp<AdImgBean>>() {
            @Override
            protected void onStatesSuccess(ApiResp<AdImgBean> result) {
                // The advertising image is handled only on the SUNMI t1host model, and only when
                // the server returned ad data.
                if ("SUNMI".equals(AppRunCache.deviceManufacturer)) {
                    if ("t1host".equals(AppRunCache.deviceModel)) {
                        if (EmptyUtils.isNotEmpty(result.getData())) {
                            OkGoUtils.getBitmap(this, StringFormatUtils.formatImageUrl(result.getData().getAdUrl()), new BitmapCallback() {
                                @Override
                                public void onSuccess(Response<Bitmap> response) {
                                    // The previous file is always deleted before a new one is
                                    // written. An empty body falls back to a bundled image, chosen
                                    // by the same Saturday flag that hides the logo.
                                    if (EmptyUtils.isNotEmpty(response.body())) {
                                        SunMiUtils.deleteFile("default.jpg");
                                        SunMiUtils.bitmap2File(response.body(), "default.jpg");
                                        SunMiUtils.showImg("default.jpg");
                                    } else {
                                        SunMiUtils.deleteFile("default.jpg");
                                        if (AppRunCache.Saturday) {
                                            SunMiUtils.bitmap2File(ImageUtils.getBitmap(R.raw.showp), "default.jpg");
                                        } else {
                                            SunMiUtils.bitmap2File(ImageUtils.getBitmap(R.raw.ic_welcome), "default.jpg");
                                        }
                                        SunMiUtils.showImg("default.jpg");
                                    }
                                }


                                @Override
                                public void onError(Response<Bitmap> response) {
                                    // A failed download shows a hint to upload the image from the
                                    // phone app, then writes the same bundled fallback as an empty
                                    // body.
                                    super.onError(response);
                                    ToastUtils.showShort("请去手机端设置上传商米T1广告位图");
                                    SunMiUtils.deleteFile("default.jpg");
                                    if (AppRunCache.Saturday) {
                                        SunMiUtils.bitmap2File(ImageUtils.getBitmap(R.raw.showp), "default.jpg");
                                    } else {
                                        SunMiUtils.bitmap2File(ImageUtils.getBitmap(R.raw.ic_welcome), "default.jpg");
                                    }
                                    SunMiUtils.showImg("default.jpg");
                                }
                            });
                        }
                    }
                }
            }
        });
        OkGoApiUtils.getScanPayStates(this, new ApiRespCallBack<ApiResp<ScanPayStatesBean>>() {
            @Override
            protected void onStatesSuccess(ApiResp<ScanPayStatesBean> result) {
                if (EmptyUtils.isNotEmpty(result.getData())) {
                    // The tip flag is false only for state type 4; any other value, for example 2,
                    // turns it on. With no data the flag keeps its previous value.
                    AppRunCache.isShowScanPayTip = result.getData().getStateType() == 4 ? false : true;
                }
            }
        });
        try {
            // Storage, both location permissions and camera are requested together under request
            // code 101; denial only shows a warning toast.
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,};
            PermissionUtils.requestPermissions(mContext, 101, perms, new PermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                }

                @Override
                public void onPermissionDenied(String[] deniedPermissions) {
                    ToastUtils.showShort("拒绝权限可能无法正常体验所有功能");
                }
            });
        } catch (Exception e) {


        }

        OkGoNewUtils.getInroduction(this, new RespCallBack<IntrodModelRespon>() {
            @Override
            public void onSuccess(Response<IntrodModelRespon> response) {
                // The flag is updated only when a body is present; otherwise it keeps its previous
                // value.
                if (EmptyUtils.isNotEmpty(response.body())) {
                    AppRunCache.isIntrodution = response.body().isOpen;
                }
            }
        });

        // A non-empty picture list is saved and, if a presentation exists, shown on it. An empty
        // or missing list clears the saved pictures and resets the presentation; any exception in
        // either path is swallowed.
        OkGoNewUtils.getMenuPic(this, new RespCallBack<ApiResp<List<String>>>() {
            @Override
            public void onSuccess(Response<ApiResp<List<String>>> response) {
                try {
                    if (EmptyUtils.isNotEmpty(response.body().getData()) && response.body().getData().size() > 0) {
                        SharedPrefsUtils.setMenuPic(response.body().getData());
                        if (EmptyUtils.isNotEmpty(MyApplication.getInstance().myPresentation)) {
                            MyApplication.getInstance().myPresentation.showPicture(response.body().getData());
                        }
                    } else {
                        SharedPrefsUtils.setMenuPic(null);
                        MyApplication.getInstance().myPresentation.init();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 brings the user back to the first tab, updating both the visible
        // fragment and the bar selection.
        if (requestCode == 100) {
            showHideFragment(mFragments[FIRST]);
            naviMainTab.setModelIndex(0);
        }
    }

    /**
     * Carries a type string plus whichever payload its constructor sets; fields the chosen
     * constructor does not set stay null. onMessageEvent reads only type, member and date fields.
     */
    public static class MessageEvent {
        public String type;
        public BaseModel model;
        public String memberId;
        public String memberName;
        public String startDate;
        public String endDate;

        public MessageEvent(String type) {
            this.type = type;
        }

        public MessageEvent(String type, BaseModel model) {
            this.type = type;
            this.model = model;
        }

        /**
         * The fourth argument is not stored; it gives this overload a different signature from the
         * three-string date-range one.
         */
        public MessageEvent(String type, String memberId, String memberName, String test) {
            this.type = type;
            this.memberId = memberId;
            this.memberName = memberName;
        }

        public MessageEvent(String type, String startDate, String endDate) {
            this.type = type;
            this.startDate = startDate;
            this.endDate = endDate;
        }
    }

    /**
     * Runs on the main thread. Each case first selects the tab that hosts the target fragment,
     * then queues a message 200 ms later. handleMessage keeps retrying that message until the
     * fragment can be found.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.type) {
            // Index 3 is the query tab in the four-tab layout.
            case "SaleSuccessLook":
                naviMainTab.setModelIndex(3);
                mHandler.sendEmptyMessageDelayed(10001, 200);
                break;
            // Member id and name are kept in fields because the delayed message carries only its
            // code.
            case "MemberSales":
                memberId = event.memberId;
                memberName = event.memberName;
                naviMainTab.setModelIndex(0);
                mHandler.sendMessageDelayed(Message.obtain(mHandler, 10003), 200);
                break;
            case "SkipToSales":
                naviMainTab.setModelIndex(0);
                break;
            // No tab change here; message 10005 just shows the fragment in slot FIRST after the
            // delay.
            case "Sales":
                mHandler.sendEmptyMessageDelayed(10005, 200);
                break;
            // The date range is stored before the message is queued, because handleMessage reads
            // startDate and endDate when it forwards the event.
            case "LookSalesInfo":
                naviMainTab.setModelIndex(3);
                startDate = event.startDate;
                endDate = event.endDate;
                mHandler.sendEmptyMessageDelayed(LOOK_SALES_INFO, 200);
                break;
            default:
                break;
        }
    }

    /**
     * Each case that needs a fragment checks for it with findFragment. If it is missing, the same
     * code is re-queued 200 ms later with no retry limit. The event is posted only once the
     * fragment is present, so it is never posted before a subscriber exists.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case LOOK_SALES_INFO:
                // The forwarded event takes startDate and endDate as they are when the message
                // runs, so a second LookSalesInfo event before then replaces the range.
                if (EmptyUtils.isNotEmpty(findFragment(QueryFragment.class)))
                    EventBus.getDefault().post(new QueryFragment.MessageEvent("LookSalesInfo", startDate, endDate));
                else
                    mHandler.sendEmptyMessageDelayed(LOOK_SALES_INFO, 200);
                break;
            case 10001:
                if (EmptyUtils.isNotEmpty(findFragment(QueryFragment.class)))
                    EventBus.getDefault().post(new QueryFragment.MessageEvent("SaleSuccessLook"));
                else
                    mHandler.sendEmptyMessageDelayed(10001, 200);
                break;
            case 10002:
                if (EmptyUtils.isNotEmpty(findFragment(GoodsFragment.class)))
                    EventBus.getDefault().post(new GoodsFragment.MessageEvent("AddGoodsFragment"));
                else
                    mHandler.sendEmptyMessageDelayed(10002, 200);
                break;
            case 10003:
                // The check looks for SalesFragment, but the posted event is a SalesSelectFragment
                // event carrying the member stored by the MemberSales case.
                if (EmptyUtils.isNotEmpty(findFragment(SalesFragment.class)))
                    EventBus.getDefault().post(new SalesSelectFragment.MessageEvent("CleanGoods", memberId, memberName));
                else
                    mHandler.sendMessageDelayed(Message.obtain(mHandler, 10003), 200);
                break;
            // Shows the first fragment directly, without changing the bar selection.
            case 10005:
                showHideFragment(mFragments[FIRST]);
                break;
        }
        // Every message is also passed to the base class, including the codes handled here.
        return super.handleMessage(msg);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Last SUNMI id list returned by search; kept after the callback finishes.
     */
    SunmIDBean sunmIDBean;

    /**
     * Asks the server whether the SUNMI service applies. When it does, search and getPartner run
     * in parallel; both may write AppRunCache.SunmiID, so whichever response arrives last decides
     * the value.
     */
    private void isSUNMI() {
        OkGoNewUtils.issunmi(this, new RespCallBack<ResponSuccess>() {
            @Override
            public void onSuccess(Response<ResponSuccess> response) {
                // The flag is overwritten on every response, so a false result turns the service
                // off again.
                AppRunCache.isSunmiService = response.body().isData();
                if (AppRunCache.isSunmiService) {
                    search();
                    getPartner();
                }
            }
        });
    }

    /**
     * Maps the logged-in account to a SUNMI id using the list from the server.
     */
    private void search() {
        OkGoApiUtils.getListId(this, new ApiRespCallBack<ApiResp<SunmIDBean>>() {
            @Override
            protected void onStatesSuccess(ApiResp<SunmIDBean> result) {
                super.onStatesSuccess(result);
                try {
                    sunmIDBean = result.getData();
                    if (EmptyUtils.isNotEmpty(sunmIDBean.getData())) {
                        // Account 642441 always gets the fixed store id string. Any other account
                        // takes Sunaccid from the first entry whose Syaccid equals its own id.
                        // With no match SunmiID is left unchanged; exceptions are swallowed.
                        if (!(AppRunCache.getUserCacheData().getAccId() == 642441)) {
                            for (int i = 0; i < sunmIDBean.getData().size(); i++) {
                                if (AppRunCache.getUserCacheData().getAccId() == sunmIDBean.getData().get(i).getSyaccid()) {
                                    AppRunCache.SunmiID = sunmIDBean.getData().get(i).Sunaccid;
                                    break;
                                }
                            }
                        } else {
                            AppRunCache.SunmiID = "SUNMI_STORE_ID_PLACEHOLDER";
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 查询商米id
     */
    public void getPartner() {
        // A non-empty id other than the text "null" is cached and passed to postStore as the store
        // code. Otherwise postStore gets null, and no store_code is sent.
        OkGoNewUtils.getpartnerid(this, new ApiRespCallBack<ApiResp>() {
            @Override
            public void onStart(Request<ApiResp, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<ApiResp> response) {
                if (EmptyUtils.isNotEmpty(response.body().getData()) && !"null".equals(response.body().getData())) {
                    AppRunCache.SunmiID = response.body().getData().toString();
                    postStore(response.body().getData().toString());
                } else {
                    postStore(null);
                }
                super.onSuccess(response);
            }
        });
    }

    /**
     * Registers the store. It builds the parameter map, signs it, and on a successful reply (code
     * 0) caches the returned store code and reports it through postPartner. Any exception while
     * building the request is swallowed.
     */
    private void postStore(String store_code) {
        try {
            String strRand = "";
            // Produces nine random decimal digits; for example the digits 0,4,4,…,7 give "044…7".
            // Each digit comes from truncating a value in [0, 10).
            for (int i = 0; i < 9; i++) {
                strRand += String.valueOf((int) (Math.random() * 10));
            }
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("channel_code", Session.channel_code);
            // Request number is the nine random digits followed by the Unix time in seconds, so
            // two requests in the same second still differ by their random prefix.
            hashMap.put("request_number", strRand + System.currentTimeMillis() / 1000);
            hashMap.put("timestamp", System.currentTimeMillis() / 1000);
            // A missing store name is sent as "-", like the unknown province, city and address
            // below.
            hashMap.put("store_name", EmptyUtils.isNotEmpty(AppRunCache.getUserCacheData().getAccName()) ? AppRunCache.getUserCacheData().getAccName() : "-");
            hashMap.put("mobile", AppRunCache.getUserCacheData().getLgAccount());
            hashMap.put("contactor", AppRunCache.getUserCacheData().getLgUserName());
            hashMap.put("province", "-");
            hashMap.put("city", "-");
            hashMap.put("address", "-");
            hashMap.put("status", 1);
            // store_code is left out entirely when it is null or empty, rather than sent as an
            // empty value.
            if (EmptyUtils.isNotEmpty(store_code))
                hashMap.put("store_code", store_code);
            // The signature is computed over the map before "sign" is added, so the sign key must
            // be put after every other parameter.
            String mess = Session.createSign(hashMap);
            hashMap.put("sign", mess);
            OkGoNewUtils.postStore(this, hashMap, new RespCallBack<SunmiBean>() {
                @Override
                public void onSuccess(Response<SunmiBean> response) {
                    if (EmptyUtils.isNotEmpty(response.body())) {
                        if (response.body().code == 0) {
                            // For account 642441 the fixed id string is kept and the partner is
                            // not reported; other accounts cache the returned code and report it
                            // with partnerType 1.
                            if (AppRunCache.getUserCacheData().getAccId() == 642441) {
                                AppRunCache.SunmiID = "SUNMI_STORE_ID_PLACEHOLDER";
                            } else {
                                AppRunCache.SunmiID = response.body().getStore_code();
                                Map<String, Object> objectMap = new HashMap<>();
                                objectMap.put("partnerId", response.body().getStore_code());
                                objectMap.put("partnerType", 1);
                                postPartner(objectMap);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Reports the stored serial together with the device manufacturer and model; the response is
     * not used.
     */
    private void postSN() {
        EquipmentBean model = new EquipmentBean();
        model.setChannel(AppRunCache.deviceManufacturer);
        model.setDeviceType(AppRunCache.deviceModel);
        model.setSn(SharedPrefsUtils.getSN());
        OkGoNewUtils.postSN(this, model, new RespCallBack<ResponSuccess>() {
            @Override
            public void onSuccess(Response<ResponSuccess> response) {

            }
        });
    }


    /**
     * 上传商户id
     *
     * @param objectMap
     */
    public void postPartner(Map<String, Object> objectMap) {
        // Sends the partner map built by postStore; both callbacks only call the base class, so
        // the result has no effect here.
        OkGoNewUtils.reportPartner(this, objectMap, new ApiRespCallBack<ApiResp>() {
            @Override
            public void onStart(Request<ApiResp, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<ApiResp> response) {
                super.onSuccess(response);
            }
        });
    }

    @Override
    public void onNetChange(int netMobile) {
        switch (netMobile) {
        }
        super.onNetChange(netMobile);
    }

    /**
     * Fetches data for the current user and caches it in AppRunCache.jsonObjectAppu, which is
     * overwritten only when the response has data. Called on every resume.
     */
    private void getstaffComStoreList() {
        OkGoUtils.appuc(this, new ApiRespCallBack<ApiResp<Object>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<Object>> response) {
                super.onSuccess(response);
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    AppRunCache.jsonObjectAppu = response.body().getData();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });

    }
}
