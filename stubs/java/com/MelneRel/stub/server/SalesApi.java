// Local stand-in for the app's server: checkout (rounding, time cards, coupons, points, member password,
// payment types), orders and their payments, receipts, sales list/detail/reports, refunds, held tickets,
// scan payments and shift handover. Amounts are in 1/10000 yuan except on the webapi payment calls.
package com.MelneRel.stub.server;

import static com.MelneRel.stub.server.ShopStore.list;
import static com.MelneRel.stub.server.ShopStore.minor;
import static com.MelneRel.stub.server.ShopStore.num;
import static com.MelneRel.stub.server.ShopStore.str;
import static com.MelneRel.stub.server.ShopStore.yuan;
import static com.MelneRel.stub.server.StubServer.apiError;
import static com.MelneRel.stub.server.StubServer.apiResp;
import static com.MelneRel.stub.server.StubServer.route;
import static com.MelneRel.stub.server.StubServer.store;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class SalesApi {

    private static final String[] EQUITY_TYPES = {"1", "2", "3", "151", "211"};

    private SalesApi() {
    }

    static void register() {
        route("GET", "OrdersMgr/orders/equity/round", call -> {
            call.user();
            long fee = call.longParam("fee", 0);
            long rounds = fee - fee % 1000;
            JsonObject round = new JsonObject();
            round.addProperty("amounts", fee);
            round.addProperty("rounds", rounds);
            round.addProperty("tailer", tailer("2", fee - rounds));
            return apiResp(round);
        });
        route("POST", "OrdersMgr/orders/equity/timecard", call -> {
            call.user();
            String memberId = str(call.jsonObject(), "memberId");
            JsonArray cards = new JsonArray();
            for (JsonObject card : store().timeCards) {
                if (!str(card, "memberId").equals(memberId) || num(card, "storeTimes") <= 0) continue;
                if (str(card, "expireAt").compareTo(ShopStore.now()) < 0) continue;
                JsonObject bean = new JsonObject();
                bean.add("cardId", card.get("timesCardId"));
                bean.add("cardName", card.get("timesCardName"));
                bean.add("times", card.get("storeTimes"));
                bean.addProperty("gid", (long) num(card, "bindGoodsId"));
                bean.addProperty("kes", str(card, "timesCardId"));
                bean.addProperty("tailer", tailer("211", (long) num(card, "storeTimes")));
                cards.add(bean);
            }
            return apiResp(cards);
        });
        route("POST", "OrdersMgr/orders/equity/coupons", call -> {
            call.user();
            JsonObject body = call.jsonObject();
            long fee = (long) num(body, "fee");
            JsonArray coupons = new JsonArray();
            for (JsonObject coupon : store().coupons) {
                if (!str(coupon, "memberId").equals(str(body, "memberId")) || coupon.has("usedBy")) continue;
                if (str(coupon, "expireTime").compareTo(ShopStore.now()) < 0 || fee < minor(num(coupon, "consumeAmount"))) continue;
                JsonObject bean = new JsonObject();
                for (String key : new String[]{"id", "couponName", "couponRuleId", "couponNo", "ruleType", "expireTime"}) {
                    bean.add(key, coupon.get(key));
                }
                bean.addProperty("consumeAmount", minor(num(coupon, "consumeAmount")));
                bean.addProperty("couponAmount", minor(num(coupon, "couponAmount")));
                bean.addProperty("restrict", "满" + num(coupon, "consumeAmount") + "元可用");
                bean.addProperty("tailer", tailer("151", minor(num(coupon, "couponAmount"))));
                coupons.add(bean);
            }
            return apiResp(coupons);
        });
        route("GET", "OrdersMgr/orders/equity/points", call -> {
            call.user();
            JsonObject member = store().memberOrFail(call.param("memberId"));
            JsonObject rule = store().seed.getAsJsonObject("pointsRule");
            double perYuan = num(rule, "pointsPerYuan");
            double userPoints = num(member, "memberIntegral");
            double cap = Math.floor(yuan(call.longParam("fee", 0)) * num(rule, "maxRatio") * perYuan);
            double points = Math.min(userPoints, cap);
            JsonObject point = new JsonObject();
            point.addProperty("userPoints", userPoints);
            point.addProperty("points", points);
            point.addProperty("money", minor(points / perYuan));
            point.addProperty("ptunit", perYuan);
            point.addProperty("tailer", tailer("3", minor(points / perYuan)));
            return apiResp(point);
        });
        route("POST", "OrdersMgr/orders/equity/verfpw", call -> {
            call.user();
            JsonObject body = call.jsonObject();
            JsonObject member = store().memberOrFail(str(body, "memberId"));
            JsonObject answer = new JsonObject();
            if (!str(member, "payPassword").isEmpty() && str(member, "payPassword").equals(str(body, "pwd"))) {
                String pinauth = UUID.randomUUID().toString();
                store().pinauths.put(pinauth, str(member, "memberId"));
                answer.addProperty("stat", 1);
                answer.addProperty("pinauth", pinauth);
                answer.addProperty("msg", "验证成功");
            } else {
                answer.addProperty("stat", 0);
                answer.addProperty("pinauth", "");
                answer.addProperty("msg", "会员密码错误");
            }
            return apiResp(answer);
        });
        route("GET", "OrdersMgr/orders.retail/pay/cashier-types", call -> {
            call.user();
            return apiResp(paymentTypes(call.longParam("amounts", 0), store().member(call.param("memberId")), false));
        });
        route("GET", "OrdersMgr/orders/postsale/return-pay-types", call -> {
            call.user();
            return apiResp(paymentTypes(call.longParam("amounts", 0), null, true));
        });
        route("POST", "OrdersMgr/orders.retail/record", SalesApi::record);
        route("POST", "OrdersMgr/orders.retail/pay/create", SalesApi::pay);
        route("POST", "OrdersMgr/orders/adapter/print-data", call -> {
            call.user();
            return apiResp(receipt(orderOrFail(str(call.jsonObject(), "orderNo"))));
        });
        route("POST", "OrdersMgr/orders.retail/list", SalesApi::orderList);
        route("GET", "OrdersMgr/orders.retail/detail", call -> {
            JsonObject user = call.user();
            return apiResp(orderDetail(orderOrFail(call.param("orderNo")), user));
        });
        route("GET", "trading/trade-report/statement-summary", call -> {
            call.user();
            Map<Long, Long> byType = new LinkedHashMap<>();
            for (JsonObject order : ordersBetween(call.param("startDate") + " 00:00:00", call.param("endDate") + " 23:59:59")) {
                for (JsonObject payment : list(order, "payments")) {
                    byType.merge((long) num(payment, "payType"), (long) num(payment, "amounts"), Long::sum);
                }
                for (JsonObject refund : list(order, "refunds")) {
                    byType.merge((long) num(refund, "payType"), -(long) num(refund, "amounts"), Long::sum);
                }
            }
            JsonArray items = new JsonArray();
            for (Map.Entry<Long, Long> entry : byType.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("payType", entry.getKey());
                item.addProperty("inAmount", entry.getValue());
                items.add(item);
            }
            JsonObject report = new JsonObject();
            report.add("items", items);
            return apiResp(report);
        });
        route("GET", "orders-mod/order-report/metrics-brief", call -> {
            JsonObject user = call.user();
            long quantity = 0, sales = 0, cost = 0, refund = 0, refundCost = 0;
            for (JsonObject order : ordersBetween(call.param("startDate") + " 00:00:00", call.param("endDate") + " 23:59:59")) {
                sales += (long) num(order, "receives");
                for (JsonObject line : list(order, "items")) {
                    quantity += (long) num(line, "quantity");
                    cost += (long) (num(line, "cost") * lineQuantity(line));
                }
                for (JsonObject back : list(order, "refunds")) {
                    refund += (long) num(back, "amounts");
                    refundCost += (long) num(back, "cost");
                }
            }
            boolean profit = GoodsApi.mayViewCost(user);
            JsonObject report = new JsonObject();
            report.addProperty("quantitySum", quantity);
            report.addProperty("salesSum", sales);
            report.add("costSum", profit ? new com.google.gson.JsonPrimitive(cost) : JsonNull.INSTANCE);
            report.add("profitSum", profit ? new com.google.gson.JsonPrimitive(sales - cost) : JsonNull.INSTANCE);
            report.addProperty("refundSum", refund);
            report.add("refundProfitSum", profit ? new com.google.gson.JsonPrimitive(refund - refundCost) : JsonNull.INSTANCE);
            return apiResp(report);
        });
        route("POST", "OrdersMgr/orders/postsale/refund", SalesApi::refund);
        route("POST", "OrdersMgr/orders/postsale/refund-code", call -> {
            call.user();
            JsonObject order = orderOrFail(call.param("orderNo"));
            List<JsonObject> refunds = list(order, "refunds");
            if (refunds.isEmpty()) return apiError("该订单没有退货记录");
            order.getAsJsonArray("refunds").get(refunds.size() - 1).getAsJsonObject().addProperty("voucher", ShopStore.now());
            return apiResp(true);
        });
        TicketApi.register();
        route("POST", "v1/mobile/sales/payment/basic-pay", call -> {
            JsonObject user = call.user();
            JsonObject bean = call.jsonObject();
            JsonObject flow = store().rechargeFlows.get(str(bean, "orderNo"));
            if (flow == null) throw new StubServer.Failure(400, "流水号不存在");
            if (Math.abs(num(bean, "amount") - num(flow, "payAmount")) > 0.001 && flow.has("payAmount")) {
                throw new StubServer.Failure(400, "支付金额与充值金额不符");
            }
            flow.addProperty("paid", true);
            flow.addProperty("payTypeId", str(bean, "payTypeId"));
            flow.addProperty("operator", store().userName(user));
            bean.addProperty("tradeState", true);
            return bean;
        });
        route("POST", "v1/mobile/sales/payment/native", call -> scanPay(call, false));
        route("POST", "v1/mobile/sales/payment/unified", call -> scanPay(call, true));
        route("GET", "v1/mobile/sales/payment/order-query", call -> {
            call.user();
            JsonObject payment = store().scanPayments.get(call.param("orderNo"));
            if (payment == null) throw new StubServer.Failure(404, "支付单不存在");
            return payment;
        });
        route("GET", "pay/qr/*", call -> {
            JsonObject payment = store().scanPayments.get(call.path.substring(call.path.lastIndexOf('/') + 1));
            if (payment == null) throw new StubServer.Failure(404, "支付单不存在");
            payment.addProperty("tradeState", "SUCCESS");
            markFlowPaid(payment);
            return new StubServer.Raw("<html><body>支付成功</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
        ShiftApi.register();
    }

    static String tailer(String type, long value) {
        String tailer = type + "-" + value + "-" + UUID.randomUUID().toString().substring(0, 8);
        store().seed.addProperty("tailer:" + tailer, value);
        return tailer;
    }

    private static boolean tailerGood(String type, String tailer, long value) {
        JsonElement known = store().seed.get("tailer:" + tailer);
        return tailer.startsWith(type + "-") && known != null && known.getAsLong() >= value;
    }

    private static JsonArray paymentTypes(long amounts, JsonObject member, boolean refund) {
        JsonArray types = new JsonArray();
        for (JsonObject type : store().paymentTypes) {
            boolean memberOnly = type.has("memberOnly") && type.get("memberOnly").getAsBoolean();
            if (memberOnly && member == null || refund && (type.get("thirdParty").getAsBoolean() || "5".equals(str(type, "typeId")))) continue;
            JsonObject bean = new JsonObject();
            bean.add("typeId", type.get("typeId"));
            bean.add("typeName", type.get("typeName"));
            bean.add("typeDescription", type.get("typeName"));
            bean.addProperty("money", amounts);
            // only stored value has a balance: the cashier checks any balance it is given
            if ("3".equals(str(type, "typeId")) && member != null) bean.addProperty("balance", String.valueOf(minor(num(member, "memberBalance"))));
            bean.add("thirdParty", type.get("thirdParty"));
            boolean password = type.get("needPassword").getAsBoolean() && member != null && "1".equals(str(member, "memberIsNeedPwd"));
            bean.addProperty("needPassword", password);
            types.add(bean);
        }
        return types;
    }

    static JsonObject orderOrFail(String orderNo) {
        for (JsonObject order : store().orders) if (str(order, "orderNo").equals(orderNo)) return order;
        throw new StubServer.Failure(404, "订单不存在");
    }

    static double lineQuantity(JsonObject line) {
        return num(line, "measures") > 0 && num(line, "quantity") == 1 ? yuan((long) num(line, "measures")) : num(line, "quantity");
    }

    /** Records an unpaid order after checking its lines, equities and total against the store. */
    private static Object record(Call call) {
        JsonObject user = call.user();
        JsonObject post = call.jsonObject();
        List<JsonObject> items = list(post, "items");
        if (items.isEmpty()) return apiError("请先添加商品");
        JsonObject member = str(post, "memberId").isEmpty() ? null : store().memberOrFail(str(post, "memberId"));
        long total = 0;
        JsonArray lines = new JsonArray();
        for (JsonObject item : items) {
            JsonObject line = item.deepCopy();
            long itemId = (long) num(item, "itemId");
            double cost = 0;
            if (itemId != 0) {
                JsonObject goods = store().goodsById(itemId);
                if (goods == null) return apiError("商品不存在: " + str(item, "display"));
                JsonObject sku = store().sku(goods, (long) num(item, "skuId"));
                if (!list(goods, "skus").isEmpty() && sku == null) return apiError("请选择商品规格: " + str(goods, "name"));
                cost = num(sku != null ? sku : goods, "cost");
            }
            if (num(item, "quantity") <= 0) return apiError("商品数量必须大于0");
            line.addProperty("cost", minor(cost));
            total += (long) num(item, "amounts");
            lines.add(line);
        }
        long deductions = 0;
        JsonObject equities = post.has("equities") && post.get("equities").isJsonObject() ? post.getAsJsonObject("equities") : new JsonObject();
        for (String type : equities.keySet()) {
            if (!java.util.Arrays.asList(EQUITY_TYPES).contains(type)) return apiError("未知的优惠类型: " + type);
            for (JsonObject equity : list(equities, type)) {
                long value = (long) num(equity, "wa");
                if (type.equals("211")) {
                    JsonObject card = timeCard(str(equity, "kid"), member);
                    if (card == null || num(card, "storeTimes") < num(equity, "ct")) return apiError("计次卡次数不足");
                    if (!pinauthGood(str(post, "pinauth"), member)) return apiError("请输入会员密码");
                    value = (long) (value * num(equity, "ct"));
                } else if (type.equals("151")) {
                    JsonObject coupon = coupon(str(equity, "kid"), member);
                    if (coupon == null || !tailerGood("151", str(equity, "tailer"), value)) return apiError("优惠券不可用");
                } else if (type.equals("3")) {
                    if (member == null || num(member, "memberIntegral") < num(equity, "ct") || !tailerGood("3", str(equity, "tailer"), value)) {
                        return apiError("积分不足");
                    }
                }
                deductions += value;
            }
        }
        long amounts = (long) num(post, "amounts");
        if (Math.abs(total - deductions - amounts) > 100) return apiError("订单金额有误，请重新结算");
        String saleTime = str(post, "saleTime");
        if (saleTime.isEmpty() || saleTime.startsWith(ShopStore.today())) saleTime = ShopStore.now();
        if (saleTime.compareTo(ShopStore.now()) > 0) return apiError("销售时间不能晚于当天");
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", store().newNumber("XS"));
        order.addProperty("saleTime", saleTime);
        order.addProperty("memberId", member == null ? "" : str(member, "memberId"));
        order.addProperty("memberName", member == null ? "散客" : str(member, "memberName"));
        long salesman = (long) num(post, "salesman");
        JsonObject saler = null;
        for (JsonObject each : store().users) if ((long) num(each, "LgUserId") == salesman) saler = each;
        order.addProperty("salerName", store().userName(saler != null ? saler : user));
        order.add("cashierId", user.get("LgUserId"));
        order.addProperty("remark", str(post, "remark"));
        order.addProperty("ticketId", str(post, "ticketId"));
        order.addProperty("pinauth", str(post, "pinauth"));
        order.addProperty("sendSms", post.has("sendSms") && post.get("sendSms").getAsBoolean());
        order.add("items", lines);
        order.add("equities", equities);
        order.addProperty("payable", total);
        order.addProperty("amounts", amounts);
        order.addProperty("receives", 0);
        order.addProperty("shipState", 0);
        order.add("payments", new JsonArray());
        order.add("refunds", new JsonArray());
        store().orders.add(0, order);
        JsonObject answer = new JsonObject();
        answer.add("orderNo", order.get("orderNo"));
        return apiResp(answer);
    }

    private static JsonObject timeCard(String cardId, JsonObject member) {
        for (JsonObject card : store().timeCards) {
            if (str(card, "timesCardId").equals(cardId) && member != null && str(card, "memberId").equals(str(member, "memberId"))) return card;
        }
        return null;
    }

    private static JsonObject coupon(String couponId, JsonObject member) {
        for (JsonObject coupon : store().coupons) {
            if (str(coupon, "id").equals(couponId) && member != null && str(coupon, "memberId").equals(str(member, "memberId"))
                    && !coupon.has("usedBy")) return coupon;
        }
        return null;
    }

    private static boolean pinauthGood(String pinauth, JsonObject member) {
        if (member == null) return false;
        if (!"1".equals(str(member, "memberIsNeedPwd"))) return true;
        return str(member, "memberId").equals(store().pinauths.get(pinauth));
    }

    /** A customer's pay code: 16 to 24 digits, or a 128-character code. */
    static boolean payCode(String code) {
        return code.matches("\\d{16,24}") || code.length() == 128;
    }

    private static Object pay(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.jsonObject();
        JsonObject order = orderOrFail(str(body, "orderNo"));
        JsonObject pays = body.getAsJsonObject("pays");
        if (pays == null) return apiError("请选择支付方式");
        List<JsonObject> parts = new ArrayList<>();
        if ("-1".equals(str(pays, "pt"))) {
            JsonObject pcb = pays.getAsJsonObject("pcb");
            if (pcb != null) parts.addAll(list(pcb, "cbi"));
        } else {
            parts.add(pays);
        }
        if (num(order, "shipState") != 0) return payAnswer(order, "FAILED", "订单已支付");
        long sum = 0;
        for (JsonObject part : parts) sum += (long) num(part, "pa");
        if (parts.isEmpty() || sum != (long) num(order, "amounts") || (long) num(pays, "pa") != sum) {
            return payAnswer(order, "FAILED", "支付金额与订单金额不符");
        }
        JsonObject member = store().member(str(order, "memberId"));
        String pinauth = str(body, "pinauth").isEmpty() ? str(order, "pinauth") : str(body, "pinauth");
        for (JsonObject part : parts) {
            String type = str(part, "pt");
            JsonObject known = null;
            for (JsonObject each : store().paymentTypes) if (str(each, "typeId").equals(type)) known = each;
            if (type.equals("3")) {
                if (member == null) return payAnswer(order, "FAILED", "储值支付需要选择会员");
                if (!pinauthGood(pinauth, member)) return payAnswer(order, "FAILED", "会员密码验证失败");
                if (minor(num(member, "memberBalance")) < (long) num(part, "pa")) return payAnswer(order, "FAILED", "储值卡可用余额不足");
            } else if (type.equals("5") && member == null) {
                return payAnswer(order, "FAILED", "欠款需要选择会员");
            } else if (known != null && known.get("thirdParty").getAsBoolean() && !payCode(str(part, "auth"))) {
                return payAnswer(order, "FAILED", "付款码无效，请重新扫码");
            }
        }
        JsonArray payments = new JsonArray();
        for (JsonObject part : parts) {
            String type = str(part, "pt");
            long pa = (long) num(part, "pa");
            if (type.equals("3")) store().storedValue(member, 2, "消费", -yuan(pa), store().userName(user), "订单" + str(order, "orderNo"));
            if (type.equals("5")) member.addProperty("memberDebt", ShopStore.round2(num(member, "memberDebt") + yuan(pa)));
            JsonObject payment = new JsonObject();
            payment.addProperty("payType", Long.parseLong(type));
            payment.addProperty("desc", payName(type));
            payment.addProperty("amounts", pa);
            payments.add(payment);
        }
        order.add("payments", payments);
        order.addProperty("receives", sum);
        order.addProperty("shipState", 1);
        order.addProperty("paidAt", ShopStore.now());
        settle(order, member, user);
        return payAnswer(order, "SUCCESS", "支付成功");
    }

    /** After payment: stock out, equities used up, member's figures and points. */
    private static void settle(JsonObject order, JsonObject member, JsonObject user) {
        long pointable = 0;
        for (JsonObject line : list(order, "items")) {
            JsonObject goods = store().goodsById((long) num(line, "itemId"));
            if (goods != null && num(goods, "isService") != 1) {
                JsonObject sku = store().sku(goods, (long) num(line, "skuId"));
                JsonObject stocked = sku != null ? sku : goods;
                stocked.addProperty("quantity", ShopStore.round2(num(stocked, "quantity") - lineQuantity(line)));
            }
            if (num(line, "isPoints") == 1) pointable += (long) num(line, "amounts");
        }
        JsonObject equities = order.getAsJsonObject("equities");
        for (String type : equities.keySet()) {
            for (JsonObject equity : list(equities, type)) {
                if (type.equals("211")) {
                    JsonObject card = timeCard(str(equity, "kid"), member);
                    card.addProperty("storeTimes", (long) (num(card, "storeTimes") - num(equity, "ct")));
                    card.addProperty("editAt", ShopStore.now());
                } else if (type.equals("151")) {
                    coupon(str(equity, "kid"), member).addProperty("usedBy", str(order, "orderNo"));
                } else if (type.equals("3")) {
                    member.addProperty("memberIntegral", (long) (num(member, "memberIntegral") - num(equity, "ct")));
                }
                if (!type.equals("211")) pointable -= (long) num(equity, "wa");
            }
        }
        if (member != null) {
            int earned = (int) Math.max(0, Math.floor(yuan(pointable)));
            member.addProperty("memberIntegral", (long) num(member, "memberIntegral") + earned);
            member.addProperty("memberTotalIntegral", (long) num(member, "memberTotalIntegral") + earned);
            member.addProperty("memberSalesMoney", ShopStore.round2(num(member, "memberSalesMoney") + yuan((long) num(order, "receives"))));
            member.addProperty("memberSalesTimes", num(member, "memberSalesTimes") + 1);
            double quantity = 0;
            for (JsonObject line : list(order, "items")) quantity += lineQuantity(line);
            member.addProperty("memberSalesNum", num(member, "memberSalesNum") + quantity);
            member.addProperty("memberLastBuyDate", str(order, "saleTime"));
        }
        ShiftApi.addSale(user, (long) num(order, "receives"));
    }

    private static JsonObject payAnswer(JsonObject order, String state, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("tradeState", state);
        answer.addProperty("message", message);
        answer.add("orderNo", order.get("orderNo"));
        return apiResp(answer, message);
    }

    static String payName(String type) {
        for (JsonObject each : store().paymentTypes) if (str(each, "typeId").equals(type)) return str(each, "typeName");
        switch (type) {
            case "6":
                return "支付宝记账";
            case "8":
                return "微信记账";
            case "204":
                return "翼支付记账";
            default:
                return "其他";
        }
    }

    private static List<JsonObject> ordersBetween(String from, String to) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : store().orders) {
            String time = str(order, "saleTime");
            if (num(order, "shipState") != 0 && time.compareTo(from) >= 0 && time.compareTo(to) <= 0) found.add(order);
        }
        return found;
    }

    private static Object orderList(Call call) {
        call.user();
        JsonObject post = call.jsonObject();
        String from = str(post, "startTime").isEmpty() ? ShopStore.today() + " 00:00:00" : str(post, "startTime");
        String to = str(post, "endTime").isEmpty() ? ShopStore.today() + " 23:59:59" : str(post, "endTime");
        List<JsonObject> found = ordersBetween(from, to);
        JsonArray items = new JsonArray();
        for (JsonObject order : GoodsApi.page(found, (int) num(post, "pageIndex"), (int) num(post, "pageSize"))) {
            JsonObject row = new JsonObject();
            row.add("orderNo", order.get("orderNo"));
            row.add("saleTime", order.get("saleTime"));
            JsonArray lines = new JsonArray();
            for (JsonObject line : list(order, "items")) {
                JsonObject brief = new JsonObject();
                brief.add("display", line.get("display"));
                brief.addProperty("quantity", lineQuantity(line));
                lines.add(brief);
            }
            row.add("items", lines);
            row.add("shipState", order.get("shipState"));
            row.addProperty("shipStateDesc", shipStateDesc(order));
            row.add("payments", order.get("amounts"));
            List<JsonObject> payments = list(order, "payments");
            row.addProperty("payType", payments.size() == 1 ? (long) num(payments.get(0), "payType") : 110);
            row.add("receives", order.get("receives"));
            items.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("totalCounts", found.size());
        return apiResp(data);
    }

    private static String shipStateDesc(JsonObject order) {
        switch ((int) num(order, "shipState")) {
            case 0:
                return "待支付";
            case -33:
                return "部分退货";
            case -35:
                return "已退货";
            default:
                return "已完成";
        }
    }

    private static JsonObject orderDetail(JsonObject order, JsonObject user) {
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"orderNo", "saleTime", "memberId", "memberName", "salerName", "remark", "receives", "payable", "shipState"}) {
            detail.add(key, order.get(key));
        }
        long cost = 0;
        JsonArray items = new JsonArray();
        for (JsonObject line : list(order, "items")) {
            JsonObject item = new JsonObject();
            item.add("itemId", line.get("itemId"));
            item.add("skuId", line.get("skuId"));
            item.add("display", line.get("display"));
            item.addProperty("quantity", lineQuantity(line));
            item.add("price", line.get("price"));
            item.add("realMoney", line.get("amounts"));
            JsonObject goods = store().goodsById((long) num(line, "itemId"));
            item.add("images", goods == null ? new JsonArray() : goods.get("pictures"));
            if (num(line, "returned") > 0) {
                JsonObject returned = new JsonObject();
                returned.addProperty("quantity", num(line, "returned"));
                item.add("itemRetn", returned);
            }
            JsonObject data = new JsonObject();
            data.addProperty("measures", num(line, "measures") > 0 ? String.valueOf(yuan((long) num(line, "measures"))) : "");
            item.add("itemData", data);
            JsonArray holders = new JsonArray();
            for (JsonElement holder : line.has("holders") && line.get("holders").isJsonArray() ? line.getAsJsonArray("holders") : new JsonArray()) {
                for (JsonObject each : store().users) {
                    if ((long) num(each, "LgUserId") == holder.getAsLong()) {
                        JsonObject name = new JsonObject();
                        name.addProperty("holderName", store().userName(each));
                        holders.add(name);
                    }
                }
            }
            JsonObject holderBean = new JsonObject();
            holderBean.add("holders", holders);
            item.add("itemHolder", holderBean);
            cost += (long) (num(line, "cost") * lineQuantity(line));
            items.add(item);
        }
        detail.add("items", items);
        if (GoodsApi.mayViewCost(user)) detail.addProperty("profits", (long) num(order, "receives") - cost);
        JsonArray payinfos = new JsonArray();
        for (JsonObject payment : list(order, "payments")) {
            JsonObject info = new JsonObject();
            info.addProperty("payTypeDesc", str(payment, "desc"));
            info.add("amounts", payment.get("amounts"));
            payinfos.add(info);
        }
        detail.add("payinfos", payinfos);
        JsonArray adjusts = new JsonArray();
        JsonObject equities = order.getAsJsonObject("equities");
        for (String type : equities.keySet()) {
            for (JsonObject equity : list(equities, type)) {
                JsonObject adjust = new JsonObject();
                adjust.addProperty("type", type);
                adjust.addProperty("desc", equityName(type));
                adjust.addProperty("amounts", (long) (num(equity, "wa") * (type.equals("211") ? num(equity, "ct") : 1)));
                adjusts.add(adjust);
            }
        }
        detail.add("adjusts", adjusts);
        return detail;
    }

    private static String equityName(String type) {
        switch (type) {
            case "1":
                return "优惠金额";
            case "2":
                return "抹零";
            case "3":
                return "积分抵扣";
            case "151":
                return "优惠券";
            default:
                return "计次卡";
        }
    }

    /** Receipt lines: text (type 0) and pictures (type 3: logo, qrCode). */
    static JsonObject receipt(JsonObject order) {
        JsonArray content = new JsonArray();
        content.add(printLine(3, "logo", OutsideApi.imageUrl(str(store().account, "Avator"))));
        content.add(printLine(0, "title", str(store().account, "AccName")));
        content.add(printLine(0, "orderNo", "单号: " + str(order, "orderNo")));
        content.add(printLine(0, "saleTime", "时间: " + str(order, "saleTime")));
        content.add(printLine(0, "member", "会员: " + str(order, "memberName")));
        for (JsonObject line : list(order, "items")) {
            content.add(printLine(0, "item", str(line, "display") + " x" + ShopStore.round2(lineQuantity(line)) + "  " + money((long) num(line, "amounts"))));
        }
        content.add(printLine(0, "payable", "应收: " + money((long) num(order, "payable"))));
        content.add(printLine(0, "amounts", "实收: " + money((long) num(order, "amounts"))));
        for (JsonObject payment : list(order, "payments")) {
            content.add(printLine(0, "payment", str(payment, "desc") + ": " + money((long) num(payment, "amounts"))));
        }
        content.add(printLine(3, "qrCode", "http://h5.shop.example/order/" + str(order, "orderNo")));
        JsonObject data = new JsonObject();
        data.add("content", content);
        return data;
    }

    static JsonObject printLine(int type, String name, String text) {
        JsonObject line = new JsonObject();
        line.addProperty("type", type);
        line.addProperty("name", name);
        line.addProperty("content", text);
        return line;
    }

    static String money(long minor) {
        return String.format("%.2f", yuan(minor));
    }

    /** Refund of order lines {orderNo, items[{itemId, skuId, quantity}], payType?, remark}: back to stock and to the payer. */
    private static Object refund(Call call) {
        JsonObject user = call.user();
        JsonObject post = call.jsonObject();
        JsonObject order = orderOrFail(str(post, "orderNo"));
        if (num(order, "shipState") == 0) return apiError("订单未支付");
        if (num(order, "shipState") == -35) return apiError("暂无可退货商品");
        long amount = 0;
        long cost = 0;
        for (JsonObject wanted : list(post, "items")) {
            JsonObject line = null;
            for (JsonObject each : list(order, "items")) {
                if (num(each, "itemId") == num(wanted, "itemId") && num(each, "skuId") == num(wanted, "skuId") && line == null
                        && num(each, "returned") < lineQuantity(each)) line = each;
            }
            double quantity = num(wanted, "quantity");
            if (line == null || quantity <= 0 || num(line, "returned") + quantity > lineQuantity(line) + 1e-9) {
                return apiError("退货数量超过可退数量");
            }
            long back = Math.round(num(line, "amounts") * quantity / lineQuantity(line));
            amount += back;
            cost += (long) (num(line, "cost") * quantity);
            line.addProperty("returned", num(line, "returned") + quantity);
            JsonObject goods = store().goodsById((long) num(line, "itemId"));
            if (goods != null && num(goods, "isService") != 1) {
                JsonObject sku = store().sku(goods, (long) num(line, "skuId"));
                JsonObject stocked = sku != null ? sku : goods;
                stocked.addProperty("quantity", ShopStore.round2(num(stocked, "quantity") + quantity));
            }
        }
        if (amount == 0) return apiError("请选择退货商品");
        long already = 0;
        for (JsonObject earlier : list(order, "refunds")) already += (long) num(earlier, "amounts");
        amount = Math.min(amount, (long) num(order, "receives") - already);
        List<JsonObject> payments = list(order, "payments");
        String payType = str(post, "payType").isEmpty() ? (payments.isEmpty() ? "1" : str(payments.get(0), "payType")) : str(post, "payType");
        JsonObject member = store().member(str(order, "memberId"));
        if (payType.equals("3") && member != null) {
            store().storedValue(member, 3, "退货退款", yuan(amount), store().userName(user), "订单" + str(order, "orderNo"));
        }
        JsonObject refund = new JsonObject();
        refund.addProperty("payType", Long.parseLong(payType));
        refund.addProperty("amounts", amount);
        refund.addProperty("cost", cost);
        refund.addProperty("remark", str(post, "remark"));
        refund.addProperty("time", ShopStore.now());
        order.getAsJsonArray("refunds").add(refund);
        boolean all = true;
        for (JsonObject line : list(order, "items")) all &= num(line, "returned") >= lineQuantity(line) - 1e-9;
        order.addProperty("shipState", all ? -35 : -33);
        ShiftApi.addRefund(user, amount);
        return apiResp(true, "退货成功");
    }

    private static Object scanPay(Call call, boolean withCode) {
        call.user();
        JsonObject bean = call.jsonObject();
        if (num(bean, "Amount") <= 0) throw new StubServer.Failure(400, "收款金额不能为0");
        String orderNo = str(bean, "OrderNo");
        if (orderNo.isEmpty()) throw new StubServer.Failure(400, "单号不能为空");
        JsonObject payment = new JsonObject();
        payment.addProperty("orderNo", orderNo);
        payment.add("paymentType", bean.get("PaymentType"));
        payment.add("amount", bean.get("Amount"));
        payment.add("subject", bean.get("Subject"));
        if (withCode) {
            payment.addProperty("tradeState", payCode(str(bean, "AuthCode")) ? "SUCCESS" : "FAILED");
        } else {
            payment.addProperty("tradeState", "UNDETERMINED");
            payment.addProperty("codeUrl", "http://pay.shop.example/pay/qr/" + orderNo);
        }
        store().scanPayments.put(orderNo, payment);
        markFlowPaid(payment);
        return payment;
    }

    private static void markFlowPaid(JsonObject payment) {
        String orderNo = str(payment, "orderNo");
        JsonObject flow = store().rechargeFlows.get(orderNo);
        // a top-up paid by pay code comes under its flow id with a "1" appended on each try
        while (flow == null && orderNo.endsWith("1")) flow = store().rechargeFlows.get(orderNo = orderNo.substring(0, orderNo.length() - 1));
        if (flow != null && "SUCCESS".equals(str(payment, "tradeState"))) {
            flow.addProperty("paid", true);
            flow.addProperty("payTypeId", str(payment, "paymentType"));
        }
    }
}
