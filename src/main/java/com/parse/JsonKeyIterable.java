/*
 * Adapts a JSONObject's key iterator so its keys can drive a for-each loop.
 */
package com.parse;

import java.util.Iterator;

import org.json.JSONObject;

final class JsonKeyIterable implements Iterable<String> {
    final JSONObject json;

    JsonKeyIterable(JSONObject json) {
        this.json = json;
    }

    @Override
    public final Iterator<String> iterator() {
        // Asks the object for its keys on each call, so the same instance can be looped over more
        // than once.
        return this.json.keys();
    }
}
