/*
 * Binds one allotment history row. The constructor looks up the row's labels, value fields and two
 * layouts once, then gives each label and value the adapter's shared typeface and a pixel text
 * size taken from the stored screen width. Only the value views and the two layouts are kept as
 * fields; the labels are styled and then dropped. The adapter's prefs and typeface must be set
 * before any holder is built, because every lookup reads them directly.
 */
package app.delivery2;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quateto.gsa2.R;

public final class AllotmentViewHolder2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    /**
     * Value views that take each row's data. The typeface and size they get here stay for every
     * row the holder is reused for, unless other code changes them.
     */
    public final TextView acceptedDateText;
    public final TextView allotmentDateText;
    public final TextView allotmentNoText;
    /**
     * Kept as fields so that holder users can show or hide the cylinder-type block and its label
     * row; the constructor leaves their visibility as inflated.
     */
    public final LinearLayout cylinderTypeLayout;
    public final TextView cylinderTypeText;
    public final TextView driverNameText;
    public final TextView filledQuantityText;
    public final LinearLayout labelLayout;
    public final TextView statusText;
    public final TextView verticalText;
    public final TextView vehicleNoText;

    /**
     * historyAdapter is read only here, for prefs and typeface, and is not stored, so the holder
     * keeps no link to it. If an id is missing from the inflated layout, findViewById returns null
     * and the first setTextSize call on that view throws.
     */
    public AllotmentViewHolder2(HistoryAdapter historyAdapter, View view) {
        super(view);
        this.labelLayout = (LinearLayout) view.findViewById(R.id.labelLayoutStockAllotment);
        this.cylinderTypeLayout = (LinearLayout) view.findViewById(R.id.cylinderTypeLayout1);
        view.findViewById(R.id.divider1);
        view.findViewById(R.id.divider2);
        view.findViewById(R.id.divider3);
        view.findViewById(R.id.divider4);
        // verticalView gets no size or typeface, unlike every other text view kept or looked up
        // here.
        this.verticalText = (TextView) view.findViewById(R.id.verticalView);
        // text size scales with the stored screen width
        TextView cylinderTypeLabel = (TextView) view.findViewById(R.id.cylinderTypeView);
        // The size is raw pixels: 4% of the stored width,
        // truncated. A width of 1080 gives 43.2, which becomes 43 px. If "width" was never stored,
        // the default 0 gives size 0 and the text does not show.
        cylinderTypeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (historyAdapter.prefs.getInt("width", 0) * 0.04d));
        // One Typeface instance from the adapter is shared by all holders instead of being loaded
        // per row.
        cylinderTypeLabel.setTypeface(historyAdapter.typeface);
        TextView allotmentDateLabel = (TextView) view.findViewById(R.id.allotmentDateView);
        allotmentDateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (historyAdapter.prefs.getInt("width", 0) * 0.04d));
        allotmentDateLabel.setTypeface(historyAdapter.typeface);
        TextView acceptedDateLabel = (TextView) view.findViewById(R.id.acceptedDateView);
        acceptedDateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (historyAdapter.prefs.getInt("width", 0) * 0.04d));
        acceptedDateLabel.setTypeface(historyAdapter.typeface);
        TextView allotmentNoLabel = (TextView) view.findViewById(R.id.allotmentNoView);
        allotmentNoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (historyAdapter.prefs.getInt("width", 0) * 0.04d));
        allotmentNoLabel.setTypeface(historyAdapter.typeface);
        TextView deliveryBoyLabel = (TextView) view.findViewById(R.id.deliveryBoyView);
        deliveryBoyLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (historyAdapter.prefs.getInt("width", 0) * 0.04d));
        deliveryBoyLabel.setTypeface(historyAdapter.typeface);
        TextView statusLabel = (TextView) view.findViewById(R.id.statusView);
        statusLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (historyAdapter.prefs.getInt("width", 0) * 0.04d));
        statusLabel.setTypeface(historyAdapter.typeface);
        TextView vehicleNoLabel = (TextView) view.findViewById(R.id.vehicleNoView);
        vehicleNoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (historyAdapter.prefs.getInt("width", 0) * 0.04d));
        vehicleNoLabel.setTypeface(historyAdapter.typeface);
        // Values use the same 4% size as the labels. For a width of 720, both render at 28 px (720
        // × 0.04 = 28.8, truncated).
        this.allotmentDateText = (TextView) view.findViewById(R.id.allotmentDate);
        this.allotmentDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (historyAdapter.prefs.getInt("width", 0) * 0.04d));
        this.allotmentDateText.setTypeface(historyAdapter.typeface);
        this.acceptedDateText = (TextView) view.findViewById(R.id.acceptedDate);
        this.acceptedDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (historyAdapter.prefs.getInt("width", 0) * 0.04d));
        this.acceptedDateText.setTypeface(historyAdapter.typeface);
        this.allotmentNoText = (TextView) view.findViewById(R.id.allotmentNo);
        this.allotmentNoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (historyAdapter.prefs.getInt("width", 0) * 0.04d));
        this.allotmentNoText.setTypeface(historyAdapter.typeface);
        this.statusText = (TextView) view.findViewById(R.id.status);
        this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (historyAdapter.prefs.getInt("width", 0) * 0.04d));
        this.statusText.setTypeface(historyAdapter.typeface);
        this.vehicleNoText = (TextView) view.findViewById(R.id.vehicleNo);
        this.vehicleNoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (historyAdapter.prefs.getInt("width", 0) * 0.04d));
        this.vehicleNoText.setTypeface(historyAdapter.typeface);
        this.driverNameText = (TextView) view.findViewById(R.id.driverName);
        this.driverNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (historyAdapter.prefs.getInt("width", 0) * 0.04d));
        this.driverNameText.setTypeface(historyAdapter.typeface);
        // Each view reads "width" from prefs again instead of reusing one computed size; all get
        // the same value because nothing in between writes it.
        TextView itemWiseLabel = (TextView) view.findViewById(R.id.itemWiseCylinderViewStockTransfer);
        itemWiseLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (historyAdapter.prefs.getInt("width", 0) * 0.04d));
        itemWiseLabel.setTypeface(historyAdapter.typeface);
        this.cylinderTypeText = (TextView) view.findViewById(R.id.cylinderType1);
        this.cylinderTypeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (historyAdapter.prefs.getInt("width", 0) * 0.04d));
        this.cylinderTypeText.setTypeface(historyAdapter.typeface);
        this.filledQuantityText = (TextView) view.findViewById(R.id.filledQuantity1);
        this.filledQuantityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (historyAdapter.prefs.getInt("width", 0) * 0.04d));
        this.filledQuantityText.setTypeface(historyAdapter.typeface);
        TextView quantityLabel = (TextView) view.findViewById(R.id.quantityView);
        quantityLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (historyAdapter.prefs.getInt("width", 0) * 0.04d));
        quantityLabel.setTypeface(historyAdapter.typeface);
    }
}
