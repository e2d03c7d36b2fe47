/*
 * Shows a screen for picking goods and printing price labels on a USB label printer. The goods
 * list comes from one of two loaders: a paged barcode search filtered by category and keyword, or
 * a stock-in date filter. The isTimeFilter flag decides which loader refresh, load-more and the
 * post-add reload call, and both share the page counter. Users select rows and set a print count
 * per row with plus and minus buttons or a keypad popup. "Add" sends the selected goods and SKU
 * ids to the server, and "print" builds one label command for each row whose count is not zero.
 * Views are set up only when message 101 is handled, and the batch label follows EventBus events
 * while the screen is started.
 */
package com.MelneRel.pad.main.goods.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseActivity;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.goods.adapter.GoodsPrintAdapter;
import com.MelneRel.pad.main.goods.model.BarCodeModel;
import com.MelneRel.pad.main.goods.model.GoodsPrintBean;
import com.MelneRel.pad.main.goods.model.GoodsSkuBean;
import com.MelneRel.pad.main.query.widget.DateBetweenPopup;
import com.MelneRel.pad.main.sales.adapter.SalesCategoryAdapter;
import com.MelneRel.pad.main.sales.model.SalesCategoryBean;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.networkapi.ApiRespCallBack;
import com.MelneRel.pad.networkapi.OkGoApiUtils;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.newnetwork.RespCallBack;
import com.MelneRel.pad.printlabel.LabelCommand;
import com.MelneRel.pad.printlabel.LabelUtils;
import com.MelneRel.pad.utils.DateUtils;
import com.MelneRel.pad.utils.GlideUtils;
import com.MelneRel.pad.utils.MyTextWatcher;
import com.MelneRel.pad.utils.MyToastUtils;
import com.MelneRel.pad.utils.SharedPrefsUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.MelneRel.pad.utils.USBPrinter;
import com.MelneRel.pad.widget.KeyboardQuantityView;
import com.MelneRel.pad.widget.MyClearEditText;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Runs as an activity, although it is named as a dialog. The layout, the adapters and the
 * goodsList rows are shared by the search, filter, selection and printing paths below.
 */
public class GoodsPrintDialog extends BaseActivity {

    @BindView(R.id.ivGoodsTimeClear)
    ImageView ivGoodsTimeClear;
    @BindView(R.id.rvGoodsClass)
    RecyclerView rvGoodsClass;
    @BindView(R.id.etGoodsSearch)
    MyClearEditText etGoodsSearch;
    @BindView(R.id.tvGoodsTime)
    TextView tvGoodsTime;
    @BindView(R.id.tvGoodsBatch)
    TextView tvGoodsBatch;
    @BindView(R.id.ivGoodsBatchClear)
    ImageView ivGoodsBatchClear;
    @BindView(R.id.rvGoods)
    RecyclerView rvGoods;
    @BindView(R.id.refreshGoodsList)
    SmartRefreshLayout refreshGoodsList;
    @BindView(R.id.rlRootGoods)
    RelativeLayout rlRootGoods;
    @BindView(R.id.llGoodsTime)
    LinearLayout llGoodsTime;


    /**
     * The current page for whichever loader is active. It is reset to 1 for every new query and
     * incremented before each load-more request.
     */
    private int page = 1;//页数
    /**
     * Sent as MaxClassId. It holds the id of the chosen category, and index 0 of goodsClassList is
     * the synthetic "all" entry with id 0.
     */
    private String MaxId = "0";//商品分类Id
    private List<SalesCategoryBean> goodsClassList;
    private SalesCategoryAdapter goodsClassAdapter;
    private List<GoodsSkuBean> goodsList;
    private GoodsPrintAdapter goodsAdapter;
    /**
     * True while a stock-in date filter is applied. While it is true, refresh, load-more and the
     * reload after "add" go to getTimeFilterList instead of getBarcodeList.
     */
    private boolean isTimeFilter;
    /**
     * Either "time", meaning a day range in diffday, or "oth", meaning the explicit bgTime/edTime
     * range. It is set only by changeDateRefresh.
     */
    private String dateType;
    private String bgTime;
    private String edTime;
    /**
     * The day span sent for the "time" filter: 0, 7 or 30, depending on which popup entry was
     * picked.
     */
    private int diffday;
    private SpinnerPopup timePopup;
    PopupWindow quantityPop;
    /**
     * Each of the two flags lets only the first cached response reach onSuccess. Later cache
     * callbacks for the same request are ignored.
     */
    private boolean isInitCacheGetGoodsCategory = false;
    private boolean isInitCacheGetBarcodeList = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goods_print);
        getWindow().setBackgroundDrawable(null);

        ButterKnife.bind(this);
        // The setup is not run inline. A worker thread sends message 101, and the case for 101 in
        // handleMessage then calls initVariables and bindData.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(101);
            }
        }).start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means batch events reach onMessageEvent
        // only while the screen is started.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        //商品分类
        goodsClassList = new ArrayList<>();
        goodsClassAdapter = new SalesCategoryAdapter(goodsClassList);
        //商品
        goodsList = new ArrayList<>();
        goodsAdapter = new GoodsPrintAdapter(goodsList);
        // The inflated view is given MATCH_PARENT in both directions so the placeholder fills the
        // list area when goodsList is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.fm_goods_print_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        goodsAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void bindData() {
        super.bindData();
        getGoodsClass();
        getBarcodeList(true);
        etGoodsSearch.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing any non-empty text drops the date filter and restores the time hint.
                // Clearing the field leaves the filter state unchanged.
                if (!StringUtils.isEmpty(s.toString())) {
                    isTimeFilter = false;
                    tvGoodsTime.setTextColor(ContextCompat.getColor(mContext, R.color.textHintColor));
                    tvGoodsTime.setText("选择入库时间");
                    ivGoodsTimeClear.setVisibility(View.GONE);
                }
                // Every text change resets the category to the first entry, "全部商品". Before the
                // category list has been filled, MaxId falls back to "0".
                goodsClassAdapter.setIndex(0);
                MaxId = goodsClassList.isEmpty() ? "0" : "" + goodsClassList.get(0).getId();
                page = 1;
                // The search runs only outside the date filter. For example, when
                // changeDateRefresh empties the field with isTimeFilter already true, the watcher
                // resets the page but does not start a barcode search.
                if (!isTimeFilter) {
                    getBarcodeList(true);
                }
            }

        });
        //商品分类
        rvGoodsClass.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvGoodsClass.setAdapter(goodsClassAdapter);
        goodsClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a category always ends the date filter and reloads page 1 of the barcode
                // search for that category id.
                isTimeFilter = false;
                tvGoodsTime.setTextColor(ContextCompat.getColor(mContext, R.color.textHintColor));
                tvGoodsTime.setText("选择入库时间");
                ivGoodsTimeClear.setVisibility(View.GONE);
                goodsClassAdapter.setIndex(position);
                MaxId = "" + goodsClassList.get(position).getId();
                page = 1;
                getBarcodeList(true);
            }
        });
        //商品
        rvGoods.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvGoods.setAdapter(goodsAdapter);
        //默认加载更多
        refreshGoodsList.setEnableLoadmoreWhenContentNotFull(true);
        refreshGoodsList.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the call, so a request for page 3 follows pages 1
                // and 2. The response is then appended, because isRefresh is false.
                page += 1;
                if (!isTimeFilter) {
                    getBarcodeList(false);
                } else {
                    getTimeFilterList(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                if (!isTimeFilter) {
                    getBarcodeList(true);
                } else {
                    getTimeFilterList(true);
                }

            }
        });
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes goodsList directly, which is the same list the adapter
                // shows.
                GoodsSkuBean goodsSkuBean = goodsList.get(position);
                switch (view.getId()) {
                    case R.id.ivItemGoodsSalesSelect:
                        goodsSkuBean.setSelected(!goodsSkuBean.isSelected() ? true : false);
                        break;
                    case R.id.ivItemGoodsSalesSubtract:
                        // The count never drops below zero: 1 goes to 0, and 0 stays 0.
                        goodsSkuBean.setPrintNumber(goodsSkuBean.getPrintNumber() >= 1 ? goodsSkuBean.getPrintNumber() - 1 : 0);
                        break;
                    case R.id.tvItemGoodsSalesNumber:
                        quantityPop(goodsSkuBean);
                        break;
                    case R.id.ivItemGoodsSalesAdd:
                        goodsSkuBean.setPrintNumber(goodsSkuBean.getPrintNumber() + 1);
                        break;
                    // Other child views return early, so the list is redrawn only after one of the
                    // four handled buttons.
                    default:
                        return;
                }
                goodsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds a new full-screen popup on every call and binds it to one row. The keypad's confirm
     * writes the chosen quantity into that row's print count, and the close button dismisses the
     * popup without changing anything.
     */
    public void quantityPop(GoodsSkuBean goodsSkuBean) {
        quantityPop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.pop_goods_quantity, null);

        LinearLayout llPopup = (LinearLayout) view.findViewById(R.id.ll_popup);

        ImageView ivImageUrl = view.findViewById(R.id.ivImageUrl);
        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvBarcode = view.findViewById(R.id.tvBarcode);
        TextView tvQuantity = view.findViewById(R.id.tvQuantity);
        KeyboardQuantityView keyboard = view.findViewById(R.id.keyboard);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        quantityPop.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        quantityPop.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        quantityPop.setBackgroundDrawable(new BitmapDrawable());
        quantityPop.setFocusable(true);
        // The popup is focusable and closes on an outside touch, and the plain BitmapDrawable
        // background is set along with these.
        quantityPop.setOutsideTouchable(true);
        quantityPop.setContentView(view);
        //动画效果
        llPopup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
        //显示PopupWindow
        quantityPop.showAtLocation(rvGoods, Gravity.BOTTOM, 0, 0);
        GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrlSmall(""), ivImageUrl, null, R.mipmap.ic_goods_icon, R.mipmap.ic_goods_icon);
        tvName.setText(goodsSkuBean.getSkuName());
        tvBarcode.setText(goodsSkuBean.getSkuBarCode());
        // 确定选择数量
        keyboard.setOnKeyboardClickListener(new KeyboardQuantityView.OnKeyboardClickListener() {
            @Override
            public void onClickConfirm(int quantity) {
                // The popup is dismissed and the slide-in animation cleared before the new count
                // is stored and the list is redrawn.
                quantityPop.dismiss();
                llPopup.clearAnimation();
                goodsSkuBean.setPrintNumber(quantity);
                goodsAdapter.notifyDataSetChanged();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quantityPop.dismiss();
                llPopup.clearAnimation();
            }
        });

    }

    @OnClick({R.id.ivGoodsClose, R.id.llGoodsBatch, R.id.ivGoodsBatchClear, R.id.llGoodsTime, R.id.ivGoodsTimeClear, R.id.tvGoodsAdd, R.id.tvGoodsPrint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivGoodsClose:
                // Closing finishes the activity.
                finish();
                break;
            case R.id.llGoodsBatch:
                // Opens the batch picker. The chosen batch comes back through onMessageEvent as a
                // GetBatchNo event.
                intent2Activity(GoodsPrintBatchDialog.class);
                break;
            case R.id.ivGoodsBatchClear:
                // Clearing the batch only resets the label and hides the clear button. No list
                // request is made.
                tvGoodsBatch.setTextColor(ContextCompat.getColor(mContext, R.color.textHintColor));
                tvGoodsBatch.setText("选择批次");
                ivGoodsBatchClear.setVisibility(View.GONE);
                break;
            case R.id.llGoodsTime:
                hideKeyboard();
                showTimePopup();
                break;
            // Clearing the date filter returns to the unfiltered barcode search: category index 0,
            // page 1, with the list replaced.
            case R.id.ivGoodsTimeClear:
                hideKeyboard();
                isTimeFilter = false;
                tvGoodsTime.setTextColor(ContextCompat.getColor(mContext, R.color.textHintColor));
                tvGoodsTime.setText("选择入库时间");
                ivGoodsTimeClear.setVisibility(View.GONE);
                goodsClassAdapter.setIndex(0);
                MaxId = "" + goodsClassList.get(0).getId();
                page = 1;
                getBarcodeList(true);
                break;
            case R.id.tvGoodsAdd:
                // Each selected row becomes "goodsId-skuId". For example, goods 12 with SKU 5
                // gives "12-5". Rows built without a SKU use whatever getSkuId returns for them.
                List<String> barcodeList = new ArrayList<>();
                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.get(i).isSelected()) {
                        barcodeList.add(goodsList.get(i).getSkuGoodsId() + "-" + goodsList.get(i).getSkuId());
                    }
                }
                if (barcodeList.size() > 0) {
                    addBarcode(barcodeList);
                } else {
                    MyToastUtils.showShort("请选择商品");
                }

                break;
            case R.id.tvGoodsPrint:
                printLable();
                break;
        }
    }

    /**
     * 获取商品分类
     */
    private void getGoodsClass() {
        // Fills the category list on success. A synthetic entry with id 0, "全部商品", always goes
        // first, followed by the server's categories, so index 0 means "all".
        OkGoNewUtils.getGoodsCategory(this, new RespCallBack<List<SalesCategoryBean>>() {
            @Override
            public void onSuccess(Response<List<SalesCategoryBean>> response) {

                goodsClassList.clear();
                SalesCategoryBean item = new SalesCategoryBean(0, "全部商品");
                goodsClassList.add(item);
                goodsClassList.addAll(response.body());
                goodsClassAdapter.notifyDataSetChanged();

            }

            @Override
            public void onCacheSuccess(Response<List<SalesCategoryBean>> response) {
                // Shows the cached categories once, so the list appears before the network answer.
                // Any later cache delivery is skipped.
                if (!isInitCacheGetGoodsCategory) {
                    onSuccess(response);
                    isInitCacheGetGoodsCategory = true;
                }
            }
        });

    }

    /**
     * 查询商品
     *
     * @param isRefresh 是否刷新
     */
    public void getBarcodeList(boolean isRefresh) {
        // Sends a 20-item page of the barcode search, using the current page, category id and
        // trimmed search text.
        Map<String, Object> map = new HashMap<>();
        map.put("PageIndex", page);
        map.put("PageSize", 20);
        map.put("MaxClassId", MaxId);//商品分类Id
        map.put("SelectKey", etGoodsSearch.getText().toString().trim());
        OkGoApiUtils.getbarcodeList(this, map, new ApiRespCallBack<ApiResp<BarCodeModel>>() {
            @Override
            public void onSuccess(Response<ApiResp<BarCodeModel>> response) {
                super.onSuccess(response);

                // A refresh replaces the list, while load-more appends to it. In both cases the
                // page counter was already set by the caller.
                if (isRefresh) {
                    goodsList.clear();
                }
                // Rows are added only when the body, its data and the goods list are all present
                // and non-empty. An empty page still redraws, which keeps the list unchanged on
                // load-more or clears it on refresh.
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData()) && EmptyUtils.isNotEmpty(response.body().getData().getGoodsListItem()) && response.body().getData().getGoodsListItem().size() > 0) {
                    for (BarCodeModel.DateBean dateBean : response.body().getData().getGoodsListItem()) {
                        // Each goods entry expands to one row per SKU. For example, a goods entry
                        // with three SKU items gives three rows, and one without SKU items gives a
                        // single row built with a null SKU.
                        if (EmptyUtils.isNotEmpty(dateBean.getSkuItems())) {
                            for (BarCodeModel.DateBean.sKuItemsModel skuModel : dateBean.getSkuItems()) {
                                GoodsSkuBean goodsSkuBean = new GoodsSkuBean(dateBean, skuModel);
                                goodsList.add(goodsSkuBean);
                            }
                        } else {
                            GoodsSkuBean goodsSkuBean = new GoodsSkuBean(dateBean, null);
                            goodsList.add(goodsSkuBean);
                        }
                    }
                }
                goodsAdapter.notifyDataSetChanged();

            }

            @Override
            public void onCacheSuccess(Response<ApiResp<BarCodeModel>> response) {
                // The cached barcode list is applied only the first time. Note that the flag is
                // shared by every later getBarcodeList call.
                if (!isInitCacheGetBarcodeList) {
                    onSuccess(response);
                    isInitCacheGetBarcodeList = true;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends whichever spinner started the request, refresh or load-more, whether the
                // call succeeded or failed.
                if (isRefresh) {
                    refreshGoodsList.finishRefresh();
                } else {
                    refreshGoodsList.finishLoadmore();
                }

            }
        });


    }

    /**
     * 按选择入库时间筛选
     *
     * @param isRefresh 是否刷新
     */
    private void getTimeFilterList(boolean isRefresh) {
        // Builds the date-filter query: diffday is sent only for "time", and bgTime/edTime only
        // for "oth". The page goes under the key ipage.
        Map<String, Object> map = new HashMap<>();
        map.put("dateType", dateType);
        if ("time".equals(dateType)) {
            map.put("diffday", diffday);
        }
        if ("oth".equals(dateType)) {
            map.put("bgTime", bgTime);
            map.put("edTime", edTime);
        }
        map.put("ipage", page);
        map.put("logType", "1");//打印方式 0缺货打印  1库存打印

        OkGoNewUtils.getPrintInfo(this, map, new RespCallBack<ApiResp<GoodsPrintBean>>() {
            @Override
            public void onSuccess(Response<ApiResp<GoodsPrintBean>> response) {
                if (isRefresh) {
                    goodsList.clear();
                }
                if (EmptyUtils.isNotEmpty(response.body().getData()) && EmptyUtils.isNotEmpty(response.body().getData().getItems()) && response.body().getData().getItems().size() > 0) {
                    for (int i = 0; i < response.body().getData().getItems().size(); i++) {
                        // Each item is copied field by field into a new row. Its print count
                        // starts from the item's editVal instead of zero.
                        GoodsSkuBean goodsSkuBean = new GoodsSkuBean();
                        goodsSkuBean.setSkuGoodsId(response.body().getData().getItems().get(i).getGid());
                        goodsSkuBean.setSkuId(response.body().getData().getItems().get(i).getGsId());
                        goodsSkuBean.setSkuName(response.body().getData().getItems().get(i).getGName());
                        goodsSkuBean.setSkuQuantity(response.body().getData().getItems().get(i).getGQuantity());
                        goodsSkuBean.setSkuPrice(response.body().getData().getItems().get(i).getGPrice());
                        goodsSkuBean.setSkuBarCode(response.body().getData().getItems().get(i).getGBarcode());
                        goodsSkuBean.setRemark(response.body().getData().getItems().get(i).getRemark());
                        goodsSkuBean.setPrintNumber(response.body().getData().getItems().get(i).getEditVal());
                        goodsList.add(goodsSkuBean);
                    }
                }
                goodsAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isRefresh) {
                    refreshGoodsList.finishRefresh();
                } else {
                    refreshGoodsList.finishLoadmore();
                }
            }
        });
    }

    private void showTimePopup() {
        // The popup is built once, with the width of the time selector, and reused on later
        // clicks.
        if (EmptyUtils.isEmpty(timePopup)) {
            timePopup = new SpinnerPopup(mContext, llGoodsTime.getWidth(), Arrays.asList("今天", "最近7天", "最近30天", "其他"), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Entries 0 to 2 map to diffday 0, 7 and 30 and reload at once. Entry 3 opens
                    // a date-range picker instead.
                    if (i == 0) {
                        diffday = 0;
                        changeDateRefresh("time", null, null, "今天");
                    } else if (i == 1) {
                        diffday = 7;
                        changeDateRefresh("time", null, null, "最近7天");
                    } else if (i == 2) {
                        diffday = 30;
                        changeDateRefresh("time", null, null, "最近30天");
                    } else if (i == 3) {
                        new DateBetweenPopup(mContext).showAndListener(new DateBetweenPopup.OnSureChickListener() {
                            @Override
                            public void onSureClick(String startTime, String endTime) {
                                // Dates are compared as strings, so the checks follow lexical
                                // order of the picker's and DateUtils' formats. Any failed check
                                // shows a toast and leaves the current filter as it is.
                                if (startTime.compareTo(DateUtils.getCurrentDate()) > 0) {
                                    ToastUtils.showShort("开始日期不能晚于当前日期");
                                } else if (endTime.compareTo(DateUtils.getCurrentDate()) > 0) {
                                    ToastUtils.showShort("结束日期不能晚于当前日期");
                                } else if (startTime.compareTo(endTime) > 0) {
                                    ToastUtils.showShort("开始日期不能晚于结束日期");
                                } else {
                                    // The label shows a single date when both ends match.
                                    // Otherwise it shows the start and end on two lines.
                                    changeDateRefresh("oth", startTime, endTime, startTime.equals(endTime) ? startTime : startTime + "\n" + endTime);
                                }
                            }
                        });
                    }
                    // The list popup is dismissed after any entry, including before the date-range
                    // picker is confirmed.
                    if (EmptyUtils.isNotEmpty(timePopup) && timePopup.isShowing()) {
                        timePopup.dismiss();
                    }
                }
            });
        }
        timePopup.showPopupWindow(llGoodsTime, 0);
    }

    /**
     * 选择日期重新加载
     *
     * @param dateType 操作类型：time按天清样  oth代表自选时间
     * @param bgTime   开始日期
     * @param edTime   结束日期
     * @param txt      筛选文本
     */
    private void changeDateRefresh(String dateType, String bgTime, String edTime, String txt) {
        // Stores the filter, shows the chosen text and the clear button, and reloads page 1
        // through getTimeFilterList.
        this.dateType = dateType;
        this.bgTime = bgTime;
        this.edTime = edTime;
        tvGoodsTime.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3));
        tvGoodsTime.setText(txt);
        ivGoodsTimeClear.setVisibility(View.VISIBLE);
        // The flag must be set before the search box is emptied. Otherwise the text watcher that
        // fires on setText would still see the barcode mode and start a barcode search.
        isTimeFilter = true;
        etGoodsSearch.setText("");
        page = 1;
        getTimeFilterList(true);

    }

    /**
     * 新增条码
     */
    public void addBarcode(List<String> barcodeList) {
        Map<String, Object> map = new HashMap<>();
        // The ids are sent as an array under "barcode".
        map.put("barcode", barcodeList.toArray());
        OkGoNewUtils.addBarcode(this, map, new RespCallBack<ApiResp<Boolean>>() {
            @Override
            public void onSuccess(Response<ApiResp<Boolean>> response) {
                // Only a true result counts as success. It reloads page 1 of the active loader so
                // the list reflects the addition.
                if (response.body().getData()) {
                    MyToastUtils.showShort("新增成功");
                    //成功后更新列表
                    page = 1;
                    if (!isTimeFilter) {
                        getBarcodeList(true);
                    } else {
                        getTimeFilterList(true);
                    }
                }
            }
        });
    }


    private void hideKeyboard() {
        // Hides the soft keyboard through the root layout's window token before a popup or filter
        // change takes focus.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rlRootGoods.getWindowToken(), 0); //强制隐藏键盘
    }

    private void printLable() {
        try {
            // Nothing is printed unless a printer is found for the "table" check. Otherwise a
            // toast asks the user to configure a label printer.
            if (USBPrinter.getInstance().isHavePrinter(mContext, "table")) {
                USBPrinter usbPrinter = USBPrinter.getInstance();
                usbPrinter.setAlign(1);
                for (int i = 0; i < goodsList.size(); i++) {
                    GoodsSkuBean goodsSkuBean = goodsList.get(i);
                    // Rows with a print count of 0 produce no command at all.
                    if (goodsSkuBean.getPrintNumber() != 0) {
                        LabelCommand tsc = new LabelCommand();
                        //有属性值时，上移条码相关内容
                        int x = 0;
                        if (EmptyUtils.isNotEmpty(goodsSkuBean.getAttributes())) {
                            x = 30;
                        }
                        //获取纸张大小
                        int tabsize = 0;
                        // Any stored size other than empty, 30 or 0 selects a 60 mm label. For
                        // example, a stored 40 gives 60, while 0 or 30 gives 30.
                        if (!EmptyUtils.isEmpty(SharedPrefsUtils.getTabSize()) && 30 != SharedPrefsUtils.getTabSize() && SharedPrefsUtils.getTabSize() != 0) {
                            tabsize = 60;
                        } else {
                            tabsize = 30;
                        }
                        if (EmptyUtils.isNotEmpty(goodsSkuBean.getSkuBarCode())) {
                            tsc.addSize(40, tabsize); //标签尺寸，单位mm
                            tsc.addGap(2); //标签间隙
                            tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL); // 顺时针旋转180度
                            tsc.addReference(0, 0);//偏移（标签原点） x.y
                            tsc.addTear(LabelUtils.ENABLE.ON);//撕纸模式开启
                            tsc.addCls();// 清除打印缓冲区
                            // The barcode bitmap is 300 wide and 90 - x high, and it is drawn at
                            // (10, 20) using the bitmap's own width.
                            Bitmap horizontion = StringFormatUtils.creatBarcode(goodsSkuBean.getSkuBarCode(), 300, 90 - x);
                            tsc.addBitmap(10, 20, LabelCommand.BITMAP_MODE.OVERWRITE, horizontion.getWidth(), horizontion);
                            tsc.addText(6, 120 - x, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringFormatUtils.formatPrintStrMinddle(goodsSkuBean.getSkuBarCode(), 27));
                            // A name under 26 GBK bytes is printed whole. Otherwise its first 13
                            // characters are used, so 15 Chinese characters, which take 30 bytes,
                            // are cut to 13.
                            tsc.addText(6, 150 - x, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringFormatUtils.formatPrintStrMinddle(goodsSkuBean.getSkuName().getBytes("GBK").length < 26 ? goodsSkuBean.getSkuName() : goodsSkuBean.getSkuName().substring(0, 13), 27));
                            if (EmptyUtils.isNotEmpty(goodsSkuBean.getAttributes())) {
                                // The attributes row is fixed at 150, which is the slot freed when
                                // x = 30 moves the name up to 120.
                                tsc.addText(6, 150, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringFormatUtils.formatPrintStrMinddle((goodsSkuBean.getAttributes()).getBytes("GBK").length < 26 ? (goodsSkuBean.getAttributes()) : (goodsSkuBean.getAttributes()).substring(0, 13), 27));
                            }
                            tsc.addText(6, 180, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringFormatUtils.formatPrintStrMinddle("零售价：" + StringFormatUtils.formatPrice(goodsSkuBean.getSkuPrice()), 27));
                            tsc.addText(6, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringFormatUtils.formatPrintStrMinddle(AppRunCache.getUserCacheData().getAccName(), 27));
                        } else {
                            tsc.addSize(40, tabsize); //标签尺寸，单位mm
                            tsc.addGap(2); //标签间隙
                            tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL); // 顺时针旋转180度
                            tsc.addReference(0, 0);//偏移（标签原点） x.y
                            tsc.addTear(LabelUtils.ENABLE.ON);//撕纸模式开启
                            tsc.addCls();// 清除打印缓冲区
                            tsc.addText(6, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringFormatUtils.formatPrintStrMinddle(goodsSkuBean.getSkuName().getBytes("GBK").length < 26 ? goodsSkuBean.getSkuName() : goodsSkuBean.getSkuName().substring(0, 13), 27));
                            if (EmptyUtils.isNotEmpty(goodsSkuBean.getAttributes())) {
                                tsc.addText(6, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringFormatUtils.formatPrintStrMinddle((goodsSkuBean.getAttributes()).getBytes("GBK").length < 26 ? (goodsSkuBean.getAttributes()) : (goodsSkuBean.getAttributes()).substring(0, 13), 27));
                            }
                            tsc.addText(6, 130, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringFormatUtils.formatPrintStrMinddle("零售价：" + StringFormatUtils.formatPrice(goodsSkuBean.getSkuPrice()), 27));
                            tsc.addText(6, 170, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringFormatUtils.formatPrintStrMinddle(AppRunCache.getUserCacheData().getAccName(), 27));
                        }
                        // The remark is printed only on 60 mm labels. Its row depends on the
                        // layout: 250 under the barcode layout, or 210 in the text-only layout.
                        if (EmptyUtils.isNotEmpty(goodsSkuBean.getRemark()) && tabsize == 60) {
                            if (EmptyUtils.isNotEmpty(goodsSkuBean.getSkuBarCode())) {
                                tsc.addText(6, 250, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringFormatUtils.formatPrintStrMinddle(goodsSkuBean.getRemark(), 27));
                            } else {
                                tsc.addText(6, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringFormatUtils.formatPrintStrMinddle(goodsSkuBean.getRemark(), 27));
                            }
                        }
                        tsc.addPrint(1, goodsSkuBean.getPrintNumber()); // 打印标签数
                        // The beep is added only to the command of the row at the last index of
                        // goodsList. If that row has a count of 0, it is skipped and no beep is
                        // sent.
                        if (i == goodsList.size() - 1) {
                            tsc.addSound(2, 100); // 打印标签后 蜂鸣器响
                        }
                        // The command's byte vector is turned into a byte array, passed through
                        // Base64 encoding and decoding, and then sent to the printer.
                        Vector<Byte> datas = tsc.getCommand();
                        byte[] bytes = LabelUtils.ByteTo_byte(datas);
                        String str = Base64.encodeToString(bytes, Base64.DEFAULT);
                        byte[] decode_datas = Base64.decode(str, Base64.DEFAULT);
                        usbPrinter.printTextLable(decode_datas);
                    }
                }
            } else {
                MyToastUtils.showShort("请先配置标签打印机");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries a type string and a batch number. onMessageEvent acts only on the type "GetBatchNo".
     */
    public static class MessageEvent {
        public String type;
        public String batchNo;

        public MessageEvent(String type, String batchNo) {
            this.type = type;
            this.batchNo = batchNo;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 101, sent from onCreate, runs the delayed setup in order: variables first, then
        // views and the first requests.
        switch (msg.what) {
            case 101:
                initVariables();
                bindData();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Shows the received batch number in the dark text color and reveals its clear button.
        // Other event types are ignored.
        if (event.type.equals("GetBatchNo")) {
            tvGoodsBatch.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3));
            tvGoodsBatch.setText(event.batchNo);
            ivGoodsBatchClear.setVisibility(View.VISIBLE);
        }
    }


}
