/*
 * Keeps one shared instance that holds the portrait or landscape choice for whichever activity was
 * last started. start must run before toggleScreen, which otherwise does nothing. stop drops the
 * activity so it is not held after closing, while the portrait flag keeps its value.
 */
package com.calvirio.commonlib.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * Switches the started activity between portrait and full-screen landscape. The activity gets the
 * change through onConfigurationChanged and asks isPortrait which layout to show.
 */
public class ScreenSwitchUtils {

    private static ScreenSwitchUtils instance;
    private Activity activity;
    private boolean portrait = true;

    public static ScreenSwitchUtils init(Context context) {
        // The context is not used, and every caller shares the one instance.
        if (instance == null) {
            instance = new ScreenSwitchUtils();
        }
        return instance;
    }

    public void start(Activity activity) {
        this.activity = activity;
        // Read from the current configuration, so the first toggle flips away from what is on
        // screen. Any orientation other than landscape counts as portrait.
        portrait = activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public void stop() {
        activity = null;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void toggleScreen() {
        if (activity == null) {
            return;
        }
        portrait = !portrait;
        activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
