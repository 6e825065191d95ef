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
 * must contain txtMobileNo, because setOnClickListener throws NullPointerException if findViewById
 * found no view for that id.
 */
public final class PendingOrderViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout llDeliveryDate, llReached, llProceed, llItemButton, llActionButton, llOrderStatus, llDeliveredBy, llLessMore, llMore;
    public final TextView txtKilometer, txtMobileNo, txtConsumerNo, txtTripNo, txtAreaName, txtOrderDate, txtOrderStatus, txtDeliveredBy, txtTripDate, txtDeliveryDate, paymentStatusText, consumerNameAllotted, totalAmountAllotted, delAddressAllotted;
    public final Button btnDenied, btnNotAvl, btnDelivered, btnProceed, btnReached, btnAssignToHelper, btnSkip;
    public final ImageView viewGmap;
    public final AllottedOrdersAdapter adapter;

    public PendingOrderViewHolder(AllottedOrdersAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        llDeliveryDate = (LinearLayout) itemView.findViewById(R.id.llDeliveryDate);
        llProceed = (LinearLayout) itemView.findViewById(R.id.llProceed);
        // Unlike AllottedOrderViewHolder2, llReached is kept as a field here and looked up through
        // R.id.
        llReached = (LinearLayout) itemView.findViewById(R.id.llReached);
        llItemButton = (LinearLayout) itemView.findViewById(R.id.llItemButton);
        llActionButton = (LinearLayout) itemView.findViewById(R.id.llbtnAction);
        llOrderStatus = (LinearLayout) itemView.findViewById(R.id.llOrderStatus);
        llDeliveredBy = (LinearLayout) itemView.findViewById(R.id.llDeliveredBy);
        llLessMore = (LinearLayout) itemView.findViewById(R.id.llLessMore);
        LinearLayout llLess = (LinearLayout) itemView.findViewById(R.id.llLess);
        llMore = (LinearLayout) itemView.findViewById(R.id.llMore);
        ImageView imgUpDown = (ImageView) itemView.findViewById(R.id.imgUpDown);
        paymentStatusText = (TextView) itemView.findViewById(R.id.paymentStatus_tv);

        viewGmap = (ImageView) itemView.findViewById(R.id.viewGmap);

        TextView txtLessMore = (TextView) itemView.findViewById(R.id.txtLessMore);


        TextView orderDateLabel = itemView.findViewById(R.id.orderDateViewAllotted);

        TextView mobileLabel = itemView.findViewById(R.id.tvMobileNo);
        this.txtKilometer = itemView.findViewById(R.id.txtKilometer);
        txtMobileNo = itemView.findViewById(R.id.txtMobileNo);

        // The second argument is 3 here and 5 in AllottedOrderViewHolder2 for the same view and
        // the same adapter.
        txtMobileNo.setOnClickListener(new androidx.appcompat.widget.c_2(this, 3, adapter));


        TextView customer = (TextView) itemView.findViewById(R.id.customerViewAllotted);
        TextView consumerNo = (TextView) itemView.findViewById(R.id.tvConsumerNo);

        txtConsumerNo = (TextView) itemView.findViewById(R.id.txtConsumerNo);
        txtTripNo = (TextView) itemView.findViewById(R.id.txtTripNo);

        TextView areaName = (TextView) itemView.findViewById(R.id.tvAreaName);

        txtAreaName = (TextView) itemView.findViewById(R.id.txtAreaName);

        TextView totalAmount = (TextView) itemView.findViewById(R.id.totalAmountViewAllotted);
        TextView deliveryAddress = (TextView) itemView.findViewById(R.id.delAddressViewAllotted);
        TextView orderDate = (TextView) itemView.findViewById(R.id.tvOrderDate);
        txtOrderDate = (TextView) itemView.findViewById(R.id.txtOrderDate);
        TextView deliveryDate = (TextView) itemView.findViewById(R.id.tvDeliveryDate);
        txtDeliveryDate = (TextView) itemView.findViewById(R.id.txtDeliveryDate);

        consumerNameAllotted = (TextView) itemView.findViewById(R.id.consumerNameAllotted);

        TextView tripNo = (TextView) itemView.findViewById(R.id.tvTripNo);
        txtTripDate = (TextView) itemView.findViewById(R.id.txtTripDate);
        totalAmountAllotted = (TextView) itemView.findViewById(R.id.totalAmountAllotted);
        TextView orderStatus = (TextView) itemView.findViewById(R.id.tvOrderStatus);
        txtOrderStatus = (TextView) itemView.findViewById(R.id.txtOrderStatus);
        delAddressAllotted = (TextView) itemView.findViewById(R.id.delAddressAllotted);

        btnDenied = (Button) itemView.findViewById(R.id.btnDenied);
        btnNotAvl = (Button) itemView.findViewById(R.id.btnNotAvl);
        btnDelivered = (Button) itemView.findViewById(R.id.btnDelivered);
        btnProceed = (Button) itemView.findViewById(R.id.btnProceed);
        btnAssignToHelper = (Button) itemView.findViewById(R.id.btnAssignToHelper);
        btnReached = (Button) itemView.findViewById(R.id.btnReached);
        // btnSkip exists only in this holder. The row layout used with it must provide
        // R.id.btnSkip, or the field stays null.
        btnSkip = (Button) itemView.findViewById(R.id.btnSkip);

        TextView deliveredBy = (TextView) itemView.findViewById(R.id.tvDeliveredBy);
        txtDeliveredBy = (TextView) itemView.findViewById(R.id.txtDeliveredBy);
    }
}
