/*
 * Handles the confirmation dialog raised by AddDefectiveCountClickListener. Confirming builds a
 * JSON body from the form and the session, shows the progress dialog and queues an
 * AuthHeadersRequest whose replies go to AddDefectiveCountCallback; cancelling dismisses. The
 * paths that send no request re-enable the submit button that was disabled before the dialog
 * opened.
 */
package app.godown.listeners;

import android.content.DialogInterface;

import app.delivery.listeners.AuthHeadersRequest;
import helpers.VolleyHelper;
import app.model.LogModel;
import app.sdk.core.SdkUtils;
import network.NetworkUtils;

import com.android.volley.RequestQueue;
import com.lansabex.activity.godown_keeper.AddDefectiveCountActivity;

import org.json.JSONObject;

public final class SubmitDefectiveCountClickListener implements DialogInterface.OnClickListener {

    public final int action;
    public final AddDefectiveCountClickListener owner;

    public SubmitDefectiveCountClickListener(AddDefectiveCountClickListener owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        // The local owner is the activity, shadowing the field of the same name, which holds the
        // click listener.
        final AddDefectiveCountActivity owner = this.owner.activity;

        switch (action) {
            case 0: {

                // Build request body
                JSONObject jsonBody = null;

                try {
                    jsonBody = new JSONObject();
                    jsonBody.put("DistributorId", owner.appHelper.getDistributorId());
                    // ItemId uses the same first-word key as the validation; PriceCode is always
                    // "0", and DefectiveQty is sent as the raw edit text rather than a parsed
                    // number.
                    jsonBody.put("ItemId", owner.spinnerHelper.getItemId(owner.cylinderTypeSpinner.getSelectedItem().toString().split(" ")[0]));
                    jsonBody.put("PriceCode", "0");
                    jsonBody.put("DefectiveQty", owner.cylinderQuantityEditText.getText().toString());
                    jsonBody.put("LastUpdatedBy", owner.appHelper.getStaffRefNo());
                } catch (Exception e1) {
                    // Build failures go only to the local log table. The request below is not
                    // sent.
                    LogModel logModel = SdkUtils.reportException(e1);
                    logModel.logFor = "Android - Godown Keeper";
                    logModel.logClass = "AddDefectiveCount activity";
                    logModel.logMethod = "submitCount() - Building Json body";
                    logModel.staffRefNo = owner.appHelper.getStaffRefNo();
                    logModel.distributorId = owner.appHelper.getDistributorId();
                    logModel.logData = e1.toString();
                    logModel.dateTime = NetworkUtils.getCurrentDateTime();
                    logModel.exception = "" + e1.toString();
                    logModel.logId = "0";
                    owner.dbHelper.saveLog(logModel);
                    owner.submitButton.setEnabled(true);
                    return;
                }

                // Start to send request to server and start progress dialog
                RequestQueue queue = VolleyHelper.getRequestQueue(owner.activityContext);
                // Clears the whole cache of the shared queue, not only entries for this URL.
                queue.getCache().clear();
                // Shown before the request is queued; AddDefectiveCountCallback dismisses it when
                // a reply or error arrives.
                owner.progressDialog.show();
                // The two AddDefectiveCountCallback instances passed to the request differ only in
                // the ignored int, so success and error handling come from identical objects.
                System.out.println("https://service.example/api/StockTransfer/AddDefectiveItemDetails" + " Request Body:-" + jsonBody.toString());

                // Build request
                queue.add(new AuthHeadersRequest(owner,
                        "https://service.example/api/StockTransfer/AddDefectiveItemDetails", jsonBody,
                        new AddDefectiveCountCallback(owner, 1), new AddDefectiveCountCallback(owner, 0), 5));

            }
            break;
            default:
                dialogInterface.dismiss();
                // Re-enabled because the button was disabled before this dialog was shown.
                owner.submitButton.setEnabled(true);
                break;
        }
    }
}
