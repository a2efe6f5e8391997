/*
 * Draws a horizontal, scrollable time ruler whose center marker stands for the time held in
 * currentInterval, with recording ranges shaded and event ranges drawn red inside them. onDraw
 * derives the visible window from currentInterval, the tick spacing in pixels and the scale type,
 * then paints the band, the ranges, ticks with HH:mm labels and the center marker. onTouchEvent
 * drags that time with one finger and pinch-zooms with two, switching between the two scale types
 * and reporting the centered time to the listener. The setters and moveTodate change the same
 * state and trigger a redraw.
 */
package com.calvirio.commonlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.calvirio.commonlib.viewmodel.VideoPlayTimes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeLineView extends View {
    /**
     * Epoch milliseconds shown under the center marker; the visible window reaches half the view
     * width in pixels to either side of it.
     */
    private long currentInterval;
    ;//当前时刻
    private Paint paintGray;
    /**
     * Zero until it is first set to 10dp in onDraw or the range getters; pinching then keeps it
     * between 10dp and 15dp.
     */
    private int intervalValue;//像素间隔
    private Paint paintBlue;
    private Paint paintLessGray;
    private Paint paintRed;
    private Paint paintYellow;

    private Paint paintVideo;
    private Paint paintTrans;

    private OnTimeLineListener listener;

    /**
     * When true, refreshNow and both moveTodate overloads do nothing; touch dragging does not
     * check it.
     */
    private boolean onLock;
    private final int SCALE_TYPE_BIG = 1;
    private final int SCALE_TYPE_SMALL = 2;
    /**
     * 1 is SCALE_TYPE_BIG and 2 is SCALE_TYPE_SMALL; init sets SCALE_TYPE_BIG.
     */
    private int scaleType;

    /**
     * formatterScale writes tick labels, formatterProject reads and writes the compact
     * yyyyMMddHHmmss strings of the public methods, and formatterShowProject formats the strings
     * passed to the listener; all use the default time zone.
     */
    private SimpleDateFormat formatterScale;
    private SimpleDateFormat formatterProject;
    private SimpleDateFormat formatterShowProject;

    /**
     * updateUiDate follows a moveTodate call; didMoveToDate fires during touch gestures with end
     * false, and with end true when the last finger lifts.
     */
    public interface OnTimeLineListener {
        void updateUiDate(String str);

        void didMoveToDate(String str, boolean end);
    }

    public void setListener(OnTimeLineListener onTimeLineListener) {
        this.listener = onTimeLineListener;
    }

    /**
     * Shared by all constructors. intervalValue stays 0 here and gets its 10dp default lazily; the
     * whole view draws at 80% opacity and starts centered on the current time.
     */
    private void init() {
        this.scaleType = SCALE_TYPE_BIG;
        this.intervalValue = 0;
        setAlpha(0.8f);
        timeNow();
        onLock = false;

        formatterScale = new SimpleDateFormat("HH:mm");
        formatterProject = new SimpleDateFormat("yyyyMMddHHmmss");
        formatterShowProject = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        this.paintGray = new Paint();
        this.paintGray.setColor(Color.parseColor("#AAffffff"));
        this.paintGray.setTextSize(intDip2px(10.0f));
        this.paintGray.setTextAlign(Paint.Align.CENTER);
        this.paintGray.setStrokeWidth(dip2px(0.5f));

        this.paintLessGray = new Paint();
        this.paintLessGray.setColor(Color.parseColor("#b8b8b8"));

        this.paintBlue = new Paint();
        this.paintBlue.setColor(Color.parseColor("#5dc8ff"));

        this.paintRed = new Paint();
        this.paintRed.setColor(Color.RED);

        this.paintYellow = new Paint();
        this.paintYellow.setColor(Color.YELLOW);

        this.paintVideo = new Paint();
        this.paintVideo.setColor(Color.parseColor("#44ffffff"));

        this.paintTrans = new Paint();
        this.paintTrans.setColor(Color.parseColor("#55000000"));
    }

    private void timeNow() {
        currentInterval = System.currentTimeMillis();
    }

    public TimeLineView(Context context) {
        super(context);
        init();
    }

    public TimeLineView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public TimeLineView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init();
    }


    /**
     * Milliseconds covered by one pixel: one tick spans 360,000 ms on the big scale and 60,000 ms
     * on the small one, divided by the tick spacing and truncated. At 26 px per tick the big scale
     * gives 13,846 ms per pixel. Callers must make intervalValue non-zero first.
     */
    private long milliscondsOfIntervalValue() {
        double time = 1;
        if (this.scaleType == SCALE_TYPE_BIG) {
            time = 60 * 60 * 100.0 / this.intervalValue;
        } else {
            time = 60 * 100 * 10.0 / this.intervalValue;
        }
        return (long) time;
    }

    /**
     * Time at the left edge when the given time is centered; 0 means currentInterval. Half the
     * width is integer-divided first, so for width 1001 it uses 500, giving time minus 6,923,000
     * ms at 13,846 ms per pixel.
     */
    public long getMinTimeInterval(long time) {
        if (time == 0)
            time = currentInterval;
        if (intervalValue == 0)
            intervalValue = intDip2px(10.0f);

        long minInterval;
        minInterval = time - (this.getWidth() / 2) * milliscondsOfIntervalValue();

        return minInterval;
    }

    /**
     * Right-edge counterpart of getMinTimeInterval, with the same handling of 0 and of an unset
     * spacing.
     */
    public long getMaxTimeInterval(long time) {
        if (time == 0)
            time = currentInterval;
        if (intervalValue == 0)
            intervalValue = intDip2px(10.0f);

        long maxInterval;
        maxInterval = time + (this.getWidth() / 2) * milliscondsOfIntervalValue();

        return maxInterval;
    }

    /**
     * Converts dp to pixels by densityDpi over the 160 dpi baseline, without rounding.
     */
    private float dip2px(float dpValue) {
        // 420 dpi gives 2.625.
        float scale = (float) getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        return dpValue * scale;
    }

    /**
     * Rounds to nearest by adding 0.5 before truncating, so 10dp at 26.25 px becomes 26.
     */
    private int intDip2px(float dpValue) {
        return (int) (dip2px(dpValue) + 0.5);
    }

    /**
     * Recording ranges in epoch milliseconds, drawn as translucent white blocks; setCalstuff may
     * append into this same list.
     */
    List<VideoPlayTimes> calstuff;
    /**
     * Event ranges, drawn red only where they start inside a visible recording range.
     */
    List<VideoPlayTimes> event_calstuff;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The spacing must be non-zero before milliscondsOfIntervalValue divides by it.
        if (intervalValue == 0)
            intervalValue = intDip2px(10.0f);

        int centerX = this.getWidth() / 2;

        // For width 1000 at 13,846 ms per pixel, the window spans 6,923,000 ms on each side of
        // currentInterval.
        long minInterval = currentInterval - milliscondsOfIntervalValue() * centerX;
        long maxInterval = currentInterval + milliscondsOfIntervalValue() * centerX;

        long startTime = 0;
        long lineX = 0;

        // startTime is the first tick boundary strictly after the left edge, aligned to whole
        // spans counted from the epoch, and lineX is its pixel offset. For minInterval 1,000,000
        // on the big scale: 1,000,000 / 360,000 = 2, plus 1 gives 1,080,000, and 80,000 / 13,846
        // gives lineX 5.
        if (this.scaleType == SCALE_TYPE_BIG) {
            startTime = (minInterval / (60 * 60 * 100) + 1) * 60 * 60 * 100;
            lineX = (startTime - minInterval) / milliscondsOfIntervalValue();
        } else {
            startTime = (minInterval / (60 * 1000) + 1) * 60 * 1000;
            lineX = (startTime - minInterval) / milliscondsOfIntervalValue();
        }

        // Thin gray line across the top, then the translucent band below it that holds ranges and
        // ticks.
        canvas.drawRect(0, dip2px(4.0f), this.getRight(), dip2px(4.0f) + 2.0f, paintGray);
        canvas.drawRect(0, dip2px(4.0f) + 2.0f, this.getRight(), dip2px(30.0f), paintTrans);

        //整个的视频范围 起止时间 开始,结束,包含segments
        List<long[]> mainInterval = new ArrayList<>();
        if (null != calstuff) {
            for (int i = 0; i < calstuff.size(); i++) {
                VideoPlayTimes videoPlayTimes = calstuff.get(i);

                long start_f = videoPlayTimes.getStartTime();
                long end_f = videoPlayTimes.getEndTime();

                // Drawn when the range starts or ends strictly inside the window, or covers all of
                // it.
                if ((start_f > minInterval && start_f < maxInterval)
                        || (end_f > minInterval && end_f < maxInterval)
                        || (start_f < minInterval && end_f > maxInterval)) {

                    // Converted to x pixels from the left edge; any part beyond the view is simply
                    // not visible.
                    start_f = start_f - minInterval;
                    start_f = start_f / milliscondsOfIntervalValue();
                    end_f = end_f - minInterval;
                    end_f = end_f / milliscondsOfIntervalValue();

                    //存
                    mainInterval.add(new long[]{videoPlayTimes.getStartTime(), videoPlayTimes.getEndTime()});

                    canvas.drawRect(start_f, dip2px(4.0f) + 2.0f, end_f, dip2px(30.0f), paintVideo);
                }
            }
        }

        if (null != event_calstuff) {
            // Events are only drawn against recordings visible in this frame, so with no recording
            // in view no event appears.
            if (mainInterval.size() > 0) {
                //有主范围
                for (int k = 0; k < mainInterval.size(); k++) {
                    long[] longs = mainInterval.get(k);
                    // An event counts for a recording only if it starts in that recording's
                    // half-open range; its end is cut back to the recording's end, and an event
                    // starting before the recording is skipped.
                    for (int i = 0; i < event_calstuff.size(); i++) {
                        VideoPlayTimes videoPlayTimes = event_calstuff.get(i);

                        long start_f = videoPlayTimes.getStartTime();
                        long end_f = videoPlayTimes.getEndTime();

                        //判断在该范围内
                        if (start_f >= longs[0] && start_f < longs[1]) {
                            if (end_f > longs[1]) {
                                //超出去掉超出的范围
                                end_f = longs[1];
                            }
                        } else {
                            continue;
                        }

                        // Same visibility test as for recordings, applied to the cut-back event.
                        if ((start_f > minInterval && start_f < maxInterval)
                                || (end_f > minInterval && end_f < maxInterval)
                                || (start_f < minInterval && end_f > maxInterval)) {

                            start_f = start_f - minInterval;
                            start_f = start_f / milliscondsOfIntervalValue();
                            end_f = end_f - minInterval;
                            end_f = end_f / milliscondsOfIntervalValue();

                            canvas.drawRect(start_f, dip2px(4.0f) + 2.0f, end_f, dip2px(30.0f), paintRed);
                        }
                    }
                }

            }
        }


        // Walks ticks left to right until past the right edge; every fifth span boundary
        // (1,800,000 ms on the big scale, 300,000 ms on the small) gets a taller line and an HH:mm
        // label, the others a short line.
        while (lineX >= 0 && lineX <= this.getWidth()) {

            if ((this.scaleType == SCALE_TYPE_BIG)
                    ? (startTime % (5 * 60 * 60 * 100) != 0)
                    : (startTime % (5 * 60 * 1000) != 0)) {
                canvas.drawLine(lineX, dip2px(4.0f) + 2.0f, lineX, dip2px(7.0f), paintGray);
            } else {
                canvas.drawLine(lineX, dip2px(4.0f) + 2.0f, lineX, dip2px(12.0f), paintGray);
                canvas.drawText(formatterScale.format(startTime), lineX, dip2px(20.0f), paintGray);
            }

            // The next tick is intervalValue pixels on, while startTime advances by one span.
            lineX += (this.intervalValue);
            startTime += (this.scaleType == SCALE_TYPE_BIG) ? (60 * 60 * 100) : (60 * 1000);
        }
        // Yellow dot and bar at the center mark currentInterval.
        canvas.drawCircle((float) centerX, dip2px(2.0f), dip2px(2.0f), paintYellow);
        canvas.drawRect(centerX - dip2px(0.75f), 0, centerX + dip2px(0.75f), dip2px(32.0f), paintYellow);

    }

    /**
     * moveStartX is the x of the last handled drag point, pointerCount the fingers down as tracked
     * by these events, and scaleValue the finger gap when the second finger went down.
     */
    private float moveStartX = 0;
    private int pointerCount = 0;
    private float scaleValue = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking strips the pointer index so secondary-finger events match ACTION_POINTER_DOWN
        // and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                pointerCount = 1;
                moveStartX = event.getX();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                pointerCount--;
                if (pointerCount == 1) {
                    // When one finger remains, the drag resumes from the other of the first two
                    // pointers, so the time does not jump.
                    moveStartX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                pointerCount = 0;
                break;

            case MotionEvent.ACTION_UP:
                pointerCount = 0;
                if (listener != null) {
                    // End of gesture: reports the final centered time with end true.
                    listener.didMoveToDate(formatterShowProject.format(currentInterval), true);
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                pointerCount++;
                if (pointerCount == 2) {
                    // Baseline gap for the pinch; it is not updated during moves.
                    scaleValue = Math.abs(event.getX(1) - event.getX(0));
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (pointerCount == 1) {
                    // Dragging right moves time earlier by the truncated pixel delta times ms per
                    // pixel: +10 px at 13,846 subtracts 138,460 ms. Resetting moveStartX makes
                    // each move apply only its own delta.
                    currentInterval -= (milliscondsOfIntervalValue() * (long) (event.getX() - moveStartX));
                    if (listener != null) {
                        listener.didMoveToDate(formatterShowProject.format(currentInterval), false);
                    }
                    moveStartX = event.getX();
                } else if (pointerCount == 2) {

                    // As scaleValue stays the gap at pinch start, every move adds the whole
                    // accumulated change, one step per 100dp, truncated toward zero; under 100dp
                    // adds nothing.
                    float fingerGap = Math.abs(event.getX(1) - event.getX(0));

                    if (this.scaleType == SCALE_TYPE_BIG) {
                        if (scaleValue - fingerGap < 0) {

                            intervalValue += (int) ((fingerGap - scaleValue) / dip2px(100.0f));

                            // Zooming in to 15dp on the big scale switches to minute ticks and
                            // resets spacing to 10dp.
                            if (intervalValue >= intDip2px(15.0f)) {
                                this.scaleType = SCALE_TYPE_SMALL;
                                intervalValue = intDip2px(10.0f);
                                if (listener != null) {
                                    listener.didMoveToDate(formatterShowProject.format(currentInterval), false);
                                }
                            }
                        } else {
                            intervalValue += (int) ((fingerGap - scaleValue) / dip2px(100.0f));

                            // On the big scale the spacing cannot drop below 10dp.
                            if (intervalValue < intDip2px(10.0f)) {
                                intervalValue = intDip2px(10.0f);
                                if (listener != null) {
                                    listener.didMoveToDate(formatterShowProject.format(currentInterval), false);
                                }
                            }
                        }
                    } else {

                        if (scaleValue - fingerGap < 0) {
                            intervalValue += (int) ((fingerGap - scaleValue) / dip2px(100.0f));

                            if (intervalValue >= intDip2px(15.0f)) {
                                // On the small scale the spacing is capped at 15dp.
                                intervalValue = intDip2px(15.0f);
                                if (listener != null) {
                                    listener.didMoveToDate(formatterShowProject.format(currentInterval), false);
                                }
                            }
                        } else {
                            intervalValue += (int) ((fingerGap - scaleValue) / dip2px(100.0f));

                            if (intervalValue < intDip2px(10.0f)) {
                                // Zooming out below 10dp on the small scale returns to the big
                                // scale at 10dp.
                                this.scaleType = SCALE_TYPE_BIG;
                                intervalValue = intDip2px(10.0f);
                                if (listener != null) {
                                    listener.didMoveToDate(formatterShowProject.format(currentInterval), false);
                                }
                            }
                        }
                    }
                } else {
                    // Three or more fingers, or a move with none tracked, is consumed without a
                    // redraw.
                    return true;
                }
                break;

            default:
                break;
        }
        invalidate();

        return true;
    }

    public void refresh() {
        this.invalidate();
    }

    public void refreshNow() {
        // Follows the clock only while unlocked and no finger is down, so a running clock does not
        // override a drag.
        if (!onLock && pointerCount == 0) {
            timeNow();
            refresh();
        }
    }

    public void moveTodate(String time) {
        if (!onLock && pointerCount == 0) {
            java.util.Date date = null;
            try {
                // Parsed in the default time zone; on a ParseException the time stays unchanged.
                date = formatterProject.parse(time);
                currentInterval = date.getTime();
                invalidate();
                if (listener != null) {
                    listener.updateUiDate(formatterShowProject.format(currentInterval));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    public void moveTodate(long time) {
        if (!onLock && pointerCount == 0) {
            // 0 is treated as no time, which is also what timeIntervalFromStr returns for a bad
            // string.
            if (time == 0) {
                return;
            }

            currentInterval = time;
            invalidate();
            if (listener != null) {
                listener.updateUiDate(formatterShowProject.format(currentInterval));
            }
        }
    }

    /**
     * Same compact format that moveTodate(String) parses.
     */
    public String currentTimeStr() {
        return formatterProject.format(currentInterval);
    }

    public void lockMove() {
        onLock = true;
    }

    public void unLockMove() {
        onLock = false;
    }

    public long getCurrentInterval() {
        return currentInterval;
    }

    /**
     * Returns 0 when str does not parse, which moveTodate(long) ignores and the range getters
     * replace with currentInterval.
     */
    public long timeIntervalFromStr(String str) {
        try {
            Date startDate = formatterProject.parse(str);
            return startDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String timeStrFromInterval(long interval) {
        return formatterProject.format(interval);
    }

    /**
     * With add true and a list already set, the items are appended into that stored list;
     * otherwise the given list replaces it.
     */
    public void setCalstuff(List<VideoPlayTimes> calstuff, boolean add) {
        if (add && this.calstuff != null) {
            this.calstuff.addAll(calstuff);
        } else {
            this.calstuff = calstuff;
        }
        this.refresh();
    }

    public void setEventCalstuff(List<VideoPlayTimes> calstuff) {
        this.event_calstuff = calstuff;
        this.refresh();
    }

    /**
     * Only recordings are cleared; events stay set but, needing a visible recording, no longer
     * show.
     */
    public void clearVideoInfos() {
        this.calstuff = null;
        this.refresh();
    }
}
