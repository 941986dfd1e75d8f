/*
 * Generic contract that pairs making a ParseObject subtype with the class object of that subtype.
 */
package com.parse;

interface ParseObjectFactory<T extends ParseObject> {
    public abstract Class<? extends T> getObjectClass();

    public abstract T createObject();
}
