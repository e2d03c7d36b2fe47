/*
 * Runs the payment step of a sale. It takes the cart, member, ticket and password flag from its
 * arguments and asks the server to round the cart total. It then shows the amount due after four
 * deductions: coupon, points, manual discount and time cards. Each deduction is held both as a
 * double field and as an entry in couponMap keyed by type. updateAmount recomputes the displayed
 * total from those fields and broadcasts it over EventBus. A SalesPay event picks the payment
 * route: third-party activity, combined payment, stored value or direct, sometimes after a
 * password check. The order is then recorded and paid, and SalesSuccessFragment replaces the right
 * pane on success. A successful rounding response clears couponMap and every deduction, so
 * anything applied before it returns is lost.
 */
package com.MelneRel.pad.main.sales.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.application.MyApplication;
import com.MelneRel.pad.base.BaseFragment;
import com.MelneRel.pad.base.BaseModel;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.member.model.MemberSms;
import com.MelneRel.pad.main.sales.adapter.SalesCouponAdapter;
import com.MelneRel.pad.main.sales.adapter.SalesReceiptAdapter;
import com.MelneRel.pad.main.sales.adapter.SalesTimeCardAdapter;
import com.MelneRel.pad.main.sales.model.BasicPay;
import com.MelneRel.pad.main.sales.model.BasicPayResp;
import com.MelneRel.pad.main.sales.model.Coupon;
import com.MelneRel.pad.main.sales.model.PaymentType;
import com.MelneRel.pad.main.sales.model.Point;
import com.MelneRel.pad.main.sales.model.RequestPayBean;
import com.MelneRel.pad.main.sales.model.Round;
import com.MelneRel.pad.main.sales.model.SalesGoods;
import com.MelneRel.pad.main.sales.model.SalesRecordPost;
import com.MelneRel.pad.main.sales.model.SalesRecordResp;
import com.MelneRel.pad.main.sales.model.SuccessBean;
import com.MelneRel.pad.main.sales.model.TimeCard;
import com.MelneRel.pad.main.sales.model.VerfpwApiResp;
import com.MelneRel.pad.main.sales.widget.SalesGroupDialog;
import com.MelneRel.pad.main.sales.widget.SalesPasswordDialog;
import com.MelneRel.pad.main.sales.widget.SalesPriceDialog;
import com.MelneRel.pad.main.sales.widget.SalesThirdDialog;
import com.MelneRel.pad.network.OkGoUtils;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.networkapi.ApiRespCallBack;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.utils.MyTextWatcher;
import com.MelneRel.pad.utils.MyToastUtils;
import com.MelneRel.pad.utils.SharedPrefsUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：
 * <p> 销售-收款
 */
public class SalesReceiptFragment extends BaseFragment {
    /**
     * Message code that makes handleMessage request the rounded total; bindData posts it 100 ms
     * after filling tvMoney.
     */
    public static final int ROUND = 10001;
    /**
     * Message code that makes handleMessage fetch the member's time cards; onCreateView posts it
     * 100 ms after the view is created.
     */
    public static final int TIME_CARD = 10003;
    @BindView(R.id.lvGoods)
    RecyclerView lvGoods;
    @BindView(R.id.tvAmount)
    ParfoisDecimalTextView tvAmount;
    @BindView(R.id.tvEditPrice)
    TextView tvEditPrice;
    @BindView(R.id.tvPointAmount)
    ParfoisDecimalTextView tvPointAmount;
    @BindView(R.id.llPointAmount)
    LinearLayout llPointAmount;
    @BindView(R.id.tvCouponAmount)
    ParfoisDecimalTextView tvCouponAmount;
    @BindView(R.id.llCouponAmount)
    LinearLayout llCouponAmount;
    @BindView(R.id.tvMoney)
    ParfoisDecimalTextView tvMoney;
    @BindView(R.id.tvMember)
    TextView tvMember;
    /**
     * Set to true by getMemberSms when any SMS setting has select type "3", and never cleared in
     * this class; getSalesRecordPost sends it, but forces true when there is no member.
     */
    private boolean isSendSms;

    @BindView(R.id.etSolution)
    EditText etSolution;
    @BindView(R.id.tvRemark)
    EditText tvRemark;
    @BindView(R.id.tvRound)
    ParfoisDecimalTextView tvRound;
    @BindView(R.id.llRoundAmount)
    LinearLayout llRound;

    private SalesReceiptAdapter receiptAdapter;
    private String ticketId;
    private String memberId;
    private String memberName;
    /**
     * Total due after server rounding and before any deduction; only the rounding response in
     * handleMessage assigns it, and the local variable of the same name in bindData leaves it
     * untouched.
     */
    private double amount;
    /**
     * Cash value of the chosen coupon, reset to zero by the coupon confirm button and by a
     * rounding response.
     */
    private double couponAmount;
    private SalesCouponAdapter couponAdapter;
    private PopupWindow couponPop;
    /**
     * Cash value of the points applied; the points actually spent are this value times the point
     * unit.
     */
    private double pointAmount;
    /**
     * Deduction entries sent as the order's equities, keyed by type. "1" is the manual discount,
     * "2" rounding, "3" points and "151" coupon, each a one-element list written by getCouponMap.
     * "211" holds one entry per goods line paid by time card.
     */
    private Map<String, Object> couponMap;
    /**
     * Time cards from recordTimeCard. When a time-card goods line is tapped, its usable cards are
     * picked out of this list.
     */
    private List<TimeCard> timeCardList;
    private List<SalesGoods> buyCartList;
    private SalesRecordResp salesRecordResp;
    /**
     * Operator ids from the latest UpdateOperator or SalesPay event; the first becomes the order's
     * salesman.
     */
    private List<Integer> operatorIdList;
    private PopupWindow timeCardPop;
    /**
     * Sum over all "211" entries of converted unit price times count, recomputed in the time-card
     * popup.
     */
    double timeCardAmount;
    /**
     * Cap for the cash value typed into the point box: points divided by point unit, lowered to
     * whatever remains after coupon and manual discount.
     */
    private double pointAmountMost;
    /**
     * Manual discount. The discount dialog sets it directly. The fixed-total dialog derives it as
     * the gap between the other deductions and the typed total.
     */
    private double editAmount;
    /**
     * Sale date from the SalesPay event; when set, getSalesRecordPost sends it with a midnight
     * time of day.
     */
    private String date;

    @Override
    public View onCreateView() {
        setRootView(R.layout.fm_sales_receipt);
        ButterKnife.bind(this, mRootView);
        // Message 1001 comes from a worker thread, and handleMessage answers it with initVariables
        // then bindData; bindData in turn posts ROUND.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1001);
            }
        }).start();
        // recordTimeCard appends to timeCardList, which initVariables creates, so this delayed
        // request relies on setup having run first.
        mHandler.sendEmptyMessageDelayed(TIME_CARD, 100);
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop; SalesPay, UpdateOperator and
        // SalesSuccess posted while stopped are not seen here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives etSolution focus while keeping the soft keyboard hidden. API 10 and below drop the
        // input type; later versions call setShowSoftInputOnFocus(false) by reflection. Any
        // failure is swallowed.
        try {
            etSolution.setFocusable(true);
            etSolution.setFocusableInTouchMode(true);
            etSolution.requestFocus();
            if (Build.VERSION.SDK_INT <= 10) {
                etSolution.setInputType(InputType.TYPE_NULL);
            } else {
                Class<EditText> cls = EditText.class;
                try {
                    Method method;
                    method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                    method.setAccessible(true);
                    method.invoke(etSolution, false);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, arguments are reread into fresh collections and
        // bindData posts a new rounding request, which clears every earlier deduction.
        if (!hidden) {
            initVariables();
            bindData();
            etSolution.setFocusable(true);
            etSolution.setFocusableInTouchMode(true);
            etSolution.requestFocus();
            // Same keyboard suppression as onResume.
            if (Build.VERSION.SDK_INT <= 10) {
                etSolution.setInputType(InputType.TYPE_NULL);
            } else {
                Class<EditText> cls = EditText.class;
                try {
                    Method method;
                    method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                    method.setAccessible(true);
                    method.invoke(etSolution, false);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Asks SalesFragment to pop this page and consumes the back press by returning true.
        EventBus.getDefault().post(new SalesFragment.MessageEvent("PopFragment"));
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Makes this fragment v's touch listener and returns false, so the touch is not consumed
        // and v handles it as usual.
        v.setOnTouchListener(this);
        return false;
    }

    @Override
    protected void initVariables() {
        // New collections on every call, so earlier time cards, equity entries and operators are
        // dropped.
        couponMap = new HashMap<>();
        timeCardList = new ArrayList<>();
        buyCartList = new ArrayList<>();
        operatorIdList = new ArrayList<>();
        //获取销售页面传递过来的数据------------------------------
        try {
            // A missing bundle or cart throws here; the exception is printed and the cart stays
            // empty. Bundle.getString returns null for an absent key, so memberIsNeedPwd can
            // become null, which then counts as needing no password.
            ticketId = getArguments().getString("id");
            memberId = getArguments().getString("memberId");
            memberName = getArguments().getString("memberName");
            buyCartList.addAll((List<SalesGoods>) getArguments().getSerializable("buyCartList"));
            memberIsNeedPwd = getArguments().getString("memberIsNeedPwd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //购物车为空的话，返回前一个界面-----------------------
        if (EmptyUtils.isEmpty(buyCartList)) {
            // An empty cart makes SalesFragment pop this page, but the adapter setup below still
            // runs.
            EventBus.getDefault().post(new SalesFragment.MessageEvent("PopFragment"));
        }
        //适配器
        receiptAdapter = new SalesReceiptAdapter(buyCartList);
        lvGoods.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        lvGoods.setAdapter(receiptAdapter);
    }

    /**
     * A value of "1" routes stored-value payments, and payments with a "211" time-card entry,
     * through showPassDialog first. Until initVariables reads the argument the field holds "1".
     */
    String memberIsNeedPwd = "1";

    @Override
    protected void bindData() {
        // Member sales show the member name; otherwise the label reads as a walk-in sale.
        if (EmptyUtils.isNotEmpty(memberName)) {
            tvMember.setVisibility(View.VISIBLE);
            tvMember.setText("会员销售：" + memberName);
        } else {
            tvMember.setText("散客销售");
        }
        // Shadows the field: this sum of discounted unit price times quantity fills tvMoney only,
        // and ROUND later sends tvMoney's value for rounding.
        double amount = 0;
        for (int i = 0; i < buyCartList.size(); i++) {
            amount = amount + StringFormatUtils.formatQuantity4(buyCartList.get(i).getDctprice()) * buyCartList.get(i).getNumber();
        }
        tvMoney.setDecimalValue(amount);
        // Posted after tvMoney is set because the rounding request reads tvMoney.
        mHandler.sendEmptyMessageDelayed(ROUND, 100);
        // SMS settings are fetched only for member sales; walk-in sales are forced to send SMS in
        // getSalesRecordPost.
        if (EmptyUtils.isNotEmpty(memberId)) {
            getMemberSms();
        }
        // Only lines marked as time-card goods react. The listener builds the list of cards usable
        // for the line, marks the card already applied to it and opens timeCardPop.
        receiptAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (buyCartList.get(i).isTimeCard()) {
                    List<TimeCard> timeCard = new ArrayList<>();
                    // Selection is cleared on the shared TimeCard objects first. A gid of 0 keeps
                    // the card for any goods; other cards are kept only when gid equals this
                    // line's goods id.
                    for (int j = 0; j < timeCardList.size(); j++) {
                        //设置是否被选择
                        timeCardList.get(j).setSelected(false);
                        //只保留通用卡和适用于该商品的卡
                        if (timeCardList.get(j).getGid() == 0) {
                            timeCard.add(timeCardList.get(j));
                        } else {
                            if (buyCartList.get(i).getGoodsId() == timeCardList.get(j).getGid()) {
                                timeCard.add(timeCardList.get(j));
                            }
                        }
                    }

                    // A card shows as selected when a "211" entry carries this line's kes and
                    // names that card's id; kes is the tag timeCardPop writes onto both line and
                    // entry.
                    List<SalesRecordPost.EquitiesBean> list = (List<SalesRecordPost.EquitiesBean>) couponMap.get("211");
                    if (EmptyUtils.isNotEmpty(list)) {
                        for (int j = 0; j < list.size(); j++) {
                            if (EmptyUtils.isNotEmpty(buyCartList.get(i).getKes()) && buyCartList.get(i).getKes().equals(list.get(j).getKes())) {
                                for (int k = 0; k < timeCard.size(); k++) {
                                    if (list.get(j).getKid().equals(timeCard.get(k).getCardId())) {
                                        timeCard.get(k).setSelected(true);
                                    }
                                }
                            }
                        }
                    }
                    // Checks every cart line: a card is forbidden when any line's quantity exceeds
                    // its remaining times. For example, times 2 with lines of quantity 1 and 3
                    // marks it forbidden.
                    for (int j = 0; j < buyCartList.size(); j++) {
                        for (int k = 0; k < timeCard.size(); k++) {
                            if (buyCartList.get(j).getNumber() > timeCard.get(k).getTimes()) {
                                timeCard.get(k).setForbid(true);
                            }
                        }
                    }
                    timeCardPop(buyCartList.get(i), timeCard);
                }
            }
        });
    }

    /**
     * While SalesSuccessFragment is the top child, all three buttons do nothing.
     */
    @OnClick({R.id.llEditPrice, R.id.rlCoupon, R.id.llTempPriceModify})
    public void onViewClicked(View view) {
        //如果销售成功界面在显示，屏蔽相关按钮点击
        if (getTopChildFragment() instanceof SalesSuccessFragment) {
            return;
        }
        switch (view.getId()) {
            case R.id.rlCoupon:
                // Coupons need the order-discount permission and a chosen member before anything
                // is fetched.
                if (!AppRunCache.containsPermissions("orders.orders.modify-order.order-discount")) {
                    MyToastUtils.showShort("暂无操作的权限，请联系管理员");
                } else if (EmptyUtils.isEmpty(memberId)) {
                    MyToastUtils.showShort("请先选择会员");
                } else {
                    getCoupon();
                }
                break;
            case R.id.llEditPrice:
                if (!AppRunCache.containsPermissions("orders.orders.modify-order.order-effect-fee")) {
                    MyToastUtils.showShort("暂无操作的权限，请联系管理员");
                } else {
                    // The discount is capped at what remains after coupon and points; the
                    // time-card deduction is not part of this cap.
                    final SalesPriceDialog dialog = new SalesPriceDialog(mContext);
                    dialog.setMaxDouble(amount - couponAmount - pointAmount);
                    dialog.setTitleContent("优惠金额", "");
                    dialog.setOnSureListener(new SalesPriceDialog.OnSureListener() {
                        @Override
                        public void onSure(double inputDouble) {
                            // Zero removes the "1" entry and clears the label. Any other input is
                            // clamped: amount 100, coupon 20, points 10 and input 80 give
                            // editAmount 70.
                            if (inputDouble == 0) {
                                editAmount = 0;
                                couponMap.remove("1");
                                tvEditPrice.setText("");
                            } else {
                                editAmount = inputDouble;
                                if (amount - couponAmount - pointAmount - editAmount < 0) {
                                    editAmount = amount - couponAmount - pointAmount;
                                }
                                tvEditPrice.setText("- " + StringFormatUtils.formatPrice(editAmount));
                                // The "1" entry carries the discount converted by
                                // StringFormatUtils.ItemOut with a count of 0.
                                getCouponMap(null, 0, StringFormatUtils.ItemOut(new BigDecimal(StringFormatUtils.formatDouble(editAmount))), null, "1");
                            }
                            updateAmount();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.llTempPriceModify:
                if (!AppRunCache.containsPermissions("orders.orders.modify-order.order-effect-fee")) {
                    MyToastUtils.showShort("暂无操作的权限，请联系管理员");
                } else {
                    // Fixed-total mode. The dialog is seeded with the pre-rounding total from
                    // tvMoney, and the typed value becomes the amount due. The gap to the other
                    // deductions is stored as the manual discount.
                    final SalesPriceDialog dialogAmount = new SalesPriceDialog(mContext);
                    dialogAmount.setMaxDouble(10000000);
                    dialogAmount.isShowDiscount(true);
                    dialogAmount.setSalesMoney(Double.parseDouble(tvMoney.getText().toString()
                            .trim()));
                    dialogAmount.setTitleContent("本单实收金额", "");
                    dialogAmount.setOnSureListener(new SalesPriceDialog.OnSureListener() {
                        @Override
                        public void onSure(double inputDouble) {
                            // tvAmount is written straight from the input rather than through
                            // updateAmount.
                            tvAmount.setText(StringFormatUtils.formatPrice(inputDouble));
                            if (EmptyUtils.isNotEmpty(tvAmount.getText().toString()
                                    .trim())) {
                                // If the deductions already produce the typed total, nothing more
                                // happens. Otherwise editAmount takes the gap: amount 100, no
                                // other deductions and a typed 90 give editAmount 10 under "1".
                                if (amount - couponAmount - pointAmount - tvAmount.getDecimalValue() - timeCardAmount != 0) {
                                    editAmount = amount - couponAmount - pointAmount - tvAmount.getDecimalValue() - timeCardAmount;
                                    getCouponMap(null, 0, StringFormatUtils.ItemOut(new BigDecimal(StringFormatUtils.formatPrice(amount - couponAmount - pointAmount - tvAmount.getDecimalValue() - timeCardAmount))), null, "1");
                                    EventBus.getDefault().post(new SalesPayFragment.MessageEvent("UpdatePayment", memberId, tvAmount.getDecimalValue()));
                                    // The label and the presentation show tvMoney minus the typed
                                    // total, not editAmount.
                                    tvEditPrice.setText("-" + StringFormatUtils.formatPrice(tvMoney.getDecimalValue() - tvAmount.getDecimalValue()));
                                    changeMenu(couponAmount, pointAmount, StringFormatUtils.formatPrice(tvMoney.getDecimalValue() - tvAmount.getDecimalValue()));
                                }
                            }
                        }
                    });
                    dialogAmount.show();
                }
                break;
            default:
                break;
        }
    }

    //获取优惠券
    public void getCoupon() {
        // Coupons and points are fetched one after the other. The point request runs from
        // onFinish, so it follows the coupon request whether or not that succeeded. The popup
        // opens only when the point response has data.
        final List<Coupon> couponList = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
//获取会员id
        map.put("memberId", memberId);
//获取本单总金额
        map.put("fee", StringFormatUtils.ItemOut(new BigDecimal(StringFormatUtils.formatDouble(amount))));
//商品
        map.put("items", buyCartList);

        // fee is the rounded amount, not the amount left after other deductions.
        OkGoNewUtils.coupon(this, map, new ApiRespCallBack<ApiResp<List<Coupon>>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<List<Coupon>>> response) {
                // An empty response leaves couponList empty, which couponPop treats as no coupons.
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    couponList.clear();
                    couponList.addAll(response.body().getData());
                }
            }

            @Override
            public void onFinish() {
//获取积分信息
                OkGoNewUtils.point(this, memberId, StringFormatUtils.ItemOut(new BigDecimal(StringFormatUtils.formatDouble(amount))), new ApiRespCallBack<ApiResp<Point>>(true) {
                    @Override
                    public void onSuccess(Response<ApiResp<Point>> response) {
                        if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
//隐藏软键盘
                            KeyboardUtils.hideSoftInput(mContext);
//显示选择优惠
                            couponPop(couponList, response.body().getData());
                        }
                    }
                });
            }
        });
    }

    //选择优惠券
    private void couponPop(final List<Coupon> coupon, final Point point) {
// 一个自定义的布局，作为显示的内容
        couponPop = new PopupWindow(mContext);
        // Builds the popup anew on each call; the layout sections shown depend on whether coupons
        // and points exist.
        View view = this.getLayoutInflater().inflate(R.layout.pop_sales_coupon, null);
        NestedScrollView svCoupon = (NestedScrollView) view.findViewById(R.id.svCoupon);
        RelativeLayout rlCoupon = (RelativeLayout) view.findViewById(R.id.rlCoupon);
        RecyclerView rvCoupon = (RecyclerView) view.findViewById(R.id.rvCoupon);
        RelativeLayout rlPoint = (RelativeLayout) view.findViewById(R.id.rlPoint);
        TextView tvPoint = (TextView) view.findViewById(R.id.tvPoint);
        EditText etPoint = (EditText) view.findViewById(R.id.etPoint);
        ImageView ivClear = (ImageView) view.findViewById(R.id.ivClear);
        TextView tvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
        ImageView ivCancel = (ImageView) view.findViewById(R.id.ivCancel);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);

        // Layout case: 0 neither, 1 coupons only, 2 points only, 3 both. A negative point count
        // matches no branch and keeps 0, showing the empty view.
        int type = 0;
        if (EmptyUtils.isEmpty(coupon) && point.getPoints() == 0) {
//都没有
            type = 0;
        } else if (EmptyUtils.isNotEmpty(coupon) && point.getPoints() == 0) {
//有优惠券没有积分
            type = 1;
        } else if (EmptyUtils.isEmpty(coupon) && point.getPoints() > 0) {
//有积分没有优惠券
            type = 2;
        } else if (EmptyUtils.isNotEmpty(coupon) && point.getPoints() > 0) {
//都有
            type = 3;
        }

        if (type == 0) {
            svCoupon.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            rlCoupon.setVisibility(View.VISIBLE);
            rlPoint.setVisibility(View.GONE);
        } else if (type == 2) {
            rlCoupon.setVisibility(View.GONE);
            rlPoint.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            rlCoupon.setVisibility(View.VISIBLE);
            rlPoint.setVisibility(View.VISIBLE);
        }
        if (type == 1 || type == 3) {
            LinearLayoutManager contentManager = new LinearLayoutManager(mContext);
            contentManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvCoupon.setLayoutManager(contentManager);
            //实现物品的智能滑动
            rvCoupon.setNestedScrollingEnabled(false);
            couponAdapter = new SalesCouponAdapter(coupon);
            rvCoupon.setAdapter(couponAdapter);
            // Single choice: a tap clears every coupon and selects the tapped one, so confirm
            // finds at most one selected.
            couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    for (int j = 0; j < coupon.size(); j++) {
                        coupon.get(j).setSelected(false);
                    }
                    coupon.get(i).setSelected(true);
                    couponAdapter.notifyDataSetChanged();
                }
            });
        }

        if (type == 2 || type == 3) {
            tvPoint.setText("积分抵现（当前可用" + point.getPoints() + "积分，抵现后剩余" + (point.getUserPoints() - point.getPoints()) + "积分）");
//最大积分抵现金额
            pointAmountMost = point.getPoints() / point.getPtunit();
            if (amount - couponAmount - editAmount < pointAmountMost) {
                pointAmountMost = amount - couponAmount - editAmount;
            }
//监听积分输入
            etPoint.addTextChangedListener(new MyTextWatcher(etPoint, ivClear) {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    if (EmptyUtils.isNotEmpty(s.toString())) {
                        // Typing past the cap rewrites the box with the cap. setText fires this
                        // watcher again, and since the value now equals the cap, the else branch
                        // refreshes the label with the points used.
                        if (Double.parseDouble(etPoint.getText().toString().trim()) > pointAmountMost) {
                            MyToastUtils.showShort("输入金额已超过最大积分抵扣");
                            etPoint.setText(pointAmountMost + "");
                            tvPoint.setText("积分抵现（当前已用" + pointAmountMost * point.getPtunit() + "积分，抵现后剩余" + (point.getUserPoints() - pointAmountMost * point.getPtunit()) + "积分）");
                        } else {
                            tvPoint.setText("积分抵现（当前已用" + Double.parseDouble(etPoint.getText().toString()
                                    .trim()) * point.getPtunit() + "积分，抵现后剩余" + (point.getUserPoints() - Double.parseDouble(etPoint.getText().toString()
                                    .trim()) * point.getPtunit()) + "积分）");
                        }
                    } else {
                        tvPoint.setText("积分抵现（当前可用" + point.getPoints() + "积分，抵现后剩余" + (point.getUserPoints() - point.getPoints()) + "积分）");
                    }
                }
            });
        }
        // Full-screen, focusable popup so etPoint can take typing; the background drawable plus
        // outside touch let a touch outside dismiss it.
        couponPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        couponPop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        couponPop.setBackgroundDrawable(new BitmapDrawable());
// 设置弹出窗体可点击
        couponPop.setFocusable(true);
        couponPop.setOutsideTouchable(true);
//设置软键盘不遮挡
        couponPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
//解决弹出框变形
        couponPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        couponPop.setContentView(view);
// 设置好参数之后再show
        couponPop.showAtLocation(lvGoods, Gravity.BOTTOM, 0, 0);

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponPop.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//还原优惠券
                boolean hasCoupon = false;
                // Coupon and point deductions restart from zero and are rebuilt from the current
                // selection and the point box.
                couponAmount = 0;
                pointAmount = 0;
                if (EmptyUtils.isNotEmpty(coupon)) {
                    for (int i = 0; i < coupon.size(); i++) {
                        if (coupon.get(i).isSelected()) {
                            hasCoupon = true;
                            couponAmount = StringFormatUtils.formatQuantity4(coupon.get(i).getCouponAmount());
                            llCouponAmount.setVisibility(View.VISIBLE);
                            tvCouponAmount.setDecimalValue(couponAmount);
                            // Coupon entry "151" carries the coupon id, a count of 1, the coupon
                            // amount as the coupon gives it, and its tailer.
                            getCouponMap(coupon.get(i).getId(), 1, coupon.get(i).getCouponAmount(), coupon.get(i).getTailer(), "151");
                        }
                    }
                    // Coupons were offered but none chosen, so the coupon row and its entry are
                    // removed.
                    if (!hasCoupon) {
                        llCouponAmount.setVisibility(View.GONE);
                        couponMap.remove("151");
                    }
                }
                if (EmptyUtils.isNotEmpty(etPoint.getText().toString().trim())) {
                    pointAmount = Double.parseDouble(etPoint.getText().toString().trim());
                    llPointAmount.setVisibility(View.VISIBLE);
                    tvPointAmount.setDecimalValue(pointAmount);
                    // Point entry "3" has ct set to the points spent (a cash value of 3 at unit
                    // 100 gives 300) and the cash value converted by ItemOut.
                    getCouponMap(null, pointAmount * point.getPtunit(), StringFormatUtils.ItemOut(new BigDecimal(StringFormatUtils.formatDouble(pointAmount))), point.getTailer(), "3");
                } else {
                    llPointAmount.setVisibility(View.GONE);
                    couponMap.remove("3");
                }
                // The total is recomputed before closing so the pay pane gets the new amount.
                updateAmount();
                couponPop.dismiss();
            }
        });

    }

    //更新实收金额
    private void updateAmount() {
        // Amount due is the rounded amount minus all four deductions: 100 − 10 coupon − 5 points −
        // 3 manual − 0 time card = 82. The result is broadcast as UpdatePayment with the member
        // id, and changeMenu mirrors it.
        tvAmount.setDecimalValue(amount - couponAmount - pointAmount - editAmount - timeCardAmount);
        EventBus.getDefault().post(new SalesPayFragment.MessageEvent("UpdatePayment", memberId, tvAmount.getDecimalValue()));
        changeMenu(couponAmount, pointAmount, "" + editAmount);
    }

    /**
     * When SharedPrefsUtils.getPayShow() is true, the application's myPresentation receives the
     * total, the deductions and the rounding shown in tvRound; otherwise init resets it.
     * Exceptions are only printed.
     */
    private void changeMenu(double couponAmount, double pointAmount, String editAmount) {
        try {
            if (SharedPrefsUtils.getPayShow()) {
                double round = tvRound.getDecimalValue();
                double tvamount = tvAmount.getDecimalValue();
                MyApplication.getInstance().myPresentation.EditReceipt(tvamount, couponAmount, pointAmount, editAmount, round);
            } else {
                MyApplication.getInstance().myPresentation.init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查询会员短信设置
    private void getMemberSms() {
        // Turns isSendSms on when any returned setting has select type "3"; an empty response
        // leaves it unchanged.
        OkGoUtils.getMemberSms(mContext, new ApiRespCallBack<ApiResp<List<MemberSms>>>() {
            @Override
            public void onSuccess(Response<ApiResp<List<MemberSms>>> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    List<MemberSms> smsList = response.body().getData();
                    for (int i = 0; i < smsList.size(); i++) {
                        if ("3".equals(smsList.get(i).getSelectType())) {
                            isSendSms = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces the whole list under type with one new entry, so repeat calls for the same type
     * overwrite rather than add. "211" entries are built in timeCardPop instead.
     */
    private void getCouponMap(String kid, double ct, Long wa, String tailer, String type) {
        List<SalesRecordPost.EquitiesBean> list = new ArrayList<>();
        SalesRecordPost.EquitiesBean bean = new SalesRecordPost.EquitiesBean();
        bean.setKid(kid);
        bean.setCt(ct);
        bean.setWa(wa);
        bean.setTailer(tailer);
        bean.setType(type);
        list.add(bean);
        couponMap.put(type, list);
    }

    //显示密码弹框
    private void showPassDialog(final PaymentType payment) {
        // The first listener cancels and the second submits. An empty password keeps the dialog
        // open with a toast; otherwise the dialog closes and the password is verified.
        final SalesPasswordDialog passDialog = new SalesPasswordDialog(mContext, R.style.CustomProgressDialog);
        passDialog.setcontent("输入密码", "请输入密码", 6, 1);
        passDialog.setListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                passDialog.dismiss();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String pwd = passDialog.dialog_content.getText().toString().trim();
                if (!pwd.equals("")) {
                    qrcodeSalesverfpw(pwd, memberId, payment);
                    passDialog.dismiss();
                } else {
                    MyToastUtils.showShort("密码不能为空");
                }
            }
        });
        passDialog.show();
    }

    //密码验证
    private void qrcodeSalesverfpw(String cardPassword, String memberId, final PaymentType payment) {
        // Success needs stat 1. The returned pinauth, not the typed password, goes to recordOrder,
        // or recordTimeCard runs when payment is null. Any other outcome shows the server message
        // if present and reopens the dialog, so the user can retry or cancel.
        OkGoUtils.Salesverfpw(this, cardPassword, memberId,
                new ApiRespCallBack<ApiResp<VerfpwApiResp>>(true) {
                    @Override
                    public void onSuccess(Response<ApiResp<VerfpwApiResp>> response) {
                        if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData()) && response.body().getData().getStat() == 1) {
                            if (EmptyUtils.isNotEmpty(payment)) {
                                recordOrder(payment, response.body().getData().getPinauth());
                            } else {
                                recordTimeCard();
                            }
                        } else {
                            if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                                MyToastUtils.showShort(response.body().getData().getMsg());
                            }
                            showPassDialog(payment);
                        }
                    }
                });
    }

    //销售接口
    private void recordOrder(final PaymentType payment, String pwd) {
        // Two steps: the order is recorded from getSalesRecordPost(pwd), then its order number
        // starts createPay. A response without data stops the chain silently.
        OkGoNewUtils.recordOrder(this, getSalesRecordPost(pwd), new ApiRespCallBack<ApiResp<SalesRecordResp>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<SalesRecordResp>> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    salesRecordResp = response.body().getData();
                    BasicPay basicPay = new BasicPay();
                    basicPay.setOrderNo(salesRecordResp.getOrderNo());
                    BasicPay.PaysBean paysBean = new BasicPay.PaysBean();
                    // A single payment line: the type id, and the amount converted by ItemOut.
                    paysBean.setPt(payment.getTypeId());
                    paysBean.setPa(StringFormatUtils.ItemOut(payment.getMoney()));
                    if (EmptyUtils.isNotEmpty(pwd)) {
                        basicPay.setPinauth(pwd);
                    }
                    basicPay.setPays(paysBean);
                    createPay(basicPay);
                }
            }
        });
    }

    private void createPay(BasicPay basicPay) {
        OkGoNewUtils.createPay(this, basicPay, new ApiRespCallBack<ApiResp<BasicPayResp>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<BasicPayResp>> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    // Only SUCCESS and FAILED are handled; any other trade state leaves the page
                    // unchanged.
                    if ("SUCCESS".equals(response.body().getData().getTradeState())) {
                        // The success page replaces the right pane, reporting tvAmount's current
                        // value and this payment's type; tvRemark is then made unfocusable.
                        SalesSuccessFragment fm = new SalesSuccessFragment();
                        Bundle bundle = new Bundle();
                        SuccessBean successBean = new SuccessBean();
                        successBean.setAmount(tvAmount.getDecimalValue());
                        if (EmptyUtils.isNotEmpty(ticketId)) {
                            successBean.setTicketId(ticketId);
                        }
                        if (EmptyUtils.isNotEmpty(memberId)) {
                            successBean.setMemberId(memberId);
                        }
                        if (EmptyUtils.isNotEmpty(memberName)) {
                            successBean.setMemberName(memberName);
                        }
                        List<SuccessBean.payments> paymentsList = new ArrayList<>();
                        SuccessBean.payments payMents = new SuccessBean.payments();
                        payMents.setType(basicPay.getPays().getPt());
                        paymentsList.add(payMents);
                        successBean.setPayments(paymentsList);
                        successBean.setOrderNo(response.body().getData().getOrderNo());
                        bundle.putSerializable("successBean", successBean);
                        fm.setArguments(bundle);
                        loadRootFragment(R.id.flRightLayout, fm, false, true);
                        tvRemark.setFocusable(false);
                    } else if ("FAILED".equals(response.body().getData().getTradeState())) {
                        // An empty server message falls back to a generic retry toast.
                        if (EmptyUtils.isEmpty(response.body().getData().getMessage())) {
                            MyToastUtils.showShort("支付失败，请重试");
                        } else {
                            MyToastUtils.showShort(response.body().getData().getMessage());
                        }

                    }
                }
            }
        });
    }

    //第三方支付
    private void thirdPay(final PaymentType payment) {
        // No order is recorded here. The post body, built without a password, and the pay line go
        // to SalesThirdDialog with request code 103. onActivityResult records the order when that
        // activity returns RESULT_OK.
        Bundle bundle = new Bundle();
        BasicPay basicPay = new BasicPay();
        BasicPay.PaysBean paysBean = new BasicPay.PaysBean();
        paysBean.setPt(payment.getTypeId());
        paysBean.setPa(StringFormatUtils.ItemOut(payment.getMoney()));
        basicPay.setPays(paysBean);
        bundle.putSerializable("salesRecordPost", getSalesRecordPost(""));
        bundle.putSerializable("basicPay", basicPay);
        intent2ActivityForResult(SalesThirdDialog.class, 103, bundle);
    }

    /**
     * Combined payment passes the amount, member id and post body to SalesGroupDialog, which is
     * started without awaiting a result.
     */
    private void groupPay() {
        Bundle bundle = new Bundle();
        final RequestPayBean requestPayBean = new RequestPayBean();
        requestPayBean.setAmount(tvAmount.getDecimalValue());
        requestPayBean.setComposite(true);
        requestPayBean.setMemberId(memberId);
        bundle.putSerializable("requestPayBean", requestPayBean);
        bundle.putSerializable("salesRecordPost", getSalesRecordPost(""));
        intent2Activity(SalesGroupDialog.class, bundle);
    }

    /**
     * Builds the order body from the fields and the current UI. It is called both for direct
     * recording and for the dialogs, which get an empty password.
     */
    private SalesRecordPost getSalesRecordPost(String pwd) {
        SalesRecordPost salesRecordPost = new SalesRecordPost();
        salesRecordPost.setTicketId(ticketId);
        salesRecordPost.setMemberId(memberId);
        salesRecordPost.setMemberName(memberName);
        // The first operator id is the salesman; no operators gives 0.
        salesRecordPost.setSalesman(EmptyUtils.isNotEmpty(operatorIdList) ? operatorIdList.get(0) : 0);
        if (EmptyUtils.isNotEmpty(tvRemark.getText().toString())) {
            salesRecordPost.setRemark(tvRemark.getText().toString());
        }
        if (EmptyUtils.isNotEmpty(pwd)) {
            salesRecordPost.setPinauth(pwd);
        }
        if (EmptyUtils.isNotEmpty(date)) {
            // A chosen date is sent as that day at 00:00:00; otherwise no sale time is set.
            salesRecordPost.setSaleTime(date + " 00:00:00");
        }
        // The order amount is tvAmount's value, so it includes every deduction shown on screen.
        salesRecordPost.setAmounts(StringFormatUtils.ItemOut(tvAmount.getDecimalValue().doubleValue()));
        // Walk-in sales always send SMS; member sales follow the setting found by getMemberSms.
        salesRecordPost.setSendSms(isSendSms);
        if (EmptyUtils.isEmpty(memberId)) {
            salesRecordPost.setSendSms(true);
        }
        List<SalesRecordPost.ItemsBean> itemsBeanList = new ArrayList<>();
        for (int i = 0; i < buyCartList.size(); i++) {
            SalesRecordPost.ItemsBean itemsBean = new SalesRecordPost.ItemsBean();
            itemsBean.setPrice(buyCartList.get(i).getPrice());
            // When StringFormatUtils.isDigits rejects the formatted quantity, the line goes as one
            // unit. Its amount is discounted price times quantity truncated to long (e.g. 1.5 ×
            // 200 = 300), and the quantity is sent as measures.
            if (!StringFormatUtils.isDigits(StringFormatUtils.formatDouble(buyCartList.get(i).getNumber()))) {
                itemsBean.setQuantity(1);
                itemsBean.setAmounts(new Double(buyCartList.get(i).getDctprice() * buyCartList.get(i).getNumber()).longValue());
                itemsBean.setMeasures(StringFormatUtils.ItemOut(new BigDecimal(StringFormatUtils.formatDouble(buyCartList.get(i).getNumber()))).longValue());
            } else {
                long longValue = buyCartList.get(i).getDctprice();
                BigDecimal bigDecimal = new BigDecimal(buyCartList.get(i).getNumber());
                // Whole quantities: the amount is the truncated quantity times the discounted
                // price, e.g. 3 × 250 = 750, with the quantity sent as is.
                itemsBean.setAmounts(bigDecimal.longValue() * longValue);
                itemsBean.setQuantity(buyCartList.get(i).getNumber());
            }
            itemsBean.setItemId(buyCartList.get(i).getGoodsId());
            itemsBean.setSkuId(buyCartList.get(i).getSkuId());
            itemsBean.setRemark(buyCartList.get(i).getRemark());
            itemsBean.setDisplay(buyCartList.get(i).getName());
            itemsBean.setSpec("");
            itemsBean.setIsPoints(buyCartList.get(i).getIsPoints());
            itemsBean.setKes(buyCartList.get(i).getKes());
            itemsBean.setTimeCardSelect(buyCartList.get(i).getTimeCardSelect());
            itemsBean.setHolders(buyCartList.get(i).getHolders());
            itemsBeanList.add(itemsBean);
        }
        salesRecordPost.setItems(itemsBeanList);
        // Equities are attached only when at least one deduction entry exists.
        if (EmptyUtils.isNotEmpty(couponMap)) {
            salesRecordPost.setEquities(couponMap);
        }
        return salesRecordPost;
    }

    /**
     * Handles three event types: UpdateOperator reads operatorIdList, SalesPay reads model, date
     * and operatorIdList, and SalesSuccess reads model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.type) {
            case "UpdateOperator":
                operatorIdList = event.operatorIdList;
                break;
            case "SalesPay":
                date = event.date;
                operatorIdList = event.operatorIdList;
                PaymentType payment = (PaymentType) event.model;
                //第三方支付
                if (payment.isThirdParty()) {
                    // Routing order matters: third-party flags win over type ids, then "110" is
                    // combined payment and "3" is stored value.
                    thirdPay(payment);
                } else if ("110".equals(payment.getTypeId())) {//组合支付
                    groupPay();
                } else if ("3".equals(payment.getTypeId())) {
                    //储值支付判断余额是否够用
                    if (EmptyUtils.isNotEmpty(payment.getBalance())) {
                        // A stored-value balance that fails to parse is ignored and payment
                        // continues; otherwise a total above the converted balance stops here with
                        // a toast.
                        try {
                            double balance = StringFormatUtils.unloadPrice(Double.parseDouble(payment.getBalance()));
                            if (tvAmount.getDecimalValue() > balance) {
                                MyToastUtils.showShort("储值卡可用余额不足");
                                return;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    if ("1".equals(memberIsNeedPwd)) {//需要密码
                        showPassDialog(payment);
                    } else {//不需要密码
                        recordOrder(payment, "");
                    }
                } else if ("1".equals(memberIsNeedPwd) && couponMap.containsKey("211")) {//存在计次卡且需要输入密码
                    // Outside stored value, a password is asked only when the member needs one and
                    // a "211" time-card entry exists.
                    showPassDialog(payment);
                } else {//不存在计次卡或不需要密码
                    recordOrder(payment, "");
                }
                break;
            case "SalesSuccess":
                // A finished payment reported by event opens the success page with the given
                // SuccessBean.
                SalesSuccessFragment fm = new SalesSuccessFragment();
                SuccessBean successBean = (SuccessBean) event.model;
                Bundle bundle = new Bundle();
                bundle.putSerializable("successBean", successBean);
                fm.setArguments(bundle);
                loadRootFragment(R.id.flRightLayout, fm, false, true);
                break;
        }
    }

    /**
     * 1001 runs the setup, ROUND requests rounding, and TIME_CARD loads time cards; every message
     * is then passed on to the superclass.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                initVariables();
                bindData();
                break;
            case ROUND:
                // Sends tvMoney's value for rounding; a response without data leaves all fields as
                // they were.
                OkGoNewUtils.round(this, StringFormatUtils.ItemOut(new BigDecimal(StringFormatUtils.formatDouble(tvMoney.getDecimalValue()))), new ApiRespCallBack<ApiResp<Round>>() {
                    @Override
                    public void onSuccess(Response<ApiResp<Round>> response) {
                        if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                            // A successful response wipes every deduction entry. Example: amounts
                            // 10050 and rounds 10000 give a rounding of 50, shown converted by
                            // formatQuantity4 and stored under "2"; equal values hide the row.
                            couponMap.clear();
//判断抹零
                            if (response.body().getData().getAmounts() - response.body().getData().getRounds() == 0) {
                                llRound.setVisibility(View.GONE);
                                couponMap.remove("2");
                            } else {
                                llRound.setVisibility(View.VISIBLE);
                                tvRound.setDecimalValue(StringFormatUtils.formatQuantity4(Long.valueOf(response.body().getData().getAmounts() - response.body().getData().getRounds())));
                                getCouponMap(null, 0, response.body().getData().getAmounts() - response.body().getData().getRounds(), null, "2");
                            }
//设置实收
                            amount = StringFormatUtils.formatQuantity4(response.body().getData().getRounds());
//设置优惠券
                            couponAmount = 0;
                            // All other deductions are zeroed and their rows hidden, so the new
                            // rounded amount starts clean.
                            llCouponAmount.setVisibility(View.GONE);
//设置积分
                            pointAmount = 0;
                            pointAmountMost = 0;
                            llPointAmount.setVisibility(View.GONE);
//设置优惠
                            editAmount = 0;
                            timeCardAmount = 0;
                            tvEditPrice.setText("");
                            updateAmount();
                            // Only while still added is SalesPayFragment loaded into the right
                            // pane, seeded with the member id and the new total as tempPrice.
                            if (SalesReceiptFragment.this.isAdded()) {
                                SalesPayFragment fm = new SalesPayFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("memberId", memberId);
                                bundle.putDouble("tempPrice", tvAmount.getDecimalValue());
                                fm.setArguments(bundle);
                                loadRootFragment(R.id.flRightLayout, fm, false, false);
                            }

                        }
                    }
                });
                break;
            case TIME_CARD:
                recordTimeCard();
                break;
        }
        return super.handleMessage(msg);
    }

    //计次卡
    private void recordTimeCard() {
        // fee is tvMoney's value formatted as a price and then converted by ItemOut. Cards are
        // appended, not replaced, and handed to receiptAdapter.notifyThis; an empty response
        // changes nothing.
        Map<String, Object> map = new HashMap<>();
        map.put("fee", StringFormatUtils.ItemOut(new BigDecimal(StringFormatUtils.formatPrice(tvMoney.getDecimalValue()))));
        map.put("memberId", memberId);
        OkGoUtils.salesTimeCard(this, map, new ApiRespCallBack<ApiResp<List<TimeCard>>>() {
            @Override
            public void onSuccess(Response<ApiResp<List<TimeCard>>> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    timeCardList.addAll(response.body().getData());
                    receiptAdapter.notifyThis(timeCardList);
                }
            }
        });
    }

    /**
     * Only request 103 with RESULT_OK is handled. The returned payType and payFee (default 0) form
     * a PaymentType that is recorded without a password.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 103) {
            String payType = data.getStringExtra("payType");
            double payFee = data.getDoubleExtra("payFee", 0);
            PaymentType payment = new PaymentType();
            payment.setTypeId(payType);
            payment.setMoney(payFee);
            recordOrder(payment, "");
        }
    }

    /**
     * Lets one goods line pick a time card. Each pick reserves times on the card, tags both card
     * and line with a shared kes, and rewrites the "211" entries and the time-card deduction.
     */
    private void timeCardPop(final SalesGoods goods, final List<TimeCard> timeCard) {
// 一个自定义的布局，作为显示的内容
        timeCardPop = new PopupWindow(mContext);
        View view = this.getLayoutInflater().inflate(R.layout.pop_sales_time_card, null);
        LinearLayout llPopup = (LinearLayout) view.findViewById(R.id.ll_popup);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        ImageView ivPop = (ImageView) view.findViewById(R.id.ivPop);
        RecyclerView rvTimeCard = (RecyclerView) view.findViewById(R.id.rvTimeCard);
//设置计次卡适配器
        LinearLayoutManager contentManager = new LinearLayoutManager(mContext);
        contentManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimeCard.setLayoutManager(contentManager);
        rvTimeCard.setNestedScrollingEnabled(false);
        final SalesTimeCardAdapter adapter = new SalesTimeCardAdapter(timeCard);
        rvTimeCard.setAdapter(adapter);
        timeCardPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        timeCardPop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        timeCardPop.setBackgroundDrawable(new BitmapDrawable());
// 设置弹出窗体可点击
        timeCardPop.setFocusable(true);
        timeCardPop.setOutsideTouchable(true);
        timeCardPop.setContentView(view);
//显示的动画
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in);
        // Slides the popup content in as it opens.
        llPopup.startAnimation(animation);
// 设置好参数之后再show
        timeCardPop.showAtLocation(lvGoods, Gravity.BOTTOM, 0, 0);
        // Shows the goods name and its formatted quantity.
        tvName.setText(goods.getName() + "   x " + StringFormatUtils.formatDouble(goods.getNumber()));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Forbidden cards, whose times fall short of some cart line's quantity, only show
                // a toast.
                if (timeCard.get(i).isForbid()) {
                    MyToastUtils.showShort("该计次卡可用次数已不足");
                } else {
                    // This line's earlier "211" entry, found by its kes, is removed before the new
                    // choice is written.
                    if (EmptyUtils.isNotEmpty(couponMap.get("211"))) {
                        List<SalesRecordPost.EquitiesBean> list = (List<SalesRecordPost.EquitiesBean>) couponMap.get("211");
                        for (int j = 0; j < list.size(); j++) {
                            if (EmptyUtils.isNotEmpty(goods.getKes()) && goods.getKes().equals(list.get(j).getKes())) {
                                list.remove(j);
                                couponMap.put("211", list);
                            }
                        }
                    }

                    // Tapping the selected card releases it: the tags are cleared, the select flag
                    // goes to -1, and its times come back, e.g. 3 + 2 = 5 for a quantity of 2.
                    if (timeCard.get(i).isSelected()) {
                        timeCard.get(i).setSelected(false);
                        timeCard.get(i).setKes("");
//设置商品的标识码
                        goods.setKes("");
                        goods.setTimeCardSelect(-1);
                        timeCard.get(i).setTimes(timeCard.get(i).getTimes() + goods.getNumber());
                    } else {
                        // Switching cards first releases any other selected card in this popup and
                        // returns its reserved times.
                        for (int j = 0; j < timeCard.size(); j++) {
                            if (timeCard.get(j).isSelected()) {
                                timeCard.get(j).setSelected(false);
                                timeCard.get(j).setKes("");
//设置商品的标识码
                                goods.setKes("");
                                goods.setTimeCardSelect(-1);
                                timeCard.get(j).setTimes(timeCard.get(j).getTimes() + goods.getNumber());
                            }
                        }
                        timeCard.get(i).setSelected(true);
                        // The current time in milliseconds becomes the kes shared by card, line
                        // and entry. The card then reserves the line quantity, e.g. times 5 and
                        // quantity 2 leave 3.
                        timeCard.get(i).setKes(System.currentTimeMillis() + "");
//设置商品的标识码
                        goods.setKes(timeCard.get(i).getKes());
                        goods.setTimeCardSelect(0);
                        timeCard.get(i).setTimes(timeCard.get(i).getTimes() - goods.getNumber());
                    }
                    adapter.notifyDataSetChanged();

                    // Each card still selected here adds an entry with the card id, the line
                    // quantity as count, the line's discounted price as value, and the card's kes.
                    for (int j = 0; j < timeCard.size(); j++) {
                        if (timeCard.get(j).isSelected()) {
                            List<SalesRecordPost.EquitiesBean> list = new ArrayList<>();
                            if (EmptyUtils.isNotEmpty(couponMap.get("211"))) {
                                list = (List<SalesRecordPost.EquitiesBean>) couponMap.get("211");
                            }
                            SalesRecordPost.EquitiesBean bean = new SalesRecordPost.EquitiesBean();
                            bean.setKid(timeCard.get(j).getCardId());
                            bean.setCt(goods.getNumber());
                            bean.setWa(goods.getDctprice());
                            bean.setTailer(timeCard.get(j).getTailer());
                            bean.setType("211");
                            bean.setKes(timeCard.get(j).getKes());
                            list.add(bean);
                            couponMap.put("211", list);
                        }
                    }
//更新金额
                    List<SalesRecordPost.EquitiesBean> list = (List<SalesRecordPost.EquitiesBean>) couponMap.get("211");
                    if (EmptyUtils.isNotEmpty(list)) {
                        timeCardAmount = 0;
                        for (int j = 0; j < list.size(); j++) {
                            // Example: entries whose converted values are 30 with count 2 and 10
                            // with count 1 give a time-card deduction of 70.
                            timeCardAmount = timeCardAmount + StringFormatUtils.formatQuantity4(list.get(j).getWa()) * list.get(j).getCt();
                        }
                        // Same formula as updateAmount, applied inline, followed by the broadcast
                        // and the presentation update.
                        tvAmount.setDecimalValue(amount - couponAmount - pointAmount - editAmount - timeCardAmount);
                        EventBus.getDefault().post(new SalesPayFragment.MessageEvent("UpdatePayment", memberId, tvAmount.getDecimalValue()));
                        changeMenu(couponAmount, pointAmount, "" + editAmount);
                    } else {
                        // With no time-card entries left, the deduction is cleared before
                        // updateAmount recomputes the total.
                        timeCardAmount = 0;
                        updateAmount();
                    }
                }
            }
        });

        // The close icon and the confirm button both only dismiss; selections are already applied
        // on each tap.
        ivPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeCardPop.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeCardPop.dismiss();
            }
        });

    }

    /**
     * Event carrier for this page; which fields are filled depends on the constructor used.
     */
    public static class MessageEvent {
        public String type;
        public BaseModel model;
        public String date;
        public List<Integer> operatorIdList;

        public MessageEvent(String type, BaseModel model) {
            this.type = type;
            this.model = model;
        }

        public MessageEvent(String type, List<Integer> operatorIdList) {
            this.type = type;
            this.operatorIdList = operatorIdList;
        }

        public MessageEvent(String type, BaseModel model, String date, List<Integer> operatorIdList) {
            this.type = type;
            this.model = model;
            this.date = date;
            this.operatorIdList = operatorIdList;
        }
    }
}
