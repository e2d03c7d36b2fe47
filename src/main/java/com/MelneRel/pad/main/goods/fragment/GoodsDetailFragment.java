/*
 * Shows the details of one goods item: the goods id comes from the "goodsDetail" argument or a
 * "GetGoodsInfo" event, a request loads the item, and its callback fills the picture grid, name,
 * barcode, category, prices, stock and specification. When the item is flagged as extended, a
 * second request loads its SKU rows into a list. The loaded GoodsInfoModel is shared state. The
 * edit button posts it to GoodsFragment, and the cost price dialog reads its cost price once the
 * password is accepted. Close and back both pop the fragment and post an event so GoodsFragment
 * can clear its list selection.
 */
package com.MelneRel.pad.main.goods.fragment;

import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseFragment;
import com.MelneRel.pad.base.BaseModel;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.goods.adapter.GoodsDetailPicsAdapter;
import com.MelneRel.pad.main.goods.adapter.GoodsSkuAdapter;
import com.MelneRel.pad.main.goods.model.GoodsInfoBean;
import com.MelneRel.pad.main.goods.model.GoodsInfoModel;
import com.MelneRel.pad.main.goods.model.GoodsSkuBean;
import com.MelneRel.pad.main.goods.model.ImageInfo;
import com.MelneRel.pad.main.sales.model.SalesBean;
import com.MelneRel.pad.network.BaseResp;
import com.MelneRel.pad.network.OkGoUtils;
import com.MelneRel.pad.network.RespBeanCallBack;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.newnetwork.RespCallBack;
import com.MelneRel.pad.utils.DialogUtils;
import com.MelneRel.pad.utils.FontTypefaceUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.MelneRel.pad.widget.MeasHeightListView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品详情
 */

public class GoodsDetailFragment extends BaseFragment {

    /**
     * Views from fm_goods_detail, assigned by ButterKnife.bind in onCreateView and null before
     * that call.
     */
    @BindView(R.id.gvGoodsInfoPics)
    GridView gvGoodsInfoPics;
    @BindView(R.id.vwLine1)
    View vwLine1;
    @BindView(R.id.tvGoodsInfoName)
    TextView tvGoodsInfoName;
    @BindView(R.id.tvGoodsInfoClass)
    TextView tvGoodsInfoClass;
    @BindView(R.id.tvGoodsInfoCostPrice)
    TextView tvGoodsInfoCostPrice;
    @BindView(R.id.tvGoodsInfoPrice)
    TextView tvGoodsInfoPrice;
    @BindView(R.id.tvGoodsInfoQuantity)
    TextView tvGoodsInfoQuantity;
    @BindView(R.id.tvGoodsInfoSpec)
    TextView tvGoodsInfoSpec;
    @BindView(R.id.tvGoodsInfoBarcode)
    TextView tvGoodsInfoBarcode;
    @BindView(R.id.lvSkuItem)
    MeasHeightListView lvSkuItem;
    @BindView(R.id.rlGoodsInfoSku)
    RelativeLayout rlGoodsInfoSku;

    /**
     * Replaced by the data of each successful goods request. The edit button and the cost price
     * dialog read whichever model was loaded last, so before the first load they get this empty
     * instance.
     */
    private GoodsInfoModel goodsInfoModel = new GoodsInfoModel();
    /**
     * Source of the goods id for getGoodsInfo, set first from the fragment arguments and then from
     * each GetGoodsInfo event.
     */
    private SalesBean salesBean = new SalesBean();
    /**
     * Never reset, so only the first cached goods response of this fragment is shown and later
     * reloads ignore cached responses.
     */
    private boolean isInitCacheGoodsInfo = false;//是否初始化CacheGoodsInfo
    /**
     * Never reset, so only the first cached SKU response is shown, even when a later event loads a
     * different item.
     */
    private boolean isCacheGetGoodsSkus = false;//是否缓存获取GoodsSkus

    /**
     * Binding has to come before bindData, because the request that bindData starts fills the
     * bound views.
     */
    @Override
    public View onCreateView() {
        //设置根布局
        setRootView(R.layout.fm_goods_detail);
        //初始化布局
        ButterKnife.bind(this, mRootView);
        //初始化数据、变量
        initVariables();
        //开始对接绑定数据
        bindData();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop, so a GetGoodsInfo posted while the
        // fragment is stopped is missed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        EventBus.getDefault().post(new GoodsFragment.MessageEvent("RemoveListSelected"));
        // Returning true consumes the back press after the fragment is popped and GoodsFragment is
        // told to clear its selected row.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        v.setOnTouchListener(this);
        return false;
    }

    /************************************************
     * 子类实现
     *****************************/
    @Override
    protected void initVariables() {
        // If reading the argument throws, for example because there are no arguments or the value
        // is not a SalesBean, the empty SalesBean from the field initializer stays in place.
        try {
            salesBean = (SalesBean) getArguments().getSerializable("goodsDetail");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void bindData() {
        //获取商品信息
        getGoodsInfo();
    }

    //点击事件处理
    @OnClick({R.id.ivGoodsInfoClose, R.id.tvGoodsInfoCostPrice, R.id.tvGoodsInfoModify})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ivGoodsInfoClose:
                //关闭
                pop();
                EventBus.getDefault().post(new GoodsFragment.MessageEvent("RemoveListSelected"));
                break;
            // getGoodsInfo shows the placeholder text "查看进价" when isShowCostPrice is false, and a
            // click acts only while that placeholder is shown. Once a price is displayed, clicking
            // does nothing. Without the view permission only a message appears. With it, the
            // password dialog decides whether the price is revealed.
            case R.id.tvGoodsInfoCostPrice:
                //查看进价
                if (tvGoodsInfoCostPrice.getText().toString().equals("查看进价")) {
                    if (AppRunCache.containsPermissions("goods.goods-management.view.purchase-price")) {
                        //输入框
                        showInputDialog();
                    } else {
                        DialogUtils.dialogMsgShow(mContext, "您暂无此项操作的权限！");
                    }
                }

                break;
            // With the modify permission, the loaded goodsInfoModel is posted with a
            // SkipModifyFragment event. Otherwise only a message appears.
            case R.id.tvGoodsInfoModify:
                //编辑
                if (AppRunCache.containsPermissions("goods.goods-management.modify")) {
                    EventBus.getDefault().post(new GoodsFragment.MessageEvent("SkipModifyFragment", goodsInfoModel));
                } else {
                    DialogUtils.dialogMsgShow(mContext, "您暂无此项操作的权限！");
                }


                break;
        }
    }

    //获取商品信息扩展属性
    private void getExtendGoodThenShow(final int goodsId) {

        // An empty or null SKU list leaves the previous adapter in place. Each adapter also gets
        // the item's main picture URL, read from goodsInfoModel when the response arrives.
        OkGoNewUtils.getGoodsSkus(this, goodsId, new RespCallBack<List<GoodsSkuBean>>() {
            @Override
            public void onSuccess(Response<List<GoodsSkuBean>> response) {
                if (EmptyUtils.isNotEmpty(response.body())) {
                    GoodsSkuAdapter goodsSkuAdapter = new GoodsSkuAdapter(mContext, response.body(), goodsInfoModel.getPicUrl());
                    lvSkuItem.setAdapter(goodsSkuAdapter);
                }
            }

            @Override
            public void onCacheSuccess(Response<List<GoodsSkuBean>> response) {
                // The first cached SKU response is handed to onSuccess. The flag then blocks any
                // later cached responses.
                if (!isCacheGetGoodsSkus) {
                    onSuccess(response);
                    isCacheGetGoodsSkus = true;
                }
            }
        });

    }

    //获取商品信息
    private void getGoodsInfo() {


        // Requests the item for salesBean's goods id. The result is applied only when its data is
        // not empty, otherwise the screen keeps what it showed before.
        OkGoUtils.goodsInfo(this, salesBean.getGoodsId(), new RespBeanCallBack<GoodsInfoBean>(GoodsInfoBean.class) {
            @Override
            protected void onStatesSuccess(GoodsInfoBean result) {
                if (EmptyUtils.isNotEmpty(result.getData())) {
                    goodsInfoModel = result.getData();
                    //商品图片
                    try {
                        // Each picture URL yields a small thumbnail URL and a full-size URL. With
                        // no URLs the grid gets an empty list and the divider line is hidden.
                        List<ImageInfo> imageInfo = new ArrayList<>();
                        if (goodsInfoModel.getPicUrls() != null) {
                            for (String imageDetail : goodsInfoModel.getPicUrls()) {
                                ImageInfo info = new ImageInfo();

                                info.setThumbnailUrl(StringFormatUtils.formatImageUrlSmall(imageDetail));
                                info.setBigImageUrl(StringFormatUtils.formatImageUrl(imageDetail));

                                imageInfo.add(info);
                            }
                        }
                        gvGoodsInfoPics.setAdapter(new GoodsDetailPicsAdapter(mContext, imageInfo));

                        if (imageInfo.size() > 0) {
                            vwLine1.setVisibility(View.VISIBLE);
                        } else {
                            vwLine1.setVisibility(View.GONE);
                        }

                        //商品名称
                        tvGoodsInfoName.setText(goodsInfoModel.getGoodsName());
                        //条形码
                        tvGoodsInfoBarcode.setText(goodsInfoModel.getBarcode());
                        //所属分类
                        if (StringUtils.isEmpty(goodsInfoModel.getMinClassName())) {
                            tvGoodsInfoClass.setText(goodsInfoModel.getMaxClassName());
                        } else {
                            // With no minor class, only the major class is shown, e.g. "Drinks".
                            // Otherwise both are joined, e.g. "Drinks - Tea".
                            tvGoodsInfoClass.setText(goodsInfoModel.getMaxClassName() + " - " + goodsInfoModel.getMinClassName());
                        }

                        //进价
                        FontTypefaceUtils.price2TextViewWithOpenSansRegular(tvGoodsInfoCostPrice,
                                goodsInfoModel.isShowCostPrice() ? StringFormatUtils.formatPrice2(goodsInfoModel.getCostPrice()) : "查看进价");

                        //售价
                        FontTypefaceUtils.price2TextViewWithOpenSansRegular(tvGoodsInfoPrice, StringFormatUtils.formatPrice2(goodsInfoModel.getPrice()));


                        //库存
                        tvGoodsInfoQuantity.setText(StringFormatUtils.formatDouble(goodsInfoModel.getQuantity()));

                        //规格
                        tvGoodsInfoSpec.setText(goodsInfoModel.getSpecification());
                    } catch (Exception e) {
                        // An exception while filling the views is only logged, and the SKU section
                        // below is still updated.
                        e.printStackTrace();
                    }


                    //1.扩展属性的商品
                    if (1 == goodsInfoModel.getIsExtend()) {
                        // An isExtend of 1 shows the SKU section and loads its rows by getGid(),
                        // not by the goods id used for the main request. Any other value hides the
                        // section.
                        rlGoodsInfoSku.setVisibility(View.VISIBLE);
                        lvSkuItem.setVisibility(View.VISIBLE);
                        getExtendGoodThenShow(goodsInfoModel.getGid());
                    } else {
                        //0.普通的商品不显示扩展属性
                        rlGoodsInfoSku.setVisibility(View.GONE);
                        lvSkuItem.setVisibility(View.GONE);
                    }


                }
            }

            @Override
            public void onCacheSuccess(Response<GoodsInfoBean> response) {

                // The first cached goods response is handed to onSuccess. The flag then stays set
                // for the life of the fragment.
                if (!isInitCacheGoodsInfo) {
                    onSuccess(response);
                    isInitCacheGoodsInfo = true;
                }
            }
        });

    }

    //查看进价密码
    private void showInputDialog() {
        // Asks for the admin password in a masked input field and sends the entered text for
        // checking.
        MaterialDialog materialDialog = DialogUtils.dialogBuilder(mContext)
                .title("请输入管理员密码")
                .input("管理员密码", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Appending "" turns the CharSequence input into a String. On success, the
                        // cost price of the already loaded model is shown with two-decimal
                        // formatting.
                        OkGoUtils.costPricePwd(this, input + "", new RespBeanCallBack<BaseResp>(BaseResp.class, true) {
                            @Override
                            protected void onStatesSuccess(BaseResp result) {
                                FontTypefaceUtils.price2TextViewWithOpenSansRegular(tvGoodsInfoCostPrice, StringFormatUtils.formatPrice2(goodsInfoModel.getCostPrice()));
                            }

                            @Override
                            protected void onStatesError(BaseResp result) {
                                // A rejected password reopens the dialog, so the user can retry
                                // until they cancel.
                                showInputDialog();
                            }
                        });
                    }
                })
                .inputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .positiveText("确定")
                .negativeText("取消")
                .build();
        EditText inputEditText = materialDialog.getInputEditText();
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from replacing the dialog with its full-screen
        // edit view.
        inputEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        materialDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {


        // Delivery is on the main thread, so the reload starts there. Only the GetGoodsInfo type
        // is handled, and its model must be a SalesBean or the cast throws.
        if (event.type.equals("GetGoodsInfo")) {
            salesBean = (SalesBean) event.model;
            getGoodsInfo();
        }

    }

    /**
     * EventBus routes events by class, so GoodsFragment.MessageEvent posts never reach
     * onMessageEvent here. The model stays null when the one-argument constructor is used.
     */
    public static class MessageEvent {
        public BaseModel model;
        public String type;

        public MessageEvent(String type) {
            this.type = type;
        }

        public MessageEvent(String type, BaseModel model) {
            this.type = type;
            this.model = model;
        }
    }
}
