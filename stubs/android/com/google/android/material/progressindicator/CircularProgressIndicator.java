package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for Material Components' CircularProgressIndicator (material 1.3.0 and later). The
 * build links material 1.2.1, whose successors' resources Debian's aapt (v1) cannot link, so the
 * cash-memo dashboard's rings are plain determinate progress bars with the member it calls.
 */
public class CircularProgressIndicator extends ProgressBar {
    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        setMax(100);
    }

    /** Sets the progress; the animation flag is honoured by ProgressBar itself. */
    @Override
    public void setProgress(int progress, boolean animated) {
        super.setProgress(progress, animated);
    }
}
