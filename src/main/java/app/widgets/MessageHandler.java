/*
 * Runs callbacks on the looper of the thread that builds it, reading target differently for each
 * kind. Kind 0 relays dialog button clicks and dismissals, and kind 1 maps installer result codes
 * onto an EzeAPIActivity. Kind 2 drives a download spinner and package install through
 * ApkInstallController. Kind 3 and up, and any unmatched kind, read msg.arg1 as an outcome: 1
 * delivers a list, 2 a status string, and anything else an error text in msg.obj. Those branches
 * write order state into the target's activity or adapter, update a local database and toggle row
 * buttons. Several open confirmation dialogs whose listeners receive this handler.
 */
package app.widgets;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.callbacks.OrderActionClickListener;
import app.callbacks.OrderDialogClickListener;
import utils.BitmapDescriptors;
import app.delivery2.AllottedOrdersAdapter;
import app.delivery2.AllottedSkipClickListener;
import app.delivery2.ApiCallClickListener;
import app.delivery2.ConfirmDeliveryClickListener;
import app.delivery2.DialogButtonClickListener;
import app.delivery2.FetchOrderClickListener;
import app.delivery2.ReachedDialogClickListener;
import app.delivery2.SkipDeliveryClickListener;
import app.delivery3.ApkInstallController;
import app.delivery3.BackClickListener;
import logging.ErrorLogger;
import app.download.ApkDownloadTask;
import app.model.ConsumerOrderDetailModel;
import app.model.ConsumerOrderInfoModel;
import app.model.OrderStatusModel;
import app.sdk.core.SdkUtils;
import session.SessionManager;
import com.fendania.api.EzeAPIActivity;
import com.quateto.gsa2.DialogClickRouter;
import com.lansabex.activity.ShowOnMapActivity;
import com.lansabex.activity.delivery_boy.PendingCustomerOrderListActivity;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Shared handler; {@code kind} selects how {@code target} is interpreted when a message arrives.
 */
public final class MessageHandler extends Handler {
    /**
     * Kind used by the DialogInterface constructor; case 0 expects target to be a WeakReference to
     * that dialog.
     */
    public static final int NONE = 0;

    /**
     * Chosen once at construction and never changed. Every kind not matched by a case, negatives
     * included, runs the default branch, which expects an AllottedSkipClickListener.
     */
    public final int kind;
    /**
     * Cast without checks in handleMessage, so it must be of the type the kind's branch expects,
     * or a ClassCastException is thrown when the message is handled.
     */
    public final Object target;

    /**
     * super() binds the handler to the calling thread's Looper, so construct it on the thread
     * whose queue should run these callbacks, normally the main thread for the UI work below.
     */
    public MessageHandler(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    /**
     * The dialog is held weakly so pending messages do not keep it reachable. Once it is
     * collected, get() returns null and the click listener receives a null dialog.
     */
    public MessageHandler(DialogInterface dialogInterface) {
        super();
        this.kind = NONE;
        this.target = new WeakReference(dialogInterface);
    }

    @Override
    public final void handleMessage(Message msg) {
        String message2;
        String message3;
        String message4;
        // Read once into obj; each branch casts obj to its own type.
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                int i = msg.what;
                // what -1, -2 and -3 are the DialogInterface ids of the positive, negative and
                // neutral buttons. For these, msg.obj must be the OnClickListener and is called
                // with the button id. what 1 means msg.obj is a dialog to dismiss, and any other
                // value is dropped.
                if (i != -3 && i != -2 && i != -1) {
                    if (i == 1) {
                        ((DialogInterface) msg.obj).dismiss();
                        return;
                    }
                    return;
                }
                ((DialogInterface.OnClickListener) msg.obj).onClick((DialogInterface) ((WeakReference) obj).get(), msg.what);
                return;
            // target must be an EzeAPIActivity for this kind.
            case 1:
                // Only what values 4001 to 4004 are handled and anything else is dropped. The
                // three error codes are passed unchanged to finishWithError().
                switch (msg.what) {
                    case 4001:
                        ((EzeAPIActivity) obj).finishWithError("EZECLI_323004", "Service app installation failed", null);
                        return;
                    case 4002:
                        ((EzeAPIActivity) obj).finishWithError("EZECLI_323003", "Service app installation was cancelled", null);
                        return;
                    case 4003:
                        // The toast shows msg.obj as text.
                        Toast.makeText((EzeAPIActivity) obj, String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
                        return;
                    case 4004:
                        ((EzeAPIActivity) obj).finishWithError("EZECLI_323005", "Service app installation was aborted", null);
                        return;
                    default:
                        return;
                }
            // Installer steps by what: 1 shows a spinner and starts ApkDownloadTask, 3 puts
            // msg.obj into the spinner text, and 4 closes it and installs. Other values are
            // ignored. Steps 3 and 4 use the progressDialog that step 1 stores, so 1 must be
            // handled before them.
            case 2:
                ApkInstallController apkInstallController = (ApkInstallController) obj;
                int i2 = msg.what;
                if (i2 != 1) {
                    if (i2 != 3) {
                        if (i2 == 4) {
                            // The spinner is dismissed before either path, so it is gone whether
                            // the install starts, the settings screen opens or the check throws.
                            apkInstallController.progressDialog.dismiss();
                            try {
                                // Install directly when allowed, otherwise ask the user to permit unknown sources
                                if (Settings.Secure.getInt(ApkInstallController.host.getContentResolver(), "install_non_market_apps", 0) == 1
                                        || ApkInstallController.host.getPackageManager().canRequestPackageInstalls()) {
                                    // Reached when the install_non_market_apps setting is 1 (read
                                    // as 0 when absent) or the package manager reports that the
                                    // app may request installs. The setting is tested first, so
                                    // canRequestPackageInstalls is not called when it is 1.
                                    ApkInstallController.installApk();
                                } else {
                                    // Opens this app's unknown-sources entry, using "package:"
                                    // plus the host's package name as the URI. Android passes 3007
                                    // back to the host's onActivityResult when that screen closes.
                                    ApkInstallController.host.startActivityForResult(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES")
                                            .setData(Uri.parse(String.format("package:%s",
                                            ApkInstallController.host.getPackageName()))), 3007);
                                }
                                return;
                            } catch (Exception e) {
                                // Any failure here is only logged.
                                // The dialog is already gone, so nothing more is shown.
                                Log.v("EZE_TAP", "Exception on trying to install", e);
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        // Concatenating with "" makes a null msg.obj show as "null" instead of
                        // throwing.
                        apkInstallController.progressDialog.setMessage("" + msg.obj);
                        return;
                    }
                } else {
                    try {
                        // Blocks this handler's thread for one second before the dialog is built;
                        // an interruption just ends the wait early and is ignored.
                        Thread.sleep(1000);
                    } catch (Exception e2) {
                    }
                    // The dialog uses the controller's static host activity as its context. It is
                    // kept on the controller so later what 3 and 4 messages can update and close
                    // it.
                    apkInstallController.progressDialog = new ProgressDialog(ApkInstallController.host);
                    apkInstallController.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    apkInstallController.progressDialog.setTitle("Downloading");
                    apkInstallController.progressDialog.setMessage("Downloading application.\n Please wait...");
                    // Back presses and outside touches do not close it. The Cancel button, whose
                    // BackClickListener is built with 2 and this handler, remains for the user.
                    apkInstallController.progressDialog.setCancelable(false);
                    apkInstallController.progressDialog.setCanceledOnTouchOutside(false);
                    apkInstallController.progressDialog.setButton("Cancel", new BackClickListener(2, this));
                    apkInstallController.progressDialog.show();
                    // The download thread starts only after show(), so the dialog is already
                    // visible when the download begins.
                    new ApkDownloadTask(apkInstallController).start();
                    return;
                }
            // From here on, msg.arg1 is the outcome code, and target is a ShowOnMapActivity for
            // this kind. For arg1 1, msg.obj must be an ArrayList and is stored in both
            // reachedOrders and notAvailableOrders as the same instance, so a change through one
            // field shows in the other. arg1 2 does nothing, and any other value only prints
            // msg.obj as an error.
            case 3:
                // Handler's default handleMessage does nothing, so this call and the matching ones
                // in later cases do not change the outcome.
                super.handleMessage(msg);
                if (msg.arg1 == 1) {
                    ShowOnMapActivity showOnMapActivity = (ShowOnMapActivity) obj;
                    showOnMapActivity.reachedOrders = (ArrayList) msg.obj;
                    showOnMapActivity.notAvailableOrders = (ArrayList) msg.obj;
                    // msg.obj must be non-null here and in the toString calls below, or a
                    // NullPointerException is thrown on the handler thread.
                    SdkUtils.printBuilderString(new StringBuilder("Response:-"), msg.obj.toString(), System.out);
                    return;
                }
                if (msg.arg1 == 2) {
                    return;
                }
                SdkUtils.printBuilderString(new StringBuilder("Error:-"), msg.obj.toString(), System.out);
                return;
            // Same arg1 protocol for an OrderActionClickListener, whose activity field holds the
            // order lists, status text, database helper and buttons.
            case 4:
                super.handleMessage(msg);
                if (msg.arg1 == 1) {
                    OrderActionClickListener orderActionClickListener = (OrderActionClickListener) obj;
                    orderActionClickListener.activity.reachedOrders = (ArrayList) msg.obj;
                    orderActionClickListener.activity.notAvailableOrders = (ArrayList) msg.obj;
                    orderActionClickListener.activity.pendingMessage = "NotEmpty";
                    System.out.println("Response:-" + msg.obj.toString());
                    // pendingMessage was just set to "NotEmpty", so the alert depends only on the
                    // list holding at least one element. That first element is logged and, cast to
                    // OrderStatusModel, supplies the alert text.
                    if (orderActionClickListener.activity.pendingMessage.equalsIgnoreCase("NotEmpty") && orderActionClickListener.activity.notAvailableOrders != null && orderActionClickListener.activity.notAvailableOrders.size() > 0) {
                        ErrorLogger.log(orderActionClickListener.activity.reachedOrders.get(0));
                        BitmapDescriptors.showAlert("Alert !", ((OrderStatusModel) orderActionClickListener.activity.reachedOrders.get(0)).message());
                    }
                    return;
                } else if (msg.arg1 == 2) {
                    OrderActionClickListener orderActionClickListener2 = (OrderActionClickListener) obj;
                    // For arg1 2, msg.obj is a status string kept in pendingMessage. Only "Empty",
                    // in any letter case, lets the proceed step go ahead; any other value is
                    // stored without further effect.
                    orderActionClickListener2.activity.pendingMessage = msg.obj.toString();
                    SdkUtils.printBuilderString(new StringBuilder("orderStatus Proceed:-"), orderActionClickListener2.activity.pendingMessage, System.out);
                    if (orderActionClickListener2.activity.pendingMessage.equalsIgnoreCase("Empty")) {
                        // Marks the proceed. The session's ApiCallStatus becomes "Proceed" and
                        // sequenceLabel gets the current time as yyyy-MM-dd HH:mm:ss.SSS. The
                        // first pending order's tripPlanningDetId then gets delivery status "1"
                        // and that time, so pendingOrders must not be empty.
                        SessionManager.putValue("ApiCallStatus", "Proceed");
                        orderActionClickListener2.activity.sequenceLabel = SdkUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"));
                        orderActionClickListener2.activity.databaseHelper.updateDeliveryStatusByPlanning(orderActionClickListener2.activity.pendingOrders.get(0).tripPlanningDetId, "1");
                        orderActionClickListener2.activity.databaseHelper.updateProceedTime(orderActionClickListener2.activity.pendingOrders.get(0).tripPlanningDetId, orderActionClickListener2.activity.sequenceLabel);
                        // Reached replaces Proceed on screen once the status is saved.
                        orderActionClickListener2.activity.reachedButton.setVisibility(View.VISIBLE);
                        orderActionClickListener2.activity.proceedButton.setVisibility(View.GONE);
                        return;
                    }
                    return;
                } else {
                    // Any arg1 other than 1 or 2 is a failure; msg.obj's text is printed and shown
                    // as an alert.
                    message2 = msg.obj.toString();
                    System.out.println("Error:-" + message2);
                    BitmapDescriptors.showAlert("Alert !", message2);
                    return;
                }
            // Mirrors kind 4 with an OrderDialogClickListener, reaching the activity through
            // actionListener; only the arg1 2 branch differs.
            case 5:
                super.handleMessage(msg);
                if (msg.arg1 == 1) {
                    OrderDialogClickListener orderDialogClickListener = (OrderDialogClickListener) obj;
                    orderDialogClickListener.actionListener.activity.reachedOrders = (ArrayList) msg.obj;
                    orderDialogClickListener.actionListener.activity.notAvailableOrders = (ArrayList) msg.obj;
                    orderDialogClickListener.actionListener.activity.pendingMessage = "NotEmpty";
                    System.out.println("Response:-" + msg.obj.toString());
                    if (orderDialogClickListener.actionListener.activity.pendingMessage.equalsIgnoreCase("NotEmpty") && orderDialogClickListener.actionListener.activity.notAvailableOrders != null && orderDialogClickListener.actionListener.activity.notAvailableOrders.size() > 0) {
                        ErrorLogger.log(orderDialogClickListener.actionListener.activity.reachedOrders.get(0));
                        BitmapDescriptors.showAlert("Alert !", ((OrderStatusModel) orderDialogClickListener.actionListener.activity.reachedOrders.get(0)).message());
                    }
                    return;
                } else if (msg.arg1 == 2) {
                    OrderDialogClickListener orderDialogClickListener2 = (OrderDialogClickListener) obj;
                    orderDialogClickListener2.actionListener.activity.pendingMessage = msg.obj.toString();
                    SdkUtils.printBuilderString(new StringBuilder("orderStatus Reached:-"), orderDialogClickListener2.actionListener.activity.pendingMessage, System.out);
                    // On "Empty" nothing is written here. Instead the user is asked in a dialog
                    // that cannot be cancelled by back or outside touch.
                    if (orderDialogClickListener2.actionListener.activity.pendingMessage.equalsIgnoreCase("Empty")) {
                        AlertDialog.Builder alertOne02 = new AlertDialog.Builder(orderDialogClickListener2.actionListener.activity.activity);
                        alertOne02.setMessage("Do you want to process the delivery");
                        alertOne02.setTitle("Alert !");
                        alertOne02.setCancelable(false);
                        // Yes passes this handler to app.callbacks.ReachedDialogClickListener; No
                        // is handled by a DialogClickRouter.
                        alertOne02.setPositiveButton("Yes", new app.callbacks.ReachedDialogClickListener(this));
                        alertOne02.setNegativeButton("No", new DialogClickRouter(27));
                        alertOne02.create().show();
                        return;
                    }
                    return;
                } else {
                    message3 = msg.obj.toString();
                    System.out.println("Error:-" + message3);
                    BitmapDescriptors.showAlert("Alert !", message3);
                    return;
                }
            // Kind 6 targets PendingCustomerOrderListActivity. Unlike the other list cases, arg1 2
            // has no branch of its own and is reported as an error, like any value other than 1.
            case 6:
                super.handleMessage(msg);
                if (msg.arg1 == 1) {
                    PendingCustomerOrderListActivity pendingCustomerOrderListActivity = (PendingCustomerOrderListActivity) obj;
                    pendingCustomerOrderListActivity.pendingOrders = (ArrayList) msg.obj;
                    // pendingOrders and filteredOrders receive the same list instance.
                    pendingCustomerOrderListActivity.filteredOrders = (ArrayList) msg.obj;
                    // A null or empty list sets the "No Data Found..!" text and falls through to
                    // the shared alert. A non-empty list fills the RecyclerView and returns before
                    // it.
                    if (pendingCustomerOrderListActivity.pendingOrders == null || pendingCustomerOrderListActivity.pendingOrders.size() <= 0) {
                        message4 = "No Data Found..!";
                    } else {
                        // balanceDue and totalDue are unboxed with doubleValue, so both must be
                        // non-null. The adapter is also given filteredOrders, the activity and the
                        // value 2.
                        AllottedOrdersAdapter allottedOrdersAdapter = new AllottedOrdersAdapter(pendingCustomerOrderListActivity.activityContext, pendingCustomerOrderListActivity.filteredOrders, pendingCustomerOrderListActivity.balanceDue.doubleValue(), pendingCustomerOrderListActivity.totalDue.doubleValue(), pendingCustomerOrderListActivity, 2);
                        pendingCustomerOrderListActivity.recyclerView.setLayoutManager(new LinearLayoutManager(pendingCustomerOrderListActivity));
                        pendingCustomerOrderListActivity.recyclerView.setAdapter(allottedOrdersAdapter);
                        pendingCustomerOrderListActivity.recyclerView.setNestedScrollingEnabled(false);
                        return;
                    }
                } else {
                    message4 = msg.obj.toString();
                    SdkUtils.printConcat("Error:-", message4, System.out);
                }
                // Shared tail for the empty list and every error, showing whichever text message4
                // holds.
                BitmapDescriptors.showAlert("Alert !", message4);
                return;
            // Kind 7 targets an ApiCallClickListener. List and status state live on its adapter,
            // views on its owner, and position selects the row in adapter.orders.
            case 7:
                super.handleMessage(msg);
                if (msg.arg1 == 1) {
                    ApiCallClickListener apiCallClickListener = (ApiCallClickListener) obj;
                    // The chained assignment stores one list instance in both pendingTrips and
                    // selectedItems. searchText is then set to "NotEmpty", so the alert below
                    // depends only on that list being non-empty.
                    apiCallClickListener.adapter.pendingTrips =
                            apiCallClickListener.adapter.selectedItems = (ArrayList) msg.obj;
                    apiCallClickListener.adapter.searchText = "NotEmpty";
                    System.out.println("Response:-" + msg.obj.toString());
                    if (apiCallClickListener.adapter.searchText.equalsIgnoreCase("NotEmpty") && apiCallClickListener.adapter.pendingTrips != null && apiCallClickListener.adapter.pendingTrips.size() > 0) {
                        ErrorLogger.log(apiCallClickListener.adapter.selectedItems.get(0));
                        apiCallClickListener.adapter.showMessage("Alert !", ((OrderStatusModel) apiCallClickListener.adapter.selectedItems.get(0)).message());
                    }
                    return;
                } else if (msg.arg1 == 2) {
                    ApiCallClickListener apiCallClickListener2 = (ApiCallClickListener) obj;
                    // arg1 2 stores the status string in searchText; only "Empty", ignoring case,
                    // records the proceed.
                    apiCallClickListener2.adapter.searchText = msg.obj.toString();
                    SdkUtils.printBuilderString(new StringBuilder("orderStatus Proceed:-"), apiCallClickListener2.adapter.searchText, System.out);
                    if (apiCallClickListener2.adapter.searchText.equalsIgnoreCase("Empty")) {
                        // remarks takes the current time as yyyy-MM-dd HH:mm:ss.SSS. After status
                        // "1" is written, remarks is saved as the proceed time. Both writes are
                        // keyed by the tripPlanningDetId of the ConsumerOrderInfoModel at
                        // position, which must be a valid index into orders.
                        apiCallClickListener2.adapter.remarks = SdkUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"));
                        apiCallClickListener2.adapter.localDb.updateDeliveryStatusByPlanning(((ConsumerOrderInfoModel) apiCallClickListener2.adapter.orders.get(apiCallClickListener2.position)).tripPlanningDetId, "1");
                        apiCallClickListener2.adapter.localDb.updateProceedTime(((ConsumerOrderInfoModel) apiCallClickListener2.adapter.orders.get(apiCallClickListener2.position)).tripPlanningDetId, apiCallClickListener2.adapter.remarks);
                        // The row hides its delivery-date layout and reveals the reached layout
                        // with its Reached and Skip buttons.
                        apiCallClickListener2.owner.deliveryDateLayout.setVisibility(View.GONE);
                        apiCallClickListener2.owner.reachedLayout.setVisibility(View.VISIBLE);
                        apiCallClickListener2.owner.reachedButton.setVisibility(View.VISIBLE);
                        apiCallClickListener2.owner.skipButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                } else {
                    // Errors are shown through the adapter's showMessage rather than the
                    // BitmapDescriptors alert used by kinds 4 to 6.
                    message4 = msg.obj.toString();
                    SdkUtils.printConcat("Error:-", message4, System.out);
                    ((ApiCallClickListener) obj).adapter.showMessage("Alert !", message4);
                    return;
                }
            // Kind 8 shares kind 7's target, list handling and error path; on "Empty" it records
            // arrival instead of proceeding.
            case 8:
                super.handleMessage(msg);
                if (msg.arg1 == 1) {
                    ApiCallClickListener apiCallClickListener = (ApiCallClickListener) obj;
                    apiCallClickListener.adapter.pendingTrips =
                            apiCallClickListener.adapter.selectedItems = (ArrayList) msg.obj;
                    apiCallClickListener.adapter.searchText = "NotEmpty";
                    System.out.println("Response:-" + msg.obj.toString());
                    if (apiCallClickListener.adapter.searchText.equalsIgnoreCase("NotEmpty") && apiCallClickListener.adapter.pendingTrips != null && apiCallClickListener.adapter.pendingTrips.size() > 0) {
                        ErrorLogger.log(apiCallClickListener.adapter.selectedItems.get(0));
                        apiCallClickListener.adapter.showMessage("Alert !", ((OrderStatusModel) apiCallClickListener.adapter.selectedItems.get(0)).message());
                    }
                    return;
                } else if (msg.arg1 == 2) {
                    ApiCallClickListener apiCallClickListener2 = (ApiCallClickListener) obj;
                    apiCallClickListener2.adapter.searchText = msg.obj.toString();
                    SdkUtils.printBuilderString(new StringBuilder("orderStatus Reached:-"), apiCallClickListener2.adapter.searchText, System.out);
                    if (apiCallClickListener2.adapter.searchText.equalsIgnoreCase("Empty")) {
                        // lastStatus holds the current date-time and the reached time is the
                        // current date. Status "2" is written between them, and all three writes
                        // are keyed by the row at position.
                        apiCallClickListener2.adapter.lastStatus = BitmapDescriptors.getCurrentDateTime();
                        apiCallClickListener2.adapter.localDb.updateReachedTime(((ConsumerOrderInfoModel) apiCallClickListener2.adapter.orders.get(apiCallClickListener2.position)).tripPlanningDetId, BitmapDescriptors.getCurrentDate());
                        apiCallClickListener2.adapter.localDb.updateDeliveryStatusByPlanning(((ConsumerOrderInfoModel) apiCallClickListener2.adapter.orders.get(apiCallClickListener2.position)).tripPlanningDetId, "2");
                        apiCallClickListener2.adapter.localDb.updateTodayDate(((ConsumerOrderInfoModel) apiCallClickListener2.adapter.orders.get(apiCallClickListener2.position)).tripPlanningDetId, apiCallClickListener2.adapter.lastStatus);
                        // Reached, Skip and the reached layout are hidden and the action buttons
                        // shown before confirmProcessDelivery runs on the adapter.
                        apiCallClickListener2.owner.reachedButton.setVisibility(View.GONE);
                        apiCallClickListener2.owner.skipButton.setVisibility(View.GONE);
                        apiCallClickListener2.owner.reachedLayout.setVisibility(View.GONE);
                        apiCallClickListener2.owner.actionButtonLayout.setVisibility(View.VISIBLE);
                        apiCallClickListener2.adapter.confirmProcessDelivery();
                        return;
                    }
                    return;
                } else {
                    message4 = msg.obj.toString();
                    SdkUtils.printConcat("Error:-", message4, System.out);
                    ((ApiCallClickListener) obj).adapter.showMessage("Alert !", message4);
                    return;
                }
            // Kind 9 targets a FetchOrderClickListener. Rows in adapter.orders are
            // ConsumerOrderDetailModel objects, and the views to toggle come from holder.
            case 9:
                super.handleMessage(msg);
                if (msg.arg1 == 1) {
                    FetchOrderClickListener fetchOrderClickListener = (FetchOrderClickListener) obj;
                    fetchOrderClickListener.adapter.pendingTrips =
                            fetchOrderClickListener.adapter.selectedItems = (ArrayList) msg.obj;
                    fetchOrderClickListener.adapter.searchText = "NotEmpty";
                    System.out.println("Response:-" + msg.obj.toString());
                    if (fetchOrderClickListener.adapter.searchText.equalsIgnoreCase("NotEmpty") && fetchOrderClickListener.adapter.pendingTrips != null && fetchOrderClickListener.adapter.pendingTrips.size() > 0) {
                        ErrorLogger.log(fetchOrderClickListener.adapter.selectedItems.get(0));
                        fetchOrderClickListener.adapter.showMessage("Alert !", ((OrderStatusModel) fetchOrderClickListener.adapter.selectedItems.get(0)).message());
                    }
                    return;
                } else if (msg.arg1 == 2) {
                    FetchOrderClickListener fetchOrderClickListener2 = (FetchOrderClickListener) obj;
                    fetchOrderClickListener2.adapter.searchText = msg.obj.toString();
                    SdkUtils.printBuilderString(new StringBuilder("orderStatus Proceed:-"), fetchOrderClickListener2.adapter.searchText, System.out);
                    if (fetchOrderClickListener2.adapter.searchText.equalsIgnoreCase("Empty")) {
                        // Calling getClass() only throws if sessionHelper is null; the status
                        // itself is written through the static SessionManager.putValue.
                        fetchOrderClickListener2.adapter.sessionHelper.getClass();
                        SessionManager.putValue("ApiCallStatus", "Proceed");
                        fetchOrderClickListener2.adapter.remarks = SdkUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"));
                        fetchOrderClickListener2.adapter.localDb.updateDeliveryStatusByPlanning(((ConsumerOrderDetailModel) fetchOrderClickListener2.adapter.orders.get(fetchOrderClickListener2.position)).tripPlanningDetId, "1");
                        fetchOrderClickListener2.adapter.localDb.updateProceedTime(((ConsumerOrderDetailModel) fetchOrderClickListener2.adapter.orders.get(fetchOrderClickListener2.position)).tripPlanningDetId, fetchOrderClickListener2.adapter.remarks);
                        // The proceed layout is hidden and the reached layout with its Reached and
                        // Skip buttons is shown, matching the status "1" just saved.
                        fetchOrderClickListener2.holder.proceedLayout.setVisibility(View.GONE);
                        fetchOrderClickListener2.holder.reachedLayout.setVisibility(View.VISIBLE);
                        fetchOrderClickListener2.holder.reachedButton.setVisibility(View.VISIBLE);
                        fetchOrderClickListener2.holder.skipButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                } else {
                    message4 = msg.obj.toString();
                    SdkUtils.printConcat("Error:-", message4, System.out);
                    ((FetchOrderClickListener) obj).adapter.showMessage("Alert !", message4);
                    return;
                }
            // Kind 10 handles arg1 1 and errors as kind 9 does. Its "Empty" branch saves nothing
            // itself and asks for confirmation.
            case 10:
                super.handleMessage(msg);
                if (msg.arg1 == 1) {
                    FetchOrderClickListener fetchOrderClickListener = (FetchOrderClickListener) obj;
                    fetchOrderClickListener.adapter.pendingTrips =
                            fetchOrderClickListener.adapter.selectedItems = (ArrayList) msg.obj;
                    fetchOrderClickListener.adapter.searchText = "NotEmpty";
                    System.out.println("Response:-" + msg.obj.toString());
                    if (fetchOrderClickListener.adapter.searchText.equalsIgnoreCase("NotEmpty") && fetchOrderClickListener.adapter.pendingTrips != null && fetchOrderClickListener.adapter.pendingTrips.size() > 0) {
                        ErrorLogger.log(fetchOrderClickListener.adapter.selectedItems.get(0));
                        fetchOrderClickListener.adapter.showMessage("Alert !", ((OrderStatusModel) fetchOrderClickListener.adapter.selectedItems.get(0)).message());
                    }
                    return;
                } else if (msg.arg1 == 2) {
                    FetchOrderClickListener fetchOrderClickListener2 = (FetchOrderClickListener) obj;
                    fetchOrderClickListener2.adapter.searchText = msg.obj.toString();
                    SdkUtils.printBuilderString(new StringBuilder("orderStatus Proceed:-"), fetchOrderClickListener2.adapter.searchText, System.out);
                    if (fetchOrderClickListener2.adapter.searchText.equalsIgnoreCase("Empty")) {
                        // confirmProcessDelivery runs before the dialog appears, not after Yes is
                        // pressed.
                        fetchOrderClickListener2.adapter.confirmProcessDelivery();
                        AlertDialog.Builder alertOne0 = new AlertDialog.Builder(fetchOrderClickListener2.adapter.context);
                        alertOne0.setMessage("Do you want to process the delivery");
                        alertOne0.setTitle("Alert !");
                        alertOne0.setCancelable(false);
                        // Yes gets this handler together with the row's position and holder, and
                        // No uses a DialogButtonClickListener built with 0. The dialog cannot be
                        // cancelled by back or outside touch.
                        alertOne0.setPositiveButton("Yes", new ConfirmDeliveryClickListener(this, fetchOrderClickListener2.position, fetchOrderClickListener2.holder));
                        alertOne0.setNegativeButton("No", new DialogButtonClickListener(0));
                        alertOne0.create().show();
                        return;
                    }
                    return;
                } else {
                    message4 = msg.obj.toString();
                    SdkUtils.printConcat("Error:-", message4, System.out);
                    ((FetchOrderClickListener) obj).adapter.showMessage("Alert !", message4);
                    return;
                }
            // Kind 11 targets a SkipDeliveryClickListener, whose row views are in items and whose
            // rows are ConsumerOrderInfoModel objects.
            case 11:
                super.handleMessage(msg);
                if (msg.arg1 == 1) {
                    SkipDeliveryClickListener skipDeliveryClickListener = (SkipDeliveryClickListener) obj;
                    skipDeliveryClickListener.adapter.pendingTrips =
                            skipDeliveryClickListener.adapter.selectedItems = (ArrayList) msg.obj;
                    skipDeliveryClickListener.adapter.searchText = "NotEmpty";
                    System.out.println("Response:-" + msg.obj.toString());
                    if (skipDeliveryClickListener.adapter.searchText.equalsIgnoreCase("NotEmpty") && skipDeliveryClickListener.adapter.pendingTrips != null && skipDeliveryClickListener.adapter.pendingTrips.size() > 0) {
                        ErrorLogger.log(skipDeliveryClickListener.adapter.selectedItems.get(0));
                        skipDeliveryClickListener.adapter.showMessage("Alert !", ((OrderStatusModel) skipDeliveryClickListener.adapter.selectedItems.get(0)).message());
                    }
                    return;
                } else if (msg.arg1 == 2) {
                    SkipDeliveryClickListener skipDeliveryClickListener2 = (SkipDeliveryClickListener) obj;
                    skipDeliveryClickListener2.adapter.searchText = msg.obj.toString();
                    SdkUtils.printBuilderString(new StringBuilder("orderStatus Proceed:-"), skipDeliveryClickListener2.adapter.searchText, System.out);
                    // On "Empty", status "1" and its timestamp are written and the row switches
                    // from proceed to reached.
                    if (skipDeliveryClickListener2.adapter.searchText.equalsIgnoreCase("Empty")) {
                        skipDeliveryClickListener2.adapter.sessionHelper.getClass();
                        SessionManager.putValue("ApiCallStatus", "Proceed");
                        skipDeliveryClickListener2.adapter.remarks = SdkUtils.formatNow(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"));
                        skipDeliveryClickListener2.adapter.localDb.updateDeliveryStatusByPlanning(((ConsumerOrderInfoModel) skipDeliveryClickListener2.adapter.orders.get(skipDeliveryClickListener2.position)).tripPlanningDetId, "1");
                        skipDeliveryClickListener2.adapter.localDb.updateProceedTime(((ConsumerOrderInfoModel) skipDeliveryClickListener2.adapter.orders.get(skipDeliveryClickListener2.position)).tripPlanningDetId, skipDeliveryClickListener2.adapter.remarks);
                        skipDeliveryClickListener2.items.proceedLayout.setVisibility(View.GONE);
                        skipDeliveryClickListener2.items.reachedButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                } else {
                    message3 = msg.obj.toString();
                    SdkUtils.printConcat("Error:-", message3, System.out);
                    ((SkipDeliveryClickListener) obj).adapter.showMessage("Alert !", message3);
                    return;
                }
            // Every kind not matched above, including negative values and anything above 11, lands
            // here with an AllottedSkipClickListener target. Its adapter field is a
            // SkipDeliveryClickListener, hence the adapter.adapter chain to the list adapter.
            default:
                super.handleMessage(msg);
                if (msg.arg1 == 1) {
                    AllottedSkipClickListener allottedSkipClickListener = (AllottedSkipClickListener) obj;
                    allottedSkipClickListener.adapter.adapter.pendingTrips =
                            allottedSkipClickListener.adapter.adapter.selectedItems = (ArrayList) msg.obj;
                    allottedSkipClickListener.adapter.adapter.searchText = "NotEmpty";
                    System.out.println("Response:-" + msg.obj.toString());
                    if (allottedSkipClickListener.adapter.adapter.searchText.equalsIgnoreCase("NotEmpty") && allottedSkipClickListener.adapter.adapter.pendingTrips != null && allottedSkipClickListener.adapter.adapter.pendingTrips.size() > 0) {
                        ErrorLogger.log(allottedSkipClickListener.adapter.adapter.selectedItems.get(0));
                        allottedSkipClickListener.adapter.adapter.showMessage("Alert !", ((OrderStatusModel) allottedSkipClickListener.adapter.adapter.selectedItems.get(0)).message());
                    }
                    return;
                } else if (msg.arg1 == 2) {
                    AllottedSkipClickListener allottedSkipClickListener2 = (AllottedSkipClickListener) obj;
                    allottedSkipClickListener2.adapter.adapter.searchText = msg.obj.toString();
                    // The wrapped SkipDeliveryClickListener supplies the context, position and
                    // items used by the confirmation dialog.
                    SkipDeliveryClickListener skipDeliveryClickListener = allottedSkipClickListener2.adapter;
                    SdkUtils.printBuilderString(new StringBuilder("orderStatus Reached:-"), skipDeliveryClickListener.adapter.searchText, System.out);
                    if (skipDeliveryClickListener.adapter.searchText.equalsIgnoreCase("Empty")) {
                        AlertDialog.Builder alertOne02 = new AlertDialog.Builder(skipDeliveryClickListener.adapter.context);
                        alertOne02.setMessage("Do you want to process the delivery");
                        alertOne02.setTitle("Alert !");
                        alertOne02.setCancelable(false);
                        // Yes uses the app.delivery2 ReachedDialogClickListener imported above,
                        // not the app.callbacks one of kind 5, and gets this handler, position and
                        // items. No uses a DialogButtonClickListener built with 8.
                        alertOne02.setPositiveButton("Yes", new ReachedDialogClickListener(this, skipDeliveryClickListener.position, skipDeliveryClickListener.items));
                        alertOne02.setNegativeButton("No", new DialogButtonClickListener(8));
                        alertOne02.create().show();
                        return;
                    }
                    return;
                } else {
                    message4 = msg.obj.toString();
                    SdkUtils.printConcat("Error:-", message4, System.out);
                    ((AllottedSkipClickListener) obj).adapter.adapter.showMessage("Alert !", message4);
                    return;
                }
        }
    }
}
