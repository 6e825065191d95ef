/*
 * Handles the buttons of the delivery-boy proof-of-delivery screen, with the constructor's mode
 * choosing the action. The actions are: closing the screen, opening the order history, confirming
 * a move to the next location, opening map directions to the current route stop, confirming trip
 * end, and searching open orders by consumer number. The route stop comes from the "rtSeq"
 * preference, which is copied into activity.strRouteSeq. PodConfirmListener reads that field to
 * advance the stop, and the Yes and No answers of the confirmation dialogs go to it or to
 * TripEndDialogListener. The search reads the local order table and replaces the list adapter.
 */
package app.delivery.listeners;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersHistory;
import com.lansabex.activity.delivery_boy.DelBoyPODActivity;

import app.delivery2.DeliveryBoyPodAdapter;
import app.sdk.core.SdkUtils;
import session.SessionManager;
import app.model.ConsumerOrderDetailModel;
import app.model.PodLocationModel;

import java.util.ArrayList;

/**
 * Modes 0 to 4 each pick a fixed action. Every other value runs the consumer search.
 */
public final class PodClickListener implements View.OnClickListener {

    public final int mode;
    public final DelBoyPODActivity activity;

    public PodClickListener(DelBoyPODActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {

            case 0: activity.finish();
            break;

            // The history screen is started on top, and this screen is not finished.
            case 1: activity.startActivity(new Intent(activity.context, DelBoyAllottedOrdersHistory.class));
            break;

            case 2:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
                builder.setMessage(activity.getResources().getString(R.string.Doyouwanttogonextlocation));
                builder.setCancelable(false);
                // PodConfirmListener receives this listener rather than the activity, and reaches
                // the screen through its activity field.
                builder.setPositiveButton("Yes", new PodConfirmListener(this,0));
                builder.setNegativeButton("No", new PodConfirmListener(this,1));
                builder.show();
                break;

            case 3:
                // The stored route sequence is copied into activity.strRouteSeq, which
                // PodConfirmListener later reads. An empty value becomes "1" here but is not saved
                // back.
                activity.strRouteSeq = SessionManager.context
                        .getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE)
                        .getString("rtSeq","");

                if (activity.strRouteSeq.equalsIgnoreCase(""))
                    activity.strRouteSeq = "1";

                ArrayList<PodLocationModel> podList = activity.dbHelper.getPodLocations(activity.strRouteSeq);
                System.out.println("podList = "+podList);
                // An empty result for this stop shows a toast and leaves the switch.
                if (podList.isEmpty()) {
                    Toast.makeText(activity.context, "Customer location not available", Toast.LENGTH_SHORT).show();
                    break;
                }
                PodLocationModel model = podList.get(0);
                String url;
                // A position of exactly 0.0, 0.0 is treated as no location fix, and no map is
                // opened.
                if (activity.latitude == 0.0 && activity.longitude == 0.0)
                    Toast.makeText(activity.context, "Location not available", Toast.LENGTH_SHORT).show();

                else if (!"0".equals(model.latitudePod)) {
                    // The URL carries the device position as the start address and the customer
                    // position as the destination, for example saddr=12.5,77.1&daddr=12.6,77.2.
                    url = "http://maps.google.com/maps?saddr="+activity.latitude+","+activity.longitude+"&daddr="+model.latitudePod+","+model.longitudePod;
                    Intent intent=new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    // Restricting the intent to the Google Maps package means a device without
                    // that app raises ActivityNotFoundException, which is turned into a toast.
                    intent.setPackage("com.google.android.apps.maps");

                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity.context, "Google Maps not available", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                    Toast.makeText(activity.context, "Customer location not available", Toast.LENGTH_SHORT).show();
                break;

            case 4:
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity.context);
                alertDialog.setTitle(activity.getResources().getString(R.string.tripEnd));
                alertDialog.setMessage(activity.getResources().getString(R.string.Doyouwanttoendtodaystrip));
                alertDialog.setCancelable(false);
                // Yes and No go to TripEndDialogListener with modes 0 and 1, and the dialog cannot
                // be cancelled.
                alertDialog.setPositiveButton("Yes", new TripEndDialogListener(this,0));
                alertDialog.setNegativeButton("No", new TripEndDialogListener(this,1));
                alertDialog.show();
                break;

            default:
                // An empty search field shows the enter-consumer-number alert and runs no query.
                if (activity.etPODConsumerNumberSearch.getText().toString().length() > 0) {

                    String consumerNo = SdkUtils.readEditText(activity.etPODConsumerNumberSearch);
                    activity.dbHelper.openDatabase();
                    ArrayList<ConsumerOrderDetailModel> arrListPOD = new ArrayList<>();

                    // The consumer number is bound as a query argument. Only rows with
                    // order_status '0' are returned.
                    String selectQuery = "select *  from order_details_master where consumer_no = ? and order_status='0'";
                    Cursor cursor = null;
                    try {
                        cursor = activity.dbHelper.dataHolder.rawQuery(selectQuery, new String[]{consumerNo});
                        if (cursor != null && cursor.getCount() > 0) {
                            // moveToFirst is reached only after the row count is known to be
                            // positive, so the do-while reads at least the first row.
                            cursor.moveToFirst();
                            do {
                                ConsumerOrderDetailModel itemModel = new ConsumerOrderDetailModel();
                                itemModel.tripId = cursor.getString(cursor
                                        .getColumnIndex("trip_id"));
                                itemModel.tripNo = cursor.getString(cursor
                                        .getColumnIndex("trip_no"));
                                itemModel.orderDate = cursor.getString(cursor
                                        .getColumnIndex("order_date"));
                                itemModel.sequenceNo = cursor.getInt(cursor
                                        .getColumnIndex("sequence_no"));
                                itemModel.tripPlanningDetId = cursor.getString(cursor
                                        .getColumnIndex("trip_planning_id"));
                                itemModel.orderNo = cursor.getString(cursor
                                        .getColumnIndex("order_no"));
                                itemModel.orderRefNo = cursor.getLong(cursor
                                        .getColumnIndex("order_ref_no"));
                                itemModel.consumerNo = cursor.getString(cursor
                                        .getColumnIndex("consumer_no"));
                                itemModel.consumerName = cursor.getString(cursor
                                        .getColumnIndex("consumer_name"));
                                itemModel.areaName = cursor.getString(cursor
                                        .getColumnIndex("area_name"));
                                itemModel.deliveryAddress = cursor
                                        .getString(cursor
                                                .getColumnIndex("address"));
                                itemModel.tripDate = cursor.getString(cursor
                                        .getColumnIndex("trip_date"));
                                itemModel.orderStatus = cursor.getString(cursor
                                        .getColumnIndex("order_status"));
                                itemModel.mobileNo = cursor.getString(cursor
                                        .getColumnIndex("mobile_no"));
                                itemModel.latitude = cursor.getString(cursor
                                        .getColumnIndex("latitude"));
                                itemModel.longitude = cursor.getString(cursor
                                        .getColumnIndex("longitude"));
                                arrListPOD.add(itemModel);
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null)
                            cursor.close();
                    }
                    System.out.println("arrListPOD = " + arrListPOD);
                    // Each successful search builds a new adapter, which replaces the whole
                    // previous list.
                    if (arrListPOD.size() > 0) {
                        activity.podAdapter = new DeliveryBoyPodAdapter(activity.context, arrListPOD);
                        activity.rvPOD.setAdapter(activity.podAdapter);
                        activity.podAdapter.notifyDataSetChanged();
                    } else
                        activity.showAlert(activity.getResources().getString(R.string.Consumernotfound), "");

                } else
                    activity.showAlert(activity.getResources().getString(R.string.EnterConsumernumber), "");
        }
    }
}
