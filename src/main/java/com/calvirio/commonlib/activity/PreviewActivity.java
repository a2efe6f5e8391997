/*
 * Decodes the image behind the intent's data URI in two passes: the first reads only its bounds,
 * the second does a power-of-two downsampled decode. It then cuts out the centred square and
 * scales that to 300×300 for display. initView runs the crop once and closes the screen with a
 * toast on any failure, so doClick can rely on cropped being set. On OK the square is re-encoded
 * as JPEG at quality 90 and passed back to the caller.
 */
package com.calvirio.commonlib.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.BaseAppCompatActivity;
import com.calvirio.commonlib.base.TwsToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crops the picture named by the intent's data to its centre square, shows it, and on OK returns
 * it as JPEG bytes in the extra "bitmap".
 */
public class PreviewActivity extends BaseAppCompatActivity {

    /**
     * Edge in pixels of the returned square, and also the lower limit that downsampling must keep
     * the shorter side above.
     */
    private static final int SIZE = 300;

    /**
     * Set once in initView and non-null for as long as the screen stays open.
     */
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.title_preview));
        cropped = crop(getIntent().getData());
        if (cropped == null) {
            TwsToast.showToast(this, getString(R.string.tip_image_unreadable));
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.img_preview)).setImageBitmap(cropped);
    }

    /**
     * Returns null for a null URI, for missing bounds, for a failed decode and for an I/O or
     * permission error from the resolver; the caller treats all of these the same way.
     */
    private Bitmap crop(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass: no pixels are allocated, and only outWidth and outHeight are
            // filled.
            options.inJustDecodeBounds = true;
            decode(uri, options);
            int side = Math.min(options.outWidth, options.outHeight);
            if (side <= 0) {
                return null;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Doubles the sample size while the shorter side divided by twice the current size
            // still reaches SIZE. Example with 4000×3000: side is 3000; 3000/2=1500 gives 2,
            // 3000/4=750 gives 4, 3000/8=375 gives 8, and 3000/16=187 stops the loop, so the
            // decode runs at 8 and yields 500×375.
            while (side / (options.inSampleSize * 2) >= SIZE) {
                options.inSampleSize *= 2;
            }
            Bitmap source = decode(uri, options);
            if (source == null) {
                return null;
            }
            // Recomputed from the real bitmap, because the decoded size may not be exactly the
            // bounds divided by the sample size.
            side = Math.min(source.getWidth(), source.getHeight());
            // The offsets centre the square: for 500×375 the side is 375, x starts at 62 and y at
            // 0.
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
            return Bitmap.createScaledBitmap(square, SIZE, SIZE, true);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Opens a fresh stream on every call because the bounds pass consumes the previous one, and
     * the finally block closes it even when decoding throws.
     */
    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    public void doClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Not null here, because initView finishes the screen whenever the crop failed.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtra("bitmap", out.toByteArray()));
            finish();
        }
    }
}
