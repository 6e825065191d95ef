/*
 * Lets a godown keeper enter a count of defective cylinders for a chosen cylinder type. onCreate
 * fills a spinner from the cylinder descriptions in one SdsDatabase instance, with a Select
 * placeholder in front, sizes the text from the stored screen width, and sends the back, history
 * and submit taps to AddDefectiveCountClickListener, told apart by an integer code. showAlert
 * gives the listeners a titled dialog whose OK button goes to AddDefectiveCountDialogListener.
 * onStart only warns when there is no network.
 */
package com.lansabex.activity.godown_keeper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import network.NetworkUtils;

import com.google.android.material.snackbar.Snackbar;
import com.quateto.gsa2.R;

import app.godown.listeners.AddDefectiveCountClickListener;
import app.godown.listeners.AddDefectiveCountDialogListener;

import java.util.ArrayList;

import app.database.SdsDatabase;

import session.SessionManager;

public class AddDefectiveCountActivity extends AppCompatActivity {

    public LinearLayout parentLayout;
    public TextView titleTextView;
    public SdsDatabase dbHelper;
    public AddDefectiveCountActivity activityContext;
    public Spinner cylinderTypeSpinner;
    public TextView cylinderTypeTextView;
    public ProgressDialog progressDialog;
    public ArrayList cylinderTypes = new ArrayList();
    public ArrayAdapter dataAdapter;
    public EditText cylinderQuantityEditText;
    public TextView addCountTextView;
    public Typeface typeface;
    public Button submitButton;
    public SharedPreferences prefs;
    public SdsDatabase spinnerHelper;
    public SessionManager appHelper;

    /**
     * Function to show Dialog Alert
     */
    public static void showAlert(AddDefectiveCountActivity activityContext,int message, int title, Boolean isCancelable) {
        // Builds on the activityContext field of the given activity, which onCreate sets, so this
        // must only be called after onCreate has run; title and message are string resource ids.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activityContext.activityContext);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(isCancelable);
        // The OK button is handled by AddDefectiveCountDialogListener with code 0 for this
        // activity.
        alertDialogBuilder.setPositiveButton("OK", new AddDefectiveCountDialogListener(activityContext,0));

        // create and show the alert dialog
        alertDialogBuilder.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_deffective_count);

        activityContext=this;
        appHelper = new SessionManager(this);
        // Two SdsDatabase helpers are created with different integer arguments: the one built with
        // 7 supplies the spinner items, and the one built with 6 is kept in dbHelper.
        spinnerHelper = new SdsDatabase(activityContext,7);
        dbHelper = new SdsDatabase(activityContext,6);
        parentLayout = (LinearLayout) findViewById(R.id.parentLinearLayout);
        prefs = activityContext.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        prefs.edit();
        //Getting Typeface from Asset folder
        typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");


        titleTextView = (TextView) findViewById(R.id.txt_toolbar_title);
        // Each text size is a fraction of the width stored in SDS_PREF, in pixels and truncated:
        // with a width of 1080 the title gets 54 px, the count label and button get 48 px (from
        // 48.6), and the type label and quantity field get 43 px (from 43.2).
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.05));
        //Setting Typeface to the TextView
        titleTextView.setTypeface(typeface);
        //Setting the Text to the TextView
        titleTextView.setText(R.string.add_defective_count_title);

        LinearLayout backLayout = (LinearLayout) findViewById(R.id.llToolbarBack);
        backLayout.setOnClickListener(new AddDefectiveCountClickListener(this,1));

        LinearLayout historyOption = (LinearLayout) findViewById(R.id.historyOption);
        historyOption.setOnClickListener(new AddDefectiveCountClickListener(this,2));

        TextView txtcyl = findViewById(R.id.txtHistory);

        // The progress dialog is only prepared here, not shown; while it is showing, back cannot
        // dismiss it.
        progressDialog = new ProgressDialog(activityContext);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        //Text View - Defective Count
        addCountTextView = (TextView) findViewById(R.id.addCountView);
        addCountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.045));
        addCountTextView.setTypeface(typeface);


        //TextView - Cylinder Type
        cylinderTypeTextView = (TextView) findViewById(R.id.txtCylType);
        cylinderTypeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.04));
        cylinderTypeTextView.setTypeface(typeface);

        //Spinner - Cylinder Type
        cylinderTypeSpinner = (Spinner) findViewById(R.id.cylinderTypeSpinner);

        //EditText - Cylinder Quantity
        cylinderQuantityEditText = (EditText) findViewById(R.id.cylinderQuantityEditText);
        cylinderQuantityEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.04));
        cylinderQuantityEditText.setTypeface(typeface);

        //Button - Submit
        submitButton = (Button) findViewById(R.id.submitButton);
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.045));
        submitButton.setTypeface(typeface);

        // Select is inserted at index 0, so spinner position n matches description n-1 and
        // position 0 holds the placeholder; an empty description list leaves Select as the only
        // item.
        cylinderTypes = spinnerHelper.getCylinderItemDescriptions();
        cylinderTypes.add(0, "Select");
        dataAdapter = new ArrayAdapter(this, R.layout.nd_row_spinner, cylinderTypes);
        dataAdapter.setDropDownViewResource(R.layout.nd_row_spinner);
        cylinderTypeSpinner.setAdapter(dataAdapter);

        // Submit uses the same listener class as back and history and is distinguished from them
        // by code 0.
        submitButton.setOnClickListener(new AddDefectiveCountClickListener(this,0));
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The warning does not block anything; the form stays usable offline.
        if (!NetworkUtils.isNetworkAvailable(activityContext)) {
            Snackbar.make(parentLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();
        }
    }
}
