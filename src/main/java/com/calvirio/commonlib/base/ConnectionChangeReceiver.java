/*
 * Keeps no state of its own; every broadcast it gets, whatever its extras, starts a fresh check
 * through the shared instance for the receiving context.
 */
package com.calvirio.commonlib.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for android.net.conn.CONNECTIVITY_CHANGE; has ConnectionState check the network and
 * tell its listeners.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectionState.getInstance(context).CheckConnectState();
    }
}
