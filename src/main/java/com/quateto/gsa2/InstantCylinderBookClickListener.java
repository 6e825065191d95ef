/*
 * Forwards a View click to one of two static handlers on InstantCylinderBook.ConsumerDataCallback,
 * passing along the callback given at construction and the clicked view.
 */
package com.quateto.gsa2;

import android.view.View;

import com.quateto.gsa2.InstantCylinderBook.ConsumerDataCallback;

public final class InstantCylinderBookClickListener
  implements View.OnClickListener
{
  public final int option;
  public final InstantCylinderBook.ConsumerDataCallback entry;

  public InstantCylinderBookClickListener(
          InstantCylinderBook.ConsumerDataCallback entry, int option)
  {
    this.option = option;
    this.entry = entry;
  }

  @Override
  public final void onClick(View localObject)
  {
    {
      ConsumerDataCallback localConsumerDataCallback = this.entry;
      // Option 0 runs handleInstantClick; every other value, not only 1, runs handleNormalClick.
      switch (option) {
        default:
            ConsumerDataCallback.handleNormalClick(localConsumerDataCallback, localObject); return;
        case 0:
       }ConsumerDataCallback.handleInstantClick(localConsumerDataCallback, localObject);
    }
  }
}
