/*
 * Plays the AP-mode setup video in a WebView and holds the confirm button disabled, counting down,
 * for five seconds. onCreate inflates the layout, then initView finds the button and starts the
 * timer, and initWebView loads a fixed video address with JavaScript and zoom turned on. click
 * passes the launching intent on to the AP connection note screen.
 */
package com.calvirio.commonlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.calvirio.commonlib.R;

public class AddDeviceWirelessApVideoActivity extends BaseActivity {

   private Button mBtn;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_add_camera_ap_mode_video);
       initView();
       initWebView();
   }

   @Override
   protected void initView() {
       super.initView();
       setTitle(getText(R.string.title_add_camera_activityap).toString());
       showCustomer();
       // mBtn must be assigned before mCountDownTimer.start() below, since every tick writes to
       // it.
       mBtn = (Button) findViewById(R.id.btnConfirmNote);
       showLeftIcon(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });
       // The field initializer builds the timer before onCreate runs; starting it here puts its
       // first tick after mBtn is found.
       mCountDownTimer.start();
   }

    void initWebView(){
       WebView mWebview = findViewById(R.id.webView);
       mWebview.getSettings().setJavaScriptEnabled(true);
       mWebview.getSettings().setSupportZoom(true);
       mWebview.getSettings().setBuiltInZoomControls(true);
       mWebview.loadUrl("https://cdn.example/app_tutorials/Setup_Guide_AP.mp4");
    }



   public void click(View view) {
       // Reusing getIntent keeps the launching extras while setClass retargets it at
       // AddDeviceWirelessApConnectionNoteActivity.
       Intent intent = getIntent();
       intent.setClass(this, AddDeviceWirelessApConnectionNoteActivity.class);
       startActivity(intent);
   }

   @Override
   protected void onPause() {
       super.onPause();
   }

   @Override
   protected void onResume() {
       super.onResume();
   }

   @Override
   protected void onDestroy() {
       super.onDestroy();
   }

   // Keeps the confirm button disabled for five seconds, showing the remaining seconds
   private CountDownTimer mCountDownTimer = new CountDownTimer(5000, 1000) {
       @Override
       public void onTick(long millisUntilFinished) {
           // Integer division truncates, so 3400 ms left shows "3" and 999 ms would show "0".
           String seconds = String.valueOf((int) (millisUntilFinished / 1000));
           mBtn.setText(getString(R.string.start_to_connect_s, seconds));
           // Disabling on every tick keeps the button locked for the whole countdown.
           mBtn.setEnabled(false);
           mBtn.setBackgroundResource(R.drawable.btn_primary_disable_bg);
       }

       @Override
       public void onFinish() {
           // onFinish drops the count from the text, then enables the button and restores the
           // active background.
           mBtn.setText(getString(R.string.start_to_connect));
           mBtn.setEnabled(true);
           mBtn.setBackgroundResource(R.drawable.btn_primary_bg);
       }
   };
}
