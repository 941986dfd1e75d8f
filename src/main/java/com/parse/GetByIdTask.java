/*
 * Looks up one object by id through the query on a worker thread and returns it to the callback.
 */
package com.parse;

final class GetByIdTask extends BackgroundTask {

    final ParseQuery query;
    final String objectId;
    @Override
    public final Object compute() throws ParseException {
        ParseObject parseobject = query.get(objectId, false);
        // Cleared only after get returns; a ParseException skips this and reaches the callback as
        // the error.
        query.currentCommand = null;
        return parseobject;
    }
    GetByIdTask
    (
        ParseQuery parsequery,
        InternalCallback internalcallback,
        String s
    )
    {
        super(internalcallback);
        query = parsequery;
        objectId = s;
    }
}
