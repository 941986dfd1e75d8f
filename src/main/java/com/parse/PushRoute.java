/*
 * Pairs a PushCallback class with a JSON data object and builds callback instances from it. The
 * JSON form keeps the class name under "name" and the data under "data"; the JSON constructor
 * loads the class by that name. createCallback instantiates the class and attaches the data, and
 * toJson writes both back out.
 */
package com.parse;

import org.json.JSONException;
import org.json.JSONObject;

class PushRoute
{

    protected PushRoute()
    {
    }

    PushRoute(Class<? extends PushCallback> class1, JSONObject jsonobject)
    {
        callbackClass = class1;
        data = jsonobject;
    }

    PushRoute(JSONObject jsonobject) throws ClassNotFoundException
    {
        Parse.logD("com.parse.ParsePushRouter", "Creating factory for class " + jsonobject.optString("name"));
        callbackClass = (Class<? extends PushCallback>) Class.forName(jsonobject.optString("name"));
        if (callbackClass == null)
            throw new ClassNotFoundException("Missing class definition in " + jsonobject);
        // data is null when the JSON has no "data" object; toJson's putOpt then leaves the key
        // out.
        data = jsonobject.optJSONObject("data");
    }

    PushCallback createCallback()
        throws IllegalAccessException, InstantiationException
    {
        // newInstance needs an accessible no-argument constructor, otherwise it throws one of the
        // declared exceptions.
        PushCallback pushcallback = callbackClass.newInstance();
        pushcallback.setLocalData(data);
        return pushcallback;
    }

    boolean isClassBased()
    {
        return true;
    }

    JSONObject toJson()
    {
        JSONObject jsonobject1;
        try
        {
            jsonobject1 = new JSONObject();
            jsonobject1.put("name", callbackClass.getCanonicalName());
            jsonobject1.putOpt("data", data);
        }
        catch (JSONException jsonexception)
        {
            Parse.logE("com.parse.ParsePushRouter", "Failed to encode route: " + jsonexception.getMessage());
            // Logs the error and returns null rather than a partly built object.
            return null;
        }
        return jsonobject1;
    }

    Class<? extends PushCallback> callbackClass;
    JSONObject data;
}
