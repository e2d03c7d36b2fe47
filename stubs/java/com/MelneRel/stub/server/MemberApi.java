// Local stand-in for the app's server: members (list, detail, add, edit, delete, birthdays, debt,
// introducers, e-bill), stored-value recharge and ledger, gift rule, time cards and their templates.
package com.MelneRel.stub.server;

import static com.MelneRel.stub.server.ShopStore.list;
import static com.MelneRel.stub.server.ShopStore.minor;
import static com.MelneRel.stub.server.ShopStore.num;
import static com.MelneRel.stub.server.ShopStore.round2;
import static com.MelneRel.stub.server.ShopStore.str;
import static com.MelneRel.stub.server.StubServer.apiError;
import static com.MelneRel.stub.server.StubServer.apiResp;
import static com.MelneRel.stub.server.StubServer.baseError;
import static com.MelneRel.stub.server.StubServer.baseResp;
import static com.MelneRel.stub.server.StubServer.route;
import static com.MelneRel.stub.server.StubServer.store;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class MemberApi {

    private MemberApi() {
    }

    static void register() {
        route("GET,POST", "MemberSys/members/member-list", call -> {
            call.user();
            String keyword = call.param("keyword");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject member : store().members) {
                if (member.has("deleted")) continue;
                if (keyword.isEmpty() || str(member, "memberName").contains(keyword) || str(member, "memberPhone").contains(keyword)
                        || str(member, "memberNo").contains(keyword)) found.add(member);
            }
            JsonArray items = new JsonArray();
            for (JsonObject member : GoodsApi.page(found, (int) call.longParam("pageIndex", 1), (int) call.longParam("pageSize", 20))) {
                items.add(detail(member));
            }
            JsonObject data = new JsonObject();
            data.addProperty("memberTotalCount", activeMembers().size());
            data.addProperty("memberCurrentCount", found.size());
            data.add("memberItems", items);
            return apiResp(data);
        });
        route("GET", "MemberSys/members/member-info", call -> {
            call.user();
            JsonObject member = store().member(call.param("memberId"));
            return member == null ? apiError("会员不存在") : apiResp(detail(member));
        });
        route("GET", "OrdersMgr/orders/repay/unpaid-stat", call -> {
            call.user();
            JsonObject member = store().memberOrFail(call.param("memberId"));
            int count = 0;
            for (JsonObject order : store().orders) {
                for (JsonObject payment : list(order, "payments")) {
                    if (str(order, "memberId").equals(str(member, "memberId")) && (long) num(payment, "payType") == 5) count++;
                }
            }
            JsonObject status = new JsonObject();
            status.addProperty("amounts", minor(num(member, "memberDebt")));
            status.addProperty("count", count);
            return apiResp(status);
        });
        route("POST", "api/user", MemberApi::legacyUserPost);
        route("GET", "api/user", call -> {
            call.user();
            if (!call.param("method").equals("newno")) return baseError("未知的操作");
            return baseResp(newMemberNo());
        });
        route("POST", "api/useredit", call -> {
            call.user();
            JsonObject member = store().member(call.param("usrId"));
            if (member == null) return baseError("会员不存在");
            String problem = apply(call.jsonObject(), member);
            return problem == null ? baseResp(member.get("memberId")) : baseError(problem);
        });
        route("POST", "v1/mobile/members-adapter/create", call -> {
            call.user();
            JsonObject member = new JsonObject();
            member.addProperty("memberId", store().newId());
            member.addProperty("memberBalance", 0.0);
            member.addProperty("memberIntegral", 0);
            member.addProperty("memberIsNeedPwd", "0");
            member.addProperty("memberRankId", 1);
            String problem = apply(call.jsonObject(), member);
            JsonObject answer = new JsonObject();
            if (problem == null) {
                if (str(member, "memberNo").isEmpty()) member.addProperty("memberNo", newMemberNo());
                store().members.add(member);
            }
            answer.addProperty("success", problem == null);
            answer.addProperty("message", problem == null ? "添加成功" : problem);
            answer.addProperty("data", problem == null ? str(member, "memberId") : "");
            return answer;
        });
        route("GET", "v0/sales/members", call -> {
            call.user();
            String query = call.param("query");
            JsonArray found = new JsonArray();
            for (JsonObject member : activeMembers()) {
                if (query.isEmpty() || str(member, "memberName").contains(query) || str(member, "memberPhone").contains(query)) {
                    JsonObject bean = new JsonObject();
                    bean.add("memberId", member.get("memberId"));
                    bean.add("memberName", member.get("memberName"));
                    bean.add("phone", member.get("memberPhone"));
                    found.add(bean);
                }
            }
            return found;
        });
        route("POST", "OrdersMgr/sales/member/mem-add", call -> {
            call.user();
            String phone = call.param("phone");
            if (!phone.matches("1\\d{10}")) return apiError("请输入正确的手机号码");
            for (JsonObject member : activeMembers()) if (str(member, "memberPhone").equals(phone)) return apiResp(detail(member));
            JsonObject member = new JsonObject();
            member.addProperty("memberId", store().newId());
            member.addProperty("memberNo", newMemberNo());
            member.addProperty("memberName", phone);
            member.addProperty("memberPhone", phone);
            member.addProperty("memberRankId", 1);
            member.addProperty("memberBalance", 0.0);
            member.addProperty("memberIsNeedPwd", "0");
            store().members.add(member);
            return apiResp(detail(member));
        });
        route("POST", "gateapi/OrdersMgr/sales/member/mem-append", call -> {
            call.user();
            JsonObject body = call.jsonObject();
            JsonObject member = store().memberOrFail(str(body, "memberId"));
            JsonObject order = SalesApi.orderOrFail(str(body, "orderNo"));
            if (!str(order, "memberId").isEmpty() && !str(order, "memberId").equals(str(member, "memberId"))) {
                return apiError("该订单已属于其他会员");
            }
            order.addProperty("memberId", str(member, "memberId"));
            order.addProperty("memberName", str(member, "memberName"));
            return apiResp("电子账单已发送至" + str(member, "memberPhone"));
        });
        route("GET", "v1/mobile/member/getflowid", call -> {
            call.user();
            JsonObject flow = new JsonObject();
            flow.addProperty("FlowId", store().newNumber("CZ"));
            store().rechargeFlows.put(str(flow, "FlowId"), flow);
            return flow;
        });
        route("GET", "v1/mobile/member/rechargetypes", call -> {
            call.user();
            JsonArray types = new JsonArray();
            for (JsonObject type : store().paymentTypes) {
                if (type.has("memberOnly")) continue;
                JsonObject bean = new JsonObject();
                bean.add("typeId", type.get("typeId"));
                bean.add("typeName", type.get("typeName"));
                bean.add("typeDescription", type.get("typeName"));
                bean.add("thirdParty", type.get("thirdParty"));
                bean.addProperty("money", 0);
                types.add(bean);
            }
            return types;
        });
        route("POST", "v1/mobile/member/storedamount-recharge-flow/fill", MemberApi::fill);
        route("POST", "v1/mobile/member/timecard-recharge-flow/fill", MemberApi::fill);
        route("POST", "v1/mobile/member/timecard-add-recharge-flow/fill", MemberApi::fill);
        route("POST", "v1/mobile/member/storedamount-recharge", call -> {
            JsonObject user = call.user();
            JsonObject bean = call.jsonObject();
            JsonObject model = paidFlow(bean);
            JsonObject member = store().memberOrFail(str(model, "memberId"));
            double amount = num(bean, "rechargeAmount");
            if (amount <= 0) throw new StubServer.Failure(400, "请输入储值金额");
            double paid = num(model, "payAmount");
            if (amount + 1e-9 < paid || amount > paid + gift(paid) + 1e-9) throw new StubServer.Failure(400, "充值金额与收款金额不符");
            store().storedValue(member, 1, "充值", amount, operatorName(model, user), str(model, "remark"));
            done(model, user);
            return success();
        });
        route("POST", "v1/mobile/member/timecard-recharge", call -> {
            JsonObject user = call.user();
            JsonObject bean = call.jsonObject();
            JsonObject model = paidFlow(bean);
            JsonObject card = null;
            for (JsonObject each : store().timeCards) if (str(each, "timesCardId").equals(str(bean, "cardId"))) card = each;
            if (card == null || !str(card, "memberId").equals(str(model, "memberId"))) throw new StubServer.Failure(404, "计次卡不存在");
            int times = times(bean);
            card.addProperty("storeTimes", (long) num(card, "storeTimes") + times);
            card.addProperty("balance", round2(num(card, "balance") + num(model, "payAmount")));
            card.addProperty("editAt", ShopStore.now());
            done(model, user);
            return success();
        });
        route("POST", "v1/mobile/member/timecard-add-recharge", call -> {
            JsonObject user = call.user();
            JsonObject bean = call.jsonObject();
            JsonObject model = paidFlow(bean);
            JsonObject member = store().memberOrFail(str(model, "memberId"));
            JsonObject template = null;
            for (JsonObject each : store().templates) if (str(each, "templateId").equals(str(bean, "templateCardId"))) template = each;
            if (template == null) throw new StubServer.Failure(404, "计次卡模板不存在");
            JsonObject card = new JsonObject();
            card.addProperty("timesCardId", "tc" + store().newId());
            card.add("memberId", member.get("memberId"));
            card.add("templateId", template.get("templateId"));
            card.addProperty("timesCardName", str(bean, "cardName").isEmpty() ? str(template, "timesCardName") : str(bean, "cardName"));
            card.addProperty("bindGoodsId", str(bean, "goodsId").isEmpty() ? str(template, "bindGoodsId") : str(bean, "goodsId"));
            card.add("bindGoodsName", template.get("bindGoodsName"));
            card.addProperty("storeTimes", times(bean));
            card.addProperty("balance", num(model, "payAmount"));
            card.addProperty("editAt", ShopStore.now());
            String expire = str(bean, "expireDate");
            card.addProperty("expireAt", expire.length() == 10 ? expire + " 23:59:59" : expire);
            store().timeCards.add(card);
            done(model, user);
            return success();
        });
        route("GET", "v1/mobile/members/timescard/templates", call -> {
            call.user();
            JsonArray templates = new JsonArray();
            store().templates.forEach(templates::add);
            return templates;
        });
        route("GET", "v1/mobile/members/timescard/*", call -> {
            call.user();
            String memberId = call.path.substring(call.path.lastIndexOf('/') + 1);
            store().memberOrFail(memberId);
            JsonArray cards = new JsonArray();
            for (JsonObject card : store().timeCards) if (str(card, "memberId").equals(memberId)) cards.add(card);
            return cards;
        });
        route("GET", "MemberSys/members/stored/calculate", call -> {
            call.user();
            double amount;
            try {
                amount = Double.parseDouble(call.param("amount"));
            } catch (NumberFormatException e) {
                return apiError("请输入储值金额");
            }
            return apiResp(gift(amount));
        });
        route("GET", "MemberSys/members/stored/current", call -> {
            call.user();
            return apiResp(minor(num(store().memberOrFail(call.param("memberId")), "memberBalance")));
        });
        route("GET", "MemberSys/members/stored/record-summay", call -> {
            call.user();
            long expenses = 0;
            for (JsonObject entry : ledger(call.param("memberId"))) if (num(entry, "editVal") < 0) expenses -= (long) num(entry, "editVal");
            JsonObject summary = new JsonObject();
            summary.addProperty("expenses", expenses);
            return apiResp(summary);
        });
        route("GET", "MemberSys/members/stored/record-his", call -> {
            call.user();
            JsonArray items = new JsonArray();
            for (JsonObject entry : GoodsApi.page(ledger(call.param("memberId")), (int) call.longParam("pageIndex", 1), (int) call.longParam("pageSize", 20))) {
                items.add(entry);
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return apiResp(data);
        });
    }

    private static List<JsonObject> activeMembers() {
        List<JsonObject> active = new ArrayList<>();
        for (JsonObject member : store().members) if (!member.has("deleted")) active.add(member);
        return active;
    }

    private static List<JsonObject> ledger(String memberId) {
        store().memberOrFail(memberId);
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject entry : store().storedLedger) if (str(entry, "memberId").equals(memberId)) entries.add(entry);
        return entries;
    }

    static JsonObject detail(JsonObject member) {
        JsonObject bean = member.deepCopy();
        bean.remove("payPassword");
        int cards = 0;
        for (JsonObject card : store().timeCards) if (str(card, "memberId").equals(str(member, "memberId")) && num(card, "storeTimes") > 0) cards++;
        bean.addProperty("memberTimeCardCount", cards);
        int year = (int) num(member, "memberbdYear");
        if (year > 0) {
            bean.addProperty("memberBrith", String.format("%04d-%02d-%02d", year, (int) num(member, "memberbdMonth"), (int) num(member, "memberbdDay")));
            bean.addProperty("memberAge", Calendar.getInstance().get(Calendar.YEAR) - year);
        }
        bean.addProperty("accID", (long) num(store().account, "AccId"));
        bean.addProperty("memberIsThisStore", true);
        bean.addProperty("memberOriginShopName", str(store().account, "AccName"));
        bean.addProperty("memberIsNeedPwd", str(member, "memberIsNeedPwd").isEmpty() ? "0" : str(member, "memberIsNeedPwd"));
        bean.add("memberFunctionIcons", new JsonArray());
        return bean;
    }

    private static String newMemberNo() {
        return String.format("M%04d", store().members.size() + 1);
    }

    /** Copies a member form (MemberInfoBean keys or the member's own keys) onto the member; gives the problem, if any. */
    private static String apply(JsonObject form, JsonObject member) {
        String[][] keys = {{"UserNo", "memberNo"}, {"UserName", "memberName"}, {"UserPhone", "memberPhone"}, {"UserSex", "memberSex"},
                {"UserRank", "memberRankId"}, {"UserGroup", "memberGroupId"}, {"UserQq", "memberQQ"}, {"Email", "memberEmail"},
                {"Address", "memberAddress"}, {"Remark", "memberRemark"}, {"OtherPhone", "memberOtherPhone"},
                {"Weinxin", "memberWeChat"}, {"Portrait", "memberPortrait"}, {"introducerId", "introducerId"}};
        for (String[] pair : keys) {
            for (String key : pair) {
                if (form.has(key) && !form.get(key).isJsonNull() && !form.get(key).isJsonArray() && !form.get(key).isJsonObject()) {
                    // UserRank 0: no rank picked, the member keeps the shop's default rank
                    if (key.equals("UserRank") && form.get(key).getAsString().equals("0")) continue;
                    member.add(pair[1], form.get(key));
                }
            }
        }
        JsonElement birth = form.get("UserBirth");
        if (birth != null && birth.isJsonArray() && birth.getAsJsonArray().size() > 0) {
            JsonElement first = birth.getAsJsonArray().get(0);
            if (first.isJsonObject()) {
                JsonObject date = first.getAsJsonObject();
                member.addProperty("memberIsLunar", (int) num(date, "IsLunar"));
                member.addProperty("memberbdYear", (int) num(date, "bdYear"));
                String[] monthDay = str(date, "bdDate").split("-");
                if (monthDay.length == 2) {
                    member.addProperty("memberbdMonth", Integer.parseInt(monthDay[0].trim()));
                    member.addProperty("memberbdDay", Integer.parseInt(monthDay[1].trim()));
                }
            }
        }
        for (JsonObject rank : list(store().seed, "rankConfig")) {
            if ((long) num(rank, "rankID") == (long) num(member, "memberRankId")) member.add("memberRankName", rank.get("rankName"));
        }
        if (str(member, "memberName").trim().isEmpty()) return "请输入会员姓名";
        String phone = str(member, "memberPhone");
        if (!phone.isEmpty() && !phone.matches("1\\d{10}")) return "请输入正确的手机号码";
        for (JsonObject other : activeMembers()) {
            if (other != member && !phone.isEmpty() && str(other, "memberPhone").equals(phone)) return "该手机号已是会员";
            if (other != member && str(other, "memberNo").equals(str(member, "memberNo"))) return "会员卡号已存在";
        }
        return null;
    }

    private static Object legacyUserPost(Call call) {
        call.user();
        if ("delete".equals(call.param("behave"))) {
            JsonObject member = store().member(call.param("val"));
            if (member == null) return baseError("会员不存在");
            member.addProperty("deleted", true);
            return baseResp(null);
        }
        if (!"getFilteredUserList".equals(call.param("type"))) return baseError("未知的操作");
        JsonObject filter = call.jsonObject();
        JsonArray users = new JsonArray();
        Calendar today = Calendar.getInstance();
        for (JsonObject member : activeMembers()) {
            if ((int) num(member, "memberbdMonth") == 0) continue;
            Calendar birthday = Calendar.getInstance();
            birthday.set(today.get(Calendar.YEAR), (int) num(member, "memberbdMonth") - 1, (int) num(member, "memberbdDay"), 23, 59, 59);
            if (birthday.before(today)) birthday.add(Calendar.YEAR, 1);
            long days = (birthday.getTimeInMillis() - today.getTimeInMillis()) / 86400000L;
            if ("30days".equals(str(filter, "birthdayRange")) && days > 30) continue;
            JsonObject user = new JsonObject();
            user.addProperty("uid", Long.parseLong(str(member, "memberId")));
            user.add("uNumber", member.get("memberNo"));
            user.add("uName", member.get("memberName"));
            user.add("uPhone", member.get("memberPhone"));
            user.addProperty("uSex", (int) num(member, "memberSex"));
            user.addProperty("uRank", (int) num(member, "memberRankId"));
            user.addProperty("uIntegral", (int) num(member, "memberIntegral"));
            user.addProperty("uStoreMoney", num(member, "memberBalance"));
            user.addProperty("uBirthDiffDays", days);
            users.add(user);
        }
        JsonObject data = new JsonObject();
        data.addProperty("UserCnt", users.size());
        data.addProperty("nowPage", Math.max(1, (int) num(filter, "page")));
        data.add("UserItems", users);
        return baseResp(data);
    }

    private static double gift(double amount) {
        double gift = 0;
        for (JsonObject rule : list(store().seed, "rechargeGifts")) if (amount >= num(rule, "from")) gift = Math.max(gift, num(rule, "gift"));
        return gift;
    }

    private static Object fill(Call call) {
        call.user();
        JsonObject bean = call.jsonObject();
        JsonObject model = bean.getAsJsonObject("model");
        if (model == null) throw new StubServer.Failure(400, "请求内容有误");
        JsonObject flow = store().rechargeFlows.get(str(model, "flowId"));
        if (flow == null) throw new StubServer.Failure(404, "流水号不存在");
        store().memberOrFail(str(model, "memberId"));
        flow.add("request", bean);
        flow.addProperty("payAmount", num(model, "payAmount"));
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }

    /** The recharge's model, once its flow is known and (for scan payments) paid. */
    private static JsonObject paidFlow(JsonObject bean) {
        JsonObject model = bean.getAsJsonObject("model");
        if (model == null) throw new StubServer.Failure(400, "请求内容有误");
        JsonObject flow = store().rechargeFlows.get(str(model, "flowId"));
        if (flow == null) throw new StubServer.Failure(404, "流水号不存在");
        if (flow.has("done")) throw new StubServer.Failure(400, "该流水已充值");
        boolean scan = false;
        for (JsonObject type : store().paymentTypes) {
            if (str(type, "typeId").equals(str(model, "rechargeType"))) scan = type.get("thirdParty").getAsBoolean();
        }
        if (scan && !flow.has("paid")) throw new StubServer.Failure(400, "尚未收款成功");
        return model;
    }

    private static int times(JsonObject bean) {
        try {
            int times = (int) Double.parseDouble(str(bean, "rechargeTimes"));
            if (times > 0) return times;
        } catch (NumberFormatException ignored) {
            // reported below
        }
        throw new StubServer.Failure(400, "请输入充值次数");
    }

    private static String operatorName(JsonObject model, JsonObject user) {
        for (JsonObject each : store().users) if (str(each, "LgUserId").equals(str(model, "operatorId"))) return store().userName(each);
        return store().userName(user);
    }

    private static void done(JsonObject model, JsonObject user) {
        store().rechargeFlows.get(str(model, "flowId")).addProperty("done", true);
        ShiftApi.addStored(user, minor(num(model, "payAmount")));
    }

    private static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }
}
