/*
 * Reacts to taps on an allotted-order row, using the row position and an action type fixed at
 * construction. Type 0 opens Google Maps directions from the adapter's current location to the
 * order's stored coordinates, or shows a toast when either location is missing. Any other type
 * handles the status flow. With helper flag "1" it asks for confirmation when online, or opens a
 * cash-memo search dialog with Denied, Not available and Deliver buttons when offline. With any
 * other flag it sets the adapter's orderId and asks whether to assign the order to a helper.
 * Follow-up listeners receive this instance, so they reach the adapter and position through it.
 */
package app.delivery2;

import app.model.ConsumerOrderInfoModel;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import network.NetworkUtils;

public final class OrderActionListener implements View.OnClickListener {

    /**
     * 0 selects map directions; every other value selects the status-update flow.
     */
    public final int actionType;
    public final AllottedOrdersAdapter controller;
    /**
     * Index into controller.orders that is read at click time, not when the listener is built, so
     * the list must still hold this index when the user taps.
     */
    public final int position;

    public OrderActionListener(AllottedOrdersAdapter controller, int position, int actionType) {
        this.actionType = actionType;
        this.controller = controller;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {

        switch (actionType) {

            case 0:
                String msg = "";
                // An exact 0.0 in both device coordinates counts as having no fix; any other pair
                // goes on to the customer check.
                if (controller.latitude == 0.0 && controller.longitude == 0.0) {
                    msg = "location not available !";
                    Toast.makeText(controller.context, msg, Toast.LENGTH_SHORT).show();
                } else if (!"0".equals(((ConsumerOrderInfoModel) controller.orders.get(position)).latitude)) {
                    // For example, a device at 12.5,77.1 and a customer at "12.6","77.2" give
                    // saddr=12.5,77.1&daddr=12.6,77.2, so directions run from the device to the
                    // customer.
                    String stringBuilder =
                            "http://maps.google.com/maps?" +
                                    "saddr=" +
                                    controller.latitude + "," + controller.longitude +
                                    "&daddr=" +
                                    ((ConsumerOrderInfoModel) controller.orders.get(position)).latitude +
                                    "," +
                                    ((ConsumerOrderInfoModel) controller.orders.get(position)).longitude;
                    System.out.println("####" + stringBuilder);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuilder));
                    // Setting the package limits the intent to the Maps app instead of letting the
                    // system pick a handler.
                    intent.setPackage("com.google.android.apps.maps");
                    controller.context.startActivity(intent);
                } else {
                    msg = "Customer location not available";
                    Toast.makeText(controller.context, msg, Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                // The helper flag is compared to "1" without regard to case; only then does the
                // online check pick between the confirm prompt and the offline dialog.
                if (controller.helperFlag.equalsIgnoreCase("1")) {
                    if (NetworkUtils.isNetworkAvailable(controller.context)) {
                        AlertDialog.Builder altdial = new AlertDialog.Builder(controller.context);
                        altdial.setTitle(controller.context.getResources().getString(R.string.UpdateOrderStatusByHelper));
                        // OrderDialogClickListener gets modes 0 and 1 for Yes and No here, and 2
                        // and 3 for the assign prompt below. The mode alone tells it which dialog
                        // and which button fired.
                        altdial.setPositiveButton("Yes", new OrderDialogClickListener(this, 0));
                        altdial.setNegativeButton("No", new OrderDialogClickListener(this, 1));
                        altdial.show();
                    } else {
                        // Offline, a custom dialog lets the user look up the order by cash memo
                        // number and set its status without a server round trip.
                        final Dialog dialog = new Dialog(controller.context);
                        dialog.setContentView(R.layout.custom_dialog_update_helper_order);

                        // initialized dialog view
                        TextView txtDialogCustName =
                                dialog.findViewById(R.id.txtDialogCustName);
                        EditText etCashMemoNo =
                                dialog.findViewById(R.id.etCashMemoNo);
                        LinearLayout llBtn = dialog.findViewById(R.id.llBtn);
                        Button btnDialogDenied = dialog.findViewById(R.id.btn_dialog_denied);
                        Button btnDialogNotAvl = dialog.findViewById(R.id.btn_dialog_notAvl);
                        Button btnDialogDeliver = dialog.findViewById(R.id.btn_dialog_Deliver);
                        Button btnDialogSearch = dialog.findViewById(R.id.btnDialogSearch);

                        // Search runs in mode 4 and gets the memo field, the name label and the
                        // button row. The Denied, Not available and Deliver buttons each get this
                        // dialog with modes 0, 1 and 2.
                        btnDialogSearch.setOnClickListener(new SearchClickListener(this, etCashMemoNo, txtDialogCustName, llBtn, 4));
                        btnDialogDenied.setOnClickListener(new StatusDialogClickListener(this, dialog, 0));
                        btnDialogNotAvl.setOnClickListener(new StatusDialogClickListener(this, dialog, 1));
                        btnDialogDeliver.setOnClickListener(new StatusDialogClickListener(this, dialog, 2));

                        dialog.show();
                        // Once shown, the dialog window is widened to full width and its height
                        // wraps its content.
                        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    }
                } else {
                    // orderId is written to the shared adapter before the prompt opens, so the Yes
                    // and No handlers act on this row's trip planning id.
                    controller.orderId = ((ConsumerOrderInfoModel) controller.orders.get(position)).tripPlanningDetId;
                    String cashReceiptNo = ((ConsumerOrderInfoModel) controller.orders.get(position)).consumerNo;
                    AlertDialog.Builder builder = new AlertDialog.Builder(controller.context);
                    // The title shows the row's consumerNo.
                    builder.setTitle("Cons No : " + cashReceiptNo);
                    builder.setMessage(controller.context.getResources().getString(R.string.DoyouwanttoAssignordertoHelper));
                    builder.setPositiveButton("Yes", new OrderDialogClickListener(this, 2));
                    builder.setNegativeButton("No", new OrderDialogClickListener(this, 3));
                    builder.show();
                }
                break;

        }

    }
}
