/*
 * Groups an alarm-input config, a guard schedule list, a context and a camera as private fields
 * with no accessors.
 */
package com.calvirio.commonlib.bean;

import android.content.Context;

import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.List;

public class CameraAlarmCfg {
    private AVIOCTRLDEFs.SMsgAVIoctrlAlarmInCfg model;
    private List<GuardScheduleModel> mGuardScheduleList;
    private Context mContext;
    private MyCamera myCamera;
}
