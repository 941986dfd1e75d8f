// Stand-in for the Parse server (not to be had here): keeps objects in memory by class and id, and users with their
// password and auth data, and answers commands; a push goes to the push server through the JVM's HTTP proxy.
package com.parse;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ParseServer {
    static final Map<String, Map<String, JSONObject>> classes = new HashMap<String, Map<String, JSONObject>>();
    static final Map<String, String> passwords = new HashMap<String, String>();
    static String pushUrl = "http://api.parse.com/1/push";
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
            if (command.op.equals("push")) {
                return push(command.data);
            } else if (command.className.equals("_User") && !command.op.equals("fetch") && !command.op.equals("find")) {
                return users(command, objects, stored);
            }
            if (command.op.equals("create")) {
                // Ids here come from one counter shared with users, so the first two are
                // obj0000001 and obj0000002, while Parse gives random ten-character ids; createdAt
                // and updatedAt are epoch milliseconds, where Parse answers ISO-8601 date strings.
                String id = String.format("obj%07d", nextId++);
                objects.put(id, merge(new JSONObject(), command.data).put("objectId", id).put("createdAt", now).put("updatedAt", now));
                return new JSONObject().put("objectId", id).put("createdAt", now).put("updatedAt", now);
            } else if (command.op.equals("find")) {
                // find and count read no query constraint from the command, so they cover the
                // whole class, where Parse narrows them by the query's where clause.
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
                // No ACL or session is checked before an update or a delete here, unlike Parse,
                // which enforces an object's ACL.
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

    private static Object users(ParseCommand command, Map<String, JSONObject> users, JSONObject stored) throws JSONException {
        JSONObject authData = command.data.optJSONObject("authData");
        JSONObject user = null;
        for (JSONObject candidate : users.values()) {
            boolean sameName = command.data.has("username") && command.data.optString("username").equals(candidate.optString("username"));
            boolean sameEmail = command.op.equals("reset") && command.data.optString("email").equals(candidate.optString("email"));
            if (sameName || sameEmail || holds(candidate, authData) != null) {
                user = candidate;
            }
        }
        if (command.op.equals("login")) {
            if (user == null || !command.data.optString("password").equals(passwords.get(user.getString("objectId")))) {
                throw new ParseException(ParseException.OBJECT_NOT_FOUND, "invalid login credentials");
            }
            // Login and sign-up answer the user without a sessionToken, which Parse adds to both
            // answers.
            return merge(new JSONObject(), user);
        } else if (command.op.equals("reset")) {
            if (user == null) {
                throw new ParseException(205, "no user found with email " + command.data.optString("email"));
            }
            return new JSONObject();
        } else if (command.op.equals("signUpOrLogIn") && user != null) {
            return merge(new JSONObject(), user);
        } else if (command.op.equals("update")) {
            if (stored == null) {
                throw new ParseException(ParseException.OBJECT_NOT_FOUND, "object not found for update");
            }
            for (JSONObject other : users.values()) {
                String type = other != stored ? holds(other, authData) : null;
                if (type != null) {
                    throw new ParseException(ParseException.ACCOUNT_ALREADY_LINKED, type + " is already linked to another user");
                }
            }
            merge(stored, command.data).put("updatedAt", System.currentTimeMillis());
            return merge(new JSONObject(), stored);
        } else if (user != null && command.data.has("username")) {
            throw new ParseException(ParseException.USERNAME_TAKEN, "username " + command.data.optString("username") + " already taken");
        }
        String id = String.format("usr%07d", nextId++);
        JSONObject created = merge(new JSONObject(), command.data).put("objectId", id).put("createdAt", System.currentTimeMillis());
        passwords.put(id, (String) created.remove("password"));
        users.put(id, created);
        return merge(new JSONObject(), created);
    }

    // the auth type under which user holds the same account as authData, or null
    private static String holds(JSONObject user, JSONObject authData) {
        JSONObject held = user.optJSONObject("authData");
        for (String type : authData == null || held == null ? new java.util.ArrayList<String>() : new JsonKeyIterable(authData)) {
            if (authData.optJSONObject(type) != null && held.optJSONObject(type) != null
                    && authData.optJSONObject(type).optString("id").equals(held.optJSONObject(type).optString("id"))) {
                return type;
            }
        }
        return null;
    }

    private static Object push(JSONObject push) {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(pushUrl).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            java.io.OutputStream out = connection.getOutputStream();
            out.write(push.toString().getBytes("UTF-8"));
            out.close();
            java.util.Scanner answer = new java.util.Scanner(connection.getInputStream(), "UTF-8");
            JSONObject result = new JSONObject(answer.useDelimiter("\\A").next());
            answer.close();
            return result;
        } catch (Exception e) {
            throw new ParseException(e);
        }
    }

    static JSONObject merge(JSONObject into, JSONObject from) throws JSONException {
        for (String key : new JsonKeyIterable(from)) {
            Object value = from.get(key);
            into.put(key, value instanceof JSONObject ? new JSONObject(value.toString()) : value);
        }
        return into;
    }
}
