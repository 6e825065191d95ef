/*
 * Runs a screen where a user enters a consumer number, looks that consumer up on a server, then
 * sends the device's last known location for it. onCreateView reads the signed-in user's details
 * from shared preferences, clears the shared coordinates, asks the fused location client for a
 * last fix and wires the lookup button. A valid number leads to fetchConsumer, whose reply shows
 * the consumer card and attaches the capture listener. Only that listener calls
 * saveConsumerLocation, which posts the stored number with the static coordinates. Both requests
 * share one progress dialog and report results through the alert helpers below.
 */
package com.quateto.gsa2.bottomnavigation.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.network.ApiService2;
import app.network.RetrofitFactory;
import app.util.SigningHelper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.LoginActivity;
import network.NetworkUtils;
import com.quateto.gsa2.R;
import com.quateto.gsa2.model.Consumer;
import com.quateto.gsa2.model.ConsumerDataResponse;
import com.quateto.gsa2.model.ConsumerLocationDetail;
import com.quateto.gsa2.model.SaveLocationMsg;

import androidx.appcompat.content.res.AppCompatResources;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The looked-up number and the user's details live in instance fields from the lookup to the save.
 * The coordinates are static, so location callbacks and setters can write them without a fragment
 * reference.
 */
public class ConsumerGeoFragment extends Fragment {
    EditText consumerNoInput;
    /**
     * Copied from the input only when the lookup button is clicked, and reused by
     * saveConsumerLocation. The save therefore targets the last looked-up number, even if the
     * field was edited afterwards.
     */
    String consumerNo;
    View rootView;
    /**
     * Written only from a lookup reply that carries an id.
     */
    private String uniqueConsumerId;
    private String distName;
    private String customerName;
    /**
     * Read from preferences in onCreateView. It is sent as the distributor code in the lookup
     * request and as the dealer code in the save request.
     */
    private String distributorCode;
    /**
     * The "" defaults here and on mobileNo are replaced in onCreateView, where a missing
     * preference yields null.
     */
    private String staffName = "";
    private String mobileNo = "";
    private Button getCustDataButton;
    /**
     * Static, so every instance of this fragment shares the last known position. Each view clears
     * them, so both stay null until a location arrives, and no save request is sent while either
     * is null.
     */
    private static Double latitude;
    private static Double longitude;
    /**
     * Created in onCreateView, shown by both requests, and dismissed in their callbacks, in their
     * catch blocks and in onDestroy.
     */
    private ProgressDialog progressDialog = null;
    private String language = "";

    /**
     * Public and static, so code that holds no instance of this fragment can also set the value
     * that saveConsumerLocation reads.
     */
    public static void setLatitude(Double lat) {
        latitude = lat;
    }

    public static void setLongitude(Double lon) {
        longitude = lon;
    }


    /**
     * Swaps this screen for HomeFragment2 in the activity's frame_container. It also marks the
     * home item in the activity's bottom navigation bar, so the selected tab matches the shown
     * screen. The view argument is not read.
     */
    private void navigateToHome(View view) {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment the container holds, this one included. commit
        // schedules the change rather than running it at once.
        transaction.replace(R.id.frame_container, new HomeFragment2(), null);
        transaction.commit();
        BottomNavigationView bottomNavigationView = requireActivity().findViewById(R.id.bottom_navigation);
        bottomNavigationView.setSelectedItemId(R.id.action_home);
    }

    @Override
    @SuppressLint("WrongViewCast")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_cons_geo_coordinates, container, false);
        try {
            Toolbar toolbar = rootView.findViewById(R.id.my_toolbar);

            // Use the host activity's setSupportActionBar
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            // getActivity can be null when the fragment is not attached; then the toolbar is not
            // installed as the action bar and no title or back arrow is set.
            if (appCompatActivity != null) {
                appCompatActivity.setSupportActionBar(toolbar);

                ActionBar actionBar = appCompatActivity.getSupportActionBar();
                if (actionBar != null) {
                    // Set the title for this fragment
                    actionBar.setTitle(getResources().getString(R.string.cap_loc));

                    // Display the back button (for fragments)
                    actionBar.setDisplayHomeAsUpEnabled(true);

                    // Modify the back arrow drawable's color
                    Drawable drawable = AppCompatResources.getDrawable(getActivity(), R.drawable.back_arrow);
                    if (drawable != null) {
                        drawable.setTint(ContextCompat.getColor(getActivity(), android.R.color.white));
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(drawable);
                    }
                }
            }

            // The toolbar's back arrow leads to the home screen instead of popping the back stack.
            toolbar.setNavigationOnClickListener(v -> {
                navigateToHome(v);
            });

            // A new dialog is built for each view, bound to the current activity, so both request
            // methods need onCreateView to have run first.
            this.progressDialog = new ProgressDialog(getActivity());
            // Each view clears the shared coordinates, so without a new fix they stay null and no
            // earlier screen's fix is sent.
            setLatitude(null);
            setLongitude(null);
            //  Check for location permissions
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                FusedLocationProviderClient providerClient = LocationServices.getFusedLocationProviderClient(getActivity());
                // Runs only if fine location was already granted when the view was created; no
                // permission request is made here. The last location can be null, and then the
                // coordinates stay null.
                Task<Location> locationTask = providerClient.getLastLocation();
                locationTask.addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // getLastLocation reports success with a null location when the device has
                        // no cached fix, so the shared values are set only for a real fix.
                        if (location != null) {
                            setLatitude(location.getLatitude());
                            setLongitude(location.getLongitude());
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failed location lookup is only logged; the coordinates stay null and
                        // the user learns of it only when saving.
                        Log.v("Exception:", "## Error : " + e.getMessage());
                    }
                });
            }

            // Uses the same preference file name and mode as the request methods, so all of them
            // read one store.
            SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            this.distName = sharedPreferences.getString(getString(R.string.saved_customer_distname), null);
            this.customerName = sharedPreferences.getString(getString(R.string.saved_customer_name), null);
            // language falls back to "English" when no preference is stored; nothing else in this
            // class reads it.
            this.language = sharedPreferences.getString(getString(R.string.saved_language_preference), "English");
            this.distributorCode = sharedPreferences.getString(getString(R.string.saved_customer_code), null);
            this.staffName = sharedPreferences.getString(getString(R.string.saved_staffname), null);
            this.mobileNo = sharedPreferences.getString(getString(R.string.saved_mobile_no), null);
            TextView dealerDetailsTextView = rootView.findViewById(R.id.tvDealerDetails);

            // Builds two lines, for example name "Ravi", code "D12", staff "Asha", mobile "98"
            // gives "Ravi (D12) " then "Asha (98)". A missing preference is null, which string
            // concatenation prints as "null".
            String empRegStr = this.customerName + " (" + this.distributorCode + ") " + "\n" + this.staffName + " (" + this.mobileNo + ")";
            dealerDetailsTextView.setText(empRegStr);

            this.getCustDataButton = rootView.findViewById(R.id.btnGetCustData);
            this.consumerNoInput = rootView.findViewById(R.id.etConsumerNo);

            // Checks run in a fixed order: empty input, then network, then length. So an empty
            // field shows a toast even when offline, and a short number shows the alert only when
            // the network is up.
            this.getCustDataButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The card is hidden on each lookup, so a previous consumer's details and
                    // capture button do not stay on screen while a new lookup runs or after it
                    // fails.
                    rootView.findViewById(R.id.customOption).setVisibility(View.GONE);
                    consumerNo = consumerNoInput.getText().toString();
                    // Hides the soft keyboard so the card and any alert below it are not covered.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Only the exact empty string is caught here; a field holding spaces goes on
                    // to the length check.
                    if (consumerNo.equals("")) {
                        Toast.makeText(getActivity(), "Invalid Consumer Number", Toast.LENGTH_LONG).show();
                    } else if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        // Only the length is checked. "12345" gets the alert, while "123456" or
                        // any longer text goes to the server as typed.
                        if (consumerNo.length() < 6) {
                            showMessage("Please enter 6 digit Consumer Number", "Alert");
                        } else {
                            fetchConsumer();
                        }
                    } else {
                        showInternetAlert();
                    }
                }
            });
        } catch (NullPointerException e) {
            // Any exception while building the screen is logged and the view is still returned,
            // possibly with some listeners or texts not set.
            Log.v("Null pointer Exception:", "## Error : " + e.getMessage());
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", "## Error : " + e.getMessage());
        } catch (SecurityException e) {
            Log.v("Security Exception:", "## Error : " + e.getMessage());
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e.getMessage());
        }
        // Returned even when setup failed part way, so the fragment still shows the inflated
        // layout.
        return this.rootView;
    }


    /**
     * Posts the entered number with the user's and device's identifiers to the consumer lookup
     * endpoint. The reply is handled asynchronously in the callback below, and the method itself
     * returns as soon as the call is queued.
     */
    private void fetchConsumer() {
        try {
            // The dialog is made non-cancelable, so the user cannot dismiss it; it stays until a
            // callback or catch block closes it.
            this.progressDialog.setMessage("Loading..");
            this.progressDialog.show();
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            // Each request body is rebuilt from preferences and device data on every call, so
            // changes stored since the screen opened are picked up.
            Consumer consumerDto = new Consumer();
            consumerDto.setDistributorCode(this.distributorCode);
            consumerDto.setConsumerNo(this.consumerNo);
            consumerDto.setWPId(getString(R.string.WPID));
            consumerDto.setImei(getImei());
            consumerDto.setDeviceId(getAndroidId());
            consumerDto.setSimNo(getSimNumber());
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            consumerDto.setToken(sharedPreferences.getString(getString(R.string.ID2), null));
            consumerDto.setMobileNo(sharedPreferences.getString(getString(R.string.saved_mobile_no), null));
            consumerDto.setHashKey(SigningHelper.getSigningHash(getActivity()));
            consumerDto.setRoleCode(sharedPreferences.getString(getString(R.string.role_code), null));
            consumerDto.setStaffRefNo(sharedPreferences.getString(getString(R.string.staff_ref), null));
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String json = gson.toJson(consumerDto);
            // The body is sent as raw JSON with a UTF-8 charset, not as form fields.
            RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            // enqueue runs the call off the calling thread and returns at once. Exactly one of
            // onResponse or onFailure is then invoked for the call.
            RetrofitFactory.getWalletRetrofit(getContext()).create(ApiService2.class).getConsumerData(params).enqueue(new Callback<ConsumerDataResponse>() {

                @Override
                public void onFailure(@NonNull Call<ConsumerDataResponse> call, @NonNull Throwable t) {
                    // The reply can arrive after the fragment is detached. Then getResources can
                    // throw IllegalStateException, which the catch blocks below log instead of
                    // letting it escape.
                    try {
                        progressDialog.dismiss();
                        showErrorMessage(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                    }catch (NullPointerException e) {
                        Log.v("Null pointer Exception:", "## Error : " + e.getMessage());
                    } catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", "## Error : " + e.getMessage());
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", "## Error : " + e.getMessage());
                    } catch (Exception e) {
                        Log.v("## General Exception", "## Error : " + e.getMessage());
                    }
                }

                @Override
                public void onResponse(@NonNull Call<ConsumerDataResponse> call, @NonNull Response<ConsumerDataResponse> response) {
                    // The dialog is dismissed before the body is read. A reply with a null body
                    // shows the error message.
                    progressDialog.dismiss();
                    try{
                        // Any HTTP reply reaches onResponse, including error statuses; for those,
                        // body() is null, so they fall into the generic error branch.
                        ConsumerDataResponse responseDto = response.body();
                        if (responseDto == null) {
                            showErrorMessage(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                            return;
                        }
                        // A missing code is treated as "", so the comparison below cannot throw.
                        // The session check is tested first: code "001" ends the session even if
                        // an id is also present.
                        String errorCode = responseDto.getErrorCode() == null ? "" : responseDto.getErrorCode();
                        if (errorCode.equalsIgnoreCase("001")) {
                            Toast.makeText(getActivity(), "Session has Expired. Please Login", Toast.LENGTH_SHORT).show();
                            showSessionExpired();
                        } else if (responseDto.getUniqueConsumerId() != null) {
                            // Only a reply carrying an id counts as a found consumer. Any other
                            // reply shows the server's own error message.
                            setUniqueConsumerId(responseDto.getUniqueConsumerId());
                            CardView cardView = rootView.findViewById(R.id.customOption);
                            cardView.setVisibility(View.VISIBLE);
                            TextView custNo = rootView.findViewById(R.id.tvCustNo);
                            TextView custName = rootView.findViewById(R.id.tvCustName);
                            TextView custNum = rootView.findViewById(R.id.tvCustNum);
                            TextView custAddr = rootView.findViewById(R.id.tvCustAddr);
                            TextView error = rootView.findViewById(R.id.tvError);
                            error.setTextColor(getResources().getColor(R.color.iconTintRed));
                            Button btnCapture = rootView.findViewById(R.id.btnCapture);
                            custNo.setText(responseDto.getConsumerNumber() == null ? "" : responseDto.getConsumerNumber());
                            custName.setText(responseDto.getConsumerName() == null ? "" : responseDto.getConsumerName());
                            // Phone values map as "0" to "-", null to "", and anything else as
                            // given, so "9876" shows "9876".
                            custNum.setText("0".equals(responseDto.getConsumerPhone1()) ? "-" : responseDto.getConsumerPhone1() == null ? "" : responseDto.getConsumerPhone1());
                            custAddr.setText(responseDto.getConsumerAddress() == null ? "" : responseDto.getConsumerAddress());
                            error.setText("");
                            btnCapture.setVisibility(View.VISIBLE);
                            // setOnClickListener replaces any earlier listener, so after repeated
                            // lookups only one capture handler is attached. It saves against the
                            // number from the latest lookup click.
                            btnCapture.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    if (NetworkUtils.isNetworkAvailable(ConsumerGeoFragment.this.getActivity())) {
                                        saveConsumerLocation();
                                    } else {
                                        showInternetAlert();
                                    }
                                }
                            });
                        } else {
                            // With no id and no session code, the server's message is shown as is,
                            // under an "Error" title.
                            showErrorMessage(responseDto.getErrorMessage(), "Error");
                        }
                    }catch (NullPointerException e) {
                        Log.v("Null pointer Exception:", "## Error : " + e.getMessage());
                    } catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", "## Error : " + e.getMessage());
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", "## Error : " + e.getMessage());
                    } catch (Exception e) {
                        Log.v("## General Exception", "## Error : " + e.getMessage());
                    }
                }
            });
        } catch (NullPointerException e) {
            // Each outer catch dismisses the dialog because show() has already run by the time
            // anything after it can throw.
            progressDialog.dismiss();
            Log.v("Null pointer Exception:", "## Error : " + e.getMessage());
        } catch (IllegalStateException e) {
            progressDialog.dismiss();
            Log.v("Illegal State Exception:", "## Error : " + e.getMessage());
        } catch (SecurityException e) {
            progressDialog.dismiss();
            Log.v("Security Exception:", "## Error : " + e.getMessage());
        } catch (Exception e) {
            progressDialog.dismiss();
            Log.v("## General Exception", "## Error : " + e.getMessage());
        }
    }

    /**
     * Sends the stored consumer number with the shared coordinates to the save endpoint. It is
     * reachable only through the capture button, which a successful lookup wires up.
     */
    private void saveConsumerLocation() {
        try {
            this.progressDialog.setMessage("Loading..");
            this.progressDialog.show();
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            ConsumerLocationDetail locationDetails = new ConsumerLocationDetail();
            ConsumerLocationDetail consumerDto = new ConsumerLocationDetail();
            consumerDto.setConsumerNo(this.consumerNo);
            consumerDto.setDealerCode(this.distributorCode);
            consumerDto.setWPId(getString(R.string.WPID));
            consumerDto.setImei(getImei());
            consumerDto.setDeviceId(getAndroidId());
            consumerDto.setSimNo(getSimNumber());
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
            consumerDto.setToken(sharedPreferences.getString(getString(R.string.ID2), null));
            consumerDto.setMobileNo(sharedPreferences.getString(getString(R.string.saved_mobile_no), null));
            // The check runs after the dialog is shown and the identifiers are gathered, so the
            // dialog must be dismissed before returning early.
            if (latitude == null || longitude == null) {
                progressDialog.dismiss();
                showMessage("Location not available. Please try again", "Alert");
                return;
            }
            // String.valueOf on a Double gives its decimal form, for example 12.5 becomes "12.5".
            // The values are read when the button is clicked, so a fix that arrived after the
            // screen opened is used.
            consumerDto.setLatitude(String.valueOf(latitude));
            consumerDto.setLongitude(String.valueOf(longitude));
            consumerDto.setHashKey(SigningHelper.getSigningHash(getActivity()));
            consumerDto.setRoleCode(sharedPreferences.getString(getString(R.string.role_code), null));
            GsonBuilder builder = new GsonBuilder();
            builder.disableHtmlEscaping();

            Gson gson = builder.create();
            String json = gson.toJson(consumerDto);
            RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            // Uses the same factory and request format as the lookup; only the endpoint and the
            // reply type differ.
            RetrofitFactory.getWalletRetrofit(getContext()).create(ApiService2.class).saveConsumerLocation(params).enqueue(new Callback<SaveLocationMsg>() {
                @Override
                public void onFailure(@NonNull Call<SaveLocationMsg> call, @NonNull Throwable t) {
                    try{
                        progressDialog.dismiss();
                        showErrorMessage(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                    }catch (NullPointerException e) {
                        Log.v("Null pointer Exception:", "## Error : " + e.getMessage());
                    } catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", "## Error : " + e.getMessage());
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", "## Error : " + e.getMessage());
                    } catch (Exception e) {
                        Log.v("## General Exception", "## Error : " + e.getMessage());
                    }
                }

                @Override
                public void onResponse(@NonNull Call<SaveLocationMsg> call, @NonNull Response<SaveLocationMsg> response) {
                    // Dismissed before the body is read, so the dialog closes on every reply,
                    // including ones with a null body.
                    progressDialog.dismiss();
                    try{
                        SaveLocationMsg responseDto = response.body();
                        if (responseDto == null) {
                            showErrorMessage(getResources().getString(R.string.error_occurred), getResources().getString(R.string.alert));
                            return;
                        }
                        String errorCode = responseDto.getErrorCode() == null ? "" : responseDto.getErrorCode();
                        // Only the exact code "000" means success. Every other code, including
                        // "001" and lower- or mixed-case forms, shows the server's message instead
                        // of the session-expired dialog.
                        if (errorCode.equals("000")) {
                            ConsumerGeoFragment.this.showMessage("Consumer Details stored Successfully. ", "Success");
                            // Hiding the capture button after a save stops the same location from
                            // being sent again until another lookup shows the button.
                            Button btnCapture = rootView.findViewById(R.id.btnCapture);
                            btnCapture.setVisibility(View.GONE);
                        } else {
                            ConsumerGeoFragment.this.showMessage(responseDto.getErrorMessage(), "Error");
                        }
                    }catch (NullPointerException e) {
                        Log.v("Null pointer Exception:", "## Error : " + e.getMessage());
                    } catch (IllegalStateException e) {
                        Log.v("Illegal State Exception:", "## Error : " + e.getMessage());
                    } catch (SecurityException e) {
                        Log.v("Security Exception:", "## Error : " + e.getMessage());
                    } catch (Exception e) {
                        Log.v("## General Exception", "## Error : " + e.getMessage());
                    }
                }
            });
        } catch (NullPointerException e) {
            progressDialog.dismiss();
            Log.v("Null pointer Exception:", "## Error : " + e.getMessage());
        } catch (IllegalStateException e) {
            progressDialog.dismiss();
            Log.v("Illegal State Exception:", "## Error : " + e.getMessage());
        } catch (SecurityException e) {
            progressDialog.dismiss();
            Log.v("Security Exception:", "## Error : " + e.getMessage());
        } catch (Exception e) {
            progressDialog.dismiss();
            Log.v("## General Exception", "## Error : " + e.getMessage());
        }
    }


    /**
     * Stores the id from a lookup reply; no other method in this class reads it.
     */
    private void setUniqueConsumerId(String uniqueConsumerId) {
        this.uniqueConsumerId = uniqueConsumerId;
    }

    /**
     * Builds a non-cancelable dialog with a single OK button that only closes it. The caller
     * passes both the body text and the title.
     */
    private void showErrorMessage(String message, String title) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        // Setting Dialog Message
        alertDialog.setMessage(message).setCancelable(false)
                .setNegativeButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });

        // Create Alert Dialog
        AlertDialog alert = alertDialog.create();
        // Setting Dialog Title
        alert.setTitle(title);
        // Icon Of Alert Dialog
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        // Showing Alert Message
        alert.show();
    }

    /**
     * Same dialog form as showErrorMessage; callers use it for validation alerts and save results.
     */
    private void showMessage(String message, String title) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        // Setting Dialog Message
        alertDialog.setMessage(message).setCancelable(false)
                .setNegativeButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });

        // Create Alert Dialog
        AlertDialog alert = alertDialog.create();
        // Setting Dialog Title
        alert.setTitle(title);
        // Icon Of Alert Dialog
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        // Showing Alert Message
        alert.show();
    }


    /**
     * The dialog cannot be cancelled, so OK is the only way out. That button wipes the preference
     * file and opens the login screen.
     */
    private void showSessionExpired() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        // Setting Dialog Message
        alertDialog.setMessage("Session has Expired. Please Login").setCancelable(false)
                .setNegativeButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // getActivity is read when OK is pressed, not when the dialog is
                                // built.
                                SharedPreferences preferences = getActivity().
                                        getSharedPreferences(getString(R.string.preference_file_name), Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.clear();
                                // commit writes synchronously and clears every key in the file,
                                // including the stored mobile number and the values read as
                                // tokens. Those values are gone before the login screen starts.
                                editor.commit();

                                // The login activity is started on top of the current one; this
                                // code does not finish the current activity.
                                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                                getActivity().startActivity(loginIntent);
                            }
                        });

        // Create Alert Dialog
        AlertDialog alert = alertDialog.create();
        // Setting Dialog Title
        alert.setTitle("Alert");
        // Icon Of Alert Dialog
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        // Showing Alert Message
        alert.show();
    }

    /**
     * Unlike the other dialogs, this one can be cancelled with back or an outside tap, as well as
     * closed with Ok.
     */
    private void showInternetAlert() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        // Setting Dialog Message
        alertDialog.setMessage(getString(R.string.INTERNET_ALERT))
                .setCancelable(true)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

        // Create Alert Dialog
        AlertDialog alert = alertDialog.create();
        // Setting Dialog Title
        alert.setTitle("Alert!");
        // Icon Of Alert Dialog
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        // Showing Alert Message
        alert.show();
    }

    /**
     * Reads the ANDROID_ID secure setting through the activity's content resolver, so it needs the
     * fragment to be attached.
     */
    public String getAndroidId() {
        String deviceUniqueIdentifier = null;
        deviceUniqueIdentifier = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        return deviceUniqueIdentifier;
    }

    /**
     * From Android Q on, this returns the Android ID. Below Q, the permission request returns at
     * once without waiting for the user, so without the grant no IMEI is read and "" is returned.
     */
    public String getImei() {
        // VERSION_CODES.Q is API level 29; from there on the IMEI branch below is never reached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return getAndroidId();
        } else {
            TelephonyManager mTelephony = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            // The permission request is asynchronous, so the grant can only take effect on a later
            // call of this method.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.READ_PHONE_STATE}, 0);
                return "";
            }
            // getDeviceId may return null; that null is then left out of the JSON request body.
            return mTelephony.getDeviceId();
        }
    }   //getImei()

    /**
     * Picks the SIM value by API level, following the same permission steps as getImei.
     */
    public String getSimNumber() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API level 29 on, a fixed string is returned and the SIM is never read; the same
            // string comes back below when the permission is missing.
            return "################";
        } else {
            TelephonyManager mTelephony = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),new String[]{android.Manifest.permission.READ_PHONE_STATE}, 0);
                return "################";
            }

            // getSimSerialNumber can be null, for example with no SIM inserted, and the request
            // body then omits the field.
            return  mTelephony.getSimSerialNumber();
        }
    }   //getSimNumber()


    /**
     * Dismissing here keeps the progress dialog from outliving the fragment if a request is still
     * running when it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on progressDialog having been created in onCreateView before the fragment is
        // destroyed.
        this.progressDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item goes to the superclass unchanged. The toolbar's back arrow is handled by the
        // listener set in onCreateView, not here.
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

}
