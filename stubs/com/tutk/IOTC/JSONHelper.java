// Stand-in for the camera P2P SDK's JSON helper (com.tutk.IOTC.JSONHelper): hands on to fastjson.
package com.tutk.IOTC;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Array;
import java.util.List;

public class JSONHelper {
    public static <T> T parseObject(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return JSON.parseObject(json, clazz);
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] parseArray(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        List<T> list = JSON.parseArray(json, clazz);
        if (list == null) {
            return null;
        }
        return list.toArray((T[]) Array.newInstance(clazz, list.size()));
    }

    public static String toJSON(Object obj) {
        return JSON.toJSONString(obj);
    }
}
