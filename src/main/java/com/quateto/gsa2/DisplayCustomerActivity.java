package com.quateto.gsa2;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Known only from DispatchClickListener, which sends this screen's toolbar navigation click here;
 * nothing in the app starts it.
 */
public class DisplayCustomerActivity extends AppCompatActivity {

    /**
     * The toolbar's navigation icon closes the screen.
     */
    public static void onNavigationIconClick(DisplayCustomerActivity activity, View view) {
        activity.finish();
    }
}
