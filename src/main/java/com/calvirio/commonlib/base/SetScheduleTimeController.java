/*
 * Holds the two pickers for its whole life and keeps no copy of the times, so each show and save
 * reads the model or the pickers afresh. A save without an earlier show writes whatever the
 * pickers currently hold.
 */
package com.calvirio.commonlib.base;

import android.widget.TimePicker;

import com.calvirio.commonlib.viewmodel.TimingViewModel;

/**
 * Binds a pair of 24-hour TimePickers to the displayed range of a TimingViewModel: show() puts
 * the range into the pickers, save() writes the pickers back through setTime, which also rebuilds
 * the model's two device periods.
 */
public class SetScheduleTimeController {
    private final TimePicker fromPicker;
    private final TimePicker toPicker;

    public SetScheduleTimeController(TimePicker fromPicker, TimePicker toPicker) {
        this.fromPicker = fromPicker;
        this.toPicker = toPicker;
        fromPicker.setIs24HourView(true);
        toPicker.setIs24HourView(true);
    }

    public void show(TimingViewModel model) {
        // Hours are 0..23, in the 24-hour view the constructor set.
        fromPicker.setCurrentHour(model.getFromHour());
        fromPicker.setCurrentMinute(model.getFromMin());
        toPicker.setCurrentHour(model.getToHour());
        toPicker.setCurrentMinute(model.getToMin());
    }

    public void save(TimingViewModel model) {
        // The model's enable flag is passed back unchanged, so saving the times does not switch
        // the schedule on or off.
        model.setTime(fromPicker.getCurrentHour(), fromPicker.getCurrentMinute(),
                toPicker.getCurrentHour(), toPicker.getCurrentMinute(), model.isEnable());
    }
}
