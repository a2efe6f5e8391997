/*
 * Static wrappers that forward each call straight to fastjson's JSON class, converting objects to
 * JSON text and back.
 */
package com.calvirio.commonlib.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * <br> ClassName:   JsonUtil
 * <br> Description: json工具类
 */
public class JsonUtil {

    public static String toJson(Object obj) {
        return JSON.toJSONString(obj);
    }

    /**
     * Returns the same fastjson JSONObject as parseJsonObject, typed as a raw Map.
     */
    public static Map parseObject(String result) {
        return JSON.parseObject(result);
    }

    public static JSONObject parseJsonObject(String result) {
        return JSON.parseObject(result);
    }

    public static <T> T parseObject(String result, Class<T> cls) {
        return JSON.parseObject(result, cls);
    }

    /**
     * Parses JSON array text into a list of cls instances.
     */
    public static <T> List<T> parseArray(String result, Class<T> cls) {
        return JSON.parseArray(result, cls);
    }
}
