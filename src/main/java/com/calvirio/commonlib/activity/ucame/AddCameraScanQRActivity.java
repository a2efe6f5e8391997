/*
 * Shows a QR code for the camera to scan, built from the stored Wi-Fi password, the SSID and a
 * fresh random token. While it is shown, WiFiConfigureContext listens for camera replies. A reply
 * with a non-empty uid and a matching token moves on to AddCameraScanQRSettingActivity once. The
 * user can also go on by hand after ticking the checkbox, and that path passes no uid. Tapping
 * either QR image switches between the normal and enlarged layouts, and back leaves the enlarged
 * layout before it closes the screen.
 */
package com.calvirio.commonlib.activity.ucame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.AddDeviceWirelessApVideoActivity;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.base.TwsTools;
import com.calvirio.commonlib.helper.AnalyticsEventLog;
import com.calvirio.commonlib.util.QRCodeUtil;
import com.calvirio.commonlib.util.RamdomUtil;
import com.calvirio.commonlib.wificonfig.BaseConfig;
import com.calvirio.commonlib.wificonfig.WiFiConfigureContext;

public class AddCameraScanQRActivity extends BaseAppCompatActivity {
    Button btn_next;
    ImageView img_qrcode;
    ImageView img_chekbox;
    ImageView img_qrcode_big;
    String token;
    /**
     * Set once the first matching reply starts the next screen, so later replies are ignored;
     * nothing shown resets it.
     */
    boolean isStarting = false;
    /**
     * Mirrors the checkbox selection, and the manual Next button is enabled only while it is true.
     */
    boolean isCheckBox = false;

    /**
     * Created and started in initView, then released in onDestroy.
     */
    WiFiConfigureContext wifiConfiger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_camera_scan_qr_code);
        initView();
        AnalyticsEventLog.pageEvent(this,"scan_QR_code","open");
        // 125 of 255 sets this window's brightness to about 0.49.
        setWindowBrightness(125);
    }

    public void doClick(View v) {
        if (v.getId() == R.id.txt_help) {
            AnalyticsEventLog.clickEvent(this,"scan_QR_code","havingtrouble");
            Intent intent = getIntent();
            intent.setClass(AddCameraScanQRActivity.this, AddCameraScanQRHelpActivity.class);
            startActivity(intent);
        }else if (v.getId() == R.id.txt_help_ap) {
            AnalyticsEventLog.clickEvent(this,"scan_QR_code","tryAPmode");
            Intent intent = getIntent();
            intent.setClass(AddCameraScanQRActivity.this, AddDeviceWirelessApVideoActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_scan) {
            AnalyticsEventLog.clickEvent(this,"scan_QR_code","next");
            // Manual path: the empty uid means startConfig adds no EXTRA_UID, and only the token
            // is passed on.
            startConfig("", token);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        img_qrcode =  findViewById(R.id.img_qrcode);
        img_chekbox = findViewById(R.id.iv_checkbox);
        img_qrcode_big = findViewById(R.id.img_qrcode_big);
        btn_next = findViewById(R.id.btn_scan);
        // The QR bitmap is square, with both sides 320 dp converted to pixels for this screen's
        // density.
        int px_y = TwsTools.dip2px(this, 320);

        // The token is 5 characters from RamdomUtil followed by the current millisecond time, for
        // example "k7Qp2" plus a 13-digit count; replies are matched against it.
        token = RamdomUtil.getRandomString(5) + System.currentTimeMillis();
        // Builds a JSON object with p = stored password, s = stored SSID and t = token, each read
        // from SPUtils and trimmed.
        String content = String.format("{ \"p\" : \"%s\", \"s\" : \"%s\", \"t\" : \"%s\"}", SPUtils.getInstance().getString("password").trim(), SPUtils.getInstance().getString("ssid").trim(), token);
        // the QR content carries the Wi-Fi password, so only the token is logged
        Log.i("scanqr", "content token:" + token);
        Bitmap bmp = QRCodeUtil.createQRCodeBitmap(content,px_y,px_y, "utf-8", "L","0", Color.BLACK, Color.WHITE);

        // The same bitmap backs both the small and the enlarged image, so switching layouts never
        // rebuilds the code.
        img_qrcode.setImageBitmap(bmp);
        img_qrcode_big.setImageBitmap(bmp);

        super.setTitle(getString(R.string.title_add_camera_QR_code));

        showCustomer();
        Glide.with(this).asGif().load(R.drawable.scan_qr_code).into((ImageView) this.findViewById(R.id.iv_tips));

        img_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQrCodeStatus();
            }
        });

        img_qrcode_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQrCodeStatus();
            }
        });

        // The screen starts unticked with Next disabled, so the manual path needs an explicit tick
        // first.
        img_chekbox.setSelected(false);
        btn_next.setEnabled(false);
        img_chekbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap flips the state and restyles the button to match, gray when disabled
                // and primary when enabled.
                if (isCheckBox) {
                    isCheckBox = false;
                    img_chekbox.setSelected(false);
                    btn_next.setEnabled(false);
                    btn_next.setBackgroundResource(R.drawable.btn_gray_white_bg);
                    btn_next.setTextColor(ColorUtils.getColor(R.color.color_d1d1d1));
                } else {
                    isCheckBox = true;
                    img_chekbox.setSelected(true);
                    btn_next.setEnabled(true);
                    btn_next.setBackgroundResource(R.drawable.btn_primary_white_bg);
                    btn_next.setTextColor(ColorUtils.getColor(R.color.color_1CA7EC));
                }
            }
        });

        wifiConfiger = new WiFiConfigureContext();
        wifiConfiger.setReceiveListner(new BaseConfig.OnReceivedListener() {
            public void OnReceived(String uid, String token) {
                Log.i("scanqr", "uid:" + uid);
                Log.i("scanqr", "token:" + token);
                if (isStarting)
                    return;

                // Both uid and token must be non-empty, and the token must equal this screen's
                // token after trimming both, so replies carrying another token are ignored.
                if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token) && AddCameraScanQRActivity.this.token.trim().equals(token.trim())) {
                    isStarting = true;
                    startConfig(uid, token.trim());
                }
            }
        });

        // The listener is attached before configuration starts, so a reply that arrives right away
        // is still handled.
        wifiConfiger.startConfig(this);

        showLeftIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventLog.clickEvent(AddCameraScanQRActivity.this,"scan_QR_code","back");
                finish();
            }
        });

    }

    private void setQrCodeStatus() {
        // The visibility of iv_top_step serves as the mode flag: visible means the normal layout,
        // and gone means the enlarged QR code.
        if (findViewById(R.id.iv_top_step).getVisibility() == View.VISIBLE) {
            findViewById(R.id.iv_top_step).setVisibility(View.GONE);
            findViewById(R.id.iv_tips).setVisibility(View.GONE);
            findViewById(R.id.tv_tips_content).setVisibility(View.GONE);
            findViewById(R.id.txt_help).setVisibility(View.GONE);
            findViewById(R.id.txt_help_ap).setVisibility(View.GONE);
            findViewById(R.id.img_qrcode).setVisibility(View.GONE);
            findViewById(R.id.img_qrcode_big).setVisibility(View.VISIBLE);
            findViewById(R.id.header).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.iv_top_step).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_tips).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_tips_content).setVisibility(View.VISIBLE);
            findViewById(R.id.txt_help).setVisibility(View.VISIBLE);
            findViewById(R.id.txt_help_ap).setVisibility(View.VISIBLE);
            findViewById(R.id.img_qrcode).setVisibility(View.VISIBLE);
            findViewById(R.id.img_qrcode_big).setVisibility(View.GONE);
            findViewById(R.id.header).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses and mutates this activity's intent, so extras it was started with are forwarded, and
     * a uid put by an earlier call stays on it.
     */
    private void startConfig(String uid, String token) {

        Intent intent = getIntent();
        if (!TextUtils.isEmpty(uid)) {
            intent.putExtra(Intent.EXTRA_UID, uid);
        }
        intent.putExtra("t", token);
        intent.setClass(AddCameraScanQRActivity.this, AddCameraScanQRSettingActivity.class);
        startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wifiConfiger.clearReceiveListner();
        wifiConfiger.stopConfig();
    }

    /**
     * Maps a 0 to 255 value to the window's 0.0 to 1.0 brightness override; for example, 125 /
     * 255.0f gives about 0.49, and it applies only while this window is shown.
     */
    private void setWindowBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness / 255.0f;
        window.setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        // In enlarged mode, back restores the normal layout, the same views setQrCodeStatus shows,
        // instead of leaving the screen.
        if (findViewById(R.id.iv_top_step).getVisibility() == View.GONE) {
            findViewById(R.id.iv_top_step).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_tips).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_tips_content).setVisibility(View.VISIBLE);
            findViewById(R.id.txt_help).setVisibility(View.VISIBLE);
            findViewById(R.id.txt_help_ap).setVisibility(View.VISIBLE);
            findViewById(R.id.img_qrcode).setVisibility(View.VISIBLE);
            findViewById(R.id.img_qrcode_big).setVisibility(View.GONE);
            findViewById(R.id.header).setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
