/*
 * The format button shows a 60 s progress dialog and sends the request. The camera's replies reach
 * receiveIOCtrlData, which posts them to handler with the message type as what, and handler acts
 * only on 897. The dialog's timeout and a non-zero result both end in failed(), which closes the
 * dialog and replaces this screen with the failure screen.
 */
package com.calvirio.commonlib.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.setting.SDCardFormatFailActivity;
import com.calvirio.commonlib.base.TwsProgressDialog;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.bean.IIOTCListener;
import com.calvirio.commonlib.bean.IMyCamera;

/**
 * Asks before formatting the camera's SD card (896/897). Success goes back to the SD card
 * screen; a failure or no reply within 60 s opens SDCardFormatFailActivity.
 */
public class FormatSDCardActivity extends BaseCameraActivity implements IIOTCListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity's onCreate binds and connects camera from camera_uid before the listener is
        // registered below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_format_sd_card);
        setTitle(getString(R.string.btn_format_sdcard));
        initView();
        // camera is null when camera_uid matched nothing; no replies arrive then.
        if (camera != null)
            camera.registerIOTCListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (camera != null)
            camera.unregisterIOTCListener(this);
    }

    public void doClick(View view) {
        if (view.getId() == R.id.btn_format) {
            // The timeout listener wraps failed in runOnUiThread. The dialog is therefore
            // dismissed and the next screen started on the main thread, whichever thread calls
            // onTimeOut.
            showLoadingProgress(getString(R.string.process_setting), false, 60000, new TwsProgressDialog.OnTimeOutListener() {
                @Override
                public void onTimeOut(TwsProgressDialog progress) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            failed();
                        }
                    });
                }
            });
            // Sent after the dialog is shown, so a reply always finds a dialog to dismiss.
            camera.sendIOCtrl(0, 896, AVIOCTRLDEFs.SMsgAVIoctrlFormatExtStorageReq.parseContent(0));
        }
    }

    private void failed() {
        dismissLoadingProgress();
        // The incoming intent goes on, so its camera_uid reaches the failure screen.
        Intent intent = getIntent();
        intent.setClass(this, SDCardFormatFailActivity.class);
        startActivity(intent);
        // finish removes this screen, so going back from the failure screen does not return to the
        // format prompt.
        finish();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            byte[] data = msg.getData().getByteArray("data");
            // Every reply type is posted here, but only 897 is acted on. Result 0 is success; any
            // other value fails.
            if (msg.what == 897) {
                if (new AVIOCTRLDEFs.SMsgAVIoctrlFormatExtStorageResp(data).result == 0) {
                    dismissLoadingProgress();
                    TwsToast.showToast(FormatSDCardActivity.this, getString(R.string.tip_format_sdcard_succ));
                    // On success this screen only finishes, so the screen below it is shown again.
                    finish();
                } else {
                    failed();
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void receiveIOCtrlData(IMyCamera camera, int sessionChannel, int avIOCtrlMsgType, byte[] data) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("data", data);
        // The raw bytes travel in a Bundle under "data", which handleMessage reads back.
        Message msg = new Message();
        msg.what = avIOCtrlMsgType;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void receiveSessionInfo(IMyCamera camera, int resultCode) {
    }

    @Override
    public void receiveChannelInfo(IMyCamera camera, int sessionChannel, int resultCode) {
    }

    @Override
    public void receiveFrameData(IMyCamera camera, int sessionChannel, Bitmap bmp) {
    }

    @Override
    public void receiveFrameInfo(IMyCamera camera, int sessionChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
    }

    @Override
    public void receiveRecordingData(IMyCamera camera, int sessionChannel, int state, String fileName) {
    }

    @Override
    public void receiveRGBData(IMyCamera camera, int sessionChannel, byte[] data, int width, int height) {
    }

    @Override
    public void receiveOriginalFrameData(IMyCamera camera, int sessionChannel, byte[] data, int len, byte[] frameInfo, int frameInfoLen) {
    }

    @Override
    public void initSendAudio(IMyCamera camera, boolean findSpeaker) {
    }
}
