package com.calvirio.commonlib.bean;

import android.content.Context;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.viewmodel.TimingViewModel;

import java.io.Serializable;

/**
 * One named alarm schedule: the days it runs (7-bit mask, highest bit first as in
 * R.array.week_day_short) and its time range.
 */
public class GuardScheduleModel implements Serializable {
    private String name;
    private int week;
    private TimingViewModel timeModel1 = new TimingViewModel();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public TimingViewModel getTimeModel1() {
        return timeModel1;
    }

    public void setTimeModel1(TimingViewModel timeModel1) {
        this.timeModel1 = timeModel1;
    }

    /**
     * The day names, space separated; all seven days read as week_day_short[0].
     */
    public CharSequence getStrWeekDays(Context context) {
        String[] weekDays = context.getResources().getStringArray(R.array.week_day_short);
        if ((week & 0x7f) == 0x7f) {
            return weekDays[0];
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            if ((week & (1 << (6 - i))) != 0) {
                if (sb.length() > 0) sb.append(' ');
                sb.append(weekDays[i + 1]);
            }
        }
        return sb.toString();
    }
}
