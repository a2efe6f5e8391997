/*
 * Shows the AP-mode note screen that asks the user to bring up the camera's hotspot before Wi-Fi
 * setup goes on. onCreate sets the layout and calls initView, which sets the title, runs the
 * shared connection-state check and builds one guide card. The card's button logs a click and
 * opens the AP setup guide in the in-app browser, and the back icon logs a click and closes the
 * screen. clickApOpenSucc forwards the launching intent to the AP wireless setting screen.
 */
package com.calvirio.commonlib.activity;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.ConnectionState;
import com.calvirio.commonlib.base.MyConfig;
import com.calvirio.commonlib.bean.CardTipBean;
import com.calvirio.commonlib.helper.AnalyticsEventLog;
import com.calvirio.commonlib.listener.CardTipsListener;
import com.calvirio.commonlib.view.CardViewPagerView;

import java.util.ArrayList;
import java.util.List;

/*******************************************************
 * 
 * Description: 添加设备ap模式,连接ap热点页
 * 
 *******************************************************/
public class AddDeviceWirelessApConnectionNoteActivity extends BaseActivity {
	WifiManager mWifiManager;
	List<ScanResult> ScanResultlist;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_device_configwifi_ap_connection_note);
		// initView and initWebview both look up views, so they must run after setContentView.
		initView();
		initWebview();
	}




	@Override
	protected void initView() {
		super.initView();
		setTitle(getText(R.string.title_add_camera_activityap).toString());
		showCustomer();
		// Here the connection-state check runs inside initView, after the title and customer icon
		// are set, not in onCreate.
		ConnectionState.getInstance(this).CheckConnectState();

		CardViewPagerView cardView = findViewById(R.id.cardView);
		List<CardTipBean> list = new ArrayList<>();
		CardTipBean tipBean = new CardTipBean();
		tipBean.title = getString(R.string.ap_setup_guide);
		tipBean.btnText = getString(R.string.user_btn_watch_now);
		tipBean.imgSrc = R.drawable.img_ap_wire;
		// The listener runs when the card's button is tapped; it logs under the "AP_mode_Page"
		// name before leaving the screen.
		tipBean.listener = new CardTipsListener() {
			@Override
			public void onButtonClick() {
				AnalyticsEventLog.clickEvent(AddDeviceWirelessApConnectionNoteActivity.this, "AP_mode_Page", "watchnow");
				Intent intent = new Intent();
				intent.setClass(AddDeviceWirelessApConnectionNoteActivity.this, WebBrowserActivity.class);
				// The AP guide address comes from MyConfig and is sent with the guide title as the
				// "url" and "title" extras.
				intent.putExtra("url", MyConfig.getSetupGuideAPUrl());
				intent.putExtra("title", getString(R.string.ap_setup_guide));
				startActivity(intent);
			}
		};
		list.add(tipBean);
		cardView.setData(list);
		// The back icon logs a "back" click under the same page name before finishing.
		showLeftIcon(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsEventLog.clickEvent(AddDeviceWirelessApConnectionNoteActivity.this, "AP_mode_Page", "back");
				finish();
			}
		});
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
		}
	};
	LinearLayout ll_webview_container;

	void initWebview(){
		TextView mTextview = (TextView)findViewById(R.id.textView1);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The public (View) signature is the form a layout onClick attribute calls.
	 */
	public void clickApOpenSucc(View v) {
		AnalyticsEventLog.clickEvent(AddDeviceWirelessApConnectionNoteActivity.this, "AP_mode_Page", "next");
		// The launching intent is reused and retargeted with setClass, so its extras carry on to
		// AddDeviceApWirelessSettingActivity while this screen stays on the back stack.
		Intent intent = getIntent();
		intent.setClass(this, AddDeviceApWirelessSettingActivity.class);
		startActivity(intent);
	}
}
