/*
 * Binds a view click to an instance method of the ViewPaymentStatusActivity given at construction.
 * One listener class covers both handlers, told apart only by the final index field, and the
 * clicked view is passed straight through.
 */
package com.quateto.gsa2;

import android.view.View;

/**
 * Index 0 routes to goBack; every other value routes to openPaymentList.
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
        activity.goBack(view);
        break;
      default:
        activity.openPaymentList(view);
    }
  }
}
