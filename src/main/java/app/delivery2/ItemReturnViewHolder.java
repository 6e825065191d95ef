/*
 * Holds one item-return row for HistoryAdapter. It looks up the row's LinearLayouts and TextViews,
 * then styles the text views with the adapter's typeface and a pixel size worked out from the
 * "width" saved in the adapter's preferences. The two layouts and five value views are kept in
 * fields for the adapter. Labels and the driver name stay local to this constructor.
 */
package app.delivery2;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;

public final class ItemReturnViewHolder extends RecyclerView.ViewHolder {
    /**
     * Layouts kept so the adapter can reach them per row; this constructor does not change them.
     */
    public final LinearLayout cylinderTypeLayout, labelLayoutItemReturn;
    /**
     * Value views that the adapter fills per row.
     */
    public final TextView emptyQuantity, returnDate, vehicleNo, defectiveQuantity, cylinderType;

    public ItemReturnViewHolder(HistoryAdapter adapter, View v) {
        super(v);

        cylinderTypeLayout = (LinearLayout) v.findViewById(R.id.cylinderTypeLayout1);
        labelLayoutItemReturn = (LinearLayout) v.findViewById(R.id.labelLayoutItemReturn);

        TextView returnTime = (TextView) v.findViewById(R.id.returnTime);

        TextView itemWiseCylinderViewItemReturn = (TextView) v.findViewById(R.id.itemWiseCylinderViewItemReturn);
        // Same sizing as the other holders, computed in double: a width of 1440 gives 4 × 1440 ×
        // 0.01 = 57.6, so 57 px.
        itemWiseCylinderViewItemReturn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((4 * (double) adapter.prefs.getInt("width", 0)) * 0.01D));
        itemWiseCylinderViewItemReturn.setTypeface(adapter.typeface);

        TextView returnDateView = (TextView) v.findViewById(R.id.returnDateView);
        // Widening to double before multiplying keeps 4 × width out of int overflow; for real
        // screen widths the result matches the int form.
        returnDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((4 * (double) adapter.prefs.getInt("width", 0)) * 0.01D));
        returnDateView.setTypeface(adapter.typeface);

        TextView vehicleNoView = (TextView) v.findViewById(R.id.vehicleNoView);
        vehicleNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((4 * (double) adapter.prefs.getInt("width", 0)) * 0.01D));
        vehicleNoView.setTypeface(adapter.typeface);

        TextView driverNameView = (TextView) v.findViewById(R.id.driverNameView);
        driverNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((4 * (double) adapter.prefs.getInt("width", 0)) * 0.01D));
        driverNameView.setTypeface(adapter.typeface);

        returnDate = (TextView) v.findViewById(R.id.returnDate);
        returnDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((4 * (double) adapter.prefs.getInt("width", 0)) * 0.01D));
        returnDate.setTypeface(adapter.typeface);

        vehicleNo = (TextView) v.findViewById(R.id.vehicleNo);
        vehicleNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((4 * (double) adapter.prefs.getInt("width", 0)) * 0.01D));
        vehicleNo.setTypeface(adapter.typeface);

        // driverName is styled but held only in a local, so it cannot be set through this holder
        // after construction.
        TextView driverName = (TextView) v.findViewById(R.id.driverName);
        driverName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((4 * (double) adapter.prefs.getInt("width", 0)) * 0.01D));
        driverName.setTypeface(adapter.typeface);

        TextView defectiveViewItemReturn = (TextView) v.findViewById(R.id.defectiveViewItemReturn);
        defectiveViewItemReturn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((4 * (double) adapter.prefs.getInt("width", 0)) * 0.01D));
        defectiveViewItemReturn.setTypeface(adapter.typeface);

        TextView emptyViewItemReturn = (TextView) v.findViewById(R.id.emptyViewItemReturn);
        emptyViewItemReturn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((4 * (double) adapter.prefs.getInt("width", 0)) * 0.01D));
        emptyViewItemReturn.setTypeface(adapter.typeface);

        TextView cylinderTypeView = (TextView) v.findViewById(R.id.cylinderTypeView);
        cylinderTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((4 * (double) adapter.prefs.getInt("width", 0)) * 0.01D));
        cylinderTypeView.setTypeface(adapter.typeface);

        // The value views are looked up from the row root v, and findViewById searches all of its
        // descendants, including those inside cylinderTypeLayout.
        cylinderType = (TextView) v.findViewById(R.id.cylinderType1);
        cylinderType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((4 * (double) adapter.prefs.getInt("width", 0)) * 0.01D));
        cylinderType.setTypeface(adapter.typeface);

        defectiveQuantity = (TextView) v.findViewById(R.id.defectiveQuantity1);
        defectiveQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((4 * (double) adapter.prefs.getInt("width", 0)) * 0.01D));
        defectiveQuantity.setTypeface(adapter.typeface);

        emptyQuantity = (TextView) v.findViewById(R.id.emptyQuantity1);
        // COMPLEX_UNIT_PX keeps raw pixels, so the size ignores the user's font scale; a missing
        // "width" gives size 0.
        emptyQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((4 * (double) adapter.prefs.getInt("width", 0)) * 0.01D));
        emptyQuantity.setTypeface(adapter.typeface);
    }
}
