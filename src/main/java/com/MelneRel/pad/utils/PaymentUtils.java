/*
 * Maps a payment-type identifier to the mipmap icon shown for it. One type may arrive as a numeric
 * code, a TRANSTYPE_ constant name or a Chinese label, and all its spellings share one icon.
 * Anything unmatched gets ic_default_pay.
 */
package com.MelneRel.pad.utils;

import com.MelneRel.pad.R;

public class PaymentUtils {
    /**
     * typeId must not be null, because switching on a null String throws NullPointerException.
     * Matching is exact and case-sensitive, so "transtype_cash" or " 1" fall through to the
     * default.
     */
    public static int getPaymentIconRes(String typeId) {
        int id;
        switch (typeId) {
            //现金
            case "TRANSTYPE_CASH":
            case "1":
            case "现金":
                id = R.mipmap.ic_cash;
                break;
            //储值卡
            case "TRANSTYPE_CARD_PREPAID":
            case "3":
            case "储值卡":
                id = R.mipmap.ic_vip;
                break;
            //银行卡
            case "TRANSTYPE_CONSUME":
            case "2":
            case "银行卡消费":
            case "银行卡":
                id = R.mipmap.ic_card;
                break;
            // Codes 4 to 16 match by number only. 7 is not listed, so it returns ic_default_pay
            // like any other unlisted number.
            case "4":
                id = R.mipmap.ic_frequency;
                break;
            case "5":
                id = R.mipmap.ic_debt;
                break;
            case "6":
                id = R.mipmap.ic_alipay;
                break;
            case "8":
                id = R.mipmap.ic_wechat;
                break;
            case "9":
                id = R.mipmap.ic_new_jd;
                break;
            case "10":
                id = R.mipmap.ic_new_baidu;
                break;
            case "11":
                id = R.mipmap.ic_new_insurance;
                break;
            case "12":
                id = R.mipmap.ic_new_grouppurchase;
                break;
            case "13":
                id = R.mipmap.ic_new_meituan;
                break;
            case "14":
                id = R.mipmap.ic_new_elm;
                break;
            case "15":
                id = R.mipmap.ic_new_coupon;
                break;
            case "16":
                id = R.mipmap.ic_new_dz;
                break;
            //支付宝扫码
            case "101":
            // 101 and 114 share ic_alipay_scan, just as 102 and 105 share ic_wechat_scan below.
            case "114":
            case "支付宝主扫":
            case "支付宝被扫":
            case "TRANSTYPE_SCAN_ZFB_CONSUME":
                id = R.mipmap.ic_alipay_scan;
                break;
            //微信扫码
            case "102":
            case "105":
            case "微信被扫":
            case "微信主扫":
            case "TRANSTYPE_SCAN_WX_CONSUME":
                id = R.mipmap.ic_wechat_scan;
                break;
            //银联扫码
            case "103":
            case "银联主扫":
            case "银联被扫":
            // 1031 shares ic_unionpay with 103, and 1204 likewise shares 204's icon below.
            case "1031":
                id = R.mipmap.ic_unionpay;
                break;
            case "106":
                id = R.mipmap.ic_renlianshibie;
                break;
            case "201":
                id = R.mipmap.ic_face_vellerel;
                break;
            case "202":
                id = R.mipmap.ic_kb_vellerel;
                break;
            case "203":
                id = R.mipmap.ic_crm_vellerel;
                break;
            case "204":
            case "1204":
                id = R.mipmap.ic_yipay_vellerel;
                break;
            case "205":
                id = R.mipmap.ic_jpay_vellerel;
                break;
            case "206":
                id = R.mipmap.ic_qq_vellerel;
                break;
            // The order of cases does not matter in a switch, so placing 108 and 107 after 206
            // changes nothing.
            case "108":
                id = R.mipmap.ic_pingan_pay;
                break;
            case "107":
                id = R.mipmap.ic_sales_scan_pay;
                break;
            // Example: "7", "" and any unknown label all reach this default.
            default:
                id = R.mipmap.ic_default_pay;
                break;
        }
        return id;
    }
}
