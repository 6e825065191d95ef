/*
 * Builds a home grid of tiles that each open another activity, mostly passing along the
 * distributor code, dealer district code and dealer state code read from shared preferences.
 * onCreateView loads those values into fields, with the distributor code going into a static one,
 * wires a click listener on every tile, and then sets the payment tile's label and icon from the
 * role code. Each click handler reads the codes through the static getters at tap time instead of
 * capturing them. The payment tile opens a popup menu whose items are matched by title, and role
 * "V" gets a stock menu while any other role gets the payment menu. Setup errors are logged and
 * the view is still returned.
 */
package com.quateto.gsa2.bottomnavigation.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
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

public class HomeFragment extends Fragment {

    /**
     * Each of these LinearLayouts acts as a tile button and receives its click listener in
     * onCreateView.
     */
    LinearLayout dashboardButton, instantBookButton, printButton, downloadButton, deliveryConfirmButton, cashMemoReturnButton,
            arbSalesButton, captureHoseButton, paymentStatusButton, mobileUpdateButton, surveyButton,resendOtpButton;
    View rootView;
    /**
     * Static, so it is shared by every HomeFragment instance. Each onCreateView overwrites it, and
     * it keeps its last value after the fragment is destroyed. It is empty until the first
     * onCreateView runs and becomes null if the preference key is missing.
     */
    private static String customerCode = "";
    /**
     * These start as empty strings and become null after onCreateView when their preference keys
     * are absent.
     */
    private String roleCode = "", dealerDistCode = "", dealerStateCode = "";


   /**
    * These static accessors take the instance explicitly, and the click handlers pass
    * HomeFragment.this to them.
    */
   public static String getDealerDistCode(HomeFragment homeFragment) {
       return homeFragment.dealerDistCode;
   }
    public static String getDealerStateCode(HomeFragment homeFragment) {
        return homeFragment.dealerStateCode;
    }
    public static String getRoleCode(HomeFragment homeFragment) {
        return homeFragment.roleCode;
    }
    /**
     * Returns the shared static value, which reflects the most recent onCreateView of any
     * instance.
     */
    public static String getCustomerCode() {
        return customerCode;
    }
       @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated outside the try block, so the method always has a view to return, even when
        // setup fails.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        try {
            // getContext() is null when the fragment is not attached, and the resulting
            // NullPointerException jumps to the outer catch before any tile gets a listener.
            SharedPreferences sharedPref = getContext().getSharedPreferences(
                    getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            customerCode = sharedPref.getString(getString(R.string.saved_customer_code), null);
            dealerDistCode = sharedPref.getString(getString(R.string.saved_dealer_distcode), null);
            dealerStateCode = sharedPref.getString(getString(R.string.saved_dealer_statecode), null);
            // The language falls back to "English" when no preference is stored.
            String language = sharedPref.getString(getString(R.string.saved_language_preference), "English");
            roleCode = sharedPref.getString(getString(R.string.role_code), null);
            String staffName = sharedPref.getString(getString(R.string.saved_staffname), null);

            switch (language) {
                case "English":
                    break;
                case "Hindi":
                    break;

                case "Telegu":
                    break;
            }
            // The staff name is read only for this log line.
            Log.v("## NHA", "HmeAct Staffname : " + staffName);

            // findViewById returns null for an id missing from fragment_home. The
            // setOnClickListener call on that tile then throws, and the outer catch skips every
            // listener after it, along with the label block.
            dashboardButton = (LinearLayout) rootView.findViewById(R.id.btDashBoard);
            printButton = (LinearLayout) rootView.findViewById(R.id.btnPrint);
            downloadButton = (LinearLayout) rootView.findViewById(R.id.btnDownload);
            deliveryConfirmButton = (LinearLayout) rootView.findViewById(R.id.btnDC);
            instantBookButton = (LinearLayout) rootView.findViewById(R.id.btnInstantBook);
            cashMemoReturnButton = (LinearLayout) rootView.findViewById(R.id.btnCashMemoReturn);
            arbSalesButton = (LinearLayout) rootView.findViewById(R.id.btnArbSales);
            captureHoseButton = (LinearLayout) rootView.findViewById(R.id.btnCaptureHose);
            paymentStatusButton = (LinearLayout) rootView.findViewById(R.id.btnPaymentStatus);
            mobileUpdateButton = (LinearLayout) rootView.findViewById(R.id.btnMobileUpdt);
            surveyButton = (LinearLayout) rootView.findViewById(R.id.btnSurvey);
            resendOtpButton = (LinearLayout) rootView.findViewById(R.id.btnResendOtp);

            // These two views are used only by the label and icon block after the listeners.
            TextView textView =  rootView.findViewById(R.id.lblPayStatus);
            ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_payment);

            // Every tile below that forwards codes uses the same three extras: DistributorCode
            // from customerCode, and districtCode and statCode from the dealer fields.
            resendOtpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), ResendOtpforPmuy.class);
                    // The values are fetched when the tile is tapped, so a later onCreateView,
                    // from this or another instance, changes the customerCode sent here.
                    intent.putExtra("DistributorCode", getCustomerCode());
                    intent.putExtra("districtCode", getDealerDistCode(HomeFragment.this));
                    intent.putExtra("statCode", getDealerStateCode(HomeFragment.this));
                    startActivity(intent);
                }
            });
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Intent intent = new Intent(getActivity(), MemoDownloadActivity.class);
                    intent.putExtra("DistributorCode", getCustomerCode());
                    intent.putExtra("districtCode", getDealerDistCode(HomeFragment.this));
                    intent.putExtra("statCode", getDealerStateCode(HomeFragment.this));
                    startActivity(intent);
                }
            });
            printButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), PrintCashMemoActivity.class);
                    intent.putExtra("DistributorCode", getCustomerCode());
                    intent.putExtra("districtCode", getDealerDistCode(HomeFragment.this));
                    intent.putExtra("statCode", getDealerStateCode(HomeFragment.this));
                    startActivity(intent);
                }
            });
            deliveryConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), DCOptionsActivity.class);
                    intent.putExtra("DistributorCode", getCustomerCode());
                    intent.putExtra("districtCode", getDealerDistCode(HomeFragment.this));
                    intent.putExtra("statCode", getDealerStateCode(HomeFragment.this));
                    startActivity(intent);
                }
            });
            instantBookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), InstantCylinderBook.class);
                    intent.putExtra("DistributorCode", getCustomerCode());
                    intent.putExtra("districtCode", getDealerDistCode(HomeFragment.this));
                    intent.putExtra("statCode", getDealerStateCode(HomeFragment.this));
                    startActivity(intent);
                }
            });

            // The mobile registration screen is started with no extras.
            mobileUpdateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), MobileRegistrationActivity.class);
                    startActivity(intent);
                }
            });


            cashMemoReturnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), CashMemoReturn.class);
                    intent.putExtra("DistributorCode", getCustomerCode());
                    intent.putExtra("districtCode", getDealerDistCode(HomeFragment.this));
                    intent.putExtra("statCode", getDealerStateCode(HomeFragment.this));
                    startActivity(intent);
                }
            });

            // The dashboard, ARB sales, hose capture and survey tiles below follow the same
            // pattern, each differing only in the activity class it starts.
            dashboardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), NewDashboardActivity.class);
                    intent.putExtra("DistributorCode", getCustomerCode());
                    intent.putExtra("districtCode", getDealerDistCode(HomeFragment.this));
                    intent.putExtra("statCode", getDealerStateCode(HomeFragment.this));
                    startActivity(intent);
                }
            });
            arbSalesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ARBSalesActivity.class);
                    intent.putExtra("DistributorCode", getCustomerCode());
                    intent.putExtra("districtCode", getDealerDistCode(HomeFragment.this));
                    intent.putExtra("statCode", getDealerStateCode(HomeFragment.this));
                    startActivity(intent);
                }
            });
            captureHoseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CaptureHose.class);

                    intent.putExtra("DistributorCode", getCustomerCode());
                    intent.putExtra("districtCode", getDealerDistCode(HomeFragment.this));
                    intent.putExtra("statCode", getDealerStateCode(HomeFragment.this));
                    startActivity(intent);
                }
            });

            surveyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ServeyCunsumersListActivity.class);
                    intent.putExtra("DistributorCode", getCustomerCode());
                    intent.putExtra("districtCode", getDealerDistCode(HomeFragment.this));
                    intent.putExtra("statCode", getDealerStateCode(HomeFragment.this));
                    startActivity(intent);
                }
            });
            paymentStatusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Vendors get the stock menu, everyone else the payment menu
                    if ("V".equals(getRoleCode(HomeFragment.this))) {
                        // The popup is anchored to the tapped tile and built fresh on each tap, so
                        // its menu always matches the role code held at tap time.
                        PopupMenu popupMenu = new PopupMenu(getActivity(), paymentStatusButton);
                        popupMenu.getMenuInflater().inflate(R.menu.menu_vle, popupMenu.getMenu());
                        popupMenu.setGravity(Gravity.CENTER_VERTICAL);
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                // Items are matched on the trimmed title, ignoring case, so the
                                // menu title must read "View Stock" for the stock screen to open,
                                // and any other item only logs.
                                String title = String.valueOf(menuItem.getTitle()).trim();
                                if (title.equalsIgnoreCase("View Stock")) {
                                    Intent intent = new Intent(getActivity(), ViewStockActivity.class);
                                    intent.putExtra("DistributorCode", getCustomerCode());
                                    intent.putExtra("districtCode", getDealerDistCode(HomeFragment.this));
                                    intent.putExtra("statCode", getDealerStateCode(HomeFragment.this));
                                    startActivity(intent);
                                } else {
                                    Log.d("View Stock", "popup view error");
                                }
                                // Returning true marks the item click as handled, whichever branch
                                // ran.
                                return true;
                            }
                        });
                        popupMenu.show();

                    }
                    else {
                        PopupMenu popupMenu = new PopupMenu(getActivity(), paymentStatusButton);
                        popupMenu.getMenuInflater().inflate(R.menu.menu_paymentstatus, popupMenu.getMenu());
                        popupMenu.setGravity(Gravity.CENTER_VERTICAL);
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                // Matching here works the same way, so " payment status " and
                                // "PAYMENT STATUS" both select the payment status screen.
                                String title = String.valueOf(menuItem.getTitle()).trim();
                                // The intent stays null unless a title matches. The final else
                                // returns early, so startActivity below only receives an intent
                                // built by one of the branches.
                                Intent intent = null;
                                if (title.equalsIgnoreCase("Pay")) {
                                    intent = new Intent(getActivity(), NewDCListActivity.class);
                                    intent.putExtra("DistributorCode", getCustomerCode());
                                    intent.putExtra("districtCode", getDealerDistCode(HomeFragment.this));
                                    intent.putExtra("statCode", getDealerStateCode(HomeFragment.this));

                                }else if (title.equalsIgnoreCase("Pay (Consumer Search)")) {
                                    // The consumer search screen is started without the three code
                                    // extras that the other items send.
                                    intent = new Intent(getActivity(), PayConsumerSearchActivity.class);
                                }
                                else if (title.equalsIgnoreCase("Payment Status")) {
                                    intent = new Intent(getActivity(), ViewPaymentStatusActivity.class);
                                    intent.putExtra("DistributorCode", getCustomerCode());
                                    intent.putExtra("districtCode", getDealerDistCode(HomeFragment.this));
                                    intent.putExtra("statCode", getDealerStateCode(HomeFragment.this));
                                } else if (title.equalsIgnoreCase("Subsidy / Advance Payment")) {

                                    intent = new Intent(getActivity(), ViewSubsidyActivity.class);
                                    intent.putExtra("DistributorCode", getCustomerCode());
                                    intent.putExtra("districtCode", getDealerDistCode(HomeFragment.this));
                                    intent.putExtra("statCode", getDealerStateCode(HomeFragment.this));
                                } else {
                                    Log.d("Payment", "popup view error");
                                    return true;
                                }
                                // For example, tapping "Subsidy / Advance Payment" builds a
                                // ViewSubsidyActivity intent with the three extras and reaches
                                // this call, while an unmatched title never gets here.
                                startActivity(intent);
                                return true;
                            }
                        });
                        popupMenu.show();
                    }

                }

            });

            // This nested try means a failure while setting the label or icon is logged here and
            // does not reach the outer catch. By this point every tile listener is already wired.
            try {
                // Uses the same "V" check as the tile's click handler, so the label and icon match
                // the menu the tile will open. "V" shows stock, and any other role code shows
                // payment, including a null role code.
                if ("V".equals(roleCode)) {
                    textView.setText(getString(R.string.stock));
                    // getResources() and getString() need an attached fragment, and the
                    // IllegalStateException they throw when it is not attached is caught just
                    // below.
                    Drawable drawable =getResources().getDrawable(R.drawable.gas64);
                    imageView.setImageDrawable(drawable);
                }else {
                    textView.setText(getString(R.string.payment));
                    Drawable drawable =getResources().getDrawable(R.drawable.payments);
                    imageView.setImageDrawable(drawable);
                }



            } catch (NullPointerException e) {
                Log.v("Null pointer Exception:", "## Error : " + e);
            } catch (IllegalStateException e) {
                Log.v("Illegal State Exception:", "## Error : " + e);
            } catch (SecurityException e) {
                Log.v("Security Exception:", "## Error : " + e);
            } catch (Exception e) {

                Log.v("## General Exception", "## Error : " + e);
            }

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
     * Adds nothing beyond the base class teardown, and customerCode keeps its last value after
     * this runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
