/*
 * Dialog button handler that opens the system location settings when built with action 0; any
 * other action makes the click do nothing.
 */
package app.helper.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.lansabex.activity.helper.HelperDashboardActivity;

public final class LocationSettingsDialogListener implements DialogInterface.OnClickListener{

	public final int action;

	public final HelperDashboardActivity activity;

	public LocationSettingsDialogListener(HelperDashboardActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch(action){

			case 0:
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				activity.startActivity(intent);
				break;
		}
	}
}
