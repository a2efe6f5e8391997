/*
 * Wraps one shared Gson instance, which is thread-safe, to turn objects into JSON text and back.
 */
package com.calvirio.commonlib.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Object to JSON and back through the objects' fields, so the camera structs (public fields, no
 * no-argument constructor) round-trip as they are.
 */
public class JSONUtils {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        // Null stays null rather than becoming the text "null".
        if (object == null) return null;
        return gson.toJson(object);
    }

    /**
     * Null, empty or unparsable text gives null.
     */
    public static <T> T convertToObject(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return gson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
