/*
 * Passes the list to ParseObject.fetchAllIfNeeded on a worker thread and returns whatever it
 * returns to the callback.
 */
package com.parse;

import java.util.List;

final class FetchAllIfNeededTask extends BackgroundTask {

    final List objects;
    @Override
    public final Object compute()
        throws ParseException
    {
        return ParseObject.fetchAllIfNeeded(objects);
    }
    FetchAllIfNeededTask(InternalCallback internalcallback, List list)
    {
        super(internalcallback);
        objects = list;
    }
}
