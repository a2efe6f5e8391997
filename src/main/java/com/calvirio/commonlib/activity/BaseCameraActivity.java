package com.calvirio.commonlib.activity;

/**
 * A settings or playback screen that talks to its camera over IO control; BaseActivity binds the
 * camera named by the "camera_uid" extra and connects it.
 */
public class BaseCameraActivity extends BaseActivity {
}
