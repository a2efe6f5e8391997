/*
 * Image view that shows its image centered without scaling over a rounded-rectangle background
 * with a 5dp corner radius. The background is filled with the tintColor attribute from the
 * TwsTintImageView styleable, or with colorPrimary when that is absent. Only the constructors that
 * take attributes build this background.
 */
package com.calvirio.commonlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.base.TwsTools;

/**
 * 圆角矩形的 ImageView
 */

public class TwsIcon extends AppCompatImageView {
    private int tintColor = 0;

    public TwsIcon(Context context) {
        super(context);
    }

    public TwsIcon(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttrs(context, attrs, 0);
    }

    public TwsIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        setScaleType(ScaleType.CENTER);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TwsTintImageView, defStyleAttr, 0);
        int cnt = ta.getIndexCount();
        for (int i = 0; i < cnt; ++i) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.TwsTintImageView_tintColor) {
                tintColor = ta.getColor(attr, 0);
            }
        }

        // A color of 0 counts as unset, so an explicitly transparent tintColor also falls back to
        // colorPrimary.
        if (tintColor == 0) {
            tintColor = getResources().getColor(R.color.colorPrimary);
        }

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(TwsTools.dip2px(context, 5.0f));
        gradientDrawable.setStroke(0, 0);
        gradientDrawable.setColor(tintColor);
        setBackgroundDrawable(gradientDrawable);

        // Recycled only after every value is read, as the TypedArray must not be used afterwards.
        ta.recycle();
    }
}
