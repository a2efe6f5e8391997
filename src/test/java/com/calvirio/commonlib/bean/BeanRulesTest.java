/*
 * Checks rules held in the bean classes: which battery icon a status picks, the camera model
 * catalogue and its guide-video links, and how the camera being added is saved to and restored
 * from a Bundle. TwsDataValue and TwsPrivateStaticValue hold that camera as shared state, so each
 * test sets it where it needs it and clears it again afterwards, keeping later tests free of
 * leftovers.
 */
package com.calvirio.commonlib.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.controller.InstallVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeanRulesTest {

    /**
     * Builds a status whose timestamp lies ageMillis in the past, so the icon can be checked for
     * fresh and stale readings alike.
     */
    private static int icon(int workMode, int percent, long ageMillis) {
        return new BatteryStatus(workMode, percent, System.currentTimeMillis() - ageMillis).getBatteryDrawable();
    }

    @Test
    public void batteryIconByModeLevelAndAge() {
        // Mode 0 picks by level: 9 gives the alert icon, 29 still the 20 icon, 30 the 30 icon and
        // 95 full. Mode 1 ignores the level, and modes 2 and 3 pick charging icons even for a
        // level of -1. A reading 11 minutes old (660000 ms) gives the unknown icon despite a level
        // of 50. A status built with no arguments yields 0, meaning no drawable.
        assertEquals(R.drawable.ic_battery_alert_black_24dp, icon(0, 9, 0));
        assertEquals(R.drawable.ic_battery_20_black_24dp, icon(0, 29, 0));
        assertEquals(R.drawable.ic_battery_30_black_24dp, icon(0, 30, 0));
        assertEquals(R.drawable.ic_battery_full_black_24dp, icon(0, 95, 0));
        assertEquals(R.drawable.ic_battery_no_charging_black_24dp, icon(1, 50, 0));
        assertEquals(R.drawable.ic_battery_charging_20_black_24dp, icon(2, -1, 0));
        assertEquals(R.drawable.ic_battery_charging_full_black_24dp, icon(3, 10, 0));
        assertEquals(R.drawable.ic_battery_unknown_black_24dp, icon(0, 50, 11 * 60 * 1000));
        assertEquals(0, new BatteryStatus().getBatteryDrawable());
    }

    @Test
    public void modelCatalogueAndGuideVideos() {
        // The catalogue holds 13 models, and T8805 sits at index 3, supports smartlink Wi-Fi setup
        // and has no wired setup.
        assertEquals(13, CameraModel.getCameraModelList().size());
        CameraModel t8805 = CameraModel.getCameraModelByName("T8805");
        assertEquals(3, t8805.getModelIndex());
        assertTrue(t8805.isSupportSmartlinkConfigWiFi());
        assertFalse(t8805.isSupportWired());
        // unknown or missing names give the last entry, the translated "other" model
        CameraModel other = CameraModel.getCameraModelByName("X9");
        assertSame(other, CameraModel.getCameraModelByName(null));
        assertEquals("Other", other.getModelName());

        String videos = "https://www.vendor.example/app/video/";
        // Clears any camera a previous test left, so no supplier part appears in the URLs.
        TwsDataValue.setTryConnectcamera(null);
        // Each URL is the base followed by guide_, the video kind, the lower-case model name and
        // _en.mp4; the fallback model uses "other".
        assertEquals(videos + "guide_reset_t8805_en.mp4", t8805.getResetVideoUrl());
        assertEquals(videos + "guide_switchap_other_en.mp4", other.getApConnectionVideoUrl());
        assertEquals(videos + "guide_wired_setup_t8805_en.mp4", t8805.getSetupVideoUrl(InstallVideoView.InstallVideoType.wired));
        // the camera being added names its supplier
        TwsDataValue.setTryConnectcamera(IMyCamera.MyCameraFactory.shareInstance().createCamera("Porch", "UIDMODEL", "admin", "admin"));
        // With a camera set, the reset URL gains "_unknown" between the model name and the
        // language.
        assertEquals(videos + "guide_reset_t8805_unknown_en.mp4", t8805.getResetVideoUrl());
        TwsDataValue.setTryConnectcamera(null);
    }

    @Test
    public void cameraBeingAddedSurvivesProcessDeath() {
        TwsPrivateStaticValue value = TwsPrivateStaticValue.getInstance();
        IMyCamera adding = IMyCamera.MyCameraFactory.shareInstance().createCamera("Porch", "UIDADDING", "admin", "secret");
        adding.setModelName("T8805");
        value.tryConnectcamera = adding;
        Bundle state = new Bundle();
        value.saveInstanceState(state);

        value.tryConnectcamera = null;
        value.onRestoreInstanceState(state);
        IMyCamera restored = value.tryConnectcamera;
        assertEquals("UIDADDING", restored.getUid());
        assertEquals("T8805", restored.getModelName());
        assertEquals("admin", restored.getPassword());

        // a camera still held is kept; only a lost model name comes back
        adding.setModelName(null);
        value.tryConnectcamera = adding;
        value.onRestoreInstanceState(state);
        assertSame(adding, value.tryConnectcamera);
        assertEquals("T8805", adding.getModelName());
        // The first restore built its own camera object, so it is stopped here; the shared field
        // is cleared for later tests.
        restored.stop();
        value.tryConnectcamera = null;
    }
}
