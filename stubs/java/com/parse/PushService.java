// Stand-in for the Parse SDK's PushService (the SDK version these pieces come from is not served): keeps a socket to
// the push server at pushServer:pushPort, subscribes to the channels of the routes, reads one JSON push a line
// (PushReadTask) and reconnects every 15 minutes (PushReconnectTask).
package com.parse;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushService extends Service {
    static final String installationId = UUID.randomUUID().toString();
    static String pushServer = "push.parse.com";
    static int delaySeconds;
    static Socket socket;
    static Semaphore sleepSemaphore;

    int pushPort = 8253;
    boolean destroyed;
    private Timer reconnectTimer;

    /**
     * The route is kept only in this in-memory map and needs no Context; the Parse SDK's
     * PushService.subscribe takes a Context and an Activity class to open when a push for the
     * channel arrives.
     */
    public static void subscribe(String channel, Class<? extends PushCallback> callbackClass, JSONObject localData) {
        PushMessageHandler.routes.put(channel, new PushRoute(callbackClass, localData));
    }

    public static void subscribe(String channel, PushCallback callback) {
        PushMessageHandler.routes.put(channel, new InstancePushRoute(callback));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (reconnectTimer == null) {
            readInBackground(null);
            reconnectTimer = new Timer("PushService.reconnect", true);
            reconnectTimer.schedule(new PushReconnectTask(this), 15 * 60 * 1000L, 15 * 60 * 1000L);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        synchronized (this) {
            destroyed = true;
        }
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
        }
        reconnect(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    static void sleep(long millis) throws InterruptedException {
        if (sleepSemaphore == null) {
            Thread.sleep(millis);
        } else {
            sleepSemaphore.tryAcquire(millis, TimeUnit.MILLISECONDS);
        }
    }

    void increaseDelay() {
        delaySeconds = delaySeconds == 0 ? 1 : Math.min(delaySeconds * 2, 300);
    }

    static void resetDelay() {
        delaySeconds = 0;
    }

    static boolean sendSubscriptionInformation(PushService service) {
        try {
            JSONObject subscription = new JSONObject().put("installation_id", installationId)
                    .put("channels", new JSONArray(PushMessageHandler.routes.keySet()));
            OutputStream out = socket.getOutputStream();
            out.write((subscription + "\n").getBytes("UTF-8"));
            out.flush();
            return true;
        } catch (Exception e) {
            Parse.logE("com.parse.PushService", "could not send the subscription", e);
            return false;
        }
    }

    void readInBackground(BufferedReader reader) {
        new PushReadTask(this, reader, this).execute();
    }

    // closing the socket ends the read under way, whose task then connects again
    static void reconnect(PushService service) {
        Socket current = socket;
        if (current != null) {
            try {
                current.close();
            } catch (IOException e) {
                Parse.logE("com.parse.PushService", "error closing socket", e);
            }
        }
    }
}
