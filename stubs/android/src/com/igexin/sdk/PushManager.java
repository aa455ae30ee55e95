/**
 * Stand-in for the Getui (igexin) push SDK (not served by any registry; there is no push service
 * behind it). initialize() registers the app's receiver service and gives this device a client
 * id; sendMessage() is how a message "arrives" (called by whoever plays the push service, e.g. a
 * test or the start run). The receiver is one instance of the registered class, made here and
 * attached to the application context, and it gets every callback on a worker thread; each call
 * returns that thread so the caller can join it.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Process;
import android.util.Log;

import com.igexin.sdk.message.GTTransmitMessage;

import java.lang.reflect.Method;
import java.util.UUID;

public class PushManager {

    private static final String TAG = "PushManager";
    private static final String PREFS = "igexin_standin";
    private static final String KEY_CLIENT_ID = "clientid";

    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private GTIntentService service;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registers serviceClass as the receiver and delivers, on a worker thread, the service pid,
     * this device's client id (32 hex digits made on the first run and kept) and the online state.
     */
    public synchronized Thread initialize(Context context, Class<? extends GTIntentService> serviceClass) {
        this.context = context.getApplicationContext();
        try {
            GTIntentService receiver = serviceClass.getDeclaredConstructor().newInstance();
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(receiver, this.context);
            receiver.onCreate();
            service = receiver;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot start " + serviceClass.getName(), e);
        }

        SharedPreferences sp = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String clientId = sp.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        final String cid = clientId;
        return deliver(new Delivery() {
            @Override
            public void to(GTIntentService receiver, Context context) {
                receiver.onReceiveServicePid(context, Process.myPid());
                receiver.onReceiveClientId(context, cid);
                receiver.onReceiveOnlineState(context, true);
            }
        });
    }

    /**
     * Hands a pass-through message to the registered receiver's onReceiveMessageData, on a worker
     * thread. Returns null (and drops the message) when initialize has not been called.
     */
    public synchronized Thread sendMessage(Context context, byte[] payload) {
        if (service == null) {
            Log.w(TAG, "no receiver registered, message dropped");
            return null;
        }
        final GTTransmitMessage message = new GTTransmitMessage(payload);
        return deliver(new Delivery() {
            @Override
            public void to(GTIntentService receiver, Context context) {
                receiver.onReceiveMessageData(context, message);
            }
        });
    }

    private interface Delivery {
        void to(GTIntentService receiver, Context context);
    }

    private Thread deliver(final Delivery delivery) {
        final GTIntentService receiver = service;
        final Context appContext = context;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // One callback at a time, as the receiver keeps state between messages.
                synchronized (receiver) {
                    delivery.to(receiver, appContext);
                }
            }
        }, "GTIntentService");
        thread.start();
        return thread;
    }
}
