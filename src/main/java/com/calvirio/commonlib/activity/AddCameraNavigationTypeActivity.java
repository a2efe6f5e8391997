/*
 * Lets the user choose one of three ways to add a camera, shown as the pages of an endlessly
 * swiping ViewPager: QR code, AP mode or wired. The page index modulo 3 picks both the highlighted
 * dot and the action taken on click. The two wireless paths first check that the phone is on an
 * ordinary Wi-Fi network, and otherwise prompt for location permission, location services or Wi-Fi
 * setup. The wired path goes straight to AddDeviceWiredActivity. Both pass the incoming intent's
 * extras on.
 */
package com.calvirio.commonlib.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.adapter.CameraModelItemListAdapter;
import com.calvirio.commonlib.base.ConnectionState;
import com.calvirio.commonlib.base.TwsTools;
import com.calvirio.commonlib.bean.CameraModel;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.controller.InstallVideoView;

import java.util.ArrayList;
import java.util.List;

public class AddCameraNavigationTypeActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener
{

	/**
	 * Taken from the camera_name extra and used as the nickname when tryConnectUID creates a
	 * camera.
	 */
	private String          nickName;

	ViewPager               viewPager;

	/**
	 * Built on the first call to showChooseModelDialog and reused after that.
	 */
	AlertDialog chooseCameraModelDialog;

	LinearLayout ll_ap_help_video;
	LinearLayout ll_wired_help_video;
	LinearLayout ll_wireless_help_video;

	/**
	 * Every click path sets this to false.
	 */
	boolean isAutoJump = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_camera_navigation_type);

		setTitle(getString(R.string.title_choose_method));
		initView();
	}




	@Override
	public void initView()
	{
		super.initView();
		
		ll_wired_help_video    = (LinearLayout)this.findViewById(R.id.ll_wired_help_video);
		ll_wireless_help_video = (LinearLayout)this.findViewById(R.id.ll_wireless_help_video);
		ll_ap_help_video       = (LinearLayout)this.findViewById(R.id.ll_ap_help_video);
		
		nickName = getIntent().getStringExtra("camera_name");


		
		viewPager = (ViewPager) findViewById(R.id.viewpage_mode);

		viewPager.setAdapter(new AddCameraModeAdapter());
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				currentPositon = position;
				// Positions run far beyond three, so the remainder picks which of the three dots
				// gets the default style; for example position 30001 highlights dot 2.
				int tag = position % 3;

				if (tag == 0) {
					findViewById(R.id.ll_cycle1).setBackgroundResource(R.drawable.pageview_cycle_default_style);
					findViewById(R.id.ll_cycle2).setBackgroundResource(R.drawable.pageview_cycle_sytel);
					findViewById(R.id.ll_cycle3).setBackgroundResource(R.drawable.pageview_cycle_sytel);
				} else if (tag == 1) {
					findViewById(R.id.ll_cycle2).setBackgroundResource(R.drawable.pageview_cycle_default_style);
					findViewById(R.id.ll_cycle1).setBackgroundResource(R.drawable.pageview_cycle_sytel);
					findViewById(R.id.ll_cycle3).setBackgroundResource(R.drawable.pageview_cycle_sytel);
				} else {
					findViewById(R.id.ll_cycle3).setBackgroundResource(R.drawable.pageview_cycle_default_style);
					findViewById(R.id.ll_cycle1).setBackgroundResource(R.drawable.pageview_cycle_sytel);
					findViewById(R.id.ll_cycle2).setBackgroundResource(R.drawable.pageview_cycle_sytel);
				}
			}

			int currentPositon;

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});

		// Starting at 30000 leaves room to swipe left many times, and 30000 % 3 == 0 opens on the
		// QR-code page.
		viewPager.setCurrentItem(3 * 10000);
	}

	private void setModelName(String modelID) {
		// Writes to the shared try-connect camera, which tryConnectUID stores.
		TwsDataValue.getTryConnectcamera().setModelName(modelID);
	}
	
	@Override
	public void onClick(View view) {

		// Page 0 is the QR-code page and takes the wireless path without AP mode, page 1 takes the
		// AP path, and page 2 takes the wired path.
		if (viewPager.getCurrentItem() % 3 == 0) {
			//无线连接
			isAutoJump = false;
			go2WirelessAdd(false);
		} else if (viewPager.getCurrentItem() % 3 == 1) {
			isAutoJump = false;
			go2WirelessAdd(true);
		} else if (viewPager.getCurrentItem() % 3 == 2) {
			isAutoJump = false;
			go2WiredAdd();
		}

	}

	

	void go2WirelessAdd(boolean isApConnect) {
		boolean bWifiConnected;
		boolean bWifiIsAp = false ;
		
		// CheckConnectState is called first so the SSID and Wi-Fi flag read next reflect the
		// current connection.
		ConnectionState.getInstance(this).CheckConnectState();
		String ssid  = ConnectionState.getInstance(this).getSsid();
		bWifiConnected = ConnectionState.getInstance(this).isWifiConnected();
		
		// isAp is only asked about a real SSID; with no Wi-Fi, bWifiIsAp stays false.
		if (bWifiConnected == true && ssid!=null) {
			// WiFi连接的情况
			bWifiIsAp = AddDeviceWirelessActivity.isAp(ssid);
		}
		
		// Stops here when the phone has no Wi-Fi, no SSID, or is joined to the camera's own access
		// point; only one of the three prompts below is shown, then the method returns.
		if ((bWifiConnected==false  || ssid==null) || (bWifiIsAp==true))
		{ 
    		        // Without coarse location permission, the prompt offers to open this app's
    		        // details page in system settings.
    		        if ((!TwsTools.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION))){
    		        	
		        	    //未加权限
		        	     clearShowPop();
    		        	 showPopAlert( getString(R.string.warning),
    		        			 getString(R.string.dialog_msg_no_permission_location),
    		        			 getString(R.string.ok),
    		        			 getString(R.string.cancel),
    		        			 new View.OnClickListener() {
						            @Override
						            public void onClick(View v) {
							            closePop();
							            Intent localIntent = new Intent();
							            // On API 9 and later the app details screen is opened by
							            // action and package URI; older versions use the
							            // InstalledAppDetails component with the package name as
							            // an extra.
							            if(Build.VERSION.SDK_INT >= 9){
								                   localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
								                   localIntent.setData(Uri.fromParts("package", AddCameraNavigationTypeActivity.this.getPackageName(), null));
							            }else if(Build.VERSION.SDK_INT <= 8){
								                   localIntent.setAction(Intent.ACTION_VIEW);
								                   localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
								                   localIntent.putExtra("com.android.settings.ApplicationPkgName", AddCameraNavigationTypeActivity.this.getPackageName());
							                   }
							            AddCameraNavigationTypeActivity.this.startActivity(localIntent);
							    }
    		        	 }, null);
    		        	 return;
    		        }
    		      
    		       
    		        // On API 28 and later, when permission is granted but location services are
    		        // off, the user is sent to turn location on.
    		        if(!isLocationEnabled() &&( (TwsTools.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) && Build.VERSION.SDK_INT >= 28) )
    		        {
    		        	clearShowPop();
    		        	showPopAlert( getString(R.string.warning),
    		        			 getString(R.string.tip_enable_gps),
    		        			 getString(R.string.ok),
    		        			 getString(R.string.cancel),
    		        			 new View.OnClickListener() {
						            @Override
						            public void onClick(View v) {
						            	closePop();
						            	goOpenLocation();
						            }
    		        			 },null);
    		        	return;
    		        }
    		        // Permission and location are fine here, so the remaining cause is no usable
    		        // Wi-Fi, and the prompt opens Wi-Fi settings.
    		        clearShowPop();
	    		    showPopAlert( getString(R.string.warning),
	    		    		      getString(R.string.alert_connect_to_wifi_first),
	    		    		      getString(R.string.btn_config_wifi),
	    		    		      getString(R.string.cancel),
	    		    		      new View.OnClickListener() {
						            @Override
						            public void onClick(View v) {
						            	closePop();
						            	Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
						            	startActivity(intent);
						            }
				                 },null);
	    		    return ;

		}

		        // Copies the incoming intent so its extras, such as camera_name, carry on to the
		        // next screen. The AP path also sets fromSetting.
		        Intent intent = new Intent(getIntent());
		        // isDefaultAp is false on both paths; only the AP path sets isApConnect to true.
		        if(isApConnect==true) {
		           intent.putExtra("isApConnect", true);
		           intent.putExtra("isDefaultAp", false);
		           intent.putExtra("fromSetting", true);
		        }
		        else {
		           intent.putExtra("isApConnect", false);
		           intent.putExtra("isDefaultAp", false);
		        }
		        intent.setClass(AddCameraNavigationTypeActivity.this, AddDeviceWirelessActivity.class);
		        startActivity(intent);
		
		
	}

	public void goOpenLocation(){
		     Intent intent = new Intent();
		     intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		     intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 		     // Some devices have no location settings screen, so an ActivityNotFoundException
 		     // falls back to the main settings screen, and a failure there is ignored.
 		     try {
				     startActivity(intent);
			     }
 		     catch(ActivityNotFoundException ex)
			     {
				     intent.setAction(Settings.ACTION_SETTINGS);
				     try {
				    	    startActivity(intent);
				        } catch (Exception e) {
				 
			        }
		    }
	}
	
    public boolean isLocationEnabled() {
        int locationMode = 0;
        String locationProviders = "";

        // API 19 and later read LOCATION_MODE; a missing setting counts as disabled.
        if (Build.VERSION.SDK_INT >= 19) {
        	
            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;

        } else {
        	
            // Older versions count location as enabled when the list of allowed providers is
            // non-empty; null also gives false.
            locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }


    }
	
	/**
	 * The arrows move one page either way; with Integer.MAX_VALUE pages and a start at 30000,
	 * normal use never reaches an end.
	 */
	public void doClick(View view) {
		if (view.getId() == R.id.ll_viewpage_left) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
		} else if (view.getId() == R.id.ll_viewpage_right) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
		}
	}

	void go2WiredAdd() {

		// Unlike the wireless path, this reuses this activity's own intent object, so setClass
		// also changes what getIntent returns here afterwards.
		Intent intent = getIntent();
		intent.setClass(this, AddDeviceWiredActivity.class);
		startActivity(intent);
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
	}

	@SuppressWarnings("static-access")
	public void tryConnectUID(String uid)
	{
		// The camera is created with admin for both credentials and stored as the shared
		// try-connect camera before connect is called.
		IMyCamera camera = IMyCamera.MyCameraFactory.shareInstance().createCamera(nickName, uid, "admin", "admin");

		TwsDataValue.setTryConnectcamera(camera);
		
		camera.connect();
		
	}
	


	public void showChooseModelDialog(boolean isWifi){
		if(this.chooseCameraModelDialog==null) {
			this.chooseCameraModelDialog = new  android.app.AlertDialog.Builder(this).create();
			LayoutInflater inflater = this.chooseCameraModelDialog.getLayoutInflater();
			View itemView =inflater.inflate(R.layout.pop_window_select_cameramodel, null);
			this.chooseCameraModelDialog.setView(itemView);
			this.chooseCameraModelDialog.setCancelable(true);
			this.chooseCameraModelDialog.setCanceledOnTouchOutside(false);
			
			GridView itemListGridView = (GridView)itemView.findViewById(R.id.gridview_itemList);
			// Three columns, with one cell per entry in CameraModel.getCameraModelList; a tap goes
			// to onItemClick.
			itemListGridView .setNumColumns(3);
			CameraModelItemListAdapter itemListAdapter = new CameraModelItemListAdapter(AddCameraNavigationTypeActivity.this, CameraModel.getCameraModelList());
			itemListGridView.setOnItemClickListener(this);
			itemListGridView.setAdapter(itemListAdapter);
		}
		this.chooseCameraModelDialog.show();
	}
	



	/** Called when the activity is about to become visible. */
	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}


    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	    // Dismisses the dialog only when it exists and is showing, then runs checkConfig.
	    if(this.chooseCameraModelDialog!=null&&this.chooseCameraModelDialog.isShowing()) {
		    this.chooseCameraModelDialog.dismiss();
	    }
	    checkConfig();
	}
    
    
	
	/**
	 * Three page views are inflated once and reused for every pager position, and each play button
	 * calls the same playVideo on the shared InstallVideoView.
	 */
	class AddCameraModeAdapter extends PagerAdapter {

		List<View> views;

		public AddCameraModeAdapter() {
			views = new ArrayList<View>();
			LayoutInflater inflater = LayoutInflater.from(AddCameraNavigationTypeActivity.this);
			View view = null;
			for (int i = 0; i < 3; i++) {
				view = inflater.inflate(R.layout.view_add_camera_mode, null);

				ImageView img_icon = (ImageView) view.findViewById(R.id.img_icon);
				TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
				TextView txt_desc = (TextView) view.findViewById(R.id.txt_desc);
				ImageView img_pic = (ImageView) view.findViewById(R.id.img_pic);
				TextView btn_play = (TextView) view.findViewById(R.id.btn_play);

				if (i == 0) {
					img_icon.setImageResource(R.drawable.u_icon_step3scan);
					txt_title.setText(getString(R.string.tips_add_camera_type_qrcode_title));
					txt_desc.setText(getString(R.string.tips_add_camera_type_qrcode_desc));
					img_pic.setImageResource(R.drawable.u_img_step3qr_code);
					btn_play.setText(getString(R.string.lab_play_scanning_video));
					btn_play.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							InstallVideoView.SingleInstance().playVideo();
						}
					});
				} else if (i == 1) {
					img_icon.setImageResource(R.drawable.u_wap);
					txt_title.setText(getString(R.string.tips_add_camera_type_ap_title));
					txt_desc.setText(getString(R.string.tips_add_camera_type_ap_desc));
					img_pic.setImageResource(R.drawable.u_wap_img);
					btn_play.setText(getString(R.string.lab_play_ap_video));
					btn_play.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							InstallVideoView.SingleInstance().playVideo();
						}
					});
				} else if (i == 2) {
					img_icon.setImageResource(R.drawable.u_wlan);
					txt_title.setText(getString(R.string.tips_add_camera_type_wired_title));
					txt_desc.setText(getString(R.string.tips_add_camera_type_wired_desc));
					img_pic.setImageResource(R.drawable.u_lan_img);
					btn_play.setText(getString(R.string.lab_play_wired_video));
					btn_play.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							InstallVideoView.SingleInstance().playVideo();
						}
					});
				}

				views.add(view);
			}
		}

		@Override
		public int getCount() {
			// An effectively endless count is what lets the pager keep scrolling in both
			// directions over just three views.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// Maps any position onto one of the three views, for example position 30002 to the
			// wired page.
			int index = position % views.size();

			try {
				// A view that is already attached makes addView throw; the catch leaves it in
				// place, and the same view object is still returned as the page key.
				container.addView(views.get(index), 0);
			} catch (Exception e) {
				
			}
			return views.get(index);
		}

	}

	private void checkConfig()
	{
	}

	public void clickVideoPlay(View v) {
	}


	 @Override
    protected void onDestroy(){
       super.onDestroy();
       // Frees the images held by these three image views on exit; System.gc then only asks the
       // runtime for a collection.
       TwsTools.recycleImageById(this,R.id.img_wireless);
	   TwsTools.recycleImageById(this,R.id.img_wired);
	   TwsTools.recycleImageById(this,R.id.img_apmode);
	   System.gc();
     }
	
}
