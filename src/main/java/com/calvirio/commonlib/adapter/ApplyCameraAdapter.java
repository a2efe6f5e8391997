/*
 * Shows a list of camera UIDs in a RecyclerView where one row can be picked. Each row's label is
 * the string stored in SPUtils under that UID, or the UID itself when nothing is stored. One UID
 * can be marked as the earlier choice, and its label is then wrapped in the previous_settings
 * string. Another UID is marked as selected and shows the select image. A tap makes that row the
 * selection, rebinds every row, then reports the UID to the listener. setSelectUid lets the owner
 * set both marks from outside.
 */
package com.calvirio.commonlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.calvirio.commonlib.R;

import java.util.List;

public class ApplyCameraAdapter extends RecyclerView.Adapter<ApplyCameraAdapter.MyHolder> {
    private List<String> mData;
    private Context mContext;
    private onClickItemListener mListener;
    /**
     * UID whose row shows the select image; it changes on a tap or through setSelectUid, and while
     * it is null no row shows the image.
     */
    private String mSelectUid;
    /**
     * UID whose label is formatted with previous_settings; a null value marks no row.
     */
    private String mExistUid;


    public ApplyCameraAdapter(Context context, List<String> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_list_item_apply_camera, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, int i) {
        final String cameraUid = mData.get(i);
        // equals is called on the list entry, so entries must be non-null, while a null mark
        // simply never matches.
        if (cameraUid.equals(mExistUid))
            myHolder.textView_name.setText(mContext.getString(R.string.previous_settings,SPUtils.getInstance().getString(cameraUid,cameraUid)));
        else
            myHolder.textView_name.setText(SPUtils.getInstance().getString(cameraUid,cameraUid));
        if (cameraUid.equals(mSelectUid))
            myHolder.imageView_select.setVisibility(View.VISIBLE);
        else
            myHolder.imageView_select.setVisibility(View.GONE);
        myHolder.view_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list is rebound so the previously selected row loses its image before
                // the listener sees the new UID.
                mSelectUid = cameraUid;
                notifyDataSetChanged();
                if (null!=mListener){
                    mListener.onClick(mSelectUid);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Either argument may be null to leave that mark off every row.
     */
    public void setSelectUid(String existUid, String selectUid) {
        mExistUid = existUid;
        mSelectUid = selectUid;
        notifyDataSetChanged();
    }

    public void setOnClickListener(onClickItemListener listener) {
        this.mListener = listener;
    }

    public interface onClickItemListener {
        void onClick(String uid);
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView textView_name;
        ImageView imageView_select;
        View view_content;
        ImageView imageView_icon;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            textView_name = itemView.findViewById(R.id.txt_title);
            imageView_icon = itemView.findViewById(R.id.iv_icon);
            imageView_select = itemView.findViewById(R.id.iv_select);
            view_content = itemView.findViewById(R.id.view_content);
        }
    }
}
