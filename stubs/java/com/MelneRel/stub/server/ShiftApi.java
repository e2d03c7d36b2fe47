// Local stand-in for the app's server: cashier shifts (on duty, hand over, history) with the sales,
// refunds and stored-value takings of each shift (1/10000 yuan in the detail, yuan in the history, as the app reads them).
package com.MelneRel.stub.server;

import static com.MelneRel.stub.server.ShopStore.num;
import static com.MelneRel.stub.server.ShopStore.str;
import static com.MelneRel.stub.server.StubServer.route;
import static com.MelneRel.stub.server.StubServer.store;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class ShiftApi {

    private ShiftApi() {
    }

    static void register() {
        route("GET", "orders-mod/cashier-atwork/handover-detail", call -> {
            JsonObject shift = open(call.user());
            JsonObject answer = new JsonObject();
            answer.add("data", shift);
            answer.addProperty("message", shift == null ? "未上班" : "");
            return answer;
        });
        route("PUT", "orders-mod/cashier-atwork/handover-online", call -> {
            JsonObject user = call.user();
            JsonObject answer = new JsonObject();
            if (open(user) != null) {
                answer.addProperty("data", false);
                answer.addProperty("message", "您已在班中");
                return answer;
            }
            JsonObject shift = new JsonObject();
            shift.add("employeeId", user.get("LgUserId"));
            shift.add("employeeName", user.get("LgUserName"));
            shift.add("employeePhone", user.get("LgAccount"));
            shift.addProperty("onlineTime", ShopStore.now());
            shift.addProperty("offlineTime", "");
            shift.addProperty("saleAmount", 0);
            shift.addProperty("refundAmount", 0);
            shift.addProperty("storeAmount", 0);
            store().shifts.add(0, shift);
            answer.addProperty("data", true);
            answer.addProperty("message", "上班成功");
            return answer;
        });
        route("PUT", "orders-mod/cashier-atwork/handover-offline", call -> {
            JsonObject shift = open(call.user());
            if (shift == null) throw new StubServer.Failure(400, "您还未上班，无法交班");
            shift.addProperty("offlineTime", ShopStore.now());
            JsonObject answer = new JsonObject();
            answer.add("data", shift.get("offlineTime"));
            answer.addProperty("message", "交班成功");
            return answer;
        });
        route("POST", "orders-mod/cashier-atwork/handover-list", call -> {
            call.user();
            JsonObject post = call.jsonObject();
            String employee = str(post, "employeeId");
            String from = str(post, "startTime");
            String to = str(post, "endTime");
            int limit = num(post, "limit") > 0 ? (int) num(post, "limit") : Integer.MAX_VALUE;
            JsonArray items = new JsonArray();
            for (JsonObject shift : store().shifts) {
                if (items.size() >= limit) break;
                if (!employee.isEmpty() && !employee.equals("0") && !employee.equals(str(shift, "employeeId"))) continue;
                String online = str(shift, "onlineTime");
                if (!from.isEmpty() && online.compareTo(from) < 0 || !to.isEmpty() && online.compareTo(to) > 0) continue;
                JsonObject row = shift.deepCopy();
                for (String field : new String[]{"saleAmount", "refundAmount", "storeAmount"}) {
                    row.addProperty(field, ShopStore.yuan((long) num(shift, field)));
                }
                items.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            answer.addProperty("message", "");
            return answer;
        });
    }

    private static JsonObject open(JsonObject user) {
        for (JsonObject shift : store().shifts) {
            if (str(shift, "employeeId").equals(str(user, "LgUserId")) && str(shift, "offlineTime").isEmpty()) return shift;
        }
        return null;
    }

    static void addSale(JsonObject user, long amount) {
        add(user, "saleAmount", amount);
    }

    static void addRefund(JsonObject user, long amount) {
        add(user, "refundAmount", amount);
    }

    static void addStored(JsonObject user, long amount) {
        add(user, "storeAmount", amount);
    }

    private static void add(JsonObject user, String field, long amount) {
        JsonObject shift = user == null ? null : open(user);
        if (shift != null) shift.addProperty(field, (long) num(shift, field) + amount);
    }
}
