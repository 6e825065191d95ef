/*
 * Converts objects to JSON text and back with a new Gson on each call; a failed parse returns null
 * instead of throwing.
 */
package com.lannonex.merchantsdk.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class GsonUtils {
    public static String fromJsonToString(final Object o) {
        return new Gson().toJson(o);
    }

    public static <T> T fromStringToJson(final String s, final Type type) {
        try {
            return new Gson().fromJson(s, type);
        } catch (Exception e) {
            return null;
        }
    }
}
