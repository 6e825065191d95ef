/*
 * Holds one stock-transfer row for StockHistoryAdapter. It looks up the row's layouts and
 * TextViews and gives every text view except verticalView the adapter's typeface and a pixel size
 * from the "width" saved in the adapter's preferences. The layouts, verticalView and the value
 * views are kept in fields for the adapter. The labels and transferTime are styled and then left
 * local.
 */
package app.delivery2;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;

public final class StockTransferViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kept so the adapter can reach them per row; nothing here changes them.
     */
    public final LinearLayout cylinderTypeLayout, labelLayoutStockTransfer;
    /**
     * Found but given no size or typeface here, so it keeps the styling from the layout.
     */
    public final TextView verticalView;
    /**
     * Value views the adapter fills per row.
     */
    public final TextView txtDefectiveCount, name, transferTo, vehicleNo, transferDate, filledQuantity, emptyQuantity, status;

    public StockTransferViewHolder(StockHistoryAdapter adapter, View v) {
        super(v);

        cylinderTypeLayout = (LinearLayout) v.findViewById(R.id.cylinderTypeLayout1);
        v.findViewById(R.id.divider1);

        labelLayoutStockTransfer = (LinearLayout) v.findViewById(R.id.labelLayoutStockTransfer);
        verticalView = (TextView) v.findViewById(R.id.verticalView);

        TextView transferDateTimeView = (TextView) v.findViewById(R.id.transferDateTimeView);
        // The size is 4% of the stored "width" in pixels, truncated: a width of 720
        // gives 28.8, so 28 px. If "width" was never saved, the text size is 0.
        transferDateTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        // With COMPLEX_UNIT_PX the size stays in raw pixels and ignores the user's font scale;
        // width * 4 is computed in int before widening.
        transferDateTimeView.setTypeface(adapter.typeface);

        TextView vehicleNoViewStockTransfer = (TextView) v.findViewById(R.id.vehicleNoViewStockTransfer);
        vehicleNoViewStockTransfer.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        vehicleNoViewStockTransfer.setTypeface(adapter.typeface);

        TextView transferToView = (TextView) v.findViewById(R.id.transferToView);
        transferToView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        transferToView.setTypeface(adapter.typeface);

        TextView nameView = (TextView) v.findViewById(R.id.nameView);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        nameView.setTypeface(adapter.typeface);

        TextView statusView = (TextView) v.findViewById(R.id.statusView);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        statusView.setTypeface(adapter.typeface);

        // The generic findViewById takes its type from the TextView target, so no cast is written;
        // a view of another type would throw ClassCastException at this assignment.
        transferDate = v.findViewById(R.id.transferDate);
        transferDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        transferDate.setTypeface(adapter.typeface);

        // transferTime is styled like the values but not stored, so the adapter cannot set it
        // through this holder.
        TextView transferTime = v.findViewById(R.id.transferTime);
        transferTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        transferTime.setTypeface(adapter.typeface);

        vehicleNo = v.findViewById(R.id.vehicleNo);
        vehicleNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        vehicleNo.setTypeface(adapter.typeface);

        transferTo = v.findViewById(R.id.transferTo);
        transferTo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        transferTo.setTypeface(adapter.typeface);

        name = v.findViewById(R.id.name);
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        name.setTypeface(adapter.typeface);

        status = v.findViewById(R.id.status);
        status.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        status.setTypeface(adapter.typeface);

        // txtDefective is the label; the count itself goes in txtDefectiveCount below.
        TextView txtDefective = v.findViewById(R.id.txtDefective);
        txtDefective.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        txtDefective.setTypeface(adapter.typeface);

        txtDefectiveCount = v.findViewById(R.id.txtDefectiveCnt);
        txtDefectiveCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        txtDefectiveCount.setTypeface(adapter.typeface);

        TextView filledViewStockTransfer = v.findViewById(R.id.filledViewStockTransfer);
        filledViewStockTransfer.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        filledViewStockTransfer.setTypeface(adapter.typeface);

        TextView emptyViewStockTransfer = v.findViewById(R.id.emptyViewStockTransfer);
        emptyViewStockTransfer.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        emptyViewStockTransfer.setTypeface(adapter.typeface);

        // These value views are looked up from the row root v, and findViewById searches all of
        // its descendants.
        filledQuantity = v.findViewById(R.id.filledQuantity1);
        filledQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        filledQuantity.setTypeface(adapter.typeface);

        emptyQuantity = v.findViewById(R.id.emptyQuantity1);
        // The same size comes from rereading "width" for every view, so all views match unless
        // that preference changes during construction.
        emptyQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        emptyQuantity.setTypeface(adapter.typeface);
    }
}
