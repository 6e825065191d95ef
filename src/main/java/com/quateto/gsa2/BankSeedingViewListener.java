/*
 * Passes a view click to a static handler on BankSeedingActivity, chosen by the index fixed at
 * construction: 0 calls callBackClicked, and any other value calls callGetDetailsClicked, with the
 * activity and view.
 */
package com.quateto.gsa2;

import android.view.View;

public final class BankSeedingViewListener implements View.OnClickListener {
  public final int index;
  public final BankSeedingActivity activity;

  public BankSeedingViewListener(BankSeedingActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (index) {
      case 0:
        BankSeedingActivity.callBackClicked(activity, view);
        break;
      default:
        BankSeedingActivity.callGetDetailsClicked(activity, view);
    }
  }
}
