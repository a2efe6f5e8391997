/*
 * Adapts a list of GuardScheduleModel objects to an Android list row that shows the schedule's
 * weekdays, its full time description, its name and an on/off toggle. Each model's first time
 * model supplies both the time text and the toggle's checked state, and a missing name is replaced
 * by a localized placeholder string. Taps on a toggle are forwarded to an optional
 * OnToggleButtonClickListener along with the row position and the toggle's new state. Rows are
 * inflated once and cached through a ViewHolder. Because inflated rows get reused, the position is
 * read from the toggle's tag, which every bind rewrites.
 */
package com.calvirio.commonlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.bean.GuardScheduleModel;

import java.util.List;

public class ScheduleItemListAdapter extends BaseAdapter
{
    int layout;
    private LayoutInflater mInflater;
    private List<GuardScheduleModel> sourceList;
    private int settedPos;
    /**
     * May stay null; toggle taps are then ignored, though the toggle still changes its own checked
     * state.
     */
    OnToggleButtonClickListener mListener;
    public final class ViewHolder
    {
        public TextView txt_schedule_time, txt_schedule_weekday, txt_schedule_name;
        public ToggleButton togbtn_schedule;
    }

    public void setToggleButtonListner(OnToggleButtonClickListener listner)
    {
        mListener = listner;
    }

    /**
     * Receives the adapter position of the tapped row and the toggle's checked state after the
     * tap.
     */
    public interface OnToggleButtonClickListener
    {
        void onClick(int pos, boolean flag);
    }
    /**
     * Leaves sourceList null; setSource must be called before the list asks for getCount, which
     * calls size() directly.
     */
    public ScheduleItemListAdapter(final Context context)
    {
        mInflater = LayoutInflater.from(context);

    }

    public ScheduleItemListAdapter(final Context context, List<GuardScheduleModel> source)
    {
        mInflater = LayoutInflater.from(context);
        sourceList = source;

    }

    public ScheduleItemListAdapter(final Context context, List<GuardScheduleModel> source, int settedPos)
    {
        mInflater = LayoutInflater.from(context);
        this.sourceList = source;
        this.settedPos = settedPos;
    }

    public void setSource(List<GuardScheduleModel> source)
    {
        sourceList = source;
    }

    public void setPos(int settedPos)
    {
        this.settedPos = settedPos;
    }

    public int getPos()
    {
        return settedPos;
    }

    public void setLayout(int layout)
    {
        this.layout = layout;
    }

    private int getLayout()
    {
        return layout;
    }

    @Override
    public int getCount()
    {
        return sourceList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return sourceList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Returns no view when the list is missing or the entry at this position is null.
        if(sourceList == null || sourceList.size() < position - 1)
        {
            return null;
        }
        if(sourceList.get(position) == null)
        {
            return null;
        }

        ViewHolder holder = null;
        // The toggle's click listener is created only here, once per inflated row, and is kept for
        // every later position the row is reused for.
        if(convertView == null)
        {
            convertView = mInflater.inflate(layout == 0?R.layout.view_guard_schedule_list_item:layout, null);
            holder = new ViewHolder();
            holder.togbtn_schedule = (ToggleButton) convertView.findViewById(R.id.togbtn_schedule);
            // The listener reads the position from the view's tag rather than capturing position,
            // because a captured value would stay fixed at the first position this row was bound
            // to.
            holder.togbtn_schedule.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    if(mListener != null)
                    {    int pos = (Integer)v.getTag();
                        mListener.onClick(pos,((ToggleButton)v).isChecked());

                    }
                }
            });
            holder.txt_schedule_name = (TextView) convertView.findViewById(R.id.txt_schedule_name);
            holder.txt_schedule_time = (TextView) convertView.findViewById(R.id.txt_schedule_time);
            holder.txt_schedule_weekday = (TextView) convertView.findViewById(R.id.txt_schedule_weekday);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        if(holder != null)
        {
            // Rewritten on every bind so a recycled toggle reports its current position, e.g. 14
            // rather than the 2 it was first inflated for.
            holder.togbtn_schedule.setTag(position);

            // Weekday and time texts are built by the model using the row's context, so they
            // follow the app's current locale resources.
            holder.txt_schedule_weekday.setText(sourceList.get(position).getStrWeekDays(convertView.getContext()));
            holder.txt_schedule_time.setText(sourceList.get(position).getTimeModel1().getDesc_fullTime(convertView.getContext()));
            // A null name shows the R.string.unset text instead.
            holder.txt_schedule_name.setText(sourceList.get(position).getName() == null? convertView.getContext().getString(R.string.unset):sourceList.get(position).getName());
            // Setting the state in code does not fire the click listener, so binding never reports
            // a change to mListener.
            holder.togbtn_schedule.setChecked(sourceList.get(position).getTimeModel1().isEnable());

            if(holder.txt_schedule_time.getText().toString().indexOf(',') > -1)
            {
                holder.txt_schedule_time.setTextSize(20.0F);
            }
            else
            {
                holder.txt_schedule_time.setTextSize(20.0F);
            }
        }
        return convertView;
    }

}
