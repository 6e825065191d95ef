/*
 * Binds a list of consumer orders into rows with status buttons and sends each chosen status
 * (Deliver, NotAvailable or Denied) to a delivery API, or queues it in the local database when
 * there is no network. A button click copies that row's ids and status into shared fields,
 * updateOrderStatus asks for confirmation, and the Yes handler either posts the update, which
 * UpdatedOrderResponse or GetError then handles, or stores it offline. A Success reply and the
 * offline branch both update the local order, run updateStock and remove the row. serviceTripEnd
 * sends a trip-completion record the same two ways, then disables AlarmReceiver and leaves the
 * activity. The context must be a DelBoyPODActivity, and onCreateViewHolder must run before the
 * other methods, because it builds the dialog, database, preference and GPS helpers they use.
 */
package com.quateto.gsa2.sds.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.quateto.gsa2.sds.deliveryboy.DelBoyPODActivity;
import com.quateto.gsa2.sds.models.ConsumerOrderInfoModel;
import com.quateto.gsa2.sds.models.CurrentPendingStockModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.models.TripModel;
import com.quateto.gsa2.sds.receiver.AlarmReceiver;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.GpsTracker;
import com.quateto.gsa2.sds.utils.SharedValues;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state lives in fields shared by all rows, so the last click decides which order the open
 * dialog, the request and the reply handlers act on; a second click before a reply arrives
 * overwrites the first one's values.
 */
public class DelBoyPODAdapter extends RecyclerView.Adapter<DelBoyPODAdapter.DataHolder> {

    Context context;
    /**
     * Casting here makes the constructor throw ClassCastException when the context is not an
     * Activity.
     */
    Activity activity;
    /**
     * The caller's list is kept by reference, not copied, so removeAt also shrinks the list the
     * caller holds.
     */
    ArrayList<ConsumerOrderInfoModel> modelList;
    /**
     * This is the only helper built in the constructor, so the catch blocks can log even before
     * any view holder exists.
     */
    LogDBAdapter logDBAdapter;
    Typeface objTypefaceRegular;
    SharedValues sharedValues;
    /**
     * Null until the first onCreateViewHolder call, as are sharedValues, gpsTracker and
     * spotsDialog; every method that uses them depends on that call having happened.
     */
    SDSDelBoyDBAdapter sdsAdapter;
    SharedPreferences sharedPreferences;
    /**
     * Only serviceTripEnd uses this editor, to remove the "currentDate" key.
     */
    SharedPreferences.Editor editor;
    GpsTracker gpsTracker;
    /**
     * intOrderFlag is 1 for Denied, 2 for NotAvailable and 3 for Deliver, and it selects the
     * confirmation message in updateOrderStatus.
     */
    int intAdapterFlag, intOrderFlag = 0;
    /**
     * Shown only by serviceTripEnd; the reply handlers, GetError and the OK button of
     * showAlertDialog dismiss it.
     */
    AlertDialog spotsDialog;
    Dialog dialog;
    /**
     * Apart from strOrderStatus, which starts as "", these start as null and are filled by bind
     * and click handlers before a request body is built.
     */
    String OrderRefNo, strTripPlanningId, strAssignOrderFlag, strTripId, strConsumerNumber,
            strOrderStatus = "", currentDate, reachedTime, proceedTime;
    /**
     * The initializer of longitude assigns latitude first, so both start at 0.0, and without a GPS
     * fix the request bodies carry "0.0" for each.
     */
    Double latitude, longitude = latitude = 0.00;
    /**
     * Position of the clicked row, which removeAt uses once the update succeeds or is stored
     * offline.
     */
    int tempPosition = 0;
    /**
     * Static, so one Volley queue serves every adapter instance; it is built from the application
     * context so that it does not hold an activity.
     */
    private static RequestQueue requestQueue;

    public DelBoyPODAdapter(Context context, ArrayList<ConsumerOrderInfoModel> modelList,
                            int intAdapterFlag) {
        this.context = context;
        this.modelList = modelList;
        this.activity = (Activity)context;
        this.intAdapterFlag = intAdapterFlag;
        // Private preference file used only for the "currentDate" removal in serviceTripEnd; the
        // other settings go through SharedValues.
        sharedPreferences = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(),
                "fonts/OpenSans-Regular.ttf");
        logDBAdapter = new LogDBAdapter(context);
    }

    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_del_boy_pod, parent,
                        false);
        DataHolder holder = new DataHolder(view);
        try{
            // These helpers are rebuilt for every new holder and overwrite the shared fields, so
            // the latest ones are the ones in use; a failure is printed, and the holder is still
            // returned.
            spotsDialog = new SpotsDialog.Builder().setContext(context).setCancelable(false).build();
            sdsAdapter = new SDSDelBoyDBAdapter(context);
            sharedValues = new SharedValues(context);
            gpsTracker = new GpsTracker(context);
        } catch (Exception e){
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final DataHolder holder, final int position) {
        // Every bind overwrites strTripId and OrderRefNo with that row's values, so between clicks
        // they hold the most recently bound row. This is why each click handler reads them again
        // for its own position.
        try {
            strAssignOrderFlag = sharedValues.sharedPref_AssignOrderFlag();
            strTripId = modelList.get(position).getTripId();
            OrderRefNo = modelList.get(position).getOrderRefNo();
            // A null consumer name throws here, and the catch below logs it, so no listeners are
            // attached in this binding.
            String strCustomerName = modelList.get(position).getConsumerName().toUpperCase();
            holder.customerName.setText(strCustomerName);

            holder.txtTripDate.setText(modelList.get(position).getTripDate());
            holder.txtTripNo.setText(modelList.get(position).getTripNo());
            holder.txtConsumerNo.setText(modelList.get(position).getConsumerNo());

            // Read once per bind and captured by all three listeners, so a click checks the filled
            // stock as it was when the row was bound. For example, a row bound at 0 keeps showing
            // the stock alert until it is bound again.
            int intFilledStock = sdsAdapter.getFilledStock();

            // This listener is attached even though DataHolder hides btnDenied for every row.
            holder.btnDenied.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(intFilledStock > 0){
                        // These fields must be set before updateOrderStatus, because its dialog
                        // and the later reply handler read them rather than taking arguments.
                        tempPosition = position;
                        intOrderFlag = 1;
                        strOrderStatus = "Denied";

                        // Re-read here because binding of other rows may have overwritten these
                        // fields since this row was bound.
                        strTripId = modelList.get(position).getTripId();
                        OrderRefNo = modelList.get(position).getOrderRefNo();
                        strTripPlanningId = modelList.get(position).getTripPlanningDetId();
                        strConsumerNumber = modelList.get(position).getConsumerNo().trim();
                        updateOrderStatus(strTripId);
                    } else {
                        showAlertDialog("Alert !", context.getResources().
                                getString(R.string.Stocknotavailable));
                    }

                }
            });

            // Same flow as Denied, with flag 2 and status "NotAvailable".
            holder.btnNotAvl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(intFilledStock > 0){
                        tempPosition = position;
                        intOrderFlag = 2;
                        strOrderStatus = "NotAvailable";

                        strTripId = modelList.get(position).getTripId();
                        OrderRefNo = modelList.get(position).getOrderRefNo();
                        strTripPlanningId = modelList.get(position).getTripPlanningDetId();
                        strConsumerNumber = modelList.get(position).getConsumerNo().trim();
                        updateOrderStatus(strTripId);
                    } else {
                        showAlertDialog("Alert !", context.getResources().
                                getString(R.string.Stocknotavailable));
                    }
                }
            });

            holder.btnDelivered.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same flow as the other two buttons, plus the print details saved below.
                    if(intFilledStock > 0){
                        tempPosition = position;
                        intOrderFlag = 3;
                        strOrderStatus = "Deliver";

                        strTripId = modelList.get(position).getTripId();
                        OrderRefNo = modelList.get(position).getOrderRefNo();
                        strTripPlanningId = modelList.get(position).getTripPlanningDetId();
                        strConsumerNumber = modelList.get(position).getConsumerNo().trim();

                        try {
                            // These print values are saved before the confirmation dialog, so they
                            // are written even when the driver then taps No; a failure is printed
                            // and the update still goes ahead.
                            sharedValues.saveSharedPreferences("printOrderNo",
                                    modelList.get(position).getOrderNo());
                            sharedValues.saveSharedPreferences("printConsAddress",
                                    modelList.get(position).getDeliveryAddress());
                            sharedValues.saveSharedPreferences("printConsName",
                                    modelList.get(position).getConsumerName());
                            sharedValues.saveSharedPreferences("printConsNo",
                                    modelList.get(position).getConsumerNo());
                            sharedValues.saveSharedPreferences("CGST",
                                    modelList.get(position).getCgst());
                            sharedValues.saveSharedPreferences("SGST",
                                    modelList.get(position).getSgst());
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                        updateOrderStatus(strTripId);

                    } else {
                        showAlertDialog("Alert !", context.getResources().
                                getString(R.string.Stocknotavailable));
                    }
                }
            });
        } catch (Exception e){
            // Any exception during binding is printed and stored in the log table, tagged with
            // this method's name.
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Allotted Orders Adapter");
            logModel.setLog_method("onBindViewHolder");
            logModel.setException(e.toString());
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    //AlertDialog Order Status
    private void updateOrderStatus(final String strTripId) {
        // Builds a Yes/No dialog. All work happens in the Yes handler, which reads the fields the
        // click just set, so those fields must not change between showing the dialog and tapping
        // Yes.
        try{
            // Without a fix, the previous coordinates, or 0.0 at first, are sent unchanged.
            if (gpsTracker.canGetLocation()) {
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();
            }

            // Written every time the dialog opens, whether the driver answers Yes or No.
            sharedValues.saveSharedPreferences("DeliveryStatus", "0");
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Order");

            // A flag other than 1 to 3 leaves the dialog with only its title and buttons.
            if(intOrderFlag == 1){
                builder.setMessage(context.getResources().getString(R.string.DoyouwanttoDeniedorder));
            } else if(intOrderFlag == 2){
                builder.setMessage(context.getResources().getString(R.string.DoyouwanttoNotAvailableorder));
            }  else if(intOrderFlag == 3){
                builder.setMessage(context.getResources().getString(R.string.DoyouwanttoDeliverorder));
            }


            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Shares the static queue with serviceTripEnd, and its cache is cleared before
                    // each update.
                    RequestQueue queue = getRequestQueue();
                    queue.getCache().clear();
                    String strStaffRefNo = sharedValues.sharedPref_StaffRefNo();
                    final String strtoken = sharedValues.sharedPref_Token();

                    // Date with millisecond precision, in the form year-month-day
                    // hours:minutes:seconds.milliseconds, as sent in ActualDeliveryDate.
                    String deliveryDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").
                            format(new Date());
                    // A 17-digit timestamp (4+2+2+2+2+2+3) that serves as the key of the offline
                    // record. Two updates within the same millisecond would get the same value,
                    // and it may differ by a millisecond from deliveryDate because each calls new
                    // Date().
                    String uniqueId = new SimpleDateFormat("yyyyMMddHHmmssSSS").
                            format(new Date());
                    //get JSON Object fill values
                    JSONObject jsonBody = new JSONObject();
                    // If a put throws, the exception is printed and the body is sent with the keys
                    // added so far.
                    try {
                        jsonBody.put("Id", strTripPlanningId);
                        jsonBody.put("uniqueId", uniqueId);
                        jsonBody.put("ActualDeliveryDate", deliveryDate);
                        // Both quantities are fixed at "1" whatever the status; the status itself
                        // goes in OrderStatus.
                        jsonBody.put("ReturnQty", "1");
                        jsonBody.put("OrderStatus", strOrderStatus);
                        jsonBody.put("StaffRefNo", strStaffRefNo);
                        jsonBody.put("Latitude", String.valueOf(latitude));
                        jsonBody.put("Longitude", String.valueOf(longitude));
                        jsonBody.put("PlaceId", "");
                        jsonBody.put("StartedOn", proceedTime);
                        jsonBody.put("ReachedOn", reachedTime);
                        jsonBody.put("EndedOn", "");
                        jsonBody.put("DeliveredQty", "1");
                        // The "OrderDetails" tag marks this as an order-level update on the
                        // endpoint that serviceTripEnd also posts to, with "TripDetails".
                        jsonBody.put("Status", "OrderDetails");
                        jsonBody.put("OrderRefNo", OrderRefNo);
                        jsonBody.put("DistributorId", sharedValues.sharedPref_distributorId());

                        System.out.println("jsonBody = " + jsonBody);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    // The connectivity check alone decides between posting now and queueing the
                    // body locally.
                    if(Constant.isNetworkAvailable(context)){

                        String strEndPointURL = "https://api.service.example/deliveryAPI/Order/UpdateTripDetails/";
                        JsonObjectRequest deliveredRequest = new JsonObjectRequest(
                                Request.Method.POST, strEndPointURL, jsonBody,
                                new UpdatedOrderResponse(), new GetError()) {
                            @Override
                            public Map<String, String> getHeaders() {
                                HashMap<String, String> headers = new HashMap<>();
                                headers.put("Authorization", "Bearer " + strtoken);
                                return headers;
                            }
                        };
                        // A reply goes to UpdatedOrderResponse; timeouts, missing connection and
                        // HTTP errors go to GetError.
                        queue.add(deliveredRequest);
                    } else{
                        try{
                            // The row leaves the list once the update is stored offline or the
                            // server answers Success. A failed request or a non-Success reply
                            // leaves it in place.
                            removeAt(tempPosition);
                            // No network: queue the status update and apply it locally
                            sdsAdapter.insertOfflineTripOrderStatus(uniqueId, String.valueOf(jsonBody));
                            // The offline branch always updates the local order by consumer
                            // number, whereas the online reply handler chooses by the POD flag.
                            sdsAdapter.updatePODOrder(strConsumerNumber, strOrderStatus);
                            // Must run while strOrderStatus still holds the clicked status,
                            // because updateStock chooses its counters from it.
                            updateStock();

                            // Only the message differs: Deliver gets its own text, and the other
                            // two statuses share one.
                            if(strOrderStatus.equalsIgnoreCase("Deliver")){
                                showAlertDialog("",
                                        context.getResources().getString(
                                                R.string.OfflineOrderDeliveredsuccessfully));
                            } else {
                                showAlertDialog("",
                                        context.getResources().getString(
                                                R.string.OfflineOrderstatusupdatedsuccessfully));
                            }
                            ((DelBoyPODActivity)context).clearSearch();

                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });

            // No only closes the dialog; the fields set by the click keep their values until the
            // next click.
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // Not cancelable, so the dialog closes only through Yes or No.
            builder.setCancelable(false);
            dialog = builder.show();
        } catch (Exception e){
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Allotted Orders Adapter");
            logModel.setLog_method("updateOrderStatus");
            logModel.setException(e.toString());
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside the list.
     */
    public void removeAt(int position) {
        modelList.remove(position);
        notifyItemRemoved(position);
        // Rebinding from the removed position onward refreshes the positions captured by the click
        // listeners. For example, after row 2 of 5 is removed, the rows that were 3 and 4 are
        // bound again as 2 and 3.
        notifyItemRangeChanged(position, modelList.size());
    }

    private RequestQueue getRequestQueue() {
        // Built lazily on first use and then reused for the life of the process.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    //START-------Trip End-------------!!!!!!------------------------------!!!!!!!
    public void serviceTripEnd(){
        // Marks the trip in strTripId as completed. That field holds the trip id of whichever row
        // was last bound or clicked. Errors, including JSONException from the puts below, are
        // logged, and the trip is then left open.
        try {
            // As in updateOrderStatus, a missing fix keeps the previous coordinates.
            if (gpsTracker.canGetLocation()) {
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();
            }

            try {
                // commit writes synchronously, so the key is gone before the new end time below is
                // taken.
                editor.remove("currentDate");
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Stored in the field so that TripEndResponse can write the same end time locally once
            // the server replies.
            currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").
                    format(new Date());

            String uniqueId = new SimpleDateFormat("yyyyMMddHHmmssSSS").
                    format(new Date());

            String strStaffRefNo = new SharedValues(context).sharedPref_StaffRefNo();

            //get JSON Object fill values
            JSONObject jsonBody = new JSONObject();

            jsonBody.put("Id", strTripId);
            jsonBody.put("uniqueId", uniqueId);
            jsonBody.put("TripStartDate", "");
            jsonBody.put("TripEndDate", currentDate);
            jsonBody.put("OrderStatus", "Completed");
            jsonBody.put("StaffRefNo", strStaffRefNo);
            jsonBody.put("Status", "TripDetails");
            jsonBody.put("Latitude", String.valueOf(latitude));
            jsonBody.put("Longitude", String.valueOf(longitude));
            jsonBody.put("PlaceId", "");
            // Trip-level record: the order reference is "0", the start date is empty, and
            // "TripDetails" tells it apart from order updates.
            jsonBody.put("OrderRefNo", "0");
            jsonBody.put("DistributorId", sharedValues.sharedPref_distributorId());

            // Online, the local trip is updated only in TripEndResponse; offline, it is updated at
            // once, and both paths then stop the receiver and leave the screen.
            if (Constant.isNetworkAvailable(context)) {
                //Request Queue
                RequestQueue queue = getRequestQueue();
                queue.getCache().clear();
                // Not cancelable (built with setCancelable(false)), so it stays until
                // TripEndResponse or GetError dismisses it.
                spotsDialog.show();

                String strEndPointURL = "https://api.service.example/deliveryAPI/Order/UpdateTripDetails/";

                JsonObjectRequest allocatedOrderRequests = new JsonObjectRequest(
                        Request.Method.POST, strEndPointURL, jsonBody,
                        new TripEndResponse(), new GetError()) {
                    @Override
                    public Map<String, String> getHeaders() {
                        HashMap<String, String> headers = new HashMap<>();
                        // The token is read when Volley builds the headers, so it is the value
                        // current at send time.
                        headers.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                        return headers;
                    }
                };

                queue.add(allocatedOrderRequests);
            } else {

                // Queued in the same offline table as order updates, with the body stored as JSON
                // text and keyed by uniqueId.
                sdsAdapter.insertOfflineTripOrderStatus(uniqueId, String.valueOf(jsonBody));
                sdsAdapter.updateTripStatus(strTripId, "", currentDate);

                // Called only after the local trip status is written, so leaving the screen comes
                // last.
                stopLocationService();
                ((DelBoyPODActivity)context).onBackPressed();
            }
        } catch (Exception e){
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Allotted Orders Adapter");
            logModel.setLog_method("ServiceTripEnd");
            logModel.setException(e.toString());
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Ignores the reply body: any reply Volley delivers as a success closes the trip locally,
     * using the currentDate set in serviceTripEnd.
     */
    class TripEndResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            spotsDialog.dismiss();
            try {
                // The empty string here matches the empty TripStartDate sent in the request.
                sdsAdapter.updateTripStatus(strTripId, "", currentDate);
                stopLocationService();
                ((DelBoyPODActivity) context).onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android-DeliveryBoy");
                logModel.setLogClass("Delivery Boy Allotted Orders Adapter");
                logModel.setLog_method("TripEndResponse");
                logModel.setException(e.toString());
                logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
                logDBAdapter.insertLogDetails(logModel);
            }

        }
    }

    //STOP----Trip End---------!!!!!!!!!------------------------!!!!!!!!!!!

    private void stopLocationService() {
        // A disabled component receives no broadcasts until something enables it again;
        // DONT_KILL_APP keeps the app process running during the change.
        context.getPackageManager()
                .setComponentEnabledSetting(new ComponentName(context, AlarmReceiver.class),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    //which returns the size of the listItem
    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Asks for confirmation before opening the dialer with mobileNo.
     */
    private void alertDialogCalling(final String mobileNo) {
        try {
            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
            alertDialogBuilder.setTitle(context.getResources().getString(R.string.dialCall));
            alertDialogBuilder.setCancelable(false);

            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    try {
                        // ACTION_DIAL only opens the dialer with the number filled in, so the
                        // driver still places the call; a failure to start it is printed.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", mobileNo, null));
                        context.startActivity(callIntent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alertDialogBuilder.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //holds the views of one order item
    public class DataHolder extends RecyclerView.ViewHolder {
        /**
         * Only customerName, txtTripDate, txtTripNo and txtConsumerNo are filled in
         * onBindViewHolder.
         */
        TextView customerName, orderDateView, customerNameView, tvConsumerNo, txtTripNo,
                txtConsumerNo, tvTripNo, txtTripDate;
        Button btnDenied, btnNotAvl, btnDelivered;

        public DataHolder(View itemView) {
            super(itemView);
            orderDateView = (itemView).
                    findViewById(R.id.orderDateViewAllotted);

            customerNameView = (itemView).
                    findViewById(R.id.customerViewAllotted);

            tvConsumerNo = (itemView).
                    findViewById(R.id.tvConsumerNo);
            txtConsumerNo = (itemView).
                    findViewById(R.id.txtConsumerNo);
            txtTripNo = (itemView).
                    findViewById(R.id.txtTripNo);

            customerName = itemView.
                    findViewById(R.id.consumerNameAllotted);

            tvTripNo = (itemView).
                    findViewById(R.id.tvTripNo);
            txtTripDate = (itemView).
                    findViewById(R.id.txtTripDate);

            btnDenied = itemView.
                    findViewById(R.id.btnDenied);
            // Hidden as soon as each holder is created, so the Denied button is never visible
            // while its listener is still attached at bind.
            btnDenied.setVisibility(View.GONE);
            btnNotAvl = itemView.
                    findViewById(R.id.btnNotAvl);

            btnDelivered = itemView.
                    findViewById(R.id.btnDelivered);
        }
    }

    /**
     * Applies one status change to the local counters: the first row of available stock and the
     * trip at the saved trip position. Any failure, such as an empty list, a bad index or a
     * non-numeric count, throws, and the catch logs it with nothing written; if the stock update
     * succeeds and the trip lookup then fails, the stock change stays.
     */
    public void updateStock(){
        try{
            // Only index 0 (intCount) of this list is used.
            ArrayList<CurrentPendingStockModel> arrayListCurrPending = sdsAdapter.getAvailableStock();
            ArrayList<TripModel> tripArrayList = sdsAdapter.fetchTripDetails();
            int intCount = 0;
            String strTripPosition = sharedValues.sharedPref_tripPosition();
            // The trip row is picked by this saved index, not by strTripId; strTripId is only the
            // key passed to updateTripCounts.
            int intTripPosition = Integer.parseInt(strTripPosition);

            // Case-sensitive matching against the exact strings set by the click handlers; any
            // other status changes nothing.
            if (strOrderStatus.equals("Deliver")) {

                // Deliver moves one unit from filled to empty and from pending to delivered. For
                // example, filled 10, empty 2, pending 5, delivered 3 become 9, 3, 4, 4. No lower
                // bound is applied, so pending 0 becomes -1.
                String strItemId = arrayListCurrPending.get(intCount).getItemId();
                int intFilledQty = Integer.
                        parseInt(arrayListCurrPending.get(intCount).getFilledQuantity()) - 1;
                int intEmptyQty = Integer.
                        parseInt(arrayListCurrPending.get(intCount).getEmptyQuantity()) + 1;
                int intPendingQty = Integer.
                        parseInt(arrayListCurrPending.get(intCount).getPendingQuantity()) - 1;
                int intDeliverQty = Integer.
                        parseInt(arrayListCurrPending.get(intCount).getDeliveredQuantity()) + 1;
                int intDeniedQty = Integer.
                        parseInt(arrayListCurrPending.get(intCount).getDeniedQuantity());
                int intNotAlQty = Integer.
                        parseInt(arrayListCurrPending.get(intCount).getNotAvlQuantity());

                // Denied and not-available counts are passed back unchanged so that the row keeps
                // them.
                sdsAdapter.updateOrderStatus(intFilledQty, intEmptyQty, intPendingQty,
                        intDeliverQty, intDeniedQty, intNotAlQty, strItemId);

                // The trip's pending count drops and its delivered count rises by one: pending 5
                // and delivered 3 become 4 and 4.
                int intPendingCount = Integer.
                        parseInt(tripArrayList.get(intTripPosition).getPendingOrder()) - 1;
                int intDeliveredCount = Integer.
                        parseInt(tripArrayList.get(intTripPosition).getDeliveredOrder()) + 1;
                int intDeniedCount = Integer.
                        parseInt(tripArrayList.get(intTripPosition).getDeniedOrder());
                int intNotAlCount = Integer.
                        parseInt(tripArrayList.get(intTripPosition).getNotAvlOrder());

                sdsAdapter.updateTripCounts(strTripId,
                        intDeniedCount, intNotAlCount, intDeliveredCount, intPendingCount);

            } else if (strOrderStatus.equals("Denied")) {

                // Denied leaves filled and empty stock unchanged and moves one from pending to
                // denied, both for the item and for the trip.
                String strItemId = arrayListCurrPending.get(intCount).getItemId();
                int intFilledQty = Integer.
                        parseInt(arrayListCurrPending.get(intCount).getFilledQuantity());
                int intEmptyQty = Integer.
                        parseInt(arrayListCurrPending.get(intCount).getEmptyQuantity());
                int intPendingQty = Integer.
                        parseInt(arrayListCurrPending.get(intCount).getPendingQuantity()) - 1;
                int intDeliverQty = Integer.
                        parseInt(arrayListCurrPending.get(intCount).getDeliveredQuantity());
                int intDeniedQty = Integer.
                        parseInt(arrayListCurrPending.get(intCount).getDeniedQuantity()) + 1;
                int intNotAlQty = Integer.
                        parseInt(arrayListCurrPending.get(intCount).getNotAvlQuantity());

                sdsAdapter.updateOrderStatus(intFilledQty, intEmptyQty, intPendingQty,
                        intDeliverQty, intDeniedQty, intNotAlQty, strItemId);

                int intPendingCount = Integer.
                        parseInt(tripArrayList.get(intTripPosition).getPendingOrder()) - 1;
                int intDeliveredCount = Integer.
                        parseInt(tripArrayList.get(intTripPosition).getDeliveredOrder());
                int intDeniedCount = Integer.
                        parseInt(tripArrayList.get(intTripPosition).getDeniedOrder()) + 1;
                int intNotAlCount = Integer.
                        parseInt(tripArrayList.get(intTripPosition).getNotAvlOrder());

                sdsAdapter.updateTripCounts(strTripId,
                        intDeniedCount, intNotAlCount, intDeliveredCount, intPendingCount);

            } else if (strOrderStatus.equals("NotAvailable")) {

                // NotAvailable also leaves stock unchanged and moves one from pending to
                // not-available in both places.
                String strItemId = arrayListCurrPending.get(intCount).getItemId();
                int intFilledQty = Integer.
                        parseInt(arrayListCurrPending.get(intCount).getFilledQuantity());
                int intEmptyQty = Integer.
                        parseInt(arrayListCurrPending.get(intCount).getEmptyQuantity());
                int intPendingQty = Integer.
                        parseInt(arrayListCurrPending.get(intCount).getPendingQuantity()) - 1;
                int intDeliverQty = Integer.
                        parseInt(arrayListCurrPending.get(intCount).getDeliveredQuantity());
                int intDeniedQty = Integer.
                        parseInt(arrayListCurrPending.get(intCount).getDeniedQuantity());
                int intNotAlQty = Integer.
                        parseInt(arrayListCurrPending.get(intCount).getNotAvlQuantity()) + 1;

                sdsAdapter.updateOrderStatus(intFilledQty, intEmptyQty, intPendingQty,
                        intDeliverQty, intDeniedQty, intNotAlQty, strItemId);

                int intPendingCount = Integer.
                        parseInt(tripArrayList.get(intTripPosition).getPendingOrder()) - 1;
                int intDeliveredCount = Integer.
                        parseInt(tripArrayList.get(intTripPosition).getDeliveredOrder());
                int intDeniedCount = Integer.
                        parseInt(tripArrayList.get(intTripPosition).getDeniedOrder());
                int intNotAlCount = Integer.
                        parseInt(tripArrayList.get(intTripPosition).getNotAvlOrder()) + 1;

                sdsAdapter.updateTripCounts(strTripId,
                        intDeniedCount, intNotAlCount, intDeliveredCount, intPendingCount);

            }
        } catch (Exception e){
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Allotted Orders Adapter");
            logModel.setLog_method("updateStock");
            logModel.setException(e.toString());
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    //error response
    class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Dismissing first ensures the spinner from serviceTripEnd does not stay over the
            // error dialog.
            spotsDialog.dismiss();
            // A 401 reply shows a dialog that has no button and cannot be cancelled.
            if(error.networkResponse != null && error.networkResponse.statusCode == 401){
                androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder1.setTitle("Session expired");
                builder1.setMessage("Please refresh your session");
                builder1.setIcon(R.drawable.alert_circle_48);
                builder1.setCancelable(false);
                builder1.show();
            }else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder1.setTitle("Request time out / Network issue.");
                builder1.setMessage("Please try again.");
                builder1.setIcon(R.drawable.alert_circle_48);
                builder1.setCancelable(false);
                builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {

                    }
                });
                builder1.show();
            }
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Allotted Orders Adapter");
            logModel.setLog_method("serviceNextTripStart");
            // Logs the HTTP status code when there is a reply, otherwise the error's own text.
            logModel.setException(error.networkResponse != null
                    ? String.valueOf(error.networkResponse.statusCode) : String.valueOf(error));
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Handles replies to order updates. Only a "Status" of "Success" applies the change locally;
     * any other value shows a failure alert and leaves the list and database as they were.
     */
    class UpdatedOrderResponse implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            System.out.println("UpdateOrderresponse = " + response);
            // Null check because order updates can arrive before any holder has built the spinner.
            if ((spotsDialog != null))
                spotsDialog.dismiss();
            try {
                // getString throws JSONException when "Status" is missing, and the catch below
                // logs it without touching local data.
                String strStatus = response.getString("Status");

                if (strStatus.equals("Success")) {

                    if (strOrderStatus.equals("Deliver")) {

                        showAlertDialog(context.getResources().getString(R.string.Success),
                                context.getResources().getString(R.string.OrderDeliveredsuccessfully));

                    } else {
                        showAlertDialog(context.getResources().getString(R.string.Success),
                                context.getResources().getString(R.string.Orderstatusupdatedsuccessfully));
                    }

                    // With the "POD" flag, the local order is found by consumer number; otherwise
                    // it is found by trip planning detail id.
                    if(sharedValues.sharedPref_PODFlag().equalsIgnoreCase("POD")){
                        sdsAdapter.updatePODOrder(strConsumerNumber, strOrderStatus);
                    } else {
                        sdsAdapter.updateOrder(strTripPlanningId, strOrderStatus);
                    }

                    // Must run before the row is removed and while strOrderStatus still holds the
                    // status that was sent.
                    updateStock();

                    // tempPosition is the position captured at the click; removeAt then rebinds
                    // the rows after it.
                    removeAt(tempPosition);

                    ((DelBoyPODActivity)context).clearSearch();

                } else {
                    // Failure text only: nothing is queued for a later retry.
                    showAlertDialog("Alert", context.getResources().getString(R.string.OrderUpdateResponseFail));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android-DeliveryBoy");
                logModel.setLogClass("Delivery Boy Allotted Orders Adapter");
                logModel.setLog_method("UpdatedOrderResponse");
                logModel.setException(e.toString());
                logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
                logDBAdapter.insertLogDetails(logModel);
            }
            spotsDialog.dismiss();
        }
    }

    /**
     * Shows a simple alert with an OK button; a failure to show it is printed and otherwise
     * ignored.
     */
    private void showAlertDialog(String strHeading, String strContent){

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(strContent);
            builder.setTitle(strHeading);
            builder.setCancelable(false);
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK also dismisses the spinner, in case a reply or the offline branch
                            // showed this alert while it was still up.
                            if (spotsDialog != null) {
                                spotsDialog.dismiss();
                            }
                        }
                    });
            builder.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
