/*
 * Feeds one of two history lists to a RecyclerView, chosen by which constructor ran: a godown's
 * accepted stock transfers, each with up to five cylinder detail rows, or a helper's delivered
 * orders with formatted dates. The variant field steers getItemCount, onCreateViewHolder and
 * onBindViewHolder, so the holder type created for a variant is the one the binder casts to. The
 * two Object fields change role with the variant: for stock history they hold the scratch match
 * list and the detail rows, and for orders they hold two date formats. Both constructors load the
 * same preferences file and font onto fields.
 */
package app.delivery2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;
import com.lansabex.activity.godown_keeper.GodownAcceptStockHistory;
import com.lansabex.activity.helper.HelperDeliveredOrderHistory;

import app.database.SdsDatabase;
import app.model.AcceptStockItem;
import app.model.ConsumerOrderDetailModel;
import app.model.ItemModel;
import utils.BitmapDescriptors;
import session.SessionManager;
import logging.ErrorLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class OrderHistoryAdapter extends RecyclerView.Adapter {
    // 0: godown accepted stock history, 1: helper delivered order history
    public final int variant;
    /**
     * In variant 0, an ArrayList of ItemModel detail rows that are matched to transfers by
     * stockTransferId. In variant 1, a "dd-MM-yyyy" SimpleDateFormat. It is cast to a list only in
     * variant 0.
     */
    public final Object detailList;
    public final ArrayList items;
    public final SharedPreferences prefs;
    /**
     * In variant 0, one ArrayList reused as scratch space by every bind. In variant 1, a
     * "yyyy-MM-dd" SimpleDateFormat.
     */
    public final Object tempList;
    public final Typeface typeface;

    /**
     * Stock history mode. details holds the cylinder rows of every transfer in one list, and bind
     * time filters it per row.
     */
    public OrderHistoryAdapter(GodownAcceptStockHistory godownAcceptStockHistory, ArrayList items, ArrayList details) {
        this.variant = 0;
        ArrayList matchList = new ArrayList();
        this.tempList = matchList;
        this.items = items;
        this.detailList = details;
        // The private "SDS_PREF" file is kept on a field so that holders created with this adapter
        // can read stored values from it.
        SharedPreferences sharedPreferences = godownAcceptStockHistory.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;
        sharedPreferences.edit();
        this.typeface = Typeface.createFromAsset(godownAcceptStockHistory.getAssets(), "fonts/OpenSans-Regular.ttf");
        new SessionManager(godownAcceptStockHistory);
        new SdsDatabase(godownAcceptStockHistory, 6);
    }

    /**
     * Delivered order mode. items must hold ConsumerOrderDetailModel entries, because
     * onBindViewHolder casts them to that type.
     */
    public OrderHistoryAdapter(HelperDeliveredOrderHistory helperDeliveredOrderHistory, ArrayList items) {
        this.variant = 1;
        this.items = items;
        SharedPreferences sharedPreferences = helperDeliveredOrderHistory.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;
        sharedPreferences.edit();
        this.typeface = Typeface.createFromAsset(helperDeliveredOrderHistory.getAssets(), "fonts/OpenSans-Regular.ttf");
        new SdsDatabase(helperDeliveredOrderHistory, 6);
        new SessionManager(helperDeliveredOrderHistory);
        this.tempList = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        this.detailList = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    }

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        // Both variants count the same list, one row per item.
        switch (this.variant) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int kind = this.variant;
        ArrayList list = this.items;
        switch (kind) {
            case 0:
                // Status comes from isAccepted. "Y" in any case shows Accepted, exactly "N" shows
                // Rejected, and anything else, including "n", shows Pending. A null isAccepted
                // throws.
                CylinderStockViewHolder cylinderStockViewHolder = (CylinderStockViewHolder) holder;
                cylinderStockViewHolder.acceptedDate.setText(((AcceptStockItem) list.get(position)).acceptedDateTime);
                cylinderStockViewHolder.transferredDate.setText(((AcceptStockItem) list.get(position)).transferDate);
                cylinderStockViewHolder.driverName.setText(((AcceptStockItem) list.get(position)).deliveryBoyName);
                cylinderStockViewHolder.vehicleNo.setText(((AcceptStockItem) list.get(position)).vehicleNo);
                String statusColor;
                if (((AcceptStockItem) list.get(position)).isAccepted.equalsIgnoreCase("Y")) {
                    cylinderStockViewHolder.status.setText("Accepted");
                    statusColor = "#006400";
                } else if (((AcceptStockItem) list.get(position)).isAccepted.equals("N")) {
                    cylinderStockViewHolder.status.setText("Rejected");
                    statusColor = "#006400";
                } else {
                    cylinderStockViewHolder.status.setText("Pending");
                    statusColor = "#FF0000";
                }
                // Accepted and Rejected share the dark green #006400 on the side bar; only Pending
                // is red.
                cylinderStockViewHolder.verticalView.setBackgroundColor(Color.parseColor(statusColor));
                // The shared scratch list is emptied before it is refilled, so after each bind it
                // holds only the current transfer's rows.
                ArrayList matched = (ArrayList) this.tempList;
                if (matched.size() > 0) {
                    matched.clear();
                }
                // collect the cylinder rows belonging to this stock transfer
                Iterator it = ((ArrayList) this.detailList).iterator();
                while (it.hasNext()) {
                    ItemModel itemModel = (ItemModel) it.next();
                    // The match ignores case. A detail with a null stockTransferId throws here.
                    // Each bind scans the whole detail list, so its cost grows with that list's
                    // size.
                    if (itemModel.stockTransferId.equalsIgnoreCase(((AcceptStockItem) list.get(position)).stockTransferId)) {
                        matched.add(itemModel);
                    }
                }
                // At most five detail rows are shown, and further matches are ignored.
                if (matched.size() >= 1) {
                    cylinderStockViewHolder.cylinderLayout1.setVisibility(View.VISIBLE);
                    cylinderStockViewHolder.labelLayout.setVisibility(View.VISIBLE);
                    // A filled quantity that arrives as the text "null" shows as "0". Empty and
                    // defective quantities are shown exactly as received.
                    cylinderStockViewHolder.filledQuantity1.setText(((ItemModel) matched.get(0)).filledQuantity.equalsIgnoreCase("null") ? "0" : ((ItemModel) matched.get(0)).filledQuantity);
                    cylinderStockViewHolder.emptyQuantity1.setText(((ItemModel) matched.get(0)).emptyQuantity);
                    cylinderStockViewHolder.defectiveQuantity1.setText(((ItemModel) matched.get(0)).defectiveQuantity);
                    cylinderStockViewHolder.cylinderType1.setText(((ItemModel) matched.get(0)).description);
                } else {
                    cylinderStockViewHolder.cylinderLayout1.setVisibility(View.GONE);
                    cylinderStockViewHolder.labelLayout.setVisibility(View.GONE);
                }
                // From slot 2 on, slot k also toggles divider k−1, the line above it.
                if (matched.size() >= 2) {
                    cylinderStockViewHolder.cylinderLayout2.setVisibility(View.VISIBLE);
                    cylinderStockViewHolder.divider1.setVisibility(View.VISIBLE);
                    cylinderStockViewHolder.filledQuantity2.setText(((ItemModel) matched.get(1)).filledQuantity.equalsIgnoreCase("null") ? "0" : ((ItemModel) matched.get(1)).filledQuantity);
                    cylinderStockViewHolder.emptyQuantity2.setText(((ItemModel) matched.get(1)).emptyQuantity);
                    cylinderStockViewHolder.defectiveQuantity2.setText(((ItemModel) matched.get(1)).defectiveQuantity);
                    cylinderStockViewHolder.cylinderType2.setText(((ItemModel) matched.get(1)).description);
                } else {
                    cylinderStockViewHolder.cylinderLayout2.setVisibility(View.GONE);
                    cylinderStockViewHolder.divider1.setVisibility(View.GONE);
                }
                if (matched.size() >= 3) {
                    cylinderStockViewHolder.cylinderLayout3.setVisibility(View.VISIBLE);
                    cylinderStockViewHolder.divider2.setVisibility(View.VISIBLE);
                    cylinderStockViewHolder.filledQuantity3.setText(((ItemModel) matched.get(2)).filledQuantity.equalsIgnoreCase("null") ? "0" : ((ItemModel) matched.get(2)).filledQuantity);
                    cylinderStockViewHolder.emptyQuantity3.setText(((ItemModel) matched.get(2)).emptyQuantity);
                    cylinderStockViewHolder.defectiveQuantity3.setText(((ItemModel) matched.get(2)).defectiveQuantity);
                    cylinderStockViewHolder.cylinderType3.setText(((ItemModel) matched.get(2)).description);
                } else {
                    cylinderStockViewHolder.cylinderLayout3.setVisibility(View.GONE);
                    cylinderStockViewHolder.divider2.setVisibility(View.GONE);
                }
                if (matched.size() >= 4) {
                    cylinderStockViewHolder.cylinderLayout4.setVisibility(View.VISIBLE);
                    cylinderStockViewHolder.divider3.setVisibility(View.VISIBLE);
                    cylinderStockViewHolder.filledQuantity4.setText(((ItemModel) matched.get(3)).filledQuantity.equalsIgnoreCase("null") ? "0" : ((ItemModel) matched.get(3)).filledQuantity);
                    cylinderStockViewHolder.emptyQuantity4.setText(((ItemModel) matched.get(3)).emptyQuantity);
                    cylinderStockViewHolder.defectiveQuantity4.setText(((ItemModel) matched.get(3)).defectiveQuantity);
                    cylinderStockViewHolder.cylinderType4.setText(((ItemModel) matched.get(3)).description);
                } else {
                    cylinderStockViewHolder.cylinderLayout4.setVisibility(View.GONE);
                    cylinderStockViewHolder.divider3.setVisibility(View.GONE);
                }
                if (matched.size() >= 5) {
                    cylinderStockViewHolder.cylinderLayout5.setVisibility(View.VISIBLE);
                    cylinderStockViewHolder.divider4.setVisibility(View.VISIBLE);
                    cylinderStockViewHolder.filledQuantity5.setText(((ItemModel) matched.get(4)).filledQuantity.equalsIgnoreCase("null") ? "0" : ((ItemModel) matched.get(4)).filledQuantity);
                    cylinderStockViewHolder.emptyQuantity5.setText(((ItemModel) matched.get(4)).emptyQuantity);
                    cylinderStockViewHolder.defectiveQuantity5.setText(((ItemModel) matched.get(4)).defectiveQuantity);
                    cylinderStockViewHolder.cylinderType5.setText(((ItemModel) matched.get(4)).description);
                    // Returns early once the fifth slot is filled; the outcome is the same as
                    // falling through to the return below.
                    return;
                } else {
                    cylinderStockViewHolder.cylinderLayout5.setVisibility(View.GONE);
                    cylinderStockViewHolder.divider4.setVisibility(View.GONE);
                }
                return;
            default:
                // Delivered order mode. Text fields are copied straight from the model; only the
                // three dates are reworked.
                AllottedOrderViewHolder3 orderHolder = (AllottedOrderViewHolder3) holder;
                orderHolder.tripNo.setText(((ConsumerOrderDetailModel) list.get(position)).tripNo);
                orderHolder.consumerNo.setText(((ConsumerOrderDetailModel) list.get(position)).consumerNo);
                orderHolder.consumerName.setText(((ConsumerOrderDetailModel) list.get(position)).consumerName);
                orderHolder.areaName.setText(((ConsumerOrderDetailModel) list.get(position)).areaName);
                orderHolder.deliveryAddress.setText(((ConsumerOrderDetailModel) list.get(position)).deliveryAddress);
                orderHolder.mobileNo.setText(((ConsumerOrderDetailModel) list.get(position)).mobileNo);
                orderHolder.totalAmount.setText(((ConsumerOrderDetailModel) list.get(position)).totalPrice);
                orderHolder.orderStatus.setText(((ConsumerOrderDetailModel) list.get(position)).orderStatus);
                String tripDate = ((ConsumerOrderDetailModel) list.get(position)).tripDate;
                // tripDate is formatted whole, while the other two dates are cut first. The
                // literal text "null" becomes an empty string.
                tripDate = !tripDate.equalsIgnoreCase("null") ? BitmapDescriptors.formatDate(tripDate) : "";
                // Keeps the part before the first "T", which drops any time part. The text "null"
                // has no "T", so it passes through the split unchanged and the check below blanks
                // it. A null reference throws here.
                String orderDate = ((ConsumerOrderDetailModel) list.get(position)).orderDate.split("T")[0];
                orderDate = !orderDate.equalsIgnoreCase("null") ? BitmapDescriptors.formatDate(orderDate) : "";
                String deliveryDateRaw = ((ConsumerOrderDetailModel) list.get(position)).deliveryDate.split("T")[0];
                String deliveryDate = !deliveryDateRaw.equalsIgnoreCase("null") ? BitmapDescriptors.formatDate(deliveryDateRaw) : "";
                orderHolder.tripDate.setText(tripDate);
                orderHolder.orderDate.setText(orderDate);
                orderHolder.deliveryDate.setText(deliveryDate);
                return;
        }
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int kind = this.variant;
        switch (kind) {
            case 0:
                return new CylinderStockViewHolder(this, ErrorLogger.inflate(viewGroup, R.layout.godown_accept_stock_history_card_view, viewGroup, false));
            default:
                return new AllottedOrderViewHolder3(this, ErrorLogger.inflate(viewGroup, R.layout.item_helper_delivered_order, viewGroup, false));
        }
    }
}
