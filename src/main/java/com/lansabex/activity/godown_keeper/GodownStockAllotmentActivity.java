/*
 * Lets a godown keeper allot filled cylinders to a delivery boy: they pick a delivery boy and a
 * cylinder type from spinners, see the vehicle number and capacity, enter a quantity and confirm.
 * onCreate binds and sizes the views and reads the launch intent. onStart reloads active delivery
 * boys from the local database, rebuilds both spinner adapters and, when launched with From =
 * "Adapter", pre-selects the delivery boy and cylinder type and fills in the vehicle, capacity and
 * quantity. onClick checks the form in a fixed order before it shows a confirmation dialog, and it
 * also adds extra cylinder rows that share the cylinder-type adapter.
 */
package com.lansabex.activity.godown_keeper;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.DeliveryBoySelectedListener;

import app.database.SdsDatabase;
import app.godown.listeners.StockAllotmentClickListener;
import app.godown.listeners.StockAllotmentDialogListener;
import androidx.appcompat.app.AlertDialog;

import network.NetworkUtils;

import com.google.android.material.snackbar.Snackbar;
import com.quateto.gsa2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import session.SessionManager;

/**
 * Handles clicks for the submit button and the add-row icon, both registered to this listener in
 * onCreate. Toolbar back, history and remove-row taps are registered to
 * StockAllotmentClickListener instances, which receive this activity.
 */
public class GodownStockAllotmentActivity extends AppCompatActivity implements View.OnClickListener {

    // Arrays
    public final ArrayList<View> rowViews = new ArrayList<>();
    public final ArrayList selectedItems = new ArrayList();

    public SessionManager session;
    public SdsDatabase dbHelper;
    public ProgressDialog progressDialog;
    public Typeface typeface;

    public Calendar calendar;

    /**
     * Set to this in onCreate and used as the Context for the dialogs, database helpers and
     * network check.
     */
    public GodownStockAllotmentActivity activity;

//    Delivery Boy spinner
    public Spinner deliveryBoySpinner;
    /**
     * Rebuilt on every onStart from the active delivery boys, with "Select" at index 0.
     */
    public ArrayList deliveryBoyNames = new ArrayList();

//    ImageView
    public ImageView addViewButton;

//    TextView
    public TextView titleView, vehicleNoView, vehicleCapacityView, cylinderTypeView, qtyLabelView, selectedCapacityView,
            selectedTypeView, selectedQtyView, itemWiseCylinderText;

//    EditText
    public EditText cylinderQtyInput;

//    LinearLayout
    public LinearLayout rowContainer, parentLayout;

//    Shared Preferences
    public SharedPreferences preferences;

//    Integers
    public int rowIdCounter = 0;

//    Button
    public Button submitButton;

//    String
    public String delBoyId, delBoyName, cylType, quantity, fromScreen;

    public static final int DEFAULT_FLAG = 0;

//    Cylinder Type spinner
    public Spinner cylinderTypeSpinner;
    /**
     * Loaded once in onCreate from the database's cylinder item descriptions, with "Select"
     * inserted at index 0. Each entry's first space-separated token is the key for the stock
     * lookup at submit and for matching when the screen is pre-filled.
     */
    public ArrayList cylinderTypeNames = new ArrayList();
    /**
     * Created in onStart over cylinderTypeNames and shared by the main cylinder-type spinner and
     * every added row's spinner.
     */
    public ArrayAdapter cylinderTypeAdapter;

    public String selectedVehicle, selectedCapacity, selectedDeliveryBoy, selectedCylinderType, selectedQuantity, selectedStatus;

    public boolean isFirstLoad = true, isFirstSelection = true;
    public boolean isStockAvailable = true, isQuantityFilled = true;
    public String lanteLorId, distributorId, stockDetails, itemDetails;

    public SdsDatabase secondaryDbHelper;

    /**
     * Title and message are string resource ids. The icon is the success drawable when isSuccess
     * is true and the alert-circle drawable otherwise. The dialog cannot be dismissed by back or
     * an outside tap, so OK, handled by StockAllotmentDialogListener with code 2, is the only way
     * out.
     */
    public final void showAlert(int messageId, int titleId, Boolean isSuccess) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

        alertDialog.setTitle(titleId);
        alertDialog.setMessage(messageId);

        alertDialog.setIcon(isSuccess ? R.drawable.alert_success : R.drawable.alert_circle_48);

        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("OK", new StockAllotmentDialogListener(this, 2));
        alertDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id.
        int viewId = view.getId();

        switch (viewId) {
            case R.id.llToolbarBack:
                finish();
                break;

            case R.id.btnSubmitStockAllotment:
                int cyliderQty, intAvlStock;

                cyliderQty=0;

                // Filled stock is looked up by the first space-separated token of the selected
                // cylinder type text, and this happens before any field is checked.
                intAvlStock = dbHelper.getFilledQuantity(cylinderTypeSpinner.getSelectedItem().toString().split(" ")[0]);
                System.out.println("intAvlStock = " + intAvlStock);

                // cyliderQty stays 0 for empty or zero input; in that case the quantity check
                // below rejects the form before the stock comparison can matter.
                if (!(cylinderQtyInput.getText().toString().equalsIgnoreCase("")) && Integer.parseInt(cylinderQtyInput.getText().toString()) != 0) {
                    cyliderQty = Integer.parseInt(cylinderQtyInput.getText().toString());
                    System.out.println("intCylinderQty = " + cyliderQty);
                }

                // Checks run in a fixed order, and the first failure shows its alert and returns:
                // delivery boy chosen, vehicle number present and not the text "null", cylinder
                // type chosen, quantity above zero, quantity within stock, quantity within vehicle
                // capacity. Position 0 in either spinner is the "Select" placeholder, which counts
                // as no choice.
                if (deliveryBoySpinner.getSelectedItemPosition() != 0){
                    if (!vehicleNoView.getText().toString().equalsIgnoreCase("null") && !TextUtils.isEmpty(vehicleNoView.getText().toString())){
                        if (cylinderTypeSpinner.getSelectedItemPosition() != 0){
                        if (!TextUtils.isEmpty(cylinderQtyInput.getText().toString().trim()) && Integer.parseInt(cylinderQtyInput.getText().toString().trim()) > 0){
                            // Example: a quantity of 12 with 10 in stock stops here with
                            // stock_not_available. A quantity of 8 with 10 in stock goes on to the
                            // capacity check.
                            if(cyliderQty <= intAvlStock ){
                                // Capacity is parsed from the text onStart put into
                                // vehicleCapacityView. Example: a quantity of 8 against a capacity
                                // of 6 shows the quantity-exceeded alert; against a capacity of 10
                                // it reaches the confirmation.
                                if (Integer.parseInt(cylinderQtyInput.getText().toString()) <= Integer.parseInt(vehicleCapacityView.getText().toString())){
                                    // Submit is disabled before the confirmation appears, so
                                    // further taps cannot open a second dialog. The dialog's
                                    // buttons go to StockAllotmentDialogListener with code 4 for
                                    // submit and code 5 for cancel.
                                    submitButton.setEnabled(false);
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                                    alertDialog.setTitle(R.string.stock_allotment);
                                    alertDialog.setMessage(R.string.want_to_allot_stock);

                                    alertDialog.setCancelable(false);
                                    alertDialog.setPositiveButton(R.string.submit, new StockAllotmentDialogListener(this, 4));
                                    alertDialog.setNegativeButton(R.string.cancel, new StockAllotmentDialogListener(this, 5));
                                    alertDialog.show();
                                }else {
                                    showAlert(R.string.can_not_allot_more_than_capacity, R.string.cylinder_quantity_exceeded, false);
                                    return;
                                }
                            }else {
                                showAlert(R.string.stock_not_available, R.string.alert, false);
                                return;
                            }
                        }else{
                            showAlert(R.string.enter_valid_cylinder_quantity, R.string.alert, false);
                            return;
                        }
                        } else {
                            showAlert(R.string.select_cylinder_type, R.string.alert, false);
                            return;
                        }
                    }else {
                        showAlert(R.string.vehicle_not_allotted, R.string.alert, false);
                        return;
                    }
                }else {
                    showAlert(R.string.select_delivery_boy, R.string.alert, false);
                    return;
                }
                break;

            case R.id.imgAddView:
                // The child count is taken before this click's row is added, and the row is added
                // either way. For example, a click that finds 4 children hides the icon and still
                // adds a fifth row.
                if (rowContainer.getChildCount() >= 4)
                    addViewButton.setVisibility(View.GONE);
                else
                    addViewButton.setVisibility(View.VISIBLE);

                // Each row is inflated without a parent and then appended at the end of
                // rowContainer.
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View addView = inflater.inflate(R.layout.row_sds_godown, null);

                EditText qty = (EditText) addView.findViewById(R.id.etRowQty);
                // Text sizes are in pixels, scaled from the "width" value saved in SDS_PREF. A
                // width of 1080 gives 1080 × 0.045 = 48.6, which truncates to 48 px; a missing
                // value gives size 0.
                double floatQty = preferences.getInt("width", 0) * 0.045;
                qty.setTextSize(COMPLEX_UNIT_PX, (int) floatQty);
                qty.setTypeface(typeface);

                TextView cylinderType = (TextView) addView.findViewById(R.id.txtRowType);
                double floatCylinderType = preferences.getInt("width", 0) * 0.045;
                cylinderType.setTextSize(COMPLEX_UNIT_PX, (int) floatCylinderType);
                cylinderType.setTypeface(typeface);

                TextView cylinderQty = (TextView) addView.findViewById(R.id.txtRowQty);
                double floatCylinderQty = preferences.getInt("width", 0) * 0.045;
                cylinderQty.setTextSize(COMPLEX_UNIT_PX, (int) floatCylinderQty);
                cylinderQty.setTypeface(typeface);

                final Spinner sp = (Spinner) addView.findViewById(R.id.rowSpinnerType);
                // The shared adapter gets its drop-down layout set again, so every row spinner and
                // the main spinner show the same cylinderTypeNames list.
                cylinderTypeAdapter.setDropDownViewResource(R.layout.nd_row_spinner);
                sp.setAdapter(cylinderTypeAdapter);

                // Ids come from rowIdCounter, which is only ever incremented, so rows get ids 0,
                // 1, 2 in the order they are added.
                addView.setId(rowIdCounter++);

                // The row goes into both rowViews and rowContainer in the same order.
                rowViews.add(addView);
                rowContainer.addView(addView, rowContainer.getChildCount());

                ImageView removeView = (ImageView) addView.findViewById(R.id.imgRemoveView);
                // Each row's remove icon gets its own StockAllotmentClickListener with code 2.
                removeView.setOnClickListener(new StockAllotmentClickListener(this, 2));

                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_godown_stock_allotment);

        activity = GodownStockAllotmentActivity.this;

        session = new SessionManager(activity);

        // Two SdsDatabase helpers are opened with different constructor arguments; every database
        // call in this class goes through dbHelper.
        dbHelper = new SdsDatabase(activity, 7);

        secondaryDbHelper = new SdsDatabase(activity, 6);

        // * Shared Preferences
        preferences = this.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // Every sized text view and the submit button share this font, which is loaded from the
        // app's assets.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        calendar = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        String currentDate = sdf.format(calendar.getTime());

        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        parentLayout = (LinearLayout) findViewById(R.id.parentLinearLayout);

        // Initialised TextViews
        titleView = (TextView) findViewById(R.id.txt_toolbar_title);
        // Title text is 5% of the stored width; the form fields below use 4%, and the row fields
        // and submit button use 4.5%.
        double floatTitle = preferences.getInt("width", 0) * 0.05;
        titleView.setTextSize(COMPLEX_UNIT_PX, (int) floatTitle);
        titleView.setTypeface(typeface);
        titleView.setText(R.string.stock_allotment);

        // Creating Toolbar
        ImageView imgBack = (ImageView) findViewById(R.id.imgToolbarBack);
        LinearLayout go_Back_Linear_Layout = (LinearLayout) findViewById(R.id.llToolbarBack);

        // Toolbar back and history taps go to StockAllotmentClickListener with codes 0 and 1, not
        // to onClick.
        go_Back_Linear_Layout.setOnClickListener(new StockAllotmentClickListener(this, 0));

        LinearLayout history = (LinearLayout) findViewById(R.id.historyOption);
        history.setOnClickListener(new StockAllotmentClickListener(this, 1));

        TextView txtHeaderTitle = (TextView) findViewById(R.id.txtHistory);

        // Spinners
        deliveryBoySpinner = (Spinner) findViewById(R.id.spinnerDeliveryBoy);
        cylinderTypeSpinner = (Spinner) findViewById(R.id.spinCylinderType);

        itemWiseCylinderText = (TextView) findViewById(R.id.itemWiseCylinderView);
        double floatItemWiseCylinderText = preferences.getInt("width", 0) * 0.04;
        itemWiseCylinderText.setTextSize(COMPLEX_UNIT_PX, (int) floatItemWiseCylinderText);
        itemWiseCylinderText.setTypeface(typeface);

        cylinderQtyInput = (EditText) findViewById(R.id.etCylinderQty);
        double floatCylinderQtyInput = preferences.getInt("width", 0) * 0.04;
        cylinderQtyInput.setTextSize(COMPLEX_UNIT_PX, (int) floatCylinderQtyInput);
        cylinderQtyInput.setTypeface(typeface);

        // Index 0 is the "Select" placeholder, which submit treats as no cylinder type chosen.
        cylinderTypeNames = dbHelper.getCylinderItemDescriptions();
        cylinderTypeNames.add(0, "Select");

        vehicleNoView = (TextView) findViewById(R.id.spinnerVehicleNo);
        double floatVehicleNoView = preferences.getInt("width", 0) * 0.04;
        vehicleNoView.setTextSize(COMPLEX_UNIT_PX, (int) floatVehicleNoView);
        vehicleNoView.setTypeface(typeface);

        vehicleCapacityView = (TextView) findViewById(R.id.txtVehicleCapacity);
        double floatVehicleCapacityView = preferences.getInt("width", 0) * 0.04;
        vehicleCapacityView.setTextSize(COMPLEX_UNIT_PX, (int) floatVehicleCapacityView);
        vehicleCapacityView.setTypeface(typeface);

        addViewButton = (ImageView) findViewById(R.id.imgAddView);
        addViewButton.setEnabled(true);
        addViewButton.setOnClickListener(this);

        rowContainer = (LinearLayout) findViewById(R.id.llViewParent);

        cylinderTypeView = (TextView) findViewById(R.id.txtDeliveryBoy);
        // This size is computed once and reused for the next four labels.
        double floatCylinderTypeView = preferences.getInt("width", 0) * 0.04;
        cylinderTypeView.setTextSize(COMPLEX_UNIT_PX, (int) floatCylinderTypeView);
        cylinderTypeView.setTypeface(typeface);

        qtyLabelView = (TextView) findViewById(R.id.txtVehicleNo);
        qtyLabelView.setTextSize(COMPLEX_UNIT_PX, (int) floatCylinderTypeView);
        qtyLabelView.setTypeface(typeface);

        selectedCapacityView = (TextView) findViewById(R.id.txtVehCapacity);
        selectedCapacityView.setTextSize(COMPLEX_UNIT_PX, (int) floatCylinderTypeView);
        selectedCapacityView.setTypeface(typeface);

        selectedTypeView = (TextView) findViewById(R.id.txtCylType);
        selectedTypeView.setTextSize(COMPLEX_UNIT_PX, (int) floatCylinderTypeView);
        selectedTypeView.setTypeface(typeface);

        selectedQtyView = (TextView) findViewById(R.id.txtCylQty);
        selectedQtyView.setTextSize(COMPLEX_UNIT_PX, (int) floatCylinderTypeView);
        selectedQtyView.setTypeface(typeface);

        // Submit Button
        submitButton = (Button) findViewById(R.id.btnSubmitStockAllotment);
        double floatButPaySubmissionSec = preferences.getInt("width", 0) * 0.045;
        submitButton.setTextSize(COMPLEX_UNIT_PX, (int) floatButPaySubmissionSec);
        submitButton.setTypeface(typeface);

        Intent intent = getIntent();
        // Launching code has to supply a "From" extra, because fromScreen is compared with no null
        // check here and again in onStart.
        fromScreen = intent.getStringExtra("From");

        // When From is "Adapter", the delivery boy id and name, cylinder type and quantity are
        // kept in fields so onStart can pre-fill the form.
        if (fromScreen.equalsIgnoreCase("Adapter")){
            delBoyId = intent.getStringExtra("DelBoyId");
            delBoyName = intent.getStringExtra("DelBoyName");
            cylType = intent.getStringExtra("CylType");
            String cylTypeId = intent.getStringExtra("CylTypeId");
            quantity = intent.getStringExtra("Quantity");
        }

        submitButton.setOnClickListener(this);

    }

    @Override
    public final void onStart() {
        super.onStart();

        // This is only a notice; the screen keeps loading because the data below comes from the
        // local database.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Snackbar.make(parentLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();
        }

        // ensureDatabase runs before dbHelper.db is read directly for the raw query.
        dbHelper.ensureDatabase();
        // The list is rebuilt on every start, so changes to the local delivery boy table show up
        // after the user returns to the screen.
        deliveryBoyNames = new ArrayList<>();

        SQLiteDatabase db = dbHelper.db;

        Cursor cursor;
        // Only delivery boys whose status is exactly 'Active' are listed, in the order the query
        // returns them.
        cursor = db.rawQuery("select delivery_boy_name from sds_delivery_boy_details where delivery_boy_active_status = 'Active'", null);

        // An empty result skips the loop, so only the placeholder remains once "Select" is added.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                deliveryBoyNames.add(cursor.getString(cursor.getColumnIndex("delivery_boy_name")));

            } while (cursor.moveToNext());
        }
        cursor.close();

        // Added after the loop so the placeholder sits at index 0 and real names start at 1.
        deliveryBoyNames.add(0, "Select");

        // Spinner
        ArrayAdapter deliveryBoyAdapter = new ArrayAdapter(GodownStockAllotmentActivity.this, R.layout.nd_row_spinner, deliveryBoyNames);
        deliveryBoyAdapter.setDropDownViewResource(R.layout.nd_row_spinner);
        deliveryBoySpinner.setAdapter(deliveryBoyAdapter);

        // Selection changes go to DeliveryBoySelectedListener with code 2.
        deliveryBoySpinner.setOnItemSelectedListener(new DeliveryBoySelectedListener(2, this));

        // Recreated on each start over cylinderTypeNames; rows added later pick up this instance.
        cylinderTypeAdapter = new ArrayAdapter(GodownStockAllotmentActivity.this, R.layout.nd_row_spinner, cylinderTypeNames);
        cylinderTypeAdapter.setDropDownViewResource(R.layout.nd_row_spinner);
        cylinderTypeSpinner.setAdapter(cylinderTypeAdapter);

        // Pre-fill runs on every start, so returning to the screen resets the selections and
        // quantity to the values from the launching intent.
        if (fromScreen.equalsIgnoreCase("Adapter")){
            for (String DeliveryBoyName : (ArrayList<String>) deliveryBoyNames){
                // The name match ignores case and stops at the first hit, and indexOf then finds
                // that same entry's position. If no name matches, no selection call is made.
                if (DeliveryBoyName.equalsIgnoreCase(delBoyName)){
                    deliveryBoySpinner.setSelection(deliveryBoyNames.indexOf(DeliveryBoyName));
                    break;
                }
            }
            for (String CylTypeName : (ArrayList<String>) cylinderTypeNames){
                // The cylinder type is matched by its first token: "X12 Standard" becomes "X12",
                // and the first list entry containing "X12" is selected. The "Select" entry at
                // index 0 is tested too.
                String cylinderType = cylType.split(" ")[0];
                if (CylTypeName.contains(cylinderType)){
                    cylinderTypeSpinner.setSelection(cylinderTypeNames.indexOf(CylTypeName));
                    break;
                }
            }
            // A vehicle number stored as the text "null" is shown as empty, which makes submit
            // stop with vehicle_not_allotted.
            vehicleNoView.setText(dbHelper.getVehicleNo(delBoyId).equalsIgnoreCase("null") ? "" : dbHelper.getVehicleNo(delBoyId));

            // Capacity is looked up by the displayed vehicle number and stored as text; onClick
            // parses it back with Integer.parseInt.
            int vehicleCapacity = dbHelper.getVehicleCapacity(vehicleNoView.getText().toString());
            vehicleCapacityView.setText("" + vehicleCapacity);

            // The quantity from the intent goes into the field as given, and submit checks it
            // again.
            cylinderQtyInput.setText(quantity);
        }
    }
}
