// Stand-in for the camera P2P SDK's AV API (com.tutk.IOTC.AVAPIs): reports the stand-in's version.
package com.tutk.IOTC;

public class AVAPIs {
    /** Version bytes major.minor.patch.build, high byte first: 1.0.0.0. */
    public static int avGetAVApiVer() {
        return 0x01000000;
    }
}
