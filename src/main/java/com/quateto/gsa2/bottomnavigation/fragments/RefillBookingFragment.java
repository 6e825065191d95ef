/*
 * Shows the refill booking screen. It inflates its layout, sets the toolbar title, and builds a
 * one-line dealer and staff summary from the shared preferences file. The booking button is hidden
 * for employee logins; for everyone else, a click only shows a dismissible alert whose text comes
 * from a string resource.
 */
package com.quateto.gsa2.bottomnavigation.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.quateto.gsa2.R;

public class RefillBookingFragment extends Fragment  {
    View view;
    private Toolbar toolbar;
    TextView tvTitle;
    Button btnBook5KGRefill;

    /**
     * Filled once per onCreateView. Each is null when its preference key is missing.
     */
    private String dealerDistrict;
    private String dealerName;
    private String dealerCode;
    private String staffName = "";
    private String loginId;
    private String isEmpLogin = "";

    public RefillBookingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.activity_refill_booking5_kg, container, false);

        toolbar = (Toolbar) view.findViewById(R.id.app_bar);
        tvTitle = (TextView) view.findViewById(R.id.toolbar_title);
        tvTitle.setText("Refill Booking");

        // This needs getActivity() to be non-null, which holds while the view is being created;
        // the application context opens the same private preferences file.
        SharedPreferences sharedPref = getActivity().getApplicationContext().getSharedPreferences(
                getString(R.string.preference_file_name), Context.MODE_PRIVATE);

        dealerDistrict = sharedPref.getString(getString(R.string.saved_customer_distname), null);
        dealerName = sharedPref.getString(getString(R.string.saved_customer_name), null);
        dealerCode = sharedPref.getString(getString(R.string.saved_customer_code), null);
        staffName = sharedPref.getString(getString(R.string.saved_staffname), null);
        loginId = sharedPref.getString(getString(R.string.saved_mobile_no), null);

        TextView tvDealerDetails = (TextView) view.findViewById(R.id.tvDealerDetails);
        // Missing values are printed literally. For example, a null code with dealer name "Depot"
        // shows "Depot (null)" on the first line.
        tvDealerDetails.setText(dealerName + " (" + dealerCode + ") \n" + staffName + " (" + loginId + ")" );

        btnBook5KGRefill = (Button)view.findViewById(R.id.btnBook5KG);
        isEmpLogin = sharedPref.getString(getString(R.string.is_employee_login),"N"); //Y or N
        // Only the exact value "Y" hides the button, and the default is "N". The listener below is
        // still attached, but a GONE view cannot be clicked.
        if(isEmpLogin.equals("Y")){
            btnBook5KGRefill.setVisibility(View.GONE);
        }


        btnBook5KGRefill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUnderDevDialog();
            }
        });

        return view;
    }

    /**
     * The dialog is cancelable, so the back button or a tap outside it closes it just as Ok does.
     */
    private void showUnderDevDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.UNDER_DEV_ALERT)).setCancelable(true)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        // The title and icon are set on the built dialog before it is shown, not on the builder.
        alert.setTitle("Alert!");
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }
}
