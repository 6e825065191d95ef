/*
 * Handles the buttons of the godown item return screen; the action fixed at construction chooses
 * the work. The lookup action queues a request carrying the invoice number and the distributor id,
 * and its replies go to ItemReturnCallback in modes 2 and 0. The confirm action checks every
 * cylinder row against its received quantity and the local stock counts. It then disables the
 * submit button and asks for confirmation, and ItemReturnConfirmListener builds and sends the
 * return. The button comes back on Cancel, or when the submission callback handles the server's
 * reply.
 */
package app.godown.listeners;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quateto.gsa2.R;
import com.lansabex.activity.godown_keeper.GodownItemReturnActivity;
import com.lansabex.activity.godown_keeper.GodownItemReturnHistory;

import java.util.ArrayList;

import app.callbacks.SendOtpRequest;
import helpers.VolleyHelper;
import app.sdk.core.SdkUtils;

public final class ItemReturnActionListener implements View.OnClickListener {
    // 0: open history, 1: look up invoice, 2: validate and confirm the return, otherwise close
    public final int action;
    /**
     * Screen whose fields, views, session and database each case reads directly.
     */
    public final GodownItemReturnActivity activity;

    public ItemReturnActionListener(GodownItemReturnActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GodownItemReturnActivity activity = this.activity;
        switch (action) {
            case 0:
                Intent intent = new Intent(activity.activity, GodownItemReturnHistory.class);
                activity.startActivity(intent);
                return;
            case 1:
                // The trimmed text must be non-empty, so an invoice field holding only spaces
                // shows the blank alert and sends no request.
                if (!activity.etInvoiceNo.getText().toString().trim().equals("")) {
                    String invoiceNo = SdkUtils.readEditText(activity.etInvoiceNo);
                    com.android.volley.RequestQueue requestQueue = VolleyHelper.getRequestQueue(activity.activity);
                    // Clearing the request queue's cache first keeps this lookup from being
                    // answered by a cached earlier response.
                    requestQueue.getCache().clear();
                    // ItemReturnCallback dismisses this progress dialog on both the success path
                    // and the error path.
                    activity.pd.show();
                    // The invoice number is URL-encoded so spaces or symbols in it cannot break
                    // the query string.
                    String serviceUrl = "https://api.example/api/ItemReceipt/GetInvoiceDtlsByIveNoForItemReturn?InvoiceNo=" + Uri.encode(invoiceNo) + "&DistributorId=" + activity.session.getDistributorId();
                    System.out.println("Url:-" + serviceUrl.toString());
                    // Mode 2 rebuilds returnItems from the reply and mode 0 handles lookup errors.
                    SendOtpRequest request = new SendOtpRequest(activity, 0, serviceUrl, new ItemReturnCallback(activity, 2, 0), new ItemReturnCallback(activity, 0, 0), 3);
                    requestQueue.add(request);
                } else {
                    activity.displayAlert("Please enter invoice no or vehicle no", "Invoice no / Vehicle no empty", Boolean.FALSE);
                }
                return;
            case 2:
                // Unlike the lookup, this check does not trim, so a field holding only spaces
                // passes here.
                if (TextUtils.isEmpty(activity.etInvoiceNo.getText().toString())) {
                    activity.displayAlert("Please enter valid Invoice Number", "Invoice No", Boolean.FALSE);
                } else {
                    if (TextUtils.isEmpty(activity.invoiceDateView.getText().toString())) {
                        activity.displayAlert("Please enter valid Invoice Date", "Invoice Date", Boolean.FALSE);
                    } else {
                        // Sums of empty and defective quantities over the rows whose type is
                        // "14.2"; rows of other types add nothing to them.
                        int totalReturnEmptyCount = 0;
                        int totalReturnDefectiveCount = 0;
                        ArrayList rowViews = activity.viewsArrayList;
                        // Turns false at the first failing row. The loop breaks right after, so
                        // that row's alert is the only one shown.
                        boolean canReturn = true;
                        for (int i = 0; i < rowViews.size(); i++) {
                            View view2 = (View) rowViews.get(i);
                            EditText etReturnQuantityEmpty = view2.findViewById(R.id.etReturnQuantityEmpty);
                            EditText etReturnQuantityDefective = view2.findViewById(R.id.etReturnQuantityDefective);
                            EditText etReceivedQuantity = view2.findViewById(R.id.receivedQuantity);
                            TextView tvCylType = view2.findViewById(R.id.cylType);
                            // Empty plus defective for this row, later compared with the row's
                            // received quantity.
                            int totalReturnQuantity = 0;
                            if (!TextUtils.isEmpty(etReturnQuantityEmpty.getText().toString())) {
                                totalReturnQuantity = Integer.parseInt(etReturnQuantityEmpty.getText().toString());
                                // The type key is the first space-separated word of the type
                                // label, so a label such as "14.2 X" counts toward the "14.2"
                                // sums.
                                totalReturnEmptyCount += "14.2".equals(tvCylType.getText().toString().split(" ")[0]) ? Integer.parseInt(etReturnQuantityEmpty.getText().toString()) : 0;
                            }
                            if (!TextUtils.isEmpty(etReturnQuantityDefective.getText().toString())) {
                                totalReturnQuantity += Integer.parseInt(etReturnQuantityDefective.getText().toString());
                                totalReturnDefectiveCount += "14.2".equals(tvCylType.getText().toString().split(" ")[0]) ? Integer.parseInt(etReturnQuantityDefective.getText().toString()) : 0;
                            }
                            // parseInt throws NumberFormatException when the received field holds
                            // no number, and nothing in this method catches it.
                            final int receivedQuantity = Integer.parseInt(etReceivedQuantity.getText().toString());
                            int inputEmptyCount = 0;
                            if (!TextUtils.isEmpty(etReturnQuantityEmpty.getText().toString())) {
                                inputEmptyCount = Integer.parseInt(etReturnQuantityEmpty.getText().toString());
                            }
                            int inputDefectiveCount = 0;
                            if (!TextUtils.isEmpty(etReturnQuantityDefective.getText().toString())) {
                                inputDefectiveCount = Integer.parseInt(etReturnQuantityDefective.getText().toString());
                            }
                            // Stock counts come from the local database for each cylinder type,
                            // keyed the same way as the "14.2" sums.
                            int emptyItemCount = activity.databaseHandler.getEmptyQuantity(tvCylType.getText().toString().split(" ")[0]);
                            final int defectiveItemCount = activity.databaseHandler.getDefectiveQuantity(tvCylType.getText().toString().split(" ")[0]);
                            // Checks run in this order: both fields filled, then each input within
                            // its type's stock, then the row total equal to the received quantity.
                            // Example: received 10 with empty 6 and defective 3 gives 9 and the
                            // less-than alert. 6 and 5 gives 11 and the more-than alert. 6 and 4
                            // passes.
                            if (TextUtils.isEmpty(etReturnQuantityEmpty.getText().toString().trim()) || TextUtils.isEmpty(etReturnQuantityDefective.getText().toString().trim())) {
                                activity.displayAlert("Please enter all empty and defective cylinder counts.", "Blank Empty and/or Defective count", Boolean.FALSE);
                                canReturn = false;
                            } else if (inputEmptyCount <= emptyItemCount && inputDefectiveCount <= defectiveItemCount) {
                                if (totalReturnQuantity < receivedQuantity) {
                                    activity.displayAlert("You can not return cylinder less than invoice quantity", "Count mismatch", Boolean.FALSE);
                                    canReturn = false;
                                } else if (totalReturnQuantity > receivedQuantity) {
                                    activity.displayAlert("You can not return cylinder more than invoice quantity", "Count mismatch", Boolean.FALSE);
                                    canReturn = false;
                                }
                            } else {
                                activity.displayAlert("You did not have sufficient stock to return", "Insufficient stock", Boolean.FALSE);
                                canReturn = false;
                            }
                            if (!canReturn) {
                                break;
                            }
                        }
                        // The per-row checks compare each row with its own type's stock. This
                        // second check compares the sums of the "14.2" rows with the "14.2" stock.
                        if (canReturn) {
                            // The combined return must also fit the stock of cylinder type "14.2"
                            if (totalReturnEmptyCount <= activity.databaseHandler.getEmptyQuantity("14.2") && totalReturnDefectiveCount <= activity.databaseHandler.getDefectiveQuantity("14.2")) {
                                // Disabled before the dialog opens so further taps cannot start
                                // another confirmation. Cancel re-enables it, and the submission
                                // callback re-enables it when handling the server's reply.
                                activity.btnSubmitItemReturn.setEnabled(false);
                                androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity.activity);
                                alertBuilder.setTitle("Item Return");
                                alertBuilder.setMessage("Do you want to return items ?");
                                // The dialog cannot be cancelled, so it closes only through OK or
                                // Cancel, the two paths that move the flow on.
                                alertBuilder.setCancelable(false);
                                // OK (action 0) builds and sends the return. Cancel (action 1)
                                // dismisses the dialog and re-enables the submit button.
                                alertBuilder.setPositiveButton("OK", new ItemReturnConfirmListener(this, 0));
                                alertBuilder.setNegativeButton("Cancel", new ItemReturnConfirmListener(this, 1));
                                alertBuilder.show();
                            } else {
                                activity.displayAlert("You did not have sufficient stock to return", "Insufficient stock", Boolean.FALSE);
                            }
                        }
                    }
                }
                return;
            default:
                // Any action other than 0, 1 and 2 closes the screen.
                activity.finish();
                return;
        }
    }
}
