// Stand-in for the Parse server (not to be had here): keeps objects in memory by class and id, and answers commands.
package com.parse;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ParseServer {
    static final Map<String, Map<String, JSONObject>> classes = new HashMap<String, Map<String, JSONObject>>();
    private static int nextId = 1;

    static synchronized Object handle(ParseCommand command) {
        try {
            Map<String, JSONObject> objects = classes.get(command.className);
            if (objects == null) {
                objects = new LinkedHashMap<String, JSONObject>();
                classes.put(command.className, objects);
            }
            JSONObject stored = command.objectId == null ? null : objects.get(command.objectId);
            long now = System.currentTimeMillis();
            if (command.op.equals("create")) {
                String id = String.format("obj%07d", nextId++);
                objects.put(id, merge(new JSONObject(), command.data).put("objectId", id).put("createdAt", now).put("updatedAt", now));
                return new JSONObject().put("objectId", id).put("createdAt", now).put("updatedAt", now);
            } else if (command.op.equals("find")) {
                JSONArray found = new JSONArray();
                for (JSONObject object : objects.values()) {
                    found.put(merge(new JSONObject(), object));
                }
                return found;
            } else if (command.op.equals("count")) {
                return objects.size();
            } else if (stored == null) {
                throw new ParseException(ParseException.OBJECT_NOT_FOUND, "object not found for " + command.op);
            } else if (command.op.equals("update")) {
                merge(stored, command.data).put("updatedAt", now);
                return new JSONObject().put("updatedAt", now);
            } else if (command.op.equals("fetch")) {
                return merge(new JSONObject(), stored);
            } else if (command.op.equals("delete")) {
                objects.remove(command.objectId);
                return new JSONObject();
            }
            throw new ParseException(ParseException.OTHER_CAUSE, "unknown command " + command.op);
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    static JSONObject merge(JSONObject into, JSONObject from) throws JSONException {
        for (String key : new JsonKeyIterable(from)) {
            into.put(key, from.get(key));
        }
        return into;
    }
}
