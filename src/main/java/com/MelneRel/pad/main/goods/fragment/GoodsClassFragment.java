/*
 * Manages a two-level goods category screen: a list of top-level categories and a grid of the
 * selected category's subcategories, both filled from one server response. getGoodsClass reloads
 * everything, and every successful add or edit calls it again, so after a change the screen shows
 * the server's state. The two lists are handed to their adapters once in initVariables and
 * afterwards only cleared and refilled, so the same instances stay in use. selectPosition and the
 * top adapter's index carry the current selection across reloads. initVariables must run before
 * bindData, which wires the listeners and starts the first load.
 */
package com.MelneRel.pad.main.goods.fragment;

import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseFragment;
import com.MelneRel.pad.main.goods.adapter.GoodsClassAdapter;
import com.MelneRel.pad.main.goods.adapter.GoodsClassMinAdapter;
import com.MelneRel.pad.main.goods.model.GoodsClassBean;
import com.MelneRel.pad.main.goods.widget.GoodsClassDeletePopup;
import com.MelneRel.pad.main.goods.widget.GoodsClassEditPopup;
import com.MelneRel.pad.network.BaseResp;
import com.MelneRel.pad.network.OkGoUtils;
import com.MelneRel.pad.network.RespBeanCallBack;
import com.MelneRel.pad.utils.DialogUtils;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 主要功能: 商品分类
 */
public class GoodsClassFragment extends BaseFragment {


    @BindView(R.id.lvGoodsClassMax)
    ListView lvGoodsClassMax;
    @BindView(R.id.gvGoodsClassMin)
    GridView gvGoodsClassMin;
    /**
     * Top-level categories from the last load; positions in this list match the rows of
     * lvGoodsClassMax.
     */
    private List<GoodsClassBean.DataBean.ClassListBean> goodsClassList;
    /**
     * Subcategories of the selected top category only, copied out of goodsClassList on selection
     * or reload.
     */
    private List<GoodsClassBean.DataBean.ClassListBean.MinClassListBean> goodsClassMinList;
    private GoodsClassAdapter goodsClassAdapter;
    private GoodsClassMinAdapter goodsClassMinAdapter;

    /**
     * One popup is shared by both long-press handlers; each show call installs a new item listener
     * that captures the pressed position.
     */
    private GoodsClassEditPopup popup;

    @Override
    public View onCreateView() {

        setRootView(R.layout.fm_goods_class);

        ButterKnife.bind(this, mRootView);

        initVariables();

        bindData();

        return mRootView;
    }

    /**
     * 后退事件或手机物理后退按钮
     */
    @Override
    public boolean onBackPressedSupport() {
        // Asks the parent screen through EventBus to pop this fragment; returning true stops any
        // further back handling.
        EventBus.getDefault().post(new GoodsFragment.MessageEvent("PopFragment"));
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Registers this fragment as the touched view's listener and returns false, so the touch
        // still reaches the view.
        v.setOnTouchListener(this);
        return false;
    }

    @Override
    protected void initVariables() {
        popup = new GoodsClassEditPopup(mContext);
        goodsClassList = new ArrayList<>();
        goodsClassAdapter = new GoodsClassAdapter(mContext, goodsClassList);
        goodsClassMinList = new ArrayList<>();
        goodsClassMinAdapter = new GoodsClassMinAdapter(mContext, goodsClassMinList);
    }

    @Override
    protected void bindData() {
        lvGoodsClassMax.setAdapter(goodsClassAdapter);
        gvGoodsClassMin.setAdapter(goodsClassMinAdapter);

        lvGoodsClassMax.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight index and selectPosition are updated together, so a later reload
                // reselects the same category.
                goodsClassAdapter.setIndex(position);
                selectPosition = position;
                goodsClassMinList.clear();
                goodsClassMinList.addAll(goodsClassList.get(position).getMinClassListBean());
                goodsClassMinAdapter.notifyDataSetChanged();
            }
        });

        lvGoodsClassMax.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                popup.showAsViewAndListener(view, new GoodsClassEditPopup.OnItemChickListener() {
                    @Override
                    public void onItemClick(int posi) {
                        // Popup item 0 edits and item 1 deletes; any other index only dismisses
                        // the popup.
                        if (posi == 0) {
                            // A top category is edited by its numeric id turned into a string,
                            // with its current name prefilled.
                            showEditDialog(true, goodsClassList.get(position).getMaxID() + "", goodsClassList.get(position).getMaxName());
                        } else if (posi == 1) {
                            showDeletePopup();
                        }
                        popup.dismiss();
                    }
                });

                return true;
            }
        });

        gvGoodsClassMin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last grid cell acts as the add entry; the new subcategory goes under the
                // category highlighted by the top adapter.
                if (position == goodsClassMinAdapter.getCount() - 1) {
                    showAddMinDialog("" + goodsClassList.get(goodsClassAdapter.getIndex()).getMaxID());
                }
            }
        });

        gvGoodsClassMin.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // A long-press on the last cell is ignored, though it is still consumed by
                // returning true; other cells open the edit popup.
                if (position < goodsClassMinAdapter.getCount() - 1) {
                    popup.showAsViewAndListener(view, new GoodsClassEditPopup.OnItemChickListener() {
                        @Override
                        public void onItemClick(int posi) {
                            if (posi == 0) {
                                // Subcategories use their key as the id and their value as the
                                // name.
                                showEditDialog(false, goodsClassMinList.get(position).getKey(), goodsClassMinList.get(position).getValue());
                            } else if (posi == 1) {
                                showDeletePopup();
                            }
                            popup.dismiss();
                        }
                    });
                }
                return true;
            }
        });


        // The first load starts only after the adapters and listeners are in place.
        getGoodsClass();
    }


    @OnClick(R.id.tvAddGoodsClass)
    public void onViewClicked() {
        showAddMaxDialog();
    }

    /**
     * Index of the chosen top category, kept across reloads; it starts at 0.
     */
    private int selectPosition = 0;

    private void getGoodsClass() {

        OkGoUtils.goodsClassList(this, new RespBeanCallBack<GoodsClassBean>(GoodsClassBean.class) {
            @Override
            protected void onStatesSuccess(GoodsClassBean result) {
                // Both lists are emptied first, so a response without data leaves them empty
                // rather than holding the previous load.
                goodsClassList.clear();
                goodsClassMinList.clear();
                if (EmptyUtils.isNotEmpty(result.getData()) &&
                        EmptyUtils.isNotEmpty(result.getData().getClassListBean())) {
                    goodsClassList.addAll(result.getData().getClassListBean());
                    // A selectPosition past the end of the reloaded list falls back to the first
                    // category.
                    if (selectPosition >= goodsClassList.size()) {
                        selectPosition = 0;
                    }
                    // Example: with selectPosition 2 and three categories returned, the grid gets
                    // the third category's subcategories; with only two returned, it gets the
                    // first category's.
                    goodsClassMinList.addAll(result.getData().getClassListBean().get(selectPosition).getMinClassListBean());
                }
                // The top list highlight is restored to the same index, including 0 when the list
                // came back empty.
                goodsClassAdapter.setIndex(selectPosition);
                goodsClassMinAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Prompts for a top category name. A non-empty entry is sent to the server and a successful
     * reply triggers a full reload; empty input sends nothing.
     */
    private void showAddMaxDialog() {

        MaterialDialog dialog = DialogUtils.dialogBuilder(mContext)
                .title("输入商品大分类名称")
                .input("商品大分类名称", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                        if (!StringUtils.isEmpty(input)) {
                            OkGoUtils.addMaxClass(this, input.toString(), new RespBeanCallBack<BaseResp>(BaseResp.class, true) {

                                @Override
                                protected void onStatesSuccess(BaseResp result) {
                                    getGoodsClass();
                                }
                            });
                        }
                    }
                }).positiveText("确定").negativeText("取消")
                .build();
        // The dialog is built rather than shown at once so its input field can be set up first;
        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from switching to full-screen text entry.
        dialog.getInputEditText().setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        dialog.show();
    }

    /**
     * Same flow as the top-level dialog, but the request also carries the parent category id
     * chosen when the add cell was tapped.
     */
    private void showAddMinDialog(final String maxGoodsId) {

        MaterialDialog dialog = DialogUtils.dialogBuilder(mContext)
                .title("输入商品小分类名称")
                .input("商品小分类名称", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                        if (!StringUtils.isEmpty(input)) {
                            OkGoUtils.addMinClass(this, maxGoodsId, input.toString(), new RespBeanCallBack<BaseResp>(BaseResp.class, true) {
                                @Override
                                protected void onStatesSuccess(BaseResp result) {
                                    getGoodsClass();
                                }
                            });
                        }
                    }
                }).positiveText("确定").negativeText("取消")
                .build();


        dialog.getInputEditText().setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        dialog.show();
    }

    /**
     * Shared by both levels: isMax only switches the title and hint texts. The request is the same
     * for both, sending the new name as catName and the id as curCatID.
     */
    private void showEditDialog(boolean isMax, final String maxID, final String maxName) {

        MaterialDialog dialog = DialogUtils.dialogBuilder(mContext)
                .title(isMax ? "输入商品大分类名称" : "输入商品小分类名称")
                .input(isMax ? "商品大分类名称" : "商品小分类名称", maxName, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                        if (!StringUtils.isEmpty(input)) {
                            Map<String, String> map = new HashMap<>();
                            map.put("catName", input.toString());
                            map.put("curCatID", maxID);
                            OkGoUtils.editGoodsCategory(this, map, new RespBeanCallBack<BaseResp>(BaseResp.class, true) {
                                @Override
                                protected void onStatesSuccess(BaseResp result) {
                                    getGoodsClass();
                                }
                            });
                        }
                    }
                }).positiveText("确定").negativeText("取消")
                .build();
        dialog.getInputEditText().setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        dialog.show();
    }

    private void showDeletePopup() {
        GoodsClassDeletePopup popup = new GoodsClassDeletePopup(mContext);
        popup.showPopupWindow();
    }


}
