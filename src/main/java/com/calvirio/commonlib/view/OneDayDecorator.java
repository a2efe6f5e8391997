/*
 * Highlights one calendar day, today by default, by drawing its label in bold at three times the
 * normal size. setDate moves the highlight to another day.
 */
package com.calvirio.commonlib.view;

import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;

public class OneDayDecorator implements DayViewDecorator {

    private CalendarDay date;

    public OneDayDecorator() {
        date = CalendarDay.today();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // A null date decorates no day.
        return date != null && day.equals(date);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        // RelativeSizeSpan(3) scales the text by 3, so for example a 14 sp label draws at 42 sp.
        view.addSpan(new RelativeSizeSpan(3));
    }

    public void setDate(Date date) {
        this.date = CalendarDay.from(date);
    }
}
