/*
 * Handles the confirm button of an order status dialog. It dismisses the dialog, builds a JSON
 * trip update from this listener's order id and the adapter's action, location and session values,
 * then posts it or, with no network, applies it to the local database. Mode 0 and other modes run
 * the same steps but differ in timestamp source, order model class, error listener, the number
 * given to AuthorizedRequest and how the activity refreshes after an offline update. All shared
 * state is read from the AllottedOrdersAdapter at the moment of the click.
 */
package app.delivery2;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersActivity;

import helpers.VolleyHelper;
import utils.BitmapDescriptors;
import app.model.ConsumerOrderDetailModel;
import app.model.ConsumerOrderInfoModel;
import network.NetworkUtils;
import app.sdk.core.SdkUtils;
import androidx.appcompat.app.AlertDialog;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderUpdateClickListener implements DialogInterface.OnClickListener {
    /**
     * Typed loosely but cast to AllottedOrdersAdapter in both branches, so any other adapter fails
     * with a ClassCastException on click.
     */
    public final RecyclerView.Adapter adapter;
    public final int mode;
    /**
     * Sent as the Id field of the update body. It is distinct from the adapter's own orderId,
     * which the offline non-POD path marks as delivered.
     */
    public final String orderId;
    /**
     * Index into the adapter's orders list, read only by the offline Skip path to find the
     * consumer; it must still be in range when the dialog is answered.
     */
    public final int position;
    /**
     * Trip reference used offline to count the trip's remaining pending orders and, in mode 0, to
     * reload that trip's orders.
     */
    public final String deliveryRef;

    public OrderUpdateClickListener(RecyclerView.Adapter adapter, String orderId, int position, String deliveryRef, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.orderId = orderId;
        this.position = position;
        this.deliveryRef = deliveryRef;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        com.android.volley.RequestQueue requestQueue;

        switch (this.mode) {
            case 0:
                dialogInterface.dismiss();
                AllottedOrdersAdapter allottedOrdersAdapter1 = (AllottedOrdersAdapter) adapter;

                requestQueue = VolleyHelper.getRequestQueue(allottedOrdersAdapter1.context);
                // The queue is shared through VolleyHelper, and its whole cache is emptied here,
                // not just entries for this endpoint.
                requestQueue.getCache().clear();

                String staffRefNo = allottedOrdersAdapter1.sessionHelper.getStaffRefNo();
                String accessToken = allottedOrdersAdapter1.sessionHelper.getToken();

                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                // ActualDeliveryDate uses a millisecond pattern with separators, while uniqueID
                // below uses the same fields run together. They come from separate formatNow
                // calls, so the two can fall in different milliseconds.
                String actualDeliveryTime = SdkUtils.formatNow(dateFormat);
                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                // The 17-character id is both the uniqueId field and the key under which the
                // offline copy is saved; a clock time of 14:05:07.042 ends it in 140507042.
                String uniqueID = SdkUtils.formatNow(dateFormat1);
                JSONObject jsonObject = new JSONObject();
                // A JSONException stops filling the object at the failing key, and the partial
                // object is still sent or stored below.
                try {
                    jsonObject.put("Id", this.orderId);
                    jsonObject.put("uniqueId", uniqueID);
                    jsonObject.put("ActualDeliveryDate", actualDeliveryTime);
                    jsonObject.put("ReturnQty", "1");
                    jsonObject.put("OrderStatus", allottedOrdersAdapter1.action);
                    jsonObject.put("StaffRefNo", staffRefNo);
                    jsonObject.put("Latitude", String.valueOf(allottedOrdersAdapter1.latitude));
                    jsonObject.put("Longitude", String.valueOf(allottedOrdersAdapter1.longitude));
                    jsonObject.put("PlaceId", "");
                    jsonObject.put("StartedOn", allottedOrdersAdapter1.remarks);
                    jsonObject.put("ReachedOn", allottedOrdersAdapter1.lastStatus);
                    jsonObject.put("EndedOn", "");
                    jsonObject.put("DeliveredQty", "1");
                    jsonObject.put("Status", "OrderDetails");
                    jsonObject.put("OrderRefNo", allottedOrdersAdapter1.assignedHelper);
                    jsonObject.put("DistributorId", allottedOrdersAdapter1.sessionHelper.getDistributorId());
                    // Putting ActualDeliveryDate again replaces the earlier value with the same
                    // string, so the body keeps a single entry.
                    jsonObject.put("ActualDeliveryDate", actualDeliveryTime);
                    jsonObject.put("DeliverySource", "SDS");

                    System.out.println("jsonBody = " + jsonObject);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                // Online, the loading dialog is shown and an AuthorizedRequest carrying the body,
                // both callbacks and the token is queued. The local database is not touched on
                // this path.
                if (NetworkUtils.isNetworkAvailable(allottedOrdersAdapter1.context)) {
                    allottedOrdersAdapter1.dialog.show();
                    String endpoint = "https://api.example/smartdeliveryapi/Order/UpdateTripDetails/";
                    AuthorizedRequest jsonRequest = new AuthorizedRequest(endpoint, jsonObject, new OrderUpdateCallback(allottedOrdersAdapter1, 1), new HelperOrderCallback(allottedOrdersAdapter1, 1), accessToken, 5);
                    requestQueue.add(jsonRequest);
                } else {
                    // Offline: store the update locally
                    try {
                        // A Skip action only touches the consumer found at position, then
                        // relaunches the allotted orders activity and leaves the switch through
                        // break. No trip status is saved offline.
                        if (allottedOrdersAdapter1.action.equalsIgnoreCase("Skip")) {
                            allottedOrdersAdapter1.localDb.skipConsumerOrders(String.valueOf(((ConsumerOrderDetailModel) allottedOrdersAdapter1.orders.get(this.position)).uniqueConsumerId));
                            allottedOrdersAdapter1.localDb.resetConsumerSkipped(String.valueOf(((ConsumerOrderDetailModel) allottedOrdersAdapter1.orders.get(this.position)).uniqueConsumerId));
                            DelBoyAllottedOrdersActivity.launch(allottedOrdersAdapter1.context);
                            break;
                        } else {
                            // Any other action stores the whole JSON body under uniqueID, then
                            // updates the local order row. In POD mode it goes by consumer number
                            // with tripStatus; otherwise it uses the adapter's orderId.
                            allottedOrdersAdapter1.localDb.saveOfflineTripOrderStatus(uniqueID, String.valueOf(jsonObject));
                            String ucOrderId = allottedOrdersAdapter1.sessionHelper.getDeliveryMode();
                            if (ucOrderId.equalsIgnoreCase("POD")) {
                                allottedOrdersAdapter1.localDb.updateOrderStatusByConsumerNo(allottedOrdersAdapter1.tripStatus, allottedOrdersAdapter1.action);
                            } else {
                                allottedOrdersAdapter1.localDb.markOrderDelivered(allottedOrdersAdapter1.orderId, allottedOrdersAdapter1.action);
                            }

                            // The pending count is recomputed after the local update, so an order
                            // just delivered no longer counts. Reaching 0 ends the trip instead of
                            // refreshing the list.
                            allottedOrdersAdapter1.pendingOrderCount = allottedOrdersAdapter1.localDb.countPendingOrdersForTrip(this.deliveryRef);
                            if (allottedOrdersAdapter1.pendingOrderCount == 0) {
                                allottedOrdersAdapter1.endTrip();
                            } else {
                                ((DelBoyAllottedOrdersActivity) allottedOrdersAdapter1.context).showTripOrders(this.deliveryRef);
                            }
                            // Stock is updated on both the end-trip and refresh paths, before the
                            // message that depends only on whether the action is Deliver.
                            allottedOrdersAdapter1.updateStock();
                            if (allottedOrdersAdapter1.action.equalsIgnoreCase("Deliver")) {
                                allottedOrdersAdapter1.showMessage("", allottedOrdersAdapter1.context.getResources().getString(R.string.OfflineOrderDeliveredsuccessfully));
                                break;
                            } else {
                                allottedOrdersAdapter1.showMessage("", allottedOrdersAdapter1.context.getResources().getString(R.string.OfflineOrderstatusupdatedsuccessfully));
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // Any exception in the offline path is printed and swallowed, so steps
                        // already done stay done and no message is shown.
                        e.printStackTrace();
                    }
                }

                break;
            // Same flow as mode 0 with these differences: the delivery time comes from
            // BitmapDescriptors.getCurrentDateTime, rows are read as ConsumerOrderInfoModel,
            // HelperAssignListener handles errors, 7 is passed instead of 5, and a non-final
            // offline update calls loadTrips.
            default:
                dialogInterface.dismiss();
                AllottedOrdersAdapter allottedOrdersAdapter2 = (AllottedOrdersAdapter) adapter;

                requestQueue = VolleyHelper.getRequestQueue(allottedOrdersAdapter2.context);
                requestQueue.getCache().clear();
                String staffRefNo2 = allottedOrdersAdapter2.sessionHelper.getStaffRefNo();
                String accessToken2 = allottedOrdersAdapter2.sessionHelper.getToken();

                String actualDeliveryTime2 = BitmapDescriptors.getCurrentDateTime();
                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                String uniqueID2 = SdkUtils.formatNow(dateFormat2);
                JSONObject jsonObject2 = new JSONObject();
                try {
                    jsonObject2.put("Id", this.orderId);
                    jsonObject2.put("uniqueId", uniqueID2);
                    jsonObject2.put("ActualDeliveryDate", actualDeliveryTime2);
                    jsonObject2.put("ReturnQty", "1");
                    jsonObject2.put("OrderStatus", allottedOrdersAdapter2.action);
                    jsonObject2.put("StaffRefNo", staffRefNo2);
                    jsonObject2.put("Latitude", String.valueOf(allottedOrdersAdapter2.latitude));
                    jsonObject2.put("Longitude", String.valueOf(allottedOrdersAdapter2.longitude));
                    jsonObject2.put("PlaceId", "");
                    jsonObject2.put("StartedOn", allottedOrdersAdapter2.remarks);
                    jsonObject2.put("ReachedOn", allottedOrdersAdapter2.lastStatus);
                    jsonObject2.put("EndedOn", "");
                    jsonObject2.put("DeliveredQty", "1");
                    jsonObject2.put("Status", "OrderDetails");
                    jsonObject2.put("OrderRefNo", allottedOrdersAdapter2.assignedHelper);
                    jsonObject2.put("DistributorId", allottedOrdersAdapter2.sessionHelper.getDistributorId());
                    // This second put reads the clock again, so the stored ActualDeliveryDate can
                    // differ from the value set at the top of the object.
                    jsonObject2.put("ActualDeliveryDate", BitmapDescriptors.getCurrentDateTime());
                    jsonObject2.put("DeliverySource", "SDS");
                    System.out.println("jsonBody = " + jsonObject2);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }


                if (NetworkUtils.isNetworkAvailable(allottedOrdersAdapter2.context)) {
                    allottedOrdersAdapter2.dialog.show();
                    String endpoint2 = "https://api.example/smartdeliveryapi/Order/UpdateTripDetails/";
                    AuthorizedRequest jsonRequest2 = new AuthorizedRequest(endpoint2, jsonObject2, new OrderUpdateCallback(allottedOrdersAdapter2, 1), new HelperAssignListener(allottedOrdersAdapter2, 1), accessToken2, 7);
                    requestQueue.add(jsonRequest2);
                    System.out.println("###" + jsonRequest2);
                } else {
                    // Unlike mode 0, this offline path has no try-catch, so an exception here
                    // propagates out of onClick.
                    if (allottedOrdersAdapter2.action.equalsIgnoreCase("Skip")) {
                        // The item at position is cast to ConsumerOrderInfoModel here, so this
                        // mode expects a list of that type.
                        allottedOrdersAdapter2.localDb.skipConsumerOrders(String.valueOf(((ConsumerOrderInfoModel) allottedOrdersAdapter2.orders.get(this.position)).uniqueConsumerId));
                        allottedOrdersAdapter2.localDb.resetConsumerSkipped(String.valueOf(((ConsumerOrderInfoModel) allottedOrdersAdapter2.orders.get(this.position)).uniqueConsumerId));
                        DelBoyAllottedOrdersActivity.launch(allottedOrdersAdapter2.context);
                    } else {
                        allottedOrdersAdapter2.localDb.saveOfflineTripOrderStatus(uniqueID2, String.valueOf(jsonObject2));
                        String ucOrderId2 = allottedOrdersAdapter2.sessionHelper.getDeliveryMode();
                        if (ucOrderId2.equalsIgnoreCase("POD")) {
                            allottedOrdersAdapter2.localDb.updateOrderStatusByConsumerNo(allottedOrdersAdapter2.tripStatus, allottedOrdersAdapter2.action);
                        } else {
                            allottedOrdersAdapter2.localDb.markOrderDelivered(allottedOrdersAdapter2.orderId, allottedOrdersAdapter2.action);
                        }

                        allottedOrdersAdapter2.pendingOrderCount = allottedOrdersAdapter2.localDb.countPendingOrdersForTrip(this.deliveryRef);
                        // With orders still pending, the activity reloads all trips through
                        // loadTrips instead of one trip's orders. The context must be a
                        // DelBoyAllottedOrdersActivity.
                        if (allottedOrdersAdapter2.pendingOrderCount == 0) {
                            allottedOrdersAdapter2.endTrip();
                        } else {
                            ((DelBoyAllottedOrdersActivity) allottedOrdersAdapter2.context).loadTrips();
                        }
                        allottedOrdersAdapter2.updateStock();
                        if (allottedOrdersAdapter2.action.equalsIgnoreCase("Deliver")) {
                            allottedOrdersAdapter2.showMessage("", allottedOrdersAdapter2.context.getResources().getString(R.string.OfflineOrderDeliveredsuccessfully));
                        } else {
                            allottedOrdersAdapter2.showMessage("", allottedOrdersAdapter2.context.getResources().getString(R.string.OfflineOrderstatusupdatedsuccessfully));
                        }
                    }
                }
                break;
        }
    }
}
