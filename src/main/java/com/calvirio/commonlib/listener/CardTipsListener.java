/*
 * Callbacks from a tip card; only the button click must be implemented.
 */
package com.calvirio.commonlib.listener;

/**
 * Actions of a tip card: its button, and the delete icon shown when the card can be deleted.
 */
public interface CardTipsListener {

    void onButtonClick();

    default void onDelete() {
    }
}
