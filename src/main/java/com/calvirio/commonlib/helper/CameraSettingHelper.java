/*
 * Copies settings from one camera to another. saveCameraSetting asks a connected camera for its
 * alarm, recording, time zone, time and audio settings. A listener, attached once per camera,
 * stores each reply through CameraSettingDataManager. applyCameraSetting later reads a stored
 * camera's settings and sends them to a target camera. updateCameraSettings runs the save for
 * every connected camera, at most once per two seconds. Requests and applies run on
 * NetThreadManager, so stored data appears only after the camera answers.
 */
package com.calvirio.commonlib.helper;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.calvirio.commonlib.bean.IIOTCListener;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.util.net.NetThreadManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class CameraSettingHelper {
    private static CameraSettingHelper mInstance;
    public static final String TAG = "CameraSettingHelper";
    /**
     * Time in ms of the last accepted updateCameraSettings call; because it starts at 0, the first
     * call always passes the check.
     */
    private long previousTime;
    /**
     * Records which cameras already carry the reply listener. Weak keys let a discarded camera
     * drop out of the set, and the synchronized wrapper matters because add runs on
     * NetThreadManager threads.
     */
    private final Set<IMyCamera> mListenedCameras = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<IMyCamera, Boolean>()));

    //单例设计模式
    public static CameraSettingHelper getInstance() {
        // Creation is lazy and unsynchronized: the first caller creates the instance.
        if (mInstance == null) {
            mInstance = new CameraSettingHelper();
        }
        return mInstance;
    }

    //更新所有已连接相机的设置
    public void updateCameraSettings() {
        //两秒内只更新一次
        if (System.currentTimeMillis() - previousTime > 2000) {
            previousTime = System.currentTimeMillis();
            // Only connected cameras are asked. An exception from one camera is printed, and the
            // loop moves on to the next camera.
            for (IMyCamera camera : TwsDataValue.cameraList()) {
                if (camera.isConnected()) {
                    try {
                        LogUtils.d(TAG, "saveCameraSetting");
                        saveCameraSetting(camera);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    //保存相机设置
    public void saveCameraSetting(IMyCamera camera) {
        // The requests are sent off the caller's thread, so this method returns before any of them
        // goes out.
        NetThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //报警设置
                camera.sendIOCtrl(0, 24646, AVIOCTRLDEFs.SMsgAVIoctrlGetMotiondetectInfoReq.parseContent());
                //检测录像
                camera.sendIOCtrl(0, 24642, new byte[8]);
                //时区
                camera.sendIOCtrl(0, 8232, new byte[1]);
                //时间
                camera.sendIOCtrl(0, 8228, AVIOCTRLDEFs.SMsgAVIoctrlGetTimeReq.parseContent(false));

                //音频设置
                camera.sendIOCtrl(0, 8261, new byte[0]);
                // The listener is added only on the first save for each camera, so repeated saves
                // reuse it.
                if (mListenedCameras.add(camera)) {
                // Only the reply types listed in receiveIOCtrlData are stored; every other
                // callback is left empty.
                camera.registerIOTCListener(new IIOTCListener() {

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
                    public void receiveRecordingData(IMyCamera iMyCamera, int i, int i1, String s) {

                    }

                    @Override
                    public void receiveIOCtrlData(IMyCamera iMyCamera, int i, int type, byte[] data) {
                        // Runs for every reply type, not just the stored ones, and saves the
                        // camera's nickname under its uid in the default SharedPreferences.
                        SPUtils.getInstance().put(iMyCamera.getUid(), iMyCamera.getNickName());
                        switch (type) {
                            case 8233:
                                //保存时间设置
                                AVIOCTRLDEFs.SMsgAVIoctrlGetTZoneResp dateInfo = new AVIOCTRLDEFs.SMsgAVIoctrlGetTZoneResp(data);
                                CameraSettingDataManager.getInstance().updateDateSetting(iMyCamera.getUid(), dateInfo);
                                LogUtils.d(TAG, "保存时间设置2");
                                break;
                            case 929:
                                //保存时间索引
                                AVIOCTRLDEFs.SMsgAVIoctrlTimeZone timeInfo = new AVIOCTRLDEFs.SMsgAVIoctrlTimeZone(data);
                                // Turns the GMT offset into an index: nGMTDiff -5 is stored as "7"
                                // and 0 as "12". applyCameraSetting later uses this value as the
                                // row into TwsDataValue.TimeZoneField.
                                int dateIndex = timeInfo.nGMTDiff + 12;
                                CameraSettingDataManager.getInstance().updateTimeIndex(iMyCamera.getUid(), dateIndex + "");
                                LogUtils.d(TAG, "保存时间设置1");
                                break;

                            case 24647:
                                //保存报警设置
                                AVIOCTRLDEFs.SMsgAVIoctrlSetMotiondetectInfoReq warnInfo = new AVIOCTRLDEFs.SMsgAVIoctrlSetMotiondetectInfoReq(data);
                                CameraSettingDataManager.getInstance().updateWarnSetting(iMyCamera.getUid(), warnInfo);
                                LogUtils.d(TAG, "保存报警设置");
                                break;
                            case 24643:
                                //保存录像设置
                                AVIOCTRLDEFs.SMsgAVIoctrlSetRecordExReq recordInfo = new AVIOCTRLDEFs.SMsgAVIoctrlSetRecordExReq(data);
                                CameraSettingDataManager.getInstance().updateRecordSetting(iMyCamera.getUid(), recordInfo);
                                LogUtils.d(TAG, "保存录像设置");
                                break;
                            case 8262:
                                // Stored as JSON under audio_info; applyCameraSetting scales it by
                                // the target camera's output percent.
                                AVIOCTRLDEFs.SMsgAVIoctrlCmdSpkVolCfgResp audio = new AVIOCTRLDEFs.SMsgAVIoctrlCmdSpkVolCfgResp(data);
                                CameraSettingDataManager.getInstance().updateAudioSetting(iMyCamera.getUid(), audio);
                                LogUtils.d(TAG, "保存音频设置");
                                break;

                        }
                    }

                    @Override
                    public void initSendAudio(IMyCamera iMyCamera, boolean b) {

                    }
                });
                }
            }
        });


    }

    /**
     * Does nothing when the source uid has no settings folder or the target is null. The check
     * looks only at the folder, not its contents, so each setting is null-checked below and only
     * the ones present are sent.
     */
    public void applyCameraSetting(IMyCamera camera, String srcCameraUid) {
        if (!isHasCameraSetting(srcCameraUid) || camera == null) {
            return;
        }
        NetThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Any failure, such as a stored index that does not parse or is out of range,
                // stops the remaining steps of this apply and is only printed.
                try {

                    //设置报警
                    AVIOCTRLDEFs.SMsgAVIoctrlSetMotiondetectInfoReq warnInfo = CameraSettingDataManager.getInstance().getWarnSetting(srcCameraUid);
                    if (warnInfo != null) {
                        camera.sendIOCtrl(0, 24644, warnInfo.parseContent());
                    }

                    //设置录像
                    AVIOCTRLDEFs.SMsgAVIoctrlSetRecordExReq recordInfo = CameraSettingDataManager.getInstance().getRecordSetting(srcCameraUid);
                    if (recordInfo != null) {
                        camera.sendIOCtrl(0, 24640, recordInfo.parseContent());
                    }

                    //设置日期
                    AVIOCTRLDEFs.SMsgAVIoctrlGetTZoneResp dataInfo = CameraSettingDataManager.getInstance().getDateSetting(srcCameraUid);
                    if (dataInfo != null) {
                        // A missing or empty index falls back to "0", the first row of
                        // TimeZoneField.
                        String dateIndex = CameraSettingDataManager.getInstance().getDataIndex(srcCameraUid);
                        if (TextUtils.isEmpty(dateIndex)) {
                            dateIndex = "0";
                        }

                        // Sends only the first column of the chosen row together with the stored
                        // enable flag; nothing else from the stored time zone struct is used.
                        byte[] content = AVIOCTRLDEFs.SMsgAVIoctrlSetTZoneReq.parseContent(TwsDataValue.TimeZoneField[Integer.parseInt(dateIndex)][0], dataInfo.enable);
                        camera.sendIOCtrl(0, 8234, content);
                    }

                    //设置音频
                    AVIOCTRLDEFs.SMsgAVIoctrlCmdSpkVolCfgResp audioInfo = CameraSettingDataManager.getInstance().getAudioSetting(srcCameraUid);
                    if (audioInfo != null) {
                        // Scales the stored volume by the target's output percent. For example, a
                        // stored 80 on a camera with a lamp gives 61 * 80 / 100 = 48.8, truncated
                        // to 48; on a camera without a lamp the stored value is sent unchanged.
                        int audioLevel = (int) (getAudio_Output_Pecent(camera) * audioInfo.getVol() / 100);
                        camera.sendIOCtrl(0, 8263, AVIOCTRLDEFs.SMsgAVIoctrlCmdSpkCfgReq.parseContent(audioLevel));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    private float getAudio_Output_Pecent(IMyCamera camera) {
        if (camera.hasLamp()) {
            return 61;
        }
        return 100;
    }

    /**
     * Delegates to CameraSettingDataManager, so the answer is whether a folder exists for the uid.
     */
    public boolean isHasCameraSetting(String cameraUid) {
        return CameraSettingDataManager.getInstance().isHasCameraSetting(cameraUid);
    }

}
