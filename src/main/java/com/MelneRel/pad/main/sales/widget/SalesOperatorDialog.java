/*
 * Activity shown as a dialog that loads the salespeople from the server into a plain list of
 * names. Two parallel lists are kept, the beans and their names, filled in the same order so a row
 * position picks the matching bean. Tapping a row posts that bean on the default EventBus as a
 * "ChooseOperator" message and closes the activity. The close icon closes it without posting.
 */
package com.MelneRel.pad.main.sales.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseActivity;
import com.MelneRel.pad.main.sales.fragment.SalesPayFragment;
import com.MelneRel.pad.main.sales.model.OperatorBean;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.newnetwork.RespCallBack;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity shown as a dialog: lists the shop's salespeople; tapping one sends it to the payment
 * screen as "ChooseOperator" and closes.
 */
public class SalesOperatorDialog extends BaseActivity {

    @BindView(R.id.lvOperator)
    ListView lvOperator;

    /**
     * Same length and order as nameList once filled; a row position indexes both.
     */
    private List<OperatorBean> operatorList;

    /**
     * The adapter below holds this very list, so it is refilled in place, never replaced.
     */
    private List<String> nameList;

    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sales_operator);
        // Binding must run before initVariables, which sets the adapter on lvOperator.
        ButterKnife.bind(this);
        initVariables();
        bindData();
    }

    @Override
    protected void initVariables() {
        operatorList = new ArrayList<>();
        nameList = new ArrayList<>();
        // The adapter starts on the empty nameList; rows appear only after the server answer and
        // notifyDataSetChanged.
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, nameList);
        lvOperator.setAdapter(adapter);
    }

    @Override
    protected void bindData() {
        lvOperator.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Works because onSuccess adds names in the bean order, so position 2 in the list
                // is operatorList.get(2).
                EventBus.getDefault().post(new SalesPayFragment.MessageEvent("ChooseOperator", operatorList.get(position)));
                finish();
            }
        });
        OkGoNewUtils.getSalesOperators(this, new RespCallBack<List<OperatorBean>>(true) {
            @Override
            public void onSuccess(Response<List<OperatorBean>> response) {
                // A null or empty answer leaves both lists as they were, empty on first load.
                if (EmptyUtils.isNotEmpty(response.body())) {
                    // Both lists are cleared together to keep them the same length.
                    operatorList.clear();
                    nameList.clear();
                    operatorList.addAll(response.body());
                    for (OperatorBean bean : operatorList) {
                        nameList.add(bean.getName());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Reached through the binding class's debounced listener on ivClose; nothing is posted.
     */
    @OnClick(R.id.ivClose)
    public void onViewClicked(View view) {
        finish();
    }
}
