// Stand-in for the camera P2P SDK's LAN search result (com.tutk.IOTC.st_LanSearchInfo).
package com.tutk.IOTC;

public class st_LanSearchInfo {
    /** The camera's uid, NUL padded to 20 bytes. */
    public byte[] UID = new byte[20];
    /** The camera's address as text, NUL padded to 16 bytes. */
    public byte[] IP = new byte[16];
    public int port;
}
