/*
 * Routes a LoginActivity dialog button press to one of its exit handlers by the option fixed at
 * construction.
 */
package com.quateto.gsa2;

import android.content.DialogInterface;

public final class LoginDialogListener
  implements DialogInterface.OnClickListener
{
  public final int option;
  public final LoginActivity activity;

  public LoginDialogListener(LoginActivity activity, int option)
  {
    this.option = option;
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    {
      // Option 0 runs handleExitClick; every other value runs handleExitCancel, so any unlisted
      // option takes the cancel path.
      switch (option) {
        default:
          LoginActivity.handleExitCancel(activity, dialogInterface, which);
          break;
        case 0:
            LoginActivity.handleExitClick(activity, dialogInterface, which);
            break;
      }
    }
  }
}
