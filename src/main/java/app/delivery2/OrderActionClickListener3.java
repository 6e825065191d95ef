/*
 * Handles the action taps on a row of AllottedOrdersAdapter, chosen by action. Action 0 opens
 * directions from the adapter's latitude and longitude to the customer. Action 1 depends on the
 * adapter's helperFlag. With the flag "1" it updates the order through a helper, by a confirmation
 * dialog when online or by a cash-memo search dialog when offline; otherwise it offers to assign
 * this order to a helper. Any other action asks whether to skip and passes OK to
 * BackClickListener.
 */
package app.delivery2;

import app.model.ConsumerOrderInfoModel;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quateto.gsa2.R;

import app.widgets.SearchClickListener;
import app.delivery3.BackClickListener;
import network.NetworkUtils;

public final class OrderActionClickListener3 implements View.OnClickListener {

	public final int action;
	public final AllottedOrdersAdapter adapter;
	public final int position;
    
    /**
     * The second argument is the row position and the third is the action.
     */
    public OrderActionClickListener3(AllottedOrdersAdapter adapter, int i, int j) {
        this.action = j;
		this.adapter = adapter;
		this.position = i;
    }

	@Override
	public final void onClick(View view) {
		
		switch (this.action) {
    	case 0:
    		
            // The location counts as missing only when both adapter coordinates are 0; one nonzero
            // coordinate is enough to go on.
            if (adapter.latitude != 0 || adapter.longitude != 0) {
            	// The customer check only compares latitude with the string "0". A latitude of "0"
            	// shows a toast, while any other text, even "0.0", builds the route.
            	if(!"0".equals(((ConsumerOrderInfoModel) adapter.orders.get(position)).latitude)) {
		        	String getDirectionUrl = "http://maps.google.com/maps?saddr="+adapter.latitude+","+adapter.longitude+"&daddr="+((ConsumerOrderInfoModel) adapter.orders.get(position)).latitude+","+((ConsumerOrderInfoModel) adapter.orders.get(position)).longitude;
		    		System.out.println("####"+getDirectionUrl);
		    		Intent navigationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getDirectionUrl));
		            // The intent is limited to the Google Maps app package, so it opens there
		            // rather than in any other app that handles the link.
		            navigationIntent.setPackage("com.google.android.apps.maps");
		            adapter.context.startActivity(navigationIntent);
            	} else {
                	Toast.makeText(adapter.context, "Customer location not available", Toast.LENGTH_SHORT).show();
				}
            } else {
            	Toast.makeText(adapter.context, "location not available !", Toast.LENGTH_SHORT).show();
            }
            
    		break;
    		
    	case 1:
	    	if(adapter.helperFlag.equalsIgnoreCase("1")) {
	    		
		    	// Online, Yes calls updateOrderFromHelper through HelperDialogClickListener action
		    	// 0, and No only closes the dialog.
		    	if(NetworkUtils.isNetworkAvailable(adapter.context)) {
			    	AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.context);
					dialog.setTitle(adapter.context.getResources().getString(R.string.UpdateOrderStatusByHelper));
					dialog.setPositiveButton("Yes", new HelperDialogClickListener(this, 0));
					dialog.setNegativeButton("No", new HelperDialogClickListener(this, 1));
					dialog.show();
			    } else {
			    	
			    	// Offline, a custom dialog lets the user search by cash memo number.
			    	// SearchClickListener gets the input, the name view and the button row. The
			    	// denied, not available and deliver buttons go to AssignActionClickListener
			    	// actions 0, 1 and 2, each given this dialog.
			    	final Dialog pDialog = new Dialog(adapter.context);
			        pDialog.setContentView(R.layout.custom_dialog_update_helper_order);
			        
			        TextView txtCustName = (TextView)pDialog.findViewById(R.id.txtDialogCustName);
			        final EditText etCashMemo = (EditText)pDialog.findViewById(R.id.etCashMemoNo);
			        final LinearLayout llBtn = (LinearLayout)pDialog.findViewById(R.id.llBtn);
			        
	                Button btnDenied = (Button)pDialog.findViewById(R.id.btn_dialog_denied);
	                Button btnNotAvl = (Button)pDialog.findViewById(R.id.btn_dialog_notAvl);
	                Button btnDeliver = (Button)pDialog.findViewById(R.id.btn_dialog_Deliver);
	                
	                Button btnSearch = (Button) pDialog.findViewById(R.id.btnDialogSearch);
	                btnSearch.setOnClickListener(new SearchClickListener(this, etCashMemo, txtCustName, llBtn, 2));
	                
	                btnDenied.setOnClickListener(new AssignActionClickListener(this, pDialog, 0));
	                btnNotAvl.setOnClickListener(new AssignActionClickListener(this, pDialog, 1));
	                btnDeliver.setOnClickListener(new AssignActionClickListener(this, pDialog, 2));
			        

			        pDialog.show();
			        pDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			        
			    }
			    
	    	} else {
	    		// The order id is stored on the adapter before the dialog opens, so it stays set
	    		// even if the user answers No.
	    		adapter.orderId = ((ConsumerOrderInfoModel) adapter.orders.get(position)).tripPlanningDetId;
				final String consumerNo = ((ConsumerOrderInfoModel) adapter.orders.get(position)).consumerNo;
				
				AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.context);
				dialog.setTitle("Cons No : "+consumerNo);
				dialog.setMessage(adapter.context.getResources().getString(R.string.DoyouwanttoAssignordertoHelper));
				dialog.setPositiveButton("Yes", new HelperDialogClickListener(this, 2));
				dialog.setNegativeButton("No", new HelperDialogClickListener(this, 3));
				dialog.show();
	    	}
	    	
    		break;
    	default:
    		
    		AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.context);
			dialog.setMessage("Do You want to Skip?");
			dialog.setTitle("Alert");
			dialog.setCancelable(true);
			// Only OK is wired, to BackClickListener with code 27; because the dialog is
			// cancelable, back or an outside tap just closes it.
			dialog.setPositiveButton("OK", new BackClickListener(27, this));
			dialog.show();
			break;
		}
	}
}
