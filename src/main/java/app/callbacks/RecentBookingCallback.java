package app.callbacks;

import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import androidx.fragment.app.z_2;

import com.lansabex.activity.RecentBookingActivity;

import logging.ErrorLogger;
import f5.a_2;
import i5.d_2;
import i5.f_2;
import k5.c_2;

public final class RecentBookingCallback implements f_2, d_2 {
    public final RecentBookingActivity activity;

    public RecentBookingCallback(RecentBookingActivity activity) {
        this.activity = activity;
    }
    @Override
    public final boolean c(c_2 location) {
        String cntryId;
        // Reads the marker's string value through its remote delegate
        try {
            b5.a_2 delegate = (a_2) location.a;
            Parcel parcel = delegate.i(delegate.x(), 6);
            cntryId = parcel.readString();
            parcel.recycle();
        } catch (RemoteException e) {
            throw new z_2(e);
        }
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
    public final void i() {

        activity.cardView.setVisibility(View.GONE);
    }
}
