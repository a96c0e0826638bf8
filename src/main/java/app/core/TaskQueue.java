/*
 * Abstract UploadRecord with a queue contract: enqueue items, take the next one, reset, and expose
 * a QueueContext.
 */
package app.core;

import work.QueueContext;

public abstract class TaskQueue extends UploadRecord {
    public abstract QueueContext getContext();

    public abstract void enqueue(QueueItem<?> queueItem);

    public abstract void reset();

    public abstract Object takeNext();
}
