// Local stand-in for the app's server: one request as its handlers see it (host, path, query,
// form or JSON body, and the signed-in user found from the headers that network.Session sends).
package com.MelneRel.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Call {

    final String method;
    final String host;
    final String path;
    final Map<String, String> query = new HashMap<>();
    final Map<String, String> form = new HashMap<>();
    final byte[] body;
    final String contentType;
    private final HttpExchange exchange;
    private final ShopStore store;
    private JsonElement json;

    Call(HttpExchange exchange, ShopStore store) throws IOException {
        this.exchange = exchange;
        this.store = store;
        method = exchange.getRequestMethod();
        URI uri = exchange.getRequestURI();
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        String rawHost = uri.getHost() != null ? uri.getHost() : hostHeader == null ? "" : hostHeader;
        host = rawHost.replaceFirst(":\\d+$", "");
        path = uri.getRawPath().replaceAll("/{2,}", "/").replaceFirst("^/", "");
        parsePairs(uri.getRawQuery(), query);
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        contentType = type == null ? "" : type;
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            parsePairs(new String(body, StandardCharsets.UTF_8), form);
        }
    }

    private static void parsePairs(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /** A query, form or JSON-body value, or "" when absent. */
    String param(String name) {
        String value = query.containsKey(name) ? query.get(name) : form.get(name);
        if (value == null && contentType.startsWith("application/json")) {
            JsonObject body = jsonObject();
            if (body.has(name)) value = ShopStore.str(body, name);
        }
        return value == null ? "" : value.trim();
    }

    long longParam(String name, long otherwise) {
        try {
            return (long) Double.parseDouble(param(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    JsonElement json() {
        if (json == null) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            json = text.isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(text);
        }
        return json;
    }

    JsonObject jsonObject() {
        JsonElement element;
        try {
            element = json();
        } catch (RuntimeException e) {
            throw new StubServer.Failure(400, "请求内容有误");
        }
        if (!element.isJsonObject()) throw new StubServer.Failure(400, "请求内容有误");
        return element.getAsJsonObject();
    }

    /** The signed-in user: the token issued at login, found in any header the app sends (Session's or the cookie). */
    JsonObject userOrNull() {
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            for (String value : header.getValue()) {
                JsonObject user = store.userByTokenIn(value);
                if (user != null) return user;
            }
        }
        return null;
    }

    JsonObject user() {
        JsonObject user = userOrNull();
        if (user == null) throw new StubServer.Failure(401, "登录已失效，请重新登录");
        return user;
    }
}
