/*
 * Wraps a FrameLayout so an optional listener sees every touch event before normal dispatch; the
 * listener cannot consume events, and setOnDragListener replaces the single listener, with null
 * turning it off.
 */
package com.quateto.gsa2.GMaps;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchInterceptLayout extends FrameLayout {

    private TouchListener listener;

    public TouchInterceptLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (listener != null) {
            listener.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    public void setOnDragListener(TouchListener listener) {
        this.listener = listener;
    }

    public interface TouchListener {
        void onTouch(MotionEvent event);
    }
}
