/*
 * Shows an update prompt whose message and force flag come from the fragment arguments "content"
 * and "isForce". initView reads those arguments, binds and fills the views, and in force mode
 * hides the cancel button and blocks every way of dismissing the dialog. The OK button opens this
 * app's store listing, and onStart centres the dialog window.
 */
package com.calvirio.commonlib.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.BaseDialogFragment;

public class AppUpdateDialog extends BaseDialogFragment {

    /**
     * Stays null when the fragment has no arguments, which leaves the message text empty.
     */
    private String mContent;
    /**
     * Defaults to false when there are no arguments, so the dialog is then dismissible.
     */
    private boolean mIsForce;

    @Override
    protected int getDialogLayoutID() {
        return R.layout.dialog_view;
    }

    ImageView img_pop_icon;
    TextView txt_pop_title;
    TextView txt_pop_msg;
    Button btn_pop_ok;
    Button btn_pop_cancel;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mContent = getArguments().getString("content");
            mIsForce = getArguments().getBoolean("isForce");
        }
        img_pop_icon = (ImageView) view.findViewById(R.id.img_pop_icon);
        txt_pop_title = (TextView) view.findViewById(R.id.txt_pop_title);
        txt_pop_msg = (TextView) view.findViewById(R.id.txt_pop_msg);
        btn_pop_ok = (Button) view.findViewById(R.id.btn_pop_ok);
        btn_pop_cancel = (Button) view.findViewById(R.id.btn_pop_cancle);
        img_pop_icon.setImageResource(R.drawable.icon_tip_dl);
        txt_pop_title.setText(getString(R.string.app_update_title));
        txt_pop_msg.setText(mContent);
        btn_pop_ok.setText(getString(R.string.app_update_button_ok));
        btn_pop_cancel.setText(getString(R.string.app_update_button_cancle));

        // In force mode there is no cancel button, and neither tapping outside nor the back key
        // can close the dialog.
        if (mIsForce) {
            btn_pop_cancel.setVisibility(View.GONE);
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes the back key so the dialog stays open; other keys
                    // return false and are handled normally.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
        btn_pop_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    String packageName = getActivity().getPackageName();
                    if(AppUtils.isAppInstalled("com.android.vending")){
                        // An empty package name returns without opening anything and without
                        // dismissing the dialog.
                        if (TextUtils.isEmpty(packageName)) {
                            return;
                        }
                        Uri uri = Uri.parse("market://details?id=" + packageName);
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                        marketIntent.setPackage("com.android.vending");
                        // Needed because the intent may start an activity outside the current
                        // task.
                        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(marketIntent);
                    }else{
                        if (TextUtils.isEmpty(packageName)) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                        startActivity(intent);
                    }

                    // A forced prompt is not dismissed, so the user who returns to the app still
                    // sees it.
                    if(!mIsForce){
                        dismissAllowingStateLoss();
                    }

                }catch (Exception e){
                    // Any failure, such as no activity able to handle the intent, is only logged
                    // and the dialog stays open.
                    e.printStackTrace();
                }
            }
        });

        //取消跟新
        btn_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss avoids an IllegalStateException when the host's state is
                // already saved.
                dismissAllowingStateLoss();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Runs in onStart because the dialog window exists by then.
        getDialog().getWindow().setGravity(Gravity.CENTER);
    }
}
