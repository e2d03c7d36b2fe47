/*
 * Lets the user split one sale amount across payment types and then record and pay the order.
 * Payment types are fetched into paymentList, which the adapter shares. Row taps open an amount
 * dialog, and updatePayment keeps at most two selected types whose amounts add up to the total;
 * updateMoney then redraws the list and summary text. The confirm button validates the selection
 * and, if needed, verifies a password. It then either records the order and pays it (recordOrder
 * then createPay) or hands a GroupPay to SalesGroupThirdDialog (thirdPay).
 */
package com.MelneRel.pad.main.sales.widget;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseActivity;
import com.MelneRel.pad.main.sales.adapter.SalesGroupPayAdapter;
import com.MelneRel.pad.main.sales.fragment.SalesReceiptFragment;
import com.MelneRel.pad.main.sales.model.BasicPayResp;
import com.MelneRel.pad.main.sales.model.GroupPay;
import com.MelneRel.pad.main.sales.model.PaymentType;
import com.MelneRel.pad.main.sales.model.RequestPayBean;
import com.MelneRel.pad.main.sales.model.SalesRecordPost;
import com.MelneRel.pad.main.sales.model.SalesRecordResp;
import com.MelneRel.pad.main.sales.model.SuccessBean;
import com.MelneRel.pad.main.sales.model.VerfpwApiResp;
import com.MelneRel.pad.network.OkGoUtils;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.networkapi.ApiRespCallBack;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.utils.MyToastUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SalesGroupDialog extends BaseActivity {

    /**
     * Set to the running activity in onCreate and not cleared in this class, so it refers to the
     * latest instance created.
     */
    public static SalesGroupDialog instance = null;
    @BindView(R.id.tvAmount)
    ParfoisDecimalTextView tvAmount;
    @BindView(R.id.tvAmountChoose)
    TextView tvAmountChoose;
    @BindView(R.id.rvPayment)
    RecyclerView rvPayment;

    /**
     * Read from the extras; when a password was verified, its pinauth is written here before
     * recording or third-party payment.
     */
    private SalesRecordPost salesRecordPost;
    /**
     * Filled from the record-order response; its order number keys the group payment sent to
     * createPay.
     */
    private SalesRecordResp salesRecordResp;
    /**
     * Holds every type returned by the server; each type's selected flag and money live on these
     * objects, and the adapter renders this same list.
     */
    private List<PaymentType> paymentList;
    private SalesGroupPayAdapter paymentAdapter;
    /**
     * Read from the extras; its amount is the target total, the per-entry maximum and the
     * payment-type request body.
     */
    private RequestPayBean requestPayBean;
    /**
     * What remains of the total after the last entered amount, rounded to two decimals; it
     * prefills the amount dialog for a type that has no money yet. It starts at 0.
     */
    private double transmitMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sales_group);
        getWindow().setBackgroundDrawable(null);
        instance = this;
        // Views must be bound before initVariables uses rvPayment and bindData uses tvAmount.
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        try {
            salesRecordPost = (SalesRecordPost) getData().getSerializable("salesRecordPost");
            requestPayBean = (RequestPayBean) getData().getSerializable("requestPayBean");
        } catch (Exception e) {
            e.printStackTrace();
            MyToastUtils.showShort("组合支付参数有误");
            finish();
        }

        paymentList = new ArrayList<>();
        paymentAdapter = new SalesGroupPayAdapter(paymentList);
        rvPayment.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvPayment.setAdapter(paymentAdapter);
        transmitMoney = 0;

        paymentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Captured as final so the dialog's sure callback can update this type.
                final PaymentType paymentType = paymentList.get(position);
                SalesPriceDialog dialog = new SalesPriceDialog(mContext);
                SpannableStringBuilder span = new SpanUtils()
                        .append("请输入 ")
                        .append(paymentType.getTypeDescription())
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.red))
                        .append(" 收款金额")
                        .create();
                // Prefill uses the type's own amount if set, else the remainder; e.g. with a total
                // of 100 and another type set to 30, transmitMoney is 70 and "70" is offered. A
                // formatted "0" is shown as an empty field.
                String content = StringFormatUtils.formatDouble2(paymentType.getMoney() > 0 ? paymentType.getMoney() : transmitMoney);
                // No single entry may exceed the full amount.
                dialog.setMaxDouble(requestPayBean.getAmount());
                dialog.setTitleContent(span, "0".equals(content) ? "" : content);
                dialog.setOnSureListener(new SalesPriceDialog.OnSureListener() {
                    @Override
                    public void onSure(double inputDouble) {
                        updatePayment(inputDouble, paymentType);
                        updateMoney();
                    }
                });
                dialog.show();
            }
        });

        paymentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Passing 0 clears this type and, through updatePayment, gives any other selected
                // type the full amount.
                updatePayment(0, paymentList.get(position));
                updateMoney();
            }
        });
    }

    @Override
    protected void bindData() {
        // Shows the total first; the payment types load asynchronously afterwards.
        tvAmount.setDecimalValue(requestPayBean.getAmount());
        getPaymentType();
    }

    @OnClick({R.id.ivClose, R.id.btnPaymentGroupChooseSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                finish();
                break;
            // Checks run in order: non-empty selection, at most two types, stored-value balances,
            // at most one third-party type, exact total. Any failure shows a toast and stops.
            case R.id.btnPaymentGroupChooseSure:
                List<PaymentType> list = getPaymentList();
                if (EmptyUtils.isEmpty(list)) {
                    MyToastUtils.showShort("请选择组合支付方式");
                    break;
                }
                if (list.size() > 2) {
                    MyToastUtils.showShort("最多支持两种组合支付方式");
                    break;
                }
                //判断储值余额是否充足
                double money = 0;
                int thirdNum = 0;
                for (int i = 0; i < list.size(); i++) {
                    // A type with a balance string is checked against it after unloadPrice
                    // conversion; a balance that fails to parse skips the check.
                    if (EmptyUtils.isNotEmpty(list.get(i).getBalance())) {
                        try {
                            if (list.get(i).getMoney() > StringFormatUtils.unloadPrice(Double.parseDouble(list.get(i).getBalance()))) {
                                MyToastUtils.showShort("储值卡可用余额不足");
                                return;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    money += list.get(i).getMoney();
                    if (list.get(i).isThirdParty()) {
                        thirdNum++;
                    }

                }
                // thirdNum also chooses the later path: 0 records the order here, otherwise the
                // third-party dialog takes over.
                if (thirdNum >= 2) {
                    MyToastUtils.showShort("只能选择一种扫码收款方式");
                    break;
                }

                // The sum is rounded to two decimals before the exact comparison, so a floating
                // sum such as 33.33 + 66.67 compares equal to a total of 100.0.
                money = Double.parseDouble(StringFormatUtils.formatDouble2(money));
                if (money != requestPayBean.getAmount()) {
                    MyToastUtils.showShort("组合支付方式总金额不符");
                    return;
                }
                // A password is asked for if any selected type needs one; thirdNum is carried
                // along so the verified flow takes the same branch.
                boolean pass = false;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isNeedPassword()) {
                        pass = true;
                    }
                }
                if (pass) {
                    showPassDialog(thirdNum);
                } else {
                    if (thirdNum == 0) {
                        // An empty pwd means no pinauth is set on the post or the group payment.
                        recordOrder("");
                    } else {
                        thirdPay("");
                    }
                }
                break;
        }
    }

    private void getPaymentType() {
        OkGoNewUtils.getPaymentType(this, requestPayBean, new ApiRespCallBack<ApiResp<List<PaymentType>>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<List<PaymentType>>> response) {
                // A successful body replaces the list, clears every selection and converts each
                // money value with unloadPrice before redrawing; a null body leaves the list
                // unchanged.
                if (EmptyUtils.isNotEmpty(response.body())) {
                    paymentList.clear();
                    paymentList.addAll(response.body().getData());
                    for (int i = 0; i < paymentList.size(); i++) {
                        paymentList.get(i).setSelected(false);
                        paymentList.get(i).setMoney(StringFormatUtils.unloadPrice(paymentList.get(i).getMoney()));
                    }
                    updateMoney();
                }
            }
        });
    }

    /**
     * Records the order, then builds a GroupPay from the response's order number and the current
     * selection and pays it. A non-empty pwd goes on both the post and the GroupPay.
     */
    private void recordOrder(final String pwd) {
        if (EmptyUtils.isNotEmpty(pwd)) {
            salesRecordPost.setPinauth(pwd);
        }
        OkGoNewUtils.recordOrder(this, salesRecordPost, new ApiRespCallBack<ApiResp<SalesRecordResp>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<SalesRecordResp>> response) {
                if (EmptyUtils.isNotEmpty(response.body())) {
                    if (EmptyUtils.isNotEmpty(response.body().getData())) {
                        salesRecordResp = response.body().getData();

                        GroupPay groupPay = new GroupPay();
                        groupPay.setOrderNo(salesRecordResp.getOrderNo());
                        GroupPay.PaysBean paysBean = new GroupPay.PaysBean();
                        if (EmptyUtils.isNotEmpty(pwd)) {
                            groupPay.setPinauth(pwd);
                        }
                        // The outer pay entry carries type code "-1" and the full order amount.
                        // The split goes into pcb.cbi, one entry per selected type, with each
                        // money value converted by ItemOut.
                        paysBean.setPt("-1");
                        paysBean.setPa(salesRecordPost.getAmounts());
                        List<PaymentType> list = getPaymentList();
                        List<GroupPay.PaysBean.PcbBean.CbiBean> cbiBeanList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            GroupPay.PaysBean.PcbBean.CbiBean cbiBean = new GroupPay.PaysBean.PcbBean.CbiBean();
                            cbiBean.setPa(StringFormatUtils.ItemOut(list.get(i).getMoney()));
                            cbiBean.setPt(list.get(i).getTypeId());
                            cbiBean.setThirdParty(list.get(i).isThirdParty());
                            cbiBeanList.add(cbiBean);
                        }
                        GroupPay.PaysBean.PcbBean pcbBean = new GroupPay.PaysBean.PcbBean();
                        pcbBean.setCbi(cbiBeanList);
                        paysBean.setPcb(pcbBean);
                        groupPay.setPays(paysBean);

                        // createPay runs only when the response has data; otherwise nothing
                        // visible happens here.
                        createPay(groupPay);
                    }
                }
            }
        });
    }

    private void createPay(final GroupPay groupPay) {
        OkGoNewUtils.createGroupPay(this, groupPay, new ApiRespCallBack<ApiResp<BasicPayResp>>(true) {
            @Override
            public void onSuccess(final Response<ApiResp<BasicPayResp>> response) {
                if (EmptyUtils.isNotEmpty(response.body())) {
                    if (EmptyUtils.isNotEmpty(response.body().getData())) {
                        // Only SUCCESS and FAILED are handled; any other trade state leaves the
                        // dialog open without a message.
                        if ("SUCCESS".equals(response.body().getData().getTradeState())) {
                            SuccessBean successBean = new SuccessBean();
                            // The receipt is built from the post; ticket and member fields are
                            // copied only when non-empty.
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
                            // Each fee is converted back from the cbi amount with unloadPrice,
                            // mirroring the ItemOut conversion used when the entries were built.
                            for (int i = 0; i < groupPay.getPays().getPcb().getCbi().size(); i++) {
                                SuccessBean.payments payMents = new SuccessBean.payments();
                                payMents.setType(groupPay.getPays().getPcb().getCbi().get(i).getPt());
                                payMents.setFee(StringFormatUtils.unloadPrice(groupPay.getPays().getPcb().getCbi().get(i).getPa().longValue()));
                                paymentsList.add(payMents);
                            }
                            successBean.setPayments(paymentsList);
                            successBean.setOrderNo(response.body().getData().getOrderNo());
                            // The receipt fragment receives the result through EventBus under the
                            // "SalesSuccess" key, and this screen closes.
                            EventBus.getDefault().post(new SalesReceiptFragment.MessageEvent("SalesSuccess", successBean));
                            finish();
                        } else if ("FAILED".equals(response.body().getData().getTradeState())) {
                            if (EmptyUtils.isEmpty(response.body().getData().getMessage())) {
                                MyToastUtils.showShort("支付失败，请重试");
                            } else {
                                MyToastUtils.showShort(response.body().getData().getMessage());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * No order is recorded here. The same split GroupPay as in recordOrder is built, without an
     * order number or pinauth, and passed with the post to SalesGroupThirdDialog.
     */
    private void thirdPay(String pwd) {
        Bundle bundle = new Bundle();
        GroupPay groupPay = new GroupPay();
        GroupPay.PaysBean paysBean = new GroupPay.PaysBean();
        paysBean.setPt("-1");
        paysBean.setPa(salesRecordPost.getAmounts());
        List<PaymentType> list = getPaymentList();
        List<GroupPay.PaysBean.PcbBean.CbiBean> cbiBeanList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            GroupPay.PaysBean.PcbBean.CbiBean cbiBean = new GroupPay.PaysBean.PcbBean.CbiBean();
            cbiBean.setPa(StringFormatUtils.ItemOut(list.get(i).getMoney()));
            cbiBean.setPt(list.get(i).getTypeId());
            cbiBean.setThirdParty(list.get(i).isThirdParty());
            cbiBeanList.add(cbiBean);
        }
        if (EmptyUtils.isNotEmpty(pwd)) {
            // Written before the post is put in the bundle so the serialized extra carries the
            // pinauth.
            salesRecordPost.setPinauth(pwd);
        }

        GroupPay.PaysBean.PcbBean pcbBean = new GroupPay.PaysBean.PcbBean();
        pcbBean.setCbi(cbiBeanList);
        paysBean.setPcb(pcbBean);
        groupPay.setPays(paysBean);
        bundle.putSerializable("salesRecordPost", salesRecordPost);
        bundle.putSerializable("groupPay", groupPay);
        intent2Activity(SalesGroupThirdDialog.class, bundle);
    }


    private void showPassDialog(final int thirdNum) {
        final SalesPasswordDialog passDialog = new SalesPasswordDialog(mContext, R.style.CustomProgressDialog);
        passDialog.setcontent("输入密码", "请输入密码", 6, 0);
        // The first listener only dismisses. The second rejects a blank trimmed input, otherwise
        // verifies it and dismisses.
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
                    qrcodeSalesverfpw(pwd, salesRecordPost.getMemberId(), thirdNum);
                    passDialog.dismiss();
                } else {
                    MyToastUtils.showShort("密码不能为空");
                }
            }
        });
        passDialog.show();
    }

    private void qrcodeSalesverfpw(final String cardPassword, String memberId, final int thirdNum) {
        OkGoUtils.Salesverfpw(this, cardPassword, memberId, new ApiRespCallBack<ApiResp<VerfpwApiResp>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<VerfpwApiResp>> response) {
                if (EmptyUtils.isNotEmpty(response.body())) {
                    // On stat 1, the flow continues with the pinauth returned by the server, not
                    // the typed password, on the branch chosen by thirdNum. Otherwise the server
                    // message is shown and the dialog reopens for another try.
                    if (response.body().getData().getStat() == 1) {
                        if (thirdNum == 0) {
                            recordOrder(response.body().getData().getPinauth());
                        } else {
                            thirdPay(response.body().getData().getPinauth());
                        }
                    } else {
                        MyToastUtils.showShort(response.body().getData().getMsg());
                        showPassDialog(thirdNum);
                    }

                }
            }
        });
    }

    /**
     * Keeps at most two selected types that sum to the total. Example with a total of 100: Cash
     * holds 100 and the user enters 30 for Card, so transmitMoney is 70. The loop finds Cash as
     * temp and clears every type; Cash then gets 70 and Card gets 30, both selected. If several
     * other types are selected, the last one in list order becomes temp. Entering the full 100
     * leaves a remainder of 0, so the partner is deselected. Entering 0 deselects the tapped type.
     */
    private void updatePayment(double money, PaymentType paymentType) {
        transmitMoney = Double.parseDouble(StringFormatUtils.formatDouble2(requestPayBean.getAmount() - money));

        //只支持两种支付方式组合
        PaymentType temp = null;
        for (PaymentType type : paymentList) {
            // Types are matched by typeId, so the tapped type itself is never taken as the
            // partner.
            if (type.isSelected() && !type.getTypeId().equals(paymentType.getTypeId())) {
                temp = type;
            }
            type.setSelected(false);
            type.setMoney(0);
        }
        if (EmptyUtils.isNotEmpty(temp)) {
            temp.setSelected(transmitMoney > 0);
            temp.setMoney(transmitMoney);
        }
        paymentType.setSelected(money > 0);
        paymentType.setMoney(money);
    }

    private void updateMoney() {
        // Redraws the rows first, then rebuilds the summary text from the selected types'
        // descriptions joined by "、".
        paymentAdapter.notifyDataSetChanged();
        StringBuilder desc = new StringBuilder("");
        for (PaymentType type : paymentList) {
            if (type.isSelected()) {
                desc.append(type.getTypeDescription()).append("、");
            }
        }
        if (desc.length() > 0) {
            // Removes only the trailing separator; with nothing selected the text becomes empty.
            desc.deleteCharAt(desc.length() - 1);
        }
        tvAmountChoose.setText(desc.toString());
    }

    private List<PaymentType> getPaymentList() {
        // Returns a new list each call, in paymentList order, but its elements are the shared
        // PaymentType objects, so changing them changes the screen state.
        List<PaymentType> list = new ArrayList<>();
        for (PaymentType type : paymentList) {
            if (type.isSelected()) {
                list.add(type);
            }
        }
        return list;
    }

}
