/*
 * Handles taps on the order card's buttons in ShowOnMapActivity, with the action code given to the
 * constructor choosing the branch. Every branch works on the first entry of
 * activity.pendingOrders, which MapOrderCallback fills on a marker tap. Code 0 opens navigation to
 * that order, codes 1 and 3 send an order-status request through OrderRequestTask, and code 2 asks
 * whether to skip or proceed. Code 3, code 4 and any other code stage Deliver, Denied or
 * NotAvailable into the activity's fields and call confirmOrderStatus. Staging needs
 * activity.reachedOrders to be an empty list and orderCount to be above zero; otherwise an alert
 * appears, except that the default branch returns silently when reachedOrders is null.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quateto.gsa2.R;
import com.lansabex.activity.ShowOnMapActivity;

import app.model.ConsumerOrderInfoModel;
import app.model.OrderStatusModel;
import app.model.OrderStatusRequest;

import controller.OrderRequestTask;

import logging.ErrorLogger;

import utils.BitmapDescriptors;

import session.SessionManager;

import java.util.ArrayList;

public final class OrderActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 navigate, 1 status request, 2 skip-or-proceed dialog, 3
     * request plus Deliver, 4 Denied, and any other value NotAvailable.
     */
    public final int action;
    public final ShowOnMapActivity activity;

    public OrderActionClickListener(final ShowOnMapActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // A null or empty list does nothing here and shows no alert, unlike the other
                // branches.
                final ArrayList<ConsumerOrderInfoModel> navigateOrders = activity.pendingOrders;
                if (navigateOrders != null) {
                    if (navigateOrders.size() > 0) {
                        // The directions URI puts the device position in saddr and the order's
                        // stored latitude,longitude in daddr, e.g. saddr=1.5,2.5&daddr=3.5,4.5.
                        final String buildUri = "http://maps.google.com/maps?saddr=" + activity.currentLatitude + "," + activity.currentLongitude + "&daddr=" + (activity.pendingOrders.get(0)).latitude + "," + (activity.pendingOrders.get(0)).longitude;
                        System.out.println("####" + buildUri);
                        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(buildUri));
                        // Pinning the package to the maps app makes startActivity throw
                        // ActivityNotFoundException when that app is not installed.
                        intent.setPackage("com.google.android.apps.maps");
                        activity.startActivity(intent);
                    }
                    break;
                } else {
                    break;
                }
            case 1:
                // Sends the first order's uniqueConsumerId and orderRefNo with the session token.
                // The reply goes to a MessageHandler with code 4 that holds this listener.
                if (!activity.pendingOrders.isEmpty() && activity.pendingOrders != null) {
                    final OrderStatusRequest orderStatusRequest = new OrderStatusRequest(0);
                    new SessionManager(activity.activity);
                    orderStatusRequest.token = SessionManager.getToken();
                    orderStatusRequest.uniqueConsumerId = String.valueOf((activity.pendingOrders.get(0)).uniqueConsumerId);
                    orderStatusRequest.orderRefNo = String.valueOf((activity.pendingOrders.get(0)).orderRefNo);
                    new OrderRequestTask(new app.widgets.MessageHandler(4, this), activity.activity, orderStatusRequest).execute(new String[0]);
                } else {
                    BitmapDescriptors.showAlert("Alert !", activity.activity.getResources().getString(R.string.somethinggetwrong));
                }
                break;
            case 2:
                // Both dialog buttons get an OrderDialogClickListener holding this listener, so
                // they reach the same activity. Skip maps to option 0 and Proceed to option 1.
                if (!activity.pendingOrders.isEmpty() && activity.pendingOrders != null) {
                    try {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
                        builder.setTitle("Alert !");
                        final String selectedLanguage = SessionManager.getLanguage();
                        String message;
                        // The message depends on the session language. HI and EN each have their
                        // own text, and any other value leaves the dialog with a title but no
                        // message.
                        if (selectedLanguage.equals("HI")) {
                            message = "आपको यह डिलिव्हरी स्किप करना चाहते हो तो 'स्किप'(SKIP) पे क्लिक किजीये या उसे प्रोसिड करना हैं तो 'प्रोसिड'(PROCEED) क्लिक किजीये.!";
                            builder.setMessage((CharSequence) message);
                        }
                        else {
                            if (SessionManager.getLanguage().equals("EN")) {
                                message = "If you want to skip the delivery then click on 'SKIP'.If you want to process this delivery then click on 'PROCEED'.";
                                builder.setMessage((CharSequence) message);
                            }
                        }
                        builder.setCancelable(false);
                        builder.setNegativeButton("Skip", new OrderDialogClickListener(this,0));
                        builder.setPositiveButton("Proceed", new OrderDialogClickListener(this,1));
                        builder.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    BitmapDescriptors.showAlert("Alert !", activity.activity.getResources().getString(R.string.somethinggetwrong));
                }
                break;
            case 3:
                if (!activity.pendingOrders.isEmpty() && activity.pendingOrders != null) {
                    final OrderStatusRequest orderStatusRequest2 = new OrderStatusRequest(0);
                    new SessionManager(activity.activity);
                    orderStatusRequest2.token = SessionManager.getToken();
                    orderStatusRequest2.uniqueConsumerId = String.valueOf((activity.pendingOrders.get(0)).consumerNo);
                    orderStatusRequest2.orderRefNo = String.valueOf((activity.pendingOrders.get(0)).orderRefNo);
                    // The reply goes to the activity's pendingCallback. Unlike case 1,
                    // uniqueConsumerId is filled from consumerNo here.
                    new OrderRequestTask(activity.pendingCallback, activity.activity, orderStatusRequest2).execute(new String[0]);
                    final ArrayList<ConsumerOrderInfoModel> calculateOrders = activity.reachedOrders;
                    // reachedOrders gates the action. Null means stock is not available, and a
                    // non-empty list holds an OrderStatusModel whose message is shown instead.
                    // Only an empty list lets the order be staged.
                    if (calculateOrders != null) {
                        if (calculateOrders.isEmpty()) {
                            // orderCount must be positive; for example, 0 gives the
                            // stock-not-available alert.
                            if (activity.orderCount > 0) {
                                activity.itemCode = (activity.pendingOrders.get(0)).tripId;
                                activity.orderStatusFilter = String.valueOf((activity.pendingOrders.get(0)).orderRefNo);
                                // dialogAction 3 picks the deliver text in
                                // OrderDialogClickListener's confirmation dialog. pendingAction
                                // Deliver makes MapOrderCallback show the delivered alert once the
                                // server confirms.
                                activity.dialogAction = 3;
                                activity.pendingAction = "Deliver";
                                activity.orderNumber = (activity.pendingOrders.get(0)).tripPlanningDetId;
                                // deliveryStatus gets the trimmed consumer number, and the actual
                                // delivery date is written locally before confirmOrderStatus runs.
                                activity.deliveryStatus = (activity.pendingOrders.get(0)).consumerNo.trim();
                                activity.databaseHelper.updateActualDeliveryDate(activity.pendingOrders.get(0).tripPlanningDetId, BitmapDescriptors.getCurrentDateTime());
                                activity.confirmOrderStatus();
                            }
                            else {
                                BitmapDescriptors.showAlert("Alert !", activity.activity.getResources().getString(R.string.Stocknotavailable));
                            }
                        } else {
                            // The first reached entry is logged before its message is shown.
                            ErrorLogger.log(activity.reachedOrders.get(0));
                            BitmapDescriptors.showAlert("Alert !", ((OrderStatusModel) activity.reachedOrders.get(0)).message());
                        }
                    }
                    else {
                        BitmapDescriptors.showAlert("Alert !", activity.activity.getResources().getString(R.string.Stocknotavailable));
                    }
                }
                else {
                    BitmapDescriptors.showAlert("Alert !", activity.activity.getResources().getString(R.string.somethinggetwrong));
                }
                break;
            case 4:
                if (!activity.pendingOrders.isEmpty() && activity.pendingOrders != null) {
                    final ArrayList<ConsumerOrderInfoModel> reachedOrders = activity.reachedOrders;
                    if (reachedOrders != null) {
                        if (reachedOrders.isEmpty()) {
                            if (activity.orderCount > 0) {
                                // Stages the order the same way as case 3, with dialogAction 1 and
                                // pendingAction Denied, but sends no server request first.
                                activity.dialogAction = 1;
                                activity.itemCode = (activity.pendingOrders.get(0)).tripId;
                                activity.orderStatusFilter = String.valueOf((activity.pendingOrders.get(0)).orderRefNo);
                                activity.pendingAction = "Denied";
                                activity.orderNumber = (activity.pendingOrders.get(0)).tripPlanningDetId;
                                activity.deliveryStatus = (activity.pendingOrders.get(0)).consumerNo.trim();
                                activity.databaseHelper.updateActualDeliveryDate(activity.pendingOrders.get(0).tripPlanningDetId, BitmapDescriptors.getCurrentDateTime());
                                activity.confirmOrderStatus();
                            }
                            else {
                                BitmapDescriptors.showAlert("Alert !", activity.activity.getResources().getString(R.string.Stocknotavailable));
                            }
                        } else {
                            ErrorLogger.log(activity.reachedOrders.get(0));
                            BitmapDescriptors.showAlert("Alert !", ((OrderStatusModel) activity.reachedOrders.get(0)).message());
                        }
                    }
                    else {
                        BitmapDescriptors.showAlert("Alert !", activity.activity.getResources().getString(R.string.Stocknotavailable));
                    }
                }
                else {
                    BitmapDescriptors.showAlert("Alert !", activity.activity.getResources().getString(R.string.somethinggetwrong));
                }
                break;
            default:
                if (!activity.pendingOrders.isEmpty() && activity.pendingOrders != null) {
                    final ArrayList<ConsumerOrderInfoModel> reachedOrders2 = activity.reachedOrders;
                    // Unlike cases 3 and 4, a null reachedOrders ends the click with no alert.
                    if (reachedOrders2 == null) {
                        return;
                    }
                    if (reachedOrders2.isEmpty()) {
                        if (activity.orderCount > 0) {
                            // Stages dialogAction 2 with NotAvailable; here deliveryStatus keeps
                            // the consumer number untrimmed.
                            activity.dialogAction = 2;
                            activity.itemCode = (activity.pendingOrders.get(0)).tripId;
                            activity.orderStatusFilter = String.valueOf((activity.pendingOrders.get(0)).orderRefNo);
                            activity.pendingAction = "NotAvailable";
                            activity.orderNumber = (activity.pendingOrders.get(0)).tripPlanningDetId;
                            activity.deliveryStatus = (activity.pendingOrders.get(0)).consumerNo;
                            activity.databaseHelper.updateActualDeliveryDate(activity.pendingOrders.get(0).tripPlanningDetId, BitmapDescriptors.getCurrentDateTime());
                            activity.confirmOrderStatus();
                        } else {
                            BitmapDescriptors.showAlert("Alert !", activity.activity.getResources().getString(R.string.Stocknotavailable));
                        }
                    } else {
                        ErrorLogger.log(activity.reachedOrders.get(0));
                        BitmapDescriptors.showAlert("Alert !", ((OrderStatusModel) activity.reachedOrders.get(0)).message());
                    }
                } else {
                    BitmapDescriptors.showAlert("Alert !", activity.activity.getResources().getString(R.string.somethinggetwrong));
                }
                break;
        }
    }
}
