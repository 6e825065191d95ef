package com.quateto.gsa2.bottomnavigation.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.quateto.gsa2.DCOptionsActivity;
import com.quateto.gsa2.DeliveryConfirmation;
import com.quateto.gsa2.NewDCListActivity;
import com.quateto.gsa2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The delivery-confirmation menu as a fragment, in both of its forms. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryConfirmFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private DCOptionsActivity host(Fragment fragment, String language) {
        app.getSharedPreferences(app.getString(R.string.preference_file_name), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.role_code), "S")
                .putString(app.getString(R.string.saved_language_preference), language).commit();
        Intent intent = new Intent().putExtra("DistributorCode", "DE01").putExtra("districtCode", "KA01").putExtra("statCode", "KA");
        DCOptionsActivity host = Robolectric.buildActivity(DCOptionsActivity.class, intent).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static Intent click(DCOptionsActivity host, Fragment fragment, int button) {
        fragment.getView().findViewById(button).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void menusOpenTheCashMemoListAndTheConfirmation() {
        DeliveryConfirmFragment first = new DeliveryConfirmFragment();
        DCOptionsActivity host = host(first, "English");
        Intent list = click(host, first, R.id.btnListConsumers);
        assertEquals(NewDCListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("DCFragment", list.getStringExtra("source"));
        assertEquals("DE01", list.getStringExtra("DistributorCode"));
        assertEquals(DeliveryConfirmation.class.getName(), click(host, first, R.id.btnEnterConsumerData).getComponent().getClassName());

        DeliveryConfirmationFragment second = new DeliveryConfirmationFragment();
        DCOptionsActivity other = host(second, "Hindi");
        assertEquals(app.getString(R.string.hin_cons_no), ((Button) second.getView().findViewById(R.id.btnEnterConsumerData)).getText().toString());
        assertEquals(DeliveryConfirmation.class.getName(), click(other, second, R.id.btnEnterConsumerData).getComponent().getClassName());
        assertEquals(NewDCListActivity.class.getName(), click(other, second, R.id.btnListConsumers).getComponent().getClassName());

        DeliveryConfirmationFragment unknown = new DeliveryConfirmationFragment();
        host(unknown, "Klingon");
        assertEquals(app.getString(R.string.cash_memo_list), ((Button) unknown.getView().findViewById(R.id.btnEnterConsumerData)).getText().toString());
    }
}
