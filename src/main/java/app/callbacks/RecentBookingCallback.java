/*
 * Drives the booking map. Tapping a marker fills a details card with the booking at that marker's
 * position and shows it, and any camera move hides the card again. Markers are matched to bookings
 * by index, so latLngs and responseList must line up position for position.
 */
package app.callbacks;

import android.view.View;
import android.widget.TextView;


import com.lansabex.activity.RecentBookingActivity;

import app.model.BookingModel;
import com.quateto.gsa2.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public final class RecentBookingCallback implements GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener {
    public final RecentBookingActivity activity;

    public RecentBookingCallback(RecentBookingActivity activity) {
        this.activity = activity;
    }
    @Override
    public final boolean onMarkerClick(Marker location) {
        String cntryId;
        // Reads the marker's title, "latitude|longitude"
        cntryId = location.getTitle();
        // A title without "|" leaves str with one element, so reading str[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] str = cntryId.split("\\|");
        String orderNumber = str[0];
        String trpId = str[1];

        for (int i = 0; i < activity.responseList.size(); i++) {
            LatLng point = activity.latLngs.get(i);
            // Coordinates are compared as text, so the title must hold exactly String.valueOf of
            // the double: "12.5" matches, but "12.50" does not. If several entries match, the last
            // one fills the card.
            if (String.valueOf(point.latitude).equals(orderNumber) && String.valueOf(point.longitude).equals(trpId)) {
                BookingModel booking = (BookingModel) activity.responseList.get(i);
                ((TextView) activity.findViewById(R.id.consumerNameAllotted)).setText(booking.consumerName);
                ((TextView) activity.findViewById(R.id.txtConsumerNo)).setText(booking.consumerNo);
                ((TextView) activity.findViewById(R.id.txtAreaName)).setText(booking.areaName);
                ((TextView) activity.findViewById(R.id.delAddressAllotted)).setText(booking.address);
                ((TextView) activity.findViewById(R.id.delMobileNumberValue)).setText(booking.mobileNo);
                ((TextView) activity.findViewById(R.id.delExpectedDelDateValue)).setText(booking.expectedDeliveryDate);
                activity.cardView.setVisibility(View.VISIBLE);
            }
        }
        // Returning true consumes the click, so the map skips its default marker behaviour, such
        // as opening the info window.
        return true;
    }

    @Override
    public final void onCameraMove() {

        activity.cardView.setVisibility(View.GONE);
    }
}
