// Stand-in for the camera P2P SDK's IO-control structs (com.tutk.IOTC.AVIOCTRLDEFs): real little-endian bytes.
package com.tutk.IOTC;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Each struct's layout is given in its comment; all numbers are little-endian and text fields are
 * NUL-padded byte arrays. Replies a struct decodes may be shorter than its layout; missing bytes
 * read as 0.
 */
public class AVIOCTRLDEFs {

    static ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Reads data as a little-endian buffer padded with zeros to at least size bytes. */
    static ByteBuffer reader(byte[] data, int off, int size) {
        byte[] padded = new byte[Math.max(size, data == null ? 0 : data.length - off)];
        if (data != null && data.length > off) {
            System.arraycopy(data, off, padded, 0, data.length - off);
        }
        return ByteBuffer.wrap(padded).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** text (or bytes) NUL-padded or cut to len bytes. */
    static byte[] fixed(byte[] bytes, int len) {
        byte[] out = new byte[len];
        if (bytes != null) {
            System.arraycopy(bytes, 0, out, 0, Math.min(len, bytes.length));
        }
        return out;
    }

    static byte[] fixed(String text, int len) {
        return fixed(text == null ? null : text.getBytes(StandardCharsets.UTF_8), len);
    }

    /** The bytes up to the first NUL as text. */
    static String text(byte[] bytes) {
        int len = 0;
        while (bytes != null && len < bytes.length && bytes[len] != 0) {
            len++;
        }
        return bytes == null ? "" : new String(bytes, 0, len, StandardCharsets.UTF_8);
    }

    static byte[] read(ByteBuffer b, int len) {
        byte[] out = new byte[len];
        b.get(out);
        return out;
    }

    /** Generic reply: int result (0 = success), 4 reserved bytes. */
    public static class SMsgAVIoctrlCommomResp {
        public int result;

        public SMsgAVIoctrlCommomResp(byte[] data) {
            result = reader(data, 0, 4).getInt();
        }
    }

    /** Reply to the privacy-key check (8310): int result at off; bits as in SMsgAVIoctrlFrameCheckPrivacyKey. */
    public static class SMsgAVIoctrlCheckEncryptKeyResp {
        public int result;

        public SMsgAVIoctrlCheckEncryptKeyResp(byte[] data, int off) {
            result = reader(data, off, 4).getInt();
        }
    }

    /**
     * Privacy-key check request (8309): the 16-byte key to test. The reply's result bits: 0 and 1
     * report a malformed request, 2 = the camera holds a key, 3 = the key given is not the camera's
     * key, 4 = the nonce given is older than the camera's.
     */
    public static class SMsgAVIoctrlFrameCheckPrivacyKey {
        public static byte[] parseContent(byte[] key) {
            return fixed(key, 16);
        }

        public static boolean checkRigthBitZero(int value, int bit) {
            return ((value >> bit) & 1) == 0;
        }

        /** The key's check value: HMAC-SHA1 keyed by the key over the key; frames carry its first 4 bytes. */
        public static byte[] hmacSha1ByBytes(byte[] key) throws NoSuchAlgorithmException, InvalidKeyException {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            return mac.doFinal(key);
        }
    }

    /** Set privacy key (8307): key[16], oldKey[16], int nonce. Reply 8308: SMsgAVIoctrlCommomResp. */
    public static class SMsgAVIoctrlSetEncryptKeyReq {
        public static byte[] parseContent(byte[] key, byte[] oldKey, int nonce) {
            return buffer(36).put(fixed(key, 16)).put(fixed(oldKey, 16)).putInt(nonce).array();
        }
    }

    /** Set Wi-Fi (834): ssid[32], password[32], byte mode, byte enctype, 10 reserved. Reply 835: SMsgAVIoctrlCommomResp. */
    public static class SMsgAVIoctrlSetWifiReq {
        public static byte[] parseContent(byte[] ssid, byte[] password, byte mode, byte enctype) {
            return buffer(76).put(fixed(ssid, 32)).put(fixed(password, 32)).put(mode).put(enctype).array();
        }
    }

    /** Get alarm config (8237): int channel, 4 reserved. Reply 8238: SMsgAVIoctrlAlarmInCfg. */
    public static class SMsgAVIoctrlGetMotionDetectReq {
        public static byte[] parseContent(int channel) {
            return buffer(8).putInt(channel).array();
        }
    }

    /**
     * Alarm config (reply 8238, set request 8239): int result, int LampOnTimes (seconds the lamp
     * stays on), int AudioLinkEn, int PlayTims, audioBts[32] (alarm sound file name). Set reply
     * 8240: SMsgAVIoctrlCommomResp.
     */
    public static class SMsgAVIoctrlAlarmInCfg {
        public int result;
        public SAlarmPolicy PolicyInfo = new SAlarmPolicy();

        public SMsgAVIoctrlAlarmInCfg() {
        }

        public SMsgAVIoctrlAlarmInCfg(byte[] data) {
            ByteBuffer b = reader(data, 0, 48);
            result = b.getInt();
            PolicyInfo.LampInfo.LampOnTimes = b.getInt();
            PolicyInfo.AudioInfo.AudioLinkEn = b.getInt();
            PolicyInfo.AudioInfo.PlayTims = b.getInt();
            PolicyInfo.AudioInfo.audioBts = read(b, 32);
        }

        public byte[] parseContent() {
            return buffer(48).putInt(result).putInt(PolicyInfo.LampInfo.LampOnTimes)
                    .putInt(PolicyInfo.AudioInfo.AudioLinkEn).putInt(PolicyInfo.AudioInfo.PlayTims)
                    .put(fixed(PolicyInfo.AudioInfo.audioBts, 32)).array();
        }
    }

    public static class SAlarmPolicy {
        public SLampInfo LampInfo = new SLampInfo();
        public SAudioInfo AudioInfo = new SAudioInfo();
    }

    public static class SLampInfo {
        public int LampOnTimes;
    }

    public static class SAudioInfo {
        public int AudioLinkEn;
        public int PlayTims;
        public byte[] audioBts = new byte[32];
    }

    /** The alarm sound files a camera holds: [0] is the siren, the rest are the selectable sounds. */
    public static class SMsgAVIoctrlAlarmAudioCfg {
        public static String[] audios = {"siren.pcm", "alarm.pcm", "dog.pcm", "doorbell.pcm"};
    }

    /** Play an alarm sound file (8247): name[32]. No reply. */
    public static class SMsgAVIoctrlPlayAudioFile {
        public static byte[] parseContent(String name) {
            return fixed(name, 32);
        }
    }

    /** Get flip/mirror (882): int channel, 4 reserved. Reply 883: int channel, byte mode (bit 0 flip, bit 1 mirror), 3 reserved. */
    public static class SMsgAVIoctrlGetVideoModeReq {
        public static byte[] parseContent(int channel) {
            return buffer(8).putInt(channel).array();
        }
    }

    /** Set flip/mirror (880): int channel, byte mode, 3 reserved. Reply 881: int channel, byte result, 3 reserved. */
    public static class SMsgAVIoctrlSetVideoModeReq {
        public static byte[] parseContent(int channel, byte mode) {
            return buffer(8).putInt(channel).put(mode).array();
        }
    }

    /** Set speaker volume (8263): int volume, 4 reserved. Reply 8264: SMsgAVIoctrlCmdSpkVolCfgResp. */
    public static class SMsgAVIoctrlCmdSpkCfgReq {
        public static byte[] parseContent(int volume) {
            return buffer(8).putInt(volume).array();
        }
    }

    /** Speaker volume reply (8262 to get 8261, 8264 to set 8263): int ret (0 = success), int vol. */
    public static class SMsgAVIoctrlCmdSpkVolCfgResp {
        public int ret;
        public int vol;

        public SMsgAVIoctrlCmdSpkVolCfgResp() {
        }

        public SMsgAVIoctrlCmdSpkVolCfgResp(byte[] data) {
            ByteBuffer b = reader(data, 0, 8);
            ret = b.getInt();
            vol = b.getInt();
        }

        public int getRet() {
            return ret;
        }

        public int getVol() {
            return vol;
        }
    }

    /** Get motion detection (24646): int channel, 4 reserved. Reply 24647: SMsgAVIoctrlSetMotiondetectInfoReq. */
    public static class SMsgAVIoctrlGetMotiondetectInfoReq {
        public static byte[] parseContent() {
            return buffer(8).putInt(0).array();
        }
    }

    /**
     * Motion detection (reply 24647, set request 24644): int enable, int alarmPush, int
     * timerSwitch, int zone count, zones (int x, y, xlen, ylen on a 704x576 grid), int period
     * count, periods (TimePeriod). Set reply 24645: SMsgAVIoctrlCommomResp.
     */
    public static class SMsgAVIoctrlSetMotiondetectInfoReq {
        public int enable;
        public int alarmPush;
        public int timerSwitch;
        public SMotionZone[] zone;
        public TimePeriod[] period;

        public SMsgAVIoctrlSetMotiondetectInfoReq() {
        }

        public SMsgAVIoctrlSetMotiondetectInfoReq(byte[] data) {
            ByteBuffer b = reader(data, 0, 20);
            enable = b.getInt();
            alarmPush = b.getInt();
            timerSwitch = b.getInt();
            int zones = Math.max(0, Math.min(b.getInt(), b.remaining() / 16));
            zone = new SMotionZone[zones];
            for (int i = 0; i < zones; i++) {
                zone[i] = new SMotionZone(b.getInt(), b.getInt(), b.getInt(), b.getInt());
            }
            int periods = b.remaining() >= 4 ? Math.max(0, Math.min(b.getInt(), b.remaining() / TimePeriod.SIZE)) : 0;
            period = new TimePeriod[periods];
            for (int i = 0; i < periods; i++) {
                period[i] = TimePeriod.read(b);
            }
        }

        public byte[] parseContent() {
            int zones = zone == null ? 0 : zone.length;
            int periods = period == null ? 0 : period.length;
            ByteBuffer b = buffer(20 + zones * 16 + periods * TimePeriod.SIZE);
            b.putInt(enable).putInt(alarmPush).putInt(timerSwitch).putInt(zones);
            for (int i = 0; i < zones; i++) {
                b.putInt(zone[i].x).putInt(zone[i].y).putInt(zone[i].xlen).putInt(zone[i].ylen);
            }
            b.putInt(periods);
            for (int i = 0; i < periods; i++) {
                period[i].write(b);
            }
            return b.array();
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public void setAlarmPush(int alarmPush) {
            this.alarmPush = alarmPush;
        }

        public int getTimerSwitch() {
            return timerSwitch;
        }

        public void setTimerSwitch(int timerSwitch) {
            this.timerSwitch = timerSwitch;
        }

        public SMotionZone[] getZone() {
            return zone;
        }

        public TimePeriod[] getPeriod() {
            return period;
        }

        public void setPeriod(TimePeriod[] period) {
            this.period = period;
        }
    }

    public static class SMotionZone {
        public int x;
        public int y;
        public int xlen;
        public int ylen;

        public SMotionZone() {
        }

        public SMotionZone(int x, int y, int xlen, int ylen) {
            this.x = x;
            this.y = y;
            this.xlen = xlen;
            this.ylen = ylen;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getXlen() {
            return xlen;
        }

        public void setXlen(int xlen) {
            this.xlen = xlen;
        }

        public int getYlen() {
            return ylen;
        }

        public void setYlen(int ylen) {
            this.ylen = ylen;
        }
    }

    /** A schedule slot: byte enable, byte week (bit per weekday), 2 reserved, begin, end (12 bytes). */
    public static class TimePeriod {
        static final int SIZE = 12;

        public int enable;
        public byte week;
        public TimePoint begin = new TimePoint();
        public TimePoint end = new TimePoint();

        public TimePeriod() {
        }

        public TimePeriod(int enable, TimePoint begin, TimePoint end, byte week) {
            this.enable = enable;
            this.begin = begin;
            this.end = end;
            this.week = week;
        }

        static TimePeriod read(ByteBuffer b) {
            int enable = b.get();
            byte week = b.get();
            b.getShort();
            TimePoint begin = new TimePoint(b.getShort(), b.getShort());
            TimePoint end = new TimePoint(b.getShort(), b.getShort());
            return new TimePeriod(enable, begin, end, week);
        }

        void write(ByteBuffer b) {
            b.put((byte) enable).put(week).putShort((short) 0)
                    .putShort(begin.hour).putShort(begin.minute).putShort(end.hour).putShort(end.minute);
        }

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public byte getWeek() {
            return week;
        }

        public TimePoint getBegin() {
            return begin;
        }

        public TimePoint getEnd() {
            return end;
        }
    }

    /** A time of day: short hour, short minute. */
    public static class TimePoint {
        public short hour;
        public short minute;

        public TimePoint() {
        }

        public TimePoint(short hour, short minute) {
            this.hour = hour;
            this.minute = minute;
        }

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = (short) hour;
        }

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = (short) minute;
        }
    }

    /**
     * Recording policy (reply 24643 to get 24642, set request 24640): int recordType (0 off, 1 all
     * day, 2 custom), byte streamType, byte recycleRecEnable, byte audioOn, byte period count,
     * periods (TimePeriod). Set reply 24641: SMsgAVIoctrlCommomResp.
     */
    public static class SMsgAVIoctrlSetRecordExReq {
        public int recordType;
        public int streamType;
        public int recycleRecEnable;
        public int audioOn;
        public TimePeriod[] period;

        public SMsgAVIoctrlSetRecordExReq() {
        }

        public SMsgAVIoctrlSetRecordExReq(byte[] data) {
            ByteBuffer b = reader(data, 0, 8);
            recordType = b.getInt();
            streamType = b.get();
            recycleRecEnable = b.get();
            audioOn = b.get();
            int periods = Math.min(b.get() & 0xff, b.remaining() / TimePeriod.SIZE);
            period = new TimePeriod[periods];
            for (int i = 0; i < periods; i++) {
                period[i] = TimePeriod.read(b);
            }
        }

        public byte[] parseContent() {
            int periods = period == null ? 0 : Math.min(period.length, 255);
            ByteBuffer b = buffer(8 + periods * TimePeriod.SIZE);
            b.putInt(recordType).put((byte) streamType).put((byte) recycleRecEnable).put((byte) audioOn).put((byte) periods);
            for (int i = 0; i < periods; i++) {
                period[i].write(b);
            }
            return b.array();
        }

        public int getRecordType() {
            return recordType;
        }

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }

        public TimePeriod[] getPeriod() {
            return period;
        }

        public void setPeriod(TimePeriod[] period) {
            this.period = period;
        }

        public void setStreamType(int streamType) {
            this.streamType = streamType;
        }

        public void setRecycleRecEnable(int recycleRecEnable) {
            this.recycleRecEnable = recycleRecEnable;
        }

        public void setAudioOn(int audioOn) {
            this.audioOn = audioOn;
        }
    }

    /**
     * Recording length per event (reply 8280 to get 8279, set request 8277): int RecMins (index
     * into the options), int RecMinsCnt, int RecMinsOption[8] (minutes). Set reply 8278:
     * SMsgAVIoctrlCommomResp.
     */
    public static class SMsgAVIoctrlCommomRecCfg {
        public int RecMins;
        public int RecMinsCnt;
        public int[] RecMinsOption = new int[8];

        public SMsgAVIoctrlCommomRecCfg() {
        }

        public SMsgAVIoctrlCommomRecCfg(byte[] data) {
            ByteBuffer b = reader(data, 0, 40);
            RecMins = b.getInt();
            RecMinsCnt = Math.max(0, Math.min(b.getInt(), 8));
            for (int i = 0; i < 8; i++) {
                RecMinsOption[i] = b.getInt();
            }
        }

        public byte[] parseContent() {
            ByteBuffer b = buffer(40).putInt(RecMins).putInt(RecMinsCnt);
            for (int i = 0; i < 8; i++) {
                b.putInt(i < RecMinsOption.length ? RecMinsOption[i] : 0);
            }
            return b.array();
        }
    }

    /** Get time zone (8232 -> 8233): zone[64] (the zone text last set), int enable (daylight saving). */
    public static class SMsgAVIoctrlGetTZoneResp {
        public int enable;

        public SMsgAVIoctrlGetTZoneResp() {
        }

        public SMsgAVIoctrlGetTZoneResp(byte[] data) {
            enable = reader(data, 0, 68).getInt(64);
        }
    }

    /** Set time zone (8234): zone[64], int enable (daylight saving). Reply 8235: SMsgAVIoctrlCommomResp. */
    public static class SMsgAVIoctrlSetTZoneReq {
        public static byte[] parseContent(String zone, int enable) {
            return buffer(68).put(fixed(zone, 64)).putInt(enable).array();
        }
    }

    /**
     * Get time (8228): byte utc (1 = UTC), 3 reserved. Reply 8229: STimeDay of the camera's clock
     * (UTC), then the camera also reports its zone as 929 (SMsgAVIoctrlTimeZone).
     */
    public static class SMsgAVIoctrlGetTimeReq {
        public static byte[] parseContent(boolean utc) {
            return buffer(4).put((byte) (utc ? 1 : 0)).array();
        }
    }

    /** Time zone (929, the answer to 928): int cbSize, int nIsSupportTimeZone, int nGMTDiff (hours), zone[256]. */
    public static class SMsgAVIoctrlTimeZone {
        public int nGMTDiff;

        public SMsgAVIoctrlTimeZone(byte[] data) {
            nGMTDiff = reader(data, 0, 12).getInt(8);
        }
    }

    /** A time of day with seconds: hour, minute, second. */
    public static class SDayTime {
        public int hour;
        public int minute;
        public int second;
    }

    /** A recording window: start and end, each byte hour, minute, second (6 bytes). */
    public static class SMsgAVIoctrlWeekTime {
        public SDayTime Start = new SDayTime();
        public SDayTime End = new SDayTime();

        public SMsgAVIoctrlWeekTime(byte[] data) {
            ByteBuffer b = reader(data, 0, 6);
            Start.hour = b.get();
            Start.minute = b.get();
            Start.second = b.get();
            End.hour = b.get();
            End.minute = b.get();
            End.second = b.get();
        }

        public static byte[] parseContent(int fromHour, int fromMin, int fromSec, int toHour, int toMin, int toSec) {
            return new byte[]{(byte) fromHour, (byte) fromMin, (byte) fromSec, (byte) toHour, (byte) toMin, (byte) toSec};
        }

        byte[] toBytes() {
            return parseContent(Start.hour, Start.minute, Start.second, End.hour, End.minute, End.second);
        }
    }

    /** Two recording windows: int flag (1 = on), two SMsgAVIoctrlWeekTime (16 bytes). */
    public static class SMsgAVIoctrlPeriodTime {
        public int flag;
        public SMsgAVIoctrlWeekTime[] TimePeriod = new SMsgAVIoctrlWeekTime[2];

        public SMsgAVIoctrlPeriodTime(byte[] data) {
            ByteBuffer b = reader(data, 0, 16);
            flag = b.getInt();
            TimePeriod[0] = new SMsgAVIoctrlWeekTime(read(b, 6));
            TimePeriod[1] = new SMsgAVIoctrlWeekTime(read(b, 6));
        }

        public static byte[] parseContent(int flag, SMsgAVIoctrlWeekTime first, SMsgAVIoctrlWeekTime second) {
            return buffer(16).putInt(flag).put(first.toBytes()).put(second.toBytes()).array();
        }
    }

    /** Firmware upgrade (24598): int channel, pid[32], url[256], version[32]. Reply 24599: byte status (0 = started); notices 24600: byte percent (100 = done). */
    public static class SMsgAVIoctrlUpgradeReq {
        private final int channel;
        private final String pid;
        private final String url;
        private final String version;

        public SMsgAVIoctrlUpgradeReq(int channel, String pid, String url, String version) {
            this.channel = channel;
            this.pid = pid;
            this.url = url;
            this.version = version;
        }

        public byte[] parseContent() {
            return buffer(324).putInt(channel).put(fixed(pid, 32)).put(fixed(url, 256)).put(fixed(version, 32)).array();
        }
    }

    /** Firmware versions (reply 24633 to 24632): pid[32], swver[32], kelver[32], hwver[32]. */
    public static class SMsgAVIoctrlGetVersionResp {
        public byte[] pid;
        public byte[] swver;
        public byte[] kelver;
        public byte[] hwver;

        public SMsgAVIoctrlGetVersionResp(byte[] data) {
            ByteBuffer b = reader(data, 0, 128);
            pid = read(b, 32);
            swver = read(b, 32);
            kelver = read(b, 32);
            hwver = read(b, 32);
        }

        public String getSwver() {
            return text(swver);
        }
    }

    /**
     * Device info (reply 817 to 816): model[16], vendor[16], int version, int channel, int total
     * and int free (SD card MB), byte lamp (1 = the camera has a floodlight), 7 reserved.
     */
    public static class SMsgAVIoctrlDeviceInfoResp {
        public byte[] model;
        public byte[] vendor;
        public int version;
        public int total;
        public int free;
        public int lamp;

        public SMsgAVIoctrlDeviceInfoResp(byte[] data) {
            ByteBuffer b = reader(data, 0, 52);
            model = read(b, 16);
            vendor = read(b, 16);
            version = b.getInt();
            b.getInt();
            total = b.getInt();
            free = b.getInt();
            lamp = b.get();
        }
    }

    /** Format the SD card (896): int storage (0 = the SD card), 4 reserved. */
    public static class SMsgAVIoctrlFormatExtStorageReq {
        public static byte[] parseContent(int storage) {
            return buffer(8).putInt(storage).array();
        }
    }

    /** Reply 897 to 896: int storage, byte result (0 = formatted), 3 reserved. */
    public static class SMsgAVIoctrlFormatExtStorageResp {
        public int storage;
        public int result;

        public SMsgAVIoctrlFormatExtStorageResp(byte[] data) {
            ByteBuffer b = reader(data, 0, 8);
            storage = b.getInt();
            result = b.get();
        }
    }

    /** Set preset (8195): int index, name[32]. Reply 8196: SMsgAVIoctrlCommomResp. */
    public static class SMsgAVIoctrlGetPreListResp {
        public static byte[] parseContent(int index, String name) {
            return buffer(36).putInt(index).put(fixed(name, 32)).array();
        }
    }

    /** A date and time in UTC: short year, byte month (1-12), day, wday (0 = Sunday), hour, minute, second (8 bytes). */
    public static class STimeDay {
        private final long millis;

        public STimeDay(long millis) {
            this.millis = millis / 1000 * 1000;
        }

        public STimeDay(byte[] data) {
            this(data, 0);
        }

        STimeDay(byte[] data, int off) {
            ByteBuffer b = reader(data, off, 8);
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            c.clear();
            int year = b.getShort();
            int month = b.get();
            int day = b.get();
            b.get();
            c.set(year, month - 1, day, b.get(), b.get(), b.get());
            millis = c.getTimeInMillis();
        }

        public long getTimeInMillis() {
            return millis;
        }

        public byte[] toByteArray() {
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            c.setTimeInMillis(millis);
            return buffer(8).putShort((short) c.get(Calendar.YEAR)).put((byte) (c.get(Calendar.MONTH) + 1))
                    .put((byte) c.get(Calendar.DAY_OF_MONTH)).put((byte) (c.get(Calendar.DAY_OF_WEEK) - 1))
                    .put((byte) c.get(Calendar.HOUR_OF_DAY)).put((byte) c.get(Calendar.MINUTE))
                    .put((byte) c.get(Calendar.SECOND)).array();
        }
    }

    /** SD record search (24608): int channel, STimeDay start, STimeDay end, byte event type (0 = all), byte status, 2 reserved. */
    public static class SMsgAVIoctrlRecordQueryReq {
        private final int channel;
        private final long start;
        private final long end;
        private final int type;

        public SMsgAVIoctrlRecordQueryReq(int channel, long startMillis, long endMillis, int type) {
            this.channel = channel;
            this.start = startMillis;
            this.end = endMillis;
            this.type = type;
        }

        public byte[] parseContent() {
            return buffer(24).putInt(channel).put(new STimeDay(start).toByteArray())
                    .put(new STimeDay(end).toByteArray()).put((byte) type).array();
        }

        @Override
        public String toString() {
            return "RecordQueryReq{channel=" + channel + ", start=" + start + ", end=" + end + ", type=" + type + "}";
        }
    }

    /**
     * SD record search page (24610, one or more per search): int channel, int total, byte page
     * index, byte end flag, byte count, 1 reserved, then count records (SRecordInfo, 20 bytes).
     * A page holds at most 36 records.
     */
    public static class SMsgAVIoctrlRecordQueryReport {
        private final int totalNumber;
        private final SRecordInfo[] stRecord;

        public SMsgAVIoctrlRecordQueryReport(byte[] data) {
            ByteBuffer b = reader(data, 0, 12);
            b.getInt();
            totalNumber = b.getInt();
            b.get();
            b.get();
            int count = b.get() & 0xff;
            int fit = data == null ? 0 : Math.max(0, (data.length - 12) / 20);
            stRecord = new SRecordInfo[Math.min(count, fit)];
            for (int i = 0; i < stRecord.length; i++) {
                stRecord[i] = new SRecordInfo(data, 12 + i * 20);
            }
        }

        public int getCurNumber() {
            return stRecord.length;
        }

        public int getTotalNumber() {
            return totalNumber;
        }

        public SRecordInfo[] getStRecord() {
            return stRecord;
        }
    }

    /** One SD record: STimeDay start, STimeDay end, byte type, byte status, 2 reserved. */
    public static class SRecordInfo {
        private final STimeDay start;
        private final STimeDay end;
        private final int recordType;

        SRecordInfo(byte[] data, int off) {
            start = new STimeDay(data, off);
            end = new STimeDay(data, off + 8);
            recordType = data[off + 16];
        }

        public int getRecordType() {
            return recordType;
        }

        public STimeDay getStStartTime() {
            return start;
        }

        public STimeDay getStEndTime() {
            return end;
        }
    }

    /**
     * SD playback control (794): int channel, int command (16 start, 0 pause, 1 stop), int param,
     * STimeDay of the record, 4 reserved. Reply 795: SMsgAVIoctrlPlayRecordResp; the camera sends a
     * further 795 with command 7 when the record has played to its end.
     */
    public static class SMsgAVIoctrlPlayRecord {
        public static byte[] parseContent(int channel, int command, int param, byte[] timeDay) {
            return buffer(24).putInt(channel).putInt(command).putInt(param).put(fixed(timeDay, 8)).array();
        }
    }

    /** int command, int result (for start: the channel the record plays on, or -1), 4 reserved. */
    public static class SMsgAVIoctrlPlayRecordResp {
        public int command;
        public int result;

        public SMsgAVIoctrlPlayRecordResp(byte[] data) {
            ByteBuffer b = reader(data, 0, 8);
            command = b.getInt();
            result = b.getInt();
        }
    }
}
