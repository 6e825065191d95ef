/*
 * Shows a delivery boy the stock allotments waiting for a decision and sends each accept or reject
 * to the server, or saves it locally when there is no network. Each card has two actions. Accept
 * asks for confirmation. Reject asks for a remark. Both first store the row position, a flag and
 * an "Y"/"N" answer in adapter fields, then call serviceAcceptStock. Online, that method posts
 * JSON and GetResponse or GetError later read those same fields to pick a message, update the
 * local record and remove the row. Offline, it stores the decision in the local database and
 * removes the row at once.
 */
package com.quateto.gsa2.sds.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import com.quateto.gsa2.sds.database.SDSDelBoyDBAdapter;
import com.quateto.gsa2.sds.deliveryboy.NavigationDelBoyActivity;
import com.quateto.gsa2.sds.models.DeliveryBoyAcceptStockModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.SharedValues;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryBoyAcceptStockAdapter extends RecyclerView.Adapter<DeliveryBoyAcceptStockAdapter.DataHolder> {


    /**
     * Rows shown by the adapter. This is the same list object the caller passed in, so removing a
     * decided row here also shrinks the caller's list.
     */
    ArrayList<DeliveryBoyAcceptStockModel> acceptStockModels;
    Context context;
    /**
     * Read from SharedValues in onCreateViewHolder, so they are filled once the first card exists,
     * which is before any button on a card can call serviceAcceptStock.
     */
    String distributorId, staffRefNo, token;
    /**
     * Progress dialog shown while a request runs and dismissed by both GetResponse and GetError.
     */
    AlertDialog spotsDialog;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * 1 for an accept and 0 for a confirmed reject. It chooses the success message in the offline
     * branch and in GetResponse, and whether the success dialog navigates away.
     */
    int btnClickFlag = 0;
    /**
     * Allotment id of the latest request. GetResponse uses it to update the local record after the
     * server replies.
     */
    String stockAllotmentId = "";
    /**
     * Adapter position of the row being decided. It is removed from the list once the decision
     * succeeds, or at once when offline.
     */
    int acceptedCanceledPosition = 0;
    SDSDelBoyDBAdapter sdsAdapter;
    /**
     * remark is "ACCEPT" for an accept or the typed text for a reject. isAccepted is "Y" or "N"
     * and is both sent as IsAccepted and stored offline.
     */
    String remark = "", isAccepted = "";
    LogDBAdapter logDBAdapter;
    /**
     * Created on the first online call and reused for later ones.
     */
    RequestQueue mRequestQueue;

    public DeliveryBoyAcceptStockAdapter(Context context, ArrayList<DeliveryBoyAcceptStockModel> models) {
        acceptStockModels = models;
        this.context = context;
        // Opens the "SDS_PREF" preferences and the log database used by both response listeners.
        sharedPreferences = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        logDBAdapter = new LogDBAdapter(context);
    }

    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the card itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.accept_stock_card_view, parent, false);

        DataHolder holder = new DataHolder(rootView);

        // Re-read each time a holder is created, so the fields hold the values stored when the
        // latest card was created.
        distributorId = new SharedValues(context).sharedPref_distributorId();
        staffRefNo = new SharedValues(context).sharedPref_StaffRefNo();
        token = new SharedValues(context).sharedPref_Token();

        // Database helper used for offline saves and for marking an allotment accepted or
        // rejected. It is replaced by each new holder, and the latest one is used.
        sdsAdapter = new SDSDelBoyDBAdapter(context);

        try {
            // Not cancelable, so the spinner stays until a response or error listener dismisses
            // it.
            spotsDialog = new SpotsDialog.Builder()
                    .setContext(context)
                    .setCancelable(false)
                    .build();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final DataHolder holder, final int position) {
        // Fills the card from the model at this position. The id shown here is what the buttons
        // later send.
        holder.allotmentDate.setText(acceptStockModels.get(position).getAllotmentDateTime());
        holder.vehicleNo.setText(acceptStockModels.get(position).getVehicleNumber());
        holder.stockAllotmentId.setText(acceptStockModels.get(position).getAllotmentId());
        holder.txtFilledStock.setText(acceptStockModels.get(position).getFilledQuantity());
        holder.txtEmptyStock.setText(acceptStockModels.get(position).getEmptyQuantity());
        holder.txtName.setText(acceptStockModels.get(position).getLanteLorName());

        // Accept flow: a confirmation dialog, where Yes records state and sends the request with
        // "ACCEPT" as the remark.
        holder.acceptStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getResources().getString(R.string.Acceptstock));
                builder.setMessage(context.getResources().getString(R.string.DoyouwanttoAcceptstock));
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                // Shared state is set before the call because the asynchronous
                                // listeners read it when the reply arrives.
                                acceptedCanceledPosition = position;
                                btnClickFlag = 1;
                                isAccepted = "Y";
                                try {
                                    // The allotment id is taken from the card's TextView, which
                                    // was bound from getAllotmentId.
                                    serviceAcceptStock(holder.stockAllotmentId.getText().toString(), "ACCEPT");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                builder.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
            }
        });

        // Reject flow: a custom dialog that needs a non-blank remark before the request is sent.
        holder.cancelStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.custom_dialog_cancel_stock);
                dialog.setTitle(context.getResources().getString(R.string.Rejectstock));
                btnClickFlag = 1;
                final EditText etRemark = dialog.findViewById(R.id.etRemark);

                // The button with id btn_Cust_dialog_Cancel only closes the dialog and sends
                // nothing.
                Button btnOK_CUST_Dialog = (Button) dialog.findViewById(R.id.btn_Cust_dialog_Cancel);
                btnOK_CUST_Dialog.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                Button btnCancel_CUST_Dialog = (Button) dialog.findViewById(R.id.btn_Cust_dialog_Ok);
                btnCancel_CUST_Dialog.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The remark is checked after trimming, so "   " counts as empty. The
                        // error is shown on the field and the dialog stays open.
                        if (!TextUtils.isEmpty(etRemark.getText().toString().trim())) {
                            acceptedCanceledPosition = position;
                            btnClickFlag = 0;
                            isAccepted = "N";
                            try {
                                // The untrimmed text is sent as the remark. The reject flag set
                                // just above makes the listeners treat this as a cancellation.
                                serviceAcceptStock(holder.stockAllotmentId.getText().toString(), etRemark.getText().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The dialog closes as soon as the request is queued or saved offline,
                            // without waiting for the server.
                            dialog.dismiss();
                        } else {
                            etRemark.setError(context.getResources().getString(R.string.EnterRemark));
                        }
                    }
                });

                dialog.show();
                // The layout is set after show() so the dialog spans the screen width.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    //count
    @Override
    public int getItemCount() {
        return acceptStockModels.size();
    }

    //view holder class
    class DataHolder extends RecyclerView.ViewHolder {
        /**
         * The tv* views are labels and the txt* views hold values. acceptStock and cancelStock are
         * TextViews used as buttons.
         */
        TextView stockAllotmentId, tvFilledStock, txtFilledStock, tvEmptyStock, txtEmptyStock, allotmentDateView,
                allotmentDate, vehicleNoView, vehicleNo, acceptStock, cancelStock, tvName, txtName;

        public DataHolder(View itemView) {
            super(itemView);
            stockAllotmentId = (TextView) itemView.findViewById(R.id.stockAllotmentId);

            tvFilledStock = (TextView) itemView.findViewById(R.id.tvFilledStock);
            txtFilledStock = (TextView) itemView.findViewById(R.id.txtFilledStock);

            tvEmptyStock = (TextView) itemView.findViewById(R.id.tvEmptyStock);
            txtEmptyStock = (TextView) itemView.findViewById(R.id.txtEmptyStock);

            allotmentDateView = (TextView) itemView.findViewById(R.id.allotmentDateView);
            allotmentDate = (TextView) itemView.findViewById(R.id.allotmentDate);

            vehicleNoView = (TextView) itemView.findViewById(R.id.vehicleNoViewStockTransfer);
            vehicleNo = (TextView) itemView.findViewById(R.id.vehicleNo);

            acceptStock = (TextView) itemView.findViewById(R.id.acceptStockButton);
            cancelStock = (TextView) itemView.findViewById(R.id.cancelStockAccept);

            tvName = (TextView) itemView.findViewById(R.id.tvName);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
        }
    }

    /**
     * Records the decision for one allotment. It reads isAccepted and btnClickFlag, which the
     * caller must set first. Online it only queues a request, and the result is handled by
     * GetResponse or GetError. Offline it finishes everything at once.
     */
    public void serviceAcceptStock(String allotmentId, String strRemark) throws JSONException {
        stockAllotmentId = allotmentId;
        // Connectivity decides between sending to the server now and saving the decision locally.
        if (Constant.isNetworkAvailable(context)) {
            spotsDialog.show();
            stockAllotmentId = allotmentId;
            if (btnClickFlag == 1) {
                remark = strRemark;
            } else {
                remark = strRemark;
            }
            // Request body keys: StaffRefNo, DistId, StockAltId, Remark and IsAccepted.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("StaffRefNo", staffRefNo);
            jsonObject.put("DistId", distributorId);
            jsonObject.put("StockAltId", stockAllotmentId);
            jsonObject.put("Remark", remark);
            jsonObject.put("IsAccepted", isAccepted);

            String url = "https://delivery.example/smartdeliveryAPI/StockAllotment/AcceptStock/";
            // One queue is kept for the adapter and its cache is cleared before each call, so
            // every accept or reject goes to the server.
            if (mRequestQueue == null) {
                mRequestQueue = Volley.newRequestQueue(context);
            }
            mRequestQueue.getCache().clear();
            // POST carrying the JSON body. Success and failure go to the inner listener classes on
            // the main thread.
            final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new GetResponse(), new GetError()) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<String, String>();
                    // The bearer token is read from preferences when the headers are built, not
                    // taken from the token field.
                    params.put("Authorization", "Bearer " + new SharedValues(context).sharedPref_Token());
                    return params;
                }
            };
            // Queuing returns at once, and the spinner shown above stays up until a listener
            // dismisses it.
            mRequestQueue.add(jsonObjectRequest);
        } else {
            // Offline path: it stores a pending record and marks the local allotment, then treats
            // the decision as done.
            remark = strRemark;
            DeliveryBoyAcceptStockModel deliveryBoyAcceptStockModel = new DeliveryBoyAcceptStockModel();
            deliveryBoyAcceptStockModel.setAllotmentId(allotmentId);
            deliveryBoyAcceptStockModel.setDeliveryBoyId(staffRefNo);
            deliveryBoyAcceptStockModel.setDistId(distributorId);
            deliveryBoyAcceptStockModel.setRemark(remark);
            deliveryBoyAcceptStockModel.setIsAccepted(isAccepted);

            // Saves the full decision so it can be sent later.
            sdsAdapter.insertOfflineAcceptedStock(deliveryBoyAcceptStockModel);
            // Marks the local allotment with "Y" or "N" so it is no longer pending on this device.
            sdsAdapter.updateAcceptStockData(stockAllotmentId, isAccepted);

            if (btnClickFlag == 1) {
                showSuccessAlertDialog("Successful", context.getResources().getString(R.string.OfflineStockacceptedsuccessfully));
            } else {
                showSuccessAlertDialog("Successful", context.getResources().getString(R.string.OfflineStockrejectedsuccessfully));
            }
            // Removes the decided row. notifyItemRangeChanged makes the rows after it rebind,
            // because click listeners capture their position at bind time. For example, removing
            // position 2 from 5 rows leaves 4, and rows 2 and 3 rebind with their new positions.
            acceptStockModels.remove(acceptedCanceledPosition);
            notifyItemRemoved(acceptedCanceledPosition);
            notifyItemRangeChanged(acceptedCanceledPosition, acceptStockModels.size());
        }
    }

    //get response
    class GetResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject saleResponse) {
            try {
                spotsDialog.dismiss();
                // getString throws if "Status" is missing. That lands in the catch below, which
                // logs the error instead of removing the row.
                if (saleResponse.getString("Status").equals("Success")) {
                    // On a reject, the plain alert only closes. On an accept, the success dialog
                    // opens the navigation screen when OK is pressed. Both update the local record
                    // and remove the row.
                    if (btnClickFlag == 0) {
                        showAlertDialog("Cancellation Successful", context.getResources().getString(R.string.Stockrejectedsuccessfully));
                        sdsAdapter.updateAcceptStockData(stockAllotmentId, "N");
                        acceptStockModels.remove(acceptedCanceledPosition);
                        notifyItemRemoved(acceptedCanceledPosition);
                        notifyItemRangeChanged(acceptedCanceledPosition, acceptStockModels.size());
                    } else {
                        showSuccessAlertDialog("Successful", context.getResources().getString(R.string.Stockacceptedsuccessfully));
                        sdsAdapter.updateAcceptStockData(stockAllotmentId, "Y");
                        acceptStockModels.remove(acceptedCanceledPosition);
                        notifyItemRemoved(acceptedCanceledPosition);
                        notifyItemRangeChanged(acceptedCanceledPosition, acceptStockModels.size());
                    }
                } else {
                    // The server's ExMsg text is shown, and the row stays so the user can try
                    // again.
                    showAlertDialog("Error", saleResponse.getString("ExMsg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Dismissed again here in case the failure came before the first dismiss. The
                // exception is stored in the local log table with its class, method and time.
                spotsDialog.dismiss();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android-DeliveryBoy");
                logModel.setLogClass("DeliveryBoyAcceptStockAdapter");
                logModel.setLog_method("GetResponse");
                logModel.setException(String.valueOf(e));
                logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
                logDBAdapter.insertLogDetails(logModel);
            }
        }
    }

    //get error
    class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // The spinner is closed before any message is shown.
            spotsDialog.dismiss();
            // A 401 opens a dialog asking the user to refresh the session; OK closes it.
            if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                builder.show();
            } else if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage("Please try again.");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                builder.show();
            } else {
                // Any other error gets a generic message, and the row stays in the list.
                showAlertDialog("Error", "Something went wrong. Please try again.");
            }
            // Every error is logged. The HTTP status code is used when a response exists, and
            // otherwise the error's string form.
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("DeliveryBoyAcceptStockAdapter");
            logModel.setLog_method("GetError");
            logModel.setException(volleyError.networkResponse != null
                    ? String.valueOf(volleyError.networkResponse.statusCode)
                    : String.valueOf(volleyError));
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Non-cancelable message whose OK only closes it. Any exception from building or showing the
     * dialog is printed rather than thrown.
     */
    private void showAlertDialog(String title, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setTitle(title);
            builder.setCancelable(false);
            builder.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Like showAlertDialog, except OK starts NavigationDelBoyActivity. It is used after an accept,
     * online or offline, and after an offline reject.
     */
    private void showSuccessAlertDialog(String title, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setTitle(title);
            builder.setCancelable(false);
            builder.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(context, NavigationDelBoyActivity.class);
                            context.startActivity(intent);
                        }
                    });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
