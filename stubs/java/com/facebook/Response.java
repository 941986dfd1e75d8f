// Stand-in for Facebook SDK 3's Response (a sign-in service, not rebuilt): the graph object of a request.
package com.facebook;

import org.json.JSONObject;

public class Response {
    private final JSONObject json;

    public interface GraphObject {
        JSONObject getInnerJSONObject();
    }

    Response(JSONObject json) {
        this.json = json;
    }

    public GraphObject getGraphObject() {
        return json == null ? null : new GraphObject() {
            @Override
            public JSONObject getInnerJSONObject() {
                return json;
            }
        };
    }

    @Override
    public String toString() {
        return "Response " + json;
    }
}
