/*
 * Static helpers in three groups: tables that turn 1-based codes into constant names, error codes
 * and messages; reverse lookups from name to code for app and login modes; and small string, time
 * and print helpers. Each reverse lookup uses the same numbering as its name table, so
 * appModeName(appModeValue(s)) returns s for every listed name. Unknown codes either return the
 * text "null" or throw NullPointerException, depending on the table.
 */
package app.sdk.core;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import app.delivery2.AllottedOrdersAdapter;

import app.model.LogModel;


import java.io.PrintStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

import utils.BitmapDescriptors;




public abstract class SdkUtils {

    /**
     * Maps codes 1 to 8 to names; any other code, including 0, returns the four-letter text
     * "null", not a null reference, so the result is never null.
     */
    public static String dimensionTypeName(int i) {
        if (i == 1) {
            return "UNKNOWN";
        }
        if (i == 2) {
            return "HORIZONTAL_DIMENSION";
        }
        if (i == 3) {
            return "VERTICAL_DIMENSION";
        }
        if (i == 4) {
            return "LEFT";
        }
        if (i == 5) {
            return "RIGHT";
        }
        if (i == 6) {
            return "TOP";
        }
        // The nested ternary covers 7 and 8 before the fallback; e.g. 8 gives BASELINE and 9 gives
        // "null".
        return i == 7 ? "BOTTOM" : i == 8 ? "BASELINE" : "null";
    }

    /**
     * Codes 1 to 4 only; unlike dimensionTypeName, an unknown code such as 0 throws instead of
     * returning a fallback string.
     */
    public static String dimensionBehaviorName(int i) {
        if (i == 1) {
            return "FIXED";
        }
        if (i == 2) {
            return "WRAP_CONTENT";
        }
        if (i == 3) {
            return "MATCH_CONSTRAINT";
        }
        if (i == 4) {
            return "MATCH_PARENT";
        }
        // throw null raises a NullPointerException, so a bad code surfaces as that exception type,
        // not IllegalArgumentException.
        throw null;
    }

    /**
     * Codes 1 to 4 map to LOW through IMMEDIATE in rising order; anything else returns the text
     * "null".
     */
    public static String priorityName(int i) {
        if (i == 1) {
            return "LOW";
        }
        if (i == 2) {
            return "NORMAL";
        }
        if (i == 3) {
            return "HIGH";
        }
        return i == 4 ? "IMMEDIATE" : "null";
    }

    /**
     * Code i maps to suffix 323000 + (i - 1) for i from 1 to 36, e.g. 3 gives EZECLI_323002 and 36
     * gives EZECLI_323035; code 25 alone uses the ERROR_ prefix. Other codes throw
     * NullPointerException.
     */
    public static String errorCode(int i) {
        if (i == 1) {
            return "EZECLI_323000";
        }
        if (i == 2) {
            return "EZECLI_323001";
        }
        if (i == 3) {
            return "EZECLI_323002";
        }
        if (i == 4) {
            return "EZECLI_323003";
        }
        if (i == 5) {
            return "EZECLI_323004";
        }
        if (i == 6) {
            return "EZECLI_323005";
        }
        if (i == 7) {
            return "EZECLI_323006";
        }
        if (i == 8) {
            return "EZECLI_323007";
        }
        if (i == 9) {
            return "EZECLI_323008";
        }
        if (i == 10) {
            return "EZECLI_323009";
        }
        if (i == 11) {
            return "EZECLI_323010";
        }
        if (i == 12) {
            return "EZECLI_323011";
        }
        if (i == 13) {
            return "EZECLI_323012";
        }
        if (i == 14) {
            return "EZECLI_323013";
        }
        if (i == 15) {
            return "EZECLI_323014";
        }
        if (i == 16) {
            return "EZECLI_323015";
        }
        if (i == 17) {
            return "EZECLI_323016";
        }
        if (i == 18) {
            return "EZECLI_323017";
        }
        if (i == 19) {
            return "EZECLI_323018";
        }
        if (i == 20) {
            return "EZECLI_323019";
        }
        if (i == 21) {
            return "EZECLI_323020";
        }
        if (i == 22) {
            return "EZECLI_323021";
        }
        if (i == 23) {
            return "EZECLI_323022";
        }
        if (i == 24) {
            return "EZECLI_323023";
        }
        if (i == 25) {
            // The only entry with a different prefix, so code that matches on the EZECLI_ prefix
            // will not recognize this one.
            return "ERROR_323024";
        }
        if (i == 26) {
            return "EZECLI_323025";
        }
        if (i == 27) {
            return "EZECLI_323026";
        }
        if (i == 28) {
            return "EZECLI_323027";
        }
        if (i == 29) {
            return "EZECLI_323028";
        }
        if (i == 30) {
            return "EZECLI_323029";
        }
        if (i == 31) {
            return "EZECLI_323030";
        }
        if (i == 32) {
            return "EZECLI_323031";
        }
        if (i == 33) {
            return "EZECLI_323032";
        }
        if (i == 34) {
            return "EZECLI_323033";
        }
        if (i == 35) {
            return "EZECLI_323034";
        }
        if (i == 36) {
            return "EZECLI_323035";
        }
        throw null;
    }

    /**
     * Pairs index by index with errorCode: the same i gives a code and its text, e.g. 7 gives
     * EZECLI_323006 and the not-initialized message. The range matches errorCode, 1 to 36, and any
     * other code throws NullPointerException.
     */
    public static String errorMessage(int i) {
        if (i == 1) {
            return "Looks like you have not defined EzeAPIActivity in your Manifest file.";
        }
        if (i == 2) {
            return "Something went wrong while calling Marshmallow permission API. Please make sure you add Google support library to your project.";
        }
        if (i == 3) {
            return "Failed to install the service app, Please try again later.";
        }
        if (i == 4) {
            return "Service app installation was cancelled";
        }
        if (i == 5) {
            return "Service app installation failed";
        }
        if (i == 6) {
            return "Service app installation was aborted";
        }
        if (i == 7) {
            return "Device not initialized, call INITIALIZE API.";
        }
        if (i == 8) {
            return "Mandatory parameters are missing";
        }
        if (i == 9) {
            return "Error occurred during Initialize device";
        }
        if (i == 10) {
            return "Error occurred during TAKE PAYMENT";
        }
        if (i == 11) {
            return "Error occurred in Transaction History";
        }
        if (i == 12) {
            return "Error occurred in get Transaction Detail";
        }
        if (i == 13) {
            return "Error occurred in ATTACH SIGNATURE";
        }
        if (i == 14) {
            return "Error occurred in VOID TRANSACTION";
        }
        if (i == 15) {
            return "Error occurred in LOGOUT";
        }
        if (i == 16) {
            return "Error occured during update";
        }
        if (i == 17) {
            return "Please fill the amount";
        }
        if (i == 18) {
            return "Error occurred while checking for incomplete transactions";
        }
        if (i == 19) {
            return "Error occurred in PRINT RECEIPT";
        }
        if (i == 20) {
            return "Error occurred in PRINT BITMAP";
        }
        if (i == 21) {
            // Codes 21 and 22 both cover denied storage permission: 21 reports the failed
            // download, 22 tells the user where to enable the permission.
            return "User denied permission to access storage. Service App could not be downloaded";
        }
        if (i == 22) {
            return "Storage permission denied by user. Goto Settings -> Apps -> Select your application -> Permissions -> Enable Storage";
        }
        if (i == 23) {
            return "Error occurred in Reset Password";
        }
        if (i == 24) {
            return "Prepare Device is not supported in initialize device for custom login";
        }
        if (i == 25) {
            return "Email is invalid";
        }
        if (i == 26) {
            return "Error occurred in Initiate Receipt Send API.";
        }
        if (i == 27) {
            return "Please fill the mobile number";
        }
        if (i == 28) {
            return "Please fill the transaction id";
        }
        if (i == 29) {
            return "Error occurred in STOP PAYMENT";
        }
        if (i == 30) {
            return "Failed to install the app since permission denied by the user.";
        }
        if (i == 31) {
            return "Error occurred in updating user setting.";
        }
        if (i == 32) {
            return "Error occurred in get device info.";
        }
        if (i == 33) {
            // Code 33 pairs with EZECLI_323032 from errorCode.
            return "API is missing, upgrade SDK or contact Ezetap support";
        }
        if (i == 34) {
            return "Error occurred in subscribe to topic.";
        }
        if (i == 35) {
            return "Error occurred in unSubscribe to topic.";
        }
        if (i == 36) {
            return "Error occurred in acknowledge to topic.";
        }
        throw null;
    }

    /**
     * Codes 1 to 28 map to mode names in the same order appModeValue returns, e.g. 6 gives
     * EZETAP_SANDBOX; codes outside that range throw NullPointerException.
     */
    public static String appModeName(int i) {
        if (i == 1) {
            return "EZETAP_DEMO";
        }
        if (i == 2) {
            return "EZETAP_PROD";
        }
        if (i == 3) {
            return "EZETAP_QA";
        }
        if (i == 4) {
            return "EZETAP_QA_RC";
        }
        if (i == 5) {
            return "EZETAP_UAT";
        }
        if (i == 6) {
            return "EZETAP_SANDBOX";
        }
        if (i == 7) {
            // ENV1 to ENV3 sit at codes 7 to 9, so ENVn is code n + 6.
            return "EZETAP_ENV1";
        }
        if (i == 8) {
            return "EZETAP_ENV2";
        }
        if (i == 9) {
            return "EZETAP_ENV3";
        }
        if (i == 10) {
            return "EZETAP_DEMO1";
        }
        if (i == 11) {
            // The DEV block runs from code 11 to 25, so DEVn is code n + 10; e.g. DEV15 is 25.
            return "EZETAP_DEV1";
        }
        if (i == 12) {
            return "EZETAP_DEV2";
        }
        if (i == 13) {
            return "EZETAP_DEV3";
        }
        if (i == 14) {
            return "EZETAP_DEV4";
        }
        if (i == 15) {
            return "EZETAP_DEV5";
        }
        if (i == 16) {
            return "EZETAP_DEV6";
        }
        if (i == 17) {
            return "EZETAP_DEV7";
        }
        if (i == 18) {
            return "EZETAP_DEV8";
        }
        if (i == 19) {
            return "EZETAP_DEV9";
        }
        if (i == 20) {
            return "EZETAP_DEV10";
        }
        if (i == 21) {
            return "EZETAP_DEV11";
        }
        if (i == 22) {
            return "EZETAP_DEV12";
        }
        if (i == 23) {
            return "EZETAP_DEV13";
        }
        if (i == 24) {
            return "EZETAP_DEV14";
        }
        if (i == 25) {
            return "EZETAP_DEV15";
        }
        if (i == 26) {
            // PERF, BLUE and GREEN follow the DEV block as codes 26 to 28.
            return "EZETAP_PERF";
        }
        if (i == 27) {
            return "EZETAP_BLUE";
        }
        if (i == 28) {
            return "EZETAP_GREEN";
        }
        throw null;
    }

    /**
     * Checks the 28 names one by one, in the same order as appModeName. Matching uses equals, so
     * it is exact and case-sensitive: "ezetap_prod" or a name with spaces falls through to
     * IllegalArgumentException.
     */
    public static int appModeValue(String str) {
        // Rejects null up front with a named NullPointerException before any equals call.
        if (str == null) {
            throw new NullPointerException("Name is null");
        }
        if (str.equals("EZETAP_DEMO")) {
            return 1;
        }
        if (str.equals("EZETAP_PROD")) {
            return 2;
        }
        if (str.equals("EZETAP_QA")) {
            return 3;
        }
        if (str.equals("EZETAP_QA_RC")) {
            return 4;
        }
        if (str.equals("EZETAP_UAT")) {
            return 5;
        }
        if (str.equals("EZETAP_SANDBOX")) {
            return 6;
        }
        if (str.equals("EZETAP_ENV1")) {
            return 7;
        }
        if (str.equals("EZETAP_ENV2")) {
            return 8;
        }
        if (str.equals("EZETAP_ENV3")) {
            return 9;
        }
        if (str.equals("EZETAP_DEMO1")) {
            return 10;
        }
        if (str.equals("EZETAP_DEV1")) {
            return 11;
        }
        if (str.equals("EZETAP_DEV2")) {
            return 12;
        }
        if (str.equals("EZETAP_DEV3")) {
            return 13;
        }
        if (str.equals("EZETAP_DEV4")) {
            return 14;
        }
        if (str.equals("EZETAP_DEV5")) {
            return 15;
        }
        if (str.equals("EZETAP_DEV6")) {
            return 16;
        }
        if (str.equals("EZETAP_DEV7")) {
            return 17;
        }
        if (str.equals("EZETAP_DEV8")) {
            return 18;
        }
        if (str.equals("EZETAP_DEV9")) {
            return 19;
        }
        // equals needs a full match, so the EZETAP_DEV1 test earlier does not catch EZETAP_DEV10.
        if (str.equals("EZETAP_DEV10")) {
            return 20;
        }
        if (str.equals("EZETAP_DEV11")) {
            return 21;
        }
        if (str.equals("EZETAP_DEV12")) {
            return 22;
        }
        if (str.equals("EZETAP_DEV13")) {
            return 23;
        }
        if (str.equals("EZETAP_DEV14")) {
            return 24;
        }
        if (str.equals("EZETAP_DEV15")) {
            return 25;
        }
        if (str.equals("EZETAP_PERF")) {
            return 26;
        }
        if (str.equals("EZETAP_BLUE")) {
            return 27;
        }
        if (str.equals("EZETAP_GREEN")) {
            return 28;
        }
        // The message follows the wording Enum.valueOf uses for an unknown constant, with the bad
        // name appended.
        throw new IllegalArgumentException("No enum constant com.ezetap.sdk.EzeConstants.AppMode.".concat(str));
    }

    /**
     * Codes 1 to 3 only, in the same order loginAuthModeValue returns; other codes throw
     * NullPointerException.
     */
    public static String loginAuthModeName(int i) {
        if (i == 1) {
            return "EZETAP_LOGIN_PROMPT";
        }
        if (i == 2) {
            return "EZETAP_LOGIN_CUSTOM";
        }
        if (i == 3) {
            return "EZETAP_LOGIN_BYPASS";
        }
        throw null;
    }

    /**
     * Reverse of loginAuthModeName with exact, case-sensitive matching; null and unknown names are
     * rejected with different exception types.
     */
    public static int loginAuthModeValue(String str) {
        if (str == null) {
            throw new NullPointerException("Name is null");
        }
        if (str.equals("EZETAP_LOGIN_PROMPT")) {
            return 1;
        }
        if (str.equals("EZETAP_LOGIN_CUSTOM")) {
            return 2;
        }
        if (str.equals("EZETAP_LOGIN_BYPASS")) {
            return 3;
        }
        throw new IllegalArgumentException("No enum constant com.ezetap.sdk.EzeConstants.LoginAuthMode.".concat(str));
    }

    /**
     * Returns i - 1 as a long for codes 1 to 5, so 1 gives 0 and 5 gives 4; other codes throw
     * NullPointerException.
     */
    public static long delayMillis(int i) {
        if (i == 1) {
            return 0L;
        }
        if (i == 2) {
            return 1L;
        }
        if (i == 3) {
            return 2L;
        }
        if (i == 4) {
            return 3L;
        }
        if (i == 5) {
            return 4L;
        }
        throw null;
    }

    /**
     * Adds percentage of the span from first to last onto renderedValue; e.g. last 10, first 2,
     * percentage 0.5, renderedValue 3 gives 8 * 0.5 + 3 = 7. percentage is not clamped, so values
     * outside 0 to 1 overshoot.
     */
    public static float interpolate(float last, float first, float percentage, float renderedValue) {
        return ((last - first) * percentage) + renderedValue;
    }

    /**
     * Prints the stack trace to standard error and returns a LogModel made with its no-argument
     * constructor; nothing from the exception is passed into it.
     */
    public static LogModel reportException(Exception exception) {
        exception.printStackTrace();
        return new LogModel();
    }

    /**
     * Relies on Date.toString, so the text follows the default time zone and that method's fixed
     * layout, not a chosen pattern.
     */
    public static String currentTimestamp() {
        return String.valueOf(Calendar.getInstance().getTime());
    }

    /**
     * Trims leading and trailing whitespace, so input of only spaces becomes the empty string.
     */
    public static String readEditText(EditText obj) {
        return obj.getText().toString().trim();
    }

    /**
     * Reads the view's current text on each call and, unlike readEditText, does not trim it before
     * conversion.
     */
    public static String readDecodedText(TextView obj) {
        return BitmapDescriptors.convert(obj.getText().toString());
    }

    /**
     * E.g. prefix "item" and 3 give "item3"; a null prefix throws from the StringBuilder
     * constructor.
     */
    public static String concatIntSuffix(String prefix, int n) {
        return new StringBuilder(prefix).append(n).toString();
    }

    /**
     * Joins in fixed order p1, n, p2, m; e.g. "x", 2, "y", 5 gives "x2y5".
     */
    public static String concatPair(String p1, int n, String p2, int m) {
        return new StringBuilder(p1).append(n).append(p2).append(m).toString();
    }

    /**
     * Mutates the caller's builder as well as returning its whole contents, so calling it twice
     * appends twice.
     */
    public static String appendIntAndString(StringBuilder sb, int n, String s) {
        sb.append(n);
        sb.append(s);
        return sb.toString();
    }

    /**
     * Formats the current moment with the given formatter; SimpleDateFormat is not thread-safe, so
     * an instance shared across threads needs outside locking.
     */
    public static String formatNow(SimpleDateFormat fmt) {
        return fmt.format(new Date());
    }

    /**
     * Resolves the string resource for id in the context's current configuration and hands it to
     * the adapter under key; an unknown id throws Resources.NotFoundException.
     */
    public static void putStringResource(Context ctx, int id, AllottedOrdersAdapter adapter, String key) {
        String resolvedValue = ctx.getResources().getString(id);
        adapter.showMessage(key, resolvedValue);
    }

    /**
     * Passes only for null; any non-null object throws ClassCastException, whatever its type.
     */
    public static void requireAbsent(Serializable obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Prints first then second as one line; a null second prints as "null", while a null first
     * throws from the StringBuilder constructor.
     */
    public static void printConcat(String first, String second, PrintStream printStream) {
        printStream.println(new StringBuilder(first).append(second).toString());
    }

    /**
     * Appends into the caller's builder, so the number stays in it after printing, as with
     * printBuilderString.
     */
    public static void printBuilderInt(StringBuilder builder, int n, PrintStream printStream) {
        builder.append(n);
        printStream.println(builder.toString());
    }

    public static void printBuilderString(StringBuilder builder, String s, PrintStream printStream) {
        builder.append(s);
        printStream.println(builder.toString());
    }

    /**
     * Duplicates among the four strings are stored once, so the set grows by between zero and four
     * entries.
     */
    public static void addAllStrings(HashSet set, String p1, String p2, String p3, String p4) {
        set.add(p1);
        set.add(p2);
        set.add(p3);
        set.add(p4);
    }

}
