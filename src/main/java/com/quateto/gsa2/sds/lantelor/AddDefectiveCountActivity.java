/*
 * Records a count of defective filled cylinders for a chosen cylinder type and sends it to the
 * server. onCreate sets the context and database adapters and then calls init(), which styles the
 * views and fills the spinner from the local cylinder list. The submit listener checks the input
 * against local stock and asks for confirmation; only then does submitDefectiveCount() build a
 * JSON body and post it through a lazily created Volley queue with a bearer token. GetResponse and
 * GetError run when the request finishes: they dismiss the progress dialog, re-enable the submit
 * button, show the result, and write failures to the local log table.
 */
package com.quateto.gsa2.sds.lantelor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.quateto.gsa2.R;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.database.SDSGodownDatabaseAdapter;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.service.RefreshTokenService;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.SharedValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The submit button is disabled while a confirmation or request is pending and is re-enabled on
 * cancel, on a server reply, or on an error, so repeated taps cannot queue duplicate posts.
 */
public class AddDefectiveCountActivity extends AppCompatActivity {

    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    TextView addCountView, txtCylType, txtHistory, txt_toolbar_title;

    Typeface objTypefaceRegular;

    /**
     * Holds the spinner entries, with the placeholder "Select" at index 0 ahead of the names read
     * from the database.
     */
    ArrayList<String> arrListCylType = new ArrayList<>();
    ArrayAdapter<String> adapterCylinder;
    Spinner cylinderTypeSpinner;
    EditText cylQuantityEdtText;
    Button submitButton;
    LinearLayout historyOptions;

    LinearLayout llToolbarBack, parentLinearLayout;

    ProgressDialog progressDialog;
    SDSGodownDatabaseAdapter databaseAdapter;

    LogDBAdapter logDBAdapter;
    SharedValues sharedValues;

    /**
     * Stays null until the first submit, so onDestroy must check it before stopping.
     */
    RequestQueue requestQueue;

    /**
     * Fields are assigned in this order because init() and the submit listener both use context
     * and databaseAdapter, which must exist before init() runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_deffective_count);


        context = this;
        sharedValues = new SharedValues(AddDefectiveCountActivity.this);
        databaseAdapter = new SDSGodownDatabaseAdapter(context);
        logDBAdapter = new LogDBAdapter(context);

        init();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passed to showDialog on every validation path, but showDialog does not use it.
                Boolean flag = false;

                // Index 0 is the "Select" placeholder that init() inserts, so any other position
                // is a real cylinder type.
                if (cylinderTypeSpinner.getSelectedItemPosition() != 0) {

                    if (!(TextUtils.isEmpty(cylQuantityEdtText.getText().toString()))) {

                        // The first space-separated word of the selected entry is the key for the
                        // local lookup; an entry such as "X Y" is looked up as "X".
                        // submitDefectiveCount uses the same key for the item id.
                        int availableQty = databaseAdapter.getAvailableFilledStock(cylinderTypeSpinner.getSelectedItem().toString().split(" ")[0]);

                        // The text is trimmed here but not in the next comparison or in the JSON
                        // body, so surrounding spaces are only ignored in this check.
                        if (Integer.parseInt(cylQuantityEdtText.getText().toString().trim()) != 0) {

                            // The comparison is strict, so the count must be below the available
                            // stock. With 10 in stock, 9 passes and 10 is rejected with the
                            // "quantity exceeded" dialog.
                            if (Integer.parseInt(cylQuantityEdtText.getText().toString()) < availableQty) {

                                // Connectivity is checked before the confirmation dialog opens, so
                                // the request is never queued while the device reports no network.
                                if (Constant.isNetworkAvailable(context)){

                                    // The button is disabled before the dialog appears, and it
                                    // stays disabled until the user cancels or the request
                                    // finishes.
                                    submitButton.setEnabled(false);

                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle(R.string.add_defective_count);
                                    builder.setMessage(R.string.want_to_add_defective_count);
                                    builder.setCancelable(false);

                                    // Confirming starts the network call; the button stays
                                    // disabled until GetResponse or GetError re-enables it.
                                    builder.setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            submitDefectiveCount();
                                        }
                                    });

                                    // Cancelling is the only path out of the dialog that
                                    // re-enables the button without a request.
                                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            submitButton.setEnabled(true);
                                        }
                                    });

                                    builder.show(); }

                                else { showDialog(R.string.please_check_network, R.string.no_network, flag); }

                            } else { showDialog(R.string.enter_cylinder_quantity_less_than_available, R.string.cylinder_quantity_exceeded, flag); }

                        } else { showDialog(R.string.enter_quantity_greater_than_zero, R.string.invalid_cylinder_quantity, flag); }

                    } else { showDialog(R.string.please_enter_cylinder_quantity, R.string.cylinder_quantity, flag); }

                } else { showDialog(R.string.select_cylinder_type, R.string.cylinder_type, flag); }

            }
        });

    }

    /**
     * The network check runs on every start, including a return from the history screen, and shows
     * a notice without blocking the form.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (!Constant.isNetworkAvailable(context)){
            Snackbar.make(parentLinearLayout,"Internet Not Available !",Snackbar.LENGTH_LONG).show();
        }

    }

    /**
     * Stopping the queue here keeps any request still in the queue from being processed after the
     * screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Every text size is a fraction of the "width" value stored in SDS_PREF, given in pixels. For
     * example, a width of 1080 gives 54 px for the title (0.05) and about 43 px for the labels
     * (0.04). If width is missing, the default of 0 gives a size of 0.
     */
    void init(){

        parentLinearLayout = (LinearLayout) findViewById(R.id.parentLinearLayout);

        // The same preference file supplies the width used for sizing; the editor is opened here
        // but nothing in this class writes through it.
        sharedPreferences = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        objTypefaceRegular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        txt_toolbar_title = (TextView)findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.05));
        txt_toolbar_title.setTypeface(objTypefaceRegular);
        txt_toolbar_title.setText(R.string.add_defective_count_title);

        llToolbarBack = (LinearLayout)findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Opens the defective-count history screen on top of this one; this screen is not
        // finished, so Back returns here.
        historyOptions = (LinearLayout)findViewById(R.id.historyOption);
        historyOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent historyCountActivity = new Intent(context, GodownDefectiveCountHistoryActivity.class);
                startActivity(historyCountActivity);
            }
        });
        txtHistory = (TextView)findViewById(R.id.txtHistory);

        // One non-cancelable progress dialog is created here and reused. submitDefectiveCount
        // shows it, and both listeners dismiss it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        addCountView = (TextView)findViewById(R.id.addCountView);
        addCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.045));
        addCountView.setTypeface(objTypefaceRegular);

        txtCylType = (TextView)findViewById(R.id.txtCylType);
        txtCylType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        txtCylType.setTypeface(objTypefaceRegular);

        cylinderTypeSpinner = (Spinner)findViewById(R.id.cylinderTypeSpinner);

        cylQuantityEdtText = (EditText)findViewById(R.id.cylinderQuantityEditText);
        cylQuantityEdtText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        cylQuantityEdtText.setTypeface(objTypefaceRegular);

        submitButton = (Button)findViewById(R.id.submitButton);
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.045));
        submitButton.setTypeface(objTypefaceRegular);
        
        // The list returned from the database is replaced, so the placeholder must be added after
        // this call, not to the list created at declaration.
        arrListCylType = databaseAdapter.getCylinderList();

        // The placeholder at position 0 is what the submit check depends on to detect that no type
        // was chosen.
        arrListCylType.add(0, "Select");
        
        adapterCylinder = new ArrayAdapter<String>(this, R.layout.nd_row_spinner, arrListCylType);
        adapterCylinder.setDropDownViewResource(R.layout.nd_row_spinner);
        cylinderTypeSpinner.setAdapter(adapterCylinder);

    }

    /**
     * Builds the request body from the current spinner and quantity field and posts it. It is
     * called only from the confirmation dialog, after validation has passed.
     */
    void submitDefectiveCount(){

        JSONObject defectiveCountJson = null;

        try {

            defectiveCountJson = new JSONObject();
            // Both DistributorId and LastUpdatedBy come from the shared values, so the body
            // reflects whichever staff and distributor are stored at the moment of submit.
            defectiveCountJson.put("DistributorId", sharedValues.sharedPref_distributorId());
            defectiveCountJson.put("ItemId", databaseAdapter.getCylinderItemId(cylinderTypeSpinner.getSelectedItem().toString().split(" ")[0]));
            defectiveCountJson.put("PriceCode", "0");
            // DefectiveQty is sent as the untrimmed text of the field, not as a parsed integer.
            defectiveCountJson.put("DefectiveQty", cylQuantityEdtText.getText().toString());
            defectiveCountJson.put("LastUpdatedBy", sharedValues.sharedPref_staffRefNo());

        } catch (Exception ex){ ex.printStackTrace();

            LogModel mLogModel = new LogModel();
            mLogModel.setLogFor("Android - Godown Keeper");
            mLogModel.setLogClass("AddDefectiveCount activity");
            mLogModel.setLog_method("submitCount() - Building Json body");
            mLogModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            mLogModel.setDistributorId(sharedValues.sharedPref_distributorId());
            mLogModel.setLog_data(ex.toString());
            mLogModel.setDateTime(Constant.getTodaysDate());
            mLogModel.setException(ex.toString());
            mLogModel.setLogId("0");
            logDBAdapter.insertLogDetails(mLogModel);

        }

        // One queue is created on the first submit and reused, and its cache is cleared so no
        // stored response is reused.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        RequestQueue queue = requestQueue;
        queue.getCache().clear();

        // Shown before the request is queued and left open until a listener dismisses it; because
        // it cannot be cancelled, the user waits for the outcome.
        progressDialog.show();

        // The request is posted with the JSON body built above. Volley delivers the reply or the
        // failure to the two listener classes below on the main thread.
        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(Request.Method.POST, "https://backend.example/smartdeliveryAPI/StockTransfer/AddDefectiveItemDetails", defectiveCountJson, new GetResponse(), new GetError()) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                // The token is read when the request is sent, so a token refreshed after a
                // session-expiry dialog is used by the next submit.
                headers.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                return headers;
            }
        };

        queue.add(jsonObjectReq);

    }

    /**
     * Handles a parsed JSON reply. A "Status" of "Success", in any letter case, shows the success
     * dialog; any other value shows a retry message.
     */
    private class GetResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {

            try {

                JSONObject reader = response;
                System.out.println("DefectiveCountResponse = " +reader.toString());

                // getString throws JSONException if "Status" is missing, which sends control to
                // the catch block below.
                if (reader.getString("Status").equalsIgnoreCase("Success")){

                    submitButton.setEnabled(true);
                    showSuccessAlertDialog(R.string.defective_count_added_successfullly, R.string.successfull, true);
                }
                else {
                    submitButton.setEnabled(true);
                    showDialog(R.string.please_try_again, R.string.something_went_wrong, false);
                }

            } catch (JSONException ex){ ex.printStackTrace();
                // The button is re-enabled on this path as well, so a malformed reply still lets
                // the user retry.
                submitButton.setEnabled(true);

                LogModel mLogModel = new LogModel();
                mLogModel.setLogFor("Android - Godown Keeper");
                mLogModel.setLogClass("AddDefectiveCountActivity.GetResponse");
                mLogModel.setLog_method("Response databaseAdapter");
                mLogModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                mLogModel.setDistributorId(sharedValues.sharedPref_distributorId());
                mLogModel.setLog_data(ex.toString());
                mLogModel.setDateTime(Constant.getTodaysDate());
                mLogModel.setException(ex.toString());
                logDBAdapter.insertLogDetails(mLogModel);

            }

            // Runs after the success, failure and parse-error paths alike, so the progress dialog
            // always closes on a reply.
            progressDialog.dismiss();

        }
    }

    /**
     * Handles failed requests. A 401 leads to the session-expiry dialog; other HTTP statuses are
     * logged and shown as a generic error; timeouts and lost connections, which carry no network
     * response, get their own dialog.
     */
    private class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {

            progressDialog.dismiss();
            submitButton.setEnabled(true);

            // Only errors that carry an HTTP status other than 401 are logged. A timeout or
            // no-connection error has a null networkResponse and is not written to the log.
            if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode != 401){

                LogModel mLogModel = new LogModel();
                mLogModel.setLogFor("Android - Godown Keeper");
                mLogModel.setLogClass("AddDefectiveCountActivity.GetResponse");
                mLogModel.setLog_method("Response databaseAdapter");
                mLogModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                mLogModel.setDistributorId(sharedValues.sharedPref_distributorId());
                mLogModel.setLog_data(String.valueOf(volleyError.networkResponse.statusCode));
                mLogModel.setDateTime(Constant.getTodaysDate());
                mLogModel.setException(String.valueOf(volleyError.networkResponse.statusCode));
                logDBAdapter.insertLogDetails(mLogModel);

            }


            // A 401 is treated as an expired token. The OK button asks RefreshTokenService for a
            // new token, and the user must submit again afterwards.
            if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401){

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // to generate the token
                        RefreshTokenService refreshTkn = new RefreshTokenService();
                        refreshTkn.refreshToken(context);

                    }
                });

                builder.show();

            }

            else {

                // Timeouts and lost connections both lead to the same retry dialog, whose OK
                // button only closes it.
                if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Request time out / Network issue.");
                    builder.setMessage("Please try again.");
                    builder.setIcon(R.drawable.alert_circle_48);
                    builder.setCancelable(false);

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    builder.show();
                }
                else {
                    // Reached for errors with an HTTP status other than 401, and for network-less
                    // errors of other types.
                    showDialog(R.string.please_check_network, R.string.something_went_wrong, false);
                }
            }


        }
    }

    
    /**
     * Shows a non-cancelable message with an OK button that only closes it. Validation failures
     * and request failures both use this helper.
     */
    private void showDialog(int errorMessage, int title, Boolean successFail){

            android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(context);
            alertDialog.setTitle(title);
            alertDialog.setMessage(errorMessage);
            alertDialog.setCancelable(false);

            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            alertDialog.show();

    }

    /**
     * Like showDialog, except that OK opens the dashboard. Any exception while building or showing
     * the dialog is printed and otherwise ignored.
     */
    private void showSuccessAlertDialog(int errorMessage, int title, Boolean successFail){

        try {

            android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(context);
            alertDialog.setTitle(title);
            alertDialog.setMessage(errorMessage);
            alertDialog.setCancelable(false);

            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The dashboard is started on top of this screen; this screen is not
                            // finished here, so it stays in the back stack.
                            Intent lanteLorDashboard = new Intent(context, LanteLorDashboardActivity.class);
                            context.startActivity(lanteLorDashboard);
                        }
                    });
            alertDialog.show();

        } catch (Exception ex){ ex.printStackTrace(); }

    }

}
