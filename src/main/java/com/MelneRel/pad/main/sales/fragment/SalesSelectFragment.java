/*
 * Runs the product-selection side of a sales screen. Text from a barcode scanner in a text field
 * starts a delayed lookup on the server, and each goods item that comes back is posted as an
 * "AddGoods" event and merged into buyCartList. The adapter shows that cart list, and its total
 * callback switches the hold and checkout buttons between active and grey. The selected member,
 * the held ticket id and the cart are shared by every handler: a member change asks the server for
 * new discounted prices, and each cart change calls changeMenu to mirror the cart on the
 * presentation display. Hold, checkout and most cart edits travel as EventBus messages between
 * this fragment and SalesFragment, and this fragment receives them only between onStart and
 * onStop.
 */
package com.MelneRel.pad.main.sales.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.pad.R;
import com.MelneRel.pad.application.MyApplication;
import com.MelneRel.pad.base.BaseFragment;
import com.MelneRel.pad.base.BaseModel;
import com.MelneRel.pad.common.AppConfig;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.mine.model.SalesConfigModel;
import com.MelneRel.pad.main.sales.adapter.SalesSelectAdapter;
import com.MelneRel.pad.main.sales.model.RefreshGoodsPost;
import com.MelneRel.pad.main.sales.model.RefreshGoodsResp;
import com.MelneRel.pad.main.sales.model.SalesGoods;
import com.MelneRel.pad.main.sales.widget.SalesDetailDialog;
import com.MelneRel.pad.main.sales.widget.SalesMemberDialog;
import com.MelneRel.pad.main.sales.widget.SalesPasswordDialog;
import com.MelneRel.pad.main.ticket.model.TicketAdd;
import com.MelneRel.pad.network.BaseResp;
import com.MelneRel.pad.network.OkGoUtils;
import com.MelneRel.pad.network.RespBeanCallBack;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.networkapi.ApiRespCallBack;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.newnetwork.RespCallBack;
import com.MelneRel.pad.sunmiUtils.utils.SunMiUtils;
import com.MelneRel.pad.utils.DialogUtils;
import com.MelneRel.pad.utils.FontTypefaceUtils;
import com.MelneRel.pad.utils.GlideUtils;
import com.MelneRel.pad.utils.MyTextWatcher;
import com.MelneRel.pad.utils.MyToastUtils;
import com.MelneRel.pad.utils.SharedPrefsUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.MelneRel.pad.widget.KeyboardQuantityView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses BaseFragment, which supplies mRootView, mContext, mHandler and the navigation
 * helpers. This class also acts as the root view's touch listener and as the handler callback
 * through the overridden onTouch and handleMessage.
 */
public class SalesSelectFragment extends BaseFragment {

    @BindView(R.id.etSalesScan)
    EditText etSalesScan;
    @BindView(R.id.btnCb)
    Button btnCb;
    @BindView(R.id.lvGoods)
    ListView lvGoods;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvTicket)
    TextView tvTicket;
    @BindView(R.id.tvReceipt)
    TextView tvReceipt;
    @BindView(R.id.tvSignal)
    TextView tvSignal;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvMemberName)
    TextView tvMemberName;
    @BindView(R.id.ivMemberArrow)
    ImageView ivMemberArrow;
    @BindView(R.id.tvMemberDeselect)
    ImageView tvMemberDeselect;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.llReceipt)
    LinearLayout llReceipt;

    /**
     * Built once in initVariables around buyCartList. Every later cart change mutates that same
     * list in place and then calls notifyThis, so the list reference is never swapped.
     */
    private SalesSelectAdapter salesAdapter;
    /**
     * The cart. It is only cleared, added to, set by index or edited through its elements, and it
     * is never reassigned.
     */
    private List<SalesGoods> buyCartList;
    /**
     * memberId null means no member is chosen. A non-empty ticketId means the cart was loaded from
     * a held ticket, so the hold button updates that ticket instead of creating a new one. The
     * "UpdateTicket" event sets ticketId and "ExitTicket" clears it.
     */
    private String memberId, memberName, ticketId;
    /**
     * Set only by the member picker result, then passed unchanged in the checkout bundle.
     */
    String memberIsNeedPwd;
    /**
     * Message code used to debounce scanner input through mHandler. handleMessage maps it back to
     * scanGoods.
     */
    private final int SCAN_GOODS = 1001;
    /**
     * Set only by the salesConfig reply: true when both config and version equal 1. It decides
     * whether the drawer button opens the cash box at once or asks for a password first. It stays
     * false until the first reply arrives.
     */
    boolean  isOpen;
    private boolean isInitCacheScan;

    @Override
    public View onCreateView() {
        // The order matters: the layout must exist before ButterKnife binds the views,
        // initVariables needs those bound views, and bindData attaches listeners to the adapter
        // that initVariables creates.
        setRootView(R.layout.fm_sales_select);
        ButterKnife.bind(this, mRootView);
        initVariables();
        bindData();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means events posted while the
        // fragment is stopped never reach onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Makes the fragment itself the touch listener for the root view. onTouch returns false,
        // so touches still reach the child views.
        view.setOnTouchListener(this);
        super.onViewCreated(view,savedInstanceState);
    }


    @Override
    public void hideSoftInput() {
        // Nothing is hidden when no view has focus or the focused view has no window token. After
        // hiding the keyboard the drawer config is fetched again, so every focus gain on the scan
        // field and every scan refreshes isOpen.
        View v = getActivity().getCurrentFocus();
        if (v!=null &&v.getWindowToken() != null) {
            InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.isActive();
            manager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            salesConfig("44");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only re-attaches the listener and returns false. The touch is never consumed.
        v.setOnTouchListener(this);
        return false;
    }
    @Override
    protected void initVariables() {
        // A new empty cart list, which the adapter wraps for the fragment's whole life.
        buyCartList = new ArrayList<>();
        salesAdapter = new SalesSelectAdapter(mContext, buyCartList);
        lvGoods.setVisibility(View.VISIBLE);
        lvGoods.setEmptyView(llEmpty);
        lvGoods.setAdapter(salesAdapter);
        // Applies the active button styling if the adapter already reports items. The same styling
        // is set again by the total-price listener in bindData.
        if (salesAdapter.getTotalNum() > 0) {
            tvTicket.setBackground(mContext.getResources().getDrawable(R.drawable.sl_shape_btn_orange));
            tvTicket.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            llReceipt.setBackground(mContext.getResources().getDrawable(R.drawable.sl_shape_btn_green));
            tvReceipt.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tvSignal.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }
        // Focuses the scan field at startup so that keystrokes from a hardware scanner land in it.
        etSalesScan.setFocusable(true);
        etSalesScan.setFocusableInTouchMode(true);
        etSalesScan.requestFocus();
        etSalesScan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // With the window focusable, FLAG_ALT_FOCUSABLE_IM makes the window act as if
                    // it needs no input method. This keeps the soft keyboard away while the field
                    // takes scanner input. The flag is cleared when focus leaves, so other fields
                    // can use the keyboard again.
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    hideSoftInput();
                } else {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                }
            }
        });
        // API 10 and lower have no setShowSoftInputOnFocus, so the input type is cleared instead.
        // Newer levels call the method by reflection with false. Any exception is swallowed, which
        // leaves the default keyboard behaviour in place.
        if (Build.VERSION.SDK_INT <= 10) {
            etSalesScan.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            try {
                Method method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(etSalesScan, false);
            } catch (Exception e) {
            }
        }
        //判断此功能是否关闭
        salesConfig("44");

    }

    @Override
    protected void bindData() {
        // Marks the tapped row as selected and opens the detail dialog with a SalesGoods built
        // from that cart entry and its position. The "EditGoods" branch of onMessageEvent writes
        // an item back to the cart by index when its getPostionPlace is not -1.
        salesAdapter.setOnEditGoodsListener(new SalesSelectAdapter.OnEditGoodsListener() {
            @Override
            public void onEditGoods(int position) {
                salesAdapter.setIndex(position);
                salesAdapter.notifyThis();
                Bundle bundle = new Bundle();
                bundle.putSerializable("buyCartGoods", new SalesGoods(buyCartList.get(position), position));
                intent2Activity(SalesDetailDialog.class, bundle);
            }
        });
        salesAdapter.setChangeMenuListener(new SalesSelectAdapter.OnChangeMenuListener() {
            @Override
            public void OnChangeMenu() {
                changeMenu();
            }
        });
        salesAdapter.setOnEditNumberListener(new SalesSelectAdapter.OnEditNumber() {
            @Override
            public void OnEditNumber(int position, SalesGoods salesGoods) {
                quantityPop(position, salesGoods);
            }
        });
        // totalNum is a double so that weighed quantities can be summed, and it is rounded only
        // for display. For example, 2.5 plus 1 gives 3.5, which Math.round shows as "x4". A total
        // of zero or less hides the count and greys both buttons.
        salesAdapter.setOnTotalPriceChangeListener(new SalesSelectAdapter.OnTotalPriceChangeListener() {
            @Override
            public void onTotalPriceChange(double totalNum, double totalPrice) {
                FontTypefaceUtils.price2TextViewWithOpenSansBold(tvPrice, StringFormatUtils.formatPrice2("", totalPrice));
                if (totalNum > 0) {
                    tvCount.setVisibility(View.VISIBLE);
                    FontTypefaceUtils.price2TextViewWithOpenSansBold(tvCount, "x" + Math.round(totalNum));
                    tvTicket.setBackground(mContext.getResources().getDrawable(R.drawable.sl_shape_btn_orange));
                    tvTicket.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    llReceipt.setBackground(mContext.getResources().getDrawable(R.drawable.sl_shape_btn_green));
                    tvReceipt.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    tvSignal.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    tvCount.setVisibility(View.GONE);
                    tvTicket.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_d));
                    tvTicket.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9));
                    llReceipt.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_d));
                    tvReceipt.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9));
                    tvSignal.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9));
                    tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9));
                }
            }
        });
        // Debounce: every non-empty change drops the pending SCAN_GOODS message and posts a new
        // one 100 ms later. A scanner burst of characters therefore produces one scanGoods call,
        // 100 ms after the last character. Clearing the field gives empty text, which posts
        // nothing.
        etSalesScan.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty(s.toString())) {
                    mHandler.removeMessages(SCAN_GOODS);
                    mHandler.sendEmptyMessageDelayed(SCAN_GOODS, 100);
                }
            }
        });
        // Focus is requested again after the listeners are attached, including from touch mode, so
        // the scanner's first characters go to the field.
        etSalesScan.requestFocus();
        etSalesScan.requestFocusFromTouch();
    }

    @OnClick({R.id.btnCb, R.id.llMember, R.id.tvMemberDeselect, R.id.rlTicket, R.id.rlReceipt})

    public void onViewClicked(View view) {
        // Clicks on the member, hold and checkout areas come through the same method. Hold and
        // checkout need the "orders.orders" permission and a non-zero cart total.
        switch (view.getId()) {
            case R.id.btnCb:
                // If the remote switch is on, the drawer opens straight away. Otherwise the
                // administrator password must be checked first, and opcashBox runs only after the
                // server accepts it.
                if (isOpen){
                    try {
                        opcashBox();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    //显示密码弹窗
                    showPassDialog();
                }
                break;
            case R.id.llMember:
                // Opens the member picker with request code 101, and onActivityResult handles its
                // result.
                intent2ActivityForResult(SalesMemberDialog.class, 101);
                break;
            case R.id.tvMemberDeselect:
                // Passing true also mirrors the cleared member to the presentation through
                // changeMenu.
                deselectMember(true);
                break;
            case R.id.rlTicket:
                if (!AppRunCache.containsPermissions("orders.orders")){
                    DialogUtils.dialogMsgShow(mContext, "您暂无此项操作的权限！");
                    break;
                }
                // With an empty cart the tap does nothing, even when the permission is granted.
                if (salesAdapter.getTotalNum() > 0) {
                    initTicket();
                }
                break;
            case R.id.rlReceipt:
                if (!AppRunCache.containsPermissions("orders.orders")){
                    DialogUtils.dialogMsgShow(mContext, "您暂无此项操作的权限！");
                    break;
                }
                // Checkout only hands the cart, ticket id and member fields to SalesFragment and
                // leaves the cart as it is. The cart is emptied here when a "ReceiptSuccess" event
                // comes back.
                if (salesAdapter.getTotalNum() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("buyCartList", (Serializable) buyCartList);
                    bundle.putString("id", ticketId);
                    bundle.putString("memberId", memberId);
                    bundle.putString("memberName", memberName);
                    bundle.putString("memberIsNeedPwd", memberIsNeedPwd);
                    EventBus.getDefault().post(new SalesFragment.MessageEvent("Receipt", bundle));
                }
                break;
        }

    }

    /**
     * 判断钱箱功能是否关闭
     */
    private void salesConfig(String key) {
        // A null body or null data leaves isOpen and the button visibility unchanged. Only config
        // == 1 together with version == 1 shows the button, and every other pair of values hides
        // it.
        OkGoNewUtils.functionConfig(this,key, new ApiRespCallBack<ApiResp<SalesConfigModel>>() {
            @Override
            public void onSuccess(Response<ApiResp<SalesConfigModel>> response) {
                if (EmptyUtils.isNotEmpty(response.body())){
                    if (EmptyUtils.isNotEmpty(response.body().getData())){
                        if (response.body().getData().getConfig() == 1&&response.body().getData().getVersion()==1){
                            isOpen = true;
                            btnCb.setVisibility(View.VISIBLE);
                        }else {
                            isOpen= false;
                            btnCb.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    private void showPassDialog() {
        // The first listener is the cancel action and the second is the confirm action.
        final SalesPasswordDialog passDialog = new SalesPasswordDialog(mContext, R.style.CustomProgressDialog);
        passDialog.setcontent("输入密码", "请输入管理员登录密码", 20, 1);
        passDialog.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = passDialog.dialog_content.getText().toString().trim();
                // An empty password shows a toast and keeps the dialog open. A non-empty one
                // closes the dialog before the server replies. A rejected password opens a fresh
                // dialog, so the prompt keeps coming back until the user cancels or the password
                // is accepted.
                if (!pwd.equals("")) {
                    OkGoUtils.costPricePwd(this, "" + pwd, new RespBeanCallBack<BaseResp>(BaseResp.class, true) {
                        @Override
                        protected void onStatesSuccess(BaseResp result) {
                            try {
                                opcashBox();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        protected void onStatesError(BaseResp result) {
                            showPassDialog();
                        }
                    });
                    passDialog.dismiss();
                } else {
                    MyToastUtils.showShort("密码不能为空");
                }
            }
        });
        passDialog.show();
    }

    /**
     * Does nothing unless the auto-box preference is on. The AECR and JALTEVEX branches catch
     * their own errors. Exceptions from the isYBX and fallback branches are not caught here and
     * reach the callers, which print them.
     */
    public void opcashBox() throws Exception {
        if (EmptyUtils.isNotEmpty(SharedPrefsUtils.getAutoBox())&&SharedPrefsUtils.getAutoBox()) {
            // The driver is picked by device: models starting with "AECR" go through
            // mCashBoxService, then the isYBX build, then "JALTEVEX" models, which need DRW_Init
            // before DRW_Open. Everything else falls back to SunMiUtils.
            if (AppRunCache.deviceModel.startsWith("AECR")) {
                try {
                    MyApplication.mCashBoxService.openBox();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (AppConfig.isYBX) {
                MyApplication.getInstance().openCash();
            }else if (AppRunCache.deviceModel.startsWith("JALTEVEX")){
                try {
                    MyApplication.cashboxService.DRW_Init(0);
                    MyApplication.cashboxService.DRW_Open();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                SunMiUtils.openCashBox();
            }
        }
    }

    /**
     * With no held ticket, the user is asked for an optional ticket name, prefilled with
     * memberName and with an empty hint, and then addTicket runs. A held ticket is updated
     * directly, with no prompt.
     */
    public void initTicket() {
        if (EmptyUtils.isEmpty(ticketId)) {
            MaterialDialog dialog = DialogUtils.dialogBuilder(mContext)
                    .title("请输入挂单详情（可不填写）")
                    .contentColor(ContextCompat.getColor(mContext, R.color.gray_3))
                    .input("", memberName, new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                            addTicket(input.toString());
                        }
                    })
                    .positiveText("确定")
                    .negativeText("取消")
                    .build();
            // IME_FLAG_NO_EXTRACT_UI stops the keyboard from taking over the screen with a
            // full-screen editor in landscape.
            dialog.getInputEditText().setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            dialog.show();
        } else {
            updateTicket();
        }
    }

    /**
     * Builds a new held ticket from every cart line, named by the user and linked to the current
     * member.
     */
    private void addTicket(String ticketName) {
        TicketAdd ticketAdd = new TicketAdd();
        ticketAdd.setTicketName(ticketName);
        ticketAdd.setMemberId(memberId);
        ticketAdd.setRemark("");

        TicketAdd.CartBean cart = new TicketAdd.CartBean();
        List<TicketAdd.CartBean.ItemsBean> itemsList = new ArrayList<>();
        for (int i = 0; i < buyCartList.size(); i++) {
            TicketAdd.CartBean.ItemsBean items = new TicketAdd.CartBean.ItemsBean();
            items.setItemId(buyCartList.get(i).getGoodsId());
            items.setSkuId(buyCartList.get(i).getSkuId());
            items.setDisplay(buyCartList.get(i).getName());
            items.setSpec("");
            items.setPrice(buyCartList.get(i).getPrice());
            items.setDctprice(buyCartList.get(i).getDctprice());

            // A number whose formatDouble text fails isDigits is sent as one unit priced by
            // amount, and the measured value goes into measures. For example, dctprice 1000 and
            // number 2.5 give amounts 2500. A whole number is sent as the quantity: number 3 gives
            // quantity 3 and amounts 1000 × 3 = 3000.
            if (!StringFormatUtils.isDigits(StringFormatUtils.formatDouble(buyCartList.get(i).getNumber()))) {
                items.setQuantity(1);
                // Converting the double product to long drops any fraction of the smallest price
                // unit.
                items.setAmounts(new Double(buyCartList.get(i).getDctprice() * buyCartList.get(i).getNumber()).longValue());
                items.setMeasures(StringFormatUtils.ItemOut(new BigDecimal(StringFormatUtils.formatDouble(buyCartList.get(i).getNumber()))).longValue());
            } else {
                items.setAmounts(buyCartList.get(i).getDctprice() * new BigDecimal(buyCartList.get(i).getNumber()).longValue());
                items.setQuantity(buyCartList.get(i).getNumber());
            }
            items.setRemark(buyCartList.get(i).getRemark());
            items.setIsPoints(buyCartList.get(i).getIsPoints());
            itemsList.add(items);
        }
        cart.setItems(itemsList);
        ticketAdd.setCart(cart);
        OkGoNewUtils.ticketAdd(this, ticketAdd, new RespCallBack<ApiResp>(true) {
            @Override
            public void onSuccess(Response<ApiResp> response) {
                if (EmptyUtils.isNotEmpty(response.body())) {
                    if (EmptyUtils.isNotEmpty(response.body().getMessage())) {
                        MyToastUtils.showShort(response.body().getMessage());
                    }
                    // After a successful hold the working cart is emptied and the member is
                    // cleared, which also re-prices the now empty cart and updates the display.
                    // SalesFragment is then told to refresh its held-ticket count.
                    buyCartList.clear();
                    salesAdapter.notifyThis();
                    deselectMember(true);
                    EventBus.getDefault().post(new SalesFragment.MessageEvent("UpdateTicketCount"));
                }
            }
        });
    }

    /**
     * Uses the same per-line mapping as addTicket but identifies the ticket by ticketId instead of
     * a name. On success the cart stays loaded, and SalesFragment receives "UpdateTicketStatus"
     * with false.
     */
    private void updateTicket() {
        TicketAdd ticketAdd = new TicketAdd();
        ticketAdd.setTicketid(ticketId);
        ticketAdd.setMemberId(memberId);
        ticketAdd.setRemark("");

        TicketAdd.CartBean cart = new TicketAdd.CartBean();
        List<TicketAdd.CartBean.ItemsBean> itemsList = new ArrayList<>();
        for (int i = 0; i < buyCartList.size(); i++) {
            TicketAdd.CartBean.ItemsBean items = new TicketAdd.CartBean.ItemsBean();
            items.setItemId(buyCartList.get(i).getGoodsId());
            items.setSkuId(buyCartList.get(i).getSkuId());
            items.setDisplay(buyCartList.get(i).getName());
            items.setSpec("");
            items.setPrice(buyCartList.get(i).getPrice());
            items.setDctprice(buyCartList.get(i).getDctprice());
            if (!StringFormatUtils.isDigits(StringFormatUtils.formatDouble(buyCartList.get(i).getNumber()))) {
                items.setQuantity(1);
                items.setAmounts(new Double(buyCartList.get(i).getDctprice() * buyCartList.get(i).getNumber()).longValue());
                items.setMeasures(StringFormatUtils.ItemOut(new BigDecimal(StringFormatUtils.formatDouble(buyCartList.get(i).getNumber()))).longValue());
            } else {
                items.setAmounts(buyCartList.get(i).getDctprice() * new BigDecimal(buyCartList.get(i).getNumber()).longValue());
                items.setQuantity(buyCartList.get(i).getNumber());
            }
            items.setRemark(buyCartList.get(i).getRemark());
            items.setIsPoints(buyCartList.get(i).getIsPoints());
            itemsList.add(items);
        }
        cart.setItems(itemsList);
        ticketAdd.setCart(cart);
        OkGoNewUtils.ticketUpdate(this, ticketAdd, new RespCallBack<ApiResp>(true) {
            @Override
            public void onSuccess(Response<ApiResp> response) {
                if (EmptyUtils.isNotEmpty(response.body())) {
                    MyToastUtils.showShort("更新成功");
                    EventBus.getDefault().post(new SalesFragment.MessageEvent("UpdateTicketStatus", false));
                }
            }
        });
    }

    /**
     * Runs on the handler after the debounce delay. Input of 1 to 3 characters is cleared without
     * a lookup, and longer input goes to the server together with the current memberId.
     */
    private void scanGoods() {
        String barcode = etSalesScan.getText().toString().trim();
        if (!StringUtils.isEmpty(barcode) && barcode.length() < 4) {
            etSalesScan.setText("");
            etSalesScan.requestFocus();
        } else {
            hideSoftInput();
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // The field is cleared before the request so the next scan starts from empty text. The
            // empty text this produces does not set off another lookup.
            etSalesScan.setText("");
            OkGoNewUtils.salesScanDetail(this, barcode, memberId, new ApiRespCallBack<ApiResp<SalesGoods>>(true) {
                @Override
                public void onSuccess(Response<ApiResp<SalesGoods>> response) {
                    if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())) {
                        SalesGoods goods = response.body().getData();
                        // When a picture list is present, its first entry becomes the goods
                        // picture that the cart row and the quantity popup show.
                        if (EmptyUtils.isNotEmpty(goods.getPictures()) && goods.getPictures().size() > 0)
                            goods.setPicture(goods.getPictures().get(0));
                        // The goods are posted to this fragment's own event type rather than added
                        // directly. This way the "AddGoods" branch decides whether SKU selection
                        // is needed first.
                        EventBus.getDefault().post(new MessageEvent("AddGoods", goods));
                    } else {
                        MyToastUtils.showShort("暂无此商品，请到商品管理中添加");
                    }
                }
            });
        }
    }

    /**
     * Mirrors the cart on the presentation screen when getPayShow is set, and otherwise resets
     * that screen. Any exception is printed and ignored, so cart changes never fail because of the
     * display.
     */
    private void changeMenu() {
        try {
            if (SharedPrefsUtils.getPayShow()) {
                MyApplication.getInstance().myPresentation.showReceipt(buyCartList);
            } else {
                MyApplication.getInstance().myPresentation.init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the member fields and resets the label. updateMember then re-prices the cart at
     * non-member prices. The event handlers that have just emptied the cart pass false.
     */
    private void deselectMember(boolean isChangeMenu) {
        memberId = null;
        memberName = null;
        tvMemberName.setText("选择会员");
        ivMemberArrow.setVisibility(View.VISIBLE);
        tvMemberDeselect.setVisibility(View.GONE);
        updateMember();
        if (isChangeMenu) {
            changeMenu();
        }
    }

    /**
     * 商品数量弹窗
     */
    PopupWindow quantityPop;
    /**
     * Creates a new PopupWindow on each call, and the field keeps only the latest one. The popup
     * fills the screen and is focusable, and its background drawable together with outside touches
     * lets it close on taps outside its content.
     */
    public void quantityPop(final int position, final SalesGoods salesGoods) {
        quantityPop = new PopupWindow(getContext());
        View view = getLayoutInflater().inflate(R.layout.pop_goods_quantity, null);
        final LinearLayout llPopup = view.findViewById(R.id.ll_popup);
        ImageView ivImageUrl = view.findViewById(R.id.ivImageUrl);
        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvBarcode = view.findViewById(R.id.tvBarcode);
        TextView tvQuantity = view.findViewById(R.id.tvQuantity);
        KeyboardQuantityView keyboard = view.findViewById(R.id.keyboard);
        ImageView ivClose = view.findViewById(R.id.ivClose);

        //设置PopupWindow的窗口
        quantityPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        quantityPop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        quantityPop.setBackgroundDrawable(new BitmapDrawable());
        quantityPop.setFocusable(true);
        quantityPop.setOutsideTouchable(true);
        quantityPop.setContentView(view);
        llPopup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
        //显示PopupWindow
        quantityPop.showAtLocation(lvGoods, Gravity.BOTTOM, 0, 0);
        GlideUtils.loadImage(mContext, StringFormatUtils.formatImageUrl(salesGoods.getPicture()), ivImageUrl, null,
                R.drawable.ic_goods_noimg, R.drawable.ic_goods_noimg);
        tvName.setText(salesGoods.getName());
        tvBarcode.setText(salesGoods.getBarcode());
        keyboard.setOnKeyboardClickListener(new KeyboardQuantityView.OnKeyboardClickListener() {
            @Override
            public void onClickConfirm(int quantity) {
                quantityPop.dismiss();
                llPopup.clearAnimation();
                // Writes the keypad's whole-number quantity to the position captured when the
                // popup opened, which replaces any fractional amount. The list is then refreshed
                // and mirrored on the presentation display.
                buyCartList.get(position).setNumber(quantity);
                salesAdapter.notifyThis();
                changeMenu();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quantityPop.dismiss();
                llPopup.clearAnimation();
            }
        });
    }

    /**
     * 切换会员
     */
    private void updateMember() {
        RefreshGoodsPost bean = new RefreshGoodsPost();
        bean.setMemberId(memberId);
        List<RefreshGoodsPost.ItemsBean> itemsBeanList = new ArrayList<>();
        for (int i = 0; i < buyCartList.size(); i++) {
            RefreshGoodsPost.ItemsBean itemsBean = new RefreshGoodsPost.ItemsBean();
            itemsBean.setItemId(buyCartList.get(i).getGoodsId());
            itemsBean.setSkuId(buyCartList.get(i).getSkuId());
            itemsBeanList.add(itemsBean);
        }
        bean.setItems(itemsBeanList);
        OkGoNewUtils.refreshGoods(this, bean, new ApiRespCallBack<ApiResp<RefreshGoodsResp>>(true) {
            @Override
            public void onSuccess(Response<ApiResp<RefreshGoodsResp>> response) {
                if (EmptyUtils.isNotEmpty(response.body()) && EmptyUtils.isNotEmpty(response.body().getData())
                        && EmptyUtils.isNotEmpty(response.body().getData().getItems())) {
                    List<RefreshGoodsResp.ItemsBean> refreshGoodsList = response.body().getData().getItems();
                    for (int i = 0; i < buyCartList.size(); i++) {
                        for (int j = 0; j < refreshGoodsList.size(); j++) {
                            if (refreshGoodsList.get(j).getItemId() == buyCartList.get(i).getGoodsId()
                                    && refreshGoodsList.get(j).getSkuId() == buyCartList.get(i).getSkuId()) {
                                buyCartList.get(i).setDctprice(refreshGoodsList.get(j).getDctprice());
                                break;
                            }
                        }
                    }
                    salesAdapter.notifyThis();
                    changeMenu();
                }
            }
        });
        // Posted at once rather than in the callback, so SalesFragment learns of the new member
        // before the prices come back.
        EventBus.getDefault().post(new SalesFragment.MessageEvent("UpdateGoods", memberId));
    }

    /**
     * Merges by SalesGoods equality, through contains and indexOf: scanning the same goods twice
     * gives one line with number 2 instead of two lines. New lines always start at 1.
     */
    private void addGoods(final SalesGoods goodsBean) {
        if (buyCartList.contains(goodsBean)) {
            SalesGoods thisGoodsBean = buyCartList.get(buyCartList.indexOf(goodsBean));
            thisGoodsBean.setNumber(thisGoodsBean.getNumber() + 1);
        } else {
            goodsBean.setNumber(1);
            buyCartList.add(goodsBean);
        }
        salesAdapter.setIndex(buyCartList.indexOf(goodsBean));
        salesAdapter.notifyThis();
        // The selection is posted so that it runs after the list has laid out the changed data,
        // which scrolls the new or merged line into view.
        lvGoods.post(new Runnable() {
            @Override
            public void run() {
                lvGoods.setSelection(buyCartList.indexOf(goodsBean));
            }
        });
        changeMenu();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SCAN_GOODS:
                scanGoods();
                break;
        }
        return super.handleMessage(msg);
    }

    //在此处写订阅类型，与MessageEvent中的type对应
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.type.equals("AddGoods")) {
            SalesGoods goods = (SalesGoods) event.model;
            // Goods with isExtend == 1 are forwarded as SalesFragment's own "AddSku" event instead
            // of being added. The "AddSku" branch below receives this class's event type and adds
            // the goods as given.
            if (goods.getIsExtend() == 1) {
                EventBus.getDefault().post(new SalesFragment.MessageEvent("AddSku", goods));
            } else {
                SalesGoods goodsBean = new SalesGoods(goods, null);
                addGoods(goodsBean);
            }
        } else if (event.type.equals("AddSku")) {
            SalesGoods goodsBean = (SalesGoods) event.model;
            addGoods(goodsBean);
        } else if (event.type.equals("EditGoods")) {
            SalesGoods goods = (SalesGoods) event.model;
            // With way "add" the goods become a new line, which is selected. Otherwise the goods
            // replace the line at their recorded position, or update the first equal line in
            // place, or are appended when neither applies.
            if (EmptyUtils.isNotEmpty(event.way) && event.way.equals("add")) {
                buyCartList.add(goods);
                salesAdapter.setIndex(buyCartList.size() - 1);
            } else {
                if (goods.getPostionPlace() != -1) {
                    buyCartList.set(goods.getPostionPlace(), goods);
                } else if (buyCartList.contains(goods)) {
                    SalesGoods thisGoods = buyCartList.get(buyCartList.indexOf(goods));
                    thisGoods.setDctprice(goods.getDctprice());
                    thisGoods.setNumber(goods.getNumber());
                    thisGoods.setRemark(goods.getRemark());
                    thisGoods.setIsPoints(goods.getIsPoints());
                    thisGoods.setHolders(goods.getHolders());
                    thisGoods.setSalesName(goods.getSalesName());
                } else {
                    buyCartList.add(goods);
                }
            }
            salesAdapter.notifyThis();
            changeMenu();
        } else if (event.type.equals("CleanGoods")) {
            buyCartList.clear();
            salesAdapter.notifyThis();
            changeMenu();
            if (EmptyUtils.isNotEmpty(event.memberId))
                memberId = event.memberId;
            if (EmptyUtils.isNotEmpty(event.memberName))
                memberName = event.memberName;
        } else if (event.type.equals("UpdateTicket")) {
            // Loads a held ticket. The bundle's "buyCartList" must hold a List of SalesGoods for
            // the unchecked cast to work. The member label shows memberName as given, and
            // updateMember re-prices the loaded lines for that member.
            EventBus.getDefault().post(new SalesFragment.MessageEvent("UpdateTicketStatus", true));
            Bundle bundle = event.bundle;
            buyCartList.clear();
            buyCartList.addAll((List<SalesGoods>) bundle.getSerializable("buyCartList"));
            ticketId = bundle.getString("id");
            memberId = bundle.getString("memberId");
            memberName = bundle.getString("memberName");
            salesAdapter.notifyThis();
            tvMemberName.setText(memberName);
            ivMemberArrow.setVisibility(View.GONE);
            tvMemberDeselect.setVisibility(View.VISIBLE);
            updateMember();
            changeMenu();
        } else if (event.type.equals("ExitTicket")) {
            // Clearing ticketId means the next hold creates a new ticket instead of updating the
            // one that was just exited.
            ticketId = null;
            buyCartList.clear();
            salesAdapter.notifyThis();
            deselectMember(false);
        } else if (event.type.equals("ReceiptSuccess")) {
            buyCartList.clear();
            salesAdapter.notifyThis();
            deselectMember(false);
        } else if (event.type.equals("ScanFocus")) {
            // Lets other screens hand focus back to the scan field so that scanner input lands
            // here again.
            etSalesScan.setFocusable(true);
            etSalesScan.setFocusableInTouchMode(true);
            etSalesScan.requestFocus();
        }
    }

    /**
     * Event payload that carries a type string plus one group of optional fields, chosen by the
     * constructor. Fields a constructor does not set stay null, so each handler branch reads only
     * the fields its sender fills.
     */
    public static class MessageEvent {
        public String type;
        public BaseModel model;
        public String way;
        public String memberId, memberName;
        public Bundle bundle;

        public MessageEvent(String type) {
            this.type = type;
        }

        public MessageEvent(String type, BaseModel model) {
            this.type = type;
            this.model = model;
        }

        public MessageEvent(String type, String memberId, String memberName) {
            this.type = type;
            this.memberId = memberId;
            this.memberName = memberName;
        }

        public MessageEvent(String type, Bundle bundle) {
            this.type = type;
            this.bundle = bundle;
        }

        public MessageEvent(String type, BaseModel model, String way) {
            this.type = type;
            this.model = model;
            this.way = way;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the current member unchanged. Only request code 101,
        // the member picker, is handled.
        if (resultCode == Activity.RESULT_OK) {
            SpannableStringBuilder span;
            switch (requestCode) {
                case 101://选择会员
                    memberId = data.getStringExtra("memberId");
                    memberName = data.getStringExtra("memberName");
                    memberIsNeedPwd = data.getStringExtra("memberIsNeedPwd");
                    String storeMoney = data.getStringExtra("storeMoney");
                    ivMemberArrow.setVisibility(View.GONE);
                    tvMemberDeselect.setVisibility(View.VISIBLE);
                    updateMember();
                    try {
                        // Shows the name together with the stored balance. A missing or
                        // non-numeric storeMoney makes parseDouble throw, and the label then falls
                        // back to the name alone.
                        span = new SpanUtils().append(memberName).append("  储值余额:" + StringFormatUtils.formatPrice(Double.parseDouble(storeMoney)))
                                .setForegroundColor(ContextCompat.getColor(mContext, R.color.blue)).create();
                        tvMemberName.setText(span);
                    } catch (Exception e) {
                        tvMemberName.setText(memberName);
                    }

                    break;
            }
        }
    }
}
