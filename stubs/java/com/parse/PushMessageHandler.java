// Stand-in for the Parse SDK's push router (the SDK version these pieces come from is not served): hands a push to
// the callback of the route subscribed to its channel.
package com.parse;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

final class PushMessageHandler {
    static final Map<String, PushRoute> routes = new LinkedHashMap<String, PushRoute>();

    static void handlePush(PushService service, JSONObject push) {
        PushRoute route = routes.get(push.optString("channel", ""));
        if (route == null) {
            Parse.logD("com.parse.PushService", "no route for push " + push);
            return;
        }
        try {
            route.createCallback().run(push.optJSONObject("data"));
        } catch (Exception e) {
            Parse.logE("com.parse.PushService", "push callback failed", e);
        }
    }
}
