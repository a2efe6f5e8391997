/*
 * Pull to refresh is detected in onTouchEvent from the downward distance between where the list
 * was at its top and where the finger is released. Load more is detected in onScrollStateChanged
 * from the last visible row. The refreshing and loadingMore flags block each other, so only one
 * request is outstanding, and each stays set until the owner calls the matching finish method. The
 * spinner footer is always in the list but visible only while loading more.
 */
package com.calvirio.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A list that asks for a refresh when pulled down from its top and for the next page when scrolled
 * to its end. The owner calls finishRefresh / finishLoadMore when the data has arrived, and
 * sethasMoreData(false) once the last page is in.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void refresh();
    }

    public interface OnLoadMoreListener {
        void loadMore();
    }

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private final View footer;
    private boolean hasMoreData = true;
    private boolean loadingMore;
    private boolean refreshing;
    /**
     * -1 means no pull is being tracked; otherwise it is the y where tracking began.
     */
    private float downY = -1;
    /**
     * How far the finger must travel downward, in pixels (60 dp).
     */
    private final float pullDistance;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 60 * getResources().getDisplayMetrics().density;
        LinearLayout footerLayout = new LinearLayout(context);
        footerLayout.setGravity(Gravity.CENTER);
        footerLayout.addView(new ProgressBar(context));
        footer = footerLayout;
        footer.setVisibility(GONE);
        // Added as a non-selectable footer, so getCount includes it.
        addFooterView(footer, null, false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void sethasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public void finishLoadMore() {
        loadingMore = false;
        footer.setVisibility(GONE);
    }

    public void finishRefresh() {
        // Only clears the flag; the list draws no refresh header.
        refreshing = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page is asked for once the list rests with its last row on screen.
        if (scrollState == SCROLL_STATE_IDLE && hasMoreData && !loadingMore && !refreshing
                && onLoadMoreListener != null && getCount() > getFooterViewsCount()
                && getLastVisiblePosition() >= getCount() - 1 - getFooterViewsCount()) {
            // For example, 20 rows plus the footer give getCount 21, so this fires once the last
            // visible position reaches 19. An empty list never fires because getCount then equals
            // the footer count.
            loadingMore = true;
            footer.setVisibility(VISIBLE);
            onLoadMoreListener.loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A gesture that starts away from the top is not tracked until the list reaches
                // the top.
                downY = atTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0 && atTop()) {
                    // Tracking starts where the list reached the top, so only the distance pulled
                    // after that counts.
                    downY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // At density 2, for example, the release must be more than 120 px below the
                // starting point.
                if (downY >= 0 && ev.getY() - downY > pullDistance && !refreshing && !loadingMore
                        && onRefreshListener != null) {
                    refreshing = true;
                    onRefreshListener.refresh();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        // The base list still handles every event, so scrolling and clicks work as usual; the pull
        // is only observed.
        return super.onTouchEvent(ev);
    }

    private boolean atTop() {
        // An empty list counts as at the top; otherwise the first row must be showing with its top
        // not above the padding.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }
}
