/*
 * Receives Volley replies for two item receipt requests and updates the receipt activity from
 * them. Mode 2 reads the JSON reply to an add request and either confirms or reports it. Other
 * modes parse the string reply of an invoice search into the activity's spareRows list and show
 * those rows only when the first one is not yet uploaded. On errors, mode 0 handles add failures
 * and re-enables the submit button, while other modes handle search failures. Session-expired and
 * network failures get non-cancelable dialogs whose buttons are ReceiptRetryClickListener or
 * ReceiptErrorClickListener instances.
 */
package app.godown.listeners;

import android.app.AlertDialog;
import android.util.Log;

import com.quateto.gsa2.R;
import com.lansabex.activity.godown_keeper.GodownItemReceiptActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.delivery3.BackClickListener;
import app.model.InvoiceLineItem;
import app.model.LogModel;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import app.sdk.core.SdkUtils;
import network.NetworkUtils;

/**
 * Used for callback post invoice number search / add item receipt requests
 */
public final class ItemReceiptCallback implements Response.Listener, Response.ErrorListener {

    public final GodownItemReceiptActivity activity;
    /**
     * Not final; it is read on every callback to choose the branch in onResponse and
     * onErrorResponse.
     */
    public int mode;

    /**
     * @param mode 2 handles the add item receipt response, 0 the add item receipt error;
     *             other values handle the invoice details search
     */
    public ItemReceiptCallback(final GodownItemReceiptActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Modes other than 1, 2 and 3 are stored as 0; the last argument is ignored.
     */
    public ItemReceiptCallback(final GodownItemReceiptActivity activity, int mode, int ignored) {
        // Example: mode 2 stays 2, but mode 5 becomes 0. Mode 5 would then take the add-receipt
        // error path in onErrorResponse while still taking the search path in onResponse.
        this(activity, (mode == 1 || mode == 2 || mode == 3) ? mode : 0);
    }

    @Override
    public void onResponse(Object result) {
        // Every mode except 2 falls to the search branch, including 0, 1 and 3.
        switch (mode) {
            case 2: {
                // Mode 2 expects a JSONObject; the cast sits outside the try, so any other type
                // throws ClassCastException past the JSONException catch.
                final JSONObject anObject = (JSONObject) result;
                System.out.println("https://backend.example/api/ItemReceipt/AddItemReceiptResponse:-"
                        + anObject.toString());
                try {
                    System.out.println("ItemReceiptResponse = " + anObject.toString());
                    // getString throws JSONException when Status is absent, which sends control to
                    // the logging branch instead of either alert.
                    final String status = anObject.getString("Status");
                    // Case is ignored, so 'SUCCESS' and 'success' both count; any other text gets
                    // the already-generated or missing alert.
                    if (status.equalsIgnoreCase("Success")) {
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(this.activity.context);
                        builder.setTitle("Successful");
                        builder.setMessage("Item receipt generated successfully");
                        builder.setIcon(R.drawable.alert_success);
                        // Not cancelable, so the only way out is the OK button and its
                        // BackClickListener.
                        builder.setCancelable(false);
                        builder.setPositiveButton("OK", new BackClickListener(21, this));
                        builder.show();
                    } else {
                        this.activity.showAlert(
                                "This Item receipt is either already generated or it does not exists.",
                                "Failed to generate Item Receipt",
                                false
                        );
                        // On this path submit is turned back on so the user can try again; the
                        // success path does not touch it.
                        this.activity.submitButton.setEnabled(true);
                    }
                } catch (JSONException e) {
                    // A malformed reply also turns submit back on and writes a log record through
                    // the activity's requestLogger, using the user and distributor ids from the
                    // session.
                    this.activity.submitButton.setEnabled(true);
                    e.printStackTrace();
                    final LogModel exception = new LogModel();
                    exception.logFor = "Android - Godown Keeper";
                    exception.logClass = "GodownStockAllotmentActivity.GetResponse";
                    exception.logMethod = "Response databaseAdapter";
                    exception.staffRefNo = this.activity.session.getUserId();
                    exception.distributorId = this.activity.session.getDistributorId();
                    exception.logData = "";
                    exception.dateTime = NetworkUtils.getCurrentDateTime();
                    exception.exception = e.toString();
                    exception.logId = "0";
                    this.activity.requestLogger.saveLog(exception);
                }
                // Runs after both the try and the JSONException catch, so the progress dialog
                // closes whether the reply parsed or not.
                this.activity.progressDialog.dismiss();
                return;
            }
            default: {
                // Search replies arrive as raw strings; this cast is outside the try, so a
                // non-String result throws past the catch below.
                final String response = (String) result;
                SdkUtils.printConcat("https://backend.example/api/ItemReceipt/GetInvoiceDtlsByInvoiceNoResponse:-",
                        response, System.out);
                try {
                    // Earlier search results are cleared before parsing. A parse error part-way
                    // through clears the rows on screen, so nothing of it can be submitted.
                    this.activity.spareRows.clear();
                    // Dismissed before parsing, so the dialog closes even when parsing then fails.
                    this.activity.progressDialog.dismiss();
                    final JSONObject jResponse = new JSONObject(response);

                    // Unlike the add reply, Status here must equal Success exactly, with matching
                    // case.
                    if (jResponse.getString("Status").equals("Success")) {
                        // optJSONArray returns null for a missing or non-array value, and the
                        // check below treats that the same as an empty list.
                        final JSONArray invoiceDetailsArray =
                                jResponse.optJSONArray("invoiceDtlsLst");
                        if (invoiceDetailsArray != null && invoiceDetailsArray.length() > 0) {
                            // Each row must carry every key read below: getString throws
                            // JSONException for an absent key even where the value is not kept,
                            // and that sends control to the catch. Only line number, invoice
                            // number and date, quantity, amount, vehicle, price code, descriptions
                            // and upload flag are stored on the item.
                            for (int i = 0; i < invoiceDetailsArray.length(); i++) {
                                final InvoiceLineItem item = new InvoiceLineItem();
                                invoiceDetailsArray.getJSONObject(i)
                                        .getString("SalesOrderNo");
                                invoiceDetailsArray.getJSONObject(i)
                                        .getString("SalesOrderType");
                                invoiceDetailsArray.getJSONObject(i)
                                        .getString("SalesOrderCompany");
                                // LineNumber is kept as lineNumber; LineNumber1 further down is a
                                // separate key that is only read.
                                item.lineNumber = invoiceDetailsArray.getJSONObject(i)
                                        .getString("LineNumber");
                                invoiceDetailsArray.getJSONObject(i)
                                        .getString("SalesOrderDate");
                                item.invoiceNo = invoiceDetailsArray.getJSONObject(i)
                                        .getString("InvoiceNo");
                                invoiceDetailsArray.getJSONObject(i)
                                        .getString("InvoiceLineNumber");
                                invoiceDetailsArray.getJSONObject(i)
                                        .getString("InvoiceType");
                                invoiceDetailsArray.getJSONObject(i)
                                        .getString("InvoiceCompany");
                                item.invoiceDate = invoiceDetailsArray.getJSONObject(i)
                                        .getString("InvoiceDate");
                                invoiceDetailsArray.getJSONObject(i)
                                        .getString("InvoiceCreationDateAndTimeStamp");
                                invoiceDetailsArray.getJSONObject(i)
                                        .getString("EMRReasonCode");
                                invoiceDetailsArray.getJSONObject(i)
                                        .getString("EMRApprovalDate");
                                invoiceDetailsArray.getJSONObject(i)
                                        .getString("ShippingLocation");
                                invoiceDetailsArray.getJSONObject(i)
                                        .getString("ItemCode");
                                invoiceDetailsArray.getJSONObject(i)
                                        .getString("ItemGroup");
                                // ShippedQuantity becomes invoiceQty on the item, which the save
                                // listener later sends as invoiceQty.
                                item.invoiceQty = invoiceDetailsArray.getJSONObject(i)
                                        .getString("ShippedQuantity");
                                invoiceDetailsArray.getJSONObject(i)
                                        .getString("UOM");
                                invoiceDetailsArray.getJSONObject(i)
                                        .getString("UnitPriceInINR");
                                item.totalAmount = invoiceDetailsArray.getJSONObject(i)
                                        .getString("TotalPriceInINR");
                                invoiceDetailsArray.getJSONObject(i)
                                        .getString("OriginalOrderNo");
                                invoiceDetailsArray.getJSONObject(i)
                                        .getString("OriginalOrderType");
                                invoiceDetailsArray.getJSONObject(i)
                                        .getString("OriginalOrderCompany");
                                invoiceDetailsArray.getJSONObject(i)
                                        .getString("LineNumber1");
                                invoiceDetailsArray.getJSONObject(i)
                                        .getString("SoldTo");
                                invoiceDetailsArray.getJSONObject(i)
                                        .getString("ShipTo");
                                // VehicleNo is stored as truckNo, the field sent as truckNo when
                                // the receipt is saved.
                                item.truckNo = invoiceDetailsArray.getJSONObject(i)
                                        .getString("VehicleNo");
                                invoiceDetailsArray.getJSONObject(i)
                                        .getString("DeliveryMode");
                                invoiceDetailsArray.getJSONObject(i)
                                        .getString("IndentRefNo");
                                item.priceCode = invoiceDetailsArray.getJSONObject(i)
                                        .getString("PriceCode1");
                                invoiceDetailsArray.getJSONObject(i)
                                        .getString("InsertDateTime");
                                invoiceDetailsArray.getJSONObject(i)
                                        .getString("TransporterCode");
                                invoiceDetailsArray.getJSONObject(i)
                                        .getString("TransporterName");
                                item.itemShortDescription =
                                        invoiceDetailsArray.getJSONObject(i)
                                                .getString("ItemShortDescription");
                                item.itemDescription = invoiceDetailsArray.getJSONObject(i)
                                        .getString("ItemDescription");
                                // IsUpload decides below whether the search result may be shown
                                // for receipt entry.
                                item.isUpload = invoiceDetailsArray.getJSONObject(i)
                                        .getString("IsUpload");

                                this.activity.spareRows.add(item);
                            }
                        } else {
                            // An empty or missing list clears the invoice and reports no data;
                            // spareRows is already empty, so the size check below does nothing.
                            this.activity.clearInvoice();
                            this.activity.showAlert("No data found against this invoice number" +
                                            " / vehicle number",
                                    "No data", false);
                        }
                    } else {
                        // A non-Success status takes the same clearing path, with a generic
                        // failure alert.
                        this.activity.clearInvoice();
                        this.activity.showAlert("Something went wrong, please try " +
                                "again later", "Response fail", false);
                    }
                    // Reached after each branch above; only a filled list goes on to the upload
                    // check.
                    if (this.activity.spareRows.size() > 0) {
                        // Only the first row's flag is checked, so the whole invoice is treated as
                        // one. Example: a first row of 'n' shows all rows for entry even if a
                        // later row has 'Y', while a first row of 'Y' clears the invoice as
                        // already generated.
                        if (this.activity.spareRows.get(0).isUpload.equalsIgnoreCase("N")) {
                            GodownItemReceiptActivity.showReceiptItems(this.activity,
                                    this.activity.spareRows);
                        } else {
                            this.activity.clearInvoice();
                            this.activity.showAlert("This invoice is already generated, please " +
                                    "search for new invoice", "Already generated", false);
                        }
                    }
                } catch (Exception e) {
                    // Catches any Exception, including JSONException from a missing key or a
                    // malformed body, and resets the screen with a generic alert.
                    this.activity.clearInvoice();
                    this.activity.showAlert("Something went wrong, please try " +
                            "again later", "Response fail", false);
                    Log.d("Exception:-", e.getMessage());
                }
                return;
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Here the split is on mode 0, not 2: the add request's error listener is built with mode
        // 0, and a mode-2 instance would fall to the search error path.
        switch (mode) {
            case 0: {
                // The progress dialog is closed first, before either branch of the add error path.
                this.activity.progressDialog.dismiss();
                // Without a network response, a console line is printed, submit is re-enabled
                // and a network alert is shown.
                if (error.networkResponse != null) {
                    System.out.println("https://backend.example/api/ItemReceipt/AddItemReceiptError:-" +
                            error.toString());
                    // Submit is turned back on for every add failure with a response, so the same
                    // receipt can be resent.
                    this.activity.submitButton.setEnabled(true);
                    // A 401 is treated as an expired session; the OK button uses mode 0, which
                    // refreshes the session instead of just dismissing.
                    if (error.networkResponse.statusCode == 401) {
                        final AlertDialog.Builder builder =
                                new AlertDialog.Builder(this.activity.context);
                        builder.setTitle("Session expired");
                        builder.setMessage("Please refresh your session");
                        builder.setIcon(R.drawable.alert_circle_48);
                        builder.setCancelable(false);
                        builder.setPositiveButton("OK", new ReceiptRetryClickListener(this, 0));
                        builder.show();
                    } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        // Checked only when a network response exists; the OK button uses mode 1,
                        // which only dismisses.
                        final AlertDialog.Builder builder =
                                new AlertDialog.Builder(this.activity.context);
                        builder.setTitle("Request time out / Network issue.");
                        builder.setMessage("Please try again.");
                        builder.setIcon(R.drawable.alert_circle_48);
                        builder.setCancelable(false);
                        builder.setPositiveButton("OK", new ReceiptRetryClickListener(this, 1));
                        builder.show();
                    } else {
                        this.activity.showAlert(
                                "Please check your network connection and try again",
                                "Something went wrong!",
                                false
                        );
                    }
                } else {
                    System.out.println("https://backend.example/api/ItemReceipt/AddItemReceipt" +
                            " Network response is null");
                    this.activity.submitButton.setEnabled(true);
                    this.activity.showAlert(
                            "Please check your network connection and try again",
                            "Something went wrong!",
                            false
                    );
                }
                return;
            }
            default: {
                // Without a network response, a console line is printed, the progress dialog is
                // dismissed and a network alert is shown.
                if (error.networkResponse != null) {
                    System.out.println("https://backend.example/api/ItemReceipt/GetInvoiceDtlsByInvoiceNoError:-"
                            + error);
                    // Search errors dismiss the progress dialog but leave the submit button
                    // untouched.
                    this.activity.progressDialog.dismiss();
                    if (error.networkResponse.statusCode == 401) {
                        final AlertDialog.Builder builder =
                                new AlertDialog.Builder(this.activity.context);
                        builder.setTitle("Session expired");
                        builder.setMessage("Please refresh your session");
                        builder.setIcon(R.drawable.alert_circle_48);
                        builder.setCancelable(false);
                        // Same 401 handling as the add path, but with ReceiptErrorClickListener,
                        // whose mode 0 also refreshes the session.
                        builder.setPositiveButton("OK", new ReceiptErrorClickListener(this, 0));
                        builder.show();
                    } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        final AlertDialog.Builder builder =
                                new AlertDialog.Builder(this.activity.context);
                        builder.setTitle("Request time out / Network issue.");
                        builder.setMessage("Please try again.");
                        builder.setIcon(R.drawable.alert_circle_48);
                        builder.setCancelable(false);
                        builder.setPositiveButton("OK", new ReceiptErrorClickListener(this, 1));
                        builder.show();
                    } else {
                        this.activity.showAlert("Please check your network connection and " +
                                        "try again",
                                "Something went wrong!",
                                false
                        );
                    }
                } else {
                    System.out.println("https://backend.example/api/Login/SendOTPSMS/" +
                            " Network response is null");
                    this.activity.progressDialog.dismiss();
                    this.activity.showAlert("Please check your network connection and " +
                                    "try again",
                            "Something went wrong!",
                            false
                    );
                }
                return;
            }
        }
    }
}
