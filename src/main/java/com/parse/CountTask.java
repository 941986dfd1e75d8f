/*
 * Counts the query's matches on a worker thread and passes the Integer to the callback.
 */
package com.parse;

final class CountTask extends BackgroundTask {

    final ParseQuery query;
    @Override
    public final Object compute() throws ParseException {
        Integer i = query.count(false);
        // Reset only when count returns normally; a thrown ParseException skips it.
        query.currentCommand = null;
        return i;
    }
    CountTask(ParseQuery parsequery, InternalCallback internalcallback){
        super(internalcallback);
        query = parsequery;
    }
}
