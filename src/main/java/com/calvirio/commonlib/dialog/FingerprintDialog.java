/*
 * Dialog fragment that starts a fingerprint scan when its view is built and closes itself once the
 * scan succeeds. initView wires the button, which just dismisses, and calls authenticate with a
 * new cancellation signal, which onDestroyView cancels. The inner callback reports each outcome by
 * logging, updating the tip text, or dismissing with STATUS_SUCCESS.
 */
package com.calvirio.commonlib.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.blankj.utilcode.util.ColorUtils;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.BaseDialogFragment;

public class FingerprintDialog  extends BaseDialogFragment {
    private static final String TAG = "FingerprintDialog";
    public static final int STATUS_FAIL = 0;
    /**
     * The success callback passes this value to dismissAllowingStateLoss.
     */
    public static final int STATUS_SUCCESS = 1;
    private FingerprintManagerCompat mFingerManager;
    private TextView mTvTip;
    private Button mBtnPassword;
    private CancellationSignal mCancelSignal;

    @Override
    protected int getDialogLayoutID() {
        return R.layout.dialog_finger_print;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mTvTip = findViewById(R.id.tv_tip);
        mBtnPassword = findViewById(R.id.btn_password);
        mBtnPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses without a status code, unlike the success path.
                dismissAllowingStateLoss();
            }
        });

        mFingerManager = FingerprintManagerCompat.from(getContext());
        // No crypto object is given; the scan is cancelled when the view is destroyed. With a null
        // handler, callbacks arrive on the main thread, so they may update views directly.
        mCancelSignal = new CancellationSignal();
        // The callback is an inner class, so it holds this fragment and reaches mTvTip directly.
        mFingerManager.authenticate(null, 0, mCancelSignal, new FingerAuthenticateCallBack(), null);
    }

    @Override
    public void onDestroyView() {
        // Cancelling keeps the scan from outliving this view; clearing the field makes a repeated
        // call skip the cancel.
        if (mCancelSignal != null) {
            mCancelSignal.cancel();
            mCancelSignal = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        //获取dialog实例
        Dialog dialog = getDialog();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // 设置window的对齐方式
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    public class FingerAuthenticateCallBack extends FingerprintManagerCompat.AuthenticationCallback {

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // An error ends the scan but is only logged; the dialog stays open and the tip is
            // unchanged.
            Log.e(TAG, "onAuthenticationError: " + errString);
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            Log.e(TAG, "onAuthenticationHelp: " + helpString);
            // Shows the guidance text from the framework directly in the tip.
            mTvTip.setText(helpString);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            Log.e(TAG, "onAuthenticationSucceeded: 验证成功");
            dismissAllowingStateLoss(STATUS_SUCCESS);
        }

        @Override
        public void onAuthenticationFailed() {
            Log.d(TAG, "onAuthenticationFailed: 验证失败");
            // A rejected finger doesn't end the scan, so the user can try again; the tip stays red
            // even when later help text replaces its words.
            mTvTip.setText(R.string.verification_failed);
            mTvTip.setTextColor(ColorUtils.getColor(R.color.red));
        }
    }
}
