/*
 * Runs the godown item receipt screen. The user types an invoice or vehicle number and the search
 * icon sends an authenticated GET. GetResponseInvoiceDetails parses the reply into
 * invoiceDetailsList, and generateCylinderRowsDynamically inflates one row per line, each with a
 * received-quantity field. Submit checks that every row is filled and that the received total
 * equals the shipped total, then asks for confirmation. submitData posts the header and item JSON
 * through the shared RequestQueue, or saves both strings to the local godown table when offline.
 * Index i of listDynamicView, invoiceDetailsList and llViewParent's children always refers to the
 * same invoice line.
 */
package com.quateto.gsa2.sds.lantelor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.quateto.gsa2.sds.models.LogModel;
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

/**
 * Implements View.OnClickListener so that one onClick serves both the submit button and the
 * toolbar back container. The search icon and the history option use their own anonymous
 * listeners.
 */
public class GodownItemReceiptActivity extends AppCompatActivity implements View.OnClickListener {

    Context context;
    SDSGodownDatabaseAdapter godownDatabaseAdapter;
    LogDBAdapter logDBAdapter;
    ProgressDialog progressDialog;
    Typeface objTypefaceRegular;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    LinearLayout parentLinearLayout, historyOptions;
    TextView txt_toolbar_title, txtInvoiceDate, txtInvoiceNo, tvInvoiceDate, tvVehicleNo, etVehicleNo;
    EditText etInvoiceNo;
    Button submitInvoiceButton;
    ImageView searchInvoiceImageView;

    TextView itemwiseCylinderView;

    ImageView imgToolbarBack;
    LinearLayout llToolbarBack, llInvoiceParent, llViewParent;


    LinearLayout invoiceDetailsLayout;


    /**
     * Holds the inflated rows in the same order as invoiceDetailsList. Only
     * generateCylinderRowsDynamically fills it, and clearData empties it, so validate reads an
     * empty list as "not searched yet".
     */
    ArrayList<View> listDynamicView = new ArrayList<>();
    /**
     * Supplies view ids for the rows and is never reset. If a first search draws 3 rows (ids 0 to
     * 2) and a later search draws 2, the later rows get ids 3 and 4.
     */
    int counter = 0;
    /**
     * Cleared at the start of every search response and refilled from it. clearData does not empty
     * it. submitData reads index 0 for the header and index i for row i.
     */
    ArrayList<InvoiceDetailsModel> invoiceDetailsList = new ArrayList<>();
    /**
     * Sum of ShippedQuantity over all invoice lines. It is recomputed from zero each time rows are
     * drawn, and submit requires the received quantities to add up to exactly this value.
     */
    int invoiceCylQuantity = 0;
    /**
     * Ends up pointing at the last inflated row's field only. Every other read of a row's quantity
     * looks the field up through that row's own view.
     */
    EditText receivedQuantityET;



    /**
     * JSON array strings built by submitData and then either posted or stored offline. They are
     * assigned only when rows exist, so otherwise they keep whatever was built before.
     */
    String strInvoiceDetails, strItemDetails;

    SimpleDateFormat dateFormat_ddMMyy;
    /**
     * Captured once in init, so the receiptDate sent by submitData is the day the screen was
     * created, not the day of submission.
     */
    Calendar calendar;

    SharedValues sharedValues;

    /**
     * Created on first use by getRequestQueue, so it stays null if neither search nor submit ever
     * sends a request.
     */
    RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_godown_item_receipt);

        // The activity itself is used as context for dialogs, database adapters, the request queue
        // and the token refresh.
        context = this;
        sharedValues = new SharedValues(GodownItemReceiptActivity.this);


        godownDatabaseAdapter = new SDSGodownDatabaseAdapter(context);
        logDBAdapter = new LogDBAdapter(context);

        // Has to run before the listener below is attached, because init is what assigns
        // searchInvoiceImageView.
        init();

        searchInvoiceImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is both tested and sent, so an entry of only spaces counts as
                // empty and shows the dialog instead of sending a request.
                if (!etInvoiceNo.getText().toString().trim().equals(""))
                    downloadInvoiceDetails(etInvoiceNo.getText().toString().trim());
                else
                    showDialog("Please enter invoice no or vehicle no", "Invoice no / Vehicle no empty", false);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible. The snackbar is only a warning and blocks
        // nothing; submitData checks the network again on its own.
        if (!Constant.isNetworkAvailable(context)) {
            Snackbar.make(parentLinearLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers so that no queued request keeps running after the screen
        // is gone. The null check covers screens that never sent a request.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Creates the queue lazily and reuses it, so the search and submit requests share one queue
     * and its cache.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    /**
     * Caches views, sets fonts and scales text from the stored "width" preference. Every size is
     * that width times a factor, truncated to whole pixels.
     */
    void init() {
        // Produces receiptDate values in day-month-year form with English digits, whatever the
        // device locale.
        dateFormat_ddMMyy = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        calendar = Calendar.getInstance();

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));    // Setting Title
        progressDialog.setMessage(getResources().getString(R.string.loading));        // Setting Message
        progressDialog.setCancelable(false);

        // Loads one typeface from assets and reuses it for every label here and for every row
        // inflated later.
        objTypefaceRegular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        sharedPreferences = getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        parentLinearLayout = (LinearLayout) findViewById(R.id.parentLinearLayout);
        txt_toolbar_title = (TextView) findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setText("Item Receipt");
        // With a stored width of 1080 the title is 54 px, labels at 0.04 are 43 px (43.2
        // truncated) and the button at 0.045 is 48 px. If no width is stored, the default 0 makes
        // every size 0.
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.05));
        txt_toolbar_title.setTypeface(objTypefaceRegular);

        invoiceDetailsLayout = (LinearLayout) findViewById(R.id.invoiceDetailsLayout);

        historyOptions = (LinearLayout) findViewById(R.id.historyOption);
        // Opens GodownItemReceiptHistory on top of this screen. Nothing is passed in the intent.
        historyOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GodownItemReceiptHistory.class);
                startActivity(intent);
            }
        });

        imgToolbarBack = (ImageView) findViewById(R.id.imgToolbarBack);
        llToolbarBack = (LinearLayout) findViewById(R.id.llToolbarBack);
        // Routed to the shared onClick, where the llToolbarBack case finishes the activity.
        llToolbarBack.setOnClickListener(this);
        llInvoiceParent = (LinearLayout) findViewById(R.id.llInvoiceParent);
        llViewParent = (LinearLayout) findViewById(R.id.llViewParent);

        itemwiseCylinderView = (TextView) findViewById(R.id.itemWiseCylinderView);
        itemwiseCylinderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        itemwiseCylinderView.setTypeface(objTypefaceRegular);

        txtInvoiceDate = (TextView) findViewById(R.id.txtInvoiceDate);
        txtInvoiceDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        txtInvoiceDate.setTypeface(objTypefaceRegular);

        etInvoiceNo = (EditText) findViewById(R.id.etInvoiceNo);
        etInvoiceNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        etInvoiceNo.setTypeface(objTypefaceRegular);

        txtInvoiceNo = (TextView) findViewById(R.id.txtInvoiceNo);
        txtInvoiceNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        txtInvoiceNo.setTypeface(objTypefaceRegular);

        tvInvoiceDate = (TextView) findViewById(R.id.tvInvoiceDate);
        tvInvoiceDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        tvInvoiceDate.setTypeface(objTypefaceRegular);

        tvVehicleNo = (TextView) findViewById(R.id.tvVehicleNo);
        tvVehicleNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        tvVehicleNo.setTypeface(objTypefaceRegular);

        // The field is typed as TextView, so the vehicle number is shown from the response and the
        // user does not type it.
        etVehicleNo = (TextView) findViewById(R.id.etVehicleNo);
        etVehicleNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        etVehicleNo.setTypeface(objTypefaceRegular);

        submitInvoiceButton = (Button) findViewById(R.id.btnSubmitInvoice);
        submitInvoiceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.045));
        submitInvoiceButton.setTypeface(objTypefaceRegular);

        searchInvoiceImageView = (ImageView) findViewById(R.id.searchInvoiceDetails);

        // Routed to the shared onClick. Its btnSubmitInvoice case runs the validation chain before
        // anything is sent.
        submitInvoiceButton.setOnClickListener(this);
    }

    /**
     * Fetches the lines of one invoice. The progress dialog shown here is dismissed by either
     * GetResponseInvoiceDetails or GetErrorInvoiceDetails.
     */
    void downloadInvoiceDetails(String invoiceNo) {
        RequestQueue queue = getRequestQueue();
        // Clearing the shared cache before each search keeps a repeated search for the same
        // invoice from being answered from a cached copy.
        queue.getCache().clear();
        progressDialog.show();
        // Uri.encode escapes the typed value so spaces or symbols cannot break the query; for
        // example "AB 12" becomes "AB%2012". The distributor code comes from SharedValues.
        String uri = "https://smartdelivery.example/smartdeliveryAPI/ItemReceipt/GetInvoiceDtlsByInvoiceNo?InvoiceNo=" + Uri.encode(invoiceNo) + "&DistributorId=" + sharedValues.sharedPref_distributorCode();
        StringRequest strReq = new StringRequest(Request.Method.GET, uri, new GetResponseInvoiceDetails(), new GetErrorInvoiceDetails()) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getHeaders when the request goes out, so the token is read fresh
                // for each request and a token saved by RefreshTokenService is used on the next
                // search.
                params.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                return params;
            }
        };
        queue.add(strReq);
    }

    /**
     * Hides the details block and the submit button and drops the rows. etInvoiceNo and
     * invoiceDetailsList are left as they are.
     */
    void clearData() {
        txtInvoiceDate.setText("");
        etVehicleNo.setText("");
        listDynamicView.clear();
        llViewParent.removeAllViews();
        invoiceDetailsLayout.setVisibility(View.GONE);
        submitInvoiceButton.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmitInvoice:
                // The check is on the untrimmed text, unlike the search listener, so spaces alone
                // get past this step.
                if (!etInvoiceNo.getText().toString().equalsIgnoreCase("")) {
                    // validate rejects the case where no rows were drawn, and
                    // validateDynamicReceivedQuantities rejects any blank row. Each shows its own
                    // dialog or falls through to the "Please enter all received quantities"
                    // dialog.
                    if (validate()) {
                        if (validateDynamicReceivedQuantities(listDynamicView)) {
                            // Adds up the row entries. For invoice lines of 5 and 3 (total 8),
                            // entries 5 and 3 reach the confirmation dialog, while 5 and 2 give
                            // the quantity mismatch dialog.
                            int sumReceivedQuantity = 0;
                            for (View eachView : listDynamicView) {
                                EditText etReceivedQuantity = (EditText) eachView.findViewById(R.id.etReceivedQuantity);
                                if (!TextUtils.isEmpty(etReceivedQuantity.getText().toString())) {
                                    sumReceivedQuantity = sumReceivedQuantity + Integer.parseInt(etReceivedQuantity.getText().toString());
                                }
                            }
                            if (sumReceivedQuantity == invoiceCylQuantity) {
                                // Disabled so the same receipt cannot be submitted twice. It is
                                // enabled again on Cancel, on a non-success response, on a parse
                                // failure and on any request error. On success the screen
                                // finishes. The offline path leaves it disabled until new rows are drawn.
                                submitInvoiceButton.setEnabled(false);
                                // The dialog cannot be dismissed by tapping outside it, so the
                                // only ways out are Submit, which calls submitData, or Cancel.
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                                alertDialog.setTitle("Invoice");
                                alertDialog.setMessage("Do you want to submit Invoice ?");
                                alertDialog.setCancelable(false);
                                alertDialog.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        submitData();
                                    }
                                });
                                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        submitInvoiceButton.setEnabled(true);
                                    }
                                });
                                alertDialog.show();
                            } else {
                                showDialog("You can not receive cylinders more or less than Invoice quantity", "Quantity mismatch", false);
                            }
                        } else {
                            showDialog("Please enter all received quantities", "Alert !", false);
                        }
                    }
                } else {
                    showDialog("Please enter invoice no", "Alert !", false);
                }
                break;
            case R.id.llToolbarBack:
                // Closes the screen without saving anything; rows typed so far are lost.
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * Parses the search reply into invoiceDetailsList and decides whether to draw rows, show "no
     * data" or show "already generated".
     */
    private class GetResponseInvoiceDetails implements Response.Listener<String> {

        @Override
        public void onResponse(String stringJson) {
            try {
                // Emptied before parsing so lines from an earlier search can never mix with this
                // one.
                invoiceDetailsList.clear();
                // Dismissed before any parsing, so the dialog closes even when the parsing below
                // throws.
                progressDialog.dismiss();
                JSONObject parentJsonObj = new JSONObject(stringJson);
                // The "Success" comparison here is case-sensitive, while the add-receipt handler
                // compares ignoring case.
                if (parentJsonObj.getString("Status").equals("Success")) {
                    // optJSONArray gives null if the key is missing. Calling length() on that
                    // throws, and the generic catch then clears the screen.
                    JSONArray arrInvoiceDtls = parentJsonObj.optJSONArray("invoiceDtlsLst");
                    if (arrInvoiceDtls.length() > 0) {
                        for (int index = 0; index < arrInvoiceDtls.length(); index++) {
                            // Each field is read with getString, which turns numbers into text and
                            // throws if a key is missing. One missing key on any line abandons the
                            // whole reply and clears the screen.
                            InvoiceDetailsModel invoiceDetailsModel = new InvoiceDetailsModel();
                            invoiceDetailsModel.setSalesOrderNo(arrInvoiceDtls.getJSONObject(index).getString("SalesOrderNo"));
                            invoiceDetailsModel.setSalesOrderType(arrInvoiceDtls.getJSONObject(index).getString("SalesOrderType"));
                            invoiceDetailsModel.setSalesOrderCompany(arrInvoiceDtls.getJSONObject(index).getString("SalesOrderCompany"));
                            invoiceDetailsModel.setLineNumber(arrInvoiceDtls.getJSONObject(index).getString("LineNumber"));
                            invoiceDetailsModel.setSalesOrderDate(arrInvoiceDtls.getJSONObject(index).getString("SalesOrderDate"));
                            invoiceDetailsModel.setInvoiceNo(arrInvoiceDtls.getJSONObject(index).getString("InvoiceNo"));
                            invoiceDetailsModel.setInvoiceLineNumber(arrInvoiceDtls.getJSONObject(index).getString("InvoiceLineNumber"));
                            invoiceDetailsModel.setInvoiceType(arrInvoiceDtls.getJSONObject(index).getString("InvoiceType"));
                            invoiceDetailsModel.setInvoiceCompany(arrInvoiceDtls.getJSONObject(index).getString("InvoiceCompany"));
                            invoiceDetailsModel.setInvoiceDate(arrInvoiceDtls.getJSONObject(index).getString("InvoiceDate"));
                            invoiceDetailsModel.setInvoiceCreationDate(arrInvoiceDtls.getJSONObject(index).getString("InvoiceCreationDateAndTimeStamp"));
                            invoiceDetailsModel.setEMRReasonCode(arrInvoiceDtls.getJSONObject(index).getString("EMRReasonCode"));
                            invoiceDetailsModel.setEMRApprovalDate(arrInvoiceDtls.getJSONObject(index).getString("EMRApprovalDate"));
                            invoiceDetailsModel.setShippingLocation(arrInvoiceDtls.getJSONObject(index).getString("ShippingLocation"));
                            invoiceDetailsModel.setItemCode(arrInvoiceDtls.getJSONObject(index).getString("ItemCode"));
                            invoiceDetailsModel.setItemGroup(arrInvoiceDtls.getJSONObject(index).getString("ItemGroup"));
                            invoiceDetailsModel.setShippedQuantity(arrInvoiceDtls.getJSONObject(index).getString("ShippedQuantity"));
                            invoiceDetailsModel.setUOM(arrInvoiceDtls.getJSONObject(index).getString("UOM"));
                            invoiceDetailsModel.setUnitPriceInINR(arrInvoiceDtls.getJSONObject(index).getString("UnitPriceInINR"));
                            invoiceDetailsModel.setTotalPriceInINR(arrInvoiceDtls.getJSONObject(index).getString("TotalPriceInINR"));
                            invoiceDetailsModel.setOriginalOrderNo(arrInvoiceDtls.getJSONObject(index).getString("OriginalOrderNo"));
                            invoiceDetailsModel.setOriginalOrderType(arrInvoiceDtls.getJSONObject(index).getString("OriginalOrderType"));
                            invoiceDetailsModel.setOriginalOrderCompany(arrInvoiceDtls.getJSONObject(index).getString("OriginalOrderCompany"));
                            invoiceDetailsModel.setLineNumber1(arrInvoiceDtls.getJSONObject(index).getString("LineNumber1"));
                            invoiceDetailsModel.setSoldTo(arrInvoiceDtls.getJSONObject(index).getString("SoldTo"));
                            invoiceDetailsModel.setShipTo(arrInvoiceDtls.getJSONObject(index).getString("ShipTo"));
                            invoiceDetailsModel.setVehicleNo(arrInvoiceDtls.getJSONObject(index).getString("VehicleNo"));
                            invoiceDetailsModel.setDeliveryMode(arrInvoiceDtls.getJSONObject(index).getString("DeliveryMode"));
                            invoiceDetailsModel.setIndentRefNo(arrInvoiceDtls.getJSONObject(index).getString("IndentRefNo"));
                            invoiceDetailsModel.setPriceCode1(arrInvoiceDtls.getJSONObject(index).getString("PriceCode1"));
                            invoiceDetailsModel.setInsertDateTime(arrInvoiceDtls.getJSONObject(index).getString("InsertDateTime"));
                            invoiceDetailsModel.setTransporterCode(arrInvoiceDtls.getJSONObject(index).getString("TransporterCode"));
                            invoiceDetailsModel.setTransporterName(arrInvoiceDtls.getJSONObject(index).getString("TransporterName"));
                            invoiceDetailsModel.setItemShortDescription(arrInvoiceDtls.getJSONObject(index).getString("ItemShortDescription"));
                            invoiceDetailsModel.setItemDescription(arrInvoiceDtls.getJSONObject(index).getString("ItemDescription"));
                            invoiceDetailsModel.setUploaded(arrInvoiceDtls.getJSONObject(index).getString("IsUpload"));
                            invoiceDetailsList.add(invoiceDetailsModel);
                        }
                    } else {
                        clearData();
                        showDialog("No data found against this invoice number / vehicle number", "No data", false);
                    }
                } else {
                    clearData();
                    showDialog("Something went wrong, please try again later", "Response fail", false);
                }
                // The first line's IsUpload flag decides for the whole invoice. Only "N", in
                // either case, draws rows; any other value is treated as already generated.
                if (invoiceDetailsList.size() > 0) {
                    if (invoiceDetailsList.get(0).isUploaded().equalsIgnoreCase("N")) {
                        generateCylinderRowsDynamically(invoiceDetailsList);
                    } else {
                        clearData();
                        showDialog("This invoice is already generated, please search for new invoice", "Already generated", false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                clearData();
            }
        }
    }

    /**
     * Replaces the rows with one inflated row per invoice line and rebuilds the invoice total that
     * submit checks against.
     */
    private void generateCylinderRowsDynamically(ArrayList<InvoiceDetailsModel> invoiceDetailsModel) {
        invoiceDetailsLayout.setVisibility(View.VISIBLE);
        submitInvoiceButton.setVisibility(View.VISIBLE);
        // Enabling here undoes the disabled state left by the offline path, so each new search can
        // be submitted once again.
        submitInvoiceButton.setEnabled(true);
        if (invoiceDetailsModel.size() > 0) {
            // Both the list and the container are emptied so the new rows line up one-to-one with
            // invoiceDetailsList by index.
            listDynamicView.clear();
            llViewParent.removeAllViews();
            // The header date and vehicle number come from the first line only. Every line is
            // assumed to share them.
            txtInvoiceDate.setText(invoiceDetailsModel.get(0).getInvoiceDate());
            etVehicleNo.setText(invoiceDetailsModel.get(0).getVehicleNo());
            // Reset before the loop so the total covers only this invoice.
            invoiceCylQuantity = 0;
            for (InvoiceDetailsModel eachModel : invoiceDetailsModel) {
                LayoutInflater invoiceLinearLayout = null;
                invoiceLinearLayout = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View addView = invoiceLinearLayout.inflate(R.layout.item_receipt_row, null);

                TextView cylTypeView = (TextView) addView.findViewById(R.id.cylTypeView);
                cylTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
                cylTypeView.setTypeface(objTypefaceRegular);

                TextView cylType = (TextView) addView.findViewById(R.id.cylType);
                cylType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
                cylType.setTypeface(objTypefaceRegular);

                TextView invoiceQuantityView = (TextView) addView.findViewById(R.id.invoiceQuantityView);
                invoiceQuantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
                invoiceQuantityView.setTypeface(objTypefaceRegular);

                TextView invoiceQuantity = (TextView) addView.findViewById(R.id.invoiceQuantity);
                invoiceQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
                invoiceQuantity.setTypeface(objTypefaceRegular);

                TextView receivedQuantityView = (TextView) addView.findViewById(R.id.receivedQuantityView);
                receivedQuantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
                receivedQuantityView.setTypeface(objTypefaceRegular);

                receivedQuantityET = (EditText) addView.findViewById(R.id.etReceivedQuantity);
                receivedQuantityET.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
                receivedQuantityET.setTypeface(objTypefaceRegular);

                // The row label is the item's short description followed by " kg".
                cylType.setText(eachModel.getItemShortDescription() + " kg");
                invoiceQuantity.setText(eachModel.getShippedQuantity());
                // ShippedQuantity must be an integer string. Otherwise the exception ends the
                // response handler, and the rows are cleared.
                invoiceCylQuantity = invoiceCylQuantity + Integer.parseInt(invoiceQuantity.getText().toString());
                // Each row gets the next counter value as its id.
                addView.setId(counter++);
                listDynamicView.add(addView);
                // Inserting at the current child count appends the row, which keeps the view order
                // equal to the model order.
                llViewParent.addView(addView, llViewParent.getChildCount());
            }
        }
    }

    /**
     * Builds a one-element header array and an item array with one object per row, then either
     * posts both or stores them offline. It is reached only from the Submit button of the
     * confirmation dialog.
     */
    private void submitData() {

        final JSONArray jsonArray = new JSONArray();
        try {
            JSONObject invoiceDetailsJsonObject = new JSONObject();
            // receiptRefNo is sent as "0" in both the header and every item, and receiptStatus as
            // an empty string.
            invoiceDetailsJsonObject.put("receiptRefNo", "0");
            invoiceDetailsJsonObject.put("receiptDate", dateFormat_ddMMyy.format(calendar.getTime()));
            invoiceDetailsJsonObject.put("invoiceNo", invoiceDetailsList.get(0).getInvoiceNo());
            invoiceDetailsJsonObject.put("invoiceDate", invoiceDetailsList.get(0).getInvoiceDate());
            invoiceDetailsJsonObject.put("receiptStatus", "");
            invoiceDetailsJsonObject.put("distributorID", sharedValues.sharedPref_distributorId());
            // totalAmount is the first line's TotalPriceInINR, not a sum across lines.
            invoiceDetailsJsonObject.put("totalAmount", invoiceDetailsList.get(0).getTotalPriceInINR());
            invoiceDetailsJsonObject.put("lastUpdateBy", sharedValues.sharedPref_staffRefNo());
            invoiceDetailsJsonObject.put("action", "add");
            jsonArray.put(invoiceDetailsJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loop is bounded by the container's child count and reads listDynamicView and
        // invoiceDetailsList at the same index. That relies on all three having the same length
        // and order.
        if (llViewParent.getChildCount() > 0) {
            JSONArray cylinderDetailsArray = new JSONArray();
            for (int index = 0; index < llViewParent.getChildCount(); index++) {
                try {
                    EditText etReceivedQuantity = (EditText) listDynamicView.get(index).findViewById(R.id.etReceivedQuantity);
                    JSONObject invoiceItemsDetailsJSONObject = new JSONObject();
                    invoiceItemsDetailsJSONObject.put("receiptRefNo", "0");
                    invoiceItemsDetailsJSONObject.put("lineNumber", invoiceDetailsList.get(index).getLineNumber());
                    invoiceItemsDetailsJSONObject.put("priceCode", invoiceDetailsList.get(index).getPriceCode1());
                    invoiceItemsDetailsJSONObject.put("loadEMRFlag", "");
                    invoiceItemsDetailsJSONObject.put("invoiceQty", invoiceDetailsList.get(index).getShippedQuantity());
                    // The received quantity is sent as the field's text, untrimmed, next to the
                    // line's shipped quantity.
                    invoiceItemsDetailsJSONObject.put("receiptQty", etReceivedQuantity.getText().toString());
                    invoiceItemsDetailsJSONObject.put("truckNo", invoiceDetailsList.get(index).getVehicleNo());
                    invoiceItemsDetailsJSONObject.put("lastUpdateBy", sharedValues.sharedPref_staffRefNo());
                    cylinderDetailsArray.put(invoiceItemsDetailsJSONObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            strItemDetails = cylinderDetailsArray.toString();
            strInvoiceDetails = jsonArray.toString();
            System.out.println("strInvoiceDetails@@@ $strInvoiceDetails");
            System.out.println("strInvoiceItemsDetails@@@ $strItemDetails");
        }
        // The network is checked at the moment of submission. That check alone decides between
        // posting and saving offline.
        if (Constant.isNetworkAvailable(context)) {
            progressDialog.show();
            RequestQueue queue = getRequestQueue();
            queue.getCache().clear();
            JSONObject addReceiptParams = null;
            try {
                addReceiptParams = new JSONObject();
                // Both values are put in as strings, so the server receives JSON text inside
                // string fields rather than nested arrays.
                addReceiptParams.put("ItemReceiptDtls", strInvoiceDetails);
                addReceiptParams.put("itemReceiptItem", strItemDetails);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The POST body is addReceiptParams, and the bearer token is attached the same way as
            // for the search. GetResponseAddReceipt and GetErrorAddReceipt handle the result and
            // dismiss the progress dialog.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://smartdelivery.example/smartdeliveryAPI/ItemReceipt/AddItemReceipt", addReceiptParams,
                    new GetResponseAddReceipt(), new GetErrorAddReceipt()) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                    return params;
                }
            };
            queue.add(jsonObjectRequest);
        } else {
            // The offline branch shows no progress dialog and keeps the screen open. It stores
            // both JSON strings as one GodownInvoiceModel row in the godown database.
            showDialog("Item receipt saved offline, please start internet connection to upload data to server", "Data saved offline", true);
            GodownInvoiceModel invoiceModel = new GodownInvoiceModel();
            invoiceModel.setInvoiceDtl(strInvoiceDetails);
            invoiceModel.setInvoiceItemDtl(strItemDetails);
            godownDatabaseAdapter.insertGodownInvoiceData(invoiceModel);
        }
    }

    /**
     * Handles search failures. HTTP 401 offers a token refresh, timeouts and lost connections ask
     * the user to retry, and anything else shows a generic dialog.
     */
    private class GetErrorInvoiceDetails implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
            // networkResponse is null when no HTTP reply arrived, so it is checked before reading
            // the status code.
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle("Session expired");
                alertDialog.setMessage("Please refresh your session");
                alertDialog.setIcon(R.drawable.alert_circle_48);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Update Token
                        new RefreshTokenService().refreshToken(context);
                    }
                });
                alertDialog.show();
            } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle("Request time out / Network issue.");
                alertDialog.setMessage("Please try again.");
                alertDialog.setIcon(R.drawable.alert_circle_48);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //Do nothing
                    }
                });
                alertDialog.show();
            } else {
                showDialog("Please check your network connection and try again", "Something went wrong!", false);
            }
        }
    }

    /**
     * Handles the AddItemReceipt reply. On success the user must tap OK, which finishes the
     * screen. Otherwise submit is enabled again so the user can retry.
     */
    private class GetResponseAddReceipt implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject jsonObject) {
            try {
                System.out.println("ItemReceiptResponse = " + jsonObject.toString());
                // A reply with no Status key throws JSONException, which goes to the catch below.
                if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle("Successful");
                    alertDialog.setMessage("Item receipt generated successfully");
                    alertDialog.setIcon(R.drawable.alert_success);
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                    alertDialog.show();
                } else {
                    showDialog("This Item receipt is either already generated or it does not exists.", "Failed to generate Item Receipt", false);
                    submitInvoiceButton.setEnabled(true);
                }
            } catch (JSONException e) {
                submitInvoiceButton.setEnabled(true);
                e.printStackTrace();
                /*===============Error Log======================*/
                LogModel logModelObj = new LogModel();
                logModelObj.setLogFor("Android - Godown Keeper");
                logModelObj.setLogClass("GodownStockAllotmentActivity.GetResponse");
                logModelObj.setLog_method("Response databaseAdapter");
                logModelObj.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModelObj.setDistributorId(sharedValues.sharedPref_distributorId());
                logModelObj.setLog_data("");
                logModelObj.setDateTime(Constant.getTodaysDate());
                logModelObj.setException(e.toString());
                logModelObj.setLogId("0");
                logDBAdapter.insertLogDetails(logModelObj);
            }
            // Runs after both the success and the failure branches, and after the catch.
            progressDialog.dismiss();
        }
    }

    /**
     * Same dialogs as the search error handler. Before choosing a dialog, this one also dismisses
     * the progress dialog and re-enables submit so the receipt can be sent again.
     */
    private class GetErrorAddReceipt implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
            submitInvoiceButton.setEnabled(true);
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle("Session expired");
                alertDialog.setMessage("Please refresh your session");
                alertDialog.setIcon(R.drawable.alert_circle_48);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Update Token
                        new RefreshTokenService().refreshToken(context);
                    }
                });
                alertDialog.show();
            } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle("Request time out / Network issue.");
                alertDialog.setMessage("Please try again.");
                alertDialog.setIcon(R.drawable.alert_circle_48);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //Do nothing
                    }
                });
                alertDialog.show();
            } else {
                showDialog("Please check your network connection and try again", "Something went wrong!", false);
            }
        }
    }

    /**
     * Fails with a "search first" dialog when no rows were drawn, for example before any search or
     * after clearData.
     */
    boolean validate() {
        if (listDynamicView.size() == 0) {
            showDialog("Please search for this invoice no first", "Please search", false);
            return false;
        }
        return true;
    }

    /**
     * Returns false on the first row whose trimmed field is empty, so a field holding only spaces
     * counts as missing. It shows no dialog itself; the caller does.
     */
    boolean validateDynamicReceivedQuantities(List<View> listDynamicView) {
        for (int i = 0; i < listDynamicView.size(); i++) {
            EditText etReceivedQuantity = (EditText) this.listDynamicView.get(i).findViewById(R.id.etReceivedQuantity);
            if (TextUtils.isEmpty(etReceivedQuantity.getText().toString().trim())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows a non-cancellable dialog with one OK button that only closes it. Nothing else happens
     * after it is shown.
     */
    private void showDialog(String errorMessage, String messageTitle, Boolean successFail) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(messageTitle);
        alertDialog.setMessage(errorMessage);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }


}
