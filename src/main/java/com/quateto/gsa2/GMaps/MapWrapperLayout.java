/*
 * Reports each touch event reaching this FrameLayout to an optional listener and then dispatches
 * it as usual, so callers see touches even when child views consume them.
 */
package com.quateto.gsa2.GMaps;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapWrapperLayout extends FrameLayout
{
    public interface OnDragListener
    {
        public void onDrag(MotionEvent motionEvent);
    }

    private OnDragListener mOnDragListener;

    public MapWrapperLayout(Context context)
    {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent)
    {
        if (mOnDragListener != null)
        {
            mOnDragListener.onDrag(motionEvent);
        }

        // The listener's result plays no part; child views handle touches unchanged.
        return super.dispatchTouchEvent(motionEvent);
    }

    public void setOnDragListener(OnDragListener mOnDragListener)
    {
        this.mOnDragListener = mOnDragListener;
    }
}
