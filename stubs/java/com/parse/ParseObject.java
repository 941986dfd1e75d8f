// Stand-in for the Parse SDK's ParseObject (the SDK version these pieces come from is not served): data by key,
// saved to, fetched from and deleted on the in-memory ParseServer.
package com.parse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseObject {
    private static final Map<String, ParseObjectFactory> factories = new HashMap<String, ParseObjectFactory>();

    static {
        factories.put("_Installation", new InstallationFactory());
        factories.put("_Role", new RoleFactory());
    }

    final String className;
    String objectId;
    JSONObject data = new JSONObject();
    boolean dirty;
    boolean dataAvailable = true;
    private final List<GetCallback> saveListeners = new ArrayList<GetCallback>();

    public ParseObject(String className) {
        this.className = className;
    }

    // an object of the class as the server keeps it; the SDK's own classes come from their factories
    static ParseObject create(String className, JSONObject json) {
        ParseObjectFactory factory = factories.get(className);
        ParseObject object = factory != null ? factory.createObject() : className.equals("_User") ? new ParseUser() : new ParseObject(className);
        object.objectId = json.optString("objectId", null);
        object.data = json;
        return object;
    }

    public String getObjectId() {
        return objectId;
    }

    public void put(String key, Object value) {
        try {
            data.put(key, value);
            dirty = true;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    public Object get(String key) {
        // Reads the key even while dataAvailable is false, whereas the SDK's get throws
        // IllegalStateException for data not yet fetched.
        return data.opt(key);
    }

    public void save() {
        save(false);
    }

    void save(boolean fromLocalDatastore) {
        saveWith(new SaveResultHandler(this));
    }

    void saveWith(CommandCallback handler) {
        ParseCommand command = new ParseCommand(objectId == null ? "create" : "update", className, objectId, data);
        command.callback = handler;
        command.perform();
    }

    void handleSaveResult(String operation, JSONObject result) {
        try {
            for (String key : new JsonKeyIterable(result)) {
                data.put(key, result.get(key));
            }
        } catch (JSONException e) {
            throw new ParseException(e);
        }
        objectId = result.optString("objectId", objectId);
        dirty = false;
        for (GetCallback listener : new ArrayList<GetCallback>(saveListeners)) {
            listener.internalDone(this, null);
        }
    }

    void registerSaveListener(GetCallback listener) {
        saveListeners.add(listener);
    }

    void unregisterSaveListener(GetCallback listener) {
        saveListeners.remove(listener);
    }

    void fetch(boolean fromLocalDatastore) {
        data = (JSONObject) new ParseCommand("fetch", className, objectId, null).perform();
        dirty = false;
        dataAvailable = true;
    }

    ParseObject fetchIfNeeded(boolean fromLocalDatastore) {
        if (!dataAvailable) {
            fetch(fromLocalDatastore);
        }
        return this;
    }

    void delete(boolean fromLocalDatastore) {
        constructDeleteCommand().perform();
    }

    ParseCommand constructDeleteCommand() {
        return new ParseCommand("delete", className, objectId, null);
    }

    static void saveAll(List objects) {
        for (Object object : objects) {
            ((ParseObject) object).saveWith(new SaveResultHandler((ParseObject) object));
        }
    }

    static List fetchAll(List objects) {
        for (Object object : objects) {
            ((ParseObject) object).fetch(false);
        }
        return objects;
    }

    static List fetchAllIfNeeded(List objects) {
        for (Object object : objects) {
            ((ParseObject) object).fetchIfNeeded(false);
        }
        return objects;
    }
}
