/*
 * Holds the settings of one menu button. MenuRow reads them once, when it builds its buttons.
 */
package com.calvirio.commonlib.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: its background and its size in pixels.
 */
public class SwipeMenuItem {
    private Context mContext;
    private Drawable background;
    /**
     * 0 by default, and MenuRow uses this value as the exact button width, so an unset width gives
     * an invisible button.
     */
    private int width;
    /**
     * 0 or less means the button fills the row's height.
     */
    private int height;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The item is centred in its row, which clips anything taller than the row.
     */
    public void setHeight(int height) {
        this.height = height;
    }
}
