/*
 * Shows the payment step of a sale: it loads the payment methods for the amount due and member,
 * lets the cashier pick one, and reports the choice by posting events to the receipt fragment
 * instead of calling it. The amount and member come from the arguments at creation. An
 * "UpdatePayment" event replaces them and reloads the list. The sales operator and sale date are
 * held here and travel with each "SalesPay" event. Events reach this fragment only between onStart
 * and onStop, while it is registered on the default bus.
 */
package com.MelneRel.pad.main.sales.fragment;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.application.MyApplication;
import com.MelneRel.pad.base.BaseFragment;
import com.MelneRel.pad.base.BaseModel;
import com.MelneRel.pad.common.AppConfig;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.sales.adapter.SalesPayAdapter;
import com.MelneRel.pad.main.sales.model.OperatorBean;
import com.MelneRel.pad.main.sales.model.PaymentType;
import com.MelneRel.pad.main.sales.model.RequestPayBean;
import com.MelneRel.pad.main.sales.widget.DatePopup;
import com.MelneRel.pad.main.sales.widget.SalesChangeMoneyDialog;
import com.MelneRel.pad.main.sales.widget.SalesOperatorDialog;
import com.MelneRel.pad.main.sales.widget.SalesPayDialog;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.networkapi.ApiRespCallBack;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.sunmiUtils.utils.SunMiUtils;
import com.MelneRel.pad.utils.DateUtils;
import com.MelneRel.pad.utils.MyToastUtils;
import com.MelneRel.pad.widget.MeasHeightGridView;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SalesPayFragment extends BaseFragment {
    /**
     * Minimum gap in milliseconds between two accepted payment-method clicks; because
     * lastClickTime is static, all instances of this fragment share the gap.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;//防止重复点击的间隔
    private static long lastClickTime;

    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvOperator)
    TextView tvOperator;
    @BindView(R.id.llPay)
    LinearLayout llPay;
    @BindView(R.id.gvPay)
    MeasHeightGridView gvPay;


    private List<PaymentType> payTypeList;//支付方式列表
    private SalesPayAdapter salesPayAdapter;//支付方式适配器


    private List<Integer> operatorIdList;//销售人员id集合
    private List<OperatorBean> operatorList;//销售人员

    private String memberId;//会员id
    private double tempPrice;//应收金额

    /**
     * Set when a payment-type request finishes; grid clicks are ignored while it is false, so no
     * method can be picked before a request has completed.
     */
    private boolean isPayCompleted = false;

    private SalesPayDialog salesPayDialog;

    /**
     * Lets onCacheSuccess apply a cached response only once; after that, only onSuccess results
     * update the list.
     */
    private boolean isInitCacheGetPayment = false;//是否第一次默认显示缓存

    @Override
    public View onCreateView() {
        setRootView(R.layout.fm_sales_pay);
        // Views must be bound before bindData writes to tvOperator and gvPay, and initVariables
        // must run first because bindData uses the lists and adapter it creates.
        ButterKnife.bind(this, mRootView);
        initVariables();
        bindData();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so "ChooseOperator" and "UpdatePayment" events
        // posted while the fragment is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Describe：阻止点击穿透事件
     **/
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.setOnTouchListener(this);
        return false;
    }


    @Override
    protected void initVariables() {
        payTypeList = new ArrayList<>();
        operatorIdList = new ArrayList<>();
        operatorList = new ArrayList<>();
        salesPayAdapter = new SalesPayAdapter(mContext, payTypeList);
        // If there are no arguments the exception is caught, which leaves memberId null and
        // tempPrice at zero; a zero amount later makes a picked method post at once without a
        // dialog.
        try {
            memberId = getArguments().getString("memberId");
            tempPrice = getArguments().getDouble("tempPrice");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindData() {
        String operatorName;
        // The fallback name is used for display only when the cached user name is empty or the
        // literal text "null"; the operator bean below still gets the raw cached name.
        if (!EmptyUtils.isEmpty(AppRunCache.getUserCacheData().getLgUserName()) &&
                !"null".equals(AppRunCache.getUserCacheData().getLgUserName())) {
            operatorName = AppRunCache.getUserCacheData().getLgUserName();
        } else {
            operatorName = "店主";
        }
        operatorList.add(new OperatorBean(AppRunCache.getUserCacheData().getLgUserId(), AppRunCache.getUserCacheData().getLgUserName(), true));

        // At this point the list holds only the logged-in user, so the posted id list tells the
        // receipt side the default operator before any choice is made.
        for (int i = 0; i < operatorList.size(); i++) {
            operatorIdList.add(Integer.valueOf(operatorList.get(i).getId()));
        }
        EventBus.getDefault().post(new SalesReceiptFragment.MessageEvent("UpdateOperator", operatorIdList));
        tvOperator.setText(operatorName);
        gvPay.setAdapter(salesPayAdapter);
        gvPay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isPayCompleted) {
                    // Debounce: with clicks at 1000 ms and 1500 ms the gap is 500, below 1000, so
                    // the second click is dropped; a click at 2000 ms is accepted.
                    if (System.currentTimeMillis() - lastClickTime >= FAST_CLICK_DELAY_TIME) {
                        lastClickTime = System.currentTimeMillis();
                        PaymentType paymentType = payTypeList.get(position);
                        // The full amount due is written onto the chosen method before it is shown
                        // or posted, so the event carries the amount current at click time.
                        paymentType.setMoney(tempPrice);
                        if (tempPrice > 0.0) {
                            salesPayDialog = new SalesPayDialog(mContext, R.style.CustomProgressDialog, paymentType, operatorList.get(0).getName());
                            salesPayDialog.setListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Date and operator ids are read when confirm is pressed, not
                                    // when the dialog opened, so any change made in between is
                                    // included.
                                    EventBus.getDefault().post(new SalesReceiptFragment.MessageEvent("SalesPay", paymentType, tvDate.getText().toString(), operatorIdList));
                                    salesPayDialog.dismiss();
                                }
                            });
                            salesPayDialog.show();
                        } else {//应收金额为零时直接提交支付
                            EventBus.getDefault().post(new SalesReceiptFragment.MessageEvent("SalesPay", paymentType, tvDate.getText().toString(), operatorIdList));
                        }
                    }
                }
            }
        });
        getPaymentType();
    }

    @OnClick({R.id.tvChangeMoney, R.id.rlOperator, R.id.rlDate})
    public void onViewClicked(View view) {
        // While a SalesSuccessFragment is the top child, none of these clicks has any effect.
        if (!(getTopChildFragment() instanceof SalesSuccessFragment)) {
            switch (view.getId()) {
                case R.id.tvChangeMoney://找零计算器
                    Bundle bundle = new Bundle();
                    bundle.putDouble("Amount", tempPrice);
                    intent2Activity(SalesChangeMoneyDialog.class, bundle);
                    try {
                        // Any exception from opening the drawer is only logged and does not affect
                        // the calculator launched just before.
                        opcashBox();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.rlOperator:
                    // A config version of 1 blocks operator changes with a toast before the
                    // permission is checked; a chosen operator comes back through a
                    // "ChooseOperator" event.
                    if (AppRunCache.getUserCacheData().getConfigVersion() == 1) {
                        MyToastUtils.showShort("免费版本暂不支持修改销售人员");
                        return;
                    }
                    if (!AppRunCache.containsPermissions("orders.orders.modify-order.cashier")) {
                        MyToastUtils.showShort("您暂无此项操作的权限！");
                        return;
                    }
                    intent2Activity(SalesOperatorDialog.class);
                    break;
                case R.id.rlDate:
                    if (!AppRunCache.containsPermissions("orders.orders.modify-order.order-time")) {
                        MyToastUtils.showShort("您暂无此项操作的权限！");
                        return;
                    }
                    showDateBetweenDialog();
                    break;
            }
        }
    }

    /**
     * 获取支付方式
     */
    private void getPaymentType() {
        RequestPayBean payBean = new RequestPayBean();
        // Built from the current fields, so after an "UpdatePayment" event the request uses the
        // new member and amount; composite is always false here.
        payBean.setAmount(tempPrice);
        payBean.setMemberId(memberId);
        payBean.setComposite(false);
        OkGoNewUtils.getPaymentType(this, payBean, new ApiRespCallBack<ApiResp<List<PaymentType>>>() {
            @Override
            public void onSuccess(Response<ApiResp<List<PaymentType>>> response) {
                if (EmptyUtils.isNotEmpty(response.body())) {
                    if (EmptyUtils.isNotEmpty(response.body().getData())) {
                        // The list is replaced only when both body and data are non-empty, so an
                        // empty result keeps the previous methods on screen.
                        payTypeList.clear();
                        payTypeList.addAll(response.body().getData());
                        // The combined-payment entry with type id 110 is added on the client and
                        // only when something is owed; with a zero amount the grid shows just the
                        // returned methods.
                        if (tempPrice > 0.0) {
                            PaymentType paymentType = new PaymentType();
                            paymentType.setTypeId("110");
                            paymentType.setTypeDescription("组合支付");
                            payTypeList.add(paymentType);
                        }
                        salesPayAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onCacheSuccess(Response<ApiResp<List<PaymentType>>> response) {
                // Hands the first cached response to onSuccess, so the grid can fill before the
                // network answers.
                if (!isInitCacheGetPayment) {
                    onSuccess(response);
                    isInitCacheGetPayment = true;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Enables grid clicks once the request finishes.
                isPayCompleted = true;
            }
        });
    }

    /**
     * 选择销售日期，不能晚于当天
     */
    private void showDateBetweenDialog() {
        new DatePopup(mContext).showAndListener(new DatePopup.OnSureChickListener() {
            @Override
            public void onSureClick(String s) {
                // When the picked string uses the same yyyy-MM-dd form, its fixed-width fields
                // make string order match date order, so a negative result means the picked day is
                // after today.
                String nowDate=DateUtils.getCurrentDateString("yyyy-MM-dd");
                int compareTo=nowDate.compareTo(s);
                if(compareTo<0){
                    MyToastUtils.showShort("销售时间不能晚于当天");
                    // A future date is replaced with today rather than rejected, so the label
                    // always ends up holding a date.
                    s=nowDate;
                }
                tvDate.setText(s);
            }
        });

    }

    /**
     * 打开钱箱
     */
    public void opcashBox() throws Exception {
        // The first matching branch wins, checked by device-model prefix and then a build flag;
        // any other device falls through to the default utility call.
        if (AppRunCache.deviceModel.startsWith("AECR")) {
            try {
                MyApplication.getInstance();
                MyApplication.mCashBoxService.openBox();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if (AppConfig.isYBX) {
            MyApplication.getInstance().openCash();
        } else if (AppRunCache.deviceModel.startsWith("JALTEVEX")) {
            try {
                MyApplication.getInstance();
                // The drawer is initialised with argument 0 right before each open; both calls
                // share one try, so a failure in either is only logged.
                MyApplication.cashboxService.DRW_Init(0);
                MyApplication.getInstance();
                MyApplication.cashboxService.DRW_Open();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SunMiUtils.openCashBox();
        }

    }

    /**
     * Carries requests into this fragment: "ChooseOperator" fills model, "UpdatePayment" fills
     * memberId and tempPrice, and the one-argument constructor sets only the type.
     */
    public static class MessageEvent {
        public String type;
        public BaseModel model;
        public String memberId;
        public double tempPrice;

        public MessageEvent(String type) {
            this.type = type;
        }

        public MessageEvent(String type, BaseModel model) {
            this.type = type;
            this.model = model;
        }

        public MessageEvent(String type, String memberId, double tempPrice) {
            this.type = type;
            this.memberId = memberId;
            this.tempPrice = tempPrice;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // A chosen operator replaces the whole list, so it becomes the single entry at index 0
        // whose name the pay dialog shows.
        if (messageEvent.type.equals("ChooseOperator")) {//选择销售人员
            OperatorBean operatorBean = (OperatorBean) messageEvent.model;
            operatorList.clear();
            operatorList.add(operatorBean);
            operatorIdList.clear();
            operatorIdList.add(Integer.valueOf(operatorBean.getId()));
            tvOperator.setText(operatorBean.getName());
        } else if (messageEvent.type.equals("UpdatePayment")) {
            // Clicks are blocked during the reload only once a dialog has been created; if none
            // has opened yet, clicks stay enabled while the list reloads.
            if (EmptyUtils.isNotEmpty(salesPayDialog)) {
                salesPayDialog.dismiss();
                isPayCompleted = false;
            }
            memberId = messageEvent.memberId;
            tempPrice = messageEvent.tempPrice;
            // Reloads methods for the new member and amount; the cached response is applied here
            // only if none was applied earlier.
            getPaymentType();
        }
    }
}
