/*
 * Holds a recording schedule in two forms and converts between them: a single from-to window shown
 * to the user, and two device periods (fields ending in 1 and 2) carried by the IOTC period
 * message. The five-argument setTime splits a window that crosses midnight into two periods; the
 * thirteen-argument setTime merges two periods back into one window. parse2PeriodTime encodes the
 * periods and enable flag, and setTime(SMsgAVIoctrlPeriodTime) decodes them. The plain window
 * setters such as setFromHour change only the window, so the periods stay stale until a setTime
 * call.
 */
package com.calvirio.commonlib.viewmodel;

import android.content.Context;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.calvirio.commonlib.R;

import java.io.Serializable;

public class TimingViewModel implements Serializable {
    /**
     * Window seconds are non-zero only when merged from device periods; the five-argument setTime
     * zeroes them.
     */
    boolean enable;
    int fromHour;
    int fromMin;
    int fromSeconds;
    int toHour;
    int toMin;
    int toSeconds;

    int fromHour1;
    int fromMin1;
    int fromSeconds1;
    int toHour1;
    int toMin1;
    int toSeconds1;
    int fromHour2;
    int fromMin2;
    int fromSeconds2;
    int toHour2;
    int toMin2;
    int toSeconds2;

    /**
     * Builds each period's bytes from its six fields, then the message from enable (1 or 0) and
     * periods 1 and 2 in that order; only period fields are sent, never the window.
     */
    public AVIOCTRLDEFs.SMsgAVIoctrlPeriodTime parse2PeriodTime() {
        byte[] weekTimes1 = AVIOCTRLDEFs.SMsgAVIoctrlWeekTime.parseContent(getFromHour1(),getFromMin1(),getFromSeconds1(),getToHour1(),getToMin1(),getToSeconds1());
        byte[] weekTimes2 = AVIOCTRLDEFs.SMsgAVIoctrlWeekTime.parseContent(getFromHour2(),getFromMin2(),getFromSeconds2(),getToHour2(),getToMin2(),getToSeconds2());
        byte[] periodTime = AVIOCTRLDEFs.SMsgAVIoctrlPeriodTime.parseContent(isEnable()?1:0, new AVIOCTRLDEFs.SMsgAVIoctrlWeekTime(weekTimes1), new AVIOCTRLDEFs.SMsgAVIoctrlWeekTime(weekTimes2));
        return new AVIOCTRLDEFs.SMsgAVIoctrlPeriodTime(periodTime);
    }

    /**
     * Reads TimePeriod[0] as period 1 and TimePeriod[1] as period 2, so both entries must exist;
     * only flag == 1 counts as enabled.
     */
    public void setTime(AVIOCTRLDEFs.SMsgAVIoctrlPeriodTime time){
        setTime(time.TimePeriod[0].Start.hour,time.TimePeriod[0].Start.minute,time.TimePeriod[0].Start.second,
                time.TimePeriod[0].End.hour,time.TimePeriod[0].End.minute,time.TimePeriod[0].End.second,
                time.TimePeriod[1].Start.hour,time.TimePeriod[1].Start.minute,time.TimePeriod[1].Start.second,
                time.TimePeriod[1].End.hour,time.TimePeriod[1].End.minute,time.TimePeriod[1].End.second,time.flag == 1);
    }

    /**
     * Stores both periods and the flag, then derives the window by comparing starts and ends as
     * seconds since midnight (f1, t1, f2, t2); branches are tested in order, and a period whose
     * start and end sum to zero counts as unset.
     */
    public void setTime(int fromHour1,int fromMin1,int fromSeconds1,
                        int toHour1,int toMin1,int toSeconds1,
                        int fromHour2,int fromMin2,int fromSeconds2,
                        int toHour2,int toMin2,int toSeconds2,
                        boolean enable){ //设备兼容双排录像
        this.fromHour1 = fromHour1;
        this.fromMin1 = fromMin1;
        this.fromSeconds1 = fromSeconds1;
        this.toHour1 = toHour1;
        this.toMin1 = toMin1;
        this.toSeconds1 = toSeconds1;
        this.fromHour2 = fromHour2;
        this.fromMin2 = fromMin2;
        this.fromSeconds2 = fromSeconds2;
        this.toHour2 = toHour2;
        this.toMin2 = toMin2;
        this.toSeconds2 = toSeconds2;
        this.enable = enable;

        int f1 = fromHour1*60*60+fromMin1*60 + fromSeconds1;
        int t1 = toHour1*60*60+toMin1*60 + toSeconds1;
        int f2 = fromHour2*60*60+fromMin2*60 + fromSeconds2;
        int t2 = toHour2*60*60+toMin2*60 + toSeconds2;

        if(f1+t1 == 0){ //第一组时间未设置
            this.fromHour = fromHour2;
            this.fromMin = fromMin2;
            this.fromSeconds = fromSeconds2;
            this.toHour = toHour2;
            this.toMin = toMin2;
            this.toSeconds = toSeconds2;
        }else if(f2+t2 == 0){//第二组时间未设置
            this.fromHour = fromHour1;
            this.fromMin = fromMin1;
            this.fromSeconds = fromSeconds1;
            this.toHour = toHour1;
            this.toMin = toMin1;
            this.toSeconds = toSeconds1;
        }else if(t1%86399 == 0 && f2 == 0){
            if(f1 > t2){ //前段时间
                this.fromHour = fromHour1;
                this.fromMin = fromMin1;
                this.fromSeconds = fromSeconds1;
                this.toHour = toHour2;
                this.toMin = toMin2;
                this.toSeconds = toSeconds2;
            }else{//全时间
                this.fromHour = 0;
                this.fromMin = 0;
                this.fromSeconds = 0;
                this.toHour = 23;
                this.toMin = 59;
                this.toSeconds = 59;
            }
        }else if(t2%86399 == 0 && f1 == 0){
            if(f2 > t1){ //后段时间
                this.fromHour = fromHour2;
                this.fromMin = fromMin2;
                this.fromSeconds = fromSeconds2;
                this.toHour = toHour1;
                this.toMin = toMin1;
                this.toSeconds = toSeconds1;
            }else{//全时间
                this.fromHour = 0;
                this.fromMin = 0;
                this.fromSeconds = 0;
                this.toHour = 23;
                this.toMin = 59;
                this.toSeconds = 59;
            }

        }else if(f2<f1){ //取先执行的时间
            this.fromHour = fromHour2;
            this.fromMin = fromMin2;
            this.fromSeconds = fromSeconds2;
            if(t2>f1){//2时间组包含或交叉1时间组
                if(t2<t1){ //取1时间组
                    this.toHour = toHour1;
                    this.toMin = toMin1;
                    this.toSeconds = toSeconds1;
                }else{ //取2时间组
                    this.toHour = toHour2;
                    this.toMin = toMin2;
                    this.toSeconds = toSeconds2;
                }
            }else{
                this.toHour = toHour2;
                this.toMin = toMin2;
                this.toSeconds = toSeconds2;
            }
        }else{
            this.fromHour = fromHour1;
            this.fromMin = fromMin1;
            this.fromSeconds = fromSeconds1;
            if(f2<t1){//1时间组包含或交叉2时间组
                if(t2>t1){//取2时间组
                    this.toHour = toHour2;
                    this.toMin = toMin2;
                    this.toSeconds = toSeconds2;
                }else{//取1时间组
                    this.toHour = toHour1;
                    this.toMin = toMin1;
                    this.toSeconds = toSeconds1;
                }

            }else{
                this.toHour = toHour1;
                this.toMin = toMin1;
                this.toSeconds = toSeconds1;
            }
        }
    }

    /**
     * Sets the window with seconds zeroed and rebuilds both periods from it. A start later than
     * the end crosses midnight and splits into 00:00-end and start-23:59:59; otherwise the window
     * becomes period 1 and period 2 is all zero, which reads as unset.
     */
    public void setTime(int fromHour,int fromMin,int toHour,int toMin,boolean enable){

        this.fromHour = fromHour;
        this.fromMin = fromMin;
        this.fromSeconds = 0;
        this.toHour = toHour;
        this.toMin = toMin;
        this.toSeconds = 0;
        this.enable = enable;
        if(fromHour>toHour){ //1-8
            this.fromHour1 = 0;
            this.fromMin1 = 0;
            this.fromSeconds1 = 0;
            this.toHour1 = toHour;
            this.toMin1 = toMin;
            this.toSeconds1 = 0;
            this.fromHour2 = fromHour;
            this.fromMin2 = fromMin;
            this.fromSeconds2 = 0;
            this.toHour2 = 23;
            this.toMin2 = 59;
            this.toSeconds2 = 59;

        }else if(fromHour == toHour){ //2-2
            if(fromMin> toMin){
                this.fromHour1 = 0;
                this.fromMin1 = 0;
                this.fromSeconds1 = 0;
                this.toHour1 = toHour;
                this.toMin1 = toMin;
                this.toSeconds1 = 0;
                this.fromHour2 = fromHour;
                this.fromMin2 = fromMin;
                this.fromSeconds2 = 0;
                this.toHour2 = 23;
                this.toMin2 = 59;
                this.toSeconds2 = 59;
            }else{
                this.fromHour1 = fromHour;
                this.fromMin1 = fromMin;
                this.fromSeconds1 = 0;
                this.toHour1 = toHour;
                this.toMin1 = toMin;
                this.toSeconds1 = 0;
                this.fromHour2 = 0;
                this.fromMin2 = 0;
                this.fromSeconds2 = 0;
                this.toHour2 = 0;
                this.toMin2 = 0;
                this.toSeconds2 = 0;
            }
        }else{ //2-3
            this.fromHour1 = fromHour;
            this.fromMin1 = fromMin;
            this.fromSeconds1 = 0;
            this.toHour1 = toHour;
            this.toMin1 = toMin;
            this.toSeconds1 = 0;
            this.fromHour2 = 0;
            this.fromMin2 = 0;
            this.fromSeconds2 = 0;
            this.toHour2 = 0;
            this.toMin2 = 0;
            this.toSeconds2 = 0;
        }
    }

    /**
     * Both keep the other end and the enable flag and pass through the five-argument setTime, so
     * the periods are re-split and the seconds become zero.
     */
    public void setFromTime(int fromHour,int fromMin){
        setTime(fromHour,fromMin,this.toHour,this.toMin,enable);
    }

    public void setToTime(int toHour,int toMin){
        setTime(this.fromHour,this.fromMin,toHour,toMin,enable);
    }

    public int getFromHour() {
        return fromHour;
    }

    public void setFromHour(int fromHour) {
        this.fromHour = fromHour;
    }

    public int getFromMin() {
        return fromMin;
    }

    public void setFromMin(int fromMin) {
        this.fromMin = fromMin;
    }

    public int getToHour() {
        return toHour;
    }

    public void setToHour(int toHour) {
        this.toHour = toHour;
    }

    public int getToMin() {
        return toMin;
    }

    public int getToSeconds(){
        return toSeconds;
    }
    public void setToMin(int toMin) {
        this.toMin = toMin;
    }

    public boolean isEnable() {
        return enable;
    }
    /**
     * True only for exactly 00:00:00-23:59:59, which the merge yields when split periods meet or
     * overlap.
     */
    public boolean isFullTime(){
        return fromHour == 0 && fromMin == 0 && fromSeconds == 0 && toHour == 23 && toMin == 59 && toSeconds == 59;
    }
    /**
     * Formats HH:mm - HH:mm without seconds, showing an end of 23:59:59 as 24:00. The second
     * branch reads the periods: period 1 from 00:00 plus period 2 ending at 24 or 23:59 shows as
     * period 2's start to period 1's end, e.g. 22:00 - 06:00.
     */
    public String getTimeDesc(){
        if(toHour == 23 && toMin == 59 && toSeconds == 59){
            return String.format("%02d:%02d - %02d:%02d",fromHour,fromMin,24,0);
        }
        if(fromHour1+fromMin1 == 0 && toHour1+toMin1 > 0 && fromHour2+fromMin2+toHour2+toMin2 >0 && (toHour2 == 24 || (toHour2 == 23 && toMin2 == 59))){
           return String.format("%02d:%02d - %02d:%02d",fromHour2,fromMin2,toHour1,toMin1);
        }
        return String.format("%02d:%02d - %02d:%02d",fromHour,fromMin,toHour,toMin);
    }
    /**
     * The all-day string is returned for a zero-length window here, and for 00:00:00-23:59:59 in
     * getDesc_fullTime.
     */
    public String getDesc_EmptyTime(Context context){
        if(isEmptyTime()){
            return  context.getString( R.string.tips_recordtime_allday_title);
        }
        return getTimeDesc();
    }
    public String getDesc_fullTime(Context context){
        if(isFullTime()){
            return context.getString(R.string.tips_recordtime_allday_title);
        }
        return getTimeDesc();
    }
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Sums only the hours and minutes of both periods, so a period differing only in seconds
     * counts as unset.
     */
    public boolean hasSetTime() {
        return fromHour1 + fromMin1 + toHour1 + toMin1 + fromHour2 + fromMin2 + toHour2 + toMin2 > 0;
    }

    public int getFromHour1() {
        return fromHour1;
    }

    public void setFromHour1(int fromHour1) {
        this.fromHour1 = fromHour1;
    }

    public int getFromMin1() {
        return fromMin1;
    }

    public void setFromMin1(int fromMin1) {
        this.fromMin1 = fromMin1;
    }

    public int getToHour1() {
        return toHour1;
    }

    public void setToHour1(int toHour1) {
        this.toHour1 = toHour1;
    }

    public int getToMin1() {
        return toMin1;
    }

    public void setToMin1(int toMin1) {
        this.toMin1 = toMin1;
    }

    public int getFromHour2() {
        return fromHour2;
    }

    public void setFromHour2(int fromHour2) {
        this.fromHour2 = fromHour2;
    }

    public int getFromMin2() {
        return fromMin2;
    }

    public void setFromMin2(int fromMin2) {
        this.fromMin2 = fromMin2;
    }

    public int getToHour2() {
        return toHour2;
    }

    public void setToHour2(int toHour2) {
        this.toHour2 = toHour2;
    }

    public int getToMin2() {
        return toMin2;
    }

    public int getToSeconds2() {
        return toSeconds2;
    }

    public int getFromSeconds2() {
        return fromSeconds2;
    }

    public int getToSeconds1() {
        return toSeconds1;
    }

    public int getFromSeconds1() {
        return fromSeconds1;
    }

    public void setToMin2(int toMin2) {
        this.toMin2 = toMin2;
    }
    public boolean isEmptyTime(){
        return fromHour*60*60+fromMin*60+fromSeconds==toHour*60*60+toMin*60+toSeconds;
    }
    /**
     * Goes through the five-argument setTime with 00:00-00:00, which also zeroes both periods and
     * keeps the enable flag.
     */
    public void setEmptyTime(){
        this.setTime(0,0,0,0,this.enable);
    }
}
