/*
 * Handles the two buttons of the skip-or-proceed dialog opened by OrderActionClickListener, and
 * reaches ShowOnMapActivity through that listener. Option 0 (Skip) records ApiCallStatus as Skip.
 * When the device is online, it sets pendingAction to SKIP, refreshes the location and asks for
 * confirmation with a message chosen by activity.dialogAction. When offline, it runs two local
 * skip updates for the consumer and opens the allotted-orders screen. Any other option (Proceed)
 * sends an order-status request whose reply goes to a MessageHandler with code 5 wrapping this
 * listener. Both paths dismiss the dialog that was clicked.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quateto.gsa2.R;
import com.lansabex.activity.ShowOnMapActivity;
import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersActivity;

import app.delivery3.DialogClickAction;
import app.model.LogModel;
import app.model.OrderStatusRequest;
import app.sdk.core.SdkUtils;

import controller.OrderRequestTask;

import network.NetworkUtils;

import utils.BitmapDescriptors;

import session.SessionManager;

public final class OrderDialogClickListener implements DialogInterface.OnClickListener {
    public final OrderActionClickListener actionListener;
    public final int option;

    public OrderDialogClickListener(OrderActionClickListener actionListener, int option) {
        this.option = option;
        this.actionListener = actionListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (option) {
            case 0:
                // Stored before the network check, so it is set on both the online and the offline
                // path.
                SessionManager.putValue("ApiCallStatus", "Skip");
                ShowOnMapActivity  activity = actionListener.activity;
                if (NetworkUtils.isNetworkAvailable(activity.activity)) {
                    activity.tripDate = BitmapDescriptors.getCurrentDate();
                    activity.pendingAction = "SKIP";
                    // Read outside the try, so an empty pendingOrders raises
                    // IndexOutOfBoundsException that the logging catch below does not handle.
                    final String orderNumber = (activity.pendingOrders.get(0)).tripPlanningDetId;
                    try {
                        // The coordinates are refreshed only when the tracker can get a location;
                        // otherwise the previous values stay.
                        if (activity.locationTracker.canGetLocation) {
                            activity.currentLatitude = activity.locationTracker.getLatitude();
                            activity.currentLongitude = activity.locationTracker.getLongitude();
                        }
                        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Order");
                        // Only the message differs by dialogAction: 3 is deliver, 2 not available,
                        // 1 denied, and any other value the skip text. Every Yes runs
                        // DialogClickAction code 2 with the order's tripPlanningDetId, and every
                        // No runs ShowOnMapDialogClickListener code 1.
                        switch (activity.dialogAction) {
                            default: {
                                builder.setMessage(activity.activity.getResources().getString(R.string.skipMessage)).setPositiveButton("Yes", new DialogClickAction(activity, 2, orderNumber)).setNegativeButton("No", new ShowOnMapDialogClickListener(activity, 1)).setCancelable(false).show().show();
                                break;
                            }
                            case 3: {
                                builder.setMessage(activity.activity.getResources().getString(R.string.DoyouwanttoDeliverorder)).setPositiveButton("Yes", new DialogClickAction(activity, 2, orderNumber)).setNegativeButton("No", new ShowOnMapDialogClickListener(activity, 1)).setCancelable(false).show().show();
                                break;
                            }
                            case 2: {
                                builder.setMessage(activity.activity.getResources().getString(R.string.DoyouwanttoNotAvailableorder)).setPositiveButton("Yes", new DialogClickAction(activity, 2, orderNumber)).setNegativeButton("No", new ShowOnMapDialogClickListener(activity, 1)).setCancelable(false).show().show();
                                break;
                            }
                            case 1: {
                                builder.setMessage(activity.activity.getResources().getString(R.string.DoyouwanttoDeniedorder)).setPositiveButton("Yes", new DialogClickAction(activity, 2, orderNumber)).setNegativeButton("No", new ShowOnMapDialogClickListener(activity, 1)).setCancelable(false).show().show();
                                break;
                            }
                        }
                    }
                    catch (Exception e) {
                        // A failure while building the dialog is saved through errorLogger with
                        // fixed labels.
                        final LogModel log = SdkUtils.reportException(e);
                        log.logFor = "Android-DeliveryBoy";
                        log.logClass = "Delivery Boy Allotted Orders Adapter";
                        log.logMethod = "updateOrderStatus";
                        log.exception = e.toString();
                        log.dateTime = SdkUtils.currentTimestamp();
                        activity.errorLogger.saveLog(log);
                    }
                }
                else {
                    // Offline, both local updates run in this order with the first order's
                    // uniqueConsumerId, and only then does the allotted-orders screen open.
                    activity.databaseHelper.resetConsumerSkipped(String.valueOf((activity.pendingOrders.get(0)).uniqueConsumerId));
                    activity.databaseHelper.skipConsumerOrders(String.valueOf((activity.pendingOrders.get(0)).uniqueConsumerId));
                    DelBoyAllottedOrdersActivity.launch(activity.activity);
                }
                dialogInterface.dismiss();
                break;
            default:
                final OrderStatusRequest orderStatusRequest = new OrderStatusRequest(0);
                new SessionManager(actionListener.activity.activity);
                orderStatusRequest.token = SessionManager.getToken();
                orderStatusRequest.uniqueConsumerId = String.valueOf((actionListener.activity.pendingOrders.get(0)).uniqueConsumerId);
                orderStatusRequest.orderRefNo = String.valueOf((actionListener.activity.pendingOrders.get(0)).orderRefNo);
                // Sends the first order's uniqueConsumerId and orderRefNo with the session token.
                // ReachedDialogClickListener later casts this handler's target back to this class.
                new OrderRequestTask(new app.widgets.MessageHandler(5, this), actionListener.activity.activity, orderStatusRequest).execute(new String[0]);
                dialogInterface.dismiss();
                break;
        }
    }
}
