/*
 * Click handler for the allotted-order screen, with one instance per button and the constructor's
 * action number choosing which branch runs. It reads and writes the activity's public fields
 * directly. These include the expand state, delivery timestamps in the session, the pending status
 * used by updateOrderStatus, and the last known location. The flow moves from Proceed (action 2)
 * to Reached (action 3), which reveals the action layout, and then to one of the status updates
 * (actions 4 to 6).
 */
package app.helper.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.quateto.gsa2.R;
import com.lansabex.activity.helper.HelperAllotedOrderActivity;

import app.delivery3.DialogClickAction;
import app.model.LogModel;
import app.sdk.core.SdkUtils;
import network.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class AllottedOrderClickListener implements View.OnClickListener{

	/**
	 * Fixed at construction; values 0 to 7 pick a branch, and any other value closes the activity.
	 */
	public final int action;

	public final HelperAllotedOrderActivity activity;

	public AllottedOrderClickListener(HelperAllotedOrderActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch(action){

			case 0:
				try {
					// A state of 1 means collapsed and expands the details; any other value,
					// including one never set, collapses them and stores 1.
					if(activity.initialState == 1){
						activity.initialState = 2;
						activity.lessMoreText.setText("Less...");
						activity.upDownImage.setImageResource(R.mipmap.up_arrow);
						activity.moreDetailsLayout.setVisibility(View.VISIBLE);
					} else {
						activity.initialState = 1;
						activity.lessMoreText.setText("More...");
						activity.upDownImage.setImageResource(R.mipmap.down_arrow);
						activity.moreDetailsLayout.setVisibility(View.GONE);
					}
				} catch(Exception e){
					e.printStackTrace();
				}
				break;

			case 1:
				// The number is read when the button is clicked and handed to the Yes action, so
				// later edits to the field do not affect the call.
				String mobileNo = activity.mobileNoText.getText().toString().trim();
				try {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity.activityContext);
					alertDialog.setMessage(activity.activityContext.getResources().getString(R.string.dialCall));
					alertDialog.setCancelable(false);
					alertDialog.setPositiveButton("Yes", new DialogClickAction(activity, 3, mobileNo));
					// Action 2 of OfflineDeliveryDialogListener only dismisses the dialog.
					alertDialog.setNegativeButton("No", new OfflineDeliveryDialogListener(activity, 2));
					alertDialog.show();
				} catch (Exception e) {
					// A failure to build or show the dialog is not rethrown; it is logged through
					// errorLogger with staff and distributor ids from the session.
					LogModel log =  SdkUtils.reportException(e);
					log.setLogFor("Android - Helper");
					log.setLogClass("HelperAllottedOrderActivity");
					log.setLogMethod("alertDialogCalling()");
					log.setStaffRefNo(activity.appSession.getStaffRefNo());
					log.setDistributorId(activity.appSession.getDistributorId());
					log.setLogData(e.toString());
					log.setDateTime(NetworkUtils.getCurrentDateTime());
					log.setException(e.toString());
					log.setLogId("0");
					activity.errorLogger.saveLog(log);
				}
				break;

			case 2:
				// The timestamp is local time to the millisecond, so a press at 09:05:03.25 is
				// stored as HH:mm:ss.SSS = 09:05:03.250.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
				activity.appSession.putValue("ProceedTime", sdf.format(new Date()));
				// DeliveryStatus goes to "1" after Proceed and "2" after Reached;
				// OfflineDeliveryDialogListener action 0 resets it to "0".
				activity.appSession.putValue("DeliveryStatus", "1");
				// Hiding Proceed and showing Reached keeps the two steps in order on screen.
				activity.proceedButton.setVisibility(View.GONE);
				activity.reachedButton.setVisibility(View.VISIBLE);
				break;

			case 3:
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
				activity.appSession.putValue("ReachedTime", sdf2.format(new Date()));
				activity.appSession.putValue("DeliveryStatus", "2");
				activity.reachedButton.setVisibility(View.GONE);
				activity.actionLayout.setVisibility(View.VISIBLE);
				break;

			case 4:
				// actionType and pendingMessage must be set before updateOrderStatus.
				// pendingMessage becomes OrderStatus in the update, and only "Deliver" gets the
				// delivered message on success.
				activity.actionType = 3;
				activity.pendingMessage = "Deliver";
				HelperAllotedOrderActivity.updateOrderStatus(activity);
				break;

			case 5:
				// Denied uses actionType 1 and NotAvailable uses 2, both through the same
				// updateOrderStatus path as Deliver.
				activity.actionType = 1;
				activity.pendingMessage = "Denied";
				HelperAllotedOrderActivity.updateOrderStatus(activity);
				break;

			case 6:
				activity.actionType = 2;
				activity.pendingMessage = "NotAvailable";
				HelperAllotedOrderActivity.updateOrderStatus(activity);
				break;

			case 7:
				// Directions open only once a location is known; the fields stay 0.0 until
				// onLocationChanged in AllottedOrderUpdateListener sets them, and a fix at exactly
				// 0,0 is also skipped.
				if(activity.latitude != 0.0 || activity.longitude != 0.0){
					// The device position is the route start (saddr) and the order's stored
					// coordinates are the destination (daddr).
					String uri = "http://maps.google.com/maps?saddr="+activity.latitude+","+activity.longitude+"&daddr="+activity.order.latitude+","+activity.order.longitude;
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
					intent.setPackage("com.google.android.apps.maps");
					activity.startActivity(intent);
				}
				break;

			default:
				activity.finish();
				break;
		}
	}
}
