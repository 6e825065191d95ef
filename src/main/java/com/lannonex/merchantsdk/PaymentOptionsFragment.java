/*
 * Shows the payment-option screen and sends the chosen option on to a QR flow, a card-present
 * request, a terminal activity or a sub-screen fragment. onCreateView copies the transaction
 * arguments into fields, hides all eight option cards, and then does one of three things: starts a
 * preselected paymentType, shows the options stored under "paymentopt", or initialises the SDK and
 * rebuilds the view once that succeeds. A tapped card reaches dispatchOption through
 * optionClickListener, and the card, wallet and net-banking flows then pass through
 * startPosDevice, which picks a terminal option from the cached "posOptions" list and asks through
 * dialogBox when several remain. The card, QR and option requests show and dismiss the static
 * paydialog and report their outcome through LannoNexSdk.onPaymentResponse. All these paths share
 * state through the "AppSdk" SharedPreferences, which hold the token, the cached options and QR
 * replies, the bank list and the last location.
 */
package com.lannonex.merchantsdk;

import com.quateto.gsa2.R;

import logging.ErrorLogger;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.lannonex.merchantsdk.util.Message;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import androidx.fragment.app.FragmentActivity;

/**
 * The fragment is also the LocationListener that startLocationUpdates registers, so each location
 * fix arrives in onLocationChanged. onDestroy removes the registration again.
 */
public class PaymentOptionsFragment extends Fragment implements  LocationListener {
	/**
	 * Request code passed to requestPermissions for the two location permissions.
	 * onRequestPermissionsResult reacts to any request code and does not compare it with this one.
	 */
	private static final int MY_PERMISSION_LOCATION = 200;
	/**
	 * Set to the current fragment each time onCreateView runs.
	 */
	private static PaymentOptionsFragment instance;
	ProgressDialog initDialog;
	/**
	 * Several methods reassign prefsEditor just before they write. onLocationChanged and the GPS
	 * dialog buttons write through whichever editor it held last, which onCreateView sets before
	 * it returns. callbackEditor is assigned only inside the fetchPaymentOptions response handler.
	 */
	SharedPreferences.Editor prefsEditor,callbackEditor;
	SharedPreferences prefs;
	/**
	 * A static reference that is set outside the shown code. onCreateView copies it into options.
	 */
	public static PaymentsOption paymentsOption;
	View rootView;
	/**
	 * A static spinner that onCreateView rebuilds and that each request method shows and
	 * dismisses. Because the field is static, the instance built by the most recent view creation
	 * is the one every caller uses.
	 */
	public static ProgressDialog paydialog;
	TextView amountText,merchantNameText;
		/**
		 * Has no default, so it stays null unless the DeviceID argument is supplied. It is sent as
		 * "AND:" followed by this value.
		 */
		String deviceId;
	LocationManager locationManager;

	int flagValue=0;
	/**
	 * Transaction values copied from the arguments in onCreateView. Each starts as an empty string
	 * and is overwritten only by a non-null argument. requestId, checksum, hId, appId, userName,
	 * checksumInquiry and amount are set again from the card-present response.
	 */
	String serviceCharge="",extraNote="",amount="",merchantTxnNo="",merchantId="",currencyCode="",secureToken="",customerEmail="",invoiceNo="",mobileNo="",paymentType="",requestId="",checksum="",hId="",appId="";
	/**
	 * The text shown by the QR error toasts. It stays a single space unless the message table
	 * holds the VERIFYERR13 key.
	 */
	String toastMessage=" ";
	/**
	 * Request code for the location-settings screen opened by showGpsDialog. onActivityResult
	 * matches it to restart location updates.
	 */
	public static final int ENABLE_GPS = 400;
	/**
	 * qrString holds the QR text from the latest QR response. The UPI branch of that response
	 * turns to fallbackQr only when the returned QR is empty or "null".
	 */
	String qrString="",pendingText="",fallbackQr="";

	String userName = "",checksumInquiry="";
	private boolean gpsChecked = false;
	String addlParam2="",addlParam1="";
	String paymentInstId = "";
	String customerMobile = "";
	String invoiceList = "";
	String requestFrom= "",customerId="";
	String accountNo = "", accountIfsc="";

	/**
	 * Holds "U" or "B", set by startQrPayment and requestQrCode. The QR response callback reads
	 * this field when the reply arrives, so its value at that moment decides which QR field is
	 * shown.
	 */
	String qrType;

	/**
	 * Message table returned by LannoNexSdk.getMessage(). It is looked up under the VERIFYERR13
	 * key to fill toastMessage.
	 */
	Map<Integer, String> errorMessages;
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	/**
	 * Tags parsed from the "disPosData" preference; showPaymentOptions shows these greyed out. The
	 * array stays null when that preference is empty.
	 */
	String disabledOptions[] = null;
	private String argParam1,argParam2;
	/**
	 * Eight fixed card slots and their images. showPaymentOptions fills them by position, so the
	 * option list may hold at most eight tags.
	 */
	CardView payOptionCard1,payOptionCard2,payOptionCard3,payOptionCard4,payOptionCard5,payOptionCard6,payOptionCard7,payOptionCard8;
	ImageView payOptionImage1,payOptionImage2,payOptionImage3,payOptionImage4,payOptionImage5,payOptionImage6,payOptionImage7,payOptionImage8;
	int pollInterval = 100;
	FragmentActivity options;

	/**
	 * Detach and attach run in one transaction. commit only schedules it, so the rebuild happens
	 * after this method returns and runs onCreateView again against the preferences as they are at
	 * that time.
	 */
	private void clearFragmentStack() {
		// Detach and re-attach this fragment so that its view is rebuilt
		FragmentManager fm = getFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		fragmentTransaction.detach(this);
		fragmentTransaction.attach(this);
		fragmentTransaction.commit();
	}

	/**
	 * Static entry called from the initialisation success listener in onCreateView, which passes
	 * the enclosing fragment.
	 */
	public static void clearFragment(PaymentOptionsFragment paymentOptionsFragment) {
		paymentOptionsFragment.clearFragmentStack();
	}

	public PaymentOptionsFragment() {
		// Required empty public constructor
	}

	/**
	 * Builds the userID that fetchPaymentOptions sends, from the app's first signing certificate.
	 * The certificate bytes are parsed as X.509 and hashed with SHA-1. LannoNexSdk.bytesToHex
	 * turns the digest into text, the last character is dropped, the package name is appended and
	 * the whole string is upper-cased. If any step in the final try throws, the method returns the
	 * empty string.
	 */
	private String getAppSignature(Context context) {

		String packageName =context.getPackageName();
		PackageManager pm = context.getPackageManager();
		PackageInfo appInfo = null;
		try {
			appInfo = pm.getPackageInfo(packageName,PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		byte[] sig = appInfo.signatures[0].toByteArray();

		ByteArrayInputStream input = new ByteArrayInputStream(sig);

		CertificateFactory cf = null;
		try {
			cf = CertificateFactory.getInstance("X509");
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		X509Certificate c = null;
		try {
			c = (X509Certificate)     cf.generateCertificate(input);


		} catch (CertificateException e) {
			e.printStackTrace();
		}


		String signatureHash = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA1");
			signatureHash = LannoNexSdk.bytesToHex(digest.digest(c.getEncoded()));
			// Removes one character before the package name is appended. If bytesToHex gives two
			// characters per byte, the 20-byte SHA-1 digest yields 40 characters and 39 of them
			// are kept.
			signatureHash = signatureHash.substring(0,signatureHash.length()-1);
			Log.d("Example","Cer: " + signatureHash);
			signatureHash = signatureHash + packageName;
			signatureHash = signatureHash.toUpperCase();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return signatureHash;
	}
	/**
	 * Ends the payment when Utility reports no connection: it reports code 3 with an empty intent,
	 * then closes the host activity through the PaymentsOption singleton. onCreateView calls it
	 * after paydialog is built and before any option starts.
	 */
	private void checkConnection() {

		boolean isconnected = Utility.isConectionAvailable(getContext());
		if (!isconnected){
			LannoNexSdk.onPaymentResponse(0,3,new Intent());

			PaymentsOption.getInstace().CloseActivity();
		}


	}
	private void startBijliPay(){
	}

	/**
	 * Asks the server for card-present parameters and, on success, passes them to the external
	 * payment app. The request is POSTed as a multipart form with callType=S2S in the query, an
	 * SdkVersion header and a deviceID header of "AND:" plus deviceId. A responseCode of "0000"
	 * logs the transaction and launches the app. Any other code, or a JSON error, reports code 2,
	 * and a transport failure reports code 3.
	 */
	private void startCardPayment() {
		OkHttpClient client = new OkHttpClient();

		// A TreeMap keeps its keys sorted by name, so Utility.prepareSecureHash receives these
		// parameters in key order together with secureToken. The form below repeats the same names
		// and values and adds the resulting secureHash.
		TreeMap<String, String> m = new TreeMap<String, String>();
		m.put("merchantID", merchantId);
		m.put("amount", amount);
		m.put("currencyCode", currencyCode);
		m.put("merchantTxnNo", merchantTxnNo);
		m.put("customerEmailID", customerEmail);
		m.put("secureTokenHash", "Y");
		m.put("payType", "1");
		m.put("paymentMode", "card");
		m.put("txnChannel", "POS");

		if(invoiceNo!=null || !invoiceNo.equals(""))
			m.put("invoiceNo",invoiceNo);
		if(mobileNo!=null || !mobileNo.equals(""))
			m.put("customerMobileNo", mobileNo);

		// aggregatorID enters the hashed set only when ErrorLogger.prefEquals finds no match
		// between the stored "mid" and merchantId. It carries the stored mid value.
		if(!ErrorLogger.prefEquals(prefs,"mid",null,merchantId)){
			m.put("aggregatorID",prefs.getString("mid",null));
		}

		String hash = Utility.prepareSecureHash(secureToken, m);

		try {
			Context contex = getActivity().getApplicationContext();

			MultipartBody.Builder bodybuilder = new MultipartBody.Builder();
			bodybuilder.addFormDataPart("merchantID", merchantId);
			bodybuilder.addFormDataPart("amount", amount);
			bodybuilder.addFormDataPart("currencyCode", currencyCode);
			bodybuilder.addFormDataPart("merchantTxnNo", merchantTxnNo);
			bodybuilder.addFormDataPart("customerEmailID", customerEmail);
			bodybuilder.addFormDataPart("secureTokenHash", "Y");
			bodybuilder.addFormDataPart("secureHash", hash);
			bodybuilder.addFormDataPart("payType", "1");
			bodybuilder.addFormDataPart("paymentMode", "card");
			bodybuilder.addFormDataPart("txnChannel", "POS");
			if(invoiceNo!=null || !invoiceNo.equals(""))
				bodybuilder.addFormDataPart("invoiceNo",invoiceNo);
			if(mobileNo!=null || !mobileNo.equals(""))
				bodybuilder.addFormDataPart("customerMobileNo", mobileNo);

			// toString is called on the lookup, so this line needs "mid" to be stored. The form
			// makes the aggregatorID decision with a plain equals and sends the stored mid when it
			// differs.
			if (!merchantId.equals(prefs.getString("mid",null).toString())) {
				bodybuilder.addFormDataPart("aggregatorID",prefs.getString("mid",null));
			}

			Headers.Builder headerBuilder = new Headers.Builder();

			// The same SdkVersion value, "1.11", is sent as a header by requestQrCode and inside
			// the fetchPaymentOptions auth header.
			headerBuilder.add("SdkVersion","1.11");
			Headers headers = headerBuilder.build();
			RequestBody body = bodybuilder.setType(MultipartBody.FORM).build();
			Request request = new Request.Builder()
					.url(APISettings.getApiSettings().getCardpresent()+"?callType=S2S")
					.headers(headers)
					.addHeader("deviceID","AND:"+deviceId)
					.post(body)
					.build();

			// The spinner stays up until the callback dismisses it, on success and on failure
			// alike.
			paydialog.show();
			prefsEditor = prefs.edit();
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					paydialog.dismiss();
					LannoNexSdk.onPaymentResponse(0,3, new Intent());

				}

				@Override
				public void onResponse(Call call, final Response response) throws IOException {
					paydialog.dismiss();

					try {

						Headers headers = response.headers();
						ResponseBody body = response.body();
						JSONObject resp = new JSONObject(body.string());

						if (resp.getString("responseCode").equals("0000")) {

							// The reply fields are copied into this fragment's fields and into the
							// PaymentsOption singleton. The singleton's checksum receives
							// checksumInquiry, while launchPogoApp sends this fragment's checksum
							// field.
							JSONObject pgparams = resp.getJSONObject("pgFormParams");
							requestId = pgparams.getString("requestID");
							appId = pgparams.getString("app_ID");
							hId = pgparams.getString("h_ID");
							checksum = pgparams.getString("checksum");
							userName = pgparams.getString("userName");
							// amount is replaced by the server's value, so launchPogoApp formats
							// the amount the server returned, not the one passed in.
							amount = pgparams.getString("amount");
							checksumInquiry = pgparams.getString("checksumInquiry");
							PaymentsOption.getInstace().appId=pgparams.getString("app_ID");
							PaymentsOption.getInstace().hid=pgparams.getString("h_ID");
							PaymentsOption.getInstace().checksum=pgparams.getString("checksumInquiry");
							PaymentsOption.getInstace().userName = pgparams.getString("userName");

							// The REQ log row is written before launchPogoApp is called, so the
							// row exists by the time control passes to the external app.
							storePogoTransactionFor(PaymentOptionsFragment.this);

							launchPogoAppFor(PaymentOptionsFragment.this,appId, hId, checksum);

							// The response headers are handed to Utility.updateAccessTokenokhttp
							// on both the success branch and the non-"0000" branch.
							Utility.updateAccessTokenokhttp(getContext().getSharedPreferences("AppSdk", Context.MODE_PRIVATE), headers);

						} else {

							paydialog.dismiss();
							Utility.updateAccessTokenokhttp(getContext().getSharedPreferences("AppSdk", Context.MODE_PRIVATE), headers);

							LannoNexSdk.onPaymentResponse(0,2,new Intent());
						}
					} catch (JSONException e) {

						paydialog.dismiss();
						e.printStackTrace();
						LannoNexSdk.onPaymentResponse(0,2,new Intent());
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void fetchBankDetailsFromPrefs(){
		fetchBankDetails(buildBankDetailsRequest());
	}

	/**
	 * Builds {"requestData":{"authHeader":{...},"payload":{...}}} for the bank-details call.
	 * userID ends up as the "sdkuserId" preference, and parentMID and jwtToken come from
	 * preferences too. While no bank timestamp is stored, the payload is
	 * {"bankIIN_lastUpdatedAt":"0","userType":"APP"}. Later payloads carry only the stored
	 * timestamp. An exception is printed, and whatever was built so far is returned.
	 */
	private JSONObject buildBankDetailsRequest(){

		String parentMID = prefs.getString("mid", null);
		String jwtToken = prefs.getString("jwtTokenNew", null);
		String userid = getAppSignature(getActivity());
		userid = prefs.getString("sdkuserId", null);
		String bankIINLastUpdatedAt = prefs.getString("bankIIN_lastUpdatedAt", null);
		JSONObject rootJson = new JSONObject();
		JSONObject authHeaderJson = new JSONObject();
		JSONObject payloadJson = new JSONObject();
		JSONObject requestDataJson = new JSONObject();

		try {
			authHeaderJson.put("userID", userid);
			authHeaderJson.put("parentMID", parentMID);
			authHeaderJson.put("requestedAt", new Date());
			authHeaderJson.put("jwtToken", jwtToken);

			if(bankIINLastUpdatedAt==null){
				payloadJson.put("bankIIN_lastUpdatedAt", "0");
				payloadJson.put("userType", "APP");
			}else {
				payloadJson.put("bankIIN_lastUpdatedAt", bankIINLastUpdatedAt);

			}
			requestDataJson.put("authHeader", authHeaderJson);
			requestDataJson.put("payload", payloadJson);
			rootJson.put("requestData", requestDataJson);
		}catch (Exception e){
			e.printStackTrace();
		}

		return rootJson;
	}

	/**
	 * Ignores its argument and always asks startQrPayment for the "B" QR.
	 */
	private void startBharatQr(String type) {
		startQrPayment("B");
	}
	/**
	 * Neither button leaves a way to cancel, because the dialog is not cancelable. Either button
	 * sets "gpsDialog" to false, so onCreateView and onRequestPermissionsResult stop showing this
	 * prompt once it has been answered. Yes opens the location settings with ENABLE_GPS, so
	 * onActivityResult can start updates on return.
	 */
	private void showGpsDialog() {
		final AlertDialog.Builder alertDialogBuilder = new AlertDialog
				.Builder(getActivity());
		alertDialogBuilder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						prefsEditor.putBoolean("gpsDialog",false).commit();
						startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), ENABLE_GPS);
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						prefsEditor.putBoolean("gpsDialog",false).commit();
						dialog.cancel();
					}
				});
		final AlertDialog alert = alertDialogBuilder.create();
		alert.show();
	}

	/**
	 * Upper-cases only the first character. For example, "xyz" becomes "Xyz", "Xyz" is returned
	 * unchanged, and null or "" gives "".
	 */
	private String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}
	/**
	 * Static entry used by each terminal button that dialogBox creates.
	 */
	public static void launchPosOptionFor(PaymentOptionsFragment paymentOptionsFragment, String s) {
		paymentOptionsFragment.launchPosOption(s);
	}

	/**
	 * Sends wallet through startPosDevice, the same terminal selection that card and net banking
	 * use.
	 */
	private void startWalletOption(String option) {
		startPosDevice(option);
	}


	/**
	 * Starts the HpPay activity with the transaction extras, then finishes the host activity at
	 * once, so Back does not return to this screen.
	 */
	private void startHpPay(String s){
		Intent intent=new Intent(getContext(),HpPay.class);
		Bundle b=new Bundle();

		// Every launcher in this class sets these same key strings, with spellings such as
		// "merchatTxnNo" and "custmerMobileNo". Whatever reads the extras has to use the identical
		// strings.
		b.putSerializable("Amount",amount);
		b.putSerializable("merchantId",merchantId);
		b.putSerializable("secureToken",secureToken);
		b.putSerializable("merchatTxnNo",merchantTxnNo);
		b.putSerializable("customerEmailID",customerEmail);
		b.putSerializable("invoiceNo",invoiceNo);
		b.putSerializable("currencyCode",currencyCode);
		b.putSerializable("deviceID",deviceId);
		b.putSerializable("custmerMobileNo",customerMobile);
		b.putSerializable("paymentInstID",paymentInstId);
		b.putSerializable("addlParam1",addlParam1);
		b.putSerializable("addlParam2",addlParam2);
		b.putSerializable("requestFrom",requestFrom);
		b.putSerializable("invoiceList",invoiceList);
		b.putSerializable("customerID",customerId);
		b.putSerializable("accountNo",accountNo);
		b.putSerializable("accountIFSC",accountIfsc);
		intent.putExtras(b);
		startActivity(intent);
		getActivity().finish();
	}
	/**
	 * Decides whether the cached terminal list may be used or must be fetched again. "take"
	 * defaults to true and is set to false only after a successful fetch. diff is the time in
	 * milliseconds since "timePayOptions" was stored.
	 */
	private void startCardOption(String type) {
		prefs.edit();
		long timePayoptionsPref = prefs.getLong("timePayOptions", 0);
		Date timePayOptions = new Date(timePayoptionsPref);
		Date currentTime = new Date();
		boolean take = prefs.getBoolean("take",true);
		long diff = currentTime.getTime()-timePayOptions.getTime();
		// Refresh the POS options when never fetched or older than five hours
		if(take || diff >= (5*60*60*1000)){
			fetchPaymentOptions(getContext(),type);
		}else{
			startPosDevice(type);
		}

	}

	/**
	 * Connectivity is checked on the application context first. Without a connection the method
	 * reports code 3 and starts nothing. Tags must match exactly and in lower case, as
	 * showPaymentOptions stores them, and a tag that matches no branch does nothing.
	 */
	private void dispatchOption(String optionTag) {

		Log.d("optionTag", optionTag);
		if(Utility.isConectionAvailable(getActivity().getApplicationContext())){


			// Both "upi" and "bharatqr" end up in startQrPayment, with "U" and "B" respectively.
			if (optionTag.equals("upi")) {
				startQrPayment("U");
			} else if (optionTag.equals("card")) {
				startCardOption(optionTag.toUpperCase());
			} else if (optionTag.equals("nb")) {
				startNetBanking(optionTag.toUpperCase());
			} else if (optionTag.equals("bharatqr")) {
				startBharatQr(optionTag.toUpperCase());
			} else if (optionTag.equals("other")) {
				showOtherToast();
			} else if (optionTag.equals("aadhaar")) {
				startAadhaar(optionTag.toUpperCase());
			}else if(optionTag.equals("sms")){
				startSms(optionTag.toUpperCase());
			}else if(optionTag.equals("wallet")){
				startWalletOption(optionTag.toUpperCase());
			}else if(optionTag.equals("googlepay")){
				startGooglePay(optionTag.toUpperCase());
			}else if(optionTag.equals("hppay")){
				startHpPay(optionTag.toUpperCase());
			}else if(optionTag.equals("disabled")){
				final AlertDialog.Builder alertDialogBuilder = new AlertDialog
						.Builder(getContext());
				alertDialogBuilder.setMessage("Selected payment option is temporarily not available, please try after sometime.")
						.setCancelable(false)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, final int id) {

							}
						});
				final AlertDialog alert = alertDialogBuilder.create();
				alert.show();
			}

		}else{
			LannoNexSdk.onPaymentResponse(0, 3, new Intent());
		}

	}

	/**
	 * Replaces the R.id.fragId container with a new fragment that carries the transaction extras.
	 * Unlike the activity launchers, this path does not finish the host activity.
	 */
	private void startGooglePay(String optionTag){
		Bundle b=new Bundle();
		b.putSerializable("Amount",amount);
		b.putSerializable("merchantId",merchantId);
		b.putSerializable("secureToken",secureToken);
		b.putSerializable("merchatTxnNo",merchantTxnNo);
		b.putSerializable("customerEmailID",customerEmail);
		b.putSerializable("invoiceNo",invoiceNo);
		b.putSerializable("currencyCode",currencyCode);
		b.putSerializable("deviceID",deviceId);
		b.putSerializable("custmerMobileNo",customerMobile);
		b.putSerializable("paymentInstID",paymentInstId);
		b.putSerializable("addlParam1",addlParam1);
		b.putSerializable("addlParam2",addlParam2);
		b.putSerializable("requestFrom",requestFrom);
		b.putSerializable("invoiceList",invoiceList);
		b.putSerializable("customerID",customerId);
		b.putSerializable("accountNo",accountNo);
		b.putSerializable("accountIFSC",accountIfsc);
		Fragment pg = new GooglePayFragment();
		pg.setArguments(b);
		FragmentManager f = getFragmentManager();
		FragmentTransaction ft = f.beginTransaction();
		ft.replace(R.id.fragId,pg);
		ft.commit();
	}


	/**
	 * Refreshes the bank list first when no bank timestamp is stored, or when "bankupdatedDate" is
	 * set and differs from it. That fetch runs in the background, and the fragment swap below does
	 * not wait for it. Example: stored timestamp T1 with bankupdatedDate T2 triggers a fetch.
	 * Equal values, or a null bankupdatedDate alongside a stored timestamp, skip it.
	 */
	private void startAadhaar(String option) {
		String bankupdatedDate = prefs.getString("bankupdatedDate", null);
		String bankLastUpdatedAtValue = prefs.getString("bankIIN_lastUpdatedAt",null);

		if(bankLastUpdatedAtValue==null || (bankupdatedDate!=null&&!bankupdatedDate.equals(bankLastUpdatedAtValue))){
			fetchBankDetailsFromPrefs();
		}

			Bundle b=new Bundle();
			b.putSerializable("Amount",amount);
			b.putSerializable("merchantId",merchantId);
			b.putSerializable("secureToken",secureToken);
			b.putSerializable("merchatTxnNo",merchantTxnNo);
			b.putSerializable("customerEmailID",customerEmail);
			b.putSerializable("invoiceNo",invoiceNo);
			b.putSerializable("currencyCode",currencyCode);
			b.putSerializable("deviceID",deviceId);
			b.putSerializable("custmerMobileNo",customerMobile);
			b.putSerializable("paymentInstID",paymentInstId);
			b.putSerializable("addlParam1",addlParam1);
			b.putSerializable("addlParam2",addlParam2);
			b.putSerializable("requestFrom",requestFrom);
			b.putSerializable("invoiceList",invoiceList);
			b.putSerializable("customerID",customerId);
			b.putSerializable("accountNo",accountNo);
			b.putSerializable("accountIFSC",accountIfsc);
			Fragment pg = new AadhaarProcessing();
			pg.setArguments(b);
			FragmentManager f = getFragmentManager();
			FragmentTransaction ft = f.beginTransaction();
			ft.replace(R.id.fragId,pg);
			ft.commit();
	}

	/**
	 * Shows a toast, then swaps in InvoiceProcessing with a smaller extras set. The mobile number
	 * goes under "mobileNo" rather than "custmerMobileNo", and no requestFrom, invoiceList,
	 * customer or account values are passed.
	 */
	private void startSms(String option) {
		Toast.makeText(getActivity(),"SMS",Toast.LENGTH_LONG).show();

		Bundle b=new Bundle();
		b.putSerializable("Amount",amount);
		b.putSerializable("merchantId",merchantId);
		b.putSerializable("secureToken",secureToken);
		b.putSerializable("merchatTxnNo",merchantTxnNo);
		b.putSerializable("customerEmailID",customerEmail);
		b.putSerializable("invoiceNo",invoiceNo);
		b.putSerializable("currencyCode",currencyCode);
		b.putSerializable("deviceID",deviceId);
		b.putSerializable("paymentInstID",paymentInstId);
		b.putSerializable("addlParam1",addlParam1);
		b.putSerializable("addlParam2",addlParam2);
		b.putSerializable("mobileNo",mobileNo);
		InvoiceProcessing pg = new InvoiceProcessing();
		pg.setArguments(b);
		FragmentManager f = getFragmentManager();
		FragmentTransaction ft = f.beginTransaction();
		ft.replace(R.id.fragId,pg);
		ft.commit();
	}

	/**
	 * Static entry used from the card-present response callback.
	 */
	public static void storePogoTransactionFor(PaymentOptionsFragment paymentOptionsFragment) {
		paymentOptionsFragment.storePogoTransaction();

	}
	/**
	 * Builds the first log row for a payment through the external app. Both status fields are REQ,
	 * token is the server requestId, and insertDate is today in yyyy-MM-dd using the default time
	 * zone. The result fields are left empty. The row is then handed to
	 * PaymentsOption.StoreTxnForPogo.
	 */
	private void storePogoTransaction(){
		HashMap<String, String> logMap = new HashMap<>();
		logMap.put("responseCode","");
		logMap.put("respDescription","");
		logMap.put("merchantId",merchantId);
		logMap.put("merchantTxnNo",merchantTxnNo);
		logMap.put("txnStatus","REQ");
		logMap.put("txnID","");
		logMap.put("pogoTxnStatus","REQ");
		logMap.put("authID","");
		logMap.put("token",requestId);
		logMap.put("paymentDateTime","");
		logMap.put("paymentID","");
		logMap.put("addlParam1","");
		logMap.put("insertDate",new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		if(invoiceNo!=null || !invoiceNo.equals(""))
			logMap.put("invoiceNo",invoiceNo);
		logMap.put("amount", amount);
		PaymentsOption.getInstace().StoreTxnForPogo(logMap);
	}

	/**
	 * Static entry used from the card-present response callback after the log row is stored.
	 */
	public static void launchPogoAppFor(PaymentOptionsFragment paymentOptionsFragment, String appId, String hid, String checksum){
		paymentOptionsFragment.launchPogoApp(appId,hid,checksum);
	}

	/**
	 * Sets the singleton's pendingConfirmation flag, then opens the external app with a view
	 * intent. The amount is reprinted with Locale.US to two decimals: "250" becomes "250.00" and
	 * "99.999" becomes "100.00". The whole query, including its leading "?", goes through
	 * Uri.encode, so its separators reach the app percent-encoded after the scheme prefix. The
	 * $%...%$ tokens are sent as literal text.
	 */
	private void launchPogoApp(String appId, String hid, String checksum){
		PaymentsOption.getInstace().pendingConfirmation=true;
		DecimalFormat df = new DecimalFormat();
		df.setMinimumFractionDigits(2);

		float parsedAmount = Float.parseFloat(amount);
		df.format(parsedAmount);
		String parsedAmountString = String.format(Locale.US, "%.2f",parsedAmount);
		String reqParams = Uri.encode("?action=MAKE_PAYMENT&schemeName=interapp&appId=" + appId
				+ "&notificationFlag=N&amount=" + parsedAmountString
				+ "&hid=" + hid
				+ "&checksum=" + this.checksum
				+ "&User_Name=" + this.userName
				+ "&Invoice _Number=" + this.invoiceNo
				+ "&Transaction_Ref=" + this.merchantTxnNo
				+ "&LAT=$%LOC-LAT%$&LON=$%LOC-LON%$&LOC_TIME=$%LOCTIME%$&DATE=$%DATE%$&TIME=$%TIME%$&DATE_FORMAT=$%DATE-FORMAT%$&TIME_FORMAT=$%TIMEFORMAT%$ ");

		Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("pogo://" + reqParams));
		startActivity(intent);
	}
	/**
	 * Static entry used by optionClickListener.
	 */
	public static void dispatchOptionFor(PaymentOptionsFragment paymentOptionsFragment, String optionTag) {
		paymentOptionsFragment.dispatchOption(optionTag);
	}

	/**
	 * Reached for the "other" tag. It only shows a toast.
	 */
	private void showOtherToast() {
		Toast.makeText(getActivity(),"other",Toast.LENGTH_LONG).show();
	}


		/**
		 * Static entry used by fetchPaymentOptions once a fresh terminal list has been stored.
		 */
		public static void startPosOption(PaymentOptionsFragment paymentOptionsFragment, String s){
			paymentOptionsFragment.startPosDevice(s);
		}
		/**
		 * Returns Build.MANUFACTURER with its first letter upper-cased. startPosDevice compares
		 * the result with equalsIgnoreCase, so the case change has no effect on those checks.
		 */
		public String getDeviceName() {
			String manufacturer = Build.MANUFACTURER;

			Log.d("deviceName ",manufacturer);
			return capitalize(manufacturer);
		}
		/**
		 * Chooses which terminal option to run. With no remembered "posopt", it filters the comma
		 * list in "posOptions" by manufacturer and saves the survivors to "spinnerValues". It then
		 * shows dialogBox if several remain, reports code 4 and finishes if none remain, or uses
		 * the single survivor. A remembered choice that is still listed runs directly; otherwise
		 * the same filter and dialog apply when several options are listed. The chosen value then
		 * leads to a card-present request, an activity launch that finishes the host, or nothing.
		 */
		private void startPosDevice(String optionTag){


			prefsEditor = prefs.edit();
			String savedValue = prefs.getString("posopt", null);
			String[] posValues;
			String saveMoreThanOneValue = "";
			String posAvailableValue = "";

			if(savedValue == null){
				saveMoreThanOneValue = prefs.getString("posOptions", null);
				if(saveMoreThanOneValue != null) {
					posValues = saveMoreThanOneValue.split(",");

					StringBuilder hp = new StringBuilder();

					// Each manufacturer branch drops the option names named in its own condition,
					// setting those slots to null. It appends each kept value followed by a comma.
					for (int i = 0; i < posValues.length; i++) {

						if (getDeviceName().equalsIgnoreCase("PAX")) {
							if (posValues[i].equalsIgnoreCase("MOSAMBEE") || posValues[i].equalsIgnoreCase("EZETAP")) {
								posValues[i] = null;
							} else {
								hp.append(posValues[i]);
								hp.append(",");
							}
						}else if (getDeviceName().equalsIgnoreCase("MOREFUN")) {
							if (posValues[i].equalsIgnoreCase("PINELABS") || posValues[i].equalsIgnoreCase("IMS") ||(posValues[i].equalsIgnoreCase("EZETAP")) ) {
								posValues[i] = null;
							} else {
							hp.append(posValues[i]);
							hp.append(",");
							}
						}else {
							if (posValues[i].equalsIgnoreCase("PINELABS") || posValues[i].equalsIgnoreCase("IMS")) {
								posValues[i] = null;
							} else {
								hp.append(posValues[i]);
								hp.append(",");
							}
						}

					}
					prefsEditor.putString("spinnerValues", hp.toString()).commit();
					// String.split drops trailing empty strings. So hp "X,Y," gives two values and
					// the dialog opens, "X," gives one value that is used directly, and an empty
					// hp is mapped to a zero-length array.
					posValues = hp.length() == 0 ? new String[0] : hp.toString().split(",");
					if (posValues.length > 1) {


						dialogBox(posValues);
						return;

					} else if (posValues.length == 0) {
						// Reports code 4 and finishes the host. posAvailableValue stays empty, so
						// the checks at the end fall through to the bare return.
						final Intent resultIntent = new Intent();
						LannoNexSdk.onPaymentResponse(0,4,resultIntent);
						getActivity().finish();
					} else {
						posAvailableValue = posValues[0];
					}

				}
			}else{

				// Without "posOptions" the list is empty. A remembered choice then cannot match,
				// and the zero-length branch ends the payment.
				saveMoreThanOneValue =  prefs.getString("posOptions", null);
				if(saveMoreThanOneValue != null) {
					posValues = saveMoreThanOneValue.split(",");
					} else {
					posValues = new String[0];
				}
				List<String> list = Arrays.asList(posValues);
				for(String s :list){
					Log.d("list values",s);
				}
				Log.d("saved values",prefs.getString("posopt", null));
				// A remembered choice is used only while the current list still contains it.
				// List.contains compares with equals, so the match is exact and case-sensitive.
				if (list.contains(prefs.getString("posopt", null))) {

					posAvailableValue = prefs.getString("posopt", null);
					Log.d("containe value","");

				} else {
					Log.d("not contain value","");
					// Unlike the first branch, the dialog here receives the original array with
					// dropped slots set to null. dialogBox skips those slots, so each button's
					// index still points into this array.
					if (posValues.length > 1) {

						StringBuilder hp = new StringBuilder();

						for (int i = 0; i < posValues.length; i++) {

							if (getDeviceName().equalsIgnoreCase("PAX")) {
								if (posValues[i].equalsIgnoreCase("MOSAMBEE") || posValues[i].equalsIgnoreCase("EZETAP")) {
									posValues[i] = null;
								} else {

									hp.append(posValues[i]);
									hp.append(",");
								}
							}else if (getDeviceName().equalsIgnoreCase("MOREFUN")) {
								if (posValues[i].equalsIgnoreCase("PINELABS") || posValues[i].equalsIgnoreCase("IMS") || posValues[i].equalsIgnoreCase("EZETAP")) {
									posValues[i] = null;
								} else {

									hp.append(posValues[i]);
									hp.append(",");
								}
							}else {
								if (posValues[i].equalsIgnoreCase("PINELABS") || posValues[i].equalsIgnoreCase("IMS")) {
									posValues[i] = null;
								} else {

									hp.append(posValues[i]);
									hp.append(",");
								}
							}
						}

						prefsEditor.putString("spinnerValues", hp.toString()).commit();


						dialogBox(posValues);
						return;

					}
					else if (posValues.length == 0) {
						final Intent resultIntent = new Intent();
						LannoNexSdk.onPaymentResponse(0,4,resultIntent);
						getActivity().finish();
					} else {

						// A single listed option is used as it stands. The manufacturer filter
						// from the other paths is not applied to it.
						posAvailableValue = posValues[0];

					}
				}
			}

			// Only the listed values lead anywhere. Any other value, including an empty one,
			// reaches the bare return and leaves the host activity open.
			if(posAvailableValue.equals("POGO")){
				startCardPayment();
			} else if(posAvailableValue.equals("BIJLIPAY")){
				startBijliPay();
			} else {
				if(posAvailableValue.equals("EZETAP")){
					// Each of the four activity launches below sets the same seventeen extras from
					// the transaction fields.
					Intent i=new Intent(getContext(), EzeTapActivity.class);
					Bundle b=new Bundle();
					b.putSerializable("Amount",amount);
					b.putSerializable("merchantId",merchantId);
					b.putSerializable("secureToken",secureToken);
					b.putSerializable("merchatTxnNo",merchantTxnNo);
					b.putSerializable("customerEmailID",customerEmail);
					b.putSerializable("invoiceNo",invoiceNo);
					b.putSerializable("currencyCode",currencyCode);
					b.putSerializable("deviceID",deviceId);
					b.putSerializable("custmerMobileNo",customerMobile);
					b.putSerializable("paymentInstID",paymentInstId);
					b.putSerializable("addlParam1",addlParam1);
					b.putSerializable("addlParam2",addlParam2);
					b.putSerializable("requestFrom",requestFrom);
					b.putSerializable("invoiceList",invoiceList);
					b.putSerializable("customerID",customerId);
					b.putSerializable("accountNo",accountNo);
					b.putSerializable("accountIFSC",accountIfsc);
					i.putExtras(b);
					startActivity(i);
				}
				else if(posAvailableValue.equals("MOSAMBEE") || posAvailableValue.equals("MOSAMBEEPOS")){

					Intent a = new Intent(getContext(), MosambeePos.class);
					Bundle b=new Bundle();
					b.putSerializable("Amount",amount);
					b.putSerializable("merchantId",merchantId);
					b.putSerializable("secureToken",secureToken);
					b.putSerializable("merchatTxnNo",merchantTxnNo);
					b.putSerializable("customerEmailID",customerEmail);
					b.putSerializable("invoiceNo",invoiceNo);
					b.putSerializable("currencyCode",currencyCode);
					b.putSerializable("deviceID",deviceId);
					b.putSerializable("custmerMobileNo",customerMobile);
					b.putSerializable("paymentInstID",paymentInstId);
					b.putSerializable("addlParam1",addlParam1);
					b.putSerializable("addlParam2",addlParam2);
					b.putSerializable("requestFrom",requestFrom);
					b.putSerializable("invoiceList",invoiceList);
					b.putSerializable("customerID",customerId);
					b.putSerializable("accountNo",accountNo);
					b.putSerializable("accountIFSC",accountIfsc);
					a.putExtras(b);
					startActivity(a);
				}else if(posAvailableValue.equals("PINELABS")){
					Intent pinelabsActivity = new Intent(getContext(), PineLabActivity.class);
					Bundle b=new Bundle();
					b.putSerializable("Amount",amount);
					b.putSerializable("merchantId",merchantId);
					b.putSerializable("secureToken",secureToken);
					b.putSerializable("merchatTxnNo",merchantTxnNo);
					b.putSerializable("customerEmailID",customerEmail);
					b.putSerializable("invoiceNo",invoiceNo);
					b.putSerializable("currencyCode",currencyCode);
					b.putSerializable("deviceID",deviceId);
					b.putSerializable("custmerMobileNo",customerMobile);
					b.putSerializable("paymentInstID",paymentInstId);
					b.putSerializable("addlParam1",addlParam1);
					b.putSerializable("addlParam2",addlParam2);
					b.putSerializable("requestFrom",requestFrom);
					b.putSerializable("invoiceList",invoiceList);
					b.putSerializable("customerID",customerId);
					b.putSerializable("accountNo",accountNo);
					b.putSerializable("accountIFSC",accountIfsc);
					pinelabsActivity.putExtras(b);
					startActivity(pinelabsActivity);
				}else if(posAvailableValue.equals("IMS")){
					Intent b2=new Intent(getContext(), Fiserve.class);
					Bundle b=new Bundle();
					b.putSerializable("Amount",amount);
					b.putSerializable("merchantId",merchantId);
					b.putSerializable("secureToken",secureToken);
					b.putSerializable("merchatTxnNo",merchantTxnNo);
					b.putSerializable("customerEmailID",customerEmail);
					b.putSerializable("invoiceNo",invoiceNo);
					b.putSerializable("currencyCode",currencyCode);
					b.putSerializable("deviceID",deviceId);
					b.putSerializable("custmerMobileNo",customerMobile);
					b.putSerializable("paymentInstID",paymentInstId);
					b.putSerializable("addlParam1",addlParam1);
					b.putSerializable("addlParam2",addlParam2);
					b.putSerializable("requestFrom",requestFrom);
					b.putSerializable("invoiceList",invoiceList);
					b.putSerializable("customerID",customerId);
					b.putSerializable("accountNo",accountNo);
					b.putSerializable("accountIFSC",accountIfsc);
					b2.putExtras(b);
					startActivity(b2);
				}else{
					return;
				}
				// Reached only after one of the four activity launches. The first two choices sit
				// outside this block and never finish the host here.
				getActivity().finish();
			}
		}

	/**
	 * Fetches the payment-option configuration, then continues with startPosOption for
	 * selectedOption. The JSON body carries userID from getAppSignature, parentMID from the stored
	 * "mid", and addlParam1 or merchantId depending on "useAggregatorMID". It also carries
	 * jwtToken and SdkVersion. A non-200 responseCode in respHeader, a failed body read or a
	 * non-successful HTTP status reports code 3, and a JSON error reports code 2.
	 */
	private void fetchPaymentOptions(Context activity,String selectedOption) {
		final Context mContext = activity;
		// Reads "mid" through the prefs object already held, so this needs a stored mid and the
		// earlier assignment of prefs that onCreateView makes.
		String name = prefs.getString("mid", null).toString();
		Log.d("merchant Id",name);
		prefs = mContext.getSharedPreferences("AppSdk", Context.MODE_PRIVATE);
		final Handler handler = new Handler(mContext.getMainLooper());
		JSONObject rootJSONObject = new JSONObject();
		JSONObject authHeaderJSONObject = new JSONObject();
		JSONObject requestDataJSONObject = new JSONObject();
		JSONObject payloadJSONObject = new JSONObject();
		String userId = this.getAppSignature(mContext);
		String jwtToken = prefs.getString("jwtTokenNew", null);
		try {
			authHeaderJSONObject.put("userID", userId);
			authHeaderJSONObject.put("parentMID", name);

			if(prefs.getBoolean("useAggregatorMID",false)){
				authHeaderJSONObject.put("addlParam1", addlParam1);
			}else{
				authHeaderJSONObject.put("merchantId", name);
			}

			authHeaderJSONObject.put("requestedAt", new Date());
			authHeaderJSONObject.put("jwtToken", jwtToken);

			authHeaderJSONObject.put("SdkVersion","1.11");

			payloadJSONObject.put("userType", "APP");
			requestDataJSONObject.put("authHeader", authHeaderJSONObject);
			requestDataJSONObject.put("payload", payloadJSONObject);
			rootJSONObject.put("requestData", requestDataJSONObject);

			MediaType MEDIA_TYPE = MediaType
					.parse("application/json; charset=utf-8");

			OkHttpClient client = new OkHttpClient();


			RequestBody body = RequestBody.create(MEDIA_TYPE,
					rootJSONObject.toString());

			Request request = new Request.Builder()
					.url(APISettings.getApiSettings().getPaymentOptUrl())
					.post(body)
					.build();

			// If building the request throws, the catch at the end dismisses the spinner and
			// reports no result.
			paydialog.show();
			client.newCall(request).enqueue(new Callback() {



				@Override
				public void onFailure(final Call call, final IOException e)
				{
					// Work is posted to the UI thread because it dismisses the dialog and may
					// start screens, and OkHttp delivers enqueued callbacks on a worker thread.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							paydialog.dismiss();
							LannoNexSdk.onPaymentResponse(0,3,new Intent());


						}
					});



				}

				@Override
				public void onResponse(final Call call, final Response response) {


					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							paydialog.dismiss();
							if (response.isSuccessful())
							{
								prefs = mContext.getSharedPreferences("AppSdk", Context.MODE_PRIVATE);
								callbackEditor = prefs.edit();
								JSONObject finalResult = null;
								String checkBody = null;
								try {
									Headers headers = response.headers();
									try {
										checkBody = response.body().string();
									} catch (IOException e) {
										e.printStackTrace();
										LannoNexSdk.onPaymentResponse(0,3,new Intent());
										return;
									}
									finalResult = new JSONObject(checkBody);
									System.out.println("receive body " + finalResult.toString());
									JSONObject label = finalResult.getJSONObject("respHeader");
									int responseCode = label.getInt("responseCode");
									if (responseCode==200){
										Log.d("headers.....: ", "> " + headers.size());
										System.out.println("body2 " + finalResult.toString());
										for (int i = 0; i < headers.size(); i++) {
											// Header names are compared ignoring case. Every
											// header except Authorization is printed, and a
											// non-null Authorization value is stored as
											// "jwtTokenNew".
											if (!headers.name(i).equalsIgnoreCase("Authorization")) {
												System.out.println(headers.name(i) + ": " + headers.value(i));
											}
											if (headers.name(i).equalsIgnoreCase("Authorization")) {
												if (headers.value(i)!=null) {
													prefs.edit().putString("jwtTokenNew", headers.value(i)).commit();
												}
											}
										}
										String availableMethods = finalResult.getJSONObject("respBody").getString("PaymentOption");
										String availableOptions = finalResult.getJSONObject("respBody").getString("supportedMposOptions");
										Date date = new Date(System.currentTimeMillis());
										long time= date.getTime();
										// The time stored here, together with "take" set to false
										// below, lets startCardOption reuse the list until
										// 18,000,000 ms have passed.
										callbackEditor.putLong("timePayOptions", time).commit();


										if(finalResult.getJSONObject("respBody").has("disabledPaymentOptions")){
											String disabledMethod = finalResult.getJSONObject("respBody").getString("disabledPaymentOptions");
										}
										callbackEditor.putBoolean("take", false).commit();
										// posOptions keeps the supportedMposOptions string exactly
										// as received. startPosDevice splits it on commas.
										callbackEditor.putString("posOptions", availableOptions).commit();
										startPosOption(PaymentOptionsFragment.this,selectedOption);
										Log.d("response ", "> " + finalResult);


									}else{
										Runnable showError = new Runnable() {
											@Override
											public void run() {
												LannoNexSdk.onPaymentResponse(0,3, new Intent());
											}
										};
										// The error report goes through the Handler built on
										// mContext's main looper.
										handler.post(showError);
									}

								} catch (JSONException e) {
									e.printStackTrace();
									LannoNexSdk.onPaymentResponse(0,2,new Intent());
								}


							} else
							{
								try {
									String checkBody = response.body().string();
								} catch (IOException e) {
									e.printStackTrace();
								}

										LannoNexSdk.onPaymentResponse(0, 3, new Intent());

							}
						}
					});

				}
			});

		} catch (Exception e) {
			// Dismisses the spinner when building the request fails. No payment response is
			// reported in that case.
			paydialog.dismiss();
		}


	}
		/**
		 * Writes data to error.txt in the external-storage root, but only when that file already
		 * exists. FileOutputStream without append mode truncates the file, so its old content is
		 * replaced. When the file is missing it is only created, so the first call writes nothing
		 * and a later call writes.
		 */
		public void writefile(String data) {
			File root = Environment.getExternalStorageDirectory();
			File textFile = new File(root, "error.txt");
			try {
				if (textFile.exists())
				{
					FileOutputStream stream = new FileOutputStream(textFile);
					OutputStreamWriter outputStreamWriter = new OutputStreamWriter(stream);
					BufferedWriter bw = new BufferedWriter(outputStreamWriter);
					bw.write(data);
					bw.newLine();
					bw.close();
					outputStreamWriter.close();
					stream.close();

				}else{
					textFile.createNewFile();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		/**
		 * Shows a non-cancelable dialog with one button per non-null entry of posValues, added to
		 * ll1 in array order. Each button captures its own index, so a tap passes that entry to
		 * launchPosOptionFor, which stores it as "posopt" and starts it. Example: ["A", null, "C"]
		 * gives two buttons, tagged 0 and 2.
		 */
		public void dialogBox(final String[] posValues)
		{
			final Dialog d=new Dialog(getActivity());
			d.requestWindowFeature(Window.FEATURE_NO_TITLE);
			d.setCancelable(false);
			d.setContentView(R.layout.options_pos);

			LinearLayout l= (LinearLayout)d.findViewById(R.id.ll1);
			for(int i = 0; i<posValues.length; i++)
			{
				if(posValues[i] != null) {
					Button b = new Button(getActivity());
					b.setTag(i);
					b.setText(posValues[i]);

					final int finalI = i;
					l.addView(b);
					b.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							PaymentOptionsFragment.launchPosOptionFor(PaymentOptionsFragment.this,posValues[finalI] );
						}
					});


				}
			}
			d.show();
		}

		/**
		 * Opens QRCodeActivity with the QR text, qrType and the transaction values. aggregatorID
		 * is merchantId when ErrorLogger.prefEquals reports a match with the stored "mid", and the
		 * stored mid otherwise.
		 */
		public void genrateQRFuncion(String qrString) {
			Intent qrObject = new Intent(getActivity(), QRCodeActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("Amount", amount);
		       b.putSerializable("MerchantTxnNo",merchantTxnNo);
			b.putSerializable("MerchantID",merchantId);
			b.putSerializable("SecureToken",secureToken);
			b.putSerializable("qrstring",qrString);
			b.putSerializable("qrType",qrType);
			b.putSerializable("invoiceNo",invoiceNo);
			b.putSerializable("customerID",customerId);
			if(ErrorLogger.prefEquals(prefs,"mid",null,merchantId)){
				b.putSerializable("aggregatorID",merchantId);
			}else{
				b.putSerializable("aggregatorID",prefs.getString("mid",null));
			}

			// The charge is added only when serviceCharge is non-empty and parses to a non-zero
			// value. Worked example: amount "100" and serviceCharge "1.5" sum to 101.5, which
			// formats as "101.50" and parses back. So TotalAmount is sent as "101.5" and
			// ServiceCharge as "1.5".
			if(serviceCharge!=null && !serviceCharge.equals("") && (Float.parseFloat(serviceCharge))!=0f) {

				float totalAmount = Float.parseFloat(amount) + Float.parseFloat(serviceCharge);
				DecimalFormat df = new DecimalFormat();
				df.setMinimumFractionDigits(2);
				df.format(totalAmount);
				totalAmount = Float.parseFloat(String.format(Locale.US, "%.2f",totalAmount));
				df.format(Float.parseFloat(serviceCharge));
				float serviceChargeFloat = Float.parseFloat(String.format(Locale.US, "%.2f",Float.parseFloat(serviceCharge)));

				b.putSerializable("ServiceCharge", String.valueOf(serviceChargeFloat));
				b.putSerializable("TotalAmount", String.valueOf(totalAmount));
			}

			qrObject.putExtras(b);
			startActivity(qrObject);
		}
		private void showFragment(Fragment f) {
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.fragmentContainerId, f);
			ft.commit();
		}
	/**
	 * Shows a "U" or "B" QR. It reuses the respBody JSON that requestQrCode cached under the
	 * merchantTxnNo key when that entry parses and holds a usable string for the wanted type.
	 * Otherwise, including when nothing is cached, it calls requestQrCode. If starting that
	 * request throws, it shows the VERIFYERR13 message as a toast.
	 */
	private void startQrPayment(String paymentMethod) {
		System.out.println("Paymrnt opt selected="+paymentMethod);
		boolean apiatualhit=true;

		Gson gson = new Gson();

		// A QR already generated for this transaction is reused from the preferences
		JSONObject qrJSON = gson.fromJson(prefs.getString(merchantTxnNo,""),JSONObject.class);
		if(qrJSON!=null){
			try {
				String readJSON="";

				if (paymentMethod.equals("B")) {
					qrType = paymentMethod;
					readJSON=qrJSON.getString("bharatQR");
				} else if (paymentMethod.equals("U")) {
					qrType = paymentMethod;
					readJSON=qrJSON.getString("upiQR");
				}
				// A missing key makes getString throw, and an empty or "null" value throws here.
				// Both cases fall through to the network request.
				if(readJSON.equals("") || readJSON.equals("null")){
					throw new Exception("Empty QR String");
				}


				genrateQRFuncion(readJSON);

				apiatualhit = true;
			}
			catch(Exception e){
				apiatualhit=false;
			}
		}else{
			apiatualhit = false;
		}

		if(!apiatualhit){
			try {
			requestQrCode(paymentMethod);
			} catch (Exception e) {
				errorMessages = LannoNexSdk.getMessage();
				if (errorMessages.containsKey(Message.VERIFYERR13.getMessage())) {
					toastMessage = errorMessages.get(Message.VERIFYERR13.getMessage());
				}
				Toast.makeText(getContext(), toastMessage, Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		}
	}

	/**
	 * Requests a fresh QR from the generate-QR address; requestType is "UPIQR" for "U" and
	 * "BharatQR" for anything else. The result arrives only through the enqueued callback, and the
	 * method itself returns null.
	 */
	private String requestQrCode(String paymentMethodType) {
		OkHttpClient client = new OkHttpClient();
		qrType = paymentMethodType;
		// The TreeMap orders these parameters by key name for Utility.prepareSecureHash. The form
		// below repeats the same names and values and adds secureHash.
		TreeMap<String, String> paramsMap = new TreeMap<String, String>();
		paramsMap.put("merchantID", merchantId);
		paramsMap.put("amount", amount);
		paramsMap.put("currency", currencyCode);
		paramsMap.put("merchantRefNo", merchantTxnNo);
		paramsMap.put("emailID", customerEmail);
		if (paymentMethodType.equals("U")) {
			paramsMap.put("requestType", "UPIQR");
		} else {
			paramsMap.put("requestType", "BharatQR");
		}
		paramsMap.put("secureTokenHash", "Y");
		if(invoiceNo!=null || !invoiceNo.equals(""))
			paramsMap.put("invoiceNo",invoiceNo);
		if(mobileNo!=null || !mobileNo.equals(""))
			paramsMap.put("mobileNo", mobileNo);
		// aggregatorID joins the hashed set when merchantId is null or ErrorLogger.prefEquals
		// finds no match with the stored "mid". The form makes the same decision with a plain
		// equals on that preference.
		if (merchantId == null || !ErrorLogger.prefEquals(prefs,"mid",null,merchantId)) {
			paramsMap.put("aggregatorID",prefs.getString("mid",null));
		}
		if(addlParam1!=null || !addlParam1.equals("")){
			paramsMap.put("addlParam1", addlParam1);
		}
		if(addlParam2!=null || !addlParam2.equals("")){
			paramsMap.put("addlParam2", addlParam2);
		}
		if(invoiceList!=null && !invoiceList.equals("")){
			paramsMap.put("invoiceList", invoiceList);
		}
		if(customerId!=null || !customerId.equals("")){
			paramsMap.put("customerID", customerId);
		}
		if(accountNo!=null || !accountNo.equals("")){
			paramsMap.put("accountNo", accountNo);
		}
		if(accountIfsc!=null || !accountIfsc.equals("")){
			paramsMap.put("accountIFSC", accountIfsc);
		}

		System.out.println("paramsMap==="+paramsMap);
		String secureHash= Utility.prepareSecureHash(secureToken, paramsMap);
		// toastMessage is prepared before the request so that the response handlers can show it.
		errorMessages = LannoNexSdk.getMessage();
		if (errorMessages.containsKey(Message.VERIFYERR13.getMessage())) {
			toastMessage = errorMessages.get(Message.VERIFYERR13.getMessage());
		}

		try {
			MultipartBody.Builder bodybuilder = new MultipartBody.Builder();
			bodybuilder.addFormDataPart("merchantID",merchantId);
			bodybuilder.addFormDataPart("amount",amount);
			bodybuilder.addFormDataPart("currency",currencyCode);
			bodybuilder.addFormDataPart("merchantRefNo",merchantTxnNo);
			bodybuilder.addFormDataPart("emailID",customerEmail);
			bodybuilder.addFormDataPart("secureTokenHash","Y");
			bodybuilder.addFormDataPart("secureHash",secureHash);
			if(addlParam1!=null || !addlParam1.equals(""))
				bodybuilder.addFormDataPart("addlParam1", addlParam1);
			if(addlParam2!=null || !addlParam2.equals(""))
				bodybuilder.addFormDataPart("addlParam2", addlParam2);
			if(invoiceNo!=null || !invoiceNo.equals(""))
				bodybuilder.addFormDataPart("invoiceNo",invoiceNo);
			if(mobileNo!=null || !mobileNo.equals(""))
			bodybuilder.addFormDataPart("mobileNo", mobileNo);
			bodybuilder.addFormDataPart("requestType", (paymentMethodType.equals("U"))?"UPIQR":"BharatQR");
			if (merchantId == null || !merchantId.equals(prefs.getString("mid",null).toString())) {
				bodybuilder.addFormDataPart("aggregatorID",prefs.getString("mid",null));
			}
			if(invoiceList!=null && !invoiceList.equals("")){
				bodybuilder.addFormDataPart("invoiceList", invoiceList);
			}
			if(customerId!=null || !customerId.equals("")){
				bodybuilder.addFormDataPart("customerID", customerId);
			}
			if(accountNo!=null || !accountNo.equals("")){
				bodybuilder.addFormDataPart("accountNo", accountNo);
			}
			if(accountIfsc!=null || !accountIfsc.equals("")){
				bodybuilder.addFormDataPart("accountIFSC", accountIfsc);
			}

			Headers.Builder headerBuilder = new Headers.Builder();

			// Requests whose requestFrom is "collectionApp" carry extra token, user, merchant and
			// version headers read from preferences.
			if(requestFrom!=null && requestFrom.equals("collectionApp")){
				headerBuilder.add("token",prefs.getString("jwtTokenNew",null));
				headerBuilder.add("userID",prefs.getString("sdkuserId",null));
				headerBuilder.add("merchantID",merchantId);
				headerBuilder.add("versionID","2.0");

			}

			headerBuilder.add("SdkVersion","1.11");
			// The "lat;lon" text that onLocationChanged writes, for example "1.5;2.25". It is "NA"
			// until a fix has been stored.
			headerBuilder.add("Location",prefs.getString("Location", "NA"));
			Headers headers = headerBuilder.build();
			RequestBody body = bodybuilder.setType(MultipartBody.FORM).build();

			Request request = new Request.Builder()
					.url(APISettings.getApiSettings().getGenerateQr())
					.headers(headers)
					.addHeader("deviceID","AND:"+deviceId)
					.post(body)
					.build();
			paydialog.show();

			prefsEditor = prefs.edit();
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							paydialog.dismiss();
							LannoNexSdk.onPaymentResponse(0,3, new Intent());
						}
					});

				}

				@Override
				public void onResponse(Call call, final Response response) {
					// The body is read in the callback before switching to the UI thread. A read
					// failure leaves it null, and the runnable turns that into an IOException,
					// which reports code 3.
					String read = null;
					try {
						read = response.body().string();
					} catch (IOException e) {
						e.printStackTrace();
					}
					final String bodyString = read;
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								if (response.isSuccessful()) {

									Headers headers = response.headers();
									if (bodyString == null) {
										throw new IOException("Empty response body");
									}
									JSONObject resp = new JSONObject(bodyString);
									paydialog.dismiss();
									JSONObject label = resp.getJSONObject("respHeader");
									int responseCode = label.getInt("returnCode");

									if (responseCode == 200) {

										JSONObject pgparams = resp.getJSONObject("respBody");

										// When either QR field is present, the whole respBody is
										// cached under merchantTxnNo, and amount under "Qr_" plus
										// that number. startQrPayment can then show the QR again
										// for this transaction without a request.
										if (pgparams.has("bharatQR") || pgparams.has("upiQR")) {
											Gson gson = new Gson();
											String mainJSONStr = gson.toJson(pgparams);
											prefsEditor.putString(merchantTxnNo, mainJSONStr);
											prefsEditor.putString("Qr_" + merchantTxnNo, amount);
											prefsEditor.commit();
										}

										// qrType is read at reply time, so it reflects whichever
										// value the field holds then.
										if (qrType.equals("B")) {
											qrString = pgparams.getString("bharatQR");
											if (qrString.equals("") || qrString.equals("null")) {
												Toast.makeText(getContext(), toastMessage, Toast.LENGTH_LONG).show();
												Intent resultIntent = new Intent();
												LannoNexSdk.onPaymentResponse(0,2,resultIntent);
											} else {
												// A service charge other than "0" is kept in
												// serviceCharge, and genrateQRFuncion adds it to the
												// total.
												if(pgparams.has("serviceChargeBharatQR") && !pgparams.getString("serviceChargeBharatQR").equals("0")){
													serviceCharge = (pgparams.get("serviceChargeBharatQR")).toString();

												}

												genrateQRFuncion(qrString);
											}
										} else if (qrType.equals("U")) {
											qrString = pgparams.getString("upiQR");
											System.out.println("upiQR==="+qrString.toString());
											if(pgparams.has("serviceChargeUPI") && !pgparams.getString("serviceChargeUPI").equals("0")){
												serviceCharge = (pgparams.get("serviceChargeUPI")).toString();

											}
											if (qrString.equals("") || qrString.equals("null")) {

												if (fallbackQr == null || fallbackQr.equals("") || fallbackQr.equals("null")) {
													Toast.makeText(getContext(), toastMessage, Toast.LENGTH_LONG).show();
													Intent resultIntent = new Intent();
													LannoNexSdk.onPaymentResponse(0, 2, resultIntent);

												} else {
													genrateQRFuncion(fallbackQr);
												}
											} else {
												genrateQRFuncion(qrString);
											}
										}
										Utility.updateAccessTokenokhttp(getContext().getSharedPreferences("AppSdk", Context.MODE_PRIVATE), headers);

									} else if (responseCode == 101) {
										paydialog.dismiss();
										Utility.updateAccessTokenokhttp(getContext().getSharedPreferences("AppSdk", Context.MODE_PRIVATE), headers);

										Toast.makeText(getContext(), toastMessage, Toast.LENGTH_LONG).show();
										Intent resultIntent = new Intent();
										LannoNexSdk.onPaymentResponse(0,2,resultIntent);

									} else if (responseCode == 201) {
										paydialog.dismiss();
										Utility.updateAccessTokenokhttp(getContext().getSharedPreferences("AppSdk", Context.MODE_PRIVATE), headers);

										Toast.makeText(getContext(), toastMessage, Toast.LENGTH_LONG).show();
										Intent resultIntent = new Intent();
										LannoNexSdk.onPaymentResponse(0,2,resultIntent);

									} else {

										paydialog.dismiss();
										Utility.updateAccessTokenokhttp(getContext().getSharedPreferences("AppSdk", Context.MODE_PRIVATE), headers);

										Toast.makeText(getContext(), toastMessage, Toast.LENGTH_LONG).show();
										Intent resultIntent = new Intent();
										LannoNexSdk.onPaymentResponse(0,2,resultIntent);


									}
								} else {

									LannoNexSdk.onPaymentResponse(0, 3, new Intent());


								}
							} catch (JSONException e) {
								paydialog.dismiss();
								e.printStackTrace();
								LannoNexSdk.onPaymentResponse(0, 2, new Intent());

								Toast.makeText(getContext(), toastMessage, Toast.LENGTH_LONG).show();
							} catch (IOException e) {
								e.printStackTrace();
								paydialog.dismiss();
								LannoNexSdk.onPaymentResponse(0, 3, new Intent());
							}
						}
					});


				}
			});
			System.out.println("Qr Url====="+APISettings.getApiSettings().getGenerateQr());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}



	/**
	 * Stores the two strings under ARG_PARAM1 and ARG_PARAM2, which onCreate copies into argParam1
	 * and argParam2. The transaction values that onCreateView reads come from other argument keys.
	 */
	public static PaymentOptionsFragment newInstance(String param1, String param2) {
		PaymentOptionsFragment fragment = new PaymentOptionsFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}
	/**
	 * Stores optionTag as "posopt" before starting it, so startPosDevice reuses the choice later
	 * while it stays in "posOptions". The branches mirror the end of startPosDevice: a
	 * card-present request, the empty startBijliPay, or one of four activity launches followed by
	 * finishing the host. Any other tag reaches a bare return.
	 */
	private void launchPosOption(String optionTag)
	{
		prefs.edit().putString("posopt",optionTag).commit();

		if(optionTag.equals("POGO")){
			startCardPayment();
		} else if(optionTag.equals("BIJLIPAY")){
			startBijliPay();
		}else {
			if(optionTag.equals("EZETAP")) {

				Intent i=new Intent(getContext(), EzeTapActivity.class);
				Bundle b=new Bundle();
				b.putSerializable("Amount",amount);
				b.putSerializable("merchantId",merchantId);
				b.putSerializable("secureToken",secureToken);
				b.putSerializable("merchatTxnNo",merchantTxnNo);
				b.putSerializable("customerEmailID",customerEmail);
				b.putSerializable("invoiceNo",invoiceNo);
				b.putSerializable("currencyCode",currencyCode);
				b.putSerializable("deviceID",deviceId);
				b.putSerializable("custmerMobileNo",customerMobile);
				b.putSerializable("paymentInstID",paymentInstId);
				b.putSerializable("addlParam1",addlParam1);
				b.putSerializable("addlParam2",addlParam2);
				b.putSerializable("requestFrom",requestFrom);
				b.putSerializable("invoiceList",invoiceList);
				b.putSerializable("customerID",customerId);
				b.putSerializable("accountNo",accountNo);
				b.putSerializable("accountIFSC",accountIfsc);
				i.putExtras(b);
				startActivity(i);

			}
			else if(optionTag.equals("MOSAMBEE") || optionTag.equals("MOSAMBEEPOS")) {

				Intent a=new Intent(getContext(), MosambeePos.class);
				Bundle b=new Bundle();
				b.putSerializable("Amount",amount);
				b.putSerializable("merchantId",merchantId);
				b.putSerializable("secureToken",secureToken);
				b.putSerializable("merchatTxnNo",merchantTxnNo);
				b.putSerializable("customerEmailID",customerEmail);
				b.putSerializable("invoiceNo",invoiceNo);
				b.putSerializable("currencyCode",currencyCode);
				b.putSerializable("deviceID",deviceId);
				b.putSerializable("custmerMobileNo",customerMobile);
				b.putSerializable("paymentInstID",paymentInstId);
				b.putSerializable("addlParam1",addlParam1);
				b.putSerializable("addlParam2",addlParam2);
				b.putSerializable("requestFrom",requestFrom);
				b.putSerializable("invoiceList",invoiceList);
				b.putSerializable("customerID",customerId);
				b.putSerializable("accountNo",accountNo);
				b.putSerializable("accountIFSC",accountIfsc);
				a.putExtras(b);
				startActivity(a);

			}
			else if(optionTag.equals("PINELABS")) {

				Intent pineLabActivity=new Intent(getContext(), PineLabActivity.class);
				Bundle b=new Bundle();
				b.putSerializable("Amount",amount);
				b.putSerializable("merchantId",merchantId);
				b.putSerializable("secureToken",secureToken);
				b.putSerializable("merchatTxnNo",merchantTxnNo);
				b.putSerializable("customerEmailID",customerEmail);
				b.putSerializable("invoiceNo",invoiceNo);
				b.putSerializable("currencyCode",currencyCode);
				b.putSerializable("deviceID",deviceId);
				b.putSerializable("custmerMobileNo",customerMobile);
				b.putSerializable("paymentInstID",paymentInstId);
				b.putSerializable("addlParam1",addlParam1);
				b.putSerializable("addlParam2",addlParam2);
				b.putSerializable("requestFrom",requestFrom);
				b.putSerializable("invoiceList",invoiceList);
				b.putSerializable("customerID",customerId);
				b.putSerializable("accountNo",accountNo);
				b.putSerializable("accountIFSC",accountIfsc);
				pineLabActivity.putExtras(b);
				startActivity(pineLabActivity);

			}

			else if(optionTag.equals("IMS")) {

				Intent i=new Intent(getContext(), Fiserve.class);
				Bundle b=new Bundle();
				b.putSerializable("Amount",amount);
				b.putSerializable("merchantId",merchantId);
				b.putSerializable("secureToken",secureToken);
				b.putSerializable("merchatTxnNo",merchantTxnNo);
				b.putSerializable("customerEmailID",customerEmail);
				b.putSerializable("invoiceNo",invoiceNo);
				b.putSerializable("currencyCode",currencyCode);
				b.putSerializable("deviceID",deviceId);
				b.putSerializable("custmerMobileNo",customerMobile);
				b.putSerializable("paymentInstID",paymentInstId);
				b.putSerializable("addlParam1",addlParam1);
				b.putSerializable("addlParam2",addlParam2);
				b.putSerializable("requestFrom",requestFrom);
				b.putSerializable("invoiceList",invoiceList);
				b.putSerializable("customerID",customerId);
				b.putSerializable("accountNo",accountNo);
				b.putSerializable("accountIFSC",accountIfsc);
				i.putExtras(b);
				startActivity(i);

			}
			else {
				return;
			}
			getActivity().finish();
		}
	}


	/**
	 * Reads the tag stored on the tapped image under R.string.paymentOptTagID and dispatches it.
	 * showPaymentOptions sets that tag for each shown card and replaces it with "disabled" on
	 * greyed options.
	 */
	private View.OnClickListener optionClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.i1) {
				String optionTag = payOptionImage1.getTag(R.string.paymentOptTagID).toString();
				PaymentOptionsFragment.dispatchOptionFor(PaymentOptionsFragment.this, optionTag);
			}else if(v.getId() == R.id.i2) {
				String optionTag = payOptionImage2.getTag(R.string.paymentOptTagID).toString();
				PaymentOptionsFragment.dispatchOptionFor(PaymentOptionsFragment.this, optionTag);
			}else if(v.getId() == R.id.i3) {
				String optionTag = payOptionImage3.getTag(R.string.paymentOptTagID).toString();
				PaymentOptionsFragment.dispatchOptionFor(PaymentOptionsFragment.this, optionTag);
			}else if(v.getId() == R.id.i4) {
				String optionTag = payOptionImage4.getTag(R.string.paymentOptTagID).toString();
				PaymentOptionsFragment.dispatchOptionFor(PaymentOptionsFragment.this, optionTag);
			}else if(v.getId() == R.id.i5) {
				String optionTag = payOptionImage5.getTag(R.string.paymentOptTagID).toString();
				PaymentOptionsFragment.dispatchOptionFor(PaymentOptionsFragment.this, optionTag);
			}else if(v.getId() == R.id.i6) {
				String optionTag = payOptionImage6.getTag(R.string.paymentOptTagID).toString();
				PaymentOptionsFragment.dispatchOptionFor(PaymentOptionsFragment.this, optionTag);
			}else if(v.getId() == R.id.i7) {
				String optionTag = payOptionImage7.getTag(R.string.paymentOptTagID).toString();
				PaymentOptionsFragment.dispatchOptionFor(PaymentOptionsFragment.this,optionTag);
			}else if(v.getId() == R.id.i8) {
				String optionTag = payOptionImage8.getTag(R.string.paymentOptTagID).toString();
				PaymentOptionsFragment.dispatchOptionFor(PaymentOptionsFragment.this, optionTag);
			}
		}


	};
	/**
	 * Copies only the two factory arguments. The transaction values are read in onCreateView.
	 */
	@Override

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("onCreate new......");
		if (getArguments() != null) {
			argParam1 = getArguments().getString(ARG_PARAM1);
			argParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	/**
	 * Builds the option screen and decides the first action. It reloads prefs, binds the eight
	 * cards and images, hides every card and wires the shared click listener. It then handles the
	 * location permission, reads the arguments and builds paydialog. After checkConnection, it
	 * starts a preselected paymentType, shows the allowed options, or, without a stored token and
	 * option list, initialises the SDK.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		options =  paymentsOption;
		Bundle bundle = getArguments();
		instance = this;
		rootView = inflater.inflate(R.layout.paymentoptfragment, container, false);
		// prefs is set to the "AppSdk" store on every view creation. fetchPaymentOptions and its
		// callback assign the same store again.
		prefs = getActivity().getSharedPreferences("AppSdk", Context.MODE_PRIVATE);
		prefs.edit();
		amountText = (TextView) rootView.findViewById(R.id.amt);
		merchantNameText = (TextView) rootView.findViewById(R.id.merchntName);
		System.out.println("On create  View..");
		payOptionCard1=(CardView)rootView.findViewById(R.id.c1);
		payOptionCard2=(CardView)rootView.findViewById(R.id.c2);
		payOptionCard3=(CardView)rootView.findViewById(R.id.c3);
		payOptionCard4=(CardView)rootView.findViewById(R.id.c4);
		payOptionCard5=(CardView)rootView.findViewById(R.id.c5);
		payOptionCard6=(CardView)rootView.findViewById(R.id.c6);
		payOptionCard7=(CardView)rootView.findViewById(R.id.c7);
		payOptionCard8=(CardView)rootView.findViewById(R.id.c8);
		payOptionImage1=(ImageView) rootView.findViewById(R.id.i1);
		payOptionImage2=(ImageView) rootView.findViewById(R.id.i2);
		payOptionImage3=(ImageView) rootView.findViewById(R.id.i3);
		payOptionImage4=(ImageView) rootView.findViewById(R.id.i4);
		payOptionImage5=(ImageView) rootView.findViewById(R.id.i5);
		payOptionImage6=(ImageView) rootView.findViewById(R.id.i6);
		payOptionImage7=(ImageView) rootView.findViewById(R.id.i7);
		payOptionImage8=(ImageView) rootView.findViewById(R.id.i8);


		payOptionCard1.setVisibility(View.GONE);
		payOptionCard2.setVisibility(View.GONE);
		payOptionCard3.setVisibility(View.GONE);
		payOptionCard4.setVisibility(View.GONE);
		payOptionCard5.setVisibility(View.GONE);
		payOptionCard6.setVisibility(View.GONE);
		payOptionCard7.setVisibility(View.GONE);
		payOptionCard8.setVisibility(View.GONE);
		payOptionImage1.setOnClickListener(optionClickListener);
		payOptionImage2.setOnClickListener(optionClickListener);
		payOptionImage3.setOnClickListener(optionClickListener);
		payOptionImage4.setOnClickListener(optionClickListener);
		payOptionImage5.setOnClickListener(optionClickListener);
		payOptionImage6.setOnClickListener(optionClickListener);
		payOptionImage7.setOnClickListener(optionClickListener);
		payOptionImage8.setOnClickListener(optionClickListener);
		// ContextCompat returns 0 for PERMISSION_GRANTED, so both location permissions must
		// already be granted to skip the request. With GPS on, updates start at once; otherwise
		// the settings prompt appears until it has been answered once.
		if((androidx.core.content.ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION)==0)
				&& (androidx.core.content.ContextCompat.checkSelfPermission(getActivity().getApplicationContext(),Manifest.permission.ACCESS_FINE_LOCATION)==0)){
			LocationManager manager = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);
			final boolean gpsStatus = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			if(gpsStatus){
				startLocationUpdates();
			}else {
				if (prefs.getBoolean("gpsDialog", true)) {
					showGpsDialog();
				}
			}
		}else{
			// Requests both location permissions. The answer arrives in
			// onRequestPermissionsResult.
			requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSION_LOCATION);

		}



		if(bundle != null)
		{
			if(bundle.getString("Amount")!=null) {
				amount = bundle.getString("Amount");
				// A non-numeric amount throws NumberFormatException here. For example, "99.5" is
				// shown as "Rs. 99.50" and "1234.567" as "Rs. 1234.57".
				double final_amt = Float.parseFloat(amount);

				DecimalFormat df = new DecimalFormat();
				df.setMinimumFractionDigits(2);
				df.format(final_amt);
				amountText.setText("Rs. " + String.format("%.2f",final_amt));
			}

			if(bundle.getString("MerchantTxnNo")!=null)
			{
				merchantTxnNo = bundle.getString("MerchantTxnNo").toString();
			}
			if(bundle.getString("CurrencyCode")!=null){
				currencyCode = bundle.getString("CurrencyCode").toString();
			}

			if(bundle.getString("MerchantID")!=null){
				merchantId = bundle.getString("MerchantID").toString();
			}

			if(bundle.getString("SecureToken")!=null){
				secureToken = bundle.getString("SecureToken").toString();
			}
			if(bundle.getString("CustomerEmailID")!=null){
				customerEmail = bundle.getString("CustomerEmailID").toString();
			}
			if(bundle.getString("InvoiceNo")!=null){
				invoiceNo = bundle.getString("InvoiceNo").toString();
			}
			if(bundle.getString("MobileNo")!=null){
				mobileNo = bundle.getString("MobileNo").toString();
			}
			if(bundle.getString("PaymentType")!=null){
				paymentType = bundle.getString("PaymentType").toString();
			}

			if(bundle.getString("DeviceID")!=null){
				deviceId = bundle.getString("DeviceID").toString();
			}
			if(bundle.getString("addlParam1")!=null){
				addlParam1 = bundle.getString("addlParam1").toString();
			}
			if(bundle.getString("addlParam2")!=null){
				addlParam2 = bundle.getString("addlParam2").toString();
			}

			if(bundle.getString("paymentInstID")!=null){
				paymentInstId = bundle.getString("paymentInstID").toString();
			}
			// customerMobile is read from the same MobileNo argument as mobileNo, so the two
			// fields hold the same value.
			if(bundle.getString("MobileNo")!=null){
				customerMobile = bundle.getString("MobileNo").toString();
			}
			if(bundle.getString("RequestFrom")!=null){
				requestFrom = bundle.getString("RequestFrom");
			}
			if(bundle.getString("invoiceList")!=null){
				invoiceList = bundle.getString("invoiceList");
			}
			if(bundle.getString("customerID")!=null){
				customerId = bundle.getString("customerID");
			}
			if(bundle.getString("accountNo")!=null){
				accountNo = bundle.getString("accountNo");
			}
			if(bundle.getString("accountIFSC")!=null){
				accountIfsc = bundle.getString("accountIFSC");
			}
			// Shows the stored merchant name, or "-" when none is stored.
			merchantNameText.setText(prefs.getString("merchantName",null)!=null?prefs.getString("merchantName",null):"-");

		}

		// Built before checkConnection and before any option starts, because every request method
		// shows this spinner.
		paydialog=new ProgressDialog(getActivity());
		paydialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		paydialog.setMessage("Please wait..");
		paydialog.setIndeterminate(true);
		paydialog.setCanceledOnTouchOutside(false);
		checkConnection();
		String paymentOptions = prefs.getString("paymentopt", "").toString();
		String disabledMethod = prefs.getString("disPosData", "").toString();
		// Strips brackets and double quotes before splitting. For example, the text ["upi","card"]
		// becomes upi,card and then the array {"upi","card"}.
		disabledMethod = disabledMethod.replaceAll("\\[","").replaceAll("\\]","").replaceAll("\\\"","");
		if(!disabledMethod.equals("")){
			disabledOptions = disabledMethod.split(",");

		}
		String[] payoptions = paymentOptions.split(",");
		String supoptions="";
		// Only seven tags pass into supoptions, so other entries in "paymentopt", such as "nb" or
		// "wallet", never get a card. A preselected paymentType can still start them.
		for(int i=0;i<payoptions.length;i++)
		{

			if((payoptions[i].equals("upi")) || (payoptions[i].equals("hppay"))
					|| (payoptions[i].equals("bharatqr")) || (payoptions[i].equals("aadhaar"))
					|| (payoptions[i].equals("sms")) || (payoptions[i].equals("googlepay"))
					|| (payoptions[i].equals("card"))
			){
				supoptions = ErrorLogger.appendAndBuild(new StringBuilder(supoptions), (payoptions[i]), (","));
			}
		}
		if(supoptions.length()>0)
			supoptions = supoptions.substring(0,supoptions.length()-1);

		// Both a stored token and a stored option list are required. If either is missing, the
		// initialisation branch runs instead.
		if((prefs.getString("jwtTokenNew",null)!= null) &&(prefs.getString("paymentopt", null) != null))
		{
			// Reporting code 4 for a paymentType outside the supported list does not return, so
			// the dispatch below still runs for that type.
			if(paymentType!=null && !paymentType.equals("") && !Arrays.asList(supoptions.split(",")).contains(paymentType)){
				LannoNexSdk.onPaymentResponse(0,4, new Intent());
			}
			if(paymentType!=null && !paymentType.equals("")) {
				if(paymentType.equals("card")){
					startCardOption(paymentType.toUpperCase());
				}else if(paymentType.equals("nb")){
					startNetBanking(paymentType.toUpperCase());
				}else if(paymentType.equals("upi")){
					// A preselected "upi" goes through startUpi, while a tapped upi card calls
					// startQrPayment directly. Both ask for "U".
					startUpi(paymentType.toUpperCase());
				}else if(paymentType.equals("bharatqr")){
					startBharatQr(paymentType.toUpperCase());
				}else if(paymentType.equals("aadhaar")){
					startAadhaar(paymentType.toUpperCase());
				}else if(paymentType.equals("wallet")){
					startWalletOption(paymentType.toUpperCase());
				}else if(paymentType.equals("sms")){
					startSms(paymentType.toUpperCase());
				}else if(paymentType.equals("googlepay")){
					startGooglePay(paymentType.toUpperCase());
				}else if(paymentType.equals("hppay")){
					startHpPay(paymentType.toUpperCase());
				}
			}else {
				showPaymentOptions(supoptions, rootView);
			}
		}else{


			if(prefs.getString("paymentopt", null)!= null && prefs.getString("paymentopt", null).equals(""))
			{
				final Intent intent = new Intent();
			}
			initDialog=new ProgressDialog(getActivity());
			initDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			initDialog.setMessage("Initializing..Please wait!");
			initDialog.setIndeterminate(true);
			initDialog.setCanceledOnTouchOutside(false);
			initDialog.show();

			// Initialisation needs "mid" and "appId" to be stored, since toString is called on
			// both lookups.
			String mid = prefs.getString("mid", null).toString();
			String appId = prefs.getString("appId", null).toString();

			LannoNexSdk application = new LannoNexSdk();
			// On success, clearFragment rebuilds this view, so onCreateView runs again and
			// rechecks the token and option list. On failure, a message of "201" or "205" is
			// reported as code 4 and anything else as code 3.
			application.setAppInfo(mid,appId,getContext(),new LannoNexSdk.IAppInitializationListener(){

				@Override
				public void onFailure(String message) {
					initDialog.dismiss();
					int errorCode = 3;
					if(message.equals("201") ||
							message.equals("205")){
						errorCode = 4;

					}
					LannoNexSdk.onPaymentResponse(0,errorCode, new Intent());
				}

				@Override
				public void onSuccess(String message) {
					initDialog.dismiss();
					clearFragment(PaymentOptionsFragment.this);
				}
			});

		}
		// prefsEditor, assigned here, is also the editor that onLocationChanged and the GPS dialog
		// buttons write through later.
		String deviceID = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
		prefsEditor = prefs.edit();
		prefsEditor.putString("androidID",deviceID).commit();

		return rootView;
	}

	/**
	 * Net banking uses the same terminal selection as card and wallet.
	 */
	private void startNetBanking(String paymentType) {
		startPosDevice(paymentType);

	}
	private void startUpi(String paymentType){

		startQrPayment("U");
	}

	/**
	 * Merges bank entries by bankCode. Old entries keep their positions, with updated copies
	 * swapped in. If the new array is null or empty, the old array is returned unchanged, even
	 * when it is null. Example: old [A, B] and new [B', C] give [A, B', C]. An exception part-way
	 * returns what has been merged so far.
	 */
	public JSONArray combineBankIINArray(JSONArray oldBankIINJSONArray, JSONArray newBankIINJSONArray) {

		if (newBankIINJSONArray == null || newBankIINJSONArray.length()==0) {

			return oldBankIINJSONArray;
		}

		JSONArray combinedBankIINArray = new JSONArray();

		try {

			JSONArray oldBankList = oldBankIINJSONArray;

			JSONArray newUpdatedBankList = newBankIINJSONArray;

			HashMap<String, JSONObject> banksHashMap = new HashMap<String, JSONObject>();

			for (int i = 0; i < newUpdatedBankList.length(); i++) {

				// When two entries in the new list share a bankCode, only the last one is kept.
				banksHashMap.put(newUpdatedBankList.getJSONObject(i).getString("bankCode"), newUpdatedBankList.getJSONObject(i));
			}

			// Updated banks replace old entries with the same code; new ones are appended
			for (int i = 0; i < oldBankList.length(); i++) {

				String bankCode = oldBankList.getJSONObject(i).getString("bankCode");
				if (banksHashMap.containsKey(bankCode)) {

					combinedBankIINArray.put(banksHashMap.get(bankCode));
					banksHashMap.remove(bankCode);
				} else {

					combinedBankIINArray.put(oldBankList.getJSONObject(i));
				}
			}

			// Banks found only in the new list are appended after the old ones, in HashMap
			// iteration order, which is not defined.
			Set<String> keySet = banksHashMap.keySet();
			for (String key : keySet) {

				combinedBankIINArray.put(banksHashMap.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return combinedBankIINArray;
	}

	/**
	 * Posts the request from buildBankDetailsRequest to the bank-details address and ignores a
	 * transport failure. The response is processed on the main thread through a Handler made from
	 * getContext, so the fragment must be attached when this method is called. On a respHeader
	 * responseCode of 200, the merged list and the server's bankIIN_lastUpdatedAt are saved, and
	 * an Authorization header becomes the new "jwtTokenNew". Any exception, including a body that
	 * is not JSON, is only printed.
	 */
	private void fetchBankDetails(JSONObject userAuthJSONObject){
		final Handler handler = new Handler(getContext().getMainLooper());
		final MediaType MEDIA_TYPE = MediaType
				.parse("application/json; charset=utf-8");

		OkHttpClient client = new OkHttpClient();

		RequestBody body = RequestBody.create(MEDIA_TYPE,
				userAuthJSONObject.toString());

		Request request = new Request.Builder()
				.url(APISettings.getApiSettings().getBankDetailsIP())
				.post(body)
				.build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {

			}

			@Override
			public void onResponse(Call call, final Response response) {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {

						String body = null;
						try {
							Headers headers = response.headers();
							body = response.body().string();
							JSONObject finalResult = null;

							finalResult = new JSONObject(body);

							JSONObject label = finalResult.getJSONObject("respHeader");
							int responseCode = label.getInt("responseCode");

							JSONArray bankArray = new JSONArray();
							JSONArray jsonBank = new JSONArray();

							if (responseCode == 200) {
								JSONObject respBody = finalResult.getJSONObject("respBody");



								// Whether a timestamp is stored decides the path: the first
								// response stores the received banks as they are, and later
								// responses merge into the stored array. The array and the
								// timestamp are written together below.
								if(prefs.getString("bankIIN_lastUpdatedAt", null)==null){
									bankArray = new JSONArray();
									jsonBank = respBody.getJSONArray("banks");
									bankArray = new JSONArray(jsonBank.toString());
								}else{


									jsonBank = respBody.getJSONArray("banks");
									String jsonBankStr = prefs.getString("bankJsonStringArray",null);
									JSONArray bankJsonArray = new JSONArray(jsonBankStr);
									bankArray = combineBankIINArray(bankJsonArray,jsonBank);
								}

								String bankLastUpdatedAtString = respBody.getString("bankIIN_lastUpdatedAt");
								SharedPreferences.Editor editor = prefs.edit();

								// Both values go through one editor with apply. When a token
								// header is present, it is then committed through that same
								// editor.
								editor.putString("bankJsonStringArray",bankArray.toString()).apply();
								editor.putString("bankIIN_lastUpdatedAt",bankLastUpdatedAtString).apply();
								System.out.println("bankJsonStringArray"+"  : "+ prefs.getString("bankJsonStringArray",null));

								for (int i = 0; i < headers.size(); i++) {
									if(!headers.name(i).equals("Authorization")){
										System.out.println(headers.name(i) + ": " + headers.value(i));
									}
									if(headers.name(i).equals("Authorization")){
										if(headers.value(i)!=null) {
											editor.putString("jwtTokenNew", headers.value(i)).commit();
										}
									}
								}



							}

						}catch (Exception e){
							e.printStackTrace();
						}
					}
				};
				handler.post(runnable);


			}


		});

	}

	/**
	 * Shows one card per tag, by position, in the eight slots. Each image is loaded with Glide
	 * from an address built from the tag plus ".jpg", using DiskCacheStrategy.NONE, so no copy is
	 * kept in the disk cache. A disabled tag gets a visible but disabled card with the foreground
	 * overlay. An empty list string splits into one empty tag, which still fills the first card.
	 */
	private void showPaymentOptions(String paymentoptions,View rootView) {
		String[] payOpt = paymentoptions.split(",");
		int sizeOfOptions = payOpt.length;
		CardView[] payOptArray =  new CardView[]{payOptionCard1,payOptionCard2,payOptionCard3,payOptionCard4,payOptionCard5,payOptionCard6,payOptionCard7,payOptionCard8};
		ImageView[] imgOptArray = new ImageView[]{payOptionImage1,payOptionImage2,payOptionImage3,payOptionImage4,payOptionImage5,payOptionImage6,payOptionImage7,payOptionImage8};
		String paymentOptsPath  = APISettings.getApiSettings().getPaymentoptionsImagesPath();

		List<String> disabledArray = null;
		if(disabledOptions!=null){
			disabledArray = Arrays.asList(disabledOptions);

		}
		int array1Iteration =0;
		for(String aPayOpt:payOpt){
			DiskCacheStrategy requestOption = DiskCacheStrategy.NONE;
			// Example: the list "upi,card" with "card" disabled gives card 1 enabled and tagged
			// "upi", and card 2 greyed and tagged "disabled".
			if(disabledArray!=null && disabledArray.size()>0) {
				if (disabledArray.contains(aPayOpt)) {
					payOptArray[array1Iteration].setVisibility(View.VISIBLE);
					payOptArray[array1Iteration].setEnabled(false);
					int interceptColor = Color.parseColor("#adb3af");

					Drawable d =  getContext().getResources().getDrawable(R.drawable.foreground);
					payOptArray[array1Iteration].setForeground(d);
					imgOptArray[array1Iteration].setTag(R.string.paymentOptTagID,aPayOpt);

					// Load the option image through the image loader's request builder
					RequestManager requestManager = Glide.with(this);
					String imageUrl = "https://qa.merchant-gateway.example/images/paymentopt/" + aPayOpt + ".jpg";
					RequestBuilder<Drawable> requestBuilder = requestManager.load(imageUrl);
					requestBuilder.diskCacheStrategy(requestOption).into(imgOptArray[array1Iteration]);
					imgOptArray[array1Iteration].setTag(R.string.paymentOptTagID,"disabled");
				}else {
					payOptArray[array1Iteration].setVisibility(View.VISIBLE);

					RequestManager requestManager = Glide.with(this);
					String imageUrl = "https://qa.merchant-gateway.example/images/paymentopt/" + aPayOpt + ".jpg";
					RequestBuilder<Drawable> requestBuilder = requestManager.load(imageUrl);
					requestBuilder.diskCacheStrategy(requestOption).into(imgOptArray[array1Iteration]);
					imgOptArray[array1Iteration].setTag(R.string.paymentOptTagID, aPayOpt);
				}
			}else{

				payOptArray[array1Iteration].setVisibility(View.VISIBLE);

				RequestManager requestManager = Glide.with(this);
				String imageUrl = "https://qa.merchant-gateway.example/images/paymentopt/" + aPayOpt + ".jpg";
				RequestBuilder<Drawable> requestBuilder = requestManager.load(imageUrl);
				requestBuilder.diskCacheStrategy(requestOption).into(imgOptArray[array1Iteration]);
				imgOptArray[array1Iteration].setTag(R.string.paymentOptTagID,aPayOpt);
			}

			array1Iteration++;
		}
	}

	/**
	 * Registers this fragment for network-provider fixes at most every 5000 ms and 5 metres. A
	 * SecurityException, such as one thrown when permission is missing, is only printed. The
	 * manager is kept so that onDestroy can unregister.
	 */
	public void startLocationUpdates() {
		try {

			locationManager = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
					5000, (float) 5.0, this);
		}
		catch(SecurityException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Stores the fix as "lat;lon": latitude 1.5 and longitude 2.25 give "1.5;2.25". requestQrCode
	 * sends this text as its Location header.
	 */
	@Override
	public void onLocationChanged(Location location) {

		Log.d("latlong",location.getLatitude() + ";" + location.getLongitude() );
		prefsEditor.putString("Location",location.getLatitude() + ";" + location.getLongitude() ).commit();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	/**
	 * On return from the settings screen, GPS is checked again and network updates start only if
	 * it is now on. The prompt is not shown again from here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 3 && data != null) {
			Intent resultIntent = new Intent();
		} else if(requestCode  == ENABLE_GPS){
			LocationManager manager = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);
			final boolean gpsStatus = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			if(gpsStatus){
				startLocationUpdates();
			}

		}


	}

	/**
	 * Only the first result, which is coarse location, is checked. When it is granted, the same
	 * GPS branch runs as in onCreateView.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
			LocationManager manager = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);
			final boolean gpsStatus = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			if(gpsStatus){
				startLocationUpdates();
			}else {
				if (prefs.getBoolean("gpsDialog", true)) {
					showGpsDialog();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Unregisters location updates so the manager stops calling this fragment. locationManager is
	 * null when updates were never started.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}

}
