/*
 * Wraps a RefreshCallback as a GetCallback, so the object and error from a get are passed straight
 * to the refresh callback's internalDone.
 */
package com.parse;

final class RefreshObjectCallback extends GetCallback {

    final ParseObject object;
    final RefreshCallback callback;
    @Override
    public final void done(ParseObject parseobject, ParseException parseexception) {
        // With a null refresh callback the result is dropped and nothing is reported.
        if(callback != null)
            callback.internalDone(parseobject, parseexception);
    }
    RefreshObjectCallback(ParseObject parseobject, RefreshCallback refreshcallback){
        super();
        object = parseobject;
        callback = refreshcallback;
    }
}
