/*
 * Both conversions get the zone from zone(), which drops daylight-saving rules when dst is false.
 */
package com.calvirio.commonlib.util;

import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Shows times in a camera's time zone. Without daylight saving the zone's standard offset is used
 * all year.
 */
public class TimezoneUtil {

    /**
     * Shifts the instant by the difference between the zone and the phone, so that formatting the
     * result in the phone's zone shows the zone's wall-clock time.
     */
    public static Date convertTimezone(Date date, String zoneId, boolean dst) {
        long time = date.getTime();
        // For example, a zone at +8 h and a phone at +2 h add 6 h. Both offsets are taken at the
        // original instant.
        return new Date(time + zone(zoneId, dst).getOffset(time) - TimeZone.getDefault().getOffset(time));
    }

    /**
     * The same instant in a calendar of the zone, so its fields read the zone's wall-clock time.
     */
    public static Calendar convertTimezone(Calendar calendar, String zoneId, boolean dst) {
        Calendar converted = Calendar.getInstance(zone(zoneId, dst));
        converted.setTimeInMillis(calendar.getTimeInMillis());
        return converted;
    }

    private static TimeZone zone(String zoneId, boolean dst) {
        // An unknown id gives GMT, as TimeZone.getTimeZone does.
        TimeZone zone = TimeZone.getTimeZone(zoneId);
        // A SimpleTimeZone built from the raw offset alone has no transition rules, so its offset
        // is the same all year.
        return dst ? zone : new SimpleTimeZone(zone.getRawOffset(), zone.getID());
    }
}
