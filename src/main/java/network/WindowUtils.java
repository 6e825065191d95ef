package network;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * The SDS controllers' plain JSON POST: sends the body and returns the reply text, "" for a
 * status other than 200, or an error text starting with the error code on a failure.
 */
public final class WindowUtils {
    private WindowUtils() {
    }

    public static String post(byte[] body, String address) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            if (connection.getResponseCode() != 200) {
                return "";
            }
            StringBuilder text = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    text.append(line);
                }
            }
            return text.toString();
        } catch (SocketTimeoutException e) {
            return "Error 105*Request timed out, Try Again later";
        } catch (Exception e) {
            return "Error 106*" + e.getClass().getSimpleName() + ", Try Again later";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
