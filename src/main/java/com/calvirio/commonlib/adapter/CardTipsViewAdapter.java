/*
 * Builds one ViewPager card per CardTipBean, showing its title, button text and image. The card's
 * button, and its delete icon when the bean allows deletion, call back into the bean's listener.
 * instantiateItem inflates a new view and adds it to the container, and destroyItem removes it.
 * The view itself is the page key, so isViewFromObject compares identity. Because getItemPosition
 * always returns POSITION_NONE, any data change destroys and rebuilds every live page.
 */
package com.calvirio.commonlib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.calvirio.commonlib.R;
import com.calvirio.commonlib.bean.CardTipBean;

import java.util.List;

public class CardTipsViewAdapter extends PagerAdapter {
    private List<CardTipBean> mData;

    public CardTipsViewAdapter(List<CardTipBean> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, but instantiateItem still expects a list to index
        // into.
        return null == mData ? 0 : mData.size();
    }

    public void setData(List<CardTipBean> data) {
        mData = data;
        // PagerAdapter only notices the change here; pages already shown are rebuilt because
        // getItemPosition returns POSITION_NONE.
        notifyDataSetChanged();


    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent and attached below, since a PagerAdapter must add the page to
        // the container itself.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_card_tips, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvButton = view.findViewById(R.id.tv_button);
        ImageView ivDelete = view.findViewById(R.id.iv_delete);
        ImageView ivDesc = view.findViewById(R.id.iv_desc);
        CardTipBean bean = mData.get(position);

        tvTitle.setText(bean.title);
        tvButton.setText(bean.btnText);
        ivDesc.setImageResource(bean.imgSrc);
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean's listener must be set before the button is tapped.
                bean.listener.onButtonClick();
            }
        });

        if (bean.isCanDelete) {
            ivDelete.setVisibility(View.VISIBLE);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.listener.onDelete();
                }
            });
        } else {
            // INVISIBLE keeps the icon's space, so the card layout stays the same whether or not
            // deletion is allowed.
            ivDelete.setVisibility(View.INVISIBLE);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Undoes the addView from instantiateItem; the object is the page view returned there.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
