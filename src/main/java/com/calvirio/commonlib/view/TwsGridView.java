/*
 * Grid view that measures its height with an AT_MOST spec of Integer.MAX_VALUE >> 2, so it takes
 * the height of all rows; the width spec passes through unchanged.
 */
package com.calvirio.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class TwsGridView extends GridView {

    public TwsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
