// Stand-in for the Parse SDK's ParsePush (the SDK version these pieces come from is not served): a push of data to a
// channel, sent through the Parse server.
package com.parse;

import org.json.JSONException;
import org.json.JSONObject;

public class ParsePush {
    private String channel = "";
    private JSONObject data = new JSONObject();

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    void send() {
        try {
            new ParseCommand("push", "_Push", null, new JSONObject().put("channel", channel).put("data", data)).perform();
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
