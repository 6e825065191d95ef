/*
 * Sends a dialog click to a static handler on VerifyPinActivity, chosen by the action fixed at
 * construction: 0 calls onPinDialogClick, and every other value calls onAlertDialogClick, with the
 * activity, dialog and button.
 */
package com.quateto.gsa2;

import android.content.DialogInterface;

public final class VerifyPinClickListener implements DialogInterface.OnClickListener {
  public final int action;
  public final VerifyPinActivity activity;

  public VerifyPinClickListener(VerifyPinActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    switch (action) {
      case 0:
        VerifyPinActivity.onPinDialogClick(activity, dialogInterface, i);
        break;
      default:
        VerifyPinActivity.onAlertDialogClick(activity, dialogInterface, i);
    }
  }
}
