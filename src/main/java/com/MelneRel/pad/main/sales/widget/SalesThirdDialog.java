/*
 * Takes payment for an order from a customer's phone payment code that is typed or scanned into a
 * code field. Both entry paths and the pay button post a delayed RECORD_ORDER message;
 * handleMessage then records the order, and recordOrder's success feeds the returned order number
 * into createPay. A 30-second countdown disables the pay button while a payment is pending, and
 * that disabled state is what handleMessage checks to ignore repeat triggers. On success the
 * result goes out over EventBus and the screen closes; on failure or error the countdown is ended
 * early and the code field is cleared for a new scan.
 */
package com.MelneRel.pad.main.sales.widget;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseActivity;
import com.MelneRel.pad.main.sales.fragment.SalesReceiptFragment;
import com.MelneRel.pad.main.sales.model.BasicPay;
import com.MelneRel.pad.main.sales.model.BasicPayResp;
import com.MelneRel.pad.main.sales.model.SalesRecordPost;
import com.MelneRel.pad.main.sales.model.SalesRecordResp;
import com.MelneRel.pad.main.sales.model.SuccessBean;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.networkapi.ApiRespCallBack;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.utils.DialogUtils;
import com.MelneRel.pad.utils.FontTypefaceUtils;
import com.MelneRel.pad.utils.MyTextWatcher;
import com.MelneRel.pad.utils.MyToastUtils;
import com.MelneRel.pad.utils.ScannerGunManager;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 已下单支付
 */

public class SalesThirdDialog extends BaseActivity {
    @BindView(R.id.tvPayCodeT1Price)
    ParfoisDecimalTextView tvPayCodeT1Price;
    @BindView(R.id.ivP)
    ImageView ivP;
    @BindView(R.id.etPayCodeT1Code)
    EditText etPayCodeT1Code;
    @BindView(R.id.tvPayCodeT1Pay)
    TextView tvPayCodeT1Pay;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    /**
     * Message code sent to mHandler and handled in handleMessage to start the record-and-pay
     * sequence.
     */
    public static final int RECORD_ORDER = 10001;
    private BasicPay basicPay;
    private SalesRecordPost salesRecordPost;
    private ScannerGunManager scannerGunManager;
    /**
     * Countdown created by startTime; it is null until the first payment attempt and again after
     * onStop.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sales_third);
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    public void onResume() {
        super.onResume();
        //执行屏幕常亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        super.onPause();
        //取消屏幕常亮
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the screen cancels the countdown without running onFinish, so the pay button is
        // not re-enabled here.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void initVariables() {
        try {
            // If this read or cast throws, basicPay is never read and both fields can stay null,
            // because the exception is only printed.
            salesRecordPost = (SalesRecordPost) getData().getSerializable("salesRecordPost");
            basicPay = (BasicPay) getData().getSerializable("basicPay");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindData() {
        if (EmptyUtils.isNotEmpty(basicPay)) {
            tvPayCodeT1Price.setText(StringFormatUtils.formatPrice2("", StringFormatUtils.unloadPrice(basicPay.getPays().getPa())));
        }
        FontTypefaceUtils.openSansRegular(tvPayCodeT1Price);
        // Pay type "1204" swaps the icon for a different payment-code image.
        if ("1204".equals(basicPay.getPays().getPt())) {
            ivP.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_pay_code_t2));
        }
        etPayCodeT1Code.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The order only starts when the text reaches exactly 18 or 128 characters, so
                // partial input does nothing.
                if (s.length() == 18 || s.length() == 128) {
                    // Removing any pending message before posting a new one debounces triggers:
                    // several within 500 ms collapse into a single RECORD_ORDER.
                    mHandler.removeMessages(RECORD_ORDER);
                    mHandler.sendEmptyMessageDelayed(RECORD_ORDER, 500);
                }
            }
        });
        //扫描枪管理者
        scannerGunManager = new ScannerGunManager(new ScannerGunManager.OnScanListener() {
            @Override
            public void onResult(String text) {
                mHandler.removeMessages(RECORD_ORDER);
                mHandler.sendEmptyMessageDelayed(RECORD_ORDER, 500);
            }
        });
        etPayCodeT1Code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                scannerGunManager.dispatchKeyEvent(event);
                // Returning false leaves the key unconsumed, so the EditText still receives and
                // shows the typed characters.
                return false;
            }
        });

    }

    @OnClick({R.id.tvPayCodeT1Pay, R.id.tvPayCodeT1OnlyRecord, R.id.ivPayCodeT1Close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvPayCodeT1Pay:
                mHandler.removeMessages(RECORD_ORDER);
                mHandler.sendEmptyMessageDelayed(RECORD_ORDER, 500);
                break;
            case R.id.tvPayCodeT1OnlyRecord:
                if (EmptyUtils.isNotEmpty(basicPay)) {
                    String payID;
                    // Maps the pay type to the payType result: "101" gives "6", "1204" gives
                    // "204", and anything else gives "8".
                    if (basicPay.getPays().getPt().equals("101"))
                        payID = "6";
                    else if ("1204".equals(basicPay.getPays().getPt()))
                        payID = "204";
                    else payID = "8";
                    // Records the payment without charging: the caller's own intent is returned
                    // with payType and payFee under RESULT_OK.
                    Intent mIntent = getIntent();
                    mIntent.putExtra("payType", payID);
                    mIntent.putExtra("payFee", StringFormatUtils.unloadPrice(basicPay.getPays().getPa()));
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
                break;
            case R.id.ivPayCodeT1Close:
                // Closing asks for confirmation first and only finishes on the positive button.
                // Cancel just dismisses the dialog.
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
                break;
        }
    }

    //开单
    private void recordOrder() {
        // Records the order first. Only a response with a non-null body and data carries on to
        // payment, using the order number the server returned.
        OkGoNewUtils.recordOrder(this, salesRecordPost, new ApiRespCallBack<ApiResp<SalesRecordResp>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<SalesRecordResp>> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    //订单编号
                    basicPay.setOrderNo(response.body().getData().getOrderNo());
                    //支付
                    createPay(basicPay);
                }
            }
        });
    }

    //支付
    private void createPay(BasicPay basicPay) {
        // Sends basicPay, which now carries the auth code and order number, and reacts to
        // tradeState. Any state other than SUCCESS or FAILED changes nothing, so the countdown
        // keeps running.
        OkGoNewUtils.createPay(this, basicPay, new ApiRespCallBack<ApiResp<BasicPayResp>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<BasicPayResp>> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    //SUCCESS:成功，FAILED:失败
                    if ("SUCCESS".equals(response.body().getData().getTradeState())) {
                        SuccessBean successBean = new SuccessBean();
                        // The reported amount comes from the order request, while the single
                        // payment entry takes its type from basicPay.
                        successBean.setAmount(StringFormatUtils.unloadPrice(salesRecordPost.getAmounts()));
                        if (EmptyUtils.isNotEmpty(salesRecordPost.getTicketId()))
                            successBean.setTicketId(salesRecordPost.getTicketId());
                        if (EmptyUtils.isNotEmpty(salesRecordPost.getMemberId()))
                            successBean.setMemberId(salesRecordPost.getMemberId());
                        if (EmptyUtils.isNotEmpty(salesRecordPost.getMemberName()))
                            successBean.setMemberName(salesRecordPost.getMemberName());
                        List<SuccessBean.payments> paymentsList = new ArrayList<>();
                        SuccessBean.payments payMents = new SuccessBean.payments();
                        payMents.setType(basicPay.getPays().getPt());
                        paymentsList.add(payMents);
                        successBean.setPayments(paymentsList);
                        successBean.setOrderNo(response.body().getData().getOrderNo());
                        // The receipt fragment gets the result through a "SalesSuccess" EventBus
                        // event instead of an activity result.
                        EventBus.getDefault().post(new SalesReceiptFragment.MessageEvent("SalesSuccess", successBean));
                        finish();
                    } else if ("FAILED".equals(response.body().getData().getTradeState())) {
                        if (EmptyUtils.isEmpty(response.body().getData().getMessage())) {
                            MyToastUtils.showShort("支付失败，请重试");
                        } else {
                            MyToastUtils.showShort(response.body().getData().getMessage());
                        }
                        if (timer != null) {
                            // Cancelling stops the ticks, and calling onFinish directly restores
                            // the message and re-enables the pay button right away, without
                            // waiting out the 30 seconds.
                            timer.cancel();
                            timer.onFinish();
                        }
                        // Clearing the field also makes handleMessage ignore any trigger that is
                        // still queued.
                        etPayCodeT1Code.setText("");
                    }
                }
            }

            @Override
            public void onError(Response<ApiResp<BasicPayResp>> response) {
                super.onError(response);
                // A network or server error resets the screen in the same way as a FAILED trade,
                // then asks for a rescan.
                if (timer != null) {
                    timer.cancel();
                    timer.onFinish();
                }
                etPayCodeT1Code.setText("");
                MyToastUtils.showShort("请重新扫码");
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case RECORD_ORDER:
                // An empty code field, or a payment still pending, does nothing. The countdown still
                // starts when the code is present but basicPay is missing.
                if (EmptyUtils.isNotEmpty(etPayCodeT1Code.getText().toString()) && tvPayCodeT1Pay.isEnabled()) {
                    if (EmptyUtils.isNotEmpty(basicPay)) {
                        // The scanned code is stored as the payment's auth value before the order
                        // is recorded, and createPay later sends it.
                        basicPay.getPays().setAuth(etPayCodeT1Code.getText().toString());
                        recordOrder();
                    }
                    startTime();
                }
                break;
            default:
                break;
        }
        // RECORD_ORDER is not consumed here. The base class still receives every message
        // afterwards.
        return super.handleMessage(msg);
    }

    private void startTime() {
        // Greying out and disabling the pay button is what blocks further RECORD_ORDER handling
        // until the countdown finishes or is ended early.
        tvPayCodeT1Pay.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_gride));
        tvPayCodeT1Pay.setEnabled(false);

        // Runs for 30000 ms with 1000 ms ticks. Integer division turns the remaining time into
        // whole seconds, so 12400 ms shows as "12s".
        timer = new CountDownTimer(1000 * 30, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tvMessage.setText("收款中...请勿关闭" + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // On finish the prompt text and the orange, enabled pay button are restored.
                tvMessage.setText("扫描顾客手机付款码进行收款");
                tvPayCodeT1Pay.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_orange_r8));
                tvPayCodeT1Pay.setEnabled(true);
            }

        }.start();
    }

}
