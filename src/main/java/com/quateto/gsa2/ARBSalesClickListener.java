/*
 * Routes a View click to one of four ARBSalesActivity handlers chosen by the option fixed at
 * construction, so one listener class serves several buttons.
 */
package com.quateto.gsa2;

import android.view.View;

public final class ARBSalesClickListener
  implements View.OnClickListener
{
  public final int option;
  public final ARBSalesActivity activity;

  public ARBSalesClickListener(ARBSalesActivity activity, int option)
  {
    this.option = option;
    this.activity = activity;
  }

  @Override
  public final void onClick(View paramView)
  {
    {
      // Option 0 goes back, 1 views the invoice and 2 saves; any other value, such as 3 or -1,
      // opens the date picker.
      switch (option) {
        default:
            ARBSalesActivity.forwardDatePickerClick(activity, paramView); return;
        case 2:
            ARBSalesActivity.forwardSave(activity, paramView); return;
        case 1:
            ARBSalesActivity.forwardViewInvoice(activity, paramView); return;
        case 0:
       }ARBSalesActivity.forwardBack(activity, paramView);
    }
  }
}
