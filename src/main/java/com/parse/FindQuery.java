/*
 * Adapts a query's find to ResultSource, reading results from cache or network; unlike the count
 * adapter, fromNetwork forwards the local-datastore flag.
 */
package com.parse;

final class FindQuery implements ResultSource {
    final ParseQuery query;
    @Override
    public final Object fromCache()
        throws ParseException
    {
        return query.findFromCache();
    }

    @Override
    public final Object fromNetwork(boolean fromLocalDatastore) {
        return query.findFromNetwork(fromLocalDatastore);
    }

    FindQuery(ParseQuery parsequery)
    {
        query = parsequery;
    }
}
