/*
 * Lets the user transfer cylinder stock from the vehicle, either to the "G" side or to a chosen
 * delivery boy, and keeps the local stock table in step with each transfer. onCreate reads
 * delivery boys and cylinder types from the local database into spinners that have a "Select"
 * placeholder at position 0. It also reads the vehicle and ids from shared preferences and sizes
 * every text from the stored screen width. Validation, the local stock reduction with its undo,
 * and the upload or offline save are separate methods that all read the same spinner and text
 * fields. submitTransfer posts the transfer when a network is available and otherwise stores it in
 * the offline_stock_transfer table.
 */
package com.lansabex.activity.delivery_boy;

import app.delivery.DeliveryDatabase;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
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

import androidx.appcompat.widget.FieldTextWatcher;

import network.NetworkUtils;

import com.google.android.material.snackbar.Snackbar;
import com.quateto.gsa2.R;

import androidx.appcompat.app.AppCompatActivity;

import app.delivery.listeners.StockItemSelectedListener;
import app.delivery.listeners.StockTransferCallbacks;
import app.delivery.listeners.StockTransferClickListener;
import app.delivery.listeners.StockTransferDialogListener2;
import app.delivery.listeners.AuthHeadersRequest;

import app.model.CurrentPendingStockModel;
import app.model.DeliveryBoyDetailsModel;
import app.model.StringQuadModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

import location.LocationTracker;

import app.database.SdsDatabase;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.RequestQueue;

import helpers.VolleyHelper;
import session.SessionManager;

public class DelBoyStockTransferActivity extends AppCompatActivity {

    /**
     * Blank, non-cancelable dialog built in onCreate and shown by submitTransfer while the upload
     * is queued.
     */
    public AlertDialog loadingDialog;
    public SdsDatabase apiHelper;
    public SessionManager sessionHelper;
    public SharedPreferences prefs;
    public DeliveryDatabase dbHelper;
    /**
     * Holds a LocationTracker; onCreate copies its latitude and longitude into totalFilled and
     * totalEmpty.
     */
    public LocationTracker stockCache;

    /**
     * Set to this at the start of onCreate; dialogs, preferences, adapters and requests use it as
     * their context.
     */
    public DelBoyStockTransferActivity activity;

    public ArrayList itemList;
    /**
     * deliveryBoyList holds the delivery_boy_details rows in query order; deliveryBoyNames holds
     * the same names with "Select" in front, so spinner position p above 0 matches deliveryBoyList
     * index p - 1.
     */
    public ArrayList deliveryBoyList, deliveryBoyNames;
    /**
     * Short descriptions from getAllStock with "Select" at index 0; the selected text is the key
     * that validateInputs and reduceStock pass to getStockByItem.
     */
    public ArrayList cylinderTypes;

    public SimpleDateFormat dateFormat;

    public String lanteLorId, distributorId, vehicleId;
    public String vehicleNo;

    public Typeface typeface;

    public TextView toolbarTitleView;
    public LinearLayout historyLayout;
    public LinearLayout deliveryBoyLayout, defectiveLayout;
    public Spinner deliveryBoySpinner, cylinderTypeSpinner;
    public Button submitButton;

    /**
     * Set to "G" in onCreate; validateInputs runs the "G" checks for that value and the delivery
     * boy checks for any other.
     */
    public String transferMode = "";

    public TextView lanteLorTab, deliveryBoyTab, deliveryBoyLabel, lanteLorLabel;
    public TextView vehicleNoView, vehicleNoTextView, cylinderTypeView, deliveryBoyView, filledLabel, emptyLabel, defectiveLabel;
    public TextView filledTextView, emptyTextView;
    public EditText defectiveEditText;

    /**
     * Stay 0.0 unless the tracker can report a location in onCreate.
     */
    public Double totalFilled = 0.0, totalEmpty = 0.0;

    // The selected item's local stock before a submit reduced it, put back by restoreStock.
    private String prevItemId;
    private int prevFilled, prevEmpty;

    /**
     * The dialog is non-cancelable, so the user must press OK, which goes to
     * StockTransferDialogListener2 with code 2; every validation failure and the failed offline
     * save use this dialog.
     */
    public final void showAlert(String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("OK", new StockTransferDialogListener2(this, 2));
        alertDialogBuilder.show();
    }

    /**
     * Takes a submitted transfer off the selected cylinder's local stock, before the request goes
     * out, and keeps what it was for restoreStock. A missing stock row throws to the caller.
     */
    public final void reduceStock(String itemId, int filled, int empty) {
        // The row is found by the spinner's selected text, but the update is written under itemId,
        // so both must name the same cylinder. Example: with 10 filled and 4 empty before, a
        // transfer of 3 filled and 1 empty stores 7 and 3 and remembers 10 and 4.
        CurrentPendingStockModel avlStock = dbHelper.getStockByItem(this.cylinderTypeSpinner.getSelectedItem().toString());
        int filledBefore = Integer.parseInt(avlStock.filledQuantity);
        int emptyBefore = Integer.parseInt(avlStock.emptyQuantity);
        this.dbHelper.updateFilledEmptyQuantity(filledBefore - filled, emptyBefore - empty, itemId);
        // The undo data are saved only after the update call returns, so if the lookup, the parse
        // or the update throws, the earlier undo data stay as they were.
        this.prevFilled = filledBefore;
        this.prevEmpty = emptyBefore;
        this.prevItemId = itemId;
    }

    /**
     * Puts back the local stock the last submit took off, when the server did not take the
     * transfer.
     */
    public final void restoreStock() {
        // prevItemId is null until reduceStock runs and is cleared after each restore, so a second
        // call, or a call with no reduction before it, changes nothing.
        if (this.prevItemId != null) {
            this.dbHelper.updateFilledEmptyQuantity(this.prevFilled, this.prevEmpty, this.prevItemId);
            this.prevItemId = null;
        }
    }

    public final void submitTransfer(String transDetails, String transItems) {
        // The online path queues the request and returns at once; the result arrives later in
        // StockTransferCallbacks, which gets this activity.
        if (NetworkUtils.isNetworkAvailable(this.activity)) {
            this.loadingDialog.show();

            // Both arguments are already strings, so the body carries them as string fields under
            // TransItems and StockTransDetails, not as nested JSON objects.
            JSONObject BodyParams = new JSONObject();
            try {
                BodyParams.put("TransItems", transItems);
                BodyParams.put("StockTransDetails", transDetails);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            System.out.println("https://sds.example/smartdeliveryapi/StockTransfer/AddStockTransRequest Body:-" + BodyParams);

            RequestQueue volleyRequestQueue = VolleyHelper.getRequestQueue(this.activity);
            // Clearing the cache of the shared queue drops every cached response, not only this
            // endpoint's.
            volleyRequestQueue.getCache().clear();

            // Two separate StockTransferCallbacks instances are handed to the request along with
            // code 3.
            AuthHeadersRequest serviceStockTransferRequest = new AuthHeadersRequest(this,
                    "https://sds.example/smartdeliveryapi/StockTransfer/AddStockTrans",
                    BodyParams, new StockTransferCallbacks(this), new StockTransferCallbacks(this), 3);
            volleyRequestQueue.add(serviceStockTransferRequest);
            System.out.println("### request " + serviceStockTransferRequest);
            return;
        }
        // No network: keep the transfer in the local database
        try {
            // The offline row keeps the two strings exactly as they would have been posted.
            // insertOrThrow raises on a failed insert instead of returning -1, which sends control
            // to the catch and its alert.
            this.dbHelper.openDatabase();
            ContentValues sTContentValues = new ContentValues();
            sTContentValues.put("offline_stock_transfer_item_string", transItems);
            sTContentValues.put("offline_stock_transfer_details_string", transDetails);
            this.dbHelper.dataHolder.insertOrThrow("offline_stock_transfer", null, sTContentValues);
        } catch (Exception e2) {
            e2.printStackTrace();
            showAlert("Alert !", "Stock transfer could not be saved offline");
            return;
        }
        // Reached only after a successful offline insert; OK goes to StockTransferDialogListener2
        // with code 0, not the code 2 used by showAlert.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.activity);
        alertBuilder.setTitle(this.activity.getResources().getString(R.string.Success));
        alertBuilder.setMessage(this.activity.getResources().getString(R.string.OfflineStocktransferredsuccessfully));
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton("OK", new StockTransferDialogListener2(this, 0));
        alertBuilder.show();
    }

    /**
     * Returns true only when the fields fit the stock row of the selected cylinder, and shows one
     * alert for the first check that fails. Quantities are parsed with Integer.parseInt, so text
     * that is not a whole number throws NumberFormatException out of this method.
     */
    public final boolean validateInputs(String mode) {

        if(mode.equals("G")) {
            int filled, empty;
            // Position 0 is the "Select" placeholder and has no stock row, so the limits are set
            // to 0 there; the next check rejects that position anyway.
            if (this.cylinderTypeSpinner.getSelectedItemPosition() != 0) {
                CurrentPendingStockModel stockModel = dbHelper.getStockByItem(this.cylinderTypeSpinner.getSelectedItem().toString());
                filled = Integer.parseInt(stockModel.filledQuantity);
                empty = Integer.parseInt(stockModel.emptyQuantity);
            } else {
                filled = 0;
                empty = 0;
            }
            if (this.cylinderTypeSpinner.getSelectedItemPosition() == 0) {
                showAlert("Alert !", this.activity.getResources().getString(R.string.invalid_cylinder_type));
                return false;
            } else if (TextUtils.isEmpty(this.filledTextView.getText().toString())) {
                showAlert("Alert !", this.activity.getResources().getString(R.string.filled_quantity_empty));
                return false;
            } else if (TextUtils.isEmpty(this.emptyTextView.getText().toString())) {
                showAlert("Alert !", this.activity.getResources().getString(R.string.empty_quantity_empty));
                return false;
            } else if (TextUtils.isEmpty(this.defectiveEditText.getText().toString())) {
                showAlert("Alert !", this.activity.getResources().getString(R.string.InvalidDefectivecounts));
                return false;
            } else if (Integer.parseInt(this.filledTextView.getText().toString()) == 0 && Integer.parseInt(this.emptyTextView.getText().toString()) == 0 && Integer.parseInt(this.defectiveEditText.getText().toString()) == 0) {
                showAlert("Alert !", this.activity.getResources().getString(R.string.EitherofthefieldmustbeNonZero));
                return false;
            } else if (Integer.parseInt(this.filledTextView.getText().toString()) == 0 && TextUtils.isEmpty(this.emptyTextView.getText().toString()) && TextUtils.isEmpty(this.defectiveEditText.getText().toString())) {
                showAlert("Alert !", this.activity.getResources().getString(R.string.Eitherofthefieldmustbefilled));
                return false;
            } else if (TextUtils.isEmpty(this.filledTextView.getText().toString()) && Integer.parseInt(this.emptyTextView.getText().toString()) == 0) {
                showAlert("Alert !", this.activity.getResources().getString(R.string.Eitherofthefieldmustbefilled));
                return false;
            } else if (!TextUtils.isEmpty(this.filledTextView.getText().toString()) && Integer.parseInt(this.filledTextView.getText().toString()) > filled) {
                showAlert("Alert !", "You can not transfer more than filled cylinders");
                return false;
            } else if (TextUtils.isEmpty(this.emptyTextView.getText().toString())) {
                showAlert("Alert !", this.activity.getResources().getString(R.string.empty_quantity_empty));
                return false;
            } else if (Integer.parseInt(this.emptyTextView.getText().toString()) > empty) {
                showAlert("Alert !", "You can not transfer more than empty cylinders");
                return false;
            } else if (Integer.parseInt(this.defectiveEditText.getText().toString()) > filled) {
                showAlert("Alert !", "You can not transfer more than filled cylinders");
                return false;

            }
            return true;
        }
        else{
            // For any mode other than "G" the defective field is not read, and a delivery boy must
            // be chosen.
            int filled, empty;
            if (this.cylinderTypeSpinner.getSelectedItemPosition() != 0) {
                CurrentPendingStockModel pendingModel = dbHelper.getStockByItem(this.cylinderTypeSpinner.getSelectedItem().toString());
                filled = Integer.parseInt(pendingModel.filledQuantity);
                empty = Integer.parseInt(pendingModel.emptyQuantity);
            } else {
                filled = 0;
                empty = 0;
            }
            if (this.deliveryBoySpinner.getSelectedItemPosition() == 0) {
                showAlert("Invalid Delivery Boy", this.activity.getResources().getString(R.string.Pleaseselectproperdeliveryboy));
                return false;
            } else if (this.cylinderTypeSpinner.getSelectedItemPosition() == 0) {
                showAlert("Alert", this.activity.getResources().getString(R.string.invalid_cylinder_type));
                return false;
            } else if (TextUtils.isEmpty(this.filledTextView.getText().toString())) {
                showAlert("Alert !", "Please enter valid filled quantity");
                return false;
            } else if (TextUtils.isEmpty(this.emptyTextView.getText().toString())) {
                showAlert("Alert !", "Please enter valid empty quantity");
                return false;
            } else if (Integer.parseInt(this.filledTextView.getText().toString()) != 0 || Integer.parseInt(this.emptyTextView.getText().toString()) != 0) {
                // Going over the filled limit gets its own dialog instead of showAlert: a title
                // from resources, no message, and OK routed to StockTransferDialogListener2 with
                // code 1.
                if (filled < Integer.parseInt(this.filledTextView.getText().toString())) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.activity);
                    alertBuilder.setTitle(this.activity.getResources().getString(R.string.Youcannottransfermorethanallottedcylinders));
                    alertBuilder.setCancelable(false);
                    alertBuilder.setPositiveButton("OK", new StockTransferDialogListener2(this, 1));
                    alertBuilder.show();
                    return false;
                } else if (Integer.parseInt(this.emptyTextView.getText().toString()) > empty) {
                    showAlert("Alert !", "You can not transfer more than available cylinders");
                    return false;
                }
                return true;
            }
            showAlert("Alert !", this.activity.getResources().getString(R.string.EitherofthefieldmustbeNonZero));
            return false;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_del_boy_stock_transfer);
        // Must be assigned before the helpers below, which take this.activity as their context.
        activity = this;
        this.dbHelper = new DeliveryDatabase(this);
        this.apiHelper = new SdsDatabase(this.activity, 6);
        Calendar.getInstance();
        this.prefs = this.activity.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        this.prefs.edit();

        this.sessionHelper = new SessionManager(this.activity);
        this.typeface = Typeface.createFromAsset(this.activity.getAssets(), "fonts/OpenSans-Regular.ttf");
        this.sessionHelper.getToken();
        this.toolbarTitleView = (TextView) findViewById(R.id.txt_toolbar_title);
        // Text size is in pixels and scales with the stored "width" preference. With
        // width 1080 this gives 54 px. If the key is missing, width defaults to 0, giving size 0.
        this.toolbarTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.prefs.getInt("width", 0) * 0.05d));
        this.toolbarTitleView.setTypeface(this.typeface);
        this.toolbarTitleView.setText(getResources().getString(R.string.StockTransfer));
        ((LinearLayout) findViewById(R.id.llToolbarBack)).setOnClickListener(new StockTransferClickListener(this, 0));
        this.historyLayout = (LinearLayout) findViewById(R.id.llHistory);
        this.historyLayout.setVisibility(View.VISIBLE);
        this.historyLayout.setOnClickListener(new StockTransferClickListener(this, 1));
        this.dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
        // Defaults to an empty string when no LanteLorId is stored.
        this.lanteLorId = SessionManager.context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE).getString("LanteLorId", "");
        this.distributorId = this.sessionHelper.getDistributorId();
        this.loadingDialog = new AlertDialog.Builder(this).setCancelable(false).create();

        // Each query below follows one pattern. Rows are read only when getCount is above 0, so an
        // empty table gives an empty list. Any exception is printed and leaves the list with
        // whatever was read before it.
        this.dbHelper.openDatabase();
        ArrayList vehicleDetailsList = new ArrayList();
        try {
            Cursor cursor = this.dbHelper.dataHolder.rawQuery("select * from vehicle_no_details", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    StringQuadModel vehicleModel = new StringQuadModel();
                    vehicleModel.first = cursor.getString(cursor.getColumnIndex("vehicle_id"));
                    vehicleModel.second = cursor.getString(cursor.getColumnIndex("vehicle_no"));
                    vehicleModel.third = cursor.getString(cursor.getColumnIndex("vehicle_capacity"));
                    vehicleModel.fourth = cursor.getString(cursor.getColumnIndex("distributor_id"));
                    vehicleDetailsList.add(vehicleModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.dbHelper.openDatabase();
        ArrayList allVehicleNumbers = new ArrayList();
        try {
            Cursor cursor = this.dbHelper.dataHolder.rawQuery("select vehicle_no from vehicle_no_details", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    allVehicleNumbers.add(cursor.getString(cursor.getColumnIndex("vehicle_no")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The placeholder is inserted after the loop at index 0, so real entries start at index 1.
        allVehicleNumbers.add(0, "Select vehicle no");

        this.deliveryBoyList = new ArrayList();
        this.deliveryBoyNames = new ArrayList();
        this.dbHelper.openDatabase();
        ArrayList deliveryBoyDetails = new ArrayList();
        try {
            Cursor cursor = this.dbHelper.dataHolder.rawQuery("select *  from delivery_boy_details", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    DeliveryBoyDetailsModel boyModel = new DeliveryBoyDetailsModel();
                    boyModel.deliveryBoyId = cursor.getString(cursor.getColumnIndex("delivery_boy_id"));
                    boyModel.deliveryBoyName = cursor.getString(cursor.getColumnIndex("delivery_boy_name"));
                    boyModel.deliveryBoyActiveStatus = cursor.getString(cursor.getColumnIndex("delivery_boy_active_status"));
                    boyModel.vehicleId = cursor.getString(cursor.getColumnIndex("delivery_boy_vehicle_id"));
                    boyModel.vehicleNo = cursor.getString(cursor.getColumnIndex("delivery_boy_vehicle_no"));
                    deliveryBoyDetails.add(boyModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.deliveryBoyList = deliveryBoyDetails;
        Iterator it = this.deliveryBoyList.iterator();
        while (it.hasNext()) {
            this.deliveryBoyNames.add(((DeliveryBoyDetailsModel) it.next()).deliveryBoyName);
        }
        this.deliveryBoyNames.add(0, "Select");

        this.transferMode = "G";
        // Both default to an empty string when the keys are missing; vehicleNo is shown unchanged
        // in vehicleNoTextView.
        this.vehicleId = SessionManager.context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE).getString("VehicleId", "");
        this.vehicleNo = SessionManager.context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE).getString("VehicleNo", "");
        ArrayList allVehicleNos = new ArrayList();
        this.cylinderTypes = new ArrayList();
        // The spinner follows the order of getAllStock, shifted by one by the placeholder added
        // next.
        Iterator stockIterator = this.dbHelper.getAllStock().iterator();
        while (stockIterator.hasNext()) {
            this.cylinderTypes.add(((CurrentPendingStockModel) stockIterator.next()).itemShortDescription);
        }
        this.cylinderTypes.add(0, "Select");

        this.lanteLorTab = (TextView) findViewById(R.id.txtGKTab);
        this.deliveryBoyTab = (TextView) findViewById(R.id.txtDBTab);
        this.lanteLorLabel = (TextView) findViewById(R.id.txtLanteLor);
        // The size is 0.04 of the stored width: 1080 gives 43.2, which the int cast cuts to 43 px.
        this.lanteLorLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.prefs.getInt("width", 0) * 0.04d));
        this.lanteLorLabel.setTypeface(this.typeface);
        this.lanteLorLabel.setText(getResources().getString(R.string.LanteLor));
        this.lanteLorLabel.setOnClickListener(new StockTransferClickListener(this, 3));
        this.deliveryBoyLabel = (TextView) findViewById(R.id.txtDeliveryBoy);
        this.deliveryBoyLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.prefs.getInt("width", 0) * 0.04d));
        this.deliveryBoyLabel.setTypeface(this.typeface);
        this.deliveryBoyLabel.setText(getResources().getString(R.string.DeliveryBoy));
        this.deliveryBoyLabel.setOnClickListener(new StockTransferClickListener(this, 4));
        this.deliveryBoyLayout = (LinearLayout) findViewById(R.id.deliveryBoyLayoutStockTransfer);
        this.deliveryBoySpinner = (Spinner) findViewById(R.id.deliveryBoySpinnerStockTransfer);
        this.cylinderTypeSpinner = (Spinner) findViewById(R.id.cylinderTypeSpinner);
        // The cylinder and delivery boy spinners share StockItemSelectedListener and are told
        // apart by codes 0 and 1.
        this.cylinderTypeSpinner.setOnItemSelectedListener(new StockItemSelectedListener(this, 0));
        this.vehicleNoTextView = (TextView) findViewById(R.id.vehicleNoTextView);
        this.vehicleNoTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.prefs.getInt("width", 0) * 0.04d));
        this.vehicleNoTextView.setTypeface(this.typeface);
        this.vehicleNoTextView.setText(this.vehicleNo);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this.activity, R.layout.custom_spinner_item, this.deliveryBoyNames);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.deliveryBoySpinner.setAdapter(arrayAdapter);
        this.deliveryBoySpinner.setOnItemSelectedListener(new StockItemSelectedListener(this, 1));
        this.cylinderTypeSpinner.setAdapter(new ArrayAdapter(this.activity, R.layout.custom_spinner_item, this.cylinderTypes));
        this.filledLabel = (TextView) findViewById(R.id.filledViewStockTransfer);
        // The size is 0.045 of the width: 1080 gives 48.6, which the cast cuts to 48 px.
        this.filledLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.prefs.getInt("width", 0) * 0.045d));
        this.filledLabel.setTypeface(this.typeface);
        this.emptyLabel = (TextView) findViewById(R.id.emptyViewStockTransfer);
        this.emptyLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.prefs.getInt("width", 0) * 0.045d));
        this.emptyLabel.setTypeface(this.typeface);
        this.defectiveLabel = (TextView) findViewById(R.id.txtDefective);
        this.defectiveLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.prefs.getInt("width", 0) * 0.045d));
        this.defectiveLabel.setTypeface(this.typeface);
        this.vehicleNoView = (TextView) findViewById(R.id.vehicleNoViewStockTransfer);
        this.vehicleNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.prefs.getInt("width", 0) * 0.045d));
        this.vehicleNoView.setTypeface(this.typeface);
        this.cylinderTypeView = (TextView) findViewById(R.id.cylinderTypeViewStockTransfer);
        this.cylinderTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.prefs.getInt("width", 0) * 0.045d));
        this.cylinderTypeView.setTypeface(this.typeface);
        this.deliveryBoyView = (TextView) findViewById(R.id.deliveryBoyViewStockTransfer);
        this.deliveryBoyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.prefs.getInt("width", 0) * 0.045d));
        this.deliveryBoyView.setTypeface(this.typeface);
        this.filledTextView = (TextView) findViewById(R.id.txtFilled);
        this.filledTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.prefs.getInt("width", 0) * 0.045d));
        this.filledTextView.setTypeface(this.typeface);
        this.emptyTextView = (TextView) findViewById(R.id.txtEmpty);
        this.emptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.prefs.getInt("width", 0) * 0.045d));
        this.emptyTextView.setTypeface(this.typeface);
        this.defectiveLayout = (LinearLayout) findViewById(R.id.llDefective);
        this.defectiveEditText = (EditText) findViewById(R.id.etDefective);
        this.defectiveEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.prefs.getInt("width", 0) * 0.045d));
        this.defectiveEditText.setTypeface(this.typeface);
        // Every edit of the defective count goes to FieldTextWatcher with code 2.
        this.defectiveEditText.addTextChangedListener(new FieldTextWatcher(this, 2));
        this.submitButton = (Button) findViewById(R.id.btnSubmitStockTransfer);
        this.submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (this.prefs.getInt("width", 0) * 0.045d));
        this.submitButton.setTypeface(this.typeface);
        // Use the last known position if available, otherwise start tracking
        this.stockCache = new LocationTracker(this);
        // If no location is available, totalFilled and totalEmpty keep 0.0 and only the tracker's
        // settings alert is shown.
        if (this.stockCache.canGetLocation) {
            this.totalFilled = this.stockCache.getLatitude();
            this.totalEmpty = this.stockCache.getLongitude();
        } else {
            this.stockCache.showSettingsAlert();
        }
        // The submit listener gets code 2; the toolbar back, history and the two labels use codes
        // 0, 1, 3 and 4.
        this.submitButton.setOnClickListener(new StockTransferClickListener(this, 2));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // This runs on every start, not only the first. It only warns the user, since
        // submitTransfer still saves offline when there is no network.
        if (!NetworkUtils.isNetworkAvailable(this.activity)) {
            Snackbar.make((LinearLayout) findViewById(R.id.layout), "Internet Not Available !", Snackbar.LENGTH_LONG).show();
        }
    }
}
