/*
 * Routes a dialog button press to an ARBSalesActivity handler picked by the option given at
 * construction, passing on the dialog and the pressed button index.
 */
package com.quateto.gsa2;

import android.content.DialogInterface;

public final class ARBSalesDialogListener
  implements DialogInterface.OnClickListener
{
  public final int option;
  public final ARBSalesActivity activity;

  public ARBSalesDialogListener(ARBSalesActivity activity, int option)
  {
    this.option = option;
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    {
      // Option 0 logs out and 1 confirms the save; every other value runs the reload confirmation.
      switch (option) {
        default:
            ARBSalesActivity.forwardConfirmReload(activity, dialog, which); return;
        case 1:
            ARBSalesActivity.forwardSaveConfirm(activity, dialog, which); return;
        case 0:
       }ARBSalesActivity.forwardLogout(activity, dialog, which);
    }
  }
}
