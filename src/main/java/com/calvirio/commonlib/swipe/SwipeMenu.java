/*
 * Collects the buttons for one row. MenuRow reads the list once, when it is constructed, so items
 * added after that never appear. getMenuItems returns the live list, not a copy.
 */
package com.calvirio.commonlib.swipe;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons shown behind one list row when it is swiped to the left, in order from left to
 * right.
 */
public class SwipeMenu {
    private Context mContext;
    private List<SwipeMenuItem> mItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
