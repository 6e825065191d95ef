/*
 * Holds the views of one stock-allotment row for HistoryAdapter. The constructor looks up the
 * divider, four text views and the allot button once and keeps them in fields. It gives each text
 * view and the button the adapter's typeface and a pixel text size of 3.5% of the stored screen
 * width.
 */
package app.delivery2;

import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;

public final class AllotStockViewHolder extends RecyclerView.ViewHolder {
	public final View divider;

	public final TextView deliveryBoyNameView;

	public final TextView tripNoView;

	public final TextView cylinderTypeView;

	public final TextView cylinderCountView;

	public final Button allotStockButton;

	public AllotStockViewHolder(HistoryAdapter adapter, View rootView) {
		super(rootView);

		this.divider = rootView.findViewById(R.id.txtDivider);

		this.deliveryBoyNameView = (TextView) rootView.findViewById(R.id.txtDelBoyNameSummary);
		// The size is the int "width" pref times 0.035, truncated to whole pixels. A width of 1080
		// gives 37.8, so 37 px. With no stored width the default 0 gives a size of 0.
		this.deliveryBoyNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
		this.deliveryBoyNameView.setTypeface(adapter.typeface);

		this.tripNoView = (TextView) rootView.findViewById(R.id.txtTripNo);
		this.tripNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
		this.tripNoView.setTypeface(adapter.typeface);

		this.cylinderTypeView = (TextView) rootView.findViewById(R.id.txtCylType);
		this.cylinderTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
		this.cylinderTypeView.setTypeface(adapter.typeface);

		this.cylinderCountView = (TextView) rootView.findViewById(R.id.txtCylCount);
		this.cylinderCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
		this.cylinderCountView.setTypeface(adapter.typeface);

		this.allotStockButton = (Button) rootView.findViewById(R.id.btnAllotStock);
		this.allotStockButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
		this.allotStockButton.setTypeface(adapter.typeface);

    }
}
