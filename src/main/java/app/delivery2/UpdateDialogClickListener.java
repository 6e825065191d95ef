/*
 * Action 0 builds one JSON trip-detail update from the adapter's pending order and location. It
 * then either posts the update with the stored token or, offline, saves it in stockDb under a
 * millisecond unique id. The offline path also updates local order status and stock and shows a
 * confirmation.
 */
package app.delivery2;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.DelBoyPODActivity;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.RequestQueue;
import helpers.VolleyHelper;
import utils.BitmapDescriptors;
import app.sdk.core.SdkUtils;
import network.NetworkUtils;
import app.callbacks.AuthorizedJsonRequest;

/**
 * Handles a dialog button chosen by action: 0 sends the order update, or stores it and removes
 * the row when offline, 1 only closes this dialog, and any other value closes the adapter's own
 * dialog, if one is open.
 */
public final class UpdateDialogClickListener implements DialogInterface.OnClickListener {

    public final int action;
	public final DeliveryBoyPodAdapter adapter;
    
    public UpdateDialogClickListener(DeliveryBoyPodAdapter adapter, int i) {
        this.action = i;
		this.adapter = adapter;
    }
    
    @Override
	public final void onClick(DialogInterface dialog, int which) {
    	
        switch(this.action) {
            case 0:
            	
            	// This dialog closes before any other work, so it is gone while the request runs
            	// or while the offline path shows its own message dialog.
            	dialog.dismiss();
    			RequestQueue localRequestQueue = VolleyHelper.getRequestQueue(adapter.context);
    			localRequestQueue.getCache().clear();
    			
    			String staffRefNo = adapter.appPrefs.getStaffRefNo();
    			String tokenId = adapter.appPrefs.getToken();
    	    	String actualDeliveryDate = BitmapDescriptors.getCurrentDateTime();
    	    	// The id is the current time to the millisecond, 17 digits from year down to
    	    	// milliseconds. It serves both as the body's uniqueId and as the offline storage
    	    	// key.
    	    	String uniqueId = SdkUtils.formatNow(new SimpleDateFormat("yyyyMMddHHmmssSSS"));
    	    	
    	    	JSONObject jsonBody = new JSONObject();
    	    	try {
    	    		jsonBody.put("Id", adapter.pendingStatus);
    	    		jsonBody.put("uniqueId", uniqueId);
    	    		jsonBody.put("ActualDeliveryDate", actualDeliveryDate);
    	    		jsonBody.put("ReturnQty", "1");
    	    		jsonBody.put("OrderStatus", adapter.status);
    	    		jsonBody.put("StaffRefNo", staffRefNo);
    	    		jsonBody.put("Latitude", String.valueOf(adapter.latitude));
    	    		jsonBody.put("Longitude", String.valueOf(adapter.longitude));
    	    		jsonBody.put("PlaceId", "");
    	    		// org.json removes a key that is put with null, so StartedOn and ReachedOn are
    	    		// left out of the body, while EndedOn and PlaceId are sent as empty strings.
    	    		jsonBody.put("StartedOn", null);
    	    		jsonBody.put("ReachedOn", null);
    	    		jsonBody.put("EndedOn", "");
    	    		jsonBody.put("DeliveredQty", "1");
    	    		jsonBody.put("Status", "OrderDetails");
    	    		jsonBody.put("OrderRefNo", adapter.quantityText);
    	    		jsonBody.put("DistributorId", adapter.appPrefs.getDistributorId());
    	    		
    	    		System.out.println("jsonBody = "+jsonBody);
    				
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    	    	
    	    	String updateOrderUrl = "https://orders.example/api/Order/UpdateTripDetails/";
    	    	
    	    	if(NetworkUtils.isNetworkAvailable(adapter.context)) {
        			// The two OrderUpdateListener arguments use actions 2 and 0, and the request
        			// carries tokenId and code 6.
        			localRequestQueue.add(new AuthorizedJsonRequest(this, updateOrderUrl,
                            jsonBody, new OrderUpdateListener(adapter,2), new OrderUpdateListener(adapter,0),
                            tokenId, 6));
    			} else {
    				// offline: keep the update locally until it can be sent
    				// The row leaves the list once the update is stored here, or once the server
    				// answers Success (OrderUpdateListener); a failed request leaves it in place.
    				adapter.removeTappedRow();
    				adapter.stockDb.saveOfflineTripOrderStatus(uniqueId, String.valueOf(jsonBody));
    				// Local order status is keyed by adapter.remark and set to adapter.status, and
    				// then updateStock runs on the adapter.
    				adapter.stockDb.updateOrderStatusByConsumerNo(adapter.remark, adapter.status);
    				adapter.updateStock();
					String msg = "";
					// A status of "Deliver", in any letter case, gets the delivered message; every
					// other status gets the general update message.
					if(adapter.status.equalsIgnoreCase("Deliver")) {
						msg = adapter.context.getResources().getString(R.string.OfflineOrderDeliveredsuccessfully);
					} else {
						msg = adapter.context.getResources().getString(R.string.OfflineOrderstatusupdatedsuccessfully);
					}
					DeliveryBoyPodAdapter.showMessageDialog(adapter, "", msg);
					
					// The cast requires the adapter's context to be a DelBoyPODActivity; the
					// search field is cleared only when it holds text.
					DelBoyPODActivity activity = (DelBoyPODActivity) adapter.context;
					if (!TextUtils.isEmpty(activity.etPODConsumerNumberSearch.getText().toString())) {
						activity.etPODConsumerNumberSearch.setText("");
					}
				}
            	
                break;
            case 1:
                dialog.dismiss();
                break;
            default:
            	// When the adapter has no dialog, this action does nothing.
            	if(adapter.dialog != null) {
					adapter.dialog.dismiss();
            	}
                break;
        }
    }
}
