/*
 * Handles the reply to a session token refresh for a SessionRefresher host, using its context,
 * progress dialog and log database. A readable token is stored in the session, and the dashboard
 * for the stored role opens in a new task. A Fail status shows the server's message, and a parse
 * failure is saved as a log.
 */
package app.offline.sync;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.delivery2.DialogDismissListener;
import app.model.LogModel;

import app.sdk.core.SdkUtils;

import session.SessionManager;

import com.google.firebase.messaging.SessionRefresher;
import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.NavigationDelBoyActivity;
import com.lansabex.activity.godown_keeper.LanteLorDashboardActivity;
import com.lansabex.activity.helper.HelperDashboardActivity;



import org.json.JSONObject;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Handles the refresh-token response and opens the dashboard that matches the stored role.
 */
public final class RefreshTokenListener implements Response.ErrorListener, Response.Listener {
    public final SessionRefresher host;

    public RefreshTokenListener(SessionRefresher host) {
        this.host = host;
    }

    // The second argument is ignored.
    public RefreshTokenListener(SessionRefresher host, int type) {
        this(host);
    }

    @Override
    public final void onResponse(Object o) {
        // The reply is cast to a raw string outside the try, so a reply of any other type throws
        // ClassCastException, and nothing is dismissed or logged.
        String response = (String) o;
        final SessionRefresher host = this.host;
        System.out.println("otp_res = " + response);

        try {
            JSONObject jsonObject = new JSONObject(response);
            // Expects "authToken" then "Result" then "Token"; a "Fail" status, in "Result" or in
            // "authToken" when there is no "Result", shows its "ExMsg". A missing key throws into
            // the catch.
            JSONObject authToken = jsonObject.getJSONObject("authToken");
            final JSONObject jsonResult = authToken.optJSONObject("Result");
            if (jsonResult != null && !jsonResult.optString("Status").equalsIgnoreCase("Fail")) {
                // getString throws if Token is missing. The catch then dismisses the dialog and
                // saves a log.
                final String token = jsonResult.getString("Token");
                // The progress dialog is dismissed before the token is checked, so every path from
                // here leaves it closed.
                host.progressDialog.dismiss();
                if (token != null && !token.equals("")) {

                    Intent intent;
                    // The role is read from the SDS_PREF preferences through SessionManager's
                    // static context and defaults to "0".
                    final String roleStr = SessionManager.context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE).getString("RoleId", "0");
                    if (roleStr.equalsIgnoreCase("5")) {
                        SessionManager.putValue("Token", token);
                        Toast.makeText(host.context, "Session validated successfully", Toast.LENGTH_SHORT).show();
                        intent = new Intent(host.context, NavigationDelBoyActivity.class);
                    } else if (roleStr.equalsIgnoreCase("4")) {
                        SessionManager.putValue("Token", token);
                        Toast.makeText(host.context, "Session validated successfully", Toast.LENGTH_SHORT).show();
                        intent = new Intent(host.context, LanteLorDashboardActivity.class);
                    } else if (roleStr.equalsIgnoreCase("8")) {
                        SessionManager.putValue("Token", token);
                        Toast.makeText(host.context, "Session validated successfully", Toast.LENGTH_SHORT).show();
                        intent = new Intent(host.context, HelperDashboardActivity.class);
                    } else {
                        // Any role other than 5, 4 or 8, the default included, returns without
                        // storing the token or opening a screen.
                        return;
                    }
                    // NEW_TASK with CLEAR_TASK starts the dashboard in a fresh task and replaces
                    // the screens already there, so back does not return to them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    host.context.startActivity(intent);
                } else {
                    Toast.makeText(host.context, "Token not found, can not validate session", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Reached when Result is absent or its Status is Fail. With no Result, authToken
                // itself is checked.
                final JSONObject failure = jsonResult != null ? jsonResult : authToken;
                // A Status other than Fail does nothing here and leaves the progress dialog open;
                // a missing Status throws to the catch.
                if (failure.getString("Status").equalsIgnoreCase("Fail")) {
                    // ExMsg is taken from the failing object when present, otherwise from the top
                    // level, where a missing key throws to the catch.
                    final String exMsg = failure.has("ExMsg") ? failure.getString("ExMsg") : jsonObject.getString("ExMsg");
                    Toast.makeText(host.context, exMsg, Toast.LENGTH_SHORT).show();
                    host.progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            // Dismissing first keeps a parse failure from leaving the progress dialog showing. The
            // log records only the exception text.
            host.progressDialog.dismiss();
            e.printStackTrace();

            LogModel logModel = new LogModel();
            logModel.logFor = "Android  ";
            logModel.logClass = "Refresh token service";
            logModel.logMethod = "GetResponse";
            logModel.logData = "";
            logModel.logStatus = "";
            logModel.exception = e.toString();
            logModel.dateTime = SdkUtils.currentTimestamp();
            host.logDatabase.saveLog(logModel);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Only errors carrying error.networkResponse, timeouts and connection errors dismiss the progress
        // dialog, show a dialog and save a log; the rest are printed.
        if (error.networkResponse != null || error instanceof TimeoutError || error instanceof NoConnectionError) {
            final NetworkResponse errorNwr = error.networkResponse;
            // Prints the HTTP status code when there is a response, otherwise the error itself.
            System.out.println(" Error = " + (errorNwr != null ? errorNwr.statusCode : error));
            final SessionRefresher host = this.host;
            host.progressDialog.dismiss();
            // TimeoutError and NoConnectionError errors get the timeout dialog, every other error the generic one; both are
            // non-cancelable, so only OK closes them.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                androidx.appcompat.app.AlertDialog.Builder timeout = new androidx.appcompat.app.AlertDialog.Builder(host.context);
                timeout.setTitle("Request time out / Network issue.");
                timeout.setMessage("Please try again.");
                timeout.setIcon(R.drawable.alert_circle_48);
                timeout.setCancelable(false);
                // The OK listener of the timeout dialog is given this listener, while the OK
                // listener of the generic dialog is given the host.
                timeout.setPositiveButton("OK", new DialogDismissListener(7, this));
                timeout.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(host.context);
                builder.setTitle("Something went wrong!");
                builder.setMessage("Please check your network connection and try again");
                builder.setIcon(R.drawable.alert_circle_48);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogDismissListener(6, host));
                builder.show();
            }

            LogModel logModel = new LogModel();
            logModel.logFor = "Android  ";
            logModel.logClass = "Refresh token service";
            logModel.logMethod = "GetError";
            logModel.logData = "";
            logModel.logStatus = "";
            // A timeout or connection error may have no response, and then the log stores the
            // error's string form instead of a status code. The cast makes both branches go
            // through String.valueOf(Object).
            logModel.exception = String.valueOf(errorNwr != null ? (Object) errorNwr.statusCode : error);
            logModel.dateTime = SdkUtils.currentTimestamp();
            host.logDatabase.saveLog(logModel);
        } else {
            System.out.println(" Network response is null");
        }
    }
}
