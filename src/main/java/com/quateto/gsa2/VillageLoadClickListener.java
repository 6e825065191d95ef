/*
 * Passes a view click to a static handler on VillageLoadActivity, chosen by the index fixed at
 * construction: 0 calls handleBackClick, and any other value calls handleSurveyClick, with the
 * activity and view.
 */
package com.quateto.gsa2;

import android.view.View;

public final class VillageLoadClickListener implements View.OnClickListener {
  public final int index;
  public final VillageLoadActivity activity;

  public VillageLoadClickListener(VillageLoadActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (index) {
      case 0:
        VillageLoadActivity.handleBackClick(activity, view);
        break;
      default:
        VillageLoadActivity.handleSurveyClick(activity, view);
    }
  }
}
