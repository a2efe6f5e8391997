/*
 * Once the base class's login-cache check passes, requests a share secret using the camera UID and
 * the encoded share name. The returned string is drawn as a QR code 240 dp square. Code 103 and
 * any other failure show a toast and leave the image empty. Nothing is requested when the check
 * fails.
 */
package com.calvirio.commonlib.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.BaseAccountActivity;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.base.TwsTools;
import com.calvirio.commonlib.util.ActivityApiRequestUtil;
import com.calvirio.commonlib.util.QRCodeUtil;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.util.TenvisApiUri;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;

/**
 * Asks the cloud for a share secret for the camera ("camera_uid") under the share name ("name")
 * and shows it as a QR code. The person who scans it in the app gets the camera shared; the
 * secret runs out after five minutes.
 */
public class SharingDeviceByQrCodeActivity extends BaseAccountActivity {
    /**
     * Read in onCreate before initView, which uses it to build the URL.
     */
    private String dev_uid;
    private ImageView img_qrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharing_device_by_qr_code);
        dev_uid = getIntent().getStringExtra("camera_uid");
        setTitle(getString(R.string.title_share_camera));
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        img_qrcode = findViewById(R.id.img_qrcode);
        if (checkHasLoginedCache()) {
            getShareSecret();
        }
    }

    private void getShareSecret() {
        // Only the name is URI-encoded; the UID is formatted in as it stands.
        String url = String.format(TenvisApiUri.SHARES_ECRET, dev_uid, Uri.encode(getIntent().getStringExtra("name")));
        new ActivityApiRequestUtil(this).getByUser(url, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel responseResult) {
                if (responseResult.getCode() == 0) {
                    // Converts dp to pixels so the code keeps the same physical size on every
                    // screen, for example 240 dp at density 3 becomes 720 px.
                    int size = TwsTools.dip2px(SharingDeviceByQrCodeActivity.this, 240);
                    // The whole secret string is the QR payload, encoded as UTF-8 and drawn black
                    // on white.
                    Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(responseResult.getData(), size, size, "UTF-8", "L", "0", Color.BLACK, Color.WHITE);
                    img_qrcode.setImageBitmap(bitmap);
                } else if (responseResult.getCode() == 103) {
                    // Code 103 is shown as "camera not found"; every other non-zero code gets the
                    // generic failure toast.
                    TwsToast.showToast(SharingDeviceByQrCodeActivity.this, getString(R.string.tip_camera_not_found));
                } else {
                    TwsToast.showToast(SharingDeviceByQrCodeActivity.this, getString(R.string.operation_failed));
                }
            }
        });
    }
}
