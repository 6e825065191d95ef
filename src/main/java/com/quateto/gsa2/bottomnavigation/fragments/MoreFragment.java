/*
 * Builds the "More" menu screen of the bottom navigation from a list of rows, each made of a
 * layout, a label and a divider line. All the work happens in onCreateView. It reads the logged-in
 * dealer's details from the app's private SharedPreferences file into fields and parses the
 * '#'-separated code lists and the additional-menu set. It then shows or hides rows by role code
 * and attaches click listeners that start other activities, passing the loaded values as intent
 * extras. The distributor code lives in a static field, so getDistributorCode returns whatever
 * value was last loaded by any instance. Logout asks for confirmation, clears the whole
 * preferences file and restarts at the login screen in a fresh task.
 */
package com.quateto.gsa2.bottomnavigation.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quateto.gsa2.ARBSalesActivity;
import com.quateto.gsa2.AuthenticationChooserActivity;
import com.quateto.gsa2.BankSeedingActivity;
import com.quateto.gsa2.DCListActivity;
import com.quateto.gsa2.CashMemoDbHelper;
import com.quateto.gsa2.ConnectivityReceiver;
import com.quateto.gsa2.ConsumerLocationCapture;
import com.quateto.gsa2.DBCRMainActivity;
import com.quateto.gsa2.DashboardReportsActivity;
import com.quateto.gsa2.LanguageSettingActivity;
import com.quateto.gsa2.LoginActivity;
import com.quateto.gsa2.MasterDACActivity;
import com.quateto.gsa2.NewDashboardActivity;
import com.quateto.gsa2.NewLpgConnectionSelectionActivity;
import com.quateto.gsa2.R;
import com.quateto.gsa2.ResendOtpforPmuy;
import com.quateto.gsa2.ServeyCunsumersListActivity;
import com.quateto.gsa2.SurveyDatabase;
import com.quateto.gsa2.SyncActivity;
import com.quateto.gsa2.ViewStockActivity;
import com.quateto.gsa2.bottomnavigation.BottomNavigationActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Fragment for the "More" tab; its fields are filled once per view creation in onCreateView and
 * then read by the click listeners when a row is tapped.
 */
public class MoreFragment extends Fragment {

    /**
     * Clickable rows of the menu; each row's visibility is switched together with its matching
     * divider field below.
     */
    LinearLayout dashboardLayout;
    LinearLayout homeLayout;
    LinearLayout registerDbcLayout;
    LinearLayout arbSalesLayout;
    LinearLayout languageLayout;
    LinearLayout captureLocationLayout;
    LinearLayout surveyLayout;
    LinearLayout syncLayout;
    LinearLayout vmDacLayout;
    LinearLayout logoutLayout;
    LinearLayout cashMemoLayout;
    LinearLayout privacySettingsLayout;
    LinearLayout safetyCheckLayout;
    LinearLayout newConnectionLayout;
    LinearLayout cashMemoPrintLayout;
    LinearLayout reportLayout;
    LinearLayout viewStockLayout;
    LinearLayout bankSeedingLayout;
    LinearLayout resendOtpLayout;

    /**
     * Text labels of the rows, looked up by id in onCreateView.
     */
    TextView homeLabel;
    TextView dashboardLabel;
    TextView languageLabel;
    TextView captureLocationLabel;
    TextView surveyLabel;
    TextView syncLabel;
    TextView vmDacLabel;
    TextView logoutLabel;
    TextView registerDbcLabel;
    TextView dedupCheckLabel;

    TextView cashMemoPrintLabel;
    TextView bankSeedingLabel;
    TextView privacySettingsLabel;
    TextView ezyGasRegistrationLabel;
    TextView reportLabel;
    TextView viewStockLabel;

    /**
     * Thin separator views placed between rows; each is hidden or shown with its row so a hidden
     * row leaves no stray line behind.
     */
    View homeDivider;
    View dashboardDivider;
    View inactiveDivider;
    View bankSeedingDivider;
    View dbcDivider;
    View resendOtpDivider;
    View cashMemoPrintDivider;
    View unusedDivider;
    View arbSalesDivider;
    View safetyCheckDivider;
    View languageDivider;
    View syncDivider;
    View vmDacDivider;
    View privacySettingsDivider;
    View reportDivider;
    View viewStockDivider;


    /**
     * Local databases queried once in onCreateView for the pending record counts passed on to the
     * sync screen.
     */
    SurveyDatabase surveyStore;
    CashMemoDbHelper deliveryStore;

    TextView versionLabel, dealerNameView;
    View rootView;
    /**
     * Lists filled from '#'-separated preference strings in onCreateView; they are passed as
     * string-array-list extras to the home, language and sync screens.
     */
    ArrayList<String> villageCodes = new ArrayList<String>();
    ArrayList<String> villageNames = new ArrayList<String>();
    ArrayList<String> stateCodes = new ArrayList<String>();

    ArrayList<String> districtCodes = new ArrayList<String>();
    /**
     * Handle to the app's private preferences file; the same file is cleared by the logout dialog.
     */
    SharedPreferences preferences;
    String userId = "";
    String savedCustomerCode = "";
    String mobileNumber = "";
    String staffName = "";
    /**
     * Static, so it is shared by every instance of this fragment; it is overwritten on each
     * onCreateView and read at click time through getDistributorCode.
     */
    private static String distributorCode = "";
    PackageInfo packageInfo = null;
    private ProgressDialog progressDialog;

    private String villageCodesRaw = "";
    private String villageNamesRaw = "";
    private String districtCodesRaw = "";
    private String stateCodesRaw = "";
    private String dealerDistrictCode = "", dealerStateCode = "", roleCode = "";
    private String customerName = "";
    private String customerDistrictName = "";
    private String languagePreference = "";
    /**
     * Pending record counts from the local databases; totalCount is their sum, and the three parts
     * are sent to the sync screen.
     */
    private int totalCount = 0, surveyAnswersCount = 0, deliveryConfirmationCount = 0, deliveryFailureCount = 0;
    private boolean pinCreated = false;
    /**
     * Replaced in onCreateView by the stored string set, which is null when that preference key is
     * absent.
     */
    private Set<String> additionalMenus = new HashSet<String>();
    /**
     * "N" (the default when the key is missing) enables the VM DAC row's click handler; any other
     * value leaves that row without one.
     */
    private String employeeLoginFlag ="";

    /**
     * Returns the static value, so a listener calling this at tap time gets the code stored by the
     * most recent onCreateView of any instance.
     */
    public static String getDistributorCode() {
        return distributorCode;
    }

    /**
     * Hands the toolbar's up arrow over to the host activity's back handling; requireActivity
     * throws IllegalStateException if the fragment is no longer attached.
     */
    private void goBack(View view) {
         requireActivity().onBackPressed();
    }

    // Display an Alert of confirmation for logout
    private void showLogoutDialog(String message, String title) {
        // setCancelable(false) means the back key or an outside tap cannot dismiss the dialog, so
        // the user must pick NO or OK.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A null listener on the negative button only dismisses the dialog and leaves the session
        // untouched.
        builder.setMessage(message).setCancelable(false)
                .setNegativeButton("NO", null);
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // clear() removes every key in the preferences file, including user id,
                        // role code and distributor code, so the next onCreateView would read null
                        // for all of them until login stores them again.
                        SharedPreferences.Editor preferencesEditor = getActivity().getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name),
                                Context.MODE_PRIVATE).edit();
                        preferencesEditor.clear();
                        preferencesEditor.apply();
                        // NEW_TASK together with CLEAR_TASK finishes the activities already in the
                        // task, so pressing back from the login screen cannot return to the
                        // logged-in screens.
                        Intent i = new Intent(getActivity(),
                                LoginActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        startActivity(i);
                    }
                });

        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setIcon(android.R.drawable.ic_dialog_alert);

        alert.show();
    }

    /**
     * Opens the cash memo list for this dealer; the keys "DistributorCode", "districtCode" and
     * "statCode" are the same ones several other rows use, and the receiving activities look them
     * up by these exact strings.
     */
    private void openCashMemo() {
        Intent cashMemoIntent = new Intent(getActivity(), DCListActivity.class);
        cashMemoIntent.putExtra("DistributorCode", distributorCode);
        cashMemoIntent.putExtra("districtCode", dealerDistrictCode);
        cashMemoIntent.putExtra("statCode", dealerStateCode);
        startActivity(cashMemoIntent);
    }

    @Override
    @SuppressLint("WrongViewCast")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)

    {
        // The base Fragment implementation returns no view, so its result is not used; the view
        // comes from the inflate call below.
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_more_red, container, false);
        Toolbar toolbar = rootView.findViewById(R.id.my_toolbar);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            // Makes this fragment's toolbar the host activity's action bar; this replaces any
            // action bar set earlier each time the view is created.
            activity.setSupportActionBar(toolbar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(getResources().getString(R.string.more));
                actionBar.setDisplayHomeAsUpEnabled(true);

                // Tints the logo drawable with the primary color and uses it as the up indicator
                // in place of the default back arrow.
                Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(getActivity(), R.drawable.vitranlogo);
                if (drawable != null) {
                    int color = ContextCompat.getColor(getActivity(), R.color.colorPrimary);
                    drawable.setTint(color);
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(drawable);
                }
            }
        }

         // Tapping the toolbar's navigation icon acts like the system back key.
         toolbar.setNavigationOnClickListener(view -> goBack(view));

        //-- Shared Preference Data
        preferences  = getActivity().getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);

        // Each string read defaults to null when its key is missing, so later code must handle
        // null: a null roleCode falls to the default branch, and a null name is printed as the
        // text "null" by string concatenation.
        userId = preferences.getString(getString(R.string.ID2),null);
        savedCustomerCode = preferences.getString(getString(R.string.saved_customer_code),null);
        roleCode = preferences.getString(getString(R.string.role_code),null);
        customerDistrictName = preferences.getString(getString(R.string.saved_customer_distname),null);
        customerName = preferences.getString(getString(R.string.saved_customer_name),null);
        // Reads the same key as savedCustomerCode, but writes the static field that the listeners
        // read through getDistributorCode.
        distributorCode = preferences.getString(getString(R.string.saved_customer_code),null);
        mobileNumber = preferences.getString(getString(R.string.saved_mobile_no),null);
        dealerDistrictCode = preferences.getString(getString(R.string.saved_dealer_distcode),null);
        dealerStateCode = preferences.getString(getString(R.string.saved_dealer_statecode),null);
        // Defaults to false when no PIN flag has been stored; passed unchanged to the
        // authentication chooser screen.
        pinCreated = preferences.getBoolean(getString(R.string.pin_creation), false);
        staffName = preferences.getString(getString(R.string.saved_staffname),null);

        Log.v("## NHA","MoreFrag Staffname : "+staffName);
        Log.v("## NHA","MoreFrag languagePreference : "+languagePreference);

        // Created up front and bound to the host activity.
        progressDialog = new ProgressDialog(getActivity());

        // get Instance of Views
        homeLayout = (LinearLayout) rootView.findViewById(R.id.ll_home);
        // Every row, label and divider must exist in the layout under these ids; findViewById
        // returns null for an id that is not in the inflated view.
        dashboardLayout = (LinearLayout) rootView.findViewById(R.id.ll_dashboard);
        registerDbcLayout = (LinearLayout) rootView.findViewById(R.id.ll_registerfordbc);
        arbSalesLayout = (LinearLayout) rootView.findViewById(R.id.ll_arbsales);
        languageLayout = (LinearLayout) rootView.findViewById(R.id.ll_language);
        captureLocationLayout = (LinearLayout) rootView.findViewById(R.id.ll_capturelocation);
        surveyLayout = (LinearLayout) rootView.findViewById(R.id.ll_survey);
        syncLayout = (LinearLayout) rootView.findViewById(R.id.ll_sync);
        vmDacLayout = (LinearLayout) rootView.findViewById(R.id.ll_vmDAC);
        logoutLayout=(LinearLayout) rootView.findViewById(R.id.ll_logout);
        cashMemoPrintLayout = (LinearLayout) rootView.findViewById(R.id.ll_cashmemoprint);
        bankSeedingLayout = (LinearLayout) rootView.findViewById(R.id.ll_bankseeding);
        privacySettingsLayout = (LinearLayout) rootView.findViewById(R.id.ll_privacysetting);
        safetyCheckLayout = (LinearLayout) rootView.findViewById(R.id.ll_safetyCheck);
        newConnectionLayout = (LinearLayout) rootView.findViewById(R.id.ll_newConnection);
        reportLayout = (LinearLayout) rootView.findViewById(R.id.ll_report);
        viewStockLayout = (LinearLayout) rootView.findViewById(R.id.ll_viewStock);
        resendOtpLayout = (LinearLayout) rootView.findViewById(R.id.ll_resendDacOtp);

        // Header views at the top of the menu: the version/time line and the dealer name line.
        versionLabel = (TextView) rootView.findViewById(R.id.tvTopVersion);
        dealerNameView = (TextView) rootView.findViewById(R.id.tvDealerName);
        homeLabel = (TextView) rootView.findViewById(R.id.tv_home);
        dashboardLabel = (TextView) rootView.findViewById(R.id.tv_dashboard);
        registerDbcLabel = (TextView) rootView.findViewById(R.id.tv_registerfordbc);
        languageLabel =(TextView) rootView.findViewById(R.id.tv_language);
        captureLocationLabel =(TextView) rootView.findViewById(R.id.tv_capturelocation);
        surveyLabel =(TextView) rootView.findViewById(R.id.tv_survey);
        syncLabel =(TextView) rootView.findViewById(R.id.tv_sync);
        vmDacLabel = (TextView) rootView.findViewById(R.id.tv_vmDAC);
        logoutLabel=(TextView) rootView.findViewById(R.id.tv_logout);
        dedupCheckLabel = (TextView)rootView.findViewById(R.id.tv_dedupcheck);
        cashMemoPrintLabel = (TextView) rootView.findViewById(R.id.tv_cashmemoprint);
        bankSeedingLabel = (TextView)rootView.findViewById(R.id.tv_banksedding);
        privacySettingsLabel = (TextView) rootView.findViewById(R.id.tv_privacysetting);
        ezyGasRegistrationLabel = (TextView) rootView.findViewById(R.id.tv_ezygasregistration);
        reportLabel = (TextView) rootView.findViewById(R.id.tv_report);
        viewStockLabel = (TextView) rootView.findViewById(R.id.tv_viewStock);

        // Divider ids follow their rows' names; they are toggled in the role branches below.
        homeDivider = rootView.findViewById(R.id.v_home);
        cashMemoPrintDivider = rootView.findViewById(R.id.v_Cashmemoprint);
        inactiveDivider = rootView.findViewById(R.id.v_inactive);
        dashboardDivider = rootView.findViewById(R.id.v_dashboard);
        bankSeedingDivider = rootView.findViewById(R.id.v_bankseeding);
        dbcDivider = rootView.findViewById(R.id.v_dbc);
        resendOtpDivider = rootView.findViewById(R.id.v_resendDacOtp);
        languageDivider = rootView.findViewById(R.id.v_language);
        syncDivider = rootView.findViewById(R.id.v_sync);
        vmDacDivider = rootView.findViewById(R.id.v_wmdac);
        privacySettingsDivider = rootView.findViewById(R.id.v_psettings);
        reportDivider = rootView.findViewById(R.id.v_report);
        viewStockDivider = rootView.findViewById(R.id.v_viewStock);
        safetyCheckDivider = rootView.findViewById(R.id.v_safety_check);
        arbSalesDivider = rootView.findViewById(R.id.v_arb_sales);

        try
        {
            // Looks up this app's own package to get the version name for the header; flags 0 asks
            // for no extra details, and any failure is logged and leaves packageInfo null.
            packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException | NullPointerException exception) {
            Log.v("Null pointer Exception:","## Error : " + exception);
        }catch (IllegalStateException e){
            Log.v("Illegal State Exception:","## Error : " + e);
        }  catch (SecurityException e){
            Log.v("Security Exception:","## Error : " + e);
        }  catch (Exception e){
            Log.v("## General Exception","## Error : " + e);
        }

        // Renders as "NAME ( STAFF )" with single spaces inside the brackets, using the customer
        // name and staff name read from preferences.
        dealerNameView.setText(customerName + " ( " +staffName+ " )");
        dealerNameView.setTextColor(getResources().getColor(R.color.black));

        // Uses the device's default locale and time zone; the pattern gives day/month/year
        // followed by 24-hour time.
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm");

        // Two-line label: "V : " plus the version name, then the time the view was created; it is
        // not refreshed while the screen stays open.
        versionLabel.setText("V : "+packageInfo.versionName+" \n "+df.format(new Date()));

        dealerNameView.setTextColor(getResources().getColor(R.color.black));

        // Counts are taken once here; for example 3 survey answer sets, 2 confirmations and 1
        // failure give totalCount 6, and the sync row later sends the three parts as they were at
        // this moment.
        surveyStore = new SurveyDatabase(getActivity());
        deliveryStore = new CashMemoDbHelper(getActivity());
        surveyAnswersCount = surveyStore.countAnswerSets();
        deliveryConfirmationCount = deliveryStore.countDeliveryConfirmations();
        deliveryFailureCount = deliveryStore.countDeliveryFailures();
        totalCount = surveyAnswersCount + deliveryConfirmationCount + deliveryFailureCount;

        villageCodesRaw = preferences.getString(getString(R.string.saved_customer_villagecodes),null);
        // Stored lists start with a '#', so index 0 is skipped: "#A1#A2" splits into "", "A1",
        // "A2" and adds A1 and A2; whatever precedes the first '#' is always dropped, and a null
        // or empty value leaves the list empty.
        if(villageCodesRaw!=null && villageCodesRaw.length()>0) {
            String villageCodesArry[] = villageCodesRaw.split("#");

            for (int j =1; j< villageCodesArry.length; j++) {

                villageCodes.add(villageCodesArry[j]);

            }
        }

        // Same '#' layout as the village codes, read from the village name key and skipping
        // element 0.
        villageNamesRaw = preferences.getString(getString(R.string.saved_customer_villagename),null);
        if(villageNamesRaw!=null && villageNamesRaw.length()>0) {
            String villageNamesArry[] = villageNamesRaw.split("#");

            for (int j =1; j< villageNamesArry.length; j++) {

                villageNames.add(villageNamesArry[j]);

            }
        }

        // District codes use the same '#'-separated layout and also skip element 0.
        districtCodesRaw = preferences.getString(getString(R.string.saved_customer_distcode),null);
        if(districtCodesRaw!=null && districtCodesRaw.length()>0) {
            String districtCodesArry[] = districtCodesRaw.split("#");

            for (int j =1; j< districtCodesArry.length; j++) {

                districtCodes.add(districtCodesArry[j]);

            }
        }

        // State codes follow the same parsing; these four lists are what the home, language and
        // sync rows forward.
        stateCodesRaw = preferences.getString(getString(R.string.saved_customer_statecode),null);
        if(stateCodesRaw!=null && stateCodesRaw.length()>0) {
            String stateCodesArry[] = stateCodesRaw.split("#");

            for (int j =1; j< stateCodesArry.length; j++) {

                stateCodes.add(stateCodesArry[j]);

            }
        }

        // Each entry is one extra menu item encoded as a '#'-separated string; the set returned by
        // getStringSet is only read here, never modified.
        additionalMenus = preferences.getStringSet(getString(R.string.saved_additional_menus), null);

        if(additionalMenus != null)
        {
            if(additionalMenus.size() != 0)
            {
                for(String menuRawString: additionalMenus)
                {

                    // Each entry must hold at least four fields,
                    // name#transCode#condition#storeCondition, or indexing the array throws; only
                    // the name field decides anything in this loop.
                    String menuArray[] = menuRawString.split("#");
                    String menuItemName = menuArray[0];
                    String menuTransCode = menuArray[1];
                    String menuCondition = menuArray[2];
                    String menuStoreCondtion = menuArray[3];

                    // The match ignores case, so "cash memo print" also matches; this is the only
                    // place the cash memo print row is made visible and given a click handler.
                    if(menuItemName.equalsIgnoreCase("Cash Memo Print"))
                    {
                        cashMemoPrintLayout.setVisibility(View.VISIBLE);
                        cashMemoPrintDivider.setVisibility(View.VISIBLE);

                        cashMemoPrintLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openCashMemo();
                            }
                        });

                    }

                }
            }
        }

        // Any exception thrown inside this block is logged and execution continues with the
        // listener setup below, so rows after the failing call keep whatever visibility the layout
        // gave them.
        try {
            // Role "V": only View Stock and Resend OTP are shown; dashboard, bank seeding, DBC
            // registration, language, sync, VM DAC, privacy settings, ARB sales, report and safety
            // check are hidden.
            if (roleCode != null && roleCode.equals("V"))
            {

                viewStockLayout.setVisibility(View.VISIBLE);
                viewStockDivider.setVisibility(View.VISIBLE);
                surveyLayout.setVisibility(View.GONE);
                inactiveDivider.setVisibility(View.GONE);

                dashboardLayout.setVisibility(View.GONE);
                dashboardDivider.setVisibility(View.GONE);
                bankSeedingLayout.setVisibility(View.GONE);
                bankSeedingDivider.setVisibility(View.GONE);
                registerDbcLayout.setVisibility(View.GONE);
                dbcDivider.setVisibility(View.GONE);

                resendOtpLayout.setVisibility(View.VISIBLE);
                resendOtpDivider.setVisibility(View.VISIBLE);

                languageLayout.setVisibility(View.GONE);
                languageDivider.setVisibility(View.GONE);

                syncLayout.setVisibility(View.GONE);
                syncDivider.setVisibility(View.GONE);
                vmDacLayout.setVisibility(View.GONE);
                vmDacDivider.setVisibility(View.GONE);
                privacySettingsLayout.setVisibility(View.GONE);
                privacySettingsDivider.setVisibility(View.GONE);
                arbSalesLayout.setVisibility(View.GONE);
                arbSalesDivider.setVisibility(View.GONE);
                reportLayout.setVisibility(View.GONE);
                reportDivider.setVisibility(View.GONE);

                safetyCheckLayout.setVisibility(View.GONE);
                safetyCheckDivider.setVisibility(View.GONE);
                cashMemoLayout.setVisibility(View.GONE);
                unusedDivider.setVisibility(View.GONE);

            }
            else if(roleCode != null && roleCode.equals("S"))
            {
                viewStockLayout.setVisibility(View.VISIBLE);
                viewStockDivider.setVisibility(View.VISIBLE);
                surveyLayout.setVisibility(View.GONE);
                inactiveDivider.setVisibility(View.GONE);

                dashboardLayout.setVisibility(View.GONE);
                dashboardDivider.setVisibility(View.GONE);
                bankSeedingLayout.setVisibility(View.VISIBLE);
                bankSeedingDivider.setVisibility(View.VISIBLE);
                registerDbcLayout.setVisibility(View.VISIBLE);
                dbcDivider.setVisibility(View.VISIBLE);

                arbSalesLayout.setVisibility(View.VISIBLE);
                arbSalesDivider.setVisibility(View.VISIBLE);

                resendOtpLayout.setVisibility(View.VISIBLE);
                resendOtpDivider.setVisibility(View.VISIBLE);

                languageLayout.setVisibility(View.VISIBLE);
                languageDivider.setVisibility(View.VISIBLE);

                syncLayout.setVisibility(View.GONE);
                syncDivider.setVisibility(View.GONE);
                vmDacLayout.setVisibility(View.VISIBLE);
                vmDacDivider.setVisibility(View.VISIBLE);
                privacySettingsLayout.setVisibility(View.VISIBLE);
                privacySettingsDivider.setVisibility(View.VISIBLE);
                safetyCheckLayout.setVisibility(View.GONE);
                safetyCheckDivider.setVisibility(View.GONE);
                reportLayout.setVisibility(View.VISIBLE);
                reportDivider.setVisibility(View.VISIBLE);
                cashMemoLayout.setVisibility(View.GONE);
                unusedDivider.setVisibility(View.GONE);

            }else if(roleCode != null && roleCode.equals("M"))
            {
                viewStockLayout.setVisibility(View.GONE);
                viewStockDivider.setVisibility(View.GONE);
                surveyLayout.setVisibility(View.GONE);
                inactiveDivider.setVisibility(View.GONE);

                dashboardLayout.setVisibility(View.GONE);
                dashboardDivider.setVisibility(View.GONE);
                bankSeedingLayout.setVisibility(View.GONE);
                bankSeedingDivider.setVisibility(View.GONE);
                registerDbcLayout.setVisibility(View.VISIBLE);
                dbcDivider.setVisibility(View.VISIBLE);

                arbSalesLayout.setVisibility(View.GONE);
                arbSalesDivider.setVisibility(View.GONE);

                resendOtpLayout.setVisibility(View.GONE);
                resendOtpDivider.setVisibility(View.GONE);

                languageLayout.setVisibility(View.GONE);
                languageDivider.setVisibility(View.GONE);

                syncLayout.setVisibility(View.GONE);
                syncDivider.setVisibility(View.GONE);
                vmDacLayout.setVisibility(View.GONE);
                vmDacDivider.setVisibility(View.GONE);
                privacySettingsLayout.setVisibility(View.GONE);
                privacySettingsDivider.setVisibility(View.GONE);
                safetyCheckLayout.setVisibility(View.GONE);
                safetyCheckDivider.setVisibility(View.GONE);
                reportLayout.setVisibility(View.GONE);
                reportDivider.setVisibility(View.GONE);
                cashMemoLayout.setVisibility(View.GONE);
                unusedDivider.setVisibility(View.GONE);

            } else{

                viewStockLayout.setVisibility(View.GONE);
                viewStockDivider.setVisibility(View.GONE);
                surveyLayout.setVisibility(View.GONE);
                inactiveDivider.setVisibility(View.GONE);

                dashboardLayout.setVisibility(View.GONE);
                dashboardDivider.setVisibility(View.GONE);
                bankSeedingLayout.setVisibility(View.VISIBLE);
                bankSeedingDivider.setVisibility(View.VISIBLE);
                registerDbcLayout.setVisibility(View.VISIBLE);
                dbcDivider.setVisibility(View.VISIBLE);
                arbSalesLayout.setVisibility(View.VISIBLE);
                arbSalesDivider.setVisibility(View.VISIBLE);

                resendOtpLayout.setVisibility(View.VISIBLE);
                resendOtpDivider.setVisibility(View.VISIBLE);

                languageLayout.setVisibility(View.VISIBLE);
                languageDivider.setVisibility(View.VISIBLE);

                syncLayout.setVisibility(View.GONE);
                syncDivider.setVisibility(View.GONE);
                vmDacLayout.setVisibility(View.VISIBLE);
                vmDacDivider.setVisibility(View.VISIBLE);
                privacySettingsLayout.setVisibility(View.VISIBLE);
                privacySettingsDivider.setVisibility(View.VISIBLE);
                safetyCheckLayout.setVisibility(View.GONE);
                safetyCheckDivider.setVisibility(View.GONE);
                reportLayout.setVisibility(View.VISIBLE);
                reportDivider.setVisibility(View.VISIBLE);

                cashMemoLayout.setVisibility(View.GONE);
                unusedDivider.setVisibility(View.GONE);

            }

        }catch (NullPointerException exception) {
            Log.v("Null pointer Exception:","## Error : " + exception);
        }catch (IllegalStateException e){
            Log.v("Illegal State Exception:","## Error : " + e);
        }  catch (SecurityException e){
            Log.v("Security Exception:","## Error : " + e);
        }  catch (Exception e){
            Log.v("## General Exception","## Error : " + e);
        }

        // Returns to the bottom navigation screen, carrying the parsed code lists and the
        // distributor code read at tap time.
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Intent changeDashboardIntentInBSchem = new Intent(getActivity(), BottomNavigationActivity.class);
                changeDashboardIntentInBSchem.putStringArrayListExtra("districtCode", districtCodes);
                changeDashboardIntentInBSchem.putStringArrayListExtra("stateCode", stateCodes);
                changeDashboardIntentInBSchem.putExtra("DistributorCode", getDistributorCode());
                changeDashboardIntentInBSchem.putStringArrayListExtra("villageCode", villageCodes);
                changeDashboardIntentInBSchem.putStringArrayListExtra("villageName", villageNames);

                startActivity(changeDashboardIntentInBSchem);
            }
        });


        // Opens the new dashboard with no extras; role branches hide this row for every role shown
        // here.
        dashboardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Intent changeDashboardIntentInBSchem = new Intent(getActivity(), NewDashboardActivity.class);
                startActivity(changeDashboardIntentInBSchem);
            }
        });

        // This row's visibility is not changed by any role branch, so its layout visibility
        // applies; the listener is attached regardless.
        newConnectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newConnectionIntent = new Intent(getActivity(), NewLpgConnectionSelectionActivity.class);
                startActivity(newConnectionIntent);
            }
        });

        // Starts DBC registration with the distributor code and the dealer's own district and
        // state codes, which are single values rather than the parsed lists.
        registerDbcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent dbcAeneracIntent = new Intent(getActivity(), DBCRMainActivity.class);
                dbcAeneracIntent.putExtra("DistributorCode", getDistributorCode());
                dbcAeneracIntent.putExtra("districtCode", dealerDistrictCode);
                dbcAeneracIntent.putExtra("statCode", dealerStateCode);
                startActivity(dbcAeneracIntent);
            }
        });

        // ARB sales receives the same three extras as DBC registration.
        arbSalesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent arbSaleIntent = new Intent(getActivity(), ARBSalesActivity.class);
                arbSaleIntent.putExtra("DistributorCode", getDistributorCode());
                arbSaleIntent.putExtra("districtCode", dealerDistrictCode);
                arbSaleIntent.putExtra("statCode", dealerStateCode);
                startActivity(arbSaleIntent);
            }
        });

        // Bank seeding receives the same three extras; it is shown for role "S" and the default
        // branch only.
        bankSeedingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent bankSeedingIntent = new Intent(getActivity(), BankSeedingActivity.class);
                bankSeedingIntent.putExtra("DistributorCode", getDistributorCode());
                bankSeedingIntent.putExtra("districtCode", dealerDistrictCode);
                bankSeedingIntent.putExtra("statCode", dealerStateCode);
                startActivity(bankSeedingIntent);
            }
        });

        // Passes the mobile number as the login id, the stored PIN flag, and the marker
        // "moreFragment" so the chooser can tell where it was opened from.
        privacySettingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent authChooserIntent = new Intent(getActivity(), AuthenticationChooserActivity.class);
                authChooserIntent.putExtra("loginId", mobileNumber);
                authChooserIntent.putExtra("isPinCreated", pinCreated);
                authChooserIntent.putExtra("cameFrom", "moreFragment");
                startActivity(authChooserIntent);
            }
        });

        // Opens the same consumer list activity as the survey row, but also passes district and
        // state codes.
        safetyCheckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent safetyChkConsumersIntent = new Intent(getActivity(), ServeyCunsumersListActivity.class);
                safetyChkConsumersIntent.putExtra("DistributorCode", getDistributorCode());
                safetyChkConsumersIntent.putExtra("districtCode", dealerDistrictCode);
                safetyChkConsumersIntent.putExtra("statCode", dealerStateCode);
                startActivity(safetyChkConsumersIntent);
            }
        });

        // Opens reports with no extras.
        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent reportIntent = new Intent(getActivity(), DashboardReportsActivity.class);
                startActivity(reportIntent);
            }
        });

        // Language settings receive the parsed lists and distributor code under the same keys the
        // home row uses.
        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent languageIntent = new Intent(getActivity(), LanguageSettingActivity.class);
                languageIntent.putStringArrayListExtra("districtCode",districtCodes);
                languageIntent.putStringArrayListExtra("stateCode",stateCodes);
                languageIntent.putExtra("DistributorCode",getDistributorCode());
                languageIntent.putStringArrayListExtra("villageCode",villageCodes);
                languageIntent.putStringArrayListExtra("villageName",villageNames);

                startActivity(languageIntent);
            }
        });


        // Location capture is not switched by any role branch; it gets the distributor code and
        // the dealer's district and state codes.
        captureLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent capturelocation = new Intent(getActivity(), ConsumerLocationCapture.class);
                capturelocation.putExtra("DistributorCode", getDistributorCode());
                capturelocation.putExtra("districtCode", dealerDistrictCode);
                capturelocation.putExtra("statCode", dealerStateCode);
                startActivity(capturelocation);

            }
        });

        // Survey row opens the consumer list with only the distributor code; every role branch
        // hides this row.
        surveyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent consumerList = new Intent(getActivity(), ServeyCunsumersListActivity.class);
                consumerList.putExtra("DistributorCode", getDistributorCode());
                startActivity(consumerList);
            }
        });

        // View Stock is shown for roles "V" and "S" only.
        viewStockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewStockIntent = new Intent(getActivity(), ViewStockActivity.class);
                viewStockIntent.putExtra("DistributorCode", getDistributorCode());
                viewStockIntent.putExtra("districtCode", dealerDistrictCode);
                viewStockIntent.putExtra("statCode", dealerStateCode);
                startActivity(viewStockIntent);
            }
        });

        syncLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts sync only when ConnectivityReceiver reports the device online; otherwise
                // a short toast is shown and nothing starts.
                if(ConnectivityReceiver.isOnline(requireActivity().getApplicationContext()))
                {
                    Intent syncIntent = new Intent(getActivity(), SyncActivity.class);
                    syncIntent.putExtra("DistributorCode", getDistributorCode());
                    syncIntent.putStringArrayListExtra("districtCode", districtCodes);
                    syncIntent.putStringArrayListExtra("stateCode", stateCodes);
                    syncIntent.putStringArrayListExtra("villageCode", villageCodes);
                    syncIntent.putStringArrayListExtra("villageName", villageNames);
                    // These counts were computed when the view was created, not when the row is
                    // tapped, so records saved since then are not reflected.
                    syncIntent.putExtra("DeliveryConfirmationCnt", deliveryConfirmationCount);
                    syncIntent.putExtra("DeliveryFailureCnt", deliveryFailureCount);
                    syncIntent.putExtra("SurveyAnswersCnt", surveyAnswersCount);
                    startActivity(syncIntent);
                }
                else  {
                    Toast.makeText(getActivity(), "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Only the exact string "N" attaches the VM DAC handler; with any other stored value the
        // row can still be visible but nothing in this fragment handles a tap on it.
        employeeLoginFlag = preferences.getString(getString(R.string.is_employee_login), "N");
        if (employeeLoginFlag.equals("N")) {
            vmDacLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent vmDacIntent = new Intent(getActivity(), MasterDACActivity.class);
                    vmDacIntent.putExtra("DistributorCode", getDistributorCode());
                    startActivity(vmDacIntent);
                }
            });

        }

        // Logout always goes through the confirmation dialog rather than clearing the session
        // directly.
        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog("Are you sure you want to Logout?", "Logout");
            }
        });

        // Resend OTP receives the distributor code and the dealer's district and state codes, like
        // the other dealer-scoped rows.
        resendOtpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resendOtpIntent = new Intent(getActivity(), ResendOtpforPmuy.class);
                resendOtpIntent.putExtra("DistributorCode", getDistributorCode());
                resendOtpIntent.putExtra("districtCode", dealerDistrictCode);
                resendOtpIntent.putExtra("statCode", dealerStateCode);
                startActivity(resendOtpIntent);
            }
        });

        // Returns the inflated view; all listeners above keep references to this fragment's
        // fields.
        return rootView;

    }
}
