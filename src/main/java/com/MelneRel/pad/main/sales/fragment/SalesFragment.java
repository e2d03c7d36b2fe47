/*
 * Drives a cashier sales screen: a category list and a paged goods grid on the left, a search box,
 * a quick-sale keypad and ticket buttons, with a child fragment on the right that receives chosen
 * goods. Categories and goods come from network calls, and the selected category index, the page
 * counter and the member id together decide which goods page is requested. Tapping goods, picking
 * a SKU in a popup or entering a keypad amount posts SalesSelectFragment events, while this
 * fragment handles its own MessageEvent types to switch between selling and settlement views,
 * reload goods and keep the ticket count current. Search typing is debounced through the base
 * handler before a search or a category reload runs.
 */
package com.MelneRel.pad.main.sales.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseFragment;
import com.MelneRel.pad.base.BaseModel;
import com.MelneRel.pad.main.sales.adapter.SalesAdapter;
import com.MelneRel.pad.main.sales.adapter.SalesCategoryAdapter;
import com.MelneRel.pad.main.sales.adapter.SalesSkuAdapter;
import com.MelneRel.pad.main.sales.model.SalesCategoryBean;
import com.MelneRel.pad.main.sales.model.SalesGoods;
import com.MelneRel.pad.main.sales.model.SalesGoodsResp;
import com.MelneRel.pad.main.sales.widget.SalesDetailDialog;
import com.MelneRel.pad.main.ticket.activity.TicketDialog;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.networkapi.ApiRespCallBack;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.newnetwork.RespCallBack;
import com.MelneRel.pad.utils.MyTextWatcher;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.MelneRel.pad.widget.KeyboardSalesView;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：支付收银
 */

public class SalesFragment extends BaseFragment {
    @BindView(R.id.tvSales)
    TextView tvSales;
    @BindView(R.id.tvLine)
    TextView tvLine;
    @BindView(R.id.tvQuick)
    TextView tvQuick;
    /**
     * The field name differs from its id; it is shown in both selling modes and hidden by
     * changeTopBtn(1) in settlement mode.
     */
    @BindView(R.id.llRightTop)
    LinearLayout llSalesRightTop;
    @BindView(R.id.etSearch)
    EditText etSearch;
    /**
     * Passed to MyTextWatcher together with etSearch.
     */
    @BindView(R.id.ivClear)
    ImageView ivClear;
    /**
     * Badge for the latest ticket count; hidden when the count is zero and while
     * updateTicketStatus(true) is in effect.
     */
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.rvSalesClass)
    RecyclerView rvSalesClass;
    @BindView(R.id.svSales)
    SpringView svSales;
    @BindView(R.id.gvSales)
    GridView gvSales;
    /**
     * Made visible only by the tvQuick click; the tvSales click and changeTopBtn(0) hide it.
     */
    @BindView(R.id.keyboardSales)
    KeyboardSalesView keyboardSales;
    /**
     * Shown in place of svSales whenever goodsList is empty after a goods load or a search.
     */
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    /**
     * updateTicketStatus shows one of tvTicket and tvTicketExit and hides the other.
     */
    @BindView(R.id.tvTicket)
    TextView tvTicket;
    @BindView(R.id.tvTicketExit)
    TextView tvTicketExit;

    /**
     * Page number for goods requests of 30 items; reset to 1 on pull-down refresh, category change
     * and each debounced search, and increased by one on load-more.
     */
    private int page;                                   //查询商品需传递的参数
    /**
     * Written only by changeTopBtn and read only by the tvSales click.
     */
    private int showType;                               //0:商品销售   1:结算
    /**
     * Null until an UpdateGoods event supplies it; it is sent with every goods, search and detail
     * request.
     */
    private String memberId;                            //会员编号
    /**
     * The what code of the debounced search message handled in handleMessage.
     */
    private final int SEARCH_SALES = 1001;              //搜索

    /**
     * Index 0 holds the "all goods" entry with id 0, which getCategory re-adds before the server
     * categories; the category adapter's selected index points into this list.
     */
    private List<SalesCategoryBean> categoryList;
    /**
     * Shared with goodsAdapter; a refresh clears it, load-more appends to it, and a search
     * replaces its contents.
     */
    private List<SalesGoods> goodsList;
    /**
     * Reused by every SKU popup: refilled from each detail response and read by that popup's item
     * click by position.
     */
    private List<SalesGoods.SkusBean> skuList;
    private SalesCategoryAdapter categoryAdapter;
    private SalesAdapter goodsAdapter;
    /**
     * Holds the latest popup only; each skuPop call that gets SKUs replaces it.
     */
    private PopupWindow skuPop;

    @Override
    public View onCreateView() {
        // The layout must be set and the views bound before initVariables and bindData, since
        // bindData uses the bound views and the adapters.
        setRootView(R.layout.fm_sales);
        ButterKnife.bind(this, mRootView);
        initVariables();
        bindData();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with the unregister in onStop, so events reach this fragment
        // only while it is started; EventBus throws if the same subscriber is registered twice
        // without unregistering.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again, handing focus from the search box to
        // the child's scan input.
        if (!hidden) {
            //清除搜索内容的焦点
            etSearch.clearFocus();
            //调用子Fragment的输入框获取焦点
            EventBus.getDefault().post(new SalesSelectFragment.MessageEvent("ScanFocus"));
        }
    }

    @Override
    protected void initVariables() {
        // Goods paging starts at 1.
        page = 1;
        //商品分类
        categoryList = new ArrayList<>();
        // Placeholder so getGoods can read index 0 before the server categories arrive.
        categoryList.add(new SalesCategoryBean(0, "全部商品"));
        //商品列表
        goodsList = new ArrayList<>();
        //商品规格
        skuList = new ArrayList<>();
        //adapter
        categoryAdapter = new SalesCategoryAdapter(categoryList);
        // Both adapters hold these same list instances, so later clear and addAll calls followed
        // by notifyDataSetChanged update the views without setting new adapters.
        goodsAdapter = new SalesAdapter(mContext, goodsList);
    }

    /**
     * Loads the right-hand child, wires the lists, refresh control, keypad, search and click
     * listeners, then issues the first category, goods and ticket-count requests.
     */
    @Override
    protected void bindData() {
        //默认显示选择商品
        loadRootFragment(R.id.flReplaceRight, new SalesSelectFragment(), false, false);

        //设置布局管理
        rvSalesClass.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        //设置适配器
        rvSalesClass.setAdapter(categoryAdapter);
        //设置适配器
        gvSales.setAdapter(goodsAdapter);
        gvSales.setFocusable(false);

        //刷新控件
        svSales.setHeader(new DefaultHeader(mContext));
        svSales.setFooter(new DefaultFooter(mContext));
        //设置监听 All 支持上下加载更多
        svSales.setGive(SpringView.Give.BOTH);

        // 快速销售的键盘事件
        keyboardSales.setOnKeyboardClickListener(new KeyboardSalesView.OnKeyboardClickListener() {
            // Called with the amount entered on the keypad; the amount becomes a one-unit
            // quick-sale item.
            @Override
            public boolean onClickKeyAdd(final double sum) {
                // 在子线程中创建快捷销售商品
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Built on a new thread and posted from that thread, so the receiving
                        // subscriber's thread mode decides where AddGoods is handled.
                        SalesGoods createBean = new SalesGoods();
                        createBean.setReceivables(true);
                        createBean.setName("快捷销售");
                        // The amount is formatted by formatDouble, wrapped in a BigDecimal and
                        // passed through ItemOut before being stored as the price.
                        createBean.setPrice(StringFormatUtils.ItemOut(new BigDecimal(StringFormatUtils.formatDouble(sum))));
                        createBean.setNumber(1);
                        createBean.setIsPoints(1);
                        EventBus.getDefault().post(new SalesSelectFragment.MessageEvent("AddGoods", createBean));
                    }
                }).start();
                // Returns true for every amount; the item is added asynchronously after the
                // return.
                return true;
            }
        });
        //搜索框监听
        etSearch.addTextChangedListener(new MyTextWatcher(etSearch, ivClear) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                //清除全部消息，执行搜索接口
                mHandler.removeMessages(SEARCH_SALES);
                mHandler.sendEmptyMessageDelayed(SEARCH_SALES, 500);
            }
        });
        //搜索框获取焦点
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // The flag is cleared so this window can interact with the input method, and
                    // the soft keyboard is then hidden at once.
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    hideSoftInput();
                }
            }
        });
        //类别点击事件
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selecting a category resets paging and reloads with a refresh; text in the
                // search box is left as is.
                categoryAdapter.setIndex(position);
                page = 1;
                getGoods(true);
            }
        });
        //商品点击事件
        gvSales.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideSoftInput();
                // Goods with isExtend equal to 1 go through the SKU popup after a detail request;
                // others are posted straight to the child as AddGoods.
                if (goodsList.get(position).getIsExtend() == 1) {
                    skuPop(goodsList.get(position), false);
                } else {
                    EventBus.getDefault().post(new SalesSelectFragment.MessageEvent("AddGoods", goodsList.get(position)));
                }
            }
        });
        //编辑点击
        goodsAdapter.setEditClickListener(new SalesAdapter.editClickListener() {
            @Override
            public void onEditClick(int position) {
                // For isExtend 1 the SKU popup opens in edit mode, so the chosen SKU goes to
                // SalesDetailDialog instead of the cart.
                if (goodsList.get(position).getIsExtend() == 1) {
                    skuPop(goodsList.get(position), true);
                } else {
                    Bundle bundle = new Bundle();
                    // A SalesGoods built from the tapped goods with a null SKU is passed under
                    // "buyCartGoods", with "way" set to "add".
                    bundle.putSerializable("buyCartGoods", new SalesGoods(goodsList.get(position), null));
                    bundle.putString("way", "add");
                    intent2Activity(SalesDetailDialog.class, bundle);
                }
            }
        });
        //上下拉刷新监听
        svSales.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down refresh restarts from page 1 and clears the list when the response
                // arrives.
                page = 1;
                getGoods(true);
            }

            @Override
            public void onLoadmore() {
                // Load-more requests the next page and appends; for example, after two loads of 30
                // the list holds 60 items and page is 2.
                page++;
                getGoods(false);
            }
        });


        //获取基础数据
        getCategory();
        // Initial load with isRefresh true, so goodsList is cleared on success.
        getGoods(true);
        updateTicketCount();
    }

    //隐藏键盘
    @Override
    public void hideSoftInput() {
        // Returns early when nothing holds focus or the focused view is not attached to a window,
        // since no window token is available.
        View v = getActivity().getCurrentFocus();
        if (v == null || v.getWindowToken() == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.isActive();
        manager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * rlroot clicks only hide the keyboard; the other ids switch modes, handle tickets or clear
     * the cart.
     */
    @OnClick({R.id.rlroot, R.id.tvSales, R.id.tvQuick, R.id.tvTicket, R.id.tvTicketExit, R.id.tvClean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlroot:
                hideSoftInput();
                break;
            //商品销售
            case R.id.tvSales:
                // In selling mode (showType 0) this switches back from quick sale: the search area
                // returns, the keypad hides and one child fragment is popped.
                if (showType == 0) {
                    llSalesRightTop.setVisibility(View.VISIBLE);
                    keyboardSales.setVisibility(View.GONE);
                    tvSales.setTextColor(ContextCompat.getColor(getContext(), R.color.orange));
                    tvQuick.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_3));
                    popChild();
                    hideSoftInput();
                } else {
                    //按了两次pop Fragment
                    popChild();
                    // In settlement mode two child fragments are popped before the header is reset
                    // to selling mode.
                    popChild();
                    //修改按钮样式
                    changeTopBtn(0);
                    //调用子Fragment的输入框获取焦点
                    EventBus.getDefault().post(new SalesSelectFragment.MessageEvent("ScanFocus"));
                }
                break;
            //快捷销售
            case R.id.tvQuick:
                // Quick-sale mode shows the keypad alongside the search area, highlights tvQuick
                // and pops one child fragment.
                llSalesRightTop.setVisibility(View.VISIBLE);
                keyboardSales.setVisibility(View.VISIBLE);
                tvSales.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_3));
                tvQuick.setTextColor(ContextCompat.getColor(getContext(), R.color.orange));
                popChild();
                hideSoftInput();
                break;
            //开小票
            case R.id.tvTicket:
                // Opens TicketDialog; the ticket buttons change only when an UpdateTicketStatus
                // event arrives.
                intent2Activity(TicketDialog.class);

                break;
            //退出开小票
            case R.id.tvTicketExit:
                // Leaving ticket mode restores the ticket button and count badge and tells the
                // child through ExitTicket.
                updateTicketStatus(false);
                break;
            case R.id.tvClean:
                // The cart is cleared by the child fragment on receiving CleanGoods.
                EventBus.getDefault().post(new SalesSelectFragment.MessageEvent("CleanGoods"));
                break;
        }
    }

    /**
     * 0:销售
     * 1:结算
     */
    private void changeTopBtn(int type) {
        // Stored first so the next tvSales click takes the matching branch.
        showType = type;
        if (type == 0) {
            tvSales.setText("商品销售");
            tvLine.setVisibility(View.VISIBLE);
            tvQuick.setVisibility(View.VISIBLE);
            keyboardSales.setVisibility(View.GONE);
            llSalesRightTop.setVisibility(View.VISIBLE);
            tvSales.setTextColor(ContextCompat.getColor(getContext(), R.color.orange));
        } else {
            // In settlement mode tvSales becomes a back button, and the quick-sale entry and
            // search area are hidden.
            tvSales.setText(" ＜ 返回           ");
            tvSales.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_3));
            tvLine.setVisibility(View.GONE);
            tvQuick.setVisibility(View.GONE);
            tvQuick.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_3));
            llSalesRightTop.setVisibility(View.GONE);
        }
    }

    //获取商品分类
    private boolean isInitCacheGetGoodsCategory = false; //缓存数据只在首次加载时使用
    /**
     * Replaces categoryList with the placeholder plus the server categories and notifies the
     * adapter; the selected index is not reset here.
     */
    private void getCategory() {
        OkGoNewUtils.getGoodsCategory(this, new RespCallBack<List<SalesCategoryBean>>() {
            @Override
            public void onSuccess(Response<List<SalesCategoryBean>> response) {
                categoryList.clear();
                categoryList.add(new SalesCategoryBean(0, "全部商品"));
                if (EmptyUtils.isNotEmpty(response.body())) {
                    //限制分类数量
                    if (response.body().size() > 100) {
                        // When more than 100 categories arrive, the first 99 are kept; 150 from
                        // the server gives 100 entries counting the placeholder.
                        categoryList.addAll(response.body().subList(0, 99));
                    } else {
                        categoryList.addAll(response.body());
                    }
                }
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCacheSuccess(Response<List<SalesCategoryBean>> response) {
                // Only the first cached result is applied; later cached results are ignored, while
                // network results always go through onSuccess.
                if (!isInitCacheGetGoodsCategory) {
                    onSuccess(response);
                    isInitCacheGetGoodsCategory = true;
                }
            }
        });
    }

    //获取商品
    private void getGoods(final boolean isRefresh) {
        // Id of the selected category as a string, "0" for the placeholder entry.
        String categoryId = categoryList.get(categoryAdapter.getIndex()).getId() + "";
        // Requests one page of 30 goods for the selected category, member id and current page.
        OkGoNewUtils.salesGoods(this, categoryId, memberId, page, 30, new ApiRespCallBack<ApiResp<SalesGoodsResp>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<SalesGoodsResp>> response) {
                // A refresh clears the list first; a load-more keeps it and appends.
                if (isRefresh) goodsList.clear();
                // Items are added only when the body and its data are non-empty; onFinish notifies
                // the adapter in every case.
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    goodsList.addAll(response.body().getData().getItems());
                    goodsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Finishes the SpringView animation here for both pull-down refresh and load-more.
                svSales.onFinishFreshAndLoad();
                // Chooses between the grid and the empty view from the list as it stands after
                // this response.
                if (EmptyUtils.isNotEmpty(goodsList)) {
                    svSales.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                } else {
                    svSales.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                }
                goodsAdapter.notifyDataSetChanged();
            }
        });
    }

    //搜索
    private void searchGoods() {
        // Sends the trimmed text; the result is one unpaged list that replaces goodsList.
        OkGoNewUtils.salesSearch(this, etSearch.getText().toString().trim(), memberId, new ApiRespCallBack<ApiResp<List<SalesGoods>>>() {
            @Override
            public void onSuccess(Response<ApiResp<List<SalesGoods>>> response) {
                // Cleared before the check, so an empty or failed response shows the empty view.
                goodsList.clear();
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    goodsList.addAll(response.body().getData());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Same grid-or-empty switch as in getGoods, run after the search completes.
                if (EmptyUtils.isNotEmpty(goodsList)) {
                    svSales.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                } else {
                    svSales.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                }
                goodsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 规格弹出窗口
     * isEdit：用于判断是从销售列表下面直接编辑购物车，还是从销售列表选择规格
     */
    public void skuPop(final SalesGoods goods, final boolean isEdit) {
        // Fetches goods detail first; the popup is built only when the response holds a non-empty
        // SKU list, otherwise nothing is shown.
        OkGoNewUtils.salesGoodsDetail(this, goods.getGoodsId(), memberId, new ApiRespCallBack<ApiResp<SalesGoods>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<SalesGoods>> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())
                        && EmptyUtils.isNotEmpty(response.body().getData().getSkus())) {
                    skuList.clear();
                    skuList.addAll(response.body().getData().getSkus());
                    // A new popup is created for each detail response and stored in skuPop.
                    skuPop = new PopupWindow(mContext);
                    View view = getLayoutInflater().inflate(R.layout.pop_sku, null);
                    final LinearLayout llPopup = view.findViewById(R.id.ll_popup);
                    ImageView ivClose = view.findViewById(R.id.ivClose);
                    RecyclerView rvSkuPop = view.findViewById(R.id.rvSkuPop);

                    //创建一个布局管理器
                    LinearLayoutManager contentManager = new LinearLayoutManager(mContext);
                    contentManager.setOrientation(OrientationHelper.VERTICAL);
                    //设置布局管理器
                    rvSkuPop.setLayoutManager(contentManager);
                    //数据是否影响Item的宽高(内部ScrollView问题)
                    rvSkuPop.setNestedScrollingEnabled(false);

                    //创建适配器
                    SalesSkuAdapter skuAdapter = new SalesSkuAdapter(skuList);
                    rvSkuPop.setAdapter(skuAdapter);
                    //设置popWindow的宽高
                    skuPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    skuPop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    //点击外部消失
                    skuPop.setBackgroundDrawable(new BitmapDrawable());
                    //设置可以点击
                    skuPop.setFocusable(true);
                    skuPop.setOutsideTouchable(true);
                    //设置内容并显示
                    skuPop.setContentView(view);
                    // Shown full-size at the bottom of the window, anchored on gvSales for its
                    // window token.
                    skuPop.showAtLocation(gvSales, Gravity.BOTTOM, 0, 0);
                    //点击事件
                    skuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                            // Combines the original goods with the chosen SKU read from skuList by
                            // position.
                            SalesGoods goodsBean = new SalesGoods(goods, skuList.get(position));
                            if (isEdit) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("buyCartGoods", goodsBean);
                                intent2Activity(SalesDetailDialog.class, bundle);
                            } else {
                                // Posted as SalesSelectFragment's own event type, not this
                                // class's, whose AddSku handler calls skuPop.
                                EventBus.getDefault().post(new SalesSelectFragment.MessageEvent("AddSku", goodsBean));
                            }
                            // Each path dismisses the popup and clears any animation on its
                            // content layout.
                            skuPop.dismiss();
                            llPopup.clearAnimation();
                        }
                    });

                    //关闭
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            skuPop.dismiss();
                            llPopup.clearAnimation();
                        }
                    });
                }

            }
        });
    }

    //最新小票个数
    private void updateTicketCount() {
        // Refreshes the ticket badge from the latest-ticket endpoint.
        OkGoNewUtils.ticketLatest(this, new RespCallBack<ApiResp>(true) {
            @Override
            public void onSuccess(Response<ApiResp> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                    // The data is read as a map whose "totalCounts" entry is cast to double.
                    double totalCounts = (double) ((Map) response.body().getData()).get("totalCounts");
                    // Zero hides and empties the badge; any other count is formatted and shown.
                    if (totalCounts == 0) {
                        tvCount.setVisibility(View.GONE);
                        tvCount.setText("");
                    } else {
                        tvCount.setVisibility(View.VISIBLE);
                        tvCount.setText(StringFormatUtils.formatDouble(totalCounts));
                    }
                }
            }
        });
    }

    /**
     * 更新小票状态
     * true:当前是开小票状态
     * false:当前不是开小票状态
     */
    private void updateTicketStatus(boolean isTicket) {
        // true enters ticket mode by hiding the open button and count and showing the exit button;
        // false reverses this and posts ExitTicket.
        if (isTicket) {
            tvTicket.setVisibility(View.GONE);
            tvTicketExit.setVisibility(View.VISIBLE);
            tvCount.setVisibility(View.GONE);
        } else {
            tvTicketExit.setVisibility(View.GONE);
            tvTicket.setVisibility(View.VISIBLE);
            tvCount.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new SalesSelectFragment.MessageEvent("ExitTicket"));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, leaving touch events unconsumed.
        return false;
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SEARCH_SALES:
                // Every debounced search first selects the "all goods" category and resets paging.
                categoryAdapter.setIndex(0);
                page = 1;
                // Non-empty trimmed text runs a search; empty text, such as after clearing the
                // box, reloads all goods instead.
                if (EmptyUtils.isNotEmpty(etSearch.getText().toString().trim())) {
                    searchGoods();
                } else {
                    getGoods(true);
                }
                break;
            default:
                break;
        }
        // The base handler still sees every message after this switch.
        return super.handleMessage(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Events are dispatched on their type string; unmatched types are ignored.
        if (event.type.equals("PopFragment")) {
            popChild();
            changeTopBtn(0);
            // Requests a garbage collection after leaving the child fragment.
            System.gc();
        } else if (event.type.equals("AddSku")) {
            skuPop((SalesGoods) event.model, false);
        } else if (event.type.equals("Receipt")) {
            SalesReceiptFragment fm = new SalesReceiptFragment();
            fm.setArguments(event.bundle);
            // Loads the receipt fragment with the event's bundle into flReplace and switches the
            // header to settlement mode.
            loadRootFragment(R.id.flReplace, fm, true, false);
            changeTopBtn(1);
        } else if (event.type.equals("ReceiptSuccess")) {
            updateTicketStatus(false);
        } else if (event.type.equals("DeleteTicket")) {
            Map<String, String> map = new HashMap<>();
            // Sends the ticket id under "ticketid".
            map.put("ticketid", event.id);
            OkGoNewUtils.ticketDelete(this, map, new RespCallBack<ApiResp>() {
                @Override
                public void onSuccess(Response<ApiResp> response) {
                    if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())
                            && (boolean) response.body().getData()) {
                        // A true result posts UpdateTicketCount to this class, which refreshes the
                        // badge through updateTicketCount.
                        EventBus.getDefault().post(new MessageEvent("UpdateTicketCount"));
                    }
                }
            });
        } else if (event.type.equals("UpdateTicketCount")) {
            updateTicketCount();
        } else if (event.type.equals("UpdateTicketStatus")) {
            updateTicketStatus(event.isTicket);
        } else if (event.type.equals("UpdateGoods")) {
            // Sets the member id and reloads goods with isRefresh true at the current page value.
            memberId = event.id;
            getGoods(true);
        }
    }

    /**
     * Payload for events handled by onMessageEvent; type selects the handling, and each
     * constructor sets type plus at most one of id, model, isTicket or bundle.
     */
    public static class MessageEvent {
        public String type;
        public BaseModel model;
        public Bundle bundle;
        public boolean isTicket;
        public String id,memberId;

        public MessageEvent(String type) {
            this.type = type;
        }

        public MessageEvent(String type, String id) {
            this.type = type;
            this.id = id;
        }

        public MessageEvent(String type, BaseModel model) {
            this.type = type;
            this.model = model;
        }

        public MessageEvent(String type, boolean isTicket) {
            this.type = type;
            this.isTicket = isTicket;
        }

        public MessageEvent(String type, Bundle bundle) {
            this.type = type;
            this.bundle = bundle;
        }
    }

}
