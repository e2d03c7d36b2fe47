/*
 * Holds static request helpers for the endpoints answered in the ApiResp envelope. Each helper
 * builds an OkGo request, adds Session's headers, including the bearer token after login, and tags
 * it so that callers can cancel the request by tag. The result goes to the given ApiRespCallBack.
 * Two helpers delegate to other utilities. The member and barcode lists send their parameters as a
 * JSON body and use cache mode FIRST_CACHE_THEN_REQUEST, which delivers a stored answer for the
 * cache key before the network answer.
 */
package com.MelneRel.pad.networkapi;

import com.MelneRel.pad.main.goods.model.BarCodeModel;
import com.MelneRel.pad.main.login.model.AdImgBean;
import com.MelneRel.pad.main.login.model.ScanPayStatesBean;
import com.MelneRel.pad.main.login.model.SunmIDBean;
import com.MelneRel.pad.main.member.model.MemberDetailBean;
import com.MelneRel.pad.main.member.model.MemberListBean;
import com.MelneRel.pad.network.OkGoUtils;
import com.MelneRel.pad.network.Session;
import com.MelneRel.pad.newnetwork.HttpUrl;
import com.MelneRel.pad.newnetwork.OkGoNewUtils;
import com.MelneRel.pad.utils.GsonUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.List;
import java.util.Map;

/**
 * Requests answered in the ApiResp envelope.
 */
public class OkGoApiUtils {

    /**
     * Base address of the member endpoints; the others use HttpUrl.API_BASE.
     */
    private static final String MOBI_API = "http://mobiapi.pos-service.example/";

    //当前用户的权限
    public static void permissions(Object tag, ApiRespCallBack<ApiResp<List<String>>> callBack) {
        // Only forwards to OkGoUtils with the same tag and callback.
        OkGoUtils.permissions(tag, callBack);
    }

    //客显广告图片
    public static void getAdImg(Object tag, ApiRespCallBack<ApiResp<AdImgBean>> callBack) {
        OkGo.<ApiResp<AdImgBean>>get(HttpUrl.API_BASE + "v0/account/guestshow/ad-image")
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callBack);
    }

    //是否提示扫码收款
    public static void getScanPayStates(Object tag, ApiRespCallBack<ApiResp<ScanPayStatesBean>> callBack) {
        OkGo.<ApiResp<ScanPayStatesBean>>get(HttpUrl.API_BASE + "v0/account/scanpay-state")
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callBack);
    }

    //商米账号对照
    public static void getListId(Object tag, ApiRespCallBack<ApiResp<SunmIDBean>> callBack) {
        OkGo.<ApiResp<SunmIDBean>>get(HttpUrl.API_BASE + "v0/sunmi/merchant/account-ids")
                .tag(tag)
                .headers(Session.getHeaders())
                .execute(callBack);
    }

    //会员列表: pageIndex, pageSize, keyword
    public static void getMemberList(Object tag, Map<String, Object> paramsMap, ApiRespCallBack<ApiResp<MemberListBean>> callBack) {
        // POST with the whole map serialized as JSON.
        OkGo.<ApiResp<MemberListBean>>post(MOBI_API + "MemberSys/members/member-list")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(paramsMap))
                .cacheKey("getMemberList_" + paramsMap.get("pageIndex") + "_" + paramsMap.get("keyword"))
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(callBack);
    }

    //会员详情
    public static void getMemberDetail(Object tag, String memberId, ApiRespCallBack<ApiResp<MemberDetailBean>> callBack) {
        // Only forwards to OkGoNewUtils.
        OkGoNewUtils.getMemberDetail(tag, memberId, callBack);
    }

    //储值充值赠送金额
    public static void getcalculate(Object tag, String amount, ApiRespCallBack<ApiResp<Double>> callBack) {
        // The amount travels as the query parameter amount, in the string form the caller gives.
        OkGo.<ApiResp<Double>>get(MOBI_API + "MemberSys/members/stored/calculate")
                .tag(tag)
                .headers(Session.getHeaders())
                .params("amount", amount)
                .execute(callBack);
    }

    //标签打印的商品: PageIndex, PageSize, MaxClassId, SelectKey
    public static void getbarcodeList(Object tag, Map<String, Object> map, ApiRespCallBack<ApiResp<BarCodeModel>> callBack) {
        OkGo.<ApiResp<BarCodeModel>>post(HttpUrl.API_BASE + "v0/albert/goods/barcode-list")
                .tag(tag)
                .headers(Session.getHeaders())
                .upJson(GsonUtils.toJson(map))
                .cacheKey("getbarcodeList_" + map.get("PageIndex") + "_" + map.get("MaxClassId") + "_" + map.get("SelectKey"))
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(callBack);
    }
}
