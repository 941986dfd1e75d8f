// Stand-in for the Parse SDK core: one request to the Parse server (here the in-memory ParseServer).
package com.parse;

import org.json.JSONException;
import org.json.JSONObject;

class ParseCommand {
    final String op;
    final String className;
    final String objectId;
    final JSONObject data;
    CommandCallback callback;

    ParseCommand(String op, String className, String objectId, JSONObject data) {
        this.op = op;
        this.className = className;
        this.objectId = objectId;
        this.data = data == null ? new JSONObject() : data;
    }

    Object perform() {
        Object response = ParseServer.handle(this);
        if (callback != null) {
            callback.onComplete(new CommandResult(op), response);
        }
        return response;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("op", op).putOpt("className", className).putOpt("objectId", objectId).put("data", data);
    }

    static ParseCommand fromJson(JSONObject json) {
        return new ParseCommand(json.optString("op"), json.optString("className", null), json.optString("objectId", null),
                json.optJSONObject("data"));
    }
}
