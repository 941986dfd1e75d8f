/*
 * Turns the list from a find into a single-object get result: the first element of the list, or an
 * error, goes to the GetCallback stored at construction through its internalDone method.
 */
package com.parse;

import java.util.List;

final class FirstResultCallback extends FindCallback {

    final ParseQuery query;
    final GetCallback callback;
    @Override
    public final void done(List<ParseObject> list, ParseException parseexception) {
        // A non-empty list wins even when an exception is also present; that exception is passed
        // along with element 0. An empty or null list with no exception gets a new error with code
        // 101 and a null object.
        if(list!=null && list.size() > 0)
            callback.internalDone((ParseObject)list.get(0), parseexception);
        else
        if(parseexception != null)
            callback.internalDone(null, parseexception);
        else
            callback.internalDone(null, new ParseException(101, "no results found for query"));
    }
    FirstResultCallback(ParseQuery parsequery, GetCallback getcallback){
        super();
        query = parsequery;
        callback = getcallback;
    }
}
