/*
 * Lists pending stock transfers in a RecyclerView and lets the user accept or cancel each one. A
 * decision is posted to a stock-transfer endpoint or, with no network, saved to the local godown
 * database. onBindViewHolder fills each card from the transfer list and the first locally stored
 * item, then wires the Accept and Cancel buttons. Their dialogs record the row in
 * acceptedCanceledPosition and call postAcceptedStock or postCanceledStock. On a successful reply
 * the handlers delete the transfer's local records, drop the row and notify the RecyclerView; on
 * errors they log to LogDBAdapter, re-enable the button and show a retry or session dialog.
 */
package com.quateto.gsa2.sds.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quateto.gsa2.R;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.database.SDSGodownDatabaseAdapter;
import com.quateto.gsa2.sds.models.ItemModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.models.StockAcceptCancelModel;
import com.quateto.gsa2.sds.models.StockAcceptModel;
import com.quateto.gsa2.sds.service.RefreshTokenService;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.SharedValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GodownStockAcceptAdapter extends RecyclerView.Adapter<GodownStockAcceptAdapter.DataHolder> {

    Context context;
    /**
     * Backing list for the rows, kept by reference; entries are removed from it directly after an
     * accept or cancel, so the list passed in shrinks too.
     */
    ArrayList<StockAcceptModel> pendingStockList;
    SDSGodownDatabaseAdapter godownDatabaseAdapter;
    SharedValues sharedValues;
    /**
     * Items of the most recently bound transfer; each bind replaces it with a fresh database query
     * result.
     */
    ArrayList<ItemModel> pendingStockItemList = null;
    /**
     * Shared by all rows, so they hold the buttons of whichever row was bound or tapped last.
     */
    Button acceptStock, cancelStock;
    LogDBAdapter logDBAdapter;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Typeface objTypefaceRegular;
    /**
     * One non-cancelable progress dialog shared by both requests: shown before a request is
     * queued, dismissed at the end of each response handler and at the start of each error
     * handler.
     */
    ProgressDialog progressDialog;
    /**
     * Row index of the transfer being accepted or cancelled, set just before a post and read by
     * the response handlers to find and remove that row; starts at 0.
     */
    int acceptedCanceledPosition = 0;
    /**
     * Read once in the constructor and used only by the offline branches; the online request body
     * takes its LantelorId from the staff reference number instead.
     */
    String distributorId, lanteLorId;
    /**
     * Volley queue created once per process and shared by every instance of this adapter.
     */
    private static RequestQueue sharedVolleyQueue;

    /**
     * Creates the queue lazily under the class lock, so concurrent first calls create only one;
     * using the application context keeps the static queue from holding the adapter's context.
     */
    private static synchronized RequestQueue getVolleyQueue(Context context) {
        if (sharedVolleyQueue == null)
            sharedVolleyQueue = Volley.newRequestQueue(context.getApplicationContext());
        return sharedVolleyQueue;
    }

    /**
     * Builds the database, preference and log helpers from context, loads the regular font asset
     * and prepares the progress dialog; every dialog in the adapter is also built from this
     * context, so it must be one that can host dialogs.
     */
    public GodownStockAcceptAdapter(Context context, ArrayList<StockAcceptModel> pendingStockList) {
        this.context = context;
        this.pendingStockList = pendingStockList;


        this.godownDatabaseAdapter = new SDSGodownDatabaseAdapter(context);
        this.sharedValues = new SharedValues(context);
        logDBAdapter = new LogDBAdapter(context);
        // The "width" value read from these preferences sizes the text of the cards and the remark
        // dialog; nothing here writes it.
        sharedPreferences = context.getSharedPreferences("SDS_PREF", 0); // 0 - for private mode
        editor = sharedPreferences.edit();

        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(context.getResources().getString(R.string.please_wait));
        progressDialog.setMessage(context.getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        distributorId = sharedValues.sharedPref_distributorId();
        lanteLorId = sharedValues.sharedPref_uniqueId();
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false, so RecyclerView adds the card to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.godown_stock_accept_card_view, parent, false);
        return new DataHolder(view);
    }

    /**
     * Fills one card and installs new click listeners that capture holder and position; after a
     * removal, the rows that follow must be rebound for their captured positions to stay current,
     * which the notifyItemRangeChanged calls do.
     */
    @Override
    public void onBindViewHolder(@NonNull final DataHolder holder, final int position) {
        try {

            // These fields are reassigned on every bind and again on each tap, so after a tap they
            // point at the tapped row's buttons. The click listeners and response handlers enable and disable
            // the buttons through these fields, not through holder.
            acceptStock = holder.acceptStock;
            cancelStock = holder.cancelStock;

            // The transfer id shown here is later read back from this TextView and posted as the
            // id of the transfer.
            holder.stockTransferId.setText(pendingStockList.get(position).getStockAcceptTransferId());
            holder.vehicleNo.setText(pendingStockList.get(position).getStockAcceptVehicleNo());
            holder.deliveryBoy.setText(pendingStockList.get(position).getStockAcceptDeliveryBoyName());
            holder.transferDate.setText(pendingStockList.get(position).getStockAcceptTransferDate());

            // clear empties the previous bind's list before the reference is replaced by the new
            // query result.
            if (pendingStockItemList != null && pendingStockItemList.size() > 0)
                pendingStockItemList.clear();

            // Queries the local items for this transfer id on every bind, so scrolling repeats the
            // database read.
            pendingStockItemList = godownDatabaseAdapter.getStockAcceptItem(pendingStockList.get(position).getStockAcceptTransferId());

            // Only the first item of the transfer is shown. With no items, the item layout is
            // hidden.
            if (pendingStockItemList.size() >= 1) {
                holder.layout1.setVisibility(View.VISIBLE);
                holder.labelLayout1.setVisibility(View.VISIBLE);

                // The literal string "null" is shown as 0. A real null from getFilledQuantity
                // throws here and is caught at the end, leaving the rest of this card and both
                // listeners unset.
                holder.filledQuantity1.setText(pendingStockItemList.get(0).getFilledQuantity().equalsIgnoreCase("null") ? "0" : pendingStockItemList.get(0).getFilledQuantity());
                // Empty and defective quantities are shown as stored, with no "null" substitution.
                holder.emptyQuantity1.setText(pendingStockItemList.get(0).getEmptyQuantity());
                holder.defectiveQuantity1.setText(pendingStockItemList.get(0).getDefectiveQuantity());
                holder.cylinderType1.setText(pendingStockItemList.get(0).getDescription());

            } else {
                holder.layout1.setVisibility(View.GONE);
                holder.labelLayout1.setVisibility(View.GONE);
            }

            // The button is disabled when tapped and stays disabled while the request is in
            // flight; the dialog's Cancel, GetResponse and GetError re-enable it.
            acceptStock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Network is checked here on the tap and again inside postAcceptedStock, so a
                    // connection lost while the dialog is open sends the accept down the offline
                    // branch.
                    if (Constant.isNetworkAvailable(context)) {
                        acceptStock = holder.acceptStock;
                        acceptStock.setEnabled(false);
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        // Setting Dialog Title
                        alertDialog.setTitle(R.string.accept_stock);

                        // Setting Dialog Message
                        alertDialog.setMessage(R.string.want_to_accept_stock);
                        // Not cancelable, so a back press or outside tap cannot close it and leave
                        // the button disabled with no request sent.
                        alertDialog.setCancelable(false);

                        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                // Recorded before the post because the response handlers find the
                                // row to remove through this field, not through the transfer id.
                                acceptedCanceledPosition = position;
                                postAcceptedStock(holder.stockTransferId.getText().toString());
                            }
                        });

                        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                acceptStock.setEnabled(true);
                            }
                        });

                        // show returns at once; posting happens later, in the OK handler.
                        alertDialog.show();
                    } else {
                        // With no network at tap time, nothing is stored locally; only the
                        // no-network dialog appears.
                        showAlertDialog(R.string.no_network, R.string.please_check_network, false);
                    }


                }
            });

            // Opens a remark dialog; the remark is required because it is sent as the cancellation
            // reason.
            cancelStock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Constant.isNetworkAvailable(context)) {

                        cancelStock = holder.cancelStock;
                        cancelStock.setEnabled(false);
                        final View PopUpView = LayoutInflater.from(context).inflate(R.layout.remark_dialog_layout, null);
                        final Dialog ad = new AlertDialog.Builder(context).create();

                        TextView weightLbl = PopUpView.findViewById(R.id.remarkDialogView);
                        // Text size in pixels is 4.5% of the stored screen width, truncated: a
                        // width of 1080 gives 48.6, so 48 px. With no stored width the size is 0.
                        weightLbl.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .045));
                        weightLbl.setTypeface(objTypefaceRegular);

                        final EditText remarkEditText = PopUpView.findViewById(R.id.remarkEditText);
                        remarkEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .045));
                        remarkEditText.setTypeface(objTypefaceRegular);


                        final Button remarkSubmitButton = PopUpView.findViewById(R.id.submitButton);
                        remarkSubmitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .045));
                        remarkSubmitButton.setTypeface(objTypefaceRegular);


                        // The close image dismisses without posting and restores the Cancel
                        // button.
                        final ImageView dialogHelpImageView = PopUpView.findViewById(R.id.cancelDialogImageView);
                        dialogHelpImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                ad.dismiss();
                                cancelStock.setEnabled(true);

                            }
                        });

                        remarkSubmitButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // TextUtils.isEmpty tests only for zero length, so a remark of
                                // spaces passes and is sent as typed.
                                if (!TextUtils.isEmpty(remarkEditText.getText().toString())) {

                                    // Unlike accept, the Cancel button is re-enabled as soon as a
                                    // remark is submitted, before the server replies.
                                    cancelStock.setEnabled(true);
                                    acceptedCanceledPosition = position;
                                    postCanceledStock(holder.stockTransferId.getText().toString(), remarkEditText.getText().toString());
                                    // postCanceledStock only queues the request online, or stores
                                    // it offline, so the remark dialog closes without waiting for
                                    // a reply.
                                    ad.dismiss();

                                } else {
                                    cancelStock.setEnabled(true);
                                    // The dialog stays open so the user can type a remark and
                                    // submit again.
                                    remarkEditText.setError("Please enter remark here");
                                }

                            }
                        });
                        // The window animation and the content view are set on the created dialog
                        // before show, so both apply when it opens.
                        ad.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                        ((AlertDialog) ad).setView(PopUpView);
                        ad.show();

                    } else {
                        showAlertDialog(R.string.no_network, R.string.please_check_network, false);
                    }

                }
            });

        } catch (Exception e) {
            // Any exception while binding is printed and written to the local log table with the
            // staff and distributor ids; the card stays as far as it got.
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Godown Keeper ");
            logModel.setLogClass("GodownStockAcceptAdapter");
            logModel.setLog_method("onBindViewHolder()");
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
     * Counts the backing list, which shrinks as rows are accepted or cancelled.
     */
    @Override
    public int getItemCount() {
        return pendingStockList.size();
    }


    // Posts the stock acceptance to the server, or stores it locally when offline

    void postAcceptedStock(final String stockTransferId) {

        if (Constant.isNetworkAvailable(context)) {

            // Shown before the request is queued and dismissed by GetResponse or GetError.
            progressDialog.show();
            // One shared queue is reused, and its cache is cleared before the request
            // is added.
            RequestQueue volleyQueue = getVolleyQueue(context);
            volleyQueue.getCache().clear();

            JSONObject jsonObject = null;
            // The object is created before the first put, so even if a put fails the request
            // carries the fields added so far, not a null body.
            try {
                jsonObject = new JSONObject();
                jsonObject.put("DistId", sharedValues.sharedPref_distributorId());
                jsonObject.put("LantelorId", sharedValues.sharedPref_staffRefNo());
                jsonObject.put("StockAllotmentId", stockTransferId);
                jsonObject.put("Status", "Y");
                jsonObject.put("Remark", "Ok");
                jsonObject.put("AcceptStockId", "0");

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Replies go to GetResponse and GetError, which share the adapter's fields with the
            // cancel path.
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, "https://stock-api.example/smartdeliveryAPI/StockTransfer/LanteLorAcceptStock", jsonObject, new GetResponse(), new GetError()) {

                /** Passing some request headers * */
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                    return headers;
                }
            };
            volleyQueue.add(jsonRequest);

        } else {
            // Offline, the decision is stored locally with the ids read in the constructor, and
            // the remark is "OK" in capitals, where the online body sends "Ok".
            ArrayList<StockAcceptCancelModel> stockAcceptCancelModelArrayList = new ArrayList<>();
            StockAcceptCancelModel acceptCancelModel = new StockAcceptCancelModel();
            acceptCancelModel.setStockTransferId(stockTransferId);
            acceptCancelModel.setDistributorId(distributorId);
            acceptCancelModel.setLanteLorId(lanteLorId);
            acceptCancelModel.setStatus("Y");
            acceptCancelModel.setRemark("OK");
            stockAcceptCancelModelArrayList.add(acceptCancelModel);
            godownDatabaseAdapter.insertStockAcceptCancel(stockAcceptCancelModelArrayList);
            // Offline, the row leaves the list without the local delete calls the online success
            // path makes. notifyItemRangeChanged then rebinds the rows from this index on, so
            // their listeners capture their new positions.
            pendingStockList.remove(acceptedCanceledPosition);
            notifyItemRemoved(acceptedCanceledPosition);
            notifyItemRangeChanged(acceptedCanceledPosition, pendingStockList.size());
            showAlertDialog(R.string.successfull, R.string.stock_accepted_successfully, true);
        }
    }

    // Posts the stock cancellation to the server, or stores it locally when offline

    void postCanceledStock(final String stockTransferId, final String remark) {

        if (Constant.isNetworkAvailable(context)) {

            progressDialog.show();
            RequestQueue volleyQueue = getVolleyQueue(context);
            volleyQueue.getCache().clear();

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("DistId", sharedValues.sharedPref_distributorId());
                jsonObject.put("LantelorId", sharedValues.sharedPref_staffRefNo());
                jsonObject.put("StockAllotmentId", stockTransferId);
                jsonObject.put("Status", "N");
                jsonObject.put("Remark", remark);
                jsonObject.put("AcceptStockId", "0");

            } catch (Exception e) {
                e.printStackTrace();
            }

            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, "https://stock-api.example/smartdeliveryAPI/StockTransfer/LanteLorAcceptStock", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                // Matches "Success" exactly, whereas the accept handler ignores
                                // case.
                                if (response.getString("Status").equals("Success")) {
                                    cancelStock.setEnabled(true);
                                    // The row is found through acceptedCanceledPosition, so the
                                    // list must not have changed since the tap for the matching
                                    // transfer to be removed.
                                    String primaryKey = pendingStockList.get(acceptedCanceledPosition).getStockAcceptTransferId();

                                    // Both the transfer and its item records are deleted locally,
                                    // by transfer id, before the row is dropped.
                                    godownDatabaseAdapter.deleteDeliveryBoyAcceptedStock(primaryKey);
                                    godownDatabaseAdapter.deleteDeliveryBoyAcceptedStockItem(primaryKey);
                                    pendingStockList.remove(acceptedCanceledPosition);
                                    notifyItemRemoved(acceptedCanceledPosition);
                                    notifyItemRangeChanged(acceptedCanceledPosition, pendingStockList.size());
                                    showAlertDialog(R.string.successfull, R.string.stock_cancelled_successfully, true);
                                } else {
                                    // On failure the row and its local records are kept, so the
                                    // user can cancel again.
                                    showAlertDialog(R.string.failed, R.string.stock_cancellation_failed, true);
                                    cancelStock.setEnabled(true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogModel logModel = new LogModel();
                                logModel.setLogFor("Android - Godown Keeper ");
                                logModel.setLogClass("GodownStockAcceptAdapter");
                                logModel.setLog_method("onResponse() - postCancelStock");
                                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                                logModel.setLog_data("");
                                logModel.setDateTime(Constant.getTodaysDate());
                                logModel.setException(e.toString());
                                logModel.setLogId("0");
                                logDBAdapter.insertLogDetails(logModel);
                            }
                            // Dismissed after either outcome, including the logged JSON error.
                            progressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();

                    // Timeouts and connection errors carry no network response
                    int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : -1;
                    // A 401 is not logged. Every other failure, including -1 when no response came
                    // back, is logged with the status code as its exception text.
                    if (statusCode != 401) {
                        LogModel logModel = new LogModel();
                        logModel.setLogFor("Android - Godown Keeper ");
                        logModel.setLogClass("GodownStockAcceptAdapter");
                        logModel.setLog_method("onResponse() - postCancelStock");
                        logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                        logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                        logModel.setLog_data("");
                        logModel.setDateTime(Constant.getTodaysDate());
                        logModel.setException(String.valueOf(statusCode));
                        logModel.setLogId("0");
                        logDBAdapter.insertLogDetails(logModel);
                    }
                    cancelStock.setEnabled(true);
                    // Checks run in order: 401 first, then timeout or no connection, then a
                    // generic message for anything else, such as a 500.
                    if(statusCode == 401){
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        // Setting Dialog Title
                        alertDialog.setTitle("Session expired");

                        // Setting Dialog Message
                        alertDialog.setMessage("Please refresh your session");
                        alertDialog.setIcon(R.drawable.alert_circle_48);
                        alertDialog.setCancelable(false);

                        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                RefreshTokenService service = new RefreshTokenService();
                                // The token refresh is left to RefreshTokenService; this handler
                                // does not resend the cancellation, so the user has to submit it
                                // again.
                                service.refreshToken(context);
                            }
                        });
                        alertDialog.show();
                    }else
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        // Display a "Try Again" message
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        // Setting Dialog Title
                        alertDialog.setTitle("Request time out / Network issue.");

                        // Setting Dialog Message
                        alertDialog.setMessage("Please try again.");
                        alertDialog.setIcon(R.drawable.alert_circle_48);
                        alertDialog.setCancelable(false);

                        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            // OK only closes the dialog; no retry is made.
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.show();
                    }else {
                        showAlertDialog(R.string.something_went_wrong, R.string.please_try_again, false);
                    }

                }
            }) {

                /** Passing some request headers * */
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                    return headers;
                }
            };
            volleyQueue.add(jsonRequest);

        } else {
            // Unlike the offline accept branch, no confirmation dialog is shown after the row is
            // removed.
            ArrayList<StockAcceptCancelModel> stockAcceptCancelModelArrayList = new ArrayList<>();
            StockAcceptCancelModel acceptCancelModel = new StockAcceptCancelModel();
            acceptCancelModel.setStockTransferId(stockTransferId);
            acceptCancelModel.setDistributorId(distributorId);
            acceptCancelModel.setLanteLorId(lanteLorId);
            acceptCancelModel.setStatus("N");
            acceptCancelModel.setRemark(remark);
            stockAcceptCancelModelArrayList.add(acceptCancelModel);

            godownDatabaseAdapter.insertStockAcceptCancel(stockAcceptCancelModelArrayList);
            pendingStockList.remove(acceptedCanceledPosition);
            notifyItemRemoved(acceptedCanceledPosition);
            notifyItemRangeChanged(acceptedCanceledPosition, pendingStockList.size());
        }

    }


    /**
     * Handles the accept reply. On a Status of Success, in any case, it deletes the transfer's
     * local records, removes the row at acceptedCanceledPosition, shows a success dialog and
     * re-enables acceptStock; otherwise it shows a failure dialog and re-enables the button.
     */
    private class GetResponse implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject jsonObject) {

            System.out.println("StockAccceptCancelRes = " + jsonObject);

            try {
                if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {

                    // The transfer id is read from the list at the recorded position, not from the
                    // reply.
                    String primaryKey = pendingStockList.get(acceptedCanceledPosition).getStockAcceptTransferId();

                    godownDatabaseAdapter.deleteDeliveryBoyAcceptedStock(primaryKey);
                    godownDatabaseAdapter.deleteDeliveryBoyAcceptedStockItem(primaryKey);
                    pendingStockList.remove(acceptedCanceledPosition);
                    notifyItemRemoved(acceptedCanceledPosition);
                    notifyItemRangeChanged(acceptedCanceledPosition, pendingStockList.size());

                    showAlertDialog(R.string.successfull, R.string.stock_accepted_successfully, true);
                    acceptStock.setEnabled(true);
                } else {
                    // The row and its local records stay, so the transfer can be accepted again.
                    showAlertDialog(R.string.failed, R.string.stock_acceptance_failed, false);
                    acceptStock.setEnabled(true);
                }
            } catch (JSONException e) {
                // A reply with no Status field is only logged; neither branch above ran, so
                // acceptStock is not re-enabled here.
                e.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Godown Keeper ");
                logModel.setLogClass("GodownStockAcceptAdapter");
                logModel.setLog_method("GodownStockAcceptAdapter - onResponse");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data("");
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(e.toString());
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }

            progressDialog.dismiss();
        }
    }

    /**
     * Accept-path error handler: dismisses the progress dialog, re-enables acceptStock, logs any
     * non-401 status, then shows the session, retry or generic dialog.
     */
    private class GetError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            progressDialog.dismiss();
            System.out.println("Error = $error");
            acceptStock.setEnabled(true);

            // Timeouts and connection errors carry no network response
            int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : -1;
            if (statusCode != 401) {
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Godown Keeper ");
                logModel.setLogClass("GodownStockAcceptAdapter");
                logModel.setLog_method("GetError - onErrorResponse()");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data("");
                logModel.setDateTime(Constant.getTodaysDate());
                // The log stores only the status code, such as 500, or -1 when no response came
                // back.
                logModel.setException(String.valueOf(statusCode));
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }
            // A 401 offers a session refresh, and the accept is not resent, so the user must tap
            // Accept again afterwards.
            if(statusCode == 401){
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                // Setting Dialog Title
                alertDialog.setTitle("Session expired");

                // Setting Dialog Message
                alertDialog.setMessage("Please refresh your session");
                alertDialog.setIcon(R.drawable.alert_circle_48);
                alertDialog.setCancelable(false);

                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        RefreshTokenService service = new RefreshTokenService();
                        service.refreshToken(context);
                    }
                });
                alertDialog.show();
            }else
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                // Display a "Try Again" message
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                // Setting Dialog Title
                alertDialog.setTitle("Request time out / Network issue.");

                // Setting Dialog Message
                alertDialog.setMessage("Please try again.");
                alertDialog.setIcon(R.drawable.alert_circle_48);
                alertDialog.setCancelable(false);

                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();
            }else {
                showAlertDialog(R.string.something_went_wrong, R.string.please_try_again, false);

            }
        }
    }

    /**
     * Shows a non-cancelable dialog from string resource ids; successFail true picks the success
     * icon and false the alert icon. The OK handler is empty, so pressing it only closes the
     * dialog.
     */
    void showAlertDialog(final int title, final int message, final boolean successFail) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        if (successFail)
            alertDialog.setIcon(R.drawable.alert_success);
        else
            alertDialog.setIcon(R.drawable.alert_circle_48);

        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }

    /**
     * Holds the views of one card; the constructor looks each one up once and sizes and sets the
     * font of the label and value text views.
     */
    public class DataHolder extends RecyclerView.ViewHolder {

        TextView stockTransferId, vehicleNo, deliveryBoy, transferDate, cylinderType1,
                filledQuantity1, emptyQuantity1, defectiveQuantity1,
                itemWisCylinderView, cylinderTypeView, vehicleNoView, deliveryBoyView, transferDateView,
                filledView1, emptyView1, defectiveView1;

        Button acceptStock, cancelStock;
        LinearLayout layout1, labelLayout1;

        public DataHolder(@NonNull View itemView) {
            super(itemView);

            try {

                // These three views and the two layouts get no size or font here.
                stockTransferId = itemView.findViewById(R.id.stockTransferId);
                acceptStock = itemView.findViewById(R.id.acceptStock);
                cancelStock = itemView.findViewById(R.id.cancelStock);

                layout1 = itemView.findViewById(R.id.cylinderTypeLayout1);
                labelLayout1 = itemView.findViewById(R.id.labelLayout1);

                filledView1 = itemView.findViewById(R.id.filledView1);
                // At 4% a stored width of 720 gives 28.8, truncated to 28 px; a missing width
                // gives size 0.
                filledView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .04));
                filledView1.setTypeface(objTypefaceRegular);

                emptyView1 = itemView.findViewById(R.id.emptyView1);
                emptyView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .04));
                emptyView1.setTypeface(objTypefaceRegular);

                defectiveView1 = itemView.findViewById(R.id.defectiveView1);
                defectiveView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .04));
                defectiveView1.setTypeface(objTypefaceRegular);


                itemWisCylinderView = itemView.findViewById(R.id.itemWiseCylinderView);
                itemWisCylinderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .04));
                itemWisCylinderView.setTypeface(objTypefaceRegular);

                deliveryBoyView = itemView.findViewById(R.id.deliveryBoyView);
                deliveryBoyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .04));
                deliveryBoyView.setTypeface(objTypefaceRegular);

                transferDateView = itemView.findViewById(R.id.transferDateView);
                transferDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .04));
                transferDateView.setTypeface(objTypefaceRegular);

                vehicleNoView = itemView.findViewById(R.id.vehicleNoView);
                vehicleNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .04));
                vehicleNoView.setTypeface(objTypefaceRegular);

                deliveryBoy = itemView.findViewById(R.id.deliveryBoy);
                deliveryBoy.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .04));
                deliveryBoy.setTypeface(objTypefaceRegular);

                transferDate = itemView.findViewById(R.id.transferDate);
                transferDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .04));
                transferDate.setTypeface(objTypefaceRegular);

                vehicleNo = itemView.findViewById(R.id.vehicleNo);
                vehicleNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .04));
                vehicleNo.setTypeface(objTypefaceRegular);

                cylinderTypeView = itemView.findViewById(R.id.cylinderTypeView);
                cylinderTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .04));
                cylinderTypeView.setTypeface(objTypefaceRegular);


                cylinderType1 = itemView.findViewById(R.id.cylinderType1);
                cylinderType1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .04));
                cylinderType1.setTypeface(objTypefaceRegular);

                filledQuantity1 = itemView.findViewById(R.id.filledQuantity1);
                filledQuantity1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .04));
                filledQuantity1.setTypeface(objTypefaceRegular);

                emptyQuantity1 = itemView.findViewById(R.id.emptyQuantity1);
                emptyQuantity1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .04));
                emptyQuantity1.setTypeface(objTypefaceRegular);

                defectiveQuantity1 = itemView.findViewById(R.id.defectiveQuantity1);
                defectiveQuantity1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * .04));
                defectiveQuantity1.setTypeface(objTypefaceRegular);


            } catch (Exception e) {
                // A view id missing from the layout returns null and throws at its setTextSize;
                // the exception is logged and the fields after it stay null.
                e.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Godown Keeper ");
                logModel.setLogClass("GodownStockAcceptAdapter");
                logModel.setLog_method("DataHolder() - constructor");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data("");
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(e.toString());
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }
        }
    }
}
