/*
 * Draws a row of mSize indicator dots. The dot at mSelect uses point_circle_white and every other
 * dot uses point_circle_blue. setSelectItem moves the highlight and rebinds all dots. mSelect
 * starts at 0, so the first dot is highlighted until it is set, and a position outside 0 to
 * mSize-1 highlights none.
 */
package com.calvirio.commonlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirio.commonlib.R;

public class GuidePointAdapter extends RecyclerView.Adapter<GuidePointAdapter.MyHolder> {
    private int mSize;
    private int mSelect;
    private Context mContext;

    public GuidePointAdapter(Context context, int size) {
        mContext = context;
        // The dot count is fixed here, since nothing else in the class changes it.
        mSize = size;
    }

    public void setSelectItem(int position) {
        mSelect = position;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_listitem_point, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {
        // The state is drawn as the view background, not its image source.
        if (mSelect == i)
            myHolder.imageView_point.setBackgroundResource(R.drawable.point_circle_white);
        else
            myHolder.imageView_point.setBackgroundResource(R.drawable.point_circle_blue);
    }

    @Override
    public int getItemCount() {
        return mSize;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView imageView_point;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imageView_point = itemView.findViewById(R.id.iv_point);
        }
    }
}
