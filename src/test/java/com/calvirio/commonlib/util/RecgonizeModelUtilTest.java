/*
 * Draws synthetic label bitmaps and checks two things: that RecgonizeModelUtil reads a model
 * string from the bar strip, and that it computes the strip's corners from the three mark centres.
 * label places fixed marks and lays bars left to right from x = 50 with 20 px gaps, so the bar
 * widths alone decide which code is encoded.
 */
package com.calvirio.commonlib.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A model label photographed upright: three marks 13 dots apart (P2 the corner, P1 below it, P3
 * to its right; dot = 10 px) and, 3.5 to 5.5 dots below P1, a bar strip read from the P1 end:
 * start bar, digit-count bar (1 unit = one digit), digit bar (index units), end bar.
 */
@RunWith(RobolectricTestRunner.class)
public class RecgonizeModelUtilTest {

    private static final int PAPER = 0xffc8c8c8;

    private static Bitmap label(int... barWidths) {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        fill(bitmap, 0, 0, 400, 400, PAPER);
        // These centres match the float array in read(): P1 (100,330), P2 (100,200), P3 (230,200),
        // each a 30 px black square. P1 to P2 and P2 to P3 are both 130 px, which is 13 dots of 10
        // px.
        for (int[] mark : new int[][]{{100, 330}, {100, 200}, {230, 200}}) {
            fill(bitmap, mark[0] - 15, mark[1] - 15, mark[0] + 15, mark[1] + 15, 0xff000000);
        }
        int x = 50;
        for (int width : barWidths) {
            // a soft grey top and bottom edge, as a camera sees a printed bar
            fill(bitmap, x, 367, x + width, 384, 0xff505050);
            fill(bitmap, x, 368, x + width, 383, 0xff000000);
            x += width + 20;
        }
        return bitmap;
    }

    private static void fill(Bitmap bitmap, int left, int top, int right, int bottom, int color) {
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                bitmap.setPixel(x, y, color);
            }
        }
    }

    private static String read(Bitmap bitmap) {
        AtomicReference<String> model = new AtomicReference<>();
        // The result is read right after recgonize returns, so read() relies on the callback
        // having run by then.
        RecgonizeModelUtil.getInstance().recgonize(new float[]{100, 330, 100, 200, 230, 200}, bitmap, model::set);
        return model.get();
    }

    @Test
    public void modelReadFromTheBarsBelowThreeMarks() {
        // unit 26 px: 1, 1, 3, 1 units is a one-digit code, index 3
        assertEquals("T8805", read(label(26, 26, 78, 26)));
        // A label without bars gives an empty string, not null.
        assertEquals("", read(label()));

        // the strip is 2 dots thick beyond P1 (corners A, B, C, D; y negated) when P2-P3 is level
        assertArrayEquals(new double[]{35, -385, 35, -365, 295, -365, 295, -385},
                RecgonizeModelUtil.getInstance().initPoits(new float[]{100, -330, 100, -200, 230, -200}), 0.001);
    }
}
