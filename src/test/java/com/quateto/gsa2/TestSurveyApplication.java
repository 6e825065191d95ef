package com.quateto.gsa2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

/**
 * Robolectric runs the app as this subclass (its "Test" name is looked up beside the manifest's
 * application). Each test gets a fresh main looper, so the app's one static progress dialog, left
 * showing by an earlier test, is forgotten before the next test starts.
 */
public class TestSurveyApplication extends SurveyApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
        try {
            Field progress = app.util.ProgressDialogHelper.class.getDeclaredField("progressDialog");
            progress.setAccessible(true);
            progress.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
