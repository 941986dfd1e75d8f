/*
 * Background task that holds a counting output stream and an index; compute returns the index,
 * autoboxed, as the task's result.
 */
package com.parse;

final class StreamIndexTask extends BackgroundTask {
    final CountingMultipartEntity.CountingOutputStream stream;
    final int index;

    StreamIndexTask(CountingMultipartEntity.CountingOutputStream stream, InternalCallback callback, int index) {
        super(callback);
        this.stream = stream;
        this.index = index;
    }

    @Override
    public final Object compute() {
        return this.index;
    }
}
