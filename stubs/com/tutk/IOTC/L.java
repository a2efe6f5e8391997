// Stand-in for the camera P2P SDK's log wrapper (com.tutk.IOTC.L): hands on to android.util.Log.
package com.tutk.IOTC;

import android.util.Log;

public class L {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
