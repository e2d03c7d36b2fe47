// Local stand-in for the app's server: the in-memory store, seeded from stubs/resources/stub-server/shop.json,
// that the handlers read and change (shop, users and tokens, goods, members, orders, tickets, ledgers).
package com.MelneRel.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class ShopStore {

    /** mobiapi/gateapi/https-api money and weights: 1 yuan = 10000. */
    static final long UNIT = 10000L;

    JsonObject seed;
    JsonObject account;
    List<JsonObject> users;
    List<JsonObject> categories;
    List<JsonObject> goods;
    List<JsonObject> members;
    List<JsonObject> coupons;
    List<JsonObject> templates;
    List<JsonObject> timeCards;
    List<JsonObject> paymentTypes;
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> tickets = new ArrayList<>();
    final List<JsonObject> storedLedger = new ArrayList<>();
    final List<JsonObject> stockLog = new ArrayList<>();
    final List<JsonObject> shifts = new ArrayList<>();
    final Map<String, JsonObject> rechargeFlows = new HashMap<>();
    final Map<String, JsonObject> scanPayments = new HashMap<>();
    final Map<String, JsonObject> tokens = new HashMap<>();
    final Map<String, String> pinauths = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    String lastCaptcha;
    private long nextId = 2000;

    static ShopStore load() {
        ShopStore store = new ShopStore();
        try (JsonReader reader = new JsonReader(new InputStreamReader(StubServer.resource("shop.json"), StandardCharsets.UTF_8))) {
            reader.setLenient(true);
            store.seed = new JsonParser().parse(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("unreadable seed data", e);
        }
        store.account = store.seed.getAsJsonObject("account");
        store.users = list(store.seed, "users");
        store.categories = list(store.seed, "categories");
        store.goods = list(store.seed, "goods");
        store.members = list(store.seed, "members");
        store.coupons = list(store.seed, "coupons");
        store.templates = list(store.seed, "timeCardTemplates");
        store.timeCards = list(store.seed, "timeCards");
        store.paymentTypes = list(store.seed, "paymentTypes");
        return store;
    }

    static List<JsonObject> list(JsonObject from, String name) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray array = from.getAsJsonArray(name);
        if (array != null) for (JsonElement element : array) list.add(element.getAsJsonObject());
        return list;
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    String newNumber(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++nextId);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static long minor(double yuan) {
        return BigDecimal.valueOf(yuan).multiply(BigDecimal.valueOf(UNIT)).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    static double yuan(long minor) {
        return BigDecimal.valueOf(minor).divide(BigDecimal.valueOf(UNIT), 4, RoundingMode.HALF_UP).doubleValue();
    }

    static double round2(double yuan) {
        return BigDecimal.valueOf(yuan).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String str(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        if (value == null || value.isJsonNull()) return "";
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static double num(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        if (value == null || value.isJsonNull()) return 0;
        try {
            return value.getAsDouble();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // users and sessions

    JsonObject findUser(String account, String password) {
        for (JsonObject user : users) {
            if (str(user, "LgAccount").equals(account) && str(user, "password").equals(password)) return user;
        }
        return null;
    }

    JsonObject userByAccount(String account) {
        for (JsonObject user : users) if (str(user, "LgAccount").equals(account)) return user;
        return null;
    }

    String issueToken(JsonObject user) {
        String token = "stk" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    JsonObject userByTokenIn(String headerValue) {
        int at = headerValue.indexOf("stk");
        while (at >= 0) {
            if (headerValue.length() >= at + 35) {
                JsonObject user = tokens.get(headerValue.substring(at, at + 35));
                if (user != null) return user;
            }
            at = headerValue.indexOf("stk", at + 1);
        }
        return null;
    }

    // goods

    JsonObject goodsById(long goodsId) {
        for (JsonObject item : goods) if ((long) num(item, "goodsId") == goodsId) return item;
        return null;
    }

    JsonObject sku(JsonObject item, long skuId) {
        for (JsonObject sku : list(item, "skus")) if ((long) num(sku, "skuId") == skuId) return sku;
        return null;
    }

    /** [goods, sku or null] for a goods or SKU barcode. */
    JsonObject[] byBarcode(String barcode) {
        for (JsonObject item : goods) {
            if (str(item, "barcode").equals(barcode)) return new JsonObject[]{item, null};
            for (JsonObject sku : list(item, "skus")) {
                if (str(sku, "barcode").equals(barcode)) return new JsonObject[]{item, sku};
            }
        }
        return null;
    }

    double stock(JsonObject item) {
        JsonArray skus = item.getAsJsonArray("skus");
        if (skus == null || skus.size() == 0) return num(item, "quantity");
        double sum = 0;
        for (JsonElement sku : skus) sum += num(sku.getAsJsonObject(), "quantity");
        return sum;
    }

    String categoryName(long id) {
        for (JsonObject major : categories) {
            if ((long) num(major, "id") == id) return str(major, "name");
            for (JsonObject minor : list(major, "minors")) if ((long) num(minor, "id") == id) return str(minor, "name");
        }
        return "";
    }

    // members

    JsonObject member(String memberId) {
        for (JsonObject member : members) {
            if (str(member, "memberId").equals(memberId) && !member.has("deleted")) return member;
        }
        return null;
    }

    JsonObject memberOrFail(String memberId) {
        JsonObject member = member(memberId);
        if (member == null) throw new StubServer.Failure(404, "会员不存在");
        return member;
    }

    double rankDiscount(JsonObject member) {
        if (member == null) return 1.0;
        for (JsonObject rank : list(seed, "rankConfig")) {
            if ((long) num(rank, "rankID") == (long) num(member, "memberRankId")) return num(rank, "Discount");
        }
        return 1.0;
    }

    /** Adds a stored-value ledger entry and changes the balance (yuan). */
    void storedValue(JsonObject member, int itemType, String description, double change, String operator, String remark) {
        double before = num(member, "memberBalance");
        double after = round2(before + change);
        member.addProperty("memberBalance", after);
        JsonObject entry = new JsonObject();
        entry.addProperty("memberId", str(member, "memberId"));
        entry.addProperty("itemType", itemType);
        entry.addProperty("itemTypeDesc", description);
        entry.addProperty("origVal", minor(before));
        entry.addProperty("editVal", minor(change));
        entry.addProperty("lastVal", minor(after));
        entry.addProperty("logTime", now());
        entry.addProperty("operater", operator);
        entry.addProperty("remark", remark);
        storedLedger.add(0, entry);
    }

    String userName(JsonObject user) {
        return str(user, "LgUserName");
    }
}
