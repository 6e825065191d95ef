/*
 * Finds the views of one pending-order row once, when the holder is created, and exposes them to
 * AllottedOrdersAdapter as public fields along with the adapter. It keeps the same fields and view
 * ids as AllottedOrderViewHolder2, plus reachedLayout and skipButton. Its only listener is an
 * OrderRowClickListener on the mobile number text, built with code 3, this holder and the adapter.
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
 * Holds the views of one pending-order row. Every field is final and set once. The inflated row
 * must contain mobileNoText, because setOnClickListener throws NullPointerException if findViewById
 * found no view for that id.
 */
public final class PendingOrderViewHolder extends RecyclerView.ViewHolder {
    /**
     * findViewById returns null for any id the inflated layout lacks, so each field here is null
     * with a row layout that omits its view.
     */
    public final LinearLayout deliveryDateLayout, reachedLayout, proceedLayout, itemButtonLayout, actionButtonLayout, orderStatusLayout, deliveredByLayout, lessMoreLayout, moreLayout;
    public final TextView kilometerText, mobileNoText, consumerNoText, tripNoText, areaNameText, orderDateText, orderStatusText, deliveredByText, tripDateText, deliveryDateText, paymentStatusText, consumerNameText, totalAmountText, deliveryAddressText;
    public final Button deniedButton, notAvailableButton, deliveredButton, proceedButton, reachedButton, assignHelperButton, skipButton;
    public final ImageView mapImage;
    /**
     * The same adapter instance is given to the mobile number listener.
     */
    public final AllottedOrdersAdapter adapter;

    public PendingOrderViewHolder(AllottedOrdersAdapter adapter, View itemView) {
        // RecyclerView.ViewHolder throws IllegalArgumentException for a null itemView, so this
        // must receive an inflated row.
        super(itemView);

        this.adapter = adapter;

        deliveryDateLayout = (LinearLayout) itemView.findViewById(R.id.llDeliveryDate);
        proceedLayout = (LinearLayout) itemView.findViewById(R.id.llProceed);
        // Unlike AllottedOrderViewHolder2, reachedLayout is kept as a field here and looked up through
        // R.id.
        reachedLayout = (LinearLayout) itemView.findViewById(R.id.llReached);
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


        // No cast is needed from here on, because findViewById is generic and takes its type from
        // the assigned variable.
        TextView orderDateLabel = itemView.findViewById(R.id.orderDateViewAllotted);

        TextView mobileLabel = itemView.findViewById(R.id.tvMobileNo);
        this.kilometerText = itemView.findViewById(R.id.txtKilometer);
        mobileNoText = itemView.findViewById(R.id.txtMobileNo);

        // This runs before consumerNoText and every field assigned below it, so those fields are
        // still null at this point; clicks only arrive after the constructor has returned, by
        // which time all are set. The listener is attached once per holder, so it serves each
        // order the recycled row later shows.
        mobileNoText.setOnClickListener(new androidx.appcompat.widget.OrderRowClickListener(this, 3, adapter));


        TextView customer = (TextView) itemView.findViewById(R.id.customerViewAllotted);
        TextView consumerNo = (TextView) itemView.findViewById(R.id.tvConsumerNo);

        // The value views with txt ids are kept as fields; the tv label views next to them are
        // only looked up.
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

        // No listener is set on any of these buttons in this class.
        deniedButton = (Button) itemView.findViewById(R.id.btnDenied);
        notAvailableButton = (Button) itemView.findViewById(R.id.btnNotAvl);
        deliveredButton = (Button) itemView.findViewById(R.id.btnDelivered);
        proceedButton = (Button) itemView.findViewById(R.id.btnProceed);
        assignHelperButton = (Button) itemView.findViewById(R.id.btnAssignToHelper);
        reachedButton = (Button) itemView.findViewById(R.id.btnReached);
        // skipButton exists only in this holder. The row layout used with it must provide
        // R.id.btnSkip, or the field stays null.
        skipButton = (Button) itemView.findViewById(R.id.btnSkip);

        TextView deliveredBy = (TextView) itemView.findViewById(R.id.tvDeliveredBy);
        deliveredByText = (TextView) itemView.findViewById(R.id.txtDeliveredBy);
    }
}
