/*
 * Shows the cashier's shift hand-over screen, switching between a "start shift" panel and a
 * shift-summary panel depending on whether the server returns a current shift record. A background
 * thread posts message 1001, and handleMessage then binds the switch, loads the shift detail and
 * sets up the Bluetooth print service. Starting a shift calls the online endpoint and reloads the
 * detail. Handing over calls the offline endpoint, optionally prints a receipt from the summary
 * texts over USB or Bluetooth, then clears the stored password and restarts the app. startDate,
 * endDate, handoverPrintBean and manager are shared between these network callbacks and the print
 * paths.
 */
package com.MelneRel.pad.main.mine.fragment;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.MelneRel.pad.R;
import com.MelneRel.pad.application.MyApplication;
import com.MelneRel.pad.base.BaseFragment;
import com.MelneRel.pad.common.AppConfig;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.login.activity.MainActivity;
import com.MelneRel.pad.main.mine.model.HandoverBean;
import com.MelneRel.pad.main.mine.model.HandoverOfflineBean;
import com.MelneRel.pad.main.mine.model.HandoverOnlineBean;
import com.MelneRel.pad.main.mine.model.HandoverPrintBean;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.newnetwork.RespCallBack;
import com.MelneRel.pad.utils.DialogUtils;
import com.MelneRel.pad.utils.GlideUtils;
import com.MelneRel.pad.utils.MyToastUtils;
import com.MelneRel.pad.utils.SharedPrefsUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.MelneRel.pad.utils.USBPrinter;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EmptyUtils;
import com.example.lpc.bluetoothsdk.BluetoothSdkManager;
import com.example.lpc.bluetoothsdk.listener.BluetoothConnectListener;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交接班
 */

public class MineExchangeFragment extends BaseFragment {

    /**
     * Views of the panel shown when no shift record comes back, filled from the cached login user
     * rather than from the server.
     */
    @BindView(R.id.llExchangeOnline)
    LinearLayout llExchangeOnline;
    @BindView(R.id.avUserInfoIcon)
    AvatarImageView avUserInfoIcon;
    @BindView(R.id.tvExchangePhone)
    TextView tvExchangePhone;
    @BindView(R.id.tvExchangeTimeOnline)
    TextView tvExchangeTimeOnline;
    @BindView(R.id.tvExchangeNameOnline)
    TextView tvExchangeNameOnline;
    @BindView(R.id.tvExchangePhoneOnline)
    TextView tvExchangePhoneOnline;

    /**
     * Views of the summary panel shown while a shift record exists; its texts are later copied
     * into the printed receipt, so they must be filled before a hand-over prints.
     */
    @BindView(R.id.svExchangeOffline)
    ScrollView svExchangeOffline;
    @BindView(R.id.avUserInfoIconOffline)
    AvatarImageView avUserInfoIconOffline;
    @BindView(R.id.tvExchangeName)
    TextView tvExchangeName;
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
     * Bound to the saved print preference in initVariables; its checked state decides both whether
     * a receipt is printed and how long the restart waits.
     */
    @BindView(R.id.scExchangePrint)
    SwitchCompat scExchangePrint;


    /**
     * Bonded devices captured when a Bluetooth print starts; the delayed connect step searches
     * this list, not the adapter.
     */
    private List<BluetoothDevice> connDeviceList;

    /**
     * Shift start and end times from the last detail response; null until handoverDetail succeeds,
     * and passed as-is in the sales lookup event.
     */
    private String startDate;
    private String endDate;


    /**
     * Created in handleMessage, so it is null until message 1001 has run.
     */
    private BluetoothSdkManager manager;
    /**
     * Created in initVariables and refilled on each hand-over; both print methods check it before
     * formatting.
     */
    private HandoverPrintBean handoverPrintBean;

    @Override
    public View onCreateView() {
        setRootView(R.layout.fm_mine_exchange);
        ButterKnife.bind(this, mRootView);

        // The thread only posts message 1001, so all view setup and the first request run in
        // handleMessage after the root view has been returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1001);
            }
        }).start();

        return mRootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so the ClearData subscriber receives events only
        // while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.setOnTouchListener(this);
        return false;
    }

    @Override
    protected void initVariables() {
        handoverPrintBean = new HandoverPrintBean();

        // The switch is set before the listener is attached, so restoring the saved value does not
        // write it back.
        scExchangePrint.setChecked(SharedPrefsUtils.getPrintExchange());
        scExchangePrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPrefsUtils.setPrintExchange(isChecked);
            }
        });
    }


    @Override
    protected void bindData() {
        handoverDetail();
    }


    /**
     * Each click maps to one action: post a sales lookup, open the detail page, or confirm and
     * call the start-shift or hand-over endpoint.
     */
    @OnClick({R.id.tvExchangeSaleLook, R.id.tvExchangeLook, R.id.tvExchangeOnline, R.id.tvExchangeOffline})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvExchangeSaleLook:
                // Hands the current shift window to MainActivity's subscriber; if the detail has
                // not loaded both dates are still null.
                EventBus.getDefault().post(new MainActivity.MessageEvent("LookSalesInfo", startDate, endDate));
                break;
            case R.id.tvExchangeLook:

                // The detail fragment gets an empty bundle and is loaded into rlRootLayout.
                Bundle bundle = new Bundle();

                MineExchangeDetailFragment fm = new MineExchangeDetailFragment();
                fm.setArguments(bundle);
                loadRootFragment(R.id.rlRootLayout, fm, true, false);
                break;

            case R.id.tvExchangeOnline:

                // The start-shift request is sent only after the user confirms; dismissing the
                // dialog does nothing.
                DialogUtils.dialogBuilder(mContext).title("提醒").content("确认开始上班？")
                        .positiveText("确定").negativeText("取消")

                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                handoverOnline();
                            }
                        }).show();
                break;
            case R.id.tvExchangeOffline:

                // Confirming here hands over the shift, which ends in an app restart.
                DialogUtils.dialogBuilder(mContext).title("提醒").content("确认交班并退出账号？")
                        .positiveText("确定").negativeText("取消")

                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                handoverOffline();
                            }
                        }).show();
                break;
        }

    }

    //--------------------------------------- 网络数据 ---------------------------------------------------------------------

    private void handoverDetail() {

        // Loads the current shift; a non-empty data object selects the summary panel, and an empty
        // one selects the start-shift panel.
        OkGoNewUtils.handoverDetail(this, new RespCallBack<HandoverBean>() {
            @Override
            public void onSuccess(Response<HandoverBean> response) {

                if (EmptyUtils.isNotEmpty(response.body().getData())) {

                    llExchangeOnline.setVisibility(View.GONE);
                    svExchangeOffline.setVisibility(View.VISIBLE);


                    // The avatar image takes precedence; the first letter of the name is the
                    // fallback, and the emptiness check keeps substring(0, 1) from failing on an
                    // empty name.
                    if (EmptyUtils.isNotEmpty(AppRunCache.getUserCacheData().getAccountAvatar())) {
                        GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrlSmall(AppRunCache.getUserCacheData().getAccountAvatar()), avUserInfoIconOffline, null, R.mipmap.ic_mine_shop, R.mipmap.ic_mine_shop);
                    } else if (EmptyUtils.isNotEmpty(response.body().getData().getEmployeeName())) {

                        avUserInfoIconOffline.setTextAndColor(response.body().getData().getEmployeeName().substring(0, 1), AvatarImageView.COLORS[4]);
                    }


                    tvExchangeName.setText(response.body().getData().getEmployeeName());
                    tvExchangePhone.setText(response.body().getData().getEmployeePhone());

                    // Kept in fields as well as shown, because the sales lookup click reads them
                    // later.
                    startDate = response.body().getData().getOnlineTime();
                    tvExchangeTimeOnline.setText(startDate);

                    endDate = response.body().getData().getOfflineTime();
                    tvExchangeTimeOffline.setText(endDate);

                    // Elapsed shift time is computed by getDistanceTime from the online and
                    // offline times, not supplied by the server.
                    tvExchangeTime.setText(StringFormatUtils.getDistanceTime(response.body().getData().getOnlineTime(), response.body().getData().getOfflineTime()));

                    // A zero amount is drawn in gray_9 and any other amount in gray_3; the same
                    // rule is repeated for refund and store amounts.
                    if (response.body().getData().getSaleAmount() == 0) {
                        tvExchangeSale.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9));
                    } else {
                        tvExchangeSale.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3));
                    }
                    tvExchangeSale.setText(StringFormatUtils.formatPrice2("¥ ", StringFormatUtils.unloadPrice(response.body().getData().getSaleAmount())));

                    if (response.body().getData().getRefundAmount() == 0) {
                        tvExchangeRefund.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9));
                    } else {
                        tvExchangeRefund.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3));
                    }
                    tvExchangeRefund.setText(StringFormatUtils.formatPrice2("¥ ", StringFormatUtils.unloadPrice(response.body().getData().getRefundAmount())));

                    if (response.body().getData().getStoreAmount() == 0) {
                        tvExchangeStore.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9));
                    } else {
                        tvExchangeStore.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3));
                    }
                    tvExchangeStore.setText(StringFormatUtils.formatPrice2("¥ ", StringFormatUtils.unloadPrice(response.body().getData().getStoreAmount())));


                } else {
                    // No shift record means the start-shift panel, filled from the cached login
                    // account, not the response.
                    llExchangeOnline.setVisibility(View.VISIBLE);
                    svExchangeOffline.setVisibility(View.GONE);


                    if (EmptyUtils.isNotEmpty(AppRunCache.getUserCacheData().getAccountAvatar())) {
                        GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrlSmall(AppRunCache.getUserCacheData().getAccountAvatar()), avUserInfoIcon, null, R.mipmap.ic_mine_shop, R.mipmap.ic_mine_shop);
                    } else if (EmptyUtils.isNotEmpty(AppRunCache.getUserCacheData().getLgUserName())) {

                        avUserInfoIcon.setTextAndColor(AppRunCache.getUserCacheData().getLgUserName().substring(0, 1), AvatarImageView.COLORS[4]);
                    }

                    tvExchangeNameOnline.setText(AppRunCache.getUserCacheData().getLgUserName());
                    tvExchangePhoneOnline.setText(AppRunCache.getUserCacheData().getLgAccount());
                }

            }

        });
    }

    private void handoverOnline() {

        // Data is a Boolean; the null check comes before the unboxing test so a missing value
        // falls to the message toast instead of throwing.
        OkGoNewUtils.handoverOnline(this, new RespCallBack<HandoverOnlineBean>(true) {
            @Override
            public void onSuccess(Response<HandoverOnlineBean> response) {

                if (EmptyUtils.isNotEmpty(response.body().getData()) && response.body().getData()) {
                    llExchangeOnline.setVisibility(View.GONE);
                    svExchangeOffline.setVisibility(View.VISIBLE);


                    // The panels are switched at once, and the summary texts are filled only when
                    // this follow-up detail request returns.
                    handoverDetail();

                } else {
                    MyToastUtils.showShort(response.body().getMessage());
                }
            }
        });

    }

    private void handoverOffline() {

        // On success data holds the hand-over time as a string, used as the receipt's offline
        // time.
        OkGoNewUtils.handoverOffline(this, new RespCallBack<HandoverOfflineBean>(true) {
            @Override
            public void onSuccess(Response<HandoverOfflineBean> response) {

                if (EmptyUtils.isNotEmpty(response.body().getData())) {

                    // The view goes back to the start-shift panel, but the summary TextViews keep
                    // their values, which the receipt below reads.
                    llExchangeOnline.setVisibility(View.VISIBLE);
                    svExchangeOffline.setVisibility(View.GONE);

                    if (EmptyUtils.isNotEmpty(AppRunCache.getUserCacheData().getAccountAvatar())) {
                        GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrlSmall(AppRunCache.getUserCacheData().getAccountAvatar()), avUserInfoIcon, null, R.mipmap.ic_mine_shop, R.mipmap.ic_mine_shop);
                    } else if (EmptyUtils.isNotEmpty(AppRunCache.getUserCacheData().getLgUserName())) {

                        avUserInfoIcon.setTextAndColor(AppRunCache.getUserCacheData().getLgUserName().substring(0, 1), AvatarImageView.COLORS[4]);
                    }

                    tvExchangeNameOnline.setText(AppRunCache.getUserCacheData().getLgUserName());
                    tvExchangePhoneOnline.setText(AppRunCache.getUserCacheData().getLgAccount());

                    // The receipt is built from the summary texts as displayed, so sale, refund
                    // and store already carry the currency formatting; only the offline time and
                    // duration come from this response.
                    if (scExchangePrint.isChecked()) {

                        handoverPrintBean.setEmployeeName(tvExchangeName.getText().toString());
                        handoverPrintBean.setOnlineTime(tvExchangeTimeOnline.getText().toString());
                        handoverPrintBean.setOfflineTime(response.body().getData());
                        handoverPrintBean.setTime(StringFormatUtils.getDistanceTime(tvExchangeTimeOnline.getText().toString(), response.body().getData()));
                        handoverPrintBean.setSale(tvExchangeSale.getText().toString());
                        handoverPrintBean.setRefund(tvExchangeRefund.getText().toString());
                        handoverPrintBean.setStore(tvExchangeStore.getText().toString());

                        // USB is tried when AppConfig.isYBX is set or a USB print setting is
                        // saved, and only if a printer is found; every other case prints over
                        // Bluetooth.
                        if (AppConfig.isYBX || EmptyUtils.isNotEmpty(SharedPrefsUtils.getUsbPrint())) {
                            if (USBPrinter.getInstance().isHavePrinter(mContext, "print")) {
                                try {
                                    printUsbExchange();
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                printMeExchange();
                            }
                        } else {
                            printMeExchange();
                        }

                    }

                    // The restart is delayed by 300 ms, or by 3 s when a receipt is printed, so
                    // the print started above, which connects a Bluetooth printer after 1 s, can
                    // get under way first. Clearing the stored password means the relaunched app
                    // needs a fresh login after the shift is handed over.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                SharedPrefsUtils.setUserPwd("");

                                MyApplication.getInstance().restartApp();
                            } catch (Exception e) {

                            }
                        }
                    }, scExchangePrint.isChecked() ? 3000 : 300);


                } else {
                    MyToastUtils.showShort(response.body().getMessage());
                }
            }
        });

    }


    /**
     * Message 1001 is the deferred start-up: views, data, then the Bluetooth manager; other
     * messages fall straight through to the base class.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                initVariables();
                bindData();
                manager = new BluetoothSdkManager(mContext);

                // When isPrintMe is set the adapter is switched on if supported and off, and the
                // print service is started; any exception from enabling is ignored so setup
                // continues.
                if (AppConfig.isPrintMe()) {
                    try {
                        if (manager.isBluetoothSupported() && !manager.isBluetoothEnabled())
                            manager.getBluetoothAdapter().enable();
                    } catch (Exception e) {

                    }

                    if (manager != null) {
                        manager.setupService();
                    }
                }
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Runs on the main thread; a ClearData event reloads the shift detail, and other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.type.equals("ClearData")) {
            handoverDetail();
        }
    }

    /**
     * Event carrying only a type string, matched by exact equality in onMessageEvent.
     */
    public static class MessageEvent {

        public String type;


        public MessageEvent(String type) {
            this.type = type;

        }
    }

    /**
     * Stops the Bluetooth service if it was created and closes the USB printer, logging any
     * exception so teardown continues.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (manager != null) {
            manager.stopService();
        }

        if (EmptyUtils.isNotEmpty(USBPrinter.getInstance())) {

            try {
                USBPrinter.getInstance().close();
            } catch (Exception e) {
                Log.e("exception-------------", e.toString());
            }
        }
    }


    /**
     * Prints one receipt on the USB printer; RemoteException from the printer calls is thrown to
     * the caller, which catches it.
     */
    private void printUsbExchange() throws RemoteException {

        // If initVariables has not run the bean is null and only a toast is shown.
        if (EmptyUtils.isEmpty(handoverPrintBean)) {

            MyToastUtils.showShort("数据加载中请稍候...");

        } else {

            List<Object> objList = new ArrayList<>();

            // The true flag selects the layout used for the USB receipt; the list is turned into a
            // string and passed through formatObjList before printing.
            objList.add(StringFormatUtils.printExchange(handoverPrintBean,true));

            USBPrinter usbPrinter = USBPrinter.getInstance();

            // Formatting is set before the text: not bold, text size 0, alignment 1.
            usbPrinter.bold(false);
            usbPrinter.setTextSize(0);
            usbPrinter.setAlign(1);

            usbPrinter.printText(StringFormatUtils.formatObjList(objList.toString()));
            // Six line feeds are printed before the cut.
            usbPrinter.printLine(6);
            usbPrinter.cutPager();
        }
    }


    /**
     * Prints asynchronously: the listener prints when a device connects, and the delayed task
     * starts the connection.
     */
    private void printMeExchange() {
        connDeviceList = new ArrayList<>();
        connDeviceList.addAll(manager.getBluetoothAdapter().getBondedDevices());

        // The listener is set before any connect is started, so the first connection event finds
        // it in place; the disconnect and failure callbacks do nothing.
        manager.setBluetoothConnectListener(new BluetoothConnectListener() {

            @Override
            public void onBTDeviceConnected(String mac, String name) {

                if (EmptyUtils.isEmpty(handoverPrintBean)) {

                    MyToastUtils.showShort("数据加载中请稍候...");

                } else {

                    List<Object> objList = new ArrayList<>();


                    // True only when both the manufacturer and model stored in AppRunCache match;
                    // for any other manufacturer false is passed, so the flag given to
                    // printExchange is true for that one device pair alone.
                    boolean isSunMiT1 = false;

                    if ("SUNMI".equals(AppRunCache.deviceManufacturer) && "T1mini".equals(AppRunCache.deviceModel)) {
                        isSunMiT1 = true;
                    } else {
                        isSunMiT1 = false;
                    }
                    if ("SUNMI".equals(AppRunCache.deviceManufacturer)) {
                        objList.add(StringFormatUtils.printExchange(handoverPrintBean, isSunMiT1));
                    } else {
                        objList.add(StringFormatUtils.printExchange(handoverPrintBean, false));
                    }
                    // A trailing newline is added after the receipt body, and both items are sent
                    // in one printAll call.
                    objList.add("\n");


                    manager.printAll(objList);
                }

            }

            @Override
            public void onBTDeviceDisconnected() {

            }

            @Override
            public void onBTDeviceConnectFailed() {

            }
        });

        // Waits one second after the service setup before connecting; the result arrives through
        // the listener set above.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                String lastAddress = SharedPrefsUtils.getLastConnBTDeviceAddress();

                // There is no break, so every bonded device that matches either rule is passed to
                // connDevice in turn.
                for (BluetoothDevice device : connDeviceList) {

                    if (device.getAddress().equals(lastAddress)) {
                        connDevice(device);
                    }

                    // With no remembered device, fall back to the known default printer addresses
                    if (lastAddress.equals("") && ("00:11:22:33:44:55".equals(device.getAddress()) || "00:01:02:03:0A:0B".equals(device.getAddress()))) {
                        connDevice(device);
                    }
                }

            }
        }, 1000);
    }

    /**
     * Connects only while the manager exists and its service is available and running, and
     * otherwise does nothing, so no receipt is printed.
     */
    private void connDevice(BluetoothDevice device) {

        if (manager != null && manager.isServiceAvailable() && manager.isServiceRunning()) {
            manager.connect(device);
            // The address is saved as soon as a connect starts, so the next print tries this
            // device before the default addresses.
            SharedPrefsUtils.setLastConnBTDeviceAddress(device.getAddress());
        }
    }


}
