// Stand-in for the hichip SDK's struct definitions (com.hichip.content.HiChipDefines).
package com.hichip.content;

public class HiChipDefines {
    /** One access point in a Wi-Fi list reply: ssid[32], mode, enctype, signal, status. */
    public static class SWifiAp {
        public static int getTotalSize() {
            return 36;
        }
    }
}
