/*
 * Shows the stock allotment history for a chosen date range and fetches it from the server each
 * time the range changes. onCreate runs init, which sets both date fields to today. onStart, and
 * picking either date, reads both fields and calls downloadStockAllotmentHistory; a date pick
 * first checks that the from date is not after the to date. GetResponse turns the
 * "StockAllotmentHistory" array into models and hands them to populateViewWithData, which switches
 * between the list layout and the no-record layout, while GetError picks a dialog by the kind of
 * failure. Failures are stored as LogModel rows through LogDBAdapter, and the shared progress
 * dialog stays up from sending a request until one of the two listeners dismisses it.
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
import com.quateto.gsa2.sds.adapter.GodownStockAllotmentHistoryAdapter;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.database.SDSGodownDatabaseAdapter;
import com.quateto.gsa2.sds.models.GodownStockAllotmentHistoryModel;
import com.quateto.gsa2.sds.models.ItemModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.models.StockAcceptModel;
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

public class GodownStockAllotmentHistory extends AppCompatActivity {
    /**
     * Assigned in onCreate to a vertical LinearLayoutManager for the history list.
     */
    private RecyclerView.LayoutManager layoutManager = null;
    Context context;
    LinearLayout noRecordLayout, recyclerViewLayout, llToolbarBack;
    ProgressDialog progressDialog;
    LinearLayout parentLinearLayout;
    Typeface objTypefaceRegular;
    TextView txt_toolbar_title;
    RecyclerView recyclerView;
    GodownStockAllotmentHistoryAdapter dataAdapter;
    SimpleDateFormat dateFormat_ddMMyy;
    ArrayList<StockAcceptModel> arrListStockAccept = new ArrayList<>();
    TextView txtInvoiceToDate, txtInvoiceFromDate;
    ArrayList<ItemModel> arrListItem = new ArrayList<>();
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SDSGodownDatabaseAdapter godownDatabaseAdapter;
    /**
     * Range last read from the two date fields as dd-MM-yyyy strings. onStart and both date
     * listeners write them, and they are the values sent to the server. Null until the first read.
     */
    String strFromDate = null, strToDate = null;
    Calendar calendar;
    /**
     * Parsed forms of strFromDate and strToDate, used only for the order check in the date
     * listeners.
     */
    Date fromDate, toDate;
    SharedValues sharedValues;
    TextView fromDateView, toDateView;
    LogDBAdapter logDBAdapter;
    /**
     * Created on the first download, reused by every later one, and stopped in onDestroy.
     */
    RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before init, because init finds every view by id in this layout.
        setContentView(R.layout.activity_godown_stock_allotment_history);

        // Set before init, because init builds the progress dialog from this context.
        context = this;
        sharedValues = new SharedValues(this);
        godownDatabaseAdapter = new SDSGodownDatabaseAdapter(context);
        logDBAdapter = new LogDBAdapter(context);

        // Runs before the listeners below are attached, since it assigns txtInvoiceFromDate and
        // txtInvoiceToDate; attaching first would hit null fields.
        init();

        recyclerView = findViewById(R.id.stockAllotmentHistoryRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);


        txtInvoiceFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // A fresh Calendar keeps the current time of day, but the value is
                                // only formatted as a day, so the time has no effect.
                                Calendar calendar_start = Calendar.getInstance();
                                // monthOfYear is zero-based like Calendar's own month field, so no
                                // adjustment is needed; picking March gives 2.
                                calendar_start.set(year, monthOfYear, dayOfMonth);
                                txtInvoiceFromDate.setText(dateFormat_ddMMyy.format(calendar_start.getTime()));
                                try {
                                    // Both fields are read again, so the request always pairs the
                                    // new from date with whatever the to date field shows now. The
                                    // format(parse()) round trip puts the text into the dd-MM-yyyy
                                    // pattern; text already in that pattern comes back unchanged.
                                    strFromDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString()));
                                    strToDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString()));

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    fromDate = dateFormat_ddMMyy.parse(strFromDate);
                                    toDate = dateFormat_ddMMyy.parse(strToDate);
                                    // compareTo returns 0 for equal dates, so a single-day range
                                    // is allowed. Both values are parsed at midnight, so two picks
                                    // on the same day compare as equal.
                                    if (fromDate.compareTo(toDate) <= 0) {
                                        downloadStockAllotmentHistory(strFromDate, strToDate);
                                    } else {
                                        // A reversed range sends no request, and the list keeps
                                        // the rows from the last load.
                                        showDialog(R.string.please_select_valid_dates, R.string.invoice_date, false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                );
                // Stops the picker from offering any day after the current moment.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        // Works like the from-date listener. The only difference is that it writes the picked date
        // into the to date field before re-reading both fields.
        txtInvoiceToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                Calendar calendar_end = Calendar.getInstance();
                                calendar_end.set(year, monthOfYear, dayOfMonth);
                                txtInvoiceToDate.setText(dateFormat_ddMMyy.format(calendar_end.getTime()));

                                try {
                                    strFromDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString()));
                                    strToDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString()));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    fromDate = dateFormat_ddMMyy.parse(strFromDate);
                                    toDate = dateFormat_ddMMyy.parse(strToDate);
                                    if (fromDate.compareTo(toDate) <= 0) {
                                        downloadStockAllotmentHistory(strFromDate, strToDate);
                                    } else {
                                        showDialog(R.string.please_select_valid_dates, R.string.invoice_date, false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                );
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });
    }


    /**
     * Builds the shared formatter, the calendar, the progress dialog and the font, then looks up
     * and styles the views. Because both date fields start at today, the first load covers only
     * the current day.
     */
    void init() {

        // One formatter parses and formats every date, so the strings sent to the server match
        // what the fields display. Locale.ENGLISH keeps the digits ASCII whatever the device
        // locale is.
        dateFormat_ddMMyy = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        calendar = Calendar.getInstance();

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // Not cancelable, so it cannot be dismissed while a request is running; only GetResponse
        // or GetError dismisses it.
        progressDialog.setCancelable(false);

        objTypefaceRegular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        sharedPreferences = getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();


        parentLinearLayout = findViewById(R.id.parentLinearLayout);
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setText(R.string.stock_allotment_history);
        // Size in pixels is 5% of the "width" value stored in preferences: a width of 1080 gives
        // 54 px. If the key is absent, the default 0 gives a size of 0.
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .05));
        txt_toolbar_title.setTypeface(objTypefaceRegular);

        llToolbarBack = findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        noRecordLayout = findViewById(R.id.noRecordLayout);
        recyclerViewLayout = findViewById(R.id.recyclerViewLayout);

        fromDateView = findViewById(R.id.fromDateView);
        // Same sizing at 4% of the stored width: 1080 gives 43.2, and the int cast truncates it to
        // 43 px.
        fromDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .04));
        fromDateView.setTypeface(objTypefaceRegular);

        toDateView = findViewById(R.id.toDateView);
        toDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .04));
        toDateView.setTypeface(objTypefaceRegular);


        txtInvoiceFromDate = findViewById(R.id.fromDate);
        txtInvoiceFromDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .04));
        txtInvoiceFromDate.setTypeface(objTypefaceRegular);
        // calendar.getTime() is the moment init ran, so the field starts at today's date.
        txtInvoiceFromDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));

        txtInvoiceToDate = findViewById(R.id.toDate);
        txtInvoiceToDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .04));
        txtInvoiceToDate.setTypeface(objTypefaceRegular);
        txtInvoiceToDate.setText(dateFormat_ddMMyy.format(calendar.getTime()));
    }

    /**
     * Runs each time the activity becomes visible, so coming back to the screen reloads the
     * history for the dates shown. The snackbar is only a warning; the download call below still
     * runs and shows its own no-network dialog.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!Constant.isNetworkAvailable(context)) {
            Snackbar snackbar = Snackbar.make(parentLinearLayout, "Internet Not Available !", Snackbar.LENGTH_LONG);
            snackbar.show();
        }
        try {
            strFromDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceFromDate.getText().toString()));
            strToDate = dateFormat_ddMMyy.format(dateFormat_ddMMyy.parse(txtInvoiceToDate.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Godown Keeper");
            logModel.setLogClass("GodownStockAllotmentHistory");
            logModel.setLog_method("onStart()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data("");
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }
        downloadStockAllotmentHistory(strFromDate, strToDate);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatcher threads so queued requests are not processed after the
        // activity is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Posts the range to the history endpoint; the dates arrive as dd-MM-yyyy strings. Without a
     * network it shows a dialog and returns before the progress dialog is shown or a request is
     * queued.
     */
    void downloadStockAllotmentHistory(String fromDate, String toDate) {
        try {
            if (!Constant.isNetworkAvailable(context)) {
                showDialog(R.string.please_check_network, R.string.no_network, false);
                return;
            }
            JSONObject body = null;
            try {
                body = new JSONObject();
                // The distributor id and staff reference come from SharedValues and are also
                // copied into every LogModel in this class.
                body.put("DistId", sharedValues.sharedPref_distributorId());
                body.put("StaffRefNo", sharedValues.sharedPref_staffRefNo());
                body.put("Status", "GK");
                body.put("FromDate", fromDate);
                body.put("ToDate", toDate);

            } catch (Exception ex) {
                ex.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Godown Keeper");
                logModel.setLogClass("GodownStockAllotmentHistory");
                logModel.setLog_method("downloadStockAllotmentHistory() - Building Json body");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data("");
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(ex.toString());
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }

            // One queue is kept for the activity and stopped at destroy. Clearing its cache means
            // the history is fetched from the server rather than taken from a stored response.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            RequestQueue queue = requestQueue;
            queue.getCache().clear();
            // Shown before the request is queued so it covers the whole round trip.
            progressDialog.show();
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                    "https://api.example/smartdeliveryAPI/StockAllotment/StockAllotmentHistory", body,
                    new GetResponse(), new GetError()) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                    return params;
                }
            };
            // Volley delivers the result to GetResponse or GetError on the main thread, where they
            // can touch views and dialogs.
            queue.add(jsObjRequest);
        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Godown Keeper");
            logModel.setLogClass("GodownStockAllotmentHistory");
            logModel.setLog_method("downloadStockAllotmentHistory()");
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
     * Builds a new adapter for a non-empty list, replacing any rows from a previous load. An empty
     * list hides the list and shows the no-record layout instead.
     */
    void populateViewWithData(ArrayList<GodownStockAllotmentHistoryModel> stockAllotmentHistoryList) {

        try {
            if (stockAllotmentHistoryList.size() > 0) {
                recyclerViewLayout.setVisibility(View.VISIBLE);
                noRecordLayout.setVisibility(View.GONE);
                // A new adapter per load drops the old rows along with the old adapter. The
                // notifyDataSetChanged call follows setAdapter on the same list.
                dataAdapter = new GodownStockAllotmentHistoryAdapter(context, stockAllotmentHistoryList);
                recyclerView.setAdapter(dataAdapter);
                dataAdapter.notifyDataSetChanged();
            } else {
                recyclerViewLayout.setVisibility(View.GONE);
                noRecordLayout.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Godown Keeper");
            logModel.setLogClass("GodownStockAllotmentHistory");
            logModel.setLog_method("populateViewWithData()");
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
     * Message and title are string resource ids. The dialog cannot be closed by back or an outside
     * tap; the only way out is the OK button, which just closes it.
     */
    private void showDialog(int errorMessage, int title, Boolean Success_Fail) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(errorMessage);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        builder.show();
    }

    /**
     * Dismisses the progress dialog first so it never stays up over an error dialog. It then logs
     * HTTP failures other than 401 and chooses a dialog by error type.
     */
    private class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
            // Timeouts and connection failures arrive without a network response
            if (error.networkResponse != null && error.networkResponse.statusCode != 401) {
                // Only the status code is stored as the exception text: a 500 reply is logged as
                // "500".
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Godown Keeper");
                logModel.setLogClass("GodownStockAllotmentHistory");
                logModel.setLog_method("GetError - onErrorResponse()");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data("");
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(String.valueOf(error.networkResponse.statusCode));
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }

            // A 401 shows a session-expired dialog whose OK button calls
            // RefreshTokenService.refreshToken with this context; the history request is not
            // retried here.
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        RefreshTokenService refreshTokenService = new RefreshTokenService();
                        refreshTokenService.refreshToken(context);
                    }
                });
                builder.show();
            } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage("Please try again.");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
                builder.show();


            } else {
                // Everything else ends here, including HTTP errors other than 401, which were
                // already logged above.
                showDialog(R.string.please_check_network, R.string.something_went_wrong, false);
            }
        }
    }

    /**
     * Parses the server reply into one GodownStockAllotmentHistoryModel per array element and
     * hands the list to populateViewWithData.
     */
    private class GetResponse implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            System.out.println("StockAllotmentHistoryResponse = " + response);
            ArrayList<GodownStockAllotmentHistoryModel> itemReceiptHistoryList = new ArrayList<>();
            try {
                // optJSONArray returns null when the key is missing or its value is not an array,
                // instead of throwing.
                JSONArray stockAllotmentHistory = response.optJSONArray("StockAllotmentHistory");
                // A missing or empty array skips populateViewWithData and switches straight to the
                // no-record layout.
                if (stockAllotmentHistory != null && stockAllotmentHistory.length() > 0) {
                    itemReceiptHistoryList.clear();
                    for (int i = 0; i < stockAllotmentHistory.length(); i++) {
                        GodownStockAllotmentHistoryModel model = new GodownStockAllotmentHistoryModel();
                        JSONObject stockAllotmentHistoryObject = stockAllotmentHistory.getJSONObject(i);
                        // Each getString throws JSONException if the key is missing. That stops
                        // the loop and moves to the catch below, so no rows from this reply are
                        // shown.
                        model.setAcceptedDate(stockAllotmentHistoryObject.getString("AcceptedDatetime"));
                        model.setAllotmentDate(stockAllotmentHistoryObject.getString("AllotmentDate"));
                        model.setDeliveryBoyName(stockAllotmentHistoryObject.getString("DeliveryBoyName"));
                        model.setDistributorId(stockAllotmentHistoryObject.getString("DistributorId"));
                        model.setAccepted(stockAllotmentHistoryObject.getString("IsAccepted"));
                        model.setStockAllotmentId(stockAllotmentHistoryObject.getString("StockAllotmentId"));
                        model.setAllotmentNo(stockAllotmentHistoryObject.getString("StockAllotmentNo"));
                        model.setVehicleNo(stockAllotmentHistoryObject.getString("VehicleNo"));
                        model.setItemDescription(stockAllotmentHistoryObject.getString("ItemDescription"));
                        model.setItemShortDescription(stockAllotmentHistoryObject.getString("ItemShortDescription"));
                        model.setItemId(stockAllotmentHistoryObject.getString("ItemID"));
                        model.setTotalQuantity(stockAllotmentHistoryObject.getString("TotalQuantity"));
                        model.setStockAllotmentId(stockAllotmentHistoryObject.getString("StockAllotmentId"));

                        itemReceiptHistoryList.add(model);
                    }
                    System.out.println("itemReceiptHistoryList =" + "$stockAllotmentHistory");
                    populateViewWithData(itemReceiptHistoryList);

                } else {
                    recyclerViewLayout.setVisibility(View.GONE);
                    noRecordLayout.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Godown Keeper");
                logModel.setLogClass("GodownStockAllotmentHistory.GetResponse");
                logModel.setLog_method("Response databaseAdapter");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data("");
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(e.toString());
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }
            // Placed after the try/catch so the dialog is dismissed both after a successful parse
            // and after a JSONException.
            progressDialog.dismiss();
        }
    }
}
