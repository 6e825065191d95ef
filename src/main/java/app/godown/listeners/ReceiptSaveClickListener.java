/*
 * Builds and sends an item receipt from the rows shown on the receipt activity, or handles two
 * simpler dialog buttons. Mode 0 turns the first spare row plus the session into a one-element
 * header array, and turns each displayed row plus its typed received quantity into an items array.
 * Both are stored as JSON strings on the activity, with the header in lastTitle and the items in
 * lastMessage. They are then posted when the network is up, with ItemReceiptCallback modes 2 and 0
 * as reply and error listeners, or inserted into a local table when it is not.
 */
package app.godown.listeners;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.EditText;

import com.quateto.gsa2.R;
import com.lansabex.activity.godown_keeper.GodownItemReceiptActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import helpers.VolleyHelper;
import app.database.SdsDatabase;
import app.delivery.listeners.AuthHeadersRequest;
import app.model.InvoiceLineItem;
import com.android.volley.RequestQueue;
import network.NetworkUtils;

public final class ReceiptSaveClickListener implements DialogInterface.OnClickListener {

    public final GodownItemReceiptActivity activity;
    /**
     * Fixed at construction; it selects send, dismiss-and-re-enable-submit, or plain dismiss.
     */
    public final int mode;

    public ReceiptSaveClickListener(final GodownItemReceiptActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        switch (mode) {
            case 0: {
                final ArrayList<InvoiceLineItem> spareRows = this.activity.spareRows;

                final JSONObject headerObject = new JSONObject();
                final JSONArray headerArray = new JSONArray();
                // The whole header shares one try: if spareRows is empty, get(0) throws, the
                // exception is printed and headerArray stays empty, so '[]' is what gets sent or
                // stored.
                try {
                    headerObject.put("receiptRefNo", "0");
                    // The receipt date is the activity's calendar formatted with its dateFormat,
                    // not the invoice date from the reply.
                    headerObject.put("receiptDate",
                            activity.dateFormat.format(activity.calendar.getTime()));
                    headerObject.put("invoiceNo", spareRows.get(0).invoiceNo);
                    headerObject.put("invoiceDate", spareRows.get(0).invoiceDate);
                    headerObject.put("receiptStatus", "");
                    headerObject.put("distributorID", activity.session.getDistributorId());
                    headerObject.put("totalAmount", spareRows.get(0).totalAmount);
                    headerObject.put("lastUpdateBy", activity.session.getUserId());
                    headerObject.put("action", "add");
                    headerArray.put(headerObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (this.activity.itemsContainer.getChildCount() > 0) {
                    final JSONArray itemsArray = new JSONArray();
                    // Index i1 pairs receivedRows.get(i1), the view holding the typed quantity,
                    // with spareRows.get(i1), the parsed invoice line. Both lists are read for
                    // every child of itemsContainer, so they must follow the same order and be at
                    // least as long.
                    for (int i1 = 0; i1 < this.activity.itemsContainer.getChildCount(); i1++) {
                        try {
                            final EditText etReceivedQuantity = (EditText) this.activity.receivedRows.get(i1)
                                    .findViewById(R.id.etReceivedQuantity);
                            final JSONObject jsonObject = new JSONObject();
                            jsonObject.put("receiptRefNo", "0");
                            jsonObject.put("lineNumber", spareRows.get(i1).lineNumber);
                            jsonObject.put("priceCode", spareRows.get(i1).priceCode);
                            jsonObject.put("loadEMRFlag", "");
                            jsonObject.put("invoiceQty", spareRows.get(i1).invoiceQty);
                            // The quantity is sent as the raw typed text, without parsing, so an
                            // empty field is sent as an empty string.
                            jsonObject.put("receiptQty", etReceivedQuantity.getText().toString());
                            jsonObject.put("truckNo", spareRows.get(i1).truckNo);
                            jsonObject.put("lastUpdateBy", this.activity.session.getUserId());

                            itemsArray.put(jsonObject);
                        } catch (Exception e) {
                            // A failure on one row is printed and that row is left out, while the
                            // loop carries on with the next.
                            e.printStackTrace();
                        }
                    }
                    // These two fields are refreshed here when there are rows; otherwise they are
                    // set below to the current header and an empty item list.
                    this.activity.lastMessage = itemsArray.toString();
                    this.activity.lastTitle = headerArray.toString();

                    System.out.println("strInvoiceDetails@@@ " + this.activity.lastTitle);
                    System.out.println("strInvoiceItemsDetails@@@ " + this.activity.lastMessage);
                } else {
                    this.activity.lastMessage = new JSONArray().toString();
                    this.activity.lastTitle = headerArray.toString();
                }
                if (NetworkUtils.isNetworkAvailable(this.activity.context)) {
                    this.activity.progressDialog.show();
                    final String url = "https://backend.example/api/ItemReceipt/AddItemReceipt";
                    final RequestQueue requestQueue =
                            VolleyHelper.getRequestQueue(this.activity.context);
                    // The request queue's cache is cleared before each send.
                    requestQueue.getCache().clear();
                    JSONObject params = null;
                    try {
                        params = new JSONObject();
                        // Both values are JSON text strings rather than nested arrays, so the body
                        // carries the header and items as string fields.
                        params.put("ItemReceiptDtls", this.activity.lastTitle);
                        params.put("itemReceiptItem", this.activity.lastMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    System.out.println(url + " Request Body:-" + params.toString());
                    // Replies go to ItemReceiptCallback mode 2, which reads the Status field;
                    // errors go to mode 0, which the three-argument constructor keeps as 0.
                    final AuthHeadersRequest stringRequest =
                            new AuthHeadersRequest(this.activity, url, params,
                                    new ItemReceiptCallback(this.activity, 2, 0),
                                    new ItemReceiptCallback(this.activity, 0, 0),
                                    9
                            );
                    requestQueue.add(stringRequest);
                } else {
                    activity.showAlert("Item receipt saved offline, please start internet " +
                            "connection to upload data to server", "Data saved offline", true);
                    // Keep the receipt locally so it can be uploaded later
                    final SdsDatabase database = activity.requestLogger; // the godown store, where sds_godown_invoice is
                    database.ensureDatabase();
                    try {
                        final ContentValues values = new ContentValues();
                        values.put("invoice_dtl", activity.lastTitle);
                        values.put("item_dtl", activity.lastMessage);
                        // Each offline save adds a new row holding the same two strings that would
                        // have been posted.
                        database.db.insert("sds_godown_invoice", null, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 1: {
                dialog.dismiss();
                // Turns submit back on after this dialog closes, so a receipt can be submitted
                // again.
                this.activity.submitButton.setEnabled(true);
                return;
            }
            default: {
                dialog.dismiss();
                return;
            }
        }
    }
}
