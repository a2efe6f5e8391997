/*
 * Runs a firmware upgrade on one camera and reports the result. onCreate finds the camera by the
 * uid extra, registers this activity as its listener and sends the upgrade request. Replies arrive
 * in receiveIOCtrlData and are posted to the handler, which moves the progress bar forward. When
 * progress reaches 100, the handler starts a polling loop of about one tick per second. The loop
 * waits for the camera to reconnect, then compares its reported software version with the "ver"
 * extra. The first failure resends the request without telling the user; a second failure shows
 * the failure popup, and a matching version shows the success popup.
 */
package com.calvirio.commonlib.activity.ucame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.BaseActivity;
import com.calvirio.commonlib.activity.WebBrowserActivity;
import com.calvirio.commonlib.bean.CameraState;
import com.calvirio.commonlib.bean.IIOTCListener;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.MyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;

public class UpdatingActivity extends BaseActivity implements IIOTCListener {

    private ProgressBar progressbar;
    private String dev_uid;

    /**
     * Message code for the self-posted polling tick. It shares the handler's switch with IOCtrl
     * message types, so it must not equal any of them.
     */
    private static final int Result = 0x09999999;

    /**
     * Set when progress first reaches 100, so repeated 100 notifications start only one polling
     * loop. onResume also reads it to decide whether to restart polling.
     */
    private boolean isUpdating;
    /**
     * Counts polling ticks. After 300 ticks the upgrade counts as failed, and the automatic resend
     * resets the count to 0.
     */
    int times = 0;
    /**
     * False until the first failure. Once set it is never cleared, so showFailed resends
     * automatically only once before showing the popup.
     */
    boolean isReUpdate = false;
    /**
     * Kept in a field so the popup's own click and dismiss listeners can dismiss it.
     */
    PopupWindow failPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updating);

        // From API 21 the layout draws under a transparent status bar; older versions use the
        // translucent status flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }


        // The first camera in the shared list whose uid matches, ignoring case, becomes the
        // target; later matches are ignored.
        dev_uid = getIntent().getExtras().getString("camera_uid");
        for (IMyCamera temp: TwsDataValue.cameraList()) {
            if (temp.getUid().equalsIgnoreCase(dev_uid)) {
                camera = temp;
                break;
            }
        }

        // The listener is registered before the request is sent, so the first replies are not
        // missed.
        camera.registerIOTCListener(this);
        initView();
        String pid = getIntent().getStringExtra("pid");
        String cmd = getIntent().getStringExtra("url");
        String libVer = getIntent().getStringExtra("ver");
        // showFailed rebuilds this same request from the pid, url and ver extras on the first
        // failure.
        camera.sendIOCtrl(0, 24598, new AVIOCTRLDEFs.SMsgAVIoctrlUpgradeReq(0, pid, cmd, libVer).parseContent());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (camera != null)
            camera.unregisterIOTCListener(this);
        // Only pending polling ticks are removed, so no tick runs against a destroyed activity.
        if (handler != null){
            handler.removeMessages(Result);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        Drawable drawable = getResources().getDrawable(R.drawable.progress_updating);
        progressbar.setProgressDrawable(drawable);
        progressbar.setProgress(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts polling as soon as the screen returns while an upgrade is being confirmed.
        // Removing pending ticks first keeps a single tick chain, and this tick still counts
        // toward the 300 limit.
        if (handler != null && isUpdating) {
            handler.removeMessages(Result);
            handler.sendEmptyMessage(Result);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void receiveIOCtrlData(IMyCamera camera, int sessionChannel, int avIOCtrlMsgType, byte[] data) {
        // Wraps the reply in a Bundle and posts it to the handler, so every reply is processed in
        // order on the handler's thread, where the views may be changed.
        Bundle bd = new Bundle();
        bd.putInt("sessionChannel", sessionChannel);
        bd.putByteArray("data", data);

        Message msg = new Message();
        msg.what = avIOCtrlMsgType;
        msg.setData(bd);
        handler.sendMessage(msg);
    }

    @Override
    public void receiveSessionInfo(IMyCamera camera, int msgWhat) {
        Message msg = new Message();
        msg.what = msgWhat;
    }

    @Override
    public void receiveFrameData(IMyCamera camera, int sessionChannel, Bitmap bmp) {

    }
    @Override
    public void receiveFrameInfo(IMyCamera camera, int sessionChannel, long bitRate, int frameRate, int onlineNum, int frameCount, int incompleteFrameCount) {

    }
    @Override
    public void receiveChannelInfo(IMyCamera camera, int avChannel, int resultCode) {

    }
    @Override
    public void receiveRecordingData(IMyCamera camera, int sessionChannel, int status, String recordFile) {

    }
    @Override
    public void receiveRGBData(IMyCamera camera, int sessionChannel, byte[] data, int fPreviewW, int fPreviewH) {

    }
    @Override
    public void receiveOriginalFrameData(IMyCamera camera, int sessionChannel, byte[] param, int length, byte[] FrameInfo, int infolength) {

    }
    @Override
    public void initSendAudio(IMyCamera camera, boolean bInitSucc) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed, so the user cannot leave this screen during the upgrade;
            // every other key gets the default handling.
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // For the self-posted polling tick the bundle is empty and data is null; only the
            // IOCtrl branches read it.
            Bundle bd = msg.getData();
            byte[] data = bd.getByteArray("data");
            switch (msg.what) {
                case 24599: {//升级回复
                    // A nonzero first byte in this reply means failure.
                    int status = data[0];
                    if (status != 0)
                        showFailed();
                    break;
                }

                case 24600: {//升级通知
                    // The first byte is signed, so raw values above 127 arrive negative and go to
                    // the failure branch, as do values above 100. From 3 to 99 the bar only moves
                    // forward: with the bar at 40, a 35 is ignored and a 50 is shown.
                    if (data[0] >= 0 && data[0] < 100) {
                        if (data[0] > 2) {
                            if (data[0] > progressbar.getProgress()) {
                                progressbar.setProgress(data[0]);
                            }
                        }
                    } else if (data[0] == 100) {
                        Log.i("update","update 1");
                        // Only the first 100 starts polling. versionInfo is cleared so that a
                        // version cached before the upgrade cannot count as the new one.
                        if (!isUpdating) {
                            Log.i("update","update 2");
                            progressbar.setProgress(100);
                            isUpdating = true;
                            ((MyCamera) camera).versionInfo = null;
                            handler.sendEmptyMessage(Result);
                        }
                    } else {
                        showFailed();
                    }
                    break;
                }

                case Result: {

                    // With the one-second delays below, 300 ticks give the camera roughly five
                    // minutes to come back.
                    times++;

                    if (times > 300) {
                        showFailed();
                        break;
                    }

                    Log.i("update","update times:"+times);

                    // While the camera is rebooting, upgrading or offline, the tick only waits and
                    // schedules the next one a second later.
                    if(camera.getState() == CameraState.WillRebooting
                            || camera.getState() == CameraState.Rebooting
                            || camera.getState() == CameraState.WillUpgrading
                            || camera.getState() == CameraState.Upgrading
                            || !camera.isConnected()) {
                        Log.i("update","update not connected");
                        handler.sendEmptyMessageDelayed(Result, 1000);
                        break;
                    }
                    else {
                          Log.i("update","update connected:"+camera.getState());

                        // Success needs a version reported after polling began whose software
                        // version equals the ver extra sent with the request.
                        if(((MyCamera) camera).versionInfo != null && ((MyCamera) camera).versionInfo.getSwver().equals(getIntent().getStringExtra("ver"))) {
                            showSuccess();
                            break;
                        }
                        else {
                            // With no version yet, the tick sends a zeroed 4-byte request of type
                            // 24632 and checks again a second later. A version that has arrived
                            // but does not match counts as failure.
                            if(((MyCamera) camera).versionInfo == null) {
                                Log.i("update","update connected 1:");
                                camera.sendIOCtrl(0, 24632, new byte[4]);
                                handler.sendEmptyMessageDelayed(Result, 1000);
                            }else {
                                Log.i("update","update connected 2:");
                                showFailed();
                            }

                        }
                    }
                    break;
                }

            }
        }
    };


    private void showFailed() {

        // On the first failure the popup is skipped and the upgrade request is resent; only a
        // failure after that shows the popup.
        if(isReUpdate)
        failPopupWindow = createPop(R.drawable.u_error, null,getString(R.string.dialog_msg_new_firmware_updating_fail),  getString(R.string.ok), getString(R.string.check_full_instruction), new View.OnClickListener() {
            // The confirm button and dismissal both return to MainActivity; the second button
            // opens the in-app browser on a help page.
            @Override
            public void onClick(View v) {
                back2Activity(MainActivity.class);
                failPopupWindow.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UpdatingActivity.this, WebBrowserActivity.class);
                intent.putExtra("url","https://support.example/hc/en-us/articles/360047459554-Upgrade-Firmware");
                intent.putExtra("user", true);
                startActivity(intent);
                failPopupWindow.dismiss();
            }
        },  new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                back2Activity(MainActivity.class);
                failPopupWindow.dismiss();
            }
        },false);
        else {

            // The request is rebuilt from the same extras as in onCreate. Resetting times and
            // isUpdating lets a new 100 notification start a fresh polling loop with the full
            // 300-tick budget.
            String pid = getIntent().getStringExtra("pid");
            String cmd = getIntent().getStringExtra("url");
            String libVer = getIntent().getStringExtra("ver");
            camera.sendIOCtrl(0, 24598, new AVIOCTRLDEFs.SMsgAVIoctrlUpgradeReq(0, pid, cmd, libVer).parseContent());
            times = 0;
            isUpdating = false;
            isReUpdate = true;
        }

    }

    private void showSuccess() {
        // The button and dismissal both return to MainActivity; unlike the failure popup, this one
        // has no second button.
        createPop(R.drawable.u_success,null, getString(R.string.dialog_msg_new_firmware_updating_succ),  getString(R.string.ok), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back2Activity(MainActivity.class);
            }
        }, null, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                back2Activity(MainActivity.class);
            }
        },true);
    }

}
