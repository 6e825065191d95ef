/*
 * Frame callback that, once a frame is drawn, schedules profile installation on the main looper
 * after a randomized delay. It posts a DelayedTask of kind 0, which then moves the install work
 * onto a single background thread.
 */
package app.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

public final class DelayedProfileInstaller implements Choreographer.FrameCallback {
    public final ProfileInstallerInitializer profileInstaller;
    public final Context context;

    public DelayedProfileInstaller(ProfileInstallerInitializer profileInstaller, Context context) {
        this.profileInstaller = profileInstaller;
        this.context = context;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        // An async handler's messages are not held behind synchronization barriers, so the post is
        // not delayed by pending layout traversals.
        Handler handler = Handler.createAsync(Looper.getMainLooper());
        // max is always 1000, so nextInt yields 0 to 999; e.g. 437 gives a delay of 5437 ms.
        int max = Math.max(1000, 1);
        int nextInt = new Random().nextInt(max);
        // Start the work five to six seconds after the first frame
        DelayedTask task = new DelayedTask(context, 0);
        handler.postDelayed(task, 5000 + (long) nextInt);
    }
}
