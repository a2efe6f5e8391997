/*
 * Text view subclass that only forwards its three constructors; the shorter ones pass null
 * attributes and style 0, and it adds no behavior of its own.
 */
package com.calvirio.commonlib.controller.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SaundProgressIndicator extends androidx.appcompat.widget.AppCompatTextView {

    public SaundProgressIndicator(Context context) {
        this(context, null);
    }

    public SaundProgressIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaundProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
