package com.quateto.gsa2;

import static com.quateto.gsa2.CashMemoTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quateto.gsa2.model.CashMemoDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The details of a memo kept on the phone, looked up by consumer number. */
@RunWith(RobolectricTestRunner.class)
public class DCDetailsViewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private DCDetailsViewActivity open(String consumerNo) {
        Intent intent = new Intent(app, DCDetailsViewActivity.class).putExtra("consumerNo", consumerNo);
        return Robolectric.buildActivity(DCDetailsViewActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheStoredMemoOfTheConsumer() {
        CashMemoDbHelper db = new CashMemoDbHelper(app);
        for (String no : new String[]{"140101", "140102"}) {
            CashMemoDetails d = new CashMemoDetails();
            d.setConsumerNo(no);
            d.setConsumerName("Name " + no);
            d.setCashMemoNo("CM" + no);
            d.setCashMemoNoShort("S" + no);
            d.setUniqueConsumerId("U" + no);
            d.setAmount("1250.5");
            db.saveCashMemo(d, "9000000001");
        }
        ListView list = open("140102").findViewById(R.id.listView);
        View card = list.getAdapter().getView(0, null, list);
        assertEquals("Name 140102", ((TextView) card.findViewById(R.id.edtConsName)).getText().toString());
        assertEquals("S140102", ((TextView) card.findViewById(R.id.edtMemoShortNo)).getText().toString());
        assertEquals(app.getString(R.string.Rs) + " 1,250.5", ((TextView) card.findViewById(R.id.edtAmount)).getText().toString());

        open("149999");
        assertEquals("No Data could be Found", dialogMessage());
    }
}
