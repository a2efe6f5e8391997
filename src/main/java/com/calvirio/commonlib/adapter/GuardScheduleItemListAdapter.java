/*
 * Lists TimePeriod guard schedules, one row each. A row shows the weekdays covered, the start and
 * end time as HH:mm - HH:mm, and an on/off toggle. Rows are inflated once and reused through the
 * ViewHolder tag. The toggle's click listener is attached only at inflation, and every bind writes
 * the row position into the toggle's tag, so the shared listener always reports the row now shown.
 * Toggle clicks go to ScheduleItemListAdapter.OnToggleButtonClickListener with the position and
 * the new checked state.
 */
package com.calvirio.commonlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.calvirio.commonlib.R;

import java.util.List;

public class GuardScheduleItemListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<AVIOCTRLDEFs.TimePeriod> sourceList;
    private int layout;
    /**
     * Read at click time, so it may be set after rows already exist.
     */
    ScheduleItemListAdapter.OnToggleButtonClickListener mListener;
    OnDeleteItemListener mDelListener;

    public void setDeleteItemListener(OnDeleteItemListener l) {
        mDelListener = l;
    }
    public void setToggleButtonListner(ScheduleItemListAdapter.OnToggleButtonClickListener l)
    {
        mListener = l;
    }
    public GuardScheduleItemListAdapter(Context con, List<AVIOCTRLDEFs.TimePeriod> list)
    {
        sourceList = list;
        context = con;
        mInflater = LayoutInflater.from(con);
    }

    public void setLayout(int layout)
    {
        this.layout = layout;
    }
    @Override
    public int getCount() {
        return sourceList.size();
    }

    @Override
    public Object getItem(int position) {
        return sourceList.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int position, View newView, ViewGroup viewgroup) {
        if (sourceList == null || sourceList.size() < position - 1) {
            return null;
        }
        AVIOCTRLDEFs.TimePeriod item = sourceList.get(position);
        // A null period yields no view for that row.
        if (item == null)
        {
            return null;
        }

        ViewHolder holder = null;
        if (newView == null) {
            newView = mInflater.inflate(this.layout == 0 ? R.layout.view_guard_schedule_item : this.layout, null);
            holder = new ViewHolder();
            holder.txt_week = (TextView) newView.findViewById(R.id.txt_week);
            holder.txt_time = (TextView) newView.findViewById(R.id.txt_time);
            holder.togbtn_schedule = (ToggleButton)newView.findViewById(R.id.togbtn_schedule);
            if (null != holder.togbtn_schedule)
            {
                holder.togbtn_schedule.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mListener) {
                            // The position comes from the tag, not the enclosing getView argument,
                            // because a recycled row may now show a different period.
                            int position = (Integer) v.getTag();
                            mListener.onClick(position, ((ToggleButton) v).isChecked());
                        }
                    }
                });
            }
            newView.setTag(holder);
        } else {
            holder = (ViewHolder) newView.getTag();
        }
            if (null != holder) {
                AVIOCTRLDEFs.TimePeriod period = sourceList.get(position);
                if (null != holder.togbtn_schedule)
                {
                    holder.togbtn_schedule.setTag(position);
                    // Only an enable value of 1 shows as checked, and every other value shows
                    // unchecked.
                    holder.togbtn_schedule.setChecked(period.getEnable() == 1);
                }
                if (null != holder.btn_del)
                {
                    holder.btn_del.setTag(position);
                }
                // Index 0 holds the every-day label, and indices 1 to 7 match the seven mask
                // characters from left to right.
                String[] week_day = context.getResources().getStringArray(R.array.week_day_short);
                String strWeek = "";
                // Example: getWeek() of 5 gives "101", padded to "0000101", so characters 4 and 6
                // pick week_day[5] and week_day[7]; 127 gives "1111111" and shows week_day[0].
                String week = completeData(Integer.toBinaryString(period.getWeek()));
                if (week.equals("1111111")) {
                    strWeek = week_day[0];
                    holder.txt_week.setText(strWeek);
                } else {
                    for (int i = 0; i < week.length(); i++) {
                        if (week.substring(i, i + 1).equals("1")) {
                            // Each chosen day is followed by a space, so the label ends with a
                            // trailing space.
                            strWeek = strWeek + week_day[i + 1] + " ";
                        }
                    }
                    holder.txt_week.setText(strWeek);
                }

                // Values below 10 get a leading zero, so a begin of 8:05 and an end of 17:30 print
                // as "08:05 - 17:30".
                holder.txt_time.setText((period.getBegin().getHour() > 9 ? period.getBegin().getHour() : "0" + period.getBegin().getHour()) + ":" +
                        (period.getBegin().getMinute() > 9 ? period.getBegin().getMinute() : "0" + period.getBegin().getMinute())
                        + " - " +
                        (period.getEnd().getHour() > 9 ? period.getEnd().getHour() : "0" + period.getEnd().getHour()) + ":" +
                        (period.getEnd().getMinute() > 9 ? period.getEnd().getMinute() : "0" + period.getEnd().getMinute())
                );
            }

        return newView;
    }

    public final class ViewHolder {
        public TextView txt_week;
        public TextView txt_time;
        public ToggleButton togbtn_schedule;
        public ImageView btn_del;
    }

    /**
     * Left-pads with zeros to seven characters; "11" becomes "0000011", and a string of seven or
     * more characters comes back unchanged.
     */
    public String completeData(String binaryString) {
        String completeData = binaryString;
        for (int i = 0; i < 7; i++) {
            if (completeData.length() < 7) {
                completeData = "0" + completeData;
            }
        }

        return completeData;
    }

    public interface OnDeleteItemListener {
        void onClick(int position);
    }
}
