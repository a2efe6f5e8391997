/*
 * Restyles the platform NumberPicker. Every child added passes through setNumberPicker, which
 * gives the input field the primary colour, a 13 sp text size and no focus.
 * setNumberPickerDividerColor replaces the divider drawable through reflection.
 */
package com.calvirio.commonlib.controller;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.calvirio.commonlib.R;

import java.lang.reflect.Field;

public class TwsNumberPicker extends NumberPicker {

    public TwsNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TwsNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwsNumberPicker(Context context) {
        super(context);
    }
    @Override
    public void addView(View child) {
        // The one- and two-argument overloads funnel into the three-argument one, so each child is
        // styled exactly once, whichever overload adds it.
        addView(child, null);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addView(child, -1, params);

    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        setNumberPicker(child);
    }

    //设置输入框的字体颜色和大小
    public void setNumberPicker(View child) {
        // Only the EditText child is styled. Making it unfocusable means tapping it does not start
        // text entry, so values are picked by scrolling.
        if (child instanceof EditText) {
            EditText editText = (EditText) child;
            editText.setTextColor(getResources().getColor(R.color.colorPrimary));
            editText.setTextSize(13f);
            editText.setFocusable(false);
        }

    }

    public void setNumberPickerDividerColor( int color) {
        NumberPicker picker = this;
        // Searches NumberPicker's own declared fields for mSelectionDivider by name. If the
        // platform has no such field, the loop ends and nothing changes. color is a colour
        // resource id, not a colour value.
        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(getResources().getColor(color)));    //设置分割线的颜色值
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Stops at the first match. Any caught error is printed, and the divider is left
                // as it was.
                break;
            }
        }
    }
}
