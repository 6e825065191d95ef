/*
 * Lets the user look up an invoice and enter, for each line item, how many cylinders come back
 * empty and how many come back defective. onCreate wires the views and routes the history option,
 * search icon, submit button and back area to ItemReturnActionListener with modes 0, 1, 2 and 3.
 * populateItems is static and takes the activity as a parameter, so it can be called from outside
 * with a list of InvoiceLineItem. It shows the invoice section and builds one item_return_row per
 * item. viewsArrayList holds those rows in item order, and clearInvoiceDetails empties it and the
 * layout and hides the section again.
 */
package com.lansabex.activity.godown_keeper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import network.NetworkUtils;

import com.google.android.material.snackbar.Snackbar;
import com.quateto.gsa2.R;

import app.delivery3.BackClickListener;
import app.godown.listeners.ItemReturnActionListener;
import app.database.SdsDatabase;
import app.model.InvoiceLineItem;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import session.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class GodownItemReturnActivity extends AppCompatActivity {

    /**
     * Reference to this screen, handed to the listeners, the static populateItems and the alert
     * builder.
     */
    public GodownItemReturnActivity activity;

    public LinearLayout parentLayout, itemsLayout, invoiceDetailsLayout;
    public TextView txtTitle, vehicleNoView, invoiceDateView;
    public TextView vehicleNoTxt, txtInvoiceDate;
    public EditText etInvoiceNo;

    public Typeface robotoLight;
    public Button btnSubmitItemReturn;
    public String invoiceNo, distributorId;
    public ProgressDialog pd;
    public SimpleDateFormat sdf;
    public Calendar calendar;

    public ImageView searchImage;

    /**
     * Opened with 7 in onCreate; the two history screens instead keep the instance built with 6.
     */
    public SdsDatabase databaseHandler;
    public SharedPreferences sharedpreferences;
    public SessionManager session;

    /** To identify the dynamic views */
    public int counterHelper = 0;
    public final ArrayList<InvoiceLineItem> returnItems = new ArrayList<>();
    public final ArrayList rowViews = new ArrayList();
    public String lastInvoiceNo, lastVehicleNo;

    public final ArrayList<InvoiceLineItem> invoiceLineItemArrayList = new ArrayList<>();
    /**
     * Inflated rows in the same order as the line items, so index i holds the row for
     * invoiceLineItems.get(i) from the latest populateItems call.
     */
    public final ArrayList<View> viewsArrayList = new ArrayList<>();

    /*
     * This method processes invoice line items
     * */
    public static void populateItems(GodownItemReturnActivity activity, ArrayList<InvoiceLineItem> invoiceLineItems) {

        // Made visible before the size check, so a zero-item list still shows the section, with
        // any earlier rows, date and vehicle number left in place.
        activity.invoiceDetailsLayout.setVisibility(View.VISIBLE);
        activity.btnSubmitItemReturn.setVisibility(View.VISIBLE);

        int noOfItems = invoiceLineItems.size();
        if (noOfItems > 0) {
            // Emptied first, so a second search replaces the rows instead of appending to them.
            activity.viewsArrayList.clear();
            activity.itemsLayout.removeAllViews();

            // The date and vehicle number come from the first item only; the values on later items
            // are not shown.
            activity.invoiceDateView.setText(invoiceLineItems.get(0).invoiceDate);
            activity.vehicleNoView.setText(invoiceLineItems.get(0).truckNo);

            for (InvoiceLineItem invoiceLineItem : invoiceLineItems) {

                // Inflating with a null parent drops the row root's layout_ attributes from the
                // XML, and addView then gives the row the LinearLayout's default parameters.
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View itemRow = inflater.inflate(R.layout.item_return_row, null);

                TextView cylinderCapacityTxt = (TextView) itemRow.findViewById(R.id.cylTypeView);
                // All row texts and inputs are sized at 4% of the stored width; for example, 720
                // gives 28.8, cut to 28 px, and with no stored width they are 0.
                cylinderCapacityTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (activity.sharedpreferences.getInt("width", 0) * 0.04));
                cylinderCapacityTxt.setTypeface(activity.robotoLight);


                /** Cylinder capacity */
                TextView cylCapacityChk = (TextView) itemRow.findViewById(R.id.cylType);
                cylCapacityChk.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (activity.sharedpreferences.getInt("width", 0) * 0.04));
                cylCapacityChk.setTypeface(activity.robotoLight);


                TextView deliverediv = (TextView) itemRow.findViewById(R.id.receivedQuantityView);
                deliverediv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (activity.sharedpreferences.getInt("width", 0) * 0.04));
                deliverediv.setTypeface(activity.robotoLight);


                /** Delivered quantity */
                TextView deliveredQuantity = (TextView) itemRow.findViewById(R.id.receivedQuantity);
                deliveredQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (activity.sharedpreferences.getInt("width", 0) * 0.04));
                deliveredQuantity.setTypeface(activity.robotoLight);


                TextView returniv = (TextView) itemRow.findViewById(R.id.returnQuantityView);
                returniv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (activity.sharedpreferences.getInt("width", 0) * 0.04));
                returniv.setTypeface(activity.robotoLight);


                /** Returned empty quantity */
                EditText cylinderCount = (EditText) itemRow.findViewById(R.id.etReturnQuantityEmpty);
                cylinderCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (activity.sharedpreferences.getInt("width", 0) * 0.04));
                cylinderCount.setTypeface(activity.robotoLight);


                EditText cylinderCountDefective = (EditText) itemRow.findViewById(R.id.etReturnQuantityDefective);
                cylinderCountDefective.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (activity.sharedpreferences.getInt("width", 0) * 0.04));
                cylinderCountDefective.setTypeface(activity.robotoLight);

                // The capacity is the description up to its first space plus " kg", so "14.2 KG
                // DOMESTIC" becomes "14.2 kg"; a description with no space is used whole, and a
                // null one throws.
                cylCapacityChk.setText(invoiceLineItem.itemDescription.split(" ")[0] + " kg");
                deliveredQuantity.setText(invoiceLineItem.receiptQty);

                // counterHelper is never reset, so ids keep climbing across searches: three items
                // give ids 0, 1 and 2, and the next three give 3, 4 and 5.
                itemRow.setId(activity.counterHelper++);
                activity.viewsArrayList.add(itemRow);

                // Appending at getChildCount keeps the layout's order the same as viewsArrayList.
                activity.itemsLayout.addView(itemRow, activity.itemsLayout.getChildCount());
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_godown_keeper_item_return);

        activity = this;
        session = new SessionManager(this);
        // Two databases are opened, with 7 and 6; only the one built with 7 is kept.
        databaseHandler = new SdsDatabase(activity, 7);
        new SdsDatabase(activity, 6);

        calendar = Calendar.getInstance();

        sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

        sharedpreferences = activity.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedpreferences.edit();


        // Despite its name, this field holds the OpenSans-Regular font from the assets folder;
        // createFromAsset throws if that file is missing.
        robotoLight = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        /** Setting up parent layout */
        parentLayout = (LinearLayout) findViewById(R.id.parentLinearLayout);

        /** Setting up toolbar */
        txtTitle = (TextView) findViewById(R.id.txt_toolbar_title);
        // The title is 5% of the stored width, so 1080 gives 54 px.
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedpreferences.getInt("width", 0) * 0.05));
        txtTitle.setTypeface(robotoLight);
        txtTitle.setText("Item Return");

        //Setting up Back Layout
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.llToolbarBack);

        TextView txtHistory = (TextView) findViewById(R.id.txtHistory);


        backLayout.setOnClickListener(new ItemReturnActionListener(activity, 3));

        invoiceDetailsLayout = (LinearLayout) findViewById(R.id.invoiceDetailsLayout);

        /** Get the details of the logged in user */
        session.getDistributorId();

        String staffRefNo = session.getStaffRefNo();

        /** Creating and setting up progress dialog */
        pd = new ProgressDialog(this);
        pd.setTitle(getResources().getString(R.string.please_wait));
        pd.setMessage(getResources().getString(R.string.loading));
        // Not cancelable, so back or an outside touch cannot close it; no code in this class shows
        // or dismisses it.
        pd.setCancelable(false);

        etInvoiceNo = (EditText) findViewById(R.id.etInvoiceNo);
        etInvoiceNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedpreferences.getInt("width", 0) * 0.04));
        etInvoiceNo.setTypeface(robotoLight);

        vehicleNoView = (TextView) findViewById(R.id.vehicleNo);
        // TextView.setText runs text through its filters, so the truck number set by populateItems
        // appears upper-cased; for example, "ab12" shows as "AB12".
        vehicleNoView.setFilters(new InputFilter[]{new InputFilter.AllCaps()});


        txtInvoiceDate = (TextView) findViewById(R.id.tvInvoiceDate);
        txtInvoiceDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedpreferences.getInt("width", 0) * 0.04));
        txtInvoiceDate.setTypeface(robotoLight);

        invoiceDateView = (TextView) findViewById(R.id.txtInvoiceDate);
        invoiceDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedpreferences.getInt("width", 0) * 0.04));
        invoiceDateView.setTypeface(robotoLight);

        itemsLayout = (LinearLayout) findViewById(R.id.parentLayoutItemReturn);

        searchImage = (ImageView) findViewById(R.id.searchInvoiceDetails);

        vehicleNoTxt = (TextView) findViewById(R.id.vehicleNoView);
        vehicleNoTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedpreferences.getInt("width", 0) * 0.04));
        vehicleNoTxt.setTypeface(robotoLight);


        btnSubmitItemReturn = (Button) findViewById(R.id.btnSubmitItemReturn);
        // The submit button uses 4.5%, slightly larger than the 4% fields: 1080 gives 48.6, cut to
        // 48 px.
        btnSubmitItemReturn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedpreferences.getInt("width", 0) * 0.045));
        btnSubmitItemReturn.setTypeface(robotoLight);

        /** Add on click listeners */
        LinearLayout historyLayout = (LinearLayout) findViewById(R.id.historyOption);
        historyLayout.setOnClickListener(new ItemReturnActionListener(activity, 0));

        searchImage.setOnClickListener(new ItemReturnActionListener(activity, 1));
        btnSubmitItemReturn.setOnClickListener(new ItemReturnActionListener(activity, 2));

    }

    @Override
    public final void onStart() {
        // Only warns when offline; unlike the two history screens, nothing is fetched here on
        // start.
        super.onStart();

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Snackbar.make(parentLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();
        }

    }

    /** This method clears the display of invoice details */
    public final void clearInvoiceDetails() {
        // Puts the screen back to its state before a search, but counterHelper is not reset, so
        // row ids continue from where they stopped.
        invoiceDateView.setText("");
        vehicleNoView.setText("");
        viewsArrayList.clear();
        itemsLayout.removeAllViews();

        invoiceDetailsLayout.setVisibility(View.GONE);
        btnSubmitItemReturn.setVisibility(View.GONE);
    }


    /** This method displays alert dialog
     *
     * @param message : Alert message
     * @param title : Alert title
     */
    public final void displayAlert(String message, String title, Boolean cancelaToOutside) {
        // Uses the AndroidX AlertDialog builder, unlike the history screens, and binds OK to
        // BackClickListener with code 23; the Boolean is unboxed, so null throws.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(cancelaToOutside);
        dialog.setPositiveButton("OK", new BackClickListener(23, activity));
        dialog.show();
    }

}
