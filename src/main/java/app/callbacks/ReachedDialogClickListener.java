/*
 * Completes the reached step for the first pending order of ShowOnMapActivity when its dialog
 * button is clicked. The source MessageHandler must have an OrderDialogClickListener as its
 * target, like the handler built in that listener's Proceed branch, because the activity is
 * reached through it. The click records ApiCallStatus as Reached and writes today's date, delivery
 * status "2" and the reached time for the order's tripPlanningDetId. It then swaps the visible
 * buttons and triggers back navigation.
 */
package app.callbacks;

import android.view.View;
import android.content.DialogInterface;

import com.lansabex.activity.ShowOnMapActivity;

import utils.BitmapDescriptors;

import session.SessionManager;

public final class ReachedDialogClickListener implements DialogInterface.OnClickListener {
    public final app.widgets.MessageHandler source;

    public ReachedDialogClickListener(app.widgets.MessageHandler source) {
        this.source = source;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int dialogId) {
        OrderDialogClickListener orderClickListener = (OrderDialogClickListener) source.target;
        SessionManager.putValue("ApiCallStatus", "Reached");
        // tripDate is set first because updateReachedTime below stores that value.
        orderClickListener.actionListener.activity.tripDate = BitmapDescriptors.getCurrentDate();
        ShowOnMapActivity showMapActivity = orderClickListener.actionListener.activity;
        showMapActivity.databaseHelper.updateTodayDate(showMapActivity.pendingOrders.get(0).tripPlanningDetId, BitmapDescriptors.getCurrentDateTime());
        showMapActivity.databaseHelper.updateDeliveryStatusByPlanning(showMapActivity.pendingOrders.get(0).tripPlanningDetId, "2");
        showMapActivity.databaseHelper.updateReachedTime(showMapActivity.pendingOrders.get(0).tripPlanningDetId, showMapActivity.tripDate);
        // The reached and proceed buttons are hidden, and
        // the delivered, denied and not-available buttons are shown.
        showMapActivity.reachedButton.setVisibility(View.GONE);
        showMapActivity.proceedButton.setVisibility(View.GONE);
        showMapActivity.deliveredButton.setVisibility(View.VISIBLE);
        showMapActivity.deniedButton.setVisibility(View.VISIBLE);
        showMapActivity.notAvailableButton.setVisibility(View.VISIBLE);
        showMapActivity.onBackPressed();
    }
}
