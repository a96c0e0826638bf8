/*
 * Abstract JobNode base for cancellation handlers, bound to the job given at construction.
 */
package app.core;

public abstract class CancelHandler<J extends Job> extends JobNode<J> {
    public CancelHandler(J job) {
        super(job);
    }
}
