/*
 * Two-stage runnable chosen by kind: kind 0 runs on the poster's thread and hands a kind 1 copy to
 * a new one-thread pool, and kind 1 calls InstallHelper.install with a five-thread executor.
 */
package app.sdk.core;

import android.content.Context;

import executor.ThreadExecutor;

import install.InstallHelper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DelayedTask implements Runnable {
    public final int kind;
    public final Context context;

    public DelayedTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Context context = this.context;
        // Any kind other than 0 takes the install path, not only 1.
        switch (kind) {
            // The pool has core size 0 and keep-alive 0, so its one thread ends once the queue is
            // empty.
            case 0:
                // Move the work off the main thread
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new DelayedTask(context, 1));
                break;
            default:
                // Runs on the pool's worker thread, so the install call does not block the main
                // looper.
                InstallHelper.install(context, new ThreadExecutor(5), InstallHelper.callback, false);
                break;
        }
    }
}
