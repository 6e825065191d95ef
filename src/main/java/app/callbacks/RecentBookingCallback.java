package app.callbacks;

import android.view.View;


import com.lansabex.activity.RecentBookingActivity;

import logging.ErrorLogger;
import com.google.android.gms.maps.GoogleMap;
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
        String[] str = cntryId.split("\\|");
        String orderNumber = str[0];
        String trpId = str[1];

        if (activity.responseList.size() > 0) {
            ErrorLogger.log(activity.responseList.get(0));
            throw new NullPointerException();
        }
        return true;
    }

    @Override
    public final void onCameraMove() {

        activity.cardView.setVisibility(View.GONE);
    }
}
