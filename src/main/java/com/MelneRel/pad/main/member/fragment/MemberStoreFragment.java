/*
 * Runs the member stored-value top-up screen: it reads the member's id, name, number and balance
 * from the fragment arguments and lets the cashier enter a paid amount, for which a server call
 * fills in the gift and the total credited. The cashier also picks a payment type and an operator,
 * and can view the member's recharge history with paging. Pressing done fetches a flow id, sends a
 * pending recharge, then routes payment by installed apps, config flags and the selected type to
 * one of four paths: the cashier pay SDK, the POS transaction manager SDK, a QR-code activity, or
 * a server-side basic payment. Every successful path ends in recordRecharge, which prints a
 * receipt, adds the credited amount to the cached balance and switches to the history view. The
 * amounts are reread from the text fields when results arrive, so edits made while a payment is
 * pending change what gets recorded.
 */
package com.MelneRel.pad.main.member.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.MelneRel.pad.main.member.adapter.MemberStoreAdapter;
import com.MelneRel.pad.main.member.model.BooleanResultBean;
import com.MelneRel.pad.main.member.model.VellerelTranType;
import com.MelneRel.pad.main.member.model.PaymentBean;
import com.MelneRel.pad.main.member.model.RechargePostBean;
import com.MelneRel.pad.main.member.model.StoreList;
import com.MelneRel.pad.main.member.model.StorePrintBean;
import com.MelneRel.pad.main.member.model.StoreSummary;
import com.MelneRel.pad.main.member.widget.PayQRCodeActDialog;
import com.MelneRel.pad.main.sales.model.BasicPayBean;
import com.MelneRel.pad.main.sales.model.OperatorBean;
import com.MelneRel.pad.main.sales.model.PaymentType;
import com.MelneRel.pad.main.sales.model.SaleNoBean;
import com.MelneRel.pad.main.sales.model.ScavengRespBean;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.networkapi.ApiRespCallBack;
import com.MelneRel.pad.networkapi.OkGoApiUtils;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.newnetwork.RespCallBack;
import com.MelneRel.pad.utils.DialogUtils;
import com.MelneRel.pad.utils.MyTextWatcher;
import com.MelneRel.pad.utils.MyToastUtils;
import com.MelneRel.pad.utils.SharedPrefsUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.MelneRel.pad.utils.SyhaoUtils;
import com.MelneRel.pad.utils.USBPrinter;
import com.MelneRel.pad.widget.LoadingDialog;
import com.MelneRel.pad.widget.MyParfoisDecimalEditText;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.lpc.bluetoothsdk.BluetoothSdkManager;
import com.example.lpc.bluetoothsdk.listener.BluetoothConnectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vellerel.cashierpaysdk.exception.SDKException;
import com.vellerel.cashierpaysdk.sdk.CashierPayManager;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;
import com.newland.pospp.openapi.manager.INewlandManagerCallback;
import com.newland.pospp.openapi.manager.INewlandTransactionManager;
import com.newland.pospp.openapi.manager.ServiceManagersHelper;
import com.newland.pospp.openapi.model.CapabilityProvider;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.Payment;
import com.newland.pospp.openapi.model.PaymentStatus;
import com.garnonia.pos.aio.sdk.bean.PosSdkResponse;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * @Description 会员储值
 */

public class MemberStoreFragment extends BaseFragment {

    @BindView(R.id.flRoot)
    FrameLayout flRoot;
    @BindView(R.id.tvMemberStoreRecord)
    TextView tvMemberStoreRecord;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    /**
     * Shows the balance before this recharge; recordRecharge parses its text as a double to
     * compute the printed new balance.
     */
    @BindView(R.id.tvMemberStoreMoney)
    ParfoisDecimalTextView tvMemberStoreMoney;
    /**
     * Total credited to the member (paid amount plus gift), filled by the income watcher;
     * getRechargePostBean sends this text as rechargeAmount.
     */
    @BindView(R.id.etMemberStoreAdd)
    MyParfoisDecimalEditText etMemberStoreAdd;
    /**
     * Amount actually paid; every payment path parses this text again when it builds its request
     * or records its result.
     */
    @BindView(R.id.etMemberStoreIncome)
    MyParfoisDecimalEditText etMemberStoreIncome;
    @BindView(R.id.tvMemberStorePayment)
    TextView tvMemberStorePayment;
    @BindView(R.id.etMemberStoreRemark)
    EditText etMemberStoreRemark;
    @BindView(R.id.tvMemberStoreOperator)
    TextView tvMemberStoreOperator;
    @BindView(R.id.cbxMemberStoreSendMsg)
    AppCompatCheckBox cbxMemberStoreSendMsg;
    @BindView(R.id.cbxMemberStorePrint)
    AppCompatCheckBox cbxMemberStorePrint;
    @BindView(R.id.rlMemberStore)
    RelativeLayout rlMemberStore;
    @BindView(R.id.tvMemberStoreRecordAll)
    ParfoisDecimalTextView tvMemberStoreRecordAll;
    @BindView(R.id.tvMemberStoreRecordSale)
    ParfoisDecimalTextView tvMemberStoreRecordSale;
    @BindView(R.id.rvStoreList)
    RecyclerView rvStoreList;
    @BindView(R.id.refreshSalesList)
    SmartRefreshLayout refreshQueryList;
    @BindView(R.id.rlMemberStoreRecord)
    RelativeLayout rlMemberStoreRecord;
    /**
     * Gift label, shown as "送" plus the gift with two decimals only when the server's gift is
     * above zero.
     */
    @BindView(R.id.counMoney)
    TextView counMoney;
    /**
     * Member balance from the arguments, -1 when the argument is missing; recordRecharge adds each
     * credited amount so the next reset shows the new balance.
     */
    private double money;
    private String memberId;
    private String memberName;
    private String memberNo;

    /**
     * Payment types in the order shown in the chooser dialog; the dialog position is used directly
     * as an index into this list.
     */
    private List<PaymentType> reList; //支付方式
    /**
     * Descriptions parallel to reList, built in the same order so position i in the dialog maps to
     * reList.get(i).
     */
    private List<String> itemList;
    /**
     * Current payment type; set to the first list entry once types load, replaced by dialog picks,
     * and reset to cash by getMemberStoreRecord.
     */
    private PaymentType payment; //选定的支付方式
    /**
     * Operator whose name is printed and whose id is sent with the recharge; defaults to the
     * logged-in user.
     */
    private OperatorBean operator;
    /**
     * One print bean reused for every receipt; recordRecharge overwrites all its fields before
     * printing.
     */
    private StorePrintBean storePrintBean;

    /**
     * 1-based page of the history list; reset to 1 on refresh and incremented before each
     * load-more request.
     */
    private int page;
    /**
     * Backing list shared with memberStoreAdapter, so it is mutated in place and never reassigned.
     */
    private List<StoreList.ItemsBean> storeList;
    private MemberStoreAdapter memberStoreAdapter;
    /**
     * Scratch list that, when the cashier SDK app is installed, replaces reList's contents with
     * the SDK's shown transaction types plus the cash entry.
     */
    private List<PaymentType> reListVellerel; //业务名称和显示区分
    /**
     * Flow id from the server for the current recharge; used as the order id or reference in every
     * payment path and in the posted model.
     */
    private String flowId;
    /**
     * Recharge type id derived from an external payment result; keeps its previous value when a
     * result carries an unmapped platform or channel.
     */
    private String payT;
    /**
     * Loading dialog shown only by newLandPay; dismissed by whichever result callback arrives.
     */
    private LoadingDialog inputDialog;
    /**
     * Receiver for the external payment broadcast; registered in onCreateView and unregistered in
     * onDestroy.
     */
    private ResultReceiver resultReceiver;
    /**
     * Transaction types reported by the cashier SDK's init callback; stays null until that
     * callback succeeds.
     */
    List<VellerelTranType> supportTransList;

    /**
     * Sets up in a fixed order: bind views, register the result receiver, read arguments and start
     * the payment-type request, bind listeners, then init the cashier SDK and the Bluetooth
     * printer service.
     */
    @Override
    public View onCreateView() {
        setRootView(R.layout.fm_member_store);
        ButterKnife.bind(this, mRootView);

        registerResultReceiver();

        // initVariables starts the payment-type request before CashierPayManager.init below, so
        // supportTransList is used only if init's callback has filled it when that response
        // arrives.
        initVariables();

        bindData();

        try {
            Bundle payBundle = new Bundle();
            // The store account and name from the user cache are passed to the SDK's init bundle.
            payBundle.putString("i_storeAccount", AppRunCache.getUserCacheData().getLgAccount());
            payBundle.putString("i_storeName", AppRunCache.getUserCacheData().getAccName());
            CashierPayManager.init(mContext, payBundle, new CashierPayManager.OnPayListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    // The SDK returns its supported transaction types as a JSON string, parsed
                    // here into VellerelTranType objects.
                    supportTransList = new Gson().fromJson(bundle.getString("i_supportTransType"), new TypeToken<List<VellerelTranType>>() {
                    }.getType());
                    bundle.getString("");
                }

                @Override
                public void onFailure(Bundle bundle) {
                    MyToastUtils.showShort(bundle.toString());
                }
            });
        } catch (SDKException e) {
            e.printStackTrace();
        }
        // The Bluetooth manager is created on every open, but the adapter is enabled and the
        // service set up only when AppConfig.isPrintMe() is true.
        manager = new BluetoothSdkManager(mContext);
        if (AppConfig.isPrintMe()) {
            try {
                // Turns Bluetooth on only when the device supports it and it is currently off; any
                // exception here is ignored so setup continues.
                if (manager.isBluetoothSupported() && !manager.isBluetoothEnabled()) {
                    BluetoothAdapter defaultAdapter = manager.getBluetoothAdapter();
                    defaultAdapter.enable();
                }
            } catch (Exception e) {

            }
            if (manager != null) {
                manager.setupService();
            }
        }


        return mRootView;
    }

    @Override
    public void onDestroy() {
        // Releases what onCreateView acquired: the broadcast receiver, the Bluetooth service and,
        // when an instance exists, the USB printer.
        super.onDestroy();
        if(null!=resultReceiver) {
            getActivity().unregisterReceiver(resultReceiver);
        }
        if (manager != null) {
            manager.stopService();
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
        v.setOnTouchListener(this);
        return false;
    }

    @Override
    protected void initVariables() {
        // Starts the asynchronous payment-type load; the arguments below are read while that
        // request is in flight.
        showChoosePayment();
        try {
            memberId = getArguments().getString("memberId");
            // -1 marks a missing balance; bindData then hides the history button and shows 0.
            money = getArguments().getDouble("Money", -1);
            memberName = getArguments().getString("MemberName");
            memberNo = getArguments().getString("MemberNo");
        } catch (Exception e) {
            e.printStackTrace();
        }


        operator = new OperatorBean(AppRunCache.getUserCacheData().getLgUserId(), AppRunCache.getUserCacheData().getLgUserName(), true);
        storePrintBean = new StorePrintBean();
        storeList = new ArrayList<>();
        // The adapter holds the same list instance that getStoreList fills and clears.
        memberStoreAdapter = new MemberStoreAdapter(storeList);
    }

    @Override
    protected void bindData() {
        // Starts on the top-up form, with the history layout hidden.
        showLayout(rlMemberStore);
        if (money < 0) {
            tvMemberStoreRecord.setVisibility(View.GONE);
            tvMemberStoreMoney.setDecimalValue(0);
        } else {
            tvMemberStoreRecord.setVisibility(View.VISIBLE);
            tvMemberStoreMoney.setDecimalValue(money);
        }

        // Each change to the paid amount asks the server for the gift and rewrites the total
        // credited field.
        etMemberStoreIncome.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //改变赠送金额
                if (!StringUtils.isEmpty(s)) {
                    // Sends the field's current text, so a value like "." or a partial number is
                    // also sent; responses are applied in whatever order they arrive.
                    OkGoApiUtils.getcalculate(this, etMemberStoreIncome.getText().toString(), new ApiRespCallBack<ApiResp<Double>>() {
                        @Override
                        protected void onStatesSuccess(ApiResp<Double> result) {
                            if (EmptyUtils.isNotEmpty(result.getData())) {
                                // Example: paid "100" and a server gift of 20 show "送20.00"; a
                                // gift of 0 or less hides the label.
                                if (result.getData() > 0) {
                                    counMoney.setVisibility(View.VISIBLE);
                                    counMoney.setText("送" + String.format("%.2f", result.getData()));
                                } else {
                                    counMoney.setVisibility(View.GONE);
                                }

                                if (!StringUtils.isEmpty(etMemberStoreIncome.getText().toString())) {
                                    // Total credited = paid amount + gift, e.g. 100 + 20 gives
                                    // "120.00"; skipped when the field was cleared before the
                                    // response arrived.
                                    etMemberStoreAdd.setText(String.format("%.2f", Double.parseDouble(etMemberStoreIncome.getText().toString()) + result.getData()));
                                }

                            }
                        }
                    });
                }

            }
        });

        //限制输入小数点后两位
        InputFilter[] filters = {new InputFilter() {
            // Keeps the paid amount to at most two decimal places by inspecting the text already
            // in the field.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // A dot typed into an empty field is replaced by "0.", so "." becomes "0.".
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                // Example: with "12.3" the part from the dot is ".3" (length 2), so input is
                // accepted; with "12.34" it is ".34" (length 3), so any further insertion is
                // rejected.
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 3) {
                        return "";
                    }
                }
                return null;
            }
        }};
        etMemberStoreIncome.setFilters(filters);


        tvMemberStoreOperator.setText(operator.getName());


        // The POS transaction manager is obtained only on builds with AppConfig.isNewLand set;
        // newLandPay checks for it.
        if (AppConfig.isNewLand) {//适配
            initSdkHelper();
        }


        //储值记录列表
        rvStoreList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvStoreList.setAdapter(memberStoreAdapter);
        // Page state starts at 1; no history is requested until the history view is opened.
        page = 1;
        refreshQueryList.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh reloads from page 1 and replaces the list.
                page = 1;
                getStoreList(false);

            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more requests the next page and appends to the list.
                page++;
                getStoreList(true);
            }
        });
    }


    /**
     * Handles every click on the screen; the soft keyboard is hidden first for every case.
     */
    @OnClick({R.id.ivMemberStoreClose, R.id.tvMemberStoreCancel, R.id.tvMemberStoreRecord,
            R.id.tvMemberStorePayment, R.id.tvMemberStoreOperator, R.id.tvMemberStoreDone, R.id.ivMemberStoreRecordClose, R.id.flRoot})
    public void onViewClicked(View view) {
        KeyboardUtils.hideSoftInput(mContext);
        switch (view.getId()) {
            case R.id.flRoot:
                hideSoftInput();
                break;
            case R.id.ivMemberStoreClose:
            case R.id.tvMemberStoreCancel:
                pop();
                break;
            case R.id.tvMemberStoreRecord://查看储值记录
                showLayout(rlMemberStoreRecord);
                getMemberStoreRecord();
                break;
            case R.id.tvMemberStorePayment://选择储值方式
                // The dialog shows itemList, and the chosen position indexes reList, which relies
                // on both lists being built in the same order.
                DialogUtils.dialogBuilder(mContext).items(itemList).itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        payment = reList.get(position);
                        tvMemberStorePayment.setText(payment.getTypeDescription());
                    }
                }).show();
                break;
            case R.id.tvMemberStoreOperator://选择操作人员
                showChooseOperator();
                break;
            case R.id.tvMemberStoreDone://完成储值
                // Starts the payment flow; the amount is validated only after the flow id arrives.
                getRechargeFlowId();
                break;
            case R.id.ivMemberStoreRecordClose://关闭储值记录
                // Returning to the form also resets it and reloads the totals and history through
                // getMemberStoreRecord.
                showLayout(rlMemberStore);
                getMemberStoreRecord();
                // Tells MemberDetailFragment to refresh member data such as the balance.
                EventBus.getDefault().post(new MemberDetailFragment.MessageEvent("paySuccess"));//告知储值成功 更新数据(会员余额等)
                break;
        }
    }

    /**
     * Bluetooth printer manager created in onCreateView; used by printMeStore and connDevice and
     * stopped in onDestroy.
     */
    private BluetoothSdkManager manager;
    /**
     * Listens for the external payment app's result broadcast and turns a successful result into a
     * recorded recharge.
     */
    private void registerResultReceiver() {
        resultReceiver = new ResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sunmi.payment.action.result");
        getActivity().registerReceiver(resultReceiver, intentFilter);
        resultReceiver.setCallbackListener(new ResultReceiver.ResultCallback() {
            @Override
            public void callback(String result) {
                // Empty results are ignored entirely; the secondary display is shown again and the
                // loading dialog closed before parsing.
                if (EmptyUtils.isNotEmpty(result)) {
                    try {
                        if (EmptyUtils.isNotEmpty(MyApplication.getInstance().myPresentation)) {
                            MyApplication.getInstance().myPresentation.show();
                        }
                    } catch (Exception e) {
                    }

                    if (EmptyUtils.isNotEmpty(inputDialog)) {
                        inputDialog.dismiss();
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String resultcode = jsonObject.getString("resultCode");
                        // Only resultCode "T00" counts as success; any other code shows resultMsg
                        // and records nothing.
                        if ("T00".equals(resultcode)) {
                            String payType = jsonObject.getString("platform");
                            if (EmptyUtils.isNotEmpty(payType)) {
                                // Maps the platform string to the type ids also used in this
                                // file's payment list, e.g. "wxpay" gives "102"; other platforms
                                // leave payT unchanged.
                                if ("alipay".equals(payType)) {
                                    payT = "101";
                                } else if ("wxpay".equals(payType)) {
                                    payT = "102";
                                } else if ("ic_unionpay".equals(payType)) {
                                    payT = "103";
                                }
                            }
                            // Records with the paid amount reread from the income field; a parse
                            // failure lands in the catch, which closes the dialog.
                            recordRecharge(getRechargePostBean(payT, Double.parseDouble(etMemberStoreIncome.getText().toString())));
                        } else {
                            MyToastUtils.showShort(jsonObject.getString("resultMsg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (EmptyUtils.isNotEmpty(inputDialog)) {
                            inputDialog.dismiss();
                        }
                    }
                }
            }
        });
    }
    //选择支付方式
    private void showChoosePayment() {
        // Loads the payment types from the server and builds reList and itemList; does nothing
        // when the response body is empty.
        OkGoNewUtils.getPayment2(this, new RespCallBack<List<PaymentType>>(true) {
            @Override
            public void onSuccess(Response<List<PaymentType>> response) {
                if (EmptyUtils.isNotEmpty(response.body())) {
                    reList = response.body();
                    reListVellerel = new ArrayList<>();
                    itemList = new ArrayList<>();
                    // Applies only when the cashier SDK app is installed and its init callback has
                    // already delivered the supported types.
                    if (SyhaoUtils.isAppInstallen(mContext, AppConfig.VellerelPackage) && EmptyUtils.isNotEmpty(supportTransList)) {
                        for (int i = 0; i < supportTransList.size(); i++) {
                            VellerelTranType info = supportTransList.get(i);
                            // Only SDK entries flagged "true" are offered; each keeps the SDK
                            // transaction type and name and gets a type id from
                            // VellerelPaytranName.
                            if (info.isShow().equals("true")) {
                                PaymentType type = new PaymentType();
                                type.setVellerel(true);
                                type.setTypeId(StringFormatUtils.VellerelPaytranName(info.getShowName()));
                                type.setLanditype(info.getTransType());
                                type.setTypeDescription(info.getShowName());
                                type.setTypeName(info.getTransName());
                                reListVellerel.add(type);
                            }
                        }
                        //如果支持现金多加一条
                        for (int i = 0; i < reList.size(); i++) {
                            // The server's type "1" entries are kept, renamed "现金", and appended
                            // after the SDK entries.
                            String tID = reList.get(i).getTypeId();
                            if ("1".equals(tID)) {
                                reList.get(i).setTypeName("现金");
                                reListVellerel.add(reList.get(i));
                            }
                        }
                        // reList's contents are replaced in place, so the server list is dropped
                        // and only the SDK types and cash remain.
                        reList.clear();
                        reList.addAll(reListVellerel);
                    }
                    // Adds two fixed entries, ids "106" and "107", when the named package is
                    // installed.
                    if (SyhaoUtils.isAppInstallen(mContext, AppConfig.SunMiPack)) {
                        PaymentType paymentType = new PaymentType();
                        paymentType.setTypeId("106");
                        paymentType.setTypeName("刷脸支付");
                        paymentType.setTypeDescription("刷脸支付");
                        // Copies the money of the first entry, which requires reList to be
                        // non-empty at this point.
                        paymentType.setMoney(reList.get(0).getMoney());
                        reList.add(paymentType);

                        PaymentType paymentTypeAll = new PaymentType();
                        paymentTypeAll.setTypeId("107");
                        paymentTypeAll.setTypeName("商米支付");
                        paymentTypeAll.setTypeDescription("商米支付");
                        paymentTypeAll.setMoney(reList.get(0).getMoney());
                        reList.add(paymentTypeAll);
                    }

                    // Adds the six POS-SDK types whose ids newLandPay maps to SDK payment types
                    // ("114", "105", "101", "102", "103", "1031").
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
                        // The iterator's remove is used so ids "6" and "8" can be dropped while
                        // walking the list without a ConcurrentModificationException.
                        for (Iterator item = reList.iterator(); item.hasNext(); ) {
                            String payId = ((PaymentType) item.next()).getTypeId();
                            if ("6".equals(payId) || "8".equals(payId)) {
                                item.remove();
                            }
                        }
                    }
                    // Built last so it matches reList's final order after every addition and
                    // removal.
                    for (PaymentType bean : reList) {
                        itemList.add(bean.getTypeDescription());
                    }

                    // Preselects the first type, so the form always has a payment once types load.
                    payment = reList.get(0);
                    tvMemberStorePayment.setText(payment.getTypeDescription());
                }
            }
        });
    }

    //选择门店员工
    private void showChooseOperator() {
        // Loads the store's operators and shows them in a pick list; nothing is shown when the
        // body is empty.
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
                            // The same response list supplies the names and the selected object,
                            // so the position maps directly to the operator.
                            operator = response.body().get(position);
                            tvMemberStoreOperator.setText(operator.getName());
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Hides both panels and shows only the given one, so exactly one of the form and the history
     * is visible.
     */
    private void showLayout(View view) {
        rlMemberStore.setVisibility(View.GONE);
        rlMemberStoreRecord.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    //获取会员储值记录
    public void getMemberStoreRecord() {

        // Resets the form to defaults (balance, empty amounts and remark, cash, logged-in
        // operator, both boxes checked), then loads totals and history.
        tvMemberStoreMoney.setDecimalValue(money);
        etMemberStoreAdd.setText("");
        etMemberStoreIncome.setText("");
        // Payment falls back to a new cash type with id "1", whatever was chosen before.
        payment = new PaymentType("1", "现金");
        operator = new OperatorBean(AppRunCache.getUserCacheData().getLgUserId(), AppRunCache.getUserCacheData().getLgUserName(), true);
        tvMemberStorePayment.setText(payment.getTypeDescription());
        tvMemberStoreOperator.setText(operator.getName());
        etMemberStoreRemark.setText("");
        cbxMemberStoreSendMsg.setChecked(true);
        cbxMemberStorePrint.setChecked(true);

        // These three requests run independently; each updates its own view when its response
        // arrives.
        getStoreCurrent();
        getStoreSummary();
        getStoreList(false);


    }

    //获取流水号
    private void getRechargeFlowId() {
        // Every payment path needs the flow id, so it is fetched first and the paid amount is
        // checked inside the callback.
        OkGoNewUtils.getRechargeFlowId(this, new RespCallBack<SaleNoBean>(true) {
            @Override
            public void onSuccess(Response<SaleNoBean> response) {
                // The flow id is stored before validation, so a new id is requested even when the
                // amount is then rejected.
                flowId = response.body().getFlowId();

                try {
                    // Empty input, zero, or text that fails to parse all stop here with the same
                    // toast.
                    if (EmptyUtils.isEmpty(etMemberStoreIncome.getText().toString()) || Double.parseDouble(etMemberStoreIncome.getText().toString()) == 0.00) {
                        MyToastUtils.showShort("请输入储值金额");
                        return;
                    }
                } catch (Exception e) {
                    MyToastUtils.showShort("请输入储值金额");
                    return;
                }


                //记录储值充值
                fillRecharge(getRechargePostBean(payment.getTypeId(), Double.parseDouble(etMemberStoreIncome.getText().toString())));

                // After fillRecharge sends the pending record, one payment path is chosen; the
                // cashier SDK app wins whenever it is installed, regardless of the selected type.
                if (SyhaoUtils.isAppInstallen(mContext, AppConfig.VellerelPackage)) {
                    // The amount string is StringFormatUtils.turnFen applied to the formatted
                    // price; it is used for both the order amount and the amount.
                    String amount = StringFormatUtils.turnFen("" + StringFormatUtils.formatPrice(Double.parseDouble(etMemberStoreIncome.getText().toString())));
                    Bundle payBundle = new Bundle();
                    payBundle.putString("i_transName", payment.getTypeName());
                    payBundle.putBoolean("i_isCombinationPay", false);
                    payBundle.putBoolean("i_isDiscounted", false);
                    payBundle.putString("i_orderAmount", amount);
                    payBundle.putString("i_amount", amount);
                    payBundle.putString("i_orderId", flowId);
                    try {
                        VellerelPay(payBundle, payment);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (AppConfig.isNewLand && ("101".equals(payment.getTypeId()) || "102".equals(payment.getTypeId()) || "103".equals(payment.getTypeId())||
                        "114".equals(payment.getTypeId())||
                        "1031".equals(payment.getTypeId())||
                        "105".equals(payment.getTypeId()))) {
                    // Used only on AppConfig.isNewLand builds and only for the six ids added in
                    // showChoosePayment.
                    newLandPay(payment.getTypeId());
                } else if (payment.isThirdParty()) {//第三方支付
                    // Types flagged isThirdParty go to the server QR-code flow; everything else
                    // uses the basic server payment.
                    doThirdPartyPay(payment);
                } else {//基本支付方式
                    basicPay(payment);
                }
            }
        });
    }

    /**
     * Posts the recharge model before payment starts; the response is ignored.
     */
    private void fillRecharge(RechargePostBean rechargePostBean) {
        OkGoNewUtils.fillRechargeStoredAmount(this, rechargePostBean, new RespCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
            }

        });
    }

    /**
     * Hands the payment to the cashier SDK and, on success, records it or routes cash through
     * basicPay.
     */
    private void VellerelPay(Bundle payBundle, PaymentType paymentType) throws Exception {
        try {
            // Hides the secondary display 300 ms later; the handler is bound to the calling
            // thread's looper.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (EmptyUtils.isNotEmpty(MyApplication.getInstance().myPresentation)) {
                            MyApplication.getInstance().myPresentation.dismiss();
                        }
                    } catch (Exception e) {
                    }
                }
            }, 300);

            // callPay reports its result through this listener; failures only show the SDK's
            // reason.
            CashierPayManager.callPay(mContext, payBundle, new CashierPayManager.OnPayListener() {
                @Override
                public void onSuccess(Bundle successBundle) {
                    MyToastUtils.showShort("交易成功");
                    // Recording touches views, so it is moved to the UI thread.
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Non-cash results take their type from the SDK's returned code via
                            // VellerelPaytranName; cash (id "1") goes through basicPay, which
                            // records after the server confirms.
                            if (!"1".equals(paymentType.getTypeId())) {
                                String payType = StringFormatUtils.VellerelPaytranName(successBundle.getString("i_ret_erpCode"));
                                recordRecharge(getRechargePostBean(payType, Double.parseDouble(etMemberStoreIncome.getText().toString())));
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
                    MyToastUtils.showShort("交易失败 " + failureBundle.getString("i_reason"));
                }
            });
        } catch (Exception e) {
            MyToastUtils.showShort("交易异常 " + e.toString());
            e.printStackTrace();
        }
    }

    //第三方扫码支付
    private void doThirdPartyPay(PaymentType payment) {
        // Builds a server order for the QR payment using the paid amount, the payment type id and
        // the flow id as order number.
        PaymentBean paymentBean = new PaymentBean();
        paymentBean.setAmount(Double.parseDouble(etMemberStoreIncome.getText().toString()));
        paymentBean.setPaymentType(payment.getTypeId());
        paymentBean.setSubject("会员储值");
        paymentBean.setOrderNo(flowId);
        paymentBean.setPaySource(1);


        OkGoNewUtils.orderNative(this, paymentBean, new RespCallBack<ScavengRespBean>(true) {
            @Override
            public void onSuccess(Response<ScavengRespBean> response) {

                ScavengRespBean bean = response.body();
                // Opens the QR dialog only when the server returned a code URL; request code 101
                // brings the result back to onActivityResult.
                if (EmptyUtils.isNotEmpty(bean.getCodeUrl())) {

                    Bundle bundle = new Bundle();
                    bundle.putString("OrderNo", bean.getOrderNo());
                    bundle.putInt("PayType", bean.getPaymentType());
                    bundle.putDouble("Money", bean.getAmount());
                    bundle.putInt("from", 1);
                    bundle.putSerializable("PaymentBean", paymentBean);


                    // Types 101, 102 and 1204 get the QR code and a title; any other type opens
                    // the dialog with neither.
                    if (bean.getPaymentType() == 101) {//支付宝付款
                        bundle.putString("QRCode", bean.getCodeUrl());
                        bundle.putString("Title", "支付宝付款：");
                    } else if (bean.getPaymentType() == 102) {//微信
                        bundle.putString("QRCode", bean.getCodeUrl());
                        bundle.putString("Title", "微信付款：");
                    } else if (bean.getPaymentType() == 1204) {//翼支付
                        bundle.putString("QRCode", bean.getCodeUrl());
                        bundle.putString("Title", "翼支付收款：");
                    }

                    // The dialog's content is the paid amount formatted by formatPrice2, not the
                    // amount the server echoed back.
                    bundle.putString("Content", StringFormatUtils.formatPrice2(Double.parseDouble(etMemberStoreIncome.getText().toString())));

                    intent2ActivityForResult(PayQRCodeActDialog.class, 101, bundle);
                }
            }
        });

    }

    //基本支付
    private void basicPay(final PaymentType payment) {
        // Pays through the server's basic payment endpoint and records using the amount the server
        // returns.
        BasicPayBean payBean = new BasicPayBean();
        payBean.setPayTypeId(payment.getTypeId());
        payBean.setMemberId(memberId);
        payBean.setAmount(Double.parseDouble(etMemberStoreIncome.getText().toString()));
        payBean.setOrderNo(flowId);

        OkGoNewUtils.salesBasicPay(this, payBean, new RespCallBack<BasicPayBean>(true) {
            @Override
            public void onSuccess(Response<BasicPayBean> response) {
                recordRecharge(getRechargePostBean(payment.getTypeId(), response.body().getAmount()));
            }
        });


    }

    /**
     * Posts the final recharge; on success it prints when the print box is checked, adds the
     * credited amount to money and shows the refreshed history.
     */
    private void recordRecharge(RechargePostBean rechargePostBean) {
        OkGoNewUtils.rechargeStoredAmount(this, rechargePostBean, new RespCallBack<BooleanResultBean>() {
            @Override
            public void onSuccess(Response<BooleanResultBean> response) {

                // A response with isSuccess false does nothing, leaving the form as it was.
                if (response.body().isSuccess()) {
                    //存值成功
                    MyToastUtils.showShort("储值成功");
                    // Credited amount is the total-credited text, falling back to the paid amount
                    // when that field is empty.
                    String rechargeAmount = StringUtils.isEmpty(rechargePostBean.getRechargeAmount()) ? etMemberStoreIncome.getText().toString() : rechargePostBean.getRechargeAmount();

                    if (cbxMemberStorePrint.isChecked()) {
                        storePrintBean.setMemberName(memberName);
                        storePrintBean.setMemberNo(memberNo);
                        storePrintBean.setOperator(operator.getName());
                        storePrintBean.setAdd(etMemberStoreAdd.getText().toString());
                        storePrintBean.setIncome(StringFormatUtils.formatPrice(Double.parseDouble(etMemberStoreIncome.getText().toString())));
                        storePrintBean.setMoneyOrigin(tvMemberStoreMoney.getText().toString());
                        // New balance = shown balance + credited amount, e.g. 50 + 120 prints 170.
                        storePrintBean.setMoney(StringFormatUtils.formatPrice(Double.parseDouble(tvMemberStoreMoney.getText().toString()) + Double.parseDouble(rechargeAmount)));
                        storePrintBean.setRemark(etMemberStoreRemark.getText().toString());
                        storePrintBean.setPayment(tvMemberStorePayment.getText().toString());

                        //判断打印类型
                        if (AppConfig.isYBX || EmptyUtils.isNotEmpty(SharedPrefsUtils.getUsbPrint())) {
                            // USB is used only when the gate above holds and a USB printer is
                            // found; otherwise the receipt goes over Bluetooth.
                            if (USBPrinter.getInstance().isHavePrinter(mContext, "print")) {
                                try {
                                    printUsbStore();
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                printMeStore();
                            }

                        } else {

                            printMeStore();
                        }
                    }

                    // Updates the cached balance before the reset below, which displays it.
                    money = money + Double.parseDouble(rechargeAmount);

                    // After success the screen switches to history, and getMemberStoreRecord
                    // clears the form for the next recharge.
                    showLayout(rlMemberStoreRecord);
                    getMemberStoreRecord();


                }
            }
        });
    }

    /**
     * Builds the recharge request: rechargeAmount is the total credited text and payAmount is the
     * amount paid, e.g. paid 100 with gift 20 gives "120.00" and 100.
     */
    private RechargePostBean getRechargePostBean(String typeId,double money) {
        RechargePostBean bean = new RechargePostBean();
        bean.setRechargeAmount(etMemberStoreAdd.getText().toString());

        RechargePostBean.ModelBean modelBean = new RechargePostBean.ModelBean();
        modelBean.setFlowId(flowId);
        modelBean.setMemberId(memberId);
        // The parameter shadows the field: this is the amount passed by the caller, not the member
        // balance.
        modelBean.setPayAmount(money);
        modelBean.setRechargeType(typeId);
        modelBean.setOperatorId(operator.getId() + "");
        modelBean.setRemark(etMemberStoreRemark.getText().toString());
        modelBean.setSendSms(cbxMemberStoreSendMsg.isChecked());
        // WeChat notice and receipt flags are always sent as false; printing is handled locally in
        // recordRecharge.
        modelBean.setSendWechat(false);
        modelBean.setPrintReceipt(false);

        bean.setModel(modelBean);

        return bean;
    }

    private PosSdkResponse responsePos;

    //POS 支付结果回调
    public void CallBack(PosSdkResponse response) throws Exception {
        // Only resultCode "000000" records a recharge; every other code shows resultMsg. The
        // dialog is closed in both cases.
        if ("000000".equals(response.resultCode)) {
            String channel = response.channel;
            // Maps channel to a type id, e.g. "2" gives "101"; an unknown channel keeps the
            // previous payT.
            switch (channel) {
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
                default:
                    break;
            }
            recordRecharge(getRechargePostBean(payT, Double.parseDouble(etMemberStoreIncome.getText().toString())));
            dissDialog();
        } else {
            MyToastUtils.showShort(response.resultMsg);
            dissDialog();
        }

    }

    /**
     * Safe to call when no dialog was ever created.
     */
    public void dissDialog() {
        if (null != inputDialog) {
            inputDialog.dismiss();
        }
    }

    private ServiceManagersHelper mHelper;
    private CapabilityProvider mProvider;
    private INewlandTransactionManager newLandManager;

    /**
     * Obtains the transaction manager asynchronously; newLandManager stays null until onSuccess,
     * and newLandPay refuses to pay until then.
     */
    private void initSdkHelper() {
        mHelper = new ServiceManagersHelper(mContext);
        mHelper.getTransactionManager(new INewlandManagerCallback.INewlandTransactionCallback() {
            @Override
            public void onSuccess(INewlandTransactionManager iNewlandCardReaderManger, com.newland.pospp.openapi.model.CapabilityProvider capabilityProvider) {
                newLandManager = iNewlandCardReaderManger;
                mProvider = capabilityProvider;
            }

            @Override
            public void onError(NewlandError newlandError) {
                //257：未找到交易服务
                if (newlandError.getCode() == 257) {
                    // Error code 257 gets a specific toast; other errors show a toast built from a
                    // null string.
                    MyToastUtils.showShort("未找到支持的交易服务");
                } else {
                    MyToastUtils.showShort((String) null);
                }
            }
        });
    }

    /**
     * Shows a loading dialog, maps the type id to the SDK's payment type and starts a payment
     * referencing the flow id.
     */
    private void newLandPay(final String payid) {
        inputDialog = new LoadingDialog(mContext,R.style.CustomProgressDialog);
        inputDialog.show();

        com.newland.pospp.openapi.model.PaymentType type;
        // Example: "1031" maps to PREORDER_UNIONPAY; any id outside the six falls through to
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
        payment.setReferenceId(flowId);
        // getmoney returns 0 and shows a toast when the amount is missing or not positive, yet the
        // payment object is still built.
        payment.setAmount(getmoney());
        // The dialog was already shown, so it is closed here before giving up.
        if (newLandManager == null) {
            dissDialog();
            MyToastUtils.showShort("未找到支持的交易服务");
            return;
        }
        newLandManager.startPayment(payment, new com.newland.pospp.openapi.manager.INewlandTransactionCallback() {
            @Override
            public void onSuccess(Payment payment) {
                PaymentStatus status = payment.getStatus();
                switch (status) {
                    // Only COLLECTED records the recharge, using the original type id; any other
                    // status clears flowId so it is not reused.
                    case COLLECTED:
                        recordRecharge(getRechargePostBean(payid, Double.parseDouble(etMemberStoreIncome.getText().toString())));
                        if (inputDialog != null) {
                            inputDialog.dismiss();
                        }
                    break;

                    default:
                        flowId=null;
                        dissDialog();
                        break;
                }
            }

            @Override
            public void onError(NewlandError newlandError) {
                if (inputDialog != null) {
                    inputDialog.dismiss();
                }
            }
        });
    }
    /**
     * Converts the paid amount to a long by parsing the string from StringFormatUtils.turnFen;
     * parse failures and values of 0 or below return 0 with a toast.
     */
    private long getmoney() {
        Long amount = Long.valueOf(0);
        try {
            amount = Long.parseLong(StringFormatUtils.turnFen("" + StringFormatUtils.formatPrice(etMemberStoreIncome.getDecimalValue().doubleValue())));
            if (amount <= 0) {
                amount = 0l;
                MyToastUtils.showShort("收款金额不能为0");
            }
        } catch (Exception e) {
            MyToastUtils.showShort("收款金额不能为0");
        }
        return amount;
    }

    /**
     * Snapshot of bonded devices taken in printMeStore and searched 1 s later.
     */
    private List<BluetoothDevice> connDeviceList;

    /**
     * Prints the receipt on the USB printer: centered, normal size, 6 line feeds, then a paper
     * cut.
     */
    private void printUsbStore() throws RemoteException {

        // Guards against a missing print bean before building the text.
        if (EmptyUtils.isEmpty(storePrintBean)) {
            MyToastUtils.showShort("数据加载中请稍候...");
            return;
        }
        List<Object> objList = new ArrayList<>();
        // The true flag selects a layout variant of printStore; printMeStore passes true only for
        // one device model.
        objList.add(StringFormatUtils.printStore(storePrintBean, true));

        USBPrinter mUsbPrinter = USBPrinter.getInstance();
        mUsbPrinter.bold(false);
        mUsbPrinter.setTextSize(0);
        mUsbPrinter.setAlign(1);
        mUsbPrinter.printText(StringFormatUtils.formatObjList(objList.toString()));
        mUsbPrinter.printLine(6);
        mUsbPrinter.cutPager();

    }

    //打印储值单
    private void printMeStore() {

        // Connects to a bonded printer after a delay and prints once the connection callback
        // fires.
        connDeviceList = new ArrayList<>();
        Set<BluetoothDevice> mPairedDevices = manager.getBluetoothAdapter().getBondedDevices();
        connDeviceList.addAll(mPairedDevices);

        // The listener is replaced on every print, so only the latest receipt's callback is
        // active.
        manager.setBluetoothConnectListener(new BluetoothConnectListener() {
            @Override
            public void onBTDeviceConnected(String address, String name) {
                if (EmptyUtils.isEmpty(storePrintBean)) {
                    MyToastUtils.showShort("数据加载中请稍候...");
                    return;
                }
                List<Object> objList = new ArrayList<>();
                // Passes true only for a matching manufacturer and model pair; other devices use
                // the false layout.
                boolean isSunMiT1 = "SUNMI".equals(AppRunCache.deviceManufacturer) && "T1mini".equals(AppRunCache.deviceModel);
                if ("SUNMI".equals(AppRunCache.deviceManufacturer)) {
                    objList.add(StringFormatUtils.printStore(storePrintBean, isSunMiT1));
                } else {
                    objList.add(StringFormatUtils.printStore(storePrintBean, false));
                }
                // A trailing newline is added after the receipt text.
                objList.add("\n");
                manager.printAll(objList);
            }

            @Override
            public void onBTDeviceDisconnected() {

            }

            @Override
            public void onBTDeviceConnectFailed() {

            }
        });

        // Waits 1000 ms before connecting; uses the Handler from BaseFragment.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String lastConnBTDeviceAddress = SharedPrefsUtils.getLastConnBTDeviceAddress();
                for (BluetoothDevice device : connDeviceList) {
                    // Reconnects to the last stored printer address when it is among the bonded
                    // devices.
                    if (device.getAddress().equals(lastConnBTDeviceAddress)) {
                        connDevice(device);
                    }
                    //T1设备的默认MAC地址
                    if (lastConnBTDeviceAddress.equals("")) {
                        // When the stored address is empty, either of the two fixed addresses is
                        // connected instead.
                        if ("00:11:22:33:44:55".equals(device.getAddress()) || "00:01:02:03:0A:0B".equals(device.getAddress())) {
                            connDevice(device);
                        }
                    }

                }
            }
        }, 1000);
    }

    /**
     * Connects only when the service is available and running, then stores the address so later
     * prints reconnect to the same device.
     */
    private void connDevice(BluetoothDevice device) {
        if (manager != null) {
            if (manager.isServiceAvailable()) {
                if (!manager.isServiceRunning()) {
                    return;
                }
                manager.connect(device);
                SharedPrefsUtils.setLastConnBTDeviceAddress(device.getAddress());
            }
        }
    }


    //获取门店储值余额
    private void getStoreCurrent() {

        // Loads the member's stored-value total into the history header; an empty body or data
        // leaves the old value.
        OkGoNewUtils.storeCurrent(this, memberId, new ApiRespCallBack<ApiResp<Long>>() {
            @Override
            public void onSuccess(Response<ApiResp<Long>> response) {

                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    tvMemberStoreRecordAll.setDecimalValue(StringFormatUtils.formatQuantity4(response.body().getData()));
                }
            }
        });
    }

    private void getStoreSummary() {

        // Loads the summary and shows its expenses figure; empty data leaves the old value.
        OkGoNewUtils.storeSummary(this, memberId, new ApiRespCallBack<ApiResp<StoreSummary>>() {
            @Override
            public void onSuccess(Response<ApiResp<StoreSummary>> response) {

                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    tvMemberStoreRecordSale.setDecimalValue(StringFormatUtils.formatQuantity4(response.body().getData().getExpenses()));
                }
            }
        });
    }

    //获取储值记录列表
    private void getStoreList(final boolean isLoadMore) {

        // Requests 20 records per page; a refresh clears the list before adding, while load-more
        // appends.
        OkGoNewUtils.storeList(this, page, 20, memberId, new ApiRespCallBack<ApiResp<StoreList>>() {
            @Override
            public void onSuccess(Response<ApiResp<StoreList>> response) {

                if (!isLoadMore) {
                    storeList.clear();
                }
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData()) && EmptyUtils.isNotEmpty(response.body().getData().getItems())) {
                    storeList.addAll(response.body().getData().getItems());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Runs after success or failure, so the refresh or load-more animation always
                // stops and the adapter is notified.
                if (!isLoadMore) {
                    refreshQueryList.finishRefresh();
                } else {
                    refreshQueryList.finishLoadmore();
                }
                memberStoreAdapter.notifyDataSetChanged();
                // The empty view tracks the shared list, so after a failed refresh it shows
                // because the list was cleared.
                llEmpty.setVisibility(EmptyUtils.isEmpty(storeList) ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Message 101 runs the POS result callback; any exception closes the dialog and shows a
     * payment-data toast.
     */
    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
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

        return super.handleMessage(msg);
    }

    /**
     * Receives the QR dialog's result for request 101 and records it using the returned type and
     * fee.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 101 is handled; a missing payFee extra records 0.
        if (Activity.RESULT_OK == resultCode && 101 == requestCode) {
            String payType = data.getStringExtra("payType");
            double payFee = data.getDoubleExtra("payFee", 0);
            recordRecharge(getRechargePostBean(payType, payFee));

        }
    }
}
