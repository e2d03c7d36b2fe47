/*
 * Lists stock-in batches fetched from the server and hands the tapped batch back through EventBus
 * before closing. onCreate sets the layout, then initVariables builds the list and adapter, then
 * bindData wires the views and starts the request. The adapter is built over batchList, and the
 * response callback refills that same list in place rather than replacing it.
 */
package com.MelneRel.pad.main.goods.widget;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseActivity;
import com.MelneRel.pad.main.goods.adapter.GoodsPrintBatchAdapter;
import com.MelneRel.pad.main.goods.model.GoodsPrintBatchBean;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.newnetwork.RespCallBack;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择批次: the stock-in batches; a tapped batch is posted to GoodsPrintDialog as "GetBatchNo".
 */
public class GoodsPrintBatchDialog extends BaseActivity {

    private List<GoodsPrintBatchBean.ItemsBean> batchList;
    private GoodsPrintBatchAdapter batchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goods_print_batch);
        // Removes the window's default background drawable, so nothing is drawn behind the layout.
        getWindow().setBackgroundDrawable(null);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        batchList = new ArrayList<>();
        batchAdapter = new GoodsPrintBatchAdapter(batchList);
        // The empty view shows whenever batchList has no items: before the response arrives, and
        // when the response returns none.
        batchAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.fm_goods_print_empty, null));
    }

    @Override
    protected void bindData() {
        super.bindData();
        findViewById(R.id.ivGoodsBatchClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        RecyclerView rvGoodsBatch = findViewById(R.id.rvGoodsBatch);
        rvGoodsBatch.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvGoodsBatch.setAdapter(batchAdapter);
        batchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes batchList directly; this matches the adapter rows because the
                // adapter was built over the same list.
                EventBus.getDefault().post(new GoodsPrintDialog.MessageEvent("GetBatchNo", batchList.get(position).getBatchNo()));
                finish();
            }
        });
        // Only page 1 is requested, with up to 20 batches, and no further pages are loaded here.
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", 1);
        map.put("pageSize", 20);
        OkGoNewUtils.getGoodsBatchList(this, map, new RespCallBack<ApiResp<GoodsPrintBatchBean>>() {
            @Override
            public void onSuccess(Response<ApiResp<GoodsPrintBatchBean>> response) {
                // Clearing first means a response with no data leaves the list empty and the empty
                // view visible.
                batchList.clear();
                // Both the data object and its items list are checked, because either may be
                // absent in a response.
                if (EmptyUtils.isNotEmpty(response.body().getData()) && EmptyUtils.isNotEmpty(response.body().getData().getItems())) {
                    batchList.addAll(response.body().getData().getItems());
                }
                batchAdapter.notifyDataSetChanged();
            }
        });
    }
}
