/*
 * Holds the three value views of one history card (entry date, item description and quantity),
 * which OrderListAdapter fills for view type 0. The constructor also styles the matching labels
 * with the adapter's typeface and a size scaled from the stored width, then lets the labels go.
 */
package app.delivery2;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;

public final class HistoryEntryHolder extends RecyclerView.ViewHolder {

    public final TextView entryDateText;
    public final TextView itemDescriptionText;
    public final TextView quantityText;

    public HistoryEntryHolder(OrderListAdapter adapter, View listCard) {
        super(listCard);

        TextView entryDateLabel = listCard.findViewById(R.id.entryDateView);
        // The factor 0.04 is larger than the order cards' 0.035. A width of 720 gives 28.8,
        // truncated to 28 px, and a missing width gives 0 px.
        entryDateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.04));
        entryDateLabel.setTypeface(adapter.typeface);

        // Each id must exist in the card layout; otherwise findViewById returns null and the next
        // call throws.
        this.entryDateText = listCard.findViewById(R.id.entryDate);
        entryDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.04));
        entryDateText.setTypeface(adapter.typeface);

        TextView itemDescriptionLabel = listCard.findViewById(R.id.itemDescriptionView);
        itemDescriptionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.04));
        itemDescriptionLabel.setTypeface(adapter.typeface);

        this.itemDescriptionText = listCard.findViewById(R.id.itemDescription);
        itemDescriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.04));
        itemDescriptionText.setTypeface(adapter.typeface);

        TextView quantityLabel = listCard.findViewById(R.id.quantityView);
        quantityLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.04));
        quantityLabel.setTypeface(adapter.typeface);

        this.quantityText = listCard.findViewById(R.id.quantity);
        quantityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.04));
        quantityText.setTypeface(adapter.typeface);

    }

}
