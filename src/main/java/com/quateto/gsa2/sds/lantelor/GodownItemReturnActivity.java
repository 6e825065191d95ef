/*
 * Runs the item return screen: the user searches an invoice by number, edits empty and defective
 * return counts for each invoice line, and submits them. A search goes through
 * downloadInvoiceDetails to GetResponseInvoiceDetails, which fills invoiceDetailsList;
 * generateCylinderRowsDynamically then inflates one row per line into parentLayout and
 * listDynamicView. Submitting runs validate and validateDynamicReceivedQuantities, asks for
 * confirmation, then generateItemDetails builds the JSON and postItemReturnData posts it, or
 * stores it in the local godown database when there is no network. invoiceDetailsList,
 * listDynamicView and parentLayout's children must stay in the same order, because row i is paired
 * with line i when the payload is built. One lazily created Volley queue serves both requests and
 * is stopped in onDestroy.
 */
package com.quateto.gsa2.sds.lantelor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.quateto.gsa2.R;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.database.SDSGodownDatabaseAdapter;
import com.quateto.gsa2.sds.models.GodownInvoiceModel;
import com.quateto.gsa2.sds.models.InvoiceDetailsModel;
import com.quateto.gsa2.sds.service.RefreshTokenService;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.SharedValues;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GodownItemReturnActivity extends AppCompatActivity {

    /**
     * Base address shared by both endpoints; downloadInvoiceDetails and postItemReturnData each
     * append their own path.
     */
    private static final String REQUEST_URL = "https://portal.example/api/";

    ProgressDialog progressDialog;
    Context context;
    SharedValues sharedValues;
    /**
     * strInvoiceDetails and strItemDetails hold the serialized JSON array strings built by
     * generateItemDetails just before they are posted or saved offline.
     */
    String distributorId, lanteLorId, strInvoiceDetails, strItemDetails;
    LinearLayout llToolbarBack, parentLinearLayout, invoiceDetailsLayout, historyOptions;
    EditText etInvoiceNo;
    TextView txtVehicleNo, txt_toolbar_title, invoiceDateView, invoiceDate, vehicleNoView, txtHistory;
    LinearLayout parentLayout;
    /**
     * Holds one inflated row view per invoice line, in the same order as invoiceDetailsList and as
     * the children of parentLayout.
     */
    ArrayList<View> listDynamicView;
    Typeface objTypefaceRegular;
    /**
     * Gives each inflated row its view id and is incremented per row. It is never reset between
     * searches, so ids keep growing across searches.
     */
    int counter;
    Button submitReturn;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ImageView searchInvoiceImageView;
    Calendar calendar;
    SimpleDateFormat dateFormat_ddMMyy;
    /**
     * Created on the first request, shared by the invoice lookup and the return post, and stopped
     * in onDestroy.
     */
    RequestQueue requestQueue;

    /**
     * Lines parsed from the most recent search response. Entry i belongs to row i of
     * listDynamicView, and the first entry supplies the invoice header values.
     */
    ArrayList<InvoiceDetailsModel> invoiceDetailsList = new ArrayList<>();

    SDSGodownDatabaseAdapter godownDatabaseAdapter;
    LogDBAdapter logDBAdapter;

    /**
     * Sets up the row list and the id counter before onCreate runs, so clearData and the row
     * builders always find a non-null list.
     */
    public GodownItemReturnActivity() {
        listDynamicView = new ArrayList<>();
        counter = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_godown_keeper_item_return);

        context = GodownItemReturnActivity.this;
        sharedValues = new SharedValues(context);

        godownDatabaseAdapter = new SDSGodownDatabaseAdapter(context);
        logDBAdapter = new LogDBAdapter(context);

        // init must run before the listeners below are attached, because it looks up
        // searchInvoiceImageView and submitReturn. Without it those fields would still be null.
        init();

        historyOptions = findViewById(R.id.historyOption);
        historyOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GodownItemReturnHistory.class);
                startActivity(intent);
            }
        });

        searchInvoiceImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is sent as the InvoiceNo query value. Blank input shows a
                // dialog instead of starting a request.
                if (!etInvoiceNo.getText().toString().trim().equals("")) {
                    downloadInvoiceDetails(etInvoiceNo.getText().toString().trim());
                } else {
                    showDialog("Please enter invoice no or vehicle no", "Invoice no / Vehicle no empty", false);
                }
            }
        });

        submitReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row checks run only after validate passes. The button is disabled while the
                // confirmation is open so a second tap cannot start another submission. Cancel
                // re-enables it, and after OK the post's response or error listener re-enables it.
                if (validate())
                    if (validateDynamicReceivedQuantities(listDynamicView)) {
                        submitReturn.setEnabled(false);

                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Item Return");
                        builder.setMessage("Do you want to return items ?");
                        builder.setCancelable(false);
                        // Add the buttons
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Builds both JSON payloads from the current rows and hands them
                                // to postItemReturnData.
                                generateItemDetails();
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                submitReturn.setEnabled(true);
                            }
                        });

                        builder.show();
                    }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only warns when there is no network. Searching stays possible, and submitting falls back
        // to offline storage.
        if (!Constant.isNetworkAvailable(context))
            Snackbar.make(parentLinearLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue is still null if no request was made. Stopping it halts its dispatchers once
        // the screen is gone.
        if (requestQueue != null)
            requestQueue.stop();
    }

    void init() {
        calendar = Calendar.getInstance();
        dateFormat_ddMMyy = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        // The "width" value stored here scales every text size as width × factor in pixels. For
        // example, a width of 1080 gives the title 1080 × 0.05 = 54 px. If the key is missing,
        // getInt returns 0 and the size becomes 0.
        sharedPreferences = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        objTypefaceRegular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        parentLinearLayout = findViewById(R.id.parentLinearLayout);
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.05));
        txt_toolbar_title.setTypeface(objTypefaceRegular);
        txt_toolbar_title.setText("Item Return");
        llToolbarBack = findViewById(R.id.llToolbarBack);
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        txtHistory = findViewById(R.id.txtHistory);
        invoiceDetailsLayout = findViewById(R.id.invoiceDetailsLayout);
        // These ids are read once here. The request and payload code reads the distributor id from
        // sharedValues again at call time instead of using this field.
        distributorId = sharedValues.sharedPref_distributorId();
        lanteLorId = sharedValues.sharedPref_uniqueId();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // The dialog is not cancelable, so each request path must dismiss it in its listeners.
        progressDialog.setCancelable(false);

        etInvoiceNo = findViewById(R.id.etInvoiceNo);
        etInvoiceNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        etInvoiceNo.setTypeface(objTypefaceRegular);

        txtVehicleNo = findViewById(R.id.vehicleNo);
        // Forces typed vehicle-number text to upper case. The text is also set from the search
        // response.
        txtVehicleNo.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        invoiceDateView = findViewById(R.id.tvInvoiceDate);
        invoiceDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        invoiceDateView.setTypeface(objTypefaceRegular);

        invoiceDate = findViewById(R.id.txtInvoiceDate);
        invoiceDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        invoiceDate.setTypeface(objTypefaceRegular);

        parentLayout = findViewById(R.id.parentLayoutItemReturn);
        searchInvoiceImageView = findViewById(R.id.searchInvoiceDetails);

        vehicleNoView = findViewById(R.id.vehicleNoView);
        vehicleNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        vehicleNoView.setTypeface(objTypefaceRegular);

        submitReturn = findViewById(R.id.btnSubmitItemReturn);
        submitReturn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.045));
        submitReturn.setTypeface(objTypefaceRegular);
    }

    void downloadInvoiceDetails(String invoiceNo) {

        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        // Clears the queue's cache before each lookup so the same invoice number is fetched from
        // the server again rather than answered from cache.
        requestQueue.getCache().clear();
        // This dialog is dismissed by GetResponseInvoiceDetails or GetErrorInvoiceDetails.
        progressDialog.show();

        // The typed number is URI-encoded because it comes straight from user input. The
        // distributor id is appended as it is.
        String url = REQUEST_URL + "ItemReceipt/GetInvoiceDtlsByIveNoForItemReturn?InvoiceNo=" + Uri.encode(invoiceNo) + "&DistributorId=" + sharedValues.sharedPref_distributorId();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new GetResponseInvoiceDetails(), new GetErrorInvoiceDetails()) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                return headers;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Returns the screen to its no-invoice state by blanking the header fields, removing every row
     * and hiding the details block and the submit button.
     */
    void clearData() {
        invoiceDate.setText("");
        txtVehicleNo.setText("");

        listDynamicView.clear();
        parentLayout.removeAllViews();
        invoiceDetailsLayout.setVisibility(View.GONE);
        submitReturn.setVisibility(View.GONE);
    }

    /**
     * Parses the lookup response into invoiceDetailsList. Every failure path, including a parse
     * exception, ends with clearData and a dialog, so stale rows from an earlier search are never
     * left on screen.
     */
    private class GetResponseInvoiceDetails implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            try {
                // Cleared before parsing so lines from a previous search never mix with this one.
                // With a non-"Success" status the list stays empty and the form is cleared.
                invoiceDetailsList.clear();
                // Dismissed before any parsing, so an exception thrown later still leaves no
                // progress dialog showing.
                progressDialog.dismiss();

                InvoiceDetailsModel invoiceDetailsModel;
                JSONObject jsonObject = new JSONObject(response);
                // The Status key is matched without regard to case. If the key is missing,
                // getString throws and the catch block handles it as a failed search.
                if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                    // optJSONArray returns null when the key is absent. The length call then
                    // throws, and the catch block reports the generic failure.
                    JSONArray jsonArray = jsonObject.optJSONArray("ItemReturnList");
                    if (jsonArray.length() >= 1) {
                        // Each element must carry every key read below. One missing key throws a
                        // JSONException, and the whole response is handled by the catch block.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            invoiceDetailsModel = new InvoiceDetailsModel();
                            invoiceDetailsModel.setLineNumber(jsonArray.getJSONObject(i).getString("LineNumber"));
                            invoiceDetailsModel.setPriceCode(jsonArray.getJSONObject(i).getString("PriceCode"));
                            invoiceDetailsModel.setLoadEMRFlag(jsonArray.getJSONObject(i).getString("LoadEMRFlag"));
                            invoiceDetailsModel.setInvoiceQty(jsonArray.getJSONObject(i).getString("InvoiceQty"));
                            invoiceDetailsModel.setReceiptQty(jsonArray.getJSONObject(i).getString("ReceiptQty"));
                            invoiceDetailsModel.setVehicleNo(jsonArray.getJSONObject(i).getString("TruckNo"));
                            invoiceDetailsModel.setItemCode(jsonArray.getJSONObject(i).getString("ItemCode"));
                            invoiceDetailsModel.setItemDescription(jsonArray.getJSONObject(i).getString("ItemDescription"));
                            invoiceDetailsModel.setInvoiceNo(jsonArray.getJSONObject(i).getString("InvoiceNo"));
                            invoiceDetailsModel.setInvoiceDate(jsonArray.getJSONObject(i).getString("InvoiceDate"));
                            invoiceDetailsModel.setUploaded(jsonArray.getJSONObject(i).getString("IsUpload"));
                            invoiceDetailsList.add(invoiceDetailsModel);
                        }
                    } else {
                        clearData();
                        // Reached when Status is "Success" but the list is empty.
                        showDialog("No data found against this invoice number / vehicle number", "No Data", false);
                    }
                } else {
                    clearData();
                    showDialog("Please check Invoice no / Vehicle no you have entered.", "Something went wrong!", false);
                }

                // Only the first line's IsUpload value decides the outcome. "N", in any case,
                // builds the rows; any other value is treated as already returned.
                if (invoiceDetailsList.size() > 0) {
                    if (invoiceDetailsList.get(0).isUploaded().equalsIgnoreCase("N")) {
                        generateCylinderRowsDynamically(invoiceDetailsList);
                    } else {
                        clearData();
                        showDialog("Cylinder against this invoice has already returned", "Already returned", false);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                clearData();
                showDialog("Please check Invoice no / Vehicle no you have entered.", "Something went wrong!", false);
            }
        }
    }

    /**
     * Handles a failed lookup by the kind of error. A 401 offers a session refresh, a connection
     * error or timeout keeps the form as it is, and any other error clears the form.
     */
    private class GetErrorInvoiceDetails implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
            System.out.println("Error = $error");
            // A 401 means the token was rejected. Pressing OK hands the context to
            // RefreshTokenService, and the user then has to search again.
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                RefreshTokenService refreshTokenService = new RefreshTokenService();
                                refreshTokenService.refreshToken(context);
                            }
                        });

                builder.show();
            } else if (error instanceof NoConnectionError || error instanceof TimeoutError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage("Please try again.");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                builder.show();
            } else {
                clearData();
                showDialog("Please check Invoice no / Vehicle no you have entered.", "Something went wrong!", false);
            }
        }
    }

    /**
     * Rebuilds the row list from the parsed lines. The first line supplies the invoice date and
     * vehicle number, and each line becomes one inflated row holding its type, received quantity
     * and two return-count fields.
     */
    private void generateCylinderRowsDynamically(ArrayList<InvoiceDetailsModel> cylinderList) {
        invoiceDetailsLayout.setVisibility(View.VISIBLE);
        submitReturn.setVisibility(View.VISIBLE);

        if (cylinderList.size() > 0) {

            // Old rows are removed first so repeated searches replace the rows rather than
            // stacking them.
            listDynamicView.clear();
            parentLayout.removeAllViews();

            invoiceDate.setText(cylinderList.get(0).getInvoiceDate());
            txtVehicleNo.setText(cylinderList.get(0).getVehicleNo());
            for (InvoiceDetailsModel invoiceDetails : cylinderList) {

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent, so the root's layout attributes from XML are not
                // applied until addView gives the view its parent's default params.
                View mainView = inflater.inflate(R.layout.item_return_row, null);

                TextView cylTypeView = mainView.findViewById(R.id.cylTypeView);
                cylTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
                cylTypeView.setTypeface(objTypefaceRegular);

                TextView cylType = mainView.findViewById(R.id.cylType);
                cylType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
                cylType.setTypeface(objTypefaceRegular);

                TextView receivedQuantityView = mainView.findViewById(R.id.receivedQuantityView);
                receivedQuantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
                receivedQuantityView.setTypeface(objTypefaceRegular);

                TextView receivedQuantity = mainView.findViewById(R.id.receivedQuantity);
                receivedQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
                receivedQuantity.setTypeface(objTypefaceRegular);

                TextView returnQuantityView = mainView.findViewById(R.id.returnQuantityView);
                returnQuantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
                returnQuantityView.setTypeface(objTypefaceRegular);

                EditText etReturnQuantityEmpty = mainView.findViewById(R.id.etReturnQuantityEmpty);
                etReturnQuantityEmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
                etReturnQuantityEmpty.setTypeface(objTypefaceRegular);

                EditText etReturnQuantityDefective = mainView.findViewById(R.id.etReturnQuantityDefective);
                etReturnQuantityDefective.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
                etReturnQuantityDefective.setTypeface(objTypefaceRegular);

                // The type shown is the first space-separated token of the description; a
                // description of "14.2 KG X" shows "14.2 kg". Validation later splits this text
                // again to get "14.2" back for stock lookups.
                String strCylType = invoiceDetails.getItemDescription().split(" ")[0];
                cylType.setText(strCylType + " kg");
                // Validation parses this text with Integer.parseInt and requires the two return
                // counts to sum to exactly this value.
                receivedQuantity.setText(invoiceDetails.getReceiptQty());
                mainView.setId(counter++);
                listDynamicView.add(mainView);
                // Appending at the current child count keeps parentLayout's children in the same
                // order as listDynamicView and invoiceDetailsList.
                parentLayout.addView(mainView, parentLayout.getChildCount());
            }
        }
    }

    /**
     * Builds the header array from the first invoice line and the item array from each row's
     * entered counts, then posts both as strings. When there are no rows, nothing is built or
     * posted.
     */
    void generateItemDetails() {
        JSONObject invoiceDetailsJsonObject = new JSONObject();
        JSONObject itemDetailsJsonObject;
        JSONArray invoiceDetailsJsonArray = new JSONArray();

        try {
            // The return date is taken at submission time, in dd-MM-yyyy format.
            invoiceDetailsJsonObject.put("ReturnDate", dateFormat_ddMMyy.format(Calendar.getInstance().getTime()));
            // Invoice number and date come from the first parsed line; the vehicle number is taken
            // from the displayed text field.
            invoiceDetailsJsonObject.put("InvoiceNo", invoiceDetailsList.get(0).getInvoiceNo());
            invoiceDetailsJsonObject.put("InvoiceDate", invoiceDetailsList.get(0).getInvoiceDate());
            invoiceDetailsJsonObject.put("ReturnStatus", "NA");
            invoiceDetailsJsonObject.put("DistributorId", sharedValues.sharedPref_distributorId());
            invoiceDetailsJsonObject.put("Remarks", "");
            invoiceDetailsJsonObject.put("LastUpdateBy", sharedValues.sharedPref_staffRefNo());
            invoiceDetailsJsonObject.put("VehicleNo", txtVehicleNo.getText().toString());

            // The single header object is wrapped in a one-element array before it is serialized.
            invoiceDetailsJsonArray.put(invoiceDetailsJsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (parentLayout.getChildCount() > 0) {
            JSONArray itemDetailsJsonArray = new JSONArray();
            // The loop is bounded by parentLayout's child count but reads views from
            // listDynamicView and price codes from invoiceDetailsList. All three are filled in the
            // same order, so index i refers to the same line in each.
            for (int i = 0; i < parentLayout.getChildCount(); i++) {
                try {
                    View itemView = listDynamicView.get(i);
                    EditText etReturnQuantityEmpty = itemView.findViewById(R.id.etReturnQuantityEmpty);
                    EditText etReturnQuantityDefective = itemView.findViewById(R.id.etReturnQuantityDefective);

                    itemDetailsJsonObject = new JSONObject();
                    // Reference number, flag, reason code and remarks are fixed values; only the
                    // price code and the two counts vary per row.
                    itemDetailsJsonObject.put("ItemReturnRefNo", "0");
                    itemDetailsJsonObject.put("PriceCode", invoiceDetailsList.get(i).getPriceCode());
                    itemDetailsJsonObject.put("EmptyDefectTiveFlag", "");
                    // Counts are sent as the typed strings, not as numbers.
                    itemDetailsJsonObject.put("DefectiveQty", etReturnQuantityDefective.getText().toString());
                    itemDetailsJsonObject.put("EmptyQty", etReturnQuantityEmpty.getText().toString());
                    itemDetailsJsonObject.put("ReasonCode", "0");
                    itemDetailsJsonObject.put("Remarks", "OK");
                    itemDetailsJsonObject.put("LastUpdateBy", sharedValues.sharedPref_staffRefNo());

                    itemDetailsJsonArray.put(itemDetailsJsonObject);

                } catch (Exception e) {
                    // An exception here drops only this row, and the loop goes on to the remaining
                    // rows.
                    e.printStackTrace();
                }
            }

            // Both arrays become JSON text. They are later placed into the request body as string
            // values, not as nested arrays.
            strItemDetails = itemDetailsJsonArray.toString();
            strInvoiceDetails = invoiceDetailsJsonArray.toString();
            System.out.println("strInvoiceDetails@@@ $strInvoiceDetails");
            System.out.println("strInvoiceItemsDetails@@@ $strItemDetails");

            postItemReturnData(strInvoiceDetails, strItemDetails);
        }
    }

    /**
     * Posts the two payload strings when the device has a network connection. Otherwise it saves
     * the same pair in the local godown database through GodownInvoiceModel.
     */
    void postItemReturnData(String itemReturnDtl, String strItemDetails) {
        if (Constant.isNetworkAvailable(context)) {
            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(context);
            RequestQueue queue = requestQueue;
            // The shared queue is reused, and its cache is cleared just as it is for the lookup.
            queue.getCache().clear();
            progressDialog.show();

            JSONObject parameters = null;
            try {
                parameters = new JSONObject();
                // Both values are JSON text, so the body carries them as escaped strings under
                // these two keys.
                parameters.put("ItemReturnDtls", itemReturnDtl);
                parameters.put("itemReturnItem", strItemDetails);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String url = REQUEST_URL + "ItemReceipt/AddItemReturn";
            // JsonObjectRequest sends parameters as the JSON body and passes the parsed response
            // object to GetResponsePost.
            JsonObjectRequest JsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, parameters, new GetResponsePost(), new GetErrorPost()) {
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                    return headers;
                }
            };
            queue.add(JsonObjectRequest);
        } else {
            // On the offline path no progress dialog is shown and no request is made; the saved
            // strings are the same ones that would have been posted.
            showDialog("Item return saved offline, please start internet connection to upload data to server", "Data saved offline", true);
            GodownInvoiceModel godownInvoiceModel = new GodownInvoiceModel();
            godownInvoiceModel.setItemReturnDtl(itemReturnDtl);
            godownInvoiceModel.setItemReturnItemDtl(strItemDetails);
            godownDatabaseAdapter.insertGodownItemReturnData(godownInvoiceModel);
        }
    }

    /**
     * Re-enables the submit button before anything else, so the user can retry whichever branch
     * runs. The form and rows are kept in every branch.
     */
    private class GetErrorPost implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
            submitReturn.setEnabled(true);

            // A 401 offers the same session refresh as the lookup. After the refresh, the user can
            // submit again with the rows still filled in.
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                RefreshTokenService refreshTokenService = new RefreshTokenService();
                                refreshTokenService.refreshToken(context);
                            }
                        });
                builder.show();
            } else if (error instanceof NoConnectionError || error instanceof TimeoutError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Request time out / Network issue");
                builder.setMessage("Please try again.");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                builder.show();
            } else {
                showDialog("Please check your network connection and try again", "Something went wrong!", false);
            }
        }
    }

    /**
     * Maps the Status field of the post response to a dialog and re-enables the submit button in
     * every case. The rows stay on screen even after a successful return.
     */
    private class GetResponsePost implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            System.out.println("Stock_Transfer response = $jsonObject");

            try {
                // Status is matched without regard to case for "Success". A JSON null in Status
                // comes back from getString as the text "null", which selects the next branch.
                if (response.getString("Status").equalsIgnoreCase("Success")) {
                    submitReturn.setEnabled(true);
                    showDialog("Defective / Empty stock returned successfully.", "Successful", true);

                } else if (response.getString("Status").equals("null")) {
                    submitReturn.setEnabled(true);
                    showDialog("This invoice is either submitted already or its does not exists.", "Failed", false);
                } else {
                    submitReturn.setEnabled(true);
                    showDialog("Stock return failed", "Unsuccessful", false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                submitReturn.setEnabled(true);
                showDialog("Stock return failed", "Unsuccessful", false);
            }
            // Runs after every branch, including a JSONException, so a malformed response still
            // dismisses the progress dialog.
            progressDialog.dismiss();
        }
    }

    /**
     * The invoice date field is filled only by a successful search, so submitting before any
     * search, or after a failed one, stops here. The invoice number text is checked without
     * trimming.
     */
    boolean validate() {
        if (TextUtils.isEmpty(etInvoiceNo.getText().toString())) {
            showDialog("Please enter valid Invoice Number", "Invoice No", false);
            return false;
        } else if (TextUtils.isEmpty(invoiceDate.getText().toString())) {
            showDialog("Please enter valid Invoice Date", "Invoice Date", false);
            return false;
        }
        return true;
    }

    boolean validateDynamicReceivedQuantities(List<View> list) {
        int totalEmptyCount = 0, totalDefectiveCount = 0;
        // The loop is bounded by the list passed in but reads rows from listDynamicView; the only
        // caller passes listDynamicView itself.
        for (int i = 0; i < list.size(); i++) {
            View itemView = listDynamicView.get(i);
            EditText etReturnQuantityEmpty = itemView.findViewById(R.id.etReturnQuantityEmpty);
            EditText etReturnQuantityDefective = itemView.findViewById(R.id.etReturnQuantityDefective);
            EditText receivedQuantityView = itemView.findViewById(R.id.receivedQuantity);
            TextView cylType = itemView.findViewById(R.id.cylType);
            int sumOfReturnQuantity = 0;
            // Rows whose displayed type starts with "14.2" also add their counts to the totals
            // checked after the loop.
            boolean isType142 = cylType.getText().toString().split(" ")[0].equals("14.2");

            if (!TextUtils.isEmpty(etReturnQuantityEmpty.getText().toString())) {
                sumOfReturnQuantity += Integer.parseInt(etReturnQuantityEmpty.getText().toString());
                if (isType142)
                    totalEmptyCount += Integer.parseInt(etReturnQuantityEmpty.getText().toString());
            }
            if (!TextUtils.isEmpty(etReturnQuantityDefective.getText().toString())) {
                sumOfReturnQuantity += Integer.parseInt(etReturnQuantityDefective.getText().toString());
                if (isType142)
                    totalDefectiveCount += Integer.parseInt(etReturnQuantityDefective.getText().toString());
            }

            int receivedQuantity = Integer.parseInt(receivedQuantityView.getText().toString());
            // An empty field counts as 0 here, but the first check below still rejects the row
            // when either field is blank. A typed 0 is accepted.
            int returnQuantityEmpty = TextUtils.isEmpty(etReturnQuantityEmpty.getText().toString()) ? 0 : Integer.parseInt(etReturnQuantityEmpty.getText().toString());
            int returnQuantityDefective = TextUtils.isEmpty(etReturnQuantityDefective.getText().toString()) ? 0 : Integer.parseInt(etReturnQuantityDefective.getText().toString());

            // Available empty and defective stock is looked up in the local database by the row's
            // type token.
            int emptyStockCount = godownDatabaseAdapter.getAvailableStockEmptyCount(cylType.getText().toString().split(" ")[0]);
            int defectiveStockCount = godownDatabaseAdapter.getAvailableStockDefectiveCount(cylType.getText().toString().split(" ")[0]);

            // The checks run in this order: both fields filled, each count within that type's
            // stock, then the sum exactly equal to the received quantity. With received 10, counts
            // of 7 and 3 pass, while 7 and 2 fail as "less than".
            if ((TextUtils.isEmpty(etReturnQuantityEmpty.getText().toString().trim())) || (TextUtils.isEmpty(etReturnQuantityDefective.getText().toString().trim()))) {
                showDialog("Please enter all empty and defective cylinder counts.", "Blank Empty and/or Defective count", false);
                return false;
            } else if (!(returnQuantityEmpty <= emptyStockCount) || !(returnQuantityDefective <= defectiveStockCount)) {
                showDialog("You did not have sufficient stock to return", "Insufficient stock", false);
                return false;
            } else if (sumOfReturnQuantity < receivedQuantity) {
                showDialog("You can not return cylinder less than invoice quantity", "Count mismatch", false);
                return false;
            } else if (sumOfReturnQuantity > receivedQuantity) {
                showDialog("You can not return cylinder more than invoice quantity", "Count mismatch", false);
                return false;
            }
        }

        // Totals over the 14.2 rows are also checked against the "14.2" stock. For example, rows with 3
        // and 4 empty need at least 7 empty in that stock, even when each row passed its own
        // check.
        if (!(totalEmptyCount <= godownDatabaseAdapter.getAvailableStockEmptyCount("14.2")) || !(totalDefectiveCount <= godownDatabaseAdapter.getAvailableStockDefectiveCount("14.2"))) {
            // Reached only when every row passed its own checks and the combined 14.2 counts
            // exceed the stock for that type.
            showDialog("You did not have sufficient stock to return", "Insufficient stock", false);
            return false;
        }
        // True only when every row and the 14.2 totals pass. The first failing row stops
        // validation with its own dialog.
        return true;
    }

    /**
     * Shows a non-cancelable framework alert with a single OK button that only closes it. The
     * screen stays open afterwards, even on success.
     */
    private void showDialog(String error, String errorTitle, Boolean success) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(errorTitle);
        builder.setMessage(error);
        builder.setCancelable(false);
        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.show();

    }
}
