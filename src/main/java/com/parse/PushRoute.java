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
        Parse.logD("com.parse.ParsePushRouter", (new StringBuilder("Creating factory for class ")).append(jsonobject.optString("name")).toString());
        callbackClass = (Class<? extends PushCallback>) Class.forName(jsonobject.optString("name"));
        if (callbackClass == null)
            throw new ClassNotFoundException((new StringBuilder("Missing class definition in ")).append(jsonobject).toString());
        data = jsonobject.optJSONObject("data");
    }

    PushCallback createCallback()
        throws IllegalAccessException, InstantiationException
    {
        PushCallback pushcallback = (PushCallback)callbackClass.newInstance();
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
            Parse.logE("com.parse.ParsePushRouter", (new StringBuilder("Failed to encode route: ")).append(jsonexception.getMessage()).toString());
            return null;
        }
        return jsonobject1;
    }

    Class<? extends PushCallback> callbackClass;
    JSONObject data;
}
