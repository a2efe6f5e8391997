// Stand-in for Firebase Performance's URL-connection wrapper: no tracing, the connection is handed back as it is.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    /** The connection it is given (callers cast it back to HttpURLConnection). */
    public static Object instrument(Object connection) {
        // Firebase Performance instead returns a wrapping connection that records the request's
        // network metrics.
        return connection;
    }
}
