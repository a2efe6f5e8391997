/*
 * Lets the user name a newly added camera, either by typing or by picking a preset name button,
 * then syncs the name to the server. On start it finds the camera whose UID matches camera_uid in
 * the shared list, sends it one IO command, and sets the IS_ADD_CAMERA preference. For a shared
 * device, a new camera object carries the name and success returns to MainActivity; otherwise the
 * listed camera is renamed and success opens the finish screen. The back button does nothing on
 * this screen.
 */
package com.calvirio.commonlib.activity.ucame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.calvirio.commonlib.MainActivity;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.BaseActivity;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.MyCamera;
import com.calvirio.commonlib.bean.TwsDataValue;
import com.calvirio.commonlib.helper.AnalyticsEventLog;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;

public class AddCameraSetNameActivity extends BaseActivity {

    EditText edtName;
    String cameraName;
    String dev_uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_camera_setname);

        // The intent must carry extras that include camera_uid.
        dev_uid = getIntent().getExtras().getString("camera_uid");

        // UIDs are compared ignoring case, and only the first match is kept and sent type 8195
        // with preset 1.
        for (IMyCamera camera : TwsDataValue.cameraList()) {
            if (camera.getUid().equalsIgnoreCase(dev_uid)) {
                this.camera = camera;
                this.camera.sendIOCtrl(0, 8195,
                        AVIOCTRLDEFs.SMsgAVIoctrlGetPreListResp.parseContent(0x01, "preset1"));
                break;
            }
        }
        SPUtils.getInstance().put("IS_ADD_CAMERA", true);

        AnalyticsEventLog.pageEvent(this, "connection_succeeed_select_name", "open");

        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.title_add_camera));
        edtName = (EditText) findViewById(R.id.edtName);
    }

    /**
     * The next button validates and saves the name; any other view that calls this is treated as a
     * preset name button.
     */
    public void doClick(View v) {
        if (v.getId() == R.id.btn_next) {
            // A blank or whitespace-only name shows the error row and stops here.
            if (edtName.getText().toString().trim().length() == 0) {
                showErrorMsg(getString(R.string.tips_camera_name_required));
                return;
            }
            AnalyticsEventLog.clickEvent(this, "connection_succeeed_select_name", "next");
            if (getIntent().getBooleanExtra("isShareDevice", false)) {
                String uid = getIntent().getStringExtra("camera_uid");
                // Builds a camera with the trimmed name and default credentials; only result code
                // 0 returns to MainActivity, and any other code leaves the user on this screen.
                MyCamera mCameraNew = (MyCamera) IMyCamera.MyCameraFactory.shareInstance().createCamera(edtName.getText().toString().trim(), uid, "admin", "admin");
                mCameraNew.syncName2Server(this, new TenvisApiHttpUtil.ResponseHandler() {
                    @Override
                    public void onResponse(TenvisApiResultModel resultModel) {
                        if (resultModel.getCode() == 0) {
                            back2Activity(MainActivity.class);
                        }
                    }
                });
            } else {
                saveName(edtName.getText().toString().trim());
            }
        } else {
            // Preset buttons sit in the first two rows of ll_name_camera_radios. Every button is
            // reset to the unselected look, then the tapped one is highlighted and its text is
            // copied into edtName.
            LinearLayout nameRadioRows = (LinearLayout) findViewById(R.id.ll_name_camera_radios);
            for (int j = 0; j < ((LinearLayout) nameRadioRows.getChildAt(0)).getChildCount(); j++) {
                TextView btn = (TextView) ((LinearLayout) nameRadioRows.getChildAt(0)).getChildAt(j);
                btn.setBackground(getDrawable(R.drawable.btn_radio_bg_white));
                btn.setTextColor(getResources().getColor(R.color.lightgray));
            }
            for (int j = 0; j < ((LinearLayout) nameRadioRows.getChildAt(1)).getChildCount(); j++) {
                TextView btn = (TextView) ((LinearLayout) nameRadioRows.getChildAt(1)).getChildAt(j);
                btn.setBackground(getDrawable(R.drawable.btn_radio_bg_white));
                btn.setTextColor(getResources().getColor(R.color.lightgray));
            }
            v.setBackground(getDrawable(R.drawable.btn_radio_primary_check));
            ((TextView) v).setTextColor(getResources().getColor(R.color.white));
            cameraName = ((TextView) v).getText().toString();
            edtName.setText(cameraName);
        }
    }

    /**
     * The nickname is set locally before the sync. Code 0 opens the finish screen with camera_uid;
     * any other code sets the nickname to the default hint name.
     */
    private void saveName(String name) {
        camera.setNickName(name);
        camera.syncName2Server(this, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel resultModel) {
                if (resultModel.getCode() == 0) {
                    Intent i = getIntent();
                    i.putExtra("camera_uid", camera.getUid());
                    i.setClass(AddCameraSetNameActivity.this, AddCameraFinishActivity.class);
                    startActivity(i);
                } else {
                    camera.setNickName(getString(R.string.hint_input_camera_name));
                }
            }
        });
    }

    private void showErrorMsg(String msg) {
        TextView txt_error_msg = (TextView) findViewById(R.id.txt_error_msg);
        txt_error_msg.setText(msg);
        LinearLayout ll_error_msg = (LinearLayout) findViewById(R.id.ll_error_msg);
        ll_error_msg.setVisibility(View.VISIBLE);
    }

    private void hideErrorMsg() {
        LinearLayout ll_error_msg = (LinearLayout) findViewById(R.id.ll_error_msg);
        ll_error_msg.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回按钮
    }
}
