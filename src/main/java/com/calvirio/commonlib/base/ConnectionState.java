/*
 * Answers the add-camera screens' questions about the phone's network from the platform's
 * ConnectivityManager and WifiManager, read fresh on every call with nothing cached. One shared
 * instance holds the application context and a listener list, and CheckConnectState reads the
 * network type and hands it to every registered listener on the caller's thread. The Wi-Fi checks
 * build on each other: getSsid needs isWifiConnected, isWpa needs getSsid and then the scan
 * results, and isSupportedWifi needs both.
 */
package com.calvirio.commonlib.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's network as the add-camera screens need it: whether Wi-Fi is connected, its SSID and
 * security, and listeners told after each check.
 */
public class ConnectionState {
    /**
     * Shared instance, replaced when a caller's application context differs from the one it holds.
     */
    private static ConnectionState instance;
    private final Context context;
    private final List<INetworkChangeCallback> listeners = new ArrayList<>();

    private ConnectionState(Context context) {
        // Keeping the application context rather than the caller's context means the singleton
        // does not hold an activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized ConnectionState getInstance(Context context) {
        // The comparison is by identity. The same application context returns the existing
        // instance with its listeners, while a different one starts a fresh instance whose
        // listener list is empty.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ConnectionState(context);
        }
        return instance;
    }

    public void registerIOSessionListener(INetworkChangeCallback listener) {
        synchronized (listeners) {
            // A listener already in the list is not added twice, so it hears each check once.
            if (!listeners.contains(listener)) listeners.add(listener);
        }
    }

    public void unregisterIOSessionListener(INetworkChangeCallback listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Reads the current network and tells every listener its type.
     */
    public void CheckConnectState() {
        int type = getNetworkType();
        List<INetworkChangeCallback> copy;
        synchronized (listeners) {
            // The list is copied under the lock, so a listener may register or unregister from
            // inside receiveNetworkType without changing the list being walked.
            copy = new ArrayList<>(listeners);
        }
        for (INetworkChangeCallback listener : copy) {
            listener.receiveNetworkType(type);
        }
    }

    public int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Gives a ConnectivityManager.TYPE_* value such as TYPE_WIFI, or -1 when there is no
        // service, no active network, or the active network is not connected.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        // Asks for the Wi-Fi network by type rather than for the active network, so the answer
        // does not depend on which network is active.
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    /**
     * The connected Wi-Fi's SSID without the quotes Android puts around it, so it compares equal
     * to the name the user typed; null when not on Wi-Fi or unknown.
     */
    public String getSsid() {
        if (!isWifiConnected()) return null;
        WifiInfo info = getWifiManager().getConnectionInfo();
        if (info == null) return null;
        String ssid = info.getSSID();
        if (ssid == null || ssid.isEmpty() || WifiManager.UNKNOWN_SSID.equals(ssid) || "0x".equals(ssid)) return null;
        // Example: the platform reports "Home" with the quote characters, which becomes Home; an
        // SSID not wrapped in quotes is returned as it is.
        return ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
    }

    /**
     * Whether the connected network uses WPA/WPA2 (RSN). A network missing from the scan results
     * cannot be checked and counts as WPA.
     */
    public boolean isWpa() {
        String ssid = getSsid();
        if (ssid == null) return false;
        String plain = ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
        List<ScanResult> results;
        try {
            // Reading scan results can throw SecurityException without the needed permission, and
            // that case returns true just like a network that is not found.
            results = getWifiManager().getScanResults();
        } catch (SecurityException e) {
            return true;
        }
        if (results != null) {
            for (ScanResult result : results) {
                // The first scan result with the same SSID decides. Its capabilities string, e.g.
                // [WPA2-PSK-CCMP][ESS], counts if it contains WPA or RSN, so an open network or a
                // [WEP][ESS] one gives false.
                if (plain.equals(result.SSID)) {
                    String caps = result.capabilities == null ? "" : result.capabilities;
                    return caps.contains("WPA") || caps.contains("RSN");
                }
            }
        }
        // Also reached when the scan list is null.
        return true;
    }

    /**
     * Connected to a Wi-Fi network the camera can join (WPA/WPA2).
     */
    public boolean isSupportedWifi() {
        return isWifiConnected() && isWpa();
    }

    private WifiManager getWifiManager() {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }
}
