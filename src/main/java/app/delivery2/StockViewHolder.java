package app.delivery2;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;

/**
 * Holds one stock row, with a name, cylinder type, and filled and empty counts.
 */
public final class StockViewHolder extends RecyclerView.ViewHolder {

	public final View divider;
	public final TextView deliveryBoyNameView;
	public final TextView cylinderTypeView;
	public final TextView filledStockView;
	public final TextView emptyStockView;

	public StockViewHolder(HistoryAdapter adapter, View rootView) {
        super(rootView);

        this.divider = rootView.findViewById(R.id.txtDivider);

        this.deliveryBoyNameView = (TextView) rootView.findViewById(R.id.txtDeliveryBoyName);
		// Size in pixels is 3.5% of the stored "width", truncated: 1080 gives 37 px. A missing
		// "width" yields 0.
		this.deliveryBoyNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
		this.deliveryBoyNameView.setTypeface(adapter.typeface);

        this.cylinderTypeView = (TextView) rootView.findViewById(R.id.txtCylinderType);
		this.cylinderTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
		this.cylinderTypeView.setTypeface(adapter.typeface);

        this.filledStockView = (TextView) rootView.findViewById(R.id.txtFilledStock);
		this.filledStockView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
		this.filledStockView.setTypeface(adapter.typeface);

        this.emptyStockView = (TextView) rootView.findViewById(R.id.txtEmptyStock);
		this.emptyStockView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
		this.emptyStockView.setTypeface(adapter.typeface);

    }
}
