/*
 * Compares the running API level with fixed release codes; each check is true on that release and
 * later ones.
 */
package com.calvirio.commonlib.util;

import android.os.Build;

/**
 * Platform level checks.
 */
public class Utils {

    public static boolean hasFroyo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }
}
