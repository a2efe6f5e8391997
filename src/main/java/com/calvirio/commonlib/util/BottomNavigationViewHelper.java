/*
 * Forces one label visibility mode, the int value 1, onto a BottomNavigationView's menu view and
 * onto each of its item views.
 */
package com.calvirio.commonlib.util;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;

public class BottomNavigationViewHelper {
    public static void disableShiftMode(BottomNavigationView view) {
        // Assumes child 0 is the menu view; this cast sits outside the try, so a different child
        // throws ClassCastException to the caller.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            // The field is looked up by name on the menu view's superclass through reflection, so
            // if it is absent the catch only prints the stack trace and no item is changed.
            Field labelVisibilityMode = menuView.getClass().getSuperclass().getDeclaredField("labelVisibilityMode");
            labelVisibilityMode.setAccessible(true);
            labelVisibilityMode.setInt(menuView, 1);
            labelVisibilityMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setLabelVisibilityMode(1);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
