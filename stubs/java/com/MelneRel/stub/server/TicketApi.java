// Local stand-in for the app's server: held tickets (new, set, list, drop, latest count, print).
package com.MelneRel.stub.server;

import static com.MelneRel.stub.server.ShopStore.list;
import static com.MelneRel.stub.server.ShopStore.num;
import static com.MelneRel.stub.server.ShopStore.str;
import static com.MelneRel.stub.server.StubServer.apiResp;
import static com.MelneRel.stub.server.StubServer.route;
import static com.MelneRel.stub.server.StubServer.store;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class TicketApi {

    private TicketApi() {
    }

    static void register() {
        route("POST", "tabmore/sales-pending/ticket-new", call -> {
            JsonObject user = call.user();
            JsonObject ticket = new JsonObject();
            ticket.addProperty("id", store().newId());
            fill(ticket, call.jsonObject(), user);
            store().tickets.add(0, ticket);
            return apiResp(ticket.get("id"), "挂单成功");
        });
        route("POST", "tabmore/sales-pending/ticket-set", call -> {
            JsonObject user = call.user();
            JsonObject body = call.jsonObject();
            JsonObject ticket = ticket(str(body, "ticketid"));
            if (ticket == null) throw new StubServer.Failure(404, "挂单不存在");
            fill(ticket, body, user);
            store().tickets.remove(ticket);
            store().tickets.add(0, ticket);
            return apiResp(ticket.get("id"), "挂单已更新");
        });
        route("GET", "tabmore/sales-pending/ticket-list", call -> {
            call.user();
            JsonArray items = new JsonArray();
            for (JsonObject ticket : GoodsApi.page(store().tickets, (int) call.longParam("pageIndex", 1), (int) call.longParam("pageSize", 20))) {
                items.add(ticket);
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            data.addProperty("totalCounts", store().tickets.size());
            return apiResp(data);
        });
        route("POST", "tabmore/sales-pending/ticket-drop", call -> {
            call.user();
            JsonObject ticket = ticket(str(call.jsonObject(), "ticketid"));
            boolean dropped = ticket != null && store().tickets.remove(ticket);
            return apiResp(dropped, dropped ? "删除成功" : "挂单不存在");
        });
        route("GET", "tabmore/sales-pending/ticket-latest", call -> {
            call.user();
            JsonObject data = new JsonObject();
            data.addProperty("totalCounts", store().tickets.size());
            return apiResp(data);
        });
        route("POST", "tabmore/sales-pending/ticket-print", call -> {
            call.user();
            JsonObject ticket = ticket(str(call.jsonObject(), "ticketid"));
            if (ticket == null) return StubServer.apiError("挂单不存在");
            JsonArray content = new JsonArray();
            content.add(SalesApi.printLine(0, "title", str(store().account, "AccName") + " 挂单"));
            content.add(SalesApi.printLine(0, "ticketName", str(ticket, "ticketName")));
            content.add(SalesApi.printLine(0, "activeTime", str(ticket, "activeTime")));
            content.add(SalesApi.printLine(0, "member", str(ticket, "memberName")));
            for (JsonObject line : list(ticket.getAsJsonObject("cart"), "items")) {
                content.add(SalesApi.printLine(0, "item", str(line, "display") + " x" + ShopStore.round2(SalesApi.lineQuantity(line))
                        + "  " + SalesApi.money((long) num(line, "amounts"))));
            }
            content.add(SalesApi.printLine(0, "amounts", "合计: " + SalesApi.money((long) num(ticket, "amounts"))));
            JsonObject data = new JsonObject();
            data.add("content", content);
            return apiResp(data);
        });
    }

    private static JsonObject ticket(String id) {
        for (JsonObject ticket : store().tickets) if (str(ticket, "id").equals(id)) return ticket;
        return null;
    }

    private static void fill(JsonObject ticket, JsonObject body, JsonObject user) {
        JsonObject cart = body.getAsJsonObject("cart");
        if (cart == null || list(cart, "items").isEmpty()) throw new StubServer.Failure(400, "购物车为空，不能挂单");
        long amounts = 0;
        for (JsonObject line : list(cart, "items")) amounts += (long) num(line, "amounts");
        JsonObject member = store().member(str(body, "memberId"));
        String name = str(body, "ticketName").trim();
        ticket.addProperty("ticketName", !name.isEmpty() ? name
                : ticket.has("ticketName") ? str(ticket, "ticketName") : "挂单" + ticket.get("id").getAsString());
        ticket.addProperty("memberId", member == null ? "" : str(member, "memberId"));
        ticket.addProperty("memberName", member == null ? "" : str(member, "memberName"));
        ticket.addProperty("remark", str(body, "remark"));
        ticket.addProperty("activeTime", ShopStore.now());
        ticket.addProperty("amounts", amounts);
        ticket.addProperty("cashier", store().userName(user));
        ticket.add("cart", cart);
    }
}
