/*
 * ListView-style adapter that shows each PaymentType as an icon and a description, reusing convert
 * views through a holder kept in the view's tag. The icon comes from getPaymentIconRes. That
 * method matches the type id string exactly against a fixed set of keys and falls back to a
 * default icon.
 */
package com.MelneRel.pad.main.sales.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.MelneRel.pad.R;
import com.MelneRel.pad.base.AdapterBase;
import com.MelneRel.pad.main.sales.model.PaymentType;

import java.util.List;

public class SalesPayAdapter extends AdapterBase {

    public SalesPayAdapter(Context context, List mList) {
        super(context, mList);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // The item is inflated with a null parent, so layout attributes on its root are ignored.
        // The holder is stored as the tag, so recycled views skip the findViewById lookups.
        if (view == null) {
            view = View.inflate(getContext(), R.layout.item_sales_pay, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The list must hold PaymentType objects; any other element type throws ClassCastException
        // here.
        PaymentType bean = ((PaymentType) getList().get(i));
        holder.ivItemPayTypeIcon.setImageResource(getPaymentIconRes(bean.getTypeId()));
        holder.tvItemPayTypeName.setText(bean.getTypeDescription());
        return view;
    }

    /**
     * Fields are filled by SalesPayAdapter$ViewHolder_ViewBinding through ButterKnife.bind.
     */
    static class ViewHolder {
        @BindView(R.id.ivItemPayTypeIcon)
        ImageView ivItemPayTypeIcon;
        @BindView(R.id.tvItemPayTypeName)
        TextView tvItemPayTypeName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Matching is exact and case-sensitive, with no trimming, so a key with surrounding spaces or
     * an unlisted code such as 7 falls to ic_default_pay. A null typeId makes the string switch
     * throw NullPointerException.
     */
    private int getPaymentIconRes(String typeId) {
        int iconRes;
        // Several keys share one icon, e.g. TRANSTYPE_CASH, 现金 and 1 all give ic_cash, so ids
        // written as a constant name, a label or a numeric code resolve alike.
        switch (typeId) {
            case "TRANSTYPE_CASH":
            case "现金":
            case "1":
                iconRes = R.mipmap.ic_cash;
                break;
            case "TRANSTYPE_CONSUME":
            case "银行卡消费":
            case "银行卡":
            case "2":
                iconRes = R.mipmap.ic_card;
                break;
            case "TRANSTYPE_CARD_PREPAID":
            case "储值卡":
            case "3":
                iconRes = R.mipmap.ic_vip;
                break;
            case "4":
                iconRes = R.mipmap.ic_frequency;
                break;
            case "5":
                iconRes = R.mipmap.ic_debt;
                break;
            case "6":
                iconRes = R.mipmap.ic_alipay;
                break;
            case "8":
                iconRes = R.mipmap.ic_wechat;
                break;
            case "9":
                iconRes = R.mipmap.ic_new_jd;
                break;
            case "10":
                iconRes = R.mipmap.ic_new_baidu;
                break;
            case "11":
                iconRes = R.mipmap.ic_new_insurance;
                break;
            case "12":
                iconRes = R.mipmap.ic_new_grouppurchase;
                break;
            case "13":
                iconRes = R.mipmap.ic_new_meituan;
                break;
            case "14":
                iconRes = R.mipmap.ic_new_elm;
                break;
            case "15":
                iconRes = R.mipmap.ic_new_coupon;
                break;
            case "16":
                iconRes = R.mipmap.ic_new_dz;
                break;
            // Five keys resolve to ic_alipay_scan, including both 101 and 114, while 6 on its own
            // maps to the separate ic_alipay icon.
            case "支付宝被扫":
            case "支付宝主扫":
            case "101":
            case "TRANSTYPE_SCAN_ZFB_CONSUME":
            case "114":
                iconRes = R.mipmap.ic_alipay_scan;
                break;
            // 105 shares ic_wechat_scan with 102 and the labels, while 8 maps to the separate
            // ic_wechat icon.
            case "微信被扫":
            case "微信主扫":
            case "102":
            case "TRANSTYPE_SCAN_WX_CONSUME":
            case "105":
                iconRes = R.mipmap.ic_wechat_scan;
                break;
            case "银联被扫":
            case "银联主扫":
            // Both 103 and 1031 give ic_unionpay.
            case "103":
            case "1031":
                iconRes = R.mipmap.ic_unionpay;
                break;
            case "106":
                iconRes = R.mipmap.ic_renlianshibie;
                break;
            case "201":
                iconRes = R.mipmap.ic_face_vellerel;
                break;
            case "202":
                iconRes = R.mipmap.ic_kb_vellerel;
                break;
            case "203":
                iconRes = R.mipmap.ic_crm_vellerel;
                break;
            case "204":
                iconRes = R.mipmap.ic_yipay_vellerel;
                break;
            case "205":
                iconRes = R.mipmap.ic_jpay_vellerel;
                break;
            case "206":
                iconRes = R.mipmap.ic_qq_vellerel;
                break;
            case "108":
                iconRes = R.mipmap.ic_pingan_pay;
                break;
            case "107":
                iconRes = R.mipmap.ic_sales_scan_pay;
                break;
            case "100":
                iconRes = R.mipmap.qdl;
                break;
            case "1101":
                iconRes = R.mipmap.integral;
                break;
            case "1001":
                iconRes = R.mipmap.ic_qiandaola;
                break;
            // 1204 reuses the same icon as 204 rather than having one of its own.
            case "1204":
                iconRes = R.mipmap.ic_yipay_vellerel;
                break;
            // Any id not listed gets ic_default_pay, so a new payment code shows the generic icon
            // until a case is added for it.
            default:
                iconRes = R.mipmap.ic_default_pay;
                break;
        }
        return iconRes;
    }
}
