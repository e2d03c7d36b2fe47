/*
 * Drives a goods management screen made of a category column, a paged goods list, summary figures
 * and containers that host detail, edit, category or web child fragments. Setup is deferred:
 * onCreateView binds the views and posts message 101, and handling it runs initVariables, bindData
 * and changeTopBtn in that order. The list is filled either by getGoodsList, which browses by
 * category, or by searchGoodsList, which searches by keyword and is debounced through
 * SEARCH_GOODS. Both share goodsList, page and the category selection index. showType records
 * which child pane is open, and together with EventBus messages from child fragments it decides
 * when to return to the list view and refetch data.
 */
package com.MelneRel.pad.main.goods.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseFragment;
import com.MelneRel.pad.base.BaseModel;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.goods.adapter.GoodsAdapter;
import com.MelneRel.pad.main.goods.model.GoodsAllInfoBean;
import com.MelneRel.pad.main.goods.model.ThresholdInfoBean;
import com.MelneRel.pad.main.goods.widget.GoodsPrintDialog;
import com.MelneRel.pad.main.sales.adapter.SalesCategoryAdapter;
import com.MelneRel.pad.main.sales.model.SalesBean;
import com.MelneRel.pad.main.sales.model.SalesCategoryBean;
import com.MelneRel.pad.network.OkGoUtils;
import com.MelneRel.pad.network.RespBeanCallBack;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.newnetwork.RespCallBack;
import com.MelneRel.pad.utils.DialogUtils;
import com.MelneRel.pad.utils.FontTypefaceUtils;
import com.MelneRel.pad.utils.MyTextWatcher;
import com.MelneRel.pad.utils.MyToastUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsFragment extends BaseFragment {

    @BindView(R.id.svGoods)
    SpringView svGoods;
    @BindView(R.id.rvGoodsClass)
    RecyclerView rvGoodsClass;
    @BindView(R.id.lvGoods)
    ListView lvGoods;
    @BindView(R.id.tvGoodsGoodsNum)
    TextView tvGoodsGoodsNum;
    @BindView(R.id.tvGoodsPlusGoodsNum)
    TextView tvGoodsPlusGoodsNum;
    @BindView(R.id.tvGoodsPlusGoodsSum)
    TextView tvGoodsPlusGoodsSum;
    @BindView(R.id.tvGoodsWarningGoodsCount)
    TextView tvGoodsWarningGoodsCount;
    @BindView(R.id.tvPrint)
    TextView tvPrint;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.tvGoodsLeftTop)
    TextView tvGoodsLeftTop;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    private SalesCategoryAdapter goodsClassAdapter;
    /**
     * Entry 0 is the synthetic all-goods category with id 0, re-added each time categories reload,
     * so a selected index of 0 means no category filter is sent.
     */
    private List<SalesCategoryBean> goodsClassList;
    private List<SalesBean> goodsList;
    private GoodsAdapter goodsAdapter;
    /**
     * One-based value sent as pageIndex. It is reset to 1 on category change, refresh and search,
     * raised by load more, and lowered again when a paged request fails.
     */
    private int page;
    /**
     * 0 is the list view with both tabs; 1 is a new-goods form, 2 is editing an existing item and
     * 3 is category management. Any non-zero value turns the left-top text into a back label.
     */
    private int showType = 0;

    /**
     * Message code used to debounce keyword searches through mHandler.
     */
    private final int SEARCH_GOODS = 1001;
    /**
     * Each flag lets a cached response be shown at most once per fragment instance; after that
     * only network results update the views.
     */
    private boolean isInitCacheGetGoodsCategory = false, isInitCacheGetGoodsQuery = false;

    @Override
    public View onCreateView() {
        setRootView(R.layout.fm_goods);
        ButterKnife.bind(this, mRootView);// 绑定ButterKnife
        // Posting from a separate thread defers initialization to handleMessage instead of running
        // it inside onCreateView. The ButterKnife binding above must happen first because bindData
        // uses the bound views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(101);
            }
        }).start();
        return mRootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so onMessageEvent only receives events while the
        // fragment is started.
        EventBus.getDefault().register(this);//注册消息事件
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);//注销消息事件
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so it still reaches the view's other
        // handlers.
        v.setOnTouchListener(this);
        return false;
    }

    @Override
    protected void initVariables() {
        page = 1;
        goodsClassList = new ArrayList<>();
        goodsList = new ArrayList<>();
        // Seeds the all-goods entry so the category adapter and getGoodsList can use index 0
        // before any categories arrive.
        goodsClassList.add(new SalesCategoryBean(0, "全部商品"));
        goodsClassAdapter = new SalesCategoryAdapter(goodsClassList);
        goodsAdapter = new GoodsAdapter(mContext, goodsList);
    }

    @Override
    protected void bindData() {
        // A transparent highlight stops the text from flashing when tapped. LinkMovementMethod is
        // required for the ClickableSpans built in getLeftTopSpanStr to receive clicks.
        tvGoodsLeftTop.setHighlightColor(ContextCompat.getColor(mContext, R.color.transparent));
        tvGoodsLeftTop.setMovementMethod(LinkMovementMethod.getInstance());
        changeLeftTopTextAndContentLayout(0);
        rvGoodsClass.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvGoodsClass.setAdapter(goodsClassAdapter);
        lvGoods.setAdapter(goodsAdapter);
        etSearch.addTextChangedListener(new MyTextWatcher(etSearch, ivClear) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Each keystroke cancels the pending search and schedules a new one. For example,
                // three characters typed 200 ms apart produce a single search 500 ms after the
                // last one.
                mHandler.removeMessages(SEARCH_GOODS);
                mHandler.sendEmptyMessageDelayed(SEARCH_GOODS, 500L);
            }
        });

        goodsClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Choosing a category returns to the first page and reloads with that category's
                // id. The search box is not consulted here.
                goodsClassAdapter.setIndex(position);
                page = 1;
                getGoodsList(false);
            }
        });

        lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                hideSoftInput();
                // Without the view permission only a dialog is shown, and neither the highlight
                // nor the detail pane changes.
                if (!AppRunCache.containsPermissions("goods.goods-management.view")) {
                    DialogUtils.dialogMsgShow(mContext, "您暂无此项操作的权限！");
                } else {
                    goodsAdapter.setIndex(i);
                    BaseFragment currentFragment = findChildFragment(GoodsDetailFragment.class);
                    // If a detail fragment is already a child, it is reused by sending it the
                    // selected item over EventBus instead of being recreated.
                    if (EmptyUtils.isEmpty(currentFragment)) {
                        showGoodsInfo(goodsList.get(i));
                    } else {
                        EventBus.getDefault().post(new GoodsDetailFragment.MessageEvent("GetGoodsInfo", goodsList.get(i)));
                    }
                }
            }
        });

        svGoods.setHeader(new DefaultHeader(mContext));
        svGoods.setFooter(new DefaultFooter(mContext));
        // Enables both pull-down refresh and pull-up load more.
        svGoods.setGive(SpringView.Give.BOTH);
        svGoods.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // With search text present, refresh re-runs the keyword search. searchGoodsList
                // sets page back to 1 itself.
                if (EmptyUtils.isEmpty(etSearch.getText().toString().trim())) {
                    getGoodsList(false);
                } else {
                    searchGoodsList();
                }
            }

            @Override
            public void onLoadmore() {
                // The page is raised before the request; getGoodsList's onError lowers it again if
                // the request fails.
                page++;
                if (EmptyUtils.isEmpty(etSearch.getText().toString().trim())) {
                    getGoodsList(true);
                } else {
                    searchGoodsList();
                }
            }
        });
        // Initial load of categories, summary figures and the first page of goods.
        getHttpData();
    }


    @OnClick({R.id.rlroot, R.id.llGoodsClass, R.id.tvAdd, R.id.tvPrint, R.id.tvGoodsLeftTop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlroot:
                hideSoftInput();
                break;
            case R.id.tvGoodsLeftTop:
                // Acts only while a child pane is open. Returning from category management (3)
                // also reloads categories, summaries and the list.
                if (showType != 0) {
                    if (showType == 3) {
                        getHttpData();
                    }
                    changeTopBtn(0);
                }
                break;
            case R.id.tvAdd: {
                if (!AppRunCache.containsPermissions("goods.goods-management.add")) {
                    DialogUtils.dialogMsgShow(mContext, "您暂无此项操作的权限！");
                } else {
                    loadRootFragment(R.id.flGoodsReplace, new GoodsUpdateFragment(), true, false);
                    changeTopBtn(1);
                }
            }
            break;
            case R.id.tvPrint:
                // Printing is gated on a feature code held in AppRunCache; otherwise only a toast
                // is shown.
                if (AppRunCache.containsAppu("72")) {
                    intent2Activity(GoodsPrintDialog.class);
                } else {
                    MyToastUtils.showShort("当前版本不支持该功能，请先升级版本");
                }
                break;
            case R.id.llGoodsClass:
                loadRootFragment(R.id.flGoodsReplace, new GoodsClassFragment(), true, false);
                changeTopBtn(3);
                break;
            default:
                break;
        }
    }


    private void showGoodsInfo(SalesBean goodsDetail) {
        // The existing child is popped first so the container holds a single detail fragment.
        popChild();
        GoodsDetailFragment fm = new GoodsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsDetail", goodsDetail);
        fm.setArguments(bundle);
        loadRootFragment(R.id.rlGoodsRightLayout, fm, true, false);
    }

    private void getHttpData() {
        OkGoNewUtils.getGoodsCategory(this, new RespCallBack<List<SalesCategoryBean>>() {
            @Override
            public void onSuccess(Response<List<SalesCategoryBean>> response) {
                goodsClassList.clear();
                goodsClassList.add(new SalesCategoryBean(0, "全部商品"));
                if (EmptyUtils.isNotEmpty(response.body())) {
                    // More than 100 categories keeps only the first 99. For example, 150
                    // categories yield 1 + 99 = 100 entries, while exactly 100 categories are all
                    // kept, giving 101 entries.
                    if (response.body().size() > 100) {
                        goodsClassList.addAll(response.body().subList(0, 99));
                    } else {
                        goodsClassList.addAll(response.body());
                    }
                }
                // Keeps the selection in range after a reload. For example, index 5 with only 4
                // entries resets the selection to all goods.
                if (goodsClassAdapter.getIndex() >= goodsClassList.size()) {
                    goodsClassAdapter.setIndex(0);
                }
                goodsClassAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCacheSuccess(Response<List<SalesCategoryBean>> response) {
                // The cached category list is applied only on the first cache hit, through the
                // same path as a network success.
                if (!isInitCacheGetGoodsCategory) {
                    this.onSuccess(response);
                    isInitCacheGetGoodsCategory = true;
                }
            }
        });


        OkGoUtils.goodsAllInfo(this, new RespBeanCallBack<GoodsAllInfoBean>(GoodsAllInfoBean.class) {
            @Override
            protected void onStatesSuccess(GoodsAllInfoBean result) {
                if (EmptyUtils.isNotEmpty(result.getData())) {
                    SpannableStringBuilder spanGoodsNum = new SpannableStringBuilder();
                    // Math.round turns the reported figure into a whole number, so 12.6 shows as
                    // 13, followed by a smaller-font unit suffix.
                    spanGoodsNum.append(Math.round(result.getData().getGoodsNum()) + "");
                    spanGoodsNum.append(new SpanUtils().append(" 种").setFontSize(20).create());
                    tvGoodsGoodsNum.setText(spanGoodsNum);
                    FontTypefaceUtils.openHelveticaNeueMed(tvGoodsGoodsNum);


                    SpannableStringBuilder spanPlusGoodsNum = new SpannableStringBuilder();
                    spanPlusGoodsNum.append(Math.round(result.getData().getPlusGoodsNum()) + "");
                    spanPlusGoodsNum.append(new SpanUtils().append(" 件").setFontSize(20).create());
                    tvGoodsPlusGoodsNum.setText(spanPlusGoodsNum);
                    FontTypefaceUtils.openHelveticaNeueMed(tvGoodsPlusGoodsNum);


                    // Users without the purchase-price permission see a masked value instead of
                    // the stock value.
                    if (!AppRunCache.containsPermissions("goods.goods-management.view.purchase-price")) {
                        tvGoodsPlusGoodsSum.setText("***");
                        FontTypefaceUtils.openHelveticaNeueMed(tvGoodsPlusGoodsSum);
                    } else {
                        SpannableStringBuilder spanPlusGoodsSum = new SpannableStringBuilder();
                        spanPlusGoodsSum.append(new SpanUtils().append("¥ ").setFontSize(30).create());
                        spanPlusGoodsSum.append(StringFormatUtils.formatPrice2("", result.getData().getPlusGoodsSum()));
                        tvGoodsPlusGoodsSum.setText(spanPlusGoodsSum);
                        FontTypefaceUtils.openHelveticaNeueMed(tvGoodsPlusGoodsSum);
                    }
                }
            }
        });

        OkGoUtils.thresholdInfo(this, new RespBeanCallBack<ThresholdInfoBean>(ThresholdInfoBean.class) {
            @Override
            protected void onStatesSuccess(ThresholdInfoBean result) {
                // Only updates the warning count when the response carries data; otherwise the
                // previous text stays.
                if (EmptyUtils.isNotEmpty(result.getData())) {
                    SpannableStringBuilder spanWarningGoodsCount = new SpannableStringBuilder();
                    spanWarningGoodsCount.append(Math.round(result.getData().getWarningGoodsCount()) + "");
                    spanWarningGoodsCount.append(new SpanUtils().append(" 种").setFontSize(20).create());
                    tvGoodsWarningGoodsCount.setText(spanWarningGoodsCount);
                    FontTypefaceUtils.openHelveticaNeueMed(tvGoodsWarningGoodsCount);
                }
            }
        });

        //刷新商品列表
        getGoodsList(false);
    }


    //按关键字搜索商品列表
    private void searchGoodsList() {
        // A search always requests the first page, closes any detail pane and clears the list
        // highlight.
        page = 1;
        popChild();
        goodsAdapter.setIndex(null);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pageIndex", page);
        paramsMap.put("pageSize", 20);
        // With an empty box no keyword is sent, so the query is unfiltered.
        if (EmptyUtils.isNotEmpty(etSearch.getText().toString().trim())) {
            paramsMap.put("keyword", etSearch.getText().toString().trim());
        }
        OkGoNewUtils.getGoodsQuery(this, paramsMap, new RespCallBack<List<SalesBean>>() {

            @Override
            public void onSuccess(Response<List<SalesBean>> response) {
                // An empty result shows the empty view but leaves the previous goodsList and
                // adapter contents in place.
                if (EmptyUtils.isNotEmpty(response.body())) {
                    llEmpty.setVisibility(View.GONE);
                    goodsList.clear();
                    goodsList.addAll(response.body());
                    goodsAdapter.notifyDataSetChanged();
                    // Resets the category highlight to all goods, since the search is not filtered
                    // by category.
                    goodsClassAdapter.setIndex(0);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the refresh or load-more spinner whether the search succeeds or fails.
                svGoods.onFinishFreshAndLoad();
            }
        });
    }

    //获取商品列表
    private void getGoodsList(final boolean isLoadMore) {
        popChild();
        goodsAdapter.setIndex(null);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pageIndex", page);
        paramsMap.put("pageSize", 20);
        // Looks up the id of the selected category; id 0 (all goods) sends no categoryId filter.
        int categoryId = goodsClassList.get(goodsClassAdapter.getIndex()).getId();
        if (categoryId != 0) {
            paramsMap.put("categoryId", categoryId);
        }
        OkGoNewUtils.getGoodsQuery(this, paramsMap, new RespCallBack<List<SalesBean>>() {
            @Override
            public void onSuccess(Response<List<SalesBean>> response) {
                // A refresh replaces the list while load more appends to it. For example, page 2
                // appends up to 20 items to the first 20, giving 40.
                if (!isLoadMore) {
                    goodsList.clear();
                }
                if (EmptyUtils.isNotEmpty(response.body())) {
                    goodsList.addAll(response.body());
                    goodsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<List<SalesBean>> response) {
                super.onError(response);
                // Rolls back the increment from onLoadmore. For example, a failed request for page
                // 3 sets page to 2, so the next pull requests page 3 again.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onCacheSuccess(Response<List<SalesBean>> response) {
                // Cached goods are shown only once, before the first network result arrives.
                if (!isInitCacheGetGoodsQuery) {
                    this.onSuccess(response);
                    isInitCacheGetGoodsQuery = true;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The spring view is finished for both pull-to-refresh and load-more calls.
                svGoods.onFinishFreshAndLoad();
                // The empty view depends on the whole accumulated list, so a load more that adds
                // nothing still leaves earlier items visible.
                if (EmptyUtils.isNotEmpty(goodsList) && goodsList.size() > 0) {
                    llEmpty.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Records the pane state first because the no-argument overload reads showType.
     */
    private void changeTopBtn(int showType) {
        this.showType = showType;
        changeTopBtn();
    }

    private void changeTopBtn() {
        if (showType == 0) {
            changeLeftTopTextAndContentLayout(0);
            // The print button is only shown again when the configuration version is not 1; the
            // add button is always restored.
            if (AppRunCache.getUserCacheData().getConfigVersion() != 1) {
                tvPrint.setVisibility(View.VISIBLE);
            }
            tvAdd.setVisibility(View.VISIBLE);
        } else {
            // Any open child pane replaces the tab text with a back label and hides print and add.
            tvGoodsLeftTop.setText(" ＜ 返回           ");
            tvPrint.setVisibility(View.GONE);
            tvAdd.setVisibility(View.GONE);
        }
    }

    private void changeLeftTopTextAndContentLayout(int index) {
        // Sets the tab text with the chosen tab coloured before switching content.
        tvGoodsLeftTop.setText(getLeftTopSpanStr(index));
        switch (index) {
            case 0:
                popChild();
                break;
            case 1: {
                if (AppRunCache.containsAppu("103")) {
                    // Without the analysis permission the dialog is shown and the method recurses
                    // with 0, restoring the goods tab and popping the child.
                    if (!AppRunCache.containsPermissions("analysis.goods")) {
                        DialogUtils.dialogMsgShow(mContext, "您暂无此项操作的权限！");
                        changeLeftTopTextAndContentLayout(0);
                    } else {
                        popTo(WebFragment.class, true);
                        WebFragment fm = new WebFragment();
                        Bundle bundle = new Bundle();
                        // The web fragment receives a base address and a page address as
                        // serializable arguments.
                        bundle.putSerializable("BaseUrl", "https://reports-web.example/");
                        bundle.putSerializable("Url", "https://reports-web.example/goods/sales");
                        fm.setArguments(bundle);
                        loadRootFragment(R.id.flGoodsReplace, fm, true, false);
                    }
                } else {
                    MyToastUtils.showShort("当前版本不支持该功能");
                }
            }
            break;
            default:
                // Any index other than 0 or 1 clears the tab text.
                tvGoodsLeftTop.setText("");
                break;
        }
    }

    /**
     * Builds two clickable tabs separated by a divider; clicking either calls
     * changeLeftTopTextAndContentLayout with its index.
     */
    public SpannableStringBuilder getLeftTopSpanStr(final int selectIndex) {
        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(new SpanUtils().append("商品管理").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                changeLeftTopTextAndContentLayout(0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so no underline or link colour is applied. Only the
                // selected tab is painted orange, and the other keeps the TextView's own colour.
                if (selectIndex == 0) {
                    ds.setColor(ContextCompat.getColor(mContext, R.color.orange));
                }
            }

            @Override
            public CharacterStyle getUnderlying() {
                return null;
            }
        })
                .append("    I    ").append("商品分析").setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        changeLeftTopTextAndContentLayout(1);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        if (selectIndex == 1) {
                            ds.setColor(ContextCompat.getColor(mContext, R.color.orange));
                        }
                    }
                }).create());
        return span;
    }


    @Override
    public boolean handleMessage(Message msg) {
        // 101 is the deferred setup posted from onCreateView; SEARCH_GOODS is the debounced search
        // from the text watcher.
        switch (msg.what) {
            case 101:
                initVariables();
                bindData();
                changeTopBtn();
                break;
            case SEARCH_GOODS:
                searchGoodsList();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GoodsFragment.MessageEvent event) {
        // Events are matched on the type string; an unknown type does nothing.
        if (event.type.equals("RemoveListSelected")) {
            goodsAdapter.setIndex(null);
        } else if (event.type.equals("PopFragment")) {
            // Closing a child after changes returns to the list view and reloads categories,
            // summaries and goods, but only when a child pane is open.
            if (showType != 0) {
                changeTopBtn(0);
                popChild();
                getHttpData();
            }
        } else if (event.type.equals("PopFragmentWithoutModify")) {
            // Closing without changes only restores the list view and skips the reload.
            if (showType != 0) {
                changeTopBtn(0);
            }
        } else if (event.type.equals("ReplaceModifyFragment")) {
            // Swaps the current child for a blank new-goods form.
            popChild();
            loadRootFragment(R.id.flGoodsReplace, new GoodsUpdateFragment(), true, false);
            changeTopBtn(1);
        } else if (event.type.equals("SkipModifyFragment")) {
            // Opens the edit form with the event's model as its goodsInfo argument and marks the
            // pane as editing (2).
            GoodsUpdateFragment fm = new GoodsUpdateFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("goodsInfo", event.model);
            fm.setArguments(bundle);
            loadRootFragment(R.id.flGoodsReplace, fm, true, false);
            changeTopBtn(2);
        } else if (event.type.equals("AddGoodsFragment")) {
            loadRootFragment(R.id.flGoodsReplace, new GoodsUpdateFragment(), true, false);
            changeTopBtn(1);
        }
    }

    /**
     * EventBus payload for this fragment. type selects the action, and model is read only by the
     * SkipModifyFragment case.
     */
    public static class MessageEvent {
        public String type;
        public BaseModel model;

        public MessageEvent(String type) {
            this.type = type;
        }

        public MessageEvent(String type, BaseModel model) {
            this.type = type;
            this.model = model;
        }
    }
}
