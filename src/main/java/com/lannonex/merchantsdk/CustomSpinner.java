/*
 * A Spinner that still reports a selection when the chosen position is the one already selected,
 * which the stock Spinner does not report. At construction it installs its own listener, which
 * records the last parent, view and id and forwards each event to the listener given to
 * setOnItemSelectedEvenIfUnchangedListener. setSelection replays those stored values to that
 * listener when the position has not changed.
 */
package com.lannonex.merchantsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

public class CustomSpinner extends Spinner {
    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        installItemSelectedListener();
    }

    @Override
    public void setSelection(int position) {
        // Before any selection event the stored parent and view are null and the id is 0, so a
        // replay at that point passes those values.
        if (position == getSelectedItemPosition() && onItemSelectedListener != null)
            onItemSelectedListener.onItemSelected(selectedParent, selectedView, position, selectedId);
        else
            super.setSelection(position);
    }

    OnItemSelectedListener onItemSelectedListener;

    public void setOnItemSelectedEvenIfUnchangedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    private AdapterView<?> selectedParent;
    private View selectedView;
    private long selectedId;

    private void installItemSelectedListener() {
        // Calling setOnItemSelectedListener directly would replace this recorder, and the stored
        // values and unchanged-position replay would stop updating.
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CustomSpinner.this.selectedParent = adapterView;
                CustomSpinner.this.selectedView = view;
                CustomSpinner.this.selectedId = l;
                if (onItemSelectedListener != null)
                    onItemSelectedListener.onItemSelected(adapterView, view, i, l);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                if (onItemSelectedListener != null)
                    onItemSelectedListener.onNothingSelected(adapterView);
            }
        });
    }
}
