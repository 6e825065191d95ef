package com.quateto.gsa2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Choosing the village to survey opens the survey with that village's codes. */
@RunWith(RobolectricTestRunner.class)
public class VillageLoadActivityTest {

    private static Intent villages(List<String> names, List<String> codes) {
        return new Intent(RuntimeEnvironment.getApplication(), VillageLoadActivity.class)
                .putExtra("DistributorCode", "41234")
                .putStringArrayListExtra("villageName", new ArrayList<>(names))
                .putStringArrayListExtra("villageCode", new ArrayList<>(codes))
                .putStringArrayListExtra("districtCode", new ArrayList<>(List.of("D1", "D2")))
                .putStringArrayListExtra("stateCode", new ArrayList<>(List.of("MH", "MP")));
    }

    @Test
    public void theChosenVillageGoesToTheSurvey() {
        VillageLoadActivity a = Robolectric.buildActivity(VillageLoadActivity.class,
                villages(List.of("Khapri", "Borgaon"), List.of("501", "502"))).setup().get();
        ((Spinner) a.findViewById(R.id.spinnerVillage)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.subVillageBtn).performClick();
        Intent survey = shadowOf(a).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals("Borgaon", survey.getStringExtra("villageName"));
        assertEquals("502", survey.getStringExtra("villageCode"));
        assertEquals("D2", survey.getStringExtra("districtCode"));
        assertEquals("MP", survey.getStringExtra("stateCode"));
    }

    @Test
    public void withNoVillagesLoadedItSaysSo() {
        Robolectric.buildActivity(VillageLoadActivity.class, villages(List.of(), List.of())).setup();
        assertEquals("Villages Not Loaded", ShadowToast.getTextOfLatestToast());
    }
}
