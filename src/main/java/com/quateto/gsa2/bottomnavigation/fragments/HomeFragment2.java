/*
 * Builds the home screen's grid of tiles and sends each tap to another activity. Creating the view
 * reads the distributor, district, state and role codes from the app's private preferences, then
 * wires every tile with a click listener that reads these fields when tapped. Role "M" greys out
 * and blocks a fixed set of tiles, and role "V" gets a different payment popup and tile label.
 * Each creation also compares the stored last-open day with today, updates the IS_SDS_OPEN flag to
 * match, and then stores today's day. The `preferences` and `editor` fields are shared scratch
 * state for that step.
 */
package com.quateto.gsa2.bottomnavigation.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.quateto.gsa2.DCOptionsActivity;
import com.quateto.gsa2.EKYCHome;
import com.quateto.gsa2.InstantCylinderBook;
import com.quateto.gsa2.MobileRegistrationActivity;
import com.quateto.gsa2.NewDCListActivity;
import com.quateto.gsa2.NewDashboardActivity;
import com.quateto.gsa2.PayConsumerSearchActivity;
import com.quateto.gsa2.PrintCashMemoActivity;
import com.quateto.gsa2.R;
import com.quateto.gsa2.SafetyInspectionHome;
import com.quateto.gsa2.MemoDownloadActivity;
import com.quateto.gsa2.ViewPaymentStatusActivity;
import com.quateto.gsa2.ViewStockActivity;
import com.quateto.gsa2.ViewSubsidyActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import androidx.core.view.WindowCompat;

public class HomeFragment2 extends Fragment {
    /**
     * Tile containers, found by id in onCreateView; every tile listed here needs a click listener
     * and must exist in both possible layouts.
     */
    LinearLayout btnDashboard, btnDownload, btnPrint, btnInstantBook, btnDC, btnCashMemoReturn;
    LinearLayout btnArbSales, btnCaptureHose, btnPaymentStatus, btnMobileUpdate, btnSurvey, btnResendOtp;

    /**
     * The empty initial values do not survive onCreateView: they are replaced by preference reads
     * whose default is null, so any of these can be null when a tile is tapped.
     */
    String distributorCode = "", roleCode = "", districtCode = "", stateCode = "";
    /**
     * Reassigned by readSavedDate and saveDate on each call; it holds no state that outlives a
     * single use.
     */
    SharedPreferences preferences;
    /**
     * Shared by the date-tracking block and saveDate, which each assign a fresh editor before
     * writing to it.
     */
    SharedPreferences.Editor editor;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutResource;
        // Passing true makes the content lay out inside the system bars, not behind them.
        WindowCompat.setDecorFitsSystemWindows(getActivity().getWindow(), true);
        // The match is exact and case-sensitive; only that manufacturer string selects the
        // alternate layout, and both layouts must declare every id looked up below.
        if (Build.MANUFACTURER.equals("PAX")) {
            layoutResource = R.layout.home_fragment;
        } else {
            layoutResource = R.layout.fragment_home;
        }
        rootView = inflater.inflate(layoutResource, container, false);
        // Anything thrown from here to the end of the block lands in the outer catches. The
        // inflated view is still returned, but the listeners and date tracking after the failing
        // line are never set up.
        try {
            // The same file name is used by readSavedDate, saveDate and the flag update below, so
            // they all read and write one store.
            SharedPreferences pref = getContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            // Read only to be logged.
            String SAVED_STAFFNAME = pref.getString(getString(R.string.saved_staffname), null);
            distributorCode = pref.getString(getString(R.string.saved_customer_code), null);
            districtCode = pref.getString(getString(R.string.saved_dealer_distcode), null);
            stateCode = pref.getString(getString(R.string.saved_dealer_statecode), null);
            roleCode = pref.getString(getString(R.string.role_code), null);
            Log.v("## NHA", "Staff name : " + SAVED_STAFFNAME);


            btnDashboard = (LinearLayout) rootView.findViewById(R.id.btDashBoard);
            btnDownload = (LinearLayout) rootView.findViewById(R.id.btnDownload);
            btnPrint = (LinearLayout) rootView.findViewById(R.id.btnPrint);
            btnInstantBook = (LinearLayout) rootView.findViewById(R.id.btnInstantBook);
            btnDC = (LinearLayout) rootView.findViewById(R.id.btnDC);
            btnCashMemoReturn = (LinearLayout) rootView.findViewById(R.id.btnCashMemoReturn);
            btnArbSales = (LinearLayout) rootView.findViewById(R.id.btnArbSales);
            btnCaptureHose = (LinearLayout) rootView.findViewById(R.id.btnCaptureHose);
            btnPaymentStatus = (LinearLayout) rootView.findViewById(R.id.btnPaymentStatus);
            btnMobileUpdate = (LinearLayout) rootView.findViewById(R.id.btnMobileUpdt);
            btnSurvey = (LinearLayout) rootView.findViewById(R.id.btnSurvey);
            btnResendOtp = (LinearLayout) rootView.findViewById(R.id.btnResendOtp);
            TextView tv_payment = (TextView) rootView.findViewById(R.id.lblPayStatus);
            ImageView iv_payment = (ImageView) rootView.findViewById(R.id.iv_payment);

            // If the role key is absent, roleCode is null and this call throws
            // NullPointerException. The outer catch logs it and no tile gets a listener. For "M",
            // these seven tiles are greyed, and their handlers show the not-available alert. ARB
            // sales, hose capture, mobile update, survey and the OTP tile stay active.
            if (roleCode.equals("M")) {
                btnDashboard.setBackgroundColor(Color.LTGRAY);
                btnDC.setBackgroundColor(Color.LTGRAY);
                btnDownload.setBackgroundColor(Color.LTGRAY);
                btnInstantBook.setBackgroundColor(Color.LTGRAY);
                btnPrint.setBackgroundColor(Color.LTGRAY);
                btnCashMemoReturn.setBackgroundColor(Color.LTGRAY);
                btnPaymentStatus.setBackgroundColor(Color.LTGRAY);
            }
            btnResendOtp.setOnClickListener(view -> {
                // The e-KYC screen is opened only on API level 29 (Q) or higher; older devices get
                // an informational dialog instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Intent objIntent = new Intent(getActivity(), EKYCHome.class);
                    objIntent.putExtra("DistributorCode", distributorCode);
                    objIntent.putExtra("districtCode", districtCode);
                    objIntent.putExtra("statCode", stateCode);
                    startActivity(objIntent);
                } else {
                    showMessageDialog(getResources().getString(R.string.ekyc_mobile_config_alert), "Alert");
                }

            });
            // Each role-gated tile follows the same pattern: role "M" gets the alert, and any
            // other role starts the target activity with the three codes under the keys
            // "DistributorCode", "districtCode" and "statCode".
            btnDownload.setOnClickListener(view -> {
                if (roleCode.equals("M")) {
                    showAlertDialog(getResources().getString(R.string.option_not_available), getResources().getString(R.string.alert));
                } else {
                    Intent iView = new Intent(getActivity(), MemoDownloadActivity.class);
                    iView.putExtra("DistributorCode", distributorCode);
                    iView.putExtra("districtCode", districtCode);
                    iView.putExtra("statCode", stateCode);
                    startActivity(iView);

                }

            });

            btnPrint.setOnClickListener(view -> {
                if (roleCode.equals("M")) {
                    showAlertDialog(getResources().getString(R.string.option_not_available), getResources().getString(R.string.alert));
                } else {
                    Intent iPrint = new Intent(getActivity(), PrintCashMemoActivity.class);
                    iPrint.putExtra("DistributorCode", distributorCode);
                    iPrint.putExtra("districtCode", districtCode);
                    iPrint.putExtra("statCode", stateCode);
                    startActivity(iPrint);
                }
            });
            btnDC.setOnClickListener(view -> {
                if (roleCode.equals("M")) {
                    showAlertDialog(getResources().getString(R.string.option_not_available), getResources().getString(R.string.alert));
                } else {
                    Intent iDC = new Intent(getActivity(), DCOptionsActivity.class);
                    iDC.putExtra("DistributorCode", distributorCode);
                    iDC.putExtra("districtCode", districtCode);
                    iDC.putExtra("statCode", stateCode);
                    startActivity(iDC);
                }
            });
            btnInstantBook.setOnClickListener(view -> {
                if (roleCode.equals("M")) {
                    showAlertDialog(getResources().getString(R.string.option_not_available), getResources().getString(R.string.alert));
                } else {
                    Intent iInstantBook = new Intent(getActivity(), InstantCylinderBook.class);
                    iInstantBook.putExtra("DistributorCode", distributorCode);
                    iInstantBook.putExtra("districtCode", districtCode);
                    iInstantBook.putExtra("statCode", stateCode);
                    startActivity(iInstantBook);
                }
            });
            // Unlike the other tiles, this one passes no extras and has no role check.
            btnMobileUpdate.setOnClickListener(view -> {
                Intent objmobUpd = new Intent(getActivity(), MobileRegistrationActivity.class);
                startActivity(objmobUpd);
            });
            btnCashMemoReturn.setOnClickListener(view -> {
                if (roleCode.equals("M")) {
                    showAlertDialog(getResources().getString(R.string.option_not_available), getResources().getString(R.string.alert));
                } else {
                    Intent iCashmemoRet = new Intent(getActivity(), CashMemoReturn.class);
                    iCashmemoRet.putExtra("DistributorCode", distributorCode);
                    iCashmemoRet.putExtra("districtCode", districtCode);
                    iCashmemoRet.putExtra("statCode", stateCode);
                    startActivity(iCashmemoRet);
                }

            });
            btnDashboard.setOnClickListener(view -> {
                if (roleCode.equals("M")) {
                    showAlertDialog(getResources().getString(R.string.option_not_available), getResources().getString(R.string.alert));
                } else {
                    Intent iDashboard = new Intent(getActivity(), NewDashboardActivity.class);
                    iDashboard.putExtra("DistributorCode", distributorCode);
                    iDashboard.putExtra("districtCode", districtCode);
                    iDashboard.putExtra("statCode", stateCode);
                    startActivity(iDashboard);
                }
            });

            // The next three tiles have no role check, so role "M" can open them too.
            btnArbSales.setOnClickListener(view -> {
                Intent intent = new Intent(getActivity(), ARBSalesActivity.class);
                intent.putExtra("DistributorCode", distributorCode);
                intent.putExtra("districtCode", districtCode);
                intent.putExtra("statCode", stateCode);
                startActivity(intent);
            });

            btnCaptureHose.setOnClickListener(view -> {
                Intent intent = new Intent(getActivity(), CaptureHose.class);
                intent.putExtra("DistributorCode", distributorCode);
                intent.putExtra("districtCode", districtCode);
                intent.putExtra("statCode", stateCode);
                startActivity(intent);
            });

            btnSurvey.setOnClickListener(view -> {
                Intent objSafetyInspectionActivity = new Intent(getActivity(), SafetyInspectionHome.class);
                objSafetyInspectionActivity.putExtra("DistributorCode", distributorCode);
                objSafetyInspectionActivity.putExtra("districtCode", districtCode);
                objSafetyInspectionActivity.putExtra("statCode", stateCode);
                startActivity(objSafetyInspectionActivity);
            });

            // A new popup is built on every tap, so its menu always follows the current roleCode.
            btnPaymentStatus.setOnClickListener(view -> {
                PopupMenu popup;
                // Role "V" sees a menu with only the stock view.
                if (roleCode.equals("V")) {
                    popup = new PopupMenu(getActivity(), btnPaymentStatus);
                    popup.getMenuInflater().inflate(R.menu.menu_vle, popup.getMenu());
                    popup.setGravity(Gravity.CENTER_VERTICAL);
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Items are matched by their trimmed title, ignoring case, so these
                            // strings must match the titles in the menu resource. A title matching
                            // none of them is only logged. Returning true marks the click as
                            // handled.
                            String stitle = String.valueOf(item.getTitle()).trim();
                            if (stitle.equalsIgnoreCase("View Stock")) {
                                Intent intent = new Intent(getActivity(), ViewStockActivity.class);
                                intent.putExtra("DistributorCode", distributorCode);
                                intent.putExtra("districtCode", districtCode);
                                intent.putExtra("statCode", stateCode);
                                startActivity(intent);
                            } else {
                                Log.d("View Stock", "popup view error");
                            }
                            return true;
                        }
                    });
                } else if (roleCode.equals("M")) {
                    showAlertDialog(getResources().getString(R.string.option_not_available), getResources().getString(R.string.alert));
                    return;
                } else {
                    popup = new PopupMenu(getActivity(), btnPaymentStatus);
                    popup.getMenuInflater().inflate(R.menu.menu_paymentstatus, popup.getMenu());
                    popup.setGravity(Gravity.CENTER_VERTICAL);
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            String stitle = String.valueOf(item.getTitle()).trim();
                            if (stitle.equalsIgnoreCase("Pay")) {
                                Intent intent = new Intent(getActivity(), NewDCListActivity.class);
                                intent.putExtra("DistributorCode", distributorCode);
                                intent.putExtra("districtCode", districtCode);
                                intent.putExtra("statCode", stateCode);
                                startActivity(intent);

                            } else if (stitle.equalsIgnoreCase("Pay (Consumer Search)")) {
                                Intent intent = new Intent(getActivity(), PayConsumerSearchActivity.class);
                                startActivity(intent);

                            } else if (stitle.equalsIgnoreCase("Payment Status")) {
                                Intent intent = new Intent(getActivity(), ViewPaymentStatusActivity.class);
                                intent.putExtra("DistributorCode", distributorCode);
                                intent.putExtra("districtCode", districtCode);
                                intent.putExtra("statCode", stateCode);
                                startActivity(intent);

                            } else if (stitle.equalsIgnoreCase("Subsidy / Advance Payment")) {
                                Intent intent = new Intent(getActivity(), ViewSubsidyActivity.class);
                                intent.putExtra("DistributorCode", distributorCode);
                                intent.putExtra("districtCode", districtCode);
                                intent.putExtra("statCode", stateCode);
                                startActivity(intent);
                            } else {
                                Log.d("Payment", "popup view error");
                            }
                            return true;
                        }
                    });
                }
                // Only reached after one of the two branches above has assigned popup.
                popup.show();
            });

            // Its own try, so a failure while setting the label or icon is logged and does not
            // skip the date tracking below.
            try {
                // Both branches use the same icon; only the label text changes with the role.
                if (roleCode.equals("V")) {
                    tv_payment.setText(getString(R.string.stock));
                    iv_payment.setImageDrawable(getResources().getDrawable(R.drawable.payments));
                } else {
                    tv_payment.setText(getString(R.string.payment));
                    iv_payment.setImageDrawable(getResources().getDrawable(R.drawable.payments));
                }

            } catch (NullPointerException ex) {
                Log.v("Null pointer Exception:", "## Error : " + ex);
            } catch (IllegalStateException ex) {
                Log.v("Illegal State Exception:", "## Error : " + ex);
            } catch (SecurityException ex) {
                Log.v("Security Exception:", "## Error : " + ex);
            } catch (Exception ex) {
                Log.v("## General Exception", "## Error : " + ex);
            }

            /*  Check & Updating date in SP */
            Date lastOpen = readSavedDate();
            Date date;
            if (lastOpen != null) {
                // Whole days elapsed since midnight of the stored day, truncated. Stored today
                // gives 0; stored yesterday and opened today at 10:00 gives 34 hours, which is 1.
                long diffInDays = daysSince(lastOpen);
                Log.v("SDS Date compare", "DATE COMPARE : " + diffInDays);
                // Same day: a missing or empty flag becomes "0", and any other value becomes "1".
                // The first open of a day with no flag stores "0". The next open that day finds
                // "0", which is not empty, and stores "1".
                if (diffInDays == 0) {
                    SharedPreferences pref1 = getActivity().getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                    String saved_sds = pref1.getString(getString(R.string.IS_SDS_OPEN), null);
                    if (saved_sds == null || saved_sds.equals("")) {
                        // Both branches edit the same preference file, so the choice of context
                        // does not change where the flag is written.
                        editor = getActivity().getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE).edit();
                        editor.putString(getString(R.string.IS_SDS_OPEN), "0");
                    } else {
                        editor = pref1.edit();
                        editor.putString(getString(R.string.IS_SDS_OPEN), "1");
                    }
                } else {
                    // A different day resets the flag to "0", so the same-day sequence above
                    // starts again.
                    editor = getActivity().getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE).edit();
                    editor.putString(getString(R.string.IS_SDS_OPEN), "0");
                }
                // apply() queues the write to disk in the background, but the in-memory
                // preferences update at once.
                editor.apply();
                // The stored day always moves to today, so the next comparison is made against
                // this open.
                date = new Date();
            } else
                date = new Date();

            // Runs whether or not an earlier date existed, so after any creation that reaches
            // here, KEY_DATE holds today's day.
            saveDate(date);

        } catch (
                NullPointerException ex) {
            Log.v("Null pointer Exception:", "## Error : " + ex);
        } catch (IllegalStateException ex) {
            Log.v("Illegal State Exception:", "## Error : " + ex);
        } catch (
                SecurityException ex) {
            Log.v("Security Exception:", "## Error : " + ex);
        } catch (
                Exception ex) {
            Log.v("## General Exception", "## Error : " + ex);
        }
        // Returned in every case, including after a caught failure, so the fragment always has a
        // view, even if some of it was never wired.
        return rootView;
    }


    /**
     * Shows a modal alert used for blocked tiles. Because it is not cancelable, only the OK button
     * closes it. getActivity() is used as the context, so the fragment must be attached when this
     * runs.
     */
    private void showAlertDialog(String msg, String title) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // set dialog message
        alertDialogBuilder
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton(getResources().getString(R.string.ok), (dialog, id) -> {
                    // Closing the dialog is the only action; nothing else reacts to the button.
                    dialog.dismiss();
                });

        AlertDialog alert = alertDialogBuilder.create();
        // Title and icon are set on the built dialog, not on the builder; either way they appear
        // before show().
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Same modal alert as showAlertDialog, but the button goes through the static dismissDialog
     * helper. It is also used for the API-level notice and for date-parsing failures.
     */
    private void showMessageDialog(String msg, String title) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton(getResources().getString(R.string.ok), (dialog, which) -> dismissDialog(dialog, which));
        AlertDialog alert = alertDialogBuilder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Static, so the lambda above needs no reference to the fragment to close the dialog.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Takes the raw millisecond difference from now and truncates it to whole days. A stored time
     * later than now gives a negative difference, and truncation turns anything under a day, such
     * as minus 5 hours, into 0. That value is then treated as the same day.
     */
    private long daysSince(Date d1) {
        long now  = System.currentTimeMillis();
        long then = d1.getTime();
        long diff = now - then;
        return TimeUnit.MILLISECONDS.toDays(diff);
    }

    /**
     * Returns the stored last-open day as midnight in the device's default time zone, or null when
     * nothing is stored or the text cannot be parsed.
     */
    private Date readSavedDate() {
        Date d1 = null;
        preferences = getActivity().getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        // The key is the one saveDate writes, so the two stay in step only while both use the same
        // resource string.
        String s_date = preferences.getString(getString(R.string.KEY_DATE), null);
        if (s_date != null) {
            // Must match the pattern in saveDate; a stored value in another shape fails to parse
            // and falls into the catches below.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // A malformed string raises ParseException. Only the final general catch handles
                // it, so the user sees the error dialog and d1 stays null. The caller then treats
                // the screen as opened for the first time.
                d1 = sdf.parse(s_date);
            } catch (NullPointerException ex) {
                Log.v("Null pointer Exception:", "## Error : " + ex);
                showMessageDialog("Error occurred, Try Again after sometime", "Error");
            } catch (IllegalStateException ex) {
                Log.v("Illegal State Exception:", "## Error : " + ex);
                showMessageDialog("Error occurred, Try Again after sometime", "Error");
            } catch (SecurityException ex) {
                Log.v("Security Exception:", "## Error : " + ex);
                showMessageDialog("Error occurred, Try Again after sometime", "Error");
            } catch (Exception ex) {
                Log.v("## General Exception", "## Error : " + ex);
                showMessageDialog("Error occurred, Try Again after sometime", "Error");
            }
        }
        // Null here means the caller skips the flag update and just stores today's date.
        return d1;
    }

    /**
     * Stores only the calendar day, using the device's default time zone, so readSavedDate always
     * gets back midnight of that day. This is what lets daysSince return 0 for any later time on
     * the same day.
     */
    private void saveDate(Date date) {
        preferences = getActivity().getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Same pattern as readSavedDate; changing one without the other makes every later read
        // fail to parse.
        SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd");
        String thisDate = sdfr.format(date);
        editor.putString(getString(R.string.KEY_DATE), thisDate);
        // Written in the background with apply(), so a read right after this call still sees the
        // new value through the same preferences object.
        editor.apply();
    }

    @Override
    public void onDestroy() {
        // Only delegates to the superclass; the fragment holds no resources of its own that need
        // releasing here.
        super.onDestroy();
    }
}
