/*
 * Holds the views of one card that shows a transfer with up to five cylinder rows, each with
 * filled, empty and defective quantities, plus dates, status, driver and vehicle. The constructor
 * looks up every view in the card. It applies OrderHistoryAdapter's typeface and a text size
 * derived from its "width" preference to each text view except verticalView, including heading
 * views it does not keep. The adapter's prefs and typeface must already be set when a holder is
 * created, because both are read here.
 */
package app.delivery2;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;

/**
 * Only views that change per row are kept in fields. Heading views are looked up, styled and then
 * dropped.
 */
public final class CylinderStockViewHolder extends RecyclerView.ViewHolder {
    /**
     * Four dividers and five row layouts are only looked up here; nothing in this class changes
     * their visibility.
     */
    public final View divider1;
    public final View divider2;
    public final View divider3;
    public final View divider4;
    public final TextView acceptedDate;
    public final LinearLayout cylinderLayout1;
    public final LinearLayout cylinderLayout2;
    public final LinearLayout cylinderLayout3;
    public final LinearLayout cylinderLayout4;
    public final LinearLayout cylinderLayout5;
    /**
     * Fields with the same number come from view ids with the same numeric suffix. For example,
     * cylinderType2, filledQuantity2, emptyQuantity2 and defectiveQuantity2 all end in 2.
     */
    public final TextView cylinderType1;
    public final TextView cylinderType2;
    public final TextView cylinderType3;
    public final TextView cylinderType4;
    public final TextView cylinderType5;
    public final TextView defectiveQuantity1;
    public final TextView defectiveQuantity2;
    public final TextView defectiveQuantity3;
    public final TextView defectiveQuantity4;
    public final TextView defectiveQuantity5;
    public final TextView driverName;
    public final TextView emptyQuantity1;
    public final TextView emptyQuantity2;
    public final TextView emptyQuantity3;
    public final TextView emptyQuantity4;
    public final TextView emptyQuantity5;
    public final TextView filledQuantity1;
    public final TextView filledQuantity2;
    public final TextView filledQuantity3;
    public final TextView filledQuantity4;
    public final TextView filledQuantity5;
    public final LinearLayout labelLayout;
    public final TextView status;
    public final TextView transferredDate;
    /**
     * Looked up but not styled, unlike the other text views.
     */
    public final TextView verticalView;
    public final TextView vehicleNo;

    /**
     * Each cast throws ClassCastException if the inflated layout has a different view type under
     * that id. If the id is absent, findViewById yields null and the first call on that view
     * throws.
     */
    public CylinderStockViewHolder(final OrderHistoryAdapter orderHistoryAdapter, final View view) {
        super(view);
        // The row containers and labelLayout are LinearLayouts and get no text styling.
        this.cylinderLayout1 = (LinearLayout) view.findViewById(R.id.cylinderTypeLayout1);
        this.cylinderLayout2 = (LinearLayout) view.findViewById(R.id.cylinderTypeLayout2);
        this.cylinderLayout3 = (LinearLayout) view.findViewById(R.id.cylinderTypeLayout3);
        this.cylinderLayout4 = (LinearLayout) view.findViewById(R.id.cylinderTypeLayout4);
        this.cylinderLayout5 = (LinearLayout) view.findViewById(R.id.cylinderTypeLayout5);
        this.divider1 = view.findViewById(R.id.divider1);
        this.divider2 = view.findViewById(R.id.divider2);
        this.divider3 = view.findViewById(R.id.divider3);
        this.divider4 = view.findViewById(R.id.divider4);
        this.verticalView = (TextView) view.findViewById(R.id.verticalView);
        this.labelLayout = (LinearLayout) view.findViewById(R.id.labelLayoutStockAccept);
        // Heading view kept only in a local. Its size and typeface are set once here and nothing
        // refers to it later.
        final TextView textView = (TextView) view.findViewById(R.id.transferredTime);
        final TextView textView2 = (TextView) view.findViewById(R.id.itemWiseCylinderViewStockAccept);
        // The size is in pixels: 4% of the stored "width"
        // preference, truncated to an int. For example, width 1080 gives 43.2, which becomes 43
        // px. If "width" was never stored, the default 0 makes the text size 0.
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        // Read once and reused for every view below, so all text in the card shares the adapter's
        // single typeface.
        final Typeface typeface = orderHistoryAdapter.typeface;
        textView2.setTypeface(typeface);
        final TextView textView3 = (TextView) view.findViewById(R.id.transferredDateView);
        // Same formula as above, with the preference reread on each line. Width 720 gives 28.8,
        // stored as 28 px. Any width under 25, such as 24, gives 0.96, truncated to 0.
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        textView3.setTypeface(typeface);
        // Heading for the accepted date, styled like the value views so headings and values match
        // in size.
        final TextView acceptedDateView = (TextView) view.findViewById(R.id.acceptedDateView);
        acceptedDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        acceptedDateView.setTypeface(typeface);
        final TextView statusView = (TextView) view.findViewById(R.id.statusView);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        statusView.setTypeface(typeface);
        // Heading for the driver field. Its value view is the driverName field below.
        final TextView deliveryBoyView = (TextView) view.findViewById(R.id.deliveryBoyView);
        deliveryBoyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        deliveryBoyView.setTypeface(typeface);
        final TextView vehicleNoView = (TextView) view.findViewById(R.id.vehicleNoView);
        vehicleNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        vehicleNoView.setTypeface(typeface);
        // From here the value views are stored in fields as well as styled, because per-row text
        // is written to them later.
        this.transferredDate = (TextView) view.findViewById(R.id.transferredDate);
        this.transferredDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        this.transferredDate.setTypeface(typeface);
        this.acceptedDate = (TextView) view.findViewById(R.id.acceptedDate);
        this.acceptedDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        this.acceptedDate.setTypeface(typeface);
        this.status = (TextView) view.findViewById(R.id.status);
        this.status.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        this.status.setTypeface(typeface);
        // Labelled by deliveryBoyView above.
        this.driverName = (TextView) view.findViewById(R.id.driverName);
        this.driverName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        this.driverName.setTypeface(typeface);
        this.vehicleNo = (TextView) view.findViewById(R.id.vehicleNo);
        this.vehicleNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        this.vehicleNo.setTypeface(typeface);
        // Heading views for the cylinder table's columns: type, filled, empty and defective. They
        // are styled like the row values.
        final TextView cylinderTypeView = (TextView) view.findViewById(R.id.cylinderTypeView);
        cylinderTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        cylinderTypeView.setTypeface(typeface);
        this.cylinderType1 = (TextView) view.findViewById(R.id.cylinderType1);
        this.cylinderType1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        this.cylinderType1.setTypeface(typeface);
        final TextView filledViewStockAccept = (TextView) view.findViewById(R.id.filledViewStockAccept);
        filledViewStockAccept.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        filledViewStockAccept.setTypeface(typeface);
        final TextView emptyViewStockAccept = (TextView) view.findViewById(R.id.emptyViewStockAccept);
        emptyViewStockAccept.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        emptyViewStockAccept.setTypeface(typeface);
        final TextView defectiveViewStockAccept = (TextView) view.findViewById(R.id.defectiveViewStockAccept);
        defectiveViewStockAccept.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        defectiveViewStockAccept.setTypeface(typeface);
        // Filled and empty for row 1 are set here. The defective views for all five rows are
        // handled after row 5. The order has no effect because each view is styled independently.
        this.filledQuantity1 = (TextView) view.findViewById(R.id.filledQuantity1);
        this.filledQuantity1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        this.filledQuantity1.setTypeface(typeface);
        this.emptyQuantity1 = (TextView) view.findViewById(R.id.emptyQuantity1);
        this.emptyQuantity1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        this.emptyQuantity1.setTypeface(typeface);
        this.cylinderType2 = (TextView) view.findViewById(R.id.cylinderType2);
        this.cylinderType2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        this.cylinderType2.setTypeface(typeface);
        this.filledQuantity2 = (TextView) view.findViewById(R.id.filledQuantity2);
        this.filledQuantity2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        this.filledQuantity2.setTypeface(typeface);
        this.emptyQuantity2 = (TextView) view.findViewById(R.id.emptyQuantity2);
        this.emptyQuantity2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        this.emptyQuantity2.setTypeface(typeface);
        this.cylinderType3 = (TextView) view.findViewById(R.id.cylinderType3);
        this.cylinderType3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        this.cylinderType3.setTypeface(typeface);
        this.filledQuantity3 = (TextView) view.findViewById(R.id.filledQuantity3);
        this.filledQuantity3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        this.filledQuantity3.setTypeface(typeface);
        this.emptyQuantity3 = (TextView) view.findViewById(R.id.emptyQuantity3);
        this.emptyQuantity3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        this.emptyQuantity3.setTypeface(typeface);
        this.cylinderType4 = (TextView) view.findViewById(R.id.cylinderType4);
        this.cylinderType4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        this.cylinderType4.setTypeface(typeface);
        this.filledQuantity4 = (TextView) view.findViewById(R.id.filledQuantity4);
        this.filledQuantity4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        this.filledQuantity4.setTypeface(typeface);
        this.emptyQuantity4 = (TextView) view.findViewById(R.id.emptyQuantity4);
        this.emptyQuantity4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        this.emptyQuantity4.setTypeface(typeface);
        // Row 5 is the last of the fixed five. A transfer with more cylinder types has no views
        // here.
        this.cylinderType5 = (TextView) view.findViewById(R.id.cylinderType5);
        this.cylinderType5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        this.cylinderType5.setTypeface(typeface);
        this.filledQuantity5 = (TextView) view.findViewById(R.id.filledQuantity5);
        this.filledQuantity5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        this.filledQuantity5.setTypeface(typeface);
        this.emptyQuantity5 = (TextView) view.findViewById(R.id.emptyQuantity5);
        this.emptyQuantity5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        this.emptyQuantity5.setTypeface(typeface);
        // Defective quantities for rows 1 to 5 use the same size and typeface as the other
        // quantity columns, so the five columns line up in text size.
        this.defectiveQuantity1 = (TextView) view.findViewById(R.id.defectiveQuantity1);
        this.defectiveQuantity1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        this.defectiveQuantity1.setTypeface(typeface);
        this.defectiveQuantity2 = (TextView) view.findViewById(R.id.defectiveQuantity2);
        this.defectiveQuantity2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        this.defectiveQuantity2.setTypeface(typeface);
        this.defectiveQuantity3 = (TextView) view.findViewById(R.id.defectiveQuantity3);
        this.defectiveQuantity3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        this.defectiveQuantity3.setTypeface(typeface);
        this.defectiveQuantity4 = (TextView) view.findViewById(R.id.defectiveQuantity4);
        this.defectiveQuantity4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        this.defectiveQuantity4.setTypeface(typeface);
        this.defectiveQuantity5 = (TextView) view.findViewById(R.id.defectiveQuantity5);
        this.defectiveQuantity5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (orderHistoryAdapter.prefs.getInt("width", 0) * 0.04));
        this.defectiveQuantity5.setTypeface(typeface);
    }

}
