// Stand-in for the camera P2P SDK's camera model type (com.tutk.IOTC.NSCamera).
package com.tutk.IOTC;

public class NSCamera {
    public enum CAMERA_MODEL {
        CAMERA_MODEL_H264
    }
}
