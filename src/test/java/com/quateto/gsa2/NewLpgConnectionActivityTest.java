package com.quateto.gsa2;

import static com.quateto.gsa2.StartTestSupport.waitFor;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** State, district and distributor are picked from the server's lists before the personal details. */
@RunWith(RobolectricTestRunner.class)
public class NewLpgConnectionActivityTest {

    @Before
    public void signIn() throws Exception {
        EkycTestSupport.signIn();
    }

    private static void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
    }

    @Test
    public void stateDistrictAndDistributorLeadToPersonalDetails() {
        NewLpgConnectionActivity a = Robolectric.buildActivity(NewLpgConnectionActivity.class,
                new Intent().putExtra("type", "APPU")).setup().get();
        Spinner state = a.findViewById(R.id.sp_select_state);
        Spinner district = a.findViewById(R.id.sp_select_district);
        Spinner distributor = a.findViewById(R.id.sp_select_distributor);
        waitFor(() -> state.getAdapter().getCount() == 3);
        a.findViewById(R.id.btn_lpg_next).performClick();
        assertEquals("Select State", ShadowToast.getTextOfLatestToast());

        pick(state, 1);
        waitFor(() -> district.getAdapter().getCount() == 3);
        // no placeholder dealer goes on to the next screen
        a.findViewById(R.id.btn_lpg_next).performClick();
        assertEquals("Select District", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        pick(district, 1);
        waitFor(() -> distributor.getAdapter().getCount() == 3);
        pick(distributor, 2);
        a.findViewById(R.id.btn_lpg_next).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewConnectionPersonalDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("D1002", next.getStringExtra("dealerCode"));
        assertEquals("Nagpur", next.getStringExtra("district"));
        assertEquals("FTL", next.getStringExtra("requestType"));
    }

    @Test
    public void connectionTypeIsChosenAndBackLeadsHome() {
        NewLpgConnectionSelectionActivity a = Robolectric.buildActivity(NewLpgConnectionSelectionActivity.class).setup().get();
        a.findViewById(R.id.bt_domestic).performClick();
        assertEquals("DOM", shadowOf(a).getNextStartedActivity().getStringExtra("type"));
        a.findViewById(R.id.bt_non_domestic).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewConnectionPersonalDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ND", next.getStringExtra("type"));
        a.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(BottomNavigationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, a.isFinishing());

        NewConnectionPersonalDetailsActivity details = Robolectric.buildActivity(NewConnectionPersonalDetailsActivity.class, next).setup().get();
        ViewGroup form = (ViewGroup) details.findViewById(R.id.et_organization_name).getParent();
        assertEquals(R.id.tv_organization, form.getChildAt(form.indexOfChild(details.findViewById(R.id.et_organization_name)) - 1).getId());
    }

    private static NewConnectionGiveItUpSectionActivity cylinders(String connectionType) {
        return Robolectric.buildActivity(NewConnectionGiveItUpSectionActivity.class, new Intent()
                .putExtra("connectionType", connectionType).putExtra("requestType", connectionType)
                .putExtra("firstName", "Kavita").putExtra("dealerCode", "D1002")).setup().get();
    }

    @Test
    public void nonDomesticPackageAndQuantityGoToDocuments() {
        NewConnectionGiveItUpSectionActivity a = cylinders("ND");
        RadioGroup packages = a.findViewById(R.id.dynamicRadioGroup);
        waitFor(() -> packages.getChildCount() == 2);
        ((EditText) a.findViewById(R.id.et_cylinderQuantity)).setText("3");
        a.findViewById(R.id.btn_giveitup_next).performClick();
        assertEquals("Please select cylinder type", ShadowToast.getTextOfLatestToast());

        RadioButton fiveKg = (RadioButton) packages.getChildAt(1);
        assertEquals("5 KG FTL", fiveKg.getText().toString());
        fiveKg.performClick();
        a.findViewById(R.id.btn_giveitup_next).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewConnectionDocumentsUploadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P5", next.getStringExtra("cylinderType"));
        assertEquals("3", next.getStringExtra("cylinderQuantity"));
        assertEquals("Kavita", next.getStringExtra("firstName"));
        assertEquals("D1002", next.getStringExtra("dealerCode"));
    }

    @Test
    public void domesticSubsidyNeedsMatchingBankDetails() {
        NewConnectionGiveItUpSectionActivity a = cylinders("DOM");
        assertEquals(View.GONE, a.findViewById(R.id.rb_19).getVisibility());
        a.findViewById(R.id.rb_yes).performClick();
        ((EditText) a.findViewById(R.id.et_aadhaar)).setText("123412341234");
        ((EditText) a.findViewById(R.id.et_ifsc)).setText("sbin0001234");
        ((EditText) a.findViewById(R.id.et_confirm_ifsc)).setText("SBIN0004321");
        ((EditText) a.findViewById(R.id.et_acNo)).setText("12345678901");
        ((EditText) a.findViewById(R.id.et_confirm_acNo)).setText("12345678901");
        ((EditText) a.findViewById(R.id.et_name_on_bank)).setText("Kavita Rao");
        a.findViewById(R.id.rb_14).performClick();
        a.findViewById(R.id.rb_dbc).performClick();
        a.findViewById(R.id.btn_giveitup_next).performClick();
        assertEquals("IFSC Code and Confirm IFSC Code are not matching", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        ((EditText) a.findViewById(R.id.et_confirm_ifsc)).setText("sbin0001234");
        a.findViewById(R.id.btn_giveitup_next).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("14.2KG", next.getStringExtra("cylinderType"));
        assertEquals("2", next.getStringExtra("cylinderQuantity"));
        assertEquals("Y", next.getStringExtra("subsidy"));
        assertEquals("SBIN0001234", next.getStringExtra("bankIFSCCode"));
    }

    @Test
    public void mobileVerificationToolbarClickClosesIt() {
        NewConnectionMobileVerificationActivity a = Robolectric.buildActivity(NewConnectionMobileVerificationActivity.class).setup().get();
        new DispatchClickListener(25, a).onClick(new View(a));
        assertEquals(true, a.isFinishing());
    }
}
