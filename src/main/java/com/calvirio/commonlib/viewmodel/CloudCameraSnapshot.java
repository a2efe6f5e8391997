/*
 * Mutable snapshot of one camera's identity and cloud-recording state: name, cid, password, model,
 * share source, two record-support flags, a validity flag and a service type. It only holds
 * values; nothing here checks or derives them, so booleans start false, the type zero and strings
 * null until set.
 */
package com.calvirio.commonlib.viewmodel;

public class CloudCameraSnapshot {
    private boolean isSupprotCloudEventRecord;
    private boolean isSupprotCloudFulltimeRecord;

    public boolean isSupprotCloudEventRecord() {
        return isSupprotCloudEventRecord;
    }

    public void setSupprotCloudEventRecord(boolean supprotCloudEventRecord) {
        isSupprotCloudEventRecord = supprotCloudEventRecord;
    }

    public boolean isSupprotCloudFulltimeRecord() {
        return isSupprotCloudFulltimeRecord;
    }

    public void setSupprotCloudFulltimeRecord(boolean supprotCloudFulltimeRecord) {
        isSupprotCloudFulltimeRecord = supprotCloudFulltimeRecord;
    }

    private boolean cloudServiceIsValid;
    /**
     * Stored as a raw int; no values are defined or validated here.
     */
    private int cloudServiceType;

    public boolean isCloudServiceIsValid() {
        return cloudServiceIsValid;
    }

    public void setCloudServiceIsValid(boolean cloudServiceIsValid) {
        this.cloudServiceIsValid = cloudServiceIsValid;
    }

    public int getCloudServiceType() {
        return cloudServiceType;
    }

    public void setCloudServiceType(int cloudServiceType) {
        this.cloudServiceType = cloudServiceType;
    }

    private String ipcName;
    private String cid;
    /**
     * Its accessors keep the lowercase c after get and set: getcPassword and setcPassword.
     */
    private String cPassword;
    private String cameraModel;

    public String getIpcName() {
        return ipcName;
    }

    public void setIpcName(String ipcName) {
        this.ipcName = ipcName;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getcPassword() {
        return cPassword;
    }

    public void setcPassword(String cPassword) {
        this.cPassword = cPassword;
    }

    public String getCameraModel() {
        return cameraModel;
    }

    public void setCameraModel(String cameraModel) {
        this.cameraModel = cameraModel;
    }

    private String shareFrom;

    public String getShareFrom() {
        return shareFrom;
    }

    public void setShareFrom(String shareFrom) {
        this.shareFrom = shareFrom;
    }
}
