/*
 * Reads the saved language and applies it, then loads the cash memo details for the consumer
 * number in the intent from the local CashMemoDbHelper. The record is handed to DcDetailsAdapter
 * and shown in a ListView. When the loaded record has no consumer number, an alert dialog replaces
 * the list.
 */
package com.quateto.gsa2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.quateto.gsa2.adapter.DcDetailsAdapter;
import com.quateto.gsa2.model.CashMemoDetails;

import androidx.core.view.WindowCompat;
import app.util.LocaleHelper;

/**
 * Shows the stored cash memo details for the consumer number passed in the "consumerNo" extra,
 * read from the local CashMemoDbHelper rather than the server.
 */
public class DCDetailsViewActivity extends AppCompatActivity {

    private String consumerNo="";
    CashMemoDbHelper cashMemoRepository;
    CashMemoDetails cashMemoDetails;
    @Override
    public void onCreate(Bundle bundle) {

        SharedPreferences sp = getSharedPreferences("AppPreferences", MODE_PRIVATE);
        // Falls back to "en" when no language has been saved under "language".
        String lang = sp.getString("language", "en");

        // Runs before super.onCreate and setContentView, so the layout is inflated only after the
        // locale has been applied.
        LocaleHelper.setLocale(this, lang);

        super.onCreate(bundle);
        setContentView(R.layout.activity_list_view);

        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        cashMemoRepository=new CashMemoDbHelper(DCDetailsViewActivity.this);


        consumerNo = getIntent().getStringExtra("consumerNo");
        // An empty consumer number skips the lookup, so the list stays empty and no alert is
        // shown.
        if(!consumerNo.equals("")){
            cashMemoDetails=cashMemoRepository.getCashMemoDetails(consumerNo);
            showDetails(cashMemoDetails);

        }
    }

    private void showDetails(CashMemoDetails cashMemoDetails) {

        // A record whose consumer number is null or empty counts as "no data", whatever its other
        // fields hold.
        if(cashMemoDetails.getConsumerNo() == null || cashMemoDetails.getConsumerNo().equals("")){
            // Show alert dialog with error message
            showAlert("No Data could be Found", getString(R.string.NO_DATA));
            return;
        }

        DcDetailsAdapter lRouteDetailsAdapter = new DcDetailsAdapter(getApplicationContext(), cashMemoDetails);

        // Get a reference to the ListView, and attach this adapter to it.
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(lRouteDetailsAdapter);
    }

    /**
     * Takes the message first and the title second. The dialog can't be cancelled with back or an
     * outside tap, and OK only dismisses it, so the activity stays open.
     */
    private void showAlert(String message, String title  ) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set dialog message
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false).setNegativeButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.setTitle( title );
        alertDialog.setIcon( android.R.drawable.ic_dialog_alert );
        alertDialog.show();
    }
}
