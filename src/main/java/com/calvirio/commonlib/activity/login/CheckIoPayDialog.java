/*
 * Supplies its layout to the base dialog class and binds its two buttons in initView. Each button
 * only dismisses the dialog with its own result code, so whoever opens the dialog must act on that
 * result.
 */
package com.calvirio.commonlib.activity.login;

import android.os.Bundle;
import android.view.View;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.BaseDialogFragment;

/**
 * Offers to sign in with the installed wallet app; closes with result 2 when accepted and 1 when
 * declined.
 */
public class CheckIoPayDialog extends BaseDialogFragment {
    /**
     * These values are the contract with the opener, so changing them changes how the opener reads
     * the outcome.
     */
    private static final int RESULT_DECLINE = 1;
    private static final int RESULT_ACCEPT = 2;

    @Override
    protected int getDialogLayoutID() {
        return R.layout.dialog_check_iopay;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.btn_iopay_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting dismisses with 2; no other work is done here.
                dismissAllowingStateLoss(RESULT_ACCEPT);
            }
        });
        view.findViewById(R.id.btn_iopay_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss(RESULT_DECLINE);
            }
        });
    }
}
