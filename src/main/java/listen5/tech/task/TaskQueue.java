/*
 * Holds the queued tasks in a first-in, first-out list. The available count starts at 1, so only
 * one task runs at a time. The others wait in pending until a finishing task starts the head of
 * the list.
 */
package listen5.tech.task;

import java.util.ArrayList;

public final class TaskQueue {
    int available = 1;
    Object lock = new Object();
    int maxConcurrent = 1;
    ArrayList<QueuedTask> pending = new ArrayList<>();
    ArrayList<QueuedTask> running = new ArrayList<>();

    public final void enqueue(QueuedTask task) {
        synchronized (this.lock) {
            task.setQueue(this);
            this.pending.add(task);
            // The task started is the head of pending, so older waiting tasks go before the one
            // just added.
            if (this.available > 0) {
                QueuedTask next = this.pending.get(0);
                this.running.add(next);
                this.pending.remove(0);
                this.available--;
                next.execute(new String[]{""});
            }
        }
    }
}
