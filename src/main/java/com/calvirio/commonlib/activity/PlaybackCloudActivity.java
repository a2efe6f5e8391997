/*
 * Plays one recorded cloud video segment of a camera, with a seek bar, pause and resume, and
 * buttons to save, share or delete the recording. onCreate finds the camera by the uid extra and
 * reads the segment's start and end times. It then builds the portrait layout, whose initView
 * wires the controls and computes the length in seconds, and startPlayBack attaches the GL monitor
 * and streams the segment on channel 999. Camera callbacks (play status codes, play position,
 * frame size) go through handler1 or runOnUiThread before touching views, and share the fields
 * mMediaState, seekProgress, secondaryProgress and mIsDrag. Saving or sharing is allowed only once
 * the whole segment is buffered; it then downloads an MP4 behind a percent popup, and dismissing
 * that popup stops the download.
 */
package com.calvirio.commonlib.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.FileUtils;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.CloudVideoInfo;
import com.tutk.IOTC.L;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.MyLiveViewGLMonitor;
import com.calvirio.commonlib.base.ScreenSwitchUtils;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.base.TwsTools;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.IPlayStateListener;
import com.calvirio.commonlib.bean.MyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.db.DatabaseManager;
import com.calvirio.commonlib.util.ActivityApiRequestUtil;
import com.calvirio.commonlib.util.CameraKeyEncryptor;
import com.calvirio.commonlib.util.DateUtil;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.util.TimezoneUtil;
import com.calvirio.commonlib.view.CircularProgressView;
import com.calvirio.commonlib.view.TwsTintImageView;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;
import com.calvirio.commonlib.viewmodel.VideoPlayTimes;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackCloudActivity extends BaseActivity implements View.OnTouchListener, IPlayStateListener {
    /**
     * Message codes for handler1: the seek-bar message carries the play position in seconds in
     * arg1, SET_LOADING_PERCENT carries a buffered percent of 0 to 100 in arg1, and SNAPSHOT_TRY
     * is only ever removed, in onPause.
     */
    private static final int HANDLE_MESSAGE_SEEKBAR_RUN = 0x90000003;
    private static final int SET_LOADING_PERCENT = 222;
    private static final int SNAPSHOT_TRY = 100;
    private static final int PLAY_COMPLETE = 111;
    /**
     * Looked up again and re-attached every time a layout is inflated, because each orientation
     * inflates its own monitor view.
     */
    private MyLiveViewGLMonitor monitor = null;
    /**
     * Stays null when no listed camera matches the uid; the play button, onDestroy, onPause and
     * onResume check for that.
     */
    private MyCamera mCamera = null;
    private String mDevUID;
    long oldTime;
    /**
     * Segment length in whole seconds, rounded up; it is the seek bar maximum and the unit of
     * seekProgress and secondaryProgress.
     */
    private int progressTime;
    /**
     * Chooses between the share chooser and the saved toast after a download, and picks the popup
     * title.
     */
    private boolean isShare;
    PopupWindow bufferingWindow;
    CloudVideoInfo[] videoInfos;
    PopupWindow confirmDialog;
    private View mLlCurrPro;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    long downedlength;
    long filelength;
    boolean flagCancel;
    long eventTime = 0;
    /**
     * Channel used for every cloud play call; startPlayBack registers its callback with the
     * literal 999, so the two values must stay equal, and state callbacks for other channels are
     * ignored.
     */
    private int mPlaybackChannel = 999;
    boolean toolsVisible;
    CircularProgressView circularProgressView;
    LinearLayout lay_live_tools_top;

    /**
     * Only STOPPED, PLAYING and PAUSED are assigned here; OPENING is only tested in the
     * PLAY_TIMEOUT branch, and PLAY_SEEKTIME is compared with a play-callback status code.
     */
    private final int MEDIA_STATE_STOPPED = 0;
    private final int MEDIA_STATE_PLAYING = 1;
    private final int MEDIA_STATE_PAUSED = 2;
    private final int MEDIA_STATE_OPENING = 3;
    private final int PLAY_SEEKTIME = 4;
    private int mMediaState = MEDIA_STATE_STOPPED;
    ScreenSwitchUtils instance;
    TwsTintImageView fullscreen_btn;
    private TextView txtEventType, txtEventTime;
    /**
     * model takes PLAY after onCreate, SETPOS after a seek and 0 in onPause; GETPOS is also
     * compared with a play-callback status, where it shows the loading indicator.
     */
    public final static short PLAY = 1;
    public final static short STOP = 2;
    public final static short PAUSE = 3;
    public final static short SETPOS = 4;
    public final static short GETPOS = 5;
    private TwsTintImageView btn_exit;
    /**
     * Mirrors the drawable last put on the play button; the click handler reads it to choose pause
     * or resume, so it must change only through setPlaybackBtnBackgroundResource.
     */
    private int playbackDrawableId = R.drawable.u_btn_pause_video_backplay;
    TextView txt_camera_name, txt_date;
    /**
     * Supplies the picture URLs, segment URLs and indexes sent by delete; the delete click does
     * nothing while it is null.
     */
    VideoPlayTimes videoPlayTimes;
    private static final int PLAY_TIMEOUT = 98;
    /**
     * Last known play position in seconds, set by seeks and by callbackPlayUTC and pushed back
     * into the seek bar after rotation; it stays -1 until first set, which the SeekBar clamps to
     * 0.
     */
    private int seekProgress = -1;
    /**
     * True while the download popup is shown; download progress updates the popup only while it is
     * set, and dismissing the popup clears it.
     */
    private boolean isDownloading = false;
    private SeekBar prs_playing;
    /**
     * The hour field wraps after 24 hours in this format. handler1 works out hours itself. The
     * formatter runs in GMT on Date(seconds * 1000), so it shows elapsed time in any zone.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
    static {
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
    }
    /**
     * Zone id taken from the camera's time-zone index; when empty, dates are displayed without
     * conversion.
     */
    private String timeZoneId;

    private boolean timeZoneDst;
    private short model;
    /**
     * Buffered length in seconds; save and share require it to reach progressTime.
     */
    private int secondaryProgress;
    private boolean isQuiting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDevUID = getIntent().getExtras().getString("camera_uid");
        // Linear scan in which the first case-insensitive uid match wins; the matched camera's
        // event count is cleared with clearEventNum(this, 0).
        for (IMyCamera camera : TwsDataValue.cameraList()) {
            if (camera.getUid().equalsIgnoreCase(mDevUID)) {
                mCamera = (MyCamera) camera;
                mCamera.clearEventNum(this, 0);
                break;
            }
        }
        // From API 23 on, asks for dark status-bar icons over a light background.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        Bundle bundle = getIntent().getExtras();
        mDevUID = bundle != null ? bundle.getString("camera_uid") : "";
        // Both times are in milliseconds and must be read before setupViewInPortraitLayout,
        // because initView derives progressTime from them.
        eventTime = getIntent().getLongExtra("start_time", 0);
        endTime = getIntent().getLongExtra("end_time", 0);
        videoPlayTimes = (VideoPlayTimes) getIntent().getSerializableExtra("videoPlayTimes");
        toolsVisible = true;
        // Must come before startPlayBack, which attaches the monitor that this call looks up.
        setupViewInPortraitLayout();
        startPlayBack();
        model = PLAY;
    }

    private long endTime;

    /**
     * Returns the input unchanged when no zone id is known; otherwise it converts to the camera
     * zone, applying its DST flag.
     */
    private Date convertTimeZoneDate(Date date) {
        if (TextUtils.isEmpty(timeZoneId))
            return date;

        return TimezoneUtil.convertTimezone(date, timeZoneId, this.timeZoneDst);
    }

    @Override
    protected void initView() {
        super.initView();
        showLeftIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quit();
            }
        });
        // Uses the inherited camera field; a negative index means no zone, otherwise column 0 of
        // that TimeZoneField row is the zone id.
        if (camera != null && ((MyCamera) camera).getTimeZoneIndex() >= 0) {
            this.timeZoneId = TwsDataValue.TimeZoneField[((MyCamera) camera).getTimeZoneIndex()][0];
            this.timeZoneDst = ((MyCamera) camera).isTimeZoneDst();
        }
        // onStart and onStop call start and stop on this instance, so it must exist before the
        // activity becomes visible.
        instance = ScreenSwitchUtils.init(getApplicationContext());
        fullscreen_btn = (TwsTintImageView) findViewById(R.id.btn_fullscreen);
        btn_exit = (TwsTintImageView) findViewById(R.id.btn_exit);
        if (null != fullscreen_btn) {
            // Both this button and the exit button only toggle orientation; the new layout is
            // built in onConfigurationChanged.
            fullscreen_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    instance.toggleScreen();
                }
            });
        }
        mLlCurrPro = findViewById(R.id.videoProgressBar);

        if (null != btn_exit) {
            btn_exit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    instance.toggleScreen();
                }
            });
        }

        L.i("test1", "endtime:" + endTime + ",startTime:" + eventTime);
        // Rounds the span up to whole seconds, e.g. end minus start of 30500 ms gives 30.5 and
        // then 31.
        progressTime = (int) Math.ceil((endTime - eventTime) / 1000f);
        L.i("test1", "progressTime1:" + (endTime - eventTime) / 1000f + ",progressTime2:" + progressTime);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mTvEndTime.setVisibility(View.VISIBLE);
        // Formats the length as elapsed time, e.g. 31 seconds becomes 00:00:31.
        mTvEndTime.setText(sdf.format(new Date(progressTime * 1000)));

        circularProgressView = (CircularProgressView) findViewById(R.id.circularProgressView);
        lay_live_tools_top = (LinearLayout) findViewById(R.id.lay_live_tools_top);
        txt_camera_name = (TextView) findViewById(R.id.txt_camera_name);
        txt_date = (TextView) findViewById(R.id.txt_date);
        if (txt_camera_name != null && txt_date != null) {
            txt_camera_name.setText(camera.getNickName());
            // Puts the start instant into a GMT calendar, then shifts it into the camera zone for
            // display.
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
            c.setTimeInMillis(eventTime);
            txt_date.setText(DateUtil.getDateToString(convertTimeZoneDate(c.getTime()), "yyyy/MM/dd HH:mm:ss"));
        }
        prs_playing = (SeekBar) findViewById(R.id.prs_playing);
        prs_playing.setMax(progressTime);
        prs_playing.setProgress(0);
        prs_playing.setEnabled(true);
        prs_playing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Guards the percent division below against a zero-length segment.
                if (progressTime == 0) {
                    return;
                }
                L.d("progress", "stopTouch");
                int current = seekBar.getProgress();
                // Integer percent of the thumb position, e.g. current 20 of 31 gives 2000 / 31 =
                // 64; above 99 the segment is treated as finished.
                int pre = current * 100 / progressTime;
                L.d("progress", "pre=" + pre);
                if (pre < 0) {
                    L.d("progress", "PLAY_RESTART");
                    model = SETPOS;
                    seekProgress = 0;
                    prs_playing.setProgress(0);
                    sendSeekTime();
                } else if (pre > 99) {
                    stopPlayback();
                    seekProgress = 0;
                    prs_playing.setProgress(progressTime);
                    mIsDrag = false;
                    Toast.makeText(PlaybackCloudActivity.this, getText(R.string.tips_play_record_end), Toast.LENGTH_LONG).show();
                    refreshButton();
                } else {
                    L.d("progress", "PLAY_SEEKTIME");
                    model = SETPOS;
                    prs_playing.setProgress(current);
                    // Maps the percent back to seconds, so seeks land on whole-percent steps, e.g.
                    // 31 * 64 / 100 = 19 rather than 20.
                    int appro = progressTime * pre / 100;
                    seekProgress = appro;
                    sendSeekTime();
                }
                mTvStartTime.setText(sdf.format(new Date(seekProgress * 1000)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While mIsDrag is set, position updates no longer move the thumb; it is cleared
                // by the seek callback's status 4 or by the end-of-segment branch.
                mIsDrag = true;
                refreshButton();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the start label in step with the thumb while it is dragged.
                mTvStartTime.setText(sdf.format(new Date(progress * 1000)));
            }
        });

        img_playback().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When stopped it restarts from the segment start; otherwise it toggles pause and
                // resume based on the current button drawable.
                if (mCamera != null) {
                    if (mMediaState == MEDIA_STATE_STOPPED) {
                        startPlayBack();
                    } else {
                        if (playbackDrawableId == R.drawable.u_btn_pause_video_backplay) {
                            setPlaybackBtnBackgroundResource(R.drawable.u_btn_play_video_backplay);
                            mCamera.pausePlayCloud(mPlaybackChannel);
                            mMediaState = MEDIA_STATE_PAUSED;
                        } else {
                            setPlaybackBtnBackgroundResource(R.drawable.u_btn_pause_video_backplay);
                            mCamera.resumePlayCloud(mPlaybackChannel);
                            mMediaState = MEDIA_STATE_PLAYING;
                            mLlCurrPro.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        refreshButton();
    }

    /**
     * Marks the state stopped first, then detaches the monitor, cancels any pending timeout and
     * stops the stream; it sets the play icon but does not update the loading indicator, so
     * callers call refreshButton where needed.
     */
    private void stopPlayback() {
        mMediaState = MEDIA_STATE_STOPPED;
        if (monitor != null) {
            monitor.deattachCamera();
        }
        if (handler1.hasMessages(PLAY_TIMEOUT))
            handler1.removeMessages(PLAY_TIMEOUT);

        if (mCamera != null) {
            mCamera.stopShowCloud(mPlaybackChannel);
        }
        setPlaybackBtnBackgroundResource(R.drawable.u_btn_play_video_backplay);
    }

    /**
     * Dispatches clicks by view id: back, delete, share and save.
     */
    public void doClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.ll_delete) {
            if (videoPlayTimes != null) {
                ActivityApiRequestUtil requestUtil = new ActivityApiRequestUtil(this);
                DatabaseManager databaseManager = new DatabaseManager(this);
                // Builds the delete request from the segment's picture URLs, video segment URLs,
                // message index and event index; the region is added only when an account is
                // stored.
                JSONObject jsonObject = new JSONObject();
                List<String> picturesUrls = new ArrayList<>();
                List<String> videoUrls = new ArrayList<>();
                List<Long> msgIndexs = new ArrayList<>();
                List<Long> eventIndexs = new ArrayList<>();
                picturesUrls.addAll(Arrays.asList(videoPlayTimes.getPicturesArray()));
                videoUrls.addAll(Arrays.asList(videoPlayTimes.getVideoSegmentUrlArray()));
                msgIndexs.add(videoPlayTimes.getMsgIndex());
                eventIndexs.add(videoPlayTimes.getEventIndex());
                try {
                    jsonObject.put("pictureUrls", new JSONArray(picturesUrls));
                    jsonObject.put("videos", new JSONArray(videoUrls));
                    jsonObject.put("msgIndexes", new JSONArray(msgIndexs));
                    jsonObject.put("eventIndexes", new JSONArray(eventIndexs));
                    if (databaseManager.getAccount() != null)
                        jsonObject.put("region", databaseManager.getAccount().getRegion());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String uri = "https://cloudservice.example/api/Camera/DeleteCloudEvents";
                requestUtil.postByUser(uri, jsonObject, new TenvisApiHttpUtil.ResponseHandler() {
                    @Override
                    public void onResponse(TenvisApiResultModel resultModel) {
                        int code = resultModel.getCode();
                        // Code 0 means deleted: playback stops, result code 999 is returned and
                        // the screen closes; any other code only shows a failure toast.
                        if (code == 0) {
                            isQuiting = true;
                            stopPlayback();
                            Intent intent = new Intent();
                            int position = getIntent().getIntExtra("position", -1);
                            intent.putExtra("position", position);
                            setResult(999, getIntent());
                            finish();
                        } else {
                            TwsToast.showToast(PlaybackCloudActivity.this, getString(R.string.title_del_fail));
                        }
                    }
                });
            }
        } else if (v.getId() == R.id.ll_share) {
            // Share needs the whole segment buffered; until then, a notice popup is shown whose OK
            // button only dismisses it.
            if (secondaryProgress >= progressTime) {
                isShare = true;
                save();
            } else {
                confirmDialog = createPopAlert(null, getString(R.string.event_download_tips), getString(R.string.ok), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (confirmDialog != null)
                            confirmDialog.dismiss();
                    }
                }, null, false);
            }
        } else if (v.getId() == R.id.ll_save) {
            // Save follows the same buffered-length rule as share, with isShare cleared.
            if (secondaryProgress >= progressTime) {
                isShare = false;
                save();
            } else {
                confirmDialog = createPopAlert(null, getString(R.string.event_download_tips), getString(R.string.ok), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (confirmDialog != null)
                            confirmDialog.dismiss();
                    }
                }, null, false);
            }
        }
    }

    /**
     * Rebuilds videoInfos and derives the file path from the uid and start time. An existing file
     * is shared or reported as already downloaded; otherwise playback stops and a download starts
     * behind the popup at 0%.
     */
    private void save() {
        setVideoInfos();
        long vedioTime = getIntent().getLongExtra("start_time", 0);
        String filePathName = TwsTools.getFilePath(mCamera.getUid(), 3) + "/" + TwsTools.getCloudFileNameWithTime(mCamera.getUid(), "" + vedioTime);
        final File file = new File(filePathName);
        Uri videoUri = FileProvider.getUriForFile(this.getApplicationContext(), "com.calvirio.ucam.FileProvider", file);
        if (file.exists()) {
            if (isShare) {
                shareVideo(videoUri);
            } else {
                TwsToast.showToast(this, getString(R.string.title_has_download));
            }
        } else {
            stopPlayback();
            showBufferingWindow(0);
            ((MyCamera) camera).startDownload2Mp4CloudVideo(filePathName, videoInfos, new Camera.Download2Mp4CloudVideoCallBack() {
                @Override
                public void callBack(int status, final int percent) {
                    L.i("ttttttt", percent + "");
                    // Status 0 reports progress, posted to the popup on the UI thread only while
                    // isDownloading holds; status 1 reports completion.
                    if (status == 0) {
                        if (isDownloading) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showBufferingWindow(percent);
                                }
                            });
                        }
                    } else if (status == 1) {
                        if (bufferingWindow != null) {
                            // After a 500 ms delay, passes the file to TwsTools.saveVideoPhotos,
                            // dismisses the popup (whose listener also calls
                            // stopDownload2Mp4CloudVideo) and then shares the file or shows the
                            // saved toast.
                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    TwsTools.saveVideoPhotos(file, FileUtils.getFileName(file));
                                    bufferingWindow.dismiss();
                                    if (isShare) {
                                        shareVideo(videoUri);
                                    } else {
                                        TwsToast.showToast(PlaybackCloudActivity.this, getString(R.string.title_save_succ));
                                    }
                                }
                            }, 500);

                        }

                    }
                }

                @Override
                public byte[] getEncryptionKey(Camera cameraInfo, String encryptionMode) {
                    // Supplies the decryption key for the requested encryption mode from
                    // CameraKeyEncryptor.
                    return CameraKeyEncryptor.getCameraKeyByHex((IMyCamera) cameraInfo, encryptionMode);
                }
            });
        }
    }

    private void shareVideo(Uri photoUri) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The read grant lets the receiving app open the FileProvider content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
        shareIntent.setType("video/mp4");
        startActivity(Intent.createChooser(shareIntent, ""));
    }

    /**
     * Returns null without showing anything once isLiving is false. The popup is created once and
     * reused; each call refreshes the title, ring and percent text, shows it and sets
     * isDownloading.
     */
    public PopupWindow showBufferingWindow(int percent) {
        View parentView = findViewById(android.R.id.content);
        if (!isLiving()) {
            return null;
        }

        if (bufferingWindow == null) {
            View dialog_window = LayoutInflater.from(this).inflate(R.layout.pop_buffering, null);
            // -1 is MATCH_PARENT for both sides, and true makes the popup focusable, so it covers
            // the screen.
            bufferingWindow = new PopupWindow(dialog_window, -1, -1, true);
            bufferingWindow.setTouchable(true);
            bufferingWindow.setOutsideTouchable(true);
            bufferingWindow.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            bufferingWindow.getContentView().measure(0, 0);
            bufferingWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg));
        }
        if (isShare) {
            ((TextView) bufferingWindow.getContentView().findViewById(R.id.txt_title)).setText(this.getResources().getString(R.string.title_sharing));
        } else {
            ((TextView) bufferingWindow.getContentView().findViewById(R.id.txt_title)).setText(this.getResources().getString(R.string.title_saveing));
        }

        CircularProgressView circularProgressView = (CircularProgressView) bufferingWindow.getContentView().findViewById(R.id.circularProgressView);
        if (circularProgressView != null) {
            circularProgressView.setProgress(percent);
        }
        // Dismissing by any means stops the download and ends popup progress updates.
        bufferingWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isDownloading = false;
                if (null != camera) {
                    ((MyCamera) camera).stopDownload2Mp4CloudVideo();
                }
            }
        });
        ((TextView) bufferingWindow.getContentView().findViewById(R.id.txt_percent)).setText(percent + "%");
        bufferingWindow.showAtLocation(parentView, Gravity.LEFT | Gravity.TOP, 0, 0);
        isDownloading = true;
        return bufferingWindow;
    }

    /**
     * Fills a reused one-element array covering start to start + progressTime * 1000, e.g. 1000000
     * and 31 give 1031000. The "key" extra must be a JSON array of strings; if it fails to parse,
     * the info keeps no URLs or URL handler.
     */
    private void setVideoInfos() {
        long videoTime = getIntent().getLongExtra("start_time", 0);
        if (videoInfos == null) {
            videoInfos = new CloudVideoInfo[1];
        }
        CloudVideoInfo info = new CloudVideoInfo();
        info.setEndTime(progressTime * 1000 + videoTime);
        info.setStartTime(videoTime);
        info.setFileName(videoTime + "");
        videoInfos[0] = info;
        String key = getIntent().getStringExtra("key");
        L.i("playcloud", "key  " + key);
        try {
            JSONArray jsonArray = new JSONArray(key);
            String[] keys = new String[jsonArray.length()];
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    keys[i] = jsonArray.getString(i);
                }
            }
            info.setUrls(keys);
            info.setHandler(new CloudVideoInfo.GetVideoUrlHandler() {
                @Override
                public String getVideoUrlByKey(String key) {
                    // Resolves each key with a request that has a 60000 timeout; a result code of
                    // 0 returns its data, while any other code or a RuntimeException returns null.
                    try {
                        TenvisApiResultModel result = new TenvisApiHttpUtil().requestUser(PlaybackCloudActivity.this, false, null, String.format("https://cloudservice.example/api/Camera/Video?key=%s", key), 60000);
                        if (result.getCode() == 0) {
                            return result.getData();
                        } else {
                            return null;
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the video info on every start so a seek or restart always uses fresh URLs;
     * startTime is an absolute time in milliseconds.
     */
    private void startPlay(long startTime) {
        setVideoInfos();

        mCamera.startShowCloud(mPlaybackChannel, startTime, videoInfos);
    }

    /**
     * Converts the seek position to an absolute time, e.g. start 1000000 and seekProgress 19 give
     * 1019000, then restarts the stream there.
     */
    private void sendSeekTime() {
        long startTime = getIntent().getLongExtra("start_time", 0);
        long appro = startTime + seekProgress * 1000;
        startPlay(appro);
        mCamera.setPlayCloudCallback(mPlaybackChannel, new Camera.PlayCloudCallback() {
            @Override
            public void callBack(int status, long percent) {

                // Play status codes: 2 means finished, 4 means the seek is done and dragging ends,
                // 5 shows the loader, 1 hides it, and 0 carries a buffered percent that is
                // forwarded only when it is between 0 and 100.
                if (status == 2) {
                    handler1.sendEmptyMessage(PLAY_COMPLETE);
                } else if (status == PLAY_SEEKTIME) {
                    mIsDrag = false;
                } else if (status == GETPOS) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            mLlCurrPro.setVisibility(View.VISIBLE);
                        }
                    });
                } else if (status == 1) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            mLlCurrPro.setVisibility(View.GONE);
                        }
                    });
                } else if (status == 0) {
                    if (percent >= 0 && percent <= 100) {
                        Message msg = new Message();
                        msg.what = SET_LOADING_PERCENT;
                        msg.arg1 = (int) percent;
                        handler1.sendMessage(msg);
                    }
                }
            }
        });
        // Marks playing and re-attaches the monitor after the stream restarts, then updates the
        // button.
        mMediaState = MEDIA_STATE_PLAYING;
        monitor.attachCamera(mCamera, mPlaybackChannel);
        refreshButton();
    }

    /**
     * Created during activity construction, so messages run on the main thread; every UI update
     * from the camera callbacks goes through here or runOnUiThread.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            msg.getData().getByteArray("data");
            if (msg.what == PLAY_TIMEOUT) {
                // A timeout restarts playback only while the state is still OPENING.
                if (mMediaState == MEDIA_STATE_OPENING) {
                    startPlayBack();
                }
            } else if (msg.what == HANDLE_MESSAGE_SEEKBAR_RUN) {
                int seconds = msg.arg1;
                L.i("playbackcloud", "seconds:" + seconds);
                if (needClearBg) {
                    needClearBg = false;
                }
                if (mLlCurrPro.getVisibility() == View.VISIBLE) {
                    mLlCurrPro.setVisibility(View.GONE);
                }
                // Leaves the thumb alone while the user drags or when it already shows this
                // second.
                if (!mIsDrag && seconds != prs_playing.getProgress()) {
                    prs_playing.setProgress(seconds);
                }
                // Splits seconds into hours, minutes and seconds, e.g. 3725 gives 1, (3725 - 3600)
                // / 60 = 2 and 5, shown as 01:02:05.
                int h = seconds / 60 / 60;
                int m = (seconds - h * 60 * 60) / 60;
                int s = seconds % 60;

                mTvStartTime.setText(String.format("%02d:%02d:%02d", h, m, s));
            } else if (msg.what == PLAY_COMPLETE) {
                Toast.makeText(PlaybackCloudActivity.this, getText(R.string.tips_play_record_end), Toast.LENGTH_LONG).show();
                stopPlayback();
                refreshButton();
            } else if (msg.what == SET_LOADING_PERCENT) {
                if (prs_playing != null) {
                    if (msg.arg1 >= 0) {
                        // Converts the percent to seconds, e.g. 50% of 31 gives 15; the value is
                        // applied only when it is not behind the current play position, and it can
                        // enable the download icons.
                        int progress = msg.arg1 * progressTime / 100;
                        if (progress >= prs_playing.getProgress()) {
                            secondaryProgress = progress;
                            prs_playing.setSecondaryProgress(progress);
                            refreshDownButton();
                        }
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    void refreshButton() {
        // Stopped and paused show the play icon and hide the loader; playing shows pause and the
        // loader until a position or a status 1 hides it.
        if (mMediaState == MEDIA_STATE_STOPPED || mMediaState == MEDIA_STATE_PAUSED) {
            setPlaybackBtnBackgroundResource(R.drawable.u_btn_play_video_backplay);
            mLlCurrPro.setVisibility(View.GONE);
        } else {
            mLlCurrPro.setVisibility(View.VISIBLE);
            setPlaybackBtnBackgroundResource(R.drawable.u_btn_pause_video_backplay);
        }
    }

    void refreshDownButton() {
        // Swaps in the active save and share icons, only in portrait and only once the whole
        // segment is buffered.
        if (secondaryProgress >= progressTime && instance.isPortrait()) {
            ImageView share = (ImageView) findViewById(R.id.iv_share);
            ImageView save = (ImageView) findViewById(R.id.iv_save);
            save.setImageResource(R.drawable.icon_save);
            share.setImageResource(R.drawable.icon_share);
        }
    }

    private void setupViewInPortraitLayout() {
        // Keeps the screen on and forces non-fullscreen before inflating the portrait layout,
        // which also reruns initView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_playback_cloud);
        initView();
        txtEventType = (TextView) findViewById(R.id.txtEventType);
        txtEventTime = (TextView) findViewById(R.id.txtEventTime);
        txtEventType.setText(TwsTools.getEventType(this, 1, false));
        // The title is set from the start time only when that time is positive.
        if (eventTime > 0) {
            setTitle(getLocalTime(eventTime));
        }
        monitor = (MyLiveViewGLMonitor) findViewById(R.id.monitor);
        monitor.setSetFixedScale(false);
        monitor.setMaxZoom(3);
        // In portrait, the monitor gets no touch listener, so taps do not toggle the toolbars.
        monitor.setOnTouchListener(null);
        monitor.attachCamera(mCamera, mPlaybackChannel);
    }

    private void quit() {
        // Stops playback before finishing and returns RESULT_OK with the original intent.
        isQuiting = true;
        stopPlayback();
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * The only place that should set the play icon, so playbackDrawableId stays in step with what
     * is shown.
     */
    private void setPlaybackBtnBackgroundResource(int resId) {
        img_playback().setBackgroundResource(resId);
        playbackDrawableId = resId;
    }

    /**
     * Looked up on every call so it always finds the button in the layout currently inflated.
     */
    ImageView img_playback() {
        return (ImageView) findViewById(R.id.img_playback);
    }

    /**
     * Formats the start time in the camera zone as MM/dd HH:mm for the title.
     */
    public String getLocalTime(long time) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
        c.setTimeInMillis(time);
        return DateUtil.getDateToString(convertTimeZoneDate(c.getTime()), "MM/dd HH:mm");
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener first so no state callbacks arrive during teardown, then stops
        // playback and any running download.
        if (mCamera != null)
            mCamera.unregisterPlayStateListener(this);
        stopPlayback();
        if (null != camera) {
            ((MyCamera) camera).stopDownload2Mp4CloudVideo();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop so orientation handling runs only while the activity is visible.
        instance.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        instance.stop();
    }

    private boolean mIsDrag;
    private boolean needClearBg = true;

    @Override
    protected void onPause() {
        // Unregisters the listener so position and frame callbacks stop while paused; onResume
        // registers it again.
        super.onPause();
        if (mCamera != null)
            mCamera.unregisterPlayStateListener(this);
        // Resets model to 0 and clears oldTime on the first pause after playing or seeking.
        if (model != 0) {
            model = 0;
            oldTime = 0;
        }
        if (handler1.hasMessages(SNAPSHOT_TRY))
            handler1.removeMessages(SNAPSHOT_TRY);
    }

    @Override
    protected void onResume() {
        // The listener is first registered here, so callbackPlayUTC and callbackState only act
        // between onResume and onPause.
        super.onResume();
        if (mCamera != null)
            mCamera.registerPlayStateListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout rebuild resets the seek bar and label, so the label text is saved first and
        // restored afterwards, and the thumb is restored from seekProgress.
        CharSequence text = mTvStartTime.getText();
        if (instance.isPortrait())
            setupViewInPortraitLayout();
        else
            setupViewInLandscapeLayout();
        needClearBg = true;
        prs_playing.setProgress(seekProgress);
        mTvStartTime.setText(text);

    }

    /**
     * Switches to fullscreen, inflates the landscape layout and reruns initView; the event labels
     * are cleared because this layout is not searched for them.
     */
    private void setupViewInLandscapeLayout() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        doFullScreenStatusBar(false);
        setContentView(R.layout.activity_playback_cloud_landscape);

        initView();
        txtEventType = null;
        txtEventTime = null;
        monitor = (MyLiveViewGLMonitor) findViewById(R.id.monitor);
        monitor.setMaxZoom(3);
        monitor.setSetFixedScale(false);
        // In landscape, taps on the monitor go to onTouch to show or hide the toolbars.
        monitor.setMonitorOnTouchListener(this);
        monitor.attachCamera(mCamera, mPlaybackChannel);
        // Flips the toolbar state on each landscape setup, e.g. toolbars visible in portrait start
        // hidden in landscape.
        setViewVisible(!toolsVisible);
    }

    private void setViewVisible(boolean visible) {
        // Shows or hides both toolbars together and records the state for the next toggle.
        findViewById(R.id.lay_live_tools_bottom).setVisibility(visible ? View.VISIBLE : View.GONE);
        lay_live_tools_top.setVisibility(visible ? View.VISIBLE : View.GONE);
        toolsVisible = visible;
    }

    @Override
    public void callbackState(IMyCamera camera, int channel, int bBufferEmpty, int width, int height) {
        if (channel != mPlaybackChannel) {
            return;
        }
        // Acts only on a non-empty buffer with known dimensions; e.g. 1280x720 gives 1.78, which
        // differs from a stored 1.33 by more than 0.2, so the new ratio is saved and the monitor
        // resized on the UI thread.
        if (bBufferEmpty == 0) {
            if (width != 0 && height != 0) {
                float ratio = mCamera.getVideoRatio(this);
                float cur_ratio = ((float) width) / height;
                if (Math.abs(ratio - cur_ratio) > 0.2) {
                    mCamera.setVideoRatio(this, cur_ratio);
                    if (monitor != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                monitor.resizeVideoWrapper(mCamera);
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void callbackPlayUTC(IMyCamera camera, int times, int channel) {
        L.i("playcloud", "client pay  " + times);
        // Ignores other channels, other cameras and any update that arrives while the user is
        // dragging.
        if (channel != mPlaybackChannel) {
            return;
        }
        if (mCamera != camera) {
            return;
        }
        if (mIsDrag) {
            return;
        }
        L.i("playcloud", "sub client pay  " + times);
        L.i("playbackcloud", "timeInteger:" + times);
        // Converts milliseconds to seconds rounding up, e.g. 12001 gives 13; the value is stored
        // as seekProgress and sent to handler1 to move the thumb.
        int seconds = (int) Math.ceil(times / 1000f);
        L.i("test1", "utc1:" + times + ",utc2:" + seconds);
        seekProgress = seconds;
        Message msg = handler1.obtainMessage();
        msg.what = HANDLE_MESSAGE_SEEKBAR_RUN;
        msg.arg1 = seconds;
        handler1.sendMessage(msg);
    }

    private void startPlayBack() {
        // Marks the state playing and attaches the monitor before streaming from the segment
        // start.
        mMediaState = MEDIA_STATE_PLAYING;
        monitor.attachCamera(mCamera, mPlaybackChannel);
        refreshButton();
        long vedioTime = getIntent().getLongExtra("start_time", 0);
        startPlay(vedioTime);
        ((MyCamera) camera).setPlayCloudCallback(999, new Camera.PlayCloudCallback() {
            @Override
            public void callBack(int status, long percent) {
                // Same status handling as sendSeekTime except that status 4 is not handled; this
                // callback is registered through the inherited camera field with channel 999.
                if (status == 2) {
                    handler1.sendEmptyMessage(PLAY_COMPLETE);
                } else if (status == GETPOS) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            mLlCurrPro.setVisibility(View.VISIBLE);
                        }
                    });
                } else if (status == 1) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            mLlCurrPro.setVisibility(View.GONE);
                        }
                    });
                } else if (status == 0) {
                    if (percent >= 0 && percent <= 100) {
                        Message msg = new Message();
                        msg.what = SET_LOADING_PERCENT;
                        msg.arg1 = (int) percent;
                        handler1.sendMessage(msg);
                    }
                }
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only an ACTION_UP on the monitor toggles the toolbars; returning false leaves the event
        // unconsumed so the monitor still receives the gesture.
        if (v.getId() == R.id.monitor) {
            if(event.getAction()==MotionEvent.ACTION_UP)
            setViewVisible(!toolsVisible);
        }
        return false;
    }
}
