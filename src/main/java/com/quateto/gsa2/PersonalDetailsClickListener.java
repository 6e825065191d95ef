/*
 * Sends a view click on the personal details step to either the back or the submit handler of that
 * activity, based on the action code.
 */
package com.quateto.gsa2;

import android.view.View;

public final class PersonalDetailsClickListener implements View.OnClickListener {
    public final int action;
    public final NewConnectionPersonalDetailsActivity activity;

    public PersonalDetailsClickListener(NewConnectionPersonalDetailsActivity newConnectionPersonalDetailsActivity, int i) {
        this.action = i;
        this.activity = newConnectionPersonalDetailsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        NewConnectionPersonalDetailsActivity newConnectionPersonalDetailsActivity = this.activity;
        switch (i) {
            case 0:
                NewConnectionPersonalDetailsActivity.onBackClick(newConnectionPersonalDetailsActivity, view);
                return;
            // Every code except 0 submits, so 1, 2 or -1 all call onSubmitClick.
            default:
                NewConnectionPersonalDetailsActivity.onSubmitClick(newConnectionPersonalDetailsActivity, view);
                return;
        }
    }
}
