/*
 * Shows FingerprintDialog over a screen whose device reports fingerprint hardware with one
 * enrolled print, then plays sensor events through Robolectric's ShadowFingerprintManager. The
 * feature flag, the hardware and an enrolled print are all set before the dialog is shown. The
 * dialog reports its outcome through setFragmentResultCallback, which stores the result code in an
 * AtomicInteger that starts at -1. A failed match must leave that code untouched, while a match
 * must set STATUS_SUCCESS and remove the dialog.
 */
package com.calvirio.commonlib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.activity.ucame.UcamEmailLoginHelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

/** Fingerprint unlock shown from a screen: a miss keeps it open with a red tip, a match closes it with success. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintDialogTest {

    @Test
    public void missTurnsTipRedAndMatchClosesWithSuccess() {
        UcamEmailLoginHelpActivity screen = Robolectric.buildActivity(UcamEmailLoginHelpActivity.class).setup().get();
        shadowOf(screen.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(screen.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);

        FingerprintDialog dialog = new FingerprintDialog();
        // -1 marks that no result has arrived yet, so the miss can be shown not to report
        // anything.
        AtomicInteger status = new AtomicInteger(-1);
        dialog.setFragmentResultCallback((requestCode, resultCode, data) -> status.set(resultCode));
        dialog.showAllowingStateLoss(screen);
        // Showing the fragment is committed on the main thread, so the looper runs before the
        // dialog is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDialog().isShowing());

        // The failure is delivered to the dialog's authentication callback and changes the tip in
        // place, with no looper step needed.
        sensor.authenticationFails();
        TextView tip = dialog.findViewById(R.id.tv_tip);
        assertEquals(screen.getString(R.string.verification_failed), tip.getText().toString());
        assertEquals(screen.getColor(R.color.red), tip.getCurrentTextColor());
        assertEquals(-1, status.get());

        sensor.authenticationSucceeds();
        // Closing and reporting go through the main looper, so it runs before the status and
        // isAdded are read.
        ShadowLooper.idleMainLooper();
        assertEquals(FingerprintDialog.STATUS_SUCCESS, status.get());
        assertFalse(dialog.isAdded());
    }
}
