// Local stand-in for the app's server: login, permissions, password reset, shop info, the
// feature-code cert, device and Sunmi partner records, display pictures, SMS and cash-box settings.
package com.MelneRel.stub.server;

import static com.MelneRel.stub.server.ShopStore.num;
import static com.MelneRel.stub.server.ShopStore.str;
import static com.MelneRel.stub.server.StubServer.apiResp;
import static com.MelneRel.stub.server.StubServer.baseError;
import static com.MelneRel.stub.server.StubServer.baseResp;
import static com.MelneRel.stub.server.StubServer.route;
import static com.MelneRel.stub.server.StubServer.store;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class AccountApi {

    private AccountApi() {
    }

    static void register() {
        route("POST", "api/login", AccountApi::login);
        route("GET", "v0/mobile/my-permissions", call -> {
            JsonObject user = call.user();
            if ((long) num(user, "LgUserRole") != 1) return apiResp(user.getAsJsonArray("permissions"));
            JsonArray admin = new JsonArray();
            admin.add("admin");
            return apiResp(admin);
        });
        route("GET", "v1/mobile/adapter/getvercode", call -> {
            if (store().userByAccount(call.param("phone")) == null) return baseError("该手机号未注册");
            OutsideApi.sendSms(call.param("phone"));
            return baseResp(null);
        });
        route("GET", "v1/mobile/adapter/verifycode", call -> codeMatches(call.param("phone"), call.param("regcode"))
                ? baseResp(null) : baseError("验证码错误"));
        route("POST", "v1/mobile/adapter/resetpwd", call -> {
            JsonObject user = store().userByAccount(call.param("PhoneNum"));
            if (user == null || !codeMatches(call.param("PhoneNum"), call.param("Code"))) return baseError("验证码错误");
            if (call.param("Pwd").length() < 6) return baseError("密码长度不能小于6位");
            user.addProperty("password", call.param("Pwd"));
            return baseResp(null);
        });
        route("GET", "v2/mobile/accounts/accountinfo", call -> baseResp(shopInfo(call.user())));
        route("GET", "accexpert/appauc/got-cert", call -> {
            call.user();
            JsonObject granted = new JsonObject();
            for (String code : StubServer.features()) granted.addProperty(code, true);
            return apiResp(granted);
        });
        route("GET", "v0/onlinemall/version", call -> {
            call.user();
            JsonObject version = new JsonObject();
            version.addProperty("version", String.valueOf(StubServer.configVersion()));
            version.addProperty("versionName", StubServer.configVersion() == 1 ? "免费版" : "专业版");
            version.addProperty("leftDays", 0);
            version.addProperty("visible", false);
            return apiResp(version);
        });
        route("POST", "v0/account/reportdevice", call -> {
            JsonObject device = call.jsonObject();
            call.user();
            boolean ok = !str(device, "sn").isEmpty();
            if (ok) store().account.add("device", device);
            return success(ok);
        });
        route("GET", "v0/sunmi/merchant/check-sunmi-account", call -> {
            call.user();
            return success(store().seed.get("sunmiAccount").getAsBoolean());
        });
        route("GET", "v0/sunmi/merchant/account-ids", call -> {
            call.user();
            JsonObject ids = new JsonObject();
            JsonArray list = new JsonArray();
            if (store().account.has("sunmiStoreCode")) {
                JsonObject pair = new JsonObject();
                pair.addProperty("Syaccid", (long) num(store().account, "AccId"));
                pair.addProperty("Sunaccid", str(store().account, "sunmiStoreCode"));
                list.add(pair);
            }
            ids.add("data", list);
            return apiResp(ids);
        });
        route("GET", "v0/account/partnerId/1", call -> {
            call.user();
            return apiResp(store().account.has("partnerId") ? str(store().account, "partnerId") : "null");
        });
        route("POST", "v0/account/reportpartner", call -> {
            call.user();
            JsonObject body = call.jsonObject();
            if (str(body, "partnerId").isEmpty()) return StubServer.apiError("partnerId不能为空");
            store().account.addProperty("partnerId", str(body, "partnerId"));
            return apiResp(true);
        });
        route("GET", "v0/account/guestshow/images", call -> {
            call.user();
            return apiResp(store().seed.getAsJsonArray("guestShowImages"));
        });
        route("POST", "v0/account/guestshow/images/update", call -> {
            call.user();
            JsonElement list = call.jsonObject().get("imagelist");
            if (list == null || !list.isJsonArray()) return StubServer.apiError("图片列表不能为空");
            store().seed.add("guestShowImages", list);
            return apiResp(true);
        });
        route("GET", "v0/sms/auto_select", call -> {
            call.user();
            return apiResp(store().seed.getAsJsonArray("smsAutoSelect"));
        });
        route("POST", "v0/sms/auto_select/update", call -> {
            call.user();
            JsonArray list = store().seed.getAsJsonArray("smsAutoSelect");
            if (!smsTypes(list).contains(call.param("SelectType"))) {
                JsonObject type = new JsonObject();
                type.addProperty("selectType", call.param("SelectType"));
                list.add(type);
            }
            return apiResp(true);
        });
        route("POST", "v0/sms/auto_select/destroy", call -> {
            call.user();
            JsonArray list = store().seed.getAsJsonArray("smsAutoSelect");
            JsonArray kept = new JsonArray();
            for (JsonElement type : list) {
                if (!str(type.getAsJsonObject(), "selectType").equals(call.param("SelectType"))) kept.add(type);
            }
            store().seed.add("smsAutoSelect", kept);
            return apiResp(true);
        });
        route("GET", "OrdersMgr/sales-cfg/common-config/get", call -> {
            call.user();
            return apiResp(functionConfig(call.param("configKey")));
        });
        route("GET", "OrdersMgr/sales-cfg/common-config/enable-version", call -> {
            if ((long) num(call.user(), "LgUserRole") != 1) return StubServer.apiError("暂无操作的权限，请联系管理员");
            JsonObject config = functionConfig(call.param("configKey"));
            config.addProperty("version", call.longParam("version", 0));
            return apiResp(config);
        });
        route("GET", "v1/mobile/sales/operators", call -> {
            call.user();
            JsonArray operators = new JsonArray();
            for (JsonObject user : store().users) {
                JsonObject operator = new JsonObject();
                operator.addProperty("id", (long) num(user, "LgUserId"));
                operator.addProperty("name", str(user, "LgUserName"));
                operators.add(operator);
            }
            return operators;
        });
        route("GET", "v0/account/scanpay-state", call -> {
            call.user();
            JsonObject state = new JsonObject();
            state.addProperty("accountId", (long) num(store().account, "AccId"));
            state.addProperty("stateType", 4);
            state.addProperty("stateTypeName", "未开通");
            state.addProperty("lastOperateTime", "");
            state.addProperty("lastRemark", "");
            state.addProperty("merchantNumber", "");
            return apiResp(state);
        });
        route("GET", "v0/account/guestshow/ad-image", call -> {
            call.user();
            JsonArray images = store().seed.getAsJsonArray("guestShowImages");
            JsonObject ad = new JsonObject();
            ad.addProperty("adUrl", images.size() == 0 ? "" : OutsideApi.imageUrl(images.get(0).getAsString()));
            return apiResp(ad);
        });
    }

    private static Object login(Call call) {
        if (call.param("UserName").isEmpty() || call.param("UserPwd").isEmpty()) return baseError("请输入账号和密码");
        JsonObject user = store().findUser(call.param("UserName"), call.param("UserPwd"));
        if (user == null) return baseError("账号或密码错误");
        JsonObject account = store().account;
        JsonObject data = new JsonObject();
        for (String key : new String[]{"AccId", "ShowAccId", "AccName", "AccFullVersionName"}) {
            data.add(key, user.has(key) ? user.get(key) : account.get(key));
        }
        data.addProperty("ManageName", str(account, "ownerName"));
        for (String key : new String[]{"LgUserId", "LgAccount", "LgUserName", "LgUserRole"}) data.add(key, user.get(key));
        String token = store().issueToken(user);
        data.addProperty("Token", token);
        data.addProperty("ConfigVersion", StubServer.configVersion());
        data.addProperty("ConfigVersionDesc", StubServer.configVersion() == 1 ? "免费版" : "专业版");
        data.addProperty("endtime", str(account, "verEdDate"));
        data.addProperty("accountAvatar", str(account, "Avator"));
        data.addProperty("AccLogoUrl", str(account, "Avator"));
        JsonObject ranks = new JsonObject();
        int index = 1;
        for (JsonObject rank : ShopStore.list(store().seed, "rankConfig")) ranks.add("rank" + index++, rank);
        JsonObject rankConfig = new JsonObject();
        rankConfig.add("RankItems", ranks);
        data.add("UserRankCfg", rankConfig);
        JsonObject body = baseResp(data);
        body.addProperty("Token", token);
        return body;
    }

    private static JsonObject shopInfo(JsonObject user) {
        JsonObject account = store().account;
        JsonObject data = new JsonObject();
        data.add("accID", account.get("AccId"));
        data.addProperty("accStatus", 1);
        data.add("accName", account.get("AccName"));
        data.add("accShortName", account.get("accShortName"));
        data.add("accAdress", account.get("address"));
        data.addProperty("UserName", str(user, "LgUserName"));
        data.addProperty("UserPhone", str(user, "LgAccount"));
        data.add("UserEmail", account.get("ownerEmail"));
        data.addProperty("accVer", StubServer.configVersion());
        data.addProperty("accVerName", StubServer.configVersion() == 1 ? "免费版" : "专业版");
        data.add("verBgDate", account.get("verBgDate"));
        data.add("verEdDate", account.get("verEdDate"));
        data.add("ShopTypeID", account.get("ShopTypeID"));
        data.add("ShopType", account.get("ShopType"));
        data.addProperty("Avator", OutsideApi.imageUrl(str(account, "Avator")));
        data.add("AccFullVersionName", account.get("AccFullVersionName"));
        return data;
    }

    private static JsonObject functionConfig(String key) {
        JsonObject configs = store().seed.getAsJsonObject("functionConfig");
        if (!configs.has(key)) {
            JsonObject fresh = new JsonObject();
            fresh.addProperty("config", 0);
            fresh.addProperty("version", 0);
            configs.add(key, fresh);
        }
        return configs.getAsJsonObject(key);
    }

    private static List<String> smsTypes(JsonArray list) {
        List<String> types = new ArrayList<>();
        for (JsonElement type : list) types.add(str(type.getAsJsonObject(), "selectType"));
        return types;
    }

    static JsonObject success(boolean data) {
        JsonObject body = new JsonObject();
        body.addProperty("data", data);
        body.addProperty("message", data ? "" : "操作失败");
        return body;
    }

    static boolean codeMatches(String phone, String code) {
        String sent = store().smsCodes.get(phone);
        return sent != null && sent.equals(code);
    }
}
