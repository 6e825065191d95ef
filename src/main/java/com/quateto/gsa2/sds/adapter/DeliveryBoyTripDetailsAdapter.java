/*
 * Lists delivery trips as rows showing order counts and decides, per row, whether it can be
 * opened, started, or only looked at. Binding writes shared fields (trip dates, strTripId,
 * tripFLAG, startTripFlag) that later bindings and click handlers read, so the outcome depends on
 * the order in which rows are bound. Confirming a start saves it in the local database, then
 * either posts it to the server or stores it offline, and schedules a periodic location job.
 * Expanding a row loads that trip's pending orders from the local database on a background task
 * and shows them in a nested list.
 */
package com.quateto.gsa2.sds.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.quateto.gsa2.sds.deliveryboy.DelBoyAllottedOrdersActivity;
import com.quateto.gsa2.sds.deliveryboy.DelBoyPODActivity;
import com.quateto.gsa2.sds.models.ConsumerDetailsModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.models.TripModel;
import com.quateto.gsa2.sds.service.JobSchedulerService;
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
 * Needs a Context that is a DelBoyAllottedOrdersActivity, because trip taps and start
 * confirmations cast it to call setDataToAdapter.
 */
public class DeliveryBoyTripDetailsAdapter extends RecyclerView.Adapter<DeliveryBoyTripDetailsAdapter.DataHolder> {
    /**
     * Row positions index this list, and offline binding uses the same positions in the database's
     * trip list.
     */
    ArrayList<TripModel> tripList;
    /**
     * Sent as TripStartDate and stored as the trip's local start date, in "yyyy-MM-dd
     * HH:mm:ss.SSS" form.
     */
    String currentDate;
    /**
     * Read by serviceTripStart as the payload "Id". Binding an ended trip also overwrites it, so
     * it holds whatever trip was last tapped, confirmed or bound.
     */
    String strTripId = "";
    /**
     * Becomes 1 when the first startable row is bound, and nothing here sets it back. After that,
     * other unstarted rows are disabled and every bind reschedules the location job.
     */
    int startTripFlag = 0;
    /**
     * Set in the constructor and refreshed in serviceTripStart. They stay 0.0 if no fix was ever
     * available, and they are passed to the nested order lists.
     */
    Double latitude = 0.0, longitude = 0.0;
    AlertDialog spotsDialog;
    View customView;
    Dialog dialog;
    /**
     * Becomes 1 once an in-progress trip is bound, which stops any later unstarted row from being
     * offered a start.
     */
    int tripFLAG;
    SimpleDateFormat sdf;
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SDSDelBoyDBAdapter sdsAdapter;
    SharedValues sharedValues;
    GpsTracker gpsTracker;
    String tripPosition = "0";
    String strStartDate = "", strEndDate = "";
    LogDBAdapter logDBAdapter;
    boolean isClicked = true;
    /**
     * Created on the first trip start and reused after that.
     */
    private RequestQueue tripRequestQueue;

    public DeliveryBoyTripDetailsAdapter(Context context, ArrayList<TripModel> tripList) {
        this.context = context;
        this.tripList = tripList;
        sharedPreferences = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        sdsAdapter = new SDSDelBoyDBAdapter(context);
        sharedValues = new SharedValues(context);
        gpsTracker = new GpsTracker(context);
        logDBAdapter = new LogDBAdapter(context);
        // Reads a location at construction; if location is unavailable, this prompts the user to
        // open the location settings.
        getLocation();
    }


    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trip_details, parent, false);
        final DataHolder dataHolder = new DataHolder(view);
        // sdf and spotsDialog are rebuilt for each new view holder, so the fields always hold the
        // most recently created ones.
        sdsAdapter = new SDSDelBoyDBAdapter(context);
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        // currentDate is first set when a row view is created and is set again when a trip start
        // is confirmed, so the stored and sent start date is the time of the confirmation.
        currentDate = sdf.format(new Date());

        try {
            spotsDialog = new SpotsDialog.Builder().setContext(context).setCancelable(false).build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        customView = parent.getChildAt(0);

        return dataHolder;
    }

    @Override
    public void onBindViewHolder(final DataHolder dataHolder, final int position) {

        dataHolder.txtItemTrip.setText(tripList.get(position).getTripNo());

        final String totalOrder = tripList.get(position).getTotalOrder();

        // Online, counts come from the trip list; offline, from a fresh database read at the same
        // position. That read must return at least position+1 trips in the same order, or the get
        // call throws.
        if (Constant.isNetworkAvailable(context)) {
            // Online labels use " : " and offline labels use " - ", so the user can tell which
            // source is shown.
            dataHolder.txtPendingOrder.setText("Pending : " + tripList.get(position).getPendingOrder() + " / " + totalOrder);
            dataHolder.txtDelivered.setText("Delivered : " + tripList.get(position).getDeliveredOrder());
            dataHolder.txtNotAvailable.setText("Not Avail : " + tripList.get(position).getNotAvlOrder());
            dataHolder.txtDenied.setText("Denied : " + tripList.get(position).getDeniedOrder());

        } else {
            ArrayList<TripModel> offlineTripOrder = sdsAdapter.fetchTripDetails();

            dataHolder.txtPendingOrder.setText("Pending - " + offlineTripOrder.get(position).getPendingOrder() + " / " + totalOrder);
            dataHolder.txtDelivered.setText("Delivered - " + offlineTripOrder.get(position).getDeliveredOrder());
            dataHolder.txtNotAvailable.setText("Not Avail - " + offlineTripOrder.get(position).getNotAvlOrder());
            dataHolder.txtDenied.setText("Denied - " + offlineTripOrder.get(position).getDeniedOrder());
        }

        try {
            // Only the string "1" shows the expand control; a missing preference (default "") or
            // any other value hides it.
            if (sharedPreferences.getString("DisplayTripBooking", "").equalsIgnoreCase("1"))
                dataHolder.viewmore_lyt.setVisibility(View.VISIBLE);
            else
                dataHolder.viewmore_lyt.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        dataHolder.viewmore_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (sharedPreferences.getString("DisplayTripBooking", "").equalsIgnoreCase("1")) {
                        // Uses the button text as the expanded/collapsed state. Each expand starts
                        // a new load, so the pending orders are re-read every time.
                        if (!dataHolder.viewmore_tv.getText().toString().equals("View Less")) {
                            isClicked = false;
                            dataHolder.viewmore_tv.setText("View Less");
                            dataHolder.viewmore_imgVw.setBackgroundResource(R.drawable.arrow_up_red_300_24dp);
                            try {
                                dataHolder.customer_DtlRV.setVisibility(View.VISIBLE);
                                String tripId = tripList.get(position).getTripId();
                                new AsyncTaskExample(tripId, dataHolder).execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                                spotsDialog.dismiss();
                            }
                        } else {
                            isClicked = true;
                            dataHolder.viewmore_tv.setText("View More");
                            dataHolder.viewmore_imgVw.setBackgroundResource(R.drawable.arrow_down_black_24dp);
                            dataHolder.customer_DtlRV.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The shared date fields are overwritten on every bind; null is normalised to "" so the
        // string comparisons below cannot throw.
        strStartDate = tripList.get(position).getStartDate();
        strEndDate = tripList.get(position).getEndDate();

        if (strStartDate == null)
            strStartDate = "";
        if (strEndDate == null)
            strEndDate = "";

        // In-progress trip: it has a start date, no end date, and its status is not "0". It
        // becomes tappable, and tripFLAG blocks starting any other trip on later binds.
        if (!strStartDate.equalsIgnoreCase("") && strEndDate.equalsIgnoreCase("") && !tripList.get(position).getTripStatus().equalsIgnoreCase("0")) {
            dataHolder.llItemTrip.setEnabled(true);
            tripFLAG = 1;
            dataHolder.parent_lyt.setBackgroundResource(R.drawable.btn_bg_blue);

            dataHolder.llItemTrip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("tripList = " + tripList);
                    strTripId = tripList.get(position).getTripId();
                    // The trip id and position are saved to both preference stores before
                    // navigating, so the next screen can read which trip was chosen.
                    editor.putString("TRIP_ID", strTripId).commit();
                    tripPosition = String.valueOf(position);
                    sharedValues.saveSharedPreferences("TripPosition", tripPosition);
                    sharedValues.saveSharedPreferences("TripId", strTripId);

                    // Outside POD mode, the activity reloads the orders for this trip; in POD
                    // mode, the POD screen opens instead.
                    if (!(sharedValues.sharedPref_PODFlag().equalsIgnoreCase("POD"))) {
                        ((DelBoyAllottedOrdersActivity) context).setDataToAdapter(strTripId);
                    } else {
                        Intent intentTripDetails = new Intent(context, DelBoyPODActivity.class);
                        context.startActivity(intentTripDetails);
                    }

                }
            });

        } else if (strStartDate.equals("") && strEndDate.equals("") && tripFLAG != 1 && !tripList.get(position).getTripStatus().equals("0")) {
            // Only the first not-yet-started trip can be started
            if (startTripFlag != 1) {

                startTripFlag = 1;

                dataHolder.llItemTrip.setEnabled(true);
                dataHolder.llItemTrip.setBackgroundResource(R.drawable.btn_bg_blue);
                // Copies are captured because the shared date fields change on later binds. Both
                // values are "" here, which is the condition customAlert checks before asking.
                final String rowStartDate = strStartDate, rowEndDate = strEndDate;

                dataHolder.llItemTrip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only records the choice here; the start itself waits for the
                        // confirmation dialog.
                        tripPosition = String.valueOf(position);
                        sharedValues.saveSharedPreferences("TripPosition", tripPosition);
                        sharedValues.saveSharedPreferences("TripId", tripList.get(position).getTripId());
                        customAlert(rowStartDate, rowEndDate, position);

                    }
                });
            } else {
                dataHolder.llItemTrip.setEnabled(false);
            }
        } else {
            dataHolder.llItemTrip.setEnabled(false);


        }

        // Ended trip: the green background replaces any earlier one, and the row is disabled
        // whatever branch ran above.
        if (!strEndDate.equals("")) {
            strTripId = tripList.get(position).getTripId();
            sdsAdapter.getPendingOrderCnt(strTripId);


            dataHolder.llItemTrip.setBackgroundResource(R.drawable.btn_bg_green);
            dataHolder.llItemTrip.setEnabled(false);

        }

        // Status "0" is checked last, so it overrides the earlier enabled state. The tap then only
        // shows the not-allotted message.
        if (tripList.get(position).getTripStatus().equals("0")) {
            dataHolder.llItemTrip.setEnabled(true);
            dataHolder.llItemTrip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAlertDialog("Alert", context.getResources().getString(R.string.Tripisnotallotted));
                }
            });
        }

        // JobScheduler replaces a scheduled job that has the same id, so repeated binds keep one
        // job with id 1 rather than adding more.
        if (startTripFlag == 1)
            serviceSendLocation();

        // POD mode hides the denied count only; the other counts stay visible.
        if (sharedValues.sharedPref_PODFlag().equalsIgnoreCase("POD")) {
            dataHolder.txtDenied.setVisibility(View.GONE);
        }

    }

    /**
     * Shows a non-cancelable message whose only button, OK, just closes it.
     */
    private void showAlertDialog(String strTitle, String strMsg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(strMsg);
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

    @Override
    public int getItemCount() {
        // Row count comes from the trip list alone; the offline branch assumes the database list
        // is at least this long.
        return tripList.size();
    }

    /**
     * Does nothing unless both dates are empty. On Yes, it runs these steps in order: save the
     * trip id, mark TripStatus "Y", take a fresh timestamp, write the local start, refresh the
     * activity, post the start, then schedule the location job.
     */
    private void customAlert(String strStartDate, String strEndDate, final int position) {
        try {
            if (strStartDate.equals("") && strEndDate.equals("")) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setTitle("Trip");
                builder1.setMessage(context.getResources().getString(R.string.Doyouwanttostarttrip));
                builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // strTripId and currentDate must be set before serviceTripStart, which
                        // reads both fields to build its payload.
                        strTripId = tripList.get(position).getTripId();
                        editor.putString("TRIP_ID", strTripId).commit();
                        System.out.println("strTripId = " + strTripId);

                        SharedValues sharedValues = new SharedValues(context);
                        sharedValues.saveSharedPreferences("TripStatus", "Y");

                        currentDate = sdf.format(new Date());
                        // The local record gets the new start date and an empty end date, so on
                        // rebind this trip matches the in-progress case.
                        sdsAdapter.updateTripStatus(strTripId, currentDate, "");

                        ((DelBoyAllottedOrdersActivity) context).setDataToAdapter(strTripId);

                        try {
                            serviceTripStart();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        serviceSendLocation();
                    }
                });

                builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        builder1.setCancelable(false);
                    }
                });

                // The shown dialog is kept in the dialog field.
                dialog = builder1.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules job id 1 on JobSchedulerService, periodic, with any network type required. If
     * scheduling fails, the exception is written to the local log table instead of being thrown.
     */
    private void serviceSendLocation() {
        try {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

            ComponentName componentName = new ComponentName(context.getPackageName(), JobSchedulerService.class.getName());

            JobInfo.Builder builder = new JobInfo.Builder(1, componentName);

            // The period is given in milliseconds: 1000 * 30 = 30000, that is 30 seconds.
            builder.setPeriodic(1000 * 30);
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

            jobScheduler.schedule(builder.build());
        } catch (Exception e) {
            e.printStackTrace();

            LogModel model = new LogModel();
            model.setLogFor("Android-DeliveryBoy");
            model.setLogClass("DeliveryBoyTripDetailsAdapter");
            model.setLog_method("serviceSendLocation");
            model.setException(e.toString());
            model.setDateTime(String.valueOf(java.util.Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(model);
        }

    }

    /**
     * Ignores the response body; any success only shows a toast and closes the loader opened
     * before the POST.
     */
    class TripStartResponse implements Response.Listener<JSONObject> {
        public void onResponse(JSONObject jsonObject) {
            Toast.makeText(context, "Trip Start", Toast.LENGTH_SHORT).show();
            spotsDialog.dismiss();
        }
    }

    private void serviceTripStart() throws JSONException {
        // Without a current fix, the coordinates from the last successful read are sent, or 0.0 if
        // there never was one.
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
        }

        // One queue is reused for every start, and its cache is cleared so no stored response is
        // served for this POST.
        if (tripRequestQueue == null)
            tripRequestQueue = Volley.newRequestQueue(context);
        RequestQueue requestQueue = tripRequestQueue;
        requestQueue.getCache().clear();

        String staffRefNo = new SharedValues(context).sharedPref_StaffRefNo();
        // A 17-digit timestamp down to milliseconds. It is both the payload's uniqueId and the key
        // for the offline record.
        String uniqueId = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Id", strTripId);
        jsonObject.put("uniqueId", uniqueId);
        jsonObject.put("TripStartDate", currentDate);
        jsonObject.put("TripEndDate", "");
        jsonObject.put("OrderStatus", "TripStarted");
        jsonObject.put("StaffRefNo", staffRefNo);
        jsonObject.put("Latitude", String.valueOf(latitude));
        jsonObject.put("Longitude", String.valueOf(longitude));
        jsonObject.put("PlaceId", "");
        jsonObject.put("Status", "TripDetails");

        // The payload is built before the network check, so the same JSON is either posted or
        // stored offline.
        if (Constant.isNetworkAvailable(context)) {
            // Shown before the request is queued; TripStartResponse or GetError dismisses it.
            spotsDialog.show();

            requestQueue.add(new JsonObjectRequest(Request.Method.POST, "https://api.example/smartdeliveryAPI/Order/UpdateTripDetails/", jsonObject, new DeliveryBoyTripDetailsAdapter.TripStartResponse(), new DeliveryBoyTripDetailsAdapter.GetError()) {
                // Headers are built when the request is sent, so the token read from SharedValues
                // is the one stored at that moment.
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Bearer " + new SharedValues(context).sharedPref_Token());
                    return headers;
                }
            });

        } else {
            // Offline, the whole request body is saved as a string under uniqueId; no dialog is
            // shown.
            sdsAdapter.insertOfflineTripOrderStatus(uniqueId, String.valueOf(jsonObject));
        }

    }

    class GetError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // The loader is closed first, so it never stays open whatever the error.
            spotsDialog.dismiss();

            // HTTP 401 shows a session-expired notice; timeouts and no-connection errors show a
            // retry notice with OK. Any other error shows nothing and is only logged.
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setTitle("Session expired");
                builder.setMessage("Please refresh your session");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.show();
            } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage("Please try again.");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                builder.show();
            }

            LogModel model = new LogModel();

            model.setLogFor("Android-DeliveryBoy");
            model.setLogClass("DeliveryBoyTripDetailsAdapter");
            model.setLog_method("serviceSendLocation");
            // Logs the HTTP status code when the server replied; otherwise it logs the error's
            // string form.
            model.setException(error.networkResponse != null ? String.valueOf(error.networkResponse.statusCode) : String.valueOf(error));
            model.setDateTime(String.valueOf(java.util.Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(model);
        }
    }

    /**
     * Replaces the tracker and rereads coordinates. If no location is available, the old
     * coordinates are kept and the settings prompt is shown.
     */
    public void getLocation() {
        gpsTracker = new GpsTracker(context);

        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
        } else {
            gpsTracker.showSettingsAlert();
        }
    }

    /**
     * Holds the row's views, looked up once per inflated row.
     */
    class DataHolder extends RecyclerView.ViewHolder {
        LinearLayout llItemTrip, viewmore_lyt, parent_lyt;
        TextView txtItemTrip, txtTotalOrder, txtPendingOrder, txtDelivered, txtNotAvailable, txtDenied, viewmore_tv;
        RecyclerView customer_DtlRV;
        ImageView viewmore_imgVw;
        ProgressBar progress_dialog;

        public DataHolder(View itemView) {
            super(itemView);

            progress_dialog = itemView.findViewById(R.id.progress_dialog);
            llItemTrip = itemView.findViewById(R.id.llItemTrip);
            viewmore_lyt = itemView.findViewById(R.id.viewmore_lyt);
            parent_lyt = itemView.findViewById(R.id.parent_lyt);
            customer_DtlRV = itemView.findViewById(R.id.customer_DtlRV);
            txtItemTrip = itemView.findViewById(R.id.txtItemTrip);
            txtPendingOrder = itemView.findViewById(R.id.txtPendingOrder);
            txtTotalOrder = itemView.findViewById(R.id.txtTotalOrder);
            txtDenied = itemView.findViewById(R.id.txtDenied);
            txtNotAvailable = itemView.findViewById(R.id.txtNotAvailable);
            viewmore_tv = itemView.findViewById(R.id.viewmore_tv);
            txtDelivered = itemView.findViewById(R.id.txtDelivered);
            viewmore_imgVw = itemView.findViewById(R.id.viewmore_imgVw);
        }
    }

    /**
     * Reads one trip's pending orders off the main thread and fills the row's nested list; the
     * row's own progress bar shows while it runs.
     */
    private class AsyncTaskExample extends AsyncTask<String, String, ArrayList<ConsumerDetailsModel>> {


        String tripId;
        DeliveryBoyTripDetailsAdapter.DataHolder dataHolder;

        public AsyncTaskExample(String tripId, DeliveryBoyTripDetailsAdapter.DataHolder dataHolder) {
            this.tripId = tripId;
            this.dataHolder = dataHolder;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dataHolder.progress_dialog.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<ConsumerDetailsModel> doInBackground(String... strings) {
            ArrayList<ConsumerDetailsModel> arrListOrder = null;
            try {
                // If the query throws, the result stays null and that null is passed on to the
                // nested adapter.
                arrListOrder = sdsAdapter.getAllPendingOrder(tripId);
                System.out.println("### arrListOrder " + arrListOrder);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return arrListOrder;
        }

        @Override
        protected void onPostExecute(ArrayList<ConsumerDetailsModel> arrListOrder) {
            super.onPostExecute(arrListOrder);

            dataHolder.progress_dialog.setVisibility(View.GONE);

            // Each completed load builds a new nested adapter with mode 1 and the adapter's
            // current coordinates, replacing any list shown earlier.
            CustomerDetailsAdapter2 customerDetailsAdapter2 = new CustomerDetailsAdapter2(context, arrListOrder, 1, latitude, longitude);
            dataHolder.customer_DtlRV.setLayoutManager(new LinearLayoutManager(context));
            dataHolder.customer_DtlRV.setAdapter(customerDetailsAdapter2);
            // Nested scrolling is turned off so the inner list scrolls with the outer trip list.
            dataHolder.customer_DtlRV.setNestedScrollingEnabled(false);


        }
    }


}
