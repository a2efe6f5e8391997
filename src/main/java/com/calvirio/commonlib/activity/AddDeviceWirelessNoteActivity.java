/*
 * Shows the setup notes for adding a device, with text and button label chosen by whether the
 * device is in default AP mode. While the screen is visible and not in default AP mode, an
 * ALERT_RESET message fires after 90 seconds. If checkIsConnected then reports no usable session,
 * a dialog offers the reset-note screen, and dismissing it re-arms the timer. The timer and the
 * confirm button both call checkIsConnected first, which may instead prompt to go to
 * SaveCameraActivity. Each next screen is started with this screen's own intent, so its extras
 * carry forward.
 */
package com.calvirio.commonlib.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.ConnectionState;
import com.calvirio.commonlib.base.TwsTools;
import com.calvirio.commonlib.bean.TwsDataValue;

/**
 * 添加设备第一里面显示一下配置说明.
 */
public class AddDeviceWirelessNoteActivity extends BaseActivity {

	TextView txt_music_heard_not;
	String dev_uid;
	private boolean isDefaultAp;
	/**
	 * True while the reset dialog is up, so timerMsg queues no further alert until it is
	 * dismissed.
	 */
	private boolean isShowlingMsg;
	private boolean isApConnect;

	public static final int ALERT_RESET = 0x9001;

	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// When checkIsConnected returns true it has already shown its own prompt, so the reset
			// dialog is raised only for the unconnected case.
			if (!checkIsConnected()) {

				isShowlingMsg = true;
				showAlertnew(android.R.drawable.ic_dialog_info, null, getString(R.string.dialog_msg_prompt_reset), getString(R.string.cancel), getString(R.string.btn_go_reset), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							go2Reset();
						}
					}
				}, new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						isShowlingMsg = false;
						// Every dismissal re-arms the timer, including one that follows choosing
						// reset.
						timerMsg();
					}
				});
			}

			return false;
		}
	});



	/**
	 * Queues at most one pending ALERT_RESET, 90 * 1000 = 90000 ms ahead, and only while no alert
	 * is showing. For example, calls from both initView and onResume still leave a single message.
	 */
	void timerMsg() {
		if (!isShowlingMsg && !handler.hasMessages(ALERT_RESET)) {
			handler.sendEmptyMessageDelayed(ALERT_RESET, 90 * 1000);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_device_configwifi_note);

		if (getIntent() != null && getIntent().getBooleanExtra("isApConnect", false)) {
			isApConnect = true;
		}

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			dev_uid = bundle.getString("camera_uid");
		}else{
			// finish() does not return early, so onCreate still runs on through initView.
			finish();
		}
		if (getIntent().getBooleanExtra("isDefaultAp", false))
			isDefaultAp = true;
		setTitle(getText(R.string.title_add_camera));
		ConnectionState.getInstance(AddDeviceWirelessNoteActivity.this).CheckConnectState();
		initView();
	}

	public void go2Reset() {
		isShowlingMsg = false;
		handler.removeMessages(ALERT_RESET);

		Intent intent = getIntent();
		// Dropping "fromSetting" from the reused intent makes the reset screen's OK button simply
		// finish back here.
		if (intent.hasExtra("fromSetting")) {
			intent.removeExtra("fromSetting");
		}
		intent.setClass(AddDeviceWirelessNoteActivity.this, AddDeviceWirelessResetNoteActivity.class);
		handler.removeMessages(ALERT_RESET);
		startActivity(intent);
	}

	

	@Override
	protected void initView() {
		super.initView();
		txt_music_heard_not = (TextView) findViewById(R.id.txt_music_heard_not);
		txt_music_heard_not.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		txt_music_heard_not.getPaint().setAntiAlias(true);//抗锯齿
		View.OnClickListener onclick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				go2Reset();
			}
		};
		txt_music_heard_not.setOnClickListener(onclick);

		// In default AP mode no reset reminder is scheduled, here or in onResume.
		if (!isDefaultAp && !checkIsConnected()) {
			timerMsg();
		}
		TextView textView1 = (TextView) findViewById(R.id.textView1);
		TextView txt_music_heard_not = (TextView) findViewById(R.id.txt_music_heard_not);
		Button btnConfirmNote = (Button) findViewById(R.id.btnConfirmNote);

		if (isDefaultAp) {
			textView1.setText(getString(R.string.tips_add_camera_default_ap));
			txt_music_heard_not.setVisibility(View.GONE);
			btnConfirmNote.setText(getString(R.string.btn_poweron_complete));
		} else {
			textView1.setText(getString(R.string.tips_add_camera_wireless));
			btnConfirmNote.setText(getString(R.string.btn_music_heard));
		}
	}

	/**
	 * True only when the intent flagged an AP connection and the current SSID passes isApSsid; a
	 * null SSID is checked as "".
	 */
	private boolean isApConnected() {
		String ssid = ConnectionState.getInstance(AddDeviceWirelessNoteActivity.this).getSsid();
		if (ssid == null) {
			ssid = "";
		}
		return isApConnect && AddDeviceApWirelessSettingActivity.isApSsid(ssid);
	}

	public boolean checkIsConnected() {
		// A live session counts as already connected only when the phone is not on the device's
		// AP. The prompt's button forwards the same intent to SaveCameraActivity and closes this
		// screen.
		if (TwsDataValue.getTryConnectcamera() != null && TwsDataValue.getTryConnectcamera().isSessionConnected() && !isApConnected()) {
			showAlert(getString(R.string.dialog_msg_add_camera_connected), getString(R.string.prompt), false, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = getIntent();
					intent.setClass(AddDeviceWirelessNoteActivity.this, SaveCameraActivity.class);
					startActivity(intent);
					finish();
				}
			});
			return true;
		}

		return false;
	}

	public void configWifiSsid(View v) {
		if (checkIsConnected()) {
			return;
		}
		// Cancels the pending reminder before leaving.
		handler.removeMessages(ALERT_RESET);
		Intent intent = getIntent();
		// Without AP connection it goes to AddDeviceWirelessSettingActivity. With AP connection it
		// goes to the AP setting screen in default AP mode, else to the AP connection note.
		if (!isApConnect) {
			intent.setClass(AddDeviceWirelessNoteActivity.this, AddDeviceWirelessSettingActivity.class);
		} else
		if (isDefaultAp) {
			intent.setClass(AddDeviceWirelessNoteActivity.this, AddDeviceApWirelessSettingActivity.class);
		} else {
			intent.setClass(AddDeviceWirelessNoteActivity.this, AddDeviceWirelessApConnectionNoteActivity.class);
		}
		startActivity(intent);

	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isDefaultAp) {
			timerMsg();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancelling here keeps the alert from firing while the screen is hidden; onResume
		// schedules it again.
		handler.removeMessages(ALERT_RESET);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeMessages(ALERT_RESET);
		TwsTools.recycleImageById(AddDeviceWirelessNoteActivity.this, R.id.img_camera_power);
		System.gc();
	}
}
