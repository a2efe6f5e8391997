package com.calvirio.commonlib.bean;

import android.graphics.Bitmap;

/**
 * What a camera reports to the screens and helpers registered on it. Calls come on the camera's
 * own thread, so listeners hand them to a Handler before touching views.
 */
public interface IIOTCListener {
    /** resultCode: 2 connected, 3 disconnected, 5 wrong password, 6 camera not reachable. */
    void receiveSessionInfo(IMyCamera camera, int resultCode);

    void receiveChannelInfo(IMyCamera camera, int avChannel, int resultCode);

    void receiveFrameInfo(IMyCamera camera, int avChannel, long bitRate, int frameRate, int onlineNum, int frameCount, int incompleteFrameCount);

    void receiveFrameData(IMyCamera camera, int avChannel, Bitmap bitmap);

    void receiveOriginalFrameData(IMyCamera camera, int avChannel, byte[] data, int length, byte[] frameInfo, int infoLength);

    void receiveRGBData(IMyCamera camera, int avChannel, byte[] data, int width, int height);

    void receiveRecordingData(IMyCamera camera, int avChannel, int recordState, String filePath);

    void receiveIOCtrlData(IMyCamera camera, int avChannel, int avIOCtrlMsgType, byte[] data);

    void initSendAudio(IMyCamera camera, boolean success);
}
