package com.calvirio.commonlib.controller;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows one photo scaled to fit the screen. Before the bitmap arrives it already takes the size
 * the photo will have, when the photo's width and height are known.
 */
public class MyImageView extends AppCompatImageView {

    public MyImageView(Context context, int imageWidth, int imageHeight, int screenWidth, int screenHeight) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        if (imageWidth > 0 && imageHeight > 0 && screenWidth > 0 && screenHeight > 0) {
            float scale = Math.min((float) screenWidth / imageWidth, (float) screenHeight / imageHeight);
            setMinimumWidth((int) (imageWidth * scale));
            setMinimumHeight((int) (imageHeight * scale));
        }
    }
}
