package com.quateto.gsa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;
import com.quateto.gsa2.model.LPGSurveyQuestions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer;

/** The PMGKY survey of an inactive consumer, opened from the consumer list: their look-up, the served questions, the answers synced. */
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
        // no district saved: the stand-in serves no question, and the screen says so instead of an empty form
        StartTestSupport.awaitAlert("Error occurred");
        assertNull(a.findViewById(0));

        android.app.AlertDialog noQuestions = ShadowAlertDialog.getLatestAlertDialog();
        number.setText("204604");
        a.findViewById(R.id.btnGetConsumerDtls).performClick();
        Await.until(() -> "Gopal Das".contentEquals(name.getText()));
        // this look-up's own question fetch answers before the short number is tried
        Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != noQuestions);
        StartTestSupport.awaitAlert("Error occurred");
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
    public void aTextQuestion30CanBeAnswered() {
        PMGKYConsumerSurvey a = Robolectric.buildActivity(PMGKYConsumerSurvey.class).setup().get();
        LPGSurveyQuestions q = new LPGSurveyQuestions();
        q.setQuestionId("30");
        q.setQuestionDesc("Name of the LPG user");
        a.addTextQuestion(q, new ArrayList<>(), a.findViewById(R.id.tblQuestions), "");
        assertTrue(a.findViewById(30).isEnabled());
    }

    @Test
    public void theServedQuestionsAreAnsweredSavedAndSynced() throws Exception {
        StartTestSupport.profile().edit().putString(StartTestSupport.key(R.string.role_code), "V")
                .putString(StartTestSupport.key(R.string.saved_dealer_distcode), "0412").commit();
        JsonObject dealer = new JsonObject();
        dealer.addProperty("DealerCode", "41234");
        dealer.addProperty("City", "Pune");
        StubServer.get().store.add("distributors", dealer);
        BottomNavigationActivity home = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_more);
        home.getSupportFragmentManager().executePendingTransactions();
        home.findViewById(R.id.ll_survey).performClick();
        ServeyCunsumersListActivity list = Robolectric.buildActivity(ServeyCunsumersListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Await.until(() -> list.staffAreas.size() == 2);
        list.findViewById(R.id.et_location).performClick();
        RecyclerView areas = list.findViewById(R.id.rv_spinner_list);
        Await.until(() -> areas.getChildCount() == 2);
        areas.getChildAt(1).performClick();
        RecyclerView consumers = list.findViewById(R.id.rv_consumers_list);
        Await.until(() -> consumers.getChildCount() == 2);
        consumers.getChildAt(0).performClick();
        PMGKYConsumerSurvey a = Robolectric.buildActivity(PMGKYConsumerSurvey.class, shadowOf(list).getNextStartedActivity()).setup().get();
        a.findViewById(R.id.btnGetConsumerDtls).performClick();
        Await.until(() -> a.findViewById(601) != null);
        // the questions scroll below the number field instead of pushing it off the window
        assertEquals(a.findViewById(R.id.scrollView), a.findViewById(R.id.tblQuestions).getParent());
        a.findViewById(6012).performClick();
        ((Spinner) a.findViewById(602)).setSelection(2);
        ((EditText) a.findViewById(603)).setText("Cooks on firewood");
        a.findViewById(0).performClick();
        Intent confirm = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfirmDataActivity.class.getName(), confirm.getComponent().getClassName());
        ConfirmDataActivity c = Robolectric.buildActivity(ConfirmDataActivity.class, confirm).setup().get();
        TableLayout shown = c.findViewById(R.id.tblQuestions);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < shown.getChildCount(); i++) {
            TableRow row = (TableRow) shown.getChildAt(i);
            rows.add(((TextView) row.getChildAt(0)).getText() + "=" + ((TextView) row.getChildAt(1)).getText());
        }
        assertTrue(rows.contains("Is the LPG connection in use?=No"));
        c.findViewById(R.id.submitBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Robolectric.buildActivity(SyncActivity.class).setup();
        StartTestSupport.awaitAlert("Survey Data Synced Successfully.");
        List<String> sent = new ArrayList<>();
        List<String> located = new ArrayList<>();
        Set<String> districts = new HashSet<>();
        for (JsonObject set : StubServer.get().store.find("survey_answers", "MobileNo", "9900011122")) {
            List<String> surveyed = new ArrayList<>();
            List<String> extra = new ArrayList<>();
            Set<String> named = new HashSet<>();
            for (JsonElement e : set.getAsJsonArray("answers")) {
                JsonObject d = e.getAsJsonObject();
                named.add(String.valueOf(d.get("districtCode")));
                if (new JsonPrimitive("3").equals(d.get("surveyId"))) surveyed.add(d.get("questionId").getAsString() + "=" + d.get("optionId").getAsString());
                else extra.add(d.get("questionId").getAsString());
            }
            if (surveyed.contains("601=No")) {
                sent = surveyed;
                located = extra;
                districts = named;
            }
        }
        assertTrue(sent.containsAll(List.of("601=No", "602=Uses firewood")));
        // the confirm screen's latitude answer, filed under the district's LATITUDE question
        assertEquals("801", located.get(0));
        // the set and its location answers name the district of the looked-up consumer's distributor
        assertEquals(Set.of("\"Pune\""), districts);
    }
}
