/*
 * Keeps one Gson instance for all JSON conversion, so every caller uses the same default settings;
 * the Type overload serves generic targets such as lists, which a Class cannot describe.
 */
package com.MelneRel.pad.utils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/**
 * One shared Gson for turning beans into JSON and back.
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clzz) {
        return gson.fromJson(json, clzz);
    }

    public static <T> T fromJson(JsonReader jsonReader, Class<T> clzz) {
        return gson.fromJson(jsonReader, clzz);
    }

    public static <T> T fromJson(JsonReader jsonReader, Type type) {
        return gson.fromJson(jsonReader, type);
    }
}
