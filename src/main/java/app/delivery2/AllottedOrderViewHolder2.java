/*
 * Finds the views of one allotted-order row in the inflated item view once, when the holder is
 * created. It exposes the views the adapter binds as public fields, together with the adapter
 * itself. The one listener set here is an OrderRowClickListener on the mobile number text, built
 * with code 5, this holder and the adapter.
 */
package app.delivery2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;


/**
 * Holds the views of one allotted-order row. Every field is final and set once here. The inflated
 * row must contain mobileNoText, because setOnClickListener at the end throws NullPointerException
 * if findViewById found no view for that id.
 */
public final class AllottedOrderViewHolder2 extends RecyclerView.ViewHolder {
    /**
     * findViewById returns null for an id missing from the inflated layout, so any of these fields
     * can be null with a different row layout.
     */
    public final LinearLayout deliveryDateLayout, proceedLayout, itemButtonLayout, actionButtonLayout, orderStatusLayout, deliveredByLayout, lessMoreLayout, moreLayout;
    public final TextView consumerNoText, tripNoText, areaNameText, orderDateText, mobileNoText, orderStatusText, deliveredByText, tripDateText, deliveryDateText, kilometerText, paymentStatusText, consumerNameText, totalAmountText, deliveryAddressText;
    /**
     * No listener is set on any of these buttons in this class.
     */
    public final Button deniedButton, notAvailableButton, deliveredButton, proceedButton, reachedButton, assignHelperButton;
    public final ImageView mapImage;
    /**
     * The same adapter is also passed to the mobile number listener, so that listener and this
     * field refer to one adapter.
     */
    public final AllottedOrdersAdapter adapter;

    public AllottedOrderViewHolder2(AllottedOrdersAdapter adapter, View itemView) {
        // RecyclerView.ViewHolder rejects a null itemView with IllegalArgumentException, so an
        // inflated row must be passed in before any lookup below can run.
        super(itemView);

        this.adapter = adapter;

        deliveryDateLayout = (LinearLayout) itemView.findViewById(R.id.llDeliveryDate);
        proceedLayout = (LinearLayout) itemView.findViewById(R.id.llProceed);
        // The view is kept only as a local.
        LinearLayout llReachedCustomer = (LinearLayout) itemView.findViewById(R.id.llReached);
        itemButtonLayout = (LinearLayout) itemView.findViewById(R.id.llItemButton);
        actionButtonLayout = (LinearLayout) itemView.findViewById(R.id.llbtnAction);
        orderStatusLayout = (LinearLayout) itemView.findViewById(R.id.llOrderStatus);
        deliveredByLayout = (LinearLayout) itemView.findViewById(R.id.llDeliveredBy);
        lessMoreLayout = (LinearLayout) itemView.findViewById(R.id.llLessMore);
        LinearLayout llLess = (LinearLayout) itemView.findViewById(R.id.llLess);
        moreLayout = (LinearLayout) itemView.findViewById(R.id.llMore);
        ImageView imgUpDown = (ImageView) itemView.findViewById(R.id.imgUpDown);
        paymentStatusText = (TextView) itemView.findViewById(R.id.paymentStatus_tv);
        mapImage = (ImageView) itemView.findViewById(R.id.viewGmap);

        TextView txtLessMore = (TextView) itemView.findViewById(R.id.txtLessMore);

        TextView customer = (TextView) itemView.findViewById(R.id.customerViewAllotted);
        TextView consumerNo = (TextView) itemView.findViewById(R.id.tvConsumerNo);

        consumerNoText = (TextView) itemView.findViewById(R.id.txtConsumerNo);
        tripNoText = (TextView) itemView.findViewById(R.id.txtTripNo);

        TextView areaName = (TextView) itemView.findViewById(R.id.tvAreaName);

        areaNameText = (TextView) itemView.findViewById(R.id.txtAreaName);

        TextView totalAmount = (TextView) itemView.findViewById(R.id.totalAmountViewAllotted);
        TextView deliveryAddress = (TextView) itemView.findViewById(R.id.delAddressViewAllotted);
        TextView orderDate = (TextView) itemView.findViewById(R.id.tvOrderDate);
        orderDateText = (TextView) itemView.findViewById(R.id.txtOrderDate);
        TextView deliveryDate = (TextView) itemView.findViewById(R.id.tvDeliveryDate);
        deliveryDateText = (TextView) itemView.findViewById(R.id.txtDeliveryDate);

        consumerNameText = (TextView) itemView.findViewById(R.id.consumerNameAllotted);

        TextView tripNo = (TextView) itemView.findViewById(R.id.tvTripNo);
        tripDateText = (TextView) itemView.findViewById(R.id.txtTripDate);
        totalAmountText = (TextView) itemView.findViewById(R.id.totalAmountAllotted);
        TextView orderStatus = (TextView) itemView.findViewById(R.id.tvOrderStatus);
        orderStatusText = (TextView) itemView.findViewById(R.id.txtOrderStatus);
        deliveryAddressText = (TextView) itemView.findViewById(R.id.delAddressAllotted);

        deniedButton = (Button) itemView.findViewById(R.id.btnDenied);
        notAvailableButton = (Button) itemView.findViewById(R.id.btnNotAvl);
        deliveredButton = (Button) itemView.findViewById(R.id.btnDelivered);
        proceedButton = (Button) itemView.findViewById(R.id.btnProceed);
        assignHelperButton = (Button) itemView.findViewById(R.id.btnAssignToHelper);
        reachedButton = (Button) itemView.findViewById(R.id.btnReached);

        TextView deliveredBy = (TextView) itemView.findViewById(R.id.tvDeliveredBy);
        deliveredByText = (TextView) itemView.findViewById(R.id.txtDeliveredBy);
        // From here the casts are left out: findViewById is generic, so the result type is
        // inferred from the variable being assigned.
        TextView orderDateLabel = itemView.findViewById(R.id.orderDateViewAllotted);

        TextView mobileLabel = itemView.findViewById(R.id.tvMobileNo);
        kilometerText = itemView.findViewById(R.id.txtKilometer);
        mobileNoText = itemView.findViewById(R.id.txtMobileNo);

        // Set once per holder rather than on each bind, so the same listener serves every order
        // this recycled row later shows; it is handed the holder itself rather than a fixed
        // position. Code 5 is what distinguishes it from the pending-order holder, which passes 3.
        mobileNoText.setOnClickListener(new androidx.appcompat.widget.OrderRowClickListener(this, 5, adapter));
    }
}
