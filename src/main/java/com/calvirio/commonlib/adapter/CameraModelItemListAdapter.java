/*
 * Renders CameraModel entries as image-plus-title cells for a list or grid widget. The entries
 * come from CameraModel.getCameraModelList() or from a list the caller passes in. Cells use
 * adapter_view_cameramodel_item unless setLayout supplies a non-zero layout id, and that layout
 * must contain img_pic and txt_title. Each inflated cell keeps its ViewHolder in its tag, so the
 * view lookups run once per cell and later binds only reset the background, picture and title.
 */
package com.calvirio.commonlib.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.bean.CameraModel;
import com.calvirio.commonlib.util.ImageFetcher;

import java.util.List;

public class CameraModelItemListAdapter extends BaseAdapter {
    private Activity    activity;
    private LayoutInflater mInflater;
    List<CameraModel> sourceItemList;
    /**
     * Zero means no custom layout, and getView falls back to the default cell layout.
     */
    int layout;
    private ImageFetcher mImageFetcher;
    public void setImageFetcher(ImageFetcher fetcher) {
        mImageFetcher = fetcher;
    }
    public CameraModelItemListAdapter(Context con){
        mInflater = LayoutInflater.from(con);
        sourceItemList=CameraModel.getCameraModelList();
    }
    /**
     * The context is cast to Activity, so this constructor needs an Activity context and throws
     * ClassCastException for any other Context.
     */
    public CameraModelItemListAdapter(Context con, List<CameraModel> list)
    {
        activity = (Activity)con;
        mInflater = LayoutInflater.from(con);
        sourceItemList=list;
    }

    public void setLayout(int layout)
    {
        this.layout = layout;
    }
    private int getLayout()
    {
        return this.layout;
    }
    @Override
    public int getCount() {
        return sourceItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return sourceItemList.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The item id is just the position.
        return id;
    }

    @Override
    public View getView(final int position, View newView, ViewGroup viewgroup) {
        if(sourceItemList==null||sourceItemList.size()<position)
        {
            return null;
        }
        final CameraModel item = sourceItemList.get(position);
        ViewHolder holder = null;
        if(newView==null)
        {
            newView=mInflater.inflate(this.layout==0?R.layout.adapter_view_cameramodel_item:this.layout,null);
            holder = new ViewHolder();
            holder.img_pic = (ImageView)newView.findViewById(R.id.img_pic);
            holder.txt_title = (TextView)newView.findViewById(R.id.txt_title);
            newView.setTag(holder);
        }
        else
        {
            // A recycled cell already carries its holder, so only the data binding below runs
            // again.
            holder = (ViewHolder)newView.getTag();
        }
        //前三项展示右边框线，其余展示右上边框线

        switch (position){
            case 0:
            case 1:
            case 2:
                newView.setBackgroundResource(R.drawable.linear_border_right);
                break;
            default:
                newView.setBackgroundResource(R.drawable.linear_border_rightup);
                break;
        }
        // getCameraPic is used as a drawable resource id.
        holder.img_pic.setImageResource(item.getCameraPic());
        holder.txt_title.setText(item.getModelName());
        return newView;
    }
    public final class ViewHolder{
        public ImageView img_pic;
        public TextView txt_title;
    }
}
