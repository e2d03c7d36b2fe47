/*
 * Wraps each POS back-end call in one static helper that builds an OkGo GET, POST or PUT request,
 * tags it with the caller's tag, and hands the parsed reply to the given callback asynchronously.
 * Request bodies come from a bean or map serialized to JSON with GsonUtils, and query values go
 * through params or are joined into the URL. Every method except postStore attaches
 * Session.getHeaders(), so the session must be set up before these calls. The class keeps no state
 * of its own; it shares only the OkGo singleton, the Session headers and, in postStore,
 * AppRunCache's user data. Several read calls set a cache key with FIRST_CACHE_THEN_REQUEST, and
 * their callbacks can run once for the stored copy and again for the network reply.
 */
package com.MelneRel.pad.newnetwork;

import com.MelneRel.pad.common.AppRunCache;
import com.MelneRel.pad.main.goods.model.GoodsPrintBatchBean;
import com.MelneRel.pad.main.goods.model.GoodsPrintBean;
import com.MelneRel.pad.main.goods.model.GoodsSkuBean;
import com.MelneRel.pad.main.login.model.EquipmentBean;
import com.MelneRel.pad.main.login.model.IntrodModelRespon;
import com.MelneRel.pad.main.login.model.OnMallVersionBean;
import com.MelneRel.pad.main.login.model.ResponSuccess;
import com.MelneRel.pad.main.login.model.SunmiBean;
import com.MelneRel.pad.main.member.model.BaseResponR;
import com.MelneRel.pad.main.member.model.BooleanResultBean;
import com.MelneRel.pad.main.member.model.IntroducerBean;
import com.MelneRel.pad.main.member.model.MemberDetailBean;
import com.MelneRel.pad.main.member.model.MemberInfoBean;
import com.MelneRel.pad.main.member.model.MemberTimeCardBean;
import com.MelneRel.pad.main.member.model.PaymentBean;
import com.MelneRel.pad.main.member.model.RechargePostBean;
import com.MelneRel.pad.main.member.model.RepayStatus;
import com.MelneRel.pad.main.member.model.StoreList;
import com.MelneRel.pad.main.member.model.StoreSummary;
import com.MelneRel.pad.main.member.model.TempTimeCardBean;
import com.MelneRel.pad.main.mine.model.HandoverBean;
import com.MelneRel.pad.main.mine.model.HandoverDisplayBean;
import com.MelneRel.pad.main.mine.model.HandoverOfflineBean;
import com.MelneRel.pad.main.mine.model.HandoverOnlineBean;
import com.MelneRel.pad.main.mine.model.HandoverPostBean;
import com.MelneRel.pad.main.mine.model.SalesConfigModel;
import com.MelneRel.pad.main.query.model.QueryDetail;
import com.MelneRel.pad.main.query.model.QueryListPost;
import com.MelneRel.pad.main.query.model.QueryListResp;
import com.MelneRel.pad.main.query.model.RefundPost;
import com.MelneRel.pad.main.sales.model.BasicPay;
import com.MelneRel.pad.main.sales.model.BasicPayBean;
import com.MelneRel.pad.main.sales.model.BasicPayResp;
import com.MelneRel.pad.main.sales.model.Coupon;
import com.MelneRel.pad.main.sales.model.GroupPay;
import com.MelneRel.pad.main.sales.model.OperatorBean;
import com.MelneRel.pad.main.sales.model.PaymentType;
import com.MelneRel.pad.main.sales.model.Point;
import com.MelneRel.pad.main.sales.model.RefreshGoodsPost;
import com.MelneRel.pad.main.sales.model.RefreshGoodsResp;
import com.MelneRel.pad.main.sales.model.RequestPayBean;
import com.MelneRel.pad.main.sales.model.Round;
import com.MelneRel.pad.main.sales.model.SaleNoBean;
import com.MelneRel.pad.main.sales.model.SalesBean;
import com.MelneRel.pad.main.sales.model.SalesCategoryBean;
import com.MelneRel.pad.main.sales.model.SalesDiscountBean;
import com.MelneRel.pad.main.sales.model.SalesGoods;
import com.MelneRel.pad.main.sales.model.SalesGoodsResp;
import com.MelneRel.pad.main.sales.model.SalesPromotionsBean;
import com.MelneRel.pad.main.sales.model.SalesRecordPost;
import com.MelneRel.pad.main.sales.model.SalesRecordResp;
import com.MelneRel.pad.main.sales.model.ScavengRespBean;
import com.MelneRel.pad.main.ticket.model.TicketAdd;
import com.MelneRel.pad.main.ticket.model.TicketList;
import com.MelneRel.pad.main.ticket.model.TicketListPost;
import com.MelneRel.pad.network.Session;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.networkapi.ApiRespCallBack;
import com.MelneRel.pad.utils.GsonUtils;
import com.MelneRel.pad.utils.StringFormatUtils;
import com.example.lpc.bluetoothsdk.PrintData;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.util.List;
import java.util.Map;

//各种请求方式
public class OkGoNewUtils {
    //取消网络请求
    public static void cancel(Object tag) {
        // Cancels, through the OkGo singleton, every queued or running request built with the same
        // tag object. Every method in this class tags its request with its tag argument, so
        // passing one object to a group of calls lets a single cancel stop them all. Requests with
        // other tags are left running.
        OkGo.getInstance().cancelTag(tag);
    }
    //POS获取商品信息
    public static void getGoodsQuery(Object tag, Map<String, Object> paramsMap, final RespCallBack<List<SalesBean>> callBack){
        // Posts the query map as JSON and caches the result under a key built from the map's
        // categoryId entry. A map without categoryId gives the key getGoodsQuery_null, which all
        // such calls share. Because of FIRST_CACHE_THEN_REQUEST, the callback may first get the
        // stored list and then the fresh one.
        OkGo.<List<SalesBean>>post(HttpUrl.GOODS_QUERY)
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(paramsMap))
                .cacheKey("getGoodsQuery_"+paramsMap.get("categoryId"))
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(callBack);
    }
//POS获取商品信息
    public static void scanGoodsQuery(Object tag, Map<String, Object> paramsMap, final RespCallBack<List<SalesBean>> callBack){
        // Uses the same endpoint and body as getGoodsQuery, but keys the cache on the keyword
        // entry. Both methods use the getGoodsQuery_ prefix, so a keyword equal to a category id,
        // say 12, reads and writes the same entry, getGoodsQuery_12.
        OkGo.<List<SalesBean>>post(HttpUrl.GOODS_QUERY)
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(paramsMap))
                .cacheKey("getGoodsQuery_"+paramsMap.get("keyword"))
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(callBack);
    }
    //获取商品规格
    public static void getGoodsSkus(Object tag, int goodsId, final RespCallBack<List<GoodsSkuBean>> callBack){
        // goodsId goes as a query parameter and also forms the cache key. For example, goodsId 305
        // is cached under getGoodsSkus_305, so each goods item keeps its own cached spec list
        // while a fresh copy is fetched.
        OkGo.<List<GoodsSkuBean>>get(HttpUrl.GOODS_QUERY_SKUS)
                .tag(tag)
                .headers(Session.getHeaders())
                .params("goodsId", goodsId)
                .cacheKey("getGoodsSkus_"+goodsId)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(callBack);
    }
    //商品批发折扣查询
    public static void getSalesBatchDiscounts(Object tag, Map<String, Object> paramsMap, final RespCallBack<List<SalesDiscountBean>> callBack){
        // No cache key or mode is set, so each call takes its discounts only from the network. The
        // whole map becomes the JSON body.
        OkGo.<List<SalesDiscountBean>>post(HttpUrl.SALES_BATCH_DISCOUNTS)
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(paramsMap))
                .execute(callBack);
    }
    //获取商品营销信息
    public static void getSalesPromotions(Object tag, String memberId, double fee, double quantity, final RespCallBack<SalesPromotionsBean> callBack){
        // A null memberId is sent as the string 0, so the request always carries a memberId
        // parameter. fee and quantity are sent as doubles in the query string.
        OkGo.<SalesPromotionsBean>get(HttpUrl.SALES_PROMOTIONS)
                .tag(tag)
                .headers(Session.getHeaders())
                .params("memberId", memberId == null ? "0" : memberId)
                .params("fee", fee)
                .params("quantity", quantity)
                .execute(callBack);
    }
    //商品优惠后取整结算获取抹掉金额
    public static void getSalesRoundMoney(Object tag, double input, final RespCallBack<Double> callBack){
        // Sends the amount as the input query parameter. The callback is typed to a bare Double
        // rather than an ApiResp wrapper, so the endpoint must reply with a plain number.
        OkGo.<Double>get(HttpUrl.SALES_ROUND_MONEY)
                .tag(tag)
                .headers(Session.getHeaders())
                .params("input", input)
                .execute(callBack);
    }
    //结算人员
    public static void getSalesOperators(Object tag, final RespCallBack<List<OperatorBean>> callBack){
        // There are no parameters, so one fixed cache key serves every call. The operator list
        // comes from the cache first when one is stored, then from the network.
        OkGo.<List<OperatorBean>>get(HttpUrl.SALES_OPERATORS)
                .tag(tag)
                .headers(Session.getHeaders())
                .cacheKey("getSalesOperators")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(callBack);
    }
    //POS端下单支付
    public static void salesBasicPay(Object tag, BasicPayBean bean, final RespCallBack<BasicPayBean> callback) {
        // Posts the whole BasicPayBean as JSON, and the reply is parsed into the same bean type.
        // No cache is set, so a repeated call submits the payment again.
        OkGo.<BasicPayBean>post(HttpUrl.SALES_BASIC_PAY)
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(bean))
                .execute(callback);
    }
    /**
     * 统一下单
     * @param paymentBean
     */
    public static void postPayment(Object tag, PaymentBean paymentBean, final RespCallBack<ScavengRespBean> callback) {
        // The headers are set after upJson here. Each setting goes to the same request builder, so
        // this order of chained calls does not change what is sent.
        OkGo.<ScavengRespBean>post(HttpUrl.PAYMENT_UNIFIED)
                .tag(tag)
                .upJson(GsonUtils.toJson(paymentBean))
                .headers(Session.getHeaders())
                .execute(callback);
    }
    /**
     * 查询订单
     * @param orderNo
     */
    public static void orderQuery(Object tag, String orderNo, final RespCallBack<ScavengRespBean> callback) {
        // orderNo is sent as a query parameter and nothing is cached, so each repeated query
        // reaches the server. The reply is parsed into ScavengRespBean, the same type postPayment
        // and orderNative return.
        OkGo.<ScavengRespBean>get(HttpUrl.PAYMENT_ORDERQUERY)
                .tag(tag)
                .params("orderNo", orderNo)
                .headers(Session.getHeaders())
                .execute(callback);
    }
    /**
     * 扫码付款
     * @param paymentBean
     */
    public static void orderNative(Object tag, PaymentBean paymentBean, final RespCallBack<ScavengRespBean> callback) {
        // Takes the same PaymentBean body and ScavengRespBean result as postPayment, but posts to
        // the PAYMENT_NATIVE endpoint.
        OkGo.<ScavengRespBean>post(HttpUrl.PAYMENT_NATIVE)
                .tag(tag)
                .upJson(GsonUtils.toJson(paymentBean))
                .headers(Session.getHeaders())
                .execute(callback);
    }

    /**
     * 获取充值流水号
     * @param callback
     */
    public static void getRechargeFlowId(Object tag, final RespCallBack<SaleNoBean> callback) {
        // A GET with no parameters and no cache, so the flow number always comes from the current
        // server reply and never from an earlier call.
        OkGo.<SaleNoBean>get(HttpUrl.RECHARGE_FLOW_ID)
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }
    /**
     * 获取支付方式
     * @param callback
     */
    public static void getPayment2(Object tag, final RespCallBack<List<PaymentType>> callback) {
        // Parses a bare List of PaymentType, unlike getPaymentType below, which expects the list
        // wrapped in ApiResp. The two endpoints therefore need different reply shapes.
        OkGo.<List<PaymentType>>get(HttpUrl.RECHARGE_PAY_TYPE)
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }
    //POS端余额充值直接充值接口
    public static void fillRechargeStoredAmount(Object tag, RechargePostBean bean, final RespCallBack<Object> callback) {
        // The callback is typed to Object, so the reply is not mapped to a model. Compare
        // rechargeStoredAmount, which posts the same bean type but parses a BooleanResultBean.
        OkGo.<Object>post(HttpUrl.FILL_STORED_AMOUNT_RECHARGE)
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(bean))
                .execute(callback);
    }
    //POS端余额充值先扫码在充值接口
    public static void rechargeStoredAmount(Object tag, RechargePostBean bean, final RespCallBack<BooleanResultBean> callback) {
        // Takes the same RechargePostBean body as fillRechargeStoredAmount, but posts to
        // STORED_AMOUNT_RECHARGE and parses the reply into BooleanResultBean.
        OkGo.<BooleanResultBean>post(HttpUrl.STORED_AMOUNT_RECHARGE)
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(bean))
                .execute(callback);
    }
    //POS端计时计次直接充值接口
    public static void fillRechargeTimeCard(Object tag, RechargePostBean bean, final RespCallBack<Object> callback) {
        // Time-card counterpart of fillRechargeStoredAmount: the same body type and an
        // Object-typed result, posted to FILL_TIME_CARD_RECHARGE.
        OkGo.<Object>post(HttpUrl.FILL_TIME_CARD_RECHARGE)
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(bean))
                .execute(callback);
    }//POS端计时计次充值接口
    /**
     * Posts the RechargePostBean as JSON and parses a BooleanResultBean, the time-card match for
     * rechargeStoredAmount. It differs from fillRechargeTimeCard only in its endpoint and typed
     * result.
     */
    public static void rechargeTimeCard(Object tag, RechargePostBean bean, final RespCallBack<BooleanResultBean> callback) {
        OkGo.<BooleanResultBean>post(HttpUrl.TIME_CARD_RECHARGE)
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(bean))
                .execute(callback);
    }
//POS端计时计次直接追加充值接口
    public static void fillAddRechargeTimeCard(Object tag, RechargePostBean bean, final RespCallBack<Object> callback) {
        // Posts the same RechargePostBean shape to the add-recharge endpoint, and leaves the
        // result untyped as Object.
        OkGo.<Object>post(HttpUrl.FILL_TIME_CARD_ADD_RECHARGE)
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(bean))
                .execute(callback);
    }//POS端计时计次追加充值接口
    /**
     * Pairs with fillAddRechargeTimeCard the way rechargeTimeCard pairs with fillRechargeTimeCard:
     * the same bean, with a BooleanResultBean result.
     */
    public static void addRechargeTimeCard(Object tag, RechargePostBean bean, final RespCallBack<BooleanResultBean> callback) {
        OkGo.<BooleanResultBean>post(HttpUrl.TIME_CARD_ADD_RECHARGE)
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(bean))
                .execute(callback);
    }//POS端获取会员计时卡列表
    /**
     * Joins memberId straight onto the TIME_CARD_LIST constant, so the id becomes part of the URL
     * path. With memberId 88 the URL is TIME_CARD_LIST followed by 88, and a null id is joined as
     * the text null.
     */
    public static void getTimeCardList(Object tag, String memberId, final RespCallBack<List<MemberTimeCardBean>> callback) {
        OkGo.<List<MemberTimeCardBean>>get(HttpUrl.TIME_CARD_LIST + memberId)
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }
    //POS端计时卡临时列表
    public static void getTempTimeCardList(Object tag, final RespCallBack<List<TempTimeCardBean>> callback) {
        // Has no member filter and no cache, so the list is fetched from the server on every call.
        OkGo.<List<TempTimeCardBean>>get(HttpUrl.TEMP_TIME_CARD_LIST)
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }
    //获取商品分类
    public static void getGoodsCategory(Object tag, final RespCallBack<List<SalesCategoryBean>> callBack){
        // Uses one fixed cache key, since the request has no parameters. The stored category list
        // can reach the callback before the network reply, which then comes through a second
        // callback.
        OkGo.<List<SalesCategoryBean>>get(HttpUrl.GOODS_CATEGORY)
                .tag(tag)
                .headers(Session.getHeaders())
                .cacheKey("getGoodsCategory")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(callBack);
    }
    //判断是否为商米设备
    public static void issunmi(Object tag, final RespCallBack<ResponSuccess> callBack){
        // Sends no parameters, so the reply depends only on the endpoint and the session headers.
        OkGo.<ResponSuccess>get(HttpUrl.IS_SUNMI)
                .headers(Session.getHeaders())
                .tag(tag)
                .execute(callBack);
    }
    //激活商米设备
    public static void postSN(Object tag, EquipmentBean model, final RespCallBack<ResponSuccess> callBack){
        // Serializes the EquipmentBean as the JSON body, and parses the reply into ResponSuccess,
        // as issunmi does.
        OkGo.<ResponSuccess>post(HttpUrl.POST_SN)
                .headers(Session.getHeaders())
                .tag(tag)
                .upJson(GsonUtils.toJson( model))
                .execute(callBack);
    }
    public static void getInroduction(Object tag, final RespCallBack<IntrodModelRespon> callBack){

        // Uses a fixed absolute URL instead of an HttpUrl constant, so changing the hosts in
        // HttpUrl does not move this request. Only headers and the tag are set.
        OkGo.<IntrodModelRespon>get("http://cloud.fe.pos-service.example/cloud/5ae29f3d0d37897dd2442891/mobile/pad/isdz")
                .headers(Session.getHeaders())
                .tag(tag)
                .execute(callBack);
    }

    //POS添加为会员
    public static void addMember(Object tag, MemberInfoBean memberInfoBean, final RespCallBack<BaseResponR> callback) {
        // Posts the member as JSON and parses a BaseResponR. No cache is used, so each retry sends
        // a new add request.
        OkGo.<BaseResponR>post(HttpUrl.MEMBER_ADD)
                .tag(tag)
                .upJson(GsonUtils.toJson(memberInfoBean))
                .headers(Session.getHeaders())
                .execute(callback);
    }
    //POS获取介绍人
    public static void getIntroducer(Object tag, String query, final RespCallBack<List<IntroducerBean>> callBack){
        // Sends the search text as the query parameter with no cache, so each lookup reaches the
        // server.
        OkGo.<List<IntroducerBean>>get(HttpUrl.MEMBERBUSINESS_USERTIP)
                .headers(Session.getHeaders())
                .tag(tag)
                .params("query", query)
                .execute(callBack);
    }
    //获取菜单图片
    public static void getMenuPic(Object tag, final RespCallBack<ApiResp<List<String>>> callBack){
        // The callback's type argument is ApiResp<List<String>>, so the reply is parsed with the
        // ApiResp wrapper rather than as a bare list.
        OkGo.<ApiResp<List<String>>>get(HttpUrl.GETMENUPIC)
                .headers(Session.getHeaders())
                .tag(tag)
                .execute(callBack);
    }
    //上传菜单图片
    public static void uploadMenuPic(Object tag, Map<String, Object> map, final RespCallBack<ApiResp<Boolean>> callBack){
        // Posts the map as JSON, and the reply is an ApiResp carrying a Boolean.
        OkGo.<ApiResp<Boolean>>post(HttpUrl.UPLOADMENUPIC)
                .headers(Session.getHeaders())
                .tag(tag)
                .upJson(GsonUtils.toJson(map))
                .execute(callBack);
    }
    //注册商米设备
    public static void postStore(Object tag, Map<String, Object> obj, final RespCallBack<SunmiBean> callback) {
        // Chooses the host from the account id in AppRunCache's user data. One fixed id selects
        // the first address and any other id selects the second, and both use the same postStore
        // path.
        String url;
        // If getUserCacheData returns null, the getAccId call throws a NullPointerException before
        // any request is built, so user data must already be cached when this runs.
        if(AppRunCache.getUserCacheData().getAccId() == 642441){
            url = "http://test.webapi.engine.sunmi.com/software/postStore";//注册商店信息
        }else {
            url = "http://webapi.engine.sunmi.com/software/postStore";//注册商店信息
        }

        // No Session headers are attached, unlike every other request in this class, so the
        // session values are not sent to this outside host. Only the tag and the JSON body are
        // set.
        OkGo.<SunmiBean>post(url)
                .tag(tag)
                .upJson(GsonUtils.toJson(obj))
                .execute(callback);
    }
    //获取商米partnerid
    public static void getpartnerid(Object tag, final ApiRespCallBack<ApiResp> callback) {
        // The callback is an ApiRespCallBack on the raw ApiResp type, so the payload is not mapped
        // to a specific model.
        OkGo.<ApiResp>get(HttpUrl.GET_SUNMI_PARTNERID)
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }
    //上报商米partnerid
    public static void reportPartner(Object tag, Map<String, Object> map, final ApiRespCallBack<ApiResp> callback) {
        // Posts the map as JSON, and like getpartnerid, takes a raw ApiResp as the reply.
        OkGo.<ApiResp>post(HttpUrl.POST_SUNMI_PARTNERID)
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(map))
                .execute(callback);
    }
    //交班详情
    public static void handoverDetail(Object tag, final RespCallBack<HandoverBean> callback) {
        // Like the other handover calls, uses a fixed absolute URL rather than an HttpUrl
        // constant. The detail is a plain GET carrying only the session headers.
        OkGo.<HandoverBean>get("http://mobiapi.pos-service.example/orders-mod/cashier-atwork/handover-detail")
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }
    //交班 线上
    public static void handoverOnline(Object tag, final RespCallBack<HandoverOnlineBean> callback) {
        // A PUT with no body, so the request carries nothing beyond the session headers. The reply
        // is parsed into HandoverOnlineBean.
        OkGo.<HandoverOnlineBean>put("http://mobiapi.pos-service.example/orders-mod/cashier-atwork/handover-online")
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }
    //交班 线下
    public static void handoverOffline(Object tag, final RespCallBack<HandoverOfflineBean> callback) {
        // The same body-less PUT as handoverOnline, sent to the offline path and parsed into
        // HandoverOfflineBean.
        OkGo.<HandoverOfflineBean>put("http://mobiapi.pos-service.example/orders-mod/cashier-atwork/handover-offline")
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }
    //交班 展示
    public static void handoverDisplay(Object tag, HandoverPostBean handoverPostBean, final RespCallBack<HandoverDisplayBean> callback) {
        // The only handover call with a body: the HandoverPostBean is posted as JSON to the list
        // path.
        OkGo.<HandoverDisplayBean>post("http://mobiapi.pos-service.example/orders-mod/cashier-atwork/handover-list")
                .tag(tag)
                .upJson(GsonUtils.toJson(handoverPostBean))
                .headers(Session.getHeaders())
                .execute(callback);
    }
    /**
     * 条形码批量新增
     */
    public static void addBarcode(Object tag, Object object, final RespCallBack<ApiResp<Boolean>> callback){
        // A PUT whose JSON body comes from any object the caller passes, so the body's shape is
        // set entirely by that object's fields.
        OkGo.<ApiResp<Boolean>>put(HttpUrl.BULKBARCODE)
                .tag(tag)
                .upJson(GsonUtils.toJson(object))
                .headers(Session.getHeaders())
                .execute(callback);
    }
    //获取条码配置
    public static void getPrintInfo(Object tag, Object object, final RespCallBack<ApiResp<GoodsPrintBean>> callback){
        // Takes an untyped object as the JSON body, and the barcode configuration comes back
        // wrapped in ApiResp.
        OkGo.<ApiResp<GoodsPrintBean>>post(HttpUrl.PRINTINFO)
                .tag(tag)
                .upJson(GsonUtils.toJson(object))
                .headers(Session.getHeaders())
                .execute(callback);
    }
    //根据商品列表获取商品批次信息
    public static void getGoodsBatchList(Object tag, Object object, final RespCallBack<ApiResp<GoodsPrintBatchBean>> callback){
        // Follows the same untyped-body pattern as getPrintInfo, and parses GoodsPrintBatchBean
        // inside ApiResp.
        OkGo.<ApiResp<GoodsPrintBatchBean>>post(HttpUrl.GOODSBATCHLIST)
                .tag(tag)
                .upJson(GsonUtils.toJson(object))
                .headers(Session.getHeaders())
                .execute(callback);
    }
    //获取商城版本
    public static void getonMallversion(Object tag, final RespCallBack<ApiResp<OnMallVersionBean>> callback){
        // Has no parameters and no cache, so the version is read from the network on each call.
        OkGo.<ApiResp<OnMallVersionBean>>get(HttpUrl.ONMALL_VERSION)
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }
    /**
     * 获取支付类型
     * @param tag
     * @param callback
     */
    public static void getPaymentType(Object tag, RequestPayBean payMentBean, ApiRespCallBack<ApiResp<List<PaymentType>>> callback){
        // The amount is passed through StringFormatUtils.ItemOut and cut to a long before sending.
        // isComposite is sent as 1 when true and 0 when false, and memberId is copied from the
        // bean. payMentBean must be non-null, because its getters run while the request is built.
        OkGo.<ApiResp<List<PaymentType>>>get("http://mobiapi.pos-service.example/OrdersMgr/orders.retail/pay/cashier-types")
                .tag(tag)
                .params("amounts", StringFormatUtils.ItemOut(payMentBean.getAmount()).longValue())
                .params("isComposite",payMentBean.isComposite()?1:0)
                .params("memberId",payMentBean.getMemberId())
                .headers(Session.getHeaders())
                .execute(callback);
    }
    /**
     * POS端点单录单接口
     * @param tag
     * @param bean
     * @param callback
     */
    public static void recordOrder(Object tag, SalesRecordPost bean, ApiRespCallBack<ApiResp<SalesRecordResp>> callback) {
        // Posts the SalesRecordPost as JSON with no cache, so a repeated call submits the order
        // again.
        OkGo.<ApiResp<SalesRecordResp>>post("http://mobiapi.pos-service.example/OrdersMgr/orders.retail/record")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(bean))
                .execute(callback);
    }
    /**
     * POS端现金支付接口
     * @param tag
     * @param bean
     * @param callback
     */
    public static void createPay(Object tag, BasicPay bean, ApiRespCallBack<ApiResp<BasicPayResp>> callback) {
        // Posts BasicPay to the pay/create path. createGroupPay posts to the same path with a
        // GroupPay body, so the server tells the two apart only by the body.
        OkGo.<ApiResp<BasicPayResp>>post("http://mobiapi.pos-service.example/OrdersMgr/orders.retail/pay/create")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(bean))
                .execute(callback);
    }
    //混合支付
    public static void createGroupPay(Object tag, GroupPay bean, ApiRespCallBack<ApiResp<BasicPayResp>> callback) {
        // Has the same URL and ApiResp<BasicPayResp> result type as createPay; only the serialized
        // body class differs.
        OkGo.<ApiResp<BasicPayResp>>post("http://mobiapi.pos-service.example/OrdersMgr/orders.retail/pay/create")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(bean))
                .execute(callback);
    }
    /**
     * 刷新商品库存信息
     */
    public static void refreshGoods(Object tag, RefreshGoodsPost bean, ApiRespCallBack<ApiResp<RefreshGoodsResp>> callback) {
        // Posts the RefreshGoodsPost as JSON and parses RefreshGoodsResp inside ApiResp, with no
        // cache, so stock figures are always fetched fresh.
        OkGo.<ApiResp<RefreshGoodsResp>>post("http://mobiapi.pos-service.example/OrdersMgr/sales/goods/refresh")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(bean))
                .execute(callback);
    }
    //新增pos挂单
    public static void ticketAdd(Object tag, TicketAdd bean, final RespCallBack<ApiResp> callback) {
        // The pending-ticket calls share one fixed base path. The new, set and drop calls are
        // POSTs with a JSON body; the list and latest calls are GETs.
        OkGo.<ApiResp>post("http://mobiapi.pos-service.example/tabmore/sales-pending/ticket-new")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(bean))
                .execute(callback);
    }
    //获取pos挂单列表
    public static void getTicketList(Object tag, TicketListPost bean, final RespCallBack<ApiResp<TicketList>> callback) {
        // Only pageIndex and pageSize are read from the TicketListPost and sent as query
        // parameters; nothing else from the bean is sent.
        OkGo.<ApiResp<TicketList>>get("http://mobiapi.pos-service.example/tabmore/sales-pending/ticket-list")
                .tag(tag)
                .headers(Session.getHeaders())
                .params("pageIndex", bean.getPageIndex())
                .params("pageSize", bean.getPageSize())
                .execute(callback);
    }
    //删除挂单
    public static void ticketDelete(Object tag, Map<String, String> bean, final RespCallBack<ApiResp> callback) {
        // Posts the string map as the JSON body to the drop path, and the reply is a raw ApiResp.
        OkGo.<ApiResp>post("http://mobiapi.pos-service.example/tabmore/sales-pending/ticket-drop")
                .tag(tag)
                .upJson(GsonUtils.toJson(bean))
                .headers(Session.getHeaders())
                .execute(callback);
    }
    //POS端单号更新挂单
    public static void ticketUpdate(Object tag, TicketAdd bean, final RespCallBack<ApiResp> callback) {
        // Takes the same TicketAdd body type as ticketAdd, but posts it to the set path instead of
        // ticket-new.
        OkGo.<ApiResp>post("http://mobiapi.pos-service.example/tabmore/sales-pending/ticket-set")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(bean))
                .execute(callback);
    }
    //POS端获取未推送单号
    public static void ticketLatest(Object tag, final RespCallBack<ApiResp> callback) {
        // A GET with no parameters on the latest path, returning a raw ApiResp.
        OkGo.<ApiResp>get("http://mobiapi.pos-service.example/tabmore/sales-pending/ticket-latest")
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }

    //POS端获取销售单列表
    public static void getQueryList(Object tag, QueryListPost bean, final ApiRespCallBack<ApiResp<QueryListResp>> callback) {
        // The cache key is fixed and does not include the posted filter, so every call reads and
        // overwrites one shared cached list whatever its QueryListPost holds. The callback can run
        // for that cached copy and again for the network reply.
        OkGo.<ApiResp<QueryListResp>>post("http://mobiapi.pos-service.example/OrdersMgr/orders.retail/list")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(bean))
                .cacheKey("getQueryList")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(callback);
    }
    //POS端获取销售单详情
    public static void getQueryDetail(Object tag, String orderNo, final ApiRespCallBack<ApiResp<QueryDetail>> callback) {
        // The cache key includes orderNo, so order A100 is cached under getQueryDetail_A100 and
        // each order's detail is stored separately.
        OkGo.<ApiResp<QueryDetail>>get("http://mobiapi.pos-service.example/OrdersMgr/orders.retail/detail")
                .tag(tag)
                .headers(Session.getHeaders())
                .params("orderNo",orderNo)
                .cacheKey("getQueryDetail_"+orderNo)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(callback);
    }

    //POS端获取会员信息
    public static void getMemberDetail(Object tag, String memberId, final ApiRespCallBack<ApiResp<MemberDetailBean>> callback) {
        // Each memberId gets its own cache entry, getMemberDetail_ followed by the id, and a null
        // id gives getMemberDetail_null. The stored detail may reach the callback before the fresh
        // one.
        OkGo.<ApiResp<MemberDetailBean>>get("http://mobiapi.pos-service.example/MemberSys/members/member-info")
                .tag(tag)
                .headers(Session.getHeaders())
                .params("memberId",memberId)
                .cacheKey("getMemberDetail_"+memberId)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(callback);
    }
    //POS获取会员未还信息情况
    public static void unpaidStat(Object tag, String memberId, final ApiRespCallBack<ApiResp<RepayStatus>> callback) {
        // memberId is joined into the query string rather than passed through params, and a null
        // id is joined as the text null.
        OkGo.<ApiResp<RepayStatus>>get("http://mobiapi.pos-service.example/OrdersMgr/orders/repay/unpaid-stat?memberId="+memberId)
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }
    //获取退款支付方式
    public static void getRefundPaymentType(Object tag, RequestPayBean payMentBean, ApiRespCallBack<ApiResp<List<PaymentType>>> callback){
        // Unlike getPaymentType, isComposite is always 0 and no memberId is sent. The amount goes
        // through the same ItemOut and longValue conversion.
        OkGo.<ApiResp<List<PaymentType>>>get("http://mobiapi.pos-service.example/OrdersMgr/orders/postsale/return-pay-types")
                .tag(tag)
                .params("amounts", StringFormatUtils.ItemOut(payMentBean.getAmount()).longValue())
                .params("isComposite",0)
                .headers(Session.getHeaders())
                .execute(callback);
    }
    //POS退款
    public static void refund(Object tag, RefundPost refundPost, final ApiRespCallBack<ApiResp> callback) {
        // Posts the RefundPost as the JSON body, and the reply is a raw ApiResp.
        OkGo.<ApiResp>post("http://mobiapi.pos-service.example/OrdersMgr/orders/postsale/refund")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(refundPost))
                .execute(callback);
    }
    //pos退款记录支付凭证
    public static void refundCode(Object tag, String orderNo, final ApiRespCallBack<ApiResp> callback) {
        // No JSON body is set; orderNo is given through params on a POST, so it is sent as a
        // request parameter rather than inside JSON.
        OkGo.<ApiResp>post("http://mobiapi.pos-service.example/OrdersMgr/orders/postsale/refund-code")
                .tag(tag)
                .headers(Session.getHeaders())
                .params("orderNo",orderNo)
                .execute(callback);
    }
    //POS端获取会储值会员余额信息
    public static void storeCurrent(Object tag, String memberId, final ApiRespCallBack<ApiResp<Long>> callback) {
        // The balance is parsed as a Long inside ApiResp, and no cache is used, so each call
        // returns the server's current value.
        OkGo.<ApiResp<Long>>get("http://mobiapi.pos-service.example/MemberSys/members/stored/current")
                .tag(tag)
                .headers(Session.getHeaders())
                .params("memberId",memberId)
                .execute(callback);
    }
    //获取储值会员属情基本信息
    public static void storeSummary(Object tag, String memberId, final ApiRespCallBack<ApiResp<StoreSummary>> callback) {
        // Sends memberId as a query parameter with no cache, and parses the summary into
        // StoreSummary.
        OkGo.<ApiResp<StoreSummary>>get("http://mobiapi.pos-service.example/MemberSys/members/stored/record-summay")
                .tag(tag)
                .headers(Session.getHeaders())
                .params("memberId",memberId)
                .execute(callback);
    }
    //POS端获取储值会员记录
    public static void storeList(Object tag, int pageIndex, int pageSize, String memberId, final ApiRespCallBack<ApiResp<StoreList>> callback) {
        // The caller drives paging: pageIndex and pageSize are sent as given, along with memberId,
        // and nothing here checks their range.
        OkGo.<ApiResp<StoreList>>get("http://mobiapi.pos-service.example/MemberSys/members/stored/record-his")
                .tag(tag)
                .params("memberId",memberId)
                .params("pageIndex",pageIndex)
                .params("pageSize",pageSize)
                .headers(Session.getHeaders())
                .execute(callback);
    }
    /**
     * fee is a boxed Long, unboxed with longValue while the request is built, so a null fee throws
     * a NullPointerException before anything is sent. The rounding result is parsed into Round.
     */
    public static void round(Object tag, Long fee, final ApiRespCallBack<ApiResp<Round>> callback) {
        OkGo.<ApiResp<Round>>get("http://mobiapi.pos-service.example/OrdersMgr/orders/equity/round")
                .tag(tag)
                .params("fee",fee.longValue())
                .headers(Session.getHeaders())
                .execute(callback);
    }
    /**
     * Posts the map as JSON, and the reply is a list of Coupon inside ApiResp.
     */
    public static void coupon(Object tag, Map<String, Object> map, final ApiRespCallBack<ApiResp<List<Coupon>>> callback) {
        OkGo.<ApiResp<List<Coupon>>>post("http://mobiapi.pos-service.example/OrdersMgr/orders/equity/coupons")
                .tag(tag)
                .upJson(GsonUtils.toJson(map))
                .headers(Session.getHeaders())
                .execute(callback);
    }
    /**
     * As in round, fee must be non-null because longValue is called on it. memberId is passed
     * unchanged, and the reply is parsed into Point.
     */
    public static void point(Object tag, String memberId, Long fee, final ApiRespCallBack<ApiResp<Point>> callback) {
        OkGo.<ApiResp<Point>>get("http://mobiapi.pos-service.example/OrdersMgr/orders/equity/points")
                .tag(tag)
                .params("memberId",memberId)
                .params("fee",fee.longValue())
                .headers(Session.getHeaders())
                .execute(callback);
    }
    //pos品类商品列表
    public static void salesGoods(Object tag, String categoryId, String memberId, int pageIndex, int pageSize, final ApiRespCallBack<ApiResp<SalesGoodsResp>> callback) {
        // Sends all four values as query parameters with no cache, unlike getGoodsQuery, so every
        // page comes from the network.
        OkGo.<ApiResp<SalesGoodsResp>>get("http://mobiapi.pos-service.example/OrdersMgr/sales/goods/list")
                .tag(tag)
                .params("categoryId",categoryId)
                .params("memberId",memberId)
                .params("pageIndex",pageIndex)
                .params("pageSize",pageSize)
                .headers(Session.getHeaders())
                .execute(callback);
    }
    //pos根据gid查询商品详情
    public static void salesGoodsDetail(Object tag, int value, String memberid, final ApiRespCallBack<ApiResp<SalesGoods>> callback) {
        // value is an int goods id. The argument is named memberid, but the parameter name sent is
        // memberId.
        OkGo.<ApiResp<SalesGoods>>get("http://mobiapi.pos-service.example/OrdersMgr/sales/goods/detail/gid")
                .tag(tag)
                .params("value",value)
                .params("memberId",memberid)
                .headers(Session.getHeaders())
                .execute(callback);
    }
    //根据条形码查询商品详情
    public static void salesScanDetail(Object tag, String value, String memberId, final ApiRespCallBack<ApiResp<SalesGoods>> callback) {
        // Uses the same value and memberId parameter names as the gid lookup, but here value is a
        // String barcode sent to the barcode path.
        OkGo.<ApiResp<SalesGoods>>get("http://mobiapi.pos-service.example/OrdersMgr/sales/goods/detail/barcode")
                .tag(tag)
                .params("memberId",memberId)
                .params("value",value)
                .headers(Session.getHeaders())
                .execute(callback);
    }
    //pos搜索商品
    public static void salesSearch(Object tag, String query, String memberId, final ApiRespCallBack<ApiResp<List<SalesGoods>>> callback) {
        // Sends the search text and memberId as parameters, and parses a list of SalesGoods inside
        // ApiResp.
        OkGo.<ApiResp<List<SalesGoods>>>get("http://mobiapi.pos-service.example/OrdersMgr/sales/goods/search")
                .tag(tag)
                .params("memberId",memberId)
                .params("query",query)
                .headers(Session.getHeaders())
                .execute(callback);
    }
    //pos主页面功能配置
    public static void functionConfig(Object tag, String config, final ApiRespCallBack<ApiResp<SalesConfigModel>> callback) {
        // configKey is joined into the URL rather than passed through params. A null config is
        // joined as the text null.
        OkGo.<ApiResp<SalesConfigModel>>get("http://mobiapi.pos-service.example/OrdersMgr/sales-cfg/common-config/get?configKey="+config)
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }
    //pos设置功能配置
    public static void setfunctionConfig(Object tag, int config,int version, final ApiRespCallBack<ApiResp<SalesConfigModel>> callback) {
        // Both ints are joined into the query string, so config 3 and version 2 give
        // configKey=3&version=2. The change is requested with a GET.
        OkGo.<ApiResp<SalesConfigModel>>get("http://mobiapi.pos-service.example/OrdersMgr/sales-cfg/common-config/enable-version?configKey="+config+"&version="+version)
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callback);
    }
    //获取打印订单信息
    public static void getPrintOrder(Object tag, Object object, final ApiRespCallBack<ApiResp<PrintData>> callback) {
        // Uses a different host from most calls here, and parses the reply into PrintData from the
        // bluetooth SDK package, wrapped in ApiResp. The body is any object, serialized as JSON.
        OkGo.<ApiResp<PrintData>>post("http://gateapi.pos-service.example/OrdersMgr/orders/adapter/print-data")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(object))
                .execute(callback);
    }
    //获取打印挂单信息
    public static void getPrintTicket(Object tag, Object object, final ApiRespCallBack<ApiResp<PrintData>> callback) {
        // Uses the same host and ApiResp<PrintData> result as getPrintOrder, posting the given
        // object as JSON to the ticket-print path.
        OkGo.<ApiResp<PrintData>>post("http://gateapi.pos-service.example/tabmore/sales-pending/ticket-print")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(object))
                .execute(callback);
    }
}
