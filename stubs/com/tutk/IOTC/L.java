// Stand-in for the camera P2P SDK's log helper (com.tutk.IOTC.L): writes to android.util.Log.
package com.tutk.IOTC;

import android.util.Log;

public class L {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
