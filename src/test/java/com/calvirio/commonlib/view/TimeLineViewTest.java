/*
 * Checks that TimeLineView turns its 10 dp tick into pixels correctly at a fractional density and
 * at a small one. Each test reads getMaxTimeInterval on a view laid out 1000 by 100 px.
 */
package com.calvirio.commonlib.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TimeLineViewTest {

    private static TimeLineView laidOut() {
        TimeLineView view = new TimeLineView(RuntimeEnvironment.getApplication());
        // layout gives the 1000 px width the view computes from; the expected values use 500 px.
        view.layout(0, 0, 1000, 100);
        return view;
    }

    /** 420 dpi is 2.625 px per dp: a 10 dp tick is 26 px, so 500 px span 500 * (6 min / 26 px). */
    @Test
    @Config(qualifiers = "420dpi")
    public void ticksUseTheFractionalDensity() {
        long t = 1700000000000L;
        // 360000 ms per tick divided by 26 px is the ms per pixel, truncated to a long before
        // multiplying by 500.
        assertEquals(t + 500 * (long) (360000.0 / 26), laidOut().getMaxTimeInterval(t));
    }

    /** At 120 dpi the tick is 8 px, not 0, so drawing the scale comes to an end. */
    @Test(timeout = 20000)
    @Config(qualifiers = "ldpi")
    public void drawsAtLowDensity() {
        TimeLineView view = laidOut();
        // draw runs under the 20 s timeout, so the test fails if drawing the scale never ends; the
        // interval then uses 8 px per tick.
        view.draw(new Canvas(Bitmap.createBitmap(1000, 100, Bitmap.Config.ARGB_8888)));
        long t = 1700000000000L;
        assertEquals(t + 500 * (long) (360000.0 / 8), view.getMaxTimeInterval(t));
    }
}
