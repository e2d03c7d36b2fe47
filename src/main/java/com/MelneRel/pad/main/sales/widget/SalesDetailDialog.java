/*
 * Edits one cart line (unit price, quantity or weight, remark, points flag and operators) and, on
 * confirm, writes the edits back into the SalesGoods it was given, posts them over EventBus and
 * finishes. onCreate sends message 1001 from a background thread, and handleMessage answers it by
 * running initVariables and then bindData, so the views are filled in a later step rather than
 * inside onCreate. The quantity can also come from a scale: an S2 scale-manager callback, an
 * AclasScale on a UART, a Jaltevex scale service, or readings that arrive as String EventBus
 * events after a serial port is opened. These sources write the shared weight field or post to one
 * of two handlers, and those handlers update etNumber on the main thread. Edits to price or
 * quantity reschedule message 0, which recomputes tvAmount.
 */
package com.MelneRel.pad.main.sales.widget;

import aclasdriver.AclasScale;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android_serialport_api.SerialPortFinder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jaltevex.aidl.ScaleListener;

import com.MelneRel.pad.R;
import com.MelneRel.pad.application.MyApplication;
import com.MelneRel.pad.base.BaseActivity;
import com.MelneRel.pad.common.AppConfig;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.sales.fragment.SalesSelectFragment;
import com.MelneRel.pad.main.sales.model.OperatorBean;
import com.MelneRel.pad.main.sales.model.SalesGoods;
import com.MelneRel.pad.main.sales.model.SalesPromotionsBean;
import com.MelneRel.pad.main.sales.model.SalesPromotionsPopup;
import com.MelneRel.pad.network.OkGoUtils;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.networkapi.ApiRespCallBack;
import com.MelneRel.pad.newnetwork.RespCallBack;
import com.MelneRel.pad.serialport.SerialPortUtil;
import com.MelneRel.pad.utils.DialogUtils;
import com.MelneRel.pad.utils.MyTextWatcher;
import com.MelneRel.pad.utils.MyToastUtils;
import com.MelneRel.pad.utils.SharedPrefsUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.MelneRel.pad.widget.MyClearEditText;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.lzy.okgo.model.Response;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalEditText;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;
import com.sunmi.electronicscaleservice.ScaleCallback;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Two separate handlers serve the scales: handler switches on msg.what and myhandle switches on
 * msg.arg1, so a message must be built for the one it is sent to.
 */
public class SalesDetailDialog extends BaseActivity {
    @BindView(R.id.etDiscountPrice)
    TextView etDiscountPrice;
    @BindView(R.id.etNumber)
    ParfoisDecimalEditText etNumber;
    @BindView(R.id.etPrice)
    ParfoisDecimalEditText etPrice;
    @BindView(R.id.etRemark)
    MyClearEditText etRemark;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.loadingWebClient)
    SpinKitView loadingWebClient;
    @BindView(R.id.rlOperator)
    RelativeLayout rlOperator;
    @BindView(R.id.rlWeight)
    RelativeLayout rlWeight;
    @BindView(R.id.swAddWeight)
    SwitchCompat swAddWeight;
    @BindView(R.id.swPoint)
    SwitchCompat swPoint;
    @BindView(R.id.tvAmount)
    ParfoisDecimalTextView tvAmount;
    @BindView(R.id.tvEditGoodsConnect)
    TextView tvEditGoodsConnect;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvNumberTitle)
    TextView tvNumberTitle;
    @BindView(R.id.tvOperator)
    TextView tvOperator;

    /**
     * Created only when permission "61" is held. The rlOperator click is the only place it is
     * used, and that row stays GONE without the permission.
     */
    private SalesOperatorPopup operatorPop;
    private SerialPortUtil serialPortUtil = new SerialPortUtil();
    private SerialPortFinder serialPortFinder = new SerialPortFinder();
    /**
     * Copied from the goods in initVariables, and left at 0 when no goods were passed.
     */
    int type;
    /**
     * Passed as the third argument of the EditGoods event. "edit" is used instead when it is
     * empty.
     */
    private String way;
    private SalesGoods buyCartGoods;
    /**
     * Latest scale reading as a formatted string. showS2 and showJaltevex write it from their
     * callbacks, and handler and the swAddWeight listener read it.
     */
    private String weight;
    private List<OperatorBean> operatorList;
    /**
     * IDs chosen in the operator popup. On confirm they replace the goods' holders only when the
     * list is non-empty.
     */
    private List<Integer> operatorIdList;
    /**
     * Message codes for handler. S2_CONNECT_SCALE shows the S2 reading, S2_SHOW_QUANTIAY switches
     * back to plain quantity, and CONNECT_SCALE is the serial-port timeout.
     */
    private final int S2_CONNECT_SCALE = 10001;
    private final int S2_SHOW_QUANTIAY = 10002;

    private final int CONNECT_SCALE = 10003;
    /**
     * Set by the first String scale event and never cleared, so any later CONNECT_SCALE timeout
     * leaves the UI alone.
     */
    private boolean isConnect = false;
    /**
     * The open AclasScale, or null. openScale, onPause and onDestroy each stop and close it before
     * nulling it, so at most one instance is held.
     */
    private AclasScale scale = null;
    /**
     * Must be assigned, as showVellerel does, before openScale runs, because openScale passes it
     * to the AclasScale constructor.
     */
    private AclasScale.AclasScaleListener listener = null;
    /**
     * Port handed to the Jaltevex service's SCL_Open.
     */
    private String devicePath = "/dev/ttySAC4";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.dialog_sales_detail);
        ButterKnife.bind(this);

        // Setup is deferred: message 1001 is sent to mHandler, and handleMessage then runs
        // initVariables and bindData.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1001);
            }
        }).start();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so String scale events reach onEventMainThread
        // only while the dialog is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the S2 scale manager's data callback when leaving the screen. Any exception is
        // printed and ignored, so pausing carries on.
        if (AppConfig.isOpenScale()) {
            if ("S2".equals(AppRunCache.deviceModel)) {
                try {
                    MyApplication.getInstance().scaleManager.cancelGetData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // On AECRJ10 the Aclas scale is stopped, closed and nulled here. After a normal pause,
        // this leaves the matching block in onDestroy with nothing to do.
        if (AppConfig.isOpenScale() && "AECRJ10".equals(AppRunCache.deviceModel)) {
            if (scale != null) {
                scale.StopRead();
                scale.close();
                scale = null;
            }
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AppConfig.isOpenScale() && "AECRJ10".equals(AppRunCache.deviceModel)) {
            if (scale != null) {
                scale.StopRead();
                scale.close();
                scale = null;
            }
        }
        // Models whose name starts with JALTEVEX close the scale service that showJaltevex opens.
        if (AppConfig.isOpenScale() && AppRunCache.deviceModel.startsWith("JALTEVEX")) {
            try {
                MyApplication.getInstance();
                MyApplication.scaleService.SCL_Close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The serial port from showSerialPort is closed whenever scale support is on, whether or
        // not the connect button was ever pressed.
        if (AppConfig.isOpenScale()) {
            if (EmptyUtils.isNotEmpty(serialPortUtil)) {
                serialPortUtil.closeSerialPort();
            }
        }
    }


    @Override
    protected void initVariables() {
        // Missing or wrongly typed extras are swallowed, which leaves buyCartGoods and way null.
        // bindData reads buyCartGoods without a check, so callers must pass a SalesGoods under
        // "buyCartGoods".
        try {
            buyCartGoods = (SalesGoods) getData().getSerializable("buyCartGoods");
            way = getData().getString("way");
        } catch (Exception e) {

        }
        if (EmptyUtils.isNotEmpty(buyCartGoods)) {
            type = buyCartGoods.getType();
        }
        // Operator selection is offered only with app permission "61". Otherwise the row is hidden
        // and operatorPop stays null.
        if (AppRunCache.containsAppu("61")) {
            rlOperator.setVisibility(View.VISIBLE);
            operatorList = new ArrayList<>();
            if (EmptyUtils.isNotEmpty(buyCartGoods.getHolders())) {
                operatorIdList = buyCartGoods.getHolders();
            }
            operatorPop = new SalesOperatorPopup(mContext, true);
            operatorIdList = new ArrayList<>();
            operatorPop.setOnSettingListener(new SalesOperatorPopup.OnSettingListener() {
                @Override
                public void onOperatorSelect(List<OperatorBean> list) {
                    String operator = "";
                    // Clearing in place keeps the same list object, and the confirm step later
                    // hands that object to setHolders.
                    if (EmptyUtils.isNotEmpty(operatorIdList)) {
                        operatorIdList.clear();
                    }
                    // Collects the chosen IDs and joins the names, each followed by a separator.
                    // For example, names A and B build "A‹sep›B‹sep›", which the trim below turns
                    // into "A‹sep›B".
                    for (int i = 0; i < list.size(); i++) {
                        operatorIdList.add(list.get(i).getId());
                        operator = operator + list.get(i).getName() + "\uff0c";
                    }
                    // An empty selection leaves operator as "". The length check keeps substring
                    // from receiving lastIndexOf's -1, and the label is simply cleared.
                    if (operator.length() > 0) {
                        operator = operator.substring(0, operator.lastIndexOf("\uff0c"));
                    }
                    tvOperator.setText(operator);
                }
            });
        } else {
            rlOperator.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindData() {

        // The title is the goods name followed by a bracketed unit-price label built from
        // getPrice.
        SpannableStringBuilder span = new SpanUtils().append(buyCartGoods.getName())
                .create();
        // The list price is stored scaled by 10000, so 35000 shows as 3.50.
        span.append(new SpanUtils().append("\uff08\u5355\u4ef7:" + StringFormatUtils.formatPrice3(buyCartGoods.getPrice().longValue() / 10000.0) + "\uff09")
                .create());
        tvName.setText(span);
        // The editable price starts from the discounted price (dctprice), not the list price.
        // tvAmount is seeded as price × quantity, for example 2.80 × 3 = 8.40.
        etPrice.setDecimalValue(StringFormatUtils.formatQuantity4(buyCartGoods.getDctprice()));
        etNumber.setDecimalValue(buyCartGoods.getNumber());
        etRemark.setText(buyCartGoods.getRemark());
        tvAmount.setDecimalValue(etPrice.getDecimalValue() * etNumber.getDecimalValue());
        swPoint.setChecked(buyCartGoods.getIsPoints() == 1);
        tvOperator.setText(buyCartGoods.getSalesName());
        // On S2 models with scale support, showS2 starts streaming readings into the quantity
        // field as soon as the data is bound.
        if (AppConfig.isOpenScale()) {
            if ("S2".equals(AppRunCache.deviceModel)) {
                try {
                    showS2();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Lacking item-price permission disables the price field entirely. Lacking item-effect-fee
        // instead leaves it enabled but unfocusable, and a tap shows a no-permission dialog.
        if (!AppRunCache.containsPermissions("orders.orders.modify-order.item-price")) {
            etPrice.setEnabled(false);

        }


        // Each keystroke cancels the pending message 0 before queuing another, so only the last
        // one triggers a recalculation. For example, typing "1" then "2" 300 ms apart recalculates
        // once, 800 ms after the "2". Quantity edits wait 1500 ms instead.
        etPrice.addTextChangedListener(new MyTextWatcher(etPrice, ivClear) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                etPrice.removeTextChangedListener(this);
                // Recalculate the amount once typing pauses
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 800);
                etPrice.addTextChangedListener(this);
            }
        });

        etNumber.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                etNumber.removeTextChangedListener(this);
                // Recalculate the amount once typing pauses
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 1500);
                etNumber.addTextChangedListener(this);
            }
        });

        if (!AppRunCache.containsPermissions("orders.orders.modify-order.item-effect-fee")) {
            etPrice.setFocusable(false);
            etPrice.setFocusableInTouchMode(false);
            etPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.dialogMsgShow(mContext, "\u60a8\u6682\u65e0\u6b64\u9879\u64cd\u4f5c\u7684\u6743\u9650\uff01");
                }
            });
        }
        swAddWeight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (rlWeight.getVisibility() == View.VISIBLE) {
                        if (!swAddWeight.isChecked()) {
                            etNumber.setText(weight);
                        }
                    }
                }
            }
        });
    }

    /**
     * One click handler for every button. Only tvConfirm writes to buyCartGoods; ivEditGoodsCancel
     * finishes without touching it.
     */
    @OnClick({R.id.ivEditGoodsCancel, R.id.ivClear, R.id.ivSubtract, R.id.ivAdd, R.id.rlDiscount
            , R.id.etDiscountPrice, R.id.rlOperator, R.id.tvEditGoodsConnect, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivEditGoodsCancel:
                finish();
                break;
            case R.id.ivClear:
                // Zeroes the quantity directly, and tvAmount is not recomputed in this branch.
                etNumber.setDecimalValue(0d);
                break;
            case R.id.ivSubtract:
                // Minus and plus step the quantity by 1 and recompute the amount at once. Going
                // below zero clamps, so 0.5 − 1 gives 0.
                setSelectNumberWithCheck(etNumber.getDecimalValue() - 1);
                break;
            case R.id.ivAdd:
                setSelectNumberWithCheck(etNumber.getDecimalValue() + 1);
                break;
            case R.id.rlDiscount:
            case R.id.etDiscountPrice:
                // Both the discount row and its price label fetch promotions and open the chooser.
                getSalesPromotions();
                break;
            case R.id.rlOperator:
                if (AppRunCache.containsPermissions("orders.orders.modify-order.cashier")) {
                    operatorPop.getSalesOperators(operatorList);
                } else {
                    MyToastUtils.showShort("\u60a8\u6682\u65e0\u6b64\u9879\u64cd\u4f5c\u7684\u6743\u9650\uff01");
                }
                break;
            case R.id.tvEditGoodsConnect:
                showSerialPort();
                break;
            case R.id.tvConfirm:
                // Confirm rejects an empty price and any quantity of 0 or less. It shows a toast
                // and keeps the dialog open.
                if (EmptyUtils.isEmpty(etPrice.getText().toString().trim())) {
                    MyToastUtils.showShort("\u672c\u6b21\u552e\u4ef7\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }
                if (etNumber.getDecimalValue() <= 0) {
                    MyToastUtils.showShort("\u9500\u552e\u6570\u91cf\u4e0d\u80fd\u4e3a0");
                    return;
                }
                // The edits are copied into buyCartGoods only at this point, so the object handed
                // in stays unchanged until confirm.
                buyCartGoods.setDctprice(StringFormatUtils.ItemOut(new BigDecimal(StringFormatUtils.formatDouble(etPrice.getDecimalValue()))));
                buyCartGoods.setNumber(etNumber.getDecimalValue());
                buyCartGoods.setIsPoints(swPoint.isChecked() ? 1 : 0);
                buyCartGoods.setRemark(etRemark.getText().toString());
                // An empty operator selection keeps the holders the goods already had.
                if (EmptyUtils.isNotEmpty(operatorIdList)) {
                    buyCartGoods.setHolders(operatorIdList);
                }
                buyCartGoods.setSalesName(tvOperator.getText().toString());
                // The receiver gets the same buyCartGoods object that was edited, plus way, or
                // "edit" when way is empty.
                EventBus.getDefault().post(new SalesSelectFragment.MessageEvent("EditGoods", buyCartGoods, EmptyUtils.isNotEmpty(way) ? way : "edit"));
                // Also stops any S2 data callback before closing. Failures are only printed.
                try {
                    MyApplication.getInstance().scaleManager.cancelGetData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                break;
            default:
                break;
        }
    }

    private void getSalesPromotions() {
        // Requests promotions with fixed arguments. On success the response body goes straight to
        // the popup.
        OkGoUtils.getSalesPromotions(this, "0", 0, 0, new RespCallBack<SalesPromotionsBean>(true) {
            @Override
            public void onSuccess(Response<SalesPromotionsBean> response) {
                SalesPromotionsBean salesPromotionsBean = new SalesPromotionsBean();
                salesPromotionsBean = response.body();
                showSalesPromotionsPopup(salesPromotionsBean);
            }
        });
    }

    /**
     * Multiplier applied to the list price, where 1 means no discount. The promotion popup and
     * createDiscount both set it.
     */
    private double costDiscount = 1;

    private void showSalesPromotionsPopup(SalesPromotionsBean salesPromotions) {
        SalesPromotionsPopup popup = new SalesPromotionsPopup(mContext, salesPromotions);
        popup.setOnSalesPromotionsListener(new SalesPromotionsPopup.OnSalesPromotionsListener() {
            @Override
            public void onSalesPromotionsCreateDiscount() {
                showCreateDiscountDialog();
            }

            @Override
            public void onSalesPromotionsSure(double discount) {
                // The popup supplies the fraction taken off. A discount of 0.2 gives costDiscount
                // 0.8, a label of 8 plus the suffix, and a price of 35000 × 0.8 / 10000 = 2.80.
                costDiscount = 1 - discount;
                etDiscountPrice.setText(StringFormatUtils.formatDouble2(costDiscount * 10) + "\u6298");
                setSelectNumberWithCheck(etNumber.getDecimalValue());
                etPrice.setDecimalValue(buyCartGoods.getPrice().longValue() * costDiscount / 10000.0);

            }
        });
        popup.showPopupWindow();


    }

    private void showCreateDiscountDialog() {
        InputDiscountDialog sure_cancel_dialog = new InputDiscountDialog(mContext, R.style.CustomProgressDialog);
        // The last argument, 4, is passed to setcontent along with the same prompt string used
        // twice.
        sure_cancel_dialog.setcontent(getResources().getString(R.string.Open_bill_inputDiscount), getResources().getString(R.string.Open_bill_inputDiscount), 4);
        sure_cancel_dialog.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sure_cancel_dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String discount = sure_cancel_dialog.dialog_content
                        .getText().toString().trim();
                // Blank input just dismisses. Text that fails to parse leaves dis at 0, so it and
                // any non-positive value show a toast instead of creating a discount. A positive
                // value goes to createDiscount.
                if (!discount.equals("")) {
                    double dis = 0.0;
                    try {
                        dis = Double.parseDouble(discount);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (dis > 0) {
                        createDiscount(dis);
                    } else {

                        MyToastUtils.showShort(getResources().getString(R.string.Open_bill_success));
                    }
                }
                sure_cancel_dialog.dismiss();
            }
        });
        sure_cancel_dialog.show();
    }

    /**
     * The typed value is on a scale of ten: entering 8 gives costDiscount 0.8, and a list price of
     * 35000 becomes 2.80. These fields change only when the server accepts the discount; on error
     * the response message is toasted and nothing else changes.
     */
    private void createDiscount(double discount) {
        OkGoUtils.createDiscount(this, discount, new ApiRespCallBack<ApiResp>() {
            @Override
            protected void onStatesSuccess(ApiResp result) {
                costDiscount = discount / 10;
                etDiscountPrice.setText(StringFormatUtils.formatDouble2(costDiscount * 10) + "\u6298");
                setSelectNumberWithCheck(etNumber.getDecimalValue());
                etPrice.setDecimalValue(buyCartGoods.getPrice().longValue() * costDiscount / 10000.0);

            }

            @Override
            protected void onStatesError(ApiResp result) {
                MyToastUtils.showShort(result.getMessage());
            }
        });
    }


    /**
     * Registration runs on a new thread. Each callback overwrites weight, then posts
     * S2_CONNECT_SCALE to handler from yet another thread, so the views are touched only on the
     * main thread.
     */
    public void showS2() throws Exception {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MyApplication.getInstance().scaleManager.getData(new ScaleCallback.Stub() {
                        @Override
                        public void getData(int statues, int subunit, int data) throws RemoteException {
                            // The first callback argument is taken as the raw reading. With the
                            // jin preference, 1250 becomes 2.5 (÷500); otherwise it becomes 1.25
                            // (÷1000).
                            final int rawWeight = statues;

                            if (SharedPrefsUtils.getScaleJin()) {
                                weight = StringFormatUtils.formatDouble(rawWeight / 500.0);
                            } else {
                                weight = StringFormatUtils.formatDouble(rawWeight / 1000.0);
                            }
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Negative readings still overwrite weight, but they post
                                    // nothing, so the field keeps its previous value.
                                    if (rawWeight >= 0) {
                                        handler.sendEmptyMessage(S2_CONNECT_SCALE);
                                    }
                                }
                            }).start();
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Message 0 is the debounced recalculation and 1001 is the deferred setup from onCreate. Every
     * message is then also passed to the superclass.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                setSelectNumberWithCheck(etNumber.getDecimalValue());
                break;
            case 1001:
                initVariables();
                bindData();
                break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }

    /**
     * Clamps the quantity at zero and recalculates the amount.
     */
    private void setSelectNumberWithCheck(double number) {
        if (number <= 0) {
            number = 0;
        }
        // The cursor position survives the rewrite, capped at the new length. For example, a
        // cursor at 4 in a text rewritten to 1 character lands at 1.
        final int position = etNumber.getSelectionStart();
        etNumber.setDecimalValue(number);
        etNumber.setSelection(Math.min(position, etNumber.length()));

        tvAmount.setDecimalValue(etPrice.getDecimalValue() * etNumber.getDecimalValue());
    }


    /**
     * Treats every String posted on EventBus as a weight reading: it marks the scale connected,
     * hides the spinner, and shows the connected label and weight row. A non-numeric string makes
     * parseDouble throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String messageEvent) {
        isConnect = true;
        loadingWebClient.setVisibility(View.GONE);
        tvEditGoodsConnect.setVisibility(View.VISIBLE);
        tvEditGoodsConnect.setText("\u7535\u5b50\u79e4\u5df2\u8fde\u63a5");
        rlWeight.setVisibility(View.VISIBLE);
        double weight;
        if (SharedPrefsUtils.getScaleJin()) {
            tvNumberTitle.setText("\u9500\u552e\u91cd\u91cf\uff08\u65a4\uff09");
            // With the jin preference the reading is doubled, so "0.75" becomes 1.5.
            weight = Double.parseDouble(messageEvent) * 2;
        } else {
            tvNumberTitle.setText("\u9500\u552e\u91cd\u91cf\uff08\u516c\u65a4\uff09");
            weight = Double.parseDouble(messageEvent);
        }
        // In add mode the reading is added to the quantity the goods arrived with, not to the
        // field's current value, so repeated readings don't pile up: 2 + 1.5 gives 3.5 each time.
        // Missing goods fall back to the bare reading.
        if (swAddWeight.isChecked()) {
            try {
                etNumber.setText(buyCartGoods.getNumber() + weight + "");
            } catch (Exception e) {
                etNumber.setText(weight + "");
            }

        } else {
            etNumber.setText(weight + "");
        }
    }


    /**
     * Builds the Aclas listener first, then readComAddr picks a port and opens the scale with it.
     * Error codes -1 to -4 become arg1 values 1, 2, 4 and 5 on myhandle; any other error code
     * posts nothing.
     */
    private void showVellerel() {
        listener = new AclasScale.AclasScaleListener() {
            @Override
            public void OnError(int err) {
                Message msg = myhandle.obtainMessage();
                msg.arg1 = 0;
                if (err == -1) {
                    msg.arg1 = 1;
                    myhandle.sendMessage(msg);
                } else if (err == -2) {
                    msg.arg1 = 2;
                    myhandle.sendMessage(msg);
                } else if (err == -3) {
                    msg.arg1 = 4;
                    myhandle.sendMessage(msg);
                } else if (err == -4) {
                    msg.arg1 = 5;
                    myhandle.sendMessage(msg);
                }
            }

            @Override
            public void OnDataReceive(AclasScale.St_Data data) {
                // A status of -1 is only logged. Any other status posts arg1 6 with the weight
                // boxed in obj.
                if (data.m_iStatus == -1) {
                    Log.d("test", "data error");
                } else {
                    Message msg_read = myhandle.obtainMessage();
                    msg_read.arg1 = 6;
                    msg_read.obj = data.m_fWeight;
                    myhandle.sendMessage(msg_read);
                }
            }

            @Override
            public void OnReadTare(float fVal, boolean bFlag) {
            }
        };
        readComAddr();
    }

    private void showJaltevex() {
        // Closes any earlier session so repeated calls don't stack up open sessions, then opens
        // devicePath. Any failure shows the exception text in a toast.
        try {
            MyApplication.getInstance();
            MyApplication.scaleService.SCL_Close();
            MyApplication.getInstance();
            MyApplication.scaleService.SCL_Open(devicePath, new ScaleListener.Stub() {

                @Override
                public void onWeightResult(double weight, double tare, boolean isStable, int id, boolean motionDetection, boolean isWeightValid) throws RemoteException {
                    // With the jin preference a reading of 1.2 is stored as 2.4. The stored string
                    // is later parsed back with parseDouble in add mode.
                    if (SharedPrefsUtils.getScaleJin()) {
                        SalesDetailDialog.this.weight = StringFormatUtils.formatDouble(weight * 2);
                    } else {
                        SalesDetailDialog.this.weight = StringFormatUtils.formatDouble(weight);
                    }
                    // View changes are posted with runOnUiThread because this callback does not
                    // itself switch to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rlWeight.setVisibility(View.VISIBLE);
                            if (SharedPrefsUtils.getScaleJin()) {
                                tvNumberTitle.setText("\u9500\u552e\u91cd\u91cf\uff08\u65a4\uff09");
                            } else {
                                tvNumberTitle.setText("\u9500\u552e\u91cd\u91cf\uff08\u516c\u65a4\uff09");
                            }
                            // Add mode adds the goods' original quantity to the reading, so 2.4
                            // plus 1 shows 3.4.
                            if (swAddWeight.isChecked()) {
                                etNumber.setText(Double.parseDouble(SalesDetailDialog.this.weight) + buyCartGoods.getNumber() + "");
                            } else {
                                etNumber.setText(SalesDetailDialog.this.weight);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens only the first port SerialPortFinder reports, and does nothing when it finds none. It
     * starts a 3-second CONNECT_SCALE timeout, dropping any earlier one so repeated taps restart
     * it, and shows the spinner until a reading or the timeout.
     */
    private void showSerialPort() {
        List<String> mList = serialPortFinder.getAllDevices();
        if (EmptyUtils.isNotEmpty(mList)) {
            serialPortUtil.openSerialPort(mList.get(0));
            handler.removeMessages(CONNECT_SCALE);
            handler.sendEmptyMessageDelayed(CONNECT_SCALE, 3000);
            loadingWebClient.setVisibility(View.VISIBLE);
        }

    }

    /**
     * UART path for the Aclas scale. readComAddr fills it from the settings file or the first
     * available UART, and saveComAddr stores it.
     */
    private String addrName = null;

    /**
     * Switches on msg.what. It is created during field initialization on the main thread, so
     * messages from showS2's worker threads are handled there.
     */
    final android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == S2_CONNECT_SCALE) {
                rlWeight.setVisibility(View.VISIBLE);
                if (SharedPrefsUtils.getScaleJin()) {
                    tvNumberTitle.setText("\u9500\u552e\u91cd\u91cf\uff08\u65a4\uff09");
                } else {
                    tvNumberTitle.setText("\u9500\u552e\u91cd\u91cf\uff08\u516c\u65a4\uff09");
                }

                if (swAddWeight.isChecked()) {
                    // Same add-mode rule as the other scale paths. showS2 always sets weight
                    // before posting, so parseDouble sees a formatted number.
                    etNumber.setText(Double.parseDouble(weight) + buyCartGoods.getNumber() + "");
                } else {
                    etNumber.setText(weight);
                }

            } else if (msg.what == S2_SHOW_QUANTIAY) {
                // Restores the plain quantity title and hides the weight row.
                tvNumberTitle.setText("\u9500\u552e\u6570\u91cf");
                rlWeight.setVisibility(View.GONE);
            } else if (msg.what == CONNECT_SCALE) {
                // Connection attempt timed out without any scale data
                if (!isConnect) {
                    // Hides the spinner and shows the connect label again, so the user can retry
                    // with showSerialPort.
                    loadingWebClient.setVisibility(View.GONE);
                    tvEditGoodsConnect.setVisibility(View.VISIBLE);
                    rlWeight.setVisibility(View.GONE);
                }
            }
        }
    };
    public Handler myhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dispatches on arg1, not what; arg1 values match those set in showVellerel's listener.
            switch (msg.arg1) {
                case 1:
                    MyToastUtils.showShort("The Firmware need init");
                    // Each error toasts and stops reading but leaves scale open, so onPause or
                    // onDestroy still closes it.
                    scale.StopRead();
                    break;
                case 2:
                    MyToastUtils.showShort("There is no data!");
                    scale.StopRead();
                    break;

                case 4:
                    MyToastUtils.showShort("Stream channel error!");
                    scale.StopRead();
                    break;

                case 5:
                    MyToastUtils.showShort("Scaler disconnect!");
                    scale.StopRead();
                    break;

                case 6:
                    // Applies the same jin doubling and add-mode rule as onEventMainThread, using
                    // the weight unboxed from the Float in obj.
                    rlWeight.setVisibility(View.VISIBLE);
                    double weight;
                    if (SharedPrefsUtils.getScaleJin()) {
                        tvNumberTitle.setText("\u9500\u552e\u91cd\u91cf\uff08\u65a4\uff09");
                        weight = ((Float) msg.obj).doubleValue() * 2.0;
                    } else {
                        tvNumberTitle.setText("\u9500\u552e\u91cd\u91cf\uff08\u516c\u65a4\uff09");
                        weight = ((Float) msg.obj).doubleValue();
                    }
                    if (swAddWeight.isChecked()) {
                        try {
                            etNumber.setText(buyCartGoods.getNumber() + weight + "");
                        } catch (Exception e) {
                            etNumber.setText(weight + "");
                        }

                    } else {
                        etNumber.setText(weight + "");
                    }


                    break;

                default:
                    // Any other arg1 value, including a message whose arg1 was never set, shows a
                    // generic toast.
                    MyToastUtils.showShort("Unknown error");
                    break;
            }
        }
    };

    /**
     * Reads the saved scale port, falling back to the first available UART.
     */
    private void readComAddr() {
        File fDown = Environment.getExternalStorageDirectory();
        String strDown = fDown.getAbsolutePath();
        // Path is Download/Aclas/settings.txt under the external storage root. A single read of up
        // to 1024 characters becomes addrName, and any read failure is swallowed, which leaves the
        // fallback below.
        String LOG_FILE = strDown + "/Download/Aclas/settings.txt";
        File file = new File(LOG_FILE);
        if (file.exists()) {
            try {
                char[] buffer = new char[1024];
                FileReader reader = new FileReader(file);
                int iCnt = reader.read(buffer);
                if (-1 != iCnt) {
                    addrName = String.valueOf(buffer, 0, iCnt);
                }
                reader.close();
            } catch (Exception e) {

            }
        }

        if (addrName == null) {
            // Without a saved address, the first entry of AclasScale's UART list is used.
            addrName = (String) AclasScale.getAvailableUartList().get(0);
        }

        // Whatever address was found is written back and the scale opened, so the next run reads
        // the same port from the file.
        if (addrName != null) {
            saveComAddr();
            openScale();
        }
    }

    private void saveComAddr() {
        // An empty address is not saved. Deleting and recreating the file leaves only the latest
        // address, and if the folder is missing, createNewFile throws and saving is skipped
        // silently.
        if (addrName.length() > 0) {
            File fDown = Environment.getExternalStorageDirectory();
            String strDown = fDown.getAbsolutePath();
            String LOG_FILE = strDown + "/Download/Aclas/settings.txt";

            try {
                File file = new File(LOG_FILE);
                if (file.exists())
                    file.delete();
                file.createNewFile();

                FileWriter writer = new FileWriter(file, true);
                writer.write(addrName, 0, addrName.length());
                writer.close();
            } catch (Exception e) {

            }
        }
    }

    private void openScale() {
        try {
            // Stop and close any previous instance before opening again
            if (scale != null) {
                scale.StopRead();
                scale.close();
                scale = null;
            }

            // Uses the listener built in showVellerel. An open failure of either kind nulls the
            // field and shows a toast.
            scale = new AclasScale(new File(addrName), 0, listener);
            scale.open();
        } catch (SecurityException e) {
            scale = null;
            Toast.makeText(this, "OpenScale exception", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (Exception e) {
            scale = null;
            Toast.makeText(this, "OpenScale exception", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        // StartRead runs only after a successful open, because every failure path leaves scale
        // null.
        if (scale != null) {
            scale.StartRead();
        }
    }


}
