package com.quateto.gsa2;

import android.content.DialogInterface;

import java.io.Serializable;

/**
 * Index fixes both handler and types: 0 needs a BankSeedingActivity host with a CharSequence[]
 * payload, 1 a DCListActivity with a String, others a NewDashboardActivity with a String.
 * Mismatches throw ClassCastException.
 */
public final class ChoiceClickListener implements DialogInterface.OnClickListener {
  public final int index;
  public final androidx.appcompat.app.AppCompatActivity host;
  public final Serializable payload;

  public ChoiceClickListener(androidx.appcompat.app.AppCompatActivity host, Serializable payload, int index) {
    this.index = index;
    this.host = host;
    this.payload = payload;
  }

  @Override
  public final void onClick(DialogInterface di, int i) {
    switch (index) {
      case 0:
        BankSeedingActivity.callImageSourceSelected((BankSeedingActivity)host, (CharSequence[])payload, di, i);
        break;
      case 1:
        DCListActivity.onErrorDialogClick((DCListActivity)host, (String)payload, di, i);
        break;
      default:
        NewDashboardActivity.onDashboardDialogClick((NewDashboardActivity)host, (String)payload, di, i);
    }
  }
}
