/*
 * Opens the dashboard's follow-up screens and dialogs from button clicks, with the fragment
 * supplying the data each screen needs. The booking buttons pass orderList or deliveryList, which
 * ResponseHandler fills by splitting the fetched bookings into older and today's entries. The
 * cluster-map buttons read the stored cluster coordinate from the fragment's database and only
 * open the map when it holds something. The language button builds a dialog whose OK handling is
 * delegated to SearchClickListener.
 */
package app.lantelor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.google.android.material.snackbar.Snackbar;
import com.quateto.gsa2.R;
import com.lansabex.activity.FencingOnMapActivity;
import com.lansabex.activity.RecentBookingActivity;
import com.lansabex.activity.delivery_boy.DelBoyAllottedOrdersActivity;

import app.widgets.SearchClickListener;
import session.SessionManager;

// One listener class for several dashboard buttons; type selects the action.
public final class DashboardClickListener implements View.OnClickListener {
    /**
     * Action selector: 0 and the default open older bookings, 1 and 2 open the cluster map, 3
     * opens the language dialog, 4 and 5 open allotted orders, and 6 and 7 open today's bookings.
     */
    public final int type;

    public final DeliveryBoyDashboardFragment fragment;

    public DashboardClickListener(DeliveryBoyDashboardFragment deliveryBoyDashboardFragment, int type) {
        this.type = type;
        this.fragment = deliveryBoyDashboardFragment;
    }

    @Override
    public final void onClick(View view) {
        DeliveryBoyDashboardFragment deliveryBoyDashboardFragment = this.fragment;
        switch (this.type) {
            case 0:
                // orderList holds the bookings whose date does not start with today's date, so
                // this screen is opened with isNewBooking false.
                System.out.println("Old Response List Size:-" + deliveryBoyDashboardFragment.orderList.size());
                Intent intent = new Intent(deliveryBoyDashboardFragment.getActivity().getApplicationContext(), RecentBookingActivity.class);
                intent.putExtra("isNewBooking", false);
                intent.putExtra("responseList", deliveryBoyDashboardFragment.orderList);
                deliveryBoyDashboardFragment.startActivity(intent);
                return;
            case 1:
                // The stored coordinate is copied into defaultValue first, so the emptiness check
                // and the intent extra below both use the same string.
                String clusterGeoCoordinate = deliveryBoyDashboardFragment.database.getClusterGeoCoordinate();
                deliveryBoyDashboardFragment.defaultValue = clusterGeoCoordinate;
                // Both an empty string and an empty JSON array count as no cluster. For example, a
                // stored value of "[]" shows the noClusterCoOrdinateFound snackbar and the map is
                // not opened.
                if (clusterGeoCoordinate.isEmpty() || deliveryBoyDashboardFragment.defaultValue.equalsIgnoreCase("[]")) {
                    String string = deliveryBoyDashboardFragment.getString(R.string.noClusterCoOrdinateFound);
                    Activity activity = deliveryBoyDashboardFragment.getActivity();
                    if (string != null) {
                        // The snackbar is anchored on the activity's content root. If that view is
                        // not found, no message is shown at all.
                        View contentView = activity.findViewById(android.R.id.content);
                        if (contentView != null) {
                            Snackbar.make(contentView, string, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // The raw coordinate string is passed unchanged as CoOrdinateJson, so the map
                    // screen does its own parsing.
                    Intent intent2 = new Intent(deliveryBoyDashboardFragment.activity, FencingOnMapActivity.class);
                    intent2.putExtra("CoOrdinateJson", deliveryBoyDashboardFragment.defaultValue);
                    deliveryBoyDashboardFragment.startActivity(intent2);
                }
                return;
            case 2:
                // Behaves the same as case 1, so two different buttons can open the cluster map.
                String clusterGeoCoordinate2 = deliveryBoyDashboardFragment.database.getClusterGeoCoordinate();
                deliveryBoyDashboardFragment.defaultValue = clusterGeoCoordinate2;
                if (clusterGeoCoordinate2.isEmpty() || deliveryBoyDashboardFragment.defaultValue.equalsIgnoreCase("[]")) {
                    String string2 = deliveryBoyDashboardFragment.getString(R.string.noClusterCoOrdinateFound);
                    Activity activity2 = deliveryBoyDashboardFragment.getActivity();
                    if (string2 != null) {
                        View contentView2 = activity2.findViewById(android.R.id.content);
                        if (contentView2 != null) {
                            Snackbar.make(contentView2, string2, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Intent intent3 = new Intent(deliveryBoyDashboardFragment.activity, FencingOnMapActivity.class);
                    intent3.putExtra("CoOrdinateJson", deliveryBoyDashboardFragment.defaultValue);
                    deliveryBoyDashboardFragment.startActivity(intent3);
                }
                return;
            case 3:
                Dialog dialog = new Dialog(deliveryBoyDashboardFragment.activity);
                dialog.setContentView(R.layout.dialog_language);
                dialog.setTitle("Select Language");
                // The two radio buttons and the OK button all come from the dialog_language
                // layout, so the dialog has to be given its content view before they can be looked
                // up.
                RadioButton radioButton = (RadioButton) dialog.findViewById(R.id.rbEnglish);
                RadioButton radioButton2 = (RadioButton) dialog.findViewById(R.id.rbHindi);
                Button button = (Button) dialog.findViewById(R.id.btnOk);
                // The radio buttons are preset from the stored language. A stored value other than
                // "EN" or "HI" leaves both buttons in their layout defaults.
                if (SessionManager.getLanguage().equals("EN")) {
                    radioButton2.setChecked(false);
                    radioButton.setChecked(true);
                } else {
                    if (SessionManager.getLanguage().equals("HI")) {
                        radioButton2.setChecked(true);
                        radioButton.setChecked(false);
                    }
                }
                // The OK button receives both radio buttons and the dialog through
                // SearchClickListener type 5, which decides what the chosen language does.
                button.setOnClickListener(new SearchClickListener(deliveryBoyDashboardFragment, radioButton2, radioButton, dialog, 5));
                dialog.show();
                return;
            case 4:
                Intent intent4 = new Intent(deliveryBoyDashboardFragment.getActivity(), DelBoyAllottedOrdersActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if the allotted-orders screen is
                // already on the back stack, the activities above it are closed instead of
                // stacking a second copy.
                intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                deliveryBoyDashboardFragment.startActivity(intent4);
                return;
            case 5:
                // Behaves the same as case 4, so a second button can open the allotted-orders
                // screen with the same back-stack handling.
                Intent intent5 = new Intent(deliveryBoyDashboardFragment.getActivity(), DelBoyAllottedOrdersActivity.class);
                intent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                deliveryBoyDashboardFragment.startActivity(intent5);
                return;
            case 6:
                // deliveryList holds the bookings dated today, so this screen is opened with
                // isNewBooking true.
                System.out.println("today Response List Size:-" + deliveryBoyDashboardFragment.deliveryList.size());
                Intent intent6 = new Intent(deliveryBoyDashboardFragment.getActivity().getApplicationContext(), RecentBookingActivity.class);
                intent6.putExtra("isNewBooking", true);
                intent6.putExtra("responseList", deliveryBoyDashboardFragment.deliveryList);
                deliveryBoyDashboardFragment.startActivity(intent6);
                return;
            case 7:
                // Behaves the same as case 6.
                System.out.println("today Response List Size:-" + deliveryBoyDashboardFragment.deliveryList.size());
                Intent intent7 = new Intent(deliveryBoyDashboardFragment.getActivity().getApplicationContext(), RecentBookingActivity.class);
                intent7.putExtra("isNewBooking", true);
                intent7.putExtra("responseList", deliveryBoyDashboardFragment.deliveryList);
                deliveryBoyDashboardFragment.startActivity(intent7);
                return;
            default:
                // Any type not matched above falls back to the older-bookings behaviour of case 0.
                System.out.println("Old Response List Size:-" + deliveryBoyDashboardFragment.orderList.size());
                Intent intent8 = new Intent(deliveryBoyDashboardFragment.getActivity().getApplicationContext(), RecentBookingActivity.class);
                intent8.putExtra("isNewBooking", false);
                intent8.putExtra("responseList", deliveryBoyDashboardFragment.orderList);
                deliveryBoyDashboardFragment.startActivity(intent8);
                return;
        }
    }
}
