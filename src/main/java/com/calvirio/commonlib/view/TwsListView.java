/*
 * List view that, once it has an adapter, sets its width to the widest item plus horizontal
 * padding, measuring every item on each measure pass; the height spec passes through unchanged.
 */
package com.calvirio.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class TwsListView extends ListView {
    public TwsListView(Context context) {
        super(context);
    }

    public TwsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TwsListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once an adapter is set, the width from the parent is ignored, and the width is forced to
        // the widest child plus padding.
        if (getAdapter() != null) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(meathureWidthByChilds() + getPaddingLeft() + getPaddingRight(),
                    MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * Returns the widest natural width among all adapter items, reusing one view as convertView;
     * measure(0, 0) uses UNSPECIFIED specs. An empty adapter gives 0, and an adapter is required,
     * which onMeasure checks.
     */
    public int meathureWidthByChilds() {
        int maxWidth = 0;
        View view = null;
        for (int i = 0; i < getAdapter().getCount(); i++) {
            view = getAdapter().getView(i, view, TwsListView.this);
            view.measure(0, 0);
            if (view.getMeasuredWidth() > maxWidth) {
                maxWidth = view.getMeasuredWidth();
            }
        }
        return maxWidth;

    }
}
