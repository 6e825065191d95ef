package com.quateto.gsa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The PMGKY survey of an inactive consumer, opened from the consumer list: their look-up, the loaded questions, the answers synced. */
@RunWith(RobolectricTestRunner.class)
public class PMGKYConsumerSurveyTest {

    @Before
    public void signedIn() throws Exception {
        StubServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.preference_file_name), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.ID2), "tok-pmgky-2")
                .putString(app.getString(R.string.saved_customer_code), "41234")
                .putString(app.getString(R.string.saved_mobile_no), "9900011122").commit();
    }

    @Test
    public void looksUpTheListedConsumerAndRefusesAShortNumber() throws Exception {
        PMGKYConsumerSurvey a = Robolectric.buildActivity(PMGKYConsumerSurvey.class,
                new Intent(RuntimeEnvironment.getApplication(), PMGKYConsumerSurvey.class).putExtra("ConsumerNo", "204603"))
                .setup().get();
        EditText number = a.findViewById(R.id.etDBCConsumerNo);
        assertEquals("204603", number.getText().toString());
        a.findViewById(R.id.btnGetConsumerDtls).performClick();
        TextView name = a.findViewById(R.id.tvCustName);
        Await.until(() -> name.getText().length() > 0);
        assertEquals("Lakshmi Bai", name.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.DBCCustomOption).getVisibility());

        number.setText("204604");
        a.findViewById(R.id.btnGetConsumerDtls).performClick();
        Await.until(() -> "Gopal Das".contentEquals(name.getText()));
        assertEquals("9812345604", ((TextView) a.findViewById(R.id.tvCustNum)).getText().toString());

        number.setText("20460");
        a.findViewById(R.id.btnGetConsumerDtls).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.DBCCustomOption).getVisibility());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ServeyCunsumersListActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLoadedQuestionsAreAnsweredSavedAndSynced() throws Exception {
        StartTestSupport.loadMasters();
        StartTestSupport.profile().edit().putString(StartTestSupport.key(R.string.saved_customer_code), "41234").commit(); // the consumer's dealer
        PMGKYConsumerSurvey a = Robolectric.buildActivity(PMGKYConsumerSurvey.class,
                new Intent(RuntimeEnvironment.getApplication(), PMGKYConsumerSurvey.class).putExtra("ConsumerNo", "204603"))
                .setup().get();
        a.findViewById(R.id.btnGetConsumerDtls).performClick();
        Await.until(() -> a.findViewById(601) != null);
        a.findViewById(6012).performClick();
        ((Spinner) a.findViewById(602)).setSelection(2);
        ((EditText) a.findViewById(603)).setText("Cooks on firewood");
        a.findViewById(0).performClick();
        Intent confirm = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfirmDataActivity.class.getName(), confirm.getComponent().getClassName());
        Robolectric.buildActivity(ConfirmDataActivity.class, confirm).setup().get().findViewById(R.id.submitBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Robolectric.buildActivity(SyncActivity.class).setup();
        StartTestSupport.awaitAlert("Survey Data Synced Successfully.");
        List<String> sent = new ArrayList<>();
        for (JsonObject set : StubServer.get().store.find("survey_answers", "MobileNo", "9876543210")) {
            for (JsonElement e : set.getAsJsonArray("answers")) {
                JsonObject d = e.getAsJsonObject();
                if (new JsonPrimitive("3").equals(d.get("surveyId"))) sent.add(d.get("questionId").getAsString() + "=" + d.get("optionId").getAsString());
            }
        }
        assertTrue(sent.containsAll(List.of("601=No", "602=Uses firewood")));
    }
}
