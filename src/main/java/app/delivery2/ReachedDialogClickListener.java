/*
 * Marks the order at position as reached when its dialog button is tapped, whichever button it is.
 * It reaches the adapter through the AllottedSkipClickListener held as the MessageHandler's
 * target. It records the reached time and status "2" in the local database, swaps the row's
 * reached button for its action buttons, and then goes back on the activity.
 */
package app.delivery2;

import app.model.ConsumerOrderInfoModel;
import android.content.DialogInterface;
import android.view.View;

import app.widgets.MessageHandler;
import utils.BitmapDescriptors;

public final class ReachedDialogClickListener implements 
DialogInterface.OnClickListener {
	
	public final MessageHandler dialogData;
	public final int position;
	public final AllottedOrderViewHolder2 fragment;

    public ReachedDialogClickListener(MessageHandler dialogData, int position, AllottedOrderViewHolder2 fragment) {
    	this.dialogData = dialogData;
    	this.position = position;
    	this.fragment = fragment;
    }
    
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		// The cast requires dialogData.target to be an AllottedSkipClickListener; any other target
		// throws ClassCastException.
		AllottedSkipClickListener listener = (AllottedSkipClickListener) dialogData.target;
		listener.adapter.adapter.sessionHelper.putValue("ApiCallStatus", "Reached");
		
		// One timestamp is taken and used for both today's date and the reached time, so the two
		// stored values match.
		listener.adapter.adapter.lastStatus = BitmapDescriptors.getCurrentDateTime();
		listener.adapter.adapter.localDb.updateTodayDate(((ConsumerOrderInfoModel) listener.adapter.adapter.orders.get(position)).tripPlanningDetId, listener.adapter.adapter.lastStatus);

		listener.adapter.adapter.localDb.updateDeliveryStatusByPlanning(((ConsumerOrderInfoModel) listener.adapter.adapter.orders.get(position)).tripPlanningDetId, "2");
		listener.adapter.adapter.localDb.updateReachedTime(((ConsumerOrderInfoModel) listener.adapter.adapter.orders.get(position)).tripPlanningDetId, listener.adapter.adapter.lastStatus);

		fragment.reachedButton.setVisibility(View.GONE);
		fragment.actionButtonLayout.setVisibility(View.VISIBLE);

		listener.adapter.adapter.activity.onBackPressed();

	}
}
