/*
 * Fills a linear container with tip cards from a list of CardTipBean. A single item is shown as
 * one static card. Two or more items go into a horizontally scrolling, auto-advancing pager with
 * dot indicators. An empty or null list hides the container. Each setData call rebuilds the
 * children from scratch, and every multi-item call replaces the pager and adapter fields. Button
 * and delete taps are forwarded to each bean's listener.
 */
package com.calvirio.commonlib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.tmall.ultraviewpager.UltraViewPager;
import com.calvirio.commonlib.R;
import com.calvirio.commonlib.adapter.CardTipsViewAdapter;
import com.calvirio.commonlib.bean.CardTipBean;

import java.util.List;

public class CardViewPagerView extends LinearLayout {

    private Context mContext;

    private UltraViewPager mUltraViewPager;

    private CardTipsViewAdapter mAdapter;

    public CardViewPagerView(Context context) {
        this(context, null);
    }

    public CardViewPagerView(Context context, AttributeSet attrs) {
        this(context, attrs,0 );
    }

    /**
     * Both shorter constructors chain here, so initViews runs once however the view is created.
     */
    public CardViewPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {

        mContext = context;
    }

    public void setData(List<CardTipBean> list){

        // Clearing first means each call replaces earlier cards, and it also leaves the view empty
        // on the hidden path.
        removeAllViews();

        if(list != null && list.size() > 0){

            setVisibility(VISIBLE);

            if(list.size() == 1){

                // 使用list的第一个item显示

                View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_tips, this, false);

                TextView tv_title = view.findViewById(R.id.tv_title);
                TextView tv_button = view.findViewById(R.id.tv_button);
                ImageView iv_delete = view.findViewById(R.id.iv_delete);
                ImageView iv_desc = view.findViewById(R.id.iv_desc);

                final CardTipBean bean = list.get(0);

                tv_title.setText(bean.title);
                tv_button.setText(bean.btnText);
                iv_desc.setImageResource(bean.imgSrc);

                tv_button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each bean needs a non-null listener before its button is tapped, because
                        // the listener is only read when the tap happens.
                        bean.listener.onButtonClick();
                    }
                });

                if(bean.isCanDelete){
                    iv_delete.setVisibility(VISIBLE);

                    iv_delete.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bean.listener.onDelete();
                        }
                    });
                }else{
                    // INVISIBLE rather than GONE keeps the delete icon's space, so the card lays
                    // out the same whether or not it can be deleted.
                    iv_delete.setVisibility(INVISIBLE);
                }

                removeAllViews();
                // The card was inflated with this view as parent but not attached, so its root
                // keeps layout params built for this container when it is added here.
                addView(view);

            }else{

                // Inflated with no parent, the pager layout's root gets default layout params when
                // it is added below.
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_viewpager_card, null);

                mUltraViewPager = view.findViewById(R.id.ultra_viewpager);
                mUltraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);

                mAdapter = new CardTipsViewAdapter(list);

                mUltraViewPager.setAdapter(mAdapter);
                // initIndicator must run before getIndicator is configured, and build below
                // applies the settings. The dot radius is 2 dp converted to pixels, for example 6
                // px at density 3.
                mUltraViewPager.initIndicator();//创建Indicator
                //设置Indicator的属性
                mUltraViewPager.getIndicator()
                        .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                        .setFocusColor(ColorUtils.getColor(R.color.primary_color))
                        .setNormalColor(Color.GRAY)
                        .setRadius((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
                // 设置indicator在底部居中
                mUltraViewPager.getIndicator().setGravity(Gravity.CENTER | Gravity.BOTTOM);
                mUltraViewPager.getIndicator().build();

                // Pages advance automatically every 3000 ms.
                mUltraViewPager.setAutoScroll(3000);

                addView(view);
            }

        }else{
            setVisibility(GONE);
        }


    }
}
