/*
 * Shows a payment screen and takes the payment for one order. It draws the order's code URL as a
 * QR image with the amount. It then takes the customer's payment code, which can arrive by typing,
 * by a scanner gun, by a PAX rear scanner (delivered to `handler`) or by camera frames decoded
 * with the Sunmi `ImageScanner` on T1mini. `payByCode` posts `paymentBean` with that code as auth
 * code. `mHandler` messages then poll the order state until success, when the trade type, amount
 * and order number go back to the caller through `setResult`. `initVariables` must run before
 * `bindData`, because `bindData` reads `qrCode`, `title`, `money` and `payType`. The state shared
 * by the callbacks is `payType`, `flage`, `orderNo`, `paymentBean` and the countdown `timer`.
 */
package com.MelneRel.pad.main.member.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.display.DisplayManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.MelneRel.pad.common.AppConfig;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.member.model.PaymentBean;
import com.MelneRel.pad.main.sales.model.FollowIDListBean;
import com.MelneRel.pad.main.sales.model.PersionModel;
import com.MelneRel.pad.main.sales.model.ScavengRespBean;
import com.MelneRel.pad.menu.MenusPresentation;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.newnetwork.RespCallBack;
import com.MelneRel.pad.pax.ScannerTester;
import com.MelneRel.pad.sunmiUtils.utils.SunMiUtils;
import com.MelneRel.pad.utils.DialogUtils;
import com.MelneRel.pad.utils.FontTypefaceUtils;
import com.MelneRel.pad.utils.MyTextWatcher;
import com.MelneRel.pad.utils.MyToastUtils;
import com.MelneRel.pad.utils.ScannerGunManager;
import com.MelneRel.pad.utils.SoundUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.iot.iohub.TinyCommandManager;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;
import com.pax.dal.IScanner;
import com.pax.dal.entity.EScannerType;
import com.sunmi.scan.Image;
import com.sunmi.scan.ImageScanner;
import com.sunmi.scan.SymbolSet;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import me.grantland.widget.AutofitTextView;

/**
 * Implements `SurfaceHolder.Callback` so that the camera lifecycle follows `surfacePayCodeScan`.
 * The callback is only added in the T1mini branch of `bindData`.
 */
public class PayQRCodeActDialog extends BaseActivity implements SurfaceHolder.Callback {


    @BindView(R.id.tvPayCodeTitle)
    TextView tvPayCodeTitle;
    @BindView(R.id.tvPayCodeContent)
    TextView tvPayCodeContent;
    @BindView(R.id.ivPayCodeQR)
    ImageView ivPayCodeQR;

    /**
     * Text encoded into the QR image. When it equals the fixed prompt string checked in
     * `bindData`, no image is drawn.
     */
    private String qrCode;
    /**
     * Read from the "PayType" extra. The values 107 and 108 switch the screen to returning the
     * entered code as "payCode" instead of paying, and they also hide `rlPay`.
     */
    private int payType;
    private double money;
    PersionModel buyCartList;
    FollowIDListBean followIDListBean;
    @BindView(R.id.ivPayCodeImgQrCode)
    ImageView ivPayCodeImgQrCode;
    @BindView(R.id.ivP)
    ImageView ivP;
    @BindView(R.id.llPayCodeImg)
    LinearLayout llPayCodeImg;
    @BindView(R.id.tvPayCodeImgQrText)
    AutofitTextView tvPayCodeImgQrText;
    @BindView(R.id.llPayCodePadLayout)
    LinearLayout llPayCodePadLayout;
    @BindView(R.id.llPayCodeT1Layout)
    RelativeLayout llPayCodeT1Layout;
    @BindView(R.id.tvPayCodeT1Price)
    ParfoisDecimalTextView tvPayCodeT1Price;
    @BindView(R.id.etPayCodeT1Code)
    EditText etPayCodeT1Code;
    @BindView(R.id.btScan)
    Button btScan;
    @BindView(R.id.tvPayCodeT1Pay)
    TextView tvPayCodeT1Pay;

    /**
     * Request body for `postPayment`. Its auth code is set from the input field. With `flage` 0 it
     * is the first entry of `followIDListBean`; otherwise it comes straight from the "PaymentBean"
     * extra.
     */
    private PaymentBean paymentBean;
    // 来源标记，取自参数 "from"，决定参数的读取方式
    int flage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_qrcode);
        getWindow().setBackgroundDrawable(null);
        ButterKnife.bind(this);
        // Runs after `ButterKnife.bind` because it touches `rlPay` and `etPayCodeT1Code`. It also
        // runs before `bindData`, which uses the fields it fills.
        initVariables();
        bindData();

        // 通用指令设置
        TinyCommandManager mCommandManager = TinyCommandManager.getInstance(this);
        mCommandManager.bind();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.alipay.iot.tinycommand.action.RECEIVER");

        // From API 26 the receiver is registered with a broadcast permission, so only senders
        // holding that permission reach it. The `Handler` built here on the main thread makes
        // `onReceive` run on the main looper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Handler handler = new Handler();
            registerReceiver(mReceiver, intentFilter, "com.alipay.iot.tinycommand.permission.RECEIVER", handler);
        } else {
            registerReceiver(mReceiver, intentFilter);
        }

        // `sendCommand` runs on a new background thread, so the UI thread does not wait on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mCommandManager.sendCommand(3, "");
            }
        }).start();


    }

    /**
     * Shows each received command as a toast joined by "-->". For example, target "a" and content
     * "b" show "a-->b". A missing extra prints as "null".
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mTarget = intent.getStringExtra("com.alipay.iot.tinycommand.extras.TARGET");
            String mContent = intent.getStringExtra("com.alipay.iot.tinycommand.extras.CONTENT");
            String temp = mTarget + "-->" + mContent;
            MyToastUtils.showShort(temp);
        }
    };


    /**
     * Reads the extras in one of two layouts, chosen by "from". Any exception from a missing
     * bundle, an empty list or a failed cast is swallowed, and the fields keep what was set before
     * the throw.
     */
    @Override
    protected void initVariables() {
        try {
            // `getInt` returns 0 for a missing key, so a bundle without "from" takes the
            // list-based branch.
            flage = getData().getInt("from");
            if (flage == 0) {
                payType = getData().getInt("PayType");
                title = getData().getString("Title");
                money = getData().getDouble("Money");
                buyCartList = (PersionModel) getData().getSerializable("buyCartList");
                followIDListBean = (FollowIDListBean) getData().getSerializable("OrderNoList");
                // Only the first element of each list is used: the first code URL, the first order
                // number and the first follow entry.
                qrCode = followIDListBean.getScavengRespBeanList().get(0).getCodeUrl();
                orderNo = followIDListBean.getOrderNoList().get(0).getOrderNo();
                paymentBean = (PaymentBean) followIDListBean.getFollowIDList().get(0);
            } else {
                payType = getData().getInt("PayType");
                qrCode = getData().getString("QRCode");
                orderNo = getData().getString("OrderNo");
                title = getData().getString("Title");
                money = getData().getDouble("Money");
                paymentBean = (PaymentBean) getData().getSerializable("PaymentBean");
                buyCartList = (PersionModel) getData().getSerializable("buyCartList");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // "Money" and "PayType" are read again outside the branch, so they are still set when the
        // first block threw partway.
        try {
            money = getData().getDouble("Money");
            payType = getData().getInt("PayType");
            if (107 == payType || 108 == payType) {
                rlPay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        // A scanner-gun result longer than 22 characters queues message 100001, which calls
        // `payByCode` after 1 ms. Removing any pending copy first means a burst of results
        // triggers a single payment attempt. Pay types 107 and 108 never pay this way.
        scannerGunManager = new ScannerGunManager(new ScannerGunManager.OnScanListener() {
            @Override
            public void onResult(String result) {
                if (EmptyUtils.isNotEmpty(result) && result.length() > 22 && 107 != payType && 108 != payType) {
                    mHandler.removeMessages(100001);
                    mHandler.sendEmptyMessageDelayed(100001, 1);
                }
            }
        });
        // Every key event on the field is also fed to the scanner-gun parser. Returning false lets
        // the `EditText` still take the character.
        etPayCodeT1Code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                scannerGunManager.dispatchKeyEvent(event);
                return false;
            }
        });
    }



    /**
     * 扫码枪输入处理
     */
    ScannerGunManager scannerGunManager;

    @Override
    protected void bindData() {
        // `bm` stays null when `qrCode` is the prompt string. A null `bm` later turns off the
        // order poll and the customer-display paths.
        Bitmap bm = null;
        if (!"请向商家出示付款码".equals(qrCode)) {
            bm = CodeUtils.createImage(qrCode, 256, 256, null);
            ivPayCodeQR.setImageBitmap(bm);
        }


        tvPayCodeTitle.setText(title);
        tvPayCodeContent.setText(StringFormatUtils.formatPrice2(money));
        tvPayCodeT1Price.setDecimalValue(money);
        FontTypefaceUtils.openSansRegular(tvPayCodeT1Price);


        etPayCodeT1Code.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only when the field length is exactly 18 or 128. For 107/108, message
                // 10002 returns the code after 300 ms; otherwise message 10001 tries payment after
                // 500 ms. Removing the pending message first restarts the delay on each edit that
                // hits those lengths.
                if (s.length() == 18 || s.length() == 128) {
                    if (107 == payType || 108 == payType) {
                        mHandler.removeMessages(10002);
                        mHandler.sendEmptyMessageDelayed(10002, 300);
                    } else {
                        mHandler.removeMessages(10001);
                        mHandler.sendEmptyMessageDelayed(10001, 500);
                    }
                }
            }

        });

        // Starts the 5-second order poll (message 10000) only when a QR image was drawn. That
        // message re-arms itself from its `onFinish`.
        if (107 != payType && 108 != payType && EmptyUtils.isNotEmpty(bm)) {
            mHandler.sendEmptyMessageDelayed(10000, 5000);
        }


        if (payType == 1204) {
            ivP.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_pay_code_t2));
        }


        // Chooses the layout by device. SUNMI devices, and newland devices when
        // `AppConfig.isNewLand` is false, show the T1 layout and may drive a second screen. PAX
        // and AECR devices keep the pad layout. All others show the T1 layout.
        if ("SUNMI".equals(AppRunCache.deviceManufacturer) || ("newland".equals(DeviceUtils.getManufacturer()) && !AppConfig.isNewLand)) {
            ivP.setVisibility(View.VISIBLE);
            llPayCodePadLayout.setVisibility(View.GONE);
            llPayCodeT1Layout.setVisibility(View.VISIBLE);
            if (107 != payType && 108 != payType && EmptyUtils.isNotEmpty(bm)) {
                if ("t1host".equals(AppRunCache.deviceModel)) {
                    // On t1host the QR is written to "Pay_QRCode.jpg" and shown on the second
                    // screen. `finish` deletes that file, and the show-code button shows it again.
                    SunMiUtils.bitmap2File(bm, "Pay_QRCode.jpg");
                    SunMiUtils.showImgText(title, StringFormatUtils.formatPrice2(money), "Pay_QRCode.jpg");
                } else if ("T1mini".equals(AppRunCache.deviceModel)) {

                    // On T1mini the camera preview on `surfacePayCodeScan` becomes the input path,
                    // and the price image goes to the small LCD.
                    surfacePayCodeScan.setVisibility(View.VISIBLE);
                    ivP.setVisibility(View.GONE);
                    //SurfaceHolder是SurfaceView的控制接口
                    surfaceHolder = surfacePayCodeScan.getHolder();
                    //Surface类型
                    surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                    //surface的生命周期接口
                    surfaceHolder.addCallback(this);
                    //ImageScanner需要设置
                    imageScanner = new ImageScanner();
                    // The scanner is configured here, before `surfaceChanged` can start frames
                    // that reach `AsyncDecode.scanImage`.
                    imageScanner.setConfig(0, 256, 2);
                    imageScanner.setConfig(0, 257, 2);
                    imageScanner.setConfig(0, 512, 1);
                    imageScanner.setConfig(0, 513, 1);


                    tvPayCodeImgQrText.setText("请出示付款码\n" + StringFormatUtils.formatPrice2(money));
                    // The LCD image is rendered from `llPayCodeImg` 400 ms later, after its text
                    // was set above, so the layout has had time to pick up the new text first.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SunMiUtils.initLCD();
                            SunMiUtils.showBitmap2LCD(ImageUtils.view2Bitmap(llPayCodeImg));
                        }
                    }, 400);

                } else if ("T2".equals(AppRunCache.deviceModel) || "S2".equals(AppRunCache.deviceModel) || AppRunCache.deviceModel.startsWith("D") || AppRunCache.deviceModel.startsWith("T")) {
                    // A failure on the customer presentation is swallowed so that the payment
                    // screen still opens.
                    try {
                        if (EmptyUtils.isNotEmpty(MyApplication.getInstance().myPresentation) && EmptyUtils.isNotEmpty(bm)) {
                            MyApplication.getInstance().myPresentation.setMessage(title, bm, money);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } else if ("PAX".equals(DeviceUtils.getManufacturer()) || AppRunCache.deviceModel.startsWith("AECR")) {
            // Only real PAX devices show the scan button. AECR models get only the customer
            // presentation.
            if ("PAX".equals(DeviceUtils.getManufacturer())) {
                ivP.setVisibility(View.VISIBLE);
                btScan.setVisibility(View.VISIBLE);
            }
            try {
                if (EmptyUtils.isNotEmpty(MyApplication.getInstance().myPresentation) && EmptyUtils.isNotEmpty(bm)) {
                    MyApplication.getInstance().myPresentation.setMessage(title, bm, money);
                }
            } catch (Exception e) {
            }
        } else if ("Allwinner".equals(AppRunCache.deviceManufacturer)) {
            ivP.setVisibility(View.VISIBLE);
            llPayCodePadLayout.setVisibility(View.GONE);
            llPayCodeT1Layout.setVisibility(View.VISIBLE);
        } else {
            ivP.setVisibility(View.VISIBLE);
            llPayCodePadLayout.setVisibility(View.GONE);
            llPayCodeT1Layout.setVisibility(View.VISIBLE);
        }

    }


    @BindView(R.id.rlPay)
    RelativeLayout rlPay;

    @BindView(R.id.surfacePayCodeScan)
    SurfaceView surfacePayCodeScan;
    /**
     * Opened in `surfaceCreated`. It is released, and set to null, either after a successful
     * decode or in `surfaceDestroyed`. Null means no camera is held, which also ends the refocus
     * loop.
     */
    private Camera mCamera;             //声明相机
    private ImageScanner imageScanner;              //声明扫描器
    private IScanner iScanner;
    private String listId;
    private SurfaceHolder surfaceHolder;
    /**
     * Order number polled by message 10000. It is returned as "fllowid" when `flage` is not 0.
     */
    private String orderNo;
    private String title;

    /**
     * Keeps the screen on only while the activity is in the foreground. `onPause` removes the flag
     * again.
     */
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Receives rear-scanner results from `ScannerTester` as what 0, with the code in `obj`.
     * Setting the text runs the text watcher, so an 18-character code continues into payment.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            String sn = "";
            switch (msg.what) {
                case 0:
                    sn = msg.obj.toString();

                    etPayCodeT1Code.setText(sn);
                    break;
            }
        }
    };

    //Handler消息更新UI
    @Override
    public boolean handleMessage(Message msg) {
        // Handles the message codes this class posts to `mHandler`: 100001, 1, 10000, 10001, 10002
        // and 50000. It then still passes every message to the base class.
        switch (msg.what) {
            case 100001:
                payByCode();
                break;

            case 1:
                // Queries the order number held in `paymentBean`. When `flage` is 1, that number
                // already carries the suffix appended by `payByCode`.
                OkGoNewUtils.orderQuery(this, paymentBean.getOrderNo(), new RespCallBack<ScavengRespBean>(false) {
                    @Override
                    public void onSuccess(Response<ScavengRespBean> response) {

                        ScavengRespBean respBean = response.body();
                        switch (respBean.getTradeState()) {
                            case "SUCCESS":
                                stop();
                                MyToastUtils.showShort("支付完成");
                                //支付完成，返回上一页面
                                Intent mIntent = getIntent();
                                // The trade type is sent back as a string. "fllowid" is the
                                // `paymentBean` order number when `flage` is 0, or `orderNo`
                                // otherwise.
                                mIntent.putExtra("payType", respBean.getPaymentType() + "");
                                mIntent.putExtra("payFee", respBean.getAmount());
                                if (flage == 0) {
                                    mIntent.putExtra("fllowid", paymentBean.getOrderNo());
                                } else {
                                    mIntent.putExtra("fllowid", orderNo);
                                }

                                setResult(RESULT_OK, mIntent);
                                finish();
                                break;
                            case "FAILED":
                                //支付失败，
                                stop();
                                MyToastUtils.showShort("支付失败，请重新扫码");
                                break;
                            case "UNDETERMINED":
                                //  等待中，

                                // The poll goes on while the screen lives, also when it is
                                // stopped, and ends with it.
                                if (!isDestroyed()) {
                                    mHandler.removeMessages(1);
                                    mHandler.sendEmptyMessageDelayed(1, 100);
                                }

                                break;
                        }
                    }

                });
                break;
            case 10000:
                // Polls `orderNo`, which covers a customer paying by scanning the shown QR. Only
                // SUCCESS acts; FAILED and UNDETERMINED wait for the next round.
                OkGoNewUtils.orderQuery(this, orderNo, new RespCallBack<ScavengRespBean>(false) {
                    @Override
                    public void onSuccess(Response<ScavengRespBean> response) {

                        ScavengRespBean respBean = response.body();
                        switch (respBean.getTradeState()) {
                            case "SUCCESS":
                                MyToastUtils.showShort("支付完成");
                                //支付完成，返回上一页面
                                Intent mIntent = getIntent();
                                mIntent.putExtra("payType", respBean.getPaymentType() + "");
                                mIntent.putExtra("payFee", respBean.getAmount());
                                mIntent.putExtra("fllowid", orderNo);
                                setResult(RESULT_OK, mIntent);
                                finish();
                                break;
                            case "FAILED":
                                break;
                            case "UNDETERMINED":
                                break;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success and after failure alike, so the 5-second
                        // order poll keeps re-arming itself until the screen is destroyed.
                        if (!isDestroyed()) {
                            mHandler.sendEmptyMessageDelayed(10000, 5000);
                        }
                    }
                });
                break;

            case 10001:
                // A code longer than 22 characters is left to the scanner-gun path (message
                // 100001). For example, an 18-character code calls `payByCode`, while a
                // 128-character code is skipped here.
                if (EmptyUtils.isNotEmpty(etPayCodeT1Code.getText().toString()) && etPayCodeT1Code.getText().toString().length() > 22) {

                } else {
                    payByCode();
                }


                break;
            case 10002:
                // Returns the entered code as "payCode" without contacting the payment service.
                // This path is used by pay types 107 and 108.
                Intent mIntent1 = getIntent();
                mIntent1.putExtra("payCode", etPayCodeT1Code.getText().toString());
                setResult(RESULT_OK, mIntent1);
                finish();
                break;
            case 50000:
                // 周期性重新对焦
                if (mCamera != null && autoFocusCallback != null) {
                    // `autoFocusCallback` posts 50000 one second after each focus. Together they
                    // repeat focusing about every second until `mCamera` is null.
                    mCamera.autoFocus(autoFocusCallback);
                }
                break;
        }
        return super.handleMessage(msg);
    }


    @OnClick({R.id.ivPayCodeClose, R.id.ivPayCodeT1Close, R.id.tvPayCodeT1Pay, R.id.tvPayCodeT1OnlyRecord, R.id.btScan, R.id.tvPayCodeT1ShowCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivPayCodeClose:
            case R.id.ivPayCodeT1Close:

                // For 107/108 the screen closes at once. Otherwise a confirmation dialog must be
                // accepted before `finish`.
                if (107 == payType || 108 == payType) {
                    finish();
                } else {
                    DialogUtils.dialogBuilder(mContext)
                            .title("返回")
                            .content("返回后，支付中的订单记录将会丢失，是否继续？")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    finish();
                                }
                            }).show();
                }

                break;
            case R.id.tvPayCodeT1Pay:

                // Exactly 18 characters either returns the code (107/108, after 100 ms) or pays.
                // More than 20 characters pays. Any other length, such as 10 or 19, does nothing.
                if (etPayCodeT1Code.getText().length() == 18) {

                    if (107 == payType || 108 == payType) {
                        mHandler.removeMessages(10002);
                        mHandler.sendEmptyMessageDelayed(10002, 100);
                    } else {
                        payByCode();
                    }


                } else if (!EmptyUtils.isEmpty(etPayCodeT1Code.getText().length()) && etPayCodeT1Code.getText().length() > 20) {
                    payByCode();
                }

                break;
            case R.id.tvPayCodeT1OnlyRecord:
                // Records the payment without charging. Pay type 101 maps to 6, 102 maps to 8, and
                // any other value maps to 204. The fee is the local `money`, and "fllowid" is "0".
                Intent mIntent = getIntent();
                int paytype;
                if (101 == payType) {
                    paytype = 6;
                } else if (102 == payType) {
                    paytype = 8;
                } else {
                    paytype = 204;
                }
                mIntent.putExtra("payType", paytype + "");
                mIntent.putExtra("payFee", money);
                mIntent.putExtra("fllowid", "0");

                setResult(RESULT_OK, mIntent);
                finish();

                break;
            case R.id.btScan:

                // Starts the PAX rear scanner. Its result arrives in `handler` as what 0.
                ScannerTester.getInstance(EScannerType.REAR).scan(handler, 0);
                break;
            case R.id.tvPayCodeT1ShowCode:

                // Shows the image file written in the t1host branch of `bindData` again.
                SunMiUtils.showImgText(title, StringFormatUtils.formatPrice2(money), "Pay_QRCode.jpg");

                break;
        }
    }

    /**
     * 发起扫码支付
     */
    private void payByCode() {
        // An empty field makes the call a no-op. Message 10001 can reach this method with an empty
        // field.
        if (EmptyUtils.isNotEmpty(etPayCodeT1Code.getText().toString())) {
            Log.e("-------log", "《《《《《《《《支付时间测试》》》》》》》》");
            Log.e("-------log", "发起支付" + System.currentTimeMillis());
            Log.e("-------log", "发起支付订单号" + paymentBean.getOrderNo());
            paymentBean.setAuthCode(etPayCodeT1Code.getText().toString());

            // When `flage` is 1, each call appends "1" to the order number held in `paymentBean`,
            // so two calls turn "A" into "A11". The status poll (message 1) and the returned
            // "fllowid" for `flage` 0 use this changed number.
            if (flage == 1) {
                paymentBean.setOrderNo(paymentBean.getOrderNo() + "1");
            }

            OkGoNewUtils.postPayment(this, paymentBean, new RespCallBack<ScavengRespBean>(false) {
                @Override
                public void onSuccess(Response<ScavengRespBean> response) {
                    ScavengRespBean respBean = response.body();
                    switch (respBean.getTradeState()) {
                        case "SUCCESS":
                            stop();
                            MyToastUtils.showShort("支付完成");
                            //支付完成，返回上一页面
                            Intent mIntent = getIntent();
                            mIntent.putExtra("payType", respBean.getPaymentType() + "");
                            mIntent.putExtra("payFee", respBean.getAmount());
                            if (flage == 0) {
                                mIntent.putExtra("fllowid", paymentBean.getOrderNo());
                            } else {
                                mIntent.putExtra("fllowid", orderNo);
                            }

                            setResult(RESULT_OK, mIntent);
                            finish();
                            Log.e("-------log", "返回支付结果" + System.currentTimeMillis());
                            break;
                        // Clearing the field leaves a length of 0, so the text watcher queues
                        // nothing. `stop` restores the pay button.
                        case "FAILED":
                            //支付失败，
                            MyToastUtils.showShort("支付失败，请重新扫码支付");
                            etPayCodeT1Code.setText("");
                            stop();

                            break;
                        // An undetermined trade hands over to message 1, which polls every 100 ms
                        // until SUCCESS or FAILED.
                        case "UNDETERMINED":
                            //  等待中，
                            mHandler.removeMessages(1);
                            mHandler.sendEmptyMessageDelayed(1, 100);

                            break;
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();

                }

                @Override
                public void onStart(Request<ScavengRespBean, ? extends Request> request) {
                    super.onStart(request);
                    startTime();
                    tvPayCodeT1Pay.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_gride));
                    tvPayCodeT1Pay.setEnabled(false);
                }
            });
        }
    }

    @Override
    public void finish() {
        // After closing, the Sunmi second screen is cleared: on t1host the QR file is deleted and
        // the default screen is shown; on T1mini the LCD is put to sleep.
        super.finish();
        if ("SUNMI".equals(AppRunCache.deviceManufacturer)) {
            if ("t1host".equals(AppRunCache.deviceModel)) {
                SunMiUtils.deleteFile("Pay_QRCode.jpg");
                SunMiUtils.showDefault();
            } else if ("T1mini".equals(AppRunCache.deviceModel)) {
                SunMiUtils.sleepLCD();
            }

        }
    }

    /**
     * Wraps each preview frame as a Y800 grayscale `Image` of the current preview size. It starts
     * a new `AsyncDecode` for every frame, so `asyncDecode` holds only the latest task.
     */
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Camera.Parameters camParpara = camera.getParameters();
            //获取摄像头预览分辨率
            Camera.Size size = camParpara.getPreviewSize();
            //new一个灰度图Image
            Image barcode = new Image(size.width, size.height, "Y800");
            barcode.setData(data);
            //调用AsyncDecode，执行解码操作
            asyncDecode = new AsyncDecode();
            asyncDecode.execute(barcode);
        }
    };
    //    解码异步任务
    private AsyncDecode asyncDecode;
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            mHandler.sendEmptyMessageDelayed(50000, 1000);
        }
    };

    /**
     * Decodes one frame off the main thread. The result comes back on the main thread, where it
     * fills the code field.
     */
    private class AsyncDecode extends AsyncTask<Image, Void, String> {

        @Override
        //后台处理部分
        protected String doInBackground(Image... params) {//重写AsyncTask中的doInBackground方法
            String result = "";
            Image src_data = params[0];
            // A return of 0 means no symbol was found, and the result stays "". Otherwise only the
            // first symbol in the set is used.
            int data = imageScanner.scanImage(src_data);
            if (data != 0) {
                SymbolSet symbolSet = imageScanner.getResults();
                result = symbolSet.iterator().next().getResult();
            }
            return result;
        }

        @Override//此方法在main线程执行，任务执行的结果作为此方法的参数返回
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // On a non-empty result, the camera is released before the text is set, so no further
            // frames are decoded. The text then passes through the watcher, which acts only at
            // length 18 or 128.
            if (!result.isEmpty()) {
                SoundUtils.playBeepSound(mContext);
                if (mCamera != null) {
                    mCamera.setPreviewCallback(null);
                    mCamera.release();
                    mCamera = null;
                }
                etPayCodeT1Code.setText(result);
            }
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //surface创建执行此方法
        //创建相机实例
        try {
            // Opens the default camera. On failure `mCamera` stays null, and the calls in
            // `surfaceChanged` then throw into its catch blocks.
            mCamera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
            mCamera = null;
        }
    }

    /**
     * Restarts the preview for each surface change in this order: stop the preview, set the size,
     * attach the surface, attach the frame callback, start the preview. The final `autoFocus` call
     * starts the refocus loop driven by message 50000.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        //surface改变时回调此方法
        if (surfaceHolder.getSurface() == null) {
            return;
        }
        //停止预览
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            //配置预览
            setCameraParameters();
            //设置预览图形
            mCamera.setPreviewDisplay(surfaceHolder);
            //重新设置Preview的预览回调
            mCamera.setPreviewCallback(previewCallback);
            //重新开始预览
            mCamera.startPreview();
            mCamera.autoFocus(autoFocusCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releasing the camera here also ends the refocus loop, because message 50000 checks `mCamera`
     * for null.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {//surface销毁执行此方法
        //关闭Preview的回调
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    //设置相机预览分辨率
    private void setCameraParameters() {
        if (mCamera != null) {

            Camera.Parameters parameters = mCamera.getParameters();
            // The preview size is fixed at 320 by 240. If the camera rejects it, `setParameters`
            // throws and `surfaceChanged` catches it, so no preview starts.
            parameters.setPreviewSize(320, 240);
            mCamera.setParameters(parameters);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown when the screen is no longer visible.
        stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver and the command binding made in onCreate end with the screen. unbind throws
        // where no command service was bound.
        unregisterReceiver(mReceiver);
        try {
            TinyCommandManager.getInstance(this).unbind();
        } catch (Exception e) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * The running payment countdown, or null when none is running. It is created by `startTime`
     * and cleared by `stop`.
     */
    CountDownTimer timer;

    private void startTime() {
        // Counts down 30 s with a tick every 1 s. For example, 29000 ms left shows "29s". When it
        // ends, the default message and the enabled pay button are restored.
        timer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvMessage.setText("收款中...请勿关闭" + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tvMessage.setText("扫描顾客手机付款码进行收款");
                tvPayCodeT1Pay.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_orange_r8));
                tvPayCodeT1Pay.setEnabled(true);
            }
        }.start();

    }

    public void stop() {
        try {
            if (timer != null) {
                // `onFinish` is called directly because `cancel` alone would not restore the
                // message and the button. Setting `timer` to null makes later calls no-ops.
                timer.onFinish();
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
        }
    }

    MenusPresentation myPresentation;
    DisplayManager mDisplayManager;


    @BindView(R.id.tvMessage)
    TextView tvMessage;
}
