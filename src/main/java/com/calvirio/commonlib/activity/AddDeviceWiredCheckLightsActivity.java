/*
 * Shows the wired-setup screen that asks the user to check the camera's lights before searching
 * for it. onCreate sets the layout, runs the shared connection-state check, sets the title, logs a
 * page-open event and then builds the view. initView fills one guide card whose button opens the
 * wired setup guide in the in-app browser, and wires the toolbar back icon to close the screen.
 * doReady hands the launching intent on to the camera search screen.
 */
package com.calvirio.commonlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.ConnectionState;
import com.calvirio.commonlib.base.MyConfig;
import com.calvirio.commonlib.bean.CardTipBean;
import com.calvirio.commonlib.helper.AnalyticsEventLog;
import com.calvirio.commonlib.listener.CardTipsListener;
import com.calvirio.commonlib.view.CardViewPagerView;

import java.util.ArrayList;
import java.util.List;

/*******************************************************
 * <p/>
 * Description: 有线添加模式确认灯状态页
 *******************************************************/
public class AddDeviceWiredCheckLightsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_add_device_wired_checklights);
        ConnectionState.getInstance(this).CheckConnectState();
        setTitle(getResources().getString(R.string.title_add_camera_wired));
        showCustomer();
        AnalyticsEventLog.pageEvent(this, "wired_mode_page", "open");
        // initView runs last, after setContentView, so findViewById can find the card pager in the
        // inflated layout.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        CardViewPagerView cardView = findViewById(R.id.cardView);
        // The pager gets a one-element list, and only after the card's fields and listener are all
        // set.
        List<CardTipBean> list = new ArrayList<>();

        CardTipBean tipBean = new CardTipBean();
        tipBean.title = getString(R.string.wire_setup_guide);
        tipBean.btnText = getString(R.string.user_btn_watch_now);
        tipBean.imgSrc = R.drawable.img_wire;
        tipBean.listener = new CardTipsListener() {
            @Override
            public void onButtonClick() {
                AnalyticsEventLog.pageEvent(AddDeviceWiredCheckLightsActivity.this, "AP_mode_Page", "watchnow");
                Intent intent = new Intent();
                intent.setClass(AddDeviceWiredCheckLightsActivity.this, WebBrowserActivity.class);
                // The guide address comes from MyConfig and is passed with the guide title as the
                // "url" and "title" extras.
                intent.putExtra("url", MyConfig.getSetupGuideWireUrl());
                intent.putExtra("title", getString(R.string.wire_setup_guide));
                startActivity(intent);
            }
        };

        list.add(tipBean);
        cardView.setData(list);

        showLeftIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventLog.clickEvent(AddDeviceWiredCheckLightsActivity.this, "AP_mode_Page", "back");
                finish();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * The public (View) signature is the form a layout onClick attribute calls.
     */
    public void doReady(View v) {
        AnalyticsEventLog.clickEvent(AddDeviceWiredCheckLightsActivity.this, "wired_mode_page", "next");
        // Reuses the intent that started this screen, retargeted with setClass, so its extras
        // reach SearchCameraActivity unchanged; finish is not called, so this screen stays on the
        // back stack.
        Intent intent = getIntent();
        intent.setClass(this, SearchCameraActivity.class);
        startActivity(intent);
    }


    public void doBack(View v) {
        finish();
    }
}
