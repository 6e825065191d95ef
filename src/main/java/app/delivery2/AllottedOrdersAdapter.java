/*
 * Drives a RecyclerView of a delivery person's allotted orders, along with the trip, stock and
 * helper actions launched from its rows. The variant field is fixed at construction. It picks the
 * row layout, the view holder, and the listener and request classes each method hands work to; the
 * steps themselves largely match across variants. Binding reads each order's delivery status and
 * its trip's pending count from the local database to decide which buttons show. It also copies
 * the row's trip reference into shared fields, which the later stock, trip and helper methods
 * read. Network-dependent methods check connectivity first: online they post JSON through a Volley
 * queue behind the blocking dialog, and offline they queue the same JSON in the local database and
 * refresh the host activity.
 */
package app.delivery2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.DialogClickRouter;
import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersActivity;

import app.delivery.DeliveryDatabase;
import app.database.SdsDatabase;
import app.delivery3.DialogClickAction;
import app.model.ConsumerOrderDetailModel;
import app.model.ConsumerOrderInfoModel;
import app.model.CurrentPendingStockModel;
import app.model.LogModel;
import app.model.TripItem;
import app.sdk.core.SdkUtils;
import logging.ErrorLogger;
import network.NetworkUtils;
import app.receiver.PodNotificationReceiver;
import utils.BitmapDescriptors;
import location.LocationTracker;
import app.listener.ProcessDeliveryListener;
import session.SessionManager;
import helpers.VolleyHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row bindings, dialogs and request methods all share the public mutable fields below. Values such
 * as orderRefNo, pendingOrderCount and helperFlag therefore hold whatever the most recent bind or
 * call wrote, not a value tied to any one row. Listener objects receive this adapter and can read
 * or change the same fields.
 */
public final class AllottedOrdersAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    /**
     * Origin for the kilometre figure shown in each row. Both constructors start it at 0.0. The
     * second constructor then takes the caller's value, and the confirm, trip and status methods
     * overwrite it from gpsTracker whenever canGetLocation is true. Rows bound after such a
     * refresh measure from the newer position.
     */
    public Double latitude;
    /**
     * Raw list of ConsumerOrderInfoModel items for variants 0 and 2, and of
     * ConsumerOrderDetailModel items for variant 1. Every access casts, so an item of the other
     * type throws ClassCastException during bind. The adapter keeps the caller's list by
     * reference, so the caller's changes show once the adapter is notified.
     */
    public ArrayList orders;
    public Double longitude;
    /**
     * Private preferences file opened in every constructor. The editor below is its only writer in
     * this class, and endTrip uses it to drop the currentDate key.
     */
    public final SharedPreferences prefs;
    /**
     * Created once and reused. endTrip calls commit, which writes synchronously, so the key is
     * already gone before the trip JSON is built.
     */
    public final SharedPreferences.Editor prefsEditor;
    public final Typeface typeface;
    /**
     * Only the first constructor stores the caller's role; the second always sets 1. Binding
     * treats 1 as the delivery person's editable view and any other value as a read-only expanded
     * view.
     */
    public final int userRole;

    // Selects which of the three row layouts and request flows this adapter uses
    public final int variant;
    /**
     * Must be a DelBoyAllottedOrdersActivity for the trip, helper and bind paths, which cast it to
     * refresh the order list or leave the screen. Any other Context throws ClassCastException at
     * those casts.
     */
    public final Context context;
    /**
     * Created by the second constructor and by variant-1 onCreateViewHolder. Every location read
     * first checks canGetLocation and otherwise keeps the previous coordinates.
     */
    public LocationTracker gpsTracker;
    /**
     * Selects the counter change in the stock methods. Matching is case-sensitive against Deliver,
     * Denied or NotAvailable. Any other value, including the initial empty string, makes them
     * return without writing anything. assignOrderToHelper also stores it as the offline status
     * for the order.
     */
    public String action;
    /**
     * Id of the first trip with no end date, parsed to int by startNextTrip and sent as the JSON
     * Id of the start request.
     */
    public int tripId;
    /**
     * Created alongside localDb; the session reads in this class go through SessionManager's
     * static accessors rather than this instance.
     */
    public SessionManager sessionHelper;
    /**
     * Timestamp of the most recent trip start or end built here. It is written to the local trip
     * row and sent in the request body.
     */
    public String tripDate;
    /**
     * Local store for stock, trip counts, delivery status and queued offline requests. The first
     * constructor does not create it. For that adapter it comes from variant-1 onCreateViewHolder,
     * so anything that uses it needs a holder to have been created first.
     */
    public DeliveryDatabase localDb;

    /**
     * Session helper flag, re-read on each delivery-person bind. A value of "1" changes the assign
     * button's text and, when exactly one order is pending, hides the action buttons.
     */
    public String helperFlag;
    /**
     * Holds the tripId of the row bound most recently, not the model's own orderRefNo. Stock
     * counts, endTrip and the offline refreshes all key on it. They therefore act on the trip of
     * whichever row was bound last.
     */
    public String orderRefNo;
    /**
     * Pending orders for the last bound row's trip, from countPendingOrdersForTrip. In variant 1 a
     * value of 0 makes the bind end the trip.
     */
    public int pendingOrderCount;
    /**
     * Copy of the model's orderRefNo from the last delivery-person bind.
     */
    public String assignedHelper;
    /**
     * Non-cancelable dialog with no content, shown before each network request. Inside this class
     * only updateOrderFromHelper dismisses it, and only in its catch; any other dismissal happens
     * outside these methods.
     */
    public AlertDialog dialog;
    // Set once the variant-1 bind has ended the trip, so later binds do not end it again.
    private boolean tripEndSent;
    /**
     * Order id that assignOrderToHelper sends as Id and uses as the offline key. Nothing in this
     * class assigns it, so it needs a value before that call. org.json drops a key whose value is
     * null.
     */
    public String orderId;
    public String lastStatus;
    /**
     * Chooses the confirm message: 1 for denied, 2 for not available, 3 for deliver. For any other
     * value, updateOrderStatus shows the skip message, while confirmOrderAction sets no message at
     * all.
     */
    public int pendingAction;
    public ArrayList pendingTrips;
    public int visibleFlag;
    /**
     * Receives LogModel records built from caught exceptions. Each record names the failing method
     * with a fixed label.
     */
    public final SdsDatabase errorReporter;
    public String tripStatus;
    public String searchText;
    public ArrayList selectedItems;
    public String remarks;

    /**
     * Always builds a variant-1 adapter and keeps the caller's role. Unlike the second
     * constructor, it creates no dialog, localDb, sessionHelper or gpsTracker, and it leaves both
     * coordinates at 0.0. Those four fields stay null until variant-1 onCreateViewHolder creates
     * them.
     */
    public AllottedOrdersAdapter(androidx.appcompat.app.AppCompatActivity context, ArrayList orders, int role, Activity activity) {
        this.variant = 1;
        this.pendingAction = 0;
        this.action = "";
        this.latitude = 0.0;
        this.longitude = 0.0;
        this.visibleFlag = 1;
        this.searchText = "";
        this.pendingTrips = new ArrayList();
        this.selectedItems = new ArrayList();
        this.context = context;
        this.orders = orders;
        this.userRole = role;
        this.activity = activity;
        // The same preferences name is used in every constructor, so all adapters read and clear
        // the same keys.
        this.prefs = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        this.prefsEditor = prefs.edit();
        // Loaded from the app assets in every constructor. The font file must be present there or
        // construction fails with a runtime exception.
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
        this.errorReporter = new SdsDatabase(context, 6);
    }

    /**
     * Builds an adapter for the given variant. Values other than 0 and 2 fall into the case
     * 1/default branch here, and into the default branch of most later switches. The latitude and
     * longitude passed in become the starting origin for row distances.
     */
    public AllottedOrdersAdapter(Context context, ArrayList orders, double latitude, double longitude, Activity activity, int variant) {
        this.variant = variant;
        this.pendingAction = 0;
        this.action = "";
        this.latitude = 0.0;
        this.longitude = 0.0;
        this.visibleFlag = 1;
        this.searchText = "";
        this.pendingTrips = new ArrayList();
        this.selectedItems = new ArrayList();
        // Every branch assigns each final field exactly once, as Java requires, and all three do
        // the same work. The variant only matters in later methods.
        switch (variant) {
            case 0: {
                this.context = context;
                // The cast throws ClassCastException unless context is an Activity, so
                // construction fails early for any other Context.
                Activity hostActivity = (Activity) context;
                this.orders = orders;
                // Forced to 1, so every bind of an adapter built here takes the delivery-person
                // branch.
                userRole = 1;
                this.latitude = latitude;
                this.longitude = longitude;
                this.activity = activity;
                this.prefs = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
                this.prefsEditor = prefs.edit();
                this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
                this.errorReporter = new SdsDatabase(context, 6);
                // These four objects are built inside a try. If one fails, the ones before it stay
                // set and the rest stay null; the failure is only printed, and the adapter is
                // still returned.
                try {
                    // Built without a message or view and not cancelable, so the back button does
                    // not close it while a request runs.
                    this.dialog = new AlertDialog.Builder(context).setCancelable(false).create();
                    this.localDb = new DeliveryDatabase(context);
                    this.sessionHelper = new SessionManager(context);
                    this.gpsTracker = new LocationTracker(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 1:
            default: {
                this.context = context;
                Activity hostActivity = (Activity) context;
                this.orders = orders;
                userRole = 1;
                this.latitude = latitude;
                this.longitude = longitude;
                this.activity = activity;
                this.prefs = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
                this.prefsEditor = prefs.edit();
                this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
                this.errorReporter = new SdsDatabase(context, 6);
                try {
                    this.dialog = new AlertDialog.Builder(context).setCancelable(false).create();
                    this.localDb = new DeliveryDatabase(context);
                    this.sessionHelper = new SessionManager(context);
                    this.gpsTracker = new LocationTracker(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 2: {
                this.context = context;
                Activity hostActivity = (Activity) context;
                this.orders = orders;
                userRole = 1;
                this.latitude = latitude;
                this.longitude = longitude;
                this.activity = activity;
                this.prefs = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
                this.prefsEditor = prefs.edit();
                this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
                this.errorReporter = new SdsDatabase(context, 6);
                try {
                    this.dialog = new AlertDialog.Builder(context).setCancelable(false).create();
                    this.localDb = new DeliveryDatabase(context);
                    this.sessionHelper = new SessionManager(context);
                    this.gpsTracker = new LocationTracker(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    /**
     * Moves one order's worth of counts between the stock columns and the trip's order columns
     * after an action on a row. Variants 0 and 1 run the arithmetic inline, and all other variants
     * delegate to updateStock, which does the same. The stock row is always the first one from
     * getAvailableStock, while the trip row comes from the session's selected index into getTrips.
     */
    public final void syncStockCounts() {
        switch (this.variant) {
            case 0:
                try {
                    // Both lists are read fresh on every call, so the counts start from what the
                    // database currently holds, not from the values captured at bind time.
                    ArrayList availableStock = this.localDb.getAvailableStock();
                    ArrayList allTrips = this.localDb.getTrips();
                    // The session stores the selected trip position as text. A non-numeric value
                    // throws NumberFormatException, which the catch logs before anything is
                    // written.
                    int itemIndex = Integer.parseInt(SessionManager.getSelectedIndex());
                    int tripFilled;
                    int tripEmpty;
                    int tripDenied;
                    int tripNotAvl;
                    // Deliver example: stock filled 10, empty 2, pending 5, delivered 3 becomes 9,
                    // 3, 4, 4, and trip pending 5 and delivered 3 become 4 and 4. Denied and
                    // NotAvailable keep filled, empty and delivered unchanged, and move one from
                    // pending to denied or to notAvl.
                    if (this.action.equals("Deliver")) {
                        // get(0) throws IndexOutOfBoundsException on an empty stock list, which
                        // the catch logs as an updateStock failure.
                        CurrentPendingStockModel stock = (CurrentPendingStockModel) availableStock.get(0);
                        String itemId = stock.itemId;
                        int filled = Integer.parseInt(stock.filledQuantity) - 1;
                        int empty = Integer.parseInt(stock.emptyQuantity) + 1;
                        int pending = Integer.parseInt(stock.pendingQuantity) - 1;
                        int delivered = Integer.parseInt(stock.deliveredQuantity) + 1;
                        int denied = Integer.parseInt(stock.deniedQuantity);
                        int notAvl = Integer.parseInt(stock.notAvlQuantity);
                        // The stock row is written before the trip row is read. A bad index or
                        // unparseable count in the trip lookup therefore leaves the stock updated
                        // and the trip counts unchanged.
                        localDb.updateStockQuantities(filled, empty, pending, delivered, denied, notAvl, itemId);
                        // get throws IndexOutOfBoundsException when the selected index is past the
                        // end of the trips list; the catch logs it.
                        TripItem tripItem = (TripItem) allTrips.get(itemIndex);
                        tripFilled = Integer.parseInt(tripItem.pendingOrder) - 1;
                        tripEmpty = Integer.parseInt(tripItem.deliveredOrder) + 1;
                        tripDenied = Integer.parseInt(tripItem.deniedOrder);
                        tripNotAvl = Integer.parseInt(tripItem.notAvlOrder);
                    } else if (!this.action.equals("Denied")) {
                        if (!this.action.equals("NotAvailable")) {
                            return;
                        }
                        CurrentPendingStockModel stock = (CurrentPendingStockModel) availableStock.get(0);
                        String itemId = stock.itemId;
                        int filled = Integer.parseInt(stock.filledQuantity);
                        int empty = Integer.parseInt(stock.emptyQuantity);
                        int pending = Integer.parseInt(stock.pendingQuantity) - 1;
                        int delivered = Integer.parseInt(stock.deliveredQuantity);
                        int denied = Integer.parseInt(stock.deniedQuantity);
                        int notAvl = Integer.parseInt(stock.notAvlQuantity) + 1;
                        localDb.updateStockQuantities(filled, empty, pending, delivered, denied, notAvl, itemId);
                        TripItem tripItem = (TripItem) allTrips.get(itemIndex);
                        tripFilled = Integer.parseInt(tripItem.pendingOrder) - 1;
                        tripEmpty = Integer.parseInt(tripItem.deliveredOrder);
                        tripDenied = Integer.parseInt(tripItem.deniedOrder);
                        tripNotAvl = Integer.parseInt(tripItem.notAvlOrder) + 1;
                    } else {
                        CurrentPendingStockModel stock = (CurrentPendingStockModel) availableStock.get(0);
                        String itemId = stock.itemId;
                        int filled = Integer.parseInt(stock.filledQuantity);
                        int empty = Integer.parseInt(stock.emptyQuantity);
                        int pending = Integer.parseInt(stock.pendingQuantity) - 1;
                        int delivered = Integer.parseInt(stock.deliveredQuantity);
                        int denied = Integer.parseInt(stock.deniedQuantity) + 1;
                        int notAvl = Integer.parseInt(stock.notAvlQuantity);
                        localDb.updateStockQuantities(filled, empty, pending, delivered, denied, notAvl, itemId);
                        TripItem tripItem = (TripItem) allTrips.get(itemIndex);
                        tripFilled = Integer.parseInt(tripItem.pendingOrder) - 1;
                        tripEmpty = Integer.parseInt(tripItem.deliveredOrder);
                        tripDenied = Integer.parseInt(tripItem.deniedOrder) + 1;
                        tripNotAvl = Integer.parseInt(tripItem.notAvlOrder);
                    }
                    // Arguments go denied, notAvl, then the delivered and pending values, an order
                    // that differs from the declarations above. The row written is chosen by
                    // orderRefNo, while the old counts came from the trip at the selected index,
                    // so both need to name the same trip for the counts to carry over correctly.
                    localDb.updateTripOrderCounts(this.orderRefNo, tripDenied, tripNotAvl, tripEmpty, tripFilled);
                } catch (Exception e) {
                    // reportException turns the exception into a LogModel. The fixed fields label
                    // it before it is saved, with updateStock as the method name in all three
                    // copies, so the log does not show which variant failed.
                    LogModel paramsSignature = SdkUtils.reportException(e);
                    paramsSignature.logFor = "Android-DeliveryBoy";
                    paramsSignature.logClass = "Delivery Boy Allotted Orders Adapter";
                    paramsSignature.logMethod = "updateStock";
                    paramsSignature.exception = e.toString();
                    paramsSignature.dateTime = SdkUtils.currentTimestamp();
                    errorReporter.saveLog(paramsSignature);
                }
                return;
            // Same steps, arithmetic and logging as case 0.
            case 1:
                try {
                    ArrayList availableStock2 = this.localDb.getAvailableStock();
                    ArrayList allTrips2 = this.localDb.getTrips();
                    int itemIndex = Integer.parseInt(SessionManager.getSelectedIndex());
                    int tripFilled;
                    int tripEmpty;
                    int tripDenied;
                    int tripNotAvl;
                    if (this.action.equals("Deliver")) {
                        CurrentPendingStockModel stock = (CurrentPendingStockModel) availableStock2.get(0);
                        String itemId = stock.itemId;
                        int filled = Integer.parseInt(stock.filledQuantity) - 1;
                        int empty = Integer.parseInt(stock.emptyQuantity) + 1;
                        int pending = Integer.parseInt(stock.pendingQuantity) - 1;
                        int delivered = Integer.parseInt(stock.deliveredQuantity) + 1;
                        int denied = Integer.parseInt(stock.deniedQuantity);
                        int notAvl = Integer.parseInt(stock.notAvlQuantity);
                        localDb.updateStockQuantities(filled, empty, pending, delivered, denied, notAvl, itemId);
                        TripItem tripItem = (TripItem) allTrips2.get(itemIndex);
                        tripFilled = Integer.parseInt(tripItem.pendingOrder) - 1;
                        tripEmpty = Integer.parseInt(tripItem.deliveredOrder) + 1;
                        tripDenied = Integer.parseInt(tripItem.deniedOrder);
                        tripNotAvl = Integer.parseInt(tripItem.notAvlOrder);
                    } else if (!this.action.equals("Denied")) {
                        if (!this.action.equals("NotAvailable")) {
                            return;
                        }
                        CurrentPendingStockModel stock = (CurrentPendingStockModel) availableStock2.get(0);
                        String itemId = stock.itemId;
                        int filled = Integer.parseInt(stock.filledQuantity);
                        int empty = Integer.parseInt(stock.emptyQuantity);
                        int pending = Integer.parseInt(stock.pendingQuantity) - 1;
                        int delivered = Integer.parseInt(stock.deliveredQuantity);
                        int denied = Integer.parseInt(stock.deniedQuantity);
                        int notAvl = Integer.parseInt(stock.notAvlQuantity) + 1;
                        localDb.updateStockQuantities(filled, empty, pending, delivered, denied, notAvl, itemId);
                        TripItem tripItem = (TripItem) allTrips2.get(itemIndex);
                        tripFilled = Integer.parseInt(tripItem.pendingOrder) - 1;
                        tripEmpty = Integer.parseInt(tripItem.deliveredOrder);
                        tripDenied = Integer.parseInt(tripItem.deniedOrder);
                        tripNotAvl = Integer.parseInt(tripItem.notAvlOrder) + 1;
                    } else {
                        CurrentPendingStockModel stock = (CurrentPendingStockModel) availableStock2.get(0);
                        String itemId = stock.itemId;
                        int filled = Integer.parseInt(stock.filledQuantity);
                        int empty = Integer.parseInt(stock.emptyQuantity);
                        int pending = Integer.parseInt(stock.pendingQuantity) - 1;
                        int delivered = Integer.parseInt(stock.deliveredQuantity);
                        int denied = Integer.parseInt(stock.deniedQuantity) + 1;
                        int notAvl = Integer.parseInt(stock.notAvlQuantity);
                        localDb.updateStockQuantities(filled, empty, pending, delivered, denied, notAvl, itemId);
                        TripItem tripItem = (TripItem) allTrips2.get(itemIndex);
                        tripFilled = Integer.parseInt(tripItem.pendingOrder) - 1;
                        tripEmpty = Integer.parseInt(tripItem.deliveredOrder);
                        tripDenied = Integer.parseInt(tripItem.deniedOrder) + 1;
                        tripNotAvl = Integer.parseInt(tripItem.notAvlOrder);
                    }
                    // Same write as case 0, keyed by the shared orderRefNo from the last bind.
                    localDb.updateTripOrderCounts(this.orderRefNo, tripDenied, tripNotAvl, tripEmpty, tripFilled);
                } catch (Exception e2) {
                    LogModel startTripParams = SdkUtils.reportException(e2);
                    startTripParams.logFor = "Android-DeliveryBoy";
                    startTripParams.logClass = "Delivery Boy Allotted Orders Adapter";
                    startTripParams.logMethod = "updateStock";
                    startTripParams.exception = e2.toString();
                    startTripParams.dateTime = SdkUtils.currentTimestamp();
                    this.errorReporter.saveLog(startTripParams);
                }
                return;
            // Variant 2 and any unknown value use the standalone method.
            default:
                updateStock();
                return;
        }
    }

    /**
     * Standalone form of the stock update, with the same arithmetic and logging as the inline
     * cases. It ignores variant, so any adapter can call it directly.
     */
    public void updateStock() {
        try {
            ArrayList availableStock3 = this.localDb.getAvailableStock();
            ArrayList allTrips3 = this.localDb.getTrips();
            int itemIndex = Integer.parseInt(SessionManager.getSelectedIndex());
            int tripFilled;
            int tripEmpty;
            int tripDenied;
            int tripNotAvl;
            // NotAvailable example: stock pending 5 and notAvl 1 become 4 and 2, and the trip's
            // pending 5 and notAvl 1 likewise become 4 and 2.
            if (this.action.equals("Deliver")) {
                CurrentPendingStockModel stock = (CurrentPendingStockModel) availableStock3.get(0);
                String itemId = stock.itemId;
                int filled = Integer.parseInt(stock.filledQuantity) - 1;
                int empty = Integer.parseInt(stock.emptyQuantity) + 1;
                int pending = Integer.parseInt(stock.pendingQuantity) - 1;
                int delivered = Integer.parseInt(stock.deliveredQuantity) + 1;
                int denied = Integer.parseInt(stock.deniedQuantity);
                int notAvl = Integer.parseInt(stock.notAvlQuantity);
                localDb.updateStockQuantities(filled, empty, pending, delivered, denied, notAvl, itemId);
                TripItem tripItem = (TripItem) allTrips3.get(itemIndex);
                tripFilled = Integer.parseInt(tripItem.pendingOrder) - 1;
                tripEmpty = Integer.parseInt(tripItem.deliveredOrder) + 1;
                tripDenied = Integer.parseInt(tripItem.deniedOrder);
                tripNotAvl = Integer.parseInt(tripItem.notAvlOrder);
            } else if (!this.action.equals("Denied")) {
                if (!this.action.equals("NotAvailable")) {
                    return;
                }
                CurrentPendingStockModel stock = (CurrentPendingStockModel) availableStock3.get(0);
                String itemId = stock.itemId;
                int filled = Integer.parseInt(stock.filledQuantity);
                int empty = Integer.parseInt(stock.emptyQuantity);
                int pending = Integer.parseInt(stock.pendingQuantity) - 1;
                int delivered = Integer.parseInt(stock.deliveredQuantity);
                int denied = Integer.parseInt(stock.deniedQuantity);
                int notAvl = Integer.parseInt(stock.notAvlQuantity) + 1;
                localDb.updateStockQuantities(filled, empty, pending, delivered, denied, notAvl, itemId);
                TripItem tripItem = (TripItem) allTrips3.get(itemIndex);
                tripFilled = Integer.parseInt(tripItem.pendingOrder) - 1;
                tripEmpty = Integer.parseInt(tripItem.deliveredOrder);
                tripDenied = Integer.parseInt(tripItem.deniedOrder);
                tripNotAvl = Integer.parseInt(tripItem.notAvlOrder) + 1;
            } else {
                CurrentPendingStockModel stock = (CurrentPendingStockModel) availableStock3.get(0);
                String itemId = stock.itemId;
                int filled = Integer.parseInt(stock.filledQuantity);
                int empty = Integer.parseInt(stock.emptyQuantity);
                int pending = Integer.parseInt(stock.pendingQuantity) - 1;
                int delivered = Integer.parseInt(stock.deliveredQuantity);
                int denied = Integer.parseInt(stock.deniedQuantity) + 1;
                int notAvl = Integer.parseInt(stock.notAvlQuantity);
                localDb.updateStockQuantities(filled, empty, pending, delivered, denied, notAvl, itemId);
                TripItem tripItem = (TripItem) allTrips3.get(itemIndex);
                tripFilled = Integer.parseInt(tripItem.pendingOrder) - 1;
                tripEmpty = Integer.parseInt(tripItem.deliveredOrder);
                tripDenied = Integer.parseInt(tripItem.deniedOrder) + 1;
                tripNotAvl = Integer.parseInt(tripItem.notAvlOrder);
            }
            // Trip counts are written last. If updateStockQuantities succeeded and this call
            // throws, only the stock change remains.
            localDb.updateTripOrderCounts(this.orderRefNo, tripDenied, tripNotAvl, tripEmpty, tripFilled);
        } catch (Exception e3) {
            LogModel startTripParams2 = SdkUtils.reportException(e3);
            startTripParams2.logFor = "Android-DeliveryBoy";
            startTripParams2.logClass = "Delivery Boy Allotted Orders Adapter";
            startTripParams2.logMethod = "updateStock";
            startTripParams2.exception = e3.toString();
            startTripParams2.dateTime = SdkUtils.currentTimestamp();
            this.errorReporter.saveLog(startTripParams2);
        }
    }

    /**
     * Row count is the list size for every variant; a null list throws here.
     */
    @Override
    public final int getItemCount() {
        switch (this.variant) {
            case 0:
                return orders.size();
            case 1:
                return orders.size();
            default:
                return orders.size();
        }
    }

    /**
     * Binds one row. Variants 0 and 2 share ConsumerOrderInfoModel data and nearly the same layout
     * logic. Variant 1 uses ConsumerOrderDetailModel, wraps everything in a logging try, and can
     * end the trip. The holder must be the class onCreateViewHolder made for the same variant, or
     * the first cast throws.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.variant) {
            case 0: {
                // Variant 0 has no surrounding try, so a missing model field or a bad cast here
                // propagates to RecyclerView.
                PendingOrderViewHolder personOrderVh2 = (PendingOrderViewHolder) holder;
                // Uppercased with the default locale, so some letters can come out differently
                // depending on the device language.
                String customerName = ((ConsumerOrderInfoModel) orders.get(position)).consumerName.toUpperCase();
                personOrderVh2.consumerNameText.setText(customerName);
                personOrderVh2.areaNameText.setText(((ConsumerOrderInfoModel) orders.get(position)).areaName);
                personOrderVh2.totalAmountText.setText(((ConsumerOrderInfoModel) orders.get(position)).totalPrice);
                String customerAddress = ((ConsumerOrderInfoModel) orders.get(position)).deliveryAddress;
                // Capitalises only the first character and keeps the rest as stored. An empty
                // address makes charAt(0) throw StringIndexOutOfBoundsException, which this
                // variant does not catch.
                String capitalizedAddress = Character.toUpperCase(customerAddress.charAt(0)) + customerAddress.substring(1);
                personOrderVh2.deliveryAddressText.setText(capitalizedAddress);
                personOrderVh2.tripDateText.setText(((ConsumerOrderInfoModel) orders.get(position)).tripDate);
                personOrderVh2.tripNoText.setText(((ConsumerOrderInfoModel) orders.get(position)).tripNo);
                personOrderVh2.mobileNoText.setText(((ConsumerOrderInfoModel) orders.get(position)).mobileNo);
                personOrderVh2.orderDateText.setText(((ConsumerOrderInfoModel) orders.get(position)).orderDate);
                personOrderVh2.orderStatusText.setText(((ConsumerOrderInfoModel) orders.get(position)).orderStatus);
                personOrderVh2.consumerNoText.setText(((ConsumerOrderInfoModel) orders.get(position)).consumerNo);
                personOrderVh2.deliveryDateText.setText(((ConsumerOrderInfoModel) orders.get(position)).deliveryDate);
                // This variant always clears the delivered-by text rather than showing the model's
                // value.
                personOrderVh2.deliveredByText.setText(null);
                // Prints the count left by the previous bind, before this row recomputes it.
                SdkUtils.printBuilderInt(new StringBuilder("intPendigOrder = "), pendingOrderCount, System.out);
                View deliveryDateLayout = personOrderVh2.deliveryDateLayout;
                View orderStatusLayout = personOrderVh2.orderStatusLayout;
                View deliveredByLayout = personOrderVh2.deliveredByLayout;
                View skipButton = personOrderVh2.skipButton;
                View reachedButton = personOrderVh2.reachedButton;
                Button assignHelperButton = personOrderVh2.assignHelperButton;
                View itemButtonLayout = personOrderVh2.itemButtonLayout;
                // Role 1 gets the working row with action buttons; every other role gets the
                // expanded read-only row in the else branch.
                if (userRole == 1) {
                    helperFlag = SessionManager.getHelperFlag();
                    // The row's tripId is written into the shared orderRefNo, replacing the
                    // previous row's value before the pending count is looked up.
                    String tripRef = orderRefNo = ((ConsumerOrderInfoModel) orders.get(position)).tripId;
                    // Counts pending orders for the whole trip, so every row of the same trip gets
                    // the same number.
                    pendingOrderCount = localDb.countPendingOrdersForTrip(tripRef);
                    SdkUtils.printBuilderInt(new StringBuilder("intPendigOrder = "), pendingOrderCount, System.out);
                    assignedHelper = ((ConsumerOrderInfoModel) orders.get(position)).orderRefNo;
                    // With helper flag "1" the button reads updateHelperOrder; "0" or any other
                    // value gives assignToHelper. The comparison ignores case.
                    boolean isEqual = helperFlag.equalsIgnoreCase("1");
                    assignHelperButton.setText(context.getResources()
                            .getString(isEqual ? R.string.updateHelperOrder : R.string.assignToHelper));
                    // Visibility is set explicitly on each bind because RecyclerView reuses
                    // holders, and a holder last bound for another row would otherwise keep that
                    // row's state.
                    itemButtonLayout.setVisibility(View.VISIBLE);
                    orderStatusLayout.setVisibility(View.GONE);
                    deliveryDateLayout.setVisibility(View.GONE);
                    deliveredByLayout.setVisibility(View.GONE);
                    SessionManager.getUserRole();
                    // Status from the local planning-detail row. "1" shows Reached and Skip, "2"
                    // shows the action buttons, and any other non-empty value shows the proceed
                    // layout. Each branch only sets the views it needs, so views a branch leaves
                    // alone keep their state from the holder's last bind.
                    String deliveryStatus = String.valueOf(localDb.getDeliveryStatus(((ConsumerOrderInfoModel) this.orders.get(position)).tripPlanningDetId));
                    SdkUtils.printConcat("Values getDeliveryStatus:-", deliveryStatus, System.out);
                    View actionButtonLayout = personOrderVh2.actionButtonLayout;
                    // An empty status skips every visibility change and only prints, so the row
                    // keeps the button layout it had before.
                    if (deliveryStatus != null && !deliveryStatus.isEmpty()) {
                        View reachedSkipLayout = personOrderVh2.reachedLayout;
                        View statusMessageLayout = personOrderVh2.proceedLayout;
                        if (deliveryStatus.equals("1")) {
                            reachedButton.setVisibility(View.VISIBLE);
                            skipButton.setVisibility(View.VISIBLE);
                            reachedSkipLayout.setVisibility(View.VISIBLE);
                            statusMessageLayout.setVisibility(View.GONE);
                            actionButtonLayout.setVisibility(View.GONE);
                        } else if (deliveryStatus.equals("2")) {
                            reachedButton.setVisibility(View.GONE);
                            skipButton.setVisibility(View.GONE);
                            reachedSkipLayout.setVisibility(View.GONE);
                            statusMessageLayout.setVisibility(View.GONE);
                            actionButtonLayout.setVisibility(View.VISIBLE);
                        } else {
                            statusMessageLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The else only prints; no layout changes for a missing status.
                        SdkUtils.printConcat("Values is coming null:-", deliveryStatus, System.out);
                    }
                    // Runs after the status branch and overrides it. With helper flag "1" and
                    // exactly one pending order, the action buttons hide and the item buttons
                    // show, even when the status is "2".
                    if (helperFlag.equalsIgnoreCase("1") && pendingOrderCount == 1) {
                        actionButtonLayout.setVisibility(View.GONE);
                        itemButtonLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any role other than 1 gets the expanded view: details, status and delivery
                    // date shown, and item buttons hidden, with no listeners gated by role.
                    personOrderVh2.moreLayout.setVisibility(View.VISIBLE);
                    personOrderVh2.lessMoreLayout.setVisibility(View.GONE);
                    deliveredByLayout.setVisibility(View.VISIBLE);
                    itemButtonLayout.setVisibility(View.GONE);
                    orderStatusLayout.setVisibility(View.VISIBLE);
                    deliveryDateLayout.setVisibility(View.VISIBLE);
                }
                // "prepaid", matched ignoring case, is green; any other status is red. A null
                // paymentStatus throws here, outside the try.
                int fullColor = Color.parseColor(((ConsumerOrderInfoModel) orders.get(position)).paymentStatus.equalsIgnoreCase("prepaid") ? "#008000"
                        : "#FF0000");
                TextView paymentStatusView = personOrderVh2.paymentStatusText;
                paymentStatusView.setTextColor(fullColor);
                // Trimmed only for display; the colour test above uses the untrimmed value.
                paymentStatusView.setText(((ConsumerOrderInfoModel) orders.get(position)).paymentStatus.trim());
                // Coordinates arrive as strings. A parse failure or null is only printed, and the
                // recycled view then keeps its previous kilometre text.
                try {
                    TextView kilometerView = personOrderVh2.kilometerText;
                    // Example: device at 0,0 and order at 0,1 gives about 111.19 km, shown as 111
                    // KM (Approximate). Until a GPS fix is taken, the origin is whatever latitude
                    // and longitude currently hold.
                    kilometerView.setText(new StringBuilder("").append(Math.round(distanceKm(this.latitude, this.longitude,
                            Double.parseDouble(((ConsumerOrderInfoModel) orders.get(position)).latitude),
                            Double.parseDouble(((ConsumerOrderInfoModel) orders.get(position)).longitude)))).append(" KM (Approximate)").toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Read once per bind and handed to the three status listeners. Each listener
                // therefore holds the filled count as of its row's last bind, not the live value.
                int filledQuantity = localDb.getFilledQuantity();
                // Listener classes serve several buttons each; the trailing number tells each
                // instance which button it was attached to. Listeners are replaced on every bind,
                // so a recycled holder never keeps the previous row's position.
                personOrderVh2.proceedButton.setOnClickListener(new ApiCallClickListener(this, position, personOrderVh2, 0));
                personOrderVh2.mapImage.setOnClickListener(new OrderActionClickListener3(this, position, 0));
                assignHelperButton.setOnClickListener(new OrderActionClickListener3(this, position, 1));
                reachedButton.setOnClickListener(new ApiCallClickListener(this, position, personOrderVh2, 1));
                skipButton.setOnClickListener(new OrderActionClickListener3(this, position, 2));
                // Denied, not-available and delivered share one listener class with codes 0, 1 and
                // 2, each given the filled count read above.
                personOrderVh2.deniedButton.setOnClickListener(new OrderStatusClickListener2(this, filledQuantity, position, 0));
                personOrderVh2.notAvailableButton.setOnClickListener(new OrderStatusClickListener2(this, filledQuantity, position, 1));
                personOrderVh2.deliveredButton.setOnClickListener(new OrderStatusClickListener2(this, filledQuantity, position, 2));
                return;
            }
            case 1: {
                // Variant 1's holder. The whole bind sits in one try, so a failure logs and leaves
                // the row partly bound.
                DeliveryOrderHolder personOrderVh3 = (DeliveryOrderHolder) holder;
                try {
                    // Non-delivery roles get the read-only expanded view and skip the trip checks
                    // below.
                    if (userRole != 1) {
                        personOrderVh3.moreLayout.setVisibility(View.VISIBLE);
                        personOrderVh3.lessMoreLayout.setVisibility(View.GONE);
                        personOrderVh3.deliveredByLayout.setVisibility(View.VISIBLE);
                        personOrderVh3.itemButtonLayout.setVisibility(View.GONE);
                        personOrderVh3.orderStatusLayout.setVisibility(View.VISIBLE);
                        personOrderVh3.deliveryDateLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Re-read on every bind, so a change to the session flag shows on the next
                        // bind.
                        helperFlag = SessionManager.getHelperFlag();
                        // Shared orderRefNo takes this row's tripId, as in variant 0, before the
                        // pending count and trip-end check.
                        String tripRef = orderRefNo = ((ConsumerOrderDetailModel) orders.get(position)).tripId;
                        pendingOrderCount = localDb.countPendingOrdersForTrip(tripRef);
                        System.out.println("intPendigOrder = " + pendingOrderCount);
                        // String.valueOf turns the model field into text, and yields "null" when
                        // the field is null.
                        assignedHelper = String.valueOf(((ConsumerOrderDetailModel) orders.get(position)).orderRefNo);
                        // With no pending orders left, the first bind ends the trip and leaves the
                        // screen from inside onBindViewHolder. With orders left, every bind asks
                        // the activity to show the trip's orders again. Both casts need the
                        // context to be DelBoyAllottedOrdersActivity. Any other context throws
                        // ClassCastException, which the surrounding catch logs.
                        if (pendingOrderCount == 0 && !tripEndSent) {
                            // Set before endTrip, so that a bind which runs during endTrip or the
                            // back navigation sees the flag and does not end the trip again.
                            tripEndSent = true;
                            // Replaces the instance created earlier with a new one for the same
                            // context.
                            sessionHelper = new SessionManager(context);
                            // Resets the flag that the offline helper assignment sets to "1".
                            SessionManager.putValue("AssignOrderFlag", "0");
                            endTrip();
                            ((DelBoyAllottedOrdersActivity) context).onBackPressed();
                        } else if (pendingOrderCount != 0) {
                            ((DelBoyAllottedOrdersActivity) context).showTripOrders(orderRefNo);
                        }
                        // Button text rule matches variant 0: "1", ignoring case, gives
                        // updateHelperOrder.
                        boolean isEqual2 = helperFlag.equalsIgnoreCase("1");
                        personOrderVh3.assignHelperButton.setText(context.getResources()
                                .getString(isEqual2 ? R.string.updateHelperOrder : R.string.assignToHelper));
                        personOrderVh3.itemButtonLayout.setVisibility(View.VISIBLE);
                        personOrderVh3.orderStatusLayout.setVisibility(View.GONE);
                        personOrderVh3.deliveryDateLayout.setVisibility(View.GONE);
                        personOrderVh3.deliveredByLayout.setVisibility(View.GONE);
                        SessionManager.getUserRole();
                        // Unlike variants 0 and 2, there is no null check: the value goes straight
                        // to isEmpty and then to the same "1", "2" or other cases.
                        String deliveryStatus2 = String.valueOf(localDb.getDeliveryStatus(((ConsumerOrderDetailModel) this.orders.get(position)).tripPlanningDetId));
                        System.out.println("Delivery Status:-" + deliveryStatus2);
                        // An empty status only prints and changes no visibility.
                        if (deliveryStatus2.isEmpty()) {
                            System.out.println("Values is coming null:-".concat(deliveryStatus2));
                        } else if (deliveryStatus2.equals("1")) {
                            personOrderVh3.reachedButton.setVisibility(View.VISIBLE);
                            personOrderVh3.skipButton.setVisibility(View.VISIBLE);
                            personOrderVh3.reachedLayout.setVisibility(View.VISIBLE);
                            personOrderVh3.proceedLayout.setVisibility(View.GONE);
                            personOrderVh3.actionLayout.setVisibility(View.GONE);
                        } else if (deliveryStatus2.equals("2")) {
                            personOrderVh3.reachedButton.setVisibility(View.GONE);
                            personOrderVh3.skipButton.setVisibility(View.GONE);
                            personOrderVh3.reachedLayout.setVisibility(View.GONE);
                            personOrderVh3.proceedLayout.setVisibility(View.GONE);
                            personOrderVh3.actionLayout.setVisibility(View.VISIBLE);
                        } else {
                            personOrderVh3.proceedLayout.setVisibility(View.VISIBLE);
                        }
                        // Same override as variant 0: helper flag "1" with one pending order hides
                        // the action layout whatever the status set.
                        if (helperFlag.equalsIgnoreCase("1") && pendingOrderCount == 1) {
                            personOrderVh3.actionLayout.setVisibility(View.GONE);
                            personOrderVh3.itemButtonLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // Text fields are set after the role branch. An exception there, such as a
                    // failed context cast, skips all text and listeners for this row.
                    personOrderVh3.consumerNameText.setText(((ConsumerOrderDetailModel) orders.get(position)).consumerName.toUpperCase());
                    personOrderVh3.areaNameText.setText(((ConsumerOrderDetailModel) orders.get(position)).areaName);
                    personOrderVh3.totalAmountText.setText(((ConsumerOrderDetailModel) orders.get(position)).totalPrice);
                    String customerAddress2 = ((ConsumerOrderDetailModel) orders.get(position)).deliveryAddress;
                    // An empty address throws here, and the exception is caught and logged below.
                    String capitalizedAddress2 = Character.toUpperCase(customerAddress2.charAt(0)) + customerAddress2.substring(1);
                    personOrderVh3.addressText.setText(capitalizedAddress2);
                    personOrderVh3.tripDateText.setText(((ConsumerOrderDetailModel) orders.get(position)).tripDate);
                    personOrderVh3.tripNoText.setText(((ConsumerOrderDetailModel) orders.get(position)).tripNo);
                    personOrderVh3.mobileNoText.setText(((ConsumerOrderDetailModel) orders.get(position)).mobileNo);
                    personOrderVh3.orderDateText.setText(((ConsumerOrderDetailModel) orders.get(position)).orderDate);
                    personOrderVh3.orderStatusText.setText(((ConsumerOrderDetailModel) orders.get(position)).orderStatus);
                    personOrderVh3.consumerNoText.setText(((ConsumerOrderDetailModel) orders.get(position)).consumerNo);
                    personOrderVh3.deliveryDateText.setText(((ConsumerOrderDetailModel) orders.get(position)).deliveryDate);
                    // Only this variant shows the model's deliveredBy; the others clear the field.
                    personOrderVh3.deliveredByText.setText(((ConsumerOrderDetailModel) orders.get(position)).deliveredBy);
                    // Filled quantity is captured per bind for the three action listeners, as in
                    // variant 0.
                    int filledQuantity2 = localDb.getFilledQuantity();
                    // Only variant 1 wires the expand toggle on lessMoreLayout, and passes it the
                    // holder so it can switch that row's sections.
                    personOrderVh3.lessMoreLayout.setOnClickListener(new ExpandClickListener(this, personOrderVh3));
                    // Proceed and Reached share one listener class, told apart by codes 0 and 1,
                    // and get the holder as well as the position.
                    personOrderVh3.proceedButton.setOnClickListener(new FetchOrderClickListener(this, position, personOrderVh3, 0));
                    personOrderVh3.reachedButton.setOnClickListener(new FetchOrderClickListener(this, position, personOrderVh3, 1));
                    personOrderVh3.assignHelperButton.setOnClickListener(new OrderItemClickListener2(this, position, 0));
                    personOrderVh3.skipButton.setOnClickListener(new OrderItemClickListener2(this, position, 1));
                    personOrderVh3.deniedButton.setOnClickListener(new OrderActionClickListener(this, filledQuantity2, position, 0));
                    personOrderVh3.notAvailableButton.setOnClickListener(new OrderActionClickListener(this, filledQuantity2, position, 1));
                    personOrderVh3.deliveredButton.setOnClickListener(new OrderActionClickListener(this, filledQuantity2, position, 2));
                    return;
                } catch (Exception e2) {
                    // Logged as onBindViewHolder; the bind then returns with the row bound only as
                    // far as it got.
                    LogModel startTripParams = SdkUtils.reportException(e2);
                    startTripParams.logFor = "Android-DeliveryBoy";
                    startTripParams.logClass = "Delivery Boy Allotted Orders Adapter";
                    startTripParams.logMethod = "onBindViewHolder";
                    startTripParams.exception = e2.toString();
                    startTripParams.dateTime = SdkUtils.currentTimestamp();
                    errorReporter.saveLog(startTripParams);
                    return;
                }
            }
            default: {
                // Same as variant 0 except that only the Reached button follows the status, and
                // each listener is attached only when its view exists, with a console message
                // otherwise.
                AllottedOrderViewHolder2 personOrderVh5 = (AllottedOrderViewHolder2) holder;
                // No try surrounds this path, so a null name or a bad cast propagates to
                // RecyclerView.
                String customerName2 = ((ConsumerOrderInfoModel) orders.get(position)).consumerName.toUpperCase();
                personOrderVh5.consumerNameText.setText(customerName2);
                personOrderVh5.areaNameText.setText(((ConsumerOrderInfoModel) orders.get(position)).areaName);
                personOrderVh5.totalAmountText.setText(((ConsumerOrderInfoModel) orders.get(position)).totalPrice);
                String customerAddress3 = ((ConsumerOrderInfoModel) orders.get(position)).deliveryAddress;
                String capitalizedAddress3 = Character.toUpperCase(customerAddress3.charAt(0)) + customerAddress3.substring(1);
                personOrderVh5.deliveryAddressText.setText(capitalizedAddress3);
                personOrderVh5.tripDateText.setText(((ConsumerOrderInfoModel) orders.get(position)).tripDate);
                personOrderVh5.tripNoText.setText(((ConsumerOrderInfoModel) orders.get(position)).tripNo);
                personOrderVh5.mobileNoText.setText(((ConsumerOrderInfoModel) orders.get(position)).mobileNo);
                personOrderVh5.orderDateText.setText(((ConsumerOrderInfoModel) orders.get(position)).orderDate);
                personOrderVh5.orderStatusText.setText(((ConsumerOrderInfoModel) orders.get(position)).orderStatus);
                personOrderVh5.consumerNoText.setText(((ConsumerOrderInfoModel) orders.get(position)).consumerNo);
                personOrderVh5.deliveryDateText.setText(((ConsumerOrderInfoModel) orders.get(position)).deliveryDate);
                personOrderVh5.deliveredByText.setText(null);
                // Like variant 0, this prints the value left by the previous bind.
                SdkUtils.printBuilderInt(new StringBuilder("intPendigOrder = "), pendingOrderCount, System.out);
                View deliveryDateLayout2 = personOrderVh5.deliveryDateLayout;
                View orderStatusLayout2 = personOrderVh5.orderStatusLayout;
                View deliveredByLayout2 = personOrderVh5.deliveredByLayout;
                View itemButtonLayout2 = personOrderVh5.itemButtonLayout;
                View reachedButton2 = personOrderVh5.reachedButton;
                Button assignHelperButton3 = personOrderVh5.assignHelperButton;
                // Role 1 gets the working row; other roles get the expanded read-only view in the
                // else branch.
                if (userRole == 1) {
                    helperFlag = SessionManager.getHelperFlag();
                    String tripRef = orderRefNo = ((ConsumerOrderInfoModel) orders.get(position)).tripId;
                    pendingOrderCount = localDb.countPendingOrdersForTrip(tripRef);
                    SdkUtils.printBuilderInt(new StringBuilder("intPendigOrder = "), pendingOrderCount, System.out);
                    assignedHelper = ((ConsumerOrderInfoModel) orders.get(position)).orderRefNo;
                    boolean isEqual3 = helperFlag.equalsIgnoreCase("1");
                    assignHelperButton3.setText(context.getResources()
                            .getString(isEqual3 ? R.string.updateHelperOrder : R.string.assignToHelper));
                    itemButtonLayout2.setVisibility(View.VISIBLE);
                    orderStatusLayout2.setVisibility(View.GONE);
                    deliveryDateLayout2.setVisibility(View.GONE);
                    deliveredByLayout2.setVisibility(View.GONE);
                    SessionManager.getUserRole();
                    String deliveryStatus3 = String.valueOf(localDb.getDeliveryStatus(((ConsumerOrderInfoModel) this.orders.get(position)).tripPlanningDetId));
                    SdkUtils.printConcat("Values getDeliveryStatus:-", deliveryStatus3, System.out);
                    View actionButtonLayout2 = personOrderVh5.actionButtonLayout;
                    // Null or empty status only prints, and the row keeps its previous layout
                    // state.
                    if (deliveryStatus3 != null && !deliveryStatus3.isEmpty()) {
                        View statusMessageLayout2 = personOrderVh5.proceedLayout;
                        // Status "1" shows Reached. This layout's branch has no Skip button or
                        // reached layout to toggle.
                        if (deliveryStatus3.equals("1")) {
                            reachedButton2.setVisibility(View.VISIBLE);
                            statusMessageLayout2.setVisibility(View.GONE);
                            actionButtonLayout2.setVisibility(View.GONE);
                        } else if (deliveryStatus3.equals("2")) {
                            reachedButton2.setVisibility(View.GONE);
                            statusMessageLayout2.setVisibility(View.GONE);
                            actionButtonLayout2.setVisibility(View.VISIBLE);
                        } else {
                            statusMessageLayout2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        SdkUtils.printConcat("Values is coming null:-", deliveryStatus3, System.out);
                    }
                    // Same override as variant 0: helper flag "1" with one pending order hides the
                    // action layout.
                    if (helperFlag.equalsIgnoreCase("1") && pendingOrderCount == 1) {
                        actionButtonLayout2.setVisibility(View.GONE);
                        itemButtonLayout2.setVisibility(View.VISIBLE);
                    }
                } else {
                    personOrderVh5.moreLayout.setVisibility(View.VISIBLE);
                    personOrderVh5.lessMoreLayout.setVisibility(View.GONE);
                    deliveredByLayout2.setVisibility(View.VISIBLE);
                    itemButtonLayout2.setVisibility(View.GONE);
                    orderStatusLayout2.setVisibility(View.VISIBLE);
                    deliveryDateLayout2.setVisibility(View.VISIBLE);
                }
                // Same colour rule as variant 0 with the test inverted: non-prepaid is red,
                // prepaid is green.
                int fullColor2 = Color.parseColor(!((ConsumerOrderInfoModel) orders.get(position)).paymentStatus.equalsIgnoreCase("prepaid")
                        ? "#FF0000" : "#008000");
                TextView paymentStatusView2 = personOrderVh5.paymentStatusText;
                paymentStatusView2.setTextColor(fullColor2);
                paymentStatusView2.setText(((ConsumerOrderInfoModel) orders.get(position)).paymentStatus.trim());
                try {
                    TextView kilometerView2 = personOrderVh5.kilometerText;
                    kilometerView2.setText(new StringBuilder("").append(Math.round(distanceKm(this.latitude, this.longitude,
                            Double.parseDouble(((ConsumerOrderInfoModel) orders.get(position)).latitude),
                            Double.parseDouble(((ConsumerOrderInfoModel) orders.get(position)).longitude)))).append(" KM (Approximate)").toString());
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                // Captured once per bind for the three status listeners below.
                int filledQuantity3 = localDb.getFilledQuantity();
                View proceedButton3 = personOrderVh5.proceedButton;
                // A missing view in this layout skips its listener and prints which id was absent,
                // so the rest of the row still binds.
                if (proceedButton3 != null) {
                    proceedButton3.setOnClickListener(new SkipDeliveryClickListener(this, position, personOrderVh5, 0));
                } else {
                    System.out.println("No Button Id Found Of Button Procced..");
                }
                View mapImage2 = personOrderVh5.mapImage;
                if (mapImage2 != null) {
                    mapImage2.findViewById(R.id.viewGmap);
                    mapImage2.setOnClickListener(new OrderActionListener(this, position, 0));
                } else {
                    System.out.println("No Button Id Found Of Button viewGmap..");
                }
                if (assignHelperButton3 != null) {
                    assignHelperButton3.findViewById(R.id.btnAssignToHelper);
                    assignHelperButton3.setOnClickListener(new OrderActionListener(this, position, 1));
                } else {
                    System.out.println("No Button Id Found Of Button btnAssignToHelper..");
                }
                if (reachedButton2 != null) {
                    reachedButton2.findViewById(R.id.btnReached);
                    reachedButton2.setOnClickListener(new SkipDeliveryClickListener(this, position, personOrderVh5, 1));
                } else {
                    System.out.println("No Button Id Found Of Button btnReached..");
                }
                View deniedBtn2 = personOrderVh5.deniedButton;
                if (deniedBtn2 != null) {
                    deniedBtn2.findViewById(R.id.btnDenied);
                    deniedBtn2.setOnClickListener(new OrderStatusClickListener(this, filledQuantity3, position, 0));
                } else {
                    System.out.println("No Button Id Found Of Button btnDenied..");
                }
                View notAvlBtn2 = personOrderVh5.notAvailableButton;
                if (notAvlBtn2 != null) {
                    notAvlBtn2.findViewById(R.id.btnNotAvl);
                    notAvlBtn2.setOnClickListener(new OrderStatusClickListener(this, filledQuantity3, position, 1));
                } else {
                    System.out.println("No Button Id Found Of Button btnNotAvl..");
                }
                View deliveredBtn2 = personOrderVh5.deliveredButton;
                if (deliveredBtn2 != null) {
                    deliveredBtn2.findViewById(R.id.btnDelivered);
                    deliveredBtn2.setOnClickListener(new OrderStatusClickListener(this, filledQuantity3, position, 2));
                } else {
                    System.out.println("No Button Id Found Of Button btnDelivered..");
                }
                return;
            }
        }
    }

    /**
     * Variant 0 and the default both inflate customer_details_row2 but wrap it in different holder
     * classes. Variant 1 inflates its own row layout.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.variant) {
            case 0: {
                View root = ErrorLogger.inflate(parent, R.layout.customer_details_row2, parent, false);
                return new PendingOrderViewHolder(this, root);
            }
            case 1: {
                // Variant 1 uses a separate row layout, whose holder exposes an expand toggle and
                // a differently named address field.
                View root = ErrorLogger.inflate(parent, R.layout.item_del_boy_order, parent, false);
                DeliveryOrderHolder orderHolder = new DeliveryOrderHolder(this, root);
                // Rebuilds dialog, localDb, sessionHelper and gpsTracker on every holder creation.
                // This is where an adapter from the first constructor gets them, so binds and
                // actions need at least one holder made first. Each call replaces the previous
                // instances.
                try {
                    this.dialog = new AlertDialog.Builder(context).setCancelable(false).create();
                    this.localDb = new DeliveryDatabase(context);
                    this.sessionHelper = new SessionManager(context);
                    this.gpsTracker = new LocationTracker(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return orderHolder;
            }
            default: {
                View root = ErrorLogger.inflate(parent, R.layout.customer_details_row2, parent, false);
                return new AllottedOrderViewHolder2(this, root);
            }
        }
    }

    /**
     * Static confirm for an order action on the given adapter. It refreshes the coordinates when
     * GPS allows, resets DeliveryStatus to "0", and shows a non-cancelable Yes/No dialog whose
     * text follows pendingAction. With a pendingAction other than 1, 2 or 3, the dialog shows only
     * its title.
     */
    public static void confirmOrderAction(AllottedOrdersAdapter adapter, String mobileNumber) {
        LocationTracker gpsTracker = adapter.gpsTracker;
        // Coordinates change only when a fix is available; otherwise the previous values stay on
        // the adapter.
        if (gpsTracker.canGetLocation) {
            adapter.latitude = gpsTracker.getLatitude();
            adapter.longitude = adapter.gpsTracker.getLongitude();
        }
        // Written before the dialog appears, so the session value is "0" even if the user answers
        // No.
        SessionManager.putValue("DeliveryStatus", "0");
        Context context = adapter.context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Order");
        int pendingAction = adapter.pendingAction;
        if (pendingAction == 1) {
            builder.setMessage(context.getResources().getString(R.string.DoyouwanttoDeniedorder));
        } else if (pendingAction == 2) {
            builder.setMessage(context.getResources().getString(R.string.DoyouwanttoNotAvailableorder));
        } else if (pendingAction == 3) {
            builder.setMessage(context.getResources().getString(R.string.DoyouwanttoDeliverorder));
        }
        // Yes hands the adapter and number to DeliveryDialogListener with code 0; callCustomer
        // uses the same class with code 1.
        builder.setPositiveButton("Yes", new DeliveryDialogListener(adapter, mobileNumber, 0));
        builder.setNegativeButton("No", new DismissDialogClickListener(0));
        builder.setCancelable(false);
        builder.show();
    }

    // Spherical law of cosines distance in kilometres
    public final double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        // acos gives the central angle in radians. Multiplying by 180/π gives degrees, by 60 gives
        // arc minutes, and then 1.1515 converts to miles and 1.609344 to kilometres. Example:
        // (0,0) to (0,1) is 1 degree, 60, about 69.09 miles, about 111.19 km. For coinciding
        // points, rounding can push the acos argument just past 1, which makes the result NaN. All
        // three cases compute the same value.
        switch (this.variant) {
            case 0:
                return ((Math.acos((Math.sin(toRadians(lat1)) * Math.sin(toRadians(lat2))) + (Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2)) * Math.cos(toRadians(lon1 - lon2)))) * 180.0d) / 3.141592653589793d) * 60.0d * 1.1515d * 1.609344d;
            case 1:
            default:
                return ((Math.acos((Math.sin(toRadians(lat1)) * Math.sin(toRadians(lat2))) + (Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2)) * Math.cos(toRadians(lon1 - lon2)))) * 180.0d) / 3.141592653589793d) * 60.0d * 1.1515d * 1.609344d;
            case 2:
                return ((Math.acos((Math.sin(toRadians(lat1)) * Math.sin(toRadians(lat2))) + (Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2)) * Math.cos(toRadians(lon1 - lon2)))) * 180.0d) / 3.141592653589793d) * 60.0d * 1.1515d * 1.609344d;
        }
    }

    /**
     * Asks whether to dial the given number, with a non-cancelable Yes/No dialog. Variant 0 passes
     * the number to DeliveryDialogListener; the others pass it to DialogClickAction with a
     * per-variant code. Any failure building or showing the dialog is only printed.
     */
    public final void callCustomer(String mobileNumber) {
        switch (this.variant) {
            case 0:
                try {
                    androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this.context);
                    alertDialogBuilder.setTitle(context.getResources().getString(R.string.dialCall));
                    alertDialogBuilder.setCancelable(false);
                    // The number travels only through the listener; this method places no call
                    // itself.
                    alertDialogBuilder.setPositiveButton("Yes", new DeliveryDialogListener(this, mobileNumber, 1));
                    alertDialogBuilder.setNegativeButton("No", new DismissDialogClickListener(1));
                    alertDialogBuilder.show();
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            case 1:
                try {
                    androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder2 = new androidx.appcompat.app.AlertDialog.Builder(this.context);
                    alertDialogBuilder2.setTitle(context.getResources().getString(R.string.dialCall));
                    alertDialogBuilder2.setCancelable(false);
                    // Codes 5 and 6 pick the dial action inside DialogClickAction for variant 1
                    // and for the others.
                    DialogClickAction dialogClickAction = new DialogClickAction(this, 5, mobileNumber);
                    alertDialogBuilder2.setPositiveButton("Yes", dialogClickAction);
                    alertDialogBuilder2.setNegativeButton("No", new DismissClickListener2(1));
                    alertDialogBuilder2.show();
                    return;
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                    return;
                }
            default:
                try {
                    androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder3 = new androidx.appcompat.app.AlertDialog.Builder(this.context);
                    alertDialogBuilder3.setTitle(context.getResources().getString(R.string.dialCall));
                    alertDialogBuilder3.setCancelable(false);
                    DialogClickAction dialogClickAction2 = new DialogClickAction(this, 6, mobileNumber);
                    alertDialogBuilder3.setPositiveButton("Yes", dialogClickAction2);
                    alertDialogBuilder3.setNegativeButton("No", new DismissClickListener3(1));
                    alertDialogBuilder3.show();
                    return;
                } catch (Exception ex3) {
                    ex3.printStackTrace();
                    return;
                }
        }
    }

    /**
     * Non-cancelable confirm before processing a delivery. Variant 0 sets only a Yes button, so
     * that dialog closes only through Yes. The others add a No handled by DialogClickRouter.
     */
    public final void confirmProcessDelivery() {
        switch (this.variant) {
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                builder.setMessage("Do you want to process the delivery");
                builder.setTitle("Alert !");
                builder.setCancelable(false);
                // ProcessDeliveryListener gets 1 for variant 0 and 2 for all others, along with
                // this adapter.
                builder.setPositiveButton("Yes", new ProcessDeliveryListener(1, this));
                AlertDialog alertDialogMessage = builder.create();
                alertDialogMessage.show();
                return;
            case 1:
            default:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this.context);
                builder2.setMessage("Do you want to process the delivery");
                builder2.setTitle("Alert !");
                builder2.setCancelable(false);
                builder2.setPositiveButton("Yes", new ProcessDeliveryListener(2, this));
                // The No handler is shared with other screens through a numeric route code.
                builder2.setNegativeButton("No", new DialogClickRouter(28));
                AlertDialog alertDialogMsg = builder2.create();
                alertDialogMsg.show();
                return;
            case 2:
                AlertDialog.Builder builder3 = new AlertDialog.Builder(this.context);
                builder3.setMessage("Do you want to process the delivery");
                builder3.setTitle("Alert !");
                builder3.setCancelable(false);
                builder3.setPositiveButton("Yes", new ProcessDeliveryListener(2, this));
                builder3.setNegativeButton("No", new DialogClickRouter(28));
                AlertDialog alertDialogMsg2 = builder3.create();
                alertDialogMsg2.show();
                return;
        }
    }

    /**
     * Converts degrees to radians, so 90 gives π/2 and 180 gives π. Every variant takes the same
     * path.
     */
    public final double toRadians(double degree) {
        switch (this.variant) {
            default:
                double pi = 3.141592653589793d;
                return (degree * pi) / 180.0d;
        }
    }

    /**
     * Hands the order in orderId to the helper. Online it shows the blocking dialog and posts Id
     * and StaffRefNo with the session token through a per-variant request class, passing two
     * instances of one callback class coded 0 and 1. Offline it sets the session flag, queues the
     * action under orderId, flags the order as assigned locally, refreshes the activity's list for
     * orderRefNo and reports success.
     */
    public final void assignOrderToHelper() {
        switch (this.variant) {
            case 0:
                // Connectivity is checked once, up front. A request that fails later goes to the
                // error callback and is not queued here.
                if (NetworkUtils.isNetworkAvailable(this.context)) {
                    // Shown before the body is built, so a failure after this point leaves the
                    // dialog up unless a callback closes it.
                    this.dialog.show();
                    String token = SessionManager.getToken();
                    String staffId = SessionManager.getStaffRefNo();
                    JSONObject jsonBodyTripDetails = new JSONObject();
                    // In variants 0 and 2, a JSONException only logs, and the request is still
                    // queued with whatever the body holds.
                    try {
                        jsonBodyTripDetails.put("Id", this.orderId);
                        jsonBodyTripDetails.put("StaffRefNo", staffId);
                        System.out.println("### jsonBodyHelper@@ = " + jsonBodyTripDetails);
                    } catch (JSONException ex) {
                        Log.d("Exception:-", ex.getMessage());
                    }
                    com.android.volley.RequestQueue queue = VolleyHelper.getRequestQueue(this.context);
                    // The queue's cache is cleared before each request here, so no stored response
                    // is reused.
                    queue.getCache().clear();
                    System.out.println("https://api.example/deliveryapi/Order/AssignDeliveryOrderToHelper Request Body:-" + jsonBodyTripDetails.toString());
                    String url = "https://api.example/deliveryapi/Order/AssignDeliveryOrderToHelper";
                    // The token is passed separately to the request class, and the trailing 0
                    // matches the one used by this helper call in every variant.
                    queue.add(new AuthorizedRequest(url, jsonBodyTripDetails, new OrderUpdateCallback(this, 0),
                            new OrderUpdateCallback(this, 1), token, 0));
                } else {
                    // Set to "1" here; the variant-1 bind resets it to "0" when it ends the trip.
                    SessionManager.putValue("AssignOrderFlag", "1");
                    // Queued under orderId, with the current action string as the stored status.
                    this.localDb.saveOfflineTripOrderStatus(this.orderId, this.action);
                    // Marks the order as assigned in the local table, so later reads see the
                    // assignment before any sync.
                    this.localDb.updateAssignedHelper(this.orderId, "1");
                    ((DelBoyAllottedOrdersActivity) this.context).showTripOrders(this.orderRefNo);
                    // Reports success once the local writes are done, with no server reply
                    // involved.
                    SdkUtils.putStringResource(this.context, R.string.OfflineOrderassignedtohelpersuccessfully, this,
                            this.context.getResources().getString(R.string.Success));
                }
                return;
            case 1:
                // Variant 1 keeps the whole method in one try, so a JSON or cast failure skips the
                // rest and is only printed.
                try {
                    if (NetworkUtils.isNetworkAvailable(this.context)) {
                        this.dialog.show();
                        String token3 = SessionManager.getToken();
                        String staffId2 = SessionManager.getStaffRefNo();
                        JSONObject jsonBodyTripDetails2 = new JSONObject();
                        jsonBodyTripDetails2.put("Id", this.orderId);
                        jsonBodyTripDetails2.put("StaffRefNo", staffId2);
                        System.out.println("### jsonBodyHelper@@ = " + jsonBodyTripDetails2);
                        com.android.volley.RequestQueue queue2 = VolleyHelper.getRequestQueue(this.context);
                        queue2.getCache().clear();
                        String url2 = "https://api.example/deliveryapi/Order/AssignDeliveryOrderToHelper";
                        // Variant 1 uses its own request and callback classes with the same 0 and
                        // 1 codes.
                        queue2.add(new AuthorizedJsonRequest(url2, jsonBodyTripDetails2, new HelperOrderCallback(this, 0),
                                new HelperOrderCallback(this, 1), token3, 0));
                    } else {
                        SessionManager.putValue("AssignOrderFlag", "1");
                        this.localDb.saveOfflineTripOrderStatus(this.orderId, this.action);
                        this.localDb.updateAssignedHelper(this.orderId, "1");
                        ((DelBoyAllottedOrdersActivity) this.context).showTripOrders(this.orderRefNo);
                        // Variant 1 shows the result through showMessage; variants 0 and 2 use
                        // SdkUtils.putStringResource.
                        showMessage(this.context.getResources().getString(R.string.Success),
                                this.context.getResources().getString(R.string.OfflineOrderassignedtohelpersuccessfully));
                    }
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
                return;
            default:
                if (NetworkUtils.isNetworkAvailable(this.context)) {
                    this.dialog.show();
                    String token5 = SessionManager.getToken();
                    String staffId3 = SessionManager.getStaffRefNo();
                    JSONObject jsonBodyTripDetails3 = new JSONObject();
                    try {
                        jsonBodyTripDetails3.put("Id", this.orderId);
                        jsonBodyTripDetails3.put("StaffRefNo", staffId3);
                        System.out.println("### jsonBodyHelper@@ = " + jsonBodyTripDetails3);
                    } catch (JSONException ex3) {
                        Log.d("Exception:-", ex3.getMessage());
                    }
                    com.android.volley.RequestQueue queue3 = VolleyHelper.getRequestQueue(this.context);
                    queue3.getCache().clear();
                    System.out.println("https://api.example/deliveryapi/Order/AssignDeliveryOrderToHelper Request Body:-" + jsonBodyTripDetails3.toString());
                    String url3 = "https://api.example/deliveryapi/Order/AssignDeliveryOrderToHelper";
                    queue3.add(new AuthorizedJsonRequest2(url3, jsonBodyTripDetails3, new HelperAssignListener(this, 0),
                            new HelperAssignListener(this, 1), token5, 0));
                } else {
                    SessionManager.putValue("AssignOrderFlag", "1");
                    this.localDb.saveOfflineTripOrderStatus(this.orderId, this.action);
                    this.localDb.updateAssignedHelper(this.orderId, "1");
                    ((DelBoyAllottedOrdersActivity) this.context).showTripOrders(this.orderRefNo);
                    SdkUtils.putStringResource(this.context, R.string.OfflineOrderassignedtohelpersuccessfully, this,
                            this.context.getResources().getString(R.string.Success));
                }
                return;
        }
    }

    /**
     * Starts the next trip still without an end date. Online it sends the trip details;
     * offline it queues them and refreshes the list.
     */
    public final void startNextTrip() {
        // A count of zero means no trip is left to start, and the activity goes back instead.
        // Otherwise the location is refreshed and the start time and uniqueId are built. The
        // trip's start date is written locally before the connectivity check, so it is stored
        // whether the JSON is sent or queued.
        switch (this.variant) {
            case 0:
                int countTrips = this.localDb.countTripsWithoutEndDate();
                if (countTrips > 0) {
                    try {
                        // Coordinates are refreshed only when a fix is available; the body then
                        // carries whichever values the adapter holds.
                        if (this.gpsTracker.canGetLocation) {
                            this.latitude = this.gpsTracker.getLatitude();
                            this.longitude = this.gpsTracker.getLongitude();
                        }
                        // Variants 0 and 2 take the start time from
                        // BitmapDescriptors.getCurrentDateTime, while variant 1 formats it itself.
                        this.tripDate = BitmapDescriptors.getCurrentDateTime();
                        // yyyyMMddHHmmssSSS gives 17 digits at millisecond resolution, used as the
                        // offline queue key. Two calls within the same millisecond produce the
                        // same key.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                        String uniqueId = sdf.format(new Date());
                        String staffRefNo = SessionManager.getStaffRefNo();
                        // tripId is the first trip still without an end date. Integer.parseInt
                        // rejects an id that is not a number or is past the int range; the catch
                        // below logs that as serviceNextTripStart, and nothing is stored or sent.
                        tripId = Integer.parseInt(this.localDb.getFirstTripIdWithoutEndDate());
                        JSONObject jsonBodyTripDetails = new JSONObject();
                        // Sent as an int here, unlike endTrip, which sends its Id as a string.
                        jsonBodyTripDetails.put("Id", tripId);
                        jsonBodyTripDetails.put("uniqueId", uniqueId);
                        jsonBodyTripDetails.put("TripStartDate", tripDate);
                        // An empty TripEndDate with OrderStatus TripStarted marks this as a start;
                        // endTrip sends the mirror image, with the start date empty.
                        jsonBodyTripDetails.put("TripEndDate", "");
                        jsonBodyTripDetails.put("OrderStatus", "TripStarted");
                        jsonBodyTripDetails.put("StaffRefNo", staffRefNo);
                        jsonBodyTripDetails.put("Status", "TripDetails");
                        // Coordinates go as text, for example "0.0" when no fix has ever been
                        // taken.
                        jsonBodyTripDetails.put("Latitude", String.valueOf(latitude));
                        jsonBodyTripDetails.put("Longitude", String.valueOf(longitude));
                        jsonBodyTripDetails.put("PlaceId", "");
                        jsonBodyTripDetails.put("OrderRefNo", "0");
                        // Distributor and staff come from the session at call time, not from the
                        // row.
                        jsonBodyTripDetails.put("DistributorId", SessionManager.getDistributorId());
                        // The local start date is set before the network branch, so even a request
                        // that later fails leaves the trip marked as started locally.
                        this.localDb.updateTripDates(String.valueOf(tripId), this.tripDate, "");
                        if (NetworkUtils.isNetworkAvailable(this.context)) {
                            com.android.volley.RequestQueue queue = VolleyHelper.getRequestQueue(this.context);
                            queue.getCache().clear();
                            // Shown just before queueing, after all local writes.
                            this.dialog.show();
                            // Success callback code 2 and error code 1. The trailing 1
                            // distinguishes this start request from endTrip's, which passes 0.
                            queue.add(new UpdateTripDetailsRequest(this, jsonBodyTripDetails, new OrderUpdateCallback(this, 2),
                                    new OrderUpdateCallback(this, 1), 1));
                        } else {
                            // Offline, the full JSON text is queued under uniqueId, and the
                            // activity redisplays orders for the new trip id.
                            this.localDb.saveOfflineTripOrderStatus(uniqueId, String.valueOf(jsonBodyTripDetails));
                            ((DelBoyAllottedOrdersActivity) this.context).showTripOrders(String.valueOf(tripId));
                        }
                    } catch (Exception ex) {
                        // Logged as serviceNextTripStart in every variant.
                        LogModel startTripParams = SdkUtils.reportException(ex);
                        startTripParams.logFor = "Android-DeliveryBoy";
                        startTripParams.logClass = "Delivery Boy Allotted Orders Adapter";
                        startTripParams.logMethod = "serviceNextTripStart";
                        startTripParams.exception = ex.toString();
                        startTripParams.dateTime = SdkUtils.currentTimestamp();
                        errorReporter.saveLog(startTripParams);
                    }
                } else {
                    ((DelBoyAllottedOrdersActivity) this.context).onBackPressed();
                }
                return;
            case 1:
                // Same flow as variant 0, with variant 1's request and callback classes.
                int countTrips2 = this.localDb.countTripsWithoutEndDate();
                if (countTrips2 > 0) {
                    try {
                        if (this.gpsTracker.canGetLocation) {
                            this.latitude = this.gpsTracker.getLatitude();
                            this.longitude = this.gpsTracker.getLongitude();
                        }
                        // Variant 1 formats the start time itself as year-month-day with
                        // milliseconds. Variants 0 and 2 take it from
                        // BitmapDescriptors.getCurrentDateTime.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                        this.tripDate = simpleDateFormat.format(new Date());
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                        String uniqueId2 = sdf2.format(new Date());
                        String staffRefNo2 = SessionManager.getStaffRefNo();
                        // Same as variant 0: the first trip without an end date, limited to the
                        // int range, and logged on failure before anything is stored.
                        tripId = Integer.parseInt(this.localDb.getFirstTripIdWithoutEndDate());
                        JSONObject jsonBodyTripDetails2 = new JSONObject();
                        jsonBodyTripDetails2.put("Id", tripId);
                        jsonBodyTripDetails2.put("uniqueId", uniqueId2);
                        jsonBodyTripDetails2.put("TripStartDate", tripDate);
                        jsonBodyTripDetails2.put("TripEndDate", "");
                        jsonBodyTripDetails2.put("OrderStatus", "TripStarted");
                        jsonBodyTripDetails2.put("StaffRefNo", staffRefNo2);
                        jsonBodyTripDetails2.put("Status", "TripDetails");
                        jsonBodyTripDetails2.put("Latitude", String.valueOf(latitude));
                        jsonBodyTripDetails2.put("Longitude", String.valueOf(longitude));
                        jsonBodyTripDetails2.put("PlaceId", "");
                        jsonBodyTripDetails2.put("OrderRefNo", "0");
                        jsonBodyTripDetails2.put("DistributorId", SessionManager.getDistributorId());
                        // Variants 1 and 2 add DeliverySource to the body; variant 0 alone leaves
                        // it out.
                        jsonBodyTripDetails2.put("DeliverySource", "SDS");
                        this.localDb.updateTripDates(String.valueOf(tripId), this.tripDate, "");
                        if (NetworkUtils.isNetworkAvailable(this.context)) {
                            com.android.volley.RequestQueue queue2 = VolleyHelper.getRequestQueue(this.context);
                            queue2.getCache().clear();
                            this.dialog.show();
                            // Variant 1 sends through UpdateTripRequest with callback codes 2 and
                            // 1 and the trailing start marker 1.
                            queue2.add(new UpdateTripRequest(this, jsonBodyTripDetails2, new HelperOrderCallback(this, 2),
                                    new HelperOrderCallback(this, 1), 1));
                        } else {
                            // Offline queue and refresh match variant 0.
                            this.localDb.saveOfflineTripOrderStatus(uniqueId2, String.valueOf(jsonBodyTripDetails2));
                            ((DelBoyAllottedOrdersActivity) this.context).showTripOrders(String.valueOf(tripId));
                        }
                    } catch (Exception ex2) {
                        LogModel startTripParams2 = SdkUtils.reportException(ex2);
                        startTripParams2.logFor = "Android-DeliveryBoy";
                        startTripParams2.logClass = "Delivery Boy Allotted Orders Adapter";
                        startTripParams2.logMethod = "serviceNextTripStart";
                        startTripParams2.exception = ex2.toString();
                        startTripParams2.dateTime = SdkUtils.currentTimestamp();
                        errorReporter.saveLog(startTripParams2);
                    }
                } else {
                    ((DelBoyAllottedOrdersActivity) this.context).onBackPressed();
                }
                return;
            default:
                // Default variant repeats variant 0's flow, with DeliverySource added and its own
                // callback class.
                int countTrips3 = this.localDb.countTripsWithoutEndDate();
                if (countTrips3 > 0) {
                    try {
                        if (this.gpsTracker.canGetLocation) {
                            this.latitude = this.gpsTracker.getLatitude();
                            this.longitude = this.gpsTracker.getLongitude();
                        }
                        this.tripDate = BitmapDescriptors.getCurrentDateTime();
                        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                        String uniqueId3 = sdf3.format(new Date());
                        String staffRefNo3 = SessionManager.getStaffRefNo();
                        // Same as variant 0: the first trip without an end date, limited to the
                        // int range, and logged on failure before anything is stored.
                        tripId = Integer.parseInt(this.localDb.getFirstTripIdWithoutEndDate());
                        JSONObject jsonBodyTripDetails3 = new JSONObject();
                        jsonBodyTripDetails3.put("Id", tripId);
                        jsonBodyTripDetails3.put("uniqueId", uniqueId3);
                        jsonBodyTripDetails3.put("TripStartDate", tripDate);
                        jsonBodyTripDetails3.put("TripEndDate", "");
                        jsonBodyTripDetails3.put("OrderStatus", "TripStarted");
                        jsonBodyTripDetails3.put("StaffRefNo", staffRefNo3);
                        jsonBodyTripDetails3.put("Status", "TripDetails");
                        jsonBodyTripDetails3.put("Latitude", String.valueOf(latitude));
                        jsonBodyTripDetails3.put("Longitude", String.valueOf(longitude));
                        jsonBodyTripDetails3.put("PlaceId", "");
                        jsonBodyTripDetails3.put("OrderRefNo", "0");
                        jsonBodyTripDetails3.put("DistributorId", SessionManager.getDistributorId());
                        jsonBodyTripDetails3.put("DeliverySource", "SDS");
                        this.localDb.updateTripDates(String.valueOf(tripId), this.tripDate, "");
                        if (NetworkUtils.isNetworkAvailable(this.context)) {
                            com.android.volley.RequestQueue queue3 = VolleyHelper.getRequestQueue(this.context);
                            queue3.getCache().clear();
                            this.dialog.show();
                            // Callback codes 2 and 1 and trailing 1, as in the other variants'
                            // start requests.
                            queue3.add(new UpdateTripDetailsRequest(this, jsonBodyTripDetails3, new HelperAssignListener(this, 2),
                                    new HelperAssignListener(this, 1), 1));
                        } else {
                            this.localDb.saveOfflineTripOrderStatus(uniqueId3, String.valueOf(jsonBodyTripDetails3));
                            ((DelBoyAllottedOrdersActivity) this.context).showTripOrders(String.valueOf(tripId));
                        }
                    } catch (Exception ex3) {
                        LogModel startTripParams3 = SdkUtils.reportException(ex3);
                        startTripParams3.logFor = "Android-DeliveryBoy";
                        startTripParams3.logClass = "Delivery Boy Allotted Orders Adapter";
                        startTripParams3.logMethod = "serviceNextTripStart";
                        startTripParams3.exception = ex3.toString();
                        startTripParams3.dateTime = SdkUtils.currentTimestamp();
                        errorReporter.saveLog(startTripParams3);
                    }
                } else {
                    ((DelBoyAllottedOrdersActivity) this.context).onBackPressed();
                }
                return;
        }
    }

    /**
     * Closes the trip named by orderRefNo. It refreshes the location, drops the currentDate
     * preference, and builds a body with the end time and OrderStatus Completed. Online it posts
     * through the per-variant request class. Offline it queues the JSON, writes the end date
     * locally, disables the POD receiver, and then either starts the next trip or leaves the
     * screen.
     */
    public final void endTrip() {
        switch (this.variant) {
            case 0:
                try {
                    // Location is read first, so the end request carries the freshest available
                    // position.
                    if (this.gpsTracker.canGetLocation) {
                        this.latitude = this.gpsTracker.getLatitude();
                        this.longitude = this.gpsTracker.getLongitude();
                    }
                    this.prefsEditor.remove("currentDate");
                    // commit writes synchronously and returns before the body is built, so the key
                    // is cleared even if the request later fails.
                    this.prefsEditor.commit();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    // Variants 0 and 2 take the end time from BitmapDescriptors; variant 1 formats
                    // it with its own pattern.
                    this.tripDate = BitmapDescriptors.getCurrentDateTime();
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    // Same 17-digit millisecond key format as startNextTrip, used if the request
                    // has to be queued.
                    String uniqueId = sdf2.format(new Date());
                    new SessionManager(context);
                    String staffRefNo = SessionManager.getStaffRefNo();
                    JSONObject jsonBodyTripDetails = new JSONObject();
                    // Id here is the string reference itself, while startNextTrip sends the
                    // next trip's id as an int.
                    jsonBodyTripDetails.put("Id", orderRefNo);
                    jsonBodyTripDetails.put("uniqueId", uniqueId);
                    jsonBodyTripDetails.put("TripStartDate", "");
                    // Only TripEndDate is filled; TripStartDate goes empty, the reverse of
                    // startNextTrip.
                    jsonBodyTripDetails.put("TripEndDate", tripDate);
                    jsonBodyTripDetails.put("OrderStatus", "Completed");
                    jsonBodyTripDetails.put("StaffRefNo", staffRefNo);
                    jsonBodyTripDetails.put("Status", "TripDetails");
                    jsonBodyTripDetails.put("Latitude", String.valueOf(latitude));
                    jsonBodyTripDetails.put("Longitude", String.valueOf(longitude));
                    jsonBodyTripDetails.put("PlaceId", "");
                    jsonBodyTripDetails.put("OrderRefNo", "0");
                    jsonBodyTripDetails.put("DistributorId", SessionManager.getDistributorId());
                    // Online, the local trip row is not given its end date here; only the offline
                    // branch writes it.
                    if (NetworkUtils.isNetworkAvailable(this.context)) {
                        com.android.volley.RequestQueue queue = VolleyHelper.getRequestQueue(this.context);
                        queue.getCache().clear();
                        this.dialog.show();
                        // Success callback code 3, error code 1, and trailing 0, which marks an
                        // end request for the request class.
                        queue.add(new UpdateTripDetailsRequest(this, jsonBodyTripDetails, new OrderUpdateCallback(this, 3),
                                new OrderUpdateCallback(this, 1), 0));
                    } else {
                        // The whole JSON text is queued under uniqueId for a later send.
                        this.localDb.saveOfflineTripOrderStatus(uniqueId, String.valueOf(jsonBodyTripDetails));
                        // The local end date is written before the counts are read and before
                        // startNextTrip may run.
                        this.localDb.updateTripDates(orderRefNo, "", tripDate);
                        int countDeliverd = this.localDb.countDeliveredOrders(orderRefNo);
                        int countAll = this.localDb.countOrdersForTrip(orderRefNo);
                        // Called only on this offline branch; the online branch leaves the
                        // receiver as it was.
                        disablePodReceiver();
                        // Example: a trip of 5 orders with 3 counted as delivered starts the next
                        // trip, while 5 of 5 returns to the previous screen.
                        if (countAll > countDeliverd) {
                            startNextTrip();
                        } else {
                            ((DelBoyAllottedOrdersActivity) this.context).onBackPressed();
                        }
                    }
                } catch (Exception ex) {
                    // Variants 0 and 2 only print failures; variant 1 logs them as ServiceTripEnd.
                    ex.printStackTrace();
                }
                return;
            case 1:
                try {
                    if (this.gpsTracker.canGetLocation) {
                        this.latitude = this.gpsTracker.getLatitude();
                        this.longitude = this.gpsTracker.getLongitude();
                    }
                    // Variant 1 guards the preference removal on its own, so a failure there does
                    // not stop the end request.
                    try {
                        this.prefsEditor.remove("currentDate");
                        this.prefsEditor.commit();
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                    SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    // Variant 1 formats the end time as year-month-day with milliseconds.
                    this.tripDate = sdf3.format(new Date());
                    SimpleDateFormat sdf4 = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    String uniqueId2 = sdf4.format(new Date());
                    new SessionManager(context);
                    String staffRefNo2 = SessionManager.getStaffRefNo();
                    JSONObject jsonBodyTripDetails2 = new JSONObject();
                    jsonBodyTripDetails2.put("Id", orderRefNo);
                    jsonBodyTripDetails2.put("uniqueId", uniqueId2);
                    jsonBodyTripDetails2.put("TripStartDate", "");
                    jsonBodyTripDetails2.put("TripEndDate", tripDate);
                    jsonBodyTripDetails2.put("OrderStatus", "Completed");
                    jsonBodyTripDetails2.put("StaffRefNo", staffRefNo2);
                    jsonBodyTripDetails2.put("Status", "TripDetails");
                    jsonBodyTripDetails2.put("Latitude", String.valueOf(latitude));
                    jsonBodyTripDetails2.put("Longitude", String.valueOf(longitude));
                    jsonBodyTripDetails2.put("PlaceId", "");
                    jsonBodyTripDetails2.put("OrderRefNo", "0");
                    jsonBodyTripDetails2.put("DistributorId", SessionManager.getDistributorId());
                    // Variants 1 and 2 include DeliverySource; variant 0 does not.
                    jsonBodyTripDetails2.put("DeliverySource", "SDS");
                    if (NetworkUtils.isNetworkAvailable(this.context)) {
                        com.android.volley.RequestQueue queue2 = VolleyHelper.getRequestQueue(this.context);
                        queue2.getCache().clear();
                        this.dialog.show();
                        // Same codes as variant 0: success 3, error 1, trailing 0.
                        queue2.add(new UpdateTripRequest(this, jsonBodyTripDetails2, new HelperOrderCallback(this, 3),
                                new HelperOrderCallback(this, 1), 0));
                    } else {
                        this.localDb.saveOfflineTripOrderStatus(uniqueId2, String.valueOf(jsonBodyTripDetails2));
                        this.localDb.updateTripDates(orderRefNo, "", tripDate);
                        int countDeliverd2 = this.localDb.countDeliveredOrders(orderRefNo);
                        int countAll2 = this.localDb.countOrdersForTrip(orderRefNo);
                        // As in variant 0, the receiver is disabled only when the end is queued
                        // offline.
                        disablePodReceiver();
                        if (countAll2 > countDeliverd2) {
                            startNextTrip();
                        } else {
                            ((DelBoyAllottedOrdersActivity) this.context).onBackPressed();
                        }
                    }
                } catch (Exception ex3) {
                    // Logged as ServiceTripEnd with the exception text and timestamp.
                    LogModel paramsSignature = SdkUtils.reportException(ex3);
                    paramsSignature.logFor = "Android-DeliveryBoy";
                    paramsSignature.logClass = "Delivery Boy Allotted Orders Adapter";
                    paramsSignature.logMethod = "ServiceTripEnd";
                    paramsSignature.exception = ex3.toString();
                    paramsSignature.dateTime = SdkUtils.currentTimestamp();
                    errorReporter.saveLog(paramsSignature);
                }
                return;
            // Default variant uses the same flow with its own callback class and DeliverySource.
            default:
                try {
                    if (this.gpsTracker.canGetLocation) {
                        this.latitude = this.gpsTracker.getLatitude();
                        this.longitude = this.gpsTracker.getLongitude();
                    }
                    this.prefsEditor.remove("currentDate");
                    this.prefsEditor.commit();
                    SimpleDateFormat sdf5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    this.tripDate = BitmapDescriptors.getCurrentDateTime();
                    SimpleDateFormat sdf6 = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    String uniqueId3 = sdf6.format(new Date());
                    new SessionManager(context);
                    String staffRefNo3 = SessionManager.getStaffRefNo();
                    JSONObject jsonBodyTripDetails3 = new JSONObject();
                    jsonBodyTripDetails3.put("Id", orderRefNo);
                    jsonBodyTripDetails3.put("uniqueId", uniqueId3);
                    jsonBodyTripDetails3.put("TripStartDate", "");
                    jsonBodyTripDetails3.put("TripEndDate", tripDate);
                    jsonBodyTripDetails3.put("OrderStatus", "Completed");
                    jsonBodyTripDetails3.put("StaffRefNo", staffRefNo3);
                    jsonBodyTripDetails3.put("Status", "TripDetails");
                    jsonBodyTripDetails3.put("Latitude", String.valueOf(latitude));
                    jsonBodyTripDetails3.put("Longitude", String.valueOf(longitude));
                    jsonBodyTripDetails3.put("PlaceId", "");
                    jsonBodyTripDetails3.put("OrderRefNo", "0");
                    jsonBodyTripDetails3.put("DistributorId", SessionManager.getDistributorId());
                    jsonBodyTripDetails3.put("DeliverySource", "SDS");
                    if (NetworkUtils.isNetworkAvailable(this.context)) {
                        com.android.volley.RequestQueue queue3 = VolleyHelper.getRequestQueue(this.context);
                        queue3.getCache().clear();
                        this.dialog.show();
                        // Callback codes 3 and 1 with trailing 0, as in the other end requests.
                        queue3.add(new UpdateTripDetailsRequest(this, jsonBodyTripDetails3, new HelperAssignListener(this, 3),
                                new HelperAssignListener(this, 1), 0));
                    } else {
                        this.localDb.saveOfflineTripOrderStatus(uniqueId3, String.valueOf(jsonBodyTripDetails3));
                        this.localDb.updateTripDates(orderRefNo, "", tripDate);
                        int countDeliverd3 = this.localDb.countDeliveredOrders(orderRefNo);
                        int countAll3 = this.localDb.countOrdersForTrip(orderRefNo);
                        disablePodReceiver();
                        if (countAll3 > countDeliverd3) {
                            startNextTrip();
                        } else {
                            ((DelBoyAllottedOrdersActivity) this.context).onBackPressed();
                        }
                    }
                } catch (Exception ex4) {
                    // Only printed; nothing is logged to errorReporter on this path.
                    ex4.printStackTrace();
                }
                return;
        }
    }

    /**
     * Posts the session's order ref and trip date to the order-status endpoint, after showing the
     * blocking dialog. The body carries distributor, staff, order ref and the reformatted date. It
     * is sent with the token, callback codes 4 and 1, and trailing 1.
     */
    public final void updateOrderFromHelper() {
        switch (this.variant) {
            case 0:
                try {
                    // Shown before any parsing, which is why each catch dismisses it.
                    this.dialog.show();
                    String token = SessionManager.getToken();
                    // Order ref and trip date come from the session, not from the bound rows or
                    // orderRefNo.
                    String orderRef = SessionManager.getOrderRefNo();
                    String tripDateText = SessionManager.getTripDate();
                    Date date = new SimpleDateFormat("dd-MM-yyyy").parse(tripDateText);
                    // The session date arrives day-month-year and is sent month-day-year, so only
                    // the first two fields swap. SimpleDateFormat is lenient by default, so an
                    // out-of-range day rolls into the next month instead of failing. A null or
                    // unparseable date throws after the dialog is already shown, and the catch
                    // dismisses it.
                    String formattedTripDate = new SimpleDateFormat("MM-dd-yyyy").format(date);
                    JSONObject jsonBodyHelper = new JSONObject();
                    // Distributor and staff are read from the session when the body is built.
                    jsonBodyHelper.put("DistributorId", SessionManager.getDistributorId());
                    jsonBodyHelper.put("StaffRefNo", SessionManager.getStaffRefNo());
                    jsonBodyHelper.put("OrderRefNo", orderRef);
                    jsonBodyHelper.put("TripDate", String.valueOf(formattedTripDate));
                    com.android.volley.RequestQueue queue = VolleyHelper.getRequestQueue(this.context);
                    queue.getCache().clear();
                    System.out.println("https://api.example/deliveryapi/Order/GetOrderStatusForAddiDelBoy Request Body:-" + jsonBodyHelper.toString());
                    String url = "https://api.example/deliveryapi/Order/GetOrderStatusForAddiDelBoy";
                    // Trailing 1 here, versus 0 in assignOrderToHelper, with the same request
                    // class and token.
                    queue.add(new AuthorizedRequest(url, jsonBodyHelper, new OrderUpdateCallback(this, 4),
                            new OrderUpdateCallback(this, 1), token, 1));
                } catch (Exception ex) {
                    this.dialog.dismiss();
                    ex.printStackTrace();
                }
                return;
            // Same flow as variant 0, with variant 1's request and callback classes.
            case 1:
                try {
                    this.dialog.show();
                    String token3 = SessionManager.getToken();
                    String orderRef2 = SessionManager.getOrderRefNo();
                    String tripDateText2 = SessionManager.getTripDate();
                    Date date2 = new SimpleDateFormat("dd-MM-yyyy").parse(tripDateText2);
                    String formattedTripDate2 = new SimpleDateFormat("MM-dd-yyyy").format(date2);
                    JSONObject jsonBodyHelper2 = new JSONObject();
                    jsonBodyHelper2.put("DistributorId", SessionManager.getDistributorId());
                    jsonBodyHelper2.put("StaffRefNo", SessionManager.getStaffRefNo());
                    jsonBodyHelper2.put("OrderRefNo", orderRef2);
                    jsonBodyHelper2.put("TripDate", String.valueOf(formattedTripDate2));
                    com.android.volley.RequestQueue queue2 = VolleyHelper.getRequestQueue(this.context);
                    queue2.getCache().clear();
                    String url2 = "https://api.example/deliveryapi/Order/GetOrderStatusForAddiDelBoy";
                    queue2.add(new AuthorizedJsonRequest(url2, jsonBodyHelper2, new HelperOrderCallback(this, 4),
                            new HelperOrderCallback(this, 1), token3, 1));
                } catch (Exception ex2) {
                    // Variant 1 dismisses and logs as serviceUpdateOrderFromHelper; the other
                    // variants dismiss and only print.
                    this.dialog.dismiss();
                    LogModel paramsSignature = SdkUtils.reportException(ex2);
                    paramsSignature.logFor = "Android-DeliveryBoy";
                    paramsSignature.logClass = "Delivery Boy Allotted Orders Adapter";
                    paramsSignature.logMethod = "serviceUpdateOrderFromHelper";
                    paramsSignature.exception = ex2.toString();
                    paramsSignature.dateTime = SdkUtils.currentTimestamp();
                    errorReporter.saveLog(paramsSignature);
                }
                return;
            // Default variant repeats the flow with its own request and callback classes.
            default:
                try {
                    this.dialog.show();
                    String token5 = SessionManager.getToken();
                    String orderRef3 = SessionManager.getOrderRefNo();
                    String tripDateText3 = SessionManager.getTripDate();
                    Date date3 = new SimpleDateFormat("dd-MM-yyyy").parse(tripDateText3);
                    String formattedTripDate3 = new SimpleDateFormat("MM-dd-yyyy").format(date3);
                    JSONObject jsonBodyHelper3 = new JSONObject();
                    jsonBodyHelper3.put("DistributorId", SessionManager.getDistributorId());
                    jsonBodyHelper3.put("StaffRefNo", SessionManager.getStaffRefNo());
                    jsonBodyHelper3.put("OrderRefNo", orderRef3);
                    jsonBodyHelper3.put("TripDate", String.valueOf(formattedTripDate3));
                    com.android.volley.RequestQueue queue3 = VolleyHelper.getRequestQueue(this.context);
                    queue3.getCache().clear();
                    System.out.println("https://api.example/deliveryapi/Order/GetOrderStatusForAddiDelBoy Request Body:-" + jsonBodyHelper3.toString());
                    String url3 = "https://api.example/deliveryapi/Order/GetOrderStatusForAddiDelBoy";
                    queue3.add(new AuthorizedJsonRequest2(url3, jsonBodyHelper3, new HelperAssignListener(this, 4),
                            new HelperAssignListener(this, 1), token5, 1));
                } catch (Exception ex3) {
                    this.dialog.dismiss();
                    ex3.printStackTrace();
                }
                return;
        }
    }

    /**
     * Shows a non-cancelable dialog with a single OK button; each variant uses its own dismiss
     * listener class with code 2. Failures while showing it are logged or printed and then
     * ignored.
     */
    public final void showMessage(String title, String message) {
        switch (this.variant) {
            case 0:
                try {
                    AlertDialog.Builder alertDialogHint = new AlertDialog.Builder(this.context);
                    alertDialogHint.setMessage(message);
                    alertDialogHint.setTitle(title);
                    alertDialogHint.setCancelable(false);
                    // OK is the only way to close this dialog, since cancel is off.
                    alertDialogHint.setPositiveButton("OK", new DismissDialogClickListener(2));
                    alertDialogHint.show();
                    return;
                } catch (Exception ex) {
                    Log.d("Exception:-", ex.getMessage().toString());
                    return;
                }
            case 1:
                try {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.context);
                    alertDialogBuilder.setMessage(message);
                    alertDialogBuilder.setTitle(title);
                    alertDialogBuilder.setCancelable(false);
                    // Variant 1 uses DismissClickListener2, which also serves its call and status
                    // dialogs with other codes.
                    alertDialogBuilder.setPositiveButton("OK", new DismissClickListener2(2));
                    alertDialogBuilder.show();
                    return;
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                    return;
                }
            default:
                try {
                    AlertDialog.Builder alertDialogPayment = new AlertDialog.Builder(this.context);
                    alertDialogPayment.setMessage(message);
                    alertDialogPayment.setTitle(title);
                    alertDialogPayment.setCancelable(false);
                    // Default variant uses DismissClickListener3 with the same code 2.
                    alertDialogPayment.setPositiveButton("OK", new DismissClickListener3(2));
                    alertDialogPayment.show();
                    return;
                } catch (Exception ex3) {
                    Log.d("Exception:-", ex3.getMessage().toString());
                    return;
                }
        }
    }

    /**
     * Turns off the PodNotificationReceiver component through PackageManager. DONT_KILL_APP keeps
     * the app process running. The setting persists across restarts, and nothing in this class
     * turns it back on. It is called only from the offline branch of endTrip.
     */
    public final void disablePodReceiver() {
        switch (this.variant) {
            case 0:
                // The same call runs in every variant; the switch changes nothing here.
                this.context.getPackageManager().setComponentEnabledSetting(
                        new ComponentName(this.context, PodNotificationReceiver.class),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                return;
            case 1:
                this.context.getPackageManager().setComponentEnabledSetting(
                        new ComponentName(this.context, PodNotificationReceiver.class),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                return;
            default:
                this.context.getPackageManager().setComponentEnabledSetting(
                        new ComponentName(this.context, PodNotificationReceiver.class),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                return;
        }
    }

    /**
     * Confirms a status change or skip for one order. The orderId parameter, not the field of the
     * same name, is passed to the listener. The message follows pendingAction, with skipMessage as
     * the fallback. Variant 1 logs failures as updateOrderStatus; the default branch, used by
     * variants 0 and 2, lets them propagate to the caller.
     */
    public final void updateOrderStatus(String orderId, int position, String tripNo) {
        switch (this.variant) {
            case 1:
                try {
                    // Coordinates refresh only when a fix is available, before the dialog is
                    // built.
                    if (this.gpsTracker.canGetLocation) {
                        this.latitude = this.gpsTracker.getLatitude();
                        this.longitude = this.gpsTracker.getLongitude();
                    }
                    // Reset before the dialog appears, so the session holds "0" whatever the
                    // answer.
                    SessionManager.putValue("DeliveryStatus", "0");
                    AlertDialog.Builder alertDialogDaily = new AlertDialog.Builder(this.context);
                    alertDialogDaily.setTitle("Order");
                    // Example: pendingAction 2 shows the not-available prompt, and 0 falls through
                    // to the skip prompt.
                    if (this.pendingAction == 1) {
                        alertDialogDaily.setMessage(context.getResources().getString(R.string.DoyouwanttoDeniedorder));
                    } else if (this.pendingAction == 2) {
                        alertDialogDaily.setMessage(context.getResources().getString(R.string.DoyouwanttoNotAvailableorder));
                    } else if (this.pendingAction == 3) {
                        alertDialogDaily.setMessage(context.getResources().getString(R.string.DoyouwanttoDeliverorder));
                    } else {
                        alertDialogDaily.setMessage(context.getResources().getString(R.string.skipMessage));
                    }
                    // Yes passes tripNo, position and orderId with code 0 for variant 1; the
                    // default branch uses code 1.
                    OrderUpdateClickListener orderUpdateClickListener = new OrderUpdateClickListener(this, tripNo, position, orderId, 0);
                    alertDialogDaily.setPositiveButton("Yes", orderUpdateClickListener);
                    // No goes to variant 1's dismiss listener with code 0.
                    alertDialogDaily.setNegativeButton("No", new DismissClickListener2(0));
                    alertDialogDaily.setCancelable(false);
                    alertDialogDaily.show();
                } catch (Exception ex) {
                    LogModel paramsSignature = SdkUtils.reportException(ex);
                    paramsSignature.logFor = "Android-DeliveryBoy";
                    paramsSignature.logClass = "Delivery Boy Allotted Orders Adapter";
                    paramsSignature.logMethod = "updateOrderStatus";
                    paramsSignature.exception = ex.toString();
                    paramsSignature.dateTime = SdkUtils.currentTimestamp();
                    errorReporter.saveLog(paramsSignature);
                }
                return;
            // Covers variants 0, 2 and any unknown value. There is no try, so a null gpsTracker or
            // a failure building the dialog reaches the caller.
            default: {
                if (this.gpsTracker.canGetLocation) {
                    this.latitude = this.gpsTracker.getLatitude();
                    this.longitude = this.gpsTracker.getLongitude();
                }
                // Same session reset as variant 1, done before the dialog is shown.
                SessionManager.putValue("DeliveryStatus", "0");
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                builder.setTitle("Order");
                if (this.pendingAction == 1) {
                    builder.setMessage(context.getResources().getString(R.string.DoyouwanttoDeniedorder));
                } else if (this.pendingAction == 2) {
                    builder.setMessage(context.getResources().getString(R.string.DoyouwanttoNotAvailableorder));
                } else {
                    // Same choice as variant 1, written as a ternary: 3 gives the deliver prompt
                    // and anything else the skip prompt.
                    builder.setMessage(context.getResources().getString(
                            this.pendingAction != 3 ? R.string.skipMessage : R.string.DoyouwanttoDeliverorder));
                }
                // Code 1 marks the default branch's listener; tripNo, position and the orderId
                // parameter are passed on unchanged.
                OrderUpdateClickListener orderUpdateClickListener2 = new OrderUpdateClickListener(this, tripNo, position, orderId, 1);
                builder.setPositiveButton("Yes", orderUpdateClickListener2);
                // No uses DismissClickListener3, the same class the default variant uses in
                // showMessage and callCustomer.
                builder.setNegativeButton("No", new DismissClickListener3(0));
                builder.setCancelable(false);
                builder.show();
                return;
            }
        }
    }
}
