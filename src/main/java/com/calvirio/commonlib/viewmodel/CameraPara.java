/*
 * Bean holding a camera's name, CID and type; constants 1 and 2 are defined for the type, but
 * setCameraType stores any int unchecked.
 */
package com.calvirio.commonlib.viewmodel;

public class CameraPara {
    public static final int Hichip_Camera = 1;
    public static final int Fasber_Camera = 2;
    private String IPCName;
    private String CID;

    public String getIPCName() {
        return IPCName;
    }

    public void setIPCName(String IPCName) {
        this.IPCName = IPCName;
    }

    public String getCID() {
        return CID;
    }

    public void setCID(String CID) {
        this.CID = CID;
    }

    private int CameraType;

    public int getCameraType() {
        return CameraType;
    }

    public void setCameraType(int cameraType) {
        CameraType = cameraType;
    }
}
