/*
 * Holds one decoded reply and parses its payload into org.json views only when asked. The setters
 * store data and error as text, so each getter parses that text again on every call. Nothing is
 * cached, and a parse failure gives null instead of an exception. getJSONDataKeyStringValue works
 * through getDataByJSONObject and so follows the same null rules.
 */
package com.calvirio.commonlib.viewmodel;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's reply envelope {code, message, data, error}. data and error are kept as JSON text
 * whatever form they arrive in (string, number, object or array).
 */
public class TenvisApiResultModel {
    private int code;
    private String message;
    private String data;
    private String error;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = toText(data);
    }

    public String getError() {
        return error;
    }

    public void setError(Object error) {
        this.error = toText(error);
    }

    /**
     * Strings pass through untouched, and anything else goes through fastjson: a number 5 becomes
     * "5" and a map {a=1} becomes {"a":1}. A reply whose data is the plain string abc therefore
     * reads back as abc from getData but gives null from both parse methods.
     */
    private static String toText(Object value) {
        if (value == null) return null;
        if (value instanceof String) return (String) value;
        return JSON.toJSONString(value);
    }

    /**
     * Null when data is missing or is not a JSON object.
     */
    public JSONObject getDataByJSONObject() {
        if (data == null) return null;
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Null when data is missing or is not a JSON array.
     */
    public JSONArray getDataByJSONArray() {
        if (data == null) return null;
        try {
            return new JSONArray(data);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The value under key in the data object as text (numbers and booleans too); null when data is
     * not an object or the key is missing or null.
     */
    public String getJSONDataKeyStringValue(String key) {
        JSONObject object = getDataByJSONObject();
        if (object == null || !object.has(key) || object.isNull(key)) return null;
        // Calling toString on the stored value also covers nested objects and arrays, which come
        // back as their JSON text.
        return object.opt(key).toString();
    }
}
