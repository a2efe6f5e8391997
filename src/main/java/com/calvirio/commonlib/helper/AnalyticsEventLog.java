/*
 * Sends Firebase Analytics events for clicks, page views and results, each carrying a Bundle with
 * a per-process random user id, a local timestamp and a category. initEventUserId must run before
 * events are logged, or the id value is null. updatePageCount advances a shared counter that
 * pageEvent reports. All state is static, so every caller shares one id and one page counter.
 */
package com.calvirio.commonlib.helper;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class AnalyticsEventLog {

    private static final String CATEGORY_CLICK = "e_click";
    private static final String CATEGORY_AUTO = "e_auto";
    private static final String CATEGORY_RESULT = "e_result";
    private static final String FAILED_REASON = "failed_reason";
    private static final String TIME = "time";
    //新增用户ID
    public static String USER_ID = "e_uuid";
    private static String eventUserId;
    public static String PAGE_ORDER = "page_order";
    /**
     * Starts at 0 and changes only through updatePageCount; pageEvent reads it without changing
     * it.
     */
    public static Integer pageOrder = 0;

    /**
     * 获取用户信息
     */
    public static String getUserId() {
        // Returns null until initEventUserId has been called.
        return eventUserId;
    }

    /**
     * 初始化eventId
     */
    public static void initEventUserId() {
        // USER_ID stays the Bundle key; the random UUID is stored as the value that events report.
        eventUserId = UUID.randomUUID().toString();
    }

    /**
     * 序列号
     */
    public static Integer updatePageCount() {
        // Three calls starting from 0 return 1, 2 and 3, and the latest value is what the next
        // pageEvent reports.
        pageOrder = pageOrder + 1;
        return pageOrder;
    }

    /**
     * 用户点击自动打点
     */
    public static void clickEvent(Context context, String action, String page) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString(USER_ID, getUserId());
        // The event name and item_name are both built as category_page_action, so action "play" on
        // page "home" gives "e_click_home_play".
        bundle.putString("item_name", CATEGORY_CLICK + "_" + page + "_" + action);
        bundle.putString("item_category", CATEGORY_CLICK);
        bundle.putString(TIME, getEventTime());
        firebaseAnalytics.logEvent(CATEGORY_CLICK + "_" + page + "_" + action, bundle);
    }

    /**
     * 点击页面自动打点
     */
    public static void pageEvent(Context context, String status, String page) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(USER_ID, getUserId());
        bundle.putString("item_name", CATEGORY_AUTO + "_" + page + "_" + status);
        bundle.putString("item_category", CATEGORY_AUTO);
        bundle.putString(TIME, getEventTime());
        bundle.putString(PAGE_ORDER, pageOrder.toString());
        firebaseAnalytics.logEvent(CATEGORY_AUTO + "_" + page + "_" + status, bundle);
    }

    /**
     * 结果自动打点
     */
    public static void resultEvent(Context context, String action, String status, String page, String reason) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(USER_ID, getUserId());
        bundle.putString("item_name", CATEGORY_RESULT + "_" + page + "_" + action);
        bundle.putString("item_category", CATEGORY_RESULT);
        bundle.putString("success", status);
        // When no reason is given, the failed_reason key is left out entirely rather than sent
        // empty.
        if (reason != null) {
            bundle.putString(FAILED_REASON, reason);
        }
        bundle.putString(TIME, getEventTime());
        firebaseAnalytics.logEvent(CATEGORY_AUTO + "_" + page + "_" + action, bundle);
    }

    /**
     * 获取上传打点时间
     */
    private static String getEventTime() {
        // A new formatter is made on each call, and Locale.US keeps the digits ASCII; the time is
        // in the device's local time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return format.format(new Date());
    }
}
