/*
 * List adapter for timed-recording periods: each row shows a period's range as HH:MM - HH:MM and a
 * toggle for whether it is enabled. A row is inflated only when no recycled view is passed in, and
 * its ViewHolder is kept in the row's tag for reuse. On every bind the toggle's tag is set to the
 * row position. One click listener per toggle then reports that position and the new checked state
 * to the listener given to setToggleButtonListner.
 */
package com.calvirio.commonlib.activity.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.adapter.ScheduleItemListAdapter;

import java.util.List;

public class TimingRecordAdapter extends BaseAdapter {
    private List<TimingRecordTime> sourceList = null;
    private LayoutInflater mInflater;

    /**
     * The callback type comes from ScheduleItemListAdapter, not from the
     * OnToggleButtonClickListener interface declared at the end of this class.
     */
    ScheduleItemListAdapter.OnToggleButtonClickListener mListener;

    public void setToggleButtonListner(ScheduleItemListAdapter.OnToggleButtonClickListener listener) {
        mListener = listener;
    }

    /**
     * One period's bounds and enabled flag; getDesc_fullTime zero-pads them, so 7:0 to 19:45 shows
     * 07:00 - 19:45.
     */
    public static class TimingRecordTime {
        public int fromHour;
        public int fromMin;
        public int toHour;
        public int toMin;
        public boolean enable;

        public String getDesc_fullTime() {
            return String.format("%02d:%02d - %02d:%02d", fromHour,
                    fromMin, toHour, toMin);
        }

    }

    public TimingRecordAdapter(Context context,List<TimingRecordTime> sourceList){
        mInflater = LayoutInflater.from(context);
        this.sourceList = sourceList;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so its current size is read on every call.
        return sourceList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return sourceList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (sourceList==null||sourceList.size()<position-1) return null;
        if (sourceList.get(position)==null) return null;

        ViewHolder holder;
        if(convertView == null){
            convertView= mInflater.inflate(R.layout.view_timing_record_list_item, null);
            holder = new ViewHolder();
            holder.togbtn_schedule = (ToggleButton)convertView.findViewById(R.id.togbtn_schedule);
            holder.txt_schedule_time = (TextView)convertView.findViewById(R.id.txt_schedule_time);
            // The listener is attached only when the row is first inflated; it reads the position
            // from the toggle's tag, which is reset on each bind, so a recycled row reports its
            // current position.
            holder.togbtn_schedule.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener!=null){
                        // The cast relies on setTag(position) below having stored a boxed Integer.
                        int i = (int)v.getTag();
                        mListener.onClick(i,((ToggleButton)v).isChecked());
                    }
                }
            });
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        if(holder!=null){
            holder.togbtn_schedule.setTag(position);
            holder.txt_schedule_time.setText(sourceList.get(position).getDesc_fullTime());
            // The toggle is set on every bind because a recycled row still carries the checked
            // state of the item it showed before.
            holder.togbtn_schedule.setChecked(sourceList.get(position).enable);
            holder.txt_schedule_time.setTextSize(14);
        }
        return convertView;
    }
    public interface OnToggleButtonClickListener {
        void onClick(int position,boolean isEnable);
    }

    class ViewHolder {
        ToggleButton togbtn_schedule;
        TextView txt_schedule_time;
    }
}
