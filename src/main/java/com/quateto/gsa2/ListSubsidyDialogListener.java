/*
 * Dispatches a dialog button press to one of three ListSubsidyActivity handlers, selected by the
 * option stored at construction together with the activity they act on.
 */
package com.quateto.gsa2;

import android.content.DialogInterface;

public final class ListSubsidyDialogListener
  implements DialogInterface.OnClickListener
{
  public final int option;
  public final ListSubsidyActivity activity;

  public ListSubsidyDialogListener(ListSubsidyActivity activity, int option)
  {
    this.option = option;
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    {
      // Options 0 and 1 have their own handlers; any other value, for example 2 or -1, falls to
      // onLogoutClick.
      switch (option) {
        case 0: ListSubsidyActivity.onAlertCloseClick(activity, paramDialogInterface, paramInt); return;
        case 1: ListSubsidyActivity.onAlertDismissFinish(activity, paramDialogInterface, paramInt); return;
        default:
            ListSubsidyActivity.onLogoutClick(activity, paramDialogInterface, paramInt); break;
      }
    }
  }
}
