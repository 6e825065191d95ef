/*
 * Backs a RecyclerView of order rows, each read as a ConsumerOrderDetailModel. Each bound row
 * shows consumer and trip text and gets three OrderActionClickListener2 buttons, each carrying the
 * row position, an action code 0, 1 or 2, and the filled stock count read at bind time. The
 * tapped-row state lives in public fields (itemCount, action, status, orderId, quantityText,
 * latitude, longitude), so itemCount, action and status must be set before confirmOrderStatus,
 * updateStock or removeTappedRow run. confirmOrderStatus shows a Yes/No dialog handled by
 * UpdateDialogClickListener, and updateStock moves one unit between the local stock and trip
 * counters according to status. Failures in those two methods are written to errorHandler, not
 * thrown.
 */
package app.delivery2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.database.SdsDatabase;
import app.delivery.DeliveryDatabase;
import location.LocationTracker;
import app.model.ConsumerOrderDetailModel;
import app.model.CurrentPendingStockModel;
import app.model.LogModel;
import app.model.TripItem;
import app.sdk.core.SdkUtils;
import session.SessionManager;
import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.DelBoyPODActivity;

import java.util.ArrayList;

public final class DeliveryBoyPodAdapter extends RecyclerView.Adapter {

    /**
     * The list passed in is kept as is, not copied, so removals made by removeTappedRow also
     * change the caller's list.
     */
    public final ArrayList orders;
    public final SharedPreferences.Editor prefsEditor;
    public final SharedPreferences prefs;
    public final Typeface typeface;
    public final Context context;

    /**
     * Built non-cancelable in onCreateViewHolder and replaced each time a new holder is created.
     */
    public AlertDialog dialog;
    /**
     * Picks the confirmOrderStatus message: 1, 2 or 3; any other value leaves that dialog without
     * a message.
     */
    public int action = 0;
    public String remark;
    /**
     * Must be exactly "Deliver", "Denied" or "NotAvailable" for updateStock to change anything;
     * the empty start value makes updateStock a no-op.
     */
    public String status = "";
    public String quantityText;
    public String selectedStatus;
    public String pendingStatus;
    public String orderId;
    public DeliveryDatabase stockDb;
    public LocationTracker locator;
    public Double latitude, longitude;
    /**
     * Index into orders of the tapped row, used by confirmOrderStatus and removeTappedRow; it
     * starts at 0, the first row.
     */
    public int itemCount = 0;
    public SessionManager appPrefs;
    /**
     * Local store that confirmOrderStatus and updateStock write their error logs to.
     */
    public final SdsDatabase errorHandler;

    public DeliveryBoyPodAdapter(DelBoyPODActivity context, ArrayList orders) {
        // Both start at 0.0 so they hold a value even if no location is ever taken;
        // confirmOrderStatus overwrites them only when the tracker can give a location.
        latitude = (longitude = 00.00);
        status = "";
        itemCount = 0;

        this.context = context;
        this.orders = orders;
        prefs = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The font is loaded from the app assets once per adapter, not once per row; a missing
        // asset makes the constructor throw.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
        errorHandler = new SdsDatabase(context, 6);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = this.context;
        AllottedOrderViewHolder holder;

        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_del_boy_pod, parent, false);
        holder = new AllottedOrderViewHolder(this, v);

        // Create the dialog and the helper objects.
        try {
            // These fields are overwritten every time a holder is created, so all rows share the
            // latest instances. An exception is only printed, and the objects after the failing
            // one are not created. If the first attempt fails, the later bind finds stockDb or
            // appPrefs null.
            dialog = (new AlertDialog.Builder(context)).setCancelable(false).create();
            stockDb = new DeliveryDatabase(context);
            appPrefs = new SessionManager(context);
            locator = new LocationTracker(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        AllottedOrderViewHolder orderHolder = (AllottedOrderViewHolder) holder;

        appPrefs.getHelperFlag();

        // These fields are overwritten on every bind, and again from the tapped row in
        // confirmOrderStatus, which the request body and updateStock then use.
        orderId = ((ConsumerOrderDetailModel) orders.get(position)).tripId;
        quantityText = String.valueOf(((ConsumerOrderDetailModel) orders.get(position)).orderRefNo);

        // toUpperCase uses the default locale and throws if consumerName is null.
        String consumerName = ((ConsumerOrderDetailModel) orders.get(position)).consumerName.toUpperCase();
        orderHolder.consumerNameView.setText(consumerName);
        String tripDate = ((ConsumerOrderDetailModel) orders.get(position)).tripDate;
        orderHolder.tripDateView.setText(tripDate);
        String tripNo = ((ConsumerOrderDetailModel) orders.get(position)).tripNo;
        orderHolder.tripNoView.setText(tripNo);
        String consumerNo = ((ConsumerOrderDetailModel) orders.get(position)).consumerNo;
        orderHolder.consumerNoView.setText(consumerNo);

        // Read once per bind and passed by value to all three listeners, so each button sees the
        // filled quantity as it was when the row was last bound, not at tap time.
        int stock = stockDb.getFilledQuantity();
        // The last argument tells the listener which button it serves: 0 for the denied button, 1
        // for not available, 2 for delivered.
        OrderActionClickListener2 orderClickListener = new OrderActionClickListener2(this, stock, position, 0);
        orderHolder.deniedButton.setOnClickListener(orderClickListener);

        OrderActionClickListener2 orderClickListener1 = new OrderActionClickListener2(this, stock, position, 1);
        orderHolder.notAvailableButton.setOnClickListener(orderClickListener1);

        OrderActionClickListener2 orderClickListener2 = new OrderActionClickListener2(this, stock, position, 2);
        orderHolder.deliveredButton.setOnClickListener(orderClickListener2);
    }

    /**
     * Reads the row at itemCount, not a position argument, so callers must set itemCount first; an
     * out-of-range index is caught and logged below.
     */
    public static void confirmOrderStatus(DeliveryBoyPodAdapter adapter) {
        try {
            Context context = adapter.context;
            adapter.orderId = ((ConsumerOrderDetailModel) adapter.orders.get(adapter.itemCount)).tripId;
            adapter.quantityText = String.valueOf(((ConsumerOrderDetailModel) adapter.orders.get(adapter.itemCount)).orderRefNo);

            // Without a location the fields keep their previous values, which are 0.0 at first.
            if (adapter.locator.canGetLocation) {
                adapter.latitude = adapter.locator.getLatitude();
                adapter.longitude = adapter.locator.getLongitude();
            }

            // Reset to "0" before the user has answered the dialog.
            SessionManager.putValue("DeliveryStatus", "0");

            AlertDialog.Builder confirmDialog = new AlertDialog.Builder(context);
            confirmDialog.setTitle("Order");

            // Actions 1, 2 and 3 pick the denied, not-available and deliver prompts; any other
            // value shows a dialog with only the title.
            if (adapter.action == 1)
                confirmDialog.setMessage(context.getResources().getString(R.string.DoyouwanttoDeniedorder));
            else if (adapter.action == 2)
                confirmDialog.setMessage(context.getResources().getString(R.string.DoyouwanttoNotAvailableorder));
            else if (adapter.action == 3)
                confirmDialog.setMessage(context.getResources().getString(R.string.DoyouwanttoDeliverorder));

            // Yes gets mode 0 and No gets mode 1; with cancel turned off, the dialog closes only
            // through one of these buttons.
            confirmDialog.setPositiveButton("Yes", new UpdateDialogClickListener(adapter, 0));
            confirmDialog.setNegativeButton("No", new UpdateDialogClickListener(adapter, 1));
            confirmDialog.setCancelable(false);
            confirmDialog.show();
        } catch (Exception e) {
            // Errors reach errorHandler with a timestamp instead of being thrown; if the error
            // comes before show(), no dialog appears.
            LogModel logModel = SdkUtils.reportException(e);
            logModel.logFor = "Android-DeliveryBoy";
            logModel.logClass = "Delivery Boy Allotted Orders Adapter";
            logModel.logMethod = "updateOrderStatus";
            logModel.exception = e.toString();
            logModel.dateTime = SdkUtils.currentTimestamp();
            adapter.errorHandler.saveLog(logModel);
        }
    }

    /**
     * Shows a non-cancelable message whose only button, OK, goes to UpdateDialogClickListener in
     * mode 2.
     */
    public static void showMessageDialog(DeliveryBoyPodAdapter adapter, String title, String message) {
        AlertDialog.Builder orderDetailsDialog = new AlertDialog.Builder(adapter.context);
        orderDetailsDialog.setMessage(message);
        orderDetailsDialog.setTitle(title);
        orderDetailsDialog.setCancelable(false);
        orderDetailsDialog.setPositiveButton("OK", new UpdateDialogClickListener(adapter, 2));
        orderDetailsDialog.show();
    }

    /** Drops the tapped row (itemCount) from the list shown. */
    public final void removeTappedRow() {
        // remove(int) removes by index, so itemCount must be below orders.size() or this throws.
        orders.remove(itemCount);
        notifyItemRemoved(itemCount);
        // Example: with 5 rows and itemCount 2, row 2 goes and the size becomes 4. Rows from index
        // 2 onward are then rebound, so their listeners get the shifted positions.
        notifyItemRangeChanged(itemCount, orders.size());
    }

    /**
     * Applies one tapped outcome to the local counters. These are the stock row at index 0 of
     * getAvailableStock and the trip at the session's selected index in getTrips, and each counter
     * is a string parsed here.
     */
    public final void updateStock() {
        try {
            ArrayList stockList = stockDb.getAvailableStock();
            ArrayList allottedOrderList = stockDb.getTrips();
            // A non-numeric selected index throws NumberFormatException, which is caught and
            // logged, leaving both tables unchanged.
            int selectedIndex = Integer.parseInt(SessionManager.getSelectedIndex());

            int pendingOrders, deliveredOrders, notAvlOrders, deniedOrders;
            int filledQuantity, emptyQuantity, stockPendingOrders, stockDeliveredOrders, stockDeniedOrders, stockNotAvlOrders;
            String item;

            // Deliver moves one unit from filled to empty and one order from pending to delivered.
            // Example: filled 10, empty 2, pending 5 and delivered 3 become 9, 3, 4 and 4.
            if (status.equals("Deliver")) {
                item = ((CurrentPendingStockModel) stockList.get(0)).itemId;
                filledQuantity = Integer.parseInt(((CurrentPendingStockModel) stockList.get(0)).filledQuantity);
                emptyQuantity = Integer.parseInt(((CurrentPendingStockModel) stockList.get(0)).emptyQuantity);
                stockPendingOrders = Integer.parseInt(((CurrentPendingStockModel) stockList.get(0)).pendingQuantity);
                stockDeliveredOrders = Integer.parseInt(((CurrentPendingStockModel) stockList.get(0)).deliveredQuantity);
                stockDeniedOrders = Integer.parseInt(((CurrentPendingStockModel) stockList.get(0)).deniedQuantity);
                stockNotAvlOrders = Integer.parseInt(((CurrentPendingStockModel) stockList.get(0)).notAvlQuantity);

                --filledQuantity;
                --stockPendingOrders;
                ++emptyQuantity;
                ++stockDeliveredOrders;

                // The stock row is written before the trip row is read, so a failure in the trip
                // half leaves this stock change in place.
                stockDb.updateStockQuantities(filledQuantity, emptyQuantity, stockPendingOrders, stockDeliveredOrders, stockDeniedOrders, stockNotAvlOrders, item);

                pendingOrders = Integer.parseInt(((TripItem) allottedOrderList.get(selectedIndex)).pendingOrder);
                deliveredOrders = Integer.parseInt(((TripItem) allottedOrderList.get(selectedIndex)).deliveredOrder);
                deniedOrders = Integer.parseInt(((TripItem) allottedOrderList.get(selectedIndex)).deniedOrder);
                notAvlOrders = Integer.parseInt(((TripItem) allottedOrderList.get(selectedIndex)).notAvlOrder);

                --pendingOrders;
                ++deliveredOrders;

                // Trip counts are read from getTrips at selectedIndex but written back by orderId,
                // the tripId of the tapped row.
                stockDb.updateTripOrderCounts(orderId, deniedOrders, notAvlOrders, deliveredOrders, pendingOrders);
            } else if (status.equals("Denied")) {
                item = ((CurrentPendingStockModel) stockList.get(0)).itemId;
                filledQuantity = Integer.parseInt(((CurrentPendingStockModel) stockList.get(0)).filledQuantity);
                emptyQuantity = Integer.parseInt(((CurrentPendingStockModel) stockList.get(0)).emptyQuantity);
                stockPendingOrders = Integer.parseInt(((CurrentPendingStockModel) stockList.get(0)).pendingQuantity);
                stockDeliveredOrders = Integer.parseInt(((CurrentPendingStockModel) stockList.get(0)).deliveredQuantity);
                stockDeniedOrders = Integer.parseInt(((CurrentPendingStockModel) stockList.get(0)).deniedQuantity);
                stockNotAvlOrders = Integer.parseInt(((CurrentPendingStockModel) stockList.get(0)).notAvlQuantity);

                --stockPendingOrders;
                ++stockDeniedOrders;

                stockDb.updateStockQuantities(filledQuantity, emptyQuantity, stockPendingOrders, stockDeliveredOrders, stockDeniedOrders, stockNotAvlOrders, item);

                pendingOrders = Integer.parseInt(((TripItem) allottedOrderList.get(selectedIndex)).pendingOrder);
                deliveredOrders = Integer.parseInt(((TripItem) allottedOrderList.get(selectedIndex)).deliveredOrder);
                deniedOrders = Integer.parseInt(((TripItem) allottedOrderList.get(selectedIndex)).deniedOrder);
                notAvlOrders = Integer.parseInt(((TripItem) allottedOrderList.get(selectedIndex)).notAvlOrder);

                --pendingOrders;
                ++deniedOrders;

                stockDb.updateTripOrderCounts(orderId, deniedOrders, notAvlOrders, deliveredOrders, pendingOrders);
            } else if (status.equals("NotAvailable")) {
                item = ((CurrentPendingStockModel) stockList.get(0)).itemId;
                filledQuantity = Integer.parseInt(((CurrentPendingStockModel) stockList.get(0)).filledQuantity);
                emptyQuantity = Integer.parseInt(((CurrentPendingStockModel) stockList.get(0)).emptyQuantity);
                stockPendingOrders = Integer.parseInt(((CurrentPendingStockModel) stockList.get(0)).pendingQuantity);
                stockDeliveredOrders = Integer.parseInt(((CurrentPendingStockModel) stockList.get(0)).deliveredQuantity);
                stockDeniedOrders = Integer.parseInt(((CurrentPendingStockModel) stockList.get(0)).deniedQuantity);
                stockNotAvlOrders = Integer.parseInt(((CurrentPendingStockModel) stockList.get(0)).notAvlQuantity);

                --stockPendingOrders;
                ++stockNotAvlOrders;

                stockDb.updateStockQuantities(filledQuantity, emptyQuantity, stockPendingOrders, stockDeliveredOrders, stockDeniedOrders, stockNotAvlOrders, item);

                pendingOrders = Integer.parseInt(((TripItem) allottedOrderList.get(selectedIndex)).pendingOrder);
                deliveredOrders = Integer.parseInt(((TripItem) allottedOrderList.get(selectedIndex)).deliveredOrder);
                deniedOrders = Integer.parseInt(((TripItem) allottedOrderList.get(selectedIndex)).deniedOrder);
                notAvlOrders = Integer.parseInt(((TripItem) allottedOrderList.get(selectedIndex)).notAvlOrder);

                --pendingOrders;
                ++notAvlOrders;

                stockDb.updateTripOrderCounts(orderId, deniedOrders, notAvlOrders, deliveredOrders, pendingOrders);
            }
        } catch (Exception e) {
            // Parse or index failures are logged here; writes made before the failure stay.
            LogModel logModel = SdkUtils.reportException(e);
            logModel.logFor = "Android-DeliveryBoy";
            logModel.logClass = "Delivery Boy Allotted Orders Adapter";
            logModel.logMethod = "updateStock";
            logModel.exception = e.toString();
            logModel.dateTime = SdkUtils.currentTimestamp();
            errorHandler.saveLog(logModel);
        }
    }

    @Override
    public final int getItemCount() {
        return orders.size();
    }
}
