/*
 * Answers a one-time Wi-Fi status query for one camera. Registered as the camera's IOTC listener,
 * it forwards every IOCtrl reply to a Handler. For reply type 837, the Handler reads the SSID and
 * signal and tells WifiStatusListener whether the camera is on Wi-Fi or wired. After handling that
 * reply it unregisters itself, so each registration yields at most one answer. The status listener
 * must be set before the reply arrives.
 */
package com.calvirio.commonlib.helper;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calvirio.commonlib.base.TwsTools;
import com.calvirio.commonlib.bean.IIOTCListener;
import com.calvirio.commonlib.bean.IMyCamera;

public class SWifiApStatusHelper implements IIOTCListener {
    private IMyCamera mCamera;

    public SWifiApStatusHelper(IMyCamera camera) {
        this.mCamera = camera;
    }


    public WifiStatusListener mListener;

    public void setStatusListener(WifiStatusListener statusListener) {
        this.mListener = statusListener;
    }


    public interface WifiStatusListener {
        void wired();

        void wifiSignal(int signal, boolean fromCamera);

        void onFail();

    }


    @Override
    public void receiveSessionInfo(IMyCamera iMyCamera, int i) {

    }

    @Override
    public void receiveChannelInfo(IMyCamera iMyCamera, int i, int i1) {

    }

    @Override
    public void receiveFrameInfo(IMyCamera iMyCamera, int i, long l, int i1, int i2, int i3, int i4) {

    }

    @Override
    public void receiveFrameData(IMyCamera iMyCamera, int i, Bitmap bitmap) {

    }

    @Override
    public void receiveOriginalFrameData(IMyCamera iMyCamera, int i, byte[] bytes, int i1, byte[] bytes1, int i2) {

    }

    @Override
    public void receiveRGBData(IMyCamera iMyCamera, int i, byte[] bytes, int i1, int i2) {

    }

    @Override
    public void initSendAudio(IMyCamera iMyCamera, boolean b) {

    }

    @Override
    public void receiveRecordingData(IMyCamera iMyCamera, int i, int i1, String s) {

    }

    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the helper;
     * listener callbacks run there rather than on the camera's callback thread.
     */
    private Handler handler = new Handler() {

        String connctedSsid;

        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");
            switch (msg.what) {
                case 837:
                    // 前32字节为SSID，第66字节为信号强度
                    if (data == null || data.length <= 66) {
                        break;
                    }
                    byte[] wifiName = new byte[32];
                    System.arraycopy(data, 0, wifiName, 0, wifiName.length);
                    // Java bytes are signed, so a raw value above 127 reaches wifiSignal as a
                    // negative int.
                    byte signal = data[66];
                    connctedSsid = TwsTools.getString(wifiName);

                    // An empty SSID is treated as a wired connection.
                    if (!TextUtils.isEmpty(connctedSsid)) {
                        mListener.wifiSignal(signal, true);
                    } else {
                        mListener.wired();
                    }

                    mCamera.unregisterIOTCListener(SWifiApStatusHelper.this);


                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void receiveIOCtrlData(IMyCamera camera, final int sessionChannel,
                                  final int avIOCtrlMsgType, byte[] data) {


        // The payload travels in the Bundle, while msg.what carries the reply type that
        // handleMessage switches on.
        Bundle bundle = new Bundle();
        bundle.putInt("sessionChannel", sessionChannel);
        bundle.putByteArray("data", data);

        Message msg = new Message();
        msg.what = avIOCtrlMsgType;
        msg.obj = camera;
        msg.arg1 = sessionChannel;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
