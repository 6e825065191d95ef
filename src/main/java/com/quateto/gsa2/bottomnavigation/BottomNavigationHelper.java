/*
 * Turns off the shifting animation of a BottomNavigationView by setting the private mShiftingMode
 * field of its first child, the menu view, to false through reflection. Each item view then has
 * shifting turned off and its checked state set again, so it redraws. If that field does not
 * exist, the bar is set to always show labels instead. Other reflection or runtime failures are
 * only logged.
 */
package com.quateto.gsa2.bottomnavigation;

import logging.ErrorLogger;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

import java.lang.reflect.Field;

public class BottomNavigationHelper {
    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView view) {
        // This cast sits outside the try, so a first child that is not a BottomNavigationMenuView
        // throws ClassCastException to the caller.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            // Accessibility is turned off again after the write, so the Field object goes back to
            // its earlier state.
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                //noinspection RestrictedApi
                item.setShifting(false);
                // set once again checked value, so view will be updated
                //noinspection RestrictedApi
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            Log.v("BNVHelper", "Unable to get shift mode field", e);
            // Without the field, LABEL_VISIBILITY_LABELED gives the same fixed, labelled look
            // through the public API.
            view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        } catch (IllegalAccessException e) {
            Log.e("BNVHelper", "Unable to change value of shift mode", e);
        }catch(NullPointerException e){
            Log.v("Null pointer Exception:",ErrorLogger.errorMessage("## Error : ",e));
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:",ErrorLogger.errorMessage("## Error : ",e));
        } catch (SecurityException e) {
            Log.v("Security Exception:",ErrorLogger.errorMessage("## Error : ",e));
        } catch (Exception e) {
            Log.v("## General Exception",ErrorLogger.errorMessage("## Error : ",e));
        }
    }
}
