/*
 * Image view that tints its drawable with one color normally and another while pressed, taken from
 * the tintColor and tintPressColor attributes or passed per call. tintImage wraps the drawable in
 * a StateListDrawable, mutates a copy and applies a ColorStateList, or sets the drawable untinted
 * when no tint color is given. The constructors that take attributes tint the drawable set from
 * the layout; the Context-only one does not.
 */
package com.calvirio.commonlib.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.DrawableCompat;

import com.calvirio.commonlib.R;

public class TwsTintImageView extends AppCompatImageView {

    /**
     * Color values with 0 meaning unset; the press color falls back to the normal one.
     */
    private int tintColor = 0;
    private int tintPressColor = 0;

    public TwsTintImageView(Context context) {
        super(context);
    }

    public TwsTintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0);

        // Passing null makes tintImage tint the drawable the superclass set from the layout.
        tintImage(null, tintColor, tintPressColor);
    }

    public TwsTintImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);

        tintImage(null, tintColor, tintPressColor);
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TwsTintImageView, defStyleAttr, 0);
        int cnt = ta.getIndexCount();
        for (int i = 0; i < cnt; ++i) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.TwsTintImageView_tintColor) {
                tintColor = ta.getColor(attr, 0);
            } else if (attr == R.styleable.TwsTintImageView_tintPressColor) {
                tintPressColor = ta.getColor(attr, 0);
            }
        }
        ta.recycle();
    }


    private void tintImage(Drawable drawable, int tintColor, int tintPressColor) {
        if (drawable == null) {
            drawable = getDrawable();
        }

        if (tintColor != 0) {

            // With no press color, pressing shows the normal tint.
            if (tintPressColor == 0) {
                tintPressColor = tintColor;
            }

            // Pressed comes first because a ColorStateList uses the first matching state set, and
            // the empty set matches every state.
            int[] mycolor = {tintPressColor, tintColor};
            int[][] states = new int[2][];
            states[0] = new int[]{android.R.attr.state_pressed};
            states[1] = new int[]{};
            ColorStateList colorFilterChange = new ColorStateList(states, mycolor);

            StateListDrawable sd = new StateListDrawable();
            sd.addState(states[0], drawable);
            sd.addState(states[1], drawable);

            // The tint goes on a mutated new drawable from the constant state when there is one,
            // so tinting does not change other drawables sharing that state.
            Drawable.ConstantState drawableState = sd.getConstantState();
            Drawable drawableCompat = ((null == drawableState) ? DrawableCompat.wrap(sd) : DrawableCompat.wrap(drawableState.newDrawable())).mutate();

            DrawableCompat.setTintList(drawableCompat, colorFilterChange);

            setImageDrawable(drawableCompat);
        } else {
            setImageDrawable(drawable);
        }
    }


    public void setTintImageDrawable(Drawable drawable) {
        tintImage(drawable, tintColor, tintPressColor);
    }

    /**
     * Here the colors are resource ids, resolved to values; an id of 0 means no tint, so
     * tintColorId 0 shows the drawable untinted.
     */
    public void setTintImageDrawable(Drawable drawable, int tintColorId, int tintPressColorId) {
        tintImage(drawable, (tintColorId == 0) ? 0 : getResources().getColor(tintColorId), (tintPressColorId == 0) ? 0 : getResources().getColor(tintPressColorId));
    }

    public void setTintImageResource(@DrawableRes int resId) {
        setTintImageDrawable(getResources().getDrawable(resId));
    }

    public void setTintImageResource(@DrawableRes int resId, int tintColor, int tintPressColor) {
        setTintImageDrawable(getResources().getDrawable(resId), tintColor, tintPressColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
