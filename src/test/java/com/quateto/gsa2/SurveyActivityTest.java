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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The household survey built from the question tables the data load filled, confirmed and saved for the sync. */
@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {

    @Before
    public void mastersLoaded() throws Exception {
        StartTestSupport.loadMasters();
    }

    private SurveyActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyActivity.class)
                .putExtra("DistributorCode", "41000100").putExtra("districtCode", "0412").putExtra("stateCode", "27")
                .putExtra("villageCode", "560011").putExtra("villageName", "Hadapsar");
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
        // the questions sit in the scroll that a failed check scrolls to its error row
        assertEquals(survey.findViewById(R.id.scrollView), survey.findViewById(R.id.tblQuestions).getParent());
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
    public void theSubmitNameCheckNeitherPassesADifferentNameNorFailsOnAStrayBracket() {
        // the check the survey's submit runs on the searched name against the name in question 110
        NameMatcher names = new NameMatcher();
        // a repeated word is no reordering of two different words, so the surveyor is asked to confirm
        assertEquals("5", names.matchNames("ANIL SONU", "ANIL ANIL"));
        // a bracket typed the wrong way round ends as "no match", which also asks to confirm
        assertEquals("99", names.matchNames("RAM) (X", "SHYAM"));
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

    @Test
    public void aDayTheMonthDoesNotHaveIsRefused() {
        SurveyActivity survey = open();
        survey.findViewById(102).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText date = survey.findViewById(25);
        date.setText("31/02/2026");
        date.getOnFocusChangeListener().onFocusChange(date, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Date of the visit : Please enter the date as dd/mm/yyyy",
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }
}
