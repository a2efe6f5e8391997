/*
 * Turns horizontal drags on list rows into a sliding reveal of buttons. Vertical drags, taps and
 * long presses stay with the ListView. setAdapter wraps the caller's adapter so that every row
 * becomes a MenuRow: the caller's view plus buttons from the SwipeMenuCreator. startTouch finds
 * the row under the finger and closes any other open row. Once a move passes the slop and is more
 * horizontal than vertical, startSwipe takes the gesture from the list. Later moves set the row's
 * offset, and the release snaps it open or shut. mOpenRow is shared by the touch code, the adapter
 * and the button listeners.
 */
package com.calvirio.commonlib.swipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * A ListView whose rows slide to the left under a horizontal drag and show the buttons of a
 * SwipeMenu behind them. A row opens when dragged past half of its menu, and one row at a time
 * stays open. Tapping a button closes the row and reports its position and the button index.
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private int mTouchSlop;
    private float mDownX, mDownY;
    /**
     * The touched row's offset at the down event. A drag on an already open row continues from
     * there, not from 0.
     */
    private int mDownOffset;
    private boolean mSwiping;
    /**
     * Null when the finger went down outside any MenuRow, for example on a header, a footer or
     * empty space. A null row can never start a swipe.
     */
    private MenuRow mTouchRow;
    private MenuRow mOpenRow;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context) {
        super(context);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mMenuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Callers reach their own adapter through getWrappedAdapter.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Recording the down here catches touches that a clickable child consumes, which would
        // never reach onTouchEvent.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mSwiping && isHorizontalDrag(ev)) {
            // Returning true steals the rest of the gesture from the child, and later moves arrive
            // in onTouchEvent.
            startSwipe(ev);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This may repeat the call made in onInterceptTouchEvent. It gives the same
                // coordinates and row, and the other open row is already closed.
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping && isHorizontalDrag(ev)) {
                    startSwipe(ev);
                }
                if (mSwiping) {
                    // A drag to the left raises the offset. Example: an open row with a 240 px
                    // menu has mDownOffset 240; dragging 50 px right gives 240 + (-50) = 190.
                    // setOffset clamps the result to [0, menu width].
                    mTouchRow.setOffset(mDownOffset + (int) (mDownX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // Integer half of the menu width. With 240 px, an offset of 121 snaps open to
                    // 240, and an offset of 120 snaps shut to 0.
                    if (mTouchRow.getOffset() > mTouchRow.getMenuWidth() / 2) {
                        mTouchRow.setOffset(mTouchRow.getMenuWidth());
                        mOpenRow = mTouchRow;
                    } else {
                        mTouchRow.setOffset(0);
                        if (mOpenRow == mTouchRow) mOpenRow = null;
                    }
                    // Consuming the release keeps the ListView from treating the swipe as a click
                    // on the row.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        // This is INVALID_POSITION (-1) off the rows, and getChildAt then returns null for the
        // negative index.
        int position = pointToPosition((int) mDownX, (int) mDownY);
        View child = getChildAt(position - getFirstVisiblePosition());
        mTouchRow = child instanceof MenuRow ? (MenuRow) child : null;
        // A touch anywhere else closes the row that is open.
        if (mOpenRow != null && mOpenRow != mTouchRow) {
            mOpenRow.setOffset(0);
            mOpenRow = null;
        }
        mDownOffset = mTouchRow == null ? 0 : mTouchRow.getOffset();
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        // A row whose menu measured 0 wide, for example an empty menu, never swipes. Example: slop
        // 8, dx 20, dy 15 counts as horizontal; dx 20, dy 25 does not.
        return mTouchRow != null && mTouchRow.getMenuWidth() > 0
                && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
    }

    private void startSwipe(MotionEvent ev) {
        mSwiping = true;
        // The list stops its own scroll, press and long-press handling for this gesture.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * Puts each row of the wrapped adapter into a MenuRow, reusing the row's content view.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast holds because every view this adapter hands out is a MenuRow, and the
            // ListView recycles only those views.
            MenuRow row = (MenuRow) convertView;
            // The old content view is passed as the wrapped adapter's convertView. The types match
            // because getItemViewType is passed through, so the ListView recycles within a type.
            View content = mAdapter.getView(position, row == null ? null : row.mContentView, parent);
            if (row == null) {
                SwipeMenu menu = new SwipeMenu(getContext());
                // The creator runs only for a new row, never on rebinding. A recycled row keeps
                // its buttons whatever position it now shows.
                if (mMenuCreator != null) mMenuCreator.create(menu);
                row = new MenuRow(getContext(), menu);
            }
            row.setContentView(content);
            row.mPosition = position;
            // The row now shows another position, so it is reset to closed and loses any open
            // mark.
            if (mOpenRow == row) mOpenRow = null;
            row.setOffset(0);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }

    /**
     * A row: the content view over its full width, and the menu buttons laid out just past its
     * right edge. The offset slides both to the left by up to the menu's width.
     */
    private class MenuRow extends ViewGroup {
        /**
         * Passed to the click listener, so the callback sees the menu this row was built with.
         */
        private final SwipeMenu mMenu;
        private final LinearLayout mMenuView;
        private View mContentView;
        /**
         * Updated on every bind, so a button click reports the position currently shown, not the
         * one the row was built for.
         */
        private int mPosition;
        private int mOffset;

        MenuRow(Context context, SwipeMenu menu) {
            super(context);
            mMenu = menu;
            mMenuView = new LinearLayout(context);
            List<SwipeMenuItem> items = menu.getMenuItems();
            // The listener captures `index`, a per-iteration copy, so each button reports its own
            // place in the menu.
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                SwipeMenuItem item = items.get(i);
                View itemView = new View(context);
                itemView.setBackground(item.getBackground());
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a button closes its row before reporting it.
                        setOffset(0);
                        if (mOpenRow == MenuRow.this) mOpenRow = null;
                        if (mOnMenuItemClickListener != null)
                            mOnMenuItemClickListener.onMenuItemClick(mPosition, mMenu, index);
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(item.getWidth(),
                        item.getHeight() > 0 ? item.getHeight() : LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER_VERTICAL;
                mMenuView.addView(itemView, lp);
            }
            addView(mMenuView);
        }

        void setContentView(View content) {
            // Rebinding the same view skips the remove and add, which would otherwise trigger a
            // relayout.
            if (content == mContentView) return;
            if (mContentView != null) removeView(mContentView);
            mContentView = content;
            // The content is kept at index 0, with the menu after it. The two never overlap,
            // because the menu is placed past the content's right edge.
            addView(content, 0);
        }

        int getOffset() {
            return mOffset;
        }

        int getMenuWidth() {
            // Stays 0 until the first measure pass. Before that, setOffset clamps every offset to
            // 0.
            return mMenuView.getMeasuredWidth();
        }

        void setOffset(int offset) {
            // Example with a 240 px menu: 300 becomes 240, and -10 becomes 0.
            mOffset = Math.max(0, Math.min(offset, getMenuWidth()));
            // Children are placed directly at the current size, with no new measure or layout
            // pass, so each drag step only moves views.
            placeChildren(getWidth(), getHeight());
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The content view must already be set, which getView always does before the row is
            // returned.
            LayoutParams lp = mContentView.getLayoutParams();
            mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
            int height = mContentView.getMeasuredHeight();
            // Width UNSPECIFIED lets the menu take the full sum of its buttons. The height is
            // forced to the content's height, so MATCH_PARENT buttons fill the row.
            mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            placeChildren(r - l, b - t);
        }

        private void placeChildren(int width, int height) {
            // Example: width 1080 and offset 240 place the content at -240..840 and the menu at
            // 840..1080, right on the screen's edge.
            mContentView.layout(-mOffset, 0, width - mOffset, height);
            mMenuView.layout(width - mOffset, 0, width - mOffset + mMenuView.getMeasuredWidth(), height);
        }
    }
}
