/*
 * Shows a full-screen completion splash for a newly added camera, then after 5000 ms picks the
 * next screen. The order of checks is: a key backup still needed goes to
 * BlockChainIdCreateActivity. Otherwise an unverified email goes to SetRecoveryEmailActivity.
 * Otherwise saved camera settings go to ApplyCameraSettingActivity, and with none of these it goes
 * back to MainActivity. The back key is ignored so the user waits for this routing.
 */
package com.calvirio.commonlib.activity.ucame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.login.BlockChainIdCreateActivity;
import com.calvirio.commonlib.activity.verification.SetRecoveryEmailActivity;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.helper.CameraSettingDataManager;

/**
 * CameraSetup Finished.
 *
 */
public class AddCameraFinishActivity extends BaseAppCompatActivity {
    private String dev_uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first,
        // right after super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE); // hide title bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // hide status bar
        overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);

        setContentView(R.layout.activity_finish_setup);
        // Precondition: the launching intent has extras; getExtras() returns null otherwise and
        // this line throws.
        dev_uid = getIntent().getExtras().getString("camera_uid");
        // The Handler is created on the main thread, so the routing below runs on the UI thread
        // 5000 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (TwsDataValue.isNeedBackUpKey()) {
                    // Reusing the incoming intent forwards all of its extras to the next screen;
                    // camera_uid is put back explicitly.
                    Intent intent = getIntent();
                    intent.putExtra("camera_uid", dev_uid);
                    intent.setClass(AddCameraFinishActivity.this, BlockChainIdCreateActivity.class);
                    startActivity(intent);
                } else {
                    if (!TwsDataValue.isVerifiedEmail()) {
                        // A new intent carries only is_add_camera, so camera_uid and the other
                        // incoming extras are not passed to the recovery email screen.
                        Intent intent= new Intent(AddCameraFinishActivity.this, SetRecoveryEmailActivity.class);
                        intent.putExtra("is_add_camera",true);
                        startActivity(intent);
                    } else {
                        //有备份设置，应用备份设置给新添加的设备
                        if (CameraSettingDataManager.getInstance().haveCameraSettings()){
                            Intent intent = getIntent();
                            intent.putExtra("camera_uid", dev_uid);
                            intent.setClass(AddCameraFinishActivity.this, ApplyCameraSettingActivity.class);
                            startActivity(intent);
                        }else{
                            back2Activity(MainActivity.class);
                        }
                    }
                }
            }
        }, 5000);
    }

    /**
     * Left empty so the back key cannot leave this screen before the delayed routing runs.
     */
    @Override
    public void onBackPressed() {

    }
}
