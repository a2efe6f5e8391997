/*
 * Turns an array of strings into list rows, each showing an offset label, a title and a marker
 * image. Each string is split at its first ')' found from index 4 on, giving the text after the
 * leading character as the offset and the rest as the title. Only the row at the stored position
 * shows the marker. Rows are inflated once and reused through a holder kept in the view's tag.
 */
package com.calvirio.commonlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvirio.commonlib.R;

public class TimezoneItemListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private String[] sourceList;
    /**
     * Index of the marked row; it stays 0 unless set, so the first row is marked by default.
     */
    private int settedPos;
    int layoutId;

    public TimezoneItemListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public TimezoneItemListAdapter(Context context, String[] source) {
        mInflater = LayoutInflater.from(context);
        this.sourceList = source;
    }

    public TimezoneItemListAdapter(Context context, String[] source, int currentSettedPosition) {
        mInflater = LayoutInflater.from(context);
        this.sourceList = source;
        settedPos = currentSettedPosition;
    }

    public void setSource(String[] source) {
        this.sourceList = source;
    }

    public void setPos(int currentSettedPosition) {
        settedPos = currentSettedPosition;
    }

    public int getPos() {
        return settedPos;
    }

    public void setLayout(int id) {
        this.layoutId = id;
    }

    private int getLayout() {
        return layoutId;
    }

    @Override
    public int getCount() {
        // A source must be set by a constructor or setSource first, or this throws on the null
        // array.
        return sourceList.length;
    }

    @Override
    public Object getItem(int position) {
        return sourceList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (sourceList == null || sourceList.length < position - 1) {
            return null;
        }

        if (sourceList[position] == null) {
            return null;
        }

        if (convertView == null) {
            // fall back to the default row layout when none was set
            convertView = mInflater.inflate(layoutId == 0 ? R.layout.view_list_timezone_result : layoutId, null);
            holder = new ViewHolder();
            // A custom layout must contain views with these three ids, or the holder fields stay
            // null.
            holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
            holder.txt_gmt = (TextView) convertView.findViewById(R.id.txt_gmt);
            holder.imageview_setted = (ImageView) convertView.findViewById(R.id.imageview_setted);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {
            int firstIndex=0;
            // For "(GMT+05:30)Asia/Kolkata" this finds index 10, giving offset "GMT+05:30" and
            // title "Asia/Kolkata"; with no ')' it returns -1 and substring throws.
            firstIndex=sourceList[position].indexOf(')',4);
            holder.txt_gmt.setText(sourceList[position].substring(1, firstIndex));
            holder.txt_title.setText(sourceList[position].substring(firstIndex+1));

            // Set on every bind because a recycled row keeps the marker visibility of the row it
            // last showed.
            if (position == settedPos) {
                holder.imageview_setted.setVisibility(View.VISIBLE);
            } else {
                holder.imageview_setted.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    public final class ViewHolder {
        public TextView txt_gmt;
        public TextView txt_title;
        public ImageView imageview_setted;
    }
}
