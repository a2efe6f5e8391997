/*
 * Shows a popup as wide as the screen, built from a layout resource, and dims the hosting
 * activity's window while it is open. Every show method calls the superclass and then
 * showPopuWindow, which lowers the window alpha to 0.8 and notifies the PopupListener. The
 * internal dismiss listener restores alpha 1.0, then notifies the PopupListener and finally any
 * listener passed to setOnDismissListener. The context must be an Activity, because the dimmed
 * window comes from it.
 */
package com.calvirio.commonlib.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.RequiresApi;

import com.calvirio.commonlib.R;

public class TwsPopupWindow extends PopupWindow {
    private View view;
    private Context context;
    /**
     * When true, no background drawable is set and showing the popup leaves the window alpha
     * unchanged.
     */
    private boolean isHiddenBg =false;
    public TwsPopupWindow(Context context, int layoutRes) {
        this.context = context;
        init(layoutRes,ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    public TwsPopupWindow(Context context, int layoutRes, int Height) {
        this.context = context;
        init(layoutRes,Height);
    }
    public TwsPopupWindow(Context context, int layoutRes, int Height,boolean isHiddenBg) {
        this.context = context;
        // isHiddenBg is assigned before init because init reads it to decide whether to set the
        // background.
        this.isHiddenBg = isHiddenBg;
        init(layoutRes, Height);
    }

    public void init(int layoutRes, int Height){
        view = LayoutInflater.from(context).inflate(layoutRes, null);
        // Width is the display width in pixels, read once at construction. Height is the given
        // value, or WRAP_CONTENT for the two-argument constructor.
        setWidth(this.getScreenSize()[0]);
        setHeight(Height);
        setAnimationStyle(R.style.anim_menu_bottombar);
        if(!isHiddenBg)
            setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(view);

        // The internal listener is installed on the superclass directly, because this class's
        // setOnDismissListener override only stores the caller's listener. That keeps alpha
        // restoring and both callbacks working whatever listener a caller sets.
        super.setOnDismissListener(dismissListener);
    }
    private PopupWindow.OnDismissListener mOnDismissListener;
    PopupWindow.OnDismissListener dismissListener=new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Full opacity is restored whatever isHiddenBg is, before either callback runs.
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = 1.0f;
            ((Activity) context).getWindow().setAttributes(lp);
            if (mPopupListener != null)
                mPopupListener.OnDismiss(TwsPopupWindow.this);
            if (mOnDismissListener != null)
                mOnDismissListener.onDismiss();
        }
    };

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        showPopuWindow();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        showPopuWindow();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        showPopuWindow();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        showPopuWindow();
    }

    /**
     * Runs after the superclass has shown the window, so onShowing sees a popup that is already
     * visible.
     */
    private void showPopuWindow(){
        if(!isHiddenBg)
        setWindowBackgroundAlpha(0.8f);
        if (mPopupListener != null)
            mPopupListener.onShowing(this);
    }
    /**
     * Besides storing the listener, this sets the window alpha to 1.0 immediately when dimming is
     * enabled, so calling it while the popup is open undims the window.
     */
    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        //恢复透明度
        if(!isHiddenBg)
        setWindowBackgroundAlpha(1.0f);
        mOnDismissListener = onDismissListener;

    }
    private void setWindowBackgroundAlpha(float alpha) {
        // Casts context to Activity. A non-Activity context throws ClassCastException here and in
        // the dismiss listener.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }
    /**
     * Returns true when the event point lies within the view's on-screen bounds, edges included.
     * For example, a view at (100,200) sized 50 by 40 accepts x from 100 to 150 and y from 200 to
     * 240.
     */
    private boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (ev.getX() < x || ev.getX() > (x + view.getWidth()) || ev.getY() < y || ev.getY() > (y + view.getHeight())) {
            return false;
        }
        return true;
    }

    private PopupListener mPopupListener;

    public void setPopupListener(PopupListener mPopupListener) {
        this.mPopupListener = mPopupListener;
    }

    public interface PopupListener {
        void OnDismiss(PopupWindow popupWindow);
        void onShowing(PopupWindow popupWindow);
    }
    /**
     * Index 0 is the width and index 1 the height, both in pixels of the default display as
     * reported by getMetrics.
     */
    public  int[]  getScreenSize(){
        int[] size = new int[2];
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        size[0] =outMetrics.widthPixels;//宽 像素数
        size[1] =outMetrics.heightPixels;//高 像素数
        return size;
    }


}
