// Stand-in for the Parse SDK's ParseQuery (the SDK version these pieces come from is not served): finds and counts
// the objects of a class on the in-memory ParseServer, through the query cache as the cache policy says.
package com.parse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ParseQuery {
    public enum CachePolicy {
        IGNORE_CACHE, CACHE_ONLY, NETWORK_ONLY, CACHE_ELSE_NETWORK, NETWORK_ELSE_CACHE, CACHE_THEN_NETWORK
    }

    static final Map<String, Object> queryCache = new HashMap<String, Object>();

    final String className;
    CachePolicy cachePolicy = CachePolicy.IGNORE_CACHE;
    ParseCommand currentCommand;
    private boolean cacheResults;

    public ParseQuery(String className) {
        this.className = className;
    }

    public void setCachePolicy(CachePolicy cachePolicy) {
        this.cachePolicy = cachePolicy;
    }

    private Object withPolicy(ResultSource source, CachePolicy policy) {
        int kind = CachePolicySwitchMap.cachePolicyOrdinals[policy.ordinal()];
        cacheResults = kind != 1;
        if (kind == 3) {
            return source.fromCache();
        } else if (kind == 4) {
            try {
                return source.fromCache();
            } catch (ParseException e) {
                return source.fromNetwork(false);
            }
        } else if (kind == 5) {
            try {
                return source.fromNetwork(false);
            } catch (ParseException e) {
                return source.fromCache();
            }
        }
        return source.fromNetwork(false);
    }

    private Object fromCache(String kind) {
        Object cached = queryCache.get(className + ":" + kind);
        if (cached == null) {
            throw new ParseException(ParseException.CACHE_MISS, "results not cached");
        }
        return cached;
    }

    private Object fromNetwork(String kind, Object result) {
        if (cacheResults) {
            queryCache.put(className + ":" + kind, result);
        }
        return result;
    }

    List findWithCachePolicy(CachePolicy policy) {
        return (List) withPolicy(new FindQuery(this), policy);
    }

    List findFromCache() {
        return (List) fromCache("find");
    }

    List findFromNetwork(boolean fromLocalDatastore) {
        // Asks for every object of the class. This stub has no where-constraints, limit or sort,
        // while the SDK's query sends the ones set on it.
        currentCommand = new ParseCommand("find", className, null, null);
        JSONArray found = (JSONArray) currentCommand.perform();
        List<ParseObject> objects = new ArrayList<ParseObject>();
        for (int i = 0; i < found.length(); i++) {
            objects.add(ParseObject.create(className, found.optJSONObject(i)));
        }
        return (List) fromNetwork("find", objects);
    }

    Integer count(boolean fromLocalDatastore) {
        return (Integer) withPolicy(new CachedCountQuery(this), cachePolicy);
    }

    Integer countFromCache() {
        return (Integer) fromCache("count");
    }

    Integer countFromNetwork() {
        currentCommand = new ParseCommand("count", className, null, null);
        return (Integer) fromNetwork("count", currentCommand.perform());
    }

    ParseObject get(String objectId, boolean fromLocalDatastore) {
        currentCommand = new ParseCommand("fetch", className, objectId, null);
        return ParseObject.create(className, (org.json.JSONObject) currentCommand.perform());
    }
}
