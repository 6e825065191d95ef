package app.widgets;

import android.app.Activity;
import android.view.View;

/** The toolbar back of an SDS screen (kind 3): goes back as the back key does. */
public final class ToolbarBackClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public ToolbarBackClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
