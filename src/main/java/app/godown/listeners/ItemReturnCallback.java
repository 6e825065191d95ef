/*
 * Receives the replies and errors of both server calls made by the item return screen; the mode
 * chooses which call is served. For the invoice lookup it rebuilds the activity's returnItems list
 * from the JSON text. It hands that list to populateItems only when the first line is not yet
 * uploaded. For the submission it reads the Status field and reports the outcome. The reply
 * handling always re-enables the submit button that ItemReturnActionListener disabled before
 * confirming.
 */
package app.godown.listeners;

import android.util.Log;

import com.quateto.gsa2.R;
import com.lansabex.activity.godown_keeper.GodownItemReturnActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.InvoiceLineItem;

public final class ItemReturnCallback implements com.android.volley.Response.ErrorListener, com.android.volley.Response.Listener {
    /**
     * Screen whose returnItems, progress dialog, submit button and alert helper the branches work
     * on.
     */
    public final GodownItemReturnActivity activity;
    // 2 handles the invoice lookup response and 0 its errors; the item return submission uses 3 and 1
    public int mode;

    /**
     * Stores the mode as given. Callers shown here go through the three-argument form, which maps
     * the mode first.
     */
    public ItemReturnCallback(GodownItemReturnActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public ItemReturnCallback(GodownItemReturnActivity activity, int mode, int reserved) {
        // Modes other than 1, 2 and 3 fall back to 0
        this(activity, mode == 1 || mode == 2 || mode == 3 ? mode : 0);
    }

    @Override
    public final void onResponse(Object response) {
        switch (this.mode) {
            case 2: {
                // In mode 2 the reply arrives as raw text and is parsed here.
                String responseStr = (String) response;
                System.out.println("Response:-" + responseStr.toString());
                try {
                    // Clearing first makes a new lookup replace the previous invoice's items
                    // rather than add to them. A non-success status clears the form and alerts.
                    this.activity.returnItems.clear();
                    this.activity.pd.dismiss();

                    JSONObject body = new JSONObject(responseStr);
                    if (body.getString("Status").equalsIgnoreCase("Success")) {
                        // optJSONArray returns null when ItemReturnList is missing or is not an
                        // array. The length call then throws, and the catch block clears the form
                        // and alerts.
                        JSONArray invoiceItems = body.optJSONArray("ItemReturnList");
                        if (invoiceItems.length() >= 1) {
                            for (int i = 0; i < invoiceItems.length(); ++i) {
                                InvoiceLineItem invoiceLineItem = new InvoiceLineItem();
                                JSONObject singleObj = invoiceItems.getJSONObject(i);
                                invoiceLineItem.lineNumber = singleObj.getString("LineNumber");
                                invoiceLineItem.priceCode = singleObj.getString("PriceCode");
                                // These values are dropped, but getString still throws
                                // JSONException when a key is absent. Each line must therefore
                                // carry LoadEMRFlag, InvoiceQty and ItemCode, or the whole reply
                                // falls to the catch block.
                                singleObj.getString("LoadEMRFlag");
                                singleObj.getString("InvoiceQty");
                                invoiceLineItem.receiptQty = singleObj.getString("ReceiptQty");
                                invoiceLineItem.truckNo = singleObj.getString("TruckNo");
                                singleObj.getString("ItemCode");
                                invoiceLineItem.itemDescription = singleObj.getString("ItemDescription");
                                invoiceLineItem.invoiceNo = singleObj.getString("InvoiceNo");
                                invoiceLineItem.invoiceDate = singleObj.getString("InvoiceDate");
                                // IsUpload is kept as text, and only the first line's value is
                                // tested below.
                                invoiceLineItem.isUpload = singleObj.getString("IsUpload");
                                this.activity.returnItems.add(invoiceLineItem);
                            }
                        } else {
                            activity.clearInvoiceDetails();
                            activity.displayAlert("No data found against this invoice number / vehicle number",
                                    "No Data",
                                    Boolean.FALSE);
                        }
                    } else {
                        activity.clearInvoiceDetails();
                        activity.displayAlert("Please check Invoice no / Vehicle no you have entered.", "Something went wrong!", Boolean.FALSE);
                    }
                    // The list is non-empty only when the Success branch added lines, so the
                    // failure branches, which have already alerted, skip this. The first line's
                    // IsUpload decides for the whole list: "N" in any case fills the rows, and any
                    // other value clears the form as already returned.
                    if (this.activity.returnItems.size() > 0) {
                        if (this.activity.returnItems.get(0).isUpload.equalsIgnoreCase("N")) {
                            GodownItemReturnActivity.populateItems(activity, this.activity.returnItems);
                        } else {
                            activity.clearInvoiceDetails();
                            activity.displayAlert("Cylinder against this invoice has already returned",
                                    "Already returned",
                                    Boolean.FALSE);
                        }
                    }
                } catch (Exception e) {
                    Log.d("Exception:-", e.getMessage());
                    activity.clearInvoiceDetails();
                    activity.displayAlert("Please check Invoice no / Vehicle no you have entered.", "Something went wrong!", Boolean.FALSE);
                }
                return;
            }
            default: {
                // Every mode except 2 comes here and takes the reply as a JSONObject; in use this
                // is mode 3, the return submission.
                JSONObject responseJson = (JSONObject) response;
                String serviceUrl = "https://api.example/api/ItemReceipt/AddItemReturn";
                System.out.println(serviceUrl.toString() + " Response:-" + responseJson.toString());
                try {
                    String status = responseJson.getString("Status");
                    // Success is matched ignoring case. Each of the three outcomes re-enables the
                    // submit button so another return can be entered.
                    if (status.equalsIgnoreCase("Success")) {
                        activity.btnSubmitItemReturn.setEnabled(true);
                        activity.displayAlert("Defective / Empty stock returned successfully.",
                                "Successful",
                                Boolean.TRUE);
                    } else if (responseJson.getString("Status").equals("null")) {
                        activity.btnSubmitItemReturn.setEnabled(true);
                        activity.displayAlert("This invoice is either submitted already or its does not exists.",
                                "Failed",
                                Boolean.FALSE);
                    } else {
                        activity.btnSubmitItemReturn.setEnabled(true);

                        activity.displayAlert("Stock return failed",
                                "Unsuccessful",
                                Boolean.FALSE);
                    }
                } catch (JSONException e) {
                    // A reply without a Status field lands here and is reported like a failed
                    // status.
                    e.printStackTrace();
                    activity.btnSubmitItemReturn.setEnabled(true);
                    activity.displayAlert("Stock return failed", "Unsuccessful", Boolean.FALSE);
                }
                // Placed after the try block, so it runs on every outcome, including a
                // JSONException.
                activity.pd.dismiss();
                return;
            }
        }
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        // Mode 0 serves the lookup. Every other mode, in use mode 1, serves the submission.
        switch (this.mode) {
            case 0:
                this.activity.pd.dismiss();
                // When error.networkResponse is null and the error is not a timeout or network error, only a log line is written and no dialog appears.
                if (error.networkResponse != null || error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                    System.out.println("Error:-" + error.toString());
                    // The 401 test comes first, so a 401 reply gets the session dialog even if the
                    // other conditions hold. Its OK button uses ErrorDialogClickListener action 0,
                    // which calls refresh.
                    if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                        androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity.activity);
                        alertBuilder.setTitle("Session expired");
                        alertBuilder.setMessage("Please refresh your session");
                        alertBuilder.setIcon(R.drawable.alert_circle_48);
                        alertBuilder.setCancelable(false);
                        alertBuilder.setPositiveButton("OK", new ErrorDialogClickListener(this, 0));
                        alertBuilder.show();
                    } else if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                        androidx.appcompat.app.AlertDialog.Builder alertBuilder2 = new androidx.appcompat.app.AlertDialog.Builder(activity.activity);
                        alertBuilder2.setTitle("Request time out / Network issue.");
                        alertBuilder2.setMessage("Please try again.");
                        alertBuilder2.setIcon(R.drawable.alert_circle_48);
                        alertBuilder2.setCancelable(false);
                        alertBuilder2.setPositiveButton("OK", new ErrorDialogClickListener(this, 1));
                        alertBuilder2.show();
                    } else {
                        // The remaining case is a server reply with a status other than 401, such
                        // as 500, and it clears the form like a wrong invoice number.
                        activity.clearInvoiceDetails();
                        activity.displayAlert("Please check Invoice no / Vehicle no you have entered.",
                                "Something went wrong!",
                                Boolean.FALSE);
                    }
                } else {
                    System.out.println(" Network response is null");
                }
                break;
            default:
                this.activity.pd.dismiss();
                // The submit button is re-enabled only when error.networkResponse is present or the error is a
                // timeout or network error; otherwise only a log line is written.
                if (error.networkResponse != null || error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                    System.out.println(
                            "https://api.example/api/ItemReceipt/AddItemReturn Error:-"
                                    + error.toString());
                    activity.btnSubmitItemReturn.setEnabled(true);
                    if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                        androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity.activity);
                        alertBuilder.setTitle("Session expired");
                        alertBuilder.setMessage("Please refresh your session");
                        alertBuilder.setIcon(R.drawable.alert_circle_48);
                        alertBuilder.setCancelable(false);
                        // OK here goes to HistoryDialogClickListener with 0, while the lookup's
                        // 401 dialog uses ErrorDialogClickListener.
                        alertBuilder.setPositiveButton("OK", new HistoryDialogClickListener(this, 0));
                        alertBuilder.show();
                    } else if (!(error instanceof com.android.volley.TimeoutError) && !(error instanceof com.android.volley.NoConnectionError)) {
                        activity.displayAlert(
                                "Please check your network connection and try again",
                                "Something went wrong!",
                                Boolean.FALSE);
                    } else {
                        // Timeout or no connection: the OK button gets HistoryDialogClickListener
                        // with 1.
                        androidx.appcompat.app.AlertDialog.Builder alertBuilder2 = new androidx.appcompat.app.AlertDialog.Builder(activity.activity);
                        alertBuilder2.setTitle("Request time out / Network issue");
                        alertBuilder2.setMessage("Please try again.");
                        alertBuilder2.setIcon(R.drawable.alert_circle_48);
                        alertBuilder2.setCancelable(false);
                        alertBuilder2.setPositiveButton("OK", new HistoryDialogClickListener(this, 1));
                        alertBuilder2.show();
                    }
                } else {
                    System.out.println(
                            "https://api.example/api/ItemReceipt/AddItemReturn Network response is null");
                }
                break;
        }
    }
}
