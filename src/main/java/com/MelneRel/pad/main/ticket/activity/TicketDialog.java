/*
 * Activity shown as a dialog that pages through held (suspended) sales tickets, shows the cart of
 * the selected one, and lets the user delete it, send it back to the sales screen for editing or
 * checkout, or print its receipt. getTicketList fills nameList page by page; a refresh or a row
 * click copies that ticket's items into contentList and sets ticketId and the member fields. The
 * same step calls getPrintTicket, which caches printData and the logo and QR bitmaps that the
 * print paths read. The Bluetooth print service is set up in onCreate only when
 * AppConfig.isPrintMe() is true, and it is stopped in onDestroy.
 */
package com.MelneRel.pad.main.ticket.activity;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.MelneRel.pad.base.BaseActivity;
import com.MelneRel.pad.common.AppConfig;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.sales.fragment.SalesFragment;
import com.MelneRel.pad.main.sales.fragment.SalesSelectFragment;
import com.MelneRel.pad.main.sales.model.SalesGoods;
import com.MelneRel.pad.main.ticket.adapter.TicketContentAdapter;
import com.MelneRel.pad.main.ticket.adapter.TicketNameAdapter;
import com.MelneRel.pad.main.ticket.model.TicketAdd;
import com.MelneRel.pad.main.ticket.model.TicketList;
import com.MelneRel.pad.main.ticket.model.TicketListPost;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.networkapi.ApiRespCallBack;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.newnetwork.RespCallBack;
import com.MelneRel.pad.utils.DialogUtils;
import com.MelneRel.pad.utils.GlideUtils;
import com.MelneRel.pad.utils.MyToastUtils;
import com.MelneRel.pad.utils.SharedPrefsUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.MelneRel.pad.utils.USBPrinter;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EmptyUtils;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.lpc.bluetoothsdk.BluetoothSdkManager;
import com.example.lpc.bluetoothsdk.PrintData;
import com.example.lpc.bluetoothsdk.listener.BluetoothConnectListener;
import com.lzy.okgo.model.Response;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取挂单列表
 */
public class TicketDialog extends BaseActivity {

    /**
     * Left-hand list of held tickets; nameAdapter highlights the row passed to setSelectItem.
     */
    @BindView(R.id.lvName)
    ListView lvName;
    @BindView(R.id.lvContent)
    ListView lvContent;
    /**
     * Pull-to-refresh and load-more gestures on this layout call getTicketList and move the page
     * counter.
     */
    @BindView(R.id.refreshNameList)
    SmartRefreshLayout refreshNameList;
    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvMoney)
    ParfoisDecimalTextView tvMoney;
    /**
     * Shown, with llTicket hidden, only after a refresh that returns no tickets; a successful load
     * swaps the two back.
     */
    @BindView(R.id.rlEmpty)
    RelativeLayout rlEmpty;
    @BindView(R.id.llTicket)
    LinearLayout llTicket;

    private TicketNameAdapter nameAdapter;
    private TicketContentAdapter contentAdapter;
    /**
     * Tickets loaded so far across all pages; load-more appends to it and a refresh clears it
     * first. nameAdapter holds this same instance, so it must be changed in place and never
     * reassigned.
     */
    private List<TicketList.ItemsBeanX> nameList;
    /**
     * Cart items of the shown ticket, shared by reference with contentAdapter; getTicket builds
     * the outgoing cart from it.
     */
    private List<TicketAdd.CartBean.ItemsBean> contentList;
    /**
     * One-based page index sent with each list request; load-more raises it before the call and a
     * refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Id of the shown ticket, used by delete, by the receipt request and in the outgoing Bundle;
     * it stays null until a refresh returns items or a row is clicked.
     */
    private String ticketId;
    private String memberId;
    private String memberName;

    /**
     * Receipt content of the last successful getPrintTicket call; both print paths show a wait
     * message while it is still null.
     */
    private PrintData printData;
    private BluetoothSdkManager manager;
    private List<BluetoothDevice> bluetoothList;
    /**
     * Changed only by the connect listener registered in connectBluetooth.
     */
    private boolean isConnect;// 蓝牙设备是否已经连接

    /**
     * Both bitmaps are cleared on each getPrintTicket call and filled later by Glide callbacks, so
     * a print started before the images arrive passes null for them.
     */
    private Bitmap bmLogo;
    private Bitmap bmQR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initVariables and bindData, because bindData attaches the
        // adapters to the bound lists.
        setContentView(R.layout.dialog_ticket);
        getWindow().setBackgroundDrawable(null);
        ButterKnife.bind(this);
        initVariables();
        bindData();

        // When printing through this device is enabled, the adapter is switched on if it is
        // supported but off (any error is ignored), and the service is started so that
        // connectBluetooth can connect later.
        manager = new BluetoothSdkManager(mContext);
        if (AppConfig.isPrintMe()) {
            try {
                if (manager.isBluetoothSupported() && !manager.isBluetoothEnabled()) {
                    manager.getBluetoothAdapter().enable();
                }
            } catch (Exception e) {
            }
            if (manager != null) {
                manager.setupService();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded from the first page on every resume, replacing what is
        // shown.
        getTicketList(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs whether or not setupService was called in onCreate.
        if (manager != null) {
            manager.stopService();
        }
    }

    @Override
    protected void initVariables() {
        // Each adapter is given the very list object that later code clears and refills before
        // calling notifyDataSetChanged.
        nameList = new ArrayList<>();
        contentList = new ArrayList<>();
        nameAdapter = new TicketNameAdapter(mContext, nameList);
        contentAdapter = new TicketContentAdapter(mContext, contentList);
    }

    @Override
    protected void bindData() {
        // Row 0 starts selected because every refresh shows the first ticket.
        nameAdapter.setSelectItem(0);
        lvName.setAdapter(nameAdapter);
        lvContent.setAdapter(contentAdapter);
        // Does for the clicked row what a refresh does for row 0: shows its items, time and
        // amount, then sets ticketId and fetches its receipt data.
        lvName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                nameAdapter.setSelectItem(position);
                nameAdapter.notifyDataSetChanged();
                contentList.clear();
                contentList.addAll(nameList.get(position).getCart().getItems());
                contentAdapter.notifyDataSetChanged();
                tvTime.setText(nameList.get(position).getActiveTime());
                tvMoney.setDecimalValue(StringFormatUtils.formatQuantity4(nameList.get(position).getAmounts()));
                ticketId = nameList.get(position).getId();
                getPrintTicket();
                memberId = nameList.get(position).getMemberId();// 挂单的会员信息
                memberName = nameList.get(position).getMemberName();// 挂单的会员名称
            }
        });

        // deleteTicket acts on the ticket held in ticketId, which is the one currently shown.
        nameAdapter.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteTicket();// 删除挂单
            }
        });

        // Allows load-more even when the first page does not fill the screen.
        refreshNameList.setEnableLoadmoreWhenContentNotFull(true);
        refreshNameList.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                getTicketList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getTicketList(true);
            }
        });
    }

    @OnClick({R.id.ivClose, R.id.tvUpdate, R.id.tvReceipt, R.id.ivPrint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.ivPrint:
                if ((AppConfig.isYBX || EmptyUtils.isNotEmpty(SharedPrefsUtils.getUsbPrint()))
                        && USBPrinter.getInstance().isHavePrinter(mContext, "print")) { // USB打印机
                    printUsb();
                } else {
                    if (AppConfig.isPrintMe()) {
                        if (isConnect) {
                            printMe();
                        } else {
                            connectBluetooth();
                        }
                    }
                }
                break;
            case R.id.tvUpdate://挂单跟新
                EventBus.getDefault().post(new SalesSelectFragment.MessageEvent("UpdateTicket", getTicket()));
                finish();
                break;
            case R.id.tvReceipt:// 调用结算弹窗
                // Without the "orders.orders" permission a message is shown and the dialog stays
                // open.
                if (!AppRunCache.containsPermissions("orders.orders")) {
                    DialogUtils.dialogMsgShow(mContext, "您暂无此项操作的权限！");
                    return;
                }
                // Two events are posted in this order, each carrying its own newly built Bundle,
                // before the dialog closes.
                EventBus.getDefault().post(new SalesSelectFragment.MessageEvent("UpdateTicket", getTicket()));
                EventBus.getDefault().post(new SalesFragment.MessageEvent("Receipt", getTicket()));
                finish();
                break;
        }
    }

    //    使用Bundle传递List
    private Bundle getTicket() {
        Bundle bundle = new Bundle();
        List<SalesGoods> buyCartList = new ArrayList<>();
        for (int i = 0; i < contentList.size(); i++) {
            SalesGoods goods = new SalesGoods();
            goods.setGoodsId(contentList.get(i).getItemId());
            goods.setSkuId(contentList.get(i).getSkuId());
            goods.setName(contentList.get(i).getDisplay());
            goods.setPrice(contentList.get(i).getPrice());
            goods.setDctprice(contentList.get(i).getDctprice());
            if (EmptyUtils.isNotEmpty(contentList.get(i).getMeasures()) && contentList.get(i).getMeasures() > 0.0) {
                goods.setNumber(StringFormatUtils.unloadPrice(contentList.get(i).getMeasures()));
            } else {
                goods.setNumber(contentList.get(i).getQuantity());
            }
            buyCartList.add(goods);
        }
        // ArrayList implements Serializable, so this cast holds for the list built above.
        bundle.putSerializable("buyCartList", (Serializable) buyCartList);
        bundle.putString("id", ticketId);
        bundle.putString("memberId", memberId);
        bundle.putString("memberName", memberName);
        return bundle;
    }

    /**
     * Requests 20 tickets for the current page; with isRefresh the page resets to 1 first. After
     * two load-mores, for example, page is 3 and the request asks for page 3 at 20 per page.
     */
    private void getTicketList(final boolean isRefresh) {

        if (isRefresh) {
            page = 1;
        }
        TicketListPost bean = new TicketListPost();
        bean.setPageIndex(page);
        bean.setPageSize(20);// 挂单列表获取20个
        OkGoNewUtils.getTicketList(TicketDialog.this, bean, new RespCallBack<ApiResp<TicketList>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<TicketList>> response) {
                // A refresh replaces both lists; a load-more only appends to nameList.
                if (isRefresh) {
                    nameList.clear();
                    contentList.clear();
                }
                // Every level of the response is checked. A load-more that returns no items leaves
                // both lists and the visible panels unchanged.
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData()) && EmptyUtils.isNotEmpty(response.body().getData().getItems())) {
//                    请求到数据的情况
                    rlEmpty.setVisibility(View.GONE);
                    llTicket.setVisibility(View.VISIBLE);
                    nameList.addAll(response.body().getData().getItems());
                    nameAdapter.notifyDataSetChanged();
                    // The header uses totalCounts from the server, not the size of nameList, so it
                    // can exceed the rows loaded so far.
                    tvAll.setText("当前" + response.body().getData().getTotalCounts() + "单未结算");
                    // After every successful refresh the first ticket in nameList becomes the shown
                    // one, its receipt data is requested, and its member details replace those of
                    // any earlier selection.
                    if (isRefresh) {
                        contentList.addAll(nameList.get(0).getCart().getItems());
                        contentAdapter.notifyDataSetChanged();
                        ticketId = nameList.get(0).getId();
                        getPrintTicket();
                        memberId = nameList.get(0).getMemberId();// 挂单的会员信息
                        memberName = nameList.get(0).getMemberName();// 挂单的会员名称
                        tvTime.setText(nameList.get(0).getActiveTime());
                        tvMoney.setDecimalValue(StringFormatUtils.formatQuantity4(nameList.get(0).getAmounts()));
                    }
                } else {
                    // Both lists were already cleared above, so on a refresh the empty view takes
                    // the place of the ticket panel.
                    if (isRefresh) {
                        rlEmpty.setVisibility(View.VISIBLE);
                        llTicket.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isRefresh) {
                    refreshNameList.finishRefresh();
                } else {
                    refreshNameList.finishLoadmore();
                }
            }
        });
    }

    /**
     * Asks for confirmation, then sends ticketid for the shown ticket. Only a response whose data
     * is Boolean true triggers the reload; any other result leaves the list as it was.
     */
    private void deleteTicket() {
        DialogUtils.dialogBuilder(mContext)
                .title("删除挂单")
                .content("确认删除本单？")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Map<String, String> map = new HashMap<>();
                        map.put("ticketid", ticketId);
                        OkGoNewUtils.ticketDelete(this, map, new RespCallBack<ApiResp>() {
                            @Override
                            public void onSuccess(Response<ApiResp> response) {
                                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                                    if ((Boolean) response.body().getData()) {
                                        // After a successful delete the selection goes back to the
                                        // first row and the list is reloaded from page one; the
                                        // sales screen is told to update its ticket count.
                                        nameAdapter.setSelectItem(0);
                                        getTicketList(true);
                                        EventBus.getDefault().post(new SalesFragment.MessageEvent("UpdateTicketCount"));
                                    }
                                }
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Clears the cached bitmaps, then requests the receipt for ticketId as JSON. On success
     * printData is replaced, and each content entry of type 3 named "logo" or "qrCode" starts an
     * asynchronous Glide load into bmLogo or bmQR; all other entries are only kept in printData.
     */
    private void getPrintTicket() {
        bmLogo = null;
        bmQR = null;

        Map<String, Object> map = new HashMap<>();
        map.put("ticketid", ticketId);
        map.put("format", "json");
        OkGoNewUtils.getPrintTicket(TicketDialog.this, map, new ApiRespCallBack<ApiResp<PrintData>>() {
            @Override
            public void onSuccess(Response<ApiResp<PrintData>> response) {
                if (EmptyUtils.isNotEmpty(response.body().getData())) {
                    printData = response.body().getData();
                    for (int i = 0; i < printData.getContent().size(); i++) {
                        if (printData.getContent().get(i).getType() == 3) {
                            if ("logo".equals(printData.getContent().get(i).getName())) {
                                // The image URL comes from the entry's content field and is passed
                                // through formatImageUrlSmall.
                                GlideUtils.loadImageBitmap(mContext, StringFormatUtils.formatImageUrlSmall(printData.getContent().get(i).getContent()), new SimpleTarget<Bitmap>() {// glide加载Bitmap
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        bmLogo = resource;
                                    }
                                });
                            } else if ("qrCode".equals(printData.getContent().get(i).getName())) {
                                GlideUtils.loadImageBitmap(mContext, StringFormatUtils.formatImageUrlSmall(printData.getContent().get(i).getContent()), new SimpleTarget<Bitmap>() {// glide加载Bitmap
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
        // Printing runs on a new thread; any exception is only logged, so the user gets no failure
        // message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (EmptyUtils.isEmpty(printData)) {
                        MyToastUtils.showShort("数据加载中请稍候...");
                    } else {
                        // Copies every content entry into a new list before handing it to the
                        // printer.
                        List<PrintData.ContentBean> objList = new ArrayList<>();
                        for (int i = 0; i < printData.getContent().size(); i++) {
                            objList.add(printData.getContent().get(i));
                        }
                        USBPrinter usbPrinter = USBPrinter.getInstance();
                        usbPrinter.printAll_v2(objList, bmLogo, bmQR);
                        // After the receipt the printer feeds three blank lines and then cuts the
                        // paper.
                        usbPrinter.printLine(3);// 3空白行
                        usbPrinter.cutPager();// 切割
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // 打印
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

    // 连接蓝牙打印机
    private void connectBluetooth() {
        // Snapshot of bonded devices taken now; the delayed task below walks this list.
        bluetoothList = new ArrayList<>();
        bluetoothList.addAll(manager.getBluetoothAdapter().getBondedDevices());
        // Each call registers a new listener on the manager. A successful connection prints at
        // once if printData is loaded and marks the device connected; a disconnect clears the
        // flag, and a failed connection changes nothing.
        manager.setBluetoothConnectListener(new BluetoothConnectListener() {
            @Override
            public void onBTDeviceConnected(String address, String name) {
                if (EmptyUtils.isNotEmpty(printData)) {
                    printMe();
                }
                isConnect = true;
            }

            @Override
            public void onBTDeviceDisconnected() {
                isConnect = false;
            }

            @Override
            public void onBTDeviceConnectFailed() {

            }
        });

        // 延迟一秒使用
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String lastAddress = SharedPrefsUtils.getLastConnBTDeviceAddress();
                for (BluetoothDevice device : bluetoothList) {
                    if (device.getAddress().equals(lastAddress) && manager != null && manager.isServiceAvailable() && manager.isServiceRunning()) {
                        manager.connect(device);
                        SharedPrefsUtils.setLastConnBTDeviceAddress(device.getAddress());
                    }
                    if (lastAddress.equals("") && ("00:11:22:33:44:55".equals(device.getAddress()) || "00:01:02:03:0A:0B".equals(device.getAddress())) && manager != null && manager.isServiceAvailable() && manager.isServiceRunning()) {
                        manager.connect(device);
                        SharedPrefsUtils.setLastConnBTDeviceAddress(device.getAddress());
                    }
                }
            }
        }, 1000);
    }
}
