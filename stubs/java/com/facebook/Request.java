// Stand-in for Facebook SDK 3's Graph request (a sign-in service, not rebuilt): "me" on an open session answers
// the stand-in account (Session.setAccount); anything else answers no graph object.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Request {
    final Session session;
    final String graphPath;
    final Callback callback;

    public interface Callback {
        void onCompleted(Response response);
    }

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod method, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static void executeBatchAsync(Request... requests) {
        for (final Request request : requests) {
            final boolean me = request.session != null && request.session.isOpened() && "me".equals(request.graphPath);
            final Response response = new Response(me ? Session.account : null);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    request.callback.onCompleted(response);
                }
            });
        }
    }
}
