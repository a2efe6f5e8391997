/*
 * Called with an empty menu for each new row view.
 */
package com.calvirio.commonlib.swipe;

/**
 * Fills the menu of each row that SwipeMenuListView builds.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
