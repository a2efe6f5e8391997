// Stand-in for the hichip SDK entry (com.hichip.sdk.HiChipSDK): reports the stand-in's version.
package com.hichip.sdk;

public class HiChipSDK {
    public static String getSDKVersion() {
        return "1.0.0 (stand-in)";
    }
}
