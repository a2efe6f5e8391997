/*
 * Shows the reset instructions of the add-device flow. Its reset-succeeded button opens a popup
 * whose message depends on whether the device is in default AP mode. On OK, an intent without
 * "fromSetting" just finishes this screen. With "fromSetting", it goes back to the AP setting
 * screen in default AP mode, or else to the AP connection note screen.
 */
package com.calvirio.commonlib.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.ConnectionState;

public class AddDeviceWirelessResetNoteActivity extends BaseActivity {

	private String dev_uid;
	AlertDialog tipDialog;
	private boolean isDefaultAp;
	private boolean isApConnect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_device_configwifi_reset_note);
		setTitle(getText(R.string.title_camera_reset));
		// Both flags come from the launching intent's extras and default to false when absent.
		if (getIntent() != null && getIntent().getBooleanExtra("isApConnect", false)) {
			isApConnect = true;
		}

		if (getIntent().getBooleanExtra("isDefaultAp", false))
			isDefaultAp = true;
		initView();
		initWebview();
	}

	@Override
	protected void initView() {
		super.initView();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Only fills textView1 with the reset instructions.
	 */
	void initWebview() {

		TextView textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setText(getString(R.string.tips_add_camera_reset_notes));

	}

	public void clickResetSucc(View v) {
		showTipDialog();
	}

	public void showTipDialog() {
		String msg=isDefaultAp?getString(R.string.tip_add_camera_defaultap_reset_dialog):getString(R.string.tip_add_camera_reset_dialog);
		showPopAlert(getString(R.string.prompt),msg,getString(R.string.ok),null,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getIntent().hasExtra("fromSetting") == false) {//表示是前面过来，那么不需要跳转
					finish();
				} else {//表示是从setting配置遗留的问题过来的。
					if (isDefaultAp) {
						back2Activity(AddDeviceApWirelessSettingActivity.class);
					} else {
						back2Activity(AddDeviceWirelessApConnectionNoteActivity.class);
					}
				}
			}
		},null);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * True only when isApConnect is set and the current SSID passes isApSsid; a null SSID is
	 * checked as "".
	 */
	private boolean isApConnected() {
		String ssid = ConnectionState.getInstance(AddDeviceWirelessResetNoteActivity.this).getSsid();
		if (ssid == null) {
			ssid = "";
		}
		return isApConnect && AddDeviceApWirelessSettingActivity.isApSsid(ssid);
	}



}
