/*
 * Lets the godown keeper receive stock against an invoice: enter the invoice number, search, fill
 * in a received quantity for each invoice line, then submit. onCreate sends search and history
 * taps to ItemReceiptClickListener, and sends submit and back taps to this activity's onClick.
 * showReceiptItems, a static method taking the activity, turns a search result into inflated rows,
 * records them in receivedRows and sums totalInvoiceQuantity. onClick checks the entered
 * quantities against that total and only then opens a confirmation whose buttons go to
 * ReceiptSaveClickListener. receivedRows and totalInvoiceQuantity are the state shared between
 * searching, checking and saving, and clearInvoice resets the panel.
 */
package com.lansabex.activity.godown_keeper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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

import network.NetworkUtils;

import com.google.android.material.snackbar.Snackbar;
import com.quateto.gsa2.R;

import androidx.appcompat.app.AppCompatActivity;

import app.godown.listeners.ReceiptSaveClickListener;
import app.godown.listeners.ItemReceiptClickListener;

import app.model.InvoiceLineItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.database.SdsDatabase;

import session.SessionManager;

public class GodownItemReceiptActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int defaultValue = 0;
    public Button submitButton;

    public GodownItemReceiptActivity context;
    public SharedPreferences preferences;
    public Typeface typeface;
    public ProgressDialog progressDialog;
    public SdsDatabase errorLogger;
    public SdsDatabase requestLogger;
    public SessionManager session;
    public LinearLayout parentLayout, invoiceDetailsLayout, itemsContainer;
    public ImageView searchButton;
    public TextView toolbarTitle, invoiceNoLabel, invoiceDateLabel, invoiceDateText,
            vehicleNoLabel, vehicleNoText, itemWiseCylinderLabel;
    public SimpleDateFormat dateFormat;
    public Calendar calendar;

    /**
     * Ends up pointing at the received-quantity field of the last row inflated. Values for each
     * row are read through receivedRows instead.
     */
    public EditText receivedQuantityInput;
    public EditText invoiceNoInput;
    public String lastMessage, lastTitle;

    /**
     * Inflated rows in on-screen order. Submit reads each row's etReceivedQuantity through this
     * list, and an empty list is taken to mean no search has filled the panel.
     */
    public final ArrayList<View> receivedRows = new ArrayList<>();
    /**
     * Next view id given to an inflated row. It is only ever incremented and never reset, so ids
     * keep rising across searches.
     */
    public int rowIdCounter = 0;
    public final ArrayList<InvoiceLineItem> spareRows = new ArrayList<>();
    /**
     * Sum of the invoice quantities of the current rows. showReceiptItems rebuilds it, and onClick
     * requires the received total to equal it exactly.
     */
    public int totalInvoiceQuantity = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_godown_item_receipt);
        context = GodownItemReceiptActivity.this;
        session = new SessionManager(context);
        requestLogger = new SdsDatabase(context, 7);
        errorLogger = new SdsDatabase(context, 6);
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        calendar = Calendar.getInstance();
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // Non-cancelable, so the dialog cannot be dismissed by Back or by a tap outside.
        progressDialog.setCancelable(false);

        //to get typeface
        typeface = Typeface.createFromAsset(getAssets(), "fonts/" + "OpenSans-Regular.ttf");

        //to get scaling value
        preferences = getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        //to initialize parent layout
        parentLayout = (LinearLayout) findViewById(R.id.parentLinearLayout);
        toolbarTitle = (TextView) findViewById(R.id.txt_toolbar_title);

        //to define toolbar title font
        toolbarTitle.setText("Item Receipt");
        // Text size is 5% of the stored screen width in raw pixels, truncated: 1080 gives 54 px,
        // and a missing "width" key gives 0.
        toolbarTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                (int) (preferences.getInt("width", 0) * 0.05)
        );
        toolbarTitle.setTypeface(typeface);

        invoiceDetailsLayout = (LinearLayout) findViewById(R.id.invoiceDetailsLayout);

        //to define linear layout option to view receipt history
        LinearLayout historyOption = (LinearLayout) findViewById(R.id.historyOption);
        // The history option gets mode 1 of ItemReceiptClickListener; the search icon below gets
        // mode 0.
        historyOption.setOnClickListener(
                new ItemReceiptClickListener(GodownItemReceiptActivity.this, 1)
        );

        ImageView imgToolbarBack = (ImageView) findViewById(R.id.imgToolbarBack);
        LinearLayout toolbarBackButton = (LinearLayout) findViewById(R.id.llToolbarBack);
        // Back taps come to onClick, which finishes the activity.
        toolbarBackButton.setOnClickListener(GodownItemReceiptActivity.this);

        //to define Layout to handle invoice line items
        LinearLayout invoiceAddLayout = (LinearLayout) findViewById(R.id.llInvoiceParent);
        itemsContainer = (LinearLayout) findViewById(R.id.llViewParent);

        itemWiseCylinderLabel = (TextView) findViewById(R.id.itemWiseCylinderView);
        // Labels and fields use 4% of the width: 1080 gives 43.2, truncated to 43 px.
        itemWiseCylinderLabel.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                (int) (preferences.getInt("width", 0) * 0.04)
        );
        itemWiseCylinderLabel.setTypeface(typeface);

        invoiceDateText = (TextView) findViewById(R.id.txtInvoiceDate);
        invoiceDateText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                (int) (preferences.getInt("width", 0) * 0.04)
        );
        invoiceDateText.setTypeface(typeface);

        invoiceNoInput = (EditText) findViewById(R.id.etInvoiceNo);
        invoiceNoInput.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                (int) (preferences.getInt("width", 0) * 0.04)
        );
        invoiceNoInput.setTypeface(typeface);

        invoiceNoLabel = (TextView) findViewById(R.id.txtInvoiceNo);
        invoiceNoLabel.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                (int) (preferences.getInt("width", 0) * 0.04)
        );
        invoiceNoLabel.setTypeface(typeface);

        invoiceDateLabel = (TextView) findViewById(R.id.tvInvoiceDate);
        invoiceDateLabel.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                (int) (preferences.getInt("width", 0) * 0.04)
        );
        invoiceDateLabel.setTypeface(typeface);

        vehicleNoLabel = (TextView) findViewById(R.id.tvVehicleNo);
        vehicleNoLabel.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                (int) (preferences.getInt("width", 0) * 0.04)
        );
        vehicleNoLabel.setTypeface(typeface);

        vehicleNoText = (TextView) findViewById(R.id.etVehicleNo);
        vehicleNoText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                (int) (preferences.getInt("width", 0) * 0.04)
        );
        vehicleNoText.setTypeface(typeface);

        submitButton = (Button) findViewById(R.id.btnSubmitInvoice);
        // The submit button uses 4.5% of the width: 1080 gives 48.6, truncated to 48 px.
        submitButton.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                (int) (preferences.getInt("width", 0) * 0.045)
        );
        submitButton.setTypeface(typeface);

        searchButton = (ImageView) findViewById(R.id.searchInvoiceDetails);
        submitButton.setOnClickListener(this);
        searchButton.setOnClickListener(new ItemReceiptClickListener(GodownItemReceiptActivity.this,
                0));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Only warns. Search and submit stay usable without a network.
        if (!NetworkUtils.isNetworkAvailable(context))
            Snackbar.make(parentLayout, "Internet Not Available !", Snackbar.LENGTH_LONG).show();
    }

    /**
     * Always reveals the details panel and enables submit, even for an empty list. An empty list
     * leaves any earlier rows, date, vehicle number and total as they were. For a non-empty list,
     * the rows are rebuilt and the invoice date and vehicle number are taken from the first item
     * only.
     */
    public static void showReceiptItems(GodownItemReceiptActivity context, ArrayList<InvoiceLineItem> itemList) {
        context.invoiceDetailsLayout.setVisibility(View.VISIBLE);
        context.submitButton.setVisibility(View.VISIBLE);
        context.submitButton.setEnabled(true);
        if (itemList.size() > 0) {
            // Clearing the list and the container together keeps receivedRows in step with the
            // rows on screen, so submit never reads rows left over from an earlier invoice.
            context.receivedRows.clear();
            context.itemsContainer.removeAllViews();
            context.invoiceDateText.setText(itemList.get(0).invoiceDate);
            context.vehicleNoText.setText(itemList.get(0).truckNo);
            // Reset before the loop so the total counts only this invoice's lines.
            context.totalInvoiceQuantity = 0;

            for (InvoiceLineItem item : itemList) {
                // Inflating with a null parent drops the row root's layout_ attributes; addView
                // gives the row the container's default parameters.
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View convertView = layoutInflater.inflate(R.layout.item_receipt_row, null);
                TextView cylTypeViewLabel = (TextView) convertView.findViewById(R.id.cylTypeView);
                cylTypeViewLabel.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        (int) (context.preferences.getInt("width", 0) * 0.04)
                );
                cylTypeViewLabel.setTypeface(context.typeface);

                TextView cylTypeValue = (TextView) convertView.findViewById(R.id.cylType);
                cylTypeValue.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        (int) (context.preferences.getInt("width", 0) * 0.04)
                );
                cylTypeValue.setTypeface(context.typeface);

                TextView invoiceQuantityLabel = (TextView) convertView.findViewById(R.id.invoiceQuantityView);
                invoiceQuantityLabel.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        (int) (context.preferences.getInt("width", 0) * 0.04)
                );
                invoiceQuantityLabel.setTypeface(context.typeface);

                TextView invoiceQuantityValue = (TextView) convertView.findViewById(R.id.invoiceQuantity);
                invoiceQuantityValue.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        (int) (context.preferences.getInt("width", 0) * 0.04)
                );
                invoiceQuantityValue.setTypeface(context.typeface);

                TextView receivedQuantityLabel = (TextView) convertView.findViewById(R.id.receivedQuantityView);
                receivedQuantityLabel.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        (int) (context.preferences.getInt("width", 0) * 0.04)
                );
                receivedQuantityLabel.setTypeface(context.typeface);

                context.receivedQuantityInput = (EditText) convertView.findViewById(R.id.etReceivedQuantity);
                context.receivedQuantityInput.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        (int) (context.preferences.getInt("width", 0) * 0.04)
                );
                context.receivedQuantityInput.setTypeface(context.typeface);


                // The description is shown with " kg" appended.
                cylTypeValue.setText(item.itemDescription + " kg");
                invoiceQuantityValue.setText(item.invoiceQty);
                // The total is parsed back from the text just set, so invoiceQty must be an
                // integer string or Integer.parseInt throws NumberFormatException. Lines of 10 and
                // 5 give a total of 15.
                context.totalInvoiceQuantity += Integer.parseInt(invoiceQuantityValue.getText().toString());
                convertView.setId(context.rowIdCounter++);
                context.receivedRows.add(convertView);
                // Rows are appended at the end, so the container's order matches receivedRows.
                context.itemsContainer.addView(convertView, context.itemsContainer.getChildCount());
            }
        }
    }

    /**
     * Drops the rows and hides the panel and the submit button, so a later submit sees an empty
     * receivedRows and asks for a search. totalInvoiceQuantity and the invoice-number field keep
     * their values until the next search.
     */
    public final void clearInvoice() {
        invoiceDateText.setText("");
        vehicleNoText.setText("");
        receivedRows.clear();
        itemsContainer.removeAllViews();
        invoiceDetailsLayout.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
    }


    public final void showAlert(String msg, String title, Boolean isCancelable) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(isCancelable);
        // OK goes to ReceiptSaveClickListener mode 2, the same class as the confirmation's Submit
        // (mode 0) and Cancel (mode 1).
        alertDialog.setPositiveButton("OK", new ReceiptSaveClickListener(GodownItemReceiptActivity.this,
                2));
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        boolean validate = false;
        int id = v.getId();
        if (id == R.id.llToolbarBack) {
            finish();
        } else if (id == R.id.btnSubmitInvoice) {
            String alertTitle = "Alert !";
            String alertMessage = "Please enter invoice no";
            // The emptiness check does not trim, so an invoice number made only of spaces passes.
            if (!invoiceNoInput.getText().toString().equalsIgnoreCase("")) {
                if (receivedRows.size() == 0) {
                    alertMessage = "Please search for this invoice no first";
                    alertTitle = "Please search";
                    showAlert(alertMessage, alertTitle, false);
                } else
                    validate = true;

                if (validate) {
                    Boolean isEnteredQtyEmpty = false;
                    // Stops at the first field that is blank after trimming. The alert asks for
                    // all quantities without naming the row.
                    for (int i = 0; i < receivedRows.size(); i++) {
                        EditText etReceivedQty = (EditText) receivedRows.get(i).findViewById(R.id.etReceivedQuantity);
                        if (TextUtils.isEmpty(etReceivedQty.getText().toString().trim())) {
                            alertMessage = "Please enter all received quantities";
                            alertTitle = "Alert !";
                            isEnteredQtyEmpty = true;
                            break;
                        }
                    }
                    if (!isEnteredQtyEmpty) {
                        // Every field is non-blank at this point, so each one is parsed after
                        // trimming. Text that is not an integer makes Integer.parseInt throw.
                        int totalReceivedQuantity = 0;
                        for (View receivedRow : receivedRows) {
                            EditText etReceivedQty = (EditText) receivedRow.findViewById(R.id.etReceivedQuantity);
                            if (!TextUtils.isEmpty(etReceivedQty.getText().toString()))
                                totalReceivedQuantity += Integer.parseInt(etReceivedQty.getText().toString().trim());
                        }

                        // An exact match is required. With invoice lines of 10 and 5 (total 15),
                        // received values of 8 and 7 pass, while 8 and 6 (14) or 9 and 7 (16) get
                        // the mismatch alert.
                        if (totalReceivedQuantity == totalInvoiceQuantity) {
                            // Disabled before the confirmation so a second tap cannot open another
                            // dialog. This method never re-enables it; new rows from a search do.
                            submitButton.setEnabled(false);
                            // The confirmation is non-cancelable, so it closes only through Submit
                            // or Cancel of ReceiptSaveClickListener.
                            AlertDialog.Builder alert = new AlertDialog.Builder(context);
                            alert.setTitle("Invoice");
                            alert.setMessage("Do you want to submit Invoice ?");
                            alert.setCancelable(false);
                            alert.setPositiveButton("Submit", new ReceiptSaveClickListener(
                                    GodownItemReceiptActivity.this, 0));
                            alert.setNegativeButton("Cancel", new ReceiptSaveClickListener(
                                    GodownItemReceiptActivity.this, 1));
                            alert.show();
                        } else {
                            // On a mismatch the button stays enabled, so the user can correct the
                            // quantities and submit again.
                            alertMessage = "You can not receive cylinders more or less than Invoice quantity";
                            alertTitle = "Quantity mismatch";
                            showAlert(alertMessage, alertTitle, false);
                        }
                    } else {
                        // Shows the blank-quantity message set in the loop above.
                        showAlert(alertMessage, alertTitle, false);
                    }
                }
            } else
                showAlert(alertMessage, alertTitle, false);
        }
    }


}
