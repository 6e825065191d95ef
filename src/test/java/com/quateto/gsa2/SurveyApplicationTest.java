package com.quateto.gsa2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The program's start: the application applies the saved language and observes the process. */
@RunWith(RobolectricTestRunner.class)
public class SurveyApplicationTest {

    @Test
    public void applicationAppliesSavedLanguageAndObservesProcess() {
        SurveyApplication app = (SurveyApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).edit().putString("language", "hi").commit();
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        int before = ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).getObserverCount();

        app.onCreate();

        assertEquals("hi", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(before + 1, ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).getObserverCount());
    }
}
