/*
 * Background task whose compute result is simply the stored index, so the callback receives that
 * number.
 */
package com.parse;

final class ObjectIndexTask extends BackgroundTask {
    final ObjectRef model;
    final int index;

    ObjectIndexTask(ObjectRef model, InternalCallback callback, int index) {
        super(callback);
        this.model = model;
        this.index = index;
    }

    @Override
    public final Object compute() {
        // The int is autoboxed to an Integer to fit the Object return type.
        return this.index;
    }
}
