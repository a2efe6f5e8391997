/*
 * A TextView on the AppCompat base whose shorter constructors chain down to the three-argument
 * form, which passes attributes and default style to the parent and keeps the context.
 */
package com.calvirio.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CardTipsTitleTextView extends androidx.appcompat.widget.AppCompatTextView{

    private Context mContext;

    public CardTipsTitleTextView(Context context) {
        this(context, null);
    }

    public CardTipsTitleTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0 );
    }

    public CardTipsTitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }
}
