/*
 * Checks that TimingViewModel turns a displayed start-end range and an enable flag into the
 * camera's two-period SMsgAVIoctrlPeriodTime, and that reading that message back gives the same
 * range text, enable flag and all-day description.
 */
package com.calvirio.commonlib.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvirio.commonlib.R;
import com.tutk.IOTC.AVIOCTRLDEFs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The recording schedule: one displayed range to the camera's two periods and back. */
@RunWith(RobolectricTestRunner.class)
public class TimingViewModelTest {

    /**
     * Writes the flag, then each period as HH:MM:SS-HH:MM:SS separated by spaces, so a whole
     * message can be compared as a single string.
     */
    private static String periods(AVIOCTRLDEFs.SMsgAVIoctrlPeriodTime time) {
        StringBuilder text = new StringBuilder().append(time.flag);
        for (AVIOCTRLDEFs.SMsgAVIoctrlWeekTime p : time.TimePeriod) {
            text.append(String.format(" %02d:%02d:%02d-%02d:%02d:%02d", p.Start.hour, p.Start.minute, p.Start.second,
                    p.End.hour, p.End.minute, p.End.second));
        }
        return text.toString();
    }

    /**
     * Builds a model only through setTime(SMsgAVIoctrlPeriodTime), the path taken when a schedule
     * comes back from the camera.
     */
    private static TimingViewModel fromCamera(AVIOCTRLDEFs.SMsgAVIoctrlPeriodTime time) {
        TimingViewModel model = new TimingViewModel();
        model.setTime(time);
        return model;
    }

    @Test
    public void rangeToDevicePeriodsAndBack() {
        TimingViewModel night = new TimingViewModel();
        // A range from 22:00 to 06:30 crosses midnight, so the expected message splits it into
        // 00:00:00-06:30:00 and 22:00:00-23:59:59, and the flag 1 carries the enabled state.
        night.setTime(22, 0, 6, 30, true);
        AVIOCTRLDEFs.SMsgAVIoctrlPeriodTime sent = night.parse2PeriodTime();
        assertEquals("1 00:00:00-06:30:00 22:00:00-23:59:59", periods(sent));
        TimingViewModel read = fromCamera(sent);
        assertEquals("22:00 - 06:30", read.getTimeDesc());
        assertTrue(read.isEnable());

        TimingViewModel day = new TimingViewModel();
        // A range inside one day fills only the first period, leaves the second all zeros, and
        // gives flag 0 because it is disabled.
        day.setTime(8, 0, 17, 30, false);
        sent = day.parse2PeriodTime();
        assertEquals("0 08:00:00-17:30:00 00:00:00-00:00:00", periods(sent));
        assertEquals("08:00 - 17:30", fromCamera(sent).getTimeDesc());
        assertFalse(fromCamera(sent).isEnable());

        // One period from 00:00:00 to 23:59:59 plus a zeroed second period is read as the whole
        // day: it is shown as "00:00 - 24:00" with the all-day title.
        TimingViewModel allDay = fromCamera(new AVIOCTRLDEFs.SMsgAVIoctrlPeriodTime(AVIOCTRLDEFs.SMsgAVIoctrlPeriodTime.parseContent(1,
                new AVIOCTRLDEFs.SMsgAVIoctrlWeekTime(AVIOCTRLDEFs.SMsgAVIoctrlWeekTime.parseContent(0, 0, 0, 23, 59, 59)),
                new AVIOCTRLDEFs.SMsgAVIoctrlWeekTime(new byte[6]))));
        assertEquals("00:00 - 24:00", allDay.getTimeDesc());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tips_recordtime_allday_title),
                allDay.getDesc_fullTime(RuntimeEnvironment.getApplication()));
    }
}
