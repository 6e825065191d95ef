package com.quateto.gsa2;

import static com.quateto.gsa2.CashMemoTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quateto.gsa2.model.CashMemoDetails;
import com.quateto.gsa2.model.CashMemoDetailsDAC;
import com.quateto.gsa2.model.LpgSurveyAnswerDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The upload of deliveries, returns and survey answer sets that were kept on the phone offline. */
@RunWith(RobolectricTestRunner.class)
public class SyncActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static CashMemoDetailsDAC delivery(JsonObject memo, String code) {
        CashMemoDetailsDAC dac = new CashMemoDetailsDAC();
        dac.setConsumerNo(memo.get("ConsumerNo").getAsString());
        dac.setCashMemoNo(memo.get("CashMemoNo").getAsString());
        dac.setUniqueConsumerId(memo.get("UniqueConsumerId").getAsString());
        dac.setDACType("DAC");
        dac.setDACValue(code);
        dac.setPaymentMode("CASH");
        return dac;
    }

    /** One answer set of the surveyor's village per option, kept on the phone. */
    private SurveyDatabase surveySets(String... options) {
        SurveyDatabase db = new SurveyDatabase(app);
        for (String option : options) {
            LpgSurveyAnswerDetails answer = new LpgSurveyAnswerDetails();
            answer.setQuestionId("10");
            answer.setOptionId(option);
            db.saveAnswers(List.of(answer), "41000100", "0412", "560011");
        }
        return db;
    }

    @Test
    public void uploadsWhatWasKeptOffline() {
        signIn("DD01", "TDD01", "D");
        JsonObject delivered = addMemo("DD01", "130101", "Jaya Prada", "8080");
        JsonObject wrongCode = addMemo("DD01", "130102", "Kabir Bedi", "9090");
        JsonObject returned = addMemo("DD01", "130103", "Leela Naidu", "7070");
        CashMemoDbHelper db = new CashMemoDbHelper(app);
        db.saveDeliveryConfirmation(delivery(delivered, "8080"), "1", "12.9", "77.5");
        db.saveDeliveryConfirmation(delivery(wrongCode, "1234"), "1", "12.9", "77.5");
        CashMemoDetails ret = new CashMemoDetails();
        ret.setUniqueConsumerId(returned.get("UniqueConsumerId").getAsString());
        ret.setCashMemoNo(returned.get("CashMemoNo").getAsString());
        ret.setConsumerNo("130103");
        db.saveDeliveryFailure(ret, "12.9", "77.5", "R02");

        Intent intent = new Intent().putExtra("DeliveryConfirmationCnt", 2).putExtra("DeliveryFailureCnt", 1);
        Robolectric.buildActivity(SyncActivity.class, intent).setup();
        await(() -> "DELIVERED".equals(status(delivered)) && "RETURNED".equals(status(returned)));
        await(() -> new CashMemoDbHelper(app).getDeliveryFailures().isEmpty());
        await(() -> new CashMemoDbHelper(app).getDeliveryConfirmations().size() == 1);
        assertEquals("CM" + "DD01" + "130102", new CashMemoDbHelper(app).getDeliveryConfirmations().get(0).getCashMemoNo());
        assertEquals("PENDING", status(wrongCode));
        assertEquals("R02", returned.get("ReasonCode").getAsString());
    }

    @Test
    public void reportsTheDeliveriesSyncedOnceTheyAreAnswered() {
        signIn("DD01", "TDD01", "D");
        JsonObject delivered = addMemo("DD01", "130111", "Mohan Rao", "8181");
        new CashMemoDbHelper(app).saveDeliveryConfirmation(delivery(delivered, "8181"), "1", "12.9", "77.5");
        Robolectric.buildActivity(SyncActivity.class).setup();
        awaitDialog("Delivery Confirmation: 1 out of 1 have been Synced Successfully");
    }

    @Test
    public void reportsTheReturnsSyncedOnceTheyAreAnswered() {
        signIn("DD01", "TDD01", "D");
        JsonObject returned = addMemo("DD01", "130112", "Nila Sen", "8282");
        CashMemoDetails ret = new CashMemoDetails();
        ret.setUniqueConsumerId(returned.get("UniqueConsumerId").getAsString());
        ret.setCashMemoNo(returned.get("CashMemoNo").getAsString());
        ret.setConsumerNo("130112");
        new CashMemoDbHelper(app).saveDeliveryFailure(ret, "12.9", "77.5", "R02");
        Robolectric.buildActivity(SyncActivity.class).setup();
        awaitDialog("Cash Memo Return: 1 out of 1 have been Synced Successfully");
    }

    @Test
    public void sendsEverySurveySetOnce() throws Exception {
        StartTestSupport.signInSurveyor();
        SurveyDatabase db = surveySets("Yes", "No");
        Robolectric.buildActivity(SyncActivity.class).setup();
        StartTestSupport.awaitAlert("Survey Data Synced Successfully.");
        assertEquals(0, db.getAnswerSets().size());
    }

    @Test
    public void surveySetsGoOnQuietlyAfterTheMemoReportClosesTheScreen() throws Exception {
        StartTestSupport.signInSurveyor();
        JsonObject delivered = addMemo("41000100", "130121", "Omana Pillai", "8383");
        new CashMemoDbHelper(app).saveDeliveryConfirmation(delivery(delivered, "8383"), "1", "12.9", "77.5");
        SurveyDatabase db = surveySets("Yes", "No", "Yes");
        ActivityController<SyncActivity> sync = Robolectric.buildActivity(SyncActivity.class).create();
        // the memo's reply is queued before the looper lets the survey chain past its first set
        for (int i = 0; i < 3000 && !"DELIVERED".equals(status(delivered)); i++) Thread.sleep(10);
        Thread.sleep(200);
        // (the report of an earlier case's screen, "1 out of 2", may come in meanwhile)
        while (shown("Delivery Confirmation: 1 out of 1") == null) shadowOf(Looper.getMainLooper()).runOneTask();
        StartTestSupport.press(shown("Delivery Confirmation: 1 out of 1"), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(sync.get().isFinishing());
        sync.destroy();

        await(() -> db.getAnswerSets().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown("Survey"));
    }

    /** A dialog still showing whose message starts with the text. */
    private static Dialog shown(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView m = d.findViewById(android.R.id.message);
            if (d.isShowing() && m != null && m.getText().toString().startsWith(message)) return d;
        }
        return null;
    }
}
