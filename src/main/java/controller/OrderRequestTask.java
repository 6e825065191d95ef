/*
 * Runs one of three jobs on an AsyncTask, chosen by the constructor and recorded in type. Type 0
 * posts an OrderStatusRequest and reads an "OrderStatus" array of OrderStatusModel. Type 1 posts a
 * ConsumerRequest with a bearer token over its own HTTPS connection and reads a top-level array of
 * BookingModel. Type 2 loads pending trip orders from a DeliveryDatabase. Each background step
 * fills the shared orders list and returns "Success", "Fail" or an error text. handleResult then
 * sends that list or text to the handler as a Message whose arg1 is a result code.
 */
package controller;

import logging.ErrorLogger;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.PendingCustomerOrderListActivity;

import app.widgets.MessageHandler;

import app.lantelor.ResponseHandler;

import app.model.ConsumerRequest;
import app.model.OrderStatusRequest;
import app.model.OrderStatusModel;
import app.model.BookingModel;

import app.delivery.DeliveryDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.WindowUtils;

import session.SessionManager;

	public final class OrderRequestTask extends AsyncTask<String, Void, String> {
	    /**
	     * Set only by the constructors: 1 for the ConsumerRequest form, 0 for the
	     * OrderStatusRequest form, 2 for the database form. onPreExecute, fetchData, handleResult
	     * and parseResponse all switch on it.
	     */
	    public final int type;
	    public final Handler handler;
	    public final AlertDialog dialog;
	    public final Context context;
	    /**
	     * Holds an OrderStatusRequest, a ConsumerRequest or a DeliveryDatabase depending on type;
	     * each fetch method casts it back to the kind its own constructor stored.
	     */
	    public final Object params;
	    /**
	     * For type 2 this is an input, the string passed to getPendingOrdersForTrip; for types 0
	     * and 1 it receives the raw server reply.
	     */
	    public String responseText;
	    /**
	     * Raw list whose element kind depends on type: OrderStatusModel for 0, BookingModel for 1,
	     * or whatever getPendingOrdersForTrip returns for 2.
	     */
	    public ArrayList orders;

	    public OrderRequestTask(Context context, ResponseHandler handler, ConsumerRequest consumerRequest) {
	        type = 1;
	        this.handler = handler;
	        this.context = context;
	        this.params = consumerRequest;
	        this.orders = new ArrayList();
	        this.dialog = new AlertDialog.Builder(context)
	                .setMessage(context.getResources().getString(R.string.loading))
	                .setCancelable(false)
	                .create();
	    }

	    public OrderRequestTask(MessageHandler handler, Context context, OrderStatusRequest orderStatusRequest) {
	        type = 0;
	        this.handler = handler;
	        this.context = context;
	        this.params = orderStatusRequest;
	        this.orders = new ArrayList();
	        this.dialog = new AlertDialog.Builder(context)
	                .setMessage(context.getResources().getString(R.string.loading))
	                .setCancelable(false)
	                .create();
	    }

	    /**
	     * Unlike the other constructors, this one takes its dialog from the caller instead of
	     * building one, and the caller's string is kept in responseText.
	     */
	    public OrderRequestTask(MessageHandler handler, PendingCustomerOrderListActivity pendingCustomerOrderListActivity, DeliveryDatabase deliveryDatabase, String str, AlertDialog alertDialog) {
	        type = 2;
	        this.handler = handler;
	        this.context = pendingCustomerOrderListActivity;
	        this.params = deliveryDatabase;
	        this.responseText = str;
	        this.dialog = alertDialog;
	        this.orders = new ArrayList();
	    }

	    @Override
	    public void onPreExecute() {
	        // Types 0 and 2 show the dialog here, and handleResult dismisses it for those same
	        // types, so each show has a matching dismiss.
	        switch (type) {
	            case 0:
	                super.onPreExecute();
	                this.dialog.show();
	                break;
	            case 1:
	                super.onPreExecute();
	                break;
	            default:
	                super.onPreExecute();
	                this.dialog.show();
	                break;
	        }
	    }

	    @Override
	    public String doInBackground(String... strArr) {
	        return fetchData();
	    }

	    @Override
	    public void onPostExecute(String str) {
	        handleResult(str);
	    }

	    public String fetchData() {
	        switch (type) {
	            case 0:
	                return fetchOrderStatus();
	            case 1:
	                return fetchOrderRequest();
	            default:
	                return processResponseText();
	        }
	    }

	    private String fetchOrderStatus() {
	        Gson gson = new Gson();
	        String json = gson.toJson((OrderStatusRequest) params, OrderStatusRequest.class);

	        System.out.println(TAG_ORDER_STATUS + " Request:-" + json.toString());
	        System.out.println(TAG_ORDER_STATUS + " URL:-" + "https://orders-api.example/smartdeliveryapi/Order/GetConsumerOrderStatus/");

	        responseText = WindowUtils.post(json.getBytes(), "https://orders-api.example/smartdeliveryapi/Order/GetConsumerOrderStatus/");

	        System.out.println(TAG_ORDER_STATUS + " Response:-" + responseText);

	        return parseResponse(responseText);
	    }

	    private String fetchOrderRequest() {
	        // This local shadows the field; every branch below writes the local, and it is copied
	        // to the field only after the try statement ends.
	        String responseText;
	        Gson gson = new Gson();
	        String request = gson.toJson((ConsumerRequest) params, ConsumerRequest.class);
	        System.out.println(TAG_ORDER_REQUEST + " Request:-" + request.toString());
	        System.out.println(TAG_ORDER_REQUEST + " URL:-" + "https://orders-api.example/smartdeliveryapi/order/GetPendingBookingforCurrentData_Mob");
	        byte[] encRequest = request.getBytes();

	        new SessionManager(context);
	        // The token is sent as a bearer credential in the Authorization header below.
	        String accessToken = SessionManager.getToken();

	        HttpURLConnection httpURLConnection = null;
	        java.io.InputStream httpURLConnection2 = null;
	        OutputStream outputStream = null;
	        try {
	            URL url = new URL("https://orders-api.example/smartdeliveryapi/order/GetPendingBookingforCurrentData_Mob");
	            httpURLConnection = (HttpURLConnection) url.openConnection();
	            httpURLConnection = (HttpsURLConnection) url.openConnection();
	            httpURLConnection.setDoInput( true);
	        	httpURLConnection.setDoOutput(true);
	        	httpURLConnection.setUseCaches(false);
	        	httpURLConnection.setRequestMethod("POST");
	            httpURLConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
	            httpURLConnection.setRequestProperty("Authorization", "Bearer " + accessToken);
	            // Each phase may wait up to 5000 ms; when either limit runs out, the request ends
	            // in the SocketTimeoutException branch with a code-prefixed message.
	            httpURLConnection.setReadTimeout(5000);
	            httpURLConnection.setConnectTimeout(5000);

	            outputStream = httpURLConnection.getOutputStream();
	            outputStream.write(encRequest);

	            // With HttpURLConnection, getInputStream throws for error statuses, so those
	            // replies reach the IOException branch rather than the else below.
	            httpURLConnection2 = httpURLConnection.getInputStream();

	            if (httpURLConnection.getResponseCode() == 200) {
	                StringBuffer stringBuffer = new StringBuffer();
	                // readLine drops line breaks, so the body is joined into one line, which does
	                // not affect JSON parsing.
	                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection2));
	                while (true) {
	                    String readLine = bufferedReader.readLine();
	                    if (readLine == null) {
	                        break;
	                    }
	                    stringBuffer.append(readLine);
	                }
	                responseText = stringBuffer.toString();
	            } else {
	                // An empty text later fails new JSONArray("") in parseResponse with a
	                // JSONException, so the task reports "Fail".
	                responseText = "";
	            }
	            // release the streams and the connection once the response is read
	            try {
	                outputStream.close();
	                if (httpURLConnection2 != null) {
	                    httpURLConnection2.close();
	                }
	                httpURLConnection.disconnect();
	            } catch (IOException closeException) {
	                // A failed close replaces even a good body with this code-prefixed message, so
	                // the task reports that message instead of parsing the body.
	                responseText = "106*IOException, Try Again later";
	            }
	        } catch (IllegalArgumentException e) {
	            e.printStackTrace();
	            responseText = "106*IllegalArgumentException, Try Again later";
	            try {
	                if (outputStream != null) {
	                    outputStream.close();
	                }
	                if (httpURLConnection2 != null) {
	                    httpURLConnection2.close();
	                }
	                if (httpURLConnection != null) {
	                    httpURLConnection.disconnect();
	                }
	            } catch (IOException e2) {
	                responseText = "106*IOException, Try Again later";
	            }
	        } catch (SecurityException e4) {
	            e4.printStackTrace();
	            responseText = "104*SecurityException, Try Again later";
	            try {
	                if (outputStream != null) {
	                    outputStream.close();
	                }
	                if (httpURLConnection2 != null) {
	                    httpURLConnection2.close();
	                }
	                if (httpURLConnection != null) {
	                    httpURLConnection.disconnect();
	                }
	            } catch (IOException e22) {
	                responseText = "106*IOException, Try Again later";
	            }
	        } catch (SocketTimeoutException e42) {
	            e42.printStackTrace();
	            responseText = "105*SocketTimeoutException, Try Again later";
	            try {
	                if (outputStream != null) {
	                    outputStream.close();
	                }
	                if (httpURLConnection2 != null) {
	                    httpURLConnection2.close();
	                }
	                if (httpURLConnection != null) {
	                    httpURLConnection.disconnect();
	                }
	            } catch (IOException e222) {
	                responseText = "106*IOException, Try Again later";
	            }
	        } catch (UnknownHostException e6) {
	            e6.printStackTrace();
	            responseText = "104*UnknownHostException, Try Again later";
	            try {
	                if (outputStream != null) {
	                    outputStream.close();
	                }
	                if (httpURLConnection2 != null) {
	                    httpURLConnection2.close();
	                }
	                if (httpURLConnection != null) {
	                    httpURLConnection.disconnect();
	                }
	            } catch (IOException e2222) {
	                responseText = "106*IOException, Try Again later";
	            }
	        } catch (IOException e8) {
	            e8.printStackTrace();
	            responseText = "105*Generic Exception, Try Again later";
	            try {
	                StringBuffer errorBuffer = new StringBuffer();
	                // The server's error body replaces the code-prefixed message. If
	                // getErrorStream returns null, read throws, the empty catch swallows it, and
	                // the "105*" text stays.
	                InputStream errorStream = httpURLConnection.getErrorStream();
	                while (true) {
	                    int ch = errorStream.read();
	                    if (ch == -1) {
	                        break;
	                    }
	                    errorBuffer.append((char) ch);
	                }
	                responseText = errorBuffer.toString();
	            } catch (Exception e82) {
	            } finally {
	                try {
	                    if (outputStream != null) {
	                        outputStream.close();
	                    }

	                    if (httpURLConnection2 != null) {
	                        httpURLConnection2.close();
	                    }

	                    if (httpURLConnection != null) {
	                        httpURLConnection.disconnect();
	                    }
	                } catch (IOException e2222222) {
	                    responseText = "106*IOException, Try Again later";
	                }
	            }
	        } catch (Exception e10) {
	            responseText = "106*Generic Exception, Try Again later";
	            try {
	                if (outputStream != null) {
	                    outputStream.close();
	                }
	                if (httpURLConnection2 != null) {
	                    httpURLConnection2.close();
	                }
	                if (httpURLConnection != null) {
	                    httpURLConnection.disconnect();
	                }
	            } catch (IOException e22222) {
	                responseText = "106*IOException, Try Again later";
	            }
	        } catch (Throwable th) {
	            // rethrown only when the cleanup itself succeeds
	            try {
	                if (outputStream != null) {
	                    outputStream.close();
	                }
	                if (httpURLConnection2 != null) {
	                    httpURLConnection2.close();
	                }
	                if (httpURLConnection != null) {
	                    httpURLConnection.disconnect();
	                }
	                throw th;
	            } catch (IOException e222222) {
	                responseText = "106*IOException, Try Again later";
	            }
	        }
	        this.responseText = responseText;
	        System.out.println(TAG_ORDER_REQUEST + " Response:-" + responseText);
	        // Texts such as "105*SocketTimeoutException, Try Again later" match three digits and a
	        // star. They skip parsing and reach handleResult unchanged, which sends them with arg1
	        // 0. An error body read from the server does not match, so it is parsed and usually
	        // gives "Fail".
	        if (responseText.matches("\\d{3}\\*.*")) {
	            return responseText;
	        }
	        return parseResponse(responseText);
	    }

	    private String processResponseText() {
	        try {
	            // Any exception from the lookup is printed and swallowed, so orders keeps its
	            // previous value, the empty list from the constructor, and the task reports
	            // "Fail".
	            this.orders = ((DeliveryDatabase) params).getPendingOrdersForTrip(responseText);

	            System.out.println("### arrListOrder " + this.orders);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }

	        // A null or empty list both count as failure.
	        return orders == null || orders.isEmpty() ? "Fail" : "Success";
	    }

	    public void handleResult(String str) {
	        Message message;
	        // Codes sent in arg1: 1 means obj holds the orders list, 0 means obj holds the failure
	        // text, and 2 (type 0 only) means success with no rows and obj set to "Empty".
	        int resultCode = 1;
	        switch (type) {
	            case 0:
	                super.onPostExecute(str);

	                this.dialog.dismiss();

	                message = new Message();
	                if (str.equalsIgnoreCase("Success")) {
	                    // parseResponse reports "Success" for an OrderStatus array of length zero,
	                    // so an empty status list reaches this check and becomes code 2.
	                    if (this.orders != null && !this.orders.isEmpty()) {
	                        message.obj = this.orders;
	                    } else {
	                        message.obj = "Empty";
	                        resultCode = 2;
	                    }
	                } else {
	                    message.obj = str;
	                    resultCode = 0;
	                }
	                message.arg1 = resultCode;
	                this.handler.sendMessage(message);

	                break;
	            case 1:
	                super.onPostExecute(str);

	                message = new Message();
	                // For type 1, parseResponse returns "Success" only when the array has at least
	                // one element, so the list sent here is never empty.
	                if (str.equalsIgnoreCase("Success")) {
	                    message.obj = this.orders;
	                } else {
	                    message.obj = str;
	                    resultCode = 0;
	                }
	                message.arg1 = resultCode;
	                this.handler.sendMessage(message);

	                break;
	            // Only type 2 reaches this branch from the shown code; its outcome comes from
	            // processResponseText, and it dismisses the dialog the caller supplied.
	            default:
	                super.onPostExecute(str);

	                this.dialog.dismiss();

	                message = new Message();
	                if (str.equalsIgnoreCase("Success")) {
	                    message.obj = this.orders;
	                } else {
	                    message.obj = str;
	                    resultCode = 0;
	                }
	                message.arg1 = resultCode;
	                this.handler.sendMessage(message);
	                break;
	        }
	    }

	    public String parseResponse(String str) {
	        String str2 = "Fail";
	        switch (type) {
	            case 0:
	                // A reply starting with "Error" is returned unchanged, so the handler receives
	                // the server's own text with arg1 0.
	                if(!str.startsWith("Error") ){
	                    try {
	                        // getJSONArray throws JSONException when the key is absent or not an
	                        // array, and so does a reply that is not a JSON object; both leave
	                        // str2 at "Fail".
	                        JSONArray jSONArray = new JSONObject(str).getJSONArray("OrderStatus");
	                        if (jSONArray != null) {
	                            for (int i = 0; i < jSONArray.length(); i++) {
	                                // Each element is turned back into a string so that Gson can
	                                // map it onto OrderStatusModel.
	                                OrderStatusModel orderStatus = new Gson().fromJson(jSONArray.getJSONObject(i).toString(), OrderStatusModel.class);
	                                ErrorLogger.log(orderStatus);
	                                // Each element adds its row, so the size of orders equals the
	                                // array length.
	                                this.orders.add(orderStatus);
	                            }
	                            str2 = "Success";
	                        }
	                    } catch (JSONException e) {
	                        e.printStackTrace();
	                    }
	                    str = str2;
	                }
	                return str;
	            // Reached from fetchOrderRequest, so the reply is expected to be a top-level array
	            // of bookings; "[]" skips the loop and leaves str2 at "Fail".
	            default:
	                if( !str.startsWith("Error") ){
	                    try { 
	                        // A reply that is a JSON object or not JSON at all throws here and
	                        // also ends as "Fail".
	                        JSONArray jsonArray = new JSONArray(str);
	                        if (jsonArray.length() > 0) {
	                            for (int i = 0; i < jsonArray.length(); i++) {
	                                BookingModel order = new Gson().fromJson(jsonArray.getJSONObject(i).toString(),BookingModel.class);
	                                ErrorLogger.log(order);
	                                orders.add(order);
	                            }
	                            str2 = "Success";
	                        }
	                    } catch (JSONException e) {
	                        e.printStackTrace();
	                    }
	                    str = str2;
	                }
	                return str;
	        }

	    }
	    /**
	     * Prefixes the request, URL and response log lines of the order-status job.
	     */
	    final static String TAG_ORDER_STATUS = "GetConsumerOrderStatusController";

	    /**
	     * Prefixes the request, URL and response log lines of the pending-booking job.
	     */
	    final static String TAG_ORDER_REQUEST = "GetPendingBookingForCurrentDataMobController";
	}
