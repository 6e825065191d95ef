/*
 * Click handler for the helper dashboard, where the constructor's action number picks the
 * behaviour. It can open the allotted order, refresh allotted orders with a spin animation, show
 * the language dialog or open delivered history. Any other action looks up a pending order by
 * consumer number in the local database. A successful lookup fills the assigned-order panel and
 * stores the trip id that action 0 later passes on. So a lookup must succeed before opening the
 * order carries a real trip.
 */
package app.helper.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;

import com.quateto.gsa2.R;
import com.lansabex.activity.helper.HelperAllotedOrderActivity;
import com.lansabex.activity.helper.HelperDashboardActivity;
import com.lansabex.activity.helper.HelperDeliveredOrderHistory;

import app.model.ConsumerOrderDetailModel;
import app.model.LogModel;
import app.sdk.core.SdkUtils;
import network.NetworkUtils;

public final class DashboardClickListener implements View.OnClickListener{

	public final int action;

	public final HelperDashboardActivity activity;

	public DashboardClickListener(HelperDashboardActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch(action){

			case 0:
				// TripId and OrderNo come from the last successful lookup in the default branch.
				Intent intent = new Intent(activity.activity, HelperAllotedOrderActivity.class);
				intent.putExtra("TripId", activity.localTripRefNo);
				intent.putExtra("OrderNo", activity.tvfromOrderNo.getText().toString());
				activity.startActivity(intent);
				break;

			case 1:
				// The refresh is started before the animation, and the spin is only visual
				// feedback.
				activity.getAllottedOrderDetails();
				activity.imgRefresh.clearAnimation();
				// The pivot is given in pixels, so halving the view's width and height spins the
				// icon about its centre; a 48-pixel icon pivots at 24, 24.
				final RotateAnimation rotate = new RotateAnimation(0, 360, activity.imgRefresh.getWidth() / 2, activity.imgRefresh.getHeight() / 2);
				rotate.setFillAfter(true);
				rotate.setRepeatMode(0);
				rotate.setDuration(500);
				activity.imgRefresh.startAnimation(rotate);
				break;

			case 2:
				activity.showLanguageDialog();
				break;

			case 3:
				activity.startActivity(new Intent(activity.activity, HelperDeliveredOrderHistory.class));
				break;

			default:
				// The input must be non-blank and parse to a nonzero whole number of any length.
				// Parsing uses the trimmed text, and input that does not parse is treated as invalid.
				if(!TextUtils.isEmpty(activity.edtConsumerNo.getText().toString().trim()) && isNonZeroNumber(activity.edtConsumerNo.getText().toString())){
					try {
						// The lookup passes the field text as entered, without the trim applied
						// during validation.
						ConsumerOrderDetailModel order = activity.db.getPendingConsumerOrder(activity.edtConsumerNo.getText().toString());
						System.out.println("### order "+order);
						if(order != null){
							activity.txtFindOrder.setVisibility(View.GONE);
							activity.findOrderLnrLayout.setVisibility(View.GONE);
							activity.txtNoAssOrder.setVisibility(View.GONE);
							activity.asignOrderLnrLayout.setVisibility(View.VISIBLE);
							// Clearing the input after a hit readies the field for the next search
							// while the found order stays shown.
							activity.edtConsumerNo.setText("");
							activity.tvTripNo.setText(order.tripNo);
							activity.tvSequenceNo.setText(String.valueOf(order.sequenceNo));
							activity.tvfromOrderNo.setText(order.orderNo);
							activity.localTripRefNo = order.tripId;
						} else {
							// With no match the find controls return and the assigned panel is
							// hidden, so no stale order stays visible.
							activity.showDialog(R.string.no_order_details_found, R.string.no_data_found, false);
							activity.txtFindOrder.setVisibility(View.VISIBLE);
							activity.findOrderLnrLayout.setVisibility(View.VISIBLE);
							activity.txtNoAssOrder.setVisibility(View.VISIBLE);
							activity.asignOrderLnrLayout.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						LogModel log =  SdkUtils.reportException(e);
						log.setLogFor("Android - Helper");
						log.setLogClass("HelperDashboardActivity activity");
						log.setLogMethod("findOrderLocally()");
						log.setStaffRefNo(activity.sm.getStaffRefNo());
						log.setDistributorId(activity.sm.getDistributorId());
						log.setLogData(e.toString());
						log.setDateTime(NetworkUtils.getCurrentDateTime());
						log.setException(e.toString());
						activity.errLog.saveLog(log);
					}
				} else {
					activity.edtConsumerNo.setError("Please enter valid Consumer No");
				}
				break;
		}
	}

	/**
	 * BigInteger accepts digits of any length without overflow. For example, "007" gives 7 and
	 * returns true, "000" gives zero and returns false, "-5" returns true, and "12a" throws and
	 * returns false.
	 */
	private static boolean isNonZeroNumber(String text) {
		try {
			return new java.math.BigInteger(text.trim()).signum() != 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
