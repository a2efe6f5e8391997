/*
 * Adapts an array of strings to an Android list where each row shows one string and a marker image
 * that is visible only on the row whose index equals the stored selected position. A caller may
 * supply its own row layout through setLayout; when none is set, a default layout is inflated.
 * Rows are inflated once and their child views are cached in a ViewHolder kept in the row's tag,
 * so recycled rows are rebound without another lookup. The selected position can be changed with
 * setPos, but the adapter does not redraw itself when it changes.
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

public class PopItemListAdapter extends BaseAdapter
{
    /**
     * Row layout resource; 0, the field's default, makes getView inflate
     * R.layout.pop_list_item_result instead.
     */
    int layout;
    private LayoutInflater mInflater;
    private String[] sourceList;
    /**
     * Index of the row whose marker image is shown; constructors that don't set it leave it at 0,
     * so the first row is marked.
     */
    private int settedPos;
    public final class ViewHolder
    {
        public TextView txt_title;
        public ImageView imageview_setted;
    }

    /**
     * Leaves sourceList null, so setSource must be called before the list asks for getCount, which
     * reads the array length directly.
     */
    public PopItemListAdapter(final Context context)
    {
        mInflater = LayoutInflater.from(context);

    }

    public PopItemListAdapter(final Context context, String[] source)
    {
        mInflater = LayoutInflater.from(context);
        sourceList = source;

    }

    public PopItemListAdapter(final Context context, String[] source, int settedPos)
    {
        mInflater = LayoutInflater.from(context);
        this.sourceList = source;
        this.settedPos = settedPos;
    }

    public void setSource(String[] source)
    {
        sourceList = source;
    }

    /**
     * Only rows bound after this call reflect the new position; rows already on screen keep their
     * marker until the list rebinds them.
     */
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
        return sourceList.length;
    }

    @Override
    public Object getItem(int position)
    {
        return sourceList[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A null array or a null entry yields no view for that row.
        if(sourceList == null || sourceList.length < position - 1)
        {
            return null;
        }
        if(sourceList[position] == null)
        {
            return null;
        }

        ViewHolder holder = null;
        // Only a freshly inflated row needs its children looked up; a recycled row carries its
        // ViewHolder in its tag.
        if(convertView == null)
        {
            convertView = mInflater.inflate(layout == 0?R.layout.pop_list_item_result:layout, null);
            holder = new ViewHolder();
            holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
            holder.imageview_setted = (ImageView) convertView.findViewById(R.id.imageview_setted);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        if(holder != null)
        {
            holder.txt_title.setText(sourceList[position]);
            // Both branches are needed because a recycled row may still show the marker from the
            // position it held before, e.g. row 2 reused for row 9.
            if(position == settedPos)
            {
                holder.imageview_setted.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.imageview_setted.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

}
