/*
 * Dispatches clicks from the dashboard's tiles to the matching static handler on
 * NewDashboardActivity, using an integer code given at construction.
 */
package com.quateto.gsa2;

import android.view.View;

public final class DashboardClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 4 pick survey, delivery, SV, profile and booking. Any other value, not just 5,
     * reaches the payment handler.
     */
    public final int clickAction;
    public final NewDashboardActivity activity;

    public DashboardClickListener(NewDashboardActivity activity, int clickAction) {
        this.clickAction = clickAction;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (clickAction) {
            case 0:
                NewDashboardActivity.handleSurveyClick(this.activity, v);
                break;
            case 1:
                NewDashboardActivity.handleDeliveryClick(this.activity, v);
                break;
            case 2:
                NewDashboardActivity.handleSVClick(this.activity, v);
                break;
            case 3:
                NewDashboardActivity.handleProfileClick(this.activity, v);
                break;
            case 4:
                NewDashboardActivity.handleBookingClick(this.activity, v);
                break;
            // This default branch also takes negative or out-of-range codes.
            default:
                NewDashboardActivity.handlePaymentClick(this.activity, v);
                break;
        }
    }

}
