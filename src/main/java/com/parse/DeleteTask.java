/*
 * Deletes the object on a worker thread and reports completion, with a null result, to the
 * callback.
 */
package com.parse;

final class DeleteTask extends BackgroundTask {

    final ParseObject object;
    @Override
    public final Object compute() {
        this.object.delete(false);
        return null;
    }
    DeleteTask(ParseObject object, InternalCallback callback) {
        super(callback);
        this.object = object;
    }
}
