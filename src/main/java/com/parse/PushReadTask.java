/*
 * Reads one line from the push server as a background task, then hands parsed JSON to
 * PushMessageHandler and asks the service for the next read. When no reader is passed in, the task
 * first waits out the back-off delay, swaps the shared static socket for a fresh connection,
 * builds a UTF-8 reader and sends subscription data. Any failure yields null.
 */
package com.parse;

import com.parse.os.ParseAsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class PushReadTask extends ParseAsyncTask {
    final BufferedReader initialReader;
    final PushService pushService;
    private BufferedReader reader;
    final PushService service;

    PushReadTask(PushService service, BufferedReader reader, PushService pushService) {
        this.service = service;
        this.initialReader = reader;
        this.pushService = pushService;
    }

    private String readPushMessage() {
        String result = null;
        if (this.initialReader != null) {
            // A reader passed in skips the sleep, reconnect and subscription steps and reads
            // straight from the existing connection.
            this.reader = this.initialReader;
        } else {
            if (PushService.delaySeconds > 0) {
                try {
                    Parse.logI("com.parse.PushService", "sleeping for " + PushService.delaySeconds + " seconds");
                    // The back-off is given in seconds, so a delay of 4 sleeps 4000 ms; an
                    // interrupt abandons this attempt with null.
                    PushService.sleep(PushService.delaySeconds * 1000);
                } catch (InterruptedException e) {
                    Parse.logE("com.parse.PushService", "sleep interrupted", e);
                    return result;
                }
            }
            if (this.service.destroyed) {
                return result;
            }
            // increaseDelay runs before each connect, while resetDelay runs only once a reader is
            // ready to read, so a failed connect never reaches the reset.
            this.service.increaseDelay();
            if (PushService.socket != null) {
                try {
                    // Any earlier socket is closed before a new one is made; an error while
                    // closing is only logged.
                    PushService.socket.close();
                } catch (IOException e2) {
                    Parse.logE("com.parse.PushService", "error closing socket", e2);
                }
            }
            Socket socket = null;
            try {
                Parse.logD("com.parse.PushService", "connecting to push server at " + PushService.pushServer + ":" + this.service.pushPort);
                InetSocketAddress address = new InetSocketAddress(PushService.pushServer, this.service.pushPort);
                socket = new Socket();
                socket.setKeepAlive(true);
                if (PushService.sleepSemaphore == null) {
                    // The connect timeout is 5000 ms when sleepSemaphore is null and 50 ms
                    // otherwise; connect errors return null.
                    socket.connect(address, 5000);
                } else {
                    socket.connect(address, 50);
                }
            } catch (UnknownHostException e3) {
                Parse.logE("com.parse.PushService", "unknown host", e3);
                return result;
            } catch (IOException e4) {
                Parse.logE("com.parse.PushService", "could not connect to push server", e4);
                return result;
            }
            synchronized (this.service) {
                // destroyed is checked again under the service's lock, so a service destroyed
                // during the connect never gets the new socket stored in the shared field.
                if (this.service.destroyed) {
                    return result;
                }
                PushService.socket = socket;
            }
            try {
                this.reader = new BufferedReader(new InputStreamReader(PushService.socket.getInputStream(), "UTF-8"), 8192);
            } catch (UnsupportedEncodingException e5) {
                Parse.logE("com.parse.PushService", "unsupported encoding", e5);
                return result;
            } catch (IOException e6) {
                Parse.logE("com.parse.PushService", "could not construct reader", e6);
                return result;
            }
            if (this.service.destroyed || !PushService.sendSubscriptionInformation(this.pushService)) {
                return result;
            }
        }
        if (!this.service.destroyed) {
            PushService.resetDelay();
            try {
                Parse.logD("com.parse.PushService", "waiting for a push");
                // readLine blocks until a full line arrives; it gives null at end of stream, and
                // read errors also leave the result null.
                result = this.reader.readLine();
            } catch (SocketException e7) {
                Parse.logE("com.parse.PushService", "Socket error in push service (usually just a timeout)", e7);
            } catch (IOException e8) {
                Parse.logE("com.parse.PushService", "could not read from socket", e8);
            }
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return readPushMessage();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String str = (String) obj;
        if (!this.service.destroyed) {
            // A null result means the connection gave nothing usable, so the next read is
            // requested with a null reader rather than the current one.
            if (str == null) {
                this.service.readInBackground(null);
                return;
            }
            JSONTokener tokener = new JSONTokener(str);
            JSONObject json;
            try {
                json = new JSONObject(tokener);
            } catch (JSONException e) {
                Parse.logE("com.parse.PushService", "bad json: " + str, e);
                // Malformed JSON is logged and skipped, and reading continues on the same reader.
                this.service.readInBackground(this.reader);
                return;
            }
            PushMessageHandler.handlePush(this.pushService, json);
            this.service.readInBackground(this.reader);
        }
    }
}
