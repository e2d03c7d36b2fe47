/*
 * Lets the user add or edit one goods or service entry and save it to the server. initVariables
 * reads the optional goodsInfo argument. When that argument is present, bindData copies it into
 * the fields and local ids, locks the goods/service choice and hides the save-and-add button.
 * bindData also draws the picture thumbnails, hooks up the barcode lookup and starts loading the
 * category tree. The category dialogs read that tree and write maxClassId and minClassId, which
 * saveGoods sends with the parsed form values. Outcomes go back to GoodsFragment as EventBus
 * messages carrying a command string.
 */
package com.MelneRel.pad.main.goods.fragment;

import android.app.DatePickerDialog;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseFragment;
import com.MelneRel.pad.main.goods.model.GoodsClassBean;
import com.MelneRel.pad.main.goods.model.GoodsInfoBean;
import com.MelneRel.pad.main.goods.model.GoodsInfoModel;
import com.MelneRel.pad.network.BaseResp;
import com.MelneRel.pad.network.OkGoUtils;
import com.MelneRel.pad.network.RespBeanCallBack;
import com.MelneRel.pad.utils.DialogUtils;
import com.MelneRel.pad.utils.GlideUtils;
import com.MelneRel.pad.utils.MyToastUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.MelneRel.pad.widget.MyClearEditText;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增/编辑商品: without the "goodsInfo" argument a new goods (Gid 0) is added, with it that goods
 * is changed.
 */
public class GoodsUpdateFragment extends BaseFragment {

    @BindView(R.id.rbGoodsModifyNaviGoods)
    RadioButton rbGoodsModifyNaviGoods;
    @BindView(R.id.rbGoodsModifyNaviService)
    RadioButton rbGoodsModifyNaviService;
    @BindView(R.id.llGoodsModifyInfo)
    LinearLayout llGoodsModifyInfo;
    @BindView(R.id.etGoodsModifyBarcode)
    MyClearEditText etGoodsModifyBarcode;
    @BindView(R.id.etGoodsModifyName)
    MyClearEditText etGoodsModifyName;
    @BindView(R.id.tvGoodsModifyClassMax)
    TextView tvGoodsModifyClassMax;
    @BindView(R.id.tvGoodsModifyClassMin)
    TextView tvGoodsModifyClassMin;
    @BindView(R.id.etGoodsModifyPrice)
    EditText etGoodsModifyPrice;
    @BindView(R.id.etGoodsModifyCostPrice)
    EditText etGoodsModifyCostPrice;
    @BindView(R.id.etGoodsModifyQuantity)
    EditText etGoodsModifyQuantity;
    @BindView(R.id.etGoodsModifyRemark)
    EditText etGoodsModifyRemark;
    @BindView(R.id.llGoodsModifyPicsAdd)
    LinearLayout llGoodsModifyPicsAdd;
    @BindView(R.id.tvGoodsModifyDate)
    TextView tvGoodsModifyDate;
    @BindView(R.id.tvGoodsModifySaveAdd)
    TextView tvGoodsModifySaveAdd;

    /**
     * Null when adding. Whether it is null decides if saveGoods sends Gid 0 or this goods' Gid.
     */
    private GoodsInfoModel goodsInfo;
    /**
     * 0 for goods and 1 for service; saveGoods reads it to decide whether Quantity is sent.
     */
    private int isService = 0;
    /**
     * Both ids stay 0 until a category is picked or copied from goodsInfo, and saveGoods sends
     * them as they are.
     */
    private int maxClassId = 0;
    private int minClassId = 0;
    /**
     * Filled only from goodsInfo. Each URL gets a thumbnail, and the whole list is sent back as
     * PicUrls on save.
     */
    private List<String> picUrls = new ArrayList<>();
    /**
     * Empty until getGoodsClass gets its response, so a category dialog opened before then offers
     * no items.
     */
    private List<GoodsClassBean.DataBean.ClassListBean> goodsClassList = new ArrayList<>();

    @Override
    public View onCreateView() {
        // The order matters: the layout must be inflated before binding, and the views must be
        // bound before bindData fills them.
        setRootView(R.layout.fm_goods_update);
        ButterKnife.bind(this, mRootView);
        initVariables();
        bindData();
        return mRootView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.setOnTouchListener(this);
        return false;
    }

    /**
     * 后退: back to the goods list without saving.
     */
    @Override
    public boolean onBackPressedSupport() {
        EventBus.getDefault().post(new GoodsFragment.MessageEvent("PopFragmentWithoutModify"));
        // Returning true consumes the back press, leaving the screen change to whoever handles the
        // event.
        return true;
    }

    @Override
    protected void initVariables() {
        // Arguments are optional; without them, goodsInfo stays null and the screen adds a new
        // goods.
        if (getArguments() != null) {
            goodsInfo = (GoodsInfoModel) getArguments().getSerializable("goodsInfo");
        }
    }

    @Override
    protected void bindData() {
        if (goodsInfo != null) {
            // Copying the ids lets an unchanged category be saved without reopening the dialogs.
            isService = goodsInfo.getIsService();
            maxClassId = goodsInfo.getMaxClassId();
            minClassId = goodsInfo.getMinClassId();
            etGoodsModifyBarcode.setText(goodsInfo.getBarcode());
            etGoodsModifyName.setText(goodsInfo.getGoodsName());
            tvGoodsModifyClassMax.setText(goodsInfo.getMaxClassName());
            tvGoodsModifyClassMin.setText(goodsInfo.getMinClassName());
            etGoodsModifyPrice.setText(StringFormatUtils.formatDouble(goodsInfo.getPrice()));
            // When cost price is hidden, the field stays empty and disabled, and saveGoods then
            // leaves CostPrice out.
            if (goodsInfo.isShowCostPrice()) {
                etGoodsModifyCostPrice.setText(StringFormatUtils.formatDouble(goodsInfo.getCostPrice()));
            }
            // Only a user who is shown the cost price may change it.
            etGoodsModifyCostPrice.setEnabled(goodsInfo.isShowCostPrice());
            etGoodsModifyQuantity.setText(StringFormatUtils.formatDouble(goodsInfo.getQuantity()));
            etGoodsModifyRemark.setText(goodsInfo.getRemark());
            tvGoodsModifyDate.setText(goodsInfo.getAddTime());
            // A null list leaves picUrls empty, so no thumbnails are drawn.
            if (goodsInfo.getPicUrls() != null) {
                picUrls.addAll(goodsInfo.getPicUrls());
            }
            // The goods/service choice is made when adding only.
            rbGoodsModifyNaviGoods.setEnabled(false);
            rbGoodsModifyNaviService.setEnabled(false);
            tvGoodsModifySaveAdd.setVisibility(View.GONE);
        }
        // Runs in both modes, so a new entry starts as goods (0) with the quantity field visible.
        changeService(isService);
        for (String picUrl : picUrls) {
            ImageView ivPic = new ImageView(mContext);
            // Each picture gets a fixed 60dp square ImageView, appended in list order and loaded
            // from the small-image form of its URL.
            llGoodsModifyPicsAdd.addView(ivPic, new LinearLayout.LayoutParams(SizeUtils.dp2px(60), SizeUtils.dp2px(60)));
            GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrlSmall(picUrl), ivPic, null, R.mipmap.ic_goods_icon);
        }
        // A scanned or typed barcode fills in the goods the server knows under it.
        etGoodsModifyBarcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event can be null for soft-keyboard actions, hence the check before reading the
                // Enter key code. Either trigger returns true, so the action is consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    findBarcode(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        // Started last; the list is needed only when a category dialog opens.
        getGoodsClass();
    }

    @OnClick({R.id.rbGoodsModifyNaviGoods, R.id.rbGoodsModifyNaviService, R.id.tvGoodsModifyClassMax, R.id.tvGoodsModifyClassMin, R.id.tvGoodsModifyDate, R.id.tvGoodsModifySaveAdd, R.id.tvGoodsModifySave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rbGoodsModifyNaviGoods:
                changeService(0);
                break;
            case R.id.rbGoodsModifyNaviService:
                changeService(1);
                break;
            case R.id.tvGoodsModifyClassMax:
                showClassMaxDialog();
                break;
            case R.id.tvGoodsModifyClassMin:
                showClassMinDialog();
                break;
            case R.id.tvGoodsModifyDate:
                showDateDialog();
                break;
            case R.id.tvGoodsModifySaveAdd:
                saveGoods(true);
                break;
            case R.id.tvGoodsModifySave:
                saveGoods(false);
                break;
            default:
                break;
        }
    }

    /**
     * 商品 (0) keeps stock; 服务 (1) has none, so its quantity field is hidden.
     */
    private void changeService(int isService) {
        this.isService = isService;
        rbGoodsModifyNaviGoods.setChecked(isService == 0);
        rbGoodsModifyNaviService.setChecked(isService == 1);
        // A service hides its quantity field, and saveGoods skips Quantity when isService is 1
        // even if the field has text.
        etGoodsModifyQuantity.setVisibility(isService == 1 ? View.GONE : View.VISIBLE);
    }

    private void getGoodsClass() {
        OkGoUtils.goodsClassList(this, new RespBeanCallBack<GoodsClassBean>(GoodsClassBean.class) {
            @Override
            protected void onStatesSuccess(GoodsClassBean result) {
                // Cleared before refilling so a repeated load does not list each category twice. A
                // response without data leaves the list empty.
                goodsClassList.clear();
                if (EmptyUtils.isNotEmpty(result.getData()) && EmptyUtils.isNotEmpty(result.getData().getClassListBean())) {
                    goodsClassList.addAll(result.getData().getClassListBean());
                }
            }
        });
    }

    private void showClassMaxDialog() {
        List<String> names = new ArrayList<>();
        for (GoodsClassBean.DataBean.ClassListBean classBean : goodsClassList) {
            names.add(classBean.getMaxName());
        }
        // names is built in goodsClassList order, so the dialog position indexes straight back
        // into that list.
        DialogUtils.dialogBuilder(mContext).title("选择商品大分类").items(names).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // A new major category drops the minor one chosen under the old one.
                maxClassId = goodsClassList.get(position).getMaxID();
                minClassId = 0;
                tvGoodsModifyClassMax.setText(text);
                tvGoodsModifyClassMin.setText("");
            }
        }).show();
    }

    private void showClassMinDialog() {
        final List<GoodsClassBean.DataBean.ClassListBean.MinClassListBean> minList = new ArrayList<>();
        for (GoodsClassBean.DataBean.ClassListBean classBean : goodsClassList) {
            // A maxClassId that matches no loaded category, or one whose category has no minor
            // categories, leaves minList empty, and the method stops at the toast below.
            if (classBean.getMaxID() == maxClassId) {
                minList.addAll(classBean.getMinClassListBean());
            }
        }
        if (minList.isEmpty()) {
            MyToastUtils.showShort("请先选择有小分类的大分类");
            return;
        }
        List<String> names = new ArrayList<>();
        for (GoodsClassBean.DataBean.ClassListBean.MinClassListBean minBean : minList) {
            names.add(minBean.getValue());
        }
        DialogUtils.dialogBuilder(mContext).title("选择商品小分类").items(names).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // Minor categories carry their id as a string key, which is parsed here into the
                // int that saveGoods sends.
                minClassId = Integer.parseInt(minList.get(position).getKey());
                tvGoodsModifyClassMin.setText(text);
            }
        }).show();
    }

    private void showDateDialog() {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are 0-based, so month 0 is written as 01. The pattern pads the
                // year to four digits and the month and day to two.
                tvGoodsModifyDate.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void findBarcode(String barcode) {
        // An empty barcode sends no request.
        if (StringUtils.isEmpty(barcode)) {
            return;
        }
        OkGoUtils.barcode(this, barcode, new RespBeanCallBack<GoodsInfoBean>(GoodsInfoBean.class, true) {
            @Override
            protected void onStatesSuccess(GoodsInfoBean result) {
                // The found name and price are filled in only while the name field is empty, so a
                // name the user already typed is kept, along with the current price.
                if (EmptyUtils.isNotEmpty(result.getData()) && StringUtils.isEmpty(etGoodsModifyName.getText().toString().trim())) {
                    etGoodsModifyName.setText(result.getData().getGoodsName());
                    etGoodsModifyPrice.setText(StringFormatUtils.formatDouble(result.getData().getPrice()));
                }
            }
        });
    }

    /**
     * 保存; with andAdd the screen is opened again, empty, for the next goods.
     */
    private void saveGoods(final boolean andAdd) {
        String name = etGoodsModifyName.getText().toString().trim();
        String price = etGoodsModifyPrice.getText().toString().trim();
        // Name and price are the only required fields, and these checks run before anything is
        // parsed or sent.
        if (StringUtils.isEmpty(name)) {
            MyToastUtils.showShort("请输入商品名称");
            return;
        }
        if (StringUtils.isEmpty(price)) {
            MyToastUtils.showShort("请输入商品售价");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // All numbers are parsed in one try. Any bad value, such as a price of "12.5a", shows one
        // toast and nothing is sent, while "12.5" goes into the map as the double 12.5.
        try {
            map.put("Price", Double.parseDouble(price));
            // CostPrice is added only from an enabled, non-empty field, so an edit without
            // cost-price rights leaves CostPrice out of the map.
            if (etGoodsModifyCostPrice.isEnabled() && !StringUtils.isEmpty(etGoodsModifyCostPrice.getText().toString().trim())) {
                map.put("CostPrice", Double.parseDouble(etGoodsModifyCostPrice.getText().toString().trim()));
            }
            // Quantity goes only with goods (isService 0), and only when a value was typed.
            if (isService == 0 && !StringUtils.isEmpty(etGoodsModifyQuantity.getText().toString().trim())) {
                map.put("Quantity", Double.parseDouble(etGoodsModifyQuantity.getText().toString().trim()));
            }
        } catch (NumberFormatException e) {
            MyToastUtils.showShort("请输入正确的数字");
            return;
        }
        map.put("GoodsName", name);
        map.put("Barcode", etGoodsModifyBarcode.getText().toString().trim());
        map.put("Remark", etGoodsModifyRemark.getText().toString().trim());
        map.put("IsService", isService);
        map.put("MaxClassId", maxClassId);
        map.put("MinClassId", minClassId);
        map.put("PicUrls", picUrls);
        // AddTime is sent only once a date is shown, whether it came from goodsInfo or the picker.
        if (!StringUtils.isEmpty(tvGoodsModifyDate.getText().toString())) {
            map.put("AddTime", tvGoodsModifyDate.getText().toString());
        }
        // A null goodsInfo sends Gid 0. On success, andAdd picks the event: ReplaceModifyFragment
        // for save-and-add, PopFragment for a plain save.
        OkGoUtils.modifyGoodsInfo(this, goodsInfo == null ? 0 : goodsInfo.getGid(), map, new RespBeanCallBack<BaseResp>(BaseResp.class, true) {
            @Override
            protected void onStatesSuccess(BaseResp result) {
                MyToastUtils.showShort("保存成功");
                EventBus.getDefault().post(new GoodsFragment.MessageEvent(andAdd ? "ReplaceModifyFragment" : "PopFragment"));
            }
        });
    }
}
