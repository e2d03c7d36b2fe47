/*
 * Shows a paged sales list for a chosen date range beside summary panels for sales, refunds, cost,
 * profit and per-payment totals, and hosts detail, refund and web child screens. onCreateView
 * posts message 101, and handleMessage answers it by running initVariables and then bindData,
 * which wires the listeners and loads the first page. Date choices from the popup, the range
 * dialog or EventBus events all pass through changeDateRefresh. That method writes the shared
 * queryMap (report range) and queryListPost (list range), then reloads both reports and page 1.
 * Cost and profit stay masked as "***" until a checkbox or row tap reveals them from the cached
 * queryReport.
 */
package com.MelneRel.pad.main.query.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseFragment;
import com.MelneRel.pad.base.BaseModel;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.goods.fragment.WebFragment;
import com.MelneRel.pad.main.goods.widget.SpinnerPopup;
import com.MelneRel.pad.main.login.activity.MainActivity;
import com.MelneRel.pad.main.query.adapter.QueryAdapter;
import com.MelneRel.pad.main.query.model.QueryListPost;
import com.MelneRel.pad.main.query.model.QueryListResp;
import com.MelneRel.pad.main.query.model.QueryReport;
import com.MelneRel.pad.main.query.model.TradeReport;
import com.MelneRel.pad.main.query.widget.DateBetweenPopup;
import com.MelneRel.pad.network.OkGoUtils;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.networkapi.ApiRespCallBack;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.utils.DateUtils;
import com.MelneRel.pad.utils.DialogUtils;
import com.MelneRel.pad.utils.FontTypefaceUtils;
import com.MelneRel.pad.utils.MyTextWatcher;
import com.MelneRel.pad.utils.MyToastUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment whose views are injected by ButterKnife in onCreateView, before any handler message can
 * touch them.
 */
public class QueryFragment extends BaseFragment {

    @BindView(R.id.tvReturn)
    TextView tvReturn;
    @BindView(R.id.tvPrintReceipt)
    TextView tvPrintReceipt;
    @BindView(R.id.tvOrder)
    TextView tvOrder;
    @BindView(R.id.tvQuery)
    TextView tvQuery;

    @BindView(R.id.tvSalesTitle)
    TextView tvSalesTitle;
    @BindView(R.id.tvSalesSum)
    ParfoisDecimalTextView tvSalesSum;
    @BindView(R.id.cbCostVisible)
    CheckBox cbCostVisible;
    @BindView(R.id.tvCostSum)
    ParfoisDecimalTextView tvCostSum;
    @BindView(R.id.tvQuantitySum)
    TextView tvQuantitySum;
    @BindView(R.id.cbProfitVisible)
    CheckBox cbProfitVisible;
    @BindView(R.id.tvProfitSumTitle)
    TextView tvProfitSumTitle;
    @BindView(R.id.tvProfitSum)
    TextView tvProfitSum;
    @BindView(R.id.tvRefundSum)
    ParfoisDecimalTextView tvRefundSum;
    @BindView(R.id.tvCash)
    ParfoisDecimalTextView tvCash;
    @BindView(R.id.rlCash)
    RelativeLayout rlCash;
    @BindView(R.id.tvAli)
    ParfoisDecimalTextView tvAli;
    @BindView(R.id.rlAli)
    RelativeLayout rlAli;
    @BindView(R.id.tvWechat)
    ParfoisDecimalTextView tvWechat;
    @BindView(R.id.rlWechat)
    RelativeLayout rlWechat;
    @BindView(R.id.tvCard)
    ParfoisDecimalTextView tvCard;
    @BindView(R.id.rlCard)
    RelativeLayout rlCard;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.rvQuery)
    RecyclerView rvQuery;
    @BindView(R.id.refreshQueryList)
    SmartRefreshLayout refreshQueryList;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;

    /**
     * Last non-empty payment breakdown received by getTradeReport.
     */
    private TradeReport tradeReport;
    /**
     * Last summary received by getQueryReport; the cost and profit toggles read from it, so
     * revealing them needs no new request.
     */
    private QueryReport queryReport;
    /**
     * Message code for the debounced search reload; handleMessage matches on it.
     */
    private final int SEARCH_QUERY = 1001;

    /**
     * Payload posted to this fragment over EventBus; onMessageEvent dispatches on type, and each
     * constructor fills only the fields its event types read.
     */
    public static class MessageEvent {
        public String type;
        public BaseModel model;
        public String startDate, endDate;

        /**
         * Type-only form, used by events such as "RemoveListSelected", "SaleSuccessLook" and
         * "RefundComplete".
         */
        public MessageEvent(String type) {
            this.type = type;
        }

        /**
         * Carries a model; the "Refund" branch passes it on as the refund screen's "queryDetail"
         * argument.
         */
        public MessageEvent(String type, BaseModel model) {
            this.type = type;
            this.model = model;
        }

        /**
         * Carries a date range; the "LookSalesInfo" branch passes both strings unchanged to
         * changeDateRefresh.
         */
        public MessageEvent(String type, String startDate, String endDate) {
            this.type = type;
            this.startDate = startDate;
            this.endDate = endDate;
        }
    }

    /**
     * Date-only range ("startDate"/"endDate") sent with both report requests; getQueryReport and
     * getTradeReport default it to today when it is empty.
     */
    private Map<String, String> queryMap;
    /**
     * List request body, reused across calls, so a chosen time range persists until
     * changeDateRefresh replaces it.
     */
    private QueryListPost queryListPost;
    /**
     * Rows behind queryAdapter, mutated in place on refresh and load-more and then redrawn with
     * notifyDataSetChanged.
     */
    private List<QueryListResp.ItemsBeanX> queryList;
    private QueryAdapter queryAdapter;
    /**
     * One-based page number; getQueryList copies it into the request on every call.
     */
    private int page;
    /**
     * Set after the first cached list response has been applied, so later cache hits are ignored
     * for this fragment's lifetime.
     */
    private boolean isInitCacheGetQueryList = false;
    /**
     * Created on first use by showQueryDatePopup and reused afterwards.
     */
    private SpinnerPopup datePopup;

    /**
     * Only inflates and binds views here; the rest of the setup is sent as message 101 from a
     * background thread, so initVariables and bindData run later through handleMessage.
     */
    @Override
    public View onCreateView() {
        setRootView(R.layout.fm_query);
        ButterKnife.bind(this, mRootView);

        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(101);
            }
        }).start();

        return mRootView;
    }

    /**
     * EventBus delivers MessageEvent to this fragment only between onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each time the fragment becomes visible again, it reloads page 1 with isFirst set and
     * refreshes both reports, so data changed elsewhere shows up.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            page = 1;
            getQueryList(true, true);
            getQueryReport();
            getTradeReport();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.setOnTouchListener(this);
        return false;
    }

    /**
     * Runs once from handleMessage case 101, before bindData, which needs the adapter and
     * collections created here.
     */
    @Override
    protected void initVariables() {
        queryListPost = new QueryListPost();
        queryList = new ArrayList<>();
        // The adapter is built over queryList, which the request callbacks then fill and clear in
        // place.
        queryAdapter = new QueryAdapter(queryList);
        queryMap = new HashMap<>();

        page = 1;

        FontTypefaceUtils.openSansBold(tvSalesSum);
        FontTypefaceUtils.openSansBold(tvRefundSum);
        FontTypefaceUtils.openSansBold(tvCostSum);
        FontTypefaceUtils.openSansBold(tvProfitSum);

        FontTypefaceUtils.OpenSansRegular(tvCash);
        FontTypefaceUtils.OpenSansRegular(tvAli);
        FontTypefaceUtils.OpenSansRegular(tvWechat);
        FontTypefaceUtils.OpenSansRegular(tvCard);
    }

    @Override
    protected void bindData() {
        // Vertical, non-reversed list.
        rvQuery.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvQuery.setAdapter(queryAdapter);

        // Debounce: each keystroke cancels any pending SEARCH_QUERY and reposts it 500 ms later,
        // so a burst of typing triggers a single page-1 reload half a second after the last
        // change.
        etSearch.addTextChangedListener(new MyTextWatcher(etSearch, ivClear) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                mHandler.removeMessages(SEARCH_QUERY);
                mHandler.sendEmptyMessageDelayed(SEARCH_QUERY, 500);
            }
        });

        // Row tap: blocked with a dialog unless the cached permissions contain
        // "sale-queries.sales.view"; otherwise the row is highlighted and its order number is
        // shown in the detail pane.
        queryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, final View view, final int position) {
                hideSoftInput();
                if (!AppRunCache.containsPermissions("sale-queries.sales.view")) {
                    DialogUtils.dialogMsgShow(mContext, "您暂无此项操作的权限！");
                    return;
                }
                queryAdapter.setIndex(position);
                // With no detail child open, a new QueryDetailFragment is loaded; with one already
                // open, the order number is posted to it over EventBus so the existing screen
                // updates in place.
                if (EmptyUtils.isEmpty(findChildFragment(QueryDetailFragment.class))) {
                    showQueryDetail(queryList.get(position).getOrderNo());
                } else {
                    tvPrintReceipt.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new QueryDetailFragment.MessageEvent("QueryDetail", queryList.get(position).getOrderNo()));
                }
            }
        });

        // Pull-to-refresh restarts at page 1 and replaces the rows; load-more moves to the next
        // page and appends.
        refreshQueryList.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getQueryList(true, false);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                getQueryList(false, false);
            }
        });

        // When checked, the cost total is revealed from queryReport; a missing report or cost
        // value shows the no-permission toast and keeps the mask.
        cbCostVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked())
                    if (EmptyUtils.isNotEmpty(queryReport) && EmptyUtils.isNotEmpty(queryReport.getCostSum()))
                        tvCostSum.setDecimalValue(StringFormatUtils.formatQuantity4(queryReport.getCostSum()));
                    else {
                        MyToastUtils.showShort("您暂无此项操作的权限！");
                        tvCostSum.setText("***");
                    }
                else
                    tvCostSum.setText("***");
            }
        });
        // Same rule as the cost toggle, but the profit title row is also shown or hidden along
        // with the value.
        cbProfitVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    if (EmptyUtils.isNotEmpty(queryReport) && EmptyUtils.isNotEmpty(queryReport.getProfitSum())) {
                        tvProfitSumTitle.setVisibility(View.VISIBLE);
                        tvProfitSum.setText(StringFormatUtils.formatPrice(StringFormatUtils.formatQuantity4(queryReport.getProfitSum())));
                    } else {
                        MyToastUtils.showShort("您暂无此项操作的权限！");
                        tvProfitSumTitle.setVisibility(View.GONE);
                        tvProfitSum.setText("***");
                    }
                } else {
                    tvProfitSumTitle.setVisibility(View.GONE);
                    tvProfitSum.setText("***");
                }
            }
        });


        // First load, run with isFirst true so onFinish can show the permission dialog once rows
        // arrive.
        getQueryList(true, true);
    }

    /**
     * Click handler for the top-bar buttons, the empty-list add button and the cost and profit
     * rows.
     */
    @OnClick({R.id.tvReturn, R.id.tvOrder, R.id.tvPrintReceipt, R.id.btnSalesListEmptyAdd, R.id.rlProfit, R.id.rlCost, R.id.tvQuery})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvQuery:
                showQueryDatePopup();
                break;
            // Leaves the refund screen: pops the child stack twice, then restores the default top
            // bar.
            case R.id.tvReturn:
                popChild();
                popChild();
                changeTopBtn(0);
                break;
            case R.id.tvOrder:
                // Removes any existing WebFragment, including that one, before loading a fresh one
                // with its URL arguments into flQueryReplace.
                popTo(WebFragment.class, true);
                WebFragment fm = new WebFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("BaseUrl", "http://h5.shop.example/");
                bundle.putSerializable("Url", "http://h5.shop.example/account-statement");
                fm.setArguments(bundle);
                loadRootFragment(R.id.flQueryReplace, fm, true, false);
                break;
            case R.id.tvPrintReceipt:
                // Printing is handled by the open detail screen, which listens for this event.
                EventBus.getDefault().post(new QueryDetailFragment.MessageEvent("Print"));
                break;
            case R.id.btnSalesListEmptyAdd:
                EventBus.getDefault().post(new MainActivity.MessageEvent("SkipToSales"));
                break;
            // The row tap flips the checkbox itself and repeats its listener's logic, because
            // setChecked does not fire the checkbox's OnClickListener.
            case R.id.rlCost:
                if (!cbCostVisible.isChecked()) {
                    cbCostVisible.setChecked(true);
                    if (EmptyUtils.isNotEmpty(queryReport) && EmptyUtils.isNotEmpty(queryReport.getCostSum()))
                        tvCostSum.setDecimalValue(StringFormatUtils.formatQuantity4(queryReport.getCostSum()));
                    else {
                        MyToastUtils.showShort("您暂无此项操作的权限！");
                        tvCostSum.setText("***");
                    }
                } else {
                    cbCostVisible.setChecked(false);
                    tvCostSum.setText("***");
                }
                break;
            // Mirrors the rlCost branch for profit, also toggling the profit title row.
            case R.id.rlProfit:
                if (!cbProfitVisible.isChecked()) {
                    cbProfitVisible.setChecked(true);
                    if (EmptyUtils.isNotEmpty(queryReport) && EmptyUtils.isNotEmpty(queryReport.getProfitSum())) {
                        tvProfitSumTitle.setVisibility(View.VISIBLE);
                        tvProfitSum.setText(StringFormatUtils.formatPrice(StringFormatUtils.formatQuantity4(queryReport.getProfitSum())));
                    } else {
                        MyToastUtils.showShort("您暂无此项操作的权限！");
                        tvProfitSumTitle.setVisibility(View.GONE);
                        tvProfitSum.setText("***");
                    }
                } else {
                    cbProfitVisible.setChecked(false);
                    tvProfitSumTitle.setVisibility(View.GONE);
                    tvProfitSum.setText("***");
                }
                break;
        }
    }

    /**
     * Type 0 is the list mode (date picker and order button shown); any other value is refund
     * mode, where only the return button shows.
     */
    private void changeTopBtn(int type) {
        if (type == 0) {
            tvQuery.setVisibility(View.VISIBLE);
            tvReturn.setVisibility(View.GONE);
            tvOrder.setVisibility(View.VISIBLE);
        } else {
            tvQuery.setVisibility(View.GONE);
            tvReturn.setVisibility(View.VISIBLE);
            tvOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Loads one page of 20 rows. With no range set yet, it uses today from 00:00:00 to 23:59:59.
     * isRefresh decides between replace and append and which refresh animation ends; isFirst only
     * controls the permission dialog.
     */
    private void getQueryList(boolean isRefresh, boolean isFirst) {
        queryListPost.setPageIndex(page);
        queryListPost.setPageSize(20);
        if (EmptyUtils.isEmpty(queryListPost.getStartTime()) || EmptyUtils.isEmpty(queryListPost.getEndTime())) {
            queryListPost.setStartTime(DateUtils.getCurrentDateString("yyyy-MM-dd 00:00:00"));
            queryListPost.setEndTime(DateUtils.getCurrentDateString("yyyy-MM-dd 23:59:59"));
        }
        OkGoNewUtils.getQueryList(this, queryListPost, new ApiRespCallBack<ApiResp<QueryListResp>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<QueryListResp>> response) {
                // Runs before the empty-data check, so a refresh that returns nothing still clears
                // the old rows.
                if (isRefresh)
                    queryList.clear();
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData()) && EmptyUtils.isNotEmpty(response.body().getData().getItems())) {
                    queryList.addAll(response.body().getData().getItems());
                    // Recomputes the day-header flag over the whole list, pages already loaded
                    // included: the first row always starts a day, and each later row starts one
                    // when the date part of its saleTime differs from the previous row's. For rows
                    // on days A, A, B the flags are true, false, true.
                    for (int i = 0; i < queryList.size(); i++) {
                        if (i == 0)
                            queryList.get(i).setMoreDay(true);
                        else if (!DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss", queryList.get(i).getSaleTime(), "yyyy-MM-dd").equals(DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss", queryList.get(i - 1).getSaleTime(), "yyyy-MM-dd")))
                            queryList.get(i).setMoreDay(true);
                        else
                            queryList.get(i).setMoreDay(false);
                    }
                }
            }

            // Only the very first cached response is rendered, through onSuccess, to fill the list
            // quickly; it still honours this call's isRefresh.
            @Override
            public void onCacheSuccess(Response<ApiResp<QueryListResp>> response) {
                if (!isInitCacheGetQueryList) {
                    onSuccess(response);
                    isInitCacheGetQueryList = true;
                }
            }

            // Runs after success or failure: ends the matching refresh state, closes any open
            // child screen, clears the selection, redraws, and toggles the empty view.
            @Override
            public void onFinish() {
                super.onFinish();
                if (isRefresh)
                    refreshQueryList.finishRefresh();
                else
                    refreshQueryList.finishLoadmore();
                popChild();
                queryAdapter.setIndex(null);
                queryAdapter.notifyDataSetChanged();
                if (EmptyUtils.isEmpty(queryList)) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    // The dialog only appears on a first-type load that produced rows and only
                    // when the view permission is missing.
                    if (isFirst && !AppRunCache.containsPermissions("sale-queries.sales.view"))
                        DialogUtils.dialogMsgShow(mContext, "您暂无此项操作的权限！");
                }
            }
        });
    }

    /**
     * Replaces any open child with a detail screen for orderNo in the right-hand pane and reveals
     * the print button.
     */
    private void showQueryDetail(String orderNo) {
        popChild();
        QueryDetailFragment fm = new QueryDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderNo", orderNo);
        fm.setArguments(bundle);
        loadRootFragment(R.id.rlQueryRightLayout, fm, true, false);
        tvPrintReceipt.setVisibility(View.VISIBLE);
    }

    private void showQueryDatePopup() {
        // The popup width is 1.5 times tvQuery's width at creation time; since the popup is
        // reused, later width changes are not picked up.
        if (EmptyUtils.isEmpty(datePopup))
            datePopup = new SpinnerPopup(mContext, (int) (tvQuery.getWidth() * 1.5), Arrays.asList("今日", "昨日", "本月", "其他"), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions map to today, yesterday, this month and a custom range. Only "this
                    // month" sets the multi-day flag, and only the custom range opens another
                    // dialog instead of reloading.
                    if (position == 0) {
                        changeDateRefresh(DateUtils.getCurrentDateString("yyyy-MM-dd"), DateUtils.getCurrentDateString("yyyy-MM-dd"), "今日销售", false, true);
                    } else if (position == 1) {
                        changeDateRefresh(DateUtils.getFormatYestoday("yyyy-MM-dd"), DateUtils.getFormatYestoday("yyyy-MM-dd"), "昨日销售", false, true);
                    } else if (position == 2) {
                        // The literal "01" in the pattern makes the start the first day of the
                        // current month, and the end is today.
                        changeDateRefresh(DateUtils.getCurrentDateString("yyyy-MM-01"), DateUtils.getCurrentDateString("yyyy-MM-dd"), "本月销售", true, true);
                    } else if (position == 3)
                        showDateBetweenDialog();
                    // The popup is dismissed after any choice, including the one that opens the
                    // range dialog.
                    if (EmptyUtils.isNotEmpty(datePopup) && datePopup.isShowing())
                        datePopup.dismiss();
                }
            });
        datePopup.showPopupWindow(tvQuery, SizeUtils.dp2px(10));
    }

    /**
     * A single-day pick is titled with that date and turns the multi-day flag off; a real range is
     * titled "start / end" and turns it on. Both go through changeDateRefresh with isHandOver
     * true, which widens them to full days.
     */
    private void showDateBetweenDialog() {
        new DateBetweenPopup(mContext).showAndListener(new DateBetweenPopup.OnSureChickListener() {
            @Override
            public void onSureClick(String startDate, String endDate) {
                changeDateRefresh(startDate, endDate, startDate.equals(endDate) ? startDate : startDate + " / " + endDate, !startDate.equals(endDate), true);
            }
        });
    }

    /**
     * Central range switch: stores the date-only range for the reports, retitles the panel, and
     * reloads both reports and list page 1. When isHandOver is true, the list range is widened to
     * whole days ("yyyy-MM-dd" becomes "yyyy-MM-dd 00:00:00" through "yyyy-MM-dd 23:59:59");
     * otherwise the strings are used as given.
     */
    private void changeDateRefresh(String startTime, String endTime, String title, boolean isMoreDay, boolean isHandOver) {
        queryMap.put("startDate", startTime);
        queryMap.put("endDate", endTime);
        tvSalesTitle.setText(title + "账单");
        getQueryReport();
        getTradeReport();
        // The list request reads its page from the field page, which getQueryList copies into the
        // request, so page is reset here to start the new range from page 1.
        page = 1;
        if (isHandOver) {
            queryListPost.setStartTime(startTime + " 00:00:00");
            queryListPost.setEndTime(endTime + " 23:59:59");
        } else {
            queryListPost.setStartTime(startTime);
            queryListPost.setEndTime(endTime);
        }
        tvQuery.setText(title);
        // Tells the adapter whether the range spans several days.
        queryAdapter.setIsMoreDay(isMoreDay);
        getQueryList(true, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // "RemoveListSelected" clears the row highlight and hides print, while "SaleSuccessLook"
        // closes any child and resets the view to today's sales.
        if (event.type.equals("RemoveListSelected")) {
            queryAdapter.setIndex(null);
            tvPrintReceipt.setVisibility(View.GONE);
        } else if (event.type.equals("SaleSuccessLook")) {
            popChild();
            changeTopBtn(0);
            System.gc();
            changeDateRefresh(DateUtils.getCurrentDateString("yyyy-MM-dd"), DateUtils.getCurrentDateString("yyyy-MM-dd"), "今日销售", false, true);
        } else if (event.type.equals("Refund")) {
            popChild();
            queryAdapter.setIndex(null);
            tvPrintReceipt.setVisibility(View.GONE);
            QueryRefundFragment fm = new QueryRefundFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("queryDetail", event.model);
            fm.setArguments(bundle);
            loadRootFragment(R.id.flQueryReplace, fm, true, false);
            changeTopBtn(1);
        } else if (event.type.equals("RefundComplete")) {
            popChild();
            changeTopBtn(0);
            page = 1;
            getQueryList(true, true);
        } else if (event.type.equals("LookSalesInfo")) {
            changeDateRefresh(event.startDate, event.endDate, event.startDate + "/" + event.endDate, true, false);
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Case 101 is the deferred setup posted by onCreateView; SEARCH_QUERY is the debounced
        // search reload. Every message is still passed to the base class, whose result is
        // returned.
        switch (msg.what) {
            case 101:
                initVariables();
                bindData();
                break;
            case SEARCH_QUERY:
                page = 1;
                getQueryList(true, false);
                break;
            default:

                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Fills the payment rows for the range in queryMap, using today when the map is empty.
     */
    private void getTradeReport() {
        if (EmptyUtils.isEmpty(queryMap)) {
            queryMap.put("startDate", DateUtils.getCurrentDateString("yyyy-MM-dd"));
            queryMap.put("endDate", DateUtils.getCurrentDateString("yyyy-MM-dd"));
        }
        OkGoUtils.getTradeReport(this, queryMap, new ApiRespCallBack<ApiResp<TradeReport>>() {
            @Override
            public void onSuccess(Response<ApiResp<TradeReport>> response) {
                // For pay types 1, 101 and 102, the formatted amount is assigned, so a later item
                // of the same type replaces an earlier one; all other pay types are added into
                // card. Rows whose total is not above zero are hidden.
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData()) && EmptyUtils.isNotEmpty(response.body().getData().getItems())) {
                    tradeReport = response.body().getData();
                    double cash = 0, ali = 0, wechat = 0, card = 0;
                    for (int i = 0; i < tradeReport.getItems().size(); i++) {
                        if (tradeReport.getItems().get(i).getPayType() == 1)
                            cash = StringFormatUtils.formatQuantity4(tradeReport.getItems().get(i).getInAmount());
                        else if (tradeReport.getItems().get(i).getPayType() == 101)
                            ali = StringFormatUtils.formatQuantity4(tradeReport.getItems().get(i).getInAmount());
                        else if (tradeReport.getItems().get(i).getPayType() == 102)
                            wechat = StringFormatUtils.formatQuantity4(tradeReport.getItems().get(i).getInAmount());
                        else if (tradeReport.getItems().get(i).getPayType() != 1 && tradeReport.getItems().get(i).getPayType() != 101 && tradeReport.getItems().get(i).getPayType() != 102)
                            card += StringFormatUtils.formatQuantity4(tradeReport.getItems().get(i).getInAmount());
                    }
                    if (cash > 0) {
                        rlCash.setVisibility(View.VISIBLE);
                        tvCash.setDecimalValue(cash);
                    } else
                        rlCash.setVisibility(View.GONE);
                    if (ali > 0) {
                        rlAli.setVisibility(View.VISIBLE);
                        tvAli.setDecimalValue(ali);
                    } else
                        rlAli.setVisibility(View.GONE);
                    if (wechat > 0) {
                        rlWechat.setVisibility(View.VISIBLE);
                        tvWechat.setDecimalValue(wechat);
                    } else
                        rlWechat.setVisibility(View.GONE);
                    if (card > 0) {
                        rlCard.setVisibility(View.VISIBLE);
                        tvCard.setDecimalValue(card);
                    } else
                        rlCard.setVisibility(View.GONE);
                } else {
                    // With no items, all four rows stay visible showing "-" instead of amounts.
                    rlCash.setVisibility(View.VISIBLE);
                    tvCash.setText("-");
                    rlAli.setVisibility(View.VISIBLE);
                    tvAli.setText("-");
                    rlWechat.setVisibility(View.VISIBLE);
                    tvWechat.setText("-");
                    rlCard.setVisibility(View.VISIBLE);
                    tvCard.setText("-");
                }
            }
        });
    }

    /**
     * Loads the summary for the range in queryMap; an empty map becomes today, and the title is
     * set to today's bill.
     */
    private void getQueryReport() {
        if (EmptyUtils.isEmpty(queryMap)) {
            tvSalesTitle.setText("今日销售账单");
            queryMap.put("startDate", DateUtils.getCurrentDateString("yyyy-MM-dd"));
            queryMap.put("endDate", DateUtils.getCurrentDateString("yyyy-MM-dd"));
        }
        OkGoUtils.getQueryReport(this, queryMap, new ApiRespCallBack<ApiResp<QueryReport>>() {
            @Override
            public void onSuccess(Response<ApiResp<QueryReport>> response) {
                // Each total is written only when present, so a missing field keeps its previous
                // value on screen.
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    queryReport = response.body().getData();
                    if (EmptyUtils.isNotEmpty(queryReport.getSalesSum()))
                        tvSalesSum.setDecimalValue(StringFormatUtils.formatQuantity4(queryReport.getSalesSum()));
                    if (EmptyUtils.isNotEmpty(queryReport.getQuantitySum()))
                        tvQuantitySum.setText("共" + queryReport.getQuantitySum() + "件");
                    if (EmptyUtils.isNotEmpty(queryReport.getRefundSum()))
                        tvRefundSum.setDecimalValue(StringFormatUtils.formatQuantity4(queryReport.getRefundSum()));

                    // Each new report re-masks cost and profit and unchecks both toggles, so the
                    // values must be revealed again for the new range.
                    cbCostVisible.setChecked(false);
                    tvCostSum.setText("***");
                    cbProfitVisible.setChecked(false);
                    tvProfitSumTitle.setVisibility(View.GONE);
                    tvProfitSum.setText("***");
                }
            }
        });
    }

}
