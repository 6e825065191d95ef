package com.quateto.gsa2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in server and the app's launcher activity in Robolectric, outside of a test run,
 * and prints the visible texts of each screen it shows: the launcher, then the screen it starts
 * over itself (the splash), then the launcher again once that one has finished.
 */
public class RunLauncher {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Launch.class); // Robolectric needs its runner to build the sandbox
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @org.robolectric.annotation.Config(application = SurveyApplication.class) // the real app, not the tests' subclass
    public static class Launch {
        @Test
        public void launch() throws Exception {
            stubserver.StubServer.ensureStarted();
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            System.out.println("application " + app.getClass().getName() + ", launcher " + cls.getName());
            print(activity.getWindow().getDecorView(), "");
            Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null) return;
            Activity shown = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("shows " + shown.getClass().getName());
            print(shown.getWindow().getDecorView(), "");
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            System.out.println(shown.isFinishing() ? "it finished; back at " + cls.getName() : "it stays open");
        }

        private static void print(View v, String indent) {
            if (v.getVisibility() != View.VISIBLE) return;
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
