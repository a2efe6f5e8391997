/*
 * Persists settings per camera on disk, with one folder per camera uid under an app cache path.
 * Each folder holds an ACache that stores setting structs as JSON under fixed keys. The update
 * methods write, the get methods read back and deserialize, and the clear methods remove entries.
 * Which cameras have stored settings is decided only by which folders exist under the root, not by
 * what they contain.
 */
package com.calvirio.commonlib.helper;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.calvirio.commonlib.util.JSONUtils;
import com.calvirio.commonlib.util.cache.ACache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraSettingDataManager {
    /**
     * Computed once at class load; every per-camera folder and the listing in getCameraSettings
     * hang off this root.
     */
    public static final String mCameraSettingString = PathUtils.getExternalAppCachePath() + "/ucam/cameraSetting";
    private static CameraSettingDataManager mInstance;

    /**
     * Makes sure the root folder exists so that getCameraSettings has a directory to list.
     */
    public CameraSettingDataManager() {
        if (!FileUtils.isFileExists(mCameraSettingString)) {
            FileUtils.createOrExistsDir(mCameraSettingString);
        }
    }

    // 单例设计模式
    public static CameraSettingDataManager getInstance() {
        // Creation is lazy and unsynchronized: the first caller creates the instance.
        if (mInstance == null) {
            mInstance = new CameraSettingDataManager();
        }
        return mInstance;
    }

    /**
     * Creates the uid folder on demand. Any read or write, even a getter for a camera never saved,
     * therefore leaves a folder that getCameraSettings will list afterwards.
     */
    private File getCameraFile(String cameraUid) {
        File file = new File(mCameraSettingString + "/" + cameraUid);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public void updateWarnSetting(String cameraUid, AVIOCTRLDEFs.SMsgAVIoctrlSetMotiondetectInfoReq warnInfo) {
        ACache.get(getCameraFile(cameraUid)).put("warn_info", JSONUtils.toJson(warnInfo));
    }

    public void updateRecordSetting(String cameraUid, AVIOCTRLDEFs.SMsgAVIoctrlSetRecordExReq recordInfo) {
        ACache.get(getCameraFile(cameraUid)).put("record_info", JSONUtils.toJson(recordInfo));
    }

    public void updateDateSetting(String cameraUid, AVIOCTRLDEFs.SMsgAVIoctrlGetTZoneResp dateInfo) {
        ACache.get(getCameraFile(cameraUid)).put("date_info", JSONUtils.toJson(dateInfo));
    }

    public void updateTimeIndex(String cameraUid, String dateIndex) {
        // Stored as plain text rather than JSON; CameraSettingHelper writes a number here and
        // later reads it back with Integer.parseInt.
        ACache.get(getCameraFile(cameraUid)).put("date_info_index", dateIndex);
    }

    public void updateAudioSetting(String cameraUid, AVIOCTRLDEFs.SMsgAVIoctrlCmdSpkVolCfgResp audioInfo) {
        ACache.get(getCameraFile(cameraUid)).put("audio_info", JSONUtils.toJson(audioInfo));
    }

    public AVIOCTRLDEFs.SMsgAVIoctrlSetMotiondetectInfoReq getWarnSetting(String cameraUid) {
        // Each getter reads the same key its update method writes, here warn_info.
        return JSONUtils.convertToObject(ACache.get(getCameraFile(cameraUid)).getAsString("warn_info"), AVIOCTRLDEFs.SMsgAVIoctrlSetMotiondetectInfoReq.class);
    }

    public AVIOCTRLDEFs.SMsgAVIoctrlSetRecordExReq getRecordSetting(String cameraUid) {
        return JSONUtils.convertToObject(ACache.get(getCameraFile(cameraUid)).getAsString("record_info"), AVIOCTRLDEFs.SMsgAVIoctrlSetRecordExReq.class);
    }

    public AVIOCTRLDEFs.SMsgAVIoctrlGetTZoneResp getDateSetting(String cameraUid) {
        return JSONUtils.convertToObject(ACache.get(getCameraFile(cameraUid)).getAsString("date_info"), AVIOCTRLDEFs.SMsgAVIoctrlGetTZoneResp.class);
    }

    public String getDataIndex(String cameraUid) {
        return ACache.get(getCameraFile(cameraUid)).getAsString("date_info_index");
    }

    public AVIOCTRLDEFs.SMsgAVIoctrlCmdSpkVolCfgResp getAudioSetting(String cameraUid) {
        return JSONUtils.convertToObject(ACache.get(getCameraFile(cameraUid)).getAsString("audio_info"), AVIOCTRLDEFs.SMsgAVIoctrlCmdSpkVolCfgResp.class);
    }

    public void clearCameraSetting(String cameraUid) {
        ACache.get(getCameraFile(cameraUid)).clear();
    }

    public void clearAllCameraSetting() {
        // Removes everything inside the root, so getCameraSettings lists nothing afterwards.
        FileUtils.deleteAllInDir(mCameraSettingString);
    }

    /**
     * Compares the uid exactly and case-sensitively against the trimmed folder names returned by
     * getCameraSettings.
     */
    public boolean isHasCameraSetting(String cameraUid) {
        Boolean result = false;
        for (String uid : getCameraSettings()) {
            if (uid.equals(cameraUid)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public List<String> getCameraSettings() {
        List<String> camearas = new ArrayList();
        // Every entry in the root counts as a camera. Names that are blank after trimming are
        // skipped, as is the literal text "null", which string concatenation in getCameraFile
        // produces for a null uid.
        for (File file : FileUtils.listFilesInDir(mCameraSettingString)) {
            String uid = file.getName().trim();
            if (!TextUtils.isEmpty(uid) && !"null".equals(uid)) {
                camearas.add(uid);
            }
        }
        return camearas;
    }

    public boolean haveCameraSettings() {
        return getCameraSettings().size() > 0;
    }
}
