// Local stand-in for the app's server: categories, goods and SKUs (management, cashier lookups with
// member prices, refresh), cost-price password, stock figures, label-print lists, barcodes, batches.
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

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class GoodsApi {

    private GoodsApi() {
    }

    static void register() {
        route("GET", "v1/mobile/goods/categories", call -> {
            call.user();
            JsonArray list = new JsonArray();
            for (JsonObject major : store().categories) {
                JsonObject category = new JsonObject();
                category.add("id", major.get("id"));
                category.add("name", major.get("name"));
                list.add(category);
            }
            return list;
        });
        route("POST", "v1/mobile/goods/query", call -> {
            JsonObject user = call.user();
            JsonObject body = call.jsonObject();
            List<JsonObject> found = filter(str(body, "categoryId"), str(body, "keyword"));
            JsonArray page = new JsonArray();
            for (JsonObject item : page(found, (int) num(body, "pageIndex"), (int) num(body, "pageSize"))) {
                page.add(managementGoods(item, user));
            }
            return page;
        });
        route("GET", "v1/mobile/goods/skus", call -> {
            call.user();
            JsonObject item = goodsOrFail(call.longParam("goodsId", 0));
            JsonArray skus = new JsonArray();
            for (JsonObject sku : list(item, "skus")) {
                JsonObject bean = new JsonObject();
                bean.add("skuId", sku.get("skuId"));
                bean.add("skuName", sku.get("skuName"));
                bean.add("attributes", sku.get("skuName"));
                bean.add("skuBarCode", sku.get("barcode"));
                bean.add("skuQuantity", sku.get("quantity"));
                bean.add("skuPrice", sku.get("price"));
                bean.add("skuGoodsId", item.get("goodsId"));
                bean.addProperty("remark", str(item, "remark"));
                skus.add(bean);
            }
            return skus;
        });
        route("GET", "v1/mobile/goods/getgoodsinfo", call -> {
            call.user();
            JsonObject data = new JsonObject();
            double plusNum = 0, plusSum = 0, minusNum = 0, minusSum = 0, revenue = 0;
            int minors = 0;
            for (JsonObject major : store().categories) minors += list(major, "minors").size();
            for (JsonObject item : store().goods) {
                for (JsonObject line : stockLines(item)) {
                    double quantity = num(line, "quantity");
                    if (quantity > 0) {
                        plusNum += quantity;
                        plusSum += quantity * num(line, "cost");
                        revenue += quantity * num(line, "price");
                    } else if (quantity < 0) {
                        minusNum += quantity;
                        minusSum += quantity * num(line, "cost");
                    }
                }
            }
            data.add("AccId", store().account.get("AccId"));
            data.addProperty("MaxClassCnt", store().categories.size());
            data.addProperty("MinClassCnt", minors);
            data.addProperty("GoodsNum", store().goods.size());
            data.addProperty("PlusGoodsNum", round2(plusNum));
            data.addProperty("PlusGoodsSum", round2(plusSum));
            data.addProperty("MinusGoodsNum", round2(minusNum));
            data.addProperty("MinusGoodsSum", round2(minusSum));
            data.addProperty("futrueRevenue", round2(revenue));
            return baseResp(data);
        });
        route("GET", "v1/mobile/goods/goodsclass", call -> {
            call.user();
            JsonObject classes = new JsonObject();
            int minors = 0;
            for (JsonObject major : store().categories) {
                JsonObject entry = new JsonObject();
                entry.add("MaxID", major.get("id"));
                entry.add("MaxName", major.get("name"));
                entry.addProperty("GoodsCount", filter(str(major, "id"), "").size());
                JsonObject minorMap = new JsonObject();
                for (JsonObject minor : list(major, "minors")) minorMap.add(str(minor, "id"), minor.get("name"));
                minors += minorMap.size();
                entry.add("MinClassList", minorMap);
                classes.add(str(major, "id"), entry);
            }
            JsonObject data = new JsonObject();
            data.addProperty("MaxCount", store().categories.size());
            data.addProperty("MinCount", minors);
            data.add("ClassList", classes);
            return baseResp(data);
        });
        route("GET", "api/goods", GoodsApi::legacyGoods);
        route("GET", "api/goods/*", call -> {
            JsonObject user = call.user();
            return baseResp(goodsInfo(goodsOrFail(idFromPath(call)), user));
        });
        route("POST", "api/goods/*", call -> saveGoods(call, goodsOrFail(idFromPath(call))));
        route("POST", "v1/mobile/goods/goodsadd", call -> saveGoods(call, null));
        route("GET", "api/common", call -> {
            call.user();
            JsonObject[] hit = store().byBarcode(call.param("code"));
            if (hit == null) return baseError("未找到该条码的商品");
            return baseResp(goodsInfo(hit[0], call.user()));
        });
        route("POST", "v0/goods/class/minclass/create", call -> {
            call.user();
            JsonObject body = call.jsonObject();
            JsonObject major = category(str(body, "maxClassId"));
            if (major == null) return baseError("大类不存在");
            JsonArray minors = major.getAsJsonArray("minors");
            for (JsonElement name : body.getAsJsonArray("minClassNameList")) {
                if (name.getAsString().trim().isEmpty()) return baseError("请输入类别名称");
                JsonObject minor = new JsonObject();
                minor.addProperty("id", Long.parseLong(store().newId()));
                minor.addProperty("name", name.getAsString().trim());
                minors.add(minor);
            }
            return baseResp(null);
        });
        route("POST", "v1/mobile/goods/editcategory", call -> {
            call.user();
            JsonObject body = call.jsonObject();
            String name = str(body, "catName").trim();
            if (name.isEmpty()) return baseError("请输入类别名称");
            for (JsonObject major : store().categories) {
                if (str(major, "id").equals(str(body, "curCatID"))) {
                    major.addProperty("name", name);
                    return baseResp(null);
                }
                for (JsonObject minor : list(major, "minors")) {
                    if (str(minor, "id").equals(str(body, "curCatID"))) {
                        minor.addProperty("name", name);
                        return baseResp(null);
                    }
                }
            }
            return baseError("类别不存在");
        });
        route("GET,POST", "v0/albert/goods/barcode-list", call -> {
            call.user();
            List<JsonObject> found = filter(call.param("MaxClassId"), call.param("SelectKey"));
            JsonArray items = new JsonArray();
            for (JsonObject item : page(found, (int) call.longParam("PageIndex", 1), (int) call.longParam("PageSize", 20))) {
                JsonObject row = new JsonObject();
                row.add("gid", item.get("goodsId"));
                row.add("gBarcode", item.get("barcode"));
                row.add("gName", item.get("name"));
                row.add("gPrice", item.get("price"));
                row.addProperty("gMaxName", store().categoryName((long) num(item, "maxId")));
                row.addProperty("gQuantity", store().stock(item));
                row.addProperty("isExtend", list(item, "skus").isEmpty() ? 0 : 1);
                row.addProperty("remark", str(item, "remark"));
                JsonArray skus = new JsonArray();
                for (JsonObject sku : list(item, "skus")) {
                    JsonObject skuRow = new JsonObject();
                    skuRow.add("gsId", sku.get("skuId"));
                    skuRow.add("gsPrice", sku.get("price"));
                    skuRow.add("gsQuantity", sku.get("quantity"));
                    skuRow.add("gsBarcode", sku.get("barcode"));
                    JsonArray attributes = new JsonArray();
                    for (String value : str(sku, "skuName").split(" ")) {
                        JsonObject attribute = new JsonObject();
                        attribute.addProperty("gaVName", value);
                        attributes.add(attribute);
                    }
                    skuRow.add("attributes", attributes);
                    skus.add(skuRow);
                }
                row.add("skuItems", skus);
                items.add(row);
            }
            JsonObject model = new JsonObject();
            model.add("goodsListItem", items);
            return apiResp(model);
        });
        route("POST", "v0/albert/goods/printinfo", GoodsApi::printInfo);
        route("PUT", "v0/albert/goods/bulkbarcode", call -> {
            call.user();
            JsonElement codes = call.jsonObject().get("barcode");
            if (codes == null || !codes.isJsonArray() || codes.getAsJsonArray().size() == 0) return apiError("请选择商品");
            for (JsonElement code : codes.getAsJsonArray()) {
                String[] ids = code.getAsString().split("-");
                JsonObject item = store().goodsById(Long.parseLong(ids[0]));
                if (item == null) return apiError("商品不存在");
                JsonObject sku = ids.length > 1 ? store().sku(item, Long.parseLong(ids[1])) : null;
                JsonObject target = sku != null ? sku : item;
                if (str(target, "barcode").isEmpty()) target.addProperty("barcode", newBarcode());
            }
            return apiResp(true);
        });
        route("POST", "v0/albert/industry/goods/goodsBatch-list", call -> {
            call.user();
            JsonArray items = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject log : store().stockLog) {
                if (seen.contains(str(log, "batchNo"))) continue;
                seen.add(str(log, "batchNo"));
                int kinds = 0;
                for (JsonObject other : store().stockLog) if (str(other, "batchNo").equals(str(log, "batchNo"))) kinds++;
                JsonObject batch = new JsonObject();
                batch.add("batchNo", log.get("batchNo"));
                batch.addProperty("goodsKind", kinds);
                batch.add("insertTime", log.get("time"));
                items.add(batch);
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return apiResp(data);
        });
        route("GET", "OrdersMgr/sales/goods/list", call -> {
            call.user();
            List<JsonObject> found = filter(call.param("categoryId"), "");
            JsonArray items = new JsonArray();
            for (JsonObject item : page(found, (int) call.longParam("pageIndex", 1), (int) call.longParam("pageSize", 30))) {
                items.add(salesGoods(item, null, call.param("memberId")));
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            data.addProperty("totalCounts", found.size());
            return apiResp(data);
        });
        route("GET", "OrdersMgr/sales/goods/search", call -> {
            call.user();
            JsonArray items = new JsonArray();
            for (JsonObject item : filter("", call.param("query"))) items.add(salesGoods(item, null, call.param("memberId")));
            return apiResp(items);
        });
        route("GET", "OrdersMgr/sales/goods/detail/gid", call -> {
            call.user();
            JsonObject item = store().goodsById(call.longParam("value", 0));
            return item == null ? apiError("暂无此商品") : apiResp(salesGoods(item, null, call.param("memberId")));
        });
        route("GET", "OrdersMgr/sales/goods/detail/barcode", call -> {
            call.user();
            JsonObject[] hit = store().byBarcode(call.param("value"));
            return hit == null ? apiError("暂无此商品") : apiResp(salesGoods(hit[0], hit[1], call.param("memberId")));
        });
        route("POST", "OrdersMgr/sales/goods/refresh", call -> {
            call.user();
            JsonObject body = call.jsonObject();
            JsonObject member = store().member(str(body, "memberId"));
            JsonArray items = new JsonArray();
            for (JsonObject line : list(body, "items")) {
                JsonObject item = store().goodsById((long) num(line, "itemId"));
                if (item == null) continue;
                JsonObject sku = store().sku(item, (long) num(line, "skuId"));
                JsonObject row = new JsonObject();
                row.add("itemId", line.get("itemId"));
                row.add("skuId", line.get("skuId"));
                row.addProperty("price", minor(num(sku != null ? sku : item, "price")));
                row.addProperty("dctprice", memberPrice(sku != null ? sku : item, member));
                items.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return apiResp(data);
        });
        route("GET", "v1/mobile/sales/promotions/available-promotions", call -> {
            call.user();
            JsonObject promotions = new JsonObject();
            promotions.add("preSetDiscounts", store().seed.getAsJsonArray("presetDiscounts"));
            return promotions;
        });
        route("POST", "v0/sales/settings/preset_discounts/create", call -> {
            call.user();
            double discount = num(call.jsonObject(), "discount");
            if (discount <= 0 || discount >= 10) return apiError("请输入0到10之间的折扣");
            JsonArray presets = store().seed.getAsJsonArray("presetDiscounts");
            // typed as a 折 figure (8.8), kept as the fraction taken off (0.12) that the app reads
            double off = BigDecimal.TEN.subtract(BigDecimal.valueOf(discount)).movePointLeft(1).doubleValue();
            boolean known = false;
            for (JsonElement preset : presets) known |= preset.getAsDouble() == off;
            if (!known) presets.add(off);
            return apiResp(true);
        });
    }

    static JsonObject goodsOrFail(long goodsId) {
        JsonObject item = store().goodsById(goodsId);
        if (item == null) throw new StubServer.Failure(404, "商品不存在");
        return item;
    }

    private static long idFromPath(Call call) {
        try {
            return Long.parseLong(call.path.substring(call.path.lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            throw new StubServer.Failure(404, "商品不存在");
        }
    }

    private static JsonObject category(String id) {
        for (JsonObject major : store().categories) if (str(major, "id").equals(id)) return major;
        return null;
    }

    /** Goods of a category (major or minor id, "" or "0" for all) whose name or barcode holds the keyword. */
    static List<JsonObject> filter(String categoryId, String keyword) {
        if (categoryId.equals("0")) categoryId = "";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : store().goods) {
            if (item.has("deleted")) continue;
            boolean inCategory = categoryId.isEmpty() || str(item, "maxId").equals(categoryId) || str(item, "minId").equals(categoryId);
            boolean matches = keyword.isEmpty() || str(item, "name").contains(keyword) || str(item, "barcode").contains(keyword);
            for (JsonObject sku : list(item, "skus")) matches |= !keyword.isEmpty() && str(sku, "barcode").contains(keyword);
            if (inCategory && matches) found.add(item);
        }
        return found;
    }

    static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        if (pageSize <= 0) return all;
        int from = Math.max(pageIndex, 1) * pageSize - pageSize;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + pageSize));
    }

    /** The goods (or each SKU) as {quantity, cost, price} lines. */
    private static List<JsonObject> stockLines(JsonObject item) {
        List<JsonObject> skus = list(item, "skus");
        if (skus.isEmpty()) {
            List<JsonObject> one = new ArrayList<>();
            one.add(item);
            return one;
        }
        return skus;
    }

    /** Member price in 1/10000 yuan: list price times the member's rank discount. */
    static long memberPrice(JsonObject priced, JsonObject member) {
        return minor(round2(num(priced, "price") * store().rankDiscount(member)));
    }

    static JsonObject salesGoods(JsonObject item, JsonObject sku, String memberId) {
        JsonObject member = store().member(memberId);
        JsonObject goods = new JsonObject();
        goods.add("goodsId", item.get("goodsId"));
        goods.addProperty("skuId", sku == null ? 0 : (long) num(sku, "skuId"));
        goods.addProperty("name", str(item, "name") + (sku == null ? "" : " " + str(sku, "skuName")));
        goods.addProperty("barcode", str(sku != null ? sku : item, "barcode"));
        goods.addProperty("price", minor(num(sku != null ? sku : item, "price")));
        goods.addProperty("dctprice", memberPrice(sku != null ? sku : item, member));
        goods.addProperty("quantity", sku != null ? num(sku, "quantity") : store().stock(item));
        goods.add("unit", item.get("unit"));
        goods.add("pictures", item.get("pictures"));
        JsonArray pictures = item.getAsJsonArray("pictures");
        goods.addProperty("picture", pictures.size() == 0 ? "" : pictures.get(0).getAsString());
        goods.addProperty("isExtend", sku == null && !list(item, "skus").isEmpty() ? 1 : 0);
        goods.add("isPoints", item.get("isPoints"));
        goods.addProperty("type", 0);
        boolean timeCard = false;
        for (JsonObject card : store().timeCards) {
            timeCard |= member != null && str(card, "memberId").equals(memberId) && str(card, "bindGoodsId").equals(str(item, "goodsId"));
        }
        goods.addProperty("timeCard", timeCard);
        JsonArray skus = new JsonArray();
        for (JsonObject each : list(item, "skus")) {
            JsonObject bean = new JsonObject();
            bean.add("skuId", each.get("skuId"));
            bean.add("skuName", each.get("skuName"));
            bean.add("skuQuantity", each.get("quantity"));
            bean.add("barcode", each.get("barcode"));
            bean.addProperty("price", minor(num(each, "price")));
            bean.addProperty("dctprice", memberPrice(each, member));
            skus.add(bean);
        }
        goods.add("skus", skus);
        return goods;
    }

    private static JsonObject managementGoods(JsonObject item, JsonObject user) {
        JsonObject bean = new JsonObject();
        bean.add("goodsId", item.get("goodsId"));
        bean.add("goodsName", item.get("name"));
        JsonArray pictures = item.getAsJsonArray("pictures");
        String picture = pictures.size() == 0 ? "" : pictures.get(0).getAsString();
        bean.addProperty("goodsPicUrl", picture);
        bean.addProperty("goodsOriginalPicUrl", picture);
        bean.add("goodsBarcode", item.get("barcode"));
        bean.add("goodsPrice", item.get("price"));
        bean.addProperty("goodsCostPrice", mayViewCost(user) ? num(item, "cost") : 0);
        bean.add("goodsSpecifications", item.get("specification"));
        bean.add("unit", item.get("unit"));
        bean.add("goodsMaxId", item.get("maxId"));
        bean.addProperty("goodsMaxName", store().categoryName((long) num(item, "maxId")));
        bean.add("goodsMinId", item.get("minId"));
        bean.addProperty("goodsMinName", store().categoryName((long) num(item, "minId")));
        bean.addProperty("producePoints", num(item, "isPoints") == 1);
        bean.addProperty("isExtend", !list(item, "skus").isEmpty());
        bean.addProperty("isService", num(item, "isService") == 1);
        bean.addProperty("allowNegativeQuantity", true);
        bean.addProperty("goodsQuantity", store().stock(item));
        bean.addProperty("goodsType", list(item, "skus").isEmpty() ? 0 : 3);
        return bean;
    }

    static boolean mayViewCost(JsonObject user) {
        if ((long) num(user, "LgUserRole") == 1) return true;
        for (JsonElement key : user.getAsJsonArray("permissions")) {
            if (key.getAsString().equals("goods.goods-management.view.purchase-price")) return true;
        }
        return false;
    }

    private static JsonObject goodsInfo(JsonObject item, JsonObject user) {
        JsonObject model = new JsonObject();
        model.add("Gid", item.get("goodsId"));
        model.add("GoodsName", item.get("name"));
        model.addProperty("Quantity", store().stock(item));
        model.add("Price", item.get("price"));
        // The cost price always comes along: the detail screen reveals it itself once the admin password is accepted.
        model.addProperty("CostPrice", num(item, "cost"));
        model.addProperty("IsShowCostPrice", (long) num(user, "LgUserRole") == 1);
        model.addProperty("Discount", 1.0);
        model.add("Specification", item.get("specification"));
        model.add("Barcode", item.get("barcode"));
        model.addProperty("Remark", str(item, "remark"));
        model.add("IsService", item.get("isService"));
        model.addProperty("IsDown", 0);
        model.add("MaxClassId", item.get("maxId"));
        model.addProperty("MaxClassName", store().categoryName((long) num(item, "maxId")));
        model.add("MinClassId", item.get("minId"));
        model.addProperty("MinClassName", store().categoryName((long) num(item, "minId")));
        JsonArray pictures = item.getAsJsonArray("pictures");
        model.addProperty("PicUrl", pictures.size() == 0 ? "" : pictures.get(0).getAsString());
        model.add("PicUrls", pictures);
        model.addProperty("IsExtend", list(item, "skus").isEmpty() ? 0 : 1);
        model.addProperty("AddTime", str(item, "addTime"));
        model.addProperty("MaxPrice", 0);
        model.addProperty("MinPrice", 0);
        return model;
    }

    private static Object legacyGoods(Call call) {
        JsonObject user = call.user();
        switch (call.param("method")) {
            case "thresholdInfo": {
                double threshold = num(store().seed, "warningThreshold");
                int low = 0;
                for (JsonObject item : store().goods) if (num(item, "isService") != 1 && store().stock(item) < threshold) low++;
                JsonObject data = new JsonObject();
                data.addProperty("WarningThreshold", threshold);
                data.addProperty("WarningGoodsCount", low);
                return baseResp(data);
            }
            case "isshowcostpricebypwd":
                for (JsonObject owner : store().users) {
                    if ((long) num(owner, "LgUserRole") == 1 && str(owner, "password").equals(call.param("keyword"))) return baseResp(true);
                }
                return baseError("管理员密码错误");
            case "addmaxclass": {
                String name = call.param("keyword");
                if (name.isEmpty()) return baseError("请输入类别名称");
                for (JsonObject major : store().categories) if (str(major, "name").equals(name)) return baseError("类别已存在");
                JsonObject major = new JsonObject();
                major.addProperty("id", Long.parseLong(store().newId()));
                major.addProperty("name", name);
                major.add("minors", new JsonArray());
                store().categories.add(major);
                return baseResp(major.get("id"));
            }
            default:
                return baseError("未知的操作: " + call.param("method") + " (" + user.get("LgUserName").getAsString() + ")");
        }
    }

    /** Creates (item null) or changes goods from a GoodsInfoModel-keyed map; stock increases go to the stock-in log. */
    private static Object saveGoods(Call call, JsonObject item) {
        call.user();
        JsonObject body = call.jsonObject();
        boolean creating = item == null;
        if (creating) {
            if (str(body, "GoodsName").trim().isEmpty()) return baseError("请输入商品名称");
            item = new JsonObject();
            item.addProperty("goodsId", Long.parseLong(store().newId()));
            item.add("skus", new JsonArray());
            item.add("pictures", new JsonArray());
            item.addProperty("quantity", 0);
            item.addProperty("isPoints", 1);
            item.addProperty("isService", 0);
            item.addProperty("addTime", ShopStore.now());
        }
        String barcode = body.has("Barcode") ? str(body, "Barcode") : str(item, "barcode");
        JsonObject[] owner = barcode.isEmpty() ? null : store().byBarcode(barcode);
        if (owner != null && owner[0] != item) return baseError("条码已存在");
        double before = num(item, "quantity");
        copy(body, "GoodsName", item, "name");
        copy(body, "Barcode", item, "barcode");
        copy(body, "Price", item, "price");
        copy(body, "CostPrice", item, "cost");
        copy(body, "Quantity", item, "quantity");
        copy(body, "Specification", item, "specification");
        copy(body, "Remark", item, "remark");
        copy(body, "MaxClassId", item, "maxId");
        copy(body, "MinClassId", item, "minId");
        copy(body, "IsService", item, "isService");
        copy(body, "Unit", item, "unit");
        copy(body, "PicUrls", item, "pictures");
        if (num(item, "price") < 0) return baseError("售价不能小于0");
        if (creating) store().goods.add(item);
        double added = num(item, "quantity") - before;
        if (added > 0) {
            JsonObject log = new JsonObject();
            log.add("goodsId", item.get("goodsId"));
            log.addProperty("skuId", 0);
            log.addProperty("editVal", added);
            log.addProperty("batchNo", store().newNumber("PC"));
            log.addProperty("time", ShopStore.now());
            store().stockLog.add(0, log);
        }
        return baseResp(item.get("goodsId"));
    }

    private static void copy(JsonObject from, String key, JsonObject to, String name) {
        if (from.has(key) && !from.get(key).isJsonNull()) to.add(name, from.get(key));
    }

    private static Object printInfo(Call call) throws Exception {
        call.user();
        JsonObject body = call.jsonObject();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String from;
        String to;
        if ("time".equals(str(body, "dateType"))) {
            Calendar start = Calendar.getInstance();
            start.add(Calendar.DAY_OF_MONTH, -(int) num(body, "diffday"));
            from = new SimpleDateFormat("yyyy-MM-dd").format(start.getTime()) + " 00:00:00";
            to = format.format(new java.util.Date());
        } else {
            from = str(body, "bgTime");
            to = str(body, "edTime");
            if (from.length() == 10) from += " 00:00:00";
            if (to.length() == 10) to += " 23:59:59";
        }
        JsonArray items = new JsonArray();
        for (JsonObject log : store().stockLog) {
            String time = str(log, "time");
            if (time.compareTo(from) < 0 || time.compareTo(to) > 0) continue;
            JsonObject item = store().goodsById((long) num(log, "goodsId"));
            if (item == null) continue;
            JsonObject sku = store().sku(item, (long) num(log, "skuId"));
            JsonObject row = new JsonObject();
            row.add("gid", item.get("goodsId"));
            row.addProperty("gsId", (long) num(log, "skuId"));
            row.addProperty("gBarcode", str(sku != null ? sku : item, "barcode"));
            row.addProperty("gName", str(item, "name") + (sku == null ? "" : " " + str(sku, "skuName")));
            row.addProperty("gQuantity", sku != null ? num(sku, "quantity") : store().stock(item));
            row.addProperty("gPrice", num(sku != null ? sku : item, "price"));
            row.add("gMinID", item.get("minId"));
            row.addProperty("gMinName", store().categoryName((long) num(item, "minId")));
            row.add("gMaxID", item.get("maxId"));
            row.addProperty("gMaxName", store().categoryName((long) num(item, "maxId")));
            row.addProperty("editVal", (int) num(log, "editVal"));
            row.add("unit", item.get("unit"));
            row.addProperty("remark", str(item, "remark"));
            items.add(row);
        }
        int page = Math.max(1, (int) num(body, "ipage"));
        List<JsonElement> all = new ArrayList<>();
        items.forEach(all::add);
        JsonArray shown = new JsonArray();
        for (JsonElement row : page(all, page, 20)) shown.add(row);
        JsonObject data = new JsonObject();
        data.addProperty("nowPage", page);
        data.addProperty("recCount", all.size());
        data.add("items", shown);
        return apiResp(data);
    }

    private static String newBarcode() {
        String body = String.format("20%010d", Long.parseLong(store().newId()));
        int sum = 0;
        for (int i = 0; i < 12; i++) sum += (body.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        return body + (10 - sum % 10) % 10;
    }
}
