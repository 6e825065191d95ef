/*
 * Handles clicks on the item receipt screen. For an invoice lookup with non-blank input, it clears
 * the Volley request queue's cache, shows the screen's progress dialog and queues a
 * SendOtpRequest. That request's success and error listeners are ItemReceiptCallback instances
 * built with different type arguments.
 */
package app.godown.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lansabex.activity.godown_keeper.GodownItemReceiptActivity;
import com.lansabex.activity.godown_keeper.GodownItemReceiptHistory;

import app.callbacks.SendOtpRequest;
import session.SessionManager;
import helpers.VolleyHelper;
import app.sdk.core.SdkUtils;

public final class ItemReceiptClickListener implements View.OnClickListener {
    // 0 looks up the entered invoice, any other value opens the receipt history
    public final int action;
    public final GodownItemReceiptActivity activity;

    public ItemReceiptClickListener(GodownItemReceiptActivity paramItemReceiptActivity, int action) {
        this.action = action;
        this.activity = paramItemReceiptActivity;
    }

    @Override
    public void onClick(View v) {
        GodownItemReceiptActivity activity = this.activity;
        switch (this.action) {
            default:
                activity.startActivity(new Intent(activity.context, GodownItemReceiptHistory.class));
                break;
            case 0: {
                // Input made only of spaces counts as empty and gets the alert below instead of a
                // request.
                if (!activity.invoiceNoInput.getText().toString().trim().equals("")) {
                    String invoiceNo = SdkUtils.readEditText(activity.invoiceNoInput);
                    com.android.volley.RequestQueue requestQueue = VolleyHelper.getRequestQueue(activity.context);
                    // Clearing the cache drops responses stored from earlier requests, so looking
                    // up the same invoice again is fetched afresh.
                    requestQueue.getCache().clear();
                    activity.progressDialog.show();
                    // Uri.encode keeps spaces, slashes or & from breaking the query; for example,
                    // INV 12/3 becomes INV%2012%2F3. The distributor code comes from shared
                    // preferences and is empty if it was never stored.
                    String url = "https://portal.example/service/ItemReceipt/GetInvoiceDtlsByInvoiceNo?InvoiceNo="
                            + Uri.encode(invoiceNo) + "&DistributorId="
                            + SessionManager.context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE).getString("JDEDistributorCode", "");
                    System.out.println("Url:-" + url);
                    requestQueue.add(new SendOtpRequest(activity, 0, url, new ItemReceiptCallback(activity, 3, 0), new ItemReceiptCallback(activity, 1, 0), 2));
                    break;
                } else {
                    activity.showAlert("Please enter invoice no or vehicle no", "Invoice no / Vehicle no empty", Boolean.FALSE);
                    break;
                }
            }
        }
    }
}
