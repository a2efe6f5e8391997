/*
 * Shows the About screen: app icon, name and version, plus the camera SDK versions, and handles
 * taps that open the privacy policy or terms of service in WebBrowserActivity. onCreate inflates
 * the layout and then calls initView, which fills every label, so the views exist before any text
 * is set.
 */
package com.calvirio.commonlib.activity;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hichip.sdk.HiChipSDK;
import com.tutk.IOTC.AVAPIs;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.MyConfig;

public class AboutActivity extends AppCompatActivity {

   ImageView img_laucher;
   TextView  txt_appname;
   TextView  txt_appversion;
   TextView  txt_sdkversion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// On API 23 and later the light status-bar flag makes the system draw dark status icons
		// over a light background.
		if (Build.VERSION.SDK_INT >= 23) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }

		this.setContentView(R.layout.activity_about);
		initView();
	}
	
    @Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		
	}

	
	protected void initView(){
	  img_laucher = (ImageView)findViewById(R.id.img_laucher);
	  txt_appname  = (TextView)findViewById(R.id.txt_appname);
	  txt_appversion  = (TextView)findViewById(R.id.txt_appversion);
	  txt_sdkversion  = (TextView)findViewById(R.id.txt_sdkversion);
	  
	  img_laucher.setImageResource(MyConfig.getAppIconSource());
	  
	  txt_appname.setText(MyConfig.getAppName());
	  
	  initAppVersion();
	  // The AV API version comes as one int and is split into four bytes, most significant first,
	  // to show as dotted parts; for example 0x01020304 is shown as 1.2.3.4.
	  int avApiVersion = AVAPIs.avGetAVApiVer();
	  byte[] versionBytes = new byte[4];
	  versionBytes[3] = (byte)(avApiVersion & 0xFF);
	  versionBytes[2] = (byte)((avApiVersion >> 8) & 0xFF);
	  versionBytes[1] = (byte)((avApiVersion >> 16) & 0xFF);
	  versionBytes[0] = (byte)((avApiVersion >> 24) & 0xFF);
	  // The HiChip SDK version is appended after a comma, so one label shows both SDK versions.
	  txt_sdkversion.setText(String.format("%d.%d.%d.%d", versionBytes[0],versionBytes[1],versionBytes[2],versionBytes[3])+", "+ HiChipSDK.getSDKVersion());
	}

	void initAppVersion(){
           PackageManager packageManager = this.getPackageManager();
           // If this app's own package info can't be found, packInfo stays null and the label
           // shows a single space.
           PackageInfo packInfo = null;
           try {
        	   packInfo =  packageManager.getPackageInfo(getPackageName(),
        			       0);
        	   
			} catch (android.content.pm.PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
           String versionName = " ";
           
           if(packInfo!=null){
        	   // The version name gets a leading v, for example v2.1.
        	   versionName = "v"+packInfo.versionName;
           }

	   
	       txt_appversion .setText(versionName);
	}
	
	public void doClick(View view) {
		// Every tap gives a 30 ms vibration before dispatching on the view id, including taps on
		// ids not handled below.
		Vibrator vibrator = (Vibrator)getSystemService(Service.VIBRATOR_SERVICE);
		vibrator.vibrate(30);
		
		// The policy and terms branches differ only in the title string and URL passed as the
		// title and url extras.
		if (view.getId() == R.id.ll_policy) {
			Intent intent = new Intent();
			intent.setClass(AboutActivity.this, WebBrowserActivity.class);
			String title  = getString(R.string.title_privacy_policy);
			String url    = MyConfig.getPrivacyUrl();
			intent.putExtra("title", title);
			intent.putExtra("url", url);
			startActivity(intent);
		}else if (view.getId() == R.id.btn_back) {
			finish();
		}else if (view.getId() == R.id.ll_terms_service) {
			Intent intent = new Intent();
			intent.setClass(AboutActivity.this, WebBrowserActivity.class);
			String title  = getString(R.string.title_terms_service);
			String url    = MyConfig.getTermsConditionsUrl();
			intent.putExtra("title", title);
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}

}
