package com.quateto.gsa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TableRow;

import com.google.zxing.client.android.Intents;

import com.quateto.gsa2.model.AnswerSet;
import com.quateto.gsa2.model.LPGSurveyOptions;
import com.quateto.gsa2.model.LPGSurveyQuestions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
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

    private static void question(String id, int type, String desc, String mandatory, LPGSurveyOptions... options) {
        Context app = RuntimeEnvironment.getApplication();
        LPGSurveyQuestions q = new LPGSurveyQuestions();
        q.setQuestionId(id);
        q.setQuestionDesc(desc);
        q.setTypeOfQuestion(app.getString(type));
        q.setLanguage("English");
        q.setIsMandatory(mandatory);
        q.setQuestionCategory("GENERAL");
        q.setQuestionOptions(new ArrayList<>(List.of(options)));
        new SurveyDatabase(app).insertQuestion(q);
    }

    @Before
    public void questions() {
        question("10", R.string.INPUT_RADIO, "Does the household cook with LPG?", "Y",
                option("10", "101", "Yes", "35,231,232,233,234,0"), option("10", "102", "No", "25,0"));
        question("25", R.string.INPUT_DATE, "Date of the visit", "N");
        question("35", R.string.INPUT_FILE, "Photo of the kitchen", "N");
        question("231", R.string.INPUT_SCAN, "Scan the family member's Aadhaar", "N");
        question("232", R.string.INPUT_NUMBER, "Family member's Aadhaar", "N");
        question("233", R.string.INPUT_RADIO, "Gender", "N",
                option("233", "2331", "Male", "-1"), option("233", "2332", "Female", "-1"));
        question("234", R.string.INPUT_TEXT, "Family member's name", "N");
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
        survey.getWindow().getDecorView().findViewWithTag("btnDate25").performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 1, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("09/02/2026", ((EditText) survey.findViewById(25)).getText().toString());
        survey.findViewById(0).performClick();
        Intent confirm = shadowOf(survey).getNextStartedActivity();
        assertEquals(ConfirmDataActivity.class.getName(), confirm.getComponent().getClassName());

        ConfirmDataActivity c = Robolectric.buildActivity(ConfirmDataActivity.class, confirm).setup().get();
        c.findViewById(R.id.submitBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<AnswerSet> sets = new SurveyDatabase(RuntimeEnvironment.getApplication()).getAnswerSets();
        assertEquals(1, sets.size());
        int answered = 0;
        for (com.quateto.gsa2.model.LpgSurveyAnswerDetails d : sets.get(0).getAnswerDetailsList()) {
            if ("10".equals(d.getQuestionId()) || "25".equals(d.getQuestionId())) {
                assertEquals("10".equals(d.getQuestionId()) ? "No" : "09/02/2026", d.getOptionId());
                answered++;
            }
        }
        assertEquals(2, answered);
    }

    @Test
    public void aScannedAadhaarFillsTheFamilyMember() {
        SurveyActivity survey = open();
        survey.findViewById(101).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View root = survey.getWindow().getDecorView();
        View scan = ((TableRow) root.findViewWithTag("tr1231")).getChildAt(1);
        EditText aadhaar = root.findViewWithTag("edtText232");

        scan.performClick();
        ShadowActivity.IntentForResult cancelled = shadowOf(survey).getNextStartedActivityForResult();
        assertNotNull(survey.getPackageManager().resolveActivity(cancelled.intent, 0));
        shadowOf(survey).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
        assertEquals("", aadhaar.getText().toString());

        scan.performClick();
        shadowOf(survey).receiveResult(shadowOf(survey).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT,
                        "<PrintLetterBarcodeData uid=\"234567890126\" name=\"Kavita Rao\" gender=\"F\" yob=\"1992\"/>"));
        assertEquals("234567890126", aadhaar.getText().toString());
        assertEquals("KAVITA RAO", ((EditText) root.findViewWithTag("edtFamName")).getText().toString());
        assertEquals(true, ((RadioButton) survey.findViewById(2332)).isChecked());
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
