package com.quateto.gsa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.quateto.gsa2.model.AnswerSet;
import com.quateto.gsa2.model.LPGSurveyOptions;
import com.quateto.gsa2.model.LPGSurveyQuestions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The household survey built from the local question tables, confirmed and saved for the sync. */
@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {

    private static LPGSurveyOptions option(String q, String id, String desc, String next) {
        LPGSurveyOptions o = new LPGSurveyOptions();
        o.setQuestionId(q);
        o.setOptionId(id);
        o.setOptionDesc(desc);
        o.setNextQuestionId(next);
        return o;
    }

    @Before
    public void questions() {
        Context app = RuntimeEnvironment.getApplication();
        LPGSurveyQuestions q = new LPGSurveyQuestions();
        q.setQuestionId("10");
        q.setQuestionDesc("Does the household cook with LPG?");
        q.setTypeOfQuestion(app.getString(R.string.INPUT_RADIO));
        q.setLanguage("English");
        q.setIsMandatory("Y");
        q.setQuestionCategory("GENERAL");
        List<LPGSurveyOptions> options = new ArrayList<>();
        options.add(option("10", "101", "Yes", "0"));
        options.add(option("10", "102", "No", "0"));
        q.setQuestionOptions(options);
        new SurveyDatabase(app).insertQuestion(q);
    }

    private SurveyActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyActivity.class)
                .putExtra("DistributorCode", "41234").putExtra("districtCode", "D1").putExtra("stateCode", "MH")
                .putExtra("villageCode", "501").putExtra("villageName", "Khapri");
        return Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
    }

    @Test
    public void answeredSurveyIsConfirmedAndSaved() {
        SurveyActivity survey = open();
        RadioButton no = survey.findViewById(102);
        assertEquals("No", no.getText().toString());
        no.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        survey.findViewById(0).performClick();
        Intent confirm = shadowOf(survey).getNextStartedActivity();
        assertEquals(ConfirmDataActivity.class.getName(), confirm.getComponent().getClassName());

        ConfirmDataActivity c = Robolectric.buildActivity(ConfirmDataActivity.class, confirm).setup().get();
        c.findViewById(R.id.submitBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<AnswerSet> sets = new SurveyDatabase(RuntimeEnvironment.getApplication()).getAnswerSets();
        assertEquals(1, sets.size());
        boolean answered = false;
        for (com.quateto.gsa2.model.LpgSurveyAnswerDetails d : sets.get(0).getAnswerDetailsList()) {
            if ("10".equals(d.getQuestionId())) {
                assertEquals("No", d.getOptionId());
                answered = true;
            }
        }
        assertEquals(true, answered);
    }

    @Test
    public void aLanguageWithoutQuestionsShowsNoSurvey() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.preference_file_name), Context.MODE_PRIVATE).edit()
                .putString("locale", "Hindi").commit();
        SurveyActivity survey = open();
        assertNull(survey.findViewById(10));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
    }
}
