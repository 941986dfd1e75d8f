/*
 * Generic callback base; subclasses receive a result or a ParseException through internalDone.
 */
package com.parse;

abstract class InternalCallback<T> {
    public InternalCallback() {
    }

    abstract void internalDone(T t, ParseException parseException);
}
