/*
 * Collects the Wi-Fi name and password, pre-filled from the phone's current connection and the
 * last saved values, and checks them on Next before moving on. initView reads ConnectionState
 * once. next() validates the fields, saves them to SPUtils and adds them to the incoming intent.
 * It then picks the next screen from that intent's isApConnect flag, so one screen serves both the
 * QR path and the access point path.
 */
package com.calvirio.commonlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.ucame.AddCameraScanQRActivity;
import com.calvirio.commonlib.base.ConnectionState;
import com.calvirio.commonlib.helper.CameraSettingHelper;

/**
 * The home Wi-Fi the camera will join. The name and password are kept in SPUtils "ssid" and
 * "password" for the QR code and handed on as the "ssid" and "password" extras for the access
 * point setup; the QR path goes on to the QR code, the access point path to the power-on note.
 */
public class AddDeviceWirelessActivity extends BaseActivity {
    EditText edt_ssid;
    EditText edt_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_wireless);
        setTitle(getString(R.string.title_add_camera_wireless));
        initView();
        // the settings of the connected cameras are read now, so they can be offered to the new one
        CameraSettingHelper.getInstance().updateCameraSettings();
    }

    @Override
    protected void initView() {
        super.initView();
        showCustomer();
        edt_ssid = (EditText) findViewById(R.id.edt_ssid);
        edt_password = (EditText) findViewById(R.id.edt_password);

        // The phone's current Wi-Fi is offered unless it is a camera's own access point; the
        // password saved for that network is filled in.
        ConnectionState.getInstance(this).CheckConnectState();
        String ssid = ConnectionState.getInstance(this).getSsid();
        String savedSsid = SPUtils.getInstance().getString("ssid");
        if (TextUtils.isEmpty(ssid) || isAp(ssid)) {
            ssid = savedSsid;
        }
        edt_ssid.setText(ssid);
        // The saved password is filled in only when the shown name matches the saved one. For
        // example, with "Home" saved and the phone on "Office", the field shows "Office" and the
        // password stays empty.
        if (ssid.equals(savedSsid)) {
            edt_password.setText(SPUtils.getInstance().getString("password"));
        }
    }

    public void doClick(View v) {
        if (v.getId() == R.id.btn_next) {
            next();
        }
    }

    void next() {
        // The name is trimmed, but the password is taken as typed, so any leading or trailing
        // spaces stay in it.
        String ssid = edt_ssid.getText().toString().trim();
        String password = edt_password.getText().toString();
        if (ssid.isEmpty()) {
            showErrorMsg(getString(R.string.tips_ssid_required));
            return;
        }
        // A camera's own access point is refused here as well as in initView, because the user may
        // type its name by hand.
        if (isAp(ssid)) {
            showErrorMsg(getString(R.string.tips_ssid_is_camera_ap));
            return;
        }
        // Saved only after both checks pass, so a rejected entry never replaces the stored
        // network.
        SPUtils.getInstance().put("ssid", ssid);
        SPUtils.getInstance().put("password", password);

        Intent intent = getIntent();
        intent.putExtra("ssid", ssid);
        intent.putExtra("password", password);
        // isApConnect comes from the screen that opened this one; when it is absent, the QR path
        // is taken.
        if (intent.getBooleanExtra("isApConnect", false)) {
            intent.setClass(this, AddDeviceWirelessNoteActivity.class);
        } else {
            intent.setClass(this, AddCameraScanQRActivity.class);
        }
        startActivity(intent);
    }

    /**
     * One label is reused for every error, so a new message replaces the previous one.
     */
    private void showErrorMsg(String msg) {
        TextView txt_error_msg = (TextView) findViewById(R.id.txt_error_msg);
        txt_error_msg.setText(msg);
        txt_error_msg.setVisibility(View.VISIBLE);
    }

    /**
     * Whether the SSID (quoted or not) is a camera's own access point.
     */
    public static boolean isAp(String ssid) {
        return AddDeviceApWirelessSettingActivity.isApSsid(ssid);
    }
}
