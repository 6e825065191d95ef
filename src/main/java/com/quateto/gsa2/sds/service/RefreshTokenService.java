/*
 * Requests a fresh session token for the signed-in staff member. When the token arrives, it is
 * stored and the dashboard that matches the saved role is restarted. refreshToken must run first:
 * it records the context, preference and log helpers that both callbacks use later, shows a
 * blocking progress dialog, and posts the mobile number and staff reference number as form
 * parameters. GetResponse reads the nested token, saves it and opens the dashboard in a new,
 * cleared task, or it toasts the server's failure message. GetError shows an alert and writes the
 * error to the log database. Every reply path dismisses the progress dialog.
 */
package com.quateto.gsa2.sds.service;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quateto.gsa2.R;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.deliveryboy.NavigationDelBoyActivity;
import com.quateto.gsa2.sds.lantelor.LanteLorDashboardActivity;
import com.quateto.gsa2.sds.helper.HelperDashboardActivity;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.SharedValues;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Not an Android Service but a plain class. Each refreshToken call overwrites its fields, and the
 * callbacks use whatever those fields hold when the reply arrives.
 */
public class RefreshTokenService {
    /**
     * Static and built from the application context, so one queue is shared by all instances for
     * the life of the process.
     */
    private static RequestQueue requestQueue;
    ProgressDialog progressDialog;

    Context context;
    SharedValues sharedValues;
    LogDBAdapter logDBAdapter;

    /**
     * _context is used to show dialogs and start activities, so it needs to be one that can show a
     * window, such as an Activity.
     */
    public void refreshToken(Context _context) {

        context = _context;
        sharedValues = new SharedValues(context);

        logDBAdapter = new LogDBAdapter(context);

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(context.getResources().getString(R.string.please_wait));
        progressDialog.setMessage(context.getResources().getString(R.string.loading));
        // Not cancelable, so it stays on screen until a callback dismisses it.
        progressDialog.setCancelable(false);

        // Without a network, the dialog is built but never shown, no request is sent, and neither
        // callback runs.
        if (Constant.isNetworkAvailable(context)) {

            progressDialog.show();
            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            requestQueue.getCache().clear();
            // Because getParams is overridden below, Volley sends the two values form-encoded in
            // the POST body.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/sdsAPI/Login/SendOTPSMS/",
                    new GetResponse(), new GetError()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Post params to be sent to the server
                    HashMap<String, String> params = new HashMap<String, String>();
                    // The values are read from preferences when Volley builds the body, not when
                    // refreshToken is called.
                    params.put("MobileNo", sharedValues.sharedPref_MobileNo());
                    params.put("StaffRefNo", sharedValues.sharedPref_StaffRefNo());
                    return params;
                }

            };

            requestQueue.add(stringRequest);

        }
    }

    // for alert dialog.

    private void showAlertDialog(String errorMessage, String tittle, Boolean successFail) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(tittle);
        builder.setMessage(errorMessage);
        // successFail chooses the icon: true gives the success icon and false gives the alert
        // circle. The OK button only closes the dialog.
        if (successFail)
            builder.setIcon(R.drawable.alert_success);
        else
            builder.setIcon(R.drawable.alert_circle_48);
        builder.setCancelable(false);
        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.show();
    }

    private class GetResponse implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            System.out.println("otp_res = $response");

            try {
                JSONObject jsonObjectMain = new JSONObject(response);
                // The token is expected under authToken, then Result, then Token. A "Fail" status
                // in Result, or at the top when authToken or Result is missing, leads to the failure
                // branch. Other missing keys throw and are handled by the catch, which dismisses the
                // dialog and logs the exception.
                JSONObject jsonObjectAuth = jsonObjectMain.optJSONObject("authToken");
                JSONObject jsonObjectResult = jsonObjectAuth != null ? jsonObjectAuth.optJSONObject("Result") : null;
                // For example, {"authToken":{"Result":{"Status":"OK","Token":...}}} passes this
                // check. A Result whose Status is Fail, in any letter case, goes to the else
                // branch instead.
                if (jsonObjectResult != null && !jsonObjectResult.optString("Status").equalsIgnoreCase("Fail")) {

                    // Throws if Result has no Token key; the catch then closes the dialog and logs
                    // the error.
                    String staffAuthToken = jsonObjectResult.getString("Token");

                    // Dismissed before the role check, so the dialog closes even when no dashboard
                    // is opened.
                    progressDialog.dismiss();

                    // An empty token shows the toast below, and nothing is saved.
                    if (staffAuthToken != null && !staffAuthToken.equals("")) {

                        // Role "5" opens NavigationDelBoyActivity, "4" opens
                        // LanteLorDashboardActivity and "8" opens HelperDashboardActivity. For
                        // any other role the new token is not saved and nothing opens.
                        String strRoleId = sharedValues.sharedPref_RoleId();

                        if (strRoleId.equalsIgnoreCase("5")) {


                            // The token is written to preferences only inside a matching role
                            // branch, so any later code that reads Token from preferences gets the
                            // new value.
                            sharedValues.saveSharedPreferences("Token", staffAuthToken);

                            Toast.makeText(context, "Session validated successfully", Toast.LENGTH_SHORT).show();

                            Intent mainActivityIntent = new Intent(context, NavigationDelBoyActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes the existing back stack,
                            // so the dashboard becomes the only activity in its task. NEW_TASK
                            // also lets a context that is not an Activity start it.
                            mainActivityIntent.setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(mainActivityIntent);

                        } else if (strRoleId.equalsIgnoreCase("4")) {


                            sharedValues.saveSharedPreferences("Token", staffAuthToken);

                            Toast.makeText(context, "Session validated successfully", Toast.LENGTH_SHORT).show();
                            // send the godown keeper to the godown keeper activity.
                            Intent intent = new Intent(context, LanteLorDashboardActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);


                        } else if (strRoleId.equalsIgnoreCase("8")) {

                            sharedValues.saveSharedPreferences("Token", staffAuthToken);

                            Toast.makeText(context, "Session validated successfully", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(context, HelperDashboardActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(i);

                        }


                    } else {
                        Toast.makeText(context, "Token not found, can not validate session", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    // For example, {"authToken":{"Result":{"Status":"Fail","ExMsg":"m"}}} uses
                    // Result and toasts m. {"Status":"Fail","ExMsg":"m"} with no authToken uses
                    // the top level instead.
                    JSONObject jsonObjectFail = jsonObjectResult != null ? jsonObjectResult : jsonObjectMain;
                    progressDialog.dismiss();
                    // If the status here is not Fail, nothing is shown. The dialog has already
                    // been dismissed.
                    if (jsonObjectFail.getString("Status").equalsIgnoreCase("Fail")) {
                        // ExMsg is taken from the chosen object when it has one, otherwise from
                        // the top level. If neither has it, the exception goes to the catch.
                        String errorMsg = jsonObjectFail.has("ExMsg") ? jsonObjectFail.getString("ExMsg") : jsonObjectMain.getString("ExMsg");

                        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {

                // Any parse or missing-key error ends here: the dialog closes, no toast is shown,
                // and the exception text is logged.
                progressDialog.dismiss();

                e.printStackTrace();

                LogModel logModel = new LogModel();
                logModel.setLogFor("Android  ");
                logModel.setLogClass("Refresh token service");
                logModel.setLog_method("GetResponse");
                logModel.setLog_data("");
                logModel.setLog_status("");
                logModel.setException(e.toString());
                logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
                logDBAdapter.insertLogDetails(logModel);

            }
        }
    }

    private class GetError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {

            progressDialog.dismiss();

            // Timeouts and lost connections get a retry prompt. Every other error, such as an HTTP
            // 401 rejection, gets the generic alert through showAlertDialog.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setTitle("Request time out / Network issue.");
                builder.setMessage("Please try again.");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                builder.show();
            } else {
                showAlertDialog("Please check your network connection and try again", "Something went wrong!", false);
            }
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android  ");
            logModel.setLogClass("Refresh token service");
            logModel.setLog_method("GetError");
            logModel.setLog_data("");
            logModel.setLog_status("");
            // Logs the HTTP status code when the server answered, otherwise the error's text.
            logModel.setException(error.networkResponse != null
                    ? String.valueOf(error.networkResponse.statusCode) : error.toString());
            logModel.setDateTime(String.valueOf(Calendar.getInstance().getTime()));
            logDBAdapter.insertLogDetails(logModel);

        }
    }
}
