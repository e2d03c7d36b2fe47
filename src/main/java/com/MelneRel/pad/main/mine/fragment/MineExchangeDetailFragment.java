/*
 * Shows handover records for a chosen time range and employee in a list, with tabs for today,
 * yesterday, the last seven days, this month and a custom range. Setup is deferred through
 * mHandler message 1001 to initVariables and then bindData. Every tab click, date pick and
 * operator pick ends in handoverDisplay, which sends the range and employeeId and, on success,
 * shows either the refreshed list or the empty text. The paths share flag (the active tab),
 * startDate and endDate (the custom range) and employeeId (whose records). Date picks and operator
 * changes arrive as MessageEvent posts over EventBus, which are received only between onStart and
 * onStop.
 */
package com.MelneRel.pad.main.mine.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseFragment;
import com.MelneRel.pad.base.BaseModel;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.mine.adapter.MineExchangeInfoAdapter;
import com.MelneRel.pad.main.mine.model.HandoverBean;
import com.MelneRel.pad.main.mine.model.HandoverDisplayBean;
import com.MelneRel.pad.main.mine.model.HandoverPostBean;
import com.MelneRel.pad.main.mine.widget.MineExchangeDateDialog;
import com.MelneRel.pad.main.mine.widget.MineExchangeDetailDialog;
import com.MelneRel.pad.main.sales.model.OperatorBean;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.newnetwork.RespCallBack;
import com.MelneRel.pad.utils.DateUtils;
import com.MelneRel.pad.utils.DialogUtils;
import com.MelneRel.pad.utils.MyToastUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment with a two-step start: onCreateView only inflates and binds views, and list setup and
 * the first query run later from handleMessage.
 */
public class MineExchangeDetailFragment extends BaseFragment {


    @BindView(R.id.lvExchangeRecord)
    ListView lvExchangeRecord;
    @BindView(R.id.tvExchangeToday)
    TextView tvExchangeToday;
    @BindView(R.id.tvExchangeYesterday)
    TextView tvExchangeYesterday;
    @BindView(R.id.tvExchangeSeven)
    TextView tvExchangeSeven;
    @BindView(R.id.tvExchangeMonth)
    TextView tvExchangeMonth;
    @BindView(R.id.tvExchangeOther)
    TextView tvExchangeOther;
    @BindView(R.id.rlExchangeSelectTime)
    RelativeLayout rlExchangeSelectTime;
    @BindView(R.id.tvExchangeSelectStart)
    TextView tvExchangeSelectStart;
    @BindView(R.id.tvExchangeSelectTimeEnd)
    TextView tvExchangeSelectTimeEnd;
    @BindView(R.id.llExchangeRecord)
    LinearLayout llExchangeRecord;
    @BindView(R.id.tvExchangeEmpty)
    TextView tvExchangeEmpty;
    @BindView(R.id.rlExchangeSelectSaler)
    RelativeLayout rlExchangeSelectSaler;
    @BindView(R.id.tvExchangeSelectSaler)
    TextView tvExchangeSelectSaler;
    /**
     * Rows shown by the list; the same instance is given to the adapter, so it is refilled in
     * place rather than reassigned.
     */
    private List<HandoverBean.DataBean> handoverList;
    private MineExchangeInfoAdapter mineExchangeInfoAdapter;
    /**
     * Custom range ends as delivered by the ChooseStartDate and ChooseEndDate events; ":00" is
     * appended to each before it is sent, and both must be non-empty before a custom query is
     * made.
     */
    private String startDate;
    private String endDate;
    /**
     * Set only by the tab clicks; when the operator changes, this value picks which range is
     * queried again.
     */
    private int flag = 0;//0-今天，1-昨天，2-最近7天，3-月,4-其他
    /**
     * Starts as the logged-in user's id from bindData and is replaced by the id of any operator
     * picked later; the default "all staff" operator uses id 0.
     */
    private int employeeId;
    private OperatorBean operator;

    @Override
    public View onCreateView() {
        setRootView(R.layout.fm_mine_exchange_detail);
        // Views must be bound before initVariables runs, because it touches lvExchangeRecord.
        ButterKnife.bind(this, mRootView);
        // The thread only sends message 1001, so initVariables and bindData run later in
        // handleMessage on mHandler's thread instead of inside onCreateView.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1001);
            }
        }).start();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered from onStart and removed in onStop, so date and operator events posted while
        // the fragment is stopped do not reach onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves touch events unconsumed, so they pass on to other handlers.
        return false;
    }

    /**
     * Must run before bindData, since bindData can start a query whose callback writes into
     * handoverList and the adapter created here.
     */
    @Override
    protected void initVariables() {
        operator = new OperatorBean();
        handoverList = new ArrayList<>();
        mineExchangeInfoAdapter = new MineExchangeInfoAdapter(mContext, handoverList);
        lvExchangeRecord.setAdapter(mineExchangeInfoAdapter);
        lvExchangeRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The clicked position indexes handoverList directly, so the row and list order
                // must match; the item is cast to Serializable and passed under the key
                // "Handover".
                bundle.putSerializable("Handover", (Serializable)handoverList.get(position));
                intent2Activity(MineExchangeDetailDialog.class, bundle);

            }
        });

    }

    @Override
    protected void bindData() {
        // Until an operator is picked, queries are made for the logged-in user.
        employeeId = AppRunCache.getUserCacheData().getLgUserId();
        // Only role 1 sees the staff picker; it starts with an "all staff" choice posted as a
        // ChooseOperator event, so the first query comes from onMessageEvent with the current
        // flag. A plain EventBus post reaches only subscribers registered at that moment.
        if (AppRunCache.getUserCacheData().getLgUserRole() == 1) {
            rlExchangeSelectSaler.setVisibility(View.VISIBLE);
            //默认选择全部员工
            OperatorBean operatorBean = new OperatorBean();
            operatorBean.setId(0);
            operatorBean.setName("全部员工");
            EventBus.getDefault().post(new MessageEvent("ChooseOperator", operatorBean));
        } else {
            // Other roles query today's range straight away, from 00:00:00 to 23:59:59 of the
            // current date.
            handoverDisplay(DateUtils.getCurrentDate() + " 00:00:00", "300", "", DateUtils.getCurrentDate() + " 23:59:59", "today");
        }
    }

    /**
     * Each tab case sets flag, shows the range row only for the custom tab, gives the chosen tab
     * the pressed drawable and gray_3 text and the other four the normal drawable and gray_6, then
     * queries that tab's range.
     */
    @OnClick({R.id.ivExchangeClose, R.id.tvExchangeOther, R.id.tvExchangeMonth, R.id.tvExchangeSeven, R.id.tvExchangeYesterday,
            R.id.tvExchangeToday, R.id.rlExchangeSelectTimeEnd, R.id.rlExchangeSelectStart, R.id.rlExchangeSelectSaler})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivExchangeClose:
                pop();
                break;
            case R.id.tvExchangeOther:
                flag = 4;
                rlExchangeSelectTime.setVisibility(View.VISIBLE);
                tvExchangeToday.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_mine_exchange_normal));
                tvExchangeYesterday.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_mine_exchange_normal));
                tvExchangeSeven.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_mine_exchange_normal));
                tvExchangeMonth.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_mine_exchange_normal));
                tvExchangeOther.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_mine_exchange_press));
                tvExchangeToday.setTextColor(ContextCompat.getColor(mContext, R.color.gray_6));
                tvExchangeYesterday.setTextColor(ContextCompat.getColor(mContext, R.color.gray_6));
                tvExchangeSeven.setTextColor(ContextCompat.getColor(mContext, R.color.gray_6));
                tvExchangeMonth.setTextColor(ContextCompat.getColor(mContext, R.color.gray_6));
                tvExchangeOther.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3));
                // Picking the custom tab queries at once only if both ends were chosen before;
                // otherwise the query waits for the date events.
                if (!EmptyUtils.isEmpty(startDate) && !EmptyUtils.isEmpty(endDate)) {
                    handoverDisplay(startDate + ":00", "300", "", endDate + ":00", "");
                }
                break;
            case R.id.tvExchangeMonth:
                flag = 3;
                rlExchangeSelectTime.setVisibility(View.GONE);
                tvExchangeToday.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_mine_exchange_normal));
                tvExchangeYesterday.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_mine_exchange_normal));
                tvExchangeSeven.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_mine_exchange_normal));
                tvExchangeMonth.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_mine_exchange_press));
                tvExchangeOther.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_mine_exchange_normal));
                tvExchangeToday.setTextColor(ContextCompat.getColor(mContext, R.color.gray_6));
                tvExchangeYesterday.setTextColor(ContextCompat.getColor(mContext, R.color.gray_6));
                tvExchangeSeven.setTextColor(ContextCompat.getColor(mContext, R.color.gray_6));
                tvExchangeMonth.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3));
                tvExchangeOther.setTextColor(ContextCompat.getColor(mContext, R.color.gray_6));
                // The month range starts at DateUtils.getmindate formatted as yyyy-MM-dd plus "
                // 00:00:00" and ends at 23:59:59 of the current date.
                handoverDisplay(DateUtils.getFormatDateTime(DateUtils.getmindate(), "yyyy-MM-dd") + " 00:00:00", "300", "", DateUtils.getCurrentDate() + " 23:59:59", "this_month");
                break;
            case R.id.tvExchangeSeven:
                flag = 2;
                rlExchangeSelectTime.setVisibility(View.GONE);
                tvExchangeToday.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_mine_exchange_normal));
                tvExchangeYesterday.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_mine_exchange_normal));
                tvExchangeSeven.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_mine_exchange_press));
                tvExchangeMonth.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_mine_exchange_normal));
                tvExchangeOther.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_mine_exchange_normal));
                tvExchangeToday.setTextColor(ContextCompat.getColor(mContext, R.color.gray_6));
                tvExchangeYesterday.setTextColor(ContextCompat.getColor(mContext, R.color.gray_6));
                tvExchangeSeven.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3));
                tvExchangeMonth.setTextColor(ContextCompat.getColor(mContext, R.color.gray_6));
                tvExchangeOther.setTextColor(ContextCompat.getColor(mContext, R.color.gray_6));
                // For the seven-day tab the start time is sent as the literal string "0", not as a
                // formatted date.
                handoverDisplay("0", "300", "", DateUtils.getCurrentDate() + " 23:59:59", "last_7_days");

                break;
            case R.id.tvExchangeYesterday:
                flag = 1;
                rlExchangeSelectTime.setVisibility(View.GONE);
                tvExchangeToday.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_mine_exchange_normal));
                tvExchangeYesterday.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_mine_exchange_press));
                tvExchangeSeven.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_mine_exchange_normal));
                tvExchangeMonth.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_mine_exchange_normal));
                tvExchangeOther.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_mine_exchange_normal));
                tvExchangeToday.setTextColor(ContextCompat.getColor(mContext, R.color.gray_6));
                tvExchangeYesterday.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3));
                tvExchangeSeven.setTextColor(ContextCompat.getColor(mContext, R.color.gray_6));
                tvExchangeMonth.setTextColor(ContextCompat.getColor(mContext, R.color.gray_6));
                tvExchangeOther.setTextColor(ContextCompat.getColor(mContext, R.color.gray_6));
                // Both ends of yesterday come from the same helper, using format patterns that fix
                // the time part to the first and last second of the day.
                handoverDisplay(DateUtils.getFormatYestoday("yyyy-MM-dd 00:00:00"), "300", "", DateUtils.getFormatYestoday("yyyy-MM-dd 23:59:59"), "yesterday");
                break;
            case R.id.tvExchangeToday:
                flag = 0;
                rlExchangeSelectTime.setVisibility(View.GONE);
                tvExchangeToday.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_mine_exchange_press));
                tvExchangeYesterday.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_mine_exchange_normal));
                tvExchangeSeven.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_mine_exchange_normal));
                tvExchangeMonth.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_mine_exchange_normal));
                tvExchangeOther.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_mine_exchange_normal));
                tvExchangeToday.setTextColor(ContextCompat.getColor(mContext, R.color.gray_3));
                tvExchangeYesterday.setTextColor(ContextCompat.getColor(mContext, R.color.gray_6));
                tvExchangeSeven.setTextColor(ContextCompat.getColor(mContext, R.color.gray_6));
                tvExchangeMonth.setTextColor(ContextCompat.getColor(mContext, R.color.gray_6));
                tvExchangeOther.setTextColor(ContextCompat.getColor(mContext, R.color.gray_6));
                handoverDisplay(DateUtils.getCurrentDate() + " 00:00:00", "300", "", DateUtils.getCurrentDate() + " 23:59:59", "today");

                break;
            case R.id.rlExchangeSelectTimeEnd:

                // The end row opens the date dialog with no Bundle and the start row with an empty
                // one; that is the only difference between the two calls here.
                intent2Activity(MineExchangeDateDialog.class);
                break;
            case R.id.rlExchangeSelectStart:
                intent2Activity(MineExchangeDateDialog.class, new Bundle());

                break;
            case R.id.rlExchangeSelectSaler:
                showChooseOperator();
                break;
        }
    }

    //#####################选择经营人员
    private void showChooseOperator() {

        // The names are built in response order, so the position the dialog reports indexes the
        // same bean in response.body(); an empty or null body shows no dialog.
        OkGoNewUtils.getSalesOperators(this, new RespCallBack<List<OperatorBean>>(true) {
            @Override
            public void onSuccess(Response<List<OperatorBean>> response) {
                if (EmptyUtils.isNotEmpty(response.body())) {

                    List<String> itemList = new ArrayList<>();
                    for (OperatorBean bean : response.body()) {
                        itemList.add(bean.getName());
                    }
                    DialogUtils.dialogBuilder(mContext)
                            .items(itemList)
                            .itemsCallback((dialog, itemView, position, text) -> {
                                // The picked operator replaces employeeId, and the active tab's
                                // range is queried again for that person, in the same way as the
                                // ChooseOperator event branch.
                                operator = response.body().get(position);
                                employeeId = operator.getId();
                                tvExchangeSelectSaler.setText(operator.getName());
                                if (flag == 0) {
                                    handoverDisplay(DateUtils.getCurrentDate() + " 00:00:00", "300", "", DateUtils.getCurrentDate() + " 23:59:59", "today");
                                } else if (flag == 1) {
                                    handoverDisplay(DateUtils.getFormatYestoday("yyyy-MM-dd 00:00:00"), "300", "", DateUtils.getFormatYestoday("yyyy-MM-dd 23:59:59"), "yesterday");

                                } else if (flag == 2) {
                                    handoverDisplay("0", "300", "", DateUtils.getCurrentDate() + " 23:59:59", "last_7_days");

                                } else if (flag == 3) {
                                    handoverDisplay(DateUtils.getFormatDateTime(DateUtils.getmindate(), "yyyy-MM-dd") + " 00:00:00", "300", "", DateUtils.getCurrentDate() + " 23:59:59", "this_month");

                                } else if (flag == 4) {
                                    // On the custom tab a missing end gives a toast instead of a
                                    // query; the start is checked first, so with both missing only
                                    // the start message appears.
                                    if (EmptyUtils.isEmpty(startDate)) {
                                        MyToastUtils.showShort("开始时间不能为空");
                                    } else if (EmptyUtils.isEmpty(endDate)) {
                                        MyToastUtils.showShort("结束时间不能为空");
                                    } else {
                                        handoverDisplay(startDate + ":00", "300", "", endDate + ":00", "");
                                    }
                                }
                            }).show();
                }
            }
        });

    }

    /**
     * Only start, end and employeeId reach the request. The limit is fixed at 300 on the post
     * bean, and the limit, begin and dateType arguments are not read here.
     */
    private void handoverDisplay(String start, String limit, String begin, String end, String dateType) {
        HandoverPostBean handoverPostBean = new HandoverPostBean();
        handoverPostBean.setLimit(300);
        // employeeId is sent as a decimal string, for example 0 becomes "0".
        handoverPostBean.setEmployeeId(employeeId + "");
        handoverPostBean.setStartTime(start);
        handoverPostBean.setEndTime(end);
        OkGoNewUtils.handoverDisplay(this, handoverPostBean, new RespCallBack<HandoverDisplayBean>() {
            @Override
            public void onSuccess(Response<HandoverDisplayBean> response) {
                // Both the data object and its items must be non-empty for rows to show; a null or
                // empty result hides the list and shows the empty text.
                if (EmptyUtils.isNotEmpty(response.body().getData()) && EmptyUtils.isNotEmpty(response.body().getData().getItems())) {
                    lvExchangeRecord.setVisibility(View.VISIBLE);
                    tvExchangeEmpty.setVisibility(View.GONE);
                    // Clearing and refilling the same list keeps the adapter's reference valid
                    // before notifyDataSetChanged redraws it.
                    handoverList.clear();
                    handoverList.addAll(response.body().getData().getItems());
                    mineExchangeInfoAdapter.notifyDataSetChanged();
                } else {
                    lvExchangeRecord.setVisibility(View.GONE);
                    tvExchangeEmpty.setVisibility(View.VISIBLE);

                }
            }
        });

    }

    /**
     * Delivered on the main thread, so the view updates below need no extra thread handoff.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // A start or end pick is stored and shown before validation, then a query runs only when
        // both ends are set. Date events query the custom range whatever the current flag is.
        if (event.type.equals("ChooseStartDate")) {
            startDate = event.date;
            tvExchangeSelectStart.setText(startDate);
            if (EmptyUtils.isEmpty(startDate)) {
                MyToastUtils.showShort("开始时间不能为空");
            } else if (EmptyUtils.isEmpty(endDate)) {
                MyToastUtils.showShort("结束时间不能为空");
            } else {
                handoverDisplay(startDate + ":00", "300", "", endDate + ":00", "");

            }
        } else if (event.type.equals("ChooseEndDate")) {
            endDate = event.date;
            tvExchangeSelectTimeEnd.setText(endDate);
            if (EmptyUtils.isEmpty(startDate)) {
                MyToastUtils.showShort("开始时间不能为空");
            } else if (EmptyUtils.isEmpty(endDate)) {
                MyToastUtils.showShort("结束时间不能为空");
            } else {
                handoverDisplay(startDate + ":00", "300", "", endDate + ":00", "");

            }
        } else if (event.type.equals("ChooseOperator")) {
            // The event's model is cast to OperatorBean, so a ChooseOperator event carrying
            // another model type throws ClassCastException.
            operator = (OperatorBean) event.model;
            employeeId = operator.getId();
            tvExchangeSelectSaler.setText(operator.getName());
            if (flag == 0) {
                handoverDisplay(DateUtils.getCurrentDate() + " 00:00:00", "300", "", DateUtils.getCurrentDate() + " 23:59:59", "today");
            } else if (flag == 1) {
                handoverDisplay(DateUtils.getFormatYestoday("yyyy-MM-dd 00:00:00"), "300", "", DateUtils.getFormatYestoday("yyyy-MM-dd 23:59:59"), "yesterday");

            } else if (flag == 2) {
                handoverDisplay("0", "300", "", DateUtils.getCurrentDate() + " 23:59:59", "last_7_days");

            } else if (flag == 3) {
                handoverDisplay(DateUtils.getFormatDateTime(DateUtils.getmindate(), "yyyy-MM-dd") + " 00:00:00", "300", "", DateUtils.getCurrentDate() + " 23:59:59", "this_month");

            } else if (flag == 4) {
                if (EmptyUtils.isEmpty(startDate)) {
                    MyToastUtils.showShort("开始时间不能为空");
                } else if (EmptyUtils.isEmpty(endDate)) {
                    MyToastUtils.showShort("结束时间不能为空");
                } else {
                    handoverDisplay(startDate + ":00", "300", "", endDate + ":00", "");
                }
            }
        }
    }

    /**
     * EventBus payload: type names the action, and depending on the constructor either date or
     * model is filled while the other stays null.
     */
    public static class MessageEvent {
        public String date;
        public String type;
        public BaseModel model;

        public MessageEvent(String type) {
            this.type = type;
        }

        public MessageEvent(String type, String date) {
            this.type = type;
            this.date = date;
        }

        public MessageEvent(String type, BaseModel model) {
            this.type = type;
            this.model = model;

        }
    }

    /**
     * Message 1001 runs the deferred setup once, in the required order. Every message, 1001
     * included, is then passed on to the base handler's result.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                initVariables();
                bindData();
                break;
        }
        return super.handleMessage(msg);
    }
}
