/*
 * Shows one sale order's details: a header with totals, payment, cashier, member and coupons above
 * a list of sold items, plus refund and receipt printing. getQueryDetail fills queryDetail, the
 * header holder and the two lists the adapters share, while getPrintOrder fetches printData and
 * loads its logo and QR bitmaps in the background. A "QueryDetail" event reloads both for a new
 * order, and a "Print" event sends printData to a USB printer or, failing that, to a Bluetooth
 * printer, connecting first if needed. onCreateView must run initVariables before bindData,
 * because bindData uses the header holder that initVariables creates. Events arrive only between
 * onStart and onStop, and closing or refunding reports back to QueryFragment through EventBus.
 */
package com.MelneRel.pad.main.query.fragment;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.BaseFragment;
import com.MelneRel.pad.common.AppConfig;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.query.adapter.QueryDetailAdapter;
import com.MelneRel.pad.main.query.adapter.QueryDetailHeadAdapter;
import com.MelneRel.pad.main.query.model.QueryDetail;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.networkapi.ApiRespCallBack;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.utils.DialogUtils;
import com.MelneRel.pad.utils.GlideUtils;
import com.MelneRel.pad.utils.MyToastUtils;
import com.MelneRel.pad.utils.SharedPrefsUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.MelneRel.pad.utils.USBPrinter;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.lpc.bluetoothsdk.BluetoothSdkManager;
import com.example.lpc.bluetoothsdk.PrintData;
import com.example.lpc.bluetoothsdk.listener.BluetoothConnectListener;
import com.lzy.okgo.model.Response;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Funtion：查询明细
 */

public class QueryDetailFragment extends BaseFragment {
    /**
     * Item list; the order header is added to its adapter as a header view, so it scrolls together
     * with the item rows.
     */
    @BindView(R.id.rvDetail)
    RecyclerView rvDetail;

    private QueryDetailAdapter recordAdapter;//小票的Adapter
    private List<QueryDetail.ItemsBean> recordList;//小票集合
    private QueryDetailHeadAdapter recordHeadAdapter;//优惠券的Adapter
    private List<QueryDetail.AdjustsBean> adjustsList;//优惠券集合
    /**
     * Set from the fragment arguments at start and replaced by each "QueryDetail" event; both the
     * detail request and the print request read it.
     */
    private String orderNo;//订单号
    private HeaderViewHolder headerViewHolder;//头部holder
    private BluetoothSdkManager manager;//蓝牙打印机
    private List<BluetoothDevice> bluetoothList;//蓝牙设备集合
    /**
     * Set true or false only by the Bluetooth connect listener; the "Print" event uses it to
     * choose between printing at once and connecting first.
     */
    private boolean isConnect;//当前蓝牙设备是否链接
    /**
     * Null until a print-order response arrives; printUsb and printMe show a "please wait" toast
     * while it is still null.
     */
    private PrintData printData;//调用接口返回的回执的数据
    /**
     * Reset to null at each getPrintOrder and filled later by Glide callbacks, so printing passes
     * whatever bitmaps have arrived at that moment.
     */
    private Bitmap bmLogo, bmQR;//打印机数据内容的图片
    /**
     * Starts as an empty object so the profit toggle and the refund click can read it before any
     * response arrives.
     */
    private QueryDetail queryDetail;//实体类

    @Override
    public View onCreateView() {
        setRootView(R.layout.fm_query_detail);
        // Views must be bound before initVariables, which configures rvDetail.
        ButterKnife.bind(this, mRootView);
        initVariables();
        bindData();
        manager = new BluetoothSdkManager(mContext);
        // Bluetooth is set up only when AppConfig.isPrintMe(); any exception while enabling the
        // adapter is swallowed so view creation still completes.
        if (AppConfig.isPrintMe()) {
            try {
                if (manager.isBluetoothSupported() && !manager.isBluetoothEnabled()) {//蓝牙没有打开,主动打开
                    manager.getBluetoothAdapter().enable();
                }

            } catch (Exception e) {

            }

            if (manager != null) {
                // Starts the manager's service; connectBluetooth later connects only while
                // isServiceAvailable and isServiceRunning both hold.
                manager.setupService();
            }
        }
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so events posted while the fragment is
        // stopped are not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (manager != null) {
            // Stops the service started in onCreateView; the USB printer is then closed with any
            // failure ignored.
            manager.stopService();
        }
        if (EmptyUtils.isNotEmpty(USBPrinter.getInstance())) {
            try {
                USBPrinter.getInstance().close();
            } catch (Exception ignored) {

            }

        }
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        // Same close path as the ivClose button: pop this fragment, then tell QueryFragment to
        // clear its selected row.
        EventBus.getDefault().post(new QueryFragment.MessageEvent("RemoveListSelected"));
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    protected void initVariables() {
        try {
            // With no arguments this throws; the exception is only logged, orderNo stays null, no
            // print order is requested, and the list setup below still runs.
            orderNo = getArguments().getString("orderNo");
            // The print receipt is fetched only for a non-empty order number, whereas the detail
            // request in bindData is always sent.
            if (EmptyUtils.isNotEmpty(orderNo)) {
                getPrintOrder();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        queryDetail = new QueryDetail();

        recordList = new ArrayList<>();
        adjustsList = new ArrayList<>();

        // Each adapter wraps the same list instance that getQueryDetail later clears and refills,
        // so a refresh only needs notifyDataSetChanged.
        recordAdapter = new QueryDetailAdapter(recordList);
        recordHeadAdapter = new QueryDetailHeadAdapter(adjustsList);

        //头部布局
        headerViewHolder = new HeaderViewHolder(View.inflate(mContext, R.layout.layout_query_detail_head, null));

        // The header is inflated without a parent and handed to the item adapter, which shows it
        // above the first item.
        recordAdapter.setHeaderView(headerViewHolder.headerView);
        //商品
        rvDetail.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvDetail.setAdapter(recordAdapter);
    }

    @Override
    protected void bindData() {


        //小眼睛
        headerViewHolder.cbProfitVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Real profit is shown only when the box is checked and the user holds
                // "analysis.sales.view.profit"; every other case shows "***". A formatting
                // exception leaves the previous text in place.
                if (((CheckBox) v).isChecked()) {
                    //有权限时显示明文
                if (AppRunCache.containsPermissions("analysis.sales.view.profit")){
                    try {
                        headerViewHolder.tvProfit.setDecimalValue(StringFormatUtils.formatQuantity4(queryDetail.getProfits()));
                    } catch (Exception ignored) {

                    }
                }else{
                    headerViewHolder.tvProfit.setText("***");
                }

                } else {
                    //显示密文
                   headerViewHolder.tvProfit.setText("***");
                }
            }
        });

        getQueryDetail();
    }

    private boolean isInitCacheGetQueryDetail = false;//是否初始将缓存中的数据获取然后显示一下,用来控制只获取缓存一次
    private void getQueryDetail() {
        // A cached response arrives through onCacheSuccess and a network response through
        // onSuccess; both fill the same views.
        OkGoNewUtils.getQueryDetail(this, orderNo, new ApiRespCallBack<ApiResp<QueryDetail>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<QueryDetail>> response) {
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    queryDetail = response.body().getData();

                    headerViewHolder.tvAmount.setDecimalValue(StringFormatUtils.formatQuantity4(queryDetail.getReceives()));   //总额
                        // Profit is masked on every load; the real figure appears only through the
                        // checkbox listener set in bindData.
                        headerViewHolder.tvProfit.setText("***");

                    headerViewHolder.tvPayable.setDecimalValue(StringFormatUtils.formatQuantity4(queryDetail.getPayable() ));   //应收
                    headerViewHolder.tvReceives.setDecimalValue(StringFormatUtils.formatQuantity4(queryDetail.getReceives() ));   //实收

                        String payTypeString = "";
                        // Builds one line of payments, each entry prefixed by two spaces: payments
                        // A with amount x and B with amount y give "  A：x'  B：y'", where x' and y'
                        // are the formatQuantity4 results.
                        for (int i = 0; i < queryDetail.getPayinfos().size(); i++) {
                            payTypeString = payTypeString + "  " + queryDetail.getPayinfos().get(i).getPayTypeDesc() + "："
                                    + StringFormatUtils.formatQuantity4(queryDetail.getPayinfos().get(i).getAmounts());
                        }
                        headerViewHolder.tvPayType.setText(payTypeString);   //付款类型

                    headerViewHolder.tvTime.setText(queryDetail.getSaleTime());   //账单时间

                    // An order with no member id is labelled "零售"; otherwise "会员·" is followed by
                    // the member name, and SpanUtils applies the orange colour to the most recent
                    // append, the name.
                    if (EmptyUtils.isEmpty(queryDetail.getMemberId())) {
                        headerViewHolder.tvMember.setText("零售");
                    } else {
                        headerViewHolder.tvMember.setText(
                                new SpanUtils().append("会员·").append(queryDetail.getMemberName())
                                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.orange)).create());

                    }

                    headerViewHolder.tvCashier.setText(queryDetail.getSalerName());   //收银员
                    headerViewHolder.tvSerial.setText(queryDetail.getOrderNo());   //流水号
                    headerViewHolder.tvRemark.setText(queryDetail.getRemark());   //备注


                    // Layout manager and adapter are set again on every successful load, whether
                    // the response is cached or fresh.
                    headerViewHolder.rvCoupon.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    headerViewHolder.rvCoupon.setAdapter(recordHeadAdapter);
                    //优惠券
                    adjustsList.clear();
                    // The lists are cleared and refilled in place rather than replaced, keeping
                    // the adapters bound to them.
                    adjustsList.addAll(queryDetail.getAdjusts());
                    recordHeadAdapter.notifyDataSetChanged();
                    //小票
                    recordList.clear();
                    recordList.addAll(queryDetail.getItems());
                    recordAdapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onCacheSuccess(Response<ApiResp<QueryDetail>> response) {
                // Only the first cached response in this fragment's life is shown; the flag is
                // never reset, so later loads, including those for new orders, show only network
                // data.
                if (!isInitCacheGetQueryDetail) {
                    onSuccess(response);
                    isInitCacheGetQueryDetail = true;
                }
            }
        });
    }

    @OnClick({R.id.ivClose, R.id.tvRefund})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ivClose://关闭明细窗口
                pop();
                EventBus.getDefault().post(new QueryFragment.MessageEvent("RemoveListSelected"));
                break;

            case R.id.tvRefund://退货

                if (AppRunCache.containsPermissions("sale-queries.sales.return-exchange")) {

                    // A ship state of -35 ends the refund with the toast "暂无可退货商品" before any item
                    // is examined.
                    if (queryDetail.getShipState() == -35) {
                        MyToastUtils.showShort("暂无可退货商品");
                        return;
                    }

                    if (EmptyUtils.isNotEmpty(queryDetail) && EmptyUtils.isNotEmpty(queryDetail.getItems())) {
                        // Per item: with no return record, the whole quantity is refundable;
                        // otherwise left = quantity − returned. Quantity 5 with 2 returned sets
                        // hasRefund 2 and willRefund 3; quantity 2 with 2 returned gives left 0
                        // and marks the item refunded.
                        for (int i = 0; i < queryDetail.getItems().size(); i++) {
                            if (EmptyUtils.isEmpty(queryDetail.getItems().get(i).getItemRetn())) {//没有退
                                queryDetail.getItems().get(i).setWillRefundQuantity(queryDetail.getItems().get(i).getQuantity());
                            } else {
                                double leftQty = queryDetail.getItems().get(i).getQuantity() - queryDetail.getItems().get(i).getItemRetn().getQuantity();//商品的总数量减去退货的数量，等于剩余可退数量

                                queryDetail.getItems().get(i).setHasRefundQuantity(queryDetail.getItems().get(i).getItemRetn().getQuantity());
                                if (leftQty > 0) {
                                    queryDetail.getItems().get(i).setWillRefundQuantity(leftQty);
                                } else {
                                    queryDetail.getItems().get(i).setRefunded(true);
                                }
                            }
                        }
                        // Items were changed in place, so the same queryDetail is handed to
                        // QueryFragment; a later click recomputes every value from quantity and
                        // the return record.
                        EventBus.getDefault().post(new QueryFragment.MessageEvent("Refund", queryDetail));
                    }
                } else {
                    // Without the return-exchange permission, only a dialog is shown.
                    DialogUtils.dialogMsgShow(mContext, "您暂无此项操作的权限！");
                }

                break;
        }

    }

    private void getPrintOrder() {
        //初始化数据
        bmLogo = null;
        bmQR = null;

        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("format", "json");
        OkGoNewUtils.getPrintOrder(this, map, new ApiRespCallBack<ApiResp<PrintData>>() {
            @Override
            public void onSuccess(Response<ApiResp<PrintData>> response) {
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    printData = response.body().getData();

                    for (int i = 0; i < printData.getContent().size(); i++) {
                        // Only content entries of type 3 named "logo" or "qrCode" trigger an image
                        // load; each loaded bitmap fills the matching field whenever Glide
                        // delivers it.
                        if (printData.getContent().get(i).getType() == 3) {
                            if ("logo".equals(printData.getContent().get(i).getName())) {
                                GlideUtils.loadImageBitmap(mContext, StringFormatUtils.formatImageUrlSmall(printData.getContent().get(i).getContent()),
                                        new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                bmLogo = resource;
                                            }
                                        });
                            } else if ("qrCode".equals(printData.getContent().get(i).getName())) {
                                GlideUtils.loadImageBitmap(mContext, StringFormatUtils.formatImageUrlSmall(printData.getContent().get(i).getContent()),
                                        new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                bmQR = resource;
                                            }
                                        });
                            }

                        }

                    }
                }
            }
        });

    }

    private void printUsb() {
        // Printing runs on a new thread; any exception, including one from the printer, is only
        // logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (EmptyUtils.isEmpty(printData)) {
                        MyToastUtils.showShort("数据加载中请稍候...");
                    } else {
                        List<PrintData.ContentBean> objList = new ArrayList<>();
                        // The content entries are copied into a new list before printing, so the
                        // printer receives its own list.
                        for (int i = 0; i < printData.getContent().size(); i++) {
                            objList.add(printData.getContent().get(i));
                        }
                        USBPrinter usbPrinter = USBPrinter.getInstance();
                        usbPrinter.printAll_v2(objList, bmLogo, bmQR);
                        // After the content, printLine(3) is sent and the paper is cut.
                        usbPrinter.printLine(3);
                        usbPrinter.cutPager();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Bluetooth counterpart of printUsb, run on the caller's thread; the connect listener also
     * calls it once a device connects.
     */
    public void printMe() {
        if (EmptyUtils.isEmpty(printData)) {
            MyToastUtils.showShort("数据加载中请稍候...");
        } else {
            List<PrintData.ContentBean> objList = new ArrayList<>();
            for (int i = 0; i < printData.getContent().size(); i++) {
                objList.add(printData.getContent().get(i));
            }
            manager.printAll_v2(objList, bmLogo, bmQR);
        }
    }

    private void connectBluetooth() {
        //蓝牙
        bluetoothList = new ArrayList<>();
        // Snapshot of bonded devices taken now; the delayed search below walks this list, not the
        // adapter's current state.
        bluetoothList.addAll(manager.getBluetoothAdapter().getBondedDevices());

        manager.setBluetoothConnectListener(new BluetoothConnectListener() {
            @Override
            public void onBTDeviceConnected(String address, String name) {
                //连接成功
                if (EmptyUtils.isNotEmpty(printData)) {
                    // When the connection completes and printData has already loaded, the print
                    // that led to the connection happens here, so no second "Print" event is
                    // needed.
                    printMe();
                }
                isConnect = true;
            }

            @Override
            public void onBTDeviceDisconnected() {
                //连接断开
                isConnect = false;
            }

            @Override
            public void onBTDeviceConnectFailed() {
                //连接失败
            }
        });


        //假如手机有存地址
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String lastBTAddress = SharedPrefsUtils.getLastConnBTDeviceAddress();
                for (BluetoothDevice device : bluetoothList) {
                    if (device.getAddress().equals(lastBTAddress)
                            && manager != null
                            && manager.isServiceAvailable()
                            && manager.isServiceRunning()) {
                        manager.connect(device);

                        SharedPrefsUtils.setLastConnBTDeviceAddress(device.getAddress());

                    }
                    //地址为空的情况下，判断设备地址是否符合
                    if (lastBTAddress.equals("") && ("00:11:22:33:44:55".equals(device.getAddress()) || "00:01:02:03:0A:0B".equals(device.getAddress()))
                            && manager != null
                            && manager.isServiceAvailable()
                            && manager.isServiceRunning()) {
                        manager.connect(device);
                        SharedPrefsUtils.setLastConnBTDeviceAddress(device.getAddress());
                    }

                }

            }
        }, 1000);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // "QueryDetail" loads a new order: the print data when the number is non-empty, and the
        // detail in every case.
        if (event.type.equals("QueryDetail")) {
            orderNo = event.orderNo;
            if (EmptyUtils.isNotEmpty(orderNo)) {
                getPrintOrder();
            }
            getQueryDetail();
        } else if (event.type.equals("Print")) {
            //优先判断usb打印机在切蓝牙
            if ((AppConfig.isYBX || !EmptyUtils.isEmpty(SharedPrefsUtils.getUsbPrint()))
                    && USBPrinter.getInstance().isHavePrinter(mContext, "print")) {
                //先判断是否存在usb打印机，假如存在，则优先执行USB打印
                printUsb();
            } else {
                //使用蓝牙打印
                if (AppConfig.isPrintMe()) {
                    if (isConnect) {
                        printMe();
                    } else {
                        connectBluetooth();
                    }
                }
            }

        }
    }

    /**
     * Event consumed by onMessageEvent: type picks the branch, and orderNo is read only for
     * "QueryDetail".
     */
    public static class MessageEvent {
        public String type;
        public String orderNo;

        public MessageEvent(String type) {
            this.type = type;
        }

        public MessageEvent(String type, String orderNo) {
            this.type = type;
            this.orderNo = orderNo;
        }
    }

    /**
     * Holds the header layout's views, bound by ButterKnife in the constructor; headerView keeps
     * the inflated root for the item adapter.
     */
    static class HeaderViewHolder {

        @BindView(R.id.tvAmount)
        ParfoisDecimalTextView tvAmount;
        @BindView(R.id.tvProfit)
        ParfoisDecimalTextView tvProfit;
        @BindView(R.id.cbProfitVisible)
        CheckBox cbProfitVisible;
        @BindView(R.id.tvPayable)
        ParfoisDecimalTextView tvPayable;
        @BindView(R.id.rvCoupon)
        RecyclerView rvCoupon;
        @BindView(R.id.tvReceives)
        ParfoisDecimalTextView tvReceives;
        @BindView(R.id.tvPayType)
        TextView tvPayType;
        @BindView(R.id.tvCashier)
        TextView tvCashier;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvSerial)
        TextView tvSerial;
        @BindView(R.id.tvMember)
        TextView tvMember;
        @BindView(R.id.tvRemark)
        TextView tvRemark;
        View headerView;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
            headerView = view;
        }
    }
}
