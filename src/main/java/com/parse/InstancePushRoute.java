/*
 * Push route that is not class based: it gives back the PushCallback passed to its constructor and
 * returns null as its JSON form.
 */
package com.parse;

import org.json.JSONObject;

final class InstancePushRoute extends PushRoute {

    @Override
    final PushCallback createCallback() {
        return callback;
    }

    @Override
    final boolean isClassBased() {
        return false;
    }

    @Override
    final JSONObject toJson() {
        return null;
    }

    PushCallback callback;

    InstancePushRoute(PushCallback callback) {
        super();
        this.callback = callback;
    }
}
