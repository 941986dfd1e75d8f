/*
 * Calls fetchIfNeeded(false) on the object in the background and hands whatever it returns to the
 * callback.
 */
package com.parse;

final class FetchIfNeededTask extends BackgroundTask {

    final ParseObject object;
    @Override
    public final Object compute() {
        return object.fetchIfNeeded(false);
    }
    FetchIfNeededTask(ParseObject parseobject, InternalCallback internalcallback) {
        super(internalcallback);
        object = parseobject;
    }
}
