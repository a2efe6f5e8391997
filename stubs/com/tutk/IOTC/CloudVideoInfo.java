// Stand-in for the camera P2P SDK's cloud clip description (com.tutk.IOTC.CloudVideoInfo).
package com.tutk.IOTC;

public class CloudVideoInfo {
    /** Turns one segment key into the URL the segment is downloaded from (null if unknown). */
    public interface GetVideoUrlHandler {
        String getVideoUrlByKey(String key);
    }

    long startTime;
    long endTime;
    String fileName;
    String[] urls;
    GetVideoUrlHandler handler;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }

    public void setHandler(GetVideoUrlHandler handler) {
        this.handler = handler;
    }
}
