/*
 * Holds the request URLs the app's network layer calls, as string constants with no logic of their
 * own. The v0 and v1 endpoints are built by appending a relative path to API_BASE, so they follow
 * whatever host the config supplies. The later groups are absolute URLs on fixed hosts and ignore
 * API_BASE entirely. Public constants can be used from anywhere, while the package-private ones
 * can be read only by classes in this package.
 */
package com.MelneRel.pad.newnetwork;

import com.MelneRel.pad.common.AppConfig;

public class HttpUrl {
    /**
     * Read once when HttpUrl is initialised. Every API_BASE-derived constant below is concatenated
     * from the value seen at that moment, so a later change to the config field does not reach
     * them. Each relative path is appended with no separator added, so any slash between host and
     * path must come from this value or from the path itself.
     */
    public static final String API_BASE = AppConfig.BasePath.webapi_host;

    public static final String //商品批量查询
            GOODS_QUERY = API_BASE + "v1/mobile/goods/query";
    public static final String //商品详情查询
            GOODS_QUERY_SKUS = API_BASE + "v1/mobile/goods/skus";
    public static final String //批量询价
            SALES_BATCH_DISCOUNTS = API_BASE + "v1/mobile/sales/batch-discounts";
    public static final String //获取满赠或会员优惠
            SALES_PROMOTIONS = API_BASE + "v1/mobile/sales/promotions/available-promotions";
    public static final String //计算抹零金额
            SALES_ROUND_MONEY = API_BASE + "v1/mobile/sales/round";
    public static final String //获取可选营业员列表
            SALES_OPERATORS = API_BASE + "v1/mobile/sales/operators";
    public static final String //统一收银
            SALES_BASIC_PAY = API_BASE + "v1/mobile/sales/payment/basic-pay";
    public static final String //调用统一下单接口，返回第三方支付凭证
            PAYMENT_UNIFIED = API_BASE + "v1/mobile/sales/payment/unified";
    public static final String //查询第三方支付结果
            PAYMENT_ORDERQUERY = API_BASE + "v1/mobile/sales/payment/order-query";
    public static final String //获取扫码收款二维码信息
            PAYMENT_NATIVE = API_BASE + "v1/mobile/sales/payment/native";
    public static final String //商品分类
            GOODS_CATEGORY = API_BASE + "v1/mobile/goods/categories";
    public static final String //生成储值充值流水号
            RECHARGE_FLOW_ID = API_BASE + "v1/mobile/member/getflowid";
    public static final String //获取储值充值方式
            RECHARGE_PAY_TYPE = API_BASE + "v1/mobile/member/rechargetypes";
    public static final String //储值充值
            STORED_AMOUNT_RECHARGE = API_BASE + "v1/mobile/member/storedamount-recharge";
    public static final String //储值充值记录补录
            FILL_STORED_AMOUNT_RECHARGE = API_BASE + "v1/mobile/member/storedamount-recharge-flow/fill";
    public static final String //时间卡充值
            TIME_CARD_RECHARGE = API_BASE + "v1/mobile/member/timecard-recharge";
    public static final String //时间卡充值记录补录
            FILL_TIME_CARD_RECHARGE = API_BASE + "v1/mobile/member/timecard-recharge-flow/fill";
    public static final String //添加时间卡充值
            TIME_CARD_ADD_RECHARGE = API_BASE + "v1/mobile/member/timecard-add-recharge";
    public static final String //添加时间卡充值记录补录
            FILL_TIME_CARD_ADD_RECHARGE = API_BASE + "v1/mobile/member/timecard-add-recharge-flow/fill";
    public final static String //时间卡列表
            TIME_CARD_LIST = API_BASE + "v1/mobile/members/timescard/";
    public final static String //时间卡规则列表
            TEMP_TIME_CARD_LIST = API_BASE + "v1/mobile/members/timescard/templates";

    public static final String //添加会员
            MEMBER_ADD = API_BASE + "/v1/mobile/members-adapter/create";

    public final static String //查询是否有商米账号
            IS_SUNMI = API_BASE + "v0/sunmi/merchant/check-sunmi-account";
    public final static String //上传商米sn
            POST_SN = API_BASE + "v0/account/reportdevice";
    public final static String //查询是否包含会员业务
            MEMBERBUSINESS_USERTIP = API_BASE + "v0/sales/members";
    public final static String //获取客显图片
            GETMENUPIC = API_BASE + "v0/account/guestshow/images";
    public final static String //更新客显图片
            UPLOADMENUPIC = API_BASE + "v0/account/guestshow/images/update";

    public static final String //获取商米partnerid
            GET_SUNMI_PARTNERID = API_BASE + "v0/account/partnerId/1";

    public static final String //上传商米partnerid
            POST_SUNMI_PARTNERID = API_BASE + "v0/account/reportpartner";

    public final static String
            BULKBARCODE = API_BASE + "v0/albert/goods/bulkbarcode";

    public final static String
            PRINTINFO = API_BASE + "v0/albert/goods/printinfo";

    public final static String
            GOODSBATCHLIST = API_BASE + "v0/albert/industry/goods/goodsBatch-list";

    public final static String
            ONMALL_VERSION = API_BASE + "v0/onlinemall/version";

    /**
     * Package-private absolute URLs that do not use API_BASE. Changing the configured host leaves
     * them on their fixed host, and only classes in this package can read them.
     */
    static final String
            QUERY_LIST = "http://mobiapi.retail.example/OrdersMgr/orders.retail/list";
    static final String
            QUERY_DETAIL = "http://mobiapi.retail.example/OrdersMgr/orders.retail/detail";
    static final String
            REFUND_PAYMENT_TYPE = "http://mobiapi.retail.example/OrdersMgr/orders/postsale/return-pay-types";
    static final String
            REFUND_CODE = "http://mobiapi.retail.example/OrdersMgr/orders/postsale/refund-code";
    static final String
            REFUND = "http://mobiapi.retail.example/OrdersMgr/orders/postsale/refund";
    static final String
            UNPAID_STAT = "http://mobiapi.retail.example/OrdersMgr/orders/repay/unpaid-stat";

    static final String
            RECORD_ORDER = "http://mobiapi.retail.example/OrdersMgr/orders.retail/record";
    static final String
            CREATE_PAY = "http://mobiapi.retail.example/OrdersMgr/orders.retail/pay/create";
    static final String
            STORE_CURRENT = "http://mobiapi.retail.example/MemberSys/members/stored/current";
    static final String
            POINT = "http://mobiapi.retail.example/OrdersMgr/orders/equity/points";
    static final String
            ROUND = "http://mobiapi.retail.example/OrdersMgr/orders/equity/round";
    /**
     * Ends with the query key name and an equals sign, so the caller appends the raw config key
     * value directly, as in FUNCTION_CONFIG + key.
     */
    static final String
            FUNCTION_CONFIG = "http://mobiapi.retail.example/OrdersMgr/sales-cfg/common-config/get?configKey=";
    /**
     * Ends with a bare question mark, so the caller must append the whole query string, including
     * parameter names, itself.
     */
    static final String
            SET_FUNCTION_CONFIG = "http://mobiapi.retail.example/OrdersMgr/sales-cfg/common-config/enable-version?";
    static final String
            MEMBER_INFO = "http://mobiapi.retail.example/MemberSys/members/member-info";
    static final String
            COUPON = "http://mobiapi.retail.example/OrdersMgr/orders/equity/coupons";
    static final String
            STORE_LIST = "http://mobiapi.retail.example/MemberSys/members/stored/record-his";
    static final String
            STORE_SUMMARY = "http://mobiapi.retail.example/MemberSys/members/stored/record-summay";
    static final String
            SALES_GOODS = "http://mobiapi.retail.example/OrdersMgr/sales/goods/list";
    static final String
            REFRESH_GOODS = "http://mobiapi.retail.example/OrdersMgr/sales/goods/refresh";
    static final String
            SALES_GOODS_DETAIL = "http://mobiapi.retail.example/OrdersMgr/sales/goods/detail/gid";
    static final String
            SALES_SCAN_DETAIL = "http://mobiapi.retail.example/OrdersMgr/sales/goods/detail/barcode";
    static final String
            SALES_SEARCH = "http://mobiapi.retail.example/OrdersMgr/sales/goods/search";
    static final String
            PAYMENT_TYPE = "http://mobiapi.retail.example/OrdersMgr/orders.retail/pay/cashier-types";
    /**
     * The five ticket URLs share one service prefix that differs from the order calls above. Going
     * by their paths, they drop a pending sales ticket, fetch the latest one, create one, set one
     * and list them.
     */
    static final String
            DROP_TICKET = "http://mobiapi.retail.example/tabmore/sales-pending/ticket-drop";
    static final String
            LATEST_TICKET = "http://mobiapi.retail.example/tabmore/sales-pending/ticket-latest";
    static final String
            NEW_TICKET = "http://mobiapi.retail.example/tabmore/sales-pending/ticket-new";
    static final String
            SET_TICKET = "http://mobiapi.retail.example/tabmore/sales-pending/ticket-set";
    static final String
            TICKET_LIST = "http://mobiapi.retail.example/tabmore/sales-pending/ticket-list";

    /**
     * These two print endpoints sit on a different fixed host from the preceding block, so moving
     * that block to another host does not move them.
     */
    static final String
            PRINT_ORDER = "http://gateapi.retail.example/OrdersMgr/orders/adapter/print-data";
    static final String
            PRINT_TICKET = "http://gateapi.retail.example/tabmore/sales-pending/ticket-print";

    //    --------------------------上传商米bi start--------------------------
    public static final String
            SUNMI_POSTTRADE_TEST = "http://test.webapi.engine.sunmi.com/software/postTrade";

    /**
     * Production counterpart of the test URL just above, and the store endpoint below repeats the
     * same test and production pairing. Nothing here chooses between test and production; that
     * choice rests with the caller.
     */
    public static final String
            SUNMI_POSTTRADE = "http://webapi.engine.sunmi.com/software/postTrade";


    public static final String
            SUNMI_POSTTRADE_STORE_TEST = "http://test.webapi.engine.sunmi.com/software/postStore";

    public static final String
            SUNMI_POSTTRADE_STORE = "http://webapi.engine.sunmi.com/software/postStore";
    //    --------------------------上传商米bi end--------------------------

    //    Handover start---------------------------------------------------------------
    public static final String
            HANDOVERDISPLAY = "http://mobiapi.retail.example/orders-mod/cashier-atwork/handover-list";

    /**
     * The handover list, detail, online and offline URLs share one fixed host and the orders-mod
     * path prefix. Each is a separate constant, so all four must be edited together if that prefix
     * changes.
     */
    public static final String
            HANDOVERDETAIL = "http://mobiapi.retail.example/orders-mod/cashier-atwork/handover-detail";
    public static final String
            HANDOVERONLINE = "http://mobiapi.retail.example/orders-mod/cashier-atwork/handover-online";
    public static final String
            HANDOVEROFFLINE = "http://mobiapi.retail.example/orders-mod/cashier-atwork/handover-offline";
    //    Handover end---------------------------------------------------------------

    //    Introduction start---------------------------------------------------------------
    public static final String
            INTRODUCTION = "http://cloud.fe.retail.example/cloud/5ae29f3d0d37897dd2442891/mobile/pad/isdz";
    //    Introduction end---------------------------------------------------------------
}
