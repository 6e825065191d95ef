/*
 * Builds and styles one allotted-order card. The constructor looks up the card's layouts, texts
 * and buttons and keeps the ones other code needs in public final fields. Every text view is given
 * the adapter's typeface and a pixel size derived from the "width" value in the adapter's
 * preferences. Labels that never change are styled and then dropped as locals. The adapter's prefs
 * and typeface must be ready before any holder is built, because each view is styled only once per
 * holder.
 */
package app.delivery2;

import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;

/**
 * RecyclerView reuses holders for different orders, so nothing order-specific is set here. The
 * constructor sets only styling and one click listener, and both stay valid for any order the card
 * later shows.
 */
public final class DeliveryOrderHolder extends RecyclerView.ViewHolder {

    /**
     * Kept so callers that hold only this holder can reach the same adapter whose prefs and
     * typeface styled it.
     */
    public final AllottedOrdersAdapter host;

    /**
     * Section containers are only looked up, not shown or hidden. The visibility declared in the
     * layout file holds until other code changes it.
     */
    public final LinearLayout deliveryDateLayout;
    public final LinearLayout proceedLayout;
    public final LinearLayout reachedLayout;
    public final LinearLayout itemButtonLayout;
    public final LinearLayout actionLayout;
    public final LinearLayout orderStatusLayout;
    public final LinearLayout deliveredByLayout;
    public final LinearLayout lessMoreLayout;
    public final LinearLayout moreLayout;

    /**
     * The arrow image beside the less/more toggle is looked up but not styled.
     */
    public final ImageView upDownIcon;

    /**
     * These value views receive per-order text, and each is styled below with the 0.035 factor,
     * the same as its label.
     */
    public final TextView lessMoreText;
    public final TextView mobileNoText;
    public final TextView consumerNoText;
    public final TextView tripNoText;
    public final TextView areaNameText;
    public final TextView orderDateText;
    public final TextView deliveryDateText;
    public final TextView consumerNameText;
    public final TextView tripDateText;
    public final TextView totalAmountText;
    public final TextView orderStatusText;
    public final TextView addressText;

    /**
     * No click listener is set on these action buttons here. They use the larger 0.038 factor, so
     * their captions come out slightly bigger than the text around them.
     */
    public final Button deniedButton;
    public final Button notAvailableButton;
    public final Button deliveredButton;
    public final Button proceedButton;
    public final Button assignHelperButton;
    public final Button reachedButton;
    public final Button skipButton;

    /**
     * Declared apart from the other value views but styled the same way, at 0.035.
     */
    public final TextView deliveredByText;

    /**
     * Every styled id must exist in the inflated view. findViewById returns null for a missing id,
     * and the next setTextSize call then throws a NullPointerException. Layout and image lookups
     * make no such call, so a missing one only leaves a null field.
     */
    public DeliveryOrderHolder(AllottedOrdersAdapter adapter, View view) {
        super(view);
        this.host = adapter;

        this.deliveryDateLayout = view.findViewById(R.id.llDeliveryDate);
        this.proceedLayout = view.findViewById(R.id.llProceed);
        this.reachedLayout = view.findViewById(R.id.llReached);
        this.itemButtonLayout = view.findViewById(R.id.llItemButton);
        this.actionLayout = view.findViewById(R.id.llbtnAction);
        this.orderStatusLayout = view.findViewById(R.id.llOrderStatus);
        this.deliveredByLayout = view.findViewById(R.id.llDeliveredBy);
        this.lessMoreLayout = view.findViewById(R.id.llLessMore);
        LinearLayout lessLayout = view.findViewById(R.id.llLess);
        this.moreLayout = view.findViewById(R.id.llMore);

        this.upDownIcon = view.findViewById(R.id.imgUpDown);

        // Text sizes are scaled from the stored screen width
        this.lessMoreText = view.findViewById(R.id.txtLessMore);
        // Example: a stored width of 1080 gives 1080 * 0.035 = 37.8, and the int cast truncates it
        // to 37 px. If "width" was never stored, the default 0 gives a text size of 0 px. The
        // preference is read again for each view rather than once.
        lessMoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        lessMoreText.setTypeface(adapter.typeface);

        TextView orderDateLabel = view.findViewById(R.id.orderDateViewAllotted);
        orderDateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        orderDateLabel.setTypeface(adapter.typeface);

        TextView mobileNoLabel = view.findViewById(R.id.tvMobileNo);
        mobileNoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        mobileNoLabel.setTypeface(adapter.typeface);

        this.mobileNoText = view.findViewById(R.id.txtMobileNo);
        mobileNoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        mobileNoText.setTypeface(adapter.typeface);
        // Only this value view gets a click handler. The listener is given both this holder and
        // the adapter, so it has this card's views and the adapter at hand.
        mobileNoText.setOnClickListener(new ExpandClickListener(this, adapter));

        TextView customerLabel = view.findViewById(R.id.customerViewAllotted);
        customerLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        customerLabel.setTypeface(adapter.typeface);

        TextView consumerNoLabel = view.findViewById(R.id.tvConsumerNo);
        consumerNoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        consumerNoLabel.setTypeface(adapter.typeface);

        this.consumerNoText = view.findViewById(R.id.txtConsumerNo);
        consumerNoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        consumerNoText.setTypeface(adapter.typeface);

        this.tripNoText = view.findViewById(R.id.txtTripNo);
        tripNoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        tripNoText.setTypeface(adapter.typeface);

        TextView areaNameLabel = view.findViewById(R.id.tvAreaName);
        areaNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        areaNameLabel.setTypeface(adapter.typeface);

        this.areaNameText = view.findViewById(R.id.txtAreaName);
        areaNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        areaNameText.setTypeface(adapter.typeface);

        TextView totalAmountLabel = view.findViewById(R.id.totalAmountViewAllotted);
        totalAmountLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        totalAmountLabel.setTypeface(adapter.typeface);

        TextView addressLabel = view.findViewById(R.id.delAddressViewAllotted);
        addressLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        addressLabel.setTypeface(adapter.typeface);

        TextView orderDateCaption = view.findViewById(R.id.tvOrderDate);
        orderDateCaption.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        orderDateCaption.setTypeface(adapter.typeface);

        this.orderDateText = view.findViewById(R.id.txtOrderDate);
        orderDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        orderDateText.setTypeface(adapter.typeface);

        TextView deliveryDateLabel = view.findViewById(R.id.tvDeliveryDate);
        deliveryDateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        deliveryDateLabel.setTypeface(adapter.typeface);

        this.deliveryDateText = view.findViewById(R.id.txtDeliveryDate);
        deliveryDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        deliveryDateText.setTypeface(adapter.typeface);

        // The consumer name uses the same factor as the labels, so names, labels and values all
        // render at one size.
        this.consumerNameText = view.findViewById(R.id.consumerNameAllotted);
        consumerNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        consumerNameText.setTypeface(adapter.typeface);

        TextView tripNoLabel = view.findViewById(R.id.tvTripNo);
        tripNoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        tripNoLabel.setTypeface(adapter.typeface);

        this.tripDateText = view.findViewById(R.id.txtTripDate);
        tripDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        tripDateText.setTypeface(adapter.typeface);

        this.totalAmountText = view.findViewById(R.id.totalAmountAllotted);
        totalAmountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        totalAmountText.setTypeface(adapter.typeface);

        TextView orderStatusLabel = view.findViewById(R.id.tvOrderStatus);
        orderStatusLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        orderStatusLabel.setTypeface(adapter.typeface);

        this.orderStatusText = view.findViewById(R.id.txtOrderStatus);
        orderStatusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        orderStatusText.setTypeface(adapter.typeface);

        this.addressText = view.findViewById(R.id.delAddressAllotted);
        addressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        addressText.setTypeface(adapter.typeface);

        this.deniedButton = view.findViewById(R.id.btnDenied);
        // Buttons use 0.038: a width of 1080 gives 41.04, cast to 41 px, against 37 px for the
        // surrounding text.
        deniedButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.038));
        deniedButton.setTypeface(adapter.typeface);

        this.notAvailableButton = view.findViewById(R.id.btnNotAvl);
        notAvailableButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.038));
        notAvailableButton.setTypeface(adapter.typeface);

        this.deliveredButton = view.findViewById(R.id.btnDelivered);
        deliveredButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.038));
        deliveredButton.setTypeface(adapter.typeface);

        this.proceedButton = view.findViewById(R.id.btnProceed);
        proceedButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.038));
        proceedButton.setTypeface(adapter.typeface);

        this.assignHelperButton = view.findViewById(R.id.btnAssignToHelper);
        assignHelperButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.038));
        assignHelperButton.setTypeface(adapter.typeface);

        this.reachedButton = view.findViewById(R.id.btnReached);
        reachedButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.038));
        reachedButton.setTypeface(adapter.typeface);

        this.skipButton = view.findViewById(R.id.btnSkip);
        skipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.038));
        skipButton.setTypeface(adapter.typeface);

        // The delivered-by label and value get the usual 0.035 size. Their container,
        // deliveredByLayout, is kept as a field so other code can reach the whole row.
        TextView deliveredByLabel = view.findViewById(R.id.tvDeliveredBy);
        deliveredByLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        deliveredByLabel.setTypeface(adapter.typeface);

        this.deliveredByText = view.findViewById(R.id.txtDeliveredBy);
        deliveredByText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        deliveredByText.setTypeface(adapter.typeface);

    }

}
