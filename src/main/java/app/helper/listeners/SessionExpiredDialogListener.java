/*
 * Button handler for the session dialogs that AllottedOrderUpdateListener shows. Action 0
 * refreshes the session using the parent's activity context, and any other action does nothing
 * beyond the dialog closing.
 */
package app.helper.listeners;

import android.content.DialogInterface;

import com.google.firebase.messaging.SessionRefresher;

public final class SessionExpiredDialogListener implements DialogInterface.OnClickListener {
	public final int action;
	public final AllottedOrderUpdateListener parent;

	public SessionExpiredDialogListener(AllottedOrderUpdateListener parent, int action) {
		this.action = action;
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The timeout dialog uses action 1 and falls to the default, so its OK only closes the
		// dialog.
		switch (action) {
			case 0:
				new SessionRefresher(14).refresh(parent.activity.activityContext);
				break;

			default:
				break;
		}
	}
}
