package com.google.android.gms.internal.mlkit_vision_common;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** The app's JSON helper over one shared Gson. */
public final class j6_2 {
    public static final Gson GSON = new Gson();

    private j6_2() {
    }

    /** The object as JSON. */
    public static String c(Object value) {
        return GSON.toJson(value);
    }

    /** The JSON read as the given class or type; null for null text. */
    public static <T> T a(String json, Type type) {
        if (json == null) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    /** The JSON read as the given (generic) type; null for null text. */
    public static <T> T b(String json, Type type) {
        return a(json, type);
    }
}
