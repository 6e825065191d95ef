/*
 * Holds the text views of one order row in an order history list and styles them once, when the
 * holder is built. The constructor reads two things from the adapter: its shared preferences and
 * its typeface. Every label view and value view gets that typeface and the same pixel text size,
 * which is derived from the stored screen width. Only the value views are kept in public fields.
 * The label views are styled and then left to the layout. The width is read from preferences again
 * for each view, so all sizes follow the value stored at construction time.
 */
package app.delivery2;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The eleven fields are the row's value views. Each is found by id and styled in the constructor,
 * and because they are final they point at the same views for the holder's whole life.
 */
public final class AllottedOrderViewHolder3 extends RecyclerView.ViewHolder {
    public final TextView areaName;
    public final TextView consumerName;
    public final TextView consumerNo;
    public final TextView deliveryAddress;
    public final TextView deliveryDate;
    public final TextView mobileNo;
    public final TextView orderDate;
    public final TextView orderStatus;
    public final TextView totalAmount;
    public final TextView tripDate;
    public final TextView tripNo;

    /**
     * The view must contain every id looked up below. If one is missing, findViewById returns null
     * and the next setTextSize throws NullPointerException. The adapter's prefs must be non-null,
     * because each view reads "width" from it.
     */
    public AllottedOrderViewHolder3(OrderHistoryAdapter orderHistoryAdapter, View view) {
        super(view);
        view.findViewById(com.quateto.gsa2.R.id.llDeliveryDate);
        view.findViewById(com.quateto.gsa2.R.id.llItemButton);
        view.findViewById(com.quateto.gsa2.R.id.llbtnAction);
        view.findViewById(com.quateto.gsa2.R.id.llOrderStatus);
        // Views kept only in locals, like this one, get their size and typeface here and are never
        // referenced by this class again.
        TextView orderDateHeader = (TextView) view.findViewById(com.quateto.gsa2.R.id.orderDateViewAllotted);
        // The size is raw pixels: stored "width" times
        // 0.038, truncated to int. For a width of 1080, 1080 * 0.038 = 41.04, giving 41 px. If
        // "width" was never stored, getInt returns 0 and the text size becomes 0.
        orderDateHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((double) orderHistoryAdapter.prefs.getInt("width", 0)) * 0.038d));
        orderDateHeader.setTypeface(orderHistoryAdapter.typeface);
        TextView mobileNoLabel = (TextView) view.findViewById(com.quateto.gsa2.R.id.tvMobileNo);
        // Each view recomputes the same 0.038 size on its own line. A new factor has to be changed
        // on every such line in this constructor, or the views will end up with different sizes.
        mobileNoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((double) orderHistoryAdapter.prefs.getInt("width", 0)) * 0.038d));
        mobileNoLabel.setTypeface(orderHistoryAdapter.typeface);
        // mobileNo is kept as a field, so it stays reachable after construction with its size and
        // typeface already set.
        this.mobileNo = (TextView) view.findViewById(com.quateto.gsa2.R.id.txtMobileNo);
        this.mobileNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((double) orderHistoryAdapter.prefs.getInt("width", 0)) * 0.038d));
        this.mobileNo.setTypeface(orderHistoryAdapter.typeface);
        TextView consumerNameLabel = (TextView) view.findViewById(com.quateto.gsa2.R.id.tvConsumerName);
        consumerNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((double) orderHistoryAdapter.prefs.getInt("width", 0)) * 0.038d));
        consumerNameLabel.setTypeface(orderHistoryAdapter.typeface);
        TextView consumerNoLabel = (TextView) view.findViewById(com.quateto.gsa2.R.id.tvConsumerNo);
        consumerNoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((double) orderHistoryAdapter.prefs.getInt("width", 0)) * 0.038d));
        consumerNoLabel.setTypeface(orderHistoryAdapter.typeface);
        this.consumerNo = (TextView) view.findViewById(com.quateto.gsa2.R.id.txtConsumerNo);
        this.consumerNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((double) orderHistoryAdapter.prefs.getInt("width", 0)) * 0.038d));
        this.consumerNo.setTypeface(orderHistoryAdapter.typeface);
        // tripNo is stored before its tvTripNo label, which is styled further down. The order of
        // the lookups does not matter here, since every view gets identical styling.
        this.tripNo = (TextView) view.findViewById(com.quateto.gsa2.R.id.txtTripNo);
        this.tripNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((double) orderHistoryAdapter.prefs.getInt("width", 0)) * 0.038d));
        this.tripNo.setTypeface(orderHistoryAdapter.typeface);
        TextView areaNameLabel = (TextView) view.findViewById(com.quateto.gsa2.R.id.tvAreaName);
        areaNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((double) orderHistoryAdapter.prefs.getInt("width", 0)) * 0.038d));
        areaNameLabel.setTypeface(orderHistoryAdapter.typeface);
        this.areaName = (TextView) view.findViewById(com.quateto.gsa2.R.id.txtAreaName);
        this.areaName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((double) orderHistoryAdapter.prefs.getInt("width", 0)) * 0.038d));
        this.areaName.setTypeface(orderHistoryAdapter.typeface);
        // Two lookups use similar ids: totalAmountViewAllotted stays in a local, while
        // totalAmountAllotted becomes the totalAmount field further down.
        TextView totalAmountLabel = (TextView) view.findViewById(com.quateto.gsa2.R.id.totalAmountViewAllotted);
        totalAmountLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((double) orderHistoryAdapter.prefs.getInt("width", 0)) * 0.038d));
        totalAmountLabel.setTypeface(orderHistoryAdapter.typeface);
        TextView deliveryAddressLabel = (TextView) view.findViewById(com.quateto.gsa2.R.id.delAddressViewAllotted);
        deliveryAddressLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((double) orderHistoryAdapter.prefs.getInt("width", 0)) * 0.038d));
        deliveryAddressLabel.setTypeface(orderHistoryAdapter.typeface);
        TextView orderDateLabel = (TextView) view.findViewById(com.quateto.gsa2.R.id.tvOrderDate);
        orderDateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((double) orderHistoryAdapter.prefs.getInt("width", 0)) * 0.038d));
        orderDateLabel.setTypeface(orderHistoryAdapter.typeface);
        this.orderDate = (TextView) view.findViewById(com.quateto.gsa2.R.id.txtOrderDate);
        this.orderDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((double) orderHistoryAdapter.prefs.getInt("width", 0)) * 0.038d));
        this.orderDate.setTypeface(orderHistoryAdapter.typeface);
        TextView deliveryDateLabel = (TextView) view.findViewById(com.quateto.gsa2.R.id.tvDeliveryDate);
        deliveryDateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((double) orderHistoryAdapter.prefs.getInt("width", 0)) * 0.038d));
        deliveryDateLabel.setTypeface(orderHistoryAdapter.typeface);
        this.deliveryDate = (TextView) view.findViewById(com.quateto.gsa2.R.id.txtDeliveryDate);
        this.deliveryDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((double) orderHistoryAdapter.prefs.getInt("width", 0)) * 0.038d));
        this.deliveryDate.setTypeface(orderHistoryAdapter.typeface);
        // consumerName is assigned here, apart from its consumerNameLabel partner, which was
        // styled earlier.
        this.consumerName = (TextView) view.findViewById(com.quateto.gsa2.R.id.txtConsumerName);
        this.consumerName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((double) orderHistoryAdapter.prefs.getInt("width", 0)) * 0.038d));
        this.consumerName.setTypeface(orderHistoryAdapter.typeface);
        TextView tripNoLabel = (TextView) view.findViewById(com.quateto.gsa2.R.id.tvTripNo);
        tripNoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((double) orderHistoryAdapter.prefs.getInt("width", 0)) * 0.038d));
        tripNoLabel.setTypeface(orderHistoryAdapter.typeface);
        this.tripDate = (TextView) view.findViewById(com.quateto.gsa2.R.id.txtTripDate);
        this.tripDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((double) orderHistoryAdapter.prefs.getInt("width", 0)) * 0.038d));
        this.tripDate.setTypeface(orderHistoryAdapter.typeface);
        this.totalAmount = (TextView) view.findViewById(com.quateto.gsa2.R.id.totalAmountAllotted);
        this.totalAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((double) orderHistoryAdapter.prefs.getInt("width", 0)) * 0.038d));
        this.totalAmount.setTypeface(orderHistoryAdapter.typeface);
        TextView orderStatusLabel = (TextView) view.findViewById(com.quateto.gsa2.R.id.tvOrderStatus);
        orderStatusLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((double) orderHistoryAdapter.prefs.getInt("width", 0)) * 0.038d));
        orderStatusLabel.setTypeface(orderHistoryAdapter.typeface);
        this.orderStatus = (TextView) view.findViewById(com.quateto.gsa2.R.id.txtOrderStatus);
        this.orderStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((double) orderHistoryAdapter.prefs.getInt("width", 0)) * 0.038d));
        this.orderStatus.setTypeface(orderHistoryAdapter.typeface);
        // deliveryAddress is the last field assigned. Java requires each final field to be set
        // exactly once in the constructor, so a new field also needs its lookup and styling added
        // here.
        this.deliveryAddress = (TextView) view.findViewById(com.quateto.gsa2.R.id.delAddressAllotted);
        this.deliveryAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((double) orderHistoryAdapter.prefs.getInt("width", 0)) * 0.038d));
        this.deliveryAddress.setTypeface(orderHistoryAdapter.typeface);
    }
}
