/*
 * Receives the network type that ConnectionState.CheckConnectState sends, on the thread that ran
 * the check.
 */
package com.calvirio.commonlib.base;

/**
 * Told about the network after each ConnectionState check; type is a ConnectivityManager.TYPE_*
 * value, or -1 with no network.
 */
public interface INetworkChangeCallback {
    void receiveNetworkType(int type);
}
