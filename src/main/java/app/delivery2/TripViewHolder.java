/*
 * Holds the trip number, todaysDelivered and divider views of a trip row, and styles its text once
 * when built. Each of the four text views gets the adapter's typeface and a pixel size from the
 * stored screen width. Two of them are kept in fields, and the two labels are kept only in locals.
 */
package app.delivery2;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;

public final class TripViewHolder extends RecyclerView.ViewHolder {
    /**
     * The divider is held as a plain View and gets no styling here.
     */
    public final View divider;
    public final TextView todaysDelivered;
    public final TextView tripNo;

    /**
     * The view must contain all five ids, or findViewById returns null and the next call throws
     * NullPointerException. The adapter's prefs must be non-null.
     */
    public TripViewHolder(OrderListAdapter orderListAdapter, View view) {
        super(view);
        this.divider = view.findViewById(R.id.txtDivider);
        TextView tripNoLabel = (TextView) view.findViewById(R.id.tvTripNo);
        // Pixels: stored "width" times 0.035, truncated. For a width of 1080, that is
        // 37.8, giving 37 px. A missing "width" gives size 0.
        tripNoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((double) orderListAdapter.prefs.getInt("width", 0)) * 0.035d));
        tripNoLabel.setTypeface(orderListAdapter.typeface);
        this.tripNo = (TextView) view.findViewById(R.id.txtTripNo);
        this.tripNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((double) orderListAdapter.prefs.getInt("width", 0)) * 0.035d));
        this.tripNo.setTypeface(orderListAdapter.typeface);
        TextView todaysDeliveredLabel = (TextView) view.findViewById(R.id.tvTodaysDelivered);
        todaysDeliveredLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((double) orderListAdapter.prefs.getInt("width", 0)) * 0.035d));
        todaysDeliveredLabel.setTypeface(orderListAdapter.typeface);
        this.todaysDelivered = (TextView) view.findViewById(R.id.txtTodaysDelivered);
        this.todaysDelivered.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((double) orderListAdapter.prefs.getInt("width", 0)) * 0.035d));
        this.todaysDelivered.setTypeface(orderListAdapter.typeface);
    }
}
