/*
 * Dialog button handler tied to an OrderActionListener's controller. Code 0 asks the controller to
 * update the order from the helper, code 2 assigns the order at the holder's position to a helper,
 * and code 1 or any other code only dismisses.
 */
package app.delivery2;

import app.model.ConsumerOrderInfoModel;
import android.content.DialogInterface;

public final class OrderDialogClickListener implements DialogInterface.OnClickListener {

    public final int action;
    public final OrderActionListener holder;

    public OrderDialogClickListener(OrderActionListener holder, int click) {
        super();
        this.action = click;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {

        switch (action) {
            case 0:
                holder.controller.updateOrderFromHelper();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                holder.controller.action = "AssignHelper";
                // The order's reference number and trip date are put into the controller field and
                // the session before assignOrderToHelper is called. Cases 0 and 2 do not dismiss
                // the dialog themselves.
                holder.controller.assignedHelper = ((ConsumerOrderInfoModel) holder.controller.orders.get(holder.position)).orderRefNo;
                String tripDate= ((ConsumerOrderInfoModel) holder.controller.orders.get(holder.position)).tripDate;
                holder.controller.sessionHelper.putValue("OrderRefNo", holder.controller.assignedHelper);
                holder.controller.sessionHelper.putValue("TripDate", tripDate);
                holder.controller.assignOrderToHelper();
                break;
            default:
                dialog.dismiss();
                break;
        }

    }

}
