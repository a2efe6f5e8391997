/*
 * Builds motion-alarm and recording settings requests and sends them to the inherited camera with
 * sendIOCtrl on channel 0. Each setter first adjusts fields on the caller's request, then
 * serializes it with parseContent. The getters only send query commands.
 */
package com.calvirio.commonlib.activity;

import android.util.Log;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.L;

public class BaseFaceberAlarmActivity extends BaseCameraActivity {

    public void setAlarmConfig(AVIOCTRLDEFs.SMsgAVIoctrlAlarmInCfg req) {

    }

    public void setAlarmConfig(AVIOCTRLDEFs.SMsgAVIoctrlSetMotiondetectInfoReq req) {
        // Alarm push is always switched on, whatever the caller set.
        req.setAlarmPush(1);
        if (req.getPeriod() != null) {
            for (int i = 0; i < req.getPeriod().length; i++) {
                Log.i("Schedule", "set[" + i + "]=" + (req.getPeriod()[i].getEnable()));
            }
        }
        // With the timer switch off, the schedule is cleared before serializing.
        if (req.getTimerSwitch() == 0) {
            req.setPeriod(null);
        }
        // Command 24644 carries every motion-detection update in this class.
        camera.sendIOCtrl(0, 24644, req.parseContent());
    }

    public void setDisableAllWeek(AVIOCTRLDEFs.SMsgAVIoctrlSetMotiondetectInfoReq req) {
        // With no schedule array, nothing is changed or sent.
        if (req.getPeriod() != null) {
            for (int i = 1; i < req.getPeriod().length; i++) {
                if (req.getPeriod()[i].getEnable() == 1) {
                    req.getPeriod()[i].setEnable(0);
                }
            }
            req.setTimerSwitch(0);
            req.setPeriod(null);
            camera.sendIOCtrl(0, 24644, req.parseContent());
        }
    }
    /**
     * 获取移范围侦测配置
     */
    public void getAlarmConfig() {
        // The progress indicator shows even when camera is null and no query goes out.
        showLoadingProgress();
        if (camera != null) {
            camera.sendIOCtrl(0, 24646, AVIOCTRLDEFs.SMsgAVIoctrlGetMotiondetectInfoReq.parseContent());
        }
    }

    /**
     * 发送关闭全部报警配置
     *
     * @param req
     */
    public void setOffAlarmConfig(AVIOCTRLDEFs.SMsgAVIoctrlSetMotiondetectInfoReq req) {
        if (req.getPeriod() != null) {
            for (int i = 1; i < req.getPeriod().length; i++) {
                if (req.getPeriod()[i].getEnable() == 1) {
                    req.getPeriod()[i].setEnable(0);
                }
            }
        }
        // Unlike setDisableAllWeek, this also turns detection off and sends even when the schedule
        // is null.
        req.setEnable(0);
        req.setTimerSwitch(0);
        req.setPeriod(null);
        camera.sendIOCtrl(0, 24644, req.parseContent());
    }

    /**
     * 获取录像策略
     */
    public void getVideoConfig() {
        camera.sendIOCtrl(0, 24642, new byte[8]);
    }

    /**
     * 设置录像策略
     *
     * @param req
     */
    public void setVideoConfig(AVIOCTRLDEFs.SMsgAVIoctrlSetRecordExReq req) {
        // A null request sends nothing, so no recording update is made.
        if(req != null) {
            // Stream type, recycling and audio are forced to fixed values, overriding the caller's
            // request.
            req.setStreamType(0);
            req.setRecycleRecEnable(1);
            req.setAudioOn(1);
            L.i("test",req.toString());
            camera.sendIOCtrl(0, 24640, req.parseContent());
        }

    }
}
