/*
 * Answers the "go to next location" dialog opened by PodClickListener. Yes advances the stored
 * route sequence and reloads the screen through onResume, and other answers dismiss the dialog.
 */
package app.delivery.listeners;

import android.content.DialogInterface;

import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.DelBoyPODActivity;

public final class PodConfirmListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final PodClickListener parent;

    public PodConfirmListener(PodClickListener parent, int mode) {
        this.mode = mode;
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {

            case 0:
                // An empty sequence is treated as stop 1 and saved as "1" before parsing.
                if (parent.activity.strRouteSeq.equalsIgnoreCase("")) {
                    parent.activity.strRouteSeq = "1";
                    parent.activity.preferenceHelper.putValue("rtSeq", "1");
                }
                int routeSeqNo = Integer.parseInt(parent.activity.strRouteSeq);

                // The sequence advances only while it is below the activity's count. With count 4,
                // a sequence of 3 stores "4", and a sequence of 4 shows the last-location alert.
                if (routeSeqNo >= 1) {

                    if (routeSeqNo < parent.activity.count) {
                        parent.activity.preferenceHelper.putValue("rtSeq", String.valueOf(routeSeqNo + 1));
                        parent.activity.onResume();
                    } else
                        parent.activity.showAlert(parent.activity.getResources().getString(R.string.YouReachedlastlocation), parent.activity.getResources().getString(R.string.NextRoutenotavailabe));
                }
            break;
            // Mode 1, the No button, and any other mode only dismiss the dialog.
            default: dialogInterface.dismiss();
        }
    }
}
