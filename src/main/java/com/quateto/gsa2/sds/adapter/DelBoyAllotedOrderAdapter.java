/*
 * Lists a trip's orders for a delivery person and moves each order through proceed, reached, a
 * Denied, NotAvailable or Deliver outcome, or hand-off to a helper, then ends the trip and starts
 * the next. Row taps store the chosen order in shared fields that confirmation dialogs and the
 * Volley response listeners read later, so the latest tap or bind decides what a reply acts on.
 * Online, each change is POSTed with a bearer token; offline, its JSON is queued locally and local
 * tables are updated at once. onCreateViewHolder must run first, as it creates the dialog,
 * database, preference and GPS helpers.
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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.quateto.gsa2.VitranMenuOfSds;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.database.SDSDelBoyDBAdapter;
import com.quateto.gsa2.sds.deliveryboy.DelBoyAllottedOrdersActivity;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row binding depends on intAdapterFlag: 1 shows the action buttons for the running trip, and any
 * other value shows a read-only history row with status, delivery date and deliverer. All
 * per-order state lives in adapter fields rather than in the holder, so it is shared by every row
 * and overwritten by each bind or tap.
 */
public class DelBoyAllotedOrderAdapter extends RecyclerView.Adapter<DelBoyAllotedOrderAdapter.DataHolder> {

    /**
     * The list passed to the constructor; getItemCount, every bind and every click read it by
     * position, so it must still hold the same items at those positions when a button is tapped.
     */
    ArrayList<ConsumerOrderInfoModel> modelList;
    Context context;
    /**
     * The same object as context, cast once in the constructor; the Reached button uses it to
     * start the next screen.
     */
    Activity activity;
    /**
     * Progress dialog shown before each network request and dismissed by the matching response
     * listener or by GetError; it is created in onCreateViewHolder, so it is null until the first
     * holder exists.
     */
    AlertDialog spotsDialog;
    SDSDelBoyDBAdapter sdsAdapter;
    /**
     * intOrderFlag picks the confirmation text in updateOrderStatus (1 Denied, 2 NotAvailable, 3
     * Deliver); intLessMoreFlag is 1 while details are collapsed and 2 while expanded, one value
     * for all rows; intPendigOrder holds the latest pending-order count read for strTripId.
     */
    int intOrderFlag=0,intLessMoreFlag,intAdapterFlag,intPendigOrder;
    /**
     * proceedTime and reachedTime are set by the Proceed and Reached buttons as yyyy-MM-dd
     * HH:mm:ss.SSS text and stay null until tapped in this adapter instance; strOrderStatus is the
     * outcome (Denied, NotAvailable, Deliver or AssignHelper) sent to the server and used by
     * updateStock.
     */
    String currentDate,proceedTime,reachedTime,strOrderStatus="";
    GpsTracker gpsTracker;
    /**
     * Start at 0.0 and are overwritten only when gpsTracker can get a location, so a failed fix
     * sends the previous coordinates, or 0.0 if there never was one.
     */
    Double latitude,longitude;
    SharedPreferences.Editor editor;
    Dialog dialog;
    SharedPreferences sharedPreferences;
    Typeface objTypefaceRegular;
    /**
     * Written by binds and button taps and read later by dialogs and response listeners; strTripId
     * is overwritten on every bind, so it holds the trip of the row bound last.
     */
    String strAssignOrderFlag,strTripPlanningId,OrderRefNo,strTripId,strConsumerNumber;
    SharedValues sharedValues;
    LogDBAdapter logDBAdapter;
    /**
     * Set by serviceNextTripStart and read by NextTripStartResponse to reload the list for the
     * trip just started.
     */
    int nextTripId;
    /**
     * Created on first use by getRequestQueue and then reused for every request this adapter
     * sends.
     */
    RequestQueue requestQueue;

    /**
     * context must be an Activity, and the handlers below also cast it to
     * DelBoyAllottedOrdersActivity; any other context throws ClassCastException here or on first
     * use. intLessMoreFlag starts at 1 so the first More tap takes the expand branch.
     */
    public DelBoyAllotedOrderAdapter(Context context, ArrayList<ConsumerOrderInfoModel> modelList,int intAdapterFlag) {
        latitude = longitude = 0.0;
        intLessMoreFlag=1;
        this.context = context;
        activity = (Activity) context;
        this.modelList = modelList;
        this.intAdapterFlag=intAdapterFlag;

        // Preferences named SDS_PREF supply the saved screen width that sizes dialog text and are
        // edited by serviceTripEnd.
        sharedPreferences = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Loaded once per adapter and applied to the labels and buttons of the offline helper
        // dialog.
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
        logDBAdapter = new LogDBAdapter(context);

    }

    /**
     * Inflates a row and also recreates the progress dialog, database adapter, SharedValues and
     * GpsTracker on every holder creation. onBindViewHolder and all handlers rely on these fields,
     * so an exception here is only printed and leaves any field not yet created as null for later
     * calls.
     */
    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_del_boy_order, parent, false);
        DelBoyAllotedOrderAdapter.DataHolder holder = new DelBoyAllotedOrderAdapter.DataHolder(v);

        try {
            spotsDialog = new SpotsDialog.Builder()
                    .setContext(context)
                    .setCancelable(false)
                    .build();
            sdsAdapter = new SDSDelBoyDBAdapter(context);
            sharedValues = new SharedValues(context);
            gpsTracker = new GpsTracker(context);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final DataHolder holder, final int position) {

        try {

            // Flag 1 is the live trip view with action buttons; the else branch below shows a
            // read-only history row.
            if (intAdapterFlag == 1){

                strAssignOrderFlag = sharedValues.sharedPref_AssignOrderFlag();
                strTripId = modelList.get(position).getTripId();

                // Counts pending orders of this row's trip; the result decides between closing the
                // trip and reloading the list.
                intPendigOrder = sdsAdapter.getPendingOrderCnt(strTripId);

                System.out.println("intPendigOrder = "+intPendigOrder);

                OrderRefNo = modelList.get(position).getOrderRefNo();

                // With no pending order left the helper flag is cleared, the trip-end flow starts
                // and the screen is left; otherwise the host activity is asked to reload the list
                // for strTripId, and this happens on each bind.
                if (intPendigOrder == 0){
                    sharedValues = new SharedValues(context);
                    sharedValues.saveSharedPreferences("AssignOrderFlag", "0");
                    serviceTripEnd();
                    ((DelBoyAllottedOrdersActivity)context).onBackPressed();
                }else {
                     ((DelBoyAllottedOrdersActivity) context).setDataToAdapter(strTripId);
                }

                // AssignOrderFlag "1" means an order is with the helper, so the button switches
                // from assigning a new order to updating that helper order.
                if (strAssignOrderFlag.equalsIgnoreCase("1")){
                    holder.btnAssignToHelper.setText(context.getResources().getString(R.string.updateHelperOrder));
                }else {
                    holder.btnAssignToHelper.setText(context.getResources().getString(R.string.assignToHelper));
                }

                holder.llItemButton.setVisibility(View.VISIBLE);
                holder.llOrderStatus.setVisibility(View.GONE);
                holder.llDeliveryDate.setVisibility(View.GONE);
                holder.llDeliveredBy.setVisibility(View.GONE);

                // DeliveryStatus sets the row stage: "1" (written by Proceed) shows Reached, "2"
                // shows the Denied, NotAvailable and Deliver buttons, and anything else, such as
                // the "0" written by updateOrderStatus, shows Proceed.
                String strDeliverStatus = sharedValues.sharedPref_DeliveryStatus();

                if (strDeliverStatus.equals("1")) {
                    holder.btnReached.setVisibility(View.VISIBLE);
                    holder.llProceed.setVisibility(View.GONE);
                    holder.llbtnAction.setVisibility(View.GONE);
                } else if (strDeliverStatus.equals("2")) {
                    holder.btnReached.setVisibility(View.GONE);
                    holder.llProceed.setVisibility(View.GONE);
                    holder.llbtnAction.setVisibility(View.VISIBLE);
                } else {
                    holder.llProceed.setVisibility(View.VISIBLE);
                }

                // When a helper order is open and exactly one order is pending, the outcome
                // buttons are hidden so only the item buttons, including the helper update,
                // remain.
                if (strAssignOrderFlag.equalsIgnoreCase("1") && intPendigOrder == 1){
                    holder.llbtnAction.setVisibility(View.GONE);
                    holder.llItemButton.setVisibility(View.VISIBLE);
                }

            }
            else {
                // History mode: details are expanded, the action row is hidden, and status,
                // delivery date and deliverer are shown.
                holder.llMore.setVisibility(View.VISIBLE);
                holder.llLessMore.setVisibility(View.GONE);
                holder.llDeliveredBy.setVisibility(View.VISIBLE);
                holder.llItemButton.setVisibility(View.GONE);
                holder.llOrderStatus.setVisibility(View.VISIBLE);
                holder.llDeliveryDate.setVisibility(View.VISIBLE);
            }

            // A null consumer name throws here; the outer catch logs it and the rest of the row,
            // including every listener below, is left unbound.
            String strCustName = modelList.get(position).getConsumerName().toUpperCase();
            holder.customerName.setText(strCustName);

            String strAreaName = modelList.get(position).getAreaName();
            holder.txtAreaName.setText(strAreaName);

            holder.totalAmount.setText(modelList.get(position).getTotalPrice());
            /** Uppercase for first character of address */
            String address = modelList.get(position).getDeliveryAddress();
            // Capitalises the first letter, e.g. "main road" becomes "Main road"; an empty address
            // makes charAt(0) throw, which the outer catch logs, skipping all later fields and
            // listeners.
            String strAddress = Character.toUpperCase(address.charAt(0)) + address.substring(1);
            holder.delAddress.setText(strAddress);

            holder.txtTripDate.setText(modelList.get(position).getTripDate());
            holder.txtTripNo.setText(modelList.get(position).getTripNo());
            holder.txtMobileNo.setText(modelList.get(position).getMobileNo());
            holder.txtOrderDate.setText(modelList.get(position).getOrderDate());
            holder.txtOrderStatus.setText(modelList.get(position).getOrderStatus());
            holder.txtConsumerNo.setText(modelList.get(position).getConsumerNo());
            holder.txtDeliveryDate.setText(modelList.get(position).getDeliveryDate());
            holder.txtDeliveredBy.setText(modelList.get(position).getDeliveredBy());


            // Toggles the details block. intLessMoreFlag is one field for all rows, so after one
            // row is expanded the next tap on any other row takes the collapse branch, which
            // leaves an already closed row closed.
            holder.llLessMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        if (intLessMoreFlag == 1){

                            intLessMoreFlag = 2;

                            holder.txtLessMore.setText("Less...");
                            holder.imgUpDown.setImageResource(R.mipmap.up_arrow);

                            holder.llMore.setVisibility(View.VISIBLE);
                        }else {
                            intLessMoreFlag = 1 ;

                            holder.txtLessMore.setText("More...");
                            holder.imgUpDown.setImageResource(R.mipmap.down_arrow);

                            holder.llMore.setVisibility(View.GONE);
                        }


                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });


            // Proceed stores DeliveryStatus "1" so a later bind shows Reached instead, and records
            // the start time that Reached and updateOrderStatus send as StartedOn.
            holder.btnProceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sharedValues.saveSharedPreferences("DeliveryStatus", "1");
                    holder.llProceed.setVisibility(View.GONE);
                    holder.btnReached.setVisibility(View.VISIBLE);
                    SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    proceedTime = spf.format(new Date());

                }
            });


            // Two paths: with AssignOrderFlag "1" it settles the order already given to the
            // helper, online by asking the server for its status and offline through a cash memo
            // dialog; otherwise it offers to assign this row's order to the helper.
            holder.btnAssignToHelper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // strAssignOrderFlag is the value read at the most recent bind, not re-read
                    // from preferences at tap time.
                    if (strAssignOrderFlag.equalsIgnoreCase("1")){

                        if (Constant.isNetworkAvailable(context)) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(context.getResources().getString(R.string.UpdateOrderStatusByHelper));
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    try {
                                        // Sends the OrderRefNo and TripDate saved to preferences
                                        // when the order was assigned, not this row's values.
                                        serviceUpdateOrderFromHelper();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });

                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.show();
                        } else {


                                    try {
                                        // Offline path: the helper's outcome is entered by hand
                                        // after a cash memo number is matched to a consumer.
                                        Dialog dialog = new Dialog(context);
                                        dialog.setContentView(R.layout.custom_dialog_update_helper_order);

                                        TextView txtDialogTitle = (TextView)dialog.findViewById(R.id.txtDialogTitle);
                                        // Text size is 4% of the saved screen width in pixels,
                                        // e.g. width 1080 gives 43.2, truncated to 43 px; with no
                                        // saved width the default 0 gives size 0. The same value
                                        // is recomputed for each view below.
                                        int textSize=(int)((sharedPreferences.getInt("width",0))*0.040);
                                        txtDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
                                        txtDialogTitle.setTypeface(objTypefaceRegular);

                                        TextView txtDialogCustNo = (TextView)dialog.findViewById(R.id.txtDialogCustNo);
                                        textSize=(int)((sharedPreferences.getInt("width",0))*0.040);
                                        txtDialogCustNo.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
                                        txtDialogCustNo.setTypeface(objTypefaceRegular);

                                        TextView txtDialogCustName = (TextView)dialog.findViewById(R.id.txtDialogCustName);
                                        textSize=(int)((sharedPreferences.getInt("width",0))*0.040);
                                        txtDialogCustName.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
                                        txtDialogCustName.setTypeface(objTypefaceRegular);

                                        EditText etCashMemoNo = (EditText)dialog.findViewById(R.id.etCashMemoNo);

                                        // llBtn holds the three outcome buttons and is made
                                        // visible only by a successful search below.
                                        LinearLayout llBtn = (LinearLayout)dialog.findViewById(R.id.llBtn);

                                        Button btnAlertDenied = (Button)dialog.findViewById(R.id.btn_dialog_denied);
                                        textSize=(int)((sharedPreferences.getInt("width",0))*0.040);
                                        btnAlertDenied.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
                                        btnAlertDenied.setTypeface(objTypefaceRegular);

                                        Button btnAlertNotAvl = (Button)dialog.findViewById(R.id.btn_dialog_notAvl);
                                        textSize=(int)((sharedPreferences.getInt("width",0))*0.040);
                                        btnAlertNotAvl.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
                                        btnAlertNotAvl.setTypeface(objTypefaceRegular);

                                        Button btnAlertDelivered = (Button)dialog.findViewById(R.id.btn_dialog_Deliver);
                                        textSize=(int)((sharedPreferences.getInt("width",0))*0.040);
                                        btnAlertDelivered.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
                                        btnAlertDelivered.setTypeface(objTypefaceRegular);

                                        Button btnDialogSearch = (Button)dialog.findViewById(R.id.btnDialogSearch);

                                        btnDialogSearch.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                String strCashMemoNo = etCashMemoNo.getText().toString().trim();

                                                // getConsumerName returns "0" when the cash memo has
                                                // no match, which shows an alert and leaves the
                                                // outcome buttons as they were. The typed number
                                                // only gates the buttons; the updates below act on
                                                // strTripPlanningId.
                                                String strConsumerName = sdsAdapter.getConsumerName(strCashMemoNo);

                                                if (!strConsumerName.equalsIgnoreCase("0")){

                                                    txtDialogCustName.setText("Consumer Name : "+strConsumerName);
                                                    llBtn.setVisibility(View.VISIBLE);

                                                }else {
                                                    showAlertDialog("Alert",context.getResources().getString(R.string.EnterValidCashMemo));
                                                }

                                            }
                                        });

                                        // Each outcome button writes its status locally for
                                        // strTripPlanningId, clears the helper assignment and
                                        // AssignOrderFlag, then reloads the trip or ends it when
                                        // no order is pending. None of these offline outcome paths
                                        // stores a record through insertOfflineTripOrderStatus.
                                        btnAlertDenied.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                sdsAdapter.updateOrder(strTripPlanningId, "Denied");
                                                sdsAdapter.assignOrder(strTripPlanningId,"0");

                                                sharedValues.saveSharedPreferences("AssignOrderFlag", "0");

                                                showAlertDialog(context.getResources().getString(R.string.OrderUpdated), context.getResources().getString(R.string.Orderupdatedbyhelper));

                                                intPendigOrder = sdsAdapter.getPendingOrderCnt(strTripId);

                                                // One or more pending orders keep the trip open and
                                                // reload the list; zero ends the trip.
                                                if (intPendigOrder >= 1){
                                                    ((DelBoyAllottedOrdersActivity) context).setDataToAdapter(strTripId);
                                                }else {
                                                    serviceTripEnd();
                                                }

                                                dialog.dismiss();

                                            }
                                        });



                                        // Same steps as Denied, with status NotAvailable.
                                        btnAlertNotAvl.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                sdsAdapter.updateOrder(strTripPlanningId, "NotAvailable");
                                                sdsAdapter.assignOrder(strTripPlanningId,"0");

                                                sharedValues.saveSharedPreferences("AssignOrderFlag", "0");

                                                showAlertDialog(context.getResources().getString(R.string.OrderUpdated), context.getResources().getString(R.string.Orderupdatedbyhelper));
                                                intPendigOrder = sdsAdapter.getPendingOrderCnt(strTripId);

                                                if (intPendigOrder >= 1){
                                                    ((DelBoyAllottedOrdersActivity) context).setDataToAdapter(strTripId);
                                                }else {
                                                    serviceTripEnd();
                                                }

                                                dialog.dismiss();
                                            }
                                        });

                                        // Same steps with status Deliver; updateStock is not
                                        // called on this path, so local stock counts stay as they
                                        // are.
                                        btnAlertDelivered.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                sdsAdapter.updateOrder(strTripPlanningId, "Deliver");
                                                sdsAdapter.assignOrder(strTripPlanningId,"0");

                                                sharedValues.saveSharedPreferences("AssignOrderFlag", "0");

                                                showAlertDialog(context.getResources().getString(R.string.OrderUpdated), context.getResources().getString(R.string.Orderupdatedbyhelper));
                                                intPendigOrder = sdsAdapter.getPendingOrderCnt(strTripId);

                                                if (intPendigOrder >= 1){
                                                    ((DelBoyAllottedOrdersActivity) context).setDataToAdapter(strTripId);
                                                }else {
                                                    serviceTripEnd();
                                                }

                                                dialog.dismiss();
                                            }
                                        });

                                        dialog.show();
                                        // Widens the shown dialog to the full screen width with
                                        // its height fitted to the content.
                                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);



                                    }catch (Exception ex){
                                        // Any failure while building the dialog, such as a view id
                                        // that is not in the layout, is logged to the local log
                                        // table under "Offline update order".
                                        ex.printStackTrace();

                                        LogModel logModel = new LogModel();
                                        logModel.setLogFor("Android-DeliveryBoy");
                                        logModel.setLogClass("Delivery Boy Allotted Orders Adapter");
                                        logModel.setLog_method("Offline update order");
                                        logModel.setException(ex.toString());
                                        logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
                                        logDBAdapter.insertLogDetails(logModel);
                                    }


                        }


                    }else {

                        // Assign path: the row's planning id goes into the shared field that
                        // serviceAssignOrderToHelper and AssignHelperResponse read.
                        strTripPlanningId = modelList.get(position).getTripPlanningDetId();

                        String strTripNo = modelList.get(position).getConsumerNo();


                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Cons No : "+strTripNo);
                        builder.setMessage(context.getResources().getString(R.string.DoyouwanttoAssignordertoHelper));
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                try {
                                    // AssignHelper becomes the local order status written by
                                    // updateOrder once the assignment succeeds online or is made
                                    // offline.
                                    strOrderStatus = "AssignHelper";

                                    OrderRefNo = modelList.get(position).getOrderRefNo();
                                    String strTripDate = modelList.get(position).getTripDate();

                                    // Saved because serviceUpdateOrderFromHelper reads them back
                                    // from preferences when the helper order is later settled.
                                    sharedValues.saveSharedPreferences("OrderRefNo",OrderRefNo);
                                    sharedValues.saveSharedPreferences("TripDate",strTripDate);

                                    serviceAssignOrderToHelper();


                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                            }
                        });

                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();


                    }

                }
            });

            // Reached hands over to VitranMenuOfSds with the order, staff, coordinates and both
            // timestamps. StartedOn is null if Proceed was not tapped in this adapter instance,
            // and latitude and longitude are whatever the last GPS read stored, 0.0 if none.
            holder.btnReached.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    reachedTime = sdf.format(new Date());

                    String strStaffRefNo = sharedValues.sharedPref_StaffRefNo();

                    // DeliveryDate and uniqueId come from separate new Date() calls, so they can
                    // differ by a few milliseconds; uniqueId is the 17-digit yyyyMMddHHmmssSSS
                    // form.
                    String strDate = sdf.format(new Date());
                    SimpleDateFormat ssf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    String strRandId = ssf.format(new Date());

                    Intent objIntent = new Intent(activity, VitranMenuOfSds.class);
                    objIntent.putExtra("ConsumerNo", modelList.get(position).getConsumerNo());
                    objIntent.putExtra("TripId", modelList.get(position).getTripId());
                    objIntent.putExtra("TripPlanningId", modelList.get(position).getTripPlanningDetId());
                    objIntent.putExtra("uniqueId", strRandId);
                    objIntent.putExtra("DeliveryDate", strDate);
                    objIntent.putExtra("StaffRefNo", strStaffRefNo);
                    objIntent.putExtra("Latitude", String.valueOf(latitude));
                    objIntent.putExtra("Longitude", String.valueOf(longitude));
                    objIntent.putExtra("StartedOn",proceedTime);
                    objIntent.putExtra("ReachedOn",reachedTime);

                    activity.startActivity(objIntent);
                }
            });


            // Read once per bind and captured by the three outcome buttons, so a stock change
            // after binding is seen only after the row is bound again. A value of zero or less
            // blocks every outcome, including Denied and NotAvailable, with a stock alert.
            final int intFilledStock = sdsAdapter.getFilledStock();


            // Each outcome button sets intOrderFlag and strOrderStatus, records the row's planning
            // id and consumer number, then asks for confirmation in updateOrderStatus.
            holder.btnDenied.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (intFilledStock > 0) {

                        intOrderFlag = 1;
                        strOrderStatus = "Denied";
                        strTripPlanningId = modelList.get(position).getTripPlanningDetId();
                        strConsumerNumber = modelList.get(position).getConsumerNo().trim();
                        updateOrderStatus(strTripId);

                    } else {
                        showAlertDialog("Alert !", context.getResources().getString(R.string.Stocknotavailable));
                    }

                }
            });


            holder.btnNotAvl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (intFilledStock > 0) {

                        intOrderFlag = 2;
                        strOrderStatus = "NotAvailable";
                        strTripPlanningId = modelList.get(position).getTripPlanningDetId();
                        strConsumerNumber = modelList.get(position).getConsumerNo().trim();
                        updateOrderStatus(strTripId);

                    } else {
                        showAlertDialog("Alert !", context.getResources().getString(R.string.Stocknotavailable));
                    }
                }
            });


            holder.btnDelivered.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (intFilledStock > 0) {
                        intOrderFlag = 3;
                        strOrderStatus = "Deliver";
                        strTripPlanningId = modelList.get(position).getTripPlanningDetId();
                        strConsumerNumber = modelList.get(position).getConsumerNo().trim();
                        try {
                            // Deliver also saves order, consumer and tax values under print keys
                            // before confirmation, so they are stored even if the user then
                            // answers No.
                            sharedValues.saveSharedPreferences("printOrderNo", modelList.get(position).getOrderNo());
                            sharedValues.saveSharedPreferences("printConsAddress", modelList.get(position).getDeliveryAddress());
                            sharedValues.saveSharedPreferences("printConsName", modelList.get(position).getConsumerName());
                            sharedValues.saveSharedPreferences("printConsNo", modelList.get(position).getConsumerNo());
                            sharedValues.saveSharedPreferences("CGST", modelList.get(position).getCgst());
                            sharedValues.saveSharedPreferences("SGST", modelList.get(position).getSgst());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        updateOrderStatus(strTripId);

                    } else {
                        showAlertDialog("Alert !", context.getResources().getString(R.string.Stocknotavailable));
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();

            // Any failure while binding is logged under onBindViewHolder; views set before the
            // failure keep their values.
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Allotted Orders Adapter");
            logModel.setLog_method("onBindViewHolder");
            logModel.setException(ex.toString());
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Asks the server whether the helper has recorded an outcome for the order assigned earlier;
     * the reply goes to UpdateOrderFromHelper and failures to GetError.
     */
    private void serviceUpdateOrderFromHelper() {
        try {
            spotsDialog.show();

            String strToken = sharedValues.sharedPref_Token();

            String strOrderRefNo = sharedValues.sharedPref_OrderRefNo();
            String strTripDate = sharedValues.sharedPref_TripDate();

            // TripDate is stored as dd-MM-yyyy and sent as MM-dd-yyyy, so day and month swap
            // places; a date that does not parse throws here and the catch logs it without sending
            // anything.
            SimpleDateFormat spf = new SimpleDateFormat("dd-MM-yyyy");
            Date objDate = spf.parse(strTripDate);
            SimpleDateFormat ssf = new SimpleDateFormat("MM-dd-yyyy");
            String strDate = ssf.format(objDate);

            JSONObject jsonBodyHelper = new JSONObject();
            jsonBodyHelper.put("DistributorId",sharedValues.sharedPref_distributorId());
            jsonBodyHelper.put("StaffRefNo", sharedValues.sharedPref_staffRefNo());
            jsonBodyHelper.put("OrderRefNo", strOrderRefNo);
            jsonBodyHelper.put("TripDate", String.valueOf(strDate));

            String url = "https://orders.example/smartdeliveryAPI/Order/GetOrderStatusForAddiDelBoy";

            RequestQueue rQueue = getRequestQueue();
            // Each call clears the shared queue's cache, so no earlier response is reused.
            rQueue.getCache().clear();

            // The bearer token is read once above and captured by getHeaders, so this request
            // carries the token current when it was built.
            JsonObjectRequest jsonObjectRequestHelper = new JsonObjectRequest(Request.Method.POST, url, jsonBodyHelper, new UpdateOrderFromHelper(), new GetError()) {

                //set headers
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", "Bearer " + strToken);
                    return params;
                }
            }  ;

            rQueue.add(jsonObjectRequestHelper);



        }catch (Exception ex){
            ex.printStackTrace();

            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Allotted Orders Adapter");
            logModel.setLog_method("serviceUpdateOrderFromHelper");
            logModel.setException(ex.toString());
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Handles the helper status reply: "Success" with a first OrderStatus other than "0" closes
     * the helper assignment, while "0" means the helper has not submitted and an alert says so.
     * Any other Status only dismisses the progress dialog.
     */
    class UpdateOrderFromHelper implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            spotsDialog.dismiss();

            System.out.println("responseUpdateOrderFromHelper = "+response);

            try {
                String strStatus = response.getString("Status");

                if (strStatus.equalsIgnoreCase("Success")){
                    JSONArray jsonArray = response.getJSONArray("OrderStatusAddDelBoyList");

                    // Only the first list entry is read; an empty or absent list throws
                    // JSONException, which is logged.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    String strUpdatedOrderStatus = jsonObject.getString("OrderStatus");

                    if (!strUpdatedOrderStatus.equalsIgnoreCase("0")){

                        sharedValues.saveSharedPreferences("AssignOrderFlag", "0");

                        showAlertDialog(context.getResources().getString(R.string.OrderUpdated), context.getResources().getString(R.string.Orderupdatedbyhelper));
                        sdsAdapter.assignOrder(strTripPlanningId,"0");

                        intPendigOrder = sdsAdapter.getPendingOrderCnt(strTripId);

                        // More than one pending order reloads the list; one or zero ends the trip.
                        if (intPendigOrder > 1){
                            ((DelBoyAllottedOrdersActivity)context).setDataToAdapter(strTripId);
                        }else {
                            serviceTripEnd();
                        }

                    }else {
                        showAlertDialog("Alert",context.getResources().getString(R.string.OrdernotsubmittedbyHelper));
                    }

                }

            }catch (JSONException e){
                e.printStackTrace();

                LogModel logModel = new LogModel();
                logModel.setLogFor("Android-DeliveryBoy");
                logModel.setLogClass("Delivery Boy Allotted Orders Adapter");
                logModel.setLog_method("UpdateOrderFromHelper response");
                logModel.setException(e.toString());
                logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
                logDBAdapter.insertLogDetails(logModel);
            }


        }
    }

    /**
     * Online, posts the planning id with the helper's staff number and waits for
     * AssignHelperResponse; offline, marks the order as assigned locally at once and shows an
     * offline success message, with no record stored for later sending.
     */
    private void serviceAssignOrderToHelper() {

        try {
            if (Constant.isNetworkAvailable(context)){
                spotsDialog.show();

                String strToken = sharedValues.sharedPref_Token();

                String strAdditionalStaffRefNo = sharedValues.sharedPref_AdditionalStaffRefNo();

                JSONObject jsonBodyHelper = new JSONObject();
                jsonBodyHelper.put("Id", strTripPlanningId);
                jsonBodyHelper.put("StaffRefNo", strAdditionalStaffRefNo);

                System.out.println("### jsonBodyHelper@@ = " +jsonBodyHelper);

                String url = "https://orders.example/smartdeliveryAPI/Order/AssignDeliveryOrderToHelper";

                RequestQueue rQueue = getRequestQueue();
                rQueue.getCache().clear();

                JsonObjectRequest jsonObjectRequestHelper = new JsonObjectRequest(Request.Method.POST, url, jsonBodyHelper, new AssignHelperResponse(), new GetError()) {

                    //set headers
                    @Override
                    public Map<String, String> getHeaders() {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("Authorization", "Bearer " + strToken);

                        return params;
                    }
                }  ;

                rQueue.add(jsonObjectRequestHelper);

            } else {

                sharedValues.saveSharedPreferences("AssignOrderFlag", "1");
                sdsAdapter.updateOrder(strTripPlanningId, strOrderStatus);
                sdsAdapter.assignOrder(strTripPlanningId,"1");
                ((DelBoyAllottedOrdersActivity)context).setDataToAdapter(strTripId);

                showAlertDialog(context.getResources().getString(R.string.Success), context.getResources().getString(R.string.OfflineOrderassignedtohelpersuccessfully));

            }


        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * On success saves AssignOrderFlag "1", writes strOrderStatus (AssignHelper) and the assign
     * mark for strTripPlanningId, then reloads the trip so rows show the helper update button.
     */
    class AssignHelperResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            try {
                // Only a reply with Status "Success" marks the order as assigned.
                spotsDialog.dismiss();

                if (!response.getString("Status").equalsIgnoreCase("Success")) {
                    showAlertDialog("Alert", context.getResources().getString(R.string.OrderUpdateResponseFail));
                    return;
                }

                sharedValues.saveSharedPreferences("AssignOrderFlag", "1");

                System.out.println("AssignHelperResponse = "+response);

                sdsAdapter.updateOrder(strTripPlanningId, strOrderStatus);
                sdsAdapter.assignOrder(strTripPlanningId,"1");
                ((DelBoyAllottedOrdersActivity)context).setDataToAdapter(strTripId);

                showAlertDialog(context.getResources().getString(R.string.Success), context.getResources().getString(R.string.Orderassignedtohelpersuccessfully));


            }catch (Exception ex){
                ex.printStackTrace();
            }


        }
    }

    /**
     * Shows a non-cancellable Yes/No dialog for the outcome in strOrderStatus. Yes builds the
     * trip-details JSON and either posts it, with the reply going to UpdatedOrderResponse, or
     * offline stores it and applies the status, pending check and stock change locally.
     */
    private void updateOrderStatus(final String strTripId) {

        try {
            // The location is refreshed only when available; otherwise the previous coordinates
            // are sent.
            if (gpsTracker.canGetLocation()) {
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();
            }
            // Reset before the dialog, so the row returns to the Proceed stage on the next bind
            // even if the user answers No.
            sharedValues.saveSharedPreferences("DeliveryStatus", "0");

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Order");

            // Only flags 1 to 3 set a message; any other value leaves the dialog with just its
            // title.
            if (intOrderFlag == 1) {
                builder.setMessage(context.getResources().getString(R.string.DoyouwanttoDeniedorder));
            } else if (intOrderFlag == 2) {
                builder.setMessage(context.getResources().getString(R.string.DoyouwanttoNotAvailableorder));
            } else if (intOrderFlag == 3) {
                builder.setMessage(context.getResources().getString(R.string.DoyouwanttoDeliverorder));
            }

            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    dialogInterface.dismiss();

                    RequestQueue rQueue = getRequestQueue();
                    rQueue.getCache().clear();

                    String strStaffRefNo = sharedValues.sharedPref_StaffRefNo();
                    String strToken = sharedValues.sharedPref_Token();

                    String strActualDeliveryDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                    // uniqueId is the same kind of instant as a 17-digit number; offline it is
                    // also the key passed to insertOfflineTripOrderStatus.
                    String strRandId = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());

                    JSONObject jsonBody = new JSONObject();

                    // ReturnQty and DeliveredQty are sent as "1" for every outcome. A null
                    // proceedTime or reachedTime leaves StartedOn or ReachedOn out of the body,
                    // because JSONObject.put with a null value removes the mapping.
                    try {
                        jsonBody.put("Id", strTripPlanningId);
                        jsonBody.put("uniqueId", strRandId);
                        jsonBody.put("ActualDeliveryDate", strActualDeliveryDate);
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
                        jsonBody.put("Status", "OrderDetails");
                        jsonBody.put("OrderRefNo", OrderRefNo);
                        jsonBody.put("DistributorId", sharedValues.sharedPref_distributorId());

                        System.out.println("jsonBody = " + jsonBody);

                    } catch (JSONException e) {
                        // A JSON failure is only printed; the partly filled body is still sent or
                        // stored below.
                        e.printStackTrace();
                    }

                    // Online, local tables change only after a Success reply; offline, they change
                    // here at once.
                    if (Constant.isNetworkAvailable(context)) {
                        spotsDialog.show();

                        String strUrl = "https://orders.example/smartdeliveryAPI/Order/UpdateTripDetails/";
                        JsonObjectRequest jsonObjectRequestHelper = new JsonObjectRequest(Request.Method.POST, strUrl, jsonBody, new UpdatedOrderResponse(), new GetError()) {

                            //set headers
                            @Override
                            public Map<String, String> getHeaders() {
                                HashMap<String, String> params = new HashMap<String, String>();
                                params.put("Authorization", "Bearer " + strToken);
                                return params;
                            }
                        };

                        rQueue.add(jsonObjectRequestHelper);

                    }else {

                        try {

                            // The body is stored as text under strRandId so it can be sent later.
                            sdsAdapter.insertOfflineTripOrderStatus(strRandId,String.valueOf(jsonBody));

                            // With PODFlag "POD" the order is matched by consumer number,
                            // otherwise by planning id.
                            if (sharedValues.sharedPref_PODFlag().equalsIgnoreCase("POD")){
                                sdsAdapter.updatePODOrder(strConsumerNumber, strOrderStatus);
                            }else {
                                sdsAdapter.updateOrder(strTripPlanningId, strOrderStatus);
                            }

                            // Zero pending ends the trip; any other count reloads the list for the
                            // trip.
                            intPendigOrder = sdsAdapter.getPendingOrderCnt(strTripId);

                            if (intPendigOrder == 0){
                                serviceTripEnd();
                            }else {
                                ((DelBoyAllottedOrdersActivity)context).setDataToAdapter(strTripId);
                            }

                            // Runs after the pending check and after any trip-end call above, so
                            // the stock and trip counters change last.
                            updateStock();

                            if (strOrderStatus.equalsIgnoreCase("Deliver")) {
                                showAlertDialog("", context.getResources().getString(R.string.OfflineOrderDeliveredsuccessfully));
                            } else {
                                showAlertDialog("", context.getResources().getString(R.string.OfflineOrderstatusupdatedsuccessfully));
                            }



                        }catch (Exception ex){
                            ex.printStackTrace();
                        }


                    }



                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.setCancelable(false);
            // The shown dialog is kept in the dialog field.
            dialog = builder.show();
        } catch (Exception ex) {
            ex.printStackTrace();

            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Allotted Orders Adapter");
            logModel.setLog_method("updateOrderStatus");
            logModel.setException(ex.toString());
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * On Success shows a delivered or updated message, writes the status locally, adjusts stock
     * and counters, then ends the trip if no order is pending or reloads it otherwise; any other
     * Status shows a failure alert and changes nothing locally.
     */
    class UpdatedOrderResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {

            System.out.println("UpdateOrderresponse = "+response);
            try {
                if (response.getString("Status").equals("Success")){

                    if (strOrderStatus.equals("Deliver")){
                        showAlertDialog(context.getResources().getString(R.string.Success), context.getResources().getString(R.string.OrderDeliveredsuccessfully));
                    }else {
                        showAlertDialog(context.getResources().getString(R.string.Success), context.getResources().getString(R.string.Orderstatusupdatedsuccessfully));
                    }
                    sdsAdapter.updateOrder(strTripPlanningId, strOrderStatus);
                    updateStock();

                    intPendigOrder = sdsAdapter.getPendingOrderCnt(strTripId);

                    if (intPendigOrder == 0){
                        serviceTripEnd();
                    }else {
                        ((DelBoyAllottedOrdersActivity)context).setDataToAdapter(strTripId);
                    }




                } else {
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

            // Dismissed after every branch, including a JSON failure caught above.
            spotsDialog.dismiss();
        }
    }

    /**
     * Closes the current trip with a body that marks strTripId Completed with an end time. Online,
     * the local trip row is updated in TripEndResponse; offline, the body is stored and the same
     * local steps run here at once.
     */
    private void serviceTripEnd() {
        try {

            if (gpsTracker.canGetLocation()) {
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();
            }

            try {
                // commit writes synchronously; a failure here is only printed and the trip end
                // goes on.
                editor.remove("currentDate");
                editor.commit();
            }catch (Exception ex){
                ex.printStackTrace();
            }
            SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            currentDate = spf.format(new Date());
            SimpleDateFormat ssf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            String strRandId = ssf.format(new Date());

            String strStaffRefNo = new SharedValues(context).sharedPref_StaffRefNo();

            final JSONObject jsonBodyTrip = new JSONObject();
            // A trip-level record: empty TripStartDate, Status "TripDetails" rather than the
            // "OrderDetails" of order updates, and OrderRefNo "0".
            jsonBodyTrip.put("Id", strTripId);
            jsonBodyTrip.put("uniqueId", strRandId);
            jsonBodyTrip.put("TripStartDate", "");
            jsonBodyTrip.put("TripEndDate", currentDate);
            jsonBodyTrip.put("OrderStatus", "Completed");
            jsonBodyTrip.put("StaffRefNo", strStaffRefNo);
            jsonBodyTrip.put("Status", "TripDetails");
            jsonBodyTrip.put("Latitude", String.valueOf(latitude));
            jsonBodyTrip.put("Longitude", String.valueOf(longitude));
            jsonBodyTrip.put("PlaceId", "");
            jsonBodyTrip.put("OrderRefNo", "0");
            jsonBodyTrip.put("DistributorId",sharedValues.sharedPref_distributorId());

            if (Constant.isNetworkAvailable(context)){
                RequestQueue rQueue = getRequestQueue();
                rQueue.getCache().clear();
                spotsDialog.show();
                // Unlike the order requests, this token is read when Volley asks for headers, not
                // when the request is built.
                JsonObjectRequest jsonObjectRequestTrip = new JsonObjectRequest(Request.Method.POST, "https://orders.example/smartdeliveryAPI/Order/UpdateTripDetails/", jsonBodyTrip, new TripEndResponse(), new GetError()) {

                    //set headers
                    @Override
                    public Map<String, String> getHeaders() {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                        return params;
                    }
                };

                rQueue.add(jsonObjectRequestTrip);
            }else {
                // Offline: store the body, write the end date locally, disable the location alarm
                // receiver and compare counts exactly as TripEndResponse does.
                sdsAdapter.insertOfflineTripOrderStatus(strRandId,String.valueOf(jsonBodyTrip));
                sdsAdapter.updateTripStatus(strTripId, "", currentDate);
                int deliveredCnt = sdsAdapter.getDeliveredCnt(strTripId);
                int orderCnt = sdsAdapter.getOrderCnt(strTripId);
                stopLocationService();

                // More orders than deliveries, e.g. 8 orders with 5 delivered, starts the next
                // trip; 8 orders with 8 delivered returns to the previous screen.
                if (orderCnt > deliveredCnt) {
                    //call next Trip Start Service here.
                    serviceNextTripStart();
                } else {
                    //complete all delivered
                    ((DelBoyAllottedOrdersActivity)context).onBackPressed();
                }
            }



        } catch (Exception e) {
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
     * Runs for any successful reply without reading its body; the end date written locally is the
     * currentDate set in serviceTripEnd.
     */
    class TripEndResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            spotsDialog.dismiss();
            try {
                sdsAdapter.updateTripStatus(strTripId, "", currentDate);
                int deliveredCnt = sdsAdapter.getDeliveredCnt(strTripId);
                int orderCnt = sdsAdapter.getOrderCnt(strTripId);
                // Called before the next-trip decision, so the receiver is disabled even when
                // another trip starts right after.
                stopLocationService();

                if (orderCnt > deliveredCnt) {
                    //call next Trip Start Service here.
                    serviceNextTripStart();
                } else {
                    //complete all delivered
                    ((DelBoyAllottedOrdersActivity)context).onBackPressed();
                }


            } catch (Exception ex) {
                ex.printStackTrace();

                LogModel logModel = new LogModel();
                logModel.setLogFor("Android-DeliveryBoy");
                logModel.setLogClass("Delivery Boy Allotted Orders Adapter");
                logModel.setLog_method("TripEndResponse");
                logModel.setException(ex.toString());
                logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
                logDBAdapter.insertLogDetails(logModel);
            }


        }
    }

    /**
     * Built on the application context so the queue does not keep the activity; later calls return
     * the same queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Disables the AlarmReceiver component so the system stops delivering its broadcasts; the
     * setting persists until re-enabled, and DONT_KILL_APP keeps the app process running.
     */
    private void stopLocationService() {
        ComponentName receiver = new ComponentName(context, AlarmReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }


    /**
     * Row count is the current size of the list given to the constructor.
     */
    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Looks up every row view once per holder; the phone number tap is wired here because it needs
     * only the holder's own text.
     */
    public class DataHolder extends RecyclerView.ViewHolder {

        TextView orderDateView, tvOrderDate, txtOrderDate, tvDeliveryDate, txtDeliveryDate, customerNameView,
                customerName, totalAmountView, totalAmount, delAddressView, delAddress, txtTripNo,
                tvTripNo, txtTripDate, tvOrderStatus, txtOrderStatus, tvMobileNo,txtMobileNo, tvConsumerNo,
                txtConsumerNo, tvAreaName,txtAreaName, tvDeliveredBy, txtDeliveredBy;
        TextView txtLessMore;

        Button btnDenied, btnNotAvl, btnDelivered, btnProceed, btnAssignToHelper, btnReached;

        LinearLayout llLessMore,llLess,llMore,llProceed,llItemButton,llbtnAction,llOrderStatus,llDeliveryDate,llDeliveredBy;

        ImageView imgUpDown;


        public DataHolder(View itemView) {
            super(itemView);

            llDeliveryDate = (LinearLayout)itemView.findViewById(R.id.llDeliveryDate);
            llProceed = (LinearLayout)itemView.findViewById(R.id.llProceed);
            llItemButton = (LinearLayout)itemView.findViewById(R.id.llItemButton);
            llbtnAction = (LinearLayout)itemView.findViewById(R.id.llbtnAction);
            llOrderStatus = (LinearLayout)itemView.findViewById(R.id.llOrderStatus);
            llDeliveredBy = (LinearLayout)itemView.findViewById(R.id.llDeliveredBy);

            llLessMore = (LinearLayout)itemView.findViewById(R.id.llLessMore);
            llLess = (LinearLayout)itemView.findViewById(R.id.llLess);
            llMore = (LinearLayout)itemView.findViewById(R.id.llMore);

            imgUpDown = (ImageView)itemView.findViewById(R.id.imgUpDown);
            txtLessMore = (TextView) itemView.findViewById(R.id.txtLessMore);
            orderDateView = (TextView) itemView.findViewById(R.id.orderDateViewAllotted);
            tvMobileNo = (TextView) itemView.findViewById(R.id.tvMobileNo);
            txtMobileNo = (TextView) itemView.findViewById(R.id.txtMobileNo);

            // Reads the text at tap time, so it dials the number most recently bound into this
            // recycled row.
            txtMobileNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogCalling(txtMobileNo.getText().toString());
                }
            });

            customerNameView = (TextView) itemView.findViewById(R.id.customerViewAllotted);
            tvConsumerNo = (TextView) itemView.findViewById(R.id.tvConsumerNo);
            txtConsumerNo = (TextView) itemView.findViewById(R.id.txtConsumerNo);
            txtTripNo = (TextView) itemView.findViewById(R.id.txtTripNo);
            tvAreaName = (TextView) itemView.findViewById(R.id.tvAreaName);
            txtAreaName = (TextView) itemView.findViewById(R.id.txtAreaName);
            totalAmountView = (TextView) itemView.findViewById(R.id.totalAmountViewAllotted);
            delAddressView = (TextView) itemView.findViewById(R.id.delAddressViewAllotted);
            tvOrderDate = (TextView) itemView.findViewById(R.id.tvOrderDate);
            txtOrderDate = (TextView) itemView.findViewById(R.id.txtOrderDate);
            tvDeliveryDate = (TextView) itemView.findViewById(R.id.tvDeliveryDate);
            txtDeliveryDate = (TextView) itemView.findViewById(R.id.txtDeliveryDate);
            customerName = (TextView) itemView.findViewById(R.id.consumerNameAllotted);
            tvTripNo = (TextView) itemView.findViewById(R.id.tvTripNo);
            txtTripDate = (TextView) itemView.findViewById(R.id.txtTripDate);
            totalAmount = (TextView) itemView.findViewById(R.id.totalAmountAllotted);
            tvOrderStatus = (TextView) itemView.findViewById(R.id.tvOrderStatus);
            txtOrderStatus = (TextView) itemView.findViewById(R.id.txtOrderStatus);
            delAddress = (TextView) itemView.findViewById(R.id.delAddressAllotted);

            btnDenied = (Button) itemView.findViewById(R.id.btnDenied);
            btnNotAvl = (Button) itemView.findViewById(R.id.btnNotAvl);
            btnDelivered = (Button) itemView.findViewById(R.id.btnDelivered);
            btnProceed = (Button) itemView.findViewById(R.id.btnProceed);
            btnAssignToHelper = (Button) itemView.findViewById(R.id.btnAssignToHelper);

            btnReached = (Button) itemView.findViewById(R.id.btnReached);
            tvDeliveredBy = (TextView) itemView.findViewById(R.id.tvDeliveredBy);
            txtDeliveredBy = (TextView) itemView.findViewById(R.id.txtDeliveredBy);
        }
    }

    /**
     * Asks before dialing; Yes opens the dialer prefilled through ACTION_DIAL, which places no
     * call by itself.
     */
    private void alertDialogCalling(final String mobileNumber) {

        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            builder.setTitle(context.getResources().getString(R.string.dialCall));
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    try {
                        Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", mobileNumber, null));
                        context.startActivity(mIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }

    /**
     * Applies the just-recorded outcome to the first stock row and to the trip entry at the saved
     * tripPosition. Deliver moves one unit from filled to empty and from pending to delivered;
     * Denied and NotAvailable only move one from pending to their own counter. E.g. filled 10,
     * empty 2, pending 5, delivered 3 becomes 9, 3, 4, 4 on Deliver.
     */
    public void updateStock() {
        try {
            ArrayList<CurrentPendingStockModel> modelList = sdsAdapter.getAvailableStock();

            ArrayList<TripModel> tripList = sdsAdapter.fetchTripDetails();

            String strTripPosition = sharedValues.sharedPref_tripPosition();

            // A non-numeric tripPosition throws before any write; an index outside tripList throws
            // only after the stock row has already been written. Both are logged.
            int tripPosition = Integer.parseInt(strTripPosition);

            // Any other status, such as AssignHelper, changes nothing.
            if (strOrderStatus.equals("Deliver")) {
                // Only the first entry of getAvailableStock is adjusted; an empty list throws and
                // is logged.
                String itemId = modelList.get(0).getItemId();
                int intFilledQuantity = Integer.parseInt(modelList.get(0).getFilledQuantity()) - 1;
                int intEmptyQuantity = Integer.parseInt(modelList.get(0).getEmptyQuantity()) + 1;
                int intPendingQuantity = Integer.parseInt(modelList.get(0).getPendingQuantity()) - 1;
                int intDelivered = Integer.parseInt(modelList.get(0).getDeliveredQuantity()) + 1;
                int deniedOrder = Integer.parseInt(modelList.get(0).getDeniedQuantity());
                int notAvlOrder = Integer.parseInt(modelList.get(0).getNotAvlQuantity());


                sdsAdapter.updateOrderStatus(intFilledQuantity, intEmptyQuantity, intPendingQuantity, intDelivered, deniedOrder, notAvlOrder, itemId);

                // The trip counters are read from the entry at tripPosition but written against
                // strTripId, so both must refer to the same trip.
                int pendingOrder = Integer.parseInt(tripList.get(tripPosition).getPendingOrder()) - 1;
                int deliveredOrder = Integer.parseInt(tripList.get(tripPosition).getDeliveredOrder()) + 1;
                int deniedCnt = Integer.parseInt(tripList.get(tripPosition).getDeniedOrder());
                int notAvlCnt = Integer.parseInt(tripList.get(tripPosition).getNotAvlOrder());

                sdsAdapter.updateTripCounts(strTripId, deniedCnt, notAvlCnt, deliveredOrder, pendingOrder);

            } else if (strOrderStatus.equals("Denied")) {
                String itemId = modelList.get(0).getItemId();
                int intFilledQuantity = Integer.parseInt(modelList.get(0).getFilledQuantity());
                int intEmptyQuantity = Integer.parseInt(modelList.get(0).getEmptyQuantity());
                int intPendingQuantity = Integer.parseInt(modelList.get(0).getPendingQuantity()) - 1;
                int intDelivered = Integer.parseInt(modelList.get(0).getDeliveredQuantity());
                int intDeniedOrder = Integer.parseInt(modelList.get(0).getDeniedQuantity()) + 1;
                int notAvlOrder = Integer.parseInt(modelList.get(0).getNotAvlQuantity());


                sdsAdapter.updateOrderStatus(intFilledQuantity, intEmptyQuantity, intPendingQuantity, intDelivered, intDeniedOrder, notAvlOrder, itemId);

                int pendingOrder = Integer.parseInt(tripList.get(tripPosition).getPendingOrder()) - 1;
                int deliveredOrder = Integer.parseInt(tripList.get(tripPosition).getDeliveredOrder());
                int deniedCnt = Integer.parseInt(tripList.get(tripPosition).getDeniedOrder()) + 1;
                int notAvlCnt = Integer.parseInt(tripList.get(tripPosition).getNotAvlOrder());

                sdsAdapter.updateTripCounts(strTripId, deniedCnt, notAvlCnt, deliveredOrder, pendingOrder);


            } else if (strOrderStatus.equals("NotAvailable")) {
                String itemId = modelList.get(0).getItemId();
                int intFilledQuantity = Integer.parseInt(modelList.get(0).getFilledQuantity());
                int intEmptyQuantity = Integer.parseInt(modelList.get(0).getEmptyQuantity());
                int intPendingQuantity = Integer.parseInt(modelList.get(0).getPendingQuantity()) - 1;
                int intDelivered = Integer.parseInt(modelList.get(0).getDeliveredQuantity());
                int deniedOrder = Integer.parseInt(modelList.get(0).getDeniedQuantity());
                int notAvlOrder = Integer.parseInt(modelList.get(0).getNotAvlQuantity()) + 1;


                sdsAdapter.updateOrderStatus(intFilledQuantity, intEmptyQuantity, intPendingQuantity, intDelivered, deniedOrder, notAvlOrder, itemId);

                int pendingOrder = Integer.parseInt(tripList.get(tripPosition).getPendingOrder()) - 1;
                int deliveredOrder = Integer.parseInt(tripList.get(tripPosition).getDeliveredOrder());
                int deniedCnt = Integer.parseInt(tripList.get(tripPosition).getDeniedOrder());
                int notAvlCnt = Integer.parseInt(tripList.get(tripPosition).getNotAvlOrder()) + 1;

                sdsAdapter.updateTripCounts(strTripId, deniedCnt, notAvlCnt, deliveredOrder, pendingOrder);
            }

        } catch (Exception ex) {
            ex.printStackTrace();

            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Allotted Orders Adapter");
            logModel.setLog_method("updateStock");
            logModel.setException(ex.toString());
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);
        }
    }



    /**
     * Shared error handler for every request: dismisses the progress dialog, shows a session
     * dialog for 401 or a retry dialog for timeouts and lost connections, stays silent for other
     * errors, and logs every error.
     */
    class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            spotsDialog.dismiss();
            // A 401 shows a session-expired dialog that closes with its OK button.
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.show();
            } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage("Please try again.");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.show();
            }


            // The method label is fixed to serviceNextTripStart for every request, so the stored
            // status or error text is what tells failures apart.
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android-DeliveryBoy");
            logModel.setLogClass("Delivery Boy Allotted Orders Adapter");
            logModel.setLog_method("serviceNextTripStart");
            // Stores the status code when the server replied, e.g. "500", otherwise the error's
            // text, as for a timeout.
            logModel.setException(error.networkResponse != null ? String.valueOf(error.networkResponse.statusCode) : String.valueOf(error));
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    /**
     * Starts the next pending trip if getPendingTripCnt reports one, otherwise leaves the screen.
     */
    private void serviceNextTripStart() {

        int pendingCount = sdsAdapter.getPendingTripCnt();

        if (pendingCount > 0) {
            try {
                if (gpsTracker.canGetLocation()) {
                    latitude = gpsTracker.getLatitude();
                    longitude = gpsTracker.getLongitude();
                }

                SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                currentDate = spf.format(new Date());
                SimpleDateFormat ssf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                String strRandId = ssf.format(new Date());
                String strStaffRefNo = sharedValues.sharedPref_StaffRefNo();

                // next trip id is the first trip still without an end date
                String strNextTrip = sdsAdapter.getPendingTripId();
                // If the id passes the int range, or is not numeric, parseInt throws. The catch
                // below logs it and no next trip is started.
                nextTripId = Integer.parseInt(strNextTrip);

                final JSONObject jsonBodyNextTrip = new JSONObject();
                // Id is sent as a number here, while the other bodies send ids as text.
                jsonBodyNextTrip.put("Id", nextTripId);
                jsonBodyNextTrip.put("uniqueId", strRandId);
                jsonBodyNextTrip.put("TripStartDate", currentDate);
                jsonBodyNextTrip.put("TripEndDate", "");
                jsonBodyNextTrip.put("OrderStatus", "TripStarted");
                jsonBodyNextTrip.put("StaffRefNo", strStaffRefNo);
                jsonBodyNextTrip.put("Status", "TripDetails");
                jsonBodyNextTrip.put("Latitude", String.valueOf(latitude));
                jsonBodyNextTrip.put("Longitude", String.valueOf(longitude));
                jsonBodyNextTrip.put("PlaceId", "");
                jsonBodyNextTrip.put("OrderRefNo", "0");
                jsonBodyNextTrip.put("DistributorId", sharedValues.sharedPref_distributorId());

                // Written locally before the network check, so the trip shows as started locally
                // even if the request later fails.
                sdsAdapter.updateTripStatus(String.valueOf(nextTripId), currentDate, "");

                if (Constant.isNetworkAvailable(context)){
                    RequestQueue rQueue = getRequestQueue();
                    rQueue.getCache().clear();
                    spotsDialog.show();

                    JsonObjectRequest jsonObjectRequestNextTrip = new JsonObjectRequest(Request.Method.POST, "https://orders.example/smartdeliveryAPI/Order/UpdateTripDetails/", jsonBodyNextTrip, new NextTripStartResponse(), new GetError()) {

                        //set headers
                        @Override
                        public Map<String, String> getHeaders() {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("Authorization", "Bearer " + sharedValues.sharedPref_Token());
                            return params;
                        }
                    };

                    rQueue.add(jsonObjectRequestNextTrip);
                }else {
                    // Offline: store the start record and reload the list for the new trip at
                    // once.
                    sdsAdapter.insertOfflineTripOrderStatus(strRandId,String.valueOf(jsonBodyNextTrip));
                    ((DelBoyAllottedOrdersActivity)context).setDataToAdapter(String.valueOf(nextTripId));
                }

            } catch (Exception e) {
                e.printStackTrace();

                LogModel logModel = new LogModel();
                logModel.setLogFor("Android-DeliveryBoy");
                logModel.setLogClass("Delivery Boy Allotted Orders Adapter");
                logModel.setLog_method("serviceNextTripStart");
                logModel.setException(e.toString());
                logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
                logDBAdapter.insertLogDetails(logModel);
            }
        }else {
            ((DelBoyAllottedOrdersActivity)context).onBackPressed();
        }


    }


    /**
     * Reloads the list for nextTripId once the server accepts the request; the reply body is not
     * read.
     */
    class NextTripStartResponse implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            spotsDialog.dismiss();

            ((DelBoyAllottedOrdersActivity)context).setDataToAdapter(String.valueOf(nextTripId));
            }

    }



    /**
     * Non-cancellable message box whose OK button only closes it; a failure to show it is printed.
     */
    private void showAlertDialog(String strTitle, String strMessage) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(strMessage);
            builder.setTitle(strTitle);
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
