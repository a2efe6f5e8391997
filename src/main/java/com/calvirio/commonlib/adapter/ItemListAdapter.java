/*
 * Backs a list with a fixed String array. Each row is inflated from the default layout or from one
 * set with setLayout, and reused through a ViewHolder tag. The checked row is stored only as an
 * index. setPos doesn't notify the list, so a change shows only after the caller refreshes it.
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

/**
 * A single-choice list of strings: the row at getPos() shows a check mark. Nothing is marked
 * until setPos is called.
 */
public class ItemListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private String[] sourceList;
    /**
     * -1 matches no position, so no row is checked.
     */
    private int settedPos = -1;
    /**
     * Stays 0 until setLayout is called, which makes getView use the default row.
     */
    private int layout;

    public final class ViewHolder {
        public TextView txt_title;
        public ImageView imageview_setted;
    }

    public ItemListAdapter(Context context, String[] source) {
        mInflater = LayoutInflater.from(context);
        sourceList = source;
    }

    public void setPos(int settedPos) {
        this.settedPos = settedPos;
    }

    public int getPos() {
        return settedPos;
    }

    /** A row layout with txt_title and imageview_setted; 0 keeps the default row. */
    public void setLayout(int layout) {
        // Applies only to rows inflated after the call; recycled rows keep the layout they were
        // built with.
        this.layout = layout;
    }

    @Override
    public int getCount() {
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
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the row root's layout params are not applied against the
            // list.
            convertView = mInflater.inflate(layout == 0 ? R.layout.view_list_item_result : layout, null);
            holder = new ViewHolder();
            holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
            holder.imageview_setted = (ImageView) convertView.findViewById(R.id.imageview_setted);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txt_title.setText(sourceList[position]);
        // Set on every bind, because a recycled row may still carry the check mark from another
        // position.
        holder.imageview_setted.setVisibility(position == settedPos ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
