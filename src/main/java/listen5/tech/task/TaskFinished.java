/*
 * Event naming the task that completed, posted on that task's result bus.
 */
package listen5.tech.task;

import listen5.tech.util.EventBase;

public final class TaskFinished extends EventBase {
    final QueuedTask task;

    public TaskFinished(QueuedTask task) {
        this.task = task;
    }
}
