/*
 * Turns the buttons of an inflated layout into a row of tabs. setTitles labels and wires as many
 * buttons as there are titles and hides the rest, choose highlights one tab, and a click reports
 * the chosen index to a listener. setTitles must run before Click or choose, because btns is
 * created there.
 */
package com.calvirio.commonlib.controller;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calvirio.commonlib.R;

public class TabView extends LinearLayout implements View.OnClickListener{
    private Context context;
    private Button[] btns;
    private TabViewListener btnListener;
    private int which;
    public int getWhich() {
        return which;
    }

    public TabView(Context context) {
        super(context);
        initView(context);
    }
    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated into this view, and setTitles expects child 0 to be a
        // LinearLayout that holds only Buttons.
        inflater.inflate(R.layout.tab_view_view, this, true);
    }
    public void setTitles( String[] titles){

        // The array holds min(titles, buttons) entries. For example, 5 buttons and 3 titles give
        // btns of length 3, with buttons 3 and 4 hidden.
        btns=new Button[Math.min(titles.length,((LinearLayout)this.getChildAt(0)).getChildCount())];
        for (int i=0;i<((LinearLayout)this.getChildAt(0)).getChildCount();i++){
            Button btn = (Button)((LinearLayout)this.getChildAt(0)).getChildAt(i) ;
            if( i >= titles.length){
                btn.setVisibility(GONE);
            }else {
                btn.setText(titles[i]);
                // The tag stores the button's index, which onClick reads back.
                btn.setTag(i);
                btn.setWillNotDraw(true);
                btn.setVisibility(VISIBLE);
                btn.setOnClickListener(this);
                btns[i] = btn;
            }
        }
    }

    public void Click(int index){
        // which is set even for an out-of-range index. The click, and so the listener call,
        // happens only when the index is below btns.length.
        which = index;
        if(index<btns.length)
        btns[index].performClick();
    }
    @Override
    public void onClick(View v) {
        // The tab is highlighted first, then which is updated, so the listener always receives the
        // new index.
        int i = (int)v.getTag();
        choose(i);
        which = i;
        if(btnListener!=null)
            btnListener.OnTabViewClick(which);
    }
    public void choose(int i){
        for(int j= 0 ; j<btns.length;j++){
            Button btn = btns[j];
            if( j == i) {
                // The selected tab gets the primary text colour and an underline background. Every
                // other tab turns black with no background.
                btn.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                btn.setBackgroundResource(R.drawable.text_underline_primary);
            }else {
                btn.setTextColor(ColorStateList.valueOf(Color.BLACK));
                btn.setBackgroundResource(0);
            }
            btn.setWillNotDraw(false);
        }
    }
    public interface TabViewListener {
        void OnTabViewClick(int index);
    }
    public void setTabViewListener(TabViewListener listener) {
        btnListener = listener;
    }
}
