/*
 * Bridges a calling app to an installed service app. onCreate reads an action name and a JSON
 * params string from the launching intent. dispatchRequest maps the action to an operation code,
 * validates the params and sends a request through the ApiClient built from the shared
 * BitmapDescriptors config. Each request carries a request code that onActivityResult switches on
 * to pick a handler, which turns the returned responseData JSON into a payload for
 * finishWithResult or finishWithError. When the service package cannot be found, the
 * storage-permission and install flow runs first, and the instance fields carry state between the
 * launch and later results.
 */
package com.fendania.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.RequestRetryRunnable;

import app.sdk.core.SdkUtils;

import app.widgets.MessageHandler;

import callbacks.CallbackHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.List;

import utils.BitmapDescriptors;



import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.IntArrayFactory;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import uicontext.UiContextStore;

import client.AppInfo;
import client.ApiClient;
import client.CommunicationChannel;
import app.delivery3.ApkInstallController;

/**
 * Result handlers treat resultCode 2001 as success and read the reply from the responseData string
 * extra. Outcomes reach the caller as one "response" string extra holding JSON with status, result
 * and error keys.
 */
public class EzeAPIActivity extends Activity {

	/**
	 * Same value getOperationCode returns for an unrecognised action, so a fresh activity starts
	 * with the code that dispatchRequest's default branch rejects.
	 */
	public static final int DEFAULT_CODE = 0;

	/**
	 * Config and user name that were current when a prepare-device request went out during
	 * initialize. onPrepareDeviceResult writes both back to BitmapDescriptors on success and
	 * clears them; a failed prepare leaves them set.
	 */
	public ApiClient pendingConfig = null;
	public String pendingUserName = null;

	/**
	 * Version name offered by the last update check that found an upgrade. onServiceAppInstalled
	 * compares the installed version with it; null means no upgrade was pending, which that method
	 * treats as a fresh install.
	 */
	public String pendingVersionName;
	/**
	 * Operation code from getOperationCode for the current action. onPrepareDeviceResult reads it
	 * to choose between finishing (19), starting the card payment (15) or reporting
	 * initialize-and-prepare, and onIncompleteTxnResult uses 24 to tell a requested
	 * incomplete-transaction check from a follow-up nonce check.
	 */
	public int currentOperation = DEFAULT_CODE;
	/**
	 * Request code of the last result seen by onActivityResult, except nonce-check results (3003).
	 * onIncompleteTxnResult replays a successful nonce-check result under this code so the handler
	 * of the first request builds the reply.
	 */
	public int lastRequestCode = 0;
	/**
	 * Published as CallbackHolder.callback in onCreate and withdrawn in onDestroy only if no later
	 * instance has replaced it.
	 */
	public final MessageHandler callbackHandler = new MessageHandler(1, this);
	/**
	 * Raw params text from the intent, or "" when the extra is absent. It is kept so
	 * onActivityResult can dispatch the same request again and onPrepareDeviceResult can start the
	 * card payment after device preparation.
	 */
	public String params = null;
	/**
	 * Both are written by findServicePackage: the package name it looked up, and that package's
	 * installed version name, "" when it is not installed. installedVersion stays null until
	 * findServicePackage first runs, which turns off the version check in onActivityResult.
	 */
	public String servicePackage = null;
	public String installedVersion = null;
	/**
	 * Action string from the launching intent, kept with params so the request can be dispatched
	 * again when the service app's version changes during a request.
	 */
	public String action = null;

	/**
	 * Removes the service app package left in the downloads folder.
	 */
	public static void deleteDownloadedApk() {
		// Runs only on API 29 (Q) and later; on older releases the method does nothing. The result
		// of delete is ignored, so a file that cannot be removed stays without any report.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			String separator = File.separator;
			// The path is built from a fixed primary-storage root, the public Downloads directory
			// name, a fixed subfolder and the file name ApkInstallController exposes, so only a
			// file saved under exactly that folder and name is found.
			File apk = new File("/storage/emulated/0/" + Environment.DIRECTORY_DOWNLOADS + separator + "ezetap-download/" + ApkInstallController.fileName);
			if (apk.exists()) {
				apk.delete();
			}
		}
	}

	/**
	 * The handler is published before dispatch so callbacks raised while the request starts
	 * already reach this instance. A launch without an action finishes at once with 323007.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CallbackHolder.callback = this.callbackHandler;

		if (getIntent().getAction() != null) {
			action = getIntent().getAction();
			// A missing params extra becomes "", which most operations then fail to parse as a
			// JSONArray; dispatchRequest catches that and finishes with SdkUtils error 8.
			params = getIntent().hasExtra("params") ? getIntent().getStringExtra("params") : "";
			dispatchRequest(action, params);
		} else {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
		}
	}

	@Override
	public final void onDestroy() {
		// Compared by reference so that a newer activity that has already published its own
		// handler keeps it when this one is destroyed.
		if (CallbackHolder.callback == this.callbackHandler) {
			CallbackHolder.callback = null;
		}
		super.onDestroy();
	}

	@Override
	public final void onPause() {
		super.onPause();
		try {
			// The UI context is saved on every pause so onResume can restore it. A save failure is
			// only logged.
			FileOutputStream file = openFileOutput("UiContextFile", MODE_PRIVATE);
			UiContextStore.getInstance().save(file);
			file.close();
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles answers to runtime permission requests; checkStoragePermission asks with code 1001.
	 * For both codes a grant of the first permission moves on to installServiceApp, and an empty
	 * grantResults array counts as a denial.
	 */
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 1002: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					installServiceApp();
				} else {
					finishWithError("EZECLI_323002", "Failed to install the service app, Please try again later.", null);
				}
				return;
			}
			case 1001: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					installServiceApp();
				} else {
					// After a denial, Android returns false from
					// shouldShowRequestPermissionRationale when the user chose not to be asked
					// again, so 323021 points the user to Settings. An empty permissions array is
					// treated like the rationale case and gives 323020.
					boolean shouldShowRequestPermissionRationale = permissions.length == 0 || shouldShowRequestPermissionRationale(permissions[0]);
					if (!shouldShowRequestPermissionRationale) {
						finishWithError("EZECLI_323021", "Storage permission denied by user. Goto Settings -> Apps -> Select your application -> Permissions -> Enable Storage", null);
					} else {
						finishWithError("EZECLI_323020", "User denied permission to access storage. Service App could not be downloaded", null);
					}
				}
			}
			break;
		}
	}

	/**
	 * Reloads the UI context saved by onPause. On the first launch no file exists yet, so
	 * FileNotFoundException is logged and the restore is skipped.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		try {
			FileInputStream file = openFileInput("UiContextFile");
			UiContextStore.getInstance().restore(file);
			file.close();
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Central router for every result returned to this activity. It first checks whether the
	 * service app's version changed during the round trip, then records the request code and
	 * switches on it to the matching handler; most handlers end by finishing the activity.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {

		// installedVersion is non-null only after findServicePackage ran for this request.
		// Example: the service app was absent, so installedVersion is ""; after an install the
		// package reports a version name, the strings differ, and the stored action is dispatched
		// again instead of handling this result.
		String installedVersion = this.installedVersion;
		if (installedVersion != null) {
			String newVersionName = "";
			try {
				newVersionName = this.getPackageManager().getPackageInfo(this.servicePackage, 0).versionName;
			} catch (final PackageManager.NameNotFoundException e) {
			}

			// The service app changed while it was open, so the request is sent again.
			if (!installedVersion.equalsIgnoreCase(newVersionName) && requestCode != 1003) {
				dispatchRequest(this.action, this.params);
				return;
			}
		}

		// Nonce-check results (3003) keep the previous code so onIncompleteTxnResult can replay a
		// success under the request that started it.
		if (requestCode != 3003) {
			this.lastRequestCode = requestCode;
		}

		switch (requestCode) {
			// Login result. A non-2001 result reports the service app's errorCode and
			// errorMessage, or 323008 when there is no data or the reply cannot be read.
			case 1001:
				if (resultCode != 2001) {
					try {
						if (data == null) {
							finishWithError("EZECLI_323008", "Error occurred during Initialize device", null);
							break;
						}
						JSONObject json = new JSONObject(data.getStringExtra("responseData"));
						finishWithError(json.get("errorCode").toString(), json.get("errorMessage").toString(), null);
						break;
					} catch (final Exception e) {
						finishWithError("EZECLI_323008", "Error occurred during Initialize device", null);
						break;
					}
				}
				try {
					// The login reply is stored in BitmapDescriptors.loginResponse. When the
					// prepareDevice flag is set, a prepare-device request is sent instead of
					// finishing, and the current config and user name are saved for
					// onPrepareDeviceResult to restore.
					String response = BitmapDescriptors.loginResponse = data.getStringExtra("responseData");
					if (BitmapDescriptors.prepareDevice) {
						ApiClient.getClient(BitmapDescriptors.getConfig()).prepareDevice(this, BitmapDescriptors.userName, ApiJson.deviceData());
						this.pendingConfig = BitmapDescriptors.getConfig();
						this.pendingUserName = BitmapDescriptors.userName;
						break;
					}
					JSONObject json;
					// A success without responseData still finishes successfully, with only the
					// message field in the result.
					if (response != null) {
						json = new JSONObject(BitmapDescriptors.loginResponse);
					} else {
						json = new JSONObject();
					}
					json.put("message", "Initialize successful.");
					finishWithResult(json.toString());
					break;
				} catch (final Exception e) {
				}
				// Reached when the success path throws, for example when responseData is not a
				// JSON object.
				finishWithError("EZECLI_323008", "Error occurred during Initialize device", null);
				break;
			// Instead of finishing, a RequestRetryRunnable built with 13 and this activity is
			// posted to run after 1000 ms on a Handler bound to the calling thread's looper. This
			// code is also excluded from the version-change dispatch above.
			case 1003:
				new Handler().postDelayed(new RequestRetryRunnable(13, this), 1000L);
				break;
			case 3002:
				onUpdateCheckResult(resultCode, data);
				break;
			// Logout: on success the stored config and user name are cleared until the next
			// initialize sets them again.
			case 1002:
				if (resultCode != 2001) {
					try {
						if (data != null) {
							final JSONObject json = new JSONObject(data.getStringExtra("responseData"));
							finishWithError(json.get("errorCode").toString(), json.get("errorMessage").toString(), null);
							break;
						}
						finishWithError("EZECLI_323014", "Error occurred in LOGOUT", null);
					} catch (final Exception ee) {
						finishWithError("EZECLI_323014", "Error occurred in LOGOUT", null);
					}
				} else {
					BitmapDescriptors.setConfig(null);
					BitmapDescriptors.userName = null;
					finishWithResult("{\"message\":\"User logged out successfully\"}");
				}
				break;
			// 2016 comes from startPayment and 3010 from startOnlineRefund; both replies share one
			// builder.
			case 2016:
			case 3010:
				onPayResult(resultCode, data);
				break;
			// 2005 is used by displayTransactionHistory, startTransactionHistory and
			// startAgentTransactionHistory, so all three get the same per-transaction list format.
			case 2005:
				onTransactionHistoryResult(resultCode, data);
				break;
			case 2002:
				onCashTransactionResult(resultCode, data);
				break;
			case 2015:
				onUpiPaymentResult(resultCode, data);
				break;
			case 2003:
				onVoidOperationResult(resultCode, data);
				break;
			case 2013:
				onRemotePaymentResult(resultCode, data);
				break;
			case 2001:
				onCardPayResult(resultCode, data);
				break;
			// 2007, 2008 and 2009 are the card authorisation, confirm and release requests; they
			// share one handler.
			case 2007:
			case 2008:
			case 2009:
				onCardAuthResult(resultCode, data);
				break;
			// 2018 is sent by startBrandEmi and 2019 by startNormalEmi.
			case 2018:
			case 2019:
				onEmiResult(resultCode, data);
				break;
			// 2006 only prints responseData to standard output; nothing on this path finishes the
			// activity or sets a result.
			case 2006:

				if (data == null) {
					break;
				}
				if (data.hasExtra("responseData")) {
					System.out.println(data.getStringExtra("responseData"));
				}

				break;
			case 2012:
				onChequePaymentResult(resultCode, data);
				break;
			case 3003:
				onIncompleteTxnResult(resultCode, data);
				break;
			case 2010:
				onWalletPayResult(resultCode, data);
				break;
			// 2020 is print receipt and 2021 print bitmap; the request code is passed on so the
			// handler can pick its fallback error.
			case 2020:
			case 2021:
				onPrintResult(resultCode, requestCode, data);
				break;
			case 2004:
				onAttachSignatureResult(resultCode, data);
				break;
			case 3004:
				onPrepareDeviceResult(resultCode, data);
				break;
			case 3005:
				onPasswordResetResult(resultCode, requestCode, data);
				break;
			case 3006:
				onServiceRequestResult(resultCode, data);
				break;

			case 2014:
				onSendReceiptResult(resultCode, data);
				break;
			case 2017:
				onQrPaymentResult(resultCode, data);
				break;
			// Result of an install-permission screen. The legacy install_non_market_apps secure
			// setting being 1, or RESULT_OK from the screen, lets ApkInstallController.installApk
			// proceed; a missing setting counts as disabled, and otherwise the request fails with
			// 323029.
			case 3007: {

				boolean isInstallEnabled;
				try {
					if (Settings.Secure.getInt(getContentResolver(), "install_non_market_apps") == 1) {
						isInstallEnabled = true;
					} else {
						isInstallEnabled = false;
					}
				} catch (Settings.SettingNotFoundException e) {
					e.printStackTrace();
					isInstallEnabled = false;
				}
				if (isInstallEnabled || resultCode == RESULT_OK) {
					ApkInstallController.installApk();
				} else {
					String errorCode = "EZECLI_323029";
					String errorMessage = "Failed to install the app since permission denied by the user.";
					finishWithError(errorCode, errorMessage, null);
				}
				break;
			}
			// 3015 comes from checkBalance; 3016 serves both startBalanceLoad and
			// updateBalanceAmount.
			case 3015:
				onBalanceCheckResult(resultCode, data);
				break;
			case 3016:
				onBalanceUpdateResult(resultCode, data);
				break;
			case 3017:
				onRequestSentResult(resultCode, data);
				break;
			case 3012:
				onSubscribeResult(resultCode, data);
				break;
			case 3013:
				onUnsubscribeResult(resultCode, data);
				break;
			case 3014:
				onAcknowledgeResult(resultCode, data);
				break;
			case 3008:
				onStopPaymentResult(resultCode, data);
				break;
			case 3009:
				onUpdateSettingResult(resultCode, data);
				break;
			case 3011:
				onGetDeviceInfoResult(resultCode, data);
				break;
			// 3018 is the code requestLoginResponse uses, so the login-response reply goes through
			// onUserSettingsResult and shares its fallback error.
			case 3018:
				onUserSettingsResult(resultCode, data);
				break;
			// 3019 comes from installDownloadedApk.
			case 3019:
				onPrepareInstallResult(resultCode, data);
				break;
			// An unexpected request code gives 323007 rather than a code of its own.
			default:
				finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
				break;
		}
	}

	/**
	 * Result of installDownloadedApk (3019). On 2001 the raw responseData becomes the result and
	 * must be a JSON object, or finishWithResult turns it into 323007. On failure the service
	 * app's errorCode and errorMessage are passed through; a missing intent, an unreadable reply
	 * or a 2001 without data ends as 323031.
	 */
	public final void onPrepareInstallResult(int resultCode, Intent data) {
		if (resultCode != 2001) {
			try {
				if (data != null) {
					JSONObject json = new JSONObject(data.getStringExtra("responseData"));
					String errorCode = json.get("errorCode").toString();
					String errorMessage = json.get("errorMessage").toString();
					finishWithError(errorCode, errorMessage, null);
					return;
				}
				finishWithError("EZECLI_323031", "Error occurred in get device info.", null);
				return;
			} catch (Exception e) {
			}
		} else if (data != null) {
			finishWithResult(data.getStringExtra("responseData"));
			return;
		}
		// Shared fallback for a failure reply that cannot be parsed and for a success without
		// data.
		finishWithError("EZECLI_323031", "Error occurred in get device info.", null);
	}

	/**
	 * Result of requestDeviceInfo (3011). Same shape as onPrepareInstallResult: responseData
	 * passes through unchanged on 2001, the reply's own error fields are used on failure, and
	 * 323031 covers missing data or an unreadable reply.
	 */
	public final void onGetDeviceInfoResult(int resultCode, Intent data) {
		if (resultCode != 2001) {
			try {
				if (data != null) {
					JSONObject json = new JSONObject(data.getStringExtra("responseData"));
					String errorCode = json.get("errorCode").toString();
					String errorMessage = json.get("errorMessage").toString();
					finishWithError(errorCode, errorMessage, null);
					return;
				}
				finishWithError("EZECLI_323031", "Error occurred in get device info.", null);
				return;
			} catch (Exception e) {
			}
		} else if (data != null) {
			finishWithResult(data.getStringExtra("responseData"));
			return;
		}
		finishWithError("EZECLI_323031", "Error occurred in get device info.", null);
	}

	/**
	 * Result of subscribeTopics (3012). The returned JSON passes through on success, and 323033
	 * covers a missing intent, a missing errorCode or errorMessage key, or unparsable data.
	 */
	public final void onSubscribeResult(int resultCode, Intent data) {
		if (resultCode != 2001) {
			try {
				if (data != null) {
					JSONObject json = new JSONObject(data.getStringExtra("responseData"));
					String errorCode = json.get("errorCode").toString();
					String errorMessage = json.get("errorMessage").toString();
					finishWithError(errorCode, errorMessage, null);
					return;
				}
				finishWithError("EZECLI_323033", "Error occurred in subscribe to topic.", null);
				return;
			} catch (Exception e) {
			}
		} else if (data != null) {
			finishWithResult(data.getStringExtra("responseData"));
			return;
		}
		finishWithError("EZECLI_323033", "Error occurred in subscribe to topic.", null);
	}

	/**
	 * Result of unsubscribeTopics (3013), handled like onSubscribeResult with 323034 as the
	 * fallback.
	 */
	public final void onUnsubscribeResult(int resultCode, Intent data) {
		if (resultCode != 2001) {
			try {
				if (data != null) {
					JSONObject json = new JSONObject(data.getStringExtra("responseData"));
					String errorCode = json.get("errorCode").toString();
					String errorMessage = json.get("errorMessage").toString();
					finishWithError(errorCode, errorMessage, null);
					return;
				}
				finishWithError("EZECLI_323034", "Error occurred in unSubscribe to topic.", null);
				return;
			} catch (Exception e) {
			}
		} else if (data != null) {
			finishWithResult(data.getStringExtra("responseData"));
			return;
		}
		finishWithError("EZECLI_323034", "Error occurred in unSubscribe to topic.", null);
	}

	/**
	 * Result of acknowledgeNotification (3014), handled like onSubscribeResult with 323035 as the
	 * fallback.
	 */
	public final void onAcknowledgeResult(int resultCode, Intent data) {
		if (resultCode != 2001) {
			try {
				if (data != null) {
					JSONObject json = new JSONObject(data.getStringExtra("responseData"));
					String errorCode = json.get("errorCode").toString();
					String errorMessage = json.get("errorMessage").toString();
					finishWithError(errorCode, errorMessage, null);
					return;
				}
				finishWithError("EZECLI_323035", "Error occurred in acknowledge to topic.", null);
				return;
			} catch (Exception e) {
			}
		} else if (data != null) {
			finishWithResult(data.getStringExtra("responseData"));
			return;
		}
		finishWithError("EZECLI_323035", "Error occurred in acknowledge to topic.", null);
	}

	/**
	 * Result of resetPassword (3005). Fallback errors come from SdkUtils: message code 23 for 3005
	 * and 0 for any other request code, which onActivityResult never passes here. On success the
	 * reply is used if present, else a fixed message.
	 */
	public final void onPasswordResetResult(int resultCode, int requestCode, Intent data) {
		if (resultCode != 2001) {
			int code = 0;
			try {
				if (data != null) {
					JSONObject json = new JSONObject(data.getStringExtra("responseData"));
					String errorCode = json.get("errorCode").toString();
					String errorMessage = json.get("errorMessage").toString();
					finishWithError(errorCode, errorMessage, null);
				} else {
					int messageCode = requestCode == 3005 ? 23 : 0;
					finishWithError(SdkUtils.errorCode(messageCode), SdkUtils.errorMessage(messageCode), null);
				}
			} catch (Exception ex) {
				if (requestCode == 3005) {
					code = 23;
				}
				finishWithError(SdkUtils.errorCode(code), SdkUtils.errorMessage(code), null);
			}
		} else {
			// A responseData that is not a JSON object makes finishWithResult report 323007
			// instead of success.
			String resultMessage = (data != null && data.hasExtra("responseData")) ? data.getStringExtra("responseData") : "{\"message\":\"Password Reset Success \"}";
			finishWithResult(resultMessage);
		}
	}

	/**
	 * Result of updateUserSettings (3009): the reply passes through on success, the service app's
	 * error fields are used on failure, and 323030 covers missing or unreadable data.
	 */
	public final void onUpdateSettingResult(int resultCode, Intent data) {
		if (resultCode != 2001) {
			try {
				if (data != null) {
					JSONObject json = new JSONObject(data.getStringExtra("responseData"));
					String errorCode = json.get("errorCode").toString();
					String errorMessage = json.get("errorMessage").toString();
					finishWithError(errorCode, errorMessage, null);
					return;
				}
				finishWithError("EZECLI_323030", "Error occurred in updating user setting.", null);
				return;
			} catch (Exception e) {
			}
		} else if (data != null) {
			finishWithResult(data.getStringExtra("responseData"));
			return;
		}
		finishWithError("EZECLI_323030", "Error occurred in updating user setting.", null);
	}

	/**
	 * Result of requestLoginResponse (3018). It reuses the user-setting fallback 323030 and its
	 * message even though the request was for the login response.
	 */
	public final void onUserSettingsResult(int resultCode, Intent data) {
		if (resultCode != 2001) {
			try {
				if (data != null) {
					JSONObject response2 = new JSONObject(data.getStringExtra("responseData"));
					String errorCode = response2.get("errorCode").toString();
					String errorMessage = response2.get("errorMessage").toString();
					finishWithError(errorCode, errorMessage, null);
					return;
				}
				finishWithError("EZECLI_323030", "Error occurred in updating user setting.", null);
				return;
			} catch (Exception e) {
			}
		} else if (data != null) {
			String response1 = data.getStringExtra("responseData");
			finishWithResult(response1);
			return;
		}
		finishWithError("EZECLI_323030", "Error occurred in updating user setting.", null);
	}

	/**
	 * Result of submitServiceRequest (3006). Success ignores the returned data and reports a fixed
	 * message; a failure without data or with an unreadable reply gives 323008 with the
	 * initialize-device message.
	 */
	public final void onServiceRequestResult(int resultCode, Intent data) {
		if (resultCode != 2001) {
			try {
				if (data == null) {
					finishWithError("EZECLI_323008", "Error occurred during Initialize device", null);
				} else {
					JSONObject response1 = new JSONObject(data.getStringExtra("responseData"));
					String errorCode = response1.get("errorCode").toString();
					String errorMessage = response1.get("errorMessage").toString();
					finishWithError(errorCode, errorMessage, null);
				}
			} catch (Exception e) {
				try {
					finishWithError("EZECLI_323008", "Error occurred during Initialize device", null);
				} catch (Exception ignored) {
				}
			}
		} else {
			try {
				String response = "{\"message\":\"Request sent successfully\"}";
				finishWithResult(response);
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * Handler for result code 3017. Same shape as onServiceRequestResult; the final fallback is
	 * reached only when one of the finish calls above throws.
	 */
	public final void onRequestSentResult(int resultCode, Intent data) {
		if (resultCode != 2001) {
			try {
				if (data == null) {
					finishWithError("EZECLI_323008", "Error occurred during Initialize device", null);
					return;
				}
				JSONObject response2 = new JSONObject(data.getStringExtra("responseData"));
				String errorCode = response2.get("errorCode").toString();
				String errorMessage = response2.get("errorMessage").toString();
				finishWithError(errorCode, errorMessage, null);
				return;
			} catch (Exception e) {
				try {
					finishWithError("EZECLI_323008", "Error occurred during Initialize device", null);
					return;
				} catch (Exception ignored) {
				}
			}
		} else {
			try {
				String response = "{\"message\":\"Request sent successfully\"}";
				finishWithResult(response);
				return;
			} catch (Exception ignored) {
			}
		}
		finishWithError("EZECLI_323008", "Error occurred during Initialize device", null);
	}

	/**
	 * Result of startBalanceLoad and updateBalanceAmount (3016). Success reports a fixed message
	 * and discards the returned data, so nothing from the reply reaches the caller.
	 */
	public final void onBalanceUpdateResult(int resultCode, Intent data) {
		if (resultCode != 2001) {
			try {
				if (data == null) {
					finishWithError("EZECLI_323008", "Error occurred during Initialize device", null);
					return;
				}
				JSONObject response1 = new JSONObject(data.getStringExtra("responseData"));
				String errorCode = response1.get("errorCode").toString();
				String errorMessage = response1.get("errorMessage").toString();
				finishWithError(errorCode, errorMessage, null);
				return;
			} catch (Exception e) {
				try {
					finishWithError("EZECLI_323008", "Error occurred during Initialize device", null);
					return;
				} catch (Exception ignored) {
				}
			}
		} else {
			try {
				String response = "{\"message\":\"Request sent successfully\"}";
				finishWithResult(response);
				return;
			} catch (Exception ignored) {
			}
		}
		finishWithError("EZECLI_323008", "Error occurred during Initialize device", null);
	}

	/**
	 * Result of checkBalance (3015), handled the same way: success carries only the fixed message
	 * and not the reply.
	 */
	public final void onBalanceCheckResult(int resultCode, Intent data) {
		if (resultCode != 2001) {
			try {
				if (data == null) {
					finishWithError("EZECLI_323008", "Error occurred during Initialize device", null);
					return;
				}
				JSONObject response1 = new JSONObject(data.getStringExtra("responseData"));
				String errorCode = response1.get("errorCode").toString();
				String errorMessage = response1.get("errorMessage").toString();
				finishWithError(errorCode, errorMessage, null);
				return;
			} catch (Exception e) {
				try {
					finishWithError("EZECLI_323008", "Error occurred during Initialize device", null);
					return;
				} catch (Exception ignored) {
				}
			}
		} else {
			try {
				String response = "{\"message\":\"Request sent successfully\"}";
				finishWithResult(response);
				return;
			} catch (Exception ignored) {
			}
		}
		finishWithError("EZECLI_323008", "Error occurred during Initialize device", null);
	}

	/**
	 * Result of startChequePayment (2012). On success the reply is split by ApiJson helpers into
	 * txn, cheque, merchant, customer, receipt and references sections. On failure, a reply
	 * without txnId reports its own error fields, a reply with txnId and both error fields reports
	 * them, and everything else, including any exception, falls back to checkNonce.
	 */
	private void onChequePaymentResult(int resultCode, Intent data) {
		try {
			if (resultCode != 2001) {
				if (data.getStringExtra("responseData") != null) {
					JSONObject json = new JSONObject(data.getStringExtra("responseData"));
					if (!json.has("txnId")) {
						finishWithError(json.get("errorCode").toString(), json.get("errorMessage").toString(), null);
						return;
					}
					JSONObject json2 = new JSONObject();
					json2.put("txn", ApiJson.txnDetails(data.getStringExtra("responseData")));
					json2.put("merchant", ApiJson.merchantDetails(data.getStringExtra("responseData")));
					json2.put("cheque", ApiJson.chequeDetails(data.getStringExtra("responseData")));
					ApiJson.customerDetails(data.getStringExtra("responseData"));
					json2.put("customer", ApiJson.customerDetails(data.getStringExtra("responseData")));
					json2.put("receipt", ApiJson.receiptDetails(data.getStringExtra("responseData")));
					json2.put("references", ApiJson.referenceDetails(data.getStringExtra("responseData")));
					if (json.has("errorMessage") && json.has("errorCode")) {
						String errorCode = json.get("errorCode").toString();
						String errorMessage = json.get("errorMessage").toString();
						finishWithError(errorCode, errorMessage, null);
						return;
					}
				}
				checkNonce();
				return;
			}
			JSONObject obj = new JSONObject();
			obj.put("txn", ApiJson.txnDetails(data.getStringExtra("responseData")));
			obj.put("cheque", ApiJson.chequeDetails(data.getStringExtra("responseData")));
			obj.put("merchant", ApiJson.merchantDetails(data.getStringExtra("responseData")));
			obj.put("customer", ApiJson.customerDetails(data.getStringExtra("responseData")));
			obj.put("receipt", ApiJson.receiptDetails(data.getStringExtra("responseData")));
			obj.put("references", ApiJson.referenceDetails(data.getStringExtra("responseData")));
			finishWithResult(obj.toString());
		} catch (Exception e) {
			checkNonce();
		}

	}

	/**
	 * Result of sendReceipt (2014). Success returns a fixed message; a failure reports the reply's
	 * error fields, and 323025 covers a missing intent or an unreadable reply.
	 */
	private void onSendReceiptResult(int resultCode, Intent data) {
		if (resultCode != 2001) {
			if (data != null) {
				try {
					JSONObject response2 = new JSONObject(data.getStringExtra("responseData"));
					String errorCode = response2.get("errorCode").toString();
					String errorMessage = response2.get("errorMessage").toString();
					finishWithError(errorCode, errorMessage, null);
					return;
				} catch (Exception e) {
				}
			} else {
				finishWithError("EZECLI_323025", "Error occurred in Initiate Receipt Send API.", null);
				return;
			}
			finishWithError("EZECLI_323025", "Error occurred in Initiate Receipt Send API.", null);
			return;
		}
		String response = "{\"message\":\"Transaction Receipt sent successfully\"}";
		finishWithResult(response);
	}

	/**
	 * Result of the update check (3002). A success reply must contain success and apps keys, or
	 * the check ends as 323015. Only the first entry of apps is read. If success and upgrade are
	 * both true the download starts and the activity stays open; otherwise the caller is told the
	 * service app is current. Example: apps is [], so upgradeExists stays false and the
	 * updated-version message is returned.
	 */
	public final void onUpdateCheckResult(int resultCode, Intent data) {
		if (resultCode == 2001) {
			// A 2001 result without responseData returns without finishing, leaving the activity
			// open with no result set.
			if (data == null || !data.hasExtra("responseData")) {
				return;
			}
			try {
				JSONObject responseJsonObject = new JSONObject(data.getStringExtra("responseData"));
				if (!responseJsonObject.has("success")) {
					throw new IllegalArgumentException("Invalid update response. Success flag not found");
				}
				if (!responseJsonObject.has("apps")) {
					throw new IllegalArgumentException("Invalid update response. App details not found");
				}
				boolean success = responseJsonObject.has("success") ? responseJsonObject.getBoolean("success") : false;
				boolean upgradeExists = false;
				String downloadUrl = null;
				String newVersionName = null;
				if (responseJsonObject.getJSONArray("apps").length() != 0) {
					JSONObject appInfo = responseJsonObject.getJSONArray("apps").getJSONObject(0);
					if (appInfo.has("upgrade")) {
						upgradeExists = appInfo.getBoolean("upgrade");
					}
					// Unused fields are still read, so a malformed value fails the check.
					if (appInfo.has("fileSize")) {
						appInfo.getLong("fileSize");
					}
					if (appInfo.has("applicationId")) {
						appInfo.getString("applicationId");
					}
					if (appInfo.has("downloadUrl")) {
						downloadUrl = appInfo.getString("downloadUrl");
					}
					if (appInfo.has("severity")) {
						appInfo.getInt("severity");
					}
					if (appInfo.has("versionName")) {
						newVersionName = appInfo.getString("versionName");
					}
					if (appInfo.has("notes")) {
						appInfo.getString("notes");
					}
					appInfo.toString();
				}
				// When an upgrade is offered, the download is started through
				// ApkInstallController's handler (what = 1). The activity stays open until the
				// install result arrives.
				if (success && upgradeExists) {
					this.pendingVersionName = newVersionName;
					Handler installHandler = new ApkInstallController(this, downloadUrl).handler;
					Message message = installHandler.obtainMessage();
					message.what = 1;
					installHandler.sendMessage(message);
					return;
				}
				String responseMessage = "{\"message\":\"You have an updated version of Service App\"}";
				finishWithResult(new JSONObject(responseMessage).toString());
				return;
			} catch (final Exception e) {
			}
		} else {
			// As on the success side, a failure without responseData leaves the activity open and
			// sets no result.
			if (data == null || !data.hasExtra("responseData")) {
				return;
			}
			try {
				String responseData = data.getStringExtra("responseData");
				JSONObject response = new JSONObject(responseData);
				// A reply whose success is false reports its own errorCode and errorMessage; a
				// missing success key or a non-boolean value throws and ends as 323015.
				boolean success = response.getBoolean("success");
				String errorCode;
				String errorMessage;
				response.toString();
				if (!success) {
					errorCode = response.getString("errorCode");
					errorMessage = response.getString("errorMessage");
				} else {
					if (response.has("authCode")) {
						response.getString("authCode");
					}
					errorCode = null;
					errorMessage = null;
				}
				if (success) {
					// Values are read only to validate the response.
					if (response.has("transactionId")) {
						response.getLong("transactionId");
					}
					if (response.has("amount")) {
						response.getDouble("amount");
					}
					if (response.has("totalAmount")) {
						response.getDouble("totalAmount");
					}
					if (response.has("additionalAmount")) {
						response.getDouble("additionalAmount");
					}
					if (response.has("displayPAN")) {
						response.getString("displayPAN");
					}
					if (response.has("orderNumber")) {
						response.getString("orderNumber");
					}
					if (response.has("customerReceiptUrl")) {
						response.getString("customerReceiptUrl");
					}
					if (response.has("amomerchantReceiptUrlunt")) {
						response.getString("merchantReceiptUrl");
					}
					if (response.has("nameOnCard")) {
						response.getString("nameOnCard");
					}
					if (response.has("acquisitionKey")) {
						response.getString("acquisitionKey");
					}
					if (response.has("reverseReferenceNumber")) {
						response.getString("reverseReferenceNumber");
					}
					if (response.has("userAgreement")) {
						response.getString("userAgreement");
					}
					if (response.has("cardType")) {
						response.getString("cardType");
					}
					if (response.has("merchantName")) {
						response.getString("merchantName");
					}
					if (response.has("currencyCode")) {
						response.getString("currencyCode");
					}
				}
				finishWithError(errorCode, errorMessage, null);
				return;
			} catch (Exception e) {
			}
		}
		// Shared fallback for any exception in either branch.
		finishWithError("EZECLI_323015", "Error occured during update", null);
	}

	/**
	 * Result of the attach-signature request (2004). Success reports a fixed message; failure uses
	 * the reply's error fields, with 323012 when there is no data or the reply cannot be read.
	 */
	private void onAttachSignatureResult(int resultCode, Intent data) {
		try {
			if (resultCode != 2001) {
				if (data != null) {
					JSONObject json = new JSONObject(data.getStringExtra("responseData"));
					String errorCode = json.get("errorCode").toString();
					String errorMessage = json.get("errorMessage").toString();
					finishWithError(errorCode, errorMessage, null);
					return;
				}
				finishWithError("EZECLI_323012", "Error occurred in ATTACH SIGNATURE", null);
				return;
			}
			JSONObject json = new JSONObject();
			json.put("message", "Attach e-signature successful.");
			finishWithResult(json.toString());
		} catch (Exception e) {
			finishWithError("EZECLI_323012", "Error occurred in ATTACH SIGNATURE", null);
		}

	}

	/**
	 * A failed transaction that has a txnId but lacks an error field finishes as 323009, with the
	 * partial transaction attached as "result". When ApiJson.isAuthorized(data) is false, or there is no
	 * responseData, a nonce check runs instead.
	 */
	public final void onQrPaymentResult(int resultCode, Intent data) {
		// Result of startQrPayment (2017). The success result adds wallet and cardDetails sections
		// to the usual txn, merchant, customer, receipt and references.
		try {
			if (resultCode != 2001) {
				if (data.getStringExtra("responseData") != null) {
					JSONObject json = new JSONObject(data.getStringExtra("responseData"));
					String errorCode;
					Object errorMessage;
					if (json.has("txnId")) {
						JSONObject json2 = new JSONObject();
						json2.put("txn", ApiJson.txnDetails(data.getStringExtra("responseData")));
						json2.put("merchant", ApiJson.merchantDetails(data.getStringExtra("responseData")));
						json2.put("cardDetails", ApiJson.cardDetails(data.getStringExtra("responseData")));
						ApiJson.customerDetails(data.getStringExtra("responseData"));
						json2.put("customer", ApiJson.customerDetails(data.getStringExtra("responseData")));
						json2.put("receipt", ApiJson.receiptDetails(data.getStringExtra("responseData")));
						json2.put("references", ApiJson.referenceDetails(data.getStringExtra("responseData")));
						json2.put("wallet", ApiJson.walletDetails(data.getStringExtra("responseData")));
						if (!json.has("errorMessage") || !json.has("errorCode")) {
							finishWithError("EZECLI_323009", "Error occurred during TAKE PAYMENT", json2);
							return;
						}
						errorCode = json.get("errorCode").toString();
						errorMessage = json.get("errorMessage");
					} else {
						errorCode = json.get("errorCode").toString();
						errorMessage = json.get("errorMessage");
					}
					// When both error fields are present they win over the partial transaction,
					// and errorMessage is converted with toString so a non-string value is still
					// reported.
					finishWithError(errorCode, errorMessage.toString(), null);
					return;
				}
			} else if (ApiJson.isAuthorized(data)) {
				JSONObject json = new JSONObject();
				json.put("txn", ApiJson.txnDetails(data.getStringExtra("responseData")));
				json.put("merchant", ApiJson.merchantDetails(data.getStringExtra("responseData")));
				json.put("customer", ApiJson.customerDetails(data.getStringExtra("responseData")));
				json.put("receipt", ApiJson.receiptDetails(data.getStringExtra("responseData")));
				json.put("cardDetails", ApiJson.cardDetails(data.getStringExtra("responseData")));
				json.put("references", ApiJson.referenceDetails(data.getStringExtra("responseData")));
				json.put("wallet", ApiJson.walletDetails(data.getStringExtra("responseData")));
				finishWithResult(json.toString());
				return;
			}
			checkNonce();
		} catch (Exception e) {
			checkNonce();
		}

	}

	/**
	 * Result of the prepare-device request (3004). On failure the reply's error fields are
	 * reported, or 323008 without data. On success the config and user name saved when the request
	 * went out are written back, and the reply's deviceSerial, if any, is returned as
	 * device.serialNumber. Example: operation 19 with reply {"deviceSerial":"S1"} gives
	 * {"message":"Prepare device successful.","device":{"serialNumber":"S1"}}.
	 */
	public final void onPrepareDeviceResult(int resultCode, Intent data) {
		try {
			if (resultCode != 2001) {
				if (data != null) {
					JSONObject json2 = new JSONObject(data.getStringExtra("responseData"));
					String errorCode = json2.get("errorCode").toString();
					String errorMessage = json2.get("errorMessage").toString();
					finishWithError(errorCode, errorMessage, null);
				} else {
					finishWithError("EZECLI_323008", "Error occurred during Initialize device", null);
				}
			} else {
				ApiClient config = this.pendingConfig;
				if (config != null) {
					BitmapDescriptors.setConfig(config);
					BitmapDescriptors.userName = this.pendingUserName;
					this.pendingUserName = null;
					this.pendingConfig = null;
				}
				int operation = this.currentOperation;
				JSONObject json;
				if (operation == 19) {
					json = new JSONObject("{\"message\":\"Prepare device successful.\"}");
					if (data != null) {
						JSONObject response = new JSONObject(data.getStringExtra("responseData"));
						if (response.has("deviceSerial")) {
							JSONObject device = new JSONObject();
							device.put("serialNumber", response.get("deviceSerial"));
							json.put("device", device);
						}
					}
				} else {
					// For a card transaction (15) the prepareDevice flag is set and the card
					// payment starts from the saved params instead of finishing; its own result
					// arrives later under 2001.
					if (operation == 15) {
						BitmapDescriptors.prepareDevice = true;
						startCardPayment(new JSONArray(this.params));
						return;
					}
					// Any other operation, such as initialize (8), reports the combined
					// initialize-and-prepare message.
					json = new JSONObject("{\"message\":\"Initialize and Prepare device successful.\"}");
					if (data != null) {
						JSONObject response = new JSONObject(data.getStringExtra("responseData"));
						if (response.has("deviceSerial")) {
							JSONObject device = new JSONObject();
							device.put("serialNumber", response.get("deviceSerial"));
							json.put("device", device);
						}
					}
				}
				finishWithResult(json.toString());
			}
		} catch (Exception e) {
			// Any exception, including unparsable data, params or reply, ends as 323008.
			finishWithError("EZECLI_323008", "Error occurred during Initialize device", null);
		}

	}

	/**
	 * Result of startBrandEmi (2018) and startNormalEmi (2019). Failure handling matches the QR
	 * handler without the wallet section: a reply with txnId but no error fields returns 323009
	 * with the partial transaction, other replies report their error fields, and no responseData
	 * or any exception triggers checkNonce. Success returns txn, merchant, customer, receipt,
	 * cardDetails and references.
	 */
	public final void onEmiResult(int resultCode, Intent data) {
		try {
			if (resultCode != 2001) {
				if (data.getStringExtra("responseData") != null) {
					JSONObject json2 = new JSONObject(data.getStringExtra("responseData"));
					String errorCode;
					Object errorMessage;
					if (json2.has("txnId")) {
						JSONObject json3 = new JSONObject();
						json3.put("txn", ApiJson.txnDetails(data.getStringExtra("responseData")));
						json3.put("merchant", ApiJson.merchantDetails(data.getStringExtra("responseData")));
						json3.put("cardDetails", ApiJson.cardDetails(data.getStringExtra("responseData")));
						ApiJson.customerDetails(data.getStringExtra("responseData"));
						json3.put("customer", ApiJson.customerDetails(data.getStringExtra("responseData")));
						json3.put("receipt", ApiJson.receiptDetails(data.getStringExtra("responseData")));
						json3.put("references", ApiJson.referenceDetails(data.getStringExtra("responseData")));
						if (!json2.has("errorMessage") || !json2.has("errorCode")) {
							finishWithError("EZECLI_323009", "Error occurred during TAKE PAYMENT", json3);
							return;
						}
						errorCode = json2.get("errorCode").toString();
						errorMessage = json2.get("errorMessage");
					} else {
						errorCode = json2.get("errorCode").toString();
						errorMessage = json2.get("errorMessage");
					}
					finishWithError(errorCode, errorMessage.toString(), null);
				} else {
					checkNonce();
				}
			} else {
				JSONObject json = new JSONObject();
				json.put("txn", ApiJson.txnDetails(data.getStringExtra("responseData")));
				json.put("merchant", ApiJson.merchantDetails(data.getStringExtra("responseData")));
				json.put("customer", ApiJson.customerDetails(data.getStringExtra("responseData")));
				json.put("receipt", ApiJson.receiptDetails(data.getStringExtra("responseData")));
				json.put("cardDetails", ApiJson.cardDetails(data.getStringExtra("responseData")));
				json.put("references", ApiJson.referenceDetails(data.getStringExtra("responseData")));
				finishWithResult(json.toString());
			}
		} catch (Exception e) {
			checkNonce();
		}

	}

	/**
	 * Result of stopTransactions (3008). A failure without data uses 323009 with the take-payment
	 * message; an unreadable failure reply gives 323028. On success each entry of
	 * stopPaymentOutputList becomes one item in the data array.
	 */
	public final void onStopPaymentResult(int resultCode, Intent data) {
		if (resultCode != 2001) {
			try {
				String errorCode;
				String errorMessage;
				if (data == null) {
					errorCode = "EZECLI_323009";
					errorMessage = "Error occurred during TAKE PAYMENT";
				} else {
					JSONObject json = new JSONObject(data.getStringExtra("responseData"));
					errorCode = json.get("errorCode").toString();
					errorMessage = json.get("errorMessage").toString();
				}
				finishWithError(errorCode, errorMessage, null);
				return;
			} catch (Exception e) {
				finishWithError("EZECLI_323028", "Error occurred in STOP PAYMENT", null);
				return;
			}
		}
		try {
			JSONObject json = new JSONObject();
			JSONArray data2 = new JSONArray();
			JSONObject json2 = new JSONObject(data.getStringExtra("responseData"));
			// Without stopPaymentOutputList the result is {"data":[]} rather than an error.
			if (json2.has("stopPaymentOutputList")) {
				JSONArray stopPaymentOutputList = new JSONArray(json2.get("stopPaymentOutputList").toString());
				for (int i = 0; i < stopPaymentOutputList.length(); i++) {
					JSONObject json3 = new JSONObject();
					// The txnDetails output is parsed again into a fresh JSONObject before
					// paymentMode is read; an entry without paymentMode throws and the whole call
					// ends as 323028.
					JSONObject body = new JSONObject(ApiJson.txnDetails(stopPaymentOutputList.get(i).toString()).toString());
					// Each entry's paymentMode, matched case-insensitively, decides which
					// instrument section gets details and which are blanked with ""; an unmatched
					// mode adds no instrument keys. Example: mode UPI yields card "", cheque ""
					// and upi details, with no wallet key.
					if (body.get("paymentMode").toString().equalsIgnoreCase("cash")) {
						json3.put("cheque", "");
						json3.put("card", "");
						json3.put("upi", "");
					} else if (body.get("paymentMode").toString().equalsIgnoreCase("cheque")) {
						json3.put("card", "");
						json3.put("upi", "");
						json3.put("cheque", ApiJson.chequeDetails(stopPaymentOutputList.get(i).toString()));
					} else if (body.get("paymentMode").toString().equalsIgnoreCase("upi")) {
						json3.put("card", "");
						json3.put("cheque", "");
						json3.put("upi", ApiJson.upiDetails(stopPaymentOutputList.get(i).toString()));
					} else if (body.get("paymentMode").toString().equalsIgnoreCase("wallet")) {
						json3.put("card", "");
						json3.put("cheque", "");
						json3.put("wallet", ApiJson.walletDetails(stopPaymentOutputList.get(i).toString()));
					} else if (body.get("paymentMode").toString().equalsIgnoreCase("cnp")) {
						json3.put("card", "");
						json3.put("cheque", "");
						json3.put("cnp", ApiJson.cnpDetails(stopPaymentOutputList.get(i).toString()));
					} else if (body.get("paymentMode").toString().equalsIgnoreCase("bharatqr")) {
						json3.put("card", "");
						json3.put("cheque", "");
						json3.put("bharatqr", "");
					} else if (body.get("paymentMode").toString().equalsIgnoreCase("card")) {
						json3.put("cheque", "");
						json3.put("upi", "");
						json3.put("card", ApiJson.cardDetails(stopPaymentOutputList.get(i).toString()));
					}
					json3.put("txn", body);
					json3.put("customer", ApiJson.customerDetails(stopPaymentOutputList.get(i).toString()));
					json3.put("receipt", ApiJson.receiptDetails(stopPaymentOutputList.get(i).toString()));
					json3.put("merchant", ApiJson.merchantDetails(stopPaymentOutputList.get(i).toString()));
					json3.put("references", ApiJson.referenceDetails(stopPaymentOutputList.get(i).toString()));
					// Items are placed at their source index, so the output order matches
					// stopPaymentOutputList.
					data2.put(i, json3);
				}
			}
			json.put("data", data2);
			finishWithResult(json.toString());
			return;
		} catch (Exception e) {
		}
		finishWithError("EZECLI_323028", "Error occurred in STOP PAYMENT", null);
	}

	/**
	 * Result of the card authorisation, confirm and release requests (2007, 2008, 2009). Unlike
	 * the payment handlers, a failure without responseData and any exception end as 323009 instead
	 * of a nonce check. A failure reply with txnId but no error fields returns 323009 with the
	 * partial transaction attached.
	 */
	private void onCardAuthResult(int resultCode, Intent data) {
		if (resultCode != 2001) {
			try {
				if (data.getStringExtra("responseData") != null) {
					JSONObject json2 = new JSONObject(data.getStringExtra("responseData"));
					String errorCode;
					Object errorMessage;
					if (json2.has("txnId")) {
						JSONObject json3 = new JSONObject();
						json3.put("txn", ApiJson.txnDetails(data.getStringExtra("responseData")));
						json3.put("merchant", ApiJson.merchantDetails(data.getStringExtra("responseData")));
						json3.put("cardDetails", ApiJson.cardDetails(data.getStringExtra("responseData")));
						ApiJson.customerDetails(data.getStringExtra("responseData"));
						json3.put("customer", ApiJson.customerDetails(data.getStringExtra("responseData")));
						json3.put("receipt", ApiJson.receiptDetails(data.getStringExtra("responseData")));
						json3.put("references", ApiJson.referenceDetails(data.getStringExtra("responseData")));
						if (!json2.has("errorMessage") || !json2.has("errorCode")) {
							finishWithError("EZECLI_323009", "Error occurred during TAKE PAYMENT", json3);
							return;
						}
						errorCode = json2.get("errorCode").toString();
						errorMessage = json2.get("errorMessage");
					} else {
						errorCode = json2.get("errorCode").toString();
						errorMessage = json2.get("errorMessage");
					}
					finishWithError(errorCode, errorMessage.toString(), null);
					return;
				}
				finishWithError("EZECLI_323009", "Error occurred during TAKE PAYMENT", null);
				return;
			} catch (Exception e) {
			}
		} else {
			try {
				JSONObject json = new JSONObject();
				json.put("txn", ApiJson.txnDetails(data.getStringExtra("responseData")));
				json.put("merchant", ApiJson.merchantDetails(data.getStringExtra("responseData")));
				json.put("customer", ApiJson.customerDetails(data.getStringExtra("responseData")));
				json.put("receipt", ApiJson.receiptDetails(data.getStringExtra("responseData")));
				json.put("cardDetails", ApiJson.cardDetails(data.getStringExtra("responseData")));
				json.put("references", ApiJson.referenceDetails(data.getStringExtra("responseData")));
				finishWithResult(json.toString());
				return;
			} catch (Exception e) {
			}
		}
		finishWithError("EZECLI_323009", "Error occurred during TAKE PAYMENT", null);
	}

	/**
	 * Result of voidTransaction (2003). Success ignores the reply and reports a fixed message;
	 * failure reports the reply's error fields, or 323013 when data is missing or unreadable.
	 */
	private void onVoidOperationResult(int resultCode, Intent data) {
		if (resultCode != 2001) {
			if (data == null) {
				finishWithError("EZECLI_323013", "Error occurred in VOID TRANSACTION", null);
				return;
			}
			try {
				JSONObject json = new JSONObject(data.getStringExtra("responseData"));
				String errorCode = json.get("errorCode").toString();
				String errorMessage = json.get("errorMessage").toString();
				finishWithError(errorCode, errorMessage, null);
				return;
			} catch (Exception e) {
			}
		} else {
			finishWithResult("{\"message\":\"Transaction voided.\"}");
			return;
		}
		finishWithError("EZECLI_323013", "Error occurred in VOID TRANSACTION", null);
	}

	/**
	 * Result of startUpiPayment (2015). Failure handling matches the EMI handler with a upi
	 * section instead of cardDetails. The success result has txn, customer, receipt, references
	 * and upi but no merchant section.
	 */
	public final void onUpiPaymentResult(int resultCode, Intent data) {
		try {
			if (resultCode != 2001) {
				if (data.getStringExtra("responseData") != null) {
					JSONObject json2 = new JSONObject(data.getStringExtra("responseData"));
					String errorCode;
					Object errorMessage;
					if (json2.has("txnId")) {
						JSONObject json3 = new JSONObject();
						json3.put("txn", ApiJson.txnDetails(data.getStringExtra("responseData")));
						json3.put("merchant", ApiJson.merchantDetails(data.getStringExtra("responseData")));
						ApiJson.customerDetails(data.getStringExtra("responseData"));
						json3.put("customer", ApiJson.customerDetails(data.getStringExtra("responseData")));
						json3.put("receipt", ApiJson.receiptDetails(data.getStringExtra("responseData")));
						json3.put("references", ApiJson.referenceDetails(data.getStringExtra("responseData")));
						json3.put("upi", ApiJson.upiDetails(data.getStringExtra("responseData")));
						if (!json2.has("errorMessage") || !json2.has("errorCode")) {
							finishWithError("EZECLI_323009", "Error occurred during TAKE PAYMENT", json3);
							return;
						}
						errorCode = json2.get("errorCode").toString();
						errorMessage = json2.get("errorMessage");
					} else {
						errorCode = json2.get("errorCode").toString();
						errorMessage = json2.get("errorMessage");
					}
					finishWithError(errorCode, errorMessage.toString(), null);
				} else {
					checkNonce();
				}
			} else {
				JSONObject json = new JSONObject();
				json.put("txn", ApiJson.txnDetails(data.getStringExtra("responseData")));
				json.put("customer", ApiJson.customerDetails(data.getStringExtra("responseData")));
				json.put("receipt", ApiJson.receiptDetails(data.getStringExtra("responseData")));
				json.put("references", ApiJson.referenceDetails(data.getStringExtra("responseData")));
				json.put("upi", ApiJson.upiDetails(data.getStringExtra("responseData")));
				finishWithResult(json.toString());
			}
		} catch (Exception e) {
			checkNonce();
		}

	}

	/**
	 * Result of checkNonce and of the checkForIncompleteTransaction action, both sent as 3003. A
	 * nonce check that follows another operation and succeeds is handed back to onActivityResult
	 * under lastRequestCode. Example: a card payment (15) sent as 2001 ends with an unreadable
	 * reply, checkNonce runs, its 2001 result is replayed as request 2001, and onCardPayResult
	 * builds the reply.
	 */
	public final void onIncompleteTxnResult(int resultCode, Intent data) {
		// A successful result for another request is handled as that request first.
		if (this.currentOperation != 24 && resultCode == 2001) {
			onActivityResult(this.lastRequestCode, resultCode, data);
			// Set after the replay so a second nonce-check result arriving later is handled here
			// directly instead of being replayed again.
			this.currentOperation = 24;
			return;
		}
		// A failure without responseData, or an unreadable one, sends another nonce check instead
		// of finishing.
		if (resultCode != 2001) {
			try {
				if (data.getStringExtra("responseData") != null) {
					JSONObject json = new JSONObject(data.getStringExtra("responseData"));
					String errorCode = json.get("errorCode").toString();
					String errorMessage = json.get("errorMessage").toString();
					finishWithError(errorCode, errorMessage, null);
				} else {
					checkNonce();
				}
			} catch (Exception e3) {
				checkNonce();
			}
		} else if (data != null && data.hasExtra("responseData")) {
			try {
				JSONObject json = new JSONObject();
				JSONObject body = ApiJson.txnDetails(data.getStringExtra("responseData"));
				// Instrument sections follow paymentMode: cash blanks all three, cheque and upi
				// fill their own section, and any other mode, wallet included, is treated as card.
				// A reply without paymentMode throws and ends as 323017.
				if (body.get("paymentMode").toString().equalsIgnoreCase("cash")) {
					json.put("cheque", "");
					json.put("card", "");
					json.put("upi", "");
				} else if (!body.get("paymentMode").toString().equalsIgnoreCase("cheque")) {
					if (body.get("paymentMode").toString().equalsIgnoreCase("upi")) {
						json.put("card", "");
						json.put("cheque", "");
						json.put("upi", ApiJson.upiDetails(data.getStringExtra("responseData")));
					} else {
						json.put("cheque", "");
						json.put("upi", "");
						json.put("card", ApiJson.cardDetails(data.getStringExtra("responseData")));
					}
				} else {
					json.put("card", "");
					json.put("cheque", ApiJson.chequeDetails(data.getStringExtra("responseData")));
					json.put("upi", "");
				}
				json.put("txn", body);
				json.put("customer", ApiJson.customerDetails(data.getStringExtra("responseData")));
				json.put("receipt", ApiJson.receiptDetails(data.getStringExtra("responseData")));
				json.put("merchant", ApiJson.merchantDetails(data.getStringExtra("responseData")));
				json.put("references", ApiJson.referenceDetails(data.getStringExtra("responseData")));
				finishWithResult(json.toString());
			} catch (Exception e) {
				finishWithError("EZECLI_323017", "Error occurred while checking for incomplete transactions", null);
			}
		} else {
			// A success without responseData means nothing was pending.
			finishWithResult("{\"message\":\"Incomplete txn check completed successfully. No pending transaction available.\"}");
		}

	}

	/**
	 * Result of startPrintReceipt (2020) and startPrintBitmap (2021). A failure without data or
	 * with an unreadable reply uses SdkUtils entry 19 for 2020, 20 for 2021, or 0 for any other
	 * code. Success passes the reply through, or a fixed message when there is none.
	 */
	public final void onPrintResult(int resultCode, int requestCode, Intent data) {
		if (resultCode != 2001) {
			int messageCode = 0;
			try {
				if (data != null) {
					JSONObject json = new JSONObject(data.getStringExtra("responseData"));
					String errorCode = json.get("errorCode").toString();
					String errorMessage = json.get("errorMessage").toString();
					finishWithError(errorCode, errorMessage, null);
				} else {
					int code = requestCode == 2020 ? 19 : requestCode == 2021 ? 20 : 0;
					finishWithError(SdkUtils.errorCode(code), SdkUtils.errorMessage(code), null);
				}
			} catch (Exception innerEx) {
				if (requestCode == 2020) {
					messageCode = 19;
				} else if (requestCode == 2021) {
					messageCode = 20;
				}
				finishWithError(SdkUtils.errorCode(messageCode), SdkUtils.errorMessage(messageCode), null);
			}
		} else {
			String response;
			if (data != null && data.hasExtra("responseData")) {
				response = data.getStringExtra("responseData");
			} else {
				response = "{\"message\":\"Print Success \"}";
			}
			finishWithResult(response);
		}

	}

	/**
	 * Result of the transaction-history requests (2005). A failure without data uses 323009 with
	 * the take-payment message; an unreadable failure reply gives 323010. On success each entry of
	 * txns becomes one data item built like the stop-payment list, plus a txnOffline object.
	 */
	private void onTransactionHistoryResult(int resultCode, Intent data) {
		if (resultCode != 2001) {
			try {
				String errorCode;
				String errorMessage;
				if (data == null) {
					errorCode = "EZECLI_323009";
					errorMessage = "Error occurred during TAKE PAYMENT";
				} else {
					JSONObject json = new JSONObject(data.getStringExtra("responseData"));
					errorCode = json.get("errorCode").toString();
					errorMessage = json.get("errorMessage").toString();
				}
				finishWithError(errorCode, errorMessage, null);
				return;
			} catch (Exception e) {
				finishWithError("EZECLI_323010", "Error occurred in Transaction History", null);
				return;
			}
		}
		try {
			JSONObject json = new JSONObject();
			JSONArray data2 = new JSONArray();
			JSONObject json2 = new JSONObject(data.getStringExtra("responseData"));
			// A reply without txns returns {"data":[]}.
			if (json2.has("txns")) {
				JSONArray txns = new JSONArray(json2.get("txns").toString());
				for (int i = 0; i < txns.length(); i++) {
					JSONObject json3 = new JSONObject();
					JSONObject body = new JSONObject(ApiJson.txnDetails(txns.get(i).toString()).toString());
					if (body.get("paymentMode").toString().equalsIgnoreCase("cash")) {
						json3.put("cheque", "");
						json3.put("card", "");
						json3.put("upi", "");
					} else if (body.get("paymentMode").toString().equalsIgnoreCase("cheque")) {
						json3.put("card", "");
						json3.put("upi", "");
						json3.put("cheque", ApiJson.chequeDetails(txns.get(i).toString()));
					} else if (body.get("paymentMode").toString().equalsIgnoreCase("upi")) {
						json3.put("card", "");
						json3.put("cheque", "");
						json3.put("upi", ApiJson.upiDetails(txns.get(i).toString()));
					} else if (body.get("paymentMode").toString().equalsIgnoreCase("wallet")) {
						json3.put("card", "");
						json3.put("cheque", "");
						json3.put("wallet", ApiJson.walletDetails(txns.get(i).toString()));
					} else if (body.get("paymentMode").toString().equalsIgnoreCase("cnp")) {
						json3.put("card", "");
						json3.put("cheque", "");
						json3.put("cnp", ApiJson.cnpDetails(txns.get(i).toString()));
					} else if (body.get("paymentMode").toString().equalsIgnoreCase("bharatqr")) {
						json3.put("card", "");
						json3.put("cheque", "");
						json3.put("bharatqr", "");
					} else if (body.get("paymentMode").toString().equalsIgnoreCase("card")) {
						json3.put("cheque", "");
						json3.put("upi", "");
						json3.put("card", ApiJson.cardDetails(txns.get(i).toString()));
					}
					json3.put("txn", body);
					json3.put("customer", ApiJson.customerDetails(txns.get(i).toString()));
					json3.put("receipt", ApiJson.receiptDetails(txns.get(i).toString()));
					json3.put("merchant", ApiJson.merchantDetails(txns.get(i).toString()));
					json3.put("references", ApiJson.referenceDetails(txns.get(i).toString()));
					// fileID and uri are read from the raw entry with ApiJson.textOrEmpty rather
					// than through txnDetails.
					JSONObject txnOffline = new JSONObject(txns.get(i).toString());
					JSONObject offlineJsonObj = new JSONObject();
					offlineJsonObj.put("fileID", ApiJson.textOrEmpty(txnOffline, "fileID"));
					offlineJsonObj.put("uri", ApiJson.textOrEmpty(txnOffline, "uri"));
					json3.put("txnOffline", offlineJsonObj);
					data2.put(i, json3);
				}
			}
			json.put("data", data2);
			finishWithResult(json.toString());
			return;
		} catch (Exception e) {
		}
		finishWithError("EZECLI_323010", "Error occurred in Transaction History", null);
	}

	/**
	 * Result of startWalletPayment (2010), same flow as the cheque handler with a wallet section:
	 * on failure only a reply without txnId, or with txnId and both error fields, finishes with an
	 * error; other cases and any exception run checkNonce.
	 */
	private void onWalletPayResult(int resultCode, Intent data) {
		try {
			if (resultCode != 2001) {
				if (data.getStringExtra("responseData") != null) {
					JSONObject txn = new JSONObject(data.getStringExtra("responseData"));
					if (!txn.has("txnId")) {
						finishWithError(txn.get("errorCode").toString(), txn.get("errorMessage").toString(), null);
						return;
					}
					JSONObject json2 = new JSONObject();
					json2.put("txn", ApiJson.txnDetails(data.getStringExtra("responseData")));
					json2.put("merchant", ApiJson.merchantDetails(data.getStringExtra("responseData")));
					json2.put("wallet", ApiJson.walletDetails(data.getStringExtra("responseData")));
					ApiJson.customerDetails(data.getStringExtra("responseData"));
					json2.put("customer", ApiJson.customerDetails(data.getStringExtra("responseData")));
					json2.put("receipt", ApiJson.receiptDetails(data.getStringExtra("responseData")));
					json2.put("references", ApiJson.referenceDetails(data.getStringExtra("responseData")));
					if (txn.has("errorMessage") && txn.has("errorCode")) {
						String errorCode = txn.get("errorCode").toString();
						String errorMessage = txn.get("errorMessage").toString();
						finishWithError(errorCode, errorMessage, null);
						return;
					}
				}
				checkNonce();
				return;
			}
			JSONObject json = new JSONObject();
			json.put("txn", ApiJson.txnDetails(data.getStringExtra("responseData")));
			json.put("wallet", ApiJson.walletDetails(data.getStringExtra("responseData")));
			json.put("merchant", ApiJson.merchantDetails(data.getStringExtra("responseData")));
			json.put("customer", ApiJson.customerDetails(data.getStringExtra("responseData")));
			json.put("receipt", ApiJson.receiptDetails(data.getStringExtra("responseData")));
			json.put("references", ApiJson.referenceDetails(data.getStringExtra("responseData")));
			finishWithResult(json.toString());
		} catch (Exception e) {
			checkNonce();
		}

	}

	/**
	 * Unlike the QR handler, a false ApiJson.isAuthorized(data) finishes as 323009 instead of running a nonce
	 * check.
	 */
	public final void onRemotePaymentResult(int resultCode, Intent data) {
		// Result of startRemotePayment (2013). Failure handling follows the QR handler; a failure
		// with no responseData runs checkNonce, and the success result carries both cardDetails
		// and wallet sections.
		try {
			if (resultCode != 2001) {
				if (data.getStringExtra("responseData") != null) {
					JSONObject json = new JSONObject(data.getStringExtra("responseData"));
					String errorCode;
					Object errorMessage;
					if (json.has("txnId")) {
						JSONObject json2 = new JSONObject();
						json2.put("txn", ApiJson.txnDetails(data.getStringExtra("responseData")));
						json2.put("merchant", ApiJson.merchantDetails(data.getStringExtra("responseData")));
						json2.put("cardDetails", ApiJson.cardDetails(data.getStringExtra("responseData")));
						ApiJson.customerDetails(data.getStringExtra("responseData"));
						json2.put("customer", ApiJson.customerDetails(data.getStringExtra("responseData")));
						json2.put("receipt", ApiJson.receiptDetails(data.getStringExtra("responseData")));
						json2.put("references", ApiJson.referenceDetails(data.getStringExtra("responseData")));
						json2.put("wallet", ApiJson.walletDetails(data.getStringExtra("responseData")));
						if (!json.has("errorMessage") || !json.has("errorCode")) {
							finishWithError("EZECLI_323009", "Error occurred during TAKE PAYMENT", json2);
							return;
						}
						errorCode = json.get("errorCode").toString();
						errorMessage = json.get("errorMessage");
					} else {
						errorCode = json.get("errorCode").toString();
						errorMessage = json.get("errorMessage");
					}
					finishWithError(errorCode, errorMessage.toString(), null);
				} else {
					checkNonce();
				}
			} else if (ApiJson.isAuthorized(data)) {
				JSONObject json = new JSONObject();
				json.put("txn", ApiJson.txnDetails(data.getStringExtra("responseData")));
				json.put("merchant", ApiJson.merchantDetails(data.getStringExtra("responseData")));
				json.put("customer", ApiJson.customerDetails(data.getStringExtra("responseData")));
				json.put("receipt", ApiJson.receiptDetails(data.getStringExtra("responseData")));
				json.put("cardDetails", ApiJson.cardDetails(data.getStringExtra("responseData")));
				json.put("references", ApiJson.referenceDetails(data.getStringExtra("responseData")));
				json.put("wallet", ApiJson.walletDetails(data.getStringExtra("responseData")));
				finishWithResult(json.toString());
			} else {
				finishWithError("EZECLI_323009", "Error occurred during TAKE PAYMENT", null);
			}
		} catch (Exception e) {
			checkNonce();
		}

	}

	/**
	 * Result of startCardPayment (2001). A failure reply without txnId reports its error fields;
	 * with txnId it reports them only when both are present, and otherwise, like a missing reply
	 * or any exception, runs checkNonce. Success returns txn, merchant, customer, receipt,
	 * cardDetails and references.
	 */
	private void onCardPayResult(int resultCode, Intent data) {
		try {
			if (resultCode != 2001) {
				if (data.getStringExtra("responseData") != null) {
					JSONObject json2 = new JSONObject(data.getStringExtra("responseData"));
					if (!json2.has("txnId")) {
						finishWithError(json2.get("errorCode").toString(), json2.get("errorMessage").toString(), null);
						return;
					}
					JSONObject obj = new JSONObject();
					obj.put("txn", ApiJson.txnDetails(data.getStringExtra("responseData")));
					obj.put("merchant", ApiJson.merchantDetails(data.getStringExtra("responseData")));
					obj.put("cardDetails", ApiJson.cardDetails(data.getStringExtra("responseData")));
					ApiJson.customerDetails(data.getStringExtra("responseData"));
					obj.put("customer", ApiJson.customerDetails(data.getStringExtra("responseData")));
					obj.put("receipt", ApiJson.receiptDetails(data.getStringExtra("responseData")));
					obj.put("references", ApiJson.referenceDetails(data.getStringExtra("responseData")));
					if (json2.has("errorMessage") && json2.has("errorCode")) {
						String errorCode = json2.get("errorCode").toString();
						String errorMessage = json2.get("errorMessage").toString();
						finishWithError(errorCode, errorMessage, null);
						return;
					}
				}
				checkNonce();
				return;
			}
			JSONObject json = new JSONObject();
			json.put("txn", ApiJson.txnDetails(data.getStringExtra("responseData")));
			json.put("merchant", ApiJson.merchantDetails(data.getStringExtra("responseData")));
			json.put("customer", ApiJson.customerDetails(data.getStringExtra("responseData")));
			json.put("receipt", ApiJson.receiptDetails(data.getStringExtra("responseData")));
			json.put("cardDetails", ApiJson.cardDetails(data.getStringExtra("responseData")));
			json.put("references", ApiJson.referenceDetails(data.getStringExtra("responseData")));
			finishWithResult(json.toString());
		} catch (Exception e) {
			checkNonce();
		}

	}

	/**
	 * Result of startCashPayment (2002). A failure reply with txnId but no error fields returns
	 * 323009 with the partial transaction; any other failure reply reports its error fields. No
	 * responseData or any exception runs checkNonce. Success has txn, customer, receipt and
	 * references but no merchant section.
	 */
	private void onCashTransactionResult(int resultCode, Intent data) {
		try {
			if (resultCode != 2001) {
				if (data.getStringExtra("responseData") != null) {
					JSONObject json2 = new JSONObject(data.getStringExtra("responseData"));
					if (json2.has("txnId")) {
						JSONObject pobj = new JSONObject();
						pobj.put("txn", ApiJson.txnDetails(data.getStringExtra("responseData")));
						pobj.put("merchant", ApiJson.merchantDetails(data.getStringExtra("responseData")));
						ApiJson.customerDetails(data.getStringExtra("responseData"));
						pobj.put("customer", ApiJson.customerDetails(data.getStringExtra("responseData")));
						pobj.put("receipt", ApiJson.receiptDetails(data.getStringExtra("responseData")));
						pobj.put("references", ApiJson.referenceDetails(data.getStringExtra("responseData")));
						if (!json2.has("errorMessage") || !json2.has("errorCode")) {
							finishWithError("EZECLI_323009", "Error occurred during TAKE PAYMENT", pobj);
							return;
						}
					}
					String errorCode = json2.get("errorCode").toString();
					String errorMessage = json2.get("errorMessage").toString();
					finishWithError(errorCode, errorMessage, null);
					return;
				}
				checkNonce();
				return;
			}
			JSONObject json = new JSONObject();
			json.put("txn", ApiJson.txnDetails(data.getStringExtra("responseData")));
			json.put("customer", ApiJson.customerDetails(data.getStringExtra("responseData")));
			json.put("receipt", ApiJson.receiptDetails(data.getStringExtra("responseData")));
			json.put("references", ApiJson.referenceDetails(data.getStringExtra("responseData")));
			finishWithResult(json.toString());
		} catch (Exception e) {
			checkNonce();
		}

	}

	/**
	 * Maps the action with getOperationCode, stores the code in currentOperation, then starts the
	 * matching request. Any exception thrown while doing so, including a params string that is not
	 * a JSON array, ends as SdkUtils error 8.
	 */
	public final void dispatchRequest(String action, String params) {
		this.currentOperation = getOperationCode(action);

		try {
			// Most actions touch the session config and need the service app; without the app it is installed first.
			switch (this.currentOperation) {
				// initialize (8) and login (2) do not look up the service package here; they
				// handle that themselves.
				case 8:
					initializeSdk(new JSONArray(params));
					break;
				case 2:
					initializeDevice(new JSONArray(params));
					break;
				// prepareDevice parses params only to validate them; the request uses the stored
				// user name and ApiJson.deviceData.
				case 19:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						new JSONArray(params);
						ApiClient.getClient(BitmapDescriptors.getConfig()).prepareDevice(this, BitmapDescriptors.userName, ApiJson.deviceData());
					} else {
						// Parsing params before checkStoragePermission means malformed params fail
						// with error 8 even when the service app is missing, instead of starting
						// the install.
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 45:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						unsubscribeTopics(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 44:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						subscribeTopics(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 43:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						new JSONArray(params);
						requestDeviceInfo();
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 6:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						logout();
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 15:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						startCardPayment(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 5:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						voidTransaction(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 16:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						startCashPayment(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 18:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						startWalletPayment(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 17:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						startChequePayment(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 4:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						startAgentTransactionHistory(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 37:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						startCardAuthorisation(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 38:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						startConfirmPreAuth(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 39:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						releasePreAuthorisation(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 3:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						onAttachSignatureRequest(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				// checkForUpdates (22) with the service app present runs installServiceApp, which
				// starts the update check.
				case 22:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						installServiceApp();
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 23:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						startTransactionHistory(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 13:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						sendReceipt(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 51:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						requestLoginResponse();
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 24:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						checkNonce();
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 25:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) == null) {
						new JSONArray(params);
						this.checkStoragePermission();
					} else {
						// No card-info request is made to the service app, so getCardInfo (25) is answered as a missing API.
						finishWithError(SdkUtils.errorCode(33), SdkUtils.errorMessage(33), null);
					}
					break;
				case 28:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						startPayment(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 29:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						startRemotePayment(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 30:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						startQrPayment(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 27:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						startUpiPayment(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 31:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						startBrandEmi(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 32:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						startNormalEmi(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 33:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						startPrintReceipt(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 34:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						startPrintBitmap(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 35:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						resetPassword();
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 36:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						submitServiceRequest(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 40:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						stopTransactions(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 41:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						updateUserSettings(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 42:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						startOnlineRefund(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 46:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						acknowledgeNotification(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				case 47:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						displayTransactionHistory(new JSONArray(params));
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				// Balance operations (48, 49, 50) skip the service-package lookup and send their
				// requests directly.
				case 48:
					BitmapDescriptors.getConfig();
					startBalanceLoad(new JSONArray(params));
					break;
				case 49:
					BitmapDescriptors.getConfig();
					updateBalanceAmount();
					break;
				case 50:
					BitmapDescriptors.getConfig();
					checkBalance();
					break;
				// installApk (52) passes the raw params string, not a parsed array, as the path.
				case 52:
					BitmapDescriptors.getConfig();
					if (this.findServicePackage(this) != null) {
						installDownloadedApk(params);
					} else {
						new JSONArray(params);
						this.checkStoragePermission();
					}
					break;
				// Unknown actions, code 0, report SdkUtils error 33.
				default:
					finishWithError(SdkUtils.errorCode(33), SdkUtils.errorMessage(33), null);
					break;
			}
		} catch (Exception e) {
			finishWithError(SdkUtils.errorCode(8), SdkUtils.errorMessage(8), null);
		}

	}

	/**
	 * Case-insensitive lookup from action name to operation code; these codes are separate from
	 * the request codes sent to the service app. Unknown names return 0. Example:
	 * "CARDTRANSACTION" returns 15, which dispatchRequest routes to startCardPayment. A null
	 * action would throw, which onCreate prevents by checking it first.
	 */
	public static int getOperationCode(String action) {
		if (action.equalsIgnoreCase("initialize")) {
			return 8;
		} else if (action.equalsIgnoreCase("prepareDevice")) {
			return 19;
		} else if (action.equalsIgnoreCase("walletTransaction")) {
			return 18;
		} else if (action.equalsIgnoreCase("chequeTransaction")) {
			return 17;
		} else if (action.equalsIgnoreCase("cardTransaction")) {
			return 15;
		} else if (action.equalsIgnoreCase("cashTransaction")) {
			return 16;
		} else if (action.equalsIgnoreCase("searchTransaction")) {
			return 4;
		} else if (action.equalsIgnoreCase("displayTransactionList")) {
			return 47;
		} else if (action.equalsIgnoreCase("voidtransaction")) {
			return 5;
		} else if (action.equalsIgnoreCase("attachsignature")) {
			return 3;
		} else if (action.equalsIgnoreCase("checkForUpdates")) {
			return 22;
		} else if (action.equalsIgnoreCase("close")) {
			return 6;
		} else if (action.equalsIgnoreCase("login")) {
			return 2;
		} else if (action.equalsIgnoreCase("sendreceipt")) {
			return 13;
		} else if (action.equalsIgnoreCase("checkForIncompleteTransaction")) {
			return 24;
		} else if (action.equalsIgnoreCase("getCardInfo")) {
			return 25;
		} else if (action.equalsIgnoreCase("getTransaction")) {
			return 23;
		} else if (action.equalsIgnoreCase("upiTransaction")) {
			return 27;
		} else if (action.equalsIgnoreCase("pay")) {
			return 28;
		} else if (action.equalsIgnoreCase("remotePayment")) {
			return 29;
		} else if (action.equalsIgnoreCase("qrCodeTransaction")) {
			return 30;
		} else if (action.equalsIgnoreCase("normalEMI")) {
			return 32;
		} else if (action.equalsIgnoreCase("brandEMI")) {
			return 31;
		} else if (action.equalsIgnoreCase("printReceipt")) {
			return 33;
		} else if (action.equalsIgnoreCase("printBitmap")) {
			return 34;
		} else if (action.equalsIgnoreCase("resetPWD")) {
			return 35;
		} else if (action.equalsIgnoreCase("serviceRequest")) {
			return 36;
		} else if (action.equalsIgnoreCase("loadBalance")) {
			return 48;
		} else if (action.equalsIgnoreCase("updateBalance")) {
			return 49;
		} else if (action.equalsIgnoreCase("requestBalance")) {
			return 50;
		} else if (action.equalsIgnoreCase("preAuth")) {
			return 37;
		} else if (action.equalsIgnoreCase("confirmPreAuth")) {
			return 38;
		} else if (action.equalsIgnoreCase("releasePreAuth")) {
			return 39;
		} else if (action.equalsIgnoreCase("stopPayment")) {
			return 40;
		} else if (action.equalsIgnoreCase("updateSetting")) {
			return 41;
		} else if (action.equalsIgnoreCase("getLoginResponse")) {
			return 51;
		} else if (action.equalsIgnoreCase("getDeviceInfo")) {
			return 43;
		} else if (action.equalsIgnoreCase("onlineRefund")) {
			return 42;
		} else if (action.equalsIgnoreCase("subscribeToTopics")) {
			return 44;
		} else if (action.equalsIgnoreCase("unSubscribeToTopics")) {
			return 45;
		} else if (action.equalsIgnoreCase("acknowledgeToNotification")) {
			return 46;
		} else if (action.equalsIgnoreCase("installApk")) {
			return 52;
		} else {
			return 0;
		}
	}

	/**
	 * Sends a nonceCheck request with code 3003, whose result onIncompleteTxnResult handles.
	 * Payment handlers call this when a reply cannot be read, instead of reporting a failure
	 * directly.
	 */
	public final void checkNonce() {
		ApiClient.getClient(BitmapDescriptors.getConfig()).request(this, "nonceCheck", 3003, BitmapDescriptors.userName, 0.0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null);
	}

	/**
	 * Result of startPayment (2016) and startOnlineRefund (3010). Failure handling matches the UPI
	 * handler. On success the instrument section follows the txn's paymentMode: cash blanks all
	 * three, cheque and upi fill their own, and any other mode gets card details. Example:
	 * paymentMode "Card" gives cheque "", upi "" and card details.
	 */
	public final void onPayResult(int resultCode, Intent data) {
		try {
			if (resultCode != 2001) {
				if (data.getStringExtra("responseData") != null) {
					JSONObject json2 = new JSONObject(data.getStringExtra("responseData"));
					String errorCode;
					Object errorMessage;
					if (json2.has("txnId")) {
						JSONObject json3 = new JSONObject();
						json3.put("txn", ApiJson.txnDetails(data.getStringExtra("responseData")));
						json3.put("merchant", ApiJson.merchantDetails(data.getStringExtra("responseData")));
						ApiJson.customerDetails(data.getStringExtra("responseData"));
						json3.put("customer", ApiJson.customerDetails(data.getStringExtra("responseData")));
						json3.put("receipt", ApiJson.receiptDetails(data.getStringExtra("responseData")));
						json3.put("references", ApiJson.referenceDetails(data.getStringExtra("responseData")));
						json3.put("upi", ApiJson.upiDetails(data.getStringExtra("responseData")));
						if (!json2.has("errorMessage") || !json2.has("errorCode")) {
							finishWithError("EZECLI_323009", "Error occurred during TAKE PAYMENT", json3);
							return;
						}
						errorCode = json2.get("errorCode").toString();
						errorMessage = json2.get("errorMessage");
					} else {
						errorCode = json2.get("errorCode").toString();
						errorMessage = json2.get("errorMessage");
					}
					finishWithError(errorCode, errorMessage.toString(), null);
				} else {
					checkNonce();
				}
			} else {
				JSONObject json = new JSONObject();
				JSONObject txn = ApiJson.txnDetails(data.getStringExtra("responseData"));
				json.put("txn", txn);
				json.put("customer", ApiJson.customerDetails(data.getStringExtra("responseData")));
				json.put("receipt", ApiJson.receiptDetails(data.getStringExtra("responseData")));
				json.put("references", ApiJson.referenceDetails(data.getStringExtra("responseData")));
				if (txn.get("paymentMode").toString().equalsIgnoreCase("cash")) {
					json.put("cheque", "");
					json.put("card", "");
					json.put("upi", "");
				} else if (!txn.get("paymentMode").toString().equalsIgnoreCase("cheque")) {
					if (txn.get("paymentMode").toString().equalsIgnoreCase("upi")) {
						json.put("card", "");
						json.put("cheque", "");
						json.put("upi", ApiJson.upiDetails(data.getStringExtra("responseData")));
					} else {
						json.put("cheque", "");
						json.put("upi", "");
						json.put("card", ApiJson.cardDetails(data.getStringExtra("responseData")));
					}
				} else {
					json.put("card", "");
					json.put("cheque", ApiJson.chequeDetails(data.getStringExtra("responseData")));
					json.put("upi", "");
				}
				finishWithResult(json.toString());
			}
		} catch (Exception e) {
			checkNonce();
		}

	}

	/**
	 * Requires a non-empty agentName in the first params object and sends it as the user for
	 * displayTxnHistoryInSA with code 2005, in place of the stored user name; a missing or empty
	 * name gives 323007.
	 */
	public final void displayTransactionHistory(JSONArray params) {
		String agentName;
		try {
			JSONObject json = new JSONObject(params.get(0).toString());
			agentName = json.has("agentName") ? "".equalsIgnoreCase(json.get("agentName").toString()) ? null : json.get("agentName").toString() : null;
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}

		if (agentName == null) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
		} else {
			try {
				ApiClient.getClient(BitmapDescriptors.getConfig()).request(this, "displayTxnHistoryInSA", 2005, agentName, 0.0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false,
						null);
			} catch (Exception e) {
				finishWithError("EZECLI_323010", "Error occurred in Transaction History", null);
			}
		}

	}

	/**
	 * Sends balanceCheck (3015) for the stored user; exceptions reach dispatchRequest's catch.
	 */
	public final void checkBalance() {
		ApiClient.getClient(BitmapDescriptors.getConfig()).request(this, "balanceCheck", 3015, BitmapDescriptors.userName, 0.0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null);
	}

	/**
	 * ApiJson.amount supplies the amount; a null result gives 323016 and any exception 323007. The
	 * request is balanceLoad with code 3016.
	 */
	public final void startBalanceLoad(JSONArray params) {
		try {
			JSONObject json = new JSONObject(params.get(0).toString());
			Double amount = ApiJson.amount(json);

			if (amount == null) {
				finishWithError("EZECLI_323016", "Please fill the amount", null);
			} else {
				ApiClient.getClient(BitmapDescriptors.getConfig()).request(this, "balanceLoad", 3016, BitmapDescriptors.userName, amount, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null);
			}
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
		}
	}

	/**
	 * Sends balanceUpdate with amount 0.0 under code 3016, so its result shares
	 * onBalanceUpdateResult with startBalanceLoad.
	 */
	public final void updateBalanceAmount() {
		ApiClient.getClient(BitmapDescriptors.getConfig()).request(this, "balanceUpdate", 3016, BitmapDescriptors.userName, 0.0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null);
	}

	/**
	 * Asks for the stored login response with code 3018; a failure to send gives 323007.
	 */
	public final void requestLoginResponse() {

		try {
			ApiClient.getClient(BitmapDescriptors.getConfig()).request(this, "loginResponse", 3018, BitmapDescriptors.userName, 0.0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null);
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
		}

	}

	/**
	 * Sends getDeviceInfo (3011) with an empty option table.
	 */
	public final void requestDeviceInfo() {
		ApiClient.getClient(BitmapDescriptors.getConfig()).request(this, "getDeviceInfo", 3011, BitmapDescriptors.userName, 0.0, null, null, null, null, null, null, null, null, null, null, null, new Hashtable(), null, null, false, null);
	}

	/**
	 * Passes path unchanged as the last request argument under installApk (3019);
	 * onPrepareInstallResult handles the reply.
	 */
	public final void installDownloadedApk(String path) {
		try {
			ApiClient.getClient(BitmapDescriptors.getConfig()).request(this, "installApk", 3019, BitmapDescriptors.userName, 0.0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, path);
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
		}
	}

	/**
	 * Requires a userAppOptions string in the first params object and sends it in the option table
	 * of an updateSetting request (3009); a missing key or any exception gives 323007.
	 */
	public final void updateUserSettings(JSONArray params) {
		try {
			JSONObject json = new JSONObject(params.get(0).toString());
			if (json.has("userAppOptions")) {
				final String userAppOptions = json.getString("userAppOptions");

				final ApiClient client = ApiClient.getClient(BitmapDescriptors.getConfig());
				final String userName = BitmapDescriptors.userName;
				Hashtable options = new Hashtable();
				options.put("userAppOptions", userAppOptions);

				client.request(this, "updateSetting", 3009, userName, 0.0, null, null, null, null, null, null, null, null, null, null, null, options, null, null, false, null);
			} else {
				finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			}
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
		}
	}

	/**
	 * Copies the subscribeTopics array into a String array with optString and sends it under the
	 * topics key with code 3012. Example: {"subscribeTopics":["a","b"]} sends topics {"a","b"}; an
	 * empty or missing array gives 323007.
	 */
	public final void subscribeTopics(JSONArray params) {
		try {
			JSONObject json = new JSONObject(params.get(0).toString());
			if (json.has("subscribeTopics")) {
				JSONArray subscribeTopic = json.getJSONArray("subscribeTopics");

				if (subscribeTopic.length() > 0) {
					int numberOfLevels = subscribeTopic.length();

					String[] topics = new String[numberOfLevels];
					for (int i = 0; i < numberOfLevels; i++) {
						topics[i] = subscribeTopic.optString(i);
					}

					final ApiClient client = ApiClient.getClient(BitmapDescriptors.getConfig());
					final String userName = BitmapDescriptors.userName;
					Hashtable list = new Hashtable();
					list.put("topics", topics);

					client.request(this, "subscribeToTopics", 3012, userName, 0.0, null, null, null, null, null, null, null, null, null, null, null, list, null, null, false,
							null);
				} else {
					finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
				}
			} else {
				finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			}
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
		}
	}

	/**
	 * Same as subscribeTopics but reads unSubscribeTopics and sends unSubscribeToTopics with code
	 * 3013.
	 */
	public final void unsubscribeTopics(JSONArray params) {
		try {
			JSONObject json = new JSONObject(params.get(0).toString());
			if (json.has("unSubscribeTopics")) {
				JSONArray subscribeTopic = json.getJSONArray("unSubscribeTopics");

				if (subscribeTopic.length() > 0) {
					int numberOfLevels = subscribeTopic.length();

					String[] topics = new String[numberOfLevels];
					for (int i = 0; i < numberOfLevels; i++) {
						topics[i] = subscribeTopic.optString(i);
					}

					final ApiClient client = ApiClient.getClient(BitmapDescriptors.getConfig());
					final String userName = BitmapDescriptors.userName;
					Hashtable list = new Hashtable();
					list.put("topics", topics);

					client.request(this, "unSubscribeToTopics", 3013, userName, 0.0, null, null, null, null, null, null, null, null, null, null, null, list, null, null, false,
							null);
				} else {
					finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
				}
			} else {
				finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			}
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
		}
	}

	/**
	 * Requires acknowledgeNotification as a string and sends it in the option table with code
	 * 3014; otherwise 323007.
	 */
	public final void acknowledgeNotification(JSONArray params) {
		try {
			JSONObject json = new JSONObject(params.get(0).toString());
			if (json.has("acknowledgeNotification")) {
				final String acknowledgeNotification = json.getString("acknowledgeNotification");

				final ApiClient client = ApiClient.getClient(BitmapDescriptors.getConfig());
				final String userName = BitmapDescriptors.userName;
				Hashtable list = new Hashtable();
				list.put("acknowledgeNotification", acknowledgeNotification);

				client.request(this, "AcknowledgeToNotification", 3014, userName, 0.0, null, null, null, null, null, null, null, null, null, null, null, list, null, null,
						false, null);
			} else {
				finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			}
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
		}
	}

	/**
	 * Validates the receipt target and sends updateTransaction with code 2014, passing mobile
	 * number and email as positional arguments and txnId in the table. txnId is optional, but if
	 * given it must not be empty (323027). At least one of mobileNo and email must be non-empty
	 * (323026).
	 */
	public final void sendReceipt(JSONArray params) {
		try {
			JSONObject transaction = new JSONObject(params.get(0).toString());
			JSONObject txnUpdateJson = new JSONObject();

			String txnId = null;
			if (transaction.has("txnId")) {
				txnId = transaction.getString("txnId");
				if (txnId == null || txnId.equalsIgnoreCase("")) {
					finishWithError("EZECLI_323027", "Please fill the transaction id", null);
					return;
				} else {
					if (txnId.length() > 0) {
						txnUpdateJson.put("txnId", txnId);
					}
				}
			}

			txnUpdateJson.put("action", "updateTransaction");

			String mobileNo = new String();
			String email = new String();

			if (transaction.has("mobileNo")) {
				mobileNo = transaction.getString("mobileNo");
				if (mobileNo == null) {
					mobileNo = new String();
				}
				if (mobileNo.length() > 0) {
					txnUpdateJson.put("customerMobileNumber", mobileNo);
				}
			}

			if (transaction.has("email")) {
				email = transaction.getString("email");
				if (email == null) {
					email = new String();
				}
				if (email.length() > 0) {
					boolean isValidEmail = false;
					if (email.length() > 0) {
						if (email.trim().matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
							isValidEmail = true;
						}
					} else {
						isValidEmail = false;
					}

					if (!isValidEmail) {
						Toast.makeText(this, "Email is invalid", Toast.LENGTH_LONG).show();
						finishWithError("ERROR_323024", "Email is invalid", null);
						return;
					} else {
						txnUpdateJson.put("customerEmail", email);
					}
				}
			}

			if (mobileNo.length() == 0 && email.length() == 0) {
				Toast.makeText(this, "Mobile number is Missing", Toast.LENGTH_LONG).show();
				finishWithError("EZECLI_323026", "Please fill the mobile number", null);
				return;
			}

			final ApiClient client = ApiClient.getClient(BitmapDescriptors.getConfig());
			final String userName = BitmapDescriptors.userName;
			Hashtable data = new Hashtable();
			data.put("txnId", txnId);

			client.request(this, "updateTransaction", 2014, userName, 0.0, null, mobileNo, email, null, null, null, null, null, null, null, null, null, data, null, false, null);
		} catch (Exception e) {
			finishWithError("EZECLI_323025", "Error occurred in Initiate Receipt Send API.", null);
		}
	}

	/**
	 * Picks one of four paths from the first params object: no image key sends a plain
	 * attachSignature request (type 9); an image with imageData uploads the bitmap (type 10, or 11
	 * when an emiId key is present); an image without imageData or an unparsable image gives type
	 * 12, which ends as 323012. A non-empty txnId is required in every case, else 323007.
	 */
	public final void onAttachSignatureRequest(JSONArray params) {
		JSONObject json;
		String txnId;
		try {
			json = new JSONObject(params.get(0).toString());
			txnId = json.has("txnId") ? "".equalsIgnoreCase(json.get("txnId").toString()) ? null : json.get("txnId").toString() : null;
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}
		if (txnId != null) {
			int type;
			if (json.has("image")) {
				try {
					JSONObject attachJson = new JSONObject(json.get("image").toString());
					// Example: {"txnId":"T","image":{"imageData":"..."},"emiId":"E"} gives type
					// 11; dropping emiId gives 10; an image object without imageData gives 12.
					type = attachJson.has("imageData") ? json.has("emiId") ? 11 : 10 : 12;
				} catch (Exception e) {
					type = 12;
				}
			} else {
				type = 9;
			}

			switch (type) {
				case 9: {
					final ApiClient client = ApiClient.getClient(BitmapDescriptors.getConfig());
					final String userName = BitmapDescriptors.userName;
					Hashtable data = new Hashtable();
					data.put("txnId", txnId);

					client.request(this, "attachSignature", 2004, userName, 0.0, null, null, null, null, null, null, null, null, null, null, null, data, null, null, false
							, null);
					break;
				}
				case 10: {
					Bitmap image;
					Bitmap.CompressFormat format;
					try {
						image = ApiJson.imageBitmap(json);
						format = ApiJson.imageFormat(json);
					} catch (Throwable e) {
						// The exception message is appended to the fixed message without a
						// separator.
						finishWithError("EZECLI_323012", "Error occurred in ATTACH SIGNATURE" + e.getMessage(), null);
						return;
					}

					// The two ApiJson results are checked separately, so either missing piece ends
					// as 323012.
					if (format == null) {
						finishWithError("EZECLI_323012", "Error occurred in ATTACH SIGNATURE", null);
						return;
					}
					if (image == null) {
						finishWithError("EZECLI_323012", "Error occurred in ATTACH SIGNATURE", null);
						return;
					}
					ApiClient.getClient(BitmapDescriptors.getConfig()).attachSignature(this, BitmapDescriptors.userName, txnId, null, image, format);
					break;
				}
				case 11: {
					Bitmap.CompressFormat format;
					try {
						format = ApiJson.imageFormat(json);
					} catch (Throwable e) {
						finishWithError("EZECLI_323012", "Error occurred in ATTACH SIGNATURE" + e.getMessage(), null);
						format = null;
					}

					String emiId;
					try {
						if (json.has("emiId") && !json.get("emiId").toString().equalsIgnoreCase("")) {
							emiId = json.get("emiId").toString();
						} else {
							emiId = null;
						}
					} catch (Throwable e) {
						finishWithError("EZECLI_323012", "Error occurred in ATTACH SIGNATURE", null);
						emiId = null;
					}

					Bitmap image;
					try {
						image = ApiJson.imageBitmap(json);
					} catch (Throwable e) {
						finishWithError("EZECLI_323012", "Error occurred in ATTACH SIGNATURE", null);
						image = null;
					}

					// emiId counts only when non-empty, although this path was chosen above by
					// testing only for the key.
					if (emiId == null || format == null || image == null) {
						finishWithError("EZECLI_323012", "Error occurred in ATTACH SIGNATURE", null);
						break;
					}
					ApiClient.getClient(BitmapDescriptors.getConfig()).attachSignature(this, BitmapDescriptors.userName, txnId, emiId, image, format);
					break;
				}
				default:
					// An image without imageData cannot be attached.
					finishWithError("EZECLI_323012", "Error occurred in ATTACH SIGNATURE", null);
					break;
			}
		} else {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
		}
	}

	/**
	 * The first params element itself, not an object, is the transaction id. Example: ["T1"] voids
	 * T1; an empty array gives 323007. The request is void with code 2003.
	 */
	public final void voidTransaction(JSONArray params) {
		String txnId;
		try {
			txnId = params.get(0).toString();
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}
		if (txnId != null) {
			try {
				final ApiClient client = ApiClient.getClient(BitmapDescriptors.getConfig());
				final String userName = BitmapDescriptors.userName;
				Hashtable data = new Hashtable();
				data.put("txnId", txnId);

				client.request(this, "void", 2003, userName, 0.0, null, null, null, null, null, null, null, null, null, null, null, data, null, null, false, null);
			} catch (Exception e) {
				finishWithError("EZECLI_323013", "Error occurred in VOID TRANSACTION", null);
			}
		}
	}

	/**
	 * doStopPayment defaults to false. When ApiJson.additionalReferences returns exactly one
	 * entry, it is sent in the sixth argument slot; any other array, or null, goes in the
	 * additional-references slot. Example: ["R1"] sends R1 alone; ["R1","R2"] sends the array.
	 */
	public final void startTransactionHistory(JSONArray params) {
		try {
			JSONObject json = new JSONObject(params.get(0).toString());
			boolean doStopPayment = json.has("doStopPayment") ? json.getBoolean("doStopPayment") : false;
			String[] additionalReferences = ApiJson.additionalReferences(json);
			if (additionalReferences != null && additionalReferences.length == 1) {
				String saId = additionalReferences[0];

				ApiClient.getClient(BitmapDescriptors.getConfig()).request(this, "txnhistory", 2005, BitmapDescriptors.userName, 0.0, saId, null, null, null, null, null, null, null, null, null, null, null, null,
						null, doStopPayment, null);
			} else {
				ApiClient.getClient(BitmapDescriptors.getConfig()).request(this, "txnhistory", 2005, BitmapDescriptors.userName, 0.0, null, null, null, null, null, null, null, null, null, null, null, null, null,
						additionalReferences, doStopPayment, null);
			}
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
		}
	}

	/**
	 * agentName is required and replaces the stored user name. With both startDate and endDate
	 * non-empty, the client's fetchTransactionHistory runs with the card digits and saveLocally
	 * flag; otherwise a plain txnhistory request (2005) carries only saveLocally.
	 */
	public final void startAgentTransactionHistory(JSONArray params) {
		JSONObject json;
		String saId;
		try {
			json = new JSONObject(params.get(0).toString());
			saId = json.has("agentName") ? "".equalsIgnoreCase(json.get("agentName").toString()) ? null : json.get("agentName").toString() : null;
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}
		if (saId == null) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
		} else {
			try {
				String startDate = json.has("startDate") ? "".equalsIgnoreCase(json.get("startDate").toString()) ? null : json.get("startDate").toString() : null;
				String endDate = json.has("endDate") ? "".equalsIgnoreCase(json.get("endDate").toString()) ? null : json.get("endDate").toString() : null;
				String cardLastFourDigit = json.has("cardLastFourDigit") ? "".equalsIgnoreCase(json.get("cardLastFourDigit").toString()) ? null : json.get("cardLastFourDigit").toString() : null;
				boolean saveLocally = json.has("saveLocally") ? json.getBoolean("saveLocally") : false;
				if (startDate != null && !startDate.isEmpty() && endDate != null && !endDate.isEmpty()) {
					ApiClient.getClient(BitmapDescriptors.getConfig()).fetchTransactionHistory(this, saId, startDate, endDate, cardLastFourDigit, saveLocally);
				} else {
					final ApiClient client = ApiClient.getClient(BitmapDescriptors.getConfig());
					Hashtable tableparams = new Hashtable();
					tableparams.put("saveLocally", saveLocally);

					client.request(this, "txnhistory", 2005, saId, 0.0, null, null, null, null, null, null, null, null, null, null, null, tableparams,
							null, null, false, null);
				}
			} catch (Exception e) {
				finishWithError("EZECLI_323010", "Error occurred in Transaction History", null);
			}
		}
	}

	public final void startUpiPayment(JSONArray params) {
		JSONObject json;
		Double amount;
		try {
			json = new JSONObject(params.get(0).toString());
			// An exception from ApiJson.amount or ApiJson.checkPayerVpa is reported as missing parameters. A null amount
			// fails later on unboxing and ends as 323009.
			amount = ApiJson.amount(json);
			ApiJson.checkPayerVpa(json);
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}
		try {
			ApiClient client = ApiClient.getClient(BitmapDescriptors.getConfig());
			String userName = BitmapDescriptors.userName;
			double amountBase = amount;
			String reference1 = ApiJson.reference1(json);
			String mobileNo = ApiJson.customerMobileNo(json);
			String email = ApiJson.customerEmail(json);
			String name = ApiJson.customerName(json);
			String reference2 = ApiJson.reference2(json);
			String reference3 = ApiJson.reference3(json);
			String reference4 = ApiJson.reference4(json);
			String reference5 = ApiJson.reference5(json);
			String reference6 = ApiJson.reference6(json);
			String reference7 = ApiJson.reference7(json);
			String merchantInvoiceNo = ApiJson.stringOrNull(json, "merchantInvoiceNo");
			Double gstAmount = ApiJson.doubleOrNull(json, "gstAmount");
			Double sgstAmount = ApiJson.doubleOrNull(json, "sgstAmount");
			Double cgstAmount = ApiJson.doubleOrNull(json, "cgstAmount");
			Double igstAmount = ApiJson.doubleOrNull(json, "igstAmount");
			String merchantInvoiceDate = ApiJson.stringOrNull(json, "merchantInvoiceDate");
			Double cessAmount = ApiJson.doubleOrNull(json, "cessAmount");
			Double gstIncentiveAmount = ApiJson.doubleOrNull(json, "gstIncentiveAmount");
			Hashtable payToAppData = ApiJson.payToAndAppData(json);
			Hashtable additionalData = ApiJson.addlData(json);
			String[] additionalReferences = ApiJson.additionalReferences(json);
			String[] labels = ApiJson.labels(json);
			double serviceFee = ApiJson.serviceFee(json);
			ApiJson.paymentBy(json);

			// Sent as payupi under code 2015 with cashback and tip both 0.0; the five trailing
			// arguments are null, so the paymentBy, paymentMode, emiType and providerName slots
			// that startPayment fills are empty here.
			client.payWithInvoice(
					this,
					"payupi",
					2015,
					userName,
					amountBase,
					0.0,
					0.0,
					reference1,
					mobileNo,
					email,
					name,
					reference2,
					reference3,
					reference4,
					reference5,
					reference6,
					reference7,
					merchantInvoiceNo,
					gstAmount,
					sgstAmount,
					cgstAmount,
					igstAmount,
					merchantInvoiceDate,
					cessAmount,
					gstIncentiveAmount,
					labels,
					payToAppData,
					additionalData,
					additionalReferences,
					serviceFee, null, null, null, null, null
			);
		} catch (Exception e) {
			finishWithError("EZECLI_323009", "Error occurred during TAKE PAYMENT", null);
		}
	}

	/**
	 * Everything runs inside one try, so a missing amount, unboxed into amountBase, or any parse
	 * failure ends as 323009 rather than 323007. Sent through pay as payqrcode with code 2017,
	 * without invoice fields.
	 */
	public final void startQrPayment(JSONArray params) {
		try {
			JSONObject json = new JSONObject(params.get(0).toString());

			ApiClient client = ApiClient.getClient(BitmapDescriptors.getConfig());
			String userName = BitmapDescriptors.userName;
			double amountBase = ApiJson.amount(json);
			String reference1 = ApiJson.reference1(json);
			String name = ApiJson.customerName(json);
			String mobileNo = ApiJson.customerMobileNo(json);
			String email = ApiJson.customerEmail(json);
			String reference2 = ApiJson.reference2(json);
			String reference3 = ApiJson.reference3(json);
			String reference4 = ApiJson.reference4(json);
			String reference5 = ApiJson.reference5(json);
			String reference6 = ApiJson.reference6(json);
			String reference7 = ApiJson.reference7(json);
			Hashtable payToAppData = ApiJson.payToAndAppData(json);
			Hashtable additionalData = ApiJson.addlData(json);
			String[] additionalReferences = ApiJson.additionalReferences(json);

			client.pay(
					this,
					"payqrcode",
					2017,
					userName,
					amountBase,
					0.0,
					0.0,
					reference1,
					mobileNo,
					email,
					name,
					reference2,
					reference3,
					reference4,
					reference5,
					reference6,
					reference7,
					ApiJson.labels(json),
					payToAppData,
					additionalData,
					additionalReferences,
					ApiJson.serviceFee(json),
					ApiJson.paymentBy(json),
					null
			);
		} catch (Exception e) {
			finishWithError("EZECLI_323009", "Error occurred during TAKE PAYMENT", null);
		}
	}

	/**
	 * Handles errors like startQrPayment but goes through payWithInvoice with the GST and invoice
	 * fields as payremote with code 2013; paymentBy is passed and the last four options are null.
	 */
	public final void startRemotePayment(JSONArray params) {
		try {
			JSONObject json = new JSONObject(params.get(0).toString());

			ApiClient client = ApiClient.getClient(BitmapDescriptors.getConfig());
			String userName = BitmapDescriptors.userName;
			double amountBase = ApiJson.amount(json);
			String reference1 = ApiJson.reference1(json);
			String mobileNo = ApiJson.customerMobileNo(json);
			String email = ApiJson.customerEmail(json);
			String name = ApiJson.customerName(json);
			String reference2 = ApiJson.reference2(json);
			String reference3 = ApiJson.reference3(json);
			String reference4 = ApiJson.reference4(json);
			String reference5 = ApiJson.reference5(json);
			String reference6 = ApiJson.reference6(json);
			String reference7 = ApiJson.reference7(json);
			String merchantInvoiceNo = ApiJson.stringOrNull(json, "merchantInvoiceNo");
			Double gstAmount = ApiJson.doubleOrNull(json, "gstAmount");
			Double sgstAmount = ApiJson.doubleOrNull(json, "sgstAmount");
			Double cgstAmount = ApiJson.doubleOrNull(json, "cgstAmount");
			Double igstAmount = ApiJson.doubleOrNull(json, "igstAmount");
			String merchantInvoiceDate = ApiJson.stringOrNull(json, "merchantInvoiceDate");
			Double cessAmount = ApiJson.doubleOrNull(json, "cessAmount");
			Double gstIncentiveAmount = ApiJson.doubleOrNull(json, "gstIncentiveAmount");
			Hashtable payToAppData = ApiJson.payToAndAppData(json);
			Hashtable additionalData = ApiJson.addlData(json);
			String[] additionalReferences = ApiJson.additionalReferences(json);

			client.payWithInvoice(
					this,
					"payremote",
					2013,
					userName,
					amountBase,
					0.0,
					0.0,
					reference1,
					mobileNo,
					email,
					name,
					reference2,
					reference3,
					reference4,
					reference5,
					reference6,
					reference7,
					merchantInvoiceNo,
					gstAmount,
					sgstAmount,
					cgstAmount,
					igstAmount,
					merchantInvoiceDate,
					cessAmount,
					gstIncentiveAmount,
					ApiJson.labels(json),
					payToAppData,
					additionalData,
					additionalReferences,
					ApiJson.serviceFee(json),
					ApiJson.paymentBy(json),
					null, null, null, null
			);
		} catch (Exception e) {
			finishWithError("EZECLI_323009", "Error occurred during TAKE PAYMENT", null);
		}
	}

	/**
	 * Requires a non-empty txnIds array, copied element by element into a String array and sent
	 * with code 3008; otherwise 323007.
	 */
	public final void stopTransactions(JSONArray params) {
		try {
			JSONObject json = new JSONObject(params.get(0).toString());
			if (json.has("txnIds")) {
				JSONArray stopTxnIds = json.getJSONArray("txnIds");

				if (stopTxnIds.length() > 0) {
					int numberOfLevels = stopTxnIds.length();

					String[] txnIds = new String[numberOfLevels];
					for (int i = 0; i < numberOfLevels; i++) {
						txnIds[i] = stopTxnIds.optString(i);
					}

					final ApiClient client = ApiClient.getClient(BitmapDescriptors.getConfig());
					final String userName = BitmapDescriptors.userName;
					Hashtable data = new Hashtable();
					data.put("txnIds", txnIds);

					client.request(this, "stopPayment", 3008, userName, 0.0, null, null, null, null, null, null, null, null, null, null, null, data, null, null, false, null);
				} else {
					finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
				}
			} else {
				finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			}
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
		}
	}

	/**
	 * A null amount gives 323016 before any request. Labels from the params are not used; the
	 * single label WALLET_USER_ followed by the stored user name is sent instead, for example
	 * WALLET_USER_u1 for user u1. Sent as paywallet with code 2010.
	 */
	public final void startWalletPayment(JSONArray params) {
		JSONObject json;
		Double amount;
		try {
			json = new JSONObject(params.get(0).toString());
			amount = ApiJson.amount(json);

			if (amount == null) {
				finishWithError("EZECLI_323016", "Please fill the amount", null);
				return;
			}
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}
		try {
			ApiClient client = ApiClient.getClient(BitmapDescriptors.getConfig());
			String userName = BitmapDescriptors.userName;
			double amountBase = amount;
			String reference1 = ApiJson.reference1(json);
			String mobileNo = ApiJson.customerMobileNo(json);
			String email = ApiJson.customerEmail(json);
			String name = ApiJson.customerName(json);
			String reference2 = ApiJson.reference2(json);
			String reference3 = ApiJson.reference3(json);
			String reference4 = ApiJson.reference4(json);
			String reference5 = ApiJson.reference5(json);
			String reference6 = ApiJson.reference6(json);
			String reference7 = ApiJson.reference7(json);
			Hashtable payToAppData = ApiJson.payToAndAppData(json);
			Hashtable additionalData = ApiJson.addlData(json);

			client.pay(
					this,
					"paywallet",
					2010,
					userName,
					amountBase,
					0.0,
					0.0,
					reference1,
					mobileNo,
					email,
					name,
					reference2,
					reference3,
					reference4,
					reference5,
					reference6,
					reference7,
					new String[]{"WALLET_USER_" + BitmapDescriptors.userName},
					payToAppData,
					additionalData,
					ApiJson.additionalReferences(json),
					ApiJson.serviceFee(json),
					ApiJson.paymentBy(json),
					null
			);
		} catch (Exception e) {
			finishWithError("EZECLI_323009", "Error occurred during TAKE PAYMENT", null);
		}
	}

	/**
	 * Only params parsing is guarded here; a null amount or any exception while building the call
	 * propagates to dispatchRequest's catch and ends as SdkUtils error 8. Sent as paycash with
	 * code 2002.
	 */
	public final void startCashPayment(JSONArray params) {
		JSONObject json;
		Double amount;
		try {
			json = new JSONObject(params.get(0).toString());
			amount = ApiJson.amount(json);
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}

		ApiClient client = ApiClient.getClient(BitmapDescriptors.getConfig());
		String userName = BitmapDescriptors.userName;
		double amountBase = amount;
		String reference1 = ApiJson.reference1(json);
		String mobileNo = ApiJson.customerMobileNo(json);
		String name = ApiJson.customerName(json);
		String email = ApiJson.customerEmail(json);
		String reference2 = ApiJson.reference2(json);
		String reference3 = ApiJson.reference3(json);
		String reference4 = ApiJson.reference4(json);
		String reference5 = ApiJson.reference5(json);
		String reference6 = ApiJson.reference6(json);
		String reference7 = ApiJson.reference7(json);
		Hashtable payToAppData = ApiJson.payToAndAppData(json);
		Hashtable additionalData = ApiJson.addlData(json);
		String[] additionalReferences = ApiJson.additionalReferences(json);

		client.pay(
				this,
				"paycash",
				2002,
				userName,
				amountBase,
				0.0,
				0.0,
				reference1,
				mobileNo,
				email,
				name,
				reference2,
				reference3,
				reference4,
				reference5,
				reference6,
				reference7,
				ApiJson.labels(json),
				payToAppData,
				additionalData,
				additionalReferences,
				ApiJson.serviceFee(json),
				ApiJson.paymentBy(json),
				null
		);
	}

	/**
	 * ApiJson.addProductDetails adds to payToAppData before the call, and ApiJson.checkPayerVpa
	 * runs only for the exceptions it may throw; any failure after parsing ends as 323009. The
	 * request is pay with code 2016 through payWithInvoice.
	 */
	public final void startPayment(JSONArray params) {
		JSONObject json;
		Double amount;
		Double amountTip;
		try {
			json = new JSONObject(params.get(0).toString());
			amount = ApiJson.amount(json);
			// The tip from ApiJson.tipAmount is passed as the third amount argument.
			amountTip = ApiJson.tipAmount(json);
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}
		try {
			Hashtable payToAppData = ApiJson.payToAndAppData(json);
			ApiJson.addProductDetails(json, payToAppData);
			ApiClient client = ApiClient.getClient(BitmapDescriptors.getConfig());
			String userName = BitmapDescriptors.userName;
			double amountBase = amount;
			String reference1 = ApiJson.reference1(json);
			String mobileNo = ApiJson.customerMobileNo(json);
			String email = ApiJson.customerEmail(json);
			String name = ApiJson.customerName(json);
			String reference2 = ApiJson.reference2(json);
			String reference3 = ApiJson.reference3(json);
			String reference4 = ApiJson.reference4(json);
			String reference5 = ApiJson.reference5(json);
			String reference6 = ApiJson.reference6(json);
			String reference7 = ApiJson.reference7(json);
			ApiJson.checkPayerVpa(json);
			String merchantInvoiceNo = ApiJson.stringOrNull(json, "merchantInvoiceNo");
			Double gstAmount = ApiJson.doubleOrNull(json, "gstAmount");
			Double sgstAmount = ApiJson.doubleOrNull(json, "sgstAmount");
			Double cgstAmount = ApiJson.doubleOrNull(json, "cgstAmount");
			Double igstAmount = ApiJson.doubleOrNull(json, "igstAmount");
			String merchantInvoiceDate = ApiJson.stringOrNull(json, "merchantInvoiceDate");
			Double cessAmount = ApiJson.doubleOrNull(json, "cessAmount");
			Double gstIncentiveAmount = ApiJson.doubleOrNull(json, "gstIncentiveAmount");
			Hashtable additionalData = ApiJson.addlData(json);
			String[] additionalReferences = ApiJson.additionalReferences(json);
			String[] labels = ApiJson.labels(json);
			double serviceFee = ApiJson.serviceFee(json);
			String paymentBy = ApiJson.paymentBy(json);
			String paymentMode;
			// paymentMode, emiType and providerName are each read from the nested options object
			// on their own, so one bad field leaves only itself null. Example: options
			// {"paymentMode":"CARD"} sends CARD with emiType and providerName null.
			try {
				if (json.has("options")) {
					JSONObject optionsJson = new JSONObject(json.get("options").toString());
					if (optionsJson.has("paymentMode")) {
						paymentMode = optionsJson.getString("paymentMode");
					} else {
						paymentMode = null;
					}
				} else {
					paymentMode = null;
				}
			} catch (Exception e) {
				paymentMode = null;
			}

			String emiType;
			try {
				if (json.has("options")) {
					JSONObject options = new JSONObject(json.get("options").toString());
					if (options.has("emiType")) {
						emiType = options.getString("emiType");
					} else {
						emiType = null;
					}
				} else {
					emiType = null;
				}
			} catch (Exception ex) {
				emiType = null;
			}

			String providerName;
			try {
				if (json.has("options")) {
					JSONObject options = new JSONObject(json.get("options").toString());
					if (options.has("providerName")) {
						providerName = options.getString("providerName");
					} else {
						providerName = null;
					}
				} else {
					providerName = null;
				}
			} catch (Exception ex) {
				providerName = null;
			}

			client.payWithInvoice(this, "pay", 2016, userName, amountBase, 0.0, amountTip, reference1, mobileNo, email, name, reference2, reference3,
					reference4, reference5, reference6, reference7, merchantInvoiceNo, gstAmount, sgstAmount, cgstAmount, igstAmount, merchantInvoiceDate, cessAmount,
					gstIncentiveAmount, labels, payToAppData, additionalData, additionalReferences, serviceFee, paymentBy, paymentMode, emiType, providerName, null);
		} catch (Exception e) {
			finishWithError("EZECLI_323009", "Error occurred during TAKE PAYMENT", null);
		}
	}

	/**
	 * Reads chequeNumber, bankCode, bankName, bankAccountNo and chequeDate from the nested cheque
	 * object; each falls back to "" when absent or unreadable, so all five keys are put into
	 * payToAppData. As in startCashPayment, only parsing is guarded, and later failures reach
	 * dispatchRequest's catch. Sent as paycheque with code 2012.
	 */
	public final void startChequePayment(JSONArray params) {
		String chDate = "";
		JSONObject json;
		Double amount;
		try {
			json = new JSONObject(params.get(0).toString());
			amount = ApiJson.amount(json);
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}

		ApiClient client = ApiClient.getClient(BitmapDescriptors.getConfig());
		String userName = BitmapDescriptors.userName;
		double amountBase = amount;
		String reference1 = ApiJson.reference1(json);
		String mobileNo = ApiJson.customerMobileNo(json);
		String email = ApiJson.customerEmail(json);
		String name = ApiJson.customerName(json);
		String chNumber;
		try {
			if (json.has("cheque")) {
				JSONObject cheque = new JSONObject(json.get("cheque").toString());
				if (cheque.has("chequeNumber")) {
					chNumber = cheque.get("chequeNumber").toString();
					if ("".equalsIgnoreCase(chNumber)) {
						chNumber = "";
					}
				} else {
					chNumber = "";
				}
			} else {
				chNumber = "";
			}
		} catch (Exception e) {
			chNumber = "";
		}

		String bankCode;
		try {
			if (json.has("cheque")) {
				JSONObject cheque = new JSONObject(json.get("cheque").toString());
				if (cheque.has("bankCode")) {
					bankCode = cheque.get("bankCode").toString();
					if ("".equalsIgnoreCase(bankCode)) {
						bankCode = "";
					}
				} else {
					bankCode = "";
				}
			} else {
				bankCode = "";
			}
		} catch (Exception e) {
			bankCode = "";
		}

		String bankName;
		try {
			if (json.has("cheque")) {
				JSONObject cheque = new JSONObject(json.get("cheque").toString());
				if (cheque.has("bankName")) {
					bankName = cheque.get("bankName").toString();
					if ("".equalsIgnoreCase(bankName)) {
						bankName = "";
					}
				} else {
					bankName = "";
				}
			} else {
				bankName = "";
			}
		} catch (Exception e) {
			bankName = "";
		}

		String accountNo;
		try {
			if (json.has("cheque")) {
				JSONObject cheque = new JSONObject(json.get("cheque").toString());
				if (cheque.has("bankAccountNo")) {
					accountNo = cheque.get("bankAccountNo").toString();
					if ("".equalsIgnoreCase(accountNo)) {
						accountNo = "";
					}
				} else {
					accountNo = "";
				}
			} else {
				accountNo = "";
			}
		} catch (Exception e) {
			accountNo = "";
		}

		try {
			if (json.has("cheque")) {
				JSONObject cheque = new JSONObject(json.get("cheque").toString());
				if (cheque.has("chequeDate")) {
					String value = cheque.get("chequeDate").toString();
					if (!"".equalsIgnoreCase(value)) {
						chDate = value;
					}
				}
			}
		} catch (Exception e) {
		}

		String reference2 = ApiJson.reference2(json);
		String reference3 = ApiJson.reference3(json);
		String reference4 = ApiJson.reference4(json);
		String reference5 = ApiJson.reference5(json);
		String reference6 = ApiJson.reference6(json);
		String reference7 = ApiJson.reference7(json);
		Hashtable payToAppData = ApiJson.payToAndAppData(json);
		Hashtable additionalData = ApiJson.addlData(json);
		String[] additionalReferences = ApiJson.additionalReferences(json);
		String[] labels = ApiJson.labels(json);
		double serviceFee = ApiJson.serviceFee(json);
		String paymentBy = ApiJson.paymentBy(json);
		if (chNumber != null) {
			payToAppData.put("chequeNumber", chNumber);
		}

		if (chDate != null) {
			payToAppData.put("chequeDate", chDate);
		}

		if (accountNo != null) {
			payToAppData.put("bankAccountNo", accountNo);
		}

		if (bankName != null) {
			payToAppData.put("bankName", bankName);
		}

		if (bankCode != null) {
			payToAppData.put("bankCode", bankCode);
		}

		client.pay(
				this,
				"paycheque",
				2012,
				userName,
				amountBase,
				0.0,
				0.0,
				reference1,
				mobileNo,
				email,
				name,
				reference2,
				reference3,
				reference4,
				reference5,
				reference6,
				reference7,
				labels,
				payToAppData,
				additionalData,
				additionalReferences,
				serviceFee,
				paymentBy,
				null
		);
	}

	/**
	 * Uses the shorter request overload with no cashback, tip, invoice or service-fee arguments;
	 * sent as normalEMI with code 2019. A null amount fails on unboxing and ends as 323009.
	 */
	public final void startNormalEmi(JSONArray params) {
		JSONObject json;
		Double amount;
		try {
			json = new JSONObject(params.get(0).toString());
			amount = ApiJson.amount(json);
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}
		try {
			ApiClient client = ApiClient.getClient(BitmapDescriptors.getConfig());
			String userName = BitmapDescriptors.userName;
			double amountBase = amount;
			String reference1 = ApiJson.reference1(json);
			String mobileNo = ApiJson.customerMobileNo(json);
			String email = ApiJson.customerEmail(json);
			String name = ApiJson.customerName(json);
			String reference2 = ApiJson.reference2(json);
			String reference3 = ApiJson.reference3(json);
			String reference4 = ApiJson.reference4(json);
			String reference5 = ApiJson.reference5(json);
			String reference6 = ApiJson.reference6(json);
			String reference7 = ApiJson.reference7(json);
			Hashtable payToAppData = ApiJson.payToAndAppData(json);
			Hashtable additionalData = ApiJson.addlData(json);
			String[] additionalReferences = ApiJson.additionalReferences(json);
			client.request(
					this,
					"normalEMI",
					2019,
					userName,
					amountBase,
					reference1,
					mobileNo,
					email,
					name,
					reference2,
					reference3,
					reference4,
					reference5,
					reference6,
					reference7,
					ApiJson.labels(json),
					payToAppData,
					additionalData,
					additionalReferences,
					false, null
			);
		} catch (Exception e) {
			finishWithError("EZECLI_323009", "Error occurred during TAKE PAYMENT", null);
		}
	}

	/**
	 * Works like startNormalEmi but is sent as brandEMI with code 2018; any failure after parsing,
	 * including a null amount, ends as 323009.
	 */
	public final void startBrandEmi(JSONArray params) {
		JSONObject json;
		Double amount;
		try {
			json = new JSONObject(params.get(0).toString());
			amount = ApiJson.amount(json);
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}
		try {
			Hashtable payToAppData = ApiJson.payToAndAppData(json);
			// ApiJson.addProductDetails runs on payToAppData before it is sent, as in startPayment.
			ApiJson.addProductDetails(json, payToAppData);
			ApiClient client = ApiClient.getClient(BitmapDescriptors.getConfig());
			String userName = BitmapDescriptors.userName;
			double amountBase = amount;
			String reference1 = ApiJson.reference1(json);
			String mobileNo = ApiJson.customerMobileNo(json);
			String email = ApiJson.customerEmail(json);
			String name = ApiJson.customerName(json);
			String reference2 = ApiJson.reference2(json);
			String reference3 = ApiJson.reference3(json);
			String reference4 = ApiJson.reference4(json);
			String reference5 = ApiJson.reference5(json);
			String reference6 = ApiJson.reference6(json);
			String reference7 = ApiJson.reference7(json);
			Hashtable additionalData = ApiJson.addlData(json);
			String[] additionalReferences = ApiJson.additionalReferences(json);
			client.request(
					this,
					"brandEMI",
					2018,
					userName,
					amountBase,
					reference1,
					mobileNo,
					email,
					name,
					reference2,
					reference3,
					reference4,
					reference5,
					reference6,
					reference7,
					ApiJson.labels(json),
					payToAppData,
					additionalData,
					additionalReferences,
					false, null
			);
		} catch (Exception e) {
			finishWithError("EZECLI_323009", "Error occurred during TAKE PAYMENT", null);
		}
	}

	/**
	 * The first params element is the transaction id, as in voidTransaction; it is sent in the
	 * option table of printReceipt with code 2020.
	 */
	public final void startPrintReceipt(JSONArray params) {
		String txnId;
		try {
			txnId = params.get(0).toString();
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}
		try {
			final ApiClient client = ApiClient.getClient(BitmapDescriptors.getConfig());
			final String userName = BitmapDescriptors.userName;
			Hashtable data = new Hashtable();
			data.put("txnId", txnId);

			client.request(this, "printReceipt", 2020, userName, 0.0, null, null, null, null, null, null, null, null, null, null, null, data, null, null, false, null);
		} catch (Exception e) {
			finishWithError("EZECLI_323018", "Error occurred in PRINT RECEIPT", null);
		}
	}

	/**
	 * Decodes the image with ApiJson, encodes it again at quality 100 into a byte array and sends
	 * it under signatureData with the bitmap's width, height and MIME type, code 2021. A null
	 * bitmap or format gives 323019.
	 */
	public final void startPrintBitmap(JSONArray params) {
		String mimeType = null;
		Bitmap data;
		Bitmap.CompressFormat format;
		try {
			JSONObject json = new JSONObject(params.get(0).toString());
			data = ApiJson.imageBitmap(json);
			format = ApiJson.imageFormat(json);
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}

		if (format != null && data != null) {
			final ApiClient client = ApiClient.getClient(BitmapDescriptors.getConfig());
			final String userName = BitmapDescriptors.userName;

			try {
				Hashtable params1 = new Hashtable();
				int width = data.getWidth();
				int height = data.getHeight();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				data.compress(format, 100, out);
				out.flush();
				out.close();
				if (format.equals(Bitmap.CompressFormat.PNG)) {
					mimeType = "image/png";
				} else if (format.equals(Bitmap.CompressFormat.JPEG)) {
					mimeType = "image/jpeg";
				}

				params1.put("signatureWidth", width);
				params1.put("signatureHeight", height);
				params1.put("signatureFormat", mimeType);
				params1.put("signatureData", out.toByteArray());

				client.request(this, "printBitmap", 2021, userName, 0.0, null, null, null, null, null, null, null, null, null, null, null, params1, null, null, false, null);
			} catch (Exception e) {
				finishWithError("EZECLI_323019", "Error occurred in PRINT BITMAP", null);
			}

		} else {
			finishWithError("EZECLI_323019", "Error occurred in PRINT BITMAP", null);
		}

	}

	/**
	 * Sends change-password with code 3005 and single-space values for both password fields; the
	 * reply goes to onPasswordResetResult.
	 */
	public final void resetPassword() {
		try {
			final ApiClient client = ApiClient.getClient(BitmapDescriptors.getConfig());
			final String userName = BitmapDescriptors.userName;
			Hashtable params = new Hashtable();
			params.put("password", " ");
			params.put("newPassword", " ");

			client.request(this, "change-password", 3005, userName, 0.0, null, null, null, null, null, null, null, null, null, null, null, params, null, null, false, null);
		} catch (Exception e) {
			finishWithError("EZECLI_323022", "Error occurred in Reset Password", null);
		}
	}

	/**
	 * Builds the service request table from optional fields, adding each only when present and
	 * non-empty; the phone number is kept only when it is exactly 10 characters and is sent as
	 * contactNo. Only JSONException is caught, giving 323007. Sent as servicerequest with code
	 * 3006.
	 */
	public final void submitServiceRequest(JSONArray params) {
		try {
			JSONObject issueDetails = new JSONObject(params.get(0).toString());
			String issueType = null;
			String issueInfo = null;
			String merchantEmail = null;
			JSONArray tags = null;
			String merchantPhoneNumber = null;

			if (issueDetails.has("issueType") && issueDetails.getString("issueType").length() >= 1) {
				issueType = issueDetails.getString("issueType");
			}

			if (issueDetails.has("issueInfo") && issueDetails.getString("issueInfo").length() >= 1) {
				issueInfo = issueDetails.getString("issueInfo");
			}

			if (issueDetails.has("merchant_email") && issueDetails.getString("merchant_email").length() >= 1) {
				merchantEmail = issueDetails.getString("merchant_email");
			}

			if (issueDetails.has("tags")) {
				tags = issueDetails.getJSONArray("tags");
				// A tags array holding a single empty string is treated as no tags. Example: [""]
				// is dropped, while ["","x"] is sent as is.
				if (tags.length() == 1 && tags.getString(0).length() < 1) {
					tags = null;
				} else {
					tags = issueDetails.getJSONArray("tags");
				}
			} else {
				tags = null;
			}

			if (issueDetails.has("merchant_phone_number") && issueDetails.getString("merchant_phone_number").length() == 10) {
				merchantPhoneNumber = issueDetails.getString("merchant_phone_number");
			}

			final ApiClient client = ApiClient.getClient(BitmapDescriptors.getConfig());
			final String userName = BitmapDescriptors.userName;
			Hashtable servicePayload = new Hashtable();
			if (issueType != null) {
				servicePayload.put("issueType", issueType);
			}

			if (issueInfo != null) {
				servicePayload.put("issueInfo", issueInfo);
			}

			if (merchantEmail != null) {
				servicePayload.put("merchant_email", merchantEmail);
			}

			if (tags != null) {
				servicePayload.put("tags", tags);
			}

			if (merchantPhoneNumber != null) {
				servicePayload.put("contactNo", merchantPhoneNumber);
			}

			client.request(this, "servicerequest", 3006, userName, 0.0, null, null, null, null, null, null, null, null, null, null, null, servicePayload, null, null, false
					, null);
		} catch (JSONException e) {
			e.printStackTrace();
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
		}
	}

	/**
	 * amount falls back to 0.0 when missing or not a number, so only an empty or missing txnId
	 * fails with 323007. Sent as confirmPreAuth with code 2008, with txnId in the option table.
	 */
	public final void startConfirmPreAuth(JSONArray params) {
		Double amount;
		String txnId;
		try {
			JSONObject json = new JSONObject(params.get(0).toString());
			double value;

			try {
				value = json.has("amount") ? json.getDouble("amount") : 0.0D;
			} catch (Exception e) {
				value = 0.0D;
			}
			amount = value;

			try {
				txnId = json.has("txnId") ? json.getString("txnId") : "";
			} catch (Exception e) {
				txnId = "";
			}

			if (TextUtils.isEmpty(txnId) || amount == null) {
				finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
				return;
			}
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}
		try {
			final ApiClient client = ApiClient.getClient(BitmapDescriptors.getConfig());
			final String userName = BitmapDescriptors.userName;
			double amountValue = amount;
			Hashtable params1 = new Hashtable();
			params1.put("txnId", txnId);

			client.request(this, "confirmPreAuth", 2008, userName, amountValue, null, null, null, null, null, null, null, null, null, null, null, params1, null, null, false, null);
		} catch (Exception e) {
			finishWithError("EZECLI_323009", "Error occurred during TAKE PAYMENT", null);
		}
	}

	/**
	 * Requires a non-empty txnId and sends releasePreAuth with code 2009 and amount 0.0.
	 */
	public final void releasePreAuthorisation(JSONArray params) {
		String txnId;
		try {
			JSONObject json = new JSONObject(params.get(0).toString());

			try {
				txnId = json.has("txnId") ? json.getString("txnId") : "";
			} catch (Exception e) {
				txnId = "";
			}

			if (TextUtils.isEmpty(txnId)) {
				finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
				return;
			}
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}
		try {
			final ApiClient client = ApiClient.getClient(BitmapDescriptors.getConfig());
			final String userName = BitmapDescriptors.userName;
			Hashtable params1 = new Hashtable();
			params1.put("txnId", txnId);

			client.request(this, "releasePreAuth", 2009, userName, 0.0, null, null, null, null, null, null, null, null, null, null, null, params1, null, null, false, null);
		} catch (Exception e) {
			finishWithError("EZECLI_323009", "Error occurred during TAKE PAYMENT", null);
		}
	}

	/**
	 * Both amount and a non-empty txnId are required (323007). The txnId is added to payToAppData
	 * and the call is onlineRefund with code 3010, a zero service fee and no customer name or
	 * references 2 to 7; a failure while building or sending ends as 323009.
	 */
	public final void startOnlineRefund(JSONArray params) {
		JSONObject json;
		Double amount;
		String txnId;
		try {
			json = new JSONObject(params.get(0).toString());
			amount = ApiJson.amount(json);
			txnId = json.has("txnId") ? "".equalsIgnoreCase(json.get("txnId").toString()) ? null : json.get("txnId").toString() : null;
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}
		if (amount != null && txnId != null) {
			try {
				final ApiClient client = ApiClient.getClient(BitmapDescriptors.getConfig());
				final String userName = BitmapDescriptors.userName;

				double amountBase = amount;
				String reference1 = ApiJson.reference1(json);
				String mobileNo = ApiJson.customerMobileNo(json);
				String email = ApiJson.customerEmail(json);
				Hashtable payToAppData = ApiJson.payToAndAppData(json);
				Hashtable additionalData = ApiJson.addlData(json);
				String[] additionalReferences = ApiJson.additionalReferences(json);
				String[] labels = ApiJson.labels(json);
				payToAppData.put("txnId", txnId);

				client.pay(this, "onlineRefund", 3010, userName, amountBase, 0.0, 0.0, reference1, mobileNo, email, null, null, null, null, null, null, null, labels,
						payToAppData, additionalData, additionalReferences, 0.0, null, null);
				return;
			} catch (Exception e) {
			}
		} else {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}
		finishWithError("EZECLI_323009", "Error occurred during TAKE PAYMENT", null);
	}

	/**
	 * amount is required; sent as authorisecard with code 2007 with the references and customer
	 * data but no labels.
	 */
	public final void startCardAuthorisation(JSONArray params) {
		JSONObject json;
		Double amount;
		try {
			json = new JSONObject(params.get(0).toString());
			amount = ApiJson.amount(json);
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}
		if (amount == null) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
		} else {
			try {
				ApiClient.getClient(BitmapDescriptors.getConfig()).request(this, "authorisecard", 2007, BitmapDescriptors.userName, amount, ApiJson.reference1(json), ApiJson.customerMobileNo(json), ApiJson.customerEmail(json),
						ApiJson.customerName(json), ApiJson.reference2(json), ApiJson.reference3(json), ApiJson.reference4(json), ApiJson.reference5(json), ApiJson.reference6(json),
						ApiJson.reference7(json), null, ApiJson.payToAndAppData(json), null, null, false, null);
			} catch (Exception e) {
				finishWithError("EZECLI_323009", "Error occurred during TAKE PAYMENT", null);
			}
		}
	}

	/**
	 * mode must be SALE, CASHBACK or CASH@POS in any case. CASH@POS skips reading amount; a
	 * missing mode throws on equalsIgnoreCase and gives 323007. amountCashback comes from options
	 * and counts only when above zero.
	 */
	public final void startCardPayment(JSONArray params) {
		JSONObject json;
		String mode;
		Double amount;
		try {
			json = new JSONObject(params.get(0).toString());
			mode = json.has("mode") ? "".equalsIgnoreCase(json.get("mode").toString()) ? null : json.get("mode").toString() : null;
			amount = mode.equalsIgnoreCase("CASH@POS") ? null : ApiJson.amount(json);
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}

		Double amountCashback;
		try {
			if (json.has("options")) {
				JSONObject options = new JSONObject(json.get("options").toString());
				if (options.has("amountCashback")) {
					amountCashback = Double.parseDouble(options.get("amountCashback").toString());
					if (amountCashback <= 0.0D) {
						amountCashback = null;
					}
				} else {
					amountCashback = null;
				}
			} else {
				amountCashback = null;
			}
		} catch (Exception e) {
			amountCashback = null;
		}

		// An unknown mode counts as missing parameters.
		boolean error = true;
		if ("SALE".equalsIgnoreCase(mode)) {
			error = amount == null;
		} else if ("CASHBACK".equalsIgnoreCase(mode)) {
			// CASHBACK needs at least one of amount and a positive cashback.
			error = amount == null && amountCashback == null;
		} else if ("CASH@POS".equalsIgnoreCase(mode)) {
			error = amountCashback == null;
		}

		// Once valid, unused amounts become 0.0: SALE drops any cashback, CASHBACK fills whichever
		// side is missing, and CASH@POS sends amount 0. Example: CASHBACK with amount 100 and
		// amountCashback 50 sends 100 and 50; SALE with the same values sends 100 and 0.
		if (!error) {
			if ("SALE".equalsIgnoreCase(mode)) {
				amountCashback = 0.0;
			} else if ("CASHBACK".equalsIgnoreCase(mode)) {
				if (amount == null) {
					amount = 0.0;
				}
				if (amountCashback == null) {
					amountCashback = 0.0;
				}
			} else if ("CASH@POS".equalsIgnoreCase(mode)) {
				amount = 0.0;
			}

			try {
				final ApiClient client = ApiClient.getClient(BitmapDescriptors.getConfig());
				final String userName = BitmapDescriptors.userName;
				double amountBase = amount;
				double cashback = amountCashback;

				String reference1 = ApiJson.reference1(json);
				double amountTip = ApiJson.tipAmount(json);
				String mobileNo = ApiJson.customerMobileNo(json);
				String email = ApiJson.customerEmail(json);
				String name = ApiJson.customerName(json);
				String reference2 = ApiJson.reference2(json);
				String reference3 = ApiJson.reference3(json);
				String reference4 = ApiJson.reference4(json);
				String reference5 = ApiJson.reference5(json);
				String reference6 = ApiJson.reference6(json);
				String reference7 = ApiJson.reference7(json);
				Hashtable payToAppData = ApiJson.payToAndAppData(json);
				Hashtable additionalData = ApiJson.addlData(json);
				String[] additionalReferences = ApiJson.additionalReferences(json);

				// Sent as paycard with code 2001; the tip comes from ApiJson.tipAmount.
				client.pay(this, "paycard", 2001, userName, amountBase, cashback, amountTip, reference1, mobileNo, email, name, reference2, reference3, reference4,
						reference5, reference6, reference7, ApiJson.labels(json), payToAppData, additionalData, additionalReferences, ApiJson.serviceFee(json), ApiJson.paymentBy(json), null);
			} catch (Exception e) {
				finishWithError("EZECLI_323009", "Error occurred during TAKE PAYMENT", null);
			}

		} else {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
		}
	}

	/**
	 * Sends logout with code 1002; onActivityResult clears the stored session on success.
	 */
	public final void logout() {
		try {
			ApiClient.getClient(BitmapDescriptors.getConfig()).request(this, "logout", 1002, BitmapDescriptors.userName, 0.0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null);
		} catch (Exception e) {
			finishWithError("EZECLI_323014", "Error occurred in LOGOUT", null);
		}
	}

	/**
	 * Reads this app's targetSdkVersion, 0 when the package info cannot be read. Only apps
	 * targeting API 23 or later with no service app check the runtime permission; every other case
	 * goes straight to installServiceApp.
	 */
	public final void checkStoragePermission() {
		int targetSdkVersion = 0;

		try {
			targetSdkVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).applicationInfo.targetSdkVersion;
		} catch (PackageManager.NameNotFoundException e) {
		}

		if (targetSdkVersion >= 23 && this.findServicePackage(this) == null) {
			try {
				// A denied permission is requested with code 1001, and the answer arrives in
				// onRequestPermissionsResult.
				if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
					this.installServiceApp();
				} else {
					ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1001);
				}
			} catch (NoClassDefFoundError e) {
				// NoClassDefFoundError is caught because ContextCompat and ActivityCompat come
				// from a support library that the error message asks the app to include.
				this.finishWithError("EZECLI_323001", "Something went wrong while calling Marshmallow permission API. Please make sure you add Google support library to your project.", null);
			}
		} else {
			this.installServiceApp();
		}

	}

	/**
	 * Validates the first params object, builds a new ApiClient config into BitmapDescriptors and
	 * then finishes, logs in, prepares the device or starts the install flow. Most missing or
	 * empty fields give 323007; an unreadable params array gives 323008.
	 */
	public final void initializeSdk(JSONArray params) {
		JSONObject e;
		try {
			e = new JSONObject(params.getString(0));
		} catch (Exception ex) {
			this.finishWithError("EZECLI_323008", "Error occurred during Initialize device", null);
			return;
		}

		String loginMode = ApiJson.nonEmptyString(e, "loginType");
		int loginTypeCode;
		if ("USERID".equalsIgnoreCase(loginMode)) {
			loginTypeCode = 2;
		} else {
			// Any other login type is handled as APPKEY.
			loginTypeCode = 3;
		}
		String appKey;
		// App-key login: demoAppKey is optional but must be non-empty when present, and prodAppKey
		// must be present and non-empty even when it is not used.
		if (loginTypeCode == 3) {
			if (e.has("demoAppKey")) {
				try {
					appKey = e.getString("demoAppKey");
					if (("".equalsIgnoreCase(appKey) || appKey == null) && loginTypeCode == 3) {
						this.finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
						return;
					}
				} catch (Exception ex) {
					this.finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
					return;
				}
			} else {
				appKey = null;
			}
			if (!e.has("prodAppKey")) {
				this.finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
				return;
			}
			try {
				String prodTmp = e.getString("prodAppKey");
				if (("".equalsIgnoreCase(prodTmp) || prodTmp == null) && loginTypeCode == 3) {
					this.finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
					return;
				}
			} catch (Exception ex) {
				this.finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
				return;
			}
		} else {
			appKey = null;
		}

		if (!e.has("merchantName")) {
			this.finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}
		String merchantName;
		try {
			merchantName = e.getString("merchantName");
			if ("".equalsIgnoreCase(merchantName) || merchantName == null) {
				this.finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
				return;
			}
		} catch (Exception e2) {
			this.finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}

		if (!e.has("userName")) {
			this.finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}
		String userName;
		try {
			userName = e.getString("userName");
			if ("".equalsIgnoreCase(userName) || userName == null) {
				this.finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
				return;
			}
			// The user name is stored before the remaining checks, so a later validation failure
			// still leaves it updated.
			BitmapDescriptors.userName = userName;
		} catch (Exception e2) {
			this.finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}

		if (!e.has("currencyCode")) {
			this.finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}
		String currencyCode;
		try {
			currencyCode = e.getString("currencyCode");
			if ("".equalsIgnoreCase(currencyCode) || currencyCode == null) {
				this.finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
				return;
			}
		} catch (Exception e2) {
			this.finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}

		if (!e.has("appMode")) {
			this.finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}
		int envCode;
		try {
			// ApiJson.environmentCode returning 0 is rejected. For code 2 the prodAppKey replaces
			// appKey; otherwise appKey stays the demoAppKey, or null for user-id login.
			envCode = ApiJson.environmentCode(e.getString("appMode"));
			if (envCode == 0) {
				this.finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
				return;
			}
			if (envCode == 2) {
				if (!e.has("prodAppKey")) {
					this.finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
					return;
				}
				appKey = e.getString("prodAppKey");
				if ("".equalsIgnoreCase(appKey) || appKey == null) {
					this.finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
					return;
				}
			}
		} catch (Exception e2) {
			this.finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}

		if (!e.has("captureSignature")) {
			this.finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}
		boolean sign;
		try {
			String captureSignature = e.getString("captureSignature");
			// captureSignature must be a non-empty string; only "true" in any case turns it on.
			if (!"".equalsIgnoreCase(captureSignature) && captureSignature != null) {
				if ("true".equalsIgnoreCase(captureSignature)) {
					sign = true;
				} else {
					sign = false;
				}
			} else {
				this.finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
				return;
			}
		} catch (Exception e2) {
			this.finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
			return;
		}

		CommunicationChannel defaultChannel = CommunicationChannel.NONE;
		CommunicationChannel channel;
		// MOCK, USBA and NONE are accepted in any case; anything else, an empty value or a read
		// error falls back to NONE.
		if (e.has("communicationChannel")) {
			try {
				String cValue = e.getString("communicationChannel");
				CommunicationChannel cTmp;
				if (!(cValue.equalsIgnoreCase(""))) {
					if (cValue.equalsIgnoreCase("MOCK")) {
						cTmp = CommunicationChannel.MOCK;
					} else if (cValue.equalsIgnoreCase("NONE")) {
						cTmp = defaultChannel;
					} else if (cValue.equalsIgnoreCase("USBA")) {
						cTmp = CommunicationChannel.USBA;
					} else {
						cTmp = null;
					}
				} else {
					cTmp = null;
				}
				channel = cTmp != null ? cTmp : defaultChannel;
			} catch (Exception ex) {
				channel = defaultChannel;
			}
		} else {
			channel = defaultChannel;
		}

		// prepareDevice defaults to true when absent. "true" is rejected for user-id login with
		// 323023; any other non-empty value turns it off.
		if (e.has("prepareDevice")) {
			try {
				String prepareDevice = e.getString("prepareDevice");
				if ("".equalsIgnoreCase(prepareDevice) || prepareDevice == null) {
					this.finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
					return;
				}
				if ("true".equalsIgnoreCase(prepareDevice)) {
					if (loginTypeCode == 2) {
						this.finishWithError("EZECLI_323023", "Prepare Device is not supported in initialize device for custom login", null);
						return;
					} else {
						BitmapDescriptors.prepareDevice = true;
					}
				} else {
					BitmapDescriptors.prepareDevice = false;
				}
			} catch (Exception e2) {
				this.finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
				return;
			}
		} else {
			BitmapDescriptors.prepareDevice = true;
		}
		if (ApiJson.textOrEmpty(e, "deviceSerial") != "") {
			try {
				BitmapDescriptors.deviceSerial = e.getString("deviceSerial").toString();
			} catch (JSONException ex) {
				BitmapDescriptors.deviceSerial = null;
			}
		}

		// appId, versionCode and versionName overwrite the static AppInfo values only when given
		// and non-empty, so earlier values survive otherwise.
		String appId = ApiJson.nonEmptyString(e, "appId");
		if (appId != null) {
			AppInfo.appId = appId;
		}
		String versionCode = ApiJson.nonEmptyString(e, "versionCode");
		if (versionCode != null) {
			AppInfo.versionCode = versionCode;
		}
		String versionName = ApiJson.nonEmptyString(e, "versionName");
		if (versionName != null) {
			AppInfo.versionName = versionName;
		}
		// The new config replaces the shared one before the login or prepare step; the last
		// constructor argument is 0.
		BitmapDescriptors.setConfig(new ApiClient(loginTypeCode, appKey, merchantName, currencyCode, envCode, sign, channel, 0));

		// User-id login needs a password or a subscriberId; with the service app present it logs
		// in, and without it falls through to checkStoragePermission.
		if (loginTypeCode == 2) {
			String password = ApiJson.nonEmptyString(e, "password");
			String subscriberId = ApiJson.nonEmptyString(e, "subscriberId");
			if (password == null && subscriberId == null) {
				this.finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
				return;
			}
			if (this.findServicePackage(this) != null) {
				ApiClient.getClient(BitmapDescriptors.getConfig()).login(this, userName, password, subscriberId);
				return;
			}
		} else {
			// App-key login without device preparation finishes at once without contacting the
			// service app.
			if (!BitmapDescriptors.prepareDevice) {
				try {
					BitmapDescriptors.userName = userName;
					this.finishWithResult(new JSONObject("{\"message\":\"Initialize device successful.\"}").toString());
					return;
				} catch (JSONException ex) {
					ex.printStackTrace();
					return;
				}
			}
			if (this.findServicePackage(this) != null) {
				try {
					if (BitmapDescriptors.getConfig().loginType == 2) {
						this.initializeDevice(params);
						return;
					}
					// The prepare-device request goes out with the current config and user name
					// saved as pending, for onPrepareDeviceResult to restore.
					if (this.findServicePackage(this) != null) {
						ApiClient.getClient(BitmapDescriptors.getConfig()).prepareDevice(this, BitmapDescriptors.userName, ApiJson.deviceData());
						this.pendingConfig = BitmapDescriptors.getConfig();
						this.pendingUserName = BitmapDescriptors.userName;
						return;
					}
					this.checkStoragePermission();
					return;
				} catch (Exception ex) {
					this.finishWithError("EZECLI_323008", "Error occurred during Initialize device", null);
					return;
				}
			}
		}
		// Reached when the service app is missing. Because findServicePackage has just set
		// installedVersion to "", a later result arriving after the app is installed makes
		// onActivityResult dispatch the stored action again.
		this.checkStoragePermission();

	}

	/**
	 * Used for the login (2) action. Reads userName, password and subscriberId from the first
	 * params object and logs in only with a userName and at least one of password and
	 * subscriberId; otherwise 323008.
	 */
	public final void initializeDevice(JSONArray params) {

		String password = null;
		String userName;
		String subscriberId;

		try {
			userName = new JSONObject(params.get(0).toString()).getString("userName");
		} catch (Exception e) {
			finishWithError("EZECLI_323008", "Error occurred during Initialize device" + e.getMessage(), null);
			userName = null;
		}

		try {
			password = ApiJson.nonEmptyString(new JSONObject(params.get(0).toString()), "password");
			subscriberId = ApiJson.nonEmptyString(new JSONObject(params.get(0).toString()), "subscriberId");
		} catch (JSONException e) {
			finishWithError("EZECLI_323008", "Error occurred during Initialize device", null);
			subscriberId = null;
		}

		if (password == null && subscriberId == null || userName == null) {
			finishWithError("EZECLI_323008", "Error occurred during Initialize device", null);
		} else {
			ApiClient.getClient(BitmapDescriptors.getConfig()).login(this, userName, password, subscriberId);
		}
	}

	/**
	 * Starts the service app update check through checkForUpdates for the stored user; any
	 * exception while starting it gives 323008.
	 */
	public final void installServiceApp() {
		try {
			ApiClient.getClient(BitmapDescriptors.getConfig()).checkForUpdates(this, BitmapDescriptors.userName);
		} catch (Exception e) {
			finishWithError("EZECLI_323008", "Error occurred during Initialize device", null);
		}
	}

	/**
	 * Decides the outcome after an install or update by comparing the installed version with
	 * pendingVersionName. Example: pending B and installed B report an update; nothing installed
	 * reports 323003, cancelled; installed A while B was pending reports 323015; no pending
	 * version with the app installed reports a fresh install.
	 */
	public final void onServiceAppInstalled() {
		try {
			final String servicePackage = findServicePackage(this);
			String versionName = "";
			try {
				versionName = getPackageManager().getPackageInfo(servicePackage, 0).versionName;
			} catch (final PackageManager.NameNotFoundException e) {
			}

			String message;
			if (versionName.equalsIgnoreCase(pendingVersionName)) {
				message = new JSONObject("{\"message\":\"Your service app updated successfully\"}").toString();
			} else {
				if ("".equalsIgnoreCase(versionName) || this.pendingVersionName != null) {
					if ("".equalsIgnoreCase(versionName)) {
						finishWithError("EZECLI_323003", "Service app installation was cancelled", null);
						return;
					}
					finishWithError("EZECLI_323015", "Error occured during update", null);
					return;
				}
				try {
					finishWithResult(new JSONObject("{\"message\":\"Your service app is installed successfully\"}").toString());
					return;
				} catch (final Exception e) {
					message = new JSONObject("{\"message\":\"Your service app is installed successfully\"}").toString();
				}
			}
			finishWithResult(message);
		} catch (Exception e) {
			finishWithError("EZECLI_323015", "Error occured during update", null);
		}

	}

	/**
	 * Builds {"error":{"code","message"},"status":"fail"} plus result when given, returns it in
	 * the response extra with RESULT_CANCELED and finishes. If building the JSON throws, a fixed
	 * 323007 response is used.
	 */
	public final void finishWithError(String errorCode, String errorMessage, JSONObject result) {
		Intent intent = new Intent();
		JSONObject error = new JSONObject();
		JSONObject response = new JSONObject();
		try {
			error.put("code", errorCode);
			error.put("message", errorMessage);
			response.put("error", error);
			response.put("status", "fail");
			if (result != null) {
				response.put("result", result);
			}
			intent.putExtra("response", response.toString());
		} catch (Exception e) {
			intent.putExtra("response",
					"{\"status\":\"fail\",\"result\":null,\"error\":{\"code\":\"EZECLI_323007\",\"message\":\"Mandatory parameters are missing\"}}");
		}
		setResult(RESULT_CANCELED, intent);
		finish();
	}

	/**
	 * result must be JSON object text; it is nested under result with status success and an empty
	 * error string. Example: "[]" or plain text throws on parsing, and the call becomes a 323007
	 * failure instead.
	 */
	public final void finishWithResult(String result) {
		JSONObject response = new JSONObject();
		try {
			Intent intent = new Intent();
			response.put("error", "");
			response.put("status", "success");
			response.put("result", new JSONObject(result));
			intent.putExtra("response", response.toString());
			setResult(RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			finishWithError("EZECLI_323007", "Mandatory parameters are missing", null);
		}
	}

	/**
	 * Picks the prod package when the config's appMode is nonzero and
	 * IntArrayFactory.matches(appMode, 2) holds, otherwise the demo package, and records that
	 * package's installed version for the change check in onActivityResult. It returns the package
	 * name only when an activity from that exact package answers an action built from the package
	 * name in the default category; otherwise null.
	 */
	public final String findServicePackage(Activity activity) {
		this.servicePackage = BitmapDescriptors.getConfig().appMode != 0 && IntArrayFactory.matches(BitmapDescriptors.getConfig().appMode, 2) ? "com.ezetap.service.prod" : "com.ezetap.service.demo";

		String newVersionName = "";
		try {
			newVersionName = this.getPackageManager().getPackageInfo(this.servicePackage, 0).versionName;
		} catch (final PackageManager.NameNotFoundException e) {
		}

		// "" here means the package is not installed, so a later install shows up as a version
		// change.
		this.installedVersion = newVersionName;

		final Intent intent = new Intent();
		intent.setAction(this.servicePackage + ".EZESERV");
		intent.addCategory("android.intent.category.DEFAULT");
		final List<ResolveInfo> availableActivities = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (availableActivities != null) {
			for (ResolveInfo ri : availableActivities) {
				final String packageName = ri.activityInfo.packageName;
				if (this.servicePackage.equals(packageName)) {
					return packageName;
				}
			}
		}
		return null;
	}
}
