/*
 * Takes a customer's payment code for a group payment, records the sale and then submits the
 * payment, using two serialized objects read from the screen's data. A code typed or scanned into
 * the field, or a tap on the pay button, posts a delayed RECORD_ORDER message. handleMessage
 * copies the code onto the third-party items of groupPay, calls recordOrder and starts a 30-second
 * countdown that keeps the pay button disabled. recordOrder's success passes the returned order
 * number into createPay. A SUCCESS state posts a sales event and closes this screen and
 * SalesGroupDialog, while FAILED or a request error cancels the countdown and clears the field for
 * a new scan.
 */
package com.MelneRel.pad.main.sales.widget;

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
import com.MelneRel.pad.main.sales.model.BasicPayResp;
import com.MelneRel.pad.main.sales.model.GroupPay;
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

public class SalesGroupThirdDialog extends BaseActivity {
    @BindView(R.id.tvPayCodeT1Price)
    ParfoisDecimalTextView tvPayCodeT1Price;
    @BindView(R.id.tvPayCodeT1Pay)
    TextView tvPayCodeT1Pay;
    @BindView(R.id.tvPayCodeT1OnlyRecord)
    TextView tvPayCodeT1OnlyRecord;
    @BindView(R.id.etPayCodeT1Code)
    EditText etPayCodeT1Code;
    @BindView(R.id.ivP)
    ImageView ivP;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    /**
     * Countdown started by startTime; while it runs, the pay button is disabled, which is what
     * makes handleMessage ignore further triggers. It is null before the first attempt and after
     * onStop.
     */
    private CountDownTimer timer;
    private SalesRecordPost salesRecordPost;
    private GroupPay groupPay;
    private ScannerGunManager scannerGunManager;
    /**
     * Message code shared by the code field, the scanner and the pay button, and handled in
     * handleMessage.
     */
    public static final int RECORD_ORDER = 10001;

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
        // The screen stays on only while this screen is in the foreground; onPause clears the flag
        // again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //清除常亮标志位
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here keeps onTick and onFinish from touching views after the screen stops,
        // and nulling it makes the resets in createPay's callbacks skip the timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void initVariables() {
        // Any failure reading the extras is only logged, which leaves the fields null.
        try {
            salesRecordPost = (SalesRecordPost) getData().getSerializable("salesRecordPost");
            groupPay = (GroupPay) getData().getSerializable("groupPay");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindData() {
        // The record-only option is hidden on this screen.
        tvPayCodeT1OnlyRecord.setVisibility(View.GONE);
        tvPayCodeT1Price.setText(StringFormatUtils.formatPrice2("", StringFormatUtils.unloadPrice(groupPay.getPays().getPa())));
        FontTypefaceUtils.openSansRegular(tvPayCodeT1Price);
        etPayCodeT1Code.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a field length of exactly 18 or 128 characters triggers here; other lengths
                // wait for the scanner callback or the pay button.
                if (s.length() == 18 || s.length() == 128) {
                    // Removing any pending message before posting debounces the trigger, so
                    // several triggers within 500 ms lead to a single RECORD_ORDER.
                    mHandler.removeMessages(RECORD_ORDER);
                    mHandler.sendEmptyMessageDelayed(RECORD_ORDER, 500);
                }
            }
        });
        scannerGunManager = new ScannerGunManager(new ScannerGunManager.OnScanListener() {
            @Override
            public void onResult(String code) {
                mHandler.removeMessages(RECORD_ORDER);
                mHandler.sendEmptyMessageDelayed(RECORD_ORDER, 500);
            }
        });
        etPayCodeT1Code.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Every key event from the code field is also fed to the scanner manager, which
                // calls onResult when it has a code; returning false lets the field still process
                // the key as normal input.
                scannerGunManager.dispatchKeyEvent(event);
                return false;
            }
        });
    }

    @OnClick({R.id.tvPayCodeT1Pay, R.id.ivPayCodeT1Close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivPayCodeT1Close:
                // Closing asks for confirmation first, and only the positive button finishes the
                // screen.
                DialogUtils.dialogBuilder(mContext).title("返回").content("返回后，支付中的订单记录将会丢失，是否继续？").positiveText("确定").negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                }).show();
                break;
            case R.id.tvPayCodeT1Pay:
                // The pay button goes through the same debounced path as a scan, so the checks in
                // handleMessage apply to it as well.
                mHandler.removeMessages(RECORD_ORDER);
                mHandler.sendEmptyMessageDelayed(RECORD_ORDER, 500);
                break;
            default:
                break;
        }

    }

    /**
     * First of two chained requests: only a response that carries data moves on to createPay;
     * otherwise the button stays disabled until the countdown ends.
     */
    private void recordOrder() {
        OkGoNewUtils.recordOrder(this, salesRecordPost, new ApiRespCallBack<ApiResp<SalesRecordResp>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<SalesRecordResp>> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    // The server's order number and the sale's pinauth are copied onto groupPay
                    // before it is submitted.
                    groupPay.setOrderNo(response.body().getData().getOrderNo());
                    groupPay.setPinauth(salesRecordPost.getPinauth());
                    createPay(groupPay);
                }
            }
        });
    }

    private void createPay(GroupPay groupPay) {
        OkGoNewUtils.createGroupPay(this, groupPay, new ApiRespCallBack<ApiResp<BasicPayResp>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<BasicPayResp>> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    // Only the trade states SUCCESS and FAILED are handled; any other state leaves
                    // the countdown running and the field unchanged.
                    if ("SUCCESS".equals(response.body().getData().getTradeState())) {
                        SuccessBean successBean = new SuccessBean();
                        // The receipt gets the sale amount, plus the ticket id, member id and
                        // member name only when each is present.
                        successBean.setAmount(StringFormatUtils.unloadPrice(salesRecordPost.getAmounts()));
                        if (EmptyUtils.isNotEmpty(salesRecordPost.getTicketId())) {
                            successBean.setTicketId(salesRecordPost.getTicketId());
                        }
                        if (EmptyUtils.isNotEmpty(salesRecordPost.getMemberId())) {
                            successBean.setMemberId(salesRecordPost.getMemberId());
                        }
                        if (EmptyUtils.isNotEmpty(salesRecordPost.getMemberName())) {
                            successBean.setMemberName(salesRecordPost.getMemberName());
                        }
                        List<SuccessBean.payments> paymentsList = new ArrayList<>();
                        // One payments entry is built for each item in the group's item list, in
                        // the same order, with its type and fee taken from that item.
                        for (int i = 0; i < groupPay.getPays().getPcb().getCbi().size(); i++) {
                            SuccessBean.payments payMents = new SuccessBean.payments();
                            payMents.setType(groupPay.getPays().getPcb().getCbi().get(i).getPt());
                            payMents.setFee(StringFormatUtils.unloadPrice(groupPay.getPays().getPcb().getCbi().get(i).getPa()));
                            paymentsList.add(payMents);
                        }
                        successBean.setPayments(paymentsList);
                        successBean.setOrderNo(response.body().getData().getOrderNo());
                        // The event is posted before both screens close so its subscriber receives
                        // the receipt data; finishing SalesGroupDialog.instance as well ends the
                        // whole group payment flow.
                        EventBus.getDefault().post(new SalesReceiptFragment.MessageEvent("SalesSuccess", successBean));
                        finish();
                        SalesGroupDialog.instance.finish();
                    } else if ("FAILED".equals(response.body().getData().getTradeState())) {
                        // A server message is shown when there is one, otherwise a generic retry
                        // message.
                        if (EmptyUtils.isEmpty(response.body().getData().getMessage())) {
                            MyToastUtils.showShort("支付失败，请重试");
                        } else {
                            MyToastUtils.showShort(response.body().getData().getMessage());
                        }
                        // Cancelling stops the countdown, and onFinish is called so the pay
                        // button is re-enabled and the message is reset.
                        if (timer != null) {
                            timer.cancel();
                            timer.onFinish();
                        }
                        etPayCodeT1Code.setText("");
                    }
                }
            }

            @Override
            public void onError(Response<ApiResp<BasicPayResp>> response) {
                super.onError(response);
                // A request error gets the same reset as FAILED, and the user is asked to scan
                // again.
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
                // An empty code field, or a payment still pending, ignores the trigger, so no order
                // is recorded.
                if (EmptyUtils.isNotEmpty(etPayCodeT1Code.getText().toString()) && tvPayCodeT1Pay.isEnabled()) {
                    // The code is set as auth only on third-party items; other items keep their
                    // values.
                    for (int i = 0; i < groupPay.getPays().getPcb().getCbi().size(); i++) {
                        if (groupPay.getPays().getPcb().getCbi().get(i).isThirdParty()) {
                            groupPay.getPays().getPcb().getCbi().get(i).setAuth(etPayCodeT1Code.getText().toString());
                        }
                    }
                    recordOrder();
                    // This is started right after the asynchronous recordOrder call, so the button
                    // is already disabled while both requests are in flight.
                    startTime();
                }
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    private void startTime() {
        tvPayCodeT1Pay.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_gride));
        tvPayCodeT1Pay.setEnabled(false);
        // The countdown runs 30 s with a one-second tick, and each tick shows whole seconds left;
        // for example, millisUntilFinished 29400 gives 29400 / 1000 = 29.
        timer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvMessage.setText("收款中...请勿关闭" + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Restores the prompt and the enabled orange button, whether reached by timeout or
                // by the explicit call after a failure.
                tvMessage.setText("扫描顾客手机付款码进行收款");
                tvPayCodeT1Pay.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_orange_r8));
                tvPayCodeT1Pay.setEnabled(true);
            }
        };
        timer.start();
    }

}
