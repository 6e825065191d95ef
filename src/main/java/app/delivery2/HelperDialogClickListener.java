/*
 * Handles the helper dialogs opened by OrderActionClickListener3. Action 0 updates the order
 * through its helper and action 2 assigns the row's order to a helper. Action 1 or any other value
 * only closes the dialog.
 */
package app.delivery2;

import app.model.ConsumerOrderInfoModel;
import android.content.DialogInterface;

public final class HelperDialogClickListener implements DialogInterface.OnClickListener {

    public final int action;
	public final OrderActionClickListener3 owner;

    public HelperDialogClickListener(OrderActionClickListener3 owner, int i) {
        this.action = i;
		this.owner = owner;
    }
    
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		switch (this.action) {
            case 0:
            	owner.adapter.updateOrderFromHelper();
                break;
                
            case 1:
            	dialog.dismiss();
                break;
        	case 2:
				owner.adapter.action = "AssignHelper";
				// assignedHelper holds the order reference. It and the trip date go into the
				// session before assignOrderToHelper runs.
				owner.adapter.assignedHelper = ((ConsumerOrderInfoModel) owner.adapter.orders.get(owner.position)).orderRefNo;
				String tripDate = ((ConsumerOrderInfoModel) owner.adapter.orders.get(owner.position)).tripDate;
				owner.adapter.sessionHelper.putValue("OrderRefNo", owner.adapter.assignedHelper);
				owner.adapter.sessionHelper.putValue("TripDate", tripDate);
				owner.adapter.assignOrderToHelper();
				break;
        	default:
        		dialog.dismiss();
        		break;
            
		}
		
	}
}
