/*
 * Playback is a request/reply exchange over IO control. startPlay sets the state and sends
 * PLAY_START once the session is up. The reply either fails or gives the channel that monitor is
 * attached to, and frames on that channel advance the time bar. All callbacks go through one
 * main-looper Handler, which also stops a channel that opened after playback was already stopped.
 * stopPlay undoes what startPlay and the reply set up.
 */
package com.calvirio.commonlib.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.MyLiveViewGLMonitor;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.base.TwsTools;
import com.calvirio.commonlib.bean.IIOTCListener;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.MyCamera;
import com.calvirio.commonlib.util.DateUtil;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Plays one event recorded on the camera's SD card. It asks the camera to play the record that
 * starts at "event_time2" (STimeDay bytes), shows the channel the camera answers with, and counts
 * the played seconds against "event_total_time".
 */
public class PlaybackActivity extends BaseCameraActivity implements IIOTCListener {
    /**
     * IO types of the request and its reply. PLAY_START, PLAY_STOP and PLAY_END are compared with
     * resp.command, while FRAME is only a Handler what code.
     */
    private static final int IOTYPE_PLAY_CONTROL = 794;
    private static final int IOTYPE_PLAY_CONTROL_RESP = 795;
    private static final int PLAY_START = 16;
    private static final int PLAY_STOP = 1;
    private static final int PLAY_END = 7;
    private static final int FRAME = 1;

    private MyLiveViewGLMonitor monitor;
    private ImageView img_playback;
    private ProgressBar prs_playing;
    private TextView tv_start_time;
    private View videoProgressBar;
    private byte[] eventTime;
    private long totalTime;
    /**
     * Channel the camera returned for this record. It is -1 while none is open, which also blocks
     * frame counting and the stop request.
     */
    private int playChannel = -1;
    /**
     * Seconds shown on the bar, capped at the bar's max, which is event_total_time.
     */
    private int playedSeconds;
    /**
     * elapsedRealtime of the frame that last advanced the bar; 0 means no frame has arrived yet in
     * this play.
     */
    private long lastSecondAt;
    /**
     * True from startPlay until stopPlay. A start reply that arrives while it is false is treated
     * as stale.
     */
    private boolean playing;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FRAME) {
                videoProgressBar.setVisibility(View.GONE);
                long now = SystemClock.elapsedRealtime();
                // The first frame only sets the reference. A second is counted once a later frame
                // arrives at least 1000 ms after it; for example, frames at 0, 400 and 1050 ms
                // advance the bar once, at 1050.
                if (lastSecondAt == 0) {
                    lastSecondAt = now;
                } else if (now - lastSecondAt >= 1000) {
                    lastSecondAt = now;
                    // Clamped, so a stream that runs past the recorded length stops at the end of
                    // the bar.
                    playedSeconds = Math.min(playedSeconds + 1, prs_playing.getMax());
                    prs_playing.setProgress(playedSeconds);
                    tv_start_time.setText(DateUtil.getTimeStrBySecond(playedSeconds));
                }
            } else if (msg.what == IOTYPE_PLAY_CONTROL_RESP) {
                AVIOCTRLDEFs.SMsgAVIoctrlPlayRecordResp resp = new AVIOCTRLDEFs.SMsgAVIoctrlPlayRecordResp((byte[]) msg.obj);
                if (resp.command == PLAY_START && playing) {
                    // A negative result is handled as a failure to start the record.
                    if (resp.result < 0) {
                        stopPlay();
                        TwsToast.showToast(PlaybackActivity.this, getString(R.string.tips_play_record_fail));
                    } else {
                        playChannel = resp.result;
                        monitor.attachCamera((MyCamera) camera, playChannel);
                        ((MyCamera) camera).startShow(playChannel);
                    }
                } else if (resp.command == PLAY_START && resp.result >= 0 && camera != null) {
                    // A channel that opened after playing became false is closed at once with
                    // PLAY_STOP on the returned channel.
                    camera.sendIOCtrl(0, IOTYPE_PLAY_CONTROL, AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(resp.result, PLAY_STOP, 0, eventTime));
                } else if (resp.command == PLAY_END && resp.result == playChannel) {
                    // PLAY_END is acted on only for the current channel; ends for other channels
                    // are ignored.
                    stopPlay();
                    TwsToast.showToast(PlaybackActivity.this, getString(R.string.tips_play_record_end));
                }
            } else if (msg.what == 2 && playing && playChannel < 0) {
                // The session came up after the screen opened: the start request goes out now.
                sendStart();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback);
        initView();
        Bundle extras = getIntent().getExtras();
        // Without extras, eventTime stays null, startPlay never sends anything and the title keeps
        // its default.
        eventTime = extras == null ? null : extras.getByteArray("event_time2");
        totalTime = extras == null ? 0 : extras.getLong("event_total_time");
        int eventType = extras == null ? 0 : extras.getInt("event_type");
        if (eventTime != null) {
            SimpleDateFormat format = new SimpleDateFormat(getString(R.string.date_time_style));
            setTitle(TwsTools.getEventType(this, eventType, false) + " "
                    + format.format(new Date(new AVIOCTRLDEFs.STimeDay(eventTime).getTimeInMillis())));
        }
        monitor = (MyLiveViewGLMonitor) findViewById(R.id.monitor);
        videoProgressBar = findViewById(R.id.videoProgressBar);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        prs_playing = (ProgressBar) findViewById(R.id.prs_playing);
        // totalTime is in seconds, like playedSeconds, so both share the bar's scale.
        prs_playing.setMax((int) totalTime);
        tv_start_time.setText(DateUtil.getTimeStrBySecond(0));
        ((TextView) findViewById(R.id.tv_end_time)).setText(DateUtil.getTimeStrBySecond((int) totalTime));
        img_playback = (ImageView) findViewById(R.id.img_playback);
        img_playback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing) {
                    stopPlay();
                } else {
                    startPlay();
                }
            }
        });
        // With no bound camera there is no listener and no play, and the button does nothing
        // because startPlay returns early.
        if (camera != null) {
            camera.registerIOTCListener(this);
            startPlay();
        }
    }

    private void startPlay() {
        if (camera == null || eventTime == null) {
            return;
        }
        playing = true;
        playedSeconds = 0;
        lastSecondAt = 0;
        prs_playing.setProgress(0);
        videoProgressBar.setVisibility(View.VISIBLE);
        img_playback.setImageResource(R.drawable.u_btn_pause_video_backplay);
        // When the camera is not connected, the request waits until handler sees session code 2.
        if (camera.isConnected()) {
            sendStart();
        }
    }

    private void sendStart() {
        // The request goes out with channel 0; the play channel comes back in the reply's result.
        camera.sendIOCtrl(0, IOTYPE_PLAY_CONTROL, AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(0, PLAY_START, 0, eventTime));
    }

    private void stopPlay() {
        playing = false;
        videoProgressBar.setVisibility(View.GONE);
        img_playback.setImageResource(R.drawable.u_btn_play_video_backplay);
        // A stop goes out only when a channel is known. If the user stops before the reply
        // arrives, nothing is sent, and handler closes that late channel.
        if (camera != null && playChannel >= 0) {
            ((MyCamera) camera).stopShow(playChannel);
            camera.sendIOCtrl(0, IOTYPE_PLAY_CONTROL, AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(playChannel, PLAY_STOP, 0, eventTime));
        }
        playChannel = -1;
        // Detached on every stop, even if monitor was never attached.
        monitor.deattachCamera();
    }

    @Override
    public void onBackPressed() {
        // Returns the incoming intent as the result when the user goes back.
        setResult(RESULT_OK, getIntent());
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before stopPlay, so no reply to the stop reaches this screen.
        if (camera != null) {
            camera.unregisterIOTCListener(this);
            if (playing) {
                stopPlay();
            }
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void receiveFrameData(IMyCamera camera, int avChannel, Bitmap bitmap) {
        // Frames from other channels, or frames that arrive before the channel is known, are not
        // counted.
        if (avChannel == playChannel && playChannel >= 0) {
            handler.sendEmptyMessage(FRAME);
        }
    }

    @Override
    public void receiveIOCtrlData(IMyCamera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
        if (avIOCtrlMsgType == IOTYPE_PLAY_CONTROL_RESP) {
            handler.obtainMessage(IOTYPE_PLAY_CONTROL_RESP, data).sendToTarget();
        }
    }

    @Override
    public void receiveSessionInfo(IMyCamera camera, int resultCode) {
        // The session result code becomes the message's what, which handler compares with 2.
        handler.sendEmptyMessage(resultCode);
    }

    @Override
    public void receiveChannelInfo(IMyCamera camera, int avChannel, int resultCode) {
    }

    @Override
    public void receiveFrameInfo(IMyCamera camera, int avChannel, long bitRate, int frameRate, int onlineNum, int frameCount, int incompleteFrameCount) {
    }

    @Override
    public void receiveOriginalFrameData(IMyCamera camera, int avChannel, byte[] data, int length, byte[] frameInfo, int infoLength) {
    }

    @Override
    public void receiveRGBData(IMyCamera camera, int avChannel, byte[] data, int width, int height) {
    }

    @Override
    public void receiveRecordingData(IMyCamera camera, int avChannel, int recordState, String filePath) {
    }

    @Override
    public void initSendAudio(IMyCamera camera, boolean success) {
    }
}
