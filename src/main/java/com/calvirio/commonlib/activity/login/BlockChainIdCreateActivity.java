/*
 * Shows the screen for creating a blockchain identity and routes the user onward from it. The
 * continue button runs a two-step confirmation. The first popup's continue button dismisses it and
 * opens a second popup. The second popup's continue button opens RecordPrivateKeyActivity, passing
 * along the camera uid that onCreate read from the launch intent. The other two buttons open
 * LandingActivity or a help page in WebBrowserActivity, and every button also logs an analytics
 * click event.
 */
package com.calvirio.commonlib.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupWindow;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.WebBrowserActivity;
import com.calvirio.commonlib.activity.ucame.LandingActivity;
import com.calvirio.commonlib.activity.ucame.RecordPrivateKeyActivity;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.helper.AnalyticsEventLog;

public class BlockChainIdCreateActivity extends BaseAppCompatActivity {
    /**
     * Holds the first popup so its own listeners can dismiss it; it stays null until btn_continue
     * is clicked, and a new popup replaces it on each click.
     */
    PopupWindow continueDialog1;
    /**
     * Holds the second popup, which is only created from the first popup's continue listener, so
     * it is null before that point.
     */
    PopupWindow continueDialog2;

    /**
     * Camera uid from the launch intent's "camera_uid" extra; null when the intent has no extras
     * or no such key, and then the forwarded intent simply carries no uid.
     */
    private String dev_uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blockchainid_create);
        initView();
        AnalyticsEventLog.pageEvent(this,"identitycreated","openpage");
        // getExtras() returns null for an intent without extras, so reading the key is guarded to
        // avoid a NullPointerException.
        if (getIntent().getExtras() != null) {
            dev_uid = getIntent().getExtras().getString("camera_uid");
        }



    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle(getString( R.string.title_plugin_camera));
        showLeftIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventLog.clickEvent(BlockChainIdCreateActivity.this,"identitycreated","back");
                finish();
            }
        });
        showCustomer();
    }

    /**
     * Dispatches on the clicked view's id; a view with any other id falls through all branches and
     * does nothing.
     */
    public void doClick(View v) {
        if (v.getId() == R.id.btn_continue) {
            AnalyticsEventLog.clickEvent(BlockChainIdCreateActivity.this,"identitycreated","continue");
            // The first listener passed after the null argument advances to the second warning;
            // the second listener only dismisses this popup, leaving the user on this screen.
            continueDialog1 = createPopAlert(getString(R.string.record_private_key_title),
                    getString( R.string.record_private_key_content_1)
                    , getString(R.string.recode_private_key_continue_button_1), null
                    , new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (continueDialog1 != null) {
                                // The first popup is dismissed before the second is built, so only
                                // one warning is on screen at a time.
                                continueDialog1.dismiss();
                                AnalyticsEventLog.clickEvent(BlockChainIdCreateActivity.this,"preparerecordkey","continue1");
                                continueDialog2 = createPopAlert(getString(R.string.record_private_key_title), getString( R.string.record_private_key_content_2)
                                        , getString(R.string.recode_private_key_continue_button_2), null
                                        , new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v)
                                            {
                                                Intent intent=new Intent(BlockChainIdCreateActivity.this, RecordPrivateKeyActivity.class);
                                                // The uid is forwarded only when this activity was
                                                // launched with one, e.g. from a camera flow;
                                                // otherwise RecordPrivateKeyActivity starts without
                                                // the extra.
                                                if(dev_uid!=null)
                                                {
                                                    intent.putExtra("camera_uid",dev_uid);
                                                }
                                                AnalyticsEventLog.clickEvent(BlockChainIdCreateActivity.this,"preparerecordkey","continue2");
                                                // This activity is not finished here, so backing out
                                                // of RecordPrivateKeyActivity returns to this screen
                                                // with both popups gone.
                                                startActivity(intent);

                                                if(continueDialog2!=null)
                                                {
                                                    continueDialog2.dismiss();
                                                }

                                            }
                                        }
                                        , new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Cancelling the second warning dismisses
                                                // continueDialog2.
                                                if (continueDialog2 != null) {
                                                    if (continueDialog2 != null) {
                                                        continueDialog2.dismiss();
                                                    }
                                                }
                                            }
                                        }, true);
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (continueDialog1 != null) {
                                if (continueDialog1 != null) {
                                    continueDialog1.dismiss();
                                }
                            }
                        }
                    }, true);
        } else if (v.getId() == R.id.btn_have_privateKey) {
            AnalyticsEventLog.clickEvent(BlockChainIdCreateActivity.this,"identitycreated","Ihaveprivatekey");
            // This path does not forward dev_uid, unlike the continue path.
            Intent intent=new Intent(BlockChainIdCreateActivity.this, LandingActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.blockchain_id_help) {
            AnalyticsEventLog.clickEvent(BlockChainIdCreateActivity.this,"identitycreated","whatisidentity");
            Intent intent = new Intent();
            intent.setClass(BlockChainIdCreateActivity.this, WebBrowserActivity.class);
            // WebBrowserActivity receives the page to load through the "url" extra.
            intent.putExtra("url","https://help.camera-app.example/hc/en-us/articles/360048109013-Blockchain-Identity-Private-Key-login");
            startActivity(intent);
        }
    }
}
