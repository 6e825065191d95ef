/*
 * Sends one JSON POST request over HttpURLConnection and passes the outcome to a ResultCallback. A
 * 200 response body goes to onSuccess. Any other status, or an I/O failure, cancels the callback
 * provider's progress dialog and, if that provider still has a context, calls onError with a fixed
 * message. The connection is disconnected in every outcome.
 */
package app.delivery3;

import android.app.Dialog;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a JSON body to a URL and reports the response or an error to the callback.
 */
public final class JsonPostTask implements Runnable {
    public final String url;
    public final String body;
    public final ResultCallback callback;
    public final Object extra;

    /**
     * extra is always null from this constructor.
     */
    public JsonPostTask(String url, String body, ResultCallback callback) {
        this.url = url;
        this.body = body;
        this.callback = callback;
        this.extra = null;
    }

    @Override
    public final void run() {
        ResultCallback callback = this.callback;
        String errorPrefix;
        HttpURLConnection connection = null;
        try {
            String urlString = this.url;
            URL url = new URL(urlString);
            urlString.contains("https");
            connection = (HttpURLConnection) url.openConnection();

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setAllowUserInteraction(false);
            connection.setInstanceFollowRedirects(true);
            connection.setUseCaches(false);
            // Connecting and reading may each wait up to 30000 ms, 30 seconds, before a timeout
            // surfaces as an IOException.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            // Zero requests the default chunk size, so the body is streamed without a
            // Content-Length header.
            connection.setChunkedStreamingMode(0);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // getBytes uses the platform default charset, which on Android is UTF-8.
            bytes.write(body.getBytes());
            OutputStream os = connection.getOutputStream();
            os.write(bytes.toByteArray());
            os.flush();
            os.close();
            int responseCode = connection.getResponseCode();
            connection.getResponseMessage();
            // For a status of 400 or above, getInputStream throws IOException, so those responses
            // reach the IOException handler rather than the non-200 branch.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuffer buffer = new StringBuffer();
            // Lines are joined without their line breaks, so a multi-line body arrives as a single
            // line.
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                buffer.append(line);
            }
            reader.close();
            String response = buffer.toString();
            if (responseCode == 200) {
                Log.d("HttpClientUtils", "RespJson = " + response);
                callback.onSuccess(response);
            } else {
                // Any non-200 code that still returned a readable stream, such as 201, is reported
                // as a failure.
                Log.d("HttpClientUtils", "Req failed = " + responseCode + response);
                HashKeyProvider provider = callback.provider;
                Dialog visitciustomdialog = provider.progressDialog;
                if (visitciustomdialog != null) {
                    visitciustomdialog.cancel();
                }
                // A provider without a context gets no error callback, though its dialog has
                // already been cancelled.
                if (provider.context == null) {
                    return;
                }
                callback.onError("Error, could not reach server", "Ezetap Error");
            }
        } catch (UnsupportedEncodingException e) {
            // UnsupportedEncodingException is a subclass of IOException, so it must be caught
            // first to get its own message.
            Log.d("HttpClientUtils", "Req failed = " + e.getMessage());
            Log.d("HttpClientUtils", "Req failed = " + e.getStackTrace());
            errorPrefix = "Error while attempting to encode input JSON data: ";
            HashKeyProvider provider = callback.provider;
            Dialog visitciustomdialog = provider.progressDialog;
            if (visitciustomdialog != null) {
                visitciustomdialog.cancel();
            }
            if (provider.context == null) {
                return;
            }
            callback.onError(errorPrefix, "Ezetap Error");
        } catch (IOException e) {
            Log.d("HttpClientUtils", "Req failed = " + e.getMessage());
            Log.d("HttpClientUtils", "Req failed = " + e.getStackTrace());
            // Covers connection, write, read and timeout failures, a malformed URL, and error
            // statuses thrown by getInputStream.
            errorPrefix = "Error while posting data: ";
            HashKeyProvider provider = callback.provider;
            Dialog visitciustomdialog = provider.progressDialog;
            if (visitciustomdialog != null) {
                visitciustomdialog.cancel();
            }
            if (provider.context == null) {
                return;
            }
            callback.onError(errorPrefix, "Ezetap Error");
        } finally {
            // connection stays null if the URL is malformed or opening fails, so disconnect is
            // guarded.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
