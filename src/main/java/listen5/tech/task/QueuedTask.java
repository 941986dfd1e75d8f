/*
 * Runs compute() off the main thread through AsyncTask, and on completion either passes its
 * TaskQueue slot to the next pending task or frees it. It then posts a TaskFinished to the
 * callback given at construction. Values published as progress reach listeners of the progress bus
 * as ProgressUpdate events. Unless detached, a queue must be set before completion, because
 * onPostExecute reads its lock and lists.
 */
package listen5.tech.task;

import android.os.AsyncTask;

import listen5.tech.util.Callback;
import listen5.tech.util.EventBus;

public abstract class QueuedTask extends AsyncTask {
    boolean detached;
    TaskQueue queue;
    EventBus resultEvent = new EventBus(this);
    boolean running = false;
    boolean succeeded = false;
    EventBus progressEvent = new EventBus(this);

    /**
     * Must not return null, because onPostExecute unboxes the result.
     */
    protected abstract Boolean compute();

    public QueuedTask(Callback callback) {
        this.resultEvent.addListener(callback);
    }

    final void setQueue(TaskQueue taskQueue) {
        this.queue = taskQueue;
    }

    public final EventBus getProgressEvent() {
        return this.progressEvent;
    }

    public final boolean isSucceeded() {
        return this.succeeded;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return compute();
    }

    // Hands the freed slot to the next pending task, then reports the result
    @Override
    protected void onPostExecute(Object obj) {
        Boolean result = (Boolean) obj;
        QueuedTask task = null;
        this.running = false;
        this.succeeded = result.booleanValue();
        // A detached task skips both the queue bookkeeping and the result event.
        if (!this.detached) {
            TaskQueue taskQueue = this.queue;
            synchronized (taskQueue.lock) {
                taskQueue.running.remove(this);
                if (taskQueue.pending.size() > 0) {
                    task = taskQueue.pending.get(0);
                    taskQueue.running.add(task);
                    taskQueue.pending.remove(0);
                    // The slot goes straight to the next task, so available is left unchanged.
                    task.execute(new String[]{""});
                } else {
                    taskQueue.available++;
                }
            }
            this.resultEvent.post(new TaskFinished(this));
        }
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        // The cast works only when progress is published as an Integer array, and only its first
        // value is used.
        this.progressEvent.post(new ProgressUpdate(this, ((Integer[]) values)[0].intValue()));
    }

    @Override
    protected void onCancelled() {
    }
}
