/*
 * Holds the views of one allotted-order row for DeliveryBoyPodAdapter. The constructor finds every
 * caption and value view and gives each the adapter's typeface and a pixel size taken from the
 * stored screen width. Only the views that callers fill or wire stay as fields: four value texts
 * and three action buttons. Captions such as the order date and customer labels are styled here
 * but not kept.
 */
package app.delivery2;

import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;

public final class AllottedOrderViewHolder extends RecyclerView.ViewHolder {

    public final TextView consumerNoView;
    public final TextView tripNoView;
    public final TextView consumerNameView;
    public final TextView tripDateView;
    public final Button notAvailableButton;
    public final Button deliveredButton;
    public final Button deniedButton;

    public AllottedOrderViewHolder(DeliveryBoyPodAdapter adapter, View rootView) {
        super(rootView);

        // Caption views live only in locals, so they get the shared size and typeface but the
        // holder keeps no reference to them.
        TextView orderDateView = (TextView)rootView.findViewById(R.id.orderDateViewAllotted);
        // Text views use 3.5% of the stored width, truncated to whole pixels: a width of 720 gives
        // 25.2, so 25 px.
        orderDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        orderDateView.setTypeface(adapter.typeface);

        TextView customerView = (TextView)rootView.findViewById(R.id.customerViewAllotted);
        customerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        customerView.setTypeface(adapter.typeface);

        TextView tvConsumerNo = (TextView)rootView.findViewById(R.id.tvConsumerNo);
        tvConsumerNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        tvConsumerNo.setTypeface(adapter.typeface);

        this.consumerNoView = (TextView)rootView.findViewById(R.id.txtConsumerNo);
        this.consumerNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        this.consumerNoView.setTypeface(adapter.typeface);


        this.tripNoView = (TextView)rootView.findViewById(R.id.txtTripNo);
        this.tripNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        this.tripNoView.setTypeface(adapter.typeface);


        this.consumerNameView = (TextView)rootView.findViewById(R.id.consumerNameAllotted);
        this.consumerNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        this.consumerNameView.setTypeface(adapter.typeface);

        TextView tvTripNo = (TextView)rootView.findViewById(R.id.tvTripNo);
        tvTripNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        tvTripNo.setTypeface(adapter.typeface);

        this.tripDateView = (TextView)rootView.findViewById(R.id.txtTripDate);
        this.tripDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.035));
        this.tripDateView.setTypeface(adapter.typeface);

        // The three buttons use 3.8% of the width instead: a width of 720 gives 27.36, so 27 px.
        this.deniedButton = (Button)rootView.findViewById(R.id.btnDenied);
        this.deniedButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.038));
        this.deniedButton.setTypeface(adapter.typeface);
        // The denied button starts hidden in every new holder, while the other two buttons keep
        // the visibility set in the layout.
        this.deniedButton.setVisibility(View.GONE);

        this.notAvailableButton = (Button)rootView.findViewById(R.id.btnNotAvl);
        this.notAvailableButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.038));
        this.notAvailableButton.setTypeface(adapter.typeface);

        this.deliveredButton = (Button)rootView.findViewById(R.id.btnDelivered);
        this.deliveredButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (adapter.prefs.getInt("width", 0) * 0.038));
        this.deliveredButton.setTypeface(adapter.typeface);

    }
}
