/*
 * Lets the user pick a date range and shows the distributor's defective item records for it,
 * fetched from a web service with an HTTP POST and listed in a RecyclerView. onCreate calls init,
 * which sets both date fields to today, and then wires a date picker to each field. onStart reads
 * the two fields and loads the list, and any picked date reloads it when the range runs forward.
 * getDefectiveItemHistory sends the distributor id and both dates with a bearer token through
 * Volley. GetResponse turns DefectiveItemList into models for populateViewWithData, and GetError
 * picks a dialog by failure kind. Failures at each stage are written as LogModel rows through
 * LogDBAdapter.
 */
package com.quateto.gsa2.sds.lantelor;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.quateto.gsa2.sds.adapter.GodownDefectiveItemHistoryAdapter;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.database.SDSGodownDatabaseAdapter;
import com.quateto.gsa2.sds.models.DefectiveItemModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.service.RefreshTokenService;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.SharedValues;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views, formatters, the progress dialog and the chosen range are kept as fields so that the click
 * listeners and the Volley callback inner classes can reach them after onCreate returns.
 */
public class GodownDefectiveCountHistoryActivity extends AppCompatActivity {

    Context context;
    SDSGodownDatabaseAdapter godownDatabaseAdapter;
    SharedPreferences sharedPreferences;
    SharedValues sharedValues;
    SharedPreferences.Editor editor;
    LogDBAdapter logDBAdapter;
    LinearLayout llToolbarBack;
    TextView txt_toolbar_title;

    /**
     * One dd-MM-yyyy formatter with an English locale writes the picked date into the field and
     * also produces the FromDate and ToDate strings sent to the server. The shown text and the
     * request format therefore always agree: a two-digit day, a two-digit month and a four-digit
     * year, joined by hyphens.
     */
    SimpleDateFormat dateFormat_ddMMyy;
    /**
     * Captured once in init, so both pickers open on the day the screen was created rather than on
     * the date already chosen in the field.
     */
    Calendar calendar;

    /**
     * fromDate and toDate are used only for the ordering check. strFromDate and strToDate hold the
     * last range read from the fields and are rewritten by onStart and by both picker callbacks.
     */
    Date fromDate, toDate;
    String strFromDate = null,strToDate = null;

    TextView txtInvoiceFromDate, txtInvoiceToDate;
    TextView fromDateView, toDateView;

    Typeface objTypefaceRegular;
    RecyclerView recyclerView;
    GodownDefectiveItemHistoryAdapter dataAdapter;
    ProgressDialog progressDialog;
    RecyclerView.LayoutManager layoutManager=null;
    LinearLayout parentLinearLayout;
    LinearLayout noRecordLayout, recyclerViewLayout;

    SimpleDateFormat dateTimeFormat;
    /**
     * Created on the first request in getDefectiveItemHistory and stopped in onDestroy; it stays
     * null if no request was ever attempted.
     */
    private RequestQueue requestQueue;

    @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defective_count_history);

        context = GodownDefectiveCountHistoryActivity.this;
        sharedValues = new SharedValues(GodownDefectiveCountHistoryActivity.this);
        godownDatabaseAdapter = new SDSGodownDatabaseAdapter(context);
        logDBAdapter = new LogDBAdapter(context);

        // Must run before the listeners below, because it assigns the date TextViews and
        // dateFormat_ddMMyy that they use.
        init();

        recyclerView = (RecyclerView) findViewById(R.id.defectiveCountHistoryRecyclerView);
        // Fixed size means adapter content changes do not resize the RecyclerView itself, and with
        // nested scrolling off the list scrolls along with its enclosing layout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        txtInvoiceFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens on the creation-day calendar. Choosing a date writes it into the from
                // field and then re-reads both fields, so the query always uses the current pair.
                final DatePickerDialog mDateFrom = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        // DatePicker reports months counting from zero, the same as Calendar, so
                        // the value is passed straight through. The time of day stays at now, but
                        // the formatter drops it.
                        newDate.set(year, month, dayOfMonth);
                        String setFromDate = dateFormat_ddMMyy.format(newDate.getTime());

                        txtInvoiceFromDate.setText(setFromDate);

                        try {
                            // Both fields are parsed and formatted again. Their text is only ever
                            // written by this formatter, so the round trip gives back the same
                            // string. If parsing fails, the earlier strFromDate and strToDate
                            // values stay in place and are used below.
                            strFromDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString()));
                            strToDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString()));
                        }
                        catch(ParseException pe){pe.printStackTrace();}
                        try {
                            fromDate = dateFormat_ddMMyy.parse(strFromDate);
                            toDate = dateFormat_ddMMyy.parse(strToDate);
                            // Both dates come from day-only strings, so they compare at midnight
                            // and an equal pair counts as valid. For example, from day 10 and to
                            // day 9 of the same month gives a positive result, which shows the
                            // dialog and sends no request.
                            if (fromDate.compareTo(toDate) <= 0) {
                                getDefectiveItemHistory(strFromDate, strToDate);
                            } else {
                                showDialog(R.string.please_select_valid_dates, R.string.invoice_date, false);
                            }
                        }
                        catch(Exception e){e.printStackTrace();}

                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                // Future days are blocked, but neither picker is limited by the other field's
                // date, so the order is enforced only by the comparison above.
                mDateFrom.getDatePicker().setMaxDate(System.currentTimeMillis());
                mDateFrom.show();


            }

        });

        txtInvoiceToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Mirrors the from picker step for step, so changing either end of the range
                // reruns the same validation and query.
                final DatePickerDialog mDateTo = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, month, dayOfMonth);
                        String setToDate = dateFormat_ddMMyy.format(newDate.getTime());

                        txtInvoiceToDate.setText(setToDate);

                        try {
                            strFromDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString()));
                            strToDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString()));
                        }
                        catch(ParseException pe){pe.printStackTrace();}

                        try {
                            fromDate = dateFormat_ddMMyy.parse(strFromDate);
                            toDate = dateFormat_ddMMyy.parse(strToDate);

                            if (fromDate.compareTo(toDate) <= 0) {
                                getDefectiveItemHistory(strFromDate, strToDate);
                            } else {
                                showDialog(R.string.please_select_valid_dates, R.string.invoice_date, false);
                            }
                        }
                        catch(Exception e){e.printStackTrace();}

                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                mDateTo.getDatePicker().setMaxDate(System.currentTimeMillis());
                mDateTo.show();

            }

        });


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only warns the user. getDefectiveItemHistory makes its own network check and returns
        // silently when offline.
        if (!Constant.isNetworkAvailable(context)) {
            Snackbar snackbar = Snackbar.make(parentLinearLayout, "Internet Not Available !", Snackbar.LENGTH_LONG);
            snackbar.show();
        }

        // onStart runs each time the screen becomes visible again, so coming back from another
        // screen reloads whatever range the fields currently show.
        try {
            strFromDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString()));
            strToDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString()));
        } catch (ParseException pe) {
            pe.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Mobile");
            logModel.setLogClass("GodownItemReceiptHistory");
            logModel.setLog_method("onStart()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data("");
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(pe.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }

        getDefectiveItemHistory(strFromDate, strToDate);
    }


    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so requests still waiting are not handed to
        // the network after the screen is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }


    void init(){

        parentLinearLayout = (LinearLayout) findViewById(R.id.parentLinearLayout);
        // The same preference file supplies the stored "width" value, which sizes all text on this
        // screen.
        sharedPreferences = context.getSharedPreferences("SDS_PREF",Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        objTypefaceRegular = Typeface.createFromAsset(this.getAssets(), "fonts/OpenSans-Regular.ttf");
        dateFormat_ddMMyy = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        calendar = Calendar.getInstance();
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        int width = sharedPreferences.getInt("width",0);
        // The title text is 5% of the stored width in pixels. A width of 1080 gives 54 px; if no
        // width has been stored, the default of 0 gives size 0.
        int toolBarTitleTextSize= (int) (width * 0.05);
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,toolBarTitleTextSize);
        txt_toolbar_title.setTypeface(objTypefaceRegular);
        txt_toolbar_title.setText(R.string.defective_count_history);
        llToolbarBack = (LinearLayout) findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        noRecordLayout = (LinearLayout) findViewById(R.id.noRecordLayout);
        recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);
        fromDateView = (TextView)findViewById(R.id.fromDateView);
        // The labels and date fields use 4% of the width, truncated to an int: a width of 1080
        // gives 43.2, which becomes 43 px.
        fromDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt("width",0) * 0.04));
        fromDateView.setTypeface(objTypefaceRegular);

        toDateView = (TextView)findViewById(R.id.toDateView);
        toDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt("width",0) * 0.04));
        toDateView.setTypeface(objTypefaceRegular);

        txtInvoiceFromDate = (TextView)findViewById(R.id.txtInvoiceFromDate);
        txtInvoiceFromDate.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt("width",0) * 0.04));
        txtInvoiceFromDate.setTypeface(objTypefaceRegular);
        // Both fields start at today's date, so the first load from onStart asks only for today's
        // records.
        txtInvoiceFromDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));

        txtInvoiceToDate = (TextView)findViewById(R.id.txtInvoiceToDate);
        txtInvoiceToDate.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (sharedPreferences.getInt("width",0) * 0.04));
        txtInvoiceToDate.setTypeface(objTypefaceRegular);
        txtInvoiceToDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));
    }


    /**
     * Does nothing when offline. Otherwise it builds the body, shows the progress dialog and
     * queues the request; the answer arrives later on GetResponse or GetError.
     */
    void getDefectiveItemHistory(String fromDate, String toDate) {

        try {
            // Returns before the progress dialog is shown, so the user gets no feedback here
            // beyond the snackbar from onStart.
            if (!Constant.isNetworkAvailable(context)) {
                return;
            }

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();

                // Keys the server reads: the distributor id from shared values and the two
                // dd-MM-yyyy strings passed in.
                jsonObject.put("DistributorId", sharedValues.sharedPref_distributorId());
                jsonObject.put("FromDate", fromDate);
                jsonObject.put("ToDate", toDate);

            } catch (Exception e) {
                // A failure while building the body is logged with the method tagged as body
                // building, and the send below still runs.
                e.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Godown Keeper");
                logModel.setLogClass("GodownDefectiveCountHistoryActivity");
                logModel.setLog_method("getDefectiveItemHistory() - building Json body");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data("");
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(e.toString());
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }

            // One queue is built on first use and reused. Its disk cache is cleared so an earlier
            // stored response is not reused.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            requestQueue.getCache().clear();
            // Not cancelable, so the screen is blocked until GetError dismisses it or GetResponse
            // reaches its end.
            progressDialog.show();
            JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, "https://api.example/smartdeliveryAPI/StockTransfer/GetDefectiveItemDetails",  jsonObject, new GetResponse(), new GetError()) {
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                    return params;
                }
            };
            requestQueue.add(postRequest);
        } catch (Exception e) {
            // Catches failures while creating or queuing the request and logs them under the plain
            // method name.
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Godown Keeper");
            logModel.setLogClass("GodownDefectiveCountHistoryActivity");
            logModel.setLog_method("getDefectiveItemHistory()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data("");
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Runs on the main thread for any failed request. It dismisses the progress dialog and chooses
     * one of three dialogs by failure kind.
     */
    private class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Dismissed first so the alert dialogs below are not shown under the blocking progress
            // dialog.
            progressDialog.dismiss();

            // Only failures that carry an HTTP status are logged, storing just the status code.
            // Timeouts and lost connections have no networkResponse and are not written to the log
            // table.
            if (error.networkResponse != null && error.networkResponse.statusCode != 401) {  // 401 : handled by RefreshTokenService
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Godown Keeper");
                logModel.setLogClass("GodownDefectiveCountHistoryActivity");
                logModel.setLog_method("GetError - onErrorResponse()");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data("");
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(String.valueOf(error.networkResponse.statusCode));
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }

            // On OK a token refresh is started. The failed request is not retried here; a new date
            // pick or a return to the screen sends it again.
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new RefreshTokenService().refreshToken(context);
                    }
                });
                builder.show();
            } else if ((error instanceof TimeoutError) ||(error instanceof NoConnectionError)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage("Please try again.");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
                builder.show();
            }else {
                // Covers every other case, for example a 500 status, with the generic
                // string-resource dialog.
                showDialog(R.string.please_check_network, R.string.something_went_wrong, false);
            }



        }
    }

    /**
     * Turns each element of DefectiveItemList into a DefectiveItemModel, then either fills the
     * list or shows the no-record layout.
     */
    private class GetResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            System.out.println("DefectiveItemHistoryResponse = $jsonObject");

            ArrayList<DefectiveItemModel> arrayList = new ArrayList<>();
            try {
                // optJSONArray gives null when the key is missing or holds a non-array value, so
                // both cases fall into the no-record branch.
                JSONArray defectiveItemListJSONArray = response.optJSONArray("DefectiveItemList");
                if (defectiveItemListJSONArray == null || (defectiveItemListJSONArray != null && defectiveItemListJSONArray.length() < 1)) {
                    // The old adapter is not replaced here. Its rows are only hidden behind the
                    // no-record layout.
                    recyclerViewLayout.setVisibility(View.GONE);
                    noRecordLayout.setVisibility(View.VISIBLE);

                } else {
                    arrayList.clear();
                    // Every field is read with getString, which converts numbers to text but
                    // throws if a key is missing. One bad element discards the whole list: the
                    // catch logs it and the views stay as they were.
                    for (int i = 0;  i < defectiveItemListJSONArray.length();  i++) {
                        DefectiveItemModel defectiveItemModel = new DefectiveItemModel();
                        defectiveItemModel.setDefectiveId(defectiveItemListJSONArray.getJSONObject(i).getString("DefectiveId"));
                        defectiveItemModel.setDistributorId(defectiveItemListJSONArray.getJSONObject(i).getString("DistributorId"));
                        defectiveItemModel.setItemId(defectiveItemListJSONArray.getJSONObject(i).getString("ItemId"));
                        defectiveItemModel.setPriceCode(defectiveItemListJSONArray.getJSONObject(i).getString("PriceCode"));
                        defectiveItemModel.setDefectiveQty(defectiveItemListJSONArray.getJSONObject(i).getString("DefectiveQty"));
                        defectiveItemModel.setItemDescription(defectiveItemListJSONArray.getJSONObject(i).getString("ItemDescription"));
                        defectiveItemModel.setItemShortDescription(defectiveItemListJSONArray.getJSONObject(i).getString("ItemShortDescription"));
                        defectiveItemModel.setLastUpdatedBy(defectiveItemListJSONArray.getJSONObject(i).getString("LastUpdatedBy"));
                        defectiveItemModel.setLastUpdatedOn(defectiveItemListJSONArray.getJSONObject(i).getString("LastUpdatedOn"));
                        defectiveItemModel.setEntryDate(defectiveItemListJSONArray.getJSONObject(i).getString("EntryDate"));
                        defectiveItemModel.setFromDate(defectiveItemListJSONArray.getJSONObject(i).getString("FromDate"));
                        defectiveItemModel.setToDate(defectiveItemListJSONArray.getJSONObject(i).getString("ToDate"));
                        defectiveItemModel.setStatus(defectiveItemListJSONArray.getJSONObject(i).getString("Status"));

                        arrayList.add(defectiveItemModel);
                    }
                    // Reached only with at least one element, so populateViewWithData always takes
                    // its non-empty branch from here.
                    populateViewWithData(arrayList);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                LogModel logModel = new LogModel();

                logModel.setLogFor("Android - Godown Keeper");
                logModel.setLogClass("GodownDefectiveCountHistoryActivity.GetResponse");
                logModel.setLog_method("Response Data");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data("");
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(e.toString());
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }

            // Runs after both the success path and the parse-failure path, so the progress dialog
            // never stays up after a response.
            progressDialog.dismiss();
        }
    }

    /**
     * Builds a new adapter over the given list on each call instead of updating the old one. The
     * empty branch shows the no-record layout for callers that pass an empty list.
     */
    void populateViewWithData(ArrayList<DefectiveItemModel> historyData) {

        if (historyData.size() > 0) {
            recyclerViewLayout.setVisibility(View.VISIBLE);
            noRecordLayout.setVisibility(View.GONE);

            dataAdapter = new GodownDefectiveItemHistoryAdapter(context, historyData);
            recyclerView.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        } else {
            recyclerViewLayout.setVisibility(View.GONE);
            noRecordLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both title and message are string resource ids. The dialog cannot be dismissed with back,
     * and its single OK button only closes it.
     */
    private void showDialog(int errorMessage, int title, Boolean successFail) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);
        builder.setMessage(errorMessage);

        builder.setCancelable(false);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {}
        });

        builder.show();

    }
}
