package com.calvirio.commonlib.bean;

import android.net.Uri;

/**
 * Values for signing in with the wallet app.
 */
public class IoTeXConstants {
    /**
     * How long a sign-in token is valid: 30 days, as AccountHelper.getJWTToken sets.
     */
    public static final long TIME_LOGIN_TOKEN_EXPIRE = 30L * 24 * 60 * 60 * 1000;

    /**
     * The deep link that asks the wallet app to sign in this request (uuid) with the app's token.
     * The wallet's real link format is not known here; this is a plain one.
     */
    public static String getLoginIntentUrl(String uuid, String token) {
        return new Uri.Builder()
                .scheme("iopay")
                .authority("login")
                .appendQueryParameter("uuid", uuid)
                .appendQueryParameter("token", token)
                .build()
                .toString();
    }
}
