package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.lansabex.activity.delivery_boy.DelBoyPODActivity;

/** The POD consumer search field (kind 1): emptying it shows the whole list of the route again. */
public final class PodSearchWatcher implements TextWatcher {
    public final DelBoyPODActivity activity;
    public final int kind;

    public PodSearchWatcher(DelBoyPODActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            if (s.toString().length() < 1) {
                activity.loadPodList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
