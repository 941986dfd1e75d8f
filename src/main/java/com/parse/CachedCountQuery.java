/*
 * Adapts a query's count to ResultSource so callers can read it from cache or network; fromNetwork
 * ignores the local-datastore flag.
 */
package com.parse;

final class CachedCountQuery implements ResultSource {
    final ParseQuery query;
    @Override
    public final Object fromCache() throws ParseException {
        return query.countFromCache();
    }

    @Override
    public final Object fromNetwork(boolean fromLocalDatastore) {
        return query.countFromNetwork();
    }

    CachedCountQuery(ParseQuery paramParseQuery) {
        query = paramParseQuery;
    }
}
