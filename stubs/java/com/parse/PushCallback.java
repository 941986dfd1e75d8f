// Stand-in for the Parse SDK's push callback (the SDK version these pieces come from is not served): what a push
// route runs for a push of its channel, with the route's own local data.
package com.parse;

import org.json.JSONObject;

public abstract class PushCallback {
    protected JSONObject localData;

    void setLocalData(JSONObject localData) {
        this.localData = localData;
    }

    public abstract void run(JSONObject pushData);
}
