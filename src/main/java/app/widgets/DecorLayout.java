/*
 * Content frame that lets its ActivityClickListener see input before the normal view path. Keys
 * reach the frame's own dispatch only when the listener declines them, and a press well outside
 * the view is swallowed after closing a panel.
 */
package app.widgets;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

import androidx.appcompat.content.res.AppCompatResources;
import app.view.ThemedContext;

public final class DecorLayout extends ContentFrameLayout {
    public final ActivityClickListener delegate;

    public DecorLayout(ActivityClickListener listener, ThemedContext context) {
        super(context, null);
        this.delegate = listener;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // When onKeyEvent returns true, the frame's dispatch is skipped, so focused child views
        // never see that key.
        return this.delegate.onKeyEvent(keyEvent) || super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() != 0) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        // Coordinates are truncated toward zero. On a 100 by 50 view, a down at x -5.9 becomes -5
        // and stays inside, while x -6 or y 56 is outside.
        if (x >= -5 && y >= -5 && x <= getWidth() + 5 && y <= getHeight() + 5) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        // A touch down outside the bounds (with a 5px margin) closes panel 0
        ActivityClickListener activityClickListener = this.delegate;
        activityClickListener.closePanel(activityClickListener.getPanel(0), true);
        return true;
    }

    @Override
    public final void setBackgroundResource(int i) {
        // Resource ids are resolved through AppCompatResources with this view's context.
        setBackgroundDrawable(AppCompatResources.getDrawable(getContext(), i));
    }
}
