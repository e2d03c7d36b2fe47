/*
 * Lets an operator either add uses to one of a member's existing time cards or open a new card
 * from a template, take payment through one of several channels, and then report the result to the
 * backend. onCreateView binds the views, registers a payment-result broadcast receiver, starts
 * loading the payment types and the member's cards, and initialises the cashier pay SDK. The Done
 * button first makes sure a flowId exists (getRechargeFlowId), and then doPayTimeCardRecharge
 * sends a preliminary flow record and routes to one payment path. Every successful path ends in
 * recordRecharge or recordAddRecharge, which clear flowId and reload the list. The visibility of
 * the card-name arrow is the shared mode flag: visible means a new card, hidden means a recharge.
 */
package com.MelneRel.pad.main.member.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.application.MyApplication;
import com.MelneRel.pad.base.BaseFragment;
import com.MelneRel.pad.broadcast.ResultReceiver;
import com.MelneRel.pad.common.AppConfig;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.member.adapter.MemberCardAdapter;
import com.MelneRel.pad.main.member.model.BooleanResultBean;
import com.MelneRel.pad.main.member.model.VellerelTranType;
import com.MelneRel.pad.main.member.model.MemberTimeCardBean;
import com.MelneRel.pad.main.member.model.PaymentBean;
import com.MelneRel.pad.main.member.model.RechargePostBean;
import com.MelneRel.pad.main.member.model.TempTimeCardBean;
import com.MelneRel.pad.main.member.widget.PayQRCodeActDialog;
import com.MelneRel.pad.main.sales.model.BasicPayBean;
import com.MelneRel.pad.main.sales.model.OperatorBean;
import com.MelneRel.pad.main.sales.model.PaymentType;
import com.MelneRel.pad.main.sales.model.SaleNoBean;
import com.MelneRel.pad.main.sales.model.ScavengRespBean;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.newnetwork.RespCallBack;
import com.MelneRel.pad.utils.DateUtils;
import com.MelneRel.pad.utils.DialogUtils;
import com.MelneRel.pad.utils.MyToastUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.MelneRel.pad.utils.SyhaoUtils;
import com.MelneRel.pad.widget.LoadingDialog;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vellerel.cashierpaysdk.exception.SDKException;
import com.vellerel.cashierpaysdk.sdk.CashierPayManager;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;
import com.newland.pospp.openapi.manager.INewlandTransactionCallback;
import com.newland.pospp.openapi.manager.INewlandTransactionManager;
import com.newland.pospp.openapi.manager.ServiceManagersHelper;
import com.newland.pospp.openapi.model.CapabilityProvider;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.Payment;
import com.newland.pospp.openapi.model.PaymentStatus;
import com.garnonia.pos.aio.sdk.bean.PosSdkResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MemberCardFragment extends BaseFragment {

    /**
     * Two panels, the card list and the add/recharge form. showLayout keeps exactly one of them
     * visible.
     */
    @BindView(R.id.rlMemberTimeCardList)
    RelativeLayout rlMemberTimeCardList;
    @BindView(R.id.rlMemberTimeCardAdd)
    RelativeLayout rlMemberTimeCardAdd;

    @BindView(R.id.lvMemberTimeCard)
    ListView lvMemberTimeCard;
    @BindView(R.id.llMemberTimeCardEmpty)
    LinearLayout llMemberTimeCardEmpty;

    @BindView(R.id.tvMemberTimeCardAddCardName)
    TextView tvMemberTimeCardAddCardName;
    /**
     * Its visibility also decides which post bean and record call each payment path uses. VISIBLE
     * selects the new-card calls and GONE selects the existing-card calls.
     */
    @BindView(R.id.ivMemberTimeCardAddCardNameArrow)
    ImageView ivMemberTimeCardAddCardNameArrow;
    @BindView(R.id.tvMemberTimeCardAddPayment)
    TextView tvMemberTimeCardAddPayment;
    /**
     * Only shown in new-card mode, because only getAddRechargePostBean sends the expiry date.
     */
    @BindView(R.id.llMemberTimeCardAddExpireDate)
    LinearLayout llMemberTimeCardAddExpireDate;
    @BindView(R.id.tvMemberTimeCardAddExpireDate)
    TextView tvMemberTimeCardAddExpireDate;
    /**
     * Sent as raw text in setRechargeTimes and never parsed here, so an empty field is posted as
     * "".
     */
    @BindView(R.id.etMemberTimeCardAddCount)
    EditText etMemberTimeCardAddCount;
    /**
     * Restricted to two decimal places by the InputFilter set in bindData. Every payment path
     * parses it again with Double.parseDouble.
     */
    @BindView(R.id.etMemberTimeCardAddMoney)
    EditText etMemberTimeCardAddMoney;
    @BindView(R.id.tvMemberTimeCardAddOperator)
    TextView tvMemberTimeCardAddOperator;
    @BindView(R.id.etMemberTimeCardAddRemark)
    EditText etMemberTimeCardAddRemark;
    /**
     * getMemberTimeCardList resets this to checked each time the form is cleared.
     */
    @BindView(R.id.cbxMemberTimeCardAddSendMsg)
    AppCompatCheckBox cbxMemberTimeCardAddSendMsg;

    /**
     * The adapter wraps the same list instance, so the list is only changed in place
     * (clear/addAll) followed by notifyDataSetChanged.
     */
    private MemberCardAdapter adapter;
    private List<MemberTimeCardBean> list;

    private String memberId;   // 会员Id
    /**
     * Holds a card id when an existing card is picked from the list, a template id when one is
     * picked from the template dialog, and "" after "add" is tapped. The same field feeds
     * setCardId or setTemplateCardId depending on the mode.
     */
    private String selectTimeCardId;   // 计次卡Id或模板Id
    /**
     * Reset to type "1" by getMemberTimeCardList and replaced by the first entry of reList when
     * the payment list arrives. Whichever of the two callbacks finishes last decides the initial
     * selection.
     */
    private PaymentType payment;
    private OperatorBean operator;

    /**
     * Labels shown in the payment dialog, built from reList in the same order, so a dialog
     * position indexes reList directly.
     */
    List<String> itemList;
    List<PaymentType> reList;
    /**
     * Scratch list used only while the SDK-provided transaction types are merged into reList.
     */
    List<PaymentType> reListVellerel;
    /**
     * Filled by the CashierPayManager.init success callback. showChoosePayment only uses it if it
     * is already non-empty when the payment-type response arrives.
     */
    List<VellerelTranType> supportTransList;
    /**
     * Read by handleMessage for message 101 and handed to CallBack.
     */
    PosSdkResponse responsePos;
    ResultReceiver resultReceiver;
    /**
     * Type id derived from the channel reported by the broadcast result or by CallBack. A channel
     * that none of the cases match leaves the previous value in place.
     */
    String payT;
    /**
     * Loading dialog shown while the terminal transaction runs; dissDialog and the transaction
     * callbacks dismiss it.
     */
    LoadingDialog inputDialog;
    /**
     * newLandPay aborts with a toast while this is null.
     */
    private INewlandTransactionManager manager;
    // 支付流水号
    private String flowId;

    private ServiceManagersHelper mHelper;
    private CapabilityProvider mProvider;

    @Override
    public View onCreateView() {
        /**
         * UI界面
         */
        setRootView(R.layout.fm_member_card);
        // Must run before anything touches the @BindView fields. The callbacks started by
        // initVariables and bindData write to those views.
        ButterKnife.bind(this, mRootView);
        // Registered here and unregistered in onDestroy.
        registerResultReceiver();
        /**
         * 初始化变量
         */
        initVariables();
        /**
         * 绑定数据
         */
        bindData();
        try {
            Bundle payBundle = new Bundle();
            // Merchant account and name come from the cached login data.
            payBundle.putString("i_storeAccount", AppRunCache.getUserCacheData().getLgAccount());//商户编号
            payBundle.putString("i_storeName", AppRunCache.getUserCacheData().getAccName());//商户名称

            CashierPayManager.init(mContext, payBundle, new CashierPayManager.OnPayListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    // The SDK reports its supported transaction types as a JSON array string,
                    // which is parsed into VellerelTranType objects for showChoosePayment.
                    supportTransList = new Gson().fromJson(bundle.getString("i_supportTransType")
                            , new TypeToken<List<VellerelTranType>>() {
                            }.getType());
                    bundle.getString("");
                }

                @Override
                public void onFailure(Bundle bundle) {
                    // Shows the raw failure bundle as a toast. supportTransList stays unset, so
                    // the payment list falls back to the server types.
                    MyToastUtils.showShort(bundle.toString());
                }
            });
        } catch (SDKException e) {
            // An SDKException is only logged. The other payment channels still work without the
            // SDK.
            e.printStackTrace();
        }
        return mRootView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Registers this fragment as the touch listener and returns false, so the event is not
        // consumed.
        view.setOnTouchListener(this);
        return false;
    }

    @Override
    protected void initVariables() {
        try {
            // Started first so the payment-type request is already in flight. Its callback writes
            // to views that are already bound.
            showChoosePayment();
            // If there are no arguments, the exception is caught and memberId stays null, which
            // triggers the pop below.
            memberId = getArguments().getString("memberId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (StringUtils.isEmpty(memberId)) {
            pop();
        }
        // The operator defaults to the logged-in user until one is chosen in showChooseOperator.
        operator = new OperatorBean(AppRunCache.getUserCacheData().getLgUserId(), AppRunCache.getUserCacheData().getLgUserName(), true);
        list = new ArrayList<>();
        adapter = new MemberCardAdapter(mContext, list);
    }


    @Override
    protected void bindData() {
        lvMemberTimeCard.setAdapter(adapter);
        lvMemberTimeCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes list directly because the adapter is backed by the same
                // list. Hiding the arrow and the expiry row switches the form into
                // recharge-existing-card mode.
                MemberTimeCardBean bean = list.get(position);
                selectTimeCardId = bean.getTimesCardId();
                tvMemberTimeCardAddCardName.setText(bean.getTimesCardName());
                ivMemberTimeCardAddCardNameArrow.setVisibility(View.GONE);
                llMemberTimeCardAddExpireDate.setVisibility(View.GONE);
                showLayout(rlMemberTimeCardAdd);
            }
        });

        // New cards default to tomorrow as their expiry date, in yyyy-MM-dd form.
        tvMemberTimeCardAddExpireDate.setText(DateUtils.getFormatTomorrow("yyyy-MM-dd"));

        etMemberTimeCardAddMoney.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Typing "." into an empty field inserts "0." instead, so the text never
                        // starts with a bare dot.
                        if (source.equals(".") && dest.toString().length() == 0) {
                            return "0.";
                        }
                        if (dest.toString().contains(".")) {
                            int index = dest.toString().indexOf(".");
                            // Measures the dot plus the digits after it. For "12.3" the tail is
                            // ".3" (length 2), so input is allowed; for "12.34" it is ".34"
                            // (length 3), so every further insertion is rejected, wherever the
                            // cursor is.
                            int length = dest.toString().substring(index).length();
                            if (length == 3) {       //小数点后有2位
                                return "";
                            }
                        }
                        // Null keeps the typed text unchanged.
                        return null;
                    }

                }
        });
        // The list panel is shown first; the form appears after a card is picked or "add" is
        // tapped.
        showLayout(rlMemberTimeCardList);
        getMemberTimeCardList();
    }


    /**
     * Hides both panels before showing the given one. Passing a view that is neither panel leaves
     * both hidden.
     */
    private void showLayout(View view) {
        rlMemberTimeCardList.setVisibility(View.GONE);
        rlMemberTimeCardAdd.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    private void getMemberTimeCardList() {
        // Clears the form on every return to the list, so the next recharge starts from default
        // values.
        etMemberTimeCardAddCount.setText("");
        etMemberTimeCardAddMoney.setText("");
        payment = new PaymentType("1", "现金");
        operator = new OperatorBean(AppRunCache.getUserCacheData().getLgUserId(), AppRunCache.getUserCacheData().getLgUserName(), true);
        tvMemberTimeCardAddPayment.setText(payment.getTypeDescription());
        tvMemberTimeCardAddOperator.setText(operator.getName());
        etMemberTimeCardAddRemark.setText("");
        cbxMemberTimeCardAddSendMsg.setChecked(true);
        OkGoNewUtils.getTimeCardList(this, memberId, new RespCallBack<List<MemberTimeCardBean>>(true) {
            @Override
            public void onSuccess(Response<List<MemberTimeCardBean>> response) {
                // Replaced in place so the adapter, which holds the same list, sees the new rows.
                list.clear();
                list.addAll(response.body());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The empty view is attached only once, the first time the list comes back empty.
                // After that the ListView switches between the list and the empty view by itself.
                if (EmptyUtils.isEmpty(list) && EmptyUtils.isEmpty(lvMemberTimeCard.getEmptyView())) {
                    lvMemberTimeCard.setEmptyView(llMemberTimeCardEmpty);
                }
            }
        });
    }


    @OnClick({R.id.ivMemberTimeCardClose, R.id.tvMemberTimeCardEmptyAdd,
            R.id.ivMemberTimeCardAddClose, R.id.btnMemberTimeCardAddDone,
            R.id.tvMemberTimeCardAddCardName, R.id.tvMemberTimeCardAddPayment, R.id.tvMemberTimeCardAddOperator, R.id.tvMemberTimeCardAddExpireDate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivMemberTimeCardClose:
                pop();
                break;
            case R.id.tvMemberTimeCardEmptyAdd:
                // Starts new-card mode: no card chosen yet, and the arrow and expiry row are shown
                // so the template picker and the date can be set.
                selectTimeCardId = "";
                tvMemberTimeCardAddCardName.setText("选择计次卡");
                ivMemberTimeCardAddCardNameArrow.setVisibility(View.VISIBLE);
                llMemberTimeCardAddExpireDate.setVisibility(View.VISIBLE);
                showLayout(rlMemberTimeCardAdd);
                break;
            case R.id.ivMemberTimeCardAddClose:
                // Closing the form goes back to the list and reloads it, which also resets the
                // form fields.
                showLayout(rlMemberTimeCardList);
                getMemberTimeCardList();
                break;
            case R.id.btnMemberTimeCardAddDone:
                // Only requests a new flow id when none is pending. Otherwise the payment is
                // retried under the existing id.
                if (StringUtils.isEmpty(flowId)){
                    getRechargeFlowId();
                }else {
                    doPayTimeCardRecharge();
                }
                break;
            case R.id.tvMemberTimeCardAddCardName:
                // The template picker only opens in new-card mode. An existing card's name is
                // fixed.
                if (ivMemberTimeCardAddCardNameArrow.getVisibility() == View.VISIBLE) {
                    showChooseTimeCard();
                }
                break;
            case R.id.tvMemberTimeCardAddPayment: {
                DialogUtils.dialogBuilder(mContext).items(itemList).itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // The position maps into reList because itemList was built from reList in
                        // the same order.
                        payment = reList.get(position);
                        tvMemberTimeCardAddPayment.setText(payment.getTypeDescription());
                    }
                }).show();
            }
            break;
            case R.id.tvMemberTimeCardAddOperator:
                showChooseOperator();
                break;
            case R.id.tvMemberTimeCardAddExpireDate:
                showDateDialog();
                break;
            default:
                break;
        }
    }

    private void getRechargeFlowId() {
        OkGoNewUtils.getRechargeFlowId(this, new RespCallBack<SaleNoBean>(true) {
            @Override
            public void onSuccess(Response<SaleNoBean> response) {
                // The id is stored before paying, so every post bean and payment request built
                // afterwards carries it. If the request fails, nothing further happens.
                flowId = response.body().getFlowId();
                doPayTimeCardRecharge();
            }
        });
    }

    private void doPayTimeCardRecharge() {
        // Only emptiness is checked here. Zero and other amount checks are left to the payment
        // paths.
        if (EmptyUtils.isEmpty(etMemberTimeCardAddMoney.getText().toString())) {
            MyToastUtils.showShort("请输入收款金额");
        } else {
            if (ivMemberTimeCardAddCardNameArrow.getVisibility() == View.VISIBLE) {
                // Sends a preliminary flow record with the requested amount before any money
                // moves. Its response is ignored, and payment proceeds immediately.
                fillAddRechargeFlow(getAddRechargePostBean(payment.getTypeId(), Double.parseDouble(etMemberTimeCardAddMoney.getText().toString())));
            } else {
                fillRechargeFlow(getRechargePostBean(payment.getTypeId(), Double.parseDouble(etMemberTimeCardAddMoney.getText().toString())));
            }
            // 是否安装联迪收银应用
            if (SyhaoUtils.isAppInstallen(mContext, AppConfig.VellerelPackage)) {
                // The entered amount is formatted with formatPrice and then passed through
                // turnFen. The same string is sent as both the order amount and the paid amount,
                // since discounts are disabled.
                String amount = StringFormatUtils.turnFen("" + StringFormatUtils.formatPrice(Double.parseDouble(etMemberTimeCardAddMoney.getText().toString())));
                Bundle payBundle = new Bundle();
                payBundle.putString("i_transName", payment.getTypeName());//需要支持的交易类型（不传递支持所有交易）
                payBundle.putBoolean("i_isCombinationPay", false);//（是否支持组合支付）
                payBundle.putBoolean("i_isDiscounted", false);//（是否支持折扣）
                payBundle.putString("i_orderAmount", amount);//（交易金额 原交易金额）
                payBundle.putString("i_amount", amount);//（若果开启折扣，传递折扣后交易金额）
                // The flow id is used as the SDK order id, tying the SDK transaction to the
                // preliminary record.
                payBundle.putString("i_orderId", flowId);
                try {
                    VellerelPay(payBundle, payment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (AppConfig.isNewLand && ("101".equals(payment.getTypeId()) || "102".equals(payment.getTypeId()) || "103".equals(payment.getTypeId()) || "114".equals(payment.getTypeId()) || "1031".equals(payment.getTypeId()) || "105".equals(payment.getTypeId()))) {
                newLandPay(payment.getTypeId());
            } else if (payment.isThirdParty()) {
                // 第三方扫码支付
                doThirdPartyPay(payment);
            } else {
                // 其他支付方式
                basicPay(payment);
            }
        }
    }

    private void registerResultReceiver() {
        resultReceiver = new ResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Results arrive as a broadcast with this action and a JSON payload string.
        intentFilter.addAction("sunmi.payment.action.result");
        getActivity().registerReceiver(resultReceiver, intentFilter);
        resultReceiver.setCallbackListener(new ResultReceiver.ResultCallback() {
            @Override
            public void callback(String result) {
                if (EmptyUtils.isNotEmpty(result)) {
                    try {
                        if (EmptyUtils.isNotEmpty(MyApplication.getInstance().myPresentation)) {
                            // Shows the application's myPresentation again if one exists. Any
                            // failure while doing so is ignored.
                            MyApplication.getInstance().myPresentation.show();
                        }
                    } catch (Exception e) {
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String resultcode = jsonObject.getString("resultCode");
                        // "T00" is treated as success. The platform string selects payT: "alipay"
                        // gives "101", "wxpay" gives "102", "ic_unionpay" gives "103".
                        if ("T00".equals(resultcode)) {
                            String payType = jsonObject.getString("platform");
                            if (EmptyUtils.isNotEmpty(payType)) {
                                if ("alipay".equals(payType)) {
                                    payT = "101";
                                } else if ("wxpay".equals(payType)) {
                                    payT = "102";
                                } else if ("ic_unionpay".equals(payType)) {
                                    payT = "103";
                                }
                            }
                            // Always records the payment as a recharge of an existing card, using
                            // the amount typed into the form.
                            recordRecharge(getRechargePostBean(payT, Double.parseDouble(etMemberTimeCardAddMoney.getText().toString())));
                        } else {
                            // A non-success result only shows resultMsg. flowId is kept for a
                            // retry.
                            MyToastUtils.showShort(jsonObject.getString("resultMsg"));
                        }
                    } catch (Exception e) {
                        // A malformed payload or a missing key is logged and otherwise ignored.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so the receiver does not outlive the
        // fragment.
        if (resultReceiver != null) {
            getActivity().unregisterReceiver(resultReceiver);
        }
    }

    /**
     * Records a payment that needs no external device (for example type "1") through the server.
     * The final record uses the amount the server returns, not the one in the text field.
     */
    private void basicPay(final PaymentType payment) {
        BasicPayBean payBean = new BasicPayBean();
        payBean.setPayTypeId(payment.getTypeId());
        payBean.setMemberId(memberId);
        payBean.setAmount(Double.parseDouble(etMemberTimeCardAddMoney.getText().toString()));
        payBean.setOrderNo(flowId);
        OkGoNewUtils.salesBasicPay(this, payBean, new RespCallBack<BasicPayBean>(true) {
            @Override
            public void onSuccess(Response<BasicPayBean> response) {
                // The arrow's visibility picks the new-card or the existing-card record call.
                if (ivMemberTimeCardAddCardNameArrow.getVisibility() == View.VISIBLE) {
                    recordAddRecharge(getAddRechargePostBean(payment.getTypeId(), response.body().getAmount()));
                } else {
                    recordRecharge(getRechargePostBean(payment.getTypeId(), response.body().getAmount()));
                }
            }
        });
    }

    private void VellerelPay(final Bundle payBundle, final PaymentType paymentType) throws Exception {
        try {
            Handler handler = new Handler();
            // Dismisses the application's myPresentation 300 ms after the SDK call starts.
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (EmptyUtils.isNotEmpty(MyApplication.getInstance().myPresentation)) {
                        MyApplication.getInstance().myPresentation.dismiss();
                    }
                }
            }, 300);
            CashierPayManager.callPay(mContext, payBundle, new CashierPayManager.OnPayListener() {
                @Override
                public void onSuccess(final Bundle successBundle) {
                    MyToastUtils.showShort("交易成功");
                    // The SDK callback may arrive off the main thread, so view reads and the
                    // follow-up requests are posted to the UI thread.
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // For non-cash payments, the type id comes from the SDK's
                            // i_ret_erpCode through VellerelPaytranName and is recorded directly.
                            // Cash (type "1") goes through basicPay first, which records it
                            // afterwards.
                            if (!"1".equals(paymentType.getTypeId())) {
                                String payType = StringFormatUtils.VellerelPaytranName(successBundle.getString("i_ret_erpCode"));
                                if (ivMemberTimeCardAddCardNameArrow.getVisibility() == View.VISIBLE) {
                                    recordAddRecharge(getAddRechargePostBean(payType, Double.parseDouble(etMemberTimeCardAddMoney.getText().toString())));
                                } else {
                                    recordRecharge(getRechargePostBean(payType, Double.parseDouble(etMemberTimeCardAddMoney.getText().toString())));
                                }
                            } else {
                                basicPay(paymentType);
                            }
                            try {
                                if (EmptyUtils.isNotEmpty(MyApplication.getInstance().myPresentation)) {
                                    MyApplication.getInstance().myPresentation.show();
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Bundle failureBundle) {
                    // Shows the SDK's i_reason. flowId stays set, so the next Done tap reuses it.
                    MyToastUtils.showShort("交易失败 " + failureBundle.getString("i_reason"));
                }
            });

        } catch (Exception e) {
            // A synchronous exception from the SDK call is shown as a toast and logged.
            MyToastUtils.showShort("交易异常 " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Creates a server-side QR order for the entered amount under the current flowId. It then
     * opens PayQRCodeActDialog with request code 101, and the payment is recorded later in
     * onActivityResult.
     */
    private void doThirdPartyPay(PaymentType payment) {
        final PaymentBean paymentBean = new PaymentBean();
        paymentBean.setAmount(Double.parseDouble(etMemberTimeCardAddMoney.getText().toString()));
        paymentBean.setPaymentType(payment.getTypeId());
        paymentBean.setSubject("会员充次");
        paymentBean.setOrderNo(flowId);
        // paySource 2 is sent with every order created here; its meaning is set by the server.
        paymentBean.setPaySource(2);
        OkGoNewUtils.orderNative(this, paymentBean, new RespCallBack<ScavengRespBean>(true) {
            @Override
            public void onSuccess(Response<ScavengRespBean> response) {
                ScavengRespBean bean = response.body();
                // Without a code URL, no dialog is opened and the payment stops here.
                if (EmptyUtils.isNotEmpty(bean.getCodeUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("OrderNo", bean.getOrderNo());
                    bundle.putInt("PayType", bean.getPaymentType());
                    bundle.putSerializable("PaymentBean", paymentBean);
                    bundle.putDouble("Money", bean.getAmount());
                    bundle.putInt("from", 1);
                    // QRCode and Title are only filled for types 101, 102 and 1204. Other types
                    // still open the dialog, but without these extras.
                    if (bean.getPaymentType() == 101) {
                        bundle.putString("QRCode", bean.getCodeUrl());
                        bundle.putString("Title", "支付宝付款：");
                    } else if (bean.getPaymentType() == 102) {
                        bundle.putString("QRCode", bean.getCodeUrl());
                        bundle.putString("Title", "微信付款：");
                    } else if (bean.getPaymentType() == 1204) {
                        bundle.putString("QRCode", bean.getCodeUrl());
                        bundle.putString("Title", "翼支付收款：");
                    }
                    // Content is the formatted amount from the text field, not the amount returned
                    // by the server.
                    bundle.putString("Content", StringFormatUtils.formatPrice2(Double.parseDouble(etMemberTimeCardAddMoney.getText().toString())));
                    intent2ActivityForResult(PayQRCodeActDialog.class, 101, bundle);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Only a successful return from the QR dialog (request 101)
        // records anything.
        if (-1 == resultCode && 101 == requestCode) {
            String payType = data.getStringExtra("payType");
            // payFee falls back to 0 if the dialog did not set it.
            double payFee = data.getDoubleExtra("payFee", 0);
            if (ivMemberTimeCardAddCardNameArrow.getVisibility() == View.VISIBLE) {
                recordAddRecharge(getAddRechargePostBean(payType, payFee));
            } else {
                recordRecharge(getRechargePostBean(payType, payFee));
            }
        }
    }

    /**
     * Records a recharge of an existing card. A response with isSuccess false does nothing, so
     * flowId and the form are kept for a retry.
     */
    private void recordRecharge(RechargePostBean rechargePostBean) {
        OkGoNewUtils.rechargeTimeCard(this, rechargePostBean, new RespCallBack<BooleanResultBean>(true) {
            @Override
            public void onSuccess(Response<BooleanResultBean> response) {
                if (response.body().isSuccess()) {
                    // Clearing flowId makes the next Done tap request a new id. The list is then
                    // reloaded, which also resets the form.
                    flowId = null;
                    ToastUtils.showShort("计次卡充次成功");
                    showLayout(rlMemberTimeCardList);
                    getMemberTimeCardList();
                }
            }
        });
    }

    /**
     * Same flow as recordRecharge, but for opening a new card, with its own endpoint and message.
     */
    private void recordAddRecharge(RechargePostBean rechargePostBean) {
        OkGoNewUtils.addRechargeTimeCard(this, rechargePostBean, new RespCallBack<BooleanResultBean>(true) {
            @Override
            public void onSuccess(Response<BooleanResultBean> response) {
                if (response.body().isSuccess()) {
                    flowId = null;
                    ToastUtils.showShort("计次卡办理成功");
                    showLayout(rlMemberTimeCardList);
                    getMemberTimeCardList();
                }
            }
        });
    }

    private void showChooseTimeCard() {
        OkGoNewUtils.getTempTimeCardList(this, new RespCallBack<List<TempTimeCardBean>>(true) {
            @Override
            public void onSuccess(Response<List<TempTimeCardBean>> response) {
                if (EmptyUtils.isNotEmpty(response.body())) {
                    // A local list that shadows the itemList field, so the payment dialog labels
                    // are left untouched.
                    List<String> itemList = new ArrayList<>();
                    for (TempTimeCardBean bean : response.body()) {
                        StringBuffer sb = new StringBuffer(bean.getTimesCardName());
                        // An empty or "0" bind goods id means the card is not tied to a product.
                        // For example, a card "A" bound to goods "B" is shown as "A  (B)".
                        if (StringUtils.isEmpty(bean.getBindGoodsId()) || "0".equals(bean.getBindGoodsId())) {
                            sb.append("  (").append("无限制").append(")");
                        } else {
                            sb.append("  (").append(bean.getBindGoodsName()).append(")");
                        }
                        itemList.add(sb.toString());
                    }
                    DialogUtils.dialogBuilder(mContext).items(itemList).itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            // The position indexes response.body(), because the labels were built
                            // from it in the same order.
                            TempTimeCardBean bean = response.body().get(position);
                            selectTimeCardId = bean.getTemplateId();
                            tvMemberTimeCardAddCardName.setText(bean.getTimesCardName());
                            // The bind goods id is kept as the view's tag and read back as goodsId
                            // in getAddRechargePostBean.
                            tvMemberTimeCardAddCardName.setTag(bean.getBindGoodsId());
                            tvMemberTimeCardAddPayment.setText(payment.getTypeDescription());
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Builds reList and the parallel itemList from the server's payment types, then adjusts them
     * for each installed payment app or terminal flag. The first entry becomes the default
     * payment.
     */
    private void showChoosePayment() {
        OkGoNewUtils.getPayment2(this, new RespCallBack<List<PaymentType>>(true) {
            @Override
            public void onSuccess(Response<List<PaymentType>> response) {
                if (EmptyUtils.isNotEmpty(response.body())) {
                    reList = response.body();
                    reListVellerel = new ArrayList<PaymentType>();
                    itemList = new ArrayList<>();
                    // When the cashier pay app is installed and has reported its types, the list
                    // is rebuilt from the SDK types marked "true" plus the server's type "1"
                    // entries, renamed.
                    if (SyhaoUtils.isAppInstallen(mContext, AppConfig.VellerelPackage) && EmptyUtils.isNotEmpty(supportTransList)) {
                        for (int i = 0; i < supportTransList.size(); i++) {
                            VellerelTranType info = supportTransList.get(i);
                            // isShow() returns a String here, which is compared with "true".
                            if (info.isShow().equals("true")) {
                                PaymentType type = new PaymentType();
                                type.setVellerel(true);
                                // The SDK's display name is mapped to a local type id through
                                // VellerelPaytranName. The SDK transaction type goes into
                                // Landitype.
                                type.setTypeId(StringFormatUtils.VellerelPaytranName(info.getShowName()));
                                type.setLanditype(info.getTransType());
                                type.setTypeDescription(info.getShowName());
                                type.setTypeName(info.getTransName());
                                reListVellerel.add(type);
                            }
                        }
                        for (int i = 0; i < reList.size(); i++) {
                            String tID = reList.get(i).getTypeId();
                            if ("1".equals(tID)) {
                                reList.get(i).setTypeName("现金");
                                reListVellerel.add(reList.get(i));
                            }
                        }
                        // reList is cleared and refilled in place, so it holds only the merged
                        // entries from this point on.
                        reList.clear();
                        reList.addAll(reListVellerel);
                    }

                    // When the package in AppConfig.SunMiPack is installed, types 106 and 107 are
                    // added and 101/102 are removed.
                    if (SyhaoUtils.isAppInstallen(mContext, AppConfig.SunMiPack)) {
                        PaymentType paymentType = new PaymentType();
                        paymentType.setTypeId("106");
                        paymentType.setTypeName("刷脸支付");
                        paymentType.setTypeDescription("刷脸支付");
                        // Copies the money of reList.get(0), which relies on the list having at
                        // least one entry at this point.
                        paymentType.setMoney(reList.get(0).getMoney());
                        reList.add(paymentType);

                        PaymentType paymentTypeAll = new PaymentType();
                        paymentTypeAll.setTypeId("107");
                        paymentTypeAll.setTypeName("商米支付");
                        paymentTypeAll.setTypeDescription("商米支付");
                        paymentTypeAll.setMoney(reList.get(0).getMoney());
                        reList.add(paymentTypeAll);
                        for (int i = 0; i < reList.size(); i++) {
                            String pID = reList.get(i).getTypeId();
                            if ("101".equals(pID) || "102".equals(pID)) {
                                reList.remove(i);
                                // Steps back after a removal so the element that shifted into slot
                                // i is also checked. For example, [1,101,102] removes 101, then
                                // re-checks index 1 and removes 102.
                                i--;
                            }
                        }
                    }

                    // Appends the six terminal types that doPayTimeCardRecharge routes to
                    // newLandPay. Because this runs after the removal above, 101 and 102 return if
                    // both conditions hold.
                    if (AppConfig.isNewLand) {
                        PaymentType paymentTypeAll = new PaymentType();
                        paymentTypeAll.setTypeId("114");
                        paymentTypeAll.setTypeName("支付宝反扫");
                        paymentTypeAll.setTypeDescription("支付宝反扫");
                        paymentTypeAll.setMoney(reList.get(0).getMoney());
                        reList.add(paymentTypeAll);

                        PaymentType paymentType2 = new PaymentType();
                        paymentType2.setTypeId("105");
                        paymentType2.setTypeName("微信反扫");
                        paymentType2.setTypeDescription("微信反扫");
                        paymentType2.setMoney(reList.get(0).getMoney());
                        reList.add(paymentType2);

                        PaymentType paymentTypewechat = new PaymentType();
                        paymentTypewechat.setTypeId("101");
                        paymentTypewechat.setTypeName("支付宝扫码");
                        paymentTypewechat.setTypeDescription("支付宝扫码");
                        paymentTypewechat.setMoney(reList.get(0).getMoney());
                        reList.add(paymentTypewechat);

                        PaymentType paymentTypeAlipay = new PaymentType();
                        paymentTypeAlipay.setTypeId("102");
                        paymentTypeAlipay.setTypeName("微信扫码");
                        paymentTypeAlipay.setTypeDescription("微信扫码");
                        paymentTypeAlipay.setMoney(reList.get(0).getMoney());
                        reList.add(paymentTypeAlipay);

                        PaymentType paymentTypebank = new PaymentType();
                        paymentTypebank.setTypeId("103");
                        paymentTypebank.setTypeName("银联支付");
                        paymentTypebank.setTypeDescription("银联支付");
                        paymentTypebank.setMoney(reList.get(0).getMoney());
                        reList.add(paymentTypebank);

                        PaymentType paymentTypebankCode = new PaymentType();
                        paymentTypebankCode.setTypeId("1031");
                        paymentTypebankCode.setTypeName("银联反扫");
                        paymentTypebankCode.setTypeDescription("银联反扫");
                        paymentTypebankCode.setMoney(reList.get(0).getMoney());
                        reList.add(paymentTypebankCode);

                        // Drops types 6 and 8 when the terminal flag is set, using the same
                        // step-back removal.
                        for (int i = 0; i < reList.size(); i++) {
                            String pID = reList.get(i).getTypeId();
                            if ("6".equals(pID) || "8".equals(pID)) {
                                reList.remove(i);
                                i--;
                            }
                        }

                    }
                    // Built after all edits, so the labels line up index by index with the final
                    // reList.
                    for (PaymentType bean : reList) {
                        itemList.add(bean.getTypeDescription());
                    }

                    // The first remaining type becomes the selected payment.
                    payment = reList.get(0);
                    tvMemberTimeCardAddPayment.setText(payment.getTypeDescription());
                }
            }
        });
    }

    private void showChooseOperator() {
        OkGoNewUtils.getSalesOperators(this, new RespCallBack<List<OperatorBean>>(true) {
            @Override
            public void onSuccess(Response<List<OperatorBean>> response) {
                if (EmptyUtils.isNotEmpty(response.body())) {
                    List<String> itemList = new ArrayList<>();
                    for (OperatorBean bean : response.body()) {
                        itemList.add(bean.getName());
                    }
                    DialogUtils.dialogBuilder(mContext).items(itemList).itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            // The chosen operator's id is what the post beans send as operatorId.
                            operator = response.body().get(position);
                            tvMemberTimeCardAddOperator.setText(operator.getName());
                        }
                    }).show();
                }
            }
        });
    }

    private void showDateDialog() {
        try {
            // Accepts both the zero-padded default and the unpadded form written by onDateSet.
            // Fewer than three parts falls back to today.
            String[] dateStr = tvMemberTimeCardAddExpireDate.getText().toString().split("-");
            if (dateStr.length < 3) {
                dateStr = new String[]{DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), DateUtils.getCurrentDay()};
            }
            DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, android.app.AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // DatePicker months are 0-based, so one is added when writing and subtracted
                    // when opening. Month index 2 and day 9 are written as "Y-3-9".
                    tvMemberTimeCardAddExpireDate.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                }
            }, Integer.valueOf(dateStr[0]), Integer.parseInt(dateStr[1]) - 1, Integer.parseInt(dateStr[2]));
            datePickerDialog.getDatePicker().setCalendarViewShown(false);
            datePickerDialog.show();
        } catch (Exception e) {
            // Non-numeric date parts throw, and the dialog is then simply not shown.
            e.printStackTrace();
        }

    }

    /**
     * Sends the preliminary record for an existing-card recharge and ignores the response.
     */
    private void fillRechargeFlow(RechargePostBean rechargePostBean) {
        OkGoNewUtils.fillRechargeTimeCard(this, rechargePostBean, new RespCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
            }
        });
    }

    /**
     * Sends the preliminary record for a new card and ignores the response.
     */
    private void fillAddRechargeFlow(RechargePostBean rechargePostBean) {
        OkGoNewUtils.fillAddRechargeTimeCard(this, rechargePostBean, new RespCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
            }
        });
    }

    /**
     * Builds the existing-card post: cardId holds the card chosen from the list, and the model
     * carries flowId, memberId, amount, type and operator. WeChat notice and receipt printing are
     * always off.
     */
    private RechargePostBean getRechargePostBean(String typeId, double money) {
        RechargePostBean bean = new RechargePostBean();
        bean.setCardId(selectTimeCardId);
        bean.setRechargeTimes(etMemberTimeCardAddCount.getText().toString());
        RechargePostBean.ModelBean modelBean = new RechargePostBean.ModelBean();
        modelBean.setFlowId(flowId);
        modelBean.setMemberId(memberId);
        modelBean.setPayAmount(money);
        modelBean.setRechargeType(typeId);
        modelBean.setOperatorId("" + operator.getId());
        modelBean.setRemark(etMemberTimeCardAddRemark.getText().toString());
        modelBean.setSendSms(cbxMemberTimeCardAddSendMsg.isChecked());
        modelBean.setSendWechat(false);
        modelBean.setPrintReceipt(false);
        bean.setModel(modelBean);
        return bean;
    }

    private RechargePostBean getAddRechargePostBean(String typeId, double money) {
        RechargePostBean bean = new RechargePostBean();
        // goodsId comes from the tag set by the template picker. A tag that was never set is sent
        // as null.
        bean.setGoodsId((String) tvMemberTimeCardAddCardName.getTag());
        bean.setCardName(tvMemberTimeCardAddCardName.getText().toString());
        // The expiry is sent as the displayed text, either in yyyy-MM-dd or the unpadded form from
        // the date picker.
        bean.setExpireDate(tvMemberTimeCardAddExpireDate.getText().toString());
        // In new-card mode selectTimeCardId holds a template id, so it is sent as templateCardId
        // rather than cardId.
        bean.setTemplateCardId(selectTimeCardId);
        bean.setRechargeTimes(etMemberTimeCardAddCount.getText().toString());
        RechargePostBean.ModelBean modelBean = new RechargePostBean.ModelBean();
        modelBean.setFlowId(flowId);
        modelBean.setMemberId(memberId);
        modelBean.setPayAmount(money);
        modelBean.setRechargeType(typeId);
        modelBean.setOperatorId("" + operator.getId());
        modelBean.setRemark(etMemberTimeCardAddRemark.getText().toString());
        modelBean.setSendSms(cbxMemberTimeCardAddSendMsg.isChecked());
        modelBean.setSendWechat(false);
        modelBean.setPrintReceipt(false);
        bean.setModel(modelBean);
        return bean;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            // Message 101 processes the terminal SDK response stored in responsePos. Any exception
            // dismisses the loading dialog and shows a toast.
            case 101:
                try {
                    CallBack(responsePos);
                } catch (Exception e) {
                    dissDialog();
                    MyToastUtils.showShort("支付数据异常");
                    e.printStackTrace();
                }
                break;
        }
        // Other messages, and 101 as well, still go to the base class.
        return super.handleMessage(msg);
    }

    public void dissDialog() {
        if (inputDialog != null)
            inputDialog.dismiss();
    }

    public void CallBack(PosSdkResponse response) throws Exception {
        // "000000" is success. The channel mapping is "1" to "102", "2" to "101", "3" to "207" and
        // "4" to "103"; any other channel keeps the previous payT.
        if ("000000".equals(response.resultCode)) {
            // 支付成功
            switch (response.channel) {
                case "1":
                    payT = "102";
                    break;
                case "2":
                    payT = "101";
                    break;
                case "3":
                    payT = "207";
                    break;
                case "4":
                    payT = "103";
                    break;
            }
            // Always records as an existing-card recharge, using the amount in the text field.
            recordRecharge(getRechargePostBean(payT, Double.parseDouble(etMemberTimeCardAddMoney.getText().toString())));
            dissDialog();
        } else {
            // 支付失败
            MyToastUtils.showShort(response.resultMsg);
            dissDialog();
        }
    }

    /**
     * Converts the entered amount with formatPrice and turnFen and parses it as a long. A zero,
     * negative or unparseable value shows a toast and returns 0.
     */
    private long getmoney() {
        Long amount = 0L;
        try {
            amount = Long.parseLong(StringFormatUtils.turnFen("" + StringFormatUtils.formatPrice(Double.parseDouble(etMemberTimeCardAddMoney.getText().toString()))));
            if (amount <= 0) {
                MyToastUtils.showShort("收款金额不能为0");
                return 0;
            }
        } catch (Exception e) {
            MyToastUtils.showShort("收款金额不能为0");
            return 0;
        }
        return amount;
    }

    /**
     * Runs a payment on the terminal transaction manager. The loading dialog stays up until the
     * manager reports back, or until the null-manager check bails out.
     */
    private void newLandPay(final String payid) {
        inputDialog = new LoadingDialog(mContext, R.style.CustomProgressDialog);
        inputDialog.show();
        // 支付
        com.newland.pospp.openapi.model.PaymentType type;
        // Maps the local type id to the library's payment type. Unrecognised ids fall back to
        // QRCODE_ALIPAY.
        switch (payid) {
            case "101":
                type = com.newland.pospp.openapi.model.PaymentType.QRCODE_ALIPAY;
                break;
            case "102":
                type = com.newland.pospp.openapi.model.PaymentType.QRCODE_WECHAT;
                break;
            case "103":
                type = com.newland.pospp.openapi.model.PaymentType.QRCODE_UNIONPAY;
                break;
            case "1031":
                type = com.newland.pospp.openapi.model.PaymentType.PREORDER_UNIONPAY;
                break;
            case "114":
                type = com.newland.pospp.openapi.model.PaymentType.PREORDER_ALIPAY;
                break;
            case "105":
                type = com.newland.pospp.openapi.model.PaymentType.PREORDER_WECHAT;
                break;
            default:
                type = com.newland.pospp.openapi.model.PaymentType.QRCODE_ALIPAY;
                break;
        }
        Payment payment = new Payment();
        payment.setPaymentType(type);
        payment.setAuthzOnly(false);
        // The flow id becomes the transaction's reference id. The amount comes from getmoney, in
        // the units turnFen produces.
        payment.setReferenceId(flowId);
        payment.setAmount(getmoney());
        if (manager == null) {
            dissDialog();
            MyToastUtils.showShort("未找到支持的交易服务");
            return;
        }
        manager.startPayment(payment, new INewlandTransactionCallback() {
            @Override
            public void onSuccess(Payment payment) {
                PaymentStatus status = payment.getStatus();
                switch (status) {
                    // Only COLLECTED is recorded, as an existing-card recharge with payid as the
                    // type and the amount in the text field.
                    case COLLECTED:
                        recordRecharge(getRechargePostBean(payid, Double.parseDouble(etMemberTimeCardAddMoney.getText().toString())));
                        if (inputDialog != null)
                            inputDialog.dismiss();
                        break;
                    default:
                        // 未收款，下次重新获取流水号
                        flowId = null;
                        if (inputDialog != null)
                            inputDialog.dismiss();
                        break;
                }
            }

            @Override
            public void onError(NewlandError newlandError) {
                // 交易失败
                if (inputDialog != null)
                    inputDialog.dismiss();
            }
        });
    }
}
