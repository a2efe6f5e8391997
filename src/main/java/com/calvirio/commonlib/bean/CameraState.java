/*
 * Seven camera states: None, plus a pending and an active value for each of three actions.
 */
package com.calvirio.commonlib.bean;

public enum CameraState {
    None, WillRebooting, Rebooting, WillReseting, Reseting ,WillUpgrading, Upgrading
}
