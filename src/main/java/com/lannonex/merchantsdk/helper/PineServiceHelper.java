/*
 * Keeps one shared Messenger connection to the Pine Labs master app service and routes
 * transactions through it. A caller first calls connect, which binds the service and reports
 * through PineCallBack.connected once the binder arrives. After that, callPineService serializes
 * the request and sends it with a reply Messenger. The reply arrives on a private background
 * thread, is parsed to JSON and is handed back on the main thread together with the stored
 * transaction id. If the service is not bound, has dropped, or the send fails, connectAgain is
 * called instead, and the caller is expected to connect again.
 */
package com.lannonex.merchantsdk.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.lannonex.merchantsdk.helper.request.HeaderRequest;
import com.lannonex.merchantsdk.util.GsonUtils;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PineServiceHelper
 * Contains the logic to initiate and receive the response from the Pine Labs master app service
 */

public class PineServiceHelper {
    private static final String logTag = "PineServiceHelper";
    /**
     * Created lazily by getInstance under a class lock, so every caller shares one connection,
     * callback and reply thread.
     */
    private static PineServiceHelper instance;
    /**
     * Holds only the most recent id, so a second transaction sent before the first reply arrives
     * overwrites it.
     */
    private String transactionId;
    private Messenger serviceMessenger, replyMessenger;
    private boolean connected;
    private PineCallBack callBack;
    /**
     * Remembered so that disconnect unbinds through the same Context that bound the service.
     */
    private Context boundContext;


    private PineServiceHelper() {
        // Replies are handled on this dedicated thread rather than on the main thread, and
        // postResult switches back to the main thread afterwards.
        HandlerThread handlerThread = new HandlerThread("ClientThread");
        handlerThread.start();
        replyMessenger = new Messenger(new ResponseHandler(handlerThread));
    }

    public static PineServiceHelper getInstance() {
        if (instance == null) {
            synchronized (PineServiceHelper.class) {
                if (instance == null) {
                    instance = new PineServiceHelper();
                }

            }

        }
        return instance;
    }

    /**
     * Works only after onServiceConnected has run; before that, sendMessage just calls
     * connectAgain.
     */
    public void callPineService(HeaderRequest headerRequest, String transactionId) {
        this.transactionId = transactionId;
        sendMessage(PineLabConstant.DO_TRANSACTION, GsonUtils.fromJsonToString(headerRequest));
    }

    /**
     * The callback is replaced even when already connected. connected turns true only in
     * onServiceConnected, so a second call made before the binding completes binds again.
     */
    public void connect(PineCallBack pineCallBack, Context context) {
        this.callBack = pineCallBack;
        if (!connected) {
            Intent intent = new Intent();
            intent.setAction(PineLabConstant.PINE_ACTION);
            intent.setPackage(PineLabConstant.PINE_PACKAGE);
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            boundContext = context;
        }
    }

    /**
     * Unbinds and clears the flag, so the next send calls connectAgain instead of sending.
     */
    public void disconnect() {
        // Clearing boundContext after unbinding means a repeated disconnect does not unbind a
        // second time.
        if (boundContext != null) {
            boundContext.unbindService(serviceConnection);
            boundContext = null;
        }
        connected = false;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is wrapped in a Messenger, which sendMessage requires to be non-null.
            serviceMessenger = new Messenger(service);
            connected = true;
            callBack.connected(connected);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing both values makes any later sendMessage go to the connectAgain branch until
            // the service is bound again.
            serviceMessenger = null;
            connected = false;
            if (callBack != null) {
                callBack.connectAgain();
            }
        }
    };

    private void resetState() {

    }

    private void sendMessage(int what, String message) {
        if (connected && serviceMessenger != null) {
            // The message code is the int DO_TRANSACTION, which the service is expected to echo so
            // that ResponseHandler can match it.
            Message msg = Message.obtain(null, what);
            Bundle bundle = new Bundle();
            bundle.putString(PineLabConstant.REQUEST_KEY, message);
            msg.setData(bundle);
            try {
                // Without replyTo the service would have no Messenger to answer through, and
                // ResponseHandler would never receive the result.
                msg.replyTo = replyMessenger;
                serviceMessenger.send(msg);
                if (callBack != null) {
                    callBack.showWaitingDialog();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                // A failed send is treated as a dead connection: the service is unbound and the
                // flag cleared before the caller is asked to reconnect.
                disconnect();
                if (callBack != null) {
                    callBack.connectAgain();
                }
            }
        } else {
            if (callBack != null) {
                callBack.connectAgain();
            }
        }
    }

    /**
     * Runs on the HandlerThread's looper that the constructor passes in.
     */
    public class ResponseHandler extends Handler {
        public ResponseHandler(HandlerThread thread) {
            super(thread.getLooper());
        }

        @Override
        public void handleMessage(Message message) {
            JSONObject jsonObject = null;
            switch (message.what) {
                case PineLabConstant.DO_TRANSACTION: {
                    String response = message.getData().getString(PineLabConstant.RESPONSE_KEY);
                    try {
                        // If the reply is not valid JSON, jsonObject stays null and null is still
                        // passed to sendResult.
                        jsonObject = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    postResult(jsonObject);
                    break;
                }
                // Messages with code 2 only have their bundle keys logged, and nothing is passed
                // to the callback.
                case 2:
                    Bundle bundle = message.getData();
                    Set<String> strings = bundle.keySet();
                    for (String string : strings) {
                        Log.d("bundle values s", string + " is a key in the bundle");
                    }
                    break;

                default:
                    super.handleMessage(message);
            }
        }
    }

    private void postResult(final JSONObject result) {
        // The callback runs on the main thread, and transactionId is read when the runnable
        // executes rather than when it is posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.sendResult(result, transactionId);
            }
        });
        resetState();
    }

    /**
     * The implementer handles the results, the connection state and UI prompts; only connected,
     * connectAgain, showWaitingDialog and sendResult are called here.
     */
    public interface PineCallBack {
        void sendResult(JSONObject jsonObject, String transactionId);

        void showToast(String message);

        void connected(boolean connected);

        void connectAgain();

        void showWaitingDialog();
    }
}
