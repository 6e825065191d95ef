/*
 * Hosts the payment options screen for a merchant payment and relays its outcome to
 * LannoNexSdk.onPaymentResponse. onCreate clears stored transactions. It then either hands the
 * launch extras to PaymentOptionsFragment, when the "AppSdk" preferences hold both jwtTokenNew and
 * paymentopt, or runs LannoNexSdk.setAppInfo and relaunches itself on success. When the payment
 * app answers with an interapp URI, onNewIntent extracts the query parameters and sendS2SAdvice
 * posts them to the advice endpoint, stores the server reply through DBHelper, reports it and
 * finishes. SaveTransaction and StoreTransaction, reached through the static instance, read the
 * paymentoptActivitystatus preference that onPause and onResume set to "back" and "fore".
 */
package com.lannonex.merchantsdk;

import com.quateto.gsa2.R;

import logging.ErrorLogger;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentsOption extends FragmentActivity  {


	/**
	 * Shared spinner: both sendS2SAdvice and the initialization branch of onCreate assign a new
	 * dialog here, so the field refers to the most recently created one.
	 */
	ProgressDialog progressDialog;

	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;


	/**
	 * Launch intent saved by onCreate; StoreTransaction compares its MerchantTxnNo extra with the
	 * response, so onCreate must have run first.
	 */
	Intent intent;

	/**
	 * Set to this in every onCreate, so it points at the most recently created instance; it is
	 * null until then and nothing in this class clears it.
	 */
	public static PaymentsOption paymentsOption;



	public static String transaState;

	public  static String msg;

	/**
	 * onResume shows the check-status dialog only while this is true; onNewIntent resets it to
	 * false before handling a payment result.
	 */
	boolean pendingConfirmation;

	/**
	 * These start empty, and onCreate fills merchantTxnNo, invoiceNo, merchantId and amount from
	 * the launch extras with String.valueOf, so an absent extra becomes the text "null" rather
	 * than null.
	 */
	String merchantTxnNo="";
	String checksum = "";
	/**
	 * hid, checksum and appId are only read by launchPogoEnquiry; the appId and merchantId in
	 * onCreate's initialization branch are locals that shadow these fields.
	 */
	String hid = "";
	String appId = "";
	String invoiceNo="";
	String userName="";
	String merchantId="";
	String amount="";
	/**
	 * Set only when the matching launch extra is present; otherwise they stay null.
	 */
	String customerId;
	String accountNo;
	String accountIFSC;

	/**
	 * Filled from the addlParam1 and addlParam2 extras when present; sendS2SAdvice adds each to
	 * the advice form only when it is non-null and non-empty.
	 */
	String  addlParam1,addlParam2;

	/**
	 * Assigned in onCreate; onPause, onResume, SaveTransaction and StoreTransaction dereference
	 * it, so it must be set before they run.
	 */
	SharedPreferences prefs;

	/**
	 * Asks ActivityManager for the single most recent task and returns the class name of its top
	 * activity; SaveTransaction uses it to see whether this screen is showing. It assumes the
	 * returned list has at least one entry, and on newer Android versions getRunningTasks only
	 * reports the caller's own tasks.
	 */
	private String getTopActivityName() {
		ActivityManager am = (ActivityManager)getSystemService (Context.ACTIVITY_SERVICE);
		List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);
		String topActivityName = taskInfo.get(0).topActivity.getClassName().toString();
		return topActivityName;
	}

	/**
	 * Runs at the start of every onCreate so each launch begins with an empty transaction table; a
	 * database exception is printed and swallowed, so launch continues.
	 */
	private void deleteTransactions() {
		DBHelper db= new DBHelper(PaymentsOption.this);

		try {
			db.deletTranscation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the token stored for the given merchant transaction number, or "" when the lookup
	 * throws; sendS2SAdvice sends it as requestID.
	 */
	private String getTokenForTxn(String MerchantTxnNo) {


		DBHelper db= new DBHelper(getApplicationContext());


		String token ="";
		try {
			token=db.getTokenFromMerchantTxn(MerchantTxnNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return token;

	}

	private void launchPogoEnquiry(String tranRefNo) {
		// The whole query, including ?, = and &, goes through Uri.encode, so "?action=ENQUIRY"
		// becomes "%3Faction%3DENQUIRY" before the custom scheme prefix is added; the receiving
		// app has to decode it.
		String queryString = "?action=ENQUIRY&schemeName=interapp&appId="+appId+"&hid="+hid+"&checksum="+checksum+"&User_Name="+userName+"&Invoice_Number="+invoiceNo+"&Transaction_Ref="+tranRefNo+" ";

		System.out.println("qrystring==="+queryString);
		String encodedString = Uri.encode(queryString);
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW).setData(Uri.parse("pogo://" + encodedString));
		startActivity(intent);

	}

	/**
	 * These static wrappers let code holding an instance, such as the one from getInstace, reach
	 * the private enquiry and store methods.
	 */
	public static void enquireTransaction(PaymentsOption paymentsOption, String tranRefNo) {
		paymentsOption.launchPogoEnquiry(tranRefNo);
	}
	public static void updateTransactionResponse(PaymentsOption paymentsOption, String txnId, String respCode, String paymentStatus, String resDescription, String merchantTxnNo, String paymentID, String paymentDateTime) {
		paymentsOption.storeServerResponse(txnId, respCode, paymentStatus, resDescription, merchantTxnNo, paymentID, paymentDateTime);
	}



	// Posts the inter-app payment result to the gateway as a server-to-server advice
	private void sendS2SAdvice(final String TransId, final String ResponseCode, final String message, final String TxnRefNo, final String AuthId, final String InvoiceNo) {

		// Must match the preference file onCreate opens so the token refresh from the response
		// headers updates the same store.
		final String mypreference = "AppSdk";

		String token= getTokenForTxn(TxnRefNo);


		final OkHttpClient client = new OkHttpClient();

		// Shown before the request is queued and dismissed on each callback path. OkHttp delivers
		// the callbacks on its own worker thread, not the main thread.
		progressDialog = new ProgressDialog(PaymentsOption.this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Please wait...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();


		try {


			MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();

			String RespDateTime="";
			// Fourteen-digit local timestamp; a reply at 14:05:09 ends in 140509.
			RespDateTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());



			// The same merchant id is sent under both merchantID and _pgClientID.
			bodyBuilder.addFormDataPart("merchantID", merchantId);
			bodyBuilder.addFormDataPart("_pgClientID", merchantId);
			bodyBuilder.addFormDataPart("merchantTxnNo", TxnRefNo);
			bodyBuilder.addFormDataPart("requestID", token);
			bodyBuilder.addFormDataPart("responseDescription", message);
			bodyBuilder.addFormDataPart("responseCode",ResponseCode);
			bodyBuilder.addFormDataPart("txnID", TransId);
			bodyBuilder.addFormDataPart("authID", AuthId);
			bodyBuilder.addFormDataPart("invoiceNo",InvoiceNo);
			bodyBuilder.addFormDataPart("responseDateTime",RespDateTime);



			// Null and empty values are both left out of the form rather than sent blank.
			if(addlParam1 !=null && !addlParam1.equals("")) {
				bodyBuilder.addFormDataPart("addlParam1",addlParam1);
			}
			if(addlParam2 !=null && !addlParam2.equals("")) {
				bodyBuilder.addFormDataPart("addlParam2",addlParam2);
			}


			// FORM sets the multipart/form-data content type.
			MultipartBody formBody = bodyBuilder.setType(MultipartBody.FORM).build();

			// The endpoint comes from APISettings, with callType=S2S appended as the only query
			// parameter.
			Request request = new Request.Builder()
					.url(APISettings.getApiSettings().getPgAdvice()+"?callType=S2S")
					.post(formBody)
					.build();

			Call call = client.newCall(request);
			call.enqueue(new Callback() {
				// No HTTP response at all: report result 2 with an empty intent and close.
				@Override
				public void onFailure(Call call, final IOException e)
				{
					progressDialog.dismiss();
					e.printStackTrace();
					LannoNexSdk.onPaymentResponse(0, 2, new Intent());
					finish();
				}

				// A non-2xx status skips parsing and reports result 2; a 2xx body must be JSON
				// carrying responseCode, txnID, respDescription and merchantTxnNo.
				@Override
				public void onResponse(Call call, Response response) throws IOException {

					progressDialog.dismiss();

					String txnId = "",responseCode = "",resDescription = "",MerchantTxnNo="",PaymentID="",PaymentStatus ="";

					if (response.isSuccessful()) {


						try {

							// Headers are kept so the access token can be refreshed after the
							// result is delivered.
							Headers headers = response.headers();

							ResponseBody responseBody = response.body();

							// string() consumes and closes the body; it cannot be read a second
							// time.
							String jsonData = responseBody.string();
							JSONObject transactionData = new JSONObject(jsonData);

							String statusCode = transactionData.get("responseCode").toString();


							// getString throws JSONException for a missing key, so a reply lacking
							// any of these four fields lands in the catch below and reports result
							// 2.
							responseCode = transactionData.getString("responseCode");
							txnId = transactionData.getString("txnID");
							resDescription = transactionData.getString("respDescription");
							MerchantTxnNo = transactionData.getString("merchantTxnNo");

							String paymentDateTime="";
							// Only a responseCode of "0000" marks the payment SUC and keeps
							// paymentID; any other code records REJ with an empty PaymentID.
							if (statusCode.equals("0000")) {
								PaymentStatus ="SUC";

								if(transactionData.has("paymentDateTime") && transactionData.getString("paymentDateTime") !=null){
									paymentDateTime = transactionData.getString("paymentDateTime");
								}
								else {
									paymentDateTime = "";
								}
								if (transactionData.has("paymentID") && transactionData.getString("paymentID") != null)
									PaymentID = transactionData.getString("paymentID");
							}
							else{
								PaymentStatus = "REJ";
								PaymentID = "";
							}

							SimpleDateFormat formattedDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

							// paymentDateTime is re-read here whatever the status and then
							// reformatted; any exception is printed and the value read so far is
							// kept.
							try {
								if(transactionData.has("paymentDateTime") && transactionData.getString("paymentDateTime") !=null){
									paymentDateTime = transactionData.getString("paymentDateTime");
								}
								paymentDateTime = formattedDateTime.format(paymentDateTime);

							} catch (Exception e) {
								e.printStackTrace();
							}
							// Persists the server's view of the transaction before the caller is
							// told.
							updateTransactionResponse(PaymentsOption.this, txnId, responseCode, PaymentStatus, resDescription, MerchantTxnNo, PaymentID, paymentDateTime);


							// Every JSON entry becomes a String extra through String.valueOf, so a
							// nested object or a JSON null arrives as its text form.
							Map<String, Object> respMap = new HashMap<String, Object>();
							respMap = Utility.toMap(transactionData);
							final Intent intent = new Intent();
							for (Object key : respMap.keySet()) {
								intent.putExtra(String.valueOf(key), String.valueOf(respMap.get(key)));
							}
							LannoNexSdk.onPaymentResponse(0, RESULT_OK, intent);

							// The token refresh happens after onPaymentResponse, so the caller
							// already has the result even if this step fails.
							SharedPreferences sharedpreferences = PaymentsOption.this.getApplicationContext().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
							Utility.updateAccessTokenokhttp(sharedpreferences,headers);

							progressDialog.dismiss();	// dismiss the Progress bar

							finish();


						} catch (JSONException e) {
							// Malformed JSON or a missing required key: report result 2 and close.
							progressDialog.dismiss();
							e.printStackTrace();
							LannoNexSdk.onPaymentResponse(0, 2, new Intent());
							finish();
						}
					} else {
						// The body was not read, so closing the response releases its connection.
						response.close();
						LannoNexSdk.onPaymentResponse(0, 2, new Intent());
						finish();
					}
				}
			});

		} catch (Exception e1) {
			// Covers failures while building or queuing the request, such as OkHttp rejecting a
			// null form value or a malformed advice URL.
			LannoNexSdk.onPaymentResponse(0, 2, new Intent());
			finish();
			e1.printStackTrace();
		}


	}
	/**
	 * Writes the server reply into the stored transaction; a database exception is printed and
	 * swallowed.
	 */
	private void storeServerResponse(String transId, String responseCode, String paymentStatus, String resDescription, String merchantTxnNo, String paymentID, String paymentDateTime) {

		DBHelper db= new DBHelper(getApplicationContext());


		try {
			db.UpdateTransctionWithServerResp(transId,responseCode,paymentStatus, resDescription,  merchantTxnNo,  paymentID, paymentDateTime);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Returns the instance recorded by the latest onCreate, or null before any has run.
	 */
	public static PaymentsOption getInstace()
	{

		return paymentsOption;

	}
	/**
	 * CLEAR_TOP with SINGLE_TOP removes activities above an existing instance and reuses it,
	 * delivering the intent to onNewIntent instead of creating a new instance; since this intent
	 * has no scheme, onNewIntent returns at its first check.
	 */
	public void BringActivityToFront() {

		Intent i = new Intent(getApplicationContext(), PaymentsOption.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_SINGLE_TOP);

		startActivity(i);


	}



	/**
	 * Public entry so callers holding the static instance can finish it.
	 */
	public void CloseActivity() {

		finish();
	}

	/**
	 * Copies responseObj into the result intent and adds amount and invoiceNo to the map when its
	 * merchantTxnNo matches this screen's. It then stores the map, reports RESULT_OK, and closes
	 * when this screen is on top or backgrounded. responseObj must be mutable: an unmodifiable map
	 * makes put throw, and the catch reports result 2.
	 */
	public  void SaveTransaction(final Context context, Map<String, String> responseObj) {
		final Intent intent = new Intent();
		final DBHelper db = new DBHelper(context);

		String ActivityName = getTopActivityName();
		// The intent is filled before amount and invoiceNo are added, so only the stored row
		// carries those two values.
		for (String key : responseObj.keySet()) {

			intent.putExtra(key, responseObj.get(key));
		}


		try {

			System.out.println("Local Merchat Ref no ="+merchantTxnNo);
			System.out.println("Remote Merchat Ref no ="+responseObj.get("merchantTxnNo"));
			if(merchantTxnNo!= null) {

				// Example: local "TX1" and response "TX1" add the fields; a response of "TX2"
				// stores the map unchanged.
				if(merchantTxnNo.equals(responseObj.get("merchantTxnNo"))) {

					responseObj.put("amount", amount);
					responseObj.put("invoiceNo", invoiceNo);
				}
			}

			db.insertTransaction(responseObj);

			if (intent.getSerializableExtra("MerchantTxnNo") != null) {
				intent.getSerializableExtra("MerchantTxnNo").equals(responseObj.get("merchantTxnNo"));
			}


			LannoNexSdk.onPaymentResponse(0, RESULT_OK, intent);


			// Closes when the top task activity's name contains PaymentsOption or when onPause
			// last stored "back".
			if(ActivityName.contains("PaymentsOption")||(prefs.getString("paymentoptActivitystatus", null) !=null && prefs.getString("paymentoptActivitystatus", null).equals("back"))){

				CloseActivity();
			}



		} catch (Exception e) {
			// Any failure after the intent was filled reports result 2 with that intent.
			e.printStackTrace();
			LannoNexSdk.onPaymentResponse(0, 2, intent);
		}
	}
	/**
	 * Picks its path by comparing the launch intent's MerchantTxnNo extra with the response's
	 * merchantTxnNo. A different number saves the response, shows a "P" popup, and then reports
	 * result 5 or closes when backgrounded. A missing or equal number saves it and closes, showing
	 * a "C" popup only in the backgrounded branch. SaveTransaction may already have reported and
	 * closed, so onPaymentResponse can be called twice.
	 */
	public void StoreTransaction(Context context,Map<String, String> respMap,String Activityname) {
		System.out.println("tranRefNo==="+intent.getSerializableExtra("MerchantTxnNo"));
		System.out.println("activityName in store=="+Activityname);

		// This local shadows the launch-intent field, which the checks below reach through
		// this.intent.
		final Intent intent =new Intent() ;
		for (String key : respMap.keySet())
		{
			intent.putExtra(key, respMap.get(key));
		}


		// equals uses the extra's own type, so a non-String extra such as a Long 42 never equals
		// the response text "42", and this branch runs.
		if(this.intent.getSerializableExtra("MerchantTxnNo") != null &&
				!this.intent.getSerializableExtra("MerchantTxnNo").equals(respMap.get("merchantTxnNo"))) {

			SaveTransaction(context, respMap);
			showSuccessNotification(context,respMap,"P");
			if(Activityname.contains("PaymentsOption"))
			{

				LannoNexSdk.onPaymentResponse(0, 5, intent);
			}
			else
			{

				if(prefs.getString("paymentoptActivitystatus", null) !=null && prefs.getString("paymentoptActivitystatus", null).equals("back")) {



						CloseActivity();

				}
			}

		}
		else {

			SaveTransaction(context,respMap);

			if(Activityname.contains("PaymentsOption"))
			{
				CloseActivity();

			}
			else
			{
				if(prefs.getString("paymentoptActivitystatus", null) !=null && prefs.getString("paymentoptActivitystatus", null).equals("back"))
				{
					CloseActivity();
					showSuccessNotification(context,respMap,"C");

				}
			}

		}
	}

	/**
	 * Missing keys default to "", and a popup opens only when responseCode is "0000"; type is
	 * passed through as transPorC.
	 */
	private void showSuccessNotification(final Context context, final Map<String, String> responseData,String type) {
		String respCode = "",respDescription="",paymentDateTime = "",merchantTxnNo = "",paymentID= "",merchantId="";

		if (responseData.get("responseCode") != null) {
			respCode = responseData.get("responseCode").toString();
		}

		if (responseData.get("paymentDateTime") != null) {
			paymentDateTime = responseData.get("paymentDateTime").toString();
			// Utility.getFormattedDate reformats the date before display.
			paymentDateTime = Utility.getFormattedDate(paymentDateTime);
		}

		if (responseData.get("merchantTxnNo") != null) {
			merchantTxnNo = responseData.get("merchantTxnNo").toString();
		}

		if (responseData.get("paymentID") != null) {
			paymentID = responseData.get("paymentID").toString();
		}

		if (responseData.get("respDescription") != null) {
			respDescription = responseData.get("respDescription").toString();
		}

		// Reads the key merchantId, spelled differently from the MerchantID launch extra.
		if (responseData.get("merchantId") != null) {
			merchantId = responseData.get("merchantId").toString();
		}

		if (respCode.equals("0000")) {

			Intent successPopUp = new Intent(context,NoticationPopUp.class);
			successPopUp.putExtra("respCode",respCode);
			successPopUp.putExtra("paymentDateTime",paymentDateTime);
			successPopUp.putExtra("merchantTxnNo",merchantTxnNo);
			successPopUp.putExtra("paymentID",paymentID);
			successPopUp.putExtra("transPorC",type);
			successPopUp.putExtra("desp",respDescription);
			successPopUp.putExtra("merchantId",merchantId);
			startActivity(successPopUp);

		}
	}


	/**
	 * Inserts the map as-is without reporting to the caller or touching this screen; errors are
	 * printed and swallowed.
	 */
	public  void StoreTxnForPogo(  Map<String, String> respMap)
	{ final  DBHelper db=new DBHelper(getApplicationContext());


		try {
			db.insertTransaction(respMap);

		}catch(Exception e)
		{
			e.printStackTrace();
		}

	}


	/**
	 * Back does not close the screen directly: only the positive button, labelled "Cancel",
	 * reports result 0 and finishes, and the negative button leaves the payment running.
	 */
	@Override
	public void onBackPressed() {

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which){
					case DialogInterface.BUTTON_POSITIVE:
						LannoNexSdk.onPaymentResponse(0, 0, new Intent());
						finish();
						break;

					case DialogInterface.BUTTON_NEGATIVE:

						break;
				}
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure you want to cancel the transaction?").setPositiveButton("Cancel", dialogClickListener)
				.setNegativeButton("Do not cancel", dialogClickListener).show();

	}

	/**
	 * Order matters: the static instance and launch intent are recorded, stored transactions are
	 * cleared, and preferences are opened before either the fragment branch or the initialization
	 * branch runs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);


		setContentView(R.layout.payment_dialog);
		paymentsOption = this;

		intent=getIntent();


		deleteTransactions();


		String decodedData = "";

		if(getIntent().getScheme()!=null) {

			Intent intent = new Intent();

			// A launch that itself carries an interapp URI reports result 5 with an empty intent,
			// and setup then continues normally; the decoded text is only printed.
			if (getIntent().getScheme().equals("interapp")) {

				Uri getResponseUri = getIntent().getData();
				String response = getResponseUri.toString();

				decodedData = Uri.decode(response);

				LannoNexSdk.onPaymentResponse(0, 5, intent);
			}

		}

		System.out.println("decodedData in payment options==" + decodedData);




		final String mypreference = "AppSdk";
		final String TOKEN = "jwtTokenNew";

		prefs = getSharedPreferences(mypreference, Context.MODE_PRIVATE);


		String Token = prefs.getString(TOKEN, null);
		String upiToken = prefs.getString("paymentopt", null);

		final Intent intent = getIntent();

		// Both the jwtTokenNew token and the paymentopt value must be stored for the options to
		// show; otherwise the initialization or error path runs.
		if (Token != null && upiToken != null ) {

			Bundle bundle = new Bundle();
			// Required extras are always copied through String.valueOf, so an absent one reaches
			// the fragment as "null"; the optional extras below are copied only when present.
			bundle.putSerializable("Amount",   String.valueOf(intent.getSerializableExtra("Amount")));
			bundle.putSerializable("MerchantTxnNo",  String.valueOf(intent.getSerializableExtra("MerchantTxnNo")));
			bundle.putSerializable("CurrencyCode",  String.valueOf(intent.getSerializableExtra("CurrencyCode")));
			bundle.putSerializable("MerchantID",  String.valueOf(intent.getSerializableExtra("MerchantID")));
			bundle.putSerializable("SecureToken",  String.valueOf(intent.getSerializableExtra("SecureToken")));
			bundle.putSerializable("CustomerEmailID",  String.valueOf(intent.getSerializableExtra("CustomerEmailID")));
			bundle.putSerializable("InvoiceNo",  String.valueOf(intent.getSerializableExtra("InvoiceNo")));
			bundle.putSerializable("MobileNo",  String.valueOf(intent.getSerializableExtra("MobileNo")));
			bundle.putSerializable("DeviceID",  String.valueOf(intent.getSerializableExtra("DeviceID")));

			if(intent.getSerializableExtra("PaymentType") !=null) {
				bundle.putSerializable("PaymentType",  String.valueOf(intent.getSerializableExtra("PaymentType")));
			}

			if(intent.getSerializableExtra("addlParam1") !=null) {
				bundle.putSerializable("addlParam1",  String.valueOf(intent.getSerializableExtra("addlParam1")));
				addlParam1 = String.valueOf(intent.getSerializableExtra("addlParam1"));
			}
			if(intent.getSerializableExtra("addlParam2") !=null) {
				bundle.putSerializable("addlParam2",  String.valueOf(intent.getSerializableExtra("addlParam2")));
				addlParam2 = String.valueOf(intent.getSerializableExtra("addlParam2"));
			}
			if(intent.getSerializableExtra("paymentInstID") !=null) {
				bundle.putSerializable("paymentInstID",  String.valueOf(intent.getSerializableExtra("paymentInstID")));
			}

			if(intent.getSerializableExtra("RequestFrom") !=null) {
				bundle.putSerializable("RequestFrom",  String.valueOf(intent.getSerializableExtra("RequestFrom")));
			}

			if(intent.getSerializableExtra("invoiceList") !=null) {
				bundle.putSerializable("invoiceList",  String.valueOf(intent.getSerializableExtra("invoiceList")));
			}
			if(intent.getSerializableExtra("customerID") !=null) {
				bundle.putSerializable("customerID",  String.valueOf(intent.getSerializableExtra("customerID")));
				customerId = String.valueOf(intent.getSerializableExtra("customerID"));
			}
			if(intent.getSerializableExtra("accountNo") !=null) {
				bundle.putSerializable("accountNo",  String.valueOf(intent.getSerializableExtra("accountNo")));
				accountNo= String.valueOf(intent.getSerializableExtra("accountNo"));
			}

			if(intent.getSerializableExtra("accountIFSC") !=null) {
				bundle.putSerializable("accountIFSC",  String.valueOf(intent.getSerializableExtra("accountIFSC")));
				accountIFSC= String.valueOf(intent.getSerializableExtra("accountIFSC"));
			}

			// SaveTransaction matches against these fields, and onNewIntent falls back to
			// merchantTxnNo for Transaction_Ref.
			amount = String.valueOf(intent.getSerializableExtra("Amount"));
			Fragment fragment = new PaymentOptionsFragment();
			fragment.setArguments(bundle);


			merchantTxnNo = String.valueOf(intent.getSerializableExtra("MerchantTxnNo"));
			invoiceNo = String.valueOf(intent.getSerializableExtra("InvoiceNo"));
			merchantId = String.valueOf(intent.getSerializableExtra("MerchantID"));


			fragmentManager = getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.fragId, fragment, null);
			fragmentTransaction.commit();


		} else {
			// A stored paymentopt equal to "" reports result 4 and finishes without
			// initialization; every other case here, including a missing token with a non-empty
			// paymentopt, runs initialization.
			if(prefs.getString("paymentopt", null) !=null && prefs.getString("paymentopt", null).equals("")){
				LannoNexSdk.onPaymentResponse(0, 4, new Intent());
				finish();
			}

			else {
				progressDialog = new ProgressDialog(this);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage("Initializing..Please wait!");
				progressDialog.setIndeterminate(true);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();

				// Locals read from the mid and appId preferences; if either is missing, result 3
				// is reported.
				String merchantId = prefs.getString("mid", null);
				String appId = prefs.getString("appId", null);
				if (merchantId == null || appId == null) {
					progressDialog.dismiss();
					LannoNexSdk.onPaymentResponse(0, 3, new Intent());
					finish();
					return;
				}

				LannoNexSdk application = new LannoNexSdk();


				application.setAppInfo(merchantId, appId, PaymentsOption.this.getApplicationContext(), new LannoNexSdk.IAppInitializationListener() {

					@Override
					public void onSuccess(String requestID) {

						// Finishes and relaunches with the same intent so the new instance's
						// onCreate repeats the token check.
						progressDialog.dismiss();
						finish();
						startActivity(getIntent());


					}

					@Override
					public void onFailure(String errorCode) {
						progressDialog.dismiss();
						// Example: "201" or "205" reports 4, while "500" reports 3.
						LannoNexSdk.onPaymentResponse(0, (errorCode.equals("201") || errorCode.equals("205")) ? 4 : 3, new Intent());
						finish();
					}
				});

			}

		}
	}

	/**
	 * Handles results coming back through the interapp scheme and ignores other intents. Each
	 * query parameter falls back to "" when absent, except Transaction_Ref, which falls back to
	 * the merchantTxnNo captured in onCreate. The whole data URI is decoded before parsing, and
	 * every interapp intent ends in sendS2SAdvice.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		Intent i = new Intent();

		pendingConfirmation = false;
		String responseCode = "", resDescription = "", AuthId = "", TransId = "", TransactionRef = "", InvoiceNo = "";

		if (!"interapp".equals(intent.getScheme()))
		  return;
		String decodedData = Uri.decode(intent.getData().toString());
		Uri getResponseUri = Uri.parse(decodedData);
		if (getResponseUri != null) {
			if (getResponseUri.getQueryParameter("RESPONSE") != null) {
				responseCode = getResponseUri.getQueryParameter("RESPONSE");
			} else {
				responseCode = "";
			}
			if (getResponseUri.getQueryParameter("MESSAGE") != null) {
				resDescription = getResponseUri.getQueryParameter("MESSAGE");
			} else {
				resDescription = "";
			}
			if (getResponseUri.getQueryParameter("AUTHID") != null) {
				AuthId = getResponseUri.getQueryParameter("AUTHID");
			} else {
				AuthId = "";
			}
			if (getResponseUri.getQueryParameter("TRANSID") != null) {
				TransId = getResponseUri.getQueryParameter("TRANSID");
			} else {
				TransId = "";
			}
			if (getResponseUri.getQueryParameter("Transaction_Ref") != null) {
				TransactionRef = getResponseUri.getQueryParameter("Transaction_Ref");
			} else {
				TransactionRef = merchantTxnNo;
			}
			if (getResponseUri.getQueryParameter("Invoice_Number") != null) {
				InvoiceNo = getResponseUri.getQueryParameter("Invoice_Number");
			} else {
				InvoiceNo = "";
			}
		} else {
			LannoNexSdk.onPaymentResponse(0, 5, i);
		}

		sendS2SAdvice(TransId, responseCode, resDescription, TransactionRef, AuthId, InvoiceNo);
	}

	/**
	 * commit writes synchronously, so SaveTransaction and StoreTransaction see "back" as soon as
	 * this screen leaves the foreground.
	 */
	@Override
	public void onPause() {
		super.onPause();
		prefs.edit().putString("paymentoptActivitystatus", "back").commit();

	}


	@Override
	public void onResume() {
		super.onResume();
		prefs.edit().putString("paymentoptActivitystatus", "fore").commit();
		System.out.println("Responce sta=="+pendingConfirmation);

		// OK launches an enquiry using merchantTxnNo as Transaction_Ref; cancel finishes the
		// screen.
		if(pendingConfirmation){

			final Dialog alert = new Dialog(PaymentsOption.this);
			alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alert.setContentView(R.layout.regconfermationinfo);
			alert.setCanceledOnTouchOutside(false);
			final Button ok = (Button) alert.findViewById(R.id.checkstatId);
			final Button cancel = (Button) alert.findViewById(R.id.cancel);



			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					PaymentsOption.enquireTransaction(PaymentsOption.this,merchantTxnNo);
				}
			});

			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					finish();
				}
			});

			alert.show();
		}

	}



	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();

	}

}
