/*
 * Builds a home screen of tiles. It inflates one of two layouts depending on the device maker,
 * reads the saved dealer session from shared preferences, and attaches a click listener to each
 * tile that starts another activity. Most tiles pass the same three extras (distributor code,
 * district code, state code), which they read from fields set earlier in onCreateView, so those
 * fields must be filled before any tile is clicked. The payment tile opens a popup menu whose
 * entries and actions depend on the saved role code, and the same role also picks that tile's
 * label. Any failure during setup is printed and logged, and the inflated view is still returned.
 */
package com.quateto.gsa2.bottomnavigation.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.quateto.gsa2.ARBSalesActivity;
import com.quateto.gsa2.CaptureHose;
import com.quateto.gsa2.CashMemoReturn;
import com.quateto.gsa2.CommonFunctions;
import com.quateto.gsa2.DCOptionsActivity;
import com.quateto.gsa2.InstantCylinderBook;
import com.quateto.gsa2.MobileRegistrationActivity;
import com.quateto.gsa2.NewDCListActivity;
import com.quateto.gsa2.NewDashboardActivity;
import com.quateto.gsa2.PayConsumerSearchActivity;
import com.quateto.gsa2.PrintCashMemoActivity;
import com.quateto.gsa2.R;
import com.quateto.gsa2.ResendOtpforPmuy;
import com.quateto.gsa2.ServeyCunsumersListActivity;
import com.quateto.gsa2.MemoDownloadActivity;
import com.quateto.gsa2.ViewPaymentStatusActivity;
import com.quateto.gsa2.ViewStockActivity;
import com.quateto.gsa2.ViewSubsidyActivity;

/**
 * Keeps the inflated root and the tile views in fields so the anonymous listeners created in
 * onCreateView can still use them after that method returns.
 */
public class NewHomeFragment extends Fragment {

    View view;
    /**
     * The clickable tiles. Each id must exist in both layouts: a missing one makes findViewById
     * return null, and the following setOnClickListener throws inside the outer try, so every tile
     * wired after it is left without a listener.
     */
    LinearLayout btnDownload, btnPrint, btDashBoard, btnInstantBook, btnCashMemoReturn, btnDC, btnArbSales,
            btnPaymentStatus, btnCaptureHose, btnMobileUpdt, btnSurvey, btnResendOtp;

    /**
     * Static, so one value is shared by every instance of this fragment. Each onCreateView
     * overwrites it with the saved code, or with null when the key is absent.
     */
    private static String distributorId = "";
    /**
     * Null when no role was saved. Every comparison below is written as constant.equals(userRole),
     * so a null role safely falls through to the default branch.
     */
    private String userRole = "";
    /**
     * Starts as an empty string, but onCreateView replaces it with null when the preference key is
     * missing, so the extras sent to other screens can be null.
     */
    private String dealerDistrictCode = "";
    private String dealerStateCode = "";

    private View v_payment, v_resendotp;

    /**
     * Android re-creates fragments through this no-argument constructor when restoring state, so
     * no data can be passed in here; all inputs come from shared preferences instead.
     */
    public NewHomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The check is an exact, case-sensitive match on the manufacturer string. Only that maker
        // gets home_fragment; every other device gets fragment_home, and both layouts must declare
        // the ids looked up below.
        if (Build.MANUFACTURER.equals("PAX")) {
            view = inflater.inflate(R.layout.home_fragment, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_home, container, false);
        }

        try {
            // This runs first inside the try. If creating the directory throws, every later step
            // is skipped and no tile gets a listener.
            CommonFunctions.createDirIfNotExists(Environment.getExternalStorageDirectory() + "/HPCLLOGS/");

            // getContext() is non-null while the view is being created. The file name comes from a
            // string resource, and RefillBookingFragment reads the same file.
            SharedPreferences sharedPref = getContext().getSharedPreferences(
                    getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            String isEmployeeLogin = sharedPref.getString(getString(R.string.is_employee_login), "N");
            String dealerName = sharedPref.getString(getString(R.string.saved_customer_distname), null);
            String dealerAddress = sharedPref.getString(getString(R.string.saved_customer_name), null);
            distributorId = sharedPref.getString(getString(R.string.saved_customer_code), null);
            String dealerMobileNo = sharedPref.getString(getString(R.string.saved_mobile_no), null);
            dealerDistrictCode = sharedPref.getString(getString(R.string.saved_dealer_distcode), null);
            dealerStateCode = sharedPref.getString(getString(R.string.saved_dealer_statecode), null);
            String CurrentLanguage = sharedPref.getString(getString(R.string.saved_language_preference), "English");
            // This role code decides both the popup menu and the tile label: "V" and "S" get the
            // stock menu and label, and any other value, null included, gets the payment menu.
            userRole = sharedPref.getString(getString(R.string.role_code), null);
            CurrentLanguage.trim();
            String staffNameString = sharedPref.getString(getString(R.string.saved_staffname), null);

            Log.v("## NHA", "HmeAct Staffname : " + staffNameString);

            btDashBoard = (LinearLayout) view.findViewById(R.id.btDashBoard);
            btnDownload = (LinearLayout) view.findViewById(R.id.btnDownload);
            btnPrint = (LinearLayout) view.findViewById(R.id.btnPrint);
            btnInstantBook = (LinearLayout) view.findViewById(R.id.btnInstantBook);
            btnDC = (LinearLayout) view.findViewById(R.id.btnDC);
            btnCashMemoReturn = (LinearLayout) view.findViewById(R.id.btnCashMemoReturn);
            btnArbSales = (LinearLayout) view.findViewById(R.id.btnArbSales);
            btnCaptureHose = (LinearLayout) view.findViewById(R.id.btnCaptureHose);
            btnPaymentStatus = (LinearLayout) view.findViewById(R.id.btnPaymentStatus);
            btnMobileUpdt = (LinearLayout) view.findViewById(R.id.btnMobileUpdt);
            btnSurvey = (LinearLayout) view.findViewById(R.id.btnSurvey);
            btnResendOtp = (LinearLayout) view.findViewById(R.id.btnResendOtp);

            v_payment = view.findViewById(R.id.v_payment);

            // The label and icon of the payment tile. They are set at the end of onCreateView
            // according to userRole.
            TextView lblPayStatus = (TextView) view.findViewById(R.id.lblPayStatus);
            ImageView ivPayment = (ImageView) view.findViewById(R.id.iv_payment);

            // Listeners read the fields when clicked, not when attached. They therefore send
            // whatever the latest onCreateView stored, and because distributorId is static, that
            // value may have been written by another instance.
            btnResendOtp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), ResendOtpforPmuy.class);
                    // The three extra keys are written out literally in every listener below.
                    // Renaming a key means changing every copy, or the screens will receive
                    // different keys.
                    i.putExtra("DistributorCode", distributorId);
                    i.putExtra("districtCode", dealerDistrictCode);
                    i.putExtra("statCode", dealerStateCode);
                    startActivity(i);
                }
            });

            btnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), MemoDownloadActivity.class);
                    i.putExtra("DistributorCode", distributorId);
                    i.putExtra("districtCode", dealerDistrictCode);
                    i.putExtra("statCode", dealerStateCode);
                    startActivity(i);
                }
            });

            btnPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), PrintCashMemoActivity.class);
                    i.putExtra("DistributorCode", distributorId);
                    i.putExtra("districtCode", dealerDistrictCode);
                    i.putExtra("statCode", dealerStateCode);
                    startActivity(i);
                }
            });

            btnDC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), DCOptionsActivity.class);
                    i.putExtra("DistributorCode", distributorId);
                    i.putExtra("districtCode", dealerDistrictCode);
                    i.putExtra("statCode", dealerStateCode);
                    startActivity(i);
                }
            });

            btnInstantBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), InstantCylinderBook.class);
                    i.putExtra("DistributorCode", distributorId);
                    i.putExtra("districtCode", dealerDistrictCode);
                    i.putExtra("statCode", dealerStateCode);
                    startActivity(i);
                }
            });

            btnMobileUpdt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the other tiles, mobile registration starts with no dealer extras.
                    Intent i = new Intent(getActivity(), MobileRegistrationActivity.class);
                    startActivity(i);
                }
            });

            btnCashMemoReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), CashMemoReturn.class);
                    i.putExtra("DistributorCode", distributorId);
                    i.putExtra("districtCode", dealerDistrictCode);
                    i.putExtra("statCode", dealerStateCode);
                    startActivity(i);
                }
            });

            btDashBoard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(getActivity(), NewDashboardActivity.class);
                    in.putExtra("DistributorCode", distributorId);
                    in.putExtra("districtCode", dealerDistrictCode);
                    in.putExtra("statCode", dealerStateCode);
                    startActivity(in);
                }
            });

            btnArbSales.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), ARBSalesActivity.class);
                    i.putExtra("DistributorCode", distributorId);
                    i.putExtra("districtCode", dealerDistrictCode);
                    i.putExtra("statCode", dealerStateCode);
                    startActivity(i);
                }
            });

            btnCaptureHose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), CaptureHose.class);
                    i.putExtra("DistributorCode", distributorId);
                    i.putExtra("districtCode", dealerDistrictCode);
                    i.putExtra("statCode", dealerStateCode);
                    startActivity(i);
                }
            });

            btnSurvey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), ServeyCunsumersListActivity.class);
                    i.putExtra("DistributorCode", distributorId);
                    i.putExtra("districtCode", dealerDistrictCode);
                    i.putExtra("statCode", dealerStateCode);
                    startActivity(i);
                }
            });

            // The parameter named view shadows the field of the same name, so inside this method
            // it refers to the clicked tile, not the fragment's root layout.
            btnPaymentStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The "V" branch and the "S" branch build the same menu_vle popup. Only the
                    // final else branch inflates the payment menu.
                    if ("V".equals(userRole)) {
                        // The popup is anchored to the payment tile so it opens next to it.
                        // setGravity then aligns it vertically against that anchor.
                        PopupMenu popup = new PopupMenu(getActivity(), btnPaymentStatus);

                        MenuInflater inflat = popup.getMenuInflater();
                        inflat.inflate(R.menu.menu_vle, popup.getMenu());
                        popup.setGravity(Gravity.CENTER_VERTICAL);

                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // Items are matched by their visible title, trimmed and compared
                                // ignoring case. For example, a title "  view stock " becomes
                                // "view stock" and matches. If a title is reworded or translated,
                                // it no longer matches and only the log line runs.
                                String id = String.valueOf(item.getTitle());
                                if (id == null) {
                                    id = "";
                                } else {
                                    id = id.trim();
                                }
                                if (id.equalsIgnoreCase("View Stock")) {
                                    Intent i = new Intent(getActivity(), ViewStockActivity.class);
                                    i.putExtra("DistributorCode", distributorId);
                                    i.putExtra("districtCode", dealerDistrictCode);
                                    i.putExtra("statCode", dealerStateCode);
                                    startActivity(i);
                                } else {
                                    Log.d("View Stock", "popup view error");
                                }
                                // Returning true marks the click as handled whether or not a
                                // screen was opened.
                                return true;
                            }
                        });
                        popup.show();
                    } else if ("S".equals(userRole)) {
                        PopupMenu popup = new PopupMenu(getActivity(), btnPaymentStatus);

                        MenuInflater inflat = popup.getMenuInflater();
                        inflat.inflate(R.menu.menu_vle, popup.getMenu());
                        popup.setGravity(Gravity.CENTER_VERTICAL);

                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                String id = String.valueOf(item.getTitle());
                                if (id == null) {
                                    id = "";
                                } else {
                                    id = id.trim();
                                }
                                if (id.equalsIgnoreCase("View Stock")) {
                                    Intent i = new Intent(getActivity(), ViewStockActivity.class);
                                    i.putExtra("DistributorCode", distributorId);
                                    i.putExtra("districtCode", dealerDistrictCode);
                                    i.putExtra("statCode", dealerStateCode);
                                    startActivity(i);
                                } else {
                                    Log.d("View Stock", "popup view error");
                                }
                                return true;
                            }
                        });
                        popup.show();
                    } else {
                        // Every role other than "V" and "S", null included, gets
                        // menu_paymentstatus. Its click handler recognises four titles.
                        PopupMenu popup = new PopupMenu(getActivity(), btnPaymentStatus);

                        MenuInflater inflat = popup.getMenuInflater();
                        inflat.inflate(R.menu.menu_paymentstatus, popup.getMenu());
                        popup.setGravity(Gravity.CENTER_VERTICAL);

                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                String id = String.valueOf(item.getTitle());
                                if (id == null) {
                                    id = "";
                                } else {
                                    id = id.trim();
                                }
                                // The comparison is exact apart from case, so "Pay (Consumer
                                // Search)" does not match here and reaches the next branch.
                                if (id.equalsIgnoreCase("Pay")) {
                                    Intent i = new Intent(getActivity(), NewDCListActivity.class);
                                    i.putExtra("DistributorCode", distributorId);
                                    i.putExtra("districtCode", dealerDistrictCode);
                                    i.putExtra("statCode", dealerStateCode);
                                    startActivity(i);
                                } else if (id.equalsIgnoreCase("Pay (Consumer Search)")) {
                                    // The consumer-search screen starts without the dealer extras
                                    // the other payment entries pass.
                                    Intent i = new Intent(getActivity(), PayConsumerSearchActivity.class);
                                    startActivity(i);
                                } else if (id.equalsIgnoreCase("Payment Status")) {
                                    Intent i = new Intent(getActivity(), ViewPaymentStatusActivity.class);
                                    i.putExtra("DistributorCode", distributorId);
                                    i.putExtra("districtCode", dealerDistrictCode);
                                    i.putExtra("statCode", dealerStateCode);
                                    startActivity(i);
                                } else if (id.equalsIgnoreCase("Subsidy / Advance Payment")) {
                                    Intent i = new Intent(getActivity(), ViewSubsidyActivity.class);
                                    i.putExtra("DistributorCode", distributorId);
                                    i.putExtra("districtCode", dealerDistrictCode);
                                    i.putExtra("statCode", dealerStateCode);
                                    startActivity(i);
                                } else {
                                    // A title that matches none of the four strings only writes a
                                    // debug log, and the popup still closes.
                                    Log.d("Payment", "popup view error");
                                }
                                return true;
                            }
                        });
                        popup.show();
                    }
                }
            });

            // This inner try means a failure while setting the label or icon is only printed; the
            // listeners are already attached by this point and stay attached.
            try {
                // The label reads "stock" for "V" and "S" and "payment" for everyone else. The
                // icon is the same drawable in all three branches.
                if ("V".equals(userRole)) {
                    lblPayStatus.setText(getString(R.string.stock));
                    ivPayment.setImageDrawable(getResources().getDrawable(R.drawable.payments));
                } else if ("S".equals(userRole)) {
                    lblPayStatus.setText(getString(R.string.stock));
                    ivPayment.setImageDrawable(getResources().getDrawable(R.drawable.payments));
                } else {
                    lblPayStatus.setText(getString(R.string.payment));
                    ivPayment.setImageDrawable(getResources().getDrawable(R.drawable.payments));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Concatenating with "" turns a null exception message into the text "null" instead of
            // passing null to the log writer.
            CommonFunctions.writeLog(getActivity(), "HomeFrag onCreateV : ", "" + e.getMessage());
        }

        // The view is returned even after a failure, so the layout still appears, possibly with
        // some tiles not responding to clicks.
        return view;
    }

    /**
     * Only delegates to the superclass. The static distributorId is not cleared, so its value
     * outlives this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
