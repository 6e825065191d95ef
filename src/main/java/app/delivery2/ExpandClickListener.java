/*
 * Handles taps on a delivery order row in one of two ways, chosen at construction: expanding or
 * collapsing the row's extra details, or calling the customer. The constructor's argument order
 * alone sets the mode, and both modes act on the holder's views and the adapter passed in.
 */
package app.delivery2;

import android.view.View;

import com.quateto.gsa2.R;

public final class ExpandClickListener implements View.OnClickListener {
    // 0: toggle the extra details, 1: call the customer
    public final int variant;
    public final DeliveryOrderHolder holder;
    public final AllottedOrdersAdapter item;

    /**
     * Adapter first, then holder: builds the expand/collapse listener (variant 0).
     */
    public ExpandClickListener(AllottedOrdersAdapter allottedOrdersAdapter, DeliveryOrderHolder deliveryOrderHolder) {
        this.variant = 0;
        this.item = allottedOrdersAdapter;
        this.holder = deliveryOrderHolder;
    }

    /**
     * Holder first, then adapter: builds the call listener (variant 1); only the holder is used
     * when it fires.
     */
    public ExpandClickListener(DeliveryOrderHolder deliveryOrderHolder, AllottedOrdersAdapter allottedOrdersAdapter) {
        this.variant = 1;
        this.holder = deliveryOrderHolder;
        this.item = allottedOrdersAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.variant;
        DeliveryOrderHolder deliveryOrderHolder = this.holder;
        switch (kind) {
            case 0:
                try {
                    AllottedOrdersAdapter allottedOrdersAdapter = this.item;
                    // visibleFlag lives on the adapter, so every row shares it. The row's own
                    // details visibility decides whether it expands or collapses.
                    if (deliveryOrderHolder.moreLayout.getVisibility() != View.VISIBLE) {
                        // 2 records the expanded state and 1 the collapsed one. Text, arrow and
                        // visibility are set together so that they stay in step.
                        allottedOrdersAdapter.visibleFlag = 2;
                        deliveryOrderHolder.lessMoreText.setText("Less...");
                        deliveryOrderHolder.upDownIcon.setImageResource(R.mipmap.up_arrow);
                        deliveryOrderHolder.moreLayout.setVisibility(View.VISIBLE);
                    } else {
                        allottedOrdersAdapter.visibleFlag = 1;
                        deliveryOrderHolder.lessMoreText.setText("More...");
                        deliveryOrderHolder.upDownIcon.setImageResource(R.mipmap.down_arrow);
                        deliveryOrderHolder.moreLayout.setVisibility(View.GONE);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                // The number is read from the row's displayed text, so it is whatever was last
                // bound into mobileNoText.
                deliveryOrderHolder.host.callCustomer(deliveryOrderHolder.mobileNoText.getText().toString());
                return;
        }
    }
}
