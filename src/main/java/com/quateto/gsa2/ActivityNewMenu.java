/*
 * Sets up a screen with a toolbar, whose title depends on a saved employee-login flag, and a
 * bottom navigation bar. Everything happens once in onCreate through init. Any exception during
 * setup is printed and swallowed, which can leave the screen only partly set up.
 */
package com.quateto.gsa2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class ActivityNewMenu extends AppCompatActivity {
    private Toolbar toolbar;

    BottomNavigationView bottomNavigation;

    private String isEmpLogin="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newmenu);
        init();
    }


    private void init() {
        try {
            toolbar = (Toolbar) findViewById(R.id.app_bar);
            setSupportActionBar(toolbar);
            TextView tvTitle = (TextView) findViewById(R.id.toolbar_title);

            SharedPreferences sharedpreferences= getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            // The flag defaults to N when it was never saved. Only an exact Y selects the demo
            // title; any other value gives the normal one.
            isEmpLogin=sharedpreferences.getString(getString(R.string.is_employee_login),"N");

            if(isEmpLogin.equals("Y")){
                tvTitle.setText(" HPGas Vitran (Demo App)");
            }else {
                tvTitle.setText("HPGas Vitran");
            }


            bottomNavigation = findViewById(R.id.bottom_navigation);
            bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    // The listener takes no action for any item. Returning true only lets the bar
                    // show the tapped item as selected.
                    item.getItemId();
                    return true;
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
