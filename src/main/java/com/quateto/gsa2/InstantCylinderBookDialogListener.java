/*
 * Sends a dialog button press to InstantCylinderBook, choosing the handler by the option set at
 * construction.
 */
package com.quateto.gsa2;

import android.content.DialogInterface;

public final class InstantCylinderBookDialogListener
  implements DialogInterface.OnClickListener
{
  public final int option;
  public final InstantCylinderBook book;

  public InstantCylinderBookDialogListener(InstantCylinderBook book, int option)
  {
    this.option = option;
    this.book = book;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    {
      // Option 0 runs handleLogout and any other value runs handleResetBooking; both receive the
      // dialog and the pressed button index.
      switch (option) {
        default:
            InstantCylinderBook.handleResetBooking(book, paramDialogInterface, paramInt); return;
        case 0:
            InstantCylinderBook.handleLogout(book, paramDialogInterface, paramInt); break;
      }
    }
  }
}
