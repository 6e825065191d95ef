/*
 * Passes a dialog button click to one of two static handlers on BankSeedingActivity, chosen by the
 * index fixed at construction: 0 calls callCameraRationaleOk, and any other value calls
 * callLogoutConfirmed, each with the activity, dialog and button.
 */
package com.quateto.gsa2;

import android.content.DialogInterface;

public final class BankSeedingDialogListener implements DialogInterface.OnClickListener {
  public final int index;
  public final BankSeedingActivity activity;

  public BankSeedingDialogListener(BankSeedingActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    switch (index) {
      case 0:
        BankSeedingActivity.callCameraRationaleOk(activity, dialogInterface, i);
        break;
      default:
        BankSeedingActivity.callLogoutConfirmed(activity, dialogInterface, i);
    }
  }
}
