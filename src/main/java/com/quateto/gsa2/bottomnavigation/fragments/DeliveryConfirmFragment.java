/*
 * Builds a screen with a toolbar and three buttons, each of which starts another activity. The
 * stored customer name, district name and language are read from shared preferences. The
 * distributor, district and state codes are read from the intent that started the host activity
 * and kept in fields for the click handlers to forward. Any exception during setup is logged, and
 * the inflated view is still returned, possibly with some buttons left without listeners.
 */
package com.quateto.gsa2.bottomnavigation.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quateto.gsa2.NewDCListActivity;
import com.quateto.gsa2.R;

public class DeliveryConfirmFragment extends Fragment {

    View rootView;
    private String customerName;
    private String distName;
    private String distributorCode;
    private String districtCode;
    private String stateCode;
    private String language = "";
    Button listConsumersButton,enterConsumerButton,mapListButton;

    @Override
    @SuppressLint("WrongViewCast")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

         // Inflated before the try block, so a failure at any later step still leaves a view for
         // onCreateView to return.
         rootView= inflater.inflate(R.layout.activity_dcoptions, container, false);
        try {

            Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.my_toolbar);
            // A host that is not a AppCompatActivity throws ClassCastException here, which the general
            // catch below absorbs before any button is wired.
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            // getActivity() is null when the fragment is not attached, and the action bar setup is
            // then skipped, though the preference lookup below would then throw a
            // NullPointerException that the first catch logs.
            if (activity != null) {
                activity.setSupportActionBar(toolbar);
                ActionBar supportActionBar = activity.getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.setTitle( getResources().getString(R.string.delivery_confirm));
                    supportActionBar.setDisplayHomeAsUpEnabled(true);
                }
            }
            // A toolbar id missing from the layout yields null here, and the resulting
            // NullPointerException stops setup before any preference is read or button is wired.
            toolbar.setNavigationOnClickListener(this::navigateBack);

            SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences(
                    getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            // The two names default to null when their keys are absent, while the language falls
            // back to "English".
            distName = sharedPref.getString(getString(R.string.saved_customer_distname), null);
            customerName = sharedPref.getString(getString(R.string.saved_customer_name), null);
            language = sharedPref.getString(getString(R.string.saved_language_preference), "English");

            // Extras absent from the host intent come back as null and are forwarded as null by
            // the handlers below.
            Intent in = getActivity().getIntent();
            distributorCode = in.getStringExtra("DistributorCode");
            districtCode = in.getStringExtra("districtCode");
            stateCode = in.getStringExtra("statCode");

            listConsumersButton=(Button)rootView.findViewById(R.id.btnListConsumers);
            enterConsumerButton=(Button)rootView.findViewById(R.id.btnEnterConsumerData);
            mapListButton=(Button)rootView.findViewById(R.id.btnMapViewList);

            // Each handler reads the fields when it is tapped, so it sends whatever values
            // onCreateView last stored.
            listConsumersButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), NewDCListActivity.class);
                    intent.putExtra("DistributorCode", distributorCode);
                    intent.putExtra("districtCode", districtCode);
                    intent.putExtra("statCode", stateCode);
                    // The extra "source" marks this fragment as the caller of NewDCListActivity,
                    // on top of the three codes.
                    intent.putExtra("source","DCFragment");
                    startActivity(intent);
                }
            });
            enterConsumerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), com.quateto.gsa2.DeliveryConfirmation.class);
                    intent.putExtra("DistributorCode", distributorCode);
                    intent.putExtra("districtCode", districtCode);
                    // This handler sends the state code under the key "stateCode", while the list
                    // handler uses "statCode", so each receiving activity must read its own key.
                    intent.putExtra("stateCode", stateCode);
                    startActivity(intent);
                }
            });
            mapListButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This activity is started with no extras.
                    Intent intent = new Intent(getActivity(), com.quateto.gsa2.GMaps.ViewCashMemoMapsListActivity.class);
                    startActivity(intent);
                }
            });



        } catch (NullPointerException e) {
            Log.v("Null pointer Exception:", "## Error : " + e);
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", "## Error : " + e);
        } catch (SecurityException e) {
            Log.v("Security Exception:", "## Error : " + e);
        } catch (Exception e) {

            Log.v("## General Exception", "## Error : " + e);
        }
        return rootView;

    }


    /**
     * Unlike getActivity(), requireActivity() throws IllegalStateException when the fragment is
     * detached, and nothing here catches it.
     */
    private void navigateBack(View view) {
        requireActivity().onBackPressed();

    }

}
