/*
 * Uses one decorator that matches every day and gives the calendar the same selection drawable for
 * each. The drawable resource alone decides how a selected day looks.
 */
package com.calvirio.commonlib.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.calvirio.commonlib.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Gives every day the selection drawable, so the selected day shows as a filled circle in the
 * primary colour.
 */
public class SelectorDecorator implements DayViewDecorator {

    private final Drawable drawable;

    public SelectorDecorator(Activity context) {
        // The drawable is loaded once, here, and the same reference is passed for every day in
        // decorate.
        drawable = ContextCompat.getDrawable(context, R.drawable.selector_calendar_day);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);
    }
}
