/*
 * Shows the step where the user says whether the camera was reset. Choosing "do" runs
 * go2WirelessAdd, which checks location services and the coarse-location permission before moving
 * on. Choosing "do not" opens AddCameraNoteCheckActivity. go2WirelessAdd shows a warning popup for
 * whichever location check fails first, and each popup's confirm button opens the matching system
 * settings screen. When both checks pass, it refreshes the shared ConnectionState and passes this
 * activity's own intent, marked as a reconnect, on to AddDeviceWirelessActivity.
 */
package com.calvirio.commonlib.activity.ucame;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.AddDeviceWirelessActivity;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.base.ConnectionState;
import com.calvirio.commonlib.base.TwsTools;

public class ReconnectCameraStep1Activity extends BaseAppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reconnet_camera_step1);
        // Runs after setContentView so that the base initView can work on the inflated layout.
        initView();

    }


    @Override
    protected void initView() {
        super.initView();

        setTitle(getString(R.string.title_reset_the_camera));
    }


    /**
     * Each button is told apart by its view id. Any other id does nothing.
     */
    public void doClick(View view) {
        if (view.getId() == R.id.btn_do) {
            go2WirelessAdd();

        } else if (view.getId() == R.id.btn_do_not) {
            Intent intent = new Intent(ReconnectCameraStep1Activity.this, AddCameraNoteCheckActivity.class);
            startActivity(intent);
        }
    }
    /**
     * The same intent object is reused for the fallback, so FLAG_ACTIVITY_NEW_TASK stays set. If
     * the general settings screen also fails to open, the exception is swallowed and the tap has
     * no visible effect.
     */
    public void goOpenLocation() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch(ActivityNotFoundException ex) {
            // If the location settings activity is not found,
            // fall back to the general settings.
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }


    /**
     * On API 19 and later, any LOCATION_MODE other than off counts as enabled, and a missing
     * setting returns false. On older versions, a non-empty allowed-providers string counts as
     * enabled, so "gps" gives true and null or "" gives false.
     */
    public boolean isLocationEnabled() {
        if (android.os.Build.VERSION.SDK_INT >= 19) {// 4.4以上
            try {
                int locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
                return (locationMode != Settings.Secure.LOCATION_MODE_OFF);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Returns true only when isSupportedWifi() is true. Otherwise it returns false, after showing
     * either the "connect to Wi-Fi first" alert or the WPA-only alert. If Wi-Fi is connected and
     * WPA, it returns false with no alert shown.
     */
    private boolean checkWifiResult() {
        if (!ConnectionState.getInstance(this).isSupportedWifi()) {
            if (!ConnectionState.getInstance(this).isWifiConnected()) {
                clearShowPop();
                showPopAlert(getString(R.string.warning),
                        getString(R.string.alert_connect_to_wifi_first),
                        getString(R.string.btn_config_wifi),
                        getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                closePop();
                                Intent intent = new Intent(
                                        android.provider.Settings.ACTION_WIFI_SETTINGS);
                                startActivity(intent);
                            }
                        }, null);
            } else if (!ConnectionState.getInstance(this).isWpa()) {
                clearShowPop();
                showPopAlert(getString(R.string.warning),
                        getString(R.string.alert_wifi_onlysupport_wpa),
                        getString(R.string.btn_config_wifi),
                        getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                closePop();
                                Intent intent = new Intent(
                                        android.provider.Settings.ACTION_WIFI_SETTINGS);
                                startActivity(intent);
                            }
                        }, null);
            }
            return false;
        }

        return true;
    }

    /**
     * The order of these checks matters. The location-off prompt only appears when the permission
     * is already granted and the API level is at least 28 (P). For example, on API 27 with
     * permission granted and location off, the first test fails, the second passes, and the flow
     * goes on to the wireless add screen.
     */
    void go2WirelessAdd() {
        if (!isLocationEnabled() && TwsTools.checkPermission(this, "android.permission.ACCESS_COARSE_LOCATION") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clearShowPop();
            showPopAlert(getString(R.string.warning),
                    getString(R.string.tip_enable_gps),
                    getString(R.string.ok),
                    getString(R.string.cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closePop();
                            goOpenLocation();
                        }
                    }, null);
        } else if (!TwsTools.checkPermission(this, "android.permission.ACCESS_COARSE_LOCATION")) {
            clearShowPop();
            showPopAlert(getString(R.string.warning),
                    getString(R.string.dialog_msg_no_permission_location),
                    getString(R.string.ok),
                    getString(R.string.cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closePop();
                            Intent intent = new Intent();
                            // SDK 9 and later use the application-details settings action with a
                            // package URI. Older versions target the legacy InstalledAppDetails
                            // screen directly.
                            if (android.os.Build.VERSION.SDK_INT >= 9) {
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                            } else if (android.os.Build.VERSION.SDK_INT <= 8) {
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                            }

                            startActivity(intent);
                        }
                    }, null);
        } else {
            // Refreshes the shared connection state before the next screen reads it.
            ConnectionState.getInstance(this).CheckConnectState();
            // Reuses this activity's incoming intent and only changes its target class, so every
            // extra this screen received goes on to AddDeviceWirelessActivity.
            Intent intent = getIntent();
            intent.setClass(this, AddDeviceWirelessActivity.class);
            intent.putExtra("isReconnect", true);
            startActivity(intent);
        }
    }


}
