/*
 * Carries one cloud event between screens, and being Serializable it can travel in an Intent or
 * Bundle. The picture and segment lists arrive in any JSON-like form and are stored as text by
 * toText. They become String arrays only when getPicturesArray or getVideoSegmentUrlArray is
 * called. There is no getter for the raw picture text, so the array form is the only way to read
 * it. Every other field is a plain value with no checks.
 */
package com.calvirio.commonlib.viewmodel;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.Serializable;

/**
 * One cloud event as listed by Camera/CloudEvent: times in ms, the cover picture (also the paging
 * marker), all pictures and video segments (kept as JSON array text), the key-check hex of the
 * encryption key, the picture size and the indexes that Camera/DeleteCloudEvents takes back.
 */
public class VideoPlayTimes implements Serializable {
    private long eventTime;
    private long startTime;
    private long endTime;
    private String pictureUrl;
    /**
     * Holds JSON array text, or null when never set or set to null.
     */
    private String pictures;
    private String videoSegmentUrls;
    private String keyHashHex;
    private int width;
    private int height;
    private long msgIndex;
    private long eventIndex;

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    /**
     * The parsed reply may hold either a list object or its text, and both end up as the same
     * array text here.
     */
    public void setPictures(Object pictures) {
        this.pictures = toText(pictures);
    }

    /**
     * Parsed fresh on each call, so every call returns a new array that later setPictures calls do
     * not change.
     */
    public String[] getPicturesArray() {
        return toArray(pictures);
    }

    /**
     * JSON array text of the segment URLs; "[]" or null when the event has no video.
     */
    public String getVideoSegmentUrls() {
        return videoSegmentUrls;
    }

    public void setVideoSegmentUrls(Object videoSegmentUrls) {
        this.videoSegmentUrls = toText(videoSegmentUrls);
    }

    public String[] getVideoSegmentUrlArray() {
        return toArray(videoSegmentUrls);
    }

    public String getKeyHashHex() {
        return keyHashHex;
    }

    public void setKeyHashHex(String keyHashHex) {
        this.keyHashHex = keyHashHex;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getMsgIndex() {
        return msgIndex;
    }

    public void setMsgIndex(long msgIndex) {
        this.msgIndex = msgIndex;
    }

    public long getEventIndex() {
        return eventIndex;
    }

    public void setEventIndex(long eventIndex) {
        this.eventIndex = eventIndex;
    }

    /**
     * Works like the reply envelope's rule: a String is kept as is, and anything else is
     * serialised by fastjson, so a List of u1 and u2 becomes ["u1","u2"].
     */
    private static String toText(Object value) {
        if (value == null) return null;
        if (value instanceof String) return (String) value;
        return JSON.toJSONString(value);
    }

    /**
     * Never returns null. For example, ["a","b"] gives a two-element array, while null, empty
     * text, "[]" or text that is not a JSON array (such as an object) all give an empty array, so
     * callers can loop without checks.
     */
    private static String[] toArray(String jsonArray) {
        if (jsonArray == null || jsonArray.isEmpty()) return new String[0];
        try {
            JSONArray array = new JSONArray(jsonArray);
            String[] result = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                result[i] = array.getString(i);
            }
            return result;
        } catch (JSONException e) {
            return new String[0];
        }
    }
}
