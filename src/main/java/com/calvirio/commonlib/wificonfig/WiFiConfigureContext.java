/*
 * Keeps one UDP listener shared across instances. startConfig adds this instance to a static set
 * and opens the socket on the first add, and stopConfig removes it and closes the socket on the
 * last removal. Both run under the class lock, so an open and a close never interleave. A daemon
 * thread blocks on the socket, parses each datagram and hands every valid report to each instance
 * through received.
 */
package com.calvirio.commonlib.wificonfig;

import android.content.Context;
import android.text.TextUtils;

import com.tutk.IOTC.L;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Listens on the LAN for a camera that joined the Wi-Fi from the QR code. The camera sends a UDP
 * datagram {"uid":..,"token":..} (UTF-8 JSON) to ANNOUNCE_PORT, broadcast or direct, several
 * times over. All started contexts share one socket on that port, so two screens can listen at
 * the same time and each gets every report.
 */
public class WiFiConfigureContext extends BaseConfig {
    public static final int ANNOUNCE_PORT = 18899;
    private static final String TAG = "wificonfig";

    /**
     * Copy-on-write lets the receiving thread iterate while screens add or remove themselves.
     * Because it is a set, starting one instance twice counts once, and a single stop removes it.
     */
    private static final Set<WiFiConfigureContext> listening = new CopyOnWriteArraySet<>();
    private static DatagramSocket socket;

    @Override
    public void startConfig(Context context) {
        synchronized (WiFiConfigureContext.class) {
            listening.add(this);
            // If an earlier bind failed, socket is still null, so every later start tries to open
            // it again.
            if (socket == null) {
                openSocket();
            }
        }
    }

    /**
     * The socket closes with the last listening context, which also ends the receiving thread.
     */
    @Override
    public void stopConfig() {
        synchronized (WiFiConfigureContext.class) {
            listening.remove(this);
            if (listening.isEmpty() && socket != null) {
                socket.close();
                socket = null;
            }
        }
    }

    private static void openSocket() {
        try {
            final DatagramSocket s = new DatagramSocket(null);
            // Address reuse must be set before binding, which is why the socket is created unbound
            // by passing null.
            s.setReuseAddress(true);
            s.setBroadcast(true);
            s.bind(new InetSocketAddress(ANNOUNCE_PORT));
            socket = s;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    receive(s);
                }
            }, "wifi-config");
            thread.setDaemon(true);
            thread.start();
        } catch (IOException e) {
            L.e(TAG, "cannot listen on " + ANNOUNCE_PORT + ": " + e);
        }
    }

    /**
     * Datagrams that are not JSON or carry no uid are skipped.
     */
    private static void receive(DatagramSocket s) {
        // One buffer is reused for every packet. A datagram longer than 1024 bytes is cut off, its
        // truncated JSON fails to parse, and it is skipped.
        byte[] buf = new byte[1024];
        while (!s.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                s.receive(packet);
            } catch (IOException e) {
                break;
            }
            String uid;
            String token;
            try {
                JSONObject report = new JSONObject(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                // optString returns "" for a missing key, so a report without a token still goes
                // out, with an empty token.
                uid = report.optString("uid");
                token = report.optString("token");
            } catch (JSONException e) {
                continue;
            }
            if (TextUtils.isEmpty(uid)) {
                continue;
            }
            L.i(TAG, "camera report: " + uid);
            for (WiFiConfigureContext context : listening) {
                context.received(uid, token);
            }
        }
    }
}
