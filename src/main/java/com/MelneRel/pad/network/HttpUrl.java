/*
 * Constant table of server endpoint addresses for the app's network calls. Relative routes are
 * joined to one of two hosts from AppConfig.BasePath. API_BASE, taken from webapi_host, prefixes
 * the versioned v0, v1 and v2 routes, and api_host prefixes the api/ routes. Reporting,
 * registration, membership and some sales endpoints are instead written as complete addresses on
 * separate hosts. Every field is public static final, so values are fixed when the class
 * initializes and callers read them directly.
 */
package com.MelneRel.pad.network;

import com.MelneRel.pad.common.AppConfig;

/**
 * Some entries are not complete requests on their own. The sales list and member-add addresses end
 * in an empty memberId= or phone= parameter, so the value has to be appended. The barcode address
 * holds the literal token [code] in its query, with method fixed to barcode.
 */
public class HttpUrl {

    /**
     * Base for the versioned mobile routes. It comes from webapi_host, which is a separate setting
     * from the api_host used by the api/ routes.
     */
    public static final String API_BASE = AppConfig.BasePath.webapi_host;
    /**
     * Login and the other api/ routes are built on api_host, not on API_BASE.
     */
    public static final String LOGIN = AppConfig.BasePath.api_host + "api/login";
    //微店电子称
    public static final String RESET = API_BASE + "v1/mobile/adapter";
    //    报表
    public static final String TRADE_REPORT = "https://api.retail-service.example/trading/trade-report/statement-summary";
    //    首页
    public static final String ACCOUNT = API_BASE + "v2/mobile/accounts/accountinfo";
    //获取操作员信息
    public static final String SALES_OPERATORS = API_BASE + "v1/mobile/sales/operators";
    //用户权限
    public static final String PERMISSIONS = API_BASE + "v0/mobile/my-permissions";
    //    获取会员信息
    public static final String GETSALEUSERINFO = API_BASE + "v1/mobile/member/getuserinfoforandroidsale";
    //打印接口
    public static final String SALEPRINT = AppConfig.BasePath.api_host + "api/saleprint";
    /*****************************************************************************************************************/
    /***********************************************商品部分***********************************************************/
    /*****************************************************************************************************************/
//    商品
    public static final String GOODS = AppConfig.BasePath.api_host + "api/goods";
    //    小类
    public static final String GOODS_CLASS_MIN = API_BASE + "v0/goods/class/minclass/create";
    //   v2商品
    public static final String GOODS_v2 = API_BASE + "v1/mobile/goods";
    //    v2商品详情
    public static final String GOODS_INFO = API_BASE + "v1/mobile/goods/goodsadd";
    //    条形码查找  需要传method:barcode    code:扫描结果
    public static final String BARCODE = AppConfig.BasePath.api_host + "api/common?code=[code]&method=barcode";

    /*****************************************************************************************************************/
    /***********************************************用户部分***********************************************************/
    /*****************************************************************************************************************/
    //    编辑商品分类
    public static final String EDITGOODSCATEGORY = API_BASE + "v1/mobile/goods/editcategory";
    //    获取用户
    public static final String USER = AppConfig.BasePath.api_host + "api/user";
    //    用户编辑
    public static final String USEREDIT = AppConfig.BasePath.api_host + "api/useredit";
    //    用户新增
    public static final String SALEADD = API_BASE + "v1/mobile/member/saleadduser";
    //获取消费记录V2
    public static final String NEW_SALES_LISR = API_BASE + "v1/mobile/sales/list?memberId=";
    //报表
    public static final String QUERY_REPORT = "https://api.retail-service.example/orders-mod/order-report/metrics-brief";
    //    判断会员资质信息。
    public static final String APPAUC = "https://api.retail-service.example/accexpert/appauc/got-cert?dom=0";
    //    会员短信开关状态
    public static final String MEMBER_SMS = API_BASE + "/v0/sms/auto_select";
    /*    新增会员*/
    public static final String SALES_MEMBER = "https://api.retail-service.example/OrdersMgr/sales/member/mem-add?phone=";
    /*    注册时获取验证码*/
    public static final String REG_CAPCODE = "https://gate.retail-service.example/gatentry/apipub/reg/mob/capcode";
    /*    获取短信验证码*/
    public static final String REG_SMSCODE = "https://gate.retail-service.example/gatentry/apipub/reg/mob/smscode";
    /*    注册*/
    public static final String REG_UNIREG = "https://gate.retail-service.example/gatentry/apipub/reg/mob/unireg";
    /*     次卡验证 */
    public static final String SALES_TIME_CARD = "https://api.retail-service.example/OrdersMgr/orders/equity/timecard";
    /*默认折扣*/
    public static final String SALES_DISCOUNT_CREATE = API_BASE + "v0/sales/settings/preset_discounts/create";
    /*开启短信功能*/
    public static final String MEMBER_SMS_OPEN = API_BASE + "/v0/sms/auto_select/update";
    /*关闭短信功能*/
    public static final String MEMBER_SMS_CLOSE = API_BASE + "/v0/sms/auto_select/destroy";
    /* 减免员工密码验证 */
    public static final String SALES_VERFPW = "https://api.retail-service.example/OrdersMgr/orders/equity/verfpw";
    /*促销查询接口*/
    public static final String SALES_PROMOTIONS = API_BASE + "v1/mobile/sales/promotions/available-promotions";
    /*发送营销短信*/
    public static final String SEND_BILL_MEMBER = "https://cashier.pos-service.example/gateapi/OrdersMgr/sales/member/mem-append";

}
