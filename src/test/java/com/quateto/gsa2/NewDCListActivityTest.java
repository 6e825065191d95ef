package com.quateto.gsa2;

import static com.quateto.gsa2.CashMemoTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The pending cash-memo list of the dealer, searched by name or number. */
@RunWith(RobolectricTestRunner.class)
public class NewDCListActivityTest {

    private NewDCListActivity open(String dealer) {
        signIn(dealer, "T" + dealer, "D");
        Intent intent = new Intent().putExtra("DistributorCode", dealer).putExtra("source", "DCOptionsActivity");
        return Robolectric.buildActivity(NewDCListActivity.class, intent).setup().get();
    }

    private static int rows(NewDCListActivity a) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(R.id.rvCashMemoDetails)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void listsPendingMemosAndSearchesThem() {
        addMemo("D701", "7011", "Sunita Verma", "1000");
        addMemo("D701", "7012", "Rahul Das", "2000");
        addMemo("D702", "7021", "Other Dealer", "3000");
        JsonObject consumer = new JsonObject();
        consumer.addProperty("ConsumerNo", "7011");
        consumer.addProperty("IVRSCallerID", "0712345678");
        server().store.add("consumers", consumer);
        NewDCListActivity list = open("D701");
        await(() -> rows(list) == 2);
        assertEquals("DCOptionsActivity", NewDCListActivity.source);
        // Each memo row is only as tall as its content, so both memos show at once on a phone.
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rvCashMemoDetails)).getChildCount());
        // A row binds in full: the consumer's IVRS number, no Suvidha icon, no map icon without a position.
        View row = ((RecyclerView) list.findViewById(R.id.rvCashMemoDetails)).getChildAt(0);
        assertEquals("0712345678", ((TextView) row.findViewById(R.id.txt_ivrs)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.iv_suvidha).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.img_viewMaps).getVisibility());

        ((EditText) list.findViewById(R.id.edtSearch)).setText("rahul");
        await(() -> rows(list) == 1);
        ((EditText) list.findViewById(R.id.edtSearch)).setText("7011");
        await(() -> rows(list) == 1);
        ((EditText) list.findViewById(R.id.edtSearch)).setText("");
        await(() -> rows(list) == 2);

        open("D703");
        awaitDialog(RuntimeEnvironment.getApplication().getString(R.string.error_occurred));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void callIconsOpenTheDialerWithTheRowsNumbers() {
        addMemo("D704", "7041", "Kavita Nair", "1000");
        JsonObject consumer = new JsonObject();
        consumer.addProperty("ConsumerNo", "7041");
        consumer.addProperty("IVRSCallerID", "0714445555");
        server().store.add("consumers", consumer);
        NewDCListActivity list = open("D704");
        await(() -> rows(list) == 1);
        ShadowLooper.idleMainLooper();
        View row = ((RecyclerView) list.findViewById(R.id.rvCashMemoDetails)).getChildAt(0);

        row.findViewById(R.id.img_call).performClick();
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9870410000", dial.getDataString());
        row.findViewById(R.id.img_ivrs_call).performClick();
        assertEquals("tel:0714445555", shadowOf(list).getNextStartedActivity().getDataString());
    }

    @Test
    public void aReusedRowOfADoneMemoKeepsNoTapOfThePendingOne() {
        com.quateto.gsa2.model.CashMemoDetails pending = new com.quateto.gsa2.model.CashMemoDetails();
        pending.setConsumerNo("7061");
        com.quateto.gsa2.model.CashMemoDetails done = new com.quateto.gsa2.model.CashMemoDetails();
        done.setConsumerNo("7062");
        done.setCashMemoStatus("DC Done");
        android.content.Context app = RuntimeEnvironment.getApplication();
        com.quateto.gsa2.adapter.CashMemoListAdapter2 adapter = new com.quateto.gsa2.adapter.CashMemoListAdapter2(app, java.util.Arrays.asList(pending, done));
        com.quateto.gsa2.adapter.CashMemoListAdapter2.CashMemoViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(app), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("7062", row.consNoView.getText().toString());
        org.junit.Assert.assertFalse(row.consNoView.hasOnClickListeners());
    }

    @Test
    public void lapsedSessionLeavesTheListForTheLogin() {
        signIn("D705", "", "D");
        NewDCListActivity list = Robolectric.buildActivity(NewDCListActivity.class, new Intent().putExtra("DistributorCode", "D705")).setup().get();
        awaitDialog(RuntimeEnvironment.getApplication().getString(R.string.session_expired));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(list.isFinishing());
    }
}
