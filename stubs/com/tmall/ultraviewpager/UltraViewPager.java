// Stand-in for the UltraViewPager widget: an androidx ViewPager with indicator dots and auto-scroll.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Pages scroll horizontally. The indicator (initIndicator, set up through getIndicator, shown by
 * its build) draws one dot a page, the current one in the focus colour. setAutoScroll moves to the
 * next page, after the last back to the first, every interval while the view is attached.
 */
public class UltraViewPager extends ViewPager {

    /**
     * Unlike UltraViewPager, which is a RelativeLayout that holds its own pager, this stub is
     * itself the ViewPager. UltraViewPager's ScrollMode also has VERTICAL, which this stub leaves
     * out.
     */
    public enum ScrollMode { HORIZONTAL }

    /**
     * UltraViewPager's Orientation also has VERTICAL, for a column of dots; this stub keeps only
     * HORIZONTAL.
     */
    public enum Orientation { HORIZONTAL }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Indicator indicator;
    private int autoScrollInterval;

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            handler.postDelayed(this, autoScrollInterval);
        }
    };

    public UltraViewPager(Context context) {
        super(context);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollMode(ScrollMode scrollMode) {
        // HORIZONTAL is the only mode: a ViewPager scrolls sideways
    }

    public void initIndicator() {
        indicator = new Indicator();
    }

    public Indicator getIndicator() {
        return indicator;
    }

    /** Moves to the next page every intervalMs milliseconds; 0 or less stops it. */
    public void setAutoScroll(int intervalMs) {
        autoScrollInterval = intervalMs;
        handler.removeCallbacks(autoScroll);
        if (intervalMs > 0 && isAttachedToWindow()) {
            handler.postDelayed(autoScroll, intervalMs);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoScroll(autoScrollInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (indicator != null && indicator.built && getAdapter() != null) {
            indicator.draw(canvas, getAdapter().getCount());
        }
    }

    public class Indicator {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int focusColor = 0xffffffff;
        private int normalColor = 0xff888888;
        private int radius = 4;
        private int gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        private boolean built;

        public Indicator setOrientation(Orientation orientation) {
            // HORIZONTAL is the only orientation: the dots sit in a row
            return this;
        }

        public Indicator setFocusColor(int color) {
            focusColor = color;
            return this;
        }

        public Indicator setNormalColor(int color) {
            normalColor = color;
            return this;
        }

        public Indicator setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Indicator setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Shows the indicator with the settings made so far. */
        public void build() {
            built = true;
            invalidate();
        }

        private void draw(Canvas canvas, int count) {
            if (count == 0) {
                return;
            }
            int step = radius * 4;
            int rowWidth = step * (count - 1);
            // the canvas scrolls with the pages, so the dots are placed from getScrollX()
            float x;
            switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.LEFT:
                    x = getScrollX() + step;
                    break;
                case Gravity.RIGHT:
                    x = getScrollX() + getWidth() - step - rowWidth;
                    break;
                default:
                    x = getScrollX() + (getWidth() - rowWidth) / 2f;
            }
            float y;
            switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.TOP:
                    y = step;
                    break;
                case Gravity.CENTER_VERTICAL:
                    y = getHeight() / 2f;
                    break;
                default:
                    y = getHeight() - step;
            }
            for (int i = 0; i < count; i++) {
                paint.setColor(i == getCurrentItem() ? focusColor : normalColor);
                canvas.drawCircle(x + i * step, y, radius, paint);
            }
        }
    }
}
