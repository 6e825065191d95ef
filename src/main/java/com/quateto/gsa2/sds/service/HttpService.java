package com.quateto.gsa2.sds.service;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * doInBackground returns null, so makeServiceCall runs on whatever thread calls it. On the main
 * thread Android throws NetworkOnMainThreadException, which is caught below.
 */
public class HttpService extends AsyncTask {

    HttpURLConnection urlConnection = null;
    String response;

    public HttpService() {

    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return null;
    }

    public String makeServiceCall(String url) {
        try {
            URL url1 = new URL(url);
            urlConnection = (HttpURLConnection) url1.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Accept", "application/json");
            // 8000 ms is an 8 s read timeout. No connect timeout is set, so connecting uses the
            // default.
            urlConnection.setReadTimeout(8000);
            urlConnection.setDoInput(true);

            int responseCode = urlConnection.getResponseCode();

            // Only 200 reads the body; any other status gives the literal "Error".
            if (responseCode == 200) {
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                response = convertInputStreamToString(in);

            } else {
                response = "Error";

            }
        } catch (Exception e) {
            // On an exception the response is set to "Error", the same as a non-200 status.
            response = "Error";
            e.printStackTrace();
        }
        finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return response;
    }

    private String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";

        // readLine strips line breaks, so a multi-line body is joined without separators.
        while ((line = bufferedReader.readLine()) != null) {
            result += line;
        }

        if (null != inputStream) {
            inputStream.close();
        }

        return result;
    }
}
