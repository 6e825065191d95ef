/*
 * Looks up a consumer by number and then posts the device's last known coordinates for that
 * consumer to a web service. onCreateView reads staff and distributor details from shared
 * preferences, asks the fused location provider for the last fix, sets the labels for the chosen
 * language and wires the lookup button. A successful lookup in GetCustData reveals the consumer
 * card and a capture button, and that button starts StoreConsumerLocation with the coordinates
 * held in fields. Both tasks share one progress dialog and the fields consumerNo, DistributorCode,
 * latitude and longitude, and both send the saved token plus identifiers from getIMEI,
 * getDeviceUniqueID and getSimNo.
 */
package com.quateto.gsa2.bottomnavigation.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quateto.gsa2.LoginActivity;
import com.quateto.gsa2.NetworkStatusReceiver;
import com.quateto.gsa2.R;
import com.quateto.gsa2.Utility;
import com.quateto.gsa2.model.AsyncTaskResponse;
import com.quateto.gsa2.model.Consumer;
import com.quateto.gsa2.model.ConsumerDataResponse;
import com.quateto.gsa2.model.ConsumerLocationDetail;
import com.quateto.gsa2.model.SaveLocationMsg;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class CaptureLocationfragment extends Fragment {
    View view;
    private String staffName = "";
    private String loginId = "";
    /**
     * Created in onCreateView and reused by both tasks: each onPreExecute shows it as
     * non-cancelable, each onPostExecute dismisses it, and onDestroy dismisses it once more.
     */
    private ProgressDialog Dialog = null;
    private Toolbar toolbar;
    /**
     * Only the last-location success callback sets them. Until a fix arrives for this fragment,
     * both stay null, so no earlier screen's fix is sent.
     */
    private Double latitude, longitude;
    /**
     * Filled from preferences with "English" as the fallback when the key is absent;
     * populateLabelsWithLanguage switches on it.
     */
    private String languagePreference = "";
    private String dealerName;
    private String districtCode;
    private String dealerDistrict;
    /**
     * Read from the saved_customer_code preference; the lookup sends it as the distributor code
     * and the save sends it as the dealer code.
     */
    private String DistributorCode;
    private String stateCode;
    TableLayout tblCustData;
    private Button btnGetCustData;
    TextView tvTitle;
    EditText etConsumerNum;
    /**
     * Assigned from the text field on every lookup click, before validation, and read by both
     * tasks. The save request therefore sends the number from the latest lookup click, not
     * whatever is currently typed.
     */
    String consumerNo;
    private String queryRefNo;
    private String uniqueConsumerId;
    private String distributorId;

    ArrayList<String> lstVillages;
    ArrayList<String> lstVillageCodes;
    private String villageCode;
    private String villageName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_cons_geo_coordinates, container, false);
        try {
            toolbar = view.findViewById(R.id.app_bar);

            tvTitle = view.findViewById(R.id.toolbar_title);
            // Default title, kept only when the language preference matches none of the cases in
            // populateLabelsWithLanguage; every listed language overwrites it.
            tvTitle.setText("Capture Location");

            Dialog = new ProgressDialog(getActivity());

            // Reads the host activity's launching intent, not fragment arguments; an absent extra
            // yields null.
            Intent i = getActivity().getIntent();
            districtCode = i.getStringExtra("districtCode");
            stateCode = i.getStringExtra("stateCode");

            // No permission request is made here. Without fine location already granted, no
            // location is fetched and the coordinates stay null.
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Listeners on this task run on the main thread, so the coordinate fields are
                // written on the UI thread. The fix can arrive after the layout is shown; pressing
                // capture before then gives the not-available alert.
                FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getActivity());
                fusedLocationProviderClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // getLastLocation can deliver a null location when no recent fix is
                        // cached; the fields then keep their previous value, which is null on a
                        // fresh fragment.
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                            double lati = location.getLatitude();
                            double longi = location.getLongitude();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failure is only logged; the capture button then keeps reporting that
                        // the location is unavailable.
                        e.printStackTrace();
                    }
                });
            }

            // Same preference file that both tasks read later for the token and mobile number, and
            // that showLoginDialog clears.
            SharedPreferences sharedPref = getActivity().getApplicationContext().
                    getSharedPreferences(getString(R.string.preference_file_name),
                            Context.MODE_PRIVATE);

            // Missing keys come back as null here, except the language, which falls back to
            // "English".
            dealerDistrict = sharedPref.getString(getString(R.string.saved_customer_distname), null);
            dealerName = sharedPref.getString(getString(R.string.saved_customer_name), null);
            languagePreference = sharedPref.getString(getString(R.string.saved_language_preference), "English");
            DistributorCode = sharedPref.getString(getString(R.string.saved_customer_code), null);
            staffName = sharedPref.getString(getString(R.string.saved_staffname), null);
            loginId = sharedPref.getString(getString(R.string.saved_mobile_no), null);

            TextView tvDealerDetails = view.findViewById(R.id.tvDealerDetails);
            // Dealer name and code go on the first line and staff name and mobile number on the
            // second, each with its code in parentheses.
            String dealerDetails = dealerName + " (" + DistributorCode + ") " + "\n" + staffName + " (" + loginId + ")";
            tvDealerDetails.setText(dealerDetails);

            btnGetCustData = view.findViewById(R.id.btnGetCustData);
            etConsumerNum = view.findViewById(R.id.etConsumerNo);

            // Must run after btnGetCustData and tvTitle are looked up, because it sets text on
            // both. Called earlier, it throws a NullPointerException that the surrounding catch
            // swallows, so the lookup listener below would never be attached.
            populateLabelsWithLanguage(languagePreference);

            btnGetCustData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the previous consumer's card before each lookup so old details are not
                    // shown against a new number; only a successful lookup makes it visible again.
                    CardView customOption = view.findViewById(R.id.customOption);
                    customOption.setVisibility(View.GONE);

                    consumerNo = etConsumerNum.getText().toString();

                    // Closes the soft keyboard before the dialogs or the result card appear.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    // Checks run in this order: empty text gives a toast, no network gives the
                    // network dialog, fewer than six characters gives the six-digit alert. So
                    // "123" offline shows the network dialog and online the alert. Only the
                    // minimum length is checked, so "1234567" and "abcdef" both start a lookup.
                    if (!consumerNo.equals("")) {
                        if (NetworkStatusReceiver.isNetworkStatusAvailable(getActivity())) {
                            if (consumerNo.length() < 6) {
                                showDialogMsg("Please enter 6 digit Consumer Number", "Alert");
                            } else {
                                // An AsyncTask instance runs only once, so each click builds a new
                                // one.
                                GetCustData getCustData = new GetCustData();
                                getCustData.execute();
                            }
                        } else {
                            showNetworkReqDialog();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Invalid Consumer Number", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            // Any setup exception is logged and the view is still returned, possibly with labels
            // unset or the lookup listener unattached.
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Sets the lookup button, title and five label texts from string resources picked by language.
     * Input is trimmed, so " Hindi " matches, but matching is case-sensitive, so "hindi" falls to
     * the default branch and leaves the layout's own texts and the "Capture Location" title.
     */
    private void populateLabelsWithLanguage(String language) {
        TextView lblCons = view.findViewById(R.id.lblCons);
        TextView lblCustNo = view.findViewById(R.id.lblCustNo);
        TextView lblCustName = view.findViewById(R.id.lblCustName);
        TextView lblCustNum = view.findViewById(R.id.lblCustNum);
        TextView lblAddr = view.findViewById(R.id.lblAddr);

        switch (language.trim()) {
            case "English":
                btnGetCustData.setText(R.string.eng_get_cons_btn);
                tvTitle.setText(getString(R.string.eng_location));
                lblCons.setText(R.string.eng_cons_no);
                lblCustNo.setText(getString(R.string.eng_cons_code));
                lblCustName.setText(getString(R.string.eng_name));
                lblCustNum.setText(getString(R.string.eng_mobile_no));
                lblAddr.setText(getString(R.string.eng_addr));
                break;
            case "Odia":
                btnGetCustData.setText(R.string.ody_get_cons_btn);
                tvTitle.setText(getString(R.string.ody_location));
                lblCons.setText(getString(R.string.ody_cons_no));
                lblCustNo.setText(R.string.ody_cons_code);
                lblCustName.setText(R.string.ody_name);
                lblCustNum.setText(R.string.ody_mobile_no);
                lblAddr.setText(R.string.ody_addr);
                break;
            case "Hindi":
                btnGetCustData.setText(R.string.hin_get_cons_btn);
                tvTitle.setText(getString(R.string.hin_location));
                lblCons.setText(getString(R.string.hin_cons_no));
                lblCustNo.setText(R.string.hin_cons_code);
                lblCustName.setText(R.string.hin_name);
                lblCustNum.setText(R.string.hin_mobile_no);
                lblAddr.setText(R.string.hin_addr);
                break;
            case "Telugu":
                btnGetCustData.setText(R.string.tel_get_cons_btn);
                tvTitle.setText(getString(R.string.tel_location));
                lblCons.setText(getString(R.string.tel_cons_no));
                lblCustNo.setText(R.string.tel_cons_code);
                lblCustName.setText(R.string.tel_name);
                lblCustNum.setText(R.string.tel_mobile_no);
                lblAddr.setText(R.string.tel_addr);
                break;
            case "Tamil":
                btnGetCustData.setText(R.string.tam_get_cons_btn);
                tvTitle.setText(getString(R.string.tam_location));
                lblCons.setText(getString(R.string.tam_cons_no));
                lblCustNo.setText(R.string.tam_cons_code);
                lblCustName.setText(R.string.tam_name);
                lblCustNum.setText(R.string.tam_mobile_no);
                lblAddr.setText(R.string.tam_addr);
                break;
            case "Punjabi":
                btnGetCustData.setText(R.string.punj_get_cons_btn);
                tvTitle.setText(getString(R.string.punj_location));
                lblCons.setText(getString(R.string.punj_cons_no));
                lblCustNo.setText(R.string.punj_cons_code);
                lblCustName.setText(R.string.punj_name);
                lblCustNum.setText(R.string.punj_mobile_no);
                lblAddr.setText(R.string.punj_addr);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a progress dialog that is still showing from outliving the
        // fragment.
        Dialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the consumer number, dealer code, device identifiers, token, mobile number,
     * coordinates and key hash as JSON to the SaveConsumerLocation endpoint. When the reply's
     * error code is "000" it hides the capture button, so the same lookup cannot be saved a second
     * time.
     */
    private class StoreConsumerLocation extends AsyncTask<Void, Void, AsyncTaskResponse> {
        /**
         * Written on the background thread and read in onPostExecute; AsyncTask makes values set
         * in doInBackground visible to onPostExecute.
         */
        private String responseText = null;
        @Override
        protected void onPreExecute() {
            Dialog.setMessage("Loading...");
            Dialog.show();
            Dialog.setCancelable(false);
            Dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected AsyncTaskResponse doInBackground(Void... params) {
            // Stays null until the response object is built a few lines down.
            AsyncTaskResponse asyncTaskResponse = null;
            DefaultHttpClient httpClient = null;
            HttpPost httpPost;

            try {
                httpClient = new DefaultHttpClient();
                httpPost = new HttpPost();
                asyncTaskResponse = new AsyncTaskResponse();

                String url = getString(R.string.PROTOCOL)
                        .concat("://")
                        .concat(getString(R.string.HOSTNAME1))
                        .concat("/")
                        .concat(getString(R.string.WSNAME1))
                        .concat("/")
                        .concat("WalletPaymentService.svc/SaveConsumerLocation");

                httpPost.setURI(new URI(url));

                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                ConsumerLocationDetail consumerLocationDetail = new ConsumerLocationDetail();
                consumerLocationDetail = new ConsumerLocationDetail();
                consumerLocationDetail.setConsumerNo(consumerNo);
                consumerLocationDetail.setDealerCode(DistributorCode);
                consumerLocationDetail.setWPId(getString(R.string.WPID));
                // getIMEI and getSimNo may request READ_PHONE_STATE and return an empty or fixed
                // value for this call; the request still goes out.
                consumerLocationDetail.setImei(getIMEI());
                consumerLocationDetail.setDeviceId(getDeviceUniqueID());
                consumerLocationDetail.setSimNo(getSimNo());

                SharedPreferences sharedPref = getActivity().getSharedPreferences(
                        getString(R.string.preference_file_name),
                        Context.MODE_PRIVATE);

                // The session token kept under the ID2 preference key; showLoginDialog wipes it
                // along with the rest of the file.
                consumerLocationDetail.setToken(sharedPref.getString(getString(R.string.ID2), null));
                consumerLocationDetail.setMobileNo(sharedPref.getString(getString(R.string.saved_mobile_no), null));
                // The capture button sends nothing until a location has arrived.
                consumerLocationDetail.setLatitude(String.valueOf(latitude));
                // String.valueOf on a Double uses Double.toString. So 20.2961 becomes "20.2961",
                // but magnitudes below 0.001 switch to scientific form, for example 0.0005 becomes
                // "5.0E-4".
                consumerLocationDetail.setLongitude((String.valueOf(longitude)));
                consumerLocationDetail.setHashKey(Utility.getKeyHash(getActivity()));

                String json = gson.toJson(consumerLocationDetail);

                StringEntity stringEntity = new StringEntity(json);
                // Replaces the entity's default content type so the body is sent as JSON.
                stringEntity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                httpPost.setEntity(stringEntity);

                HttpResponse HttpResponse = httpClient.execute(httpPost);
                // The body is read before the status is checked, so a 400 reply's text is still
                // available to show as the dialog message.
                responseText = EntityUtils.toString(HttpResponse.getEntity());

                // 200 sets OK, 400 sets bad request, and 403 sets only the forbidden flag. Any
                // other code, such as 500, clears OK, which leads to the generic not-OK dialog.
                if (HttpResponse.getStatusLine().getStatusCode() == 200) {
                    asyncTaskResponse.setResponseStatusOK(true);
                    asyncTaskResponse.setBadRequest(false);
                } else if (HttpResponse.getStatusLine().getStatusCode() == 400) {
                    asyncTaskResponse.setBadRequest(true);
                    asyncTaskResponse.setResponseStatusOK(false);
                } else if (HttpResponse.getStatusLine().getStatusCode() == 403) {
                    asyncTaskResponse.setIsForbidden(true);
                } else {
                    asyncTaskResponse.setResponseStatusOK(false);
                }

                asyncTaskResponse.setResponseString(responseText);
                // A null error tells onPostExecute that the request itself completed and only the
                // status flags decide the outcome.
                asyncTaskResponse.setError(null);

            } catch (URISyntaxException e) {
                // Exceptions are stored on the response instead of thrown, so onPostExecute still
                // runs and reports them through the not-OK branch.
                asyncTaskResponse.setError(e);
            } catch (ClientProtocolException e) {
                asyncTaskResponse.setError(e);
            } catch (IOException e) {
                asyncTaskResponse.setError(e);
            } catch (ParseException e) {
                asyncTaskResponse.setError(e);
            } catch (Exception e) {
                asyncTaskResponse.setError(e);
            } finally {
                // Each request makes its own client, so its connection manager is shut down on
                // both the success and the failure path to release its connections.
                if (httpClient != null && httpClient.getConnectionManager() != null)
                    httpClient.getConnectionManager().shutdown();
            }
            return asyncTaskResponse;
        }

        @Override
        protected void onPostExecute(AsyncTaskResponse response) {
            // Dismissed before the isAdded check so the dialog closes even when the fragment is
            // gone.
            Dialog.dismiss();
            // A screen that was closed or rotated away while the request ran shows nothing.
            if (!isAdded()) return;

            // Bad request is checked first and shows the server's body under the BAD_REQUEST
            // title. Forbidden comes next and opens the login dialog that clears preferences.
            // Anything else needs both a null error and the OK flag to be parsed.
            if (response.isBadRequest()) {
                showDialog(response.getResponseString(), getString(R.string.BAD_REQUEST));
            } else if (response.isForbidden()) {
                showLoginDialog("Session has Expired. Please Login", "Alert");
            } else {
                if (response.getError() == null && response.isResponseStatusOK()) {
                    try {
                        Gson gson = new Gson();
                        // Parses the task's own responseText, the same text stored on the response
                        // object. A reply with no error code throws on equals and ends in the
                        // parsing-error dialog.
                        SaveLocationMsg msg = gson.fromJson(responseText, SaveLocationMsg.class);
                        if (msg.getErrorCode().equals("000")) {
                            showDialogMsg("Consumer Details stored Successfully. ", "Success");
                            // Hiding the button stops a second save for this lookup; the next
                            // successful lookup shows it again.
                            Button btnCapture = view.findViewById(R.id.btnCapture);
                            btnCapture.setVisibility(View.GONE);
                        } else {
                            showDialogMsg(msg.getErrorMessage(), "Error");
                        }
                    } catch (Exception e) {
                        showDialog("Error in parsing", "Error");
                    }
                } else {
                    showDialog(getString(R.string.WEBSERVICE_STATUS_NOT_OK), "Error");
                }
            }
        }
    }

    /**
     * Posts the lookup to the GetConsumerData endpoint with the distributor code, consumer number,
     * device identifiers, token, role code and staff reference. On success it fills the consumer
     * card and wires the capture button that starts StoreConsumerLocation.
     */
    private class GetCustData extends AsyncTask<Void, Void, AsyncTaskResponse> {
        private String responseText = null;

        @Override
        protected void onPreExecute() {
            Dialog.setMessage("Loading...");
            Dialog.show();
            Dialog.setCancelable(false);
            Dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected AsyncTaskResponse doInBackground(Void... params) {
            AsyncTaskResponse asyncTaskResponse = null;
            DefaultHttpClient httpClient = null;
            HttpPost httpPost;

            try {
                httpClient = new DefaultHttpClient();
                httpPost = new HttpPost();
                asyncTaskResponse = new AsyncTaskResponse();

                String url = getString(R.string.PROTOCOL)
                        .concat("://")
                        .concat(getString(R.string.HOSTNAME1))
                        .concat("/")
                        .concat(getString(R.string.WSNAME1))
                        .concat("/")
                        .concat("WalletPaymentService.svc/GetConsumerData");

                httpPost.setURI(new URI(url));

                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                Consumer consumer = new Consumer();
                consumer.setDistributorCode(DistributorCode);
                consumer.setConsumerNo(consumerNo);
                consumer.setWPId(getString(R.string.WPID));
                consumer.setImei(getIMEI());
                consumer.setDeviceId(getDeviceUniqueID());
                consumer.setSimNo(getSimNo());

                SharedPreferences sharedPref = getActivity().getSharedPreferences(
                        getString(R.string.preference_file_name),
                        Context.MODE_PRIVATE);

                consumer.setToken(sharedPref.getString(getString(R.string.ID2), null));
                consumer.setMobileNo(sharedPref.getString(getString(R.string.saved_mobile_no), null));
                consumer.setHashKey(Utility.getKeyHash(getActivity()));
                // Role code and staff reference are sent only with the lookup, not with the
                // location save.
                consumer.setRoleCode(sharedPref.getString(getString(R.string.role_code), null));
                consumer.setStaffRefNo(sharedPref.getString(getString(R.string.staff_ref), null));

                String json = gson.toJson(consumer);

                StringEntity stringEntity = new StringEntity(json);
                stringEntity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                httpPost.setEntity(stringEntity);

                HttpResponse HttpResponse = httpClient.execute(httpPost);
                responseText = EntityUtils.toString(HttpResponse.getEntity());

                // Same status-to-flag mapping as in StoreConsumerLocation.
                if (HttpResponse.getStatusLine().getStatusCode() == 200) {
                    asyncTaskResponse.setResponseStatusOK(true);
                    asyncTaskResponse.setBadRequest(false);
                } else if (HttpResponse.getStatusLine().getStatusCode() == 400) {
                    asyncTaskResponse.setBadRequest(true);
                    asyncTaskResponse.setResponseStatusOK(false);
                } else if (HttpResponse.getStatusLine().getStatusCode() == 403) {
                    asyncTaskResponse.setIsForbidden(true);
                } else {
                    asyncTaskResponse.setResponseStatusOK(false);
                }

                asyncTaskResponse.setResponseString(responseText);
                asyncTaskResponse.setError(null);

            } catch (URISyntaxException e) {
                asyncTaskResponse.setError(e);
            } catch (ClientProtocolException e) {
                asyncTaskResponse.setError(e);
            } catch (IOException e) {
                asyncTaskResponse.setError(e);
            } catch (ParseException e) {
                asyncTaskResponse.setError(e);
            } catch (Exception e) {
                asyncTaskResponse.setError(e);
            } finally {
                if (httpClient != null && httpClient.getConnectionManager() != null)
                    httpClient.getConnectionManager().shutdown();
            }

            return asyncTaskResponse;
        }

        @Override
        protected void onPostExecute(AsyncTaskResponse response) {
            Dialog.dismiss();
            // A screen that was closed or rotated away while the request ran shows nothing.
            if (!isAdded()) return;

            if (response.isBadRequest()) {
                showDialog(response.getResponseString(), getString(R.string.BAD_REQUEST));
            } else if (response.isForbidden()) {
                // A 403 here opens LoginActivity straight away and finishes the host activity
                // without clearing preferences. This differs from the "001" path below and from
                // StoreConsumerLocation's 403, which both go through showLoginDialog.
                Toast.makeText(getActivity(), "Session has Expired. Please Login", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            } else {
                if (response.getError() == null && response.isResponseStatusOK()) {
                    try {
                        Gson gson = new Gson();
                        ConsumerDataResponse consumerDataResponse = gson.fromJson(responseText, ConsumerDataResponse.class);
                        // An expired session can also arrive inside a 200 reply as error code
                        // "001", compared without regard to case; it shows a toast and then the
                        // login dialog.
                        if (consumerDataResponse.getErrorCode().equalsIgnoreCase("001")) {
                            Toast.makeText(getActivity(), "Session has Expired. Please Login", Toast.LENGTH_SHORT).show();
                            showLoginDialog("Session has Expired. Please Login", "Alert");
                        } else {
                            // A missing unique consumer id counts as "not found", and the server's
                            // own error message is shown instead of the card.
                            if (consumerDataResponse.getUniqueConsumerId() == null) {
                                showDialog(consumerDataResponse.getErrorMessage(), "Error");
                            } else {
                                queryRefNo = consumerDataResponse.getQueryRefNo();
                                uniqueConsumerId = consumerDataResponse.getUniqueConsumerId();
                                // A reply without distributor details throws here and lands in the
                                // generic error dialog; the card stays hidden because it is shown
                                // only after this line.
                                distributorId = consumerDataResponse.getDistributorDetails().getDistributorNumber();

                                CardView customOption = view.findViewById(R.id.customOption);
                                customOption.setVisibility(View.VISIBLE);

                                TextView tvCustNo = view.findViewById(R.id.tvCustNo);
                                TextView tvCustName = view.findViewById(R.id.tvCustName);
                                TextView tvCustNumber = view.findViewById(R.id.tvCustNum);
                                TextView tvCustAddr = view.findViewById(R.id.tvCustAddr);
                                TextView tvError = view.findViewById(R.id.tvError);
                                // The error line is tinted red and emptied on each successful
                                // lookup.
                                tvError.setTextColor(getResources().getColor(R.color.iconTintRed));
                                Button btnCapture = view.findViewById(R.id.btnCapture);

                                String consumerNumber = consumerDataResponse.getConsumerNumber() == null ? "" : consumerDataResponse.getConsumerNumber();
                                String consumerName = consumerDataResponse.getConsumerName() == null ? "" : consumerDataResponse.getConsumerName();
                                String consumerAddress = consumerDataResponse.getConsumerAddress() == null ? "" : consumerDataResponse.getConsumerAddress();
                                // Null fields become empty text. For the phone, null shows "", "0"
                                // shows "-", and any other value is shown as given.
                                String consumerNum = consumerDataResponse.getConsumerPhone1() == null ? "" : consumerDataResponse.getConsumerPhone1();

                                tvCustNo.setText(consumerNumber);
                                tvCustName.setText(consumerName);

                                // a phone number of "0" means none is on record
                                if ("0".equals(consumerDataResponse.getConsumerPhone1())) {
                                    tvCustNumber.setText("-");
                                } else {
                                    tvCustNumber.setText(consumerNum);
                                }

                                tvCustAddr.setText(consumerAddress);
                                tvError.setText("");

                                btnCapture.setVisibility(View.VISIBLE);
                                // Replaces any listener from an earlier lookup. The click reads
                                // latitude and longitude at that moment, so a fix that arrives
                                // after the lookup is still used.
                                btnCapture.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Location is checked before the network, so a device
                                        // without a fix gets the location alert even when offline.
                                        if (latitude == null || longitude == null) {
                                            showDialogMsg("Location not available. Please try again", "Alert");
                                        } else if (NetworkStatusReceiver.isNetworkStatusAvailable(getActivity())) {
                                            StoreConsumerLocation storeConsumerLocation = new StoreConsumerLocation();
                                            storeConsumerLocation.execute();
                                        } else {
                                            showNetworkReqDialog();
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        showDialog("Error occured, Try Again after sometime", "Error");
                    }
                } else {
                    showDialog(getString(R.string.WEBSERVICE_STATUS_NOT_OK), "Error");
                }
            }
        }
    }

    /**
     * Unlike the other dialogs this one is cancelable, so back or an outside tap also closes it.
     */
    private void showNetworkReqDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.INTERNET_ALERT))
                .setCancelable(true)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.setTitle("Alert!");
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Non-cancelable alert whose only button closes it; heading becomes the title.
     */
    private void showDialogMsg(String msg, final String heading) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.setTitle(heading);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Behaves the same as showDialogMsg: non-cancelable, with OK only dismissing it.
     */
    private void showDialog(String msg, final String heading) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.setTitle(heading);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Non-cancelable, so OK is the only way out. OK clears every key in the preference file,
     * including the token, language and dealer details, writes synchronously with commit, and then
     * starts LoginActivity without finishing the current activity.
     */
    private void showLoginDialog(String msg, final String heading) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SharedPreferences sp = getActivity().getSharedPreferences(
                                        getString(R.string.preference_file_name),
                                        Context.MODE_PRIVATE);
                                SharedPreferences.Editor preferencesEditor = sp.edit();
                                preferencesEditor.clear();
                                preferencesEditor.commit();
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });

        AlertDialog alert = builder.create();
        alert.setTitle(heading);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    /**
     * Returns Settings.Secure.ANDROID_ID, a 64-bit value in hex; on Android 8 and later it is
     * scoped to the app's signing key and the user.
     */
    public String getDeviceUniqueID() {
        String imei;
        imei = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return imei;
    }

    public String getIMEI() {
        String imei;
        // On API 29 and above this returns ANDROID_ID, the same value getDeviceUniqueID sends.
        // Older versions read the device id through TelephonyManager, which needs
        // READ_PHONE_STATE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imei = Settings.Secure.getString(getActivity().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // The permission request is asynchronous, so this call returns "" and the request
                // in progress sends an empty value; once the permission is granted, later calls
                // read the real id. Request code 0 is shared with getSimNo.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
                return "";
            }
            imei = telephonyManager.getDeviceId();
        }
        return imei;
    }

    /**
     * On API 29 and above this returns a fixed literal. Below that it returns the SIM serial when
     * READ_PHONE_STATE is granted; otherwise it requests the permission and returns the same
     * literal for this call.
     */
    public String getSimNo() {
        String simNo;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            simNo = "################";
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
                return "################";
            }
            simNo = telephonyManager.getSimSerialNumber();
        }
        return simNo;
    }
}
