/*
 * Progress bar that reserves a row above the bar for an indicator drawable and draws a label on it
 * that follows the progress edge. The constructor builds the text paint and reads the styled
 * attributes, and onMeasure adds the indicator's bound height. Each onDraw rewrites the progress
 * drawable's vertical bounds and calls updateProgressBar to size the progress and pattern layers
 * from getScale. It then lets ProgressBar draw and translates the canvas to the progress edge to
 * draw the indicator and its text.
 */
package com.calvirio.commonlib.controller.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.calvirio.commonlib.R;

public class SaundProgressBar extends ProgressBar {
    /**
     * Paint for the indicator label; setTextColor, setTextSize, setTextBold and setTextAlign
     * change it in place, while setPaint replaces it.
     */
    private TextPaint m_textPaint;
    private Drawable m_indicator;
    /**
     * Horizontal pixel shift subtracted from the indicator position in onDraw; when attributes are
     * read, the offset attribute replaces this 5, defaulting to 0.
     */
    private int m_offset = 5;
    private Formatter m_formatter;

    /**
     * Turns a raw progress value into the label; without one, onDraw shows the rounded percentage
     * of max.
     */
    public interface Formatter {
        String getText(int progress);
    }

    /**
     * None of these setters invalidates the view, so their changes appear on the next draw, such
     * as one triggered by setProgress.
     */
    public void setProgressIndicator(Drawable indicator) {
        m_indicator = indicator;
    }

    public void setTextFormatter(Formatter formatter) {
        m_formatter = formatter;
    }

    public void setOffset(int offset) {
        m_offset = offset;
    }

    public void setTextColor(int color) {
        m_textPaint.setColor(color);
    }

    public void setTextSize(float size) {
        // Takes pixels, as Paint.setTextSize does; the textSize attribute is already converted by
        // getDimension.
        m_textPaint.setTextSize(size);
    }

    public void setTextBold(boolean bold) {
        m_textPaint.setFakeBoldText(bold);
    }

    public void setTextAlign(Paint.Align align) {
        m_textPaint.setTextAlign(align);
    }

    public void setPaint(TextPaint paint) {
        m_textPaint = paint;
    }

    public SaundProgressBar(Context context) {
        this(context, null);
    }

    public SaundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        m_textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        m_textPaint.density = getResources().getDisplayMetrics().density;
        m_textPaint.setColor(Color.WHITE);
        m_textPaint.setTextAlign(Paint.Align.CENTER);
        m_textPaint.setTextSize(10f);
        m_textPaint.setFakeBoldText(true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SaundProgressBar, defStyleAttr, 0);
        if (a != null) {
            m_textPaint.setTextSize(a.getDimension(R.styleable.SaundProgressBar_textSize, 10f));
            m_textPaint.setColor(a.getColor(R.styleable.SaundProgressBar_textColor, Color.WHITE));

            // Values 0, 1 and 2 map to left, center and right; any other number keeps the centered
            // default set above.
            int align = a.getInt(R.styleable.SaundProgressBar_textAlign, 1);
            if (align == 0) {
                m_textPaint.setTextAlign(Paint.Align.LEFT);
            } else if (align == 1) {
                m_textPaint.setTextAlign(Paint.Align.CENTER);
            } else if (align == 2) {
                m_textPaint.setTextAlign(Paint.Align.RIGHT);
            }

            // 0 is plain, 1 fake bold, 2 a -0.25 horizontal skew without bold; any other value
            // keeps the bold default.
            int style = a.getInt(R.styleable.SaundProgressBar_textStyle, 1);
            if (style == 0) {
                m_textPaint.setTextSkewX(0f);
                m_textPaint.setFakeBoldText(false);
            } else if (style == 1) {
                m_textPaint.setTextSkewX(0f);
                m_textPaint.setFakeBoldText(true);
            } else if (style == 2) {
                m_textPaint.setTextSkewX(-0.25f);
                m_textPaint.setFakeBoldText(false);
            }

            // Null when the attribute is absent, which removes the extra height in onMeasure and
            // all indicator drawing in onDraw.
            m_indicator = a.getDrawable(R.styleable.SaundProgressBar_progressIndicator);
            m_offset = (int) a.getDimension(R.styleable.SaundProgressBar_offset, 0);

            // Recycled only after every value is read, since a TypedArray can't be used after
            // recycle.
            a.recycle();
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // adjust Measured Height
        if (m_indicator != null) {
            // Adds the indicator's bound height, not its intrinsic height, so an indicator whose
            // bounds were never set adds nothing.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + getIndicatorHeight());
        }
    }

    private int getIndicatorWidth() {
        // copyBounds returns a fresh Rect, so reading the size leaves the drawable's bounds
        // untouched.
        return m_indicator == null ? 0 : m_indicator.copyBounds().width();
    }

    private int getIndicatorHeight() {
        return m_indicator == null ? 0 : m_indicator.copyBounds().height();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int right = 0;
        Drawable progressDrawable = getProgressDrawable();

        if (m_indicator != null) {
            // adjust progress bounds
            if (progressDrawable != null && progressDrawable instanceof LayerDrawable) {
                LayerDrawable ld = (LayerDrawable) progressDrawable;
                for (int layerID = 0; layerID < ld.getNumberOfLayers(); layerID++) {
                    // getBounds returns each layer's own Rect, so these assignments change the
                    // layer in place without setBounds; top becomes the indicator height and
                    // bottom is computed from the height after that change.
                    ld.getDrawable(layerID).getBounds().top = getIndicatorHeight();
                    ld.getDrawable(layerID).getBounds().bottom = ld.getDrawable(layerID).getBounds().height() + getIndicatorHeight();
                }
            } else if (progressDrawable != null) {
                // A single drawable is treated the same way, except that its top uses the
                // indicator's intrinsic height.
                progressDrawable.getBounds().top = m_indicator.getIntrinsicHeight();
                progressDrawable.getBounds().bottom = progressDrawable.getBounds().height() + getIndicatorHeight();
            }
        }

        // draw progress bar
        updateProgressBar();
        // updateProgressBar runs just before the superclass draws, so layer widths match the
        // current progress.
        super.onDraw(canvas);

        if (m_indicator != null) {
            // draw progress indicator
            canvas.save();
            // get highest indicator position X
            if (progressDrawable != null && progressDrawable instanceof LayerDrawable) {
                // Without a layer with id progress, the position is taken from the scale directly.
                Drawable d = ((LayerDrawable) progressDrawable).findDrawableByLayerId(R.id.progress);
                if (d != null) {
                    right = d.getBounds().right;
                } else {
                    Rect b = progressDrawable.getBounds();
                    // Example: bounds 10..310 and progress 50 of max 200 give 10 + (int)(300 ×
                    // 0.25 + 0.5) = 85.
                    right = b.left + (int) (b.width() * getScale(getProgress()) + 0.5f);
                }
            } else if (progressDrawable != null) {
                right = progressDrawable.getBounds().right;
            }
            // draw progress bar indicator
            canvas.translate(right - getIndicatorWidth() / 2 - m_offset + getPaddingLeft(), 0);
            // The translate above centres the indicator on the progress edge: right 100, indicator
            // width 40, offset 5 and left padding 10 move the canvas by 100 - 20 - 5 + 10 = 85.
            m_indicator.draw(canvas);
            // draw progress indicator text
            String text = m_formatter != null ? m_formatter.getText(getProgress()) : Math.round(getScale(getProgress()) * 100) + "%";
            // Default label: progress 37 of max 200 gives scale 0.185 and Math.round(18.5) = 19,
            // so "19%"; the baseline sits at the indicator's horizontal centre, 6 pixels below its
            // vertical middle, positioned by the paint's alignment.
            canvas.drawText(text, getIndicatorWidth() / 2, getIndicatorHeight() / 2 + 6, m_textPaint);
            // Undoes the translate so later drawing isn't shifted.
            canvas.restore();
        }
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Forces onDraw so the indicator and its label follow the new value.
        invalidate();
    }

    private float getScale(int progress) {
        // A max of 0 or less yields 0 instead of dividing by zero.
        float scale = (getMax() > 0) ? (float) progress / (float) getMax() : 0;
        return scale;
    }

    private void updateProgressBar() {
        Drawable progressDrawable = getProgressDrawable();
        if (progressDrawable != null && progressDrawable instanceof LayerDrawable) {
            LayerDrawable ld = (LayerDrawable) progressDrawable;
            float scale = getScale(getProgress());
            // Full track width from the LayerDrawable's own bounds, used for both layers below.
            int width = ld.getBounds().right - ld.getBounds().left;

            Drawable progressFading = ld.findDrawableByLayerId(R.id.progress);
            if (progressFading != null) {
                Rect b = progressFading.getBounds();
                // Example: width 300 at scale 0.25 gives left + (int)(75 + 0.5) = left + 75.
                int right = b.left + (int) (width * scale + 0.5f);
                b.right = right;
                progressFading.setBounds(b);
            }

            Drawable pattern = ld.findDrawableByLayerId(R.id.pattern);
            if (pattern != null) {
                if (progressFading != null) {
                    // A copy, so the inset below leaves the progress layer's bounds unchanged.
                    Rect b = progressFading.copyBounds();

                    // inset the pattern by one pixel on each side of the progress bounds
                    int left = b.left + 1;
                    int right = b.right;
                    // Left moves in by one only if it stays at or before right; right drops by one
                    // only when positive, so bounds 0..75 become 1..74.
                    b.left = left <= right ? left : b.left;
                    b.right = right > 0 ? right - 1 : right;

                    pattern.setBounds(b);
                } else {
                    // Without a progress layer, the pattern is sized from the track width the same
                    // way as the progress layer.
                    Rect b = pattern.getBounds();
                    int right = b.left + (int) (width * scale + 0.5f);
                    b.right = right;
                    pattern.setBounds(b);
                }
            }
        }

    }
}
