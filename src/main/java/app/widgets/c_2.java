package app.widgets;

import android.app.Activity;
import android.view.View;

/** The toolbar back of an SDS screen (kind 3): goes back as the back key does. */
public final class c_2 implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public c_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ((Activity) owner).onBackPressed();
    }
}
