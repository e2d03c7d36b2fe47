package com.MelneRel.pad.network;

import com.MelneRel.pad.common.AppRunCache;
import com.lzy.okgo.model.HttpHeaders;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * What identifies the app and the logged-in user to the servers.
 */
public class Session {

    /**
     * This app's code at the partner store registration.
     */
    public static String channel_code = "pad";

    /**
     * The headers of every request to the app's servers: the logged-in user's token as a bearer
     * token; none before login.
     */
    public static HttpHeaders getHeaders() {
        HttpHeaders headers = new HttpHeaders();
        // Read on every call, so a login or logout applies from the next request.
        String token = AppRunCache.getUserCacheData().getToken();
        if (token != null && !token.isEmpty()) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }

    /**
     * Signature of a partner request: the MD5 (upper-case hex) of its fields as key=value joined
     * with &amp;, in key order.
     */
    public static String createSign(Map<String, Object> map) {
        StringBuilder builder = new StringBuilder();
        // TreeMap orders by key, so the signature does not depend on the caller's map order: {b=2,
        // a=1} signs "a=1&b=2". Keys must be non-null and mutually comparable, and a null value is
        // written as "null".
        for (Map.Entry<String, Object> entry : new TreeMap<>(map).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes("UTF-8"));
            // %032X pads with leading zeros, so a digest that starts with zero bytes still gives
            // 32 characters.
            return String.format("%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
