/*
 * Holds one invoice row for HistoryAdapter. It looks up each label and value TextView in the row
 * view and gives every one the adapter's typeface and the same pixel text size, taken from the
 * "width" saved in the adapter's preferences. Only six value views are kept in fields for the
 * adapter to fill. The labels and receiptQuantity are styled here and afterwards reachable only
 * through the view.
 */
package app.delivery2;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;

public final class InvoiceViewHolder extends RecyclerView.ViewHolder {
    /**
     * Value views the adapter sets per row; each is found once, when the holder is created.
     */
    public final TextView invoiceQuantity, receiptDate, vehicleNo, invoiceDate, itemDescription, invoiceNo;

    public InvoiceViewHolder(HistoryAdapter adapter, View v) {
        super(v);

        // Label views like this one are local: they are styled once and not kept.
        TextView invoiceNoView = (TextView) v.findViewById(R.id.invoiceNoView);
        // The size is 4% of the stored "width" in pixels,
        // truncated: a width of 1080 gives 43.2, so 43 px. A missing "width" gives size 0.
        invoiceNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        invoiceNoView.setTypeface(adapter.typeface);

        invoiceNo = (TextView) v.findViewById(R.id.invoiceNo);
        // With COMPLEX_UNIT_PX the size is in raw pixels, so it is not scaled by the user's font
        // size setting; width * 4 is computed in int before the move to double.
        invoiceNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        invoiceNo.setTypeface(adapter.typeface);

        TextView invoiceDateView = (TextView) v.findViewById(R.id.invoiceDateView);
        invoiceDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        invoiceDateView.setTypeface(adapter.typeface);

        invoiceDate = (TextView) v.findViewById(R.id.invoiceDate);
        invoiceDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        invoiceDate.setTypeface(adapter.typeface);

        TextView receiptDateView = (TextView) v.findViewById(R.id.receiptDateView);
        receiptDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        receiptDateView.setTypeface(adapter.typeface);

        receiptDate = (TextView) v.findViewById(R.id.receiptDate);
        receiptDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        receiptDate.setTypeface(adapter.typeface);

        TextView invoiceQuantityView = (TextView) v.findViewById(R.id.invoiceQuantityView);
        invoiceQuantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        invoiceQuantityView.setTypeface(adapter.typeface);

        invoiceQuantity = (TextView) v.findViewById(R.id.invoiceQuantity);
        invoiceQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        invoiceQuantity.setTypeface(adapter.typeface);

        TextView receiptQuantityView = (TextView) v.findViewById(R.id.receiptQuantityView);
        receiptQuantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        receiptQuantityView.setTypeface(adapter.typeface);

        // receiptQuantity is styled like the stored values but held only in a local, so the
        // adapter cannot set its text through this holder.
        TextView receiptQuantity = (TextView) v.findViewById(R.id.receiptQuantity);
        receiptQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        receiptQuantity.setTypeface(adapter.typeface);

        TextView itemDescriptionView = (TextView) v.findViewById(R.id.itemDescriptionView);
        itemDescriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        itemDescriptionView.setTypeface(adapter.typeface);

        itemDescription = (TextView) v.findViewById(R.id.itemDescription);
        itemDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        itemDescription.setTypeface(adapter.typeface);

        TextView vehicleNoView = (TextView) v.findViewById(R.id.vehicleNoView);
        vehicleNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        vehicleNoView.setTypeface(adapter.typeface);

        // prefs.getInt is called again for every view, so all views get the same size as long as
        // "width" does not change while this constructor runs.
        vehicleNo = (TextView) v.findViewById(R.id.vehicleNo);
        vehicleNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (adapter.prefs.getInt("width", 0) * 4) * 0.01D));
        vehicleNo.setTypeface(adapter.typeface);
    }
}
