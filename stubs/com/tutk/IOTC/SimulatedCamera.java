// Stand-in for the camera itself: a simulated device that Camera sessions reach by uid, with its settings, SD records and LAN announcement.
package com.tutk.IOTC;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A camera on the simulated network, made by a test or the start with add(uid, password). It
 * answers the IO-control requests the app sends (reply type = request type + 1) and keeps what a
 * set request set. After scanQr it joins the Wi-Fi named in the QR text and announces itself on
 * the LAN: a UDP datagram {"uid":..,"token":..} (UTF-8 JSON) to port ANNOUNCE_PORT on this
 * machine's loopback address (the simulated network), ten times over five seconds.
 */
public class SimulatedCamera {
    public static final int ANNOUNCE_PORT = 18899;
    /** How long a session waits for a camera that is not reachable before it reports timeout. */
    public static volatile long connectTimeoutMs = 3000;

    private static final Map<String, SimulatedCamera> devices = new ConcurrentHashMap<>();
    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "simulated-camera");
        t.setDaemon(true);
        return t;
    });

    private final String uid;
    private volatile String password;
    private volatile boolean online = true;
    private volatile boolean announces = true;
    private final Set<Camera> sessions = ConcurrentHashMap.newKeySet();
    private final Map<String, ScheduledFuture<?>> streams = new ConcurrentHashMap<>();

    private String model = "TH661";
    private String vendor = "TV";
    private int version = 0x01030C1D;
    private String swver = "1.3.12.29";
    private boolean lamp;
    private int volume = 80;
    private byte videoMode;
    private AVIOCTRLDEFs.SMsgAVIoctrlAlarmInCfg alarm = new AVIOCTRLDEFs.SMsgAVIoctrlAlarmInCfg();
    private AVIOCTRLDEFs.SMsgAVIoctrlSetMotiondetectInfoReq motion = new AVIOCTRLDEFs.SMsgAVIoctrlSetMotiondetectInfoReq();
    private AVIOCTRLDEFs.SMsgAVIoctrlSetRecordExReq record = new AVIOCTRLDEFs.SMsgAVIoctrlSetRecordExReq();
    private AVIOCTRLDEFs.SMsgAVIoctrlCommomRecCfg recordLength = new AVIOCTRLDEFs.SMsgAVIoctrlCommomRecCfg();
    private String timeZone = "";
    private int daylightSaving;
    private int gmtDiff;
    private String wifiSsid = "";
    private String wifiPassword = "";
    private int sdTotalMb = 30528;
    private int sdFreeMb = 28416;
    private final List<long[]> sdRecords = new ArrayList<>();
    private final Map<Integer, long[]> playbacks = new HashMap<>();
    private int nextPlaybackChannel = 1;
    private byte[] privacyKey;
    private int nonce;
    private String lastSound = "";
    private byte[] frameImage = pngImage(64, 36, 0x3060a0);

    private SimulatedCamera(String uid, String password) {
        this.uid = uid;
        this.password = password;
        alarm.PolicyInfo.LampInfo.LampOnTimes = 60;
        alarm.PolicyInfo.AudioInfo.AudioLinkEn = 1;
        alarm.PolicyInfo.AudioInfo.PlayTims = 12;
        alarm.PolicyInfo.AudioInfo.audioBts = AVIOCTRLDEFs.SMsgAVIoctrlAlarmAudioCfg.audios[0].getBytes(StandardCharsets.UTF_8);
        motion.enable = 1;
        motion.alarmPush = 1;
        motion.zone = new AVIOCTRLDEFs.SMotionZone[]{new AVIOCTRLDEFs.SMotionZone(0, 0, 704, 576)};
        motion.period = new AVIOCTRLDEFs.TimePeriod[0];
        record.recordType = 1;
        record.recycleRecEnable = 1;
        record.audioOn = 1;
        record.period = new AVIOCTRLDEFs.TimePeriod[0];
        recordLength.RecMinsCnt = 4;
        recordLength.RecMinsOption = new int[]{1, 2, 3, 5, 0, 0, 0, 0};
    }

    /** Puts a camera on the simulated network (replacing one with the same uid). */
    public static SimulatedCamera add(String uid, String password) {
        SimulatedCamera camera = new SimulatedCamera(uid, password);
        SimulatedCamera old = devices.put(key(uid), camera);
        if (old != null) {
            old.setOnline(false);
        }
        return camera;
    }

    public static SimulatedCamera find(String uid) {
        return uid == null ? null : devices.get(key(uid));
    }

    public static void remove(String uid) {
        SimulatedCamera old = uid == null ? null : devices.remove(key(uid));
        if (old != null) {
            old.setOnline(false);
        }
    }

    public static void removeAll() {
        for (SimulatedCamera camera : new ArrayList<>(devices.values())) {
            remove(camera.uid);
        }
    }

    static Collection<SimulatedCamera> onLan() {
        List<SimulatedCamera> found = new ArrayList<>();
        for (SimulatedCamera camera : devices.values()) {
            if (camera.online) {
                found.add(camera);
            }
        }
        return found;
    }

    private static String key(String uid) {
        return uid.trim().toUpperCase(Locale.ROOT);
    }

    public String getUid() {
        return uid;
    }

    public boolean isOnline() {
        return online;
    }

    /** Offline cameras drop their sessions, cannot be reached and do not answer LAN searches. */
    public void setOnline(boolean online) {
        this.online = online;
        if (!online) {
            for (Camera session : new ArrayList<>(sessions)) {
                sessions.remove(session);
                session.deviceGone();
            }
        }
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** A camera that does not announce still joins the Wi-Fi of a QR text it scans. */
    public void setAnnounces(boolean announces) {
        this.announces = announces;
    }

    public synchronized void setModel(String model, String vendor, int version, String swver) {
        this.model = model;
        this.vendor = vendor;
        this.version = version;
        this.swver = swver;
    }

    /** A floodlight camera (it reports so in its device info). */
    public synchronized void setLamp(boolean lamp) {
        this.lamp = lamp;
    }

    public synchronized void setTimeZone(String zone, int gmtDiffHours, boolean daylightSaving) {
        this.timeZone = zone;
        this.gmtDiff = gmtDiffHours;
        this.daylightSaving = daylightSaving ? 1 : 0;
    }

    /** The SD card's size and free space in MB; a total of 0 is a camera without a card. */
    public synchronized void setSdCard(int totalMb, int freeMb) {
        this.sdTotalMb = totalMb;
        this.sdFreeMb = freeMb;
    }

    /** Adds a recording on the SD card; type is the event type the app searches by (1 = motion). */
    public synchronized void addSdRecord(long startMillis, long endMillis, int type) {
        sdRecords.add(new long[]{startMillis, endMillis, type});
    }

    /** The picture (PNG or JPEG bytes) the camera's video shows. */
    public synchronized void setFrameImage(byte[] image) {
        this.frameImage = image;
    }

    public synchronized String getWifiSsid() {
        return wifiSsid;
    }

    public synchronized String getWifiPassword() {
        return wifiPassword;
    }

    /** The privacy key set by the app (hex), or null. */
    public synchronized String getPrivacyKeyHex() {
        return privacyKey == null ? null : Camera.bytes2Hex(privacyKey);
    }

    public synchronized int getNonce() {
        return nonce;
    }

    public synchronized String getLastSound() {
        return lastSound;
    }

    /**
     * The camera reads a QR text the app shows ({"p": Wi-Fi password, "s": ssid, "t": token}),
     * joins that Wi-Fi and announces (uid, token). Text it cannot read is ignored.
     */
    public void scanQr(String text) {
        String token;
        try {
            JSONObject qr = new JSONObject(text);
            synchronized (this) {
                wifiSsid = qr.optString("s");
                wifiPassword = qr.optString("p");
            }
            token = qr.optString("t");
        } catch (Exception e) {
            L.i("SimulatedCamera", uid + " cannot read QR text");
            return;
        }
        if (announces) {
            announce(token);
        }
    }

    /** Sends the LAN announcement (uid, token) ten times, every 500 ms. */
    public void announce(String token) {
        byte[] message;
        try {
            message = new JSONObject().put("uid", uid).put("token", token).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            return;
        }
        for (int i = 0; i < 10; i++) {
            timer.schedule(() -> sendDatagram(message), i * 500L, TimeUnit.MILLISECONDS);
        }
    }

    private static void sendDatagram(byte[] message) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(message, message.length, InetAddress.getLoopbackAddress(), ANNOUNCE_PORT));
        } catch (Exception e) {
            L.e("SimulatedCamera", "announce failed: " + e);
        }
    }

    // ---- sessions ----

    void attach(Camera session) {
        sessions.add(session);
    }

    void detach(Camera session) {
        sessions.remove(session);
        for (String k : new ArrayList<>(streams.keySet())) {
            if (k.startsWith(System.identityHashCode(session) + ":")) {
                ScheduledFuture<?> f = streams.remove(k);
                if (f != null) {
                    f.cancel(false);
                }
            }
        }
    }

    boolean checkLogin(String account, String pwd) {
        return "admin".equals(account) && pwd != null && pwd.equals(password);
    }

    // ---- IO control ----

    private static ByteBuffer out(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static ByteBuffer in(byte[] data, int size) {
        return AVIOCTRLDEFs.reader(data, 0, size);
    }

    private static byte[] result(int result) {
        return out(8).putInt(result).array();
    }

    synchronized void handleIOCtrl(Camera c, int ch, int type, byte[] data) {
        switch (type) {
            case 8261:
                reply(c, ch, 8262, out(8).putInt(0).putInt(volume).array());
                break;
            case 8263:
                volume = Math.max(0, Math.min(100, in(data, 4).getInt()));
                reply(c, ch, 8264, out(8).putInt(0).putInt(volume).array());
                break;
            case 882:
                reply(c, ch, 883, out(8).putInt(in(data, 4).getInt()).put(videoMode).array());
                break;
            case 880:
                videoMode = (byte) (in(data, 5).get(4) & 0x03);
                reply(c, ch, 881, out(8).putInt(in(data, 4).getInt()).put((byte) 0).array());
                break;
            case 8237:
                alarm.result = 0;
                reply(c, ch, 8238, alarm.parseContent());
                break;
            case 8239:
                alarm = new AVIOCTRLDEFs.SMsgAVIoctrlAlarmInCfg(data);
                alarm.result = 0;
                reply(c, ch, 8240, result(0));
                break;
            case 8247:
                lastSound = AVIOCTRLDEFs.text(data);
                break;
            case 24646:
                reply(c, ch, 24647, motion.parseContent());
                break;
            case 24644:
                motion = new AVIOCTRLDEFs.SMsgAVIoctrlSetMotiondetectInfoReq(data);
                reply(c, ch, 24645, result(0));
                break;
            case 24642:
                reply(c, ch, 24643, record.parseContent());
                break;
            case 24640:
                record = new AVIOCTRLDEFs.SMsgAVIoctrlSetRecordExReq(data);
                reply(c, ch, 24641, result(0));
                break;
            case 8279:
                reply(c, ch, 8280, recordLength.parseContent());
                break;
            case 8277: {
                AVIOCTRLDEFs.SMsgAVIoctrlCommomRecCfg asked = new AVIOCTRLDEFs.SMsgAVIoctrlCommomRecCfg(data);
                boolean ok = asked.RecMins >= 0 && asked.RecMins < recordLength.RecMinsCnt;
                if (ok) {
                    recordLength.RecMins = asked.RecMins;
                }
                reply(c, ch, 8278, result(ok ? 0 : -1));
                break;
            }
            case 816:
                reply(c, ch, 817, out(52).put(AVIOCTRLDEFs.fixed(model, 16)).put(AVIOCTRLDEFs.fixed(vendor, 16))
                        .putInt(version).putInt(1).putInt(sdTotalMb).putInt(sdFreeMb).put((byte) (lamp ? 1 : 0)).array());
                break;
            case 896:
                if (sdTotalMb > 0) {
                    sdFreeMb = sdTotalMb;
                    sdRecords.clear();
                }
                reply(c, ch, 897, out(8).putInt(in(data, 4).getInt()).put((byte) (sdTotalMb > 0 ? 0 : 1)).array());
                break;
            case 24598:
                upgrade(c, ch, data);
                break;
            case 24632:
                reply(c, ch, 24633, out(128).put(AVIOCTRLDEFs.fixed(model, 32)).put(AVIOCTRLDEFs.fixed(swver, 32))
                        .put(AVIOCTRLDEFs.fixed("4.9.84", 32)).put(AVIOCTRLDEFs.fixed("1.0", 32)).array());
                break;
            case 8309: {
                byte[] asked = Arrays.copyOf(data, 16);
                int check = privacyKey == null ? 0 : Arrays.equals(asked, privacyKey) ? 0x04 : 0x04 | 0x08;
                reply(c, ch, 8310, result(check));
                break;
            }
            case 8307: {
                ByteBuffer b = in(data, 36);
                byte[] key = AVIOCTRLDEFs.read(b, 16);
                b.position(32);
                int asked = b.getInt();
                int check;
                if (privacyKey != null && asked < nonce) {
                    check = 0x04 | 0x10;
                } else {
                    privacyKey = key;
                    nonce = asked;
                    check = 0x04;
                }
                reply(c, ch, 8308, result(check));
                break;
            }
            case 8205:
                privacyKey = null;
                nonce = 0;
                break;
            case 834: {
                ByteBuffer b = in(data, 64);
                wifiSsid = AVIOCTRLDEFs.text(AVIOCTRLDEFs.read(b, 32));
                wifiPassword = AVIOCTRLDEFs.text(AVIOCTRLDEFs.read(b, 32));
                reply(c, ch, 835, result(0));
                break;
            }
            case 836:
                reply(c, ch, 837, out(68).put(AVIOCTRLDEFs.fixed(wifiSsid, 32)).put(AVIOCTRLDEFs.fixed(wifiPassword, 32))
                        .put((byte) 1).put((byte) 4).put((byte) (wifiSsid.isEmpty() ? 0 : 80)).put((byte) (wifiSsid.isEmpty() ? 0 : 1)).array());
                break;
            case 8232:
                reply(c, ch, 8233, out(68).put(AVIOCTRLDEFs.fixed(timeZone, 64)).putInt(daylightSaving).array());
                break;
            case 8234: {
                ByteBuffer b = in(data, 68);
                timeZone = AVIOCTRLDEFs.text(AVIOCTRLDEFs.read(b, 64));
                daylightSaving = b.getInt();
                reply(c, ch, 8235, result(0));
                break;
            }
            case 8228:
                reply(c, ch, 8229, new AVIOCTRLDEFs.STimeDay(System.currentTimeMillis()).toByteArray());
                reply(c, ch, 929, timeZoneReply());
                break;
            case 928:
                reply(c, ch, 929, timeZoneReply());
                break;
            case 8195:
                reply(c, ch, 8196, result(0));
                break;
            case 24608:
                searchRecords(c, ch, data);
                break;
            case 794:
                playControl(c, ch, data);
                break;
            default:
                L.i("SimulatedCamera", uid + " has no answer to IO control " + type);
                break;
        }
    }

    private void reply(Camera c, int ch, int type, byte[] data) {
        c.deliverIOCtrl(ch, type, data, 0);
    }

    private byte[] timeZoneReply() {
        return out(268).putInt(268).putInt(1).putInt(gmtDiff).put(AVIOCTRLDEFs.fixed(timeZone, 256)).array();
    }

    /** Starts at once, reports progress every 100 ms and runs the new version when done. */
    private void upgrade(Camera c, int ch, byte[] data) {
        ByteBuffer b = in(data, 324);
        b.position(36);
        String url = AVIOCTRLDEFs.text(AVIOCTRLDEFs.read(b, 256));
        String newVersion = AVIOCTRLDEFs.text(AVIOCTRLDEFs.read(b, 32));
        if (url.isEmpty() || newVersion.isEmpty()) {
            reply(c, ch, 24599, result(1));
            return;
        }
        reply(c, ch, 24599, result(0));
        int[] steps = {10, 30, 50, 70, 90, 100};
        for (int i = 0; i < steps.length; i++) {
            c.deliverIOCtrl(ch, 24600, out(4).put((byte) steps[i]).array(), 100L * (i + 1));
        }
        swver = newVersion;
    }

    private void searchRecords(Camera c, int ch, byte[] data) {
        long start = new AVIOCTRLDEFs.STimeDay(data, 4).getTimeInMillis();
        long end = new AVIOCTRLDEFs.STimeDay(data, 12).getTimeInMillis();
        int type = AVIOCTRLDEFs.fixed(data, 24)[20];
        List<long[]> found = new ArrayList<>();
        for (long[] r : sdRecords) {
            if (r[0] >= start && r[0] <= end + 999 && (type == 0 || r[2] == type)) {
                found.add(r);
            }
        }
        int pages = Math.max(1, (found.size() + 35) / 36);
        for (int page = 0; page < pages; page++) {
            List<long[]> part = found.subList(page * 36, Math.min(found.size(), page * 36 + 36));
            ByteBuffer b = out(12 + part.size() * 20).putInt(ch).putInt(found.size())
                    .put((byte) page).put((byte) (page == pages - 1 ? 1 : 0)).put((byte) part.size()).put((byte) 0);
            for (long[] r : part) {
                b.put(new AVIOCTRLDEFs.STimeDay(r[0]).toByteArray()).put(new AVIOCTRLDEFs.STimeDay(r[1]).toByteArray())
                        .put((byte) r[2]).put((byte) 0).putShort((short) 0);
            }
            reply(c, ch, 24610, b.array());
        }
    }

    private void playControl(Camera c, int ch, byte[] data) {
        ByteBuffer b = in(data, 24);
        int channel = b.getInt();
        int command = b.getInt();
        b.getInt();
        long time = new AVIOCTRLDEFs.STimeDay(data, 12).getTimeInMillis();
        int result = 0;
        if (command == 16) {
            result = -1;
            for (long[] r : sdRecords) {
                if (r[0] / 1000 == time / 1000) {
                    result = nextPlaybackChannel++;
                    playbacks.put(result, r);
                    break;
                }
            }
        } else if (command == 1) {
            playbacks.remove(channel);
            c.stop(channel);
        }
        reply(c, ch, 795, out(12).putInt(command).putInt(result).array());
    }

    // ---- video ----

    synchronized void startStream(Camera c, int channel) {
        String k = System.identityHashCode(c) + ":" + channel;
        if (streams.containsKey(k)) {
            return;
        }
        long[] played = channel == 0 ? null : playbacks.get(channel);
        if (channel != 0 && played == null) {
            return;
        }
        final byte[] image = frameImage;
        final byte[] key = privacyKey;
        final long[] frame = {0};
        final long frames = played == null ? Long.MAX_VALUE : Math.max(1, Math.min(60, (played[1] - played[0]) / 1000));
        streams.put(k, timer.scheduleAtFixedRate(() -> {
            long time = played == null ? System.currentTimeMillis() : played[0] + frame[0] * 1000;
            c.deliverFrame(channel, framePacket(image, time, key));
            if (++frame[0] >= frames) {
                ScheduledFuture<?> f = streams.remove(k);
                c.deliverIOCtrl(0, 795, out(12).putInt(7).putInt(channel).array(), 0);
                if (f != null) {
                    f.cancel(false);
                }
            }
        }, 0, played == null ? 200 : 100, TimeUnit.MILLISECONDS));
    }

    void stopStream(Camera c, int channel) {
        ScheduledFuture<?> f = streams.remove(System.identityHashCode(c) + ":" + channel);
        if (f != null) {
            f.cancel(false);
        }
    }

    /**
     * One frame as the camera sends it and stores it in the cloud (snapshots, clip segments =
     * frame packets one after another): int total size, int header size (32), long time (ms), 13
     * reserved, byte encrypted at offset 29, 2 reserved, then the payload. With a key the payload is
     * the picture under AES-128/CTR, followed by the 16-byte counter block and the key's 4-byte
     * check; without one it is the picture.
     */
    public static byte[] framePacket(byte[] image, long timeMillis, byte[] key) {
        byte[] payload = image;
        if (key != null) {
            try {
                byte[] iv = new byte[16];
                new SecureRandom().nextBytes(iv);
                Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
                byte[] check = AVIOCTRLDEFs.SMsgAVIoctrlFrameCheckPrivacyKey.hmacSha1ByBytes(key);
                payload = ByteBuffer.allocate(image.length + 20).put(cipher.doFinal(image)).put(iv).put(check, 0, 4).array();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        ByteBuffer b = out(32 + payload.length).putInt(32 + payload.length).putInt(32).putLong(timeMillis);
        b.position(29);
        b.put((byte) (key == null ? 0 : 1));
        b.position(32);
        return b.put(payload).array();
    }

    /** A PNG picture of one colour (rgb as 0xRRGGBB). */
    public static byte[] pngImage(int width, int height, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            packed.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(0x89);
        png.write('P');
        png.write('N');
        png.write('G');
        png.write(0x0d);
        png.write(0x0a);
        png.write(0x1a);
        png.write(0x0a);
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).array());
        chunk(png, "IDAT", packed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        png.write(data.length >>> 24);
        png.write(data.length >>> 16 & 0xff);
        png.write(data.length >>> 8 & 0xff);
        png.write(data.length & 0xff);
        png.write(name, 0, name.length);
        png.write(data, 0, data.length);
        long c = crc.getValue();
        png.write((int) (c >>> 24) & 0xff);
        png.write((int) (c >>> 16) & 0xff);
        png.write((int) (c >>> 8) & 0xff);
        png.write((int) c & 0xff);
    }
}
