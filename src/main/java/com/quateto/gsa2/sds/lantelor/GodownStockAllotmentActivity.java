/*
 * Records how many filled cylinders of which types go to a delivery person, checks the request
 * against local stock and vehicle capacity, and posts it to a server. onCreate binds views through
 * init and reads optional prefill extras. onStart fills the spinners from the local godown
 * database and, for the "Adapter" launch, preselects the values passed in. The submit click
 * validates the fixed row and asks for confirmation. submitStock then adds any extra rows tracked
 * in listDynamicView, checks them, and sends one Volley POST whose outcome GetResponse or GetError
 * reports. The delivery-boy spinner listener sets the ids used in the body, and the two flags are
 * reset on each submit.
 */
package com.quateto.gsa2.sds.lantelor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
 * One screen handles the whole allotment, including the rows the user adds at run time. It is its
 * own click listener for the add icon and the submit button.
 */
public class GodownStockAllotmentActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds this activity. Dialogs, the database adapters and the Volley queue are all built from
     * it.
     */
    Context context;
    /**
     * Formats dates as day-month-year with English digits. It is used once in init to fill
     * currentDate.
     */
    private SimpleDateFormat dateFormatter = null;
    Spinner spinnerDeliveryBoy, spinCylinderType;
    EditText etCylQty;
    ImageView imgAddView;
    /**
     * strDelBoyId and strVehicleId are set by the delivery-boy spinner listener and go into the
     * request header object. delBoyId, delBoyName, cylinderType, cylinderTypeId and
     * cylinderQuantity come from the launching intent only when its "From" extra is "Adapter".
     * strLanteLorId and strDistributorId are read from shared values at submit time.
     */
    String strLanteLorId, strDistributorId, strDelBoyId, strVehicleId, cylinderType, cylinderTypeId, cylinderQuantity, delBoyId, delBoyName, fromString;

    /**
     * Id for the next inflated row. It increments per row, so rows get ids 0, 1, 2 and so on, and
     * the remove handler uses this id to find the row again in listDynamicView.
     */
    int counter = 0;
    Typeface objTypefaceRegular;

    /**
     * txtVehicleNo and txtVehicleCapacity show the vehicle name and capacity looked up for the
     * chosen delivery person. The submit checks read these back as text, and the capacity is
     * parsed as an integer.
     */
    TextView txt_toolbar_title, txtHistory, txtDeliveryBoy, txtVehicleNo, txtVehicleCapacity, itemwiseCylinderView, txtVehicleNoView,
            txtVehCapacity, txtCylType, txtCylQty;

    LogDBAdapter logDBAdapter;
    LinearLayout historyOptions, llViewParent;
    ImageView imgToolbarBack;
    LinearLayout llToolbarBack;
    LinearLayout parentLinearLayout;
    SDSGodownDatabaseAdapter databaseAdapter;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Delivery person names from the database with "Select" put at index 0, so spinner position 0
     * means nobody is chosen.
     */
    ArrayList<String> arrListDeliveryBoy = new ArrayList<String>();
    /**
     * One adapter serves the main cylinder spinner and every added row's spinner, so all of them
     * list the same entries with "Select" first.
     */
    ArrayAdapter<String> adapterCylinder;
    /**
     * Replaced in init by the database list with "Select" inserted at index 0. The code treats the
     * first space-separated token of an entry as the key for item id and stock lookups.
     */
    ArrayList<String> arrListCylType = new ArrayList<String>();
    ProgressDialog progressDialog;
    Button btnSubmitStockAllotment;
    SharedValues sharedValues;
    RequestQueue requestQueue;

    /**
     * Added rows in the order they were inserted. submitStock reads each one's spinner and
     * quantity, and the remove handler takes a row out by its id.
     */
    List<View> listDynamicView = new ArrayList<>();
    Calendar calendar;
    String currentDate = "";

    /**
     * JSON array text built in submitStock. The POST body carries these two values as strings, not
     * as nested arrays.
     */
    String strItemDetails, strStockDetails;
    /**
     * The type tokens of every row in the current submit. It is rebuilt on each call and checked
     * for "Select" entries and duplicates.
     */
    ArrayList<String> selectedCylinderTypes = new ArrayList<String>();
    /**
     * Set true at the start of each submit. It becomes false when any added row has an empty or
     * zero quantity.
     */
    boolean blankEditTextFlag = true;
    /**
     * Set true at the start of each submit. It becomes false when any row asks for more cylinders
     * than the local filled stock for its type.
     */
    boolean stockAvailable=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_godown_stock_allotment);
        context = GodownStockAllotmentActivity.this;
        sharedValues = new SharedValues(GodownStockAllotmentActivity.this);
        databaseAdapter = new SDSGodownDatabaseAdapter(context);
        logDBAdapter = new LogDBAdapter(context);
        // init must run first, because it binds btnSubmitStockAllotment, which is used below, and
        // loads the cylinder list that onStart wraps in an adapter.
        init();

        Intent intent = getIntent();
        // When the launch came from "Adapter", the values read here are only stored. They are
        // applied in onStart through setDeliveryBoyData, after the spinners have adapters.
        fromString = intent.getStringExtra("From");
        if (fromString.equalsIgnoreCase("Adapter")) {
            delBoyId = intent.getStringExtra("DelBoyId");
            delBoyName = intent.getStringExtra("DelBoyName");
            cylinderType = intent.getStringExtra("CylType");
            cylinderTypeId = intent.getStringExtra("CylTypeId");
            cylinderQuantity = intent.getStringExtra("Quantity");
        }

        // The add icon is registered in init. Here the submit button is sent to this activity's
        // onClick.
        btnSubmitStockAllotment.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Being offline only produces a warning here. The spinners still load, because all their
        // data comes from the local database.
        if (!Constant.isNetworkAvailable(context)) {
            Snackbar.make(parentLinearLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();
        }

        try {
            // The names are reloaded on every start, and "Select" is put in front so position 0
            // stands for no choice.
            arrListDeliveryBoy = databaseAdapter.getDeliveryBoyNameList();
            arrListDeliveryBoy.add(0, "Select");

            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.nd_row_spinner, arrListDeliveryBoy);
            adapter.setDropDownViewResource(R.layout.nd_row_spinner);
            spinnerDeliveryBoy.setAdapter(adapter);
            // Choosing a real name enables submit and then resolves the chain: name to delivery
            // person id, id to vehicle name, vehicle name to vehicle id and capacity. Position 0,
            // which is the "Select" entry, clears all of these and greys out submit, so the button
            // is only usable once someone is chosen.
            spinnerDeliveryBoy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (parent.getSelectedItemPosition() > 0) {
                        btnSubmitStockAllotment.setBackgroundResource(R.drawable.button_bg);
                        btnSubmitStockAllotment.setEnabled(true);
                        String selectedItem = parent.getItemAtPosition(position).toString();
                        strDelBoyId = databaseAdapter.getDelBoyId(selectedItem);
                        // The database can return the text "null" for a person with no mapped
                        // vehicle. It is shown as blank, and the submit check then reports that no
                        // vehicle is allotted.
                        txtVehicleNo.setText(databaseAdapter.getMappedVehicleName(strDelBoyId).equalsIgnoreCase("null") ? "" : databaseAdapter.getMappedVehicleName(strDelBoyId));
                        // Vehicle id and capacity are looked up by the displayed vehicle name, so
                        // they rely on the text set on the line above.
                        strVehicleId = databaseAdapter.getMappedVehicleId(txtVehicleNo.getText().toString());
                        int capacity = databaseAdapter.getVehicleCapacity(txtVehicleNo.getText().toString());
                        // Capacity is stored as plain digits so that the submit check can parse it
                        // back. A name that is not found still shows whatever integer the database
                        // returns.
                        txtVehicleCapacity.setText("" + capacity);
                    } else {
                        txtVehicleNo.setText("");
                        strVehicleId = "";
                        txtVehicleCapacity.setText("");
                        strDelBoyId = "";
                        etCylQty.setText("");
                        btnSubmitStockAllotment.setBackgroundResource(R.drawable.button_bg_gray);
                        btnSubmitStockAllotment.setEnabled(false);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Built here over the list loaded in init. addDynamicRow reuses this same adapter for
            // each new row.
            adapterCylinder = new ArrayAdapter<>(this, R.layout.nd_row_spinner, arrListCylType);
            adapterCylinder.setDropDownViewResource(R.layout.nd_row_spinner);
            spinCylinderType.setAdapter(adapterCylinder);

            // Preselection comes after both adapters are set, because setSelection works on
            // positions in those lists.
            if (fromString.equalsIgnoreCase("Adapter")) {
                setDeliveryBoyData();
            }

        } catch (Exception e) {
            // Any failure while loading is written to the local log table with log id "0". The
            // screen keeps whatever had been set up before the failure.
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Godown Keeper");
            logModel.setLogClass("GodownStockAllotmentActivity");
            logModel.setLog_method("onStart()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data("");
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue exists only after the first submit. Stopping it halts its dispatchers once the
        // screen is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    void init() {
        // "width" is an int kept in "SDS_PREF". Each text size below is a fraction of it in
        // pixels. For a width of 1080, the title is 54 px, labels are 43 px (1080 × 0.04 = 43.2,
        // truncated) and the button is 48 px. A missing width gives size 0.
        sharedPreferences = getSharedPreferences("SDS_PREF", Activity.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        objTypefaceRegular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        calendar = Calendar.getInstance();
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        // currentDate is fixed to the day the screen was created. The calendar captured here also
        // supplies AllotmentDate in submitStock.
        currentDate = dateFormatter.format(calendar.getTime());

        // The dialog cannot be cancelled by the user. submitStock shows it, and both network
        // handlers dismiss it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        parentLinearLayout = findViewById(R.id.parentLinearLayout);
        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.05));
        txt_toolbar_title.setTypeface(objTypefaceRegular);
        txt_toolbar_title.setText(R.string.stock_allotment);

        imgToolbarBack = findViewById(R.id.imgToolbarBack);
        llToolbarBack = findViewById(R.id.llToolbarBack);

        // The toolbar back area closes the screen through its own listener, not through this
        // activity's onClick.
        llToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        historyOptions = findViewById(R.id.historyOption);
        historyOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the allotment history screen on top of this one. This screen stays on the
                // back stack.
                startActivity(new Intent(context, GodownStockAllotmentHistory.class));
            }
        });
        txtHistory = findViewById(R.id.txtHistory);
        spinnerDeliveryBoy = findViewById(R.id.spinnerDeliveryBoy);
        spinCylinderType = findViewById(R.id.spinCylinderType);
        itemwiseCylinderView = findViewById(R.id.itemWiseCylinderView);
        itemwiseCylinderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        itemwiseCylinderView.setTypeface(objTypefaceRegular);

        etCylQty = findViewById(R.id.etCylinderQty);
        etCylQty.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        etCylQty.setTypeface(objTypefaceRegular);
        // Loaded here, before onStart creates adapterCylinder over it. With "Select" at index 0,
        // position 0 means no type chosen, and a row left there fails validateDynamicSpinners.
        arrListCylType = databaseAdapter.getCylinderList();
        arrListCylType.add(0, "Select");
        txtVehicleNo = findViewById(R.id.spinnerVehicleNo);
        txtVehicleNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        txtVehicleNo.setTypeface(objTypefaceRegular);

        txtVehicleCapacity = findViewById(R.id.txtVehicleCapacity);
        txtVehicleCapacity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        txtVehicleCapacity.setTypeface(objTypefaceRegular);
        imgAddView = findViewById(R.id.imgAddView);
        // The add image starts enabled. Its remove handlers disable it again when more than four
        // children remain.
        imgAddView.setEnabled(true);
        // Clicks on the add icon reach onClick, which calls addDynamicRow.
        imgAddView.setOnClickListener(this);
        llViewParent = findViewById(R.id.llViewParent);
        txtDeliveryBoy = findViewById(R.id.txtDeliveryBoy);
        txtDeliveryBoy.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        txtDeliveryBoy.setTypeface(objTypefaceRegular);
        txtVehicleNoView = findViewById(R.id.txtVehicleNo);
        txtVehicleNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        txtVehicleNoView.setTypeface(objTypefaceRegular);
        txtVehCapacity = findViewById(R.id.txtVehCapacity);
        txtVehCapacity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        txtVehCapacity.setTypeface(objTypefaceRegular);
        txtCylType = findViewById(R.id.txtCylType);
        txtCylType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        txtCylType.setTypeface(objTypefaceRegular);
        txtCylQty = findViewById(R.id.txtCylQty);
        txtCylQty.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
        txtCylQty.setTypeface(objTypefaceRegular);
        btnSubmitStockAllotment = findViewById(R.id.btnSubmitStockAllotment);
        btnSubmitStockAllotment.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.045));
        btnSubmitStockAllotment.setTypeface(objTypefaceRegular);
    }

    @Override
    public void onClick(View v) {
        // The case is chosen by the view id. The back case finishes like the toolbar listener, the
        // add icon inserts a row, and submit runs the checks for the fixed row.
        switch (v.getId()) {
            case R.id.llToolbarBack:
                finish();
                break;
            case R.id.imgAddView:
                addDynamicRow();
                break;
            case R.id.btnSubmitStockAllotment:
                try {
                   // The stock is looked up for the first token of the selected entry before any
                   // check runs. Its value matters only in the stock check, which the position-0
                   // check before it shields from the "Select" entry.
                   int intAvlStock =databaseAdapter.getAvailableFilledStock(spinCylinderType.getSelectedItem().toString().split(" ")[0]);
                   System.out.println("intAvlStock = " +intAvlStock);
                   int intCylinderQty = 0;
                   // Blank or zero gives 0. Text that is not an integer makes parseInt throw, and
                   // the outer catch only logs it, so no alert appears.
                   if(etCylQty.getText().toString().equalsIgnoreCase("") || Integer.parseInt(etCylQty.getText().toString())==0){
                        intCylinderQty = 0;
                   }else{
                        intCylinderQty = Integer.parseInt(etCylQty.getText().toString());
                       System.out.println("intCylinderQty = " +intCylinderQty);}

                    // The checks run in order, and only the first failure shows its alert: person,
                    // vehicle, type, positive quantity, stock, capacity. For quantity 12, stock 20
                    // and capacity 10, the stock check passes and the capacity alert is shown.
                    if (spinnerDeliveryBoy.getSelectedItemPosition() == 0) {
                        showDialog(R.string.select_delivery_boy, R.string.alert, false);
                    } else if (txtVehicleNo.getText().toString().equalsIgnoreCase("null") || TextUtils.isEmpty(txtVehicleNo.getText().toString())) {
                        showDialog(R.string.vehicle_not_allotted, R.string.alert, false);
                    } else if (spinCylinderType.getSelectedItemPosition() == 0) {
                        showDialog(R.string.select_cylinder_type, R.string.alert, false);
                    } else if (TextUtils.isEmpty(etCylQty.getText().toString().trim()) || Integer.parseInt(etCylQty.getText().toString().trim())<=0) {
                        showDialog(R.string.enter_valid_cylinder_quantity, R.string.alert, false);
                    }
                    else if(intCylinderQty > intAvlStock){
                        showDialog(R.string.stock_not_available, R.string.alert, false);
                    }
                    else if(Integer.parseInt(etCylQty.getText().toString())> Integer.parseInt(txtVehicleCapacity.getText().toString())){
                        showDialog(R.string.can_not_allot_more_than_capacity, R.string.cylinder_quantity_exceeded, false);
                    }
                    else {

                        // Submit stays disabled while the confirmation is open and the request is
                        // running. It is re-enabled by Cancel, by a failed check or the no-network
                        // branch in submitStock, and by the response and error handlers.
                        btnSubmitStockAllotment.setEnabled(false);
                        AlertDialog.Builder submitDailog = new AlertDialog.Builder(context);
                        submitDailog.setTitle(R.string.stock_allotment);
                        submitDailog.setMessage(R.string.want_to_allot_stock);
                        // The confirmation cannot be dismissed without a choice, so one of its two
                        // buttons always runs. Together with the existing rule, this keeps submit
                        // from being disabled for good.
                        submitDailog.setCancelable(false);
                        submitDailog.setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming only starts submitStock, which runs its own checks on
                                // every row before anything is sent.
                                submitStock();
                            }
                        });
                        submitDailog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                btnSubmitStockAllotment.setEnabled(true);
                            }
                        });
                       submitDailog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogModel logModel = new LogModel();
                    logModel.setLogFor("Android - Godown Keeper");
                    logModel.setLogClass("GodownStockAllotmentActivity");
                    logModel.setLog_method("onClick() - Submit button click");
                    logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                    logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                    logModel.setLog_data("");
                    logModel.setDateTime(Constant.getTodaysDate());
                    logModel.setException(e.toString());
                    logModel.setLogId("0");
                    logDBAdapter.insertLogDetails(logModel);
                }
                break;
        }
    }

    private void addDynamicRow() {
        try {
            // Visibility is decided before the new row is added. With four or more children
            // already in the container, the icon hides, so the add that brings the count to five
            // is the last one the icon allows.
            if (llViewParent.getChildCount() >= 4) {
                imgAddView.setVisibility(View.GONE);
            } else {
                imgAddView.setVisibility(View.VISIBLE);
            }
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each click inflates a fresh row, styled the same way as the fixed fields.
            final View addView = inflater.inflate(R.layout.row_sds_godown, null);

            EditText etRowQty = addView.findViewById(R.id.etRowQty);
            etRowQty.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.045));
            etRowQty.setTypeface(objTypefaceRegular);
            TextView txtCylinders = addView.findViewById(R.id.txtRowType);
            txtCylinders.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.045));
            txtCylinders.setTypeface(objTypefaceRegular);
            TextView txtQuantity = addView.findViewById(R.id.txtRowQty);
            txtQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.045));
            txtQuantity.setTypeface(objTypefaceRegular);
            Spinner spinnerType = addView.findViewById(R.id.rowSpinnerType);
            adapterCylinder.setDropDownViewResource(R.layout.nd_row_spinner);
            // The row spinner shares adapterCylinder, so it starts on "Select" and lists the same
            // types as the main spinner.
            spinnerType.setAdapter(adapterCylinder);
            // The unique id lets the remove handler match this row in listDynamicView. The list
            // keeps the same view that is added to the container.
            addView.setId(counter++);
            listDynamicView.add(addView);
            // Appended after the existing children, so rows appear in the order they were added.
            llViewParent.addView(addView, llViewParent.getChildCount());
            ImageView bt_remove = addView.findViewById(R.id.imgRemoveView);
            bt_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the remove icon's parent view from the container. The row's remove
                    // icon sits inside it.
                    llViewParent.removeView((View) v.getParent());

                    // Prints diagnostics only. The matching happens in the next loop.
                    for (int i = 0; i < listDynamicView.size(); i++) {
                        System.out.println("####### ID = " + ((View) v.getParent()).getId());
                        System.out.println("####### ID1 = " + listDynamicView.get(i));
                    }

                    // Drops the list entry whose id equals the removed view's id, so submitStock
                    // stops reading that row.
                    for (int i = 0; i < listDynamicView.size(); i++) {
                        View child = listDynamicView.get(i);
                        if (child.getId() == ((View) v.getParent()).getId()) {
                            listDynamicView.remove(child);
                        }
                    }
                    // Checked after the removal. With five children, removing one leaves four, so
                    // the icon is enabled and shown again.
                    if (llViewParent.getChildCount() > 4) {
                        imgAddView.setEnabled(false);
                        imgAddView.setVisibility(View.GONE);
                    } else {
                        imgAddView.setEnabled(true);
                        imgAddView.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Godown Keeper");
            logModel.setLogClass("GodownStockAllotmentActivity");
            logModel.setLog_method("addDynamicRow()");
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
     * Applies the values passed from "Adapter" once the spinner adapters exist. Only onStart calls
     * it.
     */
    void setDeliveryBoyData() {

        // Picks the first name equal to delBoyName, ignoring case. Selecting it lets the spinner
        // listener set strDelBoyId and strVehicleId, which this method does not set itself.
        for (String str : arrListDeliveryBoy) {
            if (str.equalsIgnoreCase(delBoyName)) {
                spinnerDeliveryBoy.setSelection(arrListDeliveryBoy.indexOf(str));
                break;
            }
        }

        // Matches with contains on the first token of the passed type, so the first entry holding
        // that token wins. For "14.2 KG" the token is "14.2".
        for (String str : arrListCylType) {
            if(str.contains(cylinderType.split(" ")[0])){
                spinCylinderType.setSelection(arrListCylType.indexOf(str));
                break;
            }
        }

        // The vehicle is looked up from the passed delivery person id, with the text "null" shown
        // as blank, the same way the spinner listener does it.
        txtVehicleNo.setText(databaseAdapter.getMappedVehicleName(delBoyId).equalsIgnoreCase("null") ? "" : databaseAdapter.getMappedVehicleName(delBoyId));
        int capacity = databaseAdapter.getVehicleCapacity(txtVehicleNo.getText().toString());
        txtVehicleCapacity.setText("" + capacity);
        // The passed quantity is placed as is. The submit checks validate it later like typed
        // input.
        etCylQty.setText(cylinderQuantity);
    }

    private void submitStock() {
        try {

            // Each submit rebuilds the list, so tokens from an earlier attempt cannot cause false
            // duplicates.
            if(selectedCylinderTypes.size() > 0){
                selectedCylinderTypes.clear();
            }

            // Both flags are reset so an earlier failed submit cannot block this one.
            blankEditTextFlag = true;
            stockAvailable = true;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            // The calendar was captured in init, so AllotmentDate is the day the screen was
            // opened, in the form dd-MM-yyyy.
            String Date = simpleDateFormat.format(calendar.getTime());
            strLanteLorId = sharedValues.sharedPref_staffRefNo();
            strDistributorId = sharedValues.sharedPref_distributorId();

            // The header is one object wrapped in an array, then turned into text in
            // strStockDetails.
            JSONObject jObj = new JSONObject();
            JSONArray jArr = new JSONArray();
            try {
                jObj.put("DistributorId", strDistributorId);
                jObj.put("LanteLorId", strLanteLorId);
                jObj.put("DeliveryBoyId", strDelBoyId);
                jObj.put("AllotmentDate", Date);
                jObj.put("VehicleId", strVehicleId);
                jArr.put(jObj);
            } catch (Exception e) {
                e.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Godown Keeper");
                logModel.setLogClass("GodownStockAllotmentActivity");
                logModel.setLog_method("submitStock() - Building Main details Json array");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data("");
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(e.toString());
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }
            strStockDetails = jArr.toString();
            System.out.println("strStockDetails@@@ $strStockDetails");

            // With more than one child in the container, the fixed row and every row in
            // listDynamicView are sent. Otherwise only the fixed row is sent, and
            // selectedCylinderTypes stays empty, so the type check passes trivially.
            if (llViewParent.getChildCount() > 1) {
                JSONArray jArrItem = new JSONArray();
                JSONObject jObjItem = new JSONObject();
                // The first token of the fixed row's entry is used both to look up the item id and
                // to check for duplicates against the added rows.
                String selectedItem = spinCylinderType.getSelectedItem().toString().split(" ")[0];
                int cylId = databaseAdapter.getItemId(selectedItem);
                selectedCylinderTypes.add(selectedItem);
                try {
                    jObjItem.put("ItemId", cylId);
                    jObjItem.put("Quantity", etCylQty.getText().toString());
                    jArrItem.put(jObjItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogModel logModel = new LogModel();
                    logModel.setLogFor("Android - Godown Keeper");
                    logModel.setLogClass("GodownStockAllotmentActivity");
                    logModel.setLog_method("submitStock() Building Item Json array");
                    logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                    logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                    logModel.setLog_data("");
                    logModel.setDateTime(Constant.getTodaysDate());
                    logModel.setException(e.toString());
                    logModel.setLogId("0");
                    logDBAdapter.insertLogDetails(logModel);
                }
                // Local filled stock is compared again here because the fixed row takes part in
                // the same all-rows stock check as the added rows.
                int availableStock=databaseAdapter.getAvailableFilledStock(selectedItem);
                if(availableStock < Integer.parseInt(etCylQty.getText().toString())){
                    stockAvailable=false;
                }
                // Each added row becomes one item object holding its id and its quantity as text.
                for (View view : listDynamicView) {
                    System.out.println("databaseAdapter:: " + view.getId());
                    EditText _etRowQty = view.findViewById(R.id.etRowQty);
                    Spinner _rowSpiType = view.findViewById(R.id.rowSpinnerType);
                    JSONObject jObjItem2 = new JSONObject();

                    String selectedItem2 = _rowSpiType.getSelectedItem().toString().split(" ")[0];
                    int cyId = databaseAdapter.getItemId(selectedItem2);
                    try {

                        jObjItem2.put("ItemID", cyId);
                        jObjItem2.put("Quantity", _etRowQty.getText().toString());
                        // An empty or zero row quantity clears the flag. An empty text also makes
                        // the parse on the stock line throw, and the inner catch logs that, but
                        // the row has already been put into the array.
                        if (TextUtils.isEmpty(_etRowQty.getText().toString()) || Integer.parseInt(_etRowQty.getText().toString()) == 0) {
                            blankEditTextFlag = false;
                        }
                        jArrItem.put(jObjItem2);
                        int availableStock2=databaseAdapter.getAvailableFilledStock(selectedItem2);
                        if(availableStock2 < Integer.parseInt( _etRowQty.getText().toString())){
                            stockAvailable=false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogModel logModel = new LogModel();
                        logModel.setLogFor("Android - Godown Keeper");
                        logModel.setLogClass("GodownStockAllotmentActivity");
                        logModel.setLog_method("submitStock() - Building Main Item details");
                        logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                        logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                        logModel.setLog_data("");
                        logModel.setDateTime(Constant.getTodaysDate());
                        logModel.setException(e.toString());
                        logModel.setLogId("0");
                        logDBAdapter.insertLogDetails(logModel);
                    }
                    // Added outside the try, so the row's type still takes part in validation even
                    // when its quantity failed to parse.
                    selectedCylinderTypes.add(selectedItem2);
                }

                strItemDetails = jArrItem.toString();
                System.out.println("strItemDetails 2$strItemDetails");
            } else {

                // Only the fixed row is sent. Its quantity was already checked in onClick, but the
                // stock is compared again with the current local figure.
                JSONArray jArrItem = new JSONArray();
                JSONObject jObjItem = new JSONObject();
                String selectedItem = spinCylinderType.getSelectedItem().toString().split(" ")[0];
                int cylId = databaseAdapter.getItemId(selectedItem);
                try {
                    jObjItem.put("ItemId", cylId);
                    jObjItem.put("Quantity", etCylQty.getText().toString());
                    jArrItem.put(jObjItem);
                    int availableStock=databaseAdapter.getAvailableFilledStock(selectedItem);
                    if(availableStock < Integer.parseInt(etCylQty.getText().toString())){
                        stockAvailable=false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogModel logModel = new LogModel();
                    logModel.setLogFor("Android - Godown Keeper");
                    logModel.setLogClass("GodownStockAllotmentActivity");
                    logModel.setLog_method("submitStock() - Building Item Json array");
                    logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                    logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                    logModel.setLog_data("");
                    logModel.setDateTime(Constant.getTodaysDate());
                    logModel.setException(e.toString());
                    logModel.setLogId("0");
                    logDBAdapter.insertLogDetails(logModel);
                }
                strItemDetails = jArrItem.toString();
                System.out.println("strItemDetails 2$strItemDetails");
            }

            // Failures are checked in order: bad or duplicate types, then empty quantities, then
            // stock, then network. Each one re-enables submit and shows an alert, and nothing is
            // sent.
            if (!validateDynamicSpinners(selectedCylinderTypes)) {
                btnSubmitStockAllotment.setEnabled(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.invalid_cylinder_type);
                builder.setMessage(R.string.select_cylinder_type);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                            }
                        });
                builder.show();
            }
            else if(!blankEditTextFlag){
                blankEditTextFlag=true;
                btnSubmitStockAllotment.setEnabled(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.filled_quantity_empty);
                builder.setMessage(R.string.please_enter_cylinder_quantity);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                            }
                        });
                builder.show();
            }else if(!stockAvailable){
                btnSubmitStockAllotment.setEnabled(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.stock_not_available);
                builder.setMessage(R.string.insufficient_stock);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                            }
                        });
                builder.show();
            }
            else {
                if (!Constant.isNetworkAvailable(context)) {
                    btnSubmitStockAllotment.setEnabled(true);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.no_network);
                    builder.setMessage(R.string.please_check_network);
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                }
                            });
                    builder.show();
                } else {
                    // The body holds the two arrays as JSON strings. For example:
                    // {"stockaltDetails":"[{...}]","AllotItems":"[{\"ItemId\":3,\"Quantity\":\"5\"}]","StockAllotmentId":"0"}.
                    JSONObject data = null;
                    try {
                        data = new JSONObject();
                        data.put("stockaltDetails", strStockDetails);
                        data.put("AllotItems", strItemDetails);
                        data.put("StockAllotmentId", "0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogModel logModel = new LogModel();
                        logModel.setLogFor("Android - Godown Keeper");
                        logModel.setLogClass("GodownStockAllotmentActivity");
                        logModel.setLog_method("submitStock() - Building Json body");
                        logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                        logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                        logModel.setLog_data("");
                        logModel.setDateTime(Constant.getTodaysDate());
                        logModel.setException(e.toString());
                        logModel.setLogId("0");
                        logDBAdapter.insertLogDetails(logModel);
                    }

                    // Submits share one queue, and its cache is cleared before each POST.
                    if (requestQueue == null) {
                        requestQueue = Volley.newRequestQueue(context);
                    }
                    RequestQueue queue = requestQueue;
                    queue.getCache().clear();
                    // The progress dialog is shown before the request is queued. Each callback
                    // dismisses it.
                    progressDialog.show();
                    // The JSON body is posted, and the reply or error goes to the two listener
                    // classes below.
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://delivery.example/deliveryAPI/StockAllotment/AddStockAllotment", data, new GetResponse(), new GetError()) {

                        @Override
                        public Map<String, String> getHeaders() {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                            return params;
                        }
                    };
                    queue.add(jsonObjectRequest);
                }
            }
        } catch (Exception e) {
            // Anything unexpected here is only logged. If it happens before the request is queued,
            // submit stays disabled from the confirmation step.
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Godown Keeper");
            logModel.setLogClass("GodownStockAllotmentActivity");
            logModel.setLog_method("submitStock()");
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
     * Returns false when any entry equals "Select", ignoring case, or when two positions hold the
     * same token, compared case-sensitively. For ["14.2", "5", "14.2"], the pair i=0, j=2 fails.
     * An empty list returns true.
     */
    boolean validateDynamicSpinners(ArrayList<String> al) {

        for (String str : al) {
            if (str.equalsIgnoreCase("Select")) {
                return false;
            }
        }

        for (int i = 0; i < al.size(); i++)
            for (int j = 0; j < al.size(); j++) {
                if (i != j && al.get(i).equals(al.get(j))) {
                    return false;
                }
            }

        return true;
    }

    /**
     * Shows a non-cancelable alert whose OK button only closes it. status chooses the success icon
     * or the alert icon.
     */
    private void showDialog(int strMsg, int title, final Boolean status) {
        try {
            android.app.AlertDialog.Builder dlgAlert = new android.app.AlertDialog.Builder(context);
            dlgAlert.setTitle(title);
            dlgAlert.setMessage(strMsg);
            dlgAlert.setIcon(status ? R.drawable.alert_success : R.drawable.alert_circle_48);
            dlgAlert.setCancelable(false);
            dlgAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dlgAlert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showDialog, but OK finishes the activity. It is used only after a successful
     * allotment.
     */
    private void responseDialog(int strMsg, int title, final Boolean status) {
        try {
            android.app.AlertDialog.Builder dlgAlert = new android.app.AlertDialog.Builder(context);
            dlgAlert.setTitle(title);
            dlgAlert.setMessage(strMsg);
            dlgAlert.setIcon(status ? R.drawable.alert_success : R.drawable.alert_circle_48);
            dlgAlert.setCancelable(false);
            dlgAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            dlgAlert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles request failures. The button and progress dialog are restored first, so every error
     * branch leaves the screen usable.
     */
    private class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
            btnSubmitStockAllotment.setEnabled(true);
            // Only HTTP responses other than 401 are logged, with their status code. Timeouts and
            // lost connections carry no response, so they are not logged here.
            if (error.networkResponse != null && error.networkResponse.statusCode != 401) {//401 in case of expired token
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Godown Keeper");
                logModel.setLogClass("GodownStockAllotmentActivity");
                logModel.setLog_method("GetError - onErrorResponse()");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data("");
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(String.valueOf(error.networkResponse.statusCode));
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }

            // For 401, OK starts a token refresh through RefreshTokenService. The allotment is not
            // resent, so the user must submit again.
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                android.app.AlertDialog.Builder dlgAlert = new android.app.AlertDialog.Builder(context);
                dlgAlert.setTitle("Session expired");
                dlgAlert.setMessage("Please refresh your session");
                dlgAlert.setIcon(R.drawable.alert_circle_48);
                dlgAlert.setCancelable(false);
                dlgAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        new RefreshTokenService().refreshToken(context);
                    }
                });
                dlgAlert.show();
            } else if ((error instanceof TimeoutError || error instanceof NoConnectionError)) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                builder.setTitle(R.string.request_time_out);
                builder.setMessage(R.string.please_try_again);
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                            }
                        });
                builder.show();
            } else {
                showDialog(R.string.please_check_network, R.string.something_went_wrong, false);
            }
        }
    }

    /**
     * Reads the server's Status field. Only "Success", ignoring case, counts as done.
     */
    private class GetResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            try {
                System.out.println("StockAllotmentResponse = " + response.toString());
                // getString throws JSONException when "Status" is missing. The catch below
                // re-enables submit and logs it.
                String status = response.getString("Status");

                // On success, the dialog's OK closes this screen. Any other status keeps the form
                // open for another try.
                if (status.equalsIgnoreCase("Success")) {
                    btnSubmitStockAllotment.setEnabled(true);
                    responseDialog(R.string.stock_allotted_successfully, R.string.successfull, true);
                } else {
                    btnSubmitStockAllotment.setEnabled(true);
                    showDialog(R.string.please_try_again, R.string.something_went_wrong, false);
                }
            } catch (JSONException e) {
                btnSubmitStockAllotment.setEnabled(true);
                e.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Godown Keeper");
                logModel.setLogClass("GodownStockAllotmentActivity.GetResponse");
                logModel.setLog_method("Response databaseAdapter");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data("");
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(e.toString());
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }
            // Runs after every branch, including the caught JSON failure, so the progress dialog
            // never stays up.
            progressDialog.dismiss();
        }
    }
}
