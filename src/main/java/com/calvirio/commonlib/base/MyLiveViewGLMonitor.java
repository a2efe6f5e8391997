/*
 * Draws the newest frame the attached camera delivers for the chosen channel as a bitmap, centred
 * on a plain View. Frames arrive through receiveFrameData; the bitmap is kept in a volatile field
 * and a redraw is posted. onDraw then fits the bitmap to the view, letterboxed to the video ratio
 * unless the scale is fixed, and multiplies the result by the pinch zoom. attachCamera registers
 * the view as a camera listener and deattachCamera removes it, so the two must be paired to stop
 * frame delivery. Every other camera callback is left empty.
 */
package com.calvirio.commonlib.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.calvirio.commonlib.bean.IIOTCListener;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.bean.MyCamera;

/**
 * The video surface: it shows the frames the attached camera delivers on one channel. The picture
 * keeps the camera's video ratio unless the scale is fixed, in which case it fills the view; a
 * pinch zooms it up to the maximum zoom.
 */
public class MyLiveViewGLMonitor extends View implements IIOTCListener {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF dest = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private MyCamera camera;
    private int channel;
    /**
     * Written by the frame callback and read by onDraw on the UI thread, hence volatile. Only the
     * latest bitmap is kept.
     */
    private volatile Bitmap frame;
    private boolean fixedScale;
    /**
     * Width over height (about 1.78), used until attachCamera or resizeVideoWrapper reads the
     * camera's own ratio.
     */
    private float videoRatio = 16f / 9f;
    private int maxZoom = 1;
    private float zoom = 1f;
    private OnTouchListener monitorOnTouchListener;

    public MyLiveViewGLMonitor(Context context) {
        this(context, null);
    }

    public MyLiveViewGLMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the current zoom by the gesture's factor and clamps the result to
                // 1..maxZoom. For example, zoom 1.5 with factor 2 and maxZoom 2 gives 2, and a
                // pinch-in can never go below 1.
                zoom = Math.max(1f, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                invalidate();
                return true;
            }
        });
    }

    /**
     * Shows the camera's frames of one channel from now on; a camera attached before is let go.
     */
    public void attachCamera(MyCamera camera, int channel) {
        // A different camera is unregistered first so it stops sending frames here. Attaching the
        // same camera again skips this step.
        if (this.camera != null && this.camera != camera) {
            this.camera.unregisterIOTCListener(this);
        }
        this.camera = camera;
        this.channel = channel;
        if (camera != null) {
            // Read once when attaching; resizeVideoWrapper reads it again when the camera's ratio
            // changes.
            videoRatio = camera.getVideoRatio(getContext());
            camera.registerIOTCListener(this);
        }
    }

    public void deattachCamera() {
        if (camera != null) {
            camera.unregisterIOTCListener(this);
            camera = null;
        }
    }

    public void setSetFixedScale(boolean fixedScale) {
        this.fixedScale = fixedScale;
        invalidate();
    }

    public void setMaxZoom(int maxZoom) {
        // Values below 1 become 1, meaning no zoom, and the current zoom is lowered to fit the new
        // limit.
        this.maxZoom = Math.max(1, maxZoom);
        zoom = Math.min(zoom, this.maxZoom);
        invalidate();
    }

    /** Takes up the camera's current video ratio. */
    public void resizeVideoWrapper(MyCamera camera) {
        videoRatio = camera.getVideoRatio(getContext());
        invalidate();
    }

    public void setMonitorOnTouchListener(OnTouchListener listener) {
        monitorOnTouchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (monitorOnTouchListener != null) {
            // The outside listener sees every event first, but its return value is ignored. The
            // view always consumes the event so the scale detector receives the whole gesture.
            monitorOnTouchListener.onTouch(this, event);
        }
        scaleDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = frame;
        // Nothing is drawn before the first frame arrives or once its bitmap is recycled, since
        // drawing a recycled bitmap throws.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        float width = getWidth(), height = getHeight();
        if (!fixedScale && videoRatio > 0) {
            // When the view is wider than the video, the height is kept and the width narrowed;
            // otherwise the width is kept. Example: a 1080x1080 view with ratio 16/9 takes the
            // else branch and gets 1080 by 607.5.
            if (width / height > videoRatio) {
                width = height * videoRatio;
            } else {
                height = width / videoRatio;
            }
        }
        width *= zoom;
        height *= zoom;
        // Centred on the view, so a zoomed picture grows past the edges evenly. For example,
        // 1080x607.5 at zoom 2 in a 1080x1080 view becomes 2160x1215, spanning x from -540 to
        // 1620.
        dest.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        canvas.drawBitmap(bitmap, null, dest, paint);
    }

    @Override
    public void receiveFrameData(IMyCamera camera, int avChannel, Bitmap bitmap) {
        // Frames from any other camera or channel are dropped, and so are null bitmaps; the camera
        // comparison is by identity.
        if (camera != this.camera || avChannel != channel || bitmap == null) {
            return;
        }
        frame = bitmap;
        // postInvalidate works from any thread, so frames may arrive off the UI thread.
        postInvalidate();
    }

    @Override
    public void receiveSessionInfo(IMyCamera camera, int resultCode) {
    }

    @Override
    public void receiveChannelInfo(IMyCamera camera, int avChannel, int resultCode) {
    }

    @Override
    public void receiveFrameInfo(IMyCamera camera, int avChannel, long bitRate, int frameRate, int onlineNum, int frameCount, int incompleteFrameCount) {
    }

    @Override
    public void receiveOriginalFrameData(IMyCamera camera, int avChannel, byte[] data, int length, byte[] frameInfo, int infoLength) {
    }

    @Override
    public void receiveRGBData(IMyCamera camera, int avChannel, byte[] data, int width, int height) {
    }

    @Override
    public void receiveRecordingData(IMyCamera camera, int avChannel, int recordState, String filePath) {
    }

    @Override
    public void receiveIOCtrlData(IMyCamera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
    }

    @Override
    public void initSendAudio(IMyCamera camera, boolean success) {
    }
}
