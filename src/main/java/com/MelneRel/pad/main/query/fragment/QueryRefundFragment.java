/*
 * Lets the user return lines of one sale and pay the money back. The order arrives as a fragment
 * argument, and its own item list backs the adapter, so taps on a line change selected and
 * willRefundQuantity directly on the order's items. After each tap the total is recounted and the
 * pay type grid is hidden. Confirming asks the server for refund pay types for the current total
 * and shows them. Tapping one posts the refund, then the refund code, and finally an event for the
 * query list.
 */
package com.MelneRel.pad.main.query.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseFragment;
import com.MelneRel.pad.main.query.adapter.QueryRefundAdapter;
import com.MelneRel.pad.main.query.model.QueryDetail;
import com.MelneRel.pad.main.query.model.RefundPost;
import com.MelneRel.pad.main.sales.adapter.SalesPayAdapter;
import com.MelneRel.pad.main.sales.model.PaymentType;
import com.MelneRel.pad.main.sales.model.RequestPayBean;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.networkapi.ApiRespCallBack;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.utils.MyToastUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Funtion：退货
 * Lines of the order posted by QueryDetailFragment ("queryDetail"), each with its refundable
 * quantity already set: tap 退款 on a line, set the quantity, confirm, pick the pay type the money
 * goes back by. Tells QueryFragment "RefundComplete" when the refund is recorded.
 */
public class QueryRefundFragment extends BaseFragment {
    @BindView(R.id.rvRefund)
    RecyclerView rvRefund;
    @BindView(R.id.gvRefundPay)
    GridView gvRefundPay;
    @BindView(R.id.etRefundRemark)
    EditText etRefundRemark;
    @BindView(R.id.tvRefundAmount)
    ParfoisDecimalTextView tvRefundAmount;

    private QueryDetail queryDetail;//退货的订单
    private List<QueryDetail.ItemsBean> refundList;//订单商品
    private QueryRefundAdapter refundAdapter;
    private List<PaymentType> payTypeList;//退款方式
    private SalesPayAdapter payAdapter;
    private double refundAmount;//退款金额

    @Override
    public View onCreateView() {
        setRootView(R.layout.fm_query_refund);
        ButterKnife.bind(this, mRootView);
        // initVariables must run before bindData, which attaches the adapters it builds, and both
        // follow ButterKnife.bind because bindData uses the bound views.
        initVariables();
        bindData();
        return mRootView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch unhandled here.
        return false;
    }

    @Override
    protected void initVariables() {
        // The arguments must carry a QueryDetail under "queryDetail", and a missing entry leaves
        // null, which makes the next line throw.
        queryDetail = (QueryDetail) getArguments().getSerializable("queryDetail");
        // No copy is made: refundList, the adapter and getRefundItems all work on the order's own
        // item objects.
        refundList = queryDetail.getItems();
        refundAdapter = new QueryRefundAdapter(refundList);
        // Stays empty until a confirm is answered with pay types.
        payTypeList = new ArrayList<>();
        payAdapter = new SalesPayAdapter(mContext, payTypeList);
    }

    @Override
    protected void bindData() {
        rvRefund.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvRefund.setAdapter(refundAdapter);
        gvRefundPay.setAdapter(payAdapter);

        refundAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                QueryDetail.ItemsBean item = refundList.get(position);
                // What is left to refund of the line: sold quantity less what was given back before.
                double leftQty = item.getQuantity() - item.getHasRefundQuantity();
                switch (view.getId()) {
                    case R.id.tvRefund:
                        // Selecting keeps whatever willRefundQuantity the line already holds, and
                        // nothing here sets it.
                        item.setSelected(true);
                        break;
                    case R.id.ivSubtract:
                        // Going below one unit takes the line out of the refund again.
                        if (item.getWillRefundQuantity() > 1) {
                            item.setWillRefundQuantity(item.getWillRefundQuantity() - 1);
                        } else {
                            item.setSelected(false);
                            // Resetting to leftQty means a later 退款 tap starts from the whole
                            // remainder: with quantity 5 and 2 refunded before, stepping 3, 2, 1
                            // and tapping once more deselects the line and sets it back to 3.
                            item.setWillRefundQuantity(leftQty);
                        }
                        break;
                    case R.id.ivAdd:
                        // The add step never passes leftQty: at 3 of a remainder of 3, the tap
                        // only shows the 超过可退数量 (over the refundable quantity) toast.
                        if (item.getWillRefundQuantity() + 1 <= leftQty) {
                            item.setWillRefundQuantity(item.getWillRefundQuantity() + 1);
                        } else {
                            MyToastUtils.showShort("超过可退数量");
                        }
                        break;
                }
                // Every child tap, including ids not handled above, redraws the list and recounts,
                // which also hides any shown pay types.
                refundAdapter.notifyDataSetChanged();
                countRefundAmount();
            }
        });

        gvRefundPay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped pay type is taken from payTypeList, the list the grid's adapter
                // shows.
                refund(payTypeList.get(position));
            }
        });

        countRefundAmount();
    }

    /**
     * Sums the chosen lines at their paid price per unit. A change of the lines hides the pay
     * types, which were asked for the earlier amount.
     */
    private void countRefundAmount() {
        refundAmount = 0;
        for (QueryDetail.ItemsBean item : refundList) {
            // Lines marked refunded are skipped here and in getRefundItems alike, so the total
            // matches the lines that get posted.
            if (item.isSelected() && !item.isRefunded()) {
                // The line's paid money over its sold quantity gives a unit price, which is
                // multiplied by the chosen quantity: if formatQuantity4 turns realMoney into 30 on
                // a line of 3 with 2 chosen, 20 is added.
                refundAmount += StringFormatUtils.formatQuantity4(item.getRealMoney()) / item.getQuantity() * item.getWillRefundQuantity();
            }
        }
        tvRefundAmount.setDecimalValue(refundAmount);
        gvRefundPay.setVisibility(View.GONE);
    }

    private List<RefundPost.ItemsBean> getRefundItems() {
        List<RefundPost.ItemsBean> items = new ArrayList<>();
        for (QueryDetail.ItemsBean item : refundList) {
            if (item.isSelected() && !item.isRefunded()) {
                items.add(new RefundPost.ItemsBean(item.getItemId(), item.getSkuId(), item.getWillRefundQuantity()));
            }
        }
        return items;
    }

    @OnClick(R.id.tvRefundConfirm)
    public void onViewClicked(View view) {
        if (EmptyUtils.isEmpty(getRefundItems())) {
            MyToastUtils.showShort("请选择退货商品");
            return;
        }
        RequestPayBean payBean = new RequestPayBean();
        // The total from the last recount; any later line change hides the grid, so a pay type is
        // only picked for this amount.
        payBean.setAmount(refundAmount);
        OkGoNewUtils.getRefundPaymentType(this, payBean, new ApiRespCallBack<ApiResp<List<PaymentType>>>(true) {
            @Override
            protected void onStatesSuccess(ApiResp<List<PaymentType>> result) {
                payTypeList.clear();
                // A null or empty answer leaves the grid shown but empty.
                if (EmptyUtils.isNotEmpty(result.getData())) {
                    payTypeList.addAll(result.getData());
                }
                payAdapter.notifyDataSetChanged();
                gvRefundPay.setVisibility(View.VISIBLE);
            }
        });
    }

    private void refund(PaymentType payType) {
        RefundPost refundPost = new RefundPost();
        refundPost.setOrderNo(queryDetail.getOrderNo());
        // Items are gathered again at tap time from the current selection, and no amount is sent
        // with them.
        refundPost.setItems(getRefundItems());
        refundPost.setPayType(payType.getTypeId());
        refundPost.setRemark(etRefundRemark.getText().toString());
        OkGoNewUtils.refund(this, refundPost, new ApiRespCallBack<ApiResp>(true) {
            @Override
            protected void onStatesSuccess(ApiResp result) {
                MyToastUtils.showShort("退款成功");
                // The voucher of the refund is recorded next; the list reloads once that is answered.
                OkGoNewUtils.refundCode(QueryRefundFragment.this, queryDetail.getOrderNo(), new ApiRespCallBack<ApiResp>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        EventBus.getDefault().post(new QueryFragment.MessageEvent("RefundComplete"));
                    }
                });
            }
        });
    }
}
