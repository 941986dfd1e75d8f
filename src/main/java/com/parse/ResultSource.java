/*
 * Supplies a result either from cache or from the network.
 */
package com.parse;

interface ResultSource<T> {
    abstract T fromCache() throws ParseException;

    abstract T fromNetwork(boolean fromLocalDatastore);
}
