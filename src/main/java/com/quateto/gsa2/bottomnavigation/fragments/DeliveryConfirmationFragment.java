/*
 * Builds the delivery confirmation menu screen. It inflates the options layout, reads the language
 * choice from the app's private preferences, and reads the distributor, district and state codes
 * from the hosting activity's intent. It then relabels the title and buttons for that language.
 * Each of the three buttons starts its own activity: the two consumer buttons forward the codes as
 * extras, and the map button passes none. The codes are read once in onCreateView, so the click
 * handlers send whatever the intent held when the view was created.
 */
package com.quateto.gsa2.bottomnavigation.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.quateto.gsa2.DeliveryConfirmation;
import com.quateto.gsa2.GMaps.ViewCashMemoMapsListActivity;
import com.quateto.gsa2.NewDCListActivity;
import com.quateto.gsa2.R;

public class DeliveryConfirmationFragment extends Fragment {

    View view;
    /**
     * Held in a static field, so it outlives any single fragment instance until onDestroyView
     * clears it.
     */
    private static Toolbar toolbar;
    TextView tvTitle;
    private String dealerDistrict, dealerStateCode, dealerName, dealerDistrictCode, distributorId, loginId;
    /**
     * Starts empty and is replaced in onCreateView, where the preference lookup falls back to
     * "English" when no language has been saved.
     */
    private String languagePreference = "";

    Button btnListConsumers,btnEnterConsumerData,btnMapViewList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view  = inflater.inflate(R.layout.activity_dcoptions, container, false);

        // Any exception during setup is only printed. The inflated view is still returned,
        // possibly without its labels or click listeners set.
        try {
            toolbar = (Toolbar) view.findViewById(R.id.app_bar);
            tvTitle    = (TextView) view.findViewById(R.id.toolbar_title);
            // Fallback title: populateLabelsWithLanguage overwrites it for the six known
            // languages. An unrecognised value leaves this English text and the layout's own
            // button labels.
            tvTitle.setText("Delivery Confirmation");

            SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            dealerDistrict = sharedPreferences.getString(getString(R.string.saved_customer_distname),null);
            dealerName = sharedPreferences.getString(getString(R.string.saved_customer_name),null);
            languagePreference = sharedPreferences.getString(getString(R.string.saved_language_preference), "English");

            // These codes come from the hosting activity's intent, not from preferences. They are
            // null when an extra is missing, and the nulls are passed on unchanged. The state code
            // is read under "statCode" and sent to the list under that name too.
            Intent  intent =getActivity().getIntent();
            distributorId = intent.getStringExtra("DistributorCode");
            dealerDistrictCode = intent.getStringExtra("districtCode");
            dealerStateCode = intent.getStringExtra("statCode");

            btnListConsumers    =(Button)view.findViewById(R.id.btnListConsumers);
            btnEnterConsumerData    =(Button)view.findViewById(R.id.btnEnterConsumerData);
            btnMapViewList    =(Button)view.findViewById(R.id.btnMapViewList);

            // Must run after the title and buttons are looked up, because it sets text on those
            // fields directly.
            populateLabelsWithLanguage(languagePreference);

            //Listening btnListConsumers
            btnListConsumers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent   =   new Intent(getActivity(), NewDCListActivity.class);
                    intent.putExtra("DistributorCode",distributorId);
                    intent.putExtra("districtCode",dealerDistrictCode);
                    intent.putExtra("statCode",dealerStateCode);
                    // Tells NewDCListActivity which screen launched it.
                    intent.putExtra("source","DCFragment");
                    startActivity(intent);
                }
            });
            //Listening btnEnterConsumerData
            btnEnterConsumerData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent   =   new Intent(getActivity(), DeliveryConfirmation.class);
                    intent.putExtra("DistributorCode",distributorId);
                    intent.putExtra("districtCode",dealerDistrictCode);
                    // DeliveryConfirmation receives the state code under the key "stateCode",
                    // while the list activity above gets it under "statCode".
                    intent.putExtra("stateCode",dealerStateCode);
                    startActivity(intent);
                }
            });

            //Listening btnMapViewList
            btnMapViewList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent   =   new Intent(getActivity(), ViewCashMemoMapsListActivity.class);
                    // Opens the map list with no extras, so it depends on nothing read from the
                    // intent or preferences here.
                    startActivity(intent);
                }
            });

        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing the static reference lets the destroyed view hierarchy be reclaimed instead of
        // staying reachable through the class.
        toolbar = null;
        super.onDestroyView();
    }

    private void populateLabelsWithLanguage(String languagePreference) {

        // Trimming lets a stored value such as " Tamil " still match. Matching is case-sensitive,
        // so "hindi" hits no case and changes nothing. No case relabels the map button.
        switch(languagePreference.trim())
        {
            case "English":
                btnListConsumers.setText(getString(R.string.eng_select_cons_no));
                btnEnterConsumerData.setText(getString(R.string.eng_cons_no));
                tvTitle.setText(getString(R.string.eng_dc));
                break;
            case "Hindi":
                btnListConsumers.setText(getString(R.string.hin_select_cons_no));
                btnEnterConsumerData.setText(getString(R.string.hin_cons_no));
                tvTitle.setText(getString(R.string.hin_dc));
                break;
            case "Odia":
                btnListConsumers.setText(getString(R.string.ody_select_cons_no));
                btnEnterConsumerData.setText(getString(R.string.ody_cons_no));
                tvTitle.setText(getString(R.string.ody_dc));
                break;
            case "Punjabi":
                btnListConsumers.setText(getString(R.string.punj_select_cons_no));
                btnEnterConsumerData.setText(getString(R.string.punj_cons_no));
                tvTitle.setText(getString(R.string.punj_dc));
                break;
            case "Telugu":
                btnListConsumers.setText(getString(R.string.tel_select_cons_no));
                btnEnterConsumerData.setText(getString(R.string.tel_cons_no));
                tvTitle.setText(getString(R.string.tel_dc));
                break;
            case "Tamil":
                btnListConsumers.setText(getString(R.string.tam_select_cons_no));
                btnEnterConsumerData.setText(getString(R.string.tam_cons_no));
                tvTitle.setText(getString(R.string.tam_dc));
                break;
        }

    }
}
