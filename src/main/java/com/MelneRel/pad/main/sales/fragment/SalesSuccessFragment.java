/*
 * Shows the screen after a sale is paid and drives what follows it. onCreateView posts message
 * 1001, and handleMessage then reads the SuccessBean argument, notifies the sales screens over
 * EventBus, lists the payments, may announce the amount and open the cash drawer, and prepares the
 * Bluetooth manager when Bluetooth printing is configured. When the sale has an order number, the
 * receipt content is fetched and its logo and QR images loaded; once every image has settled,
 * message 10003 prints automatically if that setting is on. printData, bmLogo, bmQR and isConnect
 * are shared by the network callbacks, the handler and both print paths.
 */
package com.MelneRel.pad.main.sales.fragment;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.application.MyApplication;
import com.MelneRel.pad.base.BaseFragment;
import com.MelneRel.pad.common.AppConfig;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.login.activity.MainActivity;
import com.MelneRel.pad.main.member.model.MemberDetailBean;
import com.MelneRel.pad.main.sales.model.SuccessBean;
import com.MelneRel.pad.main.sales.widget.SalesPasswordDialog;
import com.MelneRel.pad.network.OkGoUtils;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.networkapi.ApiRespCallBack;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.serialport.MoneyUtils;
import com.MelneRel.pad.sunmiUtils.utils.SunMiUtils;
import com.MelneRel.pad.utils.DialogUtils;
import com.MelneRel.pad.utils.GlideUtils;
import com.MelneRel.pad.utils.MyToastUtils;
import com.MelneRel.pad.utils.SharedPrefsUtils;
import com.MelneRel.pad.utils.SoundUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.MelneRel.pad.utils.USBPrinter;
import com.blankj.utilcode.util.EmptyUtils;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.lpc.bluetoothsdk.BluetoothSdkManager;
import com.example.lpc.bluetoothsdk.PrintData;
import com.example.lpc.bluetoothsdk.listener.BluetoothConnectListener;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SalesSuccessFragment extends BaseFragment {

    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvBilling)
    TextView tvBilling;
    /**
     * Text for tvDesc, built in bindData; initVariables builds its own local string of the same
     * name for the customer display.
     */
    private String paymentType;
    /**
     * Sale result read from the "successBean" argument in initVariables; it stays null if reading
     * fails, and later steps read it.
     */
    private SuccessBean successBean;
    /**
     * Set and cleared only by the Bluetooth listener in connectBluetooth; it decides whether a
     * print goes out directly or connects first.
     */
    private boolean isConnect;
    /**
     * Reset to null by each getPrintOrder and set only when the image loads, so the printers may
     * receive null.
     */
    private Bitmap bmLogo;
    private Bitmap bmQR;
    /**
     * Created in handler case 1001, used by printMe and connectBluetooth, and its service is
     * stopped in onDestroy.
     */
    private BluetoothSdkManager manager;
    /**
     * Snapshot of bonded devices taken in connectBluetooth and scanned by the delayed connect
     * task.
     */
    private List<BluetoothDevice> bluetoothList;
    /**
     * Receipt content from the server; it stays null until getPrintOrder succeeds, and both print
     * paths check for that.
     */
    private PrintData printData;

    /**
     * Inflates and binds the views, then leaves all setup to handleMessage case 1001 by sending
     * that message from a new thread instead of running it here.
     */
    public View onCreateView() {
        setRootView(R.layout.fm_sales_success);
        ButterKnife.bind(this, mRootView);
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1001);
            }

        }).start();
        return mRootView;
    }

    public void onStop() {
        super.onStop();
        // Closes the shared USB printer if an instance exists; any exception is swallowed so the
        // lifecycle call still completes.
        if (EmptyUtils.isNotEmpty(USBPrinter.getInstance())) {
            try {
                USBPrinter.getInstance().close();
            } catch (Exception e) {

            }

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The USB printer is also closed on pause, without the emptiness check; every exception is
        // ignored.
        try {
            USBPrinter.getInstance().close();
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A user who has the orders permission but none of members.list, goods.goods-management
        // and sale-queries.sales is sent back to the sales screen after 3000 ms through a
        // MainActivity event.
        if (AppRunCache.containsPermissions("orders")) {
            if (!AppRunCache.containsPermissions("members.list") && !AppRunCache.containsPermissions("goods.goods-management") && !AppRunCache.containsPermissions("sale-queries.sales")) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new MainActivity.MessageEvent("Sales"));
                        //收银结束
                    }
                }, 3000);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // manager is null if message 1001 never ran, hence the check.
        if (manager != null) {
            manager.stopService();
        }

        // 如果开关没打开是false
        if (!SharedPrefsUtils.getSoundClose()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //停止语音
                    SoundUtils.pause();
                }
            }, 10000);
        }
        if (EmptyUtils.isNotEmpty(USBPrinter.getInstance())) {
            try {
                USBPrinter.getInstance().close();
            } catch (Exception e) {

            }
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so the touch is never consumed and reaches the other handlers.
        v.setOnTouchListener(this);
        return false;
    }

    /**
     * Runs first in case 1001: it tells SalesFragment and SalesSelectFragment that the receipt
     * succeeded, then reads the sale result that bindData depends on.
     */
    @Override
    protected void initVariables() {
        EventBus.getDefault().post(new SalesFragment.MessageEvent("ReceiptSuccess"));
        //收款成功，被删除的小票任然还在
        EventBus.getDefault().post(new SalesSelectFragment.MessageEvent("ReceiptSuccess"));

        try {
            // A missing or wrong argument is only logged here and leaves successBean null.
            successBean = (SuccessBean) getArguments().getSerializable("successBean");
        } catch (Exception e) {
            e.printStackTrace();

        }

        try {
            // With a customer display present, it receives each payment name prefixed by a space,
            // e.g. payments of type 1 and 7 give " 现金 支付宝", together with the amount; any failure
            // is ignored.
            if (EmptyUtils.isNotEmpty(MyApplication.getInstance().myPresentation)) {
                String paymentType = "";
                if (EmptyUtils.isNotEmpty(successBean)) {
                    for (int i = 0; i < successBean.getPayments().size(); i++) {
                        paymentType += " " + (getPaymentName(String.valueOf(successBean.getPayments().get(i).getType())));
                    }
                }
                MyApplication.getInstance().myPresentation.paySuccess(paymentType, successBean.getAmount());
            }
        } catch (Exception e) {

        }

        // The electronic bill button is offered only when the sale has no member id.
        if (EmptyUtils.isNotEmpty(successBean.getMemberId())) {
            tvBilling.setVisibility(View.GONE);
        } else {
            tvBilling.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Fills the screen from successBean, starts the receipt fetch, runs the cash drawer and
     * announces the amount.
     */
    @Override
    protected void bindData() {


        //收银结束
        if (EmptyUtils.isNotEmpty(successBean)) {

            //收银成功界面显示
            List<SuccessBean.payments> listPay = new ArrayList<>();
            // The payments are copied into a local list, and that list picks the text layout.
            listPay.addAll(successBean.getPayments());
            //如果只有1个支付方式
            if (listPay.size() == 1) {
                paymentType = getPaymentName(String.valueOf(listPay.get(0).getType())) + " · " + "收款成功";
            } else {
                paymentType = "";
                for (int i = 0; i < listPay.size(); i++) {
                    paymentType += getPaymentName(String.valueOf(listPay.get(i).getType())) + ": " + StringFormatUtils.formatPrice(listPay.get(i).getFee()) + "\n";
                }
            }
            tvDesc.setText(paymentType);

            //收款成功，被删除的小票任然还在，发送消息
            if (EmptyUtils.isNotEmpty(successBean.getTicketId())) {
                EventBus.getDefault().post(new SalesFragment.MessageEvent("DeleteTicket", successBean.getTicketId()));
            }

            // Without an order number nothing is fetched, printData stays null and no automatic
            // print is posted.
            if (EmptyUtils.isNotEmpty(successBean.getOrderNo())) {
                getPrintOrder(successBean.getOrderNo());
            }
        }

        // The cash drawer is opened on a separate thread; opcashBox exceptions are only logged.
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

        if (!SharedPrefsUtils.getSoundClose()) {
            // Only a positive amount is spoken: it is formatted as a number, turned into Chinese
            // words by MoneyUtils and played.
            if (successBean.getAmount() > 0) {
                SoundUtils.playMoneyClick(mContext, MoneyUtils.toChinese(StringFormatUtils.formatDouble(successBean.getAmount())));
            }
        }
    }

    @OnClick({R.id.tvLeft, R.id.flLook, R.id.flPrint, R.id.tvBilling})
    public void onViewClicked(View view) {
        // tvLeft closes this screen; flLook needs the sale-queries.sales permission, otherwise it
        // shows a dialog and does nothing else.
        switch (view.getId()) {
            case R.id.tvLeft:
                EventBus.getDefault().post(new SalesFragment.MessageEvent("PopFragment"));
                break;
            //查看订单
            case R.id.flLook:
                if (!AppRunCache.containsPermissions("sale-queries.sales")) {
                    DialogUtils.dialogMsgShow(mContext, "您暂无此项操作的权限！");
                    return;
                }
                // The pop event goes first, then MainActivity is asked to show the sale lookup.
                EventBus.getDefault().post(new SalesFragment.MessageEvent("PopFragment"));
                EventBus.getDefault().post(new MainActivity.MessageEvent("SaleSuccessLook"));
                //收银结束
                break;
            //打印小票
            case R.id.flPrint:
                // USB wins when the USB config flag is set or a USB printer is saved and one is
                // found; the return skips Bluetooth. With neither USB nor Bluetooth printing
                // configured, the click does nothing.
                if (AppConfig.isYBX || EmptyUtils.isNotEmpty(SharedPrefsUtils.getUsbPrint())) {
                    if (USBPrinter.getInstance().isHavePrinter(mContext, "print")) {
                        printUsb();
                        return;
                    }
                }
                if (AppConfig.isPrintMe()) {
                    // When not yet connected, connectBluetooth starts a connection, and its
                    // listener prints once the device connects and printData is loaded.
                    if (isConnect) {
                        //蓝牙打印
                        printMe();
                    } else {
                        //连接蓝牙
                        connectBluetooth();
                    }
                }
                break;

            //发送电子账单
            case R.id.tvBilling:
                showPassDialog();
                break;
        }
    }

    /**
     * 输入顾客手机号对话框
     */
    private void showPassDialog() {

        // Asks for the customer's phone; cancel only closes the dialog.
        SalesPasswordDialog passDialog = new SalesPasswordDialog(mContext, R.style.CustomProgressDialog);
        passDialog.setcontent("发送电子账单", "请输入顾客手机号", 13, 3);
        passDialog.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is trimmed; an empty value shows a toast and keeps the dialog open,
                // otherwise addMember runs and the dialog closes.
                String phone = passDialog.dialog_content.getText().toString().trim();
                if (EmptyUtils.isNotEmpty(phone)) {
                    addMember(phone);
                    passDialog.dismiss();
                } else {
                    MyToastUtils.showShort("手机号不能为空");
                }
            }
        });
        passDialog.show();
    }

    /**
     * 创建会员(或)会员绑定
     */

    private void addMember(String phone) {
        // 获取会员信息
        OkGoUtils.SalesMemberAdd(this, phone, new ApiRespCallBack<ApiResp<MemberDetailBean>>(true) {

            @Override
            public void onSuccess(Response<ApiResp<MemberDetailBean>> response) {
                if (EmptyUtils.isNotEmpty(response.body())) {
                    //发送电子账单
                    SendBill(response.body().getData().getMemberId(), successBean.getOrderNo());
                }
            }
        });
    }

    /**
     * 发送电子账单
     */
    private void SendBill(String membid, String orderId) {
        // Success is only reported by a toast, and only when the response body is not empty.
        OkGoUtils.SalesMemberBill(this, membid, orderId, new ApiRespCallBack<ApiResp<String>>(true) {

            @Override
            public void onSuccess(Response<ApiResp<String>> response) {
                if (EmptyUtils.isNotEmpty(response.body())) {
                    MyToastUtils.showShort("电子账单发送成功");
                }
            }
        });
    }


    /**
     * 查询订单打印内容
     */
    private void getPrintOrder(String orderNo) {

        // Cleared so an image that fails to load leaves null instead of a bitmap from an earlier
        // order.
        bmLogo = null;
        bmQR = null;

        // The request sends the order number and asks for the "json" format.
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("format", "json");

        OkGoNewUtils.getPrintOrder(this, map, new ApiRespCallBack<ApiResp<PrintData>>() {
            @Override
            public void onSuccess(Response<ApiResp<PrintData>> response) {
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    printData = response.body().getData();

                    // Auto-print is posted only once every logo and QR image below has finished
                    // loading or failed, so the receipt carries the images that could be loaded.
                    final int[] pending = {0};
                    // Counting runs as a separate pass before any load starts, so the counter
                    // holds the full total before any callback decrements it; e.g. one logo and
                    // one qrCode entry give 2, and 10003 is sent on the second settle. The
                    // one-element array lets the anonymous callbacks change the count.
                    for (int i = 0; i < printData.getContent().size(); i++) {
                        if (printData.getContent().get(i).getType() == 3 && ("logo".equals(printData.getContent().get(i).getName()) || "qrCode".equals(printData.getContent().get(i).getName()))) {
                            pending[0]++;
                        }
                    }
                    // With no image entries the automatic print is posted at once.
                    if (pending[0] == 0) {
                        mHandler.sendEmptyMessage(10003);
                    }
                    /*发现 图片*/
                    for (int i = 0; i < printData.getContent().size(); i++) {
                        // Only type 3 entries named logo or qrCode load, the same condition used
                        // for counting; a later entry with the same name overwrites the earlier
                        // bitmap.
                        if (printData.getContent().get(i).getType() == 3) {
                            if ("logo".equals(printData.getContent().get(i).getName())) {
                                GlideUtils.loadImageBitmap(mContext, StringFormatUtils.formatImageUrlSmall(printData.getContent().get(i).getContent()), new SimpleTarget<Bitmap>() {
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        bmLogo = resource;
                                        imageSettled(pending);
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        // A failed load still counts as settled, so the print is
                                        // never left waiting; bmLogo stays null.
                                        imageSettled(pending);
                                    }
                                });
                            } else if ("qrCode".equals(printData.getContent().get(i).getName())) {
                                GlideUtils.loadImageBitmap(mContext, StringFormatUtils.formatImageUrlSmall(printData.getContent().get(i).getContent()), new SimpleTarget<Bitmap>() {
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        bmQR = resource;
                                        imageSettled(pending);
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        imageSettled(pending);
                                    }
                                });

                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Counts one logo or QR image as loaded or failed; the last one posts the automatic print.
     */
    private void imageSettled(int[] pending) {
        if (--pending[0] == 0) {
            mHandler.sendEmptyMessage(10003);
        }
    }

    /**
     * USB打印小票
     */
    private void printUsb() {
        // Prints on a worker thread; any exception, including a printer error, is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Before the receipt content arrives, the user is told to wait and nothing
                    // prints.
                    if (EmptyUtils.isEmpty(printData)) {
                        MyToastUtils.showShort("数据加载中请稍候...");
                        return;
                    }

                    // Content entries are copied into a new list before printing.
                    List<PrintData.ContentBean> objList = new ArrayList<>();
                    for (int i = 0; i < printData.getContent().size(); i++) {
                        objList.add(printData.getContent().get(i));
                    }

                    USBPrinter usbPrinter = USBPrinter.getInstance();
                    // The bitmaps may be null if their images failed or are still loading; three
                    // blank lines are fed before the paper is cut.
                    usbPrinter.printAll_v2(objList, bmLogo, bmQR);
                    usbPrinter.printLine(3);
                    usbPrinter.cutPager();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }).start();

    }

    /**
     * 蓝牙打印
     */
    public void printMe() {

        // Runs on the caller's thread and relies on manager created in case 1001.
        if (EmptyUtils.isEmpty(printData)) {
            MyToastUtils.showShort("数据加载中请稍候...");
            return;
        }

        List<PrintData.ContentBean> objList = new ArrayList<>();
        for (int i = 0; i < printData.getContent().size(); i++) {
            objList.add(printData.getContent().get(i));

        }
        manager.printAll_v2(objList, bmLogo, bmQR);

    }

    /**
     * 连接蓝牙
     */
    private void connectBluetooth() {
        // 获得所有已经配对的蓝牙设备
        bluetoothList = new ArrayList<>();
        // Bonded devices are copied now; the delayed task scans this copy.
        bluetoothList.addAll(manager.getBluetoothAdapter().getBondedDevices());

        manager.setBluetoothConnectListener(new BluetoothConnectListener() {

            @Override
            public void onBTDeviceConnected(String address, String name) {
                if (EmptyUtils.isNotEmpty(printData)) {
                    // Prints before isConnect is set, and only if the receipt content has already
                    // arrived.
                    printMe();
                }


                isConnect = true;
            }

            @Override
            public void onBTDeviceDisconnected() {
                isConnect = false;
            }

            // A failed connection leaves isConnect false, so the next print click tries to connect
            // again.
            @Override
            public void onBTDeviceConnectFailed() {

            }
        });

        // After 1000 ms, a bonded device whose address equals the saved one is connected, if the
        // Bluetooth service is available and running, and its address is saved again.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 绑定蓝牙
                String lastAddress = SharedPrefsUtils.getLastConnBTDeviceAddress();
                for (BluetoothDevice device : bluetoothList) {
                    if (device.getAddress().equals(lastAddress)) {
                        if (manager != null && manager.isServiceAvailable()) {
                            if (manager.isServiceRunning()) {
                                manager.connect(device);
                                SharedPrefsUtils.setLastConnBTDeviceAddress(device.getAddress());
                            }
                        }
                    }
                    // With no saved address, only the two hard-coded addresses are tried, and
                    // connecting to one saves it as the last address.
                    if (lastAddress.equals("")) {
                        if ("00:11:22:33:44:55".equals(device.getAddress()) || "00:01:02:03:0A:0B".equals(device.getAddress())) {
                            if (manager != null && manager.isServiceAvailable()) {
                                if (manager.isServiceRunning()) {
                                    manager.connect(device);
                                    SharedPrefsUtils.setLastConnBTDeviceAddress(device.getAddress());
                                }
                            }
                        }
                    }
                }
            }
        }, 1000);


    }



    /*开启钱箱*/
    public void opcashBox() throws Exception {
        // Acts only when the automatic cash box setting is on; the device model prefix picks the
        // drawer mechanism, checked in this order: "AECR", the USB config flag, "JALTEVEX", then
        // the default openCashBox utility.
        if (EmptyUtils.isNotEmpty(SharedPrefsUtils.getAutoBox()) && SharedPrefsUtils.getAutoBox()) {
            if (AppRunCache.deviceModel.startsWith("AECR")) {
                try {
                    MyApplication.getInstance();
                    // A RemoteException from the cash box service is logged, and the method
                    // returns normally.
                    MyApplication.mCashBoxService.openBox();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (AppConfig.isYBX) {
                MyApplication.getInstance().openCash();
            } else if (AppRunCache.deviceModel.startsWith("JALTEVEX")) {

                //萬利達的開錢箱
                try {
                    MyApplication.getInstance();
                    // The drawer service is initialised with DRW_Init(0) before DRW_Open; failures
                    // are logged.
                    MyApplication.cashboxService.DRW_Init(0);
                    MyApplication.getInstance();
                    MyApplication.cashboxService.DRW_Open();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                //打开钱箱
                SunMiUtils.openCashBox();
            }

        }
    }


    /**
     * 支付方式
     */
    private String getPaymentName(String payID) {
        // Maps a payment type code, passed as a string by the callers, to a display name. "7" and
        // "101" both give 支付宝, "204" and "1204" share a name, and any code not listed, e.g. "104",
        // falls back to 扫码支付, the same as "105".
        String payName;
        switch (payID) {
            //现金
            case "1":
                payName = "现金";
                break;
            //银行卡
            case "2":
                payName = "银行卡";
                break;
            //储值
            case "3":
                payName = "储值";
                break;
            //计次
            case "4":
                payName = "计次";
                break;
            //挂账
            case "5":
                payName = "欠款";
                break;
            //支付宝记账
            case "6":
                payName = "支付宝记账";
                break;
            //支付宝
            case "7":
                payName = "支付宝";
                break;
            //微信记账
            case "8":
                payName = "微信记账";
                break;
            //京东钱包
            case "9":
                payName = "京东钱包";
                break;
            //百度钱包
            case "10":
                payName = "百度钱包";
                break;
            //医保卡
            case "11":
                payName = "医保卡";
                break;
            //团购
            case "12":
                payName = "团购";
                break;
            //美团
            case "13":
                payName = "美团";
                break;
            //饿了么
            case "14":
                payName = "饿了么";
                break;
            //代金券
            case "15":
                payName = "代金券";
                break;
            //大众点评
            case "16":
                payName = "大众点评";
                break;

            //支付宝
            case "101":
                payName = "支付宝";
                break;
            //微信
            case "102":
                payName = "微信";
                break;
            //银联
            case "103":
                payName = "银联";
                break;
            //扫码支付
            case "105":
                payName = "扫码支付";
                break;
            //人脸支付
            case "201":
                payName = "人脸支付";
                break;

            // 口碑
            case "202":
                payName = "口碑";
                break;

            // 商户余额支付
            case "203":
                payName = "CRM余额支付";
                break;

            // 翼支付
            case "204":
            case "1204":
                payName = "翼支付";
                break;

            // 建行龙支付
            case "205":
                payName = "建行龙支付";
                break;

            // QQ 钱包
            case "206":
                payName = "QQ钱包";
                break;

            // 壹钱包
            case "207":
                payName = "壹钱包";
                break;

            //默认是扫码支付
            default:
                payName = "扫码支付";
                break;
        }
        return payName;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                // initVariables must run before bindData, because bindData reads successBean.
                initVariables();
                bindData();
                // The manager is created whatever the print setting, so onDestroy can always stop
                // it and connectBluetooth can use it.
                manager = new BluetoothSdkManager(mContext);
                //是否是蓝牙打印机类型
                if (AppConfig.isPrintMe()) {
                    try {
                        // 支持蓝牙&不是开启状态，开启蓝牙
                        if (manager.isBluetoothSupported() && (!manager.isBluetoothEnabled())) {
                            // 开启蓝牙
                            manager.getBluetoothAdapter().enable();
                        }
                    } catch (Exception ignored) {
                    }

                    if (manager != null) {
                        // 开启蓝牙服务
                        manager.setupService();
                    }
                }
                break;

            // Posted after every receipt image has settled; when automatic printing is on, it uses
            // the same USB-then-Bluetooth choice as the print button, and the break after a USB
            // print skips Bluetooth.
            case 10003:
                //判断是否自动打印
                if (SharedPrefsUtils.getPrintAuto()) {
                    //判断打印机是否存在并连接
                    if (AppConfig.isYBX || EmptyUtils.isNotEmpty(SharedPrefsUtils.getUsbPrint())) {
                        if (USBPrinter.getInstance().isHavePrinter(mContext, "print")) {
                            printUsb();
                            break;
                        }
                    }
                    if (AppConfig.isPrintMe()) {
                        if (isConnect) {
                            printMe();
                        } else {
                            connectBluetooth();
                        }
                    }
                }
                break;
        }
        // Every message, handled here or not, is also passed to the base class.
        return super.handleMessage(msg);
    }

}
