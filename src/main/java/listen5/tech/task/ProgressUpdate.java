/*
 * Event posted on a task's progress bus, pairing that task with one integer progress value.
 */
package listen5.tech.task;

import listen5.tech.util.EventBase;

public final class ProgressUpdate extends EventBase {
    final QueuedTask task;
    public int progress;

    ProgressUpdate(QueuedTask task, int progress) {
        this.task = task;
        this.progress = progress;
    }
}
