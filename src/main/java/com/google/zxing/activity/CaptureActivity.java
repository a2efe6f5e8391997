/*
 * onResume asks for the camera permission, then opens the phone camera and starts its preview, and
 * onPause releases it. The surface callbacks attach the preview display whenever both a camera and
 * a surface exist. Each preview frame is decoded as a QR code in onPreviewFrame, and decoded text
 * goes to takeShare. On success takeShare syncs the camera list and then opens the naming screen.
 * The checking flag and the last refused text stop one code from being sent again and again while
 * frames keep arriving.
 */
package com.google.zxing.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.ucame.AddCameraSetNameActivity;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.base.TwsToast;
import com.calvirio.commonlib.base.TwsTools;
import com.calvirio.commonlib.util.ActivityApiRequestUtil;
import com.calvirio.commonlib.util.ClientCodeStatus;
import com.calvirio.commonlib.util.SyncServerDataUtils;
import com.calvirio.commonlib.util.TenvisApiHttpUtil;
import com.calvirio.commonlib.util.TenvisApiUri;
import com.calvirio.commonlib.viewmodel.TenvisApiResultModel;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Scans a camera's share code from the phone camera's preview and takes the share: the camera is
 * added to this account's list and named on AddCameraSetNameActivity. A refused code shows why
 * and the scan goes on.
 */
public class CaptureActivity extends BaseAppCompatActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    /**
     * Non-null only between a granted onResume and the next onPause. The null check in onGranted
     * stops a second grant from opening the camera twice.
     */
    private Camera camera;
    private SurfaceHolder surface;
    // a code read is being checked with the cloud; frames are skipped until it answers
    private boolean checking;
    // the last code the cloud refused
    private String refused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        initView();
        setTitle(getString(R.string.menu_scan_shared_camera));
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PermissionUtils.permission(PermissionConstants.CAMERA).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                if (camera == null) {
                    camera = Camera.open();
                    camera.setPreviewCallback(CaptureActivity.this);
                    // The surface may already exist when permission is granted, or it may come
                    // later through surfaceCreated. showPreview is called from both places, so
                    // whichever happens second attaches the display.
                    showPreview();
                    camera.startPreview();
                }
            }

            @Override
            public void onDenied() {
                TwsTools.showAlertDialog(CaptureActivity.this, getString(R.string.dialog_msg_no_camera_permission));
            }
        }).request();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before stopping, so no frame reaches onPreviewFrame for a
            // camera that is being released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void showPreview() {
        try {
            if (camera != null && surface != null) {
                camera.setPreviewDisplay(surface);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        showPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Dropped so that a later grant does not attach a destroyed surface.
        surface = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (checking) {
            return;
        }
        // The whole frame is decoded at preview size with no crop. PlanarYUVLuminanceSource reads
        // only the luminance plane at the start of the default NV21 buffer, so the colour bytes
        // after it are ignored.
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            // A frame showing the last refused code is skipped, so holding a rejected code in view
            // does not repeat the request and toast. A different code is still tried.
            if (!text.equals(refused)) {
                takeShare(text);
            }
        } catch (ReaderException e) {
            // no code in this frame
        }
    }

    /** Asks the cloud to share the camera of the code with this account. */
    private void takeShare(final String secret) {
        // Set before the request so that frames arriving in the meantime are dropped. It is
        // cleared after any non-zero reply, and a success finishes the activity instead.
        checking = true;
        JSONObject body = new JSONObject();
        try {
            body.put("secret", secret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ActivityApiRequestUtil(this).postByUser(TenvisApiUri.ADD_CAMERA_SHARE, body, new TenvisApiHttpUtil.ResponseHandler() {
            @Override
            public void onResponse(TenvisApiResultModel result) {
                int code = result.getCode();
                if (code == 0) {
                    // cid in the reply data is the shared camera's uid, which the naming screen
                    // receives as camera_uid.
                    final String uid = result.getJSONDataKeyStringValue("cid");
                    // The camera list is refreshed before the naming screen opens. The sync result
                    // is not examined, so the screen opens even if the sync reports an error.
                    SyncServerDataUtils.getDataFromCloud(CaptureActivity.this, false, new TenvisApiHttpUtil.ResponseHandler() {
                        @Override
                        public void onResponse(TenvisApiResultModel synced) {
                            startActivity(new Intent(CaptureActivity.this, AddCameraSetNameActivity.class)
                                    .putExtra("camera_uid", uid).putExtra("isShareDevice", true));
                            finish();
                        }
                    });
                    return;
                }
                // Maps each listed refusal to a message; for example, CodeExpired gives the
                // expired tip. Any code not listed gives 0, which means no toast and no refused
                // mark, so the next frame with that code is sent again.
                int tip = code == ClientCodeStatus.CodeExpired ? R.string.tip_code_expired : code == ClientCodeStatus.CodeError || code == 107 ? R.string.tip_code_err
                        : code == ClientCodeStatus.CameraNoFound ? R.string.tip_camera_not_found : code == 108 ? R.string.tip_camera_exists : 0;
                // a code the cloud refused is not sent again; after a network error it is
                if (tip != 0) {
                    TwsToast.showToast(CaptureActivity.this, getString(tip));
                    refused = secret;
                }
                checking = false;
            }
        });
    }
}
