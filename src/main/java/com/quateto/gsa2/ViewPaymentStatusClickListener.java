package com.quateto.gsa2;

import android.view.View;

/**
 * Index 0 routes to onBackClick; every other value routes to onGetDataClick.
 */
public final class ViewPaymentStatusClickListener implements View.OnClickListener {
  public final int index;
  public final ViewPaymentStatusActivity activity;

  public ViewPaymentStatusClickListener(ViewPaymentStatusActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (index) {
      case 0:
        ViewPaymentStatusActivity.onBackClick(activity, view);
        break;
      default:
        ViewPaymentStatusActivity.onGetDataClick(activity, view);
    }
  }
}
