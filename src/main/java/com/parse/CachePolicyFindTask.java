/*
 * Background task that runs the query's find under the given cache policy and returns the
 * resulting list to the callback.
 */
package com.parse;

import java.util.List;

final class CachePolicyFindTask extends BackgroundTask {

    final ParseQuery query;
    final ParseQuery.CachePolicy policy;
    @Override
    public final Object compute()
        throws ParseException
    {
        List parseobjectlist = query.findWithCachePolicy(policy);
        // Runs only when the find returns normally; a thrown ParseException leaves compute before
        // this reset.
        query.currentCommand = null;
        return parseobjectlist;
    }
    CachePolicyFindTask(ParseQuery parsequery, InternalCallback internalcallback, ParseQuery.CachePolicy cachepolicy){
        super(internalcallback);
        query = parsequery;
        policy = cachepolicy;
    }
}
