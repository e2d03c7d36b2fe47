/*
 * Drives a second-display screen that switches between an idle state, a cart receipt, a
 * payment-code screen and a payment-success screen by toggling the visibility of its layout
 * sections. init picks the idle state: a banner of stored menu pictures when any exist, otherwise
 * a single welcome image. showReceipt builds the cart list and its totals, EditReceipt then adds
 * discount lines using those totals, setMessage stores the code image and amount and shows the
 * payment view, and paySuccess shows the paid amount and returns to init after three seconds.
 * Views are bound in onCreate, so every one of these calls needs the presentation to have been
 * created first.
 */
package com.MelneRel.pad.menu;

import android.app.Presentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.pad.R;
import com.MelneRel.pad.common.AppConfig;
import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.sales.model.SalesGoods;
import com.MelneRel.pad.menu.adapter.MenuAdapter;
import com.MelneRel.pad.menu.util.GlideImageLoader;
import com.MelneRel.pad.utils.GlideUtils;
import com.MelneRel.pad.utils.SharedPrefsUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.MelneRel.pad.widget.BrandTextView;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class MenusPresentation extends Presentation {
    private Context context;
    /**
     * Set by showReceipt and read by EditReceipt for the cart totals; null until showReceipt has
     * run.
     */
    private MenuAdapter receiptAdapter;
    /**
     * The title, amount and code image are kept by setMessage and read by pay.
     */
    private String titles;
    private Double amount;
    private Bitmap bitmap;

    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.tvPaySuccess)
    TextView tvPaySuccess;
    @BindView(R.id.tvPayment)
    TextView tvPayment;
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.ivWelcome)
    ImageView imageView;
    @BindView(R.id.ivWelcomeShow)
    ImageView ivWelcomeShow;
    @BindView(R.id.llPayCode)
    LinearLayout llPayCode;
    @BindView(R.id.llReceipt)
    LinearLayout llReceipt;
    @BindView(R.id.llPaySuccess)
    LinearLayout llPaySuccess;
    @BindView(R.id.llRelative)
    RelativeLayout llRelative;
    @BindView(R.id.lvReceipt)
    ListView lvReceipt;
    @BindView(R.id.tvPrice)
    BrandTextView tvPrice;
    @BindView(R.id.tvPriceOrigin)
    BrandTextView tvPriceOrigin;
    @BindView(R.id.tvNumber)
    BrandTextView tvNumber;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.llRoundAmount)
    LinearLayout llRound;
    @BindView(R.id.tvRound)
    ParfoisDecimalTextView tvRound;
    @BindView(R.id.llCouponAmount)
    LinearLayout llCouponAmount;
    @BindView(R.id.tvCouponAmount)
    ParfoisDecimalTextView tvCouponAmount;
    @BindView(R.id.llPointAmount)
    LinearLayout llPointAmount;
    @BindView(R.id.tvPointAmount)
    ParfoisDecimalTextView tvPointAmount;
    @BindView(R.id.tvMoney)
    ParfoisDecimalTextView tvMoney;
    @BindView(R.id.llEditPrice)
    LinearLayout llEditPrice;
    @BindView(R.id.tvEditPrice)
    TextView tvEditPrice;
    @BindView(R.id.rlEdit)
    RelativeLayout rlEdit;


    /**
     * The outer context is kept for building the cart adapter and loading the store logo.
     */
    public MenusPresentation(Context outerContext, Display display) {
        super(outerContext, display);
        this.context = outerContext;
    }

    /**
     * 展示二维码
     *
     * @param title
     */
    public void setMessage(String title, Bitmap bitmap, Double amount) {

        // The values are stored before pay runs, because pay reads these fields instead of taking
        // parameters.
        this.titles = title;
        this.amount = amount;
        this.bitmap = bitmap;

        pay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_presentation);
        // Binding has to follow setContentView, since the views are found in the content just set,
        // and init relies on the bound fields.
        ButterKnife.bind(this);
        init();
    }

    public void init() {

        // Stored menu pictures take priority: the other sections are hidden and the banner shows
        // the pictures.
        if (EmptyUtils.isNotEmpty(SharedPrefsUtils.getMenuPic())) {
            llReceipt.setVisibility(View.GONE);
            llPayCode.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            llPaySuccess.setVisibility(View.GONE);

            showPicture(SharedPrefsUtils.getMenuPic());
        } else {

            llReceipt.setVisibility(View.GONE);
            llPayCode.setVisibility(View.GONE);
            llPaySuccess.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);

            // The welcome image is chosen in order: the Saturday flag wins, then isQDL selects
            // welcome_ty, otherwise web_splsh.
            if (AppRunCache.Saturday) {
                imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.saturday_splsh));
            } else {
                if (AppConfig.isQDL) {
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.welcome_ty));
                } else {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.web_splsh));
                }
            }
        }
    }

    /**
     * 购物车视图
     */
    public void showReceipt(List<SalesGoods> buyCartList) {

        llReceipt.setVisibility(View.VISIBLE);

        try {
            receiptAdapter = new MenuAdapter(context, buyCartList);
            lvReceipt.setAdapter(receiptAdapter);
            tvStoreName.setText(AppRunCache.getUserCacheData().getAccName());

            GlideUtils.loadImage(context, AppRunCache.getUserCacheData().getAccountAvatar(), ivLogo, null, R.mipmap.ic_menu_store_logo, R.mipmap.ic_menu_store_logo);

            // Both the decimal view and the price text start at the undiscounted cart total;
            // EditReceipt later replaces the price text with the edited price.
            tvMoney.setDecimalValue(StringFormatUtils.formatPrice2(receiptAdapter.getTotalPrice()));
            tvPrice.setText(StringFormatUtils.formatPrice2(receiptAdapter.getTotalPrice()));
            // The count text puts the formatted total item count between the Chinese words for a
            // total of that many items.
            tvNumber.setText("共" + StringFormatUtils.formatDouble(receiptAdapter.getTotalNum()) + "件商品");

            // An empty cart sends the screen back to the idle state; init hides the receipt
            // section that was made visible above.
            if (EmptyUtils.isEmpty(buyCartList) || buyCartList.size() == 0) {
                init();
            } else {
                // A non-empty cart hides the welcome placeholder and shows the list together with
                // its total area.
                ivWelcomeShow.setVisibility(View.GONE);
                lvReceipt.setVisibility(View.VISIBLE);
                llRelative.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Needs showReceipt to have run first, because it reads totals from receiptAdapter. Example:
     * total 100 with editPrice 90 gives DifMoney 10, and the extra lines are refreshed. If the two
     * are equal, those lines are hidden.
     */
    public void EditReceipt(double editPrice, double couponAmount, double pointAmount, String editAmount, double RoundsAmount) {

        if (EmptyUtils.isNotEmpty(receiptAdapter.getTotalPrice()) && EmptyUtils.isNotEmpty(editPrice)) {
            double DifMoney = receiptAdapter.getTotalPrice() - editPrice;  //计算差额金额

            tvPrice.setText(StringFormatUtils.formatPrice2(editPrice));
            // tvMoney keeps the original total while tvPrice shows the edited price, so both
            // amounts are on screen at once.
            tvMoney.setDecimalValue(receiptAdapter.getTotalPrice());

            // Any nonzero difference, including a negative one when editPrice is above the total,
            // takes this branch, and each extra line is then shown only for its own amount.
            // Example: coupon 5, points 0, editAmount "3" and rounding 0.02 show the coupon, edit
            // and rounding lines and hide the points line.
            if (DifMoney != 0) {
                tvPrice.setText(StringFormatUtils.formatPrice2(editPrice));
                if (EmptyUtils.isNotEmpty(couponAmount) && couponAmount > 0) {
                    llCouponAmount.setVisibility(View.VISIBLE);
                    tvCouponAmount.setDecimalValue(couponAmount);
                } else {
                    llCouponAmount.setVisibility(View.GONE);
                }

                if (EmptyUtils.isNotEmpty(pointAmount) && pointAmount > 0) {
                    llPointAmount.setVisibility(View.VISIBLE);
                    tvPointAmount.setDecimalValue(pointAmount);
                } else {
                    llPointAmount.setVisibility(View.GONE);
                }

                // editAmount is shown with a leading minus: text that parses as a number is
                // formatted as a price, so "3" gives "- " plus formatPrice(3.0), while text that
                // does not parse, such as "abc", is shown raw as "- abc".
                if (EmptyUtils.isNotEmpty(editAmount)) {
                    llEditPrice.setVisibility(View.VISIBLE);
                    try {
                        tvEditPrice.setText("- " + StringFormatUtils.formatPrice(Double.parseDouble(editAmount)));
                    } catch (Exception e) {
                        tvEditPrice.setText("- " + editAmount);
                    }

                } else {
                    llEditPrice.setVisibility(View.GONE);
                }
                // Unlike the coupon and points lines, rounding is also shown for negative values,
                // since only zero hides it.
                if (EmptyUtils.isNotEmpty(RoundsAmount) && RoundsAmount != 0) {
                    llRound.setVisibility(View.VISIBLE);
                    tvRound.setDecimalValue(RoundsAmount);
                } else {
                    llRound.setVisibility(View.GONE);
                }
            } else {
                llCouponAmount.setVisibility(View.GONE);
                llPointAmount.setVisibility(View.GONE);
                llEditPrice.setVisibility(View.GONE);
                llRound.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 展示宣传图片
     *
     * @param picList 图片集合
     */
    public void showPicture(List<String> picList) {
        // Each picture path is turned into an image URL by formatImageUrl, keeping the original
        // order.
        List<String> imgs = new ArrayList<>();
        for (int i = 0; i < picList.size(); i++) {
            imgs.add(StringFormatUtils.formatImageUrl(picList.get(i)));
        }
        // An empty list hides the banner and falls back to init.
        if (imgs.size() == 0) {
            banner.setVisibility(View.GONE);
            init();
        } else {
            // Pictures rotate every 3000 ms with the given banner style and are loaded through
            // GlideImageLoader.
            banner.setVisibility(View.VISIBLE);
            //设置图片加载器
            banner.setImages(imgs).setBannerStyle(1)
                    .setImageLoader(new GlideImageLoader())
                    .setDelayTime(3000)
                    .start();
        }
    }

    /**
     * 展示支付二维码
     */
    public void pay() {
        // Every other section, including the banner, is hidden so the payment code is the only
        // section shown.
        llReceipt.setVisibility(View.GONE);
        banner.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        llPaySuccess.setVisibility(View.GONE);
        llPayCode.setVisibility(View.VISIBLE);

        // These four views are found on each call instead of being bound fields.
        ImageView ivAd = (ImageView) findViewById(R.id.ivAd);
        ImageView ivCode = (ImageView) findViewById(R.id.ivCode);
        TextView tvTitel = (TextView) findViewById(R.id.tvTitel);
        TextView tvAmount = (TextView) findViewById(R.id.tvAmount);

        ivCode.setImageBitmap(bitmap);
        // The same isQDL choice as in init, but without the Saturday case.
        if (AppConfig.isQDL) {
            ivAd.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.welcome_ty));
        } else {
            ivAd.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.web_splsh));
        }

        tvTitel.setText(titles);
        tvAmount.setText(StringFormatUtils.formatPrice2(amount));
    }

    /**
     * 支付成功视图
     */
    public void paySuccess(String PayName, Double moneyall) {
        llReceipt.setVisibility(View.GONE);
        llPayCode.setVisibility(View.GONE);
        llPaySuccess.setVisibility(View.VISIBLE);
        tvPayment.setText(PayName + " · " + "支付成功");
        // The currency sign is added as its own span at font size 35, so only the sign takes that
        // size and the amount after it keeps the view's own size.
        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(new SpanUtils().append("¥").setFontSize(35).create());
        span.append(StringFormatUtils.formatPrice(moneyall));
        tvPaySuccess.setText(span);

        // The 3000 ms timer does nothing on its 1000 ms ticks and calls init when it finishes;
        // each call starts a new timer and earlier ones keep running.
        new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                init();
            }
        }.start();
    }
}
