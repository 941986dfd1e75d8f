/*
 * Fetches the object in the background, then returns the same object instance, not fetch's return
 * value, to the callback.
 */
package com.parse;

final class FetchTask extends BackgroundTask {

    final ParseObject object;
    @Override
    public final Object compute() {
        object.fetch(false);
        return object;
    }

    FetchTask(ParseObject parseobject, InternalCallback internalcallback){
        super(internalcallback);
        object = parseobject;
    }
}
