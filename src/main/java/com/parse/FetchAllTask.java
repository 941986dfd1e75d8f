/*
 * Passes the list to ParseObject.fetchAll on a worker thread and returns its result to the
 * callback.
 */
package com.parse;

import java.util.List;

final class FetchAllTask extends BackgroundTask {

    final List objects;
    @Override
    public final Object compute()
        throws ParseException
    {
        return ParseObject.fetchAll(objects);
    }
    FetchAllTask(InternalCallback internalcallback, List list)
    {
        super(internalcallback);
        objects = list;
    }
}
