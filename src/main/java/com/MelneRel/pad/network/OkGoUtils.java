/*
 * Builds and dispatches the app's HTTP calls through OkGo as one static helper per server
 * endpoint, with no state of its own. Every request method tags its request with the caller's tag
 * so that cancel can later abort it, and every one except getBitmap attaches Session.getHeaders().
 * Inputs travel as query or form parameters, or as a JSON body serialized by GsonUtils. Parsing
 * and result handling are left entirely to the callback passed in, whose generic type decides what
 * the body is converted into. Two product lookups read OkGo's cache before the network.
 */
package com.MelneRel.pad.network;

import android.graphics.Bitmap;

import com.MelneRel.pad.main.login.model.CapCodeResp;
import com.MelneRel.pad.main.login.model.SmsCodeResp;
import com.MelneRel.pad.main.member.model.MemberDetailBean;
import com.MelneRel.pad.main.member.model.MemberSms;
import com.MelneRel.pad.main.query.model.QueryReport;
import com.MelneRel.pad.main.query.model.TradeReport;
import com.MelneRel.pad.main.sales.model.FilterCommonBean;
import com.MelneRel.pad.main.sales.model.OperatorBean;
import com.MelneRel.pad.main.sales.model.SalesMemberSuccessBean;
import com.MelneRel.pad.main.sales.model.SalesPromotionsBean;
import com.MelneRel.pad.main.sales.model.SalesRecordRespBean;
import com.MelneRel.pad.main.sales.model.TimeCard;
import com.MelneRel.pad.main.sales.model.VerfpwApiResp;
import com.MelneRel.pad.networkapi.ApiResp;
import com.MelneRel.pad.networkapi.ApiRespCallBack;
import com.MelneRel.pad.newnetwork.RespCallBack;
import com.MelneRel.pad.utils.GsonUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.BitmapCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求管理类
 */
@SuppressWarnings("rawtypes")
public class OkGoUtils {

    /**
     * Aborts every pending request registered under this tag, so passing the same tag to the
     * helpers below lets a caller drop all its calls at once.
     */
    public static void cancel(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }


    /**
     * GET with no parameters; the explicit type argument only tells OkGo which converted type the
     * callback will receive.
     */
    public static void permissions(Object tag, ApiRespCallBack<ApiResp<List<String>>> callBack) {
        OkGo.<ApiResp<List<String>>>get(HttpUrl.PERMISSIONS)
                .tag(tag).headers(Session.getHeaders())
                .execute(callBack);

    }

    /**
     * 登录接口
     *
     * @param UserName 用户名
     * @param UserPwd  密码
     */
    public static void login(Object tag, String UserName, String UserPwd, RespBeanCallBack callBack) {
        // Credentials go as form fields in the POST body; VerifyCode is sent as an empty string,
        // and deviceId is the Android ID from DeviceUtils.
        OkGo.post(HttpUrl.LOGIN).tag(tag)
                .headers(Session.getHeaders())
                .params("UserName", UserName)
                .params("UserPwd", UserPwd)
                .params("VerifyCode", "")
                .params("deviceId", DeviceUtils.getAndroidID())
                .execute(callBack);
    }

    /**
     * 获取验证码短信
     *
     * @param phone 手机号
     */
    public static void getVerifyCode(Object tag, String phone, RespBeanCallBack callBack) {
        // The path is RESET plus "/getvercode", and for a GET the phone parameter ends up in the
        // query string.
        OkGo.get(HttpUrl.RESET + "/" + "getvercode").tag(tag)
                .headers(Session.getHeaders())
                .params("phone", phone)
                .execute(callBack);
    }

    /**
     * 验证验证码
     *
     * @param phone   手机号
     * @param regcode 验证码
     */
    public static void verification(Object tag, String phone, String regcode, RespBeanCallBack callBack) {
        // Same path scheme as getVerifyCode; the phone and code are both sent as query parameters.
        OkGo.get(HttpUrl.RESET + "/" + "verifycode").tag(tag)
                .headers(Session.getHeaders())
                .params("phone", phone)
                .params("regcode", regcode)
                .execute(callBack);
    }

    /**
     * 重置密码
     *
     * @param PhoneNum 手机号
     * @param Pwd      登录密码
     * @param Code     验证码
     */
    public static void resetPwd(Object tag, String PhoneNum, String Pwd, String Code, RespBeanCallBack callBack) {
        // Unlike the two reset steps above, this one is a POST, so the three fields travel as a
        // form body.
        OkGo.post(HttpUrl.RESET + "/" + "resetpwd").tag(tag)
                .headers(Session.getHeaders())
                .params("PhoneNum", PhoneNum)
                .params("Pwd", Pwd)
                .params("Code", Code)
                .execute(callBack);
    }

    /**
     * 获取用户信息
     */
    public static void shopInfo(Object tag, RespBeanCallBack callBack) {
        // Plain authenticated GET; the account is identified only by the session headers.
        OkGo.get(HttpUrl.ACCOUNT).tag(tag)
                .headers(Session.getHeaders())
                .execute(callBack);
    }


    /**
     * 获取注册图形验证码
     */
    public static void getRegCapCode(Object tag, RespCallBack<ApiResp<CapCodeResp>> callBack) {
        // The full URL is written here rather than taken from HttpUrl, so changing the constants
        // in HttpUrl does not move this request.
        OkGo.<ApiResp<CapCodeResp>>get("https://gate.shop.example/gatentry/apipub/reg/mob/capcode").tag(tag)
                .headers(Session.getHeaders())
                .execute(callBack);
    }

    /**
     * 获取注册短信验证码
     */
    public static void getRegSmsCode(Object tag, Object object, RespCallBack<ApiResp<SmsCodeResp>> callBack) {
        // The whole object is serialized to JSON and sent as the request body; its field names
        // become the JSON keys.
        OkGo.<ApiResp<SmsCodeResp>>post("https://gate.shop.example/gatentry/apipub/reg/mob/smscode").tag(tag)
                .upJson(GsonUtils.toJson(object))
                .headers(Session.getHeaders())
                .execute(callBack);
    }

    /**
     * 注册
     */
    public static void doUniReg(Object tag, Object object, RespCallBack<ApiResp<SmsCodeResp>> callBack) {
        // Sends the same kind of JSON body as the SMS-code request, and its result is also parsed
        // as SmsCodeResp.
        OkGo.<ApiResp<SmsCodeResp>>post("https://gate.shop.example/gatentry/apipub/reg/mob/unireg").tag(tag)
                .upJson(GsonUtils.toJson(object))
                .headers(Session.getHeaders())
                .execute(callBack);
    }

    /**
     * 商品类别
     */
    public static void goodsClassList(Object tag, RespBeanCallBack callBack) {
        // With FIRST_CACHE_THEN_REQUEST, any copy stored under the fixed key "goodsClassList" is
        // delivered first and the network result follows; the key is the same for all callers, so
        // they share one cached entry.
        OkGo.<BaseResp>get(HttpUrl.GOODS_v2 + "/goodsclass")
                .tag(tag).headers(Session.getHeaders())
                // 缓存获取
                .cacheKey("goodsClassList")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(callBack);
    }


    /**
     * 全部商品
     */
    public static void goodsAllInfo(Object tag, RespBeanCallBack callBack) {
        // Not cached, so each call hits the network.
        OkGo.<BaseResp>get(HttpUrl.GOODS_v2 + "/getgoodsinfo").tag(tag)
                .headers(Session.getHeaders())
                .execute(callBack);
    }


    /**
     * 门槛
     */
    public static void thresholdInfo(Object tag, RespBeanCallBack callBack) {
        // The operation is chosen by the "method" query parameter on the shared GOODS URL rather
        // than by path.
        OkGo.get(HttpUrl.GOODS).tag(tag)
                .headers(Session.getHeaders())
                .params("method", "thresholdInfo")
                .execute(callBack);
    }

    /**
     * 商品信息
     *
     * @param Gid 商品id
     */
    public static void goodsInfo(Object tag, int Gid, RespBeanCallBack callBack) {
        // The cache key includes the id, for example Gid 42 gives "goodsInfo_42" and the path
        // GOODS + "/42", so each product is cached separately.
        OkGo.<BaseResp>get(HttpUrl.GOODS + "/" + Gid).tag(tag)
                .headers(Session.getHeaders())
                .cacheKey("goodsInfo_" + Gid)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(callBack);
    }

    /**
     * 扫描条码
     */
    public static void barcode(Object tag, String Gid, RespBeanCallBack callBack) {
        // The "[code]" placeholder in the BARCODE template is replaced by the scanned code; a null
        // code makes String.replace throw before any request is built.
        OkGo.get(HttpUrl.BARCODE.replace("[code]", Gid)).tag(tag)
                .headers(Session.getHeaders())
                .execute(callBack);
    }

    /**
     * 新建/修改商品信息
     *
     * @param Gid 商品id，传0新建商品，传入商品id才会修改商品
     */
    public static void modifyGoodsInfo(Object tag, int Gid, Map<String, Object> map, RespBeanCallBack callBack) {
        // The choice of URL decides between create and update: any Gid other than 0, even a
        // negative one, takes the update path.
        StringBuilder url;
        if (Gid != 0) {
            // Update, for example Gid 42 gives GOODS + "/42".
            url = new StringBuilder(HttpUrl.GOODS).append("/").append(Gid);
        } else {
            // Create, using a separate endpoint.
            url = new StringBuilder(HttpUrl.GOODS_INFO);
        }
        // The field map is sent as JSON in the body for both create and update.
        OkGo.post(url.toString()).tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(map))
                .execute(callBack);
    }

    /**
     * 获取成本价权限
     */
    public static void costPricePwd(Object tag, String keyword, RespBeanCallBack callBack) {
        // Same "method" scheme as thresholdInfo, with the entered keyword passed along as a query
        // parameter.
        OkGo.get(HttpUrl.GOODS).tag(tag)
                .headers(Session.getHeaders())
                .params("method", "isshowcostpricebypwd")
                .params("keyword", keyword)
                .execute(callBack);
    }

    /**
     * 交易日销售
     */
    public static void getSalesList(Object tag, String dateStr, FilterCommonBean filterModel, RespCallBack<SalesRecordRespBean> callBack) {
        // dateStr is appended directly to NEW_SALES_LISR with no separator, so any "/" has to come
        // from the constant or from dateStr.
        String url = HttpUrl.NEW_SALES_LISR;
        // The filter object becomes the JSON body, and the response is parsed straight into
        // SalesRecordRespBean.
        OkGo.<SalesRecordRespBean>post(url + dateStr).tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(filterModel))
                .execute(callBack);
    }

    /**
     * 新增服务
     */
    public static void addMaxClass(Object tag, String keyword, RespBeanCallBack callBack) {
        // The name is sent as the keyword query parameter together with method=addmaxclass.
        OkGo.get(HttpUrl.GOODS).tag(tag)
                .headers(Session.getHeaders())
                .params("method", "addmaxclass")
                .params("keyword", keyword)
                .execute(callBack);
    }

    /**
     * 新增商品（新增小类）
     */
    public static void addMinClass(Object tag, String maxid, String minclass, RespBeanCallBack callBack) {
        // The single name is wrapped in a one-element list because the body field is a list:
        // {"maxClassId": maxid, "minClassNameList": [minclass]}.
        Map<String, Object> map = new HashMap<>();
        List<String> ls = new ArrayList<>();
        ls.add(minclass);
        map.put("maxClassId", maxid);
        map.put("minClassNameList", ls);
        OkGo.post(HttpUrl.GOODS_CLASS_MIN).tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(map))
                .execute(callBack);
    }

    /**
     * 编辑商品（修改类别）
     */
    public static void editGoodsCategory(Object tag, Map<String, String> map, RespBeanCallBack callBack) {
        // The string map is serialized as-is; the caller decides which keys it holds.
        OkGo.post(HttpUrl.EDITGOODSCATEGORY).tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(map))
                .execute(callBack);
    }

    /**
     * 获取销售单详情
     */
    public static void salePrint(Object tag, String saleID, RespBeanCallBack callBack) {
        // The sale id is a path segment, for example "123" gives SALEPRINT + "/123".
        OkGo.get(HttpUrl.SALEPRINT + "/" + saleID).tag(tag)
                .headers(Session.getHeaders())
                .execute(callBack);
    }

    /**
     * 30天内过生日
     */
    public static void birth30DaysUser(Object tag, RespBeanCallBack callBack) {
        // Fixed filter: birthdays within 30 days, every other numeric criterion 0, and only page 1
        // is requested, so later pages are never fetched here.
        Map<String, Object> map = new HashMap<>();
        map.put("birthdayRange", "30days");
        map.put("consumeCount", 0.0);
        map.put("consumeInRange", 0);
        map.put("consumeOutRange", 0);
        map.put("page", 1);
        map.put("storeMoney", 0);
        // The operation is named in the query string, while the filter itself travels as the JSON
        // body.
        OkGo.post(HttpUrl.USER + "?type=getFilteredUserList").tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(map))
                .execute(callBack);
    }

    /**
     * 删除用户
     */
    public static void userDelete(Object tag, String Uid, RespBeanCallBack callBack) {
        // The action is in the URL query, and the user id goes as the form field "val".
        OkGo.post(HttpUrl.USER + "?behave=delete").tag(tag)
                .headers(Session.getHeaders())
                .params("val", Uid)
                .execute(callBack);
    }

    /**
     * 获取新的会员编号
     */
    public static void getNewNo(Object tag, RespBeanCallBack callBack) {
        // GET on the USER URL with method=newno and no other input.
        OkGo.get(HttpUrl.USER).tag(tag)
                .headers(Session.getHeaders())
                .params("method", "newno")
                .execute(callBack);
    }

    /**
     * 修改用户信息
     */
    public static void modifyUser(Object tag, String uid, Map<String, Object> map, RespBeanCallBack callBack) {
        // uid is concatenated into the usrId query value, and the changed fields go in the JSON
        // body.
        OkGo.post(HttpUrl.USEREDIT + "?usrId=" + uid).tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(map))
                .execute(callBack);
    }

    /**
     * 销售时创建用户接口
     */
    public static void addUserSale(Object tag, Map<String, Object> map, RespCallBack<SalesMemberSuccessBean> callBack) {
        // The result is parsed directly into SalesMemberSuccessBean, with no ApiResp wrapper.
        OkGo.<SalesMemberSuccessBean>post(HttpUrl.SALEADD).tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(map))
                .execute(callBack);
    }

    /**
     * 获取销售信息
     *
     * @param id 销售单id
     */
    public static void getSaleUserInfo(Object tag, String id, RespBeanCallBack callBack) {
        // id is sent as a query parameter on a fixed URL.
        OkGo.get(HttpUrl.GETSALEUSERINFO).tag(tag)
                .headers(Session.getHeaders())
                .params("id", id)
                .execute(callBack);
    }

    /**
     * 获取Bitmap图片
     *
     * @param url 商品图片url
     */
    public static void getBitmap(Object tag, String url, BitmapCallback callback) {
        // Works for any image URL and sends no session headers.
        try {
            OkGo.<Bitmap>get(url).tag(tag).execute(callback);
        } catch (Exception e) {
            // Errors thrown while building or starting the request are caught, so the caller gets
            // its error callback instead of an exception.
            e.printStackTrace();
            // A freshly created Response is passed, with no body set and no exception attached.
            callback.onError(new com.lzy.okgo.model.Response());
        }
    }

    /**
     * 获取短信余量
     */
    public static void getMemberSms(Object tag, ApiRespCallBack<ApiResp<List<MemberSms>>> callBack) {
        // Like the other ApiRespCallBack calls, the list arrives wrapped in ApiResp.
        OkGo.<ApiResp<List<MemberSms>>>get(HttpUrl.MEMBER_SMS)
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callBack);
    }

    /**
     * 短信开启全部
     */
    public static void memberSmsOpen(Object tag, String SelectType, ApiRespCallBack<ApiResp> callBack) {
        // The open and close requests differ only in URL; both send SelectType as a form field.
        OkGo.<ApiResp>post(HttpUrl.MEMBER_SMS_OPEN)
                .tag(tag)
                .headers(Session.getHeaders())
                .params("SelectType", SelectType)
                .execute(callBack);
    }

    /**
     * 短信关闭全部
     */
    public static void memberSmsClose(Object tag, String SelectType, ApiRespCallBack<ApiResp> callBack) {
        // Same form field as memberSmsOpen, posted to the close URL.
        OkGo.<ApiResp>post(HttpUrl.MEMBER_SMS_CLOSE)
                .tag(tag)
                .headers(Session.getHeaders())
                .params("SelectType", SelectType)
                .execute(callBack);
    }

    public static void getTradeReport(Object tag, Map<String, String> params, ApiRespCallBack<ApiResp<TradeReport>> callBack) {
        // Only the "startDate" and "endDate" entries of the map are read, and any other keys are
        // ignored.
        OkGo.<ApiResp<TradeReport>>get("https://api.shop.example/trading/trade-report/statement-summary")
                .tag(tag)
                .headers(Session.getHeaders())
                .params("startDate", params.get("startDate"))
                .params("endDate", params.get("endDate"))
                .execute(callBack);
    }

    public static void getQueryReport(Object tag, Map<String, String> params, ApiRespCallBack<ApiResp<QueryReport>> callBack) {
        // Reads the same two date keys as getTradeReport, on a different reporting endpoint.
        OkGo.<ApiResp<QueryReport>>get("https://api.shop.example/orders-mod/order-report/metrics-brief")
                .tag(tag)
                .headers(Session.getHeaders())
                .params("startDate", params.get("startDate"))
                .params("endDate", params.get("endDate"))
                .execute(callBack);
    }

    public static void getSalesPromotions(Object tag, String memberId, double fee, double quantity, RespCallBack<SalesPromotionsBean> callBack) {
        // A null memberId is sent as "0"; fee and quantity go out as decimal text, for example fee
        // 12.5 and quantity 2.0 give fee=12.5&quantity=2.0.
        OkGo.<SalesPromotionsBean>get(HttpUrl.SALES_PROMOTIONS)
                .tag(tag)
                .headers(Session.getHeaders())
                .params("memberId", memberId == null ? "0" : memberId)
                .params("fee", fee)
                .params("quantity", quantity)
                .execute(callBack);
    }

    // 手动输入折扣
    public static void createDiscount(Object tag, double discount, ApiRespCallBack<ApiResp> callbak) {
        // Body is the single JSON number field, for example 0.85 gives {"discount":0.85}.
        Map<String, Object> map = new HashMap<>();
        map.put("discount", discount);

        OkGo.<ApiResp>post(HttpUrl.SALES_DISCOUNT_CREATE)
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(map))
                .execute(callbak);
    }

    public static void getSalesOperators(Object tag, RespCallBack<List<OperatorBean>> callBack) {
        // The body is parsed directly as a list of operators, with no wrapper object.
        OkGo.<List<OperatorBean>>get(HttpUrl.SALES_OPERATORS)
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callBack);
    }

    public static void appuc(Object tag, ApiRespCallBack<ApiResp<Object>> callBack) {
        // Fixed query dom=0; nothing comes from the caller except the tag.
        OkGo.<ApiResp<Object>>get("https://api.shop.example/accexpert/appauc/got-cert?dom=0")
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callBack);
    }

    public static void salesTimeCard(Object tag, Object s, ApiRespCallBack<ApiResp<List<TimeCard>>> callBacl) {
        // The caller's object is serialized whole as the JSON body.
        OkGo.<ApiResp<List<TimeCard>>>post("https://api.shop.example/OrdersMgr/orders/equity/timecard")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(s))
                .execute(callBacl);
    }

    public static void Salesverfpw(Object tag, String pass, String memberid, ApiRespCallBack<ApiResp<VerfpwApiResp>> callBacl) {
        // The JSON body carries the keys memberId and pwd.
        Map<Object, Object> params = new HashMap<>();
        params.put("memberId",memberid);
        params.put("pwd",pass);
        OkGo.<ApiResp<VerfpwApiResp>>post("https://api.shop.example/OrdersMgr/orders/equity/verfpw")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(params))
                .execute(callBacl);
    }

    public static void SalesMemberAdd(Object tag, String phone, ApiRespCallBack<ApiResp<MemberDetailBean>> callBacl) {
        // phone is concatenated into the query string, and the POST has no body.
        OkGo.<ApiResp<MemberDetailBean>>post("https://api.shop.example/OrdersMgr/sales/member/mem-add?phone="+phone)
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callBacl);
    }

    public static void SalesMemberBill(Object tag, String memberid, String orderNo, ApiRespCallBack<ApiResp<String>> callBacl) {
        Map<String, Object> map = new HashMap<>();
        map.put("isSendSms", true);          //是否发送短信
        map.put("memberId", memberid);            //会员Id
        map.put("orderNo", orderNo);             //订单编号
        // Uses a different host from the other order calls; isSendSms is always true here.
        OkGo.<ApiResp<String>>post("https://cashier.shop.example/gateapi/OrdersMgr/sales/member/mem-append")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(map))
                .execute(callBacl);
    }

}
