/*
 * Holds a device battery report (work mode, charge percent, report time in milliseconds) and maps
 * it to a drawable resource id, where 0 means no icon. Mode 0 picks a discharge-level icon and
 * mode 2 a charging-level icon; modes 1 and 3 get fixed icons. A report older than ten minutes
 * shows the unknown icon.
 */
package com.calvirio.commonlib.bean;

import com.calvirio.commonlib.R;

import java.util.Date;

public class BatteryStatus {

    private long time;
    /**
     * -1 in either mode or percent marks that value unset, and the no-argument constructor leaves
     * both at -1 with time 0.
     */
    private int workMode = -1;
    private int batPercent = -1;

    public BatteryStatus(int workMode, int batPercent,long time){
        this.batPercent = batPercent;
        this.workMode = workMode;
        this.time = time;
    }

    public BatteryStatus(){
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    public int getBatPercent() {
        return batPercent;
    }

    public void setBatPercent(int batPercent) {
        this.batPercent = batPercent;
    }

    public int getBatteryDrawable(){
        // Only when both are negative does this return 0. The staleness test uses an absolute
        // difference, so a time more than 600000 ms in the future is also stale, and a report with
        // a mode set but time left at 0 is always stale. With mode -1 but a percent set, the
        // staleness test is skipped, no mode matches, and the final return gives 0.
        if(batPercent < 0 && workMode < 0){
            return 0;
        }else if(workMode != -1 && Math.abs(time - new Date().getTime()) > 10 * 60 * 1000){
            // status older than ten minutes
            return R.drawable.ic_battery_unknown_black_24dp;
        }
        if(workMode == 0){
            // Anything below 10, negative percents included, gets the alert icon. For example, 35
            // fails <10 and <30, passes <40, and gets the 30 icon.
            if(batPercent < 10){
                return  R.drawable.ic_battery_alert_black_24dp;
            }else if(batPercent < 30){
                return  R.drawable.ic_battery_20_black_24dp;
            }else if(batPercent < 40){
                return R.drawable.ic_battery_30_black_24dp;
            }else if(batPercent < 60){
                return  R.drawable.ic_battery_50_black_24dp;
            }else if(batPercent < 70){
                return R.drawable.ic_battery_60_black_24dp;
            }else if(batPercent < 90){
                return R.drawable.ic_battery_80_black_24dp;
            }else if(batPercent < 95){
                return  R.drawable.ic_battery_90_black_24dp;
            }else{
                return R.drawable.ic_battery_full_black_24dp;
            }
        }else if(workMode == 1){
            return R.drawable.ic_battery_no_charging_black_24dp;
        }else if(workMode == 2){
            // Charging has no alert band, so any percent under 30 shows the 20 icon.
            if(batPercent < 30){
                return  R.drawable.ic_battery_charging_20_black_24dp;
            }else if(batPercent < 40){
                return R.drawable.ic_battery_charging_30_black_24dp;
            }else if(batPercent < 60){
                return  R.drawable.ic_battery_charging_50_black_24dp;
            }else if(batPercent < 70){
                return R.drawable.ic_battery_charging_60_black_24dp;
            }else if(batPercent < 90){
                return R.drawable.ic_battery_charging_80_black_24dp;
            }else if(batPercent < 95){
                return  R.drawable.ic_battery_charging_90_black_24dp;
            }else{
                return R.drawable.ic_battery_charging_full_black_24dp;
            }
        }else if(workMode == 3){
            return R.drawable.ic_battery_charging_full_black_24dp;
        }
        // A mode outside 0 to 3 yields no icon.
        return 0;
    }
}
