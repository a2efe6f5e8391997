/*
 * Checks under Robolectric that starting the test application runs its configuration. The static
 * context must be the application itself, and the configured app name, icon resource and six
 * default camera functions must be in place.
 */
package com.calvirio.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.calvirio.commonlib.base.MyConfig;
import com.calvirio.ucam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appRunsInitConfig() {
        assertSame(RuntimeEnvironment.getApplication(), App.getContext());
        assertEquals("Ucam", MyConfig.getAppName());
        assertEquals(R.drawable.ucam_app_icon, MyConfig.getAppIconSource());
        assertEquals(6, MyConfig.getDefaultCameraFunction().length);
    }
}
