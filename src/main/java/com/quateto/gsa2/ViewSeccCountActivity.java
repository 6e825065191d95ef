/*
 * Shows a table of counts from the local database, one row per key, under a title translated from
 * the saved language preference. Up-navigation and Back both open BottomNavigationActivity and
 * finish this screen rather than returning to the previous one.
 */
package com.quateto.gsa2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ViewSeccCountActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private String languagePreference="";
    DBHandler dbHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_secc_count);

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView mtitle = (TextView) findViewById(R.id.toolbar_title);
        mtitle.setText("HouseHold Count");

        android.content.SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        // Falls back to English when nothing is stored; the trim keeps stray spaces from defeating
        // the exact matches below.
        languagePreference = sharedPref.getString(getString(R.string.saved_language_preference), "English");
        languagePreference=languagePreference.trim();
        // Matching is exact and case-sensitive; any value other than these five names keeps the
        // English title set above.
        if (languagePreference.equals("Hindi")) {
            mtitle.setText(getString(R.string.hin_household_cnt));
        }
        if (languagePreference.equals("Tamil")) {
            mtitle.setText(getString(R.string.tam_household_cnt));
        }
        if (languagePreference.equals("Telugu")) {
            mtitle.setText(getString(R.string.tel_household_cnt));
        }
        if (languagePreference.equals("Punjabi")) {
            mtitle.setText(getString(R.string.punj_household_cnt));
        }
        if (languagePreference.equals("Odia")) {
            mtitle.setText(getString(R.string.ody_household_cnt));
        }

        dbHandler = new DBHandler(this);
        // Rows follow HashMap iteration order, which is unspecified, so they appear in no fixed
        // order.
        HashMap<String,Integer> list = dbHandler.getSeccCount();
        TableLayout tl = (TableLayout) findViewById(R.id.tbl);
        Iterator<Map.Entry<String, Integer>> it = list.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<String, Integer> map = it.next();
            TableRow tr = new TableRow(this);
            TextView tv = new TextView(this);
            // A key "A" with count 3 shows as "A : 3".
            tv.setText(map.getKey()+" : "+map.getValue());
            tv.setTextSize(18);
            tr.addView(tv);
            tl.addView(tr);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Home goes through onBackPressed so both routes land on the same screen.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Opens the main screen explicitly and finishes, instead of popping the back stack, so
        // this screen is not left beneath it.
        startActivity(new Intent(ViewSeccCountActivity.this, BottomNavigationActivity.class));
        finish();
    }
}
